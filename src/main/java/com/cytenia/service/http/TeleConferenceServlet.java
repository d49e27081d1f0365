/*
 * Runs telephone-conference requests in one servlet. doPost reads the action parameter and the
 * session user, loads that user's record for name and mobile, then applies two gates before any
 * branch: create and invite need the user's mobile, and invite, REinvite, dismiss, remove and the
 * four mute/deaf actions need the stored conference row's empId to equal the session userId. Most
 * branches call TeleConferenceAction, read respCode and desc from its XML reply through
 * parseResponseResult, and build a single-quoted JSON-like string. printResult then wraps that
 * string with result 'success' or 'false', as set by flag.
 */
package com.cytenia.service.http;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.ezoffice.contacts.conference.actionsupport.TeleConferenceAction;
import com.cytenia.ezoffice.contacts.conference.bd.TeleConferenceBD;
import com.cytenia.ezoffice.contacts.conference.po.TeleConferenceLinkManPO;
import com.cytenia.ezoffice.contacts.conference.po.TeleConferencePO;
import com.cytenia.ezoffice.contacts.conference.po.TeleConferenceSetPO;
import com.cytenia.ezoffice.contacts.conference.po.Tele_ConfId_ConfNamePO;
import com.cytenia.org.bd.usermanager.UserBD;
import com.cytenia.org.vo.usermanager.UserPO;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.json.JSONArray;
import org.json.JSONObject;
import org.xml.sax.InputSource;

/**
 * 电话会议操作：创建、邀请、解散、移除、静音、查询余额和状态
 */
public class TeleConferenceServlet extends HttpServlet {
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = -754114962803192154L;
	/** 日志记录工具 */
	private static Logger logger = Logger.getLogger(TeleConferenceServlet.class
			.getName());

	/**
	 * The action branches are separate ifs on distinct, case-sensitive values, so at most one
	 * runs. An unknown action leaves flag false and res empty, so the output is "{result:'false',
	 * data:}".
	 */
	public void doPost(HttpServletRequest request, HttpServletResponse response) {
		String resultXml = "";
		String respCode = "";
		String desc = "";
		String confId = "";
		String memberList = "";
		// Only a branch that sees the expected reply code sets flag, and flag alone chooses the
		// success or false wrapper.
		boolean flag = false;
		// invite and REinvite append objects that each end in a comma. They then drop the last
		// character and close the array with "]".
		memberList = "[";
		String res = "";
		TeleConferenceAction teleConferenceAction = new TeleConferenceAction();
		// A missing action becomes "", which matches no branch.
		String action = request.getParameter("action") == null ? "" : request
				.getParameter("action");
		logger.debug("===============action:" + action);
		// The session must already hold userId, userName, orgId and orgName. toString on a missing
		// attribute throws NullPointerException.
		HttpSession session = request.getSession(true);

		Long domainId = CommonUtils.getSessionDomainId(request);
		
		String empId = session.getAttribute("userId").toString();
		String empName = session.getAttribute("userName").toString();
		String orgId = session.getAttribute("orgId").toString();
		String orgName = session.getAttribute("orgName").toString();
		UserBD user = new UserBD();
		// empId must parse as a long. The mobile read here is the host number that invite matches
		// and appends.
		UserPO userpo = user.getUserPO(Long.parseLong(empId));
		String userName = userpo.getEmpName();
		String userAccounts = userpo.getUserAccounts();
		String userPhone = userpo.getEmpMobilePhone();
		
		//判断是否填写主持人手机号码
		String r = "主持人号码不能为空！";
		// Only create and invite use userPhone as the host number, so only they need it. REinvite
		// never adds the host.
		if(("create".equals(action) || "invite".equals(action))){
			// "".equals(null) is false, so a null mobile still reaches the second test and is
			// rejected.
			if(("".equals(userPhone) || userPhone == null)){
				res = "{'respCode':'-1','status':'" + r + "'}";
				this.printResult(response, "false", res);
				return;
				
			}
		}
		
		//只有会议的创建人可以邀请、解散、移除、静音、禁听
		if ("invite".equals(action) || "REinvite".equals(action) || "dismiss".equals(action) || "remove".equals(action)
				|| "mute".equals(action) || "unmute".equals(action) || "deaf".equals(action) || "undeaf".equals(action)) {
			// An unknown or missing confId gives a null row and is rejected in the same way as a
			// row owned by someone else.
			Tele_ConfId_ConfNamePO confpo = new TeleConferenceBD().getTele_ConfId_ConfNamePO(request.getParameter("confId"));
			if (confpo == null || !empId.equals(confpo.getEmpId())) {
				res = "{'respCode':'-1','status':'无权操作该会议！'}";
				this.printResult(response, "false", res);
				return;
			}
		}
		
		if ("create".equals(action)) {
			String confName = request.getParameter("confName") == null ? ""
					: request.getParameter("confName");
			String createEmpId = empId;

			// The cloud call comes first. The mapping row below is saved whatever respCode is, so
			// on failure confId may be the "" that parseResponseResult returns.
			resultXml = teleConferenceAction.create(String.valueOf(domainId));
			// 解析云平台返回的confId
			respCode = parseResponseResult(resultXml, "respCode");
			// parseResponseResult returns "" when the element is absent or the XML does not parse.
			confId = parseResponseResult(resultXml, "confId");
			desc = parseResponseResult(resultXml, "desc");
			if ("0".equals(respCode)) {
				flag = true;
			}
			res = "{'respCode':'" + respCode + "','confId':'" + confId
					+ "','desc':'" + desc + "'}";

			// This row ties confId to its creator. The ownership gate above reads it back for
			// later actions.
			Tele_ConfId_ConfNamePO po = new Tele_ConfId_ConfNamePO();
			po.setConfId(confId);
			po.setConfName(confName);
			po.setEmpId(createEmpId);
			po.setOrgId(orgId);
			po.setEmpName(empName);
			po.setOrgName(orgName);

			TeleConferenceBD bd = new TeleConferenceBD();
			bd.saveTele_ConfId_ConfNamePO(po);
		}
		if ("invite".equals(action)) {

			confId = request.getParameter("confId");
			String phoneNumStr = request.getParameter("phoneNumStr");
			String empNameStr = request.getParameter("empNameStr");

			// The list must end with one separator, which substring drops before the split. For
			// example, "111,222," gives ["111","222"]. An empty parameter makes substring throw
			// StringIndexOutOfBoundsException.
			String phoneNum[] = phoneNumStr.substring(0,
					phoneNumStr.length() - 1).split(",");
			// The limit -1 keeps empty names so indexes line up with the numbers. For example,
			// "a,," becomes "a," and then ["a",""].
			String empName1[] = empNameStr.substring(0,
					empNameStr.length() - 1).split(",", -1);

			// role records whether the session user's own mobile is already among the invited
			// numbers.
			boolean role = false;
			for (int i = 0; i < phoneNum.length; i++) {
				// The number equal to the user's mobile gets role "2" and every other number gets
				// "1". callType is "2" for all.
				if (userPhone.equals(phoneNum[i])) {
					role = true;
					memberList = memberList + "{\"nickName\":\"" + empName1[i]
							+ "\",\"number\":\"" + phoneNum[i]
							+ "\",\"role\":\"" + 2 + "\",\"callType\":\"" + 2
							+ "\"},";
				} else {
					memberList = memberList + "{\"nickName\":\"" + empName1[i]
							+ "\",\"number\":\"" + phoneNum[i]
							+ "\",\"role\":\"" + 1 + "\",\"callType\":\"" + 2
							+ "\"},";
				}
			}

			// This removes the comma after the last object.
			memberList = memberList.substring(0, memberList.length() - 1);

			// 主持人不在名单中时追加为主持人
			if (role != true) {
				String temp = ",{\"nickName\":\"" + userName + "\",\"number\":\""
						+ userPhone + "\",\"role\":\"" + 2
						+ "\",\"callType\":\"" + 2 + "\"}";
				memberList = memberList + temp + "]";
			}else
				memberList = memberList + "]";

			resultXml = teleConferenceAction.invite(confId, memberList,
					String.valueOf(domainId));
			respCode = parseResponseResult(resultXml, "respCode");
			desc = parseResponseResult(resultXml, "desc");
			// On success the same memberList is parsed again to build the comma-joined names and
			// numbers that are stored on the conference row.
			if ("0".equals(respCode)) {

				String jsonStr = "{\"memberList\":" + memberList + "}";
				logger.debug("==========memberList:" + memberList);
				JSONObject json = new JSONObject(jsonStr);
				String name = "";
				String phoneStr = "";
				JSONArray results = json.getJSONArray("memberList");

				for (int i = 0; i < results.length(); i++) {
					JSONObject jo = results.getJSONObject(i);
					String nameTemp = jo.getString("nickName");
					// A blank nickName is replaced by the number, so the name list stays as long
					// as the number list.
					if (nameTemp == null || "".equals(nameTemp)) {
						nameTemp = jo.getString("number");
					}
					name = name + nameTemp + ",";
					phoneStr = phoneStr + jo.getString("number") + ",";
				}

				// The array holds at least one entry, because split yields at least one element
				// and the host is either matched or appended. Both strings therefore end in a
				// comma to strip.
				name = name.substring(0, name.length() - 1);
				phoneStr = phoneStr.substring(0, phoneStr.length() - 1);
				logger.debug("name: " + name + "phoneStr:" + phoneStr);
				TeleConferenceBD bd = new TeleConferenceBD();
				// The per-domain settings row supplies appId. The conference row is looked up by
				// appId and confId and must exist.
				TeleConferenceSetPO setpo = bd
						.getTeleConferenceSetPO(String.valueOf(domainId));

				TeleConferencePO po = bd.getTeleConferencePO(setpo.getAppId(),
						confId);
				po.setEmpNames(name);
				po.setEmpMobilephones(phoneStr);

				bd.updateTeleConferencePO(po);
				flag = true;
			}

			// Single quotes are removed because res delimits its values with single quotes.
			desc = desc.replace("'", "");
			res = "{'respCode':'" + respCode + "','desc':'" + desc + "'}";
		}
		// REinvite builds the list the same way, but every member gets role "1", the host is not
		// added and no names are saved.
		if ("REinvite".equals(action)) {

			confId = request.getParameter("confId");
			String phoneNumStr = request.getParameter("phoneNumStr");
			String empNameStr = request.getParameter("empNameStr");

			String phoneNum[] = phoneNumStr.substring(0,
					phoneNumStr.length() - 1).split(",");
			String empName1[] = empNameStr.substring(0,
					empNameStr.length() - 1).split(",", -1);

			for (int i = 0; i < phoneNum.length; i++) {

				memberList = memberList + "{\"nickName\":\"" + empName1[i]
						+ "\",\"number\":\"" + phoneNum[i] + "\",\"role\":\""
						+ 1 + "\",\"callType\":\"" + 2 + "\"},";

			}

			memberList = memberList.substring(0, memberList.length() - 1);

			memberList = memberList + "]";
			logger.debug("=======REinvite===memberList:" + memberList);
			resultXml = teleConferenceAction.invite(confId, memberList,
					String.valueOf(domainId));
			logger.debug("=======REinvite===resultXml:" + resultXml);
			respCode = parseResponseResult(resultXml, "respCode");
			desc = parseResponseResult(resultXml, "desc");
			if ("0".equals(respCode)) {
				flag = true;
			}
			desc = desc.replace("'", "");
			res = "{'respCode':'" + respCode + "','desc':'" + desc + "'}";
		}

		if ("dismiss".equals(action)) {
			confId = request.getParameter("confId");

			resultXml = teleConferenceAction.dismiss(confId, String
					.valueOf(domainId));
			respCode = parseResponseResult(resultXml, "respCode");
			desc = parseResponseResult(resultXml, "desc");
			if ("0".equals(respCode)) {
				flag = true;
			}
			desc = desc.replace("'", "");
			res = "{'respCode':'" + respCode + "','desc':'" + desc + "'}";
		}

		if ("remove".equals(action)) {
			confId = request.getParameter("confId");
			String phoneNumStr = request.getParameter("phoneNumStr");
			// remove handles one number. The trailing character is stripped without a split, and
			// the contact row found by appId, confId and number gives the callId that the cloud
			// call needs.
			String phoneNum = phoneNumStr.substring(0,
					phoneNumStr.length() - 1);
			TeleConferenceBD cbd = new TeleConferenceBD();

			TeleConferenceSetPO setpo = cbd
					.getTeleConferenceSetPO(String.valueOf(domainId));
			String appid = setpo.getAppId();
			String callId = "";
			TeleConferenceLinkManPO po = cbd
					.getTeleConferenceLinkManPOByPhoneNumber(appid, confId,
							phoneNum);
			callId = po.getCallId();

			resultXml = teleConferenceAction.remove(confId, callId, String
					.valueOf(domainId));
			respCode = parseResponseResult(resultXml, "respCode");
			desc = parseResponseResult(resultXml, "desc");
			if ("0".equals(respCode)) {
				flag = true;
			}
			desc = desc.replace("'", "");
			res = "{'respCode':'" + respCode + "','desc':'" + desc + "'}";
		}

		// Each number gets its own lookup and cloud call. respCode and desc are overwritten each
		// round, so only the last call decides flag: if the first fails and the second succeeds,
		// the result is success.
		if ("mute".equals(action)) {
			confId = request.getParameter("confId");
			String phoneNumStr = request.getParameter("phoneNumStr");
			logger.debug("==========phoneNumStr:" + phoneNumStr);
			String empNameStr = request.getParameter("empNameStr");
			String phoneNum[] = phoneNumStr.substring(0,
					phoneNumStr.length() - 1).split(",");
			empNameStr.substring(0, empNameStr.length() - 1).split(",");

			TeleConferenceBD cbd = new TeleConferenceBD();

			TeleConferenceSetPO setpo = cbd
					.getTeleConferenceSetPO(String.valueOf(domainId));
			// 获取appid
			String appid = setpo.getAppId();
			String callId = "";
			for (int i = 0; i < phoneNum.length; i++) {
				String phone = phoneNum[i];
				TeleConferenceLinkManPO po = cbd
						.getTeleConferenceLinkManPOByPhoneNumber(appid,
								confId, phone);
				callId = po.getCallId();

				resultXml = teleConferenceAction.mute(confId, callId, String
						.valueOf(domainId));
				respCode = parseResponseResult(resultXml, "respCode");
				desc = parseResponseResult(resultXml, "desc");

			}

			if ("0".equals(respCode)) {
				flag = true;
			}
			desc = desc.replace("'", "");
			res = "{'respCode':'" + respCode + "','desc':'" + desc + "'}";
		}
		// This follows the same per-number loop as mute, and only the last reply counts.
		if ("unmute".equals(action)) {
			confId = request.getParameter("confId");
			String phoneNumStr = request.getParameter("phoneNumStr");
			String empNameStr = request.getParameter("empNameStr");
			String phoneNum[] = phoneNumStr.substring(0,
					phoneNumStr.length() - 1).split(",");
			empNameStr.substring(0, empNameStr.length() - 1).split(",");
			TeleConferenceBD cbd = new TeleConferenceBD();
			TeleConferenceSetPO setpo = cbd
					.getTeleConferenceSetPO(String.valueOf(domainId));
			// 获取appid
			String appid = setpo.getAppId();
			String callId = "";
			for (int i = 0; i < phoneNum.length; i++) {
				String phone = phoneNum[i];
				TeleConferenceLinkManPO po = cbd
						.getTeleConferenceLinkManPOByPhoneNumber(appid,
								confId, phone);
				callId = po.getCallId();

				resultXml = teleConferenceAction.unmute(confId, callId, String
						.valueOf(domainId));
				respCode = parseResponseResult(resultXml, "respCode");
				desc = parseResponseResult(resultXml, "desc");
			}
			if ("0".equals(respCode)) {
				flag = true;
			}
			desc = desc.replace("'", "");
			res = "{'respCode':'" + respCode + "','desc':'" + desc + "'}";
		}
		// This is the same loop as mute, calling deaf for each callId.
		if ("deaf".equals(action)) {
			confId = request.getParameter("confId");
			String phoneNumStr = request.getParameter("phoneNumStr");
			String empNameStr = request.getParameter("empNameStr");
			String phoneNum[] = phoneNumStr.substring(0,
					phoneNumStr.length() - 1).split(",");
			empNameStr.substring(0, empNameStr.length() - 1).split(",");
			TeleConferenceBD cbd = new TeleConferenceBD();
			TeleConferenceSetPO setpo = cbd
					.getTeleConferenceSetPO(String.valueOf(domainId));
			// 获取appid
			String appid = setpo.getAppId();
			String callId = "";
			for (int i = 0; i < phoneNum.length; i++) {
				String phone = phoneNum[i];
				TeleConferenceLinkManPO po = cbd
						.getTeleConferenceLinkManPOByPhoneNumber(appid,
								confId, phone);
				callId = po.getCallId();

				resultXml = teleConferenceAction.deaf(confId, callId, String
						.valueOf(domainId));
				respCode = parseResponseResult(resultXml, "respCode");
				desc = parseResponseResult(resultXml, "desc");
			}
			if ("0".equals(respCode)) {
				flag = true;
			}
			desc = desc.replace("'", "");
			res = "{'respCode':'" + respCode + "','desc':'" + desc + "'}";
		}
		// This is the same loop as mute, calling undeaf for each callId.
		if ("undeaf".equals(action)) {
			confId = request.getParameter("confId");
			String phoneNumStr = request.getParameter("phoneNumStr");
			String empNameStr = request.getParameter("empNameStr");
			String phoneNum[] = phoneNumStr.substring(0,
					phoneNumStr.length() - 1).split(",");
			empNameStr.substring(0, empNameStr.length() - 1).split(",");
			TeleConferenceBD cbd = new TeleConferenceBD();
			TeleConferenceSetPO setpo = cbd
					.getTeleConferenceSetPO(String.valueOf(domainId));
			// 获取appid
			String appid = setpo.getAppId();
			String callId = "";
			for (int i = 0; i < phoneNum.length; i++) {
				String phone = phoneNum[i];
				TeleConferenceLinkManPO po = cbd
						.getTeleConferenceLinkManPOByPhoneNumber(appid,
								confId, phone);
				callId = po.getCallId();

				resultXml = teleConferenceAction.undeaf(confId, callId,
						String.valueOf(domainId));
				respCode = parseResponseResult(resultXml, "respCode");
				desc = parseResponseResult(resultXml, "desc");
			}
			if ("0".equals(respCode)) {
				flag = true;
			}
			desc = desc.replace("'", "");
			res = "{'respCode':'" + respCode + "','desc':'" + desc + "'}";
		}
		// This reply is parsed as JSON rather than XML, reading resp.respCode and
		// resp.app.balance. res reports respCode '0' in every case, and success depends only on
		// flag.
		if ("queryBalance".equals(action)) {

			resultXml = teleConferenceAction.queryBalance(String.valueOf(domainId));

			JSONObject json = new JSONObject(resultXml);
			JSONObject json1 = json.getJSONObject("resp");
			respCode = json1.getString("respCode");
			JSONObject json2 = json1.getJSONObject("app");
			
			// Concatenating the double gives text such as "12.5" or "100.0".
			String balance = json2.getDouble("balance")+"";

			if ("000000".equals(respCode)) {
				flag = true;
			}

			res = "{'respCode':'0','balance':'" + balance + "'}";
		}
		// Status comes from stored contact rows with no cloud call. This action is outside the
		// ownership gate.
		if ("getStatus".equals(action)) {
			confId = request.getParameter("confId");
			TeleConferenceBD cbd = new TeleConferenceBD();
			String phoneNumStr = request.getParameter("phoneNumStr");
			String phoneNum[] = phoneNumStr.substring(0,
					phoneNumStr.length() - 1).split(",");

			TeleConferenceSetPO setpo = cbd
					.getTeleConferenceSetPO(String.valueOf(domainId));
			// 获取appid
			String appid = setpo.getAppId();
			String status = ""; // 是否在会中
			String scenes = ""; // 电话状态
			for (int i = 0; i < phoneNum.length; i++) {
				String phone = phoneNum[i];
				TeleConferenceLinkManPO po = cbd
						.getTeleConferenceLinkManPOByPhoneNumber(
								appid, confId, phone);
				String temp = "";
				// A missing row or a blank status yields "1", and a missing or blank scene yields
				// "4". These are kept so each number keeps its position.
				if (po == null || po.getStatus() == null
						|| "".equals(po.getStatus())) {
					temp = "1";

				} else {
					temp = po.getStatus();
				}
				status = status + temp + ",";
				
				String temp2 = "4";
				if (po == null || po.getScene() == null
						|| "".equals(po.getScene())) {
					temp2 = "4";

				} else {
					temp2 = po.getScene();
				}
				scenes = scenes + temp2+",";
			}
			// Example: numbers "111,222," where only 111 has a row, with status "2" and scene "3",
			// give status "2,1" and scenes "3,4".
			status = status.substring(0, status.length() -1);
			scenes = scenes.substring(0, scenes.length() -1);
			TeleConferencePO tpo = cbd
					.getTeleConferencePO(appid, confId);
			// A null conference status defaults to "1". The conference row itself must exist.
			String confStatus = tpo.getStatus() == null ? "1"
					: tpo.getStatus();
			// getStatus reports success whenever it gets this far.
			flag = true;
			res = "{'respCode':'0','status':'" + status + "','scenes':'"
					+ scenes + "','confStatus':'" + confStatus + "'}";
		}

		logger.debug("==========TeleConferenceServle===res:" + res);

		if (!flag) {
			this.printResult(response, "false", res);
		} else {
			this.printResult(response, "success", res);
		}
	}

	/**
	 * GET requests take exactly the same path as POST.
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response) {
		this.doPost(request, response);
	}

	public void destroy() {
		super.destroy();
	}

	/**
	 * 打印操作结果给前台
	 * @param response
	 * @param content
	 */
	public void printResult(HttpServletResponse response, String content) {
		// The literal text "null" is inserted as the data value, giving "{result:'x', data:null}".
		printResult(response, content, "null");
	}

	/**
	 * 打印结果给前台，结果json举例： {result:'success'} 或者 {result:'success', data:
	 * {total:[{param_code:'A', param_name:'a'},
	 * {param_code:'B',param_name:'b'},...]}}
	 * @param response
	 * @param content
	 * @param dataJson
	 */
	public void printResult(HttpServletResponse response, String content,
			String dataJson) {
		// These headers stop clients from caching the reply. An Expires value of 0 is the epoch.
		response.setContentType("text/plain;charSet=UTF-8");
		response.setCharacterEncoding("UTF-8");
		response.setHeader("Pragma", "no-cache");
		response.addHeader("Cache-Control", "no-cache");
		response.addHeader("Cache-Control", "no-store");
		response.setDateHeader("Expires", 0);
		// dataJson is inserted without change. For example, "success" with "{'respCode':'0'}"
		// gives "{result:'success', data:{'respCode':'0'}}", which has an unquoted key and single
		// quotes, so it is not strict JSON.
		String result = "{result:'" + content + "', data:" + dataJson + "}";
		logger.debug("result:" + result);
		try {
			PrintWriter pw = response.getWriter();
			pw.print(result);
			// Closing the writer flushes and commits the response. A write failure is only logged.
			pw.close();
		} catch (IOException e) {
			e.printStackTrace();
			logger.error("[BaseActionSupport][method=printResult]异常:" + e);
		}
	}
	
	/**
	 * 解析XML
	 * @param xml
	 * @param elementName
	 * @return
	 */
	public String parseResponseResult(String xml, String elementName)
	{
		String result = "";
		// The builder does not validate. The three features below stop it from resolving external
		// entities or loading an external DTD named in the reply.
		SAXBuilder builder = new SAXBuilder(false);
		// 禁止解析外部实体
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		Document doc = null;

		try {
			// A parse or read failure is only logged and leaves doc null, so the method returns
			// "".
			doc = builder.build(new InputSource(new StringReader(xml)));
		} catch (JDOMException e) {
			e.printStackTrace();
		} catch (IOException e) {
			logger.debug("=======xhd==Exception :" + e.getMessage());
			e.printStackTrace();
		}

		// A blank elementName also returns "". Only direct children of the root are searched:
		// "<resp><respCode>0</respCode></resp>" with "respCode" gives "0", but an element nested
		// one level deeper is not found.
		if (doc != null && (elementName != null) && (elementName.trim().length() > 0)) {
			Element root = doc.getRootElement();
			Element node = null;
			node = root.getChild(elementName);

			if (node != null) {
				// getText returns the element's text untrimmed, or "" for an empty element.
				result = node.getText();
			}
		}
		return result;

	}
}
