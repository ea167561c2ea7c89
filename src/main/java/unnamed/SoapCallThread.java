/*
 * Runs one SOAP 1.1 call with ksoap2 on its own thread. The constructor builds the request object
 * and envelope from a SoapRequestInfo, addProperties adds string parameters, and run() posts the
 * call and hands the reply body to the SoapCallback. The callback is the Context passed in, so
 * that Context must implement SoapCallback. Properties must be added before start().
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.Iterator;
import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;

public class SoapCallThread extends Thread {

	private SoapSerializationEnvelope envelope;

	private AndroidHttpTransport transport;

	private SoapObject soapObject;

	private SoapCallback callback;

	private SoapRequestInfo request;

	public SoapCallThread(Context context, SoapRequestInfo request) {
		this.callback = (SoapCallback) context;
		this.request = request;
		Log.e("NameSpace", request.getNamespace());
		Log.e("MethodName", request.getMethodName());
		this.soapObject = new SoapObject(request.getNamespace(), request.getMethodName());
		this.transport = new AndroidHttpTransport(request.getUrl());
		transport.debug = true;
		envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = soapObject;
		envelope.dotNet = true;

	}

	@SuppressWarnings("unchecked")
	public void addProperties(Map properties) {

		// An empty map only sets the output object again, which the constructor already set.
		if (properties.size() != 0) {

			Iterator iterator = properties.entrySet().iterator();
			while (iterator.hasNext()) {

				Map.Entry<String, String> entry = (Map.Entry<String, String>) iterator.next();
				Log.e(entry.getKey(), entry.getValue());
				soapObject.addProperty(entry.getKey(), entry.getValue());
			}
		}
		envelope.setOutputSoapObject(soapObject);
	}

	@Override
	public void run() {
		try {
			Log.e("WebServiceThread", "第一步");
			Log.e("SoapAction", request.getSoapAction());
			transport.call(request.getSoapAction(), envelope);
			Log.e("WebServiceThread", "第二步");
			SoapObject result = (SoapObject) envelope.bodyIn;
			Log.e("WebServiceThread", "第三步");
			// Both callbacks run on this worker thread, not the main thread. A reply body that is
			// not a SoapObject fails the cast above and ends in onError.
			callback.onResult(result);
			Log.e("WebServiceThread", "成功");
		} catch (Exception e) {
			Log.e("WebServiceThread", "失败");
			callback.onError(); 
			e.printStackTrace();
		}

	}
}
