/*
 * Turns one XML request string into one XML answer string. The input is parsed once, and its cmd
 * text is matched by reflection against handler classes that are loaded once from a classpath
 * resource. The first match gets a fresh instance holding the parsed document. Parse failures,
 * unknown commands and handler exceptions all come back as a failure envelope, never as thrown
 * exceptions.
 */
package com.cytenia.service.common;

import java.io.InputStream;
import java.io.StringReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Dispatcher of the XML API: reads {@code <input><cmd>…</cmd>…</input>}, picks the first handler
 * that ServiceParse.xml names (its {@code <parse class="…"/>} lines, in order) with a public
 * String method of the command's name, and lets the handler run it on the whole input document.
 * Every answer is the handlers' envelope {@code <output><message/><data/></output>}.
 */
public class CallApi {

	private static Logger logger = Logger.getLogger(CallApi.class.getName());

	/**
	 * Filled once by getParseClasses and shared by all instances; null means the classes are not
	 * loaded yet.
	 */
	private static List parseClasses;

	public String getResult(String input) {
		Document doc;
		try {
			SAXBuilder builder = new SAXBuilder();
			// Every external entity or DTD the input names resolves to empty content, so parsing
			// reads nothing beyond the given string.
			builder.setEntityResolver(new EntityResolver() {
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			doc = builder.build(new StringReader(input));
		} catch (Exception e) {
			return error(null, "输入XML格式错误：" + e.getMessage());
		}
		Element cmdElement = doc.getRootElement().getChild("cmd");
		// A missing cmd becomes the empty string, which names no method, so the request ends in
		// the unsupported-command answer.
		String cmd = cmdElement == null ? "" : cmdElement.getTextTrim();
		for (Iterator it = getParseClasses().iterator(); it.hasNext();) {
			Class parseClass = (Class) it.next();
			try {
				// getMethod sees only public methods with no arguments, inherited ones included;
				// the first listed class that has one wins.
				Method m = parseClass.getMethod(cmd, null);
				if (m.getReturnType() != String.class) {
					continue;
				}
			} catch (NoSuchMethodException e) {
				continue;
			}
			try {
				// Each request gets its own handler, built through its public Document
				// constructor, so instance state lasts only for this call.
				Parse parse = (Parse) parseClass.getConstructor(new Class[] { Document.class }).newInstance(new Object[] { doc });
				return parse.parse(cmd);
			} catch (Exception e) {
				// Constructor failures and command failures alike are logged with the command and
				// answered with the exception's text.
				logger.error("cmd " + cmd, e);
				return error(doc, e.toString());
			}
		}
		return error(doc, "不支持的命令：" + cmd);
	}

	private String error(Document doc, String description) {
		AbstractParse envelope = new AbstractParse(doc) {
		};
		envelope.setMessage("0", description);
		return envelope.getResult();
	}

	/** The handlers ServiceParse.xml names; one that is not in this build is passed over. */
	private static synchronized List getParseClasses() {
		if (parseClasses == null) {
			List classes = new ArrayList();
			try {
				InputStream in = CallApi.class.getResourceAsStream("/ServiceParse.xml");
				try {
					List parses = new SAXBuilder().build(in).getRootElement().getChildren("parse");
					for (int i = 0; i < parses.size(); i++) {
						String name = ((Element) parses.get(i)).getAttributeValue("class");
						try {
							classes.add(Class.forName(name));
						} catch (ClassNotFoundException e) {
							logger.info("ServiceParse.xml: " + name + " is not in this build");
						}
					}
				} finally {
					in.close();
				}
			} catch (Exception e) {
				logger.error("ServiceParse.xml", e);
			}
			parseClasses = classes;
		}
		return parseClasses;
	}
}
