/*
 * Sends reminder messages to a remote push gateway over HTTP without blocking the caller. Settings
 * are read once at class load from the "rongCloudServer" config section; a missing value becomes
 * an empty string, or "0" for the on/off switch. Because every field is static, the setters change
 * the settings for every instance. sendRongCloudRemind checks the switch and prefixes the picture
 * and app links with configured base addresses. It then hands off to sendRongCloudRemindThread,
 * which queues a task on a shared five-thread pool. That task resolves the receiver to a user
 * account, builds a JSON body with escapeJson, signs it with an MD5 of secret plus body, and posts
 * it with identifying headers.
 */
package com.cytenia.integration.realtimemessage.rongCloud;

import com.cytenia.component.config.ConfigXMLReader;
import com.cytenia.org.bd.usermanager.UserBD;
import com.cytenia.org.vo.usermanager.UserPO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.sf.json.JSONObject;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.apache.log4j.Logger;

/**
 * 融云提醒
 */
public class RongCloudRemind {
	/**
	 * The reader is used only by the static field initializers below, so config changes after
	 * class load are not picked up unless a setter is called.
	 */
	private final static ConfigXMLReader reader = new ConfigXMLReader();
	private static Logger logger = Logger.getLogger(RongCloudRemind.class.getName());
	/** 配置融云参数服务器地址url */
	private static String url = reader.getAttribute("rongCloudServer", "url") == null ? "" : reader.getAttribute("rongCloudServer", "url"); 
	/** 融云secret */
	private static String appSecret = reader.getAttribute("rongCloudServer", "appSecret") == null ? "" : reader.getAttribute("rongCloudServer", "appSecret");
	/** 融云参数企业编号 */
	private static String enterprise_id = reader.getAttribute("rongCloudServer", "enterprise_id") == null ? "":reader.getAttribute("rongCloudServer", "enterprise_id");
	/** 融云参数appkey */
	private static String app_key = reader.getAttribute("rongCloudServer", "app_key") == null ? "" : reader.getAttribute("rongCloudServer", "app_key");
	/** 融云参数调用方ID */
	private static String channelId = reader.getAttribute("rongCloudServer", "channelId") == null ? "" : reader.getAttribute("rongCloudServer", "channelId");
	/** 融云点开链接时，要加在APP端链接前的手机地址 */
	private static String webAppUrl = reader.getAttribute("rongCloudServer", "webAppUrl") == null ? "" : reader.getAttribute("rongCloudServer", "webAppUrl");
	/** 融云 当出现消息类型为news时，出现图片提醒的地址前缀 */
	private static String PIC_URL = reader.getAttribute("rongCloudServer", "PIC_URL") == null ? "" : reader.getAttribute("rongCloudServer", "PIC_URL");
	/** 是否启用融云. */
	private static String rongCloudUse = reader.getAttribute("rongCloudServer", "rongCloudUse") == null ? "0" : reader.getAttribute("rongCloudServer", "rongCloudUse");
	/** 多线程发送融云消息 */
	 private static ExecutorService fixedThreadPool = Executors.newFixedThreadPool(5);
	 
	 
	 public static String getUrl() {
		return url;
	}
	public static void setUrl(String url) {
		RongCloudRemind.url = url;
	}
	public static String getAppSecret() {
		return appSecret;
	}
	public static void setAppSecret(String appSecret) {
		RongCloudRemind.appSecret = appSecret;
	}
	public static String getEnterprise_id() {
		return enterprise_id;
	}
	public static void setEnterprise_id(String enterpriseId) {
		enterprise_id = enterpriseId;
	}
	public static String getApp_key() {
		return app_key;
	}
	public static void setApp_key(String appKey) {
		app_key = appKey;
	}
	public static String getChannelId() {
		return channelId;
	}
	public static void setChannelId(String channelId) {
		RongCloudRemind.channelId = channelId;
	}
	public static String getPIC_URL() {
		return PIC_URL;
	}
	public static void setPIC_URL(String pICURL) {
		PIC_URL = pICURL;
	}
	public static String getWebAppUrl() {
		return webAppUrl;
	}
	public static void setWebAppUrl(String webAppUrl) {
		RongCloudRemind.webAppUrl = webAppUrl;
	}
	
	/**
	 * Returns the raw switch string rather than a boolean; sendRongCloudRemind treats only the
	 * exact value "1" as enabled.
	 */
	public static String isRongCloudUse() {
		return rongCloudUse;
	}
	public static void setRongCloudUse(String rongCloudUse) {
		RongCloudRemind.rongCloudUse = rongCloudUse;
	}
	/**
	 * 发送融云提醒
	 * @param receivers 消息接受人
	 * @param textContent 消息文本内容
	 * @param pcUrl PC端链接
	 * @param appUrl APP端链接
	 * @param type 判断是接受人属于  用户souceType:empId、 用户账号souceType:userAccount
	 * @param messageType 消息类型，news为图文、text为文本
	 * @param picUrl 图片链接 news
 	 */
	 public void sendRongCloudRemind(String receivers, String textContent, String pcUrl, String appUrl, String type, String messageType, String picUrl){
          // Settings are logged on every call, with the secret masked so it never reaches the log.
          logger.debug("url:"+url);
	      logger.debug("appSecret:******");
	      logger.debug("enterprise_id:"+enterprise_id);
	      logger.debug("app_key:"+app_key);
	      logger.debug("channelId:"+channelId);
	      logger.debug("webAppUrl:"+webAppUrl);
	      logger.debug("PIC_URL:"+PIC_URL);
	      logger.debug("rongCloudUse:"+rongCloudUse);
	   // Any value other than "1", including the default "0", makes the whole call a no-op.
	   // Callers pass relative paths and the base addresses are added here: for example, webAppUrl
	   // "A" and appUrl "/x" give "A/x".
	   if("1".equals(rongCloudUse)){ 
		//当出现消息类型为news时，出现图片提醒
	    picUrl = PIC_URL + picUrl;
		//点开链接，要加上手机地址
		appUrl = webAppUrl + appUrl;
		sendRongCloudRemindThread(receivers, textContent, pcUrl, appUrl, type, messageType, picUrl);
	   }
	 }
	 
	 /**
	  * 多线程发送融云提醒
  	 * @param receivers
	 * @param textContent
	 * @param pcUrl
	 * @param appUrl
	 * @param type
	 * @param messageType
	 * @param picUrl
	 */
	public void sendRongCloudRemindThread(String receivers, String textContent, String pcUrl, String appUrl, String type, String messageType, String picUrl){
      // execute returns at once, so the caller gets no result or error. When all five threads are
      // busy, further tasks wait in the pool's queue.
      fixedThreadPool.execute(new java.lang.Runnable(){
		 @Override
		public void run() {
			// Each task builds its own client with 5-second connect and read timeouts, so a slow
			// gateway holds a pool thread for at most about that long per phase.
			HttpClient httpclient = new DefaultHttpClient();
			HttpConnectionParams.setConnectionTimeout(httpclient.getParams(), 5000);
			HttpConnectionParams.setSoTimeout(httpclient.getParams(), 5000);
			// If messageType is neither "text" nor "news", both the endpoint and the body stay
			// empty strings.
			String smsUrl = "";
			UserBD ubd = new UserBD();
			//文本
			if("text".equals(messageType)) 
				smsUrl = 	url + "/iprepush/api/secure/rongcloud/subscription/send_text";  //文本地址
			//图文
			else if("news".equals(messageType)) 
				smsUrl = 	url + "/iprepush/api/secure/rongcloud/subscription/send_news"; //图文地址
            String toUserId = "";//发送人员ID
               // For "empId" the receivers string is used directly as the user id. For
               // "userAccount" it is looked up and the id is taken from the map's "userId" entry.
               // Any other type leaves the id empty, so nothing is sent.
               if(type != null && "empId".equals(type)){    //用户
            	   toUserId = receivers;
               }else if(type != null && "userAccount".equals(type)){  //用户账号
            	   if(receivers != null && !"".equals(receivers)){
		          Map map = ubd.getUserInfoByAccount(receivers);
		          toUserId = (String)map.get("userId");
            	   	}
               }
           if(toUserId != null && !"".equals(toUserId)){
			   // Long.parseLong throws NumberFormatException for a non-numeric id. The catch
			   // blocks below do not handle it, so the task ends on its pool thread.
			   UserPO upo = ubd.getUserPO(Long.parseLong(toUserId));
			   String userAccounts = upo.getUserAccounts();
			   
				try {
					List<NameValuePair> formParams = new ArrayList<NameValuePair>();
					String value = "";
					//文本
					if("text".equals(messageType)){
						// Caller-supplied strings are escaped so quotes or newlines cannot break
						// the hand-built JSON. A null argument comes back null from escapeJson and
						// is written as the text null inside the quotes.
						value = "{\"channelId\":\""+channelId+"\",\"toUserId\":\""+userAccounts+"\",\"textContent\":\""+escapeJson(textContent)+"\",\"pcUrl\":\""+escapeJson(pcUrl)+"\",\"appUrl\":\""+escapeJson(appUrl)+"\"}";
					}
					//图文
					else if("news".equals(messageType)){
						String description = "";	//摘要
						// The news body carries exactly one article: textContent becomes the title
						// and the description is always empty.
						value = "{\"channelId\":\"" + channelId + "\",\"toUserId\":\"" + userAccounts + "\"," 
								+"\"newsContent\" : {"
								 + "\"articles\": [" 
								 + "{\"title\":\""+ escapeJson(textContent) + "\"," 
								 	+"\"description\":\"" + description + "\","
								 	+"\"pcUrl\":\""+escapeJson(pcUrl)+"\","
								 	+"\"appUrl\":\""+escapeJson(appUrl)+"\","
								 	+"\"picurl\":\""+escapeJson(picUrl)+"\"" 
								 +"}]"
								+"}}";
						 
					}
					// The whole JSON text travels as a single form field named "value".
					formParams.add(new BasicNameValuePair("value", value));
					
					logger.debug("========sendRongCloudRemind==value:"+value);

					// The signature is the hex MD5 of appSecret followed by the exact body string.
					// The string posted must be identical to the one signed, so any change to
					// value after this line would break verification.
					String signature = DigestUtils.md5Hex(appSecret + value);
					 
					logger.debug("========sendRongCloudRemind==signature:"+signature);

					HttpEntity entity = new UrlEncodedFormEntity(formParams, "UTF-8");
					HttpPost request = new HttpPost(smsUrl);
					request.setEntity(entity);
					request.addHeader("enterprise_id", enterprise_id);
					request.addHeader("app_key", app_key);
					request.addHeader("signature", signature);

					HttpResponse response = httpclient.execute(request);
					
					// The response body is read in full as a string and then parsed as JSON. A
					// body that is not JSON, or lacks statusMsg or statusCode, raises a runtime
					// exception that the catch blocks here do not handle.
					String conResult = EntityUtils.toString(response.getEntity());
					System.out.println("====sendRongCloudRemind==发送提醒:"+conResult);
					
					JSONObject sobj = new JSONObject();
					sobj = JSONObject.fromObject(conResult);
					String statusMsg = sobj.getString("statusMsg");
					sobj.getString("statusCode");
					logger.debug("========sendRongCloudRemind==statusMsg:"+statusMsg);
					logger.debug("========sendRongCloudRemind==StatuusCode:"+response.getStatusLine().getStatusCode());
					// Success is judged only by the HTTP status code; statusMsg is only logged.
					if(response.getStatusLine().getStatusCode()==200){
					  logger.debug("========sendRongCloudRemind==发送提醒成功");
					}else{
					  logger.debug("========sendRongCloudRemind==发送提醒失败");
					}
        		} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
			}
		}
      });
	}
	
	/**
	 * 转义JSON字符串值中的特殊字符，null原样返回
	 */
	private static String escapeJson(String text) {
		// Null is passed through unchanged instead of becoming an empty string.
		if (text == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (char c : text.toCharArray()) {
			switch (c) {
			case '"':
				sb.append("\\\"");
				break;
			case '\\':
				sb.append("\\\\");
				break;
			case '\n':
				sb.append("\\n");
				break;
			case '\r':
				sb.append("\\r");
				break;
			case '\t':
				sb.append("\\t");
				break;
			default:
				if (c < 0x20) {
					sb.append(String.format("\\u%04x", (int) c));
				} else {
					sb.append(c);
				}
			}
		}
		return sb.toString();
	}
	
	/**
	 * 把Json对象转换成字符串 
	 * 
	 * @param adata 
	 * @return 
	 */
	private static String getStringFromJson(JSONObject adata) {
		// Builds a flat object in which every value is quoted as a string, for example {a:1}
		// becomes {"a":"1"}.
		StringBuffer sb = new StringBuffer();
		sb.append("{");
		Iterator keys = adata.keySet().iterator();
		while (keys.hasNext()) {
			Object key = keys.next();
			sb.append("\"" + key + "\":\"" + adata.get(key) + "\",");
		}
		// Cutting the last character removes the trailing comma left by the loop before the
		// closing brace is added.
		String rtn = sb.toString().substring(0, sb.toString().length() - 1) + "}";
		return rtn;
    }
}
