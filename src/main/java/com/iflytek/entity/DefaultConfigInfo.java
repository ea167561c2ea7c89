/*
 * Four public string fields, name, value, type and description, each starting empty.
 */
package com.iflytek.entity;

public class DefaultConfigInfo {
	public String name = "";
	public String value = "";
	public String type = "";
	public String description = "";
}
