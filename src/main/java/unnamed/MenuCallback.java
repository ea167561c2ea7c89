/*
 * Listener for the menu closing or an item chosen at a position.
 */
package unnamed;

import android.view.View;

public interface MenuCallback {
	void onClose();
	void onItemSelected(View view, int position, NumericItem item);
}
