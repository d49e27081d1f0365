/*
 * Turns a stored HTML form template into a filled-in page for one request. parseHtml first picks
 * an operation code from the flag parameter, the info id and the workflow open type, and keeps it
 * in the operateType field. It then builds a Form and a GenerateHtml from request and session data
 * and loads the module's field definitions. Each field's HTML is rendered, with the record's
 * stored value when an info id is given, and substituted into the template one field after
 * another. Finally a script tag for the module's custom JavaScript file is appended.
 */
package com.cytenia.ezoffice.ezform.util;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.ezform.ui.Form;
import com.cytenia.ezoffice.ezform.ui.GenerateHtml;
import com.cytenia.ezoffice.ezform.ui.UIBD;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * 自定义表单模板解析
 */
public class ModuleParser {
	 private static Logger logger = Logger.getLogger(ModuleParser.class.getName());
	//操作类型
	private int operateType;
	/**
	 * 解析自定义表单模板
	 * 
	 * @param infoId
	 *            信息ID
	 * @param wfModuleId
	 *            表单ID
	 * @param htmlTemplate
	 *            表单模板内容
	 * @param request
	 *            上下文环境
	 * @return String 根据模板解析生成的新的模板
	 * @throws Exception
	 *             发生的异常
	 */
	public String parseHtml(String infoId, String wfModuleId, String htmlTemplate,
			HttpServletRequest request ) throws Exception {
		// Delegates with a null paramFieldName, which is passed unchanged to both field lookups
		// below.
		return parseHtml( infoId, wfModuleId, htmlTemplate, request ,null);
	}

	/**
	 * Failures inside the database block are printed and swallowed, but the request reading and
	 * Form setup come before that block, so their exceptions, such as a NumberFormatException from
	 * Long.parseLong, propagate to the caller.
	 */
	public String parseHtml(String infoId, String wfModuleId, String htmlTemplate,
			HttpServletRequest request ,String paramFieldName) throws Exception {
		
		// Kept as a String because the field lookups take the domain id as text; it is parsed back
		// to a long for the Form below.
		String domainId = CommonUtils.getSessionDomainId(request) + "";//domainId的值
		/*获取流程相关属性参数*/
		String p_wf_openType = request.getAttribute("p_wf_openType")==null?"":request.getAttribute("p_wf_openType").toString();//校验类型openType的值
				
		 //隐藏字段
        String whir_nodeHiddenField = request.getAttribute("p_wf_concealField")==null?"":(String)request.getAttribute("p_wf_concealField");
        //可编辑字段
        String whir_nodeWriteField = request.getAttribute("p_wf_cur_ModifyField")==null?"":(String)request.getAttribute("p_wf_cur_ModifyField");
        
        // Casting null to String gives null, so the empty-string default still applies. An
        // attribute of any other type throws ClassCastException here, as do the hidden-field and
        // writable-field attributes above.
        String processId = (String)request.getAttribute("p_wf_processInstanceId")==null?"":(String)request.getAttribute("p_wf_processInstanceId");//流程id的值
        
        request.getParameter("p_wf_workStatus");//工作状态的值
        String flag = request.getParameter("flag");//操作标识
        logger.debug("[ModuleParser]:start");
        String formContent = htmlTemplate;//表单内容
        String output = formContent;//表单内容output
        // The code is chosen in two stages. In the first, the view, print and preview flags win;
        // otherwise an empty infoId means new (0) and any other means update (1), so no flag with
        // infoId "123" gives OP_UPDATE. In the second, a matching p_wf_openType replaces that
        // result: flag "print" with open type "waitingDeal" ends as OP_UPDATE. An unmatched or
        // missing open type leaves the first-stage value.
        if("view".equals(flag)){//查看操作
        	operateType = FormContants.OP_VIEW;
        }else if("print".equals(flag)){//打印操作
        	operateType = FormContants.OP_PRINT;
        }else if("preview".equals(flag)){//预览操作
        	operateType = FormContants.OP_PREVIEW;
        }else if( FormHelper.isEmpty(infoId) ){
        	operateType = FormContants.OP_NEW;
        }else{
        	operateType = FormContants.OP_UPDATE;
        }
        //信息id为空,新建 ;修改
        if("waitingDeal".equals(p_wf_openType)||"fromDraft".equals(p_wf_openType)){
        	 //待办(信息办理);起草(保存到草稿箱)
        	operateType = FormContants.OP_UPDATE; 
        }else if ("startOpen".equals(p_wf_openType)){//启动新流程:新建
        	operateType = FormContants.OP_NEW; 
        }else if ("waitingRead".equals(p_wf_openType)){//待阅:查看
        	operateType = FormContants.OP_VIEW; 
        }else if ("readed".equals(p_wf_openType)){//已阅:查看
        	operateType = FormContants.OP_VIEW; 
        }else if ("dealed".equals(p_wf_openType)){//已办(信息更新):查看
        	operateType = FormContants.OP_VIEW; 
        }else if ("myTask".equals(p_wf_openType)){//我的任务:查看
        	operateType = FormContants.OP_VIEW; 
        }else if  ("modifyView".equals(p_wf_openType)) {//修改(查看):修改
        	operateType = FormContants.OP_UPDATE;
        }else if ("relation".equals(p_wf_openType)) {//关联相关信息:查看
        	operateType = FormContants.OP_VIEW;
        }else if ("ibacked".equals(p_wf_openType)) {//退回:查看
        	operateType = FormContants.OP_VIEW;
        }else if ("myUnderWaitingDeal".equals(p_wf_openType)) {//我的下属待办:查看
        	operateType = FormContants.OP_VIEW;
        }else if ("modifyEdit".equals(p_wf_openType)) {//流程督办信息修改:修改
        	operateType = FormContants.OP_UPDATE;
        }
		// The field now holds the final code, which getOperateType returns after this call.
		this.setOperateType(operateType);
		GenerateHtml gHtml = new GenerateHtml();//初始化
		Form form = new Form();
		form.setRequest(request);
		form.setDomainId(Long.parseLong(domainId));
		form.setFormId("-1");
		form.setInfoId(infoId);
		boolean isMobile = FormHelper.checkMobileAccess(request);
		form.setMobile(isMobile);
		String clientIP = request.getRemoteAddr();//获取IP
		form.setClientIP(clientIP);
		form.setProcessId(processId);
		form.setWritableFields(whir_nodeWriteField);
		form.setHiddenFields(whir_nodeHiddenField);
		/*如果是流程中的相关操作且是重新流转的，则执行重新录入功能*/
		int op = operateType;
		// Only the Form receives OP_RESTART (8) for a "reStart" open type; operateType itself is
		// left unchanged, so field rendering and substitution below still use the earlier code.
		if("reStart".equals(p_wf_openType)){
			op = FormContants.OP_RESTART;
		}
		form.setOperateType(op);
		
		// Both "reStart" and "startAgain" mark the form for resubmission with code 7; other open
		// types leave againSubmit as Form sets it.
		if( "reStart".equals(p_wf_openType) || "startAgain".equals(p_wf_openType)){
			form.setAgainSubmit( FormContants.OP_AGAINSUBMIT );
		}
		gHtml.setForm( form );
		gHtml.setFormUser( FormHelper.createFormUserWithDB(request) );
		gHtml.setWfModuleId(wfModuleId);
		// init is called only after the form, the form user and the module id have been set on
		// gHtml.
		gHtml.init();
		
		UIBD uibd = new UIBD();
		// Declared outside the try block so the finally block can close it whether rendering
		// succeeds or throws.
		DbOpt dbopt= null;
		try {
			dbopt = new DbOpt();
			// With no info id, each field is rendered from its definition alone, with a null info
			// id and an empty value.
			if (FormHelper.isEmpty(infoId)) { // 取空模版:树新建
				String[][] fieldArr = uibd.getFieldsByWfModuleId(wfModuleId,
						domainId, null,paramFieldName); // 取字段定义(已经按组和组内排序好)
				if (fieldArr != null) {
					for (int i = 0, len =fieldArr.length; i < len; i++) {
						// Rows are read by position: [3] is the field name, [2] goes into the
						// bracketed placeholder, [15] and [16] decide skipping, and [23], [1] and
						// [27] decide the div id.
						String fieldShow = fieldArr[i][15];
						String fieldValue = fieldArr[i][16];
						// A row whose [15] is "999" is skipped only when its [16] is empty.
						if ("999".equals(fieldShow) && CommonUtils.isEmpty(fieldValue )) continue;
						String sysAttr = fieldArr[i][27];//系统字段标示
						String fieldDivHTML = gHtml.generateHtml(null,fieldArr[i],"",
								whir_nodeWriteField,operateType,
								0,dbopt,false);
						String fieldName = fieldArr[i][3];
						// The hidden list is matched with a dollar sign on each side, so
						// "$title$$date$" hides the field date but not a field named dat.
						boolean isHidden = whir_nodeHiddenField.indexOf("$"+fieldName+"$")>=0;
						// 返回的内容为每个字段的定义(没有实际值)
						String divId = fieldArr[i][23] + "-"
								+ fieldName;
						// When [27] is "0" the div id is [1] alone; otherwise it is [23], a dash
						// and the field name, for example "t1-title".
						if ("0".equals(sysAttr)){
							divId = fieldArr[i][1];
						}
						// Each call receives the output of the previous one, so the substitutions
						// build up field by field in the same string.
						output = FormHelper.parserModuleContent(output, divId,
								"["+fieldArr[i][2]+"]", fieldDivHTML, isHidden,
								fieldArr[i][15], operateType);
					}
				}
			} else {
				// 已存在相关纪录 修改或查看
				if( operateType != FormContants.OP_NEW && operateType != FormContants.OP_UPDATE){
					// For any existing-record operation other than new or update, the writable
					// list is replaced by "NONE" before rendering.
					whir_nodeWriteField = "NONE";
				}
				// Print is checked separately because an open type such as "waitingDeal" turns a
				// print flag into OP_UPDATE, which the check above would let through.
				if ("print".equals(flag)) { // 打印
					whir_nodeWriteField = "NONE";
				}
				String[][] fieldArr = uibd.getFieldsByWfModuleId(wfModuleId,
						domainId, null,paramFieldName);
				// Stored data is read only when at least one field exists, since the first row's
				// [23] is passed to the lookup.
				if (fieldArr != null && fieldArr.length>0) {
					Map dataMap = uibd.getMainDataById(infoId, fieldArr[0][23],
							fieldArr,wfModuleId); // 根据表、信息取得相关值
					for (int i = 0, len =fieldArr.length; i < len; i++) {
						String f1 = fieldArr[i][15];
						String f2 = fieldArr[i][16];
						if ("999".equals(f1) && CommonUtils.isEmpty(f2 )) continue;
						String sysAttr = fieldArr[i][27];//系统字段标示
						// The stored value is looked up by the lower-cased field name, so a field
						// "Title" reads the key "title". A value that is not a String throws
						// ClassCastException, which ends the loop through the catch below.
						String fieldDivHTML = gHtml.generateHtml(infoId,
								fieldArr[i], (String)dataMap
										.get(fieldArr[i][3].toLowerCase()),
								whir_nodeWriteField,operateType,0,dbopt,false);
						String fieldName = fieldArr[i][3];
						boolean isHidden = whir_nodeHiddenField.indexOf("$"+fieldName+"$")>=0;
						String divId = fieldArr[i][23] + "-"
								+ fieldName;
						if ("0".equals(sysAttr)){
							divId = fieldArr[i][1];
						}
						output = FormHelper.parserModuleContent(output, divId,
								"["+fieldArr[i][2]+"]", fieldDivHTML, isHidden,
								fieldArr[i][15], operateType);
					}
				}
			}
			
		} catch (Exception e) {
			// The error is only printed: the fields substituted so far stay in output, and the
			// script tag is still appended and returned.
			e.printStackTrace();
		}finally{
			try{
				if(dbopt!=null)
				   dbopt.close();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}

		// 增加对应js的引用信息
		output += "\n<script src=\"" + request.getContextPath()
				+ "/modulesext/js/" + wfModuleId + "/custom_" + wfModuleId + ".js\" type=\"text/javascript\"></script>";

		logger.debug("[ModuleParser]:end");

		// For example, module "42" in context "/app" ends the page with a script tag for
		// /app/modulesext/js/42/custom_42.js.
		return output;
	}

	/**
	 * Returns the code chosen by the most recent parseHtml call; it is never OP_RESTART, since
	 * only the Form receives that value.
	 */
	public int getOperateType() {
		return operateType;
	}

	/**
	 * A value set here is replaced at the next parseHtml call, which recomputes the code from the
	 * request.
	 */
	public void setOperateType(int operateType) {
		this.operateType = operateType;
	}
}
