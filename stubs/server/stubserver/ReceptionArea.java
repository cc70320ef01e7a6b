// Part of the stand-in for the app's RXAPI backend (test code, not shipped with the app).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Reception, cart, checkout and pay, and the selling points of a product.
 *
 * <p>A reception (row of "receptions", key cardid) is a customer served by one employee: state
 * "open" (at most 3 per employee), then "ordered" (handed to the cashier, placeAnOrder), "sold"
 * (paid: a row of "sales" with its "sale_lines") or "ended" (finished without a sale). Its cart is
 * the rows of "cart_items" with its cardid; sc_price is the retail price times the member type's
 * mt_distinctcount, or the price set through /discount.
 *
 * <p>The store's own tenders are spent for real at confirmation: coupons (member_coupons.rc_state),
 * vouchers (vouchers.vdr_usedflg), red packets (red_packets.rpr_status), stored-value cards
 * (cards.cd_balance), points (members.mi_lastpoints at the member type's mt_integraltomoney points a
 * yuan), account balance (members.rxuc_balance), cash. Outside payment (WeChat/Alipay QR, bank card,
 * cloud pay, the POS app) is a billing service that this stand-in never completes: every request
 * for it is a row of "pay_requests" with state "unpaid", and the checks answer unpaid until test
 * code sets that row's state to "paid" (or "cancelled" / "timeout") in the store.
 */
public final class ReceptionArea implements Area {

    private static final int MAX_OPEN = 3;
    private static final double EPS = 0.005;

    /** A refusal: answered as {"code":"1","msg":…}. */
    private static final class Oops extends RuntimeException {
        Oops(String msg) {
            super(msg);
        }
    }

    @Override
    public void register(Router r) {
        on(r, "/smart/receive/toReceive", q -> Reply.ok(home(q)));
        on(r, "/smart/receive/startReceive", q -> Reply.ok(bean(q.store(), start(q))));
        on(r, "/smart/receive/queryReceiveList", q -> {
            List<JsonObject> open = openOf(q.store(), q.empCode());
            List<JsonObject> out = new ArrayList<JsonObject>();
            for (JsonObject rec : open) {
                out.add(bean(q.store(), rec));
            }
            return Reply.ok(out);
        });
        on(r, "/smart/receive/queryRetailCart", q -> Reply.ok(cartRows(q.store(), mine(q, q.get("cardId"), false))));
        on(r, "/smart/receive/updateCartVip", q -> Reply.ok(bind(q, open(q))));
        on(r, "/smart/receive/endReceive", q -> {
            JsonObject rec = open(q);
            q.store().remove("cart_items", "cardid", J.s(rec, "cardid"));
            close(q.store(), rec, "ended");
            return Reply.ok("接待已结束", null);
        });
        on(r, "/smart/receive/placeAnOrder", q -> placeOrder(q, open(q)));
        on(r, "/smart/receive/updateCartNumById", q -> {
            JsonObject rec = open(q);
            JsonObject row = cartRow(q, rec);
            int n = q.getInt("amount", 0);
            if (n < 1 || J.toDouble(q.get("amount"), 0) != n) {
                throw new Oops("数量必须是大于0的整数");
            }
            checkStock(q.store(), rec, J.s(row, "so_code"), n - J.i(row, "sc_amount"));
            row.addProperty("sc_amount", n);
            return Reply.ok();
        });
        on(r, "/smart/receive/delCartById", q -> {
            JsonObject row = q.store().find("cart_items", "sc_id", q.get("sc_id", "").trim());
            if (row == null) {
                throw new Oops("购物车中没有该商品");
            }
            mine(q, J.s(row, "cardid"), true);
            q.store().remove("cart_items", row);
            return Reply.ok("删除成功", null);
        });
        on(r, "/smart/receive/discount", q -> discount(q, open(q)));
        on(r, "/smart/receive/queryZszSet", q -> Reply.ok(zsz(q.store()) ? "0" : "1"));
        on(r, "/smart/receive/queryDressFeedback", q -> Reply.ok(J.arr(q.store().all("dress_feedback"))));
        on(r, "/smart/receive/addDressRoom", q -> {
            JsonObject rec = mine(q, q.get("cardId"), false);
            JsonObject sku = sku(q);
            JsonObject drf = q.store().find("dress_feedback", "drf_id", q.get("drf_id", "").trim());
            if (drf == null) {
                throw new Oops("请选择试穿反馈");
            }
            JsonObject m = member(q.store(), rec);
            q.store().add("dress_records", "dr_id", J.obj("mi_cardcode", J.s(m, "mi_cardcode"), "cardid", J.s(rec, "cardid"),
                    "dr_emp_code", q.empCode(), "date", q.store().today(), "dr_pi_no", J.s(sku, "pi_no"),
                    "dr_so_code", J.s(sku, "so_code"), "dr_cr_code", J.s(sku, "cr_code"), "dr_sz_code", J.s(sku, "sz_code"),
                    "dr_bs_code", J.s(sku, "bs_code"), "drf_id", J.i(drf, "drf_id")));
            return Reply.ok("试穿已记录", null);
        });
        on(r, "/smart/receive/addCart", q -> {
            JsonObject rec = open(q);
            if (q.get("pi_no", "").trim().isEmpty()) {
                return Reply.ok("该预约没有要加入购物车的商品", null);
            }
            int n = q.getInt("amount", 0);
            if (n < 1 || J.toDouble(q.get("amount"), 0) != n) {
                throw new Oops("数量必须是大于0的整数");
            }
            addToCart(q.store(), rec, sku(q), n);
            return Reply.ok("已加入购物车", null);
        });
        on(r, "/smart/receive/queryRecommendGoods", q -> Reply.ok(recommend(q)));
        on(r, "/smart/query/queryProByBarCode", q -> {
            JsonObject rec = open(q);
            JsonObject sku = Views.skuByBarcode(q.store(), q.get("barCode", ""));
            if (sku == null) {
                sku = Views.sku(q.store(), q.get("barCode", "").trim());
            }
            if (sku == null) {
                throw new Oops("未找到该条码对应的商品");
            }
            addToCart(q.store(), rec, sku, 1);
            return Reply.ok("已加入购物车", null);
        });
        on(r, "/smart/receive/toSettlement", q -> Reply.ok(settlement(q.store(), open(q))));
        on(r, "/smart/receive/showCanUseYHQ", q -> {
            List<JsonObject> out = new ArrayList<JsonObject>();
            for (String id : q.list("yhqIds")) {
                JsonObject rc = q.store().find("member_coupons", "rc_id", id);
                if (rc != null && "0".equals(J.s(rc, "rc_state")) && q.store().find("coupons", "oc_id", J.s(rc, "oc_id")) != null) {
                    out.add(couponRow(q.store(), rc));
                }
            }
            return Reply.ok(out);
        });
        on(r, "/smart/receive/showCanUseDZQ", q -> {
            List<JsonObject> out = new ArrayList<JsonObject>();
            for (String id : q.list("dzqIds")) {
                JsonObject v = q.store().find("vouchers", "vdr_id", id);
                if (v != null && "0".equals(J.s(v, "vdr_usedflg"))) {
                    out.add(voucherRow(v));
                }
            }
            return Reply.ok(out);
        });
        on(r, "/smart/receive/showCanUseHB", q -> {
            List<JsonObject> out = new ArrayList<JsonObject>();
            for (JsonObject p : packets(q.store(), byMobile(q))) {
                out.add(J.obj("rpr_id", J.i(p, "rpr_id"), "rpr_money", J.d(p, "rpr_money"), "rpr_endate", J.s(p, "rpr_endate"),
                        "rpr_status", J.s(p, "rpr_status"), "rpr_getdate", J.s(p, "rpr_getdate")));
            }
            return Reply.ok(out);
        });
        on(r, "/smart/receive/showCanUseCard", q -> {
            List<JsonObject> out = new ArrayList<JsonObject>();
            for (JsonObject c : cards(q.store(), byMobile(q))) {
                out.add(J.obj("cd_id", J.i(c, "cd_id"), "cd_balance", J.d(c, "cd_balance"), "cd_cardcode", J.s(c, "cd_cardcode"),
                        "si_name", J.s(c, "si_name"), "cd_enddate", J.s(c, "cd_enddate"), "cd_name", J.s(c, "cd_name"),
                        "cd_state", J.s(c, "cd_state")));
            }
            return Reply.ok(out);
        });
        on(r, "/smart/receive/checkCardPassword", q -> {
            JsonObject c = q.store().find("cards", "cd_id", q.get("cd_id", ""));
            if (c == null) {
                throw new Oops("储值卡不存在");
            }
            if (!q.get("password", "").trim().equalsIgnoreCase(J.s(c, "cd_pwd"))) {
                throw new Oops("储值卡密码错误");
            }
            String ok = J.s(q.store().one("enterprise"), "check_success_msg");
            return Reply.ok(ok.isEmpty() ? "验证成功" : ok, null);
        });
        on(r, "/smart/receive/updateCartPrice", q -> {
            JsonObject rec = open(q);
            double rl = amount(q.params(), "rlMoney");
            double limit = rlLimit(q.store(), base(q.store(), rec));
            if (rl > limit + EPS) {
                throw new Oops("认零金额不能超过" + J.moneyText(limit) + "元");
            }
            rec.addProperty("rlmoney", J.money(rl));
            return Reply.ok();
        });
        on(r, "/smart/receive/sendCheckCode", q -> {
            JsonObject m = byMobile(q);
            String code = String.format(Locale.ROOT, "%06d", ThreadLocalRandom.current().nextInt(1000000));
            q.store().add("sms_codes", "sc_id", J.obj("mobile", J.s(m, "mi_mobile"), "code", code,
                    "purpose", "pay", "emp_code", q.empCode(), "created", q.store().now(), "used", "0"));
            String mob = J.s(m, "mi_mobile");
            return Reply.ok("验证码已发送至" + (mob.length() > 7 ? mob.substring(0, 3) + "****" + mob.substring(7) : mob), null);
        });
        on(r, "/smart/receive/checkCode", q -> {
            JsonObject m = byMobile(q);
            List<JsonObject> codes = q.store().where("sms_codes", x -> J.s(x, "mobile").equals(J.s(m, "mi_mobile"))
                    && "pay".equals(J.s(x, "purpose")) && "0".equals(J.s(x, "used")));
            if (codes.isEmpty()) {
                throw new Oops("请先获取验证码");
            }
            JsonObject last = codes.get(codes.size() - 1);
            if (!J.s(last, "code").equals(q.get("chCode", "").trim())) {
                throw new Oops("验证码错误");
            }
            last.addProperty("used", "1");
            return Reply.ok("验证成功", null);
        });
        on(r, "/smart/receive/getPayQRCode", q -> Reply.ok(payQr(q, open(q))));
        on(r, "/smart/receive/confirmOrder", q -> {
            JsonObject rec = open(q);
            Plan pl = plan(q.store(), rec, q.params());
            String type = q.get("payType", "2");
            JsonObject pr = null;
            if (!"2".equals(type) && pl.pay > EPS) {
                for (JsonObject x : q.store().where("pay_requests", "cardid", J.s(rec, "cardid"))) {
                    pr = type.equals(J.s(x, "pay_type")) && J.s(x, "sh_number").isEmpty() ? x : pr;
                }
                if (pr == null || !"paid".equals(J.s(pr, "state")) || J.d(pr, "money") + EPS < pl.pay) {
                    throw new Oops("顾客尚未完成" + payName(type) + "付款，请收款后再确认");
                }
            }
            JsonObject sale = finish(q.store(), pl, type);
            if (pr != null) {
                pr.addProperty("sh_number", J.s(sale, "sh_number"));
            }
            return Reply.ok("Y".equals(q.get("isApp")) ? receipt(q.store(), sale) : "下单成功", null);
        });
        on(r, "/smart/receive/concentratePay", q -> {
            JsonObject sale = finish(q.store(), plan(q.store(), open(q), q.params()), "2");
            return Reply.ok(receipt(q.store(), sale) + "\n请顾客到收银台交款", null);
        });
        on(r, "/proxyPay/judgeIsAbleYHpay", q -> "1".equals(J.s(q.store().one("enterprise"), "yh_pay_enabled"))
                ? Reply.fail("1", "已开通云闪付") : Reply.fail("0", "未开通云闪付"));
        on(r, "/proxyPay/cloudPayRequestApp", q -> {
            JsonObject pr = outsidePay(q, "cloud");
            return Reply.code("20", "支付请求已发起，等待顾客付款", J.s(pr, "order_no"));
        });
        on(r, "/proxyPay/judgePayIsFinish", q -> {
            JsonObject pr = q.store().find("pay_requests", "order_no", q.get("orderNo", "").trim());
            if (pr == null || !J.s(pr, "emp_code").equals(q.empCode())) {
                throw new Oops("支付订单不存在");
            }
            return payState(q.store(), pr);
        });
        on(r, "/proxyPay/appToRequestPayCheck", q -> {
            JsonObject pr = outsidePay(q, "pos");
            String now = new SimpleDateFormat("yyyyMMddHHmmss").format(q.store().todayDate());
            return Reply.code("00", "请在收款终端上完成支付", J.obj("txntype", "100", "paymode", "0",
                    "txnamt", String.format(Locale.US, "%012d", Math.round(J.d(pr, "money") * 100)),
                    "printinfo", "单号：" + J.s(pr, "cardid"), "txnreqtime", now, "currencycode", "156",
                    "merchanttxnno", J.s(pr, "order_no"), "merchantorderno", J.s(pr, "cardid")));
        });
        on(r, "/login/appPayReturn", q -> {
            JsonObject pr = null;
            for (JsonObject x : q.store().where("pay_requests", "cardid", q.get("cardId", "").trim())) {
                pr = "pos".equals(J.s(x, "channel")) && J.s(x, "emp_code").equals(q.empCode()) ? x : pr;
            }
            if (pr == null) {
                throw new Oops("没有该接待的支付请求");
            }
            return payState(q.store(), pr);
        });

        on(r, "/smart/receive/querySellPoints", q -> {
            List<JsonObject> out = new ArrayList<JsonObject>();
            for (JsonObject p : q.store().where("sell_points", "pi_no", J.s(product(q), "pi_no"))) {
                JsonObject emp = Views.employeeByCode(q.store(), J.s(p, "pil_emp_code"));
                out.add(J.obj("pil_id", J.i(p, "pil_id"), "pil_sellpoint", J.s(p, "pil_sellpoint"),
                        "pil_emp_code", J.s(p, "pil_emp_code"), "emp_photo", J.s(emp, "emp_photo")));
            }
            return Reply.ok(out);
        });
        on(r, "/smart/receive/addSellPoint", q -> {
            JsonObject p = product(q);
            String text = q.get("sellPoint", "").trim();
            if (text.isEmpty()) {
                throw new Oops("请输入卖点内容");
            }
            q.store().add("sell_points", "pil_id", J.obj("pi_no", J.s(p, "pi_no"), "pil_sellpoint", text,
                    "pil_emp_code", q.empCode(), "pil_sysdate", q.store().now()));
            return Reply.ok("添加成功", null);
        });
        on(r, "/smart/receive/delSellPoint", q -> {
            JsonObject p = q.store().find("sell_points", "pil_id", q.get("pilId", "").trim());
            if (p == null) {
                throw new Oops("该卖点不存在");
            }
            if (!J.s(p, "pil_emp_code").equals(q.empCode())) {
                throw new Oops("只能删除自己添加的卖点");
            }
            q.store().remove("sell_points", p);
            return Reply.ok("删除成功", null);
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

    // ---- receptions ----------------------------------------------------------------------------

    /** The reception tab: grade and points, unread messages, today's sales and receptions, today's accepted appointments. */
    private static JsonObject home(Req q) {
        Store s = q.store();
        double money = 0;
        for (JsonObject sale : s.where("sales", "sh_emp_code", q.empCode())) {
            money += s.today().equals(day(J.s(sale, "selldate"))) ? J.d(sale, "totalmoney") : 0;
        }
        int recs = s.where("receptions", x -> q.empCode().equals(J.s(x, "emp_code"))
                && s.today().equals(day(J.s(x, "created")))).size();
        int unread = 0;
        for (JsonObject n : s.all("store_news")) {
            boolean mine = J.s(n, "nt_si_code").isEmpty() || q.siCode().equals(J.s(n, "nt_si_code"));
            unread += mine && !J.contains(J.a(n, "read_by"), q.empCode()) ? 1 : 0;
        }
        for (JsonObject n : s.all("sys_news")) {
            unread += J.contains(J.a(n, "read_by"), q.empCode()) ? 0 : 1;
        }
        JsonObject g = Views.grade(s, q.emp());
        return J.obj("userinfo", J.obj("eps_name", J.s(g, "eps_name"), "emp_last_points", J.i(q.emp(), "emp_last_points")),
                "noreadcount", unread, "receiveparams", J.obj("daysellmoney", J.money(money), "dayreccount", String.valueOf(recs)),
                "appointmentlist", appointments(s, q.empCode()));
    }

    /** Today's try-on (type "1") and service (type "2") reservations this employee accepted and has not received yet. */
    private static List<JsonObject> appointments(Store s, String empCode) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject lt : s.where("tryon_reservations", x -> "1".equals(J.s(x, "lt_state")) && empCode.equals(J.s(x, "lt_emp_code"))
                && J.s(x, "lt_reception").isEmpty() && s.today().compareTo(day(J.s(x, "lt_trydate"))) >= 0
                && s.today().compareTo(day(J.s(x, "lt_tryenddate").isEmpty() ? J.s(x, "lt_trydate") : J.s(x, "lt_tryenddate"))) <= 0)) {
            JsonObject m = Views.member(s, J.s(lt, "mi_id"));
            JsonObject p = Views.product(s, J.s(lt, "lt_pi_no"));
            out.add(appointment(m, J.s(lt, "lt_id"), "1", J.s(p, "pi_name"), J.s(lt, "lt_trydate"),
                    J.s(lt, "lt_pi_no"), J.s(lt, "lt_cr_code"), J.s(lt, "lt_sz_code"), J.s(lt, "lt_bs_code")));
        }
        for (JsonObject o : s.where("service_reservations", x -> "1".equals(J.s(x, "osir_state")) && empCode.equals(J.s(x, "osir_emp_code"))
                && J.s(x, "osir_reception").isEmpty() && s.today().equals(day(J.s(x, "osir_date"))))) {
            JsonObject m = Views.member(s, J.s(o, "mi_id"));
            out.add(appointment(m, J.s(o, "osir_id"), "2", J.s(o, "osir_osi_name"),
                    (J.s(o, "osir_date") + " " + J.s(o, "osir_begintime")).trim(), "", "", "", ""));
        }
        return out;
    }

    private static JsonObject appointment(JsonObject m, String id, String type, String oname, String edate,
                                          String pino, String cr, String sz, String bs) {
        return J.obj("id", id, "type", type, "cardcode", J.s(m, "mi_cardcode"), "miname", J.s(m, "mi_name"),
                "mobile", J.s(m, "mi_mobile"), "imgpath", J.s(m, "mi_header_img_path"), "oname", oname, "edate", edate,
                "state", 0, "pino", pino, "cr_code", cr, "sz_code", sz, "bs_code", bs);
    }

    /** startReceive: a new open reception (bound to the member of mobileOrCode; marks the appointment yyType/yyId received). */
    private static JsonObject start(Req q) {
        Store s = q.store();
        if (openOf(s, q.empCode()).size() >= MAX_OPEN) {
            throw new Oops("最多同时接待" + MAX_OPEN + "位顾客，请先结束一个接待");
        }
        JsonObject m = null;
        if (q.any("mobileOrCode") != null) {
            m = Views.memberByMobileOrCard(s, q.get("mobileOrCode"));
            if (m == null) {
                throw new Oops("未找到该会员");
            }
        }
        JsonObject appt = null;
        String yy = q.get("yyType", "");
        if (!yy.isEmpty()) {
            appt = "1".equals(yy) ? s.find("tryon_reservations", "lt_id", q.get("yyId", ""))
                    : s.find("service_reservations", "osir_id", q.get("yyId", ""));
            String p = "1".equals(yy) ? "lt" : "osir";
            if (appt == null || !"1".equals(J.s(appt, p + "_state")) || !J.s(appt, p + "_reception").isEmpty()) {
                throw new Oops("该预约不存在或已接待");
            }
        }
        JsonObject rec = s.add("receptions", null, J.obj("cardid", s.serial("JD"), "emp_code", q.empCode(),
                "si_code", q.siCode(), "mi_id", m == null ? 0 : J.i(m, "mi_id"), "state", "open", "created", s.now(),
                "rlmoney", 0.0, "yy_type", yy.isEmpty() ? null : yy, "yy_id", yy.isEmpty() ? null : q.get("yyId")));
        if (appt != null) {
            appt.addProperty(("1".equals(yy) ? "lt" : "osir") + "_reception", J.s(rec, "cardid"));
        }
        return rec;
    }

    /** updateCartVip: binds the member (mobile or card code) and reprices the cart rows without a manual price. */
    private static JsonObject bind(Req q, JsonObject rec) {
        JsonObject m = Views.memberByMobileOrCard(q.store(), q.get("mobileOrCode"));
        if (m == null) {
            throw new Oops(q.any("mobileOrCode") == null ? "请输入手机号或会员卡号" : "未找到该会员");
        }
        rec.addProperty("mi_id", J.i(m, "mi_id"));
        for (JsonObject c : q.store().where("cart_items", "cardid", J.s(rec, "cardid"))) {
            if (J.s(c, "sc_discount_type").isEmpty()) {
                c.addProperty("sc_price", memberPrice(q.store(), rec, J.d(c, "sc_retailprice")));
            }
        }
        return bean(q.store(), rec);
    }

    /** placeAnOrder: the listed cart rows become an unpaid order for the cashier (rows not listed are dropped). */
    private static Reply placeOrder(Req q, JsonObject rec) {
        List<String> ids = q.list("scIds");
        List<JsonObject> cart = q.store().where("cart_items", "cardid", J.s(rec, "cardid"));
        for (String id : ids) {
            boolean found = false;
            for (JsonObject c : cart) {
                found |= id.equals(J.s(c, "sc_id"));
            }
            if (!found) {
                throw new Oops("购物车中没有该商品：" + id);
            }
        }
        if (ids.isEmpty() || cart.isEmpty()) {
            throw new Oops("购物车还没有商品");
        }
        for (JsonObject c : cart) {
            if (!ids.contains(J.s(c, "sc_id"))) {
                q.store().remove("cart_items", c);
            }
        }
        rec.addProperty("orderdate", q.store().today());
        rec.addProperty("ordertime", q.store().time());
        close(q.store(), rec, "ordered");
        return Reply.ok("下单成功", null);
    }

    private static void close(Store s, JsonObject rec, String state) {
        rec.addProperty("state", state);
        rec.addProperty("closed", s.now());
    }

    /** ReceptionShopBean: the reception and its member ("" fields and mi_id 0 for a walk-in customer). */
    private static JsonObject bean(Store s, JsonObject rec) {
        JsonObject m = member(s, rec);
        return J.obj("cardid", J.s(rec, "cardid"), "mi_id", m == null ? 0 : J.i(m, "mi_id"),
                "mi_cardcode", J.s(m, "mi_cardcode"), "mi_name", J.s(m, "mi_name"), "mi_mobile", J.s(m, "mi_mobile"),
                "mi_header_img_path", J.s(m, "mi_header_img_path"),
                "mi_totalmoney", m == null ? "" : J.moneyText(J.d(m, "mi_totalmoney")),
                "mi_lastbuydate", J.s(m, "mi_lastbuydate"), "tagname", m == null ? "" : J.join(Views.tags(s, J.s(m, "mi_cardcode")), "、"));
    }

    private static List<JsonObject> openOf(Store s, String empCode) {
        List<JsonObject> out = s.where("receptions", x -> empCode.equals(J.s(x, "emp_code")) && "open".equals(J.s(x, "state")));
        out.sort(Comparator.comparing((JsonObject x) -> J.s(x, "created")).thenComparing(x -> J.s(x, "cardid")));
        return out;
    }

    /** The employee's open reception of param cardId. */
    private static JsonObject open(Req q) {
        return mine(q, q.get("cardId"), true);
    }

    /** The employee's reception of this cardid (only an open one when mustBeOpen). */
    private static JsonObject mine(Req q, String cardId, boolean mustBeOpen) {
        JsonObject rec = cardId == null ? null : q.store().find("receptions", "cardid", cardId.trim());
        if (rec == null || !q.empCode().equals(J.s(rec, "emp_code")) || mustBeOpen && !"open".equals(J.s(rec, "state"))) {
            throw new Oops("接待不存在或已结束");
        }
        return rec;
    }

    private static JsonObject member(Store s, JsonObject rec) {
        return J.i(rec, "mi_id") > 0 ? Views.member(s, J.s(rec, "mi_id")) : null;
    }

    /** The member of param mobile (the reception's member). */
    private static JsonObject byMobile(Req q) {
        JsonObject m = Views.memberByMobileOrCard(q.store(), q.get("mobile"));
        if (m == null) {
            throw new Oops("请先绑定会员");
        }
        return m;
    }

    // ---- cart ------------------------------------------------------------------------------------

    private static JsonObject sku(Req q) {
        JsonObject sku = Views.sku(q.store(), q.get("pi_no", "").trim(), q.get("cr_code", ""), q.get("sz_code", ""), q.get("bs_code", ""));
        if (sku == null) {
            throw new Oops("未找到该商品的颜色尺码");
        }
        return sku;
    }

    private static JsonObject cartRow(Req q, JsonObject rec) {
        JsonObject row = q.store().find("cart_items", "sc_id", q.get("sc_id", "").trim());
        if (row == null || !J.s(row, "cardid").equals(J.s(rec, "cardid"))) {
            throw new Oops("购物车中没有该商品");
        }
        return row;
    }

    /** Adds n of the SKU to the cart: onto the row of the same SKU at the member price, else a new row. */
    private static void addToCart(Store s, JsonObject rec, JsonObject sku, int n) {
        String so = J.s(sku, "so_code");
        checkStock(s, rec, so, n);
        for (JsonObject c : s.where("cart_items", "cardid", J.s(rec, "cardid"))) {
            if (so.equals(J.s(c, "so_code")) && J.s(c, "sc_discount_type").isEmpty()) {
                c.addProperty("sc_amount", J.i(c, "sc_amount") + n);
                return;
            }
        }
        double retail = J.d(Views.product(s, J.s(sku, "pi_no")), "pi_retailprice");
        s.add("cart_items", "sc_id", J.obj("cardid", J.s(rec, "cardid"), "so_code", so, "sc_pi_no", J.s(sku, "pi_no"),
                "sc_cr_code", J.s(sku, "cr_code"), "sc_sz_code", J.s(sku, "sz_code"), "sc_bs_code", J.s(sku, "bs_code"),
                "sc_amount", n, "sc_retailprice", retail, "sc_price", memberPrice(s, rec, retail), "sc_date", s.now()));
    }

    /** With st_no_stock_sale 0 (no selling below zero), the reception's store must hold the cart's quantity + more (more ≥ 0). */
    private static void checkStock(Store s, JsonObject rec, String soCode, int more) {
        if (J.i(s.one("enterprise"), "st_no_stock_sale") != 0 || more < 0) {
            return;
        }
        int want = more;
        for (JsonObject c : s.where("cart_items", "cardid", J.s(rec, "cardid"))) {
            want += soCode.equals(J.s(c, "so_code")) ? J.i(c, "sc_amount") : 0;
        }
        int have = Views.stock(Views.sku(s, soCode), J.s(rec, "si_code"));
        if (want > have) {
            throw new Oops("库存不足，不允许负库存销售（" + soCode + " 库存" + have + "件）");
        }
    }

    private static double memberPrice(Store s, JsonObject rec, double retail) {
        JsonObject m = member(s, rec);
        JsonObject mt = m == null ? null : Views.memberType(s, J.s(m, "mi_mt_code"));
        double rate = mt == null || J.d(mt, "mt_distinctcount") <= 0 ? 1 : J.d(mt, "mt_distinctcount");
        return J.money(retail * rate);
    }

    /** "折上折": with zsz_set "0" a manual discount applies on top of the member price, else on the retail price. */
    private static boolean zsz(Store s) {
        return "0".equals(J.s(s.one("enterprise"), "zsz_set"));
    }

    /** discount: Type 1 rate (8.5 or 0.85 = 85%), 0 amount off a unit, 2 new unit price; only for pi_isbargain "1". */
    private static Reply discount(Req q, JsonObject rec) {
        JsonObject row = cartRow(q, rec);
        if (!"1".equals(J.s(Views.product(q.store(), J.s(row, "sc_pi_no")), "pi_isbargain"))) {
            throw new Oops("该商品不允许改价");
        }
        double count = J.toDouble(q.get("count"), -1);
        String type = q.get("Type", "1");
        double retail = J.d(row, "sc_retailprice");
        double base = zsz(q.store()) ? memberPrice(q.store(), rec, retail) : retail;
        double price;
        if ("1".equals(type)) {
            double rate = count > 10 ? count / 100 : count > 1 ? count / 10 : count;
            if (count <= 0 || rate > 1) {
                throw new Oops("请输入正确的折扣");
            }
            price = base * rate;
        } else if ("0".equals(type)) {
            price = base - count;
        } else if ("2".equals(type)) {
            price = count;
        } else {
            throw new Oops("改价方式不正确");
        }
        if (count < 0 || price < -EPS || price > retail + EPS) {
            throw new Oops("改价后的价格须在0到" + J.moneyText(retail) + "元之间");
        }
        row.addProperty("sc_price", J.money(Math.max(0, price)));
        row.addProperty("sc_discount_type", type);
        row.addProperty("sc_discount", count);
        return Reply.ok("改价成功", null);
    }

    /** ReceptionShopCartBean rows of a reception. */
    private static List<JsonObject> cartRows(Store s, JsonObject rec) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject c : s.where("cart_items", "cardid", J.s(rec, "cardid"))) {
            JsonObject p = Views.product(s, J.s(c, "sc_pi_no"));
            JsonObject names = Views.skuNames(s, J.obj("pi_no", J.s(c, "sc_pi_no"), "cr_code", J.s(c, "sc_cr_code"),
                    "sz_code", J.s(c, "sc_sz_code"), "bs_code", J.s(c, "sc_bs_code")));
            out.add(J.obj("sc_id", J.s(c, "sc_id"), "sc_pi_no", J.s(c, "sc_pi_no"), "so_code", J.s(c, "so_code"),
                    "sc_pi_name", J.s(p, "pi_name"), "sc_cr_name", J.s(names, "cr_name"), "sc_sz_name", J.s(names, "sz_name"),
                    "sc_bs_name", J.s(names, "bs_name"), "sc_amount", J.i(c, "sc_amount"), "sc_price", J.money(J.d(c, "sc_price")),
                    "sc_retailprice", J.money(J.d(c, "sc_retailprice")), "proimg", J.s(p, "pi_imgpath"),
                    "pi_isbargain", J.s(p, "pi_isbargain").isEmpty() ? "0" : J.s(p, "pi_isbargain")));
        }
        return out;
    }

    /** Goods to recommend: this store's best sellers of the last 30 days that are in stock here, then other goods in stock. */
    private static List<JsonObject> recommend(Req q) {
        Store s = q.store();
        Map<String, Integer> sold = new LinkedHashMap<String, Integer>();
        for (JsonObject p : s.all("products")) {
            sold.put(J.s(p, "pi_no"), 0);
        }
        for (JsonObject sale : s.where("sales", "sh_si_code", q.siCode())) {
            int ago = s.daysAgo(J.s(sale, "selldate"));
            for (JsonObject l : ago >= 0 && ago < 30 ? s.where("sale_lines", "shl_number", J.s(sale, "sh_number"))
                    : new ArrayList<JsonObject>()) {
                Integer n = sold.get(J.s(l, "shl_pi_no"));
                if (n != null) {
                    sold.put(J.s(l, "shl_pi_no"), n + J.i(l, "shl_amount") - J.i(l, "shl_return_amount"));
                }
            }
        }
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (Map.Entry<String, Integer> e : sold.entrySet()) {
            JsonObject row = Views.productRow(s, Views.product(s, e.getKey()), q.siCode());
            if (J.i(row, "amount") > 0) {
                row.addProperty("sellamount", e.getValue());
                out.add(row);
            }
        }
        out.sort(Comparator.comparingInt((JsonObject o) -> -J.i(o, "sellamount")));
        return out;
    }

    // ---- checkout --------------------------------------------------------------------------------

    /** Σ price × quantity of the cart (after member price and manual prices). */
    private static double base(Store s, JsonObject rec) {
        double t = 0;
        for (JsonObject c : s.where("cart_items", "cardid", J.s(rec, "cardid"))) {
            t += J.i(c, "sc_amount") * J.d(c, "sc_price");
        }
        return J.money(t);
    }

    /** The most a guide may waive (认零): bgs_rl_money, or what the lowest rate bgs_rl_ratio leaves off, whichever is more. */
    private static double rlLimit(Store s, double base) {
        JsonObject g = s.one("guide_set");
        double ratio = J.d(g, "bgs_rl_ratio");
        return Math.min(base, Math.max(J.d(g, "bgs_rl_money"), ratio > 0 && ratio <= 1 ? base * (1 - ratio) : 0));
    }

    /** ReceptionShopOrderBean: cart, totals, the member's usable coupons/vouchers, asset counts, points rate, guide settings. */
    private static JsonObject settlement(Store s, JsonObject rec) {
        List<JsonObject> cart = cartRows(s, rec);
        if (cart.isEmpty()) {
            throw new Oops("购物车还没有商品");
        }
        double retail = 0;
        int n = 0;
        for (JsonObject c : cart) {
            n += J.i(c, "sc_amount");
            retail += J.i(c, "sc_amount") * J.d(c, "sc_retailprice");
        }
        double base = base(s, rec);
        double rl = J.d(rec, "rlmoney");
        JsonObject m = member(s, rec);
        List<String> yhq = new ArrayList<String>();
        for (JsonObject rc : m == null ? new ArrayList<JsonObject>() : s.where("member_coupons", "mi_id", J.s(m, "mi_id"))) {
            JsonObject oc = s.find("coupons", "oc_id", J.s(rc, "oc_id"));
            if ("0".equals(J.s(rc, "rc_state")) && inDate(s, J.s(oc, "oc_begindate"), J.s(oc, "oc_enddate"))
                    && J.d(oc, "oc_usedmoney") <= base - rl + EPS) {
                yhq.add(J.s(rc, "rc_id"));
            }
        }
        List<String> dzq = new ArrayList<String>();
        for (JsonObject v : m == null ? new ArrayList<JsonObject>() : s.where("vouchers", "mi_id", J.s(m, "mi_id"))) {
            if ("0".equals(J.s(v, "vdr_usedflg")) && inDate(s, J.s(v, "vdr_begindate"), J.s(v, "vdr_enddate"))
                    && J.d(v, "vdr_usedmoney") <= base - rl + EPS) {
                dzq.add(J.s(v, "vdr_id"));
            }
        }
        JsonArray pay = new JsonArray();
        pay.add(J.obj("type", 1, "total", (double) cards(s, m).size()));
        pay.add(J.obj("type", 2, "total", (double) packets(s, m).size()));
        pay.add(J.obj("type", 3, "total", m == null ? 0.0 : J.money(J.d(m, "rxuc_balance"))));
        pay.add(J.obj("type", 4, "total", m == null ? 0.0 : (double) J.i(m, "mi_lastpoints")));
        JsonObject g = J.copy(s.one("guide_set"));
        for (String k : new String[]{"yhq", "dzq", "czk", "hb", "zh", "jf", "rl", "sck", "ml", "xj", "xyk", "zsz"}) {
            if (J.s(g, "bgs_" + k + "_is_used").isEmpty()) {
                g.addProperty("bgs_" + k + "_is_used", "0");
            }
        }
        if (J.s(g, "bgs_card_check_way").isEmpty()) {
            g.addProperty("bgs_card_check_way", "0");
        }
        for (String k : new String[]{"bgs_rl_money", "bgs_rl_ratio", "bgs_ml_money"}) {
            g.addProperty(k, J.d(g, k));
        }
        return J.obj("cartlist", cart, "totalnum", String.valueOf(n), "totalmoney", J.money(retail),
                "hyzkmoney", J.money(retail - base), "rlmoney", J.money(rl),
                "dzqandyhqmap", J.obj("yhqnum", yhq.size(), "dzqnum", dzq.size(), "yhqids", J.join(yhq, ","), "dzqids", J.join(dzq, ",")),
                "payparams", pay, "cart", J.obj("mt_integraltomoney", rate(s, m)), "guide_set", g);
    }

    private static boolean inDate(Store s, String from, String to) {
        return (from.isEmpty() || day(from).compareTo(s.today()) <= 0) && (to.isEmpty() || day(to).compareTo(s.today()) >= 0);
    }

    /** Points that make 1 yuan for the member's type (100 when unknown). */
    private static int rate(Store s, JsonObject m) {
        JsonObject mt = m == null ? null : Views.memberType(s, J.s(m, "mi_mt_code"));
        return mt == null || J.i(mt, "mt_integraltomoney") <= 0 ? 100 : J.i(mt, "mt_integraltomoney");
    }

    /** The member's usable stored-value cards (state 1, balance left, not expired). */
    private static List<JsonObject> cards(Store s, JsonObject m) {
        return m == null ? new ArrayList<JsonObject>() : s.where("cards", c -> J.s(c, "mi_id").equals(J.s(m, "mi_id"))
                && !"0".equals(J.s(c, "cd_state")) && J.d(c, "cd_balance") > EPS && inDate(s, "", J.s(c, "cd_enddate")));
    }

    /** The member's unused red packets that have not expired. */
    private static List<JsonObject> packets(Store s, JsonObject m) {
        return m == null ? new ArrayList<JsonObject>() : s.where("red_packets", p -> J.s(p, "mi_id").equals(J.s(m, "mi_id"))
                && "0".equals(J.s(p, "rpr_status")) && inDate(s, "", J.s(p, "rpr_endate")));
    }

    /** MemberVoucherBean of a member's coupon: the coupon definition plus rc_id / rc_state. */
    private static JsonObject couponRow(Store s, JsonObject rc) {
        JsonObject o = J.copy(s.find("coupons", "oc_id", J.s(rc, "oc_id")));
        o.addProperty("oc_id", J.s(rc, "oc_id"));
        o.addProperty("oc_money", J.moneyText(J.d(o, "oc_money")));
        o.addProperty("oc_usedmoney", J.moneyText(J.d(o, "oc_usedmoney")));
        o.addProperty("oc_amount", J.i(o, "oc_amount"));
        o.addProperty("oc_receiveamount", J.i(o, "oc_receiveamount"));
        o.addProperty("rc_id", J.i(rc, "rc_id"));
        o.addProperty("rc_state", J.s(rc, "rc_state"));
        return o;
    }

    /** MemberVoucherBean of an e-voucher, with the vdr_monery / vdr_usedmonery spellings the checkout reads. */
    private static JsonObject voucherRow(JsonObject v) {
        JsonObject o = J.without(v, "mi_id");
        o.addProperty("vdr_id", J.i(v, "vdr_id"));
        o.addProperty("vdr_monery", J.moneyText(J.d(v, "vdr_money")));
        o.addProperty("vdr_usedmonery", J.moneyText(J.d(v, "vdr_usedmoney")));
        return o;
    }

    /** getPayQRCode: the amount left to pay after the tenders typed in; a pay request for QR / bank card / cloud pay. */
    private static JsonObject payQr(Req q, JsonObject rec) {
        Store s = q.store();
        Map<String, String> p = q.params();
        JsonObject m = member(s, rec);
        JsonObject g = s.one("guide_set");
        double[] own = {amount(p, "dzqMoney"), amount(p, "yhqMoney"), amount(p, "hbMoney"), amount(p, "czkMoney"),
                amount(p, "accountMoney"), amount(p, "jfMoney")};
        double sum = 0;
        for (double v : own) {
            sum += v;
        }
        if (sum > EPS && m == null) {
            throw new Oops("请先绑定会员");
        }
        double cardsLeft = 0;
        for (JsonObject c : cards(s, m)) {
            cardsLeft += J.d(c, "cd_balance");
        }
        if (own[3] > cardsLeft + EPS || own[4] > J.d(m, "rxuc_balance") + EPS
                || own[5] * rate(s, m) > J.i(m, "mi_lastpoints") + 1) {
            throw new Oops("会员储值卡、账户余额或积分不足");
        }
        double ml = amount(p, "mlMoney");
        if (ml > J.d(g, "bgs_ml_money") + EPS) {
            throw new Oops("米粒抵扣不能超过" + J.moneyText(J.d(g, "bgs_ml_money")) + "元");
        }
        double pay = J.money(base(s, rec) - J.d(rec, "rlmoney") - sum - ml - amount(p, "sckMoney"));
        if (pay < -EPS) {
            throw new Oops("抵扣金额超过应付金额");
        }
        pay = Math.max(0, pay);
        String type = q.get("payType", "2");
        String img = "";
        dropUnpaid(s, rec);
        if (!"2".equals(type) && pay > EPS) {
            JsonObject pr = newPay(s, q, rec, "0".equals(type) || "1".equals(type) ? "qr" : "terminal", type, pay);
            img = "0".equals(type) || "1".equals(type) ? "/upload/payqr/" + J.s(pr, "order_no") + ".png" : "";
            pr.addProperty("qrcodeimg", img);
        }
        return J.obj("qrcodeimg", img, "paymoney", J.moneyText(pay));
    }

    /** Forgets the reception's pay requests nobody paid (a new request replaces them). */
    private static void dropUnpaid(Store s, JsonObject rec) {
        for (JsonObject x : s.where("pay_requests", "cardid", J.s(rec, "cardid"))) {
            if ("unpaid".equals(J.s(x, "state"))) {
                s.remove("pay_requests", x);
            }
        }
    }

    private static JsonObject newPay(Store s, Req q, JsonObject rec, String channel, String type, double money) {
        return s.add("pay_requests", "pr_id", J.obj("order_no", s.serial("PAY"), "cardid", J.s(rec, "cardid"),
                "emp_code", q.empCode(), "si_code", J.s(rec, "si_code"), "channel", channel, "pay_type", type,
                "money", J.money(money), "state", "unpaid", "created", s.now()));
    }

    /** cloudPayRequestApp / appToRequestPayCheck: checks the tenders and records a pay request with them, state "unpaid". */
    private static JsonObject outsidePay(Req q, String channel) {
        JsonObject rec = open(q);
        Plan pl = plan(q.store(), rec, q.params());
        if (pl.pay <= EPS) {
            throw new Oops("无需在线支付，请直接确认订单");
        }
        dropUnpaid(q.store(), rec);
        JsonObject pr = newPay(q.store(), q, rec, channel, q.get("pType", "4"), pl.pay);
        JsonObject plan = new JsonObject();
        for (Map.Entry<String, String> e : q.params().entrySet()) {
            if (!"token".equals(e.getKey())) {
                plan.addProperty(e.getKey(), e.getValue());
            }
        }
        pr.add("plan", plan);
        return pr;
    }

    /** The answer of a pay check from the row's state: "00" paid (the sale is made once), "XX", "X4", else "X0" waiting. */
    private static Reply payState(Store s, JsonObject pr) {
        String state = J.s(pr, "state");
        if ("cancelled".equals(state)) {
            return Reply.fail("XX", "交易已取消");
        }
        if ("timeout".equals(state)) {
            return Reply.fail("X4", "交易超时");
        }
        if (!"paid".equals(state)) {
            return Reply.fail("X0", "等待顾客付款");
        }
        if (J.s(pr, "sh_number").isEmpty()) {
            JsonObject rec = s.find("receptions", "cardid", J.s(pr, "cardid"));
            if (rec == null || !"open".equals(J.s(rec, "state"))) {
                throw new Oops("接待不存在或已结束");
            }
            Map<String, String> p = new LinkedHashMap<String, String>();
            for (Map.Entry<String, JsonElement> e : J.o(pr, "plan") == null ? new JsonObject().entrySet() : J.o(pr, "plan").entrySet()) {
                p.put(e.getKey(), e.getValue().getAsString());
            }
            p.remove("noPayMoney");
            Plan pl = plan(s, rec, p);
            if (J.d(pr, "money") + EPS < pl.pay) {
                throw new Oops("支付金额与订单金额不符");
            }
            pr.addProperty("sh_number", J.s(finish(s, pl, J.s(pr, "pay_type")), "sh_number"));
        }
        return Reply.code("00", "支付成功", J.s(pr, "sh_number"));
    }

    /** The tenders of one checkout, taken from the ids and amounts of the request and checked against the store. */
    private static final class Plan {
        JsonObject rec;
        JsonObject member;
        List<JsonObject> cart;
        int items;
        double retail;
        double base;
        double rl;
        double yhq;
        double dzq;
        double hb;
        double czk;
        double jf;
        int points;
        double zh;
        double ml;
        double sck;
        double pay;
        JsonObject coupon;
        JsonObject voucher;
        List<JsonObject> packets = new ArrayList<JsonObject>();
        List<JsonObject> cards = new ArrayList<JsonObject>();
        List<Double> cardVals = new ArrayList<Double>();
    }

    private static Plan plan(Store s, JsonObject rec, Map<String, String> p) {
        Plan pl = new Plan();
        pl.rec = rec;
        pl.member = member(s, rec);
        pl.cart = s.where("cart_items", "cardid", J.s(rec, "cardid"));
        if (pl.cart.isEmpty()) {
            throw new Oops("购物车还没有商品");
        }
        for (JsonObject c : pl.cart) {
            pl.items += J.i(c, "sc_amount");
            pl.retail += J.i(c, "sc_amount") * J.d(c, "sc_retailprice");
            checkStock(s, rec, J.s(c, "so_code"), 0);
        }
        pl.retail = J.money(pl.retail);
        pl.base = base(s, rec);
        pl.rl = J.d(rec, "rlmoney");
        String mi = J.s(pl.member, "mi_id");
        if (!get(p, "rcId").isEmpty()) {
            allowed(s, pl, "yhq", "优惠券");
            JsonObject rc = s.find("member_coupons", "rc_id", get(p, "rcId"));
            JsonObject oc = rc == null ? null : s.find("coupons", "oc_id", J.s(rc, "oc_id"));
            if (oc == null || !mi.equals(J.s(rc, "mi_id")) || !"0".equals(J.s(rc, "rc_state"))
                    || !inDate(s, J.s(oc, "oc_begindate"), J.s(oc, "oc_enddate")) || J.d(oc, "oc_usedmoney") > pl.base - pl.rl + EPS) {
                throw new Oops("该优惠券不可用");
            }
            pl.coupon = rc;
            pl.yhq = J.d(oc, "oc_money");
        }
        if (!get(p, "vdrId").isEmpty()) {
            allowed(s, pl, "dzq", "抵值券");
            JsonObject v = s.find("vouchers", "vdr_id", get(p, "vdrId"));
            if (v == null || !mi.equals(J.s(v, "mi_id")) || !"0".equals(J.s(v, "vdr_usedflg"))
                    || !inDate(s, J.s(v, "vdr_begindate"), J.s(v, "vdr_enddate")) || J.d(v, "vdr_usedmoney") > pl.base - pl.rl + EPS) {
                throw new Oops("该抵值券不可用");
            }
            pl.voucher = v;
            pl.dzq = J.d(v, "vdr_money");
        }
        for (String id : J.split(get(p, "hbIds"))) {
            allowed(s, pl, "hb", "红包");
            JsonObject hb = s.find("red_packets", "rpr_id", id);
            if (hb == null || !packets(s, pl.member).contains(hb) || pl.packets.contains(hb)) {
                throw new Oops("该红包不可用");
            }
            pl.packets.add(hb);
            pl.hb += J.d(hb, "rpr_money");
        }
        List<String> ids = J.split(get(p, "retailCardIds", "cardIds"));
        List<String> vals = J.split(get(p, "cardVals"));
        if (ids.size() != vals.size()) {
            throw new Oops("储值卡与金额不对应");
        }
        for (int i = 0; i < ids.size(); i++) {
            allowed(s, pl, "czk", "储值卡");
            JsonObject c = s.find("cards", "cd_id", ids.get(i));
            double v = J.toDouble(vals.get(i), -1);
            if (c == null || !cards(s, pl.member).contains(c) || pl.cards.contains(c)) {
                throw new Oops("该储值卡不可用");
            }
            if (v < 0 || v > J.d(c, "cd_balance") + EPS) {
                throw new Oops("储值卡" + J.s(c, "cd_cardcode") + "余额不足");
            }
            pl.cards.add(c);
            pl.cardVals.add(J.money(v));
            pl.czk += v;
        }
        pl.points = J.toInt(get(p, "jfAmount"), 0);
        if (pl.points != 0) {
            allowed(s, pl, "jf", "积分");
            if (pl.points < 0 || pl.points > J.i(pl.member, "mi_lastpoints")) {
                throw new Oops("会员积分不足");
            }
            pl.jf = J.money((double) pl.points / rate(s, pl.member));
        }
        pl.zh = amount(p, "accountMoney");
        if (pl.zh > EPS) {
            allowed(s, pl, "zh", "账户余额");
            if (pl.zh > J.d(pl.member, "rxuc_balance") + EPS) {
                throw new Oops("会员账户余额不足");
            }
        }
        pl.ml = amount(p, "mlMoney");
        if (pl.ml > J.d(s.one("guide_set"), "bgs_ml_money") + EPS) {
            throw new Oops("米粒抵扣不能超过" + J.moneyText(J.d(s.one("guide_set"), "bgs_ml_money")) + "元");
        }
        pl.sck = amount(p, "sckMoney");
        double pay = J.money(pl.base - pl.rl - pl.yhq - pl.dzq - pl.hb - pl.czk - pl.jf - pl.zh - pl.ml - pl.sck);
        if (pay < -EPS) {
            throw new Oops("抵扣金额超过应付金额");
        }
        pl.pay = Math.max(0, pay);
        String given = get(p, "payMoney", "noPayMoney");
        if (!given.isEmpty() && Math.abs(J.toDouble(given, -1) - pl.pay) > 0.05) {
            throw new Oops("支付金额与订单金额不符，应付" + J.moneyText(pl.pay) + "元");
        }
        return pl;
    }

    /** A member tender: needs a bound member and the guide setting bgs_<k>_is_used not "1". */
    private static void allowed(Store s, Plan pl, String k, String what) {
        if (pl.member == null) {
            throw new Oops("请先绑定会员");
        }
        if ("1".equals(J.s(s.one("guide_set"), "bgs_" + k + "_is_used"))) {
            throw new Oops("本店不允许使用" + what);
        }
    }

    /** Makes the sale: sales + sale_lines rows, spends the tenders, updates member and stock, closes the reception. */
    private static JsonObject finish(Store s, Plan pl, String payType) {
        JsonObject rec = pl.rec;
        String no = s.serial("XS");
        String today = s.today();
        JsonObject m = pl.member;
        JsonObject sale = s.add("sales", null, J.obj("sh_number", no, "cardid", J.s(rec, "cardid"),
                "mi_id", m == null ? 0 : J.i(m, "mi_id"), "mi_cardcode", J.s(m, "mi_cardcode"),
                "sh_emp_code", J.s(rec, "emp_code"), "sh_si_code", J.s(rec, "si_code"), "selldate", today, "selltime", s.time(),
                "sellamount", pl.items, "retailmoney", pl.retail, "totalmoney", pl.base, "dzqmoney", pl.dzq, "yhqmoney", pl.yhq,
                "hbmoney", J.money(pl.hb), "jfmoney", pl.jf, "jfamount", pl.points, "mlmoney", pl.ml, "czkmoney", J.money(pl.czk),
                "sckmoney", pl.sck, "rlmoney", pl.rl, "zhmoney", pl.zh, "paymoney", pl.pay, "paytype", payType, "sh_state", "0"));
        for (JsonObject c : pl.cart) {
            int n = J.i(c, "sc_amount");
            s.add("sale_lines", "shl_id", J.obj("shl_number", no, "shl_pi_code", J.s(c, "so_code"), "shl_pi_no", J.s(c, "sc_pi_no"),
                    "shl_cr_code", J.s(c, "sc_cr_code"), "shl_sz_code", J.s(c, "sc_sz_code"), "shl_bs_code", J.s(c, "sc_bs_code"),
                    "shl_amount", n, "shl_retailprice", J.d(c, "sc_retailprice"), "shl_rebateprice", J.d(c, "sc_price"),
                    "shl_retailmoney", J.money(n * J.d(c, "sc_retailprice")), "shl_rebatemoney", J.money(n * J.d(c, "sc_price")),
                    "shl_selldate", today, "shl_state", "0", "shl_return_amount", 0));
            JsonObject sku = Views.sku(s, J.s(c, "so_code"));
            if (sku != null) {
                Views.addStock(sku, J.s(rec, "si_code"), -n);
            }
        }
        if (pl.coupon != null) {
            pl.coupon.addProperty("rc_state", "1");
            pl.coupon.addProperty("rc_usedate", s.now());
            pl.coupon.addProperty("sh_number", no);
        }
        if (pl.voucher != null) {
            pl.voucher.addProperty("vdr_usedflg", "1");
            pl.voucher.addProperty("sh_number", no);
        }
        for (JsonObject hb : pl.packets) {
            hb.addProperty("rpr_status", "1");
            hb.addProperty("sh_number", no);
        }
        for (int i = 0; i < pl.cards.size(); i++) {
            JsonObject c = pl.cards.get(i);
            c.addProperty("cd_balance", J.money(J.d(c, "cd_balance") - pl.cardVals.get(i)));
            s.add("card_logs", "cdl_id", J.obj("cd_id", J.i(c, "cd_id"), "cdl_monery", -pl.cardVals.get(i), "sh_number", no,
                    "cdl_date", s.now()));
        }
        if (m != null) {
            double spent = J.money(pl.base - pl.rl - pl.yhq - pl.dzq - pl.hb - pl.jf - pl.ml);
            JsonObject mt = Views.memberType(s, J.s(m, "mi_mt_code"));
            int earned = (int) Math.floor(Math.max(0, spent)) * Math.max(1, J.toInt(J.s(mt, "mt_integral"), 1));
            m.addProperty("mi_lastpoints", J.i(m, "mi_lastpoints") - pl.points + earned);
            m.addProperty("rxuc_balance", J.money(J.d(m, "rxuc_balance") - pl.zh));
            m.addProperty("mi_totalmoney", J.money(J.d(m, "mi_totalmoney") + spent));
            m.addProperty("mi_times", J.i(m, "mi_times") + 1);
            m.addProperty("mi_lastbuydate", s.now());
            m.addProperty("mi_lastmoney", spent);
            sale.addProperty("points", earned);
        }
        rec.addProperty("sh_number", no);
        close(s, rec, "sold");
        return sale;
    }

    /** The receipt text (the app hands it to the POS app's printer). */
    private static String receipt(Store s, JsonObject sale) {
        StringBuilder b = new StringBuilder(Views.storeName(s, J.s(sale, "sh_si_code"))).append('\n');
        b.append("单号：").append(J.s(sale, "sh_number")).append('\n');
        b.append("日期：").append(J.s(sale, "selldate")).append(' ').append(J.s(sale, "selltime")).append('\n');
        for (JsonObject l : s.where("sale_lines", "shl_number", J.s(sale, "sh_number"))) {
            JsonObject p = Views.product(s, J.s(l, "shl_pi_no"));
            b.append(J.s(p, "pi_name")).append(' ').append(J.s(l, "shl_pi_code")).append(" x").append(J.i(l, "shl_amount"))
                    .append(" ¥").append(J.moneyText(J.d(l, "shl_rebateprice"))).append('\n');
        }
        b.append("合计：").append(J.i(sale, "sellamount")).append("件 ¥").append(J.moneyText(J.d(sale, "totalmoney"))).append('\n');
        String[][] tenders = {{"rlmoney", "认零"}, {"yhqmoney", "优惠券"}, {"dzqmoney", "抵值券"}, {"hbmoney", "红包"},
                {"czkmoney", "储值卡"}, {"zhmoney", "账户余额"}, {"jfmoney", "积分抵现"}, {"mlmoney", "米粒"}, {"sckmoney", "其他卡券"}};
        for (String[] t : tenders) {
            if (J.d(sale, t[0]) > EPS) {
                b.append(t[1]).append("：-¥").append(J.moneyText(J.d(sale, t[0]))).append('\n');
            }
        }
        b.append("实付（").append(payName(J.s(sale, "paytype"))).append("）：¥").append(J.moneyText(J.d(sale, "paymoney"))).append('\n');
        b.append("导购：").append(J.s(Views.employeeByCode(s, J.s(sale, "sh_emp_code")), "emp_name"));
        return b.toString();
    }

    private static String payName(String payType) {
        switch (payType) {
            case "0":
                return "支付宝";
            case "1":
                return "微信";
            case "3":
                return "银行卡";
            case "4":
                return "云闪付";
            default:
                return "现金";
        }
    }

    // ---- small helpers ---------------------------------------------------------------------------

    private static JsonObject product(Req q) {
        JsonObject p = Views.product(q.store(), q.get("piNo", "").trim());
        if (p == null) {
            throw new Oops("未找到该商品");
        }
        return p;
    }

    /** The first of these parameters that is not empty, or "". */
    private static String get(Map<String, String> p, String... keys) {
        for (String k : keys) {
            String v = p.get(k);
            if (v != null && !v.trim().isEmpty()) {
                return v.trim();
            }
        }
        return "";
    }

    /** A money parameter (0 when absent); negative or unreadable amounts are refused. */
    private static double amount(Map<String, String> p, String key) {
        String v = get(p, key);
        double d = J.toDouble(v, -1);
        if (!v.isEmpty() && d < 0) {
            throw new Oops("金额不正确：" + key);
        }
        return v.isEmpty() ? 0 : J.money(d);
    }

    private static String day(String date) {
        return date.length() > 10 ? date.substring(0, 10) : date;
    }
}
