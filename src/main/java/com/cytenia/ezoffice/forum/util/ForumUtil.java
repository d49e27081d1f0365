/*
 * Offers two helpers: a static one that rewrites post HTML through ForumNodeVisitor, and an
 * instance one that passes rows to JacksonUtil to build a combo box's JSON. The two share only the
 * class logger.
 */
package com.cytenia.ezoffice.forum.util;

import java.util.List;

import org.apache.log4j.Logger;
import org.htmlparser.Parser;
import org.htmlparser.util.NodeList;

import com.cytenia.component.util.JacksonUtil;

/**
 * 论坛工具: a post's content as shown (ForumNodeVisitor), and lists as the JSON of a combo box.
 */
public class ForumUtil {

	private static Logger logger = Logger.getLogger(ForumUtil.class.getName());

	/**
	 * The post's HTML with every tag passed through ForumNodeVisitor (uploaded images load lazily,
	 * other tags' name and id prefixed); the content unchanged if it cannot be parsed.
	 */
	public static String parserForumContent(String content) {
		try {
			Parser parser = Parser.createParser(content, "UTF-8");
			// A null filter returns every top-level node; the visitor then walks them and their
			// children and changes them in place, so toHtml has to run after the visit.
			NodeList nodes = parser.parse(null);
			nodes.visitAllNodesWith(new ForumNodeVisitor());
			return nodes.toHtml();
		} catch (Exception e) {
			logger.error("parserForumContent: " + e.getMessage(), e);
			return content;
		}
	}

	/**
	 * Rows (Object[]) as a combo box's JSON array, one object a row with the given field names.
	 */
	public String writeArrayJSON_Combobox(String[] fields, List list) {
		return new JacksonUtil().writeArrayJSON(fields, list);
	}
}
