/*
 * Shows one page of a design case: its image, description, page counter, designer details and
 * action buttons, built from the CaseInfo and index passed in the arguments. onGetBundle must run
 * before init, which fills the views and wires each button to a navigation, share or chat helper.
 * The header and bottom bars share one toggle, showToolbar. Taps drive it, and so does a Timer
 * whose task posts to the Handler, so the views change on the Handler's thread rather than the
 * timer thread. A two-step first-run guide, chained through EventBus GuideEvents, also drives it.
 * onDestroy unregisters from EventBus and clears the timer and every pending Handler message and
 * runnable.
 */
package com.ixvitor.ui.cases;

import alsj.com.EhomeCompany.R;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvitor.base.BaseUIFragment;
import com.ixvitor.bean.CaseContent;
import com.ixvitor.bean.CaseInfo;
import com.ixvitor.bean.Designer;
import com.ixvitor.event.GuideEvent;
import com.ixvitor.ui.cases.delegate.CaseFollowDelegate;
import com.ixvitor.ui.cases.delegate.CaseThumbDelegate;
import com.ixvitor.utils.GuideUtils;
import com.ixvitor.utils.ShareUtils;
import com.ixvitor.utils.SkipHelpUtils;
import com.ixvitor.widget.CircleImageView;
import com.ixvitor.widget.GuidePopupwindow;
import com.library.widget.AppImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * init reads the ViewInject fields directly, so it relies on the annotations having bound each
 * field to the view with that id before it runs.
 */
@ContentView(R.layout.fragment_case_info)
public class CaseInfoFragment extends BaseUIFragment implements View.OnTouchListener {
    @ViewInject(com.library.R.id.txt_title)
    private TextView txtTitle;//案例标题
    @ViewInject(R.id.txt_currentPage)
    private TextView txtCurrentPage;//案例图片 当前页
    @ViewInject(R.id.txt_totalPage)
    private TextView txtTotalPage;//案例图片 总页数

    @ViewInject(R.id.imgv_logo)
    private AppImageView imgvLogo;//案例图片
    @ViewInject(R.id.txt_case_info)
    private TextView txtCaseInfo;//案例描述

    @ViewInject(R.id.imgv_user)
    private CircleImageView imgvUser;//设计师头像
    @ViewInject(R.id.txt_username)
    private TextView txtUsername;//设计师姓名
    @ViewInject(R.id.txt_createtime)
    private TextView txtCreateTime;//案例发布时间
    @ViewInject(R.id.imgv_share)
    private ImageView imgvShare;//案例分享
    @ViewInject(R.id.txt_likes)
    private TextView txtLikes;//案例顶
    @ViewInject(R.id.imgv_fav)
    private ImageView imgvFav;//案例收藏

    @ViewInject(R.id.txt_find_design)
    private TextView txtFindDesign;//联系设计师
    @ViewInject(R.id.txt_discuss)
    private TextView txtDiscuss;
    @ViewInject(R.id.txt_im)
    private TextView txtIM;//即时通讯
    @ViewInject(R.id.llyt_deis)
    LinearLayout llytScale;//预约量房

    @ViewInject(R.id.img_back)
    private ImageView imgvBack;
    @ViewInject(R.id.llyt_bottom)
    LinearLayout llytBottom;
    @ViewInject(R.id.header_toolbar)
    RelativeLayout headerToolbar;

    /**
     * The whole case shown by this page. When the arguments carry no CaseInfo it is null, and init
     * then fills and wires no view.
     */
    private CaseInfo caseInfo;
    /**
     * Index into caseInfo's content list for the page shown here. It must be a valid index or the
     * get in init throws.
     */
    private int pos;

    /**
     * Pending auto-toggle. It is non-null from the time a start method schedules it until
     * stopTimer cancels it, so a second start while one is pending is ignored.
     */
    private Timer timer;

    /**
     * Static, so it is shared by every instance in the process. Only the first page whose init
     * runs with a CaseInfo forces the bars visible and may start the long timer.
     */
    public static boolean isFirst = true;

    @Override
    public void onGetBundle(Bundle arguements) {
        super.onGetBundle(arguements);
        //处理传递的参数
        caseInfo = (CaseInfo) arguements.getSerializable("CaseInfo.key");
        // Defaults to the first content entry when no position is passed.
        pos = arguements.getInt("pos", 0);
    }

    @Override
    protected void init() {
        // Registered here and unregistered in onDestroy, so GuideEvents reach onEventMainThread
        // only while the fragment lives.
        EventBus.getDefault().register(this);

        setPaddingView();

        if (caseInfo != null) {
            CaseContent content = caseInfo.getCaseContentList().get(pos);
            txtTitle.setText(caseInfo.getMerchantName() + "·案例");
            // ScrollingMovementMethod lets a long description scroll inside its TextView; a tap on
            // it still toggles the bars.
            txtCaseInfo.setMovementMethod(new ScrollingMovementMethod());
            txtCaseInfo.setText(content.getDescription());
            txtCaseInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showToolbar();
                }
            });
            imgvLogo.loadImage(content.getCover(), R.mipmap.placeholder_products_big);
            // Appending an empty string turns the total into text before setText.
            txtTotalPage.setText(caseInfo.getCaseContentTotal() + "");
            txtCurrentPage.setText(content.getSort());

            imgvUser.loadImage(caseInfo.getDesignerLogo(), R.mipmap.placeholder_user_small);
            txtUsername.setText(caseInfo.getDesignerName());
            // Keeps only the text before the first space of the update date, e.g. "a b" becomes
            // "a"; a value without a space is shown whole.
            txtCreateTime.setText(caseInfo.getUpdateDate().split(" ")[0]);
            txtLikes.setText(caseInfo.getCaseThumbTotal());

            imgvBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
            txtTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SkipHelpUtils.go2ShopHome(getActivity(), caseInfo.getMerchantId());
                }
            });
            imgvShare.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ShareUtils.share(getActivity(), ShareUtils.getShareCase(caseInfo));
                }
            });
            imgvUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SkipHelpUtils.go2Designer(getActivity(), caseInfo.getDesignerId());
                }
            });

            // Copies the case's designer and merchant fields into a fresh Designer, so the
            // appointment screen receives them as one object.
            llytScale.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Designer designer = new Designer();
                    designer.setId(caseInfo.getDesignerId());
                    designer.setAvatar(caseInfo.getDesignerLogo());
                    designer.setNickname(caseInfo.getDesignerName());
                    designer.setMerchantId(caseInfo.getMerchantId());
                    designer.setMerchantName(caseInfo.getMerchantName());
                    SkipHelpUtils.go2AppointmentScale(context, null, designer);
                }
            });
            txtIM.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SkipHelpUtils.startConversation(context, caseInfo.getDesignerUserId() + "", caseInfo.getDesignerName(), caseInfo.getDesignerLogo());
                }
            });

            // Collects every non-null, non-empty cover in list order and opens the image viewer at
            // pos. With no usable cover the tap does nothing.
            imgvLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<String> list = new ArrayList<>();
                    for (CaseContent c : caseInfo.getCaseContentList()) {
                        if (c != null && !TextUtils.isEmpty(c.getCover())) {
                            list.add(c.getCover());
                        }
                    }
                    if (list.size() > 0) {
                        SkipHelpUtils.go2Images(getActivity(), list, pos);
                    }
                }
            });
            // The delegates set the favorite and like icons for this case id, choosing between the
            // normal and pressed images. onVisible repeats both calls each time the page becomes
            // visible again.
            CaseFollowDelegate.check(caseInfo.getId(), caseInfo.getCaseTitle(), imgvFav,
                    R.mipmap.icon_case_favorite,
                    R.mipmap.icon_case_favorite_press);
            CaseThumbDelegate.isThumb(caseInfo.getId(), txtLikes,
                    R.mipmap.icon_case_likes,
                    R.mipmap.icon_case_likes_press,false);

            if (isFirst) {
                isFirst = false;
                llytBottom.setVisibility(View.VISIBLE);
                headerToolbar.setVisibility(View.VISIBLE);
                // The six-second auto-hide starts only when neither guide is pending. Otherwise a
                // GuideEvent for the second guide starts the three-second timer instead.
                if (!GuideUtils.mask_beginguide_case1() && !GuideUtils.mask_beginguide_case2()) {
                    startLongTimer();
                }
            }
        }
    }

    /**
     * When the page becomes visible and the first guide is still pending, the flag is cleared
     * before showing, so the guide appears at most once. The popup is posted 100 ms later,
     * anchored to the top of the header.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            if (GuideUtils.mask_beginguide_case1()) {
                GuideUtils.mask_beginguide_case1(false);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GuidePopupwindow popupwindow = new GuidePopupwindow(getActivity(), R.drawable.mask_beginguide_case1);
                        popupwindow.showAtLocation(headerToolbar, Gravity.TOP, 0, 0);
                    }
                }, 100);
            }
        }
    }

    /**
     * Chains the guides. An event for the first guide's drawable shows the second guide if it is
     * pending, and an event for the second guide's drawable starts the three-second timer that
     * hides the bars. Event types are compared with drawable resource ids.
     */
    @Subscribe
    public void onEventMainThread(GuideEvent event) {
        if (event != null) {
            switch (event.type) {
                case R.drawable.mask_beginguide_case1:
                    if (GuideUtils.mask_beginguide_case2()) {
                        GuideUtils.mask_beginguide_case2(false);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                GuidePopupwindow popupwindow = new GuidePopupwindow(getActivity(), R.drawable.mask_beginguide_case2);
                                popupwindow.showAtLocation(headerToolbar, Gravity.TOP, 0, 0);
                            }
                        }, 100);
                    }
                    break;
                case R.drawable.mask_beginguide_case2:
                    startTimer();
                    break;
            }
        }
    }

    /**
     * Bound to the looper of the thread that builds the fragment, it runs showToolbar there for
     * every message. Timer messages and postDelayed runnables both queue here, so
     * removeCallbacksAndMessages in onDestroy drops both.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            showToolbar();
        }
    };

    /**
     * Cancelling and nulling lets the next start method schedule again.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Fires once after 3000 ms. If the bars are visible at that point, the toggle hides them and
     * stopTimer frees the timer slot.
     */
    private void startTimer() {
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(0);
                }
            }, 3000);
        }
    }

    /**
     * Same as startTimer but with a 6000 ms delay. init calls it only for the first page when no
     * guide is pending.
     */
    private void startLongTimer() {
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(0);
                }
            }, 6000);
        }
    }

    /**
     * Toggles both bars together, using the bottom bar's visibility as the state. Showing starts
     * the three-second auto-hide and hiding cancels any pending one. E.g. a tap shows the bars,
     * and 3000 ms later the timer's message calls this again and hides them.
     */
    private void showToolbar() {
        if (llytBottom.getVisibility() != View.VISIBLE) {
            llytBottom.setVisibility(View.VISIBLE);
            headerToolbar.setVisibility(View.VISIBLE);
            startTimer();
        } else {
            llytBottom.setVisibility(View.GONE);
            headerToolbar.setVisibility(View.GONE);
            stopTimer();
        }
    }

    /**
     * Static, so touch tracking is shared by all instances. DownX and DownY hold the last pointer
     * position, and moveX and moveY hold the distance summed since the press.
     */
    private static float DownX = 0, DownY = 0, moveX = 0, moveY = 0;
    private static long currentMS = 0;

    /**
     * Each MOVE adds the absolute step from the previous point, so a drag 30 px right and then 30
     * px back gives moveX 60. An UP always toggles the bars, whatever the distance or time.
     * Returning true consumes every event passed in.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                DownX = event.getX();
                DownY = event.getY();
                moveX = 0;
                moveY = 0;
                currentMS = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                showToolbar();
                if (System.currentTimeMillis() - currentMS > 200) {
                    if (moveX > 20) {
                    } else if (moveY > 20) {
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                moveX += Math.abs(event.getX() - DownX);
                moveY += Math.abs(event.getY() - DownY);
                DownX = event.getX();
                DownY = event.getY();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Skipped without a CaseInfo, since the delegates need its id and title.
        if (caseInfo != null) {
            CaseFollowDelegate.check(caseInfo.getId(), caseInfo.getCaseTitle(), imgvFav,
                    R.mipmap.icon_case_favorite,
                    R.mipmap.icon_case_favorite_press);
            CaseThumbDelegate.isThumb(caseInfo.getId(), txtLikes,
                    R.mipmap.icon_case_likes,
                    R.mipmap.icon_case_likes_press,false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        stopTimer();
        handler.removeCallbacksAndMessages(null);
    }
}
