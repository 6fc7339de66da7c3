/*
 * Acts as the app-wide RongIM callback object: one instance registers itself as the user, group
 * and group-member provider and as the connection-status listener. User lookups resolve in three
 * tiers: the fixed customer-service id, the logged-in user from GlobalUser, and then the LitePal
 * IMUser table. A miss in that table starts a server request and returns null at once. When that
 * request succeeds, the row is saved and RongIM's user cache is refreshed, so the next lookup hits
 * the table. Being kicked offline by another client is turned into a LoginEvent on EventBus. init
 * must run before getInstance, and before RongIM calls any provider method.
 */
package com.ixvitor.ui.rongcloud;

import alsj.com.EhomeCompany.R;

import android.content.Context;
import android.net.Uri;

import com.ixvitor.bean.IMUser;
import com.ixvitor.bean.IMUserList;
import com.ixvitor.protocol.user.GetUserByListProtocol;
import com.ixvitor.ui.rongcloud.utils.RongIMConst;
import com.ixvitor.utils.GlobalUser;
import com.library.login.LoginEvent;
import com.library.procotol.ProtocolErrorType;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

public class SealAppContext implements RongIM.UserInfoProvider, RongIM.GroupInfoProvider, RongIM.GroupUserInfoProvider,
        RongIMClient.ConnectionStatusListener, RongIM.IGroupMembersProvider {

    final public static String UPDATE_RED_DOT = "update_red_dot";
    final public static String UPDATE_FRIEND = "update_friend";
    final public static String UPDATE_GROUP_NAME = "update_group_name";
    final public static String UPDATE_GROUP_MEMBER = "update_group_member";
    final public static String GROUP_DISMISS = "group_dismiss";
    private static final int CLICK_CONVERSATION_USER_PORTRAIT = 1;
    /**
     * Holds the single instance created by init; it stays null until init has run.
     */
    private static SealAppContext mRongCloudInstance;
    private Context mContext;
    private static final String TAG = "SealAppContext";

    public SealAppContext(Context context) {
        mContext = context;
        initListener();
    }

    public static void init(Context context) {
        if (mRongCloudInstance == null) {
            synchronized (SealAppContext.class) {
                if (mRongCloudInstance == null) {
                    // The constructor registers the listeners, so the double null check ensures
                    // RongIM receives these providers only once, even if init is called from
                    // several threads.
                    mRongCloudInstance = new SealAppContext(context);
                }
            }
        }
    }

    public static SealAppContext getInstance() {

        // Returns null if init has not been called yet.
        return mRongCloudInstance;
    }

    public Context getContext() {
        return mContext;
    }

    private void initListener() {

        RongIM.setConnectionStatusListener(this);
        // The second argument tells RongIM not to keep its own persistent copy of user info, so it
        // asks this provider again.
        RongIM.setUserInfoProvider(this, false);//设置用户信息提供者。

        // Unlike user info, group info is flagged to be cached by RongIM.
        RongIM.setGroupInfoProvider(this, true);//设置群组信息的提供者
        RongIM.getInstance().enableNewComingMessageIcon(true);//显示新消息提醒
        RongIM.getInstance().enableUnreadMessageIcon(true);//显示未读消息数目
        RongIM.getInstance().setGroupMembersProvider(this);
    }
    //获取群组信息
    @Override
    public Group getGroupInfo(String groupId) {
        return null;
    }

    //群组成员
    @Override
    public GroupUserInfo getGroupUserInfo(String groupId, String userId) {
        return null;
    }

    @Override
    public void getGroupMembers(String groupId, RongIM.IGroupMemberCallback callback) {
    }

    @Override
    public UserInfo getUserInfo(String userId) {

        UserInfo newUser = null;

        // Reads GlobalUser on every call, so a logged-in user is assumed to exist whenever RongIM
        // asks for user info.
        String currentID = String.valueOf(GlobalUser.getUserInfo().getId());

        if (userId.equals(RongIMConst.RCIM_CUSTOMER_ID)) {//客服
            newUser = new UserInfo(userId, mContext.getString(R.string.rc_sevice_name), null);
        } else if (userId.equals(currentID)) {//当前登陆用户
            newUser = new UserInfo(userId, GlobalUser.getUserInfo().getNickname(), Uri.parse(GlobalUser.getUserInfo().getAvatar()));
        } else {

            // Looks up the user in the local LitePal table by the userid column, taking the first
            // match if there are duplicates.
            IMUser user = DataSupport.where("userid=?", userId).findFirst(IMUser.class);
            // On a cache miss this call still returns null; the display is filled in later through
            // refreshUserInfoCache once the request below succeeds.
            if (user == null) {
                // 本地没有缓存时从服务器获取，成功后刷新融云的用户信息缓存
                GetUserByListProtocol getUserByListProtocol=new GetUserByListProtocol(new GetUserByListProtocol.Callback() {
                    @Override
                    public void success(IMUserList imUserList) {
                        // Only the first user in the response is used, because the request carries
                        // a single id.
                        if(imUserList!=null&&imUserList.getList().size()>0){
                            IMUser imUser=imUserList.getList().get(0);
                            // Saving the row means the next getUserInfo for this id is answered
                            // from the table without another request.
                            imUser.save();
                            RongIM.getInstance().refreshUserInfoCache(new UserInfo(imUser.getUserid(), imUser.getNickname(), Uri.parse(imUser.getAvatar())));
                        }
                    }

                    @Override
                    public void fail(int errorNo, String errorMsg, ProtocolErrorType errorType) {

                    }
                });
                // The parameter is an array holding just the requested id.
                getUserByListProtocol.setParam(new String[]{userId});
                getUserByListProtocol.execute();
            }else{
                newUser = new UserInfo(user.getUserid(), user.getNickname(), Uri.parse(user.getAvatar()));
            }
        }
        return newUser;
    }

    @Override
    public void onChanged(ConnectionStatus connectionStatus) {

        // Only this status is acted on; other status changes are ignored.
        if (connectionStatus == ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT) {//用户账户在其他设备登录，本机会被踢掉线
            EventBus.getDefault().post(new LoginEvent(LoginEvent.LOGOUT_OFFLINE));
        }
    }

}
