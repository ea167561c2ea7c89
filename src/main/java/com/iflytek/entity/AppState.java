/*
 * A single static flag that starts false; nothing here changes it.
 */
package com.iflytek.entity;

public class AppState {

	public static boolean active = false;
}
