/*
 * Shows finance products on the home page. The first product appears as a large image, and any
 * others appear in a ConvenientBanner under it. The constructor sizes the large image, draws the
 * products cached locally, then calls loadData. loadData replaces that cache with the server's
 * list and draws the list again. refershUI decides what is visible: the whole section, the large
 * image alone, or the image plus the banner.
 */
package com.ixvitor.ui.home.delegate;

import alsj.com.EhomeCompany.R;

import android.view.View;
import android.widget.LinearLayout;

import com.ixvitor.bean.FinanceProduct;
import com.ixvitor.bean.FinanceProductData;
import com.ixvitor.protocol.financeProduct.FinanceProductListProtocol;
import com.ixvitor.ui.financeProduct.listener.FinanceProductClickListener;
import com.ixvitor.ui.financeProduct.listener.FinanceProductType;
import com.ixvitor.widget.NetworkImageHolderView;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.blankj.utilcode.util.ScreenUtils;
import com.library.app.BaseActivity;
import com.library.app.Delegate;
import com.library.procotol.ProtocolErrorType;
import com.library.utils.Dp2PxUtil;
import com.library.utils.ImageLoaderOptions;
import com.library.widget.AppImageView;

import java.util.ArrayList;
import java.util.List;

public class HomeBankDelegate extends Delegate {

    private ConvenientBanner convenientBanner;
    private List<String> networkImages = new ArrayList<>();
    LinearLayout linearLayout;
    AppImageView appImageView1;

    public HomeBankDelegate(BaseActivity activity, View contentView) {
        super(activity);
        linearLayout = contentView.findViewById(R.id.llyt_home_bank);
        appImageView1 = contentView.findViewById(R.id.imgv_bank1);
        convenientBanner = contentView.findViewById(R.id.banner_bank);

        // The large image fills the screen width less 36 dp, with height at 0.471 of that.
        // Example: 1080 px at density 3 gives width 972 and height 457 after the cast truncates.
        int width = ScreenUtils.getScreenWidth() - Dp2PxUtil.dip2px(mActivity, 36f);
        int height = (int) (width * 0.471);
        appImageView1.getLayoutParams().width = width;
        appImageView1.getLayoutParams().height = height;

        //加载缓存数据
        List<FinanceProduct> list = FinanceProduct.findAll(FinanceProduct.class);
        // The cache is drawn first, so the section has content before the network answers.
        // loadData then overwrites it.
        refershUI(list);
        loadData();
    }

    /**
     * 加载数据
     */
    public void loadData() {
        FinanceProductListProtocol financeProductListProtocol = new FinanceProductListProtocol(new FinanceProductListProtocol.Callback() {
            @Override
            public void success(FinanceProductData object) {
                // An empty answer hides the section but leaves the old cache in place, so the next
                // start shows the cached products again.
                if (object == null || object.getList() == null || object.getList().size() <= 0) {
                    linearLayout.setVisibility(View.GONE);
                    return;
                } else {
                    // The cache is deleted before saving so the local table mirrors exactly the
                    // latest list, with no rows left over from an earlier fetch.
                    FinanceProduct.deleteAll(FinanceProduct.class);
                    FinanceProduct.saveAll(object.getList());
                    refershUI(object.getList());
                }
            }

            @Override
            public void fail(int errorCode, String msg, ProtocolErrorType type) {

            }
        });
        // The two arguments are passed through unchanged to FinanceProductListProtocol.
        financeProductListProtocol.setParam(1, 2);
        financeProductListProtocol.execute();
    }

    /**
     * Item 0 always goes to the large image. The banner is shown only when there are two or more
     * products.
     */
    private void refershUI(final List<FinanceProduct> list) {
        if (list != null && list.size() > 0) {
            linearLayout.setVisibility(View.VISIBLE);
            appImageView1.loadImage(list.get(0).getHomeIcon(), ImageLoaderOptions.getRoundCornerOptionsForEmptyUri(R.mipmap.placeholder_products_big));
            appImageView1.setOnClickListener(new FinanceProductClickListener(mActivity, list.get(0)));
            if (list.size() > 1) {
                convenientBanner.setVisibility(View.VISIBLE);
                networkImages.clear();
                if (list != null && list.size() > 0) {
                    // Starts at 1 because item 0 is already on the large image. Banner page i
                    // therefore holds list item i+1.
                    for (int i = 1; i < list.size(); i++) {
                        networkImages.add(list.get(i).getHomeIcon());
                    }
                    convenientBanner.setPages(new CBViewHolderCreator() {
                        @Override
                        public Holder createHolder(View itemView) {
                            return new NetworkImageHolderView(itemView, ImageLoaderOptions.getRoundCornerOptionsForEmptyUri(R.mipmap.placeholder_home_banner));
                        }

                        @Override
                        public int getLayoutId() {
                            return R.layout.item_imageview;
                        }
                    }, networkImages)
                            .setPageIndicator(new int[]{R.mipmap.rectangle_default, R.mipmap.rectangle_selected})
                            .setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    // Adds one to map a banner page back to its product. Example:
                                    // with three products, page 0 shows list.get(1) and opens
                                    // list.get(1).
                                    FinanceProductType.go2Activity(mActivity, list.get(position + 1));
                                }
                            });
                }
            } else {
                convenientBanner.setVisibility(View.GONE);
            }
        } else {
            linearLayout.setVisibility(View.GONE);
        }
    }
}
