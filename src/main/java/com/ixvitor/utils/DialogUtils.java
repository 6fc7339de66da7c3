/*
 * Builds and shows the app's dialogs on top of the DialogPlus library: loading spinners, confirm
 * and alert boxes, bottom sheets for calling, picking images, map navigation, lists, wheel
 * pickers, ratings, ads and app-store scoring. Each public method inflates its own layout, looks
 * up its views, creates a DialogPlus with a transparent background, and wires click handlers that
 * close over that one dialog instance; no state is kept between calls. The many showConfirmDialog
 * and showAlertDialog overloads resolve string resources or fill in defaults, then funnel into one
 * full implementation each. Permission-gated actions either run at once or hand off to the
 * platform permission request, whose result reaches the caller's onRequestPermissionsResult under
 * the request codes used here.
 */
package com.ixvitor.utils;

import alsj.com.EhomeCompany.R;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvitor.bean.Advertise;
import com.ixvitor.ui.comm.adapter.ListTextAdapter;
import com.ixvitor.ui.me.adapter.AppMarketAdapter;
import com.ixvitor.utils.appupdate.AppMarketUtils;
import com.ixvitor.widget.GridSpacingItemDecoration;
import com.ixvitor.widget.WrapContentLinearLayoutManager;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.utils.route.RouteParaOption;
import com.blankj.utilcode.util.AppUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.permissions.XXPermissions;
import com.library.utils.Dp2PxUtil;
import com.library.utils.ImageLoaderOptions;
import com.library.utils.SystemUtil;
import com.library.utils.ToastUtils;
import com.library.widget.AppImageView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * dialog统一类
 */
public class DialogUtils {

    /**
     * 加载中会话框
     * @param mActivity
     */
    public static DialogPlus getLoadingDialog(Activity mActivity) {
        // The view is inflated with a null parent, so layout params on the root of
        // loading_center_view are not applied by inflate; the dialog's content holder supplies the
        // container instead.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.loading_center_view, null);
        // The dialog is only created, not shown, and is handed back so the caller controls when it
        // appears and when it is dismissed, typically around a network call.
        DialogPlus dialogPlus = DialogPlus.newDialog(mActivity)
                .setGravity(Gravity.CENTER)
                .setBackgroundColorResId(R.color.transparent)
                .setContentHolder(new ViewHolder(view))
                .create();
        return dialogPlus;
    }

    /**
     * 拨打电话确认框
     * @param mActivity
     * @param phone
     */
    public static void checkSelfPermissionCall(final Activity mActivity, final String phone) {
        // Uses the platform AlertDialog rather than DialogPlus. Nothing is dialed until the user
        // presses the positive button, so callers can route every call through this confirmation
        // step.
        new AlertDialog.Builder(mActivity)
                .setTitle("系统提示")
                .setMessage("确认拨打该电话？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The permission is checked again at click time because Intent.ACTION_CALL
                        // dials immediately and needs CALL_PHONE; without it the user only sees a
                        // toast and no intent is sent.
                        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            ToastUtils.showToast("请开启拨打电话权限");
                        } else {
                            // The number is put into a tel: URI as given. For example, phone
                            // "10086" becomes tel:10086, and the system dialer starts the call
                            // without further confirmation.
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                            mActivity.startActivity(intent);
                        }
                    }
                }).show();
    }

    /**
     * 拨打电话
     * @param mActivity
     * @param phone
     */
    public static void showCallDialog(final Activity mActivity, final String phone) {
        // Runtime permissions exist only from Android 6.0 (API 23); below that, CALL_PHONE is
        // granted at install time, so the confirmation dialog is shown directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                // When the permission is missing, no dialog is shown in this call. The system
                // prompt appears, and its answer arrives in the activity's
                // onRequestPermissionsResult with request code 10000004; the caller must call this
                // method again there to reach the dialog.
                mActivity.requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 10000004);
            } else {
                DialogUtils.checkSelfPermissionCall(mActivity, phone);
            }
        } else {
            DialogUtils.checkSelfPermissionCall(mActivity, phone);
        }
    }


    /**
     * 确认会话框
     * @param mActivity
     * @param title
     * @param message
     * @param onClickListener
     */
    public static void showConfirmDialog(Context mActivity, int title, int message, @Nullable View.OnClickListener onClickListener) {
        // Resolves both string resource ids, then passes null for the button labels so the texts
        // defined in dialog_confirm stay as they are.
        showConfirmDialog(mActivity, mActivity.getString(title), mActivity.getString(message), null, null, onClickListener);
    }

    /**
     * 确认会话框
     * @param mActivity
     * @param title
     * @param message
     * @param confrim
     * @param cancel
     * @param onClickListener
     */
    public static void showConfirmDialog(Context mActivity, int title, int message, int confrim, int cancel, @Nullable View.OnClickListener onClickListener) {
        // The int button ids are autoboxed to Integer here. Down the chain they are passed to
        // TextView.setText(int), so they must be string resource ids, not literal numbers.
        showConfirmDialog(mActivity, mActivity.getString(title), mActivity.getString(message), confrim, cancel, onClickListener);
    }


    /**
     * 确认会话框
     * @param mActivity
     * @param title
     * @param message
     * @param confrim
     * @param cancel
     * @param onClickListener
     * @param onCancelClickListener
     */
    public static void showConfirmDialog(Context mActivity, int title, int message, int confrim, int cancel, @Nullable View.OnClickListener onClickListener, @Nullable View.OnClickListener onCancelClickListener) {
        // Adds Gravity.LEFT as the message alignment, which is also the default used by the
        // shorter overloads.
        showConfirmDialog(mActivity, mActivity.getString(title), mActivity.getString(message), confrim, cancel, Gravity.LEFT, onClickListener, onCancelClickListener);
    }

    /**
     * 确认会话框
     * @param mActivity
     * @param title
     * @param message
     * @param onClickListener
     */
    public static void showConfirmDialog(Context mActivity, String title, String message, @Nullable View.OnClickListener onClickListener) {
        // Null confirm and cancel ids mean the layout's own button labels are kept.
        showConfirmDialog(mActivity, title, message, null, null, onClickListener);
    }

    /**
     * 确认会话框
     * @param mActivity
     * @param title
     * @param message
     * @param confirm
     * @param cancel
     * @param onClickListener
     */
    public static void showConfirmDialog(Context mActivity, String title, String message, Integer confirm, Integer cancel, @Nullable View.OnClickListener onClickListener) {
        // Left-aligned message with no cancel callback: pressing cancel only closes the dialog.
        showConfirmDialog(mActivity, title, message, confirm, cancel, Gravity.LEFT, onClickListener, null);
    }

    /**
     * 确认会话框
     * @param mActivity
     * @param title
     * @param message
     * @param confirm
     * @param cancel
     * @param gravity
     * @param onClickListener
     * @param onCancelClickListener
     */
    public static void showConfirmDialog(Context mActivity, String title, String message, Integer confirm, Integer cancel, int gravity, @Nullable final View.OnClickListener onClickListener, @Nullable final View.OnClickListener onCancelClickListener) {
        // Full implementation that every showConfirmDialog overload ends in. The title id comes
        // from the library module's R class while the other ids come from the app's R, so the
        // layout has to include that shared title view.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_confirm, null);
        final Button btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        TextView txtMessage = (TextView) view.findViewById(R.id.txt_message);
        TextView txtTitle = (TextView) view.findViewById(com.library.R.id.txt_title);
        txtTitle.setText(title);
        txtMessage.setText(message);
        txtMessage.setGravity(gravity);
        // Integer rather than int lets null mean "keep the default label". A non-null value is
        // unboxed and used as a string resource id.
        if (confirm != null) {
            btnConfirm.setText(confirm);
        }
        if (cancel != null) {
            btnCancel.setText(cancel);
        }

        // 40 dp is converted to pixels for the current screen density and used on all four sides,
        // which sets the width of the centered card.
        final int magin = Dp2PxUtil.dip2px(mActivity, 40);
        // setCancelable(false) stops back-press and outside taps from closing the dialog, so it
        // can only be left through one of the two buttons and one of the callbacks always has a
        // chance to run.
        final DialogPlus dialogPlus = DialogPlus.newDialog(mActivity)
                .setGravity(Gravity.CENTER)
                .setContentHolder(new ViewHolder(view))
                .setCancelable(false)
                .setBackgroundColorResId(R.color.transparent)
                .setMargin(magin, magin, magin, magin)
                .create();
        // Listeners are attached after show(). This is harmless because clicks are delivered on
        // the same UI thread only after this method returns.
        dialogPlus.show();
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so the callback can open
                // another dialog or finish the activity without this one still on screen.
                dialogPlus.dismiss();
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogPlus.dismiss();
                if (onCancelClickListener != null) {
                    onCancelClickListener.onClick(view);
                }
            }
        });
    }

    /**
     * 提示窗口
     * @param mActivity
     * @param title
     * @param message
     */
    public static void showAlertDialog(Context mActivity, int title, int message) {
        // Resolves both resource ids and shows a one-button alert with no callback; the button
        // only closes it.
        showAlertDialog(mActivity, mActivity.getString(title), mActivity.getString(message), null);
    }

    /**
     * 提示窗口
     * @param mActivity
     * @param title
     * @param message
     * @param onClickListener
     */
    public static void showAlertDialog(Context mActivity, int title, int message, @Nullable View.OnClickListener onClickListener) {
        // Same as the two-id form, but the given listener runs after the alert is closed.
        showAlertDialog(mActivity, mActivity.getString(title), mActivity.getString(message), onClickListener);
    }

    /**
     * 提示窗口
     * @param mActivity
     * @param title
     * @param message
     */
    public static void showAlertDialog(Context mActivity, String title, String message) {
        // String form with no callback.
        showAlertDialog(mActivity, title, message, null);
    }

    /**
     * 提示窗口
     * @param mActivity
     * @param title
     * @param message
     * @param onClickListener
     */
    public static void showAlertDialog(Context mActivity, String title, String message, @Nullable final View.OnClickListener onClickListener) {
        // Single-button version of the confirm dialog: dialog_alert is inflated with its default
        // button label, and the dialog cannot be cancelled, so the button is the only way out.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_alert, null);
        final Button btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
        TextView txtMessage = (TextView) view.findViewById(R.id.txt_message);
        TextView txtTitle = (TextView) view.findViewById(com.library.R.id.txt_title);
        txtTitle.setText(title);
        txtMessage.setText(message);
        // The margin is 30 dp here, narrower than the 40 dp used by the confirm dialog, so the
        // alert card comes out a little wider.
        final int magin = Dp2PxUtil.dip2px(mActivity, 30);
        final DialogPlus dialogPlus = DialogPlus.newDialog(mActivity)
                .setGravity(Gravity.CENTER)
                .setContentHolder(new ViewHolder(view))
                .setCancelable(false)
                .setBackgroundColorResId(R.color.transparent)
                .setMargin(magin, magin, magin, magin)
                .create();
        dialogPlus.show();
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss first, then notify, following the same order as the confirm dialog.
                dialogPlus.dismiss();
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        });
    }

    /**
     * 图示提示窗口
     * @param mActivity
     * @param title
     * @param message
     * @param button
     * @param onClickListener
     */
    public static void showIconAlertDialog(Context mActivity, String title, String message, String button, @Nullable View.OnClickListener onClickListener) {
        // Passes -1 as the icon so the image defined in dialog_alert_icon is kept, and true so the
        // button closes the dialog.
        showIconAlertDialog(mActivity, -1, title, message, button, onClickListener, true);
    }

    /**
     * 图示提示窗口
     * @param mActivity
     * @param icon
     * @param title
     * @param message
     * @param button
     * @param onClickListener
     * @param isDismiss
     */
    public static void showIconAlertDialog(Context mActivity, int icon, String title, String message, String button, @Nullable final View.OnClickListener onClickListener, final boolean isDismiss) {
        // Icon alert: the optional drawable replaces the layout's image, and the optional label
        // replaces the button text. The 48 dp margin makes it the narrowest of the centered
        // dialogs.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_alert_icon, null);
        final Button btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
        TextView txtMessage = (TextView) view.findViewById(R.id.txt_message);
        TextView txtTitle = (TextView) view.findViewById(com.library.R.id.txt_title);
        ImageView imgvIcon = (ImageView) view.findViewById(R.id.imgv_icon);
        txtTitle.setText(title);
        txtMessage.setText(message);
        // Only positive values are treated as resource ids, so -1, 0 or any negative value leaves
        // the layout's default image in place.
        if (icon > 0) {
            imgvIcon.setImageResource(icon);
        }
        // A null or empty label keeps the layout's button text.
        if (!TextUtils.isEmpty(button)) {
            btnConfirm.setText(button);
        }

        final int magin = Dp2PxUtil.dip2px(mActivity, 48);
        final DialogPlus dialogPlus = DialogPlus.newDialog(mActivity)
                .setGravity(Gravity.CENTER)
                .setContentHolder(new ViewHolder(view))
                .setCancelable(false)
                .setBackgroundColorResId(R.color.transparent)
                .setMargin(magin, magin, magin, magin)
                .create();
        dialogPlus.show();
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With isDismiss false, the dialog stays on screen after the click. Since it is
                // not cancelable, the listener then decides what happens next, for example
                // repeating a check before letting the user go on.
                if (isDismiss) {
                    dialogPlus.dismiss();
                }
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        });
    }

    /**
     * 打开定位的会话框
     * @param mActivity
     */
    public static DialogPlus showOpenLocationDialog(final Context mActivity) {
        // Reuses the icon alert layout with fixed title, message and button texts asking the user
        // to turn on location.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_alert_icon, null);
        final Button btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
        TextView txtMessage = (TextView) view.findViewById(R.id.txt_message);
        TextView txtTitle = (TextView) view.findViewById(com.library.R.id.txt_title);
        ImageView imgvIcon = (ImageView) view.findViewById(R.id.imgv_icon);
        txtTitle.setText(R.string.alert_title);
        txtMessage.setText(R.string.alert_open_location_tips);
        btnConfirm.setText(R.string.alert_open);

        final int magin = Dp2PxUtil.dip2px(mActivity, 48);
        final DialogPlus dialogPlus = DialogPlus.newDialog(mActivity)
                .setGravity(Gravity.CENTER)
                .setContentHolder(new ViewHolder(view))
                .setCancelable(false)
                .setBackgroundColorResId(R.color.transparent)
                .setMargin(magin, magin, magin, magin)
                .create();
        dialogPlus.show();
        // The button opens the app's permission settings through XXPermissions but does not
        // dismiss. The dialog is non-cancelable and returned, so the caller has to dismiss it, for
        // example once location is available on return from settings.
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XXPermissions.gotoPermissionSettings(mActivity);
            }
        });
        return dialogPlus;
    }


    //底部提示窗口
    public static void showBottomAlertDialog(Context mActivity, String confirmText, @Nullable final View.OnClickListener onClickListener) {
        // Bottom sheet with one action row and a cancel row. Unlike the centered alerts,
        // setCancelable is not called here, so outside taps and back-press follow the DialogPlus
        // default.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_bottom_alert, null);
        TextView txtConfirm = (TextView) view.findViewById(R.id.txt_confirm);
        TextView txtCancel = (TextView) view.findViewById(R.id.txt_cancel);
        txtConfirm.setText(confirmText);
        final DialogPlus dialogPlus = DialogPlus.newDialog(mActivity)
                .setGravity(Gravity.BOTTOM)
                .setContentHolder(new ViewHolder(view))
                .setBackgroundColorResId(R.color.transparent)
                .create();
        dialogPlus.show();
        txtConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs; the cancel row only dismisses
                // and calls nothing.
                dialogPlus.dismiss();
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        });
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogPlus.dismiss();
            }
        });
    }

    /**
     * 上传图片
     * @param mActivity
     */
    public static void showUploadDialog(final Activity mActivity) {
        // Activity-only form: permission results go to the activity.
        showUploadDialog(mActivity, null);
    }

    /**
     * 上传图片
     * @param mActivity
     * @param fragment
     */
    public static void showUploadDialog(final Activity mActivity, @Nullable final Fragment fragment) {
        // Bottom sheet with camera, gallery and cancel rows. Each action first dismisses the sheet
        // and then either launches the system screen or asks for the permission it needs.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_upload_image, null);
        TextView btnCamera = (TextView) view.findViewById(R.id.btn_camera);
        TextView btnLoacl = (TextView) view.findViewById(R.id.btn_local);
        TextView txtCancel = (TextView) view.findViewById(R.id.btn_cancel);

        final DialogPlus dialogPlus = DialogPlus.newDialog(mActivity)
                .setGravity(Gravity.BOTTOM)
                .setContentHolder(new ViewHolder(view))
                .setBackgroundColorResId(R.color.transparent)
                .create();
        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
                // Before API 23 the camera permission is granted at install time, so capture
                // starts directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //6.0
                    //android 6.0才动态拍照权限
                    if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        // Requesting through the fragment delivers the result to the fragment's
                        // onRequestPermissionsResult rather than the activity's. Code 10000003 is
                        // the camera request, and that handler has to start capture after a grant,
                        // because this click does not retry.
                        if (fragment != null) {
                            fragment.requestPermissions(new String[]{Manifest.permission.CAMERA}, 10000003);
                        } else {
                            mActivity.requestPermissions(new String[]{Manifest.permission.CAMERA}, 10000003);
                        }
                    } else { //有权限
                        // Permission already held, so the capture screen opens at once; its result
                        // comes back through the activity.
                        SkipSystemActivity.go2Capture(mActivity);
                    }
                } else {
                    SkipSystemActivity.go2Capture(mActivity);
                }
            }
        });
        btnLoacl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //6.0
                    //android 6.0才动态读写权限
                    if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        if (fragment != null) {
                            fragment.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10000001);
                        } else {
                            mActivity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10000001);
                        }
                    } else { //有权限
                        SkipSystemActivity.go2Image(mActivity);
                    }
                } else {
                    SkipSystemActivity.go2Image(mActivity);
                }
            }
        });

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogPlus.dismiss();
            }
        });

        // show() comes last here, after all listeners are set; the order makes no difference
        // because clicks can only arrive once the method has returned.
        dialogPlus.show();
    }

    //显示地图导航页面
    public static void showMapNaviDialog(final Activity mActivity, final double mLat1 ,final double mLon1, final double mLat2, final double mLon2,final String currAddaress,final String address){
        // Offers the Baidu Map transit route from (mLat1, mLon1) to (mLat2, mLon2), plus a second
        // navigation option that appears only when the app with package com.autonavi.minimap is
        // installed.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_gomapnavi, null);
        TextView txt_baidu = (TextView)view.findViewById(R.id.txt_baidu);
        TextView txt_gaode = (TextView)view.findViewById(R.id.txt_gaode);
        View lineGD = view.findViewById(R.id.line_gaode);
        TextView txtCancel = (TextView)view.findViewById(R.id.txt_cancel);

        final DialogPlus dialogPlus = DialogPlus.newDialog(mActivity)
                .setGravity(Gravity.BOTTOM)
                .setContentHolder(new ViewHolder(view))
                .setBackgroundColorResId(R.color.transparent)
                .create();
        txt_baidu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The LatLng objects are built from the raw doubles given, with no conversion, so
                // callers must pass coordinates in the system the map SDK expects.
                LatLng pt_start = new LatLng(mLat1, mLon1);
                // 构建路线参数以及公交策略
                LatLng pt_end = new LatLng(mLat2, mLon2);
                RouteParaOption para = new RouteParaOption()
                        .startPoint(pt_start)
                        .endPoint(pt_end)
                        .busStrategyType(RouteParaOption.EBusStrategyType.bus_recommend_way);
                // Dismissed before launching. Any exception from BaiduMapRoutePlan, for example
                // when the route cannot be opened, is caught and printed, so the click never
                // crashes the activity.
                dialogPlus.dismiss();
                try {
                    BaiduMapRoutePlan.openBaiduMapTransitRoute(para, mActivity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Whether the package is installed is checked once, while the dialog is built. If it is
        // missing, both the option and its divider are hidden, so no dead row is left.
        if (SystemUtil.isAppInstalled(mActivity, "com.autonavi.minimap")) {
            txt_gaode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String act = "android.intent.action.VIEW";
                    StringBuffer sb = new StringBuffer("amapuri://route/plan/?slat=");
                    sb.append(mLat1).append("&").append("slon=").append(mLon1).append("&")
                            .append("dlat=").append(mLat2).append("&").append("dlon=").append(mLon2)
                            .append("&").append("dname=").append(address).append("&").append("t=2");
                    if(!TextUtils.isEmpty(currAddaress)) {
                        sb.append("&").append("sname=").append(currAddaress);
                    }
                    String dat = sb.toString();
                    Intent intent = new Intent(act, Uri.parse(dat));
                    // setPackage pins the VIEW intent to that one app, so no chooser appears and
                    // other apps that handle the scheme are not offered.
                    intent.setPackage("com.autonavi.minimap");
                    mActivity.startActivity(intent);
                    dialogPlus.dismiss();
                }
            });
        } else {
            txt_gaode.setVisibility(View.GONE);
            lineGD.setVisibility(View.GONE);
        }
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogPlus.dismiss();
            }
        });
        dialogPlus.show();
    }


    public static void showAssessDialog(final Activity mActivity, @Nullable final View.OnClickListener onOkListener) {
        // Rating dialog with three rows of five tappable stars (product, design, service) and a
        // submit button. Star choices live only in the ImageView tags and are not passed to
        // onOkListener.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_assess,null);
        TextView txtConfirm = (TextView)view.findViewById(R.id.txt_submit);
        final TextView txtProductStar = (TextView)view.findViewById(R.id.txt_product_star);
        TextView txtDesignStar = (TextView)view.findViewById(R.id.txt_design_star);
        TextView txtServiceStar = (TextView)view.findViewById(R.id.txt_service_star);
        LinearLayout llytProduct = (LinearLayout)view.findViewById(R.id.llyt_product);
        LinearLayout llytService = (LinearLayout)view.findViewById(R.id.llyt_service);
        LinearLayout llytDesign = (LinearLayout)view.findViewById(R.id.llyt_design);
        // Each row is cleared first, so whatever children the layout defines are replaced by
        // exactly the five stars added below.
        llytProduct.removeAllViews();
        llytService.removeAllViews();
        llytDesign.removeAllViews();


        final DialogPlus dialogPlus = DialogPlus.newDialog(mActivity)
                .setGravity(Gravity.CENTER)
                .setContentHolder(new ViewHolder(view))
                .setBackgroundColorResId(R.color.transparent)
                .create();

        // Each star keeps its own Boolean tag, false for outline and true for filled. A tap flips
        // only that star, so picking the third star does not fill the first two and any pattern of
        // the five is possible.
        for(int i=0; i<5; i++) {
            final ImageView imageView = new ImageView(mActivity);
            imageView.setImageResource(R.mipmap.icon_shop_star_write);
            imageView.setTag(false);
            // A 15 dp right padding spaces the stars apart inside the horizontal row.
            imageView.setPadding(0,0, Dp2PxUtil.dip2px(mActivity,15),0);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast is safe because the tag is set to a Boolean before the listener can
                    // run and is only ever replaced with another Boolean.
                    boolean isAssess = (boolean)imageView.getTag();
                    if (isAssess) {
                        imageView.setImageResource(R.mipmap.icon_shop_star_write);
                        imageView.setTag(false);
                    } else {
                        imageView.setImageResource(R.mipmap.icon_shop_star_black);
                        imageView.setTag(true);
                    }
                }
            });
            llytProduct.addView(imageView);
        }

        // Same toggle logic for the design row.
        for(int i=0; i<5; i++) {
            final ImageView imageView = new ImageView(mActivity);
            imageView.setImageResource(R.mipmap.icon_shop_star_write);
            imageView.setTag(false);
            imageView.setPadding(0,0,Dp2PxUtil.dip2px(mActivity,15),0);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isAssess = (boolean)imageView.getTag();
                    if (isAssess) {
                        imageView.setImageResource(R.mipmap.icon_shop_star_write);
                        imageView.setTag(false);
                    } else {
                        imageView.setImageResource(R.mipmap.icon_shop_star_black);
                        imageView.setTag(true);
                    }
                }
            });
            llytDesign.addView(imageView);
        }

        // Same toggle logic for the service row.
        for(int i=0; i<5; i++) {
            final ImageView imageView = new ImageView(mActivity);
            imageView.setImageResource(R.mipmap.icon_shop_star_write);
            imageView.setTag(false);
            imageView.setPadding(0,0,Dp2PxUtil.dip2px(mActivity,15),0);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isAssess = (boolean)imageView.getTag();
                    if (isAssess) {
                        imageView.setImageResource(R.mipmap.icon_shop_star_write);
                        imageView.setTag(false);
                    } else {
                        imageView.setImageResource(R.mipmap.icon_shop_star_black);
                        imageView.setTag(true);
                    }
                }
            });
            llytService.addView(imageView);
        }

        txtConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit only closes the dialog when txtProductStar has non-empty text; otherwise
                // the tap does nothing. That text view's contents are whatever the layout sets,
                // because nothing here changes it.
                if(!TextUtils.isEmpty(txtProductStar.getText())) {
                    SystemUtil.hideSoftInput(mActivity);
                    dialogPlus.dismiss();
                    if(onOkListener != null) {
                        onOkListener.onClick(v);
                    }
                }
            }
        });
        // The soft keyboard is hidden both before showing and on submit, so an open keyboard from
        // the calling screen does not cover the centered dialog.
        SystemUtil.hideSoftInput(mActivity);
        dialogPlus.show();
    }

    public static void showRecyclerViewDialog(Activity mActivity, String title, String subtitle, BaseQuickAdapter adapter, RecyclerView.LayoutManager layoutManager) {
        // Centered dialog around a caller-supplied adapter, with a title, an optional subtitle and
        // a close icon. The caller owns the adapter and its click handling.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_recyclerview,null);
        ImageView imgvClose = (ImageView)view.findViewById(R.id.imgv_close);
        TextView txtTitle = (TextView)view.findViewById(com.library.R.id.txt_title);
        txtTitle.setText(title);
        TextView txtSubTitle = (TextView)view.findViewById(R.id.txt_subtitle);
        // A null or empty subtitle removes the subtitle view with GONE, so it takes up no space.
        if(TextUtils.isEmpty(subtitle)) {
            txtSubTitle.setVisibility(View.GONE);
        } else {
            txtSubTitle.setText(subtitle);
        }
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        // A null layoutManager falls back to a vertical, non-reversed
        // WrapContentLinearLayoutManager. A caller-supplied manager must not already be attached
        // to another RecyclerView.
        recyclerView.setLayoutManager(layoutManager == null? new WrapContentLinearLayoutManager(mActivity,LinearLayoutManager.VERTICAL, false) : layoutManager);
        recyclerView.setAdapter(adapter);

        final DialogPlus dialogPlus = DialogPlus.newDialog(mActivity)
                .setGravity(Gravity.CENTER)
                .setContentHolder(new ViewHolder(view))
                .setBackgroundColorResId(R.color.transparent)
                .create();
        dialogPlus.show();

        imgvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
            }
        });
    }

    public static void showListDialog(Activity mActivity, List<String> data) {
        // Bottom sheet that lists plain strings through ListTextAdapter, one item_list_text row
        // each. No click or close handling is wired here, so only the DialogPlus default dismissal
        // closes it.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_recyclerview_notitle, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(new ListTextAdapter(R.layout.item_list_text, data));

        final DialogPlus dialogPlus = DialogPlus.newDialog(mActivity)
                .setGravity(Gravity.BOTTOM)
                .setContentHolder(new ViewHolder(view))
                .setBackgroundColorResId(R.color.transparent)
                .create();
        dialogPlus.show();
    }

    public static void showListDialog(Activity mActivity, BaseQuickAdapter adapter, @Nullable final BaseQuickAdapter.OnItemChildClickListener itemChildClickListener) {
        // Passes an empty title, so the title bar keeps the visibility set in the layout and no
        // close icon listener is attached.
        showListDialog(mActivity, "", adapter, itemChildClickListener);
    }

    public static void showListDialog(final Activity mActivity, String title, BaseQuickAdapter adapter, @Nullable final BaseQuickAdapter.OnItemChildClickListener itemChildClickListener) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_recyclerview_notitle, null);
        RelativeLayout tlyrTitle = (RelativeLayout)view.findViewById(R.id.rlyt_title);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        TextView txtEmpty = (TextView)view.findViewById(R.id.txt_empty);//设置空页面
        // The empty-state text is checked once, at show time, against the adapter's current data;
        // later changes to the data do not hide or show it again.
        if(adapter.getData().size() == 0) {
            txtEmpty.setVisibility(View.VISIBLE);
        }
        LinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        final DialogPlus dialogPlus = DialogPlus.newDialog(mActivity)
                .setGravity(Gravity.BOTTOM)
                .setContentHolder(new ViewHolder(view))
                .setBackgroundColorResId(R.color.transparent)
                .create();
        dialogPlus.show();

        // A whole-row OnItemClickListener is registered, and its arguments are forwarded to the
        // caller's OnItemChildClickListener, so the callback fires on row taps. The sheet is not
        // dismissed by it, and the listener replaces any item listener already set on the adapter.
        if(itemChildClickListener != null) {
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    itemChildClickListener.onItemChildClick(adapter, view, position);
                }
            });
        }

        // Only a non-empty title shows the title bar and wires its close icon; without a title
        // there is no explicit close control.
        if(!TextUtils.isEmpty(title)) {
            tlyrTitle.setVisibility(View.VISIBLE);
            TextView txtTitle = (TextView)view.findViewById(com.library.R.id.txt_title);
            txtTitle.setText(title);
            ImageView imgvClose = (ImageView)view.findViewById(R.id.imgv_close);
            imgvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogPlus.dismiss();
                }
            });
        }
    }


    public static void showWheelViewDialog(Activity activity, String title, String[] array, final View.OnClickListener clickListener) {
        // Bottom wheel picker over a string array. The confirm button hands the selected index to
        // clickListener through the tag on the clicked view.
        View v = LayoutInflater.from(activity).inflate(R.layout.dialog_choose, null);
        final WheelView wheelView = (WheelView) v.findViewById(R.id.wheelView);
        // The tag starts at 0 so that confirming without scrolling reports the first entry. The
        // changing listener then keeps it equal to the latest wheel index.
        wheelView.setTag(0);
        wheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                wheel.setTag(newValue);
            }
        });

        final DialogPlus dialogPlus = DialogPlus.newDialog(activity)
                .setGravity(Gravity.BOTTOM)
                .setContentHolder(new ViewHolder(v))
                .setBackgroundColorResId(R.color.transparent)
                .create();
        dialogPlus.show();

        TextView txtTitle = (TextView) v.findViewById(com.library.R.id.txt_title);
        txtTitle.setText(title);

        //确定
        Button btnConfirm = (Button) v.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
                if (clickListener != null) {
                    // The index is copied onto the confirm button itself, so the listener reads it
                    // as (Integer) v.getTag(). For example, with array {"A","B","C"} and the wheel
                    // on "C", the tag is 2. The copy only happens when a listener is given.
                    v.setTag(wheelView.getTag());
                    clickListener.onClick(v);
                }
            }
        });

        //取消
        Button btnCancel = (Button) v.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
            }
        });

        // The adapter is attached after the dialog is shown; until then the wheel has no items.
        // The tag stays at 0 unless the user scrolls.
        wheelView.setViewAdapter(new ArrayWheelAdapter<String>(activity, array));
    }


    //广告弹窗
    public static void showAdvertiseDialog(final Activity activity, final Advertise advertise) {
        // Non-cancelable centered advert. The image scales to the screen width, tapping it opens
        // the advertiser's external URL in a browser, and only the close icon dismisses it.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_advertise, null);
        final AppImageView imgvLogo = (AppImageView)view.findViewById(R.id.imgv_logo);
        ImageView imgvClose = (ImageView)view.findViewById(R.id.imgv_close);
        int magin = Dp2PxUtil.dip2px(activity, 40);
        final DialogPlus dialogPlus = DialogPlus.newDialog(activity)
                .setGravity(Gravity.CENTER)
                .setContentHolder(new ViewHolder(view))
                .setCancelable(false)
                .setBackgroundColorResId(R.color.transparent)
                .create();
        dialogPlus.show();
        imgvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogPlus.dismiss();
            }
        });
        // Width is the screen width minus 40 dp on each side, and height keeps a 28:37
        // width-to-height ratio. For example, a 1080 px screen with magin 120 gives 840 x 1110.
        // Multiplying before dividing stops integer division from cutting 37/28 down to 1.
        int width = SystemUtil.getScreenWidth(activity) - magin*2;
        int height = (width * 37/28);
        // The image's existing layout params are changed in place, so the new size applies at the
        // next layout pass after show().
        imgvLogo.getLayoutParams().height = height;
        imgvLogo.getLayoutParams().width = width;
        imgvLogo.loadImage(advertise.getBannerUrl(), ImageLoaderOptions.getRoundCornerOptions());
        imgvLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog stays open after the browser starts, so the advert is still there
                // when the user comes back.
                SkipHelpUtils.go2Browser(activity,advertise.getExternalUrl());
            }
        });
    }

    public static void showInstalmentSampleDialog(Context mActivity) {
        // Bottom sheet showing a fixed sample layout; the close icon is its only control.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_instalment_sample, null);
        ImageView imgvClose = (ImageView) view.findViewById(R.id.imgv_close);

        final DialogPlus dialogPlus = DialogPlus.newDialog(mActivity)
                .setGravity(Gravity.BOTTOM)
                .setContentHolder(new ViewHolder(view))
                .setBackgroundColorResId(R.color.transparent)
                .create();
        dialogPlus.show();

        imgvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
            }
        });
    }

    public static void showAppScore(final Context context) {
        // Finds installed app-store packages and filters them down to the stores this dialog can
        // offer for rating.
        ArrayList<String> appMarketList = AppMarketUtils.getInstalledMarketPkgs(context);
        ArrayList<AppUtils.AppInfo> appInfos = AppMarketUtils.getFilterInstallMarkets(context, appMarketList);
        // With an empty list the user gets a toast and no dialog appears. A null list skips this
        // check and goes on to the adapter.
        if (appInfos != null && appInfos.size() == 0) {
            ToastUtils.showToast("没有找到可评分的应用商店");
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_app_score, null);
        TextView tv_cancel_score = (TextView) view.findViewById(R.id.tv_cancel_score);
        RecyclerView rv_app_market = (RecyclerView) view.findViewById(R.id.rv_app_market);

        AppMarketAdapter appMarketAdapter = new AppMarketAdapter(appInfos);
        appMarketAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The tapped store is asked to open this app's own detail page, found by its
                // package name. The dialog stays open, so another store can be picked.
                AppUtils.AppInfo appInfo = (AppUtils.AppInfo) adapter.getItem(position);
                AppMarketUtils.launchAppDetail(context, AppUtils.getAppPackageName(), appInfo.getPackageName());
            }
        });
        // Three-column grid. The item decoration is given the same column count, so its spacing
        // lines up with the columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        GridSpacingItemDecoration gridSpacingItemDecoration = new GridSpacingItemDecoration(3, 50, false);
        rv_app_market.addItemDecoration(gridSpacingItemDecoration);
        rv_app_market.setLayoutManager(gridLayoutManager);
        rv_app_market.setAdapter(appMarketAdapter);
       final DialogPlus dialogPlus = DialogPlus.newDialog(context)
                .setGravity(Gravity.BOTTOM)
                .setContentHolder(new ViewHolder(view))
                .setBackgroundColorResId(R.color.transparent)
                .create();
        dialogPlus.show();
        tv_cancel_score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
            }
        });
        // A click anywhere on the sheet's root view that no child consumes also dismisses it, in
        // addition to the cancel text.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
            }
        });
    }
}
