/*
 * Builds query conditions for the channels and templates a user may issue to or use, hands them to
 * the channel and template services, and post-processes the result rows. Each channel lookup
 * starts from ManagerBD's scope clause over the issuer fields of alias aaa and widens it with the
 * user's sideline organizations. The YiBo variants then narrow it by the isYiBoChannel flag. The
 * remaining helpers work on lists of Object[] rows: they indent channel names by level, group
 * columns into a JSON array, and append a per-row flag computed from the caller's user,
 * department, group, role or organization ids.
 */
package com.cytenia.ezoffice.information.common.util;

import com.cytenia.ezoffice.information.channelmanager.bd.ChannelBD;
import com.cytenia.ezoffice.information.channelmanager.ejb.ChannelEJBBean;
import com.cytenia.ezoffice.information.infomanager.bd.NewInformationBD;
import com.cytenia.ezoffice.information.templatemanager.bd.TemplateBD;
import com.cytenia.org.bd.organizationmanager.OrganizationBD;
import com.cytenia.org.manager.bd.ManagerBD;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class InfoUtils {
	private static Logger logger = Logger.getLogger(InfoUtils.class.getName());
	
	
	public InfoUtils() {
		
	}
	
	
	/**
	 * Prefixes each row's name in slot 1 with (level − 1) full-width spaces, where the level is
	 * read from slot order. The row arrays are changed in place, and the same arrays are returned
	 * in a new list. Example: level 3 and name "News" give two spaces before "News"; level 1 or 0
	 * adds none. A null or empty input yields an empty list.
	 */
	public static List dealChannelName(List id_nameList, int order) {
		List returnList = new ArrayList();
		if (null != id_nameList && id_nameList.size() > 0) {
			for (int i = 0; i < id_nameList.size(); i++) {
				Object[] dataTemp = (Object[]) id_nameList.get(i);
				int lev = Integer.parseInt(dataTemp[order].toString());
				String space = "";
				for (int j = 0; j < lev - 1; j ++) {
					space += "　";
				}
				dataTemp[1] = space + dataTemp[1];
				returnList.add(dataTemp);
			}
		}
		return returnList;
	}
	
	
	/**
	 * Returns the channels the user may issue to, built from ManagerBD's scope over the three
	 * issuer fields with each sideline org ORed on below; the same widening repeats in the other
	 * three issue lookups.
	 */
	public static List getCanIssueChannel(String loginid,String deptid,String orgid,String sessionUserID){
		ChannelBD channelBd = new ChannelBD();
		ManagerBD manager = new ManagerBD();
		String finalscope = manager.getScopeFinalWhere(loginid, deptid, orgid, "aaa.channelIssuer", "aaa.channelIssuerOrg", "aaa.channelIssuerGroup");
		NewInformationBD infoBd = new NewInformationBD();
		String canIssueSidelineOrg = infoBd.getSidelineOrgId(loginid);
		// The length check leaves something after the first and last characters are stripped.
		// Example: "*12**34*" becomes "12**34", then "12,,34", then "12,34", and two clauses are
		// added: like '%*12*%' and like '%*34*%'.
		if(canIssueSidelineOrg!=null && !canIssueSidelineOrg.equals("") && canIssueSidelineOrg.length()>2){
			canIssueSidelineOrg = canIssueSidelineOrg.substring(1,canIssueSidelineOrg.length()-1);
			canIssueSidelineOrg = canIssueSidelineOrg.replaceAll("\\*", ",");
			canIssueSidelineOrg = canIssueSidelineOrg.replaceAll(",,", ",");
			
			String []tempArr = canIssueSidelineOrg.split(",");
			
			if(tempArr != null && tempArr.length>0){
				for(int i=0;i<tempArr.length;i++){
					finalscope += " or aaa.channelIssuerOrg like '%*"+tempArr[i]+"*%' ";
				}
			}
		}
		
		ChannelEJBBean channelEJBBean = new ChannelEJBBean();
		List channelList = null;
		try {
			// Exceptions from the EJB call are printed, and the method then returns null instead
			// of a list.
			channelList = channelEJBBean.getCanIssue_new(finalscope, sessionUserID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return channelList;
	}
	
	/**
	* 取得可以发布且可以使用的栏目的记录列表,isYiBoChannel为1表示是，其他值表示否
	* @param loginid 当前登录人的ID
	* @param deptid 当前登录人所在的部门
	* @param orgid 当前登录人所在的机构
	* @param sessionUserID session用户ID
	* @param isYiBoChannel 是否YiBo栏目
	* @return List
	*/
	public static List getCanIssueChannel_YiBo(String loginid,String deptid,String orgid,String sessionUserID, String isYiBoChannel){
		ChannelBD channelBd = new ChannelBD();
		ManagerBD manager = new ManagerBD();
		String finalscope = manager.getScopeFinalWhere(loginid, deptid, orgid, "aaa.channelIssuer", "aaa.channelIssuerOrg", "aaa.channelIssuerGroup");
		NewInformationBD infoBd = new NewInformationBD();
		String canIssueSidelineOrg = infoBd.getSidelineOrgId(loginid);
		String condition = "";
		if(canIssueSidelineOrg!=null && !canIssueSidelineOrg.equals("") && canIssueSidelineOrg.length()>2){
			canIssueSidelineOrg = canIssueSidelineOrg.substring(1,canIssueSidelineOrg.length()-1);
			canIssueSidelineOrg = canIssueSidelineOrg.replaceAll("\\*", ",");
			canIssueSidelineOrg = canIssueSidelineOrg.replaceAll(",,", ",");
			
			String []tempArr = canIssueSidelineOrg.split(",");
			
			if(tempArr != null && tempArr.length>0){
				for(int i=0;i<tempArr.length;i++){
					finalscope += " or aaa.channelIssuerOrg like '%*"+tempArr[i]+"*%' ";
				}
			}
		}
		
		// The parentheses make the YiBo filter apply to the whole OR chain; without them the added
		// and would bind only to the last ORed term.
		condition = "(" + finalscope + ")";
		if ("1".equals(isYiBoChannel)) {
			condition += " and aaa.isYiBoChannel = '1' ";
		} else {
			// Any value other than "1", including null, selects channels whose flag is not '1' or
			// is null.
			condition += " and (aaa.isYiBoChannel <> '1' or aaa.isYiBoChannel is null) ";
		}
		
		return channelBd.getCanIssue(condition, sessionUserID);
	}
	
	
	/**
	 * Builds the same scope as getCanIssueChannel but passes it unparenthesized to
	 * ChannelBD.getIsoCanIssue.
	 */
	public static List getIsoCanIssueChannel(String loginid,String deptid,String orgid,String sessionUserID) {
		ChannelBD channelBd = new ChannelBD();
		ManagerBD manager = new ManagerBD();
		String finalscope = manager.getScopeFinalWhere(loginid, deptid, orgid, "aaa.channelIssuer", "aaa.channelIssuerOrg", "aaa.channelIssuerGroup");
		NewInformationBD infoBd = new NewInformationBD();
		String canIssueSidelineOrg = infoBd.getSidelineOrgId(loginid);
		if(canIssueSidelineOrg!=null && !canIssueSidelineOrg.equals("") && canIssueSidelineOrg.length()>2){
			canIssueSidelineOrg = canIssueSidelineOrg.substring(1,canIssueSidelineOrg.length()-1);
			canIssueSidelineOrg = canIssueSidelineOrg.replaceAll("\\*", ",");
			canIssueSidelineOrg = canIssueSidelineOrg.replaceAll(",,", ",");
			
			String []tempArr = canIssueSidelineOrg.split(",");
			
			if(tempArr != null && tempArr.length>0){
				for(int i=0;i<tempArr.length;i++){
					finalscope += " or aaa.channelIssuerOrg like '%*"+tempArr[i]+"*%' ";
				}
			}
			
		}
		return channelBd.getIsoCanIssue(finalscope, sessionUserID);
	}
	
	/**
	* 取得可以发布且可以使用的栏目的记录列表,isYiBoChannel为1表示是，其他值表示否
	* @param loginid 当前登录人的ID
	* @param deptid 当前登录人所在的部门
	* @param orgid 当前登录人所在的机构
	* @param sessionUserID session用户ID
	* @param isYiBoChannel 是否YiBo栏目
	* @return List
	*/
	public static List getIsoCanIssueChannel_YiBo(String loginid,String deptid,String orgid,String sessionUserID, String isYiBoChannel) {
		ChannelBD channelBd = new ChannelBD();
		ManagerBD manager = new ManagerBD();
		String finalscope = manager.getScopeFinalWhere(loginid, deptid, orgid, "aaa.channelIssuer", "aaa.channelIssuerOrg", "aaa.channelIssuerGroup");
		NewInformationBD infoBd = new NewInformationBD();
		String canIssueSidelineOrg = infoBd.getSidelineOrgId(loginid);
		if(canIssueSidelineOrg!=null && !canIssueSidelineOrg.equals("") && canIssueSidelineOrg.length()>2){
			canIssueSidelineOrg = canIssueSidelineOrg.substring(1,canIssueSidelineOrg.length()-1);
			canIssueSidelineOrg = canIssueSidelineOrg.replaceAll("\\*", ",");
			canIssueSidelineOrg = canIssueSidelineOrg.replaceAll(",,", ",");
			
			String []tempArr = canIssueSidelineOrg.split(",");
			
			if(tempArr != null && tempArr.length>0){
				for(int i=0;i<tempArr.length;i++){
					finalscope += " or aaa.channelIssuerOrg like '%*"+tempArr[i]+"*%' ";
				}
			}
			
		}
		
		// Parenthesized for the same reason as in getCanIssueChannel_YiBo, so the YiBo filter
		// covers every ORed scope term.
		String condition = "(" + finalscope + ")";
		if ("1".equals(isYiBoChannel)) {
			condition += " and aaa.isYiBoChannel = '1' ";
		} else {
			condition += " and (aaa.isYiBoChannel <> '1' or aaa.isYiBoChannel is null) ";
		}
		
		return channelBd.getIsoCanIssue(condition, sessionUserID);
	}
	
	/**
	 * Returns null if the EJB call throws; the exception is only printed.
	 */
	public static List getAllCanIssueWithoutCheck(String deptid,String orgid,String loginid){
		ChannelEJBBean channelEJBBean = new ChannelEJBBean();
		List channelList = null;
		try {
			channelList = channelEJBBean.getAllCanIssueWithoutCheck_new(deptid, orgid, loginid,"test");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return channelList;
	}
	
	/**
	 * The template scope uses the use-employee, use-org and use-group fields instead of the issuer
	 * fields.
	 */
	public static List getTemplate(String loginid,String deptid,String orgid,String sessionUserID){
		TemplateBD channelBd = new TemplateBD();
		ManagerBD manager = new ManagerBD();
		String finalscope = manager.getScopeFinalWhere(loginid, deptid, orgid, "aaa.useEmp", "aaa.useOrg", "aaa.useGroup");
		return channelBd.getAvailableTemplateByUser(finalscope, sessionUserID);
	}
	
	/**
	 * Sorts each column row into three groups by slots 3 and 4 and emits the own, then department,
	 * then organization entries as a JSON array string. A row goes to own when both slots are "0",
	 * to department when only slot 4 is "0", and to organization otherwise. With flag false the id
	 * is "slot0,slot1"; with flag true it is slot0 alone. Example: rows A(3="0",4="0") and
	 * B(3="5",4="0") with flag true give [{"id":"A",…,"first":1},{"id":"B",…,"first":2}].
	 */
	public static String columnListToJson(List columnList, boolean flag) {
		String reJson = "[";
		if (columnList != null && columnList.size() > 0) {
			List ownList = new ArrayList();
			List depList = new ArrayList();
			List orgList = new ArrayList();
			String ownJson = "";
			String depJson = "";
			String orgJson = "";
			for (int i = 0; i < columnList.size(); i++) {
				Object[] column = (Object[])columnList.get(i);
				if ("0".equals(column[3].toString()) && "0".equals(column[4].toString())) {
					ownList.add(column);
				} else if (!"0".equals(column[3].toString()) && "0".equals(column[4].toString())) {
					depList.add(column);
				} else {
					orgList.add(column);
				}
			}
			
			if (ownList != null && ownList.size() > 0) {
				for (int j = 0; j < ownList.size(); j++) {
					Object[] column0 = (Object[])ownList.get(j);
					// Only the first entry of each group gets a nonzero first value (1 own, 2
					// department, 3 organization); every later entry gets 0.
					if (j == 0) {
						ownJson += "{\"id\":\"" + column0[0] + (flag ? "" : "," + column0[1]) + "\", \"name\":\"" + column0[2] + "\", \"first\":1},";
					} else {
						ownJson += "{\"id\":\"" + column0[0] + (flag ? "" : "," + column0[1]) + "\", \"name\":\"" + column0[2] + "\", \"first\":0},";
					}
				}
			}
			if (depList != null && depList.size() > 0) {
				for (int j = 0; j < depList.size(); j++) {
					Object[] column0 = (Object[])depList.get(j);
					if (j == 0) {
						depJson += "{\"id\":\"" + column0[0] + (flag ? "" : "," + column0[1]) + "\", \"name\":\"" + column0[2] + "\", \"first\":2},";
					} else {
						depJson += "{\"id\":\"" + column0[0] + (flag ? "" : "," + column0[1]) + "\", \"name\":\"" + column0[2] + "\", \"first\":0},";
					}
				}
			}
			if (orgList != null && orgList.size() > 0) {
				for (int j = 0; j < orgList.size(); j++) {
					Object[] column0 = (Object[])orgList.get(j);
					if (j == 0) {
						orgJson += "{\"id\":\"" + column0[0] + (flag ? "" : "," + column0[1]) + "\", \"name\":\"" + column0[2] + "\", \"first\":3},";
					} else {
						orgJson += "{\"id\":\"" + column0[0] + (flag ? "" : "," + column0[1]) + "\", \"name\":\"" + column0[2] + "\", \"first\":0},";
					}
				}
			}
			reJson += ownJson + depJson + orgJson;
			// Drops the trailing comma left by the last entry; a null or empty list skips this and
			// returns "[]".
			if (reJson.endsWith(",")) {
				reJson = reJson.substring(0, reJson.length() -1);
			}
		}
		reJson += "]";
		return reJson;
	}
	
	/**
	 * Copies each row into an array one slot longer and writes a usable flag, "0" or "1", into
	 * slot 18. Rows whose slot 13 is null or not "1" are always usable. Otherwise only the first
	 * non-empty of slots 14 (users), 15 (departments) and 16 (roles) is checked against the
	 * caller.
	 */
	public static List myIssueList(List infoList,String curID,String deptids,String groupids,String roleids) {
		List reList = new ArrayList();
		if (infoList != null && infoList.size() > 0) {
			for (int i = 0; i < infoList.size(); i++) {
				Object[] row = (Object[])infoList.get(i);
				Object[] newRow = new Object[row.length + 1];
				for (int j = 0; j < row.length; j++) {
					newRow[j] = row[j];
				}
				// Defaults to not usable; the checks below only ever raise it to "1".
				newRow[18] = "0";
				if (row[13] != null && "1".equals(row[13].toString())) {
					if (row[14] != null && !"".equals(row[14].toString())) { // 使用人员
						// User ids are stored $-delimited, so the match needs "$id$".
						if (row[14].toString().indexOf("$" + curID + "$") > -1) {
							newRow[18] = "1";
						}
					} else if (row[15] != null && !"".equals(row[15].toString())) { // 使用部门
						// The department list is *-delimited; when deptids does not match, each
						// group id taken from groupids is tried against the same list.
						if (row[15].toString().indexOf("*" + deptids + "*") > -1) {
							newRow[18] = "1";
						} else {
							// Strips the first and last characters of groupids, splits on "$_" and
							// keeps the part after each piece's first "$". Example: "$a$b$_c$d$"
							// becomes "a$b$_c$d", splits to "a$b" and "c$d", and tests "*b*" and
							// "*d*".
							String[] groups = groupids.substring(1, groupids.length() - 1).split("\\$_");
							for (int k = 0; k < groups.length; k++) {
								if (row[15].toString().indexOf("*" + groups[k].substring(groups[k].indexOf("$") + 1) + "*") > -1) {
									newRow[18] = "1";
								}
							}
						}
					} else if (row[16] != null && !"".equals(row[16].toString())) { // 使用角色
						// roleids is split on "@", and each role is looked for as "@role@" in the
						// row's role list.
						String[] roles = roleids.split("@");
						for (int k = 0; k < roles.length; k++) {
							if (row[16].toString().indexOf("@" + roles[k] + "@") > -1) {
								newRow[18] = "1";
							}
						}
					}
				} else {
					newRow[18] = "1";
				}
				reList.add(newRow);
			}
		}
		return reList;
	}
	
	/**
	 * Appends a visibility flag as a new last slot of each info row, using the privilege code in
	 * slot 0 of the first channel row. Code 0 means everyone, 1 the creator only (row slot 29
	 * equals employeeID), 2 the caller's org or its sub-orgs (slot 30), 3 the caller's org only,
	 * and 4 a custom user and org list. With an empty channel list the code is "", and every flag
	 * stays "0".
	 */
	public static List allInfoList(List infoList,List channelList,String employeeID,String orgID) {
		List reList = new ArrayList();
		if (infoList != null && infoList.size() > 0) {
			String privi = "";
			String userList = "";
			String orgList = "";
			// Only code 4 reads the custom lists: users from channel slot 3 and orgs from channel
			// slot 1.
			if (channelList != null && channelList.size() > 0 && channelList.get(0) != null) {
				Object[] channel = (Object[])channelList.get(0);
				privi = channel[0].toString();
				if ("4".equals(privi)) {
					userList = channel[3] != null ? channel[3].toString() : "";
					orgList = channel[1] != null ? channel[1].toString() : "";
				}
			}
			OrganizationBD orgBd = new OrganizationBD();
			List sonList = orgBd.getSons(orgID);
			String sonIDs = "";
			if (sonList != null && sonList.size() > 0) {
				for (int i = 0; i < sonList.size(); i++) {
					sonIDs += sonList.get(i) + ",";
				}
			}
			// Wrapped in commas so the lookup below matches whole ids. Example: orgID 5 with sons
			// 6 and 7 gives ",5,6,7,", so org 6 matches ",6," but org 56 does not.
			sonIDs = "," + orgID + "," + sonIDs; // 本部门加下属部门
			String orgLists = "";
			if (orgList != null && !"".equals(orgList)) {
				// Drops the first and last characters of the custom org list and adds its sons.
				// Example: "*9*" with sons 10 and 11 yields "9,10,11,", which gets a leading comma
				// when matched.
				String scopeOrg = orgList.substring(1, orgList.length() -1);
				List dep = orgBd.getSons(scopeOrg);
				if (dep != null && dep.size() > 0) {
					for (int i = 0; i < dep.size(); i++) {
						orgLists += dep.get(i) +",";
					}
				}
				orgLists = scopeOrg + "," + orgLists;
			}
			logger.debug("========scopeOrgIds:" + orgLists);
			if (orgList != null && !"".equals(orgList)) {
				String orgs = "";
				String scopeOrg = orgList.substring(1, orgList.length() -1);
				List dep = orgBd.getSons(scopeOrg);
				if (dep != null && dep.size() > 0) {
					for (int i = 0; i < dep.size(); i++) {
						orgs += dep.get(i) +",";
					}
				}
				orgs = scopeOrg + "," + orgs;
			}
			
			for (int i = 0; i < infoList.size(); i++) {
				Object[] row = (Object[])infoList.get(i);
				Object[] newRow = new Object[row.length + 1];
				for (int j = 0; j < row.length; j++) {
					newRow[j] = row[j];
				}
				newRow[row.length] = "0";
				if ("0".equals(privi)) {  // 对所有人可见
					newRow[row.length] = "1";
				} else if ("1".equals(privi)) { // 对自己可见
					if (row[29].toString().equals(employeeID)) { //对创建者可见
						newRow[row.length] = "1";
					}
				} else if ("2".equals(privi)) { // 下属机构
					if (row[30] != null && sonIDs.indexOf("," + row[30].toString() + ",") > -1) {
						newRow[row.length] = "1";
					}
				} else if ("3".equals(privi)) { // 本机构
					if (row[30] != null && row[30].toString().equals(orgID)) {
						newRow[row.length] = "1";
					}
				} else if ("4".equals(privi)) { // 自定义
					if (row[29] != null && row[30] != null) {
						// Visible if the creator appears as "$id$" in the user list or the
						// creator's org appears as a whole id in the expanded org list.
						if (userList.indexOf("$" + row[29].toString() + "$") > -1 || ("," + orgLists).indexOf("," + row[30].toString() + ",") > -1) {
							newRow[row.length] = "1";
						}
					} 
				}
				reList.add(newRow);
			}
		}
		return reList;
	}
}
