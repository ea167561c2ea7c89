/*
 * Describes one SOAP call: a method name, the namespace fixed in its field, and an endpoint and
 * token read from ServiceUrls at construction. It builds the ksoap2 SoapObject for that call.
 */
package com.iflytek.entity;

import org.ksoap2.serialization.SoapObject;

import unnamed.ServiceUrls;

public class WebService{
	
	public static String serviceUrl = "";
	public static String mgsSessionId = "";
	public static String sessionId = "";
	
	private String endpoint = "";
	/**
	 * The constructor calls ServiceUrls.musicQuestionUrl again and overwrites this value; there is
	 * no setter.
	 */
	private String token = ServiceUrls.musicQuestionUrl();
	private String methodName = "";
	private String namespace = "http://tempuri.org/";
	private SoapObject soapObject;
	
	public WebService(String methodName){
		endpoint = ServiceUrls.questionAnswerUrl();
		token = ServiceUrls.musicQuestionUrl();
		this.methodName = methodName;
	}

	public String getEndpoint() {
		return endpoint;
	}

	public void setEndpoint(String endpoint) {
		this.endpoint = endpoint;
	}

	public String getToken() {
		return token;
	}

	public String getMethodName() {
		return methodName;
	}

	public String getNamespace() {
		return namespace;
	}
	
	/**
	 * Returns null when methodName is null; otherwise builds a new SoapObject on every call and
	 * keeps the latest one.
	 */
	public SoapObject createSoapObject(){
		if (methodName == null){
			return null;
		}
		this.soapObject = new SoapObject(this.namespace, this.methodName);
		return this.soapObject;
	}

}
