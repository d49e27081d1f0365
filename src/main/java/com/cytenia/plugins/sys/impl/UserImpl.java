/*
 * Propagates user add, update, delete, disable, enable, freeze and unfreeze actions from the
 * organisation module to other systems. A change goes to a fingerprint store when the
 * Finger/useFinger setting is "1", and to the group data tables when the transfer center is on.
 * Add, update, delete, disable and enable then write one audit row per user through
 * ezmobile_syncOrgAndUser, using the operator's session name, id and domain, and push to the web
 * app. Add, update and enable push a full payload that webappAddOrUpdateUser builds from two
 * database lookups; delete and disable push only the id and a flag.
 */
package com.cytenia.plugins.sys.impl;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.config.ConfigXMLReader;
import com.cytenia.evo.weixin.bd.WeiXinBD;
import com.cytenia.integration.push.WebAppPushUtil;
import com.cytenia.integration.realtimemessage.Realtimemessage;
import com.cytenia.org.bd.usermanager.UserBD;
import com.cytenia.plugins.sys.FKInterface;
import com.cytenia.plugins.sys.UserInterface;
import com.cytenia.service.client.GeneralClient;
import com.cytenia.service.client.SystemClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * 用户增删改实现类
 */
public class UserImpl implements UserInterface {
	private static Logger logger = Logger.getLogger(UserImpl.class.getName());
	/**
	 * 新增用户
	 * 
	 * @param 用户Id
	 * @return 状态码
	 */
	public String addUser(String userId, HttpServletRequest request) {
		// Stays "0" unless the final push returns something else; failures caught in the earlier
		// steps never change it.
		String result = "0";
		System.out.println("--addUser--success--");
		try {
			Realtimemessage realtimemessage=new Realtimemessage();
			// Failures here are only printed, so the fingerprint, group and push steps still run.
			realtimemessage.syncPart(userId, "");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 人员同步到指纹库中
		ConfigXMLReader reader = new ConfigXMLReader();
		String useFinger = reader.getAttribute("Finger", "useFinger");// 是否同步指纹种的人员
		// Only the exact string "1" turns on fingerprint sync; any other value skips it.
		if ("1".equals(useFinger)) {
			FKInterface fk = new FKInterface();
			try {
				fk.addUserToFk(userId);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		// 人员是否同步到集团数据表
		GeneralClient gc = new GeneralClient();
		if (gc.isUseTransCenter()) {
			SystemClient sc = new SystemClient();
			// Unlike the steps above, an exception here is not caught and ends the method before
			// the audit row and the push.
			sc.addUserById(userId);
		}

		HttpSession session = request.getSession(true);
		// The session must carry userName and userId attributes; if either is absent, toString
		// throws before the audit row is written.
		String userName = session.getAttribute("userName").toString();
		String domainId = CommonUtils.getSessionDomainId(request) + "";

		ezmobile_syncOrgAndUser es = new ezmobile_syncOrgAndUser();
		String syncType = "addUser";
		// userId must be a decimal long such as "1024"; a non-numeric id throws
		// NumberFormatException here.
		Long userOrgId = Long.parseLong(userId);
		Long createrId = Long.parseLong(session.getAttribute("userId")
				.toString());
		String createrName = userName;
		Long domain_id = Long.parseLong(domainId);
		es.saveezmobile_syncOrgAndUser(syncType, userOrgId, createrId,
				createrName, domain_id);
		// 在此处调用推送接口

		result = webappAddOrUpdateUser("/syncOrgUser/addOrUpdEmp.controller",
				userId, "0");

		// Returns the push reply, or "0" if building or sending the push threw.
		return result;
	}

	/**
	 * 编辑用户
	 * 
	 * @param 用户Id
	 * @return 状态码
	 */
	public String updateUser(String userId, HttpServletRequest request) {
		String result = "0";
		System.out.println("--updateUser--success--");
		try {
			Realtimemessage realtimemessage= new Realtimemessage();
			// Same pattern as addUser, but with update calls to each target system.
			realtimemessage.updateUser(userId);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 人员同步到指纹库中
		ConfigXMLReader reader = new ConfigXMLReader();
		String useFinger = reader.getAttribute("Finger", "useFinger");// 是否同步指纹种的人员
		if ("1".equals(useFinger)) {
			FKInterface fk = new FKInterface();
			try {
				fk.updateUserToFk(userId);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		// 人员是否同步到集团数据表
		GeneralClient gc = new GeneralClient();
		if (gc.isUseTransCenter()) {
			SystemClient sc = new SystemClient();
			sc.updateUserById(userId);
		}

		HttpSession session = request.getSession(true);
		String userName = session.getAttribute("userName").toString();
		String domainId = CommonUtils.getSessionDomainId(request) + "";

		ezmobile_syncOrgAndUser es = new ezmobile_syncOrgAndUser();
		String syncType = "updateUser";
		Long userOrgId = Long.parseLong(userId);
		Long createrId = Long.parseLong(session.getAttribute("userId")
				.toString());
		String createrName = userName;
		Long domain_id = Long.parseLong(domainId);
		es.saveezmobile_syncOrgAndUser(syncType, userOrgId, createrId,
				createrName, domain_id);
		// Type "1" marks an update, while addUser and enableUser send "0" to the same controller.
		result = webappAddOrUpdateUser("/syncOrgUser/addOrUpdEmp.controller",
				userId, "1");
		return result;
	}

	/**
	 * 删除用户
	 * 
	 * @param 用户Id
	 * @return 状态码
	 */
	public String deleteUser(String[] userId, HttpServletRequest request) {
		String result = "0";
		System.out.println("--deleteUser--success--");
		// Each id is removed from WeiXin first, with one call per id, before any other step.
		for (int i = 0; i < userId.length; i++) {
			new WeiXinBD().delUser(userId[i]);
		}
		try {
			Realtimemessage realtimemessage= new Realtimemessage();
			realtimemessage.deleteUser(userId);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 人员同步到指纹库中
		String userIds = "";
		// Builds a comma list with a trailing comma, e.g. {"5","7"} gives "5,7,"; an empty array
		// leaves it empty, and the fingerprint call is then skipped.
		if (userId != null) {
			for (int i = 0; i < userId.length; i++) {
				userIds += userId[i] + ",";
			}
		}
		ConfigXMLReader reader = new ConfigXMLReader();
		String useFinger = reader.getAttribute("Finger", "useFinger");// 是否同步指纹种的人员
		if ("1".equals(useFinger)) {
			FKInterface fk = new FKInterface();
			try {
				if (!"".equals(userIds)) {
					fk.deleteUserToFk(userIds);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		// 人员是否同步到集团数据表
		GeneralClient gc = new GeneralClient();
		if (gc.isUseTransCenter()) {
			SystemClient sc = new SystemClient();
			sc.deleteUserById(userId);
		}

		// Writes one audit row and sends one push per user; result keeps only the reply to the
		// last user's push.
		for (int i = 0; i < userId.length; i++) {
			String userIdTemp = userId[i];
			HttpSession session = request.getSession(true);
			String userName = session.getAttribute("userName").toString();
			String domainId = CommonUtils.getSessionDomainId(request) + "";

			ezmobile_syncOrgAndUser es = new ezmobile_syncOrgAndUser();
			String syncType = "delUser";
			Long userOrgId = Long.parseLong(userIdTemp);
			Long createrId = Long.parseLong(session.getAttribute("userId")
					.toString());
			String createrName = userName;
			Long domain_id = Long.parseLong(domainId);
			es.saveezmobile_syncOrgAndUser(syncType, userOrgId, createrId,
					createrName, domain_id);
			// 推送接口
			Map varMap = new HashMap();
			varMap.put("empId", userIdTemp);
			// "0" marks a deletion; disableUser sends "1" to the same controller.
			varMap.put("isDelOrDis", "0");
			String url = "/syncOrgUser/deleteEmp.controller";
			WebAppPushUtil push = new WebAppPushUtil();
			result = push.sendMsg(url, varMap);
		}
		return result;
	}

	/**
	 * 停用用户
	 * 
	 * @param 用户Id
	 * @return 状态码
	 */
	public String disableUser(String[] userId, HttpServletRequest request) {
		// Unlike deleteUser, there is no WeiXin, real-time message or fingerprint step.
		String result = "0";
		System.out.println("--disableUser--success--");
		// 人员是否同步到集团数据表
		GeneralClient gc = new GeneralClient();
		if (gc.isUseTransCenter()) {
			SystemClient sc = new SystemClient();
			sc.disableUserById(userId);
		}

		// 推送
		for (int i = 0; i < userId.length; i++) {
			String userIdTemp = userId[i];
			HttpSession session = request.getSession(true);
			String userName = session.getAttribute("userName").toString();
			String domainId = CommonUtils.getSessionDomainId(request) + "";

			ezmobile_syncOrgAndUser es = new ezmobile_syncOrgAndUser();
			String syncType = "disableUser";
			Long userOrgId = Long.parseLong(userIdTemp);
			Long createrId = Long.parseLong(session.getAttribute("userId")
					.toString());
			String createrName = userName;
			Long domain_id = Long.parseLong(domainId);
			es.saveezmobile_syncOrgAndUser(syncType, userOrgId, createrId,
					createrName, domain_id);

			Map varMap = new HashMap();
			varMap.put("empId", userIdTemp);
			// "1" marks a disable, so the shared deleteEmp controller can tell it from a deletion.
			varMap.put("isDelOrDis", "1");
			String url = "/syncOrgUser/deleteEmp.controller";
			WebAppPushUtil push = new WebAppPushUtil();
			result = push.sendMsg(url, varMap);
		}
		return result;
	}

	/**
	 * 冻结用户
	 * 
	 * @param 用户Id
	 * @return 状态码
	 */
	public String sleepUser(String[] userId) {
		// Only the group data tables are updated; no audit row or push is made, so the result is
		// always "0".
		String result = "0";
		System.out.println("--sleepUser--success--");
		// 人员是否同步到集团数据表
		GeneralClient gc = new GeneralClient();
		if (gc.isUseTransCenter()) {
			SystemClient sc = new SystemClient();
			sc.sleepUserById(userId);
		}
		return result;
	}

	/**
	 * 启用用户
	 * 
	 * @param 用户Id
	 * @return 状态码
	 */
	public String enableUser(String[] userId, HttpServletRequest request) {
		String result = "0";
		System.out.println("--enableUser--success--");
		// 人员是否同步到集团数据表
		GeneralClient gc = new GeneralClient();
		if (gc.isUseTransCenter()) {
			SystemClient sc = new SystemClient();
			sc.enableUserById(userId);
		}

		// Each enabled user gets an audit row and the same full payload with type "0" that addUser
		// pushes.
		for (int i = 0; i < userId.length; i++) {
			String userIdTemp = userId[i];
			HttpSession session = request.getSession(true);
			String userName = session.getAttribute("userName").toString();
			String domainId = CommonUtils.getSessionDomainId(request) + "";

			ezmobile_syncOrgAndUser es = new ezmobile_syncOrgAndUser();
			String syncType = "enableUser";
			Long userOrgId = Long.parseLong(userIdTemp);
			Long createrId = Long.parseLong(session.getAttribute("userId")
					.toString());
			String createrName = userName;
			Long domain_id = Long.parseLong(domainId);
			es.saveezmobile_syncOrgAndUser(syncType, userOrgId, createrId,
					createrName, domain_id);
			// 推送接口
			result = webappAddOrUpdateUser(
					"/syncOrgUser/addOrUpdEmp.controller", userIdTemp, "0");
		}

		return result;
	}

	/**
	 * enableSleepUser(解冻用户)
	 * 
	 * @param userId
	 * @return 状态码
	 */
	public String enableSleepUser(String[] userId) {
		// Like sleepUser, only the group data tables are updated and the result is always "0".
		String result = "0";
		System.out.println("--enableSleepUser--success--");
		// 人员是否同步到集团数据表
		GeneralClient gc = new GeneralClient();
		if (gc.isUseTransCenter()) {
			SystemClient sc = new SystemClient();
			sc.enableSleepUserById(userId);
		}
		return result;
	}

	/**
	* 将用户信息推送到webapp
	*
	* @param url
	*            webapp中的 *.controller 地址
	* @param userId
	*            用户Id
	* @param type
	*            同步类型
	* @return 推送结果
	**/
	public String webappAddOrUpdateUser(String url, String userId, String type) {
		logger
		.debug("==============="+"dev:arrive推送接口---url："+
				url + "--userID:" + userId+"---type:"+ type);
		String result = "0";
		try {
			Map varMap = new HashMap();
			UserBD bd = new UserBD();
			// The fixed indexes below read the row layout returned by UserBD.getUserInfo; for
			// example, index 0 fills empName and index 2 fills userAccount.
			List list = bd.getUserInfo(Long.parseLong(userId));
			// If no row is found, these keys are simply absent; the second lookup and the push
			// still run.
			if (list != null && list.size() > 0) {
				Object[] obj = (Object[]) list.get(0);
				int arrLen = obj.length;
				for (int i = 0; i < arrLen; i++) {
					// Nulls become "" and all other values become strings, so obj[39].toString()
					// below cannot meet a null.
					obj[i] = obj[i] != null ? obj[i].toString() : "";
				}
				varMap.put("empId", userId);
				varMap.put("userSimpleName", obj[18]);
				varMap.put("userAccount", obj[2]);
				varMap.put("empIdCard", obj[37]);
				varMap.put("empName", obj[0]);
				varMap.put("orgId", obj[8]);
				varMap.put("Duty", obj[15]);
				varMap.put("Mobilephone", obj[40]);
				varMap.put("syncType", type);
				varMap.put("sideLineOrg", obj[23]);//兼职部门
				varMap.put("sidelineOrgname", obj[24]);//兼职部门名称
				varMap.put("empleadername", obj[11]);//直接上级名称
				varMap.put("empleaderid", obj[10]);//直接上级ID
				// 工作地点同步
				varMap.put("workaddress", getWorkAddress(obj[39].toString()));
				varMap.put("empSex", obj[3]);
			}
			// The columns follow the select order in getUserInfo, so obj_[1] is the photo and
			// obj_[2] the entry date, hence the out-of-order keys.
			List<Object[]> list_ = getUserInfo(Long.valueOf(userId));
			if (list_ != null && list_.size() > 0) {
				Object[] obj_ = list_.get(0);
				for (int i = 0; i < obj_.length; i++) {
					obj_[i] = obj_[i] != null ? obj_[i].toString() : "";
				}
				varMap.put("birthday", obj_[0]);
				varMap.put("entryday", obj_[2]);
				varMap.put("workphone", obj_[3]);
				varMap.put("empphoto", obj_[1]);
				
				varMap.put("userIsDeleted", obj_[4]);
				varMap.put("userIsActive", obj_[5]);
				varMap.put("user_is_sleep", obj_[6]);
				varMap.put("domain_id", obj_[7]);
				varMap.put("userpassword", obj_[8]);
				varMap.put("mobile_user_flag", obj_[9]);
				varMap.put("oa_enterprise_number", obj_[10]);
			}
			WebAppPushUtil push = new WebAppPushUtil();
			// Sent even when both lookups found nothing, in which case the map is empty.
			result = push.sendMsg(url, varMap);
			logger.debug("=========:arrive 推送结束");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns an empty list when the query throws, because the exception is dropped and the
	 * initial empty list is kept.
	 */
	private List<Object[]> getUserInfo(Long empId) {
		Map varMap = new HashMap();
		Dbutil dbutil = new Dbutil();
		List<Object[]> list = new ArrayList<Object[]>();
		String sql = "select EMPBIRTH,EMPLIVINGPHOTO,INTOCOMPANYDATE,EMPBUSINESSPHONE,userIsDeleted,userisactive,user_is_sleep," +
				"domain_id,userpassword,MOBILE_USER_FLAG,OA_ENTERPRISE_NUMBER from org_employee where emp_id=:empId";
		varMap.put("empId", empId);
		try {
			list = dbutil.getDataListBySQL(sql, varMap);
		} catch (Exception e) {

		}
		return list;
	}

	/**
	 * 根据住址id取地址名称并组装为同步给app的工作地点
	 * 
	 * @param addressId用户工作地点id
	 * @return String 地址名组装
	 */
	private String getWorkAddress(String addressId) {
		logger.debug("------------getWorkAddress:" + addressId);
		// Empty input returns "" without a query.
		if ("".equals(addressId)) {
			return "";
		}
		addressId = addressId.trim();
		String result = "";
		Map varMap = new HashMap();
		Dbutil dbutil = new Dbutil();
		String sql = "select work_name from oa_workAddress where id in (:addressId)";
		List<String> list = new ArrayList<String>();
		// Splits, e.g., "3,8" into ["3","8"]; the list binds to the IN clause, so all ids are
		// matched in one query.
		String[] tempArr = addressId.split(",");
		for (int i = 0; i < tempArr.length; i++) {
			list.add(tempArr[i]);
		}
		varMap.put("addressId", list);
		List<Object[]> list_ = null;
		try {
			list_ = dbutil.getDataListBySQL(sql, varMap);
		} catch (Exception e) {

		}
		if (list_ != null && list_.size() > 0) {
			for (int i = 0; i < list_.size(); i++) {
				// Names are joined in query order with a trailing comma, e.g. "HQ,Branch,"; a
				// failed or empty query yields "".
				result += list_.get(i)[0].toString() + ",";
			}
		}
		logger.debug("-----------result:" + result);
		return result;
	}

	/**
	 * Pushes a work address change for the given users exactly as passed, with no lookup; the
	 * caller supplies the ids, the old and new address, and the sync type.
	 */
	public String webappAddOrUpdateAddress(String url, String addRessUserIds,
			String type, String workaddress, String oldworkaddress) {
		String result = "0";
		Map varMap = new HashMap();
		varMap.put("addRessUserIds", addRessUserIds);
		varMap.put("oldworkaddress", oldworkaddress);
		varMap.put("workaddress", workaddress);
		varMap.put("syncType", type);
		WebAppPushUtil push = new WebAppPushUtil();
		result = push.sendMsg(url, varMap);
		return result;
	}

	public String enableSleepUser(String[] ss, HttpServletRequest request) {
		throw new Error("Unresolved compilation problem: \n\tThe type UserImpl must implement the inherited abstract method UserInterface.enableSleepUser(String[], HttpServletRequest)\n");
	}

}
