/*
 * Drives the launch screen: it shows the version, checks location permission, loads system config
 * and open cities, and then, after a 2000 ms delay, runs an update check. The update callback's
 * onCancel continues the launch. It loads launcher ads and then opens the ad splash, the guide or
 * a target screen chosen from a push payload in the "key" extra. Permission results, a return from
 * settings through onResume, and login callbacks each lead back into goMain. The shared location
 * service is started in onStart and stopped in onStop. The back key is swallowed so the launch
 * flow cannot be skipped.
 */
package com.ixvitor.ui;

import alsj.com.EhomeCompany.R;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvitor.base.ALSJAppliction;
import com.ixvitor.base.BaseUIActivity;
import com.ixvitor.bean.Advertise;
import com.ixvitor.bean.AdvertiseResult;
import com.ixvitor.bean.SoftwareApp;
import com.ixvitor.protocol.advertisement.ListByChannelIdProtocol;
import com.ixvitor.service.LocationService;
import com.ixvitor.ui.advertisement.type.AdvertisementOriginType;
import com.ixvitor.utils.AdvertiseUtils;
import com.ixvitor.utils.CityUtils;
import com.ixvitor.utils.DialogUtils;
import com.ixvitor.utils.GuideUtils;
import com.ixvitor.utils.SkipHelpUtils;
import com.ixvitor.utils.SystemConfigUtils;
import com.ixvitor.utils.UpdateUtils;
import com.library.procotol.ProtocolErrorType;
import com.library.utils.GetAppVersion;
import com.library.utils.PermissionUtils;
import com.orhanobut.dialogplus.DialogPlus;

import java.util.HashMap;
import java.util.List;

import org.litepal.crud.DataSupport;
import org.xutils.view.annotation.ViewInject;

public class WelcomeActivity extends BaseUIActivity {

    @ViewInject(R.id.AppVersionName)
    public TextView AppVersionName;

    @ViewInject(R.id.imgv_bg)
    ImageView imgvBg;

    private LocationService locationService;

    /**
     * Created as a field, so its delayed runnables are posted to the looper of the thread that
     * built the activity.
     */
    Handler handler = new Handler();

    /**
     * Holds the push payload; null means a plain launch and leads to the main screen. onNewIntent
     * replaces it.
     */
    private HashMap<String, String> hashMap = null;

    @Override
    public void initIntent() {
        super.initIntent();
        hashMap = (HashMap<String, String>) getIntent().getSerializableExtra("key");
        // When this flag is set, the SoftwareApp from the "update" extra is offered in a dialog
        // after 2000 ms, using the same callback as the normal update check.
        boolean isAppUpdate4Wifi = getIntent().getBooleanExtra("isAppUpdate4NotForceUpdate", false);
        if (isAppUpdate4Wifi) {
            final SoftwareApp softwareApp = (SoftwareApp) getIntent().getSerializableExtra("update");
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    UpdateUtils.showDialog(WelcomeActivity.this, softwareApp, callback);
                }
            }, 2000);
        }
    }

    @Override
    public int getResource() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initActivity() {
        String VersionName = null;
        try {
            VersionName = GetAppVersion.getAppVersionName(context);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // If the version lookup fails, VersionName stays null and the label shows "null".
        AppVersionName.setText("版本号:v" + VersionName);
        setPermission(false);
        // goMain starts here only if location is already allowed. Otherwise the permission result
        // or onResume starts it later.
        isLocationState();
        SystemConfigUtils.loadConfig();

        CityUtils.getOpenCity(null);
        CityUtils.setChange(false);
    }

    private DialogPlus dialogPlus;

    @Override
    protected void onResume() {
        super.onResume();
        // This handles a return from settings after the permission dialog was shown. Clearing
        // dialogPlus makes this branch run only once per dialog.
        if (PermissionUtils.isLocation(getActivity()) && dialogPlus != null && dialogPlus.isShowing()) {
            dialogPlus.dismiss();
            dialogPlus = null;
            goMain();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        hashMap = (HashMap<String, String>) intent.getSerializableExtra("key");
    }

    private void go2Activity() {
        if (hashMap == null) {
            SkipHelpUtils.go2Main(getActivity());
        } else {
            String type = hashMap.get("messageType");
            String dataId = hashMap.get("bizDataId");
            int id = 0;
            // An empty or missing bizDataId leaves id at 0.
            if (!TextUtils.isEmpty(dataId)) {
                id = Integer.parseInt(dataId);
            }
            // A messageType of "2" opens order info. Any other value is routed by bizType, so a
            // bizType of 12 with bizDataId "57" calls go2ShopHome(mContext, 57, 1).
            if ("2".equals(type)) {
                SkipHelpUtils.go2OrderInfo(this, id);
            } else {
                int bizType = Integer.parseInt(hashMap.get("bizType"));
                switch (bizType) {
                    case 3://商铺
                        SkipHelpUtils.go2ShopHome(mContext, id);
                        break;
                    case 4:
                        SkipHelpUtils.go2Designer(mContext, id);
                        break;
                    case 11:
                        SkipHelpUtils.go2ShopHome(mContext, id);
                        break;
                    case 12:
                        SkipHelpUtils.go2ShopHome(mContext, id, 1);
                        break;
                    case 13:
                        SkipHelpUtils.go2ShopHome(mContext, id, 1);
                        break;
                    case 16:
                        SkipHelpUtils.startCustomerServiceChat(mContext);
                        break;
                    case 17:
                        SkipHelpUtils.go2ShopApply(mContext, id);
                        break;
                }
            }
        }
        // finish() runs on every path, including a bizType that matches no case and so opens no
        // screen.
        finish();
    }

    private void isLocationState() {
        if (PermissionUtils.isLocationState(getActivity())) {
            goMain();
        }
    }

    private void goMain() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                UpdateUtils.update(getActivity(), callback);
            }
        }, 2000);
    }

    UpdateUtils.Callback callback = new UpdateUtils.Callback() {
        @Override
        public void onSuccess(SoftwareApp object) {
            // Deleting all stored rows before saving keeps a single SoftwareApp record, the latest
            // one received.
            DataSupport.deleteAll(SoftwareApp.class);
            object.save();
        }

        @Override
        public void onCancel(String msg) {
            AdvertiseUtils.loadAdvertise(new ListByChannelIdProtocol.Callback() {

                @Override
                public void success(AdvertiseResult object) {
                    // Reads stored launcher-type ads after the load; any entry sends the user to
                    // the ad splash instead of the guide or target screen.
                    List<Advertise> advertise = Advertise.getAdvertise(AdvertisementOriginType.ADVERTISEMENT_ORIGIN_TYPE_LAUCHER.getType());
                    if (advertise != null && advertise.size() > 0) {
                        SkipHelpUtils.go2AdSplash(getActivity());
                        finish();
                    } else {
                        // When isGuide is false the guide is skipped and the push payload is
                        // routed directly. When it is true, GuideActivity opens in its place.
                        if (!GuideUtils.isGuide()) {
                            go2Activity();
                        } else {
                            Intent intent = new Intent(getActivity(), GuideActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                }

                @Override
                public void fail(int errorCode, String msg, ProtocolErrorType type) {
                    // Any error code except -14 clears the stored ads; in every failure case the
                    // launch continues through go2Activity.
                    if (errorCode != -14) {
                        DataSupport.deleteAll(Advertise.class);
                    }
                    go2Activity();
                }
            });
        }
    };

    @Override
    public void onLoginSuccess() {
        // Both login outcomes resume the launch through the delayed update check.
        goMain();
    }

    @Override
    public void onLoginFail() {
        hideProgress();
        goMain();
    }

    @Override
    protected void onStop() {
        // Unregisters the shared listener added in onStart so it is not left attached to the
        // application-wide service.
        locationService.unregisterListener(((ALSJAppliction) getApplication()).lcationListener);
        locationService.stop();
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The service and listener come from the application object, so this screen uses the same
        // instances as the rest of the app.
        locationService = ((ALSJAppliction) getApplication()).locationService;
        locationService.registerListener(((ALSJAppliction) getApplication()).lcationListener);
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        locationService.start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 10000007 is handled, and only when at least one result is present.
        if (requestCode == 10000007) {
            if (grantResults != null && grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {//同意
                    locationService.start();// 定位SDK
                    goMain();
                } else {// 拒绝
                    if (Build.VERSION.SDK_INT >= 23) {// 6.0才用动态权限
                        // After a denial, a false rationale means the system will not show the
                        // prompt again. The dialog then sends the user to settings, and onResume
                        // checks the permission again on return. A true rationale lets
                        // isLocationState ask again.
                        boolean flag = shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION);
                        if (!flag) {// 权限被拒绝
                            showPermissionDialog();
                        } else {// 可再次申请
                            isLocationState();
                        }
                    }
                }
            }
        }
    }

    private void showPermissionDialog() {
        dialogPlus = DialogUtils.showOpenLocationDialog(getActivity());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Returning false without calling super keeps back from closing the launch screen.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
