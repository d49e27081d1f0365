/*
 * Base for handlers that answer a named command with an XML envelope holding output, message and
 * data parts. parse looks up a public no-argument method of the runtime class by name, calls it,
 * and keeps its String return as the data fragment; on failure it records code 0 and the exception
 * message instead. getResult then assembles the envelope from these fields. The other helpers
 * build tag strings, extract and pair attachment entries, and strip characters that XML does not
 * allow.
 */
package com.cytenia.service.common;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.jdom.Document;
import org.jdom.Element;

public abstract class AbstractParse implements Parse {
	protected final String ROOT_START = "<output>";
	protected final String ROOT_END = "</output>";
	protected final String CDATA_OPEN = "<![CDATA[";
	protected final String CDATA_CLOSE = "]]>";
	String methodName = null;
	String code = null;
	String message = null;
	String data = null;

	protected Document doc;
	public AbstractParse(Document doc) {
		this.doc = doc;
	}

	public void setMethodName(String methodName){
		this.methodName = methodName;
	}
	
	public String getMethodName(){
		return methodName;
	}

    public Document getDoc() {
        return doc;
    }

    public void setMessage(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public void setData(String data) {
        this.data = data;       
    }
    
    public void setDoc(Document doc) {
        this.doc = doc;
    }

	public String getResult() {
		// code, message and data are inserted without escaping, so data must already be
		// well-formed XML, and a null field gives an empty element; with code 1, message ok and no
		// data the body is
		// <output><message><result>1</result><description>ok</description></message><data></data></output>.
		StringBuffer res = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"); 
		res.append(this.ROOT_START);
		res.append("<message>");		
		res.append("<result>").append((code != null)?code:"").append("</result>");
		res.append("<description>").append((message != null)?message:"").append("</description>");
		res.append("</message>");
		res.append("<data>");
		res.append((data !=null)?data:"");
		res.append("</data>");
		res.append(this.ROOT_END);
		return res.toString();
	}


	@Override
	public String parse(String methodName) {
        try{
            setMethodName(methodName);
            // getMethod finds only public methods, inherited ones included, and the null argument
            // list selects the no-argument overload; an unknown name lands in the
            // NoSuchMethodException branch.
            Method m = getClass().getMethod(methodName, null);
            // A non-String return raises ClassCastException, caught by the last branch. parse
            // never sets a success code, so result keeps whatever setMessage stored earlier, or
            // stays empty.
            String res = (String) m.invoke(this, null);
            setData(res);
        }catch(NoSuchMethodException e) {
        	setMessage("0", e.getMessage());
			e.printStackTrace();
		}catch(SecurityException e) {
			setMessage("0", e.getMessage());
			e.printStackTrace();
		}catch(IllegalAccessException e) {
			setMessage("0", e.getMessage());
			e.printStackTrace();
		}catch(IllegalArgumentException e) {
			setMessage("0", e.getMessage());
			e.printStackTrace();
		}catch(InvocationTargetException e) {
			setMessage("0", e.getMessage());
			e.printStackTrace();
		}catch(Exception e) {
			setMessage("0", e.getMessage());
			e.printStackTrace();
		}
        // An envelope is returned even after an exception; data then keeps whatever was set before
        // this call.
        return getResult();
	}
	
	/**
	 * 获取附件List
	 * @param rootElement
	 * @param elementName
	 * @return 
	 * List-List:{{附件名，附件类型，附件大小，附件数据},...}
	 */
	public List getAttachList(Element rootElement,String elementName){
		List accList=null;//返回的list
		//获取节点
		List attachElementList=rootElement.getChildren(elementName);
		// Returns null, not an empty list, when no element of that name exists; an entry without
		// an f_name or f_body child throws a NullPointerException to the caller.
		if(attachElementList!=null&&attachElementList.size()>0){
			accList=new ArrayList();//返回的list:List中为附近String[]
			int attachCount=attachElementList.size();//附件的个数
			//循环，获取list
			for(int i=0;i<attachCount;i++){
				Element attachElement=(Element)attachElementList.get(i);//安个读取每个附件
				String f_name=(attachElement.getChild("f_name")).getValue();//附件名
				// Type and size are always empty; each entry keeps the name at index 0 and the
				// body at index 3, which is the layout saveAttachs reads.
				String f_ext="";//附件类型
				String f_size= "";//附件大小
				String f_body=(attachElement.getChild("f_body")).getValue();//附件数据
				
				String[] accArr={f_name,f_ext,f_size,f_body};
				accList.add(accArr);
			}
			return accList;
		}else{
			return accList;
		}
	}
	/**
	 * 保存附件Lish
	 * @param accList
	 * @param folder
	 * @return
	 * String[][]:{{附件名，返回的附件数据},...}
	 */
	public String[][] saveAttachs(List accList,String folder){
		String[][] result=null;//返回变量
		// Null or empty input returns null; otherwise each row is {name, body}, taken from indices
		// 0 and 3 of the matching entry.
		if(accList!=null&&accList.size()>0){
			FileUtil fileUtil=new FileUtil();
			int accCount=accList.size();//总件数
			result=new String[accCount][2];//返回变量
			for(int i=0;i<accCount;i++){
				String[] accArr=(String[])accList.get(i);//取得素组
				String f_name=accArr[0];//附件名
				String f_body=accArr[3];
				//返回变量赋值
				result[i][0]=f_name;
				result[i][1]=f_body;
			}
			return result;
		}else{
			return result;
		}
	}
	/**
	 * 设置tagName标签的内容，不带<![CDATA[]]>标签
	 * @param value
	 * @return
	 */
	public String setString(String tagName , Object value) {
		return setString(tagName, (String)value);
	}

	/**
	 * 设置tagName标签的内容，不带<![CDATA[]]>标签
	 * @param tagName 标签名
	 * @param value 标签值
	 * @return
	 * */
	public String setString(String tagName , String value) {
		return setTagValue(tagName , value , false);
	}
	
	public String setText(String tagName , Object value) {		
		return setText(tagName , (String)value);
	}

	/**
	 * 设置tagName标签的内容，带<![CDATA[]]>标签
	 * @param tagName 标签名
	 * @param value 标签值
	 * @return
	 * */
	public String setText(String tagName , String value) {		
		return setTagValue(tagName, value, true);
	}
		
	/**
	 * 设置标签值
	 * @param tagName
	 * @param value
	 * @param isCDATA 是否带<![CDATA[]]>
	 * @return
	 */
	public String setTagValue(String tagName , String value , boolean isCDATA) {
		// Neither the tag name nor the value is escaped, and a null value becomes the text null;
		// for example setTagValue("name", "a", true) gives <name><![CDATA[a]]></name>.
		String ret = "<" + tagName + ">";
		if (isCDATA)
			ret += CDATA_OPEN;
		ret += value;
		if (isCDATA)
			ret += CDATA_CLOSE;
		ret += "</" + tagName + ">";
		return ret;
	}
	/**
	 * 检查xml中的非法字符，去除
	 * @param data
	 * @return
	 */
	public static String checkXmlChar(String data){
		StringBuffer appender = new StringBuffer("");  
        // Null or empty input yields an empty string; otherwise only tab, line feed, carriage
        // return and the listed ranges are kept.
        if(StringUtils.isNotEmpty(data)){
        	appender = new StringBuffer(data.length());  
        	for(int i=0,j=data.length();i<j;i++){  
                char ch = data.charAt(i);  
                if( (ch == (0x9)) ||  
                	(ch == (0xA)) ||  
                	(ch == (0xD)) ||  
                	((ch >= (0x20)) && (ch <= (0xD7FF))) ||  
                	((ch >= (0xE000)) && (ch <= (0xFFFD))) ||  
                	((ch >= (0x10000)) && (ch <= (0x10FFFF)))){
                	appender.append(ch);  
                }             
        	}
        }  
        // For example a, U+0001, b, ]]>, c becomes abc: the control character is dropped here,
        // then each ]]> is removed so the text can sit inside a CDATA section.
        String result = appender.toString();
        /** 
         * 去除CDATA结束符，防止屏蔽正常数据 
         * */  
        return result.replaceAll("]]>", "");
	}
}
