/*
 * Holds one Long id and nine string fields, including kworderid, kwmbid and kwcreateid, which are
 * strings even though the class's own id is a Long.
 */
package com.cytenia.ezoffice.infosend.po;

/**
 * Unlike InfoSendPO, KwPO and the other records beside it, this class does not implement
 * Serializable, so writing it through an ObjectOutputStream fails with NotSerializableException.
 */
public class KwzlPO {
	private Long id;
	private String kwkind;
	private String kworder;
	private String kworderid;
    private String kwc;
	private String kwmb;
	private String kwmbid;
	/**
	 * kwcreate, kwcreateid and kwcreateorg are three independent strings, and setting one leaves
	 * the others untouched.
	 */
	private String kwcreate;
	private String kwcreateid;
	private String kwcreateorg;
	
	public String getKwmbid() {
		return kwmbid;
	}
	public void setKwmbid(String kwmbid) {
		this.kwmbid = kwmbid;
	}
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getKwkind() {
		return kwkind;
	}
	public void setKwkind(String kwkind) {
		this.kwkind = kwkind;
	}
	public String getKworder() {
		return kworder;
	}
	public void setKworder(String kworder) {
		this.kworder = kworder;
	}
	public String getKwmb() {
		return kwmb;
	}
	public void setKwmb(String kwmb) {
		this.kwmb = kwmb;
	}
	public String getKwcreate() {
		return kwcreate;
	}
	public void setKwcreate(String kwcreate) {
		this.kwcreate = kwcreate;
	}
	public String getKworderid() {
		return kworderid;
	}
	public void setKworderid(String kworderid) {
		this.kworderid = kworderid;
	}
	public String getKwcreateid() {
		return kwcreateid;
	}
	public void setKwcreateid(String kwcreateid) {
		this.kwcreateid = kwcreateid;
	}
	public String getKwc() {
		return kwc;
	}
	public void setKwc(String kwc) {
		this.kwc = kwc;
	}
	public String getKwcreateorg() {
		return kwcreateorg;
	}
	public void setKwcreateorg(String kwcreateorg) {
		this.kwcreateorg = kwcreateorg;
	}
	
}
