/*
 * Plain JavaBean of four paging numbers, each with a getter and a setter. Nothing here checks that
 * they agree with one another, for example currentPage against pageCount, and each one is 0 until
 * it is set.
 */
package com.cytenia.ezoffice.microblog.util;

/**
 * 微博分页: a list page's position, handed to the page as listInfo.
 */
public class ListUtil {

	private int currentPage;
	private int offSet;
	private int pageCount;
	private int recordCount;

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public int getOffSet() {
		return offSet;
	}

	public void setOffSet(int offSet) {
		this.offSet = offSet;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public int getRecordCount() {
		return recordCount;
	}

	public void setRecordCount(int recordCount) {
		this.recordCount = recordCount;
	}
}
