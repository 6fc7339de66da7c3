package com.ixvitor.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.library.app.BaseFragment;

import org.xutils.x;

/**
 * Fragment twin of BaseUIActivity. The layout comes from @ContentView on the subclass (xUtils).
 * The first onCreateView injects the views; its onViewCreated (getView() set) runs, in order,
 * onGetBundle(getArguments()) (null without arguments), initList, init; later ones reuse that view.
 * onVisible runs each time the fragment is shown to the user: on resume, on being un-hidden and on
 * becoming the visible pager page.
 */
public abstract class BaseUIFragment extends BaseFragment {

    protected Context context;

    /** 根视图 */
    protected View view;
    private boolean fresh;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = x.view().inject(this, inflater, container);
            fresh = true;
        } else if (view.getParent() != null) {
            // 视图重建(如 ViewPager 回收后)时复用原视图, init 每个实例只运行一次
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 首次: getView() 已可用时再初始化
        if (fresh) {
            fresh = false;
            onGetBundle(getArguments());
            initList();
            init();
        }
    }

    /**
     * 处理传递的参数
     */
    public void onGetBundle(Bundle arguements) {
    }

    /**
     * 列表初始化 (BaseListFragment), runs before init
     */
    public void initList() {
    }

    /**
     * 初始化 (views are injected and arguments read)
     */
    protected void init() {
    }

    /**
     * 对用户可见时调用
     */
    protected void onVisible() {
    }

    private boolean isShownToUser() {
        return getUserVisibleHint() && !isHidden();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isShownToUser()) {
            onVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed() && getUserVisibleHint()) {
            onVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed() && !isHidden()) {
            onVisible();
        }
    }

    /**
     * 内容延伸到状态栏下时, 根视图顶部留出状态栏高度
     */
    public void setPaddingView() {
        if (view == null || getActivity() == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        boolean translucent = (getActivity().getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0
                || (getActivity().getWindow().getDecorView().getSystemUiVisibility()
                & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0;
        if (translucent) {
            int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
            int height = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height,
                    view.getPaddingRight(), view.getPaddingBottom());
        }
    }
}
