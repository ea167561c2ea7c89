/*
 * Public account, mobile, code and newPassword strings, each starting empty, with no logic.
 */
package com.iflytek.entity;

public class FindpwdInfo {
	public String account = "";
	public String mobile = "";
	public String code = "";
	public String newPassword = "";
}
