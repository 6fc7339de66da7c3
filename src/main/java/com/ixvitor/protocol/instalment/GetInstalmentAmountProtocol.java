/*
 * Queries instalment/getInstalmentAmount for an order under a chosen instalment configuration and
 * returns InstalmentAmont. A single setParam call supplies the configuration id, the order number
 * and a voucher string.
 */
package com.ixvitor.protocol.instalment;

import com.ixvitor.bean.InstalmentAmont;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

// 查询使用吧，利息信息
public class GetInstalmentAmountProtocol extends OKHttpRequest<InstalmentAmont> {

        public GetInstalmentAmountProtocol(ProtocolCallback callback) {
                super(InstalmentAmont.class, callback);
        }

        @Override
        public String getMethodName() {
                return "instalment/getInstalmentAmount";
        }
        /**
         * All three keys are added on every call, and voucher is passed on as given, with no null
         * check here.
         */
        public void setParam(int instalmentConfigId, String orderNo, String voucher) {
                addParam("instalmentConfigId", instalmentConfigId);
                addParam("orderNo", orderNo);
                addParam("voucher", voucher);
        }

        public interface Callback extends ProtocolCallback<InstalmentAmont> {

        }
}
