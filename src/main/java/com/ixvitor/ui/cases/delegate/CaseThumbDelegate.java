/*
 * Drives a like toggle on a TextView that shows the numeric like count, keeping the current thumb
 * status (1 means liked) as an Integer in the view's tag. For a logged-out user, isThumb only
 * wires a click that leads to phone login. Otherwise it fetches the status and sets the liked or
 * unliked compound drawable on the left or on top. It then installs a click that disables the view
 * and calls saveOrUpdateThumb. saveOrUpdateThumb picks the status to send from the tag and the
 * count text; on success it uses the status the server returns to update the tag, count and
 * drawable and to post a CaseOperateEvent with code 3 or 4.
 */
package com.ixvitor.ui.cases.delegate;

import android.view.View;
import android.widget.TextView;

import com.ixvitor.bean.Thumb;
import com.ixvitor.event.CaseOperateEvent;
import com.ixvitor.protocol.bbsThumbCase.IsBbsCaseThumbProtocol;
import com.ixvitor.protocol.bbsThumbCase.SaveOrUpdateBbsThumbCaseProtocol;
import com.ixvitor.utils.GlobalUser;
import com.ixvitor.utils.SkipHelpUtils;
import com.library.procotol.ProtocolErrorType;
import com.library.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class CaseThumbDelegate {

    /**
     * isLeft puts the icon left of the text when true and above it when false; uncheck and checked
     * are drawable ids.
     */
    public static void isThumb(final int id, final TextView txtLikes,
                               final int uncheck, final int checked, final boolean isLeft){
        if(!GlobalUser.isLogin()){
            txtLikes.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    SkipHelpUtils.go2LoginPhone(txtLikes.getContext());
                }
            });
        }else{
            IsBbsCaseThumbProtocol isBbsCaseThumbProtocol = new IsBbsCaseThumbProtocol(new IsBbsCaseThumbProtocol.Callback() {
                @Override
                public void success(Thumb thumb) {
                    int thumbStatus = thumb.getThumbStatus();
                    // saveOrUpdateThumb branches on this tag; any status other than 1 is drawn as
                    // not liked.
                    txtLikes.setTag(thumbStatus);
                    if(thumbStatus == 1){
                        if(isLeft){
                            // The four arguments are left, top, right and bottom drawable ids, and
                            // 0 means none, so any icon on another side is cleared.
                            txtLikes.setCompoundDrawablesWithIntrinsicBounds(checked, 0, 0, 0);
                        }else{
                            txtLikes.setCompoundDrawablesWithIntrinsicBounds(0, checked, 0, 0);
                        }
                    }else{
                        if(isLeft){
                            txtLikes.setCompoundDrawablesWithIntrinsicBounds(uncheck, 0, 0, 0);
                        }else{
                            txtLikes.setCompoundDrawablesWithIntrinsicBounds(0, uncheck, 0, 0);
                        }
                    }
                    // The listener is installed only once the status is known, so the tag is
                    // always set before a click can reach saveOrUpdateThumb.
                    txtLikes.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            txtLikes.setClickable(false);
                            saveOrUpdateThumb(id, txtLikes, uncheck, checked, isLeft);
                        }
                    });
                }

                @Override
                public void fail(int errorCode, String msg, ProtocolErrorType errorType) {
                    if(errorCode != -14){
                        ToastUtils.showToast(msg);
                    }
                }
            });
            isBbsCaseThumbProtocol.setParam(id);
            isBbsCaseThumbProtocol.execute();
        }
    }

    public static void saveOrUpdateThumb(final int id, final TextView view,
                                         final int uncheck, final int checked, final boolean isLeft){
        // The tag comes from isThumb or the previous success and is unboxed by the state==1
        // comparison below.
        final Integer state = (Integer) view.getTag();
        SaveOrUpdateBbsThumbCaseProtocol saveOrUpdateBbsThumbCaseProtocol =
                new SaveOrUpdateBbsThumbCaseProtocol(new SaveOrUpdateBbsThumbCaseProtocol.Callback() {
            @Override
            public void success(Thumb thumb) {
                view.setClickable(true);
                // The direction of the count change follows the returned status, not the one that
                // was requested.
                int thumbStatus = thumb.getThumbStatus();
                view.setTag(thumbStatus);
                // The count is read back from the displayed text, so the text must be a plain
                // integer; e.g. text 12 with status 1 becomes 13, and with status 0 becomes 11.
                int count = Integer.parseInt(view.getText().toString());
                if(thumbStatus == 1){
                    ToastUtils.showToast("点赞成功");
                    view.setText(String.valueOf(count + 1));
                    if(isLeft){
                        view.setCompoundDrawablesWithIntrinsicBounds(checked, 0, 0, 0);
                    }else{
                        view.setCompoundDrawablesWithIntrinsicBounds(0, checked, 0, 0);
                    }
                    // Code 3 marks a like and code 4 an unlike of this case id, for EventBus
                    // subscribers.
                    EventBus.getDefault().post(new CaseOperateEvent(3, id));
                }else{
                    ToastUtils.showToast("取消点赞");
                    view.setText(String.valueOf(count - 1));
                    if(isLeft){
                        view.setCompoundDrawablesWithIntrinsicBounds(uncheck, 0, 0, 0);
                    }else{
                        view.setCompoundDrawablesWithIntrinsicBounds(0, uncheck, 0, 0);
                    }
                    EventBus.getDefault().post(new CaseOperateEvent(4, id));
                }
            }

            @Override
            public void fail(int errorCode, String msg, ProtocolErrorType errorType) {
                ToastUtils.showToast(msg);
                view.setClickable(true);
            }
        });
        // Traces: tag 1 with text 5 sends 0 (unlike), tag 1 with text 0 sends 1 (like), and any
        // other tag sends 1.
        if(state==1){
            if("0".equalsIgnoreCase(view.getText().toString())){
                saveOrUpdateBbsThumbCaseProtocol.setParam(id, 1);//1点赞
            }else{
                saveOrUpdateBbsThumbCaseProtocol.setParam(id, 0);//0取消点赞
            }
        }else{
            saveOrUpdateBbsThumbCaseProtocol.setParam(id, 1);
        }
        saveOrUpdateBbsThumbCaseProtocol.execute();
    }
}
