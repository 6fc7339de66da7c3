/*
 * Lists the payment transaction records of one order using the base list screen. The order id from
 * the intent and a fixed type form the request parameters. ListOrderOperateProtocol performs the
 * request with the base class's callback, and getData pulls the row list out of each response for
 * OrderPayRecordAdapter.
 */
package com.ixvitor.ui.order;

import alsj.com.EhomeCompany.R;

import com.ixvitor.base.BaseListActivity;
import com.ixvitor.bean.Order;
import com.ixvitor.bean.OrderOperateData;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.ixvitor.protocol.orderOperate.ListOrderOperateProtocol;
import com.ixvitor.ui.order.adapter.OrderPayRecordAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ContentView;

/*
* 订单对应的支付交易记录
* */
@ContentView(R.layout.activity_list_black_title)
public class OrderPayRecordActivity extends BaseListActivity<OrderOperateData> {

    private int orderId;

    @Override
    public void initIntent() {
        super.initIntent();

        // Defaults to 0 when the extra is missing, and that 0 is then sent as orderId "0".
        orderId = getIntent().getIntExtra(Order.CODE_KEY,0);
    }

    @Override
    public void initActivity() {
        setTitle(R.string.title_wallet_transation_details);
        setEmptyText(R.string.null_order_operate);
    }

    @Override
    public List getData(OrderOperateData obj) {
        // The base list uses the returned list as the page's rows and shows the empty text set
        // above when there are none.
        return obj.getList();
    }

    @Override
    protected BaseQuickAdapter getBaseListAdapter() {
        return new OrderPayRecordAdapter();
    }

    @Override
    public HashMap<String, String> getParams_2() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("orderId",String.valueOf(orderId));
        // Both values are sent as strings, and type is always "2" for this screen.
        hashMap.put("type","2");

        return hashMap;
    }

    @Override
    public OKHttpRequest initProtocol() {
        return new ListOrderOperateProtocol(protocolCallback);
    }
}
