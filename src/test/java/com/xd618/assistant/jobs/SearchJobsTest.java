/*
 * Walks the Search tab from login to results: stock lookup with colour, size and cup tags and
 * other stores' stock, product photos, hot-sale ranks, web pages, sales and unpaid orders,
 * returns, and the refusals and token renewals around them. Every test starts from searchTab,
 * which logs in and waits on SearchFragment, and openRow opens a search_rv row by position.
 * Results are read from view trees with row, column, texts, tag, withText and first. Requests are
 * read from the server's log with requested, count and calls, whose lines end in "-> code".
 * Activities started for a result, such as the scanner, the gallery and the return confirmation,
 * are answered with Robolectric's receiveResult.
 */
package com.xd618.assistant.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.kyleduo.switchbutton.SwitchButton;
import com.xd618.assistant.AppTestBase;
import com.xd618.assistant.R;
import com.xd618.assistant.activity.HomeMainActivity;
import com.xd618.assistant.activity.ReturnOfGoodsSureActivity;
import com.xd618.assistant.activity.WebViewActivity;
import com.xd618.assistant.activity.searchactivity.QRcodeActivity;
import com.xd618.assistant.activity.searchactivity.StockSearchPicture;
import com.xd618.assistant.activity.searchactivity.StockSearchPictureHot;
import com.xd618.assistant.fragment.DzfSearchOrderFragment;
import com.xd618.assistant.fragment.HotSaleFragment;
import com.xd618.assistant.fragment.HotSaleListFragment;
import com.xd618.assistant.fragment.MineFragment;
import com.xd618.assistant.fragment.SearchFragment;
import com.xd618.assistant.fragment.SearchOrderDetailFragment;
import com.xd618.assistant.fragment.SearchOrderFragment;
import com.xd618.assistant.fragment.Mine.ReturnOfGoodsFragment;
import com.xd618.assistant.utils.SharedPreferencesUtils;
import com.xd618.assistant.utils.SimpleCaptureActivity;

import io.github.xudaojie.qrcodelib.CaptureActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.J;

/** The Search tab, from the login to the result, against the stand-in server. */
public class SearchJobsTest extends AppTestBase {

    // ---- jobs ----------------------------------------------------------------------------------

    @Test
    public void stockLookupByNameAndScanShowsColourSizeStockAndOtherStores() throws Exception {
        // Searching "文胸" lists two products, and scanning a barcode narrows the list to A1001.
        // Opening that row shows its colour, size and cup tags. Choosing one of each loads two
        // other stores' stock, which is shown once the switch is on.
        HomeMainActivity home = searchTab();
        QRcodeActivity qr = openStockSearch(home);
        RecyclerView list = (RecyclerView) qr.findViewById(R.id.qr_rv);

        type(qr, R.id.searchView, "文胸");
        qr.findViewById(R.id.search_btn).performClick();
        waitUntil("the bras", () -> column(list, R.id.qrnum).equals(Arrays.asList("A1001", "A1002")));

        qr.findViewById(R.id.qrCodeIm).performClick();
        scan(qr, "6900001000001");
        waitUntil("the scanned product", () -> column(list, R.id.qrnum).equals(Arrays.asList("A1001")));

        // Later steps fetch row(list, 0) again rather than reuse this view, so they always read
        // the view that holds position 0 after the row is clicked.
        View row = row(list, 0);
        row.performClick();
        // texts returns the code_tv_cs texts in tree order: two colours, then three sizes, then
        // two cups.
        waitUntil("its colours and sizes", () -> texts((ViewGroup) row(list, 0), R.id.code_tv_cs)
                .equals(Arrays.asList("黑色", "肤色", "70", "75", "80", "B", "C")));
        tag(row(list, 0), R.id.flowlayout, "黑色").performClick();
        tag(row(list, 0), R.id.flowlayoutSize, "70").performClick();
        tag(row(list, 0), R.id.flowlayoutCup, "B").performClick();
        RecyclerView other = (RecyclerView) row(list, 0).findViewById(R.id.other_stock_rv);
        // The other-stores adapter has to be filled before the switch is turned on, or the column
        // read after it could be empty.
        waitUntil("the other stores' stock loaded", () -> other.getAdapter() != null && other.getAdapter().getItemCount() == 2);
        ((SwitchButton) row(list, 0).findViewById(R.id.other_switch_btn)).setChecked(true);
        waitUntil("the other stores' stock", () -> column(other, R.id.other_store).equals(Arrays.asList("万达广场店", "总仓")));
        // The stock column lines up with the store names in the same order: 5 for 万达广场店 and 16 for
        // 总仓.
        assertEquals(Arrays.asList("5", "16"), column(other, R.id.other_store_stock));
    }

    /**
     * Each stock request names the full code, built as product, colour code, size and cup. For
     * example, A1001 with 黑色, 75 and B is asked for as piNo=A1001BK75B. A second product's row
     * must not take the first row's size and cup.
     */
    @Test
    public void anotherProductsRowKeepsNoColourSizeOrCupOfTheLastOne() throws Exception {
        HomeMainActivity home = searchTab();
        QRcodeActivity qr = openStockSearch(home);
        RecyclerView list = (RecyclerView) qr.findViewById(R.id.qr_rv);
        type(qr, R.id.searchView, "文胸");
        qr.findViewById(R.id.search_btn).performClick();
        waitUntil("the bras", () -> column(list, R.id.qrnum).equals(Arrays.asList("A1001", "A1002")));
        row(list, 0).performClick();
        waitUntil("A1001's colours", () -> texts((ViewGroup) row(list, 0), R.id.code_tv_cs).contains("黑色"));
        tag(row(list, 0), R.id.flowlayout, "黑色").performClick();
        tag(row(list, 0), R.id.flowlayoutSize, "75").performClick();
        tag(row(list, 0), R.id.flowlayoutCup, "B").performClick();
        // The request log must show A1001BK75B being asked for once all three tags are chosen.
        waitUntil("A1001BK75B's other stores", () -> requested("piNo=A1001BK75B"));

        row(list, 1).performClick();
        waitUntil("A1002's colours", () -> texts((ViewGroup) row(list, 1), R.id.code_tv_cs).contains("粉色"));
        tag(row(list, 1), R.id.flowlayout, "粉色").performClick();
        settle();
        // With only the colour of A1002 chosen, nothing may be asked for with A1001's earlier 75
        // and B.
        assertFalse(requested("piNo=A1002PK75B"));
        tag(row(list, 1), R.id.flowlayoutSize, "80").performClick();
        tag(row(list, 1), R.id.flowlayoutCup, "C").performClick();
        RecyclerView other = (RecyclerView) row(list, 1).findViewById(R.id.other_stock_rv);
        waitUntil("A1002PK80C's other stores", () -> other.getAdapter() != null && other.getAdapter().getItemCount() == 2);
        ((SwitchButton) row(list, 1).findViewById(R.id.other_switch_btn)).setChecked(true);
        // The switch must be on for other_store_stock to show; A1002PK80C gives 2 and 31.
        waitUntil("the other stores' stock", () -> column(other, R.id.other_store_stock).equals(Arrays.asList("2", "31")));

        // opened again, A1001 keeps the colour and size it shows as chosen, so another cup asks for A1001BK75C
        row(list, 0).performClick();
        // settle() lets the reopened row finish binding before its cup tag is clicked.
        settle();
        tag(row(list, 0), R.id.flowlayoutCup, "C").performClick();
        waitUntil("A1001BK75C's other stores", () -> requested("piNo=A1001BK75C"));
    }

    /**
     * The grid shows the product's two photos plus an add cell. Picking a photo adds a fourth
     * cell, and uploading stores a third picture for A1001. The grid is then reloaded, which
     * requests that picture's path.
     */
    @Test
    public void productPhotosListAndAChosenPhotoUploadsAndShowsOnReload() throws Exception {
        HomeMainActivity home = searchTab();
        QRcodeActivity qr = openStockSearch(home);
        RecyclerView list = (RecyclerView) qr.findViewById(R.id.qr_rv);
        type(qr, R.id.searchView, "A1001");
        qr.findViewById(R.id.search_btn).performClick();
        waitUntil("the product", () -> column(list, R.id.qrnum).equals(Arrays.asList("A1001")));
        row(list, 0).performClick();
        waitUntil("its cups", () -> texts((ViewGroup) row(list, 0), R.id.code_tv_cs).contains("C"));
        row(list, 0).findViewById(R.id.qrIm).performClick();
        // Writing the next intent to a Parcel throws if any of its extras cannot be parcelled,
        // which a real activity start would also need.
        shadowOf(qr).peekNextStartedActivity().writeToParcel(Parcel.obtain(), 0);
        StockSearchPicture pics = follow(qr, StockSearchPicture.class);
        RecyclerView grid = (RecyclerView) pics.findViewById(R.id.stock_picture);
        // 3 = two stored photos + one add cell.
        waitUntil("two photos and the add cell", () -> grid.getAdapter().getItemCount() == 3);

        // Position 2 is the add cell; its fiv view opens the choice dialog.
        row(grid, 2).findViewById(R.id.fiv).performClick();
        clickInDialog(context.getString(R.string.select_photo));
        pickPhoto(pics);
        waitUntil("the chosen photo", () -> grid.getAdapter().getItemCount() == 4);
        pics.findViewById(R.id.app_bar_right_tv).performClick();
        waitUntil("the upload", () -> context.getString(R.string.edit_goods_pic_success_toast).equals(toast()));
        // Three stored pictures means exactly one was added; it is the last in store order.
        List<JsonObject> stored = server.store().where("product_pics", "pi_no", "A1001");
        assertEquals(3, stored.size());
        String uploaded = J.s(stored.get(2), "prp_imgpath");
        // "GET " plus the stored path shows that the reloaded grid fetched the new picture.
        waitUntil("the reloaded grid showing the upload", () -> requested("GET " + uploaded));
        assertEquals(4, grid.getAdapter().getItemCount());
    }

    @Test
    public void hotSalesRankTheStoresSalesForTopFiveAndACustomCount() throws Exception {
        // a sale of today makes B2001 the best seller
        server.store().add("sale_lines", "shl_id", J.obj("shl_number", "XS0005", "shl_pi_code", "B2001BKM",
                "shl_pi_no", "B2001", "shl_amount", 6, "shl_rebateprice", 129.0, "shl_return_amount", 0));
        // B2001's sale of 6 makes it first, and its sales cell shows sell + "7", more than the
        // added 6, so sales already in the store add to it. Tab 3 asks for a custom count: "2"
        // gives the first two of the same ranking.
        HomeMainActivity home = searchTab();
        // Row 2 of the Search list opens HotSaleFragment.
        openRow(home, 2);
        HotSaleFragment hot = waitForTop(home, HotSaleFragment.class);
        // hotList position 0 is the child list whose "type" argument is 1.
        RecyclerView top5 = hotList(hot, 0);
        waitUntil("the top 5", () -> column(top5, R.id.qrnum).size() == 5);
        assertEquals(Arrays.asList("B2001", "A1001", "B2002", "C3001", "D4001"), column(top5, R.id.qrnum));
        assertEquals(context.getString(R.string.sell) + "7", column(top5, R.id.qrsales).get(0));

        // A1001's colour, size and cup hold while B2001 is chosen in between, so another cup asks for A1001BK75C
        row(top5, 1).performClick();
        waitUntil("A1001's colours", () -> texts((ViewGroup) row(top5, 1), R.id.code_tv_cs).contains("黑色"));
        tag(row(top5, 1), R.id.flowlayout, "黑色").performClick();
        tag(row(top5, 1), R.id.flowlayoutSize, "75").performClick();
        tag(row(top5, 1), R.id.flowlayoutCup, "B").performClick();
        waitUntil("A1001BK75B's other stores", () -> requested("piNo=A1001BK75B"));
        // Choosing B2001's tags between the two visits to A1001 is what tests that A1001's choices
        // are kept.
        row(top5, 0).performClick();
        waitUntil("B2001's colours", () -> texts((ViewGroup) row(top5, 0), R.id.code_tv_cs).contains("黑色"));
        tag(row(top5, 0), R.id.flowlayout, "黑色").performClick();
        tag(row(top5, 0), R.id.flowlayoutSize, "M").performClick();
        waitUntil("B2001BKM's other stores", () -> requested("piNo=B2001BKM"));
        row(top5, 1).performClick();
        settle();
        tag(row(top5, 1), R.id.flowlayoutCup, "C").performClick();
        waitUntil("A1001BK75C's other stores", () -> requested("piNo=A1001BK75C"));

        ((TabLayout) find(hot, R.id.hs_tab)).getTabAt(3).select();
        // Selecting tab 3 shows a count dialog; idle() lets it show before it is read as the
        // latest dialog.
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) first(dialog.getWindow().getDecorView(), EditText.class)).setText("2");
        clickInDialog(context.getString(R.string.alert_sure_3));
        RecyclerView custom = hotList(hot, 3);
        // A count of 2 gives the first two of the top-five order, in the same order.
        waitUntil("the top 2", () -> column(custom, R.id.qrnum).equals(Arrays.asList("B2001", "A1001")));
    }

    @Test
    public void webPagesLoadTheirStandInPagesAfterTheTokenCheck() throws Exception {
        // Row 3 opens a WebViewActivity titled sale_promotion whose URL carries eiId and siCode.
        // Mine's grid item 6 opens the invite page with the stored token in its URL. Each path
        // must have a route on the server.
        HomeMainActivity home = searchTab();
        openRow(home, 3);
        WebViewActivity promotions = follow(home, WebViewActivity.class);
        assertEquals(context.getString(R.string.sale_promotion), ((TextView) promotions.findViewById(R.id.app_bar_title)).getText().toString());
        String url = shadowOf((WebView) promotions.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertEquals("http://api.assistant.example:8081/RXAPI/query/toQuerySaleInfoList?eiId=1&siCode=S001", url);
        // The server has a route for the loaded path, so the page would be answered.
        assertNotNull(server.router().find("/query/toQuerySaleInfoList"));

        tab(home, 4);
        MineFragment mine = waitForTop(home, MineFragment.class);
        AdapterView<?> grid = (AdapterView<?>) find(mine, R.id.gridView_gv);
        // The item is clicked with a null view, at position 6 with id 6.
        grid.performItemClick(null, 6, 6);
        WebViewActivity invite = follow(home, WebViewActivity.class);
        // The token is read from SharedPreferences at assertion time, so the URL is compared with
        // whatever token the login stored.
        String token = (String) SharedPreferencesUtils.getParam(context, "token", "");
        assertEquals("http://api.assistant.example:8081/RXAPI/smart/my/invite?token=" + token,
                shadowOf((WebView) invite.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertNotNull(server.router().find("/smart/my/invite"));
    }

    @Test
    public void salesOrdersBySearchScanAndDateWithDetailAndReprint() throws Exception {
        // The list holds seven sales, newest first. A search by "0003", a scan of XS0001 and a
        // date choice each narrow it to one sale. XS0005's detail shows two lines and a paid
        // 277.00, and a reprint adds a print job.
        HomeMainActivity home = searchTab();
        SearchOrderFragment orders = openOrders(home);
        RecyclerView list = (RecyclerView) find(orders, R.id.recycler_view);
        waitUntil("the store's sales", () -> column(list, R.id.number_tv).size() == 7);
        // number() wraps a sale number in search_order_6 the same way the list shows it.
        assertEquals(number("XS0005"), column(list, R.id.number_tv).get(0));

        ((EditText) find(orders, R.id.mine_member_edit)).setText("0003");
        find(orders, R.id.mine_member_search_tv).performClick();
        waitUntil("the searched sale", () -> column(list, R.id.number_tv).equals(Arrays.asList(number("XS0003"))));

        find(orders, R.id.search_img).performClick();
        scan(home, "XS0001");
        waitUntil("the scanned sale", () -> column(list, R.id.number_tv).equals(Arrays.asList(number("XS0001"))));

        ((EditText) find(orders, R.id.mine_member_edit)).setText("");
        // The search text is cleared before the date is chosen, so the result is expected to hold
        // only XS0005, the sale the test names as today's.
        find(orders, R.id.app_bar_right_tv).performClick();
        idle();
        // The date dialog is confirmed with 确定 as it opens, without changing any date.
        clickInDialog("确定");
        waitUntil("today's sale", () -> column(list, R.id.number_tv).equals(Arrays.asList(number("XS0005"))));

        row(list, 0).findViewById(R.id.view_relative).performClick();
        SearchOrderDetailFragment detail = waitForTop(home, SearchOrderDetailFragment.class);
        RecyclerView lines = (RecyclerView) find(detail, R.id.recycler_view);
        waitUntil("the detail", () -> column(lines, R.id.name_tv).size() == 2);
        assertEquals(Arrays.asList("运动背心(D4001BKM)", "纯棉三角内裤(B2002PKL)"), column(lines, R.id.name_tv));
        assertEquals(number("XS0005"), ((TextView) find(detail, R.id.number_tv)).getText().toString());
        // The pay price is shown with two decimals.
        assertEquals("277.00", ((TextView) find(detail, R.id.pay_price_tv)).getText().toString());

        find(detail, R.id.operation_tv).performClick();
        idle();
        clickInDialog(context.getString(R.string.alert_sure_2));
        waitUntil("the reprint", () -> context.getString(R.string.search_order_25).equals(toast()));
        // The first print job must name the reprinted sale by its plain number, without the
        // number() wrapping.
        assertEquals("XS0005", J.s(server.store().all("print_jobs").get(0), "sh_number"));
    }

    @Test
    public void salesOrderButtonsSayWhatTheyDo() throws Exception {
        // The date button, the swipe-menu buttons and the detail's two buttons must carry the
        // words 选择日期, 退货 and 打印. Leaving a second detail before its order arrives must bring back
        // the sales list.
        HomeMainActivity home = searchTab();
        SearchOrderFragment orders = openOrders(home);
        assertEquals("选择日期", ((TextView) find(orders, R.id.app_bar_right_tv)).getText().toString());
        RecyclerView list = (RecyclerView) find(orders, R.id.recycler_view);
        waitUntil("the store's sales", () -> column(list, R.id.number_tv).size() == 7);
        // The swipe menu's container id comes from the swipe library's own R, not the app's.
        ViewGroup menu = (ViewGroup) row(list, 0).findViewById(com.yanzhenjie.recyclerview.swipe.R.id.swipe_right);
        assertNotNull(withText(menu.getChildAt(0), "退货"));
        assertNotNull(withText(menu.getChildAt(1), "打印"));

        row(list, 0).findViewById(R.id.view_relative).performClick();
        SearchOrderDetailFragment detail = waitForTop(home, SearchOrderDetailFragment.class);
        assertEquals("退货", ((TextView) find(detail, R.id.app_bar_right_tv)).getText().toString());
        assertEquals("打印", ((TextView) find(detail, R.id.operation_tv)).getText().toString());

        // leaving the next detail before its order arrives (the server answers once the test lets go of its store)
        settle();
        home.onBackPressed();
        waitForTop(home, SearchOrderFragment.class);
        // The click and the departure both happen while the test holds the store's monitor. The
        // back press therefore comes before the answer, which the comment above says waits for
        // that monitor.
        synchronized (server.store()) {
            row(list, 1).findViewById(R.id.view_relative).performClick();
            leaveOnceCalled(home);
        }
        // After the store is released and the late answer arrives, the sales list must still be on
        // top.
        waitForTop(home, SearchOrderFragment.class);
    }

    @Test
    public void unpaidOrdersListDetailAndDelete() throws Exception {
        // Row 5 lists one unpaid order, JD0001, with three pieces totalling 301.15. Its detail's
        // operation button deletes it after confirmation, and afterwards the list is empty and
        // both the reception and its cart items are gone from the store.
        HomeMainActivity home = searchTab();
        openRow(home, 5);
        DzfSearchOrderFragment unpaid = waitForTop(home, DzfSearchOrderFragment.class);
        RecyclerView list = (RecyclerView) find(unpaid, R.id.recycler_view);
        waitUntil("the unpaid order", () -> column(list, R.id.number_tv).equals(Arrays.asList(number("JD0001"))));
        assertEquals(String.format(context.getString(R.string.search_order_7), "3", "301.15"), column(list, R.id.info_tv).get(0));

        row(list, 0).findViewById(R.id.view_relative).performClick();
        SearchOrderDetailFragment detail = waitForTop(home, SearchOrderDetailFragment.class);
        RecyclerView lines = (RecyclerView) find(detail, R.id.recycler_view);
        waitUntil("its lines", () -> column(lines, R.id.name_tv).size() == 2);
        assertEquals("x2", column(lines, R.id.number_tv).get(1));

        find(detail, R.id.operation_tv).performClick();
        idle();
        clickInDialog(context.getString(R.string.alert_sure_2));
        // The delete toast is search_order_11; then the list page comes back on top.
        waitUntil("the delete", () -> context.getString(R.string.search_order_11).equals(toast()));
        waitForTop(home, DzfSearchOrderFragment.class);
        // no_data_relative shown means the list has nothing left.
        waitUntil("the empty list", () -> find(unpaid, R.id.no_data_relative).isShown());
        assertNull(server.store().find("receptions", "cardid", "JD0001"));
        assertTrue(server.store().where("cart_items", "cardid", "JD0001").isEmpty());
    }

    @Test
    public void returnOfGoodsFromAnOrderRecordsTheReturnAndTheOrderShowsIt() throws Exception {
        // The S001 stock of the returned SKU is read before the return; returning one piece must
        // raise it by one.
        JsonObject stock = J.o(server.store().find("skus", "so_code", "A1001BK75B"), "stock");
        int inStore = J.i(stock, "S001");
        HomeMainActivity home = searchTab();
        ReturnOfGoodsFragment ret = openReturn(home, "XS0001");
        RecyclerView lines = (RecyclerView) find(ret, R.id.recycler_view);
        ((CheckBox) row(lines, 0).findViewById(R.id.check_box)).setChecked(true);
        row(lines, 0).findViewById(R.id.reduce_relative).performClick();
        idle();
        assertEquals("1", ((EditText) row(lines, 0).findViewById(R.id.shop_number_et)).getText().toString());
        find(ret, R.id.reason_relative).performClick();
        idle();
        // The reason chosen here, return_of_goods_7, is stored as reason "2".
        clickInDialog(context.getString(R.string.return_of_goods_7));
        ((EditText) find(ret, R.id.remark_et)).setText("顾客不喜欢黑色");
        find(ret, R.id.app_bar_right_tv).performClick();
        // The done text must be wrapped in "\n" on both sides, because withText compares the whole
        // text exactly.
        waitUntil("the done dialog", () -> ShadowDialog.getLatestDialog() != null && withText(ShadowDialog.getLatestDialog()
                .getWindow().getDecorView(), "\n" + context.getString(R.string.return_of_goods_14) + "\n") != null);
        // The number of list loads just before confirming, so the reload that follows can be told
        // apart from earlier loads.
        int loads = count("queryShopOrderList");
        clickInDialog(context.getString(R.string.alert_sure_3));
        SearchOrderFragment orders = waitForTop(home, SearchOrderFragment.class);

        JsonObject saved = server.store().all("returns").get(0);
        assertEquals("A1001BK75B", J.s(saved, "piCodes"));
        assertEquals("1", J.s(saved, "amounts"));
        assertEquals("2", J.s(saved, "reason"));
        // One piece is returned for 259.0.
        assertEquals(259.0, J.d(saved, "returnMoney"), 0.001);
        assertEquals(inStore + 1, J.i(stock, "S001"));
        // the reloaded list still holds the order, which now offers the one item left
        RecyclerView list = (RecyclerView) find(orders, R.id.recycler_view);
        // The reload must be newer than the mark and still list only XS0001.
        waitUntil("the reload", () -> count("queryShopOrderList") > loads
                && column(list, R.id.number_tv).equals(Arrays.asList(number("XS0001"))));
        ReturnOfGoodsFragment again = openReturnFromRow(home, orders);
        RecyclerView left = (RecyclerView) find(again, R.id.recycler_view);
        // Opening the same order's return again offers just the one piece left.
        assertEquals(Arrays.asList("1"), column(left, R.id.shop_number_et));
    }

    // ---- rules ---------------------------------------------------------------------------------

    @Test
    public void otherStoresStockNeedsThePermissionAndTheServerRefusesItWithout() throws Exception {
        // With bes_view_other_store_stock set to "1" for employee 1001, the other-stores switch
        // must be unclickable, and choosing a colour and size must bring the server's refusal
        // instead of stock.
        server.store().find("employees", "emp_code", "1001").addProperty("bes_view_other_store_stock", "1");
        HomeMainActivity home = searchTab();
        QRcodeActivity qr = openStockSearch(home);
        RecyclerView list = (RecyclerView) qr.findViewById(R.id.qr_rv);
        type(qr, R.id.searchView, "B2001");
        qr.findViewById(R.id.search_btn).performClick();
        waitUntil("the product", () -> column(list, R.id.qrnum).equals(Arrays.asList("B2001")));
        row(list, 0).performClick();
        waitUntil("its colours", () -> !texts((ViewGroup) row(list, 0), R.id.code_tv_cs).isEmpty());
        // queryEmpSet has to be requested before the switch is checked; settle() then lets its
        // answer apply.
        waitUntil("the permission", () -> requested("queryEmpSet"));
        settle();
        assertFalse(row(list, 0).findViewById(R.id.other_switch_btn).isClickable());

        tag(row(list, 0), R.id.flowlayout, "黑色").performClick();
        tag(row(list, 0), R.id.flowlayoutSize, "M").performClick();
        // B2001 is chosen by colour and size only, and the toast is the server's refusal text.
        waitUntil("the refusal", () -> "您没有查看其他门店库存的权限".equals(toast()));
    }

    @Test
    public void emptyInputsAreRefusedWithTheirToastsBeforeAnyCall() throws Exception {
        // Three inputs are refused with a toast and no server call: an empty order search, a
        // custom hot-sale count of 0, and saving photos when none was added.
        HomeMainActivity home = searchTab();
        SearchOrderFragment orders = openOrders(home);
        // The page's first list load is waited for, so the empty search is the only request in
        // question.
        waitUntil("the list", () -> requested("queryShopOrderList"));
        find(orders, R.id.mine_member_search_tv).performClick();
        assertEquals(context.getString(R.string.return_of_goods_1), toast());
        settle();
        home.onBackPressed();
        idle();

        openRow(home, 2);
        HotSaleFragment hot = waitForTop(home, HotSaleFragment.class);
        hotList(hot, 0);
        ((TabLayout) find(hot, R.id.hs_tab)).getTabAt(3).select();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) first(dialog.getWindow().getDecorView(), EditText.class)).setText("0");
        clickInDialog(context.getString(R.string.alert_sure_3));
        assertEquals(context.getString(R.string.input_dayu0), toast());
        // The count dialog stays open after a refused "0"; Cancel is the only way it is closed
        // here.
        assertTrue(dialog.isShowing());
        clickInDialog(context.getString(R.string.alert_cancel_3));
        settle();
        home.onBackPressed();
        idle();

        QRcodeActivity qr = openStockSearch(home);
        RecyclerView list = (RecyclerView) qr.findViewById(R.id.qr_rv);
        type(qr, R.id.searchView, "C3001");
        qr.findViewById(R.id.search_btn).performClick();
        waitUntil("the product", () -> column(list, R.id.qrnum).equals(Arrays.asList("C3001")));
        row(list, 0).findViewById(R.id.qrIm).performClick();
        StockSearchPicture pics = follow(qr, StockSearchPicture.class);
        // 2 = C3001's one photo + the add cell.
        waitUntil("its photo", () -> ((RecyclerView) pics.findViewById(R.id.stock_picture)).getAdapter().getItemCount() == 2);
        int uploads = server.store().all("product_pics").size();
        pics.findViewById(R.id.app_bar_right_tv).performClick();
        assertEquals(context.getString(R.string.edit_goods_pic_toast), toast());
        assertEquals(uploads, server.store().all("product_pics").size());
        // Saving with nothing new leaves product_pics unchanged and sends no addProPics request at
        // all.
        assertFalse(requested("addProPics"));
    }

    @Test
    public void returnChecksQuantitiesAndGivesBackTheChosenDiscounts() throws Exception {
        // Mine's grid item 2 opens the return page directly. An empty search, an unknown number
        // and a submit with nothing ticked are each refused. Quantity limits are checked, and a
        // chosen coupon discount is taken off the refund.
        HomeMainActivity home = loginAndGoHome();
        tab(home, 4);
        MineFragment mine = waitForTop(home, MineFragment.class);
        ((AdapterView<?>) find(mine, R.id.gridView_gv)).performItemClick(null, 2, 2);
        ReturnOfGoodsFragment ret = waitForTop(home, ReturnOfGoodsFragment.class);
        find(ret, R.id.mine_member_search_tv).performClick();
        assertEquals(context.getString(R.string.return_of_goods_1), toast());

        // idle() lets the earlier search finish before the next one is typed.
        idle();
        ((EditText) find(ret, R.id.mine_member_edit)).setText("XS9999");
        find(ret, R.id.mine_member_search_tv).performClick();
        waitUntil("the refusal", () -> "未找到该销售单".equals(toast()));

        idle();
        ((EditText) find(ret, R.id.mine_member_edit)).setText("XS0003");
        find(ret, R.id.mine_member_search_tv).performClick();
        RecyclerView lines = (RecyclerView) find(ret, R.id.recycler_view);
        // XS0003 has two lines, bought 2 and 1.
        waitUntil("the order's lines", () -> column(lines, R.id.shop_number_et).equals(Arrays.asList("2", "1")));
        idle();
        find(ret, R.id.app_bar_right_tv).performClick();
        // Submitting with no line ticked gives return_of_goods_13.
        assertEquals(context.getString(R.string.return_of_goods_13), toast());

        ((CheckBox) row(lines, 0).findViewById(R.id.check_box)).setChecked(true);
        row(lines, 0).findViewById(R.id.add_relative).performClick();
        // Adding beyond the 2 bought is refused with return_of_goods_15.
        assertEquals(context.getString(R.string.return_of_goods_15), toast());
        row(lines, 0).findViewById(R.id.reduce_relative).performClick();
        idle();
        row(lines, 0).findViewById(R.id.reduce_relative).performClick();
        // From 2, the first reduce gives 1 and the second is refused with return_of_goods_16, so
        // the count never drops below 1.
        assertEquals(context.getString(R.string.return_of_goods_16), toast());
        // The total for the ticked line after the reduces is 539.10, shown in return_of_goods_12.
        assertEquals(String.format(context.getString(R.string.return_of_goods_12), "539.10"),
                ((TextView) find(ret, R.id.total_price_tv)).getText().toString());

        idle();
        find(ret, R.id.app_bar_right_tv).performClick();
        // The confirmation is started for a result, so the test opens it itself with the same
        // intent and then hands its result back.
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(ReturnOfGoodsSureActivity.class.getName(), request.intent.getComponent().getClassName());
        ReturnOfGoodsSureActivity sure = open(ReturnOfGoodsSureActivity.class, request.intent);
        assertFalse(sure.findViewById(R.id.dzq_relative).isShown());
        // For this order the dzq section is hidden and the jf section is shown.
        assertTrue(sure.findViewById(R.id.jf_relative).isShown());
        ((CheckBox) sure.findViewById(R.id.yhq_cb)).setChecked(true);
        sure.findViewById(R.id.sure_tv).performClick();
        shadowOf(home).receiveResult(request.intent, shadowOf(sure).getResultCode(), shadowOf(sure).getResultIntent());
        waitUntil("the done dialog", () -> withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                "\n" + context.getString(R.string.return_of_goods_14) + "\n") != null);

        JsonObject saved = server.store().all("returns").get(0);
        assertEquals("C3001RDM", J.s(saved, "piCodes"));
        assertEquals(50.0, J.d(saved, "yhqmoney"), 0.001);
        assertEquals(0.0, J.d(saved, "jfmoney"), 0.001);
        // The refund is the total less the coupon: 539.10 − 50.00 = 489.10, with no points money.
        assertEquals(489.1, J.d(saved, "returnMoney"), 0.001);
        clickInDialog(context.getString(R.string.alert_sure_3));
        // Confirming the done dialog leaves the return page showing its empty state.
        assertTrue(find(ret, R.id.no_data_relative).isShown());
    }

    @Test
    public void anUnpaidOrderGoneMeanwhileIsRefusedWithTheServersMessage() throws Exception {
        // The unpaid order's reception changes state on the server after its detail has loaded.
        // The delete is then refused with the server's message, the detail stays on top and the
        // cart items remain.
        HomeMainActivity home = searchTab();
        openRow(home, 5);
        DzfSearchOrderFragment unpaid = waitForTop(home, DzfSearchOrderFragment.class);
        RecyclerView list = (RecyclerView) find(unpaid, R.id.recycler_view);
        waitUntil("the unpaid order", () -> column(list, R.id.number_tv).size() == 1);
        row(list, 0).findViewById(R.id.view_relative).performClick();
        SearchOrderDetailFragment detail = waitForTop(home, SearchOrderDetailFragment.class);
        waitUntil("its lines", () -> requested("queryOrderInfoByCardId"));
        // The change is made only after queryOrderInfoByCardId was requested, so the detail has
        // already loaded when the delete meets the new state.
        server.store().find("receptions", "cardid", "JD0001").addProperty("state", "sold");

        idle();
        find(detail, R.id.operation_tv).performClick();
        idle();
        clickInDialog(context.getString(R.string.alert_sure_2));
        waitUntil("the refusal", () -> "未找到该待付款订单".equals(toast()));
        assertTrue(top(home) instanceof SearchOrderDetailFragment);
        assertFalse(server.store().where("cart_items", "cardid", "JD0001").isEmpty());
    }

    @Test
    public void anExpiredTokenIsRenewedForAnUploadAndAWebPage() throws Exception {
        // Both an upload and a web page's token check run into an expired token, get code 098,
        // call dgRefreshToken and then repeat the call with code 0.
        HomeMainActivity home = searchTab();
        openRow(home, 2);
        HotSaleFragment hot = waitForTop(home, HotSaleFragment.class);
        RecyclerView top5 = hotList(hot, 0);
        waitUntil("the top 5", () -> column(top5, R.id.qrnum).size() == 5);
        row(top5, 0).findViewById(R.id.qrIm).performClick();
        StockSearchPictureHot pics = follow(home, StockSearchPictureHot.class);
        RecyclerView grid = (RecyclerView) pics.findViewById(R.id.stock_picture);
        waitUntil("its photos", () -> grid.getAdapter().getItemCount() == 3);
        row(grid, 2).findViewById(R.id.fiv).performClick();
        clickInDialog(context.getString(R.string.select_photo));
        pickPhoto(pics);

        // The log size is the mark for calls(), so only requests made from here on are compared.
        int beforeUpload = server.requests().size();
        server.sessions().expireTokens();
        pics.findViewById(R.id.app_bar_right_tv).performClick();
        waitUntil("the upload", () -> context.getString(R.string.edit_goods_pic_success_toast).equals(toast()));
        // The exact order is checked: the first upload answered 098, the renewal answered 0, then
        // the repeated upload answered 0.
        assertEquals(Arrays.asList("/smart/query/addProPics -> 098", "/login/dgRefreshToken -> 0", "/smart/query/addProPics -> 0"),
                calls(beforeUpload, "addProPics", "dgRefreshToken"));
        assertEquals(3, server.store().where("product_pics", "pi_no", "A1001").size());
        // The photo activity is finished and the fragment above Search is left, so row 3 can be
        // opened from SearchFragment.
        pics.finish();
        settle();
        home.onBackPressed();
        idle();

        int beforeWebPage = server.requests().size();
        server.sessions().expireTokens();
        openRow(home, 3);
        follow(home, WebViewActivity.class);
        // The page's check runs after it opens, so the test waits for all three calls before
        // checking their order.
        waitUntil("the token check renewing the token", () -> calls(beforeWebPage, "getReceiveNum", "dgRefreshToken").size() == 3);
        assertEquals(Arrays.asList("/smart/receive/getReceiveNum -> 098", "/login/dgRefreshToken -> 0", "/smart/receive/getReceiveNum -> 0"),
                calls(beforeWebPage, "getReceiveNum", "dgRefreshToken"));
        // The token now stored must be one the server accepts.
        assertNotNull(server.sessions().check((String) SharedPreferencesUtils.getParam(context, "token", "")));
    }

    // ---- helpers -------------------------------------------------------------------------------

    private HomeMainActivity searchTab() throws Exception {
        // Logs in, switches to tab 3 and waits for the Search fragment.
        HomeMainActivity home = loginAndGoHome();
        tab(home, 3);
        waitForTop(home, SearchFragment.class);
        return home;
    }

    private void openRow(HomeMainActivity home, int position) throws Exception {
        // Waits for SearchFragment before each open, so it also works after returning from another
        // page.
        SearchFragment search = waitForTop(home, SearchFragment.class);
        row((RecyclerView) find(search, R.id.search_rv), position).performClick();
        idle();
    }

    private QRcodeActivity openStockSearch(HomeMainActivity home) throws Exception {
        // Row 0 of the Search list starts QRcodeActivity.
        openRow(home, 0);
        return follow(home, QRcodeActivity.class);
    }

    /**
     * Row 4 of the Search list opens the sales orders.
     */
    private SearchOrderFragment openOrders(HomeMainActivity home) throws Exception {
        openRow(home, 4);
        return waitForTop(home, SearchOrderFragment.class);
    }

    /** Sales orders → search the number → its detail → 退货. */
    private ReturnOfGoodsFragment openReturn(HomeMainActivity home, String number) throws Exception {
        // More than one row shows the full list has loaded before the search narrows it.
        SearchOrderFragment orders = openOrders(home);
        RecyclerView list = (RecyclerView) find(orders, R.id.recycler_view);
        waitUntil("the list", () -> column(list, R.id.number_tv).size() > 1);
        ((EditText) find(orders, R.id.mine_member_edit)).setText(number);
        find(orders, R.id.mine_member_search_tv).performClick();
        waitUntil("the order", () -> column(list, R.id.number_tv).equals(Arrays.asList(number(number))));
        return openReturnFromRow(home, orders);
    }

    /**
     * Opens row 0's detail and clicks its app_bar_right_tv (退货). It waits until the return page
     * has at least one line, so callers can use its rows at once.
     */
    private ReturnOfGoodsFragment openReturnFromRow(HomeMainActivity home, SearchOrderFragment orders) throws Exception {
        RecyclerView list = (RecyclerView) find(orders, R.id.recycler_view);
        row(list, 0).findViewById(R.id.view_relative).performClick();
        SearchOrderDetailFragment detail = waitForTop(home, SearchOrderDetailFragment.class);
        idle();
        find(detail, R.id.app_bar_right_tv).performClick();
        ReturnOfGoodsFragment ret = waitForTop(home, ReturnOfGoodsFragment.class);
        RecyclerView lines = (RecyclerView) find(ret, R.id.recycler_view);
        waitUntil("the order's lines", () -> lines.getAdapter().getItemCount() > 0);
        return ret;
    }

    /**
     * Waits until all four child lists exist, then returns the one whose "type" argument is
     * position + 1; for example, position 3 gives type 4. If none matches it throws an
     * AssertionError.
     */
    private RecyclerView hotList(HotSaleFragment hot, int position) throws Exception {
        waitUntil("the hot lists", () -> hot.getChildFragmentManager().getFragments() != null
                && hot.getChildFragmentManager().getFragments().size() == 4);
        for (Fragment f : hot.getChildFragmentManager().getFragments()) {
            if (f instanceof HotSaleListFragment && f.getArguments().getInt("type") == position + 1) {
                return (RecyclerView) f.getView().findViewById(R.id.hot_sale_rv);
            }
        }
        throw new AssertionError("no hot list " + position);
    }

    private boolean requested(String text) {
        // True as soon as one log line contains the text anywhere.
        return count(text) > 0;
    }

    /** "path -> code" of the requests since the mark whose path contains one of the names. */
    private List<String> calls(int mark, String... names) {
        // Only lines from the mark onward are read, with Math.min keeping the start inside the
        // log. The path is the line's second space-separated token and the code is what follows
        // the last "-> ", so "GET /a/b -> 0" gives "/a/b -> 0". A path that matches two names is
        // added twice.
        List<String> out = new ArrayList<>();
        List<String> lines = server.requests();
        for (String line : lines.subList(Math.min(mark, lines.size()), lines.size())) {
            String path = line.split(" ")[1];
            for (String name : names) {
                if (path.contains(name)) {
                    out.add(path + " -> " + line.substring(line.lastIndexOf("-> ") + 3));
                }
            }
        }
        return out;
    }

    private int count(String text) {
        // Counts every log line containing the text, whether the text falls in the path, the
        // parameters or the code.
        int n = 0;
        for (String line : server.requests()) {
            if (line.contains(text)) {
                n++;
            }
        }
        return n;
    }

    private String number(String number) {
        // Formats a sale number with search_order_6, the way the order list and detail show it.
        return String.format(context.getString(R.string.search_order_6), number);
    }

    /** Answers the scanner the activity started with the code, as the stand-in scanner does. */
    private void scan(Activity from, String code) throws Exception {
        // The scanner must already have been started; a copy of its intent gets the code, so
        // request.intent, which receiveResult is given, stays as it was started.
        waitUntil("the scanner", () -> started(from, SimpleCaptureActivity.class));
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        SimpleCaptureActivity capture = open(SimpleCaptureActivity.class, new Intent(request.intent).putExtra(CaptureActivity.EXTRA_CODE, code));
        shadowOf(from).receiveResult(request.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        idle();
    }

    /** Answers the gallery the activity opened with one picture file. */
    private void pickPhoto(Activity from) throws Exception {
        // The next activity started for a result must be a GET_CONTENT picker. It is answered with
        // RESULT_OK and the Uri of a 16×16 PNG written to the cache.
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        File file = new File(context.getCacheDir(), "picked.png");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(from).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
    }

    private static void clickInDialog(String text) {
        // Only the latest dialog is searched; it throws an AssertionError when no view in it has
        // exactly this text.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View v = withText(dialog.getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" in the dialog");
        }
        v.performClick();
        idle();
    }

    private static View row(RecyclerView list, int position) throws Exception {
        // The list is scrolled first so a holder exists for the position, then waited on until it
        // is bound.
        list.scrollToPosition(position);
        waitUntil("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The tag of a flow layout in the row with the text (its clickable bubble). */
    private static View tag(View row, int flowId, String text) {
        // Returns the flow's direct child whose subtree holds the text, so the click goes to the
        // bubble and not to the inner text view.
        ViewGroup flow = (ViewGroup) row.findViewById(flowId);
        for (int i = 0; i < flow.getChildCount(); i++) {
            if (withText(flow.getChildAt(i), text) != null) {
                return flow.getChildAt(i);
            }
        }
        throw new AssertionError("no tag " + text);
    }

    /** The first text with the id in each row of the list (scrolled into view one by one). */
    private static List<String> column(RecyclerView list, int id) {
        // Every position is scrolled to and bound in turn. A row with no holder or no shown view
        // with the id is skipped, so the result can be shorter than the item count.
        List<String> out = new ArrayList<>();
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(p);
            List<String> found = holder == null ? new ArrayList<String>() : texts((ViewGroup) holder.itemView, id);
            if (!found.isEmpty()) {
                out.add(found.get(0));
            }
        }
        return out;
    }

    /** The texts of the shown views with the id under the root, in order. */
    private static List<String> texts(ViewGroup root, int id) {
        List<String> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    private static void collect(View v, int id, List<String> out) {
        // Only views that are shown count, so text in a collapsed row is left out.
        if (v.getId() == id && v instanceof TextView && v.isShown()) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }

    private static View withText(View v, String text) {
        // Depth-first search that returns the first view whose whole text equals the given text.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View first(View v, Class<?> cls) {
        // Depth-first search that returns the view itself when it is of the class, otherwise the
        // first match among its descendants, or null.
        if (cls.isInstance(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = first(((ViewGroup) v).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
