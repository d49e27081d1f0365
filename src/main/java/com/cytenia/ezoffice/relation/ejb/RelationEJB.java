package com.cytenia.ezoffice.relation.ejb;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

import javax.ejb.EJBObject;

/**
 * Remote business interface obtained from RelationEJBHome.create(). It mirrors RelationEJBLocal
 * method for method, and each method also declares RemoteException, so a signature change belongs
 * in both interfaces. Over a remote call, arguments and results are passed by value, so the
 * returned Map, List and array contents must be serializable. Parameter order is not uniform:
 * delRelationInfo takes relationId before objectId, while getRelationInfo and delRelationModule
 * take objectId before relationId. Callers must follow each signature, since every argument is a
 * String and a swap still compiles. getRelationInfo is overloaded: one id returns a Map, three ids
 * return a List. getRelationInfoList also has two forms, three Strings or two arrays plus an info
 * type.
 */
public interface RelationEJB extends EJBObject {
	/**
	 * 根据关联信息主键值id取得关联信息
	 * @param id
	 * @return Map
	 * @throws Exception
	 * @throws RemoteException
	 */
	public Map getRelationInfo(String id) throws Exception, RemoteException;
	
	/**
	 * Like getRelationInfo(String), takes one id and returns a Map. Which records match is decided
	 * by the bean behind the ByOrgId name.
	 */
	public Map getRelationInfoByOrgId(String id) throws Exception, RemoteException;
	/**
	 * 根据关联主模块id和模块对象id，取得其下的所有关联模块
	 * @param moduleId
	 * @param objectId
	 * @return List
	 * @throws Exception
	 * @throws RemoteException
	 */
	public List getRelationObject(String moduleId, String objectId) 
		throws Exception, RemoteException;
	
	/**
	 * 设置关联模块（关联主模块针对其下的每个具体模块对象）
	 * @param objectId
	 * @param moduleName
	 * @param relationIds
	 * @param user
	 * @return Boolean
	 * @throws Exception
	 * @throws RemoteException
	 */
	public Boolean saveRelationModule(String objectId, String moduleName, 
			String[] relationIds, String user)
		throws Exception, RemoteException;
	
	/**
	 * 根据关联主模块id，取得其下的所有关联模块
	 * @param moduleId
	 * @param objectId
	 * @return List
	 * @throws Exception
	 */
	public List getDefinedRelationObject(String moduleId, String objectId)
		throws Exception, RemoteException;
	
	/**
	 * 根据关联主模块id、模块对象id和关联模块id，得到其下的所有关联信息明细
	 * @param moduleId
	 * @param objectId
	 * @param relationId
	 * @return List
	 * @throws Exception
	 * @throws RemoteException
	 */
	public List getRelationInfo(String moduleId,
								String objectId, 
								String relationId) 
		throws Exception, RemoteException;
	
	/**
	 * 保存具体关联信息
	 * @param moduleId 关联主模块id
	 * @param objectId 关联主模块对象id
	 * @param relationId 关联模块id
	 * @param name 名称
	 * @param contentList 关联内容
	 * @param remarkList 备注
	 * @param typeList 类型
	 * @param user 当前用户
	 * @param orderList 排序
	 * @return Boolean
	 * @throws Exception
	 * @throws RemoteException
	 */
	public Boolean saveRelationInfo(String moduleId, 
									String objectId,
									String relationId,
									String name,
									String[] contentList,
									String[] remarkList,
									String[] typeList,
									String user,
									String[] orderList)
		throws Exception, RemoteException;
	
	/**
	 * 根据具体关联信息id，删除关联信息
	 * @param moduleId 关联主模块id
	 * @param relationId 关联模块id
	 * @param objectId 主模块下的对象唯一标识
	 * @param relationInfoId 关联信息主键
	 * @return Boolean
	 * @throws Exception
	 * @throws RemoteException
	 */
	public Boolean delRelationInfo(String moduleId,
								    String relationId,
									String objectId, 
									String relationInfoId)
		throws Exception, RemoteException;
	
	/**
	 * 根据关联模块删除整个模块的关联信息
	 * @param moduleId
	 * @param objectId
	 * @param relationId
	 * @return Boolean
	 * @throws Exception
	 * @throws RemoteException
	 */
	public Boolean delRelationModule(String moduleId,
									 String objectId,
									 String relationId)
		throws Exception, RemoteException;
	
	/**
	 * 根据关联主模块ID和关联对象ID显示相关流程信息
	 * @param moduleId
	 * @param recordId
	 * @return
	 * @throws Exception
	 * @throws RemoteException
	 */
	public String[] getWorkFlowInfoByRelation(String moduleId,String recordId)
		throws Exception, RemoteException;
	
	/**
	 * 取得关联信息明细列表，根据moduleId,objectId,类型
	 * @param moduleId
	 * @param objectId
	 * @param relationId
	 * @return
	 * @throws Exception 
	 */
	public List getRelationInfoList(String moduleId,String objectId,String relationId) throws Exception, RemoteException;
	/**
     * 
     * @param moduleId
     * @param objectId
     * @param id  -  uuid : UUID 中的一个元素
     * @param name : 关联客户名称
     * @param content : 关联客户ID
     * @param infoType
     * @param appendInfo : 联系人ID
     * @param order_note : 联系人姓名
     * @return
     * @throws Exception
     * @throws RemoteException
     */
	public Boolean saveSingleRelationInfo(String moduleId, String objectId, String id, String name, String content, String infoType,
	        String appendInfo, String order_note) throws Exception, RemoteException;
	/**
	 * 删除单个关联信息
	 * @param moduleId
	 * @param objectId
	 * @param id
	 * @param content
	 * @param infoType
	 * @param order_note
	 * @return
	 * @throws Exception
	 * @throws RemoteException
	 */
	public Boolean delSingleRelationInfo(String moduleId, String objectId,
	        String id,String content, String infoType,String order_note) throws Exception, RemoteException;
	/**
	 * 根据多个关联主模块ID和关联对象ID取得关联信息列表
	 * @param ids1:多个关联主模块id数组,如：new String[]{"mail","flow"}
	 * @param ids2:多个关联对象id数组，如：new String[]{id1,id2}
	 * @param infoType:如果只需要显示联系人信息，设为：""，否则为："relation_person"
	 * @return
	 * @throws Exception
	 * @throws RemoteException
	 */
	public List getRelationInfoList(String[] ids1,String[] ids2,String infoType) throws Exception, RemoteException;
	
	/**
	 * 删除单个关联模块
	 * 
	 * @param moduleId
	 * @param objectId
	 * @return
	 * @throws Exception
	 * @throws RemoteException
	 */	
	public Boolean delSingleRelation(String moduleId, String objectId) throws Exception, RemoteException;
}
