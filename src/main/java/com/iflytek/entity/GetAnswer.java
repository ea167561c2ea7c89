/*
 * Public fields with no logic. phoneRingModels is a raw ArrayList, so readers must cast its
 * elements themselves.
 */
package com.iflytek.entity;

import java.util.ArrayList;

/**
 * The judgement of a submitted answer, with the ring models a music_lft reply carries.
 */
public class GetAnswer {
	public boolean success;
	public String returnCode;
	public String description;
	public boolean correct;
	public String pointThisMonth;
	public String levelDesc;
	public ArrayList phoneRingModels;
}
