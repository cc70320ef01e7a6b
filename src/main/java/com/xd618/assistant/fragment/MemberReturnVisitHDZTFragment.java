/*
 * Lists shared activities page by page, with search, pull-to-refresh and load-more, and opens a
 * detail page or an image preview for a tapped row. Every fetch goes through getHDZTList, which
 * posts the token, pageIndex and searchParam. Callers set refreshType (1 restarts from page 0, 2
 * fetches the next page) and pageIndex before calling, and both are read again when the reply
 * arrives. Rows pile up in memberHDZTBeanList, which is handed to the adapter after each success,
 * and a page shorter than 50 rows marks loading as complete. Error paths roll pageIndex back
 * through stopLoading, and code "098" refreshes the token and then repeats the same request.
 */
package com.xd618.assistant.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.squareup.okhttp.Request;
import com.xd618.assistant.R;
import com.xd618.assistant.adapter.MemberReturnVisitHDZTAdapter;
import com.xd618.assistant.base.BaseFragment;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.MemberHDZTBean;
import com.xd618.assistant.common.MapService;
import com.xd618.assistant.utils.ActionUtils;
import com.xd618.assistant.utils.JsonUtils;
import com.xd618.assistant.utils.OkHttpClientManager;
import com.xd618.assistant.utils.SharedPreferencesUtils;
import com.xd618.assistant.utils.ToastUtils;
import com.xd618.assistant.utils.UIHelper;
import com.xd618.assistant.utils.listener.ServiceSyncListener;
import com.xd618.assistant.view.CustomGifHeader;

import java.util.ArrayList;
import java.util.List;

public class MemberReturnVisitHDZTFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener, MemberReturnVisitHDZTAdapter.OnItemOnClickListener {

    private static final String ARG_MI_ID = "miId";
    @Bind(R.id.app_bar_title)
    TextView appBarTitle;
    @Bind(R.id.app_bar_right_tv)
    TextView appBarRightTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.mine_member_edit)
    EditText mineMemberEdit;
    @Bind(R.id.mine_member_search_tv)
    TextView mineMemberSearchTv;

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.xrefreshview)
    XRefreshView xrefreshview;

    @Bind(R.id.no_data_tv)
    TextView noDataTv;
    @Bind(R.id.no_data_relative)
    RelativeLayout noDataRelative;
    @Bind(R.id.no_data_img)
    ImageView noDataImg;

    @Bind(R.id.next_tv)
    TextView nextTv;
    @Bind(R.id.search_linear)
    LinearLayout searchLinear;
    @Bind(R.id.line_img)
    ImageView lineImg;
    private InputMethodManager mInputMethodManager;
    private String miId;
    /**
     * Style for the picture preview opened from onItemOnclickPic.
     */
    private int themeId;
    /**
     * Zero-based page number sent with each request. Load-more raises it, refresh and search reset
     * it to 0, and stopLoading lowers it again after a failed load-more.
     */
    private int pageIndex = 0;
    /**
     * Tells the reply handler which gesture started the request: 1 for first load, refresh or
     * search, 2 for load-more.
     */
    private int refreshType = 1;

    /**
     * Changes only when the search button is pressed, so refresh and load-more keep using the last
     * search text.
     */
    private String searchParam = "";

    private MemberReturnVisitHDZTAdapter memberReturnVisitHDZTAdapter;
    /**
     * Holds every row fetched since the last reset, and positions from the adapter callbacks index
     * into it.
     */
    private List<MemberHDZTBean> memberHDZTBeanList = new ArrayList<>();

    public static MemberReturnVisitHDZTFragment newInstance(String miId) {
        MemberReturnVisitHDZTFragment fragment = new MemberReturnVisitHDZTFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MI_ID, miId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_member_return_visit_hdzt, container, false);
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        miId = getArguments().getString(ARG_MI_ID);
    }

    private void initView(View view) {

        setTitle(appBarTitle, getString(R.string.member_return_visit_hdzt_title));
        initToolbarNav(toolbar);

        themeId = R.style.picture_default_style;

        mInputMethodManager = (InputMethodManager) _mActivity.getSystemService(_mActivity.INPUT_METHOD_SERVICE);
        // Touching the edit box shows the search button, and touching the list area hides the
        // keyboard; both go through onTouch.
        mineMemberEdit.setOnTouchListener(this);
        xrefreshview.setOnTouchListener(this);
        mineMemberEdit.setOnClickListener(this);
        mineMemberSearchTv.setOnClickListener(this);
        nextTv.setOnClickListener(this);

        // Pull-up loading is on but auto-load is off, so the next page is fetched only when the
        // user pulls past the footer.
        xrefreshview.setPullLoadEnable(true);
        CustomGifHeader header = new CustomGifHeader(_mActivity);
        xrefreshview.setCustomHeaderView(header);
        xrefreshview.setAutoLoadMore(false);
        xrefreshview.setPinnedTime(1000);
        xrefreshview.setMoveForHorizontal(true);

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        memberReturnVisitHDZTAdapter = new MemberReturnVisitHDZTAdapter(_mActivity);
        memberReturnVisitHDZTAdapter.setOnItemOnClickListener(this);
        memberReturnVisitHDZTAdapter.setCustomLoadMoreView(new XRefreshViewFooter(_mActivity));
        recyclerView.setAdapter(memberReturnVisitHDZTAdapter);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        showDialog(false, getString(R.string.loading));
        // The first page is requested here, and the refresh listener is attached only after this,
        // so gestures before the enter animation ends trigger nothing.
        getHDZTList();

        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        refreshType = 1;
                        pageIndex = 0;
                        // The list is emptied before the request, so a successful reply fills it
                        // with page 0 alone.
                        memberHDZTBeanList.clear();
                        getHDZTList();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        refreshType = 2;
                        // The page is raised before the request. If it fails, stopLoading lowers
                        // it again, so from page 2 a failed load-more goes to 3 and back to 2.
                        pageIndex++;
                        getHDZTList();
                    }
                }, 500);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void getHDZTList() {

        final String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }

        String url = "http://api.shop-assistant.example:8081/RXAPI/smart/dealtWith/QueryActive";
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

                disDialog();
                stopLoading();
                ToastUtils.displayShortToast(_mActivity, e.getMessage());
            }

            @Override
            public void onResponse(String response) {

                // ButterKnife.unbind sets xrefreshview to null, so a reply arriving after the view
                // is gone only closes the dialog.
                if (xrefreshview == null) {
                    disDialog();
                    return;
                }
                CommonBean bean = JsonUtils.commonParse(_mActivity, response);
                if ("0".equals(bean.getCode())) {

                    disDialog();

                    String data = JsonUtils.commonData(_mActivity, response);
                    List<MemberHDZTBean> list = JsonUtils.getMemberHDZTList(_mActivity, data);

                    memberHDZTBeanList.addAll(list);
                    memberReturnVisitHDZTAdapter.setData(memberHDZTBeanList);

                    // Switches between the list and the empty-state view based on all rows held so
                    // far, not just this page.
                    if (memberHDZTBeanList.size() != 0) {
                        setViewNoData(true);
                    } else {
                        setViewNoData(false);
                    }

                    if (refreshType == 1) {
                        xrefreshview.stopRefresh();
                        // A page under 50 rows is taken as the last one. For example, a refresh
                        // returning 30 rows marks loading complete, while 50 rows leaves more
                        // pages possible.
                        if (list.size() < 50) {
                            xrefreshview.setLoadComplete(true);
                        } else {
                            xrefreshview.setLoadComplete(false);
                        }

                    } else if (refreshType == 2) {
                        // On load-more, a full page of 50 only ends the footer's loading state, so
                        // the user can pull for the next page.
                        if (list.size() < 50) {
                            xrefreshview.setLoadComplete(true);
                        } else {
                            xrefreshview.stopLoadMore();
                        }
                    }

                } else if ("098".equals(bean.getCode())) {

                    // Neither the list nor pageIndex changes here, so the retry after the token
                    // refresh asks for the same page again.
                    refreshToken();

                } else {

                    disDialog();
                    stopLoading();
                    ToastUtils.displayShortToast(_mActivity, bean.getMsg());
                }
            }
        }, MapService.queryHDZTParam(token, String.valueOf(pageIndex), searchParam));
    }

    private void stopLoading() {
        // Rolls back only a load-more past page 0. A failed refresh or search stays at page 0.
        if (refreshType == 2 && pageIndex > 0) {
            pageIndex--;
        }
        // After the view is destroyed only the page rollback is done, because there is no refresh
        // view left to stop.
        if (xrefreshview == null) {
            return;
        }
        if (refreshType == 1) {
            xrefreshview.stopRefresh();
        } else if (refreshType == 2) {
            xrefreshview.stopLoadMore();
        }
    }

    private void refreshToken() {

        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();

                getHDZTList();
            }

            @Override
            public void onError() {
                super.onError();

                disDialog();
                UIHelper.loginOut(_mActivity);
            }
        });
    }

    private void setViewNoData(boolean hasData) {

        if (hasData) {
            xrefreshview.setVisibility(View.VISIBLE);
            noDataRelative.setVisibility(View.GONE);
        } else {
            xrefreshview.setVisibility(View.GONE);
            noDataRelative.setVisibility(View.VISIBLE);
            // The empty state is filled in each time it is shown, with this screen's own image and
            // text.
            noDataImg.setBackgroundResource(R.mipmap.no_data_hd);
            noDataTv.setText(getString(R.string.no_data_27));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.mine_member_edit:

                // The box becomes editable only after a tap, and hide() turns editing off again.
                mineMemberEdit.setFocusableInTouchMode(true);
                break;

            case R.id.mine_member_search_tv:

                hide();
                // A search restarts paging. The trimmed text becomes the filter for this and all
                // later pages until the next search.
                searchParam = mineMemberEdit.getText().toString().trim();
                refreshType = 1;
                pageIndex = 0;
                memberHDZTBeanList.clear();
                showDialog(false, getString(R.string.loading));
                getHDZTList();
                break;
        }
    }

    private void hide() {

        mineMemberEdit.setFocusableInTouchMode(false);
        // The keyboard is only asked to hide when the input method manager reports it is active.
        if (mInputMethodManager.isActive()) {
            mInputMethodManager.hideSoftInputFromWindow(mineMemberEdit.getWindowToken(), 0);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {

            case R.id.mine_member_edit:

                mineMemberSearchTv.setVisibility(View.VISIBLE);
                break;

            case R.id.xrefreshview:

                hide();
                break;
        }
        // Returns false so the touch still reaches the views' normal click and scroll handling.
        return false;
    }

    @Override
    public void onItemOnclick(int position) {

        // Opens the detail page using the id of the tapped row, as a string.
        start(MemberReturnVisitHDZTDetailFragment.newInstance(String.valueOf(memberHDZTBeanList.get(position).getShareactive_id())));
    }

    @Override
    public void onItemOnclickSelect(int position) {

    }

    @Override
    public void onItemOnclickPic(int position) {

        List<LocalMedia> list = new ArrayList<>();
        LocalMedia localMedia = new LocalMedia();
        // The row's image path is relative, so this host is put in front of it to make a loadable
        // address.
        localMedia.setPath("http://ftp.shop-assistant.example:8080" + memberHDZTBeanList.get(position).getAc_imgpath());
        localMedia.setMimeType(PictureMimeType.ofImage());
        list.add(localMedia);
        // 预览图片
        PictureSelector.create(this).themeStyle(themeId).openExternalPreview(0, list);
    }
}
