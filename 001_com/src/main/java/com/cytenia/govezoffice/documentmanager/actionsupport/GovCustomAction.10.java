package com.cytenia.govezoffice.documentmanager.actionsupport;

import com.cytenia.common.util.BASE64;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.ezoffice.customdb.customdb.po.FieldPO;
import com.cytenia.govezoffice.documentmanager.bd.CovCustomBD;
import com.cytenia.govezoffice.documentmanager.ejb.GovCustomEJBBean;
import com.cytenia.govezoffice.documentmanager.po.GovCustomFieldPO;
import com.cytenia.govezoffice.documentmanager.po.GovCustomPO;
import java.util.ArrayList;
import java.util.List;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class GovCustomAction extends BaseActionSupport {

	private String govFormType;

	private String govFieldJson;

	private static final Logger logger =  Logger.getLogger(GovCustomAction.class.getName());

	//公文自定义
	//供保存时，将签收等页面转换成书签时使用。
	public  String getSetBookMarks(List checkFieldList) {

		String resultValue = "";

		for (int i = 0; i < checkFieldList.size(); i++) {

			String[] controlField = (String[]) checkFieldList.get(i);
			//只处理显示类型不为隐藏的控件，因为隐藏的控件会在客户端新建隐藏空书签
			//去掉附件书签显示和引用附件
			if (!controlField[2].toString().equals("1") && !controlField[0].toString().equals("accessoryName") && !controlField[0].toString().equals("referenceAccessory") &&
					//去掉插件书签
					!controlField[5].toString().equals("13") && !controlField[5].toString().equals("14") && !controlField[5].toString().equals("100") && !controlField[5].toString().equals("17")) {
//签收时间 和 发文部门字
				if (controlField[0].toString().equals("signsendTime")) {
					resultValue = resultValue + "document.all.\\$signsendTime.value = \"[" + controlField[1] + "]\"+underwriteTime;" + "\r\n";
				} else
				if (controlField[0].toString().equals("sendFileDepartWord")) {
					resultValue = resultValue + "document.all.\\$sendFileDepartWord.value = \"[" + controlField[1] + "]\"+departWord;" + "\r\n";
				} else
				if (controlField[5].toString().equals("15")) { //时间类型
					resultValue = resultValue + "var js_" + controlField[0] + "=document.all." + controlField[0] + ".value;" +
							"js_" + controlField[0] + "=js_" + controlField[0] + ".replace(\"-\",\"年\");" +
							"js_" + controlField[0] + "=js_" + controlField[0] + ".replace(\"-\",\"月\");" +
							"js_" + controlField[0] + "=js_" + controlField[0] + ".replace(\" \",\"月\");" +
							"\r\n";
					resultValue = resultValue + "document.all.\\$" + controlField[0] + ".value = \"[" + controlField[1] + "]\"+js_" + controlField[0] + ";" + "\r\n";
				}else
				if (controlField[3].toString().equals("2") || controlField[5].toString().equals("16")){
					resultValue = resultValue + "var js_" + controlField[0] + "=document.all." + controlField[0] + ".value;" +
							"js_" + controlField[0] + "=js_" + controlField[0] + ".replace(\"/\",\"年\");" +
							"js_" + controlField[0] + "=js_" + controlField[0] + ".replace(\"/\",\"月\");" +
							"js_" + controlField[0] + "=js_" + controlField[0] + "+\"日\";" +
							"\r\n";
					resultValue = resultValue + "document.all.\\$" + controlField[0] + ".value = \"[" + controlField[1] + "]\"+js_" + controlField[0] + ";" + "\r\n";
				} else {
					resultValue = resultValue + "document.all.\\$" + controlField[0] + ".value=\"[" + controlField[1] + "]\"+document.all." + controlField[0] + ".value;" + "\r\n";
				}

			}
		}

		return resultValue;
	}

	//公文自定义 //保存时，为了保留隐藏控件。因为在打开前建了空的书签。所以在保存时。应该把他写回到文档。
	public  String getBookMarksHidden(List checkFieldList) {

		String resultValue = "";

		for (int i = 0; i < checkFieldList.size(); i++) {

			String[] controlField = (String[]) checkFieldList.get(i);

			if (!controlField[2].toString().equals("1") && !controlField[0].toString().equals("accessoryName") &&
					//去掉插件书签
					!controlField[5].toString().equals("13") && !controlField[5].toString().equals("14") && !controlField[5].toString().equals("100") && !controlField[5].toString().equals("17")) {

				resultValue = resultValue + "<input type=\"hidden\" name=\"\\$" + controlField[0] + "\" value=\"-1\">" + "\r\n";

			}

		}

		return resultValue;
	}

	/**
	 * 这里是得到隐藏字段的 hidden input 串
	 * */
	private  String getHiddenField(List fieldList){

		String resultValue="";

		for (int i = 0; i < fieldList.size(); i++) {

			FieldPO po = (FieldPO) fieldList.get(i);

			String fieldValue = po.getFieldValue();
			if(fieldValue==null){
				fieldValue="0";
			}
			logger.debug("pppppppppp0=========" + fieldValue);

			if(po.getShowPO()!=null&&po.getShowPO().getShowId()!=null){
				if("999".equals(po.getShowPO().getShowId().toString())){//只看隐藏字段
					//去掉值中的 gov.Field
					fieldValue= fieldValue.replaceAll("gov\\.Field","");
				}else{
					fieldValue="0";
				}

			}

			logger.debug("pppppppppp1=========" + fieldValue);

			if (fieldValue != null && fieldValue.equals("")) {
				fieldValue = "0";

			}
			logger.debug("pppppppppp2=========" + fieldValue);
			logger.debug("pppppppppp3=========" + po.getFieldLen());
			po.getFieldLen().intValue();
			int type = Integer.parseInt(fieldValue);
			switch (type) {
				case 0:
					resultValue += "<input type=\"hidden\" name=\"" + po.getFieldCode() + "\" value=\"0\">";
					break;
				case 1:
					resultValue += "<input type=\"hidden\" name=\"" + po.getFieldCode() + "\" value=\"0\">";
					break;
				case 2:
					resultValue += "<input type=\"hidden\" name=\"" + po.getFieldCode() + "\" value=\"2008/12/12\">";
					break;
				case 3:
					resultValue += "<input type=\"hidden\" name=\"" + po.getFieldCode() + "\" value=\"0\">";
					break;
				case 100:
					break;
			}
		}
		logger.debug("pppppppppp4=========结束" );
		return resultValue;
	}

	//按表单类型筛选允许修改的字段
	private  List returnUpdateFieldList(List allFieldList, String formType) {
		List list = new ArrayList();
		String allowField = "$field7$$field8$";
		if (formType.equals("0")) {
			allowField = "$field7$$field8$";
		} else if (formType.equals("1")) {
			allowField = "$field5$$field6$$field7$$field8$$field10$";
		} else if (formType.equals("2")) {
			allowField = "$field10$$field9$$field8$$field7$$field6$$field5$$field4$$field3$$field2$";
		}
		if (allFieldList != null && allFieldList.size() > 0) {


			for (int i = 0; i < allFieldList.size(); i++) {

				GovCustomFieldPO po = (GovCustomFieldPO) allFieldList.get(i);
				if (allowField.indexOf("$" + po.getGffName() + "$") >= 0) {

					String[] strArr = { po.getGffName(),
							po.getGffDisplayName(),
							po.getGffLength() + "",
							po.getGffDisplayType() + "" };
					list.add(strArr);
				}
			}

			return list;
		} else {
			return list;
		}
	}

	//这里做适应控件
	public  String getRealYu17_add(String checkField) {
		String tagName = "govTableName_" + checkField;
		String variable_display_fileName=checkField+"Name";
		String variable_display_saveName=checkField+"SaveName";

		String resultValue = "<%" +
				"String modi_" + checkField + " = ((request.getAttribute(\"p_wf_cur_ModifyField\")+\"\").indexOf(\"$" + checkField + "$\") >= 0)?\"yes\":\"no\";" +
				" if(\"1\".equals(request.getParameter(\"isEdit\"))){" +
				"modi_" + checkField + "=\"yes\";" +
				"}%>"+
				"<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"1\" id=\"govdocumenttable\">" +
				"<tr id=\"" + tagName + "_tr\" >" +
				"<td height=\"25\">" +
				//这里是取form中的值，保存真实名为checkField
				"<input type=\"hidden\" name=\"" + checkField + "\"  id=\"" + checkField + "\"  value=\"<%=request.getAttribute(\""+variable_display_fileName+"\")==null?\"\":request.getAttribute(\""+variable_display_fileName+"\").toString()%>\">" +
				"<input type=\"hidden\" name=\"" + checkField + "SaveName\"  id=\"" + checkField + "SaveName\" value=\"<%=request.getAttribute(\""+variable_display_saveName+"\")==null?\"\":request.getAttribute(\""+variable_display_saveName+"\").toString()%>\">"+

				"<jsp:include page=\"/public/upload/uploadify/upload_include.jsp\" flush=\"true\">" +
				"<jsp:param name=\"accessType\"\t\t value=\"include\" />" +
				"<jsp:param name=\"makeYMdir\"\t\t value=\"yes\" />" +
				"<jsp:param name=\"onInit\"\t\t     value=\"init\" />" +
				"<jsp:param name=\"onSelect\"\t\t value=\"onSelect\" />" +
				"<jsp:param name=\"onUploadProgress\"\t\t value=\"onUploadProgress\" />" +
				"<jsp:param name=\"onUploadSuccess\"\t\t value=\"onUploadSuccess\" />" +
				"<jsp:param name=\"dir\"\t\t value=\"govdocumentmanager\" />" +
				"<jsp:param name=\"uniqueId\"    value=\"govdocumentmanager_"+variable_display_fileName+"\" />" +
				"<jsp:param name=\"realFileNameInputId\"    value=\"" + checkField + "\" />" +
				"<jsp:param name=\"saveFileNameInputId\"    value=\"" + checkField + "SaveName\" />" +
				"<jsp:param name=\"canModify\"       value=\"<%=modi_" + checkField + "%>\" /> " +
				"<jsp:param name=\"width\"\t\t value=\"90\" />" +
				"<jsp:param name=\"height\"\t\t value=\"20\" />" +
				"<jsp:param name=\"multi\"\t\t value=\"true\" />" +
				"<jsp:param name=\"buttonClass\" value=\"upload_btn\" />" +
				"<jsp:param name=\"buttonText\"\t\t value=\"上传文件\" />" +
				"<jsp:param name=\"fileSizeLimit\"\t\t value=\"0\" />" +
				"<jsp:param name=\"uploadLimit\"\t\t value=\"0\" />" +
				"</jsp:include>" +

				" </td></tr><tr id=\"govTableName_" + variable_display_fileName+"\"><td id=\"govTableName_" +variable_display_fileName+"_td\"></td></tr>" +
				"</table>";

		return resultValue;
	}

	public  String getRealYu17_Modi(String checkField) {
		String tagName = "govTableName_" + checkField;
		String variable_display_fileName;
		String variable_display_saveName;
			variable_display_fileName=checkField+"Name";
			variable_display_saveName=checkField+"SaveName";
		String resultValue = "<%" +
				"String modi_" + checkField + " = ((request.getAttribute(\"p_wf_cur_ModifyField\")+\"\").indexOf(\"$" + checkField + "$\") >= 0)?\"yes\":\"no\";" +
				" if(\"1\".equals(request.getParameter(\"isEdit\"))){" +
				"modi_" + checkField + "=\"yes\";" +
				"}%>"+
				"<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"1\" id=\"govdocumenttable\">" +
				"<tr id=\"" + tagName + "_tr\" >" +
				"<td height=\"25\">" +
				//这里是取form中的值，保存真实名为checkField
				"<input type=\"hidden\" name=\"" + checkField + "\"  id=\"" + checkField + "\"  value=\"<%=request.getAttribute(\""+variable_display_fileName+"\")==null?\"\":request.getAttribute(\""+variable_display_fileName+"\").toString()%>\">" +
				"<input type=\"hidden\" name=\"" + checkField + "SaveName\"  id=\"" + checkField + "SaveName\" value=\"<%=request.getAttribute(\""+variable_display_saveName+"\")==null?\"\":request.getAttribute(\""+variable_display_saveName+"\").toString()%>\">"+
				"<s:if test=\"p_wf_concealField.indexOf('$"+checkField+"$') < 0 \">"+
				"<jsp:include page=\"/public/upload/uploadify/upload_include.jsp\" flush=\"true\">" +
				"<jsp:param name=\"accessType\"\t\t value=\"include\" />" +
				"<jsp:param name=\"makeYMdir\"\t\t value=\"yes\" />" +
				"<jsp:param name=\"onInit\"\t\t     value=\"init\" />" +
				"<jsp:param name=\"onSelect\"\t\t value=\"onSelect\" />" +
				"<jsp:param name=\"onUploadProgress\"\t\t value=\"onUploadProgress\" />" +
				"<jsp:param name=\"onUploadSuccess\"\t\t value=\"onUploadSuccess\" />" +
				"<jsp:param name=\"dir\"\t\t value=\"govdocumentmanager\" />" +
				"<jsp:param name=\"uniqueId\"    value=\"govdocumentmanager_"+variable_display_fileName+"\" />" +
				"<jsp:param name=\"realFileNameInputId\"    value=\"" + checkField + "\" />" +
				"<jsp:param name=\"saveFileNameInputId\"    value=\"" + checkField + "SaveName\" />" +
				"<jsp:param name=\"canModify\"       value=\"<%=modi_" + checkField + "%>\" /> " +
				"<jsp:param name=\"width\"\t\t value=\"90\" />" +
				"<jsp:param name=\"height\"\t\t value=\"20\" />" +
				"<jsp:param name=\"multi\"\t\t value=\"true\" />" +
				"<jsp:param name=\"buttonClass\" value=\"upload_btn\" />" +
				"<jsp:param name=\"buttonText\"\t\t value=\"上传文件\" />" +
				"<jsp:param name=\"fileSizeLimit\"\t\t value=\"0\" />" +
				"<jsp:param name=\"uploadLimit\"\t\t value=\"0\" />" +
				"</jsp:include>"+
				"</s:if>"+
				" </td></tr><tr id=\"govTableName_" +variable_display_fileName+"\"><td id=\"govTableName_" +variable_display_fileName+"_td\"></td></tr>" +
				"</table>";

		return resultValue;
	}


	//这里做适应控件
	public  String getRealYu1000_modi(String checkField, String style, String code) {

		String moudleId = "";
		if ("0".equals(govFormType)) {
			moudleId = "2";
		} else if ("1".equals(govFormType)) {
			moudleId = "3";
		} else if ("2".equals(govFormType)) {
			moudleId = "34";
		}

		code = code.replaceAll("\"", "\\\\\"");
		code = code.replaceAll("\r\n", "\\r\\n");


		String resultValue = "<%=parser.parseHtml(read_recordId,\"" + moudleId + "\",\"" + code + "\",request,\"" + checkField + "\")%>";

		return resultValue;
	}
	public  String getRealYu1000_add(String checkField, String style, String code) {

		String moudleId = "";
		if ("0".equals(govFormType)) {
			moudleId = "2";
		} else if ("1".equals(govFormType)) {
			moudleId = "3";
		} else if ("2".equals(govFormType)) {
			moudleId = "34";
		}

		code = code.replaceAll("\"", "\\\\\"");


		String resultValue = "<%=parser.parseHtml(read_recordId,\"" + moudleId + "\",\"" + code + "\",request,\"" + checkField + "\")%>";

		return resultValue;
	}

	//得到fieldNull为1的字段json串，BASE64编码后存入govFieldJson
	private  void getFieldJson(List allFieldList) {
		govFieldJson = "{\"fieldData\":[";

		if (allFieldList != null && allFieldList.size() > 0) {

			for (int i = 0; i < allFieldList.size(); i++) {

				FieldPO fpo = (FieldPO) allFieldList.get(i);

				Integer fieldNull = fpo.getFieldNull();

				if (fieldNull != null && fieldNull == 1) {

					String fieldCode = fpo.getFieldCode();
					String fieldName = fpo.getFieldDesName();
					govFieldJson += "{\"fieldCode\":\""+fieldCode +"\",\"fieldNameData\":\""+fieldName +"\"},";
				}
			}

			//去掉末尾的逗号
			if (govFieldJson.endsWith(",")) {
				govFieldJson = govFieldJson.substring(0, govFieldJson.length() - 1);
			}

		}

		govFieldJson += "]}";

		BASE64 base64 = new BASE64();

		govFieldJson = base64.BASE64EncoderUTF8(govFieldJson);

	}

	public String saveCustomFormCopy(){
		try {
			HttpSession session = request.getSession();
			new Long(session.getAttribute("domainId").toString());
			CovCustomBD bd=new CovCustomBD();
			String formIDStr=request.getParameter("formIDStr");
			String [] formIDStrArr =formIDStr.split(",");
			GovCustomEJBBean customEJBBean=new GovCustomEJBBean();
			String idtemp="";
			for (int i=0;i<formIDStrArr.length;i++){

				idtemp=formIDStrArr[i];
				GovCustomPO poyu=bd.loadGovCustomPO(idtemp);
				poyu.setId(null);
				Long oldformID=poyu.getGovFormId();
				GovCustomPO fPO=poyu;
				fPO.setGovFormName("复件"+poyu.getGovFormName());
				Long newformId=bd.SaveGovCustomPO(fPO);
				customEJBBean.copyformByformID(newformId,oldformID);
			}
		} catch (Exception ex) {
			printResult("failue");
			return null;
		}
		printResult("success");
		return null;
	}
	public String getGovFieldJson() {
		return govFieldJson;
	}

	public void setGovFieldJson(String govFieldJson) {
		this.govFieldJson = govFieldJson;
	}
}
