/*
 * Shows a Baidu map of nearby merchants. Location callbacks set the current coordinates, or the
 * CityUtils city coordinates when the located city code differs. The first callback centres the
 * map, places a pushpin at currentPt and calls loadData, which sends that point to
 * ListByWebmapProtocol. On success the shared merchant list is refilled, a new pager adapter is
 * set and markers are redrawn. Pager pages and markers stay linked by index through mCurrentPos.
 * Dragging the map moves the pushpin to the screen centre, and lifting the finger queries again.
 */
package com.ixvitor.ui.shop;

import alsj.com.EhomeCompany.R;

import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.ixvitor.base.BaseUIActivity;
import com.ixvitor.bean.ListMerchantNearby;
import com.ixvitor.bean.MerchantInfo;
import com.ixvitor.protocol.merchant.nearby.ListByWebmapProtocol;
import com.ixvitor.ui.shop.adapter.MapShopPagerAdapter;
import com.ixvitor.utils.CityUtils;
import com.ixvitor.widget.WrapContentViewPager;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationConfiguration.LocationMode;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.library.procotol.ProtocolErrorType;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_map_nearby_shop)
public class MapNearbyShopActivity extends BaseUIActivity {

    @ViewInject(R.id.mapview)
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    LocationClient mLocClient;
    public MyLocationListenner myListener = new MyLocationListenner();
    private MyLocationData locData;
    /**
     * Stays true until the first location callback, which alone recentres the map and triggers the
     * first query.
     */
    private boolean isFirstLoc = true;
    /**
     * Pushpin icon used by markerPoint; recycled and nulled in onDestroy.
     */
    private BitmapDescriptor bdA = BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_pushpin);
    /**
     * Pushpin marking currentPt. It is created lazily by updateMapState and reset to null whenever
     * overlays are cleared, because BaiduMap.clear removes it from the map too.
     */
    private Marker markerPoint;
    /**
     * Merchant markers in the same order as list, so index i is the pager page, the marker's "pos"
     * extra and the list entry.
     */
    private List<Marker> markers = new ArrayList<>();
    private ListByWebmapProtocol protocol;
    /**
     * Query point for loadData. It is null until the first location callback, and later follows
     * the map centre while dragging.
     */
    private LatLng currentPt;
    /**
     * Last device fix or the city fallback; these, not currentPt, are handed to the pager adapter.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    private String mCurrentAddress = "";
    private List<MerchantInfo> list = new ArrayList<>();
    /**
     * Index of the highlighted marker and the selected page; reset to 0 on every redraw.
     */
    private int mCurrentPos = 0;
    @ViewInject(R.id.view_pager)
    private WrapContentViewPager viewPager;
    @ViewInject(R.id.imgv_location)
    private ImageView imgvLocation;
    /**
     * Screen pixel of the map target, cached by updateMapState and converted back to a LatLng
     * during drags.
     */
    private Point mCenterPoint = null;

    @Override
    public int getResource() {
        return R.layout.activity_map_nearby_shop;
    }

    @Override
    public void initActivity() {
        setPaddingView(false);
        showActionBar();
        setTitle("附近的店");

        // Title-bar list icon that returns RESULT_OK and closes the map.
        ImageView imgvList = (ImageView) LayoutInflater.from(this).inflate(R.layout.view_title_imageview, null);
        imgvList.setImageResource(R.mipmap.icon_map_list);
        imgvList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_OK);
                finish();
            }
        });
        getToolBarDelegate().addMenu(imgvList);

        // The protocol must exist before the location client starts, since the first callback
        // calls loadData.
        initProcotol();

        locationStateRxPermission();

        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        //普通地图
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(16));
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(LocationMode.NORMAL, true, null));
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);

        // 定位初始化
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // A fix is requested every 2000 ms. Later callbacks only refresh the location dot, because
        // isFirstLoc is already false.
        option.setScanSpan(2000);
        // Address lookup is needed for getAddrStr, which feeds mCurrentAddress.
        option.setIsNeedAddress(true);
        mLocClient.setLocOption(option);
        mLocClient.start();

        imgvLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MapStatus.Builder builder = new MapStatus.Builder();
                // Before the first fix currentPt is left as is, so loadData below returns without
                // querying.
                if (!isFirstLoc) {
                    currentPt = new LatLng(mCurrentLat, mCurrentLon);
                }
                // Only when the city fallback is in use does the update carry an explicit target:
                // the fallback coordinates at zoom 16. Otherwise the builder has no target.
                if (isChange) {
                    builder.target(currentPt).zoom(16);
                }
                mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(LocationMode.FOLLOWING, true, null));
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                updateMapState();
                loadData();
            }
        });

        mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                // Each move event places the pushpin at the current map centre. Release then
                // queries with that point. Nothing happens before updateMapState has cached
                // mCenterPoint.
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    if (mCenterPoint != null) {
                        currentPt = mBaiduMap.getProjection().fromScreenLocation(mCenterPoint);
                        updateMapState();
                    }
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    loadData();
                }

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Re-selecting the same page changes nothing. Moving from page 0 to page 2 gives
                // marker 0 the normal icon and marker 2 the pressed icon, and centres the map on
                // list entry 2.
                if (position != mCurrentPos) {
                    markers.get(mCurrentPos).setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_shop_narmal));
                    markers.get(position).setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_shop_press));
                    mCurrentPos = position;
                    LatLng ptCenter = new LatLng((list.get(mCurrentPos).getLatitude()), (list.get(mCurrentPos).getLongitude()));
                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(ptCenter));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    private void initProcotol() {
        protocol = new ListByWebmapProtocol(new ListByWebmapProtocol.Callback() {
            @Override
            public void success(ListMerchantNearby object) {
                // The list is refilled in place; the same instance is passed to the adapter and
                // read by addOverlay.
                list.clear();
                list.addAll(object.getList());
                MapShopPagerAdapter adapter = new MapShopPagerAdapter(mContext, list);
                // The adapter receives the device coordinates and address, not the queried point.
                adapter.setData(mCurrentLat, mCurrentLon, mCurrentAddress);
                viewPager.setAdapter(adapter);
                // Markers are rebuilt after the new adapter is set, so page 0 and the highlighted
                // first marker agree.
                addOverlay();
            }

            @Override
            public void fail(int errorCode, String msg, ProtocolErrorType type) {

            }
        });
    }

    private void loadData() {
        if (currentPt == null) {
            return;
        }
        protocol.setParam(currentPt.latitude, currentPt.longitude);
        protocol.execute();
    }

    @Override
    public void onDestroy() {
        // Overlays are cleared and the pushpin icon recycled before the map is destroyed. mMapView
        // is then nulled, which makes the location listener ignore late callbacks.
        clearOverlay();
        markerPoint = null;
        bdA.recycle();
        bdA = null;
        mLocClient.stop();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }

    public void clearOverlay() {
        // Removes every overlay including the pushpin, hence markerPoint is nulled below.
        mBaiduMap.clear();
        for (int i = 0; i < markers.size(); i++) {
            Marker marker = markers.get(i);
            markers.remove(i);
        }
        markers.clear();
        markerPoint = null;
        // Re-adds the pushpin at currentPt straight away so it survives each refresh of merchant
        // markers.
        updateMapState();
    }

    private void addOverlay() {
        clearOverlay();
        for (int i = 0; i < list.size(); i++) {
            //定义Maker坐标点
            LatLng point = new LatLng((list.get(i).getLatitude()), (list.get(i).getLongitude()));
            //构建Marker图标
            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromResource(R.mipmap.icon_map_shop_narmal);
            // The first merchant starts highlighted, matching the new adapter's first page.
            if (i == 0) {
                mCurrentPos = i;
                bitmap = BitmapDescriptorFactory
                        .fromResource(R.mipmap.icon_map_shop_press);
            }
            //构建MarkerOption，用于在地图上添加Marker
            Bundle bundle = new Bundle();
            // The "pos" extra is what the click listener uses to select the matching page.
            bundle.putSerializable(MerchantInfo.KEY, list.get(i));
            bundle.putInt("pos", i);
            MarkerOptions option = new MarkerOptions()
                    .position(point)
                    .icon(bitmap)
                    .title(list.get(i).getMerchantName())
                    .extraInfo(bundle);
            //在地图上添加Marker，并显示
            Marker marker = (Marker) mBaiduMap.addOverlay(option);
            markers.add(marker);
        }
        // Set again on each redraw, replacing the previous listener.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            /**
             * 地图 Marker 覆盖物点击事件监听函数
             * @param marker 被点击的 marker
             */
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Markers without extra info select no page. Returning true consumes the click
                // either way.
                int pos = 0;
                if (marker != null && marker.getExtraInfo() != null) {
                    pos = marker.getExtraInfo().getInt("pos");
                    viewPager.setCurrentItem(pos);
                }
                return true;
            }
        });
    }

    /**
     * Written by the location listener: true when the located city differs from the CityUtils city
     * and its coordinates are used instead.
     */
    private boolean isChange = false;

    private void updateMapState() {
        try {
            // The pushpin is created once per clear, then only moved. If currentPt and markerPoint
            // are both still null, setPosition throws; the exception is printed and mCenterPoint
            // is not refreshed.
            if (currentPt != null && markerPoint == null) {
                MarkerOptions ooA = new MarkerOptions().position(currentPt).icon(bdA);
                markerPoint = (Marker) mBaiduMap.addOverlay(ooA);
            }
            markerPoint.setPosition(currentPt);
            // Cached so drag events can map this pixel back to coordinates.
            mCenterPoint = mBaiduMap.getMapStatus().targetScreen;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null) {
                return;
            }
            // A matching city code uses the real fix and updates the location dot. A null or
            // different code switches to the stored city coordinates.
            if (location.getCityCode() != null && location.getCityCode().equals(CityUtils.getCityCode())) {
                isChange = false;
                mCurrentLat = location.getLatitude();
                mCurrentLon = location.getLongitude();
                mCurrentAddress = location.getAddrStr();
                locData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        .latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();
                mBaiduMap.setMyLocationData(locData);
                mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(
                        LocationMode.NORMAL, true, null));
            } else {
                isChange = true;
                // Stopping the client ends further callbacks, so the fallback coordinates stay in
                // place. Double.parseDouble throws on a null or non-numeric stored value.
                mLocClient.stop();
                mCurrentLat = Double.parseDouble(CityUtils.getLatitude());
                mCurrentLon = Double.parseDouble(CityUtils.getLontitude());
            }

            // Runs once: centres at zoom 16 on the fix or the fallback, places the pushpin and
            // issues the first query.
            if (isFirstLoc) {
                isFirstLoc = false;
                currentPt = new LatLng(mCurrentLat, mCurrentLon);
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(currentPt).zoom(16);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

                updateMapState();
                loadData();
            }
        }

        /**
         * Not part of the location flow; left empty.
         */
        public void onReceivePoi(BDLocation poiLocation) {
        }
    }
}
