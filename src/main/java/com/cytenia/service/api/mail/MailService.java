package com.cytenia.service.api.mail;

import com.cytenia.component.mail.Mail;
import com.cytenia.ezoffice.personalwork.innermailbox.bd.InnerMailBD;
import com.cytenia.service.dao.mail.MailDAO;

import java.util.List;

public class MailService {

	//posterName : 发件人名字
	public String sendSysMail(String mailsubject, String mailcontent,
			String posterName, String accounts) throws Exception {
		Mail mail = new Mail();		
		// The result is a string code: "0" when sendInnerMail returns true, "1" when it returns
		// false. Exceptions from Mail propagate instead.
		if (mail.sendInnerMail(mailsubject, mailcontent, posterName, accounts))
		{
			return "0";
		}else
		{
			return "1";
		}
	}

	public String sendSysOutMail(String mailsubject, String mailcontent,String accounts) throws Exception {
		Mail mail = new Mail();		
		// sendOutMail takes the account list first, unlike sendInnerMail, which takes it last.
		if (mail.sendOutMail(accounts,mailsubject, mailcontent))
		{
			return "0";
		}else
		{
			return "1";
		}
	}

	/**
	 * 获取草稿列表
	 * @param userId//用户主键
	 * @param curpage//当前页
	 * @param pagesize//分页大小
	 * @param subject//邮件主题
	 * @param fromModel ：邮件所属模块（外发邮件、内部邮件等等）
	 * @return
	 */
	public List getDraftBoxList(String userId,String curpage,String pagesize,String subject,String fromModel) {
		// Each call creates its own MailDAO, so no state is shared between calls on this service.
		MailDAO dAO = new MailDAO();
		return dAO.getDraftBoxList(userId,curpage,pagesize,subject,fromModel);
	}
	
	/**
	 * 获取收件箱列表
	 * @param userId	用户主键
	 * @param curpage	当前页
	 * @param pagesize	每页列数
	 * @return
	 */
	public List getReceiveBoxList(String userId,String curpage,String pagesize,String subject,String beginDate,String endDate,String postername,String fromModel){
		MailDAO dAO = new MailDAO();
		return dAO.getReceiveBoxList(userId,curpage,pagesize,subject,beginDate,endDate,postername,fromModel);
	}
	
	/**
	 * 获取未读邮件列表
	 * @param userId	用户主键
	 * @param curpage	当前页
	 * @param pagesize	每页列数
	 * @return
	 */
	public List getNotreadMailList(String userId,String curpage,String pagesize,String subject,String beginDate,String endDate,String postername,String fromModel){
		MailDAO dAO = new MailDAO();
		return dAO.getNotreadMailList(userId,curpage,pagesize,subject,beginDate,endDate,postername,fromModel);
	}
    
	/**
	 * 获取已删除邮件列表
	 * @param userId	用户主键
	 * @param curpage	当前页
	 * @param pagesize	每页列数
	 * @return
	 */
	public List getDesertedBoxList(String userId,String curpage,String pagesize,String subject,String beginDate,String endDate,String postername,String fromModel){
		MailDAO dAO = new MailDAO();
		return dAO.getDesertedBoxList(userId,curpage,pagesize,subject,beginDate,endDate,postername,fromModel);
	}
    
	/**
	 * 获取收件箱列表
	 * @param userId	用户主键
	 * @param curpage	当前页
	 * @param pagesize	每页列数
	 * @param subject	邮件主题
	 * @return 
	 */
	public List getReceiveBoxList(String userId,String curpage,String pagesize, String subject,String beginDate,String endDate,String postername){
		// This overload is the eight-argument one with fromModel set to null.
		return getReceiveBoxList(userId,curpage,pagesize,subject,beginDate,endDate,postername,null);
	}
	
	/**
	 * 获取已发邮件列表
	 * @param userId	用户主键
	 * @param curpage	当前页
	 * @param pagesize	分页大小
	 * @return
	 */
	public List getSendedList(String userId,String curpage,String pagesize,String subject,String beginDate,String endDate,String postername,String fromModel) {
		MailDAO dAO = new MailDAO();
		return dAO.getSendedList(userId, curpage, pagesize, subject, beginDate, endDate, postername, fromModel);
	}
	
	
	/**
	 * 获取已收邮件详情
	 * @param userId		邮件用户表主键
	 * @param domainId		域ID
	 * @param mailuser_id	用户主键
	 * @param mail_Id		接收邮件ID
	 * @param Login_userSimpleName	登录用户英文名
	 * @param Login_userName		登录用户名
	 * @param Login_orgSimpleName	登录用户所在机构英文名
	 * @return
	 */
	public List getReceiveBoxInfoDetails(String userId, String domainId,String mailuser_id,String mail_Id,String Login_userSimpleName,String Login_userName,String Login_orgSimpleName) {
		MailDAO dAO = new MailDAO();
		return dAO.getReceiveBoxInfoDetails(userId, domainId, mailuser_id, mail_Id, Login_userSimpleName, Login_userName, Login_orgSimpleName);
	}

	/**
	 * 获取草稿详情
	 * @param userId
	 * @param domainId
	 * @param mail_Id
	 * @return
	 */
	public List getDraftInfoDetails(String userId, String domainId, String mail_Id){
		MailDAO dAO = new MailDAO();
		return dAO.getDraftInfoDetails(userId,domainId, mail_Id);
	}
	
	/**
	 * 保存邮件信息到草稿箱
	 * @param mailId
	 * @param userId
	 * @param userName
	 * @param domainId
	 * @param mailtosimple
	 * @param mailsubject
	 * @param mailcontent
	 * @param maillevel
	 * @param mailneedrevert
	 * @param mailSign
	 * @param mailanonymous
	 * @param isReply
	 * @param mailto
	 * @param mailtoid
	 * @param rfileNames
	 * @param sfilenames
	 * @param accessorySize
	 * @param mailcc
	 * @param mailccid
	 * @param mailbcc
	 * @param mailbccid
	 * @param mailccsimple
	 * @param mailbccsimple
	 * @param mailRTMessage
	 * @param sendSms
	 * @return
	 */
	public List saveMail(String mailId,String userId,String userName,String domainId,String mailtosimple,String mailsubject,String mailcontent,
			String maillevel,String mailneedrevert,String mailSign,String mailanonymous,String isReply,String mailto,String mailtoid,
			String rfileNames,String sfilenames,String accessorySize,String mailcc,String mailccid,String mailbcc,String mailbccid,String mailccsimple,String mailbccsimple,String mailRTMessage,String sendSms){
		MailDAO dAO = new MailDAO();
		return dAO.saveMail(mailId, userId, userName, domainId, mailtosimple, mailsubject, mailcontent, maillevel, mailneedrevert, mailSign, mailanonymous, isReply, mailto, mailtoid, rfileNames, sfilenames, accessorySize, mailcc, mailccid, mailbcc, mailbccid, mailccsimple, mailbccsimple, mailRTMessage,sendSms);
	}
	
	/**
	 * 发送内部邮件
	 * @param modi_id
	 * @param userId
	 * @param userName
	 * @param domainId
	 * @param mailtosimple	接收者
	 * @param mailsubject	邮件主题
	 * @param mailcontent	邮件内容
	 * @param maillevel		重要等级
	 * @param mailneedrevert	是否回执
	 * @param mailSign			附件签名
	 * @param mailanonymous		是否匿名
	 * @param isReply			是否回复
	 * @param mailto			接收者名称
	 * @param mailtoid			接收者ID
	 * @param rfileNames		接收者附件名
	 * @param sfilenames		发送者附件名
	 * @param accessorySize		附件大小
	 * @param mailcc			抄送者英文名
	 * @param mailccid			抄送者ID
	 * @param mailbcc			暗送者英文名
	 * @param mailbccid			暗送者ID
	 * @param mailccsimple		抄送者中文名
	 * @param mailbccsimple		暗送者中文名
	 * @param needsendMsg		是否发送短信提醒
	 * @param sendRongCloudRemind	是否发送融云提醒
	 * @return	发送结果
	 */
	public List sendMail(String modi_id,String userId,String userName,String domainId,String mailtosimple,String mailsubject,String mailcontent,
			String maillevel,String mailneedrevert,String mailSign,String mailanonymous,String isReply,String mailto,String mailtoid,
			String rfileNames,String sfilenames,String accessorySize,String mailcc,String mailccid,String mailbcc,String mailbccid,String mailccsimple,String mailbccsimple,String needsendMsg,String sendRongCloudRemind) {
		MailDAO dAO = new MailDAO();
		
		return dAO.sendMail(modi_id, userId, userName, domainId, mailtosimple, mailsubject, mailcontent, maillevel, mailneedrevert, mailSign,
				mailanonymous, isReply, mailto, mailtoid, rfileNames, sfilenames, accessorySize, mailcc, mailccid, mailbcc, mailbccid, mailccsimple, mailbccsimple, needsendMsg,sendRongCloudRemind);
	}

	
	/**
	 * 检查当前用户是否能发邮件
	 * @param userId	用户英文名
	 * @param domainId	域ID
	 * @return	true:可以发邮件
	 */
	public boolean hasMailSendMessageRight(String userId,String domainId){
		MailDAO dAO = new MailDAO();
		return dAO.hasMailSendMessageRight(userId, domainId);
	}
	
	/**
	 * 根据user的英文名获取user的主键
	 * @param mailtosimple
	 * @param domainId
	 * @return
	 */
	public String getUserIdBySimple (String mailtosimple, String domainId){
		MailDAO dAO = new MailDAO();
		return dAO.getUserIdBySimple(mailtosimple, domainId);
	}
	
	/**
	 * 获取user主键集
	 * @param mailtosimple	user英文名(逗号连接)
	 * @param domainId		域ID
	 * @return	逗号连接的主键集
	 */
	public String getAccountsBySimple (String mailtosimple, String domainId){
		MailDAO dAO = new MailDAO();
		return dAO.getAccountsBySimple(mailtosimple, domainId);
	}
	
	/**
	 * 删除草稿
	 * @param mailid
	 * @return
	 */
	public boolean delDrafts(String mailid) throws Exception {
		// The draft is removed through the sent-mail delete of InnerMailBD, and its result is
		// returned unchanged.
		InnerMailBD innerMailBD = new InnerMailBD();
		boolean result = innerMailBD.delSendMail(mailid);
		return result;
	}
	

	/**
	 * 暂时删除邮件
	 * @param mailuserids
	 * @return
	 */
	public boolean delMailsToDeserted(String mailuserids) throws Exception {
		InnerMailBD innerMailBD = new InnerMailBD();
		// split(",") drops trailing empty pieces: "3,5," gives ["3","5"], but "" gives [""], so an
		// empty argument still makes one call with an empty id. A null argument throws
		// NullPointerException.
		String[] mailuseridss=mailuserids.split(",");
		// Each id is moved on its own. An exception stops the loop, and ids already handled stay
		// moved. Without an exception the method always returns true.
		for(int i=0;i<mailuseridss.length;i++)
		{
			innerMailBD.delMailToDeserted(mailuseridss[i]);		
		}
		return true;
	}
	/**
	 * 彻底删除邮件
	 * @param mailuserids
	 * @return
	 */
	public boolean delMailsQuite(String mailuserids) throws Exception {
		InnerMailBD innerMailBD = new InnerMailBD();
		String[] mailuseridss=mailuserids.split(",");
		// Same splitting rules as delMailsToDeserted. An exception part-way through leaves earlier
		// ids already deleted, and the result is otherwise always true.
		for(int i=0;i<mailuseridss.length;i++)
		{
			innerMailBD.delMails(mailuseridss[i]);		
		}
		return true;
	}
	
	/**
	 * 标记已读/未读邮件
	 * @param mailuserids
	 * @param notread   1/0
	 * @return
	 */
	public boolean markRead(String mailuserids,String notread) throws Exception {
		// Only the exact string "1" marks mail unread. Any other value, including null, marks it
		// read. The comma-joined ids are passed on unsplit.
		if("1".equals(notread)){
			return new InnerMailBD().markUnRead(mailuserids);
		}else{
			return new InnerMailBD().markRead(mailuserids);
		}
		
	}
	
	/**
	 * 获取未读邮件的数量
	 * @param userId	用户
	 * @return	数量
	 */
	public int getNotReadSize(String userId){
		MailDAO mailDao = new MailDAO();
		int notReadListSize = mailDao.getNotReadListSize(userId);
		return notReadListSize;
	}
	
}
