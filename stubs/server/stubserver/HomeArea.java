// Part of the stand-in for the app's RXAPI backend (test code, not shipped with the app).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Home and to-do: the to-do counters, courses, open receptions, repurchase / new members,
 * remark and day-note reminders, try-on and service reservations, the home figures, unread
 * messages and the performance ranking. Everything is computed from the store for the logged-in
 * employee; "my store" is emp_si_code, "my members" are those with mi_emp_code = emp_code.
 */
public final class HomeArea implements Area {

    /** Days that count as "recent" for repurchase and new members. */
    private static final int RECENT_DAYS = 30;

    /** The figures of queryEmpDetailInfo, in the app's order; these three are whole numbers. */
    private static final String[] FIGURES = {"receivecount", "summoney", "shl_amount", "receiverate", "tryrate",
            "dealrate", "jointrate", "backrate", "newvipmember", "viprate", "backsellrate", "rebaterate", "avgprice",
            "guestunitprice", "sellrate"};
    private static final String[] WHOLE = {"receivecount", "shl_amount", "newvipmember"};

    @Override
    public void register(Router r) {
        r.on("/smart/dealtWith/appsQDealtWithPars", q -> Reply.ok(counters(q)));
        r.on("/smart/my/querycoursenum", q -> {
            int open = 0;
            for (JsonObject c : courses(q.store(), null)) {
                open += "0".equals(J.s(c, "tcsstatus")) ? 1 : 0;
            }
            return Reply.ok(String.valueOf(open), open);
        });
        r.on("/smart/My/querycourseStudy", q -> Reply.pageArray(courses(q.store(), q.any("content", "searchinfo")), q.pageIndex()));
        r.on("/smart/receive/getReceiveNum", q -> Reply.ok(q.store().where("receptions",
                x -> q.empCode().equals(J.s(x, "emp_code")) && "open".equals(J.s(x, "state"))).size()));
        r.on("/smart/query/QuerybuyBackVip", q -> Reply.pageArray(buyBack(q.store(), q.emp()), q.pageIndex()));
        r.on("/smart/query/QueryNewVip", q -> Reply.pageArray(newMembers(q.store(), q.emp()), q.pageIndex()));
        r.on("/smart/dealtWith/queryRemarkRemindList", q -> Reply.pageArray(remarks(q.store(), q.empCode()), q.pageIndex()));
        r.on("/smart/calendar/querycalendarList", q -> Reply.ok(notes(q.store(), q.empCode())));

        r.on("/smart/dealtWith/appsTryoutList", q -> Reply.page(tryons(q.store(), q.siCode(), q.get("ltState", "")), q.pageIndex()));
        r.on("/smart/dealtWith/tryInfo", q -> {
            JsonObject lt = q.store().find("tryon_reservations", "lt_id", q.get("lt_id", ""));
            return lt == null ? Reply.fail("1", "预约不存在") : Reply.ok(tryRow(q.store(), lt));
        });
        r.on("/smart/dealtWith/dispTryon", q -> dispatch(q, "tryon_reservations", "lt_id", "lt", "预约试穿"));
        r.on("/smart/dealtWith/appsQueryService", q -> Reply.ok(J.arr(q.store().all("service_types"))));
        r.on("/smart/dealtWith/appsQueryServicedata", q -> Reply.page(services(q.store(), q.siCode(), q.get("osiId", "")), q.pageIndex()));
        r.on("/smart/dealtWith/tryServiceinfo", q -> {
            JsonObject o = q.store().find("service_reservations", "osir_id", q.get("osir_id", ""));
            return o == null ? Reply.fail("1", "预约不存在") : Reply.ok(serviceRow(q.store(), o));
        });
        r.on("/smart/dealtWith/dispTryService", q -> dispatch(q, "service_reservations", "osir_id", "osir", "预约服务"));

        r.on("/smart/My/appsIndex", q -> Reply.ok(home(q)));
        r.on("/smart/My/appsNoReadNews", q -> Reply.ok(J.arr(
                J.obj("type", 1, "number", unread(storeNews(q), q.empCode())),
                J.obj("type", 2, "number", unread(q.store().all("sys_news"), q.empCode())))));
        r.on("/smart/query/queryEmpRank", q -> ranks(q));
        r.on("/smart/query/queryEmpDetailInfo", q -> rankDetail(q));
    }

    // ---- to-do --------------------------------------------------------------------------------

    /** [{type, totalcount}] as digit strings (the app reads them through data.toString()). */
    private static JsonArray counters(Req q) {
        Store s = q.store();
        String me = q.empCode();
        Map<String, Integer> n = new LinkedHashMap<String, Integer>();
        n.put("1", services(s, q.siCode(), "").size());
        n.put("2", tryons(s, q.siCode(), "").size());
        n.put("3", VisitArea.toVisit(s, q.emp(), "4", 0).size());
        n.put("4", VisitArea.toVisit(s, q.emp(), "5", 0).size());
        n.put("5", VisitArea.toVisit(s, q.emp(), "2", 0).size());
        n.put("6", VisitArea.toVisit(s, q.emp(), "3", 0).size());
        n.put("7", s.where("recommendations", x -> me.equals(J.s(x, "emp_code")) && "0".equals(J.s(x, "status"))).size());
        n.put("9", s.where("visits", "vi_emp_code", me).size());
        n.put("10", remarks(s, me).size());
        n.put("11", notes(s, me).size());
        JsonArray out = new JsonArray();
        for (Map.Entry<String, Integer> e : n.entrySet()) {
            out.add(J.obj("type", e.getKey(), "totalcount", String.valueOf(e.getValue())));
        }
        return out;
    }

    /** Courses matching the search (name, description or issuer), newest first; tcsstatus "1" once past tcs_enddate. */
    private static List<JsonObject> courses(Store s, String search) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject c : s.all("courses")) {
            String text = J.s(c, "tcc_name") + J.s(c, "tcc_namedesc") + J.s(c, "ru_name");
            if (search == null || text.contains(search.trim())) {
                JsonObject row = J.copy(c);
                row.addProperty("tcsstatus", J.s(c, "tcs_enddate").compareTo(s.today()) < 0 ? "1" : "0");
                out.add(row);
            }
        }
        out.sort(Comparator.comparing((JsonObject o) -> J.s(o, "tcs_sysdate")).reversed());
        return out;
    }

    /** My members who bought again (mi_times ≥ 2) within the last 30 days, latest purchase first. */
    private static List<JsonObject> buyBack(Store s, JsonObject emp) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject m : s.where("members", "mi_emp_code", J.s(emp, "emp_code"))) {
            String last = VisitArea.lastBuy(s, m);
            if (J.i(m, "mi_times") >= 2 && recent(s, last)) {
                JsonObject row = Views.memberRow(s, m);
                row.addProperty("mi_lastbuydate", last);
                out.add(row);
            }
        }
        out.sort(Comparator.comparing((JsonObject o) -> J.s(o, "mi_lastbuydate")).reversed());
        return out;
    }

    /** My members who joined within the last 30 days, newest first. */
    private static List<JsonObject> newMembers(Store s, JsonObject emp) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject m : s.where("members", "mi_emp_code", J.s(emp, "emp_code"))) {
            if (recent(s, J.s(m, "mi_date"))) {
                JsonObject row = Views.memberRow(s, m);
                row.addProperty("mi_lastbuydate", VisitArea.lastBuy(s, m));
                out.add(row);
            }
        }
        out.sort(Comparator.comparing((JsonObject o) -> J.s(o, "mi_date")).reversed());
        return out;
    }

    private static boolean recent(Store s, String date) {
        int ago = s.daysAgo(date);
        return ago >= 0 && ago <= RECENT_DAYS;
    }

    /** My remarks with a reminder date from today on, soonest first, with the member (RemarkBean). */
    private static List<JsonObject> remarks(Store s, String me) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject x : s.where("remarks", "vmr_emp_code", me)) {
            if (J.s(x, "vmr_reminddate").compareTo(s.today()) >= 0) {
                JsonObject row = J.copy(x);
                J.merge(row, J.pick(Views.memberRow(s, Views.member(s, J.s(x, "mi_id"))), "mi_name", "mi_header_img_path", "mt_name"));
                out.add(row);
            }
        }
        out.sort(Comparator.comparing(o -> J.s(o, "vmr_reminddate")));
        return out;
    }

    /** My day notes from today on, soonest first (QureyDayRemindBean rows; weekday 0 = Sunday). */
    private static List<JsonObject> notes(Store s, String me) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject x : s.where("notes", "tsc_empcode", me)) {
            if (J.s(x, "tsc_date").compareTo(s.today()) >= 0) {
                JsonObject row = J.pick(x, "tsc_id", "tsc_empcode", "tsc_date", "tsc_comment", "tsc_filepath", "tscp_id");
                if (!J.s(x, "tscp_imgpath").isEmpty()) {
                    row.addProperty("tscp_imgpath", J.s(x, "tscp_imgpath"));
                }
                row.addProperty("tsct_name", J.s(s.find("note_types", "tsct_id", J.s(x, "tsct_id")), "tsct_name"));
                row.addProperty("mi_name", J.s(Views.member(s, J.s(x, "mi_id")), "mi_name"));
                row.addProperty("weekday", weekday(J.s(x, "tsc_date")));
                out.add(row);
            }
        }
        out.sort(Comparator.comparing((JsonObject o) -> J.s(o, "tsc_date")).thenComparingInt(o -> J.i(o, "tsc_id")));
        return out;
    }

    private static int weekday(String date) {
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date.substring(0, 10)));
        } catch (ParseException | StringIndexOutOfBoundsException e) {
            return 0;
        }
        return c.get(Calendar.DAY_OF_WEEK) - 1;
    }

    // ---- reservations -------------------------------------------------------------------------

    /** Pending try-on reservations of members of my store; pickWay ("0" in store / "1" delivery) filters, "" all. */
    private static List<JsonObject> tryons(Store s, String siCode, String pickWay) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject lt : s.where("tryon_reservations", "lt_state", "0")) {
            JsonObject m = Views.member(s, J.s(lt, "mi_id"));
            if (m != null && siCode.equals(J.s(m, "mi_si_code")) && (pickWay.isEmpty() || pickWay.equals(J.s(lt, "lt_pickway")))) {
                out.add(tryRow(s, lt));
            }
        }
        out.sort(Comparator.comparing(o -> J.s(o, "lt_trydate")));
        return out;
    }

    /** A try-on reservation with its member, product, colour/size/cup names and isguoqi (1 = past lt_tryenddate). */
    private static JsonObject tryRow(Store s, JsonObject lt) {
        JsonObject row = J.copy(lt);
        J.merge(row, member(s, J.s(lt, "mi_id")));
        JsonObject p = Views.product(s, J.s(lt, "lt_pi_no"));
        row.addProperty("pi_name", J.s(p, "pi_name"));
        row.addProperty("prp_imgpath", J.s(p, "prp_imgpath"));
        JsonObject sku = Views.sku(s, J.s(lt, "lt_pi_no"), J.s(lt, "lt_cr_code"), J.s(lt, "lt_sz_code"), J.s(lt, "lt_bs_code"));
        J.merge(row, sku != null ? Views.skuNames(s, sku)
                : J.obj("cr_name", J.s(lt, "lt_cr_code"), "sz_name", J.s(lt, "lt_sz_code"), "bs_name", J.s(lt, "lt_bs_code")));
        row.addProperty("isguoqi", J.s(lt, "lt_tryenddate").compareTo(s.today()) < 0 ? 1 : 0);
        return row;
    }

    /** Pending service reservations of members of my store, of one type (osiId, "" all), soonest first. */
    private static List<JsonObject> services(Store s, String siCode, String osiId) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject o : s.where("service_reservations", "osir_state", "0")) {
            JsonObject m = Views.member(s, J.s(o, "mi_id"));
            if (m != null && siCode.equals(J.s(m, "mi_si_code")) && (osiId.isEmpty() || osiId.equals(J.s(o, "osi_id")))) {
                out.add(serviceRow(s, o));
            }
        }
        out.sort(Comparator.comparing(o -> J.s(o, "osir_date") + J.s(o, "osir_begintime")));
        return out;
    }

    private static JsonObject serviceRow(Store s, JsonObject o) {
        JsonObject row = J.copy(o);
        J.merge(row, member(s, J.s(o, "mi_id")));
        row.addProperty("osi_name", J.s(s.find("service_types", "osi_id", J.s(o, "osi_id")), "osi_name"));
        row.addProperty("isguoqi", J.s(o, "osir_date").compareTo(s.today()) < 0 ? 1 : 0);
        return row;
    }

    /** The member fields the reservation beans read. */
    private static JsonObject member(Store s, String miId) {
        JsonObject m = Views.member(s, miId);
        if (m == null) {
            return new JsonObject();
        }
        JsonObject row = J.pick(Views.memberRow(s, m), "mi_id", "mi_name", "mi_cardcode", "mi_header_img_path",
                "mi_totalmoney", "mi_lastpoints", "mi_date", "wx_id", "tag_name");
        row.addProperty("mi_lastbuydate", VisitArea.lastBuy(s, m));
        return row;
    }

    /** Accept ("1") or stop ("3") a pending reservation; p = the key prefix ("lt" / "osir"). */
    private static Reply dispatch(Req q, String coll, String idKey, String p, String what) {
        JsonObject row = q.store().find(coll, idKey, q.get(idKey, ""));
        String state = q.get("state", "");
        if (row == null) {
            return Reply.fail("1", what + "不存在");
        }
        if (!"1".equals(state) && !"3".equals(state)) {
            return Reply.fail("1", "处理状态不正确");
        }
        if (!"0".equals(J.s(row, p + "_state"))) {
            return Reply.fail("1", "该" + what + "已处理");
        }
        row.addProperty(p + "_state", state);
        row.addProperty(p + "_emp_code", q.empCode());
        row.addProperty(p + "_dealdate", q.store().now());
        return Reply.ok(("1".equals(state) ? "已接待" : "已终止") + what, null);
    }

    // ---- home figures and messages ------------------------------------------------------------

    private static JsonObject home(Req q) {
        Store s = q.store();
        String[] month = period(s, "month");
        Stats me = stats(s, q.empCode(), month);
        int storeReceptions = 0;
        for (JsonObject x : s.all("receptions")) {
            storeReceptions += q.siCode().equals(J.s(x, "si_code")) && in(J.s(x, "created"), month) ? 1 : 0;
        }
        int rank = 1;
        for (JsonObject e : staff(s, q.siCode())) {
            rank += stats(s, J.s(e, "emp_code"), month).money > me.money ? 1 : 0;
        }
        Set<String> buyers = new HashSet<String>();
        for (JsonObject m : s.where("members", "mi_emp_code", q.empCode())) {
            if (recent(s, VisitArea.lastBuy(s, m))) {
                buyers.add(J.s(m, "mi_id"));
            }
        }
        int back = buyBack(s, q.emp()).size();
        JsonObject map = J.obj("sellmoney", J.moneyText(me.money), "sellnum", text(me.sales), "sellnumone", text(me.items),
                "kdmoney", J.moneyText(ratio(me.money, me.sales)), "ldrate", J.moneyText(ratio(me.items, me.sales)),
                "recnum", text(me.receptions), "customnum", text(storeReceptions), "recrate", pct(me.receptions, storeReceptions),
                "cjrate", pct(me.deals, me.receptions),
                "vipnum", text(s.where("members", "mi_emp_code", q.empCode()).size()),
                "newvipnum", text(newMembers(s, q.emp()).size()), "hgvipnum", text(back),
                "htrate", pct(back, buyers.size()), "emppoints", J.s(q.emp(), "emp_last_points"), "salerank", text(rank));
        List<JsonObject> news = new ArrayList<JsonObject>();
        for (JsonObject n : storeNews(q)) {
            news.add(J.obj("nt_id", J.s(n, "nt_id"), "nt_title", J.s(n, "nt_title"), "nt_sysdate", J.s(n, "nt_sysdate"),
                    "state", read(n, q.empCode()) ? "1" : "0"));
        }
        for (JsonObject n : s.all("sys_news")) {
            news.add(J.obj("qs_id", J.s(n, "qs_id"), "qs_title", J.s(n, "qs_title"), "qs_time", J.s(n, "qs_time"),
                    "state", read(n, q.empCode()) ? "1" : "0"));
        }
        news.sort(Comparator.comparing((JsonObject o) -> J.s(o, "nt_sysdate") + J.s(o, "qs_time")).reversed());
        int unread = unread(storeNews(q), q.empCode()) + unread(s.all("sys_news"), q.empCode());
        return J.obj("noreadcount", unread, "returnmap", map, "rollmsglist", news.subList(0, Math.min(5, news.size())));
    }

    /** Store messages for my store (nt_si_code empty = every store). */
    private static List<JsonObject> storeNews(Req q) {
        return q.store().where("store_news", n -> J.s(n, "nt_si_code").isEmpty() || q.siCode().equals(J.s(n, "nt_si_code")));
    }

    private static boolean read(JsonObject news, String empCode) {
        return news.has("read_by") && news.get("read_by").isJsonArray() && J.contains(news.getAsJsonArray("read_by"), empCode);
    }

    private static int unread(List<JsonObject> news, String empCode) {
        int n = 0;
        for (JsonObject x : news) {
            n += read(x, empCode) ? 0 : 1;
        }
        return n;
    }

    // ---- performance ---------------------------------------------------------------------------

    /** One employee's work in a period. */
    private static final class Stats {
        int sales;
        int items;
        int returned;
        int memberSales;
        int repeatSales;
        int receptions;
        int deals;
        int tryons;
        int newMembers;
        double money;
        double retail;
    }

    private static Stats stats(Store s, String empCode, String[] period) {
        Stats st = new Stats();
        for (JsonObject sale : s.where("sales", "sh_emp_code", empCode)) {
            if (in(J.s(sale, "selldate"), period)) {
                st.sales++;
                st.items += J.i(sale, "sellamount");
                st.money += J.d(sale, "totalmoney");
                st.retail += J.d(sale, "retailmoney");
                JsonObject m = J.i(sale, "mi_id") == 0 ? null : Views.member(s, J.s(sale, "mi_id"));
                st.memberSales += m == null ? 0 : 1;
                st.repeatSales += m != null && J.i(m, "mi_times") >= 2 ? 1 : 0;
                for (JsonObject line : s.where("sale_lines", "shl_number", J.s(sale, "sh_number"))) {
                    st.returned += J.i(line, "shl_return_amount");
                }
            }
        }
        for (JsonObject x : s.where("receptions", "emp_code", empCode)) {
            st.receptions += in(J.s(x, "created"), period) ? 1 : 0;
            st.deals += in(J.s(x, "created"), period) && WebArea.converted(s, x) ? 1 : 0;
        }
        for (JsonObject x : s.where("dress_records", "dr_emp_code", empCode)) {
            st.tryons += in(J.s(x, "date"), period) ? 1 : 0;
        }
        for (JsonObject m : s.where("members", "mi_emp_code", empCode)) {
            st.newMembers += in(J.s(m, "mi_date"), period) ? 1 : 0;
        }
        return st;
    }

    /** The figures of queryEmpDetailInfo for one employee; rates in percent, capped at 100 where a share. */
    private static Map<String, Double> figures(Stats st, double storeMoney, int storeReceptions) {
        Map<String, Double> f = new LinkedHashMap<String, Double>();
        f.put("receivecount", (double) st.receptions);
        f.put("summoney", st.money);
        f.put("shl_amount", (double) st.items);
        f.put("receiverate", 100 * ratio(st.receptions, storeReceptions));
        f.put("tryrate", Math.min(100, 100 * ratio(st.sales, st.tryons)));
        f.put("dealrate", 100 * ratio(st.deals, st.receptions));
        f.put("jointrate", ratio(st.items, st.sales));
        f.put("backrate", 100 * ratio(st.returned, st.items));
        f.put("newvipmember", (double) st.newMembers);
        f.put("viprate", 100 * ratio(st.memberSales, st.sales));
        f.put("backsellrate", 100 * ratio(st.repeatSales, st.memberSales));
        f.put("rebaterate", 100 * ratio(st.money, st.retail));
        f.put("avgprice", ratio(st.money, st.items));
        f.put("guestunitprice", ratio(st.money, st.sales));
        f.put("sellrate", 100 * ratio(st.money, storeMoney));
        return f;
    }

    /** The active employees of a store. */
    private static List<JsonObject> staff(Store s, String siCode) {
        return s.where("employees", e -> siCode.equals(J.s(e, "emp_si_code")) && "1".equals(J.s(e, "emp_state")));
    }

    /** [from, to] (yyyy-MM-dd) of "yesterday", "today", "weekday" (Monday to today) or "month" (1st to today). */
    private static String[] period(Store s, String flag) {
        if ("yesterday".equals(flag)) {
            return new String[]{s.date(-1), s.date(-1)};
        }
        if ("today".equals(flag)) {
            return new String[]{s.today(), s.today()};
        }
        if ("weekday".equals(flag)) {
            Calendar c = Calendar.getInstance();
            c.setTime(s.todayDate());
            return new String[]{s.date(-((c.get(Calendar.DAY_OF_WEEK) + 5) % 7)), s.today()};
        }
        return new String[]{s.today().substring(0, 8) + "01", s.today()};
    }

    private static boolean in(String date, String[] period) {
        if (date.length() < 10) {
            return false;
        }
        String d = date.substring(0, 10);
        return d.compareTo(period[0]) >= 0 && d.compareTo(period[1]) <= 0;
    }

    /** RankListBean: per period the store's employees by sales, the podium (2nd, 1st, 3rd) and the full list. */
    private static Reply ranks(Req q) {
        Store s = q.store();
        JsonObject out = new JsonObject();
        String[][] keys = {{"yesterday", "yeaterdayheaderlist", "yesterdaydatalist"}, {"today", "todayheaderlist", "todaydatalist"},
                {"weekday", "weekdayheaderlist", "weekdaydatalist"}, {"month", "monthheaderlist", "monthdatalist"}};
        for (String[] k : keys) {
            String[] period = period(s, k[0]);
            List<JsonObject> rows = new ArrayList<JsonObject>();
            double total = 0;
            for (JsonObject e : staff(s, q.siCode())) {
                double money = stats(s, J.s(e, "emp_code"), period).money;
                total += money;
                rows.add(J.obj("emp_code", J.s(e, "emp_code"), "emp_name", J.s(e, "emp_name"),
                        "emp_photo", J.s(e, "emp_photo"), "summoney", J.moneyText(money)));
            }
            for (JsonObject row : rows) {
                row.addProperty("sellrate", J.moneyText(100 * ratio(J.d(row, "summoney"), total)));
            }
            rows.sort(Comparator.comparingDouble((JsonObject o) -> -J.d(o, "summoney")).thenComparing(o -> J.s(o, "emp_code")));
            List<JsonObject> podium = new ArrayList<JsonObject>();
            int[] order = rows.size() == 1 ? new int[]{0} : rows.size() == 2 ? new int[]{1, 0} : new int[]{1, 0, 2};
            for (int i : order) {
                if (i < rows.size()) {
                    podium.add(rows.get(i));
                }
            }
            out.add(k[1], J.arr(podium));
            out.add(k[2], J.arr(rows));
        }
        return Reply.ok(out);
    }

    /** RankDetailJsonBean: one employee's figures in a period and the averages over the employees of his store. */
    private static Reply rankDetail(Req q) {
        Store s = q.store();
        JsonObject emp = Views.employeeByCode(s, q.get("emp_code", q.empCode()));
        if (emp == null) {
            return Reply.fail("1", "导购不存在");
        }
        String[] period = period(s, q.get("flag", "month"));
        List<JsonObject> staff = staff(s, J.s(emp, "emp_si_code"));
        double storeMoney = 0;
        int storeReceptions = 0;
        List<Stats> all = new ArrayList<Stats>();
        for (JsonObject e : staff) {
            Stats st = stats(s, J.s(e, "emp_code"), period);
            all.add(st);
            storeMoney += st.money;
            storeReceptions += st.receptions;
        }
        Map<String, Double> mine = figures(stats(s, J.s(emp, "emp_code"), period), storeMoney, storeReceptions);
        Map<String, Double> avg = new LinkedHashMap<String, Double>();
        for (Stats st : all) {
            for (Map.Entry<String, Double> e : figures(st, storeMoney, storeReceptions).entrySet()) {
                avg.put(e.getKey(), (avg.containsKey(e.getKey()) ? avg.get(e.getKey()) : 0) + e.getValue() / all.size());
            }
        }
        JsonObject out = J.obj("empinfo", J.pick(emp, "emp_id", "emp_code", "emp_name", "emp_photo", "emp_mobile", "emp_si_code"));
        JsonObject base = new JsonObject();
        for (String k : FIGURES) {
            String value = figureText(k, mine.get(k));
            String average = figureText(k, avg.containsKey(k) ? avg.get(k) : 0);
            if ("summoney".equals(k) || "shl_amount".equals(k)) {
                base.addProperty(k, value);
                out.addProperty("summoney".equals(k) ? "avgsellmoneyavg" : "sellamountavg", average);
            } else {
                out.addProperty(k, value);
                out.addProperty(k + "avg", average);
            }
        }
        out.add("baseinfo", base);
        return Reply.ok(out);
    }

    private static String figureText(String key, double value) {
        for (String w : WHOLE) {
            if (w.equals(key)) {
                return String.valueOf(Math.round(value));
            }
        }
        return J.moneyText(value);
    }

    private static double ratio(double a, double b) {
        return b == 0 ? 0 : a / b;
    }

    private static String pct(double a, double b) {
        return J.moneyText(Math.min(100, 100 * ratio(a, b)));
    }

    private static String text(int n) {
        return String.valueOf(n);
    }
}
