/*
 * Holds one account-book entry with its id, time, count, money amount and domain, read and written
 * through plain getters and setters.
 */
package com.cytenia.ezoffice.message.po;

public class MsAccountBookPO {
	private Long bookId;
	private String bookTime;
	/**
	 * Count and money are Strings, so any arithmetic on them needs parsing by the caller, and null
	 * means unset.
	 */
	private String bookCount;
	private String bookMoney;
	private Long domainId;
	public String getBookCount() {
		return bookCount;
	}
	public Long getBookId() {
		return bookId;
	}
	public String getBookMoney() {
		return bookMoney;
	}
	public String getBookTime() {
		return bookTime;
	}
	public Long getDomainId() {
		return domainId;
	}
	public void setBookCount(String bookCount) {
		this.bookCount = bookCount;
	}
	public void setBookId(Long bookId) {
		this.bookId = bookId;
	}
	public void setBookMoney(String bookMoney) {
		this.bookMoney = bookMoney;
	}
	public void setBookTime(String bookTime) {
		this.bookTime = bookTime;
	}
	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}
}
