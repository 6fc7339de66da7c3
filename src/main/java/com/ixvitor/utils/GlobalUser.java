/*
 * Holds the signed-in user's session in static fields mirrored to preferences, plus one cached
 * UserInfo row in the local database. Setters write both copies under a shared lock, and most
 * getters fall back to preferences when the field is empty. The three login flows run a request,
 * pass a user that has a token to setUserInfo, and post a LoginEvent with code 1 on success or 2
 * on failure. cleanUser undoes the session, and the bank activation state is kept as separate
 * preference booleans.
 */
package com.ixvitor.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ixvitor.base.ALSJAppliction;
import com.ixvitor.bean.Bank;
import com.ixvitor.bean.UserInfo;
import com.ixvitor.bean.UserInfoData;
import com.ixvitor.protocol.user.UserCaptchaLoginProtocol;
import com.ixvitor.protocol.user.UserLoginProtocol;
import com.ixvitor.protocol.user.WeChatLoginProtocol;
import com.ixvitor.ui.rongcloud.utils.RongIMMamager;
import com.library.app.BaseApplication;
import com.library.login.LoginEvent;
import com.library.procotol.ProtocolErrorType;
import com.library.utils.PreferencesUtils;
import com.library.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

public class GlobalUser {

    /**
     * Monitor for the synchronized blocks below; getDeviceToken, getUserid, getRcloudToken,
     * getUserInfo and cleanUser do not take it.
     */
    private static final Object lock = String.valueOf(1);
    private static String phone = "";
    private static String token = "";
    private static String name = "";
    private static String avatar;
    private static String rcloudToken="";
    private static int userid;
    private static UserInfo userInfo;
    private static String deviceToken="";

    public static String getDeviceToken() {
        // The in-memory value wins when non-empty; otherwise the preference value is returned
        // without being cached.
        return !TextUtils.isEmpty(deviceToken)?deviceToken:PreferencesUtils.getString(BaseApplication.getContext(), "deviceToken");
    }

    public static void setDeviceToken(String deviceToken) {
        synchronized (lock) {
            GlobalUser.deviceToken = deviceToken;
            PreferencesUtils.putString(BaseApplication.getContext(), "deviceToken", deviceToken);
        }
    }

    public static int getUserid() {
        // Only a positive in-memory id is used, so the -1 set by cleanUser and the initial 0 both
        // fall through to preferences.
        return userid>0?userid: PreferencesUtils.getInt(BaseApplication.getContext(), "userid");
    }

    public static void setUserid(int  userid) {
        synchronized (lock) {
            GlobalUser.userid = userid;
            PreferencesUtils.putInt(BaseApplication.getContext(), "userid", userid);
        }
    }

    public static String getRcloudToken() {
        // Reads preferences on every call rather than the field.
        return PreferencesUtils.getString(BaseApplication.getContext(), "rcloudToken");
    }

    public static void setRcloudToken(String  uid) {
        synchronized (lock) {
            GlobalUser.rcloudToken = uid;
            PreferencesUtils.putString(BaseApplication.getContext(), "rcloudToken", uid);
        }
    }

    public static String getToken() {
        synchronized (lock) {
            // Loads the preference value into the field once; after cleanUser both are empty, so
            // each call reads preferences again until setToken runs.
            if (TextUtils.isEmpty(token)) {
                token = PreferencesUtils.getString(BaseApplication.getContext(), "token", "");
            }
            return token;
        }
    }

    public static void setToken(String token) {
        synchronized (lock) {
            GlobalUser.token = token;
            PreferencesUtils.putString(BaseApplication.getContext(), "token", token);
        }
    }

    public static boolean isLogin() {
        synchronized (lock) {
            // A session needs the token, rcloudToken and phone all non-empty; a user holding only
            // a token counts as logged out.
            return !TextUtils.isEmpty(GlobalUser.getToken())&&!TextUtils.isEmpty(GlobalUser.getRcloudToken())&&!TextUtils.isEmpty(GlobalUser.getPhone());
        }
    }

    public static String getPhone() {
        synchronized (lock) {
            if (TextUtils.isEmpty(phone)){
                String local=PreferencesUtils.getString(BaseApplication.getContext(), "phone");
                phone=local;

            }
            return phone;
        }
    }

    public static void setPhone(String phone) {
        synchronized (lock) {
            GlobalUser.phone = phone;
            PreferencesUtils.putString(BaseApplication.getContext(), "phone", phone);
        }
    }

    public static String getName() {
        synchronized (lock) {
            if (TextUtils.isEmpty(name)){
                String local=PreferencesUtils.getString(BaseApplication.getContext(), "name");
                name=local;
            }
            return name;
        }
    }

    public static void setName(String name) {
        synchronized (lock) {
            GlobalUser.name = name;
            PreferencesUtils.putString(BaseApplication.getContext(), "name", name);
        }
    }

    public static void cleanUser() {
        ((ALSJAppliction)BaseApplication.getContext()).deleteAlias(String.valueOf(getUserid()));
        // The alias above is removed using the id before it is reset here, so that call must stay
        // first. Fields, cached UserInfo rows and preferences are cleared, while deviceToken and
        // the bank flags are left as they are.
        userInfo = null;
        phone = "";
        token = "";
        avatar = "";
        name = "";
        rcloudToken = "";
        userid=-1;
        DataSupport.deleteAll(UserInfo.class);
        PreferencesUtils.remove(BaseApplication.getContext(), "name");
        PreferencesUtils.remove(BaseApplication.getContext(), "token");
        PreferencesUtils.remove(BaseApplication.getContext(), "phone");
        PreferencesUtils.remove(BaseApplication.getContext(), "avatar");
        PreferencesUtils.remove(BaseApplication.getContext(), "rcloudToken");
        PreferencesUtils.remove(BaseApplication.getContext(), "userid");
    }

    public static void setUserInfo(UserInfo userInfo,boolean isUpdate) {
        if (userInfo != null) {
            synchronized (lock) {
                // With isUpdate true the stored phone, token, rcloudToken and id are kept, so a
                // profile refresh does not overwrite the session keys.
                if(!isUpdate){
                    setPhone(userInfo.getPhone());
                    setToken(userInfo.getToken());
                    setRcloudToken(userInfo.getRcloudToken());
                    setUserid(userInfo.getId());
                }
                ((ALSJAppliction)BaseApplication.getContext()).addAlias(String.valueOf(userInfo.getId()));
                // A user object without a token takes the stored one, so the row saved below still
                // carries it.
                if(TextUtils.isEmpty(userInfo.getToken())){
                    userInfo.setToken(getToken());
                }
                GlobalUser.userInfo = userInfo;
                setName(userInfo.getNickname());
                // Deleting first keeps at most one UserInfo row, which getUserInfo reads with
                // findFirst.
                DataSupport.deleteAll(UserInfo.class);
                userInfo.save();
                RongIMMamager.connectRongIM(ALSJAppliction.getContext());
            }
        }
    }

    /**
     * 获取缓存用户信息
     */
    public static UserInfo getUserInfo() {
        // Falls back to the first stored row and caches it; returns null when there is neither a
        // cached object nor a stored row.
        if (userInfo == null) {
            userInfo = DataSupport.findFirst(UserInfo.class);
        }
        return userInfo;
    }

    public static void login(String userId, String passWord,boolean isCheck){
        // Delegates with isBackground false, which is the value the success event then carries.
        login(userId,passWord,isCheck,false);
    }

    /**
     * 登录
     */
    public static void login(String userId, String passWord,boolean isCheck,final boolean isBackground){
        UserLoginProtocol appLoginProtocol = new UserLoginProtocol(new UserLoginProtocol.Callback() {
            @Override
            public void success(UserInfoData userInfo) {
                // A missing user or an empty token is treated as failure, so only a response with
                // a token reaches setUserInfo and the success event.
                if(userInfo.getUser()==null){
                    ToastUtils.showToast("登录失败！");
                    EventBus.getDefault().post(new LoginEvent(2, null));
                }else {
                    if (TextUtils.isEmpty(userInfo.getUser().getToken())) {
                        ToastUtils.showToast("登录失败！");
                        EventBus.getDefault().post(new LoginEvent(2, null));
                    } else {
                        setUserInfo(userInfo.getUser(), false);
                        UmengApptrackUtils.loginEvent(String.valueOf(userInfo.getUser().getId()));
                        // The success event carries isBackground, while the other two login flows
                        // always pass false.
                        EventBus.getDefault().post(new LoginEvent(1, isBackground));
                    }
                }
            }

            @Override
            public void fail(int errorCode, String msg, ProtocolErrorType type) {
                // Uses a generic message when the server sends none.
                ToastUtils.showToast(TextUtils.isEmpty(msg) ? "登录失败" : msg);
                EventBus.getDefault().post(new LoginEvent(2, null));
            }
        });
        appLoginProtocol.setParam(userId, passWord);
        appLoginProtocol.execute();
    }

    public static void loginByWeChat(final Context context,final String accessToken,final  String openId){
        WeChatLoginProtocol weChatLoginProtocol = new WeChatLoginProtocol(new WeChatLoginProtocol.Callback() {
            @Override
            public void success(UserInfoData userInfo) {
                if(userInfo.getUser()==null){
                    ToastUtils.showToast("授权登录失败！");
                    EventBus.getDefault().post(new LoginEvent(2, null));
                }else {
                    if(TextUtils.isEmpty(userInfo.getUser().getToken())){
                        ToastUtils.showToast("授权登录失败！");
                        EventBus.getDefault().post(new LoginEvent(2, null));
                    }else {
                        setUserInfo(userInfo.getUser(),false);
                        UmengApptrackUtils.loginEvent(String.valueOf(userInfo.getUser().getId()));
                        EventBus.getDefault().post(new LoginEvent(1, false));
                    }
                }
            }
            @Override
            public void fail(int errorCode, String msg, ProtocolErrorType type) {
                // These two codes show a prompt and open the phone-binding screen with the same
                // accessToken and openId; every failure path, including this one, still posts the
                // failure event.
                if(errorCode==200152||errorCode==200153){
                    ToastUtils.showToast("授权登录成功，请绑定手机号码");
                    SkipHelpUtils.go2BindPhoneForOpenAuth(context,accessToken,openId,10);
                }else {
                    ToastUtils.showToast(msg);
                }
                EventBus.getDefault().post(new LoginEvent(2, null));
            }
        });
        weChatLoginProtocol.setParam(accessToken,openId);
        weChatLoginProtocol.execute();
    }

    public static void captchaLogin(String userId, String captcha){
        UserCaptchaLoginProtocol protocol = new UserCaptchaLoginProtocol(new UserCaptchaLoginProtocol.Callback() {
            @Override
            public void success(UserInfoData object) {
                // Applies the same checks and events as login, with the success event's flag fixed
                // to false.
                if(object.getUser()==null){
                    ToastUtils.showToast("登录失败！");
                    EventBus.getDefault().post(new LoginEvent(2, null));
                }else {
                    if (TextUtils.isEmpty(object.getUser().getToken())) {
                        ToastUtils.showToast("登录失败！");
                        EventBus.getDefault().post(new LoginEvent(2, null));
                    } else {
                        setUserInfo(object.getUser(), false);
                        UmengApptrackUtils.loginEvent(String.valueOf(object.getUser().getId()));
                        EventBus.getDefault().post(new LoginEvent(1, false));
                    }
                }
            }

            @Override
            public void fail(int errorCode, String msg, ProtocolErrorType type) {
                ToastUtils.showToast(TextUtils.isEmpty(msg) ? "登录失败" : msg);
                EventBus.getDefault().post(new LoginEvent(2, null));
            }
        });
        protocol.setParam(userId, captcha);
        protocol.execute();
    }

    public static void setActivate(Bank object){
        // Replaces any stored Bank rows with this one before setting the flags.
        DataSupport.deleteAll(Bank.class);
        object.save();
        // Active 2 sets isActivate and leaves isBinding unchanged; 1 clears isActivate and sets
        // isBinding; any other value clears both.
        if (object.getActive() == 2) {
            PreferencesUtils.putBoolean(ALSJAppliction.getContext(), "isActivate", true);
        } else {
            PreferencesUtils.putBoolean(ALSJAppliction.getContext(), "isActivate", false);
            if (object.getActive() == 1) {
                PreferencesUtils.putBoolean(ALSJAppliction.getContext(), "isBinding", true);
            } else {
                PreferencesUtils.putBoolean(ALSJAppliction.getContext(), "isBinding", false);
            }
        }
    }

    public static boolean isBinding() {
        return PreferencesUtils.getBoolean(ALSJAppliction.getContext(),"isBinding",false);
    }

    public static void setAlipay(String pwd) {
        PreferencesUtils.putString(ALSJAppliction.getContext(),"alipay",pwd);
    }

    public static boolean isActivate() {
        return PreferencesUtils.getBoolean(ALSJAppliction.getContext(), "isActivate", false);
    }

}
