package com.cytenia.service.parse;
import com.cytenia.component.fileconvert.FileConvert;
import com.cytenia.govezoffice.documentmanager.bd.CovCustomBD;
import com.cytenia.govezoffice.documentmanager.bd.ReceivedocumentBD;
import com.cytenia.govezoffice.documentmanager.po.GovCustomFieldPO;
import com.cytenia.govezoffice.documentmanager.po.GovPDFFilePO;
import com.cytenia.service.api.govdoc.GovDocService;
import com.cytenia.service.api.workflow.WorkFlowSercice;
import com.cytenia.service.common.AbstractParse;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.log4j.Logger;
import org.jdom.Element;

public class GovDocParse extends AbstractParse{	
	private static Logger logger=Logger.getLogger(GovDocParse.class.getName());
	private static final List<String[]> govReceiveFileFieldList = new ArrayList<String[]>();
	
	public String getReceiveDocument_new() throws Exception{
		logger.debug("进入收文方法getReceiveDocument_new==================");
		String result = "";
		StringBuffer data = new StringBuffer();
		
		int code = 1;
		String message = "正常";
		Element rootElement = doc.getRootElement();
		logger.debug("code0-----"+code);
		Element workIdElement = rootElement.getChild("workId");
		Element userIdElement = rootElement.getChild("userId");
		Element sfzpdfElement=rootElement.getChild("sfzpdf");//是否转pdf（1 是。 0 否）
		
		// Only workId may not be empty. An empty userId passes and is sent as "-1" further down.
		if(null == workIdElement || null == userIdElement || "".equals(workIdElement.getValue())){
			code = -1;
			message = "必须参数为空";
		}else{
			if(workIdElement.getValue().matches("\\d*")&&("".equals(userIdElement.getValue().trim()) || userIdElement.getValue().matches("\\d*"))){
				
			}else{
				code = -1;
				message = "参数不正确";
			}
		}
		CovCustomBD bd = new CovCustomBD();
		List allFieldList = bd.loadFieldList("1");//获取收文自定义信息
		new WorkFlowSercice();
		//获取可写字段
		String writeFieldString=code>0?getWriteFieldByworkId(workIdElement.getValue().toString(),userIdElement.getValue().toString()):"";
		if(writeFieldString==null){
			writeFieldString="";
		}
		if(code>0){
			GovDocService service = new GovDocService();
			String[] queryStr = {workIdElement.getValue(),"".equals(userIdElement.getValue())?"-1":userIdElement.getValue()};
			List list = service.getReceiveDocument_new(queryStr);
			// An empty result sets code 0, and the response then has no data, only the message.
			if(list.size() == 0 ){
				code = 0;
				message = "没有数据";
			}
			if(code == 1){
				//基本信息字段list
				List baseDataList = new ArrayList();
				//原正文名称list
				List docRealFileNames = new ArrayList();
				//正文名称list
				List docSaveFileNames = new ArrayList();
				List extraList3 = new ArrayList();
				//退回意见list
				List backCommentList = new ArrayList();
				List extraList5 = new ArrayList();
				//当前处理环节list
				List commentList = new ArrayList();
				//列表意见附件原名称list
				List realFileNames = new ArrayList();
				//列表意见附件名称list
				List saveFileNames = new ArrayList();
				//查询选择文list
				List officeList = new ArrayList();
				//表字段名称map
				Map documentTableColumnMap = new HashMap();
				//意见字段list
				List commentFieldList = new ArrayList();
				List custemFieldList = new ArrayList();
				
				// The service result is positional. Index 11 holds the record id and is read
				// without a size check, so a non-empty result needs at least 12 entries.
				baseDataList = (List)list.get(0);
				if(list.size() > 1)docRealFileNames = (List)list.get(1);
				if(list.size() > 2)docSaveFileNames = (List)list.get(2);
				if(list.size() > 3)extraList3 = (List)list.get(3);
				if(list.size() > 4)backCommentList = (List)list.get(4);
				if(list.size() > 5)extraList5 = (List)list.get(5);
				if(list.size() > 6)commentList = (List)list.get(6);
				if(list.size() > 7)realFileNames = (List)list.get(7);
				if(list.size() > 8)saveFileNames = (List)list.get(8);
				if(list.size() > 9)officeList = (List)list.get(9);
				if(list.size() > 10)documentTableColumnMap = (Map)list.get(10);
				if(list.size() > 12)commentFieldList = (List)list.get(12);//收文意见字段
				if(list.size() > 13)custemFieldList = (List)list.get(13);//个性化信息
				
				//开始==========转pdf===========
				long workidtemp=Long.parseLong(workIdElement.getValue());
				String tempsfZPDF="";
				// A missing value, "" or "0" means no conversion. Only "1" turns it on. Any other
				// value leaves the flag empty, which also means no conversion.
				if(null==sfzpdfElement 
						||"".equals(sfzpdfElement.getValue())
						||"0".equals(sfzpdfElement.getValue())){//如果不是转pdf
					tempsfZPDF="0";
				}else{
					if(sfzpdfElement.getValue().equals("1")){//如果是转pdf
						tempsfZPDF="1";
					}
				}
				if(tempsfZPDF.equals("1")){
				if(docRealFileNames!=null){
					if(docRealFileNames.size()>0){

						String path = getClass().getClassLoader().getResource("/").getPath();
						// The saved-name list runs parallel to the real-name list and is read at
						// the same index.
						for (int i = 0; i < docRealFileNames.size(); i++) {
							String saveName=docSaveFileNames.get(i).toString();
							int tempSaveIndex=saveName.lastIndexOf(".");
							String saveName2=saveName.substring(0, tempSaveIndex);
							// Files that already have a PDF record under this saved base name for
							// this record are skipped. The record saved below makes each file run
							// only once.
							int tempNum=service.getCountByfilename((saveName2 + ".pdf"),Long.parseLong(list.get(11).toString()));
							if(tempNum==0){


								// The first six characters of the saved name pick the subfolder.
								// The name needs at least six characters and a "." earlier on.
								String pdfTempwjjmc=saveName.substring(0, 6);
								// Cutting the classpath root at /WEB-INF gives the web application
								// root.
								String sourcePath=path.substring(0, path.indexOf("/WEB-INF"))+"/upload/govdocumentmanager/"+pdfTempwjjmc;
								String mbpath=path.substring(0, path.indexOf("/WEB-INF"))+"/upload/pdffile/"+pdfTempwjjmc;
								logger.debug("sourcePath33333"+sourcePath);
								logger.debug("mbpath44444"+mbpath);
								File file=new File(mbpath);
								if(!file.exists()){
									file.mkdirs();
								}


								FileInputStream fis=null;
								File f=new File(sourcePath+"/"+saveName) ;
								fis = new FileInputStream(f); 
								long s=fis.available();
								fis.close();
								// Integer division gives whole megabytes. 10,485,759 bytes gives 9
								// and is converted. 10,485,760 bytes gives 10 and is not.
								long fileDX=s/(1024*1024);
								
								GovPDFFilePO govPDFFilePO=new GovPDFFilePO();
								govPDFFilePO.setWorkid(workidtemp);
								// A saved name that contains ".pdf" is taken as a PDF already and
								// is pointed at its original folder.
								Boolean sfpdfFlag=saveName.indexOf(".pdf") != -1;
								govPDFFilePO.setPdfgwlx("0");//公文类型：收文
								govPDFFilePO.setPdfsfpz("0");//正文未盖章
								
								govPDFFilePO.setRecordid(Long.parseLong(list.get(11).toString()));
								String tempRealName=docRealFileNames.get(i).toString();
								int tempRealIndex=tempRealName.lastIndexOf(".");
								String realName=tempRealName.substring(0, tempRealIndex);
								govPDFFilePO.setPdfrealname(realName + ".pdf");//原正文名称
								govPDFFilePO.setPdfsavename(saveName2 + ".pdf");//正文名称
								if(sfpdfFlag){//是pdf文件 不转换
									govPDFFilePO.setPdfwjjmc("govdocumentmanager");//pdf所在文件夹
								}else{
									govPDFFilePO.setPdfwjjmc("pdffile");//pdf所在文件夹
									if(fileDX<10){//小于10M的文件才转
										FileConvert  fileConvert=new FileConvert();
										logger.debug("1111"+sourcePath+"/"+saveName);
										logger.debug("2222"+mbpath+"/"+saveName2+".pdf");
										fileConvert.word2PDF(sourcePath+"/"+saveName, mbpath+"/"+saveName2+".pdf");
									}
								}
								// The record is saved even when a file of 10 MB or more was not
								// converted.
								service.saveGovPDFPO(govPDFFilePO);
							}
						}
					}
				}
				}
				//begin===基本信息
				data.append("<baseData>");
				if(null != baseDataList && baseDataList.size() > 0){
					int displayType = 0;
					ReceivedocumentBD rbd=new ReceivedocumentBD();
					Object[] rObj=rbd.getReceivedocumentBaseInfo();
					// Each entry is {column name, XML element name, index into baseDataList}.
					for(int i=0;i<govReceiveFileFieldList.size();i++) {
						String[] fieldArr=govReceiveFileFieldList.get(i);
						String filedName=fieldArr[0];//字段名
						String xmlFieldName=fieldArr[1];//xml文件生成的列名 
						Integer key = Integer.parseInt(fieldArr[2]);//字段顺序
						dealWithField( data,  allFieldList,  writeFieldString,  baseDataList,
						documentTableColumnMap, commentFieldList,
						displayType,  key, filedName, xmlFieldName,rObj);
					}
				}
				//添加收文意见字段
				addCustemCommentList(data, documentTableColumnMap, commentFieldList, commentList);
			
				//加入个性化数据
				addCustemFieldList(data, documentTableColumnMap, custemFieldList, writeFieldString);
				
				data.append("</baseData>");
				
				//pdf文件列表
				List  pdfList=service.getPDFFilelist(Long.parseLong(list.get(11).toString()),"0");
				if(pdfList!=null&&pdfList.size()>0){
					data.append("<pdflist>");
					for(int i=0;i<pdfList.size();i++){
						Object[] tempPdfArray=(Object[])(Object[])pdfList.get(i);
						data.append("<pdfdata>");
						data.append("<pdfid>").append(escapeXml(tempPdfArray[0])).append("</pdfid>");//id
						data.append("<pdfrealname>").append(escapeXml(tempPdfArray[1])).append("</pdfrealname>");//原名
						data.append("<pdfsavename>").append(escapeXml(tempPdfArray[2])).append("</pdfsavename>");//保存名
						data.append("<pdfpzr>").append(escapeXml(tempPdfArray[3])).append("</pdfpzr>");//盖章人id
						data.append("<pdfpzsj>").append(escapeXml(tempPdfArray[4])).append("</pdfpzsj>");//盖章时间
						data.append("<pdfpzhj>").append(escapeXml(tempPdfArray[5])).append("</pdfpzhj>");//盖章环节
						data.append("<pdfsfpz>").append(escapeXml(tempPdfArray[6])).append("</pdfsfpz>");//是否盖章
						data.append("<pdfgwlx>").append(escapeXml(tempPdfArray[7])).append("</pdfgwlx>");//公文类型
						data.append("<pdfzhpzsj>").append(escapeXml(tempPdfArray[8])).append("</pdfzhpzsj>");//最后盖章时间
						data.append("<pdfwjjmc>").append(escapeXml(tempPdfArray[9])).append("</pdfwjjmc>");//pdf所在文件夹名称
						data.append("</pdfdata>");
					}
					data.append("</pdflist>");
				}
				
				
				//正文附件名称信息
				data.append("<docRealFile>");
				for (int k = 0; docRealFileNames!=null && k < docRealFileNames.size(); k++) {
					data.append("<file");
					//如果有$在可写字段中
					if(writeFieldString.indexOf("$accessoryNameFile$")!=-1
							||writeFieldString.indexOf("$AccessoryName_File$")!=-1
							||writeFieldString.indexOf("$accessoryName1$")!=-1){
						data.append(" canEdit=\"true\"");//可操作
						
					}else{
						data.append(" canEdit=\"false\"");
					}
					data.append(">").append(escapeXml(docRealFileNames.get(k).toString())).append("< /file>");
				}
				data.append("</docRealFile>");
				data.append("<docSaveFile>");
				for (int k = 0; docSaveFileNames!=null && k < docSaveFileNames.size(); k++) {
					data.append("< file>").append(escapeXml(docSaveFileNames.get(k).toString())).append("< /file>");
				}
				data.append("</docSaveFile>");
				data.append("<backComment>");
				if(null != backCommentList && backCommentList.size()>0)
					data.append("<![CDATA[").append(escapeCdata(backCommentList.get(0).toString())).append("]]>");
				data.append("</backComment>");
				data.append("<param>");
				data.append("</param>");
				data.append("<curCommField>");
				if(null != commentList && commentList.size()>0)
					data.append("<![CDATA[").append(escapeCdata(commentList.get(0).toString())).append("]]>");
				data.append("</curCommField>");
				
				data.append("<curPassRoundCommField>");
				if(null != commentList && commentList.size() > 0 )
					data.append("<![CDATA[").append(escapeCdata(commentList.get(1).toString())).append("]]>");
				data.append("</curPassRoundCommField>");
				
				// The attachment lists are written only when the column map defines
				// accessoryName2.
				if(documentTableColumnMap != null && documentTableColumnMap.get("accessoryName2")!=null){
					data.append("<realFile>");
					for (int k = 0; realFileNames!=null && k < realFileNames.size(); k++) {
						data.append("< file>").append(escapeXml(realFileNames.get(k).toString())).append("< /file>");
					}
					data.append("</realFile>");
					data.append("<saveFile>");
					for (int k = 0; saveFileNames!=null && k < saveFileNames.size(); k++) {
						data.append("< file>").append(escapeXml(saveFileNames.get(k).toString())).append("< /file>");
					}
					data.append("</saveFile>");
				}
				
				//查询选择文
				data.append("<office>");
				for (int k = 0; officeList!=null && k < officeList.size(); k++) {
					// A null entry is written as an empty value rather than the text "null".
					data.append("<value>").append(escapeXml(officeList.get(k)==null?"":officeList.get(k).toString())).append("</value>");
				}
				data.append("</office>");
			}
		}
				
		// Called on every path, including the -1 and 0 results with empty data.
		setMessage(code+"",message);
		result = data.toString();
		logger.debug("收文方法getReceiveDocument_new结束==================");
		
		return result;
	}
	
	
	/**
	 * 处理xml文件中的字段
	 */
	private void dealWithField(StringBuffer data,List allFieldList,String writeFieldString,
			 List baseDataList,Map documentTableColumnMap,
			List commentFieldList,int displayType,int fieldOrder,String field,String xmlFieldName,Object[] rObj){
		logger.debug("add Date数据开始-------------");
		logger.debug("参数：displayType："+displayType+",fieldOrder:"+fieldOrder+", field:"+field+",xmlFieldName"+xmlFieldName);
		String sourceCodeTemp=field;
		// The field is written only if the column map holds it under its own name or its
		// upper-case name.
		if(documentTableColumnMap.get(field) != null
				|| documentTableColumnMap.get(field.toUpperCase())!=null){
			String fieldIsNull = "0";
			//获取字段名称
			String fieldName=getFieldName(documentTableColumnMap, field,field.toUpperCase());
			logger.debug("fieldName:"+fieldName);
			boolean isCommentField= checkField(commentFieldList,field);
			
			//获取是否必填和字段显示类型
			for (int j = 0;j < allFieldList.size();j++) {
				GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
				if(field.equals(po.getGffName())){
					displayType = po.getGffDisplayType();
					fieldIsNull = po.getGffIsNull()+"";
					break;
				}
			}
			
			//意见字段不在此处输出
			if((field.indexOf("field")>-1 && !isCommentField)
					|| field.indexOf("field") == -1){
				String value = baseDataList.get(fieldOrder).toString();
				if(field.equals("field4")){
					fieldName = "紧急程度";
				}
				// A Date is formatted as yyyy-MM-dd. Any other value keeps its toString text.
				if("receiveFileReceiveDate".equals(field)){
					Object receiveDate = baseDataList.get(fieldOrder);
					if(receiveDate instanceof Date){
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
						value = sdf.format(receiveDate);
					}
				}
				String writeField="$"+field+"$";
				// Every later attribute starts with the closing quote of the one before it, and
				// the final "\" >" closes the last one. A new attribute must follow the same
				// pattern.
				data.append("<"+xmlFieldName+" ").append(" sourcecode=\""+escapeXml(sourceCodeTemp)+"\" name=\""+escapeXml(fieldName)+"\" fieldDisplayType=\""+displayType+"\" fieldIsNull=\""+escapeXml(fieldIsNull));
				// The $ wrapping keeps field1 from matching inside "$field10$".
				if(writeFieldString.indexOf(writeField)!=-1){
					data.append("\" canEdit=\"true");
				}
				// These fields take a datavalue attribute from a fixed position in rObj.
				if(field.equals("zjkykeepTerm")){
					data.append("\" datavalue=\""+escapeXml(rObj[6]));
				}
				if(field.equals("field4")){
					data.append("\" datavalue=\""+escapeXml(rObj[5]));
				}
				if(field.equals("receiveFileType")){
					data.append("\" datavalue=\""+escapeXml(rObj[1]));
				}
				if(field.equals("zjkyType")){
					data.append("\" datavalue=\""+escapeXml(rObj[3]));
				}
				if(field.equals("receiveFileSafetyGrade")){
					data.append("\" datavalue=\""+escapeXml(rObj[4]));
				}
				data.append("\" >").append("<![CDATA[").append(escapeCdata(value)).append("]]>").append("</"+xmlFieldName+">");
				
			}
		}	
	}
	/*
	 * 加入个性化字段信息
	 */
	private void addCustemFieldList(StringBuffer data,Map documentTableColumnMap,List custemFieldList,String writeString){
		data.append("<custemFieldList>");
		if(null != custemFieldList && custemFieldList.size() > 0){
			//先转换成Map
			Map map = new HashMap();
			int[] sortedKeys = new int[custemFieldList.size()];
			for(int i =0;i < custemFieldList.size() ; i++){
				String[] custemField = (String[])custemFieldList.get(i);
				int tempkey = Integer.parseInt(custemField[4]);
				// Builds a distinct sort key from the field order and the list position. Order 3
				// at index 0 gives 301, order 3 at index 1 gives 302, and order 2 at index 5 gives
				// 206. Sorting then puts fields in order, with ties kept in list order. The keys
				// stay distinct only while the list has fewer than 100 entries. A non-numeric
				// order throws NumberFormatException.
				int tempkey2=(tempkey*100)+i+1;//为了排序顺序不出现相同排序数字
				String tempkey3=String.valueOf(tempkey2);
				map.put(tempkey3, custemField);
				sortedKeys[i] = tempkey2;
				logger.debug(sortedKeys[i]+"--------------"+custemField);
			}
			Arrays.sort(sortedKeys);
			
			//然后循环list进行拼接
			logger.debug("custemFieldList长度------"+custemFieldList.size());
			for (int j = 0; j < custemFieldList.size(); j++) {

				// Each sorted key maps back to exactly one entry because the keys are distinct.
				String[] comment_data = (String[])map.get(String.valueOf(sortedKeys[j]));
				logger.debug("1111111111111------"+comment_data);
				logger.debug("2222222222222------"+comment_data[0]);
				//查询whir$xxx$内容
				if(comment_data[0].indexOf("whir$")>-1||
						comment_data[0].toUpperCase().equals("FIELD5")||
						comment_data[0].toUpperCase().equals("FIELD6")||
						comment_data[0].toUpperCase().equals("FIELD7")||
						comment_data[0].toUpperCase().equals("FIELD8")||
						comment_data[0].toUpperCase().equals("FIELD10")){
					// The name is looked up in lower case first, then upper case, then the
					// original spelling.
					String fieldname = (String)documentTableColumnMap.get(comment_data[0].toLowerCase());
					if(fieldname==null||fieldname.equals("")){//按大写字段名查询
						fieldname = (String)documentTableColumnMap.get(comment_data[0].toUpperCase());
					}
					if(fieldname==null||fieldname.equals("")){//按原字段名查询
						logger.debug("========[GovDocParse] comment_data[0]:" + comment_data[0]);
						fieldname = (String)documentTableColumnMap.get(comment_data[0]);
					}
					logger.debug("comment_data[2]------"+comment_data[2]);
					String content =comment_data[2]==null?"":comment_data[2].toString();
					logger.debug("comment_data[2]2------"+comment_data[2]);
					String displayType = comment_data[3];
					String fieldSequence = comment_data[4];
					String fileValue = comment_data[5];
					String filedIsNull = comment_data[6];
					String filedType =comment_data[7];
					//列表单选框：用匹配的完整选项值替换内容
					if(displayType!=null&&!"".equals(displayType)&&"105".equals(displayType)){
						if(fileValue!=null&&!"".equals(fileValue)){
							String[] arr = fileValue.split(";");
							for(int i=0;i<arr.length;i++){
								// The trailing "/" keeps content "2" from matching option "20/x".
								// Content "2" with option "2/Yes" becomes "2;Yes". If several
								// options match, the last one wins.
								if(content!=null&&!content.equals("null")&&arr[i].indexOf(content+"/")==0){
									if(arr[i].indexOf("/")!=-1){
										content=arr[i].replace("/", ";");
									}
								}
							}
						}
					}
					data.append("<custemField>").append("<fieldname>").append(escapeXml(comment_data[0])).append("</fieldname>");
					data.append("<content>").append("<![CDATA[").append(escapeCdata(content)).append("]]>").append("</content>");
					data.append("<displayType>").append(escapeXml(displayType)).append("</displayType>");
					data.append("<name>").append(escapeXml(fieldname)).append("</name>");
					data.append("<mustfilled>").append(escapeXml(filedIsNull)).append("</mustfilled>");
					String writeFieldString="$"+comment_data[0]+"$";
					if(writeString.indexOf(writeFieldString)!=-1){
						data.append("<readwrite>").append("1").append("</readwrite>");
					}else{
						data.append("<readwrite>").append("0").append("</readwrite>");
					}
					if(displayType.equals("101")){
						data.append("<fieldtype>").append(escapeXml(filedType)).append("</fieldtype>");
					}
					//下拉数据或表格数据\复选框数据
					if(displayType.equals("103")||displayType.equals("104")||displayType.equals("105")){
						String dataListIsFlag = "0";
						data.append("<dataList>");
						if(fileValue!=null&&!"".equals(fileValue)){
							dataListIsFlag = "1";
							String[] arrTemp = fileValue.split(";");
							for(int i=0;i<arrTemp.length;i++){
								data.append("<val>");
								String tempArrValue=arrTemp[i];
								// Options use the form hidden/shown, so "1/Urgent" gives hidden 1
								// and shown Urgent. Any text after a second "/" is dropped.
								if(tempArrValue.indexOf("/")!=-1){//隐藏值/显示值格式
										String[] tempArr=tempArrValue.split("/");
										data.append("<showval>").append(escapeXml(tempArr[1])).append("</showval>");
										data.append("<hiddenval>").append(escapeXml(tempArr[0])).append("</hiddenval>");
								}else{//只显示一个值的
										data.append("<showval>").append(escapeXml(tempArrValue)).append("</showval>");
										data.append("<hiddenval>").append(escapeXml(tempArrValue)).append("</hiddenval>");
								}
								data.append("</val>");
								
							}
						}
						data.append("</dataList>");
						data.append("<dataListIsFlag>").append(dataListIsFlag).append("</dataListIsFlag>");
					}
					
					data.append("</custemField>");
					logger.debug("3333333------"+data);
				}
				
			}
		}
		data.append("</custemFieldList>");
	}

	
	
	/**
	 * 获取数据库字段名称的方法
	 */
	private String getFieldName(Map FieldMap,String field,String FIELD){
		// The exact name is tried before the upper-case name. If neither exists, "" is returned.
		Object fieldName=FieldMap.get(field);
		if(fieldName==null){
			fieldName=FieldMap.get(FIELD);
		}
		logger.error("获取fieldName为空，请检查:"+fieldName);
		if(fieldName!=null){
			return (String)fieldName;
		}else{
			return "";
		}
	}

	/**
	 * 转义xml文本及属性中的特殊字符
	 */
	private static String escapeXml(Object value){
		// A null value turns into the text "null" here. All five XML special characters are
		// replaced, so the result fits in element text and in double-quoted attribute values.
		String text = String.valueOf(value);
		StringBuilder sb = new StringBuilder(text.length());
		for(int i=0;i<text.length();i++){
			char c = text.charAt(i);
			switch(c){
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

	/**
	 * 拆分CDATA内容中的结束标记
	 */
	private static String escapeCdata(Object value){
		// Splits every "]]>" so the value cannot end the CDATA section early. For example, "a]]>b"
		// becomes "a]]]]><![CDATA[>b", and a parser joins the two sections back into "a]]>b". A
		// null value is written as the text "null".
		return String.valueOf(value).replace("]]>", "]]]]><![CDATA[>");
	}


}
