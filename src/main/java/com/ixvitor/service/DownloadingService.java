/*
 * Downloads an app-update APK in a started service, shows its progress in a custom notification
 * with pause/resume and cancel buttons, then posts an install prompt. An intent with action 0 and
 * a SoftwareApp in "update" picks the target path; if that file already exists the welcome screen
 * opens and the service stops, otherwise startDownload creates a FileDownloader task. The task's
 * listener updates the progress bar and, on completion, shows the install notification, opens the
 * welcome screen and closes the service. The notification buttons send actions 1, 2 and 3 back to
 * onStartCommand. Both onStartCommand and the connectivity receiver read downloadId to decide
 * whether a download may start.
 */
package com.ixvitor.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.ixvitor.bean.SoftwareApp;
import com.ixvitor.event.CloseServiceEvent;
import com.ixvitor.ui.WelcomeActivity;
import com.ixvitor.utils.UpdateUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.library.R;
import com.library.utils.LogUtil;
import com.library.utils.PreferencesUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;

import io.rong.eventbus.EventBus;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;

/**
 * 应用程序更新服务
 */
public class DownloadingService extends Service {
    private Context mContext;
    /**
     * 下载链接地址
     */
    private String url;
    private int opState = 0;// 操作状态 0为已暂停 1为继续下载 2为删除
    private String apkFilePath;
    /**
     * -1 means no task is running. task.start sets it, and completed, error, warn and cancel reset
     * it. Both onStartCommand and the network receiver start a task only while it is -1, so a
     * repeated start intent or network change does not create a second download.
     */
    private int downloadId = -1;
    private boolean isDeleteApkPath = false;
    private SoftwareApp softwareApp;
    private NotificationManager notificationManager;
    private Notification notification;
    private RemoteViews contentView;
    /**
     * Copied from the start intent. It is passed to setWifiRequired and, in startDownload and the
     * receiver, limits starting and showing progress to moments when Wi-Fi is connected.
     */
    private boolean isWifiDownload = false;
    /**
     * Kept so that action 1 can pause or resume the same task object. closeService sets it to
     * null, after which action 1 does nothing.
     */
    private BaseDownloadTask task;


    @Override
    public void onCreate() {
        super.onCreate();
        mContext = DownloadingService.this;
        LogUtil.i("DownloadingService", "onCreate");
        // The downloader has to be set up here, before onStartCommand or the receiver call
        // FileDownloader.getImpl().
        FileDownloader.setup(this);
        // Registration lets onEventMainThread receive CloseServiceEvent. It is undone in
        // onDestroy.
        EventBus.getDefault().register(this);

        IntentFilter mFilter = new IntentFilter();
        //添加接收网络改变的广播
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Every connectivity change now reaches mReceiver, which can restart a download that has
        // not started or has failed. onDestroy unregisters it.
        registerReceiver(mReceiver, mFilter);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent can be null when the system restarts the service. In that case no action is
        // taken.
        if (intent != null) {
            int action = intent.getIntExtra("action", 0);
            boolean deleteApkPath = intent.getBooleanExtra("delete_data", false);

            if (action == 0) {//下载进度通知
                softwareApp = (SoftwareApp) intent.getSerializableExtra("update");
                isWifiDownload = intent.getBooleanExtra("is_wifi_download", false);
                try {
                    if (softwareApp != null) {
                        apkFilePath = UpdateUtils.createApkFilePath(softwareApp);
                        // Stores the APK path under this key when the caller asked for the file to
                        // be deleted, and an empty string otherwise.
                        PreferencesUtils.putString(mContext, "PREFERENCES_APKINSTALL_IS_DELETE", deleteApkPath ? apkFilePath : "");
                        // A complete APK at the computed path means the download already finished,
                        // so the user goes straight to the welcome screen and the service stops
                        // without downloading.
                        if (FileUtils.isFileExists(apkFilePath)) {
                            go2HomeActivity();
                            closeService();
                        } else {
                            url = softwareApp.getAppDownUrl();
                            // Skips a missing URL, and also skips a start intent that arrives
                            // while a task is already running (downloadId not -1).
                            if (!TextUtils.isEmpty(url) && downloadId == -1) {
                                startDownload();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (action == 1) {//开始或者暂停
                // Action 1 toggles. A paused task is resumed, and any other status pauses it.
                // opState then records the new state so updateNotification swaps the button
                // labels.
                if (FileDownloader.getImpl().getStatus(downloadId, apkFilePath) == FileDownloadStatus.paused) {
                    if (task != null) {
                        // reuse resets the paused task so that start may be called on it again.
                        task.reuse();
                        task.start();
                        opState = 1;
                        updateNotification();
                    }
                } else {
                    if (task != null) {
                        task.pause();
                        opState = 0;
                        updateNotification();
                    }
                }
            } else if (action == 2) {//停止下载
                // Removes the downloader's stored state for this id and path. opState 2 makes
                // updateNotification cancel the progress notification (id 10) before the service
                // stops.
                FileDownloader.getImpl().clear(downloadId, apkFilePath);
                opState = 2;
                updateNotification();
                downloadId = -1;
                closeService();
            } else if (action == 3) {//安装
                //跳转到欢迎页
                go2HomeActivity();
                // Notification id 1 is the install prompt from showInstallNotificationUI. It is
                // removed once the user acts on it.
                notificationManager.cancel(1);
            }

        }

        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * 开启下载
     */
    private void startDownload() {

        // Builds a task that writes to apkFilePath and reports every event to
        // fileDownloadListener. With setWifiRequired(true) the library only downloads over Wi-Fi.
        task = FileDownloader.getImpl().create(url)
                .setPath(apkFilePath)
                .setCallbackProgressTimes(300)
                .setMinIntervalUpdateSpeed(400)
                .setWifiRequired(isWifiDownload)
                .setListener(fileDownloadListener);
        if (task != null) {
            // start returns the id that getStatus and clear later need, together with apkFilePath.
            downloadId = task.start();
            // In Wi-Fi-only mode, no progress notification is shown unless Wi-Fi is connected now.
            // notifyNotification still expects contentView, so progress callbacks rely on
            // createNotification having run.
            if (isWifiDownload) {
                if (NetworkUtils.isWifiConnected())
                    createNotification();
            } else {
                createNotification();
            }
        }
    }

    private void go2HomeActivity() {
        // NEW_TASK is required because a service has no activity task. The extras hand the update
        // data to the welcome screen.
        Intent intent = new Intent(DownloadingService.this, WelcomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("isAppUpdate4NotForceUpdate", true);
        intent.putExtra("update", softwareApp);
        startActivity(intent);
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @NonNull
    FileDownloadListener fileDownloadListener = new FileDownloadListener() {
        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

        }

        @Override
        protected void started(BaseDownloadTask task) {
            super.started(task);
        }

        @Override
        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            // The percentage is computed in double before truncation. For example, 2,500,000 of
            // 10,000,000 bytes gives 0.25 × 100 = 25.0, sent as 25.
            LogUtil.i("DownloadingService", "progress = " + soFarBytes * 1.0 / totalBytes * 100);
            notifyNotification((long) (soFarBytes * 1.0 / totalBytes * 100));

        }

        @Override
        protected void blockComplete(BaseDownloadTask task) {

        }

        @Override
        protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {

        }

        @Override
        protected void completed(BaseDownloadTask task) {
            // Resetting first marks the task as finished even if the file check below fails.
            downloadId = -1;
            boolean fileExist = FileUtils.isFileExists(apkFilePath);
            if (fileExist) {
                // The install prompt is posted before closeService, so it remains after the
                // service stops. The welcome screen is opened directly as well.
                showInstallNotificationUI(new File(apkFilePath));
                go2HomeActivity();
                closeService();
            }
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            // A failed download deletes the partial file and frees downloadId, so the next network
            // change in mReceiver can start a fresh task.
            downloadId = -1;
            FileUtils.delete(apkFilePath);
        }

        @Override
        protected void warn(BaseDownloadTask task) {
            // Handled the same way as error: the file is deleted and a restart is allowed.
            downloadId = -1;
            FileUtils.delete(apkFilePath);
        }
    };

    /**
     * 接收取消更新事件
     *
     * @param event
     */
    @Subscribe
    public void onEventMainThread(CloseServiceEvent event) {
        // Lets another component cancel the update by posting this event on the event bus.
        closeService();
    }

    private void closeService() {
        //清空 停止服务
        task = null;
        // Clears the downloader's task data and unbinds it before stopSelf. The service then goes
        // through onDestroy, which unregisters the receiver and the event bus.
        FileDownloader.getImpl().clearAllTaskData();
        FileDownloader.getImpl().unBindService();
        stopSelf();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
        EventBus.getDefault().unregister(this);
        LogUtil.i("DownloadingService", "ondestroy");
    }

    private Notification.Builder createNotificationBuilder() {
        Notification.Builder ntfBuilder;
        // From Android O onward a notification needs a channel. The package name is the channel
        // id, and the channel is made silent, without badge, lights or vibration, to suit frequent
        // progress updates.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = getPackageName();// The id of the channel.
            CharSequence name = DownloadingService.class.getSimpleName();// The user-visible name of the channel.
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.enableLights(false);
            mChannel.setShowBadge(false);
            mChannel.setSound(null, null);
            mChannel.enableLights(false);
            mChannel.enableVibration(false);
            mChannel.setVibrationPattern(new long[]{0});
            notificationManager.createNotificationChannel(mChannel);
            // notificationManager must already be set here. createNotification sets it before
            // calling this method.
            ntfBuilder = new Notification.Builder(getApplicationContext(), CHANNEL_ID);
        } else {
            ntfBuilder = new Notification.Builder(getApplicationContext());
        }
        return ntfBuilder;
    }


    /**
     * 创建Notification
     */
    public void createNotification() {
        // The manager is fetched lazily. updateNotification and notifyNotification use it without
        // a check, so they rely on this call having run first.
        if (notificationManager == null)
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        Notification.Builder ntfBuilder = createNotificationBuilder();

        ntfBuilder.setSmallIcon(alsj.com.EhomeCompany.R.drawable.umeng_push_notification_default_small_icon)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("安装包正在下载...")
                .setAutoCancel(false)
                .setVibrate(null)
                .setWhen(System.currentTimeMillis());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification = ntfBuilder.build();
        } else {
            notification = ntfBuilder.getNotification();
        }

        // Assigning flags directly replaces all flags with ONGOING_EVENT, so the user cannot swipe
        // the progress notification away.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        // The custom layout starts at 0% with a "downloading, tap to pause" label.
        // notifyNotification and updateNotification later edit this same RemoteViews and repost
        // it.
        contentView = new RemoteViews(getPackageName(), alsj.com.EhomeCompany.R.layout.item_download_notification);
        contentView.setImageViewResource(alsj.com.EhomeCompany.R.id.iv_update_iv_icon, alsj.com.EhomeCompany.R.drawable.umeng_push_notification_default_small_icon);
        contentView.setTextViewText(alsj.com.EhomeCompany.R.id.tv_update_title, getString(getApplicationInfo().labelRes));
        contentView.setProgressBar(alsj.com.EhomeCompany.R.id.pb_update_progress_bar, 100, 0, false);
        contentView.setTextViewText(alsj.com.EhomeCompany.R.id.tv_update_progress_text, "已下载" + "(" + 0 + "%)");
        contentView.setTextViewText(alsj.com.EhomeCompany.R.id.tv_update_operate_text, "正在下载 点击暂停");
        Intent downIntent = new Intent(this, DownloadingService.class);
        downIntent.putExtra("action", 1);
        downIntent.putExtra("update", softwareApp);
        // Request code 1 with UPDATE_CURRENT sends action 1 (pause/resume) to onStartCommand. It
        // differs from the cancel intent's code, so the two PendingIntents do not replace each
        // other.
        PendingIntent pendingIntent1 = PendingIntent.getService(this, 1, downIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        contentView.setOnClickPendingIntent(alsj.com.EhomeCompany.R.id.tv_update_operate_text, pendingIntent1);

        Intent cancelIntent = new Intent(this, DownloadingService.class);
        cancelIntent.putExtra("action", 2);
        cancelIntent.putExtra("update", softwareApp);
        // Request code 2 sends action 2, which stops the download and the service.
        PendingIntent pendingIntent2 = PendingIntent.getService(this, 2, cancelIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        contentView.setOnClickPendingIntent(alsj.com.EhomeCompany.R.id.btn_update_rich_notification_cancel, pendingIntent2);
        notification.contentView = contentView;
        // Removes any earlier install prompt (id 1) before posting progress under id 10, which all
        // later progress updates reuse.
        notificationManager.cancel(1);
        notificationManager.notify(10, notification);
    }

    /**
     * 更新状态栏
     */
    private void updateNotification() {
        // Cases 0 and 1 only relabel the pause/continue controls and repost id 10, which needs
        // createNotification to have run. Case 2 removes the progress notification entirely.
        if (opState == 0) {
            if (contentView != null) {
                contentView.setTextViewText(alsj.com.EhomeCompany.R.id.btn_update_rich_notification_continue, "开始");
                contentView.setTextViewText(alsj.com.EhomeCompany.R.id.tv_update_operate_text, "已暂停 点击继续");
                notification.contentView = contentView;
                notificationManager.notify(10, notification);
            }
        } else if (opState == 1) {
            if (contentView != null) {
                contentView.setTextViewText(alsj.com.EhomeCompany.R.id.btn_update_rich_notification_continue, "暂停");
                contentView.setTextViewText(alsj.com.EhomeCompany.R.id.tv_update_operate_text, "正在下载 点击暂停");
                notification.contentView = contentView;
                notificationManager.notify(10, notification);
            }
        } else if (opState == 2) {
            if (notificationManager == null) {
                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            }
            notificationManager.cancel(10);
        }
    }

    /**
     * 通知
     *
     * @param percent
     */
    private void notifyNotification(long percent) {
        // Each progress callback updates the text and the bar (maximum 100) and reposts under the
        // same id, so the existing notification changes in place.
        contentView.setTextViewText(alsj.com.EhomeCompany.R.id.tv_update_progress_text, "已下载" + "(" + percent + "%)");
        contentView.setProgressBar(alsj.com.EhomeCompany.R.id.pb_update_progress_bar, 100, (int) percent, false);
        notification.contentView = contentView;
        notificationManager.notify(10, notification);
    }


    private NotificationCompat.Builder ntfBuilder;

    /**
     * 下载完安装提示
     *
     * @param file
     */
    private void showInstallNotificationUI(File file) {
        LogUtil.i("DownloadingService", "showInstallNotificationUI");
        // The builder is created once. Its channel id argument is replaced by
        // setChannelId(getPackageName()) below.
        if (ntfBuilder == null)
            ntfBuilder = new NotificationCompat.Builder(this, String.valueOf(downloadId));

        // The prompt uses the same channel id as the progress notification. Tapping it opens
        // WelcomeActivity with action 3 and the update data.
        ntfBuilder.setSmallIcon(getApplicationInfo().icon)
                .setOngoing(true)
                .setAutoCancel(true)
                .setChannelId(getPackageName())
                .setContentTitle(getString(getApplicationInfo().labelRes))
                .setContentText("下载完成，点击安装")
                .setTicker("任务下载完成");

        Intent intent = new Intent(this, WelcomeActivity.class);
        intent.putExtra("action", 3);
        intent.putExtra("update", softwareApp);
        intent.putExtra("isAppUpdate4NotForceUpdate", true);
        // CANCEL_CURRENT replaces any earlier PendingIntent with request code 0, so the extras
        // always carry the current softwareApp.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        ntfBuilder.setContentIntent(pendingIntent);
        // This branch runs only if no progress notification was ever created, for example in
        // Wi-Fi-only mode without Wi-Fi. It then creates the channel that the prompt needs on
        // Android O and later.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                CharSequence name = DownloadingService.class.getSimpleName();// The user-visible name of the channel.
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel mChannel = new NotificationChannel(getPackageName(), name, importance);
                notificationManager.createNotificationChannel(mChannel);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification = ntfBuilder.build();
        } else {
            notification = ntfBuilder.getNotification();
        }
        // Replaces the progress notification (10) with the install prompt (1). Action 3 cancels
        // the prompt later.
        notificationManager.cancel(10);
        notificationManager.notify(1, notification);
    }

    private ConnectivityManager connectivityManager;
    private NetworkInfo info;
    /**
     * On a change to an available network, this restarts a download that has a URL but no running
     * task, such as after error or warn. In Wi-Fi-only mode it waits until Wi-Fi is connected.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //如果相等的话就说明网络状态发生了变化
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                LogUtil.i("DownloadingService", "网络状态已经改变");
                connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                info = connectivityManager.getActiveNetworkInfo();
                if (info != null && info.isAvailable()) {
                    // With no URL there is nothing to download, and a running task (downloadId not
                    // -1) must not be duplicated.
                    if (TextUtils.isEmpty(url) || downloadId != -1) {
                        return;
                    }
                    if (isWifiDownload) {
                        if (NetworkUtils.isWifiConnected()) {
                            startDownload();
                            LogUtil.i("DownloadingService", "wifi 开启下载");
                        }
                    } else {
                        LogUtil.i("DownloadingService", "4G/wifi 开启下载");
                        startDownload();
                    }
                } else {
                    LogUtil.i("DownloadingService", "没有可用网络");
                }
            }
        }
    };
}
