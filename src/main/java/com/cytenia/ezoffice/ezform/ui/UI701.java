/*
 * Renders a comment block showing who handled a comment field and the date. before looks up the
 * comment through EzFlowCommentService for EzForm forms, or through the older UIBD helper
 * otherwise. It writes the block straight into html and the print copy, and middel adds nothing.
 * With no info id or no comment found, the output stays a bare non-breaking space.
 */
package com.cytenia.ezoffice.ezform.ui;

import com.cytenia.ezoffice.ezform.util.FormHelper;
import com.cytenia.service.api.ezflowservice.EzFlowCommentService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 处理意见
 */
public class UI701 extends AbstractUI {
	private static Logger logger =  Logger.getLogger(UI701.class.getName());
	private String code = "701";

	public UI701(String name) {
		super(name);
	}

	public UI701(String id, String name) {
		super(id, name);
	}

	public UI701(String id, String name, String value, String defaultValue) {
		super(id, name, value, defaultValue);
	}

	public String getCode() {
		return code;
	}

	public void before(StringBuffer html) {
		super.before(html);
		html.append(getHiddenType("varchar"));
		Map extParamMap = this.getExtParamMap();
		String fieldId = (String)extParamMap.get("fieldId");
		String defaultValue = (String)extParamMap.get("defaultValue");
		Form form = this.getForm();
		String formId = form.getFormId();
		String dataId = form.getInfoId();
		
		String processInstanceId = form.getProcessId();
		
		String html701 = "&nbsp;";
		
		logger.debug("html701 dataId:"+dataId);
		logger.debug("html701 processInstanceId:"+processInstanceId);
		// The lookup is only done when the form has an info id; otherwise html701 keeps its
		// "&nbsp;" default.
		if (FormHelper.isNotEmpty(dataId)){
			if(form.isEzForm()){
				EzFlowCommentService commentService = new EzFlowCommentService();
				Map paramMap = new HashMap();
				paramMap.put("processInstanceId", processInstanceId);
				paramMap.put("recordId", dataId);
				paramMap.put("commentField", defaultValue);
				// Comments are requested with orderBy time_desc, and only the entry at index 0 of
				// that order is shown.
				paramMap.put("orderBy", "time_desc");//排序
						
				List commentList = commentService.list_byField(paramMap);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
						
				if(commentList != null && commentList.size() > 0){
					// The loop runs once, so only the first comment in the list is rendered.
					for(int jj=0;jj<1;jj++){
						Map obj = (Map)commentList.get(jj);
						String _dealUserName = "";
						Date _dealTime = (Date)obj.get("dealTime");
						_dealUserName = (String)obj.get("dealUserName");	
						html701 =  getHtmlFor701(fieldId,this.getName(), _dealUserName, sdf.format(_dealTime));	

					}
				}
			}else{
				com.cytenia.ezoffice.customForm.ui.UIBD oldUibd = new com.cytenia.ezoffice.customForm.ui.UIBD();
				if (isPrint()){
					// In print mode the form id is mapped through getPageIdByPrintPageId before
					// the lookup.
					formId = oldUibd.getPageIdByPrintPageId(formId);
				}
				String[][] dealWithUserAndDateArr = oldUibd.getDealWithUserAndDate(formId,dataId,defaultValue);
				if(dealWithUserAndDateArr != null && dealWithUserAndDateArr.length >0){
					for(int jj=0;jj<1;jj++){
						// Column 0 is the user name and column 1 a date string. The date is cut to
						// its first ten characters, the same width as the yyyy-MM-dd pattern used
						// above.
						html701 = getHtmlFor701(fieldId,this.getName() ,dealWithUserAndDateArr[jj][0], dealWithUserAndDateArr[jj][1].substring(0,10));
					}
				}
			}
		}
		
		
		Form f = this.getForm();
		// getAgainSubmit() equal to 7 replaces any lookup result with a block whose person and
		// date are empty.
		if (f.getAgainSubmit() == 7){
			html701 = getHtmlFor701(fieldId,this.getName(),"","");
		}		
		
				
		html.append(html701);
		
		if (isPrint()) {
			setPrintHtml(html701);
		}
	}

	/**
	 * Emits nothing; all markup for this control is written in before.
	 */
	public void middel(StringBuffer html) {
		String val="";

	}
	/**
	 * Wraps the output in a cls-comment div, using the print or normal class extension. When the
	 * user name and date are both non-null, it adds a person div with the HTML-escaped name and a
	 * date div with the unescaped date. Otherwise it adds &nbsp;. Empty strings count as non-null,
	 * so the call with "" gives empty divs.
	 */
	public String getHtmlFor701(String fieldId,String fieldName,String userName,String commentDate){
		String result = "<div class='cls-comment "+(isPrint() ? getPrintClsExt() : getClsExt())+"'>";
		if(userName != null && commentDate != null){
			result+= "<div class='commentperson'>";
		    result+=FormHelper.encodeHTML(userName);
		    result+="</div>&nbsp;&nbsp;";
		    result+= "<div class='commentdate'>";
		    result+=commentDate;
		    result+="</div>";
		}else{
			result+="&nbsp;";
		}
		
		result+= "</div>";
		return result;
	}
}
