/*
 * Holds the outcome of an identity-ticket check: a result code, error text, user and gateway info,
 * a time string and a signature. The fields are public and also have bean getters and setters, so
 * they can be read or set either way.
 */
package com.dorlarix.em.webservice.verifyservice.bean;

public class VerifyIdentityTicketResult {
	/**
	 * Primitive int, so it reads as 0 when never set, unlike the other fields, which default to
	 * null.
	 */
	public int result;
	public String error;
	public Userinfo userinfo;
	public Gatewayinfo gatewayinfo;
	public String time;
	public Signature signature;

	public int getResult() {
		return this.result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getError() {
		return this.error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public Userinfo getUserinfo() {
		return this.userinfo;
	}

	public void setUserinfo(Userinfo userinfo) {
		this.userinfo = userinfo;
	}

	public Gatewayinfo getGatewayinfo() {
		return this.gatewayinfo;
	}

	public void setGatewayinfo(Gatewayinfo gatewayinfo) {
		this.gatewayinfo = gatewayinfo;
	}

	public String getTime() {
		return this.time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public Signature getSignature() {
		return this.signature;
	}

	public void setSignature(Signature signature) {
		this.signature = signature;
	}
}
