/*
 * Sends event reminds that are due in the current minute. It truncates the run time to the minute
 * and fetches the remind rows stored for that send time. For each row it looks up the user and
 * sends the text over every channel named in the row's remind type: instant message, SMS or inner
 * mail. Each channel helper checks its own system setting before sending. Any exception ends the
 * run as a RuntimeException that carries only the original message.
 */
package com.cytenia.plugins.job;

import com.cytenia.ezoffice.message.action.ModelSendMsg;
import com.cytenia.ezoffice.message.bd.MessageBD;
import com.cytenia.ezoffice.personalwork.innermailbox.bd.InnerMailBD;
import com.cytenia.ezoffice.workmanager.event.ejb.EventEJBBean;
import com.cytenia.integration.realtimemessage.Realtimemessage;
import com.cytenia.org.bd.usermanager.UserBD;
import com.cytenia.org.common.util.SysSetupReader;
import com.cytenia.org.vo.usermanager.UserPO;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class EventRemindSendJob implements Job{
	
	private static Logger logger = Logger.getLogger(EventRemindSendJob.class);  
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	public void execute(JobExecutionContext jobExecutionContext) throws JobExecutionException {
		 logger.debug("EventRemindSendJob开始==================");
		   try{
			   Date jobBeginTime=new Date();
			   // Formatting and then parsing drops the seconds and milliseconds. A run at 10:15:42
			   // looks up reminds by the epoch milliseconds of 10:15:00.
			   String tempDate=simpleDateFormat.format(jobBeginTime);
			   Long tempNum=simpleDateFormat.parse(tempDate).getTime();
			   EventEJBBean eventEJBBean = new EventEJBBean();
			   // Only the send time is passed as a filter. Each row is read as 0 title, 1 event
			   // time, 2 user id, 4 remind type.
			   List<Object[]> remindList = eventEJBBean.getEventByPar("", "", tempNum+"", "");
			   if(remindList!=null&&remindList.size()>0){
				   UserBD bd=new UserBD();
				   for(int i=0;i<remindList.size();i++){
					   Object  remindObject [] =remindList.get(i);
					   String txfs=remindObject[4]+"";//提醒方式
					   
					   String userID=remindObject[2]+"";//人员id
					   String eventTitle = remindObject[0]+"";//主题
					   String eventTime = remindObject[1]+"";//时间
					   // The prefixed title built here is the text every channel sends. Mail sends
					   // it under a fixed subject.
					   eventTitle="新日程提醒:"+"时间:"+eventTime+",主题："+eventTitle;
					   String eventContent = "时间:"+eventTime+",主题："+eventTitle;
					   // A null user id arrives as the string "null". Long.parseLong then throws
					   // NumberFormatException, which stops the remaining rows as well.
					   UserPO po=bd.getUserPO(Long.parseLong(userID));
					   String userName =po.getEmpName();
					   String receiverAccounts =po.getUserAccounts();
					   // Channels are matched by substring, so "im,mail" sends both an instant
					   // message and a mail. A null value arrives as the string "null".
					   if(txfs!=null&&!txfs.equals("")&&!txfs.equals("null")){
						   if(txfs.indexOf("im")!=-1){
							   rtx(userID,eventTitle,receiverAccounts );
						   }
						   if(txfs.indexOf("sms")!=-1){
							   message(userID,eventTitle);
						   }
						   if(txfs.indexOf("mail")!=-1){
							   // Mail recipients use the "$id$" id form. The title is escaped
							   // because the mail body is HTML.
							   sendMail("新日程提醒",escapeHtml(eventTitle), "$"+userID+"$",userName);
						   }
					   }
				   } 
			   }
			   
			 
		 }catch (Exception ex) {
		   logger.debug("EventRemindSendJob异常==================");
		   throw new RuntimeException(ex.getMessage());
		 }
		 logger.debug("EventRemindSendJob结束==================");
	}
	/**
	 * 短信发送
	 */
	public void message(String userId, String eventTitle){
		System.out.println("短信内容===="+userId+"==="+eventTitle);
		boolean flag=false;
		MessageBD mb =new MessageBD();
		ModelSendMsg model= new ModelSendMsg();
	    // The SMS goes out only when judgePurviewMessage allows it for this module. Otherwise flag
	    // stays false, and that value is what gets printed.
	    Boolean gggg2 = model.judgePurviewMessage("日程", "0");
	    if(gggg2)
	    {
	    	flag=mb.modelSendMsg(userId,eventTitle,"","0");
	    }
	    System.out.println("短信发送是否成功===" + flag);
	}
	
	/**
	 * RTX实时消息
	 */
	public void rtx(String userID,String eventTile ,String receiverAccounts){
		Realtimemessage util = new Realtimemessage();
		SysSetupReader sysRed = SysSetupReader.getInstance();
		// The notify is addressed to the user's accounts rather than to the id. The id is only
		// checked to be non-blank.
		Boolean sfRTX = sysRed.hasRtxOnline("0");
		if(sfRTX)
		{
			if(null!=userID && !userID.trim().equals(""))
			{
				util.sendNotify(receiverAccounts, "新日程提醒", eventTile);	
			}
		}
	}
	
	/**
	 *邮件
	 */
	public void sendMail(String title,String content ,String mailtiId ,String mailtoName){
		boolean flag=false;
		SysSetupReader sysRed = SysSetupReader.getInstance();
		String sfMail = sysRed.getOa_mailremind("0");
		// Mail goes out only when the setting is exactly "1". A null setting would throw
		// NullPointerException here.
		if(sfMail.equals("1"))
		{
			InnerMailBD mailBD =new InnerMailBD();
			flag=mailBD.sendInnerMail(title
					,content,
					"系统", 
					Long.valueOf("0"),
					mailtiId,
					mailtoName,
					"0");
		}
		
		System.out.println("邮件发送是否成功===" + flag);
	}

	/**
	 * Escapes the five HTML-significant characters. A null argument throws NullPointerException.
	 */
	private static String escapeHtml(String s) {
		// The capacity is only a starting size, since escaped characters grow the text. For
		// example, a<b becomes a&lt;b, which is six characters.
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '&': sb.append("&amp;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
}
