/*
 * Shows a two-row summary of the latest order notice and the latest system notice, and reports
 * their total unread count. init registers on the event bus, fills the list with placeholder rows
 * at index 0 (order) and 1 (system), then calls loadData. When a user is logged in, loadData
 * starts one request per kind. Each success replaces its own row, resets the adapter data and
 * posts the summed unread count as a PushMessageEvent. A RefreshNoticeEvent reruns loadData, and
 * the fragment stays registered until onDestroy.
 */
package com.ixvitor.ui.notice;

import alsj.com.EhomeCompany.R;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.view.View;
import android.view.ViewGroup;

import com.ixvitor.base.BaseUIFragment;
import com.ixvitor.bean.Notice;
import com.ixvitor.bean.NoticeData;
import com.ixvitor.event.PushMessageEvent;
import com.ixvitor.event.RefreshNoticeEvent;
import com.ixvitor.protocol.messageOrder.GetLast4ConsumerProtocol;
import com.ixvitor.ui.notice.adapter.NoticeAdapter;
import com.ixvitor.utils.GlobalUser;
import com.ixvitor.widget.WrapContentLinearLayoutManager;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.library.procotol.ProtocolErrorType;
import com.library.utils.ToastUtils;

import java.util.LinkedList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 最后一条消息
 */
@ContentView(R.layout.fragment_norefersh_list)
public class NotificationFragment extends BaseUIFragment {
    private NoticeAdapter noticeAdapter;
    @ViewInject(R.id.recyclerview)
    ObservableRecyclerView recyclerView;
    /**
     * After init this holds exactly two entries, and the callbacks overwrite them by the fixed
     * indexes 0 and 1.
     */
    private LinkedList<Notice> list = new LinkedList<>();

    @Override
    protected void init() {
        // Pairs with the unregister call in onDestroy and enables the RefreshNoticeEvent
        // subscriber below.
        EventBus.getDefault().register(this);
        DividerItemDecoration divider = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.listview_divider_1));
        recyclerView.addItemDecoration(divider);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        // Inflated against the recycler's parent with attach set to false, so it gets suitable
        // layout params without being added there; it then serves as the adapter's empty view.
        View notDataView = getActivity().getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);

        // The placeholders keep both rows visible before any response arrives or when no user is
        // logged in. They also give list.set(0) and list.set(1) existing slots to replace.
        list.add(new Notice(Notice.TYPE_ORDER));
        list.add(new Notice(Notice.TYPE_SYSTEM));
        noticeAdapter = new NoticeAdapter(list);
        noticeAdapter.setEmptyView(notDataView);
        recyclerView.setAdapter(noticeAdapter);
        loadData();
    }

    private void loadData() {
        // When no user is logged in, no request is sent and the rows stay as they are.
        if (GlobalUser.isLogin()) {
            // 订单通知
            GetLast4ConsumerProtocol getLast4ConsumerProtocol = new GetLast4ConsumerProtocol(new GetLast4ConsumerProtocol.Callback() {
                @Override
                public void success(NoticeData object) {
                    Notice notice = new Notice(Notice.TYPE_ORDER);
                    // With no response object or no order message, the row falls back to a blank
                    // order notice, replacing any earlier one.
                    if (object != null && object.getMessageOrder() != null) {
                        notice = object.getMessageOrder();
                        // The response's unread count and the order type are copied onto the
                        // returned notice, so the row renders as an order row.
                        notice.setUnreadCount(object.getUnreadCount());
                        notice.setBizType(Notice.TYPE_ORDER);
                    }
                    list.set(0, notice);
                    // setNewData receives the same list object, so the adapter redraws with the
                    // updated slot.
                    noticeAdapter.setNewData(list);
                    // Called from both success callbacks, so the first total posted may combine
                    // one fresh row with the other row's earlier count.
                    sendUnReadNoticeCount();
                }

                @Override
                public void fail(int errorCode, String msg, ProtocolErrorType type) {
                    // No toast is shown for error code -14; every other failure shows the returned
                    // message.
                    if (errorCode != -14) {
                        ToastUtils.showToast(msg);
                    }
                }
            });
            getLast4ConsumerProtocol.execute();
            // 系统通知
            com.ixvitor.protocol.messageSys.GetLast4ConsumerProtocol getLast4ConsumerSysProtocol = new com.ixvitor.protocol.messageSys.GetLast4ConsumerProtocol(new com.ixvitor.protocol.messageSys.GetLast4ConsumerProtocol.Callback() {
                @Override
                public void success(NoticeData object) {
                    Notice notice = new Notice(Notice.TYPE_SYSTEM);
                    if (object != null && object.getMessageSys() != null) {
                        notice = object.getMessageSys();
                        notice.setUnreadCount(object.getUnreadCount());
                        notice.setBizType(Notice.TYPE_SYSTEM);
                    }
                    // Always writes slot 1, so the order in which the two responses arrive doesn't
                    // change where each row lands.
                    list.set(1, notice);
                    noticeAdapter.setNewData(list);
                    sendUnReadNoticeCount();
                }

                @Override
                public void fail(int errorCode, String msg, ProtocolErrorType type) {
                    if (errorCode != -14) {
                        ToastUtils.showToast(msg);
                    }
                }
            });
            getLast4ConsumerSysProtocol.execute();
        }
    }

    private void sendUnReadNoticeCount() {
        // Adds up every row's unread count: 3 order and 2 system notices post 5.
        int unreadCount = 0;
        for (int i = 0; i < list.size(); i++) {
            unreadCount += list.get(i).getUnreadCount();
        }
        EventBus.getDefault().post(new PushMessageEvent(unreadCount));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(RefreshNoticeEvent event) {
        // Reloads both kinds; a second refresh before the first responses arrive simply sends
        // another pair of requests.
        loadData();
    }

}
