/*
 * Lists browsing history stored locally through LitePal as Goods rows, grouped under date headers,
 * and lets the user select and delete entries. loadData rebuilds the sectioned list from the
 * database each time it runs. The toolbar Edit item switches edit mode through showBottom and
 * hideBottom, which keep isEdit, the bottom bar, the toolbar label and the adapter's edit flag in
 * step. Selection is held in HistoryAdapter's select map, and GoToEvent 10001 is used to bring the
 * select-all control back in line with it.
 */
package com.ixvitor.ui.me;

import alsj.com.EhomeCompany.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvitor.base.BaseUIActivity;
import com.ixvitor.bean.Goods;
import com.ixvitor.bean.GoodsSection;
import com.ixvitor.event.GoToEvent;
import com.ixvitor.event.LoginFromEvent;
import com.ixvitor.ui.me.adapter.HistoryAdapter;
import com.ixvitor.widget.WrapContentLinearLayoutManager;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.library.utils.ToastUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.litepal.crud.DataSupport;
import org.xutils.view.annotation.ViewInject;

public class HistoryActivity extends BaseUIActivity {
    @Override
    public int getResource() {
        return R.layout.activity_history;
    }

    @ViewInject(R.id.btn_delete)
    Button btnDelete;


    @ViewInject(R.id.rv_list)
    ObservableRecyclerView recyclerView;
    @ViewInject(R.id.rlyt_bottom)
    RelativeLayout rlytBottom;
    @ViewInject(R.id.txt_selectAll)
    TextView imgSelectAll;

    private TextView edit;
    private boolean isEdit = false;
    private boolean isAll = false;
    private boolean isFrist = true;
    /**
     * Number of Goods rows read by the last loadData. The GoToEvent handler compares the select
     * map's size with it to decide whether everything is selected.
     */
    private int size=0;
    /*
     * 历史记录
     */
    private HistoryAdapter historyAdapter;

    private void loadData() {
        // Sorted newest first, so rows sharing a date sit next to each other and one header per
        // run of dates is enough.
        List<Goods> list = DataSupport.order("time desc").find(Goods.class);
        size = list.size();
        LinkedList<GoodsSection> data = new LinkedList<>();
        for (int i = 0; i < list.size(); i++) {
            Goods p = list.get(i);
            // A header goes in whenever a row's date differs from the row before it, and always
            // before the first row. For dates A, A, B the result is: header A, item, item, header
            // B, item.
            if (i > 0 && p.getDate().equals(list.get(i - 1).getDate())) {
                data.add(new GoodsSection(p));
            } else {
                data.add(new GoodsSection(true, p.getDate()));
                data.add(new GoodsSection(p));
            }
        }
        historyAdapter.setNewData(data);
        // With no rows the Edit item is hidden and edit mode is left, so the delete bar cannot
        // stay open over the empty view.
        if(data.size()>0){
            edit.setVisibility(View.VISIBLE);
        }else{
            edit.setVisibility(View.GONE);
            hideBottom();
        }
    }

    @Override
    public void initActivity() {
        showActionBar();
        setPaddingView(false);
        setTitle(R.string.title_history);

        edit = (TextView) LayoutInflater.from(this).inflate(R.layout.view_title_textview, null);
        edit.setText(R.string.Edit);
        getToolBarDelegate().addMenu(edit);
        // Created with no data. loadData fills it after the empty view and the adapter have been
        // attached.
        historyAdapter = new HistoryAdapter(R.layout.item_hisoty, R.layout.item_history_head, null);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));

        View notDataView = getActivity().getLayoutInflater().inflate(R.layout.empty_view_history, (ViewGroup) recyclerView.getParent(), false);
        notDataView.findViewById(R.id.btn_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                EventBus.getDefault().post(new LoginFromEvent(10003));
            }
        });
        historyAdapter.setEmptyView(notDataView);
        recyclerView.setAdapter(historyAdapter);
        loadData();

        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isEdit) {
                    showBottom();
                } else {
                    hideBottom();
                }
            }
        });

        imgSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isAll is flipped here by hand. The GoToEvent handler can also change it when
                // rows are ticked one at a time.
                if (isAll) {
                    isAll = false;
                    historyAdapter.setAll(isAll);
                    imgSelectAll.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.footstep_default_btn, 0, 0, 0);
                } else {
                    isAll = true;
                    historyAdapter.setAll(isAll);
                    imgSelectAll.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.footstep_sellect_btn, 0, 0, 0);
                }
            }
        });
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With select-all on, every history row is deleted without looking at the select
                // map. The list, the bottom bar and the Edit item are then cleared directly
                // instead of reloading.
                if (isAll) {
                    DataSupport.deleteAll(Goods.class);
                    historyAdapter.setNewData(null);
                    hideBottom();
                    edit.setVisibility(View.GONE);
                } else {
                    HashMap<Integer, Integer> _hashMap = historyAdapter.getSelectMap();
                    if (_hashMap.isEmpty()) {
                        ToastUtils.showToast("请选择要删除的数据");
                    } else {
                        // Each key in the select map is used as a dataId, and matching rows are
                        // deleted one by one. The map is cleared before loadData so old keys do
                        // not carry into the rebuilt list.
                        for (Map.Entry<Integer, Integer> entry : _hashMap.entrySet()) {
                            DataSupport.deleteAll(Goods.class, "dataId = ?", String.valueOf(entry.getKey()));
                        }
                        _hashMap.clear();
                        loadData();
                    }

                }

            }
        });
    }

    private void showBottom() {
        isEdit = true;
        rlytBottom.setVisibility(View.VISIBLE);
        edit.setText(R.string.Complete);
        historyAdapter.setEdit(isEdit);
    }

    private void hideBottom() {
        isEdit = false;
        rlytBottom.setVisibility(View.GONE);
        edit.setText(R.string.Edit);
        historyAdapter.setEdit(isEdit);
    }



    @Subscribe
    public void onEventMainThread(GoToEvent event) {
        if (event != null) {
            if (event.type == 10001) {
                // Select-all turns on only when at least one entry is selected and the selection
                // count equals size. For example, 3 stored rows with 3 selected entries turns it
                // on, and 2 of 3 turns it off.
                if(historyAdapter.getSelectMap().size()>0&&historyAdapter.getSelectMap().size()==size){
                    isAll = true;
                    historyAdapter.setAll(isAll);
                    imgSelectAll.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.footstep_sellect_btn, 0, 0, 0);
                }else {
                    isAll = false;
                    imgSelectAll.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.footstep_default_btn, 0, 0, 0);
                }
            }
        }
    }
}
