package com.cytenia.service.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

public class WorkflowClient {
	/**
	 * 我的流程分页
	 * @param userId 用户id
	 * @param openType   1未读取，2已阅,3 我办理的, 4 我的申请 ,5 我的归档, 6 已超时 
	 * @param workTitle 标题
	 * @param submitTimeBegin 开始时间
	 * @param submitTimeEnd 结束时间
	 * @param workStatus 状态  0 所有，1正常 2暂停 3 挂起 (待领)
	 * @param domainId 域ID
	 * @return  key字段如下：
	 *  				workId 工作流id
	 *  				workRecordId Record id
	 *  				workTitle   标题
	 *  				workSubmitPerson 提交人
	 *  				workSubmitTime   提交时间
	 *  				workMainLinkFile 能否打包下载
	 *  				pcjumpLink       移动端pc跳转
	 *  				workCurStep      当前环节名称
	 *  		 		workDoneWithDate 当前形成的时间
	 *  				initActivityName  初始线名称,显示在iReport上左上角
	 *  				empLivingPhoto//添加头像路径
	 *  				workStatus状态 1是正常，2是暂停，3是挂起，4为收件箱中的职员
	 *  				 isezFlow//是否是新工作流，1为是新工作流
	 *      		 ezFlowTaskId//新工作流的 task_id 
	 *  				ezFlowProcessInstanceId//新工作流的 process_instance_id 
	 *  
	 */
	public List searchDealWithList_all(String userId,String openType,String workTitle,String submitTimeBegin,String submitTimeEnd,String workStatus,String domainId){
		List resultList=new ArrayList();//返回的List
		//辅助参数
		 String ismobile="1";//是否需要参数（1）
		 String pager_offset="0";//分页 offset
		 SystemClient systemClient=new SystemClient();
		 // The request identifies the user by the number returned here rather than by userId.
		 String empidcard=systemClient.getIdentityNoByUserId(userId);//idcard
		 //1、主体参数Xml
		 String mainXml="<empidcard>"+escapeXml(empidcard)+"</empidcard>";//*1：传用户id
		 mainXml=mainXml+"<openType>"+escapeXml(openType)+"</openType>";  //"1未读取，2已阅,3 我办理的, 4 我的申请 ,5 我的归档, 6 已超时  
		 mainXml=mainXml+"<workTitle>"+escapeXml(workTitle)+"</workTitle>";
		 mainXml=mainXml+"<ismobile>0</ismobile>";
		 mainXml=mainXml+"<submitTimeBegin>"+escapeXml(submitTimeBegin)+"</submitTimeBegin>";
		 mainXml=mainXml+"<submitTimeEnd>"+escapeXml(submitTimeEnd)+"</submitTimeEnd>";
		 mainXml=mainXml+"<workStatus>"+escapeXml(workStatus)+"</workStatus>";//"0所有，1正常 2暂停 3 挂起  4 待领   
		 //分页
		 mainXml=mainXml+"<pager_offset>-1</pager_offset>";//pager_offset值为-1代表不分页
		 GeneralClient gc=new GeneralClient();
		 // The auth key and command name go in unescaped. Only the mainXml values were escaped
		 // above.
		 String input1=	"<input><key>"+gc.getAuthKey()+"</key><cmd>workFlow_searchDealWithList_all</cmd>" + mainXml + "</input>";
		 //调用接口，得到结果
		 try {
			String xml=gc.invoke(input1);
			// Any failure from invoke onward is caught below, including a response without a data
			// element. The rows built so far are then returned.
			Element root = gc.getRootElement(xml);
			Element node=root.getChild("data");
			//变量
			String r_workId ="";
			String r_workRecordId ="";
			String r_workTitle ="";
			String r_workSubmitPerson ="";
			String r_workSubmitTime ="";
			String r_workMainLinkFile ="";
			String r_pcjumpLink ="";
			String r_workCurStep ="";
			String r_workDoneWithDate ="";
			String r_initActivityName ="";
			String r_empLivingPhoto = "";  //头像路径
			String r_workStatus = "";   //状态  1是正常，2是暂停，3是挂起，4为收件箱中的职员
			String r_isezFlow="";//是否是新工作流，1为是新工作流
			String r_ezFlowTaskId="";//新工作流的 task_id 
			String r_ezFlowProcessInstanceId="";//新工作流的 process_instance_id 
			
		    //获取节点
			Element workEelement=null;
			// getChildren gives an empty list when nothing matches, so a result with no
			// dealedWorkFlow returns an empty list.
			List dealedWorkFlowList=node.getChildren("dealedWorkFlow");
			if(dealedWorkFlowList!= null && dealedWorkFlowList.size() > 0){
					 //将节点依次赋值到list中
					 for(int i = 0; i < dealedWorkFlowList.size() ; i++) {
						 workEelement=(Element)dealedWorkFlowList.get(i);
						//赋值
						r_workId =(workEelement.getChild("workId")==null)? "" : workEelement.getChild("workId").getValue();
						r_workRecordId =(workEelement.getChild("workRecordId")==null)? "" : workEelement.getChild("workRecordId").getValue();
						r_workTitle =(workEelement.getChild("workTitle")==null)? "" : workEelement.getChild("workTitle").getValue();
						r_workSubmitPerson =(workEelement.getChild("workSubmitPerson")==null)? "" :workEelement.getChild("workSubmitPerson").getValue();
						r_workSubmitTime =(workEelement.getChild("workSubmitTime")==null)? "" :workEelement.getChild("workSubmitTime").getValue();
						r_workMainLinkFile =(workEelement.getChild("workMainLinkFile")==null)? "" :workEelement.getChild("workMainLinkFile").getValue();
						r_pcjumpLink =(workEelement.getChild("pcjumpLink")==null)? "" : workEelement.getChild("pcjumpLink").getValue();
						r_workCurStep =(workEelement.getChild("workCurStep")==null)? "" : workEelement.getChild("workCurStep").getValue();
						r_workDoneWithDate =(workEelement.getChild("workDoneWithDate")==null)? "" :workEelement.getChild("workDoneWithDate").getValue();
						r_initActivityName =(workEelement.getChild("initActivityName")==null)? "" : workEelement.getChild("initActivityName").getValue();
						r_empLivingPhoto =(workEelement.getChild("empLivingPhoto")==null)? "" : workEelement.getChild("empLivingPhoto").getValue();  //头像路径
						r_workStatus =(workEelement.getChild("workStatus")==null)? "" : workEelement.getChild("workStatus").getValue();   //状态  1是正常，2是暂停，3是挂起，4为收件箱中的职员
						r_isezFlow =(workEelement.getChild("isezFlow")==null)? "" : workEelement.getChild("isezFlow").getValue();   //是否是新工作流，1为是新工作流
						r_ezFlowTaskId =(workEelement.getChild("ezFlowTaskId")==null)? "" : workEelement.getChild("ezFlowTaskId").getValue();   //新工作流的 task_id 
						r_ezFlowProcessInstanceId =(workEelement.getChild("ezFlowProcessInstanceId")==null)? "" : workEelement.getChild("ezFlowProcessInstanceId").getValue();   //新工作流的 process_instance_id 
						
						
						// Each row is a String[15] in the javadoc key order: 0 workId, 1
						// workRecordId, 2 workTitle, through 14 ezFlowProcessInstanceId. Callers
						// index into it, so keep this order.
						resultList.add(new String[]{r_workId,r_workRecordId,r_workTitle,r_workSubmitPerson,r_workSubmitTime
								,r_workMainLinkFile,r_pcjumpLink,r_workCurStep,r_workDoneWithDate,r_initActivityName
								,r_empLivingPhoto,r_workStatus,r_isezFlow,r_ezFlowTaskId,r_ezFlowProcessInstanceId});
					 }//end for
			}//end if
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultList;
	}
	
	/**
	 * 找bpm各任务的数目
	 * @param userId
	 * @param domainId 
	 * @return  各个key如下   
	 *  				waitingDeal  //待办理
	 *  				waitingRead  //待阅
	 *  				readed // 已读
	 *  				dealed //已办
	 *  				myTask
	 *  				wf_ibacked  //回退
	 *  				ibacked  
	 */
	public Map searchDealWithList_all_num(String userId, String domainId) {
		 // The returned map always holds all seven keys with String values, each defaulting to
		 // "0".
		 Map resultMap=new HashMap();//返回的Map
		 //辅助参数
		 String ismobile="1";//是否需要参数（1）
		 SystemClient systemClient=new SystemClient();
		 String empidcard=systemClient.getIdentityNoByUserId(userId);//idcard
		 //1、主体参数Xml
		 String mainXml="<empidcard>"+escapeXml(empidcard)+"</empidcard>";//*1：传用户id
		 GeneralClient gc=new GeneralClient();
		 String input1=	"<input><key>"+gc.getAuthKey()+"</key><cmd>workFlow_searchDealWithList_all_num</cmd>" + mainXml + "</input>";

		 //变量
		 String waitingDeal="0";//待办理
		 String waitingRead="0"; //待阅
		 String readed="0"; // 已读
		 String dealed="0"; //已办
		 String myTask="0";
		 String wf_ibacked="0";  //回退
		 String ibacked="0";  
		 
		 //调用接口，得到结果
		 try {
			// If invoke or parsing fails, keys not yet read keep "0". A failure halfway therefore
			// mixes real counts with defaults.
			String xml=gc.invoke(input1);
			Element root = gc.getRootElement(xml);
			 Element node=root.getChild("data");
			 //赋值
			 waitingDeal= (node.getChild("waitingDeal")==null)? "0" :node.getChild("waitingDeal").getValue();//待办理
			 waitingRead= (node.getChild("waitingRead")==null)? "0" :node.getChild("waitingRead").getValue(); //待阅
			 readed= (node.getChild("readed")==null)? "0" :node.getChild("readed").getValue(); // 已读
			 dealed= (node.getChild("dealed")==null)? "0" :node.getChild("dealed").getValue(); //已办
			 myTask= (node.getChild("myTask")==null)? "0" :node.getChild("myTask").getValue();
			 wf_ibacked= (node.getChild("wf_ibacked")==null)? "0" :node.getChild("wf_ibacked").getValue();  //回退
			 ibacked= (node.getChild("ibacked")==null)? "0" :node.getChild("ibacked").getValue();  
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		 resultMap.put("waitingDeal", waitingDeal);  //待办理
		 resultMap.put("waitingRead", waitingRead);   //待阅
		 resultMap.put("readed", readed);   //已读
		 resultMap.put("dealed", dealed);   //已办
		 resultMap.put("myTask", myTask);
		 resultMap.put("wf_ibacked", wf_ibacked);   //回退
		 resultMap.put("ibacked", ibacked);
	     return resultMap;
	}

	/**
	 * Escapes the five XML special characters, e.g. Tom's becomes Tom&apos;s. A null value is
	 * returned as null.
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
