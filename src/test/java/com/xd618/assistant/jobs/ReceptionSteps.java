package com.xd618.assistant.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.squareup.okhttp.Dispatcher;
import com.xd618.assistant.AppTestBase;
import com.xd618.assistant.R;
import com.xd618.assistant.activity.HomeMainActivity;
import com.xd618.assistant.fragment.ReceptionFragment;
import com.xd618.assistant.fragment.ReceptionShopFragment;
import com.xd618.assistant.utils.OkHttpClientManager;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import org.robolectric.shadows.ShadowDialog;

import stubserver.J;
import stubserver.Store;

import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Shared steps of the reception and checkout jobs: from the login to the reception tab and a
 * reception's cart, the app's dialogs, swipe menus, keypads and activity results.
 */
abstract class ReceptionSteps extends AppTestBase {

    protected HomeMainActivity home;

    /** Logs in and opens the reception tab once its figures are shown. */
    protected ReceptionFragment receptionTab() throws Exception {
        home = loginAndGoHome();
        tab(home, 2);
        ReceptionFragment tab = waitForTop(home, ReceptionFragment.class);
        waitUntil("the reception figures", () -> text(tab, R.id.today_sales_tv).length() > 0);
        return tab;
    }

    /** From the reception tab, starts a reception and waits for its cart screen. */
    protected ReceptionShopFragment startReception() throws Exception {
        ReceptionFragment tab = receptionTab();
        find(tab, R.id.start_reception_img).performClick();
        return shopScreen();
    }

    /** Waits for the cart screen to show its reception list and cart. */
    protected ReceptionShopFragment shopScreen() throws Exception {
        ReceptionShopFragment shop = waitForTop(home, ReceptionShopFragment.class);
        waitUntil("the reception's cart", ReceptionSteps::quiet);
        return shop;
    }

    /** Puts an open reception of employee 1001 in the store: member miId (0 = walk-in), so_code/amount pairs in its cart. */
    protected String seedReception(int miId, Object... cart) {
        Store s = server.store();
        String cardId = s.serial("JD");
        s.add("receptions", null, J.obj("cardid", cardId, "emp_code", "1001", "si_code", "S001", "mi_id", miId,
                "state", "open", "created", s.now(), "rlmoney", 0.0));
        JsonObject m = miId == 0 ? null : s.find("members", "mi_id", miId);
        double rate = m == null ? 1 : J.d(s.find("member_types", "mt_code", J.s(m, "mi_mt_code")), "mt_distinctcount");
        for (int i = 0; i < cart.length; i += 2) {
            JsonObject sku = s.find("skus", "so_code", cart[i]);
            double retail = J.d(s.find("products", "pi_no", J.s(sku, "pi_no")), "pi_retailprice");
            s.add("cart_items", "sc_id", J.obj("cardid", cardId, "so_code", cart[i], "sc_pi_no", J.s(sku, "pi_no"),
                    "sc_cr_code", J.s(sku, "cr_code"), "sc_sz_code", J.s(sku, "sz_code"), "sc_bs_code", J.s(sku, "bs_code"),
                    "sc_amount", cart[i + 1], "sc_retailprice", retail, "sc_price", J.money(retail * rate), "sc_date", s.now()));
        }
        return cardId;
    }

    /** Logs in and taps the reception tab: with a reception open, the app goes straight to its cart. */
    protected ReceptionShopFragment openCart() throws Exception {
        home = loginAndGoHome();
        tab(home, 2);
        return shopScreen();
    }

    protected List<JsonObject> cart(String cardId) {
        return server.store().where("cart_items", "cardid", cardId);
    }

    /** The row at this position, scrolled into view. */
    protected static View row(RecyclerView list, int position) throws Exception {
        waitUntil("row " + position, () -> {
            list.scrollToPosition(position);
            idle();
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected List<JsonObject> openReceptions() {
        return server.store().where("receptions", r -> "1001".equals(r.get("emp_code").getAsString())
                && "open".equals(r.get("state").getAsString()));
    }

    protected static String text(SupportFragment f, int id) {
        return ((TextView) find(f, id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static void click(SupportFragment f, int id) {
        find(f, id).performClick();
        idle();
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /** No server call under way, and their answers handled. */
    protected static boolean calm() {
        Dispatcher d = OkHttpClientManager.getInstance().getOkHttpClient().getDispatcher();
        if (d.getRunningCallCount() + d.getQueuedCallCount() > 0) {
            return false;
        }
        idle();
        return d.getRunningCallCount() + d.getQueuedCallCount() == 0;
    }

    /** Calm, and no loading dialog shown. */
    protected static boolean quiet() {
        return calm() && !loading();
    }

    /** True while a loading (progress) dialog is shown. */
    protected static boolean loading() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d instanceof android.app.ProgressDialog) {
                return true;
            }
        }
        return false;
    }

    /** The app's dialog on top (not a loading dialog). */
    protected static Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && !(d instanceof android.app.ProgressDialog)) {
                return d;
            }
        }
        throw new AssertionError("no dialog is shown");
    }

    /** Taps the button (or sheet item) with this text in the dialog on top. */
    protected static void tapInDialog(String label) {
        View v = withText(dialog().getWindow().getDecorView(), label);
        if (v == null) {
            throw new AssertionError("no \"" + label + "\" in the dialog");
        }
        v.performClick();
        idle();
    }

    /** Types into the input field of the dialog on top. */
    protected static void typeInDialog(String text) {
        first(dialog().getWindow().getDecorView(), EditText.class).setText(text);
    }

    protected static String dialogText() {
        StringBuilder b = new StringBuilder();
        texts(dialog().getWindow().getDecorView(), b);
        return b.toString();
    }

    private static void texts(View v, StringBuilder b) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            b.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), b);
            }
        }
    }

    protected static View withText(View v, String label) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View found = withText(((ViewGroup) v).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    protected static <T extends View> T first(View v, Class<T> cls) {
        if (cls.isInstance(v) && v.getVisibility() == View.VISIBLE) {
            return (T) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = first(((ViewGroup) v).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Swipes the row open, as a finger would, and taps the menu's item. */
    protected static void swipeMenu(RecyclerView list, int row, int item) throws Exception {
        waitUntil("row " + row + " laid out", () -> list.findViewHolderForAdapterPosition(row) != null
                && list.findViewHolderForAdapterPosition(row).itemView.getWidth() > 0);
        SwipeMenuLayout layout = (SwipeMenuLayout) list.findViewHolderForAdapterPosition(row).itemView;
        ViewGroup menu = (ViewGroup) layout.findViewById(com.yanzhenjie.recyclerview.swipe.R.id.swipe_right);
        layout.scrollTo(menu.getWidth(), 0);
        menu.getChildAt(item).performClick();
        idle();
    }

    /** Taps a keypad's keys for the text (digits and "."). */
    protected static void keypad(Activity a, String keys) {
        int[] digits = {R.id.tv_11, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6, R.id.tv_7, R.id.tv_8, R.id.tv_9};
        for (char c : keys.toCharArray()) {
            click(a, c == '.' ? R.id.tv_10 : digits[c - '0']);
        }
    }

    /** Hands the result the finished activity set back to the activity that started it, as the system would. */
    protected static void returnResult(Activity finished, Activity starter, Intent started) {
        if (!finished.isFinishing()) {
            throw new AssertionError(finished.getClass().getSimpleName() + " did not finish");
        }
        shadowOf(starter).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }
}
