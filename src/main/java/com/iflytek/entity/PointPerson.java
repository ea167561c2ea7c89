/*
 * Name, id and phone start empty; points and level start as the string "0".
 */
package com.iflytek.entity;

public class PointPerson {

	public String name = "";
	public String id = "";
	public String points = "0";
	public String level = "0";
	public String phone = "";

}
