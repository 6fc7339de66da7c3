/*
 * Books a measurement appointment with a merchant or a designer and sends the form through
 * SaveMerchantMsgMeasureProcotol. initIntent reads the merchant and designer passed in, and
 * initActivity uses them to fill the header and choose ids and names. When a designer is present,
 * its merchant id and name replace the merchant's, and type becomes 3. The area dialog reports its
 * choice back as an AreaEvent, which fills txt_area, and the sex wheel dialog stores the chosen
 * index in sex. submit checks the fields in order, blocks the button while the request runs, and
 * closes the screen once the user dismisses the success alert.
 */
package com.ixvitor.ui.designer;

import alsj.com.EhomeCompany.R;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvitor.base.BaseUIActivity;
import com.ixvitor.bean.Area;
import com.ixvitor.bean.Designer;
import com.ixvitor.bean.MerchantInfo;
import com.ixvitor.event.AreaEvent;
import com.ixvitor.protocol.merchantMsgMeasure.SaveMerchantMsgMeasureProcotol;
import com.ixvitor.ui.comm.delagate.AreaDelegate;
import com.ixvitor.utils.AndroidBug5497Workaround;
import com.ixvitor.utils.DialogUtils;
import com.ixvitor.utils.GlobalUser;
import com.ixvitor.widget.EmojiFilter;
import com.library.procotol.ProtocolErrorType;
import com.library.utils.ImageLoaderOptions;
import com.library.utils.StringUtil;
import com.library.utils.SystemUtil;
import com.library.utils.ToastUtils;
import com.library.widget.AppImageView;
import com.library.widget.ClearEditText;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ViewInject;

public class AppointmentScaleActivity extends BaseUIActivity {
    @ViewInject(R.id.ext_name)
    ClearEditText ext_name;
    @ViewInject(R.id.txt_sex)
    TextView txt_sex;
    @ViewInject(R.id.txt_area)
    TextView txt_area;
    @ViewInject(R.id.ext_address)
    ClearEditText extAddress;
    @ViewInject(R.id.btn_confirm)
    Button btn_confirm;

    @ViewInject(R.id.llyt_area)
    LinearLayout llyt_area;

    @ViewInject(R.id.imgv_shop_logo)
    AppImageView imgvShopLogo;
    @ViewInject(R.id.txt_shop_name1)
    TextView txtShopName1;

    private AreaDelegate areaDelegate;
    private int merchantId;
    /**
     * Stays 0 when no designer is passed, so a request for a merchant alone sends designer id 0.
     */
    private int desigerId = 0;
    /**
     * Zero-based index into R.array.sexs, picked in the wheel dialog; submit sends it plus one, so
     * index 0 goes out as 1.
     */
    private int sex;
    /**
     * Sent as the request's first parameter: 2 by default, 3 once a designer was passed in.
     */
    private int type = 2;
    private MerchantInfo merchantInfo;
    private Designer designer;

    private String merchantName = ""; //商户名称
    private String desigerName = ""; //设计师名称

    @Override
    public void initIntent() {
        super.initIntent();
        merchantInfo = (MerchantInfo) getIntent().getSerializableExtra(MerchantInfo.KEY);
        designer = (Designer) getIntent().getSerializableExtra(Designer.KEY);
    }

    @Override
    public int getResource() {
        return R.layout.activity_appointment_scale;
    }

    @Override
    public void initActivity() {
        AndroidBug5497Workaround.assistActivity(this);
        showActionBar();
        setPaddingView();
        setTitle(R.string.title_appointment_scale);
        ext_name.setFilters(new InputFilter[]{new EmojiFilter()});
        extAddress.setFilters(new InputFilter[]{new EmojiFilter()});
        ext_name.setText(GlobalUser.getName());
        // Puts the cursor after the prefilled name by using that same name's length.
        ext_name.setSelection(GlobalUser.getName().length());

        areaDelegate = new AreaDelegate(this);
        if (merchantInfo != null) {
            initShopView();
            merchantId = merchantInfo.getId();
            merchantName = merchantInfo.getMerchantName();
        }

        // This branch runs after the merchant branch, so if both objects are passed the designer's
        // ids, names and header replace the merchant's.
        if (designer != null) {
            merchantId = designer.getMerchantId();
            desigerId = designer.getId();
            desigerName = designer.getNickname();
            merchantName = designer.getMerchantName();

            type = 3; //设计师
            initDesigerView();
        }
        llyt_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the soft keyboard first so it is closed when the picker dialog opens.
                SystemUtil.hideSoftInput(getActivity());
                areaDelegate.showDialog();
            }
        });
        txt_sex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SystemUtil.hideSoftInput(getActivity());
                final String[] sexs = getResources().getStringArray(R.array.sexs);
                DialogUtils.showWheelViewDialog(mContext, getString(R.string.choose_sex), sexs, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog hands back the chosen row index as the clicked view's tag;
                        // that index selects the label and is kept for submit.
                        sex = (Integer) v.getTag();
                        txt_sex.setText(sexs[sex]);
                    }
                });
            }
        });

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
    }

    private void initShopView() {
        imgvShopLogo.loadImage(merchantInfo.getLogo(), ImageLoaderOptions.getRoundCornerOptions());
        txtShopName1.setText(merchantInfo.getMerchantName());
    }

    private void initDesigerView() {
        imgvShopLogo.loadImage(designer.getAvatar(), ImageLoaderOptions.getRoundCornerOptions());
        txtShopName1.setText(designer.getNickname());
    }

    /**
     * Joins the names of p, c and d that are non-null and non-empty, each followed by a space;
     * names "A" and "B" with d missing give "A B ", and submit trims the trailing space.
     */
    @Subscribe
    public void onEventMainThread(AreaEvent areaEvent) {
        if (areaEvent != null) {
            Area p = areaEvent.p;
            Area c = areaEvent.c;
            Area d = areaEvent.d;

            StringBuffer sb = new StringBuffer();
            if (p != null && !StringUtil.isEmpty(p.getName())) {
                sb.append(p.getName());
                sb.append(" ");
            }
            if (c != null && !StringUtil.isEmpty(c.getName())) {
                sb.append(c.getName());
                sb.append(" ");
            }
            if (d != null && !StringUtil.isEmpty(d.getName())) {
                sb.append(d.getName());
                sb.append(" ");
            }

            txt_area.setText(sb.toString());
        }
    }

    /**
     * Checks name, sex label, area label and address in that order, toasting the first empty one
     * and stopping. A value made only of spaces passes, because TextUtils.isEmpty tests only for
     * length zero.
     */
    private void submit() {
        String username = this.ext_name.getText().toString();
        if (TextUtils.isEmpty(username)) {
            ToastUtils.showToast(R.string.user_name_null);
            return;
        }

        if (TextUtils.isEmpty(txt_sex.getText())) {
            ToastUtils.showToast(R.string.sex_null);
            return;
        }

        if (TextUtils.isEmpty(txt_area.getText())) {
            ToastUtils.showToast(R.string.area_null);
            return;
        }

        String address = extAddress.getText().toString();
        if (TextUtils.isEmpty(address)) {
            ToastUtils.showToast(R.string.address_null);
            return;
        }

        // Stops repeat taps from sending the request twice while it is in flight; both callbacks
        // make the button clickable again.
        btn_confirm.setClickable(false);
        SaveMerchantMsgMeasureProcotol saveMerchantMsgMeasureProcotol = new SaveMerchantMsgMeasureProcotol(new SaveMerchantMsgMeasureProcotol.Callback() {
            @Override
            public void success(HashMap<String, String> object) {
                btn_confirm.setClickable(true);
                DialogUtils.showAlertDialog(mContext, getString(R.string.alert_title),
                        getString(R.string.scale_success), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finish();
                            }
                        });
            }

            @Override
            public void fail(int errorCode, String msg, ProtocolErrorType type) {
                btn_confirm.setClickable(true);
                ToastUtils.showToast(msg);
            }
        });

        // The trimmed area and the address are joined with no separator: area "A B " and address
        // "Road 5" become "A BRoad 5".
        String allAddress = txt_area.getText().toString().trim() + address;
        // The phone comes from GlobalUser, not from the form.
        saveMerchantMsgMeasureProcotol.setParam(type, desigerId, desigerName, merchantId, merchantName, GlobalUser.getPhone(), allAddress, sex + 1, username);
        saveMerchantMsgMeasureProcotol.execute();
    }
}
