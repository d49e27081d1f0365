/*
 * Creates Page instances over the same four SQL parts, backed by either the Hibernate or the JDBC
 * implementation.
 */
package com.cytenia.component.page;

/**
 * 分页工厂
 * Notes：

 */
public class PageFactory {
  public static Page getHibernatePage(String selectPara,String fromPara,String wherePara,String orderByPara){
    return new HibernatePage(selectPara,fromPara,wherePara,orderByPara);
  };
  public static Page getJdbcPage(String selectPara,String fromPara,String wherePara,String orderByPara){
    return new JdbcPage(selectPara,fromPara,wherePara,orderByPara);
  }
}
