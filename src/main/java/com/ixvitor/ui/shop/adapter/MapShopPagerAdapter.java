/*
 * Pages merchant cards, each inflated in `instantiateItem` and filled by `bind`. The merchant list
 * passed in is kept by reference, so the caller's list and the add and clear methods change the
 * same data. After such changes the caller must call `notifyDataSetChanged`, because these methods
 * do not. `setData` stores the user's location and address, which are read only when the
 * navigation button is tapped; until it is called they are 0, 0 and null.
 */
package com.ixvitor.ui.shop.adapter;

import alsj.com.EhomeCompany.R;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvitor.bean.MerchantBanner;
import com.ixvitor.bean.MerchantInfo;
import com.ixvitor.utils.DialogUtils;
import com.ixvitor.utils.SkipHelpUtils;
import com.ixvitor.utils.ViewHelpUtils;
import com.library.utils.ImageLoaderOptions;
import com.library.widget.AppImageView;

import java.util.Arrays;
import java.util.List;

import me.next.tagview.TagCloudView;

/**
 * 地图
 */
public class MapShopPagerAdapter extends PagerAdapter  {
    /**
     * Cast to `Activity` when the navigation dialog opens, so it must be an Activity.
     */
    private Context context;
    private List<MerchantInfo> mData;
    private double mCurrentLat;
    private double mCurrentLon;
    private String mCurrentAddress;

    public MapShopPagerAdapter(Context context, List<MerchantInfo> mData) {
        this.context = context;
        this.mData=mData;
    }

    public void addCardItem(MerchantInfo item) {
        mData.add(item);
    }

    public void addAllCardItem(List<MerchantInfo>  items) {
        mData.addAll(items);
    }

    public void clear(){
        if(mData!=null)
        mData.clear();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    /**
     * The page key returned by `instantiateItem` is the view itself, so the match is by identity.
     */
    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view== o;
    }

    /**
     * Inflates a card and adds it to the container before binding, and returns the view as the
     * page key.
     */
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.item_map_nearby_shop, container, false);

        container.addView(view);
        bind(mData.get(position), view);
        return view;
    }

    /**
     * Removes the view returned for this page, which is the same view that was added.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Fills a card with name, address, logo, distance and business-scope tags, then a sales
     * section. The first banner title is shown with the total count. For example, 3 banners show
     * "3", the first title, and 2 extra rows that a tap on the first row shows or hides.
     */
    private void bind(final MerchantInfo item, View view) {
        TextView tv_address = view.findViewById(R.id.txt_name);
        TextView txt_detail_address = (TextView) view.findViewById(R.id.txt_address);
        tv_address.setText(item.getMerchantName());
        txt_detail_address.setText(item.getAddress());
        AppImageView appImageView=(AppImageView)view.findViewById(R.id.imgv_logo);
        appImageView.loadImage(item.getLogo(), ImageLoaderOptions.getRoundCornerOptions());
        TextView txt_distance = (TextView) view.findViewById(R.id.txt_distance);
        txt_distance.setText(ViewHelpUtils.getDistance(item.getDistance()));
        TagCloudView tagCloudView=(TagCloudView) view.findViewById(R.id.tag_cloud_view);
        // `Arrays.asList` turns the business-scope values into the tag list.
        tagCloudView.setTags(Arrays.asList(item.getBizScope()));
        final RelativeLayout rlytSales= view.findViewById(R.id.rlyt_sales);
        TextView txtSaleCount=view.findViewById(R.id.txt_saleCount);
        TextView txtSales=view.findViewById(R.id.txt_sales);
        final LinearLayout llyt_sales_more = (LinearLayout) view.findViewById(R.id.llyt_sales_more);
        final RelativeLayout rlyt_sales_one = (RelativeLayout) view.findViewById(R.id.rlyt_sales_one);
        if (item.getMerchantBannerList() != null && item.getMerchantBannerList().size() > 0) {
            rlytSales.setVisibility(View.VISIBLE);
            txtSaleCount.setText("" + item.getMerchantBannerList().size());
            txtSales.setText(item.getMerchantBannerList().get(0).getTitle());
            // Extra rows start at index 1, because index 0 is already shown in the summary row.
            // The container is cleared first so rows are not added twice.
            if (item.getMerchantBannerList().size() > 1) {
                llyt_sales_more.removeAllViews();
                for (int i = 1; i < item.getMerchantBannerList().size(); i++) {
                    View v = LayoutInflater.from(context).inflate(R.layout.view_sales_text, null, false);
                    TextView txt=  v.findViewById(R.id.txt_sales);
                    txt.setText(item.getMerchantBannerList().get(i).getTitle());
                    llyt_sales_more.addView(v);
                }
                rlyt_sales_one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (llyt_sales_more.getVisibility() == View.VISIBLE) {
                            llyt_sales_more.setVisibility(View.GONE);
                        } else {
                            llyt_sales_more.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        } else {
            // Merchants without banners hide the whole sales section.
            rlytSales.setVisibility(View.GONE);
        }
        // Opens navigation from the stored current location and address to the merchant's
        // coordinates and address.
        view.findViewById(R.id.txt_navshop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showMapNaviDialog((Activity) context, mCurrentLat, mCurrentLon, item.getLatitude(), item.getLongitude(), mCurrentAddress, item.getAddress());
            }
        });

        view.findViewById(R.id.txt_goshop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SkipHelpUtils.go2ShopHome(context, item);
            }
        });

    }


    /**
     * Stores the origin that the navigation dialog uses.
     */
    public void setData(double mCurrentLat, double mCurrentLon, String mCurrentAddress) {
        this.mCurrentLat = mCurrentLat;
        this.mCurrentLon = mCurrentLon;
        this.mCurrentAddress = mCurrentAddress;
    }

}
