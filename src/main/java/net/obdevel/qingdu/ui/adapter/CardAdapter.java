/*
 * Describes a set of CardViews by position, with a count and a base elevation.
 */
package net.obdevel.qingdu.ui.adapter;

import android.support.v7.widget.CardView;

public interface CardAdapter {
    int MAX_ELEVATION_FACTOR=10;
    int getCount();
    float getBaseElevation();
    CardView getCardViewAt(int position);
}
