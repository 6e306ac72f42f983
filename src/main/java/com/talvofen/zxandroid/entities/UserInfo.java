/*
 * A persisted user record whose fields are mapped to database columns through xUtils @Column
 * annotations. It extends EntityBase, which supplies the getId() value that toString prints. The
 * class has no logic beyond plain getters and setters.
 */
package com.talvofen.zxandroid.entities;

import com.lidroid.xutils.db.annotation.Column;

import java.sql.Date;

public class UserInfo  extends EntityBase {
	/**
	 * Unlike the other fields, name is public, so callers can set it directly as well as through
	 * setName.
	 */
	@Column(column = "name")
	public String name;
	@Column(column = "passwd")
	private String passwd;

	@Column(column = "isAutoLogin")
	private boolean isAutoLogin;

	@Column(column = "isStorePasswd")
	private boolean isStorePasswd;

	/**
	 * time is a java.util.Date, while date below is a java.sql.Date.
	 */
	@Column(column = "time")
	private java.util.Date time;

	@Column(column = "date")
	private java.sql.Date date;

	@Column(column = "vipLevel")
	private int vipLevel;
	
	public String getName() {
		return name;
	}
	public void setName(String userName) {
		this.name = userName;
	}
	public String getPasswd() {
		return passwd;
	}
	public void setPasswd(String userPasswd) {
		this.passwd = userPasswd;
	}
	
	public boolean isAutoLogin() {
		return isAutoLogin;
	}
	public void setAutoLogin(boolean bAutoLogin) {
		this.isAutoLogin = bAutoLogin;
	}

	public boolean isStorePasswd() {
		return isStorePasswd;
	}
	public void setStorePasswd(boolean bStorePasswd) {
		this.isStorePasswd = bStorePasswd;
	}

	public java.util.Date getTime() {
		return time;
	}
	public void setTime(java.util.Date time) {
		this.time = time;
	}

	public java.sql.Date getDate() {
		return date;
	}
	/**
	 * Because java.sql.Date is imported, the bare Date parameter here is java.sql.Date, which
	 * matches the field type.
	 */
	public void setDate(Date date) {
		this.date = date;
	}
	public int getVipLevel() {
		return vipLevel;
	}
	public void setVipLevel(int userviplevel) {
		this.vipLevel = userviplevel;
	}
	@Override
	public String toString() {
		// The output includes the id from getId() and every mapped field, passwd among them.
		return "UserInfo{" +
				"id=" + getId() +
				", name='" + name + '\'' +
				", passwd='" + passwd + '\'' +
				", vipLevel=" + vipLevel +
				", isAutoLogin=" + isAutoLogin +
				", isStorePasswd=" + isStorePasswd +
				", time=" + time +
				", date=" + date +
				'}';
	}
}
