package com.xd618.assistant.jobs;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.xd618.assistant.AppTestBase;
import com.xd618.assistant.R;
import com.xd618.assistant.activity.HomeMainActivity;
import com.xd618.assistant.fragment.MyVisitFragment;
import com.xd618.assistant.fragment.ToDoFragment;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuView;

import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Shared steps of the to-do tests: log in, open the to-do tab and its rows, read lists, tap in
 * dialogs and swipe menus. A tall screen, so that a list shows all its rows at once.
 */
@Config(qualifiers = "h2000dp")
abstract class ToDoPages extends AppTestBase {

    protected HomeMainActivity home;

    /** Logs in and opens the to-do tab once its rows and the course badge are there. */
    protected ToDoFragment openToDo() throws Exception {
        home = loginAndGoHome();
        tab(home, 1);
        ToDoFragment todo = waitForTop(home, ToDoFragment.class);
        RecyclerView rows = (RecyclerView) find(todo, R.id.backlog_rv);
        waitUntil("the to-do rows and the course badge", () -> rows.getChildCount() == 9
                && rows.getChildAt(8).findViewById(R.id.un_number_tv).getVisibility() == View.VISIBLE);
        return todo;
    }

    /** The badge of each to-do row ("" where hidden). */
    protected static List<String> badges(RecyclerView rows) {
        String[] out = new String[rows.getChildCount()];
        for (int i = 0; i < out.length; i++) {
            View badge = rows.getChildAt(i).findViewById(R.id.un_number_tv);
            out[i] = badge.getVisibility() == View.VISIBLE ? text(badge) : "";
        }
        return Arrays.asList(out);
    }

    /** Opens the to-do tab and taps one of its rows; returns the page it opens. */
    protected <T extends SupportFragment> T openToDoRow(int row, Class<T> page) throws Exception {
        ToDoFragment todo = openToDo();
        ((RecyclerView) find(todo, R.id.backlog_rv)).getChildAt(row).performClick();
        return waitForTop(home, page);
    }

    /** Opens a visit list of the to-do tab (rows 0-3) and waits for its rows. */
    protected MyVisitFragment openVisitList(int row) throws Exception {
        MyVisitFragment visit = openToDoRow(row, MyVisitFragment.class);
        waitForRows((RecyclerView) find(visit, R.id.recycler_view1), R.id.visit_name_tv);
        return visit;
    }

    protected void click(View view) {
        view.performClick();
        idle();
    }

    protected void click(SupportFragment page, int id) {
        click(find(page, id));
    }

    /** Waits until the list shows at least one row holding the view id, and returns the rows' texts. */
    protected List<String> waitForRows(RecyclerView list, int id) throws Exception {
        waitUntil("rows in the list", () -> !rows(list, id).isEmpty());
        return rows(list, id);
    }

    /** The text of each shown row that holds the view id (header and footer rows left out). */
    protected static List<String> rows(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(id) != null && row.isShown()) {
                out.add(text(row));
            }
        }
        return out;
    }

    /** The shown row whose text holds the given text. */
    protected static View row(RecyclerView list, String containing) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i)).contains(containing)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + containing + " in " + text(list));
    }

    /** All texts of a view and its children, joined by "|". */
    protected static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i).getVisibility() == View.VISIBLE) {
                    String t = text(group.getChildAt(i));
                    if (!t.isEmpty()) {
                        out.append(out.length() == 0 ? "" : "|").append(t);
                    }
                }
            }
        }
        return out.toString();
    }

    protected static String text(SupportFragment page, int id) {
        return text(find(page, id));
    }

    /** Taps the entry with this text in the latest shown dialog that has it (sheets, alerts). */
    protected void tapInDialog(String label) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            View found = dialog.isShowing() ? findText(dialog.getWindow().getDecorView(), label) : null;
            if (found != null) {
                while (!found.isClickable()) {
                    found = (View) found.getParent();
                }
                click(found);
                return;
            }
        }
        throw new AssertionError("no dialog shows " + label);
    }

    private static View findText(View view, String label) {
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Swipes a row of a swipe-menu list open and taps the menu entry at this index. */
    protected void swipeMenu(View row, int entry) {
        SwipeMenuLayout layout = (SwipeMenuLayout) row;
        layout.smoothOpenRightMenu(0);
        layout.computeScroll();
        idle();
        click(menu(layout).getChildAt(entry));
    }

    private static SwipeMenuView menu(ViewGroup layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof SwipeMenuView && ((SwipeMenuView) child).getChildCount() > 0) {
                return (SwipeMenuView) child;
            }
        }
        throw new AssertionError("the row has no swipe menu");
    }

    /** Ticks the check box of each shown row; the rows whose text holds one of the names end up checked, the others not. */
    protected static void tickOnly(RecyclerView list, int boxId, String... names) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            CheckBox box = (CheckBox) row.findViewById(boxId);
            if (box == null) {
                continue;
            }
            boolean wanted = false;
            for (String name : names) {
                wanted |= text(row).contains(name);
            }
            if (box.isChecked() != wanted) {
                box.performClick();
            }
        }
    }

    protected String string(int id) {
        return context.getString(id);
    }
}
