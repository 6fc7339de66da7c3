/*
 * Manages a case-collection toggle on an ImageView whose tag holds the current Boolean collected
 * state. For a logged-out user, check only wires a click that leads to phone login. Otherwise it
 * queries the server, stores the answer in the tag, shows the matching icon and wires a click that
 * calls collection. collection sends the opposite of the tag (0 to remove, 1 to add); on success
 * it flips the tag and icon and posts a CaseOperateEvent with code 1 or 2. The view is unclickable
 * during a request and becomes clickable again on success or failure.
 */
package com.ixvitor.ui.cases.delegate;

import alsj.com.EhomeCompany.R;

import android.view.View;
import android.widget.ImageView;

import com.ixvitor.event.CaseOperateEvent;
import com.ixvitor.protocol.collection.cases.CheckCollectionPrptocol;
import com.ixvitor.protocol.collection.cases.CollectionProtocol;
import com.ixvitor.utils.GlobalUser;
import com.ixvitor.utils.SkipHelpUtils;
import com.ixvitor.utils.UmengApptrackUtils;
import com.library.procotol.ProtocolErrorType;
import com.library.utils.ToastUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class CaseFollowDelegate {

    /**
     * unselect and select are the drawable ids for not collected and collected; name is used only
     * for analytics on collect. While logged in, this method sets no listener until the query
     * succeeds.
     */
    public static void check(final int id, final String name, final ImageView imageView, final int unselect, final int select){
        if(!GlobalUser.isLogin()){
            imageView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    ToastUtils.showToast(R.string.login_false);
                    SkipHelpUtils.go2LoginPhone(imageView.getContext());
                }
            });
        }else{
            CheckCollectionPrptocol checkCollectionPrptocol = new CheckCollectionPrptocol(new CheckCollectionPrptocol.Callback() {
                @Override
                public void success(HashMap object) {
                    Boolean userCollected = (Boolean) object.get("userCollected");
                    // This tag is the state collection reads and inverts; it must be a non-null
                    // Boolean, since the if below unboxes it.
                    imageView.setTag(userCollected);
                    if(userCollected){
                        imageView.setImageResource(select);
                    }else{
                        imageView.setImageResource(unselect);
                    }
                    imageView.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            imageView.setClickable(false);
                            collection(id, name, imageView, unselect, select);
                        }
                    });
                }

                @Override
                public void fail(int errorCode, String msg, ProtocolErrorType errorType) {
                    // Errors with code -14 are not shown; on any failure the icon and the listener
                    // stay as they were.
                    if(errorCode != -14){
                        ToastUtils.showToast(msg);
                    }
                }
            });
            checkCollectionPrptocol.setParam(id);
            checkCollectionPrptocol.execute();
        }
    }

    public static void collection(final int id, final String name, final ImageView view, final int unselect, final int select){
        // Relies on the tag set by check or by the last successful toggle; a missing tag would
        // unbox null in the ternary below.
        final Boolean userCollected = (Boolean) view.getTag();
        CollectionProtocol collectionProtocol = new CollectionProtocol(new CollectionProtocol.Callback() {
            @Override
            public void success(HashMap object) {
                view.setClickable(true);

                // The state flips only after the server confirms, so a failed request leaves the
                // tag and the icon at the old state.
                view.setTag(!userCollected);
                if(!userCollected){
                    ToastUtils.showToast("收藏成功");
                    UmengApptrackUtils.collectEvent(name);
                    view.setImageResource(select);
                    // Code 1 marks a collect and code 2 an uncollect of this case id, for EventBus
                    // subscribers.
                    EventBus.getDefault().post(new CaseOperateEvent(1, id));
                }else{
                    ToastUtils.showToast("取消收藏");
                    view.setImageResource(unselect);
                    EventBus.getDefault().post(new CaseOperateEvent(2, id));
                }
            }

            @Override
            public void fail(int errorCode, String msg, ProtocolErrorType errorType) {
                ToastUtils.showToast(msg);
                view.setClickable(true);
            }
        });
        // Sends the wanted new state: 0 when already collected, 1 otherwise.
        collectionProtocol.setParam(id, userCollected ? 0 : 1);
        collectionProtocol.execute();
    }
}
