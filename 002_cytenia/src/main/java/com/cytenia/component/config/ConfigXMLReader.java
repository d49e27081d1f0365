/*
 * Reads and updates an XML configuration file that is parsed once into a static JDOM document
 * shared by every instance. A static block first fixes the file path, and the constructor parses
 * the file, so an instance must be constructed before any lookup. getAttribute and setAttribute
 * walk a comma-separated chain of element names from the root, then pick the Property child whose
 * name attribute matches. Values stored with an "{AES}" prefix are decrypted on read. setAttribute
 * changes the shared document and then rewrites the whole file.
 */
package com.cytenia.component.config;

import com.cytenia.component.util.AESEncryptor;
import com.cytenia.component.util.ServerDetector;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * 用XML方式组合配置属性
 */
public class ConfigXMLReader {
    /**
     * This initial value is replaced in both branches of the static block.
     */
    private static String path=System.getProperty("user.dir")+"/config/whconfig.xml";
    private static Document doc;
    private final static Object LOCK=new Object();
    static{
        if(ServerDetector.isWebLogic()||ServerDetector.isWebSphere()){
            path=System.getProperty("user.dir")+"/config/whconfig.xml";
        }else{
            // Going through URI decodes the URL's escaped characters into a file path. If
            // quartz.properties is not on the classpath, getResource returns null and class
            // initialization fails. Example: /app/WEB-INF/classes/quartz.properties becomes
            // /app/WEB-INF/classes/, whose parent gives /app/WEB-INF/config/whconfig.xml.
            String tempPath=java.net.URI.create(ConfigXMLReader.class.getClassLoader().getResource("quartz.properties").toString()).getPath();
            tempPath=tempPath.replaceAll("quartz.properties","");
            tempPath=new File(tempPath).getParent();
            path=tempPath+"/config/whconfig.xml";
        }
    }
    
    //构造方法读取配置文件
    public ConfigXMLReader(){
        // LOCK makes the one-time parse happen in only one thread. If parsing fails, doc stays
        // null and the next construction tries again. Until then getSyncSitesList and
        // getElePropertyMap return empty lists.
        synchronized(LOCK){
            if(doc==null){
                try{
                    SAXBuilder builder = new SAXBuilder();
                    doc=builder.build(path);
                }catch(Exception ex){
                    ex.printStackTrace();
                }
            }
        }
    }
    
    /**
     * Returns "" when either argument is blank, when the element chain is not found, or when no
     * Property matches. For "A,B" it looks under the root for A, then under A for B. The first
     * Property whose name matches wins, and its value passes through decryptStr.
     */
    public String getAttribute(String elementName,String propertyName) {

        String content="";
        //参数不能为空
        if(elementName==null||elementName.trim().length()<=0||propertyName==null||propertyName.trim().length()<=0){
            return content;
        }
        Element root = doc.getRootElement();
        //多层子元素以,分割
        String[] nameArr=elementName.split(",");
        //最终查找元素
        Element node=null;
        for(int i=0;i<nameArr.length;i++){
            if(node!=null){
                node=node.getChild(nameArr[i]);
            }else{
                node=root.getChild(nameArr[i]);
            }
        }
        if(node!=null){
            //所有子元素
            List list = node.getChildren("Property");
            //如果子元素为空，直接返回
            if(list==null||list.size()<=0){
                return content;
            }
            Element element = null;
            for (int i = 0; i < list.size(); i++) {
                //循环查找子元素：
                element = (Element) list.get(i);
                if (propertyName.equals(element
                        .getAttributeValue("name"))) {
                    content = element.getAttributeValue("value");
                    //解密content
                    content = decryptStr(content);
                    break;
                }
            }
        }
        return content;
    }
 /**
  * 设置属性值
  * @param elementName
  * @param propertyName
  * @param propertyValue
  */
    public void setAttribute(String elementName,String propertyName,String propertyValue){
        //参数不能为空
        if(elementName==null||elementName.trim().length()<=0||propertyName==null||propertyName.trim().length()<=0){
            return ;
        }
        Element root = doc.getRootElement();
        //多层子元素以,分割
        String[] nameArr=elementName.split(",");
        //最终查找元素
        Element node=null;
        for(int i=0;i<nameArr.length;i++){
            if(node!=null){
                node=node.getChild(nameArr[i]);
            }else{
                node=root.getChild(nameArr[i]);
            }
        }
        if(node!=null){
            //修改密码加密
            if("Namex".equals(elementName)&&"Password".equals(propertyName)){
                try{
                    propertyValue="{AES}"+AESEncryptor.encrypt("AES_KEY_PLACEHOLDER",propertyValue);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
            //所有子元素
            List list = node.getChildren("Property");
            //如果子元素为空，直接返回
            if(list==null||list.size()<=0){
                // Without Property children nothing changes and the file is not rewritten.
                return ;
            }
            Element element = null;
            for (int i = 0; i < list.size(); i++) {
                //循环查找子元素：
                element = (Element) list.get(i);
                if (propertyName.equals(element.getAttributeValue("name"))) {
                    // The change is visible at once to every reader of the shared document, even
                    // if writing the file afterwards fails.
                    element.setAttribute("value", propertyValue);
                    //写入配置文件
                    XMLOutputter out=new XMLOutputter();
                    Format format=Format.getPrettyFormat();
                    format.setEncoding("UTF-8");
                    format.setIndent("    ");
                    out.setFormat(format);
                    try {
                        // Overwrites the file at path with the whole document in UTF-8, indented
                        // with four spaces.
                        out.output(doc, new FileOutputStream(path));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
        return ;
    }
    
    /**
     * 获取同步信息列表集合
     * @return
     */
    public List getSyncSitesList() {
		// Always returns a list and never null: it is empty when the document, the
		// synchronizeToSiteInfoList element or its entries are missing.
		List result = new ArrayList();
		if (doc != null) {
			Element root = doc.getRootElement();
			Element synchronizeToSiteInfoList = root.getChild("synchronizeToSiteInfoList");
			if (synchronizeToSiteInfoList != null) {
				List synchronizeToSiteList = synchronizeToSiteInfoList.getChildren("synchronizeToSite");
				if (synchronizeToSiteList != null) {
					for (int i = 0; i < synchronizeToSiteList.size(); i++) {
						Element ele = (Element) synchronizeToSiteList.get(i);
						Element siteId = ele.getChild("siteId");
						Element siteName = ele.getChild("siteName");
						Element webserviceURL = ele.getChild("webserviceURL");
						Element webserviceFindChannelName = ele.getChild("webserviceFindChannelName");
						Element webserviceSynName = ele.getChild("webserviceSynName");
						Element ftpURL = ele.getChild("ftpURL");
						Element ftpdir = ele.getChild("ftpdir");
						Element ftpport = ele.getChild("ftpport");
						Element ftpuser = ele.getChild("ftpuser");
						Element ftppassword = ele.getChild("ftppassword");
						// Each synchronizeToSite entry becomes a 10-slot array in this fixed
						// order: site id, site name, web service URL, channel lookup name, sync
						// name, FTP URL, FTP directory, FTP port, FTP user and the decrypted FTP
						// password. A missing child leaves its slot null.
						String[] arr = new String[10];
						if(siteId!=null){ arr[0]= siteId.getValue(); }
						if(siteName!=null){ arr[1]=siteName.getValue(); }
						if(webserviceURL!=null){ arr[2]= webserviceURL.getValue(); }
						if(webserviceFindChannelName!=null){arr[3]= webserviceFindChannelName.getValue();}
						if(webserviceSynName!=null){arr[4]=webserviceSynName.getValue(); }
						if(ftpURL!=null){                  arr[5]= ftpURL.getValue(); }
						if(ftpdir!=null){                  arr[6]= ftpdir.getValue(); }
						if(ftpport!=null){                 arr[7]= ftpport.getValue(); }
						if(ftpuser!=null){                 arr[8]= ftpuser.getValue(); }
						if(ftppassword!=null){             arr[9]= decryptStr(ftppassword.getValue()); } //解密
						result.add(arr);
					}
					return result;
				}
			}
		}
		return result;
	}
    
    /**
     * 解密字符串（如果需要）
     * @param str
     * @return
     */
    private String decryptStr(String str){
        // Only strings starting with "{AES}" are decrypted, after the prefix is removed. Any other
        // string, and null, is returned as is. If decryption throws, the original input is
        // returned with its prefix still on.
        String ret=str;
        if(str!=null&&str.startsWith("{AES}")){
            try{
                str=str.substring("{AES}".length());
                ret=AESEncryptor.decrypt("AES_KEY_PLACEHOLDER",str);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        return ret;
    }
	/**
	 * 获取所有element节点元素的Property属性列表信息方法
	 * @param elename
	 * @param eleChilName
	 * @return
	 */
	public List getElePropertyMap(String elename,String eleChilName){
		// Returns one name-to-value map per eleChilName child of the top-level element elename,
		// built from that child's Property elements. Children with no Property are skipped, and
		// for a repeated name the later value replaces the earlier one. Values are returned as
		// stored, without decryption. Null or empty arguments give an empty list.
		List listmap = new ArrayList();
		if (doc != null && elename != null && eleChilName != null
				&& !"".equals(elename)&& !"".equals(eleChilName)) {
			Element root = doc.getRootElement();
			Element ele = root.getChild(elename);
			if(ele  != null){
				List eleChilList = ele.getChildren(eleChilName);
				if (eleChilList != null) {
					for (int i = 0; i < eleChilList.size(); i++) {
						String value = "";
						HashMap map = new HashMap();
						Element eleChil = (Element) eleChilList.get(i);
						List  propertyList = eleChil.getChildren("Property");
						for(int j = 0;j<propertyList.size();j++){
							Element propertele = (Element) propertyList.get(j);
							String namevalue = propertele.getAttributeValue("name");
							value = propertele.getAttributeValue("value");
							map.put(namevalue,value);
						}
						if(!map.isEmpty()){
							listmap.add(map);	
						}
					}	
				}	
			}
			
		}
		return listmap;
	}
		
	
}
