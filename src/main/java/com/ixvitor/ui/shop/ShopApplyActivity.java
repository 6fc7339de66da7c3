/*
 * Shows a shop's logo, name and address for a shop application and opens the upload screen on
 * submit. The data comes from the merchant passed in the intent. When the "id" extra is positive,
 * a fetched application record overwrites the same three views and takes precedence in onSubmit.
 * When the upload flow returns with request code 10005 and RESULT_OK, this screen reports
 * RESULT_OK to its own caller and closes.
 */
package com.ixvitor.ui.shop;

import alsj.com.EhomeCompany.R;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixvitor.base.BaseUIActivity;
import com.ixvitor.bean.MerchantApply;
import com.ixvitor.bean.MerchantApplyData;
import com.ixvitor.bean.MerchantInfo;
import com.ixvitor.protocol.merchantApply.GetMerchantApplyInfoProtocol;
import com.ixvitor.utils.SkipHelpUtils;
import com.library.procotol.ProtocolErrorType;
import com.library.utils.ImageLoaderOptions;
import com.library.utils.ToastUtils;
import com.library.widget.AppImageView;

import org.xutils.view.annotation.ViewInject;

public class ShopApplyActivity extends BaseUIActivity {

    @ViewInject(R.id.imgv_shop_logo)
    AppImageView imgvShopLogo;

    @ViewInject(R.id.txt_shop_name)
    TextView txtShopName;

    @ViewInject(R.id.txt_shop_address)
    TextView txtShopAddress;

    private MerchantInfo merchantInfo;

    /**
     * Set only by a loadApply response that carries a non-null record.
     */
    private MerchantApply merchantApply;

    private int id;

    @Override
    public void initIntent() {
        super.initIntent();
        this.merchantInfo= (MerchantInfo) this.getIntent().getSerializableExtra(MerchantInfo.KEY);
        // A missing "id" extra yields 0, which initActivity treats as no application to load.
        this.id=getIntent().getIntExtra("id",0);
    }

    @Override
    public int getResource() {
        return R.layout.activity_shopapply;
    }

    @Override
    public void initActivity() {
        this.showActionBar();
        this.setPaddingView(false);
        // The intent merchant's values are set right away; a successful fetch overwrites them when
        // its callback runs.
        if(id>0){
            loadApply();
        }
        if(merchantInfo!=null){
            imgvShopLogo.loadImage(merchantInfo.getLogo(),ImageLoaderOptions.getRoundCornerOptions());
            txtShopName.setText(merchantInfo.getMerchantName());
            txtShopAddress.setText(merchantInfo.getAddress());
        }
    }

    public void onSubmit(View v){
        // Each non-null source opens the upload screen with its own call; the apply record is
        // used when both are set. With neither set, nothing happens.
        if(merchantInfo!=null&&merchantApply==null) {
            SkipHelpUtils.go2ShopApplyUpload(this.context,merchantInfo);
        }
        if(merchantApply!=null){
            SkipHelpUtils.go2ShopApplyUpload(this.context,merchantApply);
        }
    }

    private void loadApply(){
        GetMerchantApplyInfoProtocol protocol=new GetMerchantApplyInfoProtocol(new GetMerchantApplyInfoProtocol.Callback() {
            @Override
            public void success(MerchantApplyData object) {
                // Progress is hidden on either outcome; a response without an apply record leaves
                // both the views and merchantApply unchanged.
                hideProgress();
                if(object!=null&&object.getMerchantApply()!=null){
                    merchantApply=object.getMerchantApply();
                    imgvShopLogo.loadImage(merchantApply.getMerchantLogo(),ImageLoaderOptions.getRoundCornerOptions());
                    txtShopName.setText(merchantApply.getMerchantName());
                    txtShopAddress.setText(merchantApply.getMerchantAddress());
                }
            }

            @Override
            public void fail(int flag, String msg, ProtocolErrorType errorType) {
                    ToastUtils.showToast(msg);
                    hideProgress();
            }
        });
        showProgress();
        protocol.setParam(id);
        protocol.execute();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 10005 is passed back to this screen's caller; any
        // other result leaves the screen open.
        if(requestCode==10005&&resultCode==Activity.RESULT_OK){
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
