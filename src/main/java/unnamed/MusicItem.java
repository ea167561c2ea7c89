/*
 * Common shape of a playlist entry, serializable so it can travel in an Intent extra.
 */
package unnamed;

import java.io.Serializable;

public abstract class MusicItem implements Serializable {
	public abstract String getName();
	public abstract MusicSourceType getType();
	public abstract String getLocation();
}
