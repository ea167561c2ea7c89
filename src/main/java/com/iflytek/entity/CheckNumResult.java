/*
 * Code, message, phone and flag strings; the constructor resets each to empty, as the initialisers
 * already do.
 */
package com.iflytek.entity;

public class CheckNumResult {

	public String code = "";
	public String message = "";
	public String phone = "";
	public String flag = "";

	public CheckNumResult() {
		code = "";
		message = "";
		phone = "";
		flag = "";
	}
}
