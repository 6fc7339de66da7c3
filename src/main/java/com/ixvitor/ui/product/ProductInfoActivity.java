/*
 * Product detail screen. The banner, name, price, tags and detail web page come from a Goods; the
 * shop block comes from the merchant; chat, call, appointment and favourite actions sit in the
 * bottom bar. When online, initActivity first fills the views from an optional Goods extra, then
 * connented asks the server for the goods (loadData). That response re-runs initData and chains
 * into loadMerchantInfo and setMerchantInfo. When offline, a NetworkView offers a retry into
 * connented. Scrolling fades the toolbar from transparent to app_red over the banner height, and
 * onDestroy stores the shown Goods as browsing history through LitePal.
 */
package com.ixvitor.ui.product;

import alsj.com.EhomeCompany.R;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvitor.base.BaseUIActivity;
import com.ixvitor.bean.Designer;
import com.ixvitor.bean.DesignerData;
import com.ixvitor.bean.Goods;
import com.ixvitor.bean.GoodsData;
import com.ixvitor.bean.MerchantInfo;
import com.ixvitor.bean.MerchantInfoData;
import com.ixvitor.bean.SysConfig;
import com.ixvitor.bean.SysConfigData;
import com.ixvitor.protocol.merchantGoods.CountMerchantGoodsInfoProtocol;
import com.ixvitor.protocol.merchantGoods.GetMerchantGoodsInfoProtocol;
import com.ixvitor.protocol.merchantStaff.GetMerchantConsultantProtocol;
import com.ixvitor.protocol.sys.ListProtocol;
import com.ixvitor.ui.product.delegate.CollectionDelegate;
import com.ixvitor.utils.DialogUtils;
import com.ixvitor.utils.GuideUtils;
import com.ixvitor.utils.ShareUtils;
import com.ixvitor.utils.SkipHelpUtils;
import com.ixvitor.utils.SystemConfigUtils;
import com.ixvitor.utils.TimeRender;
import com.ixvitor.utils.ViewHelpUtils;
import com.ixvitor.widget.AppWebView;
import com.ixvitor.widget.GuidePopupwindow;
import com.ixvitor.widget.NetworkImageHolderView;
import com.ixvitor.widget.NetworkView;
import com.ixvitor.widget.RatingBar;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.library.procotol.ProtocolErrorType;
import com.library.utils.ImageLoaderOptions;
import com.library.utils.SystemUtil;
import com.library.utils.ToastUtils;
import com.library.widget.AppImageView;
import com.nineoldandroids.view.ViewHelper;

import java.util.Arrays;
import java.util.List;

import me.next.tagview.TagCloudView;

import org.litepal.crud.DataSupport;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class ProductInfoActivity extends BaseUIActivity implements ObservableScrollViewCallbacks {
    @ViewInject(R.id.convenientBanner)
    private ConvenientBanner convenientBanner;

    @ViewInject(R.id.webview)
    private AppWebView webView;

    @ViewInject(R.id.scroll)
    private ObservableScrollView mScrollView;

    /**
     * Divisor for the toolbar fade in onScrollChanged, read from the product_image_height
     * dimension in initActivity.
     */
    private int mParallaxImageHeight = 0;

    @ViewInject(R.id.txt_star)
    private TextView txtStart;

    @ViewInject(R.id.imgv_shop_logo)
    private AppImageView shopLogo;

    @ViewInject(R.id.txt_name)
    private TextView txtName;

    @ViewInject(R.id.txt_price)
    private TextView txtPrice;

    @ViewInject(R.id.ratbar)
    private RatingBar ratingBar;

    @ViewInject(R.id.txt_send_distance)
    private TextView txtSendDis;

    @ViewInject(R.id.txt_likes)
    private TextView txtLikes;

    @ViewInject(R.id.txt_discuss)
    private TextView txtDiscuss;

    @ViewInject(R.id.rlyt_shopinfo)
    private RelativeLayout rlyt_shopinfo;

    @ViewInject(R.id.tag_cloud_view)
    private TagCloudView tagCloudView;

    @ViewInject(R.id.txt_shop_name)
    private TextView txtShopName;

    @ViewInject(R.id.txt_totalCount)
    private TextView txtTotalCount;

    @ViewInject(R.id.llyt_bottom)
    private LinearLayout llytBottom;

    @ViewInject(R.id.view_empty)
    private NetworkView networkView;

    /**
     * Product id from the intent, 0 when absent. It is used for the goods request, the detail page
     * URL suffix and the favourite check.
     */
    private int id;
    /**
     * Last Goods passed to initData. Non-null is required before history is saved and before the
     * appointment button acts.
     */
    private Goods goods;
    /**
     * Goods name, shown in the toolbar only once it is fully opaque; stays empty until initData
     * runs.
     */
    private String title = "";
    private MerchantInfo merchantInfo;
    /**
     * Merchant id taken from the goods and sent with the consultant request.
     */
    private int shopId;
    /**
     * Consultant cached after the first successful fetch, so later chat taps skip the request.
     */
    private Designer designer;

    @Override
    public int getResource() {
        return R.layout.activity_productinfo;
    }

    @Override
    public void initActivity() {
        showActionBar();
        // The toolbar starts fully transparent (alpha 0) over the banner; onScrollChanged raises
        // the alpha as the page scrolls.
        getToolBarDelegate().getToolbar().setBackgroundColor(ScrollUtils.getColorWithAlpha(0f, getResources().getColor(R.color.app_red)));
        mScrollView = (ObservableScrollView) findViewById(R.id.scroll);
        mScrollView.setScrollViewCallbacks(this);
        mParallaxImageHeight = getResources()
                .getDimensionPixelSize(R.dimen.product_image_height);

        id = getIntent().getIntExtra("id", 0);
        // This local shadows the goods field; the field is only set inside initData.
        Goods goods = (Goods) getIntent().getSerializableExtra("ProductBean.key");

        if (SystemUtil.isNetworkConected(this)) {
            // Filling the views from the passed Goods shows content before the network reply. The
            // reply then overwrites it through initData.
            if (goods != null) {
                initData(goods);
            }
            connented();
        } else {
            disconnet();
        }
    }

    /**
     * Clears the toolbar menu and hides the content and bottom bar behind the NetworkView. A tap
     * on it calls connented, which adds the share button again through initShareBar.
     */
    private void disconnet() {
        getToolBarDelegate().removeAllViews();
        mScrollView.setVisibility(View.GONE);
        llytBottom.setVisibility(View.GONE);
        networkView.setVisibility(View.VISIBLE);
        networkView.setEmptyOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                connented();
            }
        });
    }

    /**
     * Shows the content, adds the share button and starts the goods request. It then checks the
     * favourite state and binds the chat button; the check uses whatever title is set at that
     * moment, since loadData returns later.
     */
    private void connented() {
        mScrollView.setVisibility(View.VISIBLE);
        networkView.setVisibility(View.GONE);
        llytBottom.setVisibility(View.VISIBLE);
        initShareBar();
        loadData();
        checkCollection(id, title);
        go2Conversation();
    }

    /**
     * Can run twice, first with the intent's Goods and then with the server's. Each call
     * overwrites goods, shopId, title, the texts, the banner pages and the web page.
     */
    private void initData(Goods goods) {
        if (goods != null) {
            this.goods = goods;
            shopId = goods.getMerchantId();
            title = goods.getGoodsName();
            txtName.setText(goods.getGoodsName());
            txtPrice.setText(goods.getGoodsPrice());

            // A null space-name array becomes an empty array, so setTags receives an empty list
            // instead of failing.
            tagCloudView.setTags(Arrays.asList(goods.getSpaceName() != null ? goods.getSpaceName() : new String[0]));

            // Comma-separated banners take priority, so "a.jpg,b.jpg" gives two pages. Otherwise
            // the cover alone is used; with neither, the banner is left untouched.
            String[] images = null;
            if (!TextUtils.isEmpty(goods.getGoodsBanners())) {
                images = goods.getGoodsBanners().split(",");
            } else if (!TextUtils.isEmpty(goods.getGoodsCover())) {
                images = new String[]{
                        goods.getGoodsCover()
                };
            }
            if (images != null) {
                final List<String> imageList = Arrays.asList(images);
                convenientBanner.setPages(
                        new CBViewHolderCreator() {
                            @Override
                            public Holder createHolder(View itemView) {
                                return new NetworkImageHolderView(itemView);
                            }

                            @Override
                            public int getLayoutId() {
                                return R.layout.item_imageview;
                            }
                        }, imageList)
                        .setPageIndicator(new int[]{R.mipmap.icon_homepage_normal, R.mipmap.icon_homepage_focused})
                        .setOnItemClickListener(new OnItemClickListener() {

                            @Override
                            public void onItemClick(int position) {
                                // Opens the image viewer on the same list, starting at the tapped
                                // page.
                                SkipHelpUtils.go2Images(mContext, imageList, position);
                            }
                        });
            }
            txtSendDis.setText(Html.fromHtml(getResources().getString(R.string.product_send_distance)));
            webView.setFocusable(false);

            // The detail URL is the configured "inner.product" value with the id appended
            // directly. With id 12, the text "12" is added to the end of the configured URL.
            String detailsUrl = SysConfig.getUrl(
                    "customer",
                    "inner.product");

            // If the config has not been loaded yet, it is fetched first and the URL is read again
            // in the callback. A failed fetch leaves the web view empty.
            if (TextUtils.isEmpty(detailsUrl)) {
                SystemConfigUtils.loadConfig(new ListProtocol.Callback() {
                    @Override
                    public void success(SysConfigData object) {
                        String detailsUrl = SysConfig.getUrl(
                                "customer",
                                "inner.product");
                        webView.loadUrl(detailsUrl + id);
                    }

                    @Override
                    public void fail(int errorCode, String msg, ProtocolErrorType type) {
                    }
                });
            } else {
                webView.loadUrl(detailsUrl + id);
            }
        }
    }

    /**
     * Deletes any existing history row with this goods' dataId so the product appears once. It
     * then stamps the day (yyyy-MM-dd) and the current millis and saves the Goods.
     */
    private void saveHistory() {
        DataSupport.deleteAll(Goods.class, "dataId = ?", "" + goods.getId());
        goods.setDate(TimeRender.getDate("yyyy-MM-dd"));
        goods.setTime(System.currentTimeMillis());
        goods.save();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (goods != null) {
            saveHistory();
        }
    }

    /**
     * Keeps the merchant for the appointment button and fills the shop block. intValue drops any
     * fraction of the grade, so a grade of 4.7 fills 4 stars on the rating bar.
     */
    private void setMerchantInfo(final MerchantInfo merchantInfo, int count) {
        this.merchantInfo = merchantInfo;
        txtShopName.setText(merchantInfo.getMerchantName());
        txtTotalCount.setText(Html.fromHtml(ViewHelpUtils.getProductCount(String.valueOf(count))));
        txtStart.setText(ViewHelpUtils.getStar(merchantInfo.getGrade()));
        shopLogo.loadImage(merchantInfo.getLogo(), ImageLoaderOptions.getRoundCornerOptions());
        ratingBar.setStar(merchantInfo.getGrade().intValue());

        //前往店铺
        rlyt_shopinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SkipHelpUtils.go2ShopHome(mContext, merchantInfo.getId());
            }
        });

        // The product guide overlay is shown only once: the flag is cleared before the popup is
        // posted. The popup appears 100 ms later at the top of the toolbar.
        if (GuideUtils.mask_beginguide_product()) {
            GuideUtils.mask_beginguide_product(false);
            mMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    GuidePopupwindow popupwindow = new GuidePopupwindow(getActivity(), R.drawable.mask_beginguide_product);
                    popupwindow.showAtLocation(getToolBarDelegate().getToolbar(), Gravity.TOP, 0, 0);
                }
            }, 100);
        }
    }

    private void initShareBar() {
        ImageView imgvShare = (ImageView) LayoutInflater.from(this).inflate(R.layout.view_title_imageview, null);
        imgvShare.setImageResource(R.mipmap.icon_case_share);
        imgvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares whatever goods field is current at tap time.
                ShareUtils.share(mContext, ShareUtils.getShareGoods(goods));
            }
        });
        getToolBarDelegate().addMenu(imgvShare);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Re-applies the toolbar alpha and the banner offset for the restored scroll position,
        // since no scroll event fires on restore.
        onScrollChanged(mScrollView.getCurrentScrollY(), false, false);
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        int baseColor = getResources().getColor(R.color.app_red);
        // With a 600 px banner height, a scrollY of 300 gives alpha 0.5, and 600 or more gives 1.
        // The banner moves down by half the scroll (integer division, so 301 becomes 150) for a
        // parallax effect.
        float alpha = Math.min(1, (float) scrollY / mParallaxImageHeight);
        getToolBarDelegate().getToolbar().setBackgroundColor(ScrollUtils.getColorWithAlpha(alpha, baseColor));
        ViewHelper.setTranslationY(convenientBanner, scrollY / 2);

        // The title only appears once the toolbar is fully opaque, so it is never drawn over the
        // banner.
        if (alpha < 1.0) {
            setTitle("");
        } else {
            setTitle(title);
        }
    }

    /**
     * Required by ObservableScrollViewCallbacks; touch events need no handling here.
     */
    @Override
    public void onDownMotionEvent() {
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
    }

    @Override
    public void onLoginSuccess() {
        // Favourite state depends on the user, so it is checked again after login.
        super.onLoginSuccess();
        checkCollection(id, title);
    }

    /**
     * Shows progress until the goods reply arrives. On success the server's goods go through
     * initData, and then the merchant is requested with that goods' merchant id.
     */
    private void loadData() {
        showProgress();

        final GetMerchantGoodsInfoProtocol getProtocol = new GetMerchantGoodsInfoProtocol(new GetMerchantGoodsInfoProtocol.Callback() {
            @Override
            public void success(GoodsData object) {
                hideProgress();
                ProductInfoActivity.this.initData(object.getMerchantGoodsExt());
                if (goods != null) {
                    loadMerchantInfo(goods.getMerchantId());
                }
            }

            @Override
            public void fail(int errorCode, String msg, ProtocolErrorType type) {
                hideProgress();
            }
        });
        getProtocol.setParam(id);
        getProtocol.execute();
    }

    /**
     * The id parameter is the merchant id and shadows the product id field.
     */
    private void loadMerchantInfo(int id) {
        final CountMerchantGoodsInfoProtocol getMerchantInfo = new CountMerchantGoodsInfoProtocol(new CountMerchantGoodsInfoProtocol.Callback() {
            @Override
            public void success(MerchantInfoData object) {
                hideProgress();
                // Without a merchant in the reply, the shop block keeps its previous contents.
                if (object.getMerchant() != null) {
                    setMerchantInfo(object.getMerchant(), object.getTotal());
                }
            }

            @Override
            public void fail(int errorCode, String msg, ProtocolErrorType type) {
                hideProgress();
                ToastUtils.showToast(msg);
            }
        });
        getMerchantInfo.addParam("merchantId", id);
        getMerchantInfo.execute();
    }

    private void checkCollection(int id, final String title) {
        // Lets CollectionDelegate set txtLikes to the normal or pressed favourite icon for this id
        // and title.
        CollectionDelegate.checkCollection(id, title, txtLikes, R.mipmap.icon_products_favorite, R.mipmap.icon_products_favorite_press);
    }

    private void loadMerchantStaff() {
        // The consultant is fetched only on the first tap; on a failed request the user is sent to
        // customer service chat instead.
        if (designer == null) {
            final GetMerchantConsultantProtocol protocol = new GetMerchantConsultantProtocol(new GetMerchantConsultantProtocol.Callback() {
                @Override
                public void success(DesignerData object) {
                    designer = object.getMerchantStaffExt();
                    showStaffDialog();
                }

                @Override
                public void fail(int errorCode, String msg, ProtocolErrorType type) {
                    SkipHelpUtils.startCustomerServiceChat(mContext);
                }
            });
            protocol.setParam(shopId);
            protocol.execute();
        } else {
            showStaffDialog();
        }
    }


    /**
     * Without a consultant, the user goes to customer service chat. Otherwise a conversation opens
     * with the consultant's user id, nickname and avatar.
     */
    private void showStaffDialog() {
        if (designer == null) {
            SkipHelpUtils.startCustomerServiceChat(mContext);
        } else {
            SkipHelpUtils.startConversation(mContext, designer.getUserId(), designer.getNickname(),
                    designer.getAvatar());
        }
    }

    /**
     * Only binds the click; the consultant request starts when the button is tapped.
     */
    private void go2Conversation() {
        txtDiscuss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadMerchantStaff();
            }
        });
    }

    @Event(R.id.llyt_call_phone)
    private void callPhone(View view) {
        DialogUtils.showCallDialog(this, getString(R.string.service_phone));
    }

    @Event(R.id.txt_appointment)
    private void go2Scale(View view) {
        // Does nothing until both the goods and the merchant info have loaded.
        if (goods != null && merchantInfo != null) {
            SkipHelpUtils.go2AppointmentScale(context, merchantInfo, null);
        }
    }

    /**
     * One handler serves both tip images and opens the "common" agreement page that matches the
     * tapped view's id.
     */
    @Event(value = {R.id.imgv_paytips, R.id.imgv_keeptips}, type = View.OnClickListener.class)
    private void go2Browser(View view) {
        if (view.getId() == R.id.imgv_paytips) {
            SystemConfigUtils.go2Agreement(this,
                    "common",
                    "alsj.assure");
        } else if (view.getId() == R.id.imgv_keeptips) {
            SystemConfigUtils.go2Agreement(this,
                    "common",
                    "alsj.bank");
        }
    }
}
