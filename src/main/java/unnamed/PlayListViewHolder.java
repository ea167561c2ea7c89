/*
 * Plain holder of one play-list row's index text, icon and title views, filled once and reused
 * with that row.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a row's child views so findViewById runs once per inflated row.
 */
class PlayListViewHolder {
    TextView indexText;
    ImageView iconView;
    TextView titleText;
}
