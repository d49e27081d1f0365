package com.cytenia.service.parse;

import com.cytenia.govezoffice.documentmanager.bd.CovCustomBD;
import com.cytenia.govezoffice.documentmanager.po.GovCustomFieldPO;
import com.cytenia.service.api.govdoc.GovDocService;
import com.cytenia.service.api.workflow.WorkFlowSercice;
import com.cytenia.service.common.AbstractParse;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.log4j.Logger;
import org.jdom.Element;

public class GovDocParse extends AbstractParse {

	private static Logger logger = Logger.getLogger(GovDocParse.class.getName());
	/**
	 * 获取收文
	 * 
	 */
	public String getReceiveDocument(){
		String result="";
		StringBuffer data=new StringBuffer();
		String code="1";
		String message="正常";
		Element root=this.doc.getRootElement();
		Element workId=root.getChild("workId");
		Element userId=root.getChild("userId");
		if(null!=workId&&null!=userId&&!"".equals(workId.getValue())){
			if(workId.getValue().matches("\\d*")
					&&("".equals(userId.getValue().trim())||userId.getValue().matches("\\d*"))){
				//验证通过
			}else{
				code = "-1";
				message="参数不正确";
			}
		}
		else{
			code = "-1";
			message="必须参数为空";
		}
		CovCustomBD covCustomBD = new CovCustomBD();
		List allField = covCustomBD.loadFieldList("1");
		WorkFlowSercice wf = new WorkFlowSercice();
		String writeField = (workId != null && userId != null) ? this.getWriteFieldByworkId(workId.getValue(), userId.getValue()) : "";
		if(writeField == null){
			writeField = "";
		}
		if(Integer.parseInt(code)>0){
			GovDocService service=new GovDocService();
			String[] params=new String[2]; 
			params[0]=workId.getValue();
			String uId = (("").equals(userId.getValue())?"-1":userId.getValue());
			params[1]=uId;
			List list = service.getReceiveDocument_old(params);
			if(list.size()==0){
				code = "0";
				message = "没有数据";
			}
			//显示所有数据
			if(code.equals("1")){
				List baseData=new ArrayList();
				List docRealFileList=new ArrayList();
				List docSaveFileList=new ArrayList();
				List commentList=new ArrayList();
				List backCommentList = new ArrayList();//退文意见
				List paramList=new ArrayList();
				List curCommFieldList = new ArrayList();
				List realFileList=new ArrayList();
				List saveFileList=new ArrayList();
				List officeList = new ArrayList();//相关套系套红数据
				Map fieldNameMap = new HashMap();
				List fixedFiledList = new ArrayList();
				if(list.size()>0){
					baseData=(List) list.get(0);
				}
				if(list.size()>1){
					docRealFileList=(List) list.get(1); 
				}
				if(list.size()>2){
					docSaveFileList=(List) list.get(2); 
				}
				if(list.size()>3){
					commentList=(List) list.get(3);
				}
				if(list.size()>4){
					backCommentList = (List) list.get(4);
				}
				if(list.size()>5){
					paramList = (List)list.get(5);//参数
				}
				if(list.size()>6){
					curCommFieldList=(List) list.get(6); //当前批注信息和当前套次批注信息
				}
				if(list.size()>7){
					realFileList=(List) list.get(7);
				}
				if(list.size()>8){
					saveFileList=(List) list.get(8);
				}
				if(list.size()>9){
					officeList = (List)list.get(9);
				}
				if(list.size()>10){
					fieldNameMap = (Map) list.get(10);
				}
				if(list.size()>12){
					fixedFiledList = (List) list.get(12);
				}
				data.append("<baseData>");
				if(null!=baseData&&baseData.size()>0){
					int fdt = 0;
					if(fieldNameMap.get("receiveFileTitle")!=null){
						for(int i=0;i<allField.size();i++){
							GovCustomFieldPO pop = (GovCustomFieldPO)allField.get(i);
							if("receiveFileTitle".equals(pop.getGffName())){
								fdt = pop.getGffDisplayType();
								break;
							}
						}
						if(writeField.indexOf("$receiveFileTitle$") != -1){
							data.append("<title name=\""+fieldNameMap.get("receiveFileTitle")+"\" fieldDisplayType=\""+fdt+"\" canEdit=\"true\">")
							.append(baseData.get(0).toString()).append("</title>");
						}else{
							data.append("<title name=\""+fieldNameMap.get("receiveFileTitle")+"\" fieldDisplayType=\""+fdt+"\" >")
							.append(baseData.get(0).toString()).append("</title>");
						}
					}
					
					if(fieldNameMap.get("zjkySeq")!=null){
						for(int i=0;i<allField.size();i++){
							GovCustomFieldPO pop = (GovCustomFieldPO)allField.get(i);
							if("zjkySeq".equals(pop.getGffName())){
								fdt = pop.getGffDisplayType();
								break;
							}
						}
						if(writeField.indexOf("$zjkySeq$") != -1){
							data.append("<zjkySeq name=\""+fieldNameMap.get("zjkySeq")+"\" fieldDisplayType=\""+fdt+"\" canEdit=\"true\">")
							.append(baseData.get(1).toString()).append("</zjkySeq>");
						}else{
							data.append("<zjkySeq name=\""+fieldNameMap.get("zjkySeq")+"\" fieldDisplayType=\""+fdt+"\" >")
							.append(baseData.get(1).toString()).append("</zjkySeq>");
						}	
					}
					if(fieldNameMap.get("receiveFileSendFileUnit")!=null){
						for(int i=0;i<allField.size();i++){
							GovCustomFieldPO pop = (GovCustomFieldPO)allField.get(i);
							if("receiveFileSendFileUnit".equals(pop.getGffName())){
								fdt = pop.getGffDisplayType();
								break;
							}
						}
						if(writeField.indexOf("$receiveFileSendFileUnit$") != -1){
							data.append("<fileUnit name=\""+fieldNameMap.get("receiveFileSendFileUnit")+"\" fieldDisplayType=\""+fdt+"\" canEdit=\"true\">").append(baseData.get(2).toString()).append("</fileUnit>");
						}else{
							data.append("<fileUnit name=\""+fieldNameMap.get("receiveFileSendFileUnit")+"\">").append(baseData.get(2).toString()).append("</fileUnit>");							
						}						
					}
					if(fieldNameMap.get("receiveFileFileNumber")!=null){
						for(int i=0;i<allField.size();i++){
							GovCustomFieldPO pop = (GovCustomFieldPO)allField.get(i);
							if("receiveFileFileNumber".equals(pop.getGffName())){
								fdt = pop.getGffDisplayType();
								break;
							}
						}
						if(writeField.indexOf("$receiveFileFileNumber$") != -1){
							data.append("<fileNumber name=\""+fieldNameMap.get("receiveFileFileNumber")+"\" fieldDisplayType=\""+fdt+"\" canEdit=\"true\">")
							.append(baseData.get(3).toString()).append("</fileNumber>");
						}else{
							data.append("<fileNumber name=\""+fieldNameMap.get("receiveFileFileNumber")+"\" fieldDisplayType=\""+fdt+"\" >")
							.append(baseData.get(3).toString()).append("</fileNumber>");						
						}								
					}
					if(fieldNameMap.get("receiveFileSafetyGrade")!=null){
						for(int i=0;i<allField.size();i++){
							GovCustomFieldPO pop = (GovCustomFieldPO)allField.get(i);
							if("receiveFileSafetyGrade".equals(pop.getGffName())){
								fdt = pop.getGffDisplayType();
								break;
							}
						}
						if(writeField.indexOf("$receiveFileSafetyGrade$") != -1){							
							data.append("<safetyGrade name=\""+fieldNameMap.get("receiveFileSafetyGrade")+"\" fieldDisplayType=\""+fdt+"\" canEdit=\"true\">")
							.append(baseData.get(4).toString()).append("</safetyGrade>");
						}else{							
							data.append("<safetyGrade name=\""+fieldNameMap.get("receiveFileSafetyGrade")+"\">").append(baseData.get(4).toString()).append("</safetyGrade>");							
						}		
						
					}
					if(fieldNameMap.get("receiveFileQuantity")!=null){
						for(int i=0;i<allField.size();i++){
							GovCustomFieldPO pop = (GovCustomFieldPO)allField.get(i);
							if("receiveFileQuantity".equals(pop.getGffName())){
								fdt = pop.getGffDisplayType();
								break;
							}
						}
						if(writeField.indexOf("$receiveFileQuantity$") != -1){
							data.append("<quantity name=\""+fieldNameMap.get("receiveFileQuantity")+"\" fieldDisplayType=\""+fdt+"\" canEdit=\"true\">")
							.append(baseData.get(5).toString()).append("</quantity>");
						}else{
							data.append("<quantity name=\""+fieldNameMap.get("receiveFileQuantity")+"\" fieldDisplayType=\""+fdt+"\" >")
							.append(baseData.get(5).toString()).append("</quantity>");							
						}					
					}
					if(fieldNameMap.get("field4")!=null){
						for(int i=0;i<allField.size();i++){
							GovCustomFieldPO pop = (GovCustomFieldPO)allField.get(i);
							if("field4".equals(pop.getGffName())){
								fdt = pop.getGffDisplayType();
								break;
							}
						}
						if(writeField.indexOf("$field4$") != -1){
							data.append("<field4 name=\"紧急程度\"  fieldDisplayType=\""+fdt+"\" canEdit=\"true\">").append(baseData.get(6).toString()).append("</field4>");
						}else{
							data.append("<field4 name=\"紧急程度\">").append(baseData.get(6).toString()).append("</field4>");
						}				
					}
					if(fieldNameMap.get("receiveFileReceiveDate")!=null){
						for(int i=0;i<allField.size();i++){
							GovCustomFieldPO pop = (GovCustomFieldPO)allField.get(i);
							if("receiveFileReceiveDate".equals(pop.getGffName())){
								fdt = pop.getGffDisplayType();
								break;
							}
						}
						//处理时间格式的问题
						Object rD = baseData.get(7);
						String rDa = rD.toString();
						if(rD instanceof java.util.Date){
							rDa = ((Date)rD).getYear()+1900 + "-"+ (((Date)rD).getMonth()+1) +"-" + ((Date)rD).getDate();
						}
						if(writeField.indexOf("$receiveFileReceiveDate$") != -1){
							data.append("<receiveDate name=\""+fieldNameMap.get("receiveFileReceiveDate")+"\" fieldDisplayType=\""+fdt+"\" canEdit=\"true\">").append(rDa).append("</receiveDate>");
						}else{
							data.append("<receiveDate name=\""+fieldNameMap.get("receiveFileReceiveDate")+"\" fieldDisplayType=\""+fdt+"\" >").append(rDa).append("</receiveDate>");
						}										
					}
					if(fieldNameMap.get("receiveFileType")!=null){
						for(int i=0;i<allField.size();i++){
							GovCustomFieldPO pop = (GovCustomFieldPO)allField.get(i);
							if("receiveFileType".equals(pop.getGffName())){
								fdt = pop.getGffDisplayType();
								break;
							}
						}
						if(writeField.indexOf("$receiveFileType$") != -1){
							data.append("<fileType name=\""+fieldNameMap.get("receiveFileType")+"\" fieldDisplayType=\""+fdt+"\" canEdit=\"true\">").append(baseData.get(8).toString()).append("</fileType>");
						}else{
							data.append("<fileType name=\""+fieldNameMap.get("receiveFileType")+"\" fieldDisplayType=\""+fdt+"\" >").append(baseData.get(8).toString()).append("</fileType>");
						}					
					}
					if(fieldNameMap.get("zjkyType")!=null){
						for(int i=0;i<allField.size();i++){
							GovCustomFieldPO pop = (GovCustomFieldPO)allField.get(i);
							if("zjkyType".equals(pop.getGffName())){
								fdt = pop.getGffDisplayType();
								break;
							}
						}
						if(writeField.indexOf("$zjkyType$") != -1){
							data.append("<zjkyType name=\""+fieldNameMap.get("zjkyType")+"\" fieldDisplayType=\""+fdt+"\" canEdit=\"true\">").append(baseData.get(9).toString()).append("</zjkyType>");
						}else{
							data.append("<zjkyType name=\""+fieldNameMap.get("zjkyType")+"\" fieldDisplayType=\""+fdt+"\" >").append(baseData.get(9).toString()).append("</zjkyType>");
						}						
					}					
					if(fieldNameMap.get("zjkykeepTerm")!=null){
						for(int i=0;i<allField.size();i++){
							GovCustomFieldPO pop = (GovCustomFieldPO)allField.get(i);
							if("zjkykeepTerm".equals(pop.getGffName())){
								fdt = pop.getGffDisplayType();
								break;
							}
						}
						if(writeField.indexOf("$zjkykeepTerm$") != -1){
							data.append("<zjkykeepTerm name=\""+fieldNameMap.get("zjkykeepTerm")+"\" fieldDisplayType=\""+fdt+"\" canEdit=\"true\">").append(baseData.get(10).toString()).append("</zjkykeepTerm>");
						}else{
							data.append("<zjkykeepTerm name=\""+fieldNameMap.get("zjkykeepTerm")+"\" fieldDisplayType=\""+fdt+"\" >").append(baseData.get(10).toString()).append("</zjkykeepTerm>");
						}																
					}										
					if(fieldNameMap.get("receiveFileDoComment")!=null){
						for(int i=0;i<allField.size();i++){
							GovCustomFieldPO pop = (GovCustomFieldPO)allField.get(i);
							if("receiveFileDoComment".equals(pop.getGffName())){
								fdt = pop.getGffDisplayType();
								break;
							}
						}
						if(writeField.indexOf("$receiveFileDoComment$") != -1){
							data.append("<doComment name=\""+fieldNameMap.get("receiveFileDoComment")+"\" fieldDisplayType=\""+fdt+"\" canEdit=\"true\">").append(baseData.get(11).toString()).append("</doComment>");
							
						}else{
							data.append("<doComment name=\""+fieldNameMap.get("receiveFileDoComment")+"\">").append(baseData.get(11).toString()).append("</doComment>");
							
						}							
					}					
					if(fieldNameMap.get("createdDate")!=null){
						for(int i=0;i<allField.size();i++){
							GovCustomFieldPO pop = (GovCustomFieldPO)allField.get(i);
							if("createdDate".equals(pop.getGffName())){
								fdt = pop.getGffDisplayType();
								break;
							}
						}
						if(writeField.indexOf("$createdDate$") != -1){
							data.append("<createdTime name=\""+fieldNameMap.get("createdDate")+"\" fieldDisplayType=\""+fdt+"\" canEdit=\"true\">").append(baseData.get(12).toString()).append("</createdTime>");
						}else{
							data.append("<createdTime name=\""+fieldNameMap.get("createdDate")+"\" fieldDisplayType=\""+fdt+"\" >").append(baseData.get(12).toString()).append("</createdTime>");
						}												
					}					
					logger.error("filed5:"+this.getFieldName(fieldNameMap, "field5", "FIELD5")+",field6:"+this.getFieldName(fieldNameMap, "field6", "FIELD6")+",field7:"+this.getFieldName(fieldNameMap, "field7", "FIELD7"));
					if(fieldNameMap.get("field5")!=null||fieldNameMap.get("FIELD5")!=null){//用户自定义字段
						String field5name = this.getFieldName(fieldNameMap, "field5", "FIELD5");
						boolean isCmf = this.checkField(fixedFiledList, "field5");
						for(int i=0;i<allField.size();i++){
							GovCustomFieldPO pop = (GovCustomFieldPO)allField.get(i);
							if("field5".equals(pop.getGffName())){
								fdt = pop.getGffDisplayType();
								break;
							}
						}
						if(!isCmf){
							if(writeField.indexOf("$field5$") != -1){
								data.append("<field5 name=\""+field5name+"\" fieldDisplayType=\""+fdt+"\" canEdit=\"true\">").append(baseData.get(13).toString()).append("</field5>");
							}else{
								data.append("<field5 name=\""+field5name+"\" fieldDisplayType=\""+fdt+"\" >").append(baseData.get(13).toString()).append("</field5>");
							}	
						}
					}									
					if(fieldNameMap.get("field6")!=null||fieldNameMap.get("FIELD6")!=null){
						String field6name = this.getFieldName(fieldNameMap, "field6", "FIELD6");
						boolean isCmf = this.checkField(fixedFiledList, "field6");
						for(int i=0;i<allField.size();i++){
							GovCustomFieldPO pop = (GovCustomFieldPO)allField.get(i);
							if("field6".equals(pop.getGffName())){
								fdt = pop.getGffDisplayType();
								break;
							}
						}
						if(!isCmf){
						if(writeField.indexOf("$field6$") != -1){
							data.append("<field6 name=\""+field6name+"\" fieldDisplayType=\""+fdt+"\" canEdit=\"true\">").append(baseData.get(14).toString()).append("</field6>");
						}else{
							data.append("<field6 name=\""+field6name+"\" fieldDisplayType=\""+fdt+"\" >").append(baseData.get(14).toString()).append("</field6>");
						}	
						}
					}
					if(fieldNameMap.get("field7")!=null||fieldNameMap.get("FIELD7")!=null){
						String field7name = this.getFieldName(fieldNameMap, "field7", "FIELD7");
						boolean isCmf = this.checkField(fixedFiledList, "field7");
						for(int i=0;i<allField.size();i++){
							GovCustomFieldPO pop = (GovCustomFieldPO)allField.get(i);
							if("field7".equals(pop.getGffName())){
								fdt = pop.getGffDisplayType();
								break;
							}
						}
						if(!isCmf){
							if(writeField.indexOf("$field7$") != -1){
								data.append("<field7 name=\""+field7name+"\" fieldDisplayType=\""+fdt+"\" canEdit=\"true\">").append(baseData.get(15).toString()).append("</field7>");
							}else{
								data.append("<field7 name=\""+field7name+"\" fieldDisplayType=\""+fdt+"\" >").append(baseData.get(15).toString()).append("</field7>");
							}	
						}
					}
					if(fieldNameMap.get("field8")!=null||fieldNameMap.get("FIELD8")!=null){
						String field8name = this.getFieldName(fieldNameMap, "field8", "FIELD8");
						boolean isCmf = this.checkField(fixedFiledList, "field8");
						for(int i=0;i<allField.size();i++){
							GovCustomFieldPO pop = (GovCustomFieldPO)allField.get(i);
							if("field8".equals(pop.getGffName())){
								fdt = pop.getGffDisplayType();
								break;
							}
						}
						if(!isCmf){
							if(writeField.indexOf("$field8$") != -1){
								data.append("<field8 name=\""+field8name+"\" fieldDisplayType=\""+fdt+"\" canEdit=\"true\">").append(baseData.get(16).toString()).append("</field8>");
							}else{
								data.append("<field8 name=\""+field8name+"\" fieldDisplayType=\""+fdt+"\" >").append(baseData.get(16).toString()).append("</field8>");
							}	
						}
					}					
					if(fieldNameMap.get("field10")!=null||fieldNameMap.get("FIELD10")!=null){
						String field10name = this.getFieldName(fieldNameMap, "field10", "FIELD10");
						boolean isCmf = this.checkField(fixedFiledList, "field10");
						for(int i=0;i<allField.size();i++){
							GovCustomFieldPO pop = (GovCustomFieldPO)allField.get(i);
							if("field10".equals(pop.getGffName())){
								fdt = pop.getGffDisplayType();
								break;
							}
						}
						if(!isCmf){
							if(writeField.indexOf("$field10$") != -1){
								data.append("<field10 name=\""+field10name+"\" fieldDisplayType=\""+fdt+"\" canEdit=\"true\">").append(baseData.get(17).toString()).append("</field10>");
							}else{
								data.append("<field10 name=\""+field10name+"\" fieldDisplayType=\""+fdt+"\" >").append(baseData.get(17).toString()).append("</field10>");
							}						
						}
					}
				}
				data.append("</baseData>");
				data.append("<docRealFile>");
				for(int i=0;docRealFileList!=null&&i<docRealFileList.size();i++){
					data.append("< file>").append(docRealFileList.get(i).toString()).append("< /file>");
				}
				data.append("</docRealFile>");
				data.append("<docSaveFile>");
				for(int i=0;docSaveFileList!=null&&i<docSaveFileList.size();i++){
					data.append("< file>").append(docSaveFileList.get(i).toString()).append("< /file>");
				}
				data.append("</docSaveFile>");
				data.append("<comment>");
				if(null!=commentList&&commentList.size()>0){
					for(int i=0;i<commentList.size();i++){
						String[] comment_data = (String[])commentList.get(i);
						String fieldname = (String)fieldNameMap.get(comment_data[0]);
						String com = comment_data[0];
						if (com.indexOf("$")>-1){
							com = com.replaceAll("\\$", "_");
						}
						if(fieldname==null||"".equals(fieldname)){
							data.append("<"+com+">").append("<![CDATA[")
							.append(comment_data[1])
							.append("]]>")
							.append("</"+com+">");	
						}else{
							data.append("<"+com+" name=\""+fieldname+"\">").append("<![CDATA[")
							.append(comment_data[1])
							.append("]]>")
							.append("</"+com+">");	
						}
						
					}
				}
				data.append("</comment>");
				data.append("<backComment>");
				if(null!=backCommentList&&backCommentList.size()>0){
					data.append("<![CDATA[").append(backCommentList.get(0).toString()).append("]]>");
				}
				data.append("</backComment>");
				data.append("<param>");
				data.append("</param>");
				data.append("<curCommField>");
				if(null!=curCommFieldList&&curCommFieldList.size()>0){
					data.append("<![CDATA[").append(curCommFieldList.get(0).toString()).append("]]>");
				}
				data.append("</curCommField>");
				data.append("<curPassRoundCommField>");
				if(null!=curCommFieldList&&curCommFieldList.size()>0){
					data.append("<![CDATA[").append(curCommFieldList.get(1).toString()).append("]]>");
				}
				data.append("</curPassRoundCommField>");
				data.append("<realFile>");
				for(int i=0;realFileList!=null&&i<realFileList.size();i++){
					data.append("< file>").append(realFileList.get(i).toString()).append("< /file>");
				}
				data.append("</realFile>");
				data.append("<saveFile>");
				for(int i=0;saveFileList!=null&&i<saveFileList.size();i++){
					data.append("< file>").append(saveFileList.get(i).toString()).append("< /file>");
				}
				data.append("</saveFile>");
				data.append("<office>");
				for(int i=0;officeList!=null&&i<officeList.size();i++){
					data.append("<value>").append(officeList.get(i)==null?"":officeList.get(i).toString()).append("</value>");
				}
				data.append("</office>");
			}
		}
		this.setMessage(code,message);
		result=data.toString();
		return result;
	}
}
