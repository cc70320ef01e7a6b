/*
 * Gathers the steps the member tests repeat: reaching the member search, a member's card and "my
 * members" from the home screen's tabs, then finding, reading and tapping views by the text they
 * show. The view lookups walk the tree depth-first and skip anything not `VISIBLE`. Lists are
 * first measured to a fixed 1080 by 20000 size so every row is bound before it is searched.
 * `waitForAnswer` follows each network step by waiting until the HTTP client has no running calls.
 * Dialogs are reached through the newest shown dialog.
 */
package com.xd618.assistant.jobs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.xd618.assistant.AppTestBase;
import com.xd618.assistant.R;
import com.xd618.assistant.activity.HomeMainActivity;
import com.xd618.assistant.fragment.MemberInfoFragment;
import com.xd618.assistant.fragment.MemberSearchFragment;
import com.xd618.assistant.fragment.Mine.MineMemberFragment;
import com.xd618.assistant.utils.OkHttpClientManager;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubserver.J;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/** Steps shared by the member job tests: opening the member pages and reading or tapping what they show. */
public abstract class MemberJobsBase extends AppTestBase {

    /** A 1x1 PNG. */
    protected static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    protected MemberSearchFragment openMemberSearch(HomeMainActivity home) throws Exception {
        // Tab 3 holds the search menu, and row 1 of that menu opens member search.
        tab(home, 3);
        RecyclerView menu = (RecyclerView) home.findViewById(R.id.search_rv);
        rowAt(menu, 1).performClick();
        return waitForTop(home, MemberSearchFragment.class);
    }

    protected MemberInfoFragment openCard(HomeMainActivity home, String name) throws Exception {
        MemberSearchFragment search = openMemberSearch(home);
        searchFor(search, name);
        // Taps the view holding the name, and `tap` passes the click up to whichever ancestor
        // listens for it.
        tap(withText(rowWith(rows(search), name), name));
        MemberInfoFragment card = waitForTop(home, MemberInfoFragment.class);
        // The card is ready once any shown text under its view contains the name.
        waitUntil("the card", () -> texts(card.getView()).contains(name));
        return card;
    }

    protected List<String> tagsOf(String card) {
        List<String> out = new ArrayList<>();
        // Reads the tags from the server's records, not from the screen, so a test can check what
        // a change actually stored.
        for (JsonObject t : server.store().where("member_tags", "vmt_cardcode", card)) {
            out.add(J.s(t, "vmt_tag_name"));
        }
        return out;
    }

    /** Answers the gallery the screen started with a picture file, as the system picker would. */
    protected void pickPicture(Activity activity) throws Exception {
        // Picks up the gallery request the screen made and fails if the screen made none.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("the gallery", pick);
        File picture = new File(context.getCacheDir(), "avatar.png");
        // Writes the decoded picture to the cache dir so the returned `file:` Uri points at real
        // bytes.
        Files.write(picture.toPath(), Base64.getDecoder().decode(PNG));
        // Delivers the result to the request just taken, so the screen's result handler runs as if
        // a picture were chosen.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void dialogType(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Types into the first shown EditText of the most recently shown dialog.
        first(d.getWindow().getDecorView(), EditText.class).setText(text);
    }

    protected static void dialogClick(String label) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Matches the label exactly, unlike `withText`, so a button is not taken for a longer text
        // that merely contains it.
        View b = textView(d.getWindow().getDecorView(), label, true);
        assertNotNull(label, b);
        b.performClick();
        idle();
    }

    protected MineMemberFragment openMyMembers(HomeMainActivity home) throws Exception {
        tab(home, 4);
        AdapterView<?> grid = (AdapterView<?>) home.findViewById(R.id.gridView_gv);
        // Lays the grid out so its cells exist as children before they are searched.
        layout(grid);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (shows(grid.getChildAt(i), context.getString(R.string.mine_member))) {
                grid.performItemClick(grid.getChildAt(i), i, grid.getItemIdAtPosition(i));
                break;
            }
        }
        // If no cell shows the label, nothing is clicked and this wait is what fails.
        MineMemberFragment mine = waitForTop(home, MineMemberFragment.class);
        waitForAnswer();
        return mine;
    }

    protected void searchFor(MemberSearchFragment search, String text) throws Exception {
        ((EditText) find(search, R.id.memEdit)).setText(text);
        idle();
        find(search, R.id.member_btn).performClick();
        waitForAnswer();
    }

    protected static RecyclerView rows(MemberSearchFragment search) {
        return (RecyclerView) find(search, R.id.recycler_view);
    }

    protected void waitForAnswer() throws Exception {
        // Without this short pause, a call not yet handed to the dispatcher would read as zero
        // running calls and the wait would pass too early.
        Thread.sleep(50);
        waitUntil("the answer", () -> OkHttpClientManager.getInstance().getOkHttpClient().getDispatcher().getRunningCallCount() == 0);
        idle();
    }

    protected static int icon(View image) {
        ImageView v = (ImageView) image;
        // Returns 0 when no drawable is set. Otherwise it returns the resource id the drawable was
        // created from, which a test compares with an `R.drawable` id.
        return v.getDrawable() == null ? 0 : shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    /** Lays the list out tall enough for every row and returns the row at the adapter position. */
    protected static View rowAt(RecyclerView rv, int position) {
        // The 20000-pixel height binds rows far down the list, where a shorter layout would leave
        // their holders null.
        layout(rv);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /** A tap on v: the click goes to v or the nearest ancestor that listens for clicks. */
    protected static void tap(View v) {
        View target = v;
        // Stops at the root once the parent is no longer a View. If nothing on the way listens,
        // `performClick` returns false and the assertion fails.
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        assertTrue("nothing listens for a tap", target.performClick());
        idle();
    }

    /** Swipes the row that shows rowText open and taps its menu item menuText. */
    protected static void swipeAndTap(RecyclerView rv, String rowText, String menuText) {
        View row = rowWith(rv, rowText);
        SwipeMenuLayout swipe = first(row, SwipeMenuLayout.class);
        // Opens the menu with zero duration. The one `computeScroll` call then lets the check
        // below see it open without running frames.
        swipe.smoothOpenRightMenu(0);
        swipe.computeScroll();
        assertTrue("the menu of " + rowText + " is open", swipe.isRightMenuOpen());
        tap(withText(row, menuText));
    }

    /** The row of the list that shows the text. */
    protected static View rowWith(RecyclerView rv, String text) {
        layout(rv);
        // Searches only laid-out children, in display order, and returns the first row that
        // contains the text.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (withText(rv.getChildAt(i), text) != null) {
                return rv.getChildAt(i);
            }
        }
        // The error lists every shown text in the list, so a failure shows what the rows did hold.
        throw new AssertionError("no row shows " + text + ": " + texts(rv));
    }

    /** The first shown TextView under v whose text contains the text. */
    protected static View withText(View v, String text) {
        return textView(v, text, false);
    }

    protected static View textView(View v, String text, boolean exact) {
        // A view that is INVISIBLE or GONE hides its whole subtree, which is then never searched.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView) {
            String shown = ((TextView) v).getText().toString();
            // With `exact` false a part match is enough. For example, "王" would match "王芳".
            if (exact ? shown.equals(text) : shown.contains(text)) {
                return v;
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = textView(((ViewGroup) v).getChildAt(i), text, exact);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first shown view of the class under v. */
    @SuppressWarnings("unchecked")
    protected static <T extends View> T first(View v, Class<T> cls) {
        // Uses the same depth-first order as `textView`, so the first visible match in tree order
        // wins.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (cls.isInstance(v)) {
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

    protected static void layout(View v) {
        // Both dimensions are EXACTLY, so the view takes this size whatever its layout params ask
        // for.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 20000);
    }

    /** Whether a TextView under v shows the text (as part of its own); lists are laid out in full first. */
    protected static boolean shows(View v, String text) {
        layoutLists(v);
        return withText(v, text) != null;
    }

    protected static void layoutLists(View v) {
        // A RecyclerView is laid out before its children are visited, so the rows it binds are
        // walked as well.
        if (v instanceof RecyclerView) {
            layout(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                layoutLists(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /** The texts of every TextView under v (a list is laid out first). */
    protected static List<String> texts(View v) {
        layoutLists(v);
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    protected static void collect(View v, List<String> out) {
        // Collects in tree order and skips hidden subtrees, matching what the `textView` search
        // can find.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
