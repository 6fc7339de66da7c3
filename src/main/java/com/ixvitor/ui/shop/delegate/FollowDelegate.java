/*
 * Shows and toggles whether the signed-in user follows a merchant, using one TextView or ImageView
 * as both indicator and button. For a guest, checkFollow makes a tap open login; otherwise it
 * fetches the current state, draws it, stores it as a Boolean tag and makes taps call collection.
 * collection requests the opposite of the tag and on success flips tag and icon together, keeping
 * them matched.
 */
package com.ixvitor.ui.shop.delegate;

import alsj.com.EhomeCompany.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvitor.protocol.follow.merchant.CheckFollowProtocol;
import com.ixvitor.protocol.follow.merchant.FollowProtocol;
import com.ixvitor.utils.GlobalUser;
import com.ixvitor.utils.SkipHelpUtils;
import com.library.procotol.ProtocolErrorType;
import com.library.utils.ToastUtils;

import java.util.HashMap;

public class FollowDelegate {

    public static void checkFollow(final int id, final TextView txtLikes) {
        if (!GlobalUser.isLogin()) {
            txtLikes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SkipHelpUtils.go2LoginPhone(txtLikes.getContext());
                }
            });
        } else {
            CheckFollowProtocol checkFollowProtocol = new CheckFollowProtocol(new CheckFollowProtocol.Callback() {
                @Override
                public void success(HashMap object) {
                    if (txtLikes != null) {
                        // Expects a Boolean under userFollowed; it becomes the tag collection
                        // reads as the current state.
                        Boolean userFollowed = (Boolean) object.get("userFollowed");
                        setViewState(txtLikes, userFollowed);
                        txtLikes.setTag(userFollowed);

                        txtLikes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Stays disabled until collection's callback returns, so rapid
                                // taps cannot send two toggles from one stale tag.
                                txtLikes.setClickable(false);
                                collection(id, txtLikes);
                            }
                        });
                    }
                }

                @Override
                public void fail(int errorCode, String msg, ProtocolErrorType type) {
                    // Every failure except code -14 is shown as a toast.
                    if (errorCode != -14) {
                        ToastUtils.showToast(msg);
                    }
                }
            });
            checkFollowProtocol.setParam(id);
            checkFollowProtocol.execute();
        }
    }

    /**
     * Requires the view's tag to hold the current state as a Boolean, as checkFollow sets it.
     */
    public static void collection(final int id, final View view) {
        final Boolean userCollected = (Boolean) view.getTag();
        FollowProtocol collectionProtocol = new FollowProtocol(new FollowProtocol.Callback() {
            @Override
            public void success(HashMap object) {
                view.setClickable(true);
                view.setTag(!userCollected);
                setViewState(view, !userCollected);
            }

            @Override
            public void fail(int errorCode, String msg, ProtocolErrorType type) {
                ToastUtils.showToast(msg);
                view.setClickable(true);
            }
        });
        // Sends the requested new state: tag true sends 0 and on success becomes false; tag false
        // sends 1.
        collectionProtocol.setParam(id, userCollected ? 0 : 1);
        collectionProtocol.execute();
    }

    /**
     * Views that are neither TextView nor ImageView are left unchanged.
     */
    private static void setViewState(View view, boolean userFollowed) {
        if (userFollowed) {
            if (view instanceof TextView) {
                ((TextView) view).setText("已关注");
                ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_shop_favorite, 0, 0, 0);
            } else if (view instanceof ImageView) {
                ((ImageView) view).setImageResource(R.mipmap.icon_shop_favorite);
            }
        } else {
            if (view instanceof TextView) {
                ((TextView) view).setText("关注");
                ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_shop_favorite_gray, 0, 0, 0);
            } else if (view instanceof ImageView) {
                ((ImageView) view).setImageResource(R.mipmap.icon_shop_favorite_gray);
            }
        }
    }
}
