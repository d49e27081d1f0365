/*
 * Wraps EncryptImpl tokens for servlet requests and gathers static helpers that escape, strip or
 * validate parameter text. A page gets a token from getSysEncoderKeyVlaue and submits it as the
 * verifyCode parameter. judege reads the token back, picks an implementation from its last two
 * characters and re-checks the named field. Both paths pass an empty user key, so a token does not
 * depend on the session user.
 */
package com.cytenia.component.security.crypto;

import java.math.BigDecimal;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.log4j.Logger;

/**
 * 描 述：<br>
 * <pre>
 * 	页面元素的加密和验证工具
 * </pre><br>
 */
public class EncryptUtil { 
	
	private HttpServletRequest request;
	private String curUserKey = "";
	public static final String VERIFY_CODE = "verifyCode";
	private static Logger logger = Logger.getLogger(EncryptUtil.class.getName());
	public EncryptUtil() {

	}

	public EncryptUtil(HttpServletRequest request) {
		this.request = request;
		// When userId is absent from the session, concatenating with "" stores the text "null".
		curUserKey = request.getSession().getAttribute("userId")+"";
	}
	public EncryptUtil(String curUserKey) {
		this.curUserKey = curUserKey;
	}

	/**
	 * 加密提供验证码
	 * @param sourceId
	 * @param sourceValue
	 * @return
	 */
	public String getSysEncoderKeyVlaue(String sourceId,String sourceValue,String code) {
		EncryptInterface en = new EncryptImpl();
		// The user key is emptied so the token matches what judege checks, since judege also uses
		// an empty key. Changing only one side breaks verification.
		curUserKey = "";
		return en.encoder(sourceId, sourceValue, code, curUserKey);
	}

	/**
	 * @param type:即totalCrypto最末字段类型说明
	 * @return
	 */
	public EncryptInterface getEncryptByType(String type){
		logger.debug("getEncryptByType type:"+type);
		EncryptInterface en = null;
		// Every type, known or not, yields EncryptImpl. A null type throws NullPointerException at
		// equals.
		if (type.equals(EncryptImpl.TYPE)) {
			en = new EncryptImpl();
		} else {
			en = new EncryptImpl();
		}		
		return en;
	}

	/**
	 * 根据totalCrypto获取加密类型
	 * @param totalCrypto
	 * @return
	 */
	public EncryptInterface getEncryptByCrypto(String totalCrypto) {
		// The last two characters are the type marker, "00" for tokens made by EncryptImpl.
		String type = totalCrypto.substring(totalCrypto.length()-2);//获取类型标志，以便确认采用哪种加解密类型
		logger.debug("getEncryptByCrypto type:"+type);
		return getEncryptByType(type);
	}
	
	/**
	 * 验证页面提交内容与验证码是否相同
	 * @param request
	 * @return
	 */
	public boolean judege(HttpServletRequest request, String code) {
		logger.debug("code:"+code);
		boolean result = false;
		String totalCrypto = request.getParameter(VERIFY_CODE);//获取加密码,包括前10位的随机加密码、sourceId和最后2位的加密类型
		logger.debug("totalCrypto:"+totalCrypto);
		// A missing parameter, or one shorter than five characters, returns false here without
		// reaching the implementation.
		if (totalCrypto != null && totalCrypto.length() >= 5) {
			EncryptInterface encry = getEncryptByCrypto(totalCrypto);
			curUserKey = "";
			result = encry.judege(totalCrypto, request, code, curUserKey);
		} else {
			result = false;
		}
		return result;
	}
	
	/**
	 *功能说明：获取request中的验证码
	 */
	public static String getverifyCodeFromRequest(HttpServletRequest request){
		String verifyCode = request.getParameter(VERIFY_CODE); 
		// A missing parameter becomes "" before HTML escaping, so this never returns null.
		verifyCode = (verifyCode==null)?"":request.getParameter(VERIFY_CODE).toString();
		return htmlcode(verifyCode);	
	}
	
	/**
	 *功能说明：获取html代码
	 */
	public static String htmlcode(HttpServletRequest request,String paraName){
		String str = request.getParameter(paraName); 
		str = (str==null)?"":request.getParameter(paraName).toString();
		return htmlcode(str);	
	}
	/**
	 *功能说明：获取html代码
	 */
	public static String htmlcode(String initStr){		
		return StringEscapeUtils.escapeHtml(initStr);
	}
	
	/**
	 *功能说明：JavaScript转义
	 */
	public static String escapeJavaScript(HttpServletRequest request,String paraName){
		String str = request.getParameter(paraName); 
		str = (str==null)?"":request.getParameter(paraName).toString();
		return escapeJavaScript(str);	
	}
	/**
	 *功能说明：JavaScript转义
	 */
	public static String escapeJavaScript(String initStr){		
		// This uses commons-lang3, while htmlcode uses the older commons-lang escapeHtml.
		return org.apache.commons.lang3.StringEscapeUtils.escapeEcmaScript(initStr);
	}

	/**
	 *功能说明：获取html代码
	 */
	public static String escapeHtml3(HttpServletRequest request,String paraName){
		String str = request.getParameter(paraName); 
		str = (str==null)?"":request.getParameter(paraName).toString();
		return escapeHtml3(str);	
	}
	/**
	 *功能说明：获取html代码
	 */
	public static String escapeHtml3(String initStr){
		if(initStr==null){
			return "";
		}
		return org.apache.commons.lang3.StringEscapeUtils.escapeHtml3(initStr);
	}
	
	/**
	 * @param value
	 * @return
	 */
	public static String unhtmlcode(String value){
		return StringEscapeUtils.unescapeHtml(value);
	}
	
	/**
	 * @param str
	 * @return
	 */
	public static String sqlcode(String str) {
		// commons-lang escapeSql only doubles single quotes, so O'Neil becomes O''Neil.
		return StringEscapeUtils.escapeSql(str);
	}
	
	public static void main(String[] args){
		System.out.println(isNumeric("111"));
	}
	
	
    /** 
     * 判断某个字符串是不是整数
     * @param str 传入的字符串
     * @return 是整数或为空返回true,否则返回false 
     */  
    public static boolean isInteger(String str){
    	// Null, empty and the text "null" all count as valid, so callers must check presence
    	// themselves.
    	if (str == null || str.equals("") || str.equals("null")) {
    		return true;
    	}
        // The pattern allows an optional sign followed by digits only: "+12" passes, while "1.5"
        // and " 12" fail.
        Pattern pattern = Pattern.compile("^[+-]?[0-9]+$");  
        return pattern.matcher(str).matches();      
    } 
	
    /** 
     * 判断某个字符串是不是数字
     * @param str 传入的字符串
     * @return 是数字或为空返回true,否则返回false 
     */  
    public static boolean isNumeric(String str){
		boolean result = true;
		
    	if (str == null || str.equals("") || str.equals("null")) {
    		return true;
    	}
    	try{
    		// Any text BigDecimal can parse passes, such as "-1.5" or "1E3". Text like "abc" or
    		// "12a" fails.
    		BigDecimal d1=new BigDecimal(str);
    	}catch(Exception e){
    		result = false;
    	}
    	return result;
    }
    
	/**
	 *功能说明：替换html中的敏感符号，+ < > ' " ; & % ( )
	 */
	public static String replaceHtmlcode(HttpServletRequest request,String paraName){
		String str = request.getParameter(paraName); 
		str = (str==null)?"":request.getParameter(paraName).toString();
		return replaceHtmlcode(str);	
	}
	/**
	 *功能说明：替换html中的敏感符号，+ < > ' " ; & % ( )
	 */
	public static String replaceHtmlcode(String initStr){
		// The listed characters are deleted, not escaped, so "f(a<b)" becomes "fab". A null
		// argument throws NullPointerException; the request overload turns null into "" first.
		initStr = initStr.replaceAll("\\+|>|<|\"|'|;|%|&|\\(|\\)", ""); 
		return initStr;
	}
}
