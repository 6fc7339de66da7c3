/*
 * Shows one result category in a SearchResultFragment. The keyword comes from the intent, and the
 * category comes from an optional SearchResultBean extra that also sets the title, type and total.
 * The values are bundled and handed to the fragment before it is added to R.id.content.
 */
package com.ixvitor.ui.search;

import alsj.com.EhomeCompany.R;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.ixvitor.base.BaseUIActivity;
import com.ixvitor.base.BaseUIFragment;
import com.ixvitor.bean.SearchResultBean;

public class SearchResultActivity extends BaseUIActivity {

    private String keywords;
    private SearchResultBean bean;
    private int type;
    private int total;
    private BaseUIFragment fragment;
    private FragmentTransaction ft;

    @Override
    public int getResource() {
        return R.layout.activity_search_result;
    }

    @Override
    public void initActivity() {
        setActivityContainFragment(true);
        setPaddingView(false);
        showActionBar();
        keywords = getIntent().getStringExtra("keywords");
        bean= (SearchResultBean) getIntent().getSerializableExtra("SearchResultBean.key");
        // Without the bean, type and total stay 0, and the title falls back to the keyword.
        if(bean!=null){
            setTitle(bean.getName());
            type=bean.getType();
            total=bean.getTotal();
        }else{
            setTitle(keywords);
        }

        fragment = new SearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keywords", keywords);
        bundle.putInt("type",type);
        bundle.putInt("total",total);
        // The bundle is delivered through the fragment's onGetBundle method rather than
        // setArguments.
        fragment.onGetBundle(bundle);
        ft = getSupportFragmentManager().beginTransaction();
        // Adds the fragment on each initActivity call; commit schedules the transaction rather
        // than running it immediately.
        ft.add(R.id.content, fragment)
                .commit();
    }
}
