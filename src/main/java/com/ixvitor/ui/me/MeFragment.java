/*
 * Builds the profile tab. The header shows the user's name and avatar, or a login prompt. Four
 * counters show history, follows, favourites and coupons, and each menu entry opens another
 * screen. init and onVisible both refresh the header and call loadBank, which updates the
 * GlobalUser activation state that go2Wallet reads; onVisible also reloads the counters. Most
 * entries check GlobalUser.isLogin first and otherwise send the user to phone login. Settings,
 * history and the go2Mezc page open without that check.
 */
package com.ixvitor.ui.me;

import alsj.com.EhomeCompany.R;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixvitor.base.BaseUIFragment;
import com.ixvitor.bean.Bank;
import com.ixvitor.bean.CountBehavior;
import com.ixvitor.bean.Goods;
import com.ixvitor.protocol.user.CountBehaviorDataProcotol;
import com.ixvitor.protocol.wallet.GetBankInfoProtocol;
import com.ixvitor.ui.browser.BrowserActivity;
import com.ixvitor.ui.order.OrdersActivity;
import com.ixvitor.ui.pay.delegate.PayUtils;
import com.ixvitor.ui.redpaper.RedPaperActivity;
import com.ixvitor.utils.GlobalUser;
import com.ixvitor.utils.SkipHelpUtils;
import com.ixvitor.utils.SystemConfigUtils;
import com.ixvitor.widget.CircleImageView;
import com.library.procotol.ProtocolErrorType;
import com.library.utils.ImageLoaderOptions;

import org.litepal.crud.DataSupport;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_me)
public class MeFragment extends BaseUIFragment {
    @ViewInject(R.id.txt_login)
    private TextView txtLogin;
    @ViewInject(R.id.txt_username)
    private TextView txtUsername;

    @ViewInject(R.id.imgv_user_logo)
    private CircleImageView imgvLogo;

    @ViewInject(R.id.txt_gz_count)
    private TextView txtGzCount;
    @ViewInject(R.id.txt_fav_count)
    private TextView txtFavCount;
    @ViewInject(R.id.txt_yh_count)
    private TextView txtYhCount;

    @ViewInject(R.id.txt_zj_count)
    private TextView txtZjCount;

    private String showName;


    @Override
    protected void init() {
        loadBank();
        setViewData();
    }

    private void initCount() {
        // The history count comes from the local Goods table, so it is shown even when logged out.
        // The other three counters come from the server.
        int result = DataSupport.count(Goods.class);
        txtZjCount.setText(String.valueOf(result));

        if (!GlobalUser.isLogin()) {
            // Logged-out users see zeros rather than the last values fetched.
            txtGzCount.setText("0");
            txtFavCount.setText("0");
            txtYhCount.setText("0");
        } else {
            CountBehaviorDataProcotol countBehaviorDataProcotol = new CountBehaviorDataProcotol(new CountBehaviorDataProcotol.Callback() {
                @Override
                public void success(CountBehavior countBehavior) {
                    // If the response or its behaviour map is missing, the counters are left as
                    // they are. fail is empty, so a failed request also keeps the earlier numbers.
                    if (countBehavior != null && countBehavior.getUserBehavior() != null) {
                        txtGzCount.setText(countBehavior.getUserBehavior().get("followTotal"));
                        txtFavCount.setText(countBehavior.getUserBehavior().get("collectionTotal"));
                        txtYhCount.setText(countBehavior.getUserBehavior().get("couponTotal"));
                    }
                }

                @Override
                public void fail(int errorCode, String msg, ProtocolErrorType type) {

                }
            });
            countBehaviorDataProcotol.execute();
        }
    }

    private void setViewData() {
        // Login state decides which header TextView is shown: txtLogin or txtUsername, never both.
        if (GlobalUser.isLogin()) {
            txtLogin.setVisibility(View.GONE);
            txtUsername.setVisibility(View.VISIBLE);
            // Falls back to the account username when GlobalUser has no display name.
            if (TextUtils.isEmpty(GlobalUser.getName())) {
                showName = GlobalUser.getUserInfo().getUsername();
            } else {
                showName = GlobalUser.getName();
            }
            txtUsername.setText(showName);
            imgvLogo.loadImage(GlobalUser.getUserInfo().getAvatar(), ImageLoaderOptions.getOptions(R.mipmap.placeholder_user_medium));
        } else {
            txtUsername.setVisibility(View.GONE);
            txtLogin.setVisibility(View.VISIBLE);
            imgvLogo.setImageResource(R.mipmap.placeholder_user_medium);
        }
    }

    @Event(value = R.id.img_set, type = View.OnClickListener.class)
    private void go2Setting(View v) {
        Intent intent = new Intent(getActivity(), MoreActivity.class);
        getActivity().startActivity(intent);
    }

    @Event(value = R.id.my_order, type = View.OnClickListener.class)
    private void go2Orders(View v) {
        if (!GlobalUser.isLogin()) {
            SkipHelpUtils.go2LoginPhone(context);
        } else {
            Intent intent = new Intent(getActivity(), OrdersActivity.class);
            getActivity().startActivity(intent);
        }
    }

    @Event(value = R.id.my_wallet, type = View.OnClickListener.class)
    private void go2Wallet(View v) {
        if (!GlobalUser.isLogin()) {
            SkipHelpUtils.go2LoginPhone(context);
        } else {
            // isActivate is checked before isBinding. An activated wallet opens directly, a
            // binding without activation goes to phone activation, and anything else starts
            // activation through PayUtils.
            if (GlobalUser.isActivate()) {
               SkipHelpUtils.go2Wallet(getActivity());
            }else if (GlobalUser.isBinding()) {
                SkipHelpUtils.go2ActivationWalletPhone(getActivity(),null);
            } else {
                PayUtils.activationWallet(getActivity());
            }
        }
    }

    @Event(value = R.id.my_bag, type = View.OnClickListener.class)
    private void go2Redpackage(View v) {
        if (!GlobalUser.isLogin()) {
            SkipHelpUtils.go2LoginPhone(context);
        } else {
            Intent intent = new Intent(getActivity(), RedPaperActivity.class);
            getActivity().startActivity(intent);
        }
    }


    @Event(value = R.id.enter_me, type = View.OnClickListener.class)
    private void go2Mezc(View v) {
        // Opens a configured page with the system open type and does not check login.
        SystemConfigUtils.go2Agreement(getActivity(), "common", "merchant.android", BrowserActivity.OPEN_TYPE_SYSTEM);
    }

    @Event(value = R.id.txt_guanzhu, type = View.OnClickListener.class)
    private void go2Guanzhu(View v) {
        if (!GlobalUser.isLogin()) {
            SkipHelpUtils.go2LoginPhone(context);
        } else {
            // Follows and favourites both use go2Concern; the two differ only in the index passed,
            // 0 here and 1 in go2Fav.
            SkipHelpUtils.go2Concern(getActivity(), 0);
        }
    }

    @Event(value = R.id.my_fav, type = View.OnClickListener.class)
    private void go2Fav(View v) {
        if (!GlobalUser.isLogin()) {
            SkipHelpUtils.go2LoginPhone(context);
        } else {
            SkipHelpUtils.go2Concern(getActivity(), 1);
        }
    }

    @Event(value = R.id.my_history, type = View.OnClickListener.class)
    private void go2History(View v) {
        // Opens without a login check, just as initCount shows the local history count whatever
        // the login state.
        Intent intent = new Intent(getActivity(), HistoryActivity.class);
        getActivity().startActivity(intent);
    }


    @Event(value = R.id.ll_head, type = View.OnClickListener.class)
    private void go2PersonalDetails(View v) {
        if (!GlobalUser.isLogin()) {
            SkipHelpUtils.go2LoginPhone(context);
        } else {
            Intent intent = new Intent(getActivity(), PersonalDetailsActivity.class);
            getActivity().startActivity(intent);
        }
    }

    @Event(value = R.id.my_preferential, type = View.OnClickListener.class)
    private void go2Youhui(View v) {
        if (!GlobalUser.isLogin()) {
            SkipHelpUtils.go2LoginPhone(context);
        } else {
            // Unlike go2Mezc, no open type is passed here.
            SystemConfigUtils.go2Agreement(getActivity(), "customer", "coupon.android");
        }
    }

    @Event(value = R.id.txt_login, type = View.OnClickListener.class)
    private void go2Login(View v) {
        SkipHelpUtils.go2LoginPhone(context);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Runs every time the tab becomes visible. This way the counters, wallet state and header are
     * read again from GlobalUser and the server each time, not only once in init.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        initCount();
        loadBank();
        setViewData();
    }

    /**
     * Does nothing when logged out. On success with a non-null Bank it stores activation state
     * through GlobalUser.setActivate; fail is empty, so a failure keeps the previous state.
     */
    private void loadBank() {
        if (GlobalUser.isLogin()) {
            GetBankInfoProtocol getBankInfoProtocol = new GetBankInfoProtocol(new GetBankInfoProtocol.Callback() {
                @Override
                public void success(Bank bank) {
                    if (bank != null) {
                        GlobalUser.setActivate(bank);
                    }
                }

                @Override
                public void fail(int errorCode, String msg, ProtocolErrorType type) {

                }
            });
            getBankInfoProtocol.execute();
        }
    }

}
