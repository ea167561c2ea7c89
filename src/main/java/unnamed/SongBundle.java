/*
 * Groups a primary item and a secondary item with history and playlist lists that are created
 * lazily.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class SongBundle {
	private NumericItem primary = null;
	private NumericItem secondary = null;
	private List history = null;
	private List playlist = null;
	
	public NumericItem getPrimary() {
		return primary;
	}
	public void setPrimary(NumericItem primary) {
		this.primary = primary;
	}
	public NumericItem getSecondary() {
		return secondary;
	}
	public void setSecondary(NumericItem secondary) {
		this.secondary = secondary;
	}
	/**
	 * Returns null, not an empty list, until addHistory has been called once; getPlaylist behaves
	 * the same way.
	 */
	public List getHistory() {
		return history;
	}
	public void addHistory(NumericItem item) {
		if (history == null) {
			history = new ArrayList();
		}
		// Items are appended in call order and duplicates are kept.
		history.add(item);
	}
	public List getPlaylist() {
		return playlist;
	}
	public void addPlaylist(NumericItem item) {
		if (playlist == null) {
			playlist = new ArrayList();
		}
		playlist.add(item);
	}
	
}
