/*
 * Drives a favourite toggle icon for an article. When logged out, checkCollection only sends taps
 * to the login screen; when logged in, it asks the server whether the article is collected, stores
 * the answer as a Boolean tag on the view, shows the matching icon and routes taps to collection.
 * collection reads that tag, asks the server to set the opposite state and, on success, flips the
 * tag and icon. The tag is the shared state between the two, so collection must only run after
 * checkCollection or a previous success has set it.
 */
package com.ixvitor.ui.article.delegate;

import android.view.View;
import android.widget.ImageView;

import com.ixvitor.protocol.collection.article.CheckCollectionPrptocol;
import com.ixvitor.protocol.collection.article.CollectionProtocol;
import com.ixvitor.utils.GlobalUser;
import com.ixvitor.utils.SkipHelpUtils;
import com.ixvitor.utils.UmengApptrackUtils;
import com.library.procotol.ProtocolErrorType;
import com.library.utils.ToastUtils;

import java.util.HashMap;

public class CollectionDelegate {
    /**
     * unselect and select are the image resources for the not-collected and collected states.
     */
    public static void checkCollection(final int id, final String title, final ImageView view, final int unselect, final int select) {
        if (!GlobalUser.isLogin()) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SkipHelpUtils.go2LoginPhone(view.getContext());
                }
            });
        } else {
            CheckCollectionPrptocol checkCollectionPrptocol = new CheckCollectionPrptocol(new CheckCollectionPrptocol.Callback() {
                @Override
                public void success(HashMap object) {
                    Boolean userCollected = (Boolean) object.get("userCollected");
                    // This tag is the state that collection later reads and flips.
                    view.setTag(userCollected);
                    if (userCollected) {
                        view.setImageResource(select);
                    } else {
                        view.setImageResource(unselect);
                    }
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clicks stay off until the request answers, so a second tap cannot
                            // send a second request; both callbacks in collection turn them back
                            // on.
                            view.setClickable(false);
                            collection(id, title, view, unselect, select);
                        }
                    });
                }

                @Override
                public void fail(int errorCode, String msg, ProtocolErrorType type) {
                    // Error code -14 produces no toast; any other failure shows the message. On
                    // failure no listener is set here, so the view keeps whatever listener it had.
                    if (errorCode != -14) {
                        ToastUtils.showToast(msg);
                    }
                }
            });
            checkCollectionPrptocol.setParam(id);
            checkCollectionPrptocol.execute();
        }
    }

    public static void collection( int id, final String title, final ImageView view, final int unselect, final int select) {
        // Read once at tap time; the callbacks use this captured value, not the tag, to decide the
        // new state.
        final Boolean userCollected = (Boolean) view.getTag();
        CollectionProtocol collectionProtocol = new CollectionProtocol(new CollectionProtocol.Callback() {
            @Override
            public void success(HashMap object) {
                view.setClickable(true);
                // Flipping the tag makes the next tap send the reverse request.
                view.setTag(!userCollected);
                if (!userCollected) {
                    UmengApptrackUtils.collectEvent(title);
                    ToastUtils.showToast("收藏成功");
                    view.setImageResource(select);
                } else {
                    ToastUtils.showToast("取消收藏");
                    view.setImageResource(unselect);
                }
            }

            @Override
            public void fail(int errorCode, String msg, ProtocolErrorType type) {
                // A failure leaves the tag and icon unchanged, so tapping again repeats the same
                // request.
                ToastUtils.showToast(msg);
                view.setClickable(true);
            }
        });
        // A collected article (true) sends 0 to remove it; a not-collected one (false) sends 1 to
        // add it.
        collectionProtocol.setParam(id, userCollected ? 0 : 1);
        collectionProtocol.execute();
    }
}
