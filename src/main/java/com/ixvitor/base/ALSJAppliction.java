/*
 * Starts the app's libraries and services each time a process of the app starts, then keeps a
 * shared location service and a listener that turns each successful fix into the single stored
 * TBLocation and CityUtils' current location. Push registration saves the device token in
 * GlobalUser. A tapped notification opens WelcomeActivity and carries the message extras under
 * "key". Chat set-up runs only in the process whose name equals the package name, found through
 * getCurProcessName.
 */
package com.ixvitor.base;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Process;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.SDKInitializer;
import com.ixvitor.bean.TBLocation;
import com.ixvitor.service.LocationService;
import com.ixvitor.ui.WelcomeActivity;
import com.ixvitor.ui.rongcloud.SealAppContext;
import com.ixvitor.utils.CityUtils;
import com.ixvitor.utils.GlobalUser;
import com.library.app.BaseApplication;
import com.liulishuo.filedownloader.FileDownloader;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.HashMap;
import java.util.List;

import io.rong.imkit.RongIM;

import org.litepal.LitePal;
import org.litepal.crud.DataSupport;
import com.blankj.utilcode.util.Utils;

import org.xutils.x;

/**
 * Application: sets up the SDKs at start, holds the shared Baidu location service and listener,
 * and keeps the push alias (the user id) in step with the login.
 */
public class ALSJAppliction extends BaseApplication {

    private static final String TAG = "ALSJAppliction";
    /** Umeng alias type of the user id alias */
    private static final String ALIAS_TYPE = "userId";

    /**
     * Null until onCreate runs, then built from the application context; code reaching it before
     * that sees null.
     */
    public LocationService locationService;

    /**
     * Shared location listener: a successful fix is stored (one TBLocation row) and becomes the
     * current location in CityUtils. Failed fixes are ignored.
     */
    public BDLocationListener lcationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // 61 GPS, 66 offline, 161 network: the SDK's success codes
            if (location == null || (location.getLocType() != 61 && location.getLocType() != 66
                    && location.getLocType() != BDLocation.TypeNetWorkLocation)) {
                return;
            }
            TBLocation tbLocation = new TBLocation();
            tbLocation.setCityName(location.getCity());
            tbLocation.setCityCode(location.getCityCode());
            // Coordinates are stored as decimal text, e.g. a latitude of 30.5 becomes "30.5".
            tbLocation.setLatitude(String.valueOf(location.getLatitude()));
            tbLocation.setLontitude(String.valueOf(location.getLongitude()));
            tbLocation.setAddr(location.getAddrStr());
            // Deleting every row before the save keeps at most one TBLocation in the table,
            // holding only the newest fix.
            DataSupport.deleteAll(TBLocation.class);
            tbLocation.save();
            CityUtils.updateLocation(tbLocation);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // These set-ups run in every process of the app, unlike the chat set-up below.
        x.Ext.init(this);
        Utils.init(this);
        LitePal.initialize(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        FileDownloader.setup(this);
        SDKInitializer.initialize(this);
        locationService = new LocationService(getApplicationContext());

        // 融云只在主进程初始化
        if (getApplicationInfo().packageName.equals(getCurProcessName(getApplicationContext()))) {
            RongIM.init(this);
            SealAppContext.init(this);
        }
        // Push registration runs in every process, after the chat check.
        initPush();
    }

    private void initPush() {
        PushAgent pushAgent = PushAgent.getInstance(this);
        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                // A failed registration only logs, leaving the stored token as it was.
                GlobalUser.setDeviceToken(deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.d(TAG, "push register failed: " + s + " " + s1);
            }
        });
        // 点击通知: 打开启动页, 由 WelcomeActivity 按 "key" 中的参数跳转
        pushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                openApp(context, msg);
            }

            @Override
            public void launchApp(Context context, UMessage msg) {
                openApp(context, msg);
            }
        });
    }

    private void openApp(Context context, UMessage msg) {
        Intent intent = new Intent(context, WelcomeActivity.class);
        // Needed because context here can be a non-Activity context, and starting an Activity from
        // one requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Extras are added only when present; a null message or a missing or empty map leaves
        // "key" unset.
        if (msg != null && msg.extra != null && !msg.extra.isEmpty()) {
            // Copying into a HashMap gives a Serializable value for putExtra, whatever Map type
            // msg.extra is.
            intent.putExtra("key", new HashMap<String, String>(msg.extra));
        }
        context.startActivity(intent);
    }

    /**
     * 推送别名 = 用户 id
     */
    public void addAlias(String alias) {
        // The outcome reaches only the log through aliasCallBack; callers get no result back.
        PushAgent.getInstance(this).addAlias(alias, ALIAS_TYPE, aliasCallBack);
    }

    public void deleteAlias(String alias) {
        PushAgent.getInstance(this).deleteAlias(alias, ALIAS_TYPE, aliasCallBack);
    }

    /**
     * Shared by addAlias and deleteAlias; it logs success and message text and nothing else.
     */
    private UTrack.ICallBack aliasCallBack = new UTrack.ICallBack() {
        @Override
        public void onMessage(boolean isSuccess, String message) {
            Log.d(TAG, "alias: " + isSuccess + " " + message);
        }
    };

    /**
     * 当前进程名, 找不到时为 null
     */
    public static String getCurProcessName(Context context) {
        // From API 28 the platform returns the process name directly, without a process list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        // On older versions, look for this pid among the running app processes; a null list or an
        // unlisted pid falls through to null.
        int pid = Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }
}
