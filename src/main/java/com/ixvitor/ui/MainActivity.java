/*
 * Hosts a tab fragment as the root of its own fragment stack and routes the back key through that
 * stack, ending with a press-twice-to-exit rule. Fragment tags go into a list in push order, and
 * this list is kept in step with the fragment manager's back stack. Incoming intents and EventBus
 * events switch tabs or update the unread badge on the root fragment. At startup it also starts a
 * Baidu LocationClient whose results go to the application's shared listener, and it releases that
 * client in onDestroy.
 */
package com.ixvitor.ui;

import alsj.com.EhomeCompany.R;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;

import com.ixvitor.base.ALSJAppliction;
import com.ixvitor.base.BaseUIActivity;
import com.ixvitor.event.CloseServiceEvent;
import com.ixvitor.event.LoginFromEvent;
import com.ixvitor.event.PushMessageEvent;
import com.ixvitor.ui.fragment.MainTabsFragment;
import com.ixvitor.ui.rongcloud.utils.RongIMMamager;
import com.ixvitor.utils.GlobalUser;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.library.app.BaseApplication;
import com.library.app.BaseFragment;
import com.library.utils.AppManager;
import com.library.utils.PermissionUtils;
import com.library.utils.ToastUtils;
import com.library.utils.file.DataFileCache;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;

import java.util.LinkedList;

import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseUIActivity {

    //=====Fragment================================================================================

    private FragmentManager fm;
    /**
     * The last tag is the current fragment; goBack removes a tag whenever it pops the back stack
     * so both stay the same length.
     */
    private LinkedList<String> fragments = new LinkedList<String>();
    /**
     * This is assigned in initActivity, and onNewIntent, the event handlers and onLogout all
     * depend on it being set.
     */
    private MainTabsFragment baseFragment;

    //=====退出程序================================================================================

    public static final int EXIT_TIME = 2000;
    /**
     * Holds the uptime of the last back press that showed the exit toast; it starts at 0.
     */
    public long lastClick = 0;
    public static boolean isShowAdvs = true;

    @Override
    public int getResource() {
        return R.layout.activity_main;
    }

    @Override
    public void initActivity() {
        setActivityContainFragment(true);
        fm = this.getSupportFragmentManager();
        baseFragment = new MainTabsFragment();
        String tag = baseFragment.getMTag();
        fragments.add(tag);
        // Adding the root to the back stack makes its entry count 1, which goBack treats as being
        // at the root.
        fm.beginTransaction().add(R.id.main_container, baseFragment, tag).addToBackStack(tag).commit();

        // The RongIM connection and push alias are set up only for a logged-in user, using that
        // user's id as the alias.
        if (GlobalUser.isLogin()) {
            RongIMMamager.connectRongIM(context);
            ((ALSJAppliction) BaseApplication.getContext()).addAlias(String.valueOf(GlobalUser.getUserid()));
        }

        PermissionUtils.isWriteSdcard(this);
        PermissionUtils.isLocationState(this);

        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(((ALSJAppliction) getApplication()).lcationListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);
        // A scan span of 0 requests a single location fix; restartLocation is how another fix is
        // obtained.
        option.setScanSpan(0);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    /**
     * 返回键 事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always reported as consumed, whether a fragment handled it, a fragment
        // was popped, or the exit toast was shown.
        boolean b = true;
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // A fragment's onBack returning true means it handled back itself, and no pop or exit
            // happens.
            if (!backCurrentFragment()) {
                goBack();
            }
        } else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }

    public Fragment getCurrentFragment() {
        if (fragments.size() > 0) {
            // The tag is resolved through the fragment manager, which returns null if no fragment
            // with that tag is present.
            String currentTag = fragments.peekLast();
            return fm.findFragmentByTag(currentTag);
        } else {
            return null;
        }
    }

    public boolean backCurrentFragment() {
        // The cast requires every tracked fragment to extend BaseFragment.
        BaseFragment fragment = (BaseFragment) getCurrentFragment();
        if (fragment != null) {
            return fragment.onBack();
        }
        return false;
    }

    private void goBack() {
        int count = fm.getBackStackEntryCount();
        // At the root, two presses within EXIT_TIME exit. For example, a press at 10000 ms with
        // the last press at 0 shows the toast and records 10000. A second press at 11500 ms gives
        // a gap of 1500, which is at most 2000, so the app exits; a press at 12500 ms would show
        // the toast again.
        if (count == 1) {
            if (SystemClock.uptimeMillis() - lastClick > EXIT_TIME) {
                ToastUtils.showToast("再按一次,退出本程序");
                lastClick = SystemClock.uptimeMillis();
            } else {
                // Before all activities finish, the temp cache is cleared, services are told to
                // close, and RongIM is disconnected.
                isShowAdvs = true;
                new DataFileCache("temp").clear();
                EventBus.getDefault().post(new CloseServiceEvent());
                RongIM.getInstance().disconnect();
                AppManager.getInstance().finishAllActivity();
            }
        } else {
            // Removing the tag alongside popBackStack keeps getCurrentFragment pointing at the
            // fragment that becomes visible.
            if (fragments.size() > 0) {
                fragments.pollLast();
            }
            fm.popBackStack();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The systemconversation flag takes priority and selects tab 1. Otherwise a positive index
        // selects that tab, while 0 or a missing index leaves the tab unchanged.
        boolean systemconversation = intent.getBooleanExtra("systemconversation", false);
        if (systemconversation) {
            baseFragment.setCurrentTab(1);
        } else {
            int index = intent.getIntExtra("index", 0);
            if (index > 0) {
                baseFragment.setCurrentTab(index);
            }
        }
    }

    @Subscribe()
    public void onEventMainThread(final LoginFromEvent event) {
        if (event != null) {
            // Posting to the main handler makes the tab switch run on the UI thread. Types 10001
            // and 10002 select tab 0, 10003 selects tab 2, and any other type does nothing.
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (event.type == 10001 || event.type == 10002) {
                        baseFragment.setCurrentTab(0);
                    } else if (event.type == 10003) {
                        baseFragment.setCurrentTab(2);
                    }
                }
            });

        }
    }

    @Subscribe()
    public void onEventMainThread(PushMessageEvent event) {
        if (event != null) {
            baseFragment.showNoticeUnreadCount(event.count);
        }
    }

    @Override
    public void onLogout() {
        super.onLogout();
        // Clears the badge so no unread count from the logged-out user stays visible.
        baseFragment.showNoticeUnreadCount(0);
    }

    //=====百度定位================================================================================

    private LocationClient mLocClient;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the application's listener registered in initActivity before stopping the
        // client.
        mLocClient.unRegisterLocationListener(((ALSJAppliction) getApplication()).lcationListener);
        mLocClient.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            // For request code 10000007, a grant starts the location client again. An empty
            // results array makes grantResults[0] throw, and the catch below absorbs that.
            if (requestCode == 10000007 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mLocClient.start();
            } else if (requestCode == 10000007 && grantResults[0] == PackageManager.PERMISSION_DENIED) {

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重新定位
     */
    public void restartLocation() {
        // Needed because the client is set up for a single fix rather than periodic updates.
        mLocClient.restart();
    }
}
