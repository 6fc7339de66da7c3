/*
 * Shows a designer's profile: a header with avatar, name, styles, rating and follow count, a paged
 * list of the designer's cases below it, and a toolbar that fades in as the list scrolls.
 * initActivity reads the designer id and merchantId from the intent, builds the case protocol and
 * the list, then loadData fetches the profile. setData fills the header, swaps in the designer's
 * merchantId and asks for the first page of cases. Each successful page moves pageNum forward, and
 * load-more keeps asking for pages until one comes back shorter than pageSize. GoToEvent updates
 * the follow count. The appointment and chat buttons do nothing until the profile has loaded.
 */
package com.ixvitor.ui.designer;

import alsj.com.EhomeCompany.R;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvitor.base.BaseUIActivity;
import com.ixvitor.bean.CaseInfoData;
import com.ixvitor.bean.Designer;
import com.ixvitor.bean.DesignerData;
import com.ixvitor.event.GoToEvent;
import com.ixvitor.protocol.merchantCase.ListMerchantCaseByMerchantStaffIdProtocol;
import com.ixvitor.protocol.merchantStaff.GetMerchantDesignerInfoProtocol;
import com.ixvitor.ui.designer.adapter.DesignerCaseAdapter;
import com.ixvitor.ui.designer.delegate.FollowDelegate;
import com.ixvitor.utils.DialogUtils;
import com.ixvitor.utils.ShareUtils;
import com.ixvitor.utils.SkipHelpUtils;
import com.ixvitor.utils.ViewHelpUtils;
import com.ixvitor.widget.CircleImageView;
import com.ixvitor.widget.RatingBar;
import com.ixvitor.widget.WrapContentLinearLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.library.procotol.ProtocolErrorType;
import com.library.utils.Dp2PxUtil;
import com.library.widget.AppImageView;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class DesignerActivity extends BaseUIActivity implements ObservableScrollViewCallbacks {
    @ViewInject(R.id.imgv_bg)
    AppImageView imgvBg;
    @ViewInject(R.id.imgv_logo)
    CircleImageView imgvLogo;
    @ViewInject(R.id.txt_name)
    TextView txtName;
    @ViewInject(R.id.txt_remark)
    TextView txtRemark;
    //座右铭
    @ViewInject(R.id.expand_text_view)
    ExpandableTextView expandableTextView;
    @ViewInject(R.id.txt_experience)
    TextView txtExperience;
    @ViewInject(R.id.txt_star)
    TextView txtStar;
    @ViewInject(R.id.txt_orderCount)
    TextView txtOrderCount;
    @ViewInject(R.id.txt_follow)
    TextView txtFollow;
    @ViewInject(R.id.txt_followCount)
    TextView txtFollowCount;
    @ViewInject(R.id.ratbar)
    RatingBar ratingBar;

    @ViewInject(R.id.recyclerview)
    ObservableRecyclerView recyclerView;

    private DesignerCaseAdapter productAdapter;

    @ViewInject(R.id.scroll)
    private int mParallaxHeight = 0;

    private ImageView imgvShare; //分享

    private int id;
    private int merchantId;
    /**
     * Shown as the toolbar title only once the toolbar is mostly opaque; it stays empty until the
     * profile loads.
     */
    private String title = "";

    private Designer designer;

    private ListMerchantCaseByMerchantStaffIdProtocol caseByMerchantStaffIdProtocol;//案例

    private int pageSize = 10;
    /**
     * One-based number of the next page to ask for. It only moves forward on success, so a failed
     * page is asked for again with the same number.
     */
    private int pageNum = 1;


    @Override
    public int getResource() {
        return R.layout.activity_designer;
    }

    @Override
    public void initActivity() {
        // Both extras fall back to 0 when absent.
        id = getIntent().getIntExtra("id", 0);
        merchantId = getIntent().getIntExtra("merchantId", 0);

        initToolbar();
        // Must run before loadData, because setData calls loadCaseData, which uses the protocol
        // built here.
        initCaseProtocol();

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        DividerItemDecoration divider = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.listview_divider_6));
        recyclerView.addItemDecoration(divider);
        productAdapter = new DesignerCaseAdapter();

        // Inflated against the list's parent for its layout params but not attached there; as the
        // adapter's header it scrolls with the cases.
        View headView = getActivity().getLayoutInflater().inflate(R.layout.include_designer_header, (ViewGroup) recyclerView.getParent(), false);
        productAdapter.addHeaderView(headView);
        // Binds the @ViewInject fields whose views are in the header to that view.
        x.view().inject(this, headView);

        recyclerView.setAdapter(productAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        // Fires as the list nears its end and asks for the page in pageNum, using the current id
        // and merchantId.
        productAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadCaseData();
            }
        }, recyclerView);

        recyclerView.setScrollViewCallbacks(this);
        // The scroll distance over which the toolbar fades to full colour: 200dp minus the title
        // bar height. At density 3 with a 150 px bar, that is 600 - 150 = 450 px.
        mParallaxHeight = Dp2PxUtil.dip2px(context, 200) - getResources().getDimensionPixelSize(com.library.R.dimen.common_title_bar_height);

        loadData();
    }

    private void setData(final Designer designer) {
        if (designer != null) {
            this.designer = designer;
            title = designer.getNickname();
            txtName.setText(designer.getNickname());

            txtRemark.setText(designer.getConcept());
            txtExperience.setText(designer.getExperience());

            txtOrderCount.setText(designer.getOrderCount());
            followCount = designer.getFollowCount();
            setFollowVIew();

            txtStar.setText(ViewHelpUtils.getStar(designer.getGrade()));

            ratingBar.setStar(designer.getGrade().intValue());
            expandableTextView.setText(designer.getConcept());
            imgvLogo.loadImage(designer.getAvatar(), R.mipmap.placeholder_user_medium);

            // Joins styles with "&": ["A","B","C"] gives "A&B&C". This replaces the concept text
            // set on txtRemark above, but only when the list is non-null.
            String[] styles = designer.getStyleList();
            if (styles != null) {
                String show = "";
                for (int i = 0; i < styles.length; i++) {
                    if ("".equals(show)) {
                        show = styles[i];
                    } else {
                        show += "&" + styles[i];
                    }
                }

                txtRemark.setText(show);
            }
            // Replaces the intent's merchantId with the designer's before the first page of cases
            // is asked for.
            merchantId = designer.getMerchantId();
            loadCaseData();
            // The share click is wired only here, once a designer exists to share.
            imgvShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareUtils.share(getActivity(), ShareUtils.getShareDesginer(designer));
                }
            });
        }
    }

    private void initToolbar() {
        showActionBar();
        getToolBarDelegate().setToolbarBackImageResource(R.mipmap.icon_shop_back);
        // The toolbar starts fully transparent, with app_red as its base colour.
        getToolBarDelegate().getToolbar().setBackgroundColor(ScrollUtils.getColorWithAlpha(0, getResources().getColor(R.color.app_red)));
        imgvShare = new ImageView(this);
        imgvShare.setImageResource(R.mipmap.icon_case_share);
        getToolBarDelegate().addMenu(imgvShare);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reapplies toolbar alpha and title for the restored scroll position, without waiting for
        // a new scroll.
        onScrollChanged(recyclerView.getCurrentScrollY(), false, false);
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        int baseColor = getResources().getColor(R.color.app_red);
        // Capped at 1. With mParallaxHeight 450, scrollY 225 gives 0.5 and hides the title; from
        // 360 on, alpha reaches 0.8 and the title shows.
        float alpha = Math.min(1, (float) scrollY / mParallaxHeight);
        getToolBarDelegate().getToolbar().setBackgroundColor(ScrollUtils.getColorWithAlpha(alpha, baseColor));

        if (alpha < 0.8) {
            setTitle("");
        } else {
            setTitle(title);
        }
    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    private void loadData() {
        showProgress();
        GetMerchantDesignerInfoProtocol infoProtocol = new GetMerchantDesignerInfoProtocol(new GetMerchantDesignerInfoProtocol.Callback() {
            @Override
            public void success(DesignerData object) {
                hideProgress();
                setData(object.getMerchantStaffExt());
            }

            @Override
            public void fail(int errorCode, final String msg, ProtocolErrorType type) {
                hideProgress();
                // The alert waits 500 ms after the progress is hidden; pressing its button closes
                // the screen, since the page has no profile to show.
                mMainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.showAlertDialog(getActivity(), getString(R.string.alert_title), msg, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finish();
                            }
                        });
                    }
                }, 500);
            }
        });

        infoProtocol.setParam(id);
        infoProtocol.execute();
        // The follow state is looked up by designer id at the same time as the profile request.
        FollowDelegate.checkFollow(id, txtFollow, R.mipmap.icon_case_follow, R.mipmap.icon_case_follow_red);
    }

    /**
     * 设计师案例
     */
    private void initCaseProtocol() {
        caseByMerchantStaffIdProtocol = new ListMerchantCaseByMerchantStaffIdProtocol(new ListMerchantCaseByMerchantStaffIdProtocol.Callback() {
            @Override
            public void success(CaseInfoData object) {
                ++pageNum;
                // Fewer than pageSize items marks the last page, so 7 items turns load-more off.
                // Exactly 10 leaves it on, and the next request may come back empty and then turn
                // it off.
                if (object.getList().size() < pageSize) {
                    productAdapter.setEnableLoadMore(false);
                } else {
                    productAdapter.loadMoreComplete();
                }
                productAdapter.addData(object.getList());
            }

            @Override
            public void fail(int errorCode, String msg, ProtocolErrorType type) {
                // pageNum is left as is, so the next load-more asks for the same page again.
                productAdapter.loadMoreFail();
            }
        });
    }

    private void loadCaseData() {
        caseByMerchantStaffIdProtocol.setParam(id, merchantId, pageNum, pageSize);
        caseByMerchantStaffIdProtocol.execute();
    }

    /**
     * 关注数量
     */
    private Integer followCount = 0;

    private void setFollowVIew() {
        txtFollowCount.setText(String.valueOf(followCount));
    }

    @Subscribe
    public void onEventMainThread(GoToEvent event) {
        if (event != null) {
            // The follow and unfollow events move the displayed count up or down by one.
            switch (event.type) {
                case 10009: //关注
                    ++followCount;
                    setFollowVIew();
                    break;
                case 10010: //取消关注
                    --followCount;
                    setFollowVIew();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onLoginSuccess() {
        super.onLoginSuccess();
        // After login, checks the follow state again and rebinds the case rows.
        FollowDelegate.checkFollow(id, txtFollow, R.mipmap.icon_case_follow, R.mipmap.icon_case_follow_red);
        productAdapter.notifyDataSetChanged();
    }

    /**
     * 去预约
     */
    @Event(value = R.id.txt_scale, type = View.OnClickListener.class)
    private void go2Scale(View view) {
        if (designer != null) {
            // Passes null for the merchant and the loaded designer as the appointment target.
            SkipHelpUtils.go2AppointmentScale(context, null, designer);
        }
    }

    /**
     * 聊天
     */
    @Event(value = R.id.txt_chat, type = View.OnClickListener.class)
    private void startConversation(View view) {
        if (designer != null) {
            // The chat is keyed by the designer's user id as a string, with nickname and avatar
            // for display.
            SkipHelpUtils.startConversation(context, String.valueOf(designer.getUserId()), designer.getNickname(), designer.getAvatar());
        }
    }
}
