/*
 * Launch splash screen for ads. On start it fetches the ads with the launcher origin type and
 * shows the first one through SplashView. If there is no ad, it sends the user straight on to the
 * main or guide screen. Each exit path (no ad, a tap on a link or full-text ad, or the splash
 * being dismissed) starts the next screen and then finishes this activity. The back key is
 * swallowed, so the splash cannot be left early.
 */
package com.ixvitor.ui.advertisement;

import alsj.com.EhomeCompany.R;

import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.ixvitor.base.BaseUIActivity;
import com.ixvitor.bean.Advertise;
import com.ixvitor.ui.advertisement.type.AdvertisementContentType;
import com.ixvitor.ui.advertisement.type.AdvertisementOriginType;
import com.ixvitor.utils.SkipHelpUtils;
import com.ixvitor.widget.SplashView;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 广告闪屏页
 */
public class AdSplashActivity extends BaseUIActivity {

    @ViewInject(R.id.rl_ad_splash)
    RelativeLayout rl_ad_splash;

    /**
     * First launcher ad. It is set before the splash is shown and read again by the tap handler.
     */
    Advertise advertise;

    @Override
    public void initIntent() {
        super.initIntent();
    }

    @Override
    public int getResource() {
        return R.layout.activity_ad_splash;
    }

    @Override
    public void initActivity() {
        loadAdSplashData();
    }

    /**
     * 获取闪屏数据
     */
    private void loadAdSplashData() {
        // Only the first ad in the list is shown; a null or empty list skips the splash entirely.
        List<Advertise> advertiseList = Advertise.getAdvertise(AdvertisementOriginType.ADVERTISEMENT_ORIGIN_TYPE_LAUCHER.getType());
        if (advertiseList != null && advertiseList.size() > 0) {
            advertise = advertiseList.get(0);
            // 显示广告闪屏页面
            showAdSplashView();
        } else {
            // 跳转至主页/引导页
            SkipHelpUtils.go2MainOrGuide(getActivity());
            finish();
        }
    }

    /**
     * 广告闪屏页面
     */
    private void showAdSplashView() {
        SplashView.showSplashView(this, 3, rl_ad_splash, advertise,
                new SplashView.OnSplashViewActionListener() {
                    @Override
                    public void onSplashImageClick(SplashView adsView) {
                        // Only link and full-text ads react to a tap. For any other content type
                        // the tap does nothing and the splash runs on until it is dismissed.
                        if (advertise != null &&
                                (advertise.getContentType().intValue() == AdvertisementContentType.CONTENT_TYPE_LINK.getType()
                                        || advertise.getContentType().intValue() == AdvertisementContentType.CONTENT_TYPE_FULL_TEXT.getType())) {
                            if (adsView != null) {
                                adsView.stopTimer();
                            }
                            SkipHelpUtils.go2Advertisement(context, advertise);
                            finish();
                        }
                    }

                    @Override
                    public void onSplashViewDismiss(boolean initiativeDismiss) {
                        // 跳转至主页/引导页
                        SkipHelpUtils.go2MainOrGuide(getActivity());
                        finish();
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 不响应返回键
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Returning false without calling super skips the default back handling.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
