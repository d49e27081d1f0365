/*
 * Struts2 action that manages exam papers and their answer records: it lists and exports answers,
 * lists exams with permission filtering, creates, edits and deletes exams, and grades answers. The
 * list endpoints build an HQL where clause and a named-parameter map from request parameters, run
 * them through a Page from PageFactory, and write a JSON pager object with printResult. They
 * return null, so no view is rendered. Save and update stamp the creator from the session and
 * store question id lists in a comma-wrapped form that modify and grading unwrap. They then notify
 * the exam scope over up to three channels, chosen by digits in examTxfs. The hrmexammanage field
 * carries the form object between the framework and these methods.
 */
package com.cytenia.ezoffice.hrm.examination.actionsupport;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.StringSplit;
import com.cytenia.common.util.WhirCoreModuleManager;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.export.excel.ExcelExport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.component.util.CollectionUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.examination.bd.ExaminationManageBD;
import com.cytenia.ezoffice.examination.po.ExaminationManagePO;
import com.cytenia.ezoffice.message.action.ModelSendMsg;
import com.cytenia.ezoffice.personalwork.innermailbox.bd.InnerMailBD;
import com.cytenia.integration.realtimemessage.Realtimemessage;
import com.cytenia.org.bd.usermanager.UserBD;
import com.cytenia.org.manager.bd.ManagerBD;
import com.cytenia.org.vo.usermanager.UserPO;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.collections.map.LinkedMap;
import org.apache.log4j.Logger;
import org.apache.struts2.ServletActionContext;

public class ExaminationManageAction extends BaseActionSupport{

	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(ExaminationManageAction.class.getName());
	/**
	 * Used as the module key in the exam list JSON and in the call-right check of
	 * hrmexammanage_modify; the other methods pass an empty module instead.
	 */
	public static final String MODULE_CODE = "ExaminationManageAction";

	/**
	 * Request parameter name read by hrmexammanage_modify, and the key column name passed to
	 * writeArrayJSON for the exam list.
	 */
	public static final String PRIMARY_KEY = "id";
	
	/**
	 * Right code checked by the page and grading methods; hrmexammanage_list_data passes the same
	 * literal to getRightFinalWhere.
	 */
	public static final String RIGHT_CODE = "07*40*02";

	/**
	 * Form object filled through setHrmexammanage before save and update. hrmexammanage_modify
	 * replaces it with the loaded record so the edit view can read it back through the getter.
	 */
	private ExaminationManagePO hrmexammanage;
	
	private String sign ;
	private String page;
	
	/**
	 * Channel selector that is stored on the exam as tzfs. Save and update look for the characters
	 * 1, 2 and 3 anywhere in it, so one value such as 1,3 enables several channels.
	 */
	private String examTxfs;
	
	public ModelSendMsg msg = new ModelSendMsg();
	/**
	 * Sends the mail notification in save and update.
	 */
	public InnerMailBD mailbd = new InnerMailBD();
	
	/**
	 * Sends the per-user notification for channel 1 in save and update.
	 */
	public Realtimemessage jstx = new Realtimemessage();
	
	public String getExamTxfs() {
		return examTxfs;
	}

	public void setExamTxfs(String examTxfs) {
		this.examTxfs = examTxfs;
	}

	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public ExaminationManagePO getHrmexammanage() {
		return hrmexammanage;
	}

	public void setHrmexammanage(ExaminationManagePO hrmexammanage) {
		this.hrmexammanage = hrmexammanage;
	}
	
	/**
	 * Builds the half-hour choices for the add and modify forms: 08:00, 08:30 and so on up to
	 * 21:30 from the loops, then 22:00 added once, 29 entries in all. LinkedMap keeps insertion
	 * order so the choices show in time order. The key and the label are the same string, with the
	 * hour padded so 8 becomes 08.
	 */
	private void setParam() {
		Map timeMap = new LinkedMap();
		DecimalFormat df = new DecimalFormat("00");
		for(int i=8;i<22;i++){
			for(int j=0;j<2;j++){
				timeMap.put(df.format(i)+":"+(j==0?"00":"30"), df.format(i)+":"+(j==0?"00":"30"));
			}
		}
		timeMap.put("22:00", "22:00");
		request.setAttribute("timeMap", timeMap);
	}

	/**
	 * Only checks the call right and names the view; the rows come from paper_list_answer_data.
	 */
	public String paper_list_answer() throws Exception {
		if(!judgeCallRight("",RIGHT_CODE))
			return "noright";
		return "paper_list_answer";
	}
	
	/**
	 * Returns one page of answers for a single exam as JSON. The id parameter chooses the exam,
	 * empName matches anywhere in the name, and the date filters cover whole days of examTime.
	 * Every user value goes into varMap as a named parameter; only the sort clause is built as
	 * text.
	 */
	public String paper_list_answer_data() throws Exception {
		logger.debug("hrmexammanage_list_data列表开始");
		HttpSession session = request.getSession(true);
		// Requires a domainId in the session: a missing attribute throws here before any query
		// runs, and the value itself is not kept.
		session.getAttribute("domainId").toString();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String empName = (request.getParameter("empName") != null)?request.getParameter("empName"):"";
		String start_date = (request.getParameter("start_date") != null)?request.getParameter("start_date"):"";
		String end_date = (request.getParameter("end_date") != null)?request.getParameter("end_date"):"";
		String id = request.getParameter("id");
		
		String whereSQL = "  where po.examinationID=:id " ;
		
		Map varMap=new HashMap();
		varMap.put("id", id);
		if(!"".equals(empName)){
			whereSQL+=	" and po.empName like :empName ";
			varMap.put("empName","%"+empName+"%");
		}
		if(!"".equals(start_date)){
			whereSQL+=" and po.examTime >= :start_date ";
			// A start day D is widened to D 00:00:00 and an end day to D 23:59:59, so equal start
			// and end days keep that whole day. A date not in yyyy-MM-dd form makes parse throw.
			varMap.put("start_date", sdf.parse(start_date+" 00:00:00"));
		}	
		if(!"".equals(end_date)){
			whereSQL+=" and po.examTime <=  :end_date ";
			varMap.put("end_date", sdf.parse(end_date+" 23:59:59"));
		}	
		//安排排序
		String orderByFieldName = (request.getParameter("orderByFieldName") != null)?request.getParameter("orderByFieldName"):"";
		String orderByType = (request.getParameter("orderByType") != null)?request.getParameter("orderByType"):"";
		
		String order = " order by po.answerID desc ";
		// The name must be word characters only, so no spaces, dots or quotes reach the order
		// clause. Any other orderByType is blanked, which leaves the default ascending order.
		// typeName gets the ppo prefix and every other name gets po.
		if (orderByFieldName != null && !"".equals(orderByFieldName) && orderByFieldName.matches("\\w+")) {
			// only a plain field name and a sort direction go into the query
			if (!"asc".equalsIgnoreCase(orderByType) && !"desc".equalsIgnoreCase(orderByType)) {
				orderByType = "";
			}
			if (orderByFieldName.equals("typeName")) {
				order = " order by ppo." + orderByFieldName + " "
						+ orderByType;								
			} else {
				order = " order by po." + orderByFieldName + " "
						+ orderByType;
			}
		}
		int pageSize = CommonUtils.getUserPageSize(request);
		// Starts at 0 when startPage is absent, and a non-numeric value makes parseInt throw; the
		// page size comes from the user's own setting.
		int currentPage = 0;
		if (request.getParameter("startPage") != null)
			currentPage = Integer.parseInt(request.getParameter("startPage"));

		// This column order fixes the array indexes below, and writeArrayJSON reuses it as the
		// JSON field names, so both must change together; index 4 is examTime.
		String viewSQL = "po.answerID,po.empName,po.orgName,po.score,po.examTime,po.examinationID,po.empID"; 
			
			String fromSQL = "com.cytenia.ezoffice.examination.po.ExaminationAnswerPO po ";
			Page op = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, order);
			op.setPageSize(pageSize);
			op.setCurrentPage(currentPage);
			op.setVarMap(varMap);
			List<Object[]> list = op.getResultList();
			int pageCount = op.getPageCount();
			int recordCount = op.getRecordCount();
			for (int i = 0; i < list.size(); i++) {
				Object[] obj = list.get(i);
				
				// Keeps the first 16 characters of examTime, which drops the seconds from a value
				// printed as yyyy-MM-dd HH:mm:ss; a null time becomes an empty string.
				obj[4] = (obj[4] != null ? obj[4].toString().substring(0, 16) : "" );
				list.set(i, obj);
			}
			
			JacksonUtil util = new JacksonUtil();
			String json = util.writeArrayJSON(viewSQL, list);
			
			// Wraps the rows together with the page count and record count in the shape the list
			// page reads; the keys are written without quotes.
			json = "{pager:{pageCount:" + pageCount + ",recordCount:"
					+ recordCount + "},data:" + json + "}";

			printResult("success", json);	
			logger.debug("hrmexammanage_list_data列表结束");
			
			// Returning null tells the framework that no view follows, because printResult has
			// already written the response.
			return null;
	}
	
	/**
	 * Builds the same filtered answer query as paper_list_answer_data but writes every matching
	 * row as a spreadsheet instead of JSON.
	 */
	public String paper_list_answer_data_export() throws Exception {
		logger.debug("hrmexammanage_list_data列表开始");
		HttpSession session = request.getSession(true);
		session.getAttribute("domainId").toString();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String empName = (request.getParameter("empName") != null)?request.getParameter("empName"):"";
		String start_date = (request.getParameter("start_date") != null)?request.getParameter("start_date"):"";
		String end_date = (request.getParameter("end_date") != null)?request.getParameter("end_date"):"";
		String id = request.getParameter("id");
		
		String whereSQL = "  where po.examinationID=:id " ;
		Map varMap = new HashMap();
		varMap.put("id", id);
		if(!"".equals(empName)){
			whereSQL+=	" and po.empName like :empName ";
			varMap.put("empName","%"+empName+"%");
		}
		if(!"".equals(start_date)){
			whereSQL+=" and po.examTime >= :start_date ";
			varMap.put("start_date", sdf.parse(start_date+" 00:00:00"));
		}	
		if(!"".equals(end_date)){
			whereSQL+=" and po.examTime <=  :end_date ";
			varMap.put("end_date", sdf.parse(end_date+" 23:59:59"));
		}	
		//安排排序
		String orderByFieldName = (request.getParameter("orderByFieldName") != null)?request.getParameter("orderByFieldName"):"";
		String orderByType = (request.getParameter("orderByType") != null)?request.getParameter("orderByType"):"";
		
		String order = " order by po.answerID desc ";
		if (orderByFieldName != null && !"".equals(orderByFieldName) && orderByFieldName.matches("\\w+")) {
			// only a plain field name and a sort direction go into the query
			if (!"asc".equalsIgnoreCase(orderByType) && !"desc".equalsIgnoreCase(orderByType)) {
				orderByType = "";
			}
			if (orderByFieldName.equals("typeName")) {
				order = " order by ppo." + orderByFieldName + " "
						+ orderByType;								
			} else {
				order = " order by po." + orderByFieldName + " "
						+ orderByType;
			}
		}
		CommonUtils.getUserPageSize(request);
		int currentPage = 0;
		if (request.getParameter("startPage") != null)
			currentPage = Integer.parseInt(request.getParameter("startPage"));

		// Only four columns here, in the same order as the header rows below; index 2 is examTime.
		String viewSQL = "po.empName,po.orgName,po.examTime,po.score"; 
			
			String fromSQL = "com.cytenia.ezoffice.examination.po.ExaminationAnswerPO po ";
			Page op = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, order);
			// Page size 999999 on page 1 fetches all matching rows in a single page, so neither
			// the user's page size nor startPage limits the export.
			op.setPageSize(999999);
			op.setCurrentPage(1);
			op.setVarMap(varMap);
			List<Object[]> list = op.getResultList();
			op.getPageCount();
			op.getRecordCount();
			for (int i = 0; i < list.size(); i++) {
				Object[] obj = list.get(i);
				
				// Same 16-character trim as the JSON list, so the spreadsheet shows minutes but
				// not seconds.
				obj[2] = (obj[2] != null ? obj[2].toString().substring(0, 16) : "" );
				list.set(i, obj);
			}
			
			List arr_list =  new ArrayList();
			
			// Each row becomes a String[4] in column order, which is the shape createExcel indexes
			// by header position.
			if(list != null && list.size()>0 ){
				for(int k=0;k<list.size();k++){
			        Object[] obj = list.get(k);
			        String[] arr = new String[4];
			        arr[0]=(obj[0].toString());
				    arr[1]=(obj[1].toString());
				    arr[2]=(obj[2].toString());
				    arr[3]=(obj[3].toString());
			        arr_list.add(arr);
				}
			}
			String title = "答题管理";
			// Each header row holds the label, the cell type and the output type, and createExcel
			// reads one header row per column, so there must be exactly as many as each row has
			// cells.
			String[][] arr = new String[][] {
			{ "答题人姓名", "String", "" }, 	
		    { "所属组织", "String", "" }, 	
		    { "答题时间", "String", "" }, 	
		    { "得分", "String", "" }  
			};
			HttpServletResponse  response = ServletActionContext.getResponse();
			createExcel(title, arr_list, arr, response);
			return null;
	}
	
	/**
	 * Assembles the spreadsheet as one markup string: the title and headers from
	 * installExcelTitleAndHeader, then one rows element per record with one cell per header entry,
	 * and passes it to dataToExcel for the response. Each row must have at least arr.length
	 * entries, or the inner loop throws ArrayIndexOutOfBoundsException.
	 */
	private void createExcel(String title, List list, String[][] arr,
			HttpServletResponse response) {

		String result = "";

		ExcelExport test = new ExcelExport();

		result = test.installExcelTitleAndHeader(title, arr);
		for (int i = 0; i < list.size(); i++) {
			result += "<rows>";
			String[] obj = (String[]) list.get(i);
			for (int j = 0; j < arr.length; j++) {
				String val = obj[j] != null ? obj[j].toString() : "";
				String type = arr[j][1];
				String outType = arr[j][2];
				result += test.installExcelColumn(val, type, outType);
			}
			result += "</rows>";

		}
		test.dataToExcel(response, result);
	}
	
	/**
	 * Answers nomoduleright when the personnelManagement_examination module right is off and
	 * noright when the call right fails; only then does it name the list view.
	 */
	public String hrmexammanage_list() throws Exception {
		if(!WhirCoreModuleManager.getModuleRight("personnelManagement_examination"))
			return "nomoduleright";
		if(!judgeCallRight("",RIGHT_CODE))
			return "noright";
		return "paper_list";
	}
	
	/**
	 * Returns a page of exams in the session's domain as JSON, restricted by getRightFinalWhere
	 * and flagged per row with candelete. The name matches anywhere, and the date range applies to
	 * startDate, covering whole days as in the answer list.
	 */
	public String hrmexammanage_list_data() throws Exception 	{
		logger.debug("hrmexammanage_list_data列表开始");
		HttpServletRequest request = ServletActionContext.getRequest();
		HttpSession session = request.getSession(true);
		String domainId =  session.getAttribute("domainId").toString();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String examName = (request.getParameter("examName") != null)?request.getParameter("examName"):"";
		String start_date = (request.getParameter("start_date") != null)?request.getParameter("start_date"):"";
		String end_date = (request.getParameter("end_date") != null)?request.getParameter("end_date"):"";
		
		String whereSQL = " where po.domainId="+domainId ;
		
		Map varMap=new HashMap();
		if(!"".equals(examName)){
			whereSQL+=	" and po.examName like :examName ";
			varMap.put("examName","%"+examName+"%");
		}
		if(!"".equals(start_date)){
			whereSQL+=" and po.startDate >= :start_date ";
			varMap.put("start_date", sdf.parse(start_date+" 00:00:00"));
		}	
		if(!"".equals(end_date)){
			whereSQL+=" and po.startDate <=  :end_date ";
			varMap.put("end_date", sdf.parse(end_date+" 23:59:59"));
		}	
		//安排排序
		String orderByFieldName = (request.getParameter("orderByFieldName") != null)?request.getParameter("orderByFieldName"):"";
		String orderByType = (request.getParameter("orderByType") != null)?request.getParameter("orderByType"):"";
		
		String order = " order by po.id desc ";
		if (orderByFieldName != null && !"".equals(orderByFieldName) && orderByFieldName.matches("\\w+")) {
			// only a plain field name and a sort direction go into the query
			if (!"asc".equalsIgnoreCase(orderByType) && !"desc".equalsIgnoreCase(orderByType)) {
				orderByType = "";
			}
			if (orderByFieldName.equals("typeName")) {
				order = " order by ppo." + orderByFieldName + " "
						+ orderByType;								
			} else {
				order = " order by po." + orderByFieldName + " "
						+ orderByType;
			}
		}
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;
		if (request.getParameter("startPage") != null)
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		//权限检查
		ManagerBD mbd = new ManagerBD();
		String curUserId = session.getAttribute("userId").toString();
		String curOrgId = session.getAttribute("orgId").toString();
		// getRightFinalWhere gets the session user, that user's organisation, the right code, and
		// po.createdOrg and po.createdEmp as the columns to restrict. Its fragment is joined with
		// and, which works because the domain condition always opens the where clause.
		String wherePara = mbd.getRightFinalWhere(curUserId,curOrgId,"07*40*02","po.createdOrg","po.createdEmp");
		whereSQL += " and "+wherePara;
		
		// Indexes 2 and 3 are the start date and time, and 4 and 5 the end date and time; the loop
		// below folds each time into its date column.
		String viewSQL = "po.id,po.scopeRange,po.startDate,po.startTime,po.endDate,po.endTime,po.examName"; 
			
			String fromSQL = "com.cytenia.ezoffice.examination.po.ExaminationManagePO po ";
			Page op = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, order);
			op.setPageSize(pageSize);
			op.setCurrentPage(currentPage);
			op.setVarMap(varMap);
			List<Object[]> list = op.getResultList();
			int pageCount = op.getPageCount();
			int recordCount = op.getRecordCount();
			for (int i = 0; i < list.size(); i++) {
				Object[] obj = list.get(i);
				
				// Joins the first 10 characters of the date to the separate time string with a
				// non-breaking space entity, so one cell shows date&nbsp;time; the time columns
				// stay in the row unchanged.
				obj[2] = (obj[2] != null ? obj[2].toString().substring(0, 10)+"&nbsp;"+obj[3] : "" );
				
				obj[4] = (obj[4] != null ? obj[4].toString().substring(0, 10)+"&nbsp;"+obj[5]: "" );
				list.set(i, obj);
			}
			//选项权限判断
			Map idsMap = new HashMap();
			// Collects the exam ids of this page only: for example, 5 and 9 give 5,9 once the
			// trailing comma is cut. It then asks which of those exams have a personnel record
			// whose isAnswer is not '0', and those ids go into idsMap.
			if (list != null && list.size() > 0) {
				String ids = "";
				for (int i = 0; i < list.size(); i++) {
					Object[] o = list.get(i);
					ids +=o[0].toString()+",";		
				}
				if(ids.length()>0){
					ids = ids.substring(0,ids.length()-1);
				
					String hql="select po.examManagerID from com.cytenia.ezoffice.examination.po.ExaminationPersonnelPO po where po.isAnswer<>'0' and po.examManagerID in ("+ids+")";
					
					Dbutil db = new Dbutil();
					List idlist = db.getDataListByHQL(hql, new HashMap());
					
					if(idlist!=null && idlist.size()>0){
						for(int k=0;k<idlist.size();k++){
							if(idlist.get(k)!=null){
							idsMap.put(idlist.get(k).toString(), idlist.get(k).toString());
							}
						}
					}
				}
			}
			
			CollectionUtil collectionUtil = new CollectionUtil();
			List newList = new ArrayList();
			// Each row gets one extra slot at index 7 for candelete. It holds no when the exam id
			// is in idsMap and yes otherwise, so with the example above, if exam 9 has such a
			// record its row ends in no and exam 5 ends in yes.
			int addLength = 1;
			for(Object[] item : list){
				Object[] arr_ = collectionUtil.getExtendArray(item, addLength);
				arr_[item.length] = ((idsMap.get(arr_[0].toString())!=null)?"no":"yes");
				newList.add(arr_);
			}

			list = newList;
			JacksonUtil util = new JacksonUtil();
			// Same names as viewSQL plus candelete, so the JSON names line up with the extended
			// arrays.
			String viewSQL_ = "po.id,po.scopeRange,po.startDate,po.startTime,po.endDate,po.endTime,po.examName,candelete"; 
			
			String json = util.writeArrayJSON(viewSQL_, list, PRIMARY_KEY, MODULE_CODE);
			
			json = "{pager:{pageCount:" + pageCount + ",recordCount:"
					+ recordCount + "},data:" + json + "}";

			printResult("success", json);	
			logger.debug("hrmexammanage_list_data列表结束");
			
			return null;
	}
	
	
	/**
	 * Checks the call right and puts the time choices on the request for the add form.
	 */
	public String hrmexammanage_add() throws Exception {
		if(!judgeCallRight("",RIGHT_CODE))
			return "noright";
		setParam();
		return "paper_add";
	}
	
	/**
	 * Completes the bound form object and stores it, then notifies the scope. The creator
	 * employee, organisation and domain always come from the session, never from the form.
	 * StringSplit.splitWith splits the scopeCode parameter into separate employee, organisation
	 * and group id strings.
	 */
	public String hrmexammanage_save() {
		logger.debug("进入hrmexammanage_save方法啊");
		HttpSession session = request.getSession(true);
		String domainId =  session.getAttribute("domainId").toString();
		String curUserId = session.getAttribute("userId").toString();
		String curOrgId = session.getAttribute("orgId").toString();
		hrmexammanage.setCreatedEmp(new Long(curUserId));
		hrmexammanage.setCreatedOrg(new Long(curOrgId));
		hrmexammanage.setDomainId(new Long(domainId));
		hrmexammanage.setTzfs(this.getExamTxfs());
		String scopeCode =  request.getParameter("scopeCode");
		hrmexammanage.setScopeEmpID(StringSplit.splitWith(scopeCode, "$", "*@"));
		hrmexammanage.setScopeOrgID(StringSplit.splitWith(scopeCode, "*", "$@"));
		hrmexammanage.setScopeGroupID(StringSplit.splitWith(scopeCode, "@", "*$"));
		
		// Id lists arrive as 12,7 and are stored as ,12,,7, so that each id sits between its own
		// pair of commas. Null or blank lists are left as they are. hrmexammanage_modify and
		// paper_list_answer_complete undo this form.
		if(hrmexammanage.getRadioIds()!=null && !hrmexammanage.getRadioIds().trim().equals("")){
			hrmexammanage.setRadioIds(","+hrmexammanage.getRadioIds().replaceAll(",", ",,")+",");
		}
		if(hrmexammanage.getCheckIds()!=null && !hrmexammanage.getCheckIds().trim().equals("")){
			hrmexammanage.setCheckIds(","+hrmexammanage.getCheckIds().replaceAll(",", ",,")+",");
		}
		if(hrmexammanage.getQuestionIds()!=null && !hrmexammanage.getQuestionIds().trim().equals("")){
			hrmexammanage.setQuestionIds(","+hrmexammanage.getQuestionIds().replaceAll(",", ",,")+",");
		}
		ExaminationManageBD bd = new ExaminationManageBD();
		Long result = bd.save(hrmexammanage);
		// Success is written only when save returns an id, but the notifications below run whether
		// or not it did.
		if(result!=null){
			printResult("success");
		} 
		
        String userName = session.getAttribute("userName").toString();
        String userId = session.getAttribute("userId").toString();
        // The mail recipients start as the scope employee string and the scopeRange names; channel
        // 3 appends the organisation members to both.
        String mailtoId = hrmexammanage.getScopeEmpID();//所属人员id
		String mailtoName = hrmexammanage.getScopeRange();//所属人员name
        String syfwId = hrmexammanage.getScopeEmpID();
        String syfwOrgId = hrmexammanage.getScopeOrgID();
        // Turns an organisation scope such as *3**8* into *3,8*, and then, by cutting the first
        // and last characters, into 3,8 for the split. An empty scope leaves syfwOrgIds null and
        // skips the member lookup.
        syfwOrgId = syfwOrgId.replaceAll("\\*\\*", ",");
        String[] syfwOrgIds = null;
        if(!"".equals(syfwOrgId)){
        	syfwOrgId = syfwOrgId.substring(1,syfwOrgId.length()-1);
        	syfwOrgIds = syfwOrgId.split(",");
        }
    	String sql = "select emp_id from org_organization_user where org_id =:orgId";
    	List list = new ArrayList();
    	Dbutil dbutil = new Dbutil();
    	HashMap map = new HashMap();
    	String empId = "";
    	// Collects every employee of each scope organisation into empId as 4,6,9, with a trailing
    	// comma. The same map is reused, with orgId overwritten on each pass. A failing query is
    	// printed and that organisation is skipped.
    	if(syfwOrgIds!=null && syfwOrgIds.length>0){
    		for(int s=0;s<syfwOrgIds.length;s++){
    			map.put("orgId", syfwOrgIds[s]);
    			try {
    				list = dbutil.getDataListBySQL(sql, map);
    				if(list!=null && list.size()>0){
    					for (int k = 0; k < list.size(); k++) {
						Object[] obj = (Object[]) list.get(k);
						empId +=obj[0]+",";
    					}
    				}
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
        	}
        }
        String tmpsyfwId="";
        // A null examTxfs sends nothing; otherwise each channel whose digit appears runs, checked
        // in the order 1, 2, 3.
        if(examTxfs!=null ){
        	if(examTxfs.indexOf("1")!=-1){//即时通讯
        			// Channel 1 works on a copy, tmpsyfwId, so syfwId keeps its $-wrapped form for
        			// channel 2: $4$$6$ becomes $4,6$ and then 4,6. The organisation members are
        			// appended after their trailing comma is cut.
        			if(!"".equals(syfwId)){
            			tmpsyfwId = syfwId.replaceAll("\\$\\$", ",");
            			tmpsyfwId = tmpsyfwId.substring(1,tmpsyfwId.length()-1);
            		}
            	UserBD bd1 = new UserBD();
            	if(!"".equals(empId)){
            		if(!"".equals(tmpsyfwId)){
                		tmpsyfwId = tmpsyfwId+","+empId.substring(0, empId.length()-1);
                	}else{
                		tmpsyfwId = empId.substring(0, empId.length()-1);
                	}
            	}
            	 
            	// Each id is loaded as a user and notified on its accounts, with the exam name as
            	// both title and text. A blank entry, as an empty list gives, is skipped, and a
            	// non-numeric one makes parseLong throw.
            	String[] idstr = tmpsyfwId.split(",");
            	for(String id:idstr){
            		if(id!=null && !id.trim().equals("")){
            			UserPO po = bd1.getUserPO(Long.parseLong(id));
                		String receiverAccounts = po.getUserAccounts();
                	  boolean sendSuccess = jstx.sendNotify(receiverAccounts, "新考卷:【"+ hrmexammanage.getExamName()+"】", "新考卷:【"+hrmexammanage.getExamName()+"】");
                	  System.out.println("--------rtx通知 sendSuccess:"+sendSuccess);
            		}
            	}
        	}
        	// Channel 2 rewrites syfwId itself into the same comma list, with members appended,
        	// and passes it to sendSystemMessage together with the current request.
        	if(examTxfs.indexOf("2")!=-1){//内部通知
        			if(!"".equals(syfwId)){
            			syfwId = syfwId.replaceAll("\\$\\$", ",");
            			syfwId = syfwId.substring(1,syfwId.length()-1);
            		}
            		if(!"".equals(empId)){
            			if(!"".equals(syfwId)){
                    		syfwId = syfwId+","+empId.substring(0, empId.length()-1);
                    	}else{
                    		syfwId = empId.substring(0, empId.length()-1);
                    	}
            		}
            		String[] idstr = syfwId.split(",");
            		ModelSendMsg msg = new ModelSendMsg();
        			msg.sendSystemMessage("日程", "新考卷:【"+ hrmexammanage.getExamName()+"】", syfwId, "", request);
        	}
        	// Channel 3 mails from the session user's account. The organisation members found
        	// above are resolved in org_employee: their names are appended as n1,n2, and their ids
        	// in the $id$ form of the scope string, so mailtoId stays one $-wrapped list. Lookup
        	// and send failures are printed, and the method still returns normally.
        	if(examTxfs.indexOf("3")!=-1){//邮件通知
        		 String mail_account = CommonUtils.getSessionUserAccount(request);
        		 String mail_pass = CommonUtils.getSessionUserPassword(request);
        		 
        		 if(empId!=""){
       			  String tmpEmpId = empId.substring(0, empId.length()-1);
       			  String sql1 = "select empname,emp_id from org_employee where emp_id in("+tmpEmpId+")";
       			 sql1 = EncryptUtil.sqlcode(sql1);
       			  String empId1 = "";
       			  String name = "";
       			  HashMap map1 = new HashMap();
       			  List list1 = null;
       			  try {
       				  list1 = dbutil.getDataListBySQL(sql1, map1);
       					if(list1 != null && list1.size() > 0){
       	  					for(int m=0; m < list1.size(); m++){
       	  						  Object[] obj = (Object[])list1.get(m);
       		  						  name += obj[0]+",";
       		  						  empId1 += "$"+obj[1]+"$";
       	  					}
       					 }
       				     
       			  }  catch (Exception e) {
       				  e.printStackTrace();
       			  }   
       			 mailtoId+=empId1;
     			mailtoName+=name;
       		 }
                try {
                	 boolean sendSuccess = mailbd.sendInnerMail("新考卷:【"+ hrmexammanage.getExamName()+"】",	"新考卷:【"+hrmexammanage.getExamName()+"】", "0",  userName, new Long(userId), mailtoId,  mailtoName, domainId,  mail_account,  mail_pass,  true);
                	 System.out.println("--------邮件通知 sendSuccess:"+sendSuccess);
		        	   }  catch (Exception e) {
		        		   e.printStackTrace();
		        	   }  
  			}
        }
		// Always returns null; the client learns of success only from the result written after
		// saving.
		return null;
	}
	/**
	 * Loads an exam for the edit form and turns the stored values back into form values. Unlike
	 * the other checks, it passes MODULE_CODE to judgeCallRight. The id parameter must be numeric,
	 * or new Long throws.
	 */
	public String hrmexammanage_modify() {
		if(!judgeCallRight(MODULE_CODE,RIGHT_CODE))	      
			return "noright";
		Long id = new Long(request.getParameter(PRIMARY_KEY)); 

		ExaminationManageBD bd = new ExaminationManageBD();
		hrmexammanage= bd.load(id);
		logger.debug("hrmexammanage.getRadioIds():::::::"+hrmexammanage.getRadioIds());
		logger.debug("hrmexammanage.getCheckIds():::::::"+hrmexammanage.getCheckIds());
		logger.debug("hrmexammanage.getQuestionIds():::::::"+hrmexammanage.getQuestionIds());
		
		// Reverses the stored form: ,12,,7, loses its outer commas to give 12,,7, then each double
		// comma becomes one, giving 12,7.
		if(hrmexammanage.getRadioIds()!=null && !hrmexammanage.getRadioIds().trim().equals("")){
			String r = hrmexammanage.getRadioIds();
			r = r.substring(1,r.length()-1);
			r = r.replaceAll(",,", ",");
			hrmexammanage.setRadioIds(r);
		}
		if(hrmexammanage.getCheckIds()!=null && !hrmexammanage.getCheckIds().trim().equals("")){
			String r = hrmexammanage.getCheckIds();
			r = r.substring(1,r.length()-1);
			r = r.replaceAll(",,", ",");
			hrmexammanage.setCheckIds(r);
		}
		if(hrmexammanage.getQuestionIds()!=null && !hrmexammanage.getQuestionIds().trim().equals("")){
			String r = hrmexammanage.getQuestionIds();
			r = r.substring(1,r.length()-1);
			r = r.replaceAll(",,", ",");
			hrmexammanage.setQuestionIds(r);
		}
		logger.debug("hrmexammanage.getRadioIds():::::::"+hrmexammanage.getRadioIds());
		logger.debug("hrmexammanage.getCheckIds():::::::"+hrmexammanage.getCheckIds());
		logger.debug("hrmexammanage.getQuestionIds():::::::"+hrmexammanage.getQuestionIds());
		// The three scope strings are joined back into one scopeCode, which save and update split
		// again with splitWith.
		request.setAttribute("scopeCode", hrmexammanage.getScopeEmpID()+hrmexammanage.getScopeOrgID()+hrmexammanage.getScopeGroupID());
		request.setAttribute("txfsString", hrmexammanage.getTzfs());
        hrmexammanage.getTzfs();
		// Counts the selected ids after unwrapping, so 12,7 gives 2; the count is a Long when
		// there are ids and the string 0 otherwise.
		if(hrmexammanage.getRadioIds()!=null && !"".equals(hrmexammanage.getRadioIds())){
			request.setAttribute("selectRadioCount", new Long(hrmexammanage.getRadioIds().split(",").length));
		}else{
			request.setAttribute("selectRadioCount", "0");
		}
		if(hrmexammanage.getCheckIds()!=null && !"".equals(hrmexammanage.getCheckIds())){
			request.setAttribute("selectCheckCount", new Long(hrmexammanage.getCheckIds().split(",").length));
		}else{
			request.setAttribute("selectCheckCount", "0");
		}
		if(hrmexammanage.getQuestionIds()!=null && !"".equals(hrmexammanage.getQuestionIds())){
			request.setAttribute("selectQuestionCount", new Long(hrmexammanage.getQuestionIds().split(",").length));
		}else{
			request.setAttribute("selectQuestionCount", "0");
		}
		
		// The edit form needs the same time choices as the add form.
		setParam();
		return "paper_modify";
	}
	
	
	/**
	 * Same flow as hrmexammanage_save, but it stores with update by the bound id. The creator
	 * fields are overwritten on every update with the current session user, organisation and
	 * domain.
	 */
	public String hrmexammanage_update() throws Exception {
		HttpSession session = request.getSession(true);
		String domainId =  session.getAttribute("domainId").toString();
		String curUserId = session.getAttribute("userId").toString();
		String curOrgId = session.getAttribute("orgId").toString();
		hrmexammanage.setCreatedEmp(new Long(curUserId));
		hrmexammanage.setCreatedOrg(new Long(curOrgId));
		hrmexammanage.setDomainId(new Long(domainId));
		String scopeCode =  request.getParameter("scopeCode");
		hrmexammanage.setScopeEmpID(StringSplit.splitWith(scopeCode, "$", "*@"));
		hrmexammanage.setScopeOrgID(StringSplit.splitWith(scopeCode, "*", "$@"));
		hrmexammanage.setScopeGroupID(StringSplit.splitWith(scopeCode, "@", "*$"));
		// Unlike save, these wrap without an emptiness check and need the three lists to be
		// non-null. An empty list becomes two commas, which modify unwraps back to empty and
		// paper_list_answer_complete treats as no questions.
		hrmexammanage.setRadioIds(","+hrmexammanage.getRadioIds().replaceAll(",", ",,")+",");
		hrmexammanage.setCheckIds(","+hrmexammanage.getCheckIds().replaceAll(",", ",,")+",");
		hrmexammanage.setQuestionIds(","+hrmexammanage.getQuestionIds().replaceAll(",", ",,")+",");
		hrmexammanage.setTzfs(this.getExamTxfs());
		String ss = this.getExamTxfs();
		ExaminationManageBD bd = new ExaminationManageBD();
		boolean result = bd.update(hrmexammanage,hrmexammanage.getId());
		// Success is written only when update returns true. The notifications follow either way
		// and carry the same new-paper text as on save.
		if(result){
			printResult("success");
		}
		
        String userName = session.getAttribute("userName").toString();
        String userId = session.getAttribute("userId").toString();
        
        String mailtoId = hrmexammanage.getScopeEmpID();//所属人员id
		String mailtoName = hrmexammanage.getScopeRange();//所属人员name

        String syfwId = hrmexammanage.getScopeEmpID();
        String syfwOrgId = hrmexammanage.getScopeOrgID();
        syfwOrgId = syfwOrgId.replaceAll("\\*\\*", ",");
        String[] syfwOrgIds = null;
        if(!"".equals(syfwOrgId)){
        	syfwOrgId = syfwOrgId.substring(1,syfwOrgId.length()-1);
        	syfwOrgIds = syfwOrgId.split(",");
        }
    	String sql = "select emp_id from org_organization_user where org_id =:orgId";
    	List list = new ArrayList();
    	Dbutil dbutil = new Dbutil();
    	HashMap map = new HashMap();
    	String empId = "";
    	// The member lookup and the three channels repeat save's steps exactly, so a change to one
    	// should be made to both.
    	if(syfwOrgIds!=null && syfwOrgIds.length>0){
    		for(int s=0;s<syfwOrgIds.length;s++){
    			map.put("orgId", syfwOrgIds[s]);
    			try {
    				list = dbutil.getDataListBySQL(sql, map);
    				if(list!=null && list.size()>0){
    					for (int k = 0; k < list.size(); k++) {
						Object[] obj = (Object[]) list.get(k);
						empId +=obj[0]+",";
    					}
    				}
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
        	}
        }
        String tmpsyfwId="";
        if(examTxfs!=null ){
        	if(examTxfs.indexOf("1")!=-1){//即时通讯
        			if(!"".equals(syfwId)){
            			tmpsyfwId = syfwId.replaceAll("\\$\\$", ",");
            			tmpsyfwId = tmpsyfwId.substring(1,tmpsyfwId.length()-1);
            		}
            	UserBD bd1 = new UserBD();
            	if(!"".equals(empId)){
            		if(!"".equals(tmpsyfwId)){
                		tmpsyfwId = tmpsyfwId+","+empId.substring(0, empId.length()-1);
                	}else{
                		tmpsyfwId = empId.substring(0, empId.length()-1);
                	}
            	}
            	String[] idstr = tmpsyfwId.split(",");
            	for(String id:idstr){
            		if(id!=null && !id.trim().equals("")){
            			UserPO po = bd1.getUserPO(Long.parseLong(id));
                		String receiverAccounts = po.getUserAccounts();
                	  boolean sendSuccess = jstx.sendNotify(receiverAccounts, "新考卷:【"+ hrmexammanage.getExamName()+"】", "新考卷:【"+hrmexammanage.getExamName()+"】");
                	  System.out.println("--------rtx通知 sendSuccess:"+sendSuccess);
            		}
            	}
        	}
        	if(examTxfs.indexOf("2")!=-1){//内部通知
        			if(!"".equals(syfwId)){
            			syfwId = syfwId.replaceAll("\\$\\$", ",");
            			syfwId = syfwId.substring(1,syfwId.length()-1);
            		}
            		if(!"".equals(empId)){
            			if(!"".equals(syfwId)){
                    		syfwId = syfwId+","+empId.substring(0, empId.length()-1);
                    	}else{
                    		syfwId = empId.substring(0, empId.length()-1);
                    	}
            		}
            		String[] idstr = syfwId.split(",");
            		ModelSendMsg msg = new ModelSendMsg();
        			msg.sendSystemMessage("日程", "新考卷:【"+ hrmexammanage.getExamName()+"】", syfwId, "", request);
        	}
        	if(examTxfs.indexOf("3")!=-1){//邮件通知
        		 String mail_account = CommonUtils.getSessionUserAccount(request);
        		 String mail_pass = CommonUtils.getSessionUserPassword(request);
        		 
        		 if(empId!=""){
       			  String tmpEmpId = empId.substring(0, empId.length()-1);
       			  String sql1 = "select empname,emp_id from org_employee where emp_id in("+tmpEmpId+")";
       			 sql1 = EncryptUtil.sqlcode(sql1);
       			  String empId1 = "";
       			  String name = "";
       			  HashMap map1 = new HashMap();
       			  List list1 = null;
       			  try {
       				  list1 = dbutil.getDataListBySQL(sql1, map1);
       					if(list1 != null && list1.size() > 0){
       	  					for(int m=0; m < list1.size(); m++){
       	  						  Object[] obj = (Object[])list1.get(m);
       		  						  name += obj[0]+",";
       		  						  empId1 += "$"+obj[1]+"$";
       	  					}
       					 }
       				     
       			  }  catch (Exception e) {
       				  e.printStackTrace();
       			  }   
       			 mailtoId+=empId1;
     			mailtoName+=name;
       		 }
                try {
                	 boolean sendSuccess = mailbd.sendInnerMail("新考卷:【"+ hrmexammanage.getExamName()+"】",	"新考卷:【"+hrmexammanage.getExamName()+"】", "0",  userName, new Long(userId), mailtoId,  mailtoName, domainId,  mail_account,  mail_pass,  true);
                	 System.out.println("--------邮件通知 sendSuccess:"+sendSuccess);
		        	   }  catch (Exception e) {
		        		   e.printStackTrace();
		        	   }  
  			}
        }
		return null;
	}
	
	/**
	 * Passes the raw id parameter to deleteBatch. Nothing is written when the parameter is missing
	 * or empty or the delete reports false, so the client then sees no success.
	 */
	public String hrmexammanage_delete_batch() throws Exception {
		if(!judgeCallRight("",RIGHT_CODE))
			return "noright";
		ExaminationManageBD bd = new ExaminationManageBD();
		boolean result = false;
		if(request.getParameter("id")!=null && !"".equals(request.getParameter("id")))
			result = bd.deleteBatch(request.getParameter("id"));
		
		if(result){
			printResult("success");
		}
	
		return null;
	}
	
	/**
	 * Grades one answer with per-question scores. The stored list ,12,,7, is unwrapped by cutting
	 * the outer commas and splitting on double commas, giving 12 and 7. Each becomes a pair of the
	 * question id and the request parameter score12 or score7, which is null if the client did not
	 * send it.
	 */
	public String paper_list_answer_complete() throws Exception {
		if(!judgeCallRight("",RIGHT_CODE))
			return "noright";
		ExaminationManageBD bd = new ExaminationManageBD();
		Long id = new Long(request.getParameter("id"));
		Long answerID = new Long(request.getParameter("answerID"));
		ExaminationManagePO po = bd.load(id);
		String questionIds = po.getQuestionIds();
		Object[] para = null;
		// Removing every comma tells an empty list, stored as two commas, from a real one; for an
		// empty list para stays null and grade receives no scores.
		if(questionIds!=null && questionIds.replaceAll(",", "").trim().length()>0){//去掉分隔符.看是否试题为空
			questionIds = questionIds.substring(1,questionIds.length()-1);
			
			String[] tmpArr = questionIds.split(",,");
			para = new Object[tmpArr.length];
			for(int i=0;i<tmpArr.length;i++){
				String[] item = new String[2];
				item[0] = tmpArr[i];
				item[1] = request.getParameter("score"+tmpArr[i]);
				para[i] = item;
			}
		}
		// Success is written only when grade returns true.
		boolean result = bd.grade(answerID,para);
		if(result){
			printResult("success");
		}
		return null;
	}
	
	
	/**
	 * Grades each answer in the comma-separated answerID parameter with no per-question scores;
	 * empty entries, such as one after a trailing comma, are skipped.
	 */
	public String paper_list_answer_complete_batch() throws Exception {
		if(!judgeCallRight("",RIGHT_CODE))
			return "noright";
		ExaminationManageBD bd = new ExaminationManageBD();
		String ids = request.getParameter("answerID");
		// The id parameter must be present and numeric, or this throws before any grading; its
		// value is not used.
		new Long(request.getParameter("id"));
		if(ids!=null && ids.length()>0){
			String[] answerIDs = ids.split(",");
			for(int i=0;i<answerIDs.length;i++ ){
				if(answerIDs[i]!=null && !"".equals(answerIDs[i])){
					bd.grade(new Long(answerIDs[i]),null);
				}
			}
		}
		
		// Success is written whatever grade returned for each answer.
		printResult("success");
		return null;
	}
	
}
