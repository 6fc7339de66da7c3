/*
 * Requests the list of sections, parsed into BbsSectionData; the class adds no parameters of its
 * own.
 */
package com.ixvitor.protocol.bbsSection;

import com.ixvitor.bean.BbsSectionData;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

/**
 * 获取 阿拉圈类型
 */
public class ListPageBbsSectionProtocol extends OKHttpRequest<BbsSectionData> {
    @Override
    public String getMethodName() {
        return "bbsSection/listPageBbsSection";
    }

    public ListPageBbsSectionProtocol(ProtocolCallback callback) {
        super(BbsSectionData.class, callback);
    }

    /**
     * Binds ProtocolCallback to BbsSectionData so a caller can handle typed results, while the
     * constructor accepts the untyped ProtocolCallback.
     */
    public interface Callback extends ProtocolCallback<BbsSectionData> {

    }
}
