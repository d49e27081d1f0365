/*
 * Reads and edits the admin XML configuration file, whconfig.xml by default, in a given directory.
 * readXMLFile2Map flattens the file into keys that encode element paths with $ and named Property
 * attributes with @name[...]. writeXMLFile takes request parameters named in that same form and
 * writes their values back into the matching nodes, optionally encrypting them, backing up the old
 * file and pretty-printing the output. The isOutputFormat and isBackup flags must be set before
 * writing to affect the save.
 */
package com.cytenia.plugins.admin;

import com.cytenia.component.util.AESEncryptor;
import com.cytenia.ezoffice.hrm.common.CommonUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;
import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;

public class AdminConsoleUtils {

	private static Logger logger = Logger.getLogger(AdminConsoleUtils.class.getName());

	public static final String CONFIG_XML = "whconfig.xml";
	
	public static final String ROOT_NODE = "EzOffice";

	public static final String REGEX_ATTR = "\\S+@\\S+\\[\\S+\\]";

	private boolean isOutputFormat = false;// 是否格式化

	private boolean isBackup = true;// 更新前是否备份

	/**
	 * 
	 * 修改XMl并保存
	 * 
	 */
	public int writeXMLFile(String path, HttpServletRequest request) {

		return writeXMLFile(path, CONFIG_XML, request);
	}

	/**
	 * Returns 1 once the file is rewritten and 0 if anything throws. With a null request the file
	 * is parsed and rewritten unchanged, with a backup if enabled.
	 */
	protected int writeXMLFile(String path, String fileName, HttpServletRequest request) {

		logger.debug("path:" + path);

		int returnValue = 0;

		String destFile = path + IOUtils.DIR_SEPARATOR + fileName;

		try {

			SAXReader saxReader = new SAXReader();
			// 禁止解析外部实体
			saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			Document doc = saxReader.read(new BufferedInputStream(new FileInputStream(destFile)));

			Element root = doc.getRootElement();

			if (request != null) {

				Pattern p = Pattern.compile(REGEX_ATTR);

				for (Enumeration em = request.getParameterNames(); em.hasMoreElements();) {// 循环每一个输入框

					String paramName = (String) em.nextElement();

					if (paramName != null) {

						Matcher m = p.matcher(paramName);

						boolean b = m.matches();

						if (b) {// 如果是通过@指定属性名的节点

							// For "Mail$Property@name[host]" this yields xpath "Mail/Property",
							// relative to the root, and nameValue "host".
							int pos = paramName.indexOf("@");

							String xpath = paramName.substring(0, pos).replaceAll("\\$", "/");

							String nameValue = paramName.substring(paramName.indexOf("[") + 1, paramName.length() - 1);

							String value = request.getParameter(paramName);

							if (!CommonUtils.isEmpty(value)) {

								// A companion parameter named paramName + "_AES" with value AES
								// requests encryption. The {AES} prefix marks values that are
								// already encrypted, so they are not encrypted twice.
								if ("AES".equals(request.getParameter(paramName + "_AES")) && !value.startsWith("{AES}")) {

									value = "{AES}" + AESEncryptor.encrypt("AES_KEY_PLACEHOLDER", value);
								}

							}

							logger.debug("paramName:" + paramName + ",nameValue:" + nameValue + ",value:" + value);

							modifyNodeAttribute(xpath, nameValue, value, root, doc);

							continue;

						}

						// Keys without the @ form split at the last $: "a$b$c" targets child c of
						// each element matched by "a/b". Names containing no $ are ignored.
						String[] paramValues = request.getParameterValues(paramName);

						int pos = paramName.lastIndexOf("$");// 获取自己的孩子节点名称
						
						if(pos != -1){

							String xpath = paramName.substring(0, pos).replaceAll("\\$", "/");
	
							String nodeName = paramName.substring(pos + 1);
	
							// The i-th submitted value goes to the i-th element matched by xpath,
							// so repeated parameters fill repeated sections in document order.
							for (int i = 0, len = paramValues.length; i < len; i++) {
	
								String value = paramValues[i];
	
								if (!CommonUtils.isEmpty(value)) {
	
									if ("AES".equals(request.getParameter(paramName + "_AES")) && !value.startsWith("{AES}")) {
	
										value = "{AES}" + AESEncryptor.encrypt("AES_KEY_PLACEHOLDER", value);
									}
	
								}
	
								modifyNode(xpath, nodeName, value, i, root, doc);
	
								logger.debug("paramName:" + paramName + ",nodeName:" + nodeName + ",value:" + i + ":" + value);
	
							}
							
						}

					}

				}

			}

			// 备份文件
			if (isBackup()) {
				// The backup is named after the target path plus a timestamp down to milliseconds
				// and is taken before the original is overwritten.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddhhmmssSSS");
				FileUtils.copyFile(new File(destFile), new File(destFile + "." + sdf.format(new Date())));
			}

			// 写到磁盘
			XMLWriter writer = null;
			// The file is opened for writing only after every edit has been applied in memory, so
			// a parse or XPath failure leaves it unchanged on disk.
			FileOutputStream fos = new FileOutputStream(destFile);
			OutputStreamWriter outwriter = new OutputStreamWriter(fos, "UTF-8");
			if (isOutputFormat()) {
				OutputFormat format = OutputFormat.createPrettyPrint();// 漂亮格式
				format.setEncoding("UTF-8");
				format.setIndent("    ");
				writer = new XMLWriter(outwriter, format);
			} else
				writer = new XMLWriter(outwriter); // 将内存中的XML先写入到响应的文件
			writer.write(doc);
			writer.flush();
			writer.close();

			returnValue = 1;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return returnValue;
	}

	public Map readXMLFile2Map(String path) {

		return readXMLFile2Map(path, CONFIG_XML);
	}

	/**
	 * Walks up to three levels below the EzOffice root. Property elements become
	 * "c1$Property@name[n]" or "c1$c2$Property@name[n]" and map to their value attribute; other
	 * third-level elements become "c1$c2$c3" and map to their text. A file with no EzOffice root,
	 * or any read failure, yields an empty map.
	 */
	public Map readXMLFile2Map(String path, String fileName) {

		Map result = new LinkedHashMap();// 保持顺序，模拟有序的Map

		String destFile = path + IOUtils.DIR_SEPARATOR + fileName;

		try {

			SAXReader saxReader = new SAXReader();
			// 禁止解析外部实体
			saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			Document doc = saxReader.read(new BufferedInputStream(new FileInputStream(destFile)));

			List list = doc.selectNodes("/" + ROOT_NODE);

			for (Iterator iter = list.iterator(); iter.hasNext();) {
				Element element = (Element) iter.next();

				// Counts synchronizeToSite sections so that their child keys get ".0", ".1"
				// suffixes. "siteIndex" ends up holding the index of the last such section that
				// had child elements.
				int sIndex = 0;

				for (Iterator iterator = element.elementIterator(); iterator.hasNext();) {

					Element childElement1 = (Element) iterator.next();

					String childElementName1 = childElement1.getName();

					for (Iterator iterator1 = childElement1.elementIterator(); iterator1.hasNext();) {

						Element childElement2 = (Element) iterator1.next();

						String childElementName2 = childElement2.getName();

						// 如果直接一层Property节点
						if ("Property".equals(childElementName2)) {

							String name = childElement2.attributeValue("name");

							String mKey = childElementName1 + "$" + childElementName2 + "@name[" + name + "]";

							String value = childElement2.attributeValue("value");

							result.put(mKey, value);

							logger.debug(mKey + "=" + value);
							
							continue;

						}

						for (Iterator iterator2 = childElement2.elementIterator(); iterator2.hasNext();) {

							Element childElement3 = (Element) iterator2.next();

							String childElementName3 = childElement3.getName();

							if ("Property".equals(childElementName3)) {

								String name = childElement3.attributeValue("name");

								String mKey = childElementName1 + "$" + childElementName2 + "$" + childElementName3 + "@name[" + name + "]";

								String value = childElement3.attributeValue("value");

								result.put(mKey, value);

								logger.debug(mKey + "=" + value);

							} else {

								String mKey = childElementName1 + "$" + childElementName2 + "$" + childElementName3;

								// 特定列表用 下标区分
								if (("synchronizeToSiteInfoList$synchronizeToSite").equals(childElementName1 + "$" + childElementName2)) {
									mKey += "." + sIndex;

									result.put("siteIndex", "" + sIndex);
								}

								String value = childElement3.getText();

								result.put(mKey, value);

								logger.debug(mKey + "=" + value);

							}

						}

						// Incremented after each synchronizeToSite section, whether or not that
						// section had children.
						if (("synchronizeToSiteInfoList$synchronizeToSite").equals(childElementName1 + "$" + childElementName2))
							sIndex++;

					}

				}

				// At most one root element can match "/EzOffice", so the map is returned after the
				// first.
				return result;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Sets the value attribute of the first node under root that matches xpath and whose name
	 * attribute equals nameValue. If no node matches, the document is left unchanged.
	 */
	public void modifyNodeAttribute(String xpath, String nameValue, String value, Element root, Document doc) {

		Node node = root.selectSingleNode(xpath + "[@name='" + nameValue + "']");

		if (node != null) {

			List list = node.selectNodes("@value");

			for (Iterator iter = list.iterator(); iter.hasNext();) {
				Attribute attribute = (Attribute) iter.next();

				attribute.setValue(value);
				break;// 只修改第一个匹配的
			}
		}

	}

	/**
	 * Among the elements matched by xpath, only the one at zero-based position index is changed,
	 * and only its first child named nodeName. An index beyond the number of matches changes
	 * nothing.
	 */
	public void modifyNode(String xpath, String nodeName, String value, int index, Element root, Document doc) {

		int i = 0;
		
		List list = root.selectNodes(xpath);

		for (Iterator iter = list.iterator(); iter.hasNext();) {

			Element element = (Element) iter.next();
			
			if(i== index){

				for (Iterator iterator = element.elementIterator(nodeName); iterator.hasNext();) {
	
					Element childElement = (Element) iterator.next();
	
					childElement.setText(value);
	
					break;// 只修改第一个匹配的
	
				}
			}
			
			i++;
		}

	}

	/**
	 * Read counterpart of modifyNodeAttribute: returns the matching node's value attribute, or ""
	 * when the node or the attribute is missing.
	 */
	public String getNodeAttributeValue(String xpath, String nameValue, Element root, Document doc) {

		Node node = root.selectSingleNode(xpath + "[@name='" + nameValue + "']");

		if (node != null) {

			List list = node.selectNodes("@value");

			for (Iterator iter = list.iterator(); iter.hasNext();) {
				Attribute attribute = (Attribute) iter.next();

				String value = attribute.getValue();
				
				return value;
			}
		}

		return "";
	}
	
	/**
	 * Read counterpart of modifyNode: returns the text of the first nodeName child of the index-th
	 * xpath match, or "" if there is none.
	 */
	public String getNodeText(String xpath, String nodeName, int index, Element root, Document doc) {

		int i = 0;
		
		List list = root.selectNodes(xpath);

		for (Iterator iter = list.iterator(); iter.hasNext();) {

			Element element = (Element) iter.next();
			
			if(i == index){

				for (Iterator iterator = element.elementIterator(nodeName); iterator.hasNext();) {
					
					Element childElement = (Element) iterator.next();

					String text = childElement.getText();

					return text;

				}
			}
			
			i++;

		}

		return "";
	}
	

	/**
	 * When true, the writer pretty-prints with UTF-8 encoding and a four-space indent; the default
	 * false writes compact output.
	 */
	public boolean isOutputFormat() {
		return isOutputFormat;
	}

	public void setOutputFormat(boolean isOutputFormat) {
		this.isOutputFormat = isOutputFormat;
	}

	/**
	 * Defaults to true, so every save leaves a timestamped copy beside the file.
	 */
	public boolean isBackup() {
		return isBackup;
	}

	public void setBackup(boolean isBackup) {
		this.isBackup = isBackup;
	}

}
