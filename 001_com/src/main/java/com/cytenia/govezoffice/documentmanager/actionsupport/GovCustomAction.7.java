package com.cytenia.govezoffice.documentmanager.actionsupport;
import com.cytenia.component.actionsupport.BaseActionSupport;

public class GovCustomAction extends BaseActionSupport{

    
         // 用于处理 日期字段	 
	public String getRealYuStringTime_Modi(String checkField, String style){
	   // The generated scriptlet declares Java locals named after checkField, so checkField must
	   // be a valid Java identifier and can be rendered only once per page. The defaults are
	   // today's date: getYear() counts from 1900 and getMonth() from 0, hence the +1900 and +1. A
	   // stored value is split on "/" first. A dash-separated value gives a single part there, so
	   // it is split again on "-". The parts are read as year, month and day, so three parts are
	   // expected.
	   String resultValue= "<%   java.util.Date "+checkField+" = new java.util.Date() ;"+
		"	 String "+checkField+"_year = ("+checkField+".getYear()+1900)+\"\" ;"+
		"	 String "+checkField+"_month = ("+checkField+".getMonth()+1)+\"\" ;"+
		"	 String "+checkField+"_date = ("+checkField+".getDate())+\"\";"+
		"	 if( !\"null\".equals(request.getAttribute(\""+checkField+"\")) &&  !\"\".equals(request.getAttribute(\""+checkField+"\")) && request.getAttribute(\""+checkField+"\")!=null){"+
		"          String dd = "+htmlEncoded("request.getAttribute(\""+checkField+"\").toString()")+";"+
		"          String ddArr[] = dd.split(\"/\"); if(ddArr.length < 2){ ddArr = dd.split(\"-\"); } "+
		"	   "+checkField+"_year = ddArr[0].toString();"+
		"	   "+checkField+"_month =ddArr[1].toString();"+
		"	   "+checkField+"_date = ddArr[2].toString();"+
		"}"+
		"%>"+
		"<s:if test=\"p_wf_concealField.indexOf('$"+checkField+"$') != -1 \"><s:textfield   maxlength=\"95\" cssClass=\"inputTextsw\" style='display:none'  name=\""+checkField+"\" property=\""+checkField+"\"  readonly=\"true\"/></s:if><s:elseif test=\"p_wf_cur_ModifyField.indexOf('$"+checkField+"$') != -1  || #parameters.isEdit != null\">"+
		"<span align=\"right\"><input type=\"text\" name=\""+checkField+"\" class=\"Wdate whir_datebox\" id=\"d122"+checkField+"\" value=\"<s:property  value=\""+checkField+"\" />\" onfocus=\"WdatePicker({el:'d122"+checkField+"'})\"/></span>" +
		"</s:elseif><s:else>"+
		(style.equals("")?"	     <%="+checkField+"_year%>年<%="+checkField+"_month%>月<%="+checkField+"_date%>日":style+
		"	     <%="+checkField+"_year%>年<%="+checkField+"_month%>月<%="+checkField+"_date%>日</FONT>"+
		"<input type=\"hidden\" name=\""+checkField+"\" value=\"<%="+checkField+"_year+\"-\"+"+checkField+"_month+\"-\"+"+checkField+"_date%>\">")+
		(style.indexOf("<P align=")>=0?"</P>":"")+"</s:else>";
		
		return resultValue;
    }

    
    /**
     * Dropdown variant. Its options come from the request attribute checkField+"List". style is
     * not used.
     */
    public String getRealYu2_modi(String checkField, String style){
	  String resultValue= "<s:if test=\"p_wf_concealField.indexOf('$"+checkField+"$') != -1 \"><s:textfield   maxlength=\"95\" cssClass=\"inputTextsw\" style='display:none'  name=\""+checkField+"\" property=\""+checkField+"\"  readonly=\"true\"/></s:if><s:elseif test=\"p_wf_cur_ModifyField.indexOf('$"+checkField+"$') != -1  || #parameters.isEdit != null\">"+
		" <s:select emptyOption=\"false\" name=\""+checkField+"\" property=\""+checkField+"\" disabled=\"false\" list=\"#request."+checkField+"List\"></s:select>"+
		"</s:elseif><s:else><s:property  value=\"#request."+checkField+"\" /><s:textfield   maxlength=\"95\" cssClass=\"sw\" style='display:none'  name=\""+checkField+"\" property=\""+checkField+"\"  readonly=\"true\"/></s:else>";

		return resultValue;
    }


    /**
     * Unit picker. choosePerson writes the chosen name into checkField and its id into
     * checkField+"Id", so both inputs must keep those names. The read-only branch keeps both
     * inputs as hidden fields so their values still post.
     */
    public String getRealYu3_add(String checkField, String style){
      String resultValue= "";
	    resultValue="<s:if test=\"p_wf_concealField.indexOf('$"+checkField+"$') != -1 \"><s:textfield   maxlength=\"95\" cssClass=\"inputTextsw\" style='display:none'  name=\""+checkField+"\" property=\""+checkField+"\"  readonly=\"true\"/></s:if><s:elseif test=\"p_wf_cur_ModifyField.indexOf('$"+checkField+"$') != -1  || #parameters.isEdit != null\">"+
		"<s:hidden  name=\""+checkField+"Id\" property=\""+checkField+"Id\"/>" +
		"<s:textfield style=\"width:80%\"   maxlength=\"95\" cssClass=\"sw\"  name=\""+checkField+"\" property=\""+checkField+"\"  />" +
		"<img src=\"/defaultroot/images/select.gif\" onClick=\"javascript:choosePerson('mainToPerson','"+checkField+"','"+checkField+"Id','选择单位');\" title=\"选择\" style=\"cursor:hand\"/>" +
		"</s:elseif><s:else>"+
		"<s:hidden  name=\""+checkField+"Id\" property=\""+checkField+"Id\"/>"+
		"<s:textfield style=\"display:none\"   maxlength=\"95\" cssClass=\"sw\"  name=\""+checkField+"\" property=\""+checkField+"\"  />"
		+"<s:property  value=\"#request."+checkField+"\" /></s:else>";
   		return resultValue;
    }
    
/**
 * Same markup as getRealYu3_add; only the order of the displayed text and the hidden textfield in
 * the read-only branch differs.
 */
public String getRealYu3_modi(String checkField, String style){
	  String resultValue= "";
	    resultValue="<s:if test=\"p_wf_concealField.indexOf('$"+checkField+"$') != -1 \"><s:textfield   maxlength=\"95\" cssClass=\"inputTextsw\" style='display:none'  name=\""+checkField+"\" property=\""+checkField+"\"  readonly=\"true\"/></s:if><s:elseif test=\"p_wf_cur_ModifyField.indexOf('$"+checkField+"$') != -1  || #parameters.isEdit != null\">"+
		"<s:hidden  name=\""+checkField+"Id\" property=\""+checkField+"Id\"/>" +
		"<s:textfield style=\"width:80%\"   maxlength=\"95\" cssClass=\"sw\"  name=\""+checkField+"\" property=\""+checkField+"\"  />" +
		"<img src=\"/defaultroot/images/select.gif\" onClick=\"javascript:choosePerson('mainToPerson','"+checkField+"','"+checkField+"Id','选择单位');\" title=\"选择\" style=\"cursor:hand\"/>" +
        "</s:elseif><s:else>"+
         "<s:hidden  name=\""+checkField+"Id\" property=\""+checkField+"Id\"/>"
        +"<s:property  value=\"#request."+checkField+"\" /><s:textfield style=\"display:none\"   maxlength=\"95\" cssClass=\"sw\"  name=\""+checkField+"\" property=\""+checkField+"\"  />"
        +"</s:else>";
   		return resultValue;
    }
    /**
     * Identical output to getRealYu2_modi.
     */
    public String getRealYu2_add(String checkField, String style){
	  String resultValue= "<s:if test=\"p_wf_concealField.indexOf('$"+checkField+"$') != -1 \"><s:textfield   maxlength=\"95\" cssClass=\"inputTextsw\" style='display:none'  name=\""+checkField+"\" property=\""+checkField+"\"  readonly=\"true\"/></s:if><s:elseif test=\"p_wf_cur_ModifyField.indexOf('$"+checkField+"$') != -1  || #parameters.isEdit != null\">"+
		" <s:select emptyOption=\"false\" name=\""+checkField+"\" property=\""+checkField+"\" disabled=\"false\" list=\"#request."+checkField+"List\"></s:select>"+
		"</s:elseif><s:else><s:property  value=\"#request."+checkField+"\" /><s:textfield   maxlength=\"95\" cssClass=\"sw\" style='display:none'  name=\""+checkField+"\" property=\""+checkField+"\"  readonly=\"true\"/></s:else>";
		return resultValue;
    }
     /**
      * style follows the same rules as the date field: it must not be null, and a non-empty style
      * must open a FONT element that this closes.
      */
     public String getRealYu4_modi(String checkField, String style){
		String resultValue=(style.equals("")?"<gov:field styleClass=\"sw\" name=\""+checkField+"\" id=\""+checkField+"\" field=\""+checkField+"\" style='' />":style+
		 "<gov:field styleClass=\"sw\" name=\""+checkField+"\" id=\""+checkField+"\" field=\""+checkField+"\" style='' />"+
		"</FONT>")+
		(style.indexOf("<P align=")>=0?"</P>":"");
        return resultValue;
    }
     /**
      * Identical output to getRealYu4_modi.
      */
     public String getRealYu4_add(String checkField, String style){
		String resultValue=(style.equals("")?"<gov:field styleClass=\"sw\" name=\""+checkField+"\" id=\""+checkField+"\" field=\""+checkField+"\" style='' />":style+
		 "<gov:field styleClass=\"sw\" name=\""+checkField+"\" id=\""+checkField+"\" field=\""+checkField+"\" style='' />"+
		"</FONT>")+
		(style.indexOf("<P align=")>=0?"</P>":"");
        return resultValue;
    }

    /**
     * Upload widget. Input names default to checkField and checkField+"SaveName"; the standard
     * attachment fields below override them.
     */
    public String getRealYu5_add(String checkField){
		String variable_name=checkField;
		String variable_saveName=checkField+"SaveName";
		String variable_tablename="govTableName_"+checkField;
		String variable_display_fileName=checkField;
		String variable_display_saveName=checkField+"SaveName";

		String scanInfo="";
		// the standard attachment fields use fixed input names
		if("accessoryName1".equals(checkField)){
			variable_name="accessoryName1";
			variable_saveName="accessorySaveName1";
			variable_tablename="govdocumenttable1";
			variable_display_fileName="accessoryName1";
			variable_display_saveName="accessorySaveName1";
		}
		if("accessoryName2".equals(checkField)){
			variable_name="accessoryName2";
			variable_saveName="accessorySaveName2";
			variable_tablename="govdocumenttable2";
			variable_display_fileName="accessoryName2";
			variable_display_saveName="accessorySaveName2";
		}
		if("accessoryName".equals(checkField)){
			variable_name="accessoryName";
			variable_saveName="accessorySaveName";
			variable_tablename="govdocumenttable";
			variable_display_fileName="accessoryName";
			variable_display_saveName="accessorySaveName";
		}
		// "saveName" reuses the accessoryName inputs. It and "accessoryName" therefore produce the
		// same modi_accessoryName variable and the same input ids, so only one of them fits in a
		// page.
		if("saveName".equals(checkField)){
			variable_name="accessoryName";
			variable_saveName="accessorySaveName";
			variable_tablename="govdocumenttablework";
			variable_display_fileName="displayName";
			variable_display_saveName="saveName";
		}
		// Appending "" turns a missing p_wf_cur_ModifyField into "null", so indexOf never runs on
		// null. isEdit=1 makes the upload editable whatever the list holds. uniqueId is built from
		// variable_name so that several upload widgets on one page stay apart.
		String resultValue="<%String modi_"+variable_name+" = ((request.getAttribute(\"p_wf_cur_ModifyField\")+\"\").indexOf(\"$"+checkField+"$\") >= 0)?\"yes\":\"no\";if(\"1\".equals(request.getParameter(\"isEdit\"))){modi_"+variable_name+"=\"yes\";}%>"+"<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"1\" id=\"govdocumenttable\">"+
		"<tr id=\"govTableName_"+checkField+"_tr\" ><td height=\"25\">"+
		"<input type=\"hidden\" name=\""+variable_name+"\"  id=\""+variable_name+"\"  value=\"<%=request.getAttribute(\""+variable_name+"\")==null?\"\":"+htmlEncoded("request.getAttribute(\""+variable_name+"\").toString()")+"%>\">"+
		"<input type=\"hidden\" name=\""+variable_saveName+"\"  id=\""+variable_saveName+"\" value=\"<%=request.getAttribute(\""+variable_saveName+"\")==null?\"\":"+htmlEncoded("request.getAttribute(\""+variable_saveName+"\").toString()")+"%>\">"+
		"<jsp:include page=\"/public/upload/uploadify/upload_include.jsp\" flush=\"true\">"+
		"<jsp:param name=\"accessType\"\t\t value=\"include\" />"+
		"<jsp:param name=\"makeYMdir\"\t\t value=\"yes\" />"+
		"<jsp:param name=\"onInit\"\t\t     value=\"init\" />"+
		"<jsp:param name=\"onSelect\"\t\t value=\"onSelect\" />"+
		"<jsp:param name=\"onUploadProgress\"\t\t value=\"onUploadProgress\" />"+
		"<jsp:param name=\"onUploadSuccess\"\t\t value=\"onUploadSuccess\" />"+
		"<jsp:param name=\"dir\"\t\t value=\"govdocumentmanager\" />"+
		"<jsp:param name=\"uniqueId\"    value=\"govdocumentmanager_"+variable_name+"\" />"+
		"<jsp:param name=\"realFileNameInputId\"    value=\""+variable_name+"\" />"+
		"<jsp:param name=\"saveFileNameInputId\"    value=\""+variable_saveName+"\" />"+
		"<jsp:param name=\"canModify\"       value=\"<%=modi_"+variable_name+"%>\" />"+
		" <jsp:param name=\"width\"\t\t value=\"90\" />"+
		"<jsp:param name=\"height\"\t\t value=\"20\" />"+
		"<jsp:param name=\"multi\"\t\t value=\"true\" />"+
		"<jsp:param name=\"buttonClass\" value=\"upload_btn\" />"+
		"<jsp:param name=\"buttonText\"\t\t value=\"上传文件\" />"+
		"<jsp:param name=\"fileSizeLimit\"\t\t value=\"0\" />"+
		"<jsp:param name=\"uploadLimit\"\t\t value=\"0\" />"+
		"</jsp:include>"+
		" </td></tr><tr id=\"govTableName_"+variable_name+"\"><td id=\"govTableName_"+variable_name+"_td\"></td></tr></table>";
        return resultValue;
    }
     /**
      * Same as getRealYu5_add, except the upload include is skipped for concealed fields. The
      * hidden name inputs are still written, so the stored file names post back.
      */
     public String getRealYu5_modi(String checkField){
		String variable_name=checkField;
		String variable_saveName=checkField+"SaveName";
		String variable_tablename="govTableName_"+checkField;
		String variable_display_fileName=checkField;
		String variable_display_saveName=checkField+"SaveName";

		String scanInfo="";
		// the standard attachment fields use fixed input names
		if("accessoryName1".equals(checkField)){
			variable_name="accessoryName1";
			variable_saveName="accessorySaveName1";
			variable_tablename="govdocumenttable1";
			variable_display_fileName="accessoryName1";
			variable_display_saveName="accessorySaveName1";
		}
		if("accessoryName2".equals(checkField)){
			variable_name="accessoryName2";
			variable_saveName="accessorySaveName2";
			variable_tablename="govdocumenttable2";
			variable_display_fileName="accessoryName2";
			variable_display_saveName="accessorySaveName2";
		}
		if("accessoryName".equals(checkField)){
			variable_name="accessoryName";
			variable_saveName="accessorySaveName";
			variable_tablename="govdocumenttable";
			variable_display_fileName="accessoryName";
			variable_display_saveName="accessorySaveName";
		}
		if("saveName".equals(checkField)){
			variable_name="accessoryName";
			variable_saveName="accessorySaveName";
			variable_tablename="govdocumenttablework";
			variable_display_fileName="displayName";
			variable_display_saveName="saveName";
		}
		String resultValue="<%String modi_"+variable_name+" = ((request.getAttribute(\"p_wf_cur_ModifyField\")+\"\").indexOf(\"$"+checkField+"$\") >= 0)?\"yes\":\"no\";if(\"1\".equals(request.getParameter(\"isEdit\"))){modi_"+variable_name+"=\"yes\";}%>"+"<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"1\" id=\"govdocumenttable\">"+
		"<tr id=\"govTableName_"+checkField+"_tr\" ><td height=\"25\">"+
		"<input type=\"hidden\" name=\""+variable_name+"\"  id=\""+variable_name+"\"  value=\"<%=request.getAttribute(\""+variable_name+"\")==null?\"\":"+htmlEncoded("request.getAttribute(\""+variable_name+"\").toString()")+"%>\">"+
		"<input type=\"hidden\" name=\""+variable_saveName+"\"  id=\""+variable_saveName+"\" value=\"<%=request.getAttribute(\""+variable_saveName+"\")==null?\"\":"+htmlEncoded("request.getAttribute(\""+variable_saveName+"\").toString()")+"%>\">"+
		"<s:if test=\"p_wf_concealField.indexOf('$"+checkField+"$') < 0\">"+
		"<jsp:include page=\"/public/upload/uploadify/upload_include.jsp\" flush=\"true\">"+
		"<jsp:param name=\"accessType\"\t\t value=\"include\" />"+
		"<jsp:param name=\"makeYMdir\"\t\t value=\"yes\" />"+
		"<jsp:param name=\"onInit\"\t\t     value=\"init\" />"+
		"<jsp:param name=\"onSelect\"\t\t value=\"onSelect\" />"+
		"<jsp:param name=\"onUploadProgress\"\t\t value=\"onUploadProgress\" />"+
		"<jsp:param name=\"onUploadSuccess\"\t\t value=\"onUploadSuccess\" />"+
		"<jsp:param name=\"dir\"\t\t value=\"govdocumentmanager\" />"+
		"<jsp:param name=\"uniqueId\"    value=\"govdocumentmanager_"+variable_name+"\" />"+
		"<jsp:param name=\"realFileNameInputId\"    value=\""+variable_name+"\" />"+
		"<jsp:param name=\"saveFileNameInputId\"    value=\""+variable_saveName+"\" />"+
		"<jsp:param name=\"canModify\"       value=\"<%=modi_"+variable_name+"%>\" />"+
		" <jsp:param name=\"width\"\t\t value=\"90\" />"+
		"<jsp:param name=\"height\"\t\t value=\"20\" />"+
		"<jsp:param name=\"multi\"\t\t value=\"true\" />"+
		"<jsp:param name=\"buttonClass\" value=\"upload_btn\" />"+
		"<jsp:param name=\"buttonText\"\t\t value=\"上传文件\" />"+
		"<jsp:param name=\"fileSizeLimit\"\t\t value=\"0\" />"+
		"<jsp:param name=\"uploadLimit\"\t\t value=\"0\" />"+
		"</jsp:include>"+
		"</s:if>"+
		" </td></tr><tr id=\"govTableName_"+variable_name+"\"><td id=\"govTableName_"+variable_name+"_td\"></td></tr></table>";

        return resultValue;
    }

    // wraps a JSP string expression so that its value is HTML-encoded when written
    private String htmlEncoded(String expression){
        // Ampersands are replaced first. Replacing them later would turn the "&" of each "&quot;",
        // "&lt;" and so on into "&amp;quot;" and the like. The result is Java source text that
        // encodes when the page runs, so a value a"b is written as a&quot;b.
        return expression+".replace(\"&\",\"&amp;\").replace(\"\\\"\",\"&quot;\").replace(\"'\",\"&#39;\").replace(\"<\",\"&lt;\").replace(\">\",\"&gt;\")";
    }
    
}
