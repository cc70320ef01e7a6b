// Part of the stand-in for the app's RXAPI backend (test code, not shipped with the app).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Mine: the employee's header figures, profile, avatar, password, switches and feedback;
 * earnings; growth (grade, plans, medals), points, xingdou and their conversion; bookings
 * (invitations); day notes; the share centre; store and system messages.
 */
public final class MineArea implements Area {

    private static final Pattern MONTH = Pattern.compile("(\\d{4})\\D+(\\d{1,2})");
    private static final Pattern DATE = Pattern.compile("\\d{4}-\\d{2}-\\d{2}");
    private static final Pattern MD5 = Pattern.compile("[0-9a-fA-F]{32}");

    @Override
    public void register(Router r) {
        // ---- info & settings
        r.on("/smart/my/toMy", q -> toMy(q));
        r.on("/smart/my/updateEmp", q -> updateEmp(q));
        r.on("/smart/my/updateEmpHeadImg", q -> {
            Req.Upload up = q.file("headImg") != null ? q.file("headImg") : q.file();
            if (up == null || up.size == 0) {
                return Reply.fail("1", "请选择头像图片");
            }
            q.emp().addProperty("emp_photo", up.url);
            return Reply.ok("上传成功", up.url);
        });
        r.on("/smart/my/modifyPWD", q -> modifyPwd(q));
        r.on("/smart/my/updateEmpCommend", q -> setSwitch(q, "emp_commend_isshow", q.any("isShow", "regVipSync")));
        r.on("/smart/my/updateEmpRegVipSync", q -> setSwitch(q, "emp_regvip_sync", q.any("regVipSync", "isShow")));
        r.on("/smart/my/saveFeedback", q -> {
            String text = q.get("feedBack", "").trim();
            if (text.isEmpty()) {
                return Reply.fail("1", "请输入反馈内容");
            }
            q.store().add("feedback", "fb_id", J.obj("emp_code", q.empCode(), "emp_name", J.s(q.emp(), "emp_name"),
                    "text", text, "date", q.store().now()));
            return Reply.ok("感谢您的反馈", null);
        });

        // ---- earnings
        r.on("/smart/My/myInCome", q -> income(q));
        r.on("/smart/my/QueryOtherWageProject", q -> {
            JsonObject wa = q.store().find("wages", "wa_id", q.get("wa_id", "-"));
            String ym = q.get("yearmonth", "");
            if (wa == null || !q.empCode().equals(J.s(wa, "wa_emp_code"))
                    || (!ym.isEmpty() && !ym.equals(J.s(wa, "wa_yearmonth")))) {
                return Reply.fail("1", "工资记录不存在");
            }
            return Reply.ok(J.a(wa, "items").deepCopy());
        });

        // ---- growth, points, xingdou
        r.on("/smart/my/myGroup", q -> growth(q));
        r.on("/smart/my/myPointsList", q -> pointsList(q)).expiredData("{\"grouplist\":[]}");
        r.on("/smart/my/queryGroupDetailList", q -> {
            String state = q.any("bepState", "bep_state");
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject p : newestFirst(q.store().where("points_log", "emp_code", q.empCode()), "bep_sysdate")) {
                if (state == null || state.equals(J.s(p, "bep_state"))) {
                    rows.add(J.pick(p, "bep_points", "bep_sysdate", "bep_remark"));
                }
            }
            return Reply.pageArray(rows, q.pageIndex());
        }).expiredData("[]");
        r.on("/smart/my/myXDList", q -> {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject x : newestFirst(q.store().where("xd_log", "emp_code", q.empCode()), "bex_sysdate")) {
                rows.add(J.pick(x, "bex_typename", "bex_sysdate", "bex_xd_money"));
            }
            return Reply.ok(J.obj("emp_xing_dou", J.i(q.emp(), "emp_xing_dou"),
                    "xdrecordlist", Reply.slice(rows, q.pageIndex())));
        }).expiredData("{\"xdrecordlist\":[]}");
        r.on("/smart/my/pointsToXD", q -> Reply.ok(J.obj("emp_xing_dou", J.i(q.emp(), "emp_xing_dou"),
                "emp_last_points", J.i(q.emp(), "emp_last_points"), "bes_points_to_xd_ratio", ratio(q.store()))));
        r.on("/smart/my/pointsToXDConfrim", q -> convert(q));

        // ---- bookings (invitations)
        r.on("/smart/my/queryInvitationList", q -> {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject v : newestFirst(q.store().where("invitations", "emp_code", q.empCode()), "vi_sysdate")) {
                rows.add(booking(q.store(), v));
            }
            return Reply.pageArray(rows, q.pageIndex());
        });
        r.on("/smart/my/queryInvitationType", q -> {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject t : q.store().all("invitation_types")) {
                rows.add(J.obj("vit_id", J.i(t, "vit_id"), "vit_name", J.s(t, "vit_name")));
            }
            return Reply.ok(rows);
        });
        r.on("/smart/my/addInvitation", q -> addBooking(q));
        r.on("/smart/my/delInvitate", q -> {
            int n = 0;
            for (String id : J.split(q.any("viIds", "vi_ids", "viId"))) {
                JsonObject v = q.store().find("invitations", "vi_id", id);
                if (v != null && q.empCode().equals(J.s(v, "emp_code"))) {
                    n += q.store().remove("invitations", v) ? 1 : 0;
                }
            }
            return n == 0 ? Reply.fail("1", "邀约不存在") : Reply.ok("删除成功", null);
        });
        r.on("/smart/my/queryInvitationById", q -> {
            JsonObject v = q.store().find("invitations", "vi_id", q.get("viId", q.get("vi_id", "-")));
            if (v == null || !q.empCode().equals(J.s(v, "emp_code"))) {
                return Reply.fail("1", "邀约不存在");
            }
            return Reply.ok(booking(q.store(), v));
        });

        // ---- day notes
        r.on("/smart/calendar/querycalendartype", q -> {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject t : q.store().all("note_types")) {
                rows.add(J.obj("tsct_id", J.s(t, "tsct_id"), "tsct_name", J.s(t, "tsct_name"),
                        "tsct_comment", J.s(t, "tsct_comment")));
            }
            return Reply.ok(rows);
        });
        r.on("/smart/calendar/querydateList", q -> {
            Matcher m = MONTH.matcher(q.get("time", q.get("date", "")));
            if (!m.find()) {
                return Reply.fail("1", "请选择月份");
            }
            String month = m.group(1) + "-" + (m.group(2).length() == 1 ? "0" : "") + m.group(2);
            Set<String> days = new TreeSet<String>();
            for (JsonObject n : q.store().where("notes", "tsc_empcode", q.empCode())) {
                if (J.s(n, "tsc_date").startsWith(month + "-")) {
                    days.add(J.s(n, "tsc_date").substring(8, 10));
                }
            }
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (String d : days) {
                rows.add(J.obj("day", d));
            }
            return Reply.ok(rows);
        });
        r.on("/smart/calendar/querycalendardetail", q -> {
            String date = q.get("date", "").trim();
            if (!DATE.matcher(date).matches()) {
                return Reply.fail("1", "日期格式不正确");
            }
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject n : q.store().where("notes", "tsc_empcode", q.empCode())) {
                if (J.s(n, "tsc_date").startsWith(date)) {
                    rows.add(note(q.store(), n));
                }
            }
            return Reply.ok(rows);
        });
        r.on("/smart/calendar/addcalendar", q -> addNote(q));
        r.on("/smart/calendar/addcalendarfile", q -> {
            Req.Upload up = q.file();
            if (up == null || up.size == 0) {
                return Reply.fail("1", "上传失败，文件为空");
            }
            return Reply.ok("上传成功", up.url);
        });

        // ---- share centre
        r.on("/smart/query/queryProList", q -> {
            String text = q.get("searchinfo", "").trim();
            String ct = q.any("ltState", "ct_code", "ctCode");
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject p : q.store().all("products")) {
                if ((ct == null || ct.equals(J.s(p, "ct_code")))
                        && (J.s(p, "pi_no").contains(text) || J.s(p, "pi_name").contains(text))) {
                    JsonObject o = J.pick(p, "pi_no", "pi_name", "pi_retailprice", "ct_code", "ct_name", "bd_name", "prp_imgpath");
                    o.addProperty("soamount", sold(q.store(), J.s(p, "pi_no")));
                    rows.add(o);
                }
            }
            return Reply.pageArray(rows, q.pageIndex());
        });
        r.on("/smart/dealtWith/chooseGoods", q -> {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject c : q.store().all("categories")) {
                rows.add(J.pick(c, "ct_code", "ct_name"));
            }
            return Reply.ok(rows);
        });
        r.on("/smart/dealtWith/chooseYHQ", q -> {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject c : q.store().all("coupons")) {
                if (couponOpen(q.store(), c)) {
                    rows.add(J.copy(c));
                }
            }
            return Reply.ok(rows);
        });
        r.on("/smart/my/getShareUrl", q -> shareUrl(q));

        // ---- messages
        r.on("/smart/My/appsQueryStoreNews", q -> Reply.pageArray(news(q, true), q.pageIndex()));
        r.on("/smart/My/appsQuerySysNews", q -> Reply.pageArray(news(q, false), q.pageIndex()));
    }

    // ---- info & settings ----------------------------------------------------------------------

    private static Reply toMy(Req q) {
        Store s = q.store();
        JsonObject o = J.pick(q.emp(), "emp_name", "emp_mobile", "emp_photo", "emp_xing_dou", "emp_last_points");
        o.addProperty("emp_medalcount", medalCount(s, q.empCode()));
        int hb = 0;
        for (JsonObject p : s.all("red_packets")) {
            JsonObject m = Views.member(s, J.s(p, "mi_id"));
            if (m != null && q.empCode().equals(J.s(m, "mi_emp_code")) && "0".equals(J.s(p, "rpr_status"))
                    && J.s(p, "rpr_endate").compareTo(s.today()) >= 0) {
                hb++;
            }
        }
        o.addProperty("hbcount", hb);
        return Reply.ok(o);
    }

    private static Reply updateEmp(Req q) {
        String name = q.get("name", "").trim();
        String mobile = q.get("mobile", "").trim();
        String gender = q.get("gender", "").trim();
        String birthday = q.get("birthday", "").trim();
        if (name.isEmpty()) {
            return Reply.fail("1", "请输入姓名");
        }
        if (!mobile.matches("1\\d{10}")) {
            return Reply.fail("1", "请输入正确的手机号");
        }
        if (!gender.isEmpty() && !gender.equals("男") && !gender.equals("女")) {
            return Reply.fail("1", "性别只能是男或女");
        }
        if (!birthday.isEmpty() && (!DATE.matcher(birthday).matches() || birthday.compareTo(q.store().today()) > 0)) {
            return Reply.fail("1", "生日格式不正确");
        }
        JsonObject emp = q.emp();
        emp.addProperty("emp_name", name);
        emp.addProperty("emp_mobile", mobile);
        if (!gender.isEmpty()) {
            emp.addProperty("emp_sex", gender);
        }
        if (!birthday.isEmpty()) {
            emp.addProperty("emp_birthday", birthday);
        }
        if (q.has("remark")) {
            emp.addProperty("emp_remark", q.get("remark").trim());
        }
        if (q.has("resume")) {
            emp.addProperty("emp_resume", q.get("resume").trim());
        }
        return Reply.ok("修改成功", Views.employee(q.store(), emp));
    }

    private static Reply modifyPwd(Req q) {
        String oldPwd = q.get("oldPwd", "").trim();
        String newPwd = q.get("newPwd", "").trim();
        if (!MD5.matcher(oldPwd).matches() || !MD5.matcher(newPwd).matches()) {
            return Reply.fail("1", "请输入原密码和新密码");
        }
        if (!oldPwd.equalsIgnoreCase(J.s(q.emp(), "emp_pwd"))) {
            return Reply.fail("1", "原密码错误");
        }
        if (newPwd.equalsIgnoreCase(oldPwd)) {
            return Reply.fail("1", "新密码不能与原密码相同");
        }
        q.emp().addProperty("emp_pwd", newPwd.toLowerCase());
        return Reply.ok("密码修改成功", null);
    }

    private static Reply setSwitch(Req q, String key, String value) {
        if (!"0".equals(value) && !"1".equals(value)) {
            return Reply.fail("1", "参数错误");
        }
        q.emp().addProperty(key, value);
        return Reply.ok("设置成功", null);
    }

    // ---- earnings -----------------------------------------------------------------------------

    private static Reply income(Req q) {
        Store s = q.store();
        JsonObject emp = q.emp();
        double royalties = total(s, royaltySales(s, q.empCode())) * rate(s);
        double commission = total(s, commissionSales(s, q.empCode())) * rate(s);
        int rank = 1;
        for (JsonObject e : s.where("employees", "emp_si_code", q.siCode())) {
            if ("1".equals(J.s(e, "emp_state")) && total(s, royaltySales(s, J.s(e, "emp_code"))) > total(s, royaltySales(s, q.empCode()))) {
                rank++;
            }
        }
        List<JsonObject> wages = new ArrayList<JsonObject>();
        double sumWage = 0;
        double sumPay = 0;
        for (JsonObject w : s.where("wages", "wa_emp_code", q.empCode())) {
            wages.add(J.without(w, "items"));
            sumWage += J.d(w, "wagemoney");
            sumPay += J.d(w, "wa_paymoney");
        }
        Collections.sort(wages, byText("wa_yearmonth", true));
        return Reply.ok(J.obj("currentmonthwage", J.money(J.d(emp, "emp_basicwage") + royalties + commission),
                "currentmonthpay", J.moneyText(royalties),
                "currentcommissionpay", J.money(commission),
                "grade", rank,
                "sumwagemap", J.obj("sumwagemoney", J.money(sumWage), "sumpaymoney", J.money(sumPay)),
                "wagelist", wages));
    }

    /** This month's sales made by the employee (分成提成 is rate × their total). */
    static List<JsonObject> royaltySales(Store s, String empCode) {
        String month = s.today().substring(0, 7);
        return sales(s, empCode, month, month);
    }

    /** This month's sales to the employee's own members made by other employees (商单利润 is rate × their total). */
    static List<JsonObject> commissionSales(Store s, String empCode) {
        String month = s.today().substring(0, 7);
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject sale : s.all("sales")) {
            JsonObject m = Views.member(s, J.s(sale, "mi_id"));
            if (m != null && empCode.equals(J.s(m, "mi_emp_code")) && !empCode.equals(J.s(sale, "sh_emp_code"))
                    && inPeriod(J.s(sale, "selldate"), month, month)) {
                out.add(sale);
            }
        }
        return out;
    }

    /** The commission rate (commission.rate). */
    static double rate(Store s) {
        return J.d(s.one("commission"), "rate");
    }

    /** Sales of the employee whose selldate lies in [from, to] (each "yyyy-MM" or "yyyy-MM-dd"). */
    static List<JsonObject> sales(Store s, String empCode, String from, String to) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject sale : s.where("sales", "sh_emp_code", empCode)) {
            if (inPeriod(J.s(sale, "selldate"), from, to)) {
                out.add(sale);
            }
        }
        return out;
    }

    /** Money of these sales less what was refunded on them (returns.returnMoney). */
    static double total(Store s, List<JsonObject> sales) {
        double sum = 0;
        for (JsonObject sale : sales) {
            sum += J.d(sale, "totalmoney");
            for (JsonObject ret : s.where("returns", "sh_number", J.s(sale, "sh_number"))) {
                sum -= J.d(ret, "returnMoney");
            }
        }
        return sum;
    }

    /** True when the date's leading part lies between from and to ("yyyy-MM" or "yyyy-MM-dd…", compared at their own lengths, at most the day). */
    static boolean inPeriod(String date, String from, String to) {
        if (date.length() < 7 || from.length() < 7 || to.length() < 7) {
            return false;
        }
        from = from.substring(0, Math.min(10, from.length()));
        to = to.substring(0, Math.min(10, to.length()));
        String a = date.substring(0, Math.min(date.length(), from.length()));
        String b = date.substring(0, Math.min(date.length(), to.length()));
        return a.compareTo(from) >= 0 && b.compareTo(to) <= 0;
    }

    // ---- growth, points, xingdou --------------------------------------------------------------

    private static Reply growth(Req q) {
        Store s = q.store();
        JsonObject emp = q.emp();
        String month = s.today().substring(0, 7);
        List<JsonObject> monthSales = sales(s, q.empCode(), month, month);
        int amount = 0;
        for (JsonObject sale : monthSales) {
            amount += J.i(sale, "sellamount");
        }
        JsonObject info = J.pick(emp, "emp_id", "emp_name", "emp_photo", "emp_remark", "emp_xing_dou",
                "emp_last_points", "emp_basicwage");
        info.addProperty("emp_medalcount", medalCount(s, q.empCode()));
        info.addProperty("summoney", J.money(total(s, monthSales)));
        info.addProperty("sumamount", amount);
        JsonObject grade = Views.grade(s, emp);
        int next = -1;
        for (JsonObject g : s.all("grades")) {
            int min = J.i(g, "min_points");
            if (min > J.i(emp, "emp_last_points") && (next < 0 || min < next)) {
                next = min;
            }
        }
        JsonArray medals = new JsonArray();
        for (JsonObject g : s.where("medal_grants", "emp_code", q.empCode())) {
            JsonObject m = s.find("medals", "sm_code", J.s(g, "sme_sm_code"));
            if (m != null && J.i(g, "sme_count") > 0) {
                JsonObject o = J.copy(m);
                o.addProperty("sme_sm_code", J.s(g, "sme_sm_code"));
                o.addProperty("sme_count", J.i(g, "sme_count"));
                o.addProperty("realcount", J.i(g, "sme_count"));
                o.addProperty("emp_code", q.empCode());
                o.addProperty("emp_name", J.s(emp, "emp_name"));
                o.addProperty("emp_photo", J.s(emp, "emp_photo"));
                medals.add(o);
            }
        }
        JsonObject day = plan(s, q.empCode(), 1);
        JsonObject week = plan(s, q.empCode(), 2);
        JsonObject monthPlan = plan(s, q.empCode(), 3);
        return Reply.ok(J.obj("employeeinfo", info,
                "currentgrade", grade == null ? "" : J.s(grade, "eps_name"),
                "subpoint", next < 0 ? 0 : next - J.i(emp, "emp_last_points"),
                "medallist", medals,
                "dayplan", day, "weekdayplan", week, "monthplan", monthPlan,
                "noplan", day == null && week == null && monthPlan == null ? "1" : "0"));
    }

    /** The employee's plan of this type (1 day, 2 week, 3 month) running today, with what was reached so far; null when none. */
    static JsonObject plan(Store s, String empCode, int type) {
        for (JsonObject p : s.where("plans", "pl_emp_code", empCode)) {
            String beg = J.s(p, "pl_beg_time");
            String end = J.s(p, "pl_end_time");
            if (J.i(p, "pl_type") != type || !inPeriod(s.today(), beg, end)) {
                continue;
            }
            List<JsonObject> rows = sales(s, empCode, beg, end);
            Set<String> vips = new LinkedHashSet<String>();
            for (JsonObject sale : rows) {
                if (J.i(sale, "mi_id") > 0) {
                    vips.add(J.s(sale, "mi_id"));
                }
            }
            double real = total(s, rows);
            JsonObject o = J.without(p, "pl_emp_code");
            o.addProperty("pl_realmoney", J.money(real));
            o.addProperty("pl_realcount", vips.size());
            o.addProperty("moneyrate", percent(real, J.d(p, "pl_money")));
            o.addProperty("countrate", percent(vips.size(), J.d(p, "pl_vipcount")));
            return o;
        }
        return null;
    }

    static String percent(double part, double whole) {
        return whole <= 0 ? "0%" : J.moneyText(part * 100 / whole) + "%";
    }

    /** Medals the employee holds (sum of medal_grants.sme_count). */
    static int medalCount(Store s, String empCode) {
        int n = 0;
        for (JsonObject g : s.where("medal_grants", "emp_code", empCode)) {
            n += J.i(g, "sme_count");
        }
        return n;
    }

    private static Reply pointsList(Req q) {
        Store s = q.store();
        JsonArray groups = new JsonArray();
        for (JsonObject st : s.all("points_states")) {
            int sum = 0;
            for (JsonObject p : s.where("points_log", "emp_code", q.empCode())) {
                if (J.s(st, "bep_state").equals(J.s(p, "bep_state"))) {
                    sum += J.i(p, "bep_points");
                }
            }
            groups.add(J.obj("bep_state", J.s(st, "bep_state"), "bep_statename", J.s(st, "bep_statename"), "bep_points", sum));
        }
        return Reply.ok(J.obj("emp_last_points", J.i(q.emp(), "emp_last_points"),
                "sumpoints", J.i(q.emp(), "emp_points"), "grouplist", groups));
    }

    static int ratio(Store s) {
        return Math.max(1, J.i(s.one("enterprise"), "bes_points_to_xd_ratio"));
    }

    private static Reply convert(Req q) {
        Store s = q.store();
        JsonObject emp = q.emp();
        if (!"0".equals(J.s(s.one("enterprise"), "bes_points_to_xd"))) {
            return Reply.fail("1", "积分兑换兴豆未开放");
        }
        String text = q.get("points", "").trim();
        if (!text.matches("\\d{1,9}") || Integer.parseInt(text) <= 0) {
            return Reply.fail("1", "请输入要兑换的积分");
        }
        int points = Integer.parseInt(text);
        int have = J.i(emp, "emp_last_points");
        if (points > have) {
            return Reply.fail("1", "积分不足，最多可兑换" + have + "积分");
        }
        int ratio = ratio(s);
        int xd = points / ratio;
        if (xd == 0) {
            return Reply.fail("1", "至少需要" + ratio + "积分才能兑换1个兴豆");
        }
        int used = xd * ratio;
        emp.addProperty("emp_last_points", have - used);
        emp.addProperty("emp_xing_dou", J.i(emp, "emp_xing_dou") + xd);
        s.add("points_log", "bep_id", J.obj("emp_code", q.empCode(), "bep_state", "4", "bep_points", -used,
                "bep_sysdate", s.now(), "bep_remark", "兑换兴豆" + xd + "个"));
        s.add("xd_log", "bex_id", J.obj("emp_code", q.empCode(), "bex_typename", "积分兑换", "bex_sysdate", s.now(),
                "bex_xd_money", xd));
        return Reply.ok("兑换成功", J.obj("emp_xing_dou", J.i(emp, "emp_xing_dou"),
                "emp_last_points", J.i(emp, "emp_last_points"), "points", used, "xd", xd));
    }

    // ---- bookings -----------------------------------------------------------------------------

    /** An invitation as the list and the detail read it (BookingBean / BookingDetailBean). */
    private static JsonObject booking(Store s, JsonObject v) {
        JsonObject m = Views.member(s, J.s(v, "mi_id"));
        JsonObject mt = m == null ? null : Views.memberType(s, J.s(m, "mi_mt_code"));
        JsonObject type = s.find("invitation_types", "vit_id", J.s(v, "vit_id"));
        JsonObject emp = Views.employeeByCode(s, J.s(v, "emp_code"));
        if ("0".equals(J.s(v, "vi_state"))) {
            // pending: the member came and bought since the invitation → valid; the day passed without it → invalid
            boolean came = false;
            for (JsonObject sale : s.where("sales", "mi_id", J.s(v, "mi_id"))) {
                came |= inPeriod(J.s(sale, "selldate"), J.s(v, "vi_sysdate"), J.s(v, "vi_date"));
            }
            if (came) {
                v.addProperty("vi_state", "1");
            } else if (J.s(v, "vi_date").compareTo(s.today()) < 0) {
                v.addProperty("vi_state", "2");
            }
        }
        return J.obj("vi_id", J.i(v, "vi_id"), "mi_id", J.i(v, "mi_id"),
                "mi_name", J.s(m, "mi_name"), "mi_cardcode", J.s(m, "mi_cardcode"),
                "mi_header_img_path", J.s(m, "mi_header_img_path"), "mt_name", J.s(mt, "mt_name"),
                "mi_type", memberState(s, m), "vit_id", J.i(v, "vit_id"), "vit_name", J.s(type, "vit_name"),
                "vi_date", J.s(v, "vi_date"), "vi_remark", J.s(v, "vi_remark"), "vi_state", J.s(v, "vi_state"),
                "vi_sysdate", J.s(v, "vi_sysdate"), "emp_name", J.s(emp, "emp_name"),
                "emp_type", emp == null || J.s(emp, "emp_type").isEmpty() ? "0" : J.s(emp, "emp_type"));
    }

    /** 流失 (no purchase for runoffday days), 休眠 (for consumeday days), 活跃, or 未消费. */
    static String memberState(Store s, JsonObject m) {
        int days = s.daysAgo(J.s(m, "mi_lastbuydate"));
        JsonObject ent = s.one("enterprise");
        if (days == Integer.MIN_VALUE) {
            return "未消费";
        }
        return days >= J.i(ent, "runoffday") ? "流失" : days >= J.i(ent, "consumeday") ? "休眠" : "活跃";
    }

    private static Reply addBooking(Req q) {
        Store s = q.store();
        JsonObject type = s.find("invitation_types", "vit_id", q.get("vitId", q.get("vit_id", "-")));
        if (type == null) {
            return Reply.fail("1", "请选择邀约类型");
        }
        JsonObject m = Views.memberByCard(s, q.any("cardCode", "mi_cardcode"));
        if (m == null) {
            return Reply.fail("1", "请选择会员");
        }
        String date = q.get("viDate", q.get("vi_date", ""));
        if (!DATE.matcher(date).matches()) {
            return Reply.fail("1", "请选择邀约到店时间");
        }
        if (date.compareTo(s.today()) < 0) {
            return Reply.fail("1", "邀约到店时间不能早于今天");
        }
        JsonObject v = s.add("invitations", "vi_id", J.obj("mi_id", J.i(m, "mi_id"), "vit_id", J.s(type, "vit_id"),
                "vi_date", date, "vi_remark", q.get("viRemark", "").trim(), "vi_state", "0",
                "vi_sysdate", s.now(), "emp_code", q.empCode()));
        return Reply.ok("邀约成功", J.obj("vi_id", J.i(v, "vi_id")));
    }

    // ---- notes --------------------------------------------------------------------------------

    /** A note as the day list reads it (DayNotesDetailBean / QureyDayRemindBean rows). */
    private static JsonObject note(Store s, JsonObject n) {
        JsonObject t = s.find("note_types", "tsct_id", J.s(n, "tsct_id"));
        JsonObject m = Views.member(s, J.s(n, "mi_id"));
        return J.obj("tsc_id", J.i(n, "tsc_id"), "tsc_empcode", J.s(n, "tsc_empcode"), "mi_id", J.i(n, "mi_id"),
                "mi_name", J.s(m, "mi_name"), "tsct_id", J.s(n, "tsct_id"), "tsct_name", J.s(t, "tsct_name"),
                "tscp_id", J.s(n, "tscp_id"), "tscp_imgpath", J.s(n, "tscp_imgpath"), "tsc_date", J.s(n, "tsc_date"),
                "tsc_comment", J.s(n, "tsc_comment"), "tsc_filepath", J.s(n, "tsc_filepath"));
    }

    private static Reply addNote(Req q) {
        Store s = q.store();
        String comment = q.get("tscComment", "").trim();
        JsonObject type = s.find("note_types", "tsct_id", q.get("tsctId", "-"));
        String date = q.get("tscDate", "").trim();
        String miId = q.get("miId", "0");
        if (type == null) {
            return Reply.fail("1", "请选择记事类型");
        }
        if (!DATE.matcher(date).matches()) {
            return Reply.fail("1", "请选择记事时间");
        }
        if (comment.isEmpty()) {
            return Reply.fail("1", "请输入记事内容");
        }
        if (!"0".equals(miId) && Views.member(s, miId) == null) {
            return Reply.fail("1", "会员不存在");
        }
        List<String> pics = J.split(q.get("tscpImgpath"));
        JsonObject n = s.add("notes", "tsc_id", J.obj("tsc_empcode", q.empCode(), "tsc_date", date,
                "tsc_comment", comment, "tsct_id", J.i(type, "tsct_id"), "tscp_id", "",
                "tscp_imgpath", J.join(pics, ","), "tsc_filepath", q.get("tscFilepath", "").trim(),
                "mi_id", J.toInt(miId, 0), "tsc_sysdate", s.now()));
        return Reply.ok("保存成功", J.obj("tsc_id", J.i(n, "tsc_id")));
    }

    // ---- share centre -------------------------------------------------------------------------

    /** Pieces sold of a product (sale lines less returns). */
    static int sold(Store s, String piNo) {
        int n = 0;
        for (JsonObject l : s.where("sale_lines", "shl_pi_no", piNo)) {
            n += J.i(l, "shl_amount") - J.i(l, "shl_return_amount");
        }
        return n;
    }

    /** A coupon running today with some left to give. */
    static boolean couponOpen(Store s, JsonObject c) {
        String today = s.today();
        return J.s(c, "oc_begindate").compareTo(today) <= 0 && J.s(c, "oc_enddate").compareTo(today) >= 0
                && (J.i(c, "oc_amount") == 0 || J.i(c, "oc_receiveamount") < J.i(c, "oc_amount"));
    }

    private static Reply shareUrl(Req q) {
        Store s = q.store();
        List<String> piNos = J.split(q.get("piNos"));
        List<String> ocIds = J.split(q.get("ocIds"));
        if (piNos.isEmpty() && ocIds.isEmpty()) {
            return Reply.fail("1", "请选择要分享的商品或优惠券");
        }
        for (String p : piNos) {
            if (Views.product(s, p) == null) {
                return Reply.fail("1", "商品不存在：" + p);
            }
        }
        for (String id : ocIds) {
            JsonObject c = s.find("coupons", "oc_id", id);
            if (c == null || !couponOpen(s, c)) {
                return Reply.fail("1", "优惠券不可分享：" + id);
            }
        }
        JsonObject share = s.add("shares", "share_id", J.obj("emp_code", q.empCode(), "pi_nos", J.join(piNos, ","),
                "oc_ids", J.join(ocIds, ","), "content", q.get("content", "").trim(), "date", s.now()));
        String url = J.s(s.one("enterprise"), "share_url") + "?shareId=" + J.i(share, "share_id") + "&empCode=" + q.empCode();
        share.addProperty("url", url);
        return Reply.ok(url);
    }

    // ---- messages -----------------------------------------------------------------------------

    /** Store messages of the employee's store (nt_si_code empty = every store) or system messages, newest first, with state "0" unread / "1" read. */
    private static List<JsonObject> news(Req q, boolean store) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        String coll = store ? "store_news" : "sys_news";
        for (JsonObject n : newestFirst(q.store().all(coll), store ? "nt_sysdate" : "qs_time")) {
            String si = J.s(n, "nt_si_code");
            if (store && !si.isEmpty() && !si.equals(q.siCode())) {
                continue;
            }
            JsonObject o = store ? J.pick(n, "nt_id", "nt_title", "nt_sysdate") : J.pick(n, "qs_id", "qs_title", "qs_time");
            o.addProperty("state", J.contains(J.a(n, "read_by"), q.empCode()) ? "1" : "0");
            rows.add(o);
        }
        return rows;
    }

    // ---- helpers ------------------------------------------------------------------------------

    private static List<JsonObject> newestFirst(List<JsonObject> rows, String dateKey) {
        List<JsonObject> out = new ArrayList<JsonObject>(rows);
        Collections.sort(out, byText(dateKey, true));
        return out;
    }

    private static Comparator<JsonObject> byText(final String key, final boolean desc) {
        return new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int c = J.s(a, key).compareTo(J.s(b, key));
                return desc ? -c : c;
            }
        };
    }
}
