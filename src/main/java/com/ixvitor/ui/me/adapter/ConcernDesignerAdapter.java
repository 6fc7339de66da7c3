/*
 * Shows followed designers, one string map per row, with name, concept text and avatar. Tapping a
 * row opens that designer's page. Rows read fixed keys from the map, so the data must use exactly
 * these key names.
 */
package com.ixvitor.ui.me.adapter;

import alsj.com.EhomeCompany.R;

import android.view.View;

import com.ixvitor.utils.SkipHelpUtils;
import com.ixvitor.widget.CircleImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;

public class ConcernDesignerAdapter extends BaseQuickAdapter<HashMap<String, String>, BaseViewHolder> {

    public ConcernDesignerAdapter() {
        super(R.layout.item_concern_designer);
    }

    @Override
    protected void convert(BaseViewHolder helper, final HashMap<String, String> item) {
        helper.setText(R.id.txt_name, item.get("designerName"));
        helper.setText(R.id.txt_desc, item.get("concept"));
        CircleImageView circleImageView = helper.getView(R.id.imgv_logo);
        // The avatar URL is loaded into the circular view, with the small user placeholder image.
        circleImageView.loadImage(item.get("avatar"), R.mipmap.placeholder_user_small);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // designerId is kept as text and parsed only when the row is tapped, so it must
                // hold a decimal integer by then.
                SkipHelpUtils.go2Designer(mContext, Integer.parseInt(item.get("designerId")));
            }
        });
    }

}
