/*
 * Shows the home-screen list of preference items, laid out horizontally. It first shows the
 * Preference records stored by the last successful load, then requests fresh ones. A non-empty
 * result makes the section visible, replaces the adapter data and rewrites the stored records,
 * while an empty result hides the section. A failed request leaves the display unchanged.
 */
package com.ixvitor.ui.home.delegate;

import alsj.com.EhomeCompany.R;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvitor.protocol.preference.ListByCityCodeProtocol;
import com.ixvitor.ui.preference.adapter.HomePreferenceAdapter;
import com.ixvitor.ui.preference.bean.Preference;
import com.ixvitor.ui.preference.bean.PreferenceListData;
import com.ixvitor.utils.SkipHelpUtils;
import com.ixvitor.widget.WrapContentLinearLayoutManager;
import com.library.app.BaseActivity;
import com.library.app.Delegate;
import com.library.procotol.ProtocolErrorType;

/**
 * 首页 福利
 */
public class HomePreferenceDelegate extends Delegate {
    private TextView txtMorePreference;
    private RelativeLayout rlytPreference;
    private RecyclerView recyclerView;
    private HomePreferenceAdapter preferenceAdapter;
    /**
     * Created on the first loadData call and reused by later calls, so its callback is registered
     * only once.
     */
    private ListByCityCodeProtocol listByCityCodeProtocol;

    public HomePreferenceDelegate(BaseActivity activity, View convertView) {
        super(activity);
        txtMorePreference = (TextView) convertView.findViewById(R.id.txt_more_preference);
        rlytPreference = (RelativeLayout) convertView.findViewById(R.id.rlyt_preference);
        recyclerView = (RecyclerView) convertView.findViewById(R.id.recyclerview_preference);
        LinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        preferenceAdapter = new HomePreferenceAdapter();
        recyclerView.setAdapter(preferenceAdapter);
        txtMorePreference.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SkipHelpUtils.go2PreferenceList(mActivity);
            }
        });
        // Fills the list from stored records at once, so something shows before the network
        // answers or when the request fails.
        preferenceAdapter.setNewData(Preference.findAll(Preference.class));
        loadData();
    }

    /**
     * 获取福利数据
     */
    public void loadData() {
        if (listByCityCodeProtocol == null) {
            listByCityCodeProtocol = new ListByCityCodeProtocol(new ListByCityCodeProtocol.Callback() {
                @Override
                public void success(PreferenceListData object) {
                    if (object != null && object.getList() != null && object.getList().size() > 0) {
                        rlytPreference.setVisibility(View.VISIBLE);
                        preferenceAdapter.setNewData(object.getList());
                        // Deletes the old records before saving, so the store holds only the
                        // latest list and the next start shows exactly that.
                        Preference.deleteAll(Preference.class);
                        Preference.saveAll(object.getList());
                    } else {
                        // Hides the whole section, header included, when the server returns no
                        // items.
                        rlytPreference.setVisibility(View.GONE);
                    }
                }

                // Failure is ignored: the section keeps its visibility and the stored items stay
                // on screen.
                @Override
                public void fail(int errorCode, String msg, ProtocolErrorType type) {
                }
            });
        }
        listByCityCodeProtocol.setParam(1, 3);
        listByCityCodeProtocol.execute();
    }
}
