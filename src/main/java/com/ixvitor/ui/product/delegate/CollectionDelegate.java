/*
 * Drives a favourite toggle for a goods or topic id. checkCollection asks the server whether the
 * logged-in user has collected the id, stores the answer as the view's Boolean tag, sets the
 * matching icon and wires a click that calls collection; logged-out users are sent to phone login
 * on click instead. collection reads that tag, requests the opposite state, and on success flips
 * the tag, the icon and the toast. The tag is the state the two methods share, so collection
 * depends on it having been set first.
 */
package com.ixvitor.ui.product.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvitor.protocol.collection.goods.CheckCollectionPrptocol;
import com.ixvitor.protocol.collection.goods.CollectionProtocol;
import com.ixvitor.utils.GlobalUser;
import com.ixvitor.utils.SkipHelpUtils;
import com.ixvitor.utils.UmengApptrackUtils;
import com.library.procotol.ProtocolErrorType;
import com.library.utils.ToastUtils;

import java.util.HashMap;

/**
 * 商品/专题收藏操作Delegate
 */

public class CollectionDelegate {


    public static void checkCollection(final int goodsId, final String goodsTitle, final TextView txtLikes, final int unselect, final int select) {
        if (GlobalUser.isLogin()) {
            CheckCollectionPrptocol prptocol = new CheckCollectionPrptocol(new CheckCollectionPrptocol.Callback() {
                @Override
                public void success(HashMap result) {
                    Boolean isCollect = (Boolean) result.get("userCollected");
                    txtLikes.setTag(isCollect);
                    if (isCollect) {
                        txtLikes.setCompoundDrawablesWithIntrinsicBounds(0, select, 0, 0);
                    } else {
                        txtLikes.setCompoundDrawablesWithIntrinsicBounds(0, unselect, 0, 0);
                    }

                    txtLikes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clicks stay disabled until collection's callback re-enables the view
                            // on success or failure, which blocks a second request while one is in
                            // flight.
                            txtLikes.setClickable(false);
                            collection(goodsId, goodsTitle, txtLikes, unselect, select);
                        }
                    });
                }

                @Override
                public void fail(int errorCode, String msg, ProtocolErrorType type) {
                    // Error code -14 is not toasted; every other failure shows the server message.
                    if (errorCode != -14) {
                        ToastUtils.showToast(msg);
                    }
                }
            });
            prptocol.setParam(goodsId);
            prptocol.execute();

        } else {
            txtLikes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SkipHelpUtils.go2LoginPhone(txtLikes.getContext());
                }
            });
        }
    }


    public static void collection(int id, final String title, final View view, final int unselect, final int select) {
        // The tag gives the direction: true means the item is currently collected, so this request
        // removes it.
        final Boolean isCollect = (Boolean) view.getTag();
        final CollectionProtocol protocol = new CollectionProtocol(new CollectionProtocol.Callback() {
            @Override
            public void success(HashMap result) {
                view.setClickable(true);
                // The branch tests the value captured before the request, so a collected item
                // (true) becomes false and gets the cancel toast and the unselect icon.
                view.setTag(!isCollect);
                if (!isCollect) {
                    ToastUtils.showToast("收藏成功");
                    UmengApptrackUtils.collectEvent(title);

                    // A TextView gets its top compound drawable swapped and an ImageView gets its
                    // image replaced; any other view type only gets the tag and the toast.
                    if (view instanceof TextView) {
                        ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(0, select, 0, 0);
                    } else if (view instanceof ImageView) {
                        ((ImageView) view).setImageResource(select);
                    }
                } else {
                    ToastUtils.showToast("取消收藏");

                    if (view instanceof TextView) {
                        ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(0, unselect, 0, 0);
                    } else if (view instanceof ImageView) {
                        ((ImageView) view).setImageResource(unselect);
                    }
                }
            }

            @Override
            public void fail(int errorCode, String msg, ProtocolErrorType type) {
                ToastUtils.showToast(msg);
                // This re-enables the view that the click handler disabled, so the user can retry.
                view.setClickable(true);
            }
        });
        // The second parameter is the target state: 1 to collect when the tag is false, 0 to
        // uncollect when it is true.
        protocol.setParam(id, isCollect ? 0 : 1);
        protocol.execute();
    }
}
