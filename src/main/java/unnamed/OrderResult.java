package unnamed;

import java.io.ByteArrayOutputStream;

/**
 * Reply to an order query (OrderRequest):
 * &lt;result&gt;&lt;returncode&gt;000000&lt;/returncode&gt;&lt;returndesc/&gt;&lt;songname/&gt;&lt;singername/&gt;
 * &lt;price&gt;yuan&lt;/price&gt;&lt;validdate/&gt;&lt;orderaddress/&gt;&lt;/result&gt;; 000000 is success.
 */
public class OrderResult extends XmlResponse {

	private String returnCode;
	private String returnDesc;
	private String songName;
	private String singerName;
	private String price;
	private String validDate;
	private String orderAddress;

	static String first(XmlNodeReader reader, String tag) {
		return reader.getTagValues(tag).size() > 0 ? (String) reader.getTagValues(tag).get(0) : null;
	}

	@Override
	protected void handleNode(XmlNodeReader reader) {
		returnCode = first(reader, "returncode");
		returnDesc = first(reader, "returndesc");
		songName = first(reader, "songname");
		singerName = first(reader, "singername");
		price = first(reader, "price");
		validDate = first(reader, "validdate");
		orderAddress = first(reader, "orderaddress");
	}

	@Override
	public OrderResult parseResponse(ByteArrayOutputStream buffer) {
		super.parseResponse(buffer);
		return this;
	}

	public String getReturnCode() {
		return returnCode;
	}

	public String getReturnDesc() {
		return returnDesc;
	}

	public String getSongName() {
		return songName;
	}

	public String getSingerName() {
		return singerName;
	}

	public String getPrice() {
		return price;
	}

	public String getValidDate() {
		return validDate;
	}

	public String getOrderAddress() {
		return orderAddress;
	}
}
