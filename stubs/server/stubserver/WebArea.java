// Part of the stand-in for the app's RXAPI backend (test code, not shipped with the app).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Web pages: the plain GET pages that WebViewActivity (types 1–11) and VideoWebViewActivity
 * load, each a small HTML page computed from the store. Pages with a token in the query string get
 * the usual token check ("098" when it is not valid); the others are keyed by eiId/siCode/empId.
 * Opening a message page marks the message read for that employee.
 */
public final class WebArea implements Area {

    @Override
    public void register(Router r) {
        r.on("/smart/query/customerFlow", q -> customerFlow(q));
        r.open("/query/receiveManNum", q -> receiveManNum(q));
        r.open("/query/trading", q -> trading(q));
        r.open("/my/storeNewsDetail", q -> newsDetail(q, "store_news", "nt_id", q.get("ntId"), "nt_title", "nt_sysdate", "nt_content"));
        r.open("/my/sysNewsDetail", q -> newsDetail(q, "sys_news", "qs_id", q.get("qsId"), "qs_title", "qs_time", "qs_content"));
        r.open("/my/aboutSmart", q -> {
            JsonObject ent = q.store().one("enterprise");
            JsonObject ver = q.store().one("app_version");
            return page("关于我们", "<p>" + esc(J.s(ent, "ei_name")) + " 导购助手</p><p>当前版本：" + esc(J.s(ver, "aup_ver"))
                    + "</p><p>" + esc(J.s(ver, "aup_desc")) + "</p>");
        });
        r.open("/query/toQuerySaleInfoList", q -> promotions(q));
        r.on("/smart/my/invite", q -> invite(q));
        r.on("/smart/my/royalties", q -> salesPage(q, "分成提成", MineArea.royaltySales(q.store(), q.empCode())));
        r.on("/smart/my/commission", q -> salesPage(q, "商单利润", MineArea.commissionSales(q.store(), q.empCode())));
        r.open("/login/queryDetails", q -> course(q));
    }

    // ---- figures ------------------------------------------------------------------------------

    /** Type 1: the store's customer flow (receptions, members/walk-ins, try-ons, sales) today, last 7 days, this month, and per day. */
    private static Reply customerFlow(Req q) {
        Store s = q.store();
        String si = q.siCode();
        Set<String> staff = new HashSet<String>();
        for (JsonObject e : s.where("employees", "emp_si_code", si)) {
            staff.add(J.s(e, "emp_code"));
        }
        String[][] periods = {{"今日", s.today(), s.today()}, {"近7天", s.date(-6), s.today()},
                {"本月", month(s), month(s)}};
        List<String[]> rows = new ArrayList<String[]>();
        for (String[] p : periods) {
            List<JsonObject> recs = receptions(s, si, null, p[1], p[2]);
            int vips = 0;
            for (JsonObject rec : recs) {
                vips += J.i(rec, "mi_id") > 0 ? 1 : 0;
            }
            int tries = 0;
            for (JsonObject d : s.all("dress_records")) {
                tries += staff.contains(J.s(d, "dr_emp_code")) && MineArea.inPeriod(J.s(d, "date"), p[1], p[2]) ? 1 : 0;
            }
            List<JsonObject> sales = storeSales(s, si, p[1], p[2]);
            rows.add(new String[]{p[0], "" + recs.size(), "" + vips, "" + (recs.size() - vips), "" + tries,
                    "" + sales.size(), money(MineArea.total(s, sales))});
        }
        List<String[]> days = new ArrayList<String[]>();
        for (int i = 6; i >= 0; i--) {
            String d = s.date(-i);
            days.add(new String[]{d, "" + receptions(s, si, null, d, d).size(), "" + storeSales(s, si, d, d).size()});
        }
        return page("客流", "<p>" + esc(Views.storeName(s, si)) + "</p>"
                + table(new String[]{"时段", "接待人次", "会员", "散客", "试穿次数", "成交单数", "销售额"}, rows)
                + "<h3>每日客流</h3>" + table(new String[]{"日期", "接待人次", "成交单数"}, days));
    }

    /** Type 2: receptions of the employee and of the store, today and this month. */
    private static Reply receiveManNum(Req q) {
        Store s = q.store();
        JsonObject emp = pageEmp(q);
        if (!enterpriseOk(q) || emp == null) {
            return page("接待人数", "<p>参数错误：企业或导购不存在</p>");
        }
        String si = q.get("siCode", J.s(emp, "emp_si_code"));
        List<String[]> rows = new ArrayList<String[]>();
        for (String[] p : new String[][]{{"今日", s.today(), s.today()}, {"本月", month(s), month(s)}}) {
            int mine = receptions(s, si, J.s(emp, "emp_code"), p[1], p[2]).size();
            int all = receptions(s, si, null, p[1], p[2]).size();
            rows.add(new String[]{p[0], "" + mine, "" + all, MineArea.percent(mine, all)});
        }
        return page("接待人数", "<p>" + esc(J.s(emp, "emp_name")) + "（" + esc(Views.storeName(s, si)) + "）</p>"
                + table(new String[]{"时段", "我的接待", "门店接待", "占比"}, rows));
    }

    /** Types 3 and 8: the employee's conversion (receptions that became orders) and this month's plan and what is left of it. */
    private static Reply trading(Req q) {
        Store s = q.store();
        JsonObject emp = pageEmp(q);
        if (!enterpriseOk(q) || emp == null) {
            return page("成交率", "<p>参数错误：企业或导购不存在</p>");
        }
        String code = J.s(emp, "emp_code");
        List<String[]> rows = new ArrayList<String[]>();
        for (String[] p : new String[][]{{"今日", s.today(), s.today()}, {"本月", month(s), month(s)}}) {
            List<JsonObject> recs = receptions(s, null, code, p[1], p[2]);
            int deals = 0;
            for (JsonObject rec : recs) {
                deals += converted(s, rec) ? 1 : 0;
            }
            List<JsonObject> sales = MineArea.sales(s, code, p[1], p[2]);
            rows.add(new String[]{p[0], "" + recs.size(), "" + deals, MineArea.percent(deals, recs.size()),
                    "" + sales.size(), money(MineArea.total(s, sales))});
        }
        JsonObject plan = MineArea.plan(s, code, 3);
        String quota = plan == null ? "<p>本月未设置销售计划</p>"
                : table(new String[]{"本月目标", "已完成", "剩余业绩限额", "完成率"}, one(new String[]{
                money(J.d(plan, "pl_money")), money(J.d(plan, "pl_realmoney")),
                money(Math.max(0, J.d(plan, "pl_money") - J.d(plan, "pl_realmoney"))), J.s(plan, "moneyrate")}));
        return page("成交率", "<p>" + esc(J.s(emp, "emp_name")) + "</p>"
                + table(new String[]{"时段", "接待人次", "成交接待", "成交率", "销售单数", "销售额"}, rows)
                + "<h3>剩余业绩限额</h3>" + quota);
    }

    // ---- messages, promotions, invite, earnings ----------------------------------------------

    /** Types 4/5: the message's text; marks it read for the employee (empId, else the token's). */
    private static Reply newsDetail(Req q, String coll, String idKey, String id, String titleKey, String dateKey, String textKey) {
        JsonObject n = id == null ? null : q.store().find(coll, idKey, id);
        if (n == null) {
            return page("消息详情", "<p>消息不存在</p>");
        }
        JsonObject emp = pageEmp(q);
        if (emp != null) {
            JsonArray readBy = J.a(n, "read_by");
            if (!J.contains(readBy, J.s(emp, "emp_code"))) {
                readBy.add(J.s(emp, "emp_code"));
            }
        }
        return page(J.s(n, titleKey), "<p class=\"date\">" + esc(J.s(n, dateKey)) + "</p><div class=\"content\">"
                + esc(J.s(n, textKey)) + "</div>");
    }

    /** Type 7: the activities and coupons running today for the store (siCode). */
    private static Reply promotions(Req q) {
        Store s = q.store();
        String siName = Views.storeName(s, q.get("siCode", ""));
        if (!enterpriseOk(q) || siName.isEmpty()) {
            return page("促销信息", "<p>参数错误：企业或门店不存在</p>");
        }
        String today = s.today();
        List<String[]> acts = new ArrayList<String[]>();
        for (JsonObject a : s.all("activities")) {
            String where = J.s(a, "active_store_si_name");
            if ("1".equals(J.s(a, "shareactive_status")) && (where.equals(siName) || where.equals("全部门店"))
                    && J.s(a, "shareactive_begindate").compareTo(today) <= 0 && J.s(a, "shareactive_enddate").compareTo(today) >= 0) {
                acts.add(new String[]{J.s(a, "shareactive_name"), J.s(a, "shareactive_content"),
                        J.s(a, "shareactive_begindate") + " ~ " + J.s(a, "shareactive_enddate")});
            }
        }
        List<String[]> coupons = new ArrayList<String[]>();
        for (JsonObject c : s.all("coupons")) {
            String where = J.s(c, "si_name");
            if (MineArea.couponOpen(s, c) && (where.equals(siName) || where.equals("全部门店"))) {
                coupons.add(new String[]{J.s(c, "oc_name"), J.s(c, "oc_userange"), J.s(c, "oc_enddate")});
            }
        }
        return page("促销信息", "<p>" + esc(siName) + "</p><h3>进行中的活动</h3>"
                + (acts.isEmpty() ? "<p>暂无活动</p>" : table(new String[]{"活动", "内容", "时间"}, acts))
                + "<h3>可领优惠券</h3>"
                + (coupons.isEmpty() ? "<p>暂无优惠券</p>" : table(new String[]{"优惠券", "适用范围", "有效期至"}, coupons)));
    }

    /** Type 9: the employee's invite code and the members they brought in. */
    private static Reply invite(Req q) {
        Store s = q.store();
        String month = month(s);
        int all = 0;
        int monthNew = 0;
        for (JsonObject m : s.where("members", "mi_emp_code", q.empCode())) {
            all++;
            monthNew += J.s(m, "mi_date").startsWith(month) ? 1 : 0;
        }
        int recommended = s.where("recommendations", "emp_code", q.empCode()).size();
        return page("邀请会员", "<p>" + esc(J.s(q.emp(), "emp_name")) + "（" + esc(Views.storeName(s, q.siCode()))
                + "）邀请您成为会员</p><p>邀请码：<b>" + esc(q.empCode()) + "</b></p>"
                + table(new String[]{"我的会员", "本月新增", "荐客"}, one(new String[]{"" + all, "" + monthNew, "" + recommended})));
    }

    /** Types 10/11: this month's sales the royalties or the commission come from, at the commission rate. */
    private static Reply salesPage(Req q, String title, List<JsonObject> sales) {
        Store s = q.store();
        double rate = MineArea.rate(s);
        List<String[]> rows = new ArrayList<String[]>();
        for (JsonObject sale : sales) {
            double net = MineArea.total(s, Collections.singletonList(sale));
            rows.add(new String[]{J.s(sale, "sh_number"), J.s(sale, "selldate"), money(net), money(net * rate)});
        }
        double total = MineArea.total(s, sales);
        return page(title, "<p>" + esc(J.s(q.emp(), "emp_name")) + " 本月" + title + "：¥" + money(total * rate)
                + "（比例 " + MineArea.percent(rate, 1) + "，计提金额 ¥" + money(total) + "）</p>"
                + (rows.isEmpty() ? "<p>本月暂无记录</p>" : table(new String[]{"单号", "日期", "金额", title}, rows)));
    }

    /** The course page of VideoWebViewActivity (tccid, tcsid). */
    private static Reply course(Req q) {
        for (JsonObject c : q.store().where("courses", "tcc_id", q.get("tccid", "-"))) {
            if (J.s(c, "tcs_id").equals(q.get("tcsid", ""))) {
                return page(J.s(c, "tcc_name"), "<img src=\"" + esc(J.s(c, "tcc_imgth")) + "\"><p>" + esc(J.s(c, "tcc_namedesc"))
                        + "</p><p>" + esc(J.s(c, "ru_name")) + " · " + esc(J.s(c, "tcs_sysdate")) + " ~ " + esc(J.s(c, "tcs_enddate")) + "</p>");
            }
        }
        return page("课程", "<p>课程不存在</p>");
    }

    // ---- helpers ------------------------------------------------------------------------------

    /** Receptions created in [from, to], of a store and/or an employee (null = any). */
    private static List<JsonObject> receptions(Store s, String siCode, String empCode, String from, String to) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject rec : s.all("receptions")) {
            if ((siCode == null || siCode.equals(J.s(rec, "si_code"))) && (empCode == null || empCode.equals(J.s(rec, "emp_code")))
                    && MineArea.inPeriod(J.s(rec, "created"), from, to)) {
                out.add(rec);
            }
        }
        return out;
    }

    /** A reception that became an order or a sale. */
    static boolean converted(Store s, JsonObject rec) {
        String state = J.s(rec, "state");
        return state.equals("ordered") || state.equals("paid") || state.equals("sold") || state.equals("done")
                || s.find("sales", "cardid", J.s(rec, "cardid")) != null;
    }

    private static List<JsonObject> storeSales(Store s, String siCode, String from, String to) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject sale : s.where("sales", "sh_si_code", siCode)) {
            if (MineArea.inPeriod(J.s(sale, "selldate"), from, to)) {
                out.add(sale);
            }
        }
        return out;
    }

    /** The employee of empId (checked against empCode when given), else the token's. */
    private static JsonObject pageEmp(Req q) {
        JsonObject e = q.has("empId") ? q.store().find("employees", "emp_id", q.get("empId")) : q.emp();
        return e != null && q.has("empCode") && !q.get("empCode").equals(J.s(e, "emp_code")) ? null : e;
    }

    private static boolean enterpriseOk(Req q) {
        return q.get("eiId", "").equals(J.s(q.store().one("enterprise"), "ei_id"));
    }

    private static String month(Store s) {
        return s.today().substring(0, 7);
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private static List<String[]> one(String[] row) {
        List<String[]> rows = new ArrayList<String[]>();
        rows.add(row);
        return rows;
    }

    private static String table(String[] head, List<String[]> rows) {
        StringBuilder b = new StringBuilder("<table border=\"1\" cellspacing=\"0\" cellpadding=\"4\"><tr>");
        for (String h : head) {
            b.append("<th>").append(esc(h)).append("</th>");
        }
        b.append("</tr>");
        for (String[] row : rows) {
            b.append("<tr>");
            for (String cell : row) {
                b.append("<td>").append(esc(cell)).append("</td>");
            }
            b.append("</tr>");
        }
        return b.append("</table>").toString();
    }

    private static Reply page(String title, String body) {
        return Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>" + esc(title)
                + "</title></head><body><h2>" + esc(title) + "</h2>" + body + "</body></html>");
    }

    private static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
