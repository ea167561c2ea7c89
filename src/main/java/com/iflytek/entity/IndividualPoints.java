/*
 * Server reply extended with a PointInfo, created at construction, holding userName, points, rank
 * and total strings.
 */
package com.iflytek.entity;

public class IndividualPoints extends BaseXMlReturnData {
	
	public static class PointInfo {
		public String userName = "";
		public String points = "";
		public String rank = "";
		public String total = "";
		
	}
	
	public PointInfo pointInfo = new PointInfo();
	
}
