/*
 * Shows a merchant's home page: a header with logo, name, grade and banner image, and a three-tab
 * pager of ShopHomeFragment pages for the merchant id from the intent. With a network,
 * initActivity fills the header at once from any MerchantInfo extra and then fires three
 * independent requests: merchant info refreshes the header, the banner request (skipped when a
 * cached list exists) sets the background, and the count request builds the tabs. Without a
 * network, or when the count request fails, the content is hidden behind a retry view that repeats
 * the three requests. Reaching the bottom of the outer NestedScrollView asks the current tab's
 * fragment to load more. The service button opens a chat with the merchant's consultant, or the
 * general service chat when none is found.
 */
package com.ixvitor.ui.shop;

import alsj.com.EhomeCompany.R;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvitor.base.BaseUIActivity;
import com.ixvitor.bean.Designer;
import com.ixvitor.bean.DesignerData;
import com.ixvitor.bean.MerchantBanner;
import com.ixvitor.bean.MerchantBannerData;
import com.ixvitor.bean.MerchantCenterCount;
import com.ixvitor.bean.MerchantCenterCountData;
import com.ixvitor.bean.MerchantInfo;
import com.ixvitor.bean.MerchantInfoData;
import com.ixvitor.bean.PageBean;
import com.ixvitor.protocol.merchant.GetMerchantCenterHomeTotal;
import com.ixvitor.protocol.merchant.GetMerchantInfo;
import com.ixvitor.protocol.merchantStaff.GetMerchantConsultantProtocol;
import com.ixvitor.protocol.merchantTopCover.ListPageMerchantTopCoverProtocol;
import com.ixvitor.ui.comm.adapter.FragmentPagerAdapter;
import com.ixvitor.ui.shop.delegate.FollowDelegate;
import com.ixvitor.utils.ShareUtils;
import com.ixvitor.utils.SkipHelpUtils;
import com.ixvitor.utils.StatusBarUtil;
import com.ixvitor.utils.ViewHelpUtils;
import com.ixvitor.widget.NetworkView;
import com.ixvitor.widget.RatingBar;
import com.ixvitor.widget.ShopMenuPopupwindow;
import com.ixvitor.widget.WrapHeightContentViewPager;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.Scrollable;
import com.github.ksoichiro.android.observablescrollview.TouchInterceptionFrameLayout;
import com.library.procotol.ProtocolErrorType;
import com.library.utils.Dp2PxUtil;
import com.library.utils.ImageLoaderOptions;
import com.library.utils.SystemUtil;
import com.library.utils.ToastUtils;
import com.library.utils.file.DataFileCache;
import com.library.widget.AppImageView;
import com.library.widget.MPagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@SuppressWarnings("deprecation")
public class ShopHomeActivity extends BaseUIActivity implements ObservableScrollViewCallbacks {
    private static final boolean ADJUSTTOOLBAR_ENABLE = true;
    private static final boolean SCROLLINGUP_NOW = false;

    /**
     * Tab titles; each index also picks the matching count in initAdapter and is passed to the
     * fragment as list.type and position.
     */
    public static final String[] TITLES = new String[]{"产品中心", "客户案例", "设计师"};

    @ViewInject(R.id.scroll_view)
    NestedScrollView scrollView;

    @ViewInject(com.library.R.id.txt_title)
    TextView txtTitle;
    @ViewInject(R.id.imgv_more)
    ImageView imgvMore;
    @ViewInject(R.id.toolbar)
    Toolbar toolbar;
    @ViewInject(R.id.header_background)
    AppImageView headerBackground;
    @ViewInject(R.id.imgv_shop_logo)
    AppImageView imgvShopLogo;
    @ViewInject(R.id.txt_shop_name)
    TextView txtShopName;
    @ViewInject(R.id.txt_star)
    TextView txtStar;
    @ViewInject(R.id.ratbar)
    RatingBar ratingBar;
    @ViewInject(R.id.header_toolbar)
    RelativeLayout headerToolbar;
    @ViewInject(R.id.container)
    TouchInterceptionFrameLayout mInterceptionLayout;

    @ViewInject(R.id.app_bar)
    AppBarLayout appBar;
    @ViewInject(R.id.rlyt_shopinfo)
    RelativeLayout rlytShopinfo;
    @ViewInject(R.id.llyt_pager)
    LinearLayout llytPager;

    @ViewInject(R.id.rlyt_bottom)
    RelativeLayout rlytScale;

    @ViewInject(R.id.viewpager)
    WrapHeightContentViewPager viewpager;
    @ViewInject(R.id.sliding_tabs)
    MPagerSlidingTabStrip slidingTabStrip;
    @ViewInject(R.id.txt_favorite)
    TextView txtFav;
    @ViewInject(R.id.view_empty)
    NetworkView networkView;
    @ViewInject(R.id.button_bar_layout)
    View buttonBar;

    private MerchantInfo merchantInfo;
    private Designer designer;

    private FragmentPagerAdapter pagerAdapter;
    private int tabHeight;
    private int startAmi;
    /**
     * Merchant id from the intent, 0 when absent; used by every request, the banner cache name and
     * the follow check.
     */
    private int id;
    /**
     * Merchant type read by the more menu when its item is tapped: 0 opens the apply screen, 1
     * shows the applying toast, and any other value does nothing.
     */
    private int type;
    private int lp_height = 0;
    private boolean mScrolled;
    private int mSlop;
    private ScrollState mLastScrollState;
    private DataFileCache fileCache;
    private String cacheName;
    /**
     * Tab to select once the tabs are built, taken from the intent's index extra.
     */
    private int index = 0;
    /**
     * Page last selected in the pager; the bottom-of-scroll listener uses it to pick which
     * fragment loads more.
     */
    private int curPosition = 0;

    @Override
    public void initIntent() {
        super.initIntent();
        setActivityContainFragment(true);
        merchantInfo = (MerchantInfo) getIntent().getSerializableExtra(MerchantInfo.KEY);
        id = getIntent().getIntExtra("id", 0);
        index = getIntent().getIntExtra("index", 0);
    }


    @Override
    public int getResource() {
        return R.layout.activity_shophome;
    }

    @Override
    public void initActivity() {
        slidingTabStrip.setSelectIsBold(true);
        StatusBarUtil.immersive(this);
        tabHeight = getResources().getDimensionPixelSize(R.dimen.shop_title_height);
        // Derived from two dimension resources; for example, a 48 px tab height and a 16 px
        // translationY give 80.
        startAmi = tabHeight * 2 - getTranslationY();

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlytShopinfo.getLayoutParams();
        int i = layoutParams.topMargin + layoutParams.bottomMargin + layoutParams.height + Dp2PxUtil.dip2px(context, 45.0f);

        final ViewConfiguration vc = ViewConfiguration.get(this);
        mSlop = vc.getScaledTouchSlop();
        fileCache = new DataFileCache("temp");
        // One cache file per merchant id, so banner lists of different merchants are kept apart.
        cacheName = "shopTopBanner_" + id;
        appBar.addOnOffsetChangedListener(onOffsetChangedListener);

        // The header is filled from the intent extra before the requests so it shows data while
        // merchant info loads; initShopInfo ignores a null extra.
        if (SystemUtil.isNetworkConected(getActivity())) {
            initShopInfo(merchantInfo);
            loadData();
            loadBanner();
            loadCount();
        } else {
            showNetworkView();
        }
    }

    /**
     * Hides the content and shows the network view, whose retry shows the content again and
     * reloads everything.
     */
    private void showNetworkView() {
        llytPager.setVisibility(View.GONE);
        rlytScale.setVisibility(View.GONE);
        appBar.setVisibility(View.GONE);
        networkView.setVisibility(View.VISIBLE);
        networkView.setBackgroundColor(getResources().getColor(R.color.bg_color));
        networkView.showToolbar();
        networkView.setEmptyOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry does not reuse the intent's MerchantInfo; the header is refilled by the
                // loadData response instead.
                llytPager.setVisibility(View.VISIBLE);
                rlytScale.setVisibility(View.VISIBLE);
                appBar.setVisibility(View.VISIBLE);
                networkView.setVisibility(View.GONE);
                loadData();
                loadBanner();
                loadCount();
            }
        });
    }

    private AppBarLayout.OnOffsetChangedListener onOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // Title fades in as the app bar collapses: with a total scroll range of 300 px, an
            // offset of -150 gives alpha 0.5 and a full collapse gives 1.
            float alpha = Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange();
            txtTitle.setAlpha(alpha);
        }
    };


    /**
     * 初始化大商户基础数据
     */
    private void loadData() {
        GetMerchantInfo getMerchantInfo = new GetMerchantInfo(new GetMerchantInfo.Callback() {
            @Override
            public void success(MerchantInfoData object) {
                // A response without merchant ext leaves whatever the header already shows.
                if (object.getMerchantExt() != null) {
                    initShopInfo(object.getMerchantExt());
                }
            }

            @Override
            public void fail(int errorCode, String msg, ProtocolErrorType type) {
                ToastUtils.showToast(msg);
            }
        });

        getMerchantInfo.addParam("merchantId", Integer.valueOf(id));
        getMerchantInfo.execute();
    }

    private void loadBanner() {
        // A cached list, even an empty one, is used without contacting the server, so the banner
        // is only requested while no cache file exists for this merchant.
        List<MerchantBanner> banners = (List<MerchantBanner>) fileCache.openFile(cacheName);
        if (banners != null) {
            showBanner(banners);
        } else {
            ListPageMerchantTopCoverProtocol banner4ConsumerProtocol = new ListPageMerchantTopCoverProtocol(new ListPageMerchantTopCoverProtocol.Callback() {
                @Override
                public void success(MerchantBannerData object) {
                    if (object != null && object.getList() != null) {
                        // Saved before display so later visits to this merchant take the cached
                        // path above; a null response or list is neither cached nor shown.
                        fileCache.saveFile(cacheName, object.getList());
                        showBanner(object.getList());
                    }
                }

                @Override
                public void fail(int errorCode, String msg, ProtocolErrorType type) {
                    // On failure the header falls back to a bundled image.
                    headerBackground.loadImage("", R.mipmap.loginin_bg2_top);
                }
            });
            banner4ConsumerProtocol.setParam(id);
            banner4ConsumerProtocol.execute();
        }
    }

    private void loadCount() {
        GetMerchantCenterHomeTotal getMerchantCenterHomeTotal = new GetMerchantCenterHomeTotal(new GetMerchantCenterHomeTotal.Callback() {
            @Override
            public void success(MerchantCenterCountData object) {
                if (object != null && object.getMerchantCenterHomeBo() != null) {
                    // Tabs are built only from this response. A failure shows the retry view,
                    // which reloads everything.
                    initAdapter(object.getMerchantCenterHomeBo());
                }
            }

            @Override
            public void fail(int errorCode, String msg, ProtocolErrorType type) {
                ToastUtils.showToast(msg);
                showNetworkView();
            }
        });

        getMerchantCenterHomeTotal.setParam(id);
        getMerchantCenterHomeTotal.execute();
    }

    private void showBanner(List<MerchantBanner> banners) {
        // An empty list leaves the header background unchanged; otherwise the URL returned by
        // ViewHelpUtils.getRandom for the list is loaded.
        if (banners.size() > 0) {
            String bannerUrl = ViewHelpUtils.getRandom(banners);
            headerBackground.loadImage(bannerUrl);
        }
    }

    private void initShopInfo(final MerchantInfo merchantInfo) {
        if (merchantInfo != null) {
            imgvShopLogo.loadImage(merchantInfo.getLogo(), ImageLoaderOptions.getRoundCornerOptions());
            txtTitle.setText(merchantInfo.getMerchantName());
            txtShopName.setText(merchantInfo.getMerchantName());
            // The text keeps the grade as is with the 分 suffix, while the star bar takes intValue,
            // which drops any fraction: for a grade of 4.5 the text reads 4.5分 and the bar shows
            // 4.
            txtStar.setText(merchantInfo.getGrade() + "分");
            ratingBar.setStar(merchantInfo.getGrade().intValue());
            // Reset from each MerchantInfo passed in, so a later loadData response overwrites a
            // type set in onActivityResult.
            type = merchantInfo.getType();

            FollowDelegate.checkFollow(id, txtFav);

            // Listeners set here capture this call's merchantInfo and replace those from any
            // earlier call.
            rlytScale.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SkipHelpUtils.go2AppointmentScale(context, merchantInfo, null);
                }
            });

            imgvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PopupWindow popupWindow = new ShopMenuPopupwindow(mContext, type, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ShareUtils.share(mContext, ShareUtils.getShareShop(merchantInfo));
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // type is read at tap time, so a change made after the menu was built
                            // still applies.
                            if (type == 0) {
                                SkipHelpUtils.go2ShopApply(mContext, merchantInfo);
                            } else if (type == 1) {
                                ToastUtils.showToast(R.string.shop_applying);
                            }
                        }
                    });
                    popupWindow.showAsDropDown(imgvMore);
                }
            });
        }
    }

    private void initAdapter(MerchantCenterCount merchantCenterCount) {
        List<PageBean> orderCenterBeans = new ArrayList<PageBean>();
        // Order matches TITLES: goods, cases, designers.
        String[] counts = new String[]{merchantCenterCount.getGoodsTotal(), merchantCenterCount.getCaseTotal(), merchantCenterCount.getDesignerTotal()};

        for (int i = 0; i < TITLES.length; ++i) {
            Bundle bundle = new Bundle();
            bundle.putString("list.title", TITLES[i]);
            bundle.putInt("list.type", i);
            bundle.putInt("merchantId", id);
            bundle.putInt("position", i);

            // Page title is the tab title, a dash and the count; a goods total of "12" gives
            // 产品中心-12.
            StringBuffer sb = new StringBuffer(TITLES[i]);
            sb.append("-");
            sb.append(counts[i]);
            PageBean orderCenterBean = new PageBean(sb.toString(), ShopHomeFragment.class, bundle);
            orderCenterBeans.add(orderCenterBean);
        }

        // A new adapter is built on every successful count response, replacing the previous one.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), orderCenterBeans);
        viewpager.removeAllViews();
        viewpager.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current page alive.
        viewpager.setOffscreenPageLimit(1);
        slidingTabStrip.setNumber(true);
        slidingTabStrip.setViewPager(viewpager);
        // Selects the tab requested by the intent's index extra.
        viewpager.setCurrentItem(index);

        viewpager.setScrollble(true);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each page switch returns the outer scroll view to the top and resizes the pager
                // to the new page's content height.
                scrollView.scrollTo(0, 0);
                curPosition = position;
                viewpager.updateHeight(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {//scrollY为当前位置，oldScrollY为滑动前的位置
                View view = scrollView.getChildAt(0);
                // The bottom is reached when scrollY equals content height minus viewport height:
                // a 2400 px child in an 1800 px scroll view triggers at exactly 600.
                int measuredHeight = view.getMeasuredHeight() - scrollView.getMeasuredHeight();//布局的高度-屏幕的高度

                if (scrollY == measuredHeight) {//当前位置
                    // The cast relies on every page being built from ShopHomeFragment.class in the
                    // loop above.
                    ShopHomeFragment fragment = (ShopHomeFragment) pagerAdapter.getItemAt(curPosition);
                    fragment.loadData(false);
                }
            }
        });
    }


    /**
     * Required by ObservableScrollViewCallbacks; no behaviour is attached.
     */
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

    }

    @Override
    public void onDownMotionEvent() {

    }


    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        if (!mScrolled) {
            return;
        }

    }

    private int getTranslationY() {
        return getResources().getDimensionPixelSize(R.dimen.translationY);
    }

    private Fragment getCurrentFragment() {
        return pagerAdapter.getItemAt(viewpager.getCurrentItem());
    }

    /**
     * Looks up the recyclerview in the current page's view; returns null when the pager has no
     * fragment there or its view has not been created yet.
     */
    private Scrollable getCurrentScrollable() {
        Fragment fragment = getCurrentFragment();
        if (fragment == null) {
            return null;
        }
        View view = fragment.getView();
        if (view == null) {
            return null;
        }
        return (Scrollable) view.findViewById(R.id.recyclerview);
    }

    @Event(value = {R.id.imgv_back, R.id.imgv_service}, type = View.OnClickListener.class)
    private void onClick(View view) {

        if (view.getId() == R.id.imgv_back) {
            finish();
        } else if (view.getId() == R.id.imgv_service) {
            loadMerchantStaff();
        }
    }

    /**
     * 获取客服
     */
    private void loadMerchantStaff() {
        // The consultant is fetched once and kept in designer; a failed or empty response leaves
        // it null, so the next tap requests it again.
        if (designer == null) {
            GetMerchantConsultantProtocol getMerchantConsultantProtocol = new GetMerchantConsultantProtocol(new GetMerchantConsultantProtocol.Callback() {
                @Override
                public void success(DesignerData object) {
                    designer = object.getMerchantStaffExt();
                    showStaffDialog();
                }

                @Override
                public void fail(int errorCode, String msg, ProtocolErrorType type) {
                    // A request failure falls back to the general customer service chat.
                    SkipHelpUtils.startCustomerServiceChat(mContext);
                }
            });
            getMerchantConsultantProtocol.setParam(id);
            getMerchantConsultantProtocol.execute();
        } else {
            showStaffDialog();
        }
    }

    private void showStaffDialog() {
        // A successful response without a staff record also falls back to the general chat.
        if (designer == null) {
            SkipHelpUtils.startCustomerServiceChat(mContext);
        } else {
            SkipHelpUtils.startConversation(mContext, designer.getUserId(), designer.getNickname(), designer.getAvatar());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After request 10005 returns RESULT_OK, type becomes 1, so the menu shows the applying
        // toast instead of opening the apply screen again.
        if (requestCode == 10005 && resultCode == RESULT_OK) {
            type = 1;
        }
    }


    @Override
    public void onLoginSuccess() {
        super.onLoginSuccess();

        // The follow state is checked again once the user logs in.
        FollowDelegate.checkFollow(id, txtFav);
    }
}
