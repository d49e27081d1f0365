/*
 * Sends conference-call commands to a remote XML interface on behalf of one domain. The
 * constructor loads the account, appId, token, base URL and maximum duration from
 * TeleConferenceBD. Each command method builds a signed URL with createUrl, wraps its arguments in
 * an XML conf body and posts it through getResponseResult, which returns the raw response text.
 * getResponseResult creates a new ConferenceHttpClient for every request, so each call reloads the
 * same domain's SSL settings. Failures are logged and come back as an empty string rather than as
 * an exception.
 */
package com.cytenia.ezoffice.contacts.conference.TeleInterface;

import com.cytenia.ezoffice.contacts.conference.bd.TeleConferenceBD;
import com.cytenia.ezoffice.contacts.conference.po.TeleConferenceSetPO;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.apache.log4j.Logger;

/**
 *@Title: TeleConferenceInterface.java 
 *@Package com.cytenia.ezoffice.contacts.conference.TeleInterface 
 *@Description: 会议电话接口对接
 */
public class TeleConferenceInterface {
	private String url = "";// 服务器域名
	private String appId = "";// 应用ID
	private String token = "";// 验证码
	private String account = "";// 子账号
	/**
	 * Copied verbatim into the duration element of the create request.
	 */
	private String maxduration ="";

	private static Logger logger = Logger
			.getLogger(TeleConferenceInterface.class.getName());

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public static Logger getLogger() {
		return logger;
	}

	public static void setLogger(Logger logger) {
		TeleConferenceInterface.logger = logger;
	}

	/**
	 * @Title: TeleConferenceInterface.java 
	 * @Package com.cytenia.ezoffice.contacts.conference.TeleInterface 
	 * @Description: 获取电话会议的配置信息
	 */
	public TeleConferenceInterface(String domainId) {
		
		 TeleConferenceBD teleconferencebd=new TeleConferenceBD();
		 TeleConferenceSetPO alSet =teleconferencebd.getTeleConferenceSetPO(domainId);
		 this.account=alSet.getAccount();
		 this.appId=alSet.getAppId();
		 this.token=alSet.getToken();
		 this.url=alSet.getUrl();
		 this.maxduration=alSet.getMaxduration();
		 
		logger.debug("=========Account:"+alSet.getAccount());
	}

	/**
	 * Only "create" is dispatched; any other non-empty name returns an empty string, and a null or
	 * empty name returns "0".
	 */
	public String getRespone(String methodName,String domainId) throws IOException {
		String result = "";
		if (methodName != null && !"".equals(methodName)) {
			if ("create".equals(methodName)) { // 会议创建接口
				result = createConference(domainId);
			}
		} else {
			result = "0";
			System.out.println("接口名称为空！");
		}
		return result;
	}

	// 创建会议接口
	public String createConference(String domainId) {
		String hsUrl = createUrl("create");

		// Only appId and maxduration vary here; the media type, member limit and remaining flags
		// are fixed literals in the body.
		String sendData = "<?xml version='1.0' encoding='UTF-8'?>" + "<conf>"
				+ "<appId>" + this.appId + "</appId>"
				+ "<mediaType>1</mediaType>" + "<maxMember>5</maxMember>"
				+ "<duration>"+maxduration+"</duration>" + "<playTone>1</playTone>"
				+ "<showNumber></showNumber>" + "<flagMute>2</flagMute>"
				+ "</conf>";
		String resultXml = getResponseResult(hsUrl, sendData,domainId);
		return resultXml;
	}

	// 邀请成员
	public String invite(String confId, String memberList,String domainId) {
		String hsUrl = createUrl("invite");

		// The arguments are concatenated without escaping, so memberList must already be XML text
		// that the server accepts inside memberList.
		String sendData = "<?xml version='1.0' encoding='UTF-8'?>" + "<conf>"
				+ "<confId>" + confId + "</confId>"
				+ "<appId>" + this.appId + "</appId>"
				+ "<memberList>" + memberList + "</memberList>"
				+ "</conf>";
		String resultXml = getResponseResult(hsUrl, sendData,domainId);
		return resultXml;
	}

	// 解散会议
	public String dismiss(String confId,String domainId) {
		String hsUrl = createUrl("dismiss");

		String sendData = "<?xml version='1.0' encoding='UTF-8'?>" + "<conf>"
				+ "<confId>" + confId + "</confId>"
				+ "<appId>" + this.appId + "</appId>"
				+ "</conf>";
		String resultXml = getResponseResult(hsUrl, sendData,domainId);
		return resultXml;
	}
	// 移除成员
	public String remove(String confId,String callId,String domainId) {
		String hsUrl = createUrl("remove");

		// remove, mute, unmute, deaf and undeaf all send this same body shape and differ only in
		// the action name passed to createUrl.
		String sendData = "<?xml version='1.0' encoding='UTF-8'?>" + "<conf>"
				+ "<confId>" + confId + "</confId>"
				+ "<appId>" + this.appId + "</appId>"
				+ "<callId>" + callId + "</callId>"
				+ "</conf>";
		String resultXml = getResponseResult(hsUrl, sendData,domainId);
		return resultXml;
	}
	// 禁言
	public String mute(String confId,String callId,String domainId) {
		String hsUrl = createUrl("mute");

		String sendData = "<?xml version='1.0' encoding='UTF-8'?>" + "<conf>"
				+ "<confId>" + confId + "</confId>"
				+ "<appId>" + this.appId + "</appId>"
				+ "<callId>" + callId + "</callId>"
				+ "</conf>";
		String resultXml = getResponseResult(hsUrl, sendData,domainId);
		return resultXml;
	}
	
	// 取消禁言
	public String unmute(String confId,String callId,String domainId) {
		String hsUrl = createUrl("unmute");

		String sendData = "<?xml version='1.0' encoding='UTF-8'?>" + "<conf>"
				+ "<confId>" + confId + "</confId>"
				+ "<appId>" + this.appId + "</appId>"
				+ "<callId>" + callId + "</callId>"
				+ "</conf>";
		String resultXml = getResponseResult(hsUrl, sendData,domainId);
		return resultXml;
	}
	// 喊话
	public String deaf(String confId,String callId,String domainId) {
		String hsUrl = createUrl("deaf");

		String sendData = "<?xml version='1.0' encoding='UTF-8'?>" + "<conf>"
				+ "<confId>" + confId + "</confId>"
				+ "<appId>" + this.appId + "</appId>"
				+ "<callId>" + callId + "</callId>"
				+ "</conf>";
		String resultXml = getResponseResult(hsUrl, sendData,domainId);
		return resultXml;
	}
	// 取消喊话
	public String undeaf(String confId,String callId,String domainId) {
		String hsUrl = createUrl("undeaf");

		String sendData = "<?xml version='1.0' encoding='UTF-8'?>" + "<conf>"
				+ "<confId>" + confId + "</confId>"
				+ "<appId>" + this.appId + "</appId>"
				+ "<callId>" + callId + "</callId>"
				+ "</conf>";
		String resultXml = getResponseResult(hsUrl, sendData,domainId);
		return resultXml;
	}
	// 查询余额
	public String queryBalance(String domainId) throws Exception {
		System.out.println("查询余额");
		// The signature here is the digest of account, timestamp and token concatenated in that
		// order, then lowercased, unlike the uppercased one from createUrl.
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyyMMddHHmmssSSS");
		String datestr = formatter.format(new Date());
		String sign = (account+datestr+token);
		EncryptUtil md5 = new EncryptUtil();
		sign = md5.md5Digest(sign);
		sign = sign.toLowerCase();

		// All parameters travel in the query string and the body is empty, but getResponseResult
		// still adds its Authorization header and posts over HTTPS.
		String hsUrl = "http://www.ucpaas.com/maap/app/queryBalance?sign="+sign+"&appId="+appId+"&time="+datestr+"&sid="+account;
		String sendData = "";
		String resultXml=getResponseResult(hsUrl, sendData,domainId);
		return resultXml;
	}
	
	private String getResponseResult(String hsUrl, String sendData,String domainId) {
		String result = "";
		logger.debug("==txl=接口获取响应数据=hsUrl===:" + hsUrl);
		logger.debug("==txl=接口获取响应数据开始=sendData===:" + sendData);
		try {
			ConferenceHttpClient httpsclient = new ConferenceHttpClient(domainId);
			// Always requests the HTTPS client, whatever scheme hsUrl has.
			DefaultHttpClient httpclient = httpsclient.getDefaultHttpClient(true);
			// 组装Authorization认证数据
			String dataStr = DateUtil.dateToStr(new Date(),5);
			String Authorization = this.account + ":" + dataStr;
			EncryptUtil base = new EncryptUtil();
			// The header value is the base64Encoder output of account, a colon and the timestamp.
			Authorization = base.base64Encoder(Authorization);
			HttpPost httppost = new HttpPost(hsUrl);
			httppost.setHeader("Accept", "application/xml");
			httppost.setHeader("Content-Type",
					"application/xml;charset=utf-8");
			httppost.setHeader("Authorization", Authorization);
			BasicHttpEntity requestBody = new BasicHttpEntity();
			requestBody.setContent(new ByteArrayInputStream(sendData
					.getBytes("UTF-8")));
			// The length comes from the same UTF-8 bytes as the content, so multibyte characters
			// are counted as their encoded size.
			requestBody.setContentLength(sendData.getBytes("UTF-8").length);
			httppost.setEntity(requestBody);
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			// A response without an entity leaves result empty, which is the same value returned
			// after an exception.
			if (entity != null) {
				result = EntityUtils.toString(entity, "UTF-8");
			}
		} catch (Exception e) {
			logger.debug("==txl==Exception :" + e.getMessage());
			e.printStackTrace();
		}
		logger.debug("==txl=接口获取响应数据结果=result===:" + result);
		return result;
	}

	private String createUrl(String actionName) {
		String dateStr = DateUtil.dateToStr(new Date(),5);
		// The input order is account, token, timestamp; for example, account A1, token T1 and
		// timestamp S give "A1T1S", whose digest is then uppercased.
		String sig = this.account + this.token + dateStr;
		EncryptUtil md5 = new EncryptUtil();
		try {
			sig = md5.md5Digest(sig);
		} catch (Exception e) {
			logger.debug("======txl==Exception :" + e.getMessage());
			e.printStackTrace();
		}
		sig = sig.toUpperCase();
		// The account is appended directly to url, so url must end with a separator; for example,
		// ".../acc/" with account A1 and action invite gives
		// ".../acc/A1/Conference/invite.xml?sig=...".
		String hsUrl = this.url + this.account + "/Conference/" + actionName
				+ ".xml?sig=" + sig;
		logger.debug("=======txl==hsUrl :" + hsUrl);
		return hsUrl;
	}
}
