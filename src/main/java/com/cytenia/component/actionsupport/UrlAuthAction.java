/*
 * Handles two requests for the action: a signed redirect, and a proxied file-conversion lookup.
 * auth rebuilds a query string from every request parameter except redirect_url, token and ts. It
 * sorts that string, Base64-encodes it and takes the MD5, then compares the result with the
 * supplied token. Only if they match and a user is logged in does it redirect to redirect_url
 * below rootPath, passing the same parameters plus browserType. viewFile forwards four parameters
 * to a configured conversion service over HTTP POST and returns that service's result field
 * through printJsonResult.
 */
package com.cytenia.component.actionsupport;

import com.cytenia.common.util.BASE64;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.MD5;
import com.cytenia.component.config.ConfigXMLReader;
import com.cytenia.component.config.PropertiesUtil;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Enumeration;

import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.apache.log4j.Logger;

/*
 * 
 *    校验情况                错误代码
 *    空token判断             error_token_null                         
 *    无redirect_url判断      error_redirect_null
 *    用户未登陆               error_unlogin             
 *    
 * 
 */
public class UrlAuthAction extends BaseActionSupport {

	private static final long serialVersionUID = 1L;
	
	private static Logger logger = Logger.getLogger(UrlAuthAction.class.getName());

	
	/**
	 * Read once per action instance from PropertiesUtil and used as the prefix that every redirect
	 * target is forced under.
	 */
	private String rootPath = PropertiesUtil.getInstance().getRootPath();
	/**
	 * token and redirect_url are filled from request parameters of the same names through the
	 * setters below.
	 */
	private String token;
	private String redirect_url;
	/**
	 * 地址密文认证
	 *   1、校验token是否为null
	 *   2、校验redirect_url是否为null
	 *   3、跳转除redirect_url和token外的参数和值
	 *   4、编码跳转地址并拼接
	 */
	@SuppressWarnings("unchecked")
	public String auth() throws Exception {
		
		logger.debug("token:" + token);
		// 空token判断
		if(CommonUtils.isEmpty(token)){
			// The returned strings are result names, matching the error codes listed in the class
			// comment.
			return "error_token_null";
		}
		// 无redirect_url判断
		if(CommonUtils.isEmpty(redirect_url)){
			return "error_redirect_null";
		}
		logger.debug("redirect_url:" + redirect_url);
		String redirectUrl = this.redirect_url;
		logger.debug("redirectUrl:" + redirectUrl);
		// 请求地址
		String queryString = "";
		// 获取参数名和参数值
		Enumeration<String> enu = request.getParameterNames();
		String pname = "";
		String pvalue[] = null;
		String val = "";
		if(enu != null){
			while (enu.hasMoreElements()) {
				// Parameter order is whatever the container gives, which is why the string is
				// sorted before hashing.
				pname = enu.nextElement();
				logger.debug("parameter name:" + pname);
				// 跳转除redirect_url和token外的参数和值
				/*  ##  先排除ts  */
				if((!"redirect_url".equals(pname)) && (!"token".equals(pname)) && (!"ts".equals(pname))){
					// 编码值
					pvalue = request.getParameterValues(pname);
					if(pvalue !=null){
						// Each value of a repeated parameter becomes its own pair, so a=1 and a=2
						// give &a=1&a=2.
						if(pvalue.length >1){
							int j=pvalue.length;
							for(int i=0;i<j;i++){
								val="";
								if(!"".equals(pvalue[i])){
									// Non-empty values are URL-encoded as UTF-8, so "x y" becomes
									// x+y; an empty value gives name= without calling the encoder.
									val =  URLEncoder.encode(pvalue[i],"utf-8");
								}
								queryString =  queryString +"&"+pname + "=" + val;
								
							}
						}else if(pvalue.length ==1){
								val="";
								if(!"".equals(pvalue[0])){
									val =  URLEncoder.encode(pvalue[0],"utf-8");
								}
								queryString =  queryString +"&"+pname + "=" + val;
								
						}else{
							queryString =  queryString +"&"+pname + "=";
						}
						
					}else{
						// A parameter with no values array still shows up, as name= with nothing
						// after it.
						queryString =  queryString +"&"+pname + "=";
					}
				}
			}
		}
		
		if(queryString.startsWith("&")){
			// Drops the leading separator that the first appended pair brought in, so "&a=1&b=2"
			// becomes a=1&b=2.
			queryString = queryString.substring(1);
		}
		logger.debug("queryString:" + queryString);
		// 生成新的密文
		String sortedStr =	CommonUtils.sortedQueryParams(queryString);
		// The signature is the MD5 of the UTF-8 Base64 of the sorted string, and the caller must
		// compute the token the same way for the check to pass.
		String base64Str= new BASE64().BASE64EncoderUTF8(sortedStr);
		String newToken = new MD5().toMD5(base64Str);
		logger.debug("newToken:" + newToken);
		// The comparison ignores case, so a token in upper-case or lower-case hex both match.
		if(newToken == null || !newToken.equalsIgnoreCase(token)){
			// A bad signature ends the request with 403, and returning null tells Struts not to
			// render a result.
			this.response.sendError(HttpServletResponse.SC_FORBIDDEN);
			return null;
		}
		// 判断用户是否已登录
		Long userId = CommonUtils.getSessionUserId(request);
		// The signature is checked before login, so an unsigned request gets 403 rather than the
		// unlogin page.
		if(CommonUtils.isEmpty(userId)){
			return "error_unlogin";
		}
		// 设置浏览器类型的参数值
		String browserType = CommonUtils.getBrowserType(request);
		// Any browser type containing a space is reported as IE.
		if(browserType !=null && browserType.indexOf(" ")>=0){
			browserType = "IE";
		}
		// The separator is added only when earlier parameters exist: an empty queryString gives
		// ?browserType=..., and a non-empty one gives ?a=1&browserType=....
		String browserParam = (CommonUtils.isEmpty(queryString)?"":"&");
		browserParam = browserParam + "browserType=" + browserType;
		logger.debug("browserParam:" + browserParam);
		// With rootPath "/oa", the target "page.jsp" becomes /oa/page.jsp and "/page.jsp" becomes
		// /oa/page.jsp; a target that already starts with /oa is kept.
		if(!redirectUrl.startsWith(rootPath)){
			if(redirectUrl.startsWith("/")){
				redirectUrl = rootPath + redirectUrl;
			}else{
				redirectUrl = rootPath + "/" + redirectUrl ;
			}
			
		}else if(( "/" + redirectUrl).startsWith(rootPath)){
			 redirectUrl = "/" + redirectUrl;
		}
		
		// The redirect always carries a "?" because browserType is always appended.
		this.response.sendRedirect(redirectUrl+"?"+ queryString + browserParam);
		
		return null;
	}
	
	
	
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getRedirect_url() {
		return redirect_url;
	}
	public void setRedirect_url(String redirectUrl) {
		this.redirect_url = redirectUrl;
	}
	/**
	 * 远程文件转换查看
	 * @return
	 */
	public String viewFile() {
		String path, convertType, fileName, isEncrypt;
		path = request.getParameter("path");
		convertType = request.getParameter("convertType");
		fileName = request.getParameter("fileName");
		isEncrypt = request.getParameter("isEncrypt");
		String ret = "";
		String result = "";
		try {
			ConfigXMLReader configXMLReader = new ConfigXMLReader();
			String server = configXMLReader.getAttribute("FileConvertService","server");
			String port = configXMLReader.getAttribute("FileConvertService","port");
			// Host and port come from the FileConvertService entry read through ConfigXMLReader;
			// the servlet path is fixed.
			URL url = new URL("http://" + server + ":"+ port +"/CommonService/FileConvertServlet");
			HttpURLConnection connection = (HttpURLConnection)url.openConnection();
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setRequestMethod("POST");
			connection.setUseCaches(false);
			connection.setInstanceFollowRedirects(true);
			connection.setRequestProperty("Content-Type","application/x-www-form-urlencoded; encoding=UTF-8");
			connection.connect();
			DataOutputStream out = new DataOutputStream(connection.getOutputStream());
			StringBuffer params = new StringBuffer();
			// The four request parameters are forwarded under the same names as a form body.
			params.append("path").append("=").append(path);
			params.append("&convertType").append("=").append(convertType);
			params.append("&fileName").append("=").append(fileName);
			params.append("&isEncrypt").append("=").append(isEncrypt);
			out.write(params.toString().getBytes("UTF-8"));
			out.flush();
			out.close();
			BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			StringBuffer sb = new StringBuffer("");
			String lines;
			// Lines of the reply are joined without line breaks, which the JSON parse below does
			// not need.
			while ((lines = reader.readLine()) != null) {
				lines = new String(lines.getBytes(), "utf-8");
				sb.append(lines);
			}
			// Any exception in the exchange leaves ret empty, so the client then receives an empty
			// body.
			ret = sb.toString();
			reader.close();
			connection.disconnect();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// 读取返回的JSON内容
		if(!CommonUtils.isEmpty(ret) ){
			JSONObject json = JSONObject.fromObject(ret);
			// Only the result member of the service's JSON is passed on, and it is written raw by
			// printJsonResult.
			result  = (String)json.get("result");
		}
		this.printJsonResult(result);
		return null;
		
	}
}
