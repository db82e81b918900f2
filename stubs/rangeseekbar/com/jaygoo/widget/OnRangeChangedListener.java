// Stand-in for RangeSeekBar (com.jaygoo.widget.OnRangeChangedListener): only the members this
// project uses. Written from the project's callers.
package com.jaygoo.widget;

/**
 * Told when the values of a {@link RangeSeekBar} change and when a thumb drag starts and stops.
 */
public interface OnRangeChangedListener {

    /**
     * The values changed, by a drag (isFromUser true) or by setProgress (false). In single mode
     * rightValue equals the maximum.
     */
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
