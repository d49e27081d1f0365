/*
 * Declares the in-JVM view of the portal bean: the same menu set, menu, header and footer, type,
 * category and navigation operations as PortalEJB, but only Exception in each throws clause. Local
 * calls pass arguments and results by reference instead of serializing them, so a PO or List
 * handed across is not isolated by a copy the way remote results are.
 */
package com.cytenia.ezoffice.portal.ejb;

import java.util.List;

/**
 * Local interface for Enterprise Bean: PortalEJB
 */
public interface PortalEJBLocal extends javax.ejb.EJBLocalObject {

  /**
   * Same call as the remote getAllPortalMenuSet without RemoteException; appId is a String and the
   * result is a raw List.
   */
  public List getAllPortalMenuSet(String appId) throws Exception;
  /**
   * 获得一级菜单单元列表
   * @param solutionId方案Id
   * @return一级菜单集合
   * @throws Exception
   */
  public java.util.List getAllYJMenuBySolutionId( String solutionId ) throws Exception;

  /**
   * 获得下级菜单单元列表
   * @param menuId菜单节点Id
   * @return下级菜单单元集合
   * @throws Exception
   */
  public java.util.List getXJMenuByMenuId( String menuId ) throws Exception;

  /**
   * 保存菜单设置（添加、修改）
   * @param po
   * @return
   * @throws Exception
   */
  public java.lang.String savePortalMenuSetPO( com.cytenia.ezoffice.portal.po.PortalMenuSetPO po ) throws Exception;

  /**
   * 根据菜单设置主键加载菜单设置PO
   * @param pk
   * @return
   * @throws Exception
   */
  public com.cytenia.ezoffice.portal.po.PortalMenuSetPO loadPortalMenuSetPO(
    java.lang.String pk )
  throws Exception;

  /**
   * 更新菜单设置（只针对菜单集名称和描述）
   * @param po
   * @return
   * @throws Exception
   */
  public java.lang.String updatePortalMenuSetPO(
    com.cytenia.ezoffice.portal.po.PortalMenuSetPO po )
  throws Exception;

  /**
   * 根据菜单设置主键(字符串)删除菜单设置,使用级联删除
   * @param pks_string
   * @return
   * @throws Exception
   */
  public java.lang.String removePortalMenuSetPO( java.lang.String pks_string )
      throws Exception;

  /**
   * 根据menuSetId与menuId(选填)查询所有子菜单
   * @param menuSetId
   * @param menuId
   * @return
   * @throws Exception
   */
  public java.util.List getAllMenu( java.lang.String menuSetId,
                                          java.lang.String menuId) throws Exception;
  /**
   * Both ids are Strings here, while loadMenu and deleteMenu take Long keys.
   */
  public java.util.List getBrotherMenu( java.lang.String menuId ,
                                               java.lang.String parentId )
      throws Exception;
  public java.util.List getChildMenu( java.lang.String menuId ) throws Exception;
  /**
   * menuLevel is declared as a String, not a number.
   */
  public java.util.List getMenuByMenuLevel(java.lang.String menuSetId,
                                       java.lang.String menuLevel)throws Exception;
  /**
   * Header and footer methods keep the remote signatures, so calling code differs between the two
   * views only in exception handling.
   */
  public java.lang.Long   saveHeaderFooter(com.cytenia.ezoffice.portal.po.PortalHeaderFooterPO po) throws Exception;
  public java.lang.Boolean    deleteHeaderFooter(java.lang.Long id) throws Exception;
  /**
   * ids packs several keys into one String, and the separator format is left to the bean.
   */
  public java.lang.Boolean    batchDelHeaderFooter(java.lang.String ids) throws Exception;
  public com.cytenia.ezoffice.portal.po.PortalHeaderFooterPO   loadHeaderFooter(java.lang.Long id) throws Exception;
  public java.lang.Long   modifyHeaderFooter(com.cytenia.ezoffice.portal.po.PortalHeaderFooterPO  po) throws Exception;
  /**
   * orderBy String plus a Long id, the same shape as getMenu below.
   */
  public java.util.List   getHeaderFooter(java.lang.String orderBy, java.lang.Long id) throws Exception;
  public java.util.List   getMenu(java.lang.String orderBy, java.lang.Long menuSetId) throws Exception;
  /**
   * Three Strings travel with the PO, and only a Long comes back, so callers that need the stored
   * menu load it again.
   */
  public java.lang.Long   saveMenu(com.cytenia.ezoffice.portal.po.PortalMenuPO po, java.lang.String strDefaultPage, java.lang.String strContainer
  																									  , java.lang.String strSource) throws Exception;
  public java.lang.Boolean deleteMenu(java.lang.Long id) throws Exception;                    
  /**
   * Returned by reference, so a caller holding this PO shares the object with the bean rather than
   * getting a serialized copy.
   */
  public com.cytenia.ezoffice.portal.po.PortalMenuPO   loadMenu(java.lang.Long id) throws Exception;
  public java.lang.Long   modifyMenu(com.cytenia.ezoffice.portal.po.PortalMenuPO  po) throws Exception;
  /**
   * Same single-String batch form as batchDelHeaderFooter.
   */
  public java.lang.Boolean    batchDelMenu(java.lang.String ids) throws Exception;
  /**
   * No arguments; the bean alone decides which menu set is returned.
   */
  public com.cytenia.ezoffice.portal.po.PortalMenuSetPO getMenuSet() throws Exception;
  public java.lang.Long   saveMenuSet(com.cytenia.ezoffice.portal.po.PortalMenuSetPO po) throws Exception;
  public java.util.List getMenus() throws Exception;
  /**
   * Looks up by a String name and returns a String rather than a PO.
   */
  public java.lang.String  getLinkURL(java.lang.String name) throws Exception;
  /**
   * Type methods use Long keys like the menu methods, and deleteType below completes the set.
   */
  public java.lang.Long saveType(com.cytenia.ezoffice.portal.po.PortalTypePO po) throws Exception;
  public com.cytenia.ezoffice.portal.po.PortalTypePO loadType(java.lang.Long id) throws Exception;
  public java.lang.Long modifyType(com.cytenia.ezoffice.portal.po.PortalTypePO  po) throws Exception;
  public java.lang.Boolean deleteType(java.lang.Long id) throws Exception;
  /**
   * 获得分类信息
   * @param menuId节点Id
   * @param xjp05方案Id
   * @return一级目录列表
   * @throws Exception
   */
  public java.util.List getClassList( java.lang.String menuId,
                                           String xjp05 ) throws Exception;
  /**
   * 获得其它分类目录
   * @param solutionId方案id
   * @param jxp05类别
   * @return其它分类目录列表
   * @throws Exception
   */
  public java.util.List getOtherClassList(java.lang.String solutionId , String jxp05) throws Exception ;
  /**
   * Named indexstatus here but menuId in PortalEJB; both views take one String.
   */
  public java.util.List getInformation(java.lang.String indexstatus) throws Exception ;
  /**
   * 获得导航菜单中各个位置，各个菜单ID
   * @param menuId 重点隶属分类 id
   * @param functionType 一级菜单的重点功能
   * @param menuValue 菜单功能对应的值
   * @return
   * @throws Exception
   */
  public java.lang.String[]  getSortMenu(java.lang.String menuId,java.lang.String functionType,java.lang.String menuValue) throws Exception ;
}
