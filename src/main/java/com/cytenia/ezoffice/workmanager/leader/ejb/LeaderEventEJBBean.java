/*
 * Session bean methods that store, load and query leader schedule events, leader sets that link
 * one operator to a group of leaders, and per-user tags, using Hibernate queries and plain JDBC on
 * the session's connection. Every public method follows the same order: call begin() from the base
 * class to fill the inherited session field, do the work, then in finally close that session and,
 * in most methods, null the session and transaction fields. Because that shared state is reset on
 * every call, one method must not call another while its session is open. Leader ids are stored as
 * $id$ tokens placed end to end, and several methods turn that form into comma lists for IN
 * clauses. The createQueryByDateSql_* helpers build HQL fragments that publishWeek and
 * isHasUnPublishWeek append, with named parameters the caller must bind.
 */
package com.cytenia.ezoffice.workmanager.leader.ejb;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.db.Dbutil;
import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.component.util.StringUtils;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.workmanager.leader.po.LeaderEventPO;
import com.cytenia.ezoffice.workmanager.leader.po.LeaderEventSetPO;
import com.cytenia.ezoffice.workmanager.leader.po.TagPO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;

import org.apache.log4j.Logger;

/**
 * Extends HibernateBase for the inherited session and transaction fields and for begin(). The
 * SessionBean lifecycle callbacks below are empty, so no per-instance resources are built or
 * released by the container.
 */
public class LeaderEventEJBBean extends HibernateBase implements
		SessionBean{

	private static Logger logger = Logger.getLogger(LeaderEventEJBBean.class.getName());

	private static final long serialVersionUID = -4540759829497354884L;
	
	public void ejbCreate() throws CreateException{
	
	}
	
	public void ejbRemove(){
		
	}
	
	public void ejbActivate(){
		
	}
	
	public void ejbPassivate(){
		
	}
	
	SessionContext sessionContext;
	
	public void setSessionContext(SessionContext sessionContext){
		this.sessionContext = sessionContext;
	}

	
	 /**
	  * Returns whatever session.load gave back, and the session is already closed by the time the
	  * caller receives it. Any exception is printed and leads to a null result.
	  */
	 public LeaderEventSetPO loadLeaderSet(Long id) throws HibernateException{
		LeaderEventSetPO po = null;	
		try{
			begin();
			po = (LeaderEventSetPO)session.load(LeaderEventSetPO.class,id);
		}catch (Exception e) {
			e.printStackTrace();
		}
		finally{
			session.close();
			session=null;
			transaction=null;
		}
		return po;
	}
	 
	 /**
	  * Unlike its sibling methods, this one rethrows HibernateException after logging it, so the
	  * caller gets either true or an exception and never false.
	  */
	 public boolean saveLeaderSet(LeaderEventSetPO po) throws HibernateException{
		 boolean result = false;
		 try {
			begin();
			session.save(po);
			
			// The flush pushes the insert to the database before finally closes the session.
			session.flush();
			result = true;
		} catch (HibernateException ex) {
			System.out.println("saveLeaderSet Exception: " + ex.getMessage());
			ex.printStackTrace();
			throw ex;
		}finally{
			session.close();
			transaction = null;
			session = null;			
		}
		 
		 return result;
	}
	 
	 /**
	  * Loads the stored set by po.getSetId() and copies only the leader ids, leader names,
	  * operator and create time onto it. Other stored fields, such as the domain, keep their
	  * values. Any failure, including a null set id, is printed and returns false.
	  */
	 public boolean updateLeaderSet(LeaderEventSetPO po) throws HibernateException{
		 boolean result = false;
		 try{
			begin();
			LeaderEventSetPO bean = (LeaderEventSetPO)session.load(LeaderEventSetPO.class, po.getSetId());
			bean.setLearderId(po.getLearderId());
			bean.setLearderName(po.getLearderName());
			bean.setOperateId(po.getOperateId());
			bean.setOperateName(po.getOperateName());
			bean.setCreateTime(po.getCreateTime());
			session.update(bean);
			session.flush();
			result = true;
		 }catch (Exception e) {
			e.printStackTrace();
		}finally{
			session.close();
			session=null;
			transaction=null;
		}
		 return result;
	}
	 
	 /**
	  * Loads the entity and then deletes it so Hibernate removes the mapped row. Any failure is
	  * printed and returns false.
	  */
	 public boolean deleteLeaderSet(Long id) throws HibernateException{
		 boolean result = false;
		 try{
			begin();
			LeaderEventSetPO po = (LeaderEventSetPO)session.load(LeaderEventSetPO.class, id);
			session.delete(po);
			session.flush();
			result = true;
		 }catch (Exception e) {
			e.printStackTrace();
		}finally{
			session.close();
			session = null;
			transaction = null;
		}
		 return result;
	}
	 
	 /**
	  * Saves the event with isRemind forced to "0", so it counts as not yet reminded when
	  * getScheduleRemindJob is asked for "0". It then records the event's tag for its creator when
	  * that user has no tag with the same trimmed text. Returns the generated id, or null on any
	  * failure.
	  */
	 public Long saveLeaderEvent(LeaderEventPO event) throws HibernateException{
		 Long result = null;
		 try{
			begin();
			event.setIsRemind("0");
			result = (Long)session.save(event);
			
			
			TagPO po = new TagPO();
			String tagCotent = event.getLeaderTag();
			if(StringUtils.isNotEmpty(tagCotent)){
			  // The lookup matches on trimmed text, but the new TagPO stores the untrimmed
			  // leaderTag. For example, " plan " is looked up as "plan" but saved with its spaces.
			  Query query = session.createQuery("select po.tagId from com.cytenia.ezoffice.workmanager.leader.po.TagPO po where po.tagContent =? and po.userId="+event.getCreateEmp());
			  query.setString(0, tagCotent.trim());
			  List list = query.list();
			  if(list.size() ==0){
				// A null or non-numeric create org id throws here, and the catch turns that into a
				// null result.
				po.setCreateOrg(Long.valueOf(event.getCreateOrgId()));
				po.setCreateTime(event.getCreateTime());
				po.setDomainId(event.getDomainId());
				po.setTagContent(event.getLeaderTag());
				po.setUserId(event.getCreateEmp());
				po.setUserName(event.getCreateEmpName());
				session.save(po);
				
			  }
			}
			// A single flush writes both the event and any new tag before the session closes.
			session.flush();
		 }catch (Exception e) {
			e.printStackTrace();
			result = null;
		}finally{
			session.close();
			session = null;
			transaction = null;
		}
		return result;
	}
	 
	 /**
	  * Reads the first leader set for this operator in the domain and splits its stored id string
	  * into [id, name] pairs, pairing the i-th id with the i-th comma-separated name. For example,
	  * ids "$3$$7$" and names "A,B" give [["3","A"],["7","B"]] and a leaderIds value of "3,7".
	  * Without a set, all values are empty.
	  */
	 public Map getUserOperateLeaderList_old(Long domainId,Long userId) throws Exception{
		 Map map = new HashMap();
		 begin();
		 try{
			 Query query = session.createQuery("select po from com.cytenia.ezoffice.workmanager.leader.po.LeaderEventSetPO po where po.operateId = "+userId +" and po.domainId="+domainId);
			 List list = query.list();
			 LeaderEventSetPO po = null;
			 String leaderIds = "";
			 String leaderNames = "";
			 if(list != null && list.size() > 0){
				 po = (LeaderEventSetPO)list.get(0);
				 leaderIds = po.getLearderId();
				 leaderNames = po.getLearderName();
			 }
			 List reslist = new ArrayList();
			 String newvUserIds="";
			 if(!"".equals(leaderIds)){
				 // substring(1, length-1) drops the outer $ marks, and replace turns each inner
				 // "$$" into a comma, so "$3$$7$" becomes "3,7".
				 newvUserIds= leaderIds.substring(1,leaderIds.length()-1).replace("$$", ",");
				 String[] strId=newvUserIds.split(",");
				 String[] strName = leaderNames.split(",");
		     	 for (int i = 0; i < strId.length; i++) {		      		
		     		Object obj[]=new Object[2];
		     		obj[0]=strId[i];
		     		// The stored name string must have at least as many comma-separated entries as
		     		// there are ids, or this index throws.
		     		obj[1]=strName[i];
		     		reslist.add(obj);
		     	 }		 
			 }
			 map.put("leaderList", reslist);
			 map.put("leaderIds", newvUserIds);
			 map.put("leaderNames", leaderNames);
		 }catch(Exception e){
			 throw e;
		 }
		 finally{
			 session.close();
			 session = null;
			 transaction = null;
		 }
		 return map;
	 }
	 
	 
	 /**
	  * Same set lookup as the _old variant, but names come from the user table instead of the
	  * stored name string. The set's ids become an IN filter on UserPO within the domain, and rows
	  * are ordered by duty level, order code and then name. Each list entry is [empId, empName,
	  * empLivingPhoto], and leaderIds and leaderNames follow the same order. When the operator has
	  * no set, all three keys hold empty values.
	  */
	 public Map getUserOperateLeaderList(Long domainId,Long userId) throws Exception{
		 Map map = new HashMap();
		 begin();
		 try{
			 Query query = session.createQuery("select po from com.cytenia.ezoffice.workmanager.leader.po.LeaderEventSetPO po where po.operateId = "+userId +" and po.domainId="+domainId);
			 List list = query.list();
			 LeaderEventSetPO po = null;
			 String leaderIds = "";
			 List reslist = new ArrayList();
			 if(list != null && list.size() > 0){
				 po = (LeaderEventSetPO)list.get(0);
				 leaderIds = po.getLearderId();
				 
				 String newvUserIds="";
				 if(!"".equals(leaderIds)){
					 newvUserIds= leaderIds.substring(1,leaderIds.length()-1).replace("$$", ",");
				 }
				 logger.debug("newvUserIds:" + newvUserIds);
				 StringBuffer buffer = new StringBuffer();
					buffer.append("select user.empId,user.empName,user.empLivingPhoto from com.cytenia.org.vo.usermanager.UserPO user where user.domainId="+ domainId );
					// If the set holds no ids, the IN filter is left off and every user in the
					// domain is returned.
					if (StringUtils.isNotEmpty(newvUserIds)) {
						buffer.append(" and user.empId in(").append(newvUserIds) .append(") ");
					}
					buffer.append(" order by user.empDutyLevel asc,user.userOrderCode asc,user.empName asc");
					logger.error("*************** getLeaderBySys :" + buffer.toString());
					
				 query = session.createQuery(buffer.toString());
			     List list2 = query.list();
			     String userIds ="";
				 String userNames = "";
				if (list2 != null && list2.size() > 0) {
					for (int i = 0; i < list2.size(); i++) {
						Object[] obj=(Object [])list2.get(i);
						// Ids and names are built with a trailing comma, which the two checks
						// below remove only when something was added.
						userIds = userIds + obj[0] + ",";
						userNames = userNames + obj[1] + ",";
						reslist.add(obj);	
					}
				}
			     if(!"".equals(userIds)){
						userIds=userIds.substring(0,userIds.length()-1);
			     }
			     if(!"".equals(userNames)){
						userNames=userNames.substring(0,userNames.length()-1);
			     }
			     logger.debug("userIds:" + userIds);
			     logger.debug("userNames:" + userNames);
			     logger.debug("reslist:" + reslist.size());
			     
				 map.put("leaderIds", userIds);
				 map.put("leaderNames", userNames);
				 map.put("leaderList", reslist);
			 }
			 else{
				 map.put("leaderIds", "");
				 map.put("leaderNames", "");
				 map.put("leaderList", reslist);
			 }
			 
		 }catch(Exception e){
			 throw e;
		 }
		 finally{
			 session.close();
			 session = null;
			 transaction = null;
		 }
		 return map;
	 }
	 
	 
	 /**
	  * Finds leaders through whir$leaders rows whose secretary field holds the $userId$ token. It
	  * keeps those leader ids that exist in ORG_EMPLOYEE, then loads them through UserPO ordered
	  * by duty level, order code and name. It also builds sqliReturn, an SQL condition that is
	  * true when the column expression sqli contains any of those leader ids. The result map
	  * carries leaderIds, leaderNames, leaderList and sqliReturn.
	  */
	 public Map getUserOperateLeaderList_getFromCust2(Long domainId,Long userId,String sqli) throws Exception{
		 begin();
		 Map map = new HashMap();
		 Connection conn = null;
			try {
				conn = session.connection();
				Statement stmt = conn.createStatement();
				// The $ marks around the id make the LIKE match a whole token: user 1 matches
				// "$1$" but not "$12$".
				StringBuffer buffer1 = new StringBuffer(" select WHIR$LEADERS_LEADERNAME from whir$leaders where WHIR$LEADERS_SECRETARY like '%$"+ userId +"$%' ");

				ResultSet rs = stmt.executeQuery(buffer1.toString());
				List list = new ArrayList();
				String leaderId_all="";
				while (rs.next()) {
					String leader_all = rs.getString("WHIR$LEADERS_LEADERNAME");
					// The field is split on ';', and the part after the first ';' holds the $id$
					// tokens. Rows without that part add nothing. Parts from all matching rows are
					// joined end to end, so "$1$" and "$5$" become "$1$$5$".
					String[] strs = leader_all.split(";");
					if(strs.length>1){
			     			leaderId_all = leaderId_all+strs[1];
					}
				}
				
				String newUserIds = "";
				// With no leader ids, the method returns early with the always-false condition "
				// 1<>1", so a query that uses it matches nothing.
				if ("".equals(leaderId_all)) {
					map.put("leaderIds", "");
					map.put("leaderNames", "");
					map.put("leaderList", list);
					String sqliReturn = " 1<>1";
					map.put("sqliReturn", sqliReturn);
					return map;
				}
				newUserIds= leaderId_all.substring(1,leaderId_all.length()-1).replace("$$", ",");
				logger.debug("--------newUserIds: "+newUserIds);
				String newUserIds_noRepeat = "";
				if (!"".equals(newUserIds)) {
					String hql = "select EMP_ID,EMPNAME from ORG_EMPLOYEE where ";
					String [] lidsArr = newUserIds.split(",");
					
					int len = lidsArr.length;
					// Lists of fewer than 1000 ids go into one IN clause, and longer lists are
					// spread over several IN clauses joined with OR.
					if (len < 1000) {
						hql += " EMP_ID in(" + newUserIds + ") ";
						
					}else {
						// split long id lists over several IN clauses
						String sql = "  (EMP_ID in(-1";
						// A new IN group starts whenever i % 998 == 1, except at i == 1. Because
						// -1 comes first, the first group holds -1 plus ids 0 to 998 (1000
						// values). The index i = 999 opens the second group with ids 999 to 1996,
						// i = 1997 opens the third, and so on, 998 ids per group.
						for (int i = 0; i < lidsArr.length; i++) {
							if (i % 998 == 1) {
								if (i == 1) {
									sql += "," + lidsArr[i];
								}else {
									sql += ") or EMP_ID in(" + lidsArr[i];
								}
							} else {
								sql += "," + lidsArr[i];
							}
						}
						sql += ")) ";
						
						hql += sql;
					}
					logger.debug("--------hql: "+hql);
					
					// Ids are collected from ORG_EMPLOYEE rows rather than from the token list. An
					// id repeated across several leader rows is therefore added once per employee
					// row returned, not once per repetition.
					rs = stmt.executeQuery(hql.toString());
					while (rs.next()) {
						Object[] obj = new Object[2];
						obj[0] = rs.getString("EMP_ID");
						newUserIds_noRepeat += obj[0] + ",";
					}
				}
				logger.debug("--------list: "+list.size());
				// Removes the trailing comma left by the loop above.
				if(!"".equals(newUserIds_noRepeat)){
					if (newUserIds_noRepeat.length() > 1) {
						newUserIds_noRepeat=newUserIds_noRepeat.substring(0,newUserIds_noRepeat.length()-1);
					}
				}
				
				 StringBuffer buffer = new StringBuffer();
					buffer.append("select user.empId,user.empName from com.cytenia.org.vo.usermanager.UserPO user where user.domainId="+ domainId );
					// If none of the ids were found in ORG_EMPLOYEE, this filter is skipped and
					// the UserPO query returns every user in the domain.
					if (StringUtils.isNotEmpty(newUserIds_noRepeat)) {
						buffer.append(" and user.empId in(").append(newUserIds_noRepeat) .append(") ");
					}
					buffer.append(" order by user.empDutyLevel asc,user.userOrderCode asc,user.empName asc");
					logger.error("*************** getLeaderBySys :" + buffer.toString());
					
				 Query query = session.createQuery(buffer.toString());
			     List list2 = query.list();
			     String userIds ="";
				 String userNames = "";
				 // The condition starts from the always-false " 1<>1", so each leader only adds OR
				 // alternatives.
				 String sqliReturn = " 1<>1";
				 String dbType = SystemCommon.getDatabaseType();
				if (list2 != null && list2.size() > 0) {
					for (int i = 0; i < list2.size(); i++) {
						Object[] obj=(Object [])list2.get(i);
						userIds = userIds + obj[0] + ",";
						userNames = userNames + obj[1] + ",";
						list.add(obj);	
						
						// For each leader, this adds an OR term that wraps sqli in commas and
						// looks for ",id,", so id 5 matches "3,5,9" but not "15". MySQL uses
						// concat, Oracle uses ||, and any type containing "sqlserver" uses + with
						// convert to varchar; other database types add nothing. On MySQL with
						// column c and leaders 3 and 5, the result is " 1<>1 or concat(',',c,',')
						// like '%,3,%' or concat(',',c,',') like '%,5,%'".
						if (!"".equals(sqli)) {

							if ("oracle".equals(dbType) || "mysql".equals(dbType)) {
								sqliReturn += "mysql".equals(dbType) ? " or concat(','," + sqli + ",',') like '%," + obj[0] + ",%' " : " or ','||" + sqli +"||',' like '%," + obj[0] + ",%' ";

							}else if (dbType.indexOf("sqlserver") != -1) {


								sqliReturn += " or ','+convert(varchar," + sqli +")+',' like '%," + obj[0] + ",%' ";
							}
						}
					}
				}
			     if(!"".equals(userIds)){
						userIds=userIds.substring(0,userIds.length()-1);
			     }
			     if(!"".equals(userNames)){
						userNames=userNames.substring(0,userNames.length()-1);
			     }
			     // The parentheses are added only when sqli was given, so the OR chain stays one
			     // term when it is combined with other conditions. An empty sqli leaves the bare "
			     // 1<>1".
			     if(!"".equals(sqli)){
						sqliReturn=  "("+sqliReturn+")";

			     }
			     logger.debug("userIds:" + userIds);
			     logger.debug("userNames:" + userNames);
			     logger.debug("reslist:" + list.size());
			     
				 map.put("leaderIds", userIds);
				 map.put("leaderNames", userNames);
				 map.put("leaderList", list);
				 map.put("sqliReturn", sqliReturn);
				 

			
			stmt.close();
			rs.close();
			}catch (Exception e) {
				e.printStackTrace();
				throw e;
			}
			finally{
				conn.close();
				session.close();
				session = null;
				transaction = null;
			}
		 return map;
	 }
	 
	 
	 
	 /**
	  * Single-row counterpart of _getFromCust2: only the first whir$leaders row whose secretary
	  * field holds $userId$ is used, with no ORG_EMPLOYEE check and no sqli condition. The result
	  * keys match getUserOperateLeaderList, with [empId, empName] entries.
	  */
	 public Map getUserOperateLeaderList_getFromCust(Long domainId,Long userId) throws Exception{
		 Map map = new HashMap();
		 begin();
		 Connection conn = null;
			try {
				conn = session.connection();
				Statement stmt = conn.createStatement();
				StringBuffer buffer1 = new StringBuffer("select WHIR$LEADERS_LEADERNAME from whir$leaders where WHIR$LEADERS_SECRETARY like '%$"+ userId +"$%' ");

				ResultSet rs = stmt.executeQuery(buffer1.toString());
				LeaderEventSetPO po = null;
				String leaderIds = "";
				List reslist = new ArrayList();
				if(rs.next()) {
					String leader_all = rs.getString("WHIR$LEADERS_LEADERNAME");
					String[] strs = leader_all.split(";");
					if(strs.length>1){
						// Only the part after the first ';' of that row supplies the $id$ tokens;
						// a row without it leaves leaderIds empty.
						leaderIds = strs[1];
						}
					
					String newvUserIds="";
					 if(!"".equals(leaderIds)){
						 newvUserIds= leaderIds.substring(1,leaderIds.length()-1).replace("$$", ",");
					 }
					 logger.debug("newvUserIds:" + newvUserIds);
					 StringBuffer buffer = new StringBuffer();
						buffer.append("select user.empId,user.empName from com.cytenia.org.vo.usermanager.UserPO user where user.domainId="+ domainId );
						// An empty id list skips the IN filter, so every user in the domain is
						// returned.
						if (StringUtils.isNotEmpty(newvUserIds)) {
							buffer.append(" and user.empId in(").append(newvUserIds) .append(") ");
						}
						buffer.append(" order by user.empDutyLevel asc,user.userOrderCode asc,user.empName asc");
						logger.error("*************** getLeaderBySys :" + buffer.toString());
						
					 Query query = session.createQuery(buffer.toString());
				     List list2 = query.list();
				     String userIds ="";
					 String userNames = "";
					if (list2 != null && list2.size() > 0) {
						for (int i = 0; i < list2.size(); i++) {
							Object[] obj=(Object [])list2.get(i);
							userIds = userIds + obj[0] + ",";
							userNames = userNames + obj[1] + ",";
							reslist.add(obj);	
						}
					}
				     if(!"".equals(userIds)){
							userIds=userIds.substring(0,userIds.length()-1);
				     }
				     if(!"".equals(userNames)){
							userNames=userNames.substring(0,userNames.length()-1);
				     }
				     logger.debug("userIds:" + userIds);
				     logger.debug("userNames:" + userNames);
				     logger.debug("reslist:" + reslist.size());
				     
					 map.put("leaderIds", userIds);
					 map.put("leaderNames", userNames);
					 map.put("leaderList", reslist);
					
				}
				else{
					// When no whir$leaders row names this user as secretary, empty values are
					// returned.
					map.put("leaderIds", "");
					map.put("leaderNames", "");
					map.put("leaderList", reslist);
				}
				stmt.close();
				 rs.close();
			}catch (Exception e) {
				throw e;
			}
			finally{
				conn.close();
				session.close();
				session = null;
				transaction = null;
			}
		 return map;
	 }
	 
	 /**
	  * Deletes OA_Leader rows by CID, running one SQL delete per comma-separated id, each trimmed
	  * and parsed with Long.valueOf, so "4, 9" deletes 4 and then 9. A token that does not parse
	  * stops the loop: deletes already executed stay executed, and the method returns false.
	  */
	 public boolean deleteLeaderEvent(String ids) throws Exception{
		 boolean res = false;
		begin();
		
		Connection conn = null;
		try {
				conn = session.connection();
				Statement stat = conn.createStatement();
				String[] idss = ids.split(",");
				for (int i = 0; i < idss.length; i++) {
					stat.executeUpdate("delete from OA_Leader where CID = "+ Long.valueOf(idss[i].trim()) );
					
				}
				stat.close();
				res = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			conn.close();
			session.close();
			transaction = null;
		}
		return res;	
	 }
	 
	 /**
	  * Returns whatever session.load gave back after the session has been closed. Any exception is
	  * printed and leads to null.
	  */
	 public LeaderEventPO loadLeaderEvent(Long id) throws HibernateException{
		 LeaderEventPO po = null;
		 try{
			begin();
			po = (LeaderEventPO)session.load(LeaderEventPO.class, id);
		 }catch (Exception e) {
			e.printStackTrace();
		}
		finally{
			session.close();
			session = null;
			transaction = null;
		}
		 return po;
	}
	 
	 /**
	  * Copies the editable fields from event onto the stored row loaded by its cId and resets
	  * isRemind to "0", so the row again counts as not reminded. It also stores a new tag when the
	  * tag text changed. Returns true once the row is updated, but any later failure, including in
	  * the tag step or the flush, resets the result to false.
	  */
	 public boolean updateLeaderEvent(LeaderEventPO event) throws HibernateException{
		 boolean result = false;
		try {
				begin();
				if (!"".equals(""+event.getcId())) {
					LeaderEventPO oldEvent =  (LeaderEventPO)session.load(LeaderEventPO.class, event.getcId());
					// The old tag is captured, trimmed, before the copy below overwrites it, so
					// the change test further down compares against the previous value.
					String oldTag = oldEvent.getLeaderTag()==null? "" : oldEvent.getLeaderTag().trim();
					oldEvent.setDayType(event.getDayType());
					oldEvent.setFullDayEvent(event.getFullDayEvent());
					oldEvent.setLeaderAttribute(event.getLeaderAttribute());
					oldEvent.setLeaderBegin(event.getLeaderBegin());
					oldEvent.setLeaderBeginDate(event.getLeaderBeginDate());
					oldEvent.setLeaderBeginTime(event.getLeaderBeginTime());
					oldEvent.setLeaderEnd(event.getLeaderEnd());
					oldEvent.setLeaderEndDate(event.getLeaderEndDate());
					oldEvent.setLeaderEndTime(event.getLeaderEndTime());
					oldEvent.setLeaderLastTime(event.getLeaderLastTime());
					oldEvent.setLeaderId(event.getLeaderId());
					oldEvent.setLeaderName(event.getLeaderName());
					oldEvent.setLeaderTag(event.getLeaderTag());
					oldEvent.setRealFileName(event.getRealFileName());
					oldEvent.setSaveFileName(event.getSaveFileName());
					oldEvent.setIsLeaderRemind(event.getIsLeaderRemind());
					oldEvent.setRemindType(event.getRemindType());
					oldEvent.setLeaderRemindTime(event.getLeaderRemindTime());
					oldEvent.setWorkCotent(event.getWorkCotent());
					oldEvent.setEmpDutyLevel(event.getEmpDutyLevel());
					oldEvent.setIsAllLeader(event.getIsAllLeader());
					oldEvent.setUserOrderCode(event.getUserOrderCode());
					oldEvent.setEchoMode(event.getEchoMode());
					oldEvent.setEchoEndTime(event.getEchoEndTime());
					oldEvent.setEchoBeginTime(event.getEchoBeginTime());
					oldEvent.setLeadEventzt(event.getLeadEventzt());
					// A null meet mode is stored as 0. The on-time mode and content are copied
					// only when meetMode is 1; for other modes the stored recurrence values remain
					// as they were.
					int meetMode = event.getMeetMode()==null ? 0 : event.getMeetMode() ;
					oldEvent.setMeetMode(meetMode);
					if(meetMode==1){
						oldEvent.setOnTimeMode(event.getOnTimeMode());
						oldEvent.setOnTimeContent(event.getOnTimeContent());
					}
					oldEvent.setIsRemind("0");
					session.saveOrUpdate(oldEvent);
					
					
					result = true;
					TagPO po = new TagPO();
					String newTag = event.getLeaderTag()==null? "" : event.getLeaderTag().trim();
					// The tag lookup runs only when the new tag is non-empty and differs from the
					// old one after trimming. For example, old "Plan" and new " Plan " compare
					// equal, so nothing is added.
					if(StringUtils.isNotEmpty(event.getLeaderTag()) && !oldTag.equals(newTag) ){
						Query query = session.createQuery("select po.tagId from com.cytenia.ezoffice.workmanager.leader.po.TagPO po where po.tagContent =? and po.userId="+event.getCreateEmp());
						query.setString(0, newTag);
						List list = query.list();
						if(list.size() ==0){
							po.setCreateOrg(Long.valueOf(event.getCreateOrgId()));
							po.setCreateTime(event.getCreateTime());
							po.setDomainId(event.getDomainId());
							po.setTagContent(event.getLeaderTag());
							po.setUserId(event.getCreateEmp());
							po.setUserName(event.getCreateEmpName());
							session.save(po);
							
				          }
					}
				}
			// The flush writes the updated event and any new tag in one step before the session
			// closes.
			session.flush();
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return result;
	}
	 
	 /**
	  * Collects the leader ids of every leader set in the domain, oldest set first, and checks
	  * them against ORG_EMPLOYEE. It returns userList of [EMP_ID, EMPNAME] rows and userIdStrs, a
	  * comma list of the employee ids found. The employee query has no ORDER BY, so the database
	  * decides that order.
	  */
	 public Map getAllLeaderList(Long domainId) throws Exception {
			begin();
			Map map = new HashMap();
			Connection conn = null;
			try {
				conn = session.connection();
				Statement stmt = conn.createStatement();
				StringBuffer buffer1 = new StringBuffer("select LEARDERID from oa_leaderSet where DOMAINID="+domainId+" order by CREATETIME");

				ResultSet rs = stmt.executeQuery(buffer1.toString());
				List list = new ArrayList();
				String leaderId_all="";
				while (rs.next()) {					
					String leaderIds = rs.getString("LEARDERID");
					// The stored strings are joined end to end, so "$1$" and "$5$" become
					// "$1$$5$", which the replace step turns into "1,5".
					leaderId_all += leaderIds;
				}
				// ids are stored as $id$$id$; strip the outer marks and use commas
				String newUserIds = "";
				if(!"".equals(leaderId_all)){
					newUserIds= leaderId_all.substring(1,leaderId_all.length()-1).replace("$$", ",");
				}
				logger.debug("--------newUserIds: "+newUserIds);
				String newUserIds_noRepeat = "";
				if (!"".equals(newUserIds)) {
					String hql = "select EMP_ID,EMPNAME from ORG_EMPLOYEE where ";
					String [] lidsArr = newUserIds.split(",");
					
					int len = lidsArr.length;
					// The same IN splitting as in getUserOperateLeaderList_getFromCust2: one
					// clause under 1000 ids, otherwise OR-joined groups of up to 1000 values.
					if (len < 1000) {
						hql += " EMP_ID in(" + newUserIds + ") ";
						
					}else {
						// split long id lists over several IN clauses
						String sql = "  (EMP_ID in(-1";
						for (int i = 0; i < lidsArr.length; i++) {
							if (i % 998 == 1) {
								if (i == 1) {
									sql += "," + lidsArr[i];
								}else {
									sql += ") or EMP_ID in(" + lidsArr[i];
								}
							} else {
								sql += "," + lidsArr[i];
							}
						}
						sql += ")) ";
						
						hql += sql;
					}
					logger.debug("--------hql: "+hql);
					
					rs = stmt.executeQuery(hql.toString());
					while (rs.next()) {
						Object[] obj = new Object[2];
						obj[0] = rs.getString("EMP_ID");
						obj[1] = rs.getString("EMPNAME");
						// One id is added per employee row returned, so ids repeated across
						// several sets are not repeated in userIdStrs.
						newUserIds_noRepeat += obj[0] + ",";
						list.add(obj);
					}
				}
				logger.debug("--------list: "+list.size());
				
				map.put("userList", list);
				if(!"".equals(newUserIds_noRepeat)){
					if (newUserIds_noRepeat.length() > 1) {
						newUserIds_noRepeat=newUserIds_noRepeat.substring(0,newUserIds_noRepeat.length()-1);
					}
				}
				map.put("userIdStrs", newUserIds_noRepeat);
				
			stmt.close();
			rs.close();
			}catch (Exception e) {
				e.printStackTrace();
				throw e;
			}
			finally{
				conn.close();
				session.close();
				session = null;
				transaction = null;
			}
			return map;
	}
	 
	 /**
	  * Same result shape as getAllLeaderList, but the leader ids come from every whir$leaders row
	  * whose secretary field holds the $userId$ token.
	  */
	 public Map getAllLeaderList_fromCust(Long domainId,Long userId) throws Exception {
		 begin();
			Map map = new HashMap();
			Connection conn = null;
			try {
				conn = session.connection();
				Statement stmt = conn.createStatement();
				StringBuffer buffer1 = new StringBuffer(" select WHIR$LEADERS_LEADERNAME from whir$leaders where WHIR$LEADERS_SECRETARY like '%$"+ userId +"$%' ");
				ResultSet rs = stmt.executeQuery(buffer1.toString());
				List list = new ArrayList();
				String  leaderId_all = "";
				while (rs.next()) {
					String leader_all = rs.getString("WHIR$LEADERS_LEADERNAME");
					// Only the text after the first ';' holds the $id$ tokens; a row without it
					// contributes nothing.
					String[] strs = leader_all.split(";");
					if(strs.length>1){
						leaderId_all += strs[1];
					    }
					
					}
					String newUserIds = "";
					if(!"".equals(leaderId_all)){
						newUserIds= leaderId_all.substring(1,leaderId_all.length()-1).replace("$$", ",");
					}
					logger.debug("--------newUserIds: "+newUserIds);
					String newUserIds_noRepeat = "";
					if (!"".equals(newUserIds)) {
						String hql = "select EMP_ID,EMPNAME from ORG_EMPLOYEE where ";
						String [] lidsArr = newUserIds.split(",");
						
						int len = lidsArr.length;
						// Long id lists are split into OR-joined IN groups exactly as in
						// getAllLeaderList.
						if (len < 1000) {
							hql += " EMP_ID in(" + newUserIds + ") ";
							
						}else {
							String sql = "  (EMP_ID in(-1";
							for (int i = 0; i < lidsArr.length; i++) {
								if (i % 998 == 1) {
									if (i == 1) {
										sql += "," + lidsArr[i];
									}else {
										sql += ") or EMP_ID in(" + lidsArr[i];
									}
								} else {
									sql += "," + lidsArr[i];
								}
							}
							sql += ")) ";
							
							hql += sql;
						}
						logger.debug("--------hql: "+hql);
						
						rs = stmt.executeQuery(hql.toString());
						while (rs.next()) {
							Object[] obj = new Object[2];
							obj[0] = rs.getString("EMP_ID");
							obj[1] = rs.getString("EMPNAME");
							newUserIds_noRepeat += obj[0] + ",";
							list.add(obj);
						}
					}
					logger.debug("--------list: "+list.size());
					
					map.put("userList", list);
					if(!"".equals(newUserIds_noRepeat)){
						if (newUserIds_noRepeat.length() > 1) {
							newUserIds_noRepeat=newUserIds_noRepeat.substring(0,newUserIds_noRepeat.length()-1);
						}
					}
					map.put("userIdStrs", newUserIds_noRepeat);
					
			stmt.close();
			rs.close();
			}catch (Exception e) {
				e.printStackTrace();
				throw e;
			}
			finally{
				conn.close();
				session.close();
				session = null;
				transaction = null;
			}
			return map;
}
	 
	 /**
	  * True when any leader set, in any domain, names this user as its operator. Failures are
	  * printed and return false.
	  */
	 public boolean isOperateLeader(Long userId) throws Exception{
		 boolean result = false;
		 try{
			 begin();
			 List list = session.createQuery("select po.setId from com.cytenia.ezoffice.workmanager.leader.po.LeaderEventSetPO po where po.operateId="+userId).list();
			 if(list != null && list.size() >0){
				 result = true;
			 }
			 session.flush();
		 }catch(Exception e){
			 e.printStackTrace();
		 }
		 finally{
			 session.close();
			 session = null;
			 transaction = null;
		 }
		 return result;
	}
	 
	 /**
	  * The $userId$ token is matched inside the stored learderId string, so user 1 does not match
	  * a set that holds only "$12$". Failures are printed and return false.
	  */
	 public boolean isSetedLeader(Long userId) throws Exception{
		 boolean result = false;
		 try{
			 begin();
			 List list = session.createQuery("select po.setId from com.cytenia.ezoffice.workmanager.leader.po.LeaderEventSetPO po where po.learderId like '%$"+userId+"$%' ").list();
			 if(list.size()>0){
				 result = true;
			 }
			 session.flush();
		 }catch(Exception e){
			 e.printStackTrace();
		 }
		 finally{
			 session.close();
			 session = null;
			 transaction = null;
		 }
		 return result;
	}
	 
	  /**
	   * True when any whir$leaders row's leader field contains the $userId$ token. Unlike
	   * isSetedLeader, errors are rethrown here rather than returned as false.
	   */
	  public boolean isLeaderFromCust(Long userId) throws Exception {
		 		begin();
		 		boolean result = false;
		 		Connection conn = null;
		 		try {
						conn = session.connection();
						Statement stmt = conn.createStatement();
						StringBuffer buffer1 = new StringBuffer("select WHIR$LEADERS_ID from whir$leaders where WHIR$LEADERS_LEADERNAME like '%$"+ userId +"$%' ");
						ResultSet rs = stmt.executeQuery(buffer1.toString());
						if(rs.next()) {
							result = true;
						}
						stmt.close();
						 rs.close();
					}catch (Exception e) {
						e.printStackTrace();
						throw e;
					}
					finally{
						conn.close();
						session.close();
						session = null;
						transaction = null;
					}
				 return result;
		 	}
	 
	  /**
	   * Returns events that have leader reminders enabled (isLeaderRemind '1') and whose isRemind
	   * equals the argument. Saving and updating an event set isRemind to "0", and the two update
	   * methods below set it to "1".
	   */
	  public List getScheduleRemindJob(String isRemind) throws Exception{
	  		List list= null;
	  		begin();
	  		try{
					Query query = session
			.createQuery("select po from com.cytenia.ezoffice.workmanager.leader.po.LeaderEventPO po where po.isRemind = ? and po.isLeaderRemind='1' ");
					query.setString(0, isRemind);
					list = query.list();
	  		}catch(Exception e){
	  			throw e;
	  		}
	  		finally{
	  			session.close();
	  			session = null;
	  			transaction = null;
	  		}
	  		return list;
	  } 
	  
	  /**
	   * Hibernate form of the reminder flag update: loads the event by cId and sets isRemind to
	   * "1". Failures are printed and return false.
	   */
	  public boolean updateScheduleRemindStateJob_old(LeaderEventPO po) throws HibernateException{
			boolean result = false;
			try {
				begin();
				LeaderEventPO bean = (LeaderEventPO)session.load(LeaderEventPO.class, po.getcId());
				bean.setIsRemind("1");
				session.update(bean);
				session.flush();
				result = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			finally{
				session.close();
				session = null;
				transaction = null;
			}
			return result;
	 }
	  

	/**
	 * Marks one event as reminded with a direct SQL update through a DbOpt statement rather than
	 * the Hibernate session. The session opened by begin() is only closed. Failures are printed
	 * and return false.
	 */
	public boolean updateScheduleRemindStateJob(Long cId)throws HibernateException {
		boolean ret = false;
		DbOpt opt = null;
		begin();

		try {
			opt = new DbOpt();
			Statement stat = opt.getStatement();
			String sql = "update oa_leader set ISREMIND='1' where CID = " + cId;
			stat.execute(sql);
			ret = true;
		} catch (Exception ex) {
			ex.printStackTrace();

		} finally {
			// Errors raised while closing DbOpt are ignored, so they never change the returned
			// result.
			try {
				opt.close();
			} catch (SQLException sqle) {
			}

			session.close();
		}
		return ret;
	} 
	  
	 /**
	  * Reports whether assigning operateId would repeat an operator already used by some set. When
	  * editing (setId given) and the operator is unchanged, it returns false without querying.
	  * When the operator changed, or when a new set is created, any existing set with that
	  * operator makes it true. Example: set 5 has operator 12; ("12","5") is false, and ("13","5")
	  * is true if any set already has operator 13.
	  */
	 public boolean isRepeatOperate(String operateId,String setId) throws Exception{
		 boolean result = false;
		 try{
			 begin();
			 LeaderEventSetPO po = null;
			 if(StringUtils.isNotEmpty(setId)){
				 po = (LeaderEventSetPO)session.load(LeaderEventSetPO.class, Long.valueOf(setId));
				 Long opId_old = po.getOperateId();
				 if(!operateId.equals(String.valueOf(opId_old))){
					 List list = session.createQuery("select po.setId from com.cytenia.ezoffice.workmanager.leader.po.LeaderEventSetPO po where po.operateId="+Long.valueOf(operateId)+" ").list();
					 if(list.size() > 0){
						 result = true;
					 }
				 }
				  
			 }else{
				 List list = session.createQuery("select po.setId from com.cytenia.ezoffice.workmanager.leader.po.LeaderEventSetPO po where po.operateId="+Long.valueOf(operateId)+" ").list();
				 if(list.size() > 0){
					 result = true;
				 }
			 }
			 session.flush();
		 }catch(Exception e){
			 e.printStackTrace();
		 }
		 finally{
			 session.close();
			 session = null;
			 transaction = null;
		 }
		 return result;
	}
	 
	 /**
	  * Returns [tagId, tagContent] rows for the user in the domain, including rows with the same
	  * text.
	  */
	 public List getLeaderTagList_old(Long domainId,Long userId) throws Exception{
		 List list = new ArrayList();
		 begin();
		 try{
			 Query query = session.createQuery("select po.tagId,po.tagContent from com.cytenia.ezoffice.workmanager.leader.po.TagPO po where po.userId = "+userId +" and po.domainId="+domainId+" and po.tagContent is not null");
			 list = query.list();
		 }catch(Exception e){
			 throw e;
		 }
		 finally{
			 session.close();
			 session = null;
			 transaction = null;
		 }
		 return list;
	}
	 
    /**
     * Returns each distinct non-null tag text for the user in the domain, in alphabetical order,
     * wrapped as one-element Object arrays.
     */
    public List getLeaderTagList(Long domainId,Long userId) throws Exception{
		 begin();
		 List list = new ArrayList();
		 Connection conn = null;
		 try {
				conn = session.connection();
				Statement stmt = conn.createStatement();
				StringBuffer buffer = new StringBuffer("select distinct TAGCONTENT from oa_leaderTag where DOMAINID="+domainId);
				buffer.append(" and USERID="+userId);
				buffer.append(" and TAGCONTENT is not null");
				buffer.append(" order by TAGCONTENT ");
				ResultSet rs = stmt.executeQuery(buffer.toString());
				while (rs.next()) {
					Object[] obj=new Object[1];
					obj[0] = rs.getString("TAGCONTENT");
					list.add(obj);					
				}
				
				stmt.close();
				 rs.close();
				
			}catch (Exception e) {
				e.printStackTrace();
				throw e;
			}
			finally{
				conn.close();
				session.close();
				session = null;
				transaction = null;
			}
		 return list;
	}
	 
	 
	 
	 /**
	  * Deletes every tag row of this user in the domain whose text equals the trimmed tagContent,
	  * so rows with the same text are removed together. The text is bound as a parameter. A null
	  * tagContent throws and returns false.
	  */
	 public boolean deleteLeaderTag(Long domainId,Long userId,String tagContent) throws Exception{
		 boolean res = false;
		begin();
		
		Connection conn = null;
		try {
				conn = session.connection();
				PreparedStatement stat = conn.prepareStatement("delete from oa_leaderTag where DOMAINID="+domainId+" and USERID="+userId+" and TAGCONTENT =? ");
				stat.setString(1, tagContent.trim());
				stat.executeUpdate();
				stat.close();
				res = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			conn.close();
			session.close();
			transaction = null;
		}
		return res;	
	 }
	 
	 /**
	  * Hibernate version of deleteLeaderTag: session.delete with a query removes every TagPO the
	  * query returns. Errors are rethrown instead of being returned as false.
	  */
	 public boolean delLeaderTag(Long domainId,Long userId,String tagContent) throws Exception{
		 boolean res = false;
		 begin();
		 try{
			 session.delete("from com.cytenia.ezoffice.workmanager.leader.po.TagPO po where po.userId="+userId+" and po.domainId="+domainId+" and po.tagContent=? ", tagContent.trim(), Hibernate.STRING);
			 session.flush();
			 res = true;
		 }catch(Exception e){
			 logger.debug("------------------delLeaderTag---------------------------");
			 e.printStackTrace();
			 logger.debug("---------------------delLeaderTag------------------------");
			 throw e;
		 }
		 finally{
			 session.close();
			 session = null;
			 transaction = null;
		 }
		 return res;
	}
	 
	 /**
	  * Returns the comma-joined names of the requested users who already lead an event in the
	  * window. An event counts only when its begin date and time are at least sDate and sTime and
	  * its end date and time are at most eDate and eTime, so it must lie wholly inside the window.
	  * A non-empty cId excludes that event, such as the one being edited.
	  */
	 public String isHasEvent(String userIds,String userNames,Integer sTime,Integer eTime,Long sDate,Long eDate,String cId) throws Exception{
		 String result = "";
		 begin();
		 try {
			 StringBuffer bf = new StringBuffer();
			 bf.append("select po from com.cytenia.ezoffice.workmanager.leader.po.LeaderEventPO po where 1=1 and ( po.leaderBeginDate >="+sDate+" and po.leaderBeginTime >="+sTime+" )");
			 bf.append(" and ( po.leaderEndDate<="+eDate+" and po.leaderEndTime<="+eTime+" )");
			 if(StringUtils.isNotEmpty(cId)){
				 bf.append(" and ( po.cId != "+Long.valueOf(cId)+") ");
			 }
			Query query = session.createQuery(bf.toString());
			List list = query.list();
			String leaderIds = "";
			if(list != null && list.size() > 0){
				for(int i=0;i<list.size();i++){
					LeaderEventPO po = (LeaderEventPO)list.get(i);
					leaderIds += po.getLeaderId()+",";
				}
			}
			logger.debug("----ejb --leaderIds:"+leaderIds);
			if(!"".equals(leaderIds)){
				String[] strUserIdArray = userIds.split(",");
				String[] strUserNameArray = userNames.split(",");
				for(int j=0;j<strUserIdArray.length;j++){
					String strUserId = strUserIdArray[j];
					String strUserName = strUserNameArray[j];
					// Wrapping both sides in commas forces a whole-id match: "3,15," becomes
					// ",3,15,", which contains ",15," but not ",5,". userNames must list names in
					// the same positions as userIds, or the lookup by index throws.
					if((","+leaderIds).indexOf(","+strUserId+",")!=-1){
						result += strUserName+",";
					}
				}
			}
			if (!"".equals(result)) {
				result = result.substring(0, result.length() - 1);
			}
			logger.debug("----ejb --result:"+result);
		} catch (Exception e) {
			throw e;
		}finally{
			session.close();
			session = null;
			transaction = null;
		}
		return result;
	}
	 	 
	/**
	 * Overlap version of isHasEvent: an event matches if it begins inside [sDate, eDate], ends
	 * inside it, or spans it. For a Monday to Wednesday window, a Sunday to Tuesday event matches
	 * by its end and a Sunday to Friday event by spanning. If either date is null, no date filter
	 * applies and every event except cId is checked. The query runs through Dbutil, not this
	 * bean's session.
	 */
	public String isHasEvent_new(String userIds, String userNames, Date sDate, Date eDate, String cId) throws Exception{
		String result = "";
		begin();
		try {
			StringBuffer sbHql = new StringBuffer();
			Map varMap = new HashMap();
			sbHql.append("select po from com.cytenia.ezoffice.workmanager.leader.po.LeaderEventPO po where 1=1 ");
			
			if (sDate!=null && eDate!=null) {
				sbHql.append(" and ( ");
				sbHql.append("( po.leaderBegin>=:queryBeginDate and po.leaderBegin<=:queryEndDate) ");
				sbHql.append(" or (po.leaderEnd>=:queryBeginDate and po.leaderEnd<=:queryEndDate) ");
				sbHql.append(" or (po.leaderBegin<=:queryBeginDate and po.leaderEnd>=:queryEndDate) ");
				sbHql.append(" ) ");
				varMap.put("queryBeginDate", sDate);
				varMap.put("queryEndDate", eDate);
			}
			
			if (StringUtils.isNotEmpty(cId)) {
				sbHql.append(" and ( po.cId != "+Long.valueOf(cId)+") ");
			}
			logger.debug("------------sbHql:"+sbHql);
			Dbutil dbUtil = new Dbutil();
			List list = dbUtil.getDataListByHQL(sbHql.toString(), varMap);
			String leaderIds = "";
			if (list!=null && list.size()>0) {
				for (int i = 0; i < list.size(); i++) {
					LeaderEventPO po = (LeaderEventPO)list.get(i);
					leaderIds += po.getLeaderId()+",";
				}
			}
			logger.debug("----ejb --leaderIds:"+leaderIds);
			if (!"".equals(leaderIds)) {
				String[] strUserIdArray = userIds.split(",");
				String[] strUserNameArray = userNames.split(",");
				for (int j = 0; j<strUserIdArray.length; j++) {
					String strUserId = strUserIdArray[j];
					String strUserName = strUserNameArray[j];
					if ((","+leaderIds).indexOf(","+strUserId+",")!=-1) {
						// Names are matched by position with userIds, so both lists must have the
						// same order and length.
						result += strUserName + ",";
					}
				}
			}
			if (!"".equals(result)) {
				result = result.substring(0, result.length()-1);
			}
			logger.debug("----ejb --result:"+result);
		} catch (Exception e) {
			throw e;
		}finally{
			session.close();
			session = null;
			transaction = null;
		}
		return result;
	}
	 
	 /**
	  * Marks as published every unpublished event in the domain that falls in the week from cFrom
	  * to cTo. Events are found through Dbutil and then passed to this bean's session.update, and
	  * the flush writes isPublish "1". With either calendar null, no date filter applies and every
	  * unpublished event in the domain is published. Returns "1" on success and rethrows on
	  * failure.
	  */
	 public String publishWeek(Calendar cFrom,Calendar cTo,Long userId, Long domainId) throws Exception{
		 String isSuccess = "";
		 begin();
		 try{
			 StringBuffer sbHql = new StringBuffer();
			 Map varMap = new HashMap();
			 sbHql.append("select po");
			 sbHql.append(" from com.cytenia.ezoffice.workmanager.leader.po.LeaderEventPO po");
			 sbHql.append(" where po.isPublish='0' and po.domainId="+domainId);
			 List list = new ArrayList();
             if (cFrom!=null && cTo!=null) {
     			sbHql.append(createQueryByDateSql_Week(cFrom, cTo));
				// The event bounds are bound as strings of the epoch millisecond value, while the
				// echo bounds are bound as Date objects, matching the four named parameters in the
				// week fragment.
				varMap.put("eventBeginDate", ""+cFrom.getTimeInMillis());
				varMap.put("eventEndDate", ""+cTo.getTimeInMillis());
				varMap.put("echoBeginTime", cFrom.getTime());
				varMap.put("echoEndTime", cTo.getTime());
             }
             sbHql.append(" order by po.createTime asc");
             logger.debug("---------------publishWeek  sbHql.toString():"+sbHql.toString());
             Dbutil dbUtil = new Dbutil();
             list = dbUtil.getDataListByHQL(sbHql.toString(), varMap);
			 logger.debug("---------------publishWeek  list:"+ list);
			 if(list != null && list.size() > 0){
				 for(int i=0;i<list.size();i++){
					 LeaderEventPO po = (LeaderEventPO)list.get(i);
					 po.setIsPublish("1");
					 session.update(po);
				 }
			 }
			 isSuccess = "1";
			 session.flush();
		 }catch(Exception e){
			 throw e;
		 }
		 finally{
			 session.close();
			 session = null;
			 transaction = null;
		 }
		 return isSuccess;
	 }
	 
	 
	  /**
	   * Removes, with a single SQL delete, all OA_Leader rows whose meetId equals the given
	   * meeting id. Errors are printed and return false.
	   */
	  public boolean delLeaderEventFromMeet(Long meetId) throws Exception {
			boolean res = false;
			begin();

			Connection conn = null;
			try {
				conn = session.connection();
				Statement stat = conn.createStatement();

				stat.executeUpdate("delete from OA_Leader where meetId = " + meetId);
				stat.close();
				res = true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				conn.close();
				session.close();
				transaction = null;
			}
			return res;
		}
	 
	 
	 /**
	  * Same query as publishWeek, but it changes nothing: it returns "1" when at least one
	  * unpublished event falls in the week and an empty string otherwise.
	  */
	 public String isHasUnPublishWeek(Calendar cFrom,Calendar cTo,Long userId, Long domainId) throws Exception{
		 String isSuccess = "";
		 begin();
		 try{
			 StringBuffer sbHql = new StringBuffer();
			 Map varMap = new HashMap();
			 sbHql.append("select po");
			 sbHql.append(" from com.cytenia.ezoffice.workmanager.leader.po.LeaderEventPO po");
			 sbHql.append(" where po.isPublish='0' and po.domainId="+domainId);
			 List list = new ArrayList();
             if (cFrom!=null && cTo!=null) {
     			sbHql.append(createQueryByDateSql_Week(cFrom, cTo));
				varMap.put("eventBeginDate", ""+cFrom.getTimeInMillis());
				varMap.put("eventEndDate", ""+cTo.getTimeInMillis());
				varMap.put("echoBeginTime", cFrom.getTime());
				varMap.put("echoEndTime", cTo.getTime());
             }
             sbHql.append(" order by po.createTime asc");
             logger.debug("---------------publishWeek sbHql.toString():"+sbHql.toString());
             Dbutil dbUtil = new Dbutil();
             list = dbUtil.getDataListByHQL(sbHql.toString(), varMap);
			 logger.debug("---------------publishWeek  list:"+ list);
			 if(list != null && list.size() > 0){
				 isSuccess = "1";
			 }
		 }catch(Exception e){
			 throw e;
		 }
		 finally{
			 session.close();
			 session = null;
			 transaction = null;
		 }
		 return isSuccess;
	 }
	 
	 /**
	  * Loads employees of the domain by id and returns comma lists of their ids and names plus
	  * [EMP_ID, EMPNAME, empdutylevel] rows. Ids are parsed into Longs and bound one per ?
	  * placeholder. An empty leaderIds leaves the filter off and returns the whole domain.
	  */
	 public Map getLeaderBydutyLevel(String leaderIds,Long domainId) throws Exception{
		 Map map = new HashMap();
		 begin();
		 Connection conn = null;
		 try {
				conn = session.connection();
				List idList = StringUtils.isNotEmpty(leaderIds) ? parseIdList(leaderIds) : new ArrayList();
				StringBuffer buffer = new StringBuffer("select EMP_ID,EMPNAME,empdutylevel from org_employee where DOMAIN_ID="+domainId);
				if (StringUtils.isNotEmpty(leaderIds)) {
					buffer.append(" and EMP_ID in(");
					for (int i = 0; i < idList.size(); i++) {
						// For "4,9,11" this writes "in(?,?,?)", one placeholder per parsed id.
						buffer.append(i == 0 ? "?" : ",?");
					}
					buffer.append(") ");
				}
				// Null duty levels are ranked as 99999999 so they sort after every real level.
				buffer.append(" order by case when empdutylevel is null then 99999999 else empdutylevel end asc ");
				logger.error("*************** getLeaderBydutyLevel : :" + buffer.toString());
				
				PreparedStatement stmt = conn.prepareStatement(buffer.toString());
				for (int i = 0; i < idList.size(); i++) {
					// Placeholder positions start at 1, hence i + 1. A non-numeric id has already
					// failed in parseIdList before any query runs.
					stmt.setLong(i + 1, ((Long) idList.get(i)).longValue());
				}
				ResultSet rs = stmt.executeQuery();
				List list = new ArrayList();
				String userIds ="";
				String userNames = "";
				while (rs.next()) {
					Object[] obj=new Object[3];
					obj[0] = rs.getString("EMP_ID");
					obj[1] = rs.getString("EMPNAME");
					obj[2] = rs.getString("empdutylevel");
					userIds = userIds + obj[0] + ",";
					userNames = userNames + obj[1] + ",";
					list.add(obj);					
				}
				if(!"".equals(userIds)){
					userIds=userIds.substring(0,userIds.length()-1);
				}
				if(!"".equals(userNames)){
					userNames=userNames.substring(0,userNames.length()-1);
				}
				 map.put("userIds", userIds);
				 map.put("userNames", userNames);
				map.put("userList", list);
				stmt.close();
				 rs.close();
			}catch (Exception e) {
				e.printStackTrace();
				throw e;
			}
			finally{
				conn.close();
				session.close();
			}
		logger.error("*************** getLeaderBydutyLevel userIds:" +map.get("userIds"));
		logger.error("*************** getLeaderBydutyLevel userNames:" +map.get("userNames"));
		
		 return map;
	 }
	 
	 
	 /**
	  * Returns comma lists of the domain users among the given ids, ordered by duty level, order
	  * code and name. It also returns the duty level and order code of the first user in that
	  * order, as Doubles. With no ids given, the filter is skipped and the whole domain is used.
	  */
	 public Map getLeaderBySys(String leaderIds,Long domainId) throws Exception{
		 Map map = new HashMap();
		 begin();
		 try{
			 StringBuffer buffer = new StringBuffer();
				buffer.append("select user.empId,user.empName,user.empDutyLevel,user.userOrderCode from com.cytenia.org.vo.usermanager.UserPO user where user.domainId="+ domainId );
				if (StringUtils.isNotEmpty(leaderIds)) {
					buffer.append(" and user.empId in(:leaderIds) ");
				}
				buffer.append(" order by user.empDutyLevel asc ,user.userOrderCode asc,user.empName asc");
				logger.error("*************** getLeaderBySys :" + buffer.toString());
				
			 Query query = session.createQuery(buffer.toString());
			 if (StringUtils.isNotEmpty(leaderIds)) {
				 // setParameterList expands :leaderIds into one bound value per parsed Long.
				 query.setParameterList("leaderIds", parseIdList(leaderIds));
			 }
		     List list = query.list();
		     String userIds ="";
			 String userNames = "";
			 String empDutyLevel = "";
			 String userOrderCode = "";
			if (list != null && list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					Object[] obj=(Object [])list.get(i);
					// Only the first row in sort order supplies empDutyLevel and userOrderCode.
					if(i == 0){
						empDutyLevel = obj[2]==null ? "" : obj[2]+"";
						userOrderCode = obj[3]==null ? "" : obj[3]+"";
					}
					userIds = userIds + obj[0] + ",";
					userNames = userNames + obj[1] + ",";
				}
			}
		     if(!"".equals(userIds)){
					userIds=userIds.substring(0,userIds.length()-1);
		     }
		     if(!"".equals(userNames)){
					userNames=userNames.substring(0,userNames.length()-1);
		     }
		     // The defaults 99999999 and 99999 are returned when no user matched or the first
		     // user's value was null. A non-numeric stored value would make Double.valueOf throw.
		     Double empDutyLevel_l = new Double(99999999);
		     Double userOrderCode_l = new Double(99999);
		     if(StringUtils.isNotEmpty(empDutyLevel)){
		    	 empDutyLevel_l = Double.valueOf(empDutyLevel);
		     }
		     if(StringUtils.isNotEmpty(userOrderCode)){
		    	 userOrderCode_l = Double.valueOf(userOrderCode);
		     }
		     map.put("userIds", userIds);
		     map.put("userNames",userNames);
		     map.put("empDutyLevel", empDutyLevel_l);
		     map.put("userOrderCode", userOrderCode_l);
		 }catch(Exception e){
			 throw e;
		 }finally{
			 session.close();
			 session = null;
			 transaction = null;
		 }
		 return map;
	 }
	 
		/**
		 * Splits on commas, trims each part and parses it as a Long, so " 4, 9" gives [4, 9].
		 * split drops a trailing empty part, so "4,9," also works, but "4,,9" or any non-numeric
		 * text throws NumberFormatException.
		 */
		private static List parseIdList(String ids) {
			List idList = new ArrayList();
			String[] parts = ids.split(",");
			for (int i = 0; i < parts.length; i++) {
				idList.add(Long.valueOf(parts[i].trim()));
			}
			return idList;
		}

		/**
		 * Builds an HQL condition, starting with " and (", that selects the events shown in the
		 * range from queryBeginDate2 to queryEndDate2. One-off events (meetMode 0, onTimeMode 0)
		 * match when their begin or end date falls in the range or they span it. Recurring events
		 * (meetMode 1) also need an echo period that overlaps the range, with echoMode -1 skipping
		 * the end check. Modes 1 and 2 need nothing more, mode 3 filters a two-digit day of month,
		 * and mode 4 filters an MM$dd day of year. The caller binds eventBeginDate, eventEndDate,
		 * echoBeginTime and echoEndTime.
		 */
		public String createQueryByDateSql_Week(Calendar queryBeginDate2, Calendar queryEndDate2) {
			// The echo limit is appended to every recurring branch, so a recurring event outside
			// its echo period never matches, whatever its mode.
			StringBuffer sbEchoLimit = new StringBuffer(" and po.meetMode=1 and po.echoBeginTime<=:echoEndTime and ( po.echoMode=-1 or (po.echoMode<>-1 and po.echoEndTime>=:echoBeginTime) ) ");
			StringBuffer sbRet = new StringBuffer();
			sbRet.append(" and (");
			 
			sbRet.append(" (po.meetMode=0 and po.onTimeMode=0 ");
			sbRet.append(" and ( ");
			
			sbRet.append("    (po.leaderBeginDate>=:eventBeginDate and po.leaderBeginDate<=:eventEndDate) ");
			sbRet.append(" or (po.leaderEndDate>=:eventBeginDate and po.leaderEndDate<=:eventEndDate) ");
			sbRet.append(" or (po.leaderBeginDate<=:eventBeginDate and po.leaderEndDate>=:eventEndDate) ");
			sbRet.append(" ) ");
			sbRet.append(" ) ");
			
			sbRet.append(" or ( po.onTimeMode=1 ");
			sbRet.append(sbEchoLimit);
			sbRet.append(" ) ");
			
			
			sbRet.append(" or ( po.onTimeMode=2 ");
			sbRet.append(sbEchoLimit);
			sbRet.append(" ) ");
			int iDate = queryBeginDate2.get(Calendar.DAY_OF_MONTH);
			int iEndDate = queryEndDate2.get(Calendar.DAY_OF_MONTH);
			sbRet.append(" or ( po.onTimeMode=3 ");
			
			// Mode 3 compares zero-padded two-digit day strings. Inside one month, for example
			// days 08 to 14, the bounds join with AND: '08' <= x <= '14'. Across a month end, for
			// example 29 to 04, iEndDate < iDate, so they join with OR: x >= '29' or x <= '04'.
			sbRet.append("  and ((po.onTimeContent<=\'31\' and po.onTimeContent>=")
			.append("'").append(iDate<10?"0":"").append(iDate).append("' ) ");
			
			sbRet.append(iEndDate>=iDate ? "  and" : "  or").append(" ( po.onTimeContent>'0' and po.onTimeContent<=")
			.append("'").append(iEndDate<10?"0":"").append(iEndDate).append("' )) ");
			sbRet.append(sbEchoLimit);
			sbRet.append(" ) ");
			
			// yearly events: match each of the seven days of the week as MM$dd
			sbRet.append(" or ( po.onTimeMode=4 ");
			sbRet.append(" and ( ");
			// Works on a copy so that add() below does not move the caller's Calendar.
			Calendar _queryBeginDate = Calendar.getInstance();
			_queryBeginDate.setTimeInMillis(queryBeginDate2.getTimeInMillis());
			// Seven consecutive days from queryBeginDate2 are listed, and queryEndDate2 does not
			// limit them. add() rolls over month and year, so a range starting 30 December yields
			// '12$30', '12$31', '01$01' and so on.
			for (int i = 0; i < 7; i++) {
				sbRet.append(i==0 ? "" : " or ");
				int _iDate = _queryBeginDate.get(Calendar.DAY_OF_MONTH);
				int _iMonth = _queryBeginDate.get(Calendar.MONTH) + 1;
				sbRet.append(" po.onTimeContent='")
				.append(_iMonth<10? "0" : "").append(_iMonth).append("$")
				.append(_iDate<10? "0" : "").append(_iDate).append("' ");
				_queryBeginDate.add(Calendar.DATE, 1);
			}
			sbRet.append(" ) ");
			sbRet.append(sbEchoLimit);
			sbRet.append(" ) ");
			
			sbRet.append(" ) ");
			

			return sbRet.toString();
		}
	  
		/**
		 * Monthly counterpart of the week fragment: one-off events use the same overlap test,
		 * modes 1 to 3 need only the echo overlap, and mode 4 yearly events match by month prefix
		 * for each month from the begin month to the end month. It needs the same four named
		 * parameters.
		 */
		public String createQueryByDateSql_Month(Calendar queryBeginDate2,Calendar queryEndDate2) {
			StringBuffer sbEchoLimit = new StringBuffer(" and po.meetMode=1 and po.echoBeginTime<=:echoEndTime and ( po.echoMode=-1 or (po.echoMode<>-1 and po.echoEndTime>=:echoBeginTime) ) ");
			StringBuffer sbRet = new StringBuffer();
			
			sbRet.append(" and (");
			sbRet.append(" ( po.meetMode=0 and po.onTimeMode=0 ");
			sbRet.append(" and ( ");
			
			sbRet.append("    (po.leaderBeginDate>=:eventBeginDate and po.leaderBeginDate<=:eventEndDate) ");
			sbRet.append(" or (po.leaderEndDate>=:eventBeginDate and po.leaderEndDate<=:eventEndDate) ");
			sbRet.append(" or (po.leaderBeginDate<=:eventBeginDate and po.leaderEndDate>=:eventEndDate) ");
			sbRet.append(" ) ");
			sbRet.append(" ) ");
			
			sbRet.append(" or ( po.onTimeMode=1 ");
			sbRet.append(sbEchoLimit);
			sbRet.append(" ) ");
			
			
			sbRet.append(" or ( po.onTimeMode=2 ");
			sbRet.append(sbEchoLimit);
			sbRet.append(" ) ");
			
			sbRet.append(" or ( po.onTimeMode=3 ");
			sbRet.append(sbEchoLimit);
			sbRet.append(" ) ");
			
			int iMonth_b = queryBeginDate2.get(Calendar.MONTH) + 1;
			int iMonth_e = queryEndDate2.get(Calendar.MONTH) + 1;
			// A range that wraps the year, for example November to February, adds 12 to the end
			// month (2 becomes 14). The expression (i-1)%12+1 then maps 11 to 14 back to 11, 12, 1
			// and 2.
			if (iMonth_e < iMonth_b) {
				iMonth_e += 12;
			}
			for (int i = iMonth_b; i <= iMonth_e; i++) {
				int m = (i - 1) % 12 + 1;
				sbRet.append(" or ( po.onTimeMode=4 ");
				
				// Matches any stored MM$dd value in that month, so March gives like '03$%'.
				sbRet.append("  and po.onTimeContent like ")
				.append("'").append(m<10? "0" : "").append(m).append("$").append("%' ");
				
				sbRet.append(sbEchoLimit);
				sbRet.append(" ) ");
			}
			sbRet.append(" ) ");
			return sbRet.toString();
		}
		/**
		 * Condition for a single day. One-off events use the same overlap test. Mode 1 on a
		 * weekend requires onTimeContent '0', mode 2 checks a per-day flag string, mode 3 matches
		 * the two-digit day of month, and mode 4 matches MM$dd. Every recurring branch also
		 * carries the echo limit.
		 */
		public String createQueryByDateSql_Day(Calendar queryByDate2) {
			StringBuffer sbEchoLimit = new StringBuffer(" and po.meetMode=1 and po.echoBeginTime<=:echoEndTime and ( po.echoMode=-1 or (po.echoMode<>-1 and po.echoEndTime>=:echoBeginTime) ) ");
			StringBuffer sbRet = new StringBuffer();
			sbRet.append(" and (");
			sbRet.append(" (po.meetMode=0 and po.onTimeMode=0 ");
			sbRet.append(" and ( ");
			sbRet.append("    (po.leaderBeginDate>=:eventBeginDate and po.leaderBeginDate<=:eventEndDate) ");
			sbRet.append(" or (po.leaderEndDate>=:eventBeginDate and po.leaderEndDate<=:eventEndDate) ");
			sbRet.append(" or (po.leaderBeginDate<=:eventBeginDate and po.leaderEndDate>=:eventEndDate) ");
			sbRet.append(" ) ");
			sbRet.append(" ) ");
			sbRet.append(" or ( po.onTimeMode=1 ");
			// Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday.
			int dayOfWeek = queryByDate2.get(Calendar.DAY_OF_WEEK);
			// On Saturday or Sunday, mode 1 events match only when onTimeContent is '0'; on
			// weekdays no content filter is added.
			if(dayOfWeek == 1 || dayOfWeek == 7){
				sbRet.append(" and po.onTimeContent='0' ");
			}
			sbRet.append(sbEchoLimit);
			sbRet.append(" ) ");
			// weekly events: onTimeContent is a day-of-week bit pattern
			sbRet.append(" or ( po.onTimeMode=2 ");
			// Sunday to Wednesday test the flag at their position from the start by listing every
			// prefix of that length ending in 1. Tuesday (3) matches '001%', '011%', '101%' and
			// '111%', so its third character must be 1. Thursday to Saturday test from the end:
			// for a seven-character string, Saturday is the last character, Friday the second to
			// last and Thursday the third to last.
			if(dayOfWeek == 1){
				sbRet.append(" and po.onTimeContent like '1%' ");
			}
			if(dayOfWeek == 2){
				sbRet.append(" and ( po.onTimeContent like '01%' ");
				sbRet.append("    or po.onTimeContent like '11%' ");
				sbRet.append("   ) ");
			}
			if(dayOfWeek == 3){
				sbRet.append(" and ( po.onTimeContent like '001%' ");
				sbRet.append("    or po.onTimeContent like '011%' ");
				sbRet.append("    or po.onTimeContent like '101%' ");
				sbRet.append("    or po.onTimeContent like '111%' ");
				sbRet.append("   ) ");
			}
			if(dayOfWeek == 4){
				sbRet.append(" and ( po.onTimeContent like '0001%' ");
				sbRet.append("    or po.onTimeContent like '0011%' ");
				sbRet.append("    or po.onTimeContent like '0101%' ");
				sbRet.append("    or po.onTimeContent like '0111%' ");
				sbRet.append("    or po.onTimeContent like '1001%' ");
				sbRet.append("    or po.onTimeContent like '1011%' ");
				sbRet.append("    or po.onTimeContent like '1101%' ");
				sbRet.append("    or po.onTimeContent like '1111%' ");
				sbRet.append("   ) ");
			}
			if(dayOfWeek == 5){
				sbRet.append(" and ( po.onTimeContent like '%100' ");
				sbRet.append("    or po.onTimeContent like '%101' ");
				sbRet.append("    or po.onTimeContent like '%110' ");
				sbRet.append("    or po.onTimeContent like '%111' ");
				sbRet.append("   ) ");
			}
			if(dayOfWeek == 6){
				sbRet.append(" and ( po.onTimeContent like '%10' ");
				sbRet.append("    or po.onTimeContent like '%11' ");
				sbRet.append("   ) ");
			}
			if(dayOfWeek == 7){
				sbRet.append(" and po.onTimeContent like '%1' ");
			}
			sbRet.append(sbEchoLimit);
			sbRet.append(" ) ");
			int iDate = queryByDate2.get(Calendar.DAY_OF_MONTH);
			int iMonth = queryByDate2.get(Calendar.MONTH) + 1;
			sbRet.append(" or ( po.onTimeMode=3 ");
			// Day of month is zero-padded, so the 5th gives '05'.
			sbRet.append("  and po.onTimeContent='").append(iDate<10?"0":"").append(iDate).append("' ");
			sbRet.append(sbEchoLimit);
			sbRet.append(" ) ");
			sbRet.append(" or ( po.onTimeMode=4 ");
			// Month and day are zero-padded and joined by $, so 3 March gives '03$03'.
			sbRet.append("  and po.onTimeContent='")
			.append(iMonth<10? "0" : "").append(iMonth).append("$")
			.append(iDate<10?"0":"").append(iDate).append("' ");
			sbRet.append(sbEchoLimit);
			sbRet.append(" ) ");
			sbRet.append(" ) ");
			return sbRet.toString();
		}
}
