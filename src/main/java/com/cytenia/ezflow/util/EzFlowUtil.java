/*
 * String helpers, mostly static, for the workflow module: null checks, turning separator-wrapped
 * id lists into SQL IN fragments, escaping text for HTML and JavaScript, reading a stream into
 * text and pulling a user message out of an exception. The remind-field helpers work as a chain:
 * returnNewRemindField turns ",a,,b," into "{a}{b}", dealRemindField collects the {…} tokens from
 * a template, and returnRemindValue replaces each token with the first value of the matching array
 * in a field map.
 */
package com.cytenia.ezflow.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * OA工作流公共类
 */
public class EzFlowUtil {
	
	private static Logger logger = Logger.getLogger(EzFlowUtil.class.getName());
	
	
	/**
	 * 判断值是否为空
	 * @param value
	 * @return 为空时返回false 否则返回true
	 */
	public static boolean judgeNull(String value) {
		boolean result = false; 
		// The literal text "null" counts as empty, just like null and the empty string.
		if ((value != null) && (!value.equals("")) && (!value.equals("null"))) {
			result = true; 
		}
		return result;
	}
	
	/**
	 * 将字符串的固定分隔符转化为in语句中的“,”号分隔符
	 * @param originStr 原始字符串
	 * @param splitStr 分隔字符
	 * @param quote 字段类型 字符串 引进‘符号
	 * @return
	 */
    public static String dealStrForIn(String originStr,char splitStr,String quote){
    	
    	if(!judgeNull(originStr)){
    		return null;
    	}
    	String result = originStr;
    	// The input must start and end with the separator, since those two characters are cut off.
    	// Worked example from main: "$xx$$xx$" becomes ",xx,,xx,", then ",xx,xx,", then "xx,xx",
    	// and with quote ' the result is 'xx','xx'.
    	result = result.replace(splitStr, ',');
    	// Only pairs collapse, so three separators in a row still leave an empty item.
    	result = result.replaceAll(",,", ",");
    	result = result.substring(1, result.length()-1);
    	
    	if(judgeNull(quote)){
    		String resultTemp[] = result.split(",");
    		result = "";
    		for(String st : resultTemp){
    			result += quote+st+quote+",";
        	}
    		result = result.substring(0, result.length()-1);
			return result;
    	}
    	
		return result;
    }
    
    
    public static void main(String[] args){			

        
	String gf = "$xx$$xx$";

	System.out.println(EzFlowUtil.dealStrForIn(gf,'$',"'")); 


        System.out.println(EzFlowUtil.returnNewRemindField(",whir$t4255_f10260,,whir$t4255_f10262,"));
        
}
    
    
	/**
	 * 将换行符转换为<br>标签
	 * 用于html页面的转换
	 * @param text
	 * @return
	 */
	public static String escapeHTMLTags(String text)
	{
		// text must not be null; a "\r\n" pair gives two <br> tags because each character is
		// mapped on its own.
		StringBuffer stringBuffer = new StringBuffer(
				text.length() + 6);
		char c;
		for (int i = 0; i < text.length(); i++) {
			c=text.charAt(i);
			switch (c) {
			case '\n':  stringBuffer.append("<br>");
			break;
			case '\r':  stringBuffer.append("<br>");
			break;
			default: stringBuffer.append(c);
			}
		}
		return stringBuffer.toString();
	}
	
	/**
	 * 转义换行符和引号防止代码被执行
	 * 用于js传递的数据转换
	 * @param text
	 * @return
	 */
	public static String escapeJSTags(String text)
	{
		// Backslash is escaped along with quotes and line breaks so the result can sit inside a
		// quoted JavaScript string literal.
		StringBuffer stringBuffer = new StringBuffer(
				text.length() + 6);
		char c;
		for (int i = 0; i < text.length(); i++) {
			c=text.charAt(i);
			switch (c) {
			case '\n':  stringBuffer.append("\\n");
			break;
			case '\r':  stringBuffer.append("\\r");
			break;
			case '\'':  stringBuffer.append("\\'");
			break;
			case '\"':  stringBuffer.append("\\\"");
			break;
			case '\\':  stringBuffer.append("\\\\");
			break;
			default: stringBuffer.append(c);
			}
		}
		return stringBuffer.toString();
	}
	
	
	/**
	 * 流文件转换为文件内容字符串的方法
	 * @param is
	 * @return
	 */
    public String convertStreamToString(InputStream is) { 
        // Reads with the platform default charset and appends "\n" after every line, so "\r\n"
        // endings become "\n" and a final newline is always added; on a read error the text read
        // so far is returned, and the stream is closed either way.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is)); 
        StringBuilder sb = new StringBuilder(); 
        String line = null; 
        try { 
            while ((line = reader.readLine()) != null) { 
                sb.append(line + "\n"); 
            } 
        } catch (IOException e) { 
            e.printStackTrace(); 
        } finally { 
            try { 
                is.close(); 
            } catch (IOException e) { 
                e.printStackTrace(); 
            } 
        } 
        return sb.toString(); 
    }
    
    
    
    
    
    /**
     * 处理执行事件异常
     * @param e 异常
     * @return String 错误信息
     */
    public static String dealWhirException(Exception e) {

		logger.debug("dealWhirException   异常");
		String errormessage = e.getMessage();
		if (e.getCause() != null) {
			logger.debug("dealWhirExceptionxx:" + e.getMessage()+"\n"+e.getCause()+"|||||");
		} 
		
		//全局筛选自定义异常数据，有的话截取，没的话就输出默认信息
		if(errormessage != null && errormessage.indexOf("WhirSlefError END")>=0){

			// Keeps the text before the last END marker and strips every START and END marker from
			// it, while text before START stays. Example: "x WhirSlefError STARTbadWhirSlefError
			// END y" gives "x bad".
			int lastIndex = errormessage.lastIndexOf("WhirSlefError END");
			errormessage = errormessage.substring(0,lastIndex);
			errormessage = errormessage.replaceAll("WhirSlefError START", "");
			errormessage = errormessage.replaceAll("WhirSlefError END", "");

		}else{
			errormessage = "找不到下一活动";
		}
		return errormessage;
    }

    
    /**
     * 将以逗号分隔的提醒字段转换为{字段}形式
     * @param contents
     * @return
     */
    public static String returnNewRemindField(String contents){
    	String splitStr = ",";
    	if(contents==null){
    		contents = "";
    	}else if(contents.indexOf("{")>=0||contents.indexOf("}")>=0){	//兼容之前大括号的问题
    		return contents;
    	}else{
    		// A non-null input needs at least two characters, as its first and last are dropped as
    		// wrapping commas. From main: ",whir$t4255_f10260,,whir$t4255_f10262," gives
    		// "{whir$t4255_f10260}{whir$t4255_f10262}", and empty or "null" items are left out.
    		contents = contents.substring(1, contents.length()-1);
    		contents = contents.replaceAll(splitStr+splitStr, splitStr);
    		String whir_processRemindFieldArr[] = contents.split(splitStr);
    		String _contents = "";
    		if(whir_processRemindFieldArr!=null&&whir_processRemindFieldArr.length>0){
    			for (String item : whir_processRemindFieldArr) {
    				if(item!=null&&!item.equals("")&&!item.equals("null")){
    					_contents += "{"+item+"}";
    				}
				}
    			contents = _contents;
    		}else{
    			return contents;
    		}
    	}
    	return contents;
    }
    
    
    /**
     * 获取替换过来的提醒项字段，若有多个重复的，这里会有多个 ，需要查询数据进行去重
     * @param contents
     * @return
     */
    public static List<String> dealRemindField(String contents){
    	//因为有可能相同值的字段，扫描出来才会不准确，这里采用，截取的方式来计算
    	String fileName = null;
    	int tempIndex = 0;
    	int tempIndex2 = 0;
    	int index = 0;
    	List<String> fieldIdList = new ArrayList<String>();
    	// Each "{" is paired with the next "}" after it, and scanning resumes one past that "{",
    	// so "{a{b}" yields "{a{b}" and "{b}". Duplicates are kept, contents must not be null, and
    	// the scan stops at the first "{" with no closing brace.
    	while(contents.indexOf("{",index)>=0){
    		tempIndex = contents.indexOf("{",index);
    		tempIndex2 = contents.indexOf("}",tempIndex+1);
    		if(tempIndex2<0){
    			break;
    		}else{
    			index = tempIndex + 1;
    			fileName = contents.substring(tempIndex,tempIndex2+1);
        		fieldIdList.add(fileName);
    		}
    	}
    	return fieldIdList;
    }
    
    /**
     * 替换值
     * @param contents
     * @param fieldIdList
     * @param fieldMap
     * @return
     */
    public static String returnRemindValue(String contents,List<String> fieldIdList,Map fieldMap){
    	String key_ = "";
    	String value = "";
    	for (String key : fieldIdList) {
    		// Tokens of two characters or fewer, such as "{}", are skipped.
    		if(key!=null&&key.length()>2) {
    			key_ = key.substring(1,key.length()-1);
    			logger.debug("returnRemindValue key_:"+key_+" ff:"+fieldMap.get(key_));
    			logger.debug("returnRemindValue  ff:"+(fieldMap.get(key_) == null ? null : fieldMap.get(key_).getClass()));
    			// Map values must be Object arrays; only the first element is used, and a missing
    			// key becomes an empty string. String.replace swaps every occurrence, so repeated
    			// tokens are all filled: "to {f1}" with f1 → ["x"] gives "to x".
    			Object[] values =  ((Object[])fieldMap.get(key_));
    			value = "";
    			if(values!=null&&values.length>0){
    				value = values[0]+"";
    			}
    			contents = contents.replace (key, value);
    		}
		}
    	return contents;
    }
}
