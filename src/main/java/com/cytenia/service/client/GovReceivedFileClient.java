/*
 * Fetches, through the data-exchange service, the list of files received for a user and turns the
 * XML reply into rows. It looks up the user's identity number with SystemClient, builds a
 * getGovReceiveListByType request signed with GeneralClient's auth key, sends it through
 * GeneralClient.invoke and reads the reply's data element. Each result element becomes a
 * seven-string array. Any failure is printed, and the method returns the rows collected up to that
 * point, possibly none.
 */
package com.cytenia.service.client;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.jdom.Element;

public class GovReceivedFileClient {
	
	private static Logger logger=Logger.getLogger(GovReceivedFileClient.class.getName());
	
	/**
	 * 根据listType(listType="0"未查收，listType="1"全部(包括已查收))获取接收到的总公司下发的文件列表
	 * 
	 * @param userId
	 * @return
	 */
	public List getGovReceivedFileList(String userId, String domainId, String listType){
		List resultList = new ArrayList();
		SystemClient systemClient = new SystemClient();
		String empIdCard = systemClient.getIdentityNoByUserId(userId);
		GeneralClient client = new GeneralClient();
		StringBuffer sbInputXml = new StringBuffer();
		sbInputXml.append("<input>");
		sbInputXml.append("<key>").append(client.getAuthKey()).append("</key>");
		sbInputXml.append("<cmd>getGovReceiveListByType</cmd>");
		// The user is identified to the remote service by the identity number looked up above, not
		// by userId.
		sbInputXml.append("<empIdCard>").append(empIdCard).append("</empIdCard>");
		sbInputXml.append("<listType>").append(listType).append("</listType>");
		sbInputXml.append("<domainId>").append(domainId).append("</domainId>");
		sbInputXml.append("</input>");
		// The auth key is masked before the request is logged.
		logger.debug("========[GovReceivedFileClient] sbInputXml:"+sbInputXml.toString().replace(client.getAuthKey(), "***"));
		try {
			StringBuffer sbOutputXml = new StringBuffer();
			// A null reply is appended as the text "null", which fails to parse; the null root
			// then throws at getChild, and the catch below returns an empty list.
			sbOutputXml.append(client.invoke(sbInputXml.toString()));
			logger.debug("========[GovReceivedFileClient] sbOutputXml:"+sbOutputXml.toString());
			Element root = client.getRootElement(sbOutputXml.toString());
			Element node = root.getChild("data");
			StringBuffer sb_id=new StringBuffer();
			StringBuffer sb_title=new StringBuffer();;
			StringBuffer sb_receivedate=new StringBuffer();
			StringBuffer sb_tableid=new StringBuffer();
			StringBuffer sb_sendfileuserid=new StringBuffer();
			StringBuffer sb_canfffj=new StringBuffer();
			StringBuffer sb_candownload=new StringBuffer();
			// Only direct "result" children of data are read; a reply without a data element
			// throws here and ends in the catch.
			List govTransReceiveList = node.getChildren("result");	
			logger.debug("========[GovReceivedFileClient] govTransReceiveList.size():" +
					""+(govTransReceiveList!=null?govTransReceiveList.size():" is null"));
			if(govTransReceiveList!=null && govTransReceiveList.size()>0){
				for(int i=0; i<govTransReceiveList.size(); i++){
					Element govTransSendElement = (Element) govTransReceiveList.get(i);
					// A missing child element becomes an empty string, so every row always has all
					// seven entries.
					sb_id.append(govTransSendElement.getChild("id")==null?""
					: govTransSendElement.getChild("id").getValue());
					sb_title.append(govTransSendElement.getChild("title")==null?"" 
					: govTransSendElement.getChild("title").getValue());
					sb_receivedate.append(govTransSendElement.getChild("receivedate")==null?""
					: govTransSendElement.getChild("receivedate").getValue());
					sb_tableid.append(govTransSendElement.getChild("tableid")==null?""
					: govTransSendElement.getChild("tableid").getValue());
					sb_sendfileuserid.append(govTransSendElement.getChild("sendfileuserid")==null?""
					: govTransSendElement.getChild("sendfileuserid").getValue());
					sb_canfffj.append(govTransSendElement.getChild("canfffj")==null?""
					: govTransSendElement.getChild("canfffj").getValue());
					sb_candownload.append(govTransSendElement.getChild("candownload")==null?""
					: govTransSendElement.getChild("candownload").getValue());
					
					// Column order is fixed: id, title, receivedate, tableid, sendfileuserid,
					// canfffj, candownload.
					resultList.add(new String[]{
							sb_id.toString(),
							sb_title.toString(),
							sb_receivedate.toString(),
							sb_tableid.toString(),
							sb_sendfileuserid.toString(),
							sb_canfffj.toString(),
							sb_candownload.toString()});
					// The buffers are cleared after each row so that values from one result do not
					// run into the next.
					sb_id.delete(0, sb_id.length());
					sb_title.delete(0, sb_title.length());
					sb_receivedate.delete(0, sb_receivedate.length());
					sb_tableid.delete(0, sb_tableid.length());
					sb_sendfileuserid.delete(0, sb_sendfileuserid.length());
					sb_canfffj.delete(0, sb_canfffj.length());  
					sb_candownload.delete(0, sb_candownload.length());
				}
			}
		} catch (Exception e) {
			// A disabled exchange, a failed call or a malformed reply all end here, without being
			// passed to the caller.
			e.printStackTrace();
		}
		return resultList;
	}
	

}
