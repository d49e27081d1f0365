/*
 * Stand-in for the CoCall IM client's log-in token bean (com.thunisoft.cocall), which no registry
 * serves.
 */
package com.thunisoft.cocall.open.commons;

public class UserToken {

	private final Integer uid;
	private final String token;

	public UserToken(Integer uid, String token) {
		this.uid = uid;
		this.token = token;
	}

	public Integer getUid() {
		return uid;
	}

	public String getToken() {
		return token;
	}
}
