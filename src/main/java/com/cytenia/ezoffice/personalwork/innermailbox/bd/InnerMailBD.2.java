/*
 * Serves the inner mail module. Most methods put typed arguments into a ParameterGenerator and
 * call the bean method of the same name through InnerMailEJBProxy. On failure they log the error
 * and return a default such as 0, null, false, "" or an empty list instead of throwing. Sending
 * picks a path by recipient count: more than 20 resolved users are stored once through add, with
 * the ids in waitsends. Smaller sends are written at once by InnerMailEJBBean.quickAdd and then
 * notified by real-time message, SMS, WeiXinBD and phone push. A few methods query the database
 * directly through DbOpt or the inherited session.
 */
package com.cytenia.ezoffice.personalwork.innermailbox.bd;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.common.util.BASE64;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.common.util.SysUtils;
import com.cytenia.evo.weixin.bd.WeiXinBD;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.message.bd.MessageModelSend;
import com.cytenia.ezoffice.personalwork.innermailbox.common.util.InnerMailEJBProxy;
import com.cytenia.ezoffice.personalwork.innermailbox.ejb.InnerMailEJBBean;
import com.cytenia.ezoffice.personalwork.innermailbox.ejb.InnerMailEJBHome;
import com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailinteriorPO;
import com.cytenia.ezoffice.personalwork.innermailbox.util.innermailUtil;
import com.cytenia.ezoffice.personalwork.innermailbox.vo.InnerMailinteriorVO;
import com.cytenia.integration.realtimemessage.Realtimemessage;
import com.cytenia.org.common.util.SysSetupReader;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import net.sf.hibernate.Hibernate;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * The direct-query methods open the inherited session with begin and close it in finally. Because
 * that session field belongs to the instance and is closed and often set to null after use, each
 * such method opens its own session before querying.
 */
public class InnerMailBD  extends HibernateBase{
	/** 操作纪录器 */
	private static Logger logger = Logger.getLogger(InnerMailBD.class.getName());

	/** 批量条件处理记录数 */
	private static final int GROUPSIZE = 500;

	/**
	 * 新增内部邮件
	 * 
	 * @param InnerMailinteriorVO
	 *            innermailinteriorVO 内部邮件VO实体
	 * @return 内部邮件ID
	 */
	public Long save(InnerMailinteriorVO innermailinteriorVO) {

		// Starts at 0, so a failed call returns 0 rather than null, and callers cannot tell a
		// failed save apart from an id of 0.
		Long result = new Long(0);
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			EJBProxy ejbProxy = new InnerMailEJBProxy("InnerMailEJB",
					"InnerMailEJBLocal", InnerMailEJBHome.class);
			pg.put(innermailinteriorVO, InnerMailinteriorVO.class);
			result = (Long) ejbProxy.invoke("save", pg.getParameters());
		} catch (Exception e) {
			logger.error("Error to   selectSingle information:"
					+ e.getMessage());
			e.printStackTrace();
		} finally {
		}
		return result;
	}
	/**查询邮件阅读人员
	 * @param mailId
	 * @param domainId
	 * @return
	 */
	public List getMailReadPers(String mailId,String domainId) {

		// Returns null when the bean call fails.
		List list = null;
		ParameterGenerator pg = new ParameterGenerator(2);
		try {
			EJBProxy ejbProxy = new InnerMailEJBProxy("InnerMailEJB",
					"InnerMailEJBLocal", InnerMailEJBHome.class);
			pg.put(mailId, "String");
			pg.put(domainId, "String");
			list = (List) ejbProxy.invoke("getMailReadPers", pg.getParameters());
		} catch (Exception e) {
			logger.error("Error to   getMailReadPers information:"
					+ e.getMessage());
			e.printStackTrace();
		} finally {
		}
		return list;
	}
	/**批量处理内部邮件状态  
	 * @param mailIds
	 * @param domainId
	 * @return
	 */
	public boolean batchUpdMailReadStatus(String mailIds,String domainId) {

		// Casting the bean result unboxes the Boolean. A null result throws NullPointerException
		// inside the try, which the catch handles, so ret stays false.
		boolean ret = false;
		ParameterGenerator pg = new ParameterGenerator(2);
		try {
			EJBProxy ejbProxy = new InnerMailEJBProxy("InnerMailEJB",
					"InnerMailEJBLocal", InnerMailEJBHome.class);
			pg.put(mailIds, "String");
			pg.put(domainId, "String");
			ret = (Boolean) ejbProxy.invoke("batchUpdMailReadStatus", pg.getParameters());
		} catch (Exception e) {
			logger.error("Error to   batchUpdMailReadStatus information:"
					+ e.getMessage());
			e.printStackTrace();
		} finally {
		}
		return ret;
	}


	/**
	 * 增加内部邮件
	 * 
	 * @param InnerMailinteriorVO
	 *            innermailinteriorVO
	 * @return 邮件编号mail_id
	 */
	public Long add(InnerMailinteriorVO innermailinteriorVO, String modiId) {

		// The modiId passed in, possibly "", goes to the bean together with the mail. 0 comes back
		// when the call fails.
		Long result = new Long(0);
		ParameterGenerator pg = new ParameterGenerator(2);
		try {
			EJBProxy ejbProxy = new InnerMailEJBProxy("InnerMailEJB",
					"InnerMailEJBLocal", InnerMailEJBHome.class);
			pg.put(innermailinteriorVO, InnerMailinteriorVO.class);
			pg.put(modiId, String.class);
			result = (Long) ejbProxy.invoke("add", pg.getParameters());
		} catch (Exception e) {
			logger.error("Error to   add information:" + e.getMessage());
			e.printStackTrace();
		} finally {
		}
		return result;
	}

	/**
	 * 方法功能: 发送内部邮件并发送提醒信息
	 * 返回 long - Returns an long containing mailid
	 */
	public Long sendMailThread(InnerMailinteriorVO innermailinteriorVO ,boolean hasSendSms, String userName, String orgName ,String domainId,String userId){
		Long mailId = null;

		InnerMailinteriorPO po = innermailinteriorVO.getInnerMailinteriorPO();
		// Turns the to, cc and bcc fields into a comma-separated id list through the bean. If that
		// fails the list is "", and split gives one empty element, so usernum is never below 1.
		String userIdString = this.selectRightUserIds(po);
		String[] userIdss = userIdString.split(",");
		int usernum = userIdss.length ;

		// With more than 20 recipients the mail is stored once through add, with the recipient ids
		// in waitsends, and no notification is sent from this method.
		if(usernum > 20){
			logger.debug("-----------大批量发送邮件----------------");
			String userIds = userIdString;
			// Rewrites "3,7,9" as "$3$$7$$9$". Each comma becomes "$$", escaped in the replacement
			// so the dollars are literal, and one "$" is added at each end.
			userIds = "$" + userIds.replaceAll(",", "\\$\\$") + "$";
			po.setWaitsends(userIds);
			po.setSavesended(innermailinteriorVO.getSavetosended());
			if(hasSendSms){
				// Sets the SMS flag on the stored mail, because this branch does not send any SMS
				// itself.
				po.setSendSms(Integer.parseInt("1"));
			}
			innermailinteriorVO.setInnerMailinteriorPO(po);
			// When the PO already carries an id, delDrafts is called with that id before the new
			// mail is stored. The result of delDrafts is not checked.
			if(po.getMailid() != null && !"null".equals(po.getMailid()) && !"".equals(po.getMailid())){
				this.delDrafts(po.getMailid()+"");
			}
			// Calls add with an empty modiId, so no existing mail id is passed to the bean.
			mailId = add(innermailinteriorVO,"");
		}else{
			if(po.getMailid() != null && !"null".equals(po.getMailid()) && !"".equals(po.getMailid())){
				this.delDrafts(po.getMailid()+"");
			}
			// Calls quickAdd on a new InnerMailEJBBean directly in this thread, not through the
			// EJB proxy. The returned id is set on po because sendMessage and sendWeiXinMessage
			// read po.getMailid().
			mailId = (new InnerMailEJBBean()).quickAdd(userIdString, innermailinteriorVO,"");

			po.setMailid(mailId);
			// mailRTMessage is compared as text, so a null value reads as "null" and no real-time
			// message is sent.
			if("1".equals(po.getMailRTMessage()+"") ){
				this.sendMessage(po);
			}
			if(hasSendSms){
				this.sendSMessage(po);
			}
			// The WeiXinBD and phone push notices go out on every send under the limit; no flag is
			// checked for them.
			this.sendWeiXinMessage(po);
			this.sendFingerMessage(po);
		}
		return mailId;
	}




	/**
	 * 方法功能: 发送邮件
	 * 返回 long - Returns an long containing mailid
	 */
	public Long sendMail(InnerMailinteriorVO innermailinteriorVO ,boolean hasSendSms, String userName, String orgName ,String domainId,String userId,HttpServletRequest httpServletRequest){
		Long mailId = null;
		InnerMailinteriorPO po = innermailinteriorVO.getInnerMailinteriorPO();

		String userIdString = this.selectRightUserIds(po);
		String[] userIdss = userIdString.split(",");
		int usernum = userIdss.length ;

		// modiId comes from the request. checkUserByMailId returns it only when oa_mail_user
		// already holds rows for that mail id, and "" otherwise.
		String modiId = httpServletRequest.getParameter("modiId");
		String hasmodiId = this.checkUserByMailId(modiId);
		logger.debug("是否有草稿：modiId:"+modiId+",hasmodiId:"+hasmodiId);

		if(usernum > 20){
			logger.debug("-----------大批量发送邮件----------------");
			String userIds = userIdString;
			userIds = "$" + userIds.replaceAll(",", "\\$\\$") + "$";
			po.setWaitsends(userIds);
			po.setSavesended(innermailinteriorVO.getSavetosended());
			if(hasSendSms){
				po.setSendSms(Integer.parseInt("1"));
			}
			innermailinteriorVO.setInnerMailinteriorPO(po);
			// The mail modiId is deleted through delDrafts only when it has no recipient rows yet.
			// When it does have rows, its id is passed to add as hasmodiId instead.
			if(StringUtils.isBlank(hasmodiId)){
				this.delDrafts(modiId);
			}
			mailId = add(innermailinteriorVO,hasmodiId);
		}else{
			if(StringUtils.isBlank(hasmodiId)){
				this.delDrafts(modiId);
			}
			// The same hasmodiId goes to quickAdd, so both storing paths receive the same
			// existing-mail id or "".
			mailId = (new InnerMailEJBBean()).quickAdd(userIdString, innermailinteriorVO,hasmodiId);
			po.setMailid(mailId);
			if("1".equals(po.getMailRTMessage()+"") ){
				this.sendMessage(po);
			}
			logger.debug("少于20人发送短信"+hasSendSms);
			if(hasSendSms){
				this.sendSMessage(po);
			}
			this.sendWeiXinMessage(po);
			this.sendFingerMessage(po);
		}
		return mailId;
	}
	/**
	 * 检查邮件接收人表中是否存在该邮件
	 * @param mailid
	 * @return 存在时返回mailid，否则返回空串
	 */
	private String checkUserByMailId(String mailid) {
		Connection conn = null;
		String result = "";
		// Only a non-blank, all-digit id reaches the database. null, "", "null" and ids such as
		// "12a" return "" at once.
		if(StringUtils.isNotBlank(mailid) && !"null".equals(mailid) && StringUtils.isNumeric(mailid)){
			try {
				// begin opens the inherited session, whose JDBC connection is used for a plain
				// prepared statement.
				begin();
				conn = session.connection();
				PreparedStatement stmt = conn.prepareStatement("select mail_id from oa_mail_user where mail_id = ?");
				stmt.setString(1, mailid);
				logger.debug("检查邮件人：select mail_id from oa_mail_user where mail_id = "+mailid);
				ResultSet rs = stmt.executeQuery();
				// Any number of matching rows gives the same result; the loop only records that at
				// least one row exists.
				while (rs.next()) {
					result = mailid;
				}
				rs.close();
				stmt.close();
			} catch (Exception e) {
				System.out
						.println("----------------------------------------------");
				e.printStackTrace();
				System.out
						.println("----------------------------------------------");
			}finally {
				// The connection and the session are both closed here on every path, and any error
				// while closing is logged rather than thrown.
				try{
					conn.close();
					session.close();
				}catch(Exception e){
					logger.error("捕获异常"+e);
				}
			}
		}
		logger.debug("检查是否包含邮件接收人；"+result);
		return result;
	}
	/**
	 * 查看内部邮件
	 * 
	 * @param mail_id
	 * @param userID
	 * @return Map
	 */
	public Map selectSingle(String mail_id, Long userID) {

		// Returns null when the bean call fails.
		Map result = null;
		ParameterGenerator pg = new ParameterGenerator(2);
		try {
			EJBProxy ejbProxy = new InnerMailEJBProxy("InnerMailEJB",
					"InnerMailEJBLocal", InnerMailEJBHome.class);
			pg.put(mail_id, String.class);
			pg.put(userID, Long.class);
			result = (Map) ejbProxy.invoke("selectSingle", pg.getParameters());
		} catch (Exception e) {
			logger.error("Error to   selectSingle information:"
					+ e.getMessage());
			e.printStackTrace();
		} finally {

		}
		return result;
	}

	/**
	 * 列表查看内部邮件
	 * 
	 * @param mail_id
	 * @param mailuser_id
	 * @param userID
	 * @return Map
	 */
	public Map selectSingle2(String mail_id, String mailuser_id, Long userID) {
		// Returns null on failure; only the exception message is printed, without a stack trace.
		Map result = null;
		ParameterGenerator pg = new ParameterGenerator(3);
		try {
			EJBProxy ejbProxy = new InnerMailEJBProxy("InnerMailEJB",
					"InnerMailEJBLocal", InnerMailEJBHome.class);
			pg.put(mail_id, String.class);
			pg.put(mailuser_id, String.class);
			pg.put(userID, Long.class);
			result = (Map) ejbProxy.invoke("selectSingle2", pg.getParameters());
		} catch (Exception e) {
			logger.error("Error to selectSingle2 information:"
					+ e.getMessage());
			System.out.println(e.getMessage());
		} finally {

		}
		return result;
	}

	/**
	 * 内部邮件——草稿编辑
	 * 
	 * @param mail_id
	 * @param mailuser_id
	 * @param userID
	 * @return Map
	 */
	public Map selectSingle3(String mail_id, String mailuser_id, Long userID) {
		// Returns null on failure, in the same way as selectSingle2.
		Map result = null;
		ParameterGenerator pg = new ParameterGenerator(3);
		try {
			EJBProxy ejbProxy = new InnerMailEJBProxy("InnerMailEJB",
					"InnerMailEJBLocal", InnerMailEJBHome.class);
			pg.put(mail_id, String.class);
			pg.put(mailuser_id, String.class);
			pg.put(userID, Long.class);
			result = (Map) ejbProxy.invoke("selectSingle3", pg.getParameters());
		} catch (Exception e) {
			logger.error("Error to selectSingle3 information:"
					+ e.getMessage());
			System.out.println(e.getMessage());
		} finally {

		}
		return result;
	}

	/**
	 * 
	 * 更新邮件的emname字段信息 用于邮件的过滤多查询
	 * 
	 * @param mailpostid
	 */
	public String selectSingle_EMP(Long mailpostid) {
		// Returns null on failure; the error is logged without a stack trace.
		String result = null;
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			EJBProxy ejbProxy = new InnerMailEJBProxy("InnerMailEJB",
					"InnerMailEJBLocal", InnerMailEJBHome.class);
			pg.put(mailpostid, Long.class);
			result = (String) ejbProxy.invoke("selectSingle_EMP", pg
					.getParameters());
		} catch (Exception e) {
			logger.error("Error to   selectSingle_EMP information:"
					+ e.getMessage());
		} finally {

		}
		return result;
	}
	/**
	 * 根据发送的收件人、附送人、密送人信息查出真实用户id
	 * @param innermailinteriorPO
	 * @return
	 */
	public String selectRightUserIds(InnerMailinteriorPO innermailinteriorPO){

		// Starts as "" so that a failed call yields "" rather than null. Every sender splits this
		// string on commas.
		String userIds = "";
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			EJBProxy ejbProxy = new InnerMailEJBProxy("InnerMailEJB",
					"InnerMailEJBLocal", InnerMailEJBHome.class);
			pg.put(innermailinteriorPO,InnerMailinteriorPO.class);
			userIds = (String) ejbProxy.invoke("selectRightUserIds", pg.getParameters());

		} catch (Exception ex) {
			System.out.println("selectRightUserIds BD Exception:"+ex.getMessage());
		} finally {

		}
		return userIds;
	}

	/**
	 * 
	 * :::::邮件新增消息提醒 start:::::
	 * @param po
	 * @return
	 */
	public boolean sendMessage(InnerMailinteriorPO po){
		logger.debug("邮件-rtx提醒开始------------------------------");
		boolean result = false;
		String subject = po.getMailsubject();
		Date mailPostTime = po.getMailposttime();
		String mailPosterName = po.getMailpostername();
		Long mailId = po.getMailid();

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// mailposttime must be set. Formatting a null Date throws NullPointerException, outside
		// the try, before any query runs.
		String strMailPostTime = sdf.format(mailPostTime);
		String userIds = selectRightUserIds(po);
		logger.debug("rtx提醒查出的userId"+userIds);
		DbOpt dbopt = null;
		List ls = new ArrayList();
		String userAccountss = "";
		try{
			dbopt = new DbOpt();
			// The recipient clause opens with the always-false "1<>1", so each id group can be
			// appended as " or mailuser.emp_id in (...)" without a special first case. With no
			// non-blank group the clause stays false and no rows come back. Rows with mailstatus 3
			// are excluded.
			String selectsql = "select emp.useraccounts,emp.userpassword,mailuser.mailuser_id   from org_employee emp ,oa_mail_user mailuser where emp.emp_id = mailuser.emp_id and mailuser.mailstatus <> 3   and  mailuser.mail_id ="+mailId+" and (  1<>1";
			// getStringArr is given GROUPSIZE to break the id list into several lists, each of
			// which becomes its own IN clause joined by "or".
			String split_userIds[] = innermailUtil.getStringArr(userIds , GROUPSIZE);
			for(String userIds1 :split_userIds ){
				if(StringUtils.isNotBlank(userIds1)){
					selectsql=  selectsql+" or mailuser.emp_id in ("+userIds1+")";
				}
			}
			selectsql = selectsql +" )";
			logger.debug("rtx提醒selectsql---"+selectsql);
			ResultSet rs = dbopt.executeQuery(selectsql);
			while(rs.next()){
				String[] mailUserInfo = new String[3];
				mailUserInfo[0] = rs.getString(1);
				mailUserInfo[1] = rs.getString(2);
				mailUserInfo[2] = rs.getString(3);
				userAccountss += mailUserInfo[0]+",";
				ls.add(mailUserInfo);
			}
			// Removes the trailing comma. With no rows, substring(0,-1) throws, the catch prints
			// the error, ls stays empty and no notice is sent.
			userAccountss  = userAccountss .substring(0, userAccountss.length()-1);
			dbopt.close();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			// The finally block closes DbOpt again, which covers paths where the close inside the
			// try was skipped.
			try{ dbopt.close();}catch(java.sql.SQLException e){}
		}

		// A poster name that contains "<", ">" and "/" after its first character is cut to the
		// text between "<" and the first "/". For example, "A<B/C>" becomes "B"; other names are
		// used whole.
		if(mailPosterName.indexOf("<")>0 && mailPosterName.indexOf(">")>0 && mailPosterName.indexOf("/")>0){
			mailPosterName = mailPosterName.substring(mailPosterName.indexOf("<")+1, mailPosterName.indexOf("/"));
		}

		Realtimemessage utl=new Realtimemessage();
		String modelName = "innerMail";
		// Returns true after the loop whether or not any recipient row was found.
		if(ls != null){
			String toLink = "";
			for(int i=0;i<ls.size();i++) {
				utl.setPushType("0");
				String[] mailUserInfo = (String[]) ls.get(i);
				// Each recipient gets a link that carries the mail id and that recipient's own
				// mailuser_id.
				toLink = "/defaultroot/innerMail!viewMail.action?mailid="+mailId+"&mailuserid="+mailUserInfo[2];
				// Square brackets in the subject are replaced with full-width 【】. Each notice
				// passes the account and the userpassword column read above for that recipient.
				utl.sendNotify(mailUserInfo[0], "新邮件提醒", mailPosterName+" "+strMailPostTime, subject.replaceAll("\\[", "【").replaceAll("\\]", "】") , modelName, mailUserInfo[0], mailUserInfo[1],toLink);
			}
			result = true ;
			return result;
		}

		return result;
	}

	/**
	 * 手机推送消息 start:::::
	 * @param po
	 * @return
	 */
	public boolean sendFingerMessage(InnerMailinteriorPO po){
		logger.debug("手机推送消息开始-----------------------");
		boolean result = false;
		String subject = po.getMailsubject();
		Date mailPostTime = po.getMailposttime();
		String mailPosterName = po.getMailpostername();

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String strMailPostTime = sdf.format(mailPostTime);
		String userIds = selectRightUserIds(po);
		DbOpt dbopt = null;
		String selectsql = "";
		String userAccountss = "";
		try{
			String[] userIdss = userIds.split(",");
			dbopt = new DbOpt();
			// Unlike sendMessage, this query reads only org_employee by emp_id and does not join
			// oa_mail_user. Recipients in mailstatus 3 are therefore included, and the mail id is
			// not needed.
			selectsql= "select useraccounts,userpassword  from org_employee where   (   1<>1";
			String split_userIds[] = innermailUtil.getStringArr(userIds , GROUPSIZE);
			for(String userIds1 :split_userIds ){
				if(StringUtils.isNotBlank(userIds1)){
					selectsql=  selectsql+" or emp_id in ("+userIds1+")";
				}
			}
			selectsql = selectsql +" )";
			logger.debug("手机推送消息selectsql---"+selectsql);
			ResultSet rs = dbopt.executeQuery(selectsql);
			while(rs.next()){
				String[] mailUserInfo = new String[3];
				mailUserInfo[0] = rs.getString(1);
				userAccountss += mailUserInfo[0]+",";
			}
			// Removes the trailing comma. With no rows this throws and is caught, userAccountss
			// stays "", and the push below is still sent with an empty account list.
			userAccountss  = userAccountss .substring(0, userAccountss.length()-1);
			logger.debug("用户名："+userAccountss);
			dbopt.close();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{ dbopt.close();}catch(java.sql.SQLException e){}
		}

		if(mailPosterName.indexOf("<")>0 && mailPosterName.indexOf(">")>0 && mailPosterName.indexOf("/")>0){
			mailPosterName = mailPosterName.substring(mailPosterName.indexOf("<")+1, mailPosterName.indexOf("/"));
		}

		Realtimemessage utl=new Realtimemessage();
		utl.setPushType("0");

		logger.debug("手机推送提醒！"+userAccountss + "," + mailPosterName + "," + subject + "," + strMailPostTime);
		// A single push call covers every account in the comma-separated list. Its outcome is not
		// checked, and the method always returns true.
		utl.sendFingerMessage(userAccountss,"新邮件：【" + mailPosterName + "】 " + subject,
				"新邮件提醒  ["+mailPosterName+"] " +subject+" "+ strMailPostTime);

		result = true ;

		return result;
	}

	/**
	 * 微信消息提醒
	 * 微信消息 start:::::
	 * @param po
	 * @return
	 */
	public boolean sendWeiXinMessage(InnerMailinteriorPO po){
		logger.debug("微信提醒开始--------------------------------"+po.getMailid());
		boolean result = false;
		String subject = po.getMailsubject();
		Date mailPostTime = po.getMailposttime();
		String mailPosterName = po.getMailpostername();
		// Holds the mail id as text. A null id becomes "null", so the query compares
		// a.mail_id=null, which matches no rows, and nothing is sent.
		String mailId = po.getMailid() + "";

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String strMailPostTime = sdf.format(mailPostTime);
		String userIds = selectRightUserIds(po);
		logger.debug("微信查出的userId:"+userIds);
		DbOpt dbopt = null;
		List ls = new ArrayList();
		String cloudcontrol="0";
		try{
			String[] userIdss = userIds.split(",");
			dbopt = new DbOpt();
			// Joins the mail itself to read its cloudcontrol value together with each recipient's
			// emp_id and mailuser_id, leaving out rows with mailstatus 3.
			String selectsql = "select a.emp_id,a.mailuser_id,b.cloudcontrol from oa_mail_user a ,oa_mailinterior b where a.mail_id=b.mail_id and a.mail_id="+mailId+"  and a.mailstatus<>3 ";
			String split_userIds[] = innermailUtil.getStringArr(userIds , GROUPSIZE);
			for(String userIds1 :split_userIds ){
				if(StringUtils.isNotBlank(userIds1)){
					// Each id group is appended with "and". With a single group this limits the
					// rows to those recipients; with no non-blank group, every non-excluded
					// recipient of the mail is read.
					selectsql=  selectsql+" and a.emp_id in ("+userIds1+")  ";
				}
			}
			selectsql = selectsql +" ";
			logger.debug("微信提醒selectsql---"+selectsql);
			ResultSet rs = dbopt.executeQuery(selectsql);
			while(rs.next()){
				String[] mailUserInfo = new String[3];
				mailUserInfo[0] = rs.getString(1);
				mailUserInfo[1] = rs.getString(2);
				// All rows come from the same oa_mailinterior row, so every row gets the same
				// value. A null or empty column leaves the default "0".
				if( rs.getString(3) != null && !"".equals(rs.getString(3))) cloudcontrol= rs.getString(3);
				mailUserInfo[2] = cloudcontrol;
				ls.add(mailUserInfo);
			}
			dbopt.close();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{ dbopt.close();}catch(java.sql.SQLException e){}
		}

		if(mailPosterName.indexOf("<")>0 && mailPosterName.indexOf(">")>0 && mailPosterName.indexOf("/")>0){
			mailPosterName = mailPosterName.substring(mailPosterName.indexOf("<")+1, mailPosterName.indexOf("/"));
		}

		// One params map is reused for every recipient. Its three keys are overwritten each time
		// through the loop, so no value carries over from the previous recipient.
		Map params = new HashMap(); 
		WeiXinBD weixinbd = new WeiXinBD(); 
		if(ls != null){
			String toLink = "";
			for(int i=0;i<ls.size();i++) {
				String[] mailUserInfo = (String[]) ls.get(i);
				try {
					params.put("mailid", mailId);
					params.put("mailuserid", mailUserInfo[1]);
					params.put("cloudcontrol", mailUserInfo[2]);//云平台标识
					// Repeats the poster-name cut. The text kept after the first cut ends before
					// the first "/", so it contains no "/", and this test never matches again.
					if(mailPosterName.indexOf("<")>0 && mailPosterName.indexOf(">")>0 && mailPosterName.indexOf("/")>0){
						mailPosterName = mailPosterName.substring(mailPosterName.indexOf("<")+1, mailPosterName.indexOf("/"));
					}
					// A failure for one recipient is printed and the loop moves on to the next
					// one.
					weixinbd.sendMsg(mailUserInfo[0], "新邮件：【" + mailPosterName + "】 " + subject , null,null,null,"mail",
							params);
					
				} catch (Exception e) {
					System.out.println(":::邮件:"+ subject +" to " + mailUserInfo[0] + " 推送提醒错误！");
					e.printStackTrace();
				}
			}
			result = true ;
			return result;
		}

		return result;
	}



	/**
	 * 
	 * 短信提醒
	 * @param po
	 * @return
	 */
	public boolean sendSMessage(InnerMailinteriorPO po , HttpServletRequest httpServletRequest){
		String subject = po.getMailsubject();

		MessageModelSend sendMsg = new MessageModelSend();
		// Resolves the recipients through a new InnerMailBD and hands the whole comma-separated
		// list to one sendSystemMessage call. The result is only printed, and true is always
		// returned.
		InnerMailBD innermailBD = new InnerMailBD();
		String userIds = innermailBD.selectRightUserIds(po);
		boolean falg = sendMsg.sendSystemMessage("内部邮件",subject, userIds,"",httpServletRequest);
		if(falg)
			System.out.println("内部邮件 短信提醒发送成功！");
		else
			System.out.println("内部邮件 短信提醒发送未成功！");
		return true;
	}
	/**
	 * 短信提醒
	 * @param po
	 * @return
	 */
	public boolean sendSMessage(InnerMailinteriorPO po){
		logger.debug("-------短信提醒sendSMessage---------------");
		boolean result = false;
		String mailPosterName = po.getMailpostername();

		// Holds the poster id as text. A null id becomes "null" in the organisation query below,
		// which then matches no row.
		String mailposterid = po.getMailposterid()+"";
		String userIds = selectRightUserIds(po);

		String mailpostOrgName = "";
		DbOpt dbopt = null;
		String[] userIdss = userIds.split(",");
		try{
			dbopt = new DbOpt();
			// Looks up the poster's organisation name for the SMS text. If the lookup fails,
			// mailpostOrgName stays "".
			mailpostOrgName = dbopt.executeQueryToStr("select t3.orgname from org_employee t1,org_organization_user t2 , org_organization t3  where t1.emp_id=t2.emp_id and t2.org_id=t3.org_id and t1.emp_id="+mailposterid);
			dbopt.close();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{ dbopt.close();}catch(java.sql.SQLException e){}
		}

		if(mailPosterName.indexOf("<")>0 && mailPosterName.indexOf(">")>0 && mailPosterName.indexOf("/")>0){
			mailPosterName = mailPosterName.substring(mailPosterName.indexOf("<")+1, mailPosterName.indexOf("/"));
		}

		MessageModelSend sendMsg = new MessageModelSend();
		// Sends one SMS per resolved id. This includes the single empty id that results when
		// selectRightUserIds fails.
		for(int i =0 ;i < userIdss.length ;i++){

			String empId = userIdss[i];
			try {
				logger.debug(":::短信提醒:"+ po.getMailsubject() +" -- " + empId +" -- "+ mailPosterName+" --" + mailpostOrgName+ " -- " +mailposterid );
				sendMsg.sendSystemMessage("内部邮件", po.getMailsubject(), empId, "",mailPosterName,mailpostOrgName,"0",
						mailposterid);
			} catch (Exception e) {
				logger.debug(":::邮件:"+ po.getMailsubject() +" to " + empId + " 发送短信提醒错误！");
				e.printStackTrace();
				result = false ;
			}
		}
		// The method always returns true; failures for individual recipients are only logged.
		result = true ;
		return result;
	}
	/**
	 * 方法功能:内部邮件已读邮件发送到发件箱
	 */
	public boolean gotoSend(String checkboxIDS) {

		// Returns true only when the bean call returns without throwing; the bean's own return
		// value is ignored.
		boolean result = false;
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			EJBProxy ejbProxy = new InnerMailEJBProxy("InnerMailEJB",
					"InnerMailEJBLocal", InnerMailEJBHome.class);
			pg.put(checkboxIDS, String.class);
			ejbProxy.invoke("gotoSend", pg.getParameters());
			result = true;
		} catch (Exception e) {
			logger.error("Error to gotoSend innermail information:"
					+ e.getMessage());
			e.printStackTrace();
		}finally{

		}

		return result;
	}

	/**
	 * 删除到废弃物
	 *
	 * @param checkboxIDS
	 */
	public boolean delMailToDeserted(String checkboxIDS) {

		// Reports success the same way as gotoSend: no exception means true.
		boolean result = false;
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			EJBProxy ejbProxy = new InnerMailEJBProxy("InnerMailEJB",
					"InnerMailEJBLocal", InnerMailEJBHome.class);
			pg.put(checkboxIDS, String.class);
			ejbProxy.invoke("delMailToDeserted", pg.getParameters());
			result = true;
		} catch (Exception e) {
			logger.error("Error to delMailToDeserted innermail information:"
					+ e.getMessage());
			e.printStackTrace();
		}finally{

		}
		return result;
	}

	/**
	 * 删除草稿箱
	 *
	 * @param checkboxIDS
	 */
	public boolean delDrafts(String checkboxIDS) {

		// The send methods call this before storing a mail and do not check its result.
		boolean result = false;
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			EJBProxy ejbProxy = new InnerMailEJBProxy("InnerMailEJB",
					"InnerMailEJBLocal", InnerMailEJBHome.class);
			pg.put(checkboxIDS, String.class);
			ejbProxy.invoke("delDrafts", pg.getParameters());
			result = true;
		} catch (Exception e) {
			logger.error("Error to delDrafts innermail information:"
					+ e.getMessage());
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 删除待发箱
	 *
	 * @param mailids
	 */
	public boolean delSendMail(String mailids){

		// Returns false only when the proxy call throws.
		boolean result = false;
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			EJBProxy ejbProxy = new InnerMailEJBProxy("InnerMailEJB",
					"InnerMailEJBLocal", InnerMailEJBHome.class);
			pg.put(mailids, String.class);
			ejbProxy.invoke("delSendMail", pg.getParameters());
			result = true;
		} catch (Exception e) {
			logger.error("Error to delSendMail innermail information:"
					+ e.getMessage());
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 删除内部邮件
	 * 删除收件箱,发件箱邮件
	 *
	 * @param checkboxIDS
	 */
	public boolean delMails(String checkboxIDS) {

		// true means only that the bean call did not throw; nothing is read back to confirm the
		// deletion.
		boolean result = false;
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			EJBProxy ejbProxy = new InnerMailEJBProxy("InnerMailEJB",
					"InnerMailEJBLocal", InnerMailEJBHome.class);
			pg.put(checkboxIDS, String.class);
			ejbProxy.invoke("delMails", pg.getParameters());
			result = true;
		} catch (Exception e) {
			logger.error("Error to delMails innermail information:"
					+ e.getMessage());
			e.printStackTrace();
		}finally{

		}

		return result;
	}

	/**
	 *
	 * method detail: 删除内部邮件，不可恢复模式
	 *
	 * @param checkboxIDS
	 */
	public boolean delHisMails(String checkboxIDS) {

		// Reports success the same way as delMails.
		boolean result = false;
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			EJBProxy ejbProxy = new InnerMailEJBProxy("InnerMailEJB",
					"InnerMailEJBLocal", InnerMailEJBHome.class);
			pg.put(checkboxIDS, String.class);
			ejbProxy.invoke("delHisMails", pg.getParameters());
			result = true;
		} catch (Exception e) {
			logger.error("Error to delHisMails innermail information:"
					+ e.getMessage());
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 把邮件设为已读
	 *
	 * @param checkboxIDS
	 */
	public boolean markRead(String checkboxIDS) {

		// Returns false only on an exception; the bean's return value is discarded.
		boolean result = false;
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			EJBProxy ejbProxy = new InnerMailEJBProxy("InnerMailEJB",
					"InnerMailEJBLocal", InnerMailEJBHome.class);
			pg.put(checkboxIDS, String.class);
			ejbProxy.invoke("markRead", pg.getParameters());
			result = true;
		} catch (Exception e) {
			logger.error("Error to markRead innermail information:"
					+ e.getMessage());
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 把邮件设为未读
	 *
	 * @param checkboxIDS
	 */
	public boolean markUnRead(String checkboxIDS) {

		// Reports success the same way as markRead.
		boolean result = false;
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			EJBProxy ejbProxy = new InnerMailEJBProxy("InnerMailEJB",
					"InnerMailEJBLocal", InnerMailEJBHome.class);
			pg.put(checkboxIDS, String.class);
			ejbProxy.invoke("markUnRead", pg.getParameters());
			result = true;
		} catch (Exception e) {
			logger.error("Error to markUnRead innermail information:"
					+ e.getMessage());
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 把邮件设为已读
	 */
	public boolean alreadyRead(String mail_id, Integer mailneedrevert,
			Long userID, String userName ,String doaminId) {

		// Passes the five arguments in this order, with doaminId as the domain. Failures are
		// logged without a stack trace and reported as false.
		boolean result = false;
		ParameterGenerator pg = new ParameterGenerator(5);
		try {
			EJBProxy ejbProxy = new InnerMailEJBProxy("InnerMailEJB",
					"InnerMailEJBLocal", InnerMailEJBHome.class);
			pg.put(mail_id, String.class);
			pg.put(mailneedrevert, Integer.class);
			pg.put(userID, Long.class);
			pg.put(userName, String.class);
			pg.put(doaminId, String.class);
			ejbProxy.invoke("alreadyRead", pg.getParameters());
			result = true;
		} catch (Exception e) {
			logger.error("Error to alreadyRead innermail information:"
					+ e.getMessage());
		}
		return result;
	}

	/**
	 * 把历史邮件设为已读
	 */
	public boolean alreadyRead_H(String mail_id, Integer mailneedrevert,
			Long userID, String userName, String doaminId) {

		// Uses the same argument order and failure handling as alreadyRead, but calls the bean's
		// alreadyRead_H.
		boolean result = false;
		ParameterGenerator pg = new ParameterGenerator(5);
		try {
			EJBProxy ejbProxy = new InnerMailEJBProxy("InnerMailEJB",
					"InnerMailEJBLocal", InnerMailEJBHome.class);
			pg.put(mail_id, String.class);
			pg.put(mailneedrevert, Integer.class);
			pg.put(userID, Long.class);
			pg.put(userName, String.class);
			pg.put(doaminId, String.class);
			ejbProxy.invoke("alreadyRead_H", pg.getParameters());
			result = true;
		} catch (Exception e) {
			logger.error("Error to alreadyRead_H innermail information:"
					+ e.getMessage());
		}
		return result;
	}
	/**
	 * 根据人员ID取简拼
	 */
	public String selectSimpleName(String simpleName, String domainId){
		// Returns "" when the bean call fails.
		String simpleNameStr = "";
		ParameterGenerator pg = new ParameterGenerator(2);
		try {
			EJBProxy ejbProxy = new InnerMailEJBProxy("InnerMailEJB",
					"InnerMailEJBLocal", InnerMailEJBHome.class);
			pg.put(simpleName, String.class);
			pg.put(domainId, String.class);
			simpleNameStr = (String) ejbProxy.invoke("selectSimpleName", pg.getParameters());

		} catch (Exception ex) {
			System.out
			.println("selectSimpleNameBD Exception:"+ex.getMessage());
		} finally {
		}

		return simpleNameStr;
	}

	/**
	 * getNewMailNum
	 *
	 * @param userId
	 *            String
	 * @return int
	 */
	public int getNewMailNum(String userId) {

		// Unboxes the bean's Integer. A failed call, or a null result that throws on unboxing
		// inside the try, leaves 0.
		int result = 0;
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			EJBProxy ejbProxy = new InnerMailEJBProxy("InnerMailEJB",
					"InnerMailEJBLocal", InnerMailEJBHome.class);
			pg.put(userId, String.class);
			result = (Integer) ejbProxy.invoke("getNewMailNum", pg
					.getParameters());
		} catch (Exception ex) {
			System.out
					.println("selectSimpleNameBD Exception:" + ex.getMessage());
		} finally {
		}

		return result;
	}

	/**
	 * getMailBoxNum
	 *
	 * @param userId
	 *            String
	 * @return String[]
	 */
	public String[] getMailBoxNum(String userId) {
		// Returns null on failure, so callers must check the array before indexing into it.
		String[] result = null;
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			EJBProxy ejbProxy = new InnerMailEJBProxy("InnerMailEJB",
					"InnerMailEJBLocal", InnerMailEJBHome.class);
			pg.put(userId, String.class);
			result = (String[]) ejbProxy.invoke("getMailBoxNum", pg
					.getParameters());
		} catch (Exception ex) {
			System.out
					.println("selectSimpleNameBD Exception:" + ex.getMessage());
		} finally {
		}
		return result;
	}

	/**
	 * checkInput
	 *
	 * @param toId
	 *            String
	 * @param ccId
	 *            String
	 * @param bccId
	 *            String
	 * @return List
	 */
	public List checkInput(String toId, String ccId, String bccId) {
		// Returns null on failure.
		List result = null;
		ParameterGenerator pg = new ParameterGenerator(3);
		pg.put(toId, String.class);
		pg.put(ccId, "String");
		pg.put(bccId, "String");
		try {
			EJBProxy ejbProxy = new InnerMailEJBProxy("InnerMailEJB",
					"InnerMailEJBLocal", InnerMailEJBHome.class);
			result = (List) ejbProxy.invoke("checkInput", pg.getParameters());
		} catch (Exception ex) {
			System.out
					.println("checkInput Exception:" + ex.getMessage());
		} finally {
		}
		return result;
	}

	/**
	 * 移动邮件到文件夹
	 *
	 * @param boxId
	 *            文件夹ID
	 * @param mailId
	 *            邮件用户ID
	 */
	public boolean moveMail(String boxId, String mailId) {
		// boxId goes first and mailId second, matching the bean's parameter order.
		boolean result = false;
		ParameterGenerator pg = new ParameterGenerator(2);
		try {
			EJBProxy ejbProxy = new InnerMailEJBProxy("InnerMailEJB",
					"InnerMailEJBLocal", InnerMailEJBHome.class);
			pg.put(boxId, String.class);
			pg.put(mailId, String.class);
			ejbProxy.invoke("moveMail", pg.getParameters());
			result = true;
		} catch (Exception e) {
			logger.error("Error at moveMailtoFolder information:"
					+ e.getMessage());
		} finally {

		}

		return result;
	}


	/**
	 * 列出个人文件夹
	 */
	public List listFolder(Long userID) {

		// Starts as an empty list, so a failed call returns [] rather than null.
		List folderList = new ArrayList();
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			EJBProxy ejbProxy = new InnerMailEJBProxy("InnerMailEJB",
					"InnerMailEJBLocal", InnerMailEJBHome.class);
			pg.put(userID, Long.class);
			folderList = (List) ejbProxy.invoke("listFolder", pg
					.getParameters());
		} catch (Exception e) {
			logger.error("Error at moveMailtoFolder information:"
					+ e.getMessage());
		} finally {

		}
		return folderList;
	}

	/**
	 * modify mail information
	 *
	 * @param InnerMailinteriorPO
	 *            innermailinteriorPO
	 * @return boolean
	 */
	public boolean modify(InnerMailinteriorPO innermailinteriorPO) {

		// Returns false only when the bean call throws.
		boolean result = false;
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			EJBProxy ejbProxy = new InnerMailEJBProxy("InnerMailEJB",
					"InnerMailEJBLocal", InnerMailEJBHome.class);
			pg.put(innermailinteriorPO, InnerMailinteriorPO.class);
			ejbProxy.invoke("modify", pg.getParameters());
			result = true;
		} catch (Exception e) {
			logger.error("Error to modify innermail information:"
					+ e.getMessage());
		} finally {

		}
		return result;
	}

	/**
	 * Strips trailing spaces first, then trailing commas. "1,2, " becomes "1,2,", then "1,2". But
	 * "1,2, ," becomes "1,2, ", because spaces are not stripped again after the commas. A null
	 * argument throws NullPointerException.
	 */
	private String escapeString(String str) {
		if (!"".equals(str)) {
			while (str.endsWith(" "))
				str = str.substring(0, str.length() - 1);
			while (str.endsWith(","))
				str = str.substring(0, str.length() - 1);
			return str;
		}
		else
			return str;
	}

	/**
	 * 获得用户的邮箱总容量M
	 */
	public Float getMailboxSize(String userId){

		// Returns 0 on failure; a null returned by the bean passes through as null.
		Float result = Float.valueOf("0");
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			EJBProxy ejbProxy = new InnerMailEJBProxy("InnerMailEJB",
					"InnerMailEJBLocal", InnerMailEJBHome.class);
			pg.put(userId, String.class);
			result = (Float) ejbProxy.invoke("getMailboxSize", pg.getParameters());
		} catch (Exception e) {
			logger.error("Error to getMailboxSize information:"+ e.getMessage());
		} finally {
		}
		return result;
	}

	/**
	 * 查询当前用户的邮件统计的总容量
	 */
	public Float getMailBoxCountSize(String userId){

		// Returns 0 on failure, in the same way as getMailboxSize.
		Float result = Float.valueOf("0");
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			EJBProxy ejbProxy = new InnerMailEJBProxy("InnerMailEJB",
					"InnerMailEJBLocal", InnerMailEJBHome.class);
			pg.put(userId, String.class);
			result = (Float) ejbProxy.invoke("getMailBoxCountSize", pg.getParameters());
		} catch (Exception e) {
			logger.error("Error to getMailBoxCountSize information:"+ e.getMessage());
		} finally {
		}
		return result;
	}

	/**
	 * 查询当前用户的邮件真实使用容量
	 */
	public Float getMailUseSize(String userId){

		// Returns 0 on failure, in the same way as getMailboxSize.
		Float result = Float.valueOf("0");
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			EJBProxy ejbProxy = new InnerMailEJBProxy("InnerMailEJB",
					"InnerMailEJBLocal", InnerMailEJBHome.class);
			pg.put(userId, String.class);
			result = (Float) ejbProxy.invoke("getMailUseSize", pg.getParameters());
		} catch (Exception e) {
			logger.error("Error to getMailUseSize information:"+ e.getMessage());
		} finally {
		}
		return result;
	}

	/**
	 * 查询当前用户的邮件附件使用容量 <br>
	 * 【0】 全部附件使用空间(Kb)<br>
	 * 【1】 收件箱使用空间(Kb)<br>
	 * 【2】 发件箱使用空间(Kb)<br>
	 * 【3】 垃圾箱使用空间(Kb)<br>
	 * @param userId 用户id
	 * @return Float[4]
	 */
	public Float[] getAccessorySize(String userId){

		// Starts as an array of four nulls, not zeros, and a failed call returns that array.
		Float result[] = new Float[4];
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			EJBProxy ejbProxy = new InnerMailEJBProxy("InnerMailEJB",
					"InnerMailEJBLocal", InnerMailEJBHome.class);
			pg.put(userId, String.class);
			result = (Float[]) ejbProxy.invoke("getAccessorySize", pg.getParameters());
		} catch (Exception e) {
			logger.error("Error to getAccessorySize information:"+ e.getMessage());
		} finally {
		}
		return result;
	}

	/**
	 * getMailBoxNumByBoxId
	 *
	 * @param userId
	 *            String
	 * @param boxId
	 *            String
	 * @return String[]
	 */
	public String[] getMailBoxNumByBoxId(String userId,String boxId) {
		// Returns null on failure.
		String[] result = null;
		ParameterGenerator pg = new ParameterGenerator(2);
		try {
			EJBProxy ejbProxy = new InnerMailEJBProxy("InnerMailEJB",
					"InnerMailEJBLocal", InnerMailEJBHome.class);
			pg.put(userId, String.class);
			pg.put(boxId, String.class);
			result = (String[]) ejbProxy.invoke("getMailBoxNumByBoxId", pg
					.getParameters());
		} catch (Exception ex) {
			System.out
					.println("getMailBoxNumByBoxId Exception:" + ex.getMessage());
		} finally {
		}
		return result;
	}

	/**
	 * 获取单个文件夹的邮件容量
	 */
	public Float getAccessorySizeByBoxId(String userId,String boxId){

		// Returns 0 on failure.
		Float result = new Float("0");
		ParameterGenerator pg = new ParameterGenerator(2);
		try {
			EJBProxy ejbProxy = new InnerMailEJBProxy("InnerMailEJB",
					"InnerMailEJBLocal", InnerMailEJBHome.class);
			pg.put(userId, String.class);
			pg.put(boxId, String.class);
			result = (Float) ejbProxy.invoke("getAccessorySizeByBoxId", pg
					.getParameters());
		} catch (Exception e) {
			logger.error("Error to getAccessorySizeByBoxId information:"
					+ e.getMessage());
		} finally {
		}
		return result;
	}

	/**
	 * 移动符合条件的内部邮件
	 */
	public void moveData(String mailSetDay){

		// The mailSetDay value is passed as text; nothing is returned, and a failure is only
		// logged.
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			EJBProxy ejbProxy = new InnerMailEJBProxy("InnerMailEJB",
					"InnerMailEJBLocal", InnerMailEJBHome.class);
			pg.put(mailSetDay, String.class);
			ejbProxy.invoke("moveData", pg
					.getParameters());
		} catch (Exception e) {
			logger.error("Error at excessMailNum information:"
					+ e.getMessage());
		} finally {
		}
	}

	/**
	 *判断发件人的草稿与发件箱是否超出设置的范围
	 */
	public boolean excessMailNum(HttpServletRequest httpServletRequest){

		// Reads domainId and userId from the HTTP session, creating a session if there is none. A
		// missing attribute becomes the text "null". The limit from SysSetupReader is passed to
		// the bean as a String.
		HttpSession session = httpServletRequest.getSession(true);
		int maxMailNum = SysSetupReader.getInstance().getInnerMailNum(
				session.getAttribute("domainId") + "");
		String userId = session.getAttribute("userId") + "";
		boolean result = false;
		ParameterGenerator pg = new ParameterGenerator(2);
		try {
			EJBProxy ejbProxy = new InnerMailEJBProxy("InnerMailEJB",
					"InnerMailEJBLocal", InnerMailEJBHome.class);
			pg.put(userId, String.class);
			pg
					.put(maxMailNum + "", String.class);
			// A null Boolean from the bean throws on unboxing inside the try, so the method
			// returns false.
			result = (Boolean) ejbProxy.invoke("excessMailNum", pg
					.getParameters());
		} catch (Exception e) {
			logger.error("Error at excessMailNum information:"
					+ e.getMessage());
		} finally {
		}
		return result;
	}

	public boolean sendInnerMail(String mailsubject, String mailcontent,
			String posterName, Long posterId, String mailtoId,
			String mailtoName,String domainId) {
		// Shorthand that uses content type "0".
		return sendInnerMail(mailsubject,
				mailcontent, "0", posterName, posterId, mailtoId,
				mailtoName,domainId);
	}
	/**
	 * 
	 * method detail: 提醒方式为2时用指定的邮箱账户发送外部邮件，否则发送内部邮件
	 */
	public boolean sendInnerMail(String mailsubject, String mailcontent,
			String mailcontenttype, String posterName, Long posterId,
			String mailtoId, String mailtoName, String domainId
			,String mail_account, String mail_pass
			,boolean isEncryptPass) throws Exception {
		// Reads the domain's remind setting. Type "2" sends external mail from the given account;
		// any other type falls through to the eight-argument sendInnerMail, which reads the
		// setting again.
		boolean res = false;
		SysUtils utils = new SysUtils();
		String [] mailRemindType = utils.getMailRemindType(domainId);
		String mailremind_type = mailRemindType[0];
		String smtp_addr = mailRemindType[1];
		if("2".equals(mailremind_type)){
			sendEmail sendemail = new sendEmail();
			// The sender address is looked up from the poster's id.
			String mail_addr = sendemail.getMailtoById(posterId+"");
			
			// When isEncryptPass is true, mail_pass arrives encrypted and is decrypted before use.
			if(isEncryptPass){
				mail_pass = CommonUtils.decryptPassword(mail_pass);
			}
			if(mailtoId != null){
				// mailtoId has the form "$a$$b$". Dropping the first character and adding "$"
				// gives "a$$b$$", which splits on "$$" into [a, b]; the trailing empty part is
				// discarded by split.
				mailtoId = mailtoId.substring(1);
				mailtoId += "$";
				String[] mailtoIds = mailtoId.split("\\$\\$");
				for(int i=0;i<mailtoIds.length;i++){
					try{
						// Each recipient is sent separately, and res keeps only the last
						// recipient's outcome.
						res = sendemail.exeSendOutMail(mailsubject, mailcontent,
								smtp_addr, mail_account, mail_pass, mail_addr,
								mailtoIds[i]);
					}catch(Exception ex1){
						ex1.printStackTrace();
						res = false;
					}
				}
				return res;
			}
		}else{
			res = sendInnerMail(mailsubject, mailcontent,
					mailcontenttype, posterName, posterId, mailtoId,
					mailtoName, domainId);

			return res;
		}
		// Reached only with type "2" and a null mailtoId; nothing is sent and false is returned.
		return res;
	}
	/**
	 * 系统发送邮件到用户邮箱中
	 * @param mailsubject
	 * @param mailcontent
	 * @param mailcontenttype
	 * @param posterName
	 * @param posterId
	 * @param mailtoId
	 * @param mailtoName
	 * @param domainId
	 * @return
	 */
	public boolean sendInnerMail(String mailsubject, String mailcontent,
			String mailcontenttype, String posterName, Long posterId,
			String mailtoId, String mailtoName, String domainId) {
		System.out.println("发送邮件开始------------------mailtoId："+mailtoId+",mailtoName:"+mailtoName);
		boolean result = false;
		SysUtils utils = new SysUtils();
		sendEmail sendemail = new sendEmail();
		// Index 0 of the setting is the remind type, 1 is smtp_addr, 3 is mail_addr, 4 is
		// mail_account and 5 is mail_pass.
		String [] mailRemindType = utils.getMailRemindType(domainId);
		String mailremind_type = mailRemindType [0];
		String smtp_addr = mailRemindType[1];
		String mail_account = mailRemindType[4];
		String mail_pass = mailRemindType[5];
		String mail_addr = mailRemindType[3];

		
		// Type "1" mails each recipient through exeSendMail. With a null mailtoId it falls through
		// and returns false, and any other type stores an inner mail.
		if("1".equals(mailremind_type)){
			if (mailtoId != null) {
				mailtoId = mailtoId.substring(1);
				mailtoId += "$";
				String[] mailtoIds = mailtoId.split("\\$\\$");
				for (int i = 0; i < mailtoIds.length; i++) {
					try {
						sendemail.exeSendMail(mailtoIds[i], mailsubject,
								mailcontent, smtp_addr, mail_account, mail_pass,
								mail_addr);
						// result reflects only the last recipient's send.
						result = true;
					} catch (Exception ex1) {
						ex1.printStackTrace();
						result = false;
					}
				}
			   return result;
		    }
		}else{
			InnerMailinteriorVO innermailinteriorVO = new InnerMailinteriorVO();
			InnerMailinteriorPO innermailinteriorPO = new InnerMailinteriorPO();
			BASE64 base64 = new BASE64();
			HashSet Accessory = new HashSet();
			innermailinteriorPO.setMailAccessory(Accessory);
			innermailinteriorPO.setMailsubject(mailsubject);
			// The content is stored Base64-encoded from UTF-8 bytes, and codeType is set to match.
			innermailinteriorPO.setMailcontent(base64.BASE64EncoderUTF8(mailcontent+ ""));
			innermailinteriorPO.setCodeType("UTF-8");
			innermailinteriorPO.setMailhasaccessory(new Integer(0));
			innermailinteriorPO.setMailposttime(new Date());
			// mailcontenttype must be numeric text; otherwise the Integer constructor throws out
			// of the method.
			innermailinteriorPO.setMailcontenttype(new Integer(mailcontenttype));
			innermailinteriorPO.setAccessorySize(new Long("0"));
			innermailinteriorPO.setMailpostername(posterName);
			// posterId must not be null, because passing it to the Long constructor unboxes it.
			innermailinteriorPO.setMailposterid(new Long(posterId));
			// mailtoName must not be null. A trailing comma is added when it is missing, so "A" is
			// stored as "A,".
			if (!mailtoName.endsWith(","))
				mailtoName = mailtoName + ",";
	
			innermailinteriorPO.setMailto(mailtoName);
			innermailinteriorPO.setMailtoid(mailtoId);
			innermailinteriorPO.setMailbcc("");
			innermailinteriorPO.setMailbccid("");
			innermailinteriorPO.setMailcc("");
			innermailinteriorPO.setMailccid("");
			innermailinteriorPO.setMailtosimple("");
			innermailinteriorPO.setMailccsimple("");
			innermailinteriorPO.setMailbccsimple("");
			innermailinteriorPO.setMaillevel(new Long(0));
			innermailinteriorPO.setMailneedrevert(new Integer(0));
			innermailinteriorPO.setMailSign(new Integer("0"));
			innermailinteriorPO.setMailanonymous(new Integer(0));
			innermailinteriorPO.setMailisdraft(new Integer(1));
			innermailinteriorPO.setEncrypt(new Integer("0"));
			// domainId must be numeric text, or valueOf throws.
			innermailinteriorPO.setDomainId(Long.valueOf(domainId));
	
			innermailinteriorVO.setSavetosended(1);
			
			// Recipients are resolved from mailtoid alone, because cc and bcc were set blank
			// above.
			String userIdString = selectRightUserIds(innermailinteriorPO);
			String[] userIdss = userIdString.split(",");
			int usernum = userIdss.length;
			Long mailId = null;
			// Uses the same 20-recipient split as sendMail. Above 20, the mail is stored once with
			// waitsends and savesended set to 1.
			if (usernum > 20) {
				logger.debug("-----------大批量发送邮件----------------");
				String userIds = userIdString;
				userIds = "$" + userIds.replaceAll(",", "\\$\\$") + "$";
				innermailinteriorPO.setWaitsends(userIds);
				innermailinteriorPO.setSavesended(Integer.parseInt("1"));
				innermailinteriorVO.setInnerMailinteriorPO(innermailinteriorPO);
				System.out.println("保存内部邮件开始-----------------");
				mailId = add(innermailinteriorVO, "");
				System.out.println("保存内部邮件结束-----------------");
			} else {
				innermailinteriorVO.setInnerMailinteriorPO(innermailinteriorPO);
				mailId = (new InnerMailEJBBean()).quickAdd(userIdString,innermailinteriorVO,"");
				innermailinteriorPO.setMailid(mailId);
				if ("1".equals(innermailinteriorPO.getMailRTMessage() + "" ))
					this.sendMessage(innermailinteriorPO);
				// sendSms is compared as text, so a null value reads as "null" and no SMS is sent.
				if ("1".equals(innermailinteriorPO.getSendSms() + "")) {
					this.sendSMessage(innermailinteriorPO);
				}
				this.sendWeiXinMessage(innermailinteriorPO);
				this.sendFingerMessage(innermailinteriorPO);
			}
			// result is true after either storing path; the returned mail id is not checked.
			result = true;
		}
		return result;
	}


	/**
	 * 以待发方式保存一封系统内部邮件
	 * @param mailsubject
	 * @param mailcontent
	 * @param posterName
	 * @param mailtoId
	 * @param mailtoName
	 * @return
	 */
	public boolean newSendInnerMail(String mailsubject, String mailcontent,
			String posterName, String mailtoId, String mailtoName) {
		boolean result = false;
		InnerMailinteriorVO innermailinteriorVO = new InnerMailinteriorVO();
		InnerMailinteriorPO innermailinteriorPO = new InnerMailinteriorPO();
		BASE64 base64 = new BASE64();
		HashSet Accessory = new HashSet();
		innermailinteriorPO.setMailAccessory(Accessory);
		innermailinteriorPO.setMailsubject(mailsubject);
		innermailinteriorPO.setMailcontent(base64.BASE64EncoderUTF8(mailcontent
				+ ""));
		innermailinteriorPO.setCodeType("UTF-8");
		innermailinteriorPO.setMailhasaccessory(new Integer(0));
		innermailinteriorPO.setMailposttime(new Date());
		innermailinteriorPO.setMailcontenttype(new Integer("0"));
		innermailinteriorPO.setMailpostername(posterName);
		// The poster id and the domain id (set below) are both fixed values here, and the caller
		// supplies no poster id.
		innermailinteriorPO.setMailposterid(new Long("0"));

		innermailinteriorPO.setMailto(mailtoName);
		innermailinteriorPO.setMailtoid(mailtoId);
		innermailinteriorPO.setMailbcc("");
		innermailinteriorPO.setMailbccid("");
		innermailinteriorPO.setMailcc("");
		innermailinteriorPO.setMailccid("");
		innermailinteriorPO.setMailtosimple("");
		innermailinteriorPO.setMailccsimple("");
		innermailinteriorPO.setMailbccsimple("");
		innermailinteriorPO.setMaillevel(new Long(0));
		innermailinteriorPO.setMailneedrevert(new Integer(0));
		innermailinteriorPO.setMailSign(new Integer("0"));
		innermailinteriorPO.setMailanonymous(new Integer(0));
		innermailinteriorPO.setMailisdraft(new Integer(1));
		innermailinteriorPO.setEncrypt(new Integer("0"));
		innermailinteriorPO.setDomainId(Long.valueOf("0"));

		// Every recipient goes into waitsends, however few there are. Unlike sendInnerMail there
		// is no quickAdd path and no notice, and add's result is ignored, so the method always
		// returns true.
		String userIds = selectRightUserIds(innermailinteriorPO);
		// Uses the same "$a$$b$" wrapping of the comma list as sendMailThread.
		userIds = "$" + userIds.replaceAll(",", "\\$\\$") + "$";
		innermailinteriorPO.setWaitsends(userIds);

		innermailinteriorVO.setInnerMailinteriorPO(innermailinteriorPO);
		innermailinteriorVO.setReply("0");
		add(innermailinteriorVO, "");
		result = true;
		return result;
	}

	/**检查对指定的邮件是否有阅读权限１
	 * @param mail_id
	 * @param user_id
	 * @return
	 */
	public boolean hasReadAuth(String mail_id, String user_id)
	{
		// Returns false when the call fails or the bean returns null, because unboxing throws
		// inside the try.
		boolean result = false;
		ParameterGenerator pg = new ParameterGenerator(2);
		try {
			EJBProxy ejbProxy = new InnerMailEJBProxy("InnerMailEJB",
					"InnerMailEJBLocal", InnerMailEJBHome.class);
			pg.put(mail_id, String.class);
			pg.put(user_id, String.class);
			result = (Boolean) ejbProxy.invoke("hasReadAuth", pg
					.getParameters());
		} catch (Exception e) {
			logger.error("Error at hasReadAuth information:"
					+ e.getMessage());
		} finally {
		}
		return result;
	}

	/**检查对指定的邮件是否有阅读权限２
	 * @param mail_id
	 * @param user_id
	 * @return
	 */
	public boolean hasReadAuthHis(String mail_id, String user_id)
	{
		// Works like hasReadAuth but calls the bean's hasReadAuthHis.
		boolean result = false;
		ParameterGenerator pg = new ParameterGenerator(2);
		try {
			EJBProxy ejbProxy = new InnerMailEJBProxy("InnerMailEJB",
					"InnerMailEJBLocal", InnerMailEJBHome.class);
			pg.put(mail_id, String.class);
			pg.put(user_id, String.class);
			result = (Boolean) ejbProxy.invoke("hasReadAuthHis", pg
					.getParameters());
		} catch (Exception e) {
			logger.error("Error at hasReadAuth information:"
					+ e.getMessage());
		} finally {
		}
		return result;
	}
	/**
	 * 执行查询语句并返回结果列表
	 *
	 * @param hSql
	 * @return List
	 */
	public List getAllMailList(String hSql) {
		// Passes the query text to the bean unchanged; returns null on failure.
		List result = null;
		ParameterGenerator pg = new ParameterGenerator(1);
		pg.put(hSql, String.class);
		try {
			EJBProxy ejbProxy = new InnerMailEJBProxy("InnerMailEJB",
					"InnerMailEJBLocal", InnerMailEJBHome.class);
			result = (List) ejbProxy.invoke("getAllMailList", pg
					.getParameters());
		} catch (Exception ex) {
			System.out.println("getAllMailList Exception:" + ex.getMessage());
		} finally {
		}
		return result;
	}

	/**
	 * 执行带命名参数的查询语句并返回结果列表
	 *
	 * @param hSql
	 * @param varMap
	 * @return List
	 */
	public List getAllMailList(String hSql, Map varMap) {
		// Takes named-parameter values from varMap, keyed by the names used in hSql.
		List result = null;
		ParameterGenerator pg = new ParameterGenerator(2);
		pg.put(hSql, String.class);
		pg.put(varMap, Map.class);
		try {
			EJBProxy ejbProxy = new InnerMailEJBProxy("InnerMailEJB",
					"InnerMailEJBLocal", InnerMailEJBHome.class);
			result = (List) ejbProxy.invoke("getAllMailList", pg
					.getParameters());
		} catch (Exception ex) {
			System.out.println("getAllMailList Exception:" + ex.getMessage());
		} finally {
		}
		return result;
	}



	/**
	 * 查看邮件阅读率
	 * @param mailId
	 * @return
	 */
	public String getReadRatio(String mailId){
		Connection conn = null;
		String res = "0";
		try{
			begin();
			conn = session.connection();
			// Both counts skip mailstatus 3. readnum counts the rows with notread=0, and allnum
			// counts all the rows.
			String readnum = queryMailCount(conn, "select count(*) from oa_mail_user where mailstatus != 3 and notread=0 and mail_id=?", mailId);
			String allnum = queryMailCount(conn, "select count(*) from oa_mail_user where mailstatus != 3 and mail_id=?", mailId);
			// With no recipients, res stays "0" and formats as "0.00%". With 3 of 4 read, the
			// ratio is 0.75, which formats as "75.00%".
			if(!"0".equals(allnum)){
				res = Float.parseFloat(readnum)/Float.parseFloat(allnum)+"";
			}
			DecimalFormat df1=new DecimalFormat("0.00%");
			res = df1.format(new Double(res));
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				if(conn != null) conn.close();
				if(session != null) session.close();
			}catch(Exception e){
				logger.error("捕获异常"+e);
			}
			// session is set to null after closing, so the instance no longer refers to the closed
			// session.
			session = null;
		}
		return res;
	}

	/**
	 * Binds mailId as the only parameter and reads column 1 of the first row. count(*) always
	 * yields a row, and "0" is kept only if none comes back. The statement is closed in finally
	 * even when the query throws.
	 */
	private String queryMailCount(Connection conn, String sql, String mailId) throws java.sql.SQLException {
		String count = "0";
		PreparedStatement stmt = conn.prepareStatement(sql);
		try {
			stmt.setString(1, mailId);
			ResultSet rs = stmt.executeQuery();
			if (rs.next()) {
				count = rs.getString(1);
			}
			rs.close();
		} finally {
			stmt.close();
		}
		return count;
	}
	/**
	 * 查出查看邮件阅读情况的已读未读人员统计
	 * @param searchuserName
	 * @param searchOrg
	 * @param searchtype
	 * @param request
	 * @return
	 */
	public List getViewUsers(String searchuserName, String searchOrg,
			String searchtype , HttpServletRequest request) {
		String mailId= request.getParameter("mailId");
		// Runs both queries through a new InnerMailBD, so this instance's session is not used.
		InnerMailBD bd = new InnerMailBD();
		Map varMap = new HashMap();
		String hSql = "select orgPO.orgId,po.employee.empId,empPO.empName,empPO.empSex,empPO.userAccounts,empPO.imId,po.notRead,po.mailreceivetime ";
		hSql+= " from com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailUserPO po,com.cytenia.org.vo.usermanager.EmployeeVO empPO join empPO.organizations orgPO ";
		// Lists only recipients not in mailstatus 3 who are current and active users with a
		// non-null account that is not a single space.
		hSql+= " where po.employee.empId=empPO.empId and po.mailstatus != 3  and po.mailInterior.mailid= :mailId  and empPO.userIsDeleted=0 and  empPO.userAccounts is not null and empPO.userIsActive=1 and empPO.userAccounts != ' ' ";
		varMap.put("mailId", mailId);
		// searchtype "1" keeps only read rows (notRead 0) and "2" only unread ones; any other
		// value keeps both.
		if ("1".equals(searchtype)) {
			hSql += " and po.notRead = 0 ";
		} else if ("2".equals(searchtype)) {
			hSql += " and po.notRead = 1 ";
		}
		// The name and organisation filters are bound as named parameters wrapped in % for a
		// contains match.
		if (!"".equals(searchuserName) && searchuserName != null) {
			hSql += " and empPO.empName like :searchuserName ";
			varMap.put("searchuserName", "%" + searchuserName + "%");
		}
		if (!"".equals(searchOrg) && searchOrg != null) {
			hSql += " and orgPO.orgName like :searchOrg ";
			varMap.put("searchOrg", "%" + searchOrg + "%");
		}
		hSql += " order by empPO.empName";
		List list = bd.getAllMailList(hSql, varMap);

		// Builds "1<>1 or po.orgId=3 or po.orgId=5 ..." from each row's orgId, repeats included.
		// With no rows the clause is false and no organisations come back.
		String havingSQL = " 1<>1 ";
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				Object[] obj = (Object[]) list.get(i);
				havingSQL += " or po.orgId="+obj[0].toString() ;
			}
		}
		String hSql2 = "select po.orgId,po.orgNameString ";
		hSql2 += " from com.cytenia.org.vo.organizationmanager.OrganizationVO po ";
		// The organisations come back ordered by orgIdString.
		hSql2 += " where ("+havingSQL+") order by po.orgIdString ";

		List list2 = bd.getAllMailList(hSql2);
		List listAll = new ArrayList();
		
		if (list2 != null) {
			Object[] obj2 = null;
			Map map = null;
			// Each organisation becomes a map with orgid, orgname and userlist. userlist holds the
			// rows of list whose first column is that organisation's id, so a user in two listed
			// organisations appears under both.
			for (int i = 0; i < list2.size(); i++) {
				map = new HashMap();
				obj2 = (Object[]) list2.get(i);
				map.put("orgid", obj2[0]);
				map.put("orgname", obj2[1]);
				List _list = null;
				if(list != null){
					_list = new ArrayList();
					Object[] obj = null;
					for(int j=0; j<list.size();j++){
						obj = (Object[])list.get(j);
						//判断是否为同一组织下的用户
						if(Long.parseLong(obj2[0]+"") == Long.parseLong(obj[0]+"")){
							_list.add(obj);
						}
					}
				}
				map.put("userlist",_list);
				listAll.add(map);
			}
		}
		return listAll;
	}


	/**
	 * 根据简拼查出人员的id名称;
	 * 将简拼后的emp_id和接收人名称返回
	 * @param tosimple
	 * @return
	 */
	public String[] getPersonBySimple(String tosimple) throws Exception{
		String[] res = new String[2]; 
		res[0] = "";
		res[1] = "";
		// Splits tosimple on commas and cuts each entry at its first "<"; only the part before the
		// "<" is looked up as usersimplename.
		String[] tosimples = tosimple.split(",");
		// begin runs before the try, so its failure propagates to the caller. Later errors are
		// printed and the partial result is returned.
		begin();
		Connection conn = null;
		try{
			conn = session.connection();
			for(int i=0;i<tosimples.length;i++){
				String[] tosimpless = tosimples[i].split("<");
				PreparedStatement stmt = conn.prepareStatement("select emp_id,empname from org_employee where usersimplename=?");
				stmt.setString(1, tosimpless[0]);
				ResultSet rs = stmt.executeQuery();
				// Only the first matching employee is used, and entries with no match are skipped.
				// res[0] ends up like "$3$$8$" and res[1] like "name1,name2,", with a trailing
				// comma.
				if(rs.next()){
					res[0] += "$"+rs.getString(1)+"$";
					res[1] += rs.getString(2)+",";
				}
				rs.close();
				stmt.close();
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			session.close();
			session = null;
		}
		return res;
	}

	/**
	 * 通过内部邮件用户ID查询查看内部邮件
	 */
	public InnerMailinteriorPO getInnerMailByUserId(String mailuserid) throws Exception{
		InnerMailinteriorPO po = null;
		begin();
		try {
			List list = session.createQuery("select  mailinterior  from  com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailUserPO mailuser join mailuser.mailInterior mailinterior where mailuser.mailuserid = :mailuserid")
			.setLong("mailuserid", Long.valueOf(mailuserid)).list();
			// If no row matches, get(0) throws and the exception is rethrown to the caller.
			po = (InnerMailinteriorPO) list.get(0);
			// Loads the accessory set before the session closes, so the caller can read it
			// afterwards. No other association is loaded here.
			Hibernate.initialize(po.getMailAccessory());
		} catch (Exception e) {
			System.out.println("-----------------------------------");
			e.printStackTrace();
			System.out.println("-----------------------------------");
			throw e;
		}finally{
			session.close();
			session = null;
			// transaction is also set to null here, along with the session.
			transaction = null;
		}
		return po;
	}
	/**清空收件箱
	 * @param empId
	 * @return
	 * @throws Exception
	 */
	public boolean clearMails(String empId) throws Exception{
		boolean flag = false;
		begin();
		Connection conn = null;
		try {
			conn = session.connection();
			// Sets mailstatus 4 on the employee's rows that have mailstatus 2 and box_id 0, all in
			// one update.
			PreparedStatement stmt = conn.prepareStatement("update oa_mail_user set mailstatus=4  where emp_id=?"+
						" and mailstatus=2 and box_id=0");
			stmt.setString(1, empId);
			stmt.execute();
			stmt.close();
			// Returns true once the update has run, whatever the row count. If the update throws,
			// the error is printed and false is returned.
			flag = true;
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			session.close();
			session = null;
		}
		return flag;
	}
}
