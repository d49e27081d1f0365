/*
 * Fetches the first page of a user's received mail from the remote service through GeneralClient
 * and turns each mail entry in the reply into a fixed-order String array. The request XML is built
 * by hand, with caller values passed through escapeXml, then sent with invoke, and the reply is
 * parsed with JDOM; on any failure the stack trace is printed and the rows gathered so far are
 * returned.
 */
package com.cytenia.service.client;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.xml.sax.InputSource;

public class MailClient {
	  /**
	   * Returns a List of String[9]. The page is always sent as 1 and the subject, date, poster
	   * name and model filters are always sent empty, so only pagesize limits the result.
	   */
	  public List getMailReceiveBoxList(String pagesize,String userId,String domainId){
			List list=new ArrayList();
			GeneralClient gc=new GeneralClient();
	        //组装inputXML
			String inputXml = String.valueOf(new StringBuffer("<input>").append(
					"<key>").append(gc.getAuthKey()).append("</key>").append("<cmd>").append(
					"getMailReceiveBoxList").append("</cmd>").append("<domain>").append(escapeXml(domainId)).append("</domain>")
					.append("<userId>").append(escapeXml(userId)).append("</userId>").
					append("<curpage>").append("1").append("</curpage>").
					append("<pagesize>").append(escapeXml(pagesize)).append("</pagesize>").
					append("<subject>").append("").append("</subject>").
					append("<beginDate>").append("").append("</beginDate>").
					append("<endDate>").append("").append("</endDate>").
					append("<postername>").append("").append("</postername>").
					append("<fromModel>").append("").append("</fromModel>").
					append("</input>"));
			try{
				 String outputXml=gc.invoke(inputXml);
				 StringReader xmlString = new StringReader(outputXml); // 将字符串转为序列流  
			     InputSource source = new InputSource(xmlString);  
			     SAXBuilder saxb = new SAXBuilder();                         
			     // 禁止解析外部实体
			     saxb.setFeature("http://xml.org/sax/features/external-general-entities", false);
			     saxb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			     Document doc = saxb.build(source);
			     Element root = doc.getRootElement(); // 获取根节点  
			     // If the reply has no data element, node is null and the next line throws, so the
			     // catch returns an empty list.
			     Element node = root.getChild("data");
			     List mailReceiveBoxLists= node.getChildren("list");
			     for(int i=0;i< mailReceiveBoxLists.size();i++){
			    	 Element channel=(Element) mailReceiveBoxLists.get(i);
			    	 // Array order is mailuserid, mailsubject, mailid, mailpostername,
			    	 // accessorySize, NotRead, mailposttime, empLivingPhoto, maillevel; a missing
			    	 // child puts null in its slot.
			    	 String[] str= {channel.getChildText("mailuserid"),channel.getChildText("mailsubject"),  //用户id，邮件主题
			    			 		channel.getChildText("mailid"),channel.getChildText("mailpostername"),channel.getChildText("accessorySize")//邮件ID 邮件发件人  //附件个数
			                            ,channel.getChildText("NotRead"),channel.getChildText("mailposttime"),channel.getChildText("empLivingPhoto") //0-代表邮件已读，1-代表邮件未读  //邮件发送时间,照片
			                            ,channel.getChildText("maillevel")};//邮件重要性 
			    	 list.add(str);
			     }
			     return list;
			}catch(Exception e){
				e.printStackTrace();
			}
			// Reached only after an exception, so the list holds only the rows added before the
			// failure.
			return list;
	  }

	  /**
	   * Escapes the five XML special characters, e.g. a<b&c becomes a&lt;b&amp;c. A null value is
	   * returned as null.
	   */
	  private static String escapeXml(String value) {
		  // A null returned here is appended by StringBuffer as the text null in the request.
		  if (value == null) {
			  return null;
		  }
		  StringBuffer sb = new StringBuffer(value.length());
		  for (int i = 0; i < value.length(); i++) {
			  char c = value.charAt(i);
			  switch (c) {
			  case '&': sb.append("&amp;"); break;
			  case '<': sb.append("&lt;"); break;
			  case '>': sb.append("&gt;"); break;
			  case '"': sb.append("&quot;"); break;
			  case '\'': sb.append("&apos;"); break;
			  default: sb.append(c);
			  }
		  }
		  return sb.toString();
	  }
}
