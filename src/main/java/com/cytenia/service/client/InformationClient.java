/*
 * Queries information channels, the items in a channel and an item's attachments by sending input
 * command requests through a GeneralClient. Each reply is parsed with a new JDOM SAXBuilder that
 * has external entity features turned off. Each method escapes its caller values, reads the
 * records under the reply's data element and maps each record's child texts by position into a
 * String array. Absent child elements leave null slots, because getChildText returns null for a
 * missing child. Exceptions are printed, and the method returns whatever it had built when the
 * failure happened.
 */
package com.cytenia.service.client;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.xml.sax.InputSource;

/**
 * <p>Title:信息</p>
 * <p>Description: 实现信息数据接口</p>
 *
 */

public class InformationClient {
	/**
		* 获得所有信息通道的信息(可供投稿的信息通道)
		* @param searchChannelName 检索通道
		* @param pager_offset 当前页
		* @param domainId 单位ID
		* @return List 信息通道信息
		*/
	public List getTransChannel(String searchChannelName,String pager_offset,String domainId) {
		// The result holds three lists in order: list0 with the channel rows, list1 with the
		// pageCount text and list2 with the recordCount text. They are added only after parsing
		// succeeds, so on any failure the outer list is empty instead of partly filled.
		List list = new ArrayList();
		List list0 = new ArrayList();
		List list1 = new ArrayList();
		List list2 = new ArrayList();

		GeneralClient gc = new GeneralClient();

		StringBuffer buff = new StringBuffer();
		buff.append("<input>");
		buff.append("<key>").append(gc.getAuthKey()).append("</key>");
		buff.append("<cmd>getTransChannel</cmd>");
		// The request sends domain, pager_offset and searchChannelName, each escaped; a null value
		// is written by StringBuffer as the text null.
		buff.append("<domain>").append(escapeXml(domainId)).append("</domain>");
		buff.append("<pager_offset>").append(escapeXml(pager_offset)).append("</pager_offset>");
		buff.append("<searchChannelName>").append(escapeXml(searchChannelName)).append("</searchChannelName>");
		buff.append("</input>");
		try {
			StringReader sr = new StringReader(gc.invoke(buff.toString()));
			InputSource is = new InputSource(sr);
			// A new builder is made for each call, and both features are set before build runs
			// because they only affect later builds.
			SAXBuilder saxb = new SAXBuilder();
			// 不解析外部实体
			saxb.setFeature("http://xml.org/sax/features/external-general-entities", false);
			saxb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			Document doc = saxb.build(is);
			Element root = doc.getRootElement();
			Element node = root.getChild("data");
			// Channel records sit at data/informationChannelList/informationChannel; if
			// informationChannelList is absent, the empty list stands in and no rows are produced.
			Element informationList = node.getChild("informationChannelList");
			List information = new ArrayList();
			if(informationList!=null){
				information = informationList.getChildren("informationChannel");
			}
			if(information!=null && information.size()>0){
				
				for(int i=0;i<information.size();i++){
					
					Element element = (Element)information.get(i);
					// Columns: 0 channelId, 1 channelName, 2 channelNameString, 3 channelType, 4
					// userDefine.
					String[] dianti = new String[5];
					dianti[0] = element.getChildText("channelId");
					dianti[1] = element.getChildText("channelName");
					dianti[2] = element.getChildText("channelNameString");
					dianti[3] = element.getChildText("channelType");
					dianti[4] = element.getChildText("userDefine");
					list0.add(dianti);
				}
			}

			// allPage holds the reply's pageCount text and pageCount holds its recordCount text;
			// each is null when its tag is missing.
			String allPage = node.getChildText("pageCount");
			list1.add(allPage);
			String pageCount = node.getChildText("recordCount");
			list2.add(pageCount);
			list.add(list0);
			list.add(list1);
			list.add(list2);
			} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 获得信息通道的信息
	 * @param channelId 信息通道ID
	 * @param domainId 单位ID
	 * @return 信息通道信息
	 */
	public String getInformationChannelByChannelId(String channelId,String domainId){
		// This starts as an empty string, so a failed call returns an empty string, while a reply
		// whose data lacks informationChannel gives null from getChildText.
		String channelNames="";
		GeneralClient gc = new GeneralClient();
		StringBuffer buff = new StringBuffer();
		buff.append("<input>");
		buff.append("<key>").append(gc.getAuthKey()).append("</key>");
		buff.append("<cmd>getInformationChannelByChannelId</cmd>");
		buff.append("<domain>").append(escapeXml(domainId)).append("</domain>");		
		buff.append("<channelId>").append(escapeXml(channelId)).append("</channelId>");
		buff.append("</input>");		
		try {
			StringReader sr = new StringReader(gc.invoke(buff.toString()));
			InputSource is = new InputSource(sr);
			SAXBuilder saxb = new SAXBuilder();
			// 不解析外部实体
			saxb.setFeature("http://xml.org/sax/features/external-general-entities", false);
			saxb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			Document doc = saxb.build(is);
			Element root = doc.getRootElement();
			Element node = root.getChild("data");
			// Only the direct text of informationChannel is returned; text inside any nested
			// elements is not included.
			channelNames=node.getChildText("informationChannel");
		}catch (Exception e) {
			e.printStackTrace();
		}
		return channelNames;
	}
	
	
	/**
	 * 列出相对应的信息通道内容
	 * @param channelId 信息通道ID
	 * @param userId 用户ID
	 * @param orgId 部门ID
	 * @param orgIdString 部门名称
	 * @param domainId 单位ID
	 * @return 相对应的信息通道内容
	 */
	public List listInformation(String channelId,String userId,String orgId,String orgIdString,String domainId){
		// Rows are added one at a time, so a failure partway through leaves the earlier rows in
		// the returned list.
		List breakupList=new ArrayList();
		GeneralClient gc = new GeneralClient();
		StringBuffer buff = new StringBuffer();
		buff.append("<input>");
		buff.append("<key>").append(gc.getAuthKey()).append("</key>");
		buff.append("<cmd>listInformation</cmd>");
		buff.append("<domain>").append(escapeXml(domainId)).append("</domain>");
		buff.append("<userId>").append(escapeXml(userId)).append("</userId>");		
		buff.append("<orgId>").append(escapeXml(orgId)).append("</orgId>");		
		buff.append("<orgIdString>").append(escapeXml(orgIdString)).append("</orgIdString>");		
		buff.append("<channelId>").append(escapeXml(channelId)).append("</channelId>");		
		buff.append("</input>");
		try {
			StringReader sr = new StringReader(gc.invoke(buff.toString()));
			InputSource is = new InputSource(sr);
			SAXBuilder saxb = new SAXBuilder();
			// 不解析外部实体
			saxb.setFeature("http://xml.org/sax/features/external-general-entities", false);
			saxb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			Document doc = saxb.build(is);
			Element root = doc.getRootElement();
			Element node = root.getChild("data");
			Element informationList = node.getChild("informationList");
			List information = new ArrayList();
		if(informationList!=null){
			information =informationList.getChildren("information");
		}
		if(information!=null&&information.size()>0){
			for(int i=0;i<information.size();i++){
				Element breakup=(Element)information.get(i);
				// Fourteen columns: 0 channelName, 1 informationId, 2 informationTitle, 3
				// informationKits, 4 informationIssueTime, 5 informationHead, 6 informationType, 7
				// channelType, 8 channelId, 9 channelShowType, 10 titleColor, 11 userDefine, 12
				// isConf, 13 informationContent.
				String[] arraysub =new String[14];
				arraysub[0] = breakup.getChildText("channelName");
				arraysub[1] = breakup.getChildText("informationId");
				arraysub[2] = breakup.getChildText("informationTitle");
				arraysub[3] = breakup.getChildText("informationKits");
				arraysub[4] = breakup.getChildText("informationIssueTime");
				arraysub[5] = breakup.getChildText("informationHead");
				arraysub[6] = breakup.getChildText("informationType");
				arraysub[7] = breakup.getChildText("channelType");
				arraysub[8] = breakup.getChildText("channelId");
				arraysub[9] = breakup.getChildText("channelShowType");
				arraysub[10] = breakup.getChildText("titleColor");
				arraysub[11] = breakup.getChildText("userDefine");
				arraysub[12] = breakup.getChildText("isConf");
				arraysub[13] = breakup.getChildText("informationContent");
				
				breakupList.add(arraysub);
			}
		}
	}catch (Exception e) {
		e.printStackTrace();
	}
	return breakupList;
}
	/**
	 * 获得附件信息
	 * @param informationId 信息ID
	 * @return 附件信息
	 */
	public List getAccessory(String informationId) {
		List list=new ArrayList();
		GeneralClient gc = new GeneralClient();
		StringBuffer buff = new StringBuffer();
		buff.append("<input>");
		buff.append("<key>").append(gc.getAuthKey()).append("</key>");
		buff.append("<cmd>getAccessory</cmd>");
		buff.append("<informationId>").append(escapeXml(informationId)).append("</informationId>");
		// domain is always sent as 0 here; no caller value goes into this tag.
		buff.append("<domain>").append("0").append("</domain>");
		buff.append("</input>");
		try {
			StringReader sr = new StringReader(gc.invoke(buff.toString()));
			InputSource is = new InputSource(sr);
			SAXBuilder saxb = new SAXBuilder();
			// 不解析外部实体
			saxb.setFeature("http://xml.org/sax/features/external-general-entities", false);
			saxb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			Document doc = saxb.build(is);
			Element root = doc.getRootElement();
			Element node = root.getChild("data");
			// Attachments are read from data/accessoryList/accessory; with no accessoryList the
			// result is an empty list.
			Element accessoryList = node.getChild("accessoryList");
			List accessory = new ArrayList();
			if(accessoryList!=null){
				accessory = accessoryList.getChildren("accessory");
			}
			if(accessory!=null&&accessory.size()>0){
				for(int i=0;i<accessory.size();i++){
					Element breakup=(Element)accessory.get(i);
					// Columns: 0 accessoryId, 1 accessoryName, 2 accessorySaveName, 3
					// accessoryType, 4 accessoryIsImage, each null when its child is missing.
					String[] array =new String[5];
					array[0] = breakup.getChildText("accessoryId");
					array[1] = breakup.getChildText("accessoryName");
					array[2] = breakup.getChildText("accessorySaveName");
					array[3] = breakup.getChildText("accessoryType");
					array[4] = breakup.getChildText("accessoryIsImage");   		
				    list.add(array);
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * The same entity mapping is applied to each value before it goes between tags; O'Brien & Co
	 * becomes O&apos;Brien &amp; Co, and null stays null.
	 */
	private static String escapeXml(String value) {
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
