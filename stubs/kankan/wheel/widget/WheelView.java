// Stand-in for android-wheel (kankan.wheel.widget.WheelView): shows the visible items of its adapter
// around the current item; a tap on an item, a vertical drag or a fling changes the current item.
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;

public class WheelView extends LinearLayout {
    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private int visibleItems = 5;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private int itemHeight;
    private float scrolled;
    private GestureDetector gestureDetector;

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        // Rows are a fixed 40dp tall here, while android-wheel takes the item height from the
        // adapter's views.
        itemHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scrolled = 0;
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A tap makes the tapped row current. With five rows, a tap in row 3 moves 3 - 2 =
                // 1 item. android-wheel's tap leaves the current item and only tells clicking
                // listeners.
                moveBy((int) (e.getY() / itemHeight) - visibleItems / 2);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                scrolled += distanceY;
                int rows = (int) (scrolled / itemHeight);
                if (rows != 0) {
                    scrolled -= rows * itemHeight;
                    moveBy(rows);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling jumps at once, one row per ten row-heights per second of velocity,
                // without android-wheel's animated scroll.
                moveBy(Math.round(-velocityY / (itemHeight * 10f)));
                return true;
            }
        });
        rebuild();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return gestureDetector.onTouchEvent(event);
    }

    private void moveBy(int rows) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        int index = Math.max(0, Math.min(viewAdapter.getItemsCount() - 1, currentItem + rows));
        setCurrentItem(index);
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        rebuild();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Out-of-range indexes are ignored; listeners hear only real changes. */
    public void setCurrentItem(int index) {
        if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount() || index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        rebuild();
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, index);
        }
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        rebuild();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    // 以当前项为中心重建可见的行
    private void rebuild() {
        removeAllViews();
        int first = currentItem - visibleItems / 2;
        for (int i = first; i < first + visibleItems; i++) {
            View view = viewAdapter != null && i >= 0 && i < viewAdapter.getItemsCount()
                    ? viewAdapter.getItem(i, null, this) : new View(getContext());
            view.setAlpha(i == currentItem ? 1f : 0.4f);
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
        }
    }
}
