package com.cytenia.ezoffice.hrm.settings.ejb;

import com.cytenia.ezoffice.hrm.settings.po.DeptKindPO;

import java.util.List;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the same bean with the same methods but no RemoteException. save and modify return
 * -2 for a name already used in the domain.
 */
public interface DeptKindEJBLocal extends EJBLocalObject {
  /**
   * 保存
   * @param po DeptKindPO
   * @return Long 当获取值<0时保存失败
   */
  public Long save(DeptKindPO po) throws Exception;

  /**
   * 通过主键获得PO
   * @param id Long 主键
   * @return DeptKindPO PO
   */
  public DeptKindPO load(Long id) throws Exception;

  /**
   * 修改
   * @param po DeptKindPO
   * @return Long 当获取值<0时修改不成功
   */
  public Long modify(DeptKindPO po) throws Exception;

  /**
   * 删除
   * @param id Long
   * @return Boolean: True删除成功，False：删除失败
   */
  public Boolean delete(Long id) throws Exception;

  /**
   * 批量删除
   * @param ids 多个id之间用,分隔
   * @return Boolean
   */
  public Boolean batchDel(String ids) throws Exception;

  /**
   * 获取所有的部门分类
   * @param domainId Long
   * @throws Exception
   */
  public List getDeptKindList(Long domainId) throws Exception;
  /**
   *  通过部门id得到所有的部门分类
   *  @param orgId
   *  @return
   *  @throws Exception
   */
  public List getDeptKindByOrgId(Long orgId) throws Exception;



}
