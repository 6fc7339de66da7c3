/*
 * Robolectric tests of the nearby-shop list and map, reached from the home tab's more link and the
 * list's toolbar map icon. The map tests drive BaiduMap directly: drag sets the centre and replays
 * a move and an up touch so the screen reloads shops around it, and shops picks the shop markers
 * out of the overlays. Location comes from baidu.location system properties, and the results are
 * read back from LitePal's TBLocation and from CityUtils.
 */
package com.ixvitor.messages;

import alsj.com.EhomeCompany.R;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.ixvitor.bean.MerchantInfo;
import com.ixvitor.bean.TBLocation;
import com.ixvitor.ui.MainActivity;
import com.ixvitor.ui.shop.ListNearbyShopActivity;
import com.ixvitor.ui.shop.MapNearbyShopActivity;
import com.ixvitor.ui.shop.ShopHomeActivity;
import com.ixvitor.utils.CityUtils;

import org.junit.Test;
import org.litepal.crud.DataSupport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NearbyTest extends AreaHost {

    private ListNearbyShopActivity nearbyList() {
        return nearbyList(launchApp());
    }

    private ListNearbyShopActivity nearbyList(MainActivity main) {
        // The list is reached by the 更多 > text on main.
        clickText(main, "更多 >");
        return follow(ListNearbyShopActivity.class);
    }

    private static View mapIcon(Activity screen) {
        // The map icon is the first child of the toolbar menu layout.
        return ((ViewGroup) screen.findViewById(R.id.toolbar_menu_layout)).getChildAt(0);
    }

    private MapNearbyShopActivity nearbyMap() {
        return nearbyMap(launchApp());
    }

    private MapNearbyShopActivity nearbyMap(MainActivity main) {
        ListNearbyShopActivity list = nearbyList(main);
        click(mapIcon(list));
        return follow(MapNearbyShopActivity.class);
    }

    private static BaiduMap map(Activity screen) {
        return ((MapView) screen.findViewById(R.id.mapview)).getMap();
    }

    /** The user drags the map so that this point is at its centre. */
    private void drag(BaiduMap map, double latitude, double longitude) {
        // The status change moves the centre; the move and up events sent to the screen's own
        // touch listener are what a finger drag sends, and settle runs the work they start.
        map.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(latitude, longitude)));
        map.getOnMapTouchListener().onTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 10, 0));
        map.getOnMapTouchListener().onTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        settle();
    }

    private static List<Marker> shops(BaiduMap map) {
        List<Marker> out = new ArrayList<>();
        for (Overlay overlay : map.getOverlays()) {
            // Only markers with a title are counted as shops, so untitled markers on the map are
            // left out.
            if (overlay instanceof Marker && ((Marker) overlay).getTitle() != null) {
                out.add((Marker) overlay);
            }
        }
        return out;
    }

    @Test
    public void nearbyListFiltersByAreaAndCategory() {
        ListNearbyShopActivity list = nearbyList();
        // shown joins the screen's texts with " | ", so this checks the filter labels, then
        // distance, name and address in order.
        String shown = shown(list);
        assertTrue(shown, shown.contains("全部地区 | 全部分类 | 3.7km | 美家建材城 | 广州市越秀区中山一路18号 | 6.3km | 优居灯饰"));
        click(list, R.id.llyt_area);
        later(500);
        // The area popup lists each area with its shop count; picking 天河区 drops the shop outside
        // it.
        assertEquals(Arrays.asList("全部地区", "4", "天河区", "3", "越秀区", "1", "海珠区", "0"), texts(popup()));
        clickIn(popup(), "天河区");
        shown = shown(list);
        assertTrue(shown, shown.contains("天河区 | 全部分类 | 6.3km | 优居灯饰"));
        assertFalse(shown, shown.contains("美家建材城"));

        click(list, R.id.llyt_category);
        later(500);
        // The category popup lists the industries, then 全部 and the subcategories with their
        // counts; 橱柜 leaves one shop.
        assertEquals(Arrays.asList("定制家具", "建材", "灯饰", "全部", "2", "全屋定制", "1", "橱柜", "1"), texts(popup()));
        clickIn(popup(), "橱柜");
        shown = shown(list);
        assertTrue(shown, shown.contains("天河区 | 橱柜 | 6.5km | 木之家全屋定制"));
        assertFalse(shown, shown.contains("优居灯饰"));
    }

    @Test
    public void categoryTabOpensListOfItsIndustry() {
        MainActivity main = launchApp();
        click(main, R.id.tab_category);
        // The category tab's 全部 > link opens the list already filtered to 定制家具.
        clickText(main, "全部 >");
        ListNearbyShopActivity list = follow(ListNearbyShopActivity.class);
        String shown = shown(list);
        assertTrue(shown, shown.contains("全部地区 | 定制家具 | 6.5km | 木之家全屋定制"));
        assertFalse(shown, shown.contains("美家建材城"));
    }

    @Test
    public void mapIconNeedsLocationAndMapResultDecides() {
        ListNearbyShopActivity list = nearbyList();
        // With location denied, the map icon toasts and opens the app's details settings.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        click(mapIcon(list));
        assertEquals("请开启定位权限", toast());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        // With fine location granted the map opens; a RESULT_OK from it keeps the list, a
        // RESULT_CANCELED finishes it.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        click(mapIcon(list));
        Intent map = started(MapNearbyShopActivity.class);
        shadowOf(list).receiveResult(map, Activity.RESULT_OK, null);
        assertFalse(list.isFinishing());
        shadowOf(list).receiveResult(map, Activity.RESULT_CANCELED, null);
        assertTrue(list.isFinishing());
    }

    @Test
    public void mapShowsShopsAroundItsCentre() {
        MapNearbyShopActivity screen = nearbyMap();
        BaiduMap map = map(screen);
        // The map opens at the located latitude and zoom 16, with no shops until a drag.
        assertEquals(23.129, map.getMapStatus().target.latitude, 1e-9);
        assertEquals(16f, map.getMapStatus().zoom, 0);
        assertTrue(shops(map).isEmpty());

        // Centred near 23.128, 113.327, three shops load; the first is selected with the press
        // icon and its card shows name, distance and address.
        drag(map, 23.128, 113.327);
        List<Marker> shops = shops(map);
        assertEquals(3, shops.size());
        assertEquals("优居灯饰", shops.get(0).getTitle());
        assertEquals(R.mipmap.icon_map_shop_press, shops.get(0).getIcon().getResId());
        assertTrue(shown(screen), shown(screen).contains("附近的店 | 定位 | 优居灯饰 | 245m | 广州市天河区体育西路88号"));

        ViewPager cards = screen.findViewById(R.id.view_pager);
        // Tapping the third marker moves the cards to index 2, swaps the icons of the first and
        // third markers and centres the map on the third.
        map.getOnMarkerClickListener().onMarkerClick(shops.get(2));
        settle();
        assertEquals(2, cards.getCurrentItem());
        assertEquals(R.mipmap.icon_map_shop_narmal, shops.get(0).getIcon().getResId());
        assertEquals(R.mipmap.icon_map_shop_press, shops.get(2).getIcon().getResId());
        assertEquals(shops.get(2).getPosition().latitude, map.getMapStatus().target.latitude, 1e-9);

        // The last card child is taken as the current card; its 进店看看 opens the shop whose merchant
        // name matches the third marker's title.
        clickIn(cards.getChildAt(cards.getChildCount() - 1), "进店看看");
        Intent shop = started(ShopHomeActivity.class);
        assertEquals(shops.get(2).getTitle(), ((MerchantInfo) shop.getSerializableExtra(MerchantInfo.KEY)).getMerchantName());

        // On the map screen the icon sets RESULT_OK and finishes, the result that keeps the list
        // open in the earlier test.
        click(mapIcon(screen));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void mapInAnotherCityUsesTheChosenCity() {
        MainActivity main = launchApp();
        // The properties change only after main has launched, so the map keeps the earlier centre
        // and shows no location data; the locate button recentres on longitude 113.264 rather than
        // 114.057.
        System.setProperty("baidu.location.latitude", "22.543");
        System.setProperty("baidu.location.longitude", "114.057");
        System.setProperty("baidu.location.cityCode", "340");
        MapNearbyShopActivity screen = nearbyMap(main);
        BaiduMap map = map(screen);
        assertEquals(23.129, map.getMapStatus().target.latitude, 1e-9);
        assertNull(map.getLocationData());
        drag(map, 23.128, 113.327);
        click(screen, R.id.imgv_location);
        assertEquals(113.264, map.getMapStatus().target.longitude, 1e-9);
    }

    @Test
    public void navigateToShopByMapApps() {
        MapNearbyShopActivity screen = nearbyMap();
        drag(map(screen), 23.128, 113.327);
        // Without map apps installed, 百度地图 starts nothing and the sheet closes.
        clickText(screen, "到这里去");
        assertTrue(shown(screen), shown(screen).endsWith("到这里去 | 进店看看 | 百度地图 | 取消"));
        clickText(screen, "百度地图");
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(shown(screen).contains("百度地图"));

        // With both packages installed, each choice starts an intent for its package, with the
        // origin at the located point and the destination at the selected shop.
        shadowOf(app.getPackageManager()).installPackage(packageInfo("com.baidu.BaiduMap"));
        shadowOf(app.getPackageManager()).installPackage(packageInfo("com.autonavi.minimap"));
        clickText(screen, "到这里去");
        clickText(screen, "百度地图");
        Intent baidu = shadowOf(app).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", baidu.getPackage());
        assertEquals("baidumap://map/direction?origin=23.129,113.264&destination=23.13,113.326&mode=transit", baidu.getDataString());

        clickText(screen, "到这里去");
        clickText(screen, "高德地图");
        Intent amap = shadowOf(app).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", amap.getPackage());
        assertEquals("amapuri://route/plan/?slat=23.129&slon=113.264&dlat=23.13&dlon=113.326&dname=广州市天河区体育西路88号&t=2"
                + "&sname=广东省广州市天河区天河路", amap.getDataString());

        // 取消 starts nothing and closes the sheet.
        clickText(screen, "到这里去");
        clickText(screen, "取消");
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(shown(screen).contains("高德地图"));
    }

    private static android.content.pm.PackageInfo packageInfo(String name) {
        // Builds a PackageInfo carrying just the package name for installPackage.
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = name;
        return info;
    }

    @Test
    public void locationFixIsKeptAndSentWithRequests() {
        // Launch stores the located fix in TBLocation and CityUtils; the list's distances use it,
        // and the city id becomes 2.
        launchApp();
        TBLocation stored = DataSupport.findFirst(TBLocation.class);
        assertEquals("广州市 257 23.129 113.264 广东省广州市天河区天河路", stored.getCityName() + " " + stored.getCityCode()
                + " " + stored.getLatitude() + " " + stored.getLontitude() + " " + stored.getAddr());
        assertEquals("23.129 113.264 天河区天河路", CityUtils.getLatitude() + " " + CityUtils.getLontitude() + " " + CityUtils.getAddress());
        ListNearbyShopActivity list = nearbyList();
        assertTrue(shown(list), shown(list).contains("3.7km | 美家建材城"));
        assertEquals("2", CityUtils.getCityId());
    }

    @Test
    public void failedFixKeepsTheDefaultCity() {
        // Clearing the latitude makes the fix fail: no TBLocation is stored and CityUtils keeps
        // 广州市, code 257 and its default coordinates.
        System.clearProperty("baidu.location.latitude");
        MainActivity main = launchApp();
        assertNull(DataSupport.findFirst(TBLocation.class));
        assertEquals("广州市 257 23.125212 113.32769", CityUtils.getCity() + " " + CityUtils.getCityCode()
                + " " + CityUtils.getLatitude() + " " + CityUtils.getLontitude());
        assertTrue(shown(main), shown(main).contains("广州市"));
    }
}
