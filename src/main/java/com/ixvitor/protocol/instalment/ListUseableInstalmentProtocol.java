/*
 * Lists the usable instalment configurations from instalment/listUseableInstalment as
 * UseableInstalmentData. Paging is preset in the constructor, and the class defines no setter.
 */
package com.ixvitor.protocol.instalment;

import com.ixvitor.bean.UseableInstalmentData;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

// 获取可用分期配置
public class ListUseableInstalmentProtocol extends OKHttpRequest<UseableInstalmentData> {

        public ListUseableInstalmentProtocol(ProtocolCallback callback) {
                super(UseableInstalmentData.class, callback);
                // These values are set once at construction, so callers cannot choose a different
                // page with this class.
                addParam("pageSize", 0);
                addParam("pageNum", 1);
        }

        @Override
        public String getMethodName() {
                return "instalment/listUseableInstalment";
        }

        public interface Callback extends ProtocolCallback<UseableInstalmentData> {

        }
}
