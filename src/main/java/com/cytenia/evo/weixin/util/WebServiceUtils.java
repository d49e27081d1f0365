/*
 * Calls the OAManager operation of this same application's GeneralWeb service and returns its XML
 * reply, with optional post-processing. getWebServiceDataNoReplace does the work: it builds the
 * input document from the session token, the user key and params, in the map's iteration order,
 * then invokes the service. The other two public methods only reshape the string it returns.
 */
package com.cytenia.evo.weixin.util;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.xfire.client.Client;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * 微信端调用 OA 的 XML 接口（GeneralWeb.OAManager，本应用发布在 /xfservices/GeneralWeb）：
 * params 的每一项（cmd 及命令的参数）为 &lt;input&gt; 的一个子元素，其值为 XML 文本，原样写入（调用者自行转义或用
 * CDATA，如 formData 本身即 XML 片段）；名为空串的一项（问卷的答案）是 &lt;input&gt; 的几个子元素，原样写入；值为 List 时每项一个同名元素，其中 Map 的每项为子元素（如附件 attach 的
 * f_name、f_body）。&lt;key&gt; 为会话中的 OaToken，&lt;userKey&gt; 为登录用户的账号。接口地址为处理本请求的应用本身
 * （本机、本端口、本上下文）。调用失败时返回 null。
 */
public class WebServiceUtils {

	private static Logger logger = Logger.getLogger(WebServiceUtils.class.getName());

	/** 接口返回的 XML，其中的 &amp;nbsp;（XML 不认的实体）换为空格 */
	public static String getWebServiceData(Map<String, ?> params, HttpServletRequest request, String userKey) {
		String xml = getWebServiceDataNoReplace(params, request, userKey);
		// A null result is passed straight through, so callers can tell a failed call apart from
		// an empty reply.
		return xml == null ? null : xml.replace("&nbsp;", " ");
	}

	/** 接口返回的 XML，原样 */
	public static String getWebServiceDataNoReplace(Map<String, ?> params, HttpServletRequest request, String userKey) {
		// getSession(true) creates a session when none exists, so a request without a login still
		// gets sent, with an empty key element.
		Object token = request.getSession(true).getAttribute("OaToken");
		StringBuilder input = new StringBuilder("<input>");
		// key and userKey always come before every param, and a missing value still produces an
		// empty element rather than no element.
		element(input, "key", token == null ? "" : token);
		element(input, "userKey", userKey == null ? "" : userKey);
		for (Map.Entry<String, ?> param : params.entrySet()) {
			// A List value repeats the same element name once per item, so attach=[m1, m2] gives
			// two attach elements, each built from its Map.
			if (param.getValue() instanceof List) {
				for (Object item : (List<?>) param.getValue()) {
					element(input, param.getKey(), item);
				}
			} else {
				element(input, param.getKey(), param.getValue());
			}
		}
		input.append("</input>");
		// The address is localhost on the port that received this request, not the host name the
		// client used.
		String wsdl = request.getScheme() + "://localhost:" + request.getLocalPort() + request.getContextPath()
				+ "/xfservices/GeneralWeb?wsdl";
		Client client = null;
		try {
			client = new Client(new URL(wsdl));
			return (String) client.invoke("OAManager", new Object[] { input.toString() })[0];
		} catch (Exception e) {
			logger.error("调用接口失败：" + params.get("cmd"), e);
			return null;
		} finally {
			if (client != null) {
				client.close();
			}
		}
	}

	/**
	 * 接口返回的 XML 转为 JSON：{"message":{"result":…,"description":…},"data":…}；叶子元素为字符串，
	 * 子元素两个以上且同名的元素为数组，其余为对象；空的 data 为 null（无数据，如 CustMenuController 所判）
	 */
	public static String getJsonDataNoReplace(Map<String, ?> params, HttpServletRequest request, String userKey) {
		String xml = getWebServiceDataNoReplace(params, request, userKey);
		try {
			// Any parse or serialisation error ends in the fixed reply below, with result 0.
			Document doc = DocumentHelper.parseText(xml);
			return new ObjectMapper().writeValueAsString(toJson(doc.getRootElement()));
		} catch (Exception e) {
			logger.error("接口返回的XML不能转为JSON", e);
			return "{\"message\":{\"result\":\"0\",\"description\":\"接口调用失败\"}}";
		}
	}

	/**
	 * Converts one element recursively. A leaf gives its text, and an empty data leaf gives null.
	 * An element whose two or more children all share one name gives a list, and anything else
	 * gives an ordered map. So <rows><row>a</row><row>b</row></rows> gives ["a","b"], while a
	 * single row child gives {"row":"a"}. In the map case a repeated name keeps only its last
	 * child.
	 */
	private static Object toJson(Element element) {
		List<?> children = element.elements();
		if (children.isEmpty()) {
			return "data".equals(element.getName()) && element.getText().isEmpty() ? null : element.getText();
		}
		boolean sameName = children.size() > 1;
		for (Iterator<?> it = children.iterator(); sameName && it.hasNext();) {
			sameName = ((Element) it.next()).getName().equals(((Element) children.get(0)).getName());
		}
		if (sameName) {
			List<Object> list = new ArrayList<Object>();
			for (Object child : children) {
				list.add(toJson((Element) child));
			}
			return list;
		}
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (Object child : children) {
			map.put(((Element) child).getName(), toJson((Element) child));
		}
		return map;
	}

	/**
	 * Writes <name>value</name>. An empty name writes the value bare, with no wrapper. A Map value
	 * nests one element per entry in the map's order, and null gives an empty element. Other
	 * values are written through toString, unescaped.
	 */
	private static void element(StringBuilder xml, String name, Object value) {
		if (name.isEmpty()) {
			xml.append(value);
			return;
		}
		xml.append("<").append(name).append(">");
		if (value instanceof Map) {
			for (Map.Entry<?, ?> child : ((Map<?, ?>) value).entrySet()) {
				element(xml, String.valueOf(child.getKey()), child.getValue());
			}
		} else if (value != null) {
			xml.append(value);
		}
		xml.append("</").append(name).append(">");
	}
}
