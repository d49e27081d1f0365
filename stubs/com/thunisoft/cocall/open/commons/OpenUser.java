/*
 * Stand-in for the CoCall IM client's user bean (com.thunisoft.cocall), which no registry serves.
 */
package com.thunisoft.cocall.open.commons;

public class OpenUser {

	private Integer uid;
	private String name;
	private String nick;
	private int sex;
	private String spell;
	private String email;
	private String mobile;
	private Integer primaryDid;
	private String primaryGid;

	public Integer getUid() {
		return uid;
	}

	public void setUid(Integer uid) {
		this.uid = uid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getSpell() {
		return spell;
	}

	public void setSpell(String spell) {
		this.spell = spell;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public Integer getPrimaryDid() {
		return primaryDid;
	}

	public void setPrimaryDid(Integer primaryDid) {
		this.primaryDid = primaryDid;
	}

	public String getPrimaryGid() {
		return primaryGid;
	}

	public void setPrimaryGid(String primaryGid) {
		this.primaryGid = primaryGid;
	}
}
