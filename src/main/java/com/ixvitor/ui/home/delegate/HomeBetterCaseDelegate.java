/*
 * Sets up a horizontal list of cases. Any tap opens CaseInfoActivity. The adapter starts with no
 * data, and nothing here loads or sets items. Everything is skipped when contentView is null.
 */
package com.ixvitor.ui.home.delegate;

import alsj.com.EhomeCompany.R;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixvitor.ui.cases.CaseInfoActivity;
import com.ixvitor.ui.home.adapter.BetterCaseAdapter;
import com.ixvitor.widget.WrapContentLinearLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.app.BaseActivity;
import com.library.app.Delegate;

public class HomeBetterCaseDelegate extends Delegate {

    private RecyclerView recyclerView;
    private RelativeLayout rlytCase;

    public HomeBetterCaseDelegate(final BaseActivity activity, View contentView) {
        super(activity);
        if (contentView != null) {
            rlytCase = contentView.findViewById(R.id.rlyt_case);
            recyclerView = contentView.findViewById(R.id.recyclerview_case);
            // WrapContentLinearLayoutManager is used with horizontal orientation, so the cards
            // scroll sideways inside the home page.
            LinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(activity);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            BetterCaseAdapter betterCaseAdapter = new BetterCaseAdapter(R.layout.item_jp_case, null);
            recyclerView.setAdapter(betterCaseAdapter);

            betterCaseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The Intent carries no extras and ignores the position, so every item opens
                    // the same screen.
                    Intent intent = new Intent(activity, CaseInfoActivity.class);
                    activity.startActivity(intent);
                }
            });
        }
    }
}
