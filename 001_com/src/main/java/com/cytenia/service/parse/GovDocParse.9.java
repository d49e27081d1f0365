package com.cytenia.service.parse;

import com.cytenia.ezoffice.information.infomanager.bd.NewInformationBD;
import com.cytenia.govezoffice.documentmanager.bd.SenddocumentBD;
import com.cytenia.govezoffice.documentmanager.po.GovDocumentSendFilePO;
import com.cytenia.service.api.govdoc.GovDocService;
import com.cytenia.service.common.AbstractParse;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import org.jdom.Element;

/*
 * Saving a send document: reads the named XML child elements of the root,
 * copies the values that are present onto a GovDocumentSendFilePO, parses the
 * date fields, saves the record through GovDocService and then updates the
 * information index for it.
 */
public class GovDocParse extends AbstractParse {

	/**
	 * 保存发文
	 */
	public String saveSendDocumentById() {
		String orgId = "",userId = "", domainId = "",recordId = "", 
				title = "", accessoryDesc = "", departWord = "", byteNumber = "",
				zjkySeq = "", securityGrade = "",
				secrecyterm = "", grade = "", zjkyContentLevel = "",
				topicWord = "", mainToName = "", copyToName = "", toPersonInner = "", writeOrg = "",
				counterSign = "", draft = "", checkDate = "", 
				fileType = "",documentFileType = "",referenceAccessoryDesc = "",
				assumePeople = "", agentDraft = "", printer = "", proof = "", 
				date = "", documentSendFileSendDate = "", printNumber = "", toPersonBao = "", sendTime = "", signsendTime = "", openProperty = "",
				toPersonBaoId = "",toPerson1Id = "",toPerson2Id="",toPersonInnerId = "",zjkyWordId = "",temId = "";
		String field4 = "",field7 = "",field8 = "", field9 = "", field10 = "", field1 = "", field2 = "", field3 = "", field6 = "", sendFilePoNumId = "";
		String sendSeqId= "", sendSeqfig = "";
		StringBuffer data = new StringBuffer();
		Element rootElement = doc.getRootElement();
		int code = 1;
		String message = "正常";
		String result = "";
		Map params = new HashMap();
		Element orgIdElement = rootElement.getChild("orgId");
		Element userIdElement = rootElement.getChild("userId");
		Element domainIdElement = rootElement.getChild("domainId");
		Element recordIdElement = rootElement.getChild("recordId");
		Element workIdElement = rootElement.getChild("workId");
		String workId = workIdElement == null ? "" : workIdElement.getValue();
		Element titleElement = rootElement.getChild("documentSendFileTitle");
		Element accessoryDescElement = rootElement.getChild("sendFileAccessoryDesc");
		Element departWordElement = rootElement.getChild("sendFileDepartWord");
		Element byteNumberElement = rootElement.getChild("documentSendFileByteNumber");
		Element zjkySeqElement = rootElement.getChild("zjkySeq");
		Element securityGradeElement = rootElement.getChild("documentSendFileSecurityGrade");
		Element secrecytermElement = rootElement.getChild("zjkySecrecyterm");
		Element gradeElement = rootElement.getChild("sendFileGrade");
		Element zjkyContentLevelElement = rootElement.getChild("zjkyContentLevel");
		Element topicWordElement = rootElement.getChild("documentSendFileTopicWord");
		Element mainToNameElement = rootElement.getChild("mainToName");
		Element copyToNameElement = rootElement.getChild("copyToName");
		Element toPersonInnerElement = rootElement.getChild("toPersonInner");
		Element writeOrgElement = rootElement.getChild("documentSendFileWriteOrg");
		Element counterSignElement = rootElement.getChild("documentSendFileCounterSign");
		Element draftElement = rootElement.getChild("sendFileDraft");
		Element checkDateElement = rootElement.getChild("documentSendFileCheckDate");
		Element fileTypeElement = rootElement.getChild("fileType");
		if(fileTypeElement == null){
			fileTypeElement = rootElement.getChild("sendFileFileType");
		}
		Element agentDraftElement = rootElement.getChild("agentDraft");
		if(agentDraftElement == null){
			agentDraftElement = rootElement.getChild("sendFileAgentDraft");
		}
		Element documentFileTypeElement = rootElement.getChild("documentFileType");
		Element referenceAccessoryDescElement = rootElement.getChild("referenceAccessoryDesc");
		Element assumePeopleElement = rootElement.getChild("documentSendFileAssumePeople");
		Element printerElement = rootElement.getChild("sendFilePrinter");
		Element proofElement = rootElement.getChild("sendFileProof");
		Element dateElement = rootElement.getChild("documentSendFileDate");
		if(dateElement == null){
			dateElement = rootElement.getChild("documentSendFileTime");
		}
		Element documentSendFileSendDateElement = rootElement.getChild("documentSendFileSendDate");
		if(documentSendFileSendDateElement == null){
			documentSendFileSendDateElement = rootElement.getChild("documentSendFileSendTime");
		}
		Element printNumberElement = rootElement.getChild("documentSendFilePrintNumber");
		Element toPersonBaoElement = rootElement.getChild("toPersonBao");
		Element signsendTimeElement = rootElement.getChild("signsendTime");
		Element sendTimeElement = rootElement.getChild("sendTime");
		Element openPropertyElement = rootElement.getChild("openProperty");
		Element field4Element = rootElement.getChild("field4");
		Element field7Element = rootElement.getChild("field7");
		Element field8Element = rootElement.getChild("field8");
		Element field9Element = rootElement.getChild("field9");
		Element field10Element = rootElement.getChild("field10");
		Element field1Element = rootElement.getChild("field1");
		Element field2Element = rootElement.getChild("field2");
		Element field3Element = rootElement.getChild("field3");
		Element field6Element = rootElement.getChild("field6");
		
		Element sendFilePoNumIdElement = rootElement.getChild("sendFilePoNumId");
		Element sendSeqIdElement = rootElement.getChild("sendSeqId");
		Element sendSeqfigElement = rootElement.getChild("sendSeqfig");
		Element toPersonBaoIdElement = rootElement.getChild("toPersonBaoId");
		Element toPerson1IdElement = rootElement.getChild("toPerson1Id");
		Element toPerson2IdElement = rootElement.getChild("toPerson2Id");
		Element toPersonInnerIdElement = rootElement.getChild("toPersonInnerId");
		Element zjkyWordIdElement = rootElement.getChild("zjkyWordId");
		Element temIdElement = rootElement.getChild("sendFileTemId");
		userId = userIdElement == null ? "" : userIdElement.getValue();
		orgId = orgIdElement == null ? "" : orgIdElement.getValue();
		domainId = domainIdElement == null ? "" : domainIdElement.getValue();
		recordId = recordIdElement == null ? null : recordIdElement.getValue();
		title = titleElement == null ? null : titleElement.getValue();
		accessoryDesc = accessoryDescElement == null ? null : accessoryDescElement.getValue();
		departWord = departWordElement == null ? null : departWordElement.getValue();
		byteNumber = byteNumberElement == null ? null : byteNumberElement.getValue();
		zjkySeq = zjkySeqElement == null ? null : zjkySeqElement.getValue();
		securityGrade = securityGradeElement == null ? null : securityGradeElement.getValue();
		secrecyterm = secrecytermElement == null ? null : secrecytermElement.getValue();
		grade = gradeElement == null ? null : gradeElement.getValue();
		zjkyContentLevel = zjkyContentLevelElement == null ? null : zjkyContentLevelElement.getValue();
		topicWord = topicWordElement == null ? null : topicWordElement.getValue();
		mainToName = mainToNameElement == null ? null : mainToNameElement.getValue();
		copyToName = copyToNameElement == null ? null : copyToNameElement.getValue();
		toPersonInner = toPersonInnerElement == null ? null : toPersonInnerElement.getValue();
		writeOrg = writeOrgElement == null ? null : writeOrgElement.getValue();
		counterSign = counterSignElement == null ? null : counterSignElement.getValue();
		draft = draftElement == null ? null : draftElement.getValue();
		checkDate = checkDateElement == null ? null : checkDateElement.getValue();
		fileType = fileTypeElement == null ? null : fileTypeElement.getValue();
		assumePeople = assumePeopleElement == null ? null : assumePeopleElement.getValue();
		agentDraft = agentDraftElement == null ? null : agentDraftElement.getValue();
		printer = printerElement == null ? null : printerElement.getValue();
		proof = proofElement == null ? null : proofElement.getValue();
		date = dateElement == null ? null : dateElement.getValue();
		documentSendFileSendDate = documentSendFileSendDateElement == null ? null : documentSendFileSendDateElement.getValue();
		printNumber = printNumberElement == null ? null : printNumberElement.getValue();
		toPersonBao = toPersonBaoElement == null ? null : toPersonBaoElement.getValue();
		sendTime = sendTimeElement == null ? null : sendTimeElement.getValue();
		signsendTime = signsendTimeElement == null ? null : signsendTimeElement.getValue();
		openProperty = openPropertyElement == null ? null : openPropertyElement.getValue();
		
		toPersonBaoId = toPersonBaoIdElement == null ? null : toPersonBaoIdElement.getValue();
		toPerson1Id = toPerson1IdElement == null ? null : toPerson1IdElement.getValue();
		toPerson2Id = toPerson2IdElement == null ? null : toPerson2IdElement.getValue();
		toPersonInnerId = toPersonInnerIdElement == null ? null : toPersonInnerIdElement.getValue();
		zjkyWordId = zjkyWordIdElement == null ? null : zjkyWordIdElement.getValue();
		temId = temIdElement == null ? null : temIdElement.getValue();
		
		field4 = field4Element == null ? null : field4Element.getValue();
		field7 = field7Element == null ? null : field7Element.getValue();
		field8 = field8Element == null ? null : field8Element.getValue();
		field9 = field9Element == null ? null : field9Element.getValue();
		field10 = field10Element == null ? null : field10Element.getValue();
		field1 = field1Element == null ? null : field1Element.getValue();
		field2 = field2Element == null ? null : field2Element.getValue();
		field3 = field3Element == null ? null : field3Element.getValue();
		field6 = field6Element == null ? null : field6Element.getValue();
		
		sendFilePoNumId = sendFilePoNumIdElement == null ? null : sendFilePoNumIdElement.getValue();
		sendSeqId = sendSeqIdElement == null ? null : sendSeqIdElement.getValue();
		sendSeqfig = sendSeqfigElement == null ? null : sendSeqfigElement.getValue();
		
		documentFileType = documentFileTypeElement == null ? null : documentFileTypeElement.getValue();
		referenceAccessoryDesc = referenceAccessoryDescElement == null ? null : referenceAccessoryDescElement.getValue();
		
		GovDocumentSendFilePO po = new GovDocumentSendFilePO();
		GovDocService service = new GovDocService();
		if(recordId != null){
			po.setId(Long.parseLong(recordId));
		}
		if(title != null){
			po.setDocumentSendFileTitle(title);
		}
		if(byteNumber != null){
			po.setDocumentSendFileByteNumber(byteNumber);
		}
		if(accessoryDesc != null){
			po.setSendFileAccessoryDesc(accessoryDesc);
		}
		if(departWord != null){
			po.setSendFileDepartWord(departWord);
		}
		if(byteNumber != null){
			po.setDocumentSendFileByteNumber(byteNumber);
		}
		if(zjkySeq != null){
			po.setZjkySeq(zjkySeq);
		}
		if(securityGrade != null){
			po.setDocumentSendFileSecurityGrade(securityGrade);
		}
		if(secrecyterm != null){
			po.setZjkySecrecyterm(secrecyterm);
		}
		if(grade != null){
			po.setSendFileGrade(grade);
		}
		if(zjkyContentLevel != null){
			po.setZjkyContentLevel(zjkyContentLevel);
		}
		if(topicWord != null){
			po.setDocumentSendFileTopicWord(topicWord);
		}
		if(mainToName != null){
			po.setMainToName(mainToName);
		}
		if(copyToName != null){
			po.setCopyToName(copyToName);
		}
		if(toPersonInner != null){
			po.setToPersonInner(toPersonInner);
		}
		if(writeOrg != null){
			po.setDocumentSendFileWriteOrg(writeOrg);
		}
		if(documentFileType != null){
			po.setDocumentFileType(documentFileType);
		}
		if(counterSign != null){
			po.setDocumentSendFileCounterSign(counterSign);
		}
		if(draft != null){
			po.setSendFileDraft(draft);
		}
		if(checkDate != null){
			po.setDocumentSendFileCheckDate(checkDate);
		}
		if(fileType != null){
			po.setSendFileFileType(fileType);
		}
		if(assumePeople != null){
			po.setDocumentSendFileAssumePeople(assumePeople);
		}
		if(agentDraft != null){
			po.setSendFileAgentDraft(agentDraft);
		}
		if(printer != null){
			po.setSendFilePrinter(printer);
		}
		if(proof != null){
			po.setSendFileProof(proof);
		}
		if(field4 != null){
			po.setField4(field4);
		}
		if(field7 != null){
			po.setField7(field7);
		}
		if(field8 != null){
			po.setField8(field8);
		}
		if(field9 != null){
			po.setField9(field9);
		}
		if(field10 != null){
			po.setField10(field10);
		}
		if(field1 != null){
			po.setField1(field1);
		}
		if(field2 != null){
			po.setField2(field2);
		}
		if(field3 != null){
			po.setField3(field3);
		}
		if(field6 != null){
			po.setField6(field6);
		}
		if(sendFilePoNumId != null && !"".equals(sendFilePoNumId)){
			po.setSendFilePoNumId(new Long(sendFilePoNumId));
		}		
		if(sendSeqId != null && !"".equals(sendSeqId) && sendSeqfig != null && !"".equals(sendSeqfig)){
			TimeZone tz = java.util.TimeZone.getTimeZone("GMT+8");
			Calendar cal = Calendar.getInstance(tz);
			
			String curYear = cal.get(Calendar.YEAR)+"";
			if(field3 != null && field3.equals(curYear)){
				String numId = sendFilePoNumId;
				if(numId == null || numId.trim().equals("")){
				}else{
					SenddocumentBD bd = new SenddocumentBD();
					bd.setNumfigById(numId,field2);
				}
			}
			
			String seqId = sendSeqId;
			if(seqId == null || seqId.trim().equals("")){
			}else{
				SenddocumentBD bd = new SenddocumentBD();
				bd.setSeqfigBySeqId(seqId,sendSeqfig);
			}
		}		
		if(zjkyWordId!= null && !"".equals(zjkyWordId)){
			po.setZjkyWordId(new Long(zjkyWordId));
		}
		if(temId != null){
			po.setSendFileTemId(temId);
		}
		if(toPersonBaoId != null){
			po.setToPersonBaoId(toPersonBaoId);
		}
		if(toPerson1Id != null){
			po.setToPerson1Id(toPerson1Id);
		}
		if(toPerson2Id != null){
			po.setToPerson2Id(toPerson2Id);
		}
		if(toPersonInnerId != null){
			po.setToPersonInnerId(toPersonInnerId);
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");
		try
		{
		   if(date != null){
			   po.setDocumentSendFileDate(format.parse(date));
		   }
		}
		catch(ParseException e)
		{
			if(date != null){
				try {
					po.setDocumentSendFileDate(format2.parse(date));
				} catch (ParseException e1) {
					e1.printStackTrace();
				}
			}
		}
		try
		{
			if(documentSendFileSendDate != null){
				po.setDocumentSendFileSendDate(format.parse(documentSendFileSendDate));
			}
		}
		catch(ParseException e)
		{
			if(documentSendFileSendDate != null){
				try {
					po.setDocumentSendFileSendDate(format2.parse(documentSendFileSendDate));
				} catch (ParseException e1) {
					e1.printStackTrace();
				}
			}
		}
		if(printNumber != null){
			po.setDocumentSendFilePrintNumber(Integer.parseInt(printNumber));
		}else{
			po.setDocumentSendFilePrintNumber(-1);
		}
		if(toPersonBao != null){
			po.setToPersonBao(toPersonBao);
		}
		try
		{
			if(signsendTime != null){
				po.setSignsendTime(format.parse(signsendTime));
			}
		}
		catch(ParseException e)
		{
			if(signsendTime != null){
				try {
					po.setSignsendTime(format2.parse(signsendTime));
				} catch (ParseException e1) {
					e1.printStackTrace();
				}
			}
		}
		if(openProperty != null){
			po.setOpenProperty(openProperty);
		}
		if(referenceAccessoryDesc != null){
			po.setReferenceAccessoryDesc(referenceAccessoryDesc);
		}
		Boolean flag = service.saveSendFilePO(po,workId);
		if(!flag){
			code = -1;
			message = "保存失败";
		}else{
			NewInformationBD informationBD = new NewInformationBD();
			informationBD.saveInformationLucene(new String[]{String.valueOf(po.getId()), "1", "sendfile"});
		}
		setMessage(code + "", message);
		result = data.toString();
		return result;
	}

}
