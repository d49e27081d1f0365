/*
 * Turns a parsed request document into XML fragments for mobile clients: custom home-page menus,
 * one custom module's channel entries, a module's data list and its search fields. Each public
 * method reads named children of the root element and asks a service or BD class for rows or
 * configuration. It then records a status code and message with setMessage and returns the
 * concatenated fragment, which is an empty string when status "0" is set. Flow settings stored as
 * '$'-separated text are expanded either through EzFlowProcessDefinitionService or
 * getFlowTokenArray. Search-field value lists come from setNewDataList, which places exactly one
 * entry in a list that getFieldDataInfo then renders.
 */
package com.cytenia.service.parse;

import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.customize.customermenu.bd.CustMenuWithOriginalBD;
import com.cytenia.ezoffice.customize.customermenu.bd.CustomerMenuDB;
import com.cytenia.ezoffice.customize.customermenu.po.CustomerMenuConfigerPO;
import com.cytenia.org.manager.bd.ManagerBD;
import com.cytenia.service.api.customize.CustomizeService;
import com.cytenia.service.api.ezflowservice.EzFlowProcessDefinitionService;
import com.cytenia.service.common.AbstractParse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;
import org.jdom.Document;
import org.jdom.Element;

/**
 * Every method reads from the inherited doc passed to the constructor, so an instance answers one
 * request document and keeps no other state.
 */
public class CustomizeParse extends AbstractParse {
	private static Logger logger = Logger.getLogger(CustomizeParse.class.getName());
	    public CustomizeParse(Document doc) {
		super(doc);
	}
    	
    /**
     * Requires domain, userId and orgIdString children, because JDOM's getChild returns null for
     * an absent element and getValue is called on it directly.
     */
    public String getMobileCustMenuList() throws Exception{
    	Element rootElement = this.doc.getRootElement();
   		Element domainElement=rootElement.getChild("domain");
   		String domainId=domainElement.getValue();
   		Element userIdElement=rootElement.getChild("userId");
   		String userId=userIdElement.getValue();
   		Element orgIdStringElement=rootElement.getChild("orgIdString");
   		String orgIdString=orgIdStringElement.getValue();
   		
   		CustomizeService custservice=new CustomizeService();
   		// Each row is cast to Object[] and read by position: 0 code, 1 display name, 2 image name,
   		// 3 system flag, 4 menu id.
   		List res = custservice.getMobileCustMenuList(userId,orgIdString,domainId);
   		
   		String result="";
    	// Only a null list counts as failure; an empty list still sets status "1" and returns "".
    	if(res!=null){
    		setMessage("1","手机自定义首页信息获取成功");
    		for(int i=0;i<res.size();i++){
    			Object[] obj = (Object[])res.get(i);
    			result=result+"<mobilemenu>";
    			result=result+"<mobileMenuCode>"+obj[0]+"</mobileMenuCode>";
    			// Only the display name goes through checkXmlChar inside CDATA; the other columns
    			// are concatenated raw, so a null column prints as the text "null".
    			result=result+"<mobileMenuDisplayName><![CDATA["+checkXmlChar(obj[1]+"")+"]]>"+"</mobileMenuDisplayName>";
    			result=result+"<imgName>"+obj[2]+"</imgName>";
    			result=result+"<isSystem>"+obj[3]+"</isSystem>";
    			result=result+"<cusMenuId>"+obj[4]+"</cusMenuId>";
    			result=result+"</mobilemenu>";
    		}
    	}else{
    		setMessage("0","手机自定义首页信息获取失败");
    	}
    	return result;
    }
    
    /**
     * Reads the menu id from the lowercase "menuid" child, unlike the camel-case names of the
     * other children.
     */
    public String getMobileCustChannelById() throws Exception{
    	Element rootElement = this.doc.getRootElement();
    	String domainId=rootElement.getChild("domain").getValue();
    	String menuId=rootElement.getChild("menuid").getValue();
    	String userId=rootElement.getChild("userId").getValue();
    	String orgIdString=rootElement.getChild("orgIdString").getValue();
    	CustomizeService custservice=new CustomizeService();
    	List res = custservice.getMobileCustChannelById(domainId,menuId,userId,orgIdString);
    	String result="";
    	if(res!=null){
    		setMessage("1","自定义模块栏目信息获取成功");
    		for(int i=0;i<res.size();i++){
    			// Rows need at least 26 entries; the output writes obj[20] to obj[22] before
    			// obj[18] and obj[19], so element order does not follow array order.
    			Object[] obj = (Object[])res.get(i);
    			result=result+"<menuList>";
    			result=result+"<menuId>"+obj[0]+"</menuId>";
    			result=result+"<menuName><![CDATA["+checkXmlChar(obj[1]+"")+"]]>"+"</menuName>";
    			result=result+"<menuBlone>"+obj[2]+"</menuBlone>";
    			result=result+"<menuLevel>"+obj[3]+"</menuLevel>";
    			result=result+"<menuAction><![CDATA["+checkXmlChar(obj[4]+"")+"]]>"+"</menuAction>";
    			result=result+"<menuActionParams1><![CDATA["+checkXmlChar(obj[5]+"")+"]]>"+"</menuActionParams1>";
    			result=result+"<menuActionParams2><![CDATA["+checkXmlChar(obj[6]+"")+"]]>"+"</menuActionParams2>";
    			result=result+"<menuActionParams3><![CDATA["+checkXmlChar(obj[7]+"")+"]]>"+"</menuActionParams3>";
    			result=result+"<menuActionParams4><![CDATA["+checkXmlChar(obj[8]+"")+"]]>"+"</menuActionParams4>";
    			result=result+"<menuActionParams4Value><![CDATA["+checkXmlChar(obj[9]+"")+"]]>"+"</menuActionParams4Value>";
    			result=result+"<menuListTableMap>"+obj[10]+"</menuListTableMap>";
    			result=result+"<menuMaintenanceTableMap>"+obj[11]+"</menuMaintenanceTableMap>";
    			result=result+"<menuStartFlow>";
    			// Concatenating with "" turns a null column into the text "null", which the test
    			// below rejects together with "" and "-1"; for those the menuStartFlow element
    			// stays empty.
    			String menuStartFlow = obj[12]+"";
    			if(null!=menuStartFlow&&menuStartFlow.length()>0&&!"null".equals(menuStartFlow)&&!"".equals(menuStartFlow)&&!"-1".equals(menuStartFlow)){
    				// A value such as "newFlow$K" splits into exactly two parts and is resolved by
    				// key K; any other shape, including three or more parts, falls to the
    				// positional format below.
    				String[] flowDatas =  menuStartFlow.split("\\$");
					if (flowDatas.length==2&&"newFlow".equals(flowDatas[0])) {
			    		EzFlowProcessDefinitionService ser = new EzFlowProcessDefinitionService();
						// The returned map must be non-null and is read for processDefinitionId,
						// processDefinitionName and whir_formKey; a missing key prints as "null".
						Map map = ser.findProcessInfoByKey(flowDatas[1]);
						result+="<type>cmdNewStartFlow</type>";
						result+="<processId>" +map.get("processDefinitionId")+"</processId>";
						result+="<processName><![CDATA["+checkXmlChar(map.get("processDefinitionName")+"")+"]]>"+"</processName>";
						result+="<formId>" + map.get("whir_formKey")+"</formId>";
					}else{
						// Positional format: token 0 is the process id, 1 the form id, 2 the
						// process name. For "P$F$N" values is ["P","F","N",null,null]; with fewer
						// than three tokens values[2] is null.
						String[] values = getFlowTokenArray(menuStartFlow,"$");
						result+="<type>cmdStartFlow</type>";
						result+="<processId>" + values[0]+"</processId>";
						result+="<processName><![CDATA["+checkXmlChar(values[2])+"]]>"+"</processName>";
						result+="<formId>"+values[1]+"</formId>";
					}
    			}
    			result=result+"</menuStartFlow>";
    			result=result+"<menuFileLink><![CDATA["+checkXmlChar(obj[13]+"")+"]]>"+"</menuFileLink>";
    			result=result+"<menuHtmlLink>"+obj[14]+"</menuHtmlLink>";
    			result=result+"<menuAccess>"+obj[15]+"</menuAccess>";
    			result=result+"<menuScope>"+obj[16]+"</menuScope>";
    			
    			result=result+"<menuViewUser>"+obj[20]+"</menuViewUser>";
    			result=result+"<menuViewOrg>"+obj[21]+"</menuViewOrg>";
    			result=result+"<menuViewGroup>"+obj[22]+"</menuViewGroup>";
    			
    			result=result+"<menuOpenStyle>"+obj[18]+"</menuOpenStyle>";
    			result=result+"<menuIsValide>"+obj[19]+"</menuIsValide>";
    			
    			result=result+"<menuCount>"+obj[23]+"</menuCount>";
    			result=result+"<menuCodeSet>"+obj[24]+"</menuCodeSet>";
    			result=result+"<menuLevelSet>"+obj[25]+"</menuLevelSet>";
    			result=result+"</menuList>";
    		}
    	}else{
    		setMessage("0","自定义模块栏目信息获取失败");
    	}
    	return result;
    }
    
    // 解析字符串，最多5段，多出部分并入最后一段
    private String[] getFlowTokenArray(String flowStr,String mark) {
		String[] values = new String[5];
		StringTokenizer tk = new StringTokenizer(flowStr, mark);
		for(int m = 0; tk.hasMoreTokens() && m < 5; m++) {
			values[m] = tk.nextToken();
			// Runs only at the fifth slot and drains every remaining token, so the for condition
			// then ends the loop.
			while(m == 4 && tk.hasMoreTokens()) {
				values[m] = values[m] + mark + tk.nextToken();
			}
		}
		return values;
	}
    
    /**
     * Builds, in order, middlButton, viewButton, searchFields, headerFields, recordCount,
     * pageCount and datalist for one module; ten request children must be present.
     */
    public String getCustMenuDataList() throws Exception {
    	logger.debug("---------------------getCustMenuDataList-------------------------");
    	Element rootElement = this.doc.getRootElement();
    	// 获取解析xml 参数
    	String domainId=rootElement.getChild("domain").getValue();
    	String menuId=rootElement.getChild("menuid").getValue();
    	String userId=rootElement.getChild("userId").getValue();
    	String orgId=rootElement.getChild("orgId").getValue();
    	String userAccounts=rootElement.getChild("userAccounts").getValue();
    	String orgIdString=rootElement.getChild("orgIdString").getValue();
    	String pageSize=rootElement.getChild("pageSize").getValue();
    	String curpage=rootElement.getChild("curpage").getValue();
    	String queryField=rootElement.getChild("queryField").getValue();
    	String queryText=rootElement.getChild("queryText").getValue();
    	
    	// 获取自定义模块配置信息
    	CustMenuWithOriginalBD bd = new CustMenuWithOriginalBD();
		CustomerMenuConfigerPO po = bd.loadMenuSetById(menuId, domainId);
		// When po is null the && skips the auth call; otherwise the module's view user, org and
		// group settings are checked against the caller's user and org string.
		boolean hasCustmenuAuth = po != null && new CustomerMenuDB().checkCustmenuAuth(po.getMenuViewUser(),po.getMenuViewOrg(),po.getMenuViewGroup(),userId,orgIdString,domainId);
    	String result="";
    	// Failure is reported only when the module configuration is missing; a caller without view
    	// rights still gets status "1" and an empty middlButton.
    	if (po == null) {
    		setMessage("0","自定义模块数据获取失败");
    	}else {
    		setMessage("1","自定义模块数据获取成功");
    		
    		// 获取按钮
    		logger.debug("---------------------getCustMenuDataList---middlButton----------------------");
    		result+="<middlButton>";
    		if (hasCustmenuAuth) {
    			ManagerBD man = new ManagerBD();
        		// The right code is built from the menu id, e.g. menuId 15 gives "99-15-03"; a
        		// button is emitted only when both this right and the view check hold.
        		if (man.hasRight(userId, "99-" + menuId + "-03")) {
        			result+="<button>";
        			{
        				String menuRefFlow = po.getMenuRefFlow()+""; // 关联流程
        				
						 // Same null, empty and "-1" rejection as menuStartFlow; an accepted
						 // related flow takes priority over the form-based add button below.
						 if (null!=menuRefFlow&&menuRefFlow.length()>0&&!"null".equals(menuRefFlow)&&!"".equals(menuRefFlow)&&!"-1".equals(menuRefFlow)) {
							String[] flowDatas =  menuRefFlow.split("\\$");
							if (flowDatas.length==2&&"newFlow".equals(flowDatas[0])) {
								EzFlowProcessDefinitionService ser = new EzFlowProcessDefinitionService();
								Map map = ser.findProcessInfoByKey(flowDatas[1]);
								result+="<type>cmdNewStartFlow</type>";
			    				result+="<processId>" +map.get("processDefinitionId")+"</processId>";
			    				result+="<processName><![CDATA[" + checkXmlChar(map.get("processDefinitionName")+"")+"]]>"+"</processName>";
			    				result+="<formId>" + map.get("whir_formKey")+"</formId>";
							} else {
								String[] values = getFlowTokenArray(menuRefFlow,"$");
								result+="<type>cmdStartFlow</type>";
								result+="<processId>" + values[0]+"</processId>";
								result+="<processName><![CDATA["+checkXmlChar(values[2])+"]]>"+"</processName>";
								result+="<formId>"+values[1]+"</formId>";
							}
						 }else {
							// Without a related flow the button opens a form. getMenuSearchBound
							// must be non-null here because split is called on it. "new$X" gives
							// cmdNewAdd with formId X and formCode from the flow lookup; anything
							// else gives cmdAdd with the whole value as formId.
							String formId = po.getMenuSearchBound();
							String[] formDatas =  formId.split("\\$");
							if (formDatas.length==2&&"new".equals(formDatas[0])) {
								EzFlowProcessDefinitionService ser = new EzFlowProcessDefinitionService();
								Map map = ser.findProcessInfoByKey(formDatas[1]);
								result+="<type>cmdNewAdd</type>";
			    				result+="<formId>" +formDatas[1]+"</formId>";
			    				result+="<formCode>" + map.get("whir_formKey")+"</formCode>";
							} else {
								result+="<type>cmdAdd</type>";
			    				result+="<formId>" +formId+"</formId>";
							}
						}
					}
    				
    				result+="</button>";
    			}
    			
    		}
    		
    		result+="</middlButton>";
    		// 获取viewButton
    		logger.debug("---------------------getCustMenuDataList---viewButton----------------------");
    		result+="<viewButton>";
    		// The viewButton always carries the raw search-bound value, whether or not the button
    		// section was emitted.
    		String formId = po.getMenuSearchBound();
    		result+="<formId>"+formId+"</formId>";
    		
    		result+="</viewButton>";
    		// 获取searchFields
    		logger.debug("---------------------getCustMenuDataList---searchFields----------------------");
    		result+="<searchFields>";
    		// queryFields stays null when mobile_search is null, the text "null" or empty, leaving
    		// an empty searchFields element.
    		String[][] queryFields = null;
			if (po.getMobile_search() != null && !"null".equals(po.getMobile_search()) && !"".equals(po.getMobile_search())) {
				queryFields = bd.getQueryShowFieldsByCase(po.getMobile_search(), domainId);
			}
    		
    		if(queryFields!=null){
    			for (int i = 0; i < queryFields.length; i++) {
    				result+="<field>";
    				// Each field row needs at least seven columns: id, description, name, width,
    				// show code, value and type, in that order.
    				result+="<fieldId>"+queryFields[i][0]+"</fieldId>";
    				result+="<fieldDesName><![CDATA["+checkXmlChar(queryFields[i][1])+"]]>"+"</fieldDesName>";
    				result+="<fieldName><![CDATA["+checkXmlChar(queryFields[i][2])+"]]>"+"</fieldName>";
    				result+="<fieldWith>"+queryFields[i][3]+"</fieldWith>";
    				result+="<fieldShow>"+queryFields[i][4]+"</fieldShow>";
    				result+="<fieldValue>"+queryFields[i][5]+"</fieldValue>";
    				result+="<fieldType>"+queryFields[i][6]+"</fieldType>";
    				result+="</field>";
				}
    		}
    		result+="</searchFields>";
    		// 获取headerFields
    		logger.debug("---------------------getCustMenuDataList---headerFields----------------------");
    		result+="<headerFields>";
    		String[][] listHeadFields = null;
			// Tests length() > 0 where the search block compares with ""; both reject the same
			// empty value.
			if (po.getMobile_listfield() != null && !"null".equals(po.getMobile_listfield()) && po.getMobile_listfield().length() > 0) {
				listHeadFields = bd.getQueryShowFieldsByCase(po.getMobile_listfield(), domainId);
			}
    		if(listHeadFields!=null){
    			for (int i = 0; i < listHeadFields.length; i++) {
    				result+="<field>";
    				result+="<fieldId>"+listHeadFields[i][0]+"</fieldId>";
    				result+="<fieldDesName><![CDATA["+checkXmlChar(listHeadFields[i][1])+"]]>"+"</fieldDesName>";
    				result+="<fieldName><![CDATA["+checkXmlChar(listHeadFields[i][2])+"]]>"+"</fieldName>";
    				result+="<fieldWith>"+listHeadFields[i][3]+"</fieldWith>";
    				result+="<fieldShow>"+listHeadFields[i][4]+"</fieldShow>";
    				result+="<fieldValue>"+listHeadFields[i][5]+"</fieldValue>";
    				result+="<fieldType>"+listHeadFields[i][6]+"</fieldType>";
    				result+="</field>";
				}
    		}
			result+="</headerFields>";
			// 获取datalist
			logger.debug("---------------------getCustMenuDataList---datalist----------------------");
			logger.debug("---------------------getCustMenuDataList---queryField----------------------"+queryField);
			logger.debug("---------------------getCustMenuDataList---queryText----------------------"+queryText);
    		CustomizeService custservice=new CustomizeService();
			// Paging and query values pass through as request strings; the map is read for
			// recordCount, pageCount and datalist.
			Map map = custservice.getCustDataList(po,domainId,userId,userAccounts, orgId,orgIdString,pageSize,curpage,queryField,queryText); 
    		result+="<recordCount>"+map.get("recordCount")+"</recordCount>";
    		result+="<pageCount>"+map.get("pageCount")+"</pageCount>";
    		List datalist = (List)map.get("datalist");
    		// The datalist element is left out when there are no rows, while recordCount and
    		// pageCount are still written.
    		if (datalist!=null && datalist.size() > 0) {
    			result+="<datalist>";
    			for (int i = 0; i < datalist.size(); i++) {
    				Object[] obj = (Object[])datalist.get(i);
    				
    				result+="<list>";
    				for (int j = 0; j < obj.length; j++) {
    					// Cells are emitted as unnamed f elements in column order; a null cell
    					// becomes the text "null" before escaping.
    					result+="<f><![CDATA["+checkXmlChar(obj[j]+"")+"]]>"+"</f>";
					}
    				result+="</list>";
				}
    			
    			result+="</datalist>";
    		}
    	}
    	return result;
    }
    
    /**
     * Returns only the search fields, each with its dataList of choices; unlike
     * getCustMenuDataList it performs no view or right check.
     */
    public String getCustMenuDataSearchList() throws Exception {
    	Element rootElement = this.doc.getRootElement();
    	String domainId=rootElement.getChild("domain").getValue();
    	String menuId=rootElement.getChild("menuid").getValue();
    	String userId=rootElement.getChild("userId").getValue();
    	CustMenuWithOriginalBD bd = new CustMenuWithOriginalBD();
		CustomerMenuConfigerPO po = bd.loadMenuSetById(menuId, domainId);
    	String result="";
    	if (po == null) {
    		setMessage("0","自定义模块数据查询条件获取失败");
    	}else {
    		setMessage("1","自定义模块数据查询条件获取成功");
    		po.getMenuSearchBound();
    		
    		result+="<searchFields>";
    		String[][] queryFields = null;
			if (po.getMobile_search() != null && !"null".equals(po.getMobile_search()) && !"".equals(po.getMobile_search())) {
				queryFields = bd.getQueryShowFieldsByCase(po.getMobile_search(), domainId);
			}
    		
    		if(queryFields!=null){
    			for (int i = 0; i < queryFields.length; i++) {
    				result+="<field>";
    				result+="<fieldId>"+queryFields[i][0]+"</fieldId>";
    				result+="<fieldDesName><![CDATA["+checkXmlChar(queryFields[i][1])+"]]>"+"</fieldDesName>";
    				result+="<fieldName><![CDATA["+checkXmlChar(queryFields[i][2])+"]]>"+"</fieldName>";
    				result+="<fieldWith>"+queryFields[i][3]+"</fieldWith>";
    				result+="<fieldShow>"+queryFields[i][4]+"</fieldShow>";
    				result+="<fieldValue>"+queryFields[i][5]+"</fieldValue>";
    				result+="<fieldType>"+queryFields[i][6]+"</fieldType>";
    				
    				// Passes fieldId, the show code, the caller's userId and the configured value;
    				// an empty string is appended when nothing can be rendered.
    				result+=getFieldDataInfo(queryFields[i][0],queryFields[i][4],userId,queryFields[i][5]);
    				result+="</field>";
				}
    		}
    		
    		result+="</searchFields>";
    	}
    	
    	return result;
    }
    
    /**
     * Calls setNewDataList with isEditField "1", so every branch there that finishes without an
     * exception adds one entry, which get(0) reads. If setNewDataList catches an exception before
     * adding, the list is empty and get(0) throws IndexOutOfBoundsException.
     */
    private String getFieldDataInfo(String fieldId,String fieldShow,String userId,String fieldValue){
    	String result = "";
    	
		List retList = new ArrayList();
		setNewDataList(retList,userId,fieldId,fieldShow,fieldValue,"1");
		Object obj = retList.get(0);
		// A null entry comes from codes setNewDataList does not handle, or from 402 without a
		// rule, and renders nothing.
		if(obj==null){
			return result;
		}
		// Codes 103, 104, 105 and 402 carry a List of String[] pairs; each pair becomes one val
		// with index 1 shown and index 0 hidden, and a null side becomes "".
		if("103".equals(fieldShow)){
			List l = (List)obj;
    		result = "<dataList>";
    		for (int i = 0; l!=null && i < l.size(); i++) {
    			String[] s = (String[])l.get(i);//String[0]:隐藏值，String[1]:显示值
    			
            	result += "<val>";
            	result += "<showval><![CDATA["+(s[1]!=null?s[1]:"")+"]]>"+"</showval>";
            	result += "<hiddenval><![CDATA["+(s[0]!=null?s[0]:"")+"]]>"+"</hiddenval>";
            	result += "</val>";
            }
        	result += "</dataList>";
    	}
    	else if("104".equals(fieldShow)) {
			List l = (List)obj;
    		if(l==null) return "";
    		result = "<dataList>";
    		for (int i = 0; l!=null && i < l.size(); i++) {
    			String[] s = (String[])l.get(i);//String[0]:隐藏值，String[1]:显示值
    			
    			result += "<val>";
    			result += "<showval><![CDATA["+(s[1]!=null?s[1]:"")+"]]>"+"</showval>";
    			result += "<hiddenval><![CDATA["+(s[0]!=null?s[0]:"")+"]]>"+"</hiddenval>";
    			result += "</val>";
    		}
    		result += "</dataList>";
    	}
    	else if("105".equals(fieldShow)){
			List l = (List)obj;
    		if(l==null) return "";
    		result = "<dataList>";
    		for (int i = 0; l!=null && i < l.size(); i++) {
    			String[] s = (String[])l.get(i);//String[0]:隐藏值，String[1]:显示值
    			
    			result += "<val>";
    			result += "<showval><![CDATA["+(s[1]!=null?s[1]:"")+"]]>"+"</showval>";
    			result += "<hiddenval><![CDATA["+(s[0]!=null?s[0]:"")+"]]>"+"</hiddenval>";
    			result += "</val>";
    		}
    		result += "</dataList>";
    	}
    	else if("402".equals(fieldShow)){
    		List l = (List)obj;
    		if(l==null) return "";
    		result = "<dataList>";
    		for (int i = 0; l!=null && i < l.size(); i++) {
    			String[] s = (String[])l.get(i);//String[0]:隐藏值，String[1]:显示值
    			
    			result += "<val>";
    			result += "<showval><![CDATA["+(s[1]!=null?s[1]:"")+"]]>"+"</showval>";
    			result += "<hiddenval><![CDATA["+(s[0]!=null?s[0]:"")+"]]>"+"</hiddenval>";
    			result += "</val>";
    		}
    		result += "</dataList>";
    	}
    	// 值格式：名称;ID
    	else if("210".equals(fieldShow)||"211".equals(fieldShow)||"212".equals(fieldShow)||"214".equals(fieldShow)
				||"704".equals(fieldShow)||"705".equals(fieldShow)){
    		// Expects "name;id" text: "A;7" gives showval "A" while hiddenval keeps the whole
    		// "A;7". Text without ';' leaves both empty.
    		String val = (String)obj;
    		String _name = "";
        	String _id = "";
    		if(val!=null&&val.indexOf(";")!=-1){
    			String[] valArr =val.split(";");
    			if(valArr!=null&&valArr.length>1){
    				_name = valArr[0];
    				_id = valArr[1];
    			}
    		}else{
    			val="";
    		}
    		result = "<dataList>";
        	result += "<val>";
        	result += "<showval><![CDATA["+_name+"]]>"+"</showval>";
        	result += "<hiddenval><![CDATA["+val+"]]>"+"</hiddenval>";
        	result += "</val>";
        	result += "</dataList>";
    	}
    	else if("401".equals(fieldShow)) {
    		
    	}
    	else{
    		// Remaining codes carry one String, such as a formatted date or a user attribute,
    		// shown with an empty hidden value.
    		String val = (String)obj;
    		if(val==null) return "";
    		result = "<dataList>";
        	result += "<val>";
        	result += "<showval><![CDATA["+(val!=null?val:"")+"]]>"+"</showval>";
        	result += "<hiddenval><![CDATA[]]></hiddenval>";
        	result += "</val>";
        	result += "</dataList>";
    	}
    	return result;
    }
    
    /**
     * Appends exactly one entry to retList: null when isEditField is not "1", otherwise a List of
     * pairs or a String chosen by fieldShow. Exceptions are printed and not rethrown, so a failure
     * can leave retList without its entry.
     */
    public void setNewDataList(List retList,String userId,String fieldId,String fieldShow,String fieldValue,String isEditField){
    	if(!"1".equals(isEditField)){
			retList.add(null);
		}else{
    		DbOpt dbopt = null;
			try {
				dbopt = new DbOpt();
				
				// 获取用户信息
				if(userId!=null&&!userId.matches("-?\\d+")){
					throw new IllegalArgumentException("invalid userId");
				}
				// Column positions read below: 1 empname, 6 ORGNAMESTRING, 7 EMPENGLISHNAME, 8
				// EMPNUMBER, 9 EMPBUSINESSPHONE, 10 EMPDUTY, 11 EMPPOSITION, 12 ORG_ENGLISH_NAME.
				String user_sql = "select a.emp_id, ";
				user_sql = user_sql + "a.empname, ";
				user_sql = user_sql + "a.useraccounts, ";
				user_sql = user_sql + "c.org_id, ";
				user_sql = user_sql + "c.orgname, ";
				user_sql = user_sql + "c.orgsimplename, ";
				user_sql = user_sql + "c.ORGNAMESTRING, ";
				user_sql = user_sql + "a.EMPENGLISHNAME, ";
				user_sql = user_sql + "a.EMPNUMBER, ";
				user_sql = user_sql + "a.EMPBUSINESSPHONE, ";
				user_sql = user_sql + "a.EMPDUTY, ";
				user_sql = user_sql + "a.EMPPOSITION, ";
				user_sql = user_sql + "c.ORG_ENGLISH_NAME, ";
				user_sql = user_sql + "c.ORGIDSTRING ";
				user_sql = user_sql + " from org_employee a, org_organization_user b, org_organization c ";
				user_sql = user_sql + " where a.emp_id = b.emp_id and b.org_id = c.org_id and a.emp_id="+userId;
				// Runs for every code, even those that never read userInfos; only the first row is
				// used when the employee is linked to several organizations.
				String [][] userInfos = dbopt.executeQueryToStrArr2(user_sql, 14);
				if("103".equals(fieldShow)){
					// 规则格式：@[...][表名.字段名]
					String temp = fieldValue;
					// Plain text: split on ';', and each "hidden/shown" item whose slash is
					// neither first nor last becomes a pair, e.g. "1/Yes;2/No;Maybe" gives
					// [1,Yes], [2,No], [Maybe,Maybe]. Only the first two slash parts are kept, so
					// "a/b/c" gives [a,b].
					if(!temp.startsWith("@")){
						//不是规则则当做一般文本处理
						String[] tempArr = temp.split(";");
						List vList = new ArrayList();
						for (int i = 0; i < tempArr.length; i++) {
							if(tempArr[i]!=null&&tempArr[i].trim().length()>0&&tempArr[i].indexOf("/")>0&&tempArr[i].indexOf("/")<tempArr[i].length()-1){
								vList.add(new String[]{tempArr[i].split("/")[0],tempArr[i].split("/")[1]});
							}else if(tempArr[i]!=null&&tempArr[i].trim().length()>0){
								vList.add(new String[]{tempArr[i],tempArr[i]});
							}
						}
						retList.add(vList);
						// Returns early; the finally block still closes dbopt.
						return;
					}
					// Takes the text between the last "][" and the final character, e.g.
					// "@[x][emp.name]" yields "emp.name", queried as "select emp_id,name from
					// emp". The value needs "][", a closing "]" and a dot.
					String table = temp.substring(temp.indexOf("][")+2,temp.length()-1);
					String[][] data = null;
					try {
						data = dbopt.executeQueryToStrArr2("select " + table.substring(0, table.indexOf(".")) + "_id,"
								+ table.substring(table.indexOf(".") + 1,table.length()) + " from " + table.substring(0, table.indexOf(".")));
					} catch (Exception e) {
						e.printStackTrace();
					}
					List vList = new ArrayList();
					if(data!=null){
						for (int i = 0; i < data.length; i++) {
							vList.add(new String[] { data[i][0], data[i][1] });
						}
					}
					retList.add(vList);
				}
				else if("104".equals(fieldShow)){
					// 规则格式：@[...][表名.字段名]
					String temp = fieldValue;
					// Same handling as 103: plain text becomes pairs, an @ rule becomes an
					// unsorted table query.
					if(!temp.startsWith("@")){
						//不是规则则当做一般文本处理
						String[] tempArr = temp.split(";");
						List vList = new ArrayList();
						for (int i = 0; i < tempArr.length; i++) {
							if(tempArr[i]!=null&&tempArr[i].trim().length()>0&&tempArr[i].indexOf("/")>0&&tempArr[i].indexOf("/")<tempArr[i].length()-1){
								vList.add(new String[]{tempArr[i].split("/")[0],tempArr[i].split("/")[1]});
							}else if(tempArr[i]!=null&&tempArr[i].trim().length()>0){
								vList.add(new String[]{tempArr[i],tempArr[i]});
							}
						}
						retList.add(vList);
						return;
					}
					String table = temp.substring(temp.indexOf("][")+2,temp.length()-1);
					String[][] data = null;
					try {
						data = dbopt.executeQueryToStrArr2("select " + table.substring(0, table.indexOf(".")) + "_id,"
								+ table.substring(table.indexOf(".") + 1,table.length()) + " from " + table.substring(0, table.indexOf(".")));
					} catch (Exception e) {
						e.printStackTrace();
					}
					List vList = new ArrayList();
					if(data!=null){
						for (int i = 0; i < data.length; i++) {
							vList.add(new String[] { data[i][0], data[i][1] });
						}
					}
					retList.add(vList);
				}
				else if("105".equals(fieldShow)){
					String temp = fieldValue;
					// Both "@" and "$@" rules query the same way but sort by the display column,
					// e.g. "$@[x][t.c]" runs "select t_id,c from t order by c".
					if(temp.startsWith("@")){
						// 规则格式：@[...][表名.字段名]
						String table = temp.substring(temp.indexOf("][")+2,temp.length()-1);
						String[][] data = null;
						try {
							String col = table.substring(table.indexOf(".") + 1,table.length());
							data = dbopt.executeQueryToStrArr2("select " + table.substring(0, table.indexOf(".")) + "_id,"
									+ col + " from " + table.substring(0, table.indexOf(".")) + 
									" order by "+col);
						} catch (Exception e) {
							e.printStackTrace();
						}
						List vList = new ArrayList();
						if(data!=null){
							for (int i = 0; i < data.length; i++) {
								vList.add(new String[] { data[i][0], data[i][1] });
							}
						}
						retList.add(vList);
					}else if(temp.startsWith("$@")){
						// 规则格式：$@[...][表名.字段名]
						String table = temp.substring(temp.indexOf("][")+2,temp.length()-1);
						String[][] data = null;
						try {
							String col = table.substring(table.indexOf(".") + 1,table.length());
							data = dbopt.executeQueryToStrArr2("select " + table.substring(0, table.indexOf(".")) + "_id,"
									+ col + " from " + table.substring(0, table.indexOf(".")) + 
									" order by "+col);
						} catch (Exception e) {
							e.printStackTrace();
						}
						List vList = new ArrayList();
						if(data!=null){
							for (int i = 0; i < data.length; i++) {
								vList.add(new String[] { data[i][0], data[i][1] });
							}
						}
						retList.add(vList);
					}else{
						//不是规则则当做一般文本处理
						String[] tempArr = temp.split(";");
						List vList = new ArrayList();
						for (int i = 0; i < tempArr.length; i++) {
							// Unlike 103 and 104, this tests indexOf("/") >= 0, so "/x" splits
							// into hidden "" and shown "x" instead of becoming ["/x","/x"].
							if(tempArr[i]!=null&&tempArr[i].trim().length()>0&&tempArr[i].indexOf("/")>=0&&tempArr[i].indexOf("/")<tempArr[i].length()-1){
								vList.add(new String[]{tempArr[i].split("/")[0],tempArr[i].split("/")[1]});
							}else if(tempArr[i]!=null&&tempArr[i].trim().length()>0){
								vList.add(new String[]{tempArr[i],tempArr[i]});
							}
						}
						retList.add(vList);
					}
				}
				else if("107".equals(fieldShow)){
					//系统日期yyyy-mm-dd
					Date now = new Date();
					// Date and time codes format the current moment in the JVM default time zone:
					// 107 and 204 as date, 108 as HH:mm, 109 and 703 as date plus time.
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					fieldValue = sdf.format(now);
					retList.add(fieldValue);
				}
				else if("108".equals(fieldShow)){
					//系统时间hh:mm
					Date now = new Date();
					SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
					fieldValue = sdf.format(now);
					retList.add(fieldValue);
				}
				else if("109".equals(fieldShow)){
					//系统时间yyyy-mm-dd hh:mm
					Date now = new Date();
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
					fieldValue = sdf.format(now);
					retList.add(fieldValue);
				}
				
				else if("202".equals(fieldShow)){
					// 202 and 702 both return the employee name from column 1; 207 returns
					// ORGNAMESTRING.
					retList.add(userInfos[0][1]);
				}
				else if("207".equals(fieldShow)){
					retList.add(userInfos[0][6]);
				}
				else if("203".equals(fieldShow)){
					// 203, 606 and 701 return the configured fieldValue unchanged.
					retList.add(fieldValue);
				}
				else if("204".equals(fieldShow)){
					Date now = new Date();
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					fieldValue = sdf.format(now);
					retList.add(fieldValue);
				}
				else if("402".equals(fieldShow)){
					// 规则格式：@[...][表名.字段名]
					String temp = fieldValue;
					if(temp.startsWith("@")){
						String table = temp.substring(temp.indexOf("][")+2,temp.length()-1);
						String[][] data = null;
						try {
							data = dbopt.executeQueryToStrArr2("select " + table.substring(0, table.indexOf(".")) + "_id,"
									+ table.substring(table.indexOf(".") + 1,table.length()) + " from " + table.substring(0, table.indexOf(".")));
						} catch (Exception e) {
							e.printStackTrace();
						}
						List vList = new ArrayList();
						if(data!=null){
							for (int i = 0; i < data.length; i++) {
								vList.add(new String[] { data[i][0], data[i][1] });
							}
						}
						retList.add(vList);
					}else{
						// A 402 value without an @ rule adds null, which getFieldDataInfo renders
						// as nothing.
						retList.add(null);
					}
				}
				else if("601".equals(fieldShow)){
					// Codes 601 to 607 each return one user column with null replaced by "", so
					// getFieldDataInfo always finds a String.
					retList.add(userInfos[0][7]!=null?userInfos[0][7]:"");
				}
				else if("602".equals(fieldShow)){
					retList.add(userInfos[0][8]!=null?userInfos[0][8]:"");
				}
				else if("603".equals(fieldShow)){
					retList.add(userInfos[0][9]!=null?userInfos[0][9]:"");
				}
				else if("604".equals(fieldShow)){
					retList.add(userInfos[0][10]!=null?userInfos[0][10]:"");
				}
				else if("605".equals(fieldShow)){
					retList.add(userInfos[0][12]!=null?userInfos[0][12]:"");
				}
				else if("606".equals(fieldShow)){
					retList.add(fieldValue);
				}
				else if("607".equals(fieldShow)){
					retList.add(userInfos[0][11]!=null?userInfos[0][11]:"");
				}
				else if("701".equals(fieldShow)){
					retList.add(fieldValue);
				}
				else if("702".equals(fieldShow)){
					retList.add(userInfos[0][1]);
				}
				else if("703".equals(fieldShow)){
					//系统时间yyyy-mm-dd hh:mm
					Date now = new Date();
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
					fieldValue = sdf.format(now);
					retList.add(fieldValue);
				}else{
					// Unhandled codes add null, which keeps one entry in the list for the caller
					// to read.
					retList.add(null);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					// Close runs on every path. If the DbOpt constructor itself throws, dbopt is
					// still null and the exception from close is caught and printed here.
					dbopt.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
    	}
    	
    }
}
