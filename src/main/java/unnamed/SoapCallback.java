/*
 * Receives the outcome of SoapCallThread, always called from its worker thread.
 */
package unnamed;

import org.ksoap2.serialization.SoapObject;

public interface SoapCallback {
	public void onResult(SoapObject result);

	public void onError();

}
