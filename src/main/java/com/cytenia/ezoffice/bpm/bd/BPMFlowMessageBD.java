package com.cytenia.ezoffice.bpm.bd;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.db.Dbutil;
import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.ezoffice.bpm.po.BPMFlowMessagePO;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;

import org.apache.log4j.Logger;

/**业务层类：流程消息
 */
public class BPMFlowMessageBD extends HibernateBase {
	static private Logger logger = Logger.getLogger(BPMFlowMessageBD.class.getName());
	
	public BPMFlowMessageBD() {
		
	}
    /**
     * 保存流程消息
     * @param POData
     */
    @SuppressWarnings("finally")
	public Long saveFlowMessage(BPMFlowMessagePO POData) {
    	// The result is the generated id, or -1 if saving fails.
    	Long result = new Long(-1);
		try {
			begin();		
			result = (Long)session.save(POData);
			session.flush();
			logger.debug("result:" + result);
		} catch(HibernateException he) {
			he.printStackTrace();
			result = new Long(-1);
		} finally {
			try {
				session.close();
			} catch(HibernateException e1) { e1.printStackTrace(); return result;}
		}
		return result;
    }	
    /**
     * 通过消息id获得实体
     * 
     * @param messageId 消息id
     * @return
     */
    public BPMFlowMessagePO getBPMFlowMessagePO(Long messageId) { 
    	BPMFlowMessagePO po = null;
		try {
			begin();
			// The result is null when loading throws a HibernateException.
			po = (BPMFlowMessagePO) session.load(BPMFlowMessagePO.class, messageId);
		} catch(HibernateException e) {
			e.printStackTrace();
		} finally {
			try {
				session.close();
			} catch(HibernateException e1) { e1.printStackTrace();}
		}
		return po;
	}
    /**
     * 通过消息Id批量更新消息盒子的流转记录id
     * 
     * @param messageIds 消息ID(字符串,以逗号隔开)，recordId 流转记录id
     */
    public void updateMessageRecordIdByMessageId(String messageIds, String recordId) {    	
    	StringBuffer hql = new StringBuffer();
    	Map varMap = new HashMap();
    	// This is SQL against the table and column names, not HQL against the mapped class.
    	hql.append("update EZ_BPMPOOL_FLOWMESSAGE set MESSAGE_RECORDID =:recordId ");
    	varMap.put("recordId", recordId);
    	// each id is bound as its own parameter
    	String[] messageIdsObj = messageIds == null ? new String[0] : messageIds.split(",");
    	hql.append("where MESSAGE_ID in (");
    	for (int i = 0; i < messageIdsObj.length; i++) {
    		hql.append(i > 0 ? "," : "").append(":messageId" + i);
    		varMap.put("messageId" + i, messageIdsObj[i].trim());
    	}
    	hql.append(")");
    	logger.debug("hql.toString()----->" + hql.toString());
    	Dbutil dutil =new Dbutil();
    	// The statement is built regardless of input, but it only runs when both the id list and
    	// the record id are non-empty.
    	if (!CommonUtils.isEmpty(messageIds) && !CommonUtils.isEmpty(recordId)) {
    		try {
				dutil.excuteBySQLWithVarMap(hql.toString(), varMap);
			} catch(Exception e) {
				e.printStackTrace();
			} 
    	}
	}
    /**
     * 通过messageId更新消息盒子的消息正文
     * 
     * @param messageId 消息id，messageContent 消息正文
     */
    public void updateMessageContentByMessageId(String messageId, String messageContent) {
    	StringBuffer hql = new StringBuffer();
    	hql.append("update EZ_BPMPOOL_FLOWMESSAGE set MESSAGE_CONTENT =:messageContent ");
    	hql.append("where MESSAGE_ID =:messageId ");
    	logger.debug("hql.toString()----->" + hql.toString());
    	Dbutil dutil =new Dbutil();
    	Map varMap = new HashMap();
    	varMap.put("messageContent",messageContent);
    	varMap.put("messageId",messageId);
    	if (!CommonUtils.isEmpty(messageId)) {
    		try {
				dutil.excuteBySQLWithVarMap(hql.toString(), varMap);
			} catch(Exception e) {
				e.printStackTrace();
			} 
    	}
	}
    /**
     * 通过messageId批量删除消息盒子的消息
     * 
     * @param messageIds消息ID(字符串,以逗号隔开)
     * @return
     */
    @SuppressWarnings("finally")
	public boolean deleteMessagePO(String messageIds) {    	
    	boolean ret = false;
    	try {
			begin();
			// A single trailing comma is stripped so that "3,7," does not produce an empty id.
			if (messageIds.endsWith(",")) {
				messageIds = messageIds.substring(0,messageIds.length() - 1);
			}
			logger.debug("messageIds--deleteMessagePO--->" + messageIds);
    		if (!CommonUtils.isEmpty(messageIds)) {
    			String[] messageIdsObj  = messageIds.split(","); 
	    		for (int i=0 ;i<messageIdsObj.length; i++) {
	    			// Every id must parse as a Long. One bad id throws, is caught, and the method
	    			// returns false.
	    			BPMFlowMessagePO po = (BPMFlowMessagePO) session.load(BPMFlowMessagePO.class, Long.valueOf(messageIdsObj[i]));
	    			// Messages are only marked as deleted, never removed. The list queries filter
	    			// out any value other than null or 0.
	    			po.setMessageIsDel("1");
	    			session.update(po);
	    		}
    		}
    		session.flush();
    		ret = true;
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			try {
				session.close();
			} catch(HibernateException e1) { e1.printStackTrace(); return ret;}
		}
		return ret;
    }
    /**
     * 获得流程消息列表对象
     * 
     * @param ezFlowProcessInstanceId流程发布到BPM生成的流程实例id
     * @return
     */
    public List getFlowMessageList(String ezFlowProcessInstanceId) {
    	// On error, the empty list is returned instead of null.
    	List list = new ArrayList();
		StringBuffer hql = new StringBuffer();
		hql.append("select po.messageId, po.messageTitle, po.messageContent, po.messageDate, po.messageUserId, po.messageUserName, empVO.empLivingPhoto ");	
		hql.append("from com.cytenia.ezoffice.bpm.po.BPMFlowMessagePO po,com.cytenia.org.vo.usermanager.EmployeeVO  empVO ");
		// The inner join with EmployeeVO leaves out messages whose user has no employee row. Each
		// row is an Object[] of seven values, the last being the photo, ordered newest first.
		hql.append("where po.messageUserId = empVO.empId and po.messageProcinstId =:messageProcinstId and (po.messageIsDel is null or po.messageIsDel =0) ");
		hql.append("order by po.messageDate desc ");
		try {
			begin();
			Query query = session.createQuery(hql.toString());
			query.setString("messageProcinstId", ezFlowProcessInstanceId);
			list = query.list();
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			try {
				session.close();
			}catch(HibernateException e1) {e1.printStackTrace();}
		}
		return list;
    }
    /**
     * 通过流转记录ID获得流程消息列表对象
     * 
     * @param messageRecordId流转记录id
     * @return
     */
    public List getFlowMessageListSG(String messageRecordId) {
    	List list = new ArrayList();
		StringBuffer hql = new StringBuffer();
		// Each row is an Object[] of eleven values in this select order.
		hql.append("select po.messageId, po.messageTitle, po.messageContent, po.messageDate, po.messageUserId, po.messageUserName, ");	
		hql.append("po.messageSaveName, po.messageFileName, po.messageType, po.messageTaskId, po.messageOrgId ");
		hql.append("from com.cytenia.ezoffice.bpm.po.BPMFlowMessagePO po ");
		hql.append("where po.messageRecordId =:messageRecordId and (po.messageIsDel is null or po.messageIsDel =0) ");
		// Rows are grouped by organization in descending order, then sorted newest first within
		// each organization.
		hql.append("order by po.messageOrgId desc, po.messageDate desc ");
		try {
			begin();
			Query query = session.createQuery(hql.toString());
			query.setString("messageRecordId", messageRecordId);
			list = query.list();
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			try {
				session.close();
			}catch(HibernateException e1) {e1.printStackTrace();}
		}
		return list;
    }
    /**
     * 判断当前登陆用户的机构是否可以编辑正文
     * 
     * @param curOrgId当前登陆用户机构，createOrgId创建机构
     */
    public boolean isEditFile(String curOrgId, String createOrgId) {
    	boolean ret = false;
    	// When the two ids are equal, the result is true without any database access.
    	if (curOrgId.equals(createOrgId)) {
    		ret = true;
    	}else {
    		DbOpt dbopt = new DbOpt();
    		Connection conn = null;
    		PreparedStatement pstmt = null;
    		ResultSet rs = null;
    		PreparedStatement pstmt1 = null;
    		ResultSet rs1 = null;
    		PreparedStatement pstmt2 = null;
    		ResultSet rs2 = null;
    		PreparedStatement pstmt3 = null;
    		ResultSet rs3 = null;
    		String curOrgId_BS = curOrgId;
    		String createOrgId_BS = createOrgId;
 
    		try{
    			conn = dbopt.getConnection();
    			String orgidstring = "";
    			String sql = "select orgidstring from org_organization where org_id =?";
    			pstmt = conn.prepareStatement(sql);
    			pstmt.setString(1,curOrgId);
    			rs = pstmt.executeQuery();
    			while(rs.next()){
					orgidstring = rs.getString("orgidstring") == null ? "" : rs.getString("orgidstring");
    			}
    			rs.close();
    			pstmt.close();
    			logger.debug("orgidstring--isEditFile--->" + orgidstring);
    			// With no path found, the original organization id is kept for the comparison.
    			if (!CommonUtils.isEmpty(orgidstring)) {
    				// The bound orgidstring is matched against "%$" + org_id + "$%", so this
    				// selects organizations of ORGTYPE 0 whose "$id$" token occurs in the path.
    				// For example, the path "$1$$5$$9$" matches org 5. Only the first row after
    				// sorting by orgidstring descending is used.
    				String sql1 = "select org_id from org_organization where ? like " +
					" EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', " + 
					" org_id),'$%') " +
					" and " +
					" ORGTYPE=0 order by orgidstring " +
					" desc ";
    				pstmt1 = conn.prepareStatement(sql1);
					pstmt1.setString(1, orgidstring );
        			rs1 = pstmt1.executeQuery();
					if (rs1.next()) {
						curOrgId_BS = rs1.getString("org_id") == null ? "" : rs1.getString("org_id");
					}
        			logger.debug("curOrgId_BS--isEditFile--->" + curOrgId_BS);
        			rs1.close();
        			pstmt1.close();
    			}

    			String orgidstring1 = "";
    			String sql2 = "select orgidstring from org_organization where org_id =?";
    			pstmt2 = conn.prepareStatement(sql2);
    			pstmt2.setString(1,createOrgId);
    			rs2 = pstmt2.executeQuery();
    			while(rs2.next()){
					orgidstring1 = rs2.getString("orgidstring") == null ? "" : rs2.getString("orgidstring");
    			}
    			rs2.close();
    			pstmt2.close();
    			logger.debug("orgidstring1--isEditFile--->" + orgidstring1);
    			if (!CommonUtils.isEmpty(orgidstring1)) {
    				String sql3 = "select org_id from org_organization where ? like " +
					" EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', " + 
					" org_id),'$%') " +
					" and " +
					" ORGTYPE=0 order by orgidstring " +
					" desc ";
    				pstmt3 = conn.prepareStatement(sql3);
					pstmt3.setString(1, orgidstring1 );
        			rs3 = pstmt3.executeQuery();
					if (rs3.next()) {
						createOrgId_BS = rs3.getString("org_id") == null ? "" : rs3.getString("org_id");
					}
        			logger.debug("createOrgId_BS--isEditFile--->" + createOrgId_BS);  
        			rs3.close();
        			pstmt3.close();
    			}


    		}catch(Exception e){
				 e.printStackTrace();
			}finally{
				  try{
                    if(pstmt3!=null) pstmt3.close();
                    if(pstmt2!=null) pstmt2.close();
                    if(pstmt1!=null) pstmt1.close();
                    if(pstmt!=null) pstmt.close();
                    pstmt3 = null;
                    pstmt2 = null;
                    pstmt1 = null;
                    pstmt = null;
                    conn.close();
                    conn=null;
                }catch(SQLException ex){
                    ex.printStackTrace();
                }
			}
    		
    		// Editing is allowed when both organizations resolve to the same ORGTYPE 0
    		// organization. If an exception occurs, whatever ids were resolved before it are still
    		// compared.
    		if (createOrgId_BS.equals(curOrgId_BS)) {
    			ret = true;
    		}
    	}
    	return ret;
    }
    /**
     * 根据人员ID获取人员头像
     * 
     * @param userId人员ID
     */
    public String getEmpLivingPhoto(Long userId) {
    	String empLivingPhoto = "";
    	List list = new ArrayList();
    	StringBuffer hql = new StringBuffer();
		hql.append("select empVO.empId, empVO.empLivingPhoto ");	
		hql.append("from com.cytenia.org.vo.usermanager.EmployeeVO  empVO ");
		hql.append("where empVO.empId =:userId ");
		try {
			begin();
			Query query = session.createQuery(hql.toString());
			query.setLong("userId", userId);
			list = query.list();
			if (list != null && list.size() > 0) {
				Object[] obj = (Object[])list.get(0);
				// The result is "" when the employee does not exist or has no photo.
				empLivingPhoto = obj[1] == null ? "" : obj[1].toString();
			}
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			try {
				session.close();
			}catch(HibernateException e1) {e1.printStackTrace();}
		}
    	return empLivingPhoto;
    }
    /**
     * 记录阅读该消息的用户
     * 
     * @param userId人员ID，recordId流转记录id
     * @return
     */
	public boolean updateMessageReadUser(String userId, String recordId) {
		boolean flag = false;
		List list = new ArrayList();
		try {
			begin();
			StringBuffer hql = new StringBuffer();
			// An empty recordId means "all records of works where this user is the current
			// employee". Any other value limits the update to that one record. Messages the user
			// wrote are excluded in both cases.
			if (recordId.equals("")) {
				hql.append("select po.messageId,po.messageReadUser from com.cytenia.ezoffice.bpm.po.BPMFlowMessagePO po ");	
				// "+0" makes the left side an arithmetic expression rather than the bare column
				// before the IN comparison.
				hql.append("where po.messageUserId !=:curUserId and po.messageRecordId+0 in ( ");
				hql.append("select distinct aaa.workRecordId from com.cytenia.ezoffice.workflow.po.WFWorkPO aaa where aaa.wfCurEmployeeId =:curUserId ");
				hql.append(")");
			}else {
				hql.append("select po.messageId,po.messageReadUser from com.cytenia.ezoffice.bpm.po.BPMFlowMessagePO po ");	
				hql.append("where po.messageUserId !=:curUserId and po.messageRecordId =:recordId ");
			}
			Query query = session.createQuery(hql.toString());
			query.setString("curUserId",userId);
			if (!recordId.equals("")) {
				query.setString("recordId",recordId);
			}
			list = query.list();
			logger.debug("list--updateMessageReadUser--->" + list);
			if (list != null && list.size() > 0) {
	    		logger.debug("list.size()--updateMessageReadUser--->" + list.size());
				for (int i=0;i< list.size(); i++) {
					Object[] obj = (Object[])list.get(i);
					String messageId  = obj[0] == null ? "" : obj[0].toString();
					String messageReadUser  = obj[1] == null ? "" : obj[1].toString();
					// Each reader is stored wrapped as "$id$", so the search for user 12 does not
					// match a list that holds only "$123$". A user already in the list is skipped,
					// so repeated calls never add the same user twice.
					if (messageReadUser.indexOf("$" + userId + "$") == -1) {
						BPMFlowMessagePO po = (BPMFlowMessagePO) session.load(BPMFlowMessagePO.class, Long.valueOf(messageId));
						// A null value, or the literal text "null", counts as an empty list. The
						// new marker is appended, e.g. "$7$" becomes "$7$$12$".
						po.setMessageReadUser((po.getMessageReadUser() == null || po.getMessageReadUser().equals("null") ? "" :po.getMessageReadUser()) + "$" + userId + "$");
		    			session.update(po); 
					}
				}
				session.flush();
			}
			flag = true;
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			try {
				session.close();
			}catch(HibernateException e1) { e1.printStackTrace();return flag;}
		}
		return flag;
	}
	/**
	 * 直接查询出当前用户未读流程消息的提醒数
	 * 
	 * @param userId人员ID，ezFlowProcessInstanceId流程实例id
	 */
	public int getRemindNumForFlowMessage(String userId, String ezFlowProcessInstanceId) {
		String databaseType = SystemCommon.getDatabaseType();
		logger.debug("databaseType--getRemindNumForFlowMessage--->" + databaseType);
		int remindNum = 0;
		List list = new ArrayList();
		try {
			begin();
			StringBuffer hql = new StringBuffer();
			hql.append("select po.messageId, po.messageReadUser from com.cytenia.ezoffice.bpm.po.BPMFlowMessagePO po ");	
			hql.append("where po.messageUserId !=:curUserId and po.messageRecordId+0 in ( ");
			hql.append("select aaa.workRecordId from com.cytenia.ezoffice.workflow.po.WFWorkPO aaa where aaa.wfCurEmployeeId =:curUserId ");
			hql.append(") ");
			if (!CommonUtils.isEmpty(ezFlowProcessInstanceId)) {
				hql.append(" and po.messageProcinstId =:messageProcinstId ");
			}
			// Only the function name differs between databases. Both instr and charindex return a
			// position, so a value of 0 or less means the "$id$" marker is absent. A null reader
			// list counts as unread.
			if (databaseType.indexOf("oracle") >= 0) {
				hql.append(" and (po.messageReadUser is null or instr(po.messageReadUser, :readUserMark) <=0) ");
			}else {
				hql.append(" and (po.messageReadUser is null or charindex(:readUserMark, po.messageReadUser) <=0) ");
			}
			logger.debug("hql--getRemindNumForFlowMessage--->" + hql);
			Query query = session.createQuery(hql.toString());
			query.setString("curUserId", userId);
			query.setString("readUserMark", "$" + userId + "$");
			if (!CommonUtils.isEmpty(ezFlowProcessInstanceId)) {
				query.setString("messageProcinstId", ezFlowProcessInstanceId);
			}
			list = query.list();
			if (list != null && list.size() > 0) {
				// The reminder count is the number of matching rows. It stays 0 on error.
				remindNum = list.size();
			}
			logger.debug("remindNum--getRemindNumForFlowMessage--->" + remindNum);
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			try {
				session.close();
			}catch(HibernateException e1) { e1.printStackTrace();return remindNum;}
		}
		return remindNum;
	}
}
