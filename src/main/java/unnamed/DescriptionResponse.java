/*
 * Parses an XML reply into a DescriptionResult, keeping the first description tag value.
 * handleNode writes into the result object that parseResponse creates fresh on each call.
 */
package unnamed;

import android.util.Log;

import java.io.ByteArrayOutputStream;

public class DescriptionResponse extends XmlResponse {

	private DescriptionResult result;

	@Override
	protected void handleNode(XmlNodeReader reader) {
		if(reader.getTagValues("description")!=null)
			result.setDescription((String) reader.getTagValues("description").get(0));
	}

	@Override
	public DescriptionResult parseResponse(ByteArrayOutputStream buffer) {
		Log.i("somusic", buffer.toString());
		result = new DescriptionResult();
		super.parseResponse(buffer);
		return result;
	}

}
