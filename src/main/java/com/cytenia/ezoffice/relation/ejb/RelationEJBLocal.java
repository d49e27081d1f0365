package com.cytenia.ezoffice.relation.ejb;

import java.util.List;
import java.util.Map;

import javax.ejb.EJBLocalObject;

/**
 * 本地服务
 */

public interface RelationEJBLocal extends EJBLocalObject {
	/**
	 * 根据关联信息主键值id取得关联信息
	 * @param id
	 * @return Map
	 * @throws Exception
	 */
	public Map getRelationInfo(String id) throws Exception;
	
	/**
	 * Takes one id and returns a Map, like getRelationInfo(String). Which records match is decided
	 * by the bean behind the ByOrgId name. This interface is the in-container counterpart of
	 * RelationEJB, with the same methods, overloads and parameter order but no RemoteException.
	 * Local calls pass arguments and results by reference, so a String array, Map or List handed
	 * in or returned is shared with the bean, not copied. Changes to it are visible on both sides.
	 * Note the differing argument order: delRelationInfo takes relationId before objectId, while
	 * delRelationModule and the three-id getRelationInfo take objectId first.
	 */
	public Map getRelationInfoByOrgId(String id) throws Exception;
	/**
	 * 根据关联主模块id和模块对象id，取得其下的所有关联模块
	 * @param moduleId
	 * @param objectId
	 * @return List
	 * @throws Exception
	 */
	public List getRelationObject(String moduleId, String objectId) 
		throws Exception;
	
	/**
	 * 设置关联模块（关联主模块针对其下的每个具体模块对象）
	 * @param objectId
	 * @param moduleName
	 * @param relationIds
	 * @param user
	 * @return Boolean
	 * @throws Exception
	 */
	public Boolean saveRelationModule(String objectId, String moduleName, 
			String[] relationIds, String user)
		throws Exception;
	
	/**
	 * 根据关联主模块id，取得其下的所有关联模块
	 * @param moduleId
	 * @param objectId
	 * @return List
	 * @throws Exception
	 */
	public List getDefinedRelationObject(String moduleId, String objectId)
		throws Exception;
	
	/**
	 * 根据关联主模块id、模块对象id和关联模块id，得到其下的所有关联信息明细
	 * @param moduleId
	 * @param objectId
	 * @param relationId
	 * @return List
	 * @throws Exception
	 */
	public List getRelationInfo(String moduleId,
								String objectId, 
								String relationId) 
		throws Exception;
	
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
		throws Exception;
	
	/**
	 * 根据具体关联信息id，删除关联信息
	 * @param moduleId 关联主模块id
	 * @param relationId 关联模块id
	 * @param objectId 主模块下的对象唯一标识
	 * @param relationInfoId 关联信息主键
	 * @return Boolean
	 * @throws Exception
	 */
	public Boolean delRelationInfo(String moduleId,
								    String relationId,
									String objectId, 
									String relationInfoId)
		throws Exception;
	
	/**
	 * 根据关联模块删除整个模块的关联信息
	 * @param moduleId
	 * @param objectId
	 * @param relationId
	 * @return Boolean
	 * @throws Exception
	 */
	public Boolean delRelationModule(String moduleId,
									 String objectId,
									 String relationId)
		throws Exception;
	
	/**
	 * 根据关联主模块ID和关联对象ID显示相关流程信息
	 * @param moduleId
	 * @param recordId
	 * @return
	 * @throws Exception
	 */
	public String[] getWorkFlowInfoByRelation(String moduleId,String recordId)
		throws Exception;
	
	/**
	 * 取得关联信息明细列表，根据moduleId,objectId,类型
	 * @param moduleId
	 * @param objectId
	 * @param relationId
	 * @return
	 * @throws Exception
	 */
	public List getRelationInfoList(String moduleId,String objectId,String relationId) throws Exception;
	/**
     * 关联单个数据
     * 
     * @param moduleId
     *            - 主模块ID，表示哪个页面关联了
     * @param objectId 
     *            - 主模块ID下的数据的ID
     * @param id  -  uuid : UUID 中的一个元素
     * @param name : 关联客户名称
     * @param content : 关联客户ID
     * @param infoType
     * @param appendInfo : 联系人ID
     * @param order_note : 联系人姓名 
     * @return
     * @throws Exception
     */
	public Boolean saveSingleRelationInfo(String moduleId, String objectId, String id, String name, String content, String infoType,
	        String appendInfo, String order_note) throws Exception;
		
	/**
	 * 删除单个关联信息
	 *
	 * @param moduleId
	 * @param objectId
	 * @param id
	 * @param content
	 * @param infoType
	 * @param order_note
	 * @return
	 * @throws Exception
	 */
	public Boolean delSingleRelationInfo(String moduleId, String objectId, String id, String content,
	        String infoType, String order_note) throws Exception;
	/**
	 * 根据多个关联主模块ID和关联对象ID取得关联信息列表
	 * @param ids1:多个关联主模块id数组,如：new String[]{"mail","flow"}
	 * @param ids2:多个关联对象id数组，如：new String[]{id1,id2}
	 * @param infoType:如果只需要显示联系人信息，设为：""，否则为："relation_person"
	 * @return
	 * @throws Exception
	 */
	public List getRelationInfoList(String[] ids1,String[] ids2,String infoType) throws Exception;
	
	/**
	 * 删除单个关联模块
	 * 
	 * @param moduleId
	 * @param objectId
	 * @return
	 * @throws Exception
	 */	
	public Boolean delSingleRelation(String moduleId, String objectId) throws Exception;
	
}
