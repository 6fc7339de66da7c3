/*
 * Shows a paged list of merchants near the stored location, filtered by district, industry and
 * category. BaseListActivity drives the list: it sends the request from initProtocol with the
 * parameters from getParams_2 and takes the rows from getData. The area tab and the category tab
 * each fetch their data only when their popup is absent, build the popup in the success callback
 * and clear the field on dismiss, so the next tap fetches again. Picking a popup row rewrites the
 * shared filter fields and reloads the list.
 */
package com.ixvitor.ui.shop;

import alsj.com.EhomeCompany.R;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvitor.base.BaseListActivity;
import com.ixvitor.bean.CategoryAndMerchantCounts;
import com.ixvitor.bean.CategoryData;
import com.ixvitor.bean.IndustryData;
import com.ixvitor.bean.IndustryListBean;
import com.ixvitor.bean.ListMerchantNearby;
import com.ixvitor.bean.MerchantAreaGroupsByCity;
import com.ixvitor.bean.MerchantGroupsCategoryBO;
import com.ixvitor.bean.MerchantInfo;
import com.ixvitor.bean.TBLocation;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.ixvitor.protocol.category.ListIndustryPrptocol;
import com.ixvitor.protocol.merchant.GetMerchantAreaGroupsByCity;
import com.ixvitor.protocol.merchant.nearby.ListCategoryAndMerchantCountsProtocol;
import com.ixvitor.protocol.merchant.nearby.ListSiftByAreaCategoryProtocol;
import com.ixvitor.ui.shop.adapter.CategoryAdapter;
import com.ixvitor.ui.shop.adapter.CityAdapter;
import com.ixvitor.ui.shop.adapter.IndustryAdapter;
import com.ixvitor.ui.shop.adapter.ListNearbyShopAdapter;
import com.ixvitor.utils.CityUtils;
import com.ixvitor.utils.GuideUtils;
import com.ixvitor.utils.SkipHelpUtils;
import com.ixvitor.widget.DoubleRowRecyclerViewPopupwindow;
import com.ixvitor.widget.GuidePopupwindow;
import com.ixvitor.widget.RecyclerViewPopupwindow;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.permissions.XXPermissions;
import com.library.procotol.ProtocolErrorType;
import com.library.utils.PermissionUtils;
import com.library.utils.SystemUtil;
import com.library.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;

import org.litepal.crud.DataSupport;
import org.xutils.view.annotation.ViewInject;

/**
 * <pre>
 *  文件名      : ListNearbyShopActivity
 *  描述        : 附近的店
 * </pre>
 */

public class ListNearbyShopActivity extends BaseListActivity<ListMerchantNearby> implements BaseQuickAdapter.OnItemClickListener {
    @ViewInject(R.id.llyt_top)
    LinearLayout llytTop;
    @ViewInject(R.id.llyt_area)
    LinearLayout llytArea;
    @ViewInject(R.id.imgv_area)
    ImageView imgvArea;
    @ViewInject(R.id.txt_area)
    TextView txtArea;
    @ViewInject(R.id.llyt_category)
    LinearLayout llytCategory;
    @ViewInject(R.id.imgv_brand)
    ImageView imgvCategory;
    @ViewInject(R.id.txt_category)
    TextView txtCategory;
    @ViewInject(R.id.ll_list_near_by_shop)
    LinearLayout llListNearByShop;
    /**
     * Not injected: initActivity inflates it and adds it to the toolbar as the map button, and
     * OnClickListener needs it to exist first.
     */
    ImageView viewTitleImageview;
    @ViewInject(R.id.tv_search)
    TextView tvSearch;
    /**
     * Both popups are non-null only from a successful fetch until dismissal; the tab click
     * handlers test for null to decide whether to fetch.
     */
    private PopupWindow cityPopupWindow;
    private PopupWindow categoryPopupWindow;
    private List<HashMap<String, String>> cityList;
    private List<IndustryData> industryDataList;
    /**
     * Default city values, replaced in initIntent when CityUtils holds a city id; the five filter
     * fields below feed the list request, the area counts and the category counts.
     */
    private String cityCode = "257";// 城市编码
    private String cityId = "440100";
    private String districtId = "";
    private String industryId = "";
    private String categoryId = "";
    private CityAdapter cityAdapter;
    private IndustryAdapter industryAdapter;
    private CategoryAdapter categoryAdapter;
    private GetMerchantAreaGroupsByCity getMerchantAreaGroupsByCity;
    private ListIndustryPrptocol listIndustryPrptocol;
    private ListCategoryAndMerchantCountsProtocol listCategoryAndMerchantCountsProtocol;
    private ListSiftByAreaCategoryProtocol listSiftByAreaCategoryProtocol;
    private TBLocation location;
    /**
     * Shown on the category tab when the "全部" category row is picked.
     */
    private String currentIndustryName = "";
    private String currentCategoryName = "";
    /**
     * Delays showing each popup after it is built.
     */
    private Handler mHandler = new Handler();

    @Override
    public int getResource() {
        return R.layout.activity_list_nearbyshop;
    }

    /**
     * Reads the starting city and an optional category passed in by the caller.
     */
    @Override
    public void initIntent() {
        super.initIntent();
        // cityId and cityCode are taken from CityUtils together, so the pair stays consistent.
        if (!StringUtils.isEmpty(CityUtils.getCityId())) {
            cityId = CityUtils.getCityId();
            cityCode = CityUtils.getCityCode();
        }
        CategoryData data = (CategoryData) getIntent().getSerializableExtra(CategoryData.KEY);
        if (data != null) {
            // A first-level item sets only the industry. For a second-level item with id 12 and
            // parent 3, industryId becomes "3" and categoryId becomes "12".
            int levelType = getIntent().getIntExtra(CategoryData.LEVEL_TYPE, CategoryData.FRIST_LEVEL);
            if (levelType == CategoryData.FRIST_LEVEL) {
                industryId = data.getId() + "";
            } else if (levelType == CategoryData.SECOND_LEVEL) {
                industryId = data.getParentId() + "";
                categoryId = data.getId() + "";
            }
            currentCategoryName = data.getName();
        }
    }

    @Override
    public void initActivity() {
        // Adapters and click handlers are set up before the protocols, and the title image is
        // inflated before OnClickListener attaches a handler to it.
        setPaddingView(false); 
        viewTitleImageview = (ImageView) LayoutInflater.from(this).inflate(R.layout.view_title_imageview, null);
        viewTitleImageview.setImageResource(R.mipmap.icon_map_map);
        getToolBarDelegate().addMenu(viewTitleImageview);
        initAdapter();
        OnClickListener();
        initProcotol();
        // The flag is cleared before the guide is posted, so the guide appears only on the first
        // visit. The 100 ms delay gives the toolbar time to be attached before the popup anchors
        // to it.
        if (GuideUtils.mask_beginguide_nearShop()) {
            GuideUtils.mask_beginguide_nearShop(false);
            mMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    GuidePopupwindow popupwindow = new GuidePopupwindow(getActivity(), R.drawable.mask_beginguide_nearshop);
                    popupwindow.showAtLocation(getToolBarDelegate().getToolbar(), Gravity.TOP, 0, 0);
                }
            }, 100);
        }

        if (!TextUtils.isEmpty(currentCategoryName)) {
            txtCategory.setText(currentCategoryName);
        }
    }

    /**
     * Extracts the merchant rows from the response for the base class.
     */
    @Override
    public List getData(ListMerchantNearby obj) {
        return  obj.getList();
    }

    @Override
    protected BaseQuickAdapter getBaseListAdapter() {
        // Also loads the first stored TBLocation row, whose coordinates getParams_2 and
        // loadCategory send.
        pageSize =20;
        location = DataSupport.findFirst(TBLocation.class);
        DividerItemDecoration divider = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.listview_divider_1));
        getRecyclerView().addItemDecoration(divider);
       mAdapter = new ListNearbyShopAdapter();
        // A child-view tap in a row opens that merchant's shop home; each item is treated as a
        // MerchantInfo.
        mAdapter .setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SkipHelpUtils.go2ShopHome(ListNearbyShopActivity.this,
                        (MerchantInfo) adapter.getItem(position));
            }
        });
        return mAdapter;
    }

    /**
     * All seven keys are put on every call; empty district, industry or category strings are sent
     * unchanged.
     */
    @Override
    public HashMap<String, String> getParams_2() {
        HashMap<String, String> map = new HashMap<>();
        map.put("categoryId", categoryId);
        map.put("cityId", cityId);
        map.put("cityCode", cityCode);
        map.put("districtId", districtId);
        map.put("industryId", industryId);
        map.put("latitude",  location.getLatitude());
        map.put("longitude",  location.getLontitude());
        return map;
    }

    /**
     * The protocol is also kept in a field so the area selection can hand it back to the base
     * class with setProtocolRequest.
     */
    @Override
    public OKHttpRequest initProtocol() {
        listSiftByAreaCategoryProtocol = new ListSiftByAreaCategoryProtocol(protocolCallback);
        return listSiftByAreaCategoryProtocol;
    }

    /**
     * Wires the map button, the two filter tabs and the search box.
     */
    private void OnClickListener() {
        viewTitleImageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map screen opens only with location permission. Without it, a toast is shown
                // and the system permission settings open. Request code 1 is checked in
                // onActivityResult.
                if (PermissionUtils.isLocation(mContext)) {
                    Intent intent = new Intent(mContext, MapNearbyShopActivity.class);
                    getActivity().startActivityForResult(intent, 1);
                } else {
                    ToastUtils.showToast(alsj.com.EhomeCompany.R.string.error_location);
                    XXPermissions.gotoPermissionSettings(getActivity());
                }
            }
        });

        llytArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening one filter closes the other. If the area popup is already showing, the
                // tap does nothing.
                if (categoryPopupWindow != null) categoryPopupWindow.dismiss();
                if (cityPopupWindow == null) {
                    // The progress indicator is hidden in the success or fail callback of
                    // GetMerchantAreaGroupsByCity.
                    showProgress();
                    loadCity();
                }
            }
        });
        llytCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cityPopupWindow != null) cityPopupWindow.dismiss();
                if (categoryPopupWindow == null) {
                    showProgress();
                    loadIndustry();
                }
            }
        });
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SkipHelpUtils.go2Search(context);
            }
        });
    }

    /**
     * Builds the three popup adapters and the handlers that turn a picked row into filter values.
     */
    private void initAdapter() {
        cityAdapter = new CityAdapter();
        cityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Row 0 is the all-areas row added in the area success callback; any other row
                // supplies its district code and name.
                cityPopupWindow.dismiss();
                HashMap<String, String> hashMap = (HashMap<String, String>) cityAdapter.getData().get(position);
                String city = hashMap.get("districtName");
                districtId = hashMap.get("districtCode");
                txtArea.setText(city);
                // Re-registers the list protocol with the base class before reloading with the new
                // district.
                setProtocolRequest(listSiftByAreaCategoryProtocol);
                showProgress();
                loadData(true);
            }
        });
        industryAdapter = new IndustryAdapter();
        industryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Selecting an industry only marks it and fetches its categories; the list reloads
                // when a category row is picked.
                loadCategoryFromIndstryCheck(position);
            }
        });
        categoryAdapter = new CategoryAdapter();
        categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MerchantGroupsCategoryBO.CategoryListBean tempCategory =
                        ((MerchantGroupsCategoryBO.CategoryListBean) categoryAdapter.getData().get(position));
                // The "全部" row built in the count callback never has a category id set. Any row
                // with id 0 clears the category filter and labels the tab with the industry name.
                if (tempCategory.getCategoryId() != 0) {
                    categoryId = tempCategory.getCategoryId() + "";
                    txtCategory.setText(tempCategory.getCategoryName());
                } else {
                    categoryId = "";
                    txtCategory.setText(currentIndustryName);
                }
                categoryPopupWindow.dismiss();
                showProgress();
                loadData( true);
            }
        });
    }

    /**
     * Creates the three popup-data protocols with callbacks that fill the adapters and build the
     * popups.
     */
    private void initProcotol() {
        getMerchantAreaGroupsByCity = new GetMerchantAreaGroupsByCity(new GetMerchantAreaGroupsByCity.Callback() {
            @Override
            public void success(MerchantAreaGroupsByCity object) {
                hideProgress();
                // The popup height is the space left in the page below the filter bar. For
                // example, a 1800 px container with the bar ending at 300 px gives a 1500 px
                // popup.
                int llytTopHeight = llListNearByShop.getHeight() - llytTop.getBottom();
                cityList = object.getMerchantAreaGroupsBo().getDistrictList();
                // The server's city code replaces cityId, so later requests use the value that
                // came back.
                cityId = object.getMerchantAreaGroupsBo().getCityCode();
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("cityCode", object.getMerchantAreaGroupsBo().getCityCode());
                hashMap.put("districtName", "全部地区");
                hashMap.put("merchantTotal", String.valueOf(object.getMerchantAreaGroupsBo().getMerchantTotal()));
                // Prepends a synthetic all-areas row that carries the city's total merchant count.
                cityList.add(0, hashMap);
                cityAdapter.setNewData(cityList);
                // The area arrow points up while its popup is open and the category arrow points
                // down; onDismiss turns the area arrow back.
                imgvArea.setImageResource(R.mipmap.icon_map_up_grey);
                imgvCategory.setImageResource(R.mipmap.icon_map_down_grey);
                cityPopupWindow = new RecyclerViewPopupwindow(mContext, cityAdapter, llytTopHeight, new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        imgvArea.setImageResource(R.mipmap.icon_map_down_grey);
                        cityPopupWindow = null;
                    }
                });
                // A 300 ms delay comes before showing the popup; the runnable reads the field,
                // which dismissal sets to null.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cityPopupWindow.showAsDropDown(llytArea);
                    }
                }, 300);
            }

            @Override
            public void fail(int errorCode, String msg, ProtocolErrorType type) {
                ToastUtils.showToast(msg);
                hideProgress();
            }
        });
        listIndustryPrptocol = new ListIndustryPrptocol(new ListIndustryPrptocol.Callback() {
            @Override
            public void success(IndustryListBean object) {
                hideProgress();
                industryDataList = object.getList();
                if (industryDataList != null) {
                    int position = 0;
                    // Preselects the industry that is already filtered, or the first one when none
                    // matches or none is set. industryId only ever holds getId() text, so parseInt
                    // gets a number.
                    if (!StringUtils.isEmpty(industryId)) {
                        for (int i = 0; i < industryDataList.size(); i++) {
                            if (industryDataList.get(i).getId() == Integer.parseInt(industryId)) { //选择中当前选中的行业
                                position = i;
                                break;
                            }
                        }
                    }
                    // When the list is null, no industry is marked and no categories are fetched,
                    // but the popup is still built.
                    loadCategoryFromIndstryCheck(position);
                }
                industryAdapter.setNewData(industryDataList);
                int llytTopHeight = llListNearByShop.getHeight() - llytTop.getBottom();
                imgvCategory.setImageResource(R.mipmap.icon_map_up_grey);
                imgvArea.setImageResource(R.mipmap.icon_map_down_grey);
                // The two-column popup shows industries beside the categories of the selected
                // industry. categoryAdapter is filled later by the count callback.
                categoryPopupWindow = new DoubleRowRecyclerViewPopupwindow(mContext, industryAdapter, categoryAdapter, llytTopHeight, new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        imgvCategory.setImageResource(R.mipmap.icon_map_down_grey);
                        categoryPopupWindow = null;
                    }
                });
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        categoryPopupWindow.showAsDropDown(llytArea);
                    }
                }, 300);
            }

            @Override
            public void fail(int errorCode, String msg, ProtocolErrorType type) {
                ToastUtils.showToast(msg);
                hideProgress();
            }
        });
        listCategoryAndMerchantCountsProtocol = new ListCategoryAndMerchantCountsProtocol(new ListCategoryAndMerchantCountsProtocol.Callback() {
            @Override
            public void success(CategoryAndMerchantCounts object) {
                MerchantGroupsCategoryBO merchantGroupsCategoryBO = object.getMerchantGroupsCategoryBO();
                List<MerchantGroupsCategoryBO.CategoryListBean> categoryList = merchantGroupsCategoryBO.getCategoryList();
                MerchantGroupsCategoryBO.CategoryListBean allIndustryBean = new MerchantGroupsCategoryBO.CategoryListBean();
                allIndustryBean.setCategoryName("全部");
                allIndustryBean.setMerchantCount(merchantGroupsCategoryBO.getMerchantTotal());
                // The prepended "全部" row carries the industry's total count and a zero category
                // id.
                categoryList.add(0, allIndustryBean);
                categoryAdapter.setNewData(categoryList);
            }

            @Override
            public void fail(int errorCode, String msg, ProtocolErrorType type) {
                ToastUtils.showToast(msg);
            }
        });
        // Shows the no-network state once at setup when there is no connection.
        if (!SystemUtil.isNetworkConected(getActivity())) {
            notNetwork();
        }
    }

    private void loadCity() {
        // The current filters are passed along so the district counts match what is selected.
        getMerchantAreaGroupsByCity.setParam(industryId, categoryId, cityId, cityCode, districtId);
        getMerchantAreaGroupsByCity.execute();
    }

    private void loadIndustry() {
        listIndustryPrptocol.setParam();
        listIndustryPrptocol.execute();
    }

    private void loadCategory() {
        // Sends the current industry and category, the area filters and the stored coordinates, so
        // the counts reflect the user's position.
        listCategoryAndMerchantCountsProtocol.setParam(industryId, categoryId,cityId, cityCode, districtId, location.getLatitude(), location.getLontitude());
        listCategoryAndMerchantCountsProtocol.execute();
    }

    /**
     * Needs a non-null industryDataList and a position within it. Marks only that industry as
     * selected, records its id and name, and fetches its categories. categoryId keeps its current
     * value and goes out with that request.
     */
    private void loadCategoryFromIndstryCheck(int position) {
        IndustryData industryData = industryDataList.get(position);
        industryId = industryData.getId() + "";
        currentIndustryName = industryData.getName();
        for (int i = 0; i < industryDataList.size(); i++) {
            IndustryData temp = industryDataList.get(i);
            if (position == i) {
                temp.setSelect(true);
            } else {
                temp.setSelect(false);
            }
        }
        industryAdapter.notifyDataSetChanged();
        loadCategory();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the map screen started with request code 1 returns result code 0, this screen
        // closes as well.
        if (requestCode == 1 && resultCode == 0) {
            finish();
        }
    }
}
