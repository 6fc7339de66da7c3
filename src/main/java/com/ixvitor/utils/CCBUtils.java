/*
 * Requests an encrypted value from the server and, when it is non-empty, hands it with the
 * activity to SkipHelpUtils.go2CCBDirectBank to open that screen; request failures show the server
 * message as a toast.
 */
package com.ixvitor.utils;

import android.app.Activity;

import com.ixvitor.bean.CCBEncryptorResult;
import com.ixvitor.protocol.ccb.GetMCipherEncryptUrlProtocol;
import com.library.procotol.ProtocolErrorType;
import com.library.utils.StringUtil;
import com.library.utils.ToastUtils;

public class CCBUtils {

    public static void getMCipherEncryptUrl(final Activity mActivity){
        GetMCipherEncryptUrlProtocol protocol = new GetMCipherEncryptUrlProtocol(new GetMCipherEncryptUrlProtocol.Callback() {
            @Override
            public void success(CCBEncryptorResult object) {
                // A success with a null result or an empty value does nothing and shows no toast.
                if(object!=null&&!StringUtil.isEmpty(object.getMcipherEncryptor())){
                    SkipHelpUtils.go2CCBDirectBank(mActivity,object.getMcipherEncryptor());
                }
            }

            @Override
            public void fail(int errorCode, String msg, ProtocolErrorType type) {
                ToastUtils.showToast(msg);
            }
        });
        protocol.execute();
    }

}
