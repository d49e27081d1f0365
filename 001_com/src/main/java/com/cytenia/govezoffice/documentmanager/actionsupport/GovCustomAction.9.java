package com.cytenia.govezoffice.documentmanager.actionsupport;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.ezoffice.customdb.customdb.po.FieldPO;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.log4j.Logger;

/*
 * Builds HTML snippets for custom form fields, reads a template file, and assembles
 * field lists and validation script for the document forms.
 */
public class GovCustomAction extends BaseActionSupport{
	private static final Logger logger = Logger.getLogger(GovCustomAction.class.getName());
	/**
	 * 获取要插入的  真、阳、优 edit   -   变量ADD
	 */
	public String getRealYuExcel_add(String checkField){
	 	String resultValue = "";
		StringBuilder sb = new StringBuilder();
		// The "$" around the name makes indexOf match whole names only, so "$title$" is not found
		// inside "$subtitle$". A concealed field renders as a hidden read-only textfield.
		sb.append("<s:if test=\"p_wf_concealField.indexOf('$");
		sb.append(checkField);
		sb.append("$') != -1 \"><s:textfield   maxlength=\"95\" cssClass=\"inputTextsw\" style='display:none'  name=\"");
		sb.append(checkField);
		sb.append("\" property=\"");
		sb.append(checkField);
		sb.append("\"  readonly=\"true\"/></s:if><s:elseif test=\"p_wf_cur_ModifyField.indexOf('$");
		sb.append(checkField);
		// The field is editable when it is in the modifiable list or an isEdit request parameter
		// is present. The button opens the .xls body with mode '1'.
		sb.append("$') != -1  || #parameters.isEdit != null\">");
		//可编辑
		sb.append("<s:hidden name=\"");
		sb.append(checkField);
		sb.append("\" property=\"");
		sb.append(checkField);
		sb.append("\" /><input type='button' class=\"btnButton6font\" onClick=\"accWordEdit('");
		sb.append(checkField);
		sb.append("','.xls','1');\" value=\"excel编辑正文\"/>");
		//隐藏
		sb.append("</s:elseif><s:else><!--<s:hidden name=\"");
		sb.append(checkField);
		sb.append("\" property=\"");
		sb.append(checkField);
		sb.append("\" /><input type='button'  class=\"btnButton6font\" onClick=\"accWordEdit('");
		sb.append(checkField);
		sb.append("','.xls','0');\" value=\"excel查看正文\"/>--></s:else>");
		resultValue = sb.toString();
		return resultValue;
	}
	/**
	 * 获取要插入的  真、阳、优 edit   -   变量modification
	 */
	public String getRealYuExcel_Modi(String checkField){
	 	String resultValue = "";
		StringBuilder sb = new StringBuilder();
		sb.append("<s:if test=\"p_wf_concealField.indexOf('$");
		sb.append(checkField);
		sb.append("$') != -1 \"><s:textfield   maxlength=\"95\" cssClass=\"inputTextsw\" style='display:none'  name=\"");
		sb.append(checkField);
		sb.append("\" property=\"");
		sb.append(checkField);
		sb.append("\"  readonly=\"true\"/></s:if><s:elseif test=\"p_wf_cur_ModifyField.indexOf('$");
		sb.append(checkField);
		sb.append("$') != -1  || #parameters.isEdit != null\">");
		//可编辑
		sb.append("<s:hidden name=\"");
		sb.append(checkField);
		sb.append("\" property=\"");
		sb.append(checkField);
		sb.append("\" /><input type='button' class=\"btnButton6font\" onClick=\"accWordEdit('");
		sb.append(checkField);
		sb.append("','.xls','1');\" value=\"excel编辑正文\"/>");
		//隐藏
		sb.append("</s:elseif><s:else><s:hidden name=\"");
		sb.append(checkField);
		sb.append("\" property=\"");
		sb.append(checkField);
		sb.append("\" /><input type='button' class=\"btnButton6font\" onClick=\"accWordEdit('");
		sb.append(checkField);
		sb.append("','.xls','0');\" value=\"excel查看正文\" /></s:else>");
		resultValue = sb.toString();
		return resultValue;
	}
	/**
	 * 获取要插入的  11控件   -   变量ADD
	 */
	public String getRealYu11_add(String checkField){
	 	String resultValue = "";
		StringBuilder sb = new StringBuilder();
		sb.append("<s:if test=\"p_wf_concealField.indexOf('$");
		sb.append(checkField);
		sb.append("$') != -1 \"><s:textfield   maxlength=\"95\" cssClass=\"inputTextsw\" style='display:none'  name=\"");
		sb.append(checkField);
		sb.append("\" property=\"");
		sb.append(checkField);
		sb.append("\"  readonly=\"true\"/></s:if><s:elseif test=\"p_wf_cur_ModifyField.indexOf('$");
		sb.append(checkField);
		sb.append("$') != -1  || #parameters.isEdit != null\">");
		// The companion "Id" field holds the chosen value's id, and choosePerson fills both it and
		// the visible text.
		sb.append("<s:hidden  name=\"");
		sb.append(checkField);
		sb.append("Id\" property=\"");
		sb.append(checkField);
		sb.append("Id\"/>");
		sb.append("<s:textfield style=\"width:80%\"   maxlength=\"95\" cssClass=\"sw\"  name=\"");
		sb.append(checkField);
		sb.append("\" property=\"");
		sb.append(checkField);
		sb.append("\"  /><img src=\"/defaultroot/images/select.gif\" onClick=\"javascript:choosePerson('mainToPerson','");
		sb.append(checkField);
		sb.append("','");
		sb.append(checkField);
		sb.append("Id','");
		sb.append("选择单位');\" title=\"选择\" style=\"cursor:hand\"/>");
		sb.append("</s:elseif><s:else>");
		sb.append("<s:hidden  name=\"");
		sb.append(checkField);
		sb.append("Id\" property=\"");
		sb.append(checkField);
		sb.append("Id\"/>");
		sb.append("<s:textfield style=\"width:80%\"   maxlength=\"95\" cssClass=\"sw\"  name=\"");
		sb.append(checkField);
		sb.append("\" property=\"");
		sb.append(checkField);
		sb.append("\"  />");
		sb.append("</s:else>");
		resultValue = sb.toString();
		sb = new StringBuilder();
		sb.append("<s:if test=\"p_wf_concealField.indexOf('$");
		sb.append(checkField);
		sb.append("$') != -1 \"><s:textfield   maxlength=\"95\" cssClass=\"inputTextsw\" style='display:none'  name=\"");
		sb.append(checkField);
		sb.append("\" property=\"");
		sb.append(checkField);
		sb.append("\"  readonly=\"true\"/></s:if><s:elseif test=\"p_wf_cur_ModifyField.indexOf('$");
		sb.append(checkField);
		// Besides its own name, the field is also editable when receiveFileFileNo is modifiable.
		sb.append("$') != -1  || p_wf_cur_ModifyField.indexOf('$receiveFileFileNo$') != -1 || #parameters.isEdit != null\">");
		sb.append("<s:hidden  name=\"");
		sb.append(checkField);
		sb.append("Id\" property=\"");
		sb.append(checkField);
		sb.append("Id\"/>");
		sb.append("<s:textfield style=\"width:80%\"   maxlength=\"95\" cssClass=\"sw\"  name=\"");
		sb.append(checkField);
		sb.append("\" property=\"");
		sb.append(checkField);
		sb.append("\"  /><img src=\"/defaultroot/images/select.gif\" onClick=\"changeSeqNum();\" title=\"选择\" style=\"cursor:hand\"/>");
		sb.append("</s:elseif><s:else>");
		sb.append("<s:hidden  name=\"");
		sb.append(checkField);
		sb.append("Id\" property=\"");
		sb.append(checkField);
		sb.append("Id\"/>");
		// In the read-only branch the value is printed from the request attribute. The textfield
		// stays hidden so the value is still submitted.
		sb.append("<s:property  value=\"#request.");
		sb.append(checkField);
		sb.append("\" />");
		sb.append("<s:textfield style=\"display:none\"  readonly=\"true\" maxlength=\"95\" cssClass=\"sw\"  name=\"");
		sb.append(checkField);
		sb.append("\" property=\"");
		sb.append(checkField);
		sb.append("\"  />");
		sb.append("</s:else>");
		resultValue = sb.toString();
		return resultValue;
	}
	/**
	 * 获取要插入的  11控件   -   变量modification
	 */
	public String getRealYu11_modi(String checkField,String style){
	 	String resultValue = "";
		StringBuilder sb = new StringBuilder();
		sb.append(" <%");
		sb.append("if(curModifyField.indexOf(\"$");
		sb.append(checkField);
		// The sequence is shown read-only unless the field is modifiable, resubmit is "1" or
		// isEdit is "1".
		sb.append("$\") < 0 && !\"1\".equals(request.getParameter(\"resubmit\"))&&!\"1\".equals(isEdit)){");
		sb.append("%>");
		// A non-empty style is expected to open a FONT tag, which is closed here. When newResubmit
		// is "1", an empty sequence is shown.
		sb.append(style.equals("")? "<%=!\"1\".equals(request.getParameter(\"newResubmit\"))?(request.getAttribute(\"zjkyseq\")==null?\"\":request.getAttribute(\"zjkyseq\").toString()):\"\"%>" : style + "<%=!\"1\".equals(request.getParameter(\"newResubmit\"))?(request.getAttribute(\"zjkyseq\")==null?\"\":request.getAttribute(\"zjkyseq\").toString()):\"\"%></FONT>");
		// A paragraph opened by style is closed as well.
		sb.append(style.indexOf("<P align=") >= 0 ? "</P>" : "");
		sb.append("<input type=\"hidden\" name=\"zjkySeq\" value=\"<%=request.getAttribute(\"zjkyseq\")==null?\"\":request.getAttribute(\"zjkyseq\").toString()%>\">");
		sb.append(" <%");
		sb.append("}else{");
		sb.append("%>");
		sb.append("<input  type=\"text\" class=\"sw\"  name=\"zjkySeq\" readonly=\"true\" value=\"<%=!\"1\".equals(request.getParameter(\"newResubmit\"))?(request.getAttribute(\"zjkyseq\")==null?\"\":request.getAttribute(\"zjkyseq\").toString()):\"\"%>\"/>");
		sb.append(" <input type=\"button\" class=\"btnButton2Font\" onClick=\"changeSeqNum();\" value=\"选择\"/>");
		sb.append(" <%");
		sb.append("}");
		sb.append("%>");
		sb.append("\r\n");
		resultValue = sb.toString();
		sb = new StringBuilder();
		sb.append("<s:if test=\"p_wf_concealField.indexOf('$");
		sb.append(checkField);
		sb.append("$') != -1 \"><s:textfield   maxlength=\"95\" cssClass=\"inputTextsw\" style='display:none'  name=\"");
		sb.append(checkField);
		sb.append("\" property=\"");
		sb.append(checkField);
		sb.append("\"  readonly=\"true\"/></s:if><s:elseif test=\"p_wf_cur_ModifyField.indexOf('$");
		sb.append(checkField);
		sb.append("$') != -1   || p_wf_cur_ModifyField.indexOf('$receiveFileFileNo$') != -1 || #parameters.isEdit != null\">");
		sb.append("<s:hidden  name=\"");
		sb.append(checkField);
		sb.append("Id\" property=\"");
		sb.append(checkField);
		sb.append("Id\"/>");
		sb.append("<s:textfield style=\"width:80%\"   maxlength=\"95\" cssClass=\"sw\"  name=\"");
		sb.append(checkField);
		sb.append("\" property=\"");
		sb.append(checkField);
		sb.append("\"  /><img src=\"/defaultroot/images/select.gif\" onClick=\"changeSeqNum();\" title=\"选择\" style=\"cursor:hand\"/>");
		sb.append("</s:elseif><s:else>");
		sb.append("<s:hidden  name=\"");
		sb.append(checkField);
		sb.append("Id\" property=\"");
		sb.append(checkField);
		sb.append("Id\"/>");
		sb.append("<s:property  value=\"#request.");
		sb.append(checkField);
		sb.append("\" />");
		sb.append("<s:textfield style=\"display:none\"  readonly=\"true\" maxlength=\"95\" cssClass=\"sw\"  name=\"");
		sb.append(checkField);
		sb.append("\" property=\"");
		sb.append(checkField);
		sb.append("\"  />");
		sb.append("</s:else>");
		resultValue = sb.toString();
		return resultValue;
	}
	public String getTempFile(String path,String fileName) {
		String myreadline = "";
		try {
			// Resolves to path/modules/govoffice/gov_documentmanager/forms/fileName using the
			// platform separator.
			File f = new File(path + System.getProperty("file.separator")
					+ "modules" + System.getProperty("file.separator")
					+ "govoffice" + System.getProperty("file.separator")
					+ "gov_documentmanager" + System.getProperty("file.separator")
					+ "forms" + System.getProperty("file.separator")
					+ fileName);
			FileInputStream in = new FileInputStream(f);
			BufferedReader br = new BufferedReader(new InputStreamReader(in,
					"UTF-8"));
			while(br.ready()) {
				// Each line is read as UTF-8 and ends with "\r\n" whatever the source line ending
				// was.
				myreadline += br.readLine() + "\r\n";
			}
			br.close();
			in.close();

		} catch(IOException e) {
			e.printStackTrace();
		}
		// On an IOException the text read so far is returned, which is "" if the file could not be
		// opened.
		return myreadline;
	}

	  public String getDisplayType_IsComment(List fieldList,String fieldName){
		   // Returns "1" if any field in the list matches with a value of 10, otherwise "0".
		   String isComment="0";
		   for(int i=0;i<fieldList.size();i++){
			   FieldPO fpo = (FieldPO)fieldList.get(i);
			   String fieldValue = fpo.getFieldValue();
               //获取对应控件类型
        	if("999".equals(fpo.getShowPO().getShowId().toString())){
        		fieldValue=fieldValue.replaceAll("gov\\.Field", "");
        	}else{
        		fieldValue = "0";
        		fieldName = fpo.getFieldName();
        	}

         	    fpo.getFieldLen().intValue();
         	    int j =Integer.parseInt(fieldValue);
			   	  if(fieldName.equals(fpo.getFieldCode()) && j==10 ){//获取评语
			   		  isComment="1";
		     	  }
			  }
			  return isComment;
	   	  }

	  public void getControlList(List fieldList,String fieldName,List controList,String fieldDisplayName,String formType){
		   String isComment="0";
		   boolean showdocumentSendFileByteNumber = false;
		   for(int i=0;i<fieldList.size();i++){
			   FieldPO po=(FieldPO)fieldList.get(i);
			   // Only a dash after the first character triggers the split, and the second segment
			   // is kept, so "a-b" becomes "b".
			   if(fieldName.indexOf("-") > 0){
				   fieldName = fieldName.split("-")[1];
			   }
			   if("0".equals(formType)){
				   // Stays false unless formType is "0".
				   showdocumentSendFileByteNumber = "documentSendFileByteNumber".equals(fieldName) && "FIELD1".equals(po.getFieldName()) ? true : false;
			   }

			   // A name holding "$" after its first character is compared as it is. A name without
			   // "$" is compared with its underscores removed. A name that starts with "$" has
			   // index 0, so it fits neither of these two clauses.
			   if( (po.getFieldName().indexOf("$") > 0 && fieldName.equalsIgnoreCase(po.getFieldName())) ||
					   (po.getFieldName().indexOf("$") < 0 && fieldName.equalsIgnoreCase(po.getFieldName().replaceAll("_", ""))) || //GOVWORD_ACCESSORY  与  GOVWORDACCESSORY
					   	("documentSendFileTime".equals(fieldName) && "DOCUMENTSENDFILE_WRITEDATE".equals(po.getFieldName())) ||
					   	("documentSendFileSendTime".equals(fieldName) && "DOCUMENTSENDFILE_DATE".equals(po.getFieldName())) ||
					   	("toPerson1".equals(fieldName) && "TOPERSON1ID".equals(po.getFieldName())) ||
					   	("toPerson2".equals(fieldName) && "TOPERSON2ID".equals(po.getFieldName())) ||
					   	("toPersonBao".equals(fieldName) && "TOPERSONBAOID".equals(po.getFieldName())) ||
					   	("sendFileAccessoryDesc".equals(fieldName) && "SENDFILE_ACCESSAYDESC".equals(po.getFieldName())) ||
					   	("createdDate".equals(fieldName) && "CREATEDTIME".equals(po.getFieldName())) ||
					   	("accessoryName1".equals(fieldName) && "ACCESSORYNAME".equals(po.getFieldName())) ||
					   	("accessoryName2".equals(fieldName) && "ACCESSORYNAME_FILE".equals(po.getFieldName())) ||
					   	("receiveFileDoComment".equals(fieldName) && "RECEIVEFILE_DOCOMMENT".equals(po.getFieldName())) ||
					   	("receiveFileSettleComment".equals(fieldName) && "RECEIVEFILE_SETTLECOMMENT".equals(po.getFieldName())) ||
					   	("receiveFileTransAuditComment".equals(fieldName) && "RECEIVEFILETRANSAUDITCOMMENT".equals(po.getFieldName())) ||
					   	("receiveFileMemo".equals(fieldName) && "RECEIVEFILE_MEMO".equals(po.getFieldName())) ||
					   	("receiveFileSettleLeaderComment".equals(fieldName) && "RECEIVEFILESETTLELEADERCOMMENT".equals(po.getFieldName())) ||
					   	("field9".equals(fieldName) && "FIELD9".equals(po.getFieldName())) ||
					   	("receiveFileLeaderComment".equals(fieldName) && "RECEIVEFILE_LEADERCOMMENT".equals(po.getFieldName())) ||
					   	("sendFileCheckComeUnit".equals(fieldName) && "SENDFILECHECK_COMEUNIT".equals(po.getFieldName())) ||
					   	("sendFileCheckTitle".equals(fieldName) && "SENDFILECHECK_TITLE".equals(po.getFieldName())) ||
					   	("sendFileCheckWriterComment".equals(fieldName) && "SENDFILECHECK_WRITERCOMMENT".equals(po.getFieldName())) ||
					   	("sendFileCheckFinishDate".equals(fieldName) && "SENDFILECHECK_FINISHDATE".equals(po.getFieldName())) ||
					   	("sendFileCheckLeaderComment".equals(fieldName) && "SENDFILECHECK_LEADERCOMMENT".equals(po.getFieldName())) ||
					   	("govCheckFlowTitle".equals(fieldName) && "GOVCHECKFLOWTITLE".equals(po.getFieldName())) ||
					   	showdocumentSendFileByteNumber
			   ){
				   String fieldValue = po.getFieldValue();
				   logger.debug("getShowId----->" + po.getShowPO().getShowId().toString());
				   logger.debug("fieldValue----->" + fieldValue);
				   // For show id 999, the value carries a "gov.Field" prefix, so "gov.Field10"
				   // becomes 10. An empty value counts as 0. The rest must parse as an integer.
				   if("999".equals(po.getShowPO().getShowId().toString())){
					   if(CommonUtils.isEmpty(fieldValue)){
						   fieldValue="0";
					   }else {
						   fieldValue=fieldValue.replaceAll("gov\\.Field", "");
					   }
			    	}else{
			    		fieldValue = "0";
			    		fieldName = po.getFieldName();
			    	}

			    	  po.getFieldLen().intValue();
			    	  int j =Integer.parseInt(fieldValue);
			    	  // A value of 10 or show id 401 marks the field as a comment field.
			    	  if(j==10 || "401".equals(po.getShowPO().getShowId().toString())){//获取评语
						  isComment="1";
					  }

					  // Layout read by getCheckLengFunction: name, display name, comment flag,
					  // type id, field length, show value.
					  String[] controlField = { fieldName, fieldDisplayName, isComment,
								po.getTypePO().getTypeId()+"", po.getFieldLen()+"", j+"" };
			     	boolean hasField = false;
			     	// controList is the output, changed in place. Only the first entry for a given
			     	// name is kept, and later matches are dropped.
			     	for(int jj=0;jj<controList.size();jj++){
			     		String[] cf=(String[])controList.get(jj);
			     		if (fieldName.equals(cf[0])){
			     			hasField=true;
				     		break;
				     	}
			     	}
			     	if(!hasField)
			     		controList.add(controlField);
			     	}
			  }
	   	}
	public String getDisplayName(String checkField,String[] disAllArr){//获取当code相同时的displayname
		String resultVlaue = "";
		for(int i = 0;i<disAllArr.length;i++){
			if(disAllArr[i] != null && !disAllArr[i].toString().equals("") && !disAllArr[i].toString().equals("null")){
				// Entries have the form "code&display name", so "title&标题" gives "标题" for
				// checkField "title". An entry that matches must hold a "&". If several entries
				// match, the last one wins. Null, empty and "null" entries are skipped.
				String[] totalNameArr = disAllArr[i].toString().split("&");
				if(checkField.equals(totalNameArr[0].toString())){
					resultVlaue = totalNameArr[1].toString();
				}
			}
		}
		return resultVlaue;
	}
	/**
	 * 生成对应的字段长度及类型判断 js
	 */
	public String getCheckLengFunction(List checkFieldList){
			// Builds one JavaScript function. The "if(true" start lets every check be appended
			// with a leading "&" and no special case for the first one. Entries follow the
			// getControlList layout: [0] name, [1] display name, [3] type id, [4] length, [5] show
			// type. Type and length must parse as integers, or a NumberFormatException is thrown.
			String result = " function  checkFieldLength(){  if(true";
			String[] controlField;
			int type;
			for(int i=0;i<checkFieldList.size();i++){
			     controlField=(String[])checkFieldList.get(i);
			     type =  Integer.parseInt(controlField[3]);
			     // Attachment fields and show types 100 and 17 get no length check.
			     if("referenceAccessory".equals(controlField[0])||"accessoryName".equals(controlField[0])|| "saveName".equals(controlField[0])||"accessoryName1".equals(controlField[0])||"accessoryName2".equals(controlField[0])||controlField[5].toString().equals("100")||controlField[5].toString().equals("17")){

			     }else{
			    	 switch(type){
		 	          	case(0):    //文本控件
		 	          		result += "&checkTextLengthOnly(document.all."+controlField[0]+","+controlField[4]+",\""+controlField[1]+"\")";
		 	          		break;
		 	          	case(1):    //数值控件
		 	          		int  length = Integer.parseInt(controlField[4]);
		 	          		int  realLength = 0;
		 	          		// Sums 9·10^(n) for the digits below the length, giving the largest
		 	          		// number with length-1 digits. For length 4 that is 900+90+9 = 999. A
		 	          		// length of 1 or less leaves 0.
		 	          		for(int ii = length-1;ii>0;ii--){
		 	          			realLength += (int) Math.pow(10,ii-1)*9;
		 	          		}
		 	          		result += "&checkNumber(document.all."+controlField[0]+",\""+controlField[1]+"\","+realLength+")";
		 	          		break;
		 	          	case(2):    //备注控件
		 	          		result += "&checkTextLengthOnly(document.all."+controlField[0]+","+controlField[4]+",\""+controlField[1]+"\")";
		 	          		break;
		 	          	case(3):    //手机号码控件
		 	          		result += "&isPhone(document.all."+controlField[0]+")";
	 	          	}

			     }
			}
	 	     result += "){  return true;}else{ return false; }}";
	 	     return result;
		}



}
