/*
 * Serves the business-card screens of one domain, where the domain is read from the session on
 * every call and falls back to "0" when it is absent. Field settings store one "1"/"0" visibility
 * flag per card field plus numbered box-length rows; editField, add and load read them, and
 * fieldSave writes them. getCardEmplist returns a paged, rights-filtered card list as JSON, and
 * cardEmpJudge reports duplicate cards. saveOrUpdate either stores a card for an existing employee
 * or creates a new employee account together with the card. The two addOrderInfo methods turn a
 * card into an order line that holds an HTML table and a "|"-joined tagged text. The form-bound
 * fields cardEmpInfoFieldPO and cardEmpInfoPO carry data between request binding, these methods
 * and the rendered views.
 */
package com.cytenia.ezoffice.namecard.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.DataSourceBase;
import com.cytenia.common.util.WhirCoreModuleManager;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.bpm.actionsupport.BPMOpenFlowBaseAction;
import com.cytenia.ezoffice.ezform.util.FormHelper;
import com.cytenia.ezoffice.namecard.bd.NameCardBD;
import com.cytenia.ezoffice.namecard.po.CardEmpInfoFieldLengthPO;
import com.cytenia.ezoffice.namecard.po.CardEmpInfoFieldPO;
import com.cytenia.ezoffice.namecard.po.CardEmpInfoPO;
import com.cytenia.ezoffice.namecard.po.CardOrderInfoPO;
import com.cytenia.ezoffice.security.log.bd.LogBD;
import com.cytenia.org.common.util.SysSetupReader;
import com.cytenia.org.manager.bd.ManagerBD;
import com.cytenia.org.vo.usermanager.EmployeeVO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * 功能描述:名片基础信息设置Action
 */
public class CardEmpInfoAction extends BPMOpenFlowBaseAction {
    // 日志
    private static Logger logger = Logger.getLogger(CardEmpInfoAction.class.getName());
    /**
     * Field-visibility settings: fieldSave needs request binding to fill it before the call, while
     * editField, add and load fill it from the database for the view.
     */
    private CardEmpInfoFieldPO cardEmpInfoFieldPO;
    /**
     * Card record: saveOrUpdate needs it bound from the submitted form, and load fills it from the
     * database, either by card id or by user id.
     */
    private CardEmpInfoPO cardEmpInfoPO;
    // 姓名(查询)
    private String userName;
    // 英文名(查询)
    private String userNameEN;
    // 职务(查询)
    private String duty;
    // 部门(查询)
    private String dept;
    /**
     * @return the userName
     */
    public String getUserName() {
        // The query properties userName, userNameEN, duty and dept are bound from the list page
        // and read only by getCardEmplist as optional "like" filters.
        return userName;
    }

    /**
     * @param userName the userName to set
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * @return the userNameEN
     */
    public String getUserNameEN() {
        return userNameEN;
    }

    /**
     * @param userNameEN the userNameEN to set
     */
    public void setUserNameEN(String userNameEN) {
        this.userNameEN = userNameEN;
    }

    /**
     * @return the duty
     */
    public String getDuty() {
        return duty;
    }

    /**
     * @param duty the duty to set
     */
    public void setDuty(String duty) {
        this.duty = duty;
    }

    /**
     * @return the dept
     */
    public String getDept() {
        return dept;
    }

    /**
     * @param dept the dept to set
     */
    public void setDept(String dept) {
        this.dept = dept;
    }

    /**
     * @return the cardEmpInfoFieldPO
     */
    public CardEmpInfoFieldPO getCardEmpInfoFieldPO() {
        return cardEmpInfoFieldPO;
    }

    /**
     * @param cardEmpInfoFieldPO the cardEmpInfoFieldPO to set
     */
    public void setCardEmpInfoFieldPO(CardEmpInfoFieldPO cardEmpInfoFieldPO) {
        this.cardEmpInfoFieldPO = cardEmpInfoFieldPO;
    }

    /**
     * @return the cardEmpInfoPO
     */
    public CardEmpInfoPO getCardEmpInfoPO() {
        return cardEmpInfoPO;
    }

    /**
     * @param cardEmpInfoPO the cardEmpInfoPO to set
     */
    public void setCardEmpInfoPO(CardEmpInfoPO cardEmpInfoPO) {
        this.cardEmpInfoPO = cardEmpInfoPO;
    }

    public static final String MODULE_CODE = "CardEmpInfoAction";

    /**
     * 加载名片字段设置
     */
    public String editField(){
    	 // Without the module right nothing is loaded and the "nomoduleright" result is returned
    	 // at once.
    	 if (!WhirCoreModuleManager.getModuleRight("officemanager_namecard")) {
             return "nomoduleright";
         }
        HttpSession session = request.getSession(true);
        // The same domain lookup appears in every method here, so settings, cards and orders of
        // one domain never mix with another's.
        String domainId = session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString();
        
        NameCardBD bd = new NameCardBD();
        cardEmpInfoFieldPO = bd.loadCardEmpInfoFieldPO(domainId);
        // Only a stored settings record, meaning one with a non-empty id, exposes editId and the
        // box lengths; otherwise the page opens with bound defaults and no fieldLengthMap.
        if(cardEmpInfoFieldPO != null && cardEmpInfoFieldPO.getId() != null && !cardEmpInfoFieldPO.getId().toString().equals("")){
        	setCardEmpInfoFieldPO(cardEmpInfoFieldPO);
        	// editId goes back to fieldSave in the request, so that saving updates this record
        	// instead of relying on a bound id.
        	request.setAttribute("editId",cardEmpInfoFieldPO.getId());
        	
        	// The map is keyed by list position as a string ("0", "1", ...), which matches the
        	// field names that fieldSave writes from each box's index. For example, the third
        	// length row is available under key "2", so the list order returned by loadFieldLength
        	// decides which box each length lands in.
        	List fieldLengthList = bd.loadFieldLength(domainId);
        	Map map = new HashMap();
            for(int i=0;i<fieldLengthList.size();i++){
            	Object obj = fieldLengthList.get(i);
            	map.put(i+"",obj);
            }
            request.setAttribute("fieldLengthMap",map);
            
        	// Both branches return "fieldSave", so the same page renders whether or not settings
        	// exist.
        	return "fieldSave";
        }
        
    	return "fieldSave";
    }
    
    /**
     * 保存名片字段设置
     */
    public String fieldSave() throws Exception {

        // Writes the settings posted from the editField page. The response body is written
        // directly and no view result is returned.
        HttpSession session = request.getSession(true);
        String domainId = session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString();
        
        // The name flag is forced to "1", so the name is always shown whatever the form sent.
        cardEmpInfoFieldPO.setUserName("1");
        // Every other flag is normalized so that only an exact "1" stays visible and any other
        // value, such as "on" or "", becomes "0". Each flag must arrive non-null, because equals
        // is called on it. The flags are later read by addOrderInfo to decide which rows appear in
        // the order table.
        if(!cardEmpInfoFieldPO.getDuty().equals("1")) cardEmpInfoFieldPO.setDuty("0");
        if(!cardEmpInfoFieldPO.getDuty1().equals("1")) cardEmpInfoFieldPO.setDuty1("0");
        if(!cardEmpInfoFieldPO.getDuty2().equals("1")) cardEmpInfoFieldPO.setDuty2("0");
        if(!cardEmpInfoFieldPO.getDuty3().equals("1")) cardEmpInfoFieldPO.setDuty3("0");
        if(!cardEmpInfoFieldPO.getDuty4().equals("1")) cardEmpInfoFieldPO.setDuty4("0");
        if(!cardEmpInfoFieldPO.getDuty5().equals("1")) cardEmpInfoFieldPO.setDuty5("0");
        if(!cardEmpInfoFieldPO.getSex().equals("1")) cardEmpInfoFieldPO.setSex("0");
        if(!cardEmpInfoFieldPO.getMobile().equals("1")) cardEmpInfoFieldPO.setMobile("0");
        if(!cardEmpInfoFieldPO.getMobile2().equals("1")) cardEmpInfoFieldPO.setMobile2("0");
        if(!cardEmpInfoFieldPO.getMsn().equals("1")) cardEmpInfoFieldPO.setMsn("0");
        if(!cardEmpInfoFieldPO.getQq().equals("1")) cardEmpInfoFieldPO.setQq("0");
        if(!cardEmpInfoFieldPO.getUserNameEN().equals("1")) cardEmpInfoFieldPO.setUserNameEN("0");
        if(!cardEmpInfoFieldPO.getDutyEN().equals("1")) cardEmpInfoFieldPO.setDutyEN("0");
        if(!cardEmpInfoFieldPO.getDuty1EN().equals("1")) cardEmpInfoFieldPO.setDuty1EN("0");
        if(!cardEmpInfoFieldPO.getDuty2EN().equals("1")) cardEmpInfoFieldPO.setDuty2EN("0");
        if(!cardEmpInfoFieldPO.getDuty3EN().equals("1")) cardEmpInfoFieldPO.setDuty3EN("0");
        if(!cardEmpInfoFieldPO.getDuty4EN().equals("1")) cardEmpInfoFieldPO.setDuty4EN("0");
        if(!cardEmpInfoFieldPO.getDuty5EN().equals("1")) cardEmpInfoFieldPO.setDuty5EN("0");
        if(!cardEmpInfoFieldPO.getOfficeTel().equals("1")) cardEmpInfoFieldPO.setOfficeTel("0");
        if(!cardEmpInfoFieldPO.getPhs().equals("1")) cardEmpInfoFieldPO.setPhs("0");
        if(!cardEmpInfoFieldPO.getEmail().equals("1")) cardEmpInfoFieldPO.setEmail("0");
        if(!cardEmpInfoFieldPO.getEmail2().equals("1")) cardEmpInfoFieldPO.setEmail2("0");
        if(!cardEmpInfoFieldPO.getCompany().equals("1")) cardEmpInfoFieldPO.setCompany("0");
        if(!cardEmpInfoFieldPO.getCompany2().equals("1")) cardEmpInfoFieldPO.setCompany2("0");
        if(!cardEmpInfoFieldPO.getDept().equals("1")) cardEmpInfoFieldPO.setDept("0");
        if(!cardEmpInfoFieldPO.getFax().equals("1")) cardEmpInfoFieldPO.setFax("0");
        if(!cardEmpInfoFieldPO.getHomeTel().equals("1")) cardEmpInfoFieldPO.setHomeTel("0");
        if(!cardEmpInfoFieldPO.getAddress().equals("1")) cardEmpInfoFieldPO.setAddress("0");
        if(!cardEmpInfoFieldPO.getAddress2().equals("1")) cardEmpInfoFieldPO.setAddress2("0");
        if(!cardEmpInfoFieldPO.getAddress3().equals("1")) cardEmpInfoFieldPO.setAddress3("0");
        if(!cardEmpInfoFieldPO.getAddress4().equals("1")) cardEmpInfoFieldPO.setAddress4("0");
        if(!cardEmpInfoFieldPO.getCompanyEN().equals("1")) cardEmpInfoFieldPO.setCompanyEN("0");
        if(!cardEmpInfoFieldPO.getCompany2EN().equals("1")) cardEmpInfoFieldPO.setCompany2EN("0");
        if(!cardEmpInfoFieldPO.getDeptEN().equals("1")) cardEmpInfoFieldPO.setDeptEN("0");
        if(!cardEmpInfoFieldPO.getPostCode().equals("1")) cardEmpInfoFieldPO.setPostCode("0");
        if(!cardEmpInfoFieldPO.getWebsite().equals("1")) cardEmpInfoFieldPO.setWebsite("0");
        if(!cardEmpInfoFieldPO.getAddressEN().equals("1")) cardEmpInfoFieldPO.setAddressEN("0");
        if(!cardEmpInfoFieldPO.getAddress2EN().equals("1")) cardEmpInfoFieldPO.setAddress2EN("0");
        if(!cardEmpInfoFieldPO.getAddress3EN().equals("1")) cardEmpInfoFieldPO.setAddress3EN("0");
        if(!cardEmpInfoFieldPO.getAddress4EN().equals("1")) cardEmpInfoFieldPO.setAddress4EN("0");
        if(!cardEmpInfoFieldPO.getQrCode().equals("1")) cardEmpInfoFieldPO.setQrCode("0");
       
                // The domain always comes from the session and not from the form, and the "0"
                // fallback becomes domain 0.
                cardEmpInfoFieldPO.setDomainId(new Long(domainId));
                // When the page passed editId, that id overrides the bound one, so the stored
                // record is updated in place.
                if (!CommonUtils.isEmpty(request.getParameter("editId"))) {
                	cardEmpInfoFieldPO.setId(Long.valueOf(request.getParameter("editId")));
                }
                NameCardBD bd = new NameCardBD();
                bd.updateCardEmpInfoFieldPO(cardEmpInfoFieldPO);
                //根据框数量添加
                String[] fieldLength = request.getParameterValues("fieldLength");
                // For each box index i, the row named i is deleted and then saved again. For
                // example, values 10, 20 and 30 give rows "0"→10, "1"→20 and "2"→30. A null value
                // is stored as "0".
                for(int i=0;i<fieldLength.length;i++){
                	CardEmpInfoFieldLengthPO lpo = new CardEmpInfoFieldLengthPO();
                	lpo.setDomainId(domainId);
                	lpo.setFieldName(i+"");
                	lpo.setFieldLength(fieldLength[i]==null?"0":fieldLength[i]);
                	bd.delCardEmpFiledLength(i+"",domainId);
                	bd.saveCardEmpFiledLength(lpo);
                }
                
                // Reports success to the client, and null is returned so that no view is
                // forwarded.
                printResult("success");
        return null;
    }
    
    public String list(){
    	// Only renders the list page after the module check; the rows themselves are fetched by a
    	// separate getCardEmplist call.
    	if (!WhirCoreModuleManager.getModuleRight("officemanager_namecard")) {
            return "nomoduleright";
        }
    	return "cardEmplist";
    }

    /**
     * 获取名片列表
     * @return
     * @throws Exception
     */
    public String getCardEmplist() throws Exception {

    	// Builds an HQL query in four parts for PageFactory and returns one page of cards as JSON.
    	HttpSession session = request.getSession(true);
    	String domainId = session.getAttribute("domainId") == null ? "0"
                : session.getAttribute("domainId").toString();
        // 取得分页的PageSize
        int pageSize = CommonUtils.getUserPageSize(request);
        // The page index stays 0 when no startPage is sent, and a non-numeric startPage throws
        // NumberFormatException.
        int currentPage = 0;
        if (request.getParameter("startPage") != null) {
            currentPage = Integer.parseInt(request.getParameter("startPage"));
        }
        //查询字段
        StringBuffer viewSQL = new StringBuffer();
        //From 表列表
        StringBuffer fromSQL = new StringBuffer();
        //Where From子句
        StringBuffer whereSQL = new StringBuffer();
        //排序
        StringBuffer orderSQL = new StringBuffer();
        // The rights clause below is built from the current user and organization ids, which must
        // both be in the session.
        ManagerBD mbd = new ManagerBD();
        String curUserId = session.getAttribute("userId").toString();
        String curOrgId = session.getAttribute("orgId").toString();
        
        // These six selected columns are positional and must stay in the same order as the fields
        // array passed to writeArrayJSON.
        viewSQL.append("po.cardEmpId, po.userName,po.userNameEN,po.dept,po.duty,vo.userAccounts ");
        fromSQL.append("com.cytenia.ezoffice.namecard.po.CardEmpInfoPO po,com.cytenia.org.vo.usermanager.EmployeeVO vo ");        
        // The join keeps only cards whose userId matches an employee, which is where userAccounts
        // comes from; the domain filter limits the results to the session's domain.
        whereSQL.append("where vo.empId=po.userId and po.domainId ="+domainId+" ");
        //权限控制
    	whereSQL.append("and ("+mbd.getRightFinalWhere(curUserId,curOrgId,"13*01*01","po.orgId","po.userId")+") ");
        orderSQL.append("");
        Map varMap = new HashMap();
        // Each filter is added only when non-empty and is bound as a named parameter wrapped in
        // wildcards. For example, userName "li" matches any name containing "li".
        if(!CommonUtils.isEmpty(userName)){
        	whereSQL.append("and po.userName like :userName ");
            varMap.put("userName", "%" + userName + "%");
        }
        if(!CommonUtils.isEmpty(userNameEN)){
        	whereSQL.append("and po.userNameEN like :userNameEN ");
            varMap.put("userNameEN", "%" + userNameEN + "%");
        }
        if(!CommonUtils.isEmpty(duty)){
        	whereSQL.append("and po.duty like :duty ");
            varMap.put("duty", "%" + duty + "%");
        }
        if(!CommonUtils.isEmpty(dept)){
        	whereSQL.append("and po.dept like :dept ");
            varMap.put("dept", "%" + dept + "%");
        }
       
        // The page settings and the variable map are all set before getResultList, which runs the
        // query with them.
        Page page = PageFactory.getHibernatePage(viewSQL.toString(), fromSQL.toString(), whereSQL.toString(), orderSQL.toString());
        page.setPageSize(pageSize);  
        page.setCurrentPage(currentPage);
        page.setVarMap(varMap);
        
        List<Object[]> list = page.getResultList();
        int pageCount = page.getPageCount();
        int recordCount = page.getRecordCount();
        
        JacksonUtil util = new JacksonUtil();
        // 拼装JSON字符串
        String[] fields = { "cardEmpId", "userName", "userNameEN", "dept", "duty", "userAccounts" };
        // Each Object[] row is turned into a JSON object whose keys are taken from fields by
        // position.
        String json = util.writeArrayJSON(fields, list);
        // Wraps the rows with paging totals; for example, 3 pages and 25 records give
        // {pager:{pageCount:3,recordCount:25},data:[...]}.
        json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:"+ json+"}";
        logger.debug("json--获取信息设置列表--->" + json);
        printResult("success", json);
        return null;
    }

    /**
     * 新增名片加载字段信息
     * @return
     */
    public String add(){
    	// Prepares the new-card form: it loads the same settings and box lengths as editField, but
    	// without the module check.
    	HttpSession session = request.getSession(true);
        String domainId = session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString();
        NameCardBD bd = new NameCardBD();
        cardEmpInfoFieldPO = bd.loadCardEmpInfoFieldPO(domainId);
        // When no settings record exists, the bound cardEmpInfoFieldPO is left as it is.
        if(cardEmpInfoFieldPO != null && cardEmpInfoFieldPO.getId() != null){
        	setCardEmpInfoFieldPO(cardEmpInfoFieldPO);
        }
        // loadFieldLength must return a non-null list here, because its size is read without a
        // check.
        List fieldLengthList = bd.loadFieldLength(domainId);
    	Map map = new HashMap();
        for(int i=0;i<fieldLengthList.size();i++){
        	Object obj = fieldLengthList.get(i);
        	map.put(i+"",obj);
        }
        request.setAttribute("fieldLengthMap",map);
        // nowAction "save" makes the form post action=save, which saveOrUpdate uses to take the
        // create path.
        request.setAttribute("nowAction","save");
    	return "add";
    }
    
    /**
     * 验证人员名片是否重复
     */
    public String cardEmpJudge() throws Exception{
    	// Answers in JSON whether the chosen user already has a card, and includes that user's
    	// profile so the form can be prefilled.
    	HttpSession session = request.getSession(true);
        String domainId = session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString();
        // A missing userId becomes "", which fails parsing inside the try and leaves outResult at
        // "1".
        String userId = request.getParameter("userId")==null?"":request.getParameter("userId");
        String cardEmpId = request.getParameter("cardEmpId") == null?"":request.getParameter("cardEmpId").toString();
    	
        DataSourceBase dsb = new DataSourceBase();
		Connection conn = null;
		PreparedStatement stmt = null;
		// "1" means no other card exists, and "2" means this user already has a card in this
		// domain.
		String outResult = "1";
		try {
			conn = dsb.getDataSource().getConnection();
			String sqlStr = "select cardEmpId from OA_CARDEMPINFO where UserId=? and Domain_id=?";
			// When editing, the current card is excluded from the check. For example, if user 5
			// owns only card 12, checking while editing card 12 finds no row and returns "1".
			if(cardEmpId != null && !cardEmpId.equals("")){
				sqlStr = sqlStr+ " and cardEmpId <> ?";
			}
			stmt = conn.prepareStatement(sqlStr);
			stmt.setLong(1, Long.parseLong(userId));
			stmt.setLong(2, Long.parseLong(domainId));
			// The third parameter is bound only when the third placeholder was appended, so the
			// two conditions must stay identical.
			if(cardEmpId != null && !cardEmpId.equals("")){
				stmt.setLong(3, Long.parseLong(cardEmpId));
			}
			ResultSet rs = stmt.executeQuery();
			if (rs.next()) {
				//人员名片重复
				outResult = "2";
			}
		
		} catch (Exception e) {
			// Any database or parsing failure is only printed, and the result stays "1".
			e.printStackTrace();
		} finally {
			// Closing the statement also closes its ResultSet, as JDBC requires, and the
			// connection goes back to its data source.
			if (stmt != null)
				stmt.close();
			if (conn != null)
				conn.close();
		}
		
    	// The profile is loaded whatever the duplicate result. getUserInfo must return at least
    	// one row with at least 16 columns in the fixed order read below.
    	NameCardBD bd = new NameCardBD();
		List userList = bd.getUserInfo(new Long(userId));
		Object[] obj = (Object[])userList.get(0);
		
		String empId_a = userId;
		// Null columns become empty strings, so every JSON value is a string.
		String empName_a = obj[0] == null ? "" : obj[0].toString();
		String empEnglishName_a = obj[1] == null ? "" : obj[1].toString();
		String userAccounts_a = obj[2] == null ? "" : obj[2].toString();
		String empSex_a = obj[3] == null ? "" : obj[3].toString();
		String orgId_a = obj[4] == null ? "" : obj[4].toString();
		String orgName_a = obj[5] == null ? "" : obj[5].toString();
		String userOrderCode_a = obj[6] == null ? "" : obj[6].toString();
		String empDuty_a = obj[7] == null ? "" : obj[7].toString();
		String userSimpleName_a = obj[8] == null ? "" : obj[8].toString();;
		String homeTel_a = obj[9] == null ? "" : obj[9].toString();
		String mobile_a = obj[10] == null ? "" : obj[10].toString();
		String email_a = obj[11] == null ? "" : obj[11].toString();
		String email2_a = obj[12] == null ? "" : obj[12].toString();
		String fax_a = obj[13] == null ? "" : obj[13].toString();
		String officeTel_a = obj[14] == null ? "" : obj[14].toString();
		String address_a = obj[15] == null ? "" : obj[15].toString();

		
		String json = "";
		// The "_a" keys match the request attributes that load sets, so one form script can fill
		// the employee fields from either source.
		json = "{\"outResult\":\"" + outResult + "\"" +",\"empId_a\":\""+empId_a+"\",\"empName_a\":\""+empName_a+"\"," +
		"\"empEnglishName_a\":\""+empEnglishName_a+"\",\"userAccounts_a\":\""+userAccounts_a+"\",\"empSex_a\":\""+empSex_a+"\"," +
		"\"orgId_a\":\""+orgId_a+"\",\"orgName_a\":\""+orgName_a+"\",\"userOrderCode_a\":\""+userOrderCode_a+"\"," +
		"\"empDuty_a\":\""+empDuty_a+"\",\"userSimpleName_a\":\""+userSimpleName_a+"\",\"homeTel_a\":\""+homeTel_a+"\"," +
		"\"mobile_a\":\""+mobile_a+"\",\"email_a\":\""+email_a+"\",\"email2_a\":\""+email2_a+"\"," +
		"\"fax_a\":\""+fax_a+"\",\"officeTel_a\":\""+officeTel_a+"\",\"address_a\":\""+address_a+"\"}";
        logger.debug("json--信息设置-异步操作--->" + json);
        printJsonResult(json);
    	return null;
    }
    
    /**
     * 名片信息保存
     * @return
     * @throws Exception
     */
    public String saveOrUpdate() throws Exception {
    	
        // Stores a card. Action "save" without empId also creates a new employee account; "save"
        // with empId, and "update", store only the card.
        HttpSession session = request.getSession(true);
        String domainId = session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString();
        NameCardBD bd = new NameCardBD();
        
        String action = request.getParameter("action");
        // orgIds defaults to "" and is stored whole as the card's orgId; the same string later
        // becomes the single entry of the new employee's org array.
        String orgIds = request.getParameter("orgIds")==null?"":request.getParameter("orgIds");
        cardEmpInfoPO.setOrgId(orgIds);
        cardEmpInfoPO.setDomainId(new Long(domainId));
        
        //二维码文件上传参数
        String realFileName = request.getParameter("realFileName");
        String saveFileName = request.getParameter("saveFileName");
        // The file names are copied only when non-empty, so a blank parameter does not clear
        // values that binding already set.
        if (!CommonUtils.isEmpty(realFileName)) {
        	// 已有文档附件上传
        	cardEmpInfoPO.setQrCodeFileName(realFileName);
        }
        if (!CommonUtils.isEmpty(saveFileName)) {
        	// 已有文档附件上传
        	cardEmpInfoPO.setQrCodeSaveName(saveFileName);
        }
        
        if("save".equals(action)){
        	// With an empId the card is attached to an existing employee, and a positive id from
        	// updateECardEmpInfo counts as success.
        	if(!CommonUtils.isEmpty(request.getParameter("empId"))){
        		cardEmpInfoPO.setUserId(Long.valueOf(request.getParameter("empId")));
        		 // 进行保存操作
                Long result = bd.updateECardEmpInfo(cardEmpInfoPO);
                if(result != null && result.intValue() > 0){
                    printResult("success");
                }else{
                	printResult("保存失败！");
                }
        	}else{
        		
        		//自定义 名片人员(将人员，与名片对应)
        		SysSetupReader sysReader = SysSetupReader.getInstance();
                // This path reads domainId from the session without the "0" fallback, so the
                // session must hold it.
                String mailBoxSize = sysReader.getMailBoxSize(session.getAttribute("domainId").toString());
                String netDiskSize = sysReader.getNetDiskSize(session.getAttribute("domainId").toString());
                String rightScopeDsp = "";

                // Empty right, scope and role arrays give the new account no rights or roles.
                String[] orgId = new String[0];
                String[] rightId = new String[0];
                String[] rightScopeType = new String[0];
                String[] rightScopeScope = new String[0];
                String[] roleId = new String[0];
                
                // Exactly one organization is passed: the whole orgIds string.
                orgId = new String[1];
                orgId[0] = orgIds;
                
                // The new account is active and not a superuser.
                byte userIsActive = 1;
                byte userIsSuper = 0;
                //保存
                
                EmployeeVO employeeVO = new EmployeeVO();
                employeeVO.setCreatedOrg(Long.parseLong(session.getAttribute("orgId").toString()));
                employeeVO.setUserIsActive(userIsActive);
                employeeVO.setUserIsFormalUser(new java.lang.Integer("1"));
                employeeVO.setDomainId(session.getAttribute("domainId").toString());
                employeeVO.setMailboxSize(mailBoxSize);
                employeeVO.setNetDiskSize(netDiskSize);

                // Account, password and simple name come straight from request parameters. Name,
                // phones, emails and fax are copied from the card, so the account and the card
                // start with the same data.
                employeeVO.setUserAccounts(request.getParameter("userAccounts"));
                employeeVO.setUserPassword((request.getParameter("userPassword")));
                employeeVO.setUserSimpleName((request.getParameter("userSimpleName")));
                employeeVO.setEmpName(cardEmpInfoPO.getUserName());
                employeeVO.setEmpEnglishName(cardEmpInfoPO.getUserNameEN());
                employeeVO.setEmpMobilePhone(cardEmpInfoPO.getMobile());
                employeeVO.setEmpEmail(cardEmpInfoPO.getEmail());
                employeeVO.setEmpEmail2(cardEmpInfoPO.getEmail2());
                employeeVO.setEmpBusinessPhone(cardEmpInfoPO.getOfficeTel());
                employeeVO.setEmpPhone(cardEmpInfoPO.getHomeTel());
                
                employeeVO.setKeyValidate("0");

                employeeVO.setUserIsSuper(userIsSuper);
                employeeVO.setUserIsSleep("0");
                employeeVO.setEmpBusinessFax(cardEmpInfoPO.getFax());
                employeeVO.setSkin("2012/blue");
                
                    // Sex becomes 1 only when the card's sex is exactly "1"; null or any other
                    // value gives 0.
                    byte sex = 0;
                    if(cardEmpInfoPO.getSex() != null && cardEmpInfoPO.getSex().equals("1")){
                    	sex = 1;
                    }
                    employeeVO.setEmpSex(sex);
                employeeVO.setMailDefaultDomain("");

                // The result code is interpreted below: a positive value means the new id, -1
                // means a duplicate account, -2 means a duplicate simple name, and anything else,
                // including null, is a generic failure. For example, -2 prints the
                // duplicate-simple-name message along with {"result":"-2"}.
                Long result = bd.saveCardEmpInfo(employeeVO, orgId, cardEmpInfoPO, rightId, rightScopeType, rightScopeScope, rightScopeDsp, roleId);
                String json = "{\"result\":\"" + result + "\"}";
                logger.debug("json--处理帐号或简码重复--->" + json);
                if(result != null && result.intValue() > 0){
                    printResult("success",json);
                }else if(result != null && result.toString().equals("-1")){
                	printResult("保存失败，帐号重复！",json);
                }else if(result != null && result.toString().equals("-2")){
            		printResult("保存失败，用户简码重复！",json);
            	}else{
                	printResult("保存失败！",json);
                }
                // The log entry is written after the response and whatever the outcome. The
                // session must hold userId, userName, orgName and userIP.
                String userId = session.getAttribute("userId").toString();
                String userName = session.getAttribute("userName").toString();
                String userOrgName = session.getAttribute("orgName").toString();
                LogBD logBD = new LogBD();
                Date date = new Date();
                logBD.log(userId, userName, userOrgName, "oa_systemmanager", "系统管理", date, date, "1", "用户", session.getAttribute("userIP").toString(), domainId);
                
        	}
        }else if("update".equals(action)){
        	// The card id and the employee id are applied only when present, so blank parameters
        	// leave the bound values unchanged.
        	String cardEmpId = request.getParameter("cardEmpId");
        	 if (!CommonUtils.isEmpty(cardEmpId)) {
        		 cardEmpInfoPO.setCardEmpId(new Long(cardEmpId));
             }
        	 if (!CommonUtils.isEmpty(request.getParameter("empId"))) {
        		 cardEmpInfoPO.setUserId(new Long(request.getParameter("empId")));
             }
        	// 进行保存操作
        	Long result = bd.updateECardEmpInfo(cardEmpInfoPO);
        	if(result != null && result.intValue() > 0){
        		String json = null;
        		// For editType "2", the saved card also becomes an order line. Because the card
        		// passed in carries its cardEmpId, the private builder skips its lookup by user.
        		if(request.getParameter("editType") != null && request.getParameter("editType").toString().equals("2")){
        			//生成订购单
        			json = addOrderInfo(cardEmpInfoPO);
        	        logger.debug("json--申请订购-初始化详细清单-异步操作--->" + json);
        		}
                // When no order line was built, json stays null and success is printed together
                // with that null.
                printResult("success",json);
            }else{
            	printResult("保存失败！");
            }
        }
        return null;
    }

    /**
     * Adds the user's card to an order unless the order already has a line for that user. In that
     * case it returns blank fields with a duplicate marker in userName_f.
     */
    public String addOrderInfo() throws Exception{
    	
    	String userId_repeat = request.getParameter("userId");
    	String cardOrderId_repeat = request.getParameter("cardOrderId");
    	NameCardBD bdRepeat = new NameCardBD();
    	// Column 2 of each existing order line is compared with the requested userId, so userId
    	// must be sent; otherwise equals throws. For example, if order 7 has lines for users 3 and
    	// 9, a request for user 9 sets the flag.
    	List list_repeat = bdRepeat.listCardOrderInfo(cardOrderId_repeat);
    	boolean flag_repeat = false;
    	if(list_repeat != null && list_repeat.size() > 0){
    		for(int i=0;i<list_repeat.size();i++){
    			Object[] obj = (Object[])list_repeat.get(i);
    			logger.debug("userId----->"+obj[2]);
    			if(userId_repeat.equals(obj[2].toString())){
    				flag_repeat = true;
    		    }
    		}
    	}
    	logger.debug("flag_repeat----->"+flag_repeat);
    	String json = "";
    	if(flag_repeat){
    		//名片重复
    		json = "{\"orderId_f\":\"\",\"contentMD_f\":\"\",\"orderInfo_f\":\"\",\"userId_f\":\"\",\"orderInfoId_f\":\"\",\"userName_f\":\"名片重复\"}";
    	}else{
    		// An empty card is passed on purpose, so the builder looks up the user's own card.
    		json = addOrderInfo(new CardEmpInfoPO());
    	}
        logger.debug("json--申请订购-初始化详细清单-异步操作--->" + json);
        printJsonResult(json);
    	return null;
    }
    
    /**
     * Builds, stores and returns one order line for the userId and cardOrderId request parameters.
     * The HTML table holds only the fields whose settings flag is "1", while contentMD holds every
     * non-empty value in the form "[tag]value", joined by "|".
     */
    private String addOrderInfo(CardEmpInfoPO po) throws Exception {
    	
    	String json = "";
    	NameCardBD bd = new NameCardBD();
    	//人员ID
    	String userId = request.getParameter("userId");
    	//订购ID
    	String orderId = request.getParameter("cardOrderId");
    	
    	// When no card id was given, the first card found for userId is used, and a blank userId
    	// leaves nothing to find.
    	if(CommonUtils.isEmpty(po) || CommonUtils.isEmpty(po.getCardEmpId())){
    		List list = new ArrayList();
    		if(!CommonUtils.isEmpty(userId)){
        		list = bd.loadCardEmpInfoPOByUserId(userId);
        	}
    		if(list != null && list.size() > 0){
    			po = (CardEmpInfoPO)list.get(0);
    		}
    	}

    	// When no card is found, every JSON field is blank and nothing is saved.
    	if (po == null || po.getCardEmpId() == null || po.getCardEmpId().toString().equals("")) {
    		json = "{\"orderId_f\":\"\",\"contentMD_f\":\"\",\"orderInfo_f\":\"\",\"userId_f\":\"\",\"orderInfoId_f\":\"\",\"userName_f\":\"\"}";
        }else{
        	
        	HttpSession session = request.getSession(true);
            String domainId = session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString();
            CardOrderInfoPO orderInfoPO = new CardOrderInfoPO();
            // A table row needs the settings record to exist with an id and the field's flag to be
            // "1". If no settings are stored, the table holds only the name.
            CardEmpInfoFieldPO fieldpo = bd.loadCardEmpInfoFieldPO(domainId);
            StringBuffer orderInfo = new StringBuffer();
            StringBuffer contentMD = new StringBuffer();
                
    	    orderInfo.append("<table class='cardTable'>");
    	    // The name is always shown when present. Because it is the only entry without a
    	    // leading "|", a card with no name makes contentMD start with "|". For example, name
    	    // "Li" plus mobile "138" gives "[姓名]Li|[手机]138|[MOBILE]138".
    	    String userName = po.getUserName()==null?"":po.getUserName();
    	    if (!CommonUtils.isEmpty(userName)){
    	    	orderInfo.append("<tr><td><b>姓名：</b></td><td>"+FormHelper.encodeHTML(userName)+"</td></tr>");
    	    	contentMD.append("[姓名]"+userName);
            }
    	    String userNameEN = po.getUserNameEN()==null?"":po.getUserNameEN();
    	    if (!CommonUtils.isEmpty(userNameEN)){
    	    	// Each block from here on follows the same pattern: a row is shown when the flag
    	    	// allows it, and the value is always appended to contentMD. Values are
    	    	// HTML-encoded for the table but copied raw into contentMD.
    	    	if(fieldpo != null && fieldpo.getId() != null && fieldpo.getUserNameEN().equals("1")) orderInfo.append("<tr><td nowrap><b>姓名[英]：</b></td><td>"+FormHelper.encodeHTML(userNameEN)+"</td></tr>");
                contentMD.append("|[NAME]"+userNameEN);
            }
    	    
    	    String duty = po.getDuty()==null?"":po.getDuty();
    	    if (!CommonUtils.isEmpty(duty)){
    	    	if(fieldpo != null && fieldpo.getId() != null && fieldpo.getDuty().equals("1")) orderInfo.append("<tr><td><b>职务：</b></td><td>"+FormHelper.encodeHTML(duty)+"</td></tr>");
                contentMD.append("|[职务]"+duty);
            }
    	    String duty1 = po.getDuty1()==null?"":po.getDuty1();
    	    if (!CommonUtils.isEmpty(duty1)){
    	    	if(fieldpo != null && fieldpo.getId() != null && fieldpo.getDuty1().equals("1")) orderInfo.append("<tr><td><b>职务一：</b></td><td>"+FormHelper.encodeHTML(duty1)+"</td></tr>");
                contentMD.append("|[职务一]"+duty1);
            }
    	    String duty2 = po.getDuty2()==null?"":po.getDuty2();
    	    if (!CommonUtils.isEmpty(duty2)){
    	    	if(fieldpo != null && fieldpo.getId() != null && fieldpo.getDuty2().equals("1")) orderInfo.append("<tr><td><b>职务二：</b></td><td>"+FormHelper.encodeHTML(duty2)+"</td></tr>");
                contentMD.append("|[职务二]"+duty2);
            }
    	    String duty3 = po.getDuty3()==null?"":po.getDuty3();
    	    if (!CommonUtils.isEmpty(duty3)){
    	    	if(fieldpo != null && fieldpo.getId() != null && fieldpo.getDuty3().equals("1")) orderInfo.append("<tr><td><b>职务三：</b></td><td>"+FormHelper.encodeHTML(duty3)+"</td></tr>");
                contentMD.append("|[职务三]"+duty3);
            }
    	    String duty4 = po.getDuty4()==null?"":po.getDuty4();
    	    if (!CommonUtils.isEmpty(duty4)){
    	    	if(fieldpo != null && fieldpo.getId() != null && fieldpo.getDuty4().equals("1")) orderInfo.append("<tr><td><b>职务四：</b></td><td>"+FormHelper.encodeHTML(duty4)+"</td></tr>");
                contentMD.append("|[职务四]"+duty4);
            }
    	    String duty5 = po.getDuty5()==null?"":po.getDuty5();
    	    if (!CommonUtils.isEmpty(duty5)){
    	    	if(fieldpo != null && fieldpo.getId() != null && fieldpo.getDuty5().equals("1")) orderInfo.append("<tr><td><b>职务五：</b></td><td>"+FormHelper.encodeHTML(duty5)+"</td></tr>");
                contentMD.append("|[职务五]"+duty5);
            }
    	    
    	    String dutyEn = po.getDutyEN()==null?"":po.getDutyEN();
    	    if (!CommonUtils.isEmpty(dutyEn)){
    	    	if(fieldpo != null && fieldpo.getId() != null && fieldpo.getDutyEN().equals("1")) orderInfo.append("<tr><td><b>职务[英]：</b></td><td>"+FormHelper.encodeHTML(dutyEn)+"</td></tr>");
                contentMD.append("|[DUTY]"+dutyEn);
            }
    	    String duty1En = po.getDuty1EN()==null?"":po.getDuty1EN();
    	    if (!CommonUtils.isEmpty(duty1En)){
    	    	if(fieldpo != null && fieldpo.getId() != null && fieldpo.getDuty1EN().equals("1")) orderInfo.append("<tr><td><b>职务一[英]：</b></td><td>"+FormHelper.encodeHTML(duty1En)+"</td></tr>");
                contentMD.append("|[DUTY1]"+duty1En);
            }
    	    String duty2En = po.getDuty2EN()==null?"":po.getDuty2EN();
    	    if (!CommonUtils.isEmpty(duty2En)){
    	    	if(fieldpo != null && fieldpo.getId() != null && fieldpo.getDuty2EN().equals("1")) orderInfo.append("<tr><td><b>职务二[英]：</b></td><td>"+FormHelper.encodeHTML(duty2En)+"</td></tr>");
                contentMD.append("|[DUTY2]"+duty2En);
            }
    	    String duty3En = po.getDuty3EN()==null?"":po.getDuty3EN();
    	    if (!CommonUtils.isEmpty(duty3En)){
    	    	if(fieldpo != null && fieldpo.getId() != null && fieldpo.getDuty3EN().equals("1")) orderInfo.append("<tr><td><b>职务三[英]：</b></td><td>"+FormHelper.encodeHTML(duty3En)+"</td></tr>");
                contentMD.append("|[DUTY3]"+duty3En);
            }
    	    String duty4En = po.getDuty4EN()==null?"":po.getDuty4EN();
    	    if (!CommonUtils.isEmpty(duty4En)){
    	    	if(fieldpo != null && fieldpo.getId() != null && fieldpo.getDuty4EN().equals("1")) orderInfo.append("<tr><td><b>职务四[英]：</b></td><td>"+FormHelper.encodeHTML(duty4En)+"</td></tr>");
                contentMD.append("|[DUTY4]"+duty4En);
            }
    	    String duty5En = po.getDuty5EN()==null?"":po.getDuty5EN();
    	    if (!CommonUtils.isEmpty(duty5En)){
    	    	if(fieldpo != null && fieldpo.getId() != null && fieldpo.getDuty5EN().equals("1")) orderInfo.append("<tr><td><b>职务五[英]：</b></td><td>"+FormHelper.encodeHTML(duty5En)+"</td></tr>");
                contentMD.append("|[DUTY5]"+duty5En);
            }
    	    
    	    // The sex row depends only on the flag: "1" shows 女 and anything else, null included,
    	    // shows 男. Sex never goes into contentMD.
    	    if(fieldpo != null && fieldpo.getId() != null && fieldpo.getSex().equals("1")){
    	    	String sexName = "男";
    	        if("1".equals(po.getSex())) sexName = "女";
    	        orderInfo.append("<tr><td><b>性别：</b></td><td>"+sexName+"</td></tr>");
    	    }
    	    
    	    // Phone, mobile, PHS, email, fax, post code and website values are written twice to
    	    // contentMD, once under a Chinese tag and once under an English tag.
    	    String officeTel = po.getOfficeTel()==null?"":po.getOfficeTel();
    	    if (!CommonUtils.isEmpty(officeTel)){
    	    	if(fieldpo != null && fieldpo.getId() != null && fieldpo.getOfficeTel().equals("1")) orderInfo.append("<tr><td nowrap><b>住宅电话：</b></td><td>"+FormHelper.encodeHTML(officeTel)+"</td></tr>");
                contentMD.append("|[电话一]"+officeTel);
                contentMD.append("|[TEL1]"+officeTel);
            }
    	    
    	    String mobile = po.getMobile()==null?"":po.getMobile();
    	    if (!CommonUtils.isEmpty(mobile)){
    	    	if(fieldpo != null && fieldpo.getId() != null && fieldpo.getMobile().equals("1")) orderInfo.append("<tr><td nowrap><b>手机号码：</b></td><td>"+FormHelper.encodeHTML(mobile)+"</td></tr>");
                contentMD.append("|[手机]"+mobile);
                contentMD.append("|[MOBILE]"+mobile);
            }
    	    String mobile2 = po.getMobile2()==null?"":po.getMobile2();
    	    if (!CommonUtils.isEmpty(mobile2)){
    	    	if(fieldpo != null && fieldpo.getId() != null && fieldpo.getMobile2().equals("1")) orderInfo.append("<tr><td><b>手机号码2：</b></td><td>"+FormHelper.encodeHTML(mobile2)+"</td></tr>");
                contentMD.append("|[手机二]"+mobile2);
                contentMD.append("|[MOBILE2]"+mobile2);
            }
    	    
    	    String phs = po.getPhs()==null?"":po.getPhs();
    	    if (!CommonUtils.isEmpty(phs)){
    	    	if(fieldpo != null && fieldpo.getId() != null && fieldpo.getPhs().equals("1")) orderInfo.append("<tr><td><b>小灵通：</b></td><td>"+FormHelper.encodeHTML(phs)+"</td></tr>");
                contentMD.append("|[小灵通]"+phs);
                contentMD.append("|[PHS]"+phs);
            }
    	    
    	    String email = po.getEmail()==null?"":po.getEmail();
    	    if (!CommonUtils.isEmpty(email)){
    	    	if(fieldpo != null && fieldpo.getId() != null && fieldpo.getEmail().equals("1")) orderInfo.append("<tr><td nowrap><b>电子邮件：</b></td><td>"+FormHelper.encodeHTML(email)+"</td></tr>");
                contentMD.append("|[电邮]"+email);
                contentMD.append("|[EMAIL]"+email);
            }
    	    String email2 = po.getEmail2()==null?"":po.getEmail2();
    	    if (!CommonUtils.isEmpty(email2)){
    	    	if(fieldpo != null && fieldpo.getId() != null && fieldpo.getEmail2().equals("1")) orderInfo.append("<tr><td><b>电子邮件2：</b></td><td>"+FormHelper.encodeHTML(email2)+"</td></tr>");
                contentMD.append("|[电邮二]"+email2);
                contentMD.append("|[EMAIL2]"+email2);
            }
    	    
    	    String qq = po.getQq()==null?"":po.getQq();
    	    if (!CommonUtils.isEmpty(qq)){
    	    	if(fieldpo != null && fieldpo.getId() != null && fieldpo.getQq().equals("1")) orderInfo.append("<tr><td><b>QQ：</b></td><td>"+FormHelper.encodeHTML(qq)+"</td></tr>");
                contentMD.append("|[QQ]"+qq);
            }
    	    String msn = po.getMsn()==null?"":po.getMsn();
    	    if (!CommonUtils.isEmpty(msn)){
    	    	if(fieldpo != null && fieldpo.getId() != null && fieldpo.getMsn().equals("1")) orderInfo.append("<tr><td><b>MSN：</b></td><td>"+FormHelper.encodeHTML(msn)+"</td></tr>");
                contentMD.append("|[MSN]"+msn);
            }
    	    
    	    String company = po.getCompany()==null?"":po.getCompany();
    	    if (!CommonUtils.isEmpty(company)){
    	    	if(fieldpo != null && fieldpo.getId() != null && fieldpo.getCompany().equals("1")) orderInfo.append("<tr><td><b>公司：</b></td><td>"+FormHelper.encodeHTML(company)+"</td></tr>");
                contentMD.append("|[公司]"+company);
            }
    	    String companyEN = po.getCompanyEN()==null?"":po.getCompanyEN();
    	    if (!CommonUtils.isEmpty(companyEN)){
    	    	if(fieldpo != null && fieldpo.getId() != null && fieldpo.getCompanyEN().equals("1")) orderInfo.append("<tr><td><b>公司[英]：</b></td><td>"+FormHelper.encodeHTML(companyEN)+"</td></tr>");
                contentMD.append("|[COMPANY]"+companyEN);
            }
    	    String company2 = po.getCompany2()==null?"":po.getCompany2();
    	    if (!CommonUtils.isEmpty(company2)){
    	    	if(fieldpo != null && fieldpo.getId() != null && fieldpo.getCompany2().equals("1")) orderInfo.append("<tr><td><b>公司2：</b></td><td>"+FormHelper.encodeHTML(company2)+"</td></tr>");
                contentMD.append("|[公司2]"+company2);
            }
    	    String companyEN2 = po.getCompany2EN()==null?"":po.getCompany2EN();
    	    if (!CommonUtils.isEmpty(companyEN2)){
    	    	if(fieldpo != null && fieldpo.getId() != null && fieldpo.getCompany2EN().equals("1")) orderInfo.append("<tr><td><b>公司2[英]：</b></td><td>"+FormHelper.encodeHTML(companyEN2)+"</td></tr>");
                contentMD.append("|[COMPANY2]"+companyEN2);
            }
    	    String dept = po.getDept()==null?"":po.getDept();
    	    if (!CommonUtils.isEmpty(dept)){
    	    	if(fieldpo != null && fieldpo.getId() != null && fieldpo.getDept().equals("1")) orderInfo.append("<tr><td><b>部门：</b></td><td>"+FormHelper.encodeHTML(dept)+"</td></tr>");
                contentMD.append("|[部门]"+dept);
            }
    	    String deptEN = po.getDeptEN()==null?"":po.getDeptEN();
    	    if (!CommonUtils.isEmpty(deptEN)){
    	    	if(fieldpo != null && fieldpo.getId() != null && fieldpo.getDeptEN().equals("1")) orderInfo.append("<tr><td><b>部门[英]：</b></td><td>"+FormHelper.encodeHTML(deptEN)+"</td></tr>");
                contentMD.append("|[DEP]"+deptEN);
            }
    	    String fax = po.getFax()==null?"":po.getFax();
    	    if (!CommonUtils.isEmpty(fax)){
    	    	if(fieldpo != null && fieldpo.getId() != null && fieldpo.getFax().equals("1")) orderInfo.append("<tr><td><b>传真：</b></td><td>"+FormHelper.encodeHTML(fax)+"</td></tr>");
                contentMD.append("|[传真]"+fax);
                contentMD.append("|[FAX]"+fax);
            }
    	    
    	    String postCode = po.getPostCode()==null?"":po.getPostCode();
    	    if (!CommonUtils.isEmpty(postCode)){
    	    	if(fieldpo != null && fieldpo.getId() != null && fieldpo.getPostCode().equals("1")) orderInfo.append("<tr><td nowrap><b>邮政编码：</b></td><td>"+FormHelper.encodeHTML(postCode)+"</td></tr>");
                contentMD.append("|[邮编]"+postCode);
                contentMD.append("|[ZIP]"+postCode);
            }
    	    
    	    String homeTel = po.getHomeTel()==null?"":po.getHomeTel();
    	    if (!CommonUtils.isEmpty(homeTel)){
    	    	if(fieldpo != null && fieldpo.getId() != null && fieldpo.getHomeTel().equals("1")) orderInfo.append("<tr><td nowrap><b>办公电话：</b></td><td>"+FormHelper.encodeHTML(homeTel)+"</td></tr>");
                contentMD.append("|[电话]"+homeTel);
                contentMD.append("|[TEL]"+homeTel);
            }
    	    
    	    String website = po.getWebsite()==null?"":po.getWebsite();
    	    if (!CommonUtils.isEmpty(website)){
    	    	if(fieldpo != null && fieldpo.getId() != null && fieldpo.getWebsite().equals("1")) orderInfo.append("<tr><td nowrap><b>公司网址：</b></td><td>"+FormHelper.encodeHTML(website)+"</td></tr>");
                contentMD.append("|[网址]"+website);
                contentMD.append("|[WEB]"+website);
            }
    	    
    	    String address = po.getAddress()==null?"":po.getAddress();
    	    if (!CommonUtils.isEmpty(address)){
    	    	if(fieldpo != null && fieldpo.getId() != null && fieldpo.getAddress().equals("1")) orderInfo.append("<tr><td><b>地址：</b></td><td>"+FormHelper.encodeHTML(address)+"</td></tr>");
                contentMD.append("|[地址]"+address);
            }
    	    String addressEN = po.getAddressEN()==null?"":po.getAddressEN();
    	    if (!CommonUtils.isEmpty(addressEN)){
    	    	if(fieldpo != null && fieldpo.getId() != null && fieldpo.getAddressEN().equals("1")) orderInfo.append("<tr><td><b>地址[英]：</b></td><td>"+FormHelper.encodeHTML(addressEN)+"</td></tr>");
                contentMD.append("|[ADDRESS]"+addressEN);
            }
    	    String address2 = po.getAddress2()==null?"":po.getAddress2();
    	    if (!CommonUtils.isEmpty(address2)){
    	    	if(fieldpo != null && fieldpo.getId() != null && fieldpo.getAddress2().equals("1")) orderInfo.append("<tr><td><b>地址2：</b></td><td>"+FormHelper.encodeHTML(address2)+"</td></tr>");
                contentMD.append("|[地址2]"+address2);
            }
    	    String address3 = po.getAddress3()==null?"":po.getAddress3();
    	    if (!CommonUtils.isEmpty(address3)){
    	    	if(fieldpo != null && fieldpo.getId() != null && fieldpo.getAddress3().equals("1")) orderInfo.append("<tr><td><b>地址3：</b></td><td>"+FormHelper.encodeHTML(address3)+"</td></tr>");
                contentMD.append("|[地址3]"+address3);
            }
    	    String address4 = po.getAddress4()==null?"":po.getAddress4();
    	    if (!CommonUtils.isEmpty(address4)){
    	    	if(fieldpo != null && fieldpo.getId() != null && fieldpo.getAddress4().equals("1")) orderInfo.append("<tr><td><b>地址4：</b></td><td>"+FormHelper.encodeHTML(address4)+"</td></tr>");
                contentMD.append("|[地址4]"+address4);
            }
    	    String address2EN = po.getAddress2EN()==null?"":po.getAddress2EN();
    	    if (!CommonUtils.isEmpty(address2EN)){
    	    	if(fieldpo != null && fieldpo.getId() != null && fieldpo.getAddress2EN().equals("1")) orderInfo.append("<tr><td><b>地址2[英]：</b></td><td>"+FormHelper.encodeHTML(address2EN)+"</td></tr>");
                contentMD.append("|[ADDRESS2]"+address2EN);
            }
    	    String address3EN = po.getAddress3EN()==null?"":po.getAddress3EN();
    	    if (!CommonUtils.isEmpty(address3EN)){
    	    	if(fieldpo != null && fieldpo.getId() != null && fieldpo.getAddress3EN().equals("1")) orderInfo.append("<tr><td><b>地址3[英]：</b></td><td>"+FormHelper.encodeHTML(address3EN)+"</td></tr>");
                contentMD.append("|[ADDRESS3]"+address3EN);
            }
    	    String address4EN = po.getAddress4EN()==null?"":po.getAddress4EN();
    	    if (!CommonUtils.isEmpty(address4EN)){
    	    	if(fieldpo != null && fieldpo.getId() != null && fieldpo.getAddress4EN().equals("1")) orderInfo.append("<tr><td><b>地址4[英]：</b></td><td>"+FormHelper.encodeHTML(address4EN)+"</td></tr>");
                contentMD.append("|[ADDRESS4]"+address4EN);
            }
    	    
    	    String qrCodeFileName = po.getQrCodeFileName()==null?"":po.getQrCodeFileName();
    	    String qrCodeSaveName = po.getQrCodeSaveName()==null?"":po.getQrCodeSaveName();
    	    // The QR code needs both the original name and the stored name. Only the original file
    	    // name goes into contentMD.
    	    if (!CommonUtils.isEmpty(qrCodeFileName) && !CommonUtils.isEmpty(qrCodeSaveName)){
    	    	if(fieldpo != null && fieldpo.getId() != null && fieldpo.getQrCode().equals("1")){
    	    		EncryptUtil util = new EncryptUtil();
	 	        	// The download code from EncryptUtil is passed to downloadTemplate. Each
	 	        	// argument is JavaScript-escaped first and then HTML-encoded, because it sits
	 	        	// inside an onclick attribute.
	 	        	String dlcode = util.getSysEncoderKeyVlaue("FileName",qrCodeSaveName,"dir");
	    	    	orderInfo.append("<tr><td nowrap><b>二维码上传：</b></td><td><a href='javascript:void(0);' onclick='downloadTemplate(&#39;"+FormHelper.encodeHTML(EncryptUtil.escapeJavaScript(dlcode))+"&#39;,&#39;"+FormHelper.encodeHTML(EncryptUtil.escapeJavaScript(qrCodeSaveName))+"&#39;,&#39;"+FormHelper.encodeHTML(EncryptUtil.escapeJavaScript(qrCodeFileName))+"&#39;);'>"+FormHelper.encodeHTML(qrCodeFileName)+"</a></td></tr>");
    	    	}
                contentMD.append("|[QRCODE_FILENAME]"+qrCodeFileName);
            }
    	    
            orderInfo.append("</table>");
            logger.debug("orderInfo.toString()----->"+orderInfo.toString());
            logger.debug("orderInfo.toString()----->"+orderInfo.toString().length());
            // orderId and userId must be numeric, since they are converted here. The content
            // number always starts at 0.
            orderInfoPO.setCardOrderId(new Long(orderId));
            orderInfoPO.setContentMD(contentMD.toString());
            orderInfoPO.setDomainId(new Long(domainId));
            orderInfoPO.setOrderInfo(orderInfo.toString());
            orderInfoPO.setUserId(new Long(userId));
            orderInfoPO.setUserName(userName);
            orderInfoPO.setContentNumber(new Long(0));
            // A non-empty infoId makes this update an existing order line instead of adding one.
            if (request.getParameter("infoId") != null && !request.getParameter("infoId").toString().equals("")) {
            	orderInfoPO.setOrderInfoId(new Long(request.getParameter("infoId")));
            }
            // The id returned here is sent back as orderInfoId_f, so the page can pass it as
            // infoId next time and update the same line.
            Long result = bd.updateCardOrderInfoPO(orderInfoPO);
            
            json = "{\"orderId_f\":\"" + orderId + "\"" +",\"contentMD_f\":\""+contentMD.toString()+"\",\"orderInfo_f\":\""+orderInfo.toString()+"\"," +
    		"\"userId_f\":\""+userId+"\",\"orderInfoId_f\":\""+result+"\",\"userName_f\":\""+userName+"\"}";
            
            // The same values are also set as request attributes; contentMD and orderInfo are
            // stored as StringBuffers, not Strings.
            request.setAttribute("orderId_f",orderId);
            request.setAttribute("contentMD_f",contentMD);
            request.setAttribute("orderInfo_f",orderInfo);
            request.setAttribute("userId_f",userId);
            request.setAttribute("orderInfoId_f",result);
            request.setAttribute("userName_f",userName);
        }
    	return json;
    
    }
    
    /**
     * 删除名片信息
     * @return
     * @throws Exception
     */
    public String delBatch() throws Exception{
        // Deletes the card or cards named by the cardEmpId parameter.
        NameCardBD bd = new NameCardBD();
        //名片ID
        String cardEmpId = request.getParameter("cardEmpId");
        String result = bd.delteCardEmpInfo(cardEmpId);
        // Only the result "0" prints success; any other result writes nothing to the response.
        if("0".equals(result)){
            printResult("success");
        }
        return null;
    }
    
    public String load() throws Exception{
    	// Prepares the edit, view and own-card forms. editType "2" or "3" finds the card by user,
    	// and any other value finds it by cardEmpId.
    	HttpSession session = request.getSession(true);
        String domainId = session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString();
        
        //编辑状态
        String editType = request.getParameter("editType") == null?"0":request.getParameter("editType").toString();
        //查看状态
        String isView = request.getParameter("isView") == null?"0":request.getParameter("isView").toString();
        NameCardBD bd = new NameCardBD();
		cardEmpInfoFieldPO = bd.loadCardEmpInfoFieldPO(domainId);
		if(cardEmpInfoFieldPO != null && cardEmpInfoFieldPO.getId() != null){
        	setCardEmpInfoFieldPO(cardEmpInfoFieldPO);
        }
		
		List fieldLengthList = bd.loadFieldLength(domainId);
    	Map map = new HashMap();
    	// Unlike add, this method copes with a null or empty length list and then exposes an empty
    	// map.
    	if(fieldLengthList != null && fieldLengthList.size() > 0){
    		for(int i=0;i<fieldLengthList.size();i++){
            	Object obj = fieldLengthList.get(i);
            	map.put(i+"",obj);
            }
    	}
        request.setAttribute("fieldLengthMap",map);
        
        // nowAction "update" makes the form post action=update to saveOrUpdate.
        request.setAttribute("nowAction","update");
		request.setAttribute("isView",isView);
		request.setAttribute("editType",editType);
		if(editType.equals("2") || editType.equals("3")){
			String infoId = request.getParameter("infoId");
        	String cardOrderId = request.getParameter("cardOrderId");
        	String userId = request.getParameter("userId");
        	request.setAttribute("infoId",infoId);
        	request.setAttribute("cardOrderId",cardOrderId);
        	// editType "3" ignores the userId parameter and uses the logged-in user, so the page
        	// always shows the caller's own card.
        	if(editType.equals("3")){
        		userId = session.getAttribute("userId") + "";
        	}
        	List list = bd.loadCardEmpInfoPOByUserId(userId);
        	if(list != null && list.size() > 0){
            	// Only the first card found for the user is used.
            	cardEmpInfoPO = (CardEmpInfoPO)list.get(0);
            }else{
            	//没有名片的情况
            	request.setAttribute("getSex","");
            }
		}else{
			String editId = request.getParameter("cardEmpId");
			// Outside order editing, the card is loaded directly by the cardEmpId parameter.
			cardEmpInfoPO = bd.loadCardEmpInfoPO(editId);
		}
		
		// Employee attributes are set only for a card with an id. getUserInfo must return a row in
		// the same 16-column order that cardEmpJudge reads.
		if(cardEmpInfoPO != null && cardEmpInfoPO.getCardEmpId() != null){
			String empId = cardEmpInfoPO.getUserId()+"";
			List userList = bd.getUserInfo(new Long(empId));
			Object[] obj = (Object[])userList.get(0);
			
			request.setAttribute("empId_a",empId);
	        request.setAttribute("empName_a",obj[0]);
	        request.setAttribute("empEnglishName_a",obj[1]);
	        request.setAttribute("userAccounts_a",obj[2]);
	        request.setAttribute("empSex_a",obj[3]);
	        request.setAttribute("orgId_a",obj[4]);
	        request.setAttribute("orgName_a",obj[5]);
	        request.setAttribute("userOrderCode_a",obj[6]);
	        request.setAttribute("empDuty_a",obj[7]);
	        request.setAttribute("userSimpleName_a",obj[8]);
	        request.setAttribute("homeTel_a",obj[9]);
	        request.setAttribute("mobile_a",obj[10]);
	        request.setAttribute("email_a",obj[11]);
	        request.setAttribute("email2_a",obj[12]);
	        request.setAttribute("fax_a",obj[13]);
	        request.setAttribute("officeTel_a",obj[14]);
	        request.setAttribute("address_a",obj[15]);
	        
	        request.setAttribute("empId",empId);
			request.setAttribute("cardEmpId",cardEmpInfoPO.getCardEmpId());
			request.setAttribute("userName_h", cardEmpInfoPO.getUserName());
			// The QR file names are exposed as realFileArray and saveFileArray for the upload
			// field.
			request.setAttribute("realFileArray", cardEmpInfoPO.getQrCodeFileName());
			request.setAttribute("saveFileArray", cardEmpInfoPO.getQrCodeSaveName());
		}
        
        // editType "3" renders the own-card page, and every other mode reuses the "add" form.
        if("3".equals(editType)){
        	return "myCardInfo";
        }
		return "add";
    }

    
}
