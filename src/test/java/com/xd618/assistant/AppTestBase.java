package com.xd618.assistant;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.app.Fragment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.xd618.assistant.activity.HomeMainActivity;
import com.xd618.assistant.activity.LoginActivity;
import com.xd618.assistant.fragment.HomeMainFragment;
import com.xd618.assistant.utils.AppManager;
import com.xd618.assistant.view.BottomBar;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Drives the app from its start: the manifest's launcher activity, the login screen, the home
 * screen and its tabs, against the stand-in server. Activities a test opens are destroyed after it,
 * so their EventBus subscribers don't outlive it.
 */
public abstract class AppTestBase extends ServerTestBase {

    protected final Context context = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @After
    public void closeActivities() throws Exception {
        settle();
        for (int i = controllers.size() - 1; i >= 0; i--) {
            try {
                controllers.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the app
            }
        }
        AppManager.getInstance().finishAllActivity();
    }

    /** Waits until the app's calls have ended and their answers are delivered, as before leaving a screen. */
    protected static void settle() throws Exception {
        waitUntil("the screen", () -> true);
    }

    /** Once the screen's call is under way (a test holding the server's store keeps it waiting), leaves the screen. */
    protected static void leaveOnceCalled(Activity activity) throws Exception {
        idleUntilCalled();
        activity.onBackPressed();
        idle();
    }

    /** Drags a pull-to-refresh view from one height to another (down to refresh, up for more) and lets its 500 ms delay pass. */
    protected static void pull(View view, int fromY, int toY) {
        int step = fromY < toY ? 50 : -50;
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, fromY}, {MotionEvent.ACTION_MOVE, fromY + step}, {MotionEvent.ACTION_MOVE, toY}, {MotionEvent.ACTION_UP, toY}}) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 100, e[1], 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Scrolls a list whose adapter has a load-more footer to its end, which asks for the next page. */
    protected static void loadMore(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    protected <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        controllers.add(controller);
        T activity = controller.setup().get();
        idle();
        return activity;
    }

    /** Starts the activity the manifest names for MAIN/LAUNCHER. */
    @SuppressWarnings("unchecked")
    protected Activity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(main, 0);
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(found.get(0).activityInfo.name);
        return open(cls, main);
    }

    /** Opens the activity that the given one started last, as the system would. */
    protected <T extends Activity> T follow(Activity from, Class<T> expected) throws Exception {
        waitUntil(expected.getSimpleName() + " to be started", () -> peekStarted(from, expected));
        Intent intent = shadowOf(from).getNextStartedActivity();
        return open(expected, intent);
    }

    private static boolean peekStarted(Activity from, Class<?> expected) {
        Intent next = shadowOf(from).peekNextStartedActivity();
        return next != null && next.getComponent() != null && expected.getName().equals(next.getComponent().getClassName());
    }

    protected static boolean started(Activity from, Class<?> expected) {
        return peekStarted(from, expected);
    }

    /** Logs in through the login screen with the seeded account and opens the home screen. */
    protected HomeMainActivity loginAndGoHome() throws Exception {
        LoginActivity login = (LoginActivity) launch();
        type(login, R.id.bh_et, "8001");
        type(login, R.id.account_et, "1001");
        type(login, R.id.password_et, "123456");
        login.findViewById(R.id.login_tv).performClick();
        HomeMainActivity home = follow(login, HomeMainActivity.class);
        waitUntil("the home tab", () -> home.findViewById(R.id.bottomBar) != null);
        return home;
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void tab(HomeMainActivity home, int position) {
        BottomBar bar = (BottomBar) home.findViewById(R.id.bottomBar);
        bar.getItem(position).performClick();
        idle();
    }

    /** The fragment on top of HomeMainFragment's stack (a page started over the tabs), or the shown tab. */
    protected static SupportFragment top(FragmentActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        SupportFragment top = null;
        for (Fragment f : fragments) {
            if (f instanceof SupportFragment && f.isAdded() && !f.isHidden()) {
                top = (SupportFragment) f;
            }
        }
        if (top instanceof HomeMainFragment) {
            for (Fragment f : top.getChildFragmentManager().getFragments()) {
                if (f instanceof SupportFragment && f.isAdded() && !f.isHidden()) {
                    return (SupportFragment) f;
                }
            }
        }
        return top;
    }

    /** Waits until a page of the given class is on top, and returns it. */
    @SuppressWarnings("unchecked")
    protected <T extends SupportFragment> T waitForTop(FragmentActivity activity, Class<T> cls) throws Exception {
        waitUntil(cls.getSimpleName() + " on top", () -> cls.isInstance(top(activity)) && top(activity).getView() != null);
        return (T) top(activity);
    }

    protected static View find(SupportFragment fragment, int id) {
        return fragment.getView().findViewById(id);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
