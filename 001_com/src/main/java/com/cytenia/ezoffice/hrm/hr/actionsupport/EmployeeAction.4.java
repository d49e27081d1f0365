package com.cytenia.ezoffice.hrm.hr.actionsupport;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.util.StringUtils;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.extension.bd.ExtensionBD;
import com.cytenia.ezoffice.hrm.salary.bd.GzbzBD;
import com.cytenia.ezoffice.hrm.settings.bd.PersonTypeBD;
import com.cytenia.ezoffice.hrm.settings.bd.UnitSettingBD;
import com.cytenia.ezoffice.hrm.welfare.bd.BonusStandardBD;
import com.cytenia.ezoffice.personnelmanager.bd.NewDutyBD;
import com.cytenia.ezoffice.personnelmanager.bd.NewEmployeeBD;
import com.cytenia.ezoffice.personnelmanager.bd.PersonalKindBD;
import com.cytenia.ezoffice.personnelmanager.bd.PersonalPositionBD;
import com.cytenia.ezoffice.personnelmanager.bd.WorkAddressBD;
import com.cytenia.ezoffice.personnelmanager.po.WorkAddressPO;
import com.cytenia.org.bd.rolemanager.RoleRightsBD;
import com.cytenia.org.vo.usermanager.EmployeeVO;
import com.cytenia.plugins.sys.impl.UserImpl;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpSession;

import org.apache.commons.collections.map.LinkedMap;
import org.apache.log4j.Logger;

public class EmployeeAction extends BaseActionSupport {   
    private static Logger logger = Logger.getLogger(EmployeeAction.class.getName()); 
      
    private EmployeeVO user;   
    
    /**
     * 初始化数据
     */
    private void initData(){
	    Long domainId=CommonUtils.getSessionDomainId(this.request);
	    Long userId=CommonUtils.getSessionUserId(this.request);
	    String orgIdString=CommonUtils.getSessionOrgIdString(request);
	    //岗位
	    NewDutyBD newDutyBD=new NewDutyBD();
	    List<Object[]> stationList=newDutyBD.getStationList(domainId.toString());
	    LinkedMap stationMap = new LinkedMap();
		for (Object[] item : stationList) {
			stationMap.put(item[1].toString(), item[1].toString());
		}
		request.setAttribute("stationMap", stationMap);
	    //职务
	    List<Object[]> dutyList=newDutyBD.getListWithScope(userId.toString(),orgIdString,domainId.toString());
	    LinkedMap dutyMap = new LinkedMap();
		for (Object[] item : dutyList) {
			if (item[1] != null && !"".equals(item[1])) {
				dutyMap.put(item[1].toString(), item[1].toString());
			}
		}
		request.setAttribute("dutyMap", dutyMap);
	    
		//人员类别
		PersonalKindBD pkBD = new PersonalKindBD();
		Map<String, String> pkMap = pkBD.getPersonKindMap(domainId);
		request.setAttribute("kindMap", pkMap==null?new LinkedMap():pkMap);
		//职称
		PersonalPositionBD positionBD = new PersonalPositionBD();
		List<Object[]> positionList= positionBD.list(new Long(domainId));
		LinkedMap positionMap = new LinkedMap();
		for (Object[] item : positionList) {
			positionMap.put(item[0].toString(), item[1].toString());
		}
		request.setAttribute("positionMap", positionMap);
		//单位
		UnitSettingBD unitSettingBD = new UnitSettingBD();
		List<Object[]> unitList= unitSettingBD.getUnitList(new Long(domainId));
		LinkedMap unitMap = new LinkedMap();
		for (Object[] item : unitList) {
			unitMap.put(item[0].toString(), item[1].toString());
		}
		request.setAttribute("unitMap", unitMap);
		//人员属性
		PersonTypeBD personTypeBD = new PersonTypeBD();
		List<Object[]> personTypeList= personTypeBD.getPersonTypeList(new Long(domainId));
		LinkedMap personTypeMap = new LinkedMap();
		for (Object[] item : personTypeList) {
			personTypeMap.put(item[0].toString(), item[1].toString());
		}
		request.setAttribute("personTypeMap", personTypeMap);
		
		//工资
		String empId=request.getParameter("empId");
		if(!StringUtils.isEmpty(empId)){
			List gzxsArr=null;
			String gzxs=null;
			String orgId=null;		//部门id
			String deptKindId=null; //部门类别id
			String gwjbId=null;		//岗位级别id
			Dbutil dbutil=new Dbutil();
			String sql=new StringBuilder("select a.salary_gzxs, a.salary_gwjbid, b.org_id from org_employee a, org_organization_user b where a.emp_id=b.emp_id and a.emp_id=").append(empId).toString();
			try {
				//只有数字形式的员工id才拼入SQL执行
				gzxsArr=empId.matches("-?\\d+")?dbutil.getDataListBySQL(sql, null):null;
				if(gzxsArr!=null && gzxsArr.size()>0){
					Object[] arr=(Object[])gzxsArr.get(0);
					gzxs=arr[0].toString();
					gwjbId=arr[1].toString();
					orgId=arr[2].toString();
					sql=new StringBuilder("select DEPT_KIND_ID from HR_DEPT_KIND where DOMAIN_ID=").append(domainId)
						.append(" and DEL_FLAG='0' and OWNER_DEPT_IDS like '%*").append(orgId).append("*%'").toString();
					List kindlist=dbutil.getDataListBySQL(sql, new HashMap());
					if(kindlist!=null && kindlist.size()>0){
						deptKindId=((Object[])kindlist.get(0))[0].toString();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} 
			//工资标准
			GzbzBD gzbzBD=new GzbzBD();
			Map gzbzMap=gzbzBD.getGzbzByGzxs(gzxs);
			//补贴标准
			if(StringUtils.isEmpty(deptKindId))
				deptKindId="-1";//查不到部门类别走-1的配置
			if(StringUtils.isEmpty(gwjbId))
				gwjbId="-1";
			BonusStandardBD btbzBD=new BonusStandardBD();
			List btbzList=btbzBD.getBtbzList(new Long(domainId), deptKindId, gwjbId);
			request.setAttribute("gz_gzbzMap", gzbzMap);
			request.setAttribute("gz_btbzList", btbzList);
			request.setAttribute("gz_gzxs", gzxs);
		}
    }
    
    /**
     * 新增在职人员
     * @return
     * @throws Exception
     */
    @SuppressWarnings("unchecked")
	public String incumbent_save() throws Exception {
    	logger.debug("============gq:arrive incubent_save");
    	logger.debug("~~!!@@"+user.getAddressId());
    	logger.debug("##$$%%"+request.getParameter("user.addressId"));
    	HttpSession session=request.getSession();
    	//---------test-----------
    	logger.debug("****************打印所有数据 start**********************");
    	Map<String, String[]> map=request.getParameterMap();
    	for (Map.Entry<String, String[]> m:map.entrySet()) {
    		logger.debug(m.getKey().toString()+":"+m.getValue().toString());
    	}
    	logger.debug("****************打印所有数据 end**********************");
    	//---------end test-----------
    	EmployeeVO employeeVO=user;
    	String orgId=request.getParameter("orgId");
    	employeeVO.setPostCompetence(request.getParameter("postCompetenceSel"));
    	employeeVO.setCurrentPostTitle(request.getParameter("currentPostTitleSel"));
    	if(employeeVO.getUserAccounts()!=null&&!"".equals(employeeVO.getUserAccounts()))
    	{
    		employeeVO.setUserIsFormalUser(Integer.valueOf("0"));
    	}
    	else
    	{
    		employeeVO.setUserIsFormalUser(Integer.valueOf("2"));
    	}
    	if("退休".equals(employeeVO.getJobStatus()) || "内退".equals(employeeVO.getJobStatus()) || "离职".equals(employeeVO.getJobStatus())){//如果人员状态不是在职，则自动将人员设置为删除
	    	Byte userIsDeleted=new Byte("1");
	    	employeeVO.setUserIsDeleted(userIsDeleted);
	    }else if("临时".equals(employeeVO.getJobStatus())){
	    	employeeVO.setZhuanzhengDate(null);
	    	employeeVO.setLizhiDate(null);
	    	employeeVO.setEmpFireType(null);
	    	employeeVO.setFireReason(null);
	    	
	    }else{
	    	//如果人员状态为在职，将离职日期、离职类型和离职原因设置为null
	    	employeeVO.setLizhiDate(null);
	    	employeeVO.setEmpFireType(null);
	    	employeeVO.setFireReason(null);
	    	
	    }
        String domainId = session.getAttribute("domainId").toString();
        employeeVO.setDomainId(domainId);
    	logger.debug("incumbent_save--添加员工---employeeVO.getEmpId()："+employeeVO.getEmpId());
    	logger.debug("incumbent_save--添加员工---orgId："+orgId);
    	employeeVO.setEmpId(0L);
        if(!"".equals(user.getWorkAddress())&&user.getWorkAddress()!=null &&!user.getWorkAddress().endsWith(",")){
        	user.setWorkAddress(user.getWorkAddress()+",");
        }
    	if("".equals(employeeVO.getZhicheng())){
    		employeeVO.setZhicheng(null);
    	}
    	logger.debug("%%^^&&"+employeeVO.getAddressId());
	    long l = new NewEmployeeBD().add(employeeVO,orgId);    
	    logger.debug("保存结果："+l);
	    if(l==1 || l==2 || l==4){
	      logger.debug("保存结果："+l);
	      if(l==1){
	    	  printResult("帐号重复,请重新填写用户信息!");
	      }else if(l==4){
	    	  printResult("用户简码重复,请重新填写用户信息!");
	      }
	      else{
	    	  printResult("保存失败!");
	      }
	    }
	    else{
    		// 保存自定义字段信息
	    	boolean extFlag=new ExtensionBD().saveExtFieldInfos(String.valueOf(l), this.request);
	    	if(!extFlag){
	    		logger.debug("保存自定义字段信息失败！");
	    	}
	    	if("1".equals(employeeVO.getIsApplyAccount())){
	    		if(!StringUtils.isEmpty(employeeVO.getUserAccounts())){
	    			//暂不处理
	    		}
	    	}
	    	//同步信息移动端
	        logger.debug("================gq:arrive新增同步信息移动端");
	        UserImpl userImpl=new UserImpl();
	        userImpl.webappAddOrUpdateUser("/syncOrgUser/addOrUpdEmp.controller", String.valueOf(l), "0");
    		this.printResult("success");
	    }
	    return null;
    }  
    
    /**
	 * 单个在职人员修改
	 * @return 修改页面
	 */
	public String incumbent_modify() throws Exception {	   
		if (!judgeCallRight("EmployeeAction", "07*01*03;07*01*01")) {
			return "noright";
		}
		HttpSession session=request.getSession();
		String domainId = session.getAttribute("domainId").toString();
		initData();
		String empId=request.getParameter("empId");
		Dbutil dbutil = new Dbutil();
		EmployeeVO employeeVO=null;
		if(empId != null){
			employeeVO = (EmployeeVO) dbutil.loadPO(empId,"com.cytenia.org.vo.usermanager.EmployeeVO");
		}
		setUser(employeeVO);
		//根据员工ID获取部门信息
		List list = new NewEmployeeBD().selectSingle(new Long(empId));
		String orgId = "";
		String orgName = "";
		if(list.size()>0){
			Object[] object = (Object[])list.get(0);
			orgId = object[1] == null ? "" : object[1].toString();//部门ID
			orgName = object[2] == null ? "" : object[2].toString();//部门名称
		}
		request.setAttribute("orgId", orgId);
		request.setAttribute("orgName", orgName);
		logger.debug("@@@@@@@orgId="+orgId);
		//为权限所用
		request.setAttribute("pastOrgId", orgId);//修改前的部门ID
	    String pastSidelineOrg=employeeVO.getSidelineOrg();
	    request.setAttribute("pastSidelineOrg",pastSidelineOrg);//修改前的兼职部门id
	    RoleRightsBD rbd=new RoleRightsBD(); 
	    String positionName=employeeVO.getEmpPosition();
	    String oldEmpPosition=rbd.getPostIdByUserId(empId,positionName);//修改前的职位ID
	    logger.debug("!!!!!!oldEmpPosition="+oldEmpPosition);
	    request.setAttribute("oldEmpPosition",oldEmpPosition);
	    List addressList=new WorkAddressBD().list(new Long(domainId));//查询所有的办公地点信息
	    String addressName="";
	    String temp[]=user.getWorkAddress()!=null?user.getWorkAddress().toString().split(","):new String[0];
	    for(int k=0;k<temp.length;k++){
	    	if(temp[k]!= null && temp[k].length()>0){
	    		
	    		WorkAddressPO workAddressPO=new WorkAddressBD().load(new Long(temp[k]));
	    		if(workAddressPO != null){
	    			addressName = addressName +workAddressPO.getWorkName()+",";
	    		}
	    	}
	    }
	    request.setAttribute("addressName",addressName);//工作地点名称
	    //显示工作办公地点
	    String addressName1 = "";
	    if(addressList!=null && addressList.size()>0){
	    	for(int i=0;i<addressList.size();i++){
	    		Object[] workAddressObj = (Object[])addressList.get(i);
	    		logger.debug("工作地点:"+user.getWorkAddress());
	    		logger.debug("workAddressObj[0]:"+workAddressObj[0]);
	    		if(("," + user.getAddressId()).indexOf("," + workAddressObj[0] + ",")!=-1 )
	    		{
	    			addressName1= addressName1 + workAddressObj[2].toString()+",";
	    		}
	    	}
	    }
	    request.setAttribute("addressName1", addressName1);
	    //显示工作办公区域
	    String addressName2 = "";
	    String temp1[]=user.getWorkAddress()!=null?user.getWorkAddress().toString().split(","):new String[0];
	    for(int k=0;k<temp1.length;k++){
	    	if(temp1[k]!= null && temp1[k].length()>0){
	    	WorkAddressPO workAddressPO=new WorkAddressBD().load(new Long(temp1[k]));
	    		if(workAddressPO != null){
	    			addressName2 = addressName2 +workAddressPO.getWorkAddress()+",";
	    		}
	    	}
	    }
	    request.setAttribute("addressName2",addressName2);//办公区域
	    //显示办公地点传真
	    String fax = "";
	    String temp2[] = user.getWorkAddress()!=null?user.getWorkAddress().toString().split(","):new String[0];
	    for(int k=0;k<temp2.length;k++){
	    	if(temp2[k]!=null && temp2[k].length()>0){
	    		WorkAddressPO workAddressPO=new WorkAddressBD().load(new Long(temp2[k]));
	    		if(workAddressPO != null){
	    			fax = fax + (workAddressPO.getWorkFax()==null?"":(workAddressPO.getWorkFax().toString()+","));
	    		}
	    	}
	    }
	    request.setAttribute("fax",fax);//办公地点传真
	    // 主管领导 去除不存在的主管领导
	    String empLeaderId = employeeVO.getEmpLeaderId();
	    String tmp_leaderName = employeeVO.getEmpLeaderName();
	    String tmp_leaderId = employeeVO.getEmpLeaderId();
	    if(!StringUtils.isEmpty(empLeaderId)){
	    	DbOpt dbOpt=new DbOpt();
	    	String[] _leaderIds = ("$"+empLeaderId+"$").split("\\$\\$");
	    	String result = "";
	    	try {
	    		for (int i = 0; i < _leaderIds.length; i++) {
					if(!StringUtils.isEmpty(_leaderIds[i])){
						result = dbOpt.executeQueryToStr("select empname from org_employee where (USERISACTIVE = 0 or USERISDELETED = 1) and DOMAIN_ID = "+domainId);
						if(!StringUtils.isEmpty(result)){
							tmp_leaderName = tmp_leaderName.replaceAll(result+",", "");
							tmp_leaderId = tmp_leaderId.replaceAll("\\$"+result+"\\$", "");
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				try {
					dbOpt.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
	    	user.setEmpLeaderId(tmp_leaderId);
	    	user.setEmpLeaderName(tmp_leaderName);
	    }
	    if(user.getEmpFireDate()!=null){//计算累计工龄
	    	int m = calcMonthsBetween(new Date(),user.getEmpFireDate());
	    	String seniority_all =
	    		(m/12>0?(m/12+"年"):"")+m%12+"月";
	    	request.setAttribute("seniority_all", seniority_all);
	    }
	    if(user.getIntoCompanyDate()!=null){//计算在职工龄
	    	int m = calcMonthsBetween(new Date(),user.getIntoCompanyDate());
	    	String seniority_cur =
	    		(m/12>0?(m/12+"年"):"")+m%12+"月";
	    	request.setAttribute("seniority_cur", seniority_cur);
	    }
	    return "incumbent_modify";
	}  
}
