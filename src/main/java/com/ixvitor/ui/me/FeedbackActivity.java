/*
 * Collects a feedback message, an optional phone number and up to four images, then sends them
 * with SaveUserSuggestionProtocol. Images picked through the upload dialog come back in
 * onActivityResult. There the local path is kept for display and handed to QiNiuUploadUtil. Each
 * upload reports back later as an UploadFileEvent, which moves it from pending to finished and
 * stores the returned link. submit sends only the links in mQiNiuUrls, so an image still uploading
 * is not part of the request.
 */
package com.ixvitor.ui.me;

import alsj.com.EhomeCompany.R;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvitor.base.BaseUIActivity;
import com.ixvitor.event.UploadFileEvent;
import com.ixvitor.protocol.userSuggestion.SaveUserSuggestionProtocol;
import com.ixvitor.utils.AndroidBug5497Workaround;
import com.ixvitor.utils.DialogUtils;
import com.ixvitor.utils.QiNiuUploadUtil;
import com.ixvitor.utils.UploadUtils;
import com.ixvitor.widget.HorizontalImagesAddAndDeleteLayout;
import com.library.procotol.ProtocolErrorType;
import com.library.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ViewInject;

public class FeedbackActivity extends BaseUIActivity {
    @Override
    public int getResource() {
        return R.layout.activity_feedback;
    }

    @ViewInject(R.id.ext_phone)
    EditText extPhone;
    @ViewInject(R.id.ext_content)
    EditText extContent;
    @ViewInject(R.id.horizontalImagesLayout)
    private HorizontalImagesAddAndDeleteLayout imagesLayout;


    /**
     * 上传图片后生成的图片链接
     */
    private ArrayList<String> mQiNiuUrls = new ArrayList<>();

    /**
     * 用于显示的图片链接（包括本地链接、图片链接）
     */
    private ArrayList<String> mPicDisplayUrls = new ArrayList<>();

    /**
     * 正在上传的图片数量
     */
    private int mPendingUploads;


    private View.OnClickListener mAddPicBtnOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The limit counts finished uploads (mQiNiuUrls) and uploads still in progress, not
            // displayed paths.
            if (mQiNiuUrls.size() + mPendingUploads >= 4) {
                ToastUtils.showToast("最多只能添加4张图片");
            } else {
                DialogUtils.showUploadDialog(getActivity());
            }
        }
    };

    @Override
    public void initActivity() {
        AndroidBug5497Workaround.assistActivity(this);
        setPaddingView(false);
        showActionBar();
        setTitle("意见反馈");

        imagesLayout.setAddPicBtnListener(mAddPicBtnOnClickListener);
        // Starts with no images. The layout is configured again with mPicDisplayUrls each time an
        // upload succeeds.
        imagesLayout.config(null);

        TextView edit = (TextView) LayoutInflater.from(this).inflate(R.layout.view_title_textview, null);
        edit.setText(R.string.Submit);
        getToolBarDelegate().addMenu(edit);
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // The callback is built before the content check, so with empty content the protocol is
        // created but never executed. On success the screen closes; on failure the server message
        // is shown as a toast.
        SaveUserSuggestionProtocol saveUserSuggestionProtocol = new SaveUserSuggestionProtocol(new SaveUserSuggestionProtocol.Callback() {
            @Override
            public void success(HashMap<String, String> s) {
                ToastUtils.showToast(R.string.user_feedback_success);
                finish();
            }

            @Override
            public void fail(int errorCode, String msg, ProtocolErrorType type) {
                ToastUtils.showToast(msg);

            }
        });
        String content = extContent.getText().toString();
        String phone = extPhone.getText().toString();

        // Only the content is required. The phone text is sent as typed, even when empty.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(R.string.user_feedback_content_null);
            return;
        }

        saveUserSuggestionProtocol.setParam(phone, content, mQiNiuUrls);
        saveUserSuggestionProtocol.execute();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results with RESULT_OK and request code 31001 or 31002 are handled as picked
        // images. UploadUtils.getFilePath turns the returned intent into a local path.
        if (resultCode == RESULT_OK
                && (requestCode == 31001 || requestCode == 31002)) {
            String filepath = UploadUtils.getFilePath(getActivity(), requestCode, resultCode, data);
            if (TextUtils.isEmpty(filepath)) {
                ToastUtils.showToast(R.string.choose_bitmap_failed);
            } else {

                // The path is recorded for display at once, but the layout shows it only after the
                // success event calls config. mPendingUploads goes up now so the add button's
                // four-image limit counts this image straight away.
                mPicDisplayUrls.add(filepath);
                QiNiuUploadUtil.upload(this, 1, filepath);
                mPendingUploads++;
            }
        }
    }

    /**
     * Switches on event.what. Case 1 ends a pending upload and stores event.args as its link. Case
     * 2 ends a pending upload without a link. Case 3 only hides progress.
     */
    @Subscribe
    public void onEventMainThread(UploadFileEvent event) {
        if (event == null) return;
        switch (event.what) {
            case 1:
                mPendingUploads--;
                mQiNiuUrls.add(event.args.toString());
                imagesLayout.config(mPicDisplayUrls);
                break;
            case 2:
                mPendingUploads--;
                hideProgress();
                break;
            case 3:
                hideProgress();
                break;
        }
    }
}
