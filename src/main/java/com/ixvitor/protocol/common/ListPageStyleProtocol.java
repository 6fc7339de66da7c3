/*
 * Requests "style/listPageStyle" with paging parameters fixed at construction and parses the reply
 * into StyleData.
 */
package com.ixvitor.protocol.common;

import com.ixvitor.bean.StyleData;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

public class ListPageStyleProtocol extends OKHttpRequest<StyleData> {
    public ListPageStyleProtocol(ProtocolCallback callback) {
        super(StyleData.class, callback);
        // The constructor adds pageSize 0 and pageNum 1, so every instance carries them with no
        // further setup.
        addParam("pageSize", 0);
        addParam("pageNum", 1);
    }

    @Override
    public String getMethodName() {
        return "style/listPageStyle";
    }


    public interface Callback extends ProtocolCallback<StyleData> {

    }
}
