/*
 * Holds one process-wide set of account, contact and version strings in a lazily built instance,
 * with a static ready flag next to it. Every field starts as an empty string, and plain setters
 * and getters read and write it. optionValue, latestVersion and currentVersion have setters only,
 * so nothing here reads them back.
 */
package com.iflytek.entity;

public class AppIMC {
	/**
	 * Built on the first getInstance call and kept for the life of the process.
	 */
	private static AppIMC instance = null;
	/**
	 * Static rather than per instance, so it can be read without getInstance; nothing in this
	 * class sets it.
	 */
	public static boolean ready = false;
	private String account = "";
	private String password = "";
	private String token = "";
	private String mobile = "";
	private String email = "";
	private String address = "";
	private String nickname = "";
	private String optionValue = "";
	private String latestVersion = "";
	private String currentVersion = "";

	/**
	 * synchronized so two threads racing on the first call cannot each build their own instance.
	 */
	public static synchronized AppIMC getInstance() {
		if (instance == null) {
			instance = new AppIMC();
		}
		return instance;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getAccount() {
		return account;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPassword() {
		return password;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getToken() {
		return token;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getMobile() {
		return this.mobile;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getEmail() {
		return this.email;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddress() {
		return address;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getNickname() {
		return nickname;
	}

	public void setOptionValue(String optionValue) {
		this.optionValue = optionValue;
	}

	public void setLatestVersion(String latestVersion) {
		this.latestVersion = latestVersion;
	}

	public void setCurrentVersion(String currentVersion) {
		this.currentVersion = currentVersion;
	}
}
