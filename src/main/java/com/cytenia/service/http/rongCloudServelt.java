/*
 * Serves a read-only JSON directory of organizations, employees and groups over HTTP, choosing the
 * query from the path text after "/rongCloudServelt/". doGet sets CORS and no-cache headers,
 * checks the caller's IP against the configured "servicelist" addresses, then walks an if/else
 * chain of path patterns. Each branch builds its JSON by string concatenation into res.
 * printResult writes only its third argument as the body, and an empty res is replaced by a
 * 404-style payload. doPost reuses doGet, and ajustLivingImgUrl turns a stored photo file name
 * into the URL path used in every employee record.
 */
package com.cytenia.service.http;

import com.cytenia.common.util.IPUtil;
import com.cytenia.common.util.MD5;
import com.cytenia.component.config.ConfigReader;
import com.cytenia.component.config.ConfigXMLReader;
import com.cytenia.component.config.PropertiesUtil;
import com.cytenia.component.util.StringUtils;
import com.cytenia.ezoffice.ezform.util.StringUtil;
import com.cytenia.ezoffice.personalwork.person.bd.PersonInnerBD;
import com.cytenia.ezoffice.personnelmanager.bd.NewEmployeeBD;
import com.cytenia.org.bd.organizationmanager.OrganizationBD;
import com.cytenia.org.bd.usermanager.UserBD;
import com.cytenia.org.common.util.SysSetupReader;
import com.cytenia.org.vo.organizationmanager.OrganizationVO;
import com.cytenia.org.vo.usermanager.EmployeeVO;
import com.cytenia.service.dao.rongCloud.RongCloudDao;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.hibernate.HibernateException;

import org.apache.log4j.Logger;
import org.json.JSONObject;

public class rongCloudServelt extends HttpServlet {
	private static Logger logger = Logger.getLogger(rongCloudServelt.class.getName());
	
	public rongCloudServelt() {
		super();
	}

	public void destroy() {
		super.destroy(); 
	}
	
	private static final ConfigXMLReader reader = new ConfigXMLReader();

	/**
	 * Handles both GET and POST and never sets an HTTP status. The outcome is carried by the
	 * "code" field inside the JSON body: 200, 403, 404 or 500.
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		
		ConfigXMLReader reader = new ConfigXMLReader();	
		// Read from the rongCloud config element, with the loopback default in code when absent.
		// It is prepended to every portraitUri, ahead of the prefix that ajustLivingImgUrl adds.
		String web_url = reader.getAttribute("rongCloud", "web_url") == null ? "http://127.0.0.1:8080" : reader.getAttribute("rongCloud", "web_url");

		// Lets a browser page from any origin read the response, with the listed request headers
		// permitted.
		response.setHeader( "Access-Control-Allow-Origin", "*" );
		response.setHeader( "Access-Control-Allow-Headers", "Origin, No-Cache, X-Requested-With, If-Modified-Since, Pragma, Last-Modified, Cache-Control, Expires, Content-Type, Content-Language, Cache-Control, X-E4M-With" );
		response.setContentType("text/plain;charSet=UTF-8");
		response.setCharacterEncoding("UTF-8");
		response.setHeader("Pragma", "no-cache");
		response.addHeader("Cache-Control", "no-cache");
		response.addHeader("Cache-Control", "no-store");
		response.setDateHeader("Expires", 0);		
		String res = "";
		request.getParameter("action");
		// getRequestURL excludes the query string, so only the path tail after
		// "/rongCloudServelt/" selects the operation below.
		StringBuffer u = request.getRequestURL();
		 logger.debug("===============请求链接url:" + u);
		
		// The caller address resolved by IPUtil. ipflag must become true for paths containing
		// "user/"; every other path is answered whatever the caller.
		String requestIP = "";
		// 获取调用接口来源ip
		requestIP = IPUtil.getIpAddr(request);
		logger.debug("===============requestIP:" + requestIP);
		// 获取配置的云服务器ip
		List listmap = reader.getElePropertyMap("servicelist", "address");
		Boolean ipflag = false;
		boolean ipisNull = false;
		// An empty address, or one without a dot such as an IPv6 form, skips matching entirely and
		// leaves ipflag false.
		if ("".equals(requestIP)
				|| requestIP.indexOf(".") == -1) {
			ipisNull = true;
		}
		if (!ipisNull) {
			// 校验ip
			requestIP.split("\\.");
			// ipflag only ever flips to true, so a match on any configured entry admits the caller
			// and later entries cannot reset it.
			for (int i = 0; i < listmap.size(); i++) {
				// 获取云服务ip
				HashMap map = (HashMap) listmap.get(i);
				String ip = (String) map.get("ip");
				logger.debug("===========whconfigip:" + ip);
				// 云服务ip不为空则判断调用接口来源是否合法
				if (ip != null && !"".equals(ip) && ip.indexOf(".") > -1) {
					// Only non-empty entries containing a dot reach this point; the number of
					// dot-separated parts decides between exact and prefix matching.
					String[] ipArr = ip.split("\\.");
					// 必须是4段配置，参数的请求ip也必须是4段校验，不能只是前半段匹配
					if (ipArr.length == 4
							&& (ip.equals(requestIP)) ) {
						ipflag = true;
					}
					// 如果配置ip不是4段，那么比如说前3段配置、那么参数的请求ip也必须前3段对应相等才能通过合法性检验
					if (ipArr.length < 4
							&& (requestIP.indexOf(ip) == 0)) {
						ipflag = true;
					}
				}
			}
		}
		
		// Optional uid parameter. When present and not "0", it narrows the user lists to that
		// user's range, and in sync it feeds the rangeMD5Str hash.
		String logUserId = request.getParameter("uid");
		logger.debug("========logUserId:" + logUserId);
		
		String oaIP = reader.getAttribute("OAIP", "Server");
		logger.debug("==============oaIP:" + oaIP);
		// 保存要调用的服务
		String[] uArr = u.toString().split("/rongCloudServelt/");
		for(int i=0;i<uArr.length;i++){
			logger.debug("==============uArr:" + uArr[i]);
		}
		String temp = "";
		// Captured once, so every record's timestamp and the sync version in one response carry
		// the same millisecond value.
		long time = System.currentTimeMillis(); 
		// For .../rongCloudServelt/departs/12/department, uArr[1] is "departs/12/department".
		// Without that segment uArr has one element, temp stays empty, and the response is the 404
		// payload.
		if(uArr.length > 1){
			temp = uArr[1];
		}
		// Runs before any query, so a caller that matched no configured address gets code 403 for
		// any "user/" path without touching the database.
		if (!ipflag.booleanValue() && temp.indexOf("user/") > -1) {
			printResult(response, "success", "{ \"code\":403, \"result\": \"ERROR!\"}");
			return;
		}
		if (!"".equals(temp) && temp != null) {
			// An exact "departs" lists all valid organizations. Each row is an Object[] read by
			// position: 0 id, 1 name, 2 parent, 7 sort and 10 junior flag.
			if ("departs".equals(temp)) {
				// 获取所有要同步的组织
				OrganizationBD obd = new OrganizationBD();
				List list = obd.getValidOrgs();
				if (list != null && list.size() > 0) {
					res = "{\"code\":200,"
							+ "\"result\":[";
					for (int i = 0; i < list.size(); i++) {
						Object[] objAry = (Object[]) list.get(i);
						res = res + " {";
						res = res + "\"id\":\"" + objAry[0] + "\",";
						// JSONObject.quote wraps the name in double quotes and escapes characters
						// such as quotes and backslashes, so it is concatenated without extra
						// quotes.
						res = res + "\"deptName\":" + JSONObject.quote(objAry[1] + "") + ","; 
						res = res + "\"sort\":"+ objAry[7] + ",";
						res = res + "\"timestamp\":\"" +time + "\",";
						res = res + "\"orgHasJunior\":\"" +objAry[10] + "\",";
						res = res + "\"parentId\":\"" + objAry[2] + "\"";
						res = res + "},";
					}
					// Every element was appended with a trailing comma, so removing the last
					// character closes the list correctly; this runs only when at least one
					// element exists.
					res = res.substring(0, res.length() - 1);
					res = res + "]}";
				}else{
					res = "{ \"code\":500, \"result\": \"不存在有效组织!\"}";
				}
			} else if(temp.indexOf("departs/") > -1 && temp.indexOf("/department") > -1) {
					// 获取某一组织下的人员，路径形如 departs/{组织ID}/department，截取组织ID
					logger.debug("=================deptId:" + temp.split("/")[1]);
					// This branch matches the path departs/{id}/department, and the second segment
					// is the id. Because it needs both "departs/" and "/department", a path like
					// departs/orgParentId/5 falls through to the last branch.
					String deptId = temp.split("/")[1];
					// Only a non-empty numeric department id proceeds; anything else gets code
					// 500.
					if(!StringUtils.isEmpty(deptId) && StringUtils.isNumber(deptId)) {
						UserBD ubd = new UserBD();
						// A missing uid or a uid of "0" means no range limit. A non-numeric uid,
						// or an exception caught below, leaves this empty list in place, so the
						// reply is code 200 with result null.
						List list =  new ArrayList();
						// 传参有logUserId且不等于0时，仅返回其免签范围内的人员列表
						if(logUserId != null && !"".equals(logUserId) && !"0".equals(logUserId)){
							if(StringUtil.isNumber(logUserId)){
								RongCloudDao dao = new RongCloudDao();
								try {
									list = dao.getRangeUserPOListByOrgId(Long.parseLong("0"),Long.parseLong(logUserId),deptId);
								} catch (NumberFormatException e) {
									e.printStackTrace();
								} catch (HibernateException e) {
									e.printStackTrace();
								}
							}
						}else{
							list = ubd.getUserListByOrgId(Long.parseLong(deptId),"0");
						}
						if (list != null && list.size() > 0) {
							res = "{\"code\":200,"
									+ "\"result\":[";
							for (int i = 0; i < list.size(); i++) {
								EmployeeVO emp = (EmployeeVO) list.get(i);
								// Contact fields fall back in order: mobile, then the second
								// mobile; email, then the second, then the third. The first
								// non-empty value wins, and null becomes "" in the output.
								String phone = emp.getEmpMobilePhone();
								if(phone == null || "".equals(phone)){
									phone = emp.getEmpMobilePhone2();
								}
								String empLivingImgUrl = emp.getEmpLivingPhoto() == null ? "" : emp.getEmpLivingPhoto();
								// portraitUri is web_url followed by ajustLivingImgUrl's result,
								// e.g. web_url + root path + "/upload/peopleinfo/a.jpg", or the
								// noliving image when no photo is found.
								empLivingImgUrl = web_url + ajustLivingImgUrl(request, empLivingImgUrl);
					    		String email = emp.getEmpEmail();
					    		if(email == null || "".equals(email)){
					    			email = emp.getEmpEmail2();
					    		}
					    		if(email == null || "".equals(email)){
					    			email = emp.getEmpEmail3();
					    		}
								res = res + " {";
								res = res + "\"deptId\":\"" + deptId + "\",";
								res = res + "\"userId\":\"" + emp.getEmpId() + "\",";
								res = res + "\"userName\":\"" + emp.getUserAccounts() + "\",";
								res = res + "\"displayName\":" + JSONObject.quote(emp.getEmpName()) + ",";
								res = res + "\"timestamp\":\"" + time + "\",";		
								// managerId 0 and region "86" are fixed values written into every
								// member record.
								res = res + "\"managerId\":0,";
								res = res + "\"user\":{";
								res = res + "\"id\":\"" + emp.getEmpId() + "\",";
								res = res + "\"userName\":\"" + emp.getUserAccounts() + "\",";
								res = res + "\"nickname\":" + JSONObject.quote(emp.getEmpName()) + ",";
								res = res + "\"portraitUri\":\"" + empLivingImgUrl + "\",";
								res = res + "\"region\":\"86\",";
								res = res + "\"phone\":\"" + (phone == null ? "" : phone) + "\",";
								res = res + "\"email\":\"" + (email == null ? "" : email) + "\"";
								res = res + "},";
								res = res + "\"duty\":{";
								res = res + "\"dutyName\":\"" + (emp.getEmpDuty() == null ? "" : emp.getEmpDuty()) + "\"";
								res = res + "}";
								res = res + "},";
							}
							res = res.substring(0, res.length() - 1);
							res = res + "]}";
						}else {
							res = "{ \"code\":200, \"result\": null}";
						}
					} else {
						res = "{ \"code\":500, \"result\": \"部门id不合法!\"}";
						 logger.debug("部门id不合法！");
					}
			} else if (temp.indexOf("user/") > -1 && temp.indexOf("/department") > -1) {
					// 获取某一人员的所属组织及人员信息
					logger.debug("=================userid:" + temp.split("/")[1]);
					// The path user/{id}/department returns the user's first organization together
					// with the employee record. An invalid id, or a user with no organization,
					// leaves res empty, and the reply becomes the 404 payload at the end.
					String userid = temp.split("/")[1];
					if(!StringUtils.isEmpty(userid) && StringUtils.isNumber(userid)) {
						OrganizationBD obd = new OrganizationBD();
						List list = obd.getUserOrgListByUserId(userid);
						NewEmployeeBD ebd = new NewEmployeeBD();
						// Loaded before the organization list is checked, and read only when that
						// list is non-empty.
						EmployeeVO emp = ebd.loadEmployee(Long.parseLong(userid));
						if (list != null && list.size() > 0) {
							res = "{\"code\":200,\"result\":";
							// Only the first organization row is used. Here index 6 feeds level
							// and index 7 feeds parentId, a different layout from the rows in the
							// departs branches.
							Object[] objAry = (Object[]) list.get(0);							
								String phone = emp.getEmpMobilePhone();
								if(phone == null || "".equals(phone)){
									phone = emp.getEmpMobilePhone2();
								}
								String empLivingImgUrl = emp.getEmpLivingPhoto() == null ? "" : emp.getEmpLivingPhoto();
								empLivingImgUrl = web_url + ajustLivingImgUrl(request, empLivingImgUrl);
					    		String email = emp.getEmpEmail();
					    		if(email == null || "".equals(email)){
					    			email = emp.getEmpEmail2();
					    		}
					    		if(email == null || "".equals(email)){
					    			email = emp.getEmpEmail3();
					    		}
								res = res + " {";
								res = res + "\"deptId\":\"" + objAry[0] + "\",";
								res = res + "\"managerId\":0,";
								res = res + "\"displayName\":" + JSONObject.quote(objAry[1] + "") + ",";
								res = res + "\"timestamp\":\"" + time + "\",";
								res = res + "\"department\":{";
								res = res + "\"id\":\"" + objAry[0] + "\",";
								res = res + "\"deptName\":" + JSONObject.quote(objAry[1] + "") + ",";
								res = res + "\"level\":" + objAry[6] + ",";
								res = res + "\"parentId\":\"" + objAry[7] + "\",";
								res = res + "\"phone\":\"" + (phone == null ? "" : phone) + "\",";
								res = res + "\"timestamp\":\"" + time + "\"";
								res = res + "},";
								res = res + "\"duty\":{";
								res = res + "\"dutyName\":\"" + (emp.getEmpDuty() == null ? "" : emp.getEmpDuty()) + "\"";
								res = res + "},";
								res = res + "\"user\":{";
								res = res + "\"id\":\"" + emp.getEmpId() + "\",";
								res = res + "\"nickname\":" + JSONObject.quote(emp.getEmpName()) + ",";
								res = res + "\"userName\":\"" + emp.getUserAccounts() + "\",";
								res = res + "\"portraitUri\":\"" + empLivingImgUrl + "\",";
								res = res + "\"region\":\"86\",";
								res = res + "\"phone\":\"" + (phone == null ? "" : phone) + "\",";
								res = res + "\"email\":\"" + (email == null ? "" : email) + "\"";
								res = res + "}";
								res = res + "}";							
							res = res + "}";
						}
					} else {
						 logger.debug("部门id不合法！");
					}
			} else if(temp.indexOf("user/") > -1 && temp.indexOf("/sync") > -1) {
				//全部组织信息或者增量组织信息的接口
				//截取timestamp
				logger.debug("=================timestamp:" + temp.split("/")[2]);
				// The sync path's third segment is the timestamp, e.g. user/sync/0 gives "0". A
				// value of 0 returns everything, a positive value returns only changes since it,
				// and a non-numeric value gets code 500.
				String timestamp = temp.split("/")[2];
				long timesta = 0;
				if (StringUtils.isNumber(timestamp)) {
					timesta = Long.parseLong(timestamp);
					OrganizationBD obd = new OrganizationBD();
					List list = new ArrayList();
					List userList = new ArrayList();
					List groupList = new ArrayList();
					new UserBD();
					RongCloudDao dao = new RongCloudDao();
					PersonInnerBD pbd = new PersonInnerBD();
					// 登录人免签范围的md5加密串
					String rangeMD5Str = "";

					// 根据logUserId获取免签范围字串
					if (logUserId != null && !"".equals(logUserId)) {
						// The three non-null parts of the user's range setup are concatenated and
						// hashed with MD5 into rangeMD5Str. Without a uid the field is sent as an
						// empty string.
						String[] innerPersonString = pbd.getInnerPersonStringFromSetup(logUserId);
						String innerPersonStr = "";
						if(innerPersonString[0] != null){
							innerPersonStr = innerPersonStr + innerPersonString[0];
						}
						if(innerPersonString[1] != null){
							innerPersonStr = innerPersonStr + innerPersonString[1];
						}
						if(innerPersonString[2] != null){
							innerPersonStr = innerPersonStr + innerPersonString[2];
						}
						logger.debug("================================innerPersonStr：" + innerPersonStr);
						// 进行md5加密
						MD5 md5 = new MD5();
						rangeMD5Str = md5.toMD5(innerPersonStr);
					}
					// Opens both the outer object and the result object. version is this request's
					// time, and the user, friends, blacklist and group keys are always null. The
					// two closing braces are appended after the member data.
					res = "{\"code\":200,\"result\":{\"version\":" + time + ",";
					res = res + "\"user\":null,\"friends\":null,\"blacklist\":null,\"group\":null,\"rangeMD5Str\":\"" + rangeMD5Str + "\",";
					//如果timestamp为0,获取全部组织信息
					if(timesta == 0){
						// Full sync: a failing group query is logged and leaves groupList empty,
						// so organizations and users are still returned.
						long t1 = System.currentTimeMillis(); 
						try {
							groupList = dao.getAllValidGroups();
						} catch (Exception e1) {
							logger.debug("========[rongCloudServlet]查询群组数据异常");
							e1.printStackTrace();
						}
						list = obd.getValidOrgs();
						long t2 = System.currentTimeMillis(); 
						System.out.println("=======================查询所有组织耗时：" + (t2 - t1));
						// 得到所有人员List集合
						if(logUserId != null && !"".equals(logUserId) && !"0".equals(logUserId)){
							if(StringUtil.isNumber(logUserId)){
								try {
									userList = dao.getRangeUserPOList(Long.parseLong("0"),Long.parseLong(logUserId));
								} catch (NumberFormatException e) {
									e.printStackTrace();
								} catch (HibernateException e) {
									e.printStackTrace();
								}
							}
						}else{
							userList = dao.getUserInfoList("0");
						}
						long t3 = System.currentTimeMillis(); 
						System.out.println("=======================查询所有用户耗时：" + (t3 - t2));
						logger.debug("================================全部组织list：" + list.size());
						logger.debug("================================全部用户list：" + userList.size());
					}else if(timesta > 0){
						//获取增量人员信息
						try {
							// 获取增量群组信息
							groupList = dao.getValidGroupsWithTime(timesta);
							// 获取增量组织信息
							list = dao.getValidOrgs(timesta);
							if(logUserId != null && !"".equals(logUserId) && !"0".equals(logUserId)){
								if(StringUtil.isNumber(logUserId)){
									userList = dao.getRangeUserPOList(Long.parseLong("0"),timesta,Long.parseLong(logUserId));
								}
							}else{
								userList = dao.getUserPOList("0", timesta);
							}
							logger.debug("===============================增量组织list："
									+ list.size());
							logger.debug("================================增量用户list："
									+ userList.size());
						} catch (HibernateException e) {
							e.printStackTrace();
							// Any HibernateException in the incremental queries replaces the whole
							// reply with code 500 rather than sending partial data.
							printResult(response, "success", "{ \"code\":500, \"result\": \"查询增量数据异常!\"}");
							return;
						}
					}
					// 拼接部门数据
					if (list != null && list.size() > 0) {
						System.out.println("================================开始拼接部门数据");
						res = res + "\"deptsNum\":"+list.size()+",\"depts\":[";
						for (int i = 0; i < list.size(); i++) {
							Object[] objAry = (Object[]) list.get(i);
							String status = "";
							// A row with 0 at index 11 is ENABLED and any other value is REMOVED.
							// The value must be non-null and an integer string for parseInt to
							// succeed.
							if(Integer.parseInt(objAry[11].toString()) == 0){
								status = "ENABLED";
							}else{
								status = "REMOVED";
							}
							// 获取组织是否是公司标识
							String companyflag = "0";
							if(objAry.length > 11){
								companyflag = objAry[11] == null ? "0" : objAry[11].toString();
							}						
							
							// 组织级别、ID串、名称串
							String orgLevel = objAry[5] == null ? "" : objAry[5].toString();
							String orgIdStr = objAry[8] == null ? "" : objAry[8].toString();
							String orgNameStr = "";
							if(objAry.length > 13){
								orgNameStr = objAry[13] == null ? "" : objAry[13].toString();
							}
							res = res + "{";
							res = res + "\"id\":\"" + objAry[0] + "\",";
							res = res + "\"deptName\":" + JSONObject.quote(objAry[1] + "") + ","; 
							res = res + "\"sort\":"+ objAry[7] + ",";
							res = res + "\"timestamp\":\"" +time + "\",";
							res = res + "\"orgHasJunior\":\"" +objAry[10] + "\",";
							res = res + "\"status\":\"" +status + "\",";
							res = res + "\"companyflag\":\"" + companyflag + "\",";
							res = res + "\"parentId\":\"" + objAry[2] + "\",";
							res = res + "\"orgLevel\":\"" + orgLevel + "\",";
							res = res + "\"orgIdStr\":\"" + orgIdStr + "\",";
							res = res + "\"orgNameStr\":" + JSONObject.quote(orgNameStr);
							res = res + "},";
						}
						res = res.substring(0, res.length() - 1);
						res = res + "]";
						System.out.println("================================结束拼接部门数据");
						logger.debug("================================res:" + res);
					}else{
						res = res + "\"deptsNum\":0,\"depts\":null";
					}
					// 拼接群组Group信息
					if(groupList != null && groupList.size() > 0){
						// Group rows are Object[] holding, in order: id, member string, member
						// names, name, class id and class name. Null columns become "".
						logger.debug("========[rongCloudServlet]开始拼接群组Group数据");
						res = res + ",\"groupsNum\":"+groupList.size()+",\"groups\":[";
						for (int i = 0; i < groupList.size(); i++) {
							Object[] obj_group = (Object[]) groupList.get(i);
							String gId = obj_group[0] != null ? obj_group[0].toString() : "";
							String gUserString = obj_group[1] != null ? obj_group[1].toString() : "";
							String gUserNames = obj_group[2] != null ? obj_group[2].toString() : "";
							String gName = obj_group[3] != null ? obj_group[3].toString() : "";
							String classId = obj_group[4] != null ? obj_group[4].toString() : "";
							String className = obj_group[5] != null ? obj_group[5].toString() : "";
							res = res + "{";
							res = res + "\"groupId\":\"" + gId + "\",";
							res = res + "\"groupUserString\":\"" + gUserString + "\","; 
							res = res + "\"groupUserNames\":"+ JSONObject.quote(gUserNames) + ",";
							res = res + "\"groupName\":\"" + gName + "\",";
							res = res + "\"classId\":\"" + classId + "\",";
							res = res + "\"className\":\"" + className + "\"";
							res = res + "},";
						}
						// Every group element ends in a comma, so this strips the final one before
						// the array is closed.
						if(res.endsWith(",")){
							res = res.substring(0, res.length() - 1);
						}						
						res = res + "]";
						System.out.println("================================结束拼接部门数据");
						logger.debug("================================res:" + res);
					}else{
						res = res + ",\"groupsNum\":0,\"groups\":null";
					}
					long t4 = System.currentTimeMillis(); 
					System.out.println("================================开始拼接用户数据");
					// 拼接人员数据
					if (userList != null && userList.size() > 0) {
						// Member records are gathered in a StringBuffer and joined to res once,
						// instead of rebuilding the whole res string for every employee.
						res = res + ",\"deptMembersNum\":"+userList.size()+",\"deptMembers\":[" ;
						long t8 = System.currentTimeMillis();
						logger.debug("================================用户循环开始:");
						// 用StringBuffer拼接人员数据
						int size = userList.size();
						
						// These are declared once and overwritten on every row. status is
						// reassigned on each pass, so no value carries over from one employee to
						// the next.
						String phone = "";
						String empLivingImgUrl = "";
						String email = "";
						String empBusinessPhone = "";
						String userid = "";
						String deptId = "";
						String userIsActive = "";
						String userIsDeleted = "";
						String status = "ENABLED";
						String userName = "";
						String empsex = "";
						String empduty = "";
						String sbres = "";
						String userAccounts = "";//帐号
						StringBuffer sb = new StringBuffer();
						// Each employee row is an Object[] read by position: 0 id, 1 name, 2 sex,
						// 3 photo, 4 and 5 phones, 6 to 8 emails, 9 office phone, 10 duty, 11
						// active, 12 deleted, 16 department, 17 account, and 18 to 20 the extra
						// fields.
						for (int j = 0; j < size ; j++) {
							Object[] objAryEMP = (Object[])userList.get(j);
							phone = objAryEMP[4] == null ? "":objAryEMP[4]+"";
							if(phone == null || "".equals(phone)){
								phone = objAryEMP[5] == null ? "":objAryEMP[5]+"";
							}
							//图片
							empLivingImgUrl = objAryEMP[3] == null ? "":objAryEMP[3]+"";
								empLivingImgUrl = web_url + ajustLivingImgUrl(request, empLivingImgUrl);
							//邮箱
							email = objAryEMP[6] == null ? "":objAryEMP[6]+"";
				    		if(email == null || "".equals(email)){
				    			email = objAryEMP[7] == null ? "":objAryEMP[7]+"";
				    		}
				    		if(email == null || "".equals(email)){
				    			email = objAryEMP[8] == null ? "":objAryEMP[8]+"";
				    		}
				    		//办公电话
							empBusinessPhone = objAryEMP[9] == null ? "":objAryEMP[9]+"";
							//id
							userid = objAryEMP[0] == null ? "":objAryEMP[0]+"";
							//部门
							deptId = objAryEMP[16]+"";
							//状态
							userIsActive = objAryEMP[11] == null ? "":objAryEMP[11]+"";
							userIsDeleted = objAryEMP[12] == null ? "":objAryEMP[12]+"";
							// ENABLED requires active "1" and deleted "0". For example, active 1
							// with deleted 1, or a null active flag that becomes "", yields
							// REMOVED.
							if("1".equals(userIsActive) && "0".equals(userIsDeleted)){
								status = "ENABLED";
							}else{
								status = "REMOVED";
							}
							//名称
							userName = objAryEMP[1] == null ? "":objAryEMP[1]+"";
							//性别
							empsex = objAryEMP[2] == null ? "":objAryEMP[2]+"";
							//职务
							empduty = objAryEMP[10] == null ? "":objAryEMP[10]+"";
							//帐号
							userAccounts = objAryEMP[17] == null ? "":objAryEMP[17]+"";
							
							//兼职部门
							String sidelineOrg = objAryEMP[18] == null ? "": objAryEMP[18] + "";
							// 参数userSimpleName
							String userSimpleName = objAryEMP[19] == null ? "": objAryEMP[19] + "";
							// 参数empIdCard
							String empIdCard = objAryEMP[20] == null ? "": objAryEMP[20] + "";
							
							sb = sb.append(" {\"deptId\":\"" 	+ deptId + "\","
									+ "\"userId\":\"" 	+ userid + "\","
									+ "\"userName\":\"" 	+ userAccounts + "\","
									+ "\"displayName\":" + JSONObject.quote(userName) + ","
									+ "\"timestamp\":\"" + time + "\","
									+ "\"sidelineOrg\":\"" + sidelineOrg + "\","
									+ "\"userSimpleName\":\"" + userSimpleName + "\","
									+ "\"empIdCard\":\"" + empIdCard + "\","
									+ "\"managerId\":0,"
									+ "\"user\":{"
									+ "\"id\":\"" + userid + "\","
									+ "\"userName\":\"" + userAccounts + "\","
									+ "\"nickname\":" + JSONObject.quote(userName) + ","
									+ "\"portraitUri\":\"" + empLivingImgUrl + "\","
									+ "\"region\":\"86\","
									+ "\"phone\":\"" + phone + "\","
									+ "\"email\":\"" + email + "\","
									+ "\"sex\":\"" + empsex + "\","
									+ "\"status\":\"" + status + "\","
									+ "\"empBusinessPhone\":\"" + empBusinessPhone + "\""
									+ "},"
									+ "\"duty\":{"
									+ "\"dutyName\":\"" + empduty + "\""
									+ "}"
									+ "},");
						}
						long t9 = System.currentTimeMillis();
						logger.debug("================================用户循环结束:"+(t9-t8));
						// The buffer ends with a comma after the last member, and the substring
						// removes it before the array is closed.
						res = res + sb.toString();
						res =  res.substring(0, res.length() - 1);
						res = res + "]";
					}else{
						res = res + ",\"deptMembersNum\":0,\"deptMembers\":null";
					}
					// 拼接结尾的“}}”
					res = res + "}}";
					System.out.println("================================结束拼接用户数据");
					long t5 = System.currentTimeMillis(); 
					System.out.println("================================拼接用户数据用时:" + (t5 - t4));
				} else {
					res = "{ \"code\":500, \"result\": \"timestamp不合法!\"}";
				}
			}else if(temp.indexOf("departs/orgParentId") > -1){
				// The path departs/orgParentId/{id} lists the direct children of that
				// organization. A missing or empty third segment makes the parent "0".
				String orgParentId = "";
				if(temp.split("/") != null && temp.split("/").length > 2){
					orgParentId = temp.split("/")[2];
				}
				if(orgParentId == null || "".equals(orgParentId) ){
					orgParentId = "0";
				}
				// 获取下级组织
				OrganizationBD obd = new OrganizationBD();
				List list = obd.getSubOrgListByParentOrgId(orgParentId,"0");
				if (list != null && list.size() > 0) {
					res = "{\"code\":200,"
							+ "\"result\":[";
					for (int i = 0; i < list.size(); i++) {
						OrganizationVO org = (OrganizationVO) list.get(i);
						res = res + " {";
						res = res + "\"id\":\"" + org.getOrgId() + "\",";
						res = res + "\"deptName\":" + JSONObject.quote(org.getOrgName()) + ","; 
						res = res + "\"sort\":"+ org.getOrgOrderCode() + ",";
						res = res + "\"timestamp\":\"" +time + "\",";
						res = res + "\"orgHasJunior\":\"" +org.getOrgHasJunior() + "\",";
						res = res + "\"parentId\":\"" + org.getOrgParentOrgId() + "\"";
						res = res + "},";
					}
					res = res.substring(0, res.length() - 1);
					res = res + "]}";
				}else{
					res = "{ \"code\":500, \"result\": \"不存下级组织!\"}";
				}
			}			
		} else {
		    res = "{ \"code\":404, \"result\": \"ERROR!\"}";
		}
		// Catches branches that set nothing, such as an invalid user id or a user with no
		// organization, and turns them into the 404 payload.
		if("".equals(res) || res == null){
			res = "{ \"code\":404, \"result\": \"ERROR!\"}";
		}
		// The "success" argument is not written; only res reaches the response body.
		printResult(response, "success", res );
	}


	
	/**
	 * POST is answered exactly like GET, with the same path and query parameters.
	 */
	public void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		doGet(request, response);
	}

	public void init() throws ServletException {
	}
	
	/**
	 * Writes the literal text null as the body, since the three-argument form prints only its last
	 * argument.
	 */
	public void printResult(HttpServletResponse response,String content){
		 this.printResult(response,content,"null");
	}
	/**
	 * Writes dataJson and closes the writer, so nothing more reaches this response; content is
	 * ignored. Write failures are printed, not rethrown.
	 */
	public void printResult(HttpServletResponse response,String content,String dataJson){
		  try{
			  PrintWriter pw = response.getWriter();	  
			  pw.print(dataJson);
			  pw.close();
		  }
		  catch(IOException e){
			  e.printStackTrace();
			  System.out.println("[BaseActionSupport][method=printResult]异常:"+e);
		  }
	  }
	
	/**
	 * Returns a prefix followed by an image path. The prefix is the configured root path, or the
	 * caller's file server when the setup value is "0". The image path defaults to
	 * /images/noliving.gif when no photo is found.
	 */
	private String ajustLivingImgUrl(HttpServletRequest request, String fileName) {
    	String rootPath = PropertiesUtil.getInstance().getRootPath();
    	String preUrl = rootPath;
    	boolean isFtpUpload_ = false;
    	Map sysMap = SysSetupReader.getInstance().getSysSetupMap("0");
		// In FTP mode the file's existence is not checked locally; any non-empty name is linked
		// under /upload/peopleinfo/.
		if(null != sysMap && null != sysMap.get("附件上传") && sysMap.get("附件上传").toString().equals("0")) {//启用ftp上传
			preUrl  = ConfigReader.getFileServer(request.getRemoteAddr());
			isFtpUpload_ = true;
		} 
		String imgUrl = "/images/noliving.gif";
		if (isFtpUpload_) {
			 if (fileName != null && !"".equals(fileName)) {
				 imgUrl = "/upload/peopleinfo/" + fileName;
			 }
		} else {
			 if (fileName != null && !"".equals(fileName)) {
				 ServletContext application = request.getSession().getServletContext();
				 File file = new File(application.getRealPath("/") + "/upload/peopleinfo/" + fileName);
				 //如果存在就加载，不存在则加载默认临时图片
				 if (file.exists()) {
					 imgUrl = "/upload/peopleinfo/" + fileName;
				 } else {
					 // A second lookup uses a subfolder named by the file name's first six
					 // characters, e.g. abcdef12.jpg is tried as abcdef/abcdef12.jpg. It runs only
					 // when the file is not found directly and assumes a name of at least six
					 // characters.
					 String date = fileName.substring(0, 6);
					 file = new File(application.getRealPath("/") + "/upload/peopleinfo/" + date + "/" + fileName);
					 if (file.exists()) {
						 imgUrl = "/upload/peopleinfo/" + date + "/" + fileName;
					 }
				 }
			 }
		}
		// Callers prepend web_url to this value, so the final portraitUri is web_url, preUrl and
		// imgUrl joined directly.
		return preUrl + imgUrl;
	}
}
