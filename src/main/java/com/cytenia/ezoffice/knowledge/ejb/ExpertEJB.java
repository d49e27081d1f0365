/*
 * Reads and writes expert records through Hibernate, limited to rows with domainId '0' and
 * isDelete '0', so deleting is a flag change rather than row removal. Every method uses the
 * session and transaction fields inherited from HibernateBase the same way. It calls begin()
 * first, does its work, flushes if it wrote, and in finally closes the session and nulls both
 * fields, so each later use needs a fresh begin(). Exceptions are caught and printed, and the
 * method returns its failure value: an empty string, null or false. Two methods keep each expert's
 * comma-separated class id and class name lists in step with class deletion and renaming.
 */
package com.cytenia.ezoffice.knowledge.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.knowledge.po.ExpertPO;

import java.util.ArrayList;
import java.util.List;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;

public class ExpertEJB extends HibernateBase{
		
	  	/**
		 * 保存专家信息
		 * @param po ExpertPO
		 * @throws HibernateException
		 */
		public String save(ExpertPO po) throws HibernateException{
			// The result becomes "1" only after save and flush both complete; any exception leaves
			// it empty.
			String result = "";
			try {
				begin();
				session.save(po);
				session.flush();
				result = "1";
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				session.close();
				session = null;
				transaction = null;
			}
			return result;
		}
		
		/**
		 * 根据expertId查找专家信息
		 * @param id
		 * @throws HibernateException
		 */
		public ExpertPO load(String id) throws HibernateException{
			ExpertPO po = null;
			try {
				begin();
				// The identifier is a Long, so a non-numeric id throws NumberFormatException,
				// which is caught and gives null.
				po = (ExpertPO)session.load(ExpertPO.class, Long.valueOf(id));
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				session.close();
				session = null;
				transaction = null;
			}
			return po;
		}
		
		public ExpertPO loadByUserId(String userId, String id) throws HibernateException{
			ExpertPO po = null;
			try {
				begin();
				// With id given, the expert having that id is excluded, so the query looks for
				// another active expert of the same user. With id null, any active expert of the
				// user matches, and only the first match is returned.
				String e = "";
				if(id != null){
					e = " and po.expertId <>:expertId";
				}
				Query query = session.createQuery("from com.cytenia.ezoffice.knowledge.po.ExpertPO po where po.isDelete = '0' and po.domainId = '0' and po.expertUserId =:expertUserId " + e);
				query.setParameter("expertUserId", userId);
				if(id != null){
					query.setParameter("expertId", id);
				}
				List list = query.list();
				if(list != null && list.size() > 0){
					po = (ExpertPO)list.get(0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				session.close();
				session = null;
				transaction = null;
			}
			return po;
		}
		
		/**
		 * 修改专家信息
		 * @param po ExpertPO
		 * @throws HibernateException
		 */
		public String update(ExpertPO po) throws HibernateException{
			String result = "";
			try {
				begin();
				session.saveOrUpdate(po);
				session.flush();
				result = "1";
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				session.close();
				session = null;
				transaction = null;
			}
			return result;
		}
		
		/**
		 * 删除专家信息
		 * @param ids 如:"1,2,3,4"
		 * @throws HibernateException
		 */
		public String delete(String ids) throws HibernateException{
			String result = "";
			try {
				begin();
				// ids is a comma list such as "1,2,3", and each entry must parse as a Long. Each
				// expert gets isDelete "1" instead of being removed, which hides it from every
				// query in this class.
				String[] idArr = ids.split(",");
				for(int i=0; i<idArr.length; i++){
					ExpertPO po = (ExpertPO)session.load(ExpertPO.class, Long.valueOf(idArr[i]));
					po.setIsDelete("1");
					session.update(po);
				}
				session.flush();
				result = "1";
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				session.close();
				session = null;
				transaction = null;
			}
			return result;
		}
		
		public String getExpertCount() throws HibernateException{
			String result = "";
			try {
				begin();
				// Counts active experts in domain '0'; the single aggregate value is returned as
				// text, or empty on failure.
				List list = session.createQuery("select count(po.expertId) from com.cytenia.ezoffice.knowledge.po.ExpertPO po where po.isDelete = '0' and po.domainId = '0'").list();
				result = list.get(0).toString();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				session.close();
				session = null;
				transaction = null;
			}
			return result;
		}
		
		/**
		 * 获取分类下所有专家列表
		 * @param classId 分类id
		 * @return
		 * @throws HibernateException
		 */
		public List getExpert(String classId) throws HibernateException{
			List list = null;
			try {
				begin();
				// Row columns by index: 0 expertId, 1 expertName, 2 expertUserId, 3
				// zhidaoClassIds, 4 zhidaoClassNames, 5 expertKey, 6 empDuty, 7 orgNameString, 8
				// empLivingPhoto. ExpertBD reads them by these positions. The organization join
				// gives one row per organization of an employee.
				String hql = "select po.expertId,po.expertName,po.expertUserId,po.zhidaoClassIds,po.zhidaoClassNames,po.expertKey," +
				"evo.empDuty,orgVO.orgNameString,evo.empLivingPhoto" +
				" from com.cytenia.ezoffice.knowledge.po.ExpertPO po, com.cytenia.org.vo.usermanager.EmployeeVO evo join evo.organizations orgVO" +
				" where po.domainId = '0' and po.isDelete = '0' and po.expertUserId = evo.empId ";
				
				// The like pattern has commas on both sides, for example "%,5,%" for classId 5.
				// The id column is passed through FN_LINKCHAR with ',' before and after, so the id
				// is sought as a whole entry.
				if(classId != null && !"".equals(classId)){
					hql += "and EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR(',', po.zhidaoClassIds), ',') like :classId ";
					list = session.createQuery(hql).setParameter("classId", "%,"+classId+",%").list();
				}else{
					list = session.createQuery(hql).list();
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				session.close();
				session = null;
				transaction = null;
			}
			return list;
		}
		
		/**
		 * 根据userId获取专家信息
		 * @param userId 用户ID
		 * @return 专家信息列表
		 * @throws HibernateException
		 */
		public List getExpertByUserId(String userId) throws HibernateException {
			List list = null;
			try {
				begin();
				// userId may hold several comma-separated ids, optionally single-quoted. The rows
				// hold expertId, expertName, expertUserId, empLivingPhoto and expertKey for active
				// experts among them.
				list = session.createQuery(
						"select po.expertId,po.expertName,po.expertUserId,evo.empLivingPhoto,po.expertKey" +
						" from com.cytenia.ezoffice.knowledge.po.ExpertPO po, com.cytenia.org.vo.usermanager.EmployeeVO evo" +
						" where po.domainId = '0' and po.expertUserId = evo.empId" +
						" and po.isDelete = '0' and po.expertUserId in (:userIds)")
						.setParameterList("userIds", splitIds(userId))
						.list();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				session.close();
				session = null;
				transaction = null;
			}
			return list;
		}
		
		/**
		 * Turns "'u1', u2" into [u1, u2] by trimming entries and removing one pair of surrounding
		 * single quotes. The length check leaves a lone quote as it is, and an empty string gives
		 * one empty entry.
		 */
		private List splitIds(String ids) {
			List result = new ArrayList();
			String[] arr = ids.split(",");
			for (int i = 0; i < arr.length; i++) {
				String id = arr[i].trim();
				if (id.length() >= 2 && id.startsWith("'") && id.endsWith("'")) {
					id = id.substring(1, id.length() - 1);
				}
				result.add(id);
			}
			return result;
		}
		
		/**
		 * 删除指定分类后，从专家的分类中移除该分类
		 * @param classId 分类ID
		 * @param className 分类名称
		 * @return
		 * @throws HibernateException
		 */
		public boolean updateExpertByClassId(String classId,String className) throws HibernateException {
			boolean result = false;
			try {
				begin();
				String hql = "select po from com.cytenia.ezoffice.knowledge.po.ExpertPO po where po.domainId = '0' and po.isDelete = '0' ";
				if(classId != null && !"".equals(classId)){
					hql += "and EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR(',', po.zhidaoClassIds), ',') like :classId ";
				}
				List list = session.createQuery(hql).setParameter("classId", "%,"+classId+",%").list();
				
				if(list != null && list.size() > 0){
					for(int i=0;i < list.size();i++){
						ExpertPO po = (ExpertPO)list.get(i);
						//更新classIds
						String classIds = po.getZhidaoClassIds();
						String newClassIds = "";
						// split(",") drops trailing empty entries. Every entry equal to classId is
						// skipped and the rest rejoined, so "3,5,7" without 5 gives "3,7". The
						// loop's trailing comma is trimmed, and removing the only entry leaves an
						// empty string.
						String[] classIdArr = classIds.split(",");
						for(int m= 0;m < classIdArr.length;m++){
							if(!classIdArr[m].equals(classId)){
								newClassIds += classIdArr[m] + ",";
							}
						}
						if(newClassIds.endsWith(",")){
							newClassIds = newClassIds.substring(0,newClassIds.length()-1);
						}
						po.setZhidaoClassIds(newClassIds);
						
						//更新classNames
						String classNames = po.getZhidaoClassNames();
						String newClassNames = "";
						// Names are matched by value, so every entry equal to className is removed
						// wherever it sits in the list.
						String[] classNameArr = classNames.split(",");
						for(int m= 0;m < classNameArr.length;m++){
							if(!classNameArr[m].equals(className)){
								newClassNames += classNameArr[m] + ",";
							}
						}
						if(newClassNames.endsWith(",")){
							newClassNames = newClassNames.substring(0,newClassNames.length()-1);
						}
						po.setZhidaoClassNames(newClassNames);
						session.update(po);
					}
				}
				// The flush runs and the result becomes true even when no expert matched.
				session.flush();
				result = true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				session.close();
				session = null;
				transaction = null;
			}
			return result;
		}
		
		/**
		 * 修改分类名称后同步专家库中的分类名称
		 * @param classId 分类ID
		 * @param className 分类名称
		 * @param newClassName 新的分类名称
		 * @return
		 * @throws HibernateException
		 */
		public boolean updateClassName(String classId,String className,String newClassName) throws HibernateException {
			boolean result = false;
			try {
				begin();
				String hql = "select po from com.cytenia.ezoffice.knowledge.po.ExpertPO po where po.domainId = '0' and po.isDelete = '0' ";
				if(classId != null && !"".equals(classId)){
					hql += "and EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR(',', po.zhidaoClassIds), ',') like :classId ";
				}
				// Filter and parameter are added together, so with no classId the names of every
				// active expert are rewritten.
				Query query = session.createQuery(hql);
				if(classId != null && !"".equals(classId)){
					query.setParameter("classId", "%,"+classId+",%");
				}
				List list = query.list();
				
				if(list != null && list.size() > 0){
					for(int i=0;i < list.size();i++){
						ExpertPO po = (ExpertPO)list.get(i);
						//更新classNames
						String classNames = po.getZhidaoClassNames();
						// Only whole comma-separated entries equal to className are swapped.
						String[] classNameArr = classNames.split(",", -1);
						// The -1 limit keeps empty entries, so the comma count is preserved:
						// renaming a to z turns "a,,b" into "z,,b" and "a,b,a" into "z,b,z".
						String newClassNames = "";
						for(int m= 0;m < classNameArr.length;m++){
							newClassNames += (m > 0 ? "," : "") + (classNameArr[m].equals(className) ? newClassName : classNameArr[m]);
						}
						po.setZhidaoClassNames(newClassNames);
						session.update(po);
					}
				}
				session.flush();
				result = true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				session.close();
				session = null;
				transaction = null;
			}
			return result;
		}
}
