/*
 * Shows and toggles whether the logged-in user follows an item, on a TextView (label plus left
 * drawable) or an ImageView (icon). checkFollow asks the server for the state, stores it as the
 * view's tag and only then installs the click handler. collection reads that tag, sends the
 * opposite request, flips the tag on success and posts an event for other screens. The view tag is
 * the state shared by both methods, so collection depends on checkFollow having set it first.
 */
package com.ixvitor.ui.designer.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvitor.event.GoToEvent;
import com.ixvitor.protocol.follow.designer.CheckFollowProtocol;
import com.ixvitor.protocol.follow.designer.FollowProtocol;
import com.ixvitor.utils.GlobalUser;
import com.ixvitor.utils.SkipHelpUtils;
import com.library.procotol.ProtocolErrorType;
import com.library.utils.ToastUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 关注代理
 */

public class FollowDelegate {

    /**
     * 默认UI 检测是否已关注
     * @param id
     * @param view
     * @param unSelect
     * @param select
     */
    public static void checkFollow(final int id, final View view, final int unSelect, final int select){
        // A logged-out user gets a click that opens phone login, and no server check runs, so the
        // view keeps its layout's look.
        if (!GlobalUser.isLogin()){
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SkipHelpUtils.go2LoginPhone(view.getContext());
                }
            });
            return;
        }
        CheckFollowProtocol protocol = new CheckFollowProtocol(new CheckFollowProtocol.Callback() {
            @Override
            public void success(HashMap result) {
                if (view == null) return;
                // The response key "userFollowed" holds the Boolean state; showMsg is false below,
                // so loading the state never shows a toast.
                Boolean isCheck = (Boolean) result.get("userFollowed");
                // 设置tag，同时更新UI
                view.setTag(isCheck);
                setViewState(view, false, isCheck, unSelect, select);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 关注或取消关注操作
                        view.setClickable(false);
                        collection(id, view, unSelect, select);
                    }
                });
            }

            @Override
            public void fail(int errorCode, String serviceMsg, ProtocolErrorType type) {
                // Error code -14 is not toasted; every other failure shows the server message.
                if (errorCode != -14){
                    ToastUtils.showToast(serviceMsg);
                }
            }
        });

        protocol.setParam(id);
        protocol.execute();
    }

    public static void collection(final int id, final View view, final int unSelect, final int select) {
        // UI处理-更新当前UI以及发送事件到其它页面
        final Boolean isFollowed = (Boolean) view.getTag();// 获取tag关注状态

        FollowProtocol protocol = new FollowProtocol(new FollowProtocol.Callback() {
            @Override
            public void success(HashMap result) {
                view.setClickable(true);
                // Example: a tag of true sends 0, and on success the tag becomes false and the
                // view switches to the unfollowed look.
                view.setTag(!isFollowed);
                setViewState(view, true, !isFollowed,unSelect,select);

                // Event 10009 is posted after a follow succeeds and 10010 after an unfollow
                // succeeds.
                if (!isFollowed){
                    EventBus.getDefault().post(new GoToEvent(10009));
                }else {
                    EventBus.getDefault().post(new GoToEvent(10010));
                }
            }

            @Override
            public void fail(int errorCode, String serviceMsg, ProtocolErrorType type) {
                ToastUtils.showToast(serviceMsg);
                view.setClickable(true);

            }
        });

        // The second parameter is 0 when the item is currently followed and 1 when it is not.
        protocol.setParam(id,isFollowed ? 0 : 1);
        protocol.execute();

    }

    /**
     * showMsg affects only ImageViews; a TextView shows the state through its text. Drawables go
     * on the left side only. A view that is neither type is left unchanged.
     */
    private static void setViewState(View view, boolean showMsg,boolean isCollected,int unSelect,int select){
        if (isCollected){
            if (view instanceof TextView){
                ((TextView)view).setText("已关注");
                ((TextView)view).setCompoundDrawablesWithIntrinsicBounds(select,0,0,0);
            }else if (view instanceof ImageView){
                if (showMsg){
                    ToastUtils.showToast("已关注");
                }
                ((ImageView)view).setImageResource(select);
            }
        }else {


            if (view instanceof TextView){
                ((TextView)view).setText("关注");
                ((TextView)view).setCompoundDrawablesWithIntrinsicBounds(unSelect,0,0,0);
            }else if (view instanceof ImageView){
                if (showMsg){
                    ToastUtils.showToast("取消关注");
                }
                ((ImageView)view).setImageResource(unSelect);
            }
        }
    }

}
