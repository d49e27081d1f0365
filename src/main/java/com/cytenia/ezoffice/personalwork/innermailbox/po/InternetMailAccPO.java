/*
 * Holds one attachment of an external mail: attachment id, display name, saved file name, a record
 * id, domain id and the mail address it belongs to. It defines no equals or hashCode, so instances
 * compare by identity.
 */
package com.cytenia.ezoffice.personalwork.innermailbox.po;

import java.io.Serializable;

public class InternetMailAccPO implements Serializable {

	/**
	 * accessoryid and id are two separate Long fields; nothing here sets one from the other.
	 */
	private Long accessoryid;
	
	private String accessoryname;
	
	private String accessorysavename;
	
	private Long id;
	
	private Long domainId;
	
	private String mailAddr;

	public String getMailAddr() {
		return mailAddr;
	}

	public void setMailAddr(String mailAddr) {
		this.mailAddr = mailAddr;
	}

	public Long getDomainId() {
		return domainId;
	}

	public Long getAccessoryid() {
		return accessoryid;
	}

	public String getAccessoryname() {
		return accessoryname;
	}

	public void setAccessorysavename(String accessorysavename) {
		this.accessorysavename = accessorysavename;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}

	public void setAccessoryid(Long accessoryid) {
		this.accessoryid = accessoryid;
	}

	public void setAccessoryname(String accessoryname) {
		this.accessoryname = accessoryname;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getAccessorysavename() {
		return accessorysavename;
	}

	public Long getId() {
		return id;
	}
	
	
}
