package com.cytenia.ezoffice.hrm.hr.actionsupport;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.WhirCoreModuleManager;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.ezoffice.forum.bd.ForumBD;
import com.cytenia.ezoffice.personnelmanager.bd.NewDutyBD;
import com.cytenia.ezoffice.personnelmanager.bd.PersonalKindBD;
import com.cytenia.org.vo.usermanager.EmployeeVO;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.apache.log4j.Logger;

public class EmployeeAction extends BaseActionSupport
{
    private static final long serialVersionUID = 1L;
    private static Logger logger = Logger.getLogger(EmployeeAction.class.getName());
    
    public static final String MODULE_CODE = "EmployeeAction";
    public static final String PRIMARY_KEY = "empId";
    public static final String RIGHT_CODE = "07*01*03;07*01*01";
    public static final String RIGHT_CODE_VIEW = "07*01*01";
    public static final String RIGHT_CODE_MANAGE = "07*01*03";
    public static final String RIGHT_CODE_MANAGE_JZZBL = "07*55*03";
    private EmployeeVO user;

    public EmployeeVO getUser() {
		return user;
	}

	public void setUser(EmployeeVO user) {
		this.user = user;
	}

    public String user_view() throws Exception {
    	String empId=request.getParameter("empId");
    	ForumBD forumBD=new ForumBD();
    	List list=forumBD.userList(empId);
    	request.setAttribute("mylist", list);
        return "user_view";
    }
    
    /**
     * 列表、过滤：重写列表页面
     * 
     * @throws Exception
     */
    public String incumbent_list() throws Exception
    {
    	
		if(!WhirCoreModuleManager.getModuleRight("personnelManagement_humanresouce")){
    		return "nomoduleright";
    	} 
        logger.debug("跳转列表开始");
        if (!judgeCallRight("", RIGHT_CODE)) return "noright";  
        Long domainId = CommonUtils.getSessionDomainId(request);
        Long userId = CommonUtils.getSessionUserId(request);    //当前人id  
        String orgIds = CommonUtils.getSessionOrgIdString(request);       
        //==================================begin 岗位======================================
        NewDutyBD newDutyBD = new NewDutyBD();
        List<Object[]> list = newDutyBD.getStationList(domainId.toString());
        LinkedMap stationMap = new LinkedMap();
        for (Object[] obj : list) {
            stationMap.put(obj[1].toString(), obj[1].toString());             
        }
        request.setAttribute("stationMap", stationMap);
        //==================================end  岗位======================================
        //==================================begin 职务======================================
        List<Object[]> dutyall = newDutyBD.getListWithScope(userId.toString(),orgIds,domainId.toString()); 
        LinkedMap dutyMap = new LinkedMap();
        for (Object[] obj : dutyall) {
        	if(obj[1]==null || "".equals(obj[1])){continue;}
        	dutyMap.put(obj[1].toString(), obj[1].toString());               
        }
        request.setAttribute("dutyMap", dutyMap);
        //==================================end  职务======================================
        //==================================begin 编制类别======================================
        PersonalKindBD pkBD = new PersonalKindBD();
        Map<String,String> pkMap = pkBD.getPersonKindMap(domainId);
        request.setAttribute("kindMap", pkMap == null ? new LinkedMap():pkMap);
        //===================================end  编制类别======================================
        logger.debug("跳转列表结束");       
        return "incumbent_list";
    }
    
    
    
    /**
     * 在职人员通用过滤器
     * @return String
     * @throws Exception
     */
    public String incumbent_list_export() throws Exception {
    	logger.debug("=====@EmployeeAction=====");
    	logger.debug("=====@incumbent_list_export()=====B");
        logger.debug("导出列表开始");
        //===================================1 输入条件===========================
        //企业ID
        Long domainId = CommonUtils.getSessionDomainId(request);
        //转日期专用
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //部门表达式
        String orgName = request.getParameter("orgName") != null ? request.getParameter("orgName") : "";
        //人员名称
        String empName = request.getParameter("empName") != null ? request.getParameter("empName") : "";
        //人员类别
        String personalKind = request.getParameter("personalKind") != null ? request.getParameter("personalKind") : "";
        //岗位
        String empPosition = request.getParameter("empPosition") != null ? request.getParameter("empPosition") : "";
        //起始年龄
        String age = request.getParameter("age") != null ? request.getParameter("age") : "";
        //结束年龄
        String age2 = request.getParameter("age2") != null ? request.getParameter("age2") : "";
        //职务
        String empDuty = request.getParameter("empDuty") != null ? request.getParameter("empDuty") : "";
        //学历
        String empStudyExperience = request.getParameter("empStudyExperience") != null ? request.getParameter("empStudyExperience") : "";
        //性别
        String empSex = request.getParameter("empSex") != null ? request.getParameter("empSex") : "";
        //入职时间
        String intoCompanyDate = request.getParameter("intoCompanyDate") != null ? request.getParameter("intoCompanyDate") : "";
        //结束入职时间
        String intoCompanyDate2 = request.getParameter("intoCompanyDate2") != null ? request.getParameter("intoCompanyDate2") : "";
        //开始生日
        String empBirth = request.getParameter("empBirth") != null ? request.getParameter("empBirth") : "";
        //结束生日
        String empBirth2 = request.getParameter("empBirth2") != null ? request.getParameter("empBirth2") : "";
        
       
        //===================================2 获取查询SQL和变量===========================
        //查询SQL
        StringBuffer whereSQL = new StringBuffer();
        whereSQL.append("where 1=1 "); 
        whereSQL.append("  and po.userIsDeleted=0 ");
        whereSQL.append("  and po.domainId=").append(domainId).append(" ");
        Map varMap = new HashMap();
        
        if (!"".equals(orgName)){
            whereSQL.append("  and orgpo.orgNameString like :orgName ");
            varMap.put("orgName", "%" + orgName + "%");
        }
        if (!"".equals(empName)){
            whereSQL.append("  and po.empName like :empName ");
            varMap.put("empName", "%" + empName + "%");
        }

        //人员类别
        if (!"".equals(personalKind)){
            whereSQL.append("  and po.personalKind = :personalKind ");
            varMap.put("personalKind", personalKind);
        }
        if (!"".equals(empPosition)){
            whereSQL.append("  and po.empPosition = :empPosition ");
            varMap.put("empPosition", empPosition);
        }

        //年龄
        String databaseType = SystemCommon.getDatabaseType();
        Calendar cI = Calendar.getInstance();
        if (!"".equals(age2)) {
            int year = Integer.parseInt(age2);
            if (databaseType.indexOf("mysql")>=0) {
            	whereSQL.append(" and po.empBirth>='").append(cI.get(Calendar.YEAR)-year) .append("-1-1' ");	
			}
            else {
            	whereSQL.append(" and po.empBirth>=EZOFFICE.FN_STRTODATE('").append(cI.get(Calendar.YEAR)-year) .append("-1-1', 'S') ");	
			}
        }
        
        if (!"".equals(age)) {
            int year = Integer.parseInt(age);
            if (databaseType.indexOf("mysql")>=0) {
            	whereSQL.append(" and po.empBirth<='").append(cI.get(Calendar.YEAR)-year).append("-12-31' ");
            }
            else {
            	whereSQL.append(" and po.empBirth<=EZOFFICE.FN_STRTODATE('").append(cI.get(Calendar.YEAR)-year) .append("-12-31', 'S') ");	
			}
        }
        
        if (!"".equals(empDuty)){
            whereSQL.append("  and po.empDuty = :empDuty ");
            varMap.put("empDuty", empDuty);
        }
        if (!"".equals(empStudyExperience)){
            whereSQL.append("  and po.empStudyExperience = :empStudyExperience ");
            varMap.put("empStudyExperience", empStudyExperience);
        }
        if (!"".equals(empSex)){
            whereSQL.append("  and po.empSex = :empSex ");
            varMap.put("empSex", empSex);
        }
        //入职时间
        if (!"".equals(intoCompanyDate)) {
            whereSQL.append("  and po.intoCompanyDate >= :intoCompanyDate ");
            varMap.put("intoCompanyDate", sdf.parse(intoCompanyDate+" 00:00:00"));
        }
        if (!"".equals(intoCompanyDate2)) {
            whereSQL.append("  and po.intoCompanyDate <= :intoCompanyDate2 ");
            varMap.put("intoCompanyDate2", sdf.parse(intoCompanyDate2+" 23:59:59"));
        }
        //生日
        if (!"".equals(empBirth)) {
            whereSQL.append("  and po.empBirth >= :empBirth ");
            varMap.put("empBirth", sdf.parse(empBirth+" 00:00:00"));
        }
        if (!"".equals(empBirth2)) {
            whereSQL.append("  and po.empBirth <= :empBirth2 ");
            varMap.put("empBirth2", sdf.parse(empBirth2+" 23:59:59"));
        }
        
        String checkedIds = (request.getParameter("checkedIds") == null) ? "" : request.getParameter("checkedIds");
        

    	logger.debug("checkedIds=["+checkedIds+"]");
        if(!"".equals(checkedIds))
        {
        	whereSQL.append("  and po.empId in ( :checkedIds ) ");
        	varMap.put("checkedIds", checkedIds.split(","));
        }
        logger.debug("whereSQL=["+whereSQL.toString()+"]");

        //===================================3 排序类型
        //排序参数
        String orderByFieldName = request.getParameter("orderByFieldName") != null ? request.getParameter("orderByFieldName") : "";
        String orderByType = request.getParameter("orderByType") != null ? request.getParameter("orderByType") : "";
        //排序规则
        String order = " order by po.empDutyLevel,po.empName ";
        // only plain field names and asc/desc are accepted in the order clause
        if (orderByFieldName != null && !"".equals(orderByFieldName)
                && orderByFieldName.matches("[A-Za-z_][A-Za-z0-9_.]*")) {
            if (!orderByType.matches("(?i)asc|desc")) {
                orderByType = "";
            }
        	order = " order by po." + orderByFieldName + " " + orderByType;
        }
        
        //===================================3 操作 ===================================
        String exportType = request.getParameter("exportType");
        if("1".equals(exportType)){
        	export_contract(whereSQL.toString(), varMap);
        }else if ("2".equals(exportType)){
        	export_edusty(whereSQL.toString(), varMap);
        }else if ("3".equals(exportType)){
        	export_work(whereSQL.toString(), varMap);
        }else if ("4".equals(exportType)){//培训记录表
        	export_trainhistory(whereSQL.toString(), varMap);
        }else if("5".equals(exportType)){//竞聘信息表
        	export_competence(whereSQL.toString(), varMap);
        }else{
        	export(whereSQL.toString(), order, varMap);
        }
        logger.debug("=====@incumbent_list_export()=====E");
        return null;
    }

    

}
