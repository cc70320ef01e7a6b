/*
 * Drives checkout as a clerk would: each test seeds a reception, opens the cart, confirms the
 * checkout, then taps tenders, keypad screens and list pages before submitting. Keypad screens are
 * activities whose result returnResult hands back to home, while coupon, voucher, card and
 * red-packet lists are fragments pushed over the order. Every step waits for the app's calls to
 * settle. Results are read from the screen's texts and toasts and from the stub server's store,
 * whose rows the tests also change in place to mark payments paid.
 */
package com.xd618.assistant.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.xd618.assistant.R;
import com.xd618.assistant.activity.ReceptionShopOrderCZKActivity;
import com.xd618.assistant.activity.ReceptionShopOrderMLActivity;
import com.xd618.assistant.activity.ReceptionShopOrderSCKActivity;
import com.xd618.assistant.activity.ReceptionShopOrderSGRLActivity;
import com.xd618.assistant.activity.ReceptionShopOrderSendCodeActivity;
import com.xd618.assistant.activity.ReceptionShopOrderWDJFActivity;
import com.xd618.assistant.activity.ReceptionShopOrderWDZHActivity;
import com.xd618.assistant.fragment.ReceptionFragment;
import com.xd618.assistant.fragment.ReceptionShopFragment;
import com.xd618.assistant.fragment.ReceptionShopOrderCZKFragment;
import com.xd618.assistant.fragment.ReceptionShopOrderDZQFragment;
import com.xd618.assistant.fragment.ReceptionShopOrderFragment;
import com.xd618.assistant.fragment.ReceptionShopOrderPayFragment;
import com.xd618.assistant.fragment.ReceptionShopOrderWDHBFragment;
import com.xd618.assistant.fragment.ReceptionShopOrderYHQFragment;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.Callable;

import me.yokeyword.fragmentation.SupportFragment;

/** Checkout, the member's tenders, the manual discount, final payment and the SMS check. */
public class CheckoutJobsTest extends ReceptionSteps {

    @Test
    public void checkoutShowsTheOrderAndTakesCash() throws Exception {
        // Member 1 gets 10% off: 917.00 less 91.70 leaves 825.30, the amount the sale must book.
        String cardId = seedReception(1, "A1001BK75B", 1, "C3001RDM", 1, "B2002PKM", 1);
        ReceptionShopOrderFragment order = checkout(openCart());
        assertEquals("3", text(order, R.id.total_number_tv));
        assertEquals("917.00元", text(order, R.id.total_money_tv));
        assertEquals("-¥91.70", text(order, R.id.zkj_reduce_tv));
        assertEquals("应付：¥825.30", text(order, R.id.pay_money_tv));
        assertEquals("2张可用", text(order, R.id.yhq_tv));
        assertEquals("1张可用", text(order, R.id.dzq_tv));
        assertEquals("1张可用", text(order, R.id.czk_tv));
        assertEquals("1个红包可用", text(order, R.id.wdhb_tv));
        assertEquals("余额200.00元", text(order, R.id.wdzh_tv));
        assertEquals("可用积分3420", text(order, R.id.wdjf_tv));
        assertEquals(View.GONE, find(order, R.id.yl_relative).getVisibility());
        RecyclerView items = (RecyclerView) find(order, R.id.recycler_view);
        // Only two of the three lines show until open_relative expands the list.
        assertEquals(2, items.getAdapter().getItemCount());
        click(order, R.id.open_relative);
        assertEquals(3, items.getAdapter().getItemCount());

        click(order, R.id.zfb_relative);
        click(order, R.id.xj_relative);
        click(order, R.id.submit_tv);
        // The wait also checks the top fragment, because the screen goes back to the reception tab
        // only once the sale has answered.
        waitUntil("the sale", () -> quiet() && top(home) instanceof ReceptionFragment);
        assertEquals("提交成功", toast());
        JsonObject sale = sale(cardId);
        assertEquals("2", sale.get("paytype").getAsString());
        assertEquals(825.3, sale.get("paymoney").getAsDouble(), 0.001);
        assertEquals("sold", server.store().find("receptions", "cardid", cardId).get("state").getAsString());
        assertEquals(2, stock("A1001BK75B"));
        // The member's running total rises by the amount paid: 7675.30 less 825.30 puts it at
        // 6850.00 before this sale.
        assertEquals(7675.3, server.store().find("members", "mi_id", 1).get("mi_totalmoney").getAsDouble(), 0.001);
    }

    @Test
    public void payPartWithEveryMemberTender() throws Exception {
        // Member 3 owes 729.30. The coupon and voucher then take 20 and 50 off, as the sale's
        // yhqmoney and dzqmoney confirm, leaving 659.30.
        String cardId = seedReception(3, "C3001RDM", 1, "A1001BK80C", 1);
        ReceptionShopOrderFragment order = checkout(openCart());
        assertEquals("应付：¥729.30", text(order, R.id.pay_money_tv));

        click(order, R.id.yhq_relative);
        useRow(ReceptionShopOrderYHQFragment.class, 0, R.id.use_tv);
        click(order, R.id.dzq_relative);
        useRow(ReceptionShopOrderDZQFragment.class, 0, R.id.use_tv);
        assertEquals("应付：¥659.30", text(waitForTop(home, ReceptionShopOrderFragment.class), R.id.pay_money_tv));

        click(order, R.id.czk_relative);
        ReceptionShopOrderCZKFragment cards = page(ReceptionShopOrderCZKFragment.class);
        // The second card row is picked and its password typed in a dialog. On the pad, tv_12
        // clears the entry before 100 is typed.
        row((RecyclerView) find(cards, R.id.recycler_view), 1).findViewById(R.id.select_linear).performClick();
        typeInDialog("654321");
        tapInDialog("确定");
        ReceptionShopOrderCZKActivity cardPad = follow(home, ReceptionShopOrderCZKActivity.class);
        click(cardPad, R.id.tv_12);
        pay(cardPad, "100");
        click(cards, R.id.use_tv);

        click(order, R.id.wdhb_relative);
        ReceptionShopOrderWDHBFragment packets = page(ReceptionShopOrderWDHBFragment.class);
        RecyclerView packetRows = (RecyclerView) find(packets, R.id.recycler_view);
        // Two red packets are selected together; their 25.00 shows below in wdhb_reduce_tv.
        row(packetRows, 0).findViewById(R.id.wdhb_relative).performClick();
        row(packetRows, 1).findViewById(R.id.wdhb_relative).performClick();
        click(packets, R.id.use_tv);

        click(order, R.id.wdzh_relative);
        pay(follow(home, ReceptionShopOrderWDZHActivity.class), "30");
        click(order, R.id.wdjf_relative);
        pay(follow(home, ReceptionShopOrderWDJFActivity.class), "500");
        click(order, R.id.sck_relative);
        ReceptionShopOrderSCKActivity mallCard = follow(home, ReceptionShopOrderSCKActivity.class);
        click(mallCard, R.id.tv_12);
        pay(mallCard, "8");
        click(order, R.id.ml_relative);
        pay(follow(home, ReceptionShopOrderMLActivity.class), "0.3");
        // From 659.30, card 100, packets 25, balance 30, mall card 8 and rice grains 0.3 bring it
        // to 496.00, so the 500 points account for the last 10.00.
        assertEquals("应付：¥486.00", text(order, R.id.pay_money_tv));
        assertEquals("-¥25.00", text(order, R.id.wdhb_reduce_tv));

        click(order, R.id.submit_tv);
        // Because member assets are used, submit leads to the SMS code screen instead of booking
        // the sale at once.
        ReceptionShopOrderSendCodeActivity code = follow(home, ReceptionShopOrderSendCodeActivity.class);
        click(code, R.id.tv_15);
        waitUntil("the code sent", ReceptionSteps::quiet);
        pay(code, sentCode());
        JsonObject sale = sale(cardId);
        assertEquals(486.0, sale.get("paymoney").getAsDouble(), 0.001);
        assertEquals(20.0, sale.get("yhqmoney").getAsDouble(), 0.001);
        assertEquals(50.0, sale.get("dzqmoney").getAsDouble(), 0.001);
        assertEquals(500, sale.get("jfamount").getAsInt());
        // Mall card and rice grains are checked as one sum, so the test holds however the 8.3 is
        // split between the two fields.
        assertEquals(8.3, sale.get("sckmoney").getAsDouble() + sale.get("mlmoney").getAsDouble(), 0.001);
        assertEquals("1", server.store().find("member_coupons", "rc_id", 3).get("rc_state").getAsString());
        assertEquals("1", server.store().find("vouchers", "vdr_id", 2).get("vdr_usedflg").getAsString());
        assertEquals(200.0, server.store().find("cards", "cd_id", 3).get("cd_balance").getAsDouble(), 0.001);
        assertEquals("1", server.store().find("red_packets", "rpr_id", 3).get("rpr_status").getAsString());
        JsonObject member = server.store().find("members", "mi_id", 3);
        assertEquals(530.0, member.get("rxuc_balance").getAsDouble(), 0.001);
        // The 500 points used come off, and the points the sale earns, read from its own points
        // field, are added.
        assertEquals(8800 - 500 + sale.get("points").getAsInt(), member.get("mi_lastpoints").getAsInt());
    }

    @Test
    public void discountTheWholeOrder() throws Exception {
        // a silver member: 599 less her 5% makes 569.05, and the price set waives the 9.05 above it
        String cardId = seedReception(2, "C3001RDM", 1);
        ReceptionShopOrderFragment order = checkout(openCart());
        click(order, R.id.sgrl_relative);
        ReceptionShopOrderSGRLActivity discount = follow(home, ReceptionShopOrderSGRLActivity.class);
        // 560 is typed as the price to pay. The screen saves it before finishing, so the test
        // waits for isFinishing before handing the result back.
        keypad(discount, "560");
        click(discount, R.id.tv_14);
        waitUntil("the discount saved", discount::isFinishing);
        returnResult(discount, home, discount.getIntent());
        waitUntil("the settlement reloaded", ReceptionSteps::quiet);
        assertEquals("应付：¥560.00", text(order, R.id.pay_money_tv));
        assertEquals("-¥9.05", text(order, R.id.sgrl_reduce_tv));
        // The waived 9.05 is stored on the reception itself as rlmoney, where the reloaded
        // settlement reads it.
        assertEquals(9.05, server.store().find("receptions", "cardid", cardId).get("rlmoney").getAsDouble(), 0.001);
        click(order, R.id.submit_tv);
        waitUntil("the sale", () -> quiet() && sale(cardId) != null);
        assertEquals(560.0, sale(cardId).get("paymoney").getAsDouble(), 0.001);
    }

    @Test
    public void qrPaymentIsConfirmedOnlyOncePaid() throws Exception {
        String cardId = seedReception(0, "B2001BKM", 1);
        ReceptionShopOrderFragment order = checkout(openCart());
        click(order, R.id.wx_relative);
        click(order, R.id.submit_tv);
        // A QR tender creates an unpaid pay request on submit and shows the QR page instead of
        // booking the sale.
        ReceptionShopOrderPayFragment qr = page(ReceptionShopOrderPayFragment.class);
        assertEquals("需支付：¥129.00", text(qr, R.id.pay_money_tv));
        JsonObject request = server.store().find("pay_requests", "cardid", cardId);
        assertEquals("unpaid", request.get("state").getAsString());
        assertEquals("1", request.get("pay_type").getAsString());

        click(qr, R.id.finish_relative);
        waitUntil("the refusal", ReceptionSteps::quiet);
        assertEquals("顾客尚未完成微信付款，请收款后再确认", toast());
        // While the request is unpaid, confirming books no sale.
        assertEquals(null, sale(cardId));

        // The request object is the server's own row, so this change is what the next confirm
        // sees.
        request.addProperty("state", "paid");
        click(qr, R.id.finish_relative);
        waitUntil("the sale", () -> quiet() && top(home) instanceof ReceptionFragment);
        assertEquals("提交成功", toast());
        assertEquals("1", sale(cardId).get("paytype").getAsString());
        // The booked sale carries the same number as the pay request it settled.
        assertEquals(sale(cardId).get("sh_number").getAsString(), request.get("sh_number").getAsString());
    }

    @Test
    public void theMembersSmsCodeGuardsHerAssets() throws Exception {
        String cardId = seedReception(1, "B2001BKM", 1);
        ReceptionShopOrderFragment order = checkout(openCart());
        click(order, R.id.wdzh_relative);
        pay(follow(home, ReceptionShopOrderWDZHActivity.class), "16");
        click(order, R.id.submit_tv);
        ReceptionShopOrderSendCodeActivity code = follow(home, ReceptionShopOrderSendCodeActivity.class);
        // Confirming before a code has been typed is refused on the spot, so no wait is needed for
        // the toast.
        click(code, R.id.tv_14);
        assertEquals("请输入验证码", toast());
        click(code, R.id.tv_15);
        waitUntil("the code sent", ReceptionSteps::quiet);
        assertEquals("验证码已发送至139****0001", toast());
        String first = sentCode();
        click(code, R.id.tv_15);
        waitUntil("a second code sent", ReceptionSteps::quiet);
        // Each send adds a new code, and the second differs from the first.
        assertNotEquals(first, sentCode());

        keypad(code, "12");
        click(code, R.id.clear_relative);
        // clear_relative removes one digit per tap, so two taps empty the 12 typed.
        click(code, R.id.clear_relative);
        assertEquals("", text(code, R.id.number_tv));
        // The first code was replaced by the second, so typing it is refused and no sale is
        // booked.
        keypad(code, first);
        click(code, R.id.tv_14);
        waitUntil("the refusal", ReceptionSteps::quiet);
        assertEquals("验证码错误", toast());
        assertEquals(null, sale(cardId));

        // tv_12 clears the refused entry before the latest code is typed.
        click(code, R.id.tv_12);
        pay(code, sentCode());
        assertEquals(16.0, sale(cardId).get("zhmoney").getAsDouble(), 0.001);
        // Member 1's balance shows 200.00 in the first test; the 16 paid leaves 184.00.
        assertEquals(184.0, server.store().find("members", "mi_id", 1).get("rxuc_balance").getAsDouble(), 0.001);
    }

    @Test
    public void bankCardAndCloudPayStayUnpaidUntilPaid() throws Exception {
        // Turning yh_pay_enabled on shows yl_relative, which the first test finds GONE by default.
        server.store().one("enterprise").addProperty("yh_pay_enabled", "1");
        String first = seedReception(0, "B2001BKM", 1);
        // Two receptions are seeded. The first checkout pays through the cloud channel, and the
        // second is left for the bank-card terminal once the flag is off again.
        String second = seedReception(0, "D4001GYM", 1);
        ReceptionShopOrderFragment order = checkout(openCart());
        click(order, R.id.yl_relative);
        click(order, R.id.submit_tv);
        waitUntil("the wait for the customer", () -> quiet() && dialogText().contains("正在等待顾客付款…"));
        JsonObject cloud = server.store().find("pay_requests", "cardid", first);
        assertEquals("cloud", cloud.get("channel").getAsString());
        // Waits until the app has checked at least once and been told unpaid, so the later paid
        // state is something its polling must pick up.
        waitLong("a check that answers unpaid", () -> server.requests().stream().anyMatch(r -> r.contains("judgePayIsFinish") && r.endsWith("X0")));
        assertEquals(null, sale(first));
        cloud.addProperty("state", "paid");
        waitLong("the payment seen", () -> quiet() && dialogText().contains("支付成功"));
        tapInDialog("确定");
        assertEquals("4", sale(first).get("paytype").getAsString());

        server.store().one("enterprise").addProperty("yh_pay_enabled", "0");
        // After the first sale the shop page comes back with only the second reception open.
        ReceptionShopFragment shop = waitForTop(home, ReceptionShopFragment.class);
        waitUntil("the second reception", () -> quiet() && openReceptions().size() == 1);
        order = checkout(shop);
        assertEquals(View.GONE, find(order, R.id.yl_relative).getVisibility());
        click(order, R.id.ylk_relative);
        click(order, R.id.submit_tv);
        waitUntil("the refusal", ReceptionSteps::quiet);
        // The first bank-card submit only brings this toast, and no sale is booked.
        assertEquals("顾客尚未完成银行卡付款，请收款后再确认", toast());
        List<JsonObject> before = server.store().all("pay_requests");
        // The rows listed before are kept so awaitRequest can find the one this tap adds. The tap
        // uses performClick, and awaitRequest never idles the looper, so the app's handling of the
        // answer waits on the main thread while the row is marked paid.
        find(order, R.id.submit_tv).performClick();
        JsonObject terminal = awaitRequest(before);
        assertEquals("terminal", terminal.get("channel").getAsString());
        terminal.addProperty("state", "paid");
        waitUntil("the sale", () -> quiet() && sale(second) != null);
        assertEquals("3", sale(second).get("paytype").getAsString());
    }

    @Test
    public void tenderChecksOnTheKeypadsAndLists() throws Exception {
        // A bgs_rl_ratio of 0.9 becomes the lowest rate the manual discount accepts, as the 0.8
        // refusal below shows.
        server.store().one("guide_set").addProperty("bgs_rl_ratio", 0.9);
        seedReception(1, "B2002PKM", 1);
        ReceptionShopOrderFragment order = checkout(openCart());
        // Member 1 owes 53.10. The refusals below are bounded by the balance of 200 and the 3420
        // points shown in the first test.
        assertEquals("应付：¥53.10", text(order, R.id.pay_money_tv));
        click(order, R.id.wdzh_relative);
        ReceptionShopOrderWDZHActivity balance = follow(home, ReceptionShopOrderWDZHActivity.class);
        refused(balance, "201", "输入金额超过余额");
        refused(balance, "60", "输入金额不能大于应付金额");
        // After 45 from the balance only 8.10 is due, so 1400 points and a mall-card amount of 14
        // both exceed it.
        pay(balance, "45");
        click(order, R.id.wdjf_relative);
        ReceptionShopOrderWDJFActivity points = follow(home, ReceptionShopOrderWDJFActivity.class);
        refused(points, "3421", "输入积分超过可用积分");
        refused(points, "1400", "抵扣金额不能大于应付金额");
        // tv_13 leaves a pad without paying. The final 8.10 shows that none of these pads took
        // anything off.
        click(points, R.id.tv_13);
        click(order, R.id.ml_relative);
        ReceptionShopOrderMLActivity riceGrains = follow(home, ReceptionShopOrderMLActivity.class);
        refused(riceGrains, "2", "输入数量超过可用米粒");
        click(riceGrains, R.id.tv_13);
        click(order, R.id.sck_relative);
        ReceptionShopOrderSCKActivity mallCard = follow(home, ReceptionShopOrderSCKActivity.class);
        click(mallCard, R.id.tv_12);
        refused(mallCard, "14", "输入金额不能大于应付金额");
        click(mallCard, R.id.tv_13);
        click(order, R.id.sgrl_relative);
        ReceptionShopOrderSGRLActivity discount = follow(home, ReceptionShopOrderSGRLActivity.class);
        click(discount, R.id.tv_14);
        assertEquals("请输入金额", toast());
        refused(discount, "30", "金额不能超过20.0元");
        // radio_button_2 switches the entry from an amount to a rate, checked against the 0.9
        // floor.
        click(discount, R.id.radio_button_2);
        refused(discount, "0.8", "折扣不能低于0.9");
        click(discount, R.id.tv_13);

        click(order, R.id.yhq_relative);
        ReceptionShopOrderYHQFragment coupons = page(ReceptionShopOrderYHQFragment.class);
        // The coupon row, and later the red-packet row, refuse on the list itself when their value
        // tops the 8.10 due.
        row((RecyclerView) find(coupons, R.id.recycler_view), 0).findViewById(R.id.use_tv).performClick();
        assertEquals("优惠金额不能大于应付金额", toast());
        settle();
        // Back leaves the coupon list and returns to the order screen.
        home.onBackPressed();
        click(waitForTop(home, ReceptionShopOrderFragment.class), R.id.wdhb_relative);
        ReceptionShopOrderWDHBFragment packets = page(ReceptionShopOrderWDHBFragment.class);
        row((RecyclerView) find(packets, R.id.recycler_view), 0).findViewById(R.id.wdhb_relative).performClick();
        assertEquals("红包金额不能超过应付金额", toast());
        assertEquals("应付：¥8.10", text(order, R.id.pay_money_tv));
    }

    @Test
    public void cardPasswordAndACardSetBackToNothing() throws Exception {
        String cardId = seedReception(1, "B2001BKM", 1);
        ReceptionShopOrderFragment order = checkout(openCart());
        click(order, R.id.czk_relative);
        ReceptionShopOrderCZKFragment cards = page(ReceptionShopOrderCZKFragment.class);
        View cardRow = row((RecyclerView) find(cards, R.id.recycler_view), 0);
        cardRow.findViewById(R.id.select_linear).performClick();
        // A wrong password is refused after the server answers, and the same row can be tried
        // again.
        typeInDialog("111111");
        tapInDialog("确定");
        waitUntil("the refusal", ReceptionSteps::quiet);
        assertEquals("储值卡密码错误", toast());

        cardRow.findViewById(R.id.select_linear).performClick();
        typeInDialog("123456");
        tapInDialog("确定");
        ReceptionShopOrderCZKActivity pad = follow(home, ReceptionShopOrderCZKActivity.class);
        // The pad opens with the whole amount due: 129 less member 1's 10% is 116.10.
        assertEquals("116.10", text(pad, R.id.number_tv));
        click(pad, R.id.tv_12);
        pay(pad, "50");
        assertEquals("已选1张，已抵扣¥50.00", text(cards, R.id.already_pay_tv));
        cardRow.findViewById(R.id.select_linear).performClick();
        typeInDialog("123456");
        tapInDialog("确定");
        ReceptionShopOrderCZKActivity again = follow(home, ReceptionShopOrderCZKActivity.class);
        // Reopening the card shows the 50 already taken from it.
        assertEquals("50.00", text(again, R.id.number_tv));
        click(again, R.id.tv_12);
        // Confirming an empty entry sets this card back to nothing, undoing the 50, so no card
        // counts as selected.
        pay(again, "");
        assertEquals("已选0张，已抵扣¥0.00", text(cards, R.id.already_pay_tv));
        click(cards, R.id.use_tv);
        assertEquals("未使用", text(order, R.id.czk_number_tv));

        click(order, R.id.submit_tv);
        waitUntil("the sale", () -> quiet() && sale(cardId) != null);
        assertEquals(0.0, sale(cardId).get("czkmoney").getAsDouble(), 0.001);
        assertEquals(116.1, sale(cardId).get("paymoney").getAsDouble(), 0.001);
        // Card 1's balance reads 500 after a sale that took nothing from it.
        assertEquals(500.0, server.store().find("cards", "cd_id", 1).get("cd_balance").getAsDouble(), 0.001);
    }

    @Test
    public void concentratedPayAfterATokenRenewal() throws Exception {
        // With concentrated pay on, the shop page hides xdqt_linear, and submit hands the order to
        // the cashier instead of taking payment.
        server.store().one("enterprise").addProperty("bes_concentrate_isable", "1");
        // Two of the item at 129 make the 258 booked below.
        String cardId = seedReception(0, "B2001BKM", 2);
        ReceptionShopFragment shop = openCart();
        assertEquals(View.GONE, find(shop, R.id.xdqt_linear).getVisibility());
        ReceptionShopOrderFragment order = checkout(shop);
        // Tokens expire just before submit, so the order goes through only if the app gets a new
        // token first.
        server.sessions().expireTokens();
        click(order, R.id.submit_tv);
        waitUntil("the order handed to the cashier", () -> quiet() && dialogText().contains("下单成功"));
        assertTrue(dialogText().contains("下单成功，请顾客凭接待单号 " + cardId + " 到收银台付款"));
        tapInDialog("确定");
        waitUntil("back on the reception tab", () -> quiet() && top(home) instanceof ReceptionFragment);
        assertEquals(258.0, sale(cardId).get("paymoney").getAsDouble(), 0.001);
        assertEquals("sold", server.store().find("receptions", "cardid", cardId).get("state").getAsString());
    }

    @Test
    public void pointsAreBookedAsShown() throws Exception {
        String cardId = seedReception(1, "B2001BKM", 1);
        ReceptionShopOrderFragment order = checkout(openCart());
        click(order, R.id.wdjf_relative);
        pay(follow(home, ReceptionShopOrderWDJFActivity.class), "870");
        assertEquals("应付：¥107.40", text(order, R.id.pay_money_tv));
        click(order, R.id.submit_tv);
        ReceptionShopOrderSendCodeActivity code = follow(home, ReceptionShopOrderSendCodeActivity.class);
        click(code, R.id.tv_15);
        waitUntil("the code sent", ReceptionSteps::quiet);
        pay(code, sentCode());
        assertEquals(870, sale(cardId).get("jfamount").getAsInt());
        assertEquals(107.4, sale(cardId).get("paymoney").getAsDouble(), 0.001);
    }

    @Test
    public void aCashSalePrintsItsReceiptWhenThePayAppIsThere() throws Exception {
        ResolveInfo payApp = new ResolveInfo();
        payApp.activityInfo = new ActivityInfo();
        payApp.activityInfo.packageName = "com.example.payprint";
        payApp.activityInfo.name = "com.example.payprint.PayActivity";
        // Registering a ResolveInfo makes the package manager resolve this action and URI, so an
        // activity is found for the print.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent("android.sssoft.schemeurl.activity",
                Uri.parse("sssoft://sssoft.uri.activity/payTrans")), payApp);
        String cardId = seedReception(0, "B2001BKM", 1);
        ReceptionShopOrderFragment order = checkout(openCart());
        click(order, R.id.xj_relative);
        click(order, R.id.submit_tv);
        waitUntil("the sale", () -> quiet() && top(home) instanceof ReceptionFragment);
        Intent print = shadowOf(home).getNextStartedActivity();
        // The print intent is the next activity home started. The null check turns a missing start
        // into an assertion failure here instead of an exception.
        assertEquals("android.sssoft.schemeurl.activity", print == null ? null : print.getAction());
        assertTrue(print.getDataString().startsWith("sssoft://sssoft.uri.activity/payTrans?TxnType=105&PrintInfo="));
        // The PrintInfo parameter holds the receipt text, which carries the sale's number.
        assertTrue(print.getData().getQueryParameter("PrintInfo").contains("单号：" + sale(cardId).get("sh_number").getAsString()));
    }

    /** Types an amount the keypad refuses, checks its toast and clears the entry. */
    private static void refused(Activity pad, String amount, String message) {
        keypad(pad, amount);
        click(pad, R.id.tv_14);
        assertEquals(message, toast());
        // A refused entry must leave the pad open.
        assertEquals(false, pad.isFinishing());
        // tv_12 clears the entry so the next try starts empty.
        click(pad, R.id.tv_12);
    }

    /** Waits up to 30 s: cloud pay checks the payment first after 10 s, then every 3 s. */
    private static void waitLong(String what, Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 30000;
        while (true) {
            idle();
            // Unlike waitUntil, it returns as soon as the condition holds and does not wait for
            // calls to end, since the app keeps checking while payment is pending.
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    /** Polls the store, the main looper held, for a pay request that is not one of these. */
    private JsonObject awaitRequest(List<JsonObject> before) throws Exception {
        long deadline = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < deadline) {
            for (JsonObject r : server.store().all("pay_requests")) {
                // Rows are compared by reference, so a row listed before still counts as old even
                // after its fields change.
                if (before.stream().noneMatch(b -> b == r)) {
                    return r;
                }
            }
            Thread.sleep(5);
        }
        throw new AssertionError("no new pay request");
    }

    /** Waits for a page started over the checkout, once its data is shown. */
    private <T extends SupportFragment> T page(Class<T> cls) throws Exception {
        T page = waitForTop(home, cls);
        // The page can be on top before its list has loaded; waiting for quiet makes its rows
        // present.
        waitUntil(cls.getSimpleName(), ReceptionSteps::quiet);
        return page;
    }

    /** Taps the button of a row on the page on top, which hands its amount back to the checkout. */
    private void useRow(Class<? extends SupportFragment> cls, int position, int button) throws Exception {
        row((RecyclerView) find(page(cls), R.id.recycler_view), position).findViewById(button).performClick();
        // Using a row pops the list and returns to the order screen. Idling then lets the order
        // apply the amount.
        waitForTop(home, ReceptionShopOrderFragment.class);
        idle();
    }

    /** Types the amount on a keypad screen, confirms, and hands its result back to the screen below. */
    private void pay(Activity pad, String amount) throws Exception {
        keypad(pad, amount);
        click(pad, R.id.tv_14);
        waitUntil(pad.getClass().getSimpleName() + " to close", () -> quiet() && pad.isFinishing());
        // returnResult passes the pad's own intent to home, where the order picks up the amount.
        // The last wait lets the settlement reload that this causes finish.
        returnResult(pad, home, pad.getIntent());
        waitUntil("the answer", ReceptionSteps::quiet);
    }

    private ReceptionShopOrderFragment checkout(ReceptionShopFragment shop) throws Exception {
        // dgxd_linear starts checkout, and a dialog asks for confirmation.
        click(shop, R.id.dgxd_linear);
        tapInDialog("确定");
        ReceptionShopOrderFragment order = waitForTop(home, ReceptionShopOrderFragment.class);
        // pay_money_tv stays empty until the settlement answers, so non-empty text marks the order
        // as loaded.
        waitUntil("the settlement", () -> quiet() && text(order, R.id.pay_money_tv).length() > 0);
        return order;
    }

    /** The SMS code the stand-in sent last, read from its store as the member reads it on her phone. */
    private String sentCode() {
        List<JsonObject> codes = server.store().all("sms_codes");
        // The last row is the newest code, which the SMS test relies on when a second send
        // replaces the first. Call this only after a send, since an empty list throws.
        return codes.get(codes.size() - 1).get("code").getAsString();
    }

    private JsonObject sale(String cardId) {
        // Returns null until the sale is booked, which several waits above use as their signal.
        return server.store().find("sales", "cardid", cardId);
    }

    private int stock(String soCode) {
        // Stock is read for store S001 only.
        return server.store().find("skus", "so_code", soCode).getAsJsonObject("stock").get("S001").getAsInt();
    }
}
