/*
 * Shows the cover page of a decoration case inside CaseInfoActivity's pager. onGetBundle reads the
 * CaseInfo from the "CaseInfo.key" argument, and init copies its brand, title, designer, summary
 * and merchant into the views. The back image finishes the host activity, tapping the designer
 * avatar opens that designer, and the next-page text posts GoToEvent 10004, which CaseInfoActivity
 * handles by moving the pager to page 1.
 */
package com.ixvitor.ui.cases;

import alsj.com.EhomeCompany.R;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvitor.base.BaseUIFragment;
import com.ixvitor.bean.CaseInfo;
import com.ixvitor.event.GoToEvent;
import com.ixvitor.utils.SkipHelpUtils;
import com.ixvitor.widget.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_case_homepage)
public class CaseCoverFragment extends BaseUIFragment {

    /** 返回按钮图片 */
    @ViewInject(R.id.toolbar_back)
    private ImageView imgvBack;

    /** 标题 */
    @ViewInject(com.library.R.id.txt_title)
    private TextView txtTitle;

    /** 装修品牌 */
    @ViewInject(R.id.txt_brand)
    private TextView txtBrand;

    /** 创建时间 */
    @ViewInject(R.id.txt_createtime)
    private TextView txtCreateTime;

    /** 用户头像 */
    @ViewInject(R.id.imgv_user)
    private CircleImageView imgvUser;

    /** 用户名 */
    @ViewInject(R.id.txt_username)
    private TextView txtUsername;

    /** 案例标题 */
    @ViewInject(R.id.txt_case_title)
    private TextView txtCaseTitle;

    /** 案例简介 */
    @ViewInject(R.id.txt_case_desc)
    private TextView txtCaseDesc;

    /** 底部 商户名称 */
    @ViewInject(R.id.txt_bottom)
    private TextView txtBottom;

    /** 下一页 TV */
    @ViewInject(R.id.txt_nextpage)
    private TextView txtNextPage;

    /** 案例实体 */
    private CaseInfo caseBean;

    @Override
    public void onGetBundle(Bundle arguements) {
        super.onGetBundle(arguements);
        // The key must match the one CaseInfoActivity puts into the bundle, or caseBean stays
        // null.
        caseBean = (CaseInfo)arguements.getSerializable("CaseInfo.key");
    }

    @Override
    protected void init() {
        setPaddingView();

        // Without a CaseInfo the views stay empty and none of the click listeners are attached,
        // including back.
        if(caseBean != null){
            txtBrand.setText(caseBean.getMerchantBrandName());
            txtTitle.setText(caseBean.getName());
            // Only the text before the first space is shown, so an update value holding both date
            // and time shows just its date part.
            txtCreateTime.setText(caseBean.getUpdateDate().split(" ")[0]);
            imgvUser.loadImage(caseBean.getDesignerLogo(), R.mipmap.placeholder_user_small);
            txtUsername.setText(caseBean.getDesignerName());
            txtCaseTitle.setText(caseBean.getCaseTitle());
            txtCaseDesc.setText(caseBean.getCaseIntro());
            txtBottom.setText(caseBean.getMerchantName());

            imgvBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finishes the hosting activity, not just this fragment.
                    getActivity().finish();
                }
            });

            txtNextPage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //跳转到第二页
                    EventBus.getDefault().post(new GoToEvent(10004));
                }
            });

            // The designer id is read when the avatar is tapped, from the same caseBean used to
            // fill the views.
            imgvUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //跳转到设计师详情页
                    SkipHelpUtils.go2Designer(getActivity(),caseBean.getDesignerId());
                }
            });
        }

    }
}
