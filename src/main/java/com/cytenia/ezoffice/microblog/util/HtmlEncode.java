/*
 * Static, stateless helpers for preparing text for HTML output: two escaping routines with
 * different coverage, a lowercase-letter check and a case-insensitive regex replace. None depends
 * on another, so they can be called in any order.
 */
package com.cytenia.ezoffice.microblog.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlEncode {
	
	/**
	 * htmlEncode转换，防止脚本代码的攻击
	 * @param str 字符对象
	 * @return 转换后的字符对象
	 */
	public static String htmlEncode(String str){
		// A null input yields an empty string rather than an exception.
		if(str==null){
			str = "";
		}
		/*字符转义，防止漏洞的生成*/
		str = str.replace("&", "&amp;");
		str = str.replace("<", "&lt;");
		str = str.replace(">", "&gt;");
		str = str.replace("\"", "&quot;");
		str = str.replace("'", "&apos;");	//不用&#39;，以免#与话题的#相混
	    
	    
		return str;
		
	}
	
	/**
	 * 判断是否为字符小写
	 * @param str 字符对象
	 * @return 是否全部为小写字母
	 */
	public static boolean checkaz(String str) {  
	    // The * quantifier lets an empty string match, so checkaz("") is true; matches() tests the
	    // whole string, so "abC" fails.
	    Pattern pattern = Pattern.compile("[a-z]*");  
	    return pattern.matcher(str).matches();  
	}

	
	/**
	 * 编码字符串中的HTML标签
	 * @param input 字符对象
	 * @return 转换后的字符对象
	 */
    public static String htmlEncode2(String input) 
    {     
      if (input == null){
         return "";    
       }        
      StringBuffer stringbuffer = new StringBuffer();    
      int length = input.length();    
      for(int i = 0; i < length; i++)    {      
         char c = input.charAt(i);     
         switch(c)    {       
            case '<':
            	stringbuffer.append("&lt;");
            	break;         
            case '>': 
            	stringbuffer.append("&gt;");
            	break;        
            case '&': 
            	stringbuffer.append("&amp;");
            	break;        
            case '"': 
            	stringbuffer.append("&quot;");
            	break;        
            case '\u00A9':
            	stringbuffer.append("&copy;");
            	break;        
            case '\u00AE':
            	stringbuffer.append("&reg;");
            	break;        
            case '\u00A5':
            	stringbuffer.append("&yen;");
            	break;        
            case '\u2122':
            	stringbuffer.append("&#153;");
            	break;        
            case '\u20AC':
            	stringbuffer.append("&euro;");
            	break;        
            // Only a CR followed by LF becomes <br>, and both characters are consumed; a lone CR
            // is dropped and a lone LF is copied unchanged.
            case '\r':
            	if ((i < length - 1) && (input.charAt(i + 1) == '\n'))
                {         
            	  stringbuffer.append("<br>");         
                   i++;       
                }
            	break;        
            case ' ':           
            	// A pair of spaces becomes " &nbsp;" and both are consumed, so three spaces give "
            	// &nbsp; ". A single space falls through to the default branch.
            	if ((i < length - 1) && (input.charAt(i + 1) == ' '))  
                 {            
            	  stringbuffer.append(" &nbsp;");         
                   i++;          
                   break;
                }
            	// 单个空格按普通字符输出
            default:
            	stringbuffer.append(c);     
                 break;       
         }     
     }    
      return new String(stringbuffer.toString());     
    }
    
    
    /**
     * 正则替换<br>
     */
    public static String IgnoreCaseReplace(String source, String oldstring, String newstring) {

		// oldstring is compiled as a regex, and in newstring the $ and backslash characters have
		// group-reference meaning, so literal text containing them needs quoting.
		Pattern p = Pattern.compile(oldstring, Pattern.CASE_INSENSITIVE);
		
		Matcher m = p.matcher(source);
		String ret = m.replaceAll(newstring);
		
		return ret;
	}
}
