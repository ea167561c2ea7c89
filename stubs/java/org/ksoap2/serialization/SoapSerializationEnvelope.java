/*
 * Stand-in for ksoap2's org.ksoap2.serialization.SoapSerializationEnvelope (not served by Maven
 * Central): writes bodyOut as a SOAP 1.1 request with string parameters and reads a reply body
 * into nested SoapObjects (elements with children become "anyType" objects, leaves their text).
 */
package org.ksoap2.serialization;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

public class SoapSerializationEnvelope extends SoapEnvelope {

	/**
	 * Never read: writeRequest always uses ksoap2's dotNet layout, a default xmlns on the body
	 * element, whereas ksoap2 with false uses a prefix.
	 */
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	/** The request envelope for bodyOut. */
	public String writeRequest() {
		SoapObject body = (SoapObject) bodyOut;
		StringBuilder xml = new StringBuilder();
		xml.append("<v:Envelope xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\"")
				.append(" xmlns:d=\"http://www.w3.org/2001/XMLSchema\"")
				.append(" xmlns:c=\"http://schemas.xmlsoap.org/soap/encoding/\"")
				.append(" xmlns:v=\"").append(ENV).append("\"><v:Header /><v:Body>");
		xml.append('<').append(body.getName()).append(" xmlns=\"").append(escape(body.getNamespace())).append("\">");
		for (int i = 0; i < body.getPropertyCount(); i++) {
			String key = body.getPropertyName(i);
			Object value = body.getProperty(i);
			// Always d:string from toString(); ksoap2 types values by class, for example d:int for
			// an Integer.
			xml.append('<').append(key).append(" i:type=\"d:string\">")
					.append(escape(value == null ? "" : value.toString())).append("</").append(key).append('>');
		}
		xml.append("</").append(body.getName()).append("></v:Body></v:Envelope>");
		return xml.toString();
	}

	/** Fills headerIn and bodyIn from the reply's Header and Body elements. */
	public void readResponse(Element envelope) throws IOException {
		Element header = child(envelope, "Header");
		int count = 0;
		for (int i = 0; header != null && i < header.getChildCount(); i++) {
			if (header.getType(i) == Node.ELEMENT)
				count++;
		}
		headerIn = new Element[count];
		for (int i = 0, n = 0; header != null && i < header.getChildCount(); i++) {
			if (header.getType(i) == Node.ELEMENT)
				headerIn[n++] = header.getElement(i);
		}
		Element body = child(envelope, "Body");
		Element reply = body == null ? null : firstElement(body);
		if (reply != null && reply.getName().equals("Fault"))
			throw new IOException("SOAP fault: " + text(child(reply, "faultstring")));
		bodyIn = reply == null ? null : read(reply, reply.getName());
	}

	private static Element child(Element parent, String name) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			if (parent.getType(i) == Node.ELEMENT && name.equals(parent.getElement(i).getName()))
				return parent.getElement(i);
		}
		return null;
	}

	private static Element firstElement(Element parent) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			if (parent.getType(i) == Node.ELEMENT)
				return parent.getElement(i);
		}
		return null;
	}

	private static Object read(Element element, String name) {
		if (firstElement(element) == null && !name.equals(element.getName()))
			return text(element);
		SoapObject object = new SoapObject(element.getNamespace(), name);
		for (int i = 0; i < element.getChildCount(); i++) {
			if (element.getType(i) == Node.ELEMENT) {
				Element child = element.getElement(i);
				object.addProperty(child.getName(), read(child, "anyType"));
			}
		}
		return object;
	}

	private static String text(Element element) {
		if (element == null)
			return "";
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < element.getChildCount(); i++) {
			if (element.getType(i) == Node.TEXT || element.getType(i) == Node.CDSECT)
				text.append(element.getText(i));
		}
		return text.toString();
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
