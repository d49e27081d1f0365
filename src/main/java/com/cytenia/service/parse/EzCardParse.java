/*
 * Handles business-card request operations. Each public method reads optional child values from
 * the request root, using "" when an element is absent or "0" for domainId. It calls a fresh
 * EzCardService and wraps the answer in an XML fragment string, recording a status through
 * setMessage. The methods share only the parsed document and the message, so they need no
 * particular call order.
 */
package com.cytenia.service.parse;

import com.cytenia.service.api.ezcard.EzCardService;
import com.cytenia.service.common.AbstractParse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.jdom.Document;
import org.jdom.Element;

public class EzCardParse extends AbstractParse{
	/**
	 * Shared by all instances. It is used only for the debug line with the result size in
	 * getMyEzCardList.
	 */
	private static Logger logger = Logger.getLogger(EzCardParse.class.getName());
	public EzCardParse(Document document) {
		super(document);
	}

	/**
	 * 
	 * 功能描述：获取授权模板列表
	 *
	 */
	public String getTemplateSetList(){
		String result="";
		Element rootElement = doc.getRootElement();		
		Element userIdElement = rootElement.getChild("userId");
		Element orgIdElement = rootElement.getChild("orgId");
		Element orgIdStringElement = rootElement.getChild("orgIdString");
		Element domainIdElement = rootElement.getChild("domainId");
		
		String userId="";
		if(null != userIdElement && null != userIdElement.getValue())
			userId=userIdElement.getValue();
		String orgId="";
		if(null != orgIdElement && null != orgIdElement.getValue())
			orgId=orgIdElement.getValue();
		String orgIdString="";
		if(null != orgIdStringElement && null != orgIdStringElement.getValue())
			orgIdString=orgIdStringElement.getValue();
		// Defaults to "0" when the request has no domainId, unlike the other values, which default
		// to empty text.
		String domainId="0";
		if(null != domainIdElement && null != domainIdElement.getValue())
			domainId=domainIdElement.getValue();	
		EzCardService ezCardService = new EzCardService();
		List resultList = new ArrayList();
		resultList=ezCardService.getTemplateSetList(userId, orgId, orgIdString, domainId);	
		// The identical inner test changes nothing. When the service returns null or no rows, the
		// result is simply empty.
		if(resultList != null && resultList.size()>0){
			if(resultList != null && resultList.size()>0){
				String templateId = "";
				String templateName = "";
				for(int i=0;i<resultList.size();i++){
					Object[] obje = (Object[]) resultList.get(i);
					// Both columns go through toString, so a null id or name in any row throws
					// NullPointerException and aborts the whole list.
					templateId = obje[0].toString();
					templateName = obje[1].toString();
					result += "<templatelist>";
					result += "<templateId>"+templateId+"</templateId>";
					result += "<templateName>"+templateName+"</templateName>";										
					result += "</templatelist>";
				}
			}
		}
		// Status "1" is set whatever the service returned, including an empty list.
		setMessage("1", "正常");
		return result;
	}
	/**
	 * 
	 * 功能描述：名片夹发起人初始化AppId
	 *
	 */
	public String loadsetup(){
		String result="";
		Element rootElement = doc.getRootElement();		
		Element domainIdElement = rootElement.getChild("domainId");
		String domainId="0";
		if(null != domainIdElement && null != domainIdElement.getValue())
			domainId=domainIdElement.getValue();
		String appId="";
		EzCardService ezCardService = new EzCardService();
		// The service's answer is written as it is, so a null appId becomes the text "null" inside
		// the element.
		appId=ezCardService.loadsetup(domainId);
		result += "<appId>"+appId+"</appId>";
		setMessage("1", "正常");
		return result;
	}
	/**
	 * 
	 * 功能描述：保存名片申请表单数据
	 *
	 */
	public String saveEzCardForm(){
		String result="";
		Element rootElement = doc.getRootElement();		
		Element userIdElement = rootElement.getChild("ezCardUserId");
		String userId="";
		if(null != userIdElement && null != userIdElement.getValue())
			userId=userIdElement.getValue();	
		Element userNameElement = rootElement.getChild("ezCardUserName");
		String userName="";
		if(null != userNameElement && null != userNameElement.getValue())
			userName=userNameElement.getValue();
		Element ezCardOrgIdElement = rootElement.getChild("ezCardOrgId");
		String ezCardOrgId="";
		if(null != ezCardOrgIdElement && null != ezCardOrgIdElement.getValue())
			ezCardOrgId=ezCardOrgIdElement.getValue();
		Element ezCardOrgNameNameElement = rootElement.getChild("ezCardOrgName");
		String ezCardOrgName="";
		if(null != ezCardOrgNameNameElement && null != ezCardOrgNameNameElement.getValue())
			ezCardOrgName=ezCardOrgNameNameElement.getValue();
		Element ezCardDateElement = rootElement.getChild("ezCardDate");
		String ezCardDate="";
		if(null != ezCardDateElement && null != ezCardDateElement.getValue())
			ezCardDate=ezCardDateElement.getValue();
		Element ezCardTemplateIdElement = rootElement.getChild("ezCardTemplateId");
		String ezCardTemplateId="";
		if(null != ezCardTemplateIdElement && null != ezCardTemplateIdElement.getValue())
			ezCardTemplateId=ezCardTemplateIdElement.getValue();
		Element domainIdElement = rootElement.getChild("domainId");
		String domainId="0";
		if(null != domainIdElement && null != domainIdElement.getValue())
			domainId=domainIdElement.getValue();
		Element ezCardNumElement = rootElement.getChild("ezCardNum");
		String ezCardNum="";
		if(null != ezCardNumElement && null != ezCardNumElement.getValue())
			ezCardNum=ezCardNumElement.getValue();
		Element ezCardAddressElement = rootElement.getChild("ezCardAddress");
		String ezCardAddress="";
		if(null != ezCardAddressElement && null != ezCardAddressElement.getValue())
			ezCardAddress=ezCardAddressElement.getValue();
		Element oaflowIdElement = rootElement.getChild("oaflowId");
		String oaflowId="";
		if(null != oaflowIdElement && null != oaflowIdElement.getValue())
			oaflowId=oaflowIdElement.getValue();
		EzCardService ezCardService = new EzCardService();
		Long infoId ;
		// Ten values are passed by position in this order, all as strings from the request.
		// Missing elements arrive as "" and domainId as "0".
		infoId=ezCardService.saveEzCardForm(userId, userName, ezCardOrgId, ezCardOrgName, ezCardDate, ezCardTemplateId, domainId, ezCardNum, ezCardAddress, oaflowId);
		// Only a positive id counts as saved. Null, zero or a negative id gives status "0" and an
		// empty result.
		if(infoId != null && infoId > 0){
			result += "<infoId>"+infoId+"</infoId>";
			setMessage("1", "表单数据保存成功");
		}else
			setMessage("0", "表单数据保存失败");
		return result;
	}
	/**
	 * 
	 * 功能描述：获取表单信息
	 *
	 */
	public String getEzCardForm(){
		String result="";
		Element rootElement = doc.getRootElement();
		Element domainIdElement = rootElement.getChild("domainId");
		String domainId="0";
		if(null != domainIdElement && null != domainIdElement.getValue())
			domainId=domainIdElement.getValue();
		Element workIdElement = rootElement.getChild("workId");
		String workId="";
		if(workIdElement != null && workIdElement.getValue() != null){
			workId=workIdElement.getValue();
		}
		EzCardService ezCardService = new EzCardService();
		Map map = new HashMap();
		// The map must hold appId and ezCardInfo as strings. ezCardInfo is appended unescaped, as
		// ready-made XML, after the appId element, and a missing key shows up as the text "null".
		// A null map makes map.get throw.
		map = ezCardService.getEzCardForm(workId,domainId);
		String appId="";
		String ezCardInfo ="";
		appId = (String)map.get("appId");
		ezCardInfo = (String)map.get("ezCardInfo");
		result += "<appId>"+appId+"</appId>";
		result += ezCardInfo;
		setMessage("1", "正常");
		return result;
	}
	
	/**
	 * 
	 * 功能描述：更新申请表单
	 *
	 */
	public String updateEzCardForm(){
		String result="";
		Element rootElement = doc.getRootElement();
		setMessage("1", "正常");
		return result;
	}
	
	/**
	 * 
	 * 功能描述：获取我的名片申请
	 *
	 */
	public String getMyEzCardList(){
		String result="";
		Element rootElement = doc.getRootElement();	
		Element userIdElement = rootElement.getChild("userId");
		String userId="";
		if(null != userIdElement && null != userIdElement.getValue())
			userId=userIdElement.getValue();
		Element pageOffsetElement =rootElement.getChild("pageOffset");
		String pageOffset="";
		if(null != pageOffsetElement && null != pageOffsetElement.getValue())
			pageOffset=pageOffsetElement.getValue();
		Element pageSizeElement =rootElement.getChild("pageSize");
		String pageSize="";
		if(null != pageSizeElement && null != pageSizeElement.getValue())
			pageSize=pageSizeElement.getValue();
		Element domainIdElement =rootElement.getChild("domainId");
		String domainId="0";
		if(null != domainIdElement && null != domainIdElement.getValue())
			domainId=domainIdElement.getValue();
		EzCardService ezCardService = new EzCardService();
		List resultList = new ArrayList();
		resultList= ezCardService.getMyEzCardList(userId,pageOffset,pageSize,domainId);
		// Index 0 of the service result must be a List whose first two entries are the record
		// count and the page count as strings. Index 1, when present, is the list of rows. An
		// empty result throws at get(0).
		int sizes=resultList.size();
		logger.debug("size----->"+sizes);
		String recordCount="";
		String pageCount="";
		recordCount=(String) ((List)resultList.get(0)).get(0);
		pageCount=(String) ((List)resultList.get(0)).get(1);
		result += "<recordcount>"+recordCount+"</recordcount>";
		result += "<pageCount>"+pageCount+"</pageCount>";
		// With only the counts entry present, no setMessage call is made in this method, yet the
		// counts are still returned.
		if(sizes>1){
			setMessage("1", "正常");
			List list = (List)resultList.get(1);
			if(list != null && list.size()>0){
				for(int i=0;i<list.size();i++){
					Object[] obje = (Object[]) list.get(i);
					result += "<ezCardInfo>";
						// Columns 0 to 12 map one to one onto these elements in order. Null
						// columns appear as the text "null".
						result += "<ezCardId>"+obje[0]+"</ezCardId>";
						result += "<ezCardUserId>"+obje[1]+"</ezCardUserId>";
						result += "<ezCardUserName>"+obje[2]+"</ezCardUserName>";
						result += "<ezCardOrgId>"+obje[3]+"</ezCardOrgId>";
						result += "<ezCardOrgName>"+obje[4]+"</ezCardOrgName>";
						result += "<ezCardDate>"+obje[5]+"</ezCardDate>";
						result += "<ezCardTemplateId>"+obje[6]+"</ezCardTemplateId>";
						result += "<ezCardTemplateName>"+obje[7]+"</ezCardTemplateName>";
						result += "<ezCardStatus>"+obje[8]+"</ezCardStatus>";
						result += "<ezCardStatusName>"+obje[9]+"</ezCardStatusName>";
						result += "<oaflowId>"+obje[10]+"</oaflowId>";
						result += "<ezCardNum>"+obje[11]+"</ezCardNum>";
						result += "<ezCardAddress>"+obje[12]+"</ezCardAddress>";
					result += "</ezCardInfo>";
				}
			}	
		}
		return result;
	}
	
	/**
	 * 
	 * 功能描述：获取申请人信息
	 *
	 */
	public String getUserInfo(){
		String result="";
		Element rootElement = doc.getRootElement();	
		Element userIdElement = rootElement.getChild("userId");
		String userId="";
		// userId stays "" when the element is absent.
		if(null != userIdElement && null != userIdElement.getValue())
			userId=userIdElement.getValue();
		EzCardService ezCardService = new EzCardService();
		// Status "1" is recorded before the service runs. The service's string is returned
		// directly, not built here. Long.valueOf throws NumberFormatException when userId is empty
		// or not a whole number, so a numeric userId is required.
		setMessage("1", "正常");
		return ezCardService.getUserInfo(Long.valueOf(userId));
	}
}
