/*
 * Stand-in for ksoap2's org.ksoap2.transport.AndroidHttpTransport (not served by Maven Central):
 * posts the envelope to the URL over HttpURLConnection (SOAP 1.1, SOAPAction header) and reads
 * the reply into it. An HTTP error without a reply body, or a SOAP Fault, throws IOException.
 */
package org.ksoap2.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.io.KXmlParser;
import org.kxml2.kdom.Document;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AndroidHttpTransport {

	private final String url;

	public boolean debug;

	public String requestDump;

	public String responseDump;

	public AndroidHttpTransport(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException, XmlPullParserException {
		byte[] request = envelope.writeRequest().getBytes("UTF-8");
		if (debug)
			requestDump = new String(request, "UTF-8");
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(20000);
		connection.setReadTimeout(20000);
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		// A null soapAction is passed as it is; ksoap2's transport sends an empty quoted string
		// instead.
		connection.setRequestProperty("SOAPAction", soapAction);
		connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
		connection.setFixedLengthStreamingMode(request.length);
		OutputStream out = connection.getOutputStream();
		out.write(request);
		out.close();
		InputStream in;
		try {
			in = connection.getInputStream();
		} catch (IOException e) {
			in = connection.getErrorStream();
			if (in == null)
				throw e;
		}
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		int n;
		while ((n = in.read(chunk)) != -1)
			reply.write(chunk, 0, n);
		in.close();
		if (debug)
			responseDump = reply.toString("UTF-8");
		KXmlParser parser = new KXmlParser();
		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
		parser.setInput(new InputStreamReader(new java.io.ByteArrayInputStream(reply.toByteArray()), "UTF-8"));
		Document document = new Document();
		document.parse(parser);
		envelope.readResponse(document.getRootElement());
	}
}
