/*
 * Contract for computing a target item index from an adapter position and a smooth-scroll
 * duration.
 */
package com.ixvitor.widget.snappyrecyclerview;

public interface SnappyScrollCalculator {

  int computeScrollToItemIndex(int adapterPosition, int smoothScrollDuration);
}
