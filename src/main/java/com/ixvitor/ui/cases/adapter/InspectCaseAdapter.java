/*
 * Binds each CaseInfo into an item_inspectcase card whose width and height are computed once from
 * the screen width and shared by every item. It loads the cover and the designer avatar and fills
 * the title, designer name, like count, space tag and star rating. Tapping the cover opens the
 * case and tapping the avatar opens the designer. FollowDelegate and CaseThumbDelegate then set
 * the follow icon and the like state on the card's own views.
 */
package com.ixvitor.ui.cases.adapter;

import alsj.com.EhomeCompany.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvitor.base.ALSJAppliction;
import com.ixvitor.bean.CaseInfo;
import com.ixvitor.ui.cases.delegate.CaseThumbDelegate;
import com.ixvitor.ui.designer.delegate.FollowDelegate;
import com.ixvitor.utils.SkipHelpUtils;
import com.ixvitor.utils.ViewHelpUtils;
import com.ixvitor.widget.CircleImageView;
import com.ixvitor.widget.RatingBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.utils.Dp2PxUtil;
import com.library.utils.ImageLoaderOptions;
import com.library.utils.SystemUtil;
import com.library.widget.AppImageView;

import java.util.Arrays;

import me.next.tagview.TagCloudView;

public class InspectCaseAdapter extends BaseQuickAdapter<CaseInfo, BaseViewHolder> {


    /**
     * Card width in pixels, fixed at construction and applied to every item's root layout and
     * cover image.
     */
    private int width;
    /**
     * Cover height, three quarters of the width, which gives a 4:3 box.
     */
    private int height;

    public InspectCaseAdapter(){
        super(R.layout.item_inspectcase);
        int margins = Dp2PxUtil.dip2px(ALSJAppliction.getContext(), 18);
        int padding = Dp2PxUtil.dip2px(ALSJAppliction.getContext(), 6);
        // Subtracts two 6 dp paddings plus an 18 dp margin on each side; e.g. if 6 and 18 dp
        // convert to 18 and 54 px on a 1080 px screen, width = 1080 - (36 + 54) * 2 = 900 and
        // height = 675.
        width = SystemUtil.getScreenWidth(ALSJAppliction.getContext()) - (padding * 2 + margins) * 2;
        height = (int) (width * 0.75);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CaseInfo item) {
        RelativeLayout rlyt = helper.getView(R.id.rlyt);
        // New params are set on every bind, so the card is always width wide and fills the
        // parent's height whatever the XML sizes say.
        rlyt.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        final AppImageView imgvLogo = helper.getView(R.id.imgv_logo);
        // Sizes the cover to the 4:3 box before loading, so the placeholder and the final image
        // take the same area.
        imgvLogo.getLayoutParams().height = height;
        imgvLogo.getLayoutParams().width = width;
        imgvLogo.loadImage(item.getCaseCover(), ImageLoaderOptions.getOptions(R.mipmap.placeholder_products_big));
        helper.setText(R.id.txt_name, item.getCaseTitle());
        helper.setText(R.id.txt_username, item.getDesignerName());
        helper.setText(R.id.txt_likes, item.getCaseThumbTotal());
        TagCloudView tagCloudView = helper.getView(R.id.tag_cloud_view);
        tagCloudView.setTags(Arrays.asList(item.getSpaceName()));
        CircleImageView imgvUserLogo = helper.getView(R.id.imgv_user_logo);
        imgvUserLogo.loadImage(item.getDesignerLogo(), ImageLoaderOptions.getOptions(R.mipmap.placeholder_user_small));
        RatingBar ratingBar = helper.getView(R.id.ratbar);
        ratingBar.setStar(item.getDesignerGrade());
        TextView txtStar = helper.getView(R.id.txt_star);
        txtStar.setText(ViewHelpUtils.getStar(Integer.valueOf(item.getDesignerGrade())));
        // setOnClickListener keeps one listener, so each rebind replaces the previous item's
        // handlers and a recycled view opens its current item.
        imgvLogo.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                SkipHelpUtils.go2CaseInfo(mContext, item.getId());
            }
        });
        imgvUserLogo.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                SkipHelpUtils.go2Designer(mContext, item.getDesignerId(), item.getMerchantId());
            }
        });
        ImageView imgvFav = helper.getView(R.id.imgv_favorite);
        // Follow state is keyed on the designer id, while the like state is keyed on the case id
        // and drawn left of txt_likes; that text must already hold the numeric count, because
        // saveOrUpdateThumb parses it.
        FollowDelegate.checkFollow(item.getDesignerId(), imgvFav, R.mipmap.bt_favorite_normal, R.mipmap.bt_favorite_press);
        CaseThumbDelegate.isThumb(item.getId(),
                helper.getView(R.id.txt_likes),
                R.mipmap.icon_case_like_red, R.mipmap.icon_case_like_red_press, true);
    }
}
