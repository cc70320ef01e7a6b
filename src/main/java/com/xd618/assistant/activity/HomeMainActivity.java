/*
 * Hosts the home fragment, asks for manifest permissions on Android 6.0 and above, loads the saved
 * member info into the application object and checks the server's app version at startup. If the
 * version string differs from the installed one, a dialog opens. Confirming it starts a background
 * thread that downloads the package to app-specific external storage with a progress dialog, waits
 * three seconds and then opens the system installer. getFileFromServer updates the progress dialog
 * as bytes arrive, and installNormal chooses a content URI or a file URI by SDK level.
 */
package com.xd618.assistant.activity;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;

import com.squareup.okhttp.Request;
import com.xd618.assistant.R;
import com.xd618.assistant.base.BaseActivity;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.commonbean.ServersVersionBean;
import com.xd618.assistant.common.SearchMapService;
import com.xd618.assistant.common.ShopApplication;
import com.xd618.assistant.fragment.HomeMainFragment;
import com.xd618.assistant.utils.AppUtils;
import com.xd618.assistant.utils.JsonUtils;
import com.xd618.assistant.utils.OkHttpClientManager;
import com.xd618.assistant.utils.SearchJsonUtils;
import com.xd618.assistant.utils.SharedPreferencesUtils;
import com.xd618.assistant.utils.ToastUtils;
import com.xd618.assistant.utils.runtimepermissions.PermissionsManager;
import com.xd618.assistant.utils.runtimepermissions.PermissionsResultAction;
import com.xd618.assistant.view.AlertDialog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Description:主界面，加载首页Fragment并检查版本更新
 */

public class HomeMainActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_main);
        // On recreation the fragment restored from saved state is reused, so a second root
        // fragment is not stacked.
        if (findFragment(HomeMainFragment.class) == null) {
            loadRootFragment(R.id.fl_container, HomeMainFragment.newInstance());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions();
        }
        // member_info is read as a JSON string, which is empty when nothing was saved, and the
        // parsed bean is kept on the ShopApplication instance.
        String memberInfo = (String) SharedPreferencesUtils.getParam(this, "member_info", "");
        ShopApplication.getInstance().setMemberInfoBean(JsonUtils.getMemberInfo(this, memberInfo));
        getServersVersion();
    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    public void getServersVersion() {
        OkHttpClientManager.ResultCallback<String> callback_servers = new OkHttpClientManager.ResultCallback<String>() {
            // Network failures are ignored, and the version check simply does not happen.
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                // The reply is parsed twice: once for its code, then in full for the version data.
                // Code 098 is ignored here, and other non-zero codes show the server message.
                CommonBean common = JsonUtils.commonParse(HomeMainActivity.this, response);
                if ("0".equals(common.getCode())) {
                    ServersVersionBean versionBean = SearchJsonUtils.getServiersVersionCommon(response.toString());
                    // Any difference in the version strings opens the dialog, whether the server's
                    // version is higher or lower.
                    if (!versionBean.getData().getAup_ver().equals(AppUtils.getVersion(HomeMainActivity.this))) {
                        updateAlertDialog(versionBean);
                    }
                } else if ("098".equals(common.getCode())) {

                } else {
                    ToastUtils.displayShortToast(HomeMainActivity.this, common.getMsg());
                }
            }
        };
        OkHttpClientManager.postAsyn("http://api.shop-assistant.example:8081/RXAPI/login/queryappver",
                callback_servers, SearchMapService.getServersVersion("0"));
    }

    /**
     * @param serversVersionBean 更新APP对话框
     * @desc 版本更新
     */
    private void updateAlertDialog(final ServersVersionBean serversVersionBean) {
        AlertDialog alert = new AlertDialog(this).builder();
        alert.setTitle(getString(R.string.alert_content_8));
        alert.setMsg(serversVersionBean.getData().getAup_desc());
        alert.setPositiveButton(getString(R.string.alert_sure_4), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadNewVersionProgress(serversVersionBean.getData().getAup_down_url());
            }
        }).setNegativeButton(getString(R.string.alert_cancel_4), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        alert.show();
    }

    /**
     * @desc 加载新版本进度条
     */
    private void loadNewVersionProgress(final String uri) {
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setCancelable(false);
        pd.setMessage("正在下载更新");
        pd.show();
        // The download runs off the main thread because HttpURLConnection blocks; any failure is
        // printed and only closes the progress dialog.
        new Thread() {
            @Override
            public void run() {
                try {
                    File file = getFileFromServer(uri, pd);
                    // A three-second pause follows the download before the dialog closes; a null
                    // file means storage was not mounted, and the install is skipped.
                    sleep(3000);
                    pd.dismiss(); // 结束掉进度条对话框
                    if (file != null) {
                        installNormal(file);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    pd.dismiss();
                }
            }
        }.start();
    }

    /**
     * 安装apk
     */
    private void installNormal(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // From API 24, apps targeting it may not pass file URIs to other apps, so a FileProvider
        // content URI with a read grant is used; NEW_TASK is set only on this branch.
        if (Build.VERSION.SDK_INT > 23) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // FileProvider.getUriForFile throws if no provider is registered under this authority
            // or if the file lies outside its configured paths.
            Uri contentUri = FileProvider.getUriForFile(this, "com.xd618.assistant.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }


    /**
     * Returns null without any network access when external storage is not mounted; otherwise it
     * streams the URL to a file, updating pd, and returns that file.
     */
    public static File getFileFromServer(String path, ProgressDialog pd) throws Exception {
        //如果相等的话表示当前的sdcard挂载在手机上并且是可用的
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                // pd's maximum comes from the server's Content-Length, which is -1 when the length
                // is unknown.
                conn.setConnectTimeout(5000);
                //获取到文件的大小
                pd.setMax(conn.getContentLength());
                is = conn.getInputStream();
                // The file name is the last path segment: a URL ending in /files/app-release.apk
                // gives app-release.apk, while one ending in /download?id=7 has no .apk and falls
                // back to the fixed name.
                String fileName = path.substring(path.lastIndexOf("/") + 1, path.length());
                if (fileName == null || TextUtils.isEmpty(fileName) || !fileName.contains(".apk")) {
                    fileName = "shoppers_assistant" + ".apk";
                }
                File file = new File(pd.getContext().getExternalFilesDir(null), fileName);
                fos = new FileOutputStream(file);
                BufferedInputStream bis = new BufferedInputStream(is);
                byte[] buffer = new byte[1024];
                int len;
                int total = 0;
                // Bytes are copied 1024 at a time and the running total drives the progress bar;
                // for a 2048-byte body the progress goes to 1024, then to 2048.
                while ((len = bis.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    total += len;
                    //获取当前下载量
                    pd.setProgress(total);
                }
                return file;
            } finally {
                // The streams and the connection are released even when copying throws, and the
                // exception still reaches the thread's catch.
                if (fos != null) {
                    fos.close();
                }
                if (is != null) {
                    is.close();
                }
                conn.disconnect();
            }
        } else {
            return null;
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermissions() {
        // Requests each permission declared in the manifest that is not yet granted; both outcomes
        // are ignored here.
        PermissionsManager.getInstance().requestAllManifestPermissionsIfNecessary(this, new PermissionsResultAction() {
            @Override
            public void onGranted() {

            }

            @Override
            public void onDenied(String permission) {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The grant results are forwarded so PermissionsManager can resolve the pending action
        // from requestPermissions.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

}
