/*
 * Reads a text-search reply from an XmlNodeReader into a SearchResult. It first reads the header
 * values by tag name, then builds one ResourceEntry per id tag, pairing the i-th id with the i-th
 * type, title and resourcestatus.
 */
package com.iflytek.somusic.http.request.textsearch;

import com.iflytek.somusic.http.request.BaseResult;
import com.iflytek.somusic.http.request.BaseResultParser;

import java.util.ArrayList;

import unnamed.ResourceEntry;
import unnamed.ResourceKind;
import unnamed.XmlNodeReader;

public class SearchResultParser extends BaseResultParser {

	@Override
	protected BaseResult parseNode(XmlNodeReader reader) {
		final String[] nodeKeys = new String[] { "total", "start", "count", "cacheid", "desc" };
		SearchResult result = new SearchResult();

		// The index selects the setter, so the array order must match the branches: 0 total, 1
		// start, 2 count, 3 cacheid, else desc.
		for (int index = 0; index < nodeKeys.length; index++) {
			String nodeKey = nodeKeys[index];
			// Only the first value of each tag is used. Non-numeric total, start or count makes
			// parseInt throw NumberFormatException.
			String value = (String) reader.getTagValues(nodeKey).get(0);
			if (value != null) {
				if (index == 0) {
					result.setTotal(Integer.parseInt(value));
				} else if (index == 1) {
					result.setStart(Integer.parseInt(value));
				} else if (index == 2) {
					result.setCount(Integer.parseInt(value));
				} else if (index == 3) {
					result.setCacheId(value);
				} else {
					result.setDesc(value);
				}
			}
		}

		ArrayList ids = reader.getTagValues("id");
		ArrayList types = reader.getTagValues("type");
		ArrayList paths = reader.getTagValues("title");
		ArrayList enableds = reader.getTagValues("resourcestatus");
		for (int i = 0; i < ids.size(); i++) {
			ResourceEntry item = new ResourceEntry();

			// Indexes continue from the page start; for example, start 20 gives 20, 21, 22.
			item.index = result.getStart() + i;
			item.label = (String) ids.get(i);
			String type = (String) types.get(i);

			// Any type other than category becomes a Resource.
			if (type.equals("category")) {
				item.kind = ResourceKind.Category;
			} else {
				item.kind = ResourceKind.Resource;
			}
			
			item.path = (String) paths.get(i);
			
			String enabled = (String) enableds.get(i);
			// Only the exact text 1 enables an entry.
			if (enabled.equals("1")) {
				item.enabled = true;
			} else {
				item.enabled = false;
			}

			result.addItem(item);
		}

		return result;
	}
}
