/*
 * Holds the server base URL and static car ID, car level and user ID shared across screens through
 * getters and setters, plus a date formatter.
 */
package com.talvofen.tool;

public class Pub {
	public static final String url = "http://www.autoshop.example:8090/";
	private static String CarID = "1";
	private static String Carlevel = "1";
	private static String UserID = "1";

	/**
	 * Splits on dashes and joins the first three parts with year, month and day markers, e.g.
	 * "2015-03-08" gives "2015年03月08日"; needs at least two dashes.
	 */
	public static final String getdate(String date) {
		String[] split = date.split("-");
		return split[0] + "年" + split[1] + "月" + split[2] + "日";
	}

	public static final String getCarID() {
		return Pub.CarID;
	}

	public static final void setCarID(String ID) {
		Pub.CarID = ID;
	}

	public static final String getCarLevel() {
		return Pub.Carlevel;
	}

	public static final void setCarLevel(String Level) {
		Pub.Carlevel = Level;
	}

	public static final String getUserID() {
		return Pub.UserID;
	}

	public static final void setUserID(String ID) {
		Pub.UserID = ID;
	}
	
}
