/*
 * Serves a small JSON API over HTTP, with GET routed to POST and the name parameter choosing
 * login, getChannel or getChannelMsg. login checks the posted companyId against the orginfo
 * companyId read by ConfigXMLReader and returns an accountId made by encryptAccount. The two list
 * calls must send that accountId, which checkAccount recomputes from the configured companyId and
 * compares. They then fetch rows from InformationService and turn them into a JSON array with
 * listToJson, keyed by a fixed field list. Each branch builds one response string that doPost
 * writes at the end, and an unknown name yields an empty body.
 */
package com.cytenia.service.http;

import com.cytenia.common.util.MD5;
import com.cytenia.component.config.ConfigXMLReader;
import com.cytenia.service.api.information.InformationService;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONObject;

/**
 * 易播接口
 */
public class InformationHttpService extends HttpServlet {
	 
	private static final long serialVersionUID = -754114962803192158L;
	
	/**
	 * Constructor of the object.
	 */
	public InformationHttpService() {
		super();
	}
	
	/**
	 * Destruction of the servlet. <br>
	 */
	public void destroy() {
		super.destroy();
	}

	/**
	 * The doGet method of the servlet. <br>
	 *
	 * This method is called when a form has its tag value method equals to get.
	 * 
	 * @param request the request send by the client to the server
	 * @param response the response send by the server to the client
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response) {
		doPost(request, response);
	}

	/**
	 * The doPost method of the servlet. <br>
	 *
	 * This method is called when a form has its tag value method equals to post.
	 * 
	 * @param request the request send by the client to the server
	 * @param response the response send by the server to the client
	 */
	public void doPost(HttpServletRequest request, HttpServletResponse response) {
		
		String url = new StringBuilder(request.getScheme()).append("://").append(request.getServerName()).append(":").append(request.getServerPort()).append(request.getContextPath()).append("/informationServlet").toString();
		System.out.println(new StringBuilder("==============result :").append(url).toString());
		// A missing name becomes empty, which matches no branch, so result stays empty and an
		// empty body is written.
		String methodName = request.getParameter("name")==null?"":request.getParameter("name");
		System.out.println(new StringBuilder("==============methodName :").append(methodName).toString());
		String result = "";
	    if("login".equals(methodName)){
	    	String companyId = request.getParameter("companyId")==null?"":request.getParameter("companyId");
	    	System.out.println(new StringBuilder("==============companyId :").append(companyId).toString());
	    	try {
				String str = login(companyId);
				if(str != null){
					// login returns an unfinished JSON string that ends with a comma after
					// organization. This appends the url field and closes the record, the Data
					// array and the outer object, e.g.
					// ...\"organization\":\"X\",\"url\":\"...\"}]}.
					result = new StringBuilder(str).append("\"url\":\"").append(url).append("\"}]}").toString();
				}else{
					// A null from login means the companyId did not match the configured one. The
					// same error body is sent if login throws.
					result = "{\"Status\":\"no\",\"Message\":\"企业id错误或不存在\",\"Data\":{}}";
				}
			} catch (Exception e) {
				result = "{\"Status\":\"no\",\"Message\":\"企业id错误或不存在\",\"Data\":{}}";
				e.printStackTrace();
			}
	    	
	    }else if("getChannel".equals(methodName)){
	    	String accountId = request.getParameter("accountId")==null?"":request.getParameter("accountId");
	    	String deviceName = request.getParameter("deviceName")==null?"":request.getParameter("deviceName");
	    	System.out.println(new StringBuilder("==============accountId :").append(accountId).toString());
	    	System.out.println(new StringBuilder("==============deviceName :").append(deviceName).toString());
	    	try {
				// checkAccount catches failures from encryptAccount itself and returns false. This
				// catch therefore sees errors from the config read in checkAccount or from
				// getChannel.
				boolean flag = checkAccount(accountId);
				if(flag){
					result = getChannel(accountId,deviceName);
				}else{
					result = "{\"Status\":\"no\",\"Message\":\"账户校验失败...\",\"Data\":{}}";
				}
			} catch (Exception e) {
				result = "{\"Status\":\"no\",\"Message\":\"系统繁忙，请稍后再试...\",\"Data\":{}}";
				e.printStackTrace();
			}
	    }else if("getChannelMsg".equals(methodName)){
	    	String accountId = request.getParameter("accountId")==null?"":request.getParameter("accountId");
	    	String channelId = request.getParameter("channelId")==null?"":request.getParameter("channelId");
	    	String msgStart = request.getParameter("msgStart")==null?"":request.getParameter("msgStart");
	    	String msgEnd = request.getParameter("msgEnd")==null?"":request.getParameter("msgEnd");
	    	String resolution = request.getParameter("resolution")==null?"":request.getParameter("resolution");
	    	try {
				boolean flag = checkAccount(accountId);
				if(flag){
					// This runs only when accountId equals the recomputed account id. Any
					// exception from getChannelMsg becomes the busy message below.
					result = getChannelMsg(accountId,channelId,msgStart,msgEnd,resolution);
				}else{
					result = "{\"Status\":\"no\",\"Message\":\"账户校验失败...\",\"Data\":{}}";
				}
			} catch (Exception e) {
				result = "{\"Status\":\"no\",\"Message\":\"系统繁忙，请稍后再试...\",\"Data\":{}}";
				e.printStackTrace();
			}
	    }
	    // 设置编码集
	    try {
	    	// The Content-type header is set before getWriter is called, so the writer uses the
	    	// UTF-8 charset it declares.
	    	response.setCharacterEncoding("UTF_8");
			response.setHeader("Content-type", "text/html;charset=UTF-8");
			System.out.println(new StringBuilder("==============result :").append(result).toString());
			response.getWriter().write(result);
		} catch (IOException e) {
			System.out.println(new StringBuilder("==============接口服务异常 :").append(e.getMessage()).toString());
			e.printStackTrace();
		}
	    	    
	}
	
	/**
	 * 登录接口  login(String companyId) 
	 * @param companyId
	 * @return
	 * @throws Exception
	 */
	public String login(String companyId) throws Exception{
		// This opens the success envelope and the Data array but leaves the single record open.
		// doPost must append the url field and the closing brackets, so the returned text is not
		// complete JSON on its own.
		String result = "{\"Status\":\"ok\",\"Message\":\"\",\"Data\":[";
		ConfigXMLReader reader = new ConfigXMLReader();
		String conf_companyId = reader.getAttribute("orginfo", "companyId");
		// A mismatch returns null, which doPost maps to its error body. If the configured value is
		// null, equals throws a NullPointerException, and doPost's catch sends the same error.
		if(!conf_companyId.equals(companyId))return null; 
    	String organization = reader.getAttribute("orginfo","organization");
    	reader.getAttribute("orginfo","key");
    	// The accountId depends only on companyId and the configured key, so every login gets the
    	// same value, and checkAccount can recompute it later.
    	String encryptAccountId = this.encryptAccount(companyId);
    	result = new StringBuilder(result).append("{\"accountId\":\"").append(encryptAccountId).append("\",\"organization\":\"").append(organization).append("\",").toString();
		return result;
	}
	/**
	 * 获取易播信息列表接口  getChannel(String accountId,String deviceName)
	 * @param accountId
	 * @param deviceName
	 * @return
	 * @throws Exception
	 */
	public String getChannel(String accountId,String deviceName) throws Exception{
		String result = "";
		List yiboChannelList = new ArrayList();
		InformationService informationService = new InformationService();
		// Each list element must be an Object[] whose first three entries line up with fields_str,
		// because listToJson maps position k to field k.
		yiboChannelList = informationService.getYiBoInfoList();
		String fields_str = "channelId,channelName,msgAccount";
		String json = this.listToJson(fields_str, yiboChannelList);
		System.out.println(new StringBuilder("==============json :").append(json).toString());
		result = "{\"Status\":\"ok\",\"Message\":\"\",\"Data\":";
		// The array is wrapped as Data, e.g. {"Status":"ok","Message":"","Data":[{...}]}. With no
		// rows, Data is [].
		result = new StringBuilder(result).append(json).append("}").toString();
		System.out.println(new StringBuilder("==============result :").append(result).toString());
		return result;
	}
	/**
	 * 获取易播消息列表接口    getChannelMsg( String accountId,String channelId,String msgStart,String msgEnd,String resolution )
	 * @param accountId
	 * @param channelId
	 * @param msgStart
	 * @param msgEnd
	 * @param resolution
	 * @return
	 * @throws Exception
	 */
	public String getChannelMsg( String accountId,String channelId,String msgStart,String msgEnd,String resolution ) throws Exception{
		String result = "";
		List yiboChannelList = new ArrayList();
		InformationService informationService = new InformationService();
		// Rows are looked up by channelId, and each must be an Object[] of at least eight values
		// in the order of fields_str below.
		yiboChannelList = informationService.getYiBoInfoMsgList(channelId);
		String fields_str = "msgId,msgType,title,date,author,content,videoUrl,imgUrl";
		String json = this.listToJson(fields_str, yiboChannelList);
		System.out.println(new StringBuilder("==============json :").append(json).toString());
		result = "{\"Status\":\"ok\",\"Message\":\"\",\"Data\":";
		result = new StringBuilder(result).append(json).append("}").toString();
		System.out.println(new StringBuilder("==============result :").append(result).toString());
		
		return result;
	}
	
	/**
	 * 加密 
	 * @param companyId
	 * @return
	 * @throws Exception
	 */
	public String encryptAccount(String companyId) throws Exception{
		String encryptResult = "";
		ConfigXMLReader reader = new ConfigXMLReader();
		String key = reader.getAttribute("orginfo","key");
		MD5 md5 = new MD5();
		// companyId is joined with the key before toMD5 is called, e.g. companyId 100 and key k
		// give toMD5("100k"). String.valueOf turns a null companyId into the text null rather than
		// failing.
		String encryptkey = md5.toMD5(new StringBuilder(String.valueOf(companyId)).append(key).toString());
		encryptResult = encryptkey;
		return encryptResult;
	}
	/**
	 * 账户校验
	 * @param accountId
	 * @return
	 * @throws Exception
	 */
	public boolean checkAccount(String accountId) throws Exception{
		// The flag starts false, so an exception from encryptAccount leaves the account rejected.
		boolean flag = false;
		ConfigXMLReader reader = new ConfigXMLReader();
		String companyId = reader.getAttribute("orginfo","companyId");
		reader.getAttribute("orginfo","key");
		try {
			String encryptAccountId = this.encryptAccount(companyId);
			// The null check matters only for direct callers, because doPost always passes a
			// non-null value.
			if(accountId != null && accountId.equals(encryptAccountId)){
				flag = true;
			}else{
				flag = false;
			}
		} catch (Exception e) {
			System.out.println(new StringBuilder("=========账户校验方法异常：").append(e.getMessage()).toString());
			e.printStackTrace();
		}
		return flag;
	}
	/**
	 * 把集合内数据用json显示
	 * @param fields_str
	 * @param data
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public String listToJson(String fields_str, List data) {
		StringBuffer json = new StringBuffer("");
		// Field names are matched to row values by position, so each row array needs at least as
		// many entries as fields. A shorter row throws ArrayIndexOutOfBoundsException, which ends
		// the loop in the catch below, and later rows are skipped.
		String[] fields = fields_str.split(",");
		// A new formatter is made on each call, because SimpleDateFormat is not thread-safe and
		// one servlet instance serves many requests.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		json.append("[");
		try {
			int dlen = data.size();
			for (int i = 0; i < dlen; i++) {
				Object[] arr = (Object[]) data.get(i);
				json.append(i > 0 ? ",{" : "{");
				int flen = fields.length;
				for (int k = 0; k < flen; k++) {
					Object objVal = arr[k];
					json.append(k > 0 ? ",\"" : "\"").append(fields[k]).append("\":");
					// 如果objVal 是日期类型
					if (objVal instanceof Date) {
						objVal = sdf.format(objVal);
					} else if (objVal instanceof Double || objVal instanceof Float || objVal instanceof Integer) {
						// Double, Float and Integer pass through BigDecimal so that toPlainString
						// avoids exponent form, e.g. 1.0E7 prints as 10000000. Long and other
						// types fall through to toString.
						BigDecimal b = new BigDecimal(objVal.toString());
						objVal = b.toPlainString();
					}
					// Every value is emitted as a quoted JSON string, numbers included. null or
					// blank text becomes "", and JSONObject.quote escapes quotes and control
					// characters.
					json.append(objVal == null || "".equals(objVal.toString().trim()) ? "\"\"" : JSONObject.quote(objVal.toString()));
				}// end fields-for
				json.append("}");
			}// end data-for
		} catch (Exception e) {
			e.printStackTrace();
		}
		json.append("]");

		return json.toString();
	}
	
	

}
