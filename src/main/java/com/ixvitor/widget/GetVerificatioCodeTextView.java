/*
 * A text view that requests an SMS verification code and then shows a resend countdown. A tap runs
 * beginCountDown, which validates the phone number from setPhone and executes the request from
 * setProtocol. getCallback exposes the callback built in initProtocol: on success it starts the
 * countdown, and on failure it re-enables the view. The countdown runnable re-posts itself every
 * second on the shared handler until resetCountDown restores the resend text, colours and
 * background.
 */
package com.ixvitor.widget;

import alsj.com.EhomeCompany.R;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ixvitor.event.SMSEvent;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.ixvitor.protocol.sms.SmsSendIfNotRegisterProtocol;
import com.ixvitor.utils.MatcherUtils;
import com.library.procotol.ProtocolCallback;
import com.library.procotol.ProtocolErrorType;
import com.library.utils.ToastUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("AppCompatCustomView")
public class GetVerificatioCodeTextView extends TextView {

    /**
     * Countdown length in seconds, and the value that resetCountDown restores.
     */
    private final int defaultCountDownTime = 60;
    private int countDownSecond = defaultCountDownTime;
    private int countDownColorOff = R.color.textcolor_default;
    private int defaultColorOff = R.color.textcolor_default;
    /**
     * Background resources for the counting and idle states; 0 leaves the background unchanged.
     */
    private int downBg = 0, norBg = 0;
    private Context context;
    private OKHttpRequest msgProcotol;
    private String phone;
    private Handler handler;
    private Runnable runnable;
    private ProtocolCallback<HashMap<String, String>> callback;

    private OnClickListener tvGetCodeOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            beginCountDown();
        }
    };

    public GetVerificatioCodeTextView(Context context) {
        super(context);
        init(context);
    }

    public GetVerificatioCodeTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GetVerificatioCodeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setOnClickListener(tvGetCodeOnClickListener);

        // The Handler is bound to the thread that builds the view, so the countdown runs there.
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                // The count is decremented before it is shown, so the first tick shows 59s. Once
                // it reaches 1 the next tick resets instead, so 59 down to 1 are displayed before
                // the resend text returns.
                if (countDownSecond > 1) {
                    countDownSecond--;

                    setText(Html.fromHtml("<b>" + countDownSecond + "s</b>后重新发送"));
                    if (downBg != 0) {
                        setBackgroundResource(downBg);

                    }
                    // Reschedules itself one second later; only resetCountDown stops the chain.
                    handler.postDelayed(this, 1000);
                } else {
                    resetCountDown();
                }
            }
        };

        initProtocol();
    }

    private void initProtocol() {

        callback = new ProtocolCallback<HashMap<String, String>>() {

            @Override
            public void success(HashMap<String, String> object) {

                ToastUtils.showToast(R.string.user_code_send);

                setClickable(false);
                setTextColor(getResources().getColor(countDownColorOff));
                // A zero delay starts the first tick right away.
                handler.postDelayed(runnable, 0);

                // Posts the response map on the default EventBus for other subscribers.
                EventBus.getDefault().post(new SMSEvent(object));
            }

            @Override
            public void fail(int errorCode, String msg, ProtocolErrorType t) {

                setClickable(true);
                // Error code 200007 from the not-registered send protocol gets its own message;
                // every other failure shows the server's message.
                if (msgProcotol instanceof SmsSendIfNotRegisterProtocol && errorCode == 200007) {
                    //手机号已绑定
                    ToastUtils.showToast(R.string.user_phone_has_binded);
                } else {
                    ToastUtils.showToast(msg);
                }
            }
        };
    }

    public ProtocolCallback<HashMap<String, String>> getCallback() {
        return callback;
    }

    public void setRunnable() {
        // Starts the countdown directly, without validation or a request.
        handler.postDelayed(runnable, 0);
    }

    public void setProtocol(OKHttpRequest msgProcotol) {

        this.msgProcotol = msgProcotol;
    }

    public void beginCountDown() {

        // A null or empty phone, or one shorter than 11 characters, is rejected before the
        // MatcherUtils pattern check. "".equals(phone) is false for null, so this order does not
        // throw.
        if ("".equals(phone) || phone == null) {
            ToastUtils.showToast(R.string.user_phone_null);
            return;
        } else if (phone.length() < 11) {

            ToastUtils.showToast(R.string.user_phone_error);
            return;
        }
        if (!MatcherUtils.isMobileNO(phone)) {
            ToastUtils.showToast(R.string.user_phone_error);
            return;
        }

        // The view stays unclickable until the callback re-enables it on failure or the countdown
        // ends. Without a protocol, only a toast is shown.
        if (msgProcotol != null) {
            msgProcotol.addParam("phone", phone);
            msgProcotol.execute();
            setClickable(false);
        } else {
            ToastUtils.showToast("未设置网络请求接口");
        }
    }

    /**
     * 重置计时
     */
    public void resetCountDown() {
        // Removing the pending callbacks stops the chain even when this is called mid-countdown.
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
        countDownSecond = defaultCountDownTime;

        setClickable(true);
        setText(R.string.user_code_resend);
        setTextColor(getResources().getColor(defaultColorOff));
        if (norBg != 0) {
            setBackgroundResource(norBg);
        }
    }

    /**
     * Takes resource ids, not drawables. Its parameter list differs from View.setBackground, so it
     * does not override that method.
     */
    public void setBackground(int norBg, int downBg) {
        this.downBg = downBg;
        this.norBg = norBg;
    }

    public void setCountDownColorOff(int countDownColorOff) {
        this.countDownColorOff = countDownColorOff;
    }

    public void setDefaultColorOff(int defaultColorOff) {
        this.defaultColorOff = defaultColorOff;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
