/*
 * Lets the user pick an instalment screenshot, upload it and submit its URL for the order passed
 * in the intent. An image picked in onActivityResult is previewed and handed to QiNiuUploadUtil,
 * whose progress and result arrive as UploadFileEvent messages that update the overlay and store
 * the uploaded URL. The upload button submits that URL through UploadScreenshotProtocol; on
 * success it posts PaySuccessEvent and closes. When the order already has a screenshot, the screen
 * opens in a failed-review state that shows it.
 */
package com.ixvitor.ui.pay;

import alsj.com.EhomeCompany.R;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvitor.base.BaseUIActivity;
import com.ixvitor.bean.Order;
import com.ixvitor.event.PaySuccessEvent;
import com.ixvitor.event.UploadFileEvent;
import com.ixvitor.protocol.instalment.UploadScreenshotProtocol;
import com.ixvitor.utils.DialogUtils;
import com.ixvitor.utils.QiNiuUploadUtil;
import com.ixvitor.utils.UploadUtils;
import com.library.procotol.ProtocolErrorType;
import com.library.utils.ImageLoaderOptions;
import com.library.utils.ToastUtils;
import com.library.widget.AppImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ViewInject;

public class UploadCertificatesActivity extends BaseUIActivity {
    @ViewInject(R.id.rlyt_image)
    RelativeLayout relativeLayout;
    @ViewInject(R.id.txt_progress)
    TextView txtProgress;
    @ViewInject(R.id.txt_fenqi)
    TextView txtFenqi;
    @ViewInject(R.id.view)
    View view;
    @ViewInject(R.id.btn_upload)
    Button btnUpload;
    @ViewInject(R.id.imgv_logo)
    AppImageView imgvLogo;

    /**
     * Order from the intent; its code is submitted with the screenshot, and its existing
     * screenshot decides the initial state.
     */
    private Order order;
    /**
     * URL of the last successful upload. It stays empty until an UploadFileEvent of kind 1 arrives
     * and is reset on kind 2; upload() refuses to submit while it is empty.
     */
    private String uploadUrl = "";

    @Override
    public int getResource() {
        return R.layout.activity_upload_certificates;
    }

    @Override
    public void initActivity() {
        showActionBar();
        setPaddingView(false);
        setTitle("上传分期截图");
        order = (Order) getIntent().getSerializableExtra(Order.KEY);
        TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.view_title_textview, null);
        textView.setText("查看示例");
        textView.setTextColor(Color.WHITE);
        getToolBarDelegate().addMenu(textView);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showInstalmentSampleDialog(getActivity());
            }
        });
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showUploadDialog(getActivity());
            }
        });
        btnUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload();
            }
        });
        // With an existing screenshot, the overlay shows the failed-review text and the old image.
        // uploadUrl is not filled from it, so a new image must be uploaded before submitting.
        if(!TextUtils.isEmpty(order.getScreenshot())){
            txtFenqi.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
            txtProgress.setTextColor(Color.WHITE);
            txtFenqi.setTextColor(Color.WHITE);
            txtFenqi.setText("审核失败");
            txtProgress.setText("点击重新上传");
            imgvLogo.loadImage(order.getScreenshot(), ImageLoaderOptions.getRoundCornerOptions(8));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, and request codes other than 31001 and 31002, are ignored.
        if(resultCode != RESULT_OK) return;
        if(requestCode == 31001 || requestCode == 31002){
            String filepath = UploadUtils.getFilePath(getActivity(), requestCode, resultCode, data);
            if(TextUtils.isEmpty(filepath)) {
                ToastUtils.showToast(R.string.choose_bitmap_failed);
            } else {
                // The local file is previewed at once, before the upload result arrives.
                imgvLogo.loadImage("file:///" + filepath, ImageLoaderOptions.getRoundCornerOptions(8));
                QiNiuUploadUtil.upload(this, 1, filepath);
            }
        }
    }

    @Subscribe
    public void onEventMainThread(UploadFileEvent event) {
        if (event != null) {
            // Event kinds: 1 is success with the URL in args, 2 is failure, 3 disables the image
            // area and shows the overlay, and 4 is progress with a fraction in args.
            switch (event.what){
                case 1:
                    // The image area becomes clickable again so another image can be picked.
                    relativeLayout.setClickable(true);
                    txtFenqi.setText("上传成功");
                    txtProgress.setText("100%");
                    uploadUrl = event.args.toString();
                    break;
                case 2:
                    relativeLayout.setClickable(true);
                    txtFenqi.setText("上传失败，重新上传");
                    uploadUrl = "";
                    txtProgress.setText("");
                    txtProgress.setTextColor(getResources().getColor(R.color.textcolor_lightgray));
                    txtFenqi.setTextColor(getResources().getColor(R.color.textcolor_gray));
                    // On failure the overlay is hidden and the stored URL cleared, so submitting
                    // is blocked until a new upload succeeds.
                    view.setVisibility(View.GONE);
                    hideProgress();
                    break;
                case 3:
                    relativeLayout.setClickable(false);
                    hideProgress();
                    txtProgress.setVisibility(View.VISIBLE);
                    txtProgress.setTextColor(Color.WHITE);
                    txtFenqi.setTextColor(Color.WHITE);
                    view.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    // The fraction is scaled and truncated: 0.376 is shown as 37%.
                    double percent = (Double) event.args;
                    int pc = (int) (percent * 100);
                    txtFenqi.setText("正在上传");
                    txtProgress.setText(pc +"%");
                    break;
            }
        }
    }

    private void upload() {
        // Nothing is sent until an upload has succeeded; the message differs only by whether the
        // order already had a screenshot.
        if(TextUtils.isEmpty(uploadUrl)) {
            if(!TextUtils.isEmpty(order.getScreenshot())) {
                ToastUtils.showToast("请重新上传图片");
            } else {
                ToastUtils.showToast("请上传图片");
            }
        } else {
            UploadScreenshotProtocol protocol = new UploadScreenshotProtocol(new UploadScreenshotProtocol.Callback() {
                @Override
                public void success(Boolean object) {
                    hideProgress();
                    // SelectionPayMethodActivity finishes on this event as well.
                    EventBus.getDefault().post(new PaySuccessEvent());
                    finish();
                }

                @Override
                public void fail(int errorCode, String msg, ProtocolErrorType errorType) {
                    hideProgress();
                    ToastUtils.showToast(msg);
                }
            });
            protocol.setParam(order.getOrderCode(), uploadUrl);
            protocol.execute();
        }
    }

}
