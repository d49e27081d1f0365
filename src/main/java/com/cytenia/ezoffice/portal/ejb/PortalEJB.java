/*
 * Declares the remote business methods of the portal bean: menu sets and menus, header and footer
 * records, portal types, category lists and navigation lookups. Each method declares
 * RemoteException alongside Exception, as an EJB remote interface must. Every argument and result
 * is serialized across the call, so lists and POs arrive as copies. PortalEJBLocal declares the
 * same operations for callers in the same JVM.
 */
package com.cytenia.ezoffice.portal.ejb;

import java.util.List;

import javax.ejb.EJBObject;

/**
 * Remote Interface for Enterprise Bean: PortalEJB
 */
public interface PortalEJB extends EJBObject {

  /**
   * Takes the application id as a String and returns a raw List, so callers cast each element
   * themselves.
   */
  public List  getAllPortalMenuSet(String appId) throws Exception , java.rmi.RemoteException;
  /**
   * 获得一级菜单单元列表
   * @param solutionId方案Id
   * @return一级菜单集合
   * @throws Exception
   */
  public java.util.List getAllYJMenuBySolutionId(String solutionId) throws Exception , java.rmi.RemoteException;

  /**
   * 获得下级菜单单元列表
   * @param menuId菜单节点Id
   * @return下级菜单单元集合
   * @throws Exception
   */
  public java.util.List getXJMenuByMenuId(String menuId) throws Exception , java.rmi.RemoteException;
  
  /**
   * 保存菜单设置（添加、修改）
   * @param po
   * @return
   * @throws Exception
   */
  public java.lang.String savePortalMenuSetPO(com.cytenia.ezoffice.portal.po.PortalMenuSetPO po)
                                 throws Exception , java.rmi.RemoteException;

  /**
   * 根据菜单设置主键加载菜单设置PO
   * @param pk
   * @return
   * @throws Exception
   */
  public com.cytenia.ezoffice.portal.po.PortalMenuSetPO loadPortalMenuSetPO(java.lang.String pk)
                                               throws Exception , java.rmi.RemoteException;

  /**
   * 更新菜单设置（只针对菜单集名称和描述）
   * @param po
   * @return
   * @throws Exception
   */
  public java.lang.String updatePortalMenuSetPO(com.cytenia.ezoffice.portal.po.PortalMenuSetPO po)
                                       throws Exception , java.rmi.RemoteException;

  /**
   * 根据菜单设置主键(字符串)删除菜单设置,使用级联删除
   * @param pks_string
   * @return
   * @throws Exception
   */
  public java.lang.String removePortalMenuSetPO(java.lang.String pks_string)
                                        throws Exception , java.rmi.RemoteException;

  /**
   * 根据menuSetId与menuId(选填)查询所有子菜单
   * @param menuSetId
   * @param menuId
   * @return
   * @throws Exception
   */
  public java.util.List getAllMenu(java.lang.String menuSetId , java.lang.String menuId)
                            throws Exception , java.rmi.RemoteException;

  /**
   * Both ids travel as Strings here, while getMenu and loadMenu take Long ids, so callers convert
   * between the two forms.
   */
  public java.util.List getBrotherMenu(java.lang.String menuId , java.lang.String parentId)
                               throws Exception , java.rmi.RemoteException;

  /**
   * One String menu id in, a raw List out.
   */
  public java.util.List getChildMenu(java.lang.String menuId)
                      throws Exception , java.rmi.RemoteException;

  /**
   * menuLevel is declared as a String, so the caller passes the level in text form.
   */
  public java.util.List getMenuByMenuLevel(java.lang.String menuSetId , java.lang.String menuLevel)
                              throws Exception , java.rmi.RemoteException;

  /**
   * 保存页头页尾
   * @param po
   * @return
   * @throws Exception
   */
  public java.lang.Long   saveHeaderFooter(com.cytenia.ezoffice.portal.po.PortalHeaderFooterPO po) 
  																		throws Exception, java.rmi.RemoteException;
  /**
   * 删除页头页尾记录（根据主键）
   * @param id
   * @return
   * @throws Exception
   */
  public java.lang.Boolean deleteHeaderFooter(java.lang.Long id) 
  																	throws Exception, java.rmi.RemoteException;
  /**
   * 批量删除页头页尾记录（根据主键字符串）
   * @param ids
   * @return
   * @throws Exception
   */
  public java.lang.Boolean batchDelHeaderFooter(java.lang.String ids) 
  																throws Exception, java.rmi.RemoteException;
  /**
   * 根据页头页尾主键加载页头页尾 PO
   * @param id
   * @return
   * @throws Exception
   */
  public com.cytenia.ezoffice.portal.po.PortalHeaderFooterPO loadHeaderFooter(java.lang.Long id) 
  																								throws Exception, java.rmi.RemoteException;
  /**
   * 修改页头
   * @param po
   * @return
   * @throws Exception
   */
  public java.lang.Long   modifyHeaderFooter(com.cytenia.ezoffice.portal.po.PortalHeaderFooterPO po) throws Exception, java.rmi.RemoteException;
  
  /**
   * orderBy is a free String handed to the bean with the Long id; the values it accepts are set by
   * the implementation.
   */
  public java.util.List getHeaderFooter(java.lang.String orderBy, java.lang.Long id) 
  																										throws Exception, java.rmi.RemoteException;
  /**
   * Same orderBy plus Long shape as getHeaderFooter, here scoped by a menu set id.
   */
  public java.util.List getMenu(java.lang.String orderBy, java.lang.Long menuSetId) 
  																				throws Exception, java.rmi.RemoteException;
  
  /**
   * Three Strings travel with the PO, and only a Long comes back, so a caller that needs the
   * stored menu must load it again.
   */
  public java.lang.Long   saveMenu(com.cytenia.ezoffice.portal.po.PortalMenuPO po, java.lang.String strDefaultPage, java.lang.String strContainer
  																	  , java.lang.String strSource) 
  																		throws Exception, java.rmi.RemoteException;
  /**
   * This and deleteType both take a Long key and return a Boolean object rather than a primitive.
   */
  public java.lang.Boolean deleteMenu(java.lang.Long id) throws Exception, java.rmi.RemoteException;
  /**
   * Sits among the menu methods but works with portal types, alongside saveType, loadType and
   * modifyType below.
   */
  public java.lang.Boolean deleteType(java.lang.Long id) throws Exception, java.rmi.RemoteException;
  /**
   * The returned PO is a serialized copy, so editing it changes nothing on the server until it is
   * passed back through modifyMenu.
   */
  public com.cytenia.ezoffice.portal.po.PortalMenuPO   loadMenu(java.lang.Long id) throws Exception, java.rmi.RemoteException;
  public java.lang.Long   modifyMenu(com.cytenia.ezoffice.portal.po.PortalMenuPO  po) 
  																throws Exception, java.rmi.RemoteException;
  /**
   * ids packs several keys into one String; this interface does not fix the delimiter.
   */
  public java.lang.Boolean   batchDelMenu(java.lang.String ids) 
  																		  throws Exception, java.rmi.RemoteException;
  /**
   * Takes no argument, so which menu set comes back is decided entirely by the bean.
   */
  public com.cytenia.ezoffice.portal.po.PortalMenuSetPO getMenuSet() throws Exception, java.rmi.RemoteException;
  
  public java.lang.Long   saveMenuSet(com.cytenia.ezoffice.portal.po.PortalMenuSetPO po) throws Exception, java.rmi.RemoteException;   
  /**
   * No filter or order parameters, unlike getMenu, which is scoped by a menu set id.
   */
  public java.util.List getMenus()throws Exception, java.rmi.RemoteException;   
  
  /**
   * Looks up by a String name and returns a String, not a PO.
   */
  public java.lang.String  getLinkURL(java.lang.String name) throws Exception, java.rmi.RemoteException;
  
  /**
   * Type save, load and modify follow the same Long-key pattern as the menu methods.
   */
  public java.lang.Long   saveType(com.cytenia.ezoffice.portal.po.PortalTypePO po) throws Exception, java.rmi.RemoteException;
  public com.cytenia.ezoffice.portal.po.PortalTypePO   loadType(java.lang.Long id) throws Exception, java.rmi.RemoteException;
  public java.lang.Long   modifyType(com.cytenia.ezoffice.portal.po.PortalTypePO  po) throws Exception, java.rmi.RemoteException;
  
  /**
   * 获得分类信息
   * @param menuId节点Id
   * @param solutionId方案Id
   * @return一级目录列表
   * @throws Exception
   */
  public java.util.List getClassList(java.lang.String menuId,java.lang.String solutionId) throws Exception , java.rmi.RemoteException;
  
  /**
   * 获得其它分类目录
   * @param solutionId方案id
   * @param type类别
   * @return其它分类目录列表
   * @throws Exception
   */
  public java.util.List getOtherClassList(java.lang.String solutionId,java.lang.String type) throws Exception , java.rmi.RemoteException;
  
  /**
   * PortalEJBLocal names this parameter indexstatus rather than menuId; in both views it is a
   * single String.
   */
  public java.util.List getInformation(java.lang.String menuId) throws Exception , java.rmi.RemoteException;
  
  /**
   * 获得导航菜单中各个位置，各个菜单ID
   * @param menuId 重点隶属分类 id
   * @param functionType 一级菜单的重点功能
   * @param menuValue 菜单功能对应的值
   * @return
   * @throws Exception
   */
  public java.lang.String[]  getSortMenu(java.lang.String menuId,java.lang.String functionType,java.lang.String menuValue) throws Exception , java.rmi.RemoteException;
}
