/*
 * Workflow callbacks that write one cbdb_rwfk row. save, update and complete read the request and
 * all funnel into updateCbdbRwfkPO, which builds a single UPDATE from the content text, the
 * attachment parameters and the form's custom fields, and binds values through
 * NamedParameterStatement. save takes its record id from p_wf_pareRecordId and, when the form is
 * reopened with openType reStart, first deletes the old process instance. complete also calls
 * proceeupdate on the same id after the row is written. Only the logger is shared, so calls need
 * no set order.
 */
package com.cytenia.ezoffice.formhandler;

import com.cytenia.common.db.NamedParameterStatement;
import com.cytenia.ezoffice.bpm.bd.BPMInstanceBD;
import com.cytenia.ezoffice.cbdb.bd.CbdbUtilBD;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.ezform.service.FormService;
import com.cytenia.ezoffice.ezform.util.FormHelper;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class RwdbWorkFlow{
	 private static Logger logger = Logger.getLogger(RwdbWorkFlow.class.getName());
	 
	/**
	 * The record id starts at 0 and is taken from p_wf_pareRecordId when that is non-empty and not
	 * the text "null"; e.g. "42" gives 42. A missing parameter leaves 0, and the row update still
	 * runs because only negative ids are skipped. A non-numeric value makes parseLong throw.
	 */
	public Map save(HttpServletRequest httpServletRequest,Integer status) throws ParseException {

		Map resultMap = new HashMap();

		// 获取用户所在域
		HttpSession session = httpServletRequest.getSession(true);
		// A logged-in session is required: a missing userId attribute throws NullPointerException
		// here.
		String userId = session.getAttribute("userId").toString();
		String domainId = session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString();

		// 判断是否重启
		String p_wf_openType = httpServletRequest.getParameter("p_wf_openType") == null ? "" : httpServletRequest.getParameter("p_wf_openType").toString();
		Long result = 0L;
		String ccrecordId = httpServletRequest.getParameter("p_wf_pareRecordId") ;
	 
		if(ccrecordId!=null&&!"".equals(ccrecordId)&&!"null".equals(ccrecordId)){
			result = Long.parseLong(ccrecordId);
		}
		// On restart the old process instance is removed under the same module id used for the
		// form-field lookup, and the row is then rewritten under the same record id.
		if(p_wf_openType.equals("reStart")){
			if(httpServletRequest.getParameter("p_wf_pareRecordId")!=null&&!"null".equals(httpServletRequest.getParameter("p_wf_pareRecordId"))){

				String processId = httpServletRequest.getParameter("p_wf_processId");
				String tableId = httpServletRequest.getParameter("p_wf_tableId");
				String recordId = httpServletRequest.getParameter("p_wf_pareRecordId");
				//删除该流程实例及相关数据
				result = Long.parseLong(recordId);
				BPMInstanceBD wBD = new BPMInstanceBD();
				wBD.deleteProcessInstance("308",recordId,userId);
				delete(httpServletRequest, status);
			}			
		}

		updateCbdbRwfkPO(httpServletRequest,result);
		
		resultMap.put("infoId", result);
		return resultMap;
	 
	}
	
	/**
	 * The record id comes from p_wf_recordId; a missing or non-numeric value makes parseLong throw
	 * before anything is written, and that same id is returned as infoId.
	 */
	public Map update(HttpServletRequest httpServletRequest,Integer status) throws ParseException {
		Map resultMap = new HashMap();
		
		Long result = 0L;
		String applyId = httpServletRequest.getParameter("p_wf_recordId");

		updateCbdbRwfkPO(httpServletRequest,Long.parseLong(applyId));
		
		result = Long.parseLong(applyId);

		resultMap.put("infoId", result);
		return resultMap;
	 
	}

	/**
	 * The submitted fields are written first, and only then does proceeupdate run on the same id.
	 */
	public void complete(HttpServletRequest httpServletRequest,Integer status) {
		String applyId = httpServletRequest.getParameter("p_wf_recordId");
		CbdbUtilBD bd =new CbdbUtilBD();
		updateCbdbRwfkPO(httpServletRequest,Long.parseLong(applyId));
		bd.proceeupdate(Long.parseLong(applyId));
	}
	
	

	public void delete(HttpServletRequest httpServletRequest,Integer status) {
		System.out.println("workflow delete+++:");

		if (httpServletRequest.getParameter("carApplyPO.id") !=null && !"".equals(httpServletRequest.getParameter("carApplyPO.id"))){
			 
			String id = httpServletRequest.getParameter("carApplyPO.id");
		}
	}

	public void back(HttpServletRequest httpServletRequest,Integer status) {
		System.out.println("new workflow back+++:");
		String applyId = httpServletRequest.getParameter("carApplyPO.id");
	}

	/**
	 * 工作流取消动作
	 */
	public Map cancel(HttpServletRequest httpServletRequest,Integer status) {
		Map resultMap = new HashMap();
	 
		String recordId = httpServletRequest.getParameter("p_wf_recordId") == null ? "" : httpServletRequest.getParameter("p_wf_recordId").toString();
		// Cancel changes no data and always reports infoId "1".
		String result = "1";
		resultMap.put("infoId", result);
		return resultMap;
	}

	public List setPO(HttpServletRequest request,int flag){
		List list=new ArrayList();
		 
		// 获取用户所在域
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString(); 
		return list;
	}

	/**
	 * Builds the SET clause from comma-terminated fragments plus a map of named values. Ids below
	 * 0 skip all work, and if no fragment was added, no statement runs.
	 */
	public void updateCbdbRwfkPO(HttpServletRequest httpServletRequest,Long fkId){
 
		if(fkId>-1){
			Map varMap = new HashMap();
		String headSql = "";
		String sql = "";
		headSql = "update  cbdb_rwfk set ";

		String RWFKCONTENT = httpServletRequest.getParameter("RWFKCONTENTTEXT"); 
		
		// One bound value fills both RWFKCONTENTTEXT and RWFKCONTENT; when the parameter is
		// absent, neither column is touched.
		if(RWFKCONTENT != null ){
			sql += " RWFKCONTENTTEXT = :content,";
			sql += "RWFKCONTENT = :content,"; 
			varMap.put("content", RWFKCONTENT); 
		}
						  
		

		String saveName = "";
		// new_component_attachments holds a key, and the names are read from
		// attachments<key>_fileName and attachments<key>_saveName. rnd_temp keeps the key because
		// rName is overwritten with the file names.
		String rName = httpServletRequest.getParameter("new_component_attachments");
		String rnd_temp = "";
		rnd_temp = rName;
		String RWFKFJWLMC  = "";
		String RWFKFJSAVEMC  = "";
		
		
		if (rName != null ) {
			rName = httpServletRequest.getParameter("attachments" + rName + "_fileName");
			saveName = httpServletRequest.getParameter("attachments" + rnd_temp + "_saveName");
			 
			String ATTACHMENTS = "";
 
		 
			if (rName != null) {
				if (!rName.trim().equals("")) {
					// Names are pipe-separated, so "a.doc|b.pdf" gives num 2. The two name columns
					// get the raw pipe form, while ATTACHMENTS joins the comma forms as
					// saveNames;realNames, e.g. "s1,s2;a.doc,b.pdf".
					String str[] = rName.split("\\|");
					int num = str.length;
					
					sql += " RWFKFJSAVEMC = :saveName,";
					sql += "RWFKFJWLMC = :realName,";
					sql += " ATTACHMENTS = :attachments,";
					sql += "RWFKFJNUM = :num ,";
					varMap.put("num", new Long(num));
					varMap.put("saveName", saveName);
					varMap.put("realName", rName);
					rName = rName.replace("|", ",");
					saveName = saveName.replace("|", ",");
					RWFKFJSAVEMC = saveName;
					RWFKFJWLMC = rName; 
					ATTACHMENTS=RWFKFJSAVEMC+";"+RWFKFJWLMC;
					varMap.put("attachments", ATTACHMENTS);
				}else{
					// A blank file-name list clears all four attachment columns; a missing one
					// leaves them unchanged.
					sql += " RWFKFJSAVEMC = '',";
					sql += "RWFKFJWLMC = '',";
					sql += " ATTACHMENTS = '',";
					sql += "RWFKFJNUM = 0 ,";
				}
			}
		}
		//custom fields
		String moduleId = "308";
		FormService fs= new FormService();
		String formId = httpServletRequest.getParameter("formId")==null?"":httpServletRequest.getParameter("formId");
		// Each returned row describes one form field: s[3] is used as the column name and s[5] as
		// the type code that decides how val[2] is written.
		String[][] obj = fs.getFormFieldsByWfModuleId(formId,moduleId, null, "1");

		if(obj!=null&&obj.length>0){
			for(int i=0;i<obj.length;i++){
				String[] s=obj[i];
				String[] val = FormHelper.getRequestParamValueByFieldName(s[0],s[3],s[15],s[5],httpServletRequest);

				String ct = s[5]+"";
				// Rows without a type code add nothing to the statement.
				if(ct==null||ct.equals("")||ct.equals("null"));
				else if(ct.equals("1000000")||ct.equals("1000001")){
					String numVal = val[2]==null?"":val[2].trim();
					if(numVal.equals("")||numVal.equalsIgnoreCase("null")){
						sql += "  "+s[3]+"=null,";
					}else{
						try{
							BigDecimal num = new BigDecimal(numVal);
							// Parameter names carry the row index (customValue0, customValue1,
							// ...), so each field binds its own value.
							sql += "  "+s[3]+"=:customValue"+i+",";
							varMap.put("customValue"+i, num);
						}catch(NumberFormatException e){
							logger.debug("RwdbWorkFlow++++数值字段格式错误:"+s[3]);
						}
					}
				}
				else if(ct.equals("1000002")||ct.equals("1000003")){
					// 文本值通过参数绑定
					sql += "  "+s[3]+"=:customValue"+i+",";
					// String.valueOf turns a null value into the text "null".
					varMap.put("customValue"+i, String.valueOf(val[2]));
				}
			}
		}
		//custom field end
		
		if(sql!=null&&!sql.equals("")&&!sql.equals("null")&&sql.length()>0)
			sql = sql.substring(0,sql.length()-1);
		logger.debug("RwdbWorkFlow++++自定义字段sql:"+sql);
		if(sql!=null&&!sql.equals("")&&!sql.equals("null")){
		// The trailing comma of the last fragment was cut just above, so the statement reads e.g.
		// "update  cbdb_rwfk set  a=:customValue0 where id = 42".
		sql = headSql+sql+" where id = "+fkId;

		DbOpt dbopt = new DbOpt();

		try{
			// Any failure is printed and rethrown as RuntimeException to the workflow caller; the
			// finally block always closes the DbOpt connection and ignores errors from that close.
			NamedParameterStatement statement = new NamedParameterStatement(dbopt.getConnection(), sql);
			statement.setVarMap(varMap);
			statement.execute();
			statement.close();
		}
		catch(Exception e){
			System.out.println("RwdbWorkFlow======异常");
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		finally{
			try{ dbopt.close(); }catch(Exception e){}
		}
		}}
	}
	
}
