/*
 * Renders a stored custom-form template into HTML for one request. Each field's placeholder div,
 * matched by id, is filled with markup from GenerateHtml. Main-record values and sub-table rows
 * are loaded for existing or parent records. The edit mode (operateType) and the $-delimited
 * writable and concealed field lists come from request attributes, the flag parameter or menu
 * field controls. Hidden inputs naming hidden and shown sub-tables, plus a script for hidden rows
 * and total rows, are appended at the end. setTbzdyinfoId must be called before parseHtml for its
 * id to take effect.
 */
package com.cytenia.ezoffice.customForm.ui;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.ezoffice.customForm.bd.CustomFormBD;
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

public class ParserHtml {

	private static Logger logger=Logger.getLogger(ParserHtml.class.getName());
	/**
	 * Encoding given to the HTML parser both when fragments are wrapped and when the whole output
	 * is scanned for sub-table rows.
	 */
	private  String CHARSET_GB2312="GB2312";
	/**
	 * Wrapper that gives parserContent a single root div around a fragment; the same lengths are
	 * cut off again after rendering.
	 */
	private  String DIV_BEGIN="<div>";
	private  String DIV_END="</div>";

	/**
	 * When non-empty, it sends parseHtml down the existing-record path, replaces the record id
	 * read from the request and makes sub-table fields use the writable list.
	 */
	private String tbzdyinfoId="";
	public void setTbzdyinfoId(String tbzdyinfoId){
		// Null, empty and the literal text "null" are ignored, so an earlier value is kept.
		if(tbzdyinfoId!=null&&!"".equals(tbzdyinfoId)&&!"null".equals(tbzdyinfoId))
		{
			this.tbzdyinfoId=tbzdyinfoId;
		}
	}
	public String parseHtml(HttpServletRequest request,String pageId) throws Exception 
	{
		logger.debug("[ParserHtml]:start");
		logger.debug("request.getParameter p_wf_openType:"+request.getParameter("p_wf_openType"));
		logger.debug("request.getAttribute p_wf_openType:"+request.getAttribute("p_wf_openType"));
		
		// The open type is taken from the request attribute only; the parameter of the same name
		// is just logged.
		String p_wf_openType=request.getAttribute("p_wf_openType")!=null?request.getAttribute("p_wf_openType").toString():"";

		// Mapping: startOpen gives 0, waitingDeal and fromDraft give 1, the listed read-style
		// types give 2, and any other value keeps 0; for example "readed" gives 2.
		int operateType=0;
		if("startOpen".equals(p_wf_openType)){
			operateType=0;
		}else if("waitingDeal".equals(p_wf_openType)||"fromDraft".equals(p_wf_openType)){
			operateType=1;
		}else if("waitingRead".equals(p_wf_openType)){
			operateType=2;
		}else if("readed".equals(p_wf_openType)){
			operateType=2;
		}else if("dealed".equals(p_wf_openType)){
			operateType=2;
		}else if("myTask".equals(p_wf_openType)){
			operateType=2;
		}else if("modifyView".equals(p_wf_openType)){
			operateType=2;
		}else if("waitingView".equals(p_wf_openType)){
			operateType=2;
		}else if("relation".equals(p_wf_openType)||"ibacked".equals(p_wf_openType)){
			operateType=2;
		}else if("myUnderWaitingDeal".equals(p_wf_openType)){
			operateType=2;
		}
		
		String flag=request.getParameter("flag");
		logger.debug("[ParserHtml]:flag:"+flag);
		// flag "1" overrides every open type with 4, and the later paths also turn the writable
		// list into "NONE" for it.
		if("1".equals(flag))
		{
			operateType=4;
		}

		CustomFormBD cst=new CustomFormBD();
		UIBD uibd=new UIBD();

		GenerateHtml gHtml=new GenerateHtml();
		gHtml.setRequest(request);
		gHtml.setPageId(pageId);
		gHtml.setFormUser(FormHelper.createFormUserWithSession(request));
		// The session domain id is turned into text here and passed to the sub-table field and
		// total-field lookups.
		String domainId=new StringBuilder().append(CommonUtils.getSessionDomainId(request)).toString();
		
		String modify_Field = "";
		// Writable fields are held as "$name$" entries, e.g. "$title$$amount$", and tested with
		// indexOf("$"+name+"$").
		if(request.getAttribute("p_wf_cur_ModifyField")==null)
			modify_Field="";
		else
			modify_Field=request.getAttribute("p_wf_cur_ModifyField").toString();
		logger.debug("[ParserHtml]:p_wf_cur_ModifyField:"+modify_Field);
		String __concealField = "";
		if(request.getAttribute("p_wf_concealField")==null)
			__concealField="";
		else
			__concealField=request.getAttribute("p_wf_concealField").toString();
		logger.debug("[ParserHtml]:p_wf_concealField:"+__concealField);
		// In modifyView no field is concealed, whatever the request supplied.
		if("modifyView".equals(p_wf_openType)){__concealField="";}
		
		// Only filled from menu write controls; it is appended to the writable list when sub-table
		// fields are rendered on the parent-copy and existing-record paths.
		String forModifyField = "";

		// output starts as the stored template and is rewritten by every field replacement and row
		// merge that follows.
		String formContent=cst.getCode(pageId);
		String output=formContent;

		// These buffers are appended to output only after the database handle is closed.
		StringBuffer hideTableHTML=new StringBuffer("");
		StringBuffer showTableHTML=new StringBuffer("");
		StringBuffer js_addTotalRow=new StringBuffer("");
		StringBuffer js_trHidden=new StringBuffer("");

		//流程参数
		String processId=request.getParameter("p_wf_processId");
		logger.debug("[ParserHtml]:p_wf_processId:"+processId);
		String infoId=(String)request.getAttribute("p_wf_recordId");
		logger.debug("[ParserHtml]:p_wf_recordId:"+infoId);

		//自定义菜单格式
		String _menuId_="";
		// Menu field controls apply only when no process id is given; control codes 1, 2 and 3 are
		// gathered into read, write and hidden name lists from element 1 of each row.
		if(CommonUtils.isEmpty(processId)){
			_menuId_ = request.getParameter("menuId");
			logger.debug("[ParserHtml]:menuId:"+_menuId_);
			if(!CommonUtils.isEmpty(_menuId_)){
				try{
					CustomerMenuDB _cmbd = new CustomerMenuDB();
					List _readfieldList = _cmbd.getFieldControls(_menuId_,"1");
					List _writefieldList = _cmbd.getFieldControls(_menuId_,"2");
					List _hidenfieldList = _cmbd.getFieldControls(_menuId_,"3");
					String _readFields = "";
					String _writeFields = "";
					if(_readfieldList!=null&&_readfieldList.size()>0){
						for(int i0=0;i0<_readfieldList.size();i0++){
							List _ff = (List)_readfieldList.get(i0);
							_readFields += "$"+_ff.get(1)+"$";
						}
					}
					// A non-empty write list replaces both the writable list and forModifyField,
					// dropping values from the request.
					if(_writefieldList!=null&&_writefieldList.size()>0){
						modify_Field = "";
						forModifyField = "";
						for(int i0=0;i0<_writefieldList.size();i0++){
							List _ff = (List)_writefieldList.get(i0);
							modify_Field += "$"+_ff.get(1)+"$";
							forModifyField += "$"+_ff.get(1)+"$";
							_writeFields += "$"+_ff.get(1)+"$";
						}
					}
					// A non-empty hidden list replaces the conceal list taken from the request.
					if(_hidenfieldList!=null&&_hidenfieldList.size()>0){
						__concealField = "";
						for(int i0=0;i0<_hidenfieldList.size();i0++){
							List _ff = (List)_hidenfieldList.get(i0);
							__concealField += "$"+_ff.get(1)+"$";
						}
					}
					String [][] _mainFields = new UIBD().getPageField(pageId);
					String [][] _subFields = new UIBD().getForeignField(pageId);
					// Neither read nor write controls: every main and sub field becomes writable.
					// Read controls only: every field not in the read list becomes writable. For
					// example, fields a, b, c with read "$b$" give "$a$$c$". With write controls
					// the write list stands as built.
					if(CommonUtils.isEmpty(_readFields)&&CommonUtils.isEmpty(_writeFields)){
						modify_Field = "";
						if(_mainFields!=null&&_mainFields.length>0){
							for(int i0=0;i0<_mainFields.length;i0++){
								modify_Field += "$"+_mainFields[i0][5]+"$";
							}
						}
						if(_subFields!=null&&_subFields.length>0){
							for(int i0=0;i0<_subFields.length;i0++){
								modify_Field += "$"+_subFields[i0][5]+"$";
							}
						}
					}else if(!CommonUtils.isEmpty(_readFields)&&CommonUtils.isEmpty(_writeFields)){
						modify_Field = "";
						if(_mainFields!=null&&_mainFields.length>0){
							for(int i0=0;i0<_mainFields.length;i0++){
								if(_readFields.indexOf("$"+_mainFields[i0][5]+"$")==-1){
									modify_Field += "$"+_mainFields[i0][5]+"$";
								}
							}
						}
						if(_subFields!=null&&_subFields.length>0){
							for(int i0=0;i0<_subFields.length;i0++){
								if(_readFields.indexOf("$"+_subFields[i0][5]+"$")==-1){
									modify_Field += "$"+_subFields[i0][5]+"$";
								}
							}
						}
					}
				}catch(Exception e){
					e.printStackTrace();
				}
				// A menu request that carries a record id is rendered in edit mode 1.
				if(!CommonUtils.isEmpty(infoId))
					operateType = 1;
			}
		}

		DbOpt dbopt=null;
		try
		{
			dbopt=new DbOpt();
			//启动和编辑，主表字段设置
			if(CommonUtils.isEmpty(infoId) && "".equals(tbzdyinfoId))
			{
				String pareFormId=request.getParameter("p_wf_pareTableId");
				logger.debug("[ParserHtml]:p_wf_pareTableId:"+pareFormId);
				boolean isNewForm=true;
				if(!CommonUtils.isEmpty(pareFormId))
				{
					// isNewForm stays true unless a parent table id is given, so the parent-copy
					// branch needs that parameter.
					isNewForm=cst.isNewForm(pareFormId,pageId);
				}

				String extendMainTable=request.getParameter("extendMainTable");
				logger.debug("extendMainTable:"+extendMainTable);

				logger.debug("isNewForm:"+isNewForm);
				// The parent record's data is copied in only when the form is not new for that
				// parent and extendMainTable is "1".
				if(!isNewForm&&"1".equals(extendMainTable))
				{
					if("1".equals(flag))
						modify_Field = "NONE";
					String pareRecordId=request.getParameter("p_wf_pareRecordId");
					logger.debug("[ParserHtml]:p_wf_pareRecordId:"+pareRecordId);
					gHtml.setNewRelation(true);
					String[][] fieldArr=uibd.getPageField(pageId);
					String fieldDivHTML;
					if(fieldArr!=null&&fieldArr.length>0)
					{
						// Values are looked up by lower-cased column-5 name and cast to String for
						// generateHtml.
						Map dataMap=uibd.getMainDataById(pareRecordId,fieldArr[0][12],fieldArr);
						for(int i=0;i<fieldArr.length;i++)
						{
							fieldDivHTML=gHtml.generateHtml(pareRecordId,fieldArr[i],(String)dataMap.get(fieldArr[i][5].toLowerCase()),modify_Field,operateType,0,dbopt);
							output=parserContent(output,fieldArr[i][0],fieldDivHTML,__concealField.indexOf("$"+fieldArr[i][5]+"$")>=0);
						}

					}
					String[]tables=uibd.getForeignTable(pageId);
					if(tables!=null&&tables.length>0)
					{
						for(int i=0;i<tables.length;i++)
						{
							String tableName=tables[i];
							String[][]forFields;
							if(tableName!=null&&tableName.trim().length()>=1)
							{
								forFields=uibd.getForeignFieldList(pageId,tableName,domainId);
								boolean hideTable=true;
								String sql="";
								if(forFields!=null&&forFields.length>0)
								{
									for(int k=0;k<forFields.length;k++)
									{
										// The loop does not break early because it also builds the
										// column list; hideTable stays true unless some sub field
										// is in the writable list.
										sql+=forFields[k][5]+",";
										if(modify_Field.indexOf("$"+forFields[k][5]+"$")>=0)hideTable=false;
									}
									if(hideTable)
									{
										hideTableHTML.append("<input type=hidden name=hideTable id=hideTable value="+tableName+">");
									}else{
										showTableHTML.append("<input type=hidden name=showTable id=showTable value="+tableName+">");
									}
									// Drops the trailing comma.
									sql=sql.substring(0,sql.length()-1);
								}

								String [][]data=null;
								// The column list is empty when the table has no fields, so no
								// query runs then.
								if(sql.length()>1)
								{
									// The query selects the sub fields plus the row id as the last
									// column, so data[n][forFields.length] is the row id. Rows
									// come in id order, and toSqlNumber limits the key to an
									// integer or null.
									sql="select "+sql+","+tableName+"_id from "+tableName+" where "+tableName+"_FOREIGNKEY="+toSqlNumber(pareRecordId)+" order by "+tableName+"_id";
									data=cst.loadDataBySQL(sql,forFields.length+1+"");
									if(data!=null&&data.length>0)
									{
										js_addTotalRow.append("currentRow = document.getElementById('"+tableName+"TR');");

										// getTrPosition returns start offset, end offset and the
										// row's markup; that markup is copied once per data row
										// and filled with the row index n.
										String[] subTablePosition=getTrPosition(output,tableName+"TR");

										String subTableInnerHtml="";
										for(int n=0;n<data.length;n++)
										{
											String parserSubTableContent = subTablePosition[2];
											for(int m=0;m<forFields.length;m++)
											{
												
												String gSubHtml = gHtml.generateHtml(data[n][forFields.length],forFields[m],data[n][m],modify_Field+forModifyField,operateType,n,dbopt);
												//hidden id of the sub-table row
												if( m== 0){
													// Only the first field of each row carries the
													// hidden row-id input, so there is one id per
													// rendered row.
													gSubHtml+="<input type=hidden id="+tableName+"id name="+tableName+"id value="+data[n][forFields.length]+">";
												}
												parserSubTableContent=parserContent(parserSubTableContent,forFields[m][0],gSubHtml,__concealField.indexOf("$"+forFields[m][5]+"$")>=0);
									
											}
											subTableInnerHtml += parserSubTableContent;
										}
										// The single template row is replaced by all generated
										// rows; offsets stay valid because output has not changed
										// since getTrPosition read them.
										output=mergeHtml(output,subTablePosition[0],subTablePosition[1],subTableInnerHtml);
									}else
									{
										// With no rows, the template row is filled once with empty
										// values, in mode 4 when flag is "1" and mode 0 otherwise.
										for(int m=0;m<forFields.length;m++)
										{
											fieldDivHTML=gHtml.generateHtml(null,forFields[m],"",modify_Field+forModifyField,"1".equals(flag)?4:0,0,dbopt);
											output=parserContent(output,forFields[m][0],fieldDivHTML,__concealField.indexOf("$"+forFields[m][5]+"$")>=0);
										}
										//data is null,row is hidden
										if(hideTable)
										{
											// An empty sub-table that has no writable field gets
											// its row hidden on the client.
											js_trHidden.append("document.getElementById('"+tableName+"TR').style.display='none';");
										}
									}
									// Total fields produce an addTotalRow call. For rows [x,X] and
									// [y,Y], tlfld becomes "x,y," and totaltd becomes "X:<label
									// id=xtotallabel></label>Y:<label id=ytotallabel></label>".
									String[][] tlFlds=cst.getTotalFieldByTableName(tableName,domainId);
									if(tlFlds!=null&&tlFlds.length>0)
									{
										String tlfld="";
										String totaltd="";
										for(int p=0;p<tlFlds.length;p++)
										{
											tlfld+=tlFlds[p][0]+",";
											totaltd+=tlFlds[p][1]+":<label id="+tlFlds[p][0]+"totallabel></label>";
										}
										js_addTotalRow.append("addTotalRow('").append(tableName).append("','")
														.append(totaltd).append("<input type=hidden id=totalField name=totalField value=").append(tlfld).append(">").append("',true);");
									}
								}
							}
						}

					}
				}else
				{
					// Blank-form path: every main and sub field is rendered empty with no record
					// id, and each sub-table keeps its single template row.
					String fieldDivHTML;
					String[][] fieldArr=uibd.getPageField(pageId);
					if(fieldArr!=null)
					{
						for(int i=0;i<fieldArr.length;i++)
						{
							fieldDivHTML=gHtml.generateHtml(null,fieldArr[i],"",modify_Field,operateType,0,dbopt);
							output=parserContent(output,fieldArr[i][0],fieldDivHTML,__concealField.indexOf("$"+fieldArr[i][5]+"$")>=0);
						}
					}
					String[][] forFieldArr=uibd.getForeignField(pageId);
					if(forFieldArr!=null)
					{
						for(int i=0;i<forFieldArr.length;i++)
						{
							fieldDivHTML=gHtml.generateHtml(null,forFieldArr[i],"",modify_Field,operateType,0,dbopt);
							output=parserContent(output,forFieldArr[i][0],fieldDivHTML,__concealField.indexOf("$"+forFieldArr[i][5]+"$")>=0);
						}
					}
					String[]tables=uibd.getForeignTable(pageId);
					if(tables!=null&&tables.length>0)
					{
						for(int i=0;i<tables.length;i++)
						{
							String tableName=tables[i];
							String[][]forFields;
							if(tableName!=null&&tableName.trim().length()>=1)
							{
								forFields=uibd.getForeignFieldList(pageId,tableName,domainId);
								if(forFields!=null&&forFields.length>0)
								{
									boolean hideTable=true;
									for(int k=0;k<forFields.length;k++)
									{
										if(modify_Field.indexOf("$"+forFields[k][5]+"$")>=0)
										{hideTable=false;break;}
									}
									if(hideTable)
									{
										hideTableHTML.append("<input type=hidden name=hideTable id=hideTable value="+tableName+">");
									}else{
										showTableHTML.append("<input type=hidden name=showTable id=showTable value="+tableName+">");
									}
								}
								// Total rows are registered even when the table's field list is
								// empty.
								String[][] tlFlds=cst.getTotalFieldByTableName(tableName,domainId);
								if(tlFlds!=null&&tlFlds.length>0)
								{
									String tlfld="";
									String totaltd="";
									for(int p=0;p<tlFlds.length;p++)
									{
										tlfld+=tlFlds[p][0]+",";
										totaltd+=tlFlds[p][1]+":<label id="+tlFlds[p][0]+"totallabel></label>";
									}
									js_addTotalRow.append("addTotalRow('").append(tableName).append("','")
													.append(totaltd).append("<input type=hidden id=totalField name=totalField value=").append(tlfld).append(">").append("',true);");
								}
							}
						}
					}
				}
			}else{	//modify & print
				// Existing-record path, used for modify and print, or whenever a record id or
				// tbzdyinfoId is present.
				String workStatus=request.getParameter("p_wf_workStatus");
				logger.debug("[ParserHtml]:p_wf_workStatus:"+workStatus);
				
				// "NONE" matches no "$name$" entry, so with flag "1" no field counts as writable
				// in the checks here.
				if("1".equals(flag))
					modify_Field = "NONE";
				
				//modify & detail
				String _infoId=request.getParameter("p_wf_recordId");
				if(CommonUtils.isEmpty(_infoId))
					_infoId=(String)request.getAttribute("p_wf_recordId");
				
				
				logger.debug("[ParserHtml]:p_wf_recordId:"+_infoId);

				//自定义菜单 格式
				if(!CommonUtils.isEmpty(_menuId_)){
					_infoId = request.getParameter("recordId");
					logger.debug("[ParserHtml]:modify:recordId:"+_infoId);
				}
				
				if(!CommonUtils.isEmpty(tbzdyinfoId))
				{_infoId=tbzdyinfoId;}
				String[][] fieldArr=uibd.getPageField(pageId);
				String fieldDivHTML;
				if(fieldArr!=null&&fieldArr.length>0)
				{
					Map dataMap=uibd.getMainDataById(_infoId,fieldArr[0][12],fieldArr);
					for(int i=0;i<fieldArr.length;i++)
					{
						
						fieldDivHTML=gHtml.generateHtml(_infoId,fieldArr[i],(String)dataMap.get(fieldArr[i][5].toLowerCase()),modify_Field,operateType,0,dbopt);
						output=parserContent(output,fieldArr[i][0],fieldDivHTML,__concealField.indexOf("$"+fieldArr[i][5]+"$")>=0);
					}
				}

				String[]tables=uibd.getForeignTable(pageId);
				if(tables!=null&&tables.length>0)
				{
					for(int i=0;i<tables.length;i++)
					{
						String tableName=tables[i];
						String[][]forFields;
						if(tableName!=null&&tableName.trim().length()>=1)
						{
							forFields=uibd.getForeignFieldList(pageId,tableName,domainId);
							boolean hideTable=true;
							String sql="";
							if(forFields!=null&&forFields.length>0)
							{
								for(int k=0;k<forFields.length;k++)
								{
									sql+=forFields[k][5]+",";
									if(modify_Field.indexOf("$"+forFields[k][5]+"$")>=0){hideTable=false;}
								}
								if(hideTable)
								{
									hideTableHTML.append("<input type=hidden name=hideTable id=hideTable value="+tableName+">");
								}else{
									showTableHTML.append("<input type=hidden name=showTable id=showTable value="+tableName+">");
								}
								sql=sql.substring(0,sql.length()-1);
							}
							String [][]data=null;
							if(sql.length()>1)
							{
								sql="select "+sql+","+tableName+"_id from "+tableName+" where "+tableName+"_FOREIGNKEY="+toSqlNumber(_infoId)+" order by "+tableName+"_id";

								data=cst.loadDataBySQL(sql,forFields.length+1+"");
								// Decides whether sub-table fields use the writable list or
								// "NONE": true in mode 1, for work status 0, -1 or -2, for flag
								// "0", for reStart or startAgain, or when tbzdyinfoId is set.
								boolean __isReadableField=(operateType==1||"0".equals(workStatus)||"-1".equals(workStatus)||"-2".equals(workStatus)||"0".equals(flag));
								if("100".equals(workStatus)){
									logger.debug("[ParserHtml]:p_wf_openType:"+p_wf_openType);
									if("reStart".equals(p_wf_openType)||"startAgain".equals(p_wf_openType)){
										__isReadableField=true;
									}
								}
								// These open types enable sub-table editing for any work status.
								if("reStart".equals(p_wf_openType)||"startAgain".equals(p_wf_openType)){
									__isReadableField=true;
								}
								if(!CommonUtils.isEmpty(tbzdyinfoId)){
									__isReadableField=true;
								}
								if(data!=null&&data.length>0)
								{
									js_addTotalRow.append("currentRow = document.getElementById('"+tableName+"TR');");

									String[] subTablePosition=getTrPosition(output,tableName+"TR");

									String subTableInnerHtml="";
									for(int n=0;n<data.length;n++)
									{
										String parserSubTableContent = subTablePosition[2];
										for(int m=0;m<forFields.length;m++)
										{
											String gSubHtml = gHtml.generateHtml(data[n][forFields.length],forFields[m],data[n][m],__isReadableField?(modify_Field+forModifyField):"NONE",operateType,n,dbopt);

											//hidden id of the sub-table row
											if( m== 0){
												gSubHtml+="<input type=hidden id="+tableName+"id name="+tableName+"id value="+data[n][forFields.length]+">";
											}
											parserSubTableContent=parserContent(parserSubTableContent,forFields[m][0],gSubHtml,__concealField.indexOf("$"+forFields[m][5]+"$")>=0);

										}
										subTableInnerHtml += parserSubTableContent;
									}
									output=mergeHtml(output,subTablePosition[0],subTablePosition[1],subTableInnerHtml);
								}else
								{
									for(int m=0;m<forFields.length;m++)
									{
										fieldDivHTML=gHtml.generateHtml(null,forFields[m],"",__isReadableField?(modify_Field+forModifyField):"NONE",operateType,0,dbopt);
										output=parserContent(output,forFields[m][0],fieldDivHTML,__concealField.indexOf("$"+forFields[m][5]+"$")>=0);
									}
									//data is null,row is hidden
									if(hideTable)
									{
										js_trHidden.append("document.getElementById('"+tableName+"TR').style.display='none';");
									}
								}

								String[][] tlFlds=cst.getTotalFieldByTableName(tableName,domainId);
								if(tlFlds!=null&&tlFlds.length>0)
								{
									String tlfld="";
									String totaltd="";
									for(int p=0;p<tlFlds.length;p++)
									{
										tlfld+=tlFlds[p][0]+",";
										totaltd+=tlFlds[p][1]+":<label id="+tlFlds[p][0]+"totallabel></label>";
									}
									js_addTotalRow.append("addTotalRow('").append(tableName).append("','")
													.append(totaltd).append("<input type=hidden id=totalField name=totalField value=").append(tlfld).append(">").append("',true);");
								}

							}
						}
					}
				}
			}
		}catch(Exception e)
		{
			e.printStackTrace();
			throw e;
		}finally
		{
			try{
				if(dbopt!=null)dbopt.close();
			}catch(Exception e)
			{e.printStackTrace();}
		}

		// The hidden and shown table inputs are appended even when the buffers are empty, which
		// adds only a newline.
		output = output + "\n" + hideTableHTML.toString();
		output = output + showTableHTML.toString();
		// The script block is emitted only when there is something to run; row hiding comes before
		// the total-row calls.
		if(!"".equals(js_trHidden.toString().trim())||!"".equals(js_addTotalRow.toString().trim()))
		{
			output = output + "\n" + "<script language='javascript'>";
			output = output + "\n" + js_trHidden.toString();
			output = output + "\n" + js_addTotalRow.toString();
			output = output + "\n" + "</script>";
		}
		logger.debug("[ParserHtml]:end");
		return output;
	}

	//only plain integers go into the statement, anything else is treated as null
	private String toSqlNumber(String value)
	{
		// For example "12" and "-3" pass unchanged, while "12a", "" and null give null.
		if(value!=null&&value.matches("-?\\d+"))return value;
		return "null";
	}

	/**
	 * Wraps the fragment in a div, parses it and visits every tag under the first div found, which
	 * is the wrapper. Each Div whose id equals id gets replaceHtml as its only child and is hidden
	 * when isNoDisplay is true. The return inside visitTag ends only that visit, so later divs
	 * with the same id are replaced too. Content with no match comes back re-serialized.
	 */
	private String parserContent(String content,String id,String replaceHtml,boolean isNoDisplay) throws Exception
	{
		String tmp=DIV_BEGIN+content+DIV_END;
		NodeList list=Parser.createParser(tmp,CHARSET_GB2312).parse(new TagNameFilter("div"));

		Node div=list.elementAt(0);

		div.accept(new NodeVisitor(){

			public void visitTag(Tag tag) {
				// Only exact Div instances are matched, not other tags or Div subclasses.
				if(tag.getClass()!=Div.class)return;
				String oId=tag.getAttribute("id");
				if(id.equals(oId))
				{
					NodeList nl=new NodeList();
					// A TextNode is used so replaceHtml is written out as-is by toHtml rather than
					// parsed.
					TextNode textNode=new TextNode(replaceHtml);
					nl.add(textNode);
					tag.setChildren(nl);
					if(isNoDisplay)
					{
						// Any existing style attribute on the placeholder is replaced by
						// display:none.
						tag.setAttribute("style","display:none");
					}
					return;
				}
			}

		});
		String result=div.toHtml();
		// Strips the wrapper by length, so "<div>X</div>" becomes substring(5, 12-6), which is
		// "X".
		result=result.substring(DIV_BEGIN.length(),result.length()-DIV_END.length());
		return result;
	}

	/**
	 * Keeps text before sPos and from ePos onward, with html in between; for example "abcdef" with
	 * 2, 4 and "XY" gives "abXYef".
	 */
	private String mergeHtml(String content,String beginPosition,String endPosition,String html)
	{
		int sPos=Integer.parseInt(beginPosition);
		int ePos=Integer.parseInt(endPosition);
		String s1=content.substring(0,sPos);
		String s2=content.substring(ePos);
		String result=s1+html+s2;
		return result;
	}

	private String[] getTrPosition(String content,String trId) throws Exception
	{
		// Matches any tag whose id attribute equals trId, not only tr tags; the first match in
		// document order is used.
		NodeList	trList=Parser.createParser(content,CHARSET_GB2312).parse(new HasAttributeFilter("id",trId));
		Node trHtml=trList.elementAt(0);
		int sPos=trHtml.getStartPosition();
		// The end offset is where the next sibling starts, so the slice includes the row plus any
		// text before that sibling. Offsets index into content because the parser was given that
		// same string.
		int ePos=trHtml.getNextSibling().getStartPosition();
		String trInnerHtml=content.substring(sPos,ePos);
		String[] res={String.valueOf(sPos),String.valueOf(ePos),trInnerHtml};
		return res;
	}

}
