/*
 * Stand-in for the CoCall IM client's work-notice message (com.thunisoft.cocall), which no registry
 * serves: type, title, text, link and the receivers' accounts.
 */
package com.thunisoft.cocall.open.commons;

import java.util.ArrayList;
import java.util.List;

public class OpenMisMessage {

	private int type;
	private String title;
	private String text;
	private String url;
	private final List<String> receivers = new ArrayList<String>();

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/** The receiver's account; the interface account that sends is the client's own. */
	public void addReceiver(String account, String interfaceId) {
		receivers.add(account);
	}

	public List<String> getReceivers() {
		return receivers;
	}
}
