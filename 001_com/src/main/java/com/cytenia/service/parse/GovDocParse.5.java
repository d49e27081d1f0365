package com.cytenia.service.parse;
import com.cytenia.govezoffice.documentmanager.bd.CovCustomBD;
import com.cytenia.govezoffice.documentmanager.bd.SenddocumentBD;
import com.cytenia.govezoffice.documentmanager.po.GovCustomFieldPO;
import com.cytenia.service.api.govdoc.GovDocService;
import com.cytenia.service.api.workflow.WorkFlowSercice;
import com.cytenia.service.common.AbstractParse;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.jdom.Element;

/**
 * 公文接口解析类
 */
public class GovDocParse extends AbstractParse {

	/**
	 * 获取发文信息
	 */
	public String getSendDocument() {
		String result = "";
		StringBuffer data = new StringBuffer();
		Element rootElement = doc.getRootElement();
		int code = 1;
		String message = "正常";
		Element workIdElement = rootElement.getChild("workId");
		Element userIdElement = rootElement.getChild("userId");
		if (null == workIdElement || null == userIdElement
				|| "".equals(workIdElement.getValue())) {
			code = -1;
			message = "必须参数为空";
		} else {
			if (!workIdElement.getValue().matches("\\d*")
					|| !"".equals(userIdElement.getValue().trim()) && !userIdElement.getValue().matches("\\d*")) {
				code = -1;
				message = "参数类型不正确";
			}
		}
		if (code > 0) {
			GovDocService service = new GovDocService();
			String[] queryStr = {workIdElement.getValue(),"".equals(userIdElement.getValue())?"-1":userIdElement.getValue()};
			List list = service.getSendDocument_old(queryStr);
			CovCustomBD bd = new CovCustomBD();
			List allFieldList = bd.loadFieldList("0");
			new WorkFlowSercice();
			String writeFieldString="";
			writeFieldString = getWriteFieldByworkId(workIdElement.getValue(), userIdElement.getValue());
			if(writeFieldString == null){
				writeFieldString = "" ;
			}
			
			if (list.size() == 0) {
				code = 0;
				message = "没有数据";
			}
			if (code == 1) {
				List baseValues = new ArrayList();
				List realFiles = new ArrayList();
				List saveFiles = new ArrayList();
				List commentRows = new ArrayList();
				List backComments = new ArrayList();
				List extraValues = new ArrayList();
				List curCommFields = new ArrayList();
				List officeValues = new ArrayList();
				Map fieldMap = new HashMap();
				baseValues = (List) list.get(0);
				if (list.size() > 1)
					realFiles = (List) list.get(1);
				if (list.size() > 2)
					saveFiles = (List) list.get(2);
				if (list.size() > 3)
					commentRows = (List) list.get(3);
				if (list.size() > 4)
					backComments = (List) list.get(4);
				if (list.size() > 5)
					extraValues = (List) list.get(5);
				if (list.size() > 6)
					curCommFields = (List) list.get(6);
				if (list.size() > 7)
					officeValues = (List) list.get(7);
				if (list.size() > 8)
					fieldMap = (Map) list.get(8);
				data.append("<baseData>");
				int displayType = 0;
				if (null != baseValues && baseValues.size() > 0) {
					/*标题*/
					if(fieldMap.get("documentSendFileTitle") != null){
						for(int j = 0; j < allFieldList.size(); j++){
							GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
							if("documentSendFileTitle".equals(po.getGffName())){
								displayType = po.getGffDisplayType();
								break;
							}
						}
						if(writeFieldString.indexOf("$documentSendFileTitle$") != -1){
							data
							.append(
									"<title name=\"" + fieldMap.get("documentSendFileTitle")
											+ "\" fieldDisplayType=\"" + displayType
											+ "\" canEdit=\"true\">")
							.append(baseValues.get(0).toString())
							.append("</title>");
						}else{
							data
							.append(
									"<title name=\"" + fieldMap.get("documentSendFileTitle")
									+ "\" fieldDisplayType=\"" + displayType
									+ "\" >")
							.append(baseValues.get(0).toString())
							.append("</title>");
						}
					}
					/*附件说明*/
					if(fieldMap.get("sendFileAccessoryDesc") != null){
						for(int j = 0; j < allFieldList.size(); j++){
							GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
							if("sendFileAccessoryDesc".equals(po.getGffName())){
								displayType = po.getGffDisplayType();
								break;
							}
						}
						if(writeFieldString.indexOf("$sendFileAccessoryDesc$") != -1){
							data.append(
									"<accessoryDesc name=\""
											+ fieldMap.get("sendFileAccessoryDesc")
											+ "\" fieldDisplayType=\"" + displayType
											+ "\" canEdit=\"true\">").append(
									baseValues.get(1).toString()).append(
									"</accessoryDesc>");
						}else{
							data.append(
									"<accessoryDesc name=\""
									+ fieldMap.get("sendFileAccessoryDesc")
									+ "\" fieldDisplayType=\"" + displayType
									+ "\" >").append(
							baseValues.get(1).toString()).append(
							"</accessoryDesc>");
						}
					}
					
					/*发文字号*/
					if(fieldMap.get("sendFileDepartWord") != null){
						for(int j = 0; j < allFieldList.size(); j++){
							GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
							if("sendFileDepartWord".equals(po.getGffName())){
								displayType = po.getGffDisplayType();
								break;
							}
						}
						if(writeFieldString.indexOf("$sendFileDepartWord$") != -1){
							data
							.append(
									"<departWord name=\"" + fieldMap.get("sendFileDepartWord")
									+ "\" fieldDisplayType=\"" + displayType
											+ "\" canEdit=\"true\">").append(
									baseValues.get(2).toString()).append(
									"</departWord>");
						}else{
							data
							.append(
									"<departWord name=\"" + fieldMap.get("sendFileDepartWord")
									+ "\" fieldDisplayType=\"" + displayType
									+ "\" >").append(
							baseValues.get(2).toString()).append(
							"</departWord>");
						}
					}
					
					
					if(fieldMap.get("documentSendFileByteNumber") != null){
						for(int j = 0; j < allFieldList.size(); j++){
							GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
							if("documentSendFileByteNumber".equals(po.getGffName())){
								displayType = po.getGffDisplayType();
								break;
							}
						}
						if(writeFieldString.indexOf("$documentSendFileByteNumber$") != -1){
							data
							.append(
									"<byteNumber name=\"" + fieldMap.get("documentSendFileByteNumber")
									+ "\" fieldDisplayType=\"" + displayType
											+ "\" canEdit=\"true\">").append(
									baseValues.get(3).toString()).append(
									"</byteNumber>");
						}else{
							data
							.append(
									"<byteNumber name=\"" + fieldMap.get("documentSendFileByteNumber")
									+ "\" fieldDisplayType=\"" + displayType
									+ "\" >").append(
							baseValues.get(3).toString()).append(
							"</byteNumber>");
						}
					}
					
					if(fieldMap.get("zjkySeq") != null){
						for(int j = 0; j < allFieldList.size(); j++){
							GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
							if("zjkySeq".equals(po.getGffName())){
								displayType = po.getGffDisplayType();
								break;
							}
						}
						if(writeFieldString.indexOf("$zjkySeq$") != -1){
							data
							.append(
									"<zjkySeq name=\"" + fieldMap.get("zjkySeq")
									+ "\" fieldDisplayType=\"" + displayType
											+ "\" canEdit=\"true\">").append(
									baseValues.get(4).toString()).append(
									"</zjkySeq>");
						}else{
							data
							.append(
									"<zjkySeq name=\"" + fieldMap.get("zjkySeq")
									+ "\" fieldDisplayType=\"" + displayType
									+ "\" >").append(
							baseValues.get(4).toString()).append(
							"</zjkySeq>");
						}
					}
					
					if(fieldMap.get("toPersonInner") != null){
						for(int j = 0; j < allFieldList.size(); j++){
							GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
							if("toPersonInner".equals(po.getGffName())){
								displayType = po.getGffDisplayType();
								break;
							}
						}
						if(writeFieldString.indexOf("$toPersonInner$") != -1){
							data
							.append(
									"<toPersonInner name=\"" + fieldMap.get("toPersonInner")
									+ "\" fieldDisplayType=\"" + displayType
									+ "\" canEdit=\"true\">").append(
									baseValues.get(12).toString()).append(
									"</toPersonInner>");
						}else{
							data
							.append(
									"<toPersonInner name=\"" + fieldMap.get("toPersonInner")
									+ "\" fieldDisplayType=\"" + displayType
									+ "\" >").append(
							baseValues.get(12).toString()).append(
							"</toPersonInner>");
						}
					}
					
					if(fieldMap.get("documentSendFileSendTime") != null){
						for(int j = 0; j < allFieldList.size(); j++){
							GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
							if("documentSendFileSendTime".equals(po.getGffName())){
								displayType = po.getGffDisplayType();
								break;
							}
						}
						if(writeFieldString.indexOf("$documentSendFileSendTime$") != -1){
							data
							.append(
									"<documentSendFileSendTime name=\"" + fieldMap.get("documentSendFileSendTime")
									+ "\" fieldDisplayType=\"" + displayType
											+ "\" canEdit=\"true\">").append(
									baseValues.get(26).toString()).append(
									"</documentSendFileSendTime>");
						}else{
							data
							.append(
									"<documentSendFileSendTime name=\"" + fieldMap.get("documentSendFileSendTime")
									+ "\" fieldDisplayType=\"" + displayType
									+ "\" >").append(
							baseValues.get(26).toString()).append(
							"</documentSendFileSendTime>");
						}
					}
					
					if(fieldMap.get("documentSendFileTime") != null){
						for(int j = 0; j < allFieldList.size(); j++){
							GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
							if("documentSendFileTime".equals(po.getGffName())){
								displayType = po.getGffDisplayType();
								break;
							}
						}
						if(writeFieldString.indexOf("$documentSendFileTime$") != -1){
							data
							.append(
									"<documentSendFileTime name=\"" + fieldMap.get("documentSendFileTime")
									+ "\" fieldDisplayType=\"" + displayType
											+ "\" canEdit=\"true\">").append(
									baseValues.get(25).toString()).append(
									"</documentSendFileTime>");
						}else{
							data
							.append(
									"<documentSendFileTime name=\"" + fieldMap.get("documentSendFileTime")
									+ "\" fieldDisplayType=\"" + displayType
									+ "\" >").append(
							baseValues.get(25).toString()).append(
							"</documentSendFileTime>");
						}
					}
					
					if(fieldMap.get("sendFileFileType") != null){
						for(int j = 0; j < allFieldList.size(); j++){
							GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
							if("sendFileFileType".equals(po.getGffName())){
								displayType = po.getGffDisplayType();
								break;
							}
						}
						if(writeFieldString.indexOf("$sendFileFileType$") != -1){
							data.append(
									"<sendFileFileType name=\"" + fieldMap.get("sendFileFileType")
									+ "\" fieldDisplayType=\"" + displayType
											+ "\" canEdit=\"true\">")
									.append(baseValues.get(20).toString())
									.append("</sendFileFileType>");
						}else{
							data.append(
									"<sendFileFileType name=\"" + fieldMap.get("sendFileFileType")
									+ "\" fieldDisplayType=\"" + displayType
									+ "\" >")
									.append(baseValues.get(20).toString())
									.append("</sendFileFileType>");
						}
					}
					
					if(fieldMap.get("documentFileType") != null){
						for(int j = 0; j < allFieldList.size(); j++){
							GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
							if("documentFileType".equals(po.getGffName())){
								displayType = po.getGffDisplayType();
								break;
							}
						}
						if(writeFieldString.indexOf("$documentFileType$") != -1){
							data.append(
									"<documentFileType name=\"" + fieldMap.get("documentFileType")
									+ "\" fieldDisplayType=\"" + displayType
											+ "\" canEdit=\"true\">")
									.append(baseValues.get(37).toString())
									.append("</documentFileType>");
						}else{
							data.append(
									"<documentFileType name=\"" + fieldMap.get("documentFileType")
									+ "\" fieldDisplayType=\"" + displayType
									+ "\" >")
									.append(baseValues.get(37).toString())
									.append("</documentFileType>");
						}
					}
					
					/*参考附件说明*/
					if(fieldMap.get("referenceAccessoryDesc") != null){
						for(int j = 0; j < allFieldList.size(); j++){
							GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
							if("referenceAccessoryDesc".equals(po.getGffName())){
								displayType = po.getGffDisplayType();
								break;
							}
						}
						if(writeFieldString.indexOf("$referenceAccessoryDesc$") != -1){
							data.append(
									"<referenceAccessoryDesc name=\"" + fieldMap.get("referenceAccessoryDesc")
									+ "\" fieldDisplayType=\"" + displayType
											+ "\" canEdit=\"true\">")
									.append(baseValues.get(40).toString())
									.append("</referenceAccessoryDesc>");
						}else{
							data.append(
									"<referenceAccessoryDesc name=\"" + fieldMap.get("referenceAccessoryDesc")
									+ "\" fieldDisplayType=\"" + displayType
									+ "\" >")
									.append(baseValues.get(40).toString())
									.append("</referenceAccessoryDesc>");
						}
					}
					
					/*参考附件*/
					if(fieldMap.get("referenceAccessory") != null){
						for(int j = 0; j < allFieldList.size(); j++){
							GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
							if("referenceAccessory".equals(po.getGffName())){
								displayType = po.getGffDisplayType();
								break;
							}
						}
						if(writeFieldString.indexOf("$referenceAccessory$") != -1){
							data.append(
									"<referenceAccessory name=\"" + fieldMap.get("referenceAccessory")
									+ "\" fieldDisplayType=\"" + displayType
											+ "\" canEdit=\"true\"  saveName=\"")
									.append(baseValues.get(42).toString() + "\">")
									.append(baseValues.get(41).toString())
									.append("</referenceAccessory>");
						}else{
							data.append(
									"<referenceAccessory name=\"" + fieldMap.get("referenceAccessory")
									+ "\" fieldDisplayType=\"" + displayType
									+ "\" saveName=\"")
									.append(baseValues.get(42).toString() + "\">")
									.append(baseValues.get(41).toString())
									.append("</referenceAccessory>");
						}
					}
					
					/*密级*/
					if(fieldMap.get("documentSendFileSecurityGrade") != null){
						for(int j = 0; j < allFieldList.size(); j++){
							GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
							if("documentSendFileSecurityGrade".equals(po.getGffName())){
								displayType = po.getGffDisplayType();
								break;
							}
						}
						if(writeFieldString.indexOf("$documentSendFileSecurityGrade$") != -1){
							data.append("<securityGrade name=\"" + fieldMap.get("documentSendFileSecurityGrade")
									+ "\" fieldDisplayType=\"" + displayType
											+ "\" canEdit=\"true\">")
									.append(baseValues.get(5).toString())
									.append("</securityGrade>");
						}else{
							data.append("<securityGrade name=\"" + fieldMap.get("documentSendFileSecurityGrade")
									+ "\" fieldDisplayType=\"" + displayType
									+ "\" >")
									.append(baseValues.get(5).toString())
									.append("</securityGrade>");
						}
					}
					
					/*保密期限*/
					if(fieldMap.get("zjkySecrecyterm") != null){
						for(int j = 0; j < allFieldList.size(); j++){
							GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
							if("zjkySecrecyterm".equals(po.getGffName())){
								displayType = po.getGffDisplayType();
								break;
							}
						}
						if(writeFieldString.indexOf("$zjkySecrecyterm$") != -1){
							data.append("<secrecyterm name=\"" + fieldMap.get("zjkySecrecyterm")
									+ "\" fieldDisplayType=\"" + displayType
											+ "\" canEdit=\"true\">")
									.append(baseValues.get(6).toString())
									.append("</secrecyterm>");
						}else{
							data.append("<secrecyterm name=\"" + fieldMap.get("zjkySecrecyterm")
									+ "\" fieldDisplayType=\"" + displayType
									+ "\" >")
									.append(baseValues.get(6).toString())
									.append("</secrecyterm>");
						}
					}
					
					/*急缓程度*/
					if(fieldMap.get("sendFileGrade") != null){
						for(int j = 0; j < allFieldList.size(); j++){
							GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
							if("sendFileGrade".equals(po.getGffName())){
								displayType = po.getGffDisplayType();
								break;
							}
						}
						if(writeFieldString.indexOf("$sendFileGrade$") != -1){
							data.append("<grade name=\"" + fieldMap.get("sendFileGrade")
									+ "\" fieldDisplayType=\"" + displayType
											+ "\" canEdit=\"true\">")
									.append(baseValues.get(7).toString())
									.append("</grade>");
						}else{
							data.append("<grade name=\"" + fieldMap.get("sendFileGrade")
									+ "\" fieldDisplayType=\"" + displayType
									+ "\" >")
									.append(baseValues.get(7).toString())
									.append("</grade>");
						}
					}
					
					if(fieldMap.get("zjkyContentLevel") != null){
						for(int j = 0; j < allFieldList.size(); j++){
							GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
							if("zjkyContentLevel".equals(po.getGffName())){
								displayType = po.getGffDisplayType();
								break;
							}
						}
						if(writeFieldString.indexOf("$zjkyContentLevel$") != -1){
							data.append("<zjkyContentLevel name=\"" + fieldMap.get("zjkyContentLevel")
									+ "\" fieldDisplayType=\"" + displayType
											+ "\" canEdit=\"true\">")
									.append(baseValues.get(8).toString())
									.append("</zjkyContentLevel>");
						}else{
							data.append("<zjkyContentLevel name=\"" + fieldMap.get("zjkyContentLevel")
									+ "\" fieldDisplayType=\"" + displayType
									+ "\" >")
									.append(baseValues.get(8).toString())
									.append("</zjkyContentLevel>");
						}
					}
					
					/*主题词*/
					if(fieldMap.get("documentSendFileTopicWord") != null){
						for(int j = 0; j < allFieldList.size(); j++){
							GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
							if("documentSendFileTopicWord".equals(po.getGffName())){
								displayType = po.getGffDisplayType();
								break;
							}
						}
						if(writeFieldString.indexOf("$documentSendFileTopicWord$") != -1){
							data.append("<topicWord name=\"" + fieldMap.get("documentSendFileTopicWord")
									+ "\" fieldDisplayType=\"" + displayType
											+ "\" canEdit=\"true\">")
									.append(baseValues.get(9).toString())
									.append("</topicWord>");
						}else{
							data.append("<topicWord name=\"" + fieldMap.get("documentSendFileTopicWord")
									+ "\" fieldDisplayType=\"" + displayType
									+ "\" >")
									.append(baseValues.get(9).toString())
									.append("</topicWord>");
						}
					}
					
					/*主送*/
					if(fieldMap.get("mainToName") != null || fieldMap.get("toPerson1") != null){
						for(int j = 0; j < allFieldList.size(); j++){
							GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
							if("toPerson1".equals(po.getGffName())){
								displayType = po.getGffDisplayType();
								break;
							}
						}
						if(writeFieldString.indexOf("$toPerson1$") != -1){
							data.append("<mainToName name=\"" + fieldMap.get("mainToName")
									+ "\" fieldDisplayType=\"" + displayType
											+ "\" canEdit=\"true\">")
									.append(baseValues.get(10).toString())
									.append("</mainToName>");
						}else{
							data.append("<mainToName name=\"" + fieldMap.get("mainToName")
									+ "\" fieldDisplayType=\"" + displayType
									+ "\" >")
									.append(baseValues.get(10).toString())
									.append("</mainToName>");
						}
					}
					
					/*抄送*/
					if(fieldMap.get("copyToName") != null || fieldMap.get("toPerson2") != null){
						for(int j = 0; j < allFieldList.size(); j++){
							GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
							if("toPerson2".equals(po.getGffName())){
								displayType = po.getGffDisplayType();
								break;
							}
						}
						if(writeFieldString.indexOf("$toPerson2$") != -1){
							data.append("<copyToName name=\"" + fieldMap.get("copyToName")
									+ "\" fieldDisplayType=\"" + displayType
											+ "\" canEdit=\"true\">")
									.append(baseValues.get(11).toString())
									.append("</copyToName>");
						}else{
							data.append("<copyToName name=\"" + fieldMap.get("copyToName")
									+ "\" fieldDisplayType=\"" + displayType
									+ "\" >")
									.append(baseValues.get(11).toString())
									.append("</copyToName>");
						}
					}
					
					if(fieldMap.get("toPersonInner") != null){
						for(int j = 0; j < allFieldList.size(); j++){
							GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
							if("toPersonInner".equals(po.getGffName())){
								displayType = po.getGffDisplayType();
								break;
							}
						}
						if(writeFieldString.indexOf("$toPersonInner$") != -1){
							data.append("<toPersonInner name=\"" + fieldMap.get("toPersonInner")
									+ "\" fieldDisplayType=\"" + displayType
											+ "\" canEdit=\"true\">")
									.append(baseValues.get(12).toString())
									.append("</toPersonInner>");
						}else{
							data.append("<toPersonInner name=\"" + fieldMap.get("toPersonInner")
									+ "\" fieldDisplayType=\"" + displayType
									+ "\" >")
									.append(baseValues.get(12).toString())
									.append("</toPersonInner>");
						}
					}
					
					/*拟稿单位*/
					if(fieldMap.get("documentSendFileWriteOrg") != null){
						for(int j = 0; j < allFieldList.size(); j++){
							GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
							if("documentSendFileWriteOrg".equals(po.getGffName())){
								displayType = po.getGffDisplayType();
								break;
							}
						}
						if(writeFieldString.indexOf("$documentSendFileWriteOrg$") != -1){
							data.append("<writeOrg name=\"" + fieldMap.get("documentSendFileWriteOrg")
									+ "\" fieldDisplayType=\"" + displayType
											+ "\" canEdit=\"true\">")
									.append(baseValues.get(13).toString())
									.append("</writeOrg>");
						}else{
							data.append("<writeOrg name=\"" + fieldMap.get("documentSendFileWriteOrg")
									+ "\" fieldDisplayType=\"" + displayType
									+ "\" >")
									.append(baseValues.get(13).toString())
									.append("</writeOrg>");
						}
					}
					
					/*会签*/
					if(fieldMap.get("documentSendFileCounterSign") != null){
						for(int j = 0; j < allFieldList.size(); j++){
							GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
							if("documentSendFileCounterSign".equals(po.getGffName())){
								displayType = po.getGffDisplayType();
								break;
							}
						}
						if(writeFieldString.indexOf("$documentSendFileCounterSign$") != -1){
							data.append("<counterSign name=\"" + fieldMap.get("documentSendFileCounterSign")
									+ "\" fieldDisplayType=\"" + displayType
											+ "\" canEdit=\"true\">")
									.append(baseValues.get(14).toString())
									.append("</counterSign>");
						}else{
							data.append("<counterSign name=\"" + fieldMap.get("documentSendFileCounterSign")
									+ "\" fieldDisplayType=\"" + displayType
									+ "\" >")
									.append(baseValues.get(14).toString())
									.append("</counterSign>");
						}
					}
					
					/*拟稿*/
					if(fieldMap.get("sendFileDraft") != null){
						for(int j = 0; j < allFieldList.size(); j++){
							GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
							if("sendFileDraft".equals(po.getGffName())){
								displayType = po.getGffDisplayType();
								break;
							}
						}
						if(writeFieldString.indexOf("$sendFileDraft$") != -1){
							data.append("<draft name=\"" + fieldMap.get("sendFileDraft")
									+ "\" fieldDisplayType=\"" + displayType
											+ "\" canEdit=\"true\">")
									.append(baseValues.get(15).toString())
									.append("</draft>");
						}else{
							data.append("<draft name=\"" + fieldMap.get("sendFileDraft")
									+ "\" fieldDisplayType=\"" + displayType
									+ "\" >")
									.append(baseValues.get(15).toString())
									.append("</draft>");
						}
					}
					
					
					/*核稿日期*/
					if(fieldMap.get("documentSendFileCheckDate") != null){
						for(int j = 0; j < allFieldList.size(); j++){
							GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
							if("documentSendFileCheckDate".equals(po.getGffName())){
								displayType = po.getGffDisplayType();
								break;
							}
						}
						Object receiveDate = baseValues.get(17);
						String receiveDateStr = receiveDate.toString();
						if(receiveDate instanceof Date){
							receiveDateStr = ((Date) receiveDate).getYear()+1900+"-"+ (((Date) receiveDate).getMonth()+1) +"-"+ ((Date) receiveDate).getDate();
						}
						if(writeFieldString.indexOf("$documentSendFileCheckDate$") != -1){
							data.append("<checkDate name=\"" + fieldMap.get("documentSendFileCheckDate")
									+ "\" fieldDisplayType=\"" + displayType
											+ "\" canEdit=\"true\">")
									.append(receiveDateStr)
									.append("</checkDate>");
						}else{
							data.append("<checkDate name=\"" + fieldMap.get("documentSendFileCheckDate")
									+ "\" fieldDisplayType=\"" + displayType
									+ "\" >")
									.append(receiveDateStr)
									.append("</checkDate>");
						}
					}
					
					/*正文文件名*/
					data.append("<goldGridId name=\"正文文件名\">").append(
							baseValues.get(18).toString()).append("</goldGridId>");
					/*正文类型*/
					String workType = ".doc";
					SenddocumentBD senddocumentBD = new SenddocumentBD();
					Map docMap = senddocumentBD.getGovDocumentExt(baseValues.get(18)+"");
					if(null!=docMap && null!=docMap.get(baseValues.get(18)+"")){
						workType = ".pdf";
					}else{
						workType = baseValues.get(19).toString();
					}
					data.append("<wordType name=\"正文类型\">").append(workType).append(
							"</wordType>");
					/*文件类别*/
					data.append("<fileType name=\"文件类别\">").append(
							baseValues.get(20).toString()).append("</fileType>");
					if(fieldMap.get("documentSendFileAssumePeople") != null){
						for(int j = 0; j < allFieldList.size(); j++){
							GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
							if("documentSendFileAssumePeople".equals(po.getGffName())){
								displayType = po.getGffDisplayType();
								break;
							}
						}
						if(writeFieldString.indexOf("$documentSendFileAssumePeople$") != -1){
							data.append("<assumePeople name=\"" + fieldMap.get("documentSendFileAssumePeople")
									+ "\" fieldDisplayType=\"" + displayType
											+ "\" canEdit=\"true\">")
									.append(baseValues.get(21).toString())
									.append("</assumePeople>");
						}else{
							data.append("<assumePeople name=\"" + fieldMap.get("documentSendFileAssumePeople")
									+ "\">")
									.append(baseValues.get(21).toString())
									.append("</assumePeople>");
						}
					}
					
					
					/*代拟*/
					if(fieldMap.get("agentDraft") != null || fieldMap.get("sendFileAgentDraft") != null){
						for(int j = 0; j < allFieldList.size(); j++){
							GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
							if("agentDraft".equals(po.getGffName()) || "sendFileAgentDraft".equals(po.getGffName())){
								displayType = po.getGffDisplayType();
								break;
							}
						}
						if(writeFieldString.indexOf("$agentDraft$") != -1 || writeFieldString.indexOf("$sendFileAgentDraft$") != -1){
								data.append("<agentDraft name=\"" + fieldMap.get("sendFileAgentDraft")
										+ "\" fieldDisplayType=\"" + displayType
										+ "\" canEdit=\"true\">")
								.append(baseValues.get(22).toString())
								.append("</agentDraft>");
							}else{
								data.append("<agentDraft name=\"" + fieldMap.get("sendFileAgentDraft")
										+ "\" fieldDisplayType=\"" + displayType
										+ "\" >")
								.append(baseValues.get(22).toString())
								.append("</agentDraft>");
							}
					}
					
					if(fieldMap.get("sendFilePrinter") != null){
						for(int j = 0; j < allFieldList.size(); j++){
							GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
							if("sendFilePrinter".equals(po.getGffName())){
								displayType = po.getGffDisplayType();
								break;
							}
						}
						if(writeFieldString.indexOf("$sendFilePrinter$") != -1){
							data.append("<printer name=\"" + fieldMap.get("sendFilePrinter")
									+ "\" fieldDisplayType=\"" + displayType
											+ "\" canEdit=\"true\">")
									.append(baseValues.get(23).toString())
									.append("</printer>");
						}else{
							data.append("<printer name=\"" + fieldMap.get("sendFilePrinter")
									+ "\" fieldDisplayType=\"" + displayType
									+ "\" >")
									.append(baseValues.get(23).toString())
									.append("</printer>");
						}
					}
					
					/*校对*/
					if(fieldMap.get("sendFileProof") != null){
						for(int j = 0; j < allFieldList.size(); j++){
							GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
							if("sendFileProof".equals(po.getGffName())){
								displayType = po.getGffDisplayType();
								break;
							}
						}
						if(writeFieldString.indexOf("$sendFileProof$") != -1){
							data.append("<proof name=\"" + fieldMap.get("sendFileProof")
									+ "\" fieldDisplayType=\"" + displayType
											+ "\" canEdit=\"true\">")
									.append(baseValues.get(24).toString())
									.append("</proof>");
						}else{
							data.append("<proof name=\"" + fieldMap.get("sendFileProof")
									+ "\" fieldDisplayType=\"" + displayType
									+ "\" >")
									.append(baseValues.get(24).toString())
									.append("</proof>");
						}
					}
					
					if(fieldMap.get("documentSendFileDate") != null){
						for(int j = 0; j < allFieldList.size(); j++){
							GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
							if("documentSendFileDate".equals(po.getGffName())){
								displayType = po.getGffDisplayType();
								break;
							}
						}
						Object receiveDate = baseValues.get(25);
						String receiveDateStr = receiveDate.toString();
						if(receiveDate instanceof Date){
							receiveDateStr = ((Date) receiveDate).getYear()+1900+"-"+ (((Date) receiveDate).getMonth()+1) +"-"+ ((Date) receiveDate).getDate();
						}
						if(writeFieldString.indexOf("$documentSendFileDate$") != -1){
							data.append("<date name=\"" + fieldMap.get("documentSendFileDate")
									+ "\" fieldDisplayType=\"" + displayType
											+ "\" canEdit=\"true\">")
									.append(receiveDateStr)
									.append("</date>");
						}else{
							data.append("<date name=\"" + fieldMap.get("documentSendFileDate")
									+ "\" fieldDisplayType=\"" + displayType
									+ "\" >")
									.append(receiveDateStr)
									.append("</date>");
						}
					}
					
					if(fieldMap.get("documentSendFileSendDate") != null){
						for(int j = 0; j < allFieldList.size(); j++){
							GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
							if("documentSendFileSendDate".equals(po.getGffName())){
								displayType = po.getGffDisplayType();
								break;
							}
						}
						if(writeFieldString.indexOf("$documentSendFileSendDate$") != -1){
							data.append("<sendDate name=\"" + fieldMap.get("documentSendFileSendDate")
									+ "\" fieldDisplayType=\"" + displayType
											+ "\" canEdit=\"true\">")
									.append(baseValues.get(26).toString())
									.append("</sendDate>");
						}else{
							data.append("<sendDate name=\"" + fieldMap.get("documentSendFileSendDate")
									+ "\" fieldDisplayType=\"" + displayType
									+ "\" >")
									.append(baseValues.get(26).toString())
									.append("</sendDate>");
						}
					}
					
					/*印发份数*/
					if(fieldMap.get("documentSendFilePrintNumber") != null){
						for(int j = 0; j < allFieldList.size(); j++){
							GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
							if("documentSendFilePrintNumber".equals(po.getGffName())){
								displayType = po.getGffDisplayType();
								break;
							}
						}
						if(writeFieldString.indexOf("$documentSendFilePrintNumber$") != -1){
							data.append("<printNumber name=\"" + fieldMap.get("documentSendFilePrintNumber")
									+ "\" fieldDisplayType=\"" + displayType
											+ "\" canEdit=\"true\">")
									.append(baseValues.get(27).toString())
									.append("</printNumber>");
						}else{
							data.append("<printNumber name=\"" + fieldMap.get("documentSendFilePrintNumber")
									+ "\" fieldDisplayType=\"" + displayType
									+ "\" >")
									.append(baseValues.get(27).toString())
									.append("</printNumber>");
						}
					}
					
					if(fieldMap.get("toPersonBao") != null){
						for(int j = 0; j < allFieldList.size(); j++){
							GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
							if("toPersonBao".equals(po.getGffName())){
								displayType = po.getGffDisplayType();
								break;
							}
						}
						if(writeFieldString.indexOf("$toPersonBao$") != -1){
							data.append("<toPersonBao name=\"" + fieldMap.get("toPersonBao")
									+ "\" fieldDisplayType=\"" + displayType
											+ "\" canEdit=\"true\">")
									.append(baseValues.get(29).toString())
									.append("</toPersonBao>");
						}else{
							data.append("<toPersonBao name=\"" + fieldMap.get("toPersonBao")
									+ "\" fieldDisplayType=\"" + displayType
									+ "\" >")
									.append(baseValues.get(29).toString())
									.append("</toPersonBao>");
						}
					}
					
					if(fieldMap.get("signsendTime") != null){
						for(int j = 0; j < allFieldList.size(); j++){
							GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
							if("signsendTime".equals(po.getGffName())){
								displayType = po.getGffDisplayType();
								break;
							}
						}
						Object receiveDate = baseValues.get(30);
						String receiveDateStr = receiveDate.toString();
						if(receiveDate instanceof Date){
							receiveDateStr = ((Date) receiveDate).getYear()+1900+"-"+ (((Date) receiveDate).getMonth()+1) +"-"+ ((Date) receiveDate).getDate();
						}
						if(writeFieldString.indexOf("$signsendTime$") != -1){
							data.append("<sendTime name=\"" + fieldMap.get("signsendTime")
									+ "\" fieldDisplayType=\"" + displayType
											+ "\" canEdit=\"true\">")
									.append(receiveDateStr)
									.append("</sendTime>");
						}else{
							data.append("<sendTime name=\"" + fieldMap.get("signsendTime")
									+ "\" fieldDisplayType=\"" + displayType
									+ "\" >")
									.append(receiveDateStr)
									.append("</sendTime>");
						}
					}
					
					/*公开属性*/
					if(fieldMap.get("openProperty") != null){
						for(int j = 0; j < allFieldList.size(); j++){
							GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
							if("openProperty".equals(po.getGffName())){
								displayType = po.getGffDisplayType();
								break;
							}
						}
						if(writeFieldString.indexOf("$openProperty$") != -1){
							data.append("<openProperty name=\"" + fieldMap.get("openProperty")
									+ "\" fieldDisplayType=\"" + displayType
											+ "\" canEdit=\"true\">")
									.append(baseValues.get(31).toString())
									.append("</openProperty>");
						}else{
							data.append("<openProperty name=\"" + fieldMap.get("openProperty")
									+ "\" fieldDisplayType=\"" + displayType
									+ "\" >")
									.append(baseValues.get(31).toString())
									.append("</openProperty>");
						}
					}
					
					if(fieldMap.get("field4") != null){
						for(int j = 0; j < allFieldList.size(); j++){
							GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
							if("field4".equals(po.getGffName())){
								displayType = po.getGffDisplayType();
								break;
							}
						}
						if(writeFieldString.indexOf("$field4$") != -1){
							data.append("<field4 name=\"" + fieldMap.get("field4")
									+ "\" fieldDisplayType=\"" + displayType
											+ "\" canEdit=\"true\">")
									.append(baseValues.get(32).toString())
									.append("</field4>");
						}else{
							data.append("<field4 name=\"" + fieldMap.get("field4")
									+ "\" fieldDisplayType=\"" + displayType
									+ "\" >")
									.append(baseValues.get(32).toString())
									.append("</field4>");
						}
					}
					
					if(fieldMap.get("field7") != null){
						for(int j = 0; j < allFieldList.size(); j++){
							GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
							if("field7".equals(po.getGffName())){
								displayType = po.getGffDisplayType();
								break;
							}
						}
						if(writeFieldString.indexOf("$field7$") != -1){
							data.append("<field7 name=\"" + fieldMap.get("field7")
									+ "\" fieldDisplayType=\"" + displayType
											+ "\" canEdit=\"true\">")
									.append(baseValues.get(33).toString())
									.append("</field7>");
						}else{
							data.append("<field7 name=\"" + fieldMap.get("field7")
									+ "\" fieldDisplayType=\"" + displayType
									+ "\" >")
									.append(baseValues.get(33).toString())
									.append("</field7>");
						}
					}
					
					if(fieldMap.get("field8") != null){
						for(int j = 0; j < allFieldList.size(); j++){
							GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
							if("field8".equals(po.getGffName())){
								displayType = po.getGffDisplayType();
								break;
							}
						}
						if(writeFieldString.indexOf("$field8$") != -1){
							data.append("<field8 name=\"" + fieldMap.get("field8")
									+ "\" fieldDisplayType=\"" + displayType
											+ "\" canEdit=\"true\">")
									.append(baseValues.get(34).toString())
									.append("</field8>");
						}else{
							data.append("<field8 name=\"" + fieldMap.get("field8")
									+ "\" fieldDisplayType=\"" + displayType
									+ "\" >")
									.append(baseValues.get(34).toString())
									.append("</field8>");
						}
					}
					
					if(fieldMap.get("field9") != null){
						for(int j = 0; j < allFieldList.size(); j++){
							GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
							if("field9".equals(po.getGffName())){
								displayType = po.getGffDisplayType();
								break;
							}
						}
						if(writeFieldString.indexOf("$field9$") != -1){
							data.append("<field9 name=\"" + fieldMap.get("field9")
									+ "\" fieldDisplayType=\"" + displayType
											+ "\" canEdit=\"true\">")
									.append(baseValues.get(16).toString())
									.append("</field9>");
						}else{
							data.append("<field9 name=\"" + fieldMap.get("field9")
									+ "\" fieldDisplayType=\"" + displayType
									+ "\" >")
									.append(baseValues.get(16).toString())
									.append("</field9>");
						}
					}
					
					if(fieldMap.get("field10") != null){
						for(int j = 0; j < allFieldList.size(); j++){
							GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
							if("field10".equals(po.getGffName())){
								displayType = po.getGffDisplayType();
								break;
							}
						}
						if(writeFieldString.indexOf("$field10$") != -1){
							data.append("<field10 name=\"" + fieldMap.get("field10")
									+ "\" fieldDisplayType=\"" + displayType
											+ "\" canEdit=\"true\">")
									.append(baseValues.get(28).toString())
									.append("</field10>");
						}else{
							data.append("<field10 name=\"" + fieldMap.get("field10")
									+ "\" fieldDisplayType=\"" + displayType
									+ "\" >")
									.append(baseValues.get(28).toString())
									.append("</field10>");
						}
					}
				}
				data.append("</baseData>");
				data.append("<realFile>");
				for (int k = 0; realFiles != null && k < realFiles.size(); k++) {
					data.append("< file>").append(
							realFiles.get(k).toString())
							.append("< /file>");
				}
				data.append("</realFile>");
				data.append("<saveFile>");
				for (int k = 0; saveFiles != null && k < saveFiles.size(); k++) {
					data.append("< file>").append(
							saveFiles.get(k).toString())
							.append("< /file>");
				}
				data.append("</saveFile>");
				data.append("<comment>");
				if (null != commentRows && commentRows.size() > 0) {
					for (int j = 0; j < commentRows.size(); j++) {
						String[] comment_data = (String[]) commentRows.get(j);
						String fieldname = (String)fieldMap.get(comment_data[0]);
						if(fieldname != null && !"".equals(fieldname)){//自定义标签就添加名字
							data
							.append("<" + comment_data[0] + " name=\"" + fieldname + "\">")
							.append("<![CDATA[").append(comment_data[1])
							.append("]]>").append(
							"</" + comment_data[0] + ">");
						}else{
							data
							.append("<" + comment_data[0] + ">")
							.append("<![CDATA[").append(comment_data[1])
							.append("]]>")
							.append("</" + comment_data[0] + ">");
						}
					}
				}
				data.append("</comment>");
				data.append("<backComment>");
				if (null != backComments && backComments.size() > 0) {
					data.append("<![CDATA[").append(backComments.get(0)
							.toString()).append("]]>");
				}
				data.append("</backComment>");
				data.append("<param>");
				data.append("</param>");
				data.append("<curCommField>");
				if (null != curCommFields && curCommFields.size() > 0) {
					data.append("<![CDATA[").append(curCommFields
							.get(0).toString()).append("]]>");
				}
				data.append("</curCommField>");
				data.append("<curPassRoundCommField>");
				if (null != curCommFields && curCommFields.size() > 0) {
					data.append("<![CDATA[").append(curCommFields
							.get(1).toString()).append("]]>");
				}
				data.append("</curPassRoundCommField>");
				data.append("<office>");
				for (int k = 0; officeValues != null && k < officeValues.size(); k++) {
					data.append("<value>").append(officeValues.get(k) == null?"":officeValues.get(k).toString()).append("</value>");
				}
				data.append("</office>");
			}
		}
		setMessage(code + "", message);
		result = data.toString();
		return result;
	}

}
