/*
 * Checks the server for a newer app build, shows an update dialog, and downloads and installs the
 * APK. update runs CheckAppConsumerUpdate and acts only when the server build is higher than the
 * installed version and updateMode is not 2. If the user has chosen Wi-Fi-only download, it starts
 * the background download service; otherwise it opens showDialog. In the dialog, mode 1 is an
 * optional update that can be closed and goes through an app market or the download service. Any
 * other mode is forced: it has no close button and downloads in place through OkHttp with a
 * progress bar, then installs the APK and ends the process. The two steps share state through the
 * preference keys PREFERENCES_APK_DOWNLOAD_IN_WIFI and PREFERENCES_APKINSTALL_IS_DELETE. The same
 * file name, built by getApkName, is used both for downloading and for detecting an existing APK.
 */
package com.ixvitor.utils;

import alsj.com.EhomeCompany.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvitor.base.ALSJAppliction;
import com.ixvitor.bean.SoftwareApp;
import com.ixvitor.bean.SoftwareAppData;
import com.ixvitor.protocol.softwareApp.CheckAppConsumerUpdate;
import com.ixvitor.utils.appupdate.AppMarketUtils;
import com.ixvitor.utils.appupdate.AppUpdateUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;
import com.library.procotol.ProtocolErrorType;
import com.library.utils.Dp2PxUtil;
import com.library.utils.PreferencesUtils;
import com.library.utils.SystemUtil;
import com.library.utils.ToastUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

public class UpdateUtils {
    /**
     * callback may be null. A caller can receive onSuccess followed by onCancel, because onSuccess
     * fires before any update decision is made.
     */
    public static void update(final Activity activity, final Callback callback) {
        CheckAppConsumerUpdate checkAppConsumerUpdate = new CheckAppConsumerUpdate(new CheckAppConsumerUpdate.Callback() {
            @Override
            public void success(SoftwareAppData object) {
                if (callback != null && object != null) {
                    // Fires with the server's app info whenever a response arrives, even when no
                    // update follows.
                    callback.onSuccess(object.getSoftwareApp());
                }
                //更新
                if (object != null && object.getSoftwareApp() != null && object.getSoftwareApp().getBuild() > SystemUtil.getVesion(activity) && object.getSoftwareApp().getUpdateMode() != 2) {
                    // Reached only when the server build is newer and updateMode is not 2; mode 2
                    // is handled the same as "no update". A true flag, saved earlier from the
                    // dialog's Wi-Fi checkbox, skips the dialog entirely.
                    boolean isWiFiDownload = PreferencesUtils.getBoolean(activity, "PREFERENCES_APK_DOWNLOAD_IN_WIFI");
                    if (!isWiFiDownload) {
                        showDialog(activity, object.getSoftwareApp(), callback);
                    } else {
                        // Starts the download service with the Wi-Fi flag true and reports
                        // onCancel because no dialog is shown.
                        SkipHelpUtils.startDownloadService(activity, object.getSoftwareApp(), true);
                        if (callback != null) {
                            callback.onCancel("");
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onCancel("");
                    }
                }
            }

            @Override
            public void fail(int errorCode, String msg, ProtocolErrorType type) {
                if (callback != null) {
                    // A failed check reports onCancel with the server message, so callers do not
                    // wait for an answer.
                    callback.onCancel(msg);
                }
            }
        });
        checkAppConsumerUpdate.execute();
    }

    /**
     * 展示更新内容
     *
     * @param mActivity
     * @param softwareApp
     */
    public static void showDialog(final Activity mActivity, final SoftwareApp softwareApp, final Callback callback) {
        // Every control below comes from this one layout. showUpdateButton later finds the
        // progress and update rows again by id from this view's root.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_update, null);
        TextView txtVision = (TextView) view.findViewById(R.id.txt_vision);
        TextView txtSize = (TextView) view.findViewById(R.id.txt_size);
        TextView txtMessage = (TextView) view.findViewById(R.id.txt_message);
        Button btnUpdate = (Button) view.findViewById(R.id.btn_update);

        LinearLayout llInstallImmediately = (LinearLayout) view.findViewById(R.id.ll_install_immediately); //安装或取消(下载完在显示)

        final CheckBox cbCheckHasWifiDownload = (CheckBox) view.findViewById(R.id.cb_check_has_wifi_download); //wifi环境更新
        LinearLayout llUpdateImmediately = (LinearLayout) view.findViewById(R.id.ll_update_immediately); //立即更新

        CheckBox cbCheckDelFileAfterInstall = (CheckBox) view.findViewById(R.id.cb_check_del_file_after_install);
        Button btnHasFileInstall = (Button) view.findViewById(R.id.btn_has_file_install);

        ImageView imgvClose = (ImageView) view.findViewById(R.id.imgv_close);

        RelativeLayout rlytProgress = (RelativeLayout) view.findViewById(R.id.rlyt_progress); //下载进度条
        final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        final TextView txtProgress = (TextView) view.findViewById(R.id.txt_progress);

        TextView txtTipsForce = (TextView) view.findViewById(R.id.txt_tips_force);

        // The 30 dp margin is converted to pixels and applied only to the left and right of the
        // dialog.
        int magin = Dp2PxUtil.dip2px(mActivity, 30);

        // Non-cancelable, so back or outside touches do not dismiss the dialog. Only the close
        // icon and the buttons can close it.
        final DialogPlus dialogPlus = DialogPlus.newDialog(mActivity).setGravity(Gravity.CENTER)
                .setContentHolder(new ViewHolder(view))
                .setBackgroundColorResId(R.color.transparent)
                .setMargin(magin, 0, magin, 0)
                .setCancelable(false)
                .create();
        dialogPlus.show();

        txtMessage.setText(softwareApp.getReleaseNotes());

        String apkSize = ALSJAppliction.getContext().getResources().getString(R.string.update_apk_size);
        txtSize.setText(String.format(apkSize, softwareApp.getAppSize()));

        String vision = ALSJAppliction.getContext().getResources().getString(R.string.update_new_vision);
        txtVision.setText(String.format(vision, softwareApp.getVersion()));


        // The path uses the same name that downloadFile writes, so an APK already downloaded for
        // this version and build is found here.
        final String apkFilePath = createApkFilePath(softwareApp);

        // Mode 1 is the optional update. Every other mode reaching this dialog is treated as
        // forced.
        if (softwareApp.getUpdateMode() == 1) {
            // An APK already present on disk shows the install row instead of the download row.
            if (apkFilePath != null && FileUtils.isFileExists(apkFilePath)) {
                llInstallImmediately.setVisibility(View.VISIBLE);//安装
            } else {
                llUpdateImmediately.setVisibility(View.VISIBLE);//立即更新
                //非wifi环境下，显示wifi环境下更新
                if (!NetworkUtils.getWifiEnabled()) {
                    cbCheckHasWifiDownload.setVisibility(View.VISIBLE);
                } else {
                    cbCheckHasWifiDownload.setVisibility(View.GONE);
                }
                // Resets the Wi-Fi-only choice to false each time, so it is true only if the
                // checkbox is ticked during this dialog.
                PreferencesUtils.putBoolean(mActivity, "PREFERENCES_APK_DOWNLOAD_IN_WIFI", false);
                imgvClose.setVisibility(View.VISIBLE);
            }
        } else {
            // Forced mode hides the close icon and the Wi-Fi option and shows the forced-update
            // tip.
            imgvClose.setVisibility(View.GONE);
            txtTipsForce.setVisibility(View.VISIBLE);
            llUpdateImmediately.setVisibility(View.VISIBLE);//立即更新
            cbCheckHasWifiDownload.setVisibility(View.GONE);
        }

        imgvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogPlus.dismiss();
                if (callback != null) {
                    callback.onCancel("");
                }
            }
        });


        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mode 1 opens an app market when AppUpdateUtils finds one; the literal "unknow"
                // means none was found. Only then does it fall back to the download service.
                if (softwareApp.getUpdateMode() == 1) {
                    String marketName = AppUpdateUtils.getAvailableMarket();
                    if (!marketName.equals("unknow")) {
                        AppMarketUtils.launchAppDetail(mActivity, AppUtils.getAppPackageName(), marketName);
                    } else {

                        // Reads the flag that the Wi-Fi checkbox listener may have just changed.
                        // The flag picks both the toast and the download mode.
                        boolean isWifiDownload = PreferencesUtils.getBoolean(mActivity, "PREFERENCES_APK_DOWNLOAD_IN_WIFI");
                        if (isWifiDownload) {
                            ToastUtils.showToast(R.string.update_apk_download_in_wifi);
                        } else {
                            ToastUtils.showToast(R.string.update_apk_downloading);
                        }

                        // Reports onCancel here, and onSuccess also runs below. The caller
                        // therefore receives both for this path.
                        if (callback != null) {
                            callback.onCancel("");
                        }
                        SkipHelpUtils.startDownloadService(mActivity, softwareApp, isWifiDownload);
                        dialogPlus.dismiss();
                    }
                } else {
                    // Forced mode keeps the dialog open and swaps the buttons for the progress bar
                    // while downloadFile runs.
                    rlytProgress.setVisibility(View.VISIBLE);
                    llInstallImmediately.setVisibility(View.GONE);
                    llUpdateImmediately.setVisibility(View.GONE);
                    downloadFile(mActivity, progressBar, txtProgress, softwareApp);
                }
                // Runs after every click on the update button, whichever branch was taken.
                if (callback != null) {
                    callback.onSuccess(softwareApp);
                }
            }
        });
        btnHasFileInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
                // Hands the existing APK to the installer, then ends the app process. Nothing runs
                // after this in the process.
                if (!StringUtils.isEmpty(apkFilePath)) {
                    installApp(mActivity, new File(apkFilePath));
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        });
        cbCheckHasWifiDownload.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //非wifi环境下更新
                PreferencesUtils.putBoolean(mActivity, "PREFERENCES_APK_DOWNLOAD_IN_WIFI", isChecked);
            }
        });
        // When checked, saves the APK path under the delete-after-install key; when unchecked,
        // saves an empty string.
        cbCheckDelFileAfterInstall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //安装后删除安装包
                PreferencesUtils.putString(mActivity, "PREFERENCES_APKINSTALL_IS_DELETE", isChecked ? apkFilePath : "");
            }
        });
    }

    /**
     * Downloads the APK inside the forced-update dialog. It requires mounted external storage with
     * enough free space, and on any failure it restores the update button so the user can retry.
     */
    private static void downloadFile(final Context activity, final ProgressBar progressBar, final TextView textView, final SoftwareApp softwareApp) {
        String state = Environment.getExternalStorageState();
        if (Environment.getExternalStorageDirectory() == null || !Environment.MEDIA_MOUNTED.equals(state)) {
            ToastUtils.showToast(R.string.sdcard_null);
            showUpdateButton(progressBar);
            return;
        }
        if (isMemoryAvailable(Environment.getExternalStorageDirectory())) {
            // Downloads into the APK cache folder under getApkName, the same path that
            // createApkFilePath returns.
            OkHttpUtils
                    .get()
                    .url(softwareApp.getAppDownUrl())
                    .build()
                    .execute(new FileCallBack(com.library.utils.file.FileUtils.getAppAPKCachePath(), getApkName(softwareApp)) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ToastUtils.showToast(e.getMessage());
                            showUpdateButton(progressBar);
                        }

                        @Override
                        public void onResponse(File response, int id) {
                            // Starts the installer with the downloaded file and ends the app
                            // process right after.
                            installApp(activity, response);
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }

                        @Override
                        public void inProgress(float progress, long total, int id) {
                            // progress is a fraction from 0 to 1; for example, 0.456 gives 45,
                            // used for both the text and the bar.
                            int pro = (int) (progress * 100);
                            textView.setText(pro + "%");
                            progressBar.setProgress(pro);
                        }
                    });
        } else {
            ToastUtils.showToast(R.string.sdcard_full);
            showUpdateButton(progressBar);
        }
    }

    /**
     * Finds the progress and update rows from the root of the given view, which is the dialog
     * content. It hides the progress row and shows the update row again.
     */
    private static void showUpdateButton(View view) {
        View root = view.getRootView();
        root.findViewById(R.id.rlyt_progress).setVisibility(View.GONE);
        root.findViewById(R.id.ll_update_immediately).setVisibility(View.VISIBLE);
    }

    /**
     * 安装应用
     *
     * @param activity
     * @param response
     */
    private static void installApp(Context activity, File response) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // From API 24, the APK is shared as a content URI through FileProvider, using the
        // authority package name plus ".provider" and a temporary read grant. Older versions use a
        // plain file URI.
        if (Build.VERSION.SDK_INT >= 24) {
            Uri apkUri = FileProvider.getUriForFile(activity, ALSJAppliction.getContext().getPackageName() + ".provider", response);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(response), "application/vnd.android.package-archive");
        }
        activity.startActivity(intent);
    }

    /**
     * 获取下载的应用名字
     *
     * @param softwareApp
     * @return
     */
    private static String getApkName(SoftwareApp softwareApp) {
        // For example, version "2.1.0" and build 35 give "v2.1.0-build-35.apk".
        StringBuilder sb = new StringBuilder();
        sb.append("v");
        sb.append(softwareApp.getVersion()).append("-build-").append(softwareApp.getBuild()).append(".apk");
        return sb.toString();
    }

    /**
     * 创建下载文件
     *
     * @param softwareApp
     * @return
     */
    public static String createApkFilePath(SoftwareApp softwareApp) {
        // Only builds the absolute path; nothing is created on disk.
        File apkPath = new File(com.library.utils.file.FileUtils.getAppAPKCachePath(), getApkName(softwareApp));
        String apkName = apkPath.getAbsolutePath();
        return apkName;
    }

    /**
     * 判断SDCard是否够用
     *
     * @param path
     * @return
     */
    private static boolean isMemoryAvailable(File path) {
        // The free space is available blocks times block size. It returns true when at least 60 *
        // 1024 * 1024 = 62914560 bytes are free.
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize < 60 * 1024 * 1024 ? false : true;
    }

    /**
     * onSuccess receives the app info; onCancel carries a message, which is empty except when the
     * version check fails.
     */
    public interface Callback {
        void onSuccess(SoftwareApp softwareApp);

        void onCancel(String message);
    }
}
