/*
 * Renders a stored custom-form HTML template for one page by filling each field's placeholder div
 * with generated field markup, then appends hidden inputs and an optional script block. parseHtml
 * loads the template with CustomFormBD.getCode and works out an operate type and "$name$"
 * permission lists from request attributes, request parameters and menu field controls. It then
 * fills the main-table fields and sub-table rows with blank values, values from a parent record,
 * or values from the current record. Sub-table rows are made by cutting the row template out with
 * getTrPosition, filling one copy per data row through parserContent, and splicing the copies back
 * with mergeHtml. A single DbOpt is shared by every generateHtml call and closed in finally;
 * setTbzdyinfoId must be called before parseHtml for its id to take effect.
 */
package com.cytenia.ezoffice.customForm.frontHtml;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.ezoffice.customForm.bd.CustomFormBD;
import com.cytenia.ezoffice.customForm.ui.UIBD;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.customize.customermenu.bd.CustomerMenuDB;
import com.cytenia.ezoffice.ezform.util.FormHelper;

import java.util.List;
import java.util.Map;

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

public class ParserHtml
{
	private static Logger logger = Logger.getLogger(ParserHtml.class.getName());
	/**
	 * Charset passed to every htmlparser Parser built here, both for wrapped fragments in
	 * parserContent and for the full template in getTrPosition.
	 */
	private String CHARSET_GB2312 = "GB2312";
	/**
	 * Wrapper that gives parserContent a single root div; the lengths of DIV_BEGIN and DIV_END are
	 * cut back off the rendered result, so they must match what toHtml prints for the wrapper.
	 */
	private String DIV_BEGIN = "<div>";
	private String DIV_END = "</div>";
	/**
	 * Record id from a list-customisation entry. It stays "" until a usable value is set, and
	 * parseHtml treats "" as absent. A non-empty value forces the existing-record branch,
	 * overrides the record id there, and lets sub-table fields use the writable list.
	 */
	private String tbzdyinfoId = "";
	
	public void setTbzdyinfoId(String tbzdyinfoId)
	{
	    // Null, empty and the literal text "null" are ignored, so an earlier good value is kept
	    // rather than cleared.
	    if(tbzdyinfoId != null && !"".equals(tbzdyinfoId) && !"null".equals(tbzdyinfoId))
	        this.tbzdyinfoId = tbzdyinfoId;
	}
	
	public String parseHtml(HttpServletRequest request, String pageId) throws Exception
	{
	    logger.debug("[ParserHtml]:start");
	    logger.debug("request.getParameter p_wf_openType:" + request.getParameter("p_wf_openType"));
	    logger.debug("request.getAttribute p_wf_openType:" + request.getAttribute("p_wf_openType"));
		// The open type is read from the request attribute, not from the parameter logged above; a
		// missing attribute becomes "".
		String p_wf_openType = (request.getAttribute("p_wf_openType")!=null)?request.getAttribute("p_wf_openType").toString():"";
		// startOpen and any unlisted value stay 0; waitingDeal and fromDraft give 1; the viewing
		// types below give 2. flag=1 later overrides this to 4, and the menu path may set 1.
		int operateType = 0;
		if("startOpen".equals(p_wf_openType))
			operateType = 0;
		else if("waitingDeal".equals(p_wf_openType)
				|| "fromDraft".equals(p_wf_openType))
			operateType = 1;
		else if("waitingRead".equals(p_wf_openType))
			operateType = 2;
		else if("readed".equals(p_wf_openType))
			operateType = 2;
		else if("dealed".equals(p_wf_openType))
			operateType = 2;
		else if("myTask".equals(p_wf_openType))
			operateType = 2;
		else if("modifyView".equals(p_wf_openType))
			operateType = 2;
		else if("waitingView".equals(p_wf_openType))
		    operateType = 2;
		else if("relation".equals(p_wf_openType) || "ibacked".equals(p_wf_openType))
			operateType = 2;
		else if("myUnderWaitingDeal".equals(p_wf_openType))
			operateType = 2;
		String flag = request.getParameter("flag");
		logger.debug("[ParserHtml]:flag:" + flag);
		//从关联查看正文
		if("1".equals(flag))
			operateType = 4;
		CustomFormBD cst = new CustomFormBD();
		UIBD uibd = new UIBD();
		GenerateHtml gHtml = new GenerateHtml();
		gHtml.setRequest(request);
		gHtml.setPageId(pageId);
		gHtml.setFormUser(FormHelper.createFormUserWithSession(request));
		String domainId = CommonUtils.getSessionDomainId(request) +"";
		// Writable fields are held as "$name$" runs, e.g. "$title$$amount$". Lookups use
		// indexOf("$"+name+"$"), so the dollar delimiters stop "tit" from matching "title".
		String modify_Field = request.getAttribute("p_wf_cur_ModifyField") == null ? "" : (request.getAttribute("p_wf_cur_ModifyField").toString());
		logger.debug("[ParserHtml]:p_wf_cur_ModifyField:" + modify_Field);
		// Hidden fields use the same "$name$" format; a field found here gets its placeholder div
		// rendered with display:none.
		String __concealField = request.getAttribute("p_wf_concealField") != null ? request.getAttribute("p_wf_concealField").toString() : "";
		logger.debug("[ParserHtml]:p_wf_concealField:" + __concealField);
		if("modifyView".equals(p_wf_openType)){ //修改正文时不隐藏任何字段
			__concealField = "";
		}
		// Extra writable list used only for sub-table fields. It is filled only from the menu's
		// write controls and is appended to modify_Field at those calls.
		String forModifyField = "";
		String formContent = cst.getCode(pageId);
		String output = formContent;
	    // Accumulators appended after the template: hidden inputs naming sub-tables to hide or
	    // show, and script text that adds total rows and hides empty row templates.
	    StringBuffer hideTableHTML = new StringBuffer("");
		StringBuffer showTableHTML = new StringBuffer("");
	    StringBuffer js_addTotalRow = new StringBuffer("");
		StringBuffer js_trHidden = new StringBuffer("");
		String processId = request.getParameter("p_wf_processId");
		logger.debug("[ParserHtml]:p_wf_processId:" + processId);
		String infoId = (String) request.getAttribute("p_wf_recordId"); 
		logger.debug("[ParserHtml]:p_wf_recordId:" + infoId);
		//非流程打开时，按自定义菜单的字段控制设置权限
		String _menuId_ = "";
		// Without a process id the page is opened outside a workflow. Any non-empty menu control
		// list then replaces the matching permission list taken from request attributes.
		if(CommonUtils.isEmpty(processId))	
		{
			_menuId_ = request.getParameter("menuId");
			logger.debug("[ParserHtml]:menuId:" + _menuId_);
			if(!CommonUtils.isEmpty(_menuId_))
			{
				try
				{
					CustomerMenuDB _cmbd = new CustomerMenuDB();
					// Each control entry is a List whose element 1 is the field name; codes "1",
					// "2" and "3" select read-only, writable and hidden controls.
					List _readfieldList = _cmbd.getFieldControls(_menuId_, "1"); //只读
					List _writefieldList = _cmbd.getFieldControls(_menuId_, "2"); //可写
					List _hidenfieldList = _cmbd.getFieldControls(_menuId_, "3"); //隐藏
					String _readFields = "";
					String _writeFields = "";
					if(_readfieldList != null && _readfieldList.size() > 0)
					{
						for(int i = 0;i < _readfieldList.size(); i++)
						{
							List _ff = (List) _readfieldList.get(i);
							_readFields += "$"+_ff.get(1)+"$";
						}
					}
					// A non-empty write list replaces both writable lists outright, so writable
					// fields supplied by the request no longer apply.
					if(_writefieldList != null && _writefieldList.size() > 0)
					{
						modify_Field = "";
						forModifyField = "";
						for(int i = 0;i < _writefieldList.size(); i++)
						{
							List _ff = (List) _writefieldList.get(i);
							modify_Field += "$"+_ff.get(1)+"$";
							forModifyField += "$"+_ff.get(1)+"$";
							_writeFields += "$"+_ff.get(1)+"$";
						}
					}
					// A non-empty hidden list likewise replaces the hidden fields taken from the
					// request.
					if(_hidenfieldList != null && _hidenfieldList.size() > 0)
					{
						__concealField = "";
						for(int i = 0;i < _hidenfieldList.size(); i++)
						{
							List _ff = (List) _hidenfieldList.get(i);
							__concealField += "$"+_ff.get(1)+"$";
						}
					}
					//main field and subfield
					String[][] _mainFields = (new UIBD()).getPageField(pageId);
					String[][] _subFields = (new UIBD()).getForeignField(pageId);
					// With no read or write controls, every main and sub field becomes writable.
					// If only read controls exist, every field not listed as read-only is
					// writable, e.g. fields a, b, c with read list "$b$" give "$a$$c$". When write
					// controls exist, neither branch runs and the write list stands.
					if(CommonUtils.isEmpty(_readFields) && CommonUtils.isEmpty(_writeFields))
					{
						//no readable or writeable fields entered
						//all main fields and subfields can write
						modify_Field = "";
						if(_mainFields != null && _mainFields.length > 0)
						{
							for(int i = 0;i < _mainFields.length;i++)
								modify_Field += "$"+_mainFields[i][5]+"$";
						}
						if(_subFields != null && _subFields.length > 0)
						{
							for(int i = 0;i < _subFields.length;i++)
								modify_Field += "$"+_subFields[i][5]+"$";
						}	
					}
					else if(!CommonUtils.isEmpty(_readFields) && CommonUtils.isEmpty(_writeFields))
					{
						//readable fields is entered ,write field is not entered
						//readable fields can read
						//writeable fields is descent from main and sub fields
						modify_Field = "";
						if(_mainFields != null && _mainFields.length > 0)
						{
							for(int i = 0;i < _mainFields.length;i++)
							{
								if(_readFields.indexOf("$"+_mainFields[i][5]+"$") == -1)
									modify_Field += "$"+_mainFields[i][5]+"$";
							}
						}
						if(_subFields != null && _subFields.length > 0)
						{
							for(int i = 0;i < _subFields.length;i++)
							{
								if(_readFields.indexOf("$"+_subFields[i][5]+"$") == -1)
									modify_Field += "$"+_subFields[i][5]+"$";
							}	
						}
					}
				}
				catch(Exception e)
				{
					// Failures while loading controls are only printed; any lists already rebuilt
					// stay in effect and rendering continues.
					e.printStackTrace();
				}
				// An existing record opened from a menu gets operate type 1.
				if(!CommonUtils.isEmpty(infoId))
					operateType = 1;
			}
		}
		// One connection serves every generateHtml call below and is closed in the finally block,
		// whether rendering succeeds or throws.
		DbOpt dbopt = null;
		try
		{
		    dbopt = new DbOpt();
		    // No record id and no list-customisation id means a fresh form. tbzdyinfoId is
		    // compared with "" because the setter never stores null.
		    if(CommonUtils.isEmpty(infoId) && "".equals(tbzdyinfoId))
	        {
	            String pareFormId = request.getParameter("p_wf_pareTableId");
	            logger.debug("[ParserHtml]:p_wf_pareTableId:" + pareFormId);
	            //由父流程触动产生
	            boolean isNewForm = true;
	            // When the form is started from a parent process, isNewForm decides between
	            // rendering it blank and prefilling it from the parent record in the else branch.
	            // With no parent table id the form is always blank.
	            if(!CommonUtils.isEmpty(pareFormId))
	                isNewForm = cst.isNewForm(pareFormId, pageId);
	            if(isNewForm)			
	            {
	                //主表信息
	                String[][] fieldArr = uibd.getPageField(pageId);
	                if(fieldArr != null)
	                {
	                    for( int i = 0;i < fieldArr.length;i++)
	                    {					
	                        // Blank form: each field is generated with no record id, an empty
	                        // value and row index 0, then written into its placeholder div.
	                        String fieldDivHTML = gHtml.generateHtml(null,
	                                fieldArr[i],
	                                "",
	                                modify_Field,
	                                operateType, 0, dbopt);
	                        output = parserContent(output, fieldArr[i][0], fieldDivHTML, (__concealField.indexOf("$" + fieldArr[i][5] + "$") >= 0 ? true : false));
	                    }
	                }
	                //从表信息
	                String[][] forFieldArr = uibd.getForeignField(pageId);
	                if(forFieldArr != null)
	                {
	                    for( int i = 0;i < forFieldArr.length;i++)
	                    {					
	                        String fieldDivHTML = gHtml.generateHtml(null,
	                                forFieldArr[i],
	                                "",
	                                modify_Field,
	                                operateType, 0, dbopt);
	                        output = parserContent(output, forFieldArr[i][0], fieldDivHTML, (__concealField.indexOf("$" + forFieldArr[i][5] + "$") >= 0 ? true : false));
	                    }
	                }
	                //子表
	                String[] tables = uibd.getForeignTable(pageId);
				// On a blank form, sub-table rows are not expanded; each table only gets its
				// show/hide marker and its total-row script.
				if(tables!=null&&tables.length>0){
					for(int i=0;i<tables.length;i++){
						String tableName = tables[i];
						if(tableName==null||tableName.trim().length()<1)continue;
						//先判断显示还是隐藏子表信息
						String[][] forFields = uibd.getForeignFieldList(pageId,tableName,domainId);
						if(forFields!=null&&forFields.length>0){
							// A table is hidden unless at least one of its fields is in the
							// writable list. The result is emitted as a hidden input named
							// hideTable or showTable that carries the table name.
							boolean hideTable = true;
							for(int k=0;k<forFields.length;k++){
								if(modify_Field.indexOf("$"+forFields[k][5]+"$")>=0){
									hideTable = false;
									break;
								}
							}
							if(hideTable)
								hideTableHTML.append("<input type=hidden name=hideTable id=hideTable value=").append(tableName).append(">");
							else
								showTableHTML.append("<input type=hidden name=showTable id=showTable value=").append(tableName).append(">");
						}
				        // Total fields come as [field id, label] pairs. For ids x, y with labels
				        // A, B, totaltd becomes "A:<label id=xtotallabel></label>B:<label
				        // id=ytotallabel></label>" and the hidden totalField input gets "x,y,"
				        // with a trailing comma.
				        String[][] tlFlds = cst.getTotalFieldByTableName(tableName,domainId);
						if(tlFlds!=null&&tlFlds.length>0){
							String tlfld = "";
							String totaltd = "";
							for(int p=0;p<tlFlds.length;p++){
							    tlfld += tlFlds[p][0] + ",";
							    totaltd += tlFlds[p][1] + ":<label id=" + tlFlds[p][0] + "totallabel></label>";
							}
							js_addTotalRow.append("addTotalRow('").append(tableName).append("','").append(totaltd).append("<input type=hidden id=totalField name=totalField value=").append(tlfld).append(">',true);");
						}
						
					}
				}
			}
			else
			{			
				//处理主表
				//从关联查看正文时全部只读
				if("1".equals(flag))
				{
					// "NONE" contains no "$", so no $name$ lookup against it succeeds and every
					// field fails the writable checks.
					modify_Field = "NONE";
				}
				// Prefill from the parent record: its id comes from p_wf_pareRecordId and serves
				// both the main-table data and the sub-table foreign key.
				String pareRecordId = request.getParameter("p_wf_pareRecordId");
				logger.debug("[ParserHtml]:p_wf_pareRecordId:" + pareRecordId);
				String[][] fieldArr = uibd.getPageField(pageId);
				Map dataMap = null;
				if(fieldArr != null && fieldArr.length > 0)
				{
					// Values are fetched once for all fields, keyed by the lowercased column-5
					// name, with column 12 of the first field row passed alongside. A field with
					// no entry is rendered with a null value.
					dataMap = uibd.getMainDataById(pareRecordId,fieldArr[0][12],fieldArr);
					for(int i=0;i<fieldArr.length;i++)
					{					
						String fieldDivHTML = gHtml.generateHtml(pareRecordId,
								fieldArr[i],
								(String)dataMap.get(fieldArr[i][5].toLowerCase()),
								modify_Field,
								operateType, 0, dbopt);
						output = parserContent(output, fieldArr[i][0], fieldDivHTML, (__concealField.indexOf("$" + fieldArr[i][5] + "$") >= 0 ? true : false));
					}	
				}
				//////////////处理子表//////////////////////
				String[] tables = uibd.getForeignTable(pageId);
				if(tables!=null&&tables.length>0)
				{
					for(int i=0;i<tables.length;i++)
					{
						String tableName = tables[i];						
						if(tableName==null||tableName.trim().length()<1)continue;
						String[][] forFields = uibd.getForeignFieldList(pageId,tableName,domainId);
						boolean hideTable = true;
						// Builds a comma-separated column list from each field's column-5 name and
						// drops the trailing comma. sql stays "" when the table has no fields,
						// which skips loading.
						String sql = "";
						if(forFields!=null&&forFields.length>0)
						{
							for(int k=0;k<forFields.length;k++)
							{
								sql += (forFields[k][5] + ",");
								if(modify_Field.indexOf("$"+forFields[k][5]+"$")>=0){//子表字段可写则显示子表
									hideTable = false;
								}
							}
							if(hideTable)
								hideTableHTML.append("<input type=hidden name=hideTable id=hideTable value=").append(tableName).append(">");
							else
								showTableHTML.append("<input type=hidden name=showTable id=showTable value=").append(tableName).append(">");
							sql = sql.substring(0,sql.length()-1);
						}
						String[][] data = null;
						if(sql.length()>1){
							// The foreign key goes through toSqlNumber, so a non-numeric parent id
							// becomes the SQL literal null and matches no rows. The row id is
							// selected last, so with three fields data[n][3] is the row id and
							// data[n][0..2] are the field values.
							sql = "select " + sql + "," + tableName + "_id from " + tableName + " where " + tableName + "_FOREIGNKEY=" + toSqlNumber(pareRecordId) + " order by " + tableName + "_id";
							data = cst.loadDataBySQL(sql,String.valueOf(forFields.length+1)); 
							if(data!=null&&data.length>0)
							{
								// Sets the script variable currentRow to this table's template row
								// element; it is written ahead of this table's addTotalRow call in
								// js_addTotalRow.
								js_addTotalRow.append("currentRow = document.getElementById('").append(tableName).append("TR');");
								
								// The row template is the element with id tableName+"TR". The
								// returned start and end offsets refer to the current output,
								// which stays unchanged until mergeHtml uses them.
								String[] subTablePosition = getTrPosition(output,tableName+"TR");
								
								String subTableInnerHtml = "";
								// Each data row gets a fresh copy of the template with its field
								// divs filled. Row index n is passed to generateHtml, and the
								// copies are joined in row-id order.
								for(int n=0;n<data.length;n++)
								{
									String parserSubTableContent = subTablePosition[2];
									for(int m=0;m<forFields.length;m++)
									{
										String gSubHtml = gHtml.generateHtml(data[n][forFields.length],
												forFields[m],
												data[n][m],
												modify_Field+forModifyField, 
												operateType,
												n, dbopt);
										// The first field of each row also carries a hidden input
										// named tableName+"id" holding the row's id, so each row
										// posts back one id.
										if(m == 0)
											gSubHtml += "<input type=hidden id="+tableName+"id name="+tableName+"id value="+data[n][forFields.length] + ">";
										parserSubTableContent = parserContent(parserSubTableContent, forFields[m][0], gSubHtml, (__concealField.indexOf("$" + forFields[m][5] + "$") >= 0 ? true : false));
									}
									subTableInnerHtml += parserSubTableContent;
								}
								// The single template row is replaced by all the filled copies.
								// With no rows this is skipped and the template stays in place.
								output = mergeHtml(output, subTablePosition[0], subTablePosition[1], subTableInnerHtml);
							}
							else
							{
								// No rows: the template row is filled once with blank values. The
								// operate type here is 4 when flag is 1 and 0 otherwise, not the
								// computed operateType.
								for(int m=0;m<forFields.length;m++)
								{
									String fieldDivHTML = gHtml.generateHtml(null,
											forFields[m],
											"",
											modify_Field+forModifyField, 
											("1".equals(flag) ? 4:0),
											0, dbopt);
									output = parserContent(output, forFields[m][0], fieldDivHTML, (__concealField.indexOf("$" + forFields[m][5] + "$") >= 0 ? true : false));
								}
								// A table with no rows and no writable field gets a script line
								// that hides its template row.
								if(hideTable)
								{
									js_trHidden.append("document.getElementById('").append(tableName).append("TR').style.display='none';");
								}
							}
							String[][] tlFlds = cst.getTotalFieldByTableName(tableName,domainId);
	                        if(tlFlds!=null&&tlFlds.length>0){
	                            String tlfld = "";
	                            String totaltd = "";
	                            for(int p=0;p<tlFlds.length;p++){
	                                tlfld += tlFlds[p][0] + ",";
	                                totaltd += tlFlds[p][1] + ":<label id=" + tlFlds[p][0] + "totallabel></label>";
	                            }
	                            js_addTotalRow.append("addTotalRow('").append(tableName).append("','").append(totaltd).append("<input type=hidden id=totalField name=totalField value=").append(tlfld).append(">',true);");
	                        }
						}
					}
				}
			}
			}
			else
			{
			String workStatus = request.getParameter("p_wf_workStatus");
			logger.debug("[ParserHtml]:p_wf_workStatus:" + workStatus);
			//处理主表
			//从关联查看正文时全部只读
			if("1".equals(flag))
			{
				modify_Field = "NONE";
			}
			// The record id comes from the request parameter, then the attribute. A menu-opened
			// page uses the recordId parameter instead, and a set tbzdyinfoId overrides both.
			String _infoId = request.getParameter("p_wf_recordId");
			if(CommonUtils.isEmpty(_infoId))
			    _infoId = (String)request.getAttribute("p_wf_recordId");
			logger.debug("[ParserHtml]:p_wf_recordId:" + _infoId);
			if(!CommonUtils.isEmpty(_menuId_))
			{
				_infoId = request.getParameter("recordId");
				logger.debug("[ParserHtml]:modify:recordId:" + _infoId);
			}
			
			if(!CommonUtils.isEmpty(tbzdyinfoId))
			    _infoId = tbzdyinfoId;
			
			String[][] fieldArr = uibd.getPageField(pageId);
			Map dataMap = null;
			if(fieldArr != null && fieldArr.length > 0)
			{
				dataMap = uibd.getMainDataById(_infoId,fieldArr[0][12],fieldArr);
				for(int i=0;i<fieldArr.length;i++)
				{					
					String fieldDivHTML = gHtml.generateHtml(_infoId,
							fieldArr[i],
							(String)dataMap.get(fieldArr[i][5].toLowerCase()),
							modify_Field, 
							operateType,
							0, dbopt);
					output = parserContent(output, fieldArr[i][0], fieldDivHTML, (__concealField.indexOf("$" + fieldArr[i][5] + "$") >= 0 ? true : false));
				}	
			}
			//////////////处理子表//////////////////////
			String[] tables = uibd.getForeignTable(pageId);
			if(tables!=null&&tables.length>0)
			{
				for(int i=0;i<tables.length;i++)
				{
					String tableName = tables[i];						
					if(tableName==null||tableName.trim().length()<1)continue;
					String[][] forFields = uibd.getForeignFieldList(pageId,tableName,domainId);
					boolean hideTable = true;
					String sql = "";
					if(forFields!=null&&forFields.length>0)
					{
						for(int k=0;k<forFields.length;k++)
						{
							sql += (forFields[k][5] + ",");
							if(modify_Field.indexOf("$"+forFields[k][5]+"$")>=0){//子表字段可写则显示子表
								hideTable = false;
							}
						}
						if(hideTable)
							hideTableHTML.append("<input type=hidden name=hideTable id=hideTable value=").append(tableName).append(">");
						else
							showTableHTML.append("<input type=hidden name=showTable id=showTable value=").append(tableName).append(">");
						sql = sql.substring(0,sql.length()-1);
					}
					String[][] data = null;
					if(sql.length()>1){
						sql = "select " + sql + "," + tableName + "_id from " + tableName + " where " + tableName + "_FOREIGNKEY=" + toSqlNumber(_infoId) + " order by " + tableName + "_id";
						data = cst.loadDataBySQL(sql,String.valueOf(forFields.length+1)); 			
									
						// Affects sub-table fields only. When false, they get "NONE" as their
						// writable list, so none match. It is true for work status 0, -1 or -2,
						// for flag 0, for the reStart or startAgain open types, or when
						// tbzdyinfoId is set.
						boolean __isReadableField = "0".equals(workStatus) 
													|| "-1".equals(workStatus) 
													|| "-2".equals(workStatus)
													|| "0".equals(flag);
					
						//流程执行完成 再次发起
						if("100".equals(workStatus)){							
							logger.debug("[ParserHtml]:p_wf_openType:" + p_wf_openType);
							//重新发起时子表按权限可写
							if("reStart".equals(p_wf_openType) || "startAgain".equals(p_wf_openType))
								__isReadableField = true;
						}
						if("reStart".equals(p_wf_openType) || "startAgain".equals(p_wf_openType))
							__isReadableField = true;
						//由列表自定义进入的
						if(!CommonUtils.isEmpty(tbzdyinfoId))
						    __isReadableField = true;
						if(data!=null&&data.length>0)
						{
							js_addTotalRow.append("currentRow = document.getElementById('").append(tableName).append("TR');");
							
							String[] subTablePosition = getTrPosition(output,tableName+"TR");
							
							String subTableInnerHtml = "";
							for(int n=0;n<data.length;n++)
							{
								String parserSubTableContent = subTablePosition[2];
								for(int m=0;m<forFields.length;m++)
								{
									// Same row expansion as the parent-record branch, except that
									// the writable list depends on __isReadableField.
									String gSubHtml = gHtml.generateHtml(data[n][forFields.length], forFields[m],
											data[n][m], (__isReadableField?(modify_Field+forModifyField):"NONE"), 
											operateType,
											n, dbopt);
									if(m == 0)
										gSubHtml += "<input type=hidden id="+tableName+"id name="+tableName+"id value="+data[n][forFields.length] + ">";
									parserSubTableContent = parserContent(parserSubTableContent, forFields[m][0], gSubHtml, (__concealField.indexOf("$" + forFields[m][5] + "$") >= 0 ? true : false));
								}
								subTableInnerHtml += parserSubTableContent;
							}
							output = mergeHtml(output, subTablePosition[0], subTablePosition[1], subTableInnerHtml);
						}
						else
						{
							for(int m=0;m<forFields.length;m++)
							{
								// Blank template row for a record with no sub rows; unlike the
								// parent-record branch, this uses the computed operateType.
								String fieldDivHTML = gHtml.generateHtml(null,
										forFields[m],
										"",
										(__isReadableField?(modify_Field+forModifyField):"NONE"), operateType,
										0, dbopt);
								output = parserContent(output, forFields[m][0], fieldDivHTML, (__concealField.indexOf("$" + forFields[m][5] + "$") >= 0 ? true : false));
							}
							if(hideTable)
							{
								js_trHidden.append("document.getElementById('").append(tableName).append("TR').style.display='none';");
							}
						}
						String[][] tlFlds = cst.getTotalFieldByTableName(tableName,domainId);
                        if(tlFlds!=null&&tlFlds.length>0){
                            String tlfld = "";
                            String totaltd = "";
                            for(int p=0;p<tlFlds.length;p++){
                                tlfld += tlFlds[p][0] + ",";
                                totaltd += tlFlds[p][1] + ":<label id=" + tlFlds[p][0] + "totallabel></label>";
                            }
                            js_addTotalRow.append("addTotalRow('").append(tableName).append("','").append(totaltd).append("<input type=hidden id=totalField name=totalField value=").append(tlfld).append(">',true);");
                        }
					}
				}
			}
			}
		}
		catch(Exception e)
		{
			// dbopt is closed in either case.
			e.printStackTrace();
			// The exception is rethrown after printing, so the caller sees the failure and no
			// partial output is returned.
			throw e;
		}
		finally
		{			
			try
			{
				// Close errors are printed and swallowed so they never replace the result or the
				// original exception.
				if(dbopt != null)
					dbopt.close();
			}
			catch(Exception ee)
			{
				ee.printStackTrace();
			}
		}
		// The hideTable and showTable inputs always follow the form, one per table, sharing the
		// same name and id.
		output += "\n";
		output += hideTableHTML.toString();
		output += showTableHTML.toString();
		// The script block is added only when some script text exists; row-hiding statements come
		// before the total-row statements.
		if(!"".equals(js_trHidden.toString().trim()) || !"".equals(js_addTotalRow.toString().trim())){
			output += "\n";
			output += "<script language='javascript'>";
			output += "\n";
			output += js_trHidden.toString();
			output += "\n";
			output += js_addTotalRow.toString();
			output += "\n";
			output += "</script>";
		}
		logger.debug("[ParserHtml]:end");
		return output;
	}
	
	/**
	 * 只允许整数进入SQL，其他值按null处理
	 * @param value String
	 * @return String
	 */
	private String toSqlNumber(String value)
	{
		// Only runs of digits with an optional minus sign pass, e.g. "42" or "-7". Inputs such as
		// "", "1.5" or "1 or 1=1" become "null", so nothing but an integer literal is spliced into
		// the SQL.
		if(value != null && value.matches("-?\\d+"))
			return value;
		return "null";
	}
	
	/**
	 *
	 * @param content String
	 * @param id String
	 * @param replaceHtml String
	 * @return String
     * @throws Exception 
	 */
	private String parserContent(String content, String id, String replaceHtml, boolean isNoDisplay) throws Exception
	{
		// Wrapping gives the parser one root div, returned as element 0 of the div filter, with
		// all of the content's top-level nodes beneath it.
		String tmp = DIV_BEGIN + content + DIV_END;
		NodeList list = Parser.createParser(tmp, CHARSET_GB2312).parse(new TagNameFilter("div"));
		Node div = list.elementAt(0);
		// The visitor walks the whole tree and does not stop at the first match, so every div
		// whose id equals the given id is filled. Other tag types are skipped by the exact class
		// check.
		div.accept(new NodeVisitor()
		{
			public void visitTag(Tag tag)
			{
				if(tag.getClass() != Div.class)
				{
					return ;
				}
				String oId = tag.getAttribute("id");				
				if(id.equals(oId))
				{					
					NodeList nl = new NodeList();
					// Holding the markup in a TextNode keeps it unparsed; toHtml prints it
					// verbatim as the div's only child, replacing whatever the placeholder held.
					TextNode textNode = new TextNode(replaceHtml);					
					nl.add(textNode);
					tag.setChildren(nl);
					if(isNoDisplay)
						tag.setAttribute("style", "display:none");
					return ;
				}				
			}
		});
		String result = div.toHtml();
		// Cuts the wrapper text back off, e.g. "<div>X</div>" yields "X".
		result = result.substring(DIV_BEGIN.length(), result.length() - DIV_END.length());
		return result;
	}
	
	/**
	 *
	 * @param content String
	 * @param html String
	 * @return String
	 */
	private String mergeHtml(String content, String beginPosition, String endPosition, String html)
	{
		// Offsets arrive as strings from getTrPosition, and the text from beginPosition up to
		// endPosition is replaced. For example, content "abcTRdef" with offsets 3 and 5 and html
		// "XY" gives "abcXYdef".
		int sPos = Integer.parseInt(beginPosition);
		int ePos = Integer.parseInt(endPosition);
		String s1 = content.substring(0, sPos);
		String s2 = content.substring(ePos);
		String result = s1+html+s2;
		return result;
	}
	
	private String[] getTrPosition(String content,String trId) throws Exception
	{
		// Expects the content to hold an element with this id that has a following sibling node;
		// the first match is used.
		NodeList trList = Parser.createParser(content, CHARSET_GB2312).parse(new HasAttributeFilter("id",trId));
		Node trHtml = trList.elementAt(0);
		int sPos = trHtml.getStartPosition();
		// The end offset is where the next sibling starts, so the slice holds the element plus any
		// text up to that sibling, and each row copy repeats that trailing text.
		int ePos = trHtml.getNextSibling().getStartPosition();
		String trInnerHtml = content.substring(sPos,ePos);
		return new String[]{String.valueOf(sPos),String.valueOf(ePos),trInnerHtml};
	}
}
