/*
 * Collects ranking entries in a list that grows only through addItem. getRankInfoList returns that
 * live list rather than a copy, so changes a caller makes to it show up here.
 */
package com.iflytek.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The points ranking: one entry per user, in the reply's order.
 */
public class PointRank extends BaseXMlReturnData {

	/**
	 * One user's row. Every value, rank included, is a String, so sorting or arithmetic needs
	 * parsing first.
	 */
	public static class PointRankUseInfo {
		public String phoneNumber;
		public String points;
		public String pointThisMonth;
		public String pointThisWeek;
		public String rankNo;
	}

	private List<PointRankUseInfo> rankInfoList = new ArrayList<PointRankUseInfo>();

	public void addItem(PointRankUseInfo item) {
		rankInfoList.add(item);
	}

	public List<PointRankUseInfo> getRankInfoList() {
		return rankInfoList;
	}
}
