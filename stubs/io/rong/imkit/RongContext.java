// Stand-in for the RongCloud IM kit 2.x (io.rong.imkit): the kit's context, made by RongIM.init.
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

public class RongContext extends ContextWrapper {
    private static RongContext instance;

    private RongContext(Context base) {
        super(base);
    }

    static void init(Context context) {
        instance = new RongContext(context);
    }

    /** null before RongIM.init. */
    public static RongContext getInstance() {
        return instance;
    }
}
