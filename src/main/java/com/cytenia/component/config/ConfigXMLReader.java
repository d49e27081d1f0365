/*
 * Reads and updates a shared XML settings file whose location is fixed once, when the class loads.
 * The first constructor call parses the file into a static document under a lock, and every later
 * instance reads and edits that same in-memory tree. Lookups walk a comma-separated element path
 * from the root and match Property children by their name attribute, returning the value
 * attribute. Values with an {AES} prefix are decrypted on read, and one setting is encrypted on
 * write. Writes change the tree and then rewrite the whole file.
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

public class ConfigXMLReader {
	private static String path = System.getProperty("user.dir")+"/config/whconfig.xml";
	/**
	 * Shared by all instances. It stays null until a constructor parses the file, and stays null
	 * if parsing fails, so the next constructor tries again.
	 */
	private static Document doc;
	private final static Object LOCK = new Object();
	static {
		if(ServerDetector.isWebLogic()||ServerDetector.isWebSphere()){
			path = System.getProperty("user.dir")+"/config/whconfig.xml";
		}else{
			// Finds quartz.properties on the class path and strips its name to get its directory.
			// For example, .../WEB-INF/classes/quartz.properties gives .../WEB-INF/classes, whose
			// parent yields .../WEB-INF/config/whconfig.xml. If the resource is missing,
			// getResource returns null and class initialisation fails.
			File f = new File(java.net.URI.create(ConfigXMLReader.class.getClassLoader().getResource("quartz.properties").toString()).getPath().replaceAll("quartz.properties", ""));
			path = f.getParent()+"/config/whconfig.xml";
		}
	}
	public ConfigXMLReader(){
		// The lock plus the null check make the parse run once, even when instances are created
		// from several threads at the same time.
		synchronized(LOCK){
			if(doc==null){
				try {
					SAXBuilder saxBuilder=new SAXBuilder();
					// These two features turn off loading of external general and parameter
					// entities during the parse.
					saxBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
					saxBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					doc=saxBuilder.build(path);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * 返回xml文件里节点nodePath 所对应参数名称为 name的 参数值
	 * @param nodePath  节点路径，多级节点以","隔开
	 * @param name 参数名称 
	 * 
	 * @return String 返回 name所对应的值
	 */
	public String getAttribute(String nodePath, String name){
		// Returned when either argument is null or blank, when the path does not resolve, or when
		// no Property carries the name.
		String result = "";
		if(nodePath != null && nodePath.trim().length() > 0 && name != null && name.trim().length() > 0){
			Element elementRoot = doc.getRootElement();
			// Each comma-separated segment descends one level from the root, so "A,B" reads
			// root/A/B; only the first child of each name is followed.
			String nodePaths[] = nodePath.split(",");
			Element elementTemp = null;
	        for(int i = 0; i < nodePaths.length; i++)  
	        {  
	            if (elementTemp != null) {
	            	elementTemp = elementTemp.getChild(nodePaths[i]);
				} else {
					elementTemp = elementRoot.getChild(nodePaths[i]);
				}
	        }  
			if (elementTemp != null) {
				List elementProperties = elementTemp.getChildren("Property");
				if (elementProperties != null && elementProperties.size() > 0) {
					@SuppressWarnings("unused")
					Element elementProper = null;
					for (int i = 0; i < elementProperties.size(); i++) {
						elementProper = (Element) elementProperties.get(i);
						// The first Property with a matching name wins. Its value goes through
						// decryptStr, so an {AES} value comes back as plain text.
						if (name.equals(elementProper.getAttributeValue("name"))) {
							return decryptStr(elementProper.getAttributeValue("value"));
						}
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * 设置xml文件里节点nodePath 所对应参数名称为 name的 参数值，并写回文件
	 * @param nodePath  节点路径，多级节点以","隔开
	 * @param name 参数名称
	 * @param value 参数值
	 */
	public void setAttribute(String nodePath, String name, String value){
		if(nodePath != null && nodePath.trim().length() > 0 && name != null && name.trim().length() > 0){
			Element elementRoot = doc.getRootElement();
			String nodePaths[] = nodePath.split(",");
			Element elementTemp = null;
	        for(int i = 0; i < nodePaths.length; i++)  
	        {  
	            if (elementTemp != null) {
	            	elementTemp = elementTemp.getChild(nodePaths[i]);
				} else {
					elementTemp = elementRoot.getChild(nodePaths[i]);
				}
	        }  
			if (elementTemp != null) {
				// Only the exact path "Namex" with the name "Password" is stored encrypted behind
				// an {AES} prefix, which getAttribute later strips and decrypts. If encryption
				// throws, the plain value is stored.
				if("Namex".equals(nodePath) && "Password".equals(name)){
					try{
						value = "{AES}"+AESEncryptor.encrypt("AES_KEY_PLACEHOLDER", value);
					}catch(Exception e){
						e.printStackTrace();
					}
				}
				List elementProperties = elementTemp.getChildren("Property");
				if (elementProperties != null && elementProperties.size() > 0) {
					@SuppressWarnings("unused")
					Element elementProper = null;
					for (int i = 0; i < elementProperties.size(); i++) {
						elementProper = (Element) elementProperties.get(i);
						if (name.equals(elementProper.getAttributeValue("name"))) {
							// Only the first matching Property changes, and the file is written
							// only when one matches. The tree is edited before the write, so even
							// a failed write leaves the new value visible to every instance.
							elementProper.setAttribute("value", value);
							XMLOutputter out = new XMLOutputter();
							Format f = Format.getPrettyFormat();
							f.setEncoding("UTF-8");
							f.setIndent("    ");
							out.setFormat(f);
							try {
								// Rewrites the whole shared document to the loaded path as
								// pretty-printed UTF-8 with four-space indentation.
								out.output(doc, new FileOutputStream(path));
								return;
							} catch (FileNotFoundException e) {
								e.printStackTrace();
								return;
							} catch (IOException e) {
								e.printStackTrace();
								return;
							}
						}
					}
				}
			}
		}
	}
	/**
	 * 获得配置信息中同步的部门地址信息列表
	 * 
	 * @return List 同步的部门的信息：id，名称，ws，通道编码，同步通道名称，ftp地址，ftp目录，ftp端口，ftp用户，ftp密码
	 */
	public List getSyncSitesList() {
		// One array per synchronizeToSite element, in document order. The list is empty when the
		// document was not loaded or the list element is absent.
		List list=new ArrayList();
		if(doc!=null){
			Element root=doc.getRootElement();
			Element synInfoList = root.getChild("synchronizeToSiteInfoList");
			if(synInfoList!=null){
				List synList = synInfoList.getChildren("synchronizeToSite");
				if(synList!=null)
				for(int i=0;i<synList.size();i++){
					Element synSiteInfo=(Element)synList.get(i);
					Element siteId=synSiteInfo.getChild("siteId");
					Element siteName=synSiteInfo.getChild("siteName");
					Element wsURL=synSiteInfo.getChild("webserviceURL");
					Element wsChannelId=synSiteInfo.getChild("webserviceFindChannelName");
					Element wsChannelName=synSiteInfo.getChild("webserviceSynName");
					Element ftpserver=synSiteInfo.getChild("ftpURL");
					Element ftpdir=synSiteInfo.getChild("ftpdir");
					Element ftpport=synSiteInfo.getChild("ftpport");
					Element ftpuser=synSiteInfo.getChild("ftpuser");
					Element ftppassword=synSiteInfo.getChild("ftppassword");
					// Fixed slots: 0 id, 1 name, 2 web service URL, 3 channel lookup name, 4 sync
					// name, 5 ftp URL, 6 ftp dir, 7 port, 8 user, 9 password (decrypted). A
					// missing child leaves its slot null.
					String[] siteInfo=new String[10];
					if(siteId!=null){
						siteInfo[0]=siteId.getValue();
					}
					if(siteName!=null){
						siteInfo[1]=siteName.getValue();
					}
					if(wsURL!=null){
						siteInfo[2]=wsURL.getValue();
					}
					if(wsChannelId!=null){
						siteInfo[3]=wsChannelId.getValue();
					}
					if(wsChannelName!=null){
						siteInfo[4]=wsChannelName.getValue();
					}
					if(ftpserver!=null){
						siteInfo[5]=ftpserver.getValue();
					}
					if(ftpdir!=null){
						siteInfo[6]=ftpdir.getValue();
					}
					if(ftpport!=null){
						siteInfo[7]=ftpport.getValue();
					}
					if(ftpuser!=null){
						siteInfo[8]=ftpuser.getValue();
					}
					if(ftppassword!=null){
						siteInfo[9]=decryptStr(ftppassword.getValue());
					}
					list.add(siteInfo);
				}
			}
		}
			
		return 	list;
				
	}
	
	// 以"{AES}"开头的值需解密
	private String decryptStr(String str){
		String resultStr = str;
		// Strips the {AES} prefix and decrypts the rest. Values without the prefix, including
		// null, come back unchanged, and a failed decryption returns the input with its prefix
		// still on.
		if(str != null && str.startsWith("{AES}")){
			try{
				resultStr = AESEncryptor.decrypt("AES_KEY_PLACEHOLDER", str.substring("{AES}".length()));
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return resultStr;
	}
	
	/**
	 * 获取节点下的子节点参数
	 * @param parent
	 * @param child
	 * @return List
	 */
	public List getElePropertyMap(String parent , String child) {
		List targetList = new ArrayList();
		if(doc != null && parent != null && child != null && !"".equals(parent) && !"".equals(child)) {
			// parent is looked up only one level under the root, unlike the comma paths used
			// above.
			Element eleParent = doc.getRootElement().getChild(parent);
			if(eleParent != null) {
				List eleChildren = eleParent.getChildren(child);
				if(eleChildren != null) {
					for(int i=0; i<eleChildren.size(); i++) {
						HashMap hm = new HashMap();
						Element tmpChild = (Element)eleChildren.get(i);
						String key = "";
						List eleChildrenPro = tmpChild.getChildren("Property");
						for(int j=0; j<eleChildrenPro.size(); j++) {
							Element tmpTarChild = (Element)eleChildrenPro.get(j);
							// Maps each Property name to its raw value without decryption; a
							// repeated name keeps the last value.
							hm.put(tmpTarChild.getAttributeValue("name"), tmpTarChild.getAttributeValue("value"));
						}
						// Child elements with no Property entries add no map, so list positions
						// need not match element positions.
						if(!hm.isEmpty()) {
							targetList.add(hm);
						}
					}
				}
			}
		}
		return targetList;
	}
}
