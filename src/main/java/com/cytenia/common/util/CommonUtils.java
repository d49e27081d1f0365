package com.cytenia.common.util;

import com.cytenia.component.config.PropertiesUtil;
import com.cytenia.component.util.RSAUtils;
import com.cytenia.org.common.util.SysSetupReader;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * The helpers that nearly every action, BD and bean uses: emptiness checks, the logged-in user as
 * the logon put it into the session, page size, SQL id lists, request and browser facts, and a
 * few system settings.
 *
 * <p>Session keys (set at logon, see LogonUtils): userId, domainId, orgId (numbers kept as text),
 * userName, orgName, orgIdString ({@code "$1$$5$"}), userAccount, userPassword,
 * userSimpleName and userPageSize.
 */
public final class CommonUtils {

	/** Rows per page when the user has not chosen one (the logon's default). */
	private static final int DEFAULT_PAGE_SIZE = 15;

	/** The page sizes a user can choose in the personal settings. */
	private static final String[] SYS_PAGE_SIZES = { "10", "15", "20", "30", "50" };

	/** Ids per "in (...)" list: Oracle refuses longer lists, and the code runs on Oracle too. */
	private static final int IN_LIST_SIZE = 1000;

	private CommonUtils() {
	}

	// ---------------------------------------------------------------- values

	/**
	 * True for null, for text that is empty or only blanks, and for an empty collection, map or
	 * array. The text "null" is not empty: callers that get it from string joins check it
	 * themselves.
	 */
	public static boolean isEmpty(Object o) {
		if (o == null) {
			return true;
		}
		if (o instanceof CharSequence) {
			return o.toString().trim().length() == 0;
		}
		if (o instanceof Collection) {
			return ((Collection) o).isEmpty();
		}
		if (o instanceof Map) {
			return ((Map) o).isEmpty();
		}
		if (o.getClass().isArray()) {
			return Array.getLength(o) == 0;
		}
		return o.toString().trim().length() == 0;
	}

	/**
	 * {@link #isEmpty(Object)}, and with {@code checkId} also true when the value is not a whole
	 * number: the actions check an id from the request this way before they turn it into a Long,
	 * and answer "noright" otherwise.
	 */
	public static boolean isEmpty(Object o, boolean checkId) {
		if (isEmpty(o)) {
			return true;
		}
		return checkId && !o.toString().trim().matches("-?\\d+");
	}

	/** The text, or "" for null and for the text "null". */
	public static String null2String(String s) {
		return s == null || "null".equals(s) ? "" : s;
	}

	/** Zeros in front up to {@code len} characters: "7", 2 gives "07"; longer text is kept. */
	public static String appenZero(String s, int len) {
		if (s == null) {
			s = "";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = s.length(); i < len; i++) {
			sb.append('0');
		}
		return sb.append(s).toString();
	}

	/**
	 * A condition that {@code field} is one of the comma-separated numeric ids:
	 * {@code "(a.emp_id in (1,2,3))"}, split into several {@code in} lists joined by {@code or}
	 * past 1000 ids. No id gives {@code "(1=0)"}, which matches nothing.
	 *
	 * @throws IllegalArgumentException when an id is not a whole number
	 */
	public static String convertStr(String strIds, String fields) {
		List<String> ids = new ArrayList<String>();
		if (strIds != null) {
			for (String id : strIds.split(",")) {
				id = id.trim();
				if (id.length() == 0) {
					continue;
				}
				if (!id.matches("-?\\d+")) {
					throw new IllegalArgumentException("not an id: " + id);
				}
				ids.add(id);
			}
		}
		if (ids.isEmpty()) {
			return "(1=0)";
		}
		StringBuilder sb = new StringBuilder("(");
		for (int i = 0; i < ids.size(); i += IN_LIST_SIZE) {
			if (i > 0) {
				sb.append(" or ");
			}
			sb.append(fields).append(" in (");
			List<String> part = ids.subList(i, Math.min(i + IN_LIST_SIZE, ids.size()));
			for (int j = 0; j < part.size(); j++) {
				sb.append(j == 0 ? "" : ",").append(part.get(j));
			}
			sb.append(')');
		}
		return sb.append(')').toString();
	}

	/**
	 * Whether a chosen scope ({@code "$user$*org*@group@"}, see {@link ConversionString}) takes in
	 * the user: by the user's id, by the user's organisation, with {@code withParentOrgs} by any
	 * organisation of {@code orgIdString} (the user's organisation and those above it, as
	 * {@code "$1$$5$"}), or by one of the user's groups ({@code groupIds}, the ids in any
	 * separator). An empty scope takes in nobody.
	 */
	public static boolean isContainsScope(String scope, String userId, String orgId, String orgIdString,
			String groupIds, boolean withParentOrgs) {
		if (isEmpty(scope)) {
			return false;
		}
		if (!isEmpty(userId) && scope.indexOf("$" + userId.trim() + "$") >= 0) {
			return true;
		}
		if (!isEmpty(orgId) && scope.indexOf("*" + orgId.trim() + "*") >= 0) {
			return true;
		}
		if (withParentOrgs) {
			for (String id : numbers(orgIdString)) {
				if (scope.indexOf("*" + id + "*") >= 0) {
					return true;
				}
			}
		}
		for (String id : numbers(groupIds)) {
			if (scope.indexOf("@" + id + "@") >= 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Whether {@code id} is a whole entry of the comma-separated {@code ids}: {@code "12"} is in
	 * {@code "3,12,"} but not in {@code "312,"} or {@code "3,120"}. An empty id is in no list.
	 */
	public static boolean containsId(String ids, String id) {
		return !"".equals(id) && ("," + ids + ",").indexOf("," + id + ",") > -1;
	}

	private static Set<String> numbers(String s) {
		Set<String> out = new LinkedHashSet<String>();
		if (s != null) {
			Matcher m = Pattern.compile("\\d+").matcher(s);
			while (m.find()) {
				out.add(m.group());
			}
		}
		return out;
	}

	// ---------------------------------------------------------------- session

	public static HttpSession getHttpSession(HttpServletRequest httpServletRequest) {
		return httpServletRequest.getSession(true);
	}

	/** The session's domain id; 0, the first domain, when the session has none. */
	public static Long getSessionDomainId(HttpServletRequest httpServletRequest) {
		Long id = longAttribute(httpServletRequest, "domainId");
		return id == null ? Long.valueOf(0L) : id;
	}

	/** The logged-in user's id; null when nobody is logged in. The administrator's is 0. */
	public static Long getSessionUserId(HttpServletRequest httpServletRequest) {
		return longAttribute(httpServletRequest, "userId");
	}

	/** The id of the user's organisation; null when nobody is logged in. */
	public static Long getSessionOrgId(HttpServletRequest httpServletRequest) {
		return longAttribute(httpServletRequest, "orgId");
	}

	public static String getSessionUserName(HttpServletRequest httpServletRequest) {
		return stringAttribute(httpServletRequest, "userName");
	}

	public static String getSessionOrgName(HttpServletRequest httpServletRequest) {
		return stringAttribute(httpServletRequest, "orgName");
	}

	/** The user's organisation and those above it, as {@code "$1$$5$$12$"}. */
	public static String getSessionOrgIdString(HttpServletRequest httpServletRequest) {
		return stringAttribute(httpServletRequest, "orgIdString");
	}

	public static String getSessionUserAccount(HttpServletRequest httpServletRequest) {
		return stringAttribute(httpServletRequest, "userAccount");
	}

	/** The password kept at logon, as it came from the logon form; see {@link #decryptPassword}. */
	public static String getSessionUserPassword(HttpServletRequest httpServletRequest) {
		return stringAttribute(httpServletRequest, "userPassword");
	}

	public static String getSessionUserSimpleName(HttpServletRequest httpServletRequest) {
		return stringAttribute(httpServletRequest, "userSimpleName");
	}

	/** Rows per page chosen by the user (session key userPageSize); 15 when unset. */
	public static int getUserPageSize(HttpServletRequest httpServletRequest) {
		String size = stringAttribute(httpServletRequest, "userPageSize").trim();
		if (size.matches("\\d{1,6}") && Integer.parseInt(size) > 0) {
			return Integer.parseInt(size);
		}
		return DEFAULT_PAGE_SIZE;
	}

	public static void setSessionUserPageSize(int pageSize, HttpServletRequest httpServletRequest) {
		httpServletRequest.getSession(true).setAttribute("userPageSize", String.valueOf(pageSize));
	}

	/** The page sizes offered in the personal settings. */
	public static String[] getSysPageSizeArray(HttpServletRequest httpServletRequest) {
		return SYS_PAGE_SIZES.clone();
	}

	/**
	 * True when the window's session has run out: there is no session, or nobody is logged in
	 * in it. The Struts 1 actions then forward to "windowOvertime".
	 */
	public static boolean windowOvertime(HttpServletRequest httpServletRequest) {
		HttpSession session = httpServletRequest.getSession(false);
		return session == null || session.getAttribute("userId") == null;
	}

	private static String stringAttribute(HttpServletRequest request, String key) {
		HttpSession session = request.getSession(false);
		Object v = session == null ? null : session.getAttribute(key);
		return v == null ? "" : v.toString();
	}

	private static Long longAttribute(HttpServletRequest request, String key) {
		String v = stringAttribute(request, key).trim();
		if (!v.matches("-?\\d{1,18}")) {
			return null;
		}
		return Long.valueOf(v);
	}

	// ---------------------------------------------------------------- request and browser

	/** The client's address, taken from the proxy headers when the request came through one. */
	public static String getIpAddr(HttpServletRequest request) {
		String[] headers = { "X-Forwarded-For", "Proxy-Client-IP", "WL-Proxy-Client-IP", "X-Real-IP" };
		for (String h : headers) {
			String ip = request.getHeader(h);
			if (ip != null) {
				for (String part : ip.split(",")) {
					part = part.trim();
					if (part.length() > 0 && !"unknown".equalsIgnoreCase(part)) {
						return part;
					}
				}
			}
		}
		return request.getRemoteAddr();
	}

	/**
	 * The browser, from the User-Agent: "MSIE n.0" for Internet Explorer (with its version,
	 * hence a blank, which UrlAuthAction reads as IE), else "Edge", "Opera", "Chrome", "Firefox",
	 * "Safari", or "Other".
	 */
	public static String getBrowserType(HttpServletRequest request) {
		String ua = userAgent(request);
		Matcher msie = Pattern.compile("MSIE (\\d+)").matcher(ua);
		if (msie.find()) {
			return "MSIE " + msie.group(1) + ".0";
		}
		if (ua.indexOf("Trident/") >= 0) {
			Matcher rv = Pattern.compile("rv:(\\d+)").matcher(ua);
			return "MSIE " + (rv.find() ? rv.group(1) : "11") + ".0";
		}
		if (ua.indexOf("Edge/") >= 0 || ua.indexOf("Edg/") >= 0) {
			return "Edge";
		}
		if (ua.indexOf("OPR/") >= 0 || ua.indexOf("Opera") >= 0) {
			return "Opera";
		}
		if (ua.indexOf("Chrome/") >= 0 || ua.indexOf("CriOS/") >= 0) {
			return "Chrome";
		}
		if (ua.indexOf("Firefox/") >= 0) {
			return "Firefox";
		}
		if (ua.indexOf("Safari/") >= 0) {
			return "Safari";
		}
		return "Other";
	}

	/** True for a tablet: an iPad, or an Android device that does not call itself mobile. */
	public static boolean isPad(HttpServletRequest request) {
		String ua = userAgent(request).toLowerCase();
		return ua.indexOf("ipad") >= 0 || ua.indexOf("tablet") >= 0
				|| ua.indexOf("android") >= 0 && ua.indexOf("mobile") < 0;
	}

	/** True when the request comes from an android, iphone or ipad browser, as DownloadCheckFilter tells them. */
	public static boolean checkMobileAccess(HttpServletRequest request) {
		String ua = userAgent(request).toLowerCase();
		return ua.indexOf("android") != -1 || ua.indexOf("iphone") != -1 || ua.indexOf("ipad") != -1;
	}

	private static String userAgent(HttpServletRequest request) {
		String ua = request.getHeader("User-Agent");
		return ua == null ? "" : ua;
	}

	/**
	 * A file name for the Content-Disposition header that the browser shows as written:
	 * percent-encoded UTF-8 for Internet Explorer and Edge, raw UTF-8 bytes for the others.
	 */
	public static String encodeName(String name, HttpServletRequest request) {
		if (name == null) {
			return "";
		}
		String ua = userAgent(request);
		try {
			if (ua.indexOf("MSIE") >= 0 || ua.indexOf("Trident/") >= 0 || ua.indexOf("Edge/") >= 0) {
				return URLEncoder.encode(name, "UTF-8").replace("+", "%20");
			}
			return new String(name.getBytes("UTF-8"), "ISO-8859-1");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The request value of a form field: the parameter {@code fieldName}, or, when the form sent
	 * {@code new_component_<fieldName>}, the parameter {@code fieldName} followed by that value
	 * (the name a newer form component gives its input). Null when it was not sent.
	 */
	public static String getRequestParamValueByFieldName(String fieldName, HttpServletRequest request) {
		String component = request.getParameter("new_component_" + fieldName);
		return request.getParameter(component != null ? fieldName + component : fieldName);
	}

	/**
	 * The query string with its parameters sorted by name (then value), as UrlAuthAction signs
	 * it: {@code "b=2&a=1"} gives {@code "a=1&b=2"}. Empty parts are dropped.
	 */
	public static String sortedQueryParams(String queryString) {
		if (queryString == null) {
			return "";
		}
		List<String[]> pairs = new ArrayList<String[]>();
		for (String part : queryString.split("&")) {
			if (part.length() == 0) {
				continue;
			}
			int eq = part.indexOf('=');
			pairs.add(eq < 0 ? new String[] { part, "" } : new String[] { part.substring(0, eq), part.substring(eq + 1) });
		}
		Collections.sort(pairs, (a, b) -> a[0].equals(b[0]) ? a[1].compareTo(b[1]) : a[0].compareTo(b[0]));
		StringBuilder sb = new StringBuilder();
		for (String[] p : pairs) {
			sb.append(sb.length() == 0 ? "" : "&").append(p[0]).append('=').append(p[1]);
		}
		return sb.toString();
	}

	/**
	 * The link that mails carry to a page of the system: it goes through UrlAuthAction
	 * ({@code urlAuth!auth.action}), which checks that the reader is logged in and then opens
	 * the page. The page's path becomes {@code redirect_url}, its parameters are passed on with
	 * their values URL-encoded, {@code ts} is the time of writing and {@code token} the MD5 of the
	 * Base64 of the sorted parameters, as UrlAuthAction computes it. The link lies under the
	 * system's root path, which the mails put after the server's address, whether the page's path
	 * carries that root or not: {@code "/bpmopen!x.action?a=1"} and
	 * {@code "/defaultroot/bpmopen!x.action?a=1"} both give
	 * {@code "/defaultroot/urlAuth!auth.action?redirect_url=..."}.
	 */
	public static String getUniUrl(String url) {
		if (isEmpty(url)) {
			return url;
		}
		String path = url;
		String query = "";
		int q = url.indexOf('?');
		if (q >= 0) {
			path = url.substring(0, q);
			query = url.substring(q + 1);
		}
		StringBuilder params = new StringBuilder();
		try {
			for (String part : query.split("&")) {
				if (part.length() == 0) {
					continue;
				}
				int eq = part.indexOf('=');
				String name = eq < 0 ? part : part.substring(0, eq);
				String value = eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), "UTF-8");
				if ("redirect_url".equals(name) || "token".equals(name) || "ts".equals(name)) {
					continue;
				}
				params.append(params.length() == 0 ? "" : "&").append(name).append('=')
						.append(value.length() == 0 ? "" : URLEncoder.encode(value, "UTF-8"));
			}
			String token = new MD5().toMD5(new BASE64().BASE64EncoderUTF8(sortedQueryParams(params.toString())));
			return PropertiesUtil.getInstance().getRootPath() + "/urlAuth!auth.action?redirect_url=" + URLEncoder.encode(path, "UTF-8")
					+ (params.length() == 0 ? "" : "&" + params) + "&ts=" + System.currentTimeMillis() + "&token=" + token;
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		} catch (IllegalArgumentException e) {
			// a value with a stray '%': the link is left as it was written
			return url;
		}
	}

	// ---------------------------------------------------------------- system settings

	/**
	 * Which flow engine the BPM lists restrict themselves to: "0" the old workflow, "1" ezFlow,
	 * "" both. The system enables both engines, each process carrying its own type in the
	 * process pool, so the answer is "" and the lists show processes of both types.
	 */
	public static String getWorkflowType(String domainId) {
		return "";
	}

	/** True when the domain's attachments go to the FTP server (system setting 附件上传 = 0). */
	public static boolean isFtpUpload(String domainId) {
		Map sysMap = SysSetupReader.getInstance().getSysSetupMap(domainId);
		return sysMap != null && "0".equals(sysMap.get("附件上传"));
	}

	/** "1" when the domain stores attachments encrypted (system setting 加密存储), else "0". */
	public static String isEncrypt(String domainId) {
		Map sysMap = SysSetupReader.getInstance().getSysSetupMap(domainId);
		return sysMap != null && "1".equals(sysMap.get("加密存储")) ? "1" : "0";
	}

	/**
	 * The plain text of a password that the logon form sent RSA-encrypted (the session's
	 * userPassword, a mail account's password), decrypted as the password screens do with
	 * {@code RSAUtils.decryptStringByJs(text, true)}. Text that is not such a cipher text is
	 * returned as it is.
	 */
	public static String decryptPassword(String password) {
		if (isEmpty(password)) {
			return password;
		}
		String plain = RSAUtils.decryptStringByJs(password, true);
		return plain == null ? password : plain;
	}
}
