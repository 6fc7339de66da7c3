/*
 * Runs the main home-page image carousel. It draws the cached main-banner adverts at once and
 * draws them again when AdvertiseUtils reports a refresh. The carousel auto-scrolls every 3000 ms
 * while the page is resumed and stops on pause. Each tap passes the matching advert to
 * SkipHelpUtils.
 */
package com.ixvitor.ui.home.delegate;

import alsj.com.EhomeCompany.R;

import android.view.View;

import com.ixvitor.base.BaseUIActivity;
import com.ixvitor.bean.Advertise;
import com.ixvitor.bean.AdvertiseResult;
import com.ixvitor.protocol.advertisement.ListByChannelIdProtocol;
import com.ixvitor.ui.advertisement.type.AdvertisementOriginType;
import com.ixvitor.utils.AdvertiseUtils;
import com.ixvitor.utils.SkipHelpUtils;
import com.ixvitor.widget.NetworkImageHolderView;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.library.app.Delegate;
import com.library.procotol.ProtocolErrorType;
import com.library.utils.ImageLoaderOptions;
import com.library.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeBannerDelegate extends Delegate {

    private ConvenientBanner convenientBanner;
    private List<String> networkImages = new ArrayList<>();

    public HomeBannerDelegate(BaseUIActivity activity, View contentView) {
        super(activity);
        // With a null contentView nothing is found or loaded, so convenientBanner stays null.
        // getConvenientBanner then returns null, and the null checks in onPause and onResume are
        // what keep those safe.
        if (contentView != null) {
            convenientBanner = contentView.findViewById(R.id.convenientBanner);
            loadData();
        }
    }

    public ConvenientBanner getConvenientBanner() {
        return convenientBanner;
    }

    /**
     * 加载数据
     */
    public void loadData() {
        //加载本地缓存数据
        List<Advertise> list = AdvertiseUtils.getAdvertise(AdvertisementOriginType.ADVERTISEMENT_ORIGIN_TYPE_MAIN_BANNER.getType(), new ListByChannelIdProtocol.Callback() {
            @Override
            public void success(AdvertiseResult object) {
                // Reads the adverts again by type after a successful refresh, rather than using
                // the result object.
                List<Advertise> list = Advertise.getAdvertise(AdvertisementOriginType.ADVERTISEMENT_ORIGIN_TYPE_MAIN_BANNER.getType());
                showData(list);
            }

            @Override
            public void fail(int errorCode, String msg, ProtocolErrorType type) {
                // A failure only shows the message. Any banner pages already set stay as they
                // were.
                ToastUtils.showToast(msg);
            }
        });
        showData(list);
    }

    /**
     * 显示数据
     */
    private void showData(final List<Advertise> list) {
        // An empty or null list returns before setPages, so the banner is not rebuilt and keeps the
        // pages it shows from networkImages.
        if (list == null || list.size() <= 0) {
            return;
        }
        // networkImages is the list handed to setPages, so it is cleared and refilled in place
        // rather than replaced.
        networkImages.clear();
        for (int i = 0; i < list.size(); i++) {
            networkImages.add(list.get(i).getBannerUrl());
        }
        // Auto-scrolling starts here on every successful showData, not only on resume. The 3000 ms
        // matches onResume.
        convenientBanner.startTurning(3000);
        convenientBanner.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View itemView) {
                return new NetworkImageHolderView(itemView, ImageLoaderOptions.getOptions(R.mipmap.placeholder_home_banner));
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_imageview;
            }
        }, networkImages)
                .setPageIndicator(new int[]{R.mipmap.icon_homepage_normal, R.mipmap.icon_homepage_focused})
                .setOnItemClickListener(new OnItemClickListener() {
                    // The captured list has the same order as networkImages, so the page position
                    // indexes it directly. Each showData call installs a new listener bound to the
                    // newest list.
                    @Override
                    public void onItemClick(int position) {
                        SkipHelpUtils.go2Advertisement(mActivity, list.get(position));
                    }
                });
    }


    @Override
    public void onPause() {
        super.onPause();
        if (null != convenientBanner) {
            convenientBanner.stopTurning();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != convenientBanner) {
            convenientBanner.startTurning(3000);
        }
    }
}
