/*
 * Holds the parsed reply to an order query. XmlResponse parses the buffer and calls handleNode,
 * which copies the first text of each expected tag into a field. parseResponse returns this, so a
 * caller can create, parse and use the result in one expression.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

/**
 * Reply to an order query (OrderRequest):
 * &lt;result&gt;&lt;returncode&gt;000000&lt;/returncode&gt;&lt;returndesc/&gt;&lt;songname/&gt;&lt;singername/&gt;
 * &lt;price&gt;yuan&lt;/price&gt;&lt;validdate/&gt;&lt;orderaddress/&gt;&lt;/result&gt;; 000000 is success.
 */
public class OrderResult extends XmlResponse {

	/**
	 * Each field stays null when its tag is absent or empty; for example, an empty returndesc
	 * element leaves returnDesc null.
	 */
	private String returnCode;
	private String returnDesc;
	private String songName;
	private String singerName;
	private String price;
	private String validDate;
	private String orderAddress;

	@Override
	protected void handleNode(XmlNodeReader reader) {
		// getTagValue searches the whole reply, so only the first element of each name is kept and
		// any later one is ignored.
		returnCode = reader.getTagValue("returncode");
		returnDesc = reader.getTagValue("returndesc");
		songName = reader.getTagValue("songname");
		singerName = reader.getTagValue("singername");
		price = reader.getTagValue("price");
		validDate = reader.getTagValue("validdate");
		orderAddress = reader.getTagValue("orderaddress");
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
