// Stand-in for android-wheel (kankan.wheel.widget.OnWheelChangedListener).
package kankan.wheel.widget;

public interface OnWheelChangedListener {
    /** Called when the current item of the wheel changes from oldValue to newValue. */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
