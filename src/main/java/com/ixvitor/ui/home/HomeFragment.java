/*
 * Builds the home page in init by handing the inflated view to a set of delegates, each owning one
 * section, and then reacts to EventBus events. Panel choices become goods tabs in the recommend
 * section, a city change reloads the city-dependent sections, and network loss or return shows the
 * error bar or reloads sections. Registration happens in init and ends in onDestroy. The banner
 * delegate is paused and resumed with the fragment's visibility, and a stored popup ad is shown
 * behind a static flag on MainActivity.
 */
package com.ixvitor.ui.home;

import alsj.com.EhomeCompany.R;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvitor.base.BaseUIActivity;
import com.ixvitor.base.BaseUIFragment;
import com.ixvitor.bean.Action;
import com.ixvitor.bean.Advertise;
import com.ixvitor.bean.City;
import com.ixvitor.bean.Style;
import com.ixvitor.event.ChangeCityEvent;
import com.ixvitor.event.GoToEvent;
import com.ixvitor.event.NetWorkEvent;
import com.ixvitor.ui.MainActivity;
import com.ixvitor.ui.advertisement.type.AdvertisementOriginType;
import com.ixvitor.ui.home.delegate.HomeAdvsDelegate;
import com.ixvitor.ui.home.delegate.HomeBankDelegate;
import com.ixvitor.ui.home.delegate.HomeBannerDelegate;
import com.ixvitor.ui.home.delegate.HomeBetterCaseDelegate;
import com.ixvitor.ui.home.delegate.HomeErrorDelegate;
import com.ixvitor.ui.home.delegate.HomeFilterDelegate;
import com.ixvitor.ui.home.delegate.HomeNearbyShopNewDelegate;
import com.ixvitor.ui.home.delegate.HomePreferenceDelegate;
import com.ixvitor.ui.home.delegate.HomeRecommendDelegate2;
import com.ixvitor.ui.home.delegate.HomeTipsDelegate;
import com.ixvitor.ui.home.delegate.HomeUpdateTipsDelegate;
import com.ixvitor.utils.CityUtils;
import com.ixvitor.utils.SkipHelpUtils;
import com.ixvitor.utils.SkipSystemActivity;
import com.ixvitor.widget.AdversPopupwindow;
import com.library.utils.SystemUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 首页: the Home*Delegate parts on one scrolling page, the classify/filter panel (HomeFilterDelegate)
 * in a drawer on the right. Choices made in the panel (GoToEvent 1-4) become tabs of the
 * recommended goods.
 */
@ContentView(R.layout.fragment_home)
public class HomeFragment extends BaseUIFragment {

    @ViewInject(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @ViewInject(R.id.txt_city)
    TextView txtCity;
    @ViewInject(R.id.llyt_recommend)
    LinearLayout llytRecommend;
    @ViewInject(R.id.recyclerviewFilter)
    RecyclerView recyclerviewFilter;

    private HomeErrorDelegate errorDelegate;
    private HomeTipsDelegate tipsDelegate;
    private HomeBannerDelegate bannerDelegate;
    private HomeAdvsDelegate advsDelegate;
    private HomeBankDelegate bankDelegate;
    private HomePreferenceDelegate preferenceDelegate;
    private HomeRecommendDelegate2 recommendDelegate;
    private HomeNearbyShopNewDelegate nearbyShopDelegate;
    /**
     * True while the error bar is up; it lets the reconnect branch reload sections only after an
     * actual loss.
     */
    private boolean offline;

    @Override
    protected void init() {
        EventBus.getDefault().register(this);
        setPaddingView();
        final BaseUIActivity activity = (BaseUIActivity) getActivity();
        txtCity.setText(CityUtils.getCity());

        errorDelegate = new HomeErrorDelegate(activity, view);
        errorDelegate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SkipSystemActivity.go2SetNetwork(activity);
            }
        });
        // Connectivity is checked once here; later changes arrive through NetWorkEvent.
        offline = !SystemUtil.isNetworkConected(activity);
        if (offline) {
            errorDelegate.showView();
        }
        tipsDelegate = new HomeTipsDelegate(activity, view);
        showCityTips();
        // This and HomeBetterCaseDelegate below are built without keeping a reference, so the city
        // and network handlers do not reload them.
        new HomeUpdateTipsDelegate(activity, view);

        bannerDelegate = new HomeBannerDelegate(activity, view);
        advsDelegate = new HomeAdvsDelegate(activity, view);
        bankDelegate = new HomeBankDelegate(activity, view);
        preferenceDelegate = new HomePreferenceDelegate(activity, view);
        new HomeBetterCaseDelegate(activity, view);
        // 推荐和附近商家都找 R.id.sliding_banner: 推荐只拿自己的区块, 附近商家的在布局中排在前面
        recommendDelegate = new HomeRecommendDelegate2(activity, llytRecommend);
        nearbyShopDelegate = new HomeNearbyShopNewDelegate(activity, view);
        new HomeFilterDelegate(activity, view, getChildFragmentManager());
        showAdvs();
    }

    /**
     * 首页弹窗广告 (stored ads of origin 45), once per run of the app (MainActivity.isShowAdvs)
     */
    private void showAdvs() {
        final List<Advertise> ads = Advertise.getAdvertise(AdvertisementOriginType.ADVERTISEMENT_ORIGIN_TYPE_BOMB_SCREEN.getType());
        // Without stored ads nothing happens; otherwise the static flag is cleared before posting,
        // so a recreated home page does not show the popup again.
        if (!MainActivity.isShowAdvs || ads == null || ads.isEmpty()) {
            return;
        }
        MainActivity.isShowAdvs = false;
        // The popup is deferred through the view's message queue so it is created after init
        // returns, with the page view as its anchor; only the first stored ad is shown.
        view.post(new Runnable() {
            @Override
            public void run() {
                AdversPopupwindow popup = new AdversPopupwindow(getActivity(), view, ads.get(0));
                popup.showPopupWindow(view);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // 轮播只在首页可见时翻页
    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment is still resumed with its host, so the isHidden check keeps the banner
        // stopped while another tab is in front; onHiddenChanged handles the switch back.
        if (bannerDelegate != null && !isHidden()) {
            bannerDelegate.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bannerDelegate != null) {
            bannerDelegate.onPause();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (bannerDelegate != null) {
            if (hidden) {
                bannerDelegate.onPause();
            } else {
                bannerDelegate.onResume();
            }
        }
    }

    /**
     * Back closes the filter drawer first.
     */
    @Override
    public boolean onBack() {
        // Returning true tells the caller back was consumed; false leaves back to the caller.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawers();
            return true;
        }
        return false;
    }

    @Event(value = {R.id.txt_city, R.id.txt_search, R.id.txt_classify, R.id.txt_more_finance, R.id.txt_more_title},
            type = View.OnClickListener.class)
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_city:
                SkipHelpUtils.go2ChangeCity(getActivity());
                break;
            case R.id.txt_search:
                SkipHelpUtils.go2Search(getActivity());
                break;
            case R.id.txt_classify:
                // The classify button opens the END drawer, the same one onBack and the GoToEvent
                // handler close.
                drawerLayout.openDrawer(Gravity.END);
                break;
            case R.id.txt_more_finance:
                SkipHelpUtils.go2FinanceProductList(getActivity());
                break;
            case R.id.txt_more_title:
                SkipHelpUtils.go2ListNearbyShop(getActivity());
                break;
        }
    }

    /**
     * 分类/筛选面板的选择 (MoreClassifiedFragment): 1 action, 2 style, 3 filter, 4 clear the filter.
     * Goods tabs exist only once the recommend section has loaded.
     */
    @Subscribe
    public void onEventMainThread(GoToEvent event) {
        // Events outside types 1 to 4, or arriving while the recommend block is not visible, are
        // dropped so no tab is added to a section that has not loaded.
        if (event == null || event.type < 1 || event.type > 4 || llytRecommend.getVisibility() != View.VISIBLE) {
            return;
        }
        // A missing or non-Bundle argument becomes an empty Bundle, so the lookups below yield
        // null instead of failing.
        Bundle bundle = event.args instanceof Bundle ? (Bundle) event.args : new Bundle();
        switch (event.type) {
            case 1:
                recommendDelegate.addAction((Action) bundle.getSerializable(Action.KEY));
                break;
            case 2:
                recommendDelegate.addStyle((Style) bundle.getSerializable("Style.key"));
                break;
            case 3:
                recommendDelegate.addFilter(getFilterActions(bundle));
                break;
            default:
                // the filter tab (and its chips row) exists only while the chips row shows
                if (recyclerviewFilter.getVisibility() == View.VISIBLE) {
                    recommendDelegate.addFilter(new ArrayList<Action>());
                }
                return;
        }
        // Types 1 to 3 close the drawer after adding the tab; type 4 returns early and leaves the
        // drawer open.
        drawerLayout.closeDrawers();
    }

    /**
     * The chosen style becomes an Action with id 0 and the style's id as parent (HomeRecommendDelegate2
     * reads it as styleId), followed by the chosen space actions.
     */
    @SuppressWarnings("unchecked")
    private List<Action> getFilterActions(Bundle bundle) {
        List<Action> actions = new ArrayList<>();
        // For a style with id 7 named Modern the list starts with new Action(7, "Modern",
        // "Modern", null), followed by the space map's values in HashMap iteration order.
        Style style = (Style) bundle.getSerializable("Style.key");
        if (style != null) {
            actions.add(new Action(style.getId(), style.getName(), style.getName(), null));
        }
        // A missing style or space entry just leaves that part out, so the result can be an empty
        // list.
        HashMap<Integer, Action> space = (HashMap<Integer, Action>) bundle.getSerializable("space");
        if (space != null) {
            actions.addAll(space.values());
        }
        return actions;
    }

    @Subscribe
    public void onEventMainThread(ChangeCityEvent event) {
        // The stored location is updated first so getCity below returns the new name; then the
        // not-open tip is hidden and the preference and nearby-shop sections reload.
        if (event != null && event.city != null) {
            CityUtils.updateLocation(event.city);
            txtCity.setText(CityUtils.getCity());
            tipsDelegate.hideTips();
            preferenceDelegate.loadData();
            nearbyShopDelegate.loadBanner();
        }
    }

    /**
     * Network lost: show the bar. Back (type 1) after a loss: hide the bar and reload the parts.
     */
    @Subscribe
    public void onEventMainThread(NetWorkEvent event) {
        if (event == null) {
            return;
        }
        // Any type other than 1 counts as a loss; a type 1 arriving while already online is
        // ignored, so the reloads run once per outage.
        if (event.type != 1) {
            offline = true;
            errorDelegate.showView();
        } else if (offline) {
            offline = false;
            errorDelegate.hideView();
            bannerDelegate.loadData();
            advsDelegate.loadData();
            bankDelegate.loadData();
            preferenceDelegate.loadData();
            // Recommend reloads only while its block is not visible and nearby shops only when
            // isLoadData reports false; the four sections above reload every time.
            if (llytRecommend.getVisibility() != View.VISIBLE) {
                recommendDelegate.loadBanner();
            }
            if (!nearbyShopDelegate.isLoadData()) {
                nearbyShopDelegate.loadBanner();
            }
        }
    }

    /**
     * 定位城市未开通时提示 (open cities are stored at start)
     */
    private void showCityTips() {
        // With no stored open cities no tip appears; otherwise the tip shows only when the current
        // city code matches none of them.
        List<City> cities = City.getOpenCity();
        if (cities == null || cities.isEmpty()) {
            return;
        }
        for (City city : cities) {
            // CityUtils.getCityCode() is the receiver of equals, so a stored City with a null code
            // simply does not match.
            if (CityUtils.getCityCode().equals(city.getCityCode())) {
                return;
            }
        }
        tipsDelegate.showCityTips(CityUtils.getCity());
    }
}
