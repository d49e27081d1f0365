/*
 * Stand-in for the CoCall IM client's group (department) bean (com.thunisoft.cocall), which no registry serves.
 */
package com.thunisoft.cocall.open.commons;

public class OpenGroup {

	private String gid;
	private String nick;

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}
}
