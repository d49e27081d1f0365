/*
 * Runs a paged JDBC query from the select, from, where and order-by parts held in PageBase. It
 * uses the parameterised call when a variable map is set, and fills the list, record count and
 * page count through buildResult. A page past the end steps back and repeats.
 */
package com.cytenia.component.page;

import com.cytenia.common.util.DataSourceBase;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import javax.sql.DataSource;

/**
 * 分页实现类 Notes：
 * 
 */
public class JdbcPage extends PageBase implements Page {
  
  public List getResultList_impl()
  {
    JdbcPageImpl jdbcPage = new JdbcPageImpl(getConnection(),extType);
    try
    {
      if(varMap==null){  
            resultMap = jdbcPage.getResult(selectPara,fromPara,wherePara,orderByPara,new Integer(pageSize),new Integer(currentPage));
            buildResult();
            //真实情况可能会跨页显示,所以在此解决跨页问题
            if(this.resultList.size()==0 && currentPage>1){
            	currentPage--;
            	getResultList();
            }
            
      }else{
          resultMap = jdbcPage.getResult(selectPara,fromPara,wherePara,orderByPara,new Integer(pageSize),new Integer(currentPage),varMap);
          buildResult();
          //真实情况可能会跨页显示,所以在此解决跨页问题
          if(this.resultList.size()==0 && currentPage>1){
        	currentPage--;
          	getResultList();
          }
      }
    }
    catch (Exception e) {}
    return resultList;
  }
  public List getResultList()
  {
	getResultList_impl();
    return resultList;
  }
  public JdbcPage(String selectPara,String fromPara,String wherePara,String orderByPara){
    this.selectPara = selectPara;
    this.fromPara = fromPara;
    this.wherePara = wherePara;
    this.orderByPara = orderByPara;
  }
  private Connection getConnection(){
    Connection conn = null;
    DataSourceBase dataSorce = new DataSourceBase();
    DataSource dataSource = dataSorce.getDataSource();
    try{
      conn = dataSource.getConnection();
      return conn;
    }
    catch (SQLException e){
      return null;
    }
  }
}
