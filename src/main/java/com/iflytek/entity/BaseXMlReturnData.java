/*
 * Server reply base; isSuccess is true only when result equals "success", ignoring case.
 */
package com.iflytek.entity;

public class BaseXMlReturnData {
	public String result = "";
	public String message = "";

	public boolean isSuccess() {
		return result != null && result.equalsIgnoreCase("success");
	}
}
