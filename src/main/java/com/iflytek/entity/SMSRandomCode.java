/*
 * Public code, phone, time and status strings, each empty by default, with no logic.
 */
package com.iflytek.entity;

public class SMSRandomCode {

	public String code = "";
	public String phone = "";
	public String time = "";
	public String status = "";
}
