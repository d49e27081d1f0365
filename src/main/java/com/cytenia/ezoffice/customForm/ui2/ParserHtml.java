/*
 * Turns a stored custom-form HTML template into a filled-in page for the current request.
 * parseHtml works out the access mode and the writable and hidden field lists from request
 * attributes, parameters or menu field controls, and configures a Form and a GenerateHtml. It then
 * generates control HTML for each main-table field and each sub-table row and substitutes it into
 * the div with the matching id through parserContent; sub-table rows are cloned from a template
 * row found by getTrPosition and spliced back with mergeHtml. Div styles collected in
 * fieldsStyleMap come out as a CSS block ahead of the page, and hidden inputs plus a script are
 * appended after it.
 */
package com.cytenia.ezoffice.customForm.ui2;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.ezoffice.customForm.bd.CustomFormBD;
import com.cytenia.ezoffice.customForm.ui.UIBD;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.customize.customermenu.bd.CustomerMenuDB;
import com.cytenia.ezoffice.ezform.ui.Form;
import com.cytenia.ezoffice.ezform.util.FormHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.htmlparser.Node;
import org.htmlparser.Parser;
import org.htmlparser.Tag;
import org.htmlparser.filters.HasAttributeFilter;
import org.htmlparser.filters.TagNameFilter;
import org.htmlparser.nodes.TextNode;
import org.htmlparser.tags.Div;
import org.htmlparser.util.NodeList;
import org.htmlparser.visitors.NodeVisitor;

public class ParserHtml {
	
	private static Logger logger = Logger.getLogger(ParserHtml.class.getName());
	
	/**
	 * Encoding handed to every htmlparser Parser this class creates.
	 */
	private String CHARSET_GB2312 = "GB2312";
	
	/**
	 * Temporary wrapper that parserContent puts around a fragment so it has a single root div, and
	 * strips again by the length of these two constants.
	 */
	private String DIV_BEGIN = "<div>";
	
	private String DIV_END = "</div>";
	
	/**
	 * Keyed by div id, holding one CSS rule per id; filled by parserContent and read once at the
	 * end of parseHtml. It is never cleared, so a reused instance keeps earlier entries.
	 */
	private Map fieldsStyleMap = new HashMap();

	/**
	 * Empty means no override; once set, it forces parseHtml into the edit branch and becomes the
	 * record id loaded. The setter ignores empty input, so a set value cannot be reset to empty.
	 */
	private String tbzdyinfoId = "";
	
	public void setTbzdyinfoId(String _tbzdyinfoId) {
		if (!CommonUtils.isEmpty(_tbzdyinfoId)){
			this.tbzdyinfoId = _tbzdyinfoId;
		}
	}
				
	/**
	 * Builds the complete form HTML for pageId and the request. Exceptions from the data-loading
	 * stage are printed and rethrown after the DbOpt is closed.
	 */
	public String parseHtml(HttpServletRequest request,String pageId) throws Exception {
		long s = System.currentTimeMillis();
		logger.debug("[ParserHtml]:start--:" + s);
		logger.debug("request.getParameter p_wf_openType:"+request.getParameter("p_wf_openType"));
		logger.debug("request.getAttribute p_wf_openType:"+request.getAttribute("p_wf_openType"));
		
		// The open type is read only as a request attribute, never as a parameter; any value not
		// listed below leaves operateType at 0.
		String p_wf_openType = request.getAttribute("p_wf_openType") != null ? request.getAttribute("p_wf_openType").toString() : "";
		int operateType = 0;//0：新增  1：编辑，2：只读
		if("startOpen".equals(p_wf_openType)){
			operateType = 0;
		}else if("waitingDeal".equals(p_wf_openType) || "fromDraft".equals(p_wf_openType)){
			operateType = 1;
		}else if("waitingRead".equals(p_wf_openType)){
			operateType = 2;
		}else if("readed".equals(p_wf_openType)){
			operateType = 2;
		}else if("dealed".equals(p_wf_openType)){
			operateType = 2;
		}else if("myTask".equals(p_wf_openType)){
			operateType = 2;
		}else if("modifyView".equals(p_wf_openType)){
			operateType = 2;
		}else if("waitingView".equals(p_wf_openType)){
			operateType = 2;
		}else if("relation".equals(p_wf_openType) || "ibacked".equals(p_wf_openType)){
			operateType = 2;
		}else if("myUnderWaitingDeal".equals(p_wf_openType)){
			operateType = 2;
		}else if("mailView".equals(p_wf_openType)){
			operateType = 2;
		}
		String flag = request.getParameter("flag");
		if (CommonUtils.isEmpty(flag)){
			flag = request.getAttribute("flag") != null ? request.getAttribute("flag").toString() : "";
		}
		logger.debug("[ParserHtml]:flag:" + flag);
		// flag "1" overrides every open type with 4; later it also forces the writable list to
		// "NONE" in the inherit and edit paths.
		if ("1".equals(flag)) {
			//打印控制
			operateType = 4;
		}
		
		// The attribute wins; the parameter is used only when the attribute is null or empty.
		String infoId = (String) request.getAttribute("p_wf_recordId");
		if (CommonUtils.isEmpty(infoId)){
			infoId = request.getParameter("p_wf_recordId");
		}
		logger.debug("[ParserHtml]:p_wf_recordId:" + infoId);
		
		String processId = request.getParameter("p_wf_processId");
		logger.debug("[ParserHtml]:p_wf_processId:" + processId);

		CustomFormBD cst = new CustomFormBD();
		UIBD uibd = new UIBD();
		// The session domain id becomes a string here and is parsed back with Long.parseLong for
		// the Form, so it must be numeric.
		String domainId = CommonUtils.getSessionDomainId(request)+"";
		//可写字段 如果是流程中打开的表单 那么是一个页面的可写字段 如果是在自定义表中打开的 那么按菜单字段控制确定可写字段
		String whir_nodeWriteField = request.getAttribute("p_wf_cur_ModifyField") == null ? "" : request.getAttribute("p_wf_cur_ModifyField").toString();
		logger.debug("[ParserHtml]:p_wf_cur_ModifyField:" + whir_nodeWriteField);
		//隐藏字段
		String whir_nodeHiddenField = request.getAttribute("p_wf_concealField") != null ? request.getAttribute("p_wf_concealField").toString() : "";	
		logger.debug("[ParserHtml]:p_wf_concealField:" + whir_nodeHiddenField);	
		
		//modifyView 时不隐藏字段
		if ("modifyView".equals(p_wf_openType)) {
			whir_nodeHiddenField = "";
		}
		// Fills only when menu controls define writable fields, and is appended to the writable
		// list for sub-tables later.
		String forModifyField = "";//菜单设置的可写字段
		
		//表单内容块
		String formContent = cst.getCode(pageId);
		String output = formContent;		
		StringBuffer hideTableHTML = new StringBuffer("");	//动态隐藏子表		
		StringBuffer showTableHTML = new StringBuffer("");	//动态显示子表
		StringBuffer js_addTotalRow = new StringBuffer("");	//JS脚本 动态增加 合计行
		StringBuffer js_trHidden = new StringBuffer("");		//JS脚本 动态隐藏子表某一行
		String _menuId_ = "";
		// Menu field controls apply only outside a workflow, that is when no process id came in
		// with the request.
		if(CommonUtils.isEmpty(processId)){
			 _menuId_ = request.getParameter("menuId");
			logger.debug("[ParserHtml]:menuId:" + _menuId_);
			if(!CommonUtils.isEmpty(_menuId_)){
				try{
					CustomerMenuDB _cmbd = new CustomerMenuDB();
					// Type codes "1", "2" and "3" fetch the read, write and hidden control lists.
					// Element 1 of each row is wrapped as "$name$", so a list of a and b reads
					// "$a$$b$" and membership is tested with indexOf("$b$").
					List _readfieldList = _cmbd.getFieldControls(_menuId_, "1");
					List _writefieldList = _cmbd.getFieldControls(_menuId_, "2");
					List _hidenfieldList = _cmbd.getFieldControls(_menuId_, "3");
					String _readFields = "";
					String _writeFields = "";
					if(_readfieldList!=null&&_readfieldList.size()>0){
						for(int i=0,rlen=_readfieldList.size();i<rlen;i++){
							List _ff = (List)_readfieldList.get(i);
							_readFields = _readFields + "$"+_ff.get(1)+"$";
						}
					}
					// A non-empty write list replaces whatever writable list came from the request
					// attribute; an empty one leaves it in place.
					if(_writefieldList!=null&&_writefieldList.size()>0){
						whir_nodeWriteField = "";
						forModifyField = "";
						for(int i=0,wlen=_writefieldList.size();i<wlen;i++){
							List _ff = (List)_writefieldList.get(i);
							whir_nodeWriteField = whir_nodeWriteField + "$"+_ff.get(1)+"$";
							forModifyField = forModifyField + "$"+_ff.get(1)+"$";
							_writeFields = _writeFields + "$"+_ff.get(1)+"$";
						}
					}
					if(_hidenfieldList!=null&&_hidenfieldList.size()>0){
						whir_nodeHiddenField = "";
						for(int i=0,hlen=_hidenfieldList.size();i<hlen;i++){
							List _ff = (List)_hidenfieldList.get(i);
							whir_nodeHiddenField = whir_nodeHiddenField + "$"+_ff.get(1)+"$";
						}
					}
					String[][] _mainFields = new UIBD().getPageField(pageId);	//主表字段
					String[][] _subFields = new UIBD().getForeignField(pageId);	//子表字段
					// With neither read nor write controls, column 5 of every main and sub field
					// is made writable; with only read controls, every field not in the read list
					// is. When write controls exist, neither branch runs and the write list stays
					// as built above.
					if (CommonUtils.isEmpty(_readFields) && CommonUtils.isEmpty(_writeFields)){
						//都不存在，获取全部
						whir_nodeWriteField = "";
						if (_mainFields != null && _mainFields.length > 0){
							for (int i = 0, mlen = _mainFields.length; i < mlen; i++){
								whir_nodeWriteField = whir_nodeWriteField + "$"+ _mainFields[i][5] + "$";						
							}
						}
						if (_subFields != null && _subFields.length > 0){
							for (int i = 0, slen = _subFields.length; i < slen; i++){
								whir_nodeWriteField = whir_nodeWriteField + "$"+ _subFields[i][5] + "$";						
							}
						}
					}else if(!CommonUtils.isEmpty(_readFields) && CommonUtils.isEmpty(_writeFields)){
						//_readFields存在,_writeFields不存在 获取_readFields以外的全部
						whir_nodeWriteField = "";
						if (_mainFields != null && _mainFields.length > 0){
							for (int i = 0, mlen = _mainFields.length; i < mlen; i++){
								if (_readFields.indexOf("$"+ _mainFields[i][5] + "$") == -1){
									whir_nodeWriteField = whir_nodeWriteField + "$"+ _mainFields[i][5] + "$";
								}												
							}
						}
						if (_subFields != null && _subFields.length > 0){
							for (int i = 0, slen = _subFields.length; i < slen; i++){
								if (_readFields.indexOf("$"+_subFields[i][5] + "$") == -1){
									whir_nodeWriteField = whir_nodeWriteField + "$"+ _subFields[i][5] + "$";
								}														
							}
						}
					}
				}catch (Exception e){
					e.printStackTrace();
				}
				
				// A record id together with a menu id means editing, even if the open type chose
				// another mode.
				if (!CommonUtils.isEmpty(infoId)){
					operateType = 1;
				}
			}
		}
		GenerateHtml gHtml = new GenerateHtml();
		Form form = new Form();
		form.setRequest(request);
		form.setDomainId(Long.parseLong(domainId));//所属单位ID
		form.setFormId(pageId);//表单ID
		form.setInfoId(infoId);//表单信息ID
		form.setMobile(FormHelper.checkMobileAccess(request));//是否是手机访问
		form.setPad(CommonUtils.isPad(request));//是否是pad访问
		form.setClientIP(request.getRemoteAddr());//IP地址
		form.setProcessId(processId);//流程ID
		form.setWritableFields(whir_nodeWriteField);//可写字段
		form.setHiddenFields(whir_nodeHiddenField);//隐藏字段
		// The Form receives 8 for reStart, but the local operateType passed to generateHtml and
		// parserContent below keeps the value chosen above.
		form.setOperateType("reStart".equals(p_wf_openType)?8:operateType);//操作类型 
		form.setEzForm(false);
		form.setUserAgent(request.getHeader("User-Agent"));
		if("reStart".equals(p_wf_openType) || "startAgain".equals(p_wf_openType)){
			form.setAgainSubmit(7);//重新发起和再次提交
		}
		form.setOpenType(p_wf_openType);
		gHtml.setForm(form);
		gHtml.setFormUser(FormHelper.createFormUserWithDB(request));//用户信息
		gHtml.setHiddenFields(whir_nodeHiddenField);//隐藏字段
		// Runs after all setters, since it starts from the Form, user and hidden fields just
		// assigned.
		gHtml.init();//初始化执行
	
		DbOpt dbopt = null;
		try {
			dbopt = new DbOpt();
			
			// A new form needs both no record id and no tbzdyinfoId; either one leads to the edit
			// branch.
			if (CommonUtils.isEmpty(infoId) && "".equals(tbzdyinfoId)){//为空  则是新增表单
				logger.debug("打开新表单");
				String pareFormId = request.getParameter("p_wf_pareTableId");
				logger.debug("[ParserHtml]:p_wf_pareTableId:" + pareFormId);
				
				boolean isNewForm = true;//是否是新建 默认是新建
				if(!CommonUtils.isEmpty(pareFormId)){ //不为空  则判断是分支工作还是主工作  空则是主工作
					// Without a parent table id, isNewForm stays true and the blank-form path
					// below is taken.
					isNewForm = cst.isNewForm(pareFormId, pageId);
				}
				String extendMainTable = request.getParameter("extendMainTable");
				logger.debug("extendMainTable:"+extendMainTable);
				logger.debug("isNewForm:"+isNewForm);
				// This evaluates true only when isNewForm is false and extendMainTable is "1";
				// then the new form is pre-filled from the parent record's data.
				if(!isNewForm && (isNewForm || "1".equals(extendMainTable)) ){//为否 定位到主工作 则 直接加载数据
					logger.debug("新增子流程的继承主流程数据");
					if ("1".equals(flag)) {//打印
						// "NONE" contains no "$", so no "$field$" lookup in it can succeed and
						// every control renders without write access.
						whir_nodeWriteField = "NONE";
					}
					String pareRecordId = request.getParameter("p_wf_pareRecordId");
					logger.debug("[ParserHtml]:p_wf_pareRecordId:" + pareRecordId);
					
					gHtml.setNewRelation(true);//继承主流程数据
					String[][] fieldArr = uibd.getPageField(pageId);
					if(fieldArr != null && fieldArr.length > 0){
						// Values are looked up by the lower-cased column 5 name of each field row;
						// column 0 is the id of the template div to replace, and column 1 becomes
						// part of the CSS class name.
						Map dataMap = uibd.getMainDataById(pareRecordId,fieldArr[0][12],fieldArr);
						for (int i = 0, flen = fieldArr.length; i < flen; i++){
							String fieldDivHTML = gHtml.generateHtml(pareRecordId,fieldArr[i],(String) dataMap.get(fieldArr[i][5].toLowerCase()),whir_nodeWriteField,operateType,0,dbopt,false);
							output = parserContent(output, fieldArr[i][0],fieldDivHTML, whir_nodeHiddenField.indexOf("$"+ fieldArr[i][5] + "$") >= 0,fieldArr[i][13],operateType,fieldArr[i][1]);
						}
					}
					String tables[] = uibd.getForeignTable(pageId);
					if (tables != null && tables.length > 0){					
						for(int i = 0,tlen = tables.length; i < tlen;i++){
							String tableName = tables[i];
							if(tableName != null && tableName.trim().length() >= 1){
								String[][] forFields = uibd.getForeignFieldList(pageId, tableName,domainId);
								// A sub-table counts as visible as soon as one of its fields is
								// writable; the result goes out as a hideTable or showTable hidden
								// input.
								boolean hideTable = true;
								String sql = "";
								if (forFields != null && forFields.length > 0){								
									for (int k = 0,slen=forFields.length; k < slen; k++){
										sql += forFields[k][5] + ",";
										if (whir_nodeWriteField.indexOf("$"+ forFields[k][5] + "$")>= 0) {
											hideTable = false;
										}
									}
									if (hideTable) {
										hideTableHTML.append("<input type=hidden name=hideTable id=hideTable value="	+ tableName + ">");
									} else {
										showTableHTML.append("<input type=hidden name=showTable id=showTable value="+ tableName + ">");
									}
									// Drops the trailing comma; when forFields is empty, sql stays
									// "" and the length check below skips the query.
									sql = sql.substring(0, sql.length() - 1);
								}
								
								String[][] data = null;
								if (sql.length() > 1) {
									// The id column is selected last, so each data row holds the
									// field values at indexes 0 to n-1 and the row id at index n,
									// which is why the column count passed is forFields.length +
									// 1.
									sql = "select " + sql + "," + tableName+ "_id from " + tableName + " where "+ tableName + "_FOREIGNKEY="+ toSqlId(pareRecordId)+" order by "+tableName+"_id";
									data = cst.loadDataBySQL(sql, String.valueOf(forFields.length + 1));
									
									String writeSubFields = whir_nodeWriteField+ forModifyField;
									
									if (data != null && data.length > 0) {
										js_addTotalRow.append("currentRow = document.getElementById('" + tableName + "TR');");
										// The template row is the element with id tableName +
										// "TR"; each data row gets its own copy, so three records
										// give three filled copies that replace the single
										// template.
										String[] subTablePosition = getTrPosition(output, tableName+"TR");
										StringBuffer subTableInnerHtml = new StringBuffer("");
										for(int n = 0,dlen = data.length; n < dlen; n++) {
											String parserSubTableContent = subTablePosition[2];
											for (int m = 0,slen=forFields.length; m < slen; m++) {
												String subDataId = data[n][slen];
												String subDataValue = data[n][m];
												String gSubHtml = gHtml.generateHtml(subDataId,forFields[m],subDataValue,writeSubFields,operateType,n,dbopt,true);
												// The first column also carries the row's id in a
												// hidden input named tableName + "id", so each
												// rendered row keeps its record id.
												if (m == 0) { // 在第一列加id
													gSubHtml += "<input type=hidden id="+ tableName + "id name="+ tableName+ "id value="	+ subDataId + ">";
												}
												parserSubTableContent = parserContent(parserSubTableContent,forFields[m][0], gSubHtml, whir_nodeHiddenField.indexOf("$"+ forFields[m][5]+ "$")>= 0,forFields[m][13],operateType,forFields[m][1]);																					
											}
											subTableInnerHtml.append(parserSubTableContent);
										}
										output = mergeHtml(output,subTablePosition[0],subTablePosition[1],subTableInnerHtml.toString());				
									} else {
										// With no stored rows, the template row is filled once
										// with empty controls, in print mode 4 when flag is "1"
										// and otherwise in mode 0.
										for(int m = 0,slen=forFields.length;m < slen;m++){
											String fieldDivHTML = gHtml.generateHtml(null,forFields[m],"",writeSubFields,"1".equals(flag) ? 4 : 0,0,dbopt,true);
											output = parserContent(output,forFields[m][0],fieldDivHTML,whir_nodeHiddenField.indexOf("$"+ forFields[m][5]+ "$")>= 0,forFields[m][13],operateType,forFields[m][1]);																					
										}
										if (hideTable) {
											js_trHidden.append("document.getElementById('" + tableName + "TR').style.display='none';");
										}
									}
									//合计行
									String[][] tlFlds = cst.getTotalFieldByTableName(tableName,domainId);
									if (tlFlds != null && tlFlds.length > 0){
										String tlfld = "";
										String totaltd = "";		
										for (int p=0,ttlen=tlFlds.length;p < ttlen;p++){								
											tlfld += tlFlds[p][0] + ",";
											totaltd += tlFlds[p][1] + ":"+ "<label id=" + tlFlds[p][0]	+ "totallabel></label>";								
										}
										js_addTotalRow.append("addTotalRow('" + tableName + "','"+ totaltd+ "<input type=hidden id=totalField name=totalField value="+tlfld+ ">',true);");
									}							
								}
							}
						}
					}
				}else{//新增工作
					// Blank form: every main and sub field is rendered with an empty value and no
					// record id; sub-table rows are not cloned here.
					String[][] fieldArr = uibd.getPageField(pageId);
					if(fieldArr != null ){
						for(int i = 0,flen = fieldArr.length; i < flen;i++){
							String fieldDivHTML = gHtml.generateHtml(null, fieldArr[i],"",whir_nodeWriteField,operateType,0,dbopt,false);
							output = parserContent(output,fieldArr[i][0], fieldDivHTML, whir_nodeHiddenField.indexOf("$"+fieldArr[i][5] + "$") >= 0,fieldArr[i][13],operateType,fieldArr[i][1]);
						}
					}	
					
					String[][] forFieldArr = uibd.getForeignField(pageId);
					if (forFieldArr != null){
						for (int i=0,slen=forFieldArr.length;i<slen;i++){
							String fieldDivHTML = gHtml.generateHtml(null,forFieldArr[i],"",whir_nodeWriteField,operateType,0,dbopt,true);
							output = parserContent(output,forFieldArr[i][0],fieldDivHTML,whir_nodeHiddenField.indexOf("$"+ forFieldArr[i][5]	+ "$") >= 0,forFieldArr[i][13],operateType,forFieldArr[i][1]);		
						}
					}
					String tables[] = uibd.getForeignTable(pageId);
					if(tables != null && tables.length > 0){
						for(int i = 0,tlen = tables.length; i < tlen;i++){
							String tableName = tables[i];
							if(tableName != null && tableName.trim().length() >= 1){
								String[][] forFields = uibd.getForeignFieldList(pageId,tableName,domainId);
								if (forFields != null && forFields.length > 0){
									boolean hideTable = true;
									// Stops at the first writable field, since one is enough to
									// mark the table visible.
									for (int k=0,slen=forFields.length; k < slen; k++){
										if (whir_nodeWriteField.indexOf("$"+forFields[k][5]+ "$") >= 0) {
											hideTable = false;
											break;
										}
									}
									if (hideTable) {
										hideTableHTML.append("<input type=hidden name=hideTable id=hideTable value="+ tableName + ">");
									}else{
										showTableHTML.append("<input type=hidden name=showTable id=showTable value="+tableName+">");
									}
								}
								
								//合计行
								String[][] tlFlds = cst.getTotalFieldByTableName(tableName,domainId);
								if (tlFlds != null && tlFlds.length > 0){
									String tlfld = "";
									String totaltd = "";		
									for (int p=0,ttlen=tlFlds.length;p<ttlen;p++){								
										tlfld += tlFlds[p][0] + ",";
										totaltd += tlFlds[p][1] + ":"+ "<label id=" + tlFlds[p][0]	+ "totallabel></label>";								
									}
									js_addTotalRow.append("addTotalRow('" + tableName + "','"+ totaltd+ "<input type=hidden id=totalField name=totalField value="+tlfld+ ">',true);");
								}
							}
						}
					}					
				}				
			} else {//编辑页面
				logger.debug("打开编辑表单");
				
				String workStatus = request.getParameter("p_wf_workStatus");
				logger.debug("[ParserHtml]:p_wf_workStatus:"+workStatus);
				// Printing disables every writable field, the same way as in the inherit path.
				if ("1".equals(flag))
					whir_nodeWriteField = "NONE";
				String _infoId = infoId;
				logger.debug("[ParserHtml]:p_wf_recordId:"+_infoId);
				// Which record is loaded: the workflow record id by default, the recordId
				// parameter when opened from a menu, and tbzdyinfoId when set, which is checked
				// last and so wins.
				if(!CommonUtils.isEmpty(_menuId_)){
					String _recordid = request.getParameter("recordId");
					logger.debug("[ParserHtml]:modify:recordId:"+_recordid);
					_infoId = _recordid;
				}
				if(!CommonUtils.isEmpty(tbzdyinfoId)) { //打开的是 数据变更自定义表单
					_infoId  = tbzdyinfoId;
				}
				String[][] fieldArr = uibd.getPageField(pageId);
				if (fieldArr != null && fieldArr.length > 0){					
					Map dataMap = uibd.getMainDataById(_infoId,fieldArr[0][12],fieldArr);
					for (int i = 0,flen = fieldArr.length; i < flen; i++){
						String fieldDivHTML = gHtml.generateHtml(_infoId,fieldArr[i],(String) dataMap.get(fieldArr[i][5].toLowerCase()),whir_nodeWriteField,operateType,0,dbopt,false);
						output = parserContent(output, fieldArr[i][0],fieldDivHTML, whir_nodeHiddenField.indexOf("$"+ fieldArr[i][5] + "$") >= 0,fieldArr[i][13],operateType,fieldArr[i][1]);
					}
				}

				/**
				 * 子表处理 
				 */				
				String tables[] = uibd.getForeignTable(pageId);				
				if (tables != null && tables.length > 0){					
					for(int i = 0,tlen = tables.length; i < tlen;i++){
						String tableName = tables[i];
						if(tableName != null && tableName.trim().length() >= 1){
							String[][] forFields = uibd.getForeignFieldList(pageId, tableName,domainId);
							boolean hideTable = true;
							String sql = "";
							if (forFields != null && forFields.length > 0){							
								for (int k = 0,slen=forFields.length; k < slen; k++){
									sql += forFields[k][5] + ",";
									if (whir_nodeWriteField.indexOf("$"+ forFields[k][5] + "$")>= 0) 	hideTable = false;		
								}
								if (hideTable) {
									hideTableHTML.append("<input type=hidden name=hideTable id=hideTable value="+tableName + ">");
								} else {
									showTableHTML.append("<input type=hidden name=showTable id=showTable value="+tableName + ">");
								}
								sql = sql.substring(0, sql.length() - 1);
							}
							
							String[][] data = null;
							if (sql.length() > 1) {
								// toSqlId keeps only an integer-shaped id in the statement;
								// anything else becomes the literal null, which under SQL
								// comparison matches no foreign key.
								sql = "select " + sql + "," + tableName+ "_id from " + tableName + " where "+ tableName + "_FOREIGNKEY="+toSqlId(_infoId)+" order by "+ tableName+"_id";
								data = cst.loadDataBySQL(sql, String.valueOf(forFields.length + 1));
								
								// When this ends up true, sub-table fields use the node writable
								// list plus the menu list; otherwise "NONE" leaves every sub-table
								// control without write access. It is true in edit mode, for
								// workStatus 0, -1 or -2, for flag "0", for reStart or startAgain,
								// and whenever tbzdyinfoId is set.
								boolean isReadableField = operateType == 1 || "0".equals(workStatus)|| "-1".equals(workStatus)|| "-2".equals(workStatus)|| "0".equals(flag);

								if ("100".equals(workStatus)&& ("reStart".equals(p_wf_openType) || "startAgain".equals(p_wf_openType))) {
									isReadableField = true;	//重新发起#撤回#表单
								}
								if("reStart".equals(p_wf_openType) || "startAgain".equals(p_wf_openType)){
									isReadableField = true;
								}
								if(!CommonUtils.isEmpty(tbzdyinfoId)){
									isReadableField = true;
								}
								String writeSubFields = isReadableField ? (whir_nodeWriteField+ forModifyField) : "NONE";
								
								if (data != null && data.length > 0) {
									js_addTotalRow.append("currentRow = document.getElementById('" + tableName + "TR');");
									String[] subTablePosition = getTrPosition(output, tableName + "TR");
									StringBuffer subTableInnerHtml = new StringBuffer("");
									for(int n = 0,dlen = data.length; n < dlen; n++) {
										String parserSubTableContent = subTablePosition[2];
										for (int m = 0,slen=forFields.length; m < slen; m++) {
											String subDataId = data[n][slen];
											String subDataValue = data[n][m];
											String gSubHtml = gHtml.generateHtml(subDataId,forFields[m],subDataValue,writeSubFields,operateType,n,dbopt,true);
											if (m == 0) { // 在第一列加id
												gSubHtml += "<input type=hidden id="+ tableName + "id name="+ tableName+ "id value="	+ subDataId + ">";
											}
											parserSubTableContent = parserContent(parserSubTableContent,forFields[m][0], gSubHtml, whir_nodeHiddenField.indexOf("$"+ forFields[m][5]+ "$")>= 0,forFields[m][13],operateType,forFields[m][1]);																					
										}
										subTableInnerHtml.append(parserSubTableContent);
									}
									output = mergeHtml(output,subTablePosition[0],subTablePosition[1],subTableInnerHtml.toString());				
								} else {
									for(int m = 0,slen=forFields.length;m < slen;m++){
										String fieldDivHTML = gHtml.generateHtml(null,forFields[m],"",writeSubFields,operateType,0,dbopt,true);
										output = parserContent(output,forFields[m][0],fieldDivHTML,whir_nodeHiddenField.indexOf("$"+ forFields[m][5]+ "$")>= 0,forFields[m][13],operateType,forFields[m][1]);																					
									}
									if (hideTable) {
										js_trHidden.append("document.getElementById('" + tableName + "TR').style.display='none';");
									}
								}
								
								//合计行
								String[][] tlFlds = cst.getTotalFieldByTableName(tableName,domainId);
								if (tlFlds != null && tlFlds.length > 0){
									String tlfld = "";
									String totaltd = "";		
									for (int p=0,ttlen=tlFlds.length;p < ttlen;p++){								
										tlfld += tlFlds[p][0] + ",";
										totaltd += tlFlds[p][1] + ":"+ "<label id=" + tlFlds[p][0]	+ "totallabel></label>";								
									}
									js_addTotalRow.append("addTotalRow('" + tableName + "','"+ totaltd+ "<input type=hidden id=totalField name=totalField value="+tlfld+ ">',true);");
								}							
							}
						}
					}
				}
			}
			
		} catch (Exception e) {
			// The exception is printed and rethrown unchanged; the finally block still closes the
			// connection.
			e.printStackTrace();
			throw e;
		} finally{
			try {
				if (dbopt != null) dbopt.close();
			} catch (Exception e1) {
				e1.printStackTrace();
			}			
		}
		// After the template come, in order, the hideTable and showTable inputs and then the
		// optional script; the CSS block is put in front at the return.
		output = output + "\n";
		output += hideTableHTML.toString(); // 动态隐藏子表
		output += showTableHTML.toString(); // 动态显示子表
		String outStyle = "";
		if(fieldsStyleMap.size()>0){
			outStyle += "<style type=\"text/css\">\n";
			Set fieldsStyleSet = fieldsStyleMap.keySet();
			Iterator itor = fieldsStyleSet.iterator();
			String style = "";
			while(itor.hasNext()) {
				String fId = (String)itor.next();
				style = (String)fieldsStyleMap.get(fId);
				// Each stored rule has the form ".cls-ui-<fieldId>{...}"; the selector up to "{"
				// and the declarations between the first "{" and the last "}" are taken apart.
				String tempstyle = style.substring(style.indexOf("{")+1, style.lastIndexOf("}"));
				String tempstyle_start = style.substring(0, style.indexOf("{")+1);
				String tempstyle_end = "}";
				
				//去掉width样式
				String[] styleArr = tempstyle.split(";");
				style = "";
				for(int i=0;i<styleArr.length;i++){
					String tmp = styleArr[i].toLowerCase().trim();
					if(!tmp.startsWith("width:")){
						style += styleArr[i]+";";
					}
				}
				// A rule whose only declarations were widths is left out entirely.
				if(!"".equals(style)){
					outStyle += tempstyle_start+style+tempstyle_end+"\n";
				}
			}
			
			outStyle += "</style>\n";
		}
		
		// The script is emitted only when one of the two buffers has non-blank text; hide-row
		// statements run before the total-row calls.
		if(!"".equals(js_trHidden.toString().trim()) || !"".equals(js_addTotalRow.toString().trim())){
			output = output + "\n";
			output += "<script language='javascript'>";
			output = output + "\n";
			output += js_trHidden.toString();
			output = output + "\n";
			output += js_addTotalRow.toString();
			output = output + "\n";
			output += "</script>";
		}	
		
		long e = System.currentTimeMillis();
		logger.debug("[ParserHtml]:end--:"+(e-s));
		return outStyle+output;
	}
	
	/** 只允许整数形式的记录ID拼入SQL，其余按 null 处理 **/
	private String toSqlId(String id) {
		if (id != null && id.trim().matches("-?\\d+")) {
			return id.trim();
		}
		return "null";
	}
	
	/** 控件内容替换 **/
	private String parserContent(String content, final String id, final String replaceHtml, final boolean isNoDisplay, final String showType, final int operateType,final String fieldId) throws Exception {
		String tmp = DIV_BEGIN + content + DIV_END;
		
		Parser parser = Parser.createParser(tmp, CHARSET_GB2312);
		NodeList list = parser.parse(new TagNameFilter("div"));
		// The wrapper div is the first div in document order, so element 0 is the root that holds
		// the whole fragment.
		Node div = list.elementAt(0);

		div.accept(new NodeVisitor(){
			public void visitTag(Tag tag) {
				// Only Div instances are examined; returning from a matching div ends the work for
				// that tag, and the visitor then moves on to the remaining tags.
				if(tag.getClass() != Div.class) {
					return;
				} else {
					String oId = tag.getAttribute("id");
					if(id.equals(oId)) {
						String tagStyle = tag.getAttribute("style");
						//将控件样式放入CSS中
						if(CommonUtils.isEmpty(tagStyle)){
							tagStyle = "";
						}else{
							tagStyle = tagStyle.trim();
							if(fieldsStyleMap.get(id)==null){
								fieldsStyleMap.put(id, ".cls-"+(operateType == 4 ? "print":"ui")+"-"+fieldId+"{"+tagStyle+"}");
							}					
						}
						String childrenHtml = tag.getChildren().toHtml();
						String childrenHtmlTemp = childrenHtml.toLowerCase();//不区分大小写
						// Searching is case-insensitive on a lower-cased copy. For "Name:
						// <STRONG>[Name]</STRONG>", the span from "<strong>[" through the
						// 10-character "]</strong>" is cut out and replaced, which leaves "Name: "
						// followed by the generated control.
						int zuo = childrenHtmlTemp.indexOf("<strong>[");
						int you = childrenHtmlTemp.indexOf("]</strong>");
						if(zuo!=-1&&you!=-1){
							String _replaceFlag = childrenHtml.substring(zuo,you+10);
							// The span was cut from childrenHtml itself, so this search always
							// finds it, at zuo or at an earlier identical occurrence.
							int flagpos = childrenHtml.indexOf(_replaceFlag);
							if(flagpos!=-1){
								childrenHtml = childrenHtml.substring(0,flagpos)+replaceHtml+childrenHtml.substring(flagpos+_replaceFlag.length());
								NodeList nl = new NodeList();
								TextNode textNode = new TextNode(childrenHtml);
								nl.add(textNode);
								tag.setChildren(nl);
							}
						}else{
							NodeList nl = new NodeList();
							TextNode textNode = new TextNode(replaceHtml);
							nl.add(textNode);
							tag.setChildren(nl);
						}
						
						// A hidden field keeps its original style after a leading display:none.
						if(isNoDisplay) {
							tagStyle = "display:none;" + tagStyle;
							tag.setAttribute("style",tagStyle);
						}
						return;	
					}			
				} 					
			}
			
		});

		String result = div.toHtml();
		// Removes the wrapper by the lengths of DIV_BEGIN and DIV_END, which assumes toHtml
		// renders the attribute-free wrapper exactly as those constants.
		result = result.substring(DIV_BEGIN.length(),result.length() - DIV_END.length());
		return result;
	}
	
	/** 动态数据合并 **/
	private String mergeHtml(String content, String beginPosition, String endPosition, String html) {
		int sPos = Integer.parseInt(beginPosition);
		int ePos = Integer.parseInt(endPosition);
		String s1 = content.substring(0, sPos);
		String s2 = content.substring(ePos);
		String result = s1 + html + s2;	
		return result;
	}
	
	/** 获取TR位置 **/
	private String[] getTrPosition(String content, String trId) throws Exception{
		Parser trParser = Parser.createParser(content, CHARSET_GB2312);
		NodeList trList = trParser.parse(new HasAttributeFilter("id", trId));
		Node trHtml = trList.elementAt(0);
		int sPos = trHtml.getStartPosition();
		int ePos = trHtml.getNextSibling().getStartPosition();
		String trInnerHtml = content.substring(sPos,ePos);
		return new String[]{String.valueOf(sPos),String.valueOf(ePos),trInnerHtml};
	}
}
