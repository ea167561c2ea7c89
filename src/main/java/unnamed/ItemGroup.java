/*
 * Music item with album and artist that collects child ItemGroups in a list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ItemGroup extends MusicItem2 {
	public String album;
	public String artist;
	private List children = new ArrayList();

	public void addChild(ItemGroup child) {
		children.add(child);
	}

}
