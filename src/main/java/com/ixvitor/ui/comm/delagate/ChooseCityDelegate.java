/*
 * Shows a bottom dialog with three cascading wheels for province, city and district, loading each
 * level on demand through a protocol request or a file cache. The public loadProvince is the entry
 * point: it gets the province list from the cache or the network and then opens the dialog.
 * Turning the province wheel calls loadCity, whose result feeds initCityWheel, which then calls
 * loadDistrict for the first city, whose result feeds initDistrictWheel. These steps keep the
 * current names and codes up to date, and Confirm posts them in an AreaEvent on the default
 * EventBus.
 */
package com.ixvitor.ui.comm.delagate;

import alsj.com.EhomeCompany.R;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.ixvitor.base.BaseUIActivity;
import com.ixvitor.bean.Area;
import com.ixvitor.bean.AreaListData;
import com.ixvitor.event.AreaEvent;
import com.ixvitor.protocol.area.ListCityProtocol;
import com.ixvitor.protocol.area.ListDistrictProtocol;
import com.ixvitor.protocol.area.ListProvinceProtocol;
import com.library.procotol.ProtocolErrorType;
import com.library.utils.ToastUtils;
import com.library.utils.file.DataFileCache;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import org.greenrobot.eventbus.EventBus;

public class ChooseCityDelegate {

    private BaseUIActivity activity;


    /**
     * One cache, named "area", holds all three levels, told apart by file-name prefixes.
     */
    private DataFileCache fileCache;


    private DialogPlus dialogPlus;
    private WheelView mProvince;
    private WheelView mCity;
    private WheelView mArea;

    private Button btnConfirm;
    private Button btnCancel;


    /**
     * The Area lists for the current selection; cityList and districtList are replaced on each
     * load.
     */
    private List<Area> provinceList;
    private List<Area> cityList;
    private List<Area> districtList;


    /**
     * Display names fed to the wheel adapters. provinces is built only once, on the first dialog
     * show.
     */
    private String[] provinces;
    private String[] citys;
    private String[] districts;

    private String selectProvi;
    private String selectCity;
    private String selectArea;
    /**
     * Cache file names are the prefix plus a parent id, for example "city_" plus province id 11
     * gives "city_11". The province list uses the bare prefix.
     */
    private String cacheProvinceFileName = "province_";
    private String cacheCityFileName = "city_";
    private String cacheDistrictFileName = "district_";

    /**
     * The selection posted by Confirm. Names start empty and codes start at 0.
     */
    private String currentProvince = "";
    private String currentCity = "";
    private String currentDistrict = "";

    private int currentProvinceCode = 0;
    private int currentCityCode = 0;
    private int currentDistrictCode = 0;

    /**
     * Only builds the dialog; no data is loaded until loadProvince is called.
     */
    public ChooseCityDelegate(BaseUIActivity activity) {
        this.activity = activity;
        fileCache = new DataFileCache("area");
        initDialog();
    }

    private void initDialog() {
        View v = LayoutInflater.from(activity).inflate(R
                .layout.dialog_choose_city, null);
        mProvince = (WheelView) v.findViewById(R.id.id_province);
        mProvince.addChangingListener(provinceChangedListener);
        mCity = (WheelView) v.findViewById(R.id.id_city);
        mCity.addChangingListener(cityChangedListener);
        mArea = (WheelView) v.findViewById(R.id.id_area);
        mArea.addChangingListener(districtChangedListener);

        dialogPlus =
                DialogPlus.newDialog(activity)
                        .setGravity(Gravity.BOTTOM)
                        .setContentHolder(new ViewHolder(v))
                        .setBackgroundColorResId(R.color.transparent)
                        .create();

        btnConfirm = (Button) v.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the three names and three codes as they stand, including blank
                // placeholders when a level has no data.
                dialogPlus.dismiss();
                // 通知界面更新
                EventBus.getDefault().post(new AreaEvent(currentProvince,
                        currentCity, currentDistrict,
                        currentProvinceCode, currentCityCode, currentDistrictCode));
            }
        });

        btnCancel = (Button) v.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
            }
        });
    }

    /**
     * Private and only reached from loadProvince once provinceList is non-empty.
     */
    private void showDialog() {
        initProvinceWheel();
        dialogPlus.show();
    }

    private void initProvinceWheel() {
        try {

            //加载第一级数据（省）
            if (null != provinceList) {
                // The province adapter is set only on the first show; a later provinceList is not
                // shown unless provinces is reset.
                if (provinces == null) {
                    List<String> proList = new ArrayList<>();
                    for (Area area : provinceList) {
                        proList.add(area.getName());
                    }
                    provinces = proList.toArray(new String[proList.size()]);
                    mProvince.setViewAdapter(
                            new ArrayWheelAdapter(activity, provinces));
                }

                //城市数据默认显示为空
                mCity.setViewAdapter(
                        new ArrayWheelAdapter(activity, new String[]{""}));
                mCity.setCurrentItem(0);

                //城区数据默认显示为空
                mArea.setViewAdapter(
                        new ArrayWheelAdapter(activity, new String[]{""}));
                mArea.setCurrentItem(0);


                // Loads cities for whichever province row is current, which keeps the selection
                // made in an earlier show.
                loadCity(mProvince.getCurrentItem());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initCityWheel() {
        try {
            //加载第二级数据（市）
            if (cityList == null) {
                cityList = new ArrayList<Area>();
            }

            // An empty or missing list becomes one placeholder with id 0, so loadDistrict(0) below
            // skips the network and shows a blank district.
            if (cityList.size() <= 0) {
                cityList.add(new Area(0, ""));
            }
            List<String> cityListStr = new ArrayList<>();
            for (Area area : cityList) {
                cityListStr.add(area.getName());
            }
            citys = cityListStr.toArray(new String[cityListStr.size()]);
            mCity.setViewAdapter(
                    new ArrayWheelAdapter(activity, citys));
            mCity.setCurrentItem(0);

            loadDistrict(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initDistrictWheel() {
        try {
            //加载第三级数据（区）
            if (districtList == null) {
                districtList = new ArrayList<Area>();
            }

            if (districtList.size() <= 0) {
                districtList.add(new Area(0, ""));
            }

            List<String> districtListStr = new ArrayList<>();
            for (Area area : districtList) {
                districtListStr.add(area.getName());
            }
            districts =
                    districtListStr.toArray(new String[districtListStr.size()]);
            mArea.setViewAdapter(
                    new ArrayWheelAdapter(activity, districts));
            mArea.setCurrentItem(0);
            // The district code comes from getCityCode, while the province and city codes come
            // from getId.
            Area area = districtList.get(0);
            currentDistrict = area.getName();
            currentDistrictCode = area.getCityCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The cache is tried first. Otherwise the list is requested, and the dialog opens only when
     * the response holds at least one province.
     */
    public void loadProvince() {
        try {
            //先读取缓存
            Object obj = fileCache.openFile(cacheProvinceFileName);
            // A cached list that is empty falls through to the network request.
            if (obj != null) {
                provinceList = (List<Area>) obj;
                if (provinceList != null && provinceList.size() > 0) {
                    showDialog();
                    return;
                }
            }

            ListProvinceProtocol areaProcotol =
                    new ListProvinceProtocol(new ListProvinceProtocol
                            .Callback() {

                        @Override
                        public void success(AreaListData object) {
                            if (object != null && object.getList() != null &&
                                    object
                                            .getList().size() > 0) {
                                provinceList = object.getList();
                                showDialog();

                                fileCache.saveFile(cacheProvinceFileName,
                                        object.getList());
                            }
                        }

                        @Override
                        public void fail(int errorCode, String msg,
                                         ProtocolErrorType type) {
                            // On failure the dialog is not opened; only the message is shown.
                            ToastUtils.showToast(msg);
                        }
                    });
            areaProcotol.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void loadCity(int index) {
        try {
            //清除上次加载的列表
            if (null != cityList) {
                cityList.clear();
            }

            //加载第二级数据（市）
            Area area = provinceList.get(index);
            currentProvinceCode = area.getId();
            // A province with id 0 leaves both lower wheels as they are, and currentProvince keeps
            // its earlier name.
            if (currentProvinceCode != 0) {
                currentProvince = area.getName();

                //读取缓存文件
                Object obj =
                        fileCache.openFile(cacheCityFileName + currentProvinceCode);
                // Unlike districts, a cached city list is used even when empty; initCityWheel then
                // adds the blank placeholder.
                if (obj != null) {
                    cityList = (List<Area>) obj;
                    if (cityList != null) {
                        initCityWheel();
                        return;
                    }
                }

                final int provinceCode = currentProvinceCode;
                ListCityProtocol cityProtocol =
                        new ListCityProtocol(new ListCityProtocol.Callback() {
                            @Override
                            public void success(AreaListData object) {
                                // The callback ignores a response for a province that is no
                                // longer current and builds the cache key from the requested code.
                                if (provinceCode != currentProvinceCode) {
                                    return;
                                }
                                // A null list is handled by initCityWheel, which replaces it with
                                // a placeholder.
                                cityList = object.getList();

                                initCityWheel();

                                // 保存到缓存文件
                                fileCache.saveFile(
                                        cacheCityFileName + provinceCode,
                                        object.getList());
                            }

                            @Override
                            public void fail(int errorCode, String msg,
                                             ProtocolErrorType type) {
                                // On failure the wheel is built from the cleared list, so it shows
                                // one blank city.
                                initCityWheel();
                            }
                        });
                cityProtocol.setParam(currentProvinceCode);
                cityProtocol.execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadDistrict(int index) {
        try {
            //清除上次加载的列表
            if (null != districtList) {
                districtList.clear();
            }

            //加载第三级数据（区）
            Area area = cityList.get(index);
            currentCityCode = area.getId();
            currentCity = area.getName();
            if (currentCityCode != 0) {
                //读取缓存文件
                Object obj =
                        fileCache.openFile(cacheDistrictFileName + currentCityCode);
                if (obj != null) {
                    districtList = (List<Area>) obj;
                    // Only a non-empty cached district list is used; an empty one triggers a
                    // request.
                    if (districtList != null && districtList.size() > 0) {
                        initDistrictWheel();
                        return;
                    }
                }

                // The city id is captured so the callback can tell whether the user moved to
                // another city while the request was pending.
                final int cityCode = currentCityCode;
                ListDistrictProtocol districtProtocol =
                        new ListDistrictProtocol(new ListDistrictProtocol
                                .Callback() {
                            @Override
                            public void success(AreaListData object) {
                                // Drops a reply for a city that is no longer current, so its
                                // districts never overwrite the wheel of the newer city.
                                if (cityCode != currentCityCode) {
                                    return;
                                }
                                districtList = object.getList();
                                initDistrictWheel();

                                // 保存到缓存文件
                                fileCache.saveFile(
                                        cacheDistrictFileName + cityCode,
                                        object.getList());
                            }

                            @Override
                            public void fail(int errorCode, String msg,
                                             ProtocolErrorType type) {
                                // On failure the district wheel shows one blank row built from the
                                // cleared list.
                                initDistrictWheel();
                            }
                        });

                districtProtocol.setParam(currentCityCode);
                districtProtocol.execute();
            } else {
                // A city with id 0, such as the blank placeholder, gets a blank district without
                // any request.
                initDistrictWheel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private OnWheelChangedListener provinceChangedListener = new
            OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel,
                                      int oldValue,
                                      int newValue) {
                    // Each province wheel change starts a fresh city load for the new row.
                    loadCity(newValue);
                }
            };

    private OnWheelChangedListener cityChangedListener = new
            OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel,
                                      int oldValue,
                                      int newValue) {
                    loadDistrict(newValue);
                }
            };

    private OnWheelChangedListener districtChangedListener = new
            OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel,
                                      int oldValue,
                                      int newValue) {
                    // Reads the row from the current districtList, which always holds at least the
                    // placeholder once initDistrictWheel has run.
                    Area area = districtList.get(newValue);
                    currentDistrict = area.getName();
                    currentDistrictCode = area.getCityCode();
                }
            };
}
