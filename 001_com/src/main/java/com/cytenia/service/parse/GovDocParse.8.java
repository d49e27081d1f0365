package com.cytenia.service.parse;
import com.cytenia.ezoffice.information.infomanager.bd.NewInformationBD;
import com.cytenia.govezoffice.documentmanager.bd.ReceivedocumentBD;
import com.cytenia.govezoffice.documentmanager.po.GovReceiveFilePO;
import com.cytenia.govezoffice.documentmanager.po.ReceiveFileSeqPO;
import com.cytenia.service.api.govdoc.GovDocService;
import com.cytenia.service.common.AbstractParse;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.jdom.Element;

public class GovDocParse extends AbstractParse {

	/**
	 * 未读收文列表
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public String getUnReadReceiveFileBox() {
		String result="";
		StringBuffer data=new StringBuffer();
		Element rootElement=doc.getRootElement();
		
		//定义各个参数
		int code=1;
		String message ="正常";
		Map map = new HashMap();
		
		/*解析URL传参*/
		Element orgIdElement=rootElement.getChild("orgId");
		Element userIdElement=rootElement.getChild("userId");
		Element domainIdElement=rootElement.getChild("domainId");
		//可为空
		Element pagerOffsetElement=rootElement.getChild("pagerOffset");
		Element pageSizeElement=rootElement.getChild("pageSize");
		Element byteNumberElement=rootElement.getChild("byteNumber");
		Element titleElement = rootElement.getChild("title");
		Element securityGradeElement = rootElement.getChild("securityGrade");
		Element writeOrgElement = rootElement.getChild("writeOrg");
		Element queryItemElement = rootElement.getChild("queryItem");
		Element beginDateElement = rootElement.getChild("beginDate");
		Element endDateElement = rootElement.getChild("endDate");
		
		
		String userId=userIdElement==null?"":userIdElement.getValue();
		String orgId=orgIdElement==null?"":orgIdElement.getValue();
		String domainId=domainIdElement==null?"":domainIdElement.getValue();
		String pagerOffset=pagerOffsetElement==null?"":pagerOffsetElement.getValue();
		String pageSize=pageSizeElement==null?"":pageSizeElement.getValue();
		String byteNumber=byteNumberElement==null?"":byteNumberElement.getValue();
		String title = titleElement==null?"":titleElement.getValue();
		String securityGrade = securityGradeElement==null?"":securityGradeElement.getValue();
		String writeOrg = writeOrgElement==null?"":writeOrgElement.getValue();
		String queryItem = queryItemElement==null?"":queryItemElement.getValue();
		String beginDate = beginDateElement==null?"":beginDateElement.getValue();
		String endDate = endDateElement==null?"":endDateElement.getValue();
		
		if(!"".equals(userId) && !userId.matches("\\d*")){
			code=-1;
			message ="参数userId类型不正确";
		}
		else if(!"".equals(orgId) && !orgId.matches("\\d*")){
			code=-1;
			message ="参数orgId类型不正确";
		}else if(!"".equals(domainId) && !domainId.matches("\\d*")){
			code=-1;
			message ="参数domainId类型不正确";
		}else if(!"".equals(pagerOffset) && !pagerOffset.matches("\\d*")){
			code=-1;
			message ="参数pagerOffset类型不正确";
		}
		
		if(code>0) {
			/*业务开始*/
			
			if(byteNumber!=null && !"".equals(byteNumber)){
				map.put("queryNumber", byteNumber);
			}
			
			if(title!=null && !"".equals(title)){
				map.put("queryTitle", title);
			}
			
			if(securityGrade!=null && !"".equals(securityGrade)){
				map.put("querySecret", securityGrade);
			}
			
			if(writeOrg!=null && !"".equals(writeOrg)){
				map.put("queryOrg", writeOrg);
			}
			
			if(queryItem!=null && !"".equals(queryItem)){
				map.put("queryItem", queryItem);
			}
			
			if(beginDate!=null && !"".equals(beginDate) ){
				map.put("queryBeginDate", beginDate);
			}
			
			if(endDate!=null && !"".equals(endDate) ){
				map.put("queryEndDate", endDate);
			}
			
			if(userId!=null && !"".equals(userId)){
				map.put("userId", userId);
			}
			
			if(pagerOffset!=null && !"".equals(pagerOffset)){
				map.put("pager.offset", pagerOffset);
			}
			
			if(pageSize!=null && !"".equals(pageSize)){
				map.put("pageSize", pageSize);
			}
			
			GovDocService service = new GovDocService();
			List list = service.getUnReadReceiveFileBox(map);
			if(list.size()>=2){
				data.append("<pagerOffset>").append(list.get(list.size() - 1)).append("</pagerOffset>");
				data.append("<recordCount>").append(list.get(list.size() - 2)).append("</recordCount>");
				for(int k=0;k<list.size()-2;k++){
					List v=null;
					Object  objjj[]	=	(Object[]) (Object[])list.get(k);
					v = Arrays.asList(objjj);
					data.append("<result>");
					data.append("<id>").append(v.get(0)==null?"":v.get(0).toString()).append("</id>");
					data.append("<byteNumber>").append(v.get(1)==null?"":v.get(1).toString()).append("</byteNumber>");
					data.append("<title>").append(("<![CDATA[" + (v.get(2)==null?"":v.get(2).toString())) + "]]>").append("</title>");
					data.append("<writeOrg>").append(v.get(3)==null?"":v.get(3).toString()).append("</writeOrg>");
					data.append("<createdTime>").append(v.get(4)==null?"":v.get(4).toString()).append("</createdTime>");
					data.append("<createdEmp>").append(v.get(5)==null?"":v.get(5).toString()).append("</createdEmp>");
					data.append("<createdOrg>").append(v.get(6)==null?"":v.get(6).toString()).append("</createdOrg>");
					data.append("<link>").append(v.get(7)==null?"":v.get(7).toString()).append("</link>");
					data.append("<overSee>").append(v.get(8)==null?"":v.get(8).toString()).append("</overSee>");
					data.append("<goldGridId>").append(v.get(9)==null?"":v.get(9).toString()).append("</goldGridId>");
					data.append("<wordType>").append(v.get(10)==null?"":v.get(10).toString()).append("</wordType>");
					data.append("<tableId>").append(v.get(11)==null?"":v.get(11).toString()).append("</tableId>");
					data.append("<handOutTime>").append(v.get(15)==null?"":v.get(15).toString()).append("</handOutTime>");
					data.append("<sendToMyRange>").append(v.get(13)==null?"":v.get(13).toString()).append("</sendToMyRange>");
					data.append("<userIsReaded>").append(v.get(14)==null?"":v.get(14).toString()).append("</userIsReaded>");
					data.append("<accessoryName>").append(v.get(16)==null?"":v.get(16).toString()).append("</accessoryName>");
					data.append("<accessorySaveName>").append(v.get(17)==null?"":v.get(17).toString()).append("</accessorySaveName>");
					data.append("</result>");
				}
			}
		}
		
		
		setMessage(code+"", message);
		result=data.toString(); //返回的处理结果
		return result;
	}
	/**
	 * 已发文件详查
	 * @return
	 */
	public String getSendDocumentFile() {
		String result="";
		StringBuffer data=new StringBuffer();
		Element rootElement=doc.getRootElement();
		
		//定义各个参数
		int code=1;
		String message ="正常";
		Map map = new HashMap();
		
		/*解析URL传参*/
		Element orgIdElement=rootElement.getChild("orgId");
		Element userIdElement=rootElement.getChild("userId");
		Element domainIdElement=rootElement.getChild("domainId");
		Element recordIdElement = rootElement.getChild("recordId");
		
		String userId=userIdElement==null?"":userIdElement.getValue();
		String orgId=orgIdElement==null?"":orgIdElement.getValue();
		String domainId=domainIdElement==null?"":domainIdElement.getValue();
		String recordId = recordIdElement==null?"":recordIdElement.getValue();
		
		
		
		if(!"".equals(userId) && !userId.matches("\\d*")){
			code=-1;
			message ="参数userId类型不正确";
		}
		else if(!"".equals(orgId) && !orgId.matches("\\d*")){
			code=-1;
			message ="参数orgId类型不正确";
		}else if(!"".equals(domainId) && !domainId.matches("\\d*")){
			code=-1;
			message ="参数domainId类型不正确";
		}else if(!"".equals(recordId) && !recordId.matches("\\d*")){
			code=-1;
			message ="参数recordId类型不正确";
		}
		
		if(code>0) {
			GovDocService service = new GovDocService();
			List list = service.getSendDocumentFile(recordId);
			if(list.size()>=3){ 
				 List acc[] = (List[]) list.get(list.size()-1);
				 data.append("<result>");
				 data.append("<fileText>").append(list.get(list.size()-2)).append("</fileText>");
				 data.append("<AccessoryFiles>");
				  for(int i=0;acc[0]!=null&&i<acc[0].size();i++){
					  data.append("< file>");
					  data.append("<accessoryName>"+acc[0].get(i).toString()).append("</accessoryName>");					  
					  data.append("<accessorySaveName>"+acc[1].get(i).toString()).append("</accessorySaveName>");
					  data.append("< /file>");
				  }
				  data.append("</AccessoryFiles>");
				  data.append("</result>");
			}
		}
		
		setMessage(code+"", message);
		result=data.toString(); //返回的处理结果
		return result;
	}
	/**
	 * 回文保存_(收文)
	 * @return
	 */
	public String saveReceiveDocumentById() {
		String result="";
		StringBuffer data=new StringBuffer();
		Element rootElement=doc.getRootElement();
		
		//定义各个参数
		int code=1;
		String message ="正常";
		Map map = new HashMap();
		
		/*解析URL传参*/
		Element orgIdElement=rootElement.getChild("orgId");
		Element userIdElement=rootElement.getChild("userId");
		Element domainIdElement=rootElement.getChild("domainId");
		Element recordIdElement = rootElement.getChild("recordId");
		Element workIdElement=rootElement.getChild("workId");
		String workId=workIdElement==null?"":workIdElement.getValue();
		/*
		 * 组装GovReceiveFilePO对象
		 */
		Element titleElement = rootElement.getChild("receiveFileTitle");//标题，可为空
		Element zjkySeqElement = rootElement.getChild("zjkySeq"); //可为空
		Element fileUnitElement = rootElement.getChild("receiveFileSendFileUnit");//发文单位，可为空
		Element fileNumberElement = rootElement.getChild("receiveFileFileNumber");//发文字号，可为空
		Element safetyGradeElement = rootElement.getChild("receiveFileSafetyGrade");
		Element quantityElement = rootElement.getChild("receiveFileQuantity");//数量，可为空
		Element field4Element = rootElement.getChild("field4");//可为空
		Element receiveDateElement = rootElement.getChild("receiveFileReceiveDate");//接收日期，可为空
		Element fileTypeElement = rootElement.getChild("receiveFileType");//公文种类，可为空
		Element zjkyTypeElement = rootElement.getChild("zjkyType");
		Element zjkykeepTermElement = rootElement.getChild("zjkykeepTerm");//可为空
		Element doCommentElement = rootElement.getChild("receiveFileDoComment");
		Element createdTimeElement = rootElement.getChild("createdTime");//可为空
		Element field5Element = rootElement.getChild("field5");//可为空
		Element field6Element = rootElement.getChild("field6");//可为空
		Element field7Element = rootElement.getChild("field7");//可为空
		Element field8Element = rootElement.getChild("field8");//可为空
		Element field10Element = rootElement.getChild("field10");//可为空
		Element seqIdElement = rootElement.getChild("seqId");//自动编号的SEQID,可为空
		Element seqElement = rootElement.getChild("seq");//自动编号的序号，可为空
		Element isChangeSeqElement = rootElement.getChild("isChangeSeq");//是否修改序号，可为空
		
		String userId=userIdElement==null?"":userIdElement.getValue();
		String orgId=orgIdElement==null?"":orgIdElement.getValue();
		String domainId=domainIdElement==null?"":domainIdElement.getValue();
		String recordId = recordIdElement==null?null:recordIdElement.getValue();
		String title = titleElement==null?null:titleElement.getValue();
		String zjkySeq = zjkySeqElement==null?null:zjkySeqElement.getValue();
		String fileUnit = fileUnitElement==null?null:fileUnitElement.getValue();
		String fileNumber = fileNumberElement==null?null:fileNumberElement.getValue();
		String safetyGrade = safetyGradeElement==null?null:safetyGradeElement.getValue();
		String quantity = quantityElement==null?null:quantityElement.getValue();
		String field4 = field4Element==null?null:field4Element.getValue();
		String receiveDate = receiveDateElement==null?null:receiveDateElement.getValue();
		String fileType = fileTypeElement==null?null:fileTypeElement.getValue();
		String zjkyType = zjkyTypeElement==null?null:zjkyTypeElement.getValue();
		String zjkykeepTerm = zjkykeepTermElement==null?null:zjkykeepTermElement.getValue();
		String doComment = doCommentElement==null?null:doCommentElement.getValue();
		String createdTime = createdTimeElement==null?null:createdTimeElement.getValue();
		String field5 = field5Element==null?null:field5Element.getValue();
		String field6 = field6Element==null?null:field6Element.getValue();
		String field7 = field7Element==null?null:field7Element.getValue();
		String field8 = field8Element==null?null:field8Element.getValue();
		String field10 = field10Element==null?null:field10Element.getValue();
		String seqId = seqIdElement==null?null:seqIdElement.getValue();
		String seq = seqElement==null?null:seqElement.getValue();
		String isChangeSeq = isChangeSeqElement==null?null:isChangeSeqElement.getValue();
		
		
		GovDocService service = new GovDocService();
		GovReceiveFilePO po = new GovReceiveFilePO();
		if(recordId!=null){
			po.setId(Long.parseLong(recordId));
		}
		if(title!=null){
			po.setReceiveFileTitle(title);
		}
		if(zjkySeq!=null){
			po.setZjkySeq(zjkySeq);
		}
		if(fileUnit!=null){
			po.setReceiveFileSendFileUnit(fileUnit);
		}
		if(fileNumber!=null){
			po.setReceiveFileFileNumber(fileNumber);
		}
		if(safetyGrade!=null){
			po.setReceiveFileSafetyGrade(safetyGrade);
		}
		if(quantity!=null){
			po.setReceiveFileQuantity(Short.parseShort(quantity));
		}
		if(field4!=null){
			po.setField4(field4);
		}
		if(seqId!=null){
			po.setSeqId(new Long(seqId));
		}
        SimpleDateFormat sdf1=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf2=new SimpleDateFormat("yyyy-MM-dd");
		if(receiveDate!=null){
			try {
				po.setReceiveFileReceiveDate(sdf1.parse(receiveDate));
			} catch (ParseException e) {
				try {
					po.setReceiveFileReceiveDate(sdf2.parse(receiveDate));
				} catch (ParseException e1) {
					e1.printStackTrace();
				}
			}
			
		}
		if(fileType!=null){
			po.setReceiveFileType(fileType);
		}
		if(zjkyType!=null){
			po.setZjkyType(zjkyType);
		}
		if(zjkykeepTerm!=null){
			po.setZjkykeepTerm(zjkykeepTerm);
		}
		if(doComment!=null){
			po.setReceiveFileDoComment(doComment);
		}
		if(createdTime!=null){
			try {
				po.setCreatedTime(sdf1.parse(createdTime));
			} catch (ParseException e) {
				try {
					po.setCreatedTime(sdf2.parse(createdTime));
				} catch (ParseException e1) {
					e1.printStackTrace();
				}
			}
			
		}
		if(field5!=null){
			po.setField5(field5);
		}
		if(field6!=null){
			po.setField6(field6);
		}
		if(field7!=null){
			po.setField7(field7);
		}
		if(field8!=null){
			po.setField8(field8);
		}
		if(field10!=null){
			po.setField10(field10);
		}
		
		if(service.saveReceiveFilePO(po, workId)){
			if(zjkySeq!=null&&!zjkySeq.toString().equals("")){
				if(seqId!=null&&!seqId.toString().equals("")){
					ReceivedocumentBD bd = new ReceivedocumentBD();
					ReceiveFileSeqPO po1=bd.loadRecSeqPO(""+seqId);
					if(po1!=null&&po1.getId()!=null){
						if(seq!=null&&!"".equals(seq.trim())){
							Long seql = new Long(seq);
									 if(seql.intValue()>po1.getSeqfigR().intValue()){
										 po1.setSeqfigR(seql);
										 bd.updateRecSeqPO(po1);
									 }
						}
					}
				}
				
			}
		}else{
			code=-1;
			message ="保存失败";
			setMessage(code+"", message);
			result=data.toString(); //返回的处理结果
			return result;
		}
		
		//全文检索
		NewInformationBD infoBD=new NewInformationBD();
		infoBD.saveInformationLucene(new String[]{String.valueOf(po.getId()),"1","receivefile"});
		
		
		setMessage(code+"", message);
		result=data.toString(); //返回的处理结果
		return result;
	}
}
