/*
 * Base activity that sets up shared screen plumbing around subclasses. onCreate starts the Umeng
 * push agent, registers a receiver for Wi-Fi and connectivity broadcasts and creates the
 * DelegateManager. It then calls initIntent, sets the layout from getResource, binds views with
 * xUtils and ButterKnife, runs initView and initActivity, and finally may request
 * READ_PHONE_STATE. Pause, resume and destroy are forwarded to the delegate manager, and pause and
 * resume also go to Umeng analytics. The toolbar exists only after showActionBar. The back key and
 * the toolbar arrow both go through onHeadLeftButtonClick.
 */
package com.ixvitor.base;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ixvitor.service.NetWorkChangReceiver;
import com.ixvitor.ui.MainActivity;
import com.ixvitor.utils.DialogUtils;
import com.ixvitor.utils.GlobalUser;
import com.ixvitor.utils.SkipHelpUtils;
import com.ixvitor.utils.SkipSystemActivity;
import com.library.app.BaseActivity;
import com.library.app.Delegate;
import com.library.app.DelegateManager;
import com.library.utils.AppManager;
import com.library.utils.InputMethodManagerUtils;
import com.library.utils.LogUtil;
import com.library.utils.SystemUtil;
import com.library.widget.ToolBarDelegate;
import com.orhanobut.dialogplus.DialogPlus;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.socialize.UMShareAPI;

import io.reactivex.functions.Consumer;

import org.xutils.x;

public abstract class BaseUIActivity extends BaseActivity {

    /**
     * Created only by initToolBar, which is called from showActionBar; otherwise it stays null.
     * The title setters check for null, but hideActionBar and setHideBackButtonEnabled(false) call
     * it directly, so they need showActionBar first.
     */
    private ToolBarDelegate toolBarDelegate;

    /**
     * Holds the single loading dialog; showProgress dismisses any visible one before replacing it,
     * so this field always points at the latest dialog.
     */
    private DialogPlus progressDialog;

    private long pretime = 0;


    /**
     * Created in onCreate before initIntent, initView and initActivity run, so subclasses may call
     * addDelegate from those hooks; it receives onResume, onPause and onDestroy from this
     * activity.
     */
    private DelegateManager delegateManager;

    /**
     * Defaults to true, which requests READ_PHONE_STATE at the end of onCreate; calling
     * setPermission(false) inside initIntent, initView or initActivity is early enough to skip the
     * request.
     */
    private boolean isPermission = true;
    /**
     * When true, the class-name page events in onResume and onPause are not sent, though
     * MobclickAgent.onResume and onPause still run.
     */
    private boolean isActivityContainFragment = false;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(context).onAppStart();
        // The receiver registered here is unregistered in onDestroy, and it is registered nowhere
        // else, so each register has exactly one matching unregister.
        netWorkChangReceiver = new NetWorkChangReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netWorkChangReceiver, intentFilter);
        delegateManager = new DelegateManager();
        // initIntent runs before the layout is set and before views are bound, so code in it must
        // not touch injected views.
        initIntent();
        setContentView(getResource());
        // xUtils and ButterKnife injection both need the layout set first; views bound here are
        // ready when initView and initActivity run.
        x.view().inject(this);
        /**綁定butterknife**/
        ButterKnife.bind(this);

        initView();
        initActivity();
        if (isPermission) {
            readPhoneStateRxPermission();
        }

    }

    /**
     * Needs onCreate to have run, because delegateManager is null until then.
     */
    public void addDelegate(Delegate delegate) {
        delegateManager.addDelegate(delegate);
    }

    public void initView() {
    }

    ;

    public void initIntent() {

    }

    ;

    /**
     * Layout resource id that onCreate passes to setContentView, once and after initIntent.
     */
    public abstract int getResource();

    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
    }

    public void setContentView(View view) {
        super.setContentView(view);
    }


    /**
     * Subclass hook called after views are bound and before the optional phone-state permission
     * request.
     */
    public abstract void initActivity();

    public void finish() {
        super.finish();
    }

    protected void onDestroy() {
        super.onDestroy();
        // Releases the receiver from onCreate; the delegates then get onDestroy, and the soft
        // keyboard is hidden for this window.
        unregisterReceiver(netWorkChangReceiver);
        delegateManager.onDestroy();
        InputMethodManagerUtils.hideSoftInput(this);

    }

    /**
     * Routes the toolbar back arrow to onHeadLeftButtonClick, so the arrow and the hardware back
     * key follow the same path.
     */
    private void initToolBar() {
        toolBarDelegate = new ToolBarDelegate(this);
        toolBarDelegate.setToolbarBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onHeadLeftButtonClick();
            }
        });
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (toolBarDelegate != null) {
            toolBarDelegate.setTitle(title);
        }
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        if (toolBarDelegate != null) {
            toolBarDelegate.setTitle(titleId);
        }
    }

    /**
     * Unlike the one-argument overloads, these two do not call super, so the activity's own title
     * stays unchanged; without a toolbar they do nothing.
     */
    public void setTitle(int titleId, int subtitleId) {
        if (toolBarDelegate != null) {
            toolBarDelegate.setTitle(titleId, subtitleId);
        }
    }

    public void setTitle(String titleId, String subtitleId) {
        if (toolBarDelegate != null) {
            toolBarDelegate.setTitle(titleId, subtitleId);
        }
    }

    /**
     * 显示进度加载条
     */
    public void showProgress(String content) {
        // Does nothing unless the inherited isAlive flag is true; if a dialog is already showing,
        // it is dismissed before a new one is built and shown.
        if (isAlive) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = DialogUtils.getLoadingDialog(BaseUIActivity.this);
            progressDialog.show();
        }
    }

    public void showProgress(int content) {
        // Resolves the string resource and defers to the String overload.
        showProgress(getString(content));
    }

    public void showProgress() {
        showProgress("");
    }

    public DialogPlus getProgressDialog() {
        return progressDialog;
    }

    /**
     * 隐藏加载条
     */
    public void hideProgress() {
        // Does nothing when no dialog exists or it is already hidden, so callers such as onLogout
        // can call it unconditionally.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void hideActionBar() {
        toolBarDelegate.hideToolBar();
    }

    /**
     * Each call builds a new ToolBarDelegate and replaces any earlier one.
     */
    public void showActionBar() {
        initToolBar();
    }

    /**
     * 设置返回键
     */
    public void setHideBackButtonEnabled(boolean bottom) {
        // Passing false hides the back button and needs the toolbar already built; passing true
        // does nothing, so this cannot show a hidden button again.
        if (!bottom) {
            toolBarDelegate.hideBackButton();
        }
    }

    public ToolBarDelegate getToolBarDelegate() {
        return toolBarDelegate;
    }

    public DelegateManager getDelegateManager() {
        return delegateManager;
    }

    @Override
    protected void onPause() {
        super.onPause();
        delegateManager.onPause();
        if (!isActivityContainFragment) {
            // The page name is the runtime subclass's simple name, which matches the onPageStart
            // call in onResume.
            MobclickAgent.onPageEnd(getClass().getSimpleName()); // 手动统计页面

        }
        MobclickAgent.onPause(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        delegateManager.onResume();
        // The keyboard is hidden on every resume as well as on destroy.
        InputMethodManagerUtils.hideSoftInput(this);
        if (!isActivityContainFragment) {
            MobclickAgent.onPageStart(getClass().getSimpleName()); // 手动统计页面

        }
        MobclickAgent.onResume(this); // 统计时长

    }

    public void setActivityContainFragment(boolean activityContainFragment) {
        isActivityContainFragment = activityContainFragment;
    }

    public void setPermission(boolean permission) {
        isPermission = permission;
    }

    @Override
    public void onLogout() {
        // Dismisses any loading dialog before going to re-login.
        hideProgress();
        SkipHelpUtils.go2ReLogin(getActivity());
    }

    @Override
    public void onLoginSuccess() {
        // The keyboard hide runs 300 ms later on mMainHandler instead of inside this callback.
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SystemUtil.hideSoftInput(getActivity());
            }
        }, 300);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also passed to UMShareAPI after super has handled it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grant array is possible for a cancelled request; returning here avoids reading
        // grantResults[0].
        if (grantResults.length == 0) {
            return;
        }
        // Only the first grant is checked: code 10000001 continues to SkipSystemActivity.go2Image
        // and 10000003 to go2Capture; other codes and denials do nothing here.
        if (requestCode == 10000001 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            SkipSystemActivity.go2Image(this);

        } else if (requestCode == 10000003 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            SkipSystemActivity.go2Capture(this);

        }
    }

    @Override
    public void onLogoutOffline() {
        super.onLogoutOffline();
        // User data is cleared before moving to the offline re-login screen, so that screen starts
        // without the old GlobalUser data.
        GlobalUser.cleanUser();
        SkipHelpUtils.go2ReLoginOffline(context);
    }

    public void onHeadLeftButtonClick() {
        // Example: a non-MainActivity screen with AppManager size 1 first starts the main screen,
        // then finishes; with size 2, or on MainActivity, it only finishes.
        if (!(this.getActivity() instanceof MainActivity)&& AppManager.getInstance().getSize() <=1) {
            SkipHelpUtils.go2Main(this);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed through onHeadLeftButtonClick, so default back
        // handling never runs; other keys go to super.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            onHeadLeftButtonClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }



    private NetWorkChangReceiver netWorkChangReceiver = null;


    //--------------------------------------Rxjava 动态获取权限-------------------------------------------------------------
    private void readPhoneStateRxPermission() {
        // The result is only logged; the three branches split granted, denied with a rationale
        // allowed, and denied permanently.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.requestEach(Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Consumer<Permission>() {
                    @Override public void accept(Permission permission) throws Exception {

                        if (permission.granted) {
                            // `permission.name` is granted !
                            LogUtil.i("permission", "testRxPermission CallBack onPermissionsGranted() : " + permission.name + " request granted , to do something...");
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // Denied permission without ask never again
                            LogUtil.e("permission", "testRxPermission CallBack onPermissionsDenied() : " + permission.name + "request denied");
                        } else {
                            // Denied permission with ask never again
                            // Need to go to the settings
                            LogUtil.e("permission", "testRxPermission CallBack onPermissionsDenied() : this "+ permission.name +" is denied and never ask again");
                        }
                    }
                });
    }


    //--------------------------------------Rxjava 动态获取权限-------------------------------------------------------------

    /**
     * 获取定位权限
     */
    public void locationStateRxPermission() {
        // Public so subclasses can request coarse location when they need it; each result reaches
        // the consumer below.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.requestEach(Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {

                        if (permission.granted) {
                            // `permission.name` is granted !

                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // Denied permission without ask never again
                        } else {
                            // Denied permission with ask never again
                            // Need to go to the settings
                        }
                    }
                });
    }

    //--------------------------------------Rxjava 动态获取权限-------------------------------------------------------------


}
