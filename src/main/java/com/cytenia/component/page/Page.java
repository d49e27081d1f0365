package com.cytenia.component.page;

import java.util.List;
import java.util.Map;

/**
 * 分页实现接口
 * Notes：
 */
public interface Page {
  /**
   * 当前页码
   * @return int
   */
  public int getCurrentPage();
  /**
   * 页面偏移量
   * @return int
   */
  public int getOffset();
  /**
   * 行记录数
   * @return int
   */
  public int getRecordCount();
  /**
   * 该结果集
   * @return Map
   */
  public Map getResultMap();
  /**
   * 页总数
   * @return int
   */
  public int getPageCount();
  /**
   * 当前页
   * @param pageIndex int
   */
  public void setCurrentPage(int pageIndex);
  /**
   * 语句偏移量
   * @param pageOffset int
   */
  public void setOffset(int pageOffset);
  /**
   * 每页显示行数
   * @param pageSize int
   */
  public void setPageSize(int pageSize);
  /**
   * 设置语句参数
   * @param varMap Map
   */
  public void setVarMap(Map varMap);
  /**
   * 获取结果集列表
   * @return List
   */
  public List getResultList();
  /**
   * 设置查询字段
   * @param  selectPara String
   * selPara="cmpy_id,cmpy_name,enable,typename";
   */
  public void setSelectPara(String selectPara);
  /**
   * 设置条件字段
   * @param wherePara String
   * wherePara="usergroup<>? and enable=? and cmpy_id=? order by cmpy_name";
   */
  public void setWherePara(String wherePara);
  /**
   * 设置查询表
   * @param fromPara String
   */
  public void setFromPara(String fromPara);
  /**
   * 排序方法
   * @param orderByPara String
   */
  public void setOrderByPara(String orderByPara);
  /**
   * 连接方式 0 代表 left outer join 1 代表 join 2 代表 full outer join 3 right outer join
   * @param extType String
   */
  public void setExtType(String extType);
}
