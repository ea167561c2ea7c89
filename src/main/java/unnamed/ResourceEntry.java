/*
 * Serializable entry with label, path, index, kind and enabled flag.
 */
package unnamed;

import java.io.Serializable;

public class ResourceEntry implements Serializable {
	public String label;
	public String path;
	public int index;
	public ResourceKind kind;
	public boolean enabled;
}
