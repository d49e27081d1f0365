package com.cytenia.service.parse;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.db.Dbutil;
import com.cytenia.govezoffice.documentmanager.po.GovSendFileCheckWithWorkFlowAccePO;
import com.cytenia.govezoffice.documentmanager.po.GovSendFileCheckWithWorkFlowPO;
import com.cytenia.service.api.govdoc.GovDocService;
import com.cytenia.service.common.AbstractParse;
import com.cytenia.service.util.ParseUtil;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.log4j.Logger;
import org.jdom.Element;

public class GovDocParse extends AbstractParse {
	private static Logger logger = Logger.getLogger(GovDocParse.class.getName());

	/**
	 * 保存公文表单
	 */
	public String saveGovDocument(){
		System.out.println("保存表单开始");
		String databaseType = SystemCommon.getDatabaseType();
		System.out.println("databaseType===" + databaseType);
		String result = "";
		StringBuffer data = new StringBuffer();
		int code = 1;
		String message = "正常";
		try {
			Element rootElement = doc.getRootElement();
			Element userIdElement = rootElement.getChild("userId");
			Element workIdElement = rootElement.getChild("workId");
			if(null == workIdElement || null == userIdElement
					|| "".equals(workIdElement.getValue())) {
				code = -1;
				message = "必须参数为空";
			} else {
				
				boolean va = workIdElement.getValue().matches("\\d*") 
					&& ("".equals(userIdElement.getValue().trim())
					|| userIdElement.getValue().matches("\\d*"));
				if(!va) {
					code = -1;
					message = "参数类型不正确";
				}
			}
			if(code > 0) {				
				GovDocService govDocService=new GovDocService();
				Map workMap = govDocService.getWork(workIdElement.getValue().toString());
				String recordIDTemp = workMap.get("workrecord_id").toString();
				Element formDataElement = rootElement.getChild("formData");
				Element savetableElement=rootElement.getChild("savetable");
				String saveType = savetableElement.getValue();
				List fieldList =formDataElement.getChildren("field");
				String sendCheckRealfileValue ="";
				String sendCheckSavefileValue ="";
				List customfieldList =formDataElement.getChildren("curstomField");
				String upadteFieldSql ="";
				String fieldUpdateSql ="";
				String customfieldUpdateSql ="";
				String recordIdname ="";
				String tableName ="";
				if(saveType.equals("1")){
					recordIdname ="documentsendfile_id";
					tableName ="gov_documentsendfile";
				}else if(saveType.equals("2")){
					recordIdname ="receivefile_id";
					tableName ="gov_receivefile";
				}else if(saveType.equals("3")){
					recordIdname ="SENDFILECHECK_ID";
					tableName ="gov_sendfilecheckwithworkflow";
				}
				Map varMap = new HashMap();
				if (fieldList != null && fieldList.size() > 0) {
					for (int i = 0; i < fieldList.size(); i++) {
						Element fieldElement = (Element) fieldList.get(i);
						String fieldName =fieldElement.getChild("fieldName").getText();
						String fieldValue = fieldElement.getChild("value").getText();
						if(saveType.equals("3")){//发文核稿单
							if(fieldName.equals("realFile")){
								sendCheckRealfileValue = fieldValue;
							}
							else if(fieldName.equals("saveFile")){
								sendCheckSavefileValue = fieldValue;
							}	
						}
						if (fieldName != null && !fieldName.equals("")) {
							fieldName =getSqlNameByTable(fieldName,saveType);
							if (!fieldName.equals("")) {
								fieldName = fieldName.toUpperCase();
								if(fieldName.equals("DOCUMENTSENDFILE_DATE".toUpperCase())){//发文页定文日期
									if (databaseType.equals("oracle")) {
										fieldUpdateSql = fieldUpdateSql+ "DOCUMENTSENDFILE_DATE= to_date(:documentsendfileDate,'yyyy-mm-dd hh24:mi:ss'),";
									}else{
										fieldUpdateSql = fieldUpdateSql+ " DOCUMENTSENDFILE_DATE= CONVERT(datetime,:documentsendfileDate,20),";
									}
									varMap.put("documentsendfileDate", fieldValue);	
								}
								else if(fieldName.equals("DOCUMENTSENDFILE_SENDDATE".toUpperCase())){//发文页发文日期
									if (databaseType.equals("oracle")) {
										fieldUpdateSql = fieldUpdateSql+ "DOCUMENTSENDFILE_SENDDATE= to_date(:documentsendfilesendDate,'yyyy-mm-dd hh24:mi:ss'),";
									}else{
										fieldUpdateSql = fieldUpdateSql+ " DOCUMENTSENDFILE_SENDDATE= CONVERT(datetime,:documentsendfilesendDate,20),";
									}
									varMap.put("documentsendfilesendDate", fieldValue);	
								}
								else if(fieldName.equals("SIGNSENDTIME".toUpperCase())){//公文流转表单会签时间
									if (databaseType.equals("oracle")) {
										fieldUpdateSql = fieldUpdateSql+ "SIGNSENDTIME= to_date(:SIGNSENDTIME,'yyyy-mm-dd hh24:mi:ss'),";
									}else{
										fieldUpdateSql = fieldUpdateSql+ "SIGNSENDTIME= CONVERT(datetime,:SIGNSENDTIME,20),";
									}
									varMap.put("SIGNSENDTIME", fieldValue);	
								}
								else if(fieldName.equals("receiveFile_RECEIVEDATE".toUpperCase())){//收文日期
									if (databaseType.equals("oracle")) {
										fieldUpdateSql = fieldUpdateSql+ " receiveFile_RECEIVEDATE= to_date(:receiveFile_RECEIVEDATE,'yyyy-mm-dd hh24:mi:ss'),";
									}else{
										fieldUpdateSql = fieldUpdateSql+ " receiveFile_RECEIVEDATE= CONVERT(datetime,:receiveFile_RECEIVEDATE,20),";
									}
									varMap.put("receiveFile_RECEIVEDATE", fieldValue);	
								}
								else{
									fieldUpdateSql = fieldUpdateSql +fieldName+ "=:"+fieldName+"," ;
									varMap.put(fieldName, fieldValue);	
								}
							}
						}
					}
				}
				if (customfieldList != null && customfieldList.size() > 0) {
					for (int num = 0; num < customfieldList.size(); num++) {
						Element customfieldElement = (Element) customfieldList.get(num);
						String customfieldName =customfieldElement.getChild("fieldName").getText();
						String customfieldValue = customfieldElement.getChild("value").getText();
						// the column name goes into the SQL text, so only plain identifiers are accepted
						if (customfieldName != null && !customfieldName.equals("") && customfieldName.matches("\\w+")) {
							customfieldUpdateSql = customfieldUpdateSql +customfieldName+ "=:"+customfieldName+"," ;
							varMap.put(customfieldName, customfieldValue);	
						}
					}
				}
				if(!fieldUpdateSql.equals("")){
					upadteFieldSql = upadteFieldSql+fieldUpdateSql;
				}
				if(!customfieldUpdateSql.equals("")){
					upadteFieldSql = upadteFieldSql+customfieldUpdateSql;
				}
				if(!upadteFieldSql.equals("")){
					upadteFieldSql = upadteFieldSql.substring(0,upadteFieldSql.length()-1);
					upadteFieldSql = "update "+tableName+" set "+upadteFieldSql+" where "+recordIdname+"= :recorid";
					varMap.put("recorid", recordIDTemp);	
					Dbutil dbutilTemp = new Dbutil();
					dbutilTemp.excuteBySQLWithVarMap(upadteFieldSql, varMap);
				}
				if(saveType.equals("3")&& sendCheckRealfileValue!=null && !sendCheckRealfileValue.equals("")){//如果是发文核稿单 则保存附件
					Dbutil dbutilTempTwo = new Dbutil();
					Map tempVarMap = new HashMap();
					Map fieldVarMap = new HashMap();
					String delSql = "delete from gov_sendfilecheckwithwf_acc where sendfilecheck_id=:recoridTemp ";
					tempVarMap.put("recoridTemp", recordIDTemp);
					dbutilTempTwo.excuteBySQLWithVarMap(delSql, tempVarMap);
					String[] sendCheckFile = sendCheckRealfileValue.split("\\|"); 
					String[] sendCheckSaveFile = sendCheckSavefileValue.split("\\|");
					GovSendFileCheckWithWorkFlowPO tempoTwo=(GovSendFileCheckWithWorkFlowPO)dbutilTempTwo.loadPO(recordIDTemp, "com.cytenia.govezoffice.documentmanager.po.GovSendFileCheckWithWorkFlowPO");
					for(int i=0;i<sendCheckFile.length;i++){
						GovSendFileCheckWithWorkFlowAccePO tempPo = new GovSendFileCheckWithWorkFlowAccePO();
						tempPo.setDisplayName(sendCheckFile[i]);
						tempPo.setSaveName(sendCheckSaveFile[i]);
						tempPo.setSendFileCheck(tempoTwo);
						dbutilTempTwo.savePO(tempPo);
					}
				}
			}
		} catch (Exception ex) {
			code = -2;
			message = "发生异常" + ex.getMessage();
		} finally {
			setMessage(code + "", message);
			result = data.toString();
		}
		System.out.println("保存表单结束");
		return result;		
	}
	public String getSqlNameByTable(String tempFieldName,String tableType){
		String tempSqlName ="";
		if(tableType.equals("1")){//发文单
			tempSqlName =getSqlNameBySendfile(tempFieldName);
		}
		else if(tableType.equals("2")){//收文单
			tempSqlName =getSqlNameByReceivefile(tempFieldName);
		}
		else if(tableType.equals("3")){//发文核稿单
			tempSqlName =getSqlNameBySendFileCheckfile(tempFieldName);
		}
		return tempSqlName;
	}
	
	public String getSqlNameBySendfile(String tempFieldName){
		String tempSqlName ="";
		if(tempFieldName.equals("title")){
			tempSqlName ="DOCUMENTSENDFILE_TITLE";
		}else if(tempFieldName.equals("accessoryDesc")){
			tempSqlName ="sendFile_AccessayDesc";
		}
		else if(tempFieldName.equals("departWord")){
			tempSqlName ="sendFileDepartWord";
		}
		else if(tempFieldName.equals("byteNumber")){
			tempSqlName ="DOCUMENTSENDFILE_BYTENUMBER";
		}
		else if(tempFieldName.equals("zjkySeq")){
			tempSqlName ="zjkySeq";
		}
		else if(tempFieldName.equals("toPersonInner")){
			tempSqlName ="toPersonInner";
		}
		else if(tempFieldName.equals("toPersonInnerId")){
			tempSqlName ="toPersonInnerId";
		}
		
		else if(tempFieldName.equals("documentSendFileSendTime")){//发文时间
			tempSqlName ="DOCUMENTSENDFILE_SENDDATE";
		}
		else if(tempFieldName.equals("documentSendFileTime")){//定文时间
			tempSqlName ="DOCUMENTSENDFILE_DATE";
		}
		else if(tempFieldName.equals("sendFileFileType")){//文件类型（普通、快件等）
			tempSqlName ="SENDFILEFILETYPE";
		}
		else if(tempFieldName.equals("documentFileType")){//文件性质（电子或者纸质）
			tempSqlName ="documentFileType";
		}
		else if(tempFieldName.equals("referenceAccessoryDesc")){//参考附件描述
			tempSqlName ="referenceAccessoryDesc";
		}
		else if(tempFieldName.equals("referenceAccessory")){//参考附件名字
			tempSqlName ="referenceAccessory";
		}
		else if(tempFieldName.equals("referenceAccessorySaveName")){//参考附件保存名字
			tempSqlName ="referenceAccessorySaveName";
		}
		else if(tempFieldName.equals("securityGrade")){//保密等级
			tempSqlName ="DOCUMENTSENDFILE_SECURITYGRADE";
		}
		else if(tempFieldName.equals("secrecyterm")){//保密期限
			tempSqlName ="zjkySecrecyterm";
		}
		else if(tempFieldName.equals("grade")){//优先等级
			tempSqlName ="SendFile_Grade";
		}
		else if(tempFieldName.equals("zjkyContentLevel")){//内容级别
			tempSqlName ="zjkyContentLevel";
		}
		
		
		else if(tempFieldName.equals("topicWord")){//标题字号
			tempSqlName ="DOCUMENTSENDFILE_TOPICWORD";
		}       
		else if(tempFieldName.equals("mainToName")){//主送
			tempSqlName ="MAINTONAME";
		}
		else if(tempFieldName.equals("TOPERSON1ID")){
			tempSqlName ="TOPERSON1ID";
		}
		else if(tempFieldName.equals("copyToName")){//抄送
			tempSqlName ="COPYTONAME";
		}
		else if(tempFieldName.equals("toPerson2Id")){
			tempSqlName ="toPerson2Id";
		}
		
		else if(tempFieldName.equals("writeOrg")){//起草单位
			tempSqlName ="DOCUMENTSENDFILE_WRITEORG";
		}
		else if(tempFieldName.equals("counterSign")){//会签意见
			tempSqlName ="DOCUMENTSENDFILE_COUNTERSIGN";
		}
		else if(tempFieldName.equals("draft")){//任务流转起草
			tempSqlName ="SENDFILE_DRAFT";
		}
		else if(tempFieldName.equals("checkDate")){//校核日期
			tempSqlName ="DOCUMENTSENDFILE_CHECKDATE";
		}
		else if(tempFieldName.equals("assumePeople")){//承办人
			tempSqlName ="DOCUMENTSENDFILE_ASSUMEPEOPLE";
		}
		else if(tempFieldName.equals("agentDraft")){//代处起草人
			tempSqlName ="sendFile_AgentDraft";
		}
		else if(tempFieldName.equals("printer")){//印制人
			tempSqlName ="SendFile_Printer";
		}
		else if(tempFieldName.equals("proof")){//校对人
			tempSqlName ="SendFile_proof";
		}
		else if(tempFieldName.equals("date")){//定文日期
			tempSqlName ="DOCUMENTSENDFILE_DATE";
		}
		else if(tempFieldName.equals("sendDate")){//签发日期
			tempSqlName ="DOCUMENTSENDFILE_SENDDATE";
		}
		else if(tempFieldName.equals("printNumber")){//印制份数
			tempSqlName ="DOCUMENTSENDFILE_PRINTNUMBER";
		}
		else if(tempFieldName.equals("toPersonBao")){//抄报
			tempSqlName ="toPersonBao";
		}
		else if(tempFieldName.equals("toPersonBaoId")){//抄报
			tempSqlName ="toPersonBaoId";
		}
		else if(tempFieldName.equals("sendTime")){//会签发送时间
			tempSqlName ="signsendTime";
		}
		else if(tempFieldName.equals("openProperty")){//公开标识
			tempSqlName ="openProperty";
		}
		else if(tempFieldName.equals("field4")){
			tempSqlName ="field4";
		}
		else if(tempFieldName.equals("field7")){
			tempSqlName ="field7";
		}
		else if(tempFieldName.equals("field8")){
			tempSqlName ="field8";
		}
		else if(tempFieldName.equals("field9")){
			tempSqlName ="field9";
		}
		else if(tempFieldName.equals("field10")){
			tempSqlName ="field10";
		}
		else if(tempFieldName.equals("fileType")){//文件类型
			tempSqlName ="SENDFILEFILETYPE";
		}
		else if(tempFieldName.equals("wordType")){//文种类型
			tempSqlName ="documentSendfile_wordtype";
		}
		else if(tempFieldName.equals("realFile")){//正文
			tempSqlName ="ACCESSORYNAME";
		}
		else if(tempFieldName.equals("saveFile")){//正文路径
			tempSqlName ="ACCESSORYSAVENAME";
		}
		return tempSqlName;
	}
	
	public String getSqlNameByReceivefile(String tempFieldName){
		String tempSqlName ="";
		if(tempFieldName.equals("title")){
			tempSqlName ="receiveFile_TITLE";
		}
		else if(tempFieldName.equals("zjkySeq")){
			tempSqlName ="zjkySeq";
		}
		else if(tempFieldName.equals("fileUnit")){
			tempSqlName ="receiveFile_SENDFILEUNIT";
		}
		else if(tempFieldName.equals("receiveFile_SENDFILEUNITID")){
			tempSqlName ="receiveFile_SENDFILEUNITID";
		}
		else if(tempFieldName.equals("fileNumber")){
			tempSqlName ="receiveFile_FILENUMBER";
		}
		else if(tempFieldName.equals("safetyGrade")){
			tempSqlName ="receiveFile_SAFETYGRADE";
		}
		else if(tempFieldName.equals("quantity")){
			tempSqlName ="receiveFile_QUANTITY";
		}
		else if(tempFieldName.equals("field4")){
			tempSqlName ="field4";
		}
		else if(tempFieldName.equals("receiveDate")){
			tempSqlName ="receiveFile_RECEIVEDATE";
		}
		else if(tempFieldName.equals("fileType")){
			tempSqlName ="receiveFileType";
		}
		else if(tempFieldName.equals("zjkyType")){
			tempSqlName ="zjkyType";
		}
		else if(tempFieldName.equals("zjkykeepTerm")){
			tempSqlName ="zjkykeepTerm";
		}
		else if(tempFieldName.equals("doComment")){
			tempSqlName ="receiveFile_DOCOMMENT";
		}
		else if(tempFieldName.equals("createdTime")){
			tempSqlName ="createdTime";
		}
		else if(tempFieldName.equals("field5")){
			tempSqlName ="field5";
		}
		else if(tempFieldName.equals("field6")){
			tempSqlName ="field6";
		}
		else if(tempFieldName.equals("field7")){
			tempSqlName ="field7";
		}
		else if(tempFieldName.equals("field8")){
			tempSqlName ="field8";
		}
		else if(tempFieldName.equals("field10")){
			tempSqlName ="field10";
		}
		else if(tempFieldName.equals("docRealFile")){//附件说明
			tempSqlName ="ACCESSORYNAME_FILE";
		}
		else if(tempFieldName.equals("docSaveFile")){//附件路径
			tempSqlName ="ACCESSORYSAVENAME_FILE";
		}
		else if(tempFieldName.equals("realFile")){//正文
			tempSqlName ="ACCESSORYNAME";
		}
		else if(tempFieldName.equals("saveFile")){//正文路径
			tempSqlName ="ACCESSORYSAVENAME";
		}
		return tempSqlName;
	}
	
	public String getSqlNameBySendFileCheckfile(String tempFieldName){
		String tempSqlName ="";
		if(tempFieldName.equals("sendFileCheckTitle")){
			tempSqlName ="SENDFILECHECK_TITLE";
		}
		else if(tempFieldName.equals("sendFileCheckComeUnit")){
			tempSqlName ="SENDFILECHECK_COMEUNIT";
		}
		else if(tempFieldName.equals("field2")){
			tempSqlName ="field2";
		}
		else if(tempFieldName.equals("field3")){
			tempSqlName ="field3";
		}
		else if(tempFieldName.equals("field4")){
			tempSqlName ="field4";
		}
		else if(tempFieldName.equals("field5")){
			tempSqlName ="field5";
		}
		else if(tempFieldName.equals("field6")){
			tempSqlName ="field6";
		}
		else if(tempFieldName.equals("field7")){
			tempSqlName ="field7";
		}
		else if(tempFieldName.equals("field8")){
			tempSqlName ="field8";
		}
		else if(tempFieldName.equals("field9")){
			tempSqlName ="field9";
		}
		else if(tempFieldName.equals("field10")){
			tempSqlName ="field10";
		}
		return tempSqlName;
	}
	
	public String getGovDocumentDetial() {
		logger.info("进入getGovDocumentDetial方法==========");
		Element rootElement = doc.getRootElement();
		String result = "";
		String[] paramArr = { "govId", "type" };
		boolean ischecked=ParseUtil.checkElement(rootElement, paramArr);
		if (ischecked) {
			result="传入的节点有错误，请检查！";
     		logger.debug(result);
     		setMessage("0", result);
			return "";
		}
		Map<String, String> paramMap = ParseUtil.getParmsByElement(rootElement, paramArr);
		logger.info("检查传入参数结束");
		GovDocService govsvc = new GovDocService();
		List list = govsvc.getSimpleWokflowInfoByType(paramMap);
		
		if(CollectionUtils.isEmpty(list)) {
			setMessage("0", "没有查询到数据");
			return result;
		}
		setMessage("1", "正常");
		result=govsvc.buildResult(list);
		logger.info("查询getGovDocumentDetial方法结束==========" + result);
		return result;
	}

}
