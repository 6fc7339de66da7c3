/*
 * Shows a bottom-sheet filter dialog that lists either styles or spaces in a three-column grid.
 * Tapping an item dismisses the sheet and posts a SearchFilterEvent with code 2 for a style or 1
 * for a space, plus the position and the item. Each list is read from a "temp" DataFileCache file
 * named after the bean class. When that file is missing or empty, the list is requested from the
 * server and the result is saved to the cache. The two tab labels switch the header text and
 * reload the grid.
 */
package com.ixvitor.utils;

import alsj.com.EhomeCompany.R;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvitor.bean.Space;
import com.ixvitor.bean.SpaceData;
import com.ixvitor.bean.Style;
import com.ixvitor.bean.StyleData;
import com.ixvitor.event.SearchFilterEvent;
import com.ixvitor.protocol.common.ListPageStyleProtocol;
import com.ixvitor.protocol.dimension.ListSpaceProtocol;
import com.ixvitor.ui.search.adapter.SpaceAdapter;
import com.ixvitor.ui.search.adapter.StyleAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.procotol.ProtocolErrorType;
import com.library.utils.ToastUtils;
import com.library.utils.file.DataFileCache;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchDialogUtils {

    /**
     * type 1 starts on styles with title as the header, and any other value starts on spaces with
     * keyword as the header. The same pos is passed as the selected position to whichever list is
     * shown.
     */
    public static void showSearchFilterDialog(final Activity mActivity, final String title, String subtitle, final String keyword, final int type, final int pos) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_search_result, null);
        ImageView imgvClose = view.findViewById(R.id.imgv_close);
        // The title view's id comes from com.library.R rather than the app's own R.
        final TextView txtTitle = view.findViewById(com.library.R.id.txt_title);
        TextView txtSubTitle = view.findViewById(R.id.txt_subtitle);
        // An empty or null subtitle hides the label; otherwise a fixed suffix is appended to the
        // subtitle text.
        if (TextUtils.isEmpty(subtitle)) {
            txtSubTitle.setVisibility(View.GONE);
        } else {
            txtSubTitle.setText(subtitle + "款产品符合要求");
        }
        TextView txtStyle = view.findViewById(R.id.txt_style);
        TextView txtSpace = view.findViewById(R.id.txt_space);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 3);
        final RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(gridLayoutManager);
        final DialogPlus dialogPlus = DialogPlus.newDialog(mActivity)
                .setGravity(Gravity.BOTTOM)
                .setContentHolder(new ViewHolder(view))
                .setBackgroundColorResId(R.color.transparent)
                .create();
        dialogPlus.show();
        if (type == 1) {
            txtTitle.setText(title);
            loadStyle(recyclerView, dialogPlus, pos);
        } else {
            txtTitle.setText(keyword);
            loadSpace(recyclerView, dialogPlus, pos);
        }

        imgvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
            }
        });
        // Each tab press builds a new adapter and reads the cache again. It reuses the pos given
        // to the dialog, whichever list was highlighted before.
        txtSpace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtTitle.setText(keyword);
                loadSpace(recyclerView, dialogPlus, pos);
            }
        });
        txtStyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtTitle.setText(title);
                loadStyle(recyclerView, dialogPlus, pos);
            }
        });
    }


    /**
     * The cache read returns null when no file exists. Both null and an empty list fall through to
     * a server request.
     */
    private static void loadStyle(RecyclerView recyclerView, final DialogPlus dialogPlus, int pos) {
        final DataFileCache fileCache = new DataFileCache("temp");
        final String fileCacheName = Style.class.getName();
        Object o = fileCache.openFile(fileCacheName);
        // The cast is unchecked because of erasure. A cache file holding some other list type
        // would only fail later, when an element is used as a Style.
        List<Style> styleList = (List<Style>) o;
        final StyleAdapter actionAdapter = new StyleAdapter(R.layout.item_action);
        actionAdapter.setSelectPos(pos);
        recyclerView.setAdapter(actionAdapter);
        // Style items answer through the child-click listener, while spaces use the whole-item
        // listener. So a style is only chosen by tapping a child view that StyleAdapter marks as
        // clickable.
        actionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                dialogPlus.dismiss();
                EventBus.getDefault().post(new SearchFilterEvent(2, position, adapter.getItem(position)));
            }
        });
        if (styleList != null && styleList.size() > 0) {
            actionAdapter.setNewData(styleList);
        } else {
            ListPageStyleProtocol styleProtocol = new ListPageStyleProtocol(new ListPageStyleProtocol.Callback() {
                @Override
                public void success(StyleData object) {
                    // A null list from the server leaves the grid empty and the cache untouched,
                    // and a failure only shows a toast. Once saved, the list is served from the
                    // cache on every later open, with no expiry in this code.
                    if (object.getList() != null) {
                        fileCache.saveFile(fileCacheName, object.getList());
                        actionAdapter.setNewData(object.getList());
                    }
                }

                @Override
                public void fail(int errorCode, String msg, ProtocolErrorType type) {
                    ToastUtils.showToast(msg);
                }
            });
            styleProtocol.execute();
        }
    }

    /**
     * Mirrors loadStyle for spaces. The only differences are the whole-item click listener, event
     * code 1, and showing the fetched list before saving it, which does not change the result.
     */
    private static void loadSpace(RecyclerView recyclerView, final DialogPlus dialogPlus, int pos) {
        final DataFileCache fileCache = new DataFileCache("temp");
        final String fileCacheName = Space.class.getName();
        Object o = fileCache.openFile(fileCacheName);
        final SpaceAdapter spaceAdapter = new SpaceAdapter(R.layout.item_action);
        spaceAdapter.setSelectPos(pos);
        recyclerView.setAdapter(spaceAdapter);
        spaceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                dialogPlus.dismiss();
                EventBus.getDefault().post(new SearchFilterEvent(1, position, adapter.getItem(position)));
            }
        });
        // As with styles, this cast is unchecked, and null or empty means the list is fetched from
        // the server.
        List<Space> list = (List<Space>) o;
        if (list != null && list.size() > 0) {
            spaceAdapter.setNewData(list);
        } else {
            ListSpaceProtocol spaceProtocol = new ListSpaceProtocol(new ListSpaceProtocol.Callback() {
                @Override
                public void success(SpaceData object) {
                    if (object.getList() != null) {
                        spaceAdapter.setNewData(object.getList());
                        fileCache.saveFile(fileCacheName, object.getList());
                    }
                }

                @Override
                public void fail(int errorCode, String msg, ProtocolErrorType type) {
                    ToastUtils.showToast(msg);
                }
            });
            spaceProtocol.execute();
        }
    }
}
