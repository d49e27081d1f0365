/*
 * Personal settings for a user: changing the password, assembling a profile summary, saving
 * profile fields, reading common dictionary entries, and storing per-account module settings in
 * the oa_system_userfingerset table. Password and profile work delegates to MyInfoBD and
 * PersonSettingDAO, while the summary also pulls counts from the workflow, information, project,
 * log and asset BDs. The settings methods run SQL through Dbutil with named parameters.
 * saveOrUpdateRemind writes a row keyed by user account, getRemindInfo reads rows back by user id
 * and getRemindInfoByAccount reads them by account.
 */
package com.cytenia.service.api.setting;

import com.cytenia.common.db.Dbutil;
import com.cytenia.ezoffice.assetManager.bd.AssetInfoBD;
import com.cytenia.ezoffice.information.infomanager.bd.InformationBD;
import com.cytenia.ezoffice.personalwork.setup.bd.MyInfoBD;
import com.cytenia.ezoffice.personalwork.setup.po.MyInfoPO;
import com.cytenia.ezoffice.personnelmanager.bd.NewEmployeeBD;
import com.cytenia.ezoffice.projectmanager.bd.ProjectManagerBD;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowServiceBD;
import com.cytenia.integration.realtimemessage.Realtimemessage;
import com.cytenia.service.dao.setting.PersonSettingDAO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：个人设置相关方法
 * 
 */
public class PersonSettingService {

	/**
	 * 接口方法：修改密码
	 * 
	 * @param oldPass
	 *            旧密码
	 * @param newPass
	 *            新密码
	 * @param curUserId
	 * @param userAccount
	 * @return
	 */
	public boolean updateMyPass(String oldPass, String newPass,
			String curUserId, String userAccount) {
		boolean result = false;
		MyInfoBD bd = new MyInfoBD();
		String mes = bd.updatePass(oldPass, newPass, curUserId+"");
		// Only the exact string "true" from updatePass counts as success; any other message leaves
		// result false.
		if (mes.equals("true")) {
			result = true;
		}
		
		//实时消息修改密码
		Realtimemessage util =new Realtimemessage();
		// The real-time side is updated only after the local change succeeded, and only when the
		// integration is in use with type "gk"; its outcome does not change the returned value.
		if(result && util.getUsed() && "gk".equals(util.getType())){
			util.modifyPassword(userAccount, newPass,"");
		}

		return result;
	}

	/**
	 * 接口方法：获取个人信息
	 * 
	 * @param curUserId
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public List getMyInfo(String curUserId) {
		WorkFlowServiceBD serviveBd = new WorkFlowServiceBD();
		Map map2 = null;
		try {
			map2 = serviveBd
					.searchDealWithList_all_num(curUserId, "0");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 信息通知查询总数
		int infoSum = new InformationBD().getIssueNumPerson(curUserId);
		// 项目数
		int pj_cnt = new ProjectManagerBD().getRelationProjectCount(curUserId);
		// 工作日志数
		int log_cnt = new NewEmployeeBD().getLogCountByUserId(curUserId);
		// 资产数
		String ass_cnt = new AssetInfoBD().getAssetNumUseByEmp(new Long(
				curUserId), "1");

		// All the counts above are fetched before the profile load, even when no profile turns out
		// to exist; curUserId must be numeric for the asset lookup's new Long.
		List resultList = new ArrayList();
		MyInfoBD bd = new MyInfoBD();
		MyInfoPO po = bd.load(curUserId);
		List list = new ArrayList();
		// With no MyInfoPO the inner list stays empty, so the result is still a one-element list
		// holding an empty list. Otherwise the inner list has 23 entries in a fixed order: twelve
		// profile fields (all but sex with null turned into ""), three workflow counts, the
		// information, project and log counts, the asset count, then four more profile fields
		// added without null replacement.
		if (po != null) {
			list.add(po.getEmpName() == null ? "" : po.getEmpName());// 真实姓名
			list
					.add(po.getEmpEnglishName() == null ? "" : po
							.getEmpEnglishName());// 英文姓名
			list.add(po.getUserAccounts() == null ? "" : po.getUserAccounts());// 用户账户名
			list.add(po.getUserSimpleName() == null ? "" : po
					.getUserSimpleName());// 用户简名
			list.add(po.getEmpMobilePhone() == null ? "" : po
					.getEmpMobilePhone());// 手机（公）
			list.add(po.getEmpbusPhone() == null ? "" : po.getEmpbusPhone());// 办公电话
			list.add(po.getEmpEmail() == null ? "" : po.getEmpEmail());// 电子邮件
			list.add(po.getEmpPhone() == null ? "" : po.getEmpPhone());// 联系电话
			list.add(po.getEmpsex());// 性别
			list.add(po.getNickName() == null ? "" : po.getNickName());// 绰号
			list.add(po.getEmpDescribe() == null ? "" : po.getEmpDescribe());// 个人简介
			list.add(po.getEmpLivingPhoto() == null ? "" : po
					.getEmpLivingPhoto());// 个人照片
			// Callers read entries by position, so adding or reordering any entry shifts every
			// later index; e.g. waitingDeal sits at index 12.
			list.add(map2.get("waitingDeal"));
			list.add(map2.get("myTask"));
			list.add(map2.get("dealed"));
			list.add(Integer.valueOf(infoSum));
			list.add(Integer.valueOf(pj_cnt));
			list.add(Integer.valueOf(log_cnt));
			list.add(ass_cnt);
			list.add(po.getEmpMobilePhone2());
			list.add(po.getEmpEmail2());
			list.add(po.getEmpEmail3());
			list.add(po.getEmpGnome());
		}
		resultList.add(list);
		return resultList;
	}

	/**
	 * 接口方法：保存个人信息
	 * 
	 * @param para
	 *            个人信息参数数组
	 * @return
	 */
	public boolean saveMyinfo(String[] para) {
		boolean result = false;
		PersonSettingDAO dao = new PersonSettingDAO();
		String r = dao.saveMyInfo(para);
		// Writing "true".equals(r) makes a null reply from the DAO count as false instead of
		// throwing.
		if ("true".equals(r)) {
			result = true;
		}
		return result;
	}
	
	/**
	 * 获取用户常用字典列表
	 * @param domainId 单位id
	 * @param userId 用户id
	 * @return 两个参数都不为空时返回查询结果，否则返回null
	*/
	public List getCommonUseDictionList(Long domainId,Long userId){
		
		List list = null;
		
		// The DAO is queried only when both ids are non-null; otherwise null is returned, not an
		// empty list.
		if(domainId != null && !"".equals(domainId) 
				   		  && userId != null && !"".equals(userId)){
			
			PersonSettingDAO dao = new PersonSettingDAO();
	           
			list = dao.getCommonUseDictionList(domainId,userId);
		}
		
		return list;
	}
	
	
	/**
	 * 保存，更新用户个人设置信息
	 */
	@SuppressWarnings("unchecked")
	public boolean saveOrUpdateRemind(String userId,String useraccounts,String forbidmodule) {
		boolean result=false;
		Dbutil dbu = new Dbutil();
		String selSql = "select a.userid,a.useraccount,a.forbidmodule from oa_system_userfingerset a where a.useraccount =:useraccounts ";
		Map<String, Object> varMap=new HashMap<String, Object>();
		varMap.put("useraccounts", useraccounts);
		List list=new ArrayList();
		try {
			// Looks up an existing settings row by account to choose between insert and update.
			list = dbu.getDataListBySQL(selSql, varMap);
			Map<String, Object> varSaveMap=new HashMap<String, Object>();
			String sql = "";
			// No row for the account means insert; one or more rows means every row with that
			// account is updated, userid included. E.g. the first save for an account inserts, and
			// the next save for it updates.
			if(list.size()==0){
				sql = "insert into oa_system_userfingerset(userid,useraccount,forbidmodule) values("
					+":userId,:useraccounts,:forbidmodule)";
			}else{
				sql="update oa_system_userfingerset set userid =:userId, forbidmodule=:forbidmodule where useraccount =:useraccounts ";
			}
			varSaveMap.put("useraccounts", useraccounts);
			varSaveMap.put("forbidmodule", forbidmodule);
			varSaveMap.put("userId", userId);
			dbu.excuteBySQLWithVarMap(sql, varSaveMap);
			// result turns true only when both the lookup and the write finished without throwing;
			// any exception is printed and false is returned.
			result=true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	@SuppressWarnings("unchecked")
	public List getRemindInfo(String userId){
		// Starts as an empty list, so a failed query returns empty here, while
		// getRemindInfoByAccount returns null on failure.
		List resultList = new ArrayList();
		
		// Matching is by userid, while saveOrUpdateRemind keys rows by account, so several rows
		// may come back for one user id.
		String selSql = "select a.userid,a.useraccount,a.forbidmodule from oa_system_userfingerset a where a.userid =:userId";
		
		Map<String, Object> varMap = new HashMap<String, Object>();
		
		varMap.put("userId", userId);

		Dbutil dbu = new Dbutil();
		
		try {
			resultList = dbu.getDataListBySQL(selSql, varMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultList;
	}

	@SuppressWarnings("unchecked")
	public List getRemindInfoByAccount(String useraccount){
		List resultList = null;
		
		String selSql = "select a.userid,a.useraccount,a.forbidmodule from oa_system_userfingerset a where a.useraccount =:useraccount";
		
		Map<String, Object> varMap = new HashMap<String, Object>();
		
		varMap.put("useraccount", useraccount);

		Dbutil dbu = new Dbutil();
		
		try {
			resultList = dbu.getDataListBySQL(selSql, varMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultList;
	}
}
