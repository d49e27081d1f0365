/*
 * Holds the shared state for a paged query: the SQL parts and optional parameter map set by
 * callers, the page size and page number, and the map a subclass stores in resultMap. buildResult
 * turns that map into the row list and the counts.
 */
package com.cytenia.component.page;

import java.util.List;
import java.util.Map;

/**
 * 分页基类
 * Notes：
 
 */
public  class PageBase {

  protected Map varMap = null;
  /**
   * Defaults are 15 rows per page, page 1, and extType "0".
   */
  protected int pageSize = 15;
  protected int recordCount ;
  protected int pageCount ;
  protected int currentPage = 1 ;
  protected List resultList ;
  protected int offset ;
  protected String selectPara ;
  protected String fromPara;
  protected String wherePara ;
  protected String orderByPara;
  protected String extType = "0";
  protected Map resultMap ;

  public int getCurrentPage(){return currentPage;}
  public int getOffset(){return offset;}
  public int getPageSize(){return pageSize;}
  public int getRecordCount(){return recordCount;}
  public Map getVarMap(){return varMap;}
  public int getPageCount(){return pageCount;}
  public String getSelectPara(){return selectPara;}
  public String getWherePara(){return wherePara;}
  public Map getResultMap(){return resultMap;}
  public String getFromPara(){return fromPara;}
  public String getOrderByPara(){return orderByPara;}

  public void setResultList(List resultList) {this.resultList = resultList;}
  public void setCurrentPage(int currentPage){this.currentPage = currentPage;}
  public void setOffset(int offset){this.offset = offset;}
  public void setPageSize(int pageSize){this.pageSize = pageSize;}
  public void setRecordCount(int recordCount){this.recordCount = recordCount;}
  public void setVarMap(Map varMap){this.varMap = varMap;}
  public void setPageCount(int pageCount){this.pageCount = pageCount;}
  public void setSelectPara(String selectPara){this.selectPara = selectPara;}
  public void setWherePara(String whereStr){this.wherePara = whereStr;}
  public void setResultMap(Map resultMap){this.resultMap = resultMap;}
  public void setFromPara(String fromPara){this.fromPara = fromPara;}
  public void setOrderByPara(String orderByPara){this.orderByPara = orderByPara;}
  public void setExtType(String extType){this.extType = extType;}
  protected void buildResult(){
    if (resultMap != null)
    {
      resultList = (List)resultMap.get("list") ;
      // The map must carry "list" and "recordCount". The count is read through its string form, so
      // a missing count becomes "null" and fails to parse.
      recordCount = new Integer(resultMap.get("recordCount")+"");
      // Page count rounds up: 31 records at 15 per page give 2 full pages and a remainder of 1, so
      // 3. A page size of 0 throws on division.
      pageCount = recordCount/pageSize;
      int mod = recordCount%pageSize;
      if(mod!=0)pageCount++;
    }
    return ;
  }
}
