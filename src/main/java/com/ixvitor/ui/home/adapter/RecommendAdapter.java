/*
 * Binds case entries in two view types: type 1 with text and a half-width image, and type 2 with a
 * full-width image. Sizes come from the screen width minus 18 dp on each side, and two half-width
 * images plus a 12 dp gap fill one full width. Each row shows the brand name, the style name
 * (falling back to the case style when empty) and the case title. It then loads the cover with a
 * placeholder matching its size.
 */
package com.ixvitor.ui.home.adapter;

import alsj.com.EhomeCompany.R;

import android.text.TextUtils;

import com.ixvitor.base.ALSJAppliction;
import com.ixvitor.bean.CaseInfo;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.utils.Dp2PxUtil;
import com.library.utils.SystemUtil;
import com.library.widget.AppImageView;

import java.util.List;

/**
 * 案例 适配器
 */
public class RecommendAdapter extends BaseMultiItemQuickAdapter<CaseInfo, BaseViewHolder> {

    /**
     * Placeholder resource for the row being bound; convert sets it per view type just before use.
     */
    private int nopic;
    private int bigWidth;
    private int bigHeight;
    private int smallWidth;
    private int smallHeight;

    public RecommendAdapter(List<CaseInfo> data) {
        super(data);
        addItemType(1, R.layout.item_case_image_text);
        addItemType(2, R.layout.item_case_image);

        int paddingLeftRight = Dp2PxUtil.dip2px(ALSJAppliction.getContext(), 18 * 2);
        int marginRight = Dp2PxUtil.dip2px(ALSJAppliction.getContext(), 12);
        // Worked example at density 3 on a 1080 px screen: the big image is 1080 - 108 = 972 by
        // 648, and the small one is (972 - 36) / 2 = 468 by 312.
        bigWidth = SystemUtil.getScreenWidth(ALSJAppliction.getContext()) - paddingLeftRight;
        bigHeight = bigWidth * 2 / 3;
        smallWidth = (bigWidth - marginRight) / 2;
        smallHeight = smallWidth * 2 / 3;
    }

    @Override
    protected void convert(BaseViewHolder helper, CaseInfo item) {
        helper.setText(com.library.R.id.txt_title, item.getMerchantBrandName());

        if (!TextUtils.isEmpty(item.getStyleName())) {
            helper.setText(R.id.txt_name, item.getStyleName());
        } else {
            helper.setText(R.id.txt_name, item.getCaseStyle());
        }
        helper.setText(R.id.txt_desc, item.getCaseTitle());
        AppImageView imgeView = helper.getView(R.id.imgv_logo);
        // An unlisted type leaves the image size unchanged and reuses whichever placeholder the
        // previous row set.
        switch (helper.getItemViewType()) {
            case 1:
                imgeView.getLayoutParams().width = smallWidth;
                imgeView.getLayoutParams().height = smallHeight;
                nopic = R.mipmap.placeholder_products_small;
                break;
            case 2:
                imgeView.getLayoutParams().width = bigWidth;
                imgeView.getLayoutParams().height = bigHeight;
                nopic = R.mipmap.placeholder_products_big;
                break;
        }
        imgeView.loadImage(item.getCaseCover(), nopic);
    }

}
