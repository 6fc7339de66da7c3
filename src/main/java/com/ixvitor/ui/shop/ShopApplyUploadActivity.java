/*
 * Collects two uploaded images and an invite code for a merchant application, then submits them
 * together with the merchant's address, name and id. The intent can carry two extras: a
 * MerchantApply pre-fills both image URLs and the invite code, and a MerchantInfo, if also
 * present, supplies the address, name and id last. Tapping either upload label records that slot
 * in type and opens the upload dialog. The picked file's path arrives in onActivityResult and is
 * sent to QiNiuUploadUtil with that slot, and the resulting URL comes back through an
 * UploadFileEvent that fills avator or emblem. onSubmit checks these URLs before submit sends
 * them.
 */
package com.ixvitor.ui.shop;

import alsj.com.EhomeCompany.R;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvitor.base.BaseUIActivity;
import com.ixvitor.bean.MerchantApply;
import com.ixvitor.bean.MerchantInfo;
import com.ixvitor.event.UploadFileEvent;
import com.ixvitor.protocol.merchantApply.SaveMerchantApplyProtocol;
import com.ixvitor.utils.DialogUtils;
import com.ixvitor.utils.QiNiuUploadUtil;
import com.ixvitor.utils.UploadUtils;
import com.library.procotol.ProtocolErrorType;
import com.library.utils.ToastUtils;
import com.library.widget.AppImageView;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 资质上传
 */
public class ShopApplyUploadActivity extends BaseUIActivity {

    @ViewInject(R.id.imgv_claim_avator)
    private AppImageView imgv_claim_avator;
    @ViewInject(R.id.imgv_claim_emblem)
    private AppImageView imgv_claim_emblem;
    @ViewInject(R.id.ext_inviteCode)
    private EditText ext_inviteCode;
    @ViewInject(R.id.txt_avator)
    private TextView txt_avator;
    @ViewInject(R.id.txt_emblem)
    private TextView txt_emblem;

    private MerchantInfo merchantInfo;
    private MerchantApply merchantApply;

    private String avator;
    private String emblem;
    private String address;
    private String merchantName;
    private int merchantId;
    /**
     * View id of the upload label last tapped; it is passed to the uploader and comes back in
     * UploadFileEvent.type to pick which slot gets the URL.
     */
    private int type;


    @Override
    public void initIntent() {
        super.initIntent();
        merchantInfo = (MerchantInfo) getIntent().getSerializableExtra(MerchantInfo.KEY);
        merchantApply = (MerchantApply) getIntent().getSerializableExtra(MerchantApply.KEY);
    }

    @Override
    public int getResource() {
        return R.layout.activity_shopapply_upload;
    }

    @Override
    public void initActivity() {

        showActionBar();
        setPaddingView(false);
        getToolBarDelegate().setToolbarBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });

        //查看
        if (merchantApply != null) {
            // Start from the existing application's URLs and clear the prompt labels, since an
            // image is already shown; onSubmit later compares the current URLs with these to see
            // whether either image was replaced.
            address = merchantApply.getMerchantAddress();
            merchantName = merchantApply.getMerchantName();
            merchantId = merchantApply.getMerchantId();
            avator = merchantApply.getCardUrl();
            imgv_claim_avator.loadImage(avator);
            txt_avator.setText("");
            emblem = merchantApply.getCardBackUrl();
            imgv_claim_emblem.loadImage(emblem);
            txt_emblem.setText("");
            ext_inviteCode.setText(merchantApply.getInviteCode());
        }
        //上传
        if (merchantInfo != null) {
            // Runs after the MerchantApply block, so when both extras are given the address, name
            // and id come from MerchantInfo.
            address = merchantInfo.getAddress();
            merchantName = merchantInfo.getMerchantName();
            merchantId = merchantInfo.getId();
        }

    }

    @Event(value = {R.id.txt_avator, R.id.txt_emblem}, type = View.OnClickListener.class)
    private void onClick(View view) {
        // Stored before the dialog opens because the upload result arrives later and must still
        // know which image slot it belongs to.
        type = view.getId();
        DialogUtils.showUploadDialog(getActivity());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only requests 31001 and 31002 with RESULT_OK are handled; cancelled picks and other
        // request codes are ignored here.
        if (resultCode == RESULT_OK && (requestCode == 31001 || requestCode == 31002)) {
            ToastUtils.showToast(R.string.shop_uploading);
            String filepath = UploadUtils.getFilePath(getActivity(), requestCode, resultCode, data);
            // An empty path means the picked file could not be resolved, so nothing is uploaded
            // and type stays set for the next attempt.
            if (TextUtils.isEmpty(filepath)) {
                ToastUtils.showToast(R.string.choose_bitmap_failed);
            } else {
                QiNiuUploadUtil.upload(this, type, filepath);
            }
        }
    }

    @Subscribe
    public void onEventMainThread(UploadFileEvent event) {
        hideProgress();
        if (event == null) {
            return;
        }
        // what 1 carries the uploaded URL in args, what 2 only reports failure and leaves both
        // URLs as they were, and any other value goes straight to the prompt checks below.
        switch (event.what) {
            case 1:
                if (event == null) {
                    return;
                }
                // Any type other than the avator label is treated as the emblem slot.
                if (event.type == R.id.txt_avator) {
                    avator = event.args.toString();
                    imgv_claim_avator.loadImage(avator);
                    txt_avator.setText("");
                } else {
                    emblem = event.args.toString();
                    imgv_claim_emblem.loadImage(emblem);
                    txt_emblem.setText("");
                }

                break;
            case 2:
                ToastUtils.showToast(R.string.shop_upload_fail);
                break;
        }

        // Restores the prompt text on a slot that still has no URL, for example after a failed
        // first upload.
        if (TextUtils.isEmpty(avator)) {
            txt_avator.setText(R.string.shop_upload_avator);
        }

        if (TextUtils.isEmpty(emblem)) {
            txt_emblem.setText(R.string.shop_upload_emblem);
        }
    }

    public void onSubmit(View view) {

        // Resubmitting an existing application with both URLs unchanged asks for confirmation
        // first; TextUtils.equals also counts two nulls as equal.
        if (merchantApply != null && TextUtils.equals(emblem, merchantApply.getCardBackUrl()) && TextUtils.equals(avator, merchantApply.getCardUrl())) {
            DialogUtils.showConfirmDialog(mContext, R.string.alert_title, R.string.shop_apply_off_confirm, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    submit();
                }
            });
        } else if (merchantInfo != null && (TextUtils.isEmpty(avator) || TextUtils.isEmpty(emblem))) {
            // Only an application built from MerchantInfo is required to have both URLs; with
            // MerchantApply set and at least one URL changed, submit runs directly.
            ToastUtils.showToast(R.string.shop_upload_null);
        } else {
            submit();
        }
    }

    private void submit() {

        SaveMerchantApplyProtocol saveMerchantApplyProtocol = new SaveMerchantApplyProtocol(new SaveMerchantApplyProtocol.Callback() {
            @Override
            public void success(HashMap<String, String> object) {

                DialogUtils.showAlertDialog(mContext, R.string.alert_title, R.string.shop_apply_success, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The caller receives RESULT_OK only after the user dismisses the success
                        // alert.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }

            @Override
            public void fail(int errorCode, String msg, ProtocolErrorType type) {
                ToastUtils.showToast(msg);
            }
        });

        // Arguments go emblem first, then avator, address, merchant id, name and the invite code
        // as currently typed.
        saveMerchantApplyProtocol.setParam(emblem, avator, address, merchantId, merchantName, ext_inviteCode.getText().toString());
        saveMerchantApplyProtocol.execute();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // The back key takes the same path as the toolbar arrow, so a screen with any image URL
        // asks before closing.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            goBack();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    private void goBack() {
        // Closes at once only when both URLs are empty; an application opened with existing URLs
        // therefore always asks for confirmation.
        if ((TextUtils.isEmpty(avator) && TextUtils.isEmpty(emblem))) {
            finish();
        } else {
            DialogUtils.showConfirmDialog(context, R.string.alert_title, R.string.shop_apply_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
    }


}
