/*
 * Reads and updates forum boards (ForumClassPO) and posts (ForumPO) through Hibernate HQL,
 * packaged as an EJB session bean. Each data method calls begin() and then uses the inherited
 * session field, closing it in a finally block, so one method's work must end before another
 * starts on the same bean; getListMenu relies on this by calling getClassIdString, which opens and
 * closes its own session, before it begins its own. listMenu and getListMenu decide which boards a
 * user may see from ownership and daily time windows. add and saveForum insert posts, update the
 * parent topic's reply data and bump the author's PersonalStatPO count. Most failures are printed
 * and turned into a fallback return such as "false", null or an empty list.
 */
package com.cytenia.service.dao.forum;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.common.util.StringSplit;
import com.cytenia.ezoffice.forum.po.ForumClassPO;
import com.cytenia.ezoffice.forum.po.ForumPO;
import com.cytenia.ezoffice.forum.po.PersonalStatPO;
import com.cytenia.org.vo.usermanager.EmployeeVO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.ejb.SessionContext;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;

public class ForumDAO extends HibernateBase implements javax.ejb.SessionBean {

	SessionContext sessionContext;

	/**
	 * The container lifecycle callbacks hold no logic; the bean keeps no state across calls except
	 * the context and the inherited session fields.
	 */
	public void ejbCreate() throws javax.ejb.CreateException {
	}

	public void ejbRemove() {

	
	}

	public void ejbActivate() {
	}

	public void ejbPassivate() {
	}

	/**
	 * @param sessionContext
	 *            The sessionContext to set.
	 */
	public void setSessionContext(SessionContext sessionContext) {
		this.sessionContext = sessionContext;
	}

	
	/**
	 * Returns one Object[] per board with 18 columns in the select order, so index 11 is fullDay
	 * and index 15 is classOwnerId, matching getListMenu. On any error the stack trace is printed
	 * and the empty list is returned.
	 */
	public List getForumClassInfoList(String ownID, String domainId, String orderCode, String conditionStr, String isTopic, String className) {
		
		List list = new ArrayList(); 
		
		try{
			begin();
			StringBuffer hql = new StringBuffer("");
			hql.append("select  po.id, po.className, po.classLevel, po.classOwnerName, po.classUserName, ");
			hql.append("        po.classHasJunior, po.classParent, po.createdEmp, po.createdOrg, po.className, ");
			hql.append("        po.checkExamin, po.fullDay, po.startPeriod, po.endPeriod, po.createdEmp, ");
			hql.append("        po.classOwnerId, po.classOwnerIds, po.estopAnonymity ");
			hql.append("from com.cytenia.ezoffice.forum.po.ForumClassPO po ");
			// The fixed "WHERE 1=1" lets conditionStr be empty or begin with "and"; it is spliced
			// in as raw HQL against the alias po.
			if(className != null && !"".equals(className)){
				hql.append("WHERE 1=1 and po.className like :className ").append(conditionStr).append(" ");
			}else{
				hql.append("WHERE 1=1 ").append(conditionStr).append(" ");
			}
			hql.append("Order by po.classSortCode ");
			Query query = session.createQuery(hql.toString());
			if(className != null && !"".equals(className)){
				// The name is wrapped in % on both sides, so "news" also matches "Company news
				// board".
				query.setString("className", "%" + className + "%");
			}
			list = query.list();
				
		} catch (Exception e) {
			e.printStackTrace();
			try {
				throw e;
			} catch (Exception e1) {
			}
		} finally {
			try {
				session.close();
			} catch (HibernateException e) {
			}
			transaction = null;
		}
		
		return list;
		
	}
	
	/**
	 * 判断查看权限和可见性
	 */
	public String listMenu(String subClassIdString,String creatorId,String forumId,String classParentId,String keyWord){
		// Starts at "-1" so the returned list is never empty and can go straight into an in (...)
		// clause even when no board passes, e.g. "-1,12,15".
		String classIdString="-1";
		List list=new ArrayList();
		String sql="";
		String subStr="";
		// Times are formatted as zero-padded HH:mm so that plain string comparison orders them
		// correctly, e.g. "09:30" sorts between "08:00" and "12:00".
		SimpleDateFormat formatter=new SimpleDateFormat("HH:mm");
		String issueTime=formatter.format(new Date());
		try{
			begin();
			// subClassIdString is inserted as a raw HQL predicate and forumId and classParentId
			// must parse as longs; a parse failure lands in the catch and yields "-1".
			sql="select po.id,po.fullDay,po.startPeriod,po.endPeriod,po.createdEmp,po.classOwnerId " +
			    " from com.cytenia.ezoffice.forum.po.ForumClassPO po where ("+subClassIdString+") and po.domainId="+Long.parseLong(forumId)+" and po.classParent="+Long.parseLong(classParentId);
			// The literal text "null" is treated the same as no keyword.
			if(keyWord!=null&&!keyWord.equals("")&&!keyWord.equals("null")){
				sql+=" and po.className like :keyWord ";	
			}
			sql+=" order by po.classSort ";
			Query query=session.createQuery(sql);
			if(keyWord!=null&&!keyWord.equals("")&&!keyWord.equals("null")){
				query.setString("keyWord","%"+keyWord+"%");
			}
			list=query.list();
			for(int i=0;i<list.size();i++){
				boolean flag=false;
				Object object[]=(Object[])list.get(i);
				// A fullDay value other than "1" means the board is open only inside its listed
				// periods, kept as comma-separated start and end lists paired by position.
				if(!"1".equals(object[1].toString())){
					// Appending "," makes a single period split into a one-element array; split
					// drops the trailing empty piece, so "08:00" and "08:00,13:00" become one and
					// two entries.
					String timeStart=object[2].toString()+",";
					String timeEnd=object[3].toString()+",";
					String[] timeStartAry=timeStart.split(",");
					String[] timeEndAry=timeEnd.split(",");
					for(int m=0;m<timeStartAry.length;m++){
						// Example: at "14:10" with starts "08:00,13:00" and ends "12:00,17:00",
						// the first pair fails and the second matches, so flag is set.
						if(issueTime.compareTo(timeStartAry[m])>=0&&issueTime.compareTo(timeEndAry[m])<=0){
							flag=true;
							break;
						}
						else
							continue;
					}
				}
				// A board is kept if the user is its creator (index 4) or class owner (index 5),
				// if it is open all day, or if the current time fell inside one of its periods.
				if(creatorId.equals( object[4].toString()) || creatorId.equals( object[5].toString())||"1".equals(object[1].toString()) || (!"1".equals(object[1].toString()) && (flag))){
					classIdString+=","+ object[0];
				}
				else
					continue;
			}
			return classIdString;
			
		}catch(Exception e){
			e.printStackTrace();
			try {
				throw e;
			} catch (Exception e1) {
			}
		}
		finally{
			try {
				session.close();
			} catch (HibernateException e) {
			}
			transaction = null;		
		}
		return classIdString;		
	}
	
		
	/**
	 * 查看主贴数据 状态字0表示查看主贴
	 */
	public Vector followList(String ForumId,Integer issueType,Integer forumExaminNum, String forumKits ,String stateWord){
		// The vector holds six entries in a fixed order: title, null, "", the examination number
		// as text, "", and "0"; it stays empty when no post has the given id.
		Vector vData = new Vector();
		
		List listFollow=new ArrayList();			
		try {
			begin();
						
			String quyZd ="";//查询主贴数据
					
			quyZd += "select po from com.cytenia.ezoffice.forum.po.ForumPO po where po.id=:forumId";
			Query followQuery=session.createQuery(quyZd);
			followQuery.setLong("forumId", Long.parseLong(ForumId));
			listFollow=followQuery.list();
			int iKits = 0;
			if(listFollow.size()>0)
			{
				ForumPO x = (ForumPO)listFollow.get(0);
				vData.add(x.getForumTitle());
				vData.add(null);
				vData.add("");
				vData.add(forumExaminNum.toString());	
				iKits = x.getForumKits();
				vData.add("");
				vData.add("0");
			}
			// Only a stateWord of "0" with forumKits "yes" counts a view; the new count is written
			// with a plain JDBC update on oa_forum through the session's own connection rather
			// than through the mapped object.
			if("0".equals(stateWord)){
				if( forumKits !=null && forumKits.equals("yes")){
					Connection con = session.connection();
					PreparedStatement stmt = null;
					try {						
						// If no post was found iKits is still 0, so the update writes 1.
						iKits++;
						stmt = con.prepareStatement("update oa_forum set forumkits=? where forum_id=?");
						stmt.setString(1, String.valueOf(iKits));
						stmt.setLong(2, Long.parseLong(ForumId));
						stmt.executeUpdate();
					} catch (Exception e) {				
						e.printStackTrace();
					} finally{
						if (stmt != null) {
							stmt.close();
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				throw e;
			} catch (Exception e1) {
			}
		} finally {
			try {
				session.close();
			} catch (HibernateException e) {
			}
			transaction = null;
		}
		return vData;
	}

	
	
	 /*参数说明:
	subClassIdString为此用户有权访问的论坛组合成的字符串,
	creatorId为当前用户ID,keyWord为用于查询的关键字
	*/
	public List getListMenu(String subClassIdString,String creatorId,String keyWord,String forumId) {
		List list = new ArrayList();
		try{
		    // Widens the caller's board condition with " or po.id in (...)" for boards the user
		    // owns and their sub-boards; if that lookup throws, the original condition is used
		    // unchanged.
		    subClassIdString=subClassIdString+getClassIdString(creatorId,"po.id",subClassIdString);
		}catch(Exception e){
			e.printStackTrace();
		}
		List listForum = new ArrayList();
		
		String sQl = "";
		String subStr="";
		SimpleDateFormat formatter=new SimpleDateFormat("HH:mm");
		String issueTime=formatter.format(new Date());
		try {
			begin();
			// Same 18-column select as getForumClassInfoList, so the window check below reads
			// fullDay, start, end, creator and owner at indexes 11 to 15.
			sQl = " select po.id,po.className,po.classLevel,po.classOwnerName,po.classUserName, po.classHasJunior,po.classParent,po.createdEmp,po.createdOrg,po.className, po.checkExamin,po.fullDay,po.startPeriod,po.endPeriod,po.createdEmp,po.classOwnerId,po.classOwnerIds,po.estopAnonymity from com.cytenia.ezoffice.forum.po.ForumClassPO po where (" +subClassIdString + ") and po.domainId="+Long.parseLong(forumId);
			if(keyWord!=null&&!keyWord.equals("")){
				sQl+=" and po.className like :keyWord ";	
			}
			sQl+=" order by po.classSort ";
			Query query = session.createQuery(sQl);
			if(keyWord!=null&&!keyWord.equals("")){
				query.setString("keyWord", "%"+keyWord+"%");
			}
			listForum = query.list();
			for (int i = 0; i < listForum.size(); i++) {
				boolean flag=false;
				Object object[]=(Object[])listForum.get(i);
				if(!"1".equals(object[11].toString())){
					String timeStart=object[12].toString()+",";
					String timeEnd=object[13].toString()+",";
					String[] timeStartAry=timeStart.split(",");
					String[] timeEndAry=timeEnd.split(",");
					for(int m=0;m<timeStartAry.length;m++){
						if(issueTime.compareTo(timeStartAry[m])>=0&&issueTime.compareTo(timeEndAry[m])<=0){
							flag=true;
							break;
						}
						else
							continue;
					}
				}
				// Same visibility rule as listMenu, but the whole row is kept instead of just its
				// id.
				if(creatorId.equals( object[14].toString()) || creatorId.equals( object[15].toString())||"1".equals(object[11].toString()) || (!"1".equals(object[11].toString()) && (flag))){
					list.add(object);
				}
				else
					continue;
			}
			return list;
		}catch(Exception e){
			e.printStackTrace();
			try {
				throw e;
			} catch (Exception e1) {
			}
		}
		finally{
			try {
				session.close();
			} catch (HibernateException e) {
			}
			transaction = null;		
		}
		return list;
	}

	
	
	
	 /**
	 * 获取可见论坛分类的ID串
	 */
	 public String getClassIdString(String creatorId, String column,
	 String subClassIdString) throws Exception {
	 // begin() sits outside the try, so a failure there propagates to the caller instead of
	 // returning "".
	 String sql = "";
	 begin();
	 try {
	 // Board owners are stored as ids wrapped in asterisks; the pattern "%*12*%" matches
	 // "*12**40*" but not "*123*".
	 sql += "select po.id  from com.cytenia.ezoffice.forum.po.ForumClassPO po where " +
	 " po.classOwnerIds like :creatorPattern or "+subClassIdString;
	 Query classQuery = session.createQuery(sql);
	 classQuery.setString("creatorPattern", "%*" + creatorId + "*%");
	 List classList = classQuery.list();
	 // The private overload runs its second query on the same session, so it must finish before
	 // the finally block closes it.
	 return getClassIdString(classList,column);
	 } catch (Exception e) {
	 e.printStackTrace();
	 } finally {
	 session.close();
	 transaction = null;
	 }
	 return "";
	 }
	 /**
	  * Turns the matched board ids into " or <column> in (a,b,...)", adding every board whose
	  * classSort path contains one of those ids; returns "" when nothing is found so the caller's
	  * condition is left as it was.
	  */
	 private String getClassIdString(List classList,String column) throws Exception {
	 StringBuffer classIdString = new StringBuffer(" or "+column
	 + " in ( ");
	 StringBuffer sortStr = new StringBuffer("");
	 StringBuffer orgSortStr = new StringBuffer("");
	 for (int i = 0; i < classList.size(); i++) {
	 // Each id is searched as "$id$" inside classSort, so id 5 matches "$5$" but not "$15$".
	 orgSortStr.append(" po.classSort like '%$").append(
	 classList.get(i)).append("$%' or ");
	 }
	 // The trailing "1<>1" closes the last "or" and makes the where clause false when the id list
	 // is empty.
	 orgSortStr.append(" 1<>1 ");
	 
	 try {
	 List ListOrgClassPO = session.createQuery(
	 "select po.classSort from com.cytenia.ezoffice.forum.po.ForumClassPO po where "
	 + orgSortStr).list();
	 for (int i = 0; i < ListOrgClassPO.size(); i++) {
	 sortStr.append(ListOrgClassPO.get(i));
	 }
	 String str = StringSplit.splitOrgIdString(sortStr.toString(), "$", "_");
	 // Wrapping in "$" and splitting on "$$" yields the ids between delimiters; empty pieces from
	 // the ends are skipped below.
	 String[] strs = ("$" + str + "$").split("\\$\\$");

	 StringBuffer buffer = new StringBuffer("");
	 for (int i = 0; i < strs.length; i++) {
	 if (strs[i] != null && !"".equals(strs[i])) {
	 buffer.append(strs[i]).append(",");
	 }

	 }
	 if ("".equals(buffer.toString())
	 || buffer.toString().indexOf(",") == -1) {
	 classIdString = new StringBuffer("");

	 } else {

	 classIdString.append(buffer.toString().substring(0, buffer
	 .toString().lastIndexOf(",")))
	 .append(")");
	 }
	 } catch (Exception e) {
	 e.printStackTrace();
	 classIdString = new StringBuffer("");
	 // The buffer is reset but the exception is rethrown, so the public overload prints it and
	 // returns "".
	 throw e;
	 }
	 return classIdString.toString();
	 }
	
	
	/*参数说明：
		po为要进行添加的论坛PO,
		Forum_gather为要进行添加到的论坛id,
		topic_id为要添加到的主题根的id,
		creatorId要添加的新主题的创建者
	   */
	public String add(ForumPO po,String Forum_gather,String topic_id,Long creatorId,String flag,String creatorGnome) {
		String stateStr = "true";
		
		try {
			begin();

			if (Forum_gather != null&&Forum_gather.toString().indexOf("^")==-1) {
			}
			// Forum_gather must parse as a board id; the board is loaded to attach it to the post
			// and to read its owners and checkExamin setting.
			ForumClassPO forumClassPO=(ForumClassPO)session.load(ForumClassPO.class,new Long(Forum_gather));
			po.setForumClass(forumClassPO);
			String classOwnerIds=forumClassPO.getClassOwnerIds();
			String strId = new Long(po.getForumAuthorId()).toString();
			if(classOwnerIds==null){
				classOwnerIds="";
			}
			// Posts by a board owner get examinNum 3; others get 1 when the board's checkExamin is
			// "1", and 3 otherwise.
			if(classOwnerIds.indexOf("*"+strId+"*")!=-1){
				po.setExaminNum(3);
			}else{
				if(forumClassPO.getCheckExamin()!=null&&forumClassPO.getCheckExamin().equals("1"))
					po.setExaminNum(1);
				else
					po.setExaminNum(3);
			}
			// A topic_id of "none" means a new topic, which marks the board with classHasJunior 2;
			// any other value is a reply, whose topic gets its reply count, modify time and
			// last-reply fields updated.
			if ("none".equals(topic_id)) {
				forumClassPO.setClassHasJunior(Byte.parseByte("2"));
				session.update(forumClassPO);
			} else {
				ForumPO forumPO=(ForumPO)session.load(ForumPO.class,new Long(topic_id));
				forumPO.setForumRevertNum(forumPO.getForumRevertNum()+1);
				forumPO.setForumModifyTime(new Date());
				forumPO.setLastreplyemp(po.getForumAuthor());
				forumPO.setLastreplyempid(creatorId);
				forumPO.setLastreplytime(new Date());
				po.setForumTopicId(Long.parseLong(topic_id));
			}
			// The generated post id becomes the return value, e.g. "105"; if any later step
			// throws, "false" is returned instead.
			Long forumId = (Long) session.save(po);
			stateStr = forumId.toString();
			// With flag "1" the author's EmployeeVO gets creatorGnome stored as its empGnome.
			if ("1".equals(flag)) {
				String sql2 = "select po from com.cytenia.org.vo.usermanager.EmployeeVO po where po.empId="+creatorId.longValue();
				List empList = session.createQuery(sql2).list();
				if (empList.size() > 0) {
					EmployeeVO emp = (EmployeeVO)empList.get(0);
					emp.setEmpGnome(creatorGnome);
					session.update(emp);
				}
			}
			// Creates the author's PersonalStatPO with forumNum 1 on their first post, otherwise
			// adds 1 to it.
			String hql = "select po from com.cytenia.ezoffice.forum.po.PersonalStatPO po where po.empId=" + creatorId.longValue();
			List list = session.createQuery(hql).list();
			if (list.size() <= 0) {
				PersonalStatPO perPO = new PersonalStatPO();
				perPO.setEmpId(creatorId);
				perPO.setForumNum(1);
				perPO.setDomainId(po.getDomainId());
				session.save(perPO);
			} else {
				PersonalStatPO perPO = (PersonalStatPO)list.get(0);
				perPO.setForumNum(perPO.getForumNum()+1);
				session.update(perPO);
			}
			session.flush();

		} catch (Exception e) {
			stateStr = "false";
			e.printStackTrace();
			try {
				throw e;
			} catch (Exception e1) {
				e1.printStackTrace();
			}

		}
		finally {
			try {
				
				session.close();
			} catch (HibernateException e) {
				e.printStackTrace();
			}

		}
		
		return stateStr;
	}

	public ForumPO getForumPO(String id){
		
		ForumPO forumPO = null;
		try {	
			begin();
			// session.load is followed by flush and close; on error null is returned.
			forumPO = (ForumPO)session.load(ForumPO.class,new Long(id));
			session.flush();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				throw e;
			} catch (Exception e1) {
				e1.printStackTrace();			
			}		
		} finally {
			try {
				session.close();
			} catch (HibernateException e) {
				e.printStackTrace();
			}
		}
		return forumPO;
	}

	public ForumClassPO getForumClassPO(String id){
		ForumClassPO forumClass = null;
		try {	
			begin();
			forumClass = (ForumClassPO)session.load(ForumClassPO.class,new Long(id));
			session.flush();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				throw e;
			} catch (Exception e1) {
				e1.printStackTrace();			
			}		
		} finally {
			try {
				session.close();
			} catch (HibernateException e) {
				e.printStackTrace();
			}
		}
		return forumClass;
	}
	
	/**
	 * conditionStr follows " and " and must be a non-empty HQL predicate on po; the result is the
	 * first match, or null if the condition excludes the board or the query fails.
	 */
	public ForumClassPO getForumClassPO(String id, String conditionStr){
		ForumClassPO forumClass = null;
		try {	
			begin();
			StringBuffer hql = new StringBuffer("");
			hql.append("select po ");
			hql.append("from com.cytenia.ezoffice.forum.po.ForumClassPO po ");
			hql.append("where po.id=:classId");
			hql.append(" and ").append(conditionStr);
			Query query = session.createQuery(hql.toString());
			query.setLong("classId", Long.parseLong(id));
			List list = query.list();
			if(list.size() > 0) forumClass = (ForumClassPO)list.get(0);
			session.flush();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				throw e;
			} catch (Exception e1) {
				e1.printStackTrace();			
			}		
		} finally {
			try {
				session.close();
			} catch (HibernateException e) {
				e.printStackTrace();
			}
		}
		return forumClass;
	}


	/**
	 * Returns the matching board ids, an empty list when the condition excludes the board, or null
	 * on error.
	 */
	public List getForumClassInfo(String id, String conditionStr){
		List list = null;
		try {	
			begin();
			StringBuffer hql = new StringBuffer("");
			hql.append("select po.id ");
			hql.append("from com.cytenia.ezoffice.forum.po.ForumClassPO po ");
			hql.append("where po.id=:classId");
			hql.append(" and ").append(conditionStr);
			Query query = session.createQuery(hql.toString());
			query.setLong("classId", Long.parseLong(id));
			list = query.list();
			session.flush();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				throw e;
			} catch (Exception e1) {
				e1.printStackTrace();			
			}		
		} finally {
			try {
				session.close();
			} catch (HibernateException e) {
				e.printStackTrace();
			}
		}
		return list;
	}
	
	
	/**
	 * Counts a view through the mapped object, unlike the JDBC update in followList; returns
	 * "true" once flushed, "false" on any error.
	 */
	public String addForumKits(Long forumId){
		String result = "false";
		
		try {
			begin();
			
			ForumPO forum = (ForumPO)session.load(ForumPO.class,forumId);
			if(forum != null){
				forum.setForumKits(forum.getForumKits()+1);
				session.saveOrUpdate(forum);
			}
			session.flush();
			result = "true";
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				session.close();
			} catch (HibernateException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	
	/**
	 * A topic id of "0" marks a new topic; any other value is a reply, so the topic's reply count
	 * and last-reply author and time are updated before the author's post count is bumped.
	 */
	public String saveForum(ForumPO forum){
		String result = "false";
		ForumPO forumPO = null;
		try {
			begin();
			Long id = (Long)session.save(forum);
			if(id != null){
				
				String topicId = forum.getForumTopicId()+"";
				
				if(!"0".equals(topicId)){
					forumPO = (ForumPO)session.load(ForumPO.class,new Long(topicId));
					forumPO.setForumRevertNum(forumPO.getForumRevertNum()+1);
					forumPO.setLastreplyempid(new Long(forum.getForumAuthorId()));
					if (0==forum.getAnonymous()) { //实名
						forumPO.setLastreplyemp(forum.getForumAuthor());
					} else if (1==forum.getAnonymous()) { //匿名
						forumPO.setLastreplyemp("匿名");
					}  else if (2==forum.getAnonymous()) { //昵称
					    forumPO.setLastreplyemp(forum.getNickName());
					}					
					forumPO.setLastreplytime(forum.getForumIssueTime());
					session.saveOrUpdate(forumPO);
				}
				
				String hql = "select po from com.cytenia.ezoffice.forum.po.PersonalStatPO po where po.empId="+forum.getForumAuthorId();
				List list = session.createQuery(hql).list();
				if(list.size() <= 0){
					PersonalStatPO perPO = new PersonalStatPO();
					perPO.setEmpId(forum.getForumAuthorId());
					perPO.setForumNum(1);
					perPO.setDomainId(forum.getDomainId());
					session.save(perPO);
				} else {
					PersonalStatPO perPO = (PersonalStatPO)list.get(0);
					perPO.setForumNum(perPO.getForumNum()+1);
					session.update(perPO);
				}
					
				session.flush();
				// Returns "true_" plus the new id, e.g. "true_105"; "false" if saving or any later
				// step fails.
				result = "true_"+id;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {	
				session.close();	
			} catch (HibernateException e) {
				e.printStackTrace();
			}
			// Clearing both fields means the next method must call begin() before touching the
			// session.
			session = null;
			transaction = null;
		}
		return result;
	}
	
	
	/**
	 * Delegates to Dbutil and does not use this bean's session; returns null if the query throws.
	 */
	public List getDataListByHQL(String hql,Map elementMap) {
		List list = null;
		Dbutil dbutil = new Dbutil();
		try {
			list = dbutil.getDataListByHQL(hql, elementMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	
	
	/**
	 * Returns from inside the try, so the finally block still closes the session and clears both
	 * fields before the caller gets the post; a failure in close itself propagates as
	 * HibernateException.
	 */
	public ForumPO loadForum(String Id) throws HibernateException {
		ForumPO forumPO = null;
		try {
			begin();
			forumPO = (ForumPO) session.load(ForumPO.class, new Long(Id));

			return forumPO;

		} catch (Exception exception) {
			exception.printStackTrace();
		} finally {
			session.close();
			session = null;
			transaction = null;
		}

		return forumPO;
	}

	/**
	 * Same pattern as loadForum, for a board id.
	 */
	public ForumClassPO loadForumClass(String Id) throws HibernateException {
		ForumClassPO forumClassPO = null;
		try {
			begin();
			forumClassPO = (ForumClassPO) session.load(ForumClassPO.class, new Long(Id));

			return forumClassPO;

		} catch (Exception exception) {
			exception.printStackTrace();
		} finally {
			session.close();
			session = null;
			transaction = null;
		}

		return forumClassPO;
	}

}
