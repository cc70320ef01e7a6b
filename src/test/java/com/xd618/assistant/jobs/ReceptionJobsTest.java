/*
 * Drives the app's reception screens end to end against a stub server, checking both the screen
 * text and the records in the server's store afterwards. Each test builds its start either through
 * the screens (receptionTab, startReception) or by putting a reception straight into the store
 * with seedReception and opening its cart. It then taps views, dialogs and swipe menus through the
 * steps inherited from ReceptionSteps. Waits mostly rest on quiet(), which holds once no HTTP call
 * is running or queued and no progress dialog shows, so checks read state after the server's
 * answers are handled. Activities the app opens are followed with follow, and their results reach
 * home only through returnResult.
 */
package com.xd618.assistant.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.xd618.assistant.R;
import com.xd618.assistant.activity.AddMemberActivity;
import com.xd618.assistant.activity.ReceptionDressFeedBackActivity;
import com.xd618.assistant.activity.ReceptionJoinCartActivity;
import com.xd618.assistant.activity.ReceptionSellPointActivity;
import com.xd618.assistant.activity.ReceptionShopDiscountActivity;
import com.xd618.assistant.activity.ToDayAppointmentActivity;
import com.xd618.assistant.fragment.ReceptionAddShopFragment;
import com.xd618.assistant.fragment.ReceptionFragment;
import com.xd618.assistant.fragment.ReceptionShopFragment;
import com.xd618.assistant.utils.SharedPreferencesUtils;
import com.xd618.assistant.utils.SimpleCaptureActivity;
import com.xd618.assistant.view.BottomBar;

import org.junit.Test;

import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

/** Receiving a customer, the cart, goods, try-ons and selling points. */
public class ReceptionJobsTest extends ReceptionSteps {

    /**
     * Starting a reception opens the cart screen, adds an open record to the store and sets the
     * badge on the bottom bar's reception item. A second reception becomes current; switching back
     * to the first and ending it leaves one open reception and a badge of 1.
     */
    @Test
    public void receptionHomeStartSwitchAndFinishReceptions() throws Exception {
        ReceptionFragment tab = receptionTab();
        assertEquals("277.00元", text(tab, R.id.today_sales_tv));
        // The count is 0人 before the start tap and 1人 after it, so the tab counts the reception
        // just started.
        assertEquals("0人", text(tab, R.id.today_reception_tv));
        assertEquals("2人", text(tab, R.id.today_appointment_tv));
        assertEquals("钻石导购 | 积分 860", text(tab, R.id.points_tv));

        click(tab, R.id.start_reception_img);
        ReceptionShopFragment shop = shopScreen();
        assertEquals(1, openReceptions().size());
        // Item index 2 is the reception tab, the same index receptionTab passes to tab(home, 2).
        BottomBar bar = (BottomBar) home.findViewById(R.id.bottomBar);
        // The badge is updated asynchronously, hence a wait rather than a direct assertion.
        waitUntil("the badge", () -> bar.getItem(2).getUnreadCount() == 1);
        assertEquals("1人", text(tab, R.id.today_reception_tv));

        click(shop, R.id.add_reception_img_2);
        // The add button only asks for confirmation; the second reception is created when "确定" is
        // tapped in that dialog.
        tapInDialog("确定");
        // Waiting on both the store and the second head view makes sure the current marker checked
        // next belongs to the reloaded screen.
        waitUntil("a second reception", () -> openReceptions().size() == 2 && find(shop, R.id.reception_head_relative_2).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, find(shop, R.id.current_tv_2).getVisibility());

        // The tap makes the first reception current again, so the finish button acts on it. Its
        // cardid is read from the first open reception in the store before ending it, because
        // afterwards it no longer shows up in openReceptions.
        click(shop, R.id.reception_head_relative_1);
        assertEquals(View.VISIBLE, find(shop, R.id.current_tv_1).getVisibility());
        String first = openReceptions().get(0).get("cardid").getAsString();
        click(shop, R.id.finish_reception_tv);
        tapInDialog("确定");
        waitUntil("the first reception ended", () -> openReceptions().size() == 1);
        // Ending keeps the record and only changes its state, so it can still be found by cardid.
        JsonObject ended = server.store().find("receptions", "cardid", first);
        assertEquals("ended", ended.get("state").getAsString());
        waitUntil("the badge", () -> bar.getItem(2).getUnreadCount() == 1);
    }

    /**
     * Tapping an appointment and confirming closes the appointment list and opens the cart with
     * the appointed member. It also links the try-on reservation to the new reception and puts the
     * reserved item in its cart.
     */
    @Test
    public void startAReceptionFromTodaysAppointment() throws Exception {
        ReceptionFragment tab = receptionTab();
        click(tab, R.id.today_appointment_linear);
        ToDayAppointmentActivity list = follow(home, ToDayAppointmentActivity.class);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycler_view);
        // Waiting for position 1 means at least two rows are bound, matching the 2人 shown on the
        // tab, before row 0 is read.
        waitUntil("the appointments", () -> rows.findViewHolderForAdapterPosition(1) != null);
        View first = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("周婷", ((TextView) first.findViewById(R.id.visit_name_tv)).getText().toString());
        assertEquals("预约商品：蕾丝聚拢文胸", ((TextView) first.findViewById(R.id.visit_info_tv)).getText().toString());

        // The click listener sits on linear_all inside the row, not on the row's itemView.
        first.findViewById(R.id.linear_all).performClick();
        tapInDialog("确定");
        waitUntil("the appointment screen closed", list::isFinishing);
        ReceptionShopFragment shop = shopScreen();
        assertEquals("周婷", text(shop, R.id.visit_name_tv));
        assertEquals("共1件", text(shop, R.id.number_tv));
        JsonObject rec = openReceptions().get(0);
        // mi_id 3 is the member shown as 周婷, the same one later looked up by card code V0003.
        assertEquals(3, rec.get("mi_id").getAsInt());
        // The reservation's lt_reception holds the new reception's cardid, which is what ties the
        // appointment to it.
        assertEquals(rec.get("cardid").getAsString(), server.store().find("tryon_reservations", "lt_id", 3).get("lt_reception").getAsString());
        assertEquals("A1001BK80C", server.store().where("cart_items", "cardid", rec.get("cardid").getAsString()).get(0).get("so_code").getAsString());
    }

    /**
     * Attaches an existing member by phone number, then registers a new member from the cart. The
     * registration records the reception's cardid, and the reception's member switches to the new
     * one.
     */
    @Test
    public void attachAMemberAndRegisterANewOne() throws Exception {
        ReceptionShopFragment shop = startReception();
        assertEquals(View.VISIBLE, find(shop, R.id.add_member_relative).getVisibility());
        click(shop, R.id.add_member_relative);
        // This number belongs to member 1, whose card code V0001 is then shown in brackets.
        typeInDialog("13900000001");
        tapInDialog("确定");
        waitUntil("the member card", () -> find(shop, R.id.member_relative).getVisibility() == View.VISIBLE);
        assertEquals("陈静", text(shop, R.id.visit_name_tv));
        assertEquals("(V0001)", text(shop, R.id.visit_tip_tv));
        assertEquals(1, openReceptions().get(0).get("mi_id").getAsInt());

        click(shop, R.id.add_tv);
        AddMemberActivity add = follow(home, AddMemberActivity.class);
        type(add, R.id.cart_et, "13912345678");
        type(add, R.id.name_et, "林小雨");
        // Typing the card number also fills mobile_et, which the test relies on instead of typing
        // the mobile number.
        assertEquals("13912345678", text(add, R.id.mobile_et));
        click(add, R.id.sex_tv);
        tapInDialog("女");
        // The member types come from the server after the screen opens. Until they arrive the type
        // dialog has no "银卡会员", so the tap is repeated inside the wait until the entry appears.
        waitUntil("the member types", () -> {
            click(add, R.id.type_tv);
            return withText(dialog().getWindow().getDecorView(), "银卡会员") != null;
        });
        tapInDialog("银卡会员");
        // The birthday picker is accepted with its preset date.
        click(add, R.id.birthday_tv);
        tapInDialog("确定");
        click(add, R.id.app_bar_right_tv);
        waitUntil("the registration", add::isFinishing);
        assertEquals("会员登记成功", toast());
        JsonObject m = server.store().find("members", "mi_cardcode", "13912345678");
        assertEquals("林小雨", m.get("mi_name").getAsString());
        // "02" is the type code stored for the chosen 银卡会员 type.
        assertEquals("02", m.get("mi_mt_code").getAsString());
        assertEquals(openReceptions().get(0).get("cardid").getAsString(), m.get("reg_cardid").getAsString());
        waitUntil("the new member on the reception", () -> "林小雨".equals(text(shop, R.id.visit_name_tv)));
        assertEquals(m.get("mi_id").getAsInt(), openReceptions().get(0).get("mi_id").getAsInt());
    }

    @Test
    public void changeQuantitiesAndDeleteFromTheCart() throws Exception {
        // Cart arguments are so_code/amount pairs: one A1002PK75B and two B2002PKM make 共3件. mi_id
        // 0 is a walk-in, so each seeded price is the retail price at rate 1.
        String cardId = seedReception(0, "A1002PK75B", 1, "B2002PKM", 2);
        ReceptionShopFragment shop = openCart();
        assertEquals("共3件", text(shop, R.id.number_tv));
        assertEquals("合计：¥317.00", text(shop, R.id.price_tv));
        RecyclerView list = (RecyclerView) find(shop, R.id.recycler_view);

        // Row 1 is B2002PKM at 2. Adding makes it 3 and the total 4 pieces.
        row(list, 1).findViewById(R.id.add_relative).performClick();
        waitUntil("three of the second item", () -> "共4件".equals(text(shop, R.id.number_tv)));
        assertEquals(3, cart(cardId).get(1).get("sc_amount").getAsInt());
        assertEquals("3", ((TextView) row(list, 1).findViewById(R.id.shop_number_et)).getText().toString());
        // Runs pending main-looper work so the add has finished on screen before the reduce tap.
        idle();
        row(list, 1).findViewById(R.id.reduce_relative).performClick();
        waitUntil("two of the second item", () -> cart(cardId).get(1).get("sc_amount").getAsInt() == 2);

        // Reducing an item at amount 1 does not store 0; it asks to delete the row, and "确定"
        // confirms the deletion.
        row(list, 0).findViewById(R.id.reduce_relative).performClick();
        idle();
        tapInDialog("确定");
        // Only B2002PKM at 2 is left, so the store holds one row and the screen shows 共2件.
        waitUntil("the first item deleted", () -> cart(cardId).size() == 1 && "共2件".equals(text(shop, R.id.number_tv)));

        // On cart rows, swipe-menu item 0 deletes the row, again after a confirmation.
        swipeMenu(list, 0, 0);
        tapInDialog("确定");
        waitUntil("the cart empty", () -> cart(cardId).isEmpty() && "共0件".equals(text(shop, R.id.number_tv)));
        assertEquals("合计：¥0.00", text(shop, R.id.price_tv));
    }

    /**
     * The price of one row is changed through the discount keypad. The keypad entry 8 gives 479.20
     * for the first row. The total becomes 738.20, so the untouched second row stays at 259.00.
     */
    @Test
    public void changeOneItemsPrice() throws Exception {
        String cardId = seedReception(0, "C3001RDM", 1, "A1001BK75B", 1);
        ReceptionShopFragment shop = openCart();
        RecyclerView list = (RecyclerView) find(shop, R.id.recycler_view);
        // On cart rows, swipe-menu item 1 opens the price screen.
        swipeMenu(list, 0, 1);
        ReceptionShopDiscountActivity discount = follow(home, ReceptionShopDiscountActivity.class);
        // The tip text is filled by a server answer, so the test waits for it to be non-empty
        // before reading it.
        waitUntil("the discount setting", () -> text(discount, R.id.discount_tip_tv).length() > 0);
        assertEquals("会员折扣已启用", text(discount, R.id.discount_tip_tv));
        keypad(discount, "8");
        // tv_14 is the keypad key that submits; the screen then finishes with its result set.
        click(discount, R.id.tv_14);
        waitUntil("the new price", discount::isFinishing);
        // The cart reloads only once the result reaches home, which returnResult does by using the
        // discount screen's own starting intent.
        returnResult(discount, home, discount.getIntent());
        waitUntil("the cart reloaded", () -> "合计：¥738.20".equals(text(shop, R.id.price_tv)));
        assertEquals(479.2, cart(cardId).get(0).get("sc_price").getAsDouble(), 0.001);
        assertEquals("¥479.20", ((TextView) row(list, 0).findViewById(R.id.price_tv)).getText().toString());
    }

    /**
     * The seeded amount 3 equals the stock of 3 named in the toast, so adding one more is refused
     * by the server.
     */
    @Test
    public void aRefusedQuantityLeavesTheRowAsStored() throws Exception {
        String cardId = seedReception(0, "B2001BKM", 3);
        ReceptionShopFragment shop = openCart();
        RecyclerView list = (RecyclerView) find(shop, R.id.recycler_view);
        row(list, 0).findViewById(R.id.add_relative).performClick();
        waitUntil("the refusal", ReceptionSteps::quiet);
        assertEquals("库存不足，不允许负库存销售（B2001BKM 库存3件）", toast());
        // The reduce starts from the stored 3 and ends at 2, which proves the refused 4 was never
        // saved to the row.
        row(list, 0).findViewById(R.id.reduce_relative).performClick();
        waitUntil("the answer", ReceptionSteps::quiet);
        assertEquals(2, cart(cardId).get(0).get("sc_amount").getAsInt());
        assertEquals("共2件", text(shop, R.id.number_tv));
        assertEquals("2", ((TextView) row(list, 0).findViewById(R.id.shop_number_et)).getText().toString());
    }

    @Test
    public void theDiscountKeypadStartsAtZero() throws Exception {
        seedReception(0, "C3001RDM", 1);
        ReceptionShopFragment shop = openCart();
        swipeMenu((RecyclerView) find(shop, R.id.recycler_view), 0, 1);
        ReceptionShopDiscountActivity discount = follow(home, ReceptionShopDiscountActivity.class);
        // No wait is needed here, since the 0 is shown as soon as the screen opens, with no server
        // answer involved.
        assertEquals("0", text(discount, R.id.number_tv));
        click(discount, R.id.clear_relative);
        assertEquals("0", text(discount, R.id.number_tv));
    }

    /**
     * Goods reach the cart in two ways: by search plus the colour/size screen, and by scanning a
     * barcode. Tapping a recommendation fills the result list instead.
     */
    @Test
    public void findGoodsBySearchScanAndRecommendationAndAddThem() throws Exception {
        String cardId = seedReception(0);
        ReceptionShopFragment shop = openCart();
        ReceptionAddShopFragment goods = addGoods(shop);
        RecyclerView recommended = (RecyclerView) find(goods, R.id.recycler_view_bottom);
        // Before any search, the bottom list holds the two recommended goods.
        assertEquals(2, recommended.getAdapter().getItemCount());

        type(goods, R.id.mine_member_edit, "睡衣");
        click(goods, R.id.mine_member_search_tv);
        RecyclerView found = (RecyclerView) find(goods, R.id.recycler_view);
        // The wait checks both quiet and the item count, so an adapter still holding earlier
        // content is not taken as the result.
        waitUntil("the search result", () -> quiet() && found.getAdapter().getItemCount() == 1);
        assertEquals("真丝睡衣套装", ((TextView) row(found, 0).findViewById(R.id.shop_name_tv)).getText().toString());
        row(found, 0).findViewById(R.id.item).performClick();
        ReceptionJoinCartActivity join = follow(home, ReceptionJoinCartActivity.class);
        waitUntil("the colours and sizes", ReceptionSteps::quiet);
        assertEquals(View.VISIBLE, join.findViewById(R.id.other_storage_relative).getVisibility());
        // The first size tag selects a size with stock 6.
        tag(join, R.id.size_flow_layout, 0);
        assertEquals("库存：6", text(join, R.id.storage_tv));
        // One add raises the quantity from 1 to 2, which matches the two pieces stored below.
        click(join, R.id.add_relative);
        click(join, R.id.join_tv);
        waitUntil("the goods added", join::isFinishing);
        assertEquals("已加入购物车", toast());
        returnResult(join, home, join.getIntent());
        // top(home) == shop shows the fragment stack has returned to the cart after the goods
        // screens.
        waitUntil("back on the cart", () -> top(home) == shop && quiet());
        assertEquals("共2件", text(shop, R.id.number_tv));
        assertEquals("C3001RDM", cart(cardId).get(0).get("so_code").getAsString());
        assertEquals(2, cart(cardId).get(0).get("sc_amount").getAsInt());

        goods = addGoods(shop);
        // A recommendation tap puts that single item into the upper result list, which is then
        // checked for one row.
        row(recommended(goods), 0).findViewById(R.id.item).performClick();
        idle();
        assertEquals(1, ((RecyclerView) find(goods, R.id.recycler_view)).getAdapter().getItemCount());
        click(goods, R.id.search_img);
        SimpleCaptureActivity scan = follow(home, SimpleCaptureActivity.class);
        // The first visible EditText in the scanner window takes the barcode as typed text, and
        // "确定" submits it.
        first(scan.getWindow().getDecorView(), EditText.class).setText("6900001000044");
        withText(scan.getWindow().getDecorView(), "确定").performClick();
        returnResult(scan, home, scan.getIntent());
        waitUntil("back on the cart", () -> top(home) == shop && quiet());
        // The scan adds one D4001GYL without a colour/size screen, taking the cart from 2 to 3
        // pieces.
        assertEquals("共3件", text(shop, R.id.number_tv));
        assertEquals("D4001GYL", cart(cardId).get(1).get("so_code").getAsString());
    }

    @Test
    public void aColourTapShowsThatColoursStockInTheOtherStores() throws Exception {
        seedReception(0);
        RecyclerView found = search(addGoods(openCart()), "睡衣");
        row(found, 0).findViewById(R.id.item).performClick();
        ReceptionJoinCartActivity join = follow(home, ReceptionJoinCartActivity.class);
        waitUntil("the colours and sizes", ReceptionSteps::quiet);
        // Tapping the second colour tag starts another server call, which fills flow_layout with
        // other stores' stock.
        tag(join, R.id.color_flow_layout, 1);
        waitUntil("the other stores' stock", ReceptionSteps::quiet);
        ViewGroup others = (ViewGroup) join.findViewById(R.id.flow_layout);
        assertEquals(2, others.getChildCount());
        // Each entry shows the store name and count, separated by a tab, inside brackets.
        assertEquals("[万达广场店\t9]", ((TextView) others.getChildAt(0).findViewById(R.id.storage_tv)).getText().toString());
        assertEquals("[总仓\t66]", ((TextView) others.getChildAt(1).findViewById(R.id.storage_tv)).getText().toString());
    }

    /**
     * A try-on is recorded for member 1's reception, and selling points are added, deleted and
     * reloaded.
     */
    @Test
    public void recordATryOnAndKeepTheSellingPoints() throws Exception {
        String cardId = seedReception(1);
        ReceptionShopFragment shop = openCart();
        RecyclerView found = search(addGoods(shop), "蕾丝");
        // On search-result rows, swipe-menu item 0 opens try-on feedback and item 1 opens selling
        // points, unlike cart rows, where they delete and change the price.
        swipeMenu(found, 0, 0);
        ReceptionDressFeedBackActivity tryOn = follow(home, ReceptionDressFeedBackActivity.class);
        waitUntil("the sizes and answers", ReceptionSteps::quiet);
        // The second tag here picks the variant recorded below as A1001BK70C.
        tag(tryOn, R.id.beixing_flow_layout, 1);
        RecyclerView answers = (RecyclerView) tryOn.findViewById(R.id.recycler_view);
        // Answer row 1 is stored as drf_id 2.
        row(answers, 1).findViewById(R.id.item_linear).performClick();
        click(tryOn, R.id.submit_tv);
        waitUntil("the try-on recorded", () -> quiet() && "反馈已提交".equals(toast()));
        JsonObject record = last("dress_records");
        assertEquals(cardId, record.get("cardid").getAsString());
        assertEquals("A1001BK70C", record.get("dr_so_code").getAsString());
        assertEquals(2, record.get("drf_id").getAsInt());
        // V0001 comes from the member seeded on the reception, not from anything picked on this
        // screen.
        assertEquals("V0001", record.get("mi_cardcode").getAsString());

        swipeMenu(found, 0, 1);
        ReceptionSellPointActivity points = follow(home, ReceptionSellPointActivity.class);
        RecyclerView list = (RecyclerView) points.findViewById(R.id.recycler_view);
        waitUntil("the selling points", () -> quiet() && list.getAdapter().getItemCount() == 2);
        // The first point has a delete icon and the second does not, so the screen lets only some
        // points be deleted.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.delete_img).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.delete_img).getVisibility());
        type(points, R.id.sell_point_et, "杯垫可拆，好清洗");
        click(points, R.id.add_tv);
        waitUntil("the new selling point", () -> quiet() && list.getAdapter().getItemCount() == 3);
        assertEquals("杯垫可拆，好清洗", last("sell_points").get("pil_sellpoint").getAsString());

        // Deleting row 0 removes the point with pil_id 1 from the store.
        row(list, 0).findViewById(R.id.delete_img).performClick();
        waitUntil("the selling point deleted", () -> quiet() && list.getAdapter().getItemCount() == 2);
        assertNull(server.store().find("sell_points", "pil_id", 1));
        // Closing and reopening proves the list is fetched again from the server: the older
        // undeletable point comes first, then the one just added.
        click(points, R.id.close_img);
        swipeMenu(found, 0, 1);
        ReceptionSellPointActivity again = follow(home, ReceptionSellPointActivity.class);
        RecyclerView reloaded = (RecyclerView) again.findViewById(R.id.recycler_view);
        waitUntil("the selling points reloaded", () -> quiet() && reloaded.getAdapter().getItemCount() == 2);
        assertEquals("侧比加高，收副乳", ((TextView) row(reloaded, 0).findViewById(R.id.sell_point_tv)).getText().toString());
        assertEquals("杯垫可拆，好清洗", ((TextView) row(reloaded, 1).findViewById(R.id.sell_point_tv)).getText().toString());
    }

    /**
     * Handing the cart to the cashier marks the reception "ordered", keeps its cart rows and
     * returns to the reception tab. The badge falls to 0 because no reception is left open.
     */
    @Test
    public void sendTheCartToTheCashier() throws Exception {
        String cardId = seedReception(2, "B2001BKM", 1, "D4001GYM", 2);
        ReceptionShopFragment shop = openCart();
        click(shop, R.id.xdqt_linear);
        tapInDialog("确定");
        waitUntil("the order handed over", () -> quiet() && top(home) instanceof ReceptionFragment);
        assertEquals("操作成功", toast());
        JsonObject rec = server.store().find("receptions", "cardid", cardId);
        assertEquals("ordered", rec.get("state").getAsString());
        assertEquals(2, cart(cardId).size());
        BottomBar bar = (BottomBar) home.findViewById(R.id.bottomBar);
        assertEquals(0, bar.getItem(2).getUnreadCount());
    }

    /**
     * Three walk-in receptions are put straight into the store, and only the first has goods. The
     * test then checks the reception limit, a stock refusal, an unknown member and a call retried
     * after its token expired.
     */
    @Test
    public void receptionRefusalsLimitAndTokenRenewal() throws Exception {
        seedReception(0, "A1002PK75B", 1);
        seedReception(0);
        seedReception(0);
        openCart();
        settle();
        home.onBackPressed();
        ReceptionFragment tab = waitForTop(home, ReceptionFragment.class);
        // With three receptions open, the start tap does not create a fourth; the count stays 3
        // and the third head is shown.
        click(tab, R.id.start_reception_img);
        ReceptionShopFragment again = shopScreen();
        assertEquals(3, openReceptions().size());
        assertEquals(View.VISIBLE, find(again, R.id.reception_head_relative_3).getVisibility());

        RecyclerView list = (RecyclerView) find(again, R.id.recycler_view);
        row(list, 0).findViewById(R.id.add_relative).performClick();
        waitUntil("the refusal", ReceptionSteps::quiet);
        assertEquals("库存不足，不允许负库存销售（A1002PK75B 库存1件）", toast());
        // The first open reception is the first one seeded, the one holding A1002PK75B at its
        // stock of 1.
        assertEquals(1, cart(openReceptions().get(0).get("cardid").getAsString()).get(0).get("sc_amount").getAsInt());

        click(again, R.id.add_member_relative);
        typeInDialog("13999999999");
        tapInDialog("确定");
        waitUntil("the refusal", ReceptionSteps::quiet);
        assertEquals("未找到该会员", toast());

        String oldToken = (String) SharedPreferencesUtils.getParam(context, "token", "");
        // Expiring the server's sessions makes the next call's token invalid. The member still
        // appearing, and a different stored token, show that the app got a new token and repeated
        // the call.
        server.sessions().expireTokens();
        click(again, R.id.add_member_relative);
        typeInDialog("V0003");
        tapInDialog("确定");
        waitUntil("the member after a new token", () -> quiet() && "周婷".equals(text(again, R.id.visit_name_tv)));
        assertNotEquals(oldToken, SharedPreferencesUtils.getParam(context, "token", ""));
        assertEquals(3, openReceptions().get(0).get("mi_id").getAsInt());
    }

    /**
     * Checks that the client makes before calling the server: each refusal toast is read right
     * after the tap, with no wait for a server answer.
     */
    @Test
    public void clientChecksBeforeTheCalls() throws Exception {
        seedReception(0);
        ReceptionShopFragment shop = openCart();
        // This reception was seeded with an empty cart, so both hand-over buttons refuse it.
        click(shop, R.id.xdqt_linear);
        tapInDialog("确定");
        assertEquals("购物车还没有商品", toast());
        click(shop, R.id.dgxd_linear);
        tapInDialog("确定");
        assertEquals("购物车还没有商品", toast());

        click(shop, R.id.add_tv);
        AddMemberActivity add = follow(home, AddMemberActivity.class);
        // Required fields are checked in order: card number, then name, then sex. Nothing reaches
        // the store.
        click(add, R.id.app_bar_right_tv);
        assertEquals("请输入会员卡号", toast());
        type(add, R.id.cart_et, "13911112222");
        click(add, R.id.app_bar_right_tv);
        assertEquals("请输入会员姓名", toast());
        type(add, R.id.name_et, "何小燕");
        click(add, R.id.app_bar_right_tv);
        assertEquals("请选择性别", toast());
        assertNull(server.store().find("members", "mi_cardcode", "13911112222"));
        settle();
        add.onBackPressed();
        idle();

        click(shop, R.id.add_reception_img_2);
        // Cancelling the confirmation leaves the screen with its single reception.
        tapInDialog("取消");
        RecyclerView found = search(addGoods(shop), "睡衣");
        row(found, 0).findViewById(R.id.item).performClick();
        ReceptionJoinCartActivity join = follow(home, ReceptionJoinCartActivity.class);
        waitUntil("the colours and sizes", ReceptionSteps::quiet);
        // Joining without a size is refused before any call.
        click(join, R.id.join_tv);
        assertEquals("请选择尺码", toast());
        ((EditText) join.findViewById(R.id.shop_number_et)).setText("");
        // An emptied quantity counts as 0, so one add shows 1.
        click(join, R.id.add_relative);
        assertEquals("1", text(join, R.id.shop_number_et));
        click(join, R.id.cancel_tv);

        swipeMenu(found, 0, 0);
        ReceptionDressFeedBackActivity tryOn = follow(home, ReceptionDressFeedBackActivity.class);
        waitUntil("the sizes and answers", ReceptionSteps::quiet);
        // A size is chosen but no feedback answer, so the submit is refused.
        tag(tryOn, R.id.size_flow_layout, 0);
        click(tryOn, R.id.submit_tv);
        assertEquals("请选择试穿反馈", toast());
        click(tryOn, R.id.cancel_tv);

        swipeMenu(found, 0, 1);
        ReceptionSellPointActivity points = follow(home, ReceptionSellPointActivity.class);
        waitUntil("the selling points", ReceptionSteps::quiet);
        click(points, R.id.add_tv);
        assertEquals("请输入卖点内容", toast());
        // The store still holds one selling point for C3001 and three try-on records, so none of
        // the refused submits were saved.
        assertEquals(1, server.store().where("sell_points", "pi_no", "C3001").size());
        assertEquals(3, server.store().all("dress_records").size());
    }

    /**
     * Taps add-goods, waits for the goods fragment on top and for its loading to finish, then
     * returns it.
     */
    private ReceptionAddShopFragment addGoods(ReceptionShopFragment shop) throws Exception {
        click(shop, R.id.add_shop_relative);
        ReceptionAddShopFragment goods = waitForTop(home, ReceptionAddShopFragment.class);
        waitUntil("the goods screen", ReceptionSteps::quiet);
        return goods;
    }

    /**
     * The bottom list holds the recommended goods.
     */
    private static RecyclerView recommended(ReceptionAddShopFragment goods) {
        return (RecyclerView) find(goods, R.id.recycler_view_bottom);
    }

    /**
     * Taps the tag at this child position of a flow layout and runs pending looper work, so any
     * call it starts is queued before the caller waits.
     */
    private static void tag(Activity a, int flowLayout, int position) {
        ((ViewGroup) a.findViewById(flowLayout)).getChildAt(position).performClick();
        idle();
    }

    /**
     * Sets the text directly, with no key events; Android still fires the field's TextWatchers on
     * setText.
     */
    private static void type(SupportFragment f, int id, String text) {
        ((EditText) find(f, id)).setText(text);
    }

    /**
     * Types the words, taps search and waits for at least one result. A search that finds nothing
     * would make the wait time out.
     */
    private RecyclerView search(ReceptionAddShopFragment goods, String words) throws Exception {
        type(goods, R.id.mine_member_edit, words);
        click(goods, R.id.mine_member_search_tv);
        RecyclerView found = (RecyclerView) find(goods, R.id.recycler_view);
        waitUntil("the search result", () -> quiet() && found.getAdapter().getItemCount() > 0);
        return found;
    }

    /**
     * Returns the newest record by the store's order. An empty collection makes rows.get(-1)
     * throw.
     */
    private JsonObject last(String coll) {
        List<JsonObject> rows = server.store().all(coll);
        return rows.get(rows.size() - 1);
    }
}
