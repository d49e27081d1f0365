/*
 * Stand-in for the CoCall IM client's user online-status bean (com.thunisoft.cocall), which no
 * registry serves.
 */
package com.thunisoft.cocall.open.commons;

public class OpenUserStatus {

	private final int status;

	public OpenUserStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}
}
