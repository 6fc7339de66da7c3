/*
 * Shows a merchant's shop page. It takes the merchant id from the launching intent. When the
 * network is up, it fetches the shop details and a header cover image; otherwise it shows a retry
 * view that runs the same two loads. A successful detail fetch fills the header and info views,
 * parses the special-service JSON into a list, checks follow state, and only then requests nearby
 * popular shops, which need the fetched merchant's category. The merchantInfo field is shared by
 * these callbacks and the click handlers, and the id set in initIntent must be ready before
 * initActivity builds the cache key and request params.
 */
package com.ixvitor.ui.shop;

import alsj.com.EhomeCompany.R;

import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvitor.base.BaseUIActivity;
import com.ixvitor.bean.ListMerchantNearby;
import com.ixvitor.bean.MerchantBanner;
import com.ixvitor.bean.MerchantBannerData;
import com.ixvitor.bean.MerchantInfo;
import com.ixvitor.bean.MerchantInfoData;
import com.ixvitor.bean.SpecialServiceData;
import com.ixvitor.bean.TBLocation;
import com.ixvitor.protocol.merchant.GetMerchantInfo;
import com.ixvitor.protocol.merchant.nearby.NearbyHotProtocol;
import com.ixvitor.protocol.merchantTopCover.ListPageMerchantTopCoverProtocol;
import com.ixvitor.ui.shop.adapter.ListNearbyShopAdapter;
import com.ixvitor.ui.shop.adapter.SpecialServiceAdapter;
import com.ixvitor.ui.shop.delegate.FollowDelegate;
import com.ixvitor.utils.DialogUtils;
import com.ixvitor.utils.ShareUtils;
import com.ixvitor.utils.SkipHelpUtils;
import com.ixvitor.utils.StatusBarUtil;
import com.ixvitor.utils.ViewHelpUtils;
import com.ixvitor.widget.NetworkView;
import com.ixvitor.widget.WrapContentLinearLayoutManager;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.procotol.ProtocolErrorType;
import com.library.utils.Dp2PxUtil;
import com.library.utils.ImageLoaderOptions;
import com.library.utils.PermissionUtils;
import com.library.utils.SystemUtil;
import com.library.utils.ToastUtils;
import com.library.utils.file.DataFileCache;
import com.library.widget.AppImageView;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 商家店铺主页（无自定义修饰）
 */
public class NonCustomShopHomeActivity extends BaseUIActivity implements ObservableScrollViewCallbacks {

    @ViewInject(R.id.header_background)
    AppImageView headerBackground;

    @ViewInject(R.id.toolbar)
    Toolbar toolbar;

    @ViewInject(R.id.app_bar)
    AppBarLayout appBar;

    @ViewInject(R.id.imgv_shop_logo)
    AppImageView imgvShopLogo;

    @ViewInject(R.id.llyt_pager)
    LinearLayout llytPager;

    @ViewInject(R.id.view_empty)
    NetworkView networkView;

    @ViewInject(R.id.txt_shop_name)
    TextView txtShopName;

    @ViewInject(com.library.R.id.txt_title)
    TextView txtTitle;

    @ViewInject(R.id.tv_biz_hours)
    TextView tvBizHour;

    @ViewInject(R.id.tv_contact)
    TextView tvContact;

    @ViewInject(R.id.tv_address)
    TextView tvAddress;

    @ViewInject(R.id.tv_location)
    TextView tvLocation;

    @ViewInject(R.id.ll_nearby_hot)
    LinearLayout llNearbyHot;

    @ViewInject(R.id.rlv_nearby_hot)
    RecyclerView rlvNearbyHot;

    @ViewInject(R.id.ll_special_service)
    LinearLayout llSpecialService;

    @ViewInject(R.id.rlv_special_service)
    RecyclerView rlvSpecialSerice;

    @ViewInject(R.id.rlyt_shopinfo)
    RelativeLayout rlytShopinfo;

    @ViewInject(R.id.txt_favorite)
    TextView txtFav;

    /**
     * Merchant passed in the intent and replaced by the fetched record in initShopInfo;
     * navigation, dialing and sharing read it, and navigation and dialing skip the tap while it is
     * null.
     */
    private MerchantInfo merchantInfo;

    /**
     * Merchant id used for the info request, the banner request, the cache key and the follow
     * check.
     */
    private int id;

    /**
     * File cache under the "temp" name that holds banner lists keyed per merchant, so the cover
     * request runs only when no list is cached for this id.
     */
    private DataFileCache fileCache;

    /**
     * Cache key such as "shopTopBanner_42" for merchant id 42; it is built in initActivity, after
     * initIntent has set id.
     */
    private String cacheName;

    @Override
    public void initIntent() {
        super.initIntent();
        this.setActivityContainFragment(true);
        // A serialized merchant takes priority; the plain "id" extra is read only when no merchant
        // object was passed, with -1 marking it absent.
        merchantInfo = (MerchantInfo) getIntent().getSerializableExtra(MerchantInfo.KEY);
        if(merchantInfo!=null){
            id = merchantInfo.getId();
        }else{
            int merchantId=getIntent().getIntExtra("id", -1);
            if(merchantId!=-1){
                id=merchantId;
            }else{
                // With neither source present there is no id to load, so an error toast is shown
                // and the screen closes.
                ToastUtils.showToast(R.string.shop_data_error);
                finish();
            }
        }
    }

    @Override
    public int getResource() {
        return R.layout.activity_noncustom_shophome;
    }

    @Override
    public void initActivity() {
        StatusBarUtil.immersive(this);
        LinearLayout.LayoutParams p= (LinearLayout.LayoutParams) rlytShopinfo.getLayoutParams();
       int headerHeight= p.topMargin+p.bottomMargin+p.height+Dp2PxUtil.dip2px(context,45);
        fileCache=new DataFileCache("temp");
        cacheName="shopTopBanner_"+id;
        // Registered before any load, so the title alpha follows app bar scrolling from the start.
        appBar.addOnOffsetChangedListener(onOffsetChangedListener);

        // An offline start hides the app bar and shows the network view with its own toolbar;
        // tapping that view restores the content views and runs both loads.
        if(SystemUtil.isNetworkConected(getActivity())) {
            this.loadData();
            this.loadBanner();
        }else{
            appBar.setVisibility(View.GONE);
            networkView.setVisibility(View.VISIBLE);
            networkView.setBackgroundColor(getResources().getColor(R.color.bg_color));
            networkView.showToolbar();
            networkView.setEmptyOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    llytPager.setVisibility(View.VISIBLE);
                    appBar.setVisibility(View.VISIBLE);
                    networkView.setVisibility(View.GONE);
                    loadData();
                    loadBanner();
                }
            });
        }
    }

    private void loadData() {
        // Progress is hidden in both callbacks; on success, initShopInfo runs before the progress
        // is hidden.
        this.showProgress();
        GetMerchantInfo protocol=new GetMerchantInfo(new GetMerchantInfo.Callback() {
            @Override
            public void success(MerchantInfoData object) {
                 // Only the merchantExt part of the response fills the page; when it is null, no
                 // views are filled and nearby shops are not requested.
                 if(object.getMerchantExt()!=null) {
                       initShopInfo(object.getMerchantExt());
                 }
                NonCustomShopHomeActivity.this.hideProgress();
            }

            @Override
            public void fail(int flag, String msg, ProtocolErrorType errorType) {
                ToastUtils.showToast(msg);
                NonCustomShopHomeActivity.this.hideProgress();
            }
        });
        protocol.addParam("merchantId", id);
        protocol.execute();
    }

    /**
     * Requests popular shops near the stored location, using the current merchant's id and
     * category; it is called from initShopInfo, so merchantInfo already holds the fetched record.
     */
    private void loadNearbyHotProtocol(){
        NearbyHotProtocol nearbyHotProtocol=new NearbyHotProtocol(new NearbyHotProtocol.Callback() {
            @Override
            public void success(ListMerchantNearby object) {
                // The section is shown only for a non-empty list; a null or empty result hides it,
                // and a failed request leaves it as laid out.
                if(object!=null&&object.getList()!=null&&!object.getList().isEmpty()){
                    llNearbyHot.setVisibility(View.VISIBLE);
                    ListNearbyShopAdapter adapter=new ListNearbyShopAdapter();
                    adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                          // A tap on a row's child view opens that row's merchant through the same
                          // shop-page helper.
                          MerchantInfo mi= (MerchantInfo) adapter.getItem(position);
                            SkipHelpUtils.go2ShopHome(NonCustomShopHomeActivity.this,mi);
                        }
                    });
                    adapter.setNewData(object.getList());
                    DividerItemDecoration divider=new DividerItemDecoration(getActivity(),DividerItemDecoration.VERTICAL);
                    divider.setDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.listview_divider_1));
                    rlvNearbyHot.addItemDecoration(divider);
                    rlvNearbyHot.setHasFixedSize(true);
                    // Nested scrolling is turned off so the list does not scroll on its own inside
                    // the page.
                    rlvNearbyHot.setNestedScrollingEnabled(false);
                    rlvNearbyHot.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
                    rlvNearbyHot.setAdapter(adapter);
                }else{
                    llNearbyHot.setVisibility(View.GONE);
                }
            }

            @Override
            public void fail(int flag, String msg, ProtocolErrorType errorType) {

            }
        });
        // The first saved location row supplies the user's latitude and longitude for the request.
        TBLocation tbLocation= DataSupport.findFirst(TBLocation.class);
        nearbyHotProtocol.setParam(merchantInfo.getId(),merchantInfo.getCategoryId(), tbLocation.getLatitude(), tbLocation.getLontitude());
        nearbyHotProtocol.execute();
    }

    /**
     * 读取商家top自定义装修封面
     */
    private void loadBanner() {
        // A cached list for this merchant is shown directly with no request; only on a cache miss
        // is the cover list fetched and saved, so later visits reuse it.
        List<MerchantBanner> merchantBannerList= (List<MerchantBanner>) fileCache.openFile(cacheName);
        if(merchantBannerList!=null){
            showBanner(merchantBannerList);
        }else{
            ListPageMerchantTopCoverProtocol contentProtocol=new ListPageMerchantTopCoverProtocol(new ListPageMerchantTopCoverProtocol.Callback() {
                @Override
                public void success(MerchantBannerData object) {
                    // A non-null list is cached even when it is empty; showBanner then leaves the
                    // header unchanged.
                    if(object!=null&&object.getList()!=null){
                        fileCache.saveFile(cacheName,object.getList());
                        showBanner(object.getList());
                    }
                }
                @Override
                public void fail(int flag, String msg, ProtocolErrorType errorType) {
                    // On failure the header loads a bundled fallback image with an empty url.
                    headerBackground.loadImage("",R.mipmap.loginin_bg2_top);
                }
            });
            contentProtocol.setParam(id);
            contentProtocol.execute();
        }
    }

    private void showBanner(List<MerchantBanner> merchantBannerList) {
        // With at least one cover, ViewHelpUtils.getRandom picks the url to load as the header
        // background; an empty list changes nothing.
        if(merchantBannerList.size()>0){
            String banner=ViewHelpUtils.getRandom(merchantBannerList);
            headerBackground.loadImage(banner);
        }
    }

    /**
     * 填充店铺资料数据
     * @param info 店铺资料
     */
    private void initShopInfo(MerchantInfo info) {
          if(info!=null) {
              // Replacing the field makes later navigation, dialing, sharing and the nearby
              // request use the fetched data.
              merchantInfo=info;
              imgvShopLogo.loadImage(info.getLogo(), ImageLoaderOptions.getRoundCornerOptionsForEmptyUri(R.mipmap.placeholder_home_brand));
              txtTitle.setText(info.getMerchantName());
              txtShopName.setText(info.getMerchantName());
              tvBizHour.setText(info.getBizHours());
              tvContact.setText(info.getMobile());
              tvAddress.setText(info.getAddress());
              tvLocation.setText(info.getLocation());
              // The shop name width is capped at 250dp, converted to pixels.
              txtShopName.setMaxWidth(SizeUtils.dp2px(250));
              // Special services arrive as a JSON array string and are parsed into a list; a null
              // result or an empty list hides the section.
              List<SpecialServiceData> specialServiceDatas=new Gson().fromJson(info.getSpecialService(),new TypeToken<ArrayList<SpecialServiceData>>(){}.getType());
              if(specialServiceDatas!=null&&!specialServiceDatas.isEmpty()){
                  llSpecialService.setVisibility(View.VISIBLE);
                  SpecialServiceAdapter adapter=new SpecialServiceAdapter();
                  adapter.setNewData(specialServiceDatas);
                  rlvSpecialSerice.setNestedScrollingEnabled(false);
                  rlvSpecialSerice.setHasFixedSize(true);
                  rlvSpecialSerice.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
                  rlvSpecialSerice.setAdapter(adapter);
              }else{
                  llSpecialService.setVisibility(View.GONE);
              }
              // The follow check updates txtFav for this id, and the nearby request starts only
              // after merchantInfo has been replaced.
              FollowDelegate.checkFollow(id,txtFav);
              this.loadNearbyHotProtocol();
          }
    }

    private AppBarLayout.OnOffsetChangedListener onOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // Alpha is the collapsed fraction: an offset of -150 with a scroll range of 300 gives
            // 0.5, a fully expanded bar gives 0 and a fully collapsed bar gives 1.
            float a = Math.abs((float) verticalOffset) / (float) appBarLayout.getTotalScrollRange();
            txtTitle.setAlpha(a);
        }
    };

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    /**
     * A single handler for the back, share, navigation, customer-service and contact views, chosen
     * by view id.
     */
    @Event({R.id.imgv_back,R.id.imgv_share,R.id.tv_navigation,R.id.tv_contact_custom_service,R.id.rl_contact})
    private void ClickEvent(View v){
        switch (v.getId()){
            case R.id.imgv_back:
                finish();
                break;
            case R.id.tv_navigation:
                if(merchantInfo==null){
                    break;
                }
                // Navigation parses the stored location's coordinate strings to doubles and passes
                // both ends, with their address texts, to the map dialog.
                TBLocation tbLocation= DataSupport.findFirst(TBLocation.class);
                DialogUtils.showMapNaviDialog(getActivity(),Double.parseDouble(tbLocation.getLatitude()),Double.parseDouble(tbLocation.getLontitude())
                        , merchantInfo.getLatitude(),merchantInfo.getLongitude(), tbLocation.getAddr(), merchantInfo.getAddress());
                break;
            case R.id.tv_contact_custom_service:
                SkipHelpUtils.startCustomerServiceChat(mContext);
                break;
            case R.id.rl_contact:
                // Dialing needs a merchant with a non-empty mobile number and
                // PermissionUtils.isCallPhone returning true; otherwise the tap does nothing.
                if( merchantInfo!=null&&!TextUtils.isEmpty( merchantInfo.getMobile())){
                    if(PermissionUtils.isCallPhone(getActivity())) {
                        PhoneUtils.dial(merchantInfo.getMobile());
                    }
                }
                break;
            case R.id.imgv_share:
              ShareUtils.share(mContext, ShareUtils.getShareShop(merchantInfo));
                break;
        }
    }

    @Override
    public void onLoginSuccess() {
        super.onLoginSuccess();
        // Re-checks follow state for this shop once login succeeds, refreshing txtFav.
        FollowDelegate.checkFollow(id,txtFav);
    }
}
