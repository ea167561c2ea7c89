/*
 * A named, linked entry tied to one RingType.
 */
package unnamed;

public class ServiceItem {
	public RingType type;
	public String name;
	public String url;
}
