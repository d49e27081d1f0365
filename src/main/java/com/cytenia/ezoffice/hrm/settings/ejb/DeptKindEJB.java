package com.cytenia.ezoffice.hrm.settings.ejb;

import com.cytenia.ezoffice.hrm.settings.po.DeptKindPO;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

/**
 * Remote view of DeptKindEJBBean. In that bean, save and modify return -2 when a kind with the
 * same name already exists in the domain.
 */
public interface DeptKindEJB extends EJBObject {
  /**
   * 保存
   * @param po DeptKindPO
   * @return Long 当获取值<0时保存失败
   */
  public Long save(DeptKindPO po) throws Exception, RemoteException;

  /**
   * 通过主键获得PO
   * @param id Long 主键
   * @return DeptKindPO PO
   */
  public DeptKindPO load(Long id) throws Exception, RemoteException;

  /**
   * 修改
   * @param po DeptKindPO
   * @return Long 当获取值<0时修改不成功
   */
  public Long modify(DeptKindPO po) throws Exception, RemoteException;

  /**
   * 删除
   * @param id Long
   * @return Boolean: True删除成功，False：删除失败
   */
  public Boolean delete(Long id) throws Exception, RemoteException;
  /**
   * 批量删除
   * @param ids 多个id之间用,分隔
   * @return Boolean
   */
  public Boolean batchDel(String ids) throws Exception, RemoteException;
  /**
   * 获得系统所有的部门分类
   * @param domainId Long
   */
  public List getDeptKindList(Long domainId) throws Exception, RemoteException;
  /**
   * 通过组织id获得部门分类
   * @param orgId
   * @return
   * @throws Exception
   * @throws RemoteException
   */
  public List getDeptKindByOrgId(Long orgId) throws Exception, RemoteException;


}
