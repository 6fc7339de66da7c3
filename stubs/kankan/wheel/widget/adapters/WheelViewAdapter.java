// Stand-in for android-wheel (kankan.wheel.widget.adapters.WheelViewAdapter).
package kankan.wheel.widget.adapters;

import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {
    int getItemsCount();

    /** The view of the item at index (0 <= index < getItemsCount()). */
    View getItem(int index, View convertView, ViewGroup parent);
}
