/*
 * Stores and queries tags on information items: personal tags owned by one user (type 1), public
 * tags shared in a domain (type 0), and the relation rows that link tags to items. Each public
 * method calls the inherited begin() and then works through the Hibernate session or through a
 * separate Dbutil helper, which runs HQL or native SQL with named parameters. A finally block then
 * closes the session and clears the shared session and transaction fields, so one instance should
 * serve one call at a time. Save and rename calls check repeatRecord first and answer with status
 * strings such as "repeat".
 */
package com.cytenia.ezoffice.information.infomanager.bd;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.ezoffice.information.infomanager.po.InfoTagPO;
import com.cytenia.ezoffice.information.infomanager.po.InfoTagRelationPO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class InfoTagBD extends HibernateBase {
	private static Logger logger = Logger.getLogger(InfoTagBD.class.getName());
	public InfoTagBD() {
	}

	/**
	 * 个人标签：保存标签
	 * @param tagUserId
	 * @param tagName
	 * @param tagType
	 * @param domainId
	 * @return
	 * @throws Exception
	 */
	public String savePersonalTag(Long tagUserId,String tagName,int tagType, Long domainId)throws Exception{
		String retString = "save";
		begin();
		try{
			// A null tagId marks a new record, and passing the owner limits the check to that
			// user's tags. The query filters on the tagType argument, while the saved row always
			// gets type 1.
			boolean flag = this.repeatRecord(null,tagUserId,tagName,tagType,domainId);
			if(!flag){
				InfoTagPO infoTagPO = new InfoTagPO();
				infoTagPO.setTagUserId(tagUserId);
				infoTagPO.setTagType(1);//个人标签
				infoTagPO.setTagName(tagName);
				infoTagPO.setDomainId(domainId);
				Long tagId = (Long)session.save(infoTagPO);
				// The flush writes the insert before the finally block closes the session.
				session.flush();
				// On success the caller gets the new id as text, for example "57", which it can
				// tell apart from "repeat".
				retString = tagId.toString();
			}else{
				retString = "repeat";
			}
		}catch(Exception e){
			e.printStackTrace();
			retString = "nosave";
			// The exception is rethrown, so "nosave" never reaches the caller; the caller sees the
			// exception instead.
			throw e;
		}finally {
			session.close();
			session = null;
			transaction = null;
		}
		return retString;
	}
	
	/**
	 * 公共标签：保存标签
	 * @param tagUserId
	 * @param tagName
	 * @param tagType
	 * @param domainId
	 * @return
	 * @throws Exception
	 */
	public String savePublicTag(Long tagUserId,String tagName,int tagType, Long domainId)throws Exception{
		// Unlike the personal variant, success returns the literal "save" and not the new id.
		String retString = "save";
		begin();
		try{
			// With no owner, any tag of this type and domain with the same name counts as a
			// duplicate, whoever created it.
			boolean flag = this.repeatRecord(null,null,tagName,tagType,domainId);
			if(!flag){
				// tagUserId is never set on a public tag, so it is not used in the duplicate
				// check.
				InfoTagPO infoTagPO = new InfoTagPO();
				infoTagPO.setTagType(0);//公共标签
				infoTagPO.setTagName(tagName);
				infoTagPO.setDomainId(domainId);
				Long tagId = (Long)session.save(infoTagPO);
				session.flush();
			}else{
				retString = "repeat";
			}
		}catch(Exception e){
			e.printStackTrace();
			retString = "nosave";
			throw e;
		}finally {
			session.close();
			session = null;
			transaction = null;
		}
		return retString;
	}
	
	/**
	 * 标签编辑
	 * @param tagId
	 * @param tagName
	 * @return
	 * @throws Exception
	 */
	public String updateInfoTag(Long tagId, String tagName)throws Exception{
		String retString = "update";
		begin();
		try{
			// The tag is loaded first so its owner, type and domain can drive the duplicate check.
			InfoTagPO infoTagPO= (InfoTagPO)session.load(InfoTagPO.class,new Long(tagId));
			// Passing tagId excludes the tag itself, so keeping the current name does not count as
			// a repeat.
			boolean flag = this.repeatRecord(tagId,infoTagPO.getTagUserId(),tagName,infoTagPO.getTagType(),infoTagPO.getDomainId());
			if(!flag){
				infoTagPO.setTagName(tagName);	
				session.update(infoTagPO);	
				session.flush();
			}else{
				retString ="repeat";
			}
		}catch(Exception e){
			e.printStackTrace();
			retString = "noupdate";
			throw e;
		}finally {
			session.close();
			session = null;
			transaction = null;
		}
		return retString;
	}
	
	/**
	 * 判断是否有重复tagname
	 * @param tagId
	 * @param tagUserId
	 * @param tagName
	 * @param tagType
	 * @param domainId
	 * @return
	 * @throws Exception
	 */
	public boolean repeatRecord(Long tagId,Long tagUserId,String tagName,int tagType, Long domainId) throws Exception {		
		try {
			String hsql = "";
			// The base filter is an exact name match within one domain and tag type.
			hsql = " select po.tagId from com.cytenia.ezoffice.information.infomanager.po.InfoTagPO po where po.domainId=:domainId and po.tagType=:tagType and po.tagName =:tagName";
			Map varMap = new HashMap();	
			   
			varMap.put("domainId", domainId);
			varMap.put("tagName", tagName);
			varMap.put("tagType", tagType);
			
			// With a null owner the check spans all owners, which is how public tags are checked.
			if(tagUserId != null){
				hsql += " and po.tagUserId=:tagUserId";
				varMap.put("tagUserId",tagUserId);
			}
			// Example: renaming tag 5 of user 3 to "news" adds "po.tagId != 5", so only another of
			// that user's tags named "news" makes the result true.
			if(tagId != null){
				hsql += " and po.tagId !=:tagId";
				varMap.put("tagId",tagId);
			}
			// The query runs through Dbutil rather than the session, and any returned row means
			// the name is taken.
			Dbutil db = new Dbutil();
			List list = db.getDataListByHQL(hsql,varMap);
			if(list.size() > 0)
				return true;
			else
				return false;
		} catch (Exception e) {		
			e.printStackTrace();	
			throw e;
		}
	}
	
	/**
	 * 删除标签，同时清除所有与InfoTagRelationPO对应的标签关联关系
	 * @param tagId
	 * @return
	 * @throws Exception
	 */
	public boolean deleteInfoTag(Long tagId)throws Exception{
		Boolean result = new Boolean(false);
		begin();
		try{
			// The session delete reaches the database only at the flush below, while the relation
			// rows are removed at once by native SQL through Dbutil.
			InfoTagPO po = (InfoTagPO)session.load(InfoTagPO.class,tagId);
			session.delete(po);
			String delsql = "delete from oa_infotagrelation where tag_id=:tagId ";
			Map varMap = new HashMap();
			varMap.put("tagId", tagId);
			Dbutil db = new Dbutil();
			db.excuteBySQLWithVarMap(delsql, varMap);
			session.flush();		
		}catch(Exception e){
			System.out.println("----------------------------------------------");
			e.printStackTrace();
			System.out.println("----------------------------------------------");
			throw e;
		}finally {
			session.close();
			session = null;
			transaction = null;
		}
		return result;
	}
	
	
	/**
	 * 根据tagId加载所有属性
	 * @param tagId
	 * @return
	 * @throws Exception
	 */
	public InfoTagPO load(Long tagId) throws Exception {
		InfoTagPO po = null;
		try {			
			begin();
			po = (InfoTagPO) session.load(InfoTagPO.class,tagId);
			
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}finally {
			session.close();
			session = null;
			transaction = null;
		}	
		return po;
	}				
	
	/**
	 * 根据登陆员ID获取个人标签列表
	 * @param userId
	 * @return
	 * @throws Exception
	 */
	public List getAllPersonalTags(String userId)throws Exception{
		List list = new ArrayList();
		begin();
		try{
			String hsql = "";
			hsql += " select po.tagId,po.tagName,po.tagType from com.cytenia.ezoffice.information.infomanager.po.InfoTagPO po";
			hsql += " where po.domainId=:domainId and po.tagType=:tagType ";
			Map varMap = new HashMap();
			// The domain is fixed to 0 whatever the caller's context.
			varMap.put("domainId", new Long(0));
			varMap.put("tagType", 1);//个人标签
			// A null or empty userId leaves out the owner filter, so personal tags of every user
			// are returned.
			if(userId != null && !"".equals(userId)){
				hsql += " and po.tagUserId=:userId";
				varMap.put("userId", userId);
			}
			// Each row holds tagId, tagName and tagType in that order, sorted by id.
			hsql += " order by po.tagId ";
			Dbutil db = new Dbutil();
			list = db.getDataListByHQL(hsql, varMap);
		}catch(Exception e){
			e.printStackTrace();
			throw e;
		}finally {
			session.close();
			session = null;
			transaction = null;
		}	
		return list;
	}
	
	/**
	 * 获取所有公共标签列表
	 * @return
	 * @throws Exception
	 */
	public List getAllPublicTags()throws Exception{
		List list = new ArrayList();
		begin();
		try{
			String hsql = "";
			hsql += " select po.tagId,po.tagName,po.tagType from com.cytenia.ezoffice.information.infomanager.po.InfoTagPO po";
			hsql += " where po.domainId=:domainId and po.tagType=:tagType order by po.tagId ";
			Map varMap = new HashMap();
			varMap.put("domainId", new Long(0));
			// Only type-0 tags in domain 0 are listed, with the same three columns as the personal
			// list.
			varMap.put("tagType", 0);//公共标签
			Dbutil db = new Dbutil();
			list = db.getDataListByHQL(hsql, varMap);
		}catch(Exception e){
			e.printStackTrace();
			throw e;
		}finally {
			session.close();
			session = null;
			transaction = null;
		}	
		return list;
	}
	
	/**
	 * 获取热门公共标签（TOP20）列表
	 * @return
	 * @throws Exception
	 */
	public List getHotPublicTags()throws Exception{
		List list = new ArrayList();
		// The page size of 20 on page 1 limits the result to the 20 most used tags.
		Integer topNum = new Integer(20);
		begin();
		try{
			String hsql = "";
			// This is native SQL on the tag and relation tables, counting relation rows per tag.
			String viewSQL = " po2.tag_Id, po1.tagName, count(po2.tag_Id) as tagsNum ";
			String fromSQL = " oa_infotag po1, oa_infotagrelation po2 ";
			// The inner join leaves out tags that have no relations, so an unused public tag never
			// appears here.
			String whereSQL = "where po1.tag_Id = po2.tag_Id  and po1.domain_Id=:domainId and po1.tagType=:tagType ";
			whereSQL += "group by po2.tag_Id, po1.tagName ";
			// The order is by usage count, highest first; the order among tags with equal counts
			// is not fixed.
			String orderSQL = " order by tagsNum desc ";
			Map varMap = new HashMap();
			varMap.put("domainId", new Long(0));
			varMap.put("tagType", new Integer(0));//公共标签

			Page page = PageFactory.getJdbcPage(viewSQL, fromSQL, whereSQL, orderSQL);					
			page.setPageSize(topNum);
			page.setCurrentPage(1);		
			page.setVarMap(varMap);
			list = page.getResultList();
		}catch(Exception e){
			e.printStackTrace();
			throw e;
		}finally {
			session.close();
			session = null;
			transaction = null;
		}	
		return list;
	}
	
	/**
	 * 根据标签Id获得与之关联的所有信息的ID（逗号分隔）
	 * @param tagId
	 * @return
	 * @throws Exception
	 */
	public String getInfoIdsByTagId(String tagId)throws Exception{
		List list = new ArrayList();
		String infoIds = "";
		begin();
		try{
			String hsql = "";
			hsql += " select po.informationId from com.cytenia.ezoffice.information.infomanager.po.InfoTagRelationPO po";
			hsql += " where po.tagId=:tagId";
			Map varMap = new HashMap();
			// The tagId text must parse as a long, or Long.valueOf throws a NumberFormatException.
			varMap.put("tagId", Long.valueOf(tagId));
			Dbutil db = new Dbutil();
			list = db.getDataListByHQL(hsql, varMap);
			if(list!= null && list.size()>0){
				for(int j=0; j<list.size(); j++){
					String infoId = list.get(j).toString();
					infoIds += infoId+",";
				}
				// This trims the trailing comma, for example "12,15," becomes "12,15".
				infoIds = infoIds.substring(0, infoIds.length()-1);
			}else{
				// With no related items the result is a single comma, the same value
				// batchDeleteTags treats as empty input.
				infoIds = ",";
			}
		}catch(Exception e){
			e.printStackTrace();
			throw e;
		}finally {
			session.close();
			session = null;
			transaction = null;
		}	
		return infoIds;
	}
	
	/**
	 * 获取某条信息所对应的公共标签
	 * @param informationId
	 * @throws Exception
	 */
	public List getPublicTagsByInfoId(String informationId)throws Exception{
		List list = new ArrayList();
		begin();
		try{
			String hsql = "";
			hsql += " select po1.tagId, po1.tagName, po1.tagType ";
			hsql += " from com.cytenia.ezoffice.information.infomanager.po.InfoTagPO po1, com.cytenia.ezoffice.information.infomanager.po.InfoTagRelationPO po2 ";
			// The type is written as the literal 0 here rather than bound, so only public tags
			// join.
			hsql += " where po1.tagId = po2.tagId  and po1.domainId=:domainId and po1.tagType= 0";
			hsql += " and po2.informationId=:informationId order by po1.tagId ";
			Map varMap = new HashMap();
			varMap.put("informationId", Long.valueOf(informationId));
			// The domain is bound as a primitive long, which autoboxes to Long.
			varMap.put("domainId", new Long(0).longValue());
			Dbutil db = new Dbutil();
			list = db.getDataListByHQL(hsql, varMap);
		}catch(Exception e){
			e.printStackTrace();
			throw e;
		}finally {
			session.close();
			session = null;
			transaction = null;
		}	
		return list;
	}
	
	/**
	 * 获取某条信息所对应的个人标签
	 * @param informationId
	 * @param userId
	 * @throws Exception
	 */
	public List getPersonalTagsByInfoId(String informationId,String userId)throws Exception{
		List list = new ArrayList();
		begin();
		try{
			String hsql = "";
			hsql += " select po1.tagId, po1.tagName, po1.tagType ";
			hsql += " from com.cytenia.ezoffice.information.infomanager.po.InfoTagPO po1, com.cytenia.ezoffice.information.infomanager.po.InfoTagRelationPO po2 ";
			hsql += " where po1.tagId = po2.tagId  and po1.domainId=:domainId and po1.tagType= 1";
			// Only tags owned by userId are matched, even if other users' personal tags link the
			// same item.
			hsql += " and po2.informationId=:informationId and po1.tagUserId=:userId order by po1.tagId ";
			Map varMap = new HashMap();
			varMap.put("informationId", Long.valueOf(informationId));
			// Both informationId and userId must be numeric strings, or Long.valueOf throws.
			varMap.put("userId", Long.valueOf(userId));
			varMap.put("domainId", new Long(0).longValue());
			Dbutil db = new Dbutil();
			list = db.getDataListByHQL(hsql, varMap);
		}catch(Exception e){
			e.printStackTrace();
			throw e;
		}finally {
			session.close();
			session = null;
			transaction = null;
		}	
		return list;
	}
	
	/**
	 * 保存标签与信息的关系
	 * @param tagId
	 * @param informationId
	 * @param tagType
	 * @return
	 * @throws Exception
	 */
	public String saveTagRelation(Long tagId, Long informationId,String tagType)throws Exception{
		String retString = "save";
		begin();
		try{
			// Only personal relations ("1") are checked for an existing tag and item pair; other
			// types are inserted without a check.
			if("1".equals(tagType)){
				String hsql = "";
				hsql = " select po.relationId from com.cytenia.ezoffice.information.infomanager.po.InfoTagRelationPO po where po.tagId=:tagId and po.informationId=:informationId and po.tagType=1";
				List list = new ArrayList();
				Map varMap = new HashMap();
				varMap.put("tagId", (long)tagId);
				varMap.put("informationId", (long)informationId);
				Dbutil db = new Dbutil();
				list = db.getDataListByHQL(hsql,varMap);
				if(list != null && list.size()>0){
					retString = "repeat";
					// Returning inside the try still runs the finally block, so the session is
					// closed on this path too.
					return retString;
				}
			}
			InfoTagRelationPO po = new InfoTagRelationPO();
			po.setInformationId(informationId);
			po.setTagId(tagId);
			// tagType must be a numeric string, since Integer.valueOf throws otherwise.
			po.setTagType(Integer.valueOf(tagType));

			Long relationId = (Long)session.save(po);
			session.flush();
		}catch(Exception e){
			e.printStackTrace();
			retString = "nosave";
			throw e;
		}finally {
			session.close();
			session = null;
			transaction = null;
		}	
		return retString;
	}
	
	/**
	 * 删除某条信息的所有公共标签关系
	 * @param InformaitonId
	 * @throws Exception
	 */
	public String deletePublicTagRelation(Long InformaitonId)throws Exception{
		String retString = "delete";
		begin();
		try{
			// This removes every public-tag relation of the item in one statement, leaving
			// personal links untouched.
			String sql = "delete from oa_infotagrelation where information_id=:InformaitonId and tagtype=0";
			Dbutil db = new Dbutil();
			Map varMap = new HashMap();
			varMap.put("InformaitonId", InformaitonId);
			db.excuteBySQLWithVarMap(sql, varMap);
			// The delete itself runs through Dbutil, and the flush only pushes pending session
			// changes.
			session.flush();
		}catch(Exception e){
			e.printStackTrace();
			retString = "nodelete";
			throw e;
		}finally {
			session.close();
			session = null;
			transaction = null;
		}	
		return retString;
	}
	
	/**
	 * 删除个人标签与信息的关系
	 * @param tagId
	 * @param InformaitonId
	 * @throws Exception
	 */
	public String deletePersonalTagRelation(Long tagId, Long InformaitonId)throws Exception{
		String retString = "delete";
		begin();
		try{
			// This removes only the one tag and item pair, and only for personal relations.
			String sql = "delete from oa_infotagrelation where tag_id=:tagId and information_id=:InformaitonId and tagtype=1";
			Dbutil db = new Dbutil();
			Map varMap = new HashMap();
			varMap.put("tagId", tagId);
			varMap.put("InformaitonId", InformaitonId);
			db.excuteBySQLWithVarMap(sql, varMap);
			session.flush();
		}catch(Exception e){
			e.printStackTrace();
			retString = "nodelete";
			throw e;
		}finally {
			session.close();
			session = null;
			transaction = null;
		}	
		return retString;
	}
	
	/**
	 * 批量删除标签，同时删除其关联关系
	 * @param ids 逗号分隔的标签ID
	 * @throws Exception
	 */
	public String batchDeleteTags(String ids)throws Exception{
		String retStr = "false";
		try{
			begin();
			// Tags and relations are both deleted with native SQL, so the session holds no pending
			// changes for them.
			String sql = "delete from oa_infotag where tag_id in(:tagId) ";
			String sql2 = "delete from oa_infotagrelation where tag_id in(:tagId) ";
			Dbutil db = new Dbutil();
			Map varMap = new HashMap();
			// Null, empty or a lone comma skips both deletes, and "false" is returned.
			if(ids != null && !"".equals(ids) && !",".equals(ids)){
				// Example: "3,7" becomes ["3","7"] and is bound as the IN-list parameter of both
				// statements.
				String []idArr = ids.split(",");
				varMap.put("tagId", idArr);
			
				db.excuteBySQLWithVarMap(sql, varMap);
				db.excuteBySQLWithVarMap(sql2, varMap);
				session.flush();
				retStr = "true";
			}
		}catch(Exception e){
			e.printStackTrace();
			// Unlike the other methods, failures are not rethrown; the caller gets "false" and the
			// finally block still closes the session.
			return retStr;
		}finally {
			session.close();
			session = null;
			transaction = null;
		}	
		return retStr;
	}
}
