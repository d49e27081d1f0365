/*
 * Turns XML text into a JDOM document with a new SAXBuilder on every call, so the instance holds
 * no state and can be shared. Every parse failure reaches the caller as IllegalArgumentException.
 */
package com.cytenia.ezoffice.portal.common.util;

import java.io.StringReader;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * 门户配置 XML (部件设置、导入的门户配置) 的解析。
 */
public class XmlUtil {

	/** 由 XML 文本创建 Document; 文本不是 XML 时抛出 IllegalArgumentException */
	public Document createDoc(String xml) {
		try {
			SAXBuilder builder = new SAXBuilder();
			// Every external entity or DTD the text refers to is answered from an in-memory
			// reader, so nothing is fetched from its systemId.
			builder.setEntityResolver(new EntityResolver() {
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			return builder.build(new StringReader(xml));
		} catch (Exception e) {
			// Null text also ends up here, because StringReader rejects null before parsing
			// starts.
			throw new IllegalArgumentException("not xml: " + e.getMessage(), e);
		}
	}

	public Element getRootElement(Document doc) {
		return doc.getRootElement();
	}
}
