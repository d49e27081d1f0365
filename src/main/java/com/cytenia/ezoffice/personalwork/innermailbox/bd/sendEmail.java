/*
 * Sends plain-text SMTP mail to an employee, resolving the address from the employee's id when no
 * address is given. The constructor copies the server host, login, password and sender from
 * ConfigReader into static fields when the mail switch is "1", so every instance shares the last
 * values loaded. The first exeSendMail uses those shared settings and sends nothing unless the
 * switch is on; the other two send methods take server and sender as arguments and do not check
 * the switch. All three send methods can resolve addresses through getMailtoById, which reads the
 * employee table and takes the first of three address columns that holds a value.
 */
package com.cytenia.ezoffice.personalwork.innermailbox.bd;

import com.cytenia.component.config.ConfigReader;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;

import java.sql.SQLException;
import java.util.Properties;

import javax.mail.Address;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class sendEmail {
	/**
	 * Null until an instance is constructed, so the switch check in exeSendMail fails and nothing
	 * is sent before then.
	 */
	private static  String use;	
	private static  String host = "smtp.sohu.com";
	private static  String user= "mailsender";
	private static  String password ="";
	private static  String from = "mailsender@mail.example";
	public sendEmail(){
		use = ConfigReader.EMAILSERVER_USE;
		if("1".equals(use)){
			host = ConfigReader.EMAILSERVER_SERVERHOST;
			user= ConfigReader.EMAILSERVER_SERVERUSER;
			password =ConfigReader.EMAILSERVER_SERVERPASSWORD;
			from = ConfigReader.EMAILSERVER_FROMEMAIL;
		}		
	}
	public void exeSendMail(String mailto,String curUserId,String subject,String content) throws Exception{
		// With the switch off, or with neither an address nor a user id usable (null, empty or the
		// text "null"), the call returns silently.
		if(!"1".equals(use)){
			
		}
		else if((curUserId==null||"".equals(curUserId)||"null".equals(curUserId))
				&&(mailto==null||"".equals(mailto)||"null".equals(mailto)))
			
		{
			
		}
		else{
		
		Properties props = new Properties();
		props.put("mail.smtp.host", host);//服务器名
		props.put("mail.smtp.auth", "true");
		// Authentication is only flagged here; the host and credentials are passed again to
		// connect below.
		Session mailSession = Session.getDefaultInstance(props);
		Message message =  new MimeMessage(mailSession);
		Address from_address = new InternetAddress(from);
		message.setFrom(from_address);
		// A given address wins; only when it is missing is one looked up from curUserId.
		if(mailto==null||"".equals(mailto)||"null".equals(mailto))
			mailto=getMailtoById(curUserId);
		
		message.addRecipient(Message.RecipientType.TO,new InternetAddress(mailto));
		message.setSubject(subject);
		message.setText(content);
		message.saveChanges();
		Transport transport = mailSession.getTransport("smtp");
		transport.connect(host, user, password);
		transport.sendMessage(message, message.getAllRecipients()); 
		transport.close();
		}
	}
	public void exeSendMail(String mailtoId,String subject,String content,String thishost,String thisuser,String thispassword,String thisfrom) throws Exception{
		// An empty lookup result, from an unknown or non-numeric id or a failed query, skips
		// sending without error.
		String sendEMail=this.getMailtoById( mailtoId);
		if(!"".equals(sendEMail)){
			Properties props = new Properties();		
			props.put("mail.smtp.host", thishost);//服务器名
			props.put("mail.smtp.auth", "true");
			Session mailSession = Session.getDefaultInstance(props);
			Message message =  new MimeMessage(mailSession);
			Address from_address = new InternetAddress(thisfrom);
			message.setFrom(from_address);//来自
			message.addRecipient(Message.RecipientType.TO,new InternetAddress(sendEMail));//发给（邮件id）
			message.setSubject(subject);//主题
			message.setText(content);//内容
			message.saveChanges();
			Transport transport = mailSession.getTransport("smtp");
			transport.connect(thishost, thisuser, thispassword);//服务器名，登录用户名，密码
			transport.sendMessage(message, message.getAllRecipients()); //发送
			transport.close();
		}
	}
	/**
	 * 
	 * @param subject：主题
	 * @param content：内容
	 * @param thishost：服务器
	 * @param thisuser：登录用户名
	 * @param thispassword：密码
	 * @param thisfrom：来自
	 * @param mailtoId：发给。接收人id 
	 * @throws Exception
	 * @return true along with successful sending
	 */
	public boolean exeSendOutMail(String subject,String content,String thishost,String thisuser,String thispassword,String thisfrom,String mailtoId) throws Exception{
		String sendEMail=this.getMailtoById( mailtoId);
		boolean res = false;
		// res stays false only when no address was found; an SMTP failure throws instead of
		// returning false.
		if(!"".equals(sendEMail)){
			Properties props = new Properties();		
			props.put("mail.smtp.host", thishost);//服务器名
			props.put("mail.smtp.auth", "true");
			Session mailSession = Session.getDefaultInstance(props);
			Message message =  new MimeMessage(mailSession);
			Address from_address = new InternetAddress(thisfrom);
			message.setFrom(from_address);//来自
			message.addRecipient(Message.RecipientType.TO,new InternetAddress(sendEMail));//发给（邮件id）
			message.setSubject(subject);//主题
			message.setText(content);//内容
			message.saveChanges();
			Transport transport = mailSession.getTransport("smtp");
			transport.connect(thishost, thisuser, thispassword);//服务器名，登录用户名，密码
			transport.sendMessage(message, message.getAllRecipients()); //发送
			transport.close();
			res = true;
		}
		return res;
	}
	public String 	getMailtoById(String curUserId) throws Exception{
		String res = "";
		// 用户id只允许为数字，防止拼接SQL注入
		if(curUserId==null||!curUserId.trim().matches("-?\\d+")){
			return res;
		}
		DbOpt dbopt = null;
		String[][] empemail = null;
		try{
			dbopt = new DbOpt();
			// Asks for three address columns of the matching employee, and only row 0 of the
			// result is read.
			empemail = dbopt.executeQueryToStrArr2("select empemail,empemail2,empemail3 from org_employee t where t.emp_id = "+curUserId, 3);
			// Columns are tried in order, each skipped when null, empty or the text "null"; for
			// example a row ("", "x", "y") yields "x".
			if(empemail[0][0]!=null&&!"null".equals(empemail[0][0])&&!"".equals(empemail[0][0])){
				res = empemail[0][0];
			}else if(empemail[0][1]!=null&&!"null".equals(empemail[0][1])&&!"".equals(empemail[0][1])){
				res = empemail[0][1];
			}else if(empemail[0][2]!=null&&!"null".equals(empemail[0][2])&&!"".equals(empemail[0][2])){
				res = empemail[0][2];
			}else{
				res = "";
			}
			dbopt.close();
		}catch (Exception e) {
			
			// Any failure in the query or in reading row 0 is only printed, leaving the address
			// empty.
			System.out.println("sendEmail error on getMailtoById:"+e.getMessage());
			
		}finally{
			try{
				// close runs again here after the close inside try; only an SQLException from it
				// is swallowed.
				dbopt.close();
			}catch(SQLException e){}
		}
		return res;
	}
	public static void main(String[] args) throws Exception {
	}
}
