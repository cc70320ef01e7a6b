/*
 * Shows today's appointments from the intent's ReceptionBean in a bottom sheet. After the user
 * taps a row and confirms, it starts a reception for that appointment through three chained server
 * calls. The first call fetches a reception number. The second starts the reception and stores the
 * returned shop bean in a field, and the third adds the appointment's item to the cart using that
 * bean's card id, so the calls must run in that order. A response code of "098" at any step
 * refreshes the token and repeats that step, or logs out if the refresh fails. On full success it
 * posts update events, opens the shop fragment with the number and closes.
 */
package com.xd618.assistant.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.okhttp.Request;
import com.xd618.assistant.R;
import com.xd618.assistant.adapter.ToDayAppointmentAdapter;
import com.xd618.assistant.base.BaseDialogActivity;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.ReceptionBean;
import com.xd618.assistant.bean.ReceptionShopBean;
import com.xd618.assistant.common.MapService;
import com.xd618.assistant.event.StartBrotherEvent;
import com.xd618.assistant.event.UpdateReceptionEvent;
import com.xd618.assistant.event.UpdateReceptionNumberEvent;
import com.xd618.assistant.fragment.ReceptionShopFragment;
import com.xd618.assistant.utils.ActionUtils;
import com.xd618.assistant.utils.AppUtils;
import com.xd618.assistant.utils.JsonUtils;
import com.xd618.assistant.utils.OkHttpClientManager;
import com.xd618.assistant.utils.SharedPreferencesUtils;
import com.xd618.assistant.utils.ToastUtils;
import com.xd618.assistant.utils.UIHelper;
import com.xd618.assistant.utils.listener.ServiceSyncListener;
import com.xd618.assistant.view.AlertDialog;
import com.xd618.assistant.view.FullyLinearLayoutManager;

import org.greenrobot.eventbus.EventBus;

public class ToDayAppointmentActivity extends BaseDialogActivity implements View.OnClickListener, ToDayAppointmentAdapter.ItemClickListener {

    @Bind(R.id.close_img)
    ImageView closeImg;

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    private ToDayAppointmentAdapter toDayAppointmentAdapter;

    private int screenWidth;
    /**
     * Read from the launching intent; its appointment list feeds both the adapter and every
     * request's parameters, so tap positions index into it.
     */
    private ReceptionBean receptionBean;
    /**
     * Set only by a successful start-reception response and read by joinCart for the card id, so
     * it must be filled before joinCart runs.
     */
    private ReceptionShopBean receptionShopBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_today_appointment);
        ButterKnife.bind(this);
        // Outside touches are ignored, so the sheet is left through the close icon or a completed
        // reception rather than a stray tap.
        setFinishOnTouchOutside(false);

        init();

    }

    /**
     * Runs after ButterKnife.bind, so closeImg and recyclerView are already set; it sizes the
     * window to the full screen width at the bottom and loads the bean's appointments.
     */
    private void init() {
        screenWidth = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        receptionBean = (ReceptionBean) getIntent().getSerializableExtra("receptionBean");
        // Show as a full-width sheet anchored to the bottom of the screen
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = screenWidth;
        getWindow().setAttributes(params);

        closeImg.setOnClickListener(this);

        FullyLinearLayoutManager fullyLinearLayoutManager = new FullyLinearLayoutManager(this);
        recyclerView.setLayoutManager(fullyLinearLayoutManager);
        toDayAppointmentAdapter = new ToDayAppointmentAdapter(this);
        toDayAppointmentAdapter.setItemClickListener(this);
        recyclerView.setAdapter(toDayAppointmentAdapter);
        // Positions later passed to onItemClick index this same list, which startReception and
        // joinCart read again.
        toDayAppointmentAdapter.setDataRefresh(receptionBean.getAppointmentlist());
    }

    /**
     * Every exit, from the close icon or after a successful cart add, plays dialog_exit with no
     * enter animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.dialog_exit);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_img:
                finish();
                break;
        }

    }

    /**
     * A tap only opens a confirmation; nothing is sent until the positive button is pressed.
     */
    @Override
    public void onItemClick(int position) {
        startReceptionAlertDialog(position);
    }


    private void startReceptionAlertDialog(final int position) {
        new AlertDialog(this)
                .builder().setMsg("\n" + getString(R.string.reception_6) + "\n")
                .setPositiveButton(getResources().getString(R.string.alert_sure_2), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // This loader stays up across the whole chain, and each branch that ends
                        // the chain dismisses it.
                        showDialog(false, getString(R.string.loading));

                        getReceptionNumber(position);


                    }
                })
                .setNegativeButton(getResources().getString(R.string.alert_cancel_2), new View.OnClickListener() {
                    // Cancel runs no action here.
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
    }

    /**
     * First step: code "0" with non-empty data parses the number and moves to startReception,
     * while empty data only dismisses the loader, with no message.
     */
    private void getReceptionNumber(final int position) {
        // An empty saved token stops the chain before any request, with the no-token toast; each
        // later step repeats this check.
        final String token = (String) SharedPreferencesUtils.getParam(this, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(this, getString(R.string.no_token));
            return;
        }
        String url = "http://api.assistant.example:8081/RXAPI/smart/receive/getReceiveNum";
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
                ToastUtils.displayShortToast(ToDayAppointmentActivity.this, getString(R.string.reception_6_fail));
            }

            @Override
            public void onResponse(String response) {

                CommonBean commonBean = JsonUtils.commonParse(ToDayAppointmentActivity.this, response);
                if ("0".equals(commonBean.getCode())) {

                    String data = JsonUtils.commonData(ToDayAppointmentActivity.this, response);
                    if (!AppUtils.isStringEmpty(data)) {
                        // For example, data "12" gives number 12, which is carried unchanged
                        // through startReception and joinCart to
                        // ReceptionShopFragment.newInstance.
                        int number = Integer.parseInt(data);
                        startReception(number, position);
                    } else {
                        disDialog();
                    }

                } else if ("098".equals(commonBean.getCode())) {

                    // Token expired: refresh it and retry
                    refreshTokenNumber(position);

                } else {

                    disDialog();
                    ToastUtils.displayShortToast(ToDayAppointmentActivity.this, commonBean.getMsg());

                }
            }
        }, MapService.tokenParam(token));
    }

    /**
     * On refresh success it repeats getReceptionNumber with the same position; on failure it
     * dismisses the loader and logs out. The other two refresh methods follow this pattern for
     * their own step.
     */
    private void refreshTokenNumber(final int position) {

        ActionUtils.refreshToken(this, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();

                getReceptionNumber(position);

            }

            @Override
            public void onError() {
                super.onError();

                disDialog();
                UIHelper.loginOut(ToDayAppointmentActivity.this);

            }
        });
    }

    /**
     * Second step: sends the tapped appointment's card code, type and id. On code "0" it stores
     * the parsed shop bean before calling joinCart.
     */
    private void startReception(final int number, final int position) {
        String token = (String) SharedPreferencesUtils.getParam(this, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(this, getString(R.string.no_token));
            return;
        }
        String url = "http://api.assistant.example:8081/RXAPI/smart/receive/startReceive";
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
                ToastUtils.displayShortToast(ToDayAppointmentActivity.this, getString(R.string.reception_6_fail));
            }

            @Override
            public void onResponse(String response) {

                CommonBean commonBean = JsonUtils.commonParse(ToDayAppointmentActivity.this, response);
                if ("0".equals(commonBean.getCode())) {

                    receptionShopBean = JsonUtils.getReceptionshop(ToDayAppointmentActivity.this, JsonUtils.commonData(ToDayAppointmentActivity.this, response));
                    joinCart(number, position);


                } else if ("098".equals(commonBean.getCode())) {
                    refreshTokenStart(number, position);
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(ToDayAppointmentActivity.this, commonBean.getMsg());
                }
            }
        }, MapService.startReceptionParam(token, receptionBean.getAppointmentlist().get(position).getCardcode(), receptionBean.getAppointmentlist().get(position).getType(), String.valueOf(receptionBean.getAppointmentlist().get(position).getId())));
    }

    /**
     * Retries only the start step, so the number from the first step is kept rather than fetched
     * again.
     */
    private void refreshTokenStart(final int number, final int position) {
        ActionUtils.refreshToken(this, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                startReception(number, position);
            }

            @Override
            public void onError() {
                super.onError();
                disDialog();
                UIHelper.loginOut(ToDayAppointmentActivity.this);

            }
        });
    }

    /**
     * Third step: sends the appointment's pino, cr_code, sz_code and bs_code with the stored shop
     * bean's card id and the fixed value "1".
     */
    private void joinCart(final int number, final int position) {
        final String token = (String) SharedPreferencesUtils.getParam(this, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(this, getString(R.string.no_token));
            return;
        }
        String url = "http://api.assistant.example:8081/RXAPI/smart/receive/addCart";
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
                ToastUtils.displayShortToast(ToDayAppointmentActivity.this, getString(R.string.reception_6_fail));
            }

            @Override
            public void onResponse(String response) {

                CommonBean commonBean = JsonUtils.commonParse(ToDayAppointmentActivity.this, response);
                if ("0".equals(commonBean.getCode())) {
                    disDialog();

                    // Two update events and a StartBrotherEvent carrying the fragment built from
                    // the first step's number are posted before finish closes the sheet.
                    EventBus.getDefault().post(new UpdateReceptionEvent());
                    EventBus.getDefault().post(new UpdateReceptionNumberEvent());
                    EventBus.getDefault().post(new StartBrotherEvent(ReceptionShopFragment.newInstance(number)));
                    finish();


                } else if ("098".equals(commonBean.getCode())) {
                    refreshTokenJoin(number, position);
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(ToDayAppointmentActivity.this, commonBean.getMsg());
                }
            }
        }, MapService.addCartParam(token, receptionBean.getAppointmentlist().get(position).getPino(), receptionBean.getAppointmentlist().get(position).getCr_code(), receptionBean.getAppointmentlist().get(position).getSz_code(), receptionBean.getAppointmentlist().get(position).getBs_code(), receptionShopBean.getCardid(), "1"));
    }

    /**
     * Retries only the cart step, reusing the number and the receptionShopBean already stored by
     * the second step.
     */
    private void refreshTokenJoin(final int number, final int position) {
        ActionUtils.refreshToken(this, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                joinCart(number, position);
            }

            @Override
            public void onError() {
                super.onError();
                disDialog();
                UIHelper.loginOut(ToDayAppointmentActivity.this);
            }
        });
    }
}
