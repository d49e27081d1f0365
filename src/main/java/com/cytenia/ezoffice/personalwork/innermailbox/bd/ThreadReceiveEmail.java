/*
 * Logs into a POP3 mailbox on its own thread, turns each inbox message that passes a message-ID
 * check into an InternetMailPO, and hands the whole list to InternetMailBD for storage. run calls
 * push, which calls getEmailsList and then saveInternetMailList, so nothing is saved until the
 * whole inbox has been read. For each message, headers go through toGBK, text parts are joined and
 * Base64-encoded, and attachments are written to disk by downloadFile, UploadFile and
 * getUploadFilePath, with an extra FTP copy when the domain is set for FTP upload. Account and FTP
 * settings are fixed at construction and are either passed down as arguments or read from fields.
 */
package com.cytenia.ezoffice.personalwork.innermailbox.bd;

import com.sun.mail.pop3.POP3Folder;
import com.cytenia.common.util.BASE64;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.Random;
import com.cytenia.common.util.UploadFile;
import com.cytenia.ezoffice.personalwork.innermailbox.po.InternetMailAccPO;
import com.cytenia.ezoffice.personalwork.innermailbox.po.InternetMailPO;
import com.cytenia.common.util.NewFtpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.mail.Address;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.NoSuchProviderException;
import javax.mail.Part;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeUtility;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class ThreadReceiveEmail extends Thread
{
  private static Logger logger = Logger.getLogger(ThreadReceiveEmail.class.getName());
  private String pop3addr;//pop3服务器地址
  private String pop3port;//端口
  private String loginAccount;//帐号
  private String loginpwd;//密码
  private String uploadFolder;//上传文件路径
  private String mailaddr;//接收人邮箱地址
  /**
   * Besides being passed to push, this field is read directly by downloadFile to choose between
   * local-only and FTP storage.
   */
  private Long domainId;
  private Long userId;
  private String absolutePath;  //projectpath
  /**
   * Read by downloadFile under the keys server, port, user and oriPass; when FTP upload is on for
   * the domain, the first three must be present because they are read before the map is checked
   * for emptiness.
   */
  private Map ftpMap;
  /**
   * 收取邮件
   * @param pop3addr
   * @param pop3port
   * @param loginAccount
   * @param loginpwd
   * @param uploadFolder
   * @param mailaddr
   * @param domainId
   * @param userId
   * @param absolutePath
   * @param ftpMap
   */
  public ThreadReceiveEmail(String pop3addr, String pop3port, String loginAccount, String loginpwd, String uploadFolder, String mailaddr, Long domainId, Long userId, String absolutePath, Map ftpMap)
  {
    this.pop3addr = pop3addr;
    this.pop3port = pop3port;
    this.loginAccount = loginAccount;
    this.loginpwd = loginpwd;
    this.uploadFolder = uploadFolder;
    this.mailaddr = mailaddr;
    this.domainId = domainId;
    this.userId = userId;
    this.absolutePath = absolutePath;
    this.ftpMap = ftpMap;
  }
  /**
   * Any exception from reading or saving is printed and ends the thread, so the caller that
   * started it gets no result.
   */
  public void run()
  {
    try {
      //收取邮件
      this.push(pop3addr, pop3port, loginAccount, loginpwd, uploadFolder, mailaddr, domainId, userId, absolutePath, ftpMap);
    }  catch (Exception ex) {
      ex.printStackTrace();
    }
  }
   /**
    * Reading finishes before saving starts, and the full list goes to the database in one call;
    * the list can be null if the mailbox could not be opened. The returned flag is the value it
    * was initialised with.
    */
   public boolean push(String pop3addr,String pop3port,String loginAccount,String loginpwd,String uploadFolder,String mailaddr,Long domainId,Long userId,String absolutePath, Map ftpMap) throws Exception{
      boolean flag=false;
      List list = getEmailsList(pop3addr,pop3port,loginAccount, loginpwd,mailaddr,uploadFolder,domainId, absolutePath, ftpMap);
      InternetMailBD internetMailBD = new InternetMailBD();
      //将list中的邮件存入表中
      internetMailBD.saveInternetMailList(list,mailaddr,domainId,userId);
      return flag;
    }
   /**
    * Returns null when there is no default folder or when something fails before the list is
    * created; otherwise one PO per accepted message, in inbox order. A failure after the list
    * exists keeps the messages gathered so far.
    */
   private List getEmailsList(String pop3addr,String pop3port,String loginAccount,String loginpwd,String mailaddr,String uploadFolder,Long domainId, String absolutePath, Map ftpMap) throws Exception
   {
       InternetMailBD iBD = new InternetMailBD();
       List list = null;
       Store store = null;
       Folder folder = null;
       try
       {
    	   System.out.println("接收邮件开始-----------------------------------------");
           //读取系统属性
           Properties props = new Properties();
           //设置pop3协议
           props.put("mail.transport.protocol", "pop3"); 
           //设置端口号
           props.put("mail.pop3.port",pop3port);
           
           //不严格校验邮件地址格式
           props.setProperty("mail.mime.address.strict", "false");
           //获取Session对象
           Session session = Session.getInstance(props);
           //文件夹对象
           Folder f = null;
           //获取Store对象
           store = session.getStore("pop3");  
          //连接邮箱服务器
           store.connect(pop3addr, loginAccount, loginpwd);
           //获取folder对象
           f = store.getDefaultFolder();
           // With no default folder there is nothing to read; the list is still null here.
           if(f == null){
        	   System.out.println("---------服务器不可用---------");
        	   return list;
           }
           // The JavaMail POP3 provider exposes only INBOX.
           folder = f.getFolder("INBOX");
           //打开文件夹
           folder.open(Folder.READ_WRITE);
           // The array and the count come from the same open folder, so index i stays inside the
           // array.
           Message[] message = folder.getMessages();
           int length = folder.getMessageCount();
           //邮件对象List
           list = new ArrayList(length);
           //附件大小
           int filesize = 0;
           for(int i=0;i<length;i++)
           {
        	   // Running total of attachment bytes for this one message, stored as its attachment
        	   // size.
        	   int accSize = 0;
               InternetMailPO iPO = new InternetMailPO();
               MimeMessage mm = (MimeMessage)message[i];
               iPO.setNotRead(new Long("1"));
               String messageID = mm.getMessageID();
              
               // When the Message-ID header is missing or blank, the POP3 UID is used; the cast
               // holds because the store was opened with the pop3 provider.
               if(StringUtils.isBlank(messageID)){
            	   messageID = ((POP3Folder)folder).getUID((Message)mm);
               }
               iPO.setMessageID(messageID);
               System.out.println("messageId:"+messageID);
               // The message is parsed and added only when checkMessageId returns true; otherwise
               // it is left out of the list entirely.
               boolean flg = iBD.checkMessageId(messageID,mailaddr);
               //判断ID是否存在 ,如果存在不收取该邮件
               if(flg){		
            	   Set set=new HashSet();
            	   // A failure while parsing one message is printed and the PO is still added with
            	   // whatever fields, size and attachments were set before the failure.
            	   try{
            		   String contentType = mm.getContentType();
            		   String encoding = mm.getEncoding();
            		   
            		   iPO.setContenttype(contentType);
            		   //主题
            		   iPO.setMAILSubject(toGBK(mm.getSubject(), contentType, encoding));	
            		   logger.debug("收取邮件--------msg.getSentDate()------->：" + mm.getSentDate());
            		   //发送时间
            		   if(mm.getSentDate() != null && !("").equals(mm.getSentDate())){
            			   iPO.setReceiveDate(mm.getSentDate());
            		   }else{
            			   iPO.setReceiveDate(new Date());
            		   }
            		   // Only the first From address is used.
            		   if(mm.getFrom()!=null)
            		   {
                		   //获取发件人邮件地址
                           InternetAddress showMsgfrom = (InternetAddress)mm.getFrom()[0];
                           iPO.setMAILPOSTER(toGBK(showMsgfrom.getAddress(), contentType, encoding));
                           //发件人姓名
                           iPO.setMAILPOSTERNAME(toGBK(showMsgfrom.getPersonal(), contentType, encoding));
            		   }
                       //获取邮件收件人地址
                       //msg.getRecipients(Message.RecipientType.TO)：获取邮件收件人 
                       //msg.getRecipients(Message.RecipientType.CC)：获取邮件抄送人
                       //msg.getRecipients(Message.RecipientType.BCC)：获取邮件密送人 / 暗送人
                       Address[] add = mm.getRecipients(Message.RecipientType.TO);
                       // Every TO recipient adds a segment to both strings, even with no display
                       // name, so names and addresses stay aligned by position. Example: "Ann"
                       // <a@x> and <b@y> give "Ann;;" and "a@x;b@y;", trimmed to "Ann;" and
                       // "a@x;b@y".
                       String MAILTOName = "";
                       //Eml_to是邮件 to 地址 只到邮件地址
                       String Eml_to = "";
                       if(add!=null)
                       {
                           for (int j = 0; j < add.length; j++)
                           {
                               InternetAddress showTo = (InternetAddress) add[j];
                               MAILTOName = MAILTOName + (showTo.getPersonal() != null ? showTo.getPersonal() : "") + ";";
                               Eml_to = Eml_to + (showTo.getAddress() != null ? showTo.getAddress() : "") + ";";
                           }
                           if (MAILTOName.length() > 0)
                           {
                        	   MAILTOName = MAILTOName.substring(0, MAILTOName.length() - 1);
                           }
                           if (Eml_to.length() > 0)
                           {
                               Eml_to = Eml_to.substring(0, Eml_to.length() - 1);
                           }
                           //收件人姓名
                           iPO.setMAILTOName(toGBK(MAILTOName,contentType, encoding));
                           //收件人邮件地址
                           iPO.setMAILTO(toGBK(Eml_to, contentType, encoding));
                           System.out.println("收件人地址:"+toGBK(MAILTOName,contentType, encoding));
                           System.out.println("收件人显示名:"+toGBK(Eml_to, contentType, encoding));
                       }
                       //抄送人CC
                       Address[] addCC = mm.getRecipients(Message.RecipientType.CC);
                       if(addCC != null)
                       {
	                       // Unlike TO, each CC name and address is decoded on its own, and the
	                       // separator goes only between entries, so no trailing ';' needs
	                       // trimming. Example: two CC entries give "n1;n2" and "a1;a2".
	                       String ccName = "";
	                       String ccAddr = "";
	                       for (int j = 0; j < addCC.length; j++)
	                       {
	                           InternetAddress showCC = (InternetAddress) addCC[j];
	                           String ccPersonal = toGBK(showCC.getPersonal(), contentType, encoding);
	                           String ccAddress = toGBK(showCC.getAddress(), contentType, encoding);
	                           ccName = (j == 0 ? "" : ccName + ";") + (ccPersonal != null ? ccPersonal : "");
	                           ccAddr = (j == 0 ? "" : ccAddr + ";") + (ccAddress != null ? ccAddress : "");
	                       }
	                       iPO.setMAILCCName(ccName);
	                       iPO.setMAILCC(ccAddr);
                       }
                       //密送人BCC
                       Address[] addBCC = mm.getRecipients(Message.RecipientType.BCC);
                       if(addBCC != null)
                       {
                    	   // Built the same way as the CC strings.
                    	   String bccName = "";
                    	   String bccAddr = "";
                    	   for (int j = 0; j < addBCC.length; j++)
	                       {
	                           InternetAddress showBCC = (InternetAddress) addBCC[j];
	                           String bccPersonal = toGBK(showBCC.getPersonal(),contentType, encoding);
	                           String bccAddress = toGBK(showBCC.getAddress(), contentType, encoding);
	                           bccName = (j == 0 ? "" : bccName + ";") + (bccPersonal != null ? bccPersonal : "");
	                           bccAddr = (j == 0 ? "" : bccAddr + ";") + (bccAddress != null ? bccAddress : "");
	                       }
                    	   iPO.setMAILBCCName(bccName);
                    	   iPO.setMAILBCC(bccAddr);
                       }
                       //获取邮件主体
                       String msgs = "";
                       //判断邮件类型  如果非Multipart类型 直接到达else 把邮件内容存入po.msg
                       if (mm.getContent() instanceof Multipart)
                       {
	                       // Top-level parts are taken one at a time: attachments are saved to
	                       // disk, nested multiparts give one text part, stream content is saved
	                       // like an attachment, and any other content is appended to the body
	                       // text.
	                       Multipart mp = (Multipart) mm.getContent();
	                       Part part = null;
                           int count = mp.getCount();
                           for (int k = 0; k < count; k++)
                           {
                        	   part = mp.getBodyPart(k);
                        	   String disposition = part.getDisposition();
								// Only the exact disposition "attachment" lands here; parts with
								// an inline disposition or none go to the else branch.
								if ((disposition != null) && (disposition.equals("attachment")))
                        	   {
									System.out.println(part.getFileName());
									String fileName = toGBK(part.getFileName(),contentType, encoding);
									if (fileName == null) fileName = "";
									
									System.out.println("FileName:" + fileName);
									// The random value is the base of the saved name, and its
									// first six characters also name the storage subfolder.
									String rannum = new Random().getRandom();
									String newFileName = "";
									// 附件名可能没有扩展名
									if (fileName.indexOf(".") != -1)
										newFileName = fileName.substring(fileName.lastIndexOf("."));
									// Only the text after the last dot is kept. Example:
									// "report.v2.pdf" becomes rannum + ".pdf", and a name with no
									// dot becomes rannum alone.
									newFileName = rannum + newFileName;
									// filesize holds only this file's byte count; accSize adds it
									// to the message total.
									filesize = downloadFile(rannum, newFileName, part, uploadFolder, absolutePath, ftpMap);
									accSize += filesize;									
									// 存储附件
									InternetMailAccPO iMailAcc = new InternetMailAccPO();
									// 附件名称
									iMailAcc.setAccessoryname(fileName);
									// 保存到服务器后的附件名称
									iMailAcc.setAccessorysavename(newFileName);
									iMailAcc.setDomainId(domainId);
									iMailAcc.setMailAddr(mailaddr);
									set.add(iMailAcc);								}
                        	   else					   
                        	   {
                        		   Object content = part.getContent();
                        		   //邮件内容
                        		   if(content instanceof Multipart)
                        		   {
                        			   int countm = 0;
                        			   Multipart multipart = (Multipart) part.getContent();
                                       // Only the first sub-part whose content is non-empty
                                       // becomes the body, because later sub-parts are skipped
                                       // once msgs has text. A text/plain alternative placed
                                       // before its HTML twin is therefore the one kept.
                                       while (countm < multipart.getCount())
                                       {
	                                       if("".equals(msgs))
	                                       {
	                                           msgs = msgs + multipart.getBodyPart(countm).getContent()+"";
	                                       }
                                           countm++;
                                       }
        	                       }
                            	   //body中为inputstream时，按附件处理
                            	   else if(content instanceof InputStream)
                            	   {
                            		   // Stream content is saved under a random name exactly as in
                            		   // the attachment branch above.
                            		   String fileName =toGBK(part.getFileName(),contentType, encoding);
                            		   if (fileName == null) fileName = "";
                            		   String rannum = new Random().getRandom();
									   String newFileName = "";
									   if(fileName.indexOf(".")!=-1)
										  newFileName = fileName.substring(fileName.lastIndexOf("."));
									   newFileName = rannum + newFileName;
									   filesize = downloadFile(rannum, newFileName, part, uploadFolder, absolutePath, ftpMap);
									   accSize += filesize;		
									   //存储附件
									   InternetMailAccPO iMailAcc = new InternetMailAccPO();
									   //附件名称
									   iMailAcc.setAccessoryname(fileName);
									   //保存到服务器后的附件名称
									   iMailAcc.setAccessorysavename(newFileName);
									   iMailAcc.setDomainId(domainId);
									   iMailAcc.setMailAddr(mailaddr);
									   set.add(iMailAcc);
                            	   }else{
                            		   // Any other content is appended using its string form.
                            		   msgs = msgs + content+"";
                            	   }
                            	   
                        	   }
                           }
	                   }else{
	                	   // A non-multipart message uses its whole content as the body.
	                	   msgs = msgs + mm.getContent()+"";	
	                   }
                       BASE64 base = new BASE64();
                       // The body is stored Base64-encoded as UTF-8, not as plain text.
                       iPO.setMailContent(base.BASE64EncoderUTF8(msgs)+"");
                   }
                   catch (Exception e)
                   {
                           e.printStackTrace();
                   }
                   // Set even when there are no attachments, giving zero.
                   iPO.setMailAccSize(new Long(accSize + ""));
                   iPO.setInternetMailAccPO(set);
                   list.add(iPO);
                }
          }
           // Passing true expunges messages flagged as deleted; this method flags none.
           folder.close(true); 
           store.close();
       }
       catch (NoSuchProviderException e) {
           e.printStackTrace();
       }
       catch (Exception e) {
           e.printStackTrace();
       }
       System.out.println("接收邮件结束-----------------------------------------");
       return list;
   }
   /**
    * 解码MIME编码的文本
    * @param str
    * @param contentType
    * @param encoding
    * @return
    */
   private String toGBK(String str,String contentType,String encoding)
   {
     // Starts from the input, so a null input, a failed decode or a string with no encoded word
     // comes back unchanged.
     String toStr=str;
	 if (str != null) {
		if (str.startsWith("=?")) {
			// The prefix check is case-sensitive, so "=?utf-8?" takes the general branch below.
			if (str.startsWith("=?UTF-8?")) {
				// Splitting on the marker and putting it back on each piece decodes a run of
				// encoded words separately. Example: "=?UTF-8?B?xx?= =?UTF-8?B?yy?=" splits into
				// "", "B?xx?= " and "B?yy?="; the empty piece is skipped and the others are
				// trimmed, decoded and joined with no space between.
				String s[] = str.split("=\\?UTF-8\\?");
				try {
					String decoded = "";
					for (int j = 0; j < s.length; j++) {
						if (s[j].length() > 0) {
							decoded = decoded + MimeUtility.decodeText("=?UTF-8?" + s[j].trim());
						}
					}
					toStr = decoded;

				} catch (Exception ex) {
					ex.printStackTrace();
				}
			} else {
				try {
					// Encoded words in any other charset are decoded in one call on the whole
					// string.
					toStr = new String(MimeUtility.decodeText(str));
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}else{
			// A string that does not start with an encoded word comes back unchanged by either
			// return; contentType must not be null on this path.
			if(contentType.indexOf("multipart/related")!=-1){
				return str;
			}
		}
	}
    return toStr;
  }
   
   /**
    * 写邮件附件
    * @param rannum
    * @param newFileName
    * @param part
    * @param uploadFolder
    * @param absolutePath
    * @param map
    * @return
    */
   private int downloadFile(String rannum, String newFileName, Part part, String uploadFolder, String absolutePath, Map map)
   {
	   // Returns the number of bytes written to local disk; the FTP copy does not change it.
	   int filesize = 0;
	   UploadFile fs = new UploadFile();
	   
	   // Reads the domainId field, not a parameter.
	   if(CommonUtils.isFtpUpload(domainId+"")){
		   System.out.println("是否为ftp上传----------");
		   String absoluteFile = getUploadFilePath(rannum, uploadFolder, newFileName);
		   System.out.println("newSourcePath:"+absoluteFile+",newFileName:"+newFileName);
		   System.out.println("获取的ftpMap参数："+map.get("server").toString()+", "+map.get("port").toString()+","
	               +map.get("user").toString());
		   //先存服务器
				
			filesize = UploadFile(rannum, newFileName, part, uploadFolder, filesize);
			// Records the size under the "internetmail" category for the saved name.
			fs.setFileSize(newFileName, filesize, "internetmail", absolutePath, false);
		   if(!map.isEmpty()){
			   // The remote folder is "internetmail/" plus the same six-character prefix used
			   // locally; the password passed is oriPass with a fixed suffix added.
			   NewFtpClient nfc = new NewFtpClient(map.get("server").toString(),map.get("port").toString(),map.get("user").toString(),
					   map.get("oriPass")+"whir?!",absoluteFile,newFileName,"internetmail/"+rannum.substring(0, 6));
			   //再上传ftp
			   nfc.upload2();
		   }else{
			   logger.error("ftpMap传递参数为空，请检查！");
		   }
	   }else{
		   System.out.println("非ftp上传的！！！！！");
			// Errors here are printed and give a size of 0; in the FTP branch they are not caught
			// and reach the per-message catch in getEmailsList.
			try {
				filesize = UploadFile(rannum, newFileName, part, uploadFolder, filesize);
				logger.debug("newFileName---1--------->" + newFileName);
				logger.debug("filesize---1--------->" + filesize);
				logger.debug("absolutePath---1--------->" + absolutePath);
				fs.setFileSize(newFileName, filesize, "internetmail", absolutePath, false);
				
		    } catch (Exception e) {
		           e.printStackTrace();
		    }
	   }
	   //附件大小
	      
		logger.debug(" 外部邮件接收 附件/正文大小:" + filesize);
		return filesize;
    }
/**
 * 保存文件
 * @param rannum
 * @param newFileName
 * @param part
 * @param uploadFolder
 * @param filesize
 * @return
 */
   private int UploadFile(String rannum, String newFileName,
		Part part, String uploadFolder, int filesize) {
	// Copies the part's decoded content to disk and returns the incoming filesize plus the bytes
	// written.
	InputStream inStream = null;
	FileOutputStream outStream = null;
	int bytesRead = -1;
	
	try {
		String absoluteFile = getUploadFilePath(rannum, uploadFolder, newFileName);
		
		inStream = part.getInputStream();
		// An existing file at the same path is overwritten.
		outStream = new FileOutputStream(new File(absoluteFile));
		
		byte[] b = new byte[4096];
		
		// Copies in 4096-byte chunks and adds each chunk's length to the running size.
		while (-1 != (bytesRead = inStream.read(b, 0, b.length))){
			outStream.write(b, 0, bytesRead);
			filesize += bytesRead;
		}	
		outStream.flush();
		outStream.close();
	}catch (Exception e) {
		logger.error("上传文件失败!" + e);
	    e.printStackTrace();
	}
	// If the copy fails, returns the bytes counted before the failure.
	return filesize;
}
private String getUploadFilePath(String rannum,String uploadFolder,String newFileName)
 {
	   	String folderPath = "/"+rannum.substring(0, 6);
	    File file = new File(uploadFolder+folderPath);
	    if (!file.exists()) {
	        // Missing folders, parents included, are created before any file is written into them.
	        file.mkdirs();
	    }
        // The regex matches a single backslash, so Windows separators become '/'.
        String newSourcePath = (uploadFolder+folderPath+"/"+newFileName).replaceAll("\\\\", "/");
        return newSourcePath;
}
 
}
