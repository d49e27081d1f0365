/*
 * Holds one test row's id and group for Hibernate; no accessors are declared.
 */
package com.cytenia.common.page;

/** A mapped row for PageTest (PageTestPO.hbm.xml, table page_hql_t). */
public class PageTestPO {
	private Long id;
	private String grp;
}
