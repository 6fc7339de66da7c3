/*
 * Shows one merchant case as a ViewPager of pages. When the network is up, connented asks
 * GetMerchantCaseInfoProtocol for the case whose id comes from the Intent; otherwise a retry view
 * calls connented again. On success initAdapter builds a cover page with CaseCoverFragment, then
 * one CaseInfoFragment per case content item, all sharing the same CaseInfo. A GoToEvent 10004
 * from the cover moves the pager to the first content page.
 */
package com.ixvitor.ui.cases;

import alsj.com.EhomeCompany.R;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.ixvitor.base.BaseUIActivity;
import com.ixvitor.bean.CaseContent;
import com.ixvitor.bean.CaseInfo;
import com.ixvitor.bean.CaseInfoData;
import com.ixvitor.bean.PageBean;
import com.ixvitor.event.GoToEvent;
import com.ixvitor.protocol.merchantCase.GetMerchantCaseInfoProtocol;
import com.ixvitor.ui.comm.adapter.FragmentPagerAdapter;
import com.ixvitor.utils.DialogUtils;
import com.ixvitor.widget.NetworkView;
import com.library.procotol.ProtocolErrorType;
import com.library.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ViewInject;

public class CaseInfoActivity extends BaseUIActivity {

    @ViewInject(R.id.viewpager)
    ViewPager viewpager;

    /**
     * 初始界面
     */
    @ViewInject(R.id.load_view)
    LinearLayout loadView;

    /**
     * Shown only when there is no network; tapping its empty area retries the request.
     */
    @ViewInject(R.id.network_view)
    NetworkView networkView;

    /**
     * 页面下标
     */
    private int pageIndex = 0;
    /**
     * Set only by a successful request and read by initAdapter.
     */
    private CaseInfo caseInfo;

    @Override
    public int getResource() {
        return R.layout.activity_caseinfo;
    }

    @Override
    public void initActivity() {
        // Tells the base activity that this screen hosts fragments, the pages built in
        // initAdapter.
        setActivityContainFragment(true);
        if(SystemUtil.isNetworkConected(getActivity())){
            connented();
        }else {
            loadView.setVisibility(View.GONE);
            networkView.showToolbar();
            networkView.setVisibility(View.VISIBLE);
            networkView.setEmptyOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    connented();
                }
            });
        }
    }

    private void connented(){

        networkView.setVisibility(View.GONE);

        // A missing "id" extra sends 0 as the case id.
        int id = getIntent().getIntExtra("id", 0);
        GetMerchantCaseInfoProtocol caseInfoProtocol = new GetMerchantCaseInfoProtocol(new GetMerchantCaseInfoProtocol.Callback() {

            @Override
            public void success(CaseInfoData object) {
                loadView.setVisibility(View.GONE);
                caseInfo = object.getMerchantCaseExt();
                initAdapter();
            }

            @Override
            public void fail(int errorCode, String msg, ProtocolErrorType type) {
                loadView.setVisibility(View.GONE);
                // On any failure the user sees an alert whose button closes the activity.
                DialogUtils.showAlertDialog(mContext, R.string.alert_title,
                        R.string.service_fail, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finish();
                            }
                        });
            }
        });
        caseInfoProtocol.setParam(id);
        caseInfoProtocol.execute();
    }

    private void initAdapter(){

        // A null case result leaves the pager without pages.
        if(caseInfo != null){
            //创建适配器
            List<PageBean> pageBeanList = new ArrayList<PageBean>();
            Bundle bundle = new Bundle();
            bundle.putSerializable("CaseInfo.key", caseInfo);
            // The cover page is keyed by the case id and gets the whole CaseInfo.
            PageBean pageBean = new PageBean(String.valueOf(caseInfo.getId()), CaseCoverFragment.class, bundle);
            pageBeanList.add(pageBean);

            List<CaseContent> caseContentList = caseInfo.getCaseContentList();
            // The adapter is created only inside this branch, so a null content list also leaves
            // the cover page out.
            if(caseContentList != null) {
                for(int i = 0; i < caseContentList.size(); i++) {
                    Bundle bundle2 = new Bundle();
                    // pos tells each CaseInfoFragment which item of the content list it shows;
                    // page 0 is the cover, so item i sits at pager index i + 1.
                    bundle2.putInt("pos", i);
                    bundle2.putSerializable("CaseInfo.key", caseInfo);
                    PageBean orderCenterBean = new PageBean(caseContentList.get(i).getCaseId() + caseContentList.get(i).getSort(), CaseInfoFragment.class, bundle2);
                    pageBeanList.add(orderCenterBean);
                }

                FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), pageBeanList);
                viewpager.removeAllViews();
                viewpager.setAdapter(pagerAdapter);
                // ViewPager raises limits below 1 to 1, so neighbouring pages are still kept
                // alive.
                viewpager.setOffscreenPageLimit(0);
            }
        }
    }

    @Subscribe
    public void onEventMainThread(GoToEvent event) {
        if (event == null) {
            return;
        }

        switch (event.type) {

            case 10004:

                // More than one page means at least one content page exists, so index 1 is the
                // first content page.
                if (viewpager != null && viewpager.getAdapter().getCount() > 1) {
                    viewpager.setCurrentItem(1);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the static flag on CaseInfoFragment so the next case screen starts with it set to
        // true.
        CaseInfoFragment.isFirst = true;
    }
}
