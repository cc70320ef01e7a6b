/*
 * Handles the back key for the root tab pages of the home screen: when any fragment manager from
 * this fragment up has pages on its back stack, it returns false so those pages are popped first;
 * otherwise it finishes the host activity.
 */
package com.xd618.assistant.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Description:首页底部五个标签页的基类。标签页是首页的根页面：上面没有可返回的页面时，返回键退出首页
 */
public class BaseMainFragment extends BaseFragment {

    @Override
    public boolean onBackPressedSupport() {
        // 仍有打开的页面时交给它们出栈
        for (Fragment fragment = this; fragment != null; fragment = fragment.getParentFragment()) {
            // Walks from this fragment through each parent; for a tab inside a container fragment,
            // both the tab's manager and the container's manager are checked.
            FragmentManager manager = fragment.getFragmentManager();
            if (manager != null && manager.getBackStackEntryCount() > 0) {
                return false;
            }
        }
        if (_mActivity != null) {
            _mActivity.finish();
        }
        return true;
    }
}
