package com.cytenia.service.api.ezflowservice;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.ezflow.util.EzFlowUtil;
import com.cytenia.ezflow.vo.ChoosedActivityVO;
import com.cytenia.ezflow.vo.TransactorInfoVO;
import com.cytenia.ezflow.vo.UserInfoVO;
import com.cytenia.ezoffice.bpm.bd.BPMFormInfoBD;
import com.cytenia.ezoffice.bpm.bd.BPMProcessBD;
import com.cytenia.ezoffice.bpm.po.BPMProcessPO;
import com.cytenia.ezoffice.ezform.service.FormService;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.apache.log4j.Logger;

public class EzFlowFowWorkFlowImpl {
	
	private static Logger logger=Logger.getLogger(EzFlowFowWorkFlowImpl.class.getName());


	/**
	 * 获取自定义变量Map
	 * @param p_wf_processDefinitionKey 流程定义key
	 * @param whir_processallVariables 变量名串
	 * @param formCode 表单code
	 * @param infoId 信息Id
	 * @param curUserInfoVO 人员信息对象
	 * @return
	 */
	protected Map loadVarMap(String p_wf_processDefinitionKey,String whir_processallVariables,String formCode,String infoId,UserInfoVO curUserInfoVO)
	{
		logger.debug("开 进去 手机   "+"loadVarMap  p_wf_processDefinitionKey:"+p_wf_processDefinitionKey);
		BPMProcessBD bd =new  BPMProcessBD();
		// The process record must exist for this key. String concatenation below turns null ids
		// into the text "null".
		BPMProcessPO poolPO =bd.loadBPMProcessPOByEzFlowKey(p_wf_processDefinitionKey);
		String p_wf_moduleId=poolPO.getPoolModuleId()+"";
		String p_wf_pool_formType=poolPO.getPoolFormType()+"";
		String p_wf_processId=poolPO.getPoolProcessId()+"";
		String p_wf_flowType=poolPO.getPoolProcessType()+"";
		String p_wf_tableId=poolPO.getPoolProcessFormId()==null?"":poolPO.getPoolProcessFormId()+"";
		
		
		Map varMap =new HashMap();
		String splitStr=",";
		
			//去掉领导职务相关的内置变量，职务级别在下面单独放入
			if(EzFlowUtil.judgeNull(whir_processallVariables))
			{
				// A name is removed only when a comma sits on both sides of it. The duty-level
				// values are put in separately below.
				whir_processallVariables=whir_processallVariables.replaceAll(",condi_initiatorLeaderDutyLevel,","");
				whir_processallVariables=whir_processallVariables.replaceAll(",condi_preTransactorLeaderDutyLevel,","");
				whir_processallVariables=whir_processallVariables.replaceAll(",condi_initiatorDutyLevel,","");
			}
		
			
				// Form values are loaded only when the list both starts and ends with a comma.
				// Otherwise the map holds just the duty levels and the module id.
				if(EzFlowUtil.judgeNull(whir_processallVariables)  
						&& whir_processallVariables.endsWith(splitStr) 
						&& whir_processallVariables.startsWith(splitStr)   )
				{
				// The outer commas are stripped and doubled commas collapsed in one pass, so
				// ",a,,b," becomes "a,b". Three commas in a row leave two.
				whir_processallVariables=whir_processallVariables.substring(1, whir_processallVariables.length()-1);
				whir_processallVariables = whir_processallVariables.replaceAll(splitStr+splitStr, splitStr);
				
				
				String[] whir_processallVariableArr=whir_processallVariables.split(splitStr);
							
					// Form type "2" reads fixed database fields whose values are plain strings.
					// Other form types return a String[] per field: value, type, show type, and
					// optionally hidden and full values.
					if(p_wf_pool_formType.equals("2")) 
					{
						BPMFormInfoBD formBD = new BPMFormInfoBD();
						Map fieldMap = formBD.getFixedFieldValueFormDataBase(formCode,whir_processallVariableArr,infoId);
			            Iterator it  = fieldMap.entrySet().iterator();
			            while (it.hasNext()) 
			            {
			                @SuppressWarnings("rawtypes")
							Map.Entry entry = (Map.Entry) it.next();
			                String key    = (String)entry.getKey();
			                String values = (String)entry.getValue();
						logger.debug("固定  key："+key+"|values:"+values);
			                varMap.put(key, values);
			            }
					} else{
			            FormService formService = new FormService();
					Map fieldMap = formService.getFieldsInfoByInfoId(formCode,infoId,whir_processallVariableArr,"0");
					if(fieldMap != null )
					{
			            Iterator it  = fieldMap.entrySet().iterator();
			            while (it.hasNext()) 
			            {
			                @SuppressWarnings("rawtypes")
							Map.Entry entry = (Map.Entry) it.next();
			                String key    = (String)entry.getKey();
			                String[] values = (String[])entry.getValue();
			                
			                // Each value array must have at least three elements.
			                String fvalue = values[0];
			                String ftype = values[1];
			                String showType = values[2];
	
							String fhiddenValue=fvalue;
							String fAllValue=fvalue;
							String nowValue=fvalue;
							
							logger.debug("getFieldsInfoByInfoId  result   : fvalue:"+fvalue+" ftype:"+ftype+" showType:"+showType);
			                
							
							if(showType!=null)
							{
								// Date/time fields use the hidden value at index 3 wrapped in "$",
								// for example "$2020-01-01$". An array longer than 3 must hold at
								// least 5 elements. An empty hidden value is passed on unwrapped.
								if(showType.equals("210") || showType.equals("704"))//日期时间
								{
									if(values.length>3) 
									{
								 fhiddenValue= values[3];
								 fAllValue =values[4];
									}
									if(fhiddenValue!=null && !fhiddenValue.equals(""))
									{
										nowValue = "$"+fhiddenValue+"$";
									}else{
										nowValue =fhiddenValue;
									}
								}
								// Multi-value option fields use the hidden value without "$"
								// wrapping. With only three elements the shown value is kept.
								if(showType.equals("211") || showType.equals("705"))//多值选项关联,不支持日期时间显示
								{
									if(values!=null && values.length>3) 
									{
								 fhiddenValue= values[3];
								 fAllValue =values[4];
									}
									nowValue =fhiddenValue;
								}
							}
							
							 
							 
							 // Thousands separators are removed before parsing, so "1,234" becomes
							 // 1234. A non-integer such as "12.5", or a value outside the int
							 // range, throws NumberFormatException.
							 if(ftype!=null && ftype.equals("1000000") && EzFlowUtil.judgeNull(nowValue))//整数
					            {
					            	nowValue=nowValue.replaceAll(",", "");//去掉整数可能出现的逗号
					                 varMap.put(key, Integer.parseInt(nowValue));
					            }
							 else if(ftype!=null && ftype.equals("1000001") && EzFlowUtil.judgeNull(nowValue))//小数
					            {
									nowValue=nowValue.replaceAll(",", "");//去掉小数可能出现的逗号
					                 varMap.put(key, Float.parseFloat(nowValue));
					            }
							 else if(ftype!=null)//其它
					            {
								 if(nowValue==null)
								 {
									 varMap.put(key,null); 
								 }else if(!nowValue.equals("$null$"))
								 {
									 varMap.put(key, nowValue); 
								 }
					            	
					            }
							
							
			            }
					}
				  }
			}
			// The leader level defaults to 0, and only the first leader counts. Duty levels must
			// be numeric text, because new Float throws on null or unparsable input.
			Float leadLeaderLevel = new Float("0"); 
			List leadlist = curUserInfoVO.getLeaders();
			if(leadlist!=null && leadlist.size()>0)
			{
				UserInfoVO leadVo = (UserInfoVO)leadlist.get(0);
				leadLeaderLevel=new Float(leadVo.getDutyLevel());
			}
			varMap.put("condi_preTransactorDutyLevel",new Float(curUserInfoVO.getDutyLevel()).floatValue());
			varMap.put("condi_preTransactorLeaderDutyLevel",leadLeaderLevel.floatValue());
		
			logger.debug("p_wf_moduleId:"+p_wf_moduleId);
		// This is put last, so it replaces any form variable of the same name.
		varMap.put("p_wf_moduleId", p_wf_moduleId);
		
		return varMap;
	}
	
	
	protected Map dealCommentMap(Map processDefMap,String ezFlow_commentDealContent,UserInfoVO curUserInfoVO)
	{
		// Each overload fills in defaults: comment type "0", no attachment names, attitude type
		// "0", and no explicit comment field.
		return dealCommentMap(processDefMap,ezFlow_commentDealContent,curUserInfoVO,"0");
	}
	

	/**
	 * 处理意见
	 * processDefMap.get("whir_nodeCommentField") 意见域名称 
	 * processDefMap.get("curActivityId") 当前环节ID
	 * processDefMap.get("curActivityName") 当前环节名称
	 * @param processDefMap 自定义流程定义扩展属性对象(变量值集合)
	 * @param ezFlow_commentDealContent 意见内容
	 * @param curUserInfoVO 人员信息对象（VO）
	 * @return Map（规范ezflow格式）
	 */
	public Map dealCommentMap(Map processDefMap,String ezFlow_commentDealContent,UserInfoVO curUserInfoVO,String commentType)
	{
		return dealCommentMap(processDefMap, ezFlow_commentDealContent, curUserInfoVO,commentType,"","");
	}
	
	public Map dealCommentMap(Map processDefMap,String ezFlow_commentDealContent,UserInfoVO curUserInfoVO,String commentType,String commentFileShowName,String commentFileSaveName)
	{
		return dealCommentMap(processDefMap, ezFlow_commentDealContent, curUserInfoVO,commentType,commentFileShowName,commentFileSaveName,"0");
	}
	
	public Map dealCommentMap(Map processDefMap,String ezFlow_commentDealContent,UserInfoVO curUserInfoVO,String commentType,String commentFileShowName,String commentFileSaveName,String commentAttitudeType)
	{
		return dealCommentMap(processDefMap, ezFlow_commentDealContent, curUserInfoVO,commentType,commentFileShowName,commentFileSaveName,commentAttitudeType,"");
	}
	public Map dealCommentMap(Map processDefMap,String ezFlow_commentDealContent,UserInfoVO curUserInfoVO,String commentType,String commentFileShowName,String commentFileSaveName,String commentAttitudeType,String commentField)
	{
		logger.debug("dealCommentMap  commentType:"+commentType);
		Map resultMap = new HashMap();
		// The comment field is chosen in this order, with later steps winning: the node's field,
		// then the "_temp_" field, then the pass-node field when the form was read on mobile, then
		// a non-empty commentField argument.
		String ezFlow_commentField = processDefMap.get("whir_nodeCommentField")==null?"":processDefMap.get("whir_nodeCommentField").toString();
		if(EzFlowUtil.judgeNull(processDefMap.get("_temp_whir_nodeCommentField")+""))
		{
			ezFlow_commentField=processDefMap.get("_temp_whir_nodeCommentField")+"";
		}
		logger.debug("dealCommentMap  ezFlow_commentField1:"+ezFlow_commentField);
		
		String isFormIpadRead =processDefMap.get("isFormIpadRead")+"";//手机是否查看过节点表单
		if(isFormIpadRead.equals("1"))
		{
			ezFlow_commentField=processDefMap.get("whir_passNodeCommentField")==null?"":processDefMap.get("whir_passNodeCommentField").toString();
		}
		logger.debug("dealCommentMap  ezFlow_commentField2:"+ezFlow_commentField);
		
		if(!CommonUtils.isEmpty(commentField))
		{
			ezFlow_commentField = commentField;
		}
		
		// Only one leading and one trailing comma are removed, so ",a,b," becomes "a,b".
		if(ezFlow_commentField.startsWith(",")){ezFlow_commentField=ezFlow_commentField.substring(1,ezFlow_commentField.length());}
		if(ezFlow_commentField.endsWith(",")){ezFlow_commentField=ezFlow_commentField.substring(0,ezFlow_commentField.length()-1);}
		logger.debug("dealCommentMap  ezFlow_commentField3:"+ezFlow_commentField);
		
		String ezflowBusinessKey = processDefMap.get("ezflowBusinessKey")==null?"":processDefMap.get("ezflowBusinessKey").toString();
		
		// For these values no comment is recorded and the returned map is empty.
		if(ezFlow_commentField.equals("nullCommentField") || ezFlow_commentField.equals("") || ezFlow_commentField.equals("null"))
		{
		}
		else if(EzFlowUtil.judgeNull(ezFlow_commentField))
		{
			String ezFlow_commentType = "0";
			if(commentType!=null && !commentType.equals("") && !commentType.equals("null"))
			{
				ezFlow_commentType= commentType;
			}
			
			
			
			// A missing activity id or name becomes "0". The "_temp_" value overrides it when
			// present.
			String activityId =  processDefMap.get("curActivityId")==null?"0":processDefMap.get("curActivityId").toString();
			if(EzFlowUtil.judgeNull(processDefMap.get("_temp_curActivityId")+""))
			{
				activityId=processDefMap.get("_temp_curActivityId")+"";
			}
			String activityName =  processDefMap.get("curActivityName")==null?"0":processDefMap.get("curActivityName").toString();
			if(EzFlowUtil.judgeNull(processDefMap.get("_temp_curActivityName")+""))
			{
				activityName=processDefMap.get("_temp_curActivityName")+"";
			}
			
			
			// A missing instance id becomes the text "null".
			String processInstanceId =  processDefMap.get("processInstanceId")+"";
			String whir_commentRangeEmpId =  processDefMap.get("whir_commentRangeEmpId")==null?"":processDefMap.get("whir_commentRangeEmpId").toString();
			if(EzFlowUtil.judgeNull(processDefMap.get("_temp_whir_commentRangeEmpId")+""))
			{
				whir_commentRangeEmpId=processDefMap.get("_temp_whir_commentRangeEmpId")+"";
			}
			
			
			String whir_commentRangeUsers = "";
			String whir_commentRangeOrgs = "";
			String whir_commentRangeGroups = "";
			// Each token starts and ends with the same marker character, which must appear again
			// to close it. "$" marks user accounts, "*" marks department ids, and any other
			// character marks a group. Example: "$u1$*7*@g@" gives users "$u1$", orgs "*7*" and
			// groups "@g@".
			if(EzFlowUtil.judgeNull(whir_commentRangeEmpId)) 
			{
				int nextPos;
				for(int i=0;i<whir_commentRangeEmpId.length();i=nextPos,i++)
				{
					char flagCode=whir_commentRangeEmpId.charAt(i);
					nextPos=whir_commentRangeEmpId.indexOf(flagCode,i+1);
					String str=whir_commentRangeEmpId.substring(i,nextPos+1);
					
					if(flagCode=='$')//人员帐号
					{
						whir_commentRangeUsers=whir_commentRangeUsers+str;
					}else if(flagCode=='*'){//部门ID
						whir_commentRangeOrgs=whir_commentRangeOrgs+str;
					}else{//群组名称
						whir_commentRangeGroups=whir_commentRangeGroups+str;
					}
				}
			}else{
				// An empty range is sent as "-1" in all three lists, not as empty strings.
				whir_commentRangeUsers="-1";
				whir_commentRangeOrgs="-1";
				whir_commentRangeGroups="-1";
			}
			
			
			resultMap.put("whir_commentRangeUsers", whir_commentRangeUsers);
			resultMap.put("whir_commentRangeOrgs", whir_commentRangeOrgs);
			resultMap.put("whir_commentRangeGroups", whir_commentRangeGroups);
			resultMap.put("activityId", activityId);
			resultMap.put("activityName", activityName);
			resultMap.put("dealUserId", curUserInfoVO.getUserId());
			resultMap.put("dealUserName", curUserInfoVO.getUserName());
			// The user must carry an org object.
			resultMap.put("dealOrgId", curUserInfoVO.getOrgVO().getOrgId());
			resultMap.put("processInstanceId", processInstanceId);
			
			//默认级别为0
			resultMap.put("dealUserDutyLevel","0");
			String dutyLevel ="0";
			if(curUserInfoVO.getDutyLevel()!=null  && !curUserInfoVO.getDutyLevel().equals("null") && !curUserInfoVO.getDutyLevel().equals(""))
			{
				dutyLevel= curUserInfoVO.getDutyLevel();
			}
			logger.debug("dutyLevel:"+dutyLevel);
			resultMap.put("dealUserDutyLevel",dutyLevel);
			
	
			resultMap.put("revision", "");
			resultMap.put("whir_proxyAssignee", "");
			resultMap.put("whir_proxyAssigneeName", "");
			resultMap.put("processInstanceId",processInstanceId );
			
			resultMap.put("whir_isProxy", "0");
			
			
			// Legacy upper-case field names are mapped to the property names used for comment
			// fields. Names not listed pass through unchanged.
			if(ezFlow_commentField.equals("DocumentSendFile_SendFile") 
			   || ezFlow_commentField.equals("DOCUMENTSENDFILE_SENDFILE")  )
			{
				ezFlow_commentField="documentSendFileSendFile";
			}else if(ezFlow_commentField.equals("DocumentSendFile_AssumeUnit"))
			{
				ezFlow_commentField="documentSendFileAssumeUnit";
			}else if(ezFlow_commentField.equals("SendFile_MassDraft"))
			{
				ezFlow_commentField="sendFileMassDraft";
			}else if(ezFlow_commentField.equals("SendFile_ProveDraft"))
			{
				ezFlow_commentField="sendFileProveDraft";
			}else if(ezFlow_commentField.equals("SendFile_ReadComment"))
			{
				ezFlow_commentField="sendFileReadComment";
			}else if(ezFlow_commentField.equals("DocumentSendFile_CounterSign"))
			{
				ezFlow_commentField="documentSendFileCounterSign";
			}
			else if(ezFlow_commentField.equals("DocumentSendFile_CheckCommit") || ezFlow_commentField.equals("DOCUMENTSENDFILE_CHECKCOMMIT") )
			{
				ezFlow_commentField="documentSendFileCheckCommit";
			}
			else if(ezFlow_commentField.equals("RECEIVEFILE_LEADERCOMMENT") )
			{
				ezFlow_commentField="receiveFileLeaderComment";
			}
			
			resultMap.put("commentField", ezFlow_commentField);
			resultMap.put("commentType", ezFlow_commentType);
			
			resultMap.put("dealContent", ezFlow_commentDealContent);

			
			resultMap.put("accDisName",commentFileShowName);
			resultMap.put("accSaveName",commentFileSaveName);
			
			resultMap.put("commentAttitudeType",commentAttitudeType);
			
			// The business key is sent under both names.
			resultMap.put("recordId", ezflowBusinessKey);
			resultMap.put("ezflowBusinessKey", ezflowBusinessKey);
		}
		return resultMap;
	}
	
	
	
	public String getcurTransactUserList(String[] activityPara)
	{
		String rangScope="*0*";
		// The array needs at least twelve entries. Only the chosen activity (index 3), the task
		// (index 4) and the user id (index 8) are passed on.
		String processId =activityPara[0];
		String tableId =activityPara[1];
		String recordId =activityPara[2];
		String activityId =activityPara[3];
		String curActivityId =activityPara[4];
		String standForUserId =activityPara[5];
		String submitPersonId =activityPara[6];
		String processType =activityPara[7];
		String curUserId =activityPara[8];
		String curOrgId =activityPara[9];
		String curDomainId =activityPara[10];
		String curOrgIdString =activityPara[11];
		
		UserInfoVO curUserInfoVO = new UserInfoVO(curUserId,null,null);
		
		String taskId = curActivityId+"";
		Map result= getcurTransactUserList(taskId,curUserId,curUserInfoVO.getUserAccount(),curUserInfoVO.getUserName(),activityId);
		
		return result.get("scopeId")+"";
		 
	}
	
	
	/**
	 * 取下一步环节选人的范围(群组)
	 * @param taskId
	 * @param curUserId
	 * @param curUserAccount
	 * @param curUserName
	 * @param choosedActivityId
	 * @return
	 */
	public Map getcurTransactUserList(String taskId,String curUserId,String curUserAccount,String curUserName,String choosedActivityId)
	{
		//*0*作为默认范围
		String rangScope="*0*";
		String scopeName="";
		
		String transType="";
		Map rangeResultMap = new HashMap();
		UserInfoVO curUserInfoVO = new UserInfoVO(curUserId,curUserName,curUserAccount);
		//向EzFlow取得当前待办环节的相关信息
		String sub_method="waitingDeal";
		EzFlowDealQueryService dealQueryService =new EzFlowDealQueryService();
		Map processDefMap =dealQueryService.getEzFlowOpenInfo(null,null,sub_method,taskId,curUserAccount,null);
		//取得自定义流程策略（变量集合）
		String whir_processallVariables =processDefMap.get("whir_processallVariables")+"";
		String whir_commentSortType =processDefMap.get("whir_commentSortType")==null?"time_desc":processDefMap.get("whir_commentSortType").toString();
		String whir_formKey = processDefMap.get("whir_formKey")+"";
		String whir_formKey_act = processDefMap.get("whir_formKey_act")==null?"":processDefMap.get("whir_formKey_act").toString();
		
		// An activity without its own form key falls back to the process form key.
		if(whir_formKey_act==null || whir_formKey_act.equals("") || whir_formKey_act.equals("null"))
		{
			whir_formKey_act=whir_formKey;
		}
		String ezflowBusinessKey = processDefMap.get("ezflowBusinessKey")==null?"":processDefMap.get("ezflowBusinessKey").toString();
		String processDefinitionKey =processDefMap.get("processDefinitionId")+"";
		// A definition id such as "leave:3:1204" becomes "leave" by cutting at the last colon
		// twice. It must contain at least two colons. A missing id arrives as the text "null",
		// which has none.
		if(processDefinitionKey!=null && !processDefinitionKey.equals(""))
		{//去掉最后两个:及其后面的部分
			processDefinitionKey= processDefinitionKey.substring(0,processDefinitionKey.lastIndexOf(":"));
			processDefinitionKey= processDefinitionKey.substring(0,processDefinitionKey.lastIndexOf(":"));
		}
		
		Map varMap =loadVarMap(processDefinitionKey,whir_processallVariables,whir_formKey_act,ezflowBusinessKey,curUserInfoVO);
		Map extendMap = new HashMap();
		EzFlowMainService mainService =new EzFlowMainService();
		Map resultMap = mainService.findNextActivityByTaskId(taskId,varMap,curUserInfoVO,extendMap);
		List nextActivitys =new ArrayList();
		nextActivitys= (List)resultMap.get("nextActivitys");//可选的下一步环节
		String defaultActivity =resultMap.get("defaultActivity")+"";//默认提交的环节
		String gateType =resultMap.get("gateType")+"";
		String gateNum =resultMap.get("gateNum")+"";//进入人数
		 // For these gateway types no scope is worked out, and the default "*0*" is returned.
		 if(gateType.equals("GATEWAIT") || gateType.equals("MULWAIT") 
			|| gateType.equals("BACKTRACK_ACT_SEND") || gateType.equals("BACKTOBACK_SEND")
			|| gateType.equals("READED") || gateType.equals("MULWAIT_TRAN") 
			|| gateType.equals("TRAN_BACKTRACK_SEND"))
		{
			rangScope = "*0*";
			
		}else{
			EzFlowTransactorService tranService=new EzFlowTransactorService();
			if(nextActivitys!=null && nextActivitys.size()>0)
			{
				for(int j=0;j<nextActivitys.size();j++)
				{
					ChoosedActivityVO avo =(ChoosedActivityVO)nextActivitys.get(j);
					
					// Only the chosen activity sets the scope, and if several match, the last
					// wins. The type and scope name are taken before the "*0*" check, so they can
					// be filled while the scope stays "*0*".
					if(avo.getActivityId()!=null && avo.getActivityId().equals(choosedActivityId))
					{
						{
							TransactorInfoVO dealTransactorInfoVO = avo.getDealTransactorInfoVO();
							String scopeIds="";
							String scopeNames="";
							String stylestr="";
								transType =dealTransactorInfoVO.getType();
								scopeIds =dealTransactorInfoVO.getScopeIds();
								scopeName =dealTransactorInfoVO.getScopeNames();
								if(scopeIds.equals("*0*"))
								{
									continue;
								}
								// Only these four transactor types yield a scope. Any other type
								// leaves the default "*0*".
								if(!transType.equals("scopes") && !transType.equals("users") && !transType.equals("tree_scopes") && !transType.equals("defaultUsers"))
								{
								}else{
									
									String whir_processCanReadUsers="";
									String whir_processCanReadOrgs="";
									String whir_processCanReadGroups="";
									
									if(EzFlowUtil.judgeNull(scopeIds)) 
									{
										int nextPos;
										// Same token rule as the comment range: every token opens
										// and closes with one marker character, and tokens are
										// sorted by that character into users, orgs and groups.
										for(int i=0;i<scopeIds.length();i=nextPos,i++)
										{
											char flagCode=scopeIds.charAt(i);
											nextPos=scopeIds.indexOf(flagCode,i+1);
											String str=scopeIds.substring(i,nextPos+1);
											
											if(flagCode=='$')//人员帐号
											{
												whir_processCanReadUsers=whir_processCanReadUsers+str;
											}else if(flagCode=='*'){//部门ID
												whir_processCanReadOrgs=whir_processCanReadOrgs+str;
											}else{//群组名称
												whir_processCanReadGroups=whir_processCanReadGroups+str;
											}
										}
									}
						
									
									rangScope=(tranService.dealUserAccountToUserId(whir_processCanReadUsers)
											+tranService.dealOrgserialtoOrgId(whir_processCanReadOrgs)
											+tranService.dealGroupCodeTogGroupId(whir_processCanReadGroups));
									
								}
								
						}
						
					}
				}
			}else{
				rangScope = "*0*";
			}
			
		}
		 
			rangeResultMap.put("scopeId", rangScope);
			rangeResultMap.put("scopeName", scopeName);
			rangeResultMap.put("scopeType", transType);
		
		return rangeResultMap;
	}

	
	
}
