/*
 * Stores and queries internal notices ("press" records), the per-user relation rows that tie each
 * notice to its sender and receivers, and the feedback rows posted against a notice. Sending
 * resolves recipients first (getUserIds expands organisation, group and user selections;
 * getAlluserOrgName or getOrgId_name supply org ids and names), reads a timestamp through
 * getDatabaseTime, then saves the press before the relation rows so they can copy its generated
 * id. Each database method calls the inherited begin() before using the shared session field and
 * closes that session in a finally block, so helpers that do the same must finish before the
 * caller's own begin(). Feedback writes keep the press's feedbackNum and isNew fields and the
 * receiver's sffk flag in step with the feedback rows. Relation rows use pressStatus 0 for the
 * sender, 1 for receivers and 2 for rows marked deleted; feedback rows use status 0 for live and 1
 * for logically deleted.
 */
package com.cytenia.ezoffice.pressdeal.ejb;

import com.cytenia.common.util.StringSplit;
import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.common.util.ConversionString;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.pressdeal.po.OaPersonoaFeedbackPO;
import com.cytenia.ezoffice.pressdeal.po.OaPersonoaPressPO;
import com.cytenia.ezoffice.pressdeal.po.OaPersonoaUserPressRelatioPO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.LockMode;

/**
 * The SessionBean lifecycle callbacks are empty; the only state carried between calls is
 * sessionContext plus the session and transaction fields inherited from HibernateBase, which each
 * method uses after calling begin() and closes in its finally block.
 */
public class PressDealDoEJBBean extends HibernateBase implements
		SessionBean{
	
	/**
	 * Assigned by the container through setSessionContext; no method in the class reads it.
	 */
	SessionContext sessionContext;
	
	public void ejbCreate() throws CreateException {
	}

	public void ejbRemove() {
	}

	public void ejbActivate() {
	}

	public void ejbPassivate() {
	}

	public void setSessionContext(SessionContext sessioncontext) {
		this.sessionContext = sessioncontext;
	}


	/**
	 * Builds the JDBC parameter list for an IN clause: count 3 gives "?,?,?", count 1 gives "?",
	 * count 0 gives an empty string. Callers pass ids.size(), so the number of markers equals the
	 * number of values setLongs binds.
	 */
	private String placeholders(int count) {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < count; i++) {
			buffer.append(i == 0 ? "?" : ",?");
		}
		return buffer.toString();
	}

	/**
	 * Binds each element, in list order, to parameter index i + 1 because JDBC indexes start at 1;
	 * every element must be a Long (any other type fails the cast) and the statement must have
	 * been built with placeholders(ids.size()).
	 */
	private void setLongs(PreparedStatement pst, List ids) throws SQLException {
		for (int i = 0; i < ids.size(); i++) {
			pst.setLong(i + 1, ((Long) ids.get(i)).longValue());
		}
	}
	/**
	 * 查询接收人是否已反馈
	 * @param pressId
	 * @param userId
	 * @return
	 * @throws Exception
	 */
	public String getSFFK(String pressId, String userId) throws Exception{
		// Returns the receiver's feedback flag for one notice, or null when there is no receiver
		// row (pressStatus 1), when an id is not numeric, or when the query fails, including more
		// than one match for uniqueResult; errors are printed, not rethrown.
		String sffk=null;
		try{
			begin();
			sffk = (String)session.createQuery("select po.sffk from com.cytenia.ezoffice.pressdeal.po.OaPersonoaUserPressRelatioPO  po where po.pressStatus=1" +
					" and po.pressId= :pressId and po.userId= :userId")
					.setLong("pressId", Long.parseLong(pressId.trim()))
					.setLong("userId", Long.parseLong(userId.trim())).uniqueResult();
			session.flush();
		}catch(Exception ex){
			ex.printStackTrace();
		}finally{
			session.close();
			transaction = null;
		}
		return sffk;
	}
	/**
	 * 更改是否反馈状态
	 * @param pressId
	 * @param userId
	 * @return
	 * @throws Exception
	 */
	public boolean updateSFFK(String pressId, String userId) throws Exception {
		// Sets sffk to 1 on the receiver's relation row through plain JDBC on the session's
		// connection; returns true only when executeUpdate reports at least one changed row, and
		// false on any error, which is printed rather than rethrown. saveFeedback does the same
		// marking through entities.
		boolean rslt = false;
		try{
			begin();
			Connection conn = session.connection();
			PreparedStatement pst = conn.prepareStatement("update oa_personoa_user_press_relatio set sffk=1 where press_status=1 and press_id=? and user_id=?");
			pst.setLong(1, Long.parseLong(pressId.trim()));
			pst.setLong(2, Long.parseLong(userId.trim()));
			rslt = pst.executeUpdate() > 0;
			session.flush();
		}catch(Exception ex){
			ex.printStackTrace();
		}finally{
			session.close();
			transaction = null;
		}
		return rslt;
	}
	/**
	 * 获取指定通知的未删除反馈数量，每行为 [pressId, count]
	 * @param pressIds
	 * @return
	 * @throws Exception
	 */
	public List getPressByIds(String pressIds) throws Exception{
		begin();
		 try
		 {
			 // Counts only feedback with status 0, so rows logically deleted by
			 // senderDelFeedbackList, senderDelFeedback or deleteFeedbackPress drop out; each list
			 // element is an Object[] of {pressId, count}, and a notice with no live feedback has
			 // no element at all.
			 List queryList = session.createQuery("select f.pressId, count(f.pressId) from  com.cytenia.ezoffice.pressdeal.po.OaPersonoaFeedbackPO  f where " +
			 		" f.pressId  in (:pressIds) and f.status=0 GROUP BY  f.pressId").setParameterList("pressIds", StringSplit.longIds(pressIds)).list();
			 
			return queryList;	
		 }catch(Exception ex)
		 {
		    // Failures are rethrown to the caller; the finally block still closes the session
		    // first, unlike the many methods here that print and return a default.
		    throw ex;
		 }
		finally
		{
			session.close();
			session=null;
			transaction=null;
		}
	}
	/**
	 * 更改反馈信息
	 * @param feedbackId
	 * @param content
	 * @throws Exception
	 */
	public void updateFeedback(String feedbackId, String content)throws Exception{
		begin();
		try{
			// LockMode.UPGRADE asks Hibernate for a pessimistic row lock while loading, so other
			// transactions locking the same row wait where the database supports it; the new
			// content reaches the database at flush. A non-numeric feedbackId makes new Long
			// throw, and that exception reaches the caller.
			OaPersonoaFeedbackPO po=(OaPersonoaFeedbackPO)session.load(OaPersonoaFeedbackPO.class, new Long(feedbackId),LockMode.UPGRADE);
			 po.setContent(content);
			session.flush();
		}catch(Exception e){
			throw e;
		}finally{
			session.close();
			session = null;
			transaction = null;
		}
	}
	
	/**
	 * 更改发送通知反馈状态
	 *@param pressIds
	 * @return
	 * @throws Exception
	 */
	public boolean updateFeedbackStatus1(String pressIds ) throws Exception {
		boolean updateFlag = false;
		begin();
		Connection conn = session.connection();
		PreparedStatement pst = null;
		try {
			// A null or empty id string skips the update entirely; the method still flushes and
			// returns the initial false.
			if(pressIds!=null && !pressIds.equals("")){
				List ids = StringSplit.longIds(pressIds);
				// Sets FEEDBACK_STATUS to 1 on every feedback row of the listed notices in one
				// statement.
				pst = conn.prepareStatement("update oa_personoa_feedback set FEEDBACK_STATUS=1 where  PRESS_ID in("+placeholders(ids.size())+")");
				setLongs(pst, ids);
				updateFlag = pst.execute();
			}
			session.flush();
		} catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
		} finally {
			conn.close();
			pst=null;
            session.close();
            session=null; 
		}
		return updateFlag;
	}
	/**
	 * 删除发送者的反馈列表  逻辑删除，实际是将其状态标记为“删除”
	 * @param pressIds
	 */
	public boolean senderDelFeedbackList(String pressIds)throws Exception {
		boolean updateFlag = false;
		begin();
		Connection conn = session.connection();
		PreparedStatement pst = null;
		try {
			System.out.println("=====@PressDealDoEJBBean--[senderDelFeedbackList()]--[pressId]=["+pressIds+"]");
			if(pressIds!=null && !pressIds.equals("")){
				// The last character of pressIds is dropped before parsing, so callers pass the
				// list with exactly one trailing separator character after the last id.
				List ids = StringSplit.longIds(pressIds.substring(0,pressIds.length()-1));
				// Logical delete: status becomes 1 on every feedback row of the listed notices,
				// which removes them from getPressByIds counts and from getAllFeedbackByPressId
				// while the rows themselves remain; feedbackNum on the notices is not touched
				// here.
				pst = conn.prepareStatement("update oa_personoa_feedback set status=1 where  PRESS_ID in("+placeholders(ids.size())+")");
				setLongs(pst, ids);
				updateFlag = pst.execute();
				
				System.out.println("=====@PressDealDoEJBBean--[senderDelFeedbackList()]--[id]=["+pressIds.substring(0,pressIds.length()-1)+"]");
				System.out.println("=====@PressDealDoEJBBean--[senderDelFeedbackList()]--[result]=["+updateFlag+"]");
			}
			session.flush();
		} catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
		} finally {
			conn.close();
			pst=null;
            session.close();
            session=null; 
		}
		return updateFlag;
	}
	/**
	 * 发送者根据反馈编号和通知编号删除对应的反馈信息
	 * @param feedbackId
	 * @param pressId
	 * @return
	 * @throws Exception
	 */
	public boolean senderDelFeedback(String feedbackId, String pressId)throws Exception {
		boolean updateFlag = false;
		begin();
		Connection conn = session.connection();
		PreparedStatement pst = null;
		try {
			// Both ids must be non-empty, otherwise nothing is changed and false is returned.
			if( feedbackId!=null && !feedbackId.equals("")
					&& pressId!=null && !pressId.equals("")){
				// Marks the single feedback row deleted (status 1) only when it belongs to the
				// given notice, matching both FEEDBACK_ID and PRESS_ID.
				pst = conn.prepareStatement("update oa_personoa_feedback set status=1 where FEEDBACK_ID=?  and  PRESS_ID=?");
				pst.setLong(1, Long.parseLong(feedbackId.trim()));
				pst.setLong(2, Long.parseLong(pressId.trim()));
				updateFlag = pst.execute();
				// The notice's feedbackNum is decremented by one in the same session, undoing the
				// increment that addFeedback or saveFeedback made; both changes are written by the
				// flush below. For example, a count of 4 becomes 3.
				OaPersonoaPressPO po=(OaPersonoaPressPO)session.load(OaPersonoaPressPO.class,new Long(pressId));
				po.setFeedbackNum(po.getFeedbackNum()-1);
				session.update(po);
			}
			session.flush();
		} catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
		} finally {
			conn.close();
			pst=null;
            session.close();
            session=null; 
		}
		return updateFlag;
	}
	/**
	 * 根据通知编号和反馈用户编号查询反馈信息
	 * @param pressId
	 * @param userId
	 * @return
	 * @throws Exception
	 */
	public List getAllFeedbackByPressIdAndUserId(String pressId, String userId)throws Exception{
		List list = null;
		begin();
		try{
			 // Joins each receiver relation row (pressStatus 1) to the feedback the same user
			 // posted on the same notice, so every element is an Object[] of {orgName, userName,
			 // feedbackTime, content, feedbackId, pressId}, highest feedbackId first. Feedback
			 // status is not filtered here, so logically deleted rows are included.
			 list = session.createQuery(" select r.orgName,r.userName,f.feedbackTime,f.content,f.feedbackId,f.pressId" +
			 		" from com.cytenia.ezoffice.pressdeal.po.OaPersonoaUserPressRelatioPO r,com.cytenia.ezoffice.pressdeal.po.OaPersonoaFeedbackPO  f " +
			 		" where r.pressId=f.pressId and r.userId=f.feedbackUserId and r.pressStatus=1  and f.pressId= :pressId and f.feedbackUserId= :userId order by f.feedbackId desc")
			 		.setLong("pressId", Long.parseLong(pressId.trim()))
			 		.setLong("userId", Long.parseLong(userId.trim())).list();
			 return list;
		}catch(Exception e){
			throw e;
		}finally{
			session.close();
			session = null;
			transaction = null;
		}
	}
	/**
	 * 根据通知编号查询对应的反馈信息
	 * @param pressId
	 * @return
	 * @throws Exception
	 */
	public List getAllFeedbackByPressId(String pressId)throws Exception{
		List list = null;
		begin();
		try{
			 // Returns only live feedback (status 0) as Object[] rows of {feedbackTime, userName,
			 // content, feedbackId, pressId}, highest feedbackId first.
			 list = session.createQuery("select feedback.feedbackTime,feedback.userName,feedback.content,feedback.feedbackId,feedback.pressId " +
			 		"from  com.cytenia.ezoffice.pressdeal.po.OaPersonoaFeedbackPO feedback  where feedback.status=0 and feedback.pressId= :pressId order by feedback.feedbackId desc ")
			 		.setLong("pressId", Long.parseLong(pressId.trim())).list();
			 return list;
		}catch(Exception e){
			throw e;
		}finally{
			session.close();
			session = null;
			transaction = null;
		}
	}
	
	
	
	/*
	 * 将新建或修改的内部通知信息保存到数据库
	 * @ param OaPersonoaPressPO 的实例
	 * @ return
	 * @ throws HibernateException
	 */
	public String AddPress(OaPersonoaPressPO paramPressPO)throws HibernateException{
		// Results are reported as the strings "true" and "false" rather than booleans; any save or
		// flush error is printed and yields "false".
		String rslt = "false";
	    begin();
	    try
	    {
	    	session.save(paramPressPO);
			session.flush();
		    rslt = "true";
	    }
	    catch(Exception e)
	    {
	      e.printStackTrace();
	      return "false";
	    }
	    finally
	    {
			session.close();
			transaction = null;
	    }	
		return rslt;
	}
	
	/*
	 * 根据通知id得到通知信息
	 * @ param String通知主键ID
	 * @ return OaPersonoaPressPO model
	 * @ throws HibernateException
	 */
	public OaPersonoaPressPO getPressByIdLoad(String pressId)throws HibernateException{
		OaPersonoaPressPO rsltPo = null;
	    begin();
	    try
	    {
			rsltPo = (OaPersonoaPressPO)session.load(OaPersonoaPressPO.class,new Long(pressId));
			
			// Reading a property here makes Hibernate initialise the object while the session is
			// still open, so callers can read its fields after close; if no row exists the
			// resulting exception is caught and null is returned.
			System.out.println("rslt PRESS_STATUS:"+rsltPo.getPressStatus());
			
			session.flush();
		    return rsltPo;
	    }
	    catch(Exception e)
	    {
	      e.printStackTrace();
	      return null;
	    }
	    finally
	    {
			session.close();
			transaction = null;
	    }	
	}
	/**
	 * 根据编号，获取内部通知
	 * @param pressId
	 * @return
	 * @throws HibernateException
	 */
	public OaPersonoaPressPO getPressByIdHql(String pressId)throws HibernateException{
			OaPersonoaPressPO rsltPo = null;
		    begin();
		    try
		    {
		    	// Despite the method name, no HQL query runs: session.load is used and no property
		    	// is read before the session closes. addFeedback, getAllFeedbackList and
		    	// Del_Send_Press call this before their own begin() and then reattach the returned
		    	// object with session.update or session.delete.
		    	rsltPo = 	(OaPersonoaPressPO)session.load(OaPersonoaPressPO.class,new Long(pressId));
				session.flush();
			    return rsltPo;
		    }
		    catch(Exception e)
		    {
		      e.printStackTrace();
		      return null;
		    }
		    finally
		    {
				session.close();
				transaction = null;
		    }
	}
	
	/**
	 * 将内部通知发送到指定的用户
	 * @param userIds 接受人的id字符串，id之间以“-”分割
	 * @param senderUserId  发送人的id
	 * @param senderUserName 发送人的名字
	 * @param senderDep 发送人的所在部门
	 * @param title 内部通知的标题
	 * @param content 内部通知的内容
	 * @param category 内部通知的大类
	 * @param subcategory 内部通知的子类
	 * @param domainId 域的id
	 * @return  返回插入结果
	 * @throws HibernateException
	 * @throws ParseException
	 * @throws HibernateException
	 */
	public String SendPress(String userIds,String senderUserId,String senderUserName, 
    		String senderDep,String title, String content,String category,String subcategory,String domainId) throws HibernateException,ParseException,HibernateException{
		String rslt = "false";
		String receiveUserNames="";
		// Receiver ids are separated by "-"; for each one getUserName and getOrgId_name run in
		// their own short sessions before this method opens its own.
		String[] userIdArr = userIds.split("-");
		String[] userNameArr = new String[userIdArr.length]; //保存各个接收者的名字
		String[] orgIdArr = new String[userIdArr.length];    //保存接收者所属的组织机构id
		String[] orgNameArr = new String[userIdArr.length];  //保存接受者的所属的组织机构名字
		int i = 0;
		for(i=0; i<userIdArr.length; i++){
			String userName = getUserName(userIdArr[i]);
			userNameArr[i] = userName;
			
			// getOrgId_name returns "orgId-orgName", or "" on failure; an empty result splits into
			// one element, so reading index 1 throws outside any try and the exception reaches the
			// caller instead of "false". An organisation name containing "-" keeps only the text
			// before its first dash.
			String[] orgIdName = getOrgId_name(userIdArr[i]).split("-");
			orgIdArr[i] = orgIdName[0];
			orgNameArr[i] = orgIdName[1];
			// Names accumulate with a comma after each, so two receivers give "nameA,nameB,"
			// including the trailing comma; this string is stored as receiveUsernameStr.
			receiveUserNames = receiveUserNames + userName + ",";
		}
		//将数据信息保存至OaPersonoaPressPO中
		 OaPersonoaPressPO po = new OaPersonoaPressPO();
		 po.setCatorgry(category);
		 po.setContent(content);
		 // getDatabaseTime returns "yyyy-MM-dd HH:mm:ss", the form Timestamp.valueOf parses; its
		 // failure value "" makes valueOf throw IllegalArgumentException here.
		 po.setDispatchTime(Timestamp.valueOf(this.getDatabaseTime()));
		 po.setDomainId(new Long(domainId));
		 // Every notice starts with isNew 0; addFeedback and saveFeedback raise it to 1, and
		 // getAllFeedbackList, updateAllSendPress and updatePressIsNewStatus set it back to 0.
		 po.setIsNew(new Short("0"));
		 po.setReceiveUsernameStr(receiveUserNames);
		 po.setSendUserDep(senderDep);
		 po.setSendUsername(senderUserName);
		 po.setSubcatorgryName(subcategory);
		 po.setTitle(title);
		
		 // The sender's organization is looked up before begin() because getOrgId_name closes the
		 // session it uses.
		 String[] orgIdName = getOrgId_name(senderUserId).split("-");
		 //将数据插入到OA_PERSONOA_PRESS表中
		 begin();
		 try
		 {
			 session.save(po);
			 session.refresh(po);
		    
			 // One slot per participant: index 0 is the sender (pressStatus 0) and index i holds
			 // receiver userIdArr[i-1] (pressStatus 1); two receiver ids give an array of 3 rows.
			 OaPersonoaUserPressRelatioPO[] pos = new OaPersonoaUserPressRelatioPO[userIdArr.length+1];
		    
			 //先将发送者的相关信息存入OaPersonoaUserPressRelatioPO中
			 pos[0] = new OaPersonoaUserPressRelatioPO();
			 pos[0].setDomainId(new Long(domainId));
		     pos[0].setOrgId(new Long(orgIdName[0]));
		     pos[0].setOrgName(orgIdName[1]);
		     // The sender row can copy po.getPressId() because po was saved first in this session.
		     pos[0].setPressId(po.getPressId());
		     
		     pos[0].setPressStatus(new Byte("0"));
		     pos[0].setUserId(new Long(senderUserId));
		     pos[0].setUserName(senderUserName);
		    
		     session.save(pos[0]);
		    
		     //将接受者的信息存入OaPersonoaUserPressRelatioPO中
		     for(i=1; i<pos.length; i++){
		    	 pos[i] = new OaPersonoaUserPressRelatioPO();
		    	 pos[i].setDomainId(new Long(domainId));
		    	 pos[i].setOrgId(new Long(orgIdArr[i-1]));
		    	 pos[i].setOrgName(orgNameArr[i-1]);
		    	 pos[i].setPressId(po.getPressId());
		    	 pos[i].setPressStatus(new Byte("1"));
		    	 pos[i].setUserId(new Long(userIdArr[i-1]));
		    	 pos[i].setUserName(userNameArr[i-1]);
		    	 session.save(pos[i]);
		     }
		    
			 session.flush();
			 // All rows are written by a single flush; an exception in any save or in the flush is
			 // printed and reported as "false".
			 return "true";
		 }catch(Exception e){
			 e.printStackTrace();
			 return "false";
		 }finally{
			 session.close();
		     transaction = null;
		}
	}
	
	/**
	 * 将内部通知发送到指定的用户
	 * @param userIds 接受人的id字符串，id之间以“-”分割
	 * @param receiveUserNameStr 接收人的名字，以“,”分割
	 * @param senderUserId  发送人的id
	 * @param senderUserName 发送人的名字
	 * @param senderDep 发送人的所在部门
	 * @param title 内部通知的标题
	 * @param content 内部通知的内容
	 * @param category 内部通知的大类
	 * @param subcategory 内部通知的子类
	 * @param domainId 域的id
	 * @return  返回插入结果
	 * @throws HibernateException
	 * @throws ParseException
	 * @throws HibernateException
	 */
	public String SendPress_receiveUserNameStr(String userIds, String receiveUserNameStr,
			String senderUserId,String senderUserName, String senderDep, String title, String content,
			String category,String subcategory,String domainId)throws HibernateException,ParseException,HibernateException{
		// Same result as SendPress, but receiver names come from receiveUserNameStr instead of
		// per-user lookups: ids split on "-" and names split on "," are paired by position, so ids
		// "3-8" with names "a,b" give receiver 3 the name "a". Fewer names than ids throws
		// ArrayIndexOutOfBoundsException before any session is opened for saving.
		String rslt = "false";
		//分割 接收人id
		String[] userIdArr = userIds.split("-");
		//分割 接收人名字
		String[] receiveUserNameArr = receiveUserNameStr.split(",");
		String[] orgIdArr = new String[userIdArr.length];
		String[] orgNameArr = new String[userIdArr.length];
		for(int i=0; i<userIdArr.length; i++){
			String[] orgIdName = getOrgId_name(userIdArr[i]).split("-");
			orgIdArr[i] = orgIdName[0];
			orgNameArr[i] = orgIdName[1];
		}
	    String date_str = this.getDatabaseTime();
	    
	    //将数据信息保存至OaPersonoaPressPO中
	    OaPersonoaPressPO po = new OaPersonoaPressPO();
	    po.setCatorgry(category);
	    po.setContent(content);
	    po.setDispatchTime(Timestamp.valueOf(date_str));

	    po.setDomainId(new Long(domainId));
	    po.setIsNew(new Short("0"));
	    po.setReceiveUsernameStr(receiveUserNameStr);
	    po.setSendUserDep(senderDep);
	    po.setSendUsername(senderUserName);
	    po.setSubcatorgryName(subcategory);
	    po.setTitle(title);
	    
	    
	  //保存关联信息至OA_PERSONOA_USER_PRESS_RELATIO表中
		OaPersonoaUserPressRelatioPO[] pos = new OaPersonoaUserPressRelatioPO[userIdArr.length+1];
		pos[0] = new OaPersonoaUserPressRelatioPO();
		pos[0].setDomainId(new Long(domainId));
		String[] orgIdName = getOrgId_name(senderUserId).split("-");
		pos[0].setOrgId(new Long(orgIdName[0]));
		pos[0].setOrgName(orgIdName[1]);
		pos[0].setPressStatus(new Byte("0"));
		pos[0].setUserId(new Long(senderUserId));
		pos[0].setUserName(senderUserName);
		    
		//将接受者的信息存入OaPersonoaUserPressRelatioPO中
		for(int i=1; i<pos.length; i++){
			pos[i] = new OaPersonoaUserPressRelatioPO();
			pos[i].setDomainId(new Long(domainId));
			pos[i].setOrgId(new Long(orgIdArr[i-1]));
		    pos[i].setOrgName(orgNameArr[i-1]);
			pos[i].setPressStatus(new Byte("1"));
			pos[i].setUserId(new Long(userIdArr[i-1]));
			pos[i].setUserName(receiveUserNameArr[i-1]);
		}
		
		// begin() comes only after every lookup, since getOrgId_name and getDatabaseTime each
		// close the session they use; the session opened here covers just the saves.
		begin();
		try{
			session.save(po);
			for(int i=0; i<pos.length; i++){
				// pressId can only be copied after session.save(po) has assigned it, which is why
				// the relation rows receive it inside this loop rather than when they were built.
				pos[i].setPressId(po.getPressId());
				session.save(pos[i]);
			}
			session.flush();
			rslt = "true";
			return rslt;
		}catch(Exception ex){
			ex.printStackTrace();
			return "false";
		}finally{
			session.close();
		    transaction = null;
		}
	}
	
	/*
	 * 添加通知与用户的关联信息
	 * @param OaPersonoaUserPressRelatioPO 的实例
	 * @return 保存结果 true false
	 * @throws HibernateException
	 */
	public String addPersonUserPressER(OaPersonoaUserPressRelatioPO paramPO)throws HibernateException{
		String rslt = "false";
	    begin();
	    try
	    {
	    	session.save(paramPO);
			session.flush();
		    rslt = "true";
	    }
	    catch(Exception e)
	    {
	      e.printStackTrace();
	      return "false";
	    }
	    finally
	    {
			session.close();
			transaction = null;
	    }	
		return rslt;
	}
	
	/*
	 * 删除通知与用户的关联信息
	 * @param OaPersonoaUserPressRelatioPO 的实例
	 * @return
	 * @throws HibernateException
	 */
	public String delPersonUserPressER(OaPersonoaUserPressRelatioPO paramPO)throws HibernateException{
		String rslt = "false";
	    begin();
	    try
	    {
	    	// Physically removes the given relation row; the object must carry its identifier so
	    	// Hibernate can match the row.
	    	session.delete(paramPO);
			session.flush();
		    rslt = "true";
	    }
	    catch(Exception e)
	    {
	      e.printStackTrace();
	      return "false";
	    }
	    finally
	    {
			session.close();
			transaction = null;
	    }	
		return rslt;
	}
	
	/*
	 * 根据关联id得到关联信息
	 * @param String通知接受或发送关联主键ID
	 * @return OaPersonoaUserPressRelatioPO model
	 * @throws HibernateException
	 */
	public OaPersonoaUserPressRelatioPO getPersonUserPressRelationByLoad(String relationId)throws HibernateException{
		OaPersonoaUserPressRelatioPO rsltPo = null;
	    begin();
	    try
	    {
	    	// Loads by numeric id with session.load; a non-numeric id or an error raised inside
	    	// the try yields null.
	    	rsltPo = 	(OaPersonoaUserPressRelatioPO)session.load(OaPersonoaUserPressRelatioPO.class,new Long(relationId));
			session.flush();
		    return rsltPo;
	    }
	    catch(Exception e)
	    {
	      e.printStackTrace();
	      return null;
	    }
	    finally
	    {
			session.close();
			transaction = null;
	    }	
	}
	/**
	 *  根据关联id得到关联信息
	 * @param relationId
	 * @return
	 * @throws HibernateException
	 */
	public OaPersonoaUserPressRelatioPO getPersonUserPressRelationByHql(String relationId)throws HibernateException
	{
			OaPersonoaUserPressRelatioPO rsltPo = null;
		    begin();
		    try
		    {
		    	// Body is identical to getPersonUserPressRelationByLoad; neither runs an HQL
		    	// query.
		    	rsltPo = 	(OaPersonoaUserPressRelatioPO)session.load(OaPersonoaUserPressRelatioPO.class,new Long(relationId));
				session.flush();
			    return rsltPo;
		    }
		    catch(Exception e)
		    {
		      e.printStackTrace();
		      return null;
		    }
		    finally
		    {
				session.close();
				transaction = null;
		    }		
	}
	
	/*
	 * 添加通知反馈信息model的实例
	 * @param OaPersonoaFeedbackPO的一个实例
	 * @return 
	 * @throws HibernateException
	 */
	public String addFeedback(OaPersonoaFeedbackPO paramFeedbackPO)throws HibernateException{
		String rslt = "false";
		// The notice is fetched in its own session (getPressByIdHql closes it) and modified while
		// detached; a null result from that lookup fails here, before begin(), and the exception
		// reaches the caller.
		OaPersonoaPressPO pressPO = this.getPressByIdHql(String.valueOf(paramFeedbackPO.getPressId()));
		pressPO.setIsNew(new Short("1"));
		// Example: a feedbackNum of 2 becomes 3, and isNew 1 flags feedback the sender has not yet
		// opened.
		pressPO.setFeedbackNum(pressPO.getFeedbackNum()+1);
	    begin();
	    try
	    {
	    	Long feedbackIdSave = (Long)session.save(paramFeedbackPO);
	    	// session.update reattaches the detached notice to this session, so the counter change
	    	// and the new feedback row are written by the same flush.
	    	session.update(pressPO);
			session.flush();
			
			rslt = "true";
		}catch(Exception e){
	      e.printStackTrace();
	      // On failure the rollback goes through the inherited transaction field before the
	      // session is closed.
	      transaction.rollback();
	      return "false";
	    }
	    finally
	    {
			session.close();
			transaction = null;
	    }	
		return rslt;
	}
	
	/*
	 * 获取一个通知信息的所有反馈信息
	 * @param paramPressId
	 * @return 
	 * @throws HibernateException
	 */
	public List getAllFeedbackList(String paramPressId)throws HibernateException{
		List rsltList = null;
		String hql = "";
		// Opening the feedback list counts as seeing it: the notice is loaded first, outside this
		// session, and its isNew is reset to 0 in the flush that follows the query.
		OaPersonoaPressPO pressPO = this.getPressByIdHql(paramPressId);
	    begin();
	    try
	    {
	    	hql = "";
	    	pressPO.setIsNew(new Short("0"));
	    	
	    	// No status filter, so logically deleted feedback (status 1) is returned too, as full
	    	// OaPersonoaFeedbackPO objects; any error gives an empty list.
	    	hql = "from com.cytenia.ezoffice.pressdeal.po.OaPersonoaFeedbackPO feedback where feedback.pressId = :pressId";
	    	rsltList = session.createQuery(hql).setLong("pressId", Long.parseLong(paramPressId.trim())).list();
	    	
	    	//更新oa_personoa_press的新建feedback为旧的状态
	    	session.update(pressPO);
			session.flush();
			
			if(null != rsltList){
				return rsltList;
			}else{
				rsltList = new ArrayList();
			}
	    }
	    catch(Exception e)
	    {
	      e.printStackTrace();
	      return new ArrayList();
	    }
	    finally
	    {
			session.close();
			transaction = null;
	    }
	    return rsltList;
	}

	
	/*
	 * 用得到的userID获得userName
	 * @Param paramUserId
	 * @return String
	 */
	public String getUserName(String paramUserId)throws HibernateException{
		String rslt = "";
		String hql = "select empvo.empname from com.cytenia.org.vo.usermanager.EmployeeVO empvo where empvo.empId = :userId";
		begin();
		try
		{
			// Uses the first matching employee name; no match makes get(0) throw, which is caught
			// and turned into "". The id is bound as a string here, while the other lookups parse
			// it to a long.
			rslt = (String)session.createQuery(hql).setString("userId", paramUserId).list().get(0);
			session.flush();
		}
	    catch(Exception e)
	    {
	      e.printStackTrace();
	      return "";
	    }
	    finally
	    {
			session.close();
			transaction = null;
	    }
	    return rslt;
	}
	
	/*
	 * 用得到的userID获得orgId
	 * @param paramUserId
	 * @return String
	 * @throws HibernateException
	 */
	public String getOrgId_name(String paramUserId)throws HibernateException{
		String rslt = "";
		String hql = "select orgvo.orgId,orgvo.orgName from com.cytenia.org.vo.organizationmanager.OrganizationVO orgvo join orgvo.employees orgemp where orgemp.empId= :userId";
	    begin();
	    try
	    {
	    	// Takes the first (orgId, orgName) row among the employee's organisations and joins
	    	// the two with "-", e.g. org 12 named "Sales" gives "12-Sales". No row, a non-numeric
	    	// id or any query error yields "".
	    	Object[] tempObj = (Object[])session.createQuery(hql).setLong("userId", Long.parseLong(paramUserId.trim())).list().get(0);
	    	rslt = String.valueOf(tempObj[0])+"-"+String.valueOf(tempObj[1]);
			session.flush();
	    }
		catch(Exception e)
	    {
	      e.printStackTrace();
	      return "";
	    }
	    finally
	    {
			session.close();
			transaction = null;
	    }
		return rslt;
	}
	
	/*
	 * 根据pressId删除对应的内部通知的所有信息
	 * @param String paramPressId
	 * @return 
	 * @throws HibernateException
	 */
	public String Del_Send_Press(String paramPressId)throws HibernateException{
		// Physically removes a notice and everything keyed by its id. The three lookups each run
		// in their own session before begin(); a failed lookup yields an empty list or null, which
		// the loops and null check below skip.
		String rslt = "false";
		//根据pressId获得对应的OaPersonoaUserPressRelatioPO信息
		List userPressList = this.getUserPressERList(paramPressId);
		
		//根据pressId获得对应的OaPersonoaFeedbackPO信息
		List pressFeedbackList = this.getPressFeedbackList(paramPressId);

		//根据pressId的Press信息
		OaPersonoaPressPO pressPO = this.getPressByIdHql(paramPressId);
		
		begin();
		try{

			// Relation and feedback rows are deleted before the notice itself, and all deletes
			// reach the database in the one flush; unlike the status-based deletes elsewhere,
			// nothing remains afterwards.
			if(null != userPressList && userPressList.size() > 0){
				for(int i = 0; i < userPressList.size(); i++){
					OaPersonoaUserPressRelatioPO upPO = (OaPersonoaUserPressRelatioPO)userPressList.get(i);
					session.delete(upPO);
				}
			}
			
			if(null != pressFeedbackList && pressFeedbackList.size() > 0){
				for(int i = 0; i< pressFeedbackList.size(); i++){
					OaPersonoaFeedbackPO feedbackPO = (OaPersonoaFeedbackPO)pressFeedbackList.get(i);
					session.delete(feedbackPO);
				}
			}
			
			if(null != pressPO){
				session.delete(pressPO);
			}
			session.flush();
			return "true";
		}catch(Exception e){
			e.printStackTrace();
			return "false";
		}finally{
			session.close();
			transaction = null;
		}
	}
	
	/*
	 * 得到pressId对应的所有用户关联信息
	 * @param String paramPressId
	 * @return
	 * @throws HibernateException
	 */
	public List getUserPressERList(String paramPressId)throws HibernateException{
		List rsltList = null;
		String hql = "from com.cytenia.ezoffice.pressdeal.po.OaPersonoaUserPressRelatioPO opupr where opupr.pressId = :pressId";
		begin();
		try{
	    	// Returns every relation row of the notice, sender and receivers alike, including rows
	    	// marked 2; an error yields an empty list.
	    	rsltList = session.createQuery(hql).setLong("pressId", Long.parseLong(paramPressId.trim())).list();
	    	if(null == rsltList){
	    		rsltList = new ArrayList();
	    	}
			session.flush();
	    }catch(Exception e){
	      e.printStackTrace();
	      return new ArrayList();
	    }finally{
			session.close();
			transaction = null;
	    }
		return rsltList;
	}
	
	/*
	 * 得到pressId对应的PressFeedback相关的所有信息
	 * @param pressId
	 * @return
	 * @throws HibernateException
	 */
	public List getPressFeedbackList(String paramPressId)throws HibernateException{
		List rsltList = null;
		String hql = "from com.cytenia.ezoffice.pressdeal.po.OaPersonoaFeedbackPO feedback where feedback.pressId = :pressId";
		begin();
		try{
	    	// Returns every feedback row of the notice regardless of status; an error yields an
	    	// empty list.
	    	rsltList = session.createQuery(hql).setLong("pressId", Long.parseLong(paramPressId.trim())).list();
	    	if(rsltList == null){
	    		rsltList = new ArrayList();
	    	}
			session.flush();
	    }catch(Exception e){
	      e.printStackTrace();
	      return new ArrayList();
	    }finally{
			session.close();
			transaction = null;
	    }
		return rsltList;
	}
	
	/*
	 * 得到数据库的时间，查询失败时使用本机时间
	 * @return String，格式为 yyyy-MM-dd HH:mm:ss
	 * @throws HibernateException
	 */
	public String getDatabaseTime() throws HibernateException,ParseException{
		String time = "";
		begin();
		try{
			Connection connection = session.connection();
			
			DbOpt dbOp = new DbOpt();
			Date date = null;
			String sql = "";
			// DbOpt.dbtype picks the SQL dialect: "oracle" formats sysdate from dual; anything
			// else uses SQL Server style 120 of getdate(), which gives "yyyy-mm-dd hh:mi:ss" on a
			// 24-hour clock. sysobjects has one row per object, so distinct collapses the repeated
			// identical value to one row.
			if(dbOp.dbtype.equals("oracle")){
				sql = "select to_char(sysdate,'yyyy-MM-dd hh24:mi:ss') from dual ";
			}else{
				sql = "select distinct convert(varchar,getdate(),120) from sysobjects ";
			}
			try {
				ResultSet rs = connection.createStatement().executeQuery(sql);
				rs.next();
				time = rs.getString(1);
			}catch(Exception e) {
				// If the query fails, the JVM clock is formatted in the same pattern, so callers
				// can still pass the result to Timestamp.valueOf.
				date = new Date();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				time = sdf.format(date);				
			}
		}catch(Exception e){
	      // Only a failure outside the inner query, such as getting the connection or building
	      // DbOpt, reaches here, and the caller then receives "", which Timestamp.valueOf rejects.
	      e.printStackTrace();
	      return "";
	    }finally{
			session.close();
			transaction = null;
	    }
		return time;
	}
	
	/*
	 * 删除用户对应的内部通知，发送人只标记为删除，接收人永久删除
	 * @return 
	 * @throws HibernateException
	 */
	public String del_receive_press(String pressId,String userId,String pressStatus)throws HibernateException{
		String rslt = "false";
		String hql = "from com.cytenia.ezoffice.pressdeal.po.OaPersonoaUserPressRelatioPO opupr where opupr.pressId = :pressId and opupr.pressStatus = :pressStatus and opupr.userId = :userId";
		

		List relationList = null;
		begin();
		try{
	    	// Matches the user's relation rows for the notice with the given role; pressStatus
	    	// must parse as a byte.
	    	relationList = session.createQuery(hql)
	    			.setLong("pressId", Long.parseLong(pressId.trim()))
	    			.setByte("pressStatus", Byte.parseByte(pressStatus.trim()))
	    			.setLong("userId", Long.parseLong(userId.trim())).list();
	    	if(null != relationList){
	    		OaPersonoaUserPressRelatioPO po = null;
	    		for(int i = 0; i<relationList.size(); i++){
	    			po = (OaPersonoaUserPressRelatioPO)relationList.get(i);
	    			// A sender row (status "0") is kept and set to 2, as
	    			// deletePressUserRelationSender does; any other status deletes the row
	    			// outright, so pressStatus "1" removes the receiver's row.
	    			if(pressStatus.endsWith("0")){
	    				po.setPressStatus(new Byte("2"));
	    				session.update(po);
	    			}else{
	    				session.delete(po);
	    			}
	    			
	    		}
	    	}

			session.flush();
			return "true";
	    }catch(Exception e){
	      e.printStackTrace();
	      return "false";
	    }finally{
			session.close();
			transaction = null;
	    }
	}
	
	/*
	 * 根据press_id和发送者/接受者（pressStatus=0/pressStatus=1）得到对应的List
	 * @param pressId
	 * @param pressStatus
	 * @return
	 * @throws HibernateException
	 */
	public List getUser_Press_List(String pressId,String pressStatus)throws HibernateException{
		List relationList = null;
		String hql = "from com.cytenia.ezoffice.pressdeal.po.OaPersonoaUserPressRelatioPO opupr where opupr.pressId = :pressId and opupr.pressStatus = :pressStatus";
		begin();
		try{
	    	// "0" selects the sender row and "1" the receivers; rows marked 2 come back only when
	    	// "2" is passed.
	    	relationList = session.createQuery(hql)
	    			.setLong("pressId", Long.parseLong(pressId.trim()))
	    			.setByte("pressStatus", Byte.parseByte(pressStatus.trim())).list();
	    	if(null == relationList){
	    		relationList = new ArrayList();
	    	}
			session.flush();
	    }catch(Exception e){
	      e.printStackTrace();
	      return new ArrayList();
	    }
	    finally
	    {
			session.close();
			transaction = null;
	    }
		return relationList;
		
	}
	
	/*
	 * 根据显示Id得登录名
	 * @param paramUserId
	 * @return String
	 * @throws HibernateException
	 */
	public String getUserAccountsByEmpId(String paramUserId)throws HibernateException{
		String hql = "select vo.userAccounts  from com.cytenia.org.vo.usermanager.EmployeeVO vo where vo.empId = :userId";
		String rslt = "";
		begin();
		try
		{
			// String.valueOf of the first account found; no employee or a non-numeric id leaves
			// "".
			rslt = String.valueOf(session.createQuery(hql).setLong("userId", Long.parseLong(paramUserId.trim())).list().get(0));
		}
	    catch(Exception e)
	    {
	      rslt = "";
	      e.printStackTrace();
	    }
	    finally
	    {
			session.close();
			transaction = null;
	    }
		return rslt;
	}
	
	public List getUserAccountsListByEmpIdStr(String paramUserIdStr)throws HibernateException{
		List list = null;
		String hql = "select vo.userAccounts  from com.cytenia.org.vo.usermanager.EmployeeVO vo where vo.empId in( :empIds )";
		begin();
		try
		{
			// No batching here, unlike getAlluserOrgName, so the whole id list goes into one IN
			// clause; result order follows the database, not the input.
			list = session.createQuery(hql).setParameterList("empIds", StringSplit.longIds(paramUserIdStr)).list();
			if(null == list){
				list = new ArrayList();
			}
		}
	    catch(Exception e)
	    {
	      e.printStackTrace();
	      return new ArrayList();
	    }
	    finally
	    {
			session.close();
			transaction = null;
	    }
		return list;
	}
	
	/**
	 * 将该用户下的所以新闻设置为旧新闻
	 * @param paramUserId
	 * @param paramDomainId
	 * @return
	 * @throws Exception
	 */
	public String updateAllSendPress(String paramUserId,String paramDomainId)throws Exception{
		String rsltStr = "false";
		String hql = "from com.cytenia.ezoffice.pressdeal.po.OaPersonoaPressPO po where po.pressId in (  select opupr.pressId from com.cytenia.ezoffice.pressdeal.po.OaPersonoaUserPressRelatioPO opupr " +
				"where opupr.userId = :userId and opupr.pressStatus = 0 and opupr.domainId = :domainId ) ";
		begin();
		try{
			// Selects notices on which the user is the sender (pressStatus 0) in the given domain
			// and clears isNew on each; the result is "true" even when no notice matches.
			List pressList = session.createQuery(hql)
					.setLong("userId", Long.parseLong(paramUserId.trim()))
					.setLong("domainId", Long.parseLong(paramDomainId.trim())).list();
			if(null != pressList){
				for(int i = 0; i < pressList.size(); i++){
					OaPersonoaPressPO tempPo = (OaPersonoaPressPO)pressList.get(i);
					tempPo.setIsNew(new Short("0"));
					session.update(tempPo);
					// Flushing inside the loop writes each notice as it is changed rather than
					// once at the end.
					session.flush();
				}
				rsltStr = "true";
			}
		}catch(Exception e){
	      e.printStackTrace();
	      return "false";
	    }finally{
			session.close();
			transaction = null;
	    }
		return rsltStr;
	}
	
	
	/*
	 * 从用户id的字符串中解析出一个用户id的字符串
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public String getUserIds(String param)throws Exception{
		String groupIdStr = "";
		String orgIdStr = "";
		String userIdStr = "";
		String paramNew = "";
		// ConversionString splits the selection string into group, organisation and user id
		// strings; the ids found below are concatenated into userIds, each followed by a comma.
		ConversionString cs = new ConversionString(param);
		
		groupIdStr = cs.getGroupIdString();
		orgIdStr = cs.getOrgIdString();
		userIdStr = cs.getUserIdString();
		DbOpt dp = new DbOpt();
		
		String userIds="";
		String sql = "";
		begin();

		try {
			/**部门兼职人员**/
			if(null!=orgIdStr && 0<orgIdStr.length()){
				String[] orgIdArr = orgIdStr.split(",");
				for(int j = 0; j<orgIdArr.length; j++){
					// Employees whose sidelineOrg holds the organisation id between asterisks,
					// e.g. org 12 matches with LIKE "%*12*%"; the asterisks keep org 12 from
					// matching a value that contains "*112*".
					List list = this.session.createQuery("select po.empId from com.cytenia.org.vo.usermanager.EmployeeVO po where po.sidelineOrg like :sidelineOrg")
							.setString("sidelineOrg", "%*"+orgIdArr[j]+"*%").list();
					for(int i = 0; list !=null && i < list.size(); i++) {
						userIds += list.get(i).toString()+",";
					}
				}
			}
				
			/**部门下的所有人员**/
			if(null!=orgIdStr && 0<orgIdStr.length()){
				String[] orgIdArr = orgIdStr.split(",");
				for(int j = 0; j<orgIdArr.length; j++){
					// Reads the organisation's ORGIDSTRING, then collects every employee of any
					// organisation whose ORGIDSTRING contains that value. The id passes through
					// Long.parseLong before it is concatenated into the SQL text; a non-numeric id
					// throws and ends in the catch below.
					sql = "select ORGIDSTRING from ORG_ORGANIZATION where ORG_ID="+Long.parseLong(orgIdArr[j].trim());
					String orgIdString = dp.executeQueryToStr(sql);
					sql = "select EMP_ID from ORG_ORGANIZATION_USER where ORG_ID in (select ORG_ID from ORG_ORGANIZATION where ORGIDSTRING like '%" + orgIdString + "%')";
					ResultSet rst = dp.executeQuery(sql);
					
					while(rst.next()) {
						userIds += String.valueOf(rst.getLong(1))+",";
					}
				}								
			}

			/**内部群组**/
			if(null!=groupIdStr && 0<groupIdStr.length()){
				String[] groupIdArr = groupIdStr.split(",");
				for(int j = 0; j<groupIdArr.length; j++){
					sql = "select GROUPUSERSTRING from ORG_GROUP where GROUP_ID="+Long.parseLong(groupIdArr[j].trim());
					// A group's GROUPUSERSTRING is itself parsed with ConversionString and only
					// its user ids are kept.
					String userIdString = dp.executeQueryToStr(sql);
					ConversionString cs2 = new ConversionString(userIdString);
					String groupUserIdsStr = cs2.getUserIdString();
					userIds = userIds + groupUserIdsStr + ",";
				}
			}
			
			/**固定人员**/
			if(null != userIdStr && 0 < userIdStr.trim().length()){
				userIds += userIdStr;
			}
			
			// Empty entries and "0" are dropped and the last comma removed, e.g. "5,,0,7," becomes
			// "5,7". Duplicates are kept, so a user who is both in a chosen organisation and in a
			// chosen group appears twice.
			String[] userIdArray = userIds.split(",");
			String idStr = "";
			for(int i=0; i < userIdArray.length; i++){
				if(!"".equals(userIdArray[i])){
					if(!"0".equals(userIdArray[i])){
						idStr = idStr + userIdArray[i] +",";
					}
				}
			}
			
			// Any non-empty idStr ends with a comma here, so this only removes that trailing
			// comma; an empty result stays "".
			if(1 < idStr.length()){
				idStr = idStr.substring(0,idStr.length() - 1);
			}

			return idStr;
		} catch (Exception ex) {
			ex.printStackTrace();
			// On error the unfiltered accumulation is returned, which may still contain empty
			// entries, "0" and a trailing comma.
			return userIds;
		} finally {
			session.close();
			transaction = null;	
		}
	}
	
	private List getAlluserOrgName(String paramUserIds)throws Exception{
		// Strips one trailing comma and every ",0" sequence before splitting.
		if(paramUserIds.endsWith(",")){
			paramUserIds = paramUserIds.substring(0, paramUserIds.length()-1);
		}
		paramUserIds = paramUserIds.replaceAll(",0", "");
		List list = new ArrayList();
		String sql = "";
		begin();
		
		try {
			String userIds = "";
			String[] userIdsArr = paramUserIds.split(",");
			// 每次最多查询900个id，避免 in 列表过长
			int loop = userIdsArr.length/900 + 1;
			for(int i = 0; i < loop; i++){
				userIds = "";
				int start = i * 900;
				int end = (i + 1) * 900;
				for(int j = start; j < end; j++){
					if(j < userIdsArr.length){
						userIds += userIdsArr[j]+",";
					}
				}
				if(userIds.length() > 1){
					userIds = userIds.substring(0, userIds.length()-1) ;
				}
				// Skips batches that hold nothing but commas, including the single empty id
				// produced when the input is "".
				if(userIds.replaceAll(",", "").length() > 0){
					// Each row is an Object[] of {orgId, orgName, empId, empName}; an employee in
					// two organisations yields two rows, so callers that build relation rows from
					// this list create two rows for that person.
					sql = "select orgvo.orgId,orgvo.orgName,orgemp.empId,orgemp.empName from com.cytenia.org.vo.organizationmanager.OrganizationVO orgvo join orgvo.employees orgemp where orgemp.empId in ( :empIds)";
					List tempList = session.createQuery(sql).setParameterList("empIds", StringSplit.longIds(userIds)).list();
					list.addAll(tempList);
				}
			}
			
			if(null == list){
				list = new ArrayList();
			}
			
		}catch (Exception ex) {
			ex.printStackTrace();
			list = new ArrayList();
			// The exception is rethrown after printing, so send_press_orgin, send_press_orgin2 and
			// savePress see the failure.
			throw ex;
		} finally {
			session.close();
			transaction = null;	
		}
		return list;
	}
	
	/**
	 * 将内部通知send_press信息保存到oa_personoa_press及对应的
	 * oa_personoa_user_press_relatio表中
	 * @param userIds
	 * @param receiveUserNameStr
	 * @param senderUserId
	 * @param senderUserName
	 * @param senderDep
	 * @param title
	 * @param content
	 * @param category
	 * @param subcategory
	 * @param domainId
	 * @return
	 * @throws HibernateException
	 * @throws ParseException
	 * @throws HibernateException
	 */
	public String send_press_orgin(String userIds, String receiveUserNameStr,
			String senderUserId,String senderUserName, String senderDep, String title, String content,
			String category,String subcategory,String domainId)throws Exception{
		
		String userIdStr = "";
		
		// Recipients are expanded and looked up, and the timestamp read, before begin(), because
		// each helper closes the shared session. The returned value is this expanded id string,
		// not a success flag.
		userIdStr = getUserIds(userIds);
		
		//查询结果是一个组织机构及用户id和名字
		List userOrgNameList = getAlluserOrgName(userIdStr);
		
		String date_str = this.getDatabaseTime();
	    
	    //将数据信息保存至OaPersonoaPressPO中
	    OaPersonoaPressPO po = new OaPersonoaPressPO();
	    po.setCatorgry(category);
	    po.setContent(content);
	    po.setDispatchTime(Timestamp.valueOf(date_str));

	    po.setDomainId(new Long(domainId));
	    po.setIsNew(new Short("0"));
	    po.setReceiveUsernameStr(receiveUserNameStr);
	    po.setSendUserDep(senderDep);
	    po.setSendUsername(senderUserName);
	    po.setSubcatorgryName(subcategory);
	    po.setTitle(title);
	    
	    // getAlluserOrgName returns a list or throws, so this branch runs whenever execution gets
	    // here.
	    if(null != userOrgNameList){
	    	//样本总数为userOrgNameList.size() + 1
	    	OaPersonoaUserPressRelatioPO[] pos = new OaPersonoaUserPressRelatioPO[userOrgNameList.size() + 1];
	    	
	    	//1-发送人的信息
			pos[0] = new OaPersonoaUserPressRelatioPO();
			pos[0].setDomainId(new Long(domainId));
			// A sender id of exactly "0" skips the organisation lookup: the org id becomes 0 and
			// the org name is senderDep.
			if (null != senderUserId && "0".equals(senderUserId)) {
				pos[0].setOrgId(new Long(senderUserId));
				pos[0].setOrgName(senderDep);
			} else {
				String[] orgIdName = getOrgId_name(senderUserId).split("-");
				pos[0].setOrgId(new Long(orgIdName[0]));
				pos[0].setOrgName(orgIdName[1]);
			}
			pos[0].setPressStatus(new Byte("0"));
			pos[0].setUserId(new Long(senderUserId));
			pos[0].setUserName(senderUserName);
			
			//2-接收人的信息
			if(null != userOrgNameList && 0 < userOrgNameList.size()){
				for(int i = 0; i < userOrgNameList.size(); i++){
					Object[] allArr = (Object[])userOrgNameList.get(i);
					
					pos[i + 1] = new OaPersonoaUserPressRelatioPO();
					pos[i + 1].setDomainId(new Long(domainId));
					pos[i + 1].setOrgId(new Long(String.valueOf(allArr[0])));
					pos[i + 1].setOrgName(String.valueOf(allArr[1]));
					pos[i + 1].setPressStatus(new Byte("1"));
					pos[i + 1].setUserId(new Long(String.valueOf(allArr[2])));
					pos[i + 1].setUserName(String.valueOf(allArr[3]));
					// Receivers start with sffk "0"; saveFeedback and updateSFFK change it to "1"
					// when that receiver posts feedback.
					pos[i + 1].setSffk("0");
				}
			}
			
			begin();
			try{
				session.save(po);
				for(int i=0; i<pos.length; i++){
					pos[i].setPressId(po.getPressId());
					session.save(pos[i]);
				}
				session.flush();
				
			}catch(Exception ex){
				ex.printStackTrace();
				// Save errors are rethrown, unlike SendPress, which returns "false".
				throw ex;
			}finally{
				session.close();
			    transaction = null;
			}
	    }
		
		return userIdStr;
	}
	
	/**
	 * 将内部通知send_press信息保存到oa_personoa_press及对应的
	 * oa_personoa_user_press_relatio表中，发送人的部门名称直接使用senderDep
	 * 
	 * @param userIds
	 * @param receiveUserNameStr
	 * @param senderUserId
	 * @param senderUserName
	 * @param senderDep
	 * @param title
	 * @param content
	 * @param category
	 * @param subcategory
	 * @param domainId
	 * @return userIdStr
	 * @throws HibernateException
	 * @throws ParseException
	 * @throws HibernateException
	 */
	public String send_press_orgin2(String userIds, String receiveUserNameStr,
			String senderUserId, String senderUserName, String senderDep,
			String title, String content, String category, String subcategory,
			String domainId) throws Exception {

		// Same steps as send_press_orgin, also returning the expanded id string; the difference is
		// that the sender's organisation name is always senderDep, and getOrgId_name supplies only
		// the sender's org id.
		String userIdStr = "";

		userIdStr = getUserIds(userIds);

		// 查询结果是一个组织机构及用户id和名字
		List userOrgNameList = getAlluserOrgName(userIdStr);

		String date_str = this.getDatabaseTime();

		// 将数据信息保存至OaPersonoaPressPO中
		OaPersonoaPressPO po = new OaPersonoaPressPO();
		po.setCatorgry(category);
		po.setContent(content);
		po.setDispatchTime(Timestamp.valueOf(date_str));
		po.setDomainId(new Long(domainId));
		po.setIsNew(new Short("0"));
		po.setReceiveUsernameStr(receiveUserNameStr);
		po.setSendUserDep(senderDep);
		po.setSendUsername(senderUserName);
		po.setSubcatorgryName(subcategory);
		po.setTitle(title);

		if (null != userOrgNameList) {
			// 样本总数为userOrgNameList.size() + 1
			OaPersonoaUserPressRelatioPO[] pos = new OaPersonoaUserPressRelatioPO[userOrgNameList
					.size() + 1];

			// 1-发送人的信息
			pos[0] = new OaPersonoaUserPressRelatioPO();
			pos[0].setDomainId(new Long(domainId));
			if (null != senderUserId && "0".equals(senderUserId)) {
				pos[0].setOrgId(new Long(senderUserId));
			} else {
				String[] orgIdName = getOrgId_name(senderUserId).split("-");
				pos[0].setOrgId(new Long(orgIdName[0]));
			}
			pos[0].setOrgName(senderDep);
			pos[0].setPressStatus(new Byte("0"));
			pos[0].setUserId(new Long(senderUserId));
			pos[0].setUserName(senderUserName);

			// 2-接收人的信息
			if (null != userOrgNameList && 0 < userOrgNameList.size()) {
				for (int i = 0; i < userOrgNameList.size(); i++) {
					Object[] allArr = (Object[]) userOrgNameList.get(i);

					pos[i + 1] = new OaPersonoaUserPressRelatioPO();
					pos[i + 1].setDomainId(new Long(domainId));
					pos[i + 1].setOrgId(new Long(String.valueOf(allArr[0])));
					pos[i + 1].setOrgName(String.valueOf(allArr[1]));
					pos[i + 1].setPressStatus(new Byte("1"));
					pos[i + 1].setUserId(new Long(String.valueOf(allArr[2])));
					pos[i + 1].setUserName(String.valueOf(allArr[3]));
					pos[i + 1].setSffk("0");
				}
			}

			begin();
			try {
				session.save(po);
				for (int i = 0; i < pos.length; i++) {
					pos[i].setPressId(po.getPressId());
					session.save(pos[i]);
				}
				session.flush();

			} catch (Exception ex) {
				ex.printStackTrace();
				throw ex;
			} finally {
				session.close();
				transaction = null;
			}
		}

		return userIdStr;
	}
	
	/**
	 * 根据反馈编号改变反馈状态
	 * 
	 * @param feedbackId
	 * @return
	 * @throws Exception
	 */
	public String updateFeedbackStatus(Long feedbackId) throws Exception{
		String flag = "false";
		begin();
		try {
			// Sets feedbackStatus to 1 on one feedback row; a missing row or any error yields
			// "false".
			OaPersonoaFeedbackPO fb = (OaPersonoaFeedbackPO) session.load(OaPersonoaFeedbackPO.class, feedbackId);
			fb.setFeedbackStatus(new Byte("1"));
			session.update(fb);
			session.flush();
			flag = "true";
			return flag;
		} catch (Exception ex) {
			ex.printStackTrace();
			flag = "false";
			return flag;
		} finally {
			session.close();
			transaction = null;

		}
	}
	
	/**
	 * 根据内部通知编号改变pressStatus状态
	 * 
	 * @param pressId
	 * @return
	 * @throws Exception
	 */
	public String updatePressStatus(Long pressId) throws Exception {
		String flag = "false";
		begin();
		try {
			OaPersonoaPressPO press = (OaPersonoaPressPO) session.load(OaPersonoaPressPO.class, pressId);
			// Changes the notice's own pressStatus, not the pressStatus of its relation rows.
			press.setPressStatus(new Byte("1"));
			session.update(press);
			session.flush();
			flag = "true";
			return flag;
		} catch (Exception ex) {
			ex.printStackTrace();
			flag = "false";
			return flag;
		} finally {
			session.close();
			transaction = null;

		}
	}
	
	/**
	 * 
	 * 加入已经阅读通知者的编号，已存在则不重复加入
	 * 
	 * @param pressId
	 * @param userId
	 * @return
	 * @throws Exception
	 */
	public String updatePressStatusAddUserId(Long pressId,String userId) throws Exception {
		String flag = "false";
		begin();
		try {
			OaPersonoaPressPO press = (OaPersonoaPressPO) session.load(OaPersonoaPressPO.class, pressId);
			System.out.println("updatePressStatusAddUserId PressStatus:"+press.getPressStatus());
			
			// Readers are stored as ids wrapped in dollar signs and concatenated, e.g. "$5$$9$".
			// Searching for "$9$" detects an existing entry, and the wrapping stops id 5 from
			// matching inside "$15$", so each reader is added once.
			if(press.getHadReadEmpIds()!=null)	{
				if(press.getHadReadEmpIds().indexOf("$"+userId+"$")<=-1){
					press.setHadReadEmpIds(press.getHadReadEmpIds()+"$"+userId+"$");
				}
			}
			else{
				press.setHadReadEmpIds("$"+userId+"$");
			}
				
			session.update(press);
			session.flush();
			flag = "true";
			return flag;
		} catch (Exception ex) {
			ex.printStackTrace();
			flag = "false";
			return flag;
		} finally {
			session.close();
			transaction = null;

		}
	}
	/**
	 * 批量删除反馈信息
	 * @param feedbackIds
	 * @throws Exception
	 */
	public void delFeedback(String feedbackIds) throws Exception{
		begin();
		try {
			if(feedbackIds!=null && !feedbackIds.equals("")){
				// Like senderDelFeedbackList, the last character of feedbackIds is dropped before
				// parsing, but here matching rows are deleted physically and feedbackNum is not
				// adjusted.
				List list = session.createQuery(" from com.cytenia.ezoffice.pressdeal.po.OaPersonoaFeedbackPO feedback where feedback.id in (:feedbackIds)")
						.setParameterList("feedbackIds", StringSplit.longIds(feedbackIds.substring(0,feedbackIds.length()-1))).list();
				for (int i = 0; i < list.size(); i++) {
					session.delete(list.get(i));
				}
			}
			session.flush();
		}catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
		} finally {
			session.close();
			session = null;
		}
	}
	
	
	/**
	 * 添加内部通知
	 * 
     * @param PressPO bean
     * @param String 用户编号
     * @param String 用户名称
     * @param String 部门编号
     * @param String 部门名称
     * @param userIds 发给人的编号集合
	 * @return
	 * @throws HibernateException
	 */
	public String savePress(OaPersonoaPressPO press,Long userId,String userName,Long orgId,String orgName,String userIds)
        throws HibernateException {
	String flag = "false";
    List userOrgNameList = null;
    try {
         // The recipient lookup runs before begin() because getAlluserOrgName closes the shared
         // session; if it throws, the catch below returns "false".
         userOrgNameList = this.getAlluserOrgName(userIds);
          
    	begin();
		// The id returned by save becomes pressId on every relation row; the sender row takes the
		// caller's userId, userName, orgId and orgName instead of a lookup.
		Long pressId = (Long) session.save(press);
		if(pressId!=null){
			// 添加发送表记录
			OaPersonoaUserPressRelatioPO sendER =  new OaPersonoaUserPressRelatioPO();
			sendER.setPressId(pressId);
			sendER.setDomainId(press.getDomainId());
			sendER.setUserId(userId);
			sendER.setUserName(userName);
			sendER.setOrgId(orgId);
			sendER.setOrgName(orgName);
			sendER.setPressStatus(new Byte("0"));
			session.save(sendER);
			
			// 添加接收者表记录
			 if(userIds!=null && !"".equals(userIds) && (null != userOrgNameList && 0< userOrgNameList.size())){
			//生成数据
			int size = userOrgNameList.size();
			// One receiver row per lookup row, each with sffk "0"; an empty lookup result saves
			// only the sender row yet still reports "true".
			for(int i=0;i<size;i++){
				Object[] allArr = (Object[])userOrgNameList.get(i);
				OaPersonoaUserPressRelatioPO receiveER =  new OaPersonoaUserPressRelatioPO();
				receiveER.setPressId(pressId);
				receiveER.setDomainId(press.getDomainId());
				receiveER.setOrgId(new Long(String.valueOf(allArr[0])));
				receiveER.setOrgName(String.valueOf(allArr[1]));
				receiveER.setUserId(new Long(String.valueOf(allArr[2])));
				receiveER.setUserName(String.valueOf(allArr[3]));
				receiveER.setPressStatus(new Byte("1"));
				receiveER.setSffk("0");
				session.save(receiveER);
			}
			}
			flag = "true";
		}
		session.flush();
		
	} catch (Exception ex) {
		ex.printStackTrace();
		return flag;
	} finally {
		session.close();
		session = null;
		transaction = null;
	}
		return flag;
	}
	
	/**
	 * 根据内部通知标识获取内部通知
	 * 
	 * @param pressId 
	 * @return
	 * @throws HibernateException
	 */
	public OaPersonoaPressPO loadPress(Long pressId) throws HibernateException{
		
		OaPersonoaPressPO press = null;
		try {
			begin();
			// No property is read before the session closes, so the object is returned exactly as
			// session.load produced it; an error leaves null.
			press = (OaPersonoaPressPO) session.load(OaPersonoaPressPO.class, pressId);
		
		} catch (Exception ex) {
			ex.printStackTrace();
			return press;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return press;
	}
	
	/**
	 * 修改内部通知
	 * 
	 * 需要脚本助此方法的完成
	 * 
	 * @return
	 * @throws HibernateException
	 */
	public String updatePress(OaPersonoaPressPO press) throws HibernateException{
		String flag = "false";
		try {
			begin();
			String id = "" + press.getPressId();
			// Only title and content are copied onto the stored notice; every other field of the
			// passed object is ignored.
			if (!"".equals(id)) {
				OaPersonoaPressPO po = (OaPersonoaPressPO) session.load(OaPersonoaPressPO.class,
						press.getPressId());
				po.setTitle(press.getTitle());
				po.setContent(press.getContent());
				session.saveOrUpdate(po);
			}
			session.flush();
			flag = "true";
			return flag;
		} catch (Exception ex) {
			ex.printStackTrace();
			return flag;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}

	}
	
	/**
	 * 删除内部通知
	 * @param pressId
	 * @return 返回删除结果 true false
	 */
	public String deletePress(Long pressId) throws HibernateException{
		String flag = "false";
		try {
			begin();
			OaPersonoaPressPO press = (OaPersonoaPressPO) session.load(OaPersonoaPressPO.class, pressId);
			// Removes just the notice row; its relation and feedback rows are left in place,
			// unlike Del_Send_Press.
			session.delete(press);
			session.flush();
			flag = "true";
			return flag;
		} catch (Exception ex) {
			ex.printStackTrace();
			return flag;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}

	}
	
	/**
	 * 批量删除内部通知
	 * 
	 * @param pressIds
	 * @return
	 * @throws HibernateException
	 */
	public String batchDeletePress(String pressIds) throws HibernateException{
		String flag = "false";
		try {
			begin();

			// The whole id string goes through StringSplit.longIds unchanged; no trailing
			// character is trimmed, unlike delFeedback.
			List list = session.createQuery("from com.cytenia.ezoffice.pressdeal.po.OaPersonoaPressPO po where po.pressId in (:pressIds)")
					.setParameterList("pressIds", StringSplit.longIds(pressIds)).list();
			for (int i = 0; i < list.size(); i++) {
				session.delete(list.get(i));
			}
			session.flush();
			flag = "true";
			return flag;
		} catch (Exception ex) {
			ex.printStackTrace();
			return flag;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
	}
	
	/**
	 * 发送人进行通知的删除操作，将关联状态变为已经删除
	 * 
	 * @param relationId
	 * @return
	 * @throws HibernateException
	 */
	public String deletePressUserRelationSender(Long relationId) throws HibernateException{
		String flag="false";
		try {
			begin();
		    // Marks the relation row 2 rather than deleting it; deletePressUserRelationReceiver
		    // has an identical body.
		    OaPersonoaUserPressRelatioPO er = (OaPersonoaUserPressRelatioPO)session.load(OaPersonoaUserPressRelatioPO.class,relationId);
			
		    er.setPressStatus(new Byte("2"));
			session.saveOrUpdate(er);
			session.flush();
			flag="true";
			return flag;
		}catch(Exception ex){
			ex.printStackTrace();
			return flag;
		}finally{
			session.close();
		    session=null;
		    transaction=null;
		}
	}
	
	/**
	 * 接收人进行通知的删除操作，将关联状态变为已经删除
	 * 
	 * @param relationId
	 * @return
	 * @throws HibernateException
	 */
	public String deletePressUserRelationReceiver(Long relationId)throws HibernateException{
		String flag="false";
		try {
			begin();
		    // Same as the sender variant: the row is kept with pressStatus 2.
		    OaPersonoaUserPressRelatioPO er = (OaPersonoaUserPressRelatioPO)session.load(OaPersonoaUserPressRelatioPO.class,relationId);
			
		    er.setPressStatus(new Byte("2"));
			session.saveOrUpdate(er);
			session.flush();
			flag="true";
			return flag;
		}catch(Exception ex){
			ex.printStackTrace();
			return flag;
		}finally{
			session.close();
		    session=null;
		    transaction=null;
		}
	}
	
	/**
	 * 批量删除某个内部通知相关的反馈信息,其实删除的方法是把反馈的status状态变为已删除
	 * 
	 * @param pressId
	 * @return
	 * @throws HibernateException
	 */
	public String deleteFeedbackPress(String pressId)throws HibernateException{
		String flag="false";
		// Parsing happens before the try, so a non-numeric pressId throws NumberFormatException to
		// the caller instead of returning "false".
		Long parseLong = Long.parseLong(pressId);
		try {
			begin();
			
			StringBuffer buffer=new StringBuffer();
			buffer.append("from com.cytenia.ezoffice.pressdeal.po.OaPersonoaFeedbackPO po ");
			// The parsed long is appended straight into the HQL text; only live feedback (status
			// 0) is matched and each row becomes status 1, the same logical delete
			// senderDelFeedbackList does with SQL, and feedbackNum is not changed.
			buffer.append("where po.pressId=").append(parseLong);
		    buffer.append("  and po.status=0");
			buffer.append("");
			List list =null;
			
			list = session.find(buffer.toString());
			if(list!=null&&list.size()>0){
				OaPersonoaFeedbackPO po=null;
				int size=list.size();
				for(int i=0;i<size;i++){
					po=(OaPersonoaFeedbackPO)list.get(i);
					po.setStatus(new Byte("1"));
					session.update(po);
				}
			}
			
			session.flush();
			flag="true";
			return flag;
		}catch(Exception ex){
			ex.printStackTrace();
			return flag;
		}finally{
			session.close();
		    session=null;
		    transaction=null;
		}
	}
	
	/**
	 * 根据内部通知编号得到一系列的内部通知
	 * 
	 * @param domainId
	 * @param pressId
	 * @return
	 * @throws HibernateException
	 */
	public List loadPressList(Long domainId,String pressId)throws HibernateException{
		List list=null;
		try {
			begin();
			StringBuffer buffer=new StringBuffer();
			buffer.append("select po ");
			buffer.append("from com.cytenia.ezoffice.pressdeal.po.OaPersonoaPressPO po ");
			// pressId is the notice's identifier, so the list holds at most one notice, and it is
			// empty when that notice belongs to another domain. A parse failure or query error
			// returns null.
			buffer.append("where po.pressId=").append(Long.parseLong(pressId.trim())).append(" ");
			buffer.append("  and po.domainId=").append(domainId);
			
			list=session.createQuery(buffer.toString()).list();
			session.flush();
			
		}catch(Exception ex){
			 ex.printStackTrace();
			 return list;
		}finally{
			session.close();
			session=null;
			transaction=null;
		}
		return list;
	}
	
	/**
	 * 根据内部通知编号获取相关的反馈(按反馈时间降序排列)
	 * 
	 * @param pressId
	 * @return
	 * @throws HibernateException
	 */
	public List loadFeedbackList(String pressId) throws HibernateException {
		List list = null;
		try {
			begin();

			StringBuffer buffer = new StringBuffer();
			buffer.append("select po ");
			buffer.append("from com.cytenia.ezoffice.pressdeal.po.OaPersonoaFeedbackPO po ");
			// Includes all feedback for the notice, deleted or not, newest feedbackTime first;
			// errors return null.
			buffer.append("where po.pressId=").append(Long.parseLong(pressId.trim())).append(" ");
			buffer.append("order by po.feedbackTime desc ");

			list = session.createQuery(buffer.toString()).list();

			session.flush();
		} catch (Exception ex) {
			ex.printStackTrace();
			return list;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return list;
		
	}
	
	/**
	 * 根据域、userId、内部通知编号得到反馈信息
	 * 
	 * @param domainId
	 * @param userId
	 * @param pressId
	 * @return
	 * @throws HibernateException
	 */
	public List loadFeedbackList(Long domainId,Long userId,String pressId)throws HibernateException{
		List list=null;
		try {
			begin();
			
			StringBuffer buffer=new StringBuffer();
			buffer.append("select po ");
			buffer.append("from com.cytenia.ezoffice.pressdeal.po.OaPersonoaUserPressRelatioPO po ");
			buffer.append("where po.pressId=").append(Long.parseLong(pressId.trim())).append(" ");
			buffer.append("  and po.domainId=").append(domainId);
			buffer.append("  and po.pressStatus=0 and po.userId=").append(userId);
			List list2 = null;
			boolean b = false;
			list2 = session.createQuery(buffer.toString()).list();
			
			if(list2!=null&&list2.size()>0)
				b = true;
			
			buffer = new StringBuffer();
			buffer.append("select po ");
			buffer.append("from com.cytenia.ezoffice.pressdeal.po.OaPersonoaFeedbackPO po ");
			// Returns feedback for the notice in the given domain, newest feedbackTime first,
			// reached through the press association of the feedback object.
			buffer.append("where po.press.pressId=").append(Long.parseLong(pressId.trim())).append(" ");
			buffer.append("  and po.domainId=").append(domainId).append(" ");
			buffer.append("order by po.feedbackTime desc ");
			
			list = session.createQuery(buffer.toString()).list();
			session.flush();
			
		}catch(Exception ex){
			 ex.printStackTrace();
			 return list;
		}finally{
			session.close();
			session=null;
			transaction=null;
		}
		return list;
	}
	
	/**
	 * 保存内部通知反馈信息,同时更新通知的feedbackNum和isNew
	 * 
	 * @param feedback
	 * @return
	 * @throws HibernateException
	 */
	public String saveFeedback(OaPersonoaFeedbackPO feedback)
			throws HibernateException {
		String flag = "false";
		List list = null;
		try {
			begin();
			// The feedback is saved first; the counter and flag updates below run only when both
			// pressId and feedbackUserId are set, and all of them share one flush.
			Long id = (Long) session.save(feedback);
			Long pressId = feedback.getPressId();
			Long userId = feedback.getFeedbackUserId();
			if (pressId != null && !"".equals("" + pressId)) {
				if (userId != null && !"".equals("" + userId)) {
					
					/**反馈通知修改通知的isNew */
					OaPersonoaPressPO press = (OaPersonoaPressPO) session.load(OaPersonoaPressPO.class, pressId);
					// Same bookkeeping as addFeedback, but the notice is loaded in this session
					// instead of being reattached: feedbackNum 2 becomes 3 and isNew becomes 1.
					press.setFeedbackNum(press.getFeedbackNum() + 1);
					press.setIsNew(new Short("1"));
					session.update(press);

					/** 反馈人在接收记录中的是否反馈标识改为已反馈 */
					StringBuffer buffer = new StringBuffer();
					buffer.append("from com.cytenia.ezoffice.pressdeal.po.OaPersonoaUserPressRelatioPO po ");
					// Every receiver row (pressStatus 1) of the posting user on this notice gets
					// sffk "1", the flag getSFFK reads back.
					buffer.append("where po.pressId=").append(pressId);
					buffer.append("  and po.userId=").append(userId);
					buffer.append("  and po.pressStatus=1");
					buffer.append("");
					list = null;
					list = session.find(buffer.toString());
					if (list != null && list.size() > 0) {
						OaPersonoaUserPressRelatioPO po = null;
						int size = list.size();
						for (int i = 0; i < size; i++) {
							po = (OaPersonoaUserPressRelatioPO) list.get(i);
							po.setSffk("1");
							session.update(po);
						}
					}
				}
			}
			session.flush();
			// "true" depends only on the save having returned an id; any exception returns
			// "false".
			if (id != null)
				flag = "true";
		} catch (Exception ex) {
			ex.printStackTrace();
			return flag;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return flag;
	}
	
	/**
	 * Loads the properties of the instance persistent class from the database.
	 * 
	 * @param feedbackId 
	 * @return an instance of the persistent class
	 * @throws HibernateException
	 */
	public OaPersonoaFeedbackPO loadFeedback(Long feedbackId)
			throws HibernateException {
		OaPersonoaFeedbackPO feedback = null;
		try {
			begin();
			// Like loadPress, the object is returned as session.load produced it, with no property
			// read before close.
			feedback = (OaPersonoaFeedbackPO) session.load(
					OaPersonoaFeedbackPO.class, feedbackId);
			
		} catch (Exception ex) {
			ex.printStackTrace();
			return feedback;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}

		return feedback;
	}

	/**
	 * 修改内部通知反馈
	 * 
	 * @return
	 * @throws HibernateException
	 */
	public String updateFeedback(OaPersonoaFeedbackPO feedback)
			throws HibernateException {
		String flag = "false";
		try {
			begin();
			// Only content is copied from the passed feedback onto the stored row.
			String id = "" + feedback.getFeedbackId();
			if (!"".equals(id)) {
				OaPersonoaFeedbackPO po = (OaPersonoaFeedbackPO) session.load(
						OaPersonoaFeedbackPO.class, feedback.getFeedbackId());
				po.setContent(feedback.getContent());
				session.saveOrUpdate(po);
			}
			session.flush();
			flag = "true";
			return flag;
		} catch (Exception ex) {
			ex.printStackTrace();
			return flag;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
	}
	
	/**
	 * 删除相关反馈
	 * 
	 * @param feedbackId
	 * @return
	 * @throws HibernateException
	 */
	public String deleteFeedback(Long feedbackId) throws HibernateException {
		String flag = "false";
		try {
			begin();

			OaPersonoaFeedbackPO feedback = (OaPersonoaFeedbackPO) session.load(OaPersonoaFeedbackPO.class, feedbackId);
			// Physical delete of one feedback row; the notice's feedbackNum is not decremented
			// here, unlike senderDelFeedback.
			session.delete(feedback);
			session.flush();
			flag = "true";
			return flag;
		} catch (Exception ex) {
			ex.printStackTrace();
			return flag;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
	}
	
	/**
	 * 批量删除反馈信息
	 * 
	 * @param feedbackIds
	 * @return
	 * @throws HibernateException
	 */
	public String batchDeleteFeedback(String feedbackIds) throws HibernateException {
		String flag = "false";
		try {
			begin();

			// Matches on feedbackId without trimming a trailing character, unlike delFeedback;
			// matched rows are deleted physically.
			List list = session.createQuery("from com.cytenia.ezoffice.pressdeal.po.OaPersonoaFeedbackPO po where po.feedbackId in (:feedbackIds)")
					.setParameterList("feedbackIds", StringSplit.longIds(feedbackIds)).list();
			for (int i = 0; i < list.size(); i++) {
				session.delete(list.get(i));
			}
			session.flush();
			flag = "true";
			return flag;
		} catch (Exception ex) {
			ex.printStackTrace();
			return flag;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
	}
	
	/**
	 * 将内部通知的isNew标记为0
	 * 
	 * @param pressId
	 * @return
	 * @throws HibernateException
	 */
	public String updatePressIsNewStatus(Long pressId) throws HibernateException {
		String flag = "false";
		try {
			begin();
			OaPersonoaPressPO press = (OaPersonoaPressPO) session.load(OaPersonoaPressPO.class, pressId);
			// Clears the flag that addFeedback and saveFeedback set when new feedback arrives.
			press.setIsNew(new Short("0"));
			session.update(press);
			session.flush();
			flag = "true";
			return flag;
		} catch (Exception ex) {
			ex.printStackTrace();
			return flag;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
	}
	
	/**
	 * 更新内部通知中已经阅读人员的ids集合
	 * 
	 * @param pressId
	 * @param uesrId
	 * @return
	 * @throws HibernateException
	 */
	public String updatePressHadReadEmpIds(Long pressId, Long uesrId) throws HibernateException {
		String flag = "false";
		try {
			begin();
			OaPersonoaPressPO press = (OaPersonoaPressPO) session.load(OaPersonoaPressPO.class, pressId);
			if (press.getHadReadEmpIds() != null) {
				// Appends "$id$" without checking for an existing entry, so repeated calls repeat
				// the id; updatePressStatusAddUserId performs the same append with a duplicate
				// check.
				press.setHadReadEmpIds(press.getHadReadEmpIds() + "$" + uesrId+ "$");
			} else {
				press.setHadReadEmpIds("$" + uesrId+ "$");
			}

			session.update(press);
			session.flush();
			flag = "true";
			return flag;
		} catch (Exception ex) {
			ex.printStackTrace();
			return flag;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
	}
	 
	/**
	 * 增加反馈信息的条数
	 * 
	 * @param pressId
	 * @param num
	 * @return
	 * @throws HibernateException
	 */
	public String updateFeedbacknum(Long pressId,String num) throws HibernateException {
		begin();
		String flag="false";
		// The load and Integer.parseInt run before the try, so a bad num string or a missing
		// notice propagates to the caller; num may be negative, e.g. feedbackNum 4 becomes 3 with
		// "-1" and 7 with "3".
		OaPersonoaPressPO press=(OaPersonoaPressPO)session.load(OaPersonoaPressPO.class,pressId);
		press.setFeedbackNum(press.getFeedbackNum()+Integer.parseInt(num));
		try {
			session.update(press);
			session.flush();
			flag="true";
			return flag;
		} catch (Exception ex) {
			ex.printStackTrace();
			// The rollback goes through the inherited transaction field before the session is
			// closed.
			transaction.rollback();
			flag="false";
			return flag;
		} finally {
			session.close();
			transaction = null;
		}
	}
}
