/*
 * Manages a user's POP3/SMTP mailboxes: it stores mailbox settings, saves received mails, deletes
 * mails together with their attachment rows and files, checks servers, addresses and duplicate
 * messages, and starts receive or send jobs. Every database method follows one pattern: begin()
 * prepares the inherited session, the work runs through Hibernate or through that session's JDBC
 * connection, and the finally block closes the session. Because all methods of an instance use
 * that one session field, a method that calls another database method (delInternetMail,
 * delInternetMailSet) makes the call before its own begin() or after its own close. Receiving and
 * sending are handed to ThreadReceiveEmail and ThreadSendEmail, which are fed from a stored
 * InternetMailSetPO.
 */
package com.cytenia.ezoffice.personalwork.innermailbox.bd;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.common.util.DeleteFile;
import com.cytenia.component.config.ConfigReader;
import com.cytenia.component.util.LocaleUtils;
import com.cytenia.ezoffice.personalwork.innermailbox.po.InternetMailPO;
import com.cytenia.ezoffice.personalwork.innermailbox.po.InternetMailRecTimePO;
import com.cytenia.ezoffice.personalwork.innermailbox.po.InternetMailSetPO;
import com.cytenia.ezoffice.personalwork.innermailbox.po.InternetMailToPO;
import com.cytenia.i18n.Resource;
import com.cytenia.org.common.util.SysSetupReader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.mail.AuthenticationFailedException;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.Transport;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import net.sf.hibernate.Hibernate;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Extends HibernateBase for begin() and the session and transaction fields; two methods running at
 * once on one instance would share and close the same session field.
 */
public class InternetMailBD extends HibernateBase {
	/**
	 * Only saveInternetMailList logs through this logger; the other methods print to standard
	 * output.
	 */
	private static Logger logger = Logger.getLogger(InternetMailBD.class.getName());
	public InternetMailBD() {}

	/**
	 * 保存外部邮件设置信息，并返回保存后的主键
	 * @param internetMailSetPO
	 * @return Long
	 * @throws Exception
	 */
	public Long saveInternetMailSet(InternetMailSetPO internetMailSetPO) throws Exception {
		
		begin();
		Long result = null;
		try {
			// The key returned is the one generated by session.save; the flush must come before
			// clearOtherDefaultMail so the row exists when the raw JDBC update runs on the same
			// connection.
			result = (Long)session.save(internetMailSetPO);
			session.flush();
			if("1".equals(internetMailSetPO.getDefaultmail())){//如果是默认邮箱，把本人其他的改为非默认。
				clearOtherDefaultMail(internetMailSetPO);
			}
		}catch(Exception ex){
			System.out.println("---------------------------------------------");
			ex.printStackTrace();
			System.out.println("---------------------------------------------");
			result = new Long("-2");
			throw ex;
		}finally {
			session.close();
			this.session = null;
			this.transaction = null;
		}
		return result;
	}

	/**
	 * 根据外部邮件设置信息的Po对象更新数据库
	 * @param internetMailSetPO
	 * @return
	 * @throws Exception
	 */
	public boolean updateInternetMailSet(InternetMailSetPO internetMailSetPO) throws Exception {
		begin();
		try{
			// As in saveInternetMailSet, the flush before clearing other defaults makes the
			// updated flag and address visible to the JDBC update.
			session.update(internetMailSetPO);
			session.flush();
			if("1".equals(internetMailSetPO.getDefaultmail())){//如果是默认邮箱，把本人其他的改为非默认。
				clearOtherDefaultMail(internetMailSetPO);
			}
			return true;
		}catch(Exception ex){
			System.out.println("---------------------------------------------");
			ex.printStackTrace();
			System.out.println("---------------------------------------------");
			
			throw ex;
		}finally {
			session.close();
			this.session = null;
			this.transaction = null;
		}
	}

	/**
	 * 把与该邮箱同一用户的其他外部邮箱改为非默认，在保存或更新之后的同一会话中调用
	 */
	private void clearOtherDefaultMail(InternetMailSetPO internetMailSetPO) throws Exception {
		// Sets DEFAULTMAIL to '0' on every other address owned by the employee who owns this
		// address, finding that owner by address instead of by the PO's emp_id, so it depends on
		// the row already being flushed. Example: an employee with a@x newly made default and b@x
		// ends with b@x at '0' and a@x left as saved.
		PreparedStatement pstmt = session.connection().prepareStatement("update oa_mail_internetmailset set DEFAULTMAIL='0' where mailaddr<>? and emp_id in (select e from (select emp_id e from oa_mail_internetmailset where mailaddr=?) t)");
		pstmt.setString(1, internetMailSetPO.getMailaddr());
		pstmt.setString(2, internetMailSetPO.getMailaddr());
		pstmt.executeUpdate();
		pstmt.close();
	}

	/**
	 * 根据邮箱主键查询邮箱信息Po
	 * @param id
	 * @return
	 * @throws Exception
	 */
	public InternetMailSetPO loadInternetMailSet(Long id) throws Exception{
		// Used by saveMailsFromEmail and sendEmails to read the stored host, port and login before
		// a receive or send job is started.
		this.begin();
		InternetMailSetPO internetMailSetPO = null;
		try {
			internetMailSetPO = (InternetMailSetPO)session.load(InternetMailSetPO.class, id);
		}catch(Exception ex){
			ex.printStackTrace();
			throw ex;
		}finally{
			session.close();
			this.session = null;
		}
		return internetMailSetPO;
	}

	/**
	 * 把邮件保存到数据库，返回保存的数目。
	 * @param internetMailPOList
	 * @param Mailaddr
	 * @param domainid
	 * @param empid
	 * @return
	 * @throws Exception
	 */
	public int saveInternetMailList(List internetMailPOList, String Mailaddr, Long domainid, Long empid) throws Exception {
		logger.debug("----------saveInternetMailList-----------");
		Connection conn = null;
		int result = 0;
		begin();
		try{
			// A null list saves nothing and writes no receive-time record; an empty list still
			// writes one record with a count of 0, which getRecTime shows as remind5.
			if(internetMailPOList != null){
				conn = session.connection();

				for(int i = 0; i < internetMailPOList.size(); i++){
					InternetMailPO internetMailPO = (InternetMailPO)internetMailPOList.get(i);
					// Each mail is stamped with the owning domain, employee and mailbox address
					// before saving, so later lookups by mailaddr (checkMessageId,
					// delInternetMailSet) find it.
					internetMailPO.setDOMAINID(domainid);
					internetMailPO.setEmpId(empid);
					internetMailPO.setMailaddr(Mailaddr);
					
					logger.debug("getMAILSubject:" + internetMailPO.getMAILSubject());
					logger.debug("getContenttype:" + internetMailPO.getContenttype());
					logger.debug("getMailaddr:" + internetMailPO.getMailaddr());
					logger.debug("getMAILBCC:" + internetMailPO.getMAILBCC());
					logger.debug("getMAILBCCName:" + internetMailPO.getMAILBCCName());
					logger.debug("getMAILCC:" + internetMailPO.getMAILCC());
					logger.debug("getMAILCCName:" + internetMailPO.getMAILCCName());
					logger.debug("getMAILPOSTER:" + internetMailPO.getMAILPOSTER());
					logger.debug("getMAILPOSTERNAME:" + internetMailPO.getMAILPOSTERNAME());
					logger.debug("getMAILTO:" + internetMailPO.getMAILTO());
					logger.debug("getMAILTOName:" + internetMailPO.getMAILTOName());
					logger.debug("getMessageID:" + internetMailPO.getMessageID());
					
					session.save(internetMailPO);
					// Mails are flushed one by one and any exception is only printed, so the
					// caller receives the count reached before the failure rather than an error.
					session.flush();
					result++;
				}
				// One receive-time row per call records when this address was fetched and how many
				// mails arrived; getRecTime reads the newest such row.
				InternetMailRecTimePO internetMailRecTimePO = new InternetMailRecTimePO();
				internetMailRecTimePO.setMailaddr(Mailaddr);
				internetMailRecTimePO.setReceiveDate(new Date());
				internetMailRecTimePO.setReceivemailnum(new Long(result + ""));
				session.save(internetMailRecTimePO);
				session.flush();
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}finally{
			if(conn != null){
				conn.close();
			}
			session.close();
			this.session = null;
		}
		return result;
	}

	/**
	 * 根据邮件主键查询邮件Po
	 * @param mailid
	 * @return
	 * @throws Exception
	 */
	public InternetMailPO loadInternetMail(Long mailid) throws Exception {
		begin();
		InternetMailPO internetMailPO = null;
		try {
			internetMailPO = (InternetMailPO)session.load(InternetMailPO.class, mailid);
			// Forces the accessory association to load while the session is still open, so callers
			// can read it after the finally block has closed the session.
			Hibernate.initialize(internetMailPO.getInternetMailAccPO());
		}catch(Exception ex){
			ex.printStackTrace();
			throw ex;
		}finally{
			session.close();
			this.session = null;
		}
		return internetMailPO;
	}

	/**
	 * 根据邮件id数组删除多个邮件
	 * @param ids
	 * @param request
	 * @return
	 * @throws Exception
	 */
	public boolean delInternetMail(String ids, HttpServletRequest request)throws Exception{
		boolean result = false;
		// ids is a comma-separated list such as "12,15,x"; attachments are removed first, each
		// through delInternetMailFiles with its own begin and close, which must finish before this
		// method's begin() because both use the same session field.
		String[] tempIDs = ids.split(",");
		for(int i = 0;i < tempIDs.length; i++){
			delInternetMailFiles( tempIDs[i] , request);
		}
		
		begin();
		Connection conn = null;
		Statement stmt = null;
		try {
			conn = session.connection();
			stmt = conn.createStatement();
			for(int i = 0;i < tempIDs.length; i++){
				// Non-numeric entries such as "x" are skipped here as in delInternetMailFiles, so
				// only 12 and 15 are deleted in the example.
				if(StringUtils.isNumeric(tempIDs[i])){
					stmt.executeUpdate("delete from oa_mail_internetmail where id = "+tempIDs[i]);
				}
			}
			stmt.close();
			// result stays false if any delete throws; attachment rows and files removed in the
			// first loop are not restored in that case.
			result = true;
		}catch(Exception ex){
			ex.printStackTrace();
		}finally{
			conn.close();
			session.close();
			this.transaction = null;
		}
		return result;
	}

	/**
	 * 根据邮件主键删除邮件所带附件
	 * @param id
	 * @param request
	 * @throws Exception
	 */
	public void delInternetMailFiles(String id, HttpServletRequest request)throws Exception{

		//判断是否为数字型的id,不是则返回
		if(StringUtils.isNumeric(id)== false) return ;
		
		// The domain id stored in the HTTP session, or 0 when absent, tells DeleteFile which
		// domain's folder to delete from.
		Long domainid = request.getSession(true).getAttribute("domainId") == null?new Long("0"):new Long(request.getSession(true).getAttribute("domainId").toString());
		begin();
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		List fileNameList = new ArrayList();
		try {
			conn = session.connection();
			stmt = conn.createStatement();
			// Attachment rows are matched on their id column against the given value; their stored
			// file names are collected before those rows are deleted.
			rs = stmt.executeQuery("select accessorysavename from oa_mail_internetmailacc where id=" + id);
			while(rs.next()){
				fileNameList.add(rs.getString(1));
			}
			rs.close();
			stmt.executeUpdate("delete from oa_mail_internetmailacc where id=" + id);
			stmt.close();
		}catch(Exception ex){
			System.out.println("----------------------------------------------");
			ex.printStackTrace();
			System.out.println("----------------------------------------------");
			throw ex;
		}finally{
			conn.close();
			session.close();
		}
		
		// Files are deleted only after the rows are gone and the session is closed; if the query
		// or delete threw, the exception propagates and no file is touched.
		if(fileNameList != null){
			String[] fileNames = new String[fileNameList.size()];
			for(int i = 0; i < fileNameList.size(); i++){
				fileNames[i] = fileNameList.get(i)+"";
			}
			DeleteFile deleteFile = new DeleteFile();
			deleteFile.setRequest(request);
			deleteFile.deleteFiles("internetmail", fileNames, domainid + "");
		}
	}
	
	/**
	 * 根据邮件设置id删除邮件设置po对象，并删除邮件po对象，以及邮件对应的附件
	 * @param ids
	 * @param request
	 * @return
	 * @throws Exception
	 */
	public boolean delInternetMailSet(String ids, HttpServletRequest request)throws Exception{
		boolean result = false;
		begin();
		Connection conn = null;
		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		List idList = new ArrayList();
		List mailaddrList = new ArrayList();
		try {
			conn = session.connection();
			stmt = conn.createStatement();
			String[] tempIDs = ids.split(",");
			// Starting from an always-false condition lets each numeric id be appended as an OR
			// term and makes an input with no numeric ids select nothing. Example: "3,x,7" yields
			// where 1<>1 or id=3 or id=7.
			String mailAddrTerm = " where 1<>1 ";
			for(int i = 0;i < tempIDs.length; i++){
				if(StringUtils.isNumeric(tempIDs[i])){
					mailAddrTerm += " or id=" + tempIDs[i];
				}
			}
			rs = stmt.executeQuery("select mailaddr from oa_mail_internetmailset " + mailAddrTerm);
			while(rs.next()){
				mailaddrList.add(rs.getString(1));
			}
			rs.close();
			// The ids of every mail stored under these addresses are gathered now, before the mail
			// rows are deleted, because attachment cleanup at the end needs them.
			if(mailaddrList.size() > 0){
				for(int i = 0; i < mailaddrList.size();i++){
					pstmt = conn.prepareStatement("select id from oa_mail_internetmail where mailaddr=?");
					pstmt.setString(1, mailaddrList.get(i) + "");
					rs = pstmt.executeQuery();
					while(rs.next()){
						idList.add(rs.getString(1));
					}
					rs.close();
					pstmt.close();
				}
			}
			if(mailaddrList.size() > 0){
				// For each address, its mails, then its receive-time history, then the mailbox
				// setting itself are deleted.
				String[] deleteSqls = {
						"delete from oa_mail_internetmail where mailaddr=?",
						"delete from oa_mail_internetmailrectime where mailaddr=?",
						"delete from oa_mail_internetmailset where mailaddr=?"};
				for(int i = 0; i < mailaddrList.size();i++){
					for(int j = 0; j < deleteSqls.length; j++){
						pstmt = conn.prepareStatement(deleteSqls[j]);
						pstmt.setString(1, mailaddrList.get(i) + "");
						pstmt.executeUpdate();
						pstmt.close();
					}
				}
			}
			stmt.close();
			result = true;
		}catch(Exception ex){
			ex.printStackTrace();
		}finally{
			conn.close();
			session.close();
			this.transaction = null;
		}
		//删除邮件对应的附件
		if(idList != null && idList.size() > 0){
			for(int i = 0; i < idList.size(); i++){
				delInternetMailFiles(idList.get(i) + "" , request );
			}
		}
		
		return result;
	}

	/**
	 * 根据登陆人的id查询其下的邮箱设置集合List
	 * @param empid
	 * @return
	 * @throws Exception
	 */
	public List getInternetMailSetList(String empid) throws Exception {
		List retList = new ArrayList();
		begin();
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			conn = session.connection();
			// Each row becomes an Object[4] of strings: id, mail address, default flag and display
			// name, in that order.
			stmt = conn.prepareStatement("select po.id,po.mailaddr,DEFAULTMAIL,DISPLAYNAME from oa_mail_internetmailset po where po.emp_id=?");
			stmt.setString(1, empid);
			rs = stmt.executeQuery();
			while(rs.next()){
				Object[] o = new Object[4];
				o[0] = rs.getString(1);
				o[1] = rs.getString(2);
				o[2] = rs.getString(3);
				o[3] = rs.getString(4);
				retList.add(o);
			}
			rs.close();
			stmt.close();
		}catch(Exception ex){
			System.out.println("----------------------------------------------");
			ex.printStackTrace();
			System.out.println("----------------------------------------------");
			throw ex;
		}finally{
			conn.close();
			session.close();
		}
		return retList;
	}

	/**
	 * 验证邮箱地址是否已经存在
	 * @param mailaddr
	 * @return
	 * @throws Exception
	 */
	public boolean checkemailset(String mailaddr) throws Exception {
		boolean result = false;
		begin();
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			conn = session.connection();
			stmt = null;
			stmt = conn.prepareStatement("select count(*) from oa_mail_internetmailset where mailaddr=?");
			stmt.setString(1, mailaddr);
			rs = stmt.executeQuery();
			// The sense is the reverse of checkEmailAddr: true here means no setting uses the
			// address, while checkEmailAddr returns 1 when one does.
			if(rs.next()){
				if(rs.getInt(1) == 0){
					result = true;//不存在，可以注册。
				}else{
					result = false;
				}
			}
			rs.close();
			stmt.close();
		}catch(Exception ex){
			System.out.println("----------------------------------------------");
			ex.printStackTrace();
			System.out.println("----------------------------------------------");
			throw ex;
		}finally{
			conn.close();
			session.close();
		}
		return result;
	}

	/**
	 * 开启线程方式接收邮件
	 * @param mailid 邮箱id
	 * @param empid 登陆人员id
	 * @param domainid 登陆人员domainid
	 * @param userId
	 * @param type 收件箱，邮件开启页使用
	 * @param resource 资源
	 * @return
	 * @throws Exception
	 */
	public boolean saveMailsFromEmail(String mailid, String empid, Long domainid, Long userId, String type, Map resource) throws Exception {
		int result = 0;
		// The stored mailbox supplies the POP3 host, port and login for ThreadReceiveEmail; true
		// is returned once start() returns, whatever the later outcome of receiving.
		InternetMailSetPO internetMailSetPO = loadInternetMailSet(new Long(mailid));
		String pop3 = internetMailSetPO.getPop3addr();
		String port = internetMailSetPO.getPop3port();
		String loginAccount = internetMailSetPO.getLoginAccount();
		String loginPWD = internetMailSetPO.getLoginpwd();
		String mailaddr = internetMailSetPO.getMailaddr();
		ThreadReceiveEmail threadReceiveEmail = new ThreadReceiveEmail(pop3,port, loginAccount, loginPWD, empid, mailaddr, domainid, userId, type, resource);
		threadReceiveEmail.start();
		return true;
	}
	
	/**
	 * 验证messageId,如果没有记录，则返回true
	 * @param messageid
	 * @param mailaddr
	 * @return
	 * @throws Exception
	 */
	public boolean  checkMessageId(String messageid ,String mailaddr)throws Exception{
		boolean  ret = false;
		begin();
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			conn = session.connection();
			stmt = null;
			int i = 0;
			// Duplicates are judged per mailbox: the same message id stored under another address
			// still counts as new, so true means the message is not yet saved for mailaddr.
			String sql = "select count(id) " +
						" from oa_mail_internetmail " +
						" where messageid=? and mailaddr=?";
			System.out.println("----------------检查-sql"+ sql);
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, messageid);
			stmt.setString(2, mailaddr);
			rs = stmt.executeQuery();
			if(rs.next()){
				i = rs.getInt(1);
			}
			rs.close();
			stmt.close();
			if(i == 0){
				ret = true;
			}
		}catch(Exception ex){
			ex.printStackTrace();
			throw ex;
		}finally{
			conn.close();
			session.close();
			session = null;
		}
		System.out.println("messageId:" + messageid  + "," + "-----checkMessageId：" + ret + "=====!!checkMessageId:" + !ret);	
		return  ret;
	}

	/**
	 * 根据邮箱设置ID设置发送邮件
	 * @param mailid
	 * @param request
	 * @throws Exception
	 */
	public void sendEmails(Long mailid, HttpServletRequest request) throws Exception {
		
		InternetMailSetPO internetMailSetPO = loadInternetMailSet(mailid);
		
		//接受邮箱的处理
		String internetmailto = request.getParameter("internetmailto");
		// Missing cc and bcc parameters become empty strings, while to, subject and content are
		// passed on as received, possibly null.
		String internetmailcc = request.getParameter("internetmailcc") ==null?"":request.getParameter("internetmailcc");
		String internetmailbcc = request.getParameter("internetmailbcc") == null?"":request.getParameter("internetmailbcc");
		
		//邮件主题
		String mailsubject = request.getParameter("mailsubject");
		
		String contentText = request.getParameter("mailcontentText");
		String contenttype = request.getParameter("mailcontenttype");
		
		//这里需要一个文件上传的处理
		List fileList = null;
		String realFileName = request.getParameter("realFileName");
		String saveFileName = request.getParameter("saveFileName");
		if(realFileName == null || "".equals(realFileName)){
			//没有文件附件
		}else{
			fileList = new ArrayList();
			// realFileName and saveFileName are '|'-separated parallel lists matched by index;
			// e.g. "a.doc|b.pdf" with "101.doc|102.pdf" gives two entries pairing the server path
			// of 101.doc with the name a.doc. Entries with an empty name or an empty resolved path
			// are dropped.
			String[] realFileNames = realFileName.split("\\|");
			String[] saveFileNames = saveFileName.split("\\|");
			for(int i = 0; i < realFileNames.length; i++){
				if("".equals(realFileNames[i])){
					continue;
				}
				String emailFilePath = getEmailFilePath(request, saveFileNames[i]);
				if("".equals(emailFilePath)){
					continue;
				}
				Object[] fileob=new Object[2];
				fileob[0] = emailFilePath;
				fileob[1] = realFileNames[i];
				fileList.add(fileob);
			}
		}
		// fileList stays null when no attachment was given; otherwise each entry is {server file
		// path, original file name}.
		ThreadSendEmail tse = new ThreadSendEmail(internetMailSetPO, internetmailto, internetmailcc, internetmailbcc, mailsubject, contentText, contenttype, fileList);
		tse.start();
	}
	
	/**
	 * 根据文件名获取OA系统中的文件的服务端的路径
	 * @param request
	 * @param fileName
	 * @return
	 */
	public String getEmailFilePath(HttpServletRequest request,String fileName){
		HttpSession httpSession = request.getSession(true);
		String filePath ="";		
        try{
	   		//获取服务器的地址
			String netPath="";
			netPath=ConfigReader.getFileServer(request.getRemoteAddr());
			
			//获取文件上传的真实路径		
			Date currentDate = new Date();
			// The folder is named after the current year and month in yyyyMM form, taken at call
			// time.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
			String currentDir = sdf.format(currentDate);	
			File baseDir = new File(request.getRealPath("/") + "/upload/innerMailbox/"  + currentDir);
			File targetFile = new File(baseDir, fileName);
			// A fileName that resolves outside that month's folder, for example through "../",
			// makes the method return the empty string, which sendEmails treats as skipping that
			// attachment.
			if(!targetFile.getCanonicalPath().startsWith(baseDir.getCanonicalPath() + File.separator)){
				return "";
			}
			filePath = request.getRealPath("/") + "/upload/innerMailbox/"  + currentDir + "/" + fileName; 
			// The same relative location on the file server returned by ConfigReader, used below
			// as the download URL.
			String fliepath =  netPath+"/upload/innerMailbox/"  + currentDir +"/"+ fileName; 
						
	       	Map sysSetupMap = SysSetupReader.getInstance().getSysSetupMap(httpSession.getAttribute("domainId").toString());
	   		// When the domain's attachment-upload setting is "0", the file is fetched from the
	   		// file server URL and written to the local path, creating the month folder if missing;
	   		// otherwise the local path is returned without copying.
	   		if(sysSetupMap!= null && sysSetupMap.get("附件上传")!=null && sysSetupMap.get("附件上传").toString().equals("0")){
				filePath = request.getRealPath("/") + "/upload/innerMailbox/"  + currentDir + "/" + fileName;//附件存在本地系统	    			
				File dir = new File(request.getRealPath("/") + "/upload/innerMailbox/"  + currentDir +"/");
				if(!dir.exists()){
					dir.mkdir();
					}	
				//创建文件流
				int bytesum=0;
				int byteread=0;
				InputStream inStream = null;
				FileOutputStream fs = null;		
		
				//创建URL
				URL url = new URL(fliepath);
	
				inStream = url.openConnection().getInputStream();  //得到输入流
				fs = new FileOutputStream(filePath);             //文件输出流，用于将文件写入本地磁盘
	
				byte[] buffer = new byte[3072];                    // 缓冲区
				while ((byteread = inStream.read(buffer)) != -1) {// 返回读取的字节数
					bytesum += byteread;                            // 累积文件大小
					fs.write(buffer, 0, byteread);                  // 将读取的内容写入输出流
				}
				fs.close();
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return filePath;
	}
	
	/**
	 * 检查接受邮箱是否可以连接到服务器
	 * @param host
	 * @param port
	 * @param username
	 * @param password
	 * @return
	 * @throws Exception
	 */
	public int checkRecServer(String host, String port, String username, String password) throws Exception {
		int result = 0;
		try{
			//创建一个有具体连接信息的Properties对象   
			Properties props = new Properties(); 

			//连接这个session     
			Session session = Session.getInstance(props);   
			Store store   =   session.getStore("pop3");   
			store.connect(host, Integer.parseInt(port), username, password);
			store.close();
		}catch(javax.mail.AuthenticationFailedException afe){
			afe.printStackTrace();
			System.out.println("帐号或者密码错误！");
			result = 1;
		}catch(javax.mail.MessagingException mex){
			mex.printStackTrace();
			System.out.println("接收服务器或者端口设置有误！");
			result = 2;
		}catch(Exception ex){
			ex.printStackTrace();
			System.out.println("接收服务器连接失败！");
			result = 3;
		}
		return result;
	}

	/**
	 * 检查发送邮箱是否可以连接到服务器
	 * @param host
	 * @param port
	 * @param username
	 * @param password
	 * @return
	 * @throws Exception
	 */
	public  int checkSendServer(String host, String port, String username, String password) throws Exception {
		int result = 0;
		try{
			//创建一个有具体连接信息的Properties对象   
			Properties props = new Properties(); 
			//连接这个session     
			Session session = Session.getDefaultInstance(props);   
		    Transport transport = session.getTransport("smtp");     
		    transport.connect(host, Integer.parseInt(port), username, password);
		    transport.close();
		}catch(javax.mail.AuthenticationFailedException afe){
			afe.printStackTrace();
			System.out.println("帐号或者密码错误！");
			result = 4;
		}catch(javax.mail.MessagingException mex){
			mex.printStackTrace();
			System.out.println("发送服务器或者端口设置有误！");
			result = 5;
		}catch(Exception ex){
			ex.printStackTrace();
			System.out.println("发送服务器连接失败！");
			result = 6;
		}
		return result;
	}

	/**
	 * 查询邮箱地址是否存在
	 * @param mailaddr
	 * @return
	 * @throws Exception
	 */
	public int checkEmailAddr(String mailaddr) throws Exception {
		int result = 0;
		begin();
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			conn = session.connection();
			stmt = null;
			stmt = conn.prepareStatement("select id from oa_mail_internetmailset where mailaddr=?");
			stmt.setString(1, mailaddr);
			rs = stmt.executeQuery();
			// Only existence is tested: 1 when at least one setting has this address, otherwise 0.
			if(rs.next()){
				result = 1;//存在
			}
			rs.close();
			stmt.close();
		}catch(Exception ex){
			ex.printStackTrace();
			throw ex;
		}finally{
			conn.close();
			session.close();
		}
		return result;
	}
	
	/**
	 * 标记邮件为已阅
	 * @param ids
	 * @param notread
	 * @return
	 * @throws Exception
	 */
	public boolean markemailRead(String ids,String notread)throws Exception{
		boolean result = false;
		String[] tempIDs = ids.split(",");
		begin();
		Connection conn = null;
		Statement stmt = null;
		try {
			conn = session.connection();
			stmt = conn.createStatement();
			for(int i = 0;i < tempIDs.length; i++){
				// notread is written as given into NOTREAD for each numeric id; a non-numeric
				// notread skips every update yet the method still returns true.
				if(StringUtils.isNumeric(tempIDs[i]) && StringUtils.isNumeric(notread)){
					stmt.executeUpdate("update oa_mail_internetmail set NOTREAD="+notread+" where id = "+tempIDs[i]);
				}
			}
			stmt.close();
			result = true;
		}catch(Exception ex){
			ex.printStackTrace();
		}finally{
			conn.close();
			session.close();
			this.transaction = null;
		}
		return result;
	}
	
	/**
	 * 根据登陆环境显示上次邮箱接受动作和接受邮箱的数目
	 * @param mailaddr
	 * @return
	 * @throws Exception
	 */
	public String getRecTime(String mailaddr , HttpServletRequest request )throws Exception{
		// The request's locale chooses the language of the remind5 to remind10 texts used below.
		String lang= LocaleUtils.getLocale(request);
		String result = "";
		this.begin();
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		Date recDate = new Date();
		Timestamp tp =	null;
		int mailNum = 0;
		try {
			conn = session.connection();
			stmt = null;
			// The subquery finds the latest receive date for the address and the outer query
			// returns that row's count; with no history tp stays null and the method returns the
			// empty string.
			stmt = conn.prepareStatement("select receivedate,receivemailnum from oa_mail_internetmailrectime a, (select max(receivedate) t from oa_mail_internetmailrectime t  where mailaddr= ? ) b where a.receivedate=b.t and a.mailaddr= ? ");
			stmt.setString(1, mailaddr);
			stmt.setString(2, mailaddr);
			rs = stmt.executeQuery();
			if(rs.next()){
				tp = rs.getTimestamp(1);
				mailNum = rs.getInt(2);
			}
			rs.close();
			stmt.close();
		}catch(Exception ex){
			ex.printStackTrace();
			throw ex;
		}finally{
			conn.close();
			session.close();
		}
		if(tp != null){
			String lastRec = "";
			String remind5 = Resource.getValue(lang, "mail", "mail.remind5"); 
			String remind6 = Resource.getValue(lang, "mail", "mail.remind6");
			String remind7 = Resource.getValue(lang, "mail", "mail.remind7");
			String remind8 = Resource.getValue(lang, "mail", "mail.remind8");
			String remind9 = Resource.getValue(lang, "mail", "mail.remind9");
			String remind10 = Resource.getValue(lang, "mail", "mail.remind10");
			// With 0 mails the text is remind5 alone; otherwise the count is placed between
			// remind6 and remind7.
			if(mailNum == 0){
				lastRec = remind5;
			}else{
				lastRec = remind6 + mailNum + remind7;
			}
			long lastRecTime = tp.getTime();
			// The age of the last receive in seconds picks the prefix: up to 3600 (inclusive,
			// since that branch is tested first) uses remind8, above that up to 86400 uses
			// remind9, anything else including a negative age uses remind10. Example: 90 minutes
			// ago is 5400 seconds and gets remind9.
			long finNum = (recDate.getTime() - lastRecTime) / (1000);
			if(finNum >= 0 && finNum <= (60 * 60 )){
				result = remind8 + lastRec;
			}else if(finNum >= (60 * 60) && finNum <= (24 * 60 * 60 )){
				result = remind9 + lastRec;
			}else{
				result = remind10 + lastRec;
			}
		}
		return result;
	}
	
	/**
	 * 保存邮件的回复设置
	 * @param id 与邮件的关联id，此处为邮件id
	 * @param emailto 回复到的地址
	 * @param emailcc 抄送到的地址
	 * @param emailbcc 密送到的地址
	 * @return
	 * @throws Exception
	 */
	public boolean saveEmailto(String id , String emailto, String emailcc, String emailbcc)throws Exception{
		boolean result = false;
		
		// A non-numeric id returns false without touching the database.
		if(StringUtils.isNumeric(id) == false){
			return result;
		}
		this.begin();
		
		InternetMailToPO internetMailToPO = new InternetMailToPO();
		internetMailToPO.setMailId(new Long(id));
		internetMailToPO.setInternetmailto(emailto);
		internetMailToPO.setInternetmailcc(emailcc);
		internetMailToPO.setInternetmailbcc(emailbcc);
		
		Connection conn = null;
		Statement stmt = null;
		try {
			conn = session.connection();
			stmt = conn.createStatement();
			// Existing reply rows for the mail are deleted before saving, so this method keeps at
			// most one InternetMailToPO per mail.
			stmt.execute("delete from oa_mail_emailto where mailid=" + id);
			session.save(internetMailToPO);
			session.flush();
			result = true;
		}catch(Exception ex){
			ex.printStackTrace();
		}finally{
			session.close();
			this.session = null;
		}
		
		return result;
	}
	
	/**
	 * 查询邮件的回复对象
	 * @param id 邮件id
	 * @return
	 * @throws Exception
	 */
	public InternetMailToPO getEmailto(String id)throws Exception{
		
		if(StringUtils.isNumeric(id) == false){
			return null;
		}
		this.begin();
		
		InternetMailToPO po = null;
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		try {
			conn = session.connection();
			stmt = conn.createStatement();
			// Only the first matching row is loaded; null is returned when none exists, when the
			// id is not numeric, or when the query fails, since exceptions are only printed.
			rs = stmt.executeQuery("select id from oa_mail_emailto where mailid=" + id);
			
			if(rs.next()){
				po = (InternetMailToPO)session.load(InternetMailToPO.class, new Long(rs.getLong(1)));
			}
			rs.close();
			stmt.close();
		}catch(Exception ex){
			ex.printStackTrace();
		}finally{
			session.close();
			this.session = null;
		}
		
		return po;
	}
}
