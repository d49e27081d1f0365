/*
 * Serves expert records by delegating to one ExpertEJB instance. Most methods are plain
 * pass-throughs. getExpertOrderByAcceptPoint does real work: it loads a class's experts and keeps
 * those whose key list shares an entry with the requested keys. It then appends each expert's
 * accepted count and acceptance percentage from KnowIndexBD, sorts by that percentage from highest
 * to lowest and cuts the list to the limit.
 */
package com.cytenia.ezoffice.knowledge.bd;

import com.cytenia.ezoffice.knowledge.ejb.ExpertEJB;
import com.cytenia.ezoffice.knowledge.po.ExpertPO;
import com.cytenia.ezoffice.zhidao.bd.KnowIndexBD;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import net.sf.hibernate.HibernateException;

public class ExpertBD {
		
	  	private ExpertEJB expertEJB = new ExpertEJB();
	  	
	  	/**
		 * 保存专家信息
		 * @param po ExpertPO
		 * @throws HibernateException
		 */
		public String save(ExpertPO po) throws HibernateException{
			return expertEJB.save(po);
		}
		
		/**
		 * 根据expertId查找专家信息
		 * @param id
		 * @throws HibernateException
		 */
		public ExpertPO load(String id) throws HibernateException{
			return expertEJB.load(id);
		}
		
		public ExpertPO loadByUserId(String userId, String id) throws HibernateException{
			return expertEJB.loadByUserId(userId, id);
		}
		
		/**
		 * 修改专家信息
		 * @param po ExpertPO
		 * @throws HibernateException
		 */
		public String update(ExpertPO po) throws HibernateException{
			return expertEJB.update(po);
		}
		
		/**
		 * 删除专家信息
		 * @param ids 如:"1,2,3,4"
		 * @throws HibernateException
		 */
		public String delete(String ids) throws HibernateException{
			return expertEJB.delete(ids);
		}
		
		/**
		 * 统计专家总数
		 * @throws HibernateException
		 */
		public String getExpertCount() throws HibernateException{
			return expertEJB.getExpertCount();
		}
		
		/**
		 * 获取按采纳率排序的专家列表
		 * @param limit 显示长度
		 * @param key 分类属性
		 * @param classId 分类id
		 * @return
		 * @throws HibernateException
		 */
		public List getExpertOrderByAcceptPoint(int limit,String key,String classId) throws HibernateException{
			List list = expertEJB.getExpert(classId);
			List resultList = new ArrayList();
			int length = 0;
			// A null list from getExpert, as returned when its query fails, is treated as empty
			// and gives an empty result.
			int size = list == null ? 0 : list.size();
			if(list != null && size > 0){
				List newList = new ArrayList();
				// key must not be null. An expert is kept when any '|' token of key equals a whole
				// '|' entry of its expertKey (column 5). Bracketing both sides with '|' stops
				// partial matches: key "ab" misses "abc|d", while key "x|d" matches it.
				String[] keyArray = key.split("\\|");
				for(int i= 0;i < size; i++){
					boolean flag = false;
					Object[] obj = (Object[])list.get(i);
					String expertKey = obj[5].toString();
					for(int j=0;j < keyArray.length;j++){
						if(("|"+expertKey+"|").indexOf("|"+keyArray[j]+"|") > -1){
							flag = true;
							break;
						}
					}
					if(flag){
						newList.add(obj);
					}
				}
				
				KnowIndexBD knowIndexBD = new KnowIndexBD();
				length = newList.size();
				for(int i= 0;i < length; i++){
					Object[] obj =(Object[])newList.get(i);
					Object[] expert = new Object[11];
					
					// Counts are looked up by the expert's user id (column 2); count_aa is taken
					// as accepted answers and count_hd as answers given.
					Map map = knowIndexBD.getMyCount(obj[2].toString());
					String acceptCount = map.get("count_aa").toString();
					String answerCount = map.get("count_hd").toString();
					String acceptPoint = "";
					// A zero count gives rate "0" and avoids division by zero. Otherwise the rate
					// is a percentage with up to two decimals: 1 of 3 gives "33.33", and 3 of 4
					// gives "75". A rate under one, such as 1 of 200, prints as ".5", which
					// Double.valueOf still parses.
					if(answerCount.equals("0") || acceptCount.equals("0")){
						acceptPoint = "0";
					}else{
						double point = Double.valueOf(acceptCount)/Double.valueOf(answerCount);
						DecimalFormat df = new DecimalFormat(".##");
						acceptPoint = df.format(point * 100);
					}
					
					// Slots 0 to 8 copy the query row; slot 9 gets the accepted count and slot 10
					// the rate read by the comparator.
					for (int j = 0; j < 11; j++) {
						if(j==9){
							expert[j] = acceptCount;
						}else if(j==10){
							expert[j] = acceptPoint;
						}else{
							expert[j] = obj[j];
						}
					}
					resultList.add(expert);
				}
				// Descending by slot 10. Equal rates compare as 0, and Collections.sort is stable,
				// so ties keep their query order.
				Collections.sort(resultList, new Comparator(){

					@Override
					public int compare(Object obj1, Object obj2) {
						Object[] o1 = (Object[])obj1;
						Object[] o2 = (Object[])obj2;
						Double acceptPoint1 = Double.valueOf(o1[10].toString());
						Double acceptPoint2 = Double.valueOf(o2[10].toString());
						
						int flag = 0;
						if(acceptPoint2 > acceptPoint1){
							flag = 1;
						}else if(acceptPoint2 < acceptPoint1){
							flag = -1;
						}else{
							flag = 0;
						}
						return flag;
					}
					 
				 });//排序
			}
			// length equals resultList's size; above limit, a subList view of the first limit rows
			// is returned.
			return length > limit ? resultList.subList(0, limit) : resultList;
		}
		
		/**
		 * 根据userId获取专家信息
		 * @param userId 用户ID
		 * @return 专家信息列表
		 * @throws HibernateException
		 */
		public List getExpertByUserId(String userId) throws HibernateException {
			return expertEJB.getExpertByUserId(userId);
		}

		/**
		 * 删除指定分类后，从专家的分类中移除该分类
		 * @param classId 分类ID
		 * @param className 分类名称
		 * @return
		 * @throws HibernateException
		 */
		public boolean updateExpertByClassId(String classId,String className) throws HibernateException{
			return expertEJB.updateExpertByClassId(classId,className);
		}
		
		/**
		 * 修改分类名称后同步专家库中的分类名称
		 * @param classId 分类ID
		 * @param className 分类名称
		 * @param newClassName 新的分类名称
		 * @return
		 * @throws HibernateException
		 */
		public boolean updateClassName(String classId,String className,String newClassName) throws HibernateException{
			return expertEJB.updateClassName(classId,className,newClassName);
		}
}
