/*
 * Parses the reply to a resource query into advice text, a list of services and a list of related
 * entries. XmlResponse calls handleNode with a reader over the whole document. handleNode walks
 * parallel tag lists and builds one object per position, and parseResponse returns this.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reply to a resource query (ResourceRequest):
 * <pre>
 * &lt;result&gt;&lt;advice&gt;text&lt;/advice&gt;
 *   &lt;service&gt;&lt;servicetype&gt;Colorring|Ringing|Listen|Song&lt;/servicetype&gt;&lt;servicename&gt;name&lt;/servicename&gt;&lt;serviceurl&gt;id or url&lt;/serviceurl&gt;&lt;/service&gt;*
 *   &lt;item&gt;&lt;id/&gt;&lt;type&gt;category|resource&lt;/type&gt;&lt;title/&gt;&lt;resourcestatus&gt;1&lt;/resourcestatus&gt;&lt;/item&gt;*
 * &lt;/result&gt;
 * </pre>
 * services become getItems(), related items getEntries() (as in a search result).
 */
public class QueryResult extends XmlResponse {

	private List<ServiceItem> items = new ArrayList<ServiceItem>();
	private List<ResourceEntry> entries = new ArrayList<ResourceEntry>();
	private String advice;

	@Override
	protected void handleNode(XmlNodeReader reader) {
		// advice stays null when the tag is missing or empty.
		if (reader.getTagValues("advice").size() > 0)
			advice = (String) reader.getTagValues("advice").get(0);
		ArrayList types = reader.getTagValues("servicetype");
		ArrayList names = reader.getTagValues("servicename");
		ArrayList urls = reader.getTagValues("serviceurl");
		// The i-th servicetype, servicename and serviceurl are paired by position. If the name or
		// url list is shorter, get throws, and XmlResponse then keeps the services added so far.
		for (int i = 0; i < types.size(); i++) {
			ServiceItem item = new ServiceItem();
			// valueOf needs the text to match a RingType constant exactly, such as Colorring. Any
			// other text throws and ends the parse, and so does an empty tag, which is read as
			// null.
			item.type = RingType.valueOf((String) types.get(i));
			item.name = (String) names.get(i);
			// An empty serviceurl element is read as null and is stored as an empty string
			// instead.
			item.url = urls.get(i) == null ? "" : (String) urls.get(i);
			items.add(item);
		}
		ArrayList ids = reader.getTagValues("id");
		ArrayList kinds = reader.getTagValues("type");
		ArrayList titles = reader.getTagValues("title");
		ArrayList states = reader.getTagValues("resourcestatus");
		for (int i = 0; i < ids.size(); i++) {
			ResourceEntry entry = new ResourceEntry();
			// index records the entry's position in the reply, counting from 0.
			entry.index = i;
			entry.label = (String) ids.get(i);
			// Only the exact text category gives Category; anything else, including an empty type,
			// gives Resource.
			entry.kind = "category".equals(kinds.get(i)) ? ResourceKind.Category : ResourceKind.Resource;
			entry.path = (String) titles.get(i);
			// enabled is true only when resourcestatus reads 1; 0 or an empty tag gives false.
			entry.enabled = "1".equals(states.get(i));
			entries.add(entry);
		}
	}

	@Override
	public QueryResult parseResponse(ByteArrayOutputStream buffer) {
		super.parseResponse(buffer);
		return this;
	}

	public List getItems() {
		return items;
	}

	public List getEntries() {
		return entries;
	}

	public String getAdvice() {
		return advice;
	}
}
