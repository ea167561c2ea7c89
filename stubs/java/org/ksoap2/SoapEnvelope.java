/*
 * Stand-in for ksoap2's org.ksoap2.SoapEnvelope (not served by Maven Central): the SOAP 1.1
 * envelope with the members the app calls — version, body out/in, reply header elements.
 */
package org.ksoap2;

import org.kxml2.kdom.Element;

public class SoapEnvelope {

	public static final int VER11 = 110;

	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	public int version;

	public Object bodyOut;

	public Object bodyIn;

	/** Elements of the reply's Header, as read. */
	public Element[] headerIn;

	/**
	 * Records only the version; ksoap2 also sets its namespace fields per version.
	 */
	public SoapEnvelope(int version) {
		this.version = version;
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}
}
