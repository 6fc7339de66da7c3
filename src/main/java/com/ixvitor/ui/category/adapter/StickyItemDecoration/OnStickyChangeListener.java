/*
 * Callbacks for a sticky view turning invisible and for scroll offsets.
 */
package com.ixvitor.ui.category.adapter.StickyItemDecoration;

/**
 * 自己定义TextView悬停回调接口
 */

public interface OnStickyChangeListener{
    void onInVisible();//StickyTextView转换为InvisibleTextView
    void onScrollable(int dy);//处理两个重叠TextView的滚动事件
}
