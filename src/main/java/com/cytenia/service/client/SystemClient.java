/*
 * Exchanges XML commands with a remote service to get tokens, single sign-on URLs, counters and
 * user details, and to copy local employees and organizations to that service. Each request is a
 * string built around an input element that holds the key from GeneralClient.getAuthKey and a cmd
 * name. The reply is parsed with getRootElement and read from its data element for queries, or
 * from message/result for sync commands. The ById methods read rows through DbOpt and pass each
 * row to a matching ByIdentityNo or ByOrgSerial method, which gathers more columns, turns stored
 * id lists into identity numbers or orgserials, and sends the command. Exceptions are printed and
 * swallowed, so callers only see the default return value when something fails.
 */
package com.cytenia.service.client;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.StringSplit;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.jdom.Element;

/**
 * 系统基础业务接口
 */
public class SystemClient {
	/**
	 * Log4j logger; its only calls are the debug traces of the sibling lookup in
	 * addOrganizationByOrgSerial and updateOrganizationByOrgSerial.
	 */
	private static Logger logger = Logger.getLogger(SystemClient.class.getName());
	/**
	 * 获取令牌信息
	 * @param userId 用户ID
	 * @param userAccount 用户账号
	 * @param identityNo 身份证号码
	 * @param wsdl 目标服务器WSDL
	 * @return
	 */
	public String getToken(String userId, String userAccount, String identityNo, String wsdl) {
		GeneralClient gc = new GeneralClient();
		// userAccount is wrapped in CDATA so markup characters in an account name cannot break the
		// request; userId and identityNo are inserted as raw text.
		String input = "<input>"+
				"<key>"+gc.getAuthKey()+"</key>"+
				"<cmd>getToken</cmd>"+
				"<userId>"+userId+"</userId>"+
				"<userAccount><![CDATA["+userAccount+"]]></userAccount>"+
				"<identityNo>"+identityNo+"</identityNo>"+
				"</input>";
		// Stays null when the call or parse fails, or when the data or token element is missing,
		// because the resulting exception is caught and only printed.
		String token = null;
		try {
			String xml = gc.invoke(input, wsdl);
			Element root = gc.getRootElement(xml);
			Element node = root.getChild("data");
			Element token_e = node.getChild("token");
			token = token_e.getValue();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return token;
	}
	/**
	 * 获取令牌信息
	 * @param userId 用户ID
	 * @param userAccount 用户账号
	 * @param identityNo 身份证号码
	 * @return
	 */
	public String getToken(String userId, String userAccount, String identityNo) {
		GeneralClient gc = new GeneralClient();
		// Delegates with the WSDL address configured in GeneralClient, so both overloads send the
		// same getToken command.
		return getToken(userId, userAccount, identityNo, gc.getWsdlAddress());
	}
	
	/**
	 * 获取单点登录URL
	 * @param userName 用户账户
	 * @param token 令牌号
	 * @param serverurl 指定的服务器地址
	 * @param wsdl 目标服务器WSDL
	 * @return
	 */
	public String getSSOUrl(String userName, String token, String serverurl, String wsdl) {
		GeneralClient gc = new GeneralClient();
		// Same request shape as getToken; only userName is CDATA-wrapped, and the token goes in as
		// raw text.
		String input = "<input>"+
				"<key>"+gc.getAuthKey()+"</key>"+
				"<cmd>getSSOUrl</cmd>"+
				"<userName><![CDATA["+userName+"]]></userName>"+
				"<token>"+token+"</token>"+
				"</input>";
		String ssoUrl = null;
		try {
			String xml = gc.invoke(input, wsdl);
			Element root = gc.getRootElement(xml);
			Element node = root.getChild("data");
			Element ssoUrl_e = node.getChild("ssoUrl");
			ssoUrl = ssoUrl_e.getValue();
			// The reply's ssoUrl is appended to serverurl exactly as given, so serverurl must
			// already end with the separator; the two-argument overload adds a trailing slash, and
			// the three-argument overload keeps the slash before xfservices.
			ssoUrl = serverurl + ssoUrl;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ssoUrl;
	}
	/**
	 * 获取单点登录URL
	 * @param userName 用户账户
	 * @param token 令牌号
	 * @param wsdl 目标服务器WSDL
	 * @return
	 */
	public String getSSOUrl(String userName, String token, String wsdl) {
		// An empty wsdl falls back to the configured server URL and WSDL address through the
		// two-argument overload.
		if (CommonUtils.isEmpty(wsdl)) {
			return getSSOUrl(userName, token);
		} else {
			// Cuts the WSDL down to its base, including the slash before xfservices:
			// X/xfservices/GeneralWeb?wsdl gives X/ because the +1 keeps that slash. When the
			// marker is absent, indexOf returns -1, the +1 makes it 0, and serverurl becomes an
			// empty string.
			String serverurl = wsdl.substring(0, wsdl.indexOf("/xfservices/GeneralWeb?wsdl")+1);
			return getSSOUrl(userName, token, serverurl, wsdl);
		}
	}
	/**
	 * 获取单点登录URL
	 * @param userName 用户账户
	 * @param token 令牌号
	 * @return
	 */
	public String getSSOUrl(String userName, String token) {
		GeneralClient gc = new GeneralClient();
		String serverurl = gc.getServerurl();
		// Appends a slash so the relative path from the reply joins correctly; a configured base
		// ending in "oa" becomes "oa/".
		if (!serverurl.endsWith("/")) {
			serverurl += "/";
		}
		return getSSOUrl(userName, token, serverurl, gc.getWsdlAddress());
	}
	
	/**
	 * 根据 userId 查询用户身份证号码
	 * @param userId 用户ID
	 * @return
	 */
	public String getIdentityNoByUserId(String userId) {
		String identityNo = "";
		DbOpt dbopt = new DbOpt();
		try {
			// toIdList parses userId as a number, so a non-numeric value throws
			// NumberFormatException here; it is caught and identityNo stays empty.
			String sql = "select empidcard from org_employee where emp_id="+toIdList(userId);
			String ret = dbopt.executeQueryToStr(sql);
			// A null result, an empty result or the literal text "null" all count as not found,
			// and the empty string is returned.
			if (ret==null || "".equals(ret) || "null".equalsIgnoreCase(ret)) {
				System.out.println("没有找到对应用户信息 empidcard 。");
				return identityNo;
			} else {
				identityNo = ret;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The connection is closed on every path, including the early return above, because
			// finally runs before that return completes.
			try {
				dbopt.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return identityNo;
	}
	/**
	 * 获取系统设置信息
	 * @param params 参数
	 * @return
	 */
	public Map getSysInfo(Map params) {
		// Starts as an empty map, so a failed call returns a map with no keys rather than null.
		Map result = new HashMap();
		GeneralClient gc = new GeneralClient();
		String input = "<input>"+
				"<key>"+gc.getAuthKey()+"</key>"+
				"<cmd>getSysInfo</cmd>"+
				"</input>";
		try {
			String xml = gc.invoke(input);
			Element root = gc.getRootElement(xml);
			Element node = root.getChild("data");
			Element fileServer_e = node.getChild("fileServer");
			Element smartInUse_e = node.getChild("smartInUse");
			String fileServer = fileServer_e.getValue();
			String smartInUse = smartInUse_e.getValue();
			// When smartInUse is "1", the fileServer from the reply is replaced by the locally
			// configured server URL; any other value keeps the remote one.
			if ("1".equals(smartInUse)) {
				fileServer = gc.getServerurl();
			}
			
			result.put("fileServer", fileServer);
			result.put("smartInUse", smartInUse);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 根据人员身份证号码查询人员信息
	 * @param identityNo 身份证号码
	 * @return
	 */
	public Map getUserInfoByIdentityNo(String identityNo) {
		// If a child is missing, getChild returns null and the NullPointerException comes at that
		// key's put, so keys put earlier stay in the returned map.
		Map result = new HashMap();
		GeneralClient gc = new GeneralClient();
		String input = "<input>"+
				"<key>"+gc.getAuthKey()+"</key>"+
				"<cmd>getUserInfoByIdentityNo</cmd>"+
				"<identityNo><![CDATA["+identityNo+"]]></identityNo>"+
				"</input>";
		try {
			String xml = gc.invoke(input);
			Element root = gc.getRootElement(xml);
			Element node = root.getChild("data");
			Element id_e = node.getChild("id");
			Element name_e = node.getChild("name");
			Element orgid_e = node.getChild("orgid");
			Element orgname_e = node.getChild("orgname");
			Element orgidstring_e = node.getChild("orgidstring");
			Element domainid_e = node.getChild("domainid");
			Element usersimplename_e = node.getChild("usersimplename");
			Element orgidstring_original_e = node.getChild("orgidstring_original");
			// Keys are renamed to camel case here (orgid becomes orgId, orgidstring_original
			// becomes orgIdStringOriginal), so callers must use these names rather than the
			// reply's element names.
			result.put("id", id_e.getValue());
			result.put("name", name_e.getValue());
			result.put("orgId", orgid_e.getValue());
			result.put("orgName", orgname_e.getValue());
			result.put("orgIdString", orgidstring_e.getValue());
			result.put("domainId", domainid_e.getValue());
			result.put("userSimpleName", usersimplename_e.getValue());
			result.put("orgIdStringOriginal", orgidstring_original_e.getValue());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 获取指定文件的对应子文件夹
	 * @param fileName 文件名
	 * @return
	 */
	public String getSubFolder(String fileName) {
		String result = "";
		GeneralClient gc = new GeneralClient();
		// fileName is inserted without CDATA, unlike the identity-number fields of the other
		// commands.
		String input = "<input>"+
				"<key>"+gc.getAuthKey()+"</key>"+
				"<cmd>getSubFolder</cmd>"+
				"<fileName>"+fileName+"</fileName>"+
				"</input>";
		try {
			String xml = gc.invoke(input);
			Element root = gc.getRootElement(xml);
			Element node = root.getChild("data");
			Element subFolder_e = node.getChild("subFolder");
			result = subFolder_e.getValue();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * 获取新邮件数目
	 * @param identityNo 用户身份证号码
	 * @return
	 */
	public String getTransMailNum(String identityNo) {
		// The count is returned as the reply's text, unparsed; "0" stays when the call or any
		// lookup fails.
		String result = "0";
		GeneralClient gc = new GeneralClient();
		String input = "<input>";
		input += "<key>"+gc.getAuthKey()+"</key>";
		input += "<cmd>getTransMailNum</cmd>";
		input += "<identityNo><![CDATA["+identityNo+"]]></identityNo>";
		// The type element newMail goes with this command; getTransWaitFileNum sends waitFile
		// instead.
		input += "<type>newMail</type>";
		input += "</input>";
		try {
			String xml = gc.invoke(input);
			Element root = gc.getRootElement(xml);
			Element node = root.getChild("data");
			Element num_e = node.getChild("num");
			result = num_e.getValue();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * 获取待办事务数目
	 * @param identityNo 用户身份证号码
	 * @return
	 */
	public String getTransWaitFileNum(String identityNo) {
		// Same flow as getTransMailNum, with the getTransWaitFileNum command and type waitFile;
		// returns "0" on failure.
		String result = "0";
		GeneralClient gc = new GeneralClient();
		String input = "<input>";
		input += "<key>"+gc.getAuthKey()+"</key>";
		input += "<cmd>getTransWaitFileNum</cmd>";
		input += "<identityNo><![CDATA["+identityNo+"]]></identityNo>";
		input += "<type>waitFile</type>";
		input += "</input>";
		try {
			String xml = gc.invoke(input);
			Element root = gc.getRootElement(xml);
			Element node = root.getChild("data");
			Element num_e = node.getChild("num");
			result = num_e.getValue();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * 获取兼职组织列表
	 * @param identityNo 用户身份证号码
	 * @param orgserial 用户当前组织编码
	 * @return
	 */
	public List getTransSidelineOrgList(String identityNo, String orgserial) {
		// Each list child of data becomes one map with keys orgname, orgserial, ssoUrl, serverurl
		// and wsdl; if a child lacks one of them, the maps added before it are kept and the loop
		// stops.
		List result = new ArrayList();
		GeneralClient gc = new GeneralClient();
		String input = "<input>";
		input += "<key>"+gc.getAuthKey()+"</key>";
		input += "<cmd>getTransSidelineOrgList</cmd>";
		input += "<identityNo><![CDATA["+identityNo+"]]></identityNo>";
		input += "<orgserial><![CDATA["+orgserial+"]]></orgserial>";
		input += "</input>";
		try {
			String xml = gc.invoke(input);
			Element root = gc.getRootElement(xml);
			Element node = root.getChild("data");
			// getChildren collects every direct child named list, in document order, so the result
			// keeps the reply's order.
			List list = node.getChildren("list");
			if (list!=null) {
				for (int i=0;i<list.size();i++) {
					Element sub = (Element)list.get(i);
					Element orgname_e = sub.getChild("orgname");
					Element orgserial_e = sub.getChild("orgserial");
					Element ssoUrl_e = sub.getChild("ssoUrl");
					Element serverurl_e = sub.getChild("serverurl");
					Element wsdl_e = sub.getChild("wsdl");
					Map map = new HashMap();
					map.put("orgname", orgname_e.getValue());
					map.put("orgserial", orgserial_e.getValue());
					map.put("ssoUrl", ssoUrl_e.getValue());
					map.put("serverurl", serverurl_e.getValue());
					map.put("wsdl", wsdl_e.getValue());
					result.add(map);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 根据人员身份证号码添加人员
	 * @param userId 用户ID
	 * @param identityNo 身份证号码
	 * @param orgserial 用户所属组织编码
	 * @param wsdl 目标服务器WSDL
	 * @return
	 */
	public String addUserByIdentityNo(String userId, String identityNo, String orgserial, String wsdl) {
		// Returns the text of message/result from the reply. It returns "0" when identityNo is
		// empty, when the employee row or orgserial is not found, or when the call fails.
		String result = "0";
		if (CommonUtils.isEmpty(identityNo)) {
			return result;
		}
		// Fifteen columns in a fixed order, and the indexes below depend on it: 0 english name, 1
		// accounts, 2 sex, 3 number, 4 birth, 5 email, 6 mobile, 7 password, 8 name, 9 simple
		// name, 10 sideline org ids, 11 sideline org names, 12 charge leaders, 13 dept leaders, 14
		// direct leader.
		String sql = "select ";
		sql += " empenglishname, useraccounts, empsex, empnumber, empbirth, empemail, empmobilephone, userpassword, empname, usersimplename, sidelineorg, sidelineorgname, charge_leader_ids, dept_leader_ids, empleaderid ";
		sql += " from org_employee ";
		sql += " where emp_id=";
		
		GeneralClient gc = new GeneralClient();
		String[][] userInfo = null;
		String sidelineorg = "";
		String charge_leader_ids = "";
		String dept_leader_ids = "";
		String empleaderid = "";
		DbOpt dbopt = new DbOpt();
		try {
			// Only the first row is used. An empty result makes userInfo[0] throw; the exception
			// is caught, and the length check after finally then reports the user as not found.
			userInfo = dbopt.executeQueryToStrArr2(sql + toIdList(userId), 15);
			// An orgserial passed in by the caller wins; otherwise it is looked up through the
			// employee's org_organization_user link.
			if (CommonUtils.isEmpty(orgserial)) {
				String sql2 = "select a.orgserial from org_organization a, org_organization_user b where a.org_id=b.org_id and b.emp_id="+toIdList(userId);
				orgserial = dbopt.executeQueryToStr(sql2);
			}
			
			// 兼职组织
			String tmp_sidelineorg = userInfo[0][10]; // *10001**10002**10003*
			// getSidelineorgSerial turns the stored id list, such as *10001**10002*, into the
			// comma-joined orgserials of those organizations.
			sidelineorg = this.getSidelineorgSerial(tmp_sidelineorg, dbopt);
			
			String tmp_charge_leader_ids = userInfo[0][12]; // $10001$$10002$$10003$
			// The leader columns hold $-delimited employee ids; getEmpidcard turns them into
			// comma-joined identity numbers, so the remote side receives identity numbers rather
			// than local ids.
			charge_leader_ids = this.getEmpidcard(tmp_charge_leader_ids, dbopt);
			
			String tmp_dept_leader_ids = userInfo[0][13]; // $10001$$10002$$10003$
			dept_leader_ids = this.getEmpidcard(tmp_dept_leader_ids, dbopt);
			
			String tmp_empleaderid = userInfo[0][14]; // $10001$
			empleaderid = this.getEmpidcard(tmp_empleaderid, dbopt);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				dbopt.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Runs after the connection is closed, so everything the request needs from the database
		// must be gathered above.
		if (userInfo!=null && userInfo.length>0) {
			if (CommonUtils.isEmpty(orgserial)) {
				System.out.println("未找到所属组织编码。");
				return result;
			}
			String input = "<input>";
			input += "<key>"+gc.getAuthKey()+"</key>";
			input += "<cmd>addUserTrans</cmd>";
			input += "<identityNo><![CDATA["+identityNo+"]]></identityNo>";
			// domain is always sent as 0, for both users and organizations.
			input += "<domain>0</domain>";
			input += "<name><![CDATA["+userInfo[0][8]+"]]></name>";
			input += "<usersimplename><![CDATA["+userInfo[0][9]+"]]></usersimplename>";
			input += "<englishname><![CDATA["+userInfo[0][0]+"]]></englishname>";
			input += "<accounts><![CDATA["+userInfo[0][1]+"]]></accounts>";
			input += "<password><![CDATA["+userInfo[0][7]+"]]></password>";
			input += "<sex>"+userInfo[0][2]+"</sex>";
			input += "<empnumber><![CDATA["+userInfo[0][3]+"]]></empnumber>";
			input += "<birthdate><![CDATA["+userInfo[0][4]+"]]></birthdate>";
			input += "<email><![CDATA["+userInfo[0][5]+"]]></email>";
			input += "<mobilephone><![CDATA["+userInfo[0][6]+"]]></mobilephone>";
			input += "<orgserial><![CDATA["+orgserial+"]]></orgserial>"; // 组织编码
			input += "<sidelineOrg><![CDATA["+sidelineorg+"]]></sidelineOrg>"; // 兼职组织编码
			input += "<chargeLeaderIds><![CDATA["+charge_leader_ids+"]]></chargeLeaderIds>"; // 分管领导urid 多个"，"分割
			input += "<deptLeaderIds><![CDATA["+dept_leader_ids+"]]></deptLeaderIds>"; // 部门领导urid 多个"，"分割
			input += "<empLeaderId><![CDATA["+empleaderid+"]]></empLeaderId>"; // 直接领导id 单领导
			// The two flags are checked independently, so when both are true the request carries
			// two tansType elements, client and then server.
			if (gc.isTransClient()) {
				input += "<tansType>client</tansType>";
			}
			if (gc.isTransServer()) {
				input += "<tansType>server</tansType>";
			}
			input += "</input>";
			try {
				String xml = gc.invoke(input, wsdl);
				Element root = gc.getRootElement(xml);
				// Sync commands report their outcome in message/result rather than in data.
				Element node = root.getChild("message");
				Element result_e = node.getChild("result");
				result = result_e.getValue();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			System.out.println("未找到对应用户信息。");
		}
		return result;
	}
	/**
	 * 根据人员身份证号码修改人员
	 * @param userId 用户ID
	 * @param identityNo 身份证号码
	 * @param orgserial 用户所属组织编码
	 * @param wsdl 目标服务器WSDL
	 * @return
	 */
	public String updateUserByIdentityNo(String userId, String identityNo, String orgserial, String wsdl) {
		// Same data gathering and early exits as addUserByIdentityNo; only the command,
		// updateUserTrans, differs.
		String result = "0";
		if (CommonUtils.isEmpty(identityNo)) {
			return result;
		}
		String sql = "select ";
		sql += " empenglishname, useraccounts, empsex, empnumber, empbirth, empemail, empmobilephone, userpassword, empname, usersimplename, sidelineorg, sidelineorgname, charge_leader_ids, dept_leader_ids, empleaderid ";
		sql += " from org_employee ";
		sql += " where emp_id=";
		
		GeneralClient gc = new GeneralClient();
		String[][] userInfo = null;
		String sidelineorg = "";
		String charge_leader_ids = "";
		String dept_leader_ids = "";
		String empleaderid = "";
		DbOpt dbopt = new DbOpt();
		try {
			// Same fifteen-column layout as in addUserByIdentityNo; the indexes below must match
			// the select list above.
			userInfo = dbopt.executeQueryToStrArr2(sql + toIdList(userId), 15);
			if (CommonUtils.isEmpty(orgserial)) {
				String sql2 = "select a.orgserial from org_organization a, org_organization_user b where a.org_id=b.org_id and b.emp_id="+toIdList(userId);
				orgserial = dbopt.executeQueryToStr(sql2);
			}
			
			// 兼职组织
			String tmp_sidelineorg = userInfo[0][10]; // *10001**10002**10003*
			sidelineorg = this.getSidelineorgSerial(tmp_sidelineorg, dbopt);
			
			String tmp_charge_leader_ids = userInfo[0][12]; // $10001$$10002$$10003$
			charge_leader_ids = this.getEmpidcard(tmp_charge_leader_ids, dbopt);
			
			String tmp_dept_leader_ids = userInfo[0][13]; // $10001$$10002$$10003$
			dept_leader_ids = this.getEmpidcard(tmp_dept_leader_ids, dbopt);
			
			String tmp_empleaderid = userInfo[0][14]; // $10001$
			empleaderid = this.getEmpidcard(tmp_empleaderid, dbopt);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				dbopt.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Both the employee row and an orgserial must be present before the update is sent;
		// otherwise "0" is returned.
		if (userInfo!=null && userInfo.length>0) {
			if (CommonUtils.isEmpty(orgserial)) {
				System.out.println("未找到所属组织编码。");
				return result;
			}
			String input = "<input>";
			input += "<key>"+gc.getAuthKey()+"</key>";
			input += "<cmd>updateUserTrans</cmd>";
			input += "<identityNo><![CDATA["+identityNo+"]]></identityNo>";
			input += "<domain>0</domain>";
			input += "<name><![CDATA["+userInfo[0][8]+"]]></name>";
			input += "<usersimplename><![CDATA["+userInfo[0][9]+"]]></usersimplename>";
			input += "<englishname><![CDATA["+userInfo[0][0]+"]]></englishname>";
			input += "<accounts><![CDATA["+userInfo[0][1]+"]]></accounts>";
			input += "<password><![CDATA["+userInfo[0][7]+"]]></password>";
			input += "<sex>"+userInfo[0][2]+"</sex>";
			input += "<empnumber><![CDATA["+userInfo[0][3]+"]]></empnumber>";
			input += "<birthdate><![CDATA["+userInfo[0][4]+"]]></birthdate>";
			input += "<email><![CDATA["+userInfo[0][5]+"]]></email>";
			input += "<mobilephone><![CDATA["+userInfo[0][6]+"]]></mobilephone>";
			input += "<orgserial><![CDATA["+orgserial+"]]></orgserial>";
			input += "<sidelineOrg><![CDATA["+sidelineorg+"]]></sidelineOrg>"; // 兼职组织编码
			input += "<chargeLeaderIds><![CDATA["+charge_leader_ids+"]]></chargeLeaderIds>"; // 分管领导urid 多个"，"分割
			input += "<deptLeaderIds><![CDATA["+dept_leader_ids+"]]></deptLeaderIds>"; // 部门领导urid 多个"，"分割
			input += "<empLeaderId><![CDATA["+empleaderid+"]]></empLeaderId>"; // 直接领导id 单领导
			if (gc.isTransClient()) {
				input += "<tansType>client</tansType>";
			}
			if (gc.isTransServer()) {
				input += "<tansType>server</tansType>";
			}
			input += "</input>";
			try {
				String xml = gc.invoke(input, wsdl);
				Element root = gc.getRootElement(xml);
				Element node = root.getChild("message");
				Element result_e = node.getChild("result");
				result = result_e.getValue();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			System.out.println("未找到对应用户信息。");
		}
		return result;
	}
	/**
	 * 根据人员身份证号码删除人员
	 * @param userId 用户ID
	 * @param identityNo 身份证号码
	 * @param wsdl 目标服务器WSDL
	 * @return
	 */
	public String deleteUserByIdentityNo(String userId, String identityNo, String wsdl) {
		// Sends only the identity number with deleteUserTrans; returns message/result, or "0" when
		// identityNo is empty or the call fails.
		String result = "0";
		if (CommonUtils.isEmpty(identityNo)) {
			return result;
		}
		GeneralClient gc = new GeneralClient();
		String input = "<input>";
		input += "<key>"+gc.getAuthKey()+"</key>";
		input += "<cmd>deleteUserTrans</cmd>";
		input += "<identityNo><![CDATA["+identityNo+"]]></identityNo>";
		input += "</input>";
		try {
			String xml = gc.invoke(input, wsdl);
			Element root = gc.getRootElement(xml);
			Element node = root.getChild("message");
			Element result_e = node.getChild("result");
			result = result_e.getValue();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * 根据人员身份证号码停用人员
	 * @param userId 用户ID
	 * @param identityNo 身份证号码
	 * @param wsdl 目标服务器WSDL
	 * @return
	 */
	public String disableUserByIdentityNo(String userId, String identityNo, String wsdl) {
		// Same shape as deleteUserByIdentityNo, with the disableUserTrans command.
		String result = "0";
		if (CommonUtils.isEmpty(identityNo)) {
			return result;
		}
		GeneralClient gc = new GeneralClient();
		String input = "<input>";
		input += "<key>"+gc.getAuthKey()+"</key>";
		input += "<cmd>disableUserTrans</cmd>";
		input += "<identityNo><![CDATA["+identityNo+"]]></identityNo>";
		input += "</input>";
		try {
			String xml = gc.invoke(input, wsdl);
			Element root = gc.getRootElement(xml);
			Element node = root.getChild("message");
			Element result_e = node.getChild("result");
			result = result_e.getValue();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * 根据人员身份证号码 职务隐藏人员
	 * @param userId 用户ID
	 * @param identityNo 身份证号码
	 * @param wsdl 目标服务器WSDL
	 * @return
	 */
	public String sleepUserByIdentityNo(String userId, String identityNo, String wsdl) {
		// Same shape, with the sleepUserTrans command; no local data is read.
		String result = "0";
		if (CommonUtils.isEmpty(identityNo)) {
			return result;
		}
		GeneralClient gc = new GeneralClient();
		String input = "<input>";
		input += "<key>"+gc.getAuthKey()+"</key>";
		input += "<cmd>sleepUserTrans</cmd>";
		input += "<identityNo><![CDATA["+identityNo+"]]></identityNo>";
		input += "</input>";
		try {
			String xml = gc.invoke(input, wsdl);
			Element root = gc.getRootElement(xml);
			Element node = root.getChild("message");
			Element result_e = node.getChild("result");
			result = result_e.getValue();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * 根据人员身份证号码启用人员
	 * @param userId 用户ID
	 * @param identityNo 身份证号码
	 * @param wsdl 目标服务器WSDL
	 * @return
	 */
	public String enableUserByIdentityNo(String userId, String identityNo, String wsdl) {
		// Same shape, with the enableUserTrans command.
		String result = "0";
		if (CommonUtils.isEmpty(identityNo)) {
			return result;
		}
		GeneralClient gc = new GeneralClient();
		String input = "<input>";
		input += "<key>"+gc.getAuthKey()+"</key>";
		input += "<cmd>enableUserTrans</cmd>";
		input += "<identityNo><![CDATA["+identityNo+"]]></identityNo>";
		input += "</input>";
		try {
			String xml = gc.invoke(input, wsdl);
			Element root = gc.getRootElement(xml);
			Element node = root.getChild("message");
			Element result_e = node.getChild("result");
			result = result_e.getValue();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * 根据人员身份证号码 职务解除隐藏人员
	 * @param userId 用户ID
	 * @param identityNo 身份证号码
	 * @param wsdl 目标服务器WSDL
	 * @return
	 */
	public String enableSleepUserByIdentityNo(String userId, String identityNo, String wsdl) {
		// Same shape, with the enableSleepUserTrans command.
		String result = "0";
		if (CommonUtils.isEmpty(identityNo)) {
			return result;
		}
		GeneralClient gc = new GeneralClient();
		String input = "<input>";
		input += "<key>"+gc.getAuthKey()+"</key>";
		input += "<cmd>enableSleepUserTrans</cmd>";
		input += "<identityNo><![CDATA["+identityNo+"]]></identityNo>";
		input += "</input>";
		try {
			String xml = gc.invoke(input, wsdl);
			Element root = gc.getRootElement(xml);
			Element node = root.getChild("message");
			Element result_e = node.getChild("result");
			result = result_e.getValue();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * 根据组织编码添加组织
	 * @param orgId 组织ID
	 * @param orgSerial 组织编码
	 * @param wsdl 目标服务器WSDL
	 * @return
	 */
	public String addOrganizationByOrgSerial(String orgId, String orgSerial, String wsdl) {
		// Returns message/result, or "0" when orgSerial is empty, the org row is not found, or the
		// call fails.
		String result = "0";
		if (CommonUtils.isEmpty(orgSerial)) {
			return result;
		}
		// Nine columns whose indexes are used below: 0 name, 1 simple name, 2 english name, 3
		// description, 4 order code, 5 type, 6 parent id, 7 manager ids, 8 charge leader ids.
		String sql = "select ";
		sql += " orgname, orgsimplename, org_english_name, orgdescripte, orgordercode, orgtype, orgparentorgid, orgmanagerempid, charge_leader_ids ";
		sql += " from org_organization ";
		sql += " where org_id=";
		
		String[][] orgInfo = null;
		String parentorgserial = "";
		String prevOrgserial = "";
		String sort = "1";
		String orgLeaderNo = "";
		String orgChargerNo = "";
		DbOpt dbopt = new DbOpt();
		try {
			orgInfo = dbopt.executeQueryToStrArr2(sql + toIdList(orgId), 9);
			if (orgInfo!=null && orgInfo.length>0) {
				String parentOrgId = orgInfo[0][6];
				// A parent id of "0", or an empty one, leaves parentorgserial empty, so the
				// organization is sent without a parent.
				if (!CommonUtils.isEmpty(parentOrgId)&&!"0".equals(parentOrgId)) {
					String sql2 = "select orgserial from org_organization where org_id="+parentOrgId;
					parentorgserial = dbopt.executeQueryToStr(sql2);
				}
				// 获取给定兄弟节点的 前一个兄弟节点的 orgserial ; sort=1:添加到前一个兄弟节点之后 ; sort=0 添加到后一个兄弟节点之前
				logger.debug("parentOrgId:"+parentOrgId);
				logger.debug("orgordercode:"+orgInfo[0][4]);
				// Looks among siblings under the same parent for smaller order codes, nearest
				// first. The parent id and order code are pasted into the SQL as they are stored.
				String sql3 = "select t.orgserial from org_organization t where t.orgparentorgid="+parentOrgId+" and t.orgordercode<"+orgInfo[0][4]+" order by t.orgordercode desc";
				prevOrgserial = dbopt.executeQueryToStr(sql3);
				logger.debug("prevOrgserial-1:"+prevOrgserial);
				// If no sibling comes before it, the nearest following sibling is used and sort
				// becomes "0", meaning insert before it. With no sibling at all, brotherOrgserial
				// is empty and sort stays "1". For siblings with codes 10, 20 and 30: code 20 gets
				// the 10 sibling with sort 1, and code 10 gets the 20 sibling with sort 0.
				if (CommonUtils.isEmpty(prevOrgserial)) {
					String sql4 = "select t.orgserial from org_organization t where t.orgparentorgid="+parentOrgId+" and t.orgordercode>"+orgInfo[0][4]+" order by t.orgordercode asc";
					prevOrgserial = dbopt.executeQueryToStr(sql4);
					logger.debug("prevOrgserial-2:"+prevOrgserial);
					if (CommonUtils.isEmpty(prevOrgserial)) {
						prevOrgserial = "";
					} else {
						sort = "0";
					}
				}
				
				// 组织正职领导
				String orgmanagerempid = "";
				if (!CommonUtils.isEmpty(orgInfo[0][7])) {
					orgmanagerempid = orgInfo[0][7]; // $10001$$10002$$10003$
					// Strips the outer $ and turns each $$ into a comma, so $10001$$10002$ becomes
					// 10001,10002, ready for the IN clause.
					orgmanagerempid = orgmanagerempid.substring(1,orgmanagerempid.length()-1);
					orgmanagerempid = orgmanagerempid.replaceAll("\\$\\$", ","); // 10001,10002,10003
					if (!CommonUtils.isEmpty(orgmanagerempid)) {
						// Only employees with userisdeleted=0 count, and rows with an empty
						// identity number are skipped.
						String sql5 = "select empidcard from org_employee where userisdeleted=0 and emp_id in ("+orgmanagerempid+")";
						String[][] ret = dbopt.executeQueryToStrArr2(sql5, 1);
						if (ret!=null) {
							for (int i=0;i<ret.length;i++) {
								if (!CommonUtils.isEmpty(ret[i][0])) {
									// Each number is followed by a comma, so the list keeps a
									// trailing comma; two leaders A and B give "A,B,".
									orgLeaderNo += ret[i][0] + ",";
								}
							}
						}
					}
				}
				
				// 组织分管领导
				String charge_leader_ids = "";
				// Same conversion and filtering as for the managers above, applied to the charge
				// leader column.
				if (!CommonUtils.isEmpty(orgInfo[0][8])) {
					charge_leader_ids = orgInfo[0][8]; // $10001$$10002$$10003$
					charge_leader_ids = charge_leader_ids.substring(1,charge_leader_ids.length()-1);
					charge_leader_ids = charge_leader_ids.replaceAll("\\$\\$", ","); // 10001,10002,10003
					if (!CommonUtils.isEmpty(charge_leader_ids)) {
						String sql5 = "select empidcard from org_employee where userisdeleted=0 and emp_id in ("+charge_leader_ids+")";
						String[][] ret = dbopt.executeQueryToStrArr2(sql5, 1);
						if (ret!=null) {
							for (int i=0;i<ret.length;i++) {
								if (!CommonUtils.isEmpty(ret[i][0])) {
									orgChargerNo += ret[i][0] + ",";
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				dbopt.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		logger.debug("prevOrgserial-3:"+prevOrgserial);
		logger.debug("sort:"+sort);
		// Only the first org row is used, and the request is built after the connection is closed.
		if (orgInfo!=null && orgInfo.length>0) {
			GeneralClient gc = new GeneralClient();
			String input = "<input>";
			input += "<key>"+gc.getAuthKey()+"</key>";
			input += "<cmd>addOrgTrans</cmd>";
			input += "<orgserial><![CDATA["+orgSerial+"]]></orgserial>";
			input += "<domain>0</domain>";
			input += "<name><![CDATA["+orgInfo[0][0]+"]]></name>";
			input += "<orgsimplename><![CDATA["+orgInfo[0][1]+"]]></orgsimplename>";
			input += "<orgenglishname><![CDATA["+orgInfo[0][2]+"]]></orgenglishname>";
			input += "<description><![CDATA["+orgInfo[0][3]+"]]></description>";
			input += "<parentorgserial><![CDATA["+parentorgserial+"]]></parentorgserial>";
			input += "<orgordercode><![CDATA["+orgInfo[0][4]+"]]></orgordercode>";
			input += "<orgtype><![CDATA["+orgInfo[0][5]+"]]></orgtype>";
			input += "<sort>"+sort+"</sort>"; // 1:添加到前一个兄弟节点之后 ; 0 添加到后一个兄弟节点之前
			input += "<brotherOrgserial><![CDATA["+prevOrgserial+"]]></brotherOrgserial>";
			input += "<orgLeaderNo><![CDATA["+orgLeaderNo+"]]></orgLeaderNo>"; // 组织领导身份证号 分割字符必须为 ","
			input += "<orgChargerNo><![CDATA["+orgChargerNo+"]]></orgChargerNo>"; // 组织分管领导身份证号 分割字符必须为 ","
			// In client mode the local webservice address is added, before the tansType element.
			if (gc.isTransClient()) {
				String webserviceUrl = gc.getLocalwebservice();
				input += "<webserviceUrl><![CDATA["+webserviceUrl+"]]></webserviceUrl>";
			}
			if (gc.isTransClient()) {
				input += "<tansType>client</tansType>";
			}
			if (gc.isTransServer()) {
				input += "<tansType>server</tansType>";
			}
			input += "</input>";
			try {
				String xml = gc.invoke(input, wsdl);
				Element root = gc.getRootElement(xml);
				Element node = root.getChild("message");
				Element result_e = node.getChild("result");
				result = result_e.getValue();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			System.out.println("未找到对应组织信息。");
		}
		return result;
	}
	/**
	 * 根据组织编码修改组织
	 * @param orgId 组织ID
	 * @param orgSerial 组织编码
	 * @param wsdl 目标服务器WSDL
	 * @return
	 */
	public String updateOrganizationByOrgSerial(String orgId, String orgSerial, String wsdl) {
		// Gathers the same data as addOrganizationByOrgSerial, including the sibling and sort
		// lookup, and sends updateOrgTrans.
		String result = "0";
		if (CommonUtils.isEmpty(orgSerial)) {
			return result;
		}
		String sql = "select ";
		sql += " orgname, orgsimplename, org_english_name, orgdescripte, orgordercode, orgtype, orgparentorgid, orgmanagerempid, charge_leader_ids ";
		sql += " from org_organization ";
		sql += " where org_id=";
		
		String[][] orgInfo = null;
		String parentorgserial = "";
		String prevOrgserial = "";
		String sort = "1";
		String orgLeaderNo = "";
		String orgChargerNo = "";
		DbOpt dbopt = new DbOpt();
		try {
			orgInfo = dbopt.executeQueryToStrArr2(sql + toIdList(orgId), 9);
			if (orgInfo!=null && orgInfo.length>0) {
				String parentOrgId = orgInfo[0][6];
				if (!CommonUtils.isEmpty(parentOrgId)&&!"0".equals(parentOrgId)) {
					String sql2 = "select orgserial from org_organization where org_id="+parentOrgId;
					parentorgserial = dbopt.executeQueryToStr(sql2);
				}
				// 获取给定兄弟节点的 前一个兄弟节点的 orgserial ; sort=1:添加到前一个兄弟节点之后 ; sort=0 添加到后一个兄弟节点之前
				logger.debug("parentOrgId:"+parentOrgId);
				logger.debug("orgordercode:"+orgInfo[0][4]);
				String sql3 = "select t.orgserial from org_organization t where t.orgparentorgid="+parentOrgId+" and t.orgordercode<"+orgInfo[0][4]+" order by t.orgordercode desc";
				prevOrgserial = dbopt.executeQueryToStr(sql3);
				logger.debug("prevOrgserial-1:"+prevOrgserial);
				if (CommonUtils.isEmpty(prevOrgserial)) {
					String sql4 = "select t.orgserial from org_organization t where t.orgparentorgid="+parentOrgId+" and t.orgordercode>"+orgInfo[0][4]+" order by t.orgordercode asc";
					prevOrgserial = dbopt.executeQueryToStr(sql4);
					logger.debug("prevOrgserial-2:"+prevOrgserial);
					if (CommonUtils.isEmpty(prevOrgserial)) {
						prevOrgserial = "";
					} else {
						sort = "0";
					}
				}
				
				// 组织正职领导
				String orgmanagerempid = "";
				if (!CommonUtils.isEmpty(orgInfo[0][7])) {
					orgmanagerempid = orgInfo[0][7]; // $10001$$10002$$10003$
					orgmanagerempid = orgmanagerempid.substring(1,orgmanagerempid.length()-1);
					orgmanagerempid = orgmanagerempid.replaceAll("\\$\\$", ","); // 10001,10002,10003
					if (!CommonUtils.isEmpty(orgmanagerempid)) {
						String sql5 = "select empidcard from org_employee where userisdeleted=0 and emp_id in ("+orgmanagerempid+")";
						String[][] ret = dbopt.executeQueryToStrArr2(sql5, 1);
						if (ret!=null) {
							for (int i=0;i<ret.length;i++) {
								if (!CommonUtils.isEmpty(ret[i][0])) {
									orgLeaderNo += ret[i][0] + ",";
								}
							}
						}
					}
				}
				
				// 组织分管领导
				String charge_leader_ids = "";
				if (!CommonUtils.isEmpty(orgInfo[0][8])) {
					charge_leader_ids = orgInfo[0][8]; // $10001$$10002$$10003$
					charge_leader_ids = charge_leader_ids.substring(1,charge_leader_ids.length()-1);
					charge_leader_ids = charge_leader_ids.replaceAll("\\$\\$", ","); // 10001,10002,10003
					if (!CommonUtils.isEmpty(charge_leader_ids)) {
						String sql5 = "select empidcard from org_employee where userisdeleted=0 and emp_id in ("+charge_leader_ids+")";
						String[][] ret = dbopt.executeQueryToStrArr2(sql5, 1);
						if (ret!=null) {
							for (int i=0;i<ret.length;i++) {
								if (!CommonUtils.isEmpty(ret[i][0])) {
									orgChargerNo += ret[i][0] + ",";
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				dbopt.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		logger.debug("prevOrgserial-3:"+prevOrgserial);
		logger.debug("sort:"+sort);
		if (orgInfo!=null && orgInfo.length>0) {
			GeneralClient gc = new GeneralClient();
			String input = "<input>";
			input += "<key>"+gc.getAuthKey()+"</key>";
			input += "<cmd>updateOrgTrans</cmd>";
			input += "<orgserial><![CDATA["+orgSerial+"]]></orgserial>";
			input += "<domain>0</domain>";
			input += "<name><![CDATA["+orgInfo[0][0]+"]]></name>";
			input += "<orgsimplename><![CDATA["+orgInfo[0][1]+"]]></orgsimplename>";
			input += "<orgenglishname><![CDATA["+orgInfo[0][2]+"]]></orgenglishname>";
			input += "<description><![CDATA["+orgInfo[0][3]+"]]></description>";
			input += "<parentorgserial><![CDATA["+parentorgserial+"]]></parentorgserial>";
			input += "<orgordercode><![CDATA["+orgInfo[0][4]+"]]></orgordercode>";
			input += "<orgtype><![CDATA["+orgInfo[0][5]+"]]></orgtype>";
			// hasChanged is always sent as 1, and only in updates; the add request has no such
			// element.
			input += "<hasChanged>1</hasChanged>";
			input += "<sort>"+sort+"</sort>"; // 1:添加到前一个兄弟节点之后 ; 0 添加到后一个兄弟节点之前
			input += "<brotherOrgserial><![CDATA["+prevOrgserial+"]]></brotherOrgserial>";
			input += "<orgLeaderNo><![CDATA["+orgLeaderNo+"]]></orgLeaderNo>"; // 组织领导身份证号 分割字符必须为 ","
			input += "<orgChargerNo><![CDATA["+orgChargerNo+"]]></orgChargerNo>"; // 组织分管领导身份证号 分割字符必须为 ","
			if (gc.isTransClient()) {
				String webserviceUrl = gc.getLocalwebservice();
				input += "<webserviceUrl><![CDATA["+webserviceUrl+"]]></webserviceUrl>";
			}
			if (gc.isTransClient()) {
				input += "<tansType>client</tansType>";
			}
			if (gc.isTransServer()) {
				input += "<tansType>server</tansType>";
			}
			input += "</input>";
			try {
				String xml = gc.invoke(input, wsdl);
				Element root = gc.getRootElement(xml);
				Element node = root.getChild("message");
				Element result_e = node.getChild("result");
				result = result_e.getValue();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			System.out.println("未找到对应组织信息。");
		}
		return result;
	}
	/**
	 * 根据组织编码删除组织
	 * @param orgId 组织ID
	 * @param orgSerial 组织编码
	 * @param wsdl 目标服务器WSDL
	 * @return
	 */
	public String deleteOrganizationByOrgSerial(String orgId, String orgSerial, String wsdl) {
		// Sends only the orgserial with deleteOrgTrans; no local data is read.
		String result = "0";
		if (CommonUtils.isEmpty(orgSerial)) {
			return result;
		}
		GeneralClient gc = new GeneralClient();
		String input = "<input>";
		input += "<key>"+gc.getAuthKey()+"</key>";
		input += "<cmd>deleteOrgTrans</cmd>";
		input += "<orgserial><![CDATA["+orgSerial+"]]></orgserial>";
		input += "</input>";
		try {
			String xml = gc.invoke(input, wsdl);
			Element root = gc.getRootElement(xml);
			Element node = root.getChild("message");
			Element result_e = node.getChild("result");
			result = result_e.getValue();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 根据用户ID 添加人员信息
	 * @param userId 用户ID
	 * @return
	 */
	public String addUserById(String userId) {
		// Holds the outcome of the last remote call only; earlier outcomes for other users or
		// branches are overwritten.
		String result = "0";
		GeneralClient gc = new GeneralClient();
		DbOpt dbopt = new DbOpt();
		try {
			// userId may be a comma-separated list; toIdList requires each part to be numeric, or
			// the whole batch fails before anything is sent.
			String sql = "select emp_id, empidcard, sidelineorg, sidelineorgname from org_employee where emp_id in ("+toIdList(userId)+")";
			String[][] ret = dbopt.executeQueryToStrArr2(sql, 4);
			if (ret!=null) {
				for (int i=0;i<ret.length;i++) {
					// Client mode sends every user to the configured WSDL. Server mode routes each
					// user by the org tree below. Both branches can run for the same user.
					if (gc.isTransClient()) {
						// 添加用户
						result = this.addUserByIdentityNo(ret[i][0], ret[i][1], null, gc.getWsdlAddress());
					}
					if (gc.isTransServer()) {
						// The employee's linked org is looked up among organizations with
						// orgstatus=0; the first id of that org's path chooses the server that
						// receives the user.
						String sql3 = "select a.orgidstring from org_organization a, org_organization_user b where a.orgstatus=0 and a.org_id=b.org_id and b.emp_id="+ret[i][0];
						String orgidstring = dbopt.executeQueryToStr(sql3);
						String orgIdStr = StringSplit.splitOrgIdString(orgidstring, "$", "_");
						// Drops the first and last characters and splits on $$; if the converted
						// path reads $1$$5$$9$, trimming gives 1$$5$$9 and the first id is 1.
						orgIdStr = orgIdStr.substring(1,orgIdStr.length()-1);
						String[] orgIdStrArr = orgIdStr.split("\\$\\$");
						String firstParentId = orgIdStrArr[0];
						
						String whereSql = " webserviceurl is not null and webserviceurl <> '' and webserviceurl <> ' ' ";
						// Oracle stores '' as NULL, so comparing with '' is never true and would
						// exclude every row; the Oracle condition therefore tests only NULL and a
						// single space.
						if (DbOpt.dbtype.indexOf("oracle")!=-1) {
							whereSql = " webserviceurl is not null and webserviceurl <> ' ' ";
						}
						// The LIKE pattern matches any organization whose path contains $id$; the
						// address used is whatever single value executeQueryToStr returns.
						String sql2 = "select webserviceurl from org_organization where "+whereSql+" and orgidstring like '%$"+firstParentId+"$%'";
						String wsdl = dbopt.executeQueryToStr(sql2);
						// Without a webserviceurl for the branch, no add is sent for the primary
						// org.
						if (!CommonUtils.isEmpty(wsdl)) {
							// 添加用户
							result = this.addUserByIdentityNo(ret[i][0], ret[i][1], null, wsdl);
						}
						// 添加兼职用户信息
						String sidelineorg = ret[i][2];
						// Sideline orgs stored as *a**b* are split into ids. Each one whose branch
						// differs from the primary branch gets an extra add, sent to that branch's
						// server with that org's orgserial.
						if (!CommonUtils.isEmpty(sidelineorg)&&sidelineorg.startsWith("*")&&sidelineorg.endsWith("*")) {
							sidelineorg = sidelineorg.substring(1, sidelineorg.length()-1);
							String[] sidelineorgArr = sidelineorg.split("\\*\\*");
							for (int j=0;j<sidelineorgArr.length;j++) {
								String sql4 = "select a.orgidstring, a.orgserial from org_organization a where a.org_id="+sidelineorgArr[j];
								String[][] sidelineorgInfo = dbopt.executeQueryToStrArr2(sql4, 2);
								String orgIdStr2 = StringSplit.splitOrgIdString(sidelineorgInfo[0][0], "$", "_");
								orgIdStr2 = orgIdStr2.substring(1,orgIdStr2.length()-1);
								String[] orgIdStrArr2 = orgIdStr2.split("\\$\\$");
								String firstParentId2 = orgIdStrArr2[0];
								// Sideline orgs in the same branch are skipped, because that
								// server already received the user with the primary org.
								if (!firstParentId2.equals(firstParentId)) {
									String sql5 = "select webserviceurl from org_organization where "+whereSql+" and orgidstring like '%$"+firstParentId2+"$%'";
									String wsdl2 = dbopt.executeQueryToStr(sql5);
									if (!CommonUtils.isEmpty(wsdl2)) {
										// 添加用户
										result = this.addUserByIdentityNo(ret[i][0], ret[i][1], sidelineorgInfo[0][1], wsdl2);
									}
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				dbopt.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	/**
	 * 根据用户ID 更新人员信息
	 * @param userId 用户ID
	 * @return
	 */
	public String updateUserById(String userId) {
		// Same routing as addUserById but without the sideline-branch pass, so branches reached
		// only through sideline orgs get no update.
		String result = "0";
		GeneralClient gc = new GeneralClient();
		DbOpt dbopt = new DbOpt();
		try {
			String sql = "select emp_id, empidcard from org_employee where emp_id in ("+toIdList(userId)+")";
			String[][] ret = dbopt.executeQueryToStrArr2(sql, 2);
			if (ret!=null) {
				for (int i=0;i<ret.length;i++) {
					if (gc.isTransClient()) {
						result = this.updateUserByIdentityNo(ret[i][0], ret[i][1], null, gc.getWsdlAddress());
					}
					if (gc.isTransServer()) {
						String sql3 = "select a.orgidstring from org_organization a, org_organization_user b where a.orgstatus=0 and a.org_id=b.org_id and b.emp_id="+ret[i][0];
						String orgidstring = dbopt.executeQueryToStr(sql3);
						String orgIdStr = StringSplit.splitOrgIdString(orgidstring, "$", "_");
						orgIdStr = orgIdStr.substring(1,orgIdStr.length()-1);
						String[] orgIdStrArr = orgIdStr.split("\\$\\$");
						String firstParentId = orgIdStrArr[0];
						
						String whereSql = " webserviceurl is not null and webserviceurl <> '' and webserviceurl <> ' ' ";
						if (DbOpt.dbtype.indexOf("oracle")!=-1) {
							whereSql = " webserviceurl is not null and webserviceurl <> ' ' ";
						}
						String sql2 = "select webserviceurl from org_organization where "+whereSql+" and orgidstring like '%$"+firstParentId+"$%'";
						String wsdl = dbopt.executeQueryToStr(sql2);
						if (!CommonUtils.isEmpty(wsdl)) {
							result = this.updateUserByIdentityNo(ret[i][0], ret[i][1], null, wsdl);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				dbopt.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	/**
	 * 根据用户ID 删除人员信息
	 * @param userId 用户ID
	 * @return
	 */
	public String deleteUserById(String[] userId) {
		String result = "0";
		// Starts with -1 so the IN list is never empty, even for a null or empty array; {"5","9"}
		// gives "-1,5,9".
		String ids = "-1";
		if (userId!=null) {
			for (int i=0;i<userId.length;i++) {
				ids += ","+userId[i];
			}
		}
		GeneralClient gc = new GeneralClient();
		DbOpt dbopt = new DbOpt();
		try {
			// toIdList requires every element to be numeric; one bad element throws before any
			// remote call is made.
			String sql = "select emp_id, empidcard from org_employee where emp_id in ("+toIdList(ids)+")";
			String[][] ret = dbopt.executeQueryToStrArr2(sql, 2);
			if (ret!=null) {
				for (int i=0;i<ret.length;i++) {
					if (gc.isTransClient()) {
						result = this.deleteUserByIdentityNo(ret[i][0], ret[i][1], gc.getWsdlAddress());
					}
					if (gc.isTransServer()) {
						String sql3 = "select a.orgidstring from org_organization a, org_organization_user b where a.orgstatus=0 and a.org_id=b.org_id and b.emp_id="+ret[i][0];
						String orgidstring = dbopt.executeQueryToStr(sql3);
						String orgIdStr = StringSplit.splitOrgIdString(orgidstring, "$", "_");
						orgIdStr = orgIdStr.substring(1,orgIdStr.length()-1);
						String[] orgIdStrArr = orgIdStr.split("\\$\\$");
						String firstParentId = orgIdStrArr[0];
						
						String whereSql = " webserviceurl is not null and webserviceurl <> '' and webserviceurl <> ' ' ";
						if (DbOpt.dbtype.indexOf("oracle")!=-1) {
							whereSql = " webserviceurl is not null and webserviceurl <> ' ' ";
						}
						String sql2 = "select webserviceurl from org_organization where "+whereSql+" and orgidstring like '%$"+firstParentId+"$%'";
						String wsdl = dbopt.executeQueryToStr(sql2);
						if (!CommonUtils.isEmpty(wsdl)) {
							result = this.deleteUserByIdentityNo(ret[i][0], ret[i][1], wsdl);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				dbopt.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	/**
	 * 根据用户ID 停用人员信息
	 * @param userId 用户ID
	 * @return
	 */
	public String disableUserById(String[] userId) {
		// Same id-list building and routing as deleteUserById, sending disable instead.
		String result = "0";
		String ids = "-1";
		if (userId!=null) {
			for (int i=0;i<userId.length;i++) {
				ids += ","+userId[i];
			}
		}
		GeneralClient gc = new GeneralClient();
		DbOpt dbopt = new DbOpt();
		try {
			String sql = "select emp_id, empidcard from org_employee where emp_id in ("+toIdList(ids)+")";
			String[][] ret = dbopt.executeQueryToStrArr2(sql, 2);
			if (ret!=null) {
				for (int i=0;i<ret.length;i++) {
					if (gc.isTransClient()) {
						result = this.disableUserByIdentityNo(ret[i][0], ret[i][1], gc.getWsdlAddress());
					}
					if (gc.isTransServer()) {
						String sql3 = "select a.orgidstring from org_organization a, org_organization_user b where a.orgstatus=0 and a.org_id=b.org_id and b.emp_id="+ret[i][0];
						String orgidstring = dbopt.executeQueryToStr(sql3);
						String orgIdStr = StringSplit.splitOrgIdString(orgidstring, "$", "_");
						orgIdStr = orgIdStr.substring(1,orgIdStr.length()-1);
						String[] orgIdStrArr = orgIdStr.split("\\$\\$");
						String firstParentId = orgIdStrArr[0];
						
						String whereSql = " webserviceurl is not null and webserviceurl <> '' and webserviceurl <> ' ' ";
						if (DbOpt.dbtype.indexOf("oracle")!=-1) {
							whereSql = " webserviceurl is not null and webserviceurl <> ' ' ";
						}
						String sql2 = "select webserviceurl from org_organization where "+whereSql +" and orgidstring like '%$"+firstParentId+"$%'";
						String wsdl = dbopt.executeQueryToStr(sql2);
						if (!CommonUtils.isEmpty(wsdl)) {
							result = this.disableUserByIdentityNo(ret[i][0], ret[i][1], wsdl);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				dbopt.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	/**
	 * 根据用户ID 职务隐藏人员信息
	 * @param userId 用户ID
	 * @return
	 */
	public String sleepUserById(String[] userId) {
		// Same pattern, routing each user to sleepUserByIdentityNo.
		String result = "0";
		String ids = "-1";
		if (userId!=null) {
			for (int i=0;i<userId.length;i++) {
				ids += ","+userId[i];
			}
		}
		GeneralClient gc = new GeneralClient();
		DbOpt dbopt = new DbOpt();
		try {
			String sql = "select emp_id, empidcard from org_employee where emp_id in ("+toIdList(ids)+")";
			String[][] ret = dbopt.executeQueryToStrArr2(sql, 2);
			if (ret!=null) {
				for (int i=0;i<ret.length;i++) {
					if (gc.isTransClient()) {
						result = this.sleepUserByIdentityNo(ret[i][0], ret[i][1], gc.getWsdlAddress());
					}
					if (gc.isTransServer()) {
						String sql3 = "select a.orgidstring from org_organization a, org_organization_user b where a.orgstatus=0 and a.org_id=b.org_id and b.emp_id="+ret[i][0];
						String orgidstring = dbopt.executeQueryToStr(sql3);
						String orgIdStr = StringSplit.splitOrgIdString(orgidstring, "$", "_");
						orgIdStr = orgIdStr.substring(1,orgIdStr.length()-1);
						String[] orgIdStrArr = orgIdStr.split("\\$\\$");
						String firstParentId = orgIdStrArr[0];
						
						String whereSql = " webserviceurl is not null and webserviceurl <> '' and webserviceurl <> ' ' ";
						if (DbOpt.dbtype.indexOf("oracle")!=-1) {
							whereSql = " webserviceurl is not null and webserviceurl <> ' ' ";
						}
						String sql2 = "select webserviceurl from org_organization where "+whereSql +" and orgidstring like '%$"+firstParentId+"$%'";
						String wsdl = dbopt.executeQueryToStr(sql2);
						if (!CommonUtils.isEmpty(wsdl)) {
							result = this.sleepUserByIdentityNo(ret[i][0], ret[i][1], wsdl);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				dbopt.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	/**
	 * 根据用户ID 启用人员信息
	 * @param userId 用户ID
	 * @return
	 */
	public String enableUserById(String[] userId) {
		// Same pattern, routing each user to enableUserByIdentityNo.
		String result = "0";
		String ids = "-1";
		if (userId!=null) {
			for (int i=0;i<userId.length;i++) {
				ids += ","+userId[i];
			}
		}
		GeneralClient gc = new GeneralClient();
		DbOpt dbopt = new DbOpt();
		try {
			String sql = "select emp_id, empidcard from org_employee where emp_id in ("+toIdList(ids)+")";
			String[][] ret = dbopt.executeQueryToStrArr2(sql, 2);
			if (ret!=null) {
				for (int i=0;i<ret.length;i++) {
					if (gc.isTransClient()) {
						result = this.enableUserByIdentityNo(ret[i][0], ret[i][1], gc.getWsdlAddress());
					}
					if (gc.isTransServer()) {
						String sql3 = "select a.orgidstring from org_organization a, org_organization_user b where a.orgstatus=0 and a.org_id=b.org_id and b.emp_id="+ret[i][0];
						String orgidstring = dbopt.executeQueryToStr(sql3);
						String orgIdStr = StringSplit.splitOrgIdString(orgidstring, "$", "_");
						orgIdStr = orgIdStr.substring(1,orgIdStr.length()-1);
						String[] orgIdStrArr = orgIdStr.split("\\$\\$");
						String firstParentId = orgIdStrArr[0];
						
						String whereSql = " webserviceurl is not null and webserviceurl <> '' and webserviceurl <> ' ' ";
						if (DbOpt.dbtype.indexOf("oracle")!=-1) {
							whereSql = " webserviceurl is not null and webserviceurl <> ' ' ";
						}
						String sql2 = "select webserviceurl from org_organization where "+whereSql +" and orgidstring like '%$"+firstParentId+"$%'";
						String wsdl = dbopt.executeQueryToStr(sql2);
						if (!CommonUtils.isEmpty(wsdl)) {
							result = this.enableUserByIdentityNo(ret[i][0], ret[i][1], wsdl);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				dbopt.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	/**
	 * 根据用户ID 职务解除隐藏人员信息
	 * @param userId 用户ID
	 * @return
	 */
	public String enableSleepUserById(String[] userId) {
		// Same pattern, routing each user to enableSleepUserByIdentityNo.
		String result = "0";
		String ids = "-1";
		if (userId!=null) {
			for (int i=0;i<userId.length;i++) {
				ids += ","+userId[i];
			}
		}
		GeneralClient gc = new GeneralClient();
		DbOpt dbopt = new DbOpt();
		try {
			String sql = "select emp_id, empidcard from org_employee where emp_id in ("+toIdList(ids)+")";
			String[][] ret = dbopt.executeQueryToStrArr2(sql, 2);
			if (ret!=null) {
				for (int i=0;i<ret.length;i++) {
					if (gc.isTransClient()) {
						result = this.enableSleepUserByIdentityNo(ret[i][0], ret[i][1], gc.getWsdlAddress());
					}
					if (gc.isTransServer()) {
						String sql3 = "select a.orgidstring from org_organization a, org_organization_user b where a.orgstatus=0 and a.org_id=b.org_id and b.emp_id="+ret[i][0];
						String orgidstring = dbopt.executeQueryToStr(sql3);
						String orgIdStr = StringSplit.splitOrgIdString(orgidstring, "$", "_");
						orgIdStr = orgIdStr.substring(1,orgIdStr.length()-1);
						String[] orgIdStrArr = orgIdStr.split("\\$\\$");
						String firstParentId = orgIdStrArr[0];
						
						String whereSql = " webserviceurl is not null and webserviceurl <> '' and webserviceurl <> ' ' ";
						if (DbOpt.dbtype.indexOf("oracle")!=-1) {
							whereSql = " webserviceurl is not null and webserviceurl <> ' ' ";
						}
						String sql2 = "select webserviceurl from org_organization where "+whereSql +" and orgidstring like '%$"+firstParentId+"$%'";
						String wsdl = dbopt.executeQueryToStr(sql2);
						if (!CommonUtils.isEmpty(wsdl)) {
							result = this.enableSleepUserByIdentityNo(ret[i][0], ret[i][1], wsdl);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				dbopt.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	/**
	 * 根据组织ID 添加组织
	 * @param orgId 组织ID
	 * @return
	 */
	public String addOrgById(String orgId) {
		// Routes each organization like the user methods do, but it reads the org's own
		// orgidstring and webserviceurl from the same row.
		String result = "0";
		GeneralClient gc = new GeneralClient();
		DbOpt dbopt = new DbOpt();
		try {
			String sql = "select org_id, orgserial, orgparentorgid, orgidstring, webserviceurl from org_organization where org_id in ("+toIdList(orgId)+")";
			String[][] ret = dbopt.executeQueryToStrArr2(sql, 5);
			if (ret!=null) {
				for (int i=0;i<ret.length;i++) {
					if (gc.isTransClient()) {
						result = this.addOrganizationByOrgSerial(ret[i][0], ret[i][1], gc.getWsdlAddress());
					}
					if (gc.isTransServer()) {
						String orgidstring = ret[i][3];
						String orgIdStr = StringSplit.splitOrgIdString(orgidstring, "$", "_");
						orgIdStr = orgIdStr.substring(1,orgIdStr.length()-1);
						String[] orgIdStrArr = orgIdStr.split("\\$\\$");
						String firstParentId = orgIdStrArr[0];
						String whereSql = " webserviceurl is not null and webserviceurl <> '' and webserviceurl <> ' ' ";
						if (DbOpt.dbtype.indexOf("oracle")!=-1) {
							whereSql = " webserviceurl is not null and webserviceurl <> ' ' ";
						}
						String sql2 = "select webserviceurl from org_organization where "+whereSql+" and orgidstring like '%$"+firstParentId+"$%'";
						String wsdl = dbopt.executeQueryToStr(sql2);
						
						String orgparentorgid = ret[i][2];
						// A top-level org (parent "0") uses its own webserviceurl instead of the
						// branch lookup; an empty one means nothing is sent.
						if ("0".equals(orgparentorgid)) {
							wsdl = ret[i][4];
						}
						if (!CommonUtils.isEmpty(wsdl)) {
							result = this.addOrganizationByOrgSerial(ret[i][0], ret[i][1], wsdl);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				dbopt.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	/**
	 * 根据组织ID 修改组织
	 * @param orgId 组织ID
	 * @return
	 */
	public String updateOrgById(String orgId) {
		// Same routing as addOrgById, calling updateOrganizationByOrgSerial.
		String result = "0";
		GeneralClient gc = new GeneralClient();
		DbOpt dbopt = new DbOpt();
		try {
			String sql = "select org_id, orgserial, orgparentorgid, orgidstring, webserviceurl from org_organization where org_id in ("+toIdList(orgId)+")";
			String[][] ret = dbopt.executeQueryToStrArr2(sql, 5);
			if (ret!=null) {
				for (int i=0;i<ret.length;i++) {
					if (gc.isTransClient()) {
						result = this.updateOrganizationByOrgSerial(ret[i][0], ret[i][1], gc.getWsdlAddress());
					}
					if (gc.isTransServer()) {
						String orgidstring = ret[i][3];
						String orgIdStr = StringSplit.splitOrgIdString(orgidstring, "$", "_");
						orgIdStr = orgIdStr.substring(1,orgIdStr.length()-1);
						String[] orgIdStrArr = orgIdStr.split("\\$\\$");
						String firstParentId = orgIdStrArr[0];
						
						String whereSql = " webserviceurl is not null and webserviceurl <> '' and webserviceurl <> ' ' ";
						if (DbOpt.dbtype.indexOf("oracle")!=-1) {
							whereSql = " webserviceurl is not null and webserviceurl <> ' ' ";
						}
						String sql2 = "select webserviceurl from org_organization where "+whereSql+" and orgidstring like '%$"+firstParentId+"$%'";
						String wsdl = dbopt.executeQueryToStr(sql2);
						
						String orgparentorgid = ret[i][2];
						if ("0".equals(orgparentorgid)) {
							wsdl = ret[i][4];
						}
						if (!CommonUtils.isEmpty(wsdl)) {
							result = this.updateOrganizationByOrgSerial(ret[i][0], ret[i][1], wsdl);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				dbopt.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	/**
	 * 根据组织ID 删除组织
	 * @param orgId 组织ID
	 * @return
	 */
	public String deleteOrgById(String[] orgId) {
		// Builds the "-1,..." id list from the array, as the user batch methods do, then routes
		// like addOrgById.
		String result = "0";
		String ids = "-1";
		if (orgId!=null) {
			for (int i=0;i<orgId.length;i++) {
				ids += ","+orgId[i];
			}
		}
		GeneralClient gc = new GeneralClient();
		DbOpt dbopt = new DbOpt();
		try {
			String sql = "select org_id, orgserial, orgparentorgid, orgidstring, webserviceurl from org_organization where org_id in ("+toIdList(ids)+")";
			String[][] ret = dbopt.executeQueryToStrArr2(sql, 5);
			if (ret!=null) {
				for (int i=0;i<ret.length;i++) {
					if (gc.isTransClient()) {
						result = this.deleteOrganizationByOrgSerial(ret[i][0], ret[i][1], gc.getWsdlAddress());
					}
					if (gc.isTransServer()) {
						String orgidstring = ret[i][3];
						String orgIdStr = StringSplit.splitOrgIdString(orgidstring, "$", "_");
						orgIdStr = orgIdStr.substring(1,orgIdStr.length()-1);
						String[] orgIdStrArr = orgIdStr.split("\\$\\$");
						String firstParentId = orgIdStrArr[0];
						
						String whereSql = " webserviceurl is not null and webserviceurl <> '' and webserviceurl <> ' ' ";
						if (DbOpt.dbtype.indexOf("oracle")!=-1) {
							whereSql = " webserviceurl is not null and webserviceurl <> ' ' ";
						}
						String sql2 = "select webserviceurl from org_organization where "+whereSql+" and orgidstring like '%$"+firstParentId+"$%'";
						String wsdl = dbopt.executeQueryToStr(sql2);
						
						String orgparentorgid = ret[i][2];
						if ("0".equals(orgparentorgid)) {
							wsdl = ret[i][4];
						}
						if (!CommonUtils.isEmpty(wsdl)) {
							result = this.deleteOrganizationByOrgSerial(ret[i][0], ret[i][1], wsdl);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				dbopt.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	/**
	 * Expects the *id**id* form. It strips the first and last characters, splits on **, and
	 * queries the orgserials; *10001**10002* becomes the IN list -1,10001,10002. Empty input
	 * returns "".
	 */
	private String getSidelineorgSerial(String sidelineorgIds, DbOpt dbopt) throws Exception {
		String sidelineorg = "";
		if (CommonUtils.isEmpty(sidelineorgIds)) {
			return sidelineorg;
		}
		sidelineorgIds = sidelineorgIds.substring(1,sidelineorgIds.length()-1);
		String[] tmp_sidelineorgArr = sidelineorgIds.split("\\*\\*"); //*10001**10002**10003*
		String _ids = "-1";
		for (int i=0;i<tmp_sidelineorgArr.length;i++) {
			_ids += ","+tmp_sidelineorgArr[i];
		}
		// 获取用户的兼职组织orgserial串
		String sql_sidelineorg = "select a.orgserial from org_organization a where a.org_id in("+toIdList(_ids)+")";
		// Serials are joined with commas, with no trailing comma, in the order the query returns
		// them; a null result gives "".
		String[][] orgInfoArr = dbopt.executeQueryToStrArr2(sql_sidelineorg, 1);
		if (orgInfoArr!=null) {
			for (int i=0;i<orgInfoArr.length;i++) {
				if (i>0) {
					sidelineorg += ",";
				}
				sidelineorg += orgInfoArr[i][0];
			}
		} else {
			return sidelineorg;
		}
		return sidelineorg;
	}
	/**
	 * Expects the $id$$id$ form and works like getSidelineorgSerial, returning comma-joined
	 * identity numbers; unlike the org leader lookup, it does not filter on userisdeleted.
	 */
	private String getEmpidcard(String userIds, DbOpt dbopt) throws Exception {
		String empidcards = "";
		if (CommonUtils.isEmpty(userIds)) {
			return empidcards;
		}
		
		userIds = userIds.substring(1,userIds.length()-1);
		String[] idsArr = userIds.split("\\$\\$"); //$10001$$10002$$10003$
		String _ids = "-1";
		for (int i=0;i<idsArr.length;i++) {
			_ids += ","+idsArr[i];
		}
		
		// 获取用户的身份证号码串
		String sql_sidelineorg = "select a.empidcard from ORG_EMPLOYEE a where a.emp_id in("+toIdList(_ids)+")";
		String[][] userInfoArr = dbopt.executeQueryToStrArr2(sql_sidelineorg, 1);
		if (userInfoArr!=null) {
			for (int i=0;i<userInfoArr.length;i++) {
				if (i>0) {
					empidcards += ",";
				}
				empidcards += userInfoArr[i][0];
			}
		} else {
			return empidcards;
		}
		return empidcards;
	}
	/**
	 * 将逗号分隔的ID串转换为数值ID串
	 * @param ids ID串，多个以","分割
	 * @return
	 */
	private static String toIdList(String ids) {
		// Splits on commas, and split drops trailing empty pieces, so "5," gives just 5. A leading
		// or inner empty piece such as ",5" throws NumberFormatException, and null input throws
		// NullPointerException.
		String[] parts = ids.split(",");
		StringBuffer sb = new StringBuffer();
		for (int i=0;i<parts.length;i++) {
			if (i>0) {
				sb.append(",");
			}
			// Each part is trimmed and parsed to a long before it is appended, so " 007" becomes
			// "7" and only the parsed numbers reach the SQL text.
			sb.append(Long.parseLong(parts[i].trim()));
		}
		return sb.toString();
	}
}
