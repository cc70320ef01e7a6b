// Part of the stand-in for the app's RXAPI backend (test code, not shipped with the app).
package stubserver;

import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Return visits. The to-visit lists are derived from the members of the logged-in employee
 * (mi_emp_code) and their sales: consumption visits (type "3") fall due rts_day days after the
 * latest purchase (visit_rules), up to the enterprise's consumeday; birthday visits ("2") for the
 * coming birthdays; sleeping members ("4") have not bought for more than consumeday days, lost
 * ones ("5") for more than runoffday days. A member leaves a to-visit list once a visit of that
 * type is recorded on or after the day it fell due; the visited list holds the members the
 * employee visited with that type in the last 30 days. Every send (SMS, coupon, goods, outfit
 * plan, WeChat) records one visit per member.
 */
public final class VisitArea implements Area {

    /** Days a visit stays in the "visited" list. */
    static final int VISITED_DAYS = 30;

    @Override
    public void register(Router r) {
        r.on("/smart/dealtWith/appsQueryConsumVist", q -> Reply.page(toVisit(q.store(), q.emp(), "3", filter(q)), q.pageIndex()));
        r.on("/smart/dealtWith/appsBirthDayVipVist", q -> Reply.page(toVisit(q.store(), q.emp(), "2", filter(q)), q.pageIndex()));
        r.on("/smart/dealtWith/appsQSleepVipList", q -> Reply.page(toVisit(q.store(), q.emp(), "4", 0), q.pageIndex()));
        r.on("/smart/dealtWith/appsQReturnOffVipList", q -> Reply.page(toVisit(q.store(), q.emp(), "5", 0), q.pageIndex()));
        r.on("/smart/dealtWith/QVistedVip", q -> Reply.pageArray(visited(q.store(), q.emp(), q.get("type", "3")), q.pageIndex()));
        r.on("/smart/dealtWith/appsConsumVist", q -> Reply.ok(J.obj(
                "count", String.valueOf(toVisit(q.store(), q.emp(), "3", 0).size()),
                "vipReturnList", rules(q.store()))));
        r.on("/smart/dealtWith/appsQueryVistedVipCount", q -> Reply.ok(J.obj(
                "count", String.valueOf(visited(q.store(), q.emp(), q.get("type", "3")).size()))));
        r.on("/smart/dealtWith/appsQueryVisted", q -> Reply.pageArray(
                records(q.store(), "vi_emp_code", q.empCode()), q.pageIndex()));
        r.on("/smart/query/vipVisitList", q -> Reply.page(
                records(q.store(), "mi_cardcode", q.get("cardCode", "")), q.pageIndex()));

        r.on("/smart/dealtWith/toSendSMS", q -> Reply.ok(J.obj(
                "signname", J.s(q.store().one("enterprise"), "sms_signname"),
                "templatelist", J.arr(q.store().all("sms_templates")))));
        r.on("/smart/dealtWith/sendSMS", q -> sendSms(q));
        r.on("/smart/dealtWith/QueryCoupon", q -> Reply.ok(J.arr(q.store().where("coupons", c -> givable(q.store(), c)))));
        r.on("/smart/dealtWith/queryIssendSms", q -> Reply.ok("1".equals(J.s(q.store().one("enterprise"), "coupon_sms")) ? "1" : "0"));
        r.on("/smart/dealtWith/sendYHQ", q -> sendCoupon(q));
        r.on("/smart/dealtWith/QueryProDuctType", q -> Reply.ok(J.arr(q.store().where("push_goods_types", t -> !"0".equals(J.s(t, "topc_status"))))));
        r.on("/smart/dealtWith/QueryProduct", q -> Reply.pageArray(goods(q), q.pageIndex()));
        r.on("/smart/dealtWith/sendPro", q -> sendGoods(q));
        r.on("/smart/dealtWith/QueryCollProgram", q -> Reply.pageArray(q.store().where("programmes",
                p -> matches(q.get("searchinfo"), p, "cp_title", "cp_info", "cp_code")), q.pageIndex()));
        r.on("/smart/dealtWith/Programdetail", q -> programme(q));
        r.on("/smart/dealtWith/sendCollProgram", q -> sendProgramme(q));
        r.on("/smart/dealtWith/QueryActive", q -> Reply.pageArray(activities(q), q.pageIndex()));
        r.on("/smart/dealtWith/Activedetail", q -> activity(q));
        r.on("/smart/dealtWith/sendWXNew", q -> {
            String text = q.get("wxDesc", "").trim();
            if (text.isEmpty()) {
                return Reply.fail("1", "请输入微信内容");
            }
            return send(q, q.list("usIds"), "6", text, "0", "发送成功");
        });
    }

    // ---- to-visit and visited lists ---------------------------------------------------------

    /** The filter of the to-visit lists: rtsDay (or vipType, which carries the same value); 0 = none. */
    private static int filter(Req q) {
        return J.toInt(q.any("rtsDay", "vipType"), 0);
    }

    /**
     * The employee's members due for a visit of this type (VisitDataBean rows, with piname for
     * consumption visits and vq_date = the day the visit fell due / the birthday). filter: the
     * rts_day of a consumption rule, or 1 today / 2 this week / 3 this month for birthdays.
     */
    static List<JsonObject> toVisit(Store s, JsonObject emp, String type, int filter) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        JsonObject ent = s.one("enterprise");
        int sleepDays = J.i(ent, "consumeday") > 0 ? J.i(ent, "consumeday") : 90;
        int lostDays = J.i(ent, "runoffday") > 0 ? J.i(ent, "runoffday") : 180;
        for (JsonObject m : s.where("members", "mi_emp_code", J.s(emp, "emp_code"))) {
            if ("0".equals(J.s(m, "mi_state"))) {
                continue;
            }
            String last = lastBuy(s, m);
            int daysSinceBuy = s.daysAgo(last);
            String due = null;
            String piname = null;
            if ("3".equals(type)) {
                JsonObject sale = latestSale(s, J.i(m, "mi_id"));
                int rule = sale == null ? -1 : rule(s, s.daysAgo(J.s(sale, "selldate")));
                if (rule >= 0 && s.daysAgo(J.s(sale, "selldate")) <= sleepDays && (filter == 0 || filter == rule)) {
                    due = shift(J.s(sale, "selldate"), rule);
                    piname = productNames(s, J.s(sale, "sh_number"));
                }
            } else if ("2".equals(type)) {
                String birthday = nextBirthday(s, J.s(m, "mi_birthday"));
                if (birthday != null && birthdayIn(s, birthday, filter)) {
                    due = birthday;
                }
            } else if ("4".equals(type)) {
                if (daysSinceBuy != Integer.MIN_VALUE && daysSinceBuy > sleepDays && daysSinceBuy <= lostDays) {
                    due = shift(last, sleepDays + 1);
                }
            } else if ("5".equals(type)) {
                if (daysSinceBuy != Integer.MIN_VALUE && daysSinceBuy > lostDays) {
                    due = shift(last, lostDays + 1);
                }
            }
            String visitedFrom = "2".equals(type) && due != null ? shift(due, -31) : due;
            if (due == null || visitedSince(s, J.i(m, "mi_id"), type, visitedFrom)) {
                continue;
            }
            JsonObject row = row(s, m);
            row.addProperty("vq_date", due);
            if (piname != null) {
                row.addProperty("piname", piname);
            }
            out.add(row);
        }
        Comparator<JsonObject> byDue = Comparator.comparing(o -> J.s(o, "vq_date"));
        out.sort("2".equals(type) ? byDue : byDue.reversed());
        return out;
    }

    /** Members the employee visited with this type in the last 30 days, latest first (VisitDataBean rows + vidate). */
    static List<JsonObject> visited(Store s, JsonObject emp, String type) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        Set<String> seen = new LinkedHashSet<String>();
        for (JsonObject v : records(s, "vi_emp_code", J.s(emp, "emp_code"))) {
            int ago = s.daysAgo(J.s(v, "vi_visitdate"));
            JsonObject m = Views.member(s, J.s(v, "mi_id"));
            if (type.equals(J.s(v, "vi_type")) && ago >= 0 && ago <= VISITED_DAYS && m != null && seen.add(J.s(m, "mi_id"))) {
                JsonObject row = row(s, m);
                row.addProperty("vidate", J.s(v, "vi_visitdate"));
                out.add(row);
            }
        }
        return out;
    }

    /** Visit records whose key has this value, latest first, with the member's picture. */
    static List<JsonObject> records(Store s, String key, String value) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject v : s.where("visits", key, value)) {
            JsonObject row = J.copy(v);
            JsonObject m = Views.member(s, J.s(v, "mi_id"));
            row.addProperty("mi_header_img_path", J.s(m, "mi_header_img_path"));
            out.add(row);
        }
        out.sort(Comparator.comparing((JsonObject o) -> J.s(o, "vi_visitdate")).reversed());
        return out;
    }

    /** A member list row with the real last purchase date. */
    private static JsonObject row(Store s, JsonObject m) {
        JsonObject row = Views.memberRow(s, m);
        row.addProperty("mi_lastbuydate", lastBuy(s, m));
        return row;
    }

    private static boolean visitedSince(Store s, int miId, String type, String since) {
        for (JsonObject v : s.where("visits", "mi_id", miId)) {
            if (type.equals(J.s(v, "vi_type")) && J.s(v, "vi_visitdate").compareTo(since) >= 0) {
                return true;
            }
        }
        return false;
    }

    /** The consumption rule (rts_day) due this many days after a purchase: the largest rts_day ≤ days, or -1. */
    private static int rule(Store s, int days) {
        int best = -1;
        for (JsonObject r : s.all("visit_rules")) {
            int d = J.i(r, "rts_day");
            if (d <= days && d > best) {
                best = d;
            }
        }
        return best;
    }

    private static List<JsonObject> rules(Store s) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject r : s.all("visit_rules")) {
            out.add(J.pick(r, "rts_id", "rts_name", "rts_day"));
        }
        out.sort(Comparator.comparingInt(o -> J.i(o, "rts_day")));
        return out;
    }

    /** The member's latest sale, or null. */
    static JsonObject latestSale(Store s, int miId) {
        JsonObject best = null;
        for (JsonObject sale : s.where("sales", "mi_id", miId)) {
            if (best == null || (J.s(sale, "selldate") + J.s(sale, "selltime")).compareTo(J.s(best, "selldate") + J.s(best, "selltime")) > 0) {
                best = sale;
            }
        }
        return miId == 0 ? null : best;
    }

    /** The member's last purchase: the later of mi_lastbuydate and the latest sale (yyyy-MM-dd…), or "". */
    static String lastBuy(Store s, JsonObject m) {
        String last = J.s(m, "mi_lastbuydate");
        JsonObject sale = latestSale(s, J.i(m, "mi_id"));
        if (sale != null) {
            String d = J.s(sale, "selldate") + (J.s(sale, "selltime").isEmpty() ? "" : " " + J.s(sale, "selltime"));
            if (d.compareTo(last) > 0) {
                last = d;
            }
        }
        return last;
    }

    /** Names of the products of a sale, "、"-joined. */
    private static String productNames(Store s, String number) {
        Set<String> names = new LinkedHashSet<String>();
        for (JsonObject line : s.where("sale_lines", "shl_number", number)) {
            JsonObject p = Views.product(s, J.s(line, "shl_pi_no"));
            names.add(p == null ? J.s(line, "shl_pi_no") : J.s(p, "pi_name"));
        }
        return J.join(names, "、");
    }

    /** The member's next birthday from today (yyyy-MM-dd), or null. */
    private static String nextBirthday(Store s, String birthday) {
        if (birthday.length() < 10) {
            return null;
        }
        String year = s.today().substring(0, 4);
        String next = year + birthday.substring(4, 10);
        if (next.compareTo(s.today()) < 0) {
            next = (Integer.parseInt(year) + 1) + birthday.substring(4, 10);
        }
        return shift(next, 0);
    }

    /** Birthday filter: 1 today, 2 this week (to Sunday), 3 this month, else the next 7 days. */
    private static boolean birthdayIn(Store s, String birthday, int filter) {
        int until = -s.daysAgo(birthday);
        if (filter == 1) {
            return until == 0;
        }
        if (filter == 2) {
            Calendar c = Calendar.getInstance();
            c.setTime(s.todayDate());
            return until <= (Calendar.SUNDAY - c.get(Calendar.DAY_OF_WEEK) + 7) % 7;
        }
        if (filter == 3) {
            return birthday.substring(0, 7).equals(s.today().substring(0, 7));
        }
        return until <= 7;
    }

    /** yyyy-MM-dd of a date (first 10 chars) plus days. */
    static String shift(String date, int days) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            Calendar c = Calendar.getInstance();
            c.setTime(f.parse(date.substring(0, 10)));
            c.add(Calendar.DAY_OF_MONTH, days);
            return f.format(c.getTime());
        } catch (ParseException | StringIndexOutOfBoundsException e) {
            return date;
        }
    }

    // ---- sends -------------------------------------------------------------------------------

    /** Records one visit per member (ids of the request) and answers okCode; fails when no member is found. */
    private static Reply send(Req q, List<String> ids, String way, String content, String okCode, String okMsg) {
        List<JsonObject> members = members(q.store(), ids);
        if (members.isEmpty()) {
            return Reply.fail("1", "请选择回访的会员");
        }
        for (JsonObject m : members) {
            addVisit(q, m, way, content);
        }
        return Reply.code(okCode, okMsg, null);
    }

    private static List<JsonObject> members(Store s, List<String> ids) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (String id : ids) {
            JsonObject m = Views.member(s, id);
            if (m != null) {
                out.add(m);
            }
        }
        return out;
    }

    private static void addVisit(Req q, JsonObject m, String way, String content) {
        Store s = q.store();
        String type = q.get("vistType", "1");
        JsonObject t = s.find("visit_types", "vi_type", type);
        if (t == null) {
            type = "1";
            t = s.find("visit_types", "vi_type", type);
        }
        JsonObject w = s.find("visit_ways", "vi_way", way);
        s.add("visits", "vi_id", J.obj("mi_id", J.i(m, "mi_id"), "mi_cardcode", J.s(m, "mi_cardcode"),
                "vi_mi_name", J.s(m, "mi_name"), "vi_visitdate", s.now(), "vi_type", type,
                "vi_type_name", J.s(t, "vi_type_name"), "vi_way", way, "vi_way_name", J.s(w, "vi_way_name"),
                "vi_content", content, "vi_emp_code", q.empCode(), "vi_manager", J.s(q.emp(), "emp_name"),
                "emp_photo", J.s(q.emp(), "emp_photo"), "vi_si_code", q.siCode(),
                "vi_ei_id", J.s(q.emp(), "emp_ei_id"), "vi_consumemoney", J.moneyText(J.d(m, "mi_lastmoney"))));
        m.addProperty("mi_vistdate", s.today());
    }

    private static void sms(Req q, JsonObject m, String text) {
        q.store().add("sms_log", "sl_id", J.obj("mi_id", J.i(m, "mi_id"), "mobile", J.s(m, "mi_mobile"),
                "content", text, "emp_code", q.empCode(), "date", q.store().now()));
    }

    private static Reply sendSms(Req q) {
        String text = q.get("smsDesc", "").trim();
        if (text.isEmpty()) {
            return Reply.fail("1", "请输入短信内容");
        }
        String sign = q.get("signName", J.s(q.store().one("enterprise"), "sms_signname"));
        List<JsonObject> members = members(q.store(), q.list("vipIds"));
        for (JsonObject m : members) {
            if (J.s(m, "mi_mobile").isEmpty()) {
                return Reply.fail("1", "会员" + J.s(m, "mi_name") + "没有手机号");
            }
        }
        for (JsonObject m : members) {
            sms(q, m, "【" + sign + "】" + text);
        }
        return send(q, q.list("vipIds"), "1", text, "8022", "短信发送成功");
    }

    /** A coupon that can still be given: in its date range and not all received. */
    private static boolean givable(Store s, JsonObject c) {
        String today = s.today();
        return J.s(c, "oc_begindate").compareTo(today) <= 0 && J.s(c, "oc_enddate").compareTo(today) >= 0
                && J.i(c, "oc_amount") > J.i(c, "oc_receiveamount");
    }

    private static Reply sendCoupon(Req q) {
        Store s = q.store();
        JsonObject c = s.find("coupons", "oc_id", q.get("ocId", ""));
        if (c == null) {
            return Reply.fail("1", "请选择优惠券");
        }
        List<JsonObject> members = members(s, q.list("vipIds"));
        if (!givable(s, c) || J.i(c, "oc_amount") - J.i(c, "oc_receiveamount") < members.size()) {
            return Reply.fail("1", "优惠券已过期或数量不足");
        }
        for (JsonObject m : members) {
            s.add("member_coupons", "rc_id", J.obj("oc_id", J.i(c, "oc_id"), "mi_id", J.i(m, "mi_id"),
                    "rc_state", "0", "rc_date", s.today(), "rc_emp_code", q.empCode()));
            if ("1".equals(J.s(s.one("enterprise"), "coupon_sms"))) {
                sms(q, m, "【" + J.s(s.one("enterprise"), "sms_signname") + "】您获得一张" + J.s(c, "oc_name") + "优惠券，请到店使用。");
            }
        }
        c.addProperty("oc_receiveamount", J.i(c, "oc_receiveamount") + members.size());
        return send(q, q.list("vipIds"), "2", "赠送优惠券：" + J.s(c, "oc_name"), "8024", "优惠券发送成功");
    }

    /** Push goods of a category (ltState = topc_id, "" all) matching the search (name, number, brand or a SKU barcode), with diamount = stock in the store. */
    private static List<JsonObject> goods(Req q) {
        Store s = q.store();
        String type = q.get("ltState", "");
        String search = q.get("searchinfo", "").trim();
        JsonObject sku = Views.skuByBarcode(s, search);
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject g : s.all("push_goods")) {
            boolean found = sku != null ? J.s(sku, "pi_no").equals(J.s(g, "pt_pi_no"))
                    : matches(search, g, "pt_pi_name", "pt_pi_no", "bd_name");
            if ((type.isEmpty() || type.equals(J.s(g, "topc_id"))) && found) {
                out.add(goodsRow(s, g, q.siCode()));
            }
        }
        return out;
    }

    private static JsonObject goodsRow(Store s, JsonObject g, String siCode) {
        JsonObject row = J.copy(g);
        row.addProperty("diamount", Views.productStock(s, J.s(g, "pt_pi_no"), siCode));
        return row;
    }

    private static Reply sendGoods(Req q) {
        List<String> names = new ArrayList<String>();
        for (String id : q.list("ptId")) {
            JsonObject g = q.store().find("push_goods", "pt_uuid", id);
            if (g != null) {
                names.add(J.s(g, "pt_pi_name"));
            }
        }
        if (names.isEmpty()) {
            return Reply.fail("1", "请选择商品");
        }
        return send(q, q.list("vipIds"), "3", "推送商品：" + J.join(names, "、"), "8018", "商品推送成功");
    }

    private static Reply programme(Req q) {
        JsonObject p = q.store().find("programmes", "cp_id", q.get("shareid", ""));
        if (p == null) {
            return Reply.fail("1", "搭配方案不存在");
        }
        List<JsonObject> products = new ArrayList<JsonObject>();
        for (String id : J.strings(J.a(J.copy(p), "pt_uuids"))) {
            JsonObject g = q.store().find("push_goods", "pt_uuid", id);
            if (g != null) {
                products.add(goodsRow(q.store(), g, q.siCode()));
            }
        }
        return Reply.ok(J.obj("detailmap", J.pick(p, "cp_id", "cp_code", "cp_title", "cp_info", "cp_sysdate", "cp_share_desc"),
                "productlist", products));
    }

    private static Reply sendProgramme(Req q) {
        List<String> titles = new ArrayList<String>();
        for (String id : q.list("shareid")) {
            JsonObject p = q.store().find("programmes", "cp_id", id);
            if (p != null) {
                titles.add(J.s(p, "cp_title"));
            }
        }
        if (titles.isEmpty()) {
            return Reply.fail("1", "请选择搭配方案");
        }
        return send(q, q.list("vipIds"), "4", "推送搭配方案：" + J.join(titles, "、"), "8013", "搭配方案发送成功");
    }

    /** Activities matching the search, with their status ("0" running, "1" not started, "2" ended) and days left. */
    private static List<JsonObject> activities(Req q) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject a : q.store().where("activities", a -> matches(q.get("searchinfo"), a, "shareactive_name", "shareactive_content"))) {
            out.add(activityRow(q.store(), a));
        }
        return out;
    }

    private static JsonObject activityRow(Store s, JsonObject a) {
        JsonObject row = J.copy(a);
        String today = s.today();
        String status = J.s(a, "shareactive_begindate").compareTo(today) > 0 ? "1"
                : J.s(a, "shareactive_enddate").compareTo(today) < 0 ? "2" : "0";
        row.addProperty("shareactive_status", status);
        row.addProperty("days", String.valueOf(Math.max(0, -s.daysAgo(J.s(a, "shareactive_enddate")))));
        return row;
    }

    private static Reply activity(Req q) {
        JsonObject a = q.store().find("activities", "shareactive_id", q.get("shareid", ""));
        if (a == null) {
            return Reply.fail("1", "活动不存在");
        }
        return Reply.ok(J.obj("detailmap", activityRow(q.store(), a), "addlist", J.arr()));
    }

    /** True when the search text is empty or one of the keys contains it. */
    private static boolean matches(String search, JsonObject row, String... keys) {
        if (search == null || search.trim().isEmpty()) {
            return true;
        }
        for (String k : keys) {
            if (J.s(row, k).contains(search.trim())) {
                return true;
            }
        }
        return false;
    }
}
