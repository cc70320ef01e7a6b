/*
 * Stand-in for Fragmentation's SupportActivity (me.yokeyword.fragmentation), written for this app
 * from its calls. An AppCompatActivity that hosts SupportFragment pages: loadRootFragment puts the
 * first page in a container, findFragment looks a page up by class, and Back
 * (onBackPressed -> onBackPressedSupport) first asks the shown pages, deepest first, then pops the
 * deepest back stack that has an entry, and finishes the activity when there is none.
 */
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportActivity extends AppCompatActivity {

    private FragmentAnimator mFragmentAnimator;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragmentAnimator = onCreateFragmentAnimator();
    }

    /**
     * The page animations this activity's transactions use. Subclasses override it.
     */
    public FragmentAnimator onCreateFragmentAnimator() {
        return new FragmentAnimator();
    }

    public FragmentAnimator getFragmentAnimator() {
        if (mFragmentAnimator == null) {
            mFragmentAnimator = onCreateFragmentAnimator();
        }
        return mFragmentAnimator;
    }

    /**
     * Adds the first page to a container of this activity (no back stack entry).
     */
    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        SupportFragment.loadRoot(getSupportFragmentManager(), containerId, toFragment);
    }

    /**
     * The newest page of that class in this activity's fragment manager, or null.
     */
    public <T extends SupportFragment> T findFragment(Class<T> fragmentClass) {
        return SupportFragment.findFragment(getSupportFragmentManager(), fragmentClass);
    }

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    /**
     * Back: a shown page may consume it; else the top page of the deepest back stack is popped;
     * else the activity finishes.
     */
    public void onBackPressedSupport() {
        List<Fragment> shown = new ArrayList<Fragment>();
        FragmentManager fm = getSupportFragmentManager();
        SupportFragment.executePending(fm);
        while (fm != null) {
            Fragment top = SupportFragment.topFragment(fm, 0);
            if (top == null) {
                break;
            }
            shown.add(top);
            fm = top.getHost() != null ? top.getChildFragmentManager() : null;
        }
        for (int i = shown.size() - 1; i >= 0; i--) {
            Fragment fragment = shown.get(i);
            if (fragment instanceof SupportFragment && ((SupportFragment) fragment).onBackPressedSupport()) {
                return;
            }
        }
        for (int i = shown.size() - 1; i >= 0; i--) {
            FragmentManager owner = shown.get(i).getFragmentManager();
            if (owner != null && owner.getBackStackEntryCount() > 0) {
                SupportFragment.popSafely(owner, null, 0);
                return;
            }
        }
        FragmentManager root = getSupportFragmentManager();
        if (root.getBackStackEntryCount() > 0) {
            SupportFragment.popSafely(root, null, 0);
            return;
        }
        finish();
    }
}
