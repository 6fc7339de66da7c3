// Stand-in for android-wheel (kankan.wheel.widget.adapters.AbstractWheelTextAdapter): each item is a TextView.
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
    protected Context context;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setGravity(Gravity.CENTER);
        // Text size and color are fixed here; the library has other defaults and setters for both.
        view.setTextSize(18);
        view.setTextColor(0xFF333333);
        view.setSingleLine();
        view.setText(getItemText(index));
        return view;
    }
}
