/*
 * Signs on mobile and WeChat users through LogonBD and returns either a refusal code or the user's
 * data by position; it also answers home-screen reminder counts, attachment encryption flags and
 * service tokens. login() serves both mobile logons and applies its refusals in a fixed order:
 * logon error, sleeping account, mobile flag, device binding, then licence. The first refusal
 * found wins. sidMap holds the device of the current logon and is read by login and checkDevice,
 * so it must be set before each logon on the instance.
 */
package com.cytenia.service.api.desktop;

import com.cytenia.common.util.MD5;
import com.cytenia.common.util.UploadFile;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.logon.bd.LogonBD;
import com.cytenia.ezoffice.subsidiarywork.bd.LookIntoBD;
import com.cytenia.org.bd.usermanager.UserBD;
import com.cytenia.org.common.util.SysSetupReader;
import com.cytenia.org.vo.usermanager.UserBindMobilePO;
import com.cytenia.org.vo.usermanager.UserPO;
import com.cytenia.service.common.TicketUtil;
import com.cytenia.service.dao.mail.MailDAO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.ezplatform.core.doginit.DogManager;

/**
 * Logons of the mobile and WeChat clients (DesktopParse, evo.weixin's OASetLoginSession) through
 * LogonBD, as the web logon checks them; the mobile client's reminders, attachment flags and
 * service tokens.
 */
public class DesktopService {

	private static Logger logger = Logger.getLogger(DesktopService.class.getName());

	/** the device the mobile client logs on from: "sid", "phone", "deviceType" (and "pwdErrorNum") */
	private Map sidMap = new HashMap();

	public void setSidMap(Map sidMap) {
		this.sidMap = sidMap == null ? new HashMap() : sidMap;
	}

	/**
	 * 移动客户端登录. The answer is one refusal ("nouser", "sleep", "active", "user", "password",
	 * "nomobile" when the user is not a mobile user, "unbound"/"notmatch" for the device when his
	 * security policy binds devices, "nomobileuser" when the licence does not cover the mobile users),
	 * "password" followed by its message, or the user's data: {userId, userName, userSimpleName,
	 * orgId, orgName, orgIdString, orgSimpleName, domainId, isftp, isMobilePositionService, sid,
	 * userAccount, duty, photo, location, wxlocation, evoword, oa_PDF, newVideoMeet, mobile phone, ydkq}.
	 * checkPassword false takes the user without his password. password is the typed one.
	 */
	public List loginDesktop(String userAccount, String password, boolean checkPassword) {
		return login(userAccount, password, checkPassword, true);
	}

	/** 登录移动门户: as loginDesktop, a wrong password answered by "password" alone. */
	public List loginMobilePortal(String userAccount, String password, boolean checkPassword) {
		return login(userAccount, password, checkPassword, false);
	}

	private List login(String userAccount, String password, boolean checkPassword, boolean withMessage) {
		List list = new ArrayList();
		LogonBD logonBD = new LogonBD();
		HashMap info = logonBD.logon(userAccount, checkPassword ? new MD5().toMD5(password == null ? "" : password) : "", "127.0.0.1",
				SysSetupReader.getInstance().isMultiDomain(), checkPassword ? "1" : "0");
		UserPO user = null;
		// The user record is loaded only when LogonBD reports a userId.
		if (info != null && info.get("userId") != null) {
			user = new UserBD().getUserPO(Long.valueOf(info.get("userId").toString()));
		}
		// A null or empty answer means "nouser"; otherwise the "error" entry, where null means the
		// logon passed.
		String error = info == null || info.isEmpty() ? "nouser" : (String) info.get("error");
		if (error == null && "1".equals(user.getUserIsSleep())) {
			error = "sleep";
		}
		// LogonBD's "user" becomes "active", "userPassword" returns at once, and any other code
		// except "nouser" and "sleep" becomes "user".
		if ("user".equals(error)) {
			error = "active";
		} else if ("userPassword".equals(error)) {
			list.add("password");
			if (withMessage) {
				list.add("密码错误");
			}
			return list;
		} else if (error != null && !"nouser".equals(error) && !"sleep".equals(error)) {
			error = "user";
		}
		// Each check below runs only while no error is set, so an account that is both non-mobile
		// and unlicensed reports "nomobile".
		if (error == null && !"1".equals(user.getMobileUserFlag())) {
			error = "nomobile";
		}
		if (error == null && "1".equals(user.getSecuritypolicy())) {
			error = checkDevice(user);
		}
		// The licence is checked against the current count of mobile users.
		if (error == null && !DogManager.getInstance().getDogValidate(mobileUserNum(), "mobile")) {
			error = "nomobileuser";
		}
		if (error != null) {
			list.add(error);
			return list;
		}
		String domainId = String.valueOf(info.get("domainId"));
		Map sysMap = SysSetupReader.getInstance().getSysSetupMap(domainId);
		list.add(info.get("userId"));
		list.add(info.get("userName"));
		list.add(info.get("userSimpleName"));
		list.add(info.get("orgId"));
		list.add(info.get("orgName"));
		list.add(info.get("orgIdString"));
		list.add(info.get("orgSimpleName"));
		list.add(domainId);
		// A "附件上传" setting of "0" yields isftp "1", and any other value yields "0".
		list.add("0".equals(sysMap.get("附件上传")) ? "1" : "0");
		list.add(SysSetupReader.getInstance().isMobilePositionService(domainId) ? "1" : "0");
		// The sid only echoes what sidMap holds; it is not read from the logon.
		list.add(sidMap.get("sid") == null ? "" : sidMap.get("sid"));
		list.add(userAccount);
		list.add(user.getEmpDuty() == null ? "" : user.getEmpDuty());
		list.add(user.getEmpLivingPhoto() == null ? "" : user.getEmpLivingPhoto());
		// These five switches are appended in this fixed order, each defaulting to "0".
		String[] switches = { "location", "wxlocation", "evoword", "oa_PDF", "newVideoMeet" };
		for (int i = 0; i < switches.length; i++) {
			list.add(sysMap.get(switches[i]) == null ? "0" : sysMap.get(switches[i]));
		}
		list.add(user.getEmpMobilePhone() == null ? "" : user.getEmpMobilePhone());
		list.add(sysMap.get("ydkq") == null ? "0" : sysMap.get("ydkq"));
		return list;
	}

	/**
	 * The device of sidMap for a user whose devices are bound: null when it is bound to him; a
	 * device he has not asked for yet is recorded, waiting for the administrator ("unbound", as while
	 * it waits), and one beside a bound device is refused ("notmatch").
	 */
	private String checkDevice(UserPO user) {
		String sid = (String) sidMap.get("sid");
		String phone = (String) sidMap.get("phone");
		UserBD userBD = new UserBD();
		// Status "1" means this sid and phone are bound to the user, and "-1" means no record of
		// them exists.
		String status = userBD.getBindMobileStatusWithPhoneSid(user.getEmpId().toString(), sid == null ? "" : sid, phone == null ? "" : phone);
		if ("1".equals(status)) {
			return null;
		}
		List devices = userBD.getBindMobileList(user.getEmpId().toString());
		// Slot 5 "1" marks a bound device, so any other device is refused as long as one is bound.
		for (int i = 0; i < devices.size(); i++) {
			if ("1".equals(((Object[]) devices.get(i))[5])) {
				return "notmatch";
			}
		}
		// Only an unknown device is saved, with bindstatus "0"; a device already waiting falls
		// through to "unbound" without a second record.
		if ("-1".equals(status)) {
			UserBindMobilePO po = new UserBindMobilePO();
			po.setSid(sid == null ? "" : sid);
			po.setPhone(phone == null ? "" : phone);
			po.setType((String) sidMap.get("deviceType"));
			po.setBindstatus("0");
			po.setLoginDate(new java.util.Date());
			po.setUserPO(user);
			userBD.saveBindMobilePO(po);
		}
		return "unbound";
	}

	/** 手机用户数 (mobile_user_flag 1, active, formal users) */
	private int mobileUserNum() {
		String num = new UserBD().getAPPnum(" ");
		// A null or non-digit answer counts as 0 mobile users.
		return num == null || !num.matches("[0-9]+") ? 0 : Integer.parseInt(num);
	}

	/**
	 * 首页提醒: {待办文件, 未读邮件, 未阅的收文, 尚未参加的调查, 未阅的工作汇报, 待阅文件}, each a count.
	 * otherParams (mobileType, supportVoiture, ...) is the client's; the counts do not depend on it.
	 */
	public List getRemindInfoByUserId(String userId, String orgId, String orgIdString, String domainId, Map otherParams) {
		List list = new ArrayList();
		DbOpt db = new DbOpt();
		try {
			Object[] user = new Object[] { userId };
			// One query serves two counts: workStatus "0" gives the pending files and "2" gives
			// the files to read.
			String work = "select count(wf_work_id) from EZOFFICE.wf_work where workStatus=? and wf_curEmployee_id=? and workListControl=1 and workDelete=0";
			list.add(db.executeQueryToStr(work, new Object[] { "0", userId }));
			list.add(String.valueOf(new MailDAO().getNotReadListSize(userId)));
			list.add(db.executeQueryToStr("select count(*) from GOV_SENDFILE_USER where EMP_ID=? and (ISREADED is null or ISREADED=0)"
					+ " and (ISDELETE is null or ISDELETE=0)", user));
			// Each "true" value in tjMap counts as one survey not yet answered.
			Map tj = (Map) new LookIntoBD().listSurvey(userId, orgIdString, domainId).get("tjMap");
			int surveys = 0;
			for (Iterator it = tj.values().iterator(); it.hasNext();) {
				surveys += "true".equals(it.next()) ? 1 : 0;
			}
			list.add(String.valueOf(surveys));
			list.add(db.executeQueryToStr("select count(*) from OA_WORKREPORTLEADER where EMP_ID=? and HADREAD=0", user));
			list.add(db.executeQueryToStr(work, new Object[] { "2", userId }));
		} catch (Exception e) {
			logger.error("getRemindInfoByUserId " + userId, e);
			// On any failure the list is cleared, so callers get an empty list rather than a
			// partial one.
			list.clear();
		} finally {
			try {
				db.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/** 附件是否加密: "1" when the attachment is stored encrypted, "0" when not, "" when no attachment of that name is registered. */
	public String isAttachmentEncrypt(String fileName) {
		UploadFile uploadFile = new UploadFile();
		// A null name, or a name not registered in the database, gives "".
		if (fileName == null || !uploadFile.isExistFileFromDB(fileName)) {
			return "";
		}
		return "1".equals(uploadFile.getFileEncrypt(fileName)) ? "1" : "0";
	}

	/**
	 * 服务令牌: the token of the user that userKey names (userKeyType 0 account, 1 id, 2 identity card
	 * number, 3 simple name), with which the service signs him on (TicketUtil.loginAuthSSO); made and
	 * kept in ORG_EMPLOYEE.user_token the first time. "" when there is no such user.
	 */
	public String getServiceToken(String serviceKey, String userKey, String userKeyType) {
		String[] types = { "userAccount", "empId", "empIdCard", "userSimpleName" };
		// Any userKeyType other than "1", "2" or "3", including null, is looked up by account.
		int type = "1".equals(userKeyType) ? 1 : "2".equals(userKeyType) ? 2 : "3".equals(userKeyType) ? 3 : 0;
		Map user = new UserBD().getUserInfoByString(userKey, types[type]);
		if (user == null || user.get("empId") == null) {
			return "";
		}
		String empId = user.get("empId").toString();
		String token = "";
		DbOpt db = new DbOpt();
		try {
			token = db.executeQueryToStr("select user_token from org_employee where emp_id=?", new Object[] { empId });
			// The token is made only when the stored one is null or empty; later calls reuse the
			// stored value.
			if (token == null || token.length() == 0) {
				token = TicketUtil.addTicket(empId, (String) user.get("userAccounts"), (String) user.get("empIdCard"));
				db.executeUpdate("update org_employee set user_token=? where emp_id=?", new Object[] { token, empId });
			}
		} catch (Exception e) {
			logger.error("getServiceToken " + serviceKey + " " + userKey, e);
			// Any failure while reading or storing the token yields "".
			token = "";
		} finally {
			try {
				db.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return token;
	}

	/**
	 * 微信端登录: "result" "true" with the user's data under the session keys LogonBD gives, or "false";
	 * "description" says why. verificationType "0" takes the user without a password (the account
	 * is already bound), else password, the MD5 hex as ORG_EMPLOYEE stores it (evo.weixin's loginFromOut
	 * hashes the typed one), is checked.
	 */
	public HashMap<String, String> wxlogon(String userAccount, String password, String userIP, String verificationType) {
		HashMap<String, String> result = new HashMap<String, String>();
		// Unlike login(), the password is passed on unhashed, so it must already be in the form
		// ORG_EMPLOYEE stores.
		boolean check = !"0".equals(verificationType);
		Map info = new LogonBD().logon(userAccount, check ? password : "", userIP,
				SysSetupReader.getInstance().isMultiDomain(), check ? "1" : "0");
		// A null or empty answer is "nouser", and a null "error" entry means success.
		String error = info == null ? "nouser" : info.isEmpty() ? "nouser" : (String) info.get("error");
		if (error != null) {
			result.put("result", "false");
			// Codes other than "nouser", "userPassword" and "user" all give the generic "登录失败".
			result.put("description", "nouser".equals(error) ? "账号不存在" : "userPassword".equals(error) ? "密码错误" : "user".equals(error) ? "账号已禁用" : "登录失败");
			return result;
		}
		// Entries with a null value are dropped, and the others are stored as their String.valueOf
		// text.
		for (Iterator it = info.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			if (e.getValue() != null) {
				result.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
			}
		}
		result.put("result", "true");
		result.put("description", "登录成功");
		return result;
	}
}
