/*
 * Handles XML requests that create, update, delete and query users, organizations, personal
 * groups, group classes and a few settings. Most public methods read named child elements of the
 * request document's root, validate and convert them, call UserService, OrganizationService, the
 * BD classes or a direct SQL query, and return an XML fragment built by string concatenation,
 * often empty. Each outcome is reported through setMessage inherited from AbstractParse, with "1"
 * for success and "0", "2" or "-1" for the different failures. The document given to the
 * constructor is the only per-instance state, and each method reads it on its own, so the methods
 * can be called in any order. Paged lists from the services carry a header at position 0 and rows
 * after it, and leader and organization links are kept as delimited id strings such as $id$ and
 * *id*.
 */
package com.cytenia.service.parse;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.Constants;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.StringUtils;
import com.cytenia.ezoffice.officemanager.bd.DutyBD;
import com.cytenia.ezoffice.officemanager.po.DutyPO;
import com.cytenia.ezoffice.personalwork.person.bd.PersonOwnBD;
import com.cytenia.ezoffice.personalwork.person.po.PersonClassPO;
import com.cytenia.ezoffice.personalwork.person.po.PersonPO;
import com.cytenia.ezoffice.personnelmanager.bd.WorkAddressBD;
import com.cytenia.ezoffice.security.log.bd.LogBD;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowServiceBD;
import com.cytenia.org.bd.MoveOAmanager.MoveOAmanagerBD;
import com.cytenia.org.bd.groupmanager.GroupBD;
import com.cytenia.org.bd.organizationmanager.OrganizationBD;
import com.cytenia.org.bd.rolemanager.RoleBD;
import com.cytenia.org.bd.usermanager.UserBD;
import com.cytenia.org.common.util.SysSetupReader;
import com.cytenia.org.vo.MoveOAmanager.CorpSetAppPO;
import com.cytenia.org.vo.MoveOAmanager.CorpSetPO;
import com.cytenia.org.vo.groupmanager.GroupVO;
import com.cytenia.org.vo.organizationmanager.OrganizationVO;
import com.cytenia.org.vo.usermanager.EmployeeVO;
import com.cytenia.org.vo.usermanager.UserPO;
import com.cytenia.service.api.system.OrganizationService;
import com.cytenia.service.api.system.SystemService;
import com.cytenia.service.api.system.UserService;
import com.cytenia.service.common.AbstractParse;
import com.cytenia.service.util.ParseUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.hibernate.HibernateException;

import org.apache.commons.collections.CollectionUtils;
import org.apache.log4j.Logger;
import org.jdom.Document;
import org.jdom.Element;

/**
 * One instance serves one parsed request document. Every public method is a separate operation
 * that reads its own elements from that document and returns a fragment meant to be wrapped by the
 * caller. Failures are returned early with an empty string after setMessage, so a returned empty
 * string alone does not tell success from failure.
 */
public class SystemParse extends AbstractParse {
	
	private static Logger logger = Logger.getLogger(SystemParse.class.getName());
	
	/**
	 * The document goes to AbstractParse, and every method below reads it through this.doc. The
	 * request fields must be direct children of the root element, because each method calls
	 * getChild on the root only.
	 */
	public SystemParse(Document doc) {
		super(doc);
	}
	/**
	 * This one SystemService is static, so all instances share it. Only getAllSearchList uses it;
	 * getGlobalSearchStatus creates its own SystemService instead.
	 */
	private static final SystemService sysservice = new SystemService();	
	
	/**
	 * Creates an employee and returns <userId>id</userId> on success, or an empty string. The
	 * steps run in this order: check the domain, account, password and organization; resolve the
	 * organization serial; find or create the duty; fill the EmployeeVO from the request plus
	 * fixed defaults; then derive the leaders, sideline organizations, charge and department
	 * leaders and work addresses; save through UserService.addUser; and grant one right when
	 * rightType is "1". An early return after the duty step has already stored any new duty.
	 */
	public String addUser() {
		logger.debug("=================addUser开始");
		Element rootElement = this.doc.getRootElement();
		Element domainElement = rootElement.getChild("domain");
		// getChild returns null for an absent element, so domain, name, englishname, accounts,
		// password, sex, empnumber, birthdate, email, mobilephone and userisactive must be
		// present, even when empty. All other elements are null-checked before use.
		String domainId = domainElement.getValue();
		if ((domainId == null) || ("".equals(domainId))) {
			setMessage("0", "域ID不能为空");
			return "";
		}
		Element nameElement = rootElement.getChild("name");
		Element englishnameElement = rootElement.getChild("englishname");
		Element accountsElement = rootElement.getChild("accounts");
		Element passwordElement = rootElement.getChild("password");
		Element sexElement = rootElement.getChild("sex");
		Element empnumberElement = rootElement.getChild("empnumber");
		Element birthdateElement = rootElement.getChild("birthdate");
		Element emailElement = rootElement.getChild("email");
		Element mobilephoneElement = rootElement.getChild("mobilephone");
		Element orgidElement = rootElement.getChild("orgid");
		Element orgserialElement = rootElement.getChild("orgserial");
		Element dutyElement = rootElement.getChild("duty");
		Element rightTypeElement = rootElement.getChild("rightType");
		Element empIdCardElement = rootElement.getChild("empIdCard");
		Element empLeaderIdElement = rootElement.getChild("empLeaderId");
		Element userisactiveElement = rootElement.getChild("userisactive");
		Element mobileUserFlagElement = rootElement
				.getChild("mobileUserFlag");
		Element sidelineorgElement = rootElement.getChild("sidelineorg");
		
		String name = nameElement.getValue();
		String englishname = englishnameElement.getValue();
		String accounts = accountsElement.getValue();
        
		Element empBusinessPhoneElement = rootElement
				.getChild("empBusinessPhone");
		Element usersimplenameElement = rootElement
				.getChild("usersimplename");
		
		Element chargeLeaderAccountsElement = rootElement.getChild("chargeLeaderAccounts"); //分管领导账号
        Element deptLeaderAccountsElement = rootElement.getChild("deptLeaderAccounts"); //部门领导账号
        Element dutyLevelElement = rootElement.getChild("dutyLevel"); //行政级别
        Element empdisdutyElement = rootElement.getChild("empdisduty");//分公司

		// The account and password are checked only after the name and englishname values have
		// been read, so those two elements must exist even on a request that is rejected here.
		if ((accounts == null) || ("".equals(accounts))) {
			setMessage("0", "帐号不能为空");
			return "";
		}
		String password = passwordElement.getValue();
		if ((password == null) || ("".equals(password))) {
			setMessage("0", "密码不能为空");
			return "";
		}
		// orgid and orgserial are both optional elements, but at least one must carry text. The
		// check below rejects the request only when both are empty.
		String orgId = orgidElement != null ? orgidElement.getValue() : "";
		String orgserial = orgserialElement != null ? orgserialElement
				.getValue() : "";
		if (((orgId == null) || ("".equals(orgId)))
				&& ((orgserial == null) || ("".equals(orgserial)))) {
			setMessage("0", "组织ID和组织编码不能同时为空");
			return "";
		}
		// Each call creates its own UserService, so no service state carries over between
		// requests.
		UserService us = new UserService();
		// A non-empty serial always replaces orgId, so orgserial takes priority when both are
		// sent. An unknown serial stops the request before anything is stored.
		if ((orgserial != null) && (!"".equals(orgserial))) {
			orgId = us.getOrgIdByOrgserial(orgserial);
			if ((orgId == null) || ("".equals(orgId))) {
				setMessage("0", "未找到对应的组织编码");
				return "";
			}
		}
		String duty = "";
		// The level starts at "1000", is replaced by the request's dutyLevel when that element
		// exists, and for a duty that already exists is replaced again by the duty's stored level.
		String dutyLevel = "1000";
		if(dutyLevelElement!=null){
			dutyLevel = dutyLevelElement.getValue();
		}
		if (dutyElement != null) {
			duty = dutyElement.getValue();
			if ((duty != null) && (!"".equals(duty))) {
				// The duty is looked up by name within the domain. A found duty with a non-empty
				// name supplies the user's level as the text of its stored value. Otherwise a new
				// duty is added with the current dutyLevel, which must parse as a number for
				// Double.valueOf, or a NumberFormatException ends the call.
				DutyPO dutypo = us.getDutyPOByDuty(duty, domainId);
				if ((dutypo != null) && (dutypo.getDutyName() != null)
						&& (!"".equals(dutypo.getDutyName()))) {
					dutyLevel = dutypo.getDutyLevel() + "";
				} else {
					DutyPO dutypo2 = new DutyPO();
					dutypo2.setDomainId(domainId);
					dutypo2.setDutyLevel(Double.valueOf(dutyLevel));
					dutypo2.setDutyName(duty);
					DutyBD dbd = new DutyBD();
					dbd.add(dutypo2);
				}
			}
		}
		
		//分公司
        String empdisduty = "";
        if(empdisdutyElement!=null){
        	empdisduty = empdisdutyElement.getValue();
        }
		
		//兼岗
		String sidelineorg = "";
		if(sidelineorgElement!=null){
			sidelineorg = sidelineorgElement.getValue();
		}
		//上级领导
		String empLeaderId = "";
		if(empLeaderIdElement!=null){
			empLeaderId = empLeaderIdElement.getValue();
		}
		String empIdCard = "";
		if(empIdCardElement!=null){
			empIdCard = empIdCardElement.getValue();
		}
		//移动办公标识
		String mobileUserFlag = "";
		if(mobileUserFlagElement!=null){
			mobileUserFlag = mobileUserFlagElement.getValue();
		}
		String sex = sexElement.getValue();
		String empnumber = empnumberElement.getValue();
		String birthdate = birthdateElement.getValue();
		String email = emailElement.getValue();
		String mobilephone = mobilephoneElement.getValue();
		String userisactive = userisactiveElement.getValue();
		// rightType stays null when the element is absent. Only the exact value "1" triggers the
		// grant after saving.
		String rightType = null;
		if (rightTypeElement != null) {
			rightType = rightTypeElement.getValue();
		}
		EmployeeVO user = new EmployeeVO();
		user.setEmpName(name);
		user.setEmpEnglishName(englishname);
		user.setUserAccounts(accounts);
		user.setUserPassword(password);
		// Only "0" maps to 0. Every other value, including empty text, maps to 1.
		user.setEmpSex(
				"0".equals(sex) ? Byte.valueOf((byte) 0) : Byte.valueOf((byte) 1));

		user.setEmpNumber(empnumber);
		// An empty birthdate stores null. Otherwise the hyphens become slashes so the deprecated
		// Date(String) constructor can parse a year-month-day value, and text it cannot parse
		// throws IllegalArgumentException.
		user.setEmpBirth("".equals(birthdate) ? null : new Date(birthdate
				.replaceAll("-", "/")));
		user.setEmpEmail(email);
		user.setEmpMobilePhone(mobilephone);
		// The simple name is set only when it is non-empty and is not the literal text "null", so
		// a sender that writes a missing value as "null" leaves the field unset.
		if ((usersimplenameElement != null) && (usersimplenameElement.getValue() != null)) {
			String usersimplename = usersimplenameElement.getValue();
			if ((usersimplename != null) && (!usersimplename.equals("")) && (!usersimplename.equals("null"))) {
				user.setUserSimpleName(usersimplename);
			}
		}
		user.setUserIsDeleted(Byte.valueOf((byte) 0));
		// A missing, empty or "1" value means active. Any other value, such as "0", stores an
		// inactive account.
		if ((userisactive == null) || ("1".equals(userisactive))
				|| ("".equals(userisactive))) {
			user.setUserIsActive(Byte.valueOf((byte) 1));
		} else {
			user.setUserIsActive(Byte.valueOf((byte) 0));
		}
		
		// These are fixed defaults for fields the request does not carry: not married, zero height
		// and weight, status 0, not a super user, order code "10000", created organization 0, the
		// default skin, and the mail, AD, sleep and push flags all "0".
		user.setEmpIsMarriage(Byte.valueOf((byte) 0));
		user.setEmpHeight(Short.valueOf((short) 0));
		user.setEmpWeight(Short.valueOf((short) 0));
		user.setEmpStatus(Byte.valueOf((byte) 0));
		user.setUserIsSuper(Byte.valueOf((byte) 0));
		user.setUserOrderCode("10000");
		user.setCreatedOrg(Long.valueOf(0L));
		user.setKeyValidate("0");
		user.setDomainId(domainId);
		user.setSkin(Constants.DEFAULT_THEME_SKIN);
		// This value is overwritten a few statements later by setEmpDutyLevel(dutyLevel), so only
		// the derived level is saved.
		user.setEmpDutyLevel("1000");
		user.setCanSendMail("0");
		user.setIsAdCheck("0");
		user.setUserIsSleep("0");
		user.setIsMobilePush("0");
		user.setIsMobileReceive("0");

		user.setEmpDuty(duty);
		user.setEmpDutyLevel(dutyLevel);
		user.setEmpdisduty(empdisduty);
		user.setEmpIdCard(empIdCard);
		

		OrganizationBD orgbd = new OrganizationBD();
		// The returned organization is used without a null check, so orgId must name an existing
		// organization.
		OrganizationVO orgVO = orgbd.getOrgByOrgId(orgId);
		String ChargeLeaderIds = orgVO.getChargeLeaderIds();
		String ChargeLeaderNames = orgVO.getChargeLeaderNames();
		// When the organization has charge leaders, meaning both the ids and the names are
		// non-empty, they become the user's direct leader and empLeaderId is ignored. Otherwise
		// empLeaderId decides.
		if ((ChargeLeaderIds == null) || (ChargeLeaderNames == null)
				|| ("".equals(ChargeLeaderIds))
				|| ("".equals(ChargeLeaderNames))) {
			UserBD ubd = new UserBD();
			if ((empLeaderId != null) && (!"".equals(empLeaderId))) {
				// A comma after the first character means several ids. "12,34" becomes "$12$$34$",
				// because the replacement \$\$ writes a literal $$, and the names come from
				// getUserNameById. A single numeric id must match a user or the call stops, giving
				// "$12$" and "Name,". Any value that takes neither branch leaves the leader unset.
				if (empLeaderId.indexOf(",") > 0) {
					String leaderNameStr = ubd.getUserNameById(empLeaderId);
					String empLeaderIdTemp = empLeaderId.replaceAll(",",
							"\\$\\$");
					user.setEmpLeaderId("$" + empLeaderIdTemp + "$");
					user.setEmpLeaderName(leaderNameStr);
				} else if (StringUtils.isNumeric(empLeaderId)) {
					UserPO upo = ubd.getUserPO(Long.parseLong(empLeaderId));
					if (upo == null) {
						setMessage("0", "未找到对应的上级领导");
						return "";
					}
					user.setEmpLeaderId("$" + upo.getEmpId() + "$");
					user.setEmpLeaderName(upo.getEmpName() + ",");
				}
			}
		} else {
			user.setEmpLeaderId(ChargeLeaderIds);
			user.setEmpLeaderName(ChargeLeaderNames);
		}
		// Only "1" turns the mobile flag on. A missing or any other value stores "0".
		if ("1".equals(mobileUserFlag)) {
			user.setMobileUserFlag("1");
		} else {
			user.setMobileUserFlag("0");
		}
		String empBusinessPhone = "";
		if (empBusinessPhoneElement != null) {
			empBusinessPhone = empBusinessPhoneElement.getValue();
		}
		
		// The business phone is set only when the element exists and is non-empty, so the VO field
		// otherwise keeps its default.
		if (!"".equals(empBusinessPhone))
		{
			user.setEmpBusinessPhone(empBusinessPhone);
		}
		
		logger.debug("===========================sidelineorg1："+sidelineorg);
		
		// Sideline organizations are stored as *id* tokens, with their names each followed by a
		// comma: "3,8" gives "*3**8*" and "A,B,". Every id must exist, or the call stops before
		// saving.
		if((sidelineorg!=null)&&(!"".equals(sidelineorg)))
		{
			logger.debug("===========================sidelineorg2："+sidelineorg);
			String[] sidelineorgArr = null;
			if(sidelineorg.indexOf(",")>-1){
				sidelineorgArr = sidelineorg.split(",");
				String sidelineorgTemp = "";
				// split drops trailing empty strings, so "3," yields one id. A lone "," yields
				// none and leaves the sideline fields unset.
				if(sidelineorgArr!=null && sidelineorgArr.length>0){
					String sidelineorgidStr = "";
					String sidelineorgnameStr = "";
					for(int i=0;i<sidelineorgArr.length;i++){
						OrganizationVO sidelineorgVO = orgbd.getOrgByOrgId(sidelineorgArr[i]);
						if(sidelineorgVO==null){
							setMessage("0", "未找到对应的兼职组织:"+sidelineorgArr[i]);
							return "";
						}
						sidelineorgidStr += "*"+sidelineorgVO.getOrgId()+"*";
						sidelineorgnameStr += sidelineorgVO.getOrgName()+",";
					}
					logger.debug("===========================sidelineorgidStr："+sidelineorgidStr);
					if(!"".equals(sidelineorgidStr))
					{
						user.setSidelineOrg(sidelineorgidStr);
						user.setSidelineOrgName(sidelineorgnameStr);
					}
				}
			}else{
				OrganizationVO sidelineorgVO = orgbd.getOrgByOrgId(sidelineorg);
				if(sidelineorgVO==null){
					setMessage("0", "未找到对应的兼职组织"+sidelineorg);
					return "";
				}
				user.setSidelineOrg("*"+sidelineorgVO.getOrgId()+"*");
				user.setSidelineOrgName(sidelineorgVO.getOrgName()+",");
			}
		}

		// 处理分管领导
		String chargeLeaderAccounts = "";
        if(chargeLeaderAccountsElement!=null){
        	chargeLeaderAccounts = chargeLeaderAccountsElement.getValue();
        }
        // Charge leader accounts are resolved one at a time. An account with no match, or with a
        // null empId or userName, is skipped without an error. For example, "a,b" with ids 5 and 7
        // gives "$5$$7$" and "NameA,NameB,". An absent element splits to a single empty entry,
        // which is skipped, so both strings stay empty.
        String[] chargeLeaderAccountsArr = chargeLeaderAccounts.split(",");
        UserBD ubd = new UserBD();
        String chargeLeaderIds = "";
        String chargeLeaderNames= "";
        for(int i=0;i<chargeLeaderAccountsArr.length;i++){
	       String userAccounts = chargeLeaderAccountsArr[i];
	       if(userAccounts!=null && !"".equals(userAccounts)){
			   Map returnMap = ubd.getUserInfoByString(userAccounts, "userAccount");
			   if(returnMap!=null && returnMap.get("empId")!=null&&returnMap.get("userName")!=null){
				   chargeLeaderIds += "$"+returnMap.get("empId")+"$";//按照分管领导ID格式化
				   chargeLeaderNames += returnMap.get("userName")+",";
			   }
	       }
        }
        user.setChargeLeaderIds(chargeLeaderIds);
        user.setChargeLeaderNames(chargeLeaderNames);
        
        // 处理部门领导
        String deptLeaderAccounts = "";
        if(deptLeaderAccountsElement!=null){
        	deptLeaderAccounts = deptLeaderAccountsElement.getValue();
        }
        // Department leaders are resolved the same way with the same UserBD instance. A missing
        // account drops only that account from the two strings.
        String[] deptLeaderAccountsArr = deptLeaderAccounts.split(",");
        String deptLeaderIds = "";
        String deptLeaderNames= "";
        for(int i=0;i<deptLeaderAccountsArr.length;i++){
	       String userAccounts = deptLeaderAccountsArr[i];
	       if(userAccounts!=null && !"".equals(userAccounts)){
			   Map returnMap = ubd.getUserInfoByString(userAccounts, "userAccount");
			   if(returnMap!=null && returnMap.get("empId")!=null&&returnMap.get("userName")!=null){
				   deptLeaderIds += "$"+returnMap.get("empId")+"$";//按照部门领导ID格式化
				   deptLeaderNames += returnMap.get("userName")+",";
			   }
	       }
        }
        user.setDeptLeaderIds(deptLeaderIds);
        user.setDeptLeaderNames(deptLeaderNames);
        
        
        String workAddress = "";
        WorkAddressBD waBD = new WorkAddressBD();
        // new Long requires orgId to be numeric. The first column of each work-address row is
        // joined with a trailing comma, so rows "A" and "B" give "A,B,", and no rows give empty
        // text.
        List<Object[]>workAddressList = waBD.getWorkAddressListByOrgId(new Long(orgId));
        for (int i = 0; i < workAddressList.size(); i++) {
			Object[]obj  = workAddressList.get(i);
			workAddress +=obj[0]+",";
		}
        user.setWorkAddress(workAddress);
		// The result is printed to standard output as well as being checked below.
		String res = us.addUser(user, orgId);
		String result = "";
		System.out.println("==============res:"+res);
		// A positive result is the new user's id. It is parsed with parseInt, so a non-numeric
		// result throws here.
		if (Integer.parseInt(res) > 0) {
			// The right with code 00*01*01 is looked up in the domain and mapped to its role
			// before it is granted. When either lookup comes back empty, the user is still created
			// and reported as a success, but without that right.
			if ((rightType != null) && (!"".equals(rightType))
					&& ("1".equals(rightType))){
				String rightCode = "00*01*01";
				String rightId = us.getRightIdByRightCode(rightCode, domainId);
				if ((rightId != null) && (!"".equals(rightId))) {
					String roleId = us.getRoleIdByRightId(rightId);
					if ((roleId != null) && (!"".equals(roleId))) {
						us.addRightsWithUserId(res, name, rightId, roleId,
								domainId);
					}
				}
			}
			setMessage("1", "新增用户成功");
			result = result + "<userId>" + res + "</userId>";
		} else {
			setMessage("0", "新增用户失败");
		}
		return result;
	}
	
	/**
	 * Updates an existing employee found by id, or, when the id is missing, empty or "null", by
	 * account. The input rules mirror addUser, with these differences: password, orgid, orgserial,
	 * userisactive and mobilephone may be absent; the fixed defaults are not reapplied; and the
	 * mobile flag and business phone are written only when sent. After a successful update, the
	 * optional right is granted or removed, and the user's role and group counts are reported. The
	 * return value is always empty.
	 */
	public String updateUser()
	{
		Element rootElement = this.doc.getRootElement();
		Element domainElement = rootElement.getChild("domain");
		String domainId = domainElement.getValue();
		if ((domainId == null) || ("".equals(domainId))) {
			setMessage("0", "域ID不能为空");
			return "";
		}
		Element nameElement = rootElement.getChild("name");
		Element idElement = rootElement.getChild("id");
		Element englishnameElement = rootElement.getChild("englishname");
		Element accountsElement = rootElement.getChild("accounts");
		Element passwordElement = rootElement.getChild("password");
        Element sexElement = rootElement.getChild("sex");
        Element empnumberElement = rootElement.getChild("empnumber");
        Element birthdateElement = rootElement.getChild("birthdate");
        Element emailElement = rootElement.getChild("email");
        Element mobilephoneElement = rootElement.getChild("mobilephone");
        Element orgidElement = rootElement.getChild("orgid");
        Element orgserialElement = rootElement.getChild("orgserial");
        Element dutyElement = rootElement.getChild("duty");
        Element empIdCardElement = rootElement.getChild("empIdCard");
        Element empLeaderIdElement = rootElement.getChild("empLeaderId");
        Element userisactiveElement = rootElement.getChild("userisactive");
        Element mobileUserFlagElement = rootElement.getChild("mobileUserFlag");
        Element sidelineorgElement = rootElement.getChild("sidelineorg");
        Element empBusinessPhoneElement = rootElement.getChild("empBusinessPhone");
        
        Element chargeLeaderAccountsElement = rootElement.getChild("chargeLeaderAccounts"); //分管领导账号
        Element deptLeaderAccountsElement = rootElement.getChild("deptLeaderAccounts"); //部门领导账号
        Element dutyLevelElement = rootElement.getChild("dutyLevel"); //行政级别
        Element empdisdutyElement = rootElement.getChild("empdisduty");//分公司
        
		String userId = null;
		if(idElement!=null){
			userId = idElement.getValue();
		}
		Element rightTypeElement = rootElement.getChild("rightType");
		String rightType = null;
		if (rightTypeElement != null) {
			rightType = rightTypeElement.getValue();
		}
		String id = userId;
		String name = nameElement.getValue();
		String englishname = englishnameElement.getValue();
		String accounts = accountsElement.getValue();
		// At least one of id and accounts is needed. accounts is read before this check, so the
		// accounts element must exist even when an id is given.
		if(((id==null)||("".equals(id)))&&((accounts==null)||("".equals(accounts)))){
			setMessage("0", "用户ID和帐号不能同时为空");
			return "";
		}
		UserService us = new UserService();
		if((id==null)||("".equals(id))||("null".equals(id))){
			// Position 0 of the returned array is the user id. A blank id means the account is
			// unknown.
			String[] info = us.getUserInfoByUserAccounts(accounts);
			id = info[0];
			if((id == null)||("".equals(id.trim()))){
				setMessage("0", "帐号不正确");
				return "";
			}
		}
		// From here on, userId and id hold the same resolved id, which is used for the update and
		// for the later right, role and group lookups.
		userId = id;
		// An absent password goes to updateUser as empty text. What an empty password does to the
		// stored value is decided inside UserService.
		String password = passwordElement!=null?passwordElement.getValue():"";
		String orgId = orgidElement!=null?orgidElement.getValue():"";
		String orgserial = orgserialElement!=null?orgserialElement.getValue():"";
		if(((orgId==null)||("".equals(orgId)))&&((orgserial==null)||("".equals(orgserial)))){
			setMessage("0", "组织ID和组织编码不能同时为空");
			return "";
		}
		// As in addUser, a non-empty serial replaces any orgid, and an unknown serial stops the
		// call.
		if((orgserial!=null)&&(!"".equals(orgserial))){
			orgId = us.getOrgIdByOrgserial(orgserial);
			if((orgId==null)||("".equals(orgId))){
				setMessage("0", "未找到对应的组织编码");
				return "";
			}
		}
		String duty = "";
		//处理行政级别
        String dutyLevel = "1000";
        if(dutyLevelElement!=null){
        	dutyLevel = dutyLevelElement.getValue();
        }
		// This is the same duty handling as in addUser: a known duty supplies its stored level,
		// and an unknown one is created with dutyLevel, which must then be numeric.
		if(dutyElement!=null){
			duty = dutyElement.getValue();
			if((duty!=null)&&(!"".equals(duty)))
			{
				DutyPO dutypo = us.getDutyPOByDuty(duty, domainId);
				if(dutypo!=null&&dutypo.getDutyName()!=null&&!"".equals(dutypo.getDutyName()))
				{
				    dutyLevel = dutypo.getDutyLevel()+"";
				}else{
					DutyPO dutypo2 = new DutyPO();
					dutypo2.setDomainId(domainId);
					dutypo2.setDutyLevel(Double.valueOf(dutyLevel));
					dutypo2.setDutyName(duty);
					DutyBD dbd = new DutyBD();
					dbd.add(dutypo2);
				}
			}
		}
		
		//分公司
        String empdisduty = "";
        if(empdisdutyElement!=null){
        	empdisduty = empdisdutyElement.getValue();
        }
		
		//兼岗
		String sidelineorg = "";
		if(sidelineorgElement!=null){
			sidelineorg = sidelineorgElement.getValue();
		}
		//上级领导
		String empLeaderId = "";
		if(empLeaderIdElement!=null){
			empLeaderId = empLeaderIdElement.getValue();
		}
		String empIdCard = "";
		if(empIdCardElement!=null){
			empIdCard = empIdCardElement.getValue();
		}
		//移动办公标识
		String mobileUserFlag = "";
		if(mobileUserFlagElement!=null){
			mobileUserFlag = mobileUserFlagElement.getValue();
		}
		// The account defaults to active when the element is missing. The value is applied after
		// the leader and group handling, using the rule shown there.
		String userisactive = "1";
		if(userisactiveElement!=null){
			userisactive = userisactiveElement.getValue();
		}
		String sex = sexElement.getValue();
		String empnumber = empnumberElement.getValue();
		String birthdate = birthdateElement.getValue();
		String email = emailElement.getValue();
		String mobilephone ="";
		if(mobilephoneElement!=null){
			mobilephone = mobilephoneElement.getValue();
		}
		EmployeeVO user = new EmployeeVO();
	    // parseLong needs a numeric id, whether the id came from the request or from the account
	    // lookup.
	    user.setEmpId(Long.parseLong(id));
		user.setEmpName(name);
		user.setEmpEnglishName(englishname);
		user.setUserAccounts(accounts);
		user.setUserPassword(password);
		user.setEmpSex(("0".equals(sex)) ? Byte.valueOf((byte) 0) : Byte
				.valueOf((byte) 1));
		user.setEmpNumber(empnumber);
		user.setEmpBirth((("".equals(birthdate)) ? null : new Date(birthdate
				.replaceAll("-", "/"))));
		user.setEmpEmail(email);
		user.setEmpMobilePhone(mobilephone);
		user.setEmpDuty(duty);
		user.setEmpDutyLevel(dutyLevel);
		user.setEmpdisduty(empdisduty);
		user.setEmpIdCard(empIdCard);
		OrganizationBD orgbd = new OrganizationBD();
		// Leader handling matches addUser. The organization's charge leaders win when both their
		// ids and names are non-empty, and otherwise empLeaderId sets the $id$ form.
		OrganizationVO orgVO = orgbd.getOrgByOrgId(orgId);
		String ChargeLeaderIds = orgVO.getChargeLeaderIds();
		String ChargeLeaderNames = orgVO.getChargeLeaderNames();
		if(ChargeLeaderIds == null || ChargeLeaderNames == null||"".equals(ChargeLeaderIds) ||"".equals(ChargeLeaderNames)){
			if((empLeaderId!=null)&&(!"".equals(empLeaderId))){
				UserBD ubd = new UserBD();
				if(empLeaderId.indexOf(",")>0){
					String leaderNameStr = ubd.getUserNameById(empLeaderId);
					String empLeaderIdTemp = empLeaderId.replaceAll(",", "\\$\\$");
					user.setEmpLeaderId("$"+empLeaderIdTemp+"$");
					user.setEmpLeaderName(leaderNameStr);
				}else if(StringUtils.isNumeric(empLeaderId)){
					UserPO upo = ubd.getUserPO(Long.parseLong(empLeaderId));
					if(upo==null){
						setMessage("0", "未找到对应的上级领导");
						return "";
					}
					user.setEmpLeaderId("$"+upo.getEmpId()+"$");
					user.setEmpLeaderName(upo.getEmpName()+",");
				}
			}
		}else{
			user.setEmpLeaderId(ChargeLeaderIds);
			user.setEmpLeaderName(ChargeLeaderNames);
		}
		// The flag is touched only when the element carries text, so an absent or empty
		// mobileUserFlag leaves the VO field unset for the update.
		if(!"".equals(mobileUserFlag)){
			if("1".equals(mobileUserFlag)){
				user.setMobileUserFlag("1");
			}else{
				user.setMobileUserFlag("0");
			}
		}

		logger.debug("===========================sidelineorg1："+sidelineorg);

		// The sideline organizations use the same *id* encoding and the same stop on an unknown id
		// as in addUser.
		if((sidelineorg!=null)&&(!"".equals(sidelineorg)))
		{
			logger.debug("===========================sidelineorg2："+sidelineorg);
			String[] sidelineorgArr = null;
			if(sidelineorg.indexOf(",")>-1){
				sidelineorgArr = sidelineorg.split(",");
				String sidelineorgTemp = "";
				if(sidelineorgArr!=null && sidelineorgArr.length>0){
					String sidelineorgidStr = "";
					String sidelineorgnameStr = "";
					for(int i=0;i<sidelineorgArr.length;i++){
						OrganizationVO sidelineorgVO = orgbd.getOrgByOrgId(sidelineorgArr[i]);
						if(sidelineorgVO==null){
							setMessage("0", "未找到对应的兼职组织:"+sidelineorgArr[i]);
							return "";
						}
						sidelineorgidStr += "*"+sidelineorgVO.getOrgId()+"*";
						sidelineorgnameStr += sidelineorgVO.getOrgName()+",";
					}
					logger.debug("===========================sidelineorgidStr："+sidelineorgidStr);
					if(!"".equals(sidelineorgidStr))
					{
						user.setSidelineOrg(sidelineorgidStr);
						user.setSidelineOrgName(sidelineorgnameStr);
					}
				}
			}else{
				OrganizationVO sidelineorgVO = orgbd.getOrgByOrgId(sidelineorg);
				if(sidelineorgVO==null){
					setMessage("0", "未找到对应的兼职组织"+sidelineorg);
					return "";
				}
				user.setSidelineOrg("*"+sidelineorgVO.getOrgId()+"*");
				user.setSidelineOrgName(sidelineorgVO.getOrgName()+",");
			}
		}
		String empBusinessPhone = "";
		// Unlike addUser, a present but empty element still sets the phone, to empty text. Only an
		// absent element leaves the field unset.
		if (empBusinessPhoneElement != null) {
			empBusinessPhone = empBusinessPhoneElement.getValue();
			user.setEmpBusinessPhone(empBusinessPhone);
		}
		
		// 处理分管领导
		String chargeLeaderAccounts = "";
        if(chargeLeaderAccountsElement!=null){
        	chargeLeaderAccounts = chargeLeaderAccountsElement.getValue();
        }
        // Charge and department leaders are rebuilt from the accounts on every update. When the
        // elements are absent, both id strings are set to empty text.
        String[] chargeLeaderAccountsArr = chargeLeaderAccounts.split(",");
        UserBD ubd = new UserBD();
        
        String chargeLeaderIds = "";
        String chargeLeaderNames= "";
        for(int i=0;i<chargeLeaderAccountsArr.length;i++){
	       String userAccounts = chargeLeaderAccountsArr[i];
	       if(userAccounts!=null && !"".equals(userAccounts)){
			   Map returnMap = ubd.getUserInfoByString(userAccounts, "userAccount");
			   if(returnMap!=null && returnMap.get("empId")!=null&&returnMap.get("userName")!=null){
				   chargeLeaderIds += "$"+returnMap.get("empId")+"$";//按照分管领导ID格式化
				   chargeLeaderNames += returnMap.get("userName")+",";
			   }
	       }
        }
        user.setChargeLeaderIds(chargeLeaderIds);
        user.setChargeLeaderNames(chargeLeaderNames);
        
        // 部门领导
        String deptLeaderAccounts = "";
        if(deptLeaderAccountsElement!=null){
        	deptLeaderAccounts = deptLeaderAccountsElement.getValue();
        }
        String[] deptLeaderAccountsArr = deptLeaderAccounts.split(",");
        String deptLeaderIds = "";
        String deptLeaderNames= "";
        for(int i=0;i<deptLeaderAccountsArr.length;i++){
	       String userAccounts = deptLeaderAccountsArr[i];
	       if(userAccounts!=null && !"".equals(userAccounts)){
			   Map returnMap = ubd.getUserInfoByString(userAccounts, "userAccount");
			   if(returnMap!=null && returnMap.get("empId")!=null&&returnMap.get("userName")!=null){
				   deptLeaderIds += "$"+returnMap.get("empId")+"$";//按照部门领导ID格式化
				   deptLeaderNames += returnMap.get("userName")+",";
			   }
	       }
        }
        user.setDeptLeaderIds(deptLeaderIds);
        user.setDeptLeaderNames(deptLeaderNames);
        
        // This states addUser's rule the other way round: anything other than null, empty or "1"
        // makes the account inactive.
        if ((userisactive != null) && (!"1".equals(userisactive))
        		&& (!"".equals(userisactive))) {
        	user.setUserIsActive(Byte.valueOf((byte) 0));
        } else {
        	user.setUserIsActive(Byte.valueOf((byte) 1));
        }
        
        String workAddress = "";
        WorkAddressBD waBD = new WorkAddressBD();
        List<Object[]>workAddressList = waBD.getWorkAddressListByOrgId(new Long(orgId));
        for (int i = 0; i < workAddressList.size(); i++) {
			Object[]obj  = workAddressList.get(i);
			workAddress +=obj[0]+",";
		}
        user.setWorkAddress(workAddress);
		// The result codes are "0" for success, "1" for a duplicate account and "4" for a
		// duplicate simple name. Anything else is reported as a generic failure.
		String res = us.updateUser(user, orgId, true);
		String result = "";
		if("0".equals(res))
		{
			// rightType "1" grants the 00*01*01 right only when getRightByEmpId finds none for
			// this role and user, so repeating the request does not add a second grant. "2"
			// removes the right, and any other value leaves rights unchanged.
			if ((rightType != null) && (!"".equals(rightType))){
				if("1".equals(rightType)){
					String rightCode = "00*01*01";
					String rightId = us.getRightIdByRightCode(rightCode, domainId);
					if ((rightId != null) && (!"".equals(rightId))) {
						String roleId = us.getRoleIdByRightId(rightId);
						if ((roleId != null) && (!"".equals(roleId))) {
							String r = us.getRightByEmpId(roleId,userId);
							if("".equals(r)||(r==null)){
								us.addRightsWithUserId(userId, name, rightId, roleId, domainId);
							}
						}
					}
				}else if("2".equals(rightType)){
					String rightCode = "00*01*01";//手机版移动办公权限编码
					String rightId = us.getRightIdByRightCode(rightCode, domainId);
					if ((rightId != null) && (!"".equals(rightId))) {
						String roleId = us.getRoleIdByRightId(rightId);
						if ((roleId != null) && (!"".equals(roleId))) {
							us.deleteRightsWithUserId(userId, name, rightId, roleId, domainId);
						}
					}
				}
			}
			setMessage("1", "修改用户成功");
			//统计用户所在角色、群组数量
			RoleBD rbd = new RoleBD();
			List list = rbd.getUserRole2(userId+"");
			int rolenum = 0;
			if(list!=null && list.size()>0){
				rolenum = list.size();
			}
			// Groups keep their members in groupuserstring as $id$ tokens, so the pattern '%$12$%'
			// matches $12$ but not $112$. Only rows with domain_id 0 are counted. A failed query
			// is printed and counted as zero groups.
			String groupsql = " select distinct group_id from org_group where domain_id=0 and groupuserstring like '%$"+userId+"$%'\t";
			Dbutil dbu = new Dbutil();
			List list2 = null;
			try {
				list2 = dbu.getDataListBySQL(groupsql,new HashMap());;
			} catch (Exception e) {
				e.printStackTrace();
			}
			int groupnum = 0;
			if(list2!=null && list2.size()>0){
				groupnum = list2.size();
			}
			// When either count is positive, setMessage is called again with text giving both
			// counts, and the same text is logged with level "2" and start and end times of the
			// current moment.
			if(groupnum>0 || rolenum>0){
				setMessage("1", "用户修改成功,"+user.getEmpName()+"有"+groupnum+"个群组,"+rolenum+"个角色,请联系OA管理员调整！");
				LogBD logBD = new LogBD();
				Date endDate = new Date();
				Date startDate = new Date();
				logger.debug("====================记录更新用户日志开始");
				logBD.log("1", "OA接口", "OA接口", "system_log", "OA接口",
						startDate, endDate, "2", "用户修改成功,"+user.getEmpName()+"有"+groupnum+"个群组,"+rolenum+"个角色,请联系OA管理员调整！", "", domainId+"");
				logger.debug("====================记录更新用户日志结束");
			}
			
		}else if("1".equals(res)){
			setMessage("0", "用户帐号重复");
		}else if("4".equals(res)){
			setMessage("0", "用户简码重复");
		}else{
			setMessage("0", "修改用户失败");
		}
		return result;
	}
	
	/**
	 * Deletes a user by id only when no blocking link is found. The blocking links are roles,
	 * pending workflow items, group membership, an entry in EZ_SG_HUIZHISET user ids, or an entry
	 * in gov_orgassistant user ids. Every check runs even after an earlier one fails, so one
	 * request can produce several setMessage calls with status "2" and several log rows. The
	 * return value is always empty.
	 */
	public String deleteUserByUserId()
	{
		Element rootElement = this.doc.getRootElement();
		Element idElement = rootElement.getChild("id");
		String id = idElement.getValue();
		boolean falg = false;
		
		UserBD ubd = new UserBD();
		// parseLong needs a numeric id. The returned UserPO supplies the domain id and the name
		// used in messages without a null check, so the id must belong to an existing user.
		UserPO userVO = ubd.getUserPO(Long.parseLong(id));
		
		RoleBD rbd = new RoleBD();
		List list = rbd.getUserRole2(id+"");
		int rolenum = 0;
		if(list!=null && list.size()>0){
			rolenum = list.size();
		}
		// Group membership is matched by the same $id$ token pattern as in updateUser, limited to
		// domain_id 0.
		String groupsql = " select distinct group_id from org_group where domain_id=0 and groupuserstring like '%$"+id+"$%'\t";
		Dbutil dbu = new Dbutil();
		List list2 = null;
		try {
			list2 = dbu.getDataListBySQL(groupsql,new HashMap());;
		} catch (Exception e) {
			e.printStackTrace();
		}
		int groupnum = 0;
		if(list2!=null && list2.size()>0){
			groupnum = list2.size();
		}
		
		//验证是否有待办
		WorkFlowServiceBD wbd = new WorkFlowServiceBD();
		Map map = new HashMap();
		try {
			// The pending count is read from the "waitingDeal" entry of the map the workflow
			// service returns for this user and domain.
			map = wbd.searchDealWithList_all_num(id, userVO.getDomainId());
		} catch (Exception e) {
			e.printStackTrace();
		}
		int weatdealnum = 0;
		if(map!=null){
			weatdealnum=Integer.parseInt(map.get("waitingDeal")+"");
		}
		
		// falg starts false and becomes true only when roles, pending items and groups are all
		// zero. The two later checks can only set it back to false.
		if(rolenum>0 || weatdealnum>0 || groupnum>0){
			falg = false;
			setMessage("2", userVO.getEmpName()+"有"+weatdealnum+"个待办 ，"+groupnum+"个群组，"+rolenum+"个角色，请调整后删除！");
			LogBD logBD = new LogBD();
			Date endDate = new Date();
			Date startDate = new Date();
			logBD.log("1", "OA接口", "OA接口", "system_log", "OA接口",
					startDate, endDate, "3", userVO.getEmpName()+"有"+weatdealnum+"个待办 ，"+groupnum+"个群组，"+rolenum+"个角色，请调整后删除！", "", "0");// 失败
		}
		else
		{
			falg = true;
		}
		
		//校验是否为会知单位
		String hzsql = " select huizhiset_id from EZ_SG_HUIZHISET h where h.huizhiset_userids like  '%$"+id+"$%'\t";
		List list_hz = null;
		try {
			list_hz = dbu.getDataListBySQL(hzsql,new HashMap());;
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(list_hz != null && list_hz.size()>0){
			falg = false;
			setMessage("2", userVO.getEmpName()+"是会知单位，请调整后删除！");
			LogBD logBD = new LogBD();
			Date endDate = new Date();
			Date startDate = new Date();
			logBD.log("1", "OA接口", "OA接口", "system_log", "OA接口",
					startDate, endDate, "3", userVO.getEmpName()+"是会知单位，请调整后删除！", "", "0");// 失败
		}
		
		//验证是否是组织公务员
		String zzgwy_sql = " select g.id from gov_orgassistant g where g.userids like '%$"+id+"$%'\t";
		List list_zzgwy_sql = null;
		try {
			list_zzgwy_sql = dbu.getDataListBySQL(zzgwy_sql,new HashMap());;
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(list_zzgwy_sql != null && list_zzgwy_sql.size()>0){
			falg = false;
			setMessage("2", userVO.getEmpName()+"是组织公务员，请调整后删除！");
			LogBD logBD = new LogBD();
			Date endDate = new Date();
			Date startDate = new Date();
			logBD.log("1", "OA接口", "OA接口", "system_log", "OA接口",
					startDate, endDate, "3", userVO.getEmpName()+"是组织公务员，请调整后删除！", "", "0");// 失败
		}
		
			
		String result = "";
		// The delete runs only when every check has passed. The service returns "1" on success.
		if(falg){
			UserService us = new UserService();
			String res = us.deleteUserByUserId(id);
			if ("1".equals(res)) {
				setMessage("1", "删除用户成功");
			} else {
				setMessage("0", "删除用户失败");
			}
		}
		return result;
	}
	
	/**
	 * Deletes a user by account, without the role, pending-item, group and table checks that
	 * deleteUserByUserId makes. The account is first resolved to an id, and a null array or a
	 * blank id stops the call with status "0".
	 */
	public String deleteUserByUserAccount()
	{
		Element rootElement = this.doc.getRootElement();
		Element userAccountElement = rootElement.getChild("userAccount");
		String accounts = userAccountElement.getValue();
		UserService us = new UserService();
		String[] info = us.getUserInfoByUserAccounts(accounts);
		String id = info != null ? info[0] : "";
		if((id==null)||("".equals(id.trim()))){
			setMessage("0", "帐号不正确");
			return "";
		}
		String res = us.deleteUserByUserId(id);
		String result = "";
		if ("1".equals(res)) {
			setMessage("1", "删除用户成功");
		} else {
			setMessage("0", "删除用户失败");
		}
		return result;
	}
	
	/**
	 * Lists every user of a domain as <list> blocks. Each row is a list of strings read by
	 * position. Positions 0 to 10 are concatenated directly, so a null there is written as the
	 * text null, while positions 12, 15, 16 and 18 to 24 become empty text when null. Positions
	 * 11, 13, 14 and 17 are not written.
	 */
	public String getUserList()
	{
		Element rootElement = this.doc.getRootElement();
		Element domainElement = rootElement.getChild("domain");
		String domainId = domainElement.getValue();
		if((domainId==null)||("".equals(domainId))){
			setMessage("0", "域ID不能为空");
			return "";
		}
		UserService us = new UserService();
		List userList = us.getUserList(domainId); 
		String result = "";
		// An empty or null list gives status "0" and an empty result, not an empty <list>.
		if(userList!=null&&userList.size()>0)
		{
			setMessage("1", "正常");
			int j = userList.size();
			for (int i = 0; i < j; i++) {
				List ll = (List) userList.get(i);
				result = result + "<list>";
				result = result + "<id>" + ((String) ll.get(0)) + "</id>";
				result = result + "<name>" + ((String) ll.get(1)) + "</name>";
				result = result + "<orgid>" + ((String) ll.get(2)) + "</orgid>";
				result = result + "<orgname>" + ((String) ll.get(3))
						+ "</orgname>";
				result = result + "<orgnamestring>" + ((String) ll.get(4))
						+ "</orgnamestring>";
				result = result + "<orgidstring>" + ((String) ll.get(5))
						+ "</orgidstring>";
				result = result + "<sex>" + ((String) ll.get(6)) + "</sex>";
				result = result + "<birthdate>" + ((String) ll.get(7))
						+ "</birthdate>";
				result = result + "<email>" + ((String) ll.get(8)) + "</email>";
				result = result + "<englishname>" + ((String) ll.get(9))
						+ "</englishname>";
				result = result + "<userisactive>" + ((String) ll.get(10))
						+ "</userisactive>";
				result = result + "<empmobilephone>"
						+ (ll.get(12) != null ? ((String) ll.get(12)) : "")
						+ "</empmobilephone>";
				result = result + "<empduty>"
						+ (ll.get(15) != null ? ((String) ll.get(15)) : "")
						+ "</empduty>";
				result = result + "<useraccounts>"
						+ (ll.get(16) != null ? ((String) ll.get(16)) : "")
						+ "</useraccounts>";
				//身份证号
				result = result + "<empidcard>"
						+ (ll.get(18) != null ? ((String) ll.get(18)) : "")
						+ "</empidcard>";
				result = result + "<mobile_user_flag>"
						+ (ll.get(19) != null ? ((String) ll.get(19)) : "")
						+ "</mobile_user_flag>";
				//组织编码
				result = result + "<orgserial>"
						+ (ll.get(20) != null ? ((String) ll.get(20)) : "")
						+ "</orgserial>";
				result = result + "<sidelineorg>"
						+ (ll.get(21) != null ? ((String) ll.get(21)) : "")
						+ "</sidelineorg>";
				result = result + "<empleaderid>"
						+ (ll.get(22) != null ? ((String) ll.get(22)) : "")
						+ "</empleaderid>";
                result = result + "<dept_leader_ids>"
					   +(ll.get(23) != null ? ((String) ll.get(23)) : "")
					   +"</dept_leader_ids>";
                result = result + "<charge_leader_ids>"
					   +(ll.get(24) != null ? ((String) ll.get(24)) : "")
					   +"</charge_leader_ids>";

				result = result + "</list>";
			}
		}else
		{
			setMessage("0", "没有数据");
		}
		return result;
	}
	
	
	/**
	 * Lists users of a domain for synchronisation. Each row is an Object[], where position 0 goes
	 * to <id>, position 2 to <name> and position 1 to <userName>. Values are joined by
	 * concatenation, so a null is written as the text null.
	 */
	public String syncUserList()
	{
		Element rootElement = this.doc.getRootElement();
		Element domainElement = rootElement.getChild("domain");
		String domainId = domainElement.getValue();
		if((domainId==null)||("".equals(domainId))){
			setMessage("0", "域ID不能为空");
			return "";
		}
		UserService us = new UserService();
		List userList = us.syncUserList(domainId); 
		String result = "";
		if(userList!=null&&userList.size()>0)
		{
			setMessage("1", "正常");
			int j = userList.size();
			for (int i = 0; i < j; i++) {
				Object[] user = (Object[])userList.get(i);
				result = result + "<list>";
				result = result + "<id>" + user[0] + "</id>";
				result = result + "<name>" + user[2] + "</name>";
				result = result + "<userName>" + user[1] + "</userName>";
				result = result + "</list>";
			}
		}else
		{
			setMessage("0", "没有数据");
		}
		return result;
	}
	
	/**
	 * Looks a user up by account and writes positions 0 to 14 of the returned array in order. Any
	 * non-empty array counts as found, so the array must hold at least 15 entries.
	 */
	public String getUserInfoByUserAccounts()
	{
		Element rootElement = this.doc.getRootElement();
		Element accountsElement = rootElement.getChild("accounts");
		String accounts = accountsElement.getValue();
		UserService us = new UserService();
		String[] userArr =	us.getUserInfoByUserAccounts(accounts);
		String result = "";
		if((userArr!=null)&&(userArr.length>0))
		{
			setMessage("1", "正常");
            result = result + "<id>"+userArr[0]+"</id>";
            result = result + "<name>"+userArr[1]+"</name>";
            result = result + "<orgid>"+userArr[2]+"</orgid>";
            result = result + "<orgname>"+userArr[3]+"</orgname>";
            result = result + "<orgidstring>"+userArr[4]+"</orgidstring>";
            result = result + "<domainid>"+userArr[5]+"</domainid>";
            result = result + "<usersimplename>"+userArr[6]+"</usersimplename>";
            //原始组织全路径
            result = result + "<orgidstring_original>"+userArr[7]+"</orgidstring_original>";
            //照片
            result = result + "<empLivingPhoto>"+userArr[8]+"</empLivingPhoto>";
            //职位
            result = result + "<duty>"+userArr[9]+"</duty>";
            //行政级别
            result = result + "<dutyLevel>"+userArr[10]+"</dutyLevel>";
            
            //性别
            result = result + "<sex>"+userArr[11]+"</sex>";
            //电话
            result = result + "<empMobilePhone>"+userArr[12]+"</empMobilePhone>";
            result = result + "<empMobilePhone2>"+userArr[13]+"</empMobilePhone2>";
            result = result + "<empbusinessphone>"+userArr[14]+"</empbusinessphone>";
		}else
		{
			setMessage("0", "没有找到对应的数据");
		}
		return result;
	}
	/**
	 * Writes a chosen subset of the array returned by getUserInfoByUserId. Positions 31 to 34 and
	 * 42 are dereferenced directly and must not be null, and the array must reach index 48. The
	 * entries between the chosen positions are not written.
	 */
	public String getUserInfoByUserId()
	{
		Element rootElement = this.doc.getRootElement();
		Element idElement = rootElement.getChild("id");
		String id = idElement.getValue();
		UserService us = new UserService();
		String[] userArr =	us.getUserInfoByUserId(id);
		String result = "";
		if((userArr!=null)&&(userArr.length>0))
		{
			setMessage("1", "正常");
			//用户名
            result = result + "<name>"+userArr[0]+"</name>";
            //英文名
            result = result + "<englishname>"+userArr[1]+"</englishname>";
            //帐号
            result = result + "<accounts>"+userArr[2]+"</accounts>";
            result = result + "<sex>"+userArr[3]+"</sex>";
            //组织ID
            result = result + "<orgid>"+userArr[8]+"</orgid>";
            //组织名称
            result = result + "<orgname>"+userArr[9]+"</orgname>";
            //领导ID
            result = result + "<leaderids>"+userArr[10]+"</leaderids>";
            //领导名称
            result = result + "<leadernames>"+userArr[11]+"</leadernames>";
            //排序
            result = result + "<userordercode>"+userArr[14]+"</userordercode>";
            //职位
            result = result + "<duty>"+userArr[15]+"</duty>";
            //简名
            result = result + "<usersimplename>"+userArr[18]+"</usersimplename>";
            //兼职组织Id
            result = result + "<sidelineorgid>"+userArr[23]+"</sidelineorgid>";
            //兼职组织名称
            result = result + "<sidelineorgname>"+userArr[24]+"</sidelineorgname>";
            //移动办公标识
            result = result + "<mobileuserflag>"+userArr[30]+"</mobileuserflag>";
            // Leader ids are $id$ tokens, and a token whose id was null appears as $null$ and is
            // removed: "$5$$null$" becomes "$5$". The names drop "null," in the same way.
            result = result + "<chargeleaderids>"+userArr[31].replaceAll("\\$null\\$","")+"</chargeleaderids>";
            result = result + "<chargeleadernames>"+userArr[32].replaceAll("null,","")+"</chargeleadernames>";
            
            result = result + "<deptleaderids>"+userArr[33].replaceAll("\\$null\\$","")+"</deptleaderids>";
            result = result + "<deptleadernames>"+userArr[34].replaceAll("null,","")+"</deptleadernames>";
            //员工编号
            result = result + "<empnumber>"+userArr[38]+"</empnumber>";
            //上班地点
            result = result + "<workAddress>"+userArr[39]+"</workAddress>";
            //出生日期
            result = result + "<empBirth>"+userArr[42].replaceAll("\\.0","")+"</empBirth>";
            result = result + "<empemail>"+userArr[43]+"</empemail>";
            result = result + "<empMobilePhone>"+userArr[40]+"</empMobilePhone>";
            result = result + "<orgSerial>"+userArr[44]+"</orgSerial>";
            result = result + "<empIdCard>"+userArr[45]+"</empIdCard>";
            //是否离职
            result = result + "<userisactive>"+userArr[46]+"</userisactive>";
            result = result + "<dutyLevel>"+userArr[47]+"</dutyLevel>";
            String chargeLeaderAccounts ="";
            UserBD ubd = new UserBD();
            // Accounts are resolved only from a non-empty id string that contains no "null".
            // Otherwise the element is written empty, so a single null token suppresses the whole
            // account list.
            if(userArr[31]!=null&&!"".equals(userArr[31])&&userArr[31].indexOf("null")==-1){
            	chargeLeaderAccounts=ubd.getUserAccountByIds(userArr[31]);
            }
            result = result + "<chargeLeaderAccounts>"+chargeLeaderAccounts+"</chargeLeaderAccounts>";
            String deptleaderidAccounts ="";
            if(userArr[33]!=null&&!"".equals(userArr[33])&&userArr[33].indexOf("null")==-1){
            	deptleaderidAccounts=ubd.getUserAccountByIds(userArr[33]);
            }
            result = result + "<deptleaderidAccounts>"+deptleaderidAccounts+"</deptleaderidAccounts>";
            //分公司
            result = result + "<empdisduty>"+userArr[48]+"</empdisduty>";
		}else
		{
			setMessage("0", "没有找到对应的数据");
		}
		return result;
	}
	
	/**
	 * Creates an organization. The charge and department leader accounts are resolved before any
	 * field is checked, so those lookups run even for requests rejected later. Name, simple name
	 * and serial are required. The parent comes from parentorgserial when it is given, and
	 * otherwise from parentorgid and parentIdString. A positive service result is returned as
	 * <orgId>.
	 */
	public String addOrganization()
	{
		Element rootElement = this.doc.getRootElement();
		Element domainElement = rootElement.getChild("domain");
		String domainId = domainElement.getValue();
		if ((domainId == null) || ("".equals(domainId))) {
			setMessage("0", "域ID不能为空");
			return "";
		}
		// Apart from sort, parentorgserial and the two leader elements, every element here is read
		// without a null check and must be present.
		Element nameEl = rootElement.getChild("name");
		Element simplenameEl = rootElement.getChild("orgsimplename");
		Element orgserialEl = rootElement.getChild("orgserial");
		Element descriptionEl = rootElement.getChild("description");
		Element parentIdStringEl = rootElement.getChild("parentIdString");
		Element parentorgidEl = rootElement.getChild("parentorgid");
		Element orgordercodeEl = rootElement.getChild("orgordercode");
		Element orgtypeEl = rootElement.getChild("orgtype");
		Element parentorgserialEl = rootElement.getChild("parentorgserial");
		Element targetOrgserialEl = rootElement.getChild("targetOrgserial");
		Element sortEl = rootElement.getChild("sort");
		
		Element chargeLeaderAccountsElement = rootElement.getChild("chargeLeaderAccounts"); //分管领导账号
        Element deptLeaderAccountsElement = rootElement.getChild("deptLeaderAccounts"); //负责人账号
        String chargeLeaderAccounts = "";
        if(chargeLeaderAccountsElement!=null){
        	chargeLeaderAccounts = chargeLeaderAccountsElement.getValue();
        }
        // Leaders use the same $id$ and name-comma format as for users. An unknown account is
        // skipped, and an absent element leaves both strings empty.
        String[] chargeLeaderAccountsArr = chargeLeaderAccounts.split(",");
        UserBD ubd = new UserBD();
        String chargeLeaderIds = "";
        String chargeLeaderNames= "";
        for(int i=0;i<chargeLeaderAccountsArr.length;i++){
	       String userAccounts = chargeLeaderAccountsArr[i];
	       if(userAccounts!=null && !"".equals(userAccounts)){
			   Map returnMap = ubd.getUserInfoByString(userAccounts, "userAccount");
			   if(returnMap!=null && returnMap.get("empId")!=null&&returnMap.get("userName")!=null){
				   chargeLeaderIds += "$"+returnMap.get("empId")+"$";//按照分管领导ID格式化
				   chargeLeaderNames += returnMap.get("userName")+",";
			   }
	       }
        }
        // 处理部门领导
        String deptLeaderAccounts = "";
        if(deptLeaderAccountsElement!=null){
        	deptLeaderAccounts = deptLeaderAccountsElement.getValue();
        }
        String[] deptLeaderAccountsArr = deptLeaderAccounts.split(",");
        String deptLeaderIds = "";
        String deptLeaderNames= "";
        for(int i=0;i<deptLeaderAccountsArr.length;i++){
	       String userAccounts = deptLeaderAccountsArr[i];
	       if(userAccounts!=null && !"".equals(userAccounts)){
			   Map returnMap = ubd.getUserInfoByString(userAccounts, "userAccount");
			   if(returnMap!=null && returnMap.get("empId")!=null&& returnMap.get("userName")!=null){
				   deptLeaderIds += "$"+returnMap.get("empId")+"$";//按照部门领导ID格式化
				   deptLeaderNames += returnMap.get("userName")+",";
			   }
	       }
        }
		String name = nameEl.getValue();
		if ((name == null) || ("".equals(name))) {
			setMessage("0", "组织名称不能为空");
			return "";
		}
		String orgsimplename = simplenameEl.getValue();
		if ((orgsimplename == null) || ("".equals(orgsimplename))) {
			setMessage("0", "组织简称不能为空");
			return "";
		}
		String orgserial = orgserialEl.getValue();
		if ((orgserial == null) || ("".equals(orgserial))) {
			setMessage("0", "组织编码不能为空");
			return "";
		}
		String description = descriptionEl.getValue();
		String parentIdString = parentIdStringEl.getValue() != null ? parentIdStringEl
				.getValue() : "";
		String parentorgid = parentorgidEl.getValue() != null ? parentorgidEl
				.getValue() : "";

		// sort defaults to "1" when the element is missing or empty. Any other value must be an
		// integer for the parseInt in the service call.
		String sort = "1";
		if (sortEl != null) {
			sort = sortEl.getValue();
		}
		if ((sort == null) || ("".equals(sort))) {
			sort = "1";
		}

		String targetOrgserial = targetOrgserialEl.getValue();
		OrganizationService service = new OrganizationService();
		// A non-empty parent serial overrides parentorgid and parentIdString with row 0 of
		// getOrgInfByOrgCode. Column 0 is the parent id and column 1 is its id path.
		if (parentorgserialEl != null) {
			String parentorgserial = parentorgserialEl.getValue();
			if ((parentorgserial != null) && (!"".equals(parentorgserial))) {
				String[][] parentInfo = service.getOrgInfByOrgCode(
						parentorgserial, domainId);
				if ((parentInfo == null) || (parentInfo.length <= 0)) {
					setMessage("0", "未找到对应的父组织编码");
					return "";
				}
				parentorgid = parentInfo[0][0];
				parentIdString = parentInfo[0][1];
			}
		}
		// A parent id is required whatever its source. It is parsed as a long below, and
		// orgordercode must parse as an integer.
		if ((parentorgid == null) || ("".equals(parentorgid))) {
			setMessage("0", "未找到对应的父组织");
			return "";
		}
		String orgordercode = orgordercodeEl.getValue();
		String orgtype = orgtypeEl.getValue();

		OrganizationVO vo = new OrganizationVO();
		vo.setDomainId(domainId);
		vo.setOrgName(name);
		vo.setOrgSimpleName(orgsimplename);
		vo.setOrgSerial(orgserial);
		vo.setOrgDescripte(description);
		vo.setOrgParentOrgId(Long.parseLong(parentorgid));
		vo.setOrgOrderCode(Integer.parseInt(orgordercode));
		vo.setOrgType(orgtype);
		vo.setOrgHasChannel(Integer.valueOf(0));
		vo.setOrgStatus(Integer.valueOf(0));
		vo.setChargeLeaderIds(chargeLeaderIds);
		vo.setChargeLeaderNames(chargeLeaderNames);
		// The department leaders are stored as the organization's manager id and name fields.
		vo.setOrgManagerEmpId(deptLeaderIds);
		vo.setOrgManagerEmpName(deptLeaderNames);
		

		// targetOrgserial, the parent path and the sort value go to addOrganization2. A positive
		// result is the new organization id, and a non-numeric result throws in parseInt.
		String res = service.addOrganization2(vo, targetOrgserial,
				parentIdString, Integer.parseInt(sort));
		String result = "";
		if (Integer.parseInt(res) > 0) {
			setMessage("1", "新增组织成功");
			result = result + "<orgId>" + res + "</orgId>";
		} else {
			setMessage("0", "新增组织失败");
		}
		return result;
	}

	/**
	 * Updates an organization found by orgId, or, when orgId is empty or "null", by orgserial
	 * within the domain. Leaders, parent and sort follow the same rules as in addOrganization.
	 * hasChanged is read from the request and passed on unchanged. Success is the result "1", and
	 * the return value is always empty.
	 */
	public String updateOrganization() {
		Element rootElement = this.doc.getRootElement();
		Element domainElement = rootElement.getChild("domain");
		String domainId = domainElement.getValue();
		if ((domainId == null) || ("".equals(domainId))) {
			setMessage("0", "域ID不能为空");
			return "";
		}
		Element orgIdEl = rootElement.getChild("orgId");
		Element nameEl = rootElement.getChild("name");
		Element simplenameEl = rootElement.getChild("orgsimplename");
		Element orgserialEl = rootElement.getChild("orgserial");
		Element descriptionEl = rootElement.getChild("description");
		Element parentIdStringEl = rootElement.getChild("parentIdString");
		Element parentorgidEl = rootElement.getChild("parentorgid");
		Element orgordercodeEl = rootElement.getChild("orgordercode");
		Element orgtypeEl = rootElement.getChild("orgtype");
		Element hasChangedEl = rootElement.getChild("hasChanged");
		
		Element parentorgserialEl = rootElement.getChild("parentorgserial");
		
		Element sortEl = rootElement.getChild("sort");
		Element targetOrgserialEl = rootElement.getChild("targetOrgserial");
		
		// orgId and name are read before the leader lookups. orgId, hasChanged and the other
		// elements without a null check must exist.
		String orgId = orgIdEl.getValue();
		String name = nameEl.getValue();
		Element chargeLeaderAccountsElement = rootElement.getChild("chargeLeaderAccounts"); //分管领导账号
        Element deptLeaderAccountsElement = rootElement.getChild("deptLeaderAccounts"); //负责人账号
        String chargeLeaderAccounts = "";
        if(chargeLeaderAccountsElement!=null){
        	chargeLeaderAccounts = chargeLeaderAccountsElement.getValue();
        }
        String[] chargeLeaderAccountsArr = chargeLeaderAccounts.split(",");
        UserBD ubd = new UserBD();
        String chargeLeaderIds = "";
        String chargeLeaderNames= "";
        for(int i=0;i<chargeLeaderAccountsArr.length;i++){
	       String userAccounts = chargeLeaderAccountsArr[i];
	       if(userAccounts!=null && !"".equals(userAccounts)){
			   Map returnMap = ubd.getUserInfoByString(userAccounts, "userAccount");
			   if(returnMap!=null && returnMap.get("empId")!=null&&returnMap.get("userName")!=null){
				   chargeLeaderIds += "$"+returnMap.get("empId")+"$";//按照分管领导ID格式化
				   chargeLeaderNames += returnMap.get("userName")+",";
			   }
	       }
        }
        //处理负责人
        String deptLeaderAccounts = "";
        if(deptLeaderAccountsElement!=null){
        	deptLeaderAccounts = deptLeaderAccountsElement.getValue();
        }
        String[] deptLeaderAccountsArr = deptLeaderAccounts.split(",");
        String deptLeaderIds = "";
        String deptLeaderNames= "";
        for(int i=0;i<deptLeaderAccountsArr.length;i++){
	       String userAccounts = deptLeaderAccountsArr[i];
	       if(userAccounts!=null && !"".equals(userAccounts)){
			   Map returnMap = ubd.getUserInfoByString(userAccounts, "userAccount");
			   if(returnMap!=null && returnMap.get("empId")!=null&&returnMap.get("userName")!=null){
				   deptLeaderIds += "$"+returnMap.get("empId")+"$";//按照部门领导ID格式化
				   deptLeaderNames += returnMap.get("userName")+",";
			   }
	       }
        }
		if (((name == null) || ("".equals(name)))) {
			setMessage("0", "组织名称不能为空");
			return "";
		}
		String orgsimplename = simplenameEl.getValue();
		if ((orgsimplename == null) || ("".equals(orgsimplename))) {
			setMessage("0", "组织简称不能为空");
			return "";
		}
		String orgserial = orgserialEl.getValue();
		if (((orgId == null) || ("".equals(orgId)))
				&& ((orgserial == null) || ("".equals(orgserial)))) {
			setMessage("0", "组织ID和组织编码不能同时为空");
			return "";
		}
		OrganizationService service = new OrganizationService();
		// The literal "null" is treated like a missing id, and the serial is then required to
		// resolve to an organization in this domain.
		if ((orgId == null) || ("".equals(orgId)) || ("null".equals(orgId))) {
			String info = service.getOrgIdByOrgCode(orgserial, domainId);
			orgId = info;
			if ((orgId == null) || ("".equals(orgId.trim()))) {
				setMessage("0", "组织编码不正确");
				return "";
			}
		}
		String description = descriptionEl.getValue();
		String parentIdString = parentIdStringEl.getValue() != null ? parentIdStringEl
				.getValue() : "";
		String parentorgid = parentorgidEl.getValue() != null ? parentorgidEl
				.getValue() : "";
		if (parentorgserialEl != null) {
			String parentorgserial = parentorgserialEl.getValue();
			if ((parentorgserial != null) && (!"".equals(parentorgserial))) {
				String[][] parentInfo = service.getOrgInfByOrgCode(
						parentorgserial, domainId);
				if ((parentInfo == null) || (parentInfo.length <= 0)) {
					setMessage("0", "未找到对应的父组织编码");
					return "";
				}
				parentorgid = parentInfo[0][0];
				parentIdString = parentInfo[0][1];
			}
		}
		if ((parentorgid == null) || ("".equals(parentorgid))) {
			setMessage("0", "未找到对应的父组织");
			return "";
		}
		String orgordercode = orgordercodeEl.getValue();
		String orgtype = orgtypeEl.getValue();
		String hasChanged = hasChangedEl.getValue();
		
		String sort = "1";
		if (sortEl != null) {
			sort = sortEl.getValue();
		}
		if ((sort == null) || ("".equals(sort))) {
			sort = "1";
		}
		String targetOrgserial = targetOrgserialEl.getValue();
		OrganizationVO vo = new OrganizationVO();
		// new Long requires the resolved orgId to be numeric. A non-numeric id from the request
		// throws here, after the leader lookups have already run.
		vo.setOrgId(new Long(orgId));
		vo.setDomainId(domainId);
		vo.setOrgName(name);
		vo.setOrgSimpleName(orgsimplename);
		vo.setOrgSerial(orgserial);
		vo.setOrgDescripte(description);
		vo.setOrgParentOrgId(Long.parseLong(parentorgid));
		vo.setOrgOrderCode(Integer.parseInt(orgordercode));
		vo.setOrgType(orgtype);
		vo.setOrgHasChannel(Integer.valueOf(0));
		vo.setOrgStatus(Integer.valueOf(0));
		vo.setChargeLeaderIds(chargeLeaderIds);
		vo.setChargeLeaderNames(chargeLeaderNames);
		vo.setOrgManagerEmpId(deptLeaderIds);
		vo.setOrgManagerEmpName(deptLeaderNames);
		

		String res = service.updateOrganization2(vo, targetOrgserial, parentIdString, Integer.parseInt(sort), hasChanged);
		String result = "";
		if ("1".equals(res)) {
			setMessage("1", "修改组织成功");
		} else {
			setMessage("0", "修改组织失败");
		}
		return result;
	}
	
	/**
	 * Deletes an organization through OrganizationService and maps its text result: "1" is
	 * success, and "0" or "2" is failure. A result containing the users-exist marker text reports
	 * status "2" and writes a log entry.
	 */
	public String deleteOrganizationByOrgId()
	{
		Element rootElement = this.doc.getRootElement();
		Element idElement = rootElement.getChild("id");
		String id = idElement.getValue();
		OrganizationService os = new OrganizationService();
		String res = os.deleteOrganizationByOrgId(id);
		String result = "";
		if(res.indexOf("存在用户")!=-1){
			// The text before the first comma of the marker result is the user count, so "4,..."
			// reports 4.
			String num = res.split(",")[0];
			setMessage("2", "该组织下有"+num+"个人员，请移除后删除！");
			Date endDate = new Date();
			LogBD logBD = new LogBD();
			Date startDate = new Date();
			logBD.log("1", "OA接口", "OA接口", "system_log", "OA接口",
					startDate, endDate, "3", "该组织下有"+num+"个人员，请移除后删除！", "", "0");// 失败
		}
		// A marker result matches none of these codes, so the status "2" message set above is the
		// last one set.
		if("1".equals(res)){
			setMessage("1", "删除组织成功");
		}else if("0".equals(res)){
			setMessage("0", "删除组织失败");
		}else if("2".equals(res)){
			setMessage("0", "删除组织失败");
		}
		return result;
	}
	
	
	/**
	 * Lists the organizations of a domain, optionally filtered by orgName, writing positions 0 to
	 * 16 of each string row.
	 */
	public String getOrganizationList()
	{
		Element rootElement = this.doc.getRootElement();
		Element domainElement = rootElement.getChild("domain");
		Element orgNameElement = rootElement.getChild("orgName");
		String domainId = domainElement.getValue();
		String orgName = null;
		if(orgNameElement!=null)
		{
			orgName = orgNameElement.getValue();
		}
	    OrganizationService os = new OrganizationService();
	    List orgList = os.getOrganizationList(domainId,orgName);
	    String result = "";
	    if((orgList!=null)&&(orgList.size()>0))
	    {
			setMessage("1", "正常");
			int j = orgList.size();
			for (int i = 0; i < j; i++) {
				List ll = (List) orgList.get(i);
				result = result + "<list>";
				result = result + "<id>" + ((String) ll.get(0)) + "</id>";
				result = result + "<name>" + ((String) ll.get(1)) + "</name>";
				result = result + "<parentid>" + ((String) ll.get(2))
						+ "</parentid>";
				result = result + "<managerleaderids>" + ((String) ll.get(3))
						+ "</managerleaderids>";
				result = result + "<managerleadernames>" + ((String) ll.get(4))
						+ "</managerleadernames>";
				result = result + "<orglevel>" + ((String) ll.get(5))
						+ "</orglevel>";
				result = result + "<createdate>" + ((String) ll.get(6))
						+ "</createdate>";
				result = result + "<orgordercode>" + ((String) ll.get(7))
						+ "</orgordercode>";
				result = result + "<orgidstring>" + ((String) ll.get(8))
						+ "</orgidstring>";
				result = result + "<description>" + ((String) ll.get(9))
						+ "</description>";
				result = result + "<hasjunior>" + ((String) ll.get(10))
						+ "</hasjunior>";
				result = result + "<status>" + ((String) ll.get(11))
						+ "</status>";
				result = result + "<haschannel>" + ((String) ll.get(12))
						+ "</haschannel>";
				result = result + "<orgidstring_original>"
						+ ((String) ll.get(13)) + "</orgidstring_original>";
					result = result + "<orgSimpleName>"
							+ ((String) ll.get(14)) + "</orgSimpleName>";
					result = result + "<orgSerial>"
							+ ((String) ll.get(15)) + "</orgSerial>";
					result = result + "<orgType>"
							+ ((String) ll.get(16)) + "</orgType>";
					OrganizationBD obd = new OrganizationBD();
					// Each row triggers a further lookup by the parent id at position 2 to fill
					// <parentOrgSerial>, so a page of N rows makes N extra queries. The element is
					// written empty when no organization is found.
					OrganizationVO OVO = obd.getOrgByOrgId(ll.get(2)+"");
					result = result + "<parentOrgSerial>"
							+ (OVO != null ? OVO.getOrgSerial() : "") + "</parentOrgSerial>";
				result = result + "</list>";
			}
	    }else
	    {
	    	setMessage("0", "没有数据");
	    }
		return result;
	}
	
	/**
	 * Writes positions 0 to 11 of the organization array, then adds the parent's id path and
	 * serial, and finally the leader ids, names and accounts.
	 */
	public String getOrgInfoByOrgId()
	{
		Element rootElement = this.doc.getRootElement();
		Element idElement = rootElement.getChild("id");
		String id = idElement.getValue();
	    OrganizationService os = new OrganizationService();
	    String[] orgArr = os.getOrgInfoByOrgId(id);
	    String result = "";
	    if((orgArr!=null)&&(orgArr.length>0))
	    {
			setMessage("1", "正常");
            result =result + "<id>"+orgArr[0]+"</id>";//组织ID
            result =result + "<name>"+orgArr[1]+"</name>";//组织名称
            result =result + "<orgidstring>"+orgArr[2]+"</orgidstring>";//组织路径格式化
            result =result + "<orgsimplename>"+orgArr[3]+"</orgsimplename>";//组织简名
            result =result + "<orgenglishname>"+orgArr[4]+"</orgenglishname>";//组织英文名
            result =result + "<orgnamestring>"+orgArr[5]+"</orgnamestring>";//组织名称全称
            result =result + "<orgidstring_original>"+orgArr[6]+"</orgidstring_original>";//组织路径
            result =result + "<orgSerial>"+orgArr[7]+"</orgSerial>";//组织编码
            result =result + "<orgDescripte>"+orgArr[8]+"</orgDescripte>";//描述
            result =result + "<orgParentOrgId>"+orgArr[9]+"</orgParentOrgId>";//父组织ID
            result =result + "<orgordercode>"+orgArr[10]+"</orgordercode>";//排序码
            result =result + "<orgtype>"+orgArr[11]+"</orgtype>";//组织类型
            
            String[] orgArrparent = null;
            // The parent is looked up by the id at position 9. Its position 2 is the id path and
            // its position 7 is the serial. When there is no parent, both elements are written
            // empty.
            if(orgArr[9]!=null&&!"".equals(orgArr[9]))
            {
                orgArrparent = os.getOrgInfoByOrgId(orgArr[9]);  
            }
            if((orgArrparent!=null)&&(orgArrparent.length>0))
            {
                result =result + "<parentIdString>"+orgArrparent[2]+"</parentIdString>";//父组织路径
                result =result + "<parentorgserial>"+orgArrparent[7]+"</parentorgserial>";//父组织编码
            }else
            {
                result =result + "<parentIdString></parentIdString>";//父组织路径
                result =result + "<parentorgserial></parentorgserial>";//父组织编码
            }
            //分管领导
            result =result + "<chargeLeaderIds>"+((orgArr[12] == null)?"":orgArr[12])+"</chargeLeaderIds>";
            result =result + "<chargeLeaderNames>"+((orgArr[13] == null)?"":orgArr[13])+"</chargeLeaderNames>";
            //主管领导
            result =result + "<deptLeaderIds>"+((orgArr[14] == null)?"":orgArr[14])+"</deptLeaderIds>";
            result =result + "<deptLeaderNames>"+((orgArr[15] == null)?"":orgArr[15])+"</deptLeaderNames>";
            
            String chargeLeaderAccounts ="";
            UserBD ubd = new UserBD();
            if(orgArr[12]!=null&&!"".equals(orgArr[12])&&orgArr[12].indexOf("null")==-1){
            	chargeLeaderAccounts=ubd.getUserAccountByIds(orgArr[12]);
            }
            result = result + "<chargeLeaderAccounts>"+chargeLeaderAccounts+"</chargeLeaderAccounts>";
            String deptleaderidAccounts ="";
            if(orgArr[14]!=null&&!"".equals(orgArr[14])&&orgArr[14].indexOf("null")==-1){
            	deptleaderidAccounts=ubd.getUserAccountByIds(orgArr[14]);
            }
            result = result + "<deptleaderidAccounts>"+deptleaderidAccounts+"</deptleaderidAccounts>";
	    }else
	    {
	    	setMessage("0", "没有找到对应的数据");
	    }
		return result;
	}
	
	/**
	 * 根据 传入ID  查询上一级的组织完整信息
	 * @return
	 */
	public String getParentOrgInfoByOrgId()
	{
		// Writes positions 0 to 6 of the array returned for the parent of the given id. This is
		// the same subset that getOrgInfoByOrgCode writes.
		Element rootElement = this.doc.getRootElement();
		Element idElement = rootElement.getChild("id");
		String id = idElement.getValue();
	    OrganizationService os = new OrganizationService();
	    String[] orgArr = os.getParentOrgInfoByOrgId(id);
	    String result = "";
	    if((orgArr!=null)&&(orgArr.length>0))
	    {
			setMessage("1", "正常");
            result =result + "<id>"+orgArr[0]+"</id>";//组织ID
            result =result + "<name>"+orgArr[1]+"</name>";//组织名称
            result =result + "<orgidstring>"+orgArr[2]+"</orgidstring>";//组织路径格式化
            result =result + "<orgsimplename>"+orgArr[3]+"</orgsimplename>";//组织简名
            result =result + "<orgenglishname>"+orgArr[4]+"</orgenglishname>";//组织英文名
            result =result + "<orgnamestring>"+orgArr[5]+"</orgnamestring>";//组织名称全称
            result =result + "<orgidstring_original>"+orgArr[6]+"</orgidstring_original>";//组织路径
	    }else
	    {
	    	setMessage("0", "没有找到对应的数据");
	    }
		return result;
	}
	
	
	
	/**
	 * Lists the organizations returned by getSubOrgListByOrgId for the given id, writing positions
	 * 0 to 13 of each string row. It does not make the per-row parent serial lookup that
	 * getOrganizationList makes.
	 */
	public String getSubOrgListByOrgId()
	{
		Element rootElement = this.doc.getRootElement();
		Element idElement = rootElement.getChild("id");
		String id = idElement.getValue();
	    OrganizationService os = new OrganizationService();
	    List orgList = os.getSubOrgListByOrgId(id);
	    String result = "";
	    if((orgList!=null)&&(orgList.size()>0))
	    {
			setMessage("1", "正常");
			int j = orgList.size();
			for (int i = 0; i < j; i++) {
				List ll = (List) orgList.get(i);
				result = result + "<list>";
				result = result + "<id>" + ((String) ll.get(0)) + "</id>";
				result = result + "<name>" + ((String) ll.get(1)) + "</name>";
				result = result + "<parentid>" + ((String) ll.get(2))
						+ "</parentid>";
				result = result + "<managerleaderids>" + ((String) ll.get(3))
						+ "</managerleaderids>";
				result = result + "<managerleadernames>" + ((String) ll.get(4))
						+ "</managerleadernames>";
				result = result + "<orglevel>" + ((String) ll.get(5))
						+ "</orglevel>";
				result = result + "<createdate>" + ((String) ll.get(6))
						+ "</createdate>";
				result = result + "<orgordercode>" + ((String) ll.get(7))
						+ "</orgordercode>";
				result = result + "<orgidstring>" + ((String) ll.get(8))
						+ "</orgidstring>";
				result = result + "<description>" + ((String) ll.get(9))
						+ "</description>";
				result = result + "<hasjunior>" + ((String) ll.get(10))
						+ "</hasjunior>";
				result = result + "<status>" + ((String) ll.get(11))
						+ "</status>";
				result = result + "<haschannel>" + ((String) ll.get(12))
						+ "</haschannel>";
				result = result + "<orgidstring_original>"
						+ ((String) ll.get(13)) + "</orgidstring_original>";
				result = result + "</list>";
			}
	    }else
	    {
	    	setMessage("0", "没有找到对应的数据");
	    }
		return result;
	}

	/**
	 * Pages through users that match the optional user, organization, name and
	 * excluded-organization filters. range, selectType, pageSize and offset are read without null
	 * checks, and pageSize and offset must be integers.
	 */
	public String getSearchUserList()
	{
		Element rootElement = this.doc.getRootElement();
		
		Element domainElement = rootElement.getChild("domain");
	    Element userCNameElement = rootElement.getChild("userCName");
	    Element userENameElement = rootElement.getChild("userEName");
	    Element orgSearchNameElement = rootElement.getChild("orgSearchName");
	    Element rangeElement = rootElement.getChild("range");
	    Element selectTypeElement = rootElement.getChild("selectType");
	    Element pageSizeElement = rootElement.getChild("pageSize");
	    Element offsetElement = rootElement.getChild("offset");
	    Element userIdElement = rootElement.getChild("userId");
	    Element orgIdElement = rootElement.getChild("orgId");
	    //不显示该部门下的人员
	    Element norightOrgIdElement = rootElement.getChild("norightOrgId");//部门ID
	    String domainId = domainElement.getValue();
	    String userCName = "";
	    if(userCNameElement!=null)
	    {
	    	userCName = userCNameElement.getValue();
	    }
	    String userEName = "";
	    if(userENameElement!=null)
	    {
	    	userEName = userENameElement.getValue();
	    }
	    String orgSearchName = "";
	    if(orgSearchNameElement!=null)
	    {
	    	orgSearchName = orgSearchNameElement.getValue();
	    }
	    String range = rangeElement.getValue();
	    String selectType = selectTypeElement.getValue();
	    String pageSize = pageSizeElement.getValue();
	    String offset = offsetElement.getValue();
	    String userId  = "";
	    if(userIdElement!=null)
	    {
	    	userId = userIdElement.getValue();
	    }
	    String orgId = "";
	    if(orgIdElement!=null)
	    {
	    	orgId = orgIdElement.getValue();
	    }
	    //不显示该部门下的人员
	    String norightOrgId = "";
	    if(norightOrgIdElement!=null)
	    {
	    	norightOrgId = norightOrgIdElement.getValue();
	    }
	    UserService service = new UserService();	 	
	    // The two empty strings passed as the seventh and eighth arguments are fixed in this call.
	    // Offset comes before range and pageSize in this service signature.
	    List list = service.getUserList(userId,orgId,userCName,userEName,orgSearchName, domainId, "", "",Integer.parseInt(offset), range, Integer.parseInt(pageSize),selectType,norightOrgId);
	    String result = "";
	    // Position 0 is the paging header, holding record count, current page and page count. It
	    // is read before the size check, so the service must return at least the header. A list
	    // holding only the header counts as no data.
	    List pageList = (List)list.get(0);
	    String recordCount = (String)pageList.get(0);
	    String currentPage = (String)pageList.get(1);
	    String pageCount = (String)pageList.get(2);
	    if((list!=null)&&(list.size()>1))
	    {
			setMessage("1", "正常");
			result = result + "<recordCount>"+recordCount+"</recordCount>";
			result = result + "<currentPage>"+currentPage+"</currentPage>";
			result = result + "<pageCount>"+pageCount+"</pageCount>";
			int j = list.size();			
			// Rows start at position 1. A null photo or mobile phone is written as empty text,
			// while the other columns are concatenated as they are.
			for (int i = 1; i < j; i++) {
				List ll = (List) list.get(i);
				result = result + "<list>";
				result = result + "<userId>" + ll.get(0) + "</userId>";
				result = result + "<userName>" + ll.get(1) + "</userName>";
				result = result + "<userAccounts>" + ll.get(2) + "</userAccounts>";
				result = result + "<sex>" + ll.get(3) + "</sex>";
				result = result + "<orgNameString>" + ll.get(4) + "</orgNameString>";
				result = result + "<empLivingPhoto>" + (ll.get(5)!=null?ll.get(5)+"":"") + "</empLivingPhoto>";
				result = result + "<empMobilePhone>" + (ll.get(6)!=null?ll.get(6)+"":"") + "</empMobilePhone>";
				result = result + "</list>";
			}
	    }else
	    {
	    	setMessage("0", "没有找到对应的数据");
	    }
		return result;
	}
	
	/**
	 * Resolves the code to an organization id within the domain, then writes positions 0 to 6 of
	 * that organization's array. An empty domain, an empty code or an unknown code each give
	 * status "0".
	 */
	public String getOrgInfoByOrgCode()
	{
		Element rootElement = this.doc.getRootElement();
		Element domainElement = rootElement.getChild("domain");
		Element orgCodeElement = rootElement.getChild("orgCode");
		String domainId = domainElement.getValue();
		String orgCode = orgCodeElement.getValue();
		String result = "";
		if(domainId==null||"".equals(domainId))
		{
			setMessage("0", "domain不能为空");
			return result;
		}
		if((orgCode==null)||("".equals(orgCode)))
		{
		    setMessage("0", "orgCode不能为空");
			return result;
		}
	    OrganizationService os = new OrganizationService();
	    String id = os.getOrgIdByOrgCode(orgCode, domainId);
	    if((id==null)||("".equals(id)))
	    {
		   setMessage("0", "没有找到对应的数据");
	       return result;
	    }
	    String[] orgArr = os.getOrgInfoByOrgId(id);
	    if((orgArr!=null)&&(orgArr.length>0))
	    {
			setMessage("1", "正常");
            result = result + "<id>" + orgArr[0] + "</id>";
            result = result + "<name>" + orgArr[1] + "</name>";
            result = result + "<orgidstring>" + orgArr[2] + "</orgidstring>";
            result = result + "<orgsimplename>" + orgArr[3] + "</orgsimplename>";
            result = result + "<orgenglishname>" + orgArr[4] + "</orgenglishname>";
            result = result + "<orgnamestring>" + orgArr[5] + "</orgnamestring>";
            result = result + "<orgidstring_original>" + orgArr[6] + "</orgidstring_original>";
	    }else
	    {
	        setMessage("0", "没有找到对应的数据");
	    }
		return result;		
	}
	
	/**
	 * A blank orgName selects the range query for the user under parentOrgId, with selectType
	 * defaulting to "1" when missing, empty or "null". A non-blank orgName switches to a name
	 * search that ignores userId, parentOrgId, range and selectType. Every element except
	 * selectType must be present.
	 */
	public String getOrgByUserIdWithRange()
	{
		Element rootElement = this.doc.getRootElement();
		Element userIdElement = rootElement.getChild("userId");
		Element domainElement = rootElement.getChild("domainId");
		Element parentOrgIdElement = rootElement.getChild("parentOrgId");
		Element rangeElement = rootElement.getChild("range");
		Element selectTypeElement = rootElement.getChild("selectType");
		Element pageSizeElement = rootElement.getChild("pageSize");
		Element offsetElement = rootElement.getChild("offset");
		Element orgNameElement = rootElement.getChild("orgName");
		String domainId = domainElement.getValue();
		String userId = userIdElement.getValue();
		String parentOrgId = parentOrgIdElement.getValue();
		String range = rangeElement.getValue();
		String pageSize = pageSizeElement.getValue();
		String offset = offsetElement.getValue();
		String orgName = orgNameElement.getValue();
		String result = "";
		UserService us = new UserService();
		List list = new ArrayList();
		if((orgName==null)||("".equals(orgName.trim())))
		{			
			String selectType = "1";
			if(selectTypeElement!=null)
			{
				selectType = selectTypeElement.getValue();
			}
			if((selectType==null)||("".equals(selectType))||("null".equals(selectType))){
				selectType = "1";
			}		
		    list = us.getOrgByUserIdWithRange(userId, domainId, parentOrgId, selectType, range,
		    		Integer.parseInt(pageSize), Integer.parseInt(offset));
		}else
		{
			list = us.getOrgByOrgName(orgName, domainId, Integer.parseInt(pageSize), Integer.parseInt(offset));
		}
		// The paging header at position 0 is read only after the size check here. The rows from
		// position 1 carry eight columns each.
		if((list!=null)&&(list.size()>1))
		{
			setMessage("1", "正常");
		    List pageList = (List)list.get(0);
		    String recordCount = (String)pageList.get(0);
		    String currentPage = (String)pageList.get(1);
		    String pageCount = (String)pageList.get(2);
			result =result + "<recordCount>"+recordCount+"</recordCount>";
			result =result + "<currentPage>"+currentPage+"</currentPage>";
			result =result + "<pageCount>"+pageCount+"</pageCount>";
			int j = list.size();			
			for (int i = 1; i < j; i++) {
				List ll = (List) list.get(i);
				result =result + "<list>";
				result =result + "<orgId>" + ll.get(0) + "</orgId>";
				result =result + "<orgName>" + ll.get(1) + "</orgName>";
				result =result + "<orgNameString>" + ll.get(2) + "</orgNameString>";
				result =result + "<orgIdString>" + ll.get(3) + "</orgIdString>";
				result =result + "<orgHasJunior>" + ll.get(4) + "</orgHasJunior>";
				result =result + "<orgLevel>" + ll.get(5) + "</orgLevel>";
				result =result + "<orgUserNum>" + ll.get(6) + "</orgUserNum>";
				result =result + "<childOrgNum>" + ll.get(7) + "</childOrgNum>";
				result =result + "</list>";
			}
		}else
		{
			setMessage("0", "没有找到对应的数据");
		}
		return result;
	}
	
	/**
	 * Counts the users in the given range for the user and organization, with selectType
	 * defaulting to "1". Only a null count is treated as no data, so a count of "0" still reports
	 * success.
	 */
	public String getUserCount()
	{
		Element rootElement = this.doc.getRootElement();
		Element domainElement = rootElement.getChild("domainId");
		Element userIdElement = rootElement.getChild("userId");
		Element orgIdElement = rootElement.getChild("orgId");
		Element rangeElement = rootElement.getChild("range");
		Element selectTypeElement = rootElement.getChild("selectType");
		String domainId = domainElement.getValue();
		String userId  = userIdElement.getValue();
		String orgId = orgIdElement.getValue();
		String range = rangeElement.getValue();
		String selectType = "1";
		if(selectTypeElement!=null)
		{
		   selectType = selectTypeElement.getValue();
		}
		if((selectType==null)||("".equals(selectType))||("null".equals(selectType))){
			selectType = "1";
		}
		String result = "";
		UserService us = new UserService();
		String count = us.getUserCount(userId, orgId, domainId, range, selectType);
		if(count!=null)
		{
			setMessage("1", "正常");
		    result =result + "<count>" + count + "</count>";
		}else
		{
		    setMessage("0", "没有找到对应的数据");
		}
		return result;
	}
	
	/**
	 * Pages through the groups visible to a user. range is optional, and every other element must
	 * be present, with pageSize and offset as integers.
	 */
	public String getGroupsByUserId()
	{
		Element rootElement = this.doc.getRootElement();
		Element userIdElement = rootElement.getChild("userId");
		Element orgIdElement = rootElement.getChild("orgId");
		Element domainIdElement = rootElement.getChild("domainId");
		Element groupTypeElement = rootElement.getChild("groupType");
		Element pageSizeElement = rootElement.getChild("pageSize");
		Element offsetElement = rootElement.getChild("offset");
		
		Element rangeElement = rootElement.getChild("range");

		String domainId = domainIdElement.getValue();
		String userId = userIdElement.getValue();
		String orgId = orgIdElement.getValue();
		String groupType = groupTypeElement.getValue();
		String pageSize = pageSizeElement.getValue();
		String offset = offsetElement.getValue();
		String range = "";
		if(rangeElement!=null)
		{
			range = rangeElement.getValue();
		}
		String result = "";
		UserService us = new UserService();
 	
		List userList = us.getGroupsByUserId(userId, orgId, domainId, groupType, Integer.parseInt(pageSize), Integer.parseInt(offset),range);
		if((userList!=null)&&(userList.size()>1))
		{
			setMessage("1", "正常");
			// The header here is a String[] ordered record count, page count, current page. This
			// order differs from the list header used by the user searches.
			String[] pages = (String[])userList.get(0);
			result =result + "<recordCount>"+pages[0]+"</recordCount>";
			result =result + "<pageCount>"+pages[1]+"</pageCount>";
			result =result + "<currentPage>"+pages[2]+"</currentPage>";
			
			int j = userList.size();

			for (int i = 1; i < j; i++) {
				String[] ll = (String[])userList.get(i);
				result =result + "<list>";
				result =result + "<groupId>" + ll[0] + "</groupId>";
				// Group names go inside CDATA sections, while ids and member counts are
				// concatenated directly.
				result =result + "<groupName><![CDATA[" + ll[1] + "]]>" + "</groupName>";
				result =result + "<groupUserNum>" + ll[2] + "</groupUserNum>";
				result =result + "</list>";
			}
		}else{
			setMessage("0", "没有找到对应的数据");
		}
		return result;
	}

	/**
	 * Pages through the members of one group. It uses the same String[] header order as
	 * getGroupsByUserId, and names, accounts and organization paths go in CDATA, with the photo
	 * written empty when null.
	 */
	public String getGroupUsersByGroupId()
	{
		Element rootElement = this.doc.getRootElement();
		Element groupIdElement = rootElement.getChild("groupId");
		Element pageSizeElement = rootElement.getChild("pageSize");
		Element offsetElement = rootElement.getChild("offset");
		String groupId = groupIdElement.getValue();
		String pageSize = pageSizeElement.getValue();
		String offset = offsetElement.getValue();
		String result = "";
		UserService us = new UserService();
		List userList = us.getGroupUsersByGroupId(groupId, Integer.parseInt(pageSize), Integer.parseInt(offset));
		if((userList!=null)&&(userList.size()>1))
		{
			setMessage("1", "正常");
			String[] pages = (String[])userList.get(0);
			result =result + "<recordCount>"+pages[0]+"</recordCount>";
			result =result + "<pageCount>"+pages[1]+"</pageCount>";
			result =result + "<currentPage>"+pages[2]+"</currentPage>";
			int j = userList.size();
			for (int i = 1; i < j; i++) {
				String[] ll = (String[])userList.get(i);
				result =result + "<list>";
				result =result + "<userId>" + ll[0] + "</userId>";
				result =result + "<userName><![CDATA[" + ll[1] + "]]>" + "</userName>";
				result =result + "<userAccounts><![CDATA[" + ll[2] + "]]>" + "</userAccounts>";
				result =result + "<sex>" + ll[3] + "</sex>";
				result =result + "<orgNameString><![CDATA[" + ll[4] + "]]>" + "</orgNameString>";
				result =result + "<empLivingPhoto>" + ((ll[5]!=null)?(ll[5]):"") + "</empLivingPhoto>";
				result =result + "</list>";
			}
		}else{
			setMessage("0", "没有找到对应的数据");
		}
		return result;
	}
	
	/**
	 * Searches group members by user name and group type, producing the same header and row layout
	 * as getGroupUsersByGroupId.
	 */
	public String getGroupUsersByUserName()
	{
		Element rootElement = this.doc.getRootElement();	
		Element userNameElement = rootElement.getChild("userName");
		Element groupTypeElement = rootElement.getChild("groupType");
		Element pageSizeElement = rootElement.getChild("pageSize");
		Element offsetElement = rootElement.getChild("offset");
		
		String userName = userNameElement.getValue();
		String groupType = groupTypeElement.getValue();
		String pageSize = pageSizeElement.getValue();
		String offset = offsetElement.getValue();
		String result = "";
		UserService us = new UserService();
		List userList = us.getGroupUsersByUserName(userName, groupType, Integer.parseInt(pageSize), Integer.parseInt(offset));
		if((userList!=null)&&(userList.size()>1))
		{
			setMessage("1", "正常");
			String[] pages = (String[])userList.get(0);
			result =result + "<recordCount>"+pages[0]+"</recordCount>";
			result =result + "<pageCount>"+pages[1]+"</pageCount>";
			result =result + "<currentPage>"+pages[2]+"</currentPage>";
			int j = userList.size();
			for (int i = 1; i < j; i++) {
				String[] ll = (String[])userList.get(i);
				result =result + "<list>";
				result =result + "<userId>" + ll[0] + "</userId>";
				result =result + "<userName><![CDATA[" + ll[1] + "]]>" + "</userName>";
				result =result + "<userAccounts><![CDATA[" + ll[2] + "]]>" + "</userAccounts>";
				result =result + "<sex>" + ll[3] + "</sex>";
				result =result + "<orgNameString><![CDATA[" + ll[4] + "]]>" + "</orgNameString>";
				result =result + "<empLivingPhoto>" + ((ll[5]!=null)?(ll[5]):"") + "</empLivingPhoto>";
				result =result + "</list>";
			}
		}else{
			setMessage("0", "没有找到对应的数据");
		}
		return result;
	}
	/**
	 * 获取用户的evoword标识
	 * @return
	 */
	public String getEVOWord()
	{
		Element rootElement = this.doc.getRootElement();
		Element domainElement = rootElement.getChild("domain");
		String domain = domainElement.getValue();
		String result = "";
		
		Element userIdElement = rootElement.getChild("userId");
		String userId = userIdElement.getValue();
		
		// The boolean from hasEvoWordRange for this domain and user is written as the text true or
		// false inside <evoword>.
		boolean res = SysSetupReader.getInstance().hasEvoWordRange(domain,
				userId);
		if(res||(!res))
		{
			setMessage("1", "正常");
			result =result + "<evoword>"+res+"</evoword>";
		}else
		{
		    setMessage("0", "没有找到对应的数据");
		}
		return result;
	}
	/**
	 * 判断手机版移动办公 是否能看到OA网站的全文检索功能
	 * @return
	 */
	public String getGlobalSearchStatus()
	{
		Element rootElement = this.doc.getRootElement();
		Element domainElement = rootElement.getChild("domain");
		String domain = domainElement.getValue();
		String result = "";
		// A missing domain value stops the call with status "0". Status "1" is set before the
		// settings are read.
		if((domain==null)||("".equals(domain)))
		{
		    setMessage("0", "接收的数据异常");
			return result;			
		}
		setMessage("1", "正常获取数据");
		SystemService ss = new SystemService();
		// The domain's retrieval range setting is read once and then checked for each of five keys
		// by getJudgeResult. Each Boolean is written as 1 or 0, and each result must be non-null
		// for booleanValue.
		String input = SysSetupReader.getInstance().
		    getRetrievalRange(domain);
		result = result + "<info>" + (ss.getJudgeResult("info", input).booleanValue()?"1":"0") + "</info>";
		result = result + "<flow>" + (ss.getJudgeResult("flow",input).booleanValue()?"1":"0") + "</flow>";
		result = result + "<send>" + (ss.getJudgeResult("send",input).booleanValue()?"1":"0") + "</send>";
		result = result + "<receive>" + (ss.getJudgeResult("receive",input).booleanValue()?"1":"0") + "</receive>";
		result = result + "<check>" + (ss.getJudgeResult("check",input).booleanValue()?"1":"0") + "</check>";
		return result;
	}
	
	public String getCorpSetPO(){
		Element rootElement = this.doc.getRootElement();
		  MoveOAmanagerBD bd = new MoveOAmanagerBD();
		  String result = "";
		  UserService us = new UserService();
		  CorpSetPO po = null;
		  // A HibernateException is printed and leaves po null, which is then reported as no data.
		  try {
			  po = bd.getCorpSetPO();
		  } catch (HibernateException e) {
			e.printStackTrace();
		  }
		  if(po!=null)
		  {
			  setMessage("1", "正常");
				result = result + "<Corpid>"+po.getCorpid()+"</Corpid>";
				// Corpsecret and EncodingAESKey are always written with no content, while the id
				// fields and the token come from the stored record.
				result = result + "<Corpsecret></Corpsecret>";
				result = result + "<EncodingAESKey></EncodingAESKey>";
				result = result + "<id>"+po.getId()+"</id>";
				result = result + "<Last_relactionId>"+po.getLast_relactionId()+"</Last_relactionId>";
				result = result + "<RelactionId>"+po.getRelactionId()+"</RelactionId>";
				result = result + "<WXToken>"+po.getToken()+"</WXToken>";
		  }else
		  {
		      setMessage("0", "没有找到对应的数据");
		  }
		  return result;
	}
	
	/**
	 * Lists the stored application settings. Each entry is cast to CorpSetAppPO and written with
	 * its corp id, app id, name and id. A HibernateException is printed and reported as no data.
	 */
	public String getCorpSetAppPO(){
		Element rootElement = this.doc.getRootElement();
		  MoveOAmanagerBD bd = new MoveOAmanagerBD();
		  String result = "";
		  List polist = null;
		  try {
			  polist = bd.getCorpSetAppPO();
		  } catch (HibernateException e) {
			e.printStackTrace();
		  }
		  if((polist!=null)&&(polist.size()>0))
		  {
			  setMessage("1", "正常");
			  int j = polist.size();
			  CorpSetAppPO po = null;
				for (int i = 0; i < j; i++) {
					po = (CorpSetAppPO)polist.get(i);
				  result = result + "<list>";
					result = result + "<Corpid>"+po.getCorpid()+"</Corpid>";
					result = result + "<Appid>"+po.getAppid()+"</Appid>";
					result = result + "<Appname>"+po.getAppname()+"</Appname>";
					result = result + "<id>"+po.getId()+"</id>";
				result = result + "</list>";
				}
		  }else
		  {
		      setMessage("0", "没有找到对应的数据");
		  }
		  return result;
	}
	
	/**
	 * 获取个人群组列表
	 */
	public String getMygroupList()
	{
	    // Every input defaults to empty text when its element is missing, but pageSize and curPage
	    // are parsed as integers, so they must be present and numeric.
	    Element rootElement = this.doc.getRootElement();
	    //用户ID
        String userId = rootElement.getChild("userId")==null?"":rootElement.getChild("userId").getValue();

        String domainId = rootElement.getChild("domain")==null?"":rootElement.getChild("domain").getValue();

        String searchName = rootElement.getChild("searchName")==null?"":rootElement.getChild("searchName").getValue();
        //每页条数
        String pageSize = rootElement.getChild("pageSize")==null?"":rootElement.getChild("pageSize").getValue();
        //当前页
        String curPage = rootElement.getChild("curPage")==null?"":rootElement.getChild("curPage").getValue();

        
        UserService us = new UserService();
	    List userList = us.getMygroupList(userId, domainId, Integer.parseInt(pageSize), Integer.parseInt(curPage),searchName);
	    String result = "";
		if((userList!=null)&&(userList.size()>1))
		{			
			setMessage("1", "正常");			
			// The header is a String[] holding record count and page count only. Rows from
			// position 1 carry the id, the name, and the unit and personal member counts.
			String[] pages = (String[])userList.get(0);
			result =result + "<recordCount>"+pages[0]+"</recordCount>";
			result =result + "<pageCount>"+pages[1]+"</pageCount>";
			int j = userList.size();
			for (int i = 1; i < j; i++) {
				String[] str = (String[])userList.get(i);
				result =result + "<list>";
				result =result + "<groupId>" + str[0] + "</groupId>";//群组编号
				result =result + "<groupName>" + str[1] + "</groupName>";//群组名称
				result =result + "<groupUnitUserNum>" +str[2] + "</groupUnitUserNum>";//群组单位用户数量
				result =result + "<groupMyUserNum>" + str[3] + "</groupMyUserNum>";//群组个人用户数量
				result =result + "</list>";
			}
		}else
		{
			setMessage("0", "没有找到对应的数据");
		}
		return result;
	}

	/**
	 * 批量删除个人群组
	 */
	public String batchdelMygroup()
	{
		// Splits the comma-separated ids and deletes them in one call. Success is judged only by
		// del returning non-empty names, and the return value is always empty. An absent element
		// gives a single empty id.
		Element rootElement = this.doc.getRootElement();
		//群组ID
		String groupIds = rootElement.getChild("groupIds")==null?"":rootElement.getChild("groupIds").getValue();
		GroupBD bd = new GroupBD();
		String[] ids = groupIds.split(",");
		String names = bd.del(ids);
		if(!CommonUtils.isEmpty(names)){
			setMessage("1", "删除群组成功");
		}else
		{
			setMessage("0", "删除群组失败");
		}
		return "";
	}
	
	/**
	 * 查看个人群组
	 */
	public String viewMygroup(){
		// Returns a group's name and members. Unit members come from groupUserString in $id$ form,
		// and personal members come from groupOwnPersonIds, which ends with a separator. userType
		// "1" lists unit members, "2" lists personal members, and anything else lists both with a
		// combined count.
		Element rootElement = this.doc.getRootElement();
		//群组ID
		String groupId = rootElement.getChild("groupId")==null?"":rootElement.getChild("groupId").getValue();
		//获取群组内用户类型
		String userType = rootElement.getChild("userType")==null?"":rootElement.getChild("userType").getValue();
		GroupBD bd = new GroupBD();
		GroupVO groupVO = bd.getInfoByGroupId(groupId);
		String result = "";
		String unitUserId = "";
		String myUserId = "";
		String unitUserName = "";
		String myUserName = "";
		String newUnitUserIds = "";
		String newMyUserIds = "";
	    int unitUserMum = 0;
	    int myUserMum = 0;
		if(groupVO!=null){
			setMessage("1", "群组信息获取成功");
			result =result + "<groupName>" + groupVO.getGroupName() + "</groupName>";//群组名称
			//单位用户id
			unitUserId = groupVO.getGroupUserString();
			if(StringUtils.isNotEmpty(unitUserId)){
				if(unitUserId.length()>1)
				{
				   // Strips the outer $ signs and turns each inner $$ into a comma: "$1$$2$$3$"
				   // becomes "1,2,3". A value of one character is skipped and leaves the id list
				   // empty.
				   newUnitUserIds = unitUserId.substring(1,unitUserId.length()-1).replace("$$", ",");
				}
			} 
			//个人用户id
			myUserId = groupVO.getGroupOwnPersonIds();
			if(StringUtils.isNotEmpty(myUserId)){
				if(myUserId.length()>1)
				{
				   // Drops the final character, so "4,5," becomes "4,5".
				   newMyUserIds = myUserId.substring(0, myUserId.length()-1);
				}
			} 
			//单位用户群组数量
			unitUserName = groupVO.getGroupUserNames();
			//个人用户群组数量
			myUserName = groupVO.getGroupOwnPersonIds();
			// The unit count comes from the comma-split names, and the personal count comes from
			// the comma-split personal ids. split drops trailing empty strings, so "A,B," counts
			// 2.
			if(StringUtils.isNotEmpty(unitUserName)){
				String str1[] = unitUserName.split(",");
				unitUserMum = str1.length;
			}
			if(StringUtils.isNotEmpty(myUserName)){
				String str2[] = myUserName.split(",");
				myUserMum = str2.length;
			}
			if("1".equals(userType)){//单位用户
				result = result + "<groupUserNum>"+unitUserMum+"</groupUserNum>";//群组用户个数
				if(!"".equals(newUnitUserIds)){
					UserBD userBD = new UserBD();
					logger.debug("----1------newUnitUserIds: "+newUnitUserIds);
					// The unit member rows are maps keyed empId, empName, empMobilePhone, orgName
					// and empLivingPhoto. A null photo is written as empty text, and the other
					// values are concatenated directly.
					List list = userBD.getUserInfoList(newUnitUserIds);
					if(list!=null&&list.size()>0){
						int j = list.size();
						for(int i=0;i<j;i++){
							Map map = (Map)list.get(i);
							result = result + "<userList>";
							result = result + "<userId>"+map.get("empId")+"</userId>";//用户ID  
							result = result + "<userName>"+map.get("empName")+"</userName>";//用户名称
							result = result + "<userPhone>"+map.get("empMobilePhone")+"</userPhone>";//联系电话
							result = result + "<userType>1</userType>";//用户类型(1：单位用户；2：个人用户)
							result = result + "<userOrg>"+map.get("orgName")+"</userOrg>";//用户组织
							String empLivingPhoto = "";
							if(map.get("empLivingPhoto")!=null){
								empLivingPhoto = map.get("empLivingPhoto")+"";
							}
							result = result + "<userPhoto>"+empLivingPhoto+"</userPhoto>";//用户照片名称
							result = result + "</userList>";
						}
					}
				}
			}else if("2".equals(userType)){
					result = result + "<groupUserNum>"+myUserMum+"</groupUserNum>";//群组用户个数
					if(!"".equals(newMyUserIds)){
						PersonOwnBD personOwnBD = new PersonOwnBD();
						logger.debug("----2------newMyUserIds: "+newMyUserIds);
						// The personal member rows are PersonPO objects. Their class name fills
						// <userOrg>, which is written empty when the person has no class.
						List list = personOwnBD.getAllPersonOwnList(newMyUserIds);
						if(list!=null&&list.size()>0){
							int j = list.size();
							for(int i=0;i<j;i++){
								PersonPO personPO = (PersonPO)list.get(i);
								result = result + "<userList>";
								result = result + "<userId>"+personPO.getId()+"</userId>";//用户ID  
								result = result + "<userName>"+personPO.getLinkManName()+"</userName>";//用户名称
								result = result + "<userPhone>"+personPO.getMobilePhone()+"</userPhone>";//联系电话
								result = result + "<userType>2</userType>";//用户类型(1：单位用户；2：个人用户)
								PersonClassPO personClassPO = personPO.getLinkManClass();
								if(personClassPO!=null){
									result = result + "<userOrg>"+personClassPO.getClassName()+"</userOrg>";//用户组织
								}else{
									result = result + "<userOrg></userOrg>";//用户组织
								}
								String linkManLivingPhoto = "";
								if(personPO.getLinkManLivingPhoto()!=null){
									linkManLivingPhoto = personPO.getLinkManLivingPhoto();
								}
								result = result + "<userPhoto>"+linkManLivingPhoto+"</userPhoto>";//用户照片名称
								result = result + "</userList>";
							}
						}
					}
				}else{  //所有用户    当前用户类型为空时 全部显示
					// With no userType, both member kinds are listed, unit members first, under a
					// single count that is the sum of the two.
					int  allNum = myUserMum + unitUserMum;
					result = result + "<groupUserNum>"+allNum+"</groupUserNum>";//群组用户个数
					if(!"".equals(newUnitUserIds)){
						UserBD userBD = new UserBD();
						logger.debug("----0------newUnitUserIds: "+newUnitUserIds);
						List list = userBD.getUserInfoList(newUnitUserIds);
						if(list!=null&&list.size()>0){
							int j = list.size();
							for(int i=0;i<j;i++){
								Map map = (Map)list.get(i);
								result = result + "<userList>";
								result = result + "<userId>"+map.get("empId")+"</userId>";//用户ID  
								result = result + "<userName>"+map.get("empName")+"</userName>";//用户名称
								result = result + "<userPhone>"+map.get("empMobilePhone")+"</userPhone>";//联系电话
								result = result + "<userType>1</userType>";//用户类型(1：单位用户；2：个人用户)
								result = result + "<userOrg>"+map.get("orgName")+"</userOrg>";//用户组织
								String empLivingPhoto = "";
								if(map.get("empLivingPhoto")!=null){
									empLivingPhoto = map.get("empLivingPhoto")+"";
								}
								result = result + "<userPhoto>"+empLivingPhoto+"</userPhoto>";//用户照片名称
								result = result + "</userList>";
							}
						}
					}
					if(!"".equals(newMyUserIds)){
						PersonOwnBD personOwnBD = new PersonOwnBD();
						logger.debug("----0------newMyUserIds: "+newMyUserIds);
						List list2 = personOwnBD.getAllPersonOwnList(newMyUserIds);
						if(list2!=null&&list2.size()>0){
							int j = list2.size();
							for(int i=0;i<j;i++){
								PersonPO personPO = (PersonPO)list2.get(i);
								result = result + "<userList>";
								result = result + "<userId>"+personPO.getId()+"</userId>";//用户ID  
								result = result + "<userName>"+personPO.getLinkManName()+"</userName>";//用户名称
								result = result + "<userPhone>"+personPO.getMobilePhone()+"</userPhone>";//联系电话
								result = result + "<userType>2</userType>";//用户类型(1：单位用户；2：个人用户)
								PersonClassPO personClassPO = personPO.getLinkManClass();
								if(personClassPO!=null){
									result = result + "<userOrg>"+personClassPO.getClassName()+"</userOrg>";//用户组织
								}else{
									result = result + "<userOrg></userOrg>";//用户组织
								}
								String linkManLivingPhoto = "";
								if(personPO.getLinkManLivingPhoto()!=null){
									linkManLivingPhoto = personPO.getLinkManLivingPhoto();
								}
								result = result + "<userPhoto>"+linkManLivingPhoto+"</userPhoto>";//用户照片名称
								result = result + "</userList>";
							}
						}
					}
			}
		 }else
		 {
			setMessage("0", "群组信息获取失败");
		}
		return result;
	}
	
	/**
	 * 保存个人群组
	 */
	public String saveMygroup(){
		// Creates a personal group when groupId is empty, and modifies that group otherwise.
		// domainId falls back to "0". userId, innerIds and groupName are required, and userId must
		// be digits only. The status code is sent as "1" or "-1".
		Element rootElement = this.doc.getRootElement();
		//域ID
        String domainId = rootElement.getChild("domainId")==null?"":rootElement.getChild("domainId").getValue();
        domainId =("".equals(domainId.trim()))?"0":domainId.trim();
        //用户ID
        String userId = rootElement.getChild("userId")==null?"":rootElement.getChild("userId").getValue().trim();
        //群组ID
        String groupId = rootElement.getChild("groupId")==null?"":rootElement.getChild("groupId").getValue().trim();
        //单位用户id
        String innerIds = rootElement.getChild("innerIds")==null?"":rootElement.getChild("innerIds").getValue().trim();
        //手机用户id
        String linkIds = rootElement.getChild("linkIds")==null?"":rootElement.getChild("linkIds").getValue().trim();
        //群组名称
        String groupName = rootElement.getChild("groupName")==null?"":rootElement.getChild("groupName").getValue().trim();
	    //用户姓名
    	String userName = rootElement.getChild("userName")==null?"":rootElement.getChild("userName").getValue().trim();
    	//组织名称
    	String orgName = rootElement.getChild("orgName")==null?"":rootElement.getChild("orgName").getValue().trim();
        
    	StringBuffer r = new StringBuffer();
    	int code = 1;
    	String message = "正常";
    	if(!"".equals(userId)&&!"".equals(innerIds)&&!"".equals(groupName)){
    		if((!"".equals(userId))&&!(userId.matches("\\d*"))){
    			code = -1;
    			message = "参数userId类型不正确";
    		}
    	}else{
    		code = -1;
    	    message = "参数必填字段为空";
    	}
    	
    	UserService us = new UserService();
    	String res = "0";
		if(code>0){
			if("".equals(groupId)){
				res = us.addMyGroup(userId, userName, orgName, domainId, groupName, linkIds, innerIds);
			}else{
				res = us.modifyMyGroup(userId, userName, orgName, domainId, groupName, linkIds, innerIds, groupId);
			}
			// The result "-1" means the name is already taken. Any other result is echoed as
			// <groupId> together with <groupName>, using formatXmlNode.
			if("-1".equals(res)){
				code = -1;
				message = "名称重复";
			}else {
				r.append(this.formatXmlNode("groupId", res));
                r.append(this.formatXmlNode("groupName", groupName));
			}
		}
		this.setMessage(code+"", message);
		return r.toString();
	}
	
	/**
	 * 个人群组添加人员
	 */
	public String perToGroup(){
		// Adds one person to a group. userId, perUserId, groupId and userType are all required,
		// and userId must be digits. The code stays "1" once the input checks pass, and the
		// message text changes only when perToGroup returns "1". The buffer is never appended to,
		// so the return value is always empty.
		Element rootElement = this.doc.getRootElement();
		//域ID
        String domainId = rootElement.getChild("domainId")==null?"":rootElement.getChild("domainId").getValue();
        domainId =("".equals(domainId.trim()))?"0":domainId.trim();
        //用户ID
        String userId = rootElement.getChild("userId")==null?"":rootElement.getChild("userId").getValue().trim();
        //群组ID
        String groupId = rootElement.getChild("groupId")==null?"":rootElement.getChild("groupId").getValue().trim();
        //用户id
        String perUserId = rootElement.getChild("perUserId")==null?"":rootElement.getChild("perUserId").getValue().trim();
        //用户类型
        String userType = rootElement.getChild("userType")==null?"":rootElement.getChild("userType").getValue().trim();
        
    	StringBuffer r = new StringBuffer();
    	int code = 1;
    	String message = "正常";
    	if(!"".equals(userId)&&!"".equals(perUserId)&&!"".equals(groupId)&&!"".equals(userType)){
    		if((!"".equals(userId))&&!(userId.matches("\\d*"))){
    			code = -1;
    			message = "参数userId类型不正确";
    		}
    	}else{
    		code = -1;
    	    message = "参数必填字段为空";
    	}
    	UserService us = new UserService();
    	String res = "0";
		if(code>0){
			res = us.perToGroup(groupId, perUserId, userType);
			if("1".equals(res)){
				message = "添加成功";
			}
		}
		this.setMessage(code+"", message);
		return r.toString();
	}
	
	
	/**
	 * Wraps a value in an element of the given name and writes null as empty text, so ("groupId",
	 * 42) gives <groupId>42</groupId>. The value's toString is appended as it is.
	 */
	private String formatXmlNode(String nodeName, Object nodeValue)
	{
		  StringBuffer s = new StringBuffer();
		  s.append("<").append(nodeName).append(">").append(nodeValue == null ? "" : nodeValue.toString()).append("</").append(nodeName).append(">");

		  return s.toString();
	}
	
	/**
	 * 根据ID获取对应群组内相关人员信息
	 * @return
	 */
	public String getGroupLinkManByGroupId(){
		// Lists the contacts of a group, skipping position 0 of the service list. The groupId
		// element must exist, and an empty value gives code "-1".
		Element rootElement = this.doc.getRootElement();
		//群组ID
		Element groupIdElement = rootElement.getChild("groupId");
		String groupId = groupIdElement.getValue();
		int code = 1;
    	String message = "正常";
    	if("".equals(groupId)){
    		code = -1;
    	    message = "参数必填字段为空";
    	}
		String result = "";
		UserService us = new UserService();
		if(code>0){
			List linkManList = us.getGroupLinkManByGroupId(groupId);
			if((linkManList!=null)&&(linkManList.size()>1))
			{
				setMessage("1", "正常");
			    // recordCount is the size of the whole list, position 0 included, so four entries
			    // give 4 while only three rows are written.
			    result = result + "<recordCount>"+linkManList.size()+"</recordCount>";
				int j = linkManList.size();
				for (int i = 1; i < j; i++) {
					PersonPO ppo = (PersonPO)linkManList.get(i);
					result = result + "<linkManList>";
					result = result + "<linkManId>" + ppo.getId() + "</linkManId>";
					result = result + "<linkManName>" + ppo.getLinkManName() + "</linkManName>";
					String linkManLivingPhoto = (ppo.getLinkManLivingPhoto()==null)?"":ppo.getLinkManLivingPhoto();
					result = result + "<linkManLivingPhoto>" + linkManLivingPhoto + "</linkManLivingPhoto>";
					String mobilePhone = (ppo.getMobilePhone()==null)?"":ppo.getMobilePhone(); 
					result = result + "<mobilePhone>" + mobilePhone + "</mobilePhone>";
					result = result + "</linkManList>";
				}
			}else
			{
				setMessage("0", "没有找到对应的数据");
			}
		}
		// This call runs after the setMessage calls above, with the code and message from the
		// input check.
		this.setMessage(code+"", message);
		return result;
	}
	
	/**
	 * 根据用户帐号集合获取对应的人员集合
	 * @return
	 */
	public String getUserListByUserAccounts()
	{
		// Pages through the users named by the userAccounts text within the domain. The header and
		// row layout match getSearchUserList, and the header is likewise read before the size
		// check.
		Element rootElement = this.doc.getRootElement();
		Element domainElement = rootElement.getChild("domain");
		Element userAccountsElement = rootElement.getChild("userAccounts");
		Element pageSizeElement = rootElement.getChild("pageSize");
	    Element offsetElement = rootElement.getChild("offset");
	    String domainId = domainElement.getValue();
	    String pageSize = pageSizeElement.getValue();
	    String offset = offsetElement.getValue();
	    UserService service = new UserService();
	    String userAccounts = userAccountsElement.getValue();
	    List list = service.getUserListByUserAccounts(domainId, userAccounts, Integer.parseInt(offset), Integer.parseInt(pageSize));
	    String result = "";
	    List pageList = (List)list.get(0);
	    String recordCount = (String)pageList.get(0);
	    String currentPage = (String)pageList.get(1);
	    String pageCount = (String)pageList.get(2);
	    if((list!=null)&&(list.size()>1))
	    {
		  setMessage("1", "正常");
		  result =result + "<recordCount>"+recordCount+"</recordCount>";
          result =result + "<currentPage>"+currentPage+"</currentPage>";
          result =result + "<pageCount>"+pageCount+"</pageCount>";
          int j = list.size();
		  for (int i = 1; i < j; i++) {
				List ll = (List) list.get(i);
			    result = result + "<list>";
			    result = result + "<userId>" + ll.get(0) + "</userId>";
			    result = result + "<userName>" + ll.get(1) + "</userName>";
			    result = result + "<userAccounts>" + ll.get(2) + "</userAccounts>";
			    result = result + "<sex>" + ll.get(3) + "</sex>";
			    result = result + "<orgNameString>" + ll.get(4) + "</orgNameString>";
			    result = result + "<empLivingPhoto>" + (ll.get(5)!=null?ll.get(5)+"":"") + "</empLivingPhoto>";
			    result = result + "<empMobilePhone>" + (ll.get(6)!=null?ll.get(6)+"":"") + "</empMobilePhone>";
			    result = result + "</list>";
			 }
	     }else
	     {
	    	setMessage("0", "没有找到对应的数据");
	     }
	    return result;
	}
	
	
	/**
	 * 获取群组分类列表，只返回其下有可见群组的分类
	 */ 
	public String getGroupClassList(){
		// Lists the group classes of a domain that hold at least one group visible to the user. A
		// user with a browse scope gets status "2" and an empty result. The classes are paged with
		// an HQL query over GroupClassVO, ordered by sortNo and then id.
		Element rootElement = this.doc.getRootElement();
		//域ID
		Element domainIdElement = rootElement.getChild("domainId");
		//分类名称
		Element classNameElement = rootElement.getChild("className");
		//每页条数
		Element pageSizeElement = rootElement.getChild("pageSize");
		//当前页
		Element offsetElement = rootElement.getChild("offset");
		Element userIdElement = rootElement.getChild("userId");
		Element orgIdElement = rootElement.getChild("orgId");
        String domainId = domainIdElement.getValue();
        String pageSize = pageSizeElement.getValue();
        String offset = offsetElement.getValue();
        String className = classNameElement.getValue();
        String userId = userIdElement.getValue();
        String orgId = orgIdElement.getValue();
     
        //配置了浏览范围的用户不返回群组分类
	    if(userId!=null&&!"".equals(userId)){
	    	UserBD userbd = new UserBD();
	    	List viewScopeList  = userbd.getBrowseScopeListByUserId(userId);
	    	if(viewScopeList!=null && viewScopeList.size()>0){
	    		setMessage("2", "用户配置了浏览范围");
	    		return "";
	    	}
	    }
	    UserService userService = new UserService();
	    String viewSQL = "po.id, po.className, po.classDescription, po.sortNo";
		String fromSQL = 
			"com.cytenia.org.vo.groupmanager.GroupClassVO po";
		String whereSQL = "where po.domainId=:domainId ";
		
		logger.debug("========[systemparse]className:"+className);
		Map varMap = new HashMap();
		varMap.put("domainId", domainId);
		// The class name is matched partially through a named parameter, so "abc" becomes "%abc%".
		// domainId is always bound.
		if(!CommonUtils.isEmpty(className)){
			whereSQL += " and po.className like :className ";
			varMap.put("className", "%"+className+"%");
		}
		
		String orderBy = " order by "; 
		orderBy+=" po.sortNo, po.id ";
		
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, orderBy);
		
		// The page size, current page and parameter map are all set on the page before
		// getResultList runs the query.
		page.setPageSize(Integer.parseInt(pageSize));
		page.setCurrentPage(Integer.parseInt(offset));
		page.setVarMap(varMap);
	    
		List<Object[]> list = page.getResultList();
	    
	    String result = "";
	    
	    if((list!=null)&&(list.size()>0))
	    {
	    	setMessage("1", "正常");
			int j = list.size();
			
			for (int i = 0; i < j; i++) {
				Object[] ll = list.get(i);
				
				// A row with a null or empty id is skipped before the group check.
				if((ll[0]==null)||("".equals(ll[0].toString())))
				{
					continue;
				}
				
				try {
	        	  // Visibility is tested by fetching up to 9999 groups on page 1 for this class. A
	        	  // null or empty list, or any exception, skips the class. Because paging happens
	        	  // before this filter, a page can hold fewer classes than pageSize, and status
	        	  // "1" stays even if every class is skipped.
	        	  List groupList = userService.getGroupsByClassId(userId, domainId, orgId, ll[0].toString(), "9999", "1");
				  if(groupList==null || (groupList!=null && groupList.size()<1)){
					continue;
				  }
	        	  result = result + "<list>";
	        	  result = result + "<classId>" + ll[0] + "</classId>";
	        	  result = result + "<className>" + ll[1] + "</className>";
	        	  result = result + "<classDescription>" + ll[2] + "</classDescription>";
	        	  result = result + "</list>";
			    }catch(Exception e){
				  e.printStackTrace();
			    }
			}
	    }else
	    {
	    	setMessage("0", "没有找到对应的数据");
	    }
	    	    	    
	    return result;
	}
	
	
	/**
	 * 根据分类ID获取群组列表
	 */
	public String getGroupByClassId(){
		// Pages through the groups of one class visible to the user, passing pageSize and offset
		// to the service as text. A failed query is printed and leaves the list empty, which gives
		// status "0".
		Element rootElement = this.doc.getRootElement();
		//域ID
		Element domainIdElement = rootElement.getChild("domainId");
		//类别ID
		Element classIdElement = rootElement.getChild("classId");
		//每页条数
		Element pageSizeElement = rootElement.getChild("pageSize");
		//当前页
		Element offsetElement = rootElement.getChild("offset");
		Element userIdElement = rootElement.getChild("userId");
		Element orgIdElement = rootElement.getChild("orgId");
        String domainId = domainIdElement.getValue();
        String pageSize = pageSizeElement.getValue();
        String offset = offsetElement.getValue();
        String classId = classIdElement.getValue();
        String userId = userIdElement.getValue();
        String orgId = orgIdElement.getValue();
        
        List list = new ArrayList();
	    UserService userService = new UserService();
	    
	    try {
	    	list = userService.getGroupsByClassId(userId, domainId, orgId, classId, pageSize, offset);
	  	   	} catch (Exception e) {e.printStackTrace();}
	    	    
	    String result = "";
	    if((list!=null)&&(list.size()>0))
	    {
	    	setMessage("1", "正常");
			int j = list.size();
			
			for (int i = 0; i < j; i++) {
				// Rows are Object[]. Positions 0, 1, 6 and 8 give the id, name, class name and
				// group type, and the two names go in CDATA.
				Object[] ll = (Object[])list.get(i);
				
	        	  result = result + "<list>";
	        	  result = result + "<groupId>" + ll[0] + "</groupId>";
	        	  result = result + "<groupName><![CDATA[" + ll[1] + "]]></groupName>";
	        	  result = result + "<className><![CDATA[" + ll[6] + "]]></className>";
	        	  result = result + "<groupType>" + ll[8] + "</groupType>";
	        	  result = result + "</list>";
			}
	    }else
	    {
	    	setMessage("0", "没有找到对应的数据");
	    }
	    	    	    
	    return result;
	}
	
	/**
	 * 全文检索查询
	 * @return
	 */
	public String getAllSearchList(){
		logger.info("进入全文检索查询parse方法==========");
        Element rootElement = this.doc.getRootElement();
		
        String result="";
		// These nine names are the parameters collected into the map and checked against the root
		// element.
		String[] strArr = {"userId","title","startDate","orgString","orgId","endDate","type","pageOffset","pageSize"};
        Map paramMap = ParseUtil.getParmsByElement(rootElement, strArr);
        //校验 参数 xml格式是否正确
		boolean ischecked = ParseUtil.checkElement(rootElement, strArr);
		if(ischecked){
			result = "传入的节点有错误，请检查！";
			logger.debug(result);
			this.setMessage("0", result);
			return "";
		}
		logger.info("检查传入参数结束");
		try{
		    String type = (String) paramMap.get("type");
			List list = sysservice.getLuceneList(paramMap);
			
			// Position 0 of the list is a header whose first entry is the record count. A count of
			// zero gives status "0". Otherwise getLuceneResult turns the list into XML for the
			// requested type. Any exception is logged, and the result stays empty.
			String recordCount = (String)((List)list.get(0)).get(0);
			if((!CollectionUtils.isEmpty(list))&&Integer.valueOf(recordCount)==0){
				setMessage("0","没有找到对应的数据");
			}else{
				setMessage("1","正常");
				result = sysservice.getLuceneResult(list, type);	
			}
		}catch (Exception e) {
			logger.error("获取全文检索列表失败"+e);
		}
		logger.info("结束全文检索查询parse方法==========");
		return result;
	}
}
