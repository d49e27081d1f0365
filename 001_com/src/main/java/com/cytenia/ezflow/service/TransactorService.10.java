package com.cytenia.ezflow.service;
import com.cytenia.ezflow.util.EzFlowUtil;
import com.cytenia.ezflow.vo.TransactorInfoVO;
import com.cytenia.ezflow.vo.UserInfoVO;
import com.cytenia.ezoffice.ezform.service.FormService;
import com.cytenia.org.bd.organizationmanager.OrganizationBD;
import com.cytenia.org.vo.organizationmanager.OrganizationVO;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.activiti.engine.impl.pvm.delegate.ActivityExecution;

public class TransactorService extends ServiceBase {

	private static org.apache.log4j.Logger logger = org.apache.log4j.Logger
			.getLogger(TransactorService.class.getName());

	/**
	 * 	办理人类型是用户字段
	 *       @param taskParticipantTypeMap
	 * @param execution
	 */
	private TransactorInfoVO get_someField(Map taskParticipantTypeMap,
			ActivityExecution execution) {		

		logger.debug("in  get_someField");
		logger.debug("in  execution :" + execution.getId());

		// 获取用户字段和用户字段的相应类型
		String userField = taskParticipantTypeMap.get("userField") == null ? ""
				: taskParticipantTypeMap.get("userField").toString();
		
		String userFieldType = taskParticipantTypeMap.get("userFieldType")== null ? ""
				: taskParticipantTypeMap.get("userFieldType").toString();

		logger.debug("userField:" + userField);
		logger.debug("userFieldType:" + userFieldType);

		logger.debug("userField:" + userField);
		Object value = execution.getVariable(userField);
		logger.debug(" execution " + execution.getId());
		logger.debug("value:"      + value);
		Object value2 = execution.getVariableLocal(userField);
		logger.debug("value2:" + value2);

		// This loop only writes every process variable to the debug log.
		execution.getVariableNames();
		Map map1 = execution.getVariables();
		Iterator it = map1.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			logger.debug(entry.getKey() + ":" + entry.getValue());
		}
		TransactorInfoVO transactorInfoVO = new TransactorInfoVO(
				"defaultUsers");
		List<UserInfoVO> userList =null;
		// Only the text after the first ';' is taken, e.g. "x;12$34" gives "12$34"; ids joined
		// with '$' go through dealStrForIn, a single id is used directly.
		if(value!=null){
			String value_str = value.toString();
			if(value_str.indexOf(";")>-1)
				value=	value_str.substring(value_str.indexOf(";")+1);
			logger.debug("in  get_someField valuevalue3333:"+value);
			
		String userId_names=value.toString();
		logger.debug("userId_names:"+userId_names);
		logger.debug("in  get_someField userId_namesuserId_names:"+userId_names);
		String userIds="";
		
		if(userId_names.indexOf("$")<0)userIds=userId_names;
		else
		userIds=EzFlowUtil.dealStrForIn(userId_names, '$', null);
		logger.debug("in  get_someField userIdsuserIdsuserIds:"+userIds);
		
		
		UserInfoInterface userInfo = new UserInfoService();
		 userList = userInfo.getUserInfoVOsByEmpIds(userIds);
		}
		

		List<UserInfoVO> eachleaderList=null;

		if(userList!=null&&userList.size()>0){
				
		
			// For the leader types the result holds the leaders of every user listed in the field,
			// not the users themselves; any other type returns the users.
			if (userFieldType.equals("Leader")) {
				for(UserInfoVO userVO:userList){		 
			
					 eachleaderList = userVO.getLeaders();
					if (eachleaderList != null && eachleaderList.size() > 0) {
						for (UserInfoVO eachuserVO : eachleaderList) {
							transactorInfoVO.addIdentityVO(eachuserVO);
						}
					} 
			
				}
				return transactorInfoVO;
			}else if(userFieldType.equals("DepartLeader")){
				for(UserInfoVO userVO:userList){			
					eachleaderList = userVO.getDepartLeaders();
					if (eachleaderList != null && eachleaderList.size() > 0) {
						for (UserInfoVO eachuserVO : eachleaderList) {
							transactorInfoVO.addIdentityVO(eachuserVO);
						}
					} 
				}
				return transactorInfoVO;
			
			}else if(userFieldType.equals("ChargeLeader")){
				for(UserInfoVO userVO:userList){
			
					eachleaderList = userVO.getChargeLeaders();
			if (eachleaderList != null && eachleaderList.size() > 0) {
				for (UserInfoVO eachuserVO : eachleaderList) {
					transactorInfoVO.addIdentityVO(eachuserVO);
				}
			} 
				}
				return transactorInfoVO;
			
			}else{
				for(UserInfoVO userVO:userList){
					transactorInfoVO.addIdentityVO(userVO);
				}
				return transactorInfoVO;
			}
		}
		// With no value or no matching users an empty defaultUsers result is returned.
		return transactorInfoVO;
	}

	/**
	 * 办理人设置为所有人
	 */
	private void get_setAllTransactors() {

	}

	/**
	 * 办理人由接口设置
	 * 
	 * @param taskParticipantTypeMap
	 * @param execution 
	 * @param tableInfoMap
	 * @return
	 */
	private TransactorInfoVO get_setByInterface(Map taskParticipantTypeMap,  ActivityExecution execution,
			Map tableInfoMap) {

		// className,methodName,inPaNames,inPavalues
		String participantClassName = taskParticipantTypeMap.get("className") == null ? ""
				: taskParticipantTypeMap.get("className").toString();
		String participantMethodName = taskParticipantTypeMap.get("methodName") == null ? ""
				: taskParticipantTypeMap.get("methodName").toString();
		String participantInPaNames = taskParticipantTypeMap.get("inPaNames") == null ? ""
				: taskParticipantTypeMap.get("inPaNames").toString();
		String participantInPavalues = taskParticipantTypeMap.get("inPavalues") == null ? ""
				: taskParticipantTypeMap.get("inPavalues").toString();

		// A trailing ".class" (six characters) is removed, and the name is resolved inside the
		// com.cytenia.ezoffice.formhandler package.
		if (participantClassName != null
				&& participantClassName.endsWith(".class")) {
			participantClassName = participantClassName.substring(0,
					participantClassName.length() - 6);
		}

		logger.debug("participantClassName:"+participantClassName);
		logger.debug("participantMethodName:"+participantMethodName);
		logger.debug("participantInPaNames:"+participantInPaNames);
		logger.debug("participantClassName:"+participantClassName);
		logger.debug("participantClassName:"+participantClassName);

	  Object obj = this
				.executeMethod(
						("com.cytenia.ezoffice.formhandler."+participantClassName),
						participantMethodName, tableInfoMap,
						participantInPaNames, participantInPavalues);
		TransactorInfoVO transactorInfoVO = new TransactorInfoVO(
				"tree_scopes");
				List<UserInfoVO> userList =new ArrayList<UserInfoVO>();
		// When the handler returns null, including after a failed call, the result is an empty
		// tree_scopes list.
		if (obj != null) {
		
			// The handler must return a List of UserInfoVO; other element types fail with
			// ClassCastException in the loop.
			userList = (List<UserInfoVO>) obj;
			logger.debug("get_setByInterface:  obj!=null");
			for(UserInfoVO userVO:userList){
				transactorInfoVO.addIdentityVO(userVO);
			}
			
			return transactorInfoVO;
		}
		return transactorInfoVO;
	}

	/**
	 * 根据类名、方法名、传入参数名称和传入参数的值进行相关方法的调用，并返回相应的值
	 * 
	 * @param className 类名
	 * @param methodName 方法名
	 * @param fieldmap 表单字段信息
	 * @param inPaNames 传入参数名称,形如abc$bcd$
	 * @param inPavalues 传入参数的值,形如abc$bcd$
	 * @return
	 */
	public Object executeMethod(String className, String methodName, Map fieldmap,
			String inPaNames, String inPavalues) {
		Object result = null;
		// The class needs a public no-argument constructor and a public method taking (Map,
		// String, String); any Throwable is printed and null returned.
		try {
			Class cls = Class.forName(className);
			Constructor ct = cls.getConstructor(new Class[] {}); 
			Class arg[] = new Class[3];
			arg[0] = Map.class;
			arg[1] = String.class;
			arg[2] = String.class;
			Object arglist[] = new Object[3];
			arglist[0] = fieldmap;
			arglist[1] = inPaNames;
			arglist[2] = inPavalues;
			Method meth = cls.getMethod(methodName, arg);
			Object retobj = ct.newInstance(new Object[] {});
			result = meth.invoke(retobj, arglist);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return result;
	}

	
	public void deAlaptoticVar_forStart(Map<String, Object> variables,
			UserInfoVO curUserInfoVO) {


		variables.put("condi_initiatorDuty", curUserInfoVO.getDutyName());
		variables.put("condi_initiatorDutyLevel", new Double(curUserInfoVO
				.getDutyLevel()).doubleValue());
		variables.put("condi_initiatorOrgName", curUserInfoVO.getOrgVO()
				.getOrgLayerName());

		List<UserInfoVO> leaderlist = curUserInfoVO.getLeaders();
		String condi_initiatorLeaderUserAccount = "";
		String condi_initiatorDepartLeaderUserAccount = "";
		String condi_initiatorChargeLeaderUserAccount = "";
		if(leaderlist!=null&&leaderlist.size()>0){
		
		for(UserInfoVO vo:leaderlist){
			// Accounts are joined with commas and the trailing comma is cut, e.g. "a,b"; with no
			// leaders the value is an empty string.
			condi_initiatorLeaderUserAccount+=vo.getUserAccount()+",";
		}
		if(!condi_initiatorLeaderUserAccount.equals(""))
			condi_initiatorLeaderUserAccount = condi_initiatorLeaderUserAccount.substring(0,condi_initiatorLeaderUserAccount.length()-1);
		}

		List<UserInfoVO> departLeaderlist = curUserInfoVO.getDepartLeaders();
		if(departLeaderlist!=null&&departLeaderlist.size()>0){
		
		for(UserInfoVO vo:departLeaderlist){
			condi_initiatorDepartLeaderUserAccount+=vo.getUserAccount()+",";
		}
		if(!condi_initiatorDepartLeaderUserAccount.equals(""))
			condi_initiatorDepartLeaderUserAccount = condi_initiatorDepartLeaderUserAccount.substring(0,condi_initiatorDepartLeaderUserAccount.length()-1);
			}

		List<UserInfoVO> chargeLeaderlist = curUserInfoVO.getChargeLeaders();
		if(chargeLeaderlist!=null&&chargeLeaderlist.size()>0){
		for(UserInfoVO vo:chargeLeaderlist){
			condi_initiatorChargeLeaderUserAccount+=vo.getUserAccount()+",";
		}
		if(!condi_initiatorChargeLeaderUserAccount.equals(""))
			condi_initiatorChargeLeaderUserAccount = condi_initiatorChargeLeaderUserAccount.substring(0,condi_initiatorChargeLeaderUserAccount.length()-1);
		}

		variables.put("condi_initiatorLeaderUserAccount",condi_initiatorLeaderUserAccount);
		variables.put(
				"condi_initiatorDepartLeaderUserAccount",
				condi_initiatorDepartLeaderUserAccount);
		variables.put(
				"condi_initiatorChargeLeaderUserAccount",
				condi_initiatorChargeLeaderUserAccount);

		Float leadLeaderLevel = new Float("0");
		Double leadLeaderLevel_d = new Double("0");
		List<UserInfoVO> leadlist = curUserInfoVO.getLeaders();
		if (leadlist != null && leadlist.size() > 0) {
			// Only the first leader's duty level is used.
			UserInfoVO leadVo = leadlist.get(0);
			leadLeaderLevel = new Float(leadVo.getDutyLevel());
			leadLeaderLevel_d = new Double(leadVo.getDutyLevel());
		}
		variables.put("condi_initiatorLeaderDutyLevel", new Double(
				leadLeaderLevel.floatValue()).doubleValue());

		variables.put("condi_preTransactorDutyLevel", new Double(curUserInfoVO
				.getDutyLevel()).doubleValue());

		// This replaces the value stored under the same key above, so the map keeps the double
		// form of the first leader's duty level, or 0 when there are no leaders.
		variables.put("condi_initiatorLeaderDutyLevel", leadLeaderLevel_d
				.doubleValue());
		

		logger.debug("curUserInfoVO.getOrgVO().getIdentityId()----->"+curUserInfoVO.getOrgVO().getIdentityId());

		OrganizationBD organizationBD=new OrganizationBD();
		// The initiator must have an organization and the lookup must return one, since its level
		// lists are read without a null check.
		OrganizationVO vo  = organizationBD.getOrgByOrgId(curUserInfoVO.getOrgVO().getIdentityId());

		String oneLevelUserId =vo.getOneLevelUserId()==null?"":vo.getOneLevelUserId();
		String twoLevelUserId =vo.getTwoLevelUserId()==null?"":vo.getTwoLevelUserId();
		String threeLevelUserId =vo.getThreeLevelUserId()==null?"":vo.getThreeLevelUserId();
		String fourLevelUserId =vo.getFourLevelUserId()==null?"":vo.getFourLevelUserId();
		String fiveLevelUserId =vo.getFiveLevelUserId()==null?"":vo.getFiveLevelUserId();
		String sixLevelUserId =vo.getSixLevelUserId()==null?"":vo.getSixLevelUserId();

		logger.debug("oneLevelUserId----->"+oneLevelUserId);
		logger.debug("twoLevelUserId----->"+twoLevelUserId);
		logger.debug("threeLevelUserId----->"+threeLevelUserId);
		logger.debug("fourLevelUserId----->"+fourLevelUserId);
		logger.debug("fiveLevelUserId----->"+fiveLevelUserId);
		logger.debug("sixLevelUserId----->"+sixLevelUserId);

		int inItiatorUserLevel = 100;
		// Levels are tested from six down to one, so when the user id appears in several lists the
		// smallest level number wins; 100 means the user is in none of them. A list matches only
		// on "$id$", e.g. user 12 in "$7$12$" gives 1 if that is the level-one list.
		if(sixLevelUserId!=null&&(sixLevelUserId.indexOf("$"+curUserInfoVO.getUserId()+"$")>=0)){
			inItiatorUserLevel=6;
		}

		if(fiveLevelUserId!=null&&(fiveLevelUserId.indexOf("$"+curUserInfoVO.getUserId()+"$")>=0)){
			inItiatorUserLevel=5;
		}

		if(fourLevelUserId!=null&&(fourLevelUserId.indexOf("$"+curUserInfoVO.getUserId()+"$")>=0)){
			inItiatorUserLevel=4;
		}

		if(threeLevelUserId!=null&&(threeLevelUserId.indexOf("$"+curUserInfoVO.getUserId()+"$")>=0)){
			inItiatorUserLevel=3;
		}

		if(twoLevelUserId!=null&&(twoLevelUserId.indexOf("$"+curUserInfoVO.getUserId()+"$")>=0)){
			inItiatorUserLevel=2;
		}

		if(oneLevelUserId!=null&&(oneLevelUserId.indexOf("$"+curUserInfoVO.getUserId()+"$")>=0)){
			inItiatorUserLevel=1;
		}

		logger.debug("inItiatorUserLevel----->"+inItiatorUserLevel);
		variables.put("condi_initiatorApprovalLevel", inItiatorUserLevel);

		// These store the raw level lists, which may be null, unlike the empty-string copies used
		// for matching above.
		variables.put("condi_initiatorOneLevel", vo.getOneLevelUserId());
		variables.put("condi_initiatorTwoLevel", vo.getTwoLevelUserId());
		variables.put("condi_initiatorThreeLevel", vo.getThreeLevelUserId());
		variables.put("condi_initiatorFourLevel", vo.getFourLevelUserId());
		variables.put("condi_initiatorFiveLevel", vo.getFiveLevelUserId());
		variables.put("condi_initiatorSixLevel", vo.getSixLevelUserId());

	}
	
	

	/**
	 * whir_processallVariables should
	 * be:,whir_hiddenpurchaseRequire_radio_1111111111111111111111111111111111111111,whir_purchaseRequire_text_1111111111111111111111111111111111111111,
	 */
    public void loadVarMap(	Map<String, Object> variables,String whir_processallVariables,String formCode,String infoId,UserInfoVO curUserInfoVO){
    	// The initiator variables are set first so that form values with other names can be added
    	// on top of them.
    	deAlaptoticVar_forStart(variables, curUserInfoVO);
	
		String splitStr=",";
		if(EzFlowUtil.judgeNull(whir_processallVariables)){
			// These names are dropped from the list so the form lookup below cannot overwrite the
			// values that deAlaptoticVar_forStart has just set.
			whir_processallVariables=whir_processallVariables.replaceAll(",condi_initiatorLeaderDutyLevel,", "");
			whir_processallVariables=whir_processallVariables.replaceAll(",condi_preTransactorLeaderDutyLevel,", "");
			whir_processallVariables=whir_processallVariables.replaceAll(",condi_initiatorDutyLevel,", "");
		}
	
		// The list is read only when it starts and ends with a comma; the outer commas are
		// stripped and doubled commas collapsed, e.g. ",a,,b," becomes "a,b".
		if(EzFlowUtil.judgeNull(whir_processallVariables)&&whir_processallVariables.endsWith(splitStr)&&whir_processallVariables.startsWith(splitStr)){

			whir_processallVariables=whir_processallVariables.substring(1, whir_processallVariables.length()-1);
			
			whir_processallVariables=whir_processallVariables.replaceAll(splitStr+splitStr, splitStr);
			
	String[] whir_processallVariableArr=whir_processallVariables.split(splitStr);
	
	FormService formService=new FormService();
	
	Map fieldMap=formService.getFieldsInfoByInfoId(formCode, infoId, whir_processallVariableArr,"0");
	
	Iterator it=fieldMap.entrySet().iterator();
	while(it.hasNext()){
		Map.Entry entry=(Map.Entry)it.next();
		String key=(String)entry.getKey();
		// Each entry holds value, field type and show type; a fourth and fifth element, hidden
		// value and full value, are read only when the array is longer than three.
		String[] values=(String[])entry.getValue();
		String fvalue=values[0];
		String ftype=values[1];
		String showType=values[2];
		String fhiddenValue=fvalue;
		String fAllValue=fvalue;
		String nowValue=fvalue;
		// For show types 210 and 704 a non-empty hidden value is wrapped as "$value$", the same
		// form the level lists above use; an empty or null one is stored as is.
		if(showType!=null&&(showType.equals("210")||showType.equals("704"))){

	if(values.length>3){
		fhiddenValue=values[3];
		fAllValue=values[4];
	}
	if(fhiddenValue!=null&&!fhiddenValue.equals(""))
	nowValue="$"+fhiddenValue+"$";
	else
	nowValue=fhiddenValue;
	
	  }

		if(showType!=null&&(showType.equals("211")||showType.equals("705"))){

	if(values!=null&&values.length>3){
		fhiddenValue=values[3];
		fAllValue=values[4];
	}

	nowValue=fhiddenValue;
		}
		
		// Type 1000000 becomes an Integer and 1000001 a Float after removing commas, e.g. "1,234"
		// gives 1234; text that does not parse throws NumberFormatException out of this method.
		if(ftype!=null&&ftype.equals("1000000")&&EzFlowUtil.judgeNull(nowValue)){	
			nowValue=nowValue.replaceAll(",", "");
			variables.put(key, Integer.parseInt(nowValue));
			continue;
		}else if(ftype!=null&&ftype.equals("1000001")&&EzFlowUtil.judgeNull(nowValue)){	
			nowValue=nowValue.replaceAll(",", "");		
			variables.put(key, Float.parseFloat(nowValue));
			continue;
		}else{
			if(ftype!=null){
				// A null value is stored explicitly, while "$null$" stores nothing, so any value
				// already under that key remains. Fields with a null type are skipped.
				if(nowValue==null){
				 variables.put(key, null);
				continue;
				}
				if(nowValue.equals("$null$")){
				}else{
					variables.put(key, nowValue);
				}
			}
		}
	}	
		}			
    }

}
