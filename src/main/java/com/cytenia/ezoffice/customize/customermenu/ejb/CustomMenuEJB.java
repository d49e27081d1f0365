package com.cytenia.ezoffice.customize.customermenu.ejb;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

import net.sf.hibernate.HibernateException;

/**
 * Remote view of the custom menu session bean. Every method also declares RemoteException because
 * each call goes over RMI, so arguments and returned Lists, arrays and wrappers must be
 * serializable. Parameters are matched by position, not by name: getShowMenu's first parameter is
 * documented here as userId and getAllSubMenus's second as menuId, while CustomMenuEJBLocal names
 * them menuId and menuType. Keep the order and types the same as in CustomMenuEJBLocal. The
 * menuType codes are per method and do not share one meaning. In getAllCustomMenu, 0 and 1 select
 * workflow or form rights. In getShowMenu, 0 to 4 select shortcut, workflow, form, desktop or
 * mobile rights. In setMenuDisplay, 0 to 2 select process, form or custom menu. So a code is
 * meaningful only for the method it is passed to. The status strings "0" and "1" mean default menu
 * rights and user-defined rights wherever they appear.
 */
public interface CustomMenuEJB extends EJBObject {

	/**
	 * 获得用户所有顶级权限用于权限管理列表
	 * 
	 * @param userId
	 *            String 用户Id
	 * @param orgId
	 *            String 部门Id
	 * @param domainId
	 *            String 域Id
	 * @param menuType
	 *            String 权限类型 0工作流权限管理,1表单权限管理
	 * @param status
	 *            String 状态 0默认菜单权限，1用户自定义权限
	 * @return List
	 * @throws HibernateException
	 */
	public List getAllCustomMenu(String userId, String orgId, String domainId,
			String menuType, String status) throws HibernateException,
			RemoteException;

	/**
	 * 获得用户所有顶级权限用于桌面展现
	 * 
	 * @param userId
	 *            String 用户Id
	 * @param domainId
	 *            String 域Id
	 * @param status
	 *            String 状态 0默认菜单权限，1用户自定义权限
	 * @return List
	 * @throws Exception
	 */
	public List getAllUserTopMenu(String userId, String domainId, String status)
			throws Exception,RemoteException;

	/**
	 * 查看单菜单访问设置
	 * @param userId 用户ID
	 * @param menuType 权限类型(0 桌面快捷方式权限；1 工作流权限；2 表单权限；3 桌面权限；4 移动端显示权限)
	 * @return String
	 * @throws Exception
	 */
	public String getShowMenu(String userId, String menuType) throws Exception,
			RemoteException;
	
	/**
	 * 设置单菜单设置管理员
	 * @param menuId  菜单ID
	 * @param menuType  定制方式(0 流程；1 表单；2 自定义菜单)
	 * @param isView  是否为查看方式(1是查看，2是维护)
	 * @param userId  用户ID
	 * @return String
	 * @throws Exception
	 */
	public String setMenuDisplay(String menuId, String menuType, String isView,
			Integer userId) throws Exception, RemoteException;

	/**
	 * 删除自定义菜单
	 * 
	 * @param menuType
	 *            权限类型0权限管理删除1自定义桌面删除(勿用)
	 * @param menuIds
	 *            菜单编号
	 * @param domainId
	 *            域ID
	 * @return
	 * @throws Exception
	 */
	public boolean delBatchCustmizeMenus(String menuType, String menuIds,
			String domainId) throws Exception, RemoteException;

	/**
	 * 获取工作流列表(权限用)
	 * 
	 * @param userId
	 *            用户ID
	 * @return List 流程列表
	 * @throws HibernateException
	 */
	public List getWFProcesses(String userId) throws HibernateException,
			RemoteException;

	/**
	 * 根据菜单编号获得所有子菜单用于详细数据显示
	 * 
	 * @param userId
	 *            String 用户Id
	 * @param menuId
	 *            String 菜单ID
	 * @param domainId
	 *            String 域ID
	 * @param isDml
	 *            String 0 非维护状态 1 维护状态
	 * @return List
	 * @throws HibernateException
	 */
	public List getSubMenusById(String userId, String menuId, String domainId,
			String isDml) throws HibernateException, RemoteException;

	/**
	 * 获得顶级权限的所有子菜单用于权限管理显示
	 * 
	 * @param userId
	 *            String 用户Id
	 * @param menuId
	 *            String 菜单ID
	 * @return List
	 * @throws HibernateException
	 */
	public List getAllSubMenus(String userId, String menuId)
			throws HibernateException,RemoteException;

	/**
	 * 根据用户ID获取该用户所属部门
	 * 
	 * @param userId
	 *            用户ID
	 * @param domainId
	 *            域ID
	 * @return List 用户所属部门
	 * @throws HibernateException
	 */
	public List getAllGroupsByUserId(String userId, String domainId)
			throws HibernateException, RemoteException;

	/**
	 * 根据表名或视图名称取该表或视图的所有字段名称和标签
	 * 
	 * @param tableName  表名或视图名称
	 * @param domainId 域ID
	 * @return String[][]
	 * @throws Exception
	 */
	public String[][] getListField(String tableName,String domainId) throws Exception, RemoteException;

	/**
	 * 获取能查看某个菜单的用户和部门列表
	 * 
	 * @param menuId
	 *            菜单编号
	 * @param userId
	 *            用户编号
	 * @param orgId
	 *            组织编号
	 * @param domainId
	 *            域ID
	 * @param isView
	 *            能查看xml中的用户与部门
	 * @return
	 * @throws HibernateException
	 */
	public String getViewScope2(String menuId, String userId, String orgId,
			String domainId, String isView) throws HibernateException,RemoteException;

	/**
	 * 设置菜单上自定义按钮内容
	 * 
	 * @param menuId
	 *            菜单编号
	 * @param clist
	 *            按钮列表Xml
	 * @return
	 * @throws HibernateException
	 */
	public Boolean setCustButtons(String menuId, List clist)
			throws HibernateException,RemoteException;

	/**
	 * 删除某菜单上的自定义按钮
	 * 
	 * @param custBtnId
	 *            按钮ID
	 * @return
	 * @throws HibernateException
	 */
	public Boolean delCustButtons(String custBtnId) throws HibernateException,
			RemoteException;

	/**
	 * 获得某个菜单的自定义按钮内容
	 * 
	 * @param menuId
	 *            String 菜单ID
	 * @return List
	 * @throws HibernateException
	 */
	public List getCustButtons(String menuId) throws HibernateException,
			RemoteException;

	/**
	 * 设置某个菜单的字段只读和可见(表单权限中字段维护)
	 * 
	 * @param menuId
	 *            String 菜单ID
	 * @param clist
	 *            List
	 * @return
	 * @throws HibernateException
	 */
	public Boolean setFieldControl(String menuId, List clist)
			throws HibernateException,RemoteException;

	/**
	 * 删除某个菜单的字段只读和可见
	 * 
	 * @param menuId
	 *            String 菜单ID
	 * @return
	 * @throws HibernateException
	 */
	public Boolean delFieldControls(String menuId) throws HibernateException,
			RemoteException;

	/**
	 * 获得某个菜单的字段只读和可见设置
	 * 
	 * @param menuId
	 *            String 菜单ID
	 * @param tableName
	 *            String 表名
	 * @return List
	 * @throws HibernateException
	 */
	public List getFieldControls(String menuId, String tableName)
			throws HibernateException,RemoteException;
	
	
	/**
	 * 增加改变自定义桌面频道
	 * 
	 * @param operateType
	 *            操作类型:0增加1修改
	 * @param channelId
	 *            频道ID
	 * @param channelName
	 *            频道名称
	 * @param channelCode
	 *            频道编码
	 * @param channelType
	 *            频道类型
	 * @param channelIcon
	 *            频道图标
	 * @param userId
	 *            用户ID
	 * @param order
	 *            频道顺序
	 * @param domainId
	 *            域ID
	 * @return Long
	 * @throws Exception
	 */
	public Long addUserChannel(String operateType, String channelId,
			String channelName, String channelCode, String channelType,String channelIcon,
			String userId, String order, String domainId, String extraParam1,
			String extraParam2, String extraParam3) throws Exception, RemoteException;

	/**
	 * 修改自定义桌面频道
	 * 
	 * @param channelId
	 *            频道ID
	 * @param channelName
	 *            频道名称
	 * @param channelCode
	 *            频道编码
	 * @param channelType
	 *            频道类型
	 * @param channelIcon
	 *            频道图标
	 * @param userId
	 *            用户ID
	 * @param order
	 *            频道顺序
	 * @return boolean
	 * @throws Exception
	 */
	public boolean updateUserChannel(String channelId, String channelName,
			String channelCode, String channelType, String channelIcon, String userId,
			String order) throws Exception, RemoteException;

	/**
	 * 删除自定义桌面频道
	 * 
	 * @param custmizeChannelId
	 *            String 频道Id:null或0则删除所有频道和频道菜单;否则删除指定频道和频道下的菜单.
	 * @param menuIds
	 *            String[] 要删除的频道菜单编码Id
	 * @param codes
	 *            String[] 要删除频道菜单的Code
	 * @return boolean
	 * @throws HibernateException
	 */
	public boolean delChannelCustmizeMenus(String custmizeChannelId,
			String[] menuIds,String[] codes) throws HibernateException, RemoteException;
	
	
	/**
	 * 根据字段ID获取表字段维护列表
	 * @param fieldId 字段数据ID
	 * @return List 字段信息列表
	 * @throws HibernateException
	 */
	public List getFieldInfoById(String fieldId) throws HibernateException,RemoteException;
	
	/**
	 * 保存自定义表单业务到指定的表
	 * @param tableName
	 * @param menuId
	 * @param mDominId
	 * @param fieldSql
	 * @param valueSql
	 * @return
	 * @throws HibernateException
	 */
	public Boolean saveListFields(String tableName, String menuId, String mDominId ,String[] fieldSql, String[] valueSql) throws HibernateException,RemoteException;
	
	/**
	 * 根据表名和主键值删除对应业务数据
	 * 
	 * @param tableName 表名
	 * @param removeId 主键值
	 * @return boolean
	 * @throws Exception
	 */
	public boolean deleteBizDatas(String tableName,String removeId) throws Exception, RemoteException;
}
