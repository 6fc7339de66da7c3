/*
 * Contract letting an adapter decide, for each adapter position, whether a swipe gesture should
 * apply.
 */
package com.ixvitor.widget.snappyrecyclerview;

public interface SwipeGestureAdapter {

  boolean shouldSwipe(int adapterPosition);
}
