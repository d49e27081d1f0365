/*
 * Turns request XML into calls on MailService for the internal mailbox and returns the reply body
 * as an XML fragment string. Every public method reads its inputs as child elements of the root of
 * the Document given to the constructor, then calls one or more MailService methods. It records an
 * outcome code and text with setMessage and returns either an empty string or concatenated element
 * text. The list methods expect the service to put the record count and the page count as the last
 * two list entries, after the row arrays. The detail methods expect a row array at index 0 and an
 * attachment list at index 1. Required elements are read without a null check, while optional ones
 * in the send and save paths are caught and given defaults.
 */
package com.cytenia.service.parse;

import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.ezoffice.message.action.ModelSendMsg;
import com.cytenia.ezoffice.personalwork.innermailbox.bd.InnerMailFolderBD;
import com.cytenia.org.common.util.SysSetupReader;
import com.cytenia.org.manager.bd.ManagerBD;
import com.cytenia.service.api.mail.MailService;
import com.cytenia.service.common.AbstractParse;

import java.util.List;

import org.apache.log4j.Logger;
import org.jdom.Document;
import org.jdom.Element;

/**
 * 内部邮件
 */
public class MailParse extends AbstractParse {
	
	/**
	 * Only getMailuserset writes to this logger. The other methods print notices about missing
	 * optional elements with System.out.
	 */
	private static Logger logger  = Logger.getLogger(MailParse.class.getName());
	/**
	 * Obtained through getInstance when each MailParse is created. Only getMailuserset uses it, to
	 * ask via hasRtxOnline about the request's domain.
	 */
	private SysSetupReader sysRed = SysSetupReader.getInstance();
	/**
	 * Used only by getMailuserset, to check the message permission of the 内部邮件 module in the
	 * request's domain.
	 */
	private ModelSendMsg msg = new ModelSendMsg();
     /**
      * Used only by getMailuserset, to check the user's right for the code 09*01*01. That right
      * and the module permission together decide isCanSendMessage.
      */
     private ManagerBD managerBD = new ManagerBD();
	/**
	 * The superclass stores the document, and every method reads it through doc, so one instance
	 * serves one request's XML. The three helper fields above are created anew for each instance.
	 */
	public MailParse(Document doc) {
		super(doc);
	}
	
	 /**
        * 系统内部邮件发送
        */
        public String sendSysMail() throws Exception{
                  // The four elements are required. JDOM's getChild returns null for a missing
                  // element, and the getValue call then throws, so the service is never reached
                  // and no message is set.
                  Element rootElement = doc.getRootElement();

            String receiverAccounts = rootElement.getChild("receiverAccounts").getValue(); //接收人
            String posterName = rootElement.getChild("posterName").getValue(); //发送人
            String mailsubject = rootElement.getChild("mailsubject").getValue(); //邮件标题
            String mailcontent = rootElement.getChild("mailcontent").getValue(); //邮件内容
                  MailService mailService = new MailService();
            // receiverAccounts is passed unchanged as one string, and nothing here splits or
            // checks it.
            String res = mailService.sendSysMail(mailsubject,mailcontent,posterName,receiverAccounts);
                  // The service reply is mapped in reverse. A reply of "1" becomes message code
                  // "0" with the failure text. Any other reply, including null, is recorded as
                  // success "1".
                  if("1".equals(res)){
                        setMessage("0", "内部邮件发送失败");
                  }else{
                        setMessage("1", "内部邮件发送成功");
                  }
                  // The reply body is always empty, so callers learn the outcome only from the
                  // code and text set above.
                  return "";
        }
        
        /**
        * 系统外部邮件发送
        */
        public String sendSysOutMail() throws Exception{
                  // Same flow as sendSysMail, but posterName is not read, so the service receives
                  // no sender.
                  Element rootElement = doc.getRootElement();

            String receiverAccounts = rootElement.getChild("receiverAccounts").getValue(); //接收人
            String mailsubject = rootElement.getChild("mailsubject").getValue(); //邮件标题
            String mailcontent = rootElement.getChild("mailcontent").getValue(); //邮件内容
                  MailService mailService = new MailService();
            String res = mailService.sendSysOutMail(mailsubject,mailcontent,receiverAccounts);
                  // As in sendSysMail, a service reply of "1" is the only failure. Every other
                  // value is reported as success.
                  if("1".equals(res)){
                        setMessage("0", "外部邮件发送失败");
                  }else{
                        setMessage("1", "外部邮件发送成功");
                  }
                  return "";
        }
        
	 /**
     * 取草稿箱列表
     */
    public String getDraftBoxList() throws Exception{
        // All four elements are required. curpage and pagesize stay strings here and are not
        // checked as numbers.
        Element rootElement = doc.getRootElement();
  
        String userId = rootElement.getChild("userId").getValue();
        String curpage = rootElement.getChild("curpage").getValue();
        String pagesize = rootElement.getChild("pagesize").getValue();
        String subject = rootElement.getChild("subject").getValue();
        
        MailService mailService = new MailService();
        // The trailing null fills the service's last argument. The returned list holds the row
        // arrays first, then the record count, then the page count.
        List res = mailService.getDraftBoxList(userId,curpage,pagesize,subject,null);
        
        String result = "";
        // A null list is the only failure signal. Even an empty page must still carry the two
        // trailing count entries, or the size-2 lookup below goes out of range.
        if(res != null){
            setMessage("1", "草稿箱信息获取成功");
            // Worked example: with 12 entries, index 10 is the record count, index 11 is the page
            // count, and indices 0 to 9 are rows.
            result += "<recordCount>" + res.get(res.size()-2) + "</recordCount>";
            result += "<pageCount>" + res.get(res.size()-1) + "</pageCount>";
            String rMailUserName="";
            String ccrMailUserName="";
            // The loop stops two short of the end so the count entries are never cast to Object[].
            for(int i=0;i<res.size()-2;i++){  
                Object[] obj = (Object[])res.get(i);
                result += "<list>";
                // Column 4 holds the full To string. Each comma-separated entry is reduced to the
                // text between its '<' and its '/'.
                rMailUserName = (obj[4]==null ? "" : obj[4].toString());
                if(!"".equals(rMailUserName)){
                	String[] rMailUserNames=rMailUserName.split(",");
                	rMailUserName="";
                	for(int k=0;k<rMailUserNames.length;k++){
                		if(rMailUserNames[k].indexOf("<")>-1&&rMailUserNames[k].indexOf("/")>-1){
                			// Example: 'A<a01/org>,B<b02/org>' gives 'a01,' then 'b02,', so the
                			// result is 'a01,b02,' with a trailing comma. An entry lacking either
                			// '<' or '/' is appended unchanged and without a comma.
                			rMailUserName+=rMailUserNames[k].substring(rMailUserNames[k].indexOf("<")+1,rMailUserNames[k].indexOf("/"))+",";
                		}else{
                			rMailUserName+=rMailUserNames[k];
                		}
                	}
                }
                // Column 10, the CC string, goes through the same reduction as the To string
                // above. A null column becomes empty and skips the reduction.
                ccrMailUserName =  (obj[10]==null ? "" : obj[10].toString());
                if(!"".equals(ccrMailUserName)){
                	String[] ccrMailUserNames=ccrMailUserName.split(",");
                	ccrMailUserName="";
                	for(int k=0;k<ccrMailUserNames.length;k++){
                		if(ccrMailUserNames[k].indexOf("<")>-1&&ccrMailUserNames[k].indexOf("/")>-1){
                			ccrMailUserName+=ccrMailUserNames[k].substring(ccrMailUserNames[k].indexOf("<")+1,ccrMailUserNames[k].indexOf("/"))+",";
                		}else{
                			ccrMailUserName+=ccrMailUserNames[k];
                		}
                	}
                }

                // The service fixes the column order: 0 id, 1 subject, 2 full To, 3 post time, 5
                // encrypt, 6 attachment size, 8 level, 9 full CC. Column 7 is not emitted.
                result += "<mailid>" + obj[0] + "</mailid>";
                // Only the subject goes through checkXmlChar before the CDATA wrapper. The other
                // columns are written with plain string concatenation, so a null column prints as
                // the text null.
                result += "<mailsubject><![CDATA["+checkXmlChar("" + obj[1]) +"]]>"+"</mailsubject>";
                
                result += "<mailto><![CDATA[" +obj[2]+"]]>"+"</mailto>"; //收件人全名
                result += "<mailposttime>" +obj[3]+"</mailposttime>"; //邮件发送时间
                result += "<mailtosimple><![CDATA[" +rMailUserName+"]]>"+"</mailtosimple>"; //收件人简名
                result += "<encrypt>" +obj[5]+"</encrypt>"; //加密
                result += "<accessorySize>" +obj[6]+"</accessorySize>"; //是否有附件
                result += "<maillevel>" +obj[8]+"</maillevel>"; //邮件等级
                result += "<mailcc><![CDATA["+obj[9]+"]]></mailcc>"; //抄送人全名

                result += "<mailccsimple><![CDATA[" + ccrMailUserName +"]]>"+"</mailccsimple>";//抄送人简名

				result += "<mailuserid><![CDATA[" +ccrMailUserName+"]]>"+"</mailuserid>";

				result += "</list>";
            }
            
        }else{
            setMessage("0", "草稿箱信息获取失败");
        }
        
        return result;
    }
	
    /**
     * 取收件箱列表
     */
    public String getMailReceiveBoxList() throws Exception{
        // All seven filter elements are required, even when a client means to leave a filter
        // empty.
        Element rootElement = doc.getRootElement();
  
        String userId = rootElement.getChild("userId").getValue();
        String curpage = rootElement.getChild("curpage").getValue();
        String pagesize = rootElement.getChild("pagesize").getValue();
        String subject = rootElement.getChild("subject").getValue();
        String beginDate = rootElement.getChild("beginDate").getValue();
        String endDate = rootElement.getChild("endDate").getValue();
        String postername = rootElement.getChild("postername").getValue();

                  
        MailService mailService = new MailService();
        // The result has the same shape as the draft list: row arrays, then the record count, then
        // the page count.
        List res = mailService.getReceiveBoxList(userId,curpage,pagesize,subject,beginDate,endDate,postername,null);
        // The unread count takes only the user id, so the subject, date and sender filters do not
        // affect it. It is emitted once, before the rows.
        int notReadSize = mailService.getNotReadSize(userId);
        String result = "";
        if(res != null){
            setMessage("1", "收件箱信息获取成功");
            result += "<recordCount>" + res.get(res.size()-2) + "</recordCount>";
            result += "<pageCount>" + res.get(res.size()-1) + "</pageCount>";
            result += "<notReadSize>" + notReadSize + "</notReadSize>";
            String sendMailUser="";//发件人名字
            for(int i=0;i<res.size()-2;i++){
                Object[] obj = (Object[])res.get(i);
                result += "<list>";
                // A null sender becomes '&nbsp;'. That text contains none of the delimiters below,
                // so it passes through unchanged.
                sendMailUser = (obj[3]==null ? "&nbsp;" : obj[3].toString());
                // The four cuts run in this order, and each one applies only when its delimiter
                // sits after position 0. Example: 'Name<acc_01/org>,Other' becomes
                // 'Name<acc_01/org>' at the comma, 'acc_01/org>' at the '<', 'acc_01' at the '/'
                // and 'acc' at the '_'.
                if(sendMailUser.indexOf(",")>0){					
                    sendMailUser = sendMailUser.substring(0,sendMailUser.indexOf(","));
                }
                // A '<' at position 0 is not cut. So '<acc/org>' keeps its leading bracket and
                // ends as '<acc' after the '/' cut.
                if(sendMailUser.indexOf("<")>0){
                    sendMailUser = sendMailUser.substring(sendMailUser.indexOf("<")+1);
                }
                if(sendMailUser.indexOf("/")>0){
                    sendMailUser = sendMailUser.substring(0,sendMailUser.indexOf("/"));
                }
				if(sendMailUser.indexOf("_")>0){
                    sendMailUser = sendMailUser.substring(0,sendMailUser.indexOf("_"));
                }
               	
               	// Columns emitted: 0 mailuserid, 1 subject, 2 mailid, 4 accessorySize, 5 NotRead,
               	// 7 post time, 8 photo, 9 level, 10 to 13 the CC and To full and short names, 14
               	// anonymity, 15 cloudcontrol. Column 6 is skipped.
               	result += "<mailuserid>" + obj[0] + "</mailuserid>";
               	result += "<mailsubject><![CDATA["+checkXmlChar("" + obj[1]) +"]]>"+"</mailsubject>";
               	result += "<mailid>" + obj[2] + "</mailid>";               	
               	result += "<mailpostername><![CDATA[" + sendMailUser +"]]>"+"</mailpostername>";
               	result += "<accessorySize>" + obj[4]+"</accessorySize>";
               	result += "<NotRead>" + obj[5]+"</NotRead>";
               	result += "<mailposttime>" + obj[7]+"</mailposttime>";  
               	result += "<empLivingPhoto>" + obj[8]+"</empLivingPhoto>";
               	result += "<maillevel>" + obj[9]+"</maillevel>";  
               	result += "<mailcc><![CDATA["+obj[10]+"]]></mailcc>"; //抄送人全名
               	result += "<mailccsimple><![CDATA["+obj[11]+"]]></mailccsimple>"; //抄送人简名
               	result += "<mailto><![CDATA["+obj[12]+"]]></mailto>"; //收件人全名
               	result += "<mailtosimple><![CDATA["+obj[13]+"]]></mailtosimple>"; //收件人简名
               	result += "<mailanonymous><![CDATA["+obj[14]+"]]></mailanonymous>"; //是否匿名

               	result += "<cloudcontrol>" + obj[15]+"</cloudcontrol>";  

               	result += "</list>";
            }
            
        }else{
            setMessage("0", "收件箱信息获取失败");
        }
        
        return result;
    }
    
    /**
     * 未读邮件列表(获取简单信息)
     */
    public String getNotreadMailList() throws Exception{
        // Takes the same inputs as the inbox list but calls getNotreadMailList. It emits no
        // notReadSize element and no anonymity or cloudcontrol column.
        Element rootElement = doc.getRootElement();
  
        String userId = rootElement.getChild("userId").getValue();
        String curpage = rootElement.getChild("curpage").getValue();
        String pagesize = rootElement.getChild("pagesize").getValue();
        String subject = rootElement.getChild("subject").getValue();
        String beginDate = rootElement.getChild("beginDate").getValue();
        String endDate = rootElement.getChild("endDate").getValue();
        String postername = rootElement.getChild("postername").getValue();

                  
        MailService mailService = new MailService();
        // The result has the same shape as the other lists: row arrays, then the two trailing
        // counts.
        List res = mailService.getNotreadMailList(userId,curpage,pagesize,subject,beginDate,endDate,postername,null);

        String result = "";
        if(res != null){
            setMessage("1", "未读邮件信息获取成功");
            result += "<recordCount>" + res.get(res.size()-2) + "</recordCount>";
            result += "<pageCount>" + res.get(res.size()-1) + "</pageCount>";

            String sendMailUser="";//发件人名字
            for(int i=0;i<res.size()-2;i++){
                Object[] obj = (Object[])res.get(i);
                result += "<list>";
                // The sender is reduced exactly as in the inbox list: a null sender gives
                // '&nbsp;', and the cuts are comma, '<', '/', '_' in that order.
                sendMailUser = (obj[3]==null ? "&nbsp;" : obj[3].toString());
                if(sendMailUser.indexOf(",")>0){
                    sendMailUser = sendMailUser.substring(0,sendMailUser.indexOf(","));
                }
                if(sendMailUser.indexOf("<")>0){
                    sendMailUser = sendMailUser.substring(sendMailUser.indexOf("<")+1);
                }
                if(sendMailUser.indexOf("/")>0){
                    sendMailUser = sendMailUser.substring(0,sendMailUser.indexOf("/"));
                }
				if(sendMailUser.indexOf("_")>0){
                    sendMailUser = sendMailUser.substring(0,sendMailUser.indexOf("_"));
                }
				
               	// The column layout matches the inbox rows up to column 13. Columns 6, 14 and 15
               	// are not emitted here.
               	result += "<mailuserid>" + obj[0] + "</mailuserid>";
               	result += "<mailsubject><![CDATA["+checkXmlChar("" + obj[1]) +"]]>"+"</mailsubject>";
               	result += "<mailid>" + obj[2] + "</mailid>";               	
               	result += "<mailpostername><![CDATA[" +sendMailUser +"]]>"+"</mailpostername>";
               	result += "<accessorySize>" + obj[4]+"</accessorySize>";
               	result += "<NotRead>" + obj[5]+"</NotRead>";
               	result += "<mailposttime>" + obj[7]+"</mailposttime>";  
               	result += "<empLivingPhoto>" + obj[8]+"</empLivingPhoto>";
               	result += "<maillevel>" + obj[9]+"</maillevel>";  
               	result += "<mailcc><![CDATA["+obj[10]+"]]></mailcc>"; //抄送人全名
               	result += "<mailccsimple><![CDATA["+obj[11]+"]]></mailccsimple>"; //抄送人简名
               	result += "<mailto><![CDATA["+obj[12]+"]]></mailto>"; //收件人全名
               	result += "<mailtosimple><![CDATA["+obj[13]+"]]></mailtosimple>"; //收件人简名

               	result += "</list>";
            }
            
        }else{
            setMessage("0", "未读邮件信息获取失败");
        }
        
        return result;
    }
    
    /**
    * 取得废件箱列表
    */
    public String getDesertedBoxList() throws Exception{
        // Inputs match the inbox list. Only the service call and the message texts differ.
        Element rootElement = doc.getRootElement();
  
        String userId = rootElement.getChild("userId").getValue();
        String curpage = rootElement.getChild("curpage").getValue();
        String pagesize = rootElement.getChild("pagesize").getValue();
        String subject = rootElement.getChild("subject").getValue();	
        String beginDate = rootElement.getChild("beginDate").getValue();
        String endDate = rootElement.getChild("endDate").getValue();
        String postername = rootElement.getChild("postername").getValue();
        
        MailService mailService = new MailService();
        // The list again ends with the record count and then the page count, after the rows.
        List res = mailService.getDesertedBoxList(userId,curpage,pagesize,subject,beginDate,endDate,postername,null);
        String result = "";
        if(res != null){
            setMessage("1", "废件箱信息获取成功");
            result += "<recordCount>" + res.get(res.size()-2) + "</recordCount>";
            result += "<pageCount>" + res.get(res.size()-1) + "</pageCount>";

            String sendMailUser="";//发件人名字
            for(int i=0;i<res.size()-2;i++){
                Object[] obj = (Object[])res.get(i);
                result += "<list>";
                // Same sender reduction as the inbox list. For example, 'Name<acc_01/org>' ends as
                // 'acc'.
                sendMailUser = (obj[3]==null ? "&nbsp;" : obj[3].toString());
                if(sendMailUser.indexOf(",")>0){
                    sendMailUser = sendMailUser.substring(0,sendMailUser.indexOf(","));
                }
                if(sendMailUser.indexOf("<")>0){
                    sendMailUser = sendMailUser.substring(sendMailUser.indexOf("<")+1);
                }
                if(sendMailUser.indexOf("/")>0){
                    sendMailUser = sendMailUser.substring(0,sendMailUser.indexOf("/"));
                }
				if(sendMailUser.indexOf("_")>0){
                    sendMailUser = sendMailUser.substring(0,sendMailUser.indexOf("_"));
                }
               	
               	// Columns 0 to 13 are emitted as in the unread list. Neither anonymity nor
               	// cloudcontrol is written.
               	result += "<mailuserid>" + obj[0] + "</mailuserid>";
               	result += "<mailsubject><![CDATA[" + checkXmlChar("" + obj[1]) +"]]></mailsubject>";
               	result += "<mailid>" + obj[2] + "</mailid>";               	
               	result += "<mailpostername><![CDATA[" + sendMailUser +"]]></mailpostername>";
               	result += "<accessorySize>" + obj[4]+"</accessorySize>";
               	result += "<NotRead>" + obj[5]+"</NotRead>";
               	result += "<mailposttime>" + obj[7]+"</mailposttime>";  
               	result += "<empLivingPhoto>" + obj[8]+"</empLivingPhoto>";
               	result += "<maillevel>" + obj[9]+"</maillevel>";  
               	result += "<mailcc><![CDATA["+obj[10]+"]]></mailcc>"; //抄送人全名
               	result += "<mailccsimple><![CDATA["+obj[11]+"]]></mailccsimple>"; //抄送人简名
               	result += "<mailto><![CDATA["+obj[12]+"]]></mailto>"; //收件人全名
               	result += "<mailtosimple><![CDATA["+obj[13]+"]]></mailtosimple>"; //收件人简名

               	result += "</list>";
            }
            
        }else{
            setMessage("0", "废件箱信息获取失败");
        }
        
        return result;
    }
    
    /**
    * 取得发件箱信息列表
    */
    public String getMailSendedList() throws Exception{
        // Inputs match the other filtered lists, including postername, which is passed to
        // getSendedList unchanged.
        Element rootElement = doc.getRootElement();
  
        String userId = rootElement.getChild("userId").getValue();
        String curpage = rootElement.getChild("curpage").getValue();
        String pagesize = rootElement.getChild("pagesize").getValue();
        String subject = rootElement.getChild("subject").getValue();
        String beginDate = rootElement.getChild("beginDate").getValue();
        String endDate = rootElement.getChild("endDate").getValue();
        String postername = rootElement.getChild("postername").getValue();
        
        MailService mailService = new MailService();
        // The list holds row arrays followed by the record count and the page count.
        List res = mailService.getSendedList(userId,curpage,pagesize,subject,beginDate,endDate,postername,null);
        String result = "";
        if(res != null){
            setMessage("1", "发件箱信息获取成功");
            result += "<recordCount>" + res.get(res.size()-2) + "</recordCount>";
            result += "<pageCount>" + res.get(res.size()-1) + "</pageCount>";

            // Unlike the other lists, the sender in column 3 is written whole, with no name
            // reduction. Column 14, not 15, carries cloudcontrol.
            for(int i=0;i<res.size()-2;i++){
                Object[] obj = (Object[])res.get(i);
                result += "<list>";
               	result += "<mailuserid>" + obj[0] + "</mailuserid>";
               	result += "<mailsubject><![CDATA[" +checkXmlChar("" + obj[1]) +"]]>"+"</mailsubject>";
               	result += "<mailid>" + obj[2] + "</mailid>";
               	
               	result += "<mailpostername><![CDATA[" +obj[3]+"]]>"+"</mailpostername>";//发件人全名
               	result += "<accessorySize>" + obj[4]+"</accessorySize>";
               	result += "<NotRead>" + obj[5]+"</NotRead>";
               	result += "<mailposttime>" + obj[7]+"</mailposttime>";  
               	result += "<empLivingPhoto>" + obj[8]+"</empLivingPhoto>";
               	result += "<maillevel>" + obj[9]+"</maillevel>";  
               	result += "<mailcc><![CDATA["+obj[10]+"]]></mailcc>"; //抄送人全名
               	result += "<mailccsimple><![CDATA["+obj[11]+"]]></mailccsimple>"; //抄送人简名
               	result += "<mailto><![CDATA["+obj[12]+"]]></mailto>"; //收件人全名
               	result += "<mailtosimple><![CDATA["+obj[13]+"]]></mailtosimple>"; //收件人简名

               	result += "<cloudcontrol>" + obj[14]+"</cloudcontrol>";  

               	result += "</list>";
            }
            
        }else{
            setMessage("0", "发件箱信息获取失败");
        }
        
        return result;
    }
    
    /**
     * 取收件箱邮件详细资料
     */
    public String getMailReceiveBoxInfoDetails() throws Exception{
        Element rootElement = doc.getRootElement();
  		// result is declared before the id check because that check may return it empty.
  		String result = "";
		// Reads the element named domain, whereas getMailuserset reads domainId.
		Element domainElement = rootElement.getChild("domain");
		String domainId = domainElement.getValue();
        String userId = rootElement.getChild("userId").getValue();
        String mailuser_id = rootElement.getChild("mailuserId").getValue();
        String mailId = rootElement.getChild("mailId").getValue();
        
        // Both ids must pass EncryptUtil.isNumeric before anything else is read or fetched. On
        // failure the method records code 0 and returns an empty body, so the login elements below
        // are not required in that case.
        if(!EncryptUtil.isNumeric(mailuser_id)||!EncryptUtil.isNumeric(mailId)){
        	setMessage("0", "邮件信息获取失败");
        	return result;
        }  
        // The three login values are only passed through to the service.
        String LoginUserSimpleName = rootElement.getChild("LoginUserSimpleName").getValue();
        String LoginUserName = rootElement.getChild("LoginUserName").getValue();
        String LoginOrgSimpleName = rootElement.getChild("LoginOrgSimpleName").getValue();
                  
        MailService mailService = new MailService();
        // Expected shape: index 0 is the mail's row array, and index 1 is its attachment list or
        // null.
        List res = mailService.getReceiveBoxInfoDetails(userId,domainId, mailuser_id,mailId,LoginUserSimpleName,LoginUserName,LoginOrgSimpleName);
        if(res == null){
       	   setMessage("0", "邮件信息获取失败");
        }else{
            setMessage("1", "邮件信息获取成功");

                // Only the first row is read, since a detail call concerns one mail.
                Object[] obj = (Object[])res.get(0);
                
                // The content is null-checked before checkXmlChar, so a null body becomes an empty
                // CDATA rather than the text null.
                result += "<mailcontent><![CDATA["+checkXmlChar((obj[0]==null ? "" : obj[0].toString())) +"]]>"+"</mailcontent>";
                result += "<mailposttime>" +obj[1]+"</mailposttime>"; //邮件发送时间
            	
           	   result += "<mailsubject><![CDATA["+checkXmlChar("" + obj[2]) +"]]>"+"</mailsubject>";
               	
               	result +="<mailtosimple><![CDATA[" +obj[4]+"]]>"+"</mailtosimple>"; //收件人简名
               	
               	result +="<mailto><![CDATA[" +obj[10]+"]]>"+"</mailto>"; //收件人全名
               	result +="<mailtoid>" +obj[11]+"</mailtoid>"; //收件人id
               	
                // The CC columns are 3, 8 and 9, so the output order follows neither the column
                // numbers nor the To fields above.
                result += "<mailcc><![CDATA["+obj[3]+"]]></mailcc>"; //抄送人全名
                result += "<mailccid>"+obj[8]+"</mailccid>"; //抄送人Id
               	result += "<mailccsimple><![CDATA[" +obj[9]+"]]>"+"</mailccsimple>";//抄送人简名


               	result += "<mailpostername><![CDATA[" +obj[5]+"]]>"+"</mailpostername>";//发件人全名

               	result += "<mailcontenttype>" +obj[6]+"</mailcontenttype>"; //邮件正文类型

			    	               	
               	result += "<mailposterid>" +obj[7]+"</mailposterid>"; //发件人ID
               	
				result += "<accessorySize>" +obj[12]+"</accessorySize>";
               	result += "<maillevel>" +obj[17]+"</maillevel>"; //邮件等级
				result += "<encrypt>" +obj[18]+"</encrypt>"; //邮件加密方式
				result += "<mailSign>" +obj[19]+"</mailSign>"; //邮件签名
				result += "<mailanonymous>" +obj[20]+"</mailanonymous>"; //邮件是否匿名
				result += "<mailneedrevert>" +obj[21]+"</mailneedrevert>"; //需回执否
				result += "<gnome><![CDATA[" +obj[13]+"]]>"+"</gnome>"; //签名	
				result += "<mailRTMessage>" +obj[22]+"</mailRTMessage>"; //rtx消息
				result += "<sendSms>" +obj[23]+"</sendSms>"; //短信提醒
				result += "<mailstatus>" +obj[24]+"</mailstatus>";
                // Each attachment is an array with the display name at 0 and the saved name at 1.
                // A null list leaves out the attachments element entirely, while an empty list
                // yields an empty attachments element.
                List accessoryList = (List)res.get(1); 
                if(accessoryList!=null){
               	result += "<attachments>";
               	for(int i=0;i<accessoryList.size();i++){
               		Object[] _obj = (Object[])accessoryList.get(i);
               		result += "<file>";
               		result += "<name><![CDATA["+_obj[0]+"]]>"+"</name>";
   	                result += "<savename>"+_obj[1]+"</savename>";
   	            	result += "</file>";	
               	}
               	result += "</attachments>";
                }
            }

        return result;
    }
    
    /**
     * 取草稿箱邮件详细资料
     */
    public String getDraftInfoDetails() throws Exception{
        // No numeric check is made on mailId here, unlike the inbox detail lookup.
        Element rootElement = doc.getRootElement();
  		
		Element domainElement = rootElement.getChild("domain");
		String domainId = domainElement.getValue();
        String userId = rootElement.getChild("userId").getValue();
        String mailId = rootElement.getChild("mailId").getValue();
                  
        MailService mailService = new MailService();
        // The result has the same two-part shape as the inbox detail: a row array at index 0 and
        // an attachment list at index 1.
        List res = mailService.getDraftInfoDetails(userId,domainId, mailId);
        
        String result = "";
        if(res == null){
       	   setMessage("0", "邮件信息获取失败");
        }else{
            setMessage("1", "邮件信息获取成功");

                Object[] obj = (Object[])res.get(0);
                
                result += "<mailcontent><![CDATA["+checkXmlChar((obj[0]==null ? "" : obj[0].toString())) +"]]>"+"</mailcontent>";
                // Unlike the content, the subject gets no CDATA wrapper and relies on checkXmlChar
                // alone.
                result += "<mailsubject>" +checkXmlChar("" + obj[1]) + "</mailsubject>";
                result += "<mailneedrevert>" +obj[2]+"</mailneedrevert>";
                result += "<accessorySize>" +obj[3]+"</accessorySize>";
                result += "<mailisdraft>" +obj[5]+"</mailisdraft>";
              	result += "<mailto><![CDATA["+obj[6]+"]]>"+"</mailto>";//收件人全名
              	result += "<mailtoid>" +obj[7]+"</mailtoid>";//收件人ID
              	result += "<mailccsimple><![CDATA["+obj[8]+"]]>"+"</mailccsimple>";//抄送人简名
				result += "<mailcc><![CDATA["+obj[9]+"]]></mailcc>"; //抄送人全名
				result += "<mailccid>"+obj[10]+"</mailccid>"; //抄送人Id
               	result += "<mailbccsimple><![CDATA["+obj[11]+"]]>"+"</mailbccsimple>";//密送人简名
				result += "<mailbcc><![CDATA["+obj[12]+"]]></mailbcc>"; //密送人全名
				result += "<mailbccid>"+obj[13]+"</mailbccid>"; //密送人Id
               	result += "<mailtosimple><![CDATA["+obj[14]+"]]>"+"</mailtosimple>";
				result += "<mailcontenttype>" +obj[15]+"</mailcontenttype>"; //邮件正文类型
				result += "<mailanonymous>" +obj[16]+"</mailanonymous>"; //邮件是否匿名
				result += "<encrypt>" +obj[17]+"</encrypt>"; //邮件加密级别
				result += "<mailSign>" +obj[18]+"</mailSign>"; //邮件签名
				// The level comes from column 4 although it is written after columns 15 to 18.
				// Element order here does not follow column order.
				result += "<maillevel>" +obj[4]+"</maillevel>"; //邮件级别
				result += "<mailRTMessage>" +obj[19]+"</mailRTMessage>"; //rtx消息
				result += "<sendSms>" +obj[20]+"</sendSms>"; //短信提醒
				 // Attachments are emitted as in the inbox detail, with the name at index 0 and
				 // the saved name at index 1. A null list omits the whole block.
				 List accessoryList = (List)res.get(1); 
				 if(accessoryList!=null){
		               	result += "<attachments>";
		               	for(int i=0;i<accessoryList.size();i++){
		               		Object[] _obj = (Object[])accessoryList.get(i);
		               		result += "<file>";
		               		result += "<name><![CDATA["+_obj[0]+"]]>"+"</name>";
		   	                result += "<savename>"+_obj[1]+"</savename>";
		   	            	result += "</file>";	
		               	}
		               	result += "</attachments>";
				 }

        }
        return result;
    }
    
    /**
     * 发送邮件信息
     */
    public String sendMail() throws Exception{
        // The elements read directly here are required and throw when absent. The optional
        // elements further down are each wrapped in try/catch, so a missing one keeps its default.
        Element rootElement = doc.getRootElement();
  		
		Element domainElement = rootElement.getChild("domain");
		String domainId = domainElement.getValue();	
        
        String userId = rootElement.getChild("userId").getValue();
        String userName = rootElement.getChild("userName").getValue();
        
        String mailtosimple = rootElement.getChild("mailtosimple").getValue();
        String mailsubject = rootElement.getChild("mailsubject").getValue();
        String mailcontent = rootElement.getChild("mailcontent").getValue();
        String maillevel = rootElement.getChild("maillevel").getValue();
        String mailneedrevert = rootElement.getChild("mailneedrevert").getValue();
        String mailSign = rootElement.getChild("mailSign").getValue();
        String mailanonymous = rootElement.getChild("mailanonymous").getValue();
        
		String isReply = rootElement.getChild("isReply").getValue();
		
		String mailto = rootElement.getChild("mailto").getValue();
		String mailtoid = rootElement.getChild("mailtoid").getValue();
		
		String mailcc = "";
		String mailccid = "";
		
		// If mailcc exists but mailccid does not, mailcc keeps the value already read while
		// mailccid stays empty.
		try{
			mailcc = rootElement.getChild("mailcc").getValue();
			mailccid = rootElement.getChild("mailccid").getValue();
		}catch(Exception ex){
		    System.out.println("-----------no mailcc--------------");
		}
		String mailbcc = "";
		String mailbccid = "";
		try{
			mailbcc = rootElement.getChild("mailbcc").getValue();
			mailbccid = rootElement.getChild("mailbccid").getValue();
		}catch(Exception ex){
		    System.out.println("-----------no mailbcc--------------");
		}
		// When no modiId element is sent, an empty modi_id is passed. A non-empty value carries
		// the draft id to the service.
		String modi_id = "";//草稿id
		try{
			modi_id = rootElement.getChild("modiId").getValue();
		}catch(Exception ex){
		    System.out.println("-----------no modiId--------------");
		}
		String mailccsimple="";
		try{
			mailccsimple = rootElement.getChild("mailccsimple").getValue();
		}catch(Exception ex){
		    System.out.println("-----------no mailccsimple--------------");
		}
		String mailbccsimple = "";
		try{
			mailbccsimple = rootElement.getChild("mailbccsimple").getValue();
		}catch(Exception ex){
		    System.out.println("-----------no mailbccsimple--------------");
		}
		String needsendMsg = "";
		try{
			needsendMsg = rootElement.getChild("needsendMsg").getValue();
		}catch(Exception ex){
		    System.out.println("-----------no needsendMsg--------------");
		}
		// Reads the four cc and bcc elements again in one block and ignores the exception. For any
		// element this block fails to reach, the values from the blocks above are kept.
		try{
			mailcc = rootElement.getChild("mailcc").getValue();
			mailccid = rootElement.getChild("mailccid").getValue();
			mailbcc = rootElement.getChild("mailbcc").getValue();
			mailbccid = rootElement.getChild("mailbccid").getValue();
		}catch(Exception e){
			
		}
		
		String rfileNames = "";  //上传文件名字串
		String sfilenames = "";  //上传文件保存名字串	
		
        // accessorySize is required and passed unchanged. It is not recomputed from the files
        // saved below.
        String accessorySize = rootElement.getChild("accessorySize").getValue();

        // Uploaded files under attach elements are saved to the innerMailbox area. Each row of
        // accArr holds the original name at 0 and the saved name at 1.
        List accList = this.getAttachList(rootElement,"attach");
		String[][] accArr = saveAttachs(accList, "innerMailbox");
		if(accArr!=null&&accArr.length>0){
			for(int i=0;i<accArr.length;i++){
				String f_name=accArr[i][0];
				String f_savename=accArr[i][1];
				// $F$ goes before every entry but the first. Files a.doc and b.pdf give
				// 'a.doc$F$b.pdf', and the saved names are joined in the same order.
				rfileNames += (i>0 ? "$F$":"")+f_name;
				sfilenames += (i>0 ? "$F$":"")+f_savename;
			}
		}
		
		// 公共附件
		String rfileNames1 = rootElement.getChild("rfileNames").getValue();
		// The public attachment strings arrive already joined. They are appended after the uploads
		// with one $F$ between, so an upload 'a.doc' plus public 'p.xls$F$q.txt' gives
		// 'a.doc$F$p.xls$F$q.txt'.
		String sfilenames1 = rootElement.getChild("sfilenames").getValue();
		// Only the name string decides whether the public part is appended, and the saved-name
		// string follows the same branch.
		if(rfileNames1!=null&&!"".equals(rfileNames1)){
			if(rfileNames!=null&&!"".equals(rfileNames)){
				rfileNames += "$F$";
				sfilenames += "$F$";				
			}
			rfileNames += rfileNames1;
			sfilenames += sfilenames1;
		}	
		// Defaults to empty when absent. The element name SendRongCloudRemind starts with a
		// capital letter, unlike the other elements.
		String sendRongCloudRemind="";//是否发送融云云信息
		try{
			sendRongCloudRemind = rootElement.getChild("SendRongCloudRemind").getValue();
		}catch(Exception ex){
		    System.out.println("-----------no SendRongCloudRemind--------------");
		}
        MailService mailService = new MailService();
        // The argument order must match MailService.sendMail exactly. Every value is a String, so
        // a swapped pair would still compile.
        List res = mailService.sendMail(modi_id, userId,userName,domainId,mailtosimple,mailsubject,mailcontent,maillevel,
        		mailneedrevert,mailSign,mailanonymous,isReply,mailto,mailtoid,
				rfileNames,sfilenames,accessorySize,
				mailcc,mailccid,mailbcc,mailbccid,mailccsimple,mailbccsimple,needsendMsg,sendRongCloudRemind);
        String result = "";
        // Only null from the service means failure. The list's contents are never read, and the
        // body stays empty.
        if(res == null){
       	   setMessage("0", "发送邮件失败");
        }else{
            setMessage("1", "发送邮件成功");
            
        }
        return result;
    }
    
    /**
     * 获取用户是否有发生消息的权限
     */
    public String hasMailSendMessageRight() throws Exception{
        Element rootElement = doc.getRootElement();
  		
		Element domainElement = rootElement.getChild("domain");
		String domainId = domainElement.getValue();
        String userId = rootElement.getChild("userId").getValue();
        
        
        MailService mailService = new MailService();
        // false gives code 0 and true gives code 1. The body is always empty.
        boolean res = mailService.hasMailSendMessageRight(userId,domainId);

        String result = "";
        if(!res){
       		setMessage("0", "没发短信权限");
        }else{
			setMessage("1", "有发短信权限");
        }
        
        return result;
    }
    
    /**
     * 保存邮件信息
     */
    public String saveMail() throws Exception{
        // Follows sendMail's reading and attachment handling but calls saveMail. It takes
        // mailRTMessage and sendSms instead of needsendMsg and SendRongCloudRemind.
        Element rootElement = doc.getRootElement();
  		
		Element domainElement = rootElement.getChild("domain");
		String domainId = domainElement.getValue();
		
        
        String userId = rootElement.getChild("userId").getValue();
        String userName = rootElement.getChild("userName").getValue();
        
        String mailtosimple = rootElement.getChild("mailtosimple").getValue();
        String mailsubject = rootElement.getChild("mailsubject").getValue();
        String mailcontent = rootElement.getChild("mailcontent").getValue();
        
        
        String maillevel = rootElement.getChild("maillevel").getValue();
        String mailneedrevert = rootElement.getChild("mailneedrevert").getValue();
        String mailSign = rootElement.getChild("mailSign").getValue();
        String mailanonymous = rootElement.getChild("mailanonymous").getValue();

        String isReply = rootElement.getChild("isReply").getValue();
        
        String mailto = rootElement.getChild("mailto").getValue();
        String mailtoid = rootElement.getChild("mailtoid").getValue();
        
        String mailcc = "";
        String mailccid = "";
        try{
        	mailcc = rootElement.getChild("mailcc").getValue();
        	mailccid = rootElement.getChild("mailccid").getValue();
        }catch(Exception ex){
            System.out.println("-----------no mailcc--------------");
        }
        String mailbcc = "";
        String mailbccid = "";
        try{
        	mailbcc = rootElement.getChild("mailbcc").getValue();
        	mailbccid = rootElement.getChild("mailbccid").getValue();
        }catch(Exception ex){
            System.out.println("-----------no mailbcc--------------");
        }
        String modi_id = "";//草稿id
        try{
            modi_id = rootElement.getChild("modiId").getValue();
        }catch(Exception ex){
            System.out.println("-----------no modiId--------------");
        }
        String mailccsimple="";
        try{
            mailccsimple = rootElement.getChild("mailccsimple").getValue();
        }catch(Exception ex){
            System.out.println("-----------no mailccsimple--------------");
        }
        String mailbccsimple = "";
        try{
            mailbccsimple = rootElement.getChild("mailbccsimple").getValue();
        }catch(Exception ex){
            System.out.println("-----------no mailbccsimple--------------");
        }
        // These two default to '0' rather than empty when their elements are absent.
        String mailRTMessage="0";
        try{
        	mailRTMessage = rootElement.getChild("mailRTMessage").getValue();
        }catch(Exception ex){
        	System.out.println("-----------no mailRTMessage--------------");
        }
        String sendSms="0";
        try{
        	sendSms = rootElement.getChild("sendSms").getValue();
        }catch(Exception ex){
        	System.out.println("-----------no sendSms--------------");
        }
        
        
        
		String rfileNames = "";  //上传文件名字串
		String sfilenames = "";  //上传文件保存名字串	
		
        // Required here as in sendMail, and passed through without checking it against the saved
        // files.
        String accessorySize = rootElement.getChild("accessorySize").getValue();

        List accList = this.getAttachList(rootElement,"attach");
		// Same $F$ joining as in sendMail: uploads first, then the public attachment strings with
		// one separator between.
		String[][] accArr = saveAttachs(accList, "innerMailbox");
		if(accArr!=null&&accArr.length>0){
			for(int i=0;i<accArr.length;i++){
				String f_name=accArr[i][0];
				String f_savename=accArr[i][1];
				rfileNames += (i>0 ? "$F$":"")+f_name;
				sfilenames += (i>0 ? "$F$":"")+f_savename;
			}
		}
		
		// 公共附件
		String rfileNames1 = rootElement.getChild("rfileNames").getValue();
		String sfilenames1 = rootElement.getChild("sfilenames").getValue();
		if(rfileNames1!=null&&!"".equals(rfileNames1)){
			if(rfileNames!=null&&!"".equals(rfileNames)){
				rfileNames += "$F$";
				sfilenames += "$F$";				
			}
			rfileNames += rfileNames1;
			sfilenames += sfilenames1;
		}	        
        MailService mailService = new MailService();
        // The argument order must match MailService.saveMail exactly. The last two arguments
        // differ from the send path.
        List res = mailService.saveMail(modi_id,userId,userName,domainId,mailtosimple,mailsubject,
				mailcontent,maillevel,mailneedrevert,mailSign,mailanonymous,
				isReply,mailto,mailtoid,
				rfileNames,sfilenames,accessorySize,
				mailcc,mailccid,mailbcc,mailbccid,mailccsimple,mailbccsimple,mailRTMessage,sendSms);

        String result = "";
        // A null list is the only failure. The body is always empty.
        if(res == null){
       	   setMessage("0", "保存邮件失败");
        }else{
            setMessage("1", "保存邮件成功");
            
        }
        return result;
    }
    
    /**
     * 由人员简名数组获取 id数组 与 账号数组
     */
    public String getIdsAndAccountsBySimple() throws Exception{
        Element rootElement = doc.getRootElement();
  		
		Element domainElement = rootElement.getChild("domain");
		String domainId = domainElement.getValue();
		
        String mailtosimple = rootElement.getChild("mailtosimple").getValue();
        
        
        MailService mailService = new MailService();
        // Two separate lookups use the same short-name string. Both must return non-null for
        // success, and each result is emitted unchanged inside CDATA.
        String res1 = mailService.getUserIdBySimple(mailtosimple,domainId);
        String res2 = mailService.getAccountsBySimple(mailtosimple,domainId);

        String result = "";
        if(res1 == null||res2 == null){
       	   setMessage("0", "获取信息失败");
        }else{
            setMessage("1", "获取信息成功");
            result += "<userIds><![CDATA["+res1+"]]>"+"</userIds>";
            result += "<accounts><![CDATA["+res2+"]]>"+"</accounts>";
        }
        
        return result;
    }
    
    /**
     * 删除邮件至废件箱
     */
    public String delMailsToDeserted() throws Exception{
        Element rootElement = doc.getRootElement();
  		
		// The id string is passed unchanged, with no parsing or numeric check here, unlike the
		// inbox detail lookup.
		String mailuserids = rootElement.getChild("mailuserids").getValue();
		
		
        MailService mailService = new MailService();
        // The service's boolean alone decides the outcome code.
        boolean res = mailService.delMailsToDeserted(mailuserids);

        String result = "";
        if(!res){
       	   setMessage("0", "删除邮件失败");
        }else{
            setMessage("1", "删除邮件成功");
            
        }
        
        return result;
    }
    
    /**
     * 彻底删除邮件
     */
    public String delMailsQuite() throws Exception{
        Element rootElement = doc.getRootElement();
  		
		// Same input as delMailsToDeserted. Only the service method called differs.
		String mailuserids = rootElement.getChild("mailuserids").getValue();
		
        MailService mailService = new MailService();
        boolean res = mailService.delMailsQuite(mailuserids);

        String result = "";
        if(res){
            setMessage("1", "删除邮件成功");
        }else{
       	   setMessage("0", "删除邮件失败");
        }
        
        
        return result;
    }
    
    /**
     * 彻底删除多个邮件草稿
     */
    public String delDrafts() throws Exception{
        Element rootElement = doc.getRootElement();
  		//<mailids></mailids>

		String mailids = rootElement.getChild("mailids").getValue();
		
        MailService mailService = new MailService();
        boolean res = mailService.delDrafts(mailids);

        String result = "";
        if(res){
            setMessage("1", "删除邮件成功");
        }else{
       	   setMessage("0", "删除邮件失败");
        }
        
        
        return result;
    }
    
    /**
     * 标记多个邮件为已读、未读状态
     */
    public String markRead() throws Exception{
        Element rootElement = doc.getRootElement();

		String mailuserids = rootElement.getChild("mailuserids").getValue();
		// notread is passed unchanged as the state for all listed mails. Its accepted values are
		// not checked here.
		String notread = rootElement.getChild("notread").getValue();
		
		
        MailService mailService = new MailService();
        boolean res = mailService.markRead(mailuserids, notread);

        String result = "";
        if(res){
            setMessage("1", "标记成功成功");
        }else{
       	   setMessage("0", "标记成功失败");
        }
        
        
        return result;
    }
    
	/**
	 * Returns the user's mail defaults plus two capability flags. It is the only method that sets
	 * code -1 for bad parameters. On success the code is 1, and when the settings list is null or
	 * empty the code stays 0.
	 */
	public String getMailuserset() throws Exception { 
	Element rootElement = doc.getRootElement();
    // This method expects the domain in an element named domainId, not domain as the other methods
    // read it.
    Element domainElement = rootElement.getChild("domainId");
    String domainId = domainElement.getValue();
    String userId = rootElement.getChild("userId").getValue();
    // code ends as -1 for invalid input, 1 when settings were found, or 0 when the lookup returned
    // nothing. It is sent as a string through setMessage at the end.
    int code = 0;
    String message = "正常";
    String result = "";
    
		 String mailneedrevert = "0"; //邮件回执
		String mailsign = "0"; //邮件签名
		String maillevel = "0"; //邮件优先级
		String mailanonymous = "0"; //匿名
		String mailRTMessage = "0";
		String mailneedsendMsg = "0"; 
		String cloudcontrol="0";
		String sendRongCloudRemind = "0"; //云信息默认
		// The three permission checks run before parameter validation. They are therefore made
		// even when userId or domainId turns out to be empty or invalid.
		boolean	sfRTX = sysRed.hasRtxOnline(domainId); 
        boolean gggg2 = msg.judgePurviewMessage("内部邮件",domainId);
		boolean smsright = managerBD.hasRight(userId, "09*01*01");
		String isCanSendMessage = "0";
		String isCanSendRtx = "0";
		// isCanSendMessage is '1' only when both the module permission and the user right hold.
		// Either one alone leaves '0'.
		if(gggg2&&smsright)
        isCanSendMessage = "1";
		if(sfRTX)
        isCanSendRtx = "1";
		
		/*==================================验证参数==============================*/
		if(!"".equals(userId) && !"".equals(domainId)){
			if(!"".equals(userId) && !userId.matches("\\d*")){
				code = -1;
				message = "参数userId类型不正确";
			}
		}else{
			code = -1;
			message = "参数必填字段为空";
		}
		if(code > -1){
			logger.debug("----------mailuserset-----------");
			InnerMailFolderBD fbd = new InnerMailFolderBD(); 
			// The settings list is read by position. Indices 1 to 6, 8 and 9 are used, while 0 and
			// 7 are skipped. Each is cast to String, so the list must hold at least ten entries
			// with strings at those positions.
			List list = fbd.getMailUserset(userId);
			// A null or empty list sets the failure text but leaves code at 0 rather than -1.
			if(list==null || list.size()==0){
				message = "获取失败";
			}
			else{			
				
				code=1;
				message="获取成功";
				mailneedrevert = (String)list.get(1); //邮件回执
				mailsign = (String)list.get(2); //邮件签名
				maillevel = (String)list.get(3); //邮件优先级
				mailanonymous = (String)list.get(4); //匿名
				mailRTMessage = (String)list.get(5);
				mailneedsendMsg = (String)list.get(6);
				cloudcontrol = (String)list.get(8);
				sendRongCloudRemind = (String)list.get(9);//云信息设置默认
				// Output is built only on this branch. The capability flags computed earlier go
				// out alongside the settings and are absent when the lookup fails.
				result += "<mailneedrevert>" + mailneedrevert + "</mailneedrevert>";
				result += "<mailsign>" + mailsign + "</mailsign>";
				result += "<maillevel>" + maillevel + "</maillevel>";
				result += "<mailanonymous>" + mailanonymous + "</mailanonymous>";
				result += "<mailRTMessage>" + mailRTMessage + "</mailRTMessage>";
				result += "<mailneedsendMsg>" + mailneedsendMsg + "</mailneedsendMsg>";
				result += "<cloudcontrol>" + cloudcontrol + "</cloudcontrol>";
				result += "<sendRongCloudRemind>" + sendRongCloudRemind + "</sendRongCloudRemind>";
				result += "<isCanSendMessage>" + isCanSendMessage + "</isCanSendMessage>";
				result += "<isCanSendRtx>" + isCanSendRtx + "</isCanSendRtx>";
			}
		}
		// The final code and text are set once here for every path, including the
		// invalid-parameter ones.
		setMessage(code+"",message);

		return result;
	}

}
