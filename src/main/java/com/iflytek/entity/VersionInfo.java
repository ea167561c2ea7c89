/*
 * Version code, version name and url strings, each empty by default.
 */
package com.iflytek.entity;

public class VersionInfo {

	public String versionCode = "";
	public String versionName = "";
	public String url = "";
}
