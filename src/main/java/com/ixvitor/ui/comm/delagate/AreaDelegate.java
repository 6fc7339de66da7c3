/*
 * Shows a bottom dialog with three linked wheels for picking a province, city and district, all
 * read from the bundled asset "area.json". The constructor loads the JSON, flattens it into a
 * province list plus two name-keyed maps, then builds the dialog and fills the wheels for the
 * first province. Turning a wheel refreshes the wheels below it and updates the shared province,
 * city and district fields. Confirm posts an AreaEvent holding those three Area objects on the
 * default EventBus.
 */
package com.ixvitor.ui.comm.delagate;

import alsj.com.EhomeCompany.R;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.ixvitor.base.BaseUIActivity;
import com.ixvitor.bean.Area;
import com.ixvitor.event.AreaEvent;
import com.ixvitor.ui.comm.adapter.AreaWheelAdapter;
import com.library.utils.LogUtil;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AreaDelegate {
    private BaseUIActivity activity;

    private DialogPlus dialogPlus;
    private WheelView mProvince;
    private WheelView mCity;
    private WheelView mArea;

    private Button btnConfirm;
    private Button btnCancel;

    /**
     * Holds the parsed asset only until initDatas has copied it into provinceList and the maps;
     * initDatas then sets it to null.
     */
    private JSONObject mJsonObj;
    private List<Area> provinceList;

    /**
     * Maps a province name to its cities; a later province with the same name replaces the earlier
     * entry.
     */
    private Map<String, List<Area>> mCitisDatasMap = new HashMap<>();

    /**
     * Maps a city name to its districts, across all provinces, so two cities with the same name
     * share the last list stored.
     */
    private Map<String, List<Area>> mDistrictsDatasMap = new HashMap<>();

    /**
     * The current selection, written by updateCities, updateAreas and the district wheel listener,
     * and read when Confirm is clicked.
     */
    private Area province = null;
    private Area city = null;
    private Area district = null;

    /**
     * The order is required: initDatas reads mJsonObj set by initJsonData, and initDialog needs
     * provinceList for the province wheel adapter.
     */
    public AreaDelegate(BaseUIActivity activity) {
        this.activity = activity;
        initJsonData();
        initDatas();
        initDialog();
    }

    private void initDatas() {
        try {
            JSONArray jsonArray = mJsonObj.getJSONArray("province");
            provinceList = new ArrayList<Area>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonP = jsonArray.getJSONObject(i);// 每个省的json对象
                Area pArea = getArea(jsonP);
                String provinceName = pArea.getName();

                provinceList.add(pArea);

                JSONArray jsonCs = null;
                try {
                    /**
                     * Throws JSONException if the mapping doesn't exist or is
                     * not a JSONArray.
                     */
                    jsonCs = jsonP.getJSONArray("childList");
                } catch (Exception e1) {
                    // A province without a "childList" array stays in provinceList but gets no map
                    // entry, so updateCities shows a single blank Area for it.
                    continue;
                }
                List<Area> cityList = new ArrayList<Area>();
                for (int j = 0; j < jsonCs.length(); j++) {
                    JSONObject jsonCity = jsonCs.getJSONObject(j);
                    Area cArea = getArea(jsonCity);
                    cityList.add(cArea);
                    // 市的名字
                    String cityName = cArea.getName();

                    /**
                     * 获取city对应的县的列表
                     */
                    JSONArray jsonAreas = null;
                    try {
                        /**
                         * Throws JSONException if the mapping doesn't exist or
                         * is not a JSONArray.
                         */
                        jsonAreas = jsonCity.getJSONArray("childList");
                    } catch (Exception e) {
                        // This city stays in cityList but gets no district entry, so updateAreas
                        // falls back to one blank district.
                        continue;
                    }

                    List<Area> districtList = new ArrayList<Area>();

                    for (int k = 0; k < jsonAreas.length(); k++) {
                        JSONObject jsonArea = jsonAreas.getJSONObject(k);
                        Area dArea = getArea(jsonArea);
                        districtList.add(dArea);
                    }
                    // 市-县 map
                    mDistrictsDatasMap.put(cityName, districtList);
                }

                // 省-市的数据，保存到mCitisDatasMap
                mCitisDatasMap.put(provinceName, cityList);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Drops the parsed JSON tree, since every value now lives in the lists and maps.
        mJsonObj = null;
    }

    private void initJsonData() {
        try {
            StringBuffer sb = new StringBuffer();
            InputStream is = activity.getAssets().open("area.json");
            int len = -1;
            // Reads the asset in chunks the size of the stream's available byte count and decodes
            // each chunk as UTF-8 before parsing it as one JSON object.
            byte[] buf = new byte[is.available()];
            while ((len = is.read(buf)) != -1) {
                sb.append(new String(buf, 0, len, "utf-8"));
            }
            is.close();
            mJsonObj = new JSONObject(sb.toString());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * optString and optInt fill missing keys with "" and 0, so an entry without an id still yields
     * an Area.
     */
    private Area getArea(JSONObject jsonObject) {
        String name = jsonObject.optString("name");
        int cityCode = jsonObject.optInt("cityCode");
        int pid = jsonObject.optInt("pid");
        int id = jsonObject.optInt("id");
        Area area = new Area(id, name, pid, cityCode);
        return area;
    }

    private void initDialog() {
        View v = LayoutInflater.from(activity).inflate(R.layout.dialog_choose_city, null);
        mProvince = (WheelView) v.findViewById(R.id.id_province);
        mCity = (WheelView) v.findViewById(R.id.id_city);
        mArea = (WheelView) v.findViewById(R.id.id_area);

        dialogPlus =
                DialogPlus.newDialog(activity)
                        .setGravity(Gravity.BOTTOM)
                        .setContentHolder(new ViewHolder(v))
                        .setBackgroundColorResId(R.color.transparent)
                        .create();

        btnConfirm = (Button) v.findViewById(R.id.btn_confirm);
        // Confirm posts whatever province, city and district were last set by the wheel updates.
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();

                // 通知界面更新
                EventBus.getDefault().post(new AreaEvent(province, city, district));
            }
        });

        btnCancel = (Button) v.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
            }
        });

        //设置适配器
        mProvince.setViewAdapter(
                new AreaWheelAdapter(activity, provinceList));

        // 添加change事件
        mProvince.addChangingListener(changedListener);
        // 添加change事件
        mCity.addChangingListener(changedListener);
        // 添加change事件
        mArea.addChangingListener(changedListener);
        // 设置可见条目数量
        mProvince.setVisibleItems(5);
        mCity.setVisibleItems(5);
        mArea.setVisibleItems(5);
        // Fills the city and district wheels for the province at index 0 before the dialog is
        // first shown.
        updateCities();
    }

    private OnWheelChangedListener changedListener = new
            OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue,
                                      int newValue) {

                    // Cascades downward: a province change rebuilds cities and then districts, a
                    // city change rebuilds districts, and a district change only updates the
                    // district field.
                    if (wheel == mProvince) {
                        updateCities();
                    } else if (wheel == mCity) {
                        updateAreas();
                    } else if (wheel == mArea) {
                        // Looks up the district list by the current city's name and takes the row
                        // at the new wheel index.
                        district =
                                (mDistrictsDatasMap.get(city.getName())).get
                                        (newValue);
                        LogUtil.d("AreaDelegate", district.getName());
                    }
                }
            };

    /**
     * 根据当前的市，更新区WheelView的信息
     */
    private void updateAreas() {
        // Depends on province having been set by updateCities; the city wheel index selects from
        // that province's list in mCitisDatasMap.
        int pCurrent = mCity.getCurrentItem();
        List<Area> citys = mCitisDatasMap.get(province.getName());
        // A province with no map entry gets one blank Area, so index 0 still yields a city.
        if (citys == null) {
            citys = new ArrayList<Area>();
            citys.add(new Area());
        }
        if (null != citys && citys.size() > 0) {
            city = citys.get(pCurrent);
            if (null != city) {
                List<Area> areas = mDistrictsDatasMap.get(city.getName());
                if (areas == null) {
                    areas = new ArrayList<Area>();
                }

                // An empty or missing district list gets one blank Area, so the wheel always has a
                // row and district is never taken from an empty list.
                if (areas.size() == 0) {
                    areas.add(new Area());
                }
                mArea.setViewAdapter(new AreaWheelAdapter(activity,
                        areas));
                mArea.setCurrentItem(0);
                district = areas.get(0);
            }
        }
    }

    /**
     * 根据当前的省，更新市WheelView的信息
     */
    private void updateCities() {
        int pCurrent = mProvince.getCurrentItem();
        // Sets the shared province field that updateAreas reads to find the city list.
        province = provinceList.get(pCurrent);
        List<Area> cities = mCitisDatasMap.get(province.getName());
        if (cities == null) {
            cities = new ArrayList<Area>();
        }

        if (cities.size() == 0) {
            cities.add(new Area());
        }
        mCity
                .setViewAdapter(new AreaWheelAdapter
                        (
                        activity, cities));
        mCity.setCurrentItem(0);
        // Resets the city wheel to row 0 and then rebuilds districts, so district matches the
        // first city of the new province.
        updateAreas();
    }

    public void showDialog() {
        dialogPlus.show();
    }

}
