/*
 * Plain holder of code, message and data strings, each empty by default.
 */
package com.iflytek.entity;

public class CheckRegisterResult {
	public String code = "";
	public String message = "";
	public String data = "";
}
