/*
 * Reads the interface's XML replies and writes answers back to the page. Every reading method goes
 * through parse, which turns blank or unparseable text into null instead of throwing, so each
 * reader has a fixed empty result for bad input. printResult does not touch XML at all and writes
 * straight to the servlet response.
 */
package com.cytenia.evo.weixin.util;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.codehaus.jackson.map.ObjectMapper;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;

/**
 * 接口返回的 XML（&lt;output&gt;&lt;message&gt;&lt;result/&gt;&lt;description/&gt;&lt;/message&gt;&lt;data/&gt;&lt;/output&gt;）的读取，
 * 以及向页面输出 JSON 结果
 */
public class XmlHelper {

	private static Logger logger = Logger.getLogger(XmlHelper.class.getName());

	/**
	 * xpath 所指第一个节点的文本；xml 为空、不能解析或没有该节点时返回 null
	 */
	public static String getElement(String xml, String xpath) {
		Document doc = parse(xml);
		if (doc == null) {
			return null;
		}
		Node node = doc.selectSingleNode(xpath);
		return node == null ? null : node.getText();
	}

	/**
	 * xpath 所指的全部元素；没有该元素、xml 为空或不能解析时返回 null（调用者以 null 判断没有）
	 */
	public static List<Element> getElements(String xml, String xpath) {
		List<Element> elements = new ArrayList<Element>();
		Document doc = parse(xml);
		if (doc != null) {
			// Matches that are not elements, such as attributes or text nodes, are dropped.
			for (Object o : doc.selectNodes(xpath)) {
				if (o instanceof Element) {
					elements.add((Element) o);
				}
			}
		}
		// An empty list becomes null, so callers need only one check.
		return elements.isEmpty() ? null : elements;
	}

	/**
	 * 把 &lt;data&gt; 节点（没有时为根节点）转为 JSON 对象：叶子节点为字符串，含子节点的节点为数组中的对象，
	 * 同名的叶子节点出现多次时为字符串数组
	 */
	public static String parseXmlToJson(String xml) {
		Document doc = parse(xml);
		if (doc == null) {
			return "{}";
		}
		// Takes the first data element anywhere in the tree, not only one directly under the root.
		Element data = (Element) doc.selectSingleNode("//data");
		try {
			return new ObjectMapper().writeValueAsString(toMap(data == null ? doc.getRootElement() : data));
		} catch (IOException e) {
			logger.error("XML转JSON失败", e);
			return "{}";
		}
	}

	/**
	 * Maps child names to values in first-seen order. A child that has children of its own is
	 * always put in a list of maps, even when it appears once. A leaf seen once maps to its text,
	 * and a second leaf of the same name turns that entry into a list of texts. So
	 * <row><a>1</a></row><n>x</n><n>y</n> gives {"row":[{"a":"1"}],"n":["x","y"]}.
	 */
	private static Map<String, Object> toMap(Element element) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (Iterator<?> it = element.elementIterator(); it.hasNext();) {
			Element child = (Element) it.next();
			String name = child.getName();
			if (!child.elements().isEmpty()) {
				List<Object> list = map.get(name) instanceof List ? (List<Object>) map.get(name) : new ArrayList<Object>();
				list.add(toMap(child));
				map.put(name, list);
			} else if (map.containsKey(name)) {
				Object old = map.get(name);
				List<Object> list = old instanceof List ? (List<Object>) old : new ArrayList<Object>();
				// The earlier text is moved into the new list, so no value is lost when a single
				// string turns into an array.
				if (!(old instanceof List)) {
					list.add(old);
				}
				list.add(child.getText());
				map.put(name, list);
			} else {
				map.put(name, child.getText());
			}
		}
		return map;
	}

	/**
	 * 输出 {result:'result', data:data[0], data1:data[1], ...}（与 BaseActionSupport.printResult 同形）；
	 * data 为已是 JS 值的文本，原样写出
	 */
	public static void printResult(HttpServletResponse response, String result, String... data) {
		// The output is a JavaScript object literal, not strict JSON: keys are unquoted, result
		// sits in single quotes, and nothing is escaped. printResult(r, "ok", "1", "[2]") writes
		// {result:'ok', data:1, data1:[2]}.
		StringBuilder answer = new StringBuilder("{result:'").append(result).append("'");
		for (int i = 0; data != null && i < data.length; i++) {
			answer.append(", data").append(i == 0 ? "" : String.valueOf(i)).append(":").append(data[i]);
		}
		answer.append("}");
		response.setContentType("text/plain;charSet=UTF-8");
		response.setCharacterEncoding("UTF-8");
		response.setHeader("Pragma", "no-cache");
		response.addHeader("Cache-Control", "no-cache");
		try {
			PrintWriter out = response.getWriter();
			out.print(answer.toString());
			out.close();
		} catch (IOException e) {
			logger.error("输出结果失败", e);
		}
	}

	private static Document parse(String xml) {
		if (xml == null || "".equals(xml.trim())) {
			return null;
		}
		try {
			return DocumentHelper.parseText(xml);
		} catch (Exception e) {
			// A parse failure is only logged at debug level, because callers treat null as no
			// data.
			logger.debug("XML解析失败：" + e.getMessage());
			return null;
		}
	}
}
