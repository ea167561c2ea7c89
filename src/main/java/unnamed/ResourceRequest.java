/*
 * Fetches a resource's services and related items: request(id) turns the id into a session-built
 * URL and passes it to the base request as type 11, and replies are parsed into a QueryResult.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

public class ResourceRequest extends BaseHttpRequest {

	@Override
	/**
	 * 查询资源的服务与相关资源
	 */
	public void request(String id) {
		String url = SoMusicApp.getInstance().getSessionData().getResourceUrl(id);
		super.setRequestType(11);
		super.request(url);
	}

	@Override
	protected QueryResult parseResponse(ByteArrayOutputStream buffer) {
		return (new QueryResult()).parseResponse(buffer);
	}

}
