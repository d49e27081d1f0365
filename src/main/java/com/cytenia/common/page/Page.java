package com.cytenia.common.page;

import com.cytenia.component.page.HibernatePage;

import javax.servlet.http.HttpServletRequest;

/**
 * HQL分页 by the parts the callers build: the select list, the from clause (mapped classes) and
 * the rest ("where ... order by ..."). The page size and page number are set before
 * getResultList; getRecordCount, getPageCount and getOffset then describe that page.
 */
public class Page extends HibernatePage {

  private HttpServletRequest request;

  public Page(String selectPara, String fromPara, String wherePara) {
    super(selectPara, fromPara, wherePara, "");
  }

  /** 当前页 */
  public void setcurrentPage(int currentPage) {
    setCurrentPage(currentPage);
  }

  /** The request the page is listed for. */
  public void setRequest(HttpServletRequest request) {
    this.request = request;
  }
}
