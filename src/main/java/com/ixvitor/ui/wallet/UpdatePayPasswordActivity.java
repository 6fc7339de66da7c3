/*
 * Changes the payment password in two phases. First, the old password grid sends its input through
 * VerificationPayPasswordProtocol, and a non-empty bizToken in the response swaps that grid for
 * the new-password grid. Next, that single grid collects the new password twice, using newPwd
 * being empty to tell the first entry from the confirmation. A matching pair is sent with bizToken
 * through UpdatePayPasswordProtocol. Mismatches and update failures call clearEdit(), which
 * returns to the first-entry state while keeping the token.
 */
package com.ixvitor.ui.wallet;

import alsj.com.EhomeCompany.R;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixvitor.base.BaseUIActivity;
import com.ixvitor.protocol.wallet.UpdatePayPasswordProtocol;
import com.ixvitor.protocol.wallet.VerificationPayPasswordProtocol;
import com.ixvitor.utils.AndroidBug5497Workaround;
import com.ixvitor.utils.PayDialogUtils;
import com.ixvitor.utils.WalletDialogUtils;
import com.jungly.gridpasswordview.GridPasswordView;
import com.library.procotol.ProtocolErrorType;
import com.library.utils.ToastUtils;

import java.util.HashMap;

import org.xutils.view.annotation.ViewInject;

public class UpdatePayPasswordActivity extends BaseUIActivity {


    @ViewInject(R.id.password_view_new)
    GridPasswordView newPwdView;

    @ViewInject(R.id.password_view_old)
    GridPasswordView oldPwdView;

    @ViewInject(R.id.txt_remark)
    TextView txtRemark;

    @ViewInject(R.id.txt_desc)
    TextView txtDesc;

    //临时保存口令
    private String bizToken;

    //新支付密码
    private String newPwd;

    //确认密码
    private String confirmPwd;

    @Override
    public int getResource() {
        return R.layout.activity_update_paypassward;
    }

    @Override
    public void initActivity() {
        AndroidBug5497Workaround.assistActivity(this);
        showActionBar();
        setPaddingView();
        setTitle("修改支付密码");

        // Both listeners are installed up front, but the new-password grid only becomes usable
        // after verification makes it visible.
        setOldPwd();

        setNewPwd();
    }

    private void setOldPwd() {
        oldPwdView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {

            }

            @Override
            public void onInputFinish(String psw) {
                // onInputFinish fires once the grid is full, so the old password is checked
                // without a confirm button.
                VerificationPayPasswordProtocol payPasswordProtocol = new VerificationPayPasswordProtocol(new VerificationPayPasswordProtocol.Callback() {
                    @Override
                    public void success(HashMap object) {
                        // The token from verification is stored for updatePassword. An empty token
                        // keeps the old grid showing and toasts instead.
                        bizToken = object.get("bizToken").toString();
                        if(!TextUtils.isEmpty(bizToken)){
                            oldPwdView.setVisibility(View.GONE);
                            newPwdView.setVisibility(View.VISIBLE);
                            // Focus is moved to the new grid so input can continue straight after
                            // verification.
                            newPwdView.setFocusable(true);
                            newPwdView.requestFocus();
                            newPwdView.setFocusableInTouchMode(true);
                            txtRemark.setVisibility(View.VISIBLE);
                            txtDesc.setText("输入新密码");
                        }else{
                            ToastUtils.showToast(R.string.wallet_setting_paypwd_fail);
                        }
                    }

                    @Override
                    public void fail(int errorCode, String msg, ProtocolErrorType type) {
                        // too many wrong password attempts
                        if(errorCode == 201018) {
                            // Passes the server message to PayDialogUtils.showCountDownDialog
                            // instead of a toast.
                            PayDialogUtils.showCountDownDialog(context, msg);
                        }else {
                            ToastUtils.showToast(msg);
                        }
                    }
                });
                payPasswordProtocol.setParam(psw);
                payPasswordProtocol.execute();

            }
        });
    }

    private void setNewPwd(){
        newPwdView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {

            }

            @Override
            public void onInputFinish(String psw) {
                // TextUtils.isEmpty treats the initial null and the "" set by clearEdit() the
                // same, so both mean this entry is the first one.
                if(TextUtils.isEmpty(newPwd) ){
                    txtDesc.setText("再次输入新密码");
                    txtRemark.setVisibility(View.GONE);
                    newPwd = psw;
                    // Clears the grid for the confirmation entry. The first value is already kept
                    // in newPwd.
                    newPwdView.setPassword("");
                }else{
                    confirmPwd = psw;
                    if(!newPwd.equals(confirmPwd)){
                        // A mismatch resets to the first entry. Entering "111111" then "222222"
                        // asks for the new password again from scratch.
                        clearEdit();
                        ToastUtils.showToast("两次密码输入不一致,请重新输入");
                    }else{
                        // Here psw equals newPwd, so the confirmed value is what gets sent.
                        updatePassword(psw);
                    }
                }
            }
        });
    }

    /**
     * Sends the new password with the bizToken obtained from verification, so verification must
     * have succeeded first.
     */
    private void updatePassword(String psw){
        UpdatePayPasswordProtocol updatePayPasswordProtocol = new UpdatePayPasswordProtocol(new UpdatePayPasswordProtocol.Callback() {
            @Override
            public void success(HashMap object) {
                WalletDialogUtils.showOkDialog(mContext,"支付密码已修改");
            }

            @Override
            public void fail(int errorCode, String msg, ProtocolErrorType type) {
                // On failure the entries are cleared but bizToken is kept, so the user re-enters
                // only the new password, not the old one.
                ToastUtils.showToast(msg + "，请重新输入");
                clearEdit();
                newPwdView.setVisibility(View.VISIBLE);
            }
        });
        updatePayPasswordProtocol.setParam(psw, bizToken);
        updatePayPasswordProtocol.execute();
    }

    /**
     * Setting newPwd to "" makes the next completed entry count as a first entry again, and the
     * prompt text is reset to match.
     */
    private void clearEdit(){
        txtDesc.setText("输入新密码");
        newPwdView.setPassword("");
        newPwd = "";
        confirmPwd = "";
    }

}
