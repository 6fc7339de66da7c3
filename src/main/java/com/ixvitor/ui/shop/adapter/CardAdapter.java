/*
 * Contract for a pager adapter that exposes card views by position, their count and a base
 * elevation.
 */
package com.ixvitor.ui.shop.adapter;

import android.support.v7.widget.CardView;

public interface CardAdapter{
    int MAX_ELEVATION_FACTOR = 8;

    float getBaseElevation();

    CardView getCardViewAt(int position);

    int getCount();
}
