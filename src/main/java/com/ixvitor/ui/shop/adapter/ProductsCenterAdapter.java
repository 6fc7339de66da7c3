/*
 * Binds each space row of a merchant's product center: a title with the space name and goods
 * count, plus up to three cover images sized by how many goods the space has. A space's goods list
 * comes from a file cache keyed by merchant and space when present, otherwise from a network
 * request whose result is cached and drawn only if the row still shows that space. convert resets
 * the images, setGoods picks the layout, and setImageView sizes each view and wires it to its
 * product's detail page.
 */
package com.ixvitor.ui.shop.adapter;

import alsj.com.EhomeCompany.R;

import android.view.View;

import com.ixvitor.base.ALSJAppliction;
import com.ixvitor.bean.Goods;
import com.ixvitor.bean.GoodsData;
import com.ixvitor.protocol.merchantGoods.ListMerchantGoodsBySpaceProtocol;
import com.ixvitor.utils.SkipHelpUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.procotol.ProtocolErrorType;
import com.library.utils.Dp2PxUtil;
import com.library.utils.SystemUtil;
import com.library.utils.file.DataFileCache;
import com.library.widget.AppImageView;

import java.util.HashMap;
import java.util.List;

public class ProductsCenterAdapter extends BaseQuickAdapter<HashMap<String, String>, BaseViewHolder> {
    private ListMerchantGoodsBySpaceProtocol goodsBySpaceProtocol;

    /**
     * Horizontal inset of 36dp per side, doubled; margin is the gap between images in a row.
     */
    private int padding = Dp2PxUtil.dip2px(ALSJAppliction.getContext(), 36) * 2;
    private int margin = Dp2PxUtil.dip2px(ALSJAppliction.getContext(), 5);
    private int largeImageWidth;
    private int largeImageHeight;
    private int minImageWidth;
    private int minImageHeight;
    private DataFileCache fileCache;

    public ProductsCenterAdapter() {
        super(R.layout.item_products_center);
        // The large image takes two thirds of this width beside a column of two small ones, each a
        // third wide and half of (large height minus 4dp) high; e.g. a 1080px screen with dip2px
        // giving 108 and 15 yields width 849, large 566 by 377, small 283 by 182.
        int width = SystemUtil.getScreenWidth(ALSJAppliction.getContext()) - padding - margin;
        largeImageWidth = width * 2 / 3;
        largeImageHeight = largeImageWidth * 2 / 3;
        minImageWidth = width * 1 / 3;
        minImageHeight = (largeImageHeight - Dp2PxUtil.dip2px(ALSJAppliction.getContext(), 4)) / 2;
        fileCache = new DataFileCache("temp");
    }

    @Override
    protected void convert(BaseViewHolder helper, HashMap<String, String> item) {
        final String merchantId = item.get("merchantId");
        final String spaceId = item.get("spaceId");
        final String spaceName = item.get("spaceName");
        // Serves as both cache key and row tag, unique per merchant and space.
        final String fileName = "spaceGoods_" + merchantId + "_" + spaceId;

        helper.setText(R.id.txt_name, spaceName);
        helper.setText(R.id.txt_count, item.get("totalBySpace").toString() + "款");
        final AppImageView appImgeView1 = helper.getView(R.id.imgv_1);
        final AppImageView appImgeView2 = helper.getView(R.id.imgv_2);
        final AppImageView appImgeView3 = helper.getView(R.id.imgv_3);
        final AppImageView[] imageViews = new AppImageView[]{appImgeView1, appImgeView2, appImgeView3};
        // Collapse all three images and clear their clicks first so a recycled row never shows a
        // previous space's goods while this one loads.
        for (AppImageView imageView : imageViews) {
            setImageView(imageView, 0, 0, null);
        }
        // Records which space this row is bound to; the async callback checks it because the row
        // may be rebound before the request returns.
        appImgeView1.setTag(R.id.imgv_1, fileName);

        // A hit is taken to be the List<Goods> saved below and is drawn without a request.
        Object obj = fileCache.openFile(fileName);
        if (obj != null) {
            setGoods((List<Goods>) obj, imageViews);
        } else {
            goodsBySpaceProtocol = new ListMerchantGoodsBySpaceProtocol(new ListMerchantGoodsBySpaceProtocol.Callback() {
                @Override
                public void success(GoodsData object) {
                    // Draw only if the row still shows this space; the list is cached either way,
                    // so the next bind hits the cache.
                    if (fileName.equals(appImgeView1.getTag(R.id.imgv_1))) {
                        setGoods(object.getList(), imageViews);
                    }
                    fileCache.saveFile(fileName, object.getList());
                }

                @Override
                public void fail(int errorCode, String msg, ProtocolErrorType type) {

                }
            });
            goodsBySpaceProtocol.setParam(merchantId, spaceId);
            goodsBySpaceProtocol.execute();
        }


        helper.getView(R.id.rlyt_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SkipHelpUtils.go2GoodsList(mContext, merchantId, spaceId, spaceName);
            }
        });
    }

    private void setGoods(List<Goods> list, AppImageView[] appImageViews) {
        // An empty list leaves all three views collapsed as convert reset them.
        if (list.size() > 0) {
            if (list.size() == 1) {
                // One item spans the full inner width, with no gap, at the large height.
                int width = SystemUtil.getScreenWidth(ALSJAppliction.getContext()) - padding;
                setImageView(appImageViews[0], width, largeImageHeight, list.get(0));
                setImageView(appImageViews[1], 0, 0, null);
                setImageView(appImageViews[2], 0, 0, null);
            } else if (list.size() == 2) {
                // Two items split the width left after one gap into equal halves, both at the
                // large height.
                int width = (SystemUtil.getScreenWidth(ALSJAppliction.getContext()) - padding - margin) / 2;
                setImageView(appImageViews[0], width, largeImageHeight, list.get(0));
                setImageView(appImageViews[1], width, largeImageHeight, list.get(1));
                setImageView(appImageViews[2], 0, 0, null);
            } else {
                // With three or more, goods past the third are not shown.
                setImageView(appImageViews[0], largeImageWidth, largeImageHeight, list.get(0));
                setImageView(appImageViews[1], minImageWidth, minImageHeight, list.get(1));
                setImageView(appImageViews[2], minImageWidth, minImageHeight, list.get(2));
            }
        }
    }

    private void setImageView(AppImageView imageView, int width, int height, final Goods goods) {
        imageView.getLayoutParams().width = width;
        imageView.getLayoutParams().height = height;
        if (goods != null) {
            imageView.loadImage(goods.getGoodsCover(), R.mipmap.placeholder_products_big);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SkipHelpUtils.go2ProductInfo(mContext, goods);
                }
            });
        } else {
            // Drops a listener from an earlier bind so a hidden view cannot open a stale product.
            imageView.setOnClickListener(null);
        }
    }

}
