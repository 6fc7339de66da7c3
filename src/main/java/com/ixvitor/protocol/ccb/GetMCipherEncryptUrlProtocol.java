/*
 * Requests the ccb/getMCipherEncryptUrl result as a CCBEncryptorResult; it adds no parameters, so
 * it has no setParam.
 */
package com.ixvitor.protocol.ccb;

import com.ixvitor.bean.CCBEncryptorResult;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

/**
 * 获取 加密串用
 */
public class GetMCipherEncryptUrlProtocol extends OKHttpRequest<CCBEncryptorResult> {
    @Override
    public String getMethodName() {
        return "ccb/getMCipherEncryptUrl";
    }

    public GetMCipherEncryptUrlProtocol(ProtocolCallback callback) {
        super(CCBEncryptorResult.class, callback);
    }
    /**
     * Typed callback for CCBEncryptorResult replies.
     */
    public interface Callback extends ProtocolCallback<CCBEncryptorResult> {
    }
}
