/*
 * Sends one message over authenticated SMTP on its own thread, using the account in
 * InternetMailSetPO and the recipients, subject, body and attachments given at construction. run
 * calls push, which builds a MimeMessage, turns each ';'-separated recipient string into addresses
 * with getEmailtos, and sends to TO, CC and BCC in one transport call. The body type and the
 * presence of attachments decide whether the body is a single text part or a MimeMultipart.
 */
package com.cytenia.ezoffice.personalwork.innermailbox.bd;

import com.cytenia.ezoffice.personalwork.innermailbox.po.InternetMailSetPO;

import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

public class ThreadSendEmail extends Thread
{
  private InternetMailSetPO setpo;
  private String emailTO;
  private String emailCC;
  private String emailBCC;
  private String emailSubject;
  private String emailContent;
  private String emailContentType;
  /**
   * Each element is an Object[] holding the file path at index 0 and the name shown to recipients
   * at index 1.
   */
  private List emailAccs;
  /**
   * 外部邮件发送
   * @param setpo
   * @param emailTO
   * @param emailCC
   * @param emailBCC
   * @param emailSubject
   * @param emailContent
   * @param emailContentType
   * @param emailAccs
   */
  public ThreadSendEmail(InternetMailSetPO setpo, String emailTO, String emailCC, String emailBCC, String emailSubject, String emailContent, String emailContentType,List emailAccs)
  {
    this.setpo = setpo;
    this.emailTO = emailTO;
    this.emailCC = emailCC;
    this.emailBCC = emailBCC;
    this.emailSubject = emailSubject;
    this.emailContent = emailContent;
    this.emailContentType = emailContentType;
    this.emailAccs = emailAccs;    
  }
  /**
   * Failures are printed and end the thread; push's result is discarded here.
   */
  public void run()
  {
    try {
      //发送邮件
      this.push(setpo, emailTO, emailCC, emailBCC, emailSubject, emailContent, emailContentType,emailAccs);
    }  catch (Exception ex) {
      ex.printStackTrace();
    }
  }
   /**
    * Returns true only when the message was handed to the server and the connection closed; any
    * exception is printed and gives false.
    */
   public boolean push(InternetMailSetPO setpo,String emailTO,String emailCC,String emailBCC,String emailSubject,String emailContent,String emailContentType,List emailAccs) throws Exception{
	   String emailAddr = setpo.getMailaddr();
	   String smptAddr = setpo.getSmtpaddr();
	   String smtpport = setpo.getSmtpport();
	   String loginAccount = setpo.getLoginAccount();
	   String loginpwd = setpo.getLoginpwd();
      
      boolean flag=false;
      try
      {
          //创建属性对象
          Properties props = new Properties();
          // The port comes from these properties, while the host is also passed again to connect
          // below.
          props.put("mail.smtp.host", smptAddr);
          //smtp端口
          props.put("mail.smtp.port",smtpport);
          //需要认证
          props.put("mail.smtp.auth", "true");
          //创建Session对象
          
          Session s = Session.getInstance(props, null);
          
          //创建邮件对象
          Message msg = new MimeMessage(s);
          //设置发件人信息
          msg.setFrom(new InternetAddress(emailAddr));
          //设置收件人
          msg.addRecipients(Message.RecipientType.TO,getEmailtos(emailTO));
          // CC and BCC strings use the same ';' format as TO.
          msg.addRecipients(Message.RecipientType.CC,getEmailtos(emailCC));
          msg.addRecipients(Message.RecipientType.BCC,getEmailtos(emailBCC));
          //设置主题
          msg.setSubject(emailSubject);
          Multipart mp = null;
          // With attachments, the body text is the first part and each file follows as its own
          // part.
          if(emailAccs!=null && emailAccs.size()>0){
        	  MimeBodyPart mbpText = new MimeBodyPart();
        	  // "0" selects plain text; any other value sends the body as UTF-8 HTML.
        	  if("0".equals(emailContentType))
        		  mbpText.setText(emailContent);
        	  else
        		  mbpText.setContent(emailContent,"text/html; charset=utf-8");
        	  mp = new MimeMultipart(); 
        	  mp.addBodyPart(mbpText);
        	  //附件模式 
              FileDataSource fds = null;
        	  for(int i=0;i<emailAccs.size();i++){
        		   mbpText = new MimeBodyPart(); 
        		   
        		   Object[] obj = (Object[])emailAccs.get(i);
        		   //获取附件  
                   fds = new FileDataSource(obj[0]+"");  
                   mbpText.setDataHandler(new DataHandler(fds));  
                   //设置附件名称  
                   mbpText.setFileName(MimeUtility.encodeText(obj[1]+"")); 
                   //增加此附件模式    
                   mp.addBodyPart(mbpText); 
        	  }
        	  
        	   msg.setContent(mp); 
          }
	          else{
	        	 // Without attachments, plain text becomes the message content directly, while
	        	 // HTML is wrapped in a one-part multipart.
	        	 if("0".equals(emailContentType))
	        		 msg.setText(emailContent);
	        	 else{
	        		 //html格式，正文放入Multipart中
	        		  mp = new MimeMultipart();  
	                    // 添加文本   
	                    BodyPart mbpText = new MimeBodyPart();   
	                    mbpText.setContent(emailContent, "text/html; charset=utf-8");   
	                    mp.addBodyPart(mbpText);   
	                    
	        		  msg.setContent(mp); 
	        	 }
	        		 
	          }
          
          // Brings the MIME headers up to date with the content set above before the message is
          // sent.
          msg.saveChanges();
          //获得传输对象 ,简单邮件传输协议SMTP
          Transport trans = s.getTransport("smtp");
          //连接服务器
          trans.connect(smptAddr, loginAccount, loginpwd);
          //发送邮件
          trans.sendMessage(msg, msg.getAllRecipients());
          //关闭连接
          trans.close();
          // Reached only when no step above threw.
          flag = true;
      }
      catch (Exception e)
      {
          e.printStackTrace();
      }
      return flag;
	  }
   /**
    * Splits on ';' only, and StringTokenizer drops empty tokens, so "a@x;;b@y" gives two entries.
    * An address that fails to parse is skipped. Input that is null, empty or the text
    * "null" returns null.
    */
   private InternetAddress[] getEmailtos(String mailreceives)
	{

		InternetAddress internetAddress[] = null;
		if (mailreceives != null && !"".equals(mailreceives)
				&& !"null".equals(mailreceives)) {
			StringTokenizer st = new StringTokenizer(mailreceives, ";");
			// The array is sized for every token, then cut down after parsing. Example: three
			// tokens with one rejected leave count 2, and the array is copied to length 2.
			internetAddress = new InternetAddress[st.countTokens()];
			int count = 0;
			for (int i = 0; st.hasMoreTokens(); i++) {
				try {
					internetAddress[count] = new InternetAddress(
							st.nextToken());
					count++;
				} catch (AddressException ex) {
					ex.printStackTrace();
				}
			}
			// Trimming drops the trailing null slots left by rejected tokens.
			if (count < internetAddress.length) {
				InternetAddress[] valid = new InternetAddress[count];
				System.arraycopy(internetAddress, 0, valid, 0, count);
				internetAddress = valid;
			}
		}
		return internetAddress;
	}
}
