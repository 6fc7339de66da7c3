/*
 * Keeps the current city and location in preferences and refreshes the open-city table and the
 * city id from the server. Getters fall back to fixed defaults when nothing is stored, and the two
 * updateLocation overloads write a whole location at once. getCityId starts loadCityId lazily,
 * which later writes the id under the same key. Readers and writers share plain string keys,
 * including "lontitude", so the spellings must match exactly.
 */
package com.ixvitor.utils;

import com.ixvitor.base.ALSJAppliction;
import com.ixvitor.bean.AreaData;
import com.ixvitor.bean.City;
import com.ixvitor.bean.CityResult;
import com.ixvitor.bean.TBLocation;
import com.ixvitor.protocol.area.GetInfoByCityCodeProtocol;
import com.ixvitor.protocol.opencity.ListProtocol;
import com.library.procotol.ProtocolErrorType;
import com.library.utils.PreferencesUtils;
import com.library.utils.ToastUtils;

import org.litepal.crud.DataSupport;

public class CityUtils {

    public static void getOpenCity(final ListProtocol.Callback callback){
        ListProtocol protocol=new ListProtocol(new ListProtocol.Callback() {
            @Override
            public void success(CityResult object) {
                // Only a non-null list replaces the City table and reaches the callback; a null
                // list or a failed request never calls it, and a failure only shows a toast.
                if(object!=null&&object.getList()!=null){
                    DataSupport.deleteAll(City.class);
                    DataSupport.saveAll(object.getList());
                    if(callback!=null)
                        callback.success(object);
                }
            }

            @Override
            public void fail(int errorCode, String msg, ProtocolErrorType type) {
                ToastUtils.showToast(msg);
            }
        });
        protocol.execute();
    }

    public static String getLatitude() {
        return PreferencesUtils.getString(ALSJAppliction.getContext(), "latitude", "23.125212");
    }

    public static String getLontitude() {
        return PreferencesUtils.getString(ALSJAppliction.getContext(), "lontitude", "113.32769");
    }

    public static String getCity() {
        return PreferencesUtils.getString(ALSJAppliction.getContext(), "city", "广州市");
    }

    public static void setCity(String city) {
        PreferencesUtils.putString(ALSJAppliction.getContext(), "city", city);
    }

    public static String getCityCode() {
        return PreferencesUtils.getString(ALSJAppliction.getContext(), "cityCode", "257");
    }

    public static void setCityCode(String city) {
        PreferencesUtils.putString(ALSJAppliction.getContext(), "cityCode", city);
    }

    /**
     * The stored code is read before setCityCode overwrites it, so the clearing check must stay
     * first; a null code from the location also counts as a change.
     */
    public static void updateLocation(TBLocation location) {
        // This overload clears the stored cityId when the city code changes, so it is loaded again.
        if (!getCityCode().equals(location.getCityCode())) {
            PreferencesUtils.putString(ALSJAppliction.getContext(), "cityId", "");
        }
        setCity(location.getCityName());
        setCityCode(location.getCityCode());
        PreferencesUtils.putString(ALSJAppliction.getContext(), "lontitude", location.getLontitude());
        PreferencesUtils.putString(ALSJAppliction.getContext(), "latitude", location.getLatitude());
        PreferencesUtils.putString(ALSJAppliction.getContext(), "address", location.getAddr());
    }

    public static String getAddress() {
        String address = PreferencesUtils.getString(ALSJAppliction.getContext(), "address", "广州市");
        // The split only tests whether text follows the first "市". Trailing empty parts are
        // dropped, so "广州市" yields one part and is returned whole, while "广州市天河区" becomes "天河区".
        String[] list = address.split("市");
        if (list.length > 1) {
            address = address.substring(address.indexOf("市") + 1, address.length());
        }
        return address;
    }

    /**
     * The city carries its own id, so cityId is written directly instead of being cleared;
     * longitude and latitude are converted with String.valueOf to match the string getters.
     */
    public static void updateLocation(City location) {
        setCity(location.getCityName());
        setCityCode(location.getCityCode());
        setCityId(location.getCityId());
        PreferencesUtils.putString(ALSJAppliction.getContext(), "lontitude", String.valueOf(location.getLongitude()));
        PreferencesUtils.putString(ALSJAppliction.getContext(), "latitude", String.valueOf(location.getLatitude()));
        PreferencesUtils.putString(ALSJAppliction.getContext(), "address", location.getAddress());
    }

    /**
     * Writes the same defaults the getters fall back to. It clears cityId so it is loaded again,
     * and leaves address as it was.
     */
    public static void getDefaultCity() {
        PreferencesUtils.putString(ALSJAppliction.getContext(), "cityId", "");
        setCity("广州市");
        setCityCode("257");
        PreferencesUtils.putString(ALSJAppliction.getContext(), "lontitude", "113.32769");
        PreferencesUtils.putString(ALSJAppliction.getContext(), "latitude", "23.125212");
    }

    public static boolean isChange() {
        // Returns true when the flag has never been written.
        return PreferencesUtils.getBoolean(ALSJAppliction.getContext(), "isChange", true);
    }

    public static void setChange(boolean isChange) {
        PreferencesUtils.putBoolean(ALSJAppliction.getContext(), "isChange", isChange);
    }

    public static String getCityId() {
        String cityId = PreferencesUtils.getString(ALSJAppliction.getContext(), "cityId", "");
        // The remote load runs asynchronously, so this call still returns the empty string; a
        // later call returns the id once loadCityId has stored it.
        if("".equals(cityId)){
            loadCityId();
        }
        return cityId;
    }
    public static void setCityId(int cityId) {
        PreferencesUtils.putString(ALSJAppliction.getContext(), "cityId",String.valueOf(cityId));
    }

    public static void loadCityId() {
        // Looks up the current stored city code. Success writes the area id under cityId; failure
        // is ignored, leaving the id empty so the next getCityId call tries again.
        GetInfoByCityCodeProtocol infoByCityCodeProtocol=new GetInfoByCityCodeProtocol(new GetInfoByCityCodeProtocol.Callback() {
            @Override
            public void success(AreaData object) {
                PreferencesUtils.putString(ALSJAppliction.getContext(), "cityId",String.valueOf(object.getArea().getId()));
            }

            @Override
            public void fail(int errorCode, String msg, ProtocolErrorType type) {
            }
        },getCityCode());
        infoByCityCodeProtocol.execute();
    }

}
