/*
 * Saves a form submission, given as XML, into database tables whose names come from the request
 * and from form metadata. saveForm(String) parses the text. saveForm(Element) reads the header,
 * resolves each main-table field against tfield/ttable, then inserts (saveData) or updates
 * (updateData) the main row. After that it writes every sub-table row through saveForeignData,
 * linked by the <table>_FOREIGNKEY column. One DbOpt, opened in saveForm(Element), is passed to
 * every helper and closed only there. Results are id strings: "-1" when the request is rejected
 * before any write, "" when a write fails, otherwise the main record id.
 */
package com.cytenia.ezoffice.customForm.bd;

import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.customdb.customdb.bd.AutoCode;
import com.cytenia.ezoffice.hrm.common.CommonUtils;

import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * Holds no instance state, so one instance can serve any number of calls. Each call works only
 * through the DbOpt it is handed.
 */
public class CustomFormService {
	private static Logger logger = Logger.getLogger( CustomFormService.class.getName() );	
	
	/**
	 * Turns the XML text into UTF-8 bytes and parses them with external entity and external DTD
	 * loading switched off. It then hands the document root to saveForm(Element). Any exception is
	 * caught here: the raw XML and the stack trace go to stdout, and "-1" is returned.
	 */
	public String saveForm(String xmlStr){
		String ret = "-1";
		SAXBuilder sb = new SAXBuilder();
		//不加载外部实体
		sb.setFeature("http://xml.org/sax/features/external-general-entities", false);
		sb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		sb.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		Element root = null;
		try{
			byte[] byts = xmlStr.getBytes("utf-8");
			ByteArrayInputStream bis = new ByteArrayInputStream(byts);
			// The root itself is the wrapper element; saveForm(Element) looks for a formData child
			// under it.
			root = sb.build(bis).getRootElement();
			ret = saveForm(root);
		}
		catch(Exception ee){
			// The full request text is echoed on failure so the input can be checked against the
			// expected layout.
			System.out.println("----------------xmlStr start------------------->>\n");
			System.out.println(xmlStr);
			System.out.println("\n<<--------------xmlStr end---------------------");
			ee.printStackTrace();
		}	
		return ret;
	}
	
	/**
	 * Expected layout under formData: moduleType "form", operateType ("1" or "2"), infoId (read
	 * for updates), pageId, userId, and mainTable holding tableName plus fields/field entries,
	 * each with fieldName and value. An optional subTables element holds table entries, each with
	 * a tableName and one fields element per row. If formData is missing, no connection is opened
	 * and "-1" is returned.
	 */
	public String saveForm(Element formDataEl){
		String ret = "-1";
		// Created once per request and shared with every helper below. It is closed only in the
		// finally block, so helpers must never close it.
		DbOpt db = null;
		Element el = formDataEl.getChild("formData");
		String operateType = "";
		String moduleType = "";
		if(el != null){
			try{
				db = new DbOpt();
				moduleType = this.getNodeValue(el, "moduleType");
				// Every early return inside the try still runs the finally block, so the
				// connection is closed on all of these paths.
				if(!"form".equals(moduleType)){
					return ret;
				}
				//operateType   1-新增，2-修改
				operateType = this.getNodeValue(el, "operateType");
				String infoId = this.getNodeValue(el, "infoId");
				String pageId = this.getNodeValue(el, "pageId");
				String userId = this.getNodeValue(el, "userId");
				logger.debug("operateType:"+operateType);
				logger.debug("pageId:"+pageId);
				logger.debug("userId:"+userId);
				// getNodeValue yields "" for an absent element, so a missing pageId or userId
				// rejects the request with "-1".
				if("".equals(pageId) || "".equals(userId)){
					return ret;
				}
				Element mainTableEl = el.getChild("mainTable");
				String tableName = this.getNodeValue(mainTableEl, "tableName");
				logger.debug("tableName:"+tableName);
				if(CommonUtils.isEmpty(tableName)){
					return ret;
				}
				Element fieldsEl = mainTableEl.getChild("fields");
				List fields = fieldsEl.getChildren("field");
				//fieldId,fieldName,fieldValue,fieldType,fieldLen,fieldShow,fieldShowValue
				List fieldList = new ArrayList();
				if(fields != null && fields.size() > 0){
					for(int i=0; i<fields.size(); i++){
						Element fieldEl = (Element)fields.get(i);
						String fieldId = this.getNodeValue(fieldEl, "fieldName");
						String fieldValue = this.getNodeValue(fieldEl, "value");
						// The lookup's first row is indexed directly. A fieldName that has no
						// tfield entry for this tableName therefore throws, the catch below takes
						// over, and nothing is written.
						String[][] fieldInfo = getFieldInfoByFieldId(fieldId, tableName, db);
						// Index 0 is tfield.field_id, and indices 3 to 6 are field_type,
						// field_len, field_show and field_value. Index 1 is the name as submitted,
						// and it is later used as the SQL column name.
						String[] fieldArr = {fieldInfo[0][0], fieldId, fieldValue, fieldInfo[0][3], fieldInfo[0][4], fieldInfo[0][5], fieldInfo[0][6]};
						fieldList.add(fieldArr);
					}
				}
				String id = "";
				//新增
				if("1".equals(operateType)){
					// saveData returns the generated primary key, or "" on failure. It targets the
					// table resolved from pageId, not the tableName element above, which is used
					// only for the field lookups.
					id = saveData(userId, pageId, fieldList, db);
					ret = id;
					if("".equals(id)){
						return ret;
					}
				}
				//修改
				else if("2".equals(operateType)){
					// On success the returned id equals the infoId from the request, so child rows
					// are linked to that existing record.
					id = updateData(userId, infoId, pageId, fieldList, db);
					ret = id;
					if("".equals(id)){
						return ret;
					}
				}
				else{
					// Any other operateType rejects the request before anything is written.
					return ret;
				}
				//保存子表
				Element subTables = el.getChild("subTables");
                //如果有子表,则保存
                if(subTables != null){
                	List subTableList = subTables.getChildren("table");
                	if(subTableList != null && subTableList.size() > 0){
                    	for(int s=0; s < subTableList.size(); s++){
                    		Element subTable = (Element)subTableList.get(s);
                    		String subTableName = this.getNodeValue(subTable, "tableName");
                    		// Each fields element under a table is one child row.
                    		List rows = subTable.getChildren("fields");
                    		if(rows != null){
                    			//修改数据先删除，再加
                        		if("2".equals(operateType)){
                        			// All existing child rows for this parent are deleted before
                        			// the rows are re-inserted, so an update must resend every
                        			// row. The delete result is ignored, so a table with no
                        			// previous rows does not abort the save.
                        			deleteForeignData(subTableName, id, db);
                        		}
                				for(int r=0; r < rows.size(); r++){
                					Element row = (Element)rows.get(r);
                    				// Overwritten by the insert result below and then used only to
                    				// detect a failed row.
                    				String recordId = this.getNodeValue(row, "dataId");
                    				List cols = row.getChildren("field");
                    				// A row element with no field children is skipped without
                    				// error.
                    				if(cols != null && cols.size() > 0){
                	                	List rowFieldList = new ArrayList();
                	    				for(int c=0; c<cols.size(); c++){
                	    					Element fieldEl = (Element)cols.get(c);
                	    					String fieldId = this.getNodeValue(fieldEl, "fieldName");
                	    					String fieldValue = this.getNodeValue(fieldEl, "value");
                	    					String[][] fieldInfo = getFieldInfoByFieldId(fieldId, subTableName, db);
                	    					String[] fieldArr = {fieldInfo[0][0], fieldId, fieldValue, fieldInfo[0][3], fieldInfo[0][4], fieldInfo[0][5], fieldInfo[0][6]};
                	    					rowFieldList.add(fieldArr);
                	    				}
                    					//新增
                    					if("1".equals(operateType)){
                    						// The loop index s is passed as rowIndex.
                    						recordId = saveForeignData(userId, subTableName, s, rowFieldList, id, db);
                    					}
                    					//修改
                    					else if("2".equals(operateType)){
                    						// Updates also insert fresh rows, because the old rows
                    						// were removed just above.
                    						recordId = saveForeignData(userId, subTableName, s, rowFieldList, id, db);
                    					}
                    					// The first failed row stops the request with "". The main
                    					// record and any rows written before it are not undone
                    					// here.
                    					if("".equals(recordId)){
                    						ret = "";
                    						return ret;
                    					}
                    				}
                				}
                    		}
                    	}
                	}
                }    
				// Reached only after the main write and every sub-table row have succeeded.
				ret = id;
			}
			catch(Exception ee){
				// The result keeps its last value: "-1" if the exception came before the main
				// write, or the main id if a later step threw.
				ee.printStackTrace();
			}
			finally{
				try {
					// Closing here ends the shared connection that every helper used.
					db.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
		logger.debug(">>ret:"+ret);
		return ret;
	}
	
	/**
	 * Deletes every row of tableName whose <table>_FOREIGNKEY equals foreignKey. It returns
	 * foreignKey when at least one row was deleted, and "" when none matched, when the statement
	 * failed, or when the table name is rejected.
	 */
	public String deleteForeignData(String tableName, String foreignKey, DbOpt db){
		boolean isSuc = true; 
		PreparedStatement ps = null;
		String id = "";
		// The table name is concatenated into the SQL, so only word characters and '$' are
		// accepted. For example, "T_ITEM" passes, while "T ITEM" returns "" without running
		// anything.
		if(tableName == null || !tableName.matches("[\\w$]+")){
			return id;
		}
		// Example: table "T1" and key "42" produce "delete from T1 where T1_FOREIGNKEY=?", with
		// "42" bound as a string.
		String sql = "delete from "+tableName+" where "+tableName+"_FOREIGNKEY=?";
		try{
			ps =  db.getConnection().prepareStatement(sql);
			ps.setString(1, foreignKey);
			int ii = ps.executeUpdate();
			// Zero affected rows counts as failure, so the caller gets "" even when there was
			// simply nothing to delete.
			if(ii < 1) isSuc = false;
		}catch(Exception e){
			isSuc = false;
			e.printStackTrace();
		}
		finally{
	      try
	      {
	        if(ps != null){
	          ps.close();
	        }
	      }     
	      catch(Exception e){ e.printStackTrace(); }
		}
		// The key itself is the success value, which lets callers test the result with "".equals.
		if(isSuc) id = foreignKey;
		return id;	
	}
	
	/**
	 * Returns the text content of the named child (JDOM getValue joins all descendant text). It
	 * returns "" when the element or the name is null or the child is absent, and never returns
	 * null.
	 */
	private String getNodeValue(Element el, String node){
		String ret = "";
		if(el == null || node == null) return ret;
		Element temp = el.getChild(node);
		if(temp != null){
			ret = temp.getValue();
		}
		return ret;
	}
	
	public String saveData(String userId, String pageId, List fieldList, DbOpt db){
		// Builds one INSERT with system columns followed by form columns, binds the values through
		// prepareList, runs it, then applies the owner, user and organization fill-ins. It returns
		// the new key, or "" on any failure.
		if(pageId == null || pageId.length() < 1) return "";
		CustomFormSaveBD csdb = new CustomFormSaveBD();
		//获得表单针对的数据库表
		String[][] tableFields = csdb.getTableIDAndName(pageId);
		// Row 0, column 1 of the page lookup is the physical table name. An empty name ends the
		// insert with "".
		String tableName = tableFields[0][1];
		if(tableName == null || tableName.trim().length() < 1){
			return "";
		}
		// Fetched before the try. Its rows are indexed inside the try, so a user with no
		// organization link makes the insert fail instead of throwing to the caller.
		String[][] userInfo = this.getUserInfoByUserId(userId, db);
		boolean isSuccess = true;
		Date now = new Date();
		// This date string is bound only on Oracle; on MySQL the date column is set later with
		// sysdate().
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		String nowDate = formatter.format(now);
		String infoId = "";
		String dbtype = DbOpt.dbtype;
		Connection con = null;
		PreparedStatement ps = null;
		try{
			con = db.getConnection();
			String DBName = "";
	        DBName = con.getMetaData().getDatabaseProductName();
			csdb.reCreateTableFieldForMain(DBName, tableName, db);	
			// Index 2 of the user row feeds the field_show 406 fill-in and index 3 is written to
			// _org. The _owner column itself receives userId.
			String owner = userInfo[0][2];
			String org = userInfo[0][3];
			String group = "";
			String sql = "insert into "+tableName+"(";
			String sql2 = " values(";
			infoId = csdb.getPrimaryKeyId(DBName, db);
			logger.debug("infoId:"+infoId);
			List prepareList = new ArrayList();
			// sql and sql2 grow in step, each fragment ending with a comma that is trimmed before
			// execution. prepareList must receive one entry per "?" in exactly this order, and
			// each entry's first element is a type tag read by executeUpdateSql.
			sql = sql + tableName+"_id,"+tableName+"_owner,"+tableName+"_org,"+tableName+"_group,";
			sql2 = sql2 + "?,?,?,?,";
			prepareList.add(new String[]{"l", infoId});
			prepareList.add(new String[]{"s", userId});
			prepareList.add(new String[]{"s", org});
			prepareList.add(new String[]{"s", group});
			// The match is exact for Oracle, while MySQL is matched by substring further down.
			if(dbtype.equals("oracle")){
		        sql = sql + tableName+"_date,";
		        sql2 = sql2 + "?,";
		        prepareList.add(new String[]{"s", nowDate});
			}

			List updateFormDataSqls = new ArrayList();
	        // Per entry: temp[0] is field_id, temp[1] the column name, temp[2] the submitted
	        // value, temp[3] the data type and temp[5] the show code.
	        for(int i=0; i<fieldList.size(); i++){
	        	String[] temp = (String[])fieldList.get(i);
	        	// This page-level lookup is used here only as input to AutoCode.
	        	String[][] fieldInfo = this.getFieldInfo(temp[0], pageId, db);
	        	String fieldId = temp[1];
	        	String fieldDataType = temp[3];
	        	String fieldTableType = temp[5];
	        	// A field with no recorded data type adds no column.
	        	if(fieldDataType == null) continue;
	        	String value = temp[2];
	        	// Data types 1000000 and 1000001 skip this block and take the numeric path at the
	        	// end. Types 1000002 and 1000003 with an unlisted show code reach the plain
	        	// branch. Any other type is written only when its show code matches one of the
	        	// branches below.
	        	if(!"1000000".equals(fieldDataType) && !"1000001".equals(fieldDataType)){
	        		if(!"1000002".equals(fieldDataType) && !"1000003".equals(fieldDataType)
	        			|| "115".equals(fieldTableType) || "104".equals(fieldTableType) || "104".equals(fieldTableType)
	        			|| "210".equals(fieldTableType) || "211".equals(fieldTableType) || "212".equals(fieldTableType)
	        			|| "214".equals(fieldTableType) || "704".equals(fieldTableType) || "705".equals(fieldTableType) 
	        			|| "702".equals(fieldTableType) || "109".equals(fieldTableType)
	        			){
	        				if("115".equals(fieldTableType)){
	    	        			sql = sql + fieldId+",";
	    	        			sql2 = sql2 + "?,";
	    	        			prepareList.add(new String[]{"s", value});
	    	        		}
	    	        		else if("104".equals(fieldTableType)){
	        		        	//时间选择框:2004-09-23
	    	        			sql = sql + fieldId+",";
	    	        			sql2 = sql2 + "?,";
	        		     		prepareList.add(new String[]{"s", value});    
	    	        		}
	    	        		else if("210".equals(fieldTableType) || "211".equals(fieldTableType) || "212".equals(fieldTableType)
	    	        				|| "214".equals(fieldTableType) || "704".equals(fieldTableType) || "705".equals(fieldTableType) ){
	    	        			//判断选人框字段是否多选，$$分隔
	    	        			if(value!=null && !value.equals("")){
	    	        				// Values must contain ';' with text after it, or indexing [1]
	    	        				// throws and the whole insert fails. Example for 211/705:
	    	        				// "a;b,c," loses its last character, the list becomes
	    	        				// "$b$$c$", and the stored value is "a;$b$$c$".
	    	        				if(value.split(";")[1].indexOf(",")!=-1 && ("211".equals(fieldTableType) || "705".equals(fieldTableType))){
	    	        					String[] temp2=value.substring(0,value.length()-1).split(";");
	    	        					String temp3=temp2[1].replaceAll("\\,", "\\$\\$");
	    	        					temp3="$"+temp3+"$";
	    	        					value=temp2[0]+";"+temp3;
	    	        				}
	    	        				// For 210/704 every comma and '$' is removed. For example,
	    	        				// "a;b," becomes "a;b".
	    	        				if(value.split(";")[1].indexOf(",")!=-1 && ("210".equals(fieldTableType) || "704".equals(fieldTableType))){
	    	        					value=value.replaceAll("\\,", "").replaceAll("\\$", "");
	    	        				}
	    	        			}
	    	        			sql = sql + fieldId+",";
	    	        			sql2 = sql2 + "?,";
	        		        	//来自通用选人,单选
	        		     		prepareList.add(new String[]{"s", value});  
	    	        		}
	    	        		else if("702".equals(fieldTableType)){
	        		        	//职务选择框:1Vch2;1Vch2
	    	        			sql = sql + fieldId+",";
	    	        			sql2 = sql2 + "?,";
	        		     		prepareList.add(new String[]{"s", value});    
	        		        }
	        		        else if("109".equals(fieldTableType)){
	        		        	//文件上传:]-[#@]|[88f188be8cc0464fa3de7af42aed179b]|test1.doc
	        		        	sql = sql + fieldId+",";
	        		        	sql2 = sql2 + "?,";
	        		        	prepareList.add(new String[]{"s", value});    
	        		        }
	        		}
	        		else if(value != null){
	        			// A null value in this branch adds no column at all.
	        			sql = sql + fieldId+",";
	        			String eChar = value.replaceAll("'", "\\\\''");
	        			// Quotes are escaped here only for AutoCode input and for the emptiness
	        			// test. The bound value is either the raw value or the generated code.
	        			if("111".equals(temp[5]) && !"".equals(eChar)){
	        				//自动编号
	        				AutoCode ac = new AutoCode();
	        				// For show code 111 the submitted value is replaced by the code
	        				// AutoCode returns.
	        				String autoVal = ac.getCodeVal(eChar, fieldInfo, tableName, 0, db);
	        				sql2 = sql2 + "?,";
	        				prepareList.add(new String[]{"s", autoVal});
	        			}
	        			else{
	        				sql2 = sql2 + "?,";
	        				prepareList.add(new String[]{"s", value});
	        			}
	        		}
	        		continue;	
	        	}
	        	//数字
	        	if(value == null || value.trim().length() <= 0){
	        		continue;
	        	}
	        	sql = sql + fieldId+",";
	        	sql2 = sql2 + "?,";
	        	// Empty or blank numbers add no column. Thousands separators are stripped, so
	        	// "1,234.50" is bound as "1234.50" under the "f" tag.
	        	String tempVal = value.replaceAll(",", "");
	        	prepareList.add(new String[]{"f", tempVal});
	        }
			int ii = 0;
			String rcdId = infoId;
		    
			if(rcdId != null){
			    // The trailing commas are dropped, so "insert into
			    // T(T_id,T_owner,T_org,T_group,F1," with " values(?,?,?,?,?," becomes "insert into
			    // T(T_id,T_owner,T_org,T_group,F1)  values(?,?,?,?,?)".
			    ii = csdb.executeUpdateSql(sql.substring(0, sql.length()-1) + ") " + sql2.substring(0, sql2.length()-1) + ")", prepareList, con, ps);
				//表单字段为"显示实体名称"恢复值,update set 
				String updadeDataSegment = "";
				String updateDataSql = "";
				// After the insert, every column of this table whose field_show is 406, 201 or 213
				// is overwritten with the owner, userId or org respectively. Quotes are doubled in
				// these literal values.
				String[][] ownerResult = db.executeQueryToStrArr2("select field_name,field_type from tfield a,ttable b where a.field_table=b.table_id and b.table_name='"+tableName+"' and a.field_show=406");//所有者实体
				if(ownerResult != null && ownerResult.length > 0){
					updateDataSql = "update "+tableName+" set ";
					for(int ro = 0; ro < ownerResult.length; ro++){
						String updFieldName = ownerResult[ro][0];
						// Example: show-406 columns A and B with owner "x" give "update T set
						// A='x',B='x' where T_id=<new id>".
						updadeDataSegment = (ro > 0 ? "," : "") + updFieldName + "='" + (owner == null ? null : owner.replace("'", "''")) + "'";
						updateDataSql += updadeDataSegment;
					}
					updateDataSql += " where " + tableName + "_id=" + rcdId;
					updateFormDataSqls.add(updateDataSql);
				}
				String[][] namesResult = db.executeQueryToStrArr2("select field_name,field_type from tfield a,ttable b where a.field_table=b.table_id and b.table_name='"+tableName+"' and a.field_show=201");//个人信息实体
				if(namesResult != null && namesResult.length > 0){
					updateDataSql = "update "+tableName+" set ";
					for(int ro = 0; ro < namesResult.length; ro++){
						String updFieldName = namesResult[ro][0];
						updadeDataSegment = (ro > 0 ? "," : "") + updFieldName + "='" + (userId == null ? null : userId.replace("'", "''")) + "'";
						updateDataSql += updadeDataSegment;
					}
					updateDataSql += " where " + tableName + "_id=" + rcdId;
					updateFormDataSqls.add(updateDataSql);
				}
				String[][] groupsResult = db.executeQueryToStrArr2("select field_name,field_type from tfield a,ttable b where a.field_table=b.table_id and b.table_name='"+tableName+"' and a.field_show=213");//部门信息实体
				if(groupsResult != null && groupsResult.length > 0){
					updateDataSql = "update "+tableName+" set ";
					for(int ro = 0; ro < groupsResult.length; ro++){
						String updFieldName = groupsResult[ro][0];
						updadeDataSegment = (ro > 0 ? "," : "") + updFieldName + "='" + (org == null ? null : org.replace("'", "''")) + "'";
						updateDataSql += updadeDataSegment;
					}
					updateDataSql += " where " + tableName + "_id=" + rcdId;
					updateFormDataSqls.add(updateDataSql);
				}
				// The fill-in statements run one by one, and their row counts are not checked, so
				// success depends only on the insert.
				if(updateFormDataSqls != null && updateFormDataSqls.size() > 0){
					for(int ro = 0; ro < updateFormDataSqls.size(); ro++){
						updateDataSql = updateFormDataSqls.get(ro).toString();
						db.executeUpdate(updateDataSql);
					}
				}
			}
		    // ii is the insert's row count; the fill-ins above have already run whatever its
		    // value.
		    if(ii<1){
		    	isSuccess = false;
		    }
		    else{
		    	// MySQL has no _date in the insert, so it is set here once the row exists.
		    	if(dbtype.indexOf("mysql")>=0){
		            String sMysqlKey = "update "+tableName+" set "+tableName+"_date=sysdate() where "  + tableName + "_id=" + rcdId;
		            db.executeUpdate(sMysqlKey);
		    	}       	
		    }
		    
		}catch(Exception e){
			isSuccess = false;
			e.printStackTrace();
		}
		finally{
	      try
	      {
	        if(ps != null){
	          ps.close();
	        }
	      }     
	      catch(Exception e){ e.printStackTrace(); }
		}
		// On success the generated key is returned for linking child rows.
		if(isSuccess) return infoId;
		return "";
	}

	
	/**
	 * Updates the row <table>_id = infoId in the table resolved from pageId. It returns infoId on
	 * success and "" on failure or when pageId or infoId is empty. A field marked unique that
	 * clashes with another row stops the loop, and no update is run.
	 */
	public String updateData(String userId, String infoId, String pageId, List fieldList, DbOpt db){
		if(pageId == null || pageId.length() < 1) return "";
		if(infoId == null || infoId.length() < 1) return "";
		CustomFormSaveBD csdb = new CustomFormSaveBD();
		boolean isSuccess = true;
		PreparedStatement ps = null;
		try{
			String[][] tableFields = csdb.getTableIDAndName(pageId);
			String tableId = tableFields[0][0];
			String tableName = tableFields[0][1];
			if(tableName == null || tableName.trim().length() < 1){
				// An empty table name returns infoId without writing, which callers treat as
				// success.
				return infoId;
			}
			Connection con = db.getConnection();
			// infoId must parse as a long. Otherwise NumberFormatException reaches the catch and
			// "" is returned.
			String recordKey = numericId(infoId);
			String sql = "update " + tableName + " set ";
			String sql2 = " where " + tableName + "_id=" + recordKey;
			List prepareList = new ArrayList();
			for(int i=0; i<fieldList.size(); i++){
				String[] temp = (String[])fieldList.get(i);
	        	// Columns of this lookup: [1] field_only and [2] field_show. The plain and numeric
	        	// branches index it, so such fields must belong to this page's form1 area.
	        	String[][] fieldInfo = this.getFieldInfo(temp[0], pageId, db);
	        	String fieldId = temp[1];
	        	String fieldDataType = temp[3];
	        	String fieldTableType = temp[5];
	        	if(fieldDataType == null) continue;
	        	String value = temp[2];
	        	if(!"1000000".equals(fieldDataType) && !"1000001".equals(fieldDataType)){
	        		if(!"1000002".equals(fieldDataType) && !"1000003".equals(fieldDataType)
		        			|| "115".equals(fieldTableType) || "104".equals(fieldTableType) || "104".equals(fieldTableType)
		        			|| "210".equals(fieldTableType) || "211".equals(fieldTableType) || "212".equals(fieldTableType)
		        			|| "214".equals(fieldTableType) || "704".equals(fieldTableType) || "705".equals(fieldTableType) 
		        			|| "702".equals(fieldTableType) || "109".equals(fieldTableType)
		        			){
	        				if("115".equals(fieldTableType)){
	    	        			sql = sql + fieldId+"=?,";
		        	        	prepareList.add(new String[]{"s", value});
	    	        		}
	        				else if("104".equals(fieldTableType)){
	        		        	//时间选择框:2004-09-23
		        	        	sql = sql + fieldId+"=?,";
		        	        	prepareList.add(new String[]{"s", value});    
	    	        		}
	        				else if("210".equals(fieldTableType) || "211".equals(fieldTableType) || "212".equals(fieldTableType)
	        		        		|| "214".equals(fieldTableType) || "704".equals(fieldTableType) || "705".equals(fieldTableType) ){
	        		        	//来自通用选人,单选
		        	        	sql = sql + fieldId+"=?,";
	        		     		//判断选人框字段是否多选，$$分隔
	        	    			if(value!=null && !value.equals("")){
	        	    				if(value.split(";")[1].indexOf(",")!=-1 && ("211".equals(fieldTableType) || "705".equals(fieldTableType))){
	        	    					String[] temp2=value.substring(0,value.length()-1).split(";");
	        	    					String temp3=temp2[1].replaceAll("\\,", "\\$\\$");
	        	    					temp3="$"+temp3+"$";
	        	    					value=temp2[0]+";"+temp3;
	        	    				}
	        	    				if(value.split(";")[1].indexOf(",")!=-1 && ("210".equals(fieldTableType) || "704".equals(fieldTableType))){
	        	    					value=value.replaceAll("\\,", "").replaceAll("\\$", "");
	        	    				}
	        	    			}
	        	    			prepareList.add(new String[]{"s", value});    
	        	        	}
	        				else if("702".equals(fieldTableType)){
	        		        	//职务选择框:1Vch2;1Vch2
		        	        	sql = sql + fieldId+"=?,";
		        	        	prepareList.add(new String[]{"s", value});    
	        		        }
	        		        else if("109".equals(fieldTableType)){
	        		        	//文件上传:]-[#@]|[88f188be8cc0464fa3de7af42aed179b]|test1.doc
	        		        	sql = sql + fieldId+"=?,";
		        	        	prepareList.add(new String[]{"s", value});    
	        		        }
	        		}
	        		else if(value != null){
	        			sql = sql + fieldId+"=?,";
	        			prepareList.add(new String[]{"s", value});
	        			//唯一性字段判断
	        			String tempType = "";
	        			// On SQL Server the N prefix marks the literal as Unicode so the
	        			// comparison matches stored national text.
	        			if(DbOpt.dbtype.indexOf("sqlserver") >= 0){
	        				tempType = "N";
	        			}
	        			if("1".equals(fieldInfo[0][1])){
	        				// Looks for any other row already holding this value. Example: value
	        				// "A1" on record 7 runs "select F from T where F='A1' and T_id<>7".
	        				String[] tempResult = db.executeQueryToStrArr1("select "+fieldId+" from "+tableName+" where "+fieldId+"=" + tempType +"'"+value.replace("'", "''")+"' and " + tableName + "_id<>"+recordKey);
	        				if(tempResult != null && tempResult.length > 0){
	        					isSuccess = false;
	        					break;
	        				}
	        			}
	        			String eChar = value.replaceAll("'", "\\\\''");
	        			// Reads the value currently stored for this record, so a code is generated
	        			// only when the stored value is empty.
	        			String[] autoFormValue = db.executeQueryToStrArr1("select "+fieldId+" from "+tableName+" where "+tableName+"_id="+recordKey);
	        			//值为空时,附上自编码
	        			if("111".equals(fieldInfo[0][2]) && !"".equals(eChar) && ( autoFormValue == null || autoFormValue.length < 1 || autoFormValue[0] == null || "".equals(autoFormValue[0]) )){
	        				// Runs only for show code 111 with a non-empty submitted value and an
	        				// empty stored value. The bound value stays as submitted.
	        				AutoCode ac = new AutoCode();
	        				ac.getCodeVal(eChar, fieldInfo, tableName, 0, db);
	        			}
	        		}
	        		continue;
	        	}
	        	// The test uses length rather than trim, so a whitespace-only number passes it.
	        	if(value == null || value.length() <= 0){
	        		continue;
	        	}
	        	sql = sql + fieldId+"=?,";
	        	String r = value.replaceAll(",", "");
	        	prepareList.add(new String[]{"f", r});
	        	//唯一性字段判断
	        	if("1".equals(fieldInfo[0][1])){
	        		// BigDecimal both checks that the text is numeric and normalises it; "1E3" is
	        		// compared as 1000. Non-numeric text throws and the update fails.
	        		String[] tempResult = db.executeQueryToStrArr1("select "+fieldId+" from " + tableName + " where "+fieldId+"=" + new BigDecimal(r.trim()).toPlainString() + " and " + tableName + "_id<>"+recordKey);
	        		if(tempResult != null && tempResult.length > 0){
	        			isSuccess = false;
	        			break;
	        		}
	        	}
			}
			logger.debug(">>success:"+isSuccess);
			int ii = 1;
			// When no column was added the statement still ends with " set". The update is then
			// skipped and ii stays 1, so the call returns infoId.
			if(isSuccess && !sql.trim().endsWith(" set")){
				ii = csdb.executeUpdateSql(sql.substring(0, sql.length()-1) + sql2, prepareList, con, ps);
			}
			if(ii < 1){
			    isSuccess = false;
			}
		}
		catch(Exception ee){
			isSuccess = false;
			ee.printStackTrace();
		}
		finally{
		      try{
		        if(ps != null){
		          ps.close();
		        }
		      }
		      catch(Exception e){ 
		    	  e.printStackTrace(); 
		      }
		}
		if(isSuccess) return infoId;
		return "";
	}
	
	/**
	 * Inserts one child row linked to foreignKey and returns its new key or "". The system columns
	 * are added on the first field only, so an empty fieldList writes nothing and returns "".
	 */
	public String saveForeignData(String userId, String tableName, int rowIndex, List fieldList, String foreignKey, DbOpt db){
		CustomFormSaveBD csdb = new CustomFormSaveBD();
		String[][] userInfo = this.getUserInfoByUserId(userId, db);
		Date now = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		String nowDate = formatter.format(now);
		boolean isSuccess = true;
		String infoId = "";
		String dbtype = DbOpt.dbtype;
		Connection con = null;
		PreparedStatement ps = null;
		try{
			con = db.getConnection();
			String DBName = "";
	        DBName = con.getMetaData().getDatabaseProductName();
			csdb.reCreateTableFieldForSub(DBName, tableName, db);
			// Here the owner is index 0 of the user row, whereas the main-table insert uses userId
			// for _owner.
			String owner = userInfo[0][0];
			String org = userInfo[0][3];
			String group = "";
			String sql = "insert into "+tableName+"(";
			String sql2 = " values(";
			infoId = csdb.getPrimaryKeyId(DBName, db);
			List prepareList = new ArrayList();
			for(int i=0; i<fieldList.size(); i++){
	        	String[] temp = (String[])fieldList.get(i);
	        	String fieldId = temp[1];
	        	String fieldDataType = temp[3];
	        	String fieldTableType = temp[5];
				// Adds five system values (six on Oracle) before the first form column. The parent
				// key is bound under the "l" tag.
				if(i == 0){//系统字段
			        sql = sql + tableName+"_id,"+tableName+"_owner,"+tableName+"_org,"+tableName+"_group,"+tableName+"_FOREIGNKEY,";
			        sql2 = sql2 + "?,?,?,?,?,";
			        prepareList.add(new String[]{"l", infoId});
			        prepareList.add(new String[]{"s", owner});
			        prepareList.add(new String[]{"s", org});
			        prepareList.add(new String[]{"s", group});
			        prepareList.add(new String[]{"l", foreignKey});
			        if(dbtype.equals("oracle")){
				        sql = sql + tableName+"_date,";
				        sql2 = sql2 + "?,";
				        prepareList.add(new String[]{"s", nowDate});
			        }
			        
		        }
	        	// This check comes after the system columns, so a first field with no data type
	        	// still contributes them.
	        	if(fieldDataType == null) continue;
	        	String value = temp[2];
	        	if(!"1000000".equals(fieldDataType) && !"1000001".equals(fieldDataType)){
	        		// The show codes are routed as in saveData, except that null values are still
	        		// bound here instead of being skipped.
	        		if(!"1000002".equals(fieldDataType) && !"1000003".equals(fieldDataType)
	        			|| "115".equals(fieldTableType) || "104".equals(fieldTableType) || "104".equals(fieldTableType)
	        			|| "210".equals(fieldTableType) || "211".equals(fieldTableType) || "212".equals(fieldTableType)
	        			|| "214".equals(fieldTableType) || "704".equals(fieldTableType) || "705".equals(fieldTableType) 
	        			|| "702".equals(fieldTableType) || "109".equals(fieldTableType)
	        			){
	        			if("115".equals(fieldTableType)){
	    	        		sql = sql + fieldId+",";
	    	        		sql2 = sql2 + "?,";
	        		        prepareList.add(new String[]{"s", value});
	        		        continue;
	    	        	}
	        		    else if("210".equals(fieldTableType) || "211".equals(fieldTableType) || "212".equals(fieldTableType)
	        		        		|| "214".equals(fieldTableType) || "704".equals(fieldTableType) || "705".equals(fieldTableType) ){
	            				//判断选人框字段是否多选，$$分隔
	            				if(value!=null && !value.equals("")){
	            					if(value.split(";")[1].indexOf(",")!=-1 && ("211".equals(fieldTableType) || "705".equals(fieldTableType))){
	            						String[] temp2=value.substring(0,value.length()-1).split(";");
	            						String temp3=temp2[1].replaceAll("\\,", "\\$\\$");
	            						temp3="$"+temp3+"$";
	            						value=temp2[0]+";"+temp3;
	            					}
	            					if(value.split(";")[1].indexOf(",")!=-1 && ("210".equals(fieldTableType) || "704".equals(fieldTableType))){
	            						value=value.replaceAll("\\,", "").replaceAll("\\$", "");
	            					}
	            				}
	                		    //来自通用选人,单选
	                		    sql = sql + fieldId+",";
	            		     	sql2 = sql2 + "?,";
	            		     	prepareList.add(new String[]{"s", value});    
	            		        continue;   
	            		    }
	            		    else if("702".equals(fieldTableType)){
	    	        		    //职务选择框:1Vch2;1Vch2
	    	        		    sql = sql + fieldId+",";
	        		     		sql2 = sql2 + "?,";
	        		     		prepareList.add(new String[]{"s", value});    
	        		    	    continue;   
	    	        	    }
	    	        	    else if("109".equals(fieldTableType)){
	    	        		    //文件上传:]-[#@]|[88f188be8cc0464fa3de7af42aed179b]|test1.doc
	    	        	    	sql = sql + fieldId+",";
	    	        		    sql2 = sql2 + "?,";
	    	        		    prepareList.add(new String[]{"s", value});    
	    	        		    continue;
	    	        	    }
	    	        	    else if("104".equals(fieldTableType)){
	    	        		    //时间选择框:2004-09-23
	    	        			sql = sql + fieldId+",";
	    	        			sql2 = sql2 + "?,";
	    	        			prepareList.add(new String[]{"s", value});    
	    	        		    continue;
	    	        		}
	        		}
	        		else{
	        			// A null text value is bound as SQL null rather than dropping the column.
	        			if(value == null){
	        				sql = sql + fieldId+",";
	        				sql2 = sql2 + "?,";
	        				prepareList.add(new String[]{"s", null});
	        				continue;
	        			}
	        			sql = sql + fieldId+",";
	        			sql2 = sql2 + "?,";
	        			prepareList.add(new String[]{"s", value});
	        		}
	        		continue;	
	        	}
	        	// Numbers are bound as given, with commas kept, and a blank number becomes null.
	        	if("1000000".equals(fieldDataType) || "1000001".equals(fieldDataType) || "1000003".equals(fieldDataType)){
	        		if(value == null || value.trim().length() <= 0){
	        			sql = sql + fieldId+",";
	        			sql2 = sql2 + "?,";
		        		prepareList.add(new String[]{"f", null});
	        		}
	        		else{	
		        		sql = sql + fieldId+",";
		        		sql2 = sql2 + "?,";
		        		prepareList.add(new String[]{"f", value});
	        		}
	        	}
			}
			int ii = 0;
			// More than five entries means at least one form column on non-Oracle databases. On
			// Oracle the date value alone makes six, so a row with no form columns is still
			// inserted.
			if(infoId != null && prepareList != null && prepareList.size() > 5){
				sql = sql.substring(0, sql.length()-1) + ") ";
				sql2 = sql2.substring(0, sql2.length()-1) + ")";
			    ii = csdb.executeUpdateSql(sql + sql2, prepareList, con, ps);
			}
		    if(ii<1){
		        isSuccess = false;
		    }else{
	        	  if(dbtype.indexOf("mysql")>=0){
		            String sMysqlKey = "update "+tableName+" set "+tableName+"_date=sysdate() where "  + tableName + "_id=" + infoId;
		              db.executeUpdate(sMysqlKey);
	        	  }
		    }   
		}catch(Exception e){
			isSuccess = false;
			e.printStackTrace();
		}
		finally{
	      try{
	    	  if(ps != null){
	          ps.close();
	        }
	      }     
	      catch(Exception e){ 
	    	  e.printStackTrace(); 
	      }
		}
		if(isSuccess) return infoId;
		return "";
	}
	
	/**
	 * Updates one child row matched by both its id and its parent key, and returns infoId or "".
	 * Unlike the insert paths, person-picker values are written unchanged.
	 */
	public String updateForeignData(String userId, String tableName, int rowIndex, List fieldList, String foreignKey, String infoId, DbOpt db){
		CustomFormSaveBD csdb = new CustomFormSaveBD();
		Date now = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		String nowDate = formatter.format(now);
		
		boolean isSuccess = true;
		String dbtype = DbOpt.dbtype;
		Connection con = null;
		PreparedStatement ps = null;
		try{
			con = db.getConnection();
			String DBName = "";
	        DBName = con.getMetaData().getDatabaseProductName();
			String sql = "update " + tableName + " set ";
			// Both keys must parse as longs, since they are placed into the WHERE clause as
			// numbers.
			String sql2 = " where " + tableName + "_id=" + numericId(infoId) + " and " + tableName + "_FOREIGNKEY=" + numericId(foreignKey);
			List prepareList = new ArrayList();
			for(int i=0; i<fieldList.size(); i++){
	        	String[] temp = (String[])fieldList.get(i);
	        	String fieldId = temp[1];
	        	String fieldDataType = temp[3];
	        	String fieldTableType = temp[5];
	        	if(fieldDataType == null) continue;
	        	String value = temp[2];
	        	if(!"1000000".equals(fieldDataType) && !"1000001".equals(fieldDataType)){
	        		if(!"1000002".equals(fieldDataType) && !"1000003".equals(fieldDataType)
		        			|| "115".equals(fieldTableType) || "104".equals(fieldTableType) || "104".equals(fieldTableType)
		        			|| "210".equals(fieldTableType) || "211".equals(fieldTableType) || "212".equals(fieldTableType)
		        			|| "214".equals(fieldTableType) || "704".equals(fieldTableType) || "705".equals(fieldTableType) 
		        			|| "702".equals(fieldTableType) || "109".equals(fieldTableType)
		        			){
	        				if("115".equals(fieldTableType)){
    	        		        sql = sql + fieldId+"=?,";
    	        		        prepareList.add(new String[]{"s", value});
    	        		        continue;
    	        	        }
    	        	        else if("210".equals(fieldTableType) || "211".equals(fieldTableType) || "212".equals(fieldTableType)
    	        		        		|| "214".equals(fieldTableType) || "704".equals(fieldTableType) || "705".equals(fieldTableType) ){
    	            			//来自通用选人,单选
    	        	        	sql = sql + fieldId+"=?,";
    	        		    	prepareList.add(new String[]{"s", value});    
    	        		    	continue;
    	        	        }
    	        	        else if("702".equals(fieldTableType)){
    	        		        //职务选择框:1Vch2;1Vch2
    	                        sql = sql + fieldId+"=?,";
    	        		        prepareList.add(new String[]{"s", value});    
    	        		        continue;
    	        	        }
    	        	        else if("109".equals(fieldTableType)){
    	        		        //文件上传:]-[#@]|[88f188be8cc0464fa3de7af42aed179b]|test1.doc
    	        	        	sql = sql + fieldId+"=?,";
    	        		        prepareList.add(new String[]{"s", value});    
    	        		        continue;
    	        	        }
    	        	        else if("104".equals(fieldTableType)){
    	        		        //时间选择框:2004-09-23
    	        		        sql = sql + fieldId+"=?,";
    	        		        prepareList.add(new String[]{"s", value});    
    	        		        continue;
    	        	        }
	        		}
	        		else{
	        			// A null text value clears the column instead of being skipped.
	        			if(value == null){
	        				sql = sql + fieldId+"=?,";
	        				prepareList.add(new String[]{"s", null});
	        				continue;
	        			}
	        			sql = sql + fieldId+"=?,";
	        			prepareList.add(new String[]{"s", value});
	        		}
	        		continue;
	        	}
	        	// A blank number clears the column. Any other number is bound with its commas
	        	// kept.
	        	if("1000000".equals(fieldDataType) || "1000001".equals(fieldDataType) 
	        			|| "1000003".equals(fieldDataType)){
	        		if(value == null || value.trim().length() <= 0){
	        			sql = sql + fieldId+"=?,";
		        		prepareList.add(new String[]{"f", null});
	        		}
	        		else{
		        		sql = sql + fieldId+"=?,";
		        		prepareList.add(new String[]{"f", value});
	        		}
	        	}
			}
			int ii = 0;
			// With no collected columns no update runs and ii stays 0, so the call returns "".
			if(prepareList != null && prepareList.size() > 0){
				ii = csdb.executeUpdateSql(sql.substring(0, sql.length()-1) + sql2, prepareList, con, ps);
			}
			if(ii < 1){
	        	isSuccess = false;
			}
		}
		catch(Exception ee){
			isSuccess = false;
			ee.printStackTrace();
		}
		finally{
	      try{
	        if(ps != null){
	          ps.close();
	        }
	      }
	      catch(Exception e){ 
	    	  e.printStackTrace(); 
	      }
		}
		if(isSuccess) return infoId;
		return "";
	}
	
	/**
	 * Joins employee, employee-organization link and organization rows for one numeric emp_id. It
	 * returns null after logging when the id is not numeric or the query fails. Callers read
	 * indexes 0, 2 and 3 of the first row.
	 */
	public String[][] getUserInfoByUserId(String userId, DbOpt db){
		String[][] ret = null;
		try{
			String sql = "select a.emp_id, a.empname, a.useraccounts, c.org_id, c.orgname, c.orgsimplename from org_employee a, org_organization_user b, org_organization c where a.emp_id = b.emp_id and b.org_id = c.org_id and a.emp_id="+numericId(userId);
		    ret = db.executeQueryToStrArr2(sql, 4);
		}catch(Exception ee){
			logger.error("CustomFormService error on getUserInfoByUserId information:"+ee.getMessage());
		}
		return ret;
	}
	
	/**
	 * Looks up one tfield row by its numeric field_id, returning null after logging on any error.
	 */
	public String[][] getFieldInfoByFieldId(String fieldId, DbOpt db){
		String[][] ret = null;
		try{
			String sql = "select a.field_id, a.field_name, a.field_table, a.field_type, a.field_len, a.field_show, a.field_value from tfield a where a.field_id="+numericId(fieldId);
		    ret = db.executeQueryToStrArr2(sql, 7);
		}catch(Exception ee){
			logger.error("CustomFormService error on getFieldInfoByFieldId information:"+ee.getMessage());
		}
		return ret;
	}
	
	/**
	 * Looks up a field by column name within a named table, with quotes doubled in both values.
	 * The column order matches the fieldArr layout built in saveForm.
	 */
	public String[][] getFieldInfoByFieldId(String fieldId, String tableName, DbOpt db){
		String[][] ret = null;
		try{
			String sql = "select a.field_id, a.field_name, a.field_table, a.field_type, a.field_len, a.field_show, a.field_value from tfield a, ttable b where a.field_table=b.table_id and a.field_name='"+(fieldId == null ? null : fieldId.replace("'", "''"))+"' and b.table_name='"+(tableName == null ? null : tableName.replace("'", "''"))+"'";
		    ret = db.executeQueryToStrArr2(sql, 7);
		}catch(Exception ee){
			logger.error("CustomFormService error on getFieldInfoByFieldId information:"+ee.getMessage());
		}
		return ret;
	}
	
	/**
	 * Returns the field's page metadata only when it sits in the form1 area of the given page.
	 * Despite the parameter name, callers pass a numeric field_id.
	 */
	public String[][] getFieldInfo(String fieldName, String pageId, DbOpt db){
		String[][] ret = null;
		try{
			String sql = "select distinct a.ELT_TABLE,c.field_only,c.field_show,c.field_id,c.field_value from TELT a ,tarea b,tfield c,ttable d  where b.area_name='form1' and b.area_table=d.table_name and c.field_table=d.table_id and b.area_id=a.area_id and a.ELT_TABLE=c.field_name and a.PAGE_ID="+numericId(pageId)+" and c.field_id="+numericId(fieldName);
		    ret = db.executeQueryToStrArr2(sql, 5);
		}catch(Exception ee){
			logger.error("CustomFormService error on getFieldInfo information:"+ee.getMessage());
		}
		return ret;
	}
	
	/**
	 * Trims the text, parses it as a long and prints it back, so " 0042 " becomes "42". Null
	 * throws NullPointerException, and non-numeric or out-of-range text throws
	 * NumberFormatException.
	 */
	private static String numericId(String value){
		return String.valueOf(Long.parseLong(value.trim()));
	}
}
