/*
 * Runs the personal-profile screen: it shows the logged-in user's details from GlobalUser each
 * time it resumes and lets each field be changed. Most edits update the label first and then send
 * the change through the shared updateUserInfoProtocol. On success, setUserInfo saves the returned
 * user to GlobalUser together with the area names the screen currently holds. An avatar change
 * flows from the picker result through QiNiuUploadUtil.upload, then an UploadFileEvent, then
 * loadSuccess, and ends in a profile update; area choices arrive as an AreaEvent. WeChat binding
 * is tracked in openAuthPlatfromMap, which the open-auth list request fills at start and the bind
 * and unbind calls keep in step.
 */
package com.ixvitor.ui.me;

import alsj.com.EhomeCompany.R;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvitor.base.BaseUIActivity;
import com.ixvitor.bean.Area;
import com.ixvitor.bean.OpenAuth;
import com.ixvitor.bean.OpenAuthListResult;
import com.ixvitor.bean.OpenAuthResult;
import com.ixvitor.bean.UserInfo;
import com.ixvitor.bean.UserInfoData;
import com.ixvitor.event.AreaEvent;
import com.ixvitor.event.UploadFileEvent;
import com.ixvitor.protocol.user.OpenAuthBindProtocol;
import com.ixvitor.protocol.user.OpenAuthListProtocol;
import com.ixvitor.protocol.user.OpenAuthUnBindProtocol;
import com.ixvitor.protocol.user.UpdateUserInfoProtocol;
import com.ixvitor.ui.comm.delagate.AreaDelegate;
import com.ixvitor.ui.user.SettingPasswordActivity;
import com.ixvitor.utils.DialogUtils;
import com.ixvitor.utils.GlobalUser;
import com.ixvitor.utils.QiNiuUploadUtil;
import com.ixvitor.utils.SkipHelpUtils;
import com.ixvitor.utils.UploadUtils;
import com.ixvitor.utils.ViewHelpUtils;
import com.ixvitor.utils.WeChatUtils;
import com.ixvitor.widget.CircleImageView;
import com.library.procotol.ProtocolErrorType;
import com.library.utils.StringUtil;
import com.library.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Function:个人资料
 */
public class PersonalDetailsActivity extends BaseUIActivity {
    @ViewInject(R.id.imgv_user_logo)//头像
    private CircleImageView imgLogo;
    @ViewInject(R.id.txt_userid)//易客多号
    private TextView txtUserid;
    @ViewInject(R.id.txt_name)//姓名
    private TextView txtUsername;
    @ViewInject(R.id.txt_nickname)//昵称
    private TextView txtNickName;
    @ViewInject(R.id.txt_sex)//性别
    private TextView txtSex;
    @ViewInject(R.id.txt_setting_phone)//手机号码
    private TextView txtPhone;
    @ViewInject(R.id.txt_area)//地区
    private TextView txtArea;
    @ViewInject(R.id.txt_age)//年龄
    private TextView txtAge;

    @ViewInject(R.id.txt_setting_wechat)//微信
    private TextView txtWechat;
    @ViewInject(R.id.llyt_setting_pwd)//密码
    private LinearLayout llytSettingPwd;
    @ViewInject(R.id.txt_progress)//进度
    private TextView txtProgress;

    //头像地址
    private String photoUrl = "";
    //修改个人资料
    private UpdateUserInfoProtocol updateUserInfoProtocol;
    //省市区
    private String provinceName, cityName, districtName;
    /**
     * Created once in initActivity; the area row opens its dialog with showDialog.
     */
    private AreaDelegate areaDelegate;
    //开放平台列表
    private OpenAuthListProtocol openAuthListProtocol;
    //换绑手机号请求码
    private final int REQUSET_CODE_CHANGE_BIND_PHONE = 11;

    //第三方
    private Map<Integer, OpenAuth> openAuthPlatfromMap = new HashMap<>();

    @Override
    public int getResource() {
        return R.layout.activity_personal_details;
    }

    @Override
    public void initActivity() {
        setPaddingView(false);
        showActionBar();
        setTitle(R.string.title_personal_details);


        areaDelegate = new AreaDelegate(this);

        // initProtocol must run before any click or event handler touches updateUserInfoProtocol,
        // because they all call it without a null check. initOpenAuthList fetches the bindings
        // once per creation, not on each resume.
        initProtocol();
        initOpenAuthList();
    }

    @Override
    protected void onResume() {
        super.onResume();

        //基本信息
        if (GlobalUser.getUserInfo() != null) {
            // Every field is reloaded from GlobalUser on each resume, so values saved on another
            // screen appear when the user comes back.
            txtUserid.setText(GlobalUser.getUserInfo().getAlsjIdentity());
            txtUsername.setText(GlobalUser.getUserInfo().getName());
            txtNickName.setText(GlobalUser.getUserInfo().getNickname());
            txtSex.setText(ViewHelpUtils.getSex(GlobalUser.getUserInfo().getSex()));
            txtPhone.setText(GlobalUser.getUserInfo().getPhone());
            // An age of "0" is treated as unset and shown blank.
            if ("0".equals(GlobalUser.getUserInfo().getAge()))
                txtAge.setText("");
            else txtAge.setText(GlobalUser.getUserInfo().getAge());

            provinceName = GlobalUser.getUserInfo().getProvince();
            cityName = GlobalUser.getUserInfo().getCity();
            districtName = GlobalUser.getUserInfo().getDistrict();
            // Only the non-empty parts are joined, with no separator: province "A", an empty city
            // and district "B" give "AB". The names stay in fields because the AreaEvent handler
            // and setUserInfo reuse them.
            StringBuffer stringBuffer = new StringBuffer();
            if (!TextUtils.isEmpty(provinceName))
                stringBuffer.append(provinceName);
            if (!TextUtils.isEmpty(cityName))
                stringBuffer.append(cityName);
            if (!TextUtils.isEmpty(districtName))
                stringBuffer.append(districtName);
            txtArea.setText(stringBuffer.toString());

            photoUrl = GlobalUser.getUserInfo().getAvatar();
            imgLogo.loadImage(photoUrl, R.mipmap.placeholder_user_big);
        }
        // Once a name exists, its row loses its compound drawables, and the txt_name case below
        // opens the editor only while the name is empty, so the name can be set from here only
        // once.
        if (!TextUtils.isEmpty(txtUsername.getText())) {
            txtUsername.setCompoundDrawables(null, null, null, null);
        }
    }

    @Event(type = View.OnClickListener.class, value = {
            R.id.imgv_user_logo,//头像
            R.id.txt_update,//上传更改
            R.id.txt_area,//地区更改
            R.id.txt_age,//年龄更改
            R.id.txt_sex,//性别
            R.id.txt_nickname,//昵称
            R.id.txt_name,//姓名
            R.id.txt_setting_wechat,//第三方
            R.id.txt_setting_phone, //手机号码
            R.id.txt_setting_pwd//密码
    })
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgv_user_logo://头像
            case R.id.txt_update:
                DialogUtils.showUploadDialog(getActivity());
                break;
            case R.id.txt_sex://性别
                final String[] sexs = getResources().getStringArray(R.array.sexs);
                DialogUtils.showWheelViewDialog(this, getString(R.string.choose_sex), sexs, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The selected wheel index is read from the tag of the view passed to the
                        // listener.
                        int pos = (int) v.getTag();
                        txtSex.setText(sexs[pos]);
                        // The value sent is the wheel index plus one: the first entry of
                        // R.array.sexs is sent as 1, the second as 2.
                        updateUserInfoProtocol.setSex(pos + 1);
                        updateUserInfoProtocol.execute();
                    }
                });
                break;
            case R.id.txt_area://地区
                areaDelegate.showDialog();
                break;
            case R.id.txt_age://年龄
                final String[] ages = getResources().getStringArray(R.array.ages);
                DialogUtils.showWheelViewDialog(this, getString(R.string.choose_age), ages, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = (int) v.getTag();
                        // Unlike sex, age is sent as the chosen array string itself. The label is
                        // set before the request, and the fail callback does not restore it.
                        txtAge.setText(ages[pos]);
                        updateUserInfoProtocol.setAge(ages[pos]);
                        updateUserInfoProtocol.execute();
                    }
                });
                break;
            case R.id.txt_nickname://昵称
                // Nickname and name open the same edit screen and are told apart by the 0/1 type
                // argument and the title; the current text is passed in as the starting value.
                SkipHelpUtils.go2EditPersonalDetails(mContext, 0, "修改昵称", txtNickName.getText()
                    .toString ());
                break;

            case R.id.txt_name://姓名
                if (TextUtils.isEmpty(txtUsername.getText())) {
                    SkipHelpUtils.go2EditPersonalDetails(mContext, 1, "修改名字", txtUsername.getText().toString());
                }
                break;
            case R.id.txt_setting_wechat://微信
                //判断是否已绑定
                if (openAuthPlatfromMap.containsKey(10) && openAuthPlatfromMap.get(10) != null) {
                    DialogUtils.showConfirmDialog(PersonalDetailsActivity.this, "提示", "确定要解除微信绑定吗？", R.string.bind_cancle_bind, R.string.Cancel, Gravity.CENTER, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {//微信解绑
                            final WeChatUtils weChatUtils = WeChatUtils.getInstance();
                            weChatUtils.wechatUnbind(PersonalDetailsActivity.this, new WeChatUtils.WeChatCallback() {
                                @Override
                                public void onComplete(String token, String openId) {
                                    // The server unbind is sent only after wechatUnbind reports
                                    // completion, and the record id is read from the stored
                                    // OpenAuth at that moment.
                                    OpenAuthUnBindProtocol openAuthUnBindProtocol = new OpenAuthUnBindProtocol(new OpenAuthUnBindProtocol.Callback() {
                                        @Override
                                        public void success(HashMap object) {
                                            //移除
                                            if (openAuthPlatfromMap.containsKey(10))
                                                openAuthPlatfromMap.remove(10);

                                            //刷新页面
                                            txtWechat.setText("未绑定");
                                            ToastUtils.showToast("解绑成功");
                                        }

                                        @Override
                                        public void fail(int code, String msg, ProtocolErrorType type) {
                                            ToastUtils.showToast(msg);
                                        }
                                    });
                                    openAuthUnBindProtocol.setParam(openAuthPlatfromMap.get(10).getId());
                                    openAuthUnBindProtocol.execute();
                                }

                                @Override
                                public void onError() {
                                    ToastUtils.showToast("解绑微信失败!");
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        }
                    }, null);

                } else {
                    final WeChatUtils weChatUtils = WeChatUtils.getInstance();
                    // Binding needs WeChat installed locally; otherwise only a toast is shown and
                    // nothing is sent.
                    if (weChatUtils.isWeixinAvilible(this))//判断本地是否有微信
                        weChatUtils.wechatLogin(this, new WeChatUtils.WeChatCallback() {
                            @Override
                            public void onComplete(String token, String openId) {
                                //绑定微信接口调用
                                OpenAuthBindProtocol openAuthBindProtocol = new OpenAuthBindProtocol(new OpenAuthBindProtocol.Callback() {
                                    @Override
                                    public void success(OpenAuthResult object) {
                                        // Storing the server's OpenAuth under key 10 makes the
                                        // next tap take the unbind branch and gives it the record
                                        // id.
                                        openAuthPlatfromMap.put(10, object.getOpenAuth());
                                        //刷新页面
                                        txtWechat.setText("已绑定");
                                        ToastUtils.showToast("绑定成功");
                                    }

                                    @Override
                                    public void fail(int code, String msg, ProtocolErrorType type) {
                                        ToastUtils.showToast(msg);
                                    }
                                });
                                // Sends auth type 10 with the token and openId that the WeChat
                                // login returned.
                                openAuthBindProtocol.setParam(10, token, openId);
                                openAuthBindProtocol.execute();
                            }

                            @Override
                            public void onError() {
                                ToastUtils.showToast("绑定微信失败!");
                            }

                            @Override
                            public void onCancel() {
                                ToastUtils.showToast("取消绑定微信");
                            }
                        });
                    else ToastUtils.showToast("未安装微信!");
                }
                break;
            case R.id.txt_setting_phone://手机号码
                //换绑手机号
                Intent i = new Intent(context, ChangeBindPhoneActivity.class);
                // The current phone goes to the change screen; the new one comes back in
                // onActivityResult under "refresh_phone".
                i.putExtra("changeBindPhone", GlobalUser.getUserInfo().getPhone());
                startActivityForResult(i, REQUSET_CODE_CHANGE_BIND_PHONE);
                break;
            case R.id.txt_setting_pwd://密码修改
                Intent intent = new Intent(getActivity(), SettingPasswordActivity.class);
                getActivity().startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, so a cancelled phone change or image pick
        // leaves everything as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUSET_CODE_CHANGE_BIND_PHONE://换绑手机号
                    String phone = data.getStringExtra("refresh_phone");
                    // The new phone is written both into the stored user info and through
                    // GlobalUser.setPhone. initProtocol then replaces updateUserInfoProtocol with
                    // a fresh instance.
                    GlobalUser.getUserInfo().setPhone(phone);
                    GlobalUser.setPhone(phone);
                    txtPhone.setText(phone);
                    initProtocol();
                    break;
                case 31001://图片
                case 31002://相机
                    // Both request codes share one path: UploadUtils turns the result into a local
                    // file. An empty path is reported with a toast; otherwise the file is uploaded
                    // with type 1.
                    String filepath = UploadUtils.getFilePath(getActivity(), requestCode, resultCode, data);
                    if (TextUtils.isEmpty(filepath))//获取异常
                        ToastUtils.showToast(R.string.choose_bitmap_failed);
                    else
                        QiNiuUploadUtil.upload(this, 1, filepath);
                    break;

            }
        }
    }

    @Subscribe
    public void onEventMainThread(UploadFileEvent event) {
        if (event != null) {
            // Upload events: 3 shows the progress label, 4 updates it, 1 hides it and saves the
            // URL, 2 hides it and calls hideProgress.
            switch (event.what) {
                case 1://完成
                    txtProgress.setVisibility(View.GONE);
                    loadSuccess(event.args);
                    break;
                case 2://失败
                    txtProgress.setVisibility(View.GONE);
                    hideProgress();
                    break;
                case 3://开始
                    txtProgress.setVisibility(View.VISIBLE);
                    break;
                case 4://进度
                    // args must hold a Double fraction here, or the cast throws. The product is
                    // truncated, so 0.375 shows "37%".
                    int progress = (int) ((double) event.args * 100);
                    txtProgress.setText(progress + "%");
                    break;
            }
        }
    }

    /**
     * 省市数据
     */
    @Subscribe
    public void onEventMainThread(AreaEvent event) {
        if (event != null) {
            Area p = event.p;
            Area c = event.c;
            Area d = event.d;
            // A missing province keeps the previous provinceName, while a missing or empty city or
            // district is cleared to "". For example, province "X" with no city and no district
            // gives "X".
            if (p != null) {
                provinceName = p.getName();
            }

            if (c != null && !StringUtil.isEmpty(c.getName())) {
                cityName = c.getName();
            } else {
                cityName = "";
            }
            if (d != null && !StringUtil.isEmpty(d.getName())) {
                districtName = d.getName();
            } else {
                districtName = "";
            }

            txtArea.setText(provinceName + cityName + districtName);
            // The label changes before the request. The same names stay in the fields so
            // setUserInfo can copy them into the returned user.
            updateUserInfoProtocol.setArea(provinceName, cityName, districtName);
            updateUserInfoProtocol.execute();
        }
    }

    /**
     * 头像上传成功
     */
    private void loadSuccess(Object obj) {
        // A null result is ignored, which leaves the old avatar shown and sends no update.
        if (obj != null) {
            photoUrl = obj.toString();
            imgLogo.loadImage(photoUrl, R.mipmap.placeholder_user_big);
            updateUserInfoProtocol.setAvatar(photoUrl);
            updateUserInfoProtocol.execute();
        }
    }

    /**
     * 初始化网络请求
     */
    private void initProtocol() {
        //保存网络请求
        updateUserInfoProtocol = new UpdateUserInfoProtocol(new UpdateUserInfoProtocol.Callback() {
            @Override
            public void success(UserInfoData object) {
                // setUserInfo replaces the area on the returned user with the screen's fields
                // before saving it.
                setUserInfo(object.getUser());
            }

            @Override
            public void fail(int errorCode, String msg, ProtocolErrorType type) {
                ToastUtils.showToast(msg);
            }
        });
    }

    /**
     * 开放平台列表
     */
    private void initOpenAuthList() {
        openAuthListProtocol = new OpenAuthListProtocol(new OpenAuthListProtocol.Callback() {
            @Override
            public void success(OpenAuthListResult object) {
                if (object != null) {
                    boolean isBinded;
                    for (OpenAuth openAuth : object.getList()) {
                        // Any non-zero status counts as bound.
                        isBinded = openAuth.getAuthStatus() == 0 ? false : true;
                        switch (openAuth.getAuthType()) {
                            // Only auth type 10 is handled; other platforms are skipped. An
                            // unbound entry sets the label but is not stored, and no entry is ever
                            // removed from the map here.
                            case 10:
                                if (isBinded)
                                    openAuthPlatfromMap.put(10, openAuth);
                                txtWechat.setText(isBinded ? "已绑定" : "未绑定");
                                break;
                        }
                    }
                }
            }

            @Override
            public void fail(int errorCode, String msg, ProtocolErrorType type) {
                ToastUtils.showToast(msg);
            }
        });
        openAuthListProtocol.setParam();
        openAuthListProtocol.execute();

    }

    /**
     * 修改保存
     */
    private void setUserInfo(UserInfo userInfo) {
        if (userInfo != null) {
            // These fields hold the area last shown on screen, so a reply to a sex, age or avatar
            // change also saves that area.
            userInfo.setProvince(provinceName);
            userInfo.setCity(cityName);
            userInfo.setDistrict(districtName);
            GlobalUser.setUserInfo(userInfo, true);
        }
    }
}
