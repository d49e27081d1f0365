/*
 * Thin facade over RelationBD for linking information records to related items and modules. Each
 * method builds a new RelationBD, passes its arguments unchanged and returns the result, unboxing
 * the Boolean results of saves and deletes to plain booleans.
 */
package com.cytenia.component.relation;

import com.cytenia.ezoffice.relation.bd.RelationBD;

import java.util.List;

/**
 * 相关信息与表关联接口 Notes：
 * 
 */
public class Relation {
	public boolean saveRelationInfo(String moduleType, String moduleSubId,
			String infoId, String infoRelationObjectType, String[] infoRelationId,
			String[] infoRelationName, String[] infoRelationHref, String domainId,
			String[] deleteRelationDataId) {
		RelationBD rbd = new RelationBD();
		Boolean res = rbd.saveRelationInfo(moduleType, moduleSubId, infoId,
				infoRelationObjectType, infoRelationId, infoRelationName, infoRelationHref,
				domainId, deleteRelationDataId);

		// Compares with Boolean.TRUE so a null result counts as false.
		return Boolean.TRUE.equals(res);
	}

	public boolean saveRelationModule(String moduleType, String moduleSubId,
			String[] objectId, String domainId) {
		RelationBD rbd = new RelationBD();
		Boolean res = rbd.saveRelationModule(moduleType, moduleSubId, objectId,
				domainId);

		// Unboxed directly, so a null result here throws NullPointerException, unlike
		// saveRelationInfo.
		return res;
	}

	/**
	 * 根据参数删除信息关联信息
	 * 
	 * @param moduleType
	 *            模块类型
	 * @param moduleSubId
	 *            模块子id（一般为类型id）
	 * @param infoId
	 *            信息id
	 * @param domainId
	 *            域id
	 * @return boolean
	 * 
	 */
	public boolean delRelationInfo(String moduleType, String moduleSubId,
			String infoId, String domainId) {
		RelationBD rbd = new RelationBD();
		Boolean res = rbd.delRelationInfo(moduleType, moduleSubId, infoId, domainId);
		// As in saveRelationModule, a null result throws on unboxing.
		return res;
	}

	/**
	 * 根据参数删除关联模块中的信息
	 * 
	 * @param moduleType
	 *            模块类型
	 * @param moduleSubId
	 *            模块子id
	 * @param domainId
	 *            域id
	 * @return boolean
	 * 
	 */
	public boolean delRelationModule(String moduleType, String moduleSubId, String domainId) {
		RelationBD rbd = new RelationBD();
		Boolean res = rbd.delRelationModule(moduleType, moduleSubId ,domainId);
		return res;
	}

	/**
	 * 根据相关id查询相关信息列表
	 * 
	 * @param infoId
	 *            查询信息id
	 * @param infoRelationObjectType
	 *            查询关联信息类型
	 * @return List
	 * 
	 */
	public List getRelationInfoList(String moduleType, String infoId,
			String infoRelationObjectType) {
		RelationBD rbd = new RelationBD();

		// Lookup for one module type and info id; the array overload below queries several at
		// once.
		return rbd.getRelationInfoList(moduleType, infoId, infoRelationObjectType);
	}

	/**
	 * 根据相关ids数组查询多信息列表结果
	 * 
	 * @param infoId
	 *            查询条件ids
	 * @param infoRelationObjectType
	 *            查询关联信息类型
	 * @return List
	 * 
	 */
	public List getRelationInfoList(String moduleType[], String infoId[],
			String infoRelationObjectType) {
		RelationBD rbd = new RelationBD();

		// Both arrays go to RelationBD unchanged, with one relation object type for all of them.
		return rbd.getRelationInfoList(moduleType, infoId, infoRelationObjectType);
	}

}
