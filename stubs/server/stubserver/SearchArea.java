// Part of the stand-in for the app's RXAPI backend (test code, not shipped with the app).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Search, stock, orders and returns: product and stock lookup, other stores' stock, the
 * guide's permission switches, product pictures, best sellers, member search, sales and unpaid
 * orders with detail, delete and reprint, returns. The selling-point paths are served
 * by ReceptionArea.
 */
public final class SearchArea implements Area {

    private static final String[] PERMS = {"bes_vip_query", "bes_view_other_store_stock", "bes_points_to_xd"};
    private static final String[] TENDERS = {"dzqmoney", "yhqmoney", "hbmoney", "jfmoney", "mlmoney", "czkmoney",
            "sckmoney", "paymoney"};
    private static final String[] RETURN_TENDERS = {"yhqmoney", "dzqmoney", "jfmoney", "mlmoney"};

    /** A refusal: answered as {"code":"1","msg":…}. */
    private static final class Oops extends RuntimeException {
        Oops(String msg) {
            super(msg);
        }
    }

    @Override
    public void register(Router r) {
        on(r, "/smart/query/stock/queryProductStockList", q -> Reply.pageArray(products(q), q.pageIndex()));
        on(r, "/smart/query/stock/queryProductStockInfo", q -> Reply.ok(stockInfo(q, product(q))));
        on(r, "/smart/query/stock/queryProductDepotAllStock", q -> Reply.ok(otherStock(q)));
        on(r, "/smart/query/queryEmpSet", q -> {
            JsonObject p = new JsonObject();
            for (String k : PERMS) {
                p.addProperty(k, perm(q, k));
            }
            Reply rep = Reply.ok(p);
            for (String k : PERMS) {
                rep.with(k, J.s(p, k));
            }
            return rep;
        });
        on(r, "/smart/query/queryProductImgs", q -> {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject pic : q.store().where("product_pics", "pi_no", J.s(product(q), "pi_no"))) {
                rows.add(J.obj("prp_imgpath", J.s(pic, "prp_imgpath"), "flag", "server", "prp_us_id", J.i(pic, "prp_us_id")));
            }
            return Reply.ok(rows);
        });
        on(r, "/smart/query/addProPics", q -> {
            JsonObject p = product(q);
            Req.Upload u = q.file("headImg") != null ? q.file("headImg") : q.file();
            if (u == null || u.size == 0) {
                throw new Oops("请选择要上传的图片");
            }
            q.store().add("product_pics", "prp_id", J.obj("pi_no", J.s(p, "pi_no"), "prp_imgpath", u.url,
                    "prp_us_id", q.empId(), "prp_sysdate", q.store().now()));
            return Reply.ok("上传成功", u.url);
        });
        on(r, "/smart/query/queryHotProductList", q -> Reply.ok(hotProducts(q)));
        on(r, "/smart/query/queryVipList", q -> Reply.pageArray(members(q), q.pageIndex()));
        on(r, "/smart/query/queryShopOrderList", q -> Reply.pageArray(saleRows(q), q.pageIndex()));
        on(r, "/smart/query/queryUnpaidOrderList", q -> Reply.pageArray(unpaidRows(q), q.pageIndex()));
        on(r, "/smart/query/delUnpaidOrder", q -> {
            JsonObject o = unpaid(q);
            q.store().remove("cart_items", "cardid", J.s(o, "cardid"));
            q.store().remove("receptions", o);
            return Reply.ok("删除成功", null);
        });
        on(r, "/smart/query/queryShopInfoByNumber", q -> Reply.ok(saleDetail(q.store(), sale(q))));
        on(r, "/smart/query/queryOrderInfoByCardId", q -> Reply.ok(unpaidDetail(q.store(), unpaid(q))));
        on(r, "/proxyPay/rePrintOrderInfo", q -> {
            JsonObject sale = sale(q);
            q.store().add("print_jobs", "pj_id", J.obj("sh_number", J.s(sale, "sh_number"), "emp_code", q.empCode(),
                    "si_code", q.siCode(), "time", q.store().now(), "text", receipt(q.store(), sale)));
            return Reply.code("00", "小票已发送到门店打印机", null);
        });
        on(r, "/proxyPay/appRePrint", q -> Reply.code("00", receipt(q.store(), sale(q)), null));
        on(r, "/smart/my/queryShopListByNumber", q -> Reply.ok(returnable(q.store(), sale(q))));
        on(r, "/smart/my/dealSalesReturn", q -> salesReturn(q, sale(q)));
    }

    private static void on(Router r, String path, Handler h) {
        r.on(path, q -> {
            try {
                return h.handle(q);
            } catch (Oops e) {
                return Reply.fail("1", e.getMessage());
            }
        });
    }

    // ---- permissions ---------------------------------------------------------------------------

    /** A permission switch: the employee's own value when the row has one, else the enterprise's ("0" = allowed). */
    private static String perm(Req q, String key) {
        if (J.has(q.emp(), key)) {
            return J.s(q.emp(), key);
        }
        return J.has(q.store().one("enterprise"), key) ? J.s(q.store().one("enterprise"), key) : "0";
    }

    // ---- products and stock --------------------------------------------------------------------

    /** Products whose number or name contains the text, or whose SKU code / barcode is the text; all when empty. */
    private static List<JsonObject> products(Req q) {
        Store s = q.store();
        String text = q.get("searchinfo", "").trim();
        JsonObject sku = Views.skuByBarcode(s, text);
        if (sku == null) {
            sku = Views.sku(s, text);
        }
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject p : s.all("products")) {
            if (text.isEmpty() || has(p, "pi_no", text) || has(p, "pi_name", text)
                    || sku != null && J.s(sku, "pi_no").equals(J.s(p, "pi_no"))) {
                rows.add(Views.productRow(s, p, q.siCode()));
            }
        }
        return rows;
    }

    private static JsonObject product(Req q) {
        JsonObject p = Views.product(q.store(), q.get("piNo", "").trim());
        if (p == null) {
            throw new Oops("未找到该商品");
        }
        return p;
    }

    private static JsonObject stockInfo(Req q, JsonObject p) {
        JsonObject info = J.pick(p, "pi_no", "pi_name", "pi_retailprice", "pi_imgpath", "ct_name", "bd_name",
                "pi_ct_code", "pi_szg_code", "pi_bd_code");
        info.addProperty("pi_isbras", J.s(p, "pi_isbras").isEmpty() ? "0" : J.s(p, "pi_isbras"));
        JsonArray stocks = new JsonArray();
        for (JsonObject k : q.store().where("skus", "pi_no", J.s(p, "pi_no"))) {
            stocks.add(J.obj("so_code", J.s(k, "so_code"), "so_cr_code", J.s(k, "cr_code"), "so_sz_code",
                    J.s(k, "sz_code"), "so_bs_code", J.s(k, "bs_code"), "so_amount", Views.stock(k, q.siCode())));
        }
        return J.obj("info", info, "colors", copy(p, "colors"), "sizes", copy(p, "sizes"),
                "brasizes", copy(p, "brasizes"), "stocks", stocks);
    }

    /**
     * Stock in every other store and depot that holds some (needs bes_view_other_store_stock "0"): of one SKU
     * (code or barcode), or summed over the SKUs a partial code starts (the join-cart screen asks with the
     * product and colour before a size is picked).
     */
    private static List<JsonObject> otherStock(Req q) {
        if (!"0".equals(perm(q, "bes_view_other_store_stock"))) {
            throw new Oops("您没有查看其他门店库存的权限");
        }
        String code = q.get("piNo", "").trim();
        List<JsonObject> skus = q.store().where("skus", k -> code.equals(J.s(k, "so_code")) || code.equals(J.s(k, "barcode")));
        if (skus.isEmpty()) {
            skus = q.store().where("skus", k -> !code.isEmpty() && J.s(k, "so_code").startsWith(code));
        }
        if (skus.isEmpty()) {
            throw new Oops("未找到该商品");
        }
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject st : q.store().all("stores")) {
            int n = 0;
            for (JsonObject k : skus) {
                n += Views.stock(k, J.s(st, "si_code"));
            }
            if (!J.s(st, "si_code").equals(q.siCode()) && n > 0) {
                rows.add(J.obj("di_name", J.s(st, "si_name"), "amount", n));
            }
        }
        return rows;
    }

    /**
     * The store's best sellers of the last 30 days (today is day 1), most sold first: the first `days`
     * products (the app's tabs are top 5/10/30 and a custom count; the count goes out as "days").
     */
    private static List<JsonObject> hotProducts(Req q) {
        int top = q.getInt("days", 0);
        int days = 30;
        if (top <= 0) {
            throw new Oops("请输入大于0的数量");
        }
        Store s = q.store();
        Map<String, Integer> sold = new LinkedHashMap<String, Integer>();
        for (JsonObject sale : s.where("sales", "sh_si_code", q.siCode())) {
            int ago = s.daysAgo(J.s(sale, "selldate"));
            if (ago < 0 || ago >= days) {
                continue;
            }
            for (JsonObject l : s.where("sale_lines", "shl_number", J.s(sale, "sh_number"))) {
                String piNo = J.s(lineSku(s, l), "pi_no");
                Integer n = sold.get(piNo);
                sold.put(piNo, (n == null ? 0 : n) + J.i(l, "shl_amount") - J.i(l, "shl_return_amount"));
            }
        }
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (Map.Entry<String, Integer> e : sold.entrySet()) {
            JsonObject p = Views.product(s, e.getKey());
            if (p != null && e.getValue() > 0) {
                JsonObject row = Views.productRow(s, p, q.siCode());
                row.addProperty("sellamount", e.getValue());
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparingInt((JsonObject o) -> -J.i(o, "sellamount")).thenComparing(o -> J.s(o, "pi_no")));
        return rows.size() > top ? new ArrayList<JsonObject>(rows.subList(0, top)) : rows;
    }

    // ---- members -------------------------------------------------------------------------------

    /** Members by name, mobile or card: containing the text when bes_vip_query is "0" (fuzzy), else equal to it. */
    private static List<JsonObject> members(Req q) {
        String text = q.get("searchinfo", "").trim();
        boolean fuzzy = "0".equals(perm(q, "bes_vip_query"));
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject m : q.store().all("members")) {
            boolean hit = fuzzy ? text.isEmpty() || has(m, "mi_name", text) || has(m, "mi_mobile", text)
                    || has(m, "mi_cardcode", text)
                    : !text.isEmpty() && (text.equals(J.s(m, "mi_name")) || text.equals(J.s(m, "mi_mobile"))
                    || text.equalsIgnoreCase(J.s(m, "mi_cardcode")));
            if (hit) {
                rows.add(Views.memberRow(q.store(), m));
            }
        }
        return rows;
    }

    // ---- sales ---------------------------------------------------------------------------------

    /** This store's sales whose number contains `number` and whose date is `sellDate` (both optional), newest first. */
    private static List<JsonObject> saleRows(Req q) {
        String number = q.get("number", "").trim();
        String date = q.get("sellDate", "").trim();
        List<JsonObject> sales = q.store().where("sales", "sh_si_code", q.siCode());
        sales.sort(Comparator.comparing((JsonObject o) -> J.s(o, "selldate") + " " + J.s(o, "selltime")).reversed());
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject sale : sales) {
            if (has(sale, "sh_number", number) && J.s(sale, "selldate").startsWith(date)) {
                rows.add(J.obj("sh_number", J.s(sale, "sh_number"), "selldate", day(J.s(sale, "selldate")),
                        "selltime", J.s(sale, "selltime"), "sellamount", J.i(sale, "sellamount"),
                        "totalmoney", money(J.d(sale, "totalmoney")),
                        "sh_state", J.s(sale, "sh_state").isEmpty() ? "0" : J.s(sale, "sh_state")));
            }
        }
        return rows;
    }

    /** The sale of this store with the number (param `number`). */
    private static JsonObject sale(Req q) {
        String number = q.get("number", "").trim();
        for (JsonObject sale : q.store().where("sales", "sh_number", number)) {
            if (J.s(sale, "sh_si_code").equals(q.siCode())) {
                return sale;
            }
        }
        throw new Oops("未找到该销售单");
    }

    private static JsonObject saleDetail(Store s, JsonObject sale) {
        JsonObject info = J.obj("sh_number", J.s(sale, "sh_number"),
                "selldate", (day(J.s(sale, "selldate")) + " " + J.s(sale, "selltime")).trim(),
                "sellamount", String.valueOf(J.i(sale, "sellamount")), "totalmoney", money(J.d(sale, "totalmoney")));
        for (String k : TENDERS) {
            info.addProperty(k, J.d(sale, k));
        }
        List<JsonObject> lines = new ArrayList<JsonObject>();
        for (JsonObject l : s.where("sale_lines", "shl_number", J.s(sale, "sh_number"))) {
            lines.add(lineRow(s, l, J.i(l, "shl_amount")));
        }
        return J.obj("shopinfo", info, "prolist", lines);
    }

    /** A sale line as ReturnOfGoodsBean: codes, names, unit price and a quantity, all text. */
    private static JsonObject lineRow(Store s, JsonObject l, int amount) {
        JsonObject sku = lineSku(s, l);
        JsonObject p = Views.product(s, J.s(sku, "pi_no"));
        JsonObject row = J.obj("shl_number", J.s(l, "shl_number"), "shl_pi_code", J.s(l, "shl_pi_code"),
                "pi_name", J.s(p, "pi_name"), "pi_imgpath", J.s(p, "pi_imgpath"),
                "shl_rebateprice", money(J.d(l, "shl_rebateprice")), "shl_amount", String.valueOf(amount));
        return J.merge(row, Views.skuNames(s, sku));
    }

    private static JsonObject lineSku(Store s, JsonObject l) {
        JsonObject k = Views.sku(s, J.s(l, "shl_pi_code"));
        return k != null ? k : J.obj("pi_no", J.s(l, "shl_pi_no"), "cr_code", J.s(l, "shl_cr_code"),
                "sz_code", J.s(l, "shl_sz_code"), "bs_code", J.s(l, "shl_bs_code"));
    }

    private static String receipt(Store s, JsonObject sale) {
        StringBuilder b = new StringBuilder();
        b.append(Views.storeName(s, J.s(sale, "sh_si_code"))).append('\n');
        b.append("单号：").append(J.s(sale, "sh_number")).append('\n');
        b.append("日期：").append(day(J.s(sale, "selldate"))).append(' ').append(J.s(sale, "selltime")).append('\n');
        for (JsonObject l : s.where("sale_lines", "shl_number", J.s(sale, "sh_number"))) {
            JsonObject row = lineRow(s, l, J.i(l, "shl_amount"));
            b.append(J.s(row, "pi_name")).append(' ').append(J.s(row, "shl_pi_code")).append(" x").append(J.s(row, "shl_amount"))
                    .append(" ¥").append(J.s(row, "shl_rebateprice")).append('\n');
        }
        b.append("合计：").append(J.i(sale, "sellamount")).append("件 ¥").append(money(J.d(sale, "totalmoney"))).append('\n');
        b.append("实付：¥").append(money(J.d(sale, "paymoney"))).append('\n');
        JsonObject emp = Views.employeeByCode(s, J.s(sale, "sh_emp_code"));
        b.append("导购：").append(J.s(emp, "emp_name"));
        return b.toString();
    }

    // ---- unpaid orders (receptions handed to the cashier, state "ordered") ---------------------

    private static List<JsonObject> unpaidRows(Req q) {
        String cardId = q.get("cardId", "").trim();
        String date = q.get("sellDate", "").trim();
        List<JsonObject> orders = q.store().where("receptions", o -> "ordered".equals(J.s(o, "state"))
                && J.s(o, "si_code").equals(q.siCode()) && has(o, "cardid", cardId) && J.s(o, "orderdate").startsWith(date));
        orders.sort(Comparator.comparing((JsonObject o) -> J.s(o, "orderdate") + " " + J.s(o, "ordertime")).reversed());
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject o : orders) {
            double[] t = totals(q.store(), o);
            rows.add(J.obj("cardid", J.s(o, "cardid"), "orderdate", day(J.s(o, "orderdate")), "ordertime", J.s(o, "ordertime"),
                    "sellamount", (int) t[0], "sellmoney", money(t[1] - J.d(o, "rlmoney"))));
        }
        return rows;
    }

    private static JsonObject unpaid(Req q) {
        JsonObject o = q.store().find("receptions", "cardid", q.get("cardId", "").trim());
        if (o == null || !"ordered".equals(J.s(o, "state")) || !J.s(o, "si_code").equals(q.siCode())) {
            throw new Oops("未找到该待付款订单");
        }
        return o;
    }

    /** {items, money} of an order's cart. */
    private static double[] totals(Store s, JsonObject order) {
        double[] t = new double[2];
        for (JsonObject c : s.where("cart_items", "cardid", J.s(order, "cardid"))) {
            t[0] += J.i(c, "sc_amount");
            t[1] += J.i(c, "sc_amount") * J.d(c, "sc_price");
        }
        return t;
    }

    private static JsonObject unpaidDetail(Store s, JsonObject o) {
        double[] t = totals(s, o);
        JsonObject info = J.obj("cardid", J.s(o, "cardid"),
                "orderdate", (day(J.s(o, "orderdate")) + " " + J.s(o, "ordertime")).trim(),
                "sellamount", String.valueOf((int) t[0]), "totalmoney", money(t[1]));
        for (String k : TENDERS) {
            info.addProperty(k, 0.0);
        }
        info.addProperty("mlmoney", J.d(o, "rlmoney"));
        info.addProperty("paymoney", J.money(t[1] - J.d(o, "rlmoney")));
        List<JsonObject> lines = new ArrayList<JsonObject>();
        for (JsonObject c : s.where("cart_items", "cardid", J.s(o, "cardid"))) {
            JsonObject sku = Views.sku(s, J.s(c, "so_code"));
            if (sku == null) {
                sku = J.obj("pi_no", J.s(c, "sc_pi_no"), "cr_code", J.s(c, "sc_cr_code"), "sz_code", J.s(c, "sc_sz_code"),
                        "bs_code", J.s(c, "sc_bs_code"));
            }
            JsonObject p = Views.product(s, J.s(sku, "pi_no"));
            JsonObject names = Views.skuNames(s, sku);
            lines.add(J.obj("proimg", J.s(p, "pi_imgpath"), "sc_pi_name", J.s(p, "pi_name"), "sc_pi_code", J.s(c, "so_code"),
                    "sc_cr_name", J.s(names, "cr_name"), "sc_sz_name", J.s(names, "sz_name"), "sc_bs_name", J.s(names, "bs_name"),
                    "sc_price", money(J.d(c, "sc_price")), "sc_amount", String.valueOf(J.i(c, "sc_amount"))));
        }
        return J.obj("orderinfo", info, "prolist", lines);
    }

    // ---- returns -------------------------------------------------------------------------------

    /** The lines still returnable (quantity less what was returned) and the discounts not yet given back. */
    private static JsonObject returnable(Store s, JsonObject sale) {
        List<JsonObject> lines = new ArrayList<JsonObject>();
        for (JsonObject l : s.where("sale_lines", "shl_number", J.s(sale, "sh_number"))) {
            int left = J.i(l, "shl_amount") - J.i(l, "shl_return_amount");
            if (left > 0) {
                lines.add(lineRow(s, l, left));
            }
        }
        JsonObject off = new JsonObject();
        for (String k : RETURN_TENDERS) {
            double used = 0;
            for (JsonObject ret : s.where("returns", "sh_number", J.s(sale, "sh_number"))) {
                used += J.d(ret, k);
            }
            off.addProperty(k, J.money(Math.max(0, J.d(sale, k) - used)));
        }
        return J.obj("youhuiinfo", off, "prolist", lines);
    }

    private static Reply salesReturn(Req q, JsonObject sale) {
        Store s = q.store();
        List<String> codes = q.list("piCodes");
        List<String> amounts = q.list("amounts");
        if (codes.isEmpty() || codes.size() != amounts.size()) {
            throw new Oops("请选择要退货的商品");
        }
        List<JsonObject> lines = new ArrayList<JsonObject>();
        for (int i = 0; i < codes.size(); i++) {
            JsonObject line = null;
            for (JsonObject l : s.where("sale_lines", "shl_number", J.s(sale, "sh_number"))) {
                if (codes.get(i).equals(J.s(l, "shl_pi_code")) && line == null) {
                    line = l;
                }
            }
            int n = J.toInt(amounts.get(i), 0);
            if (line == null || n <= 0 || n > J.i(line, "shl_amount") - J.i(line, "shl_return_amount")) {
                throw new Oops("退货数量超过可退数量：" + codes.get(i));
            }
            lines.add(line);
        }
        for (int i = 0; i < lines.size(); i++) {
            JsonObject l = lines.get(i);
            int n = J.toInt(amounts.get(i), 0);
            l.addProperty("shl_return_amount", J.i(l, "shl_return_amount") + n);
            if (J.i(l, "shl_return_amount") >= J.i(l, "shl_amount")) {
                l.addProperty("shl_state", "1");
            }
            JsonObject sku = Views.sku(s, codes.get(i));
            if (sku != null) {
                Views.addStock(sku, J.s(sale, "sh_si_code"), n);
            }
        }
        boolean all = true;
        for (JsonObject l : s.where("sale_lines", "shl_number", J.s(sale, "sh_number"))) {
            all &= J.i(l, "shl_return_amount") >= J.i(l, "shl_amount");
        }
        if (all) {
            sale.addProperty("sh_state", "1");
        }
        double back = J.money(q.getDouble("returnMoney", 0));
        JsonObject m = Views.member(s, J.s(sale, "mi_id"));
        if (m != null && J.i(sale, "mi_id") > 0) {
            m.addProperty("mi_totalmoney", J.money(Math.max(0, J.d(m, "mi_totalmoney") - back)));
        }
        JsonObject ret = J.obj("sh_number", J.s(sale, "sh_number"), "piCodes", J.join(codes, ","),
                "amounts", J.join(amounts, ","), "returnMoney", back, "remark", q.get("remark", ""),
                "reason", q.get("reason", ""), "emp_code", q.empCode(), "si_code", q.siCode(), "re_date", s.now());
        for (String k : RETURN_TENDERS) {
            ret.addProperty(k, q.getDouble(k, 0));
        }
        s.add("returns", "re_id", ret);
        return Reply.ok("退货成功", null);
    }

    // ---- small helpers -------------------------------------------------------------------------

    /** True when the field contains the text (ignoring case); an empty text matches. */
    private static boolean has(JsonObject row, String key, String text) {
        return J.s(row, key).toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT));
    }

    private static JsonArray copy(JsonObject o, String key) {
        return J.has(o, key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key).deepCopy() : new JsonArray();
    }

    private static String day(String date) {
        return date.length() > 10 ? date.substring(0, 10) : date;
    }

    private static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }
}
