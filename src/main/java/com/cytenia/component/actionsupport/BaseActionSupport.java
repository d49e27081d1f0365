/*
 * Serves as the base class for Struts2 actions. It keeps the servlet request and response that the
 * framework hands over through the two Aware interfaces, and it provides helpers that write
 * uncached plain-text replies and check permissions. judgeCallRight chains two checks: a
 * module-code check through EncryptUtil, then a right-code check through ManagerBD for the user in
 * the session. Every helper reads the request or response field directly, so the framework must
 * have called both setters before any helper runs.
 */
package com.cytenia.component.actionsupport;

import com.opensymphony.xwork2.ActionSupport;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.org.manager.bd.ManagerBD;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts2.interceptor.ServletRequestAware;
import org.apache.struts2.interceptor.ServletResponseAware;

/**
 * 控制器基类
 */
public abstract class BaseActionSupport extends ActionSupport implements
		ServletRequestAware, ServletResponseAware {
	private static final long serialVersionUID = 1L;
	/**
	 * Separates alternative right codes in checkOperateRight; matching any one of them is enough.
	 */
	private static final String RIGHT_SPLIT_OR_STR=";";
	private static Logger logger = Logger.getLogger(BaseActionSupport.class
			.getName());
	/**
	 * no right
	 */
	public final static String NO_RIGHTS = "noright";

	/**
	 * success
	 */
	public final static String G_SUCCESS = "success";
	/**
	 * illegal
	 */
	public final static String NO_ILLEGAL = "illegal";
	/***
	 * no module right
	 */
	public final static String NO_MODULE_RIGHTS = "nomoduleright";
	/**
	 * HttpServletRequest
	 */
	protected HttpServletRequest request;
	/**
	 * HttpServletResponse
	 */
	protected HttpServletResponse response;
	/**
	 * 打印结果
	 * @param content string
	 */
	public void printResult(String content) {
		// The literal text null becomes the data part, so printResult("ok") writes {result:'ok',
		// data:null}.
		this.printResult(content, "null");
	}
	
	/**
	 * 打印结果
	 * @param content string
	 * @param dataJson string
	 */
	public void printResult(String content,String dataJson) {
		// 设置Response的参数
		response.setContentType("text/plain;charSet=UTF-8");
		// Both the content type and the encoding name UTF-8 so the body's characters are written
		// in that charset.
		response.setCharacterEncoding("UTF-8");
		// 设置Response下不缓存
		response.setHeader("Pragma","no-cache");
		response.addHeader("Cache-Control","no-cache");
		response.addHeader("Cache-Control","no-store");
		response.setDateHeader("Expires",0);
		
		// Builds a JavaScript-style object with single quotes rather than strict JSON: content is
		// placed inside quotes and dataJson is inserted raw, so dataJson must already be a valid
		// literal.
		String result="{result:'"+content+"', data:"+dataJson+"}";
		logger.debug("result:" + result);
		// 用PrintWriter打印Response
		try {
			PrintWriter pw = response.getWriter();
			pw.print(result);
			// Closing the writer commits the reply, so nothing more can be written to this
			// response afterwards.
			pw.close();
		} catch (IOException e) {
			e.printStackTrace();
			// Write failures are only logged, so callers get no signal that the reply was not
			// sent.
			logger.error("[BaseActionSupport][method=printResult]异常:"+e);
		}
	}
	/**
	 * 打印json结果
	 * @param dataJson
	 */
	public void printJsonResult(String dataJson) {
		// 设置Response的参数
		response.setContentType("text/plain;charSet=UTF-8");
		// Same headers as printResult, but the body is dataJson exactly as given, with no wrapper
		// object.
		response.setCharacterEncoding("UTF-8");
		// 设置Response下不缓存
		response.setHeader("Pragma","no-cache");
		response.addHeader("Cache-Control","no-cache");
		response.addHeader("Cache-Control","no-store");
		response.setDateHeader("Expires",0);
		String result=dataJson;
		logger.debug("result:" + result);
		// 用PrintWriter打印Response
		try {
			PrintWriter pw = response.getWriter();
			pw.print(result);
			pw.close();
		} catch (IOException e) {
			e.printStackTrace();
			logger.error("[BaseActionSupport][method=printResult]异常:"+e);
		}
	}
	/**
	 * 判断是否有访问权限
	 * 
	 * @return boolean
	 * @throws Exception
	 *             exception
	 */
	public boolean checkOperateRights() throws Exception {
		// Returns false unless a subclass overrides it.
		return false;
	}
	protected HttpServletRequest getRequest() {
		// Returns whatever setServletRequest stored last; this is null before the framework
		// injects the request.
		return request;
	}

	/**
	 * 设置HttpServletRequest
	 * @param request HttpServletRequest
	 */
	public void setServletRequest(HttpServletRequest request) {
		// Called by the framework before the action method, so every later helper that reads the
		// request depends on it.
		this.request=request;
	}
	/**
	 * 设置HttpServletResponse
	 * @param response  HttpServletResponse
	 */
	public void setServletResponse(HttpServletResponse response) {
		this.response=response;
	}
	/**
	 * 判断是否有调用权限
	 * @param moduleCode string
	 * @param rightCodes string
	 * @return boolean
	 */
	public boolean judgeCallRight(String moduleCode, String rightCodes) {
		// The right codes are consulted only if the module code passes, so a failed module check
		// never reaches the database lookup.
		boolean result = this.judgeVerifyCode(moduleCode);
		if(result) {
			result = this.checkOperateRight(rightCodes);	
		}
		logger.debug("result:"+result);
		return result;
		
	}
	/**
	 * 判断调用权限
	 * @param moduleCode string
	 * @return boolean
	 */
	public boolean judgeVerifyCode(String moduleCode) {
		boolean result = false;
		
		// A null value, an empty string or the text null all mean that no module code was given,
		// and access is allowed.
		if(moduleCode ==null||moduleCode.equals("")||moduleCode.equals("null")){
			result = true;
		} else {
			EncryptUtil util = new EncryptUtil(request);
			// The outcome is whatever EncryptUtil.judege decides for this request and code.
			result = util.judege(request, moduleCode);
		}
		return result;
		
	}
	/**
	 * 判断操作权限
	 * @param rightCodes string
	 * @return boolean
	 */
	public boolean checkOperateRight(String rightCodes) {
		boolean result = false;
		ManagerBD managerBD = new ManagerBD();
		// A null value, an empty string or the text null mean no right is required.
		if(rightCodes==null||rightCodes.equals("")||rightCodes.equals("null")) {
			result=true;
		} else {
			// OR semantics, traced for "A;;B": A is checked first, the empty middle entry is
			// skipped, and B is checked only if A failed. If every entry is empty, for example
			// ";", result stays false.
			String[] rightCodeArr = rightCodes.split(RIGHT_SPLIT_OR_STR);
			for(int i=0;i<rightCodeArr.length;i++){
				
				if(rightCodeArr[i]!=null&&!rightCodeArr[i].equals("")) {
					// Checks the right for the user id taken from the session, turned into a
					// string.
					result = managerBD.hasRight(CommonUtils
							.getSessionUserId(request) + "", rightCodeArr[i]);
					if(result) {
						// Stops at the first right the user holds.
						break;
					}
				}
			}
		}
		return result;
	}
	
	public String getNoRightMessage(){
		// Fixed message meaning "no permission to operate".
		return "无权限操作";
	}
	/**
	 * 判断所有字段是否为数字
	 * @param fields
	 * @return
	 */
	public boolean judgeAllFieldsIsNumber(String fields){
		boolean result = true;
		new EncryptUtil(request);
		// Having no field names to check counts as all numeric.
		if (fields==null||fields.equals("null")||fields.equals("")) {
			return result;
		}
		 // fields is a ";"-separated list of request parameter names; each parameter's value, not
		 // the name, is tested.
		 String[] fieldNames= fields.split(";");
		 for (String field:fieldNames) {
			 if (field!=null&&!field.equals("")) {
				 if (!EncryptUtil.isNumeric(request.getParameter(field))) {
					 logger.debug(field+"字段值为"+request.getParameter(field));
					 result = false;
					 // Returns false at the first non-numeric value; the failing field and its
					 // value are logged at debug level.
					 break;
				 }
			 }
		 }
		
		return result;
	}
}
