/*
 * Builds the data for the document-handling portlet: render reads the portlet's settings XML from
 * PortletCache, splits its comma-separated fileDealType setting and fills one item list per type.
 * The "ibacked" type goes through ibackedList and every other type through list. Both helpers read
 * the user and domain from the HTTP session and ask PortletBD for rows with a limit capped at 20.
 * They turn each Object[] row into an ItemVO holding a title, a formatted time and a link that
 * carries a verifyCode from EncryptUtil. render stores the lists in a ModuleVO keyed by type, puts
 * it and the counts for types "0" and "2" on the request, and returns the portlet type unchanged.
 */
package com.cytenia.ezoffice.portal.portlet;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.component.util.DateUtils;
import com.cytenia.ezoffice.portal.bd.PortletBD;
import com.cytenia.ezoffice.portal.cache.ConfMap;
import com.cytenia.ezoffice.portal.cache.PortletCache;
import com.cytenia.ezoffice.portal.vo.ItemVO;
import com.cytenia.ezoffice.portal.vo.ModuleVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * 公文处理
 * 
 */

@SuppressWarnings("unchecked")
public class FiledealPortlet implements IPortlet {
	/**
	 * When fileDealType is null or empty, mvo gets no item map and both counts stay empty strings,
	 * but all three request attributes are still set.
	 */
	public String render(String portletSettingId,String portletType,HttpServletRequest request,boolean isLogin) throws Exception {
		String settingsXml=(String)PortletCache.get(portletSettingId);
		ConfMap confMap=new ConfMap(settingsXml);
		String fileDealType =confMap.get("fileDealType");
		Map itemMap =new HashMap();
		ModuleVO mvo = new ModuleVO();
		String waitDealNum="";
		String waitReadNum="";
		if(fileDealType !=null && !"".equals(fileDealType)){             
			String [] fileDealTypeArr=fileDealType.split(",");
			for(int i=0;i<fileDealTypeArr.length;i++){
				String dealType=fileDealTypeArr[i];
				List listOut = new ArrayList();
				Map mapOut = new HashMap();
				// "ibacked" uses its own query and link format; other types go through list, whose
				// map also carries listNum for types "0" and "2".
				if("ibacked".equals(dealType)){//退回通知
					listOut = this.ibackedList(request,confMap,dealType);
				}else{
					mapOut = this.list(request,confMap,dealType);
					// When PortletBD returned null, list puts no "list" entry, so listOut becomes
					// null and null is stored under this type.
					listOut = (List)mapOut.get("list");
					if("0".equals(dealType)){//获取待办事件
						waitDealNum = mapOut.get("listNum")!=null?mapOut.get("listNum").toString():"0";
					}else if("2".equals(dealType)){//获取待阅事宜
						// The cast works because list stores listNum as a String.
						waitReadNum = (String)(mapOut.get("listNum")!=null?mapOut.get("listNum"):"0");
					}
				}
				// A type repeated in the setting overwrites the earlier entry under the same key.
				itemMap.put(dealType, listOut);
			}
			mvo.setItemMap(itemMap);
		}
		request.setAttribute("waitDealNum",waitDealNum);
		request.setAttribute("waitReadNum",waitReadNum);
		request.setAttribute("mvo", mvo);		
		return portletType;
	}
	 /**
	  * Returns a map with "list" (the ItemVOs) and, for types "0" and "2", "listNum"; an empty
	  * type or a null query result gives a map without "list".
	  */
	 private Map list(HttpServletRequest request,ConfMap confMap,String fileDealType)throws Exception {
		 HttpSession session = request.getSession(true);
		 String userId = session.getAttribute("userId")!= null? session.getAttribute("userId").toString():"";
		 String orgId = session.getAttribute("orgId") != null?session.getAttribute("orgId").toString():"";
	     String orgIdString = session.getAttribute("orgIdString") != null?session.getAttribute("orgIdString").toString():"";
	     String domainId = session.getAttribute("domainId") != null?session.getAttribute("domainId").toString():"0"; //登陆域
	     // limitNum must be an integer setting; a missing or non-numeric value makes parseInt
	     // throw NumberFormatException.
	     int limitNum = Integer.parseInt(confMap.get("limitNum"));
		 String dateFmt =confMap.get("dateFmt");
		 String limitChar=confMap.get("limitChar");
	     ModuleVO mvo = new ModuleVO();
	     List listOut = new ArrayList();
	     Map mapOut = new HashMap();
	     EncryptUtil encryptUtil = new EncryptUtil();
	     if (!CommonUtils.isEmpty(fileDealType)) {
	    	 Map itemMap = new HashMap();
	    	 String wfPackageIdString = confMap.get("wfPackageId");//获取自定的信息类型
	    	 List list = new ArrayList();
	    	 // A wfPackageId setting narrows the query to those comma-separated ids through
	    	 // listFileDealList2. Both queries get limitNum capped at 20, e.g. 50 becomes 20 and 8
	    	 // stays 8.
	    	 if(wfPackageIdString !=null && !"".equals(wfPackageIdString)){ 
	    		 String [] wfPackageIdArr = wfPackageIdString.split(",");
	    		  list = new PortletBD().listFileDealList2(userId, domainId, fileDealType, limitNum>20?new Integer(20):new Integer(limitNum),wfPackageIdArr);
	    	 }else{
	    		 list = new PortletBD().listFileDealList(userId, domainId, fileDealType, limitNum>20?new Integer(20):new Integer(limitNum));
	    	 }
	    	 Object[] obj = null;
	    	 String title ="";
	    	 String workStatus="";
	    	 String workSubmitTime="";
	    	 String empLivingPhoto="";
	    	 if (list != null) {
	    		 if("0".equals(fileDealType) || "2".equals(fileDealType)){
	    			 // listNum is the size of the list PortletBD returned, counted before the loop
	    			 // below trims it to limitNum.
	    			 mapOut.put("listNum", list != null ? list.size()+"":"0");
	    		 }
	    		 // The same cap keeps the loop from building more than 20 items even if more rows
	    		 // come back.
	    		 limitNum = limitNum>20?new Integer(20):new Integer(limitNum);
	    		 for (int i = 0; i < list.size() && i < limitNum; i++) {
	    			 ItemVO itemVo = new ItemVO();
	    			 obj = (Object[]) list.get(i);
	    			 StringBuffer href = new StringBuffer();
	    			 // Rows are read by fixed index, so they need at least 37 columns, 38 for
	    			 // types "0" and "2" and 39 for type "0".
	    			 String isezFlow = String.valueOf(obj[33]);
	    			 title = obj[2].toString();
	    			 // 申请人退回通知：标题改为 XX的XX已被您退回
	    			 if ("-3".equals(fileDealType)) {
	    				 // Only titles with both markers are rewritten: the text between "您的" and
	    				 // "已被" is kept and joined with obj[4], e.g. "您的报销单已被B退回" with obj[4] = X
	    				 // gives "X的报销单已被您退回！".
	    				 if (title.indexOf("您的") != -1 && title.indexOf("已被") != -1) {
							String afterYou = title.split("您的")[1];
							String beforeRefund = afterYou.split("已被")[0];
							title = obj[4] + "的" + beforeRefund + "已被您退回！";
	    				 }
	    			 }
	    			 workSubmitTime = obj[5].toString();
	    			 // Reformats the submit time using the dateFmt setting.
	    			 workSubmitTime = DateUtils.strToDateFmtStr(workSubmitTime, dateFmt);
	    			 // A null column becomes the string "null", so the status comparisons below
	    			 // simply do not match.
	    			 workStatus = obj[36]+"";
	    			 if("0".equals(fileDealType) || "2".equals(fileDealType)){
	    				 empLivingPhoto =obj[37]+"";
	    			 }
	    			 if("1".equals(isezFlow)){
	    				 String mainUrl= obj[16]+"";
	    				 // obj[16]+"" yields "null" for a null column, hence the literal check;
	    				 // the default update action then ends with "?".
	    				 if(mainUrl ==null || mainUrl.equals("") || mainUrl.equals("null")){
	    					 mainUrl = rootPath+"/ezflowopen!updateProcess.action?";
	    				 }else{
	    					 // Prepares mainUrl for appending: no "?" adds one, a "?" with an "="
	    					 // adds "&", e.g. "/a.action" becomes "/a.action?" and "/a.action?x=1"
	    					 // becomes "/a.action?x=1&".
	    					 if(mainUrl.indexOf("?") < 0){
	    						 mainUrl = mainUrl+"?";
	    					 }else{
	    						if(mainUrl.indexOf("=") > 0){
	    							 mainUrl = mainUrl + "&";
	    						}
	    					 }
	    				 }
	    				 String p_wf_recordId = obj[9]+"";
	    				 // A record id of -1 is sent as an empty parameter.
	    				 if(p_wf_recordId.equals("-1")){
	    					 p_wf_recordId = "";
	    				 }
	    				 // Prefixes rootPath only when it is not already there; the default URL
	    				 // already starts with it.
	    				 mainUrl = mainUrl.startsWith(rootPath)?mainUrl:rootPath+mainUrl;
	    				 href.append(mainUrl);
	    				 href.append("p_wf_pool_processType=1");
	    				 href.append("&p_wf_recordId=").append(p_wf_recordId);
	    				 href.append("&ezFlowTaskId="+obj[34]+"&ezFlowProcessInstanceId="+obj[35]+"&openType=");
	    				 String openType = "";
	    				 // verifyCode is keyed on the task id obj[34] for task types and on the
	    				 // process instance id obj[35] for "myTask" and "ibacked"; a type matching
	    				 // no branch, such as "-3", gets an empty openType and an empty verifyCode
	    				 // value.
	    				 String verifyCodeInfo = "&verifyCode=";
	    				 if("0".equals(fileDealType) || "01".equals(fileDealType)){//待办事件
	    					 openType = "waitingDeal";
	    					 verifyCodeInfo +=encryptUtil.getSysEncoderKeyVlaue("ezFlowTaskId", obj[34]+"", "WFDealWithAction");
	    				 }else if("2".equals(fileDealType)){//待阅事宜
	    					 openType = "waitingRead";
	    					 verifyCodeInfo +=encryptUtil.getSysEncoderKeyVlaue("ezFlowTaskId", obj[34]+"", "WFDealWithAction");
	    				 }else if("1011".equals(fileDealType) || "1012".equals(fileDealType)){//我的经办（已办结、办理中、已退回）
	    					 openType = "dealed";
	    					 verifyCodeInfo +=encryptUtil.getSysEncoderKeyVlaue("ezFlowTaskId", obj[34]+"", "WFDealWithAction");
	    				 }else if("102".equals(fileDealType)){//已阅事宜
	    					 openType = "readed";
	    					 verifyCodeInfo +=encryptUtil.getSysEncoderKeyVlaue("ezFlowTaskId", obj[34]+"", "WFDealWithAction");
	    				 }else if("1".equals(fileDealType) || "100".equals(fileDealType) || "-1".equals(fileDealType) || "-2".equals(fileDealType)){//我的申请  或 模板信息、我的申请已退回、我的申请已取消
	    					 openType = "myTask";
	    					 if(!"100".equals(workStatus) && !"-1".equals(workStatus) && !"-2".equals(workStatus)){//非我的申请（办结、退回、取消）
	    					 }
	    					 verifyCodeInfo +=encryptUtil.getSysEncoderKeyVlaue("ezFlowProcessInstanceId", obj[35]+"", "WFDealWithAction");
	    				 }else if("ibacked".equals(fileDealType)){//退回通知
	    					 openType = "ibacked";
	    					 verifyCodeInfo +=encryptUtil.getSysEncoderKeyVlaue("ezFlowProcessInstanceId", obj[35]+"", "WFDealWithAction");
	    				 }
	    				 href.append(openType);
	    				 href.append("&p_wf_openType="+openType);
	    				 href.append(verifyCodeInfo);
	    			 }else{
	    				 String mainUrl= obj[16]+"";
	    				 String openType = "";
	    				 String verifyCodeInfo = "";
	    				 if("0".equals(fileDealType) || "01".equals(fileDealType)){//待办事件
	    					 openType = "waitingDeal";
	    				 }else if("2".equals(fileDealType)){//待阅事宜
	    					 openType = "waitingRead";
	    				 }else if("1011".equals(fileDealType) || "1012".equals(fileDealType)){//我的经办（已办结、办理中、已退回）
	    					 openType = "dealed";
	    				 }else if("102".equals(fileDealType)){//已阅事宜
	    					 openType = "readed";
	    				 }else if("1".equals(fileDealType) || "100".equals(fileDealType) || "-1".equals(fileDealType) || "-2".equals(fileDealType)){//我的申请  或 模板信息、我的申请已退回、我的申请已取消
	    					 openType = "myTask";
	    				 }else if("ibacked".equals(fileDealType)){//退回通知
	    					 openType = "ibacked";
	    				 }else if("-3".equals(fileDealType)){//申请人-退回通知
	    					 openType = "ibacked";
	    				 }
	    				 // Links outside the ezFlow branch always verify on the work id obj[10],
	    				 // whatever the type.
	    				 verifyCodeInfo +=encryptUtil.getSysEncoderKeyVlaue("wfWorkId", obj[10]+"", "WFDealWithAction");
	    				 String purl="wfWorkId="+obj[10]+"&p_wf_pool_processType=0&p_wf_recordId="+obj[9] +"&p_wf_openType="+openType+"&verifyCode="+verifyCodeInfo;
	    				 // Joins purl with "&" when mainUrl already has a query string, otherwise
	    				 // with "?".
	    				 if(mainUrl.indexOf("?") >= 0){
	    					 mainUrl = mainUrl + "&"+purl;
	    				 }else{
	    					 mainUrl = mainUrl + "?"+purl;
	    				 }
	    				 // Unlike the ezFlow branch, a "/" is inserted between rootPath and a
	    				 // relative URL here.
	    				 mainUrl = mainUrl.startsWith(rootPath)?mainUrl:rootPath+"/"+mainUrl;
	    				 href.append(mainUrl);
	    			 }
	    			 itemVo.setLink(href.toString());
	    			 itemVo.setPoptitle(title);
	    			 String workStep = obj[1]!=null?obj[1].toString():"";//办理人
	    			 // Types "0" and "01" prefix the handler obj[1], "1011" prefixes the step, and
	    			 // every other type appends the step in parentheses.
	    			 if (fileDealType.equals("0") || fileDealType.equals("01")) {
	    				 if (obj[1] != null){// 如果办理人存在就在工作名称之前
    						 // "&nbsp;&nbsp;" is HTML, so the title is rendered as markup.
    						 title = obj[1].toString() + "&nbsp;&nbsp;" + title;
	    				 }
	    			 } else if(fileDealType.equals("1011")) {
	    				 String workStepValue = obj[1]+"";				 
	    				 // An obj[7] of "0" replaces the step with 办理完毕 both in the title and in
	    				 // the isConf value.
	    				 if(obj[7]!=null&&obj[7].toString().equals("0")){
	    					 workStepValue="办理完毕"; 
	    					 workStep="办理完毕";
	    				 }
	    				 if(workStepValue != null && !workStepValue.equals("")){
	    					 title = workStepValue +"&nbsp;&nbsp;" + title;
	    				 }
	    			 } else{
	    				 // Later checks win, so an obj[7] of "0" overrides any status label;
	    				 // workStep is never null here, so every such title gets a suffix, "()"
	    				 // when it is empty.
	    				 if (workStatus.equals("100")) {
	    					 workStep = "办理完毕";
	    				 }
	    				 if ("-1".equals(workStatus)) {
	    					 workStep = "退回";
	    				 }
	    				 if ("-2".equals(workStatus)) {// 工作取消时显示
	    					 workStep = "取消";
	    				 }
	    				 if(obj[7]!=null&&obj[7].toString().equals("0")){
	    					 workStep="办理完毕";
	    				 }
	    				 if (workStep != null) {
	    					 title = title + "(" + workStep + ")";
	    				 }
	    			 }
	    			 itemVo.setTitle(title);
	    			 itemVo.setTime(workSubmitTime);
	    			 // channelTitle keeps its initial empty string for types other than "0" and
	    			 // "2", since only those set empLivingPhoto.
	    			 itemVo.setIsConf(workStep);
	    			 itemVo.setChannelTitle(empLivingPhoto);
	    			 // For type "0", name is "1" when obj[38] holds a value and "0" when it is
	    			 // null.
	    			 if("0".equals(fileDealType)){
	    				 if(obj[38]==null){
	    					 itemVo.setName("0");
	    				 }else{
	    					 itemVo.setName("1");
	    				 }
	    			 }
	    			 listOut.add(itemVo);
	    		 }
	    		 mapOut.put("list", listOut);
	    	 }
	     }
	     
		 return mapOut;
	 }
	 /**
		 * 退回通知
		 */
	 private List ibackedList(HttpServletRequest request,ConfMap confMap,String fileDealType)throws Exception{
		 // Ignores its fileDealType argument and always queries "ibacked"; unlike list it does not
		 // trim the rows to limitNum, and a null query result gives an empty list.
		 HttpSession session = request.getSession(true);
		 String userId = session.getAttribute("userId")!= null? session.getAttribute("userId").toString():"";
		 String orgId = session.getAttribute("orgId") != null?session.getAttribute("orgId").toString():"";
	     String orgIdString = session.getAttribute("orgIdString") != null?session.getAttribute("orgIdString").toString():"";
	     String domainId = session.getAttribute("domainId") != null?session.getAttribute("domainId").toString():"0"; //登陆域
	     // The login account is passed in the link as submitBackUser.
	     String userAccount = session.getAttribute("userAccount") != null?session.getAttribute("userAccount").toString():""; //登录帐号
	     int limitNum = Integer.parseInt(confMap.get("limitNum"));
		 String limitChar=confMap.get("limitChar");
		 String dateFmt =confMap.get("dateFmt");
	     List listOut = new ArrayList();
	     ModuleVO mvo = new ModuleVO();
	     List list = new PortletBD().listIbackedFileDealList(userId, domainId, "ibacked", limitNum>20?new Integer(20):new Integer(limitNum));
	     Object[] obj = null;
	     String title ="";
		 String workSubmitTime="";
		 EncryptUtil encryptUtil = new EncryptUtil();
		 if (list != null) {
			 for(int i = 0 ; i < list.size(); i++){
				 ItemVO itemVo = new ItemVO();
				 obj = (Object[])list.get(i);
				 StringBuffer href = new StringBuffer();
				 String udateUrl= obj[8]+"";
				 // The default URL already contains ezFlowProcessInstanceId obj[0]; a configured
				 // URL gets rootPath first and then the parameter after "?" or "&".
				 if(udateUrl ==null || udateUrl.equals("") || udateUrl.equals("null")){
					 udateUrl = rootPath + "/ezflowopen!updateProcess.action";
					 udateUrl += "?ezFlowProcessInstanceId=" + obj[0];
				 }else{
					 if(!udateUrl.startsWith(rootPath)){
						 udateUrl = rootPath + udateUrl;
					 }
					 if(udateUrl.indexOf("?") >= 0){
						 udateUrl+= "&ezFlowProcessInstanceId=" + obj[0];
					 }else{
						 udateUrl+= "?ezFlowProcessInstanceId=" + obj[0];
					 } 
				 }
				 
				 //退回通知
				 href.append(udateUrl).append("&p_wf_openType=");
		   		 String openType = "ibacked";
		   		 // The verify code is keyed on the process instance id obj[0], the same value
		   		 // placed in the URL.
		   		 String verifyCodeInfo = "&verifyCode="+encryptUtil.getSysEncoderKeyVlaue("ezFlowProcessInstanceId", obj[0]+"", "WFDealWithAction");
		   		 href.append(openType);
		   		 href.append(verifyCodeInfo);

		   		 String accountPar = "&submitBackUser=" + userAccount;
		   		 href.append(accountPar);
		   		 
		   		 // A null record id is sent as an empty parameter.
		   		 String recordIdPar = "&p_wf_recordId=" + (obj[1] != null?obj[1]:"");
		   		 href.append(recordIdPar);
				 itemVo.setLink(href.toString());
				 title = obj[2].toString();
				 workSubmitTime = obj[5].toString();
				 workSubmitTime = DateUtils.strToDateFmtStr(workSubmitTime,dateFmt);
				 itemVo.setPoptitle(title);
				 String workstaus =obj[7]+"";
				 String workStep = obj[6].toString();
				 if(workstaus.equals("100")){
					 workStep="办理完毕";
				 }
				 if(workstaus.equals("-1")){
					 workStep="退回";
				 }
				 if(workstaus.equals("-2")){//工作取消时显示
					 workStep="取消";
				 }
				 // The shown title combines obj[3] and obj[2], while the popup title keeps plain
				 // obj[2].
				 title = obj[3].toString()+"的"+title+"已被您退回!";
				 itemVo.setTitle(title); 
				 itemVo.setTime(workSubmitTime);
				 listOut.add(itemVo);
				 
			 }
		 }else{
			 return listOut;
		 }
		 return listOut; 
	 }
}
