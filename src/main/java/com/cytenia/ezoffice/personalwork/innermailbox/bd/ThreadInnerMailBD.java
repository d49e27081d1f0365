/*
 * Delivers internal mail through Hibernate. getMailtos expands a mail's to, cc and bcc fields into
 * a comma-separated list of active employee ids. That list is the userIdString input of
 * sendMailto, which stores one received record per recipient and sends the notices. saveSendedMail
 * stores the sender's copy, and replayMail marks a received copy as replied. Every public method
 * calls begin() before using the inherited session field, then closes it and sets session and
 * transaction to null in its finally block; most exceptions are printed and swallowed.
 */
package com.cytenia.ezoffice.personalwork.innermailbox.bd;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.common.util.ConversionString;
import com.cytenia.component.config.ConfigXMLReader;
import com.cytenia.evo.weixin.bd.WeiXinBD;
import com.cytenia.ezoffice.message.bd.MessageModelSend;
import com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailUserPO;
import com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailinteriorPO;
import com.cytenia.integration.realtimemessage.Realtimemessage;
import com.cytenia.org.common.util.SysSetupReader;
import com.cytenia.org.vo.usermanager.EmployeeVO;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;

import org.apache.log4j.Logger;

public class ThreadInnerMailBD extends HibernateBase {
	private static Logger logger = Logger.getLogger(ThreadInnerMailBD.class
			.getName());

	public ThreadInnerMailBD() {
		super();
	}

	
	/**
	 * For each comma-separated employee id in userIdString, this loads the EmployeeVO and saves an
	 * InnerMailUserPO as an unread received mail in mailbox 0. The generated key becomes the
	 * mailuserid in the notice link and push parameters. A null or empty userIdString saves
	 * nothing and only flushes. userName, orgName, domainId and userId go unchanged to the SMS
	 * sender.
	 */
	public void sendMailto(String userIdString, InnerMailinteriorPO innermailinteriorPO,boolean hasSendSms,String userName,String orgName,String domainId,String userId) {
		String mailId = innermailinteriorPO.getMailid()+"";
		Map params = new HashMap();
		try {
			begin();
			WeiXinBD weixinbd= new WeiXinBD();
			if (userIdString != null && !"".equals(userIdString)) {
				ConfigXMLReader reader = new ConfigXMLReader();
				reader.getAttribute("OAIP", "Server"); 
				SysSetupReader.getInstance().isMultiDomain();				
		        String subject = innermailinteriorPO.getMailsubject();
				Date mailPostTime = innermailinteriorPO.getMailposttime();
				String mailPosterName = innermailinteriorPO.getMailpostername();

				// The post time is kept to the minute, and this one string is reused in every
				// notice text. A null post time throws here and ends the whole send in the outer
				// catch.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				String strMailPostTime = sdf.format(mailPostTime);

				Realtimemessage utl = new Realtimemessage();

				String modelName = "innerMail";    
				String toLink = "";    

		        MessageModelSend sendMsg = new MessageModelSend();

		        String userAccountss = "";
				String[] arr_userId = userIdString.split(",");
				InnerMailUserPO mailuserPO = null;
				EmployeeVO employeeVO = null;
				Long mailuser_id = new Long("0");
				
				// A non-numeric id, or an id with no employee row, throws outside the inner try
				// blocks. The loop then stops in the outer catch, the flush is skipped, and the
				// finger message is not sent.
				for (int i = 0; i < arr_userId.length; i++) {
					//循环数组ID  
					String mailtoid = arr_userId[i];
					mailuserPO = new InnerMailUserPO();
					employeeVO = (EmployeeVO) session.get(EmployeeVO.class,new Long(mailtoid));
					mailuserPO.setEmployee(employeeVO);
					mailuserPO.setMailInterior(innermailinteriorPO);
					mailuserPO.setDomainId(innermailinteriorPO.getDomainId());
					mailuserPO.setMailstatus(new Integer(1)); //1 收件
					mailuserPO.setMailboxId(new Long(0));	    	    
					mailuserPO.setNotRead(new Long(1));
					// Hibernate returns the generated identifier, and its string form is turned
					// into a Long for the link and the push parameters.
					mailuser_id = new Long(session.save(mailuserPO)+"");
					
					// Accounts are gathered with a trailing comma for the single finger message
					// sent after the loop.
					userAccountss += employeeVO.getUserAccounts()+",";

					// Each notice channel has its own try, so a failure in one channel doesn't
					// stop the other channels or the remaining recipients.
					try {
						if ("1".equals(innermailinteriorPO.getMailRTMessage() + "")) {
							//系统 即时消息提醒
							if (mailPosterName.indexOf("<")>0 && mailPosterName.indexOf(">")>0 && mailPosterName.indexOf("/")>0) {
								// Reduces a display name such as Name<acct/Dept> to acct, the text
								// between the first < and the first /. mailPosterName itself is
								// overwritten, so later recipients, the push text and the finger
								// message all get the short form, and the check no longer matches
								// on later passes.
								mailPosterName = mailPosterName.substring(mailPosterName.indexOf("<")+1, mailPosterName.indexOf("/"));
							}

							// The link carries both the shared mail id and this recipient's own
							// record id.
							toLink = "/defaultroot/innerMail!viewMail.action?mailid=" + mailId + "&mailuserid=" + mailuser_id;

							// 即时消息提醒
							utl.sendNotify(employeeVO.getUserAccounts(),"新邮件提醒",
									mailPosterName + " " + strMailPostTime, subject.replaceAll("\\[","【").replaceAll("\\]","】"),
									modelName, employeeVO.getUserAccounts(),employeeVO.getUserPassword(), toLink);
						}
					} catch (Exception e) {
						System.out.println(":::邮件:" + subject + " to " + employeeVO.getEmpName() + " 提醒发送错误！");
						e.printStackTrace();
					}
					
					try {
						// The SMS is addressed by employee id, not by account.
						if(hasSendSms){
							//短信 提醒
							sendMsg.sendSystemMessage("内部邮件", subject, mailtoid, "",userName,orgName,domainId,userId);
						}
					}catch (Exception e) {
						System.out.println(":::邮件:" + subject + " to " + employeeVO.getEmpName() + " 发送短信提醒错误！");
						e.printStackTrace();
					}
					
					try {
						// 推送提醒
						params.put("mailid", mailId);
						// One map is reused for every recipient. Both keys are overwritten on each
						// pass, so sendMsg gets the current recipient's record id.
						params.put("mailuserid", mailuser_id);
						weixinbd.sendMsg(mailtoid, subject, "新邮件提醒  ["+mailPosterName + "] " + subject + " " + strMailPostTime, null, null,
								"mail", params);
					}catch (Exception e) {
						System.out.println(":::邮件:" + subject + " to " + employeeVO.getEmpName() + " 推送提醒错误！");
						e.printStackTrace();
					}
				}

				// Drops the single trailing comma, so a,b, becomes a,b.
				if(userAccountss.endsWith(","))userAccountss = userAccountss.substring(0,userAccountss.length()-1);
				
				try {
					// The push type is set before one finger message goes to all gathered
					// accounts. The error text uses employeeVO, which holds the last recipient
					// loaded.
					utl.setPushType("0");	
					utl.sendFingerMessage(userAccountss, "新邮件提醒", "新邮件提醒  ["+mailPosterName + "] " + subject + " " + strMailPostTime);
				}catch(Exception e){
					System.out.println(":::邮件:" + subject + " to " + employeeVO.getEmpName() + " 推送提醒错误！");
					e.printStackTrace();
				}
				
		    }
			// The flush writes the saved recipient records. It runs only if the loop ended without
			// an exception reaching the outer catch.
			session.flush();
		} catch (Exception ex1) {
			ex1.printStackTrace();
		} finally {
			try {
				session.close();
			} catch (HibernateException e1) {
				e1.printStackTrace();
			}
			// With these fields cleared, the next method call depends on begin() to set them
			// again.
			session = null;
			transaction = null;
		}
	}

	/**
	 * 保存发送邮件
	 * 
	 * @param innermailinteriorPO
	 *            InnerMailinteriorPO
	 */
	public void saveSendedMail(InnerMailinteriorPO innermailinteriorPO) {
		InnerMailUserPO mailuserPO = null;
		EmployeeVO employeeVO = null;
		
		Long mailposterid = innermailinteriorPO.getMailposterid();
		
		try {
			begin();
			// The sender's copy gets status 3, unlike the status 1 records that sendMailto writes
			// for each recipient. notRead is left unset here.
			mailuserPO = new InnerMailUserPO();
			employeeVO = (EmployeeVO) session.get(EmployeeVO.class,mailposterid);
			mailuserPO.setEmployee(employeeVO);
			mailuserPO.setMailInterior(innermailinteriorPO);
			mailuserPO.setDomainId(innermailinteriorPO.getDomainId());
			
			mailuserPO.setMailboxId(new Long(0));		// 收件箱
			mailuserPO.setMailstatus(new Integer(3)); 	// 已发送邮件
			session.save(mailuserPO);
			session.flush();
		} catch (Exception ex1) {
			ex1.printStackTrace();
		} finally {
			try {
				session.close();
			} catch (HibernateException e1) {
				e1.printStackTrace();
			}
			session = null;
			transaction = null;
		}
	}

	/**
	 * Only when isReply is exactly Yes is the record loaded by mailuserid and mailreturned set to
	 * 1. The change is written by Hibernate's dirty check at flush, with no explicit save. Any
	 * other value flushes an unchanged session. A non-numeric mailuserid throws
	 * NumberFormatException, which is printed and swallowed.
	 */
	public void replayMail(String isReply,String mailuserid) {
//		 修改邮件状态为: 已回复
		try {
			begin();
			if(isReply!=null && "Yes".equals(isReply)){
				InnerMailUserPO mailuserPO2 = (InnerMailUserPO) session.load(InnerMailUserPO.class, new Long(mailuserid));
				mailuserPO2.setMailreturned(new Integer(1)); // 已回复
			}
			session.flush();
		} catch (Exception ex1) {
			ex1.printStackTrace();
		} finally {
			try {
				session.close();
			} catch (HibernateException e1) {
				e1.printStackTrace();
			}
			session = null;
			transaction = null;
		}
	}
	

	/**
	 * Returns a comma-separated list of employee ids with no trailing comma. The result is empty
	 * when mailtoid is null or empty, when mailisdraft is not 1, or when nothing resolves. To, cc
	 * and bcc are merged per kind, and organizations and groups are expanded to their employees.
	 * Each query keeps only active, undeleted employees whose account is not null and not a single
	 * space. If the try fails, the partly built userIdString is returned.
	 */
	public String getMailtos(InnerMailinteriorPO innermailinteriorPO) throws Exception{
		String userIdString = "";
		String orgIdString = "";
		String groupIdString = "";
		try {
			begin();
			String mailtoids = innermailinteriorPO.getMailtoid();
			String mailccids = innermailinteriorPO.getMailccid();
			String mailbccids = innermailinteriorPO.getMailbccid();
			
			String groupIdStrings = "";
			String orgIdStrings = "";
			String orgIdStringss = "";
			
			// A null or non-numeric mailisdraft throws inside the try, so the method returns an
			// empty string.
			int mailisdraft = Integer.parseInt(innermailinteriorPO.getMailisdraft().toString());
			if(mailtoids !=null && !mailtoids.equals("") && mailisdraft==1){
				//获取收信人
				ConversionString conversionString = new ConversionString(mailtoids);
				userIdString = conversionString.getUserIdString();
				orgIdString = conversionString.getOrgIdString();
				groupIdString = conversionString.getGroupIdString();

				// 合并抄送人
				ConversionString conversionString2 = new ConversionString(mailccids);
				
				// The cc ids are appended with a comma only when both sides are non-empty, so no
				// leading or doubled comma appears. For example, 1,2 and 3 give 1,2,3, while empty
				// and 3 give 3.
				if(!"".equals(userIdString)){
					if(!"".equals(conversionString2.getUserIdString())){
						userIdString = userIdString + "," + conversionString2.getUserIdString();
					}	
				}else{
					userIdString = conversionString2.getUserIdString();
				}
				
				if(!"".equals(orgIdString)){
					if(!"".equals(conversionString2.getOrgIdString())){
						orgIdString = orgIdString + "," + conversionString2.getOrgIdString();
					}	
				}else{
					orgIdString = conversionString2.getOrgIdString();
				}
				
				if(!"".equals(groupIdString)){
					if(!"".equals(conversionString2.getGroupIdString())){
						groupIdString = groupIdString + "," + conversionString2.getGroupIdString();
					}
				}else{
					groupIdString = conversionString2.getGroupIdString();
				}

				// 合并密送人
				ConversionString conversionString3 = new ConversionString(mailbccids);
				
				// Bcc ids are merged after to and cc by the same rule.
				if(!"".equals(userIdString)){
					if(!"".equals(conversionString3.getUserIdString())){
						userIdString = userIdString + "," + conversionString3.getUserIdString();
					}	
				}else{
					userIdString = conversionString3.getUserIdString();
				}
				
				if(!"".equals(orgIdString)){
					if(!"".equals(conversionString3.getOrgIdString())){
						orgIdString = orgIdString + "," + conversionString3.getOrgIdString();
					}	
				}else{
					orgIdString = conversionString3.getOrgIdString();
				}
				
				if(!"".equals(groupIdString)){
					if(!"".equals(conversionString3.getGroupIdString())){
						groupIdString = groupIdString + "," + conversionString3.getGroupIdString();
					}
				}else{
					groupIdString = conversionString3.getGroupIdString();
				}
				
				// Only integer tokens survive, because these ids are concatenated directly into
				// the HQL below.
				userIdString = keepNumericIds(userIdString);
				orgIdString = keepNumericIds(orgIdString);
				groupIdString = keepNumericIds(groupIdString);
				
				// Organizations expand to two sets of employees: those in a matching organization
				// and those whose sidelineOrg names one. Both are then merged with the direct
				// users.
				if(!"".equals(orgIdString)){
					String tmpOrgIdString = orgIdString;
					String myWhere = "";
					String[] arr_orgIds = orgIdString.split(",");
					for(int i=0;i<arr_orgIds.length;i++){
						if(i==0){
							// Paths match on $id$ tokens, so id 12 matches a path containing $12$
							// but not $120$. Only organizations with orgStatus 0 are selected.
							myWhere = myWhere + " orgVO.orgIdString like '%$" + arr_orgIds[i] + "$%'";
						}else{
							myWhere = myWhere + " or orgVO.orgIdString like '%$" + arr_orgIds[i] + "$%'";
						}
					}

					String orgIdHql = "select orgVO.orgId from com.cytenia.org.vo.organizationmanager.OrganizationVO orgVO where ("+myWhere+") and orgVO.orgStatus=0 ";
					
					Query orgIdQuery = session.createQuery(orgIdHql);
					List list = orgIdQuery.list();
					for(int i=0;i<list.size();i++){
						orgIdStrings = orgIdStrings + list.get(i).toString() + ",";
					}

					orgIdStrings = escapeString(orgIdStrings);
					if(!"".equals(orgIdStrings)){
						// Members are reached through the organization's employees association and
						// split by convertStr when more than 500 ids.
						orgIdHql = "select emp.empId from com.cytenia.org.vo.organizationmanager.OrganizationVO orgVO join orgVO.employees emp where (" + convertStr(orgIdStrings,"orgVO.orgId")+") and emp.userAccounts is not null and emp.userAccounts != ' ' and  emp.userIsActive=1 and emp.userIsDeleted=0";
						Query orgId2Query = session.createQuery(orgIdHql);
						List list2 = orgId2Query.list();
						for(int i=0;i<list2.size();i++){
							orgIdStringss = orgIdStringss + list2.get(i).toString() + ",";
						}

						orgIdStringss = escapeString(orgIdStringss);
					}
					
					//部门下人员、兼职部门下人
					if(!"".equals(tmpOrgIdString)){
						String tmpuserIdString = "";

						myWhere = "";
						arr_orgIds = tmpOrgIdString.split(",");
						for(int i=0;i<arr_orgIds.length;i++){
							if(i==0){
								myWhere = myWhere + " orgVO.orgIdString like '%$" + arr_orgIds[i] + "$%'";
							}else{
								myWhere = myWhere + " or orgVO.orgIdString like '%$" + arr_orgIds[i] + "$%'";
							}
						}

						// The same organization lookup runs again to build the list for the
						// sidelineOrg match.
						orgIdHql = "select orgVO.orgId from com.cytenia.org.vo.organizationmanager.OrganizationVO orgVO where ("+myWhere+") and orgVO.orgStatus=0 ";

						orgIdQuery = session.createQuery(orgIdHql);
						list = orgIdQuery.list();

						tmpOrgIdString = "";
						for(int i=0;i<list.size();i++){
							tmpOrgIdString = tmpOrgIdString + list.get(i).toString() + ",";
						}
						
						tmpOrgIdString = escapeString(tmpOrgIdString);
						
						
						//部分下兼职人员
						String tmpWhere = "";

						String[] sidelineorgs = tmpOrgIdString.split(",");
						for(int i=0;i<sidelineorgs.length;i++){
							if(i==0){
								// sidelineOrg is matched on *id* tokens, unlike the $ tokens of
								// orgIdString.
								tmpWhere = tmpWhere + " emp.sidelineOrg like '%*" + sidelineorgs[i] + "*%'";
							}else{
								tmpWhere = tmpWhere + " or emp.sidelineOrg like '%*" + sidelineorgs[i] + "*%'";
							}
						}
						
						tmpOrgIdString = escapeString(tmpOrgIdString);
						
						
						String tmpSql = "select emp.empId from com.cytenia.org.vo.usermanager.EmployeeVO emp where (" + tmpWhere +") and emp.userAccounts is not null and emp.userAccounts != ' ' and "+
             							" emp.userIsActive=1 and emp.userIsDeleted=0"; 

						Query orgId3Query = session.createQuery(tmpSql);
						List tmpuserlist = orgId3Query.list();
						for(int i=0;i<tmpuserlist.size();i++){
							tmpuserIdString = tmpuserIdString + tmpuserlist.get(i).toString() + ",";
						}

						// Sideline employees are appended to home employees with a single comma
						// between them.
						if (!"".equals(tmpuserIdString)) {
							tmpuserIdString = escapeString(tmpuserIdString);
							
							if(!"".equals(orgIdStringss)){
								orgIdStringss += "," + tmpuserIdString;
							}else{
								orgIdStringss = tmpuserIdString;
							}
							
						}
					}
					
					//部门人员 end
					
					if(!"".equals(userIdString)){
						// When orgIdStringss is empty, this leaves a trailing comma that
						// escapeString removes before convertStr splits the list. The query
						// returns each matching employee once, so an id named directly and also
						// reached through a department appears once.
						userIdString = userIdString + "," + orgIdStringss;
						
						userIdString = escapeString(userIdString);
						String userHql = "select emp.empId from com.cytenia.org.vo.usermanager.EmployeeVO emp where ("+convertStr(userIdString,"emp.empId")+") and emp.userAccounts is not null and emp.userAccounts != ' ' and "+
             					" emp.userIsActive=1 and emp.userIsDeleted=0";

						Query userQuery = session.createQuery(userHql);
						List userlist = userQuery.list();
						userIdString = "";
						for(int i=0;i<userlist.size();i++){
							userIdString = userIdString + userlist.get(i).toString() + ",";
						}
						userIdString = escapeString(userIdString);
					}else{
						// Without direct users, the department employees become the list, and they
						// are re-queried only when non-empty.
						userIdString = orgIdStringss;
						if(!"".equals(userIdString)){
							 	String userHql = "select emp.empId from com.cytenia.org.vo.usermanager.EmployeeVO emp where ("+convertStr(userIdString,"emp.empId")+") and emp.userAccounts is not null and emp.userAccounts != ' ' and "+
			         					" emp.userIsActive=1 and emp.userIsDeleted=0";

								Query userQuery = session.createQuery(userHql);
								List userlist = userQuery.list();
								userIdString = "";
								for(int i=0;i<userlist.size();i++){
									userIdString = userIdString + userlist.get(i).toString() + ",";
								}
						}
						userIdString = escapeString(userIdString);
					}
				}
				
				if(!"".equals(groupIdString)){
					// groupIdString goes into one in clause, without the 500-id split that
					// convertStr applies.
					String groupIdHql = "select emp.empId from com.cytenia.org.vo.groupmanager.GroupVO groupVO join groupVO.employees emp where groupVO.groupId in (" + groupIdString + ") and emp.userAccounts is not null and emp.userAccounts != ' ' and "+
             				" emp.userIsActive=1 and emp.userIsDeleted=0";
					
					Query groupIdQuery = session.createQuery(groupIdHql);
					List list = groupIdQuery.list();
					for(int i=0;i<list.size();i++){
						groupIdStrings = groupIdStrings + list.get(i).toString() + ",";
					}
					groupIdStrings = escapeString(groupIdStrings);
					
					if(!"".equals(userIdString)){
						// userIdString may already hold department employees here, so direct,
						// department and group ids are filtered and deduplicated together.
						userIdString = userIdString + "," + groupIdStrings;
						userIdString = escapeString(userIdString);
						String userHql = "select emp.empId from com.cytenia.org.vo.usermanager.EmployeeVO emp where ("+convertStr(userIdString,"emp.empId")+") and "+
														" emp.userAccounts is not null and emp.userAccounts != ' ' and "+
             											" emp.userIsActive=1 and emp.userIsDeleted=0";

						Query userQuery = session.createQuery(userHql);
						List userlist = userQuery.list();
						userIdString = "";
						for(int i=0;i<userlist.size();i++){
							userIdString = userIdString + userlist.get(i).toString() + ",";
						}
						userIdString = escapeString(userIdString);
					}else{
						userIdString = groupIdStrings;
						if(!"".equals(userIdString)){
							 String userHql = "select emp.empId from com.cytenia.org.vo.usermanager.EmployeeVO emp where ("+convertStr(userIdString,"emp.empId")+") and emp.userAccounts is not null and emp.userAccounts != ' ' and "+
	             					" emp.userIsActive=1 and emp.userIsDeleted=0";

								Query userQuery = session.createQuery(userHql);
								List userlist = userQuery.list();
								userIdString = "";
								for(int i=0;i<userlist.size();i++){
									userIdString = userIdString + userlist.get(i).toString() + ",";
								}
						}
						userIdString = escapeString(userIdString);
					}
				}
				
				// Direct users with no organizations or groups haven't been through the employee
				// filter yet. This block applies it; otherwise it already ran above.
				if(!"".equals(userIdString) && "".equals(orgIdString) && "".equals(groupIdString)){
					userIdString = escapeString(userIdString);
					String userHql = "select emp.empId from com.cytenia.org.vo.usermanager.EmployeeVO emp where ("+convertStr(userIdString,"emp.empId")+") and emp.userAccounts is not null and emp.userAccounts != ' ' and "+
         					" emp.userIsActive=1 and emp.userIsDeleted=0";

					Query userQuery = session.createQuery(userHql);
					List userlist = userQuery.list();
					userIdString = "";
					for(int i=0;i<userlist.size();i++){
						userIdString = userIdString + userlist.get(i).toString() + ",";
					}
					userIdString = escapeString(userIdString);
				}
			}
		} catch (Exception ex1) {
			ex1.printStackTrace();
		} finally {
			// Unlike the other methods, a HibernateException from close is not caught here and
			// reaches the caller through throws Exception.
			session.close();
			session = null;
			transaction = null;
		}
		return userIdString;
	}

	/**
	 * Trims each token and keeps those matching an optional minus sign followed by digits, joined
	 * with single commas. For example, " 12,abc, -3" gives 12,-3. Null or empty input is returned
	 * as is.
	 */
	private String keepNumericIds(String ids){
		if(ids == null || "".equals(ids)){
			return ids;
		}
		StringBuffer sb = new StringBuffer();
		String[] arr = ids.split(",");
		for(int i=0;i<arr.length;i++){
			String id = arr[i].trim();
			if(id.matches("-?\\d+")){
				if(sb.length() > 0){
					sb.append(",");
				}
				sb.append(id);
			}
		}
		return sb.toString();
	}

	/**
	 * Strips trailing spaces first, then trailing commas, so "5,6, " and "5,6,," both become 5,6.
	 * Because spaces go first, "5, ," ends as "5, ". Empty input is returned unchanged.
	 */
	private  String escapeString(String str){
		if(!"".equals(str)){
			while(str.endsWith(" ")){
				str = str.substring(0,str.length()-1);
			}
			while(str.endsWith(",")){
				str = str.substring(0,str.length()-1);
			}
		}
		return str;
	}

	// 超过 500 个 id 时拆分为多个 in 子句
	private String convertStr(String strIds,String fields){
		StringBuffer where = new StringBuffer();
		String[] tmp = strIds.split(",");

		int max = 500;
		if(tmp.length > max){
			// The chunk count is rounded up. 1200 ids give 1200/500+1 = 3 chunks of 500, 500 and
			// 200, while 1000 ids give exactly 2.
			int t = (tmp.length%max==0)?(tmp.length/max):(tmp.length/max+1);
			for(int i=0;i<t;i++){
				// Each chunk opens with -1 so every real id can follow a comma, giving field in
				// (-1,a,b) or field in (-1,c).
				if(i == 0){
					where.append(fields + " in (-1");
					for(int j=0;j<max;j++){
						// The bound check ends the last, shorter chunk at the array's end.
						if(i*max+j<tmp.length){
							where.append(",").append(tmp[i*max+j]);
						}
					}
					where.append(")");
				}else{
					where.append(" or " +  fields + " in (-1");
					for(int j=0;j<max;j++){
						if(i*max+j<tmp.length){
							where.append(",").append(tmp[i*max+j]);
						}
					}
					where.append(")");
				}
			}
		}else{
			where.append(fields + " in (");
			where.append(strIds);
			where.append(")");
		}
		return where.toString();
	}
}
