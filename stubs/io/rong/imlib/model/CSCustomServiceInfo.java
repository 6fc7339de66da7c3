// Stand-in for the RongCloud IM library 2.x (io.rong.imlib.model): who asks customer service.
package io.rong.imlib.model;

public class CSCustomServiceInfo {

    private CSCustomServiceInfo() {
    }

    public static class Builder {

        public Builder nickName(String nickName) { return this; }

        public CSCustomServiceInfo build() {
            return new CSCustomServiceInfo();
        }
    }
}
