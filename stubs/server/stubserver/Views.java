// Part of the stand-in for the app's RXAPI backend (test code, not shipped with the app).
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Lookups and projections over the seed's collections that several areas share (employee, member
 * row, product row, stock). Each returns new objects (copies) unless it says "live".
 */
public final class Views {

    /** Enterprise settings that the employee object (MemberInfoBean) carries. */
    private static final String[] EMP_SETTINGS = {"bes_concentrate_isable", "st_no_stock_sale",
            "bes_points_to_xd_ratio", "runoffday", "consumeday", "st_useupmoney"};

    private Views() {
    }

    // ---- employees ----------------------------------------------------------------------------

    /** The employee as /smart/my/queryEmpInfoById answers it (MemberInfoBean): the row without the password, plus settings. */
    public static JsonObject employee(Store s, JsonObject emp) {
        JsonObject o = J.without(emp, "emp_pwd");
        String sex = J.s(emp, "emp_sex");
        if (sex.equals("男") || sex.equals("女")) {
            o.addProperty("emp_sex", sex.equals("男") ? "M" : "F");    // the app reads the code; /updateEmp sends the label
        }
        JsonObject ent = s.one("enterprise");
        for (String k : EMP_SETTINGS) {
            if (ent.has(k)) {
                o.add(k, ent.get(k).deepCopy());
            }
        }
        if (s.one("guide_set").has("bgs_zsz_is_used")) {
            o.add("bgs_zsz_is_used", s.one("guide_set").get("bgs_zsz_is_used").deepCopy());
        }
        o.addProperty("emp_si_name", storeName(s, J.s(emp, "emp_si_code")));
        JsonObject g = grade(s, emp);
        if (g != null) {
            o.addProperty("eps_name", J.s(g, "eps_name"));
        }
        return o;
    }

    /** The employee's grade row (grades: highest min_points ≤ emp_last_points, the points the app grades on), or null. */
    public static JsonObject grade(Store s, JsonObject emp) {
        JsonObject best = null;
        int points = J.i(emp, "emp_last_points");
        for (JsonObject g : s.all("grades")) {
            if (J.i(g, "min_points") <= points && (best == null || J.i(g, "min_points") > J.i(best, "min_points"))) {
                best = g;
            }
        }
        return best;
    }

    /** The live employee row of this code, or null. */
    public static JsonObject employeeByCode(Store s, String empCode) {
        return s.find("employees", "emp_code", empCode);
    }

    public static String storeName(Store s, String siCode) {
        JsonObject st = s.find("stores", "si_code", siCode);
        return st == null ? "" : J.s(st, "si_name");
    }

    // ---- members ------------------------------------------------------------------------------

    /** The live member row by mi_id, or null. */
    public static JsonObject member(Store s, Object miId) {
        return miId == null ? null : s.find("members", "mi_id", miId);
    }

    /** The live member row by mi_cardcode, or null. */
    public static JsonObject memberByCard(Store s, String cardCode) {
        return cardCode == null || cardCode.isEmpty() ? null : s.find("members", "mi_cardcode", cardCode);
    }

    /** The live member row whose mobile or card code is the text, or null. */
    public static JsonObject memberByMobileOrCard(Store s, String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        JsonObject m = s.find("members", "mi_mobile", text.trim());
        return m != null ? m : memberByCard(s, text.trim());
    }

    /** The member type row (mt_code, mt_name, mt_integraltomoney, mt_distinctcount…), or null. */
    public static JsonObject memberType(Store s, String mtCode) {
        return s.find("member_types", "mt_code", mtCode);
    }

    /** Distinct tag names of a member (member_tags by card code), in order of adding. */
    public static List<String> tags(Store s, String cardCode) {
        Set<String> out = new LinkedHashSet<String>();
        for (JsonObject t : s.where("member_tags", "vmt_cardcode", cardCode)) {
            out.add(J.s(t, "vmt_tag_name"));
        }
        return new ArrayList<String>(out);
    }

    /**
     * A member as the app's member lists read it (VisitDataBean, searchbean.MemberBean, VipBean
     * basics): the member row plus mt_name, userimg and the tags joined three ways — tag (","),
     * tag_name and tagname ("、").
     */
    public static JsonObject memberRow(Store s, JsonObject m) {
        JsonObject o = m.deepCopy();
        JsonObject mt = memberType(s, J.s(m, "mi_mt_code"));
        o.addProperty("mt_name", mt == null ? "" : J.s(mt, "mt_name"));
        o.addProperty("userimg", J.s(m, "mi_header_img_path"));
        List<String> tags = tags(s, J.s(m, "mi_cardcode"));
        o.addProperty("tag", J.join(tags, ","));
        o.addProperty("tag_name", J.join(tags, "、"));
        o.addProperty("tagname", J.join(tags, "、"));
        return o;
    }

    // ---- products and stock -------------------------------------------------------------------

    /** The live product row by pi_no, or null. */
    public static JsonObject product(Store s, String piNo) {
        return piNo == null ? null : s.find("products", "pi_no", piNo);
    }

    /** The live SKU row by so_code (pi_no + cr_code + sz_code [+ bs_code]), or null. */
    public static JsonObject sku(Store s, String soCode) {
        return soCode == null ? null : s.find("skus", "so_code", soCode);
    }

    /** The live SKU row of a product's colour/size/cup (bsCode null or "" for non-bra items), or null. */
    public static JsonObject sku(Store s, String piNo, String crCode, String szCode, String bsCode) {
        return sku(s, piNo + crCode + szCode + (bsCode == null ? "" : bsCode));
    }

    public static JsonObject skuByBarcode(Store s, String barcode) {
        return barcode == null ? null : s.find("skus", "barcode", barcode.trim());
    }

    /** Stock of a SKU in a store or depot (si_code). */
    public static int stock(JsonObject sku, String siCode) {
        return J.i(J.o(sku, "stock"), siCode);
    }

    /** Changes the stock of a SKU in a store or depot by delta (may go below 0). */
    public static void addStock(JsonObject sku, String siCode, int delta) {
        JsonObject st = J.o(sku, "stock");
        if (st == null) {
            st = new JsonObject();
            sku.add("stock", st);
        }
        st.addProperty(siCode, J.i(st, siCode) + delta);
    }

    /** Total stock of a product in a store (sum over its SKUs). */
    public static int productStock(Store s, String piNo, String siCode) {
        int n = 0;
        for (JsonObject k : s.where("skus", "pi_no", piNo)) {
            n += stock(k, siCode);
        }
        return n;
    }

    /** A product as the product lists read it (QRBean): product fields plus amount (stock in siCode, int), diamount (same, text) and imgpath. */
    public static JsonObject productRow(Store s, JsonObject p, String siCode) {
        JsonObject o = J.without(p, "colors", "sizes", "brasizes");
        int amount = productStock(s, J.s(p, "pi_no"), siCode);
        o.addProperty("amount", amount);
        o.addProperty("diamount", String.valueOf(amount));
        o.addProperty("imgpath", J.s(p, "pi_imgpath"));
        return o;
    }

    /** The colour, size and cup names of a SKU: {cr_name, sz_name, bs_name} ("" when absent). */
    public static JsonObject skuNames(Store s, JsonObject sku) {
        JsonObject p = product(s, J.s(sku, "pi_no"));
        return J.obj("cr_name", name(p, "colors", "cr_code", J.s(sku, "cr_code"), "cr_name"),
                "sz_name", name(p, "sizes", "sz_code", J.s(sku, "sz_code"), "sz_name"),
                "bs_name", name(p, "brasizes", "bs_code", J.s(sku, "bs_code"), "bs_name"));
    }

    private static String name(JsonObject p, String list, String codeKey, String code, String nameKey) {
        if (p == null || code.isEmpty()) {
            return "";
        }
        for (JsonObject row : J.list(J.a(p, list))) {
            if (code.equals(J.s(row, codeKey))) {
                return J.s(row, nameKey);
            }
        }
        return code;
    }
}
