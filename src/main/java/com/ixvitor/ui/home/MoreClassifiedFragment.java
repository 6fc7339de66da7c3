/*
 * Shows a filter panel whose space and style lists share one RecyclerView, switched by two tab
 * buttons. Each list is read from a file cache keyed by its element class name, or fetched by a
 * protocol call that saves the result to that cache before display. The "type" argument chooses
 * between browsing adapters and filter adapters. With the filter adapters, a bottom bar offers
 * clear and confirm: clear resets both selections and posts GoToEvent(4), and confirm packs the
 * chosen style and space map into a Bundle and posts GoToEvent(3). EventBus subscribers,
 * registered in init and unregistered in onDestroy, clear or trim those selections when other
 * screens ask.
 */
package com.ixvitor.ui.home;

import alsj.com.EhomeCompany.R;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ixvitor.base.BaseUIFragment;
import com.ixvitor.bean.Action;
import com.ixvitor.bean.Space;
import com.ixvitor.bean.SpaceData;
import com.ixvitor.bean.Style;
import com.ixvitor.bean.StyleData;
import com.ixvitor.event.ActionRefreshEvent;
import com.ixvitor.event.GoToEvent;
import com.ixvitor.protocol.common.ListPageStyleProtocol;
import com.ixvitor.protocol.dimension.ListActionProtocol;
import com.ixvitor.protocol.dimension.ListSpaceProtocol;
import com.ixvitor.ui.home.adapter.ActionAdapter;
import com.ixvitor.ui.home.adapter.ExpandableItemAdapter;
import com.ixvitor.ui.home.adapter.FilterExpandableItemAdapter;
import com.ixvitor.ui.home.adapter.StyleAdapter;
import com.ixvitor.widget.WrapContentLinearLayoutManager;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.library.procotol.ProtocolErrorType;
import com.library.utils.ToastUtils;
import com.library.utils.file.DataFileCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 功能描述 更多分类Fragment
 */
@ContentView(R.layout.fragment_home_more_filter)
public class MoreClassifiedFragment extends BaseUIFragment {

    @ViewInject(R.id.btn_space)
    Button btnSpace;
    @ViewInject(R.id.btn_style)
    Button btnStyle;
    @ViewInject(R.id.btn_confirm)
    Button btnConfirm;
    @ViewInject(R.id.btn_clear)
    Button btnClear;
    @ViewInject(R.id.llyt_bottom)
    LinearLayout llytBottom;
    @ViewInject(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * Created on the first style load and reused afterwards, so later tab switches keep its
     * selection state.
     */
    private BaseQuickAdapter styleAdapter;
    /**
     * Built once from the first space list loaded; later loads reuse it with its original data.
     */
    private BaseMultiItemQuickAdapter adapter;
    private ListPageStyleProtocol styleProtocol;
    //请求风格列表返回的list对象
    private List<Style> styleList;
    private ListSpaceProtocol spaceProtocol;
    /**
     * Defaults to 1 when the bundle has no "type". Any other value picks the filter adapters and
     * the grid style layout, but only 2 makes refreshSpaceData expand every group.
     */
    private int moreType = 1;// moreType 为 1 或 2，决定使用的适配器和布局
    /**
     * Top-level Space entries, each carrying its actions as sub items, as produced by
     * generateData.
     */
    private List<MultiItemEntity> spaceList;
    private List<Action> actionList;
    private ActionAdapter actionAdapter;
    private ListActionProtocol actionProtocol;
    private DataFileCache fileCache;

    @Override
    protected void init() {
        // Registered here so both onEventMainThread handlers receive events until onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        fileCache = new DataFileCache("temp");
        // The space tab is what the fragment shows first.
        loadSpace();
    }

    /**
     * 获取该Fragment的数据
     *
     * @param arguements 数据
     */
    @Override
    public void onGetBundle(Bundle arguements) {
        super.onGetBundle(arguements);
        moreType = arguements.getInt("type", 1);
        if (moreType != 1) {
            // The clear and confirm buttons appear only in the filter variant.
            llytBottom.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 功能描述 清除选中
     */
    private void clearSelect() {
        btnSpace.setText(R.string.button_text_space);
        btnStyle.setText(R.string.button_text_style);
        btnStyle.setTextColor(getResources().getColor(R.color.textcolor_gray));
        btnSpace.setTextColor(getResources().getColor(R.color.textcolor_gray));
    }

    /**
     * 功能描述 选中空间
     */
    private void selectSpace() {
        btnSpace.setText(R.string.button_text_select_space);
        btnSpace.setTextColor(getResources().getColor(R.color.textcolor_default));
    }

    /**
     * 功能描述 选中风格
     */
    private void selectStyle() {
        btnStyle.setText(R.string.button_text_select_style);
        btnStyle.setTextColor(getResources().getColor(R.color.textcolor_default));
    }

    /**
     * 加载空间
     */
    private void loadSpace() {
        // A missing file yields null, which the check below treats like an empty list.
        Object cached = fileCache.openFile(Space.class.getName());
        List<Space> list = (List<Space>) cached;
        if (null != list && list.size() > 0) {
            refreshSpaceData(list);
        } else {
            // The protocol and its callback are created once and re-executed on later clicks when
            // the cache is still empty.
            if (spaceProtocol == null) {
                spaceProtocol = new ListSpaceProtocol(new ListSpaceProtocol.Callback() {
                    @Override
                    public void success(SpaceData object) {
                        // A null list from the server is dropped silently, with no cache write, no
                        // refresh and no toast.
                        if (object.getList() != null) {
                            // Saved before refreshing, so the next tab switch is served from the
                            // cache without a request.
                            fileCache.saveFile(Space.class.getName(), object.getList());
                            refreshSpaceData(object.getList());
                        }
                    }

                    @Override
                    public void fail(int errorCode, String msg, ProtocolErrorType errorType) {
                        ToastUtils.showToast(msg);
                    }
                });
            }
            spaceProtocol.execute();
        }
    }

    /**
     * 加载风格
     */
    private void loadStyle() {
        Object cached = fileCache.openFile(Style.class.getName());
        // Assigned to the field because refreshStyleData reads styleList directly rather than
        // taking a parameter.
        styleList = (List<Style>) cached;

        if (null != styleList && styleList.size() > 0) {
            refreshStyleData();
        } else {
            if (styleProtocol == null) {
                styleProtocol = new ListPageStyleProtocol(new ListPageStyleProtocol.Callback() {
                    @Override
                    public void success(StyleData object) {
                        if (object.getList() != null) {
                            styleList = object.getList();
                            fileCache.saveFile(Style.class.getName(), styleList);
                            refreshStyleData();
                        }
                    }

                    @Override
                    public void fail(int errorCode, String msg, ProtocolErrorType errorType) {
                        ToastUtils.showToast(msg);
                    }
                });
            }
            styleProtocol.execute();
        }
    }

    /**
     * Attaches the first getActionTotal actions of each space as its sub items and tags each
     * action with the space name. For example, a space named "Kitchen" with an action total of 3
     * gets three children whose parent name is "Kitchen". The action list must hold at least that
     * many entries.
     */
    private ArrayList<MultiItemEntity> generateData(List<Space> list) {
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Space space = list.get(i);
            for (int j = 0; j < space.getActionTotal(); j++) {
                space.getActionList().get(j).setParentName(space.getName());
                space.addSubItem(space.getActionList().get(j));
            }
            res.add(space);
        }
        return res;
    }

    private void refreshSpaceData(List<Space> list) {
        // When the adapter already exists, the list argument is not used and the previously built
        // spaceList stays on screen.
        if (adapter == null) {
            spaceList = generateData(list);
            if (moreType == 1) {
                adapter = new ExpandableItemAdapter(spaceList);
            } else {
                adapter = new FilterExpandableItemAdapter(spaceList);
            }
        }

        // A fresh manager is set on every call because the style tab replaces the RecyclerView's
        // layout manager.
        final GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        // Two columns: items of view type 1 sit side by side, and every other type, such as a
        // space header, spans both columns. So a space with three actions lays out as a full-width
        // header, then two actions on one row and one on the next.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 类型 1 的条目占一列，其余占满整行
                return adapter.getItemViewType(position) == 1 ? 1 : manager.getSpanCount();
            }
        });
        // Adapter and manager are both reattached because the style tab swaps them out on the same
        // RecyclerView.
        recyclerview.setAdapter(adapter);
        recyclerview.setLayoutManager(manager);

        if (moreType == 2) {
            // Groups are expanded so every space's actions are visible without tapping a header.
            adapter.expandAll();
        }
    }

    /**
     * 刷新风格列表
     */
    private void refreshStyleData() {
        if (styleAdapter == null) {
            if (moreType == 1) {
                styleAdapter = new StyleAdapter(styleList);
            }else {
                styleAdapter = new ActionAdapter(styleList);
            }
        }

        // Type 1 shows styles in a vertical list. Otherwise a two-column grid is used with no span
        // lookup, so each item takes one column.
        if (moreType == 1) {
            recyclerview.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        } else {
            GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
            recyclerview.setLayoutManager(manager);

        }
        recyclerview.setAdapter(styleAdapter);
    }


    /**
     * 监听事件
     *
     * @param view
     */
    @Event(value = {R.id.btn_space, R.id.btn_style, R.id.btn_clear, R.id.btn_confirm},
            type = View.OnClickListener.class)
    private void onClick(View view) {
        // Both tabs are reset first, so after a space or style tap exactly that tab is
        // highlighted, and after clear or confirm neither is.
        clearSelect();
        if (view == btnSpace) {
            selectSpace();
            loadSpace();
        } else if (view == btnStyle) {
            selectStyle();
            loadStyle();
        }
        // 完全清除
        else if (view == btnClear) {
            // Only adapters that have been created are reset, then the view is redrawn; the event
            // is posted even when neither adapter exists.
            if (styleAdapter != null) {
                ((ActionAdapter) styleAdapter).clear();
                styleAdapter.notifyDataSetChanged();
            }

            if (adapter != null) {
                ((FilterExpandableItemAdapter) adapter).clear();
                adapter.notifyDataSetChanged();
            }

            EventBus.getDefault().post(new GoToEvent(4));
        }
        // 确定
        else if (view == btnConfirm) {
            Style style = null;
            // Starts empty, so a space tab that was never opened counts as no space chosen.
            HashMap<Integer, Action> hashMap = new HashMap<>();
            Bundle bundle = new Bundle();

            if (styleAdapter != null) {
                style = ((ActionAdapter) styleAdapter).getStyle();
                // Stored under "Style.key" whenever the style adapter exists, even if the selected
                // style is null.
                bundle.putSerializable("Style.key", style);
            }

            if (adapter != null) {
                hashMap = ((FilterExpandableItemAdapter) adapter).getSpaceMap();
                bundle.putSerializable("space", hashMap);
            }

            // Nothing is posted when neither a style nor any space action is selected; the user
            // only sees a prompt to choose a filter.
            if (style == null && hashMap.isEmpty()) {
                ToastUtils.showToast(R.string.choose_filter);
                return;
            }

            EventBus.getDefault().post(new GoToEvent(3, bundle));
        }
    }

    /**
     * 收到类型为 10015 的跳转事件时清除已选内容
     *
     * @param event 跳转事件对象
     */
    @Subscribe
    public void onEventMainThread(GoToEvent event) {
        // Type 10015 clears both selections. The instanceof checks skip the browsing adapters,
        // which do not take part in selection.
        if (event != null && event.type == 10015) {
            if (styleAdapter != null && styleAdapter instanceof ActionAdapter) {
                ((ActionAdapter) styleAdapter).clear();
                styleAdapter.notifyDataSetChanged();
            }

            if (adapter != null && adapter instanceof FilterExpandableItemAdapter) {
                ((FilterExpandableItemAdapter) adapter).clear();
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe
    public void onEventMainThread(ActionRefreshEvent event) {
        if (event != null && event.action != null) {
            try {
                // Action type 1 is treated as a style and clears the whole style selection; any
                // other type removes only the space selection at the action's recorded position.
                if (event.action.getType() == 1) { // style
                    if (styleAdapter != null && styleAdapter instanceof ActionAdapter) {
                        ((ActionAdapter) styleAdapter).clear();
                    }
                } else { // 空间
                    if (adapter != null && adapter instanceof FilterExpandableItemAdapter) {
                        ((FilterExpandableItemAdapter) adapter).remove(event.action.getSelectPos());
                    }
                }
            } catch (Exception e) {
                // An exception from either adapter call is printed and swallowed, so the event
                // handler never throws.
                e.printStackTrace();
            }
        }
    }
}
