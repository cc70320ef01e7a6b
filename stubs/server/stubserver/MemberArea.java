// Part of the stand-in for the app's RXAPI backend (test code, not shipped with the app).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Members: my members, member levels, register / edit a member (+ avatar, body measurements),
 * member detail, portrait (summary, purchases, recommendations, fitting room), coupons, tags
 * (add / delete own only, counts, feature analysis), groups (custom and smart), remarks with a
 * reminder date (the to-do reminders of HomeArea read the same `remarks` rows), recommended customers.
 * "My members" are the members whose owner (mi_emp_code) is the logged-in employee.
 */
public final class MemberArea implements Area {

    private static final String[][] DIMENSIONS = {{"miHeight", "mi_height"}, {"miBodyWeight", "mi_bodyweight"},
            {"miBloodType", "mi_bloodtype"}, {"miBust", "mi_bust"}, {"miWaist", "mi_waist"}, {"miHips", "mi_hips"},
            {"miFootType", "mi_foottype"}, {"miSize", "mi_size"}};
    private static final String[] SORT_KEYS = {"mi_date", "mi_totalmoney", "mi_times", "mi_lastbuydate", "mi_vistdate"};

    /** A refusal: answered as {"code":"1","msg":…}. */
    private static final class Oops extends RuntimeException {
        Oops(String msg) {
            super(msg);
        }
    }

    @Override
    public void register(Router r) {
        // members
        on(r, "/smart/my/member/queryMyMemberList", q -> Reply.pageArray(rows(q.store(), sorted(q, search(myMembers(q),
                q.get("searchCondition", "").trim()))), q.pageIndex()));
        on(r, "/smart/my/member/queryMemberTypeList", q -> Reply.ok(memberTypes(q.store())));
        on(r, "/smart/my/queryEmpCateList", q -> Reply.ok(memberTypes(q.store())));
        on(r, "/smart/receive/regMemberNew", q -> Reply.ok("会员注册成功", J.i(register(q), "mi_id")));
        on(r, "/smart/receive/updateVipHeadImg", q -> {
            JsonObject m = member(q);
            Req.Upload u = q.file("headImg") != null ? q.file("headImg") : q.file();
            if (u == null || u.size == 0) {
                throw new Oops("请选择头像图片");
            }
            m.addProperty("mi_header_img_path", u.url);
            return Reply.ok("上传成功", u.url);
        });
        on(r, "/smart/receive/updateMemberInfo", q -> {
            update(q, member(q));
            return Reply.ok("修改成功", null);
        });
        on(r, "/smart/query/queryVipMemberById", q -> Reply.ok(detail(q.store(), member(q))));
        on(r, "/smart/query/queryVipDimensional", q -> {
            JsonObject m = member(q);
            JsonObject o = J.obj("mi_name", J.s(m, "mi_name"));
            for (String[] d : DIMENSIONS) {
                o.addProperty(d[1], J.s(m, d[1]));
            }
            return Reply.ok(o);
        });
        on(r, "/smart/query/updateVipDimensional", q -> {
            JsonObject m = member(q);
            for (String[] d : DIMENSIONS) {
                if (q.has(d[0])) {
                    m.addProperty(d[1], q.get(d[0]).trim());
                }
            }
            return Reply.ok("保存成功", null);
        });
        // portrait
        on(r, "/smart/query/member/queryMemberShopSnapList", q -> Reply.ok(portrait(q.store(), member(q))));
        on(r, "/smart/query/member/queryMemberBuyList", q -> Reply.pageArray(buyList(q.store(), member(q)), q.pageIndex()));
        on(r, "/smart/query/member/queryMemberRecommendList", q -> Reply.pageArray(recommend(q, member(q)), q.pageIndex()));
        on(r, "/smart/query/member/queryMemberDressroomList", q -> Reply.pageArray(dressList(q.store(), member(q)), q.pageIndex()));
        on(r, "/smart/query/queryVipDZQAndYHQ", q -> {
            JsonObject m = member(q);
            return Reply.ok(J.obj("yhqlist", coupons(q.store(), m), "dzqlist", vouchers(q.store(), m)));
        });
        // tags
        on(r, "/smart/query/membertag/queryMemberTagList", q -> Reply.ok(J.obj("tagselectlist",
                q.store().where("member_tags", "vmt_cardcode", J.s(member(q), "mi_cardcode")), "taglist", usualTags(q.store()))));
        on(r, "/smart/query/membertag/addMemberTag", q -> {
            JsonObject m = member(q);
            String name = q.get("tagName", "").trim();
            if (name.isEmpty()) {
                throw new Oops("请输入标签名称");
            }
            if (Views.tags(q.store(), J.s(m, "mi_cardcode")).contains(name)) {
                throw new Oops("该会员已有此标签");
            }
            q.store().add("member_tags", "vmt_id", J.obj("vmt_cardcode", J.s(m, "mi_cardcode"), "vmt_tag_name", name,
                    "vmt_emp_code", q.empCode(), "vmt_emp_name", J.s(q.emp(), "emp_name")));
            return Reply.ok("添加标签成功", null);
        });
        on(r, "/smart/query/membertag/delMemberTag", q -> {
            JsonObject t = own(q, q.store().find("member_tags", "vmt_id", q.get("vmt_id", "")), "vmt_emp_code", "标签");
            q.store().remove("member_tags", t);
            return Reply.ok("删除标签成功", null);
        });
        on(r, "/smart/my/member/queryMemberTags", q -> Reply.ok(tagCounts(q)));
        on(r, "/smart/my/member/queryTagsFeatureAnalysis", q -> {
            List<JsonObject> all = myMembers(q);
            List<JsonObject> tagged = withTags(q.store(), all, q.get("tags", ""));
            return Reply.ok(J.obj("totalcount", String.valueOf(all.size()), "tagtotalcount", String.valueOf(tagged.size()),
                    "totalmoney", money(spend(all)), "tagtotalmoney", money(spend(tagged))));
        });
        on(r, "/smart/my/member/queryMyMemberByTagsList", q -> Reply.pageArray(rows(q.store(),
                withTags(q.store(), myMembers(q), q.get("tags", ""))), q.pageIndex()));
        on(r, "/smart/my/member/queryMyVipsSaleMoneyByYear", q -> Reply.ok(keyMembers(q)));
        // groups
        on(r, "/smart/my/member/queryMyMemberGroupList", q -> Reply.ok(groups(q, false)));
        on(r, "/smart/my/member/querydefinedGroupList", q -> Reply.ok(groups(q, true)));
        on(r, "/smart/my/member/addNewMemberGroup", q -> Reply.ok("新建分组成功",
                String.valueOf(J.i(newGroup(q, "0", null), "mg_id"))));
        on(r, "/smart/my/member/updateMyMemberGroupName", q -> {
            JsonObject g = group(q, q.get("mg_id"));
            g.addProperty("mg_name", groupName(q, q.get("mg_name"), g));
            return Reply.ok("修改成功", null);
        });
        on(r, "/smart/my/member/delMyMemberGroup", q -> {
            q.store().remove("groups", group(q, q.get("mg_id")));
            return Reply.ok("删除分组成功", null);
        });
        on(r, "/smart/my/member/queryMemberGroupDetailList", q -> Reply.page(rows(q.store(),
                groupMembers(q, group(q, q.get("mg_id")))), q.pageIndex()));
        on(r, "/smart/my/member/delMyGroupMember", q -> {
            JsonArray cards = J.a(custom(group(q, q.get("mg_id"))), "members");
            for (int i = cards.size() - 1; i >= 0; i--) {
                if (cards.get(i).getAsString().equals(q.get("cardCode", ""))) {
                    cards.remove(i);
                }
            }
            return Reply.ok("移出分组成功", null);
        });
        on(r, "/smart/my/member/addMemberGroupCustom", q -> {
            JsonObject g = custom(group(q, q.get("mgId")));
            for (String card : q.list("cardCodes")) {
                join(q, g, card);
            }
            return Reply.ok("添加会员成功", null);
        });
        on(r, "/smart/my/member/addMemberCustomGroup", q -> {
            List<JsonObject> gs = new ArrayList<JsonObject>();
            for (String id : q.list("mgIds")) {
                gs.add(custom(group(q, id)));
            }
            if (gs.isEmpty()) {
                throw new Oops("请选择分组");
            }
            for (JsonObject g : gs) {
                join(q, g, q.get("cardCode", ""));
            }
            return Reply.ok("移动分组成功", null);
        });
        on(r, "/smart/my/member/addMemberGroupSmart", q -> Reply.ok("新建智能分组成功",
                String.valueOf(J.i(newGroup(q, "1", where(q)), "mg_id"))));
        // remarks
        on(r, "/smart/query/vipRemark", q -> {
            JsonObject m = member(q);
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject rm : remarks(q.store(), m)) {
                rows.add(J.merge(rm.deepCopy(), J.pick(Views.memberRow(q.store(), m), "mi_name", "mi_header_img_path", "mt_name")));
            }
            return Reply.ok(rows);
        });
        on(r, "/smart/dealtWith/addVipRemark", q -> {
            JsonObject m = member(q);
            String text = q.get("vipRemark", "").trim();
            if (text.isEmpty()) {
                throw new Oops("请输入备注内容");
            }
            q.store().add("remarks", "vmr_id", J.obj("mi_id", J.i(m, "mi_id"), "vmr_remark", text,
                    "vmr_reminddate", q.get("remindDate", "").trim(), "vmr_sysdate", q.store().now(),
                    "vmr_emp_code", q.empCode(), "vmr_emp_name", J.s(q.emp(), "emp_name")));
            return Reply.ok("添加备注成功", null);
        });
        on(r, "/smart/dealtWith/delVipRemark", q -> {
            q.store().remove("remarks", own(q, q.store().find("remarks", "vmr_id", q.get("vmrId", "")), "vmr_emp_code", "备注"));
            return Reply.ok("删除备注成功", null);
        });
        // recommended customers
        on(r, "/smart/My/appsVipRecommend", q -> Reply.ok(J.obj(
                "nnum", String.valueOf(recommendations(q, "0").size()), "ynum", String.valueOf(recommendations(q, "1").size()))));
        on(r, "/smart/My/appsQueryVipRecommenddata", q -> {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject b : recommendations(q, q.get("status", "0"))) {
                JsonObject m = Views.member(q.store(), J.s(b, "mi_id"));
                if (m != null) {
                    rows.add(J.merge(Views.memberRow(q.store(), m), J.pick(b, "brv_id", "us_name", "brv_sysdate", "brv_desc")));
                }
            }
            return Reply.pageArray(rows, q.pageIndex());
        });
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

    // ---- members -------------------------------------------------------------------------------

    /** The member of the request: by miId, else by cardCode. */
    private static JsonObject member(Req q) {
        JsonObject m = Views.member(q.store(), q.get("miId", "").trim());
        if (m == null) {
            m = Views.memberByCard(q.store(), q.get("cardCode", "").trim());
        }
        if (m == null) {
            throw new Oops("会员不存在");
        }
        return m;
    }

    private static List<JsonObject> myMembers(Req q) {
        return q.store().where("members", "mi_emp_code", q.empCode());
    }

    private static List<JsonObject> search(List<JsonObject> members, String text) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject m : members) {
            if (has(m, "mi_name", text) || has(m, "mi_mobile", text) || has(m, "mi_cardcode", text)) {
                out.add(m);
            }
        }
        return out;
    }

    /** Sorted by orderBy (mi_date by default) in order (desc by default); numbers as numbers, dates as text. */
    private static List<JsonObject> sorted(Req q, List<JsonObject> members) {
        String by = q.get("orderBy", "mi_date");
        if (!Arrays.asList(SORT_KEYS).contains(by)) {
            by = "mi_date";
        }
        final String key = by;
        Comparator<JsonObject> c = key.equals("mi_totalmoney") || key.equals("mi_times")
                ? Comparator.comparingDouble((JsonObject m) -> J.d(m, key))
                : Comparator.comparing((JsonObject m) -> J.s(m, key));
        c = c.thenComparingInt(m -> J.i(m, "mi_id"));
        members.sort("asc".equals(q.get("order")) ? c : c.reversed());
        return members;
    }

    private static List<JsonObject> rows(Store s, List<JsonObject> members) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject m : members) {
            out.add(Views.memberRow(s, m));
        }
        return out;
    }

    private static List<JsonObject> memberTypes(Store s) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject t : s.all("member_types")) {
            out.add(J.pick(t, "mt_code", "mt_name", "mt_integral"));
        }
        return out;
    }

    private static JsonObject register(Req q) {
        Store s = q.store();
        String card = q.get("cardCode", "").trim();
        String name = q.get("name", "").trim();
        if (card.isEmpty() || name.isEmpty()) {
            throw new Oops(card.isEmpty() ? "请输入会员卡号" : "请输入会员姓名");
        }
        if (Views.memberByCard(s, card) != null) {
            throw new Oops("该会员卡号已存在");
        }
        String mobile = mobile(q, null);
        String mt = q.get("mtCode", "01").trim();
        if (Views.memberType(s, mt) == null) {
            throw new Oops("会员类型不存在");
        }
        JsonObject m = J.obj("mi_cardcode", card, "mi_name", name, "mi_mobile", mobile, "mi_sex", q.get("gender", ""),
                "mi_birthday", q.get("birthday", ""), "mi_mt_code", mt, "mi_header_img_path", "", "mi_date", s.today(),
                "mi_sysdate", s.now(), "mi_state", "1", "mi_ei_id", J.i(q.emp(), "emp_ei_id"), "mi_si_code", q.siCode(),
                "mi_emp_code", q.empCode(), "mi_totalmoney", 0.0, "mi_times", 0, "mi_lastbuydate", "", "mi_lastmoney", 0.0,
                "mi_lastpoints", 0, "rxuc_balance", 0.0, "wx_id", "", "mi_is_star", "1", "mi_remark", q.get("remark", "").trim(),
                "sourceTel", q.get("sourceTel", "").trim(), "mi_vistdate", "", "reg_cardid", q.get("cardId", ""));
        for (String[] d : DIMENSIONS) {
            m.addProperty(d[1], "");
        }
        return s.add("members", "mi_id", m);
    }

    private static void update(Req q, JsonObject m) {
        if (q.has("name")) {
            if (q.get("name").trim().isEmpty()) {
                throw new Oops("请输入会员姓名");
            }
            m.addProperty("mi_name", q.get("name").trim());
        }
        if (q.has("mobile")) {
            m.addProperty("mi_mobile", mobile(q, m));
        }
        if (!q.get("mtCode", "").isEmpty()) {
            if (Views.memberType(q.store(), q.get("mtCode")) == null) {
                throw new Oops("会员类型不存在");
            }
            m.addProperty("mi_mt_code", q.get("mtCode"));
        }
        String[][] plain = {{"gender", "mi_sex"}, {"birthday", "mi_birthday"}, {"remark", "mi_remark"}};
        for (String[] p : plain) {
            if (q.has(p[0])) {
                m.addProperty(p[1], q.get(p[0]).trim());
            }
        }
    }

    /** The mobile of the request: 11 digits, not used by another member. */
    private static String mobile(Req q, JsonObject self) {
        String mobile = q.get("mobile", "").trim();
        if (!mobile.matches("1\\d{10}")) {
            throw new Oops("请输入正确的手机号");
        }
        JsonObject other = q.store().find("members", "mi_mobile", mobile);
        if (other != null && other != self) {
            throw new Oops("该手机号已注册会员");
        }
        return mobile;
    }

    /** Member detail: the member row (+ level name and discount), the latest remark and visit, coupons held. */
    private static JsonObject detail(Store s, JsonObject m) {
        JsonObject vip = Views.memberRow(s, m);
        JsonObject mt = Views.memberType(s, J.s(m, "mi_mt_code"));
        vip.addProperty("mtname", J.s(mt, "mt_name"));
        vip.addProperty("mt_distinctcount", mt == null ? 1.0 : J.d(mt, "mt_distinctcount"));
        List<JsonObject> rs = remarks(s, m);
        List<JsonObject> visits = s.where("visits", "mi_id", J.s(m, "mi_id"));
        visits.sort(Comparator.comparing((JsonObject v) -> J.s(v, "vi_visitdate")).reversed());
        return J.obj("vip", vip, "vipremark", rs.isEmpty() ? null : rs.get(0).deepCopy(),
                "visitinfo", visits.isEmpty() ? null : visits.get(0).deepCopy(),
                "ydcount", coupons(s, m).size() + vouchers(s, m).size());
    }

    // ---- portrait ------------------------------------------------------------------------------

    /** The member's sales (by member id or card), newest first. */
    private static List<JsonObject> sales(Store s, JsonObject m) {
        List<JsonObject> out = s.where("sales", sale -> J.s(sale, "mi_id").equals(J.s(m, "mi_id"))
                || !J.s(sale, "mi_cardcode").isEmpty() && J.s(sale, "mi_cardcode").equals(J.s(m, "mi_cardcode")));
        out.sort(Comparator.comparing((JsonObject o) -> J.s(o, "selldate") + " " + J.s(o, "selltime")).reversed());
        return out;
    }

    private static JsonObject portrait(Store s, JsonObject m) {
        JsonObject o = J.pick(m, "mi_name", "mi_mobile", "mi_cardcode", "mi_si_code", "mi_mt_code", "mi_lastbuydate",
                "mi_date", "mi_header_img_path");
        o.addProperty("mi_times", J.i(m, "mi_times"));
        o.addProperty("mi_consumetimes", J.i(m, "mi_times"));
        o.addProperty("mi_totalmoney", J.d(m, "mi_totalmoney"));
        o.addProperty("mi_lastmoney", J.d(m, "mi_lastmoney"));
        o.addProperty("si_name", Views.storeName(s, J.s(m, "mi_si_code")));
        o.addProperty("mt_name", J.s(Views.memberType(s, J.s(m, "mi_mt_code")), "mt_name"));
        o.addProperty("tag", J.join(Views.tags(s, J.s(m, "mi_cardcode")), ","));
        int items = 0;
        double spent = 0;
        for (JsonObject sale : sales(s, m)) {
            for (JsonObject l : s.where("sale_lines", "shl_number", J.s(sale, "sh_number"))) {
                int n = J.i(l, "shl_amount") - J.i(l, "shl_return_amount");
                items += n;
                spent += n * J.d(l, "shl_rebateprice");
            }
        }
        o.addProperty("totalamount", items);
        o.addProperty("avgunitprice", J.i(m, "mi_times") > 0 ? money(J.d(m, "mi_totalmoney") / J.i(m, "mi_times")) : "");
        o.addProperty("avgproeuctunitprice", items > 0 ? money(spent / items) : "");
        return o;
    }

    /** The member's purchased lines, newest first (MemberBuyBean type 1). */
    private static List<JsonObject> buyList(Store s, JsonObject m) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject sale : sales(s, m)) {
            String date = day(J.s(sale, "selldate"));
            String year = date.length() >= 4 ? date.substring(0, 4) : date;
            for (JsonObject l : s.where("sale_lines", "shl_number", J.s(sale, "sh_number"))) {
                JsonObject sku = lineSku(s, l);
                JsonObject p = Views.product(s, J.s(sku, "pi_no"));
                JsonObject row = J.obj("shl_number", J.s(sale, "sh_number"), "shl_selldate", date,
                        "shl_sellyear", year, "year", year,
                        "pi_imgpath", J.s(p, "pi_imgpath"), "shl_pi_no", J.s(sku, "pi_no"), "pi_name", J.s(p, "pi_name"),
                        "ct_name", J.s(p, "ct_name"), "bd_name", J.s(p, "bd_name"), "shl_retailmoney", J.d(l, "shl_retailmoney"),
                        "shl_rebatemoney", J.d(l, "shl_rebatemoney"), "shl_state", J.s(l, "shl_state"),
                        "sellamount", J.i(l, "shl_amount"), "si_name", Views.storeName(s, J.s(sale, "sh_si_code")),
                        "emp_name", J.s(Views.employeeByCode(s, J.s(sale, "sh_emp_code")), "emp_name"));
                rows.add(J.merge(row, Views.skuNames(s, sku)));
            }
        }
        return rows;
    }

    private static JsonObject lineSku(Store s, JsonObject l) {
        JsonObject k = Views.sku(s, J.s(l, "shl_pi_code"));
        return k != null ? k : J.obj("pi_no", J.s(l, "shl_pi_no"), "cr_code", J.s(l, "shl_cr_code"),
                "sz_code", J.s(l, "shl_sz_code"), "bs_code", J.s(l, "shl_bs_code"));
    }

    /**
     * Today's picks for the member (MemberBuyBean type 2): products in stock in the employee's store
     * that the member has not bought, those of the categories the member buys first, then by price.
     */
    private static List<JsonObject> recommend(Req q, JsonObject m) {
        Store s = q.store();
        Set<String> bought = new LinkedHashSet<String>();
        Set<String> cats = new LinkedHashSet<String>();
        for (JsonObject sale : sales(s, m)) {
            for (JsonObject l : s.where("sale_lines", "shl_number", J.s(sale, "sh_number"))) {
                JsonObject p = Views.product(s, J.s(lineSku(s, l), "pi_no"));
                bought.add(J.s(p, "pi_no"));
                cats.add(J.s(p, "pi_ct_code"));
            }
        }
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject p : s.all("products")) {
            int stock = Views.productStock(s, J.s(p, "pi_no"), q.siCode());
            if (stock > 0 && !bought.contains(J.s(p, "pi_no"))) {
                rows.add(J.obj("pi_imgpath", J.s(p, "pi_imgpath"), "shl_pi_no", J.s(p, "pi_no"), "pi_name", J.s(p, "pi_name"),
                        "ct_name", J.s(p, "ct_name"), "bd_name", J.s(p, "bd_name"), "pi_retailprice", J.d(p, "pi_retailprice"),
                        "so_amount", stock));
            }
        }
        rows.sort(Comparator.comparingInt((JsonObject o) -> cats.contains(J.s(Views.product(s, J.s(o, "shl_pi_no")),
                "pi_ct_code")) ? 0 : 1).thenComparingDouble(o -> -J.d(o, "pi_retailprice")));
        return rows;
    }

    /** The member's try-ons (dress_records by card, or by a reception bound to the member), newest first. */
    private static List<JsonObject> dressList(Store s, JsonObject m) {
        List<JsonObject> recs = s.where("dress_records", d -> {
            if (!J.s(d, "mi_cardcode").isEmpty()) {
                return J.s(d, "mi_cardcode").equals(J.s(m, "mi_cardcode"));
            }
            JsonObject rec = s.find("receptions", "cardid", J.s(d, "cardid"));
            return rec != null && J.s(rec, "mi_id").equals(J.s(m, "mi_id"));
        });
        recs.sort(Comparator.comparing((JsonObject d) -> J.s(d, "date")).reversed());
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject d : recs) {
            JsonObject sku = Views.sku(s, J.s(d, "dr_so_code"));
            if (sku == null) {
                sku = J.obj("pi_no", J.s(d, "dr_pi_no"), "cr_code", J.s(d, "dr_cr_code"), "sz_code", J.s(d, "dr_sz_code"),
                        "bs_code", J.s(d, "dr_bs_code"));
            }
            JsonObject p = Views.product(s, J.s(sku, "pi_no"));
            JsonObject names = Views.skuNames(s, sku);
            JsonObject fb = s.find("dress_feedback", "drf_id", J.s(d, "drf_id"));
            rows.add(J.obj("date", day(J.s(d, "date")), "pi_imgpath", J.s(p, "pi_imgpath"), "dr_pi_no", J.s(sku, "pi_no"),
                    "dr_pi_name", J.s(p, "pi_name"), "ct_name", J.s(p, "ct_name"), "dr_bd_name", J.s(p, "bd_name"),
                    "dr_cr_name", J.s(names, "cr_name"), "dr_sz_name", J.s(names, "sz_name"), "dr_bs_name", J.s(names, "bs_name"),
                    "dr_retailprice", J.d(p, "pi_retailprice"), "drf_name", J.s(fb, "drf_name")));
        }
        return rows;
    }

    /** Unused, unexpired coupons of the member: the grant merged with its definition. */
    private static List<JsonObject> coupons(Store s, JsonObject m) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject rc : s.where("member_coupons", "mi_id", J.s(m, "mi_id"))) {
            JsonObject oc = s.find("coupons", "oc_id", J.s(rc, "oc_id"));
            if (oc != null && "0".equals(J.s(rc, "rc_state")) && s.daysAgo(J.s(oc, "oc_enddate")) <= 0) {
                out.add(J.merge(oc.deepCopy(), J.pick(rc, "rc_id", "rc_state")));
            }
        }
        return out;
    }

    /** Unused, unexpired e-vouchers of the member, with both money spellings. */
    private static List<JsonObject> vouchers(Store s, JsonObject m) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject v : s.where("vouchers", "mi_id", J.s(m, "mi_id"))) {
            if (!"1".equals(J.s(v, "vdr_usedflg")) && s.daysAgo(J.s(v, "vdr_enddate")) <= 0) {
                JsonObject o = J.without(v, "mi_id");
                o.addProperty("vdr_monery", J.s(v, "vdr_money"));
                o.addProperty("vdr_usedmonery", J.s(v, "vdr_usedmoney"));
                out.add(o);
            }
        }
        return out;
    }

    // ---- tags ----------------------------------------------------------------------------------

    /** Frequently used tags: by how many members carry them, then the tag library. */
    private static List<JsonObject> usualTags(Store s) {
        Map<String, Integer> uses = new LinkedHashMap<String, Integer>();
        for (JsonObject t : s.all("member_tags")) {
            uses.put(J.s(t, "vmt_tag_name"), uses.containsKey(J.s(t, "vmt_tag_name")) ? uses.get(J.s(t, "vmt_tag_name")) + 1 : 1);
        }
        List<String> names = new ArrayList<String>(uses.keySet());
        names.sort(Comparator.comparingInt((String n) -> -uses.get(n)));
        for (JsonObject t : s.all("tag_library")) {
            if (!names.contains(J.s(t, "vmt_tag_name"))) {
                names.add(J.s(t, "vmt_tag_name"));
            }
        }
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (String n : names) {
            out.add(J.obj("vmt_id", 0, "vmt_tag_name", n));
        }
        return out;
    }

    /** Tags of my members with the number of members carrying each, most used first. */
    private static List<JsonObject> tagCounts(Req q) {
        Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
        for (JsonObject m : myMembers(q)) {
            for (String t : Views.tags(q.store(), J.s(m, "mi_cardcode"))) {
                counts.put(t, counts.containsKey(t) ? counts.get(t) + 1 : 1);
            }
        }
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            out.add(J.obj("vmt_tag_name", e.getKey(), "totalcount", String.valueOf(e.getValue())));
        }
        out.sort(Comparator.comparingInt((JsonObject o) -> -J.i(o, "totalcount")));
        return out;
    }

    /** The members carrying every one of the tags (a list split on , ， or 、). */
    private static List<JsonObject> withTags(Store s, List<JsonObject> members, String tags) {
        List<String> wanted = J.split(tags.replace('、', ','));
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject m : members) {
            if (Views.tags(s, J.s(m, "mi_cardcode")).containsAll(wanted)) {
                out.add(m);
            }
        }
        return out;
    }

    private static double spend(List<JsonObject> members) {
        double sum = 0;
        for (JsonObject m : members) {
            sum += J.d(m, "mi_totalmoney");
        }
        return sum;
    }

    /** My top `num` members by this month's spend, with this and last month's spend as numeric text and last month's rank. */
    private static List<JsonObject> keyMembers(Req q) {
        Store s = q.store();
        String month = s.today().substring(0, 7);
        String last = LocalDate.parse(s.today()).minusMonths(1).toString().substring(0, 7);
        Map<String, double[]> spent = new LinkedHashMap<String, double[]>();
        List<JsonObject> members = myMembers(q);
        for (JsonObject m : members) {
            spent.put(J.s(m, "mi_id"), new double[]{monthSpend(s, m, month), monthSpend(s, m, last)});
        }
        members.sort(Comparator.comparingDouble((JsonObject m) -> -spent.get(J.s(m, "mi_id"))[0]).thenComparingInt(m -> J.i(m, "mi_id")));
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject m : members.subList(0, Math.min(members.size(), Math.max(0, q.getInt("num", 10))))) {
            double[] d = spent.get(J.s(m, "mi_id"));
            int rank = 1;
            for (double[] o : spent.values()) {
                rank += o[1] > d[1] ? 1 : 0;
            }
            JsonObject row = Views.memberRow(s, m);
            row.addProperty("currmoney", J.moneyText(d[0]));
            row.addProperty("lastmoney", J.moneyText(d[1]));
            row.addProperty("lastnum", String.valueOf(rank));
            out.add(row);
        }
        return out;
    }

    /** The member's spend in a month (yyyy-MM): her sales of that month less what was refunded on them. */
    private static double monthSpend(Store s, JsonObject m, String month) {
        return MineArea.total(s, s.where("sales", x -> J.s(x, "mi_id").equals(J.s(m, "mi_id"))
                && MineArea.inPeriod(J.s(x, "selldate"), month, month)));
    }

    // ---- groups --------------------------------------------------------------------------------

    private static List<JsonObject> groups(Req q, boolean customOnly) {
        List<JsonObject> gs = q.store().where("groups", "mg_emp_code", q.empCode());
        gs.sort(Comparator.comparingInt((JsonObject g) -> J.i(g, "mg_order")).thenComparingInt(g -> J.i(g, "mg_id")));
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject g : gs) {
            boolean smart = "1".equals(J.s(g, "mg_type"));
            if (!customOnly || !smart) {
                out.add(J.obj("mg_id", J.s(g, "mg_id"), "mg_name", J.s(g, "mg_name"), "mg_type", smart ? "1" : "0",
                        "mg_order", J.s(g, "mg_order"), "mg_remark", J.s(g, "mg_remark"),
                        "mg_count", String.valueOf(groupMembers(q, g).size()), "mg_where", smart ? whereOf(g) : null));
            }
        }
        return out;
    }

    /** One of my groups by id. */
    private static JsonObject group(Req q, String id) {
        JsonObject g = q.store().find("groups", "mg_id", id == null ? "" : id.trim());
        if (g == null || !q.empCode().equals(J.s(g, "mg_emp_code"))) {
            throw new Oops("分组不存在");
        }
        return g;
    }

    private static JsonObject custom(JsonObject g) {
        if ("1".equals(J.s(g, "mg_type"))) {
            throw new Oops("智能分组的会员由条件决定，不能手动调整");
        }
        return g;
    }

    /** A custom group's members (existing ones, in order of adding), or my members meeting a smart group's conditions. */
    private static List<JsonObject> groupMembers(Req q, JsonObject g) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        if ("1".equals(J.s(g, "mg_type"))) {
            for (JsonObject m : myMembers(q)) {
                if (meets(q.store(), m, whereOf(g))) {
                    out.add(m);
                }
            }
        } else {
            for (String card : J.strings(J.a(g, "members"))) {
                JsonObject m = Views.memberByCard(q.store(), card);
                if (m != null) {
                    out.add(m);
                }
            }
        }
        return out;
    }

    private static void join(Req q, JsonObject g, String card) {
        if (Views.memberByCard(q.store(), card) == null) {
            throw new Oops("会员不存在：" + card);
        }
        if (!J.contains(J.a(g, "members"), card)) {
            J.a(g, "members").add(card);
        }
    }

    private static JsonObject newGroup(Req q, String type, JsonObject where) {
        JsonObject g = J.obj("mg_name", groupName(q, q.get("name"), null), "mg_type", type,
                "mg_order", String.valueOf(q.store().nextId("groups", "mg_order")), "mg_remark", q.get("remark", ""),
                "mg_emp_code", q.empCode(), "members", new JsonArray(), "mg_where", where);
        return q.store().add("groups", "mg_id", g);
    }

    /** A new name for a group of mine: not empty, not taken by another of my groups. */
    private static String groupName(Req q, String name, JsonObject self) {
        String n = name == null ? "" : name.trim();
        if (n.isEmpty()) {
            throw new Oops("请输入分组名称");
        }
        for (JsonObject g : q.store().where("groups", "mg_emp_code", q.empCode())) {
            if (g != self && n.equals(J.s(g, "mg_name"))) {
                throw new Oops("分组名称已存在");
            }
        }
        return n;
    }

    /** The conditions of a new smart group: the JSON `where`, else the flat parameters. */
    private static JsonObject where(Req q) {
        JsonObject w = null;
        try {
            JsonElement e = J.parse(q.get("where", ""));
            w = e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            w = null;
        }
        if (w == null) {
            JsonObject mt = Views.memberType(q.store(), q.get("memberTypeCode", ""));
            w = J.obj("membertype", J.obj("code", q.get("memberTypeCode", ""), "name", J.s(mt, "mt_name")),
                    "buycount", J.obj("min", q.get("buyCountMin", ""), "max", q.get("buyCountMax", "")),
                    "buymoney", J.obj("min", q.get("buyMoneyMin", ""), "max", q.get("buyMoneyMax", "")),
                    "buydays", q.get("buyDays", ""), "buydaysno", q.get("buyDaysNo", ""), "tags", q.get("tags", ""));
        }
        return normal(w);
    }

    /** The stored conditions of a group as MemberGroupWhereBean reads them (every member present, all text). */
    private static JsonObject whereOf(JsonObject g) {
        return normal(J.o(g, "mg_where") == null ? new JsonObject() : J.o(g, "mg_where"));
    }

    private static JsonObject normal(JsonObject w) {
        JsonObject mt = J.o(w, "membertype");
        JsonObject bc = J.o(w, "buycount");
        JsonObject bm = J.o(w, "buymoney");
        return J.obj("membertype", J.obj("code", J.s(mt, "code"), "name", J.s(mt, "name")),
                "buycount", J.obj("min", J.s(bc, "min"), "max", J.s(bc, "max")),
                "buymoney", J.obj("min", J.s(bm, "min"), "max", J.s(bm, "max")),
                "buydays", J.s(w, "buydays"), "buydaysno", J.s(w, "buydaysno"), "tags", J.s(w, "tags"));
    }

    /** Whether a member meets a smart group's conditions (empty ones are ignored). */
    private static boolean meets(Store s, JsonObject m, JsonObject w) {
        String level = J.s(J.o(w, "membertype"), "code");
        int ago = s.daysAgo(J.s(m, "mi_lastbuydate"));
        boolean never = ago == Integer.MIN_VALUE;
        String within = J.s(w, "buydays");
        String notWithin = J.s(w, "buydaysno");
        return (level.isEmpty() || level.equals(J.s(m, "mi_mt_code")))
                && inRange(J.d(m, "mi_times"), J.o(w, "buycount"))
                && inRange(J.d(m, "mi_totalmoney"), J.o(w, "buymoney"))
                && (within.isEmpty() || !never && ago <= J.toInt(within, 0))
                && (notWithin.isEmpty() || never || ago > J.toInt(notWithin, 0))
                && !withTags(s, Collections.singletonList(m), J.s(w, "tags")).isEmpty();
    }

    private static boolean inRange(double v, JsonObject range) {
        return v >= J.toDouble(J.s(range, "min"), Double.NEGATIVE_INFINITY)
                && v <= J.toDouble(J.s(range, "max"), Double.POSITIVE_INFINITY);
    }

    // ---- remarks, recommendations ----------------------------------------------------------------

    /** The member's remarks, newest first (live rows). */
    private static List<JsonObject> remarks(Store s, JsonObject m) {
        List<JsonObject> rs = s.where("remarks", "mi_id", J.s(m, "mi_id"));
        rs.sort(Comparator.comparing((JsonObject o) -> J.s(o, "vmr_sysdate")).thenComparingInt(o -> J.i(o, "vmr_id")).reversed());
        return rs;
    }

    /** A row the employee wrote (by its author key), else a refusal. */
    private static JsonObject own(Req q, JsonObject row, String authorKey, String what) {
        if (row == null) {
            throw new Oops(what + "不存在");
        }
        if (!q.empCode().equals(J.s(row, authorKey))) {
            throw new Oops("只能删除自己添加的" + what);
        }
        return row;
    }

    private static List<JsonObject> recommendations(Req q, String status) {
        List<JsonObject> out = q.store().where("recommendations", b -> q.empCode().equals(J.s(b, "emp_code"))
                && status.equals(J.s(b, "status")));
        out.sort(Comparator.comparing((JsonObject b) -> J.s(b, "brv_sysdate")).reversed());
        return out;
    }

    // ---- small helpers -------------------------------------------------------------------------

    private static boolean has(JsonObject row, String key, String text) {
        return J.s(row, key).toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT));
    }

    private static String day(String date) {
        return date.length() > 10 ? date.substring(0, 10) : date;
    }

    private static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }
}
