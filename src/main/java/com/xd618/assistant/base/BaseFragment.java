/*
 * Base for page fragments, with a loading dialog tied to the host activity and toolbar helpers.
 * The dialog is created on first use, is skipped when the fragment is detached or its activity is
 * finishing, and is closed in onDestroyView. The toolbar back arrow forwards to the activity's
 * back handling, and two helpers add always-visible menu items whose clicks the page handles
 * itself.
 */
package com.xd618.assistant.base;

import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.xd618.assistant.R;
import com.xd618.assistant.view.LoadingDialog;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Description:页面Fragment的基类。提供加载对话框、标题栏（返回键、添加、今天）和标题文字
 */
public class BaseFragment extends SupportFragment {

    /**
     * Created on the first showDialog call with the host activity and reused; it belongs to this
     * fragment only.
     */
    private LoadingDialog mLoadingDialog;

    @Override
    public void onDestroyView() {
        // The dialog is closed together with the view, so it does not outlive the page it covers.
        disDialog();
        super.onDestroyView();
    }

    /**
     * @param cancelable 能否按返回键取消
     * @param msg        提示文字
     * @desc 显示加载对话框
     */
    public void showDialog(boolean cancelable, String msg) {
        // _mActivity is the host set by the fragment library; with no host, a finishing host or a
        // fragment not added, there is no window to show the dialog in.
        if (_mActivity == null || _mActivity.isFinishing() || !isAdded()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(_mActivity);
        }
        mLoadingDialog.show(cancelable, msg);
    }

    /**
     * @desc 关闭加载对话框
     */
    public void disDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.close();
        }
    }

    /**
     * @desc 设置标题
     */
    public void setTitle(TextView appBarTitle, String title) {
        if (appBarTitle != null) {
            appBarTitle.setText(title);
        }
    }

    /**
     * @desc 设置标题栏右侧文字并显示
     */
    public void setToolbarRightTv(TextView appBarRightTv, String text) {
        if (appBarRightTv != null) {
            appBarRightTv.setText(text);
            appBarRightTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * @desc 标题栏返回键：返回上一页
     */
    public void initToolbarNav(Toolbar toolbar) {
        if (toolbar == null) {
            return;
        }
        toolbar.setNavigationIcon(R.mipmap.title_top_left_button);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (_mActivity != null) {
                    // Goes through the activity's back handling rather than popping directly, so
                    // the fragment stack decides what closes, and BaseMainFragment can take over.
                    _mActivity.onBackPressed();
                }
            }
        });
    }

    /**
     * @desc 标题栏“添加”菜单（R.id.request_add），点击由页面的OnMenuItemClickListener处理
     */
    public void initToolbarAddMenu(Toolbar toolbar) {
        addToolbarMenu(toolbar, R.id.request_add, getString(R.string.base_menu_add));
    }

    /**
     * @desc 标题栏“今天”菜单（R.id.today），点击由页面的OnMenuItemClickListener处理
     */
    public void initToolbarToday(Toolbar toolbar) {
        addToolbarMenu(toolbar, R.id.today, getString(R.string.base_menu_today));
    }

    /**
     * Adds one action item with the given id to the toolbar menu; a null toolbar is ignored.
     */
    private void addToolbarMenu(Toolbar toolbar, int itemId, String title) {
        if (toolbar == null) {
            return;
        }
        Menu menu = toolbar.getMenu();
        // An item with this id already there means the helper ran before, for example when the
        // view was built again, so nothing is added twice.
        if (menu.findItem(itemId) != null) {
            return;
        }
        // Order menu.size() places the item after the existing ones: with one item present, the
        // new item gets order 1.
        MenuItem item = menu.add(Menu.NONE, itemId, menu.size(), title);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }
}
