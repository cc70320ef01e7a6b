/*
 * Stand-in for Fragmentation's SupportFragment (me.yokeyword.fragmentation), written for this app
 * from its calls, on top of the support library's FragmentManager.
 *
 * - start(to): adds "to" to the container of this fragment, in the fragment manager that holds
 *   this fragment, hides the page shown there, and puts the change on the back stack; Back pops it.
 * - startForResult/setFragmentResult/onFragmentResult: when a page started for a result is
 *   popped, its starter gets onFragmentResult(requestCode, resultCode, data).
 * - popTo(cls, includeTarget): pops the back stack down to the newest page of class cls.
 * - loadRootFragment/loadMultipleRootFragment/showHideFragment: pages without a back stack
 *   entry (the activity's root, the tabs of a host page).
 * - The first time a page becomes visible it gets onLazyInitView, then onEnterAnimationEnd, then
 *   onSupportVisible. A page is visible when it is added, not hidden, the user-visible page of a
 *   ViewPager, and its parent page (if any) is visible. Later shows, and a resumed activity, give
 *   onSupportVisible again; hiding a page, or pausing the activity, gives onSupportInvisible, to
 *   the page and its visible children.
 */
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportFragment extends Fragment {

    private static final String ARG_FOR_RESULT = "fragmentation_arg_for_result";
    private static final String STATE_RESULT_CODE = "fragmentation_state_result_code";
    private static final String STATE_RESULT_DATA = "fragmentation_state_result_data";

    /**
     * The activity this page is attached to.
     */
    protected FragmentActivity _mActivity;

    private boolean mIsSupportVisible;
    private boolean mLazyInitDone;
    private boolean mEnterAnimationEnded;
    private boolean mVisibleWhenPaused;
    private Bundle mSaveInstanceState;

    private int mResultCode = Activity.RESULT_CANCELED;
    private Bundle mResultData;
    private boolean mResultDelivered;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragmentActivity) {
            _mActivity = (FragmentActivity) context;
        } else {
            _mActivity = getActivity();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSaveInstanceState = savedInstanceState;
        if (savedInstanceState != null) {
            mResultCode = savedInstanceState.getInt(STATE_RESULT_CODE, Activity.RESULT_CANCELED);
            mResultData = savedInstanceState.getBundle(STATE_RESULT_DATA);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSaveInstanceState = savedInstanceState;
        if (!mIsSupportVisible && canBeVisible()) {
            dispatchSupportVisible(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mVisibleWhenPaused) {
            mVisibleWhenPaused = false;
            if (!mIsSupportVisible && canBeVisible()) {
                dispatchSupportVisible(true);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mIsSupportVisible) {
            mVisibleWhenPaused = true;
            dispatchSupportVisible(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (mIsSupportVisible) {
                dispatchSupportVisible(false);
            }
        } else if (!mIsSupportVisible && canBeVisible()) {
            dispatchSupportVisible(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isAdded() || getView() == null) {
            return;
        }
        if (isVisibleToUser) {
            if (!mIsSupportVisible && canBeVisible()) {
                dispatchSupportVisible(true);
            }
        } else if (mIsSupportVisible) {
            dispatchSupportVisible(false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_RESULT_CODE, mResultCode);
        if (mResultData != null) {
            outState.putBundle(STATE_RESULT_DATA, mResultData);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onLazyInitView and onEnterAnimationEnd set up the view, so a new view needs them again.
        mIsSupportVisible = false;
        mVisibleWhenPaused = false;
        mLazyInitDone = false;
        mEnterAnimationEnded = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isRemoving()) {
            deliverFragmentResult();
        }
    }

    // ------------------------------------------------------------------ callbacks for subclasses

    /**
     * Called once per view, the first time this page becomes visible, before onEnterAnimationEnd.
     */
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    /**
     * Called once per view, the first time this page becomes visible (the page has come in).
     */
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
    }

    /**
     * This page became visible to the user.
     */
    public void onSupportVisible() {
    }

    /**
     * This page stopped being visible to the user.
     */
    public void onSupportInvisible() {
    }

    /**
     * A page this one started with startForResult was popped.
     */
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    /**
     * Back was pressed while this page is shown. Return true to consume it.
     */
    public boolean onBackPressedSupport() {
        return false;
    }

    public final boolean isSupportVisible() {
        return mIsSupportVisible;
    }

    // ------------------------------------------------------------------ navigation

    /**
     * Shows toFragment in this page's container, on top of the page shown there, with a back
     * stack entry.
     */
    public void start(SupportFragment toFragment) {
        startInternal(toFragment, false, 0);
    }

    /**
     * Like start; when toFragment is popped this page gets onFragmentResult(requestCode, ...).
     */
    public void startForResult(SupportFragment toFragment, int requestCode) {
        startInternal(toFragment, true, requestCode);
    }

    /**
     * The result that the starter gets when this page is popped.
     */
    public void setFragmentResult(int resultCode, Bundle bundle) {
        mResultCode = resultCode;
        mResultData = bundle;
    }

    /**
     * Pops this page's back stack by one entry.
     */
    public void pop() {
        FragmentManager fm = getFragmentManager();
        if (fm != null && fm.getBackStackEntryCount() > 0) {
            popSafely(fm, null, 0);
        }
    }

    /**
     * Pops every page above the newest page of class targetFragmentClass, and that page too when
     * includeTargetFragment is true.
     */
    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        FragmentManager fm = getFragmentManager();
        if (fm == null || targetFragmentClass == null) {
            return;
        }
        executePending(fm);
        String name = targetFragmentClass.getName();
        int count = fm.getBackStackEntryCount();
        for (int i = count - 1; i >= 0; i--) {
            FragmentManager.BackStackEntry entry = fm.getBackStackEntryAt(i);
            if (name.equals(entry.getName())) {
                popSafely(fm, entry, includeTargetFragment ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
                return;
            }
        }
        // Not on the back stack: a root page. Popping to it means popping everything.
        if (count > 0 && !includeTargetFragment && fm.findFragmentByTag(name) != null) {
            popSafely(fm, fm.getBackStackEntryAt(0), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * Adds toFragment as the only page of a container in this page's child fragment manager.
     */
    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        loadRoot(getChildFragmentManager(), containerId, toFragment);
    }

    /**
     * Adds the pages to a container in this page's child fragment manager and shows only the one
     * at showPosition.
     */
    public void loadMultipleRootFragment(int containerId, int showPosition, SupportFragment... toFragments) {
        if (toFragments == null || toFragments.length == 0) {
            return;
        }
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            SupportFragment fragment = toFragments[i];
            if (fragment == null) {
                continue;
            }
            ensureArguments(fragment);
            ft.add(containerId, fragment, fragment.getClass().getName());
            if (i != showPosition) {
                ft.hide(fragment);
            }
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Shows one child page and hides all its siblings in the same container.
     */
    public void showHideFragment(SupportFragment showFragment) {
        showHideFragment(showFragment, null);
    }

    /**
     * Shows one child page and hides another (or, with null, all its siblings in the container).
     */
    public void showHideFragment(SupportFragment showFragment, SupportFragment hideFragment) {
        if (showFragment == null || showFragment == hideFragment) {
            return;
        }
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction().show(showFragment);
        if (hideFragment != null) {
            ft.hide(hideFragment);
        } else {
            List<Fragment> fragments = fm.getFragments();
            if (fragments != null) {
                for (Fragment fragment : fragments) {
                    if (fragment != null && fragment != showFragment && fragment.isAdded()
                            && fragment.getId() == showFragment.getId()) {
                        ft.hide(fragment);
                    }
                }
            }
        }
        try {
            // At once, so the pages know they are shown before the caller goes on.
            ft.commitNowAllowingStateLoss();
        } catch (IllegalStateException e) {
            // Inside another transaction of this manager: let it run with the next ones.
            ft.commitAllowingStateLoss();
        }
    }

    public <T extends SupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return findFragment(getChildFragmentManager(), fragmentClass);
    }

    public <T extends SupportFragment> T findFragment(Class<T> fragmentClass) {
        FragmentManager fm = getFragmentManager();
        return fm == null ? null : findFragment(fm, fragmentClass);
    }

    // ------------------------------------------------------------------ internals

    private void startInternal(SupportFragment toFragment, boolean forResult, int requestCode) {
        FragmentManager fm = getFragmentManager();
        if (fm == null || toFragment == null) {
            return;
        }
        int containerId = getId();
        ensureArguments(toFragment);
        if (forResult) {
            toFragment.getArguments().putBoolean(ARG_FOR_RESULT, true);
            toFragment.setTargetFragment(this, requestCode);
        }
        // So the page shown now is known even when earlier transactions are still pending.
        executePending(fm);
        Fragment current = topFragment(fm, containerId);
        if (current == null && isAdded() && !isHidden()) {
            current = this;
        }
        String tag = toFragment.getClass().getName();
        FragmentTransaction ft = fm.beginTransaction();
        applyAnimator(ft);
        ft.add(containerId, toFragment, tag);
        if (current != null && current != toFragment) {
            ft.hide(current);
        }
        ft.addToBackStack(tag);
        ft.commitAllowingStateLoss();
    }

    private void applyAnimator(FragmentTransaction ft) {
        if (_mActivity instanceof SupportActivity) {
            FragmentAnimator animator = ((SupportActivity) _mActivity).getFragmentAnimator();
            if (animator != null && animator.hasAnimations()) {
                ft.setCustomAnimations(animator.getEnter(), animator.getExit(),
                        animator.getPopEnter(), animator.getPopExit());
            }
        }
    }

    private void deliverFragmentResult() {
        if (mResultDelivered) {
            return;
        }
        Bundle args = getArguments();
        Fragment target = getTargetFragment();
        if (args == null || !args.getBoolean(ARG_FOR_RESULT, false) || !(target instanceof SupportFragment)) {
            return;
        }
        mResultDelivered = true;
        final SupportFragment starter = (SupportFragment) target;
        final int requestCode = getTargetRequestCode();
        final int resultCode = mResultCode;
        final Bundle data = mResultData != null ? mResultData : new Bundle();
        // After the pop has finished, so the starter is shown again when it hears the result.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (starter.isAdded()) {
                    starter.onFragmentResult(requestCode, resultCode, data);
                }
            }
        });
    }

    private boolean canBeVisible() {
        if (!isAdded() || isHidden() || !getUserVisibleHint() || getView() == null) {
            return false;
        }
        Fragment parent = getParentFragment();
        if (parent == null) {
            return true;
        }
        if (parent instanceof SupportFragment) {
            return ((SupportFragment) parent).isSupportVisible();
        }
        return parent.isVisible();
    }

    private void dispatchSupportVisible(boolean visible) {
        if (mIsSupportVisible == visible) {
            return;
        }
        mIsSupportVisible = visible;
        if (visible) {
            if (!mLazyInitDone) {
                mLazyInitDone = true;
                onLazyInitView(mSaveInstanceState);
            }
            if (!mEnterAnimationEnded) {
                mEnterAnimationEnded = true;
                onEnterAnimationEnd(mSaveInstanceState);
            }
            if (!mIsSupportVisible) {
                // A callback above hid this page again.
                return;
            }
            onSupportVisible();
            for (SupportFragment child : childPages()) {
                if (!child.isSupportVisible() && child.canBeVisible()) {
                    child.dispatchSupportVisible(true);
                }
            }
        } else {
            for (SupportFragment child : childPages()) {
                if (child.isSupportVisible()) {
                    child.dispatchSupportVisible(false);
                }
            }
            onSupportInvisible();
        }
    }

    private List<SupportFragment> childPages() {
        List<SupportFragment> pages = new ArrayList<SupportFragment>();
        if (getHost() == null) {
            return pages;
        }
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof SupportFragment) {
                    pages.add((SupportFragment) fragment);
                }
            }
        }
        return pages;
    }

    static void ensureArguments(Fragment fragment) {
        if (fragment.getArguments() == null) {
            fragment.setArguments(new Bundle());
        }
    }

    static void loadRoot(FragmentManager fm, int containerId, SupportFragment toFragment) {
        if (toFragment == null) {
            return;
        }
        ensureArguments(toFragment);
        fm.beginTransaction()
                .add(containerId, toFragment, toFragment.getClass().getName())
                .commitAllowingStateLoss();
    }

    @SuppressWarnings("unchecked")
    static <T extends SupportFragment> T findFragment(FragmentManager fm, Class<T> fragmentClass) {
        if (fragmentClass == null) {
            return null;
        }
        Fragment byTag = fm.findFragmentByTag(fragmentClass.getName());
        if (fragmentClass.isInstance(byTag)) {
            return (T) byTag;
        }
        List<Fragment> fragments = fm.getFragments();
        if (fragments != null) {
            for (int i = fragments.size() - 1; i >= 0; i--) {
                Fragment fragment = fragments.get(i);
                if (fragment != null && fragment.getClass() == fragmentClass) {
                    return (T) fragment;
                }
            }
        }
        return null;
    }

    /**
     * The page the user sees in a fragment manager (in one container, or any with 0): the newest
     * back stack page if it is shown, else any added, shown, user-visible page.
     */
    static Fragment topFragment(FragmentManager fm, int containerId) {
        int count = fm.getBackStackEntryCount();
        if (count > 0) {
            Fragment top = fm.findFragmentByTag(fm.getBackStackEntryAt(count - 1).getName());
            if (isShown(top, containerId)) {
                return top;
            }
        }
        List<Fragment> fragments = fm.getFragments();
        if (fragments != null) {
            for (int i = fragments.size() - 1; i >= 0; i--) {
                Fragment fragment = fragments.get(i);
                if (isShown(fragment, containerId)) {
                    return fragment;
                }
            }
        }
        return null;
    }

    private static boolean isShown(Fragment fragment, int containerId) {
        return fragment != null && fragment.isAdded() && !fragment.isHidden() && fragment.getUserVisibleHint()
                && (containerId == 0 || fragment.getId() == containerId);
    }

    /**
     * Runs the manager's pending transactions, unless it is running them already.
     */
    static void executePending(FragmentManager fm) {
        try {
            fm.executePendingTransactions();
        } catch (IllegalStateException e) {
            // Called from inside one of its transactions: use what is there.
        }
    }

    /**
     * Pops one entry (entry null) or down to an entry. Does nothing once the state is saved.
     */
    static void popSafely(FragmentManager fm, FragmentManager.BackStackEntry entry, int flags) {
        try {
            if (entry == null) {
                fm.popBackStack();
            } else {
                fm.popBackStack(entry.getId(), flags);
            }
        } catch (IllegalStateException e) {
            // The activity has saved its state; the stack can't change now.
        }
    }
}
