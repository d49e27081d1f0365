/*
 * Holds, for one mail address, a receive date and a received-mail count under its own id; it
 * defines no equals or hashCode, so instances compare by identity.
 */
package com.cytenia.ezoffice.personalwork.innermailbox.po;

import java.io.Serializable;
import java.util.Date;

public class InternetMailRecTimePO implements Serializable {

	private Long id;
	
	private String mailaddr;
	
	private Date receiveDate;
	
	/**
	 * This is a Long, so it stays null until set, and callers adding to it must handle that case.
	 */
	private Long receivemailnum;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getMailaddr() {
		return mailaddr;
	}

	public void setMailaddr(String mailaddr) {
		this.mailaddr = mailaddr;
	}

	public Date getReceiveDate() {
		return receiveDate;
	}

	public void setReceiveDate(Date receiveDate) {
		this.receiveDate = receiveDate;
	}

	public Long getReceivemailnum() {
		return receivemailnum;
	}

	public void setReceivemailnum(Long receivemailnum) {
		this.receivemailnum = receivemailnum;
	}
	
	
}
