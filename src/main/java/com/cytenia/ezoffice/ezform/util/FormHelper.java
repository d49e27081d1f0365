/*
 * Static helpers for the form module that build and parse small XML documents for field events and
 * settings, escape and convert values, and build a FormUser from the session or the database. They
 * also read submitted field values from a request, substitute user placeholders into SQL, format
 * numbers, copy document records and rewrite form HTML with htmlparser. Data flows between them in
 * a few fixed paths. setAttrMap writes exactly the keys processSQLWithParam replaces, and
 * setUIValueFromDS runs processSQLWithParam before querying. generateFormEvents output is read
 * back by parseFuncXml. The Node-returning parserContent pairs with getOutputWithDiv, and
 * getTrPosition pairs with mergeHtml.
 */
package com.cytenia.ezoffice.ezform.util;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.StringSplit;
import com.cytenia.component.extds.DBTools;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.ezform.service.FormService;
import com.cytenia.ezoffice.ezform.ui.FormUser;
import com.cytenia.ezoffice.ezform.ui.UI;
import com.cytenia.ezoffice.ezform.ui.ValueBean;
import com.cytenia.integration.goldgrid.GoldGridUtil;

import java.io.IOException;
import java.io.StringReader;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.htmlparser.Node;
import org.htmlparser.Parser;
import org.htmlparser.Tag;
import org.htmlparser.filters.HasAttributeFilter;
import org.htmlparser.filters.TagNameFilter;
import org.htmlparser.nodes.TextNode;
import org.htmlparser.tags.Div;
import org.htmlparser.util.NodeList;
import org.htmlparser.visitors.NodeVisitor;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.xml.sax.InputSource;

/**
 * Apart from the logger, the class holds no state. Every method except getFieldValueFromPage is
 * static.
 */
public class FormHelper {
    /**
     * Shared logger. It prints debug output of the SQL before and after substitution,
     * new_component parameter names and ez_div_style values.
     */
    static Logger logger = Logger.getLogger(FormHelper.class.getName());

    /**
     * construct form extend data xml String.    构造表单扩展数据的Xml
     *
     * @param funcList List of String[]{eventName, funcName}.
     * @return String
     */
    public static String generateFormEvents(List funcList) {
        // Each list element must be a String[] with the event name at 0 and the function name at
        // 1. A null or empty list still yields the bare wrapper
        // <formExt><events></events></formExt>. Example: {"onclick","doIt"} gives
        // <formExt><events><onclick><func><name>doIt</name></func></onclick></events></formExt>,
        // which parseFuncXml turns back into onclick -> {"doIt"}.
        StringBuffer sb = new StringBuffer(16);
        sb.append("<formExt>");
        sb.append("<events>");
        if (funcList != null && funcList.size() > 0) {
            for (int i = 0; i < funcList.size(); i++) {
                String[] func = (String[]) funcList.get(i);
                // Because the body is passed as null, createFunc never emits a <body> element from
                // here.
                sb.append(createFunc(func[0], func[1], null));
            }
        }
        sb.append("</events>");
        sb.append("</formExt>");
        return sb.toString();
    }

    /**
     * create event node.    创建事件节点
     */
    private static String createFunc(String eventName, String funcName, String funcBody) {
        StringBuffer sb = new StringBuffer(16);
        // The event name becomes the element tag itself, so it must be a valid XML element name
        // for parseFuncXml to read the result back.
        sb.append("<" + eventName + ">");
        sb.append("<func>");
        sb.append("<name>");
        sb.append(funcName);
        sb.append("</name>");
        // The body is wrapped in CDATA so script text containing < or & keeps the XML well formed.
        // An empty body, or one that isEmpty counts as empty, is left out.
        if (!isEmpty(funcBody)) {
            sb.append("<body><![CDATA[");
            sb.append(funcBody);
            sb.append("]]></body>");
        }
        sb.append("</func>");
        sb.append("</" + eventName + ">");
        return sb.toString();
    }

    /**
     * parserFormExtXml
     *
     * @param xmlDoc formExtXml String.     formExt形式的字符串.
     * @return Map key is eventName,value is String[] containing funcName.    key是事件名称,值是一个包含函数名的String[]
     */
    public static Map parseFuncXml(String xmlDoc) {
        // There are three outcomes. Empty input gives this empty map, an <events> element with no
        // children gives null, and any parse or structure error is printed and also gives null.
        // Callers must therefore handle both an empty map and null.
        Map result = new HashMap(0);        // 返回一个空Map    isEmpty(xmlDoc)时返回
        if (isEmpty(xmlDoc)) {
            return result;
        }
        StringReader read = new StringReader(xmlDoc);
        InputSource source = new InputSource(read);
        SAXBuilder sb = new SAXBuilder();
        // With DOCTYPE declarations disallowed, any input carrying one fails to build, and the
        // method returns null.
        sb.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        try {
            Document doc = sb.build(source);
            Element root = doc.getRootElement();
            // A missing <events> element, or a missing <func> or <name> below it, causes a null
            // dereference that the generic catch turns into a null result.
            Element events = root.getChild("events");
            List list = events.getChildren();
            if (list != null && list.size() > 0) {
                int k = list.size();
                for (int i = 0; i < k; i++) {
                    Element evt = (Element) list.get(i);
                    String evtName = evt.getName();
                    Element func = evt.getChild("func");
                    Element funcNameEle = func.getChild("name");
                    String funcValue = funcNameEle.getText();
                    // Only the first <func> under each event is read. If an event name repeats,
                    // the later one replaces the earlier entry.
                    result.put(evtName, new String[]{funcValue});
                }
                return result;
            } else {
                return null;
            }
        } catch (JDOMException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * get function name from formextxml of field
     *
     * @param eventName event name,eg onfocus
     * @param xmlDoc    formextXml String
     */
    public static String getFuncName(String eventName, String xmlDoc) {
        // The result is never null: blank input, a null parse result and an absent event all give
        // "". Example: for the XML built from {"onclick","doIt"}, asking for "onclick" gives
        // "doIt" and asking for "onblur" gives "".
        if (xmlDoc == null || "".equals(xmlDoc.trim())) {
            return "";
        }
        Map map = parseFuncXml(xmlDoc);
        if (map != null && map.get(eventName) != null) {
            String[] result = (String[]) map.get(eventName);
            return result[0];
        } else {
            return "";
        }
    }


    /**
     * 生成节点
     *
     * @param name    节点名
     * @param map     值集合
     * @param isCDATA 是否 CDATA
     * @param encode  转码
     * @return
     */
    public static String genNode(String name, Map map, boolean isCDATA, boolean encode) {
        // A blank name, or a null or empty map, returns "" rather than an empty element. A map
        // that merely lacks the key gives an empty element such as <title></title>.
        if (isEmpty(name)) {
            return "";
        }
        if (map == null || map.size() == 0) {
            return "";
        }
        String nodeStart = "<" + name + ">";
        String nodeEnd = "</" + name + ">";
        Object obj = map.get(name);
        if (obj == null) {
            return nodeStart + nodeEnd;
        }
        // Values that are not Strings are rendered with String.valueOf, so a Long 5 becomes "5".
        String s = String.valueOf(obj);
        //如果是html编码则对&/等字符进行转码
        if (encode) {
            // Encoding happens before the CDATA wrapper is added, so with both flags set a value
            // a<b becomes <![CDATA[a&lt;b]]>.
            s = encodeHTML(s);
        }
        //是否支持转义
        if (!CommonUtils.isEmpty(s)) {
            // Values that CommonUtils.isEmpty regards as empty are written bare, without a CDATA
            // section.
            s = (isCDATA ? "<![CDATA[" : "") + s + (isCDATA ? "]]>" : "");
        }
        String result = nodeStart + s + nodeEnd;
        return result;
    }

    /**
     * 生成节点
     *
     * @param name 节点名
     * @param map  值集合
     * @param type T/S/E
     * @return
     */
    public static String genNode(String name, Map map, String type) {
        // Type codes: "T" wraps the text in CDATA only; "E" HTML-encodes it and then wraps it in
        // CDATA; any other value, including "S" and null, writes it raw. Example: name "title",
        // map {title -> "a&b"} and type "E" give <title><![CDATA[a&amp;b]]></title>.
        boolean isCDATA = false;
        boolean encode = false;
        if ("T".equals(type)) {
            isCDATA = true;
        } else if ("E".equals(type)) {
            isCDATA = true;
            encode = true;
        }
        return genNode(name, map, isCDATA, encode);
    }

    /**
     * parserXml
     *
     * @param xmlDoc formSettings xml String.
     * @return Map   key是fieldName,值是一个包含事件和样式设置的MAP
     */
    public static Map parseFormSettingsXml(String xmlDoc) {
        // Same contract as parseFuncXml. Empty input gives an empty map, and a <fields> element
        // without children gives null. Parse or structure failures, including any DOCTYPE, are
        // printed and also give null.
        Map result = new HashMap(0);        // 返回一个空Map    isEmpty(xmlDoc)时返回
        if (isEmpty(xmlDoc)) {
            return result;
        }
        StringReader read = new StringReader(xmlDoc);
        InputSource source = new InputSource(read);
        SAXBuilder sb = new SAXBuilder();
        sb.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        try {
            Document doc = sb.build(source);
            Element root = doc.getRootElement();
            Element fields = root.getChild("fields");
            List list = fields.getChildren();
            if (list != null && list.size() > 0) {
                int ls = list.size();
                for (int i = 0; i < ls; i++) {
                    Element field = (Element) list.get(i);
                    Element name = field.getChild("name");
                    // getValue concatenates all descendant text, so CDATA-wrapped names come back
                    // as plain text.
                    String nameValue = name.getValue();
                    Element events = field.getChild("events");
                    // Events and styles share this single map, keyed by child element name, so a
                    // style child named like an event overwrites that event's value. A field with
                    // neither section maps to an empty map.
                    Map m = new HashMap();
                    if (events != null) {
                        List clist = events.getChildren();
                        if (clist != null) {
                            int k = clist.size();
                            for (int j = 0; j < k; j++) {
                                Element e = (Element) clist.get(j);
                                String nm = e.getName();
                                String val = e.getValue();
                                m.put(nm, val);
                            }
                        }
                    }

                    Element style = field.getChild("style");
                    if (style != null) {
                        List clist = style.getChildren();
                        if (clist != null) {
                            int k = clist.size();
                            for (int j = 0; j < k; j++) {
                                Element e = (Element) clist.get(j);
                                String nm = e.getName();
                                String val = e.getValue();
                                m.put(nm, val);
                            }
                        }
                    }

                    // A repeated field name replaces the earlier field's map. In the sample in
                    // main, the first field maps onclick and ondblclick to "32", maps the other
                    // events to "", and holds its style under "all". The other two fields get
                    // empty maps.
                    result.put(nameValue, m);
                }
            } else {
                return null;
            }
            return result;
        } catch (JDOMException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public static String encodeHTML(String s) {
        if (s != null) {
            // & must be replaced first. If it were replaced later, the & inside the new entities
            // would be encoded again, turning < into &amp;lt;.
            s = s.replaceAll("&", "&amp;");
            s = s.replaceAll("\"", "&quot;");
            s = s.replaceAll("<", "&lt;");
            s = s.replaceAll(">", "&gt;");
            s = s.replaceAll("'", "&apos;");
        }
        return s;
    }

    public static String dencodeHTML(String s) {
        if (s != null) {
            // Inverse of encodeHTML for the same five entities only. Other entities, such as
            // numeric ones, are left as they are.
            s = s.replaceAll("&quot;", "\"");
            s = s.replaceAll("&lt;", "<");
            s = s.replaceAll("&gt;", ">");
            s = s.replaceAll("&apos;", "'");
            // "&amp;" has to be decoded last, so that "&amp;lt;" becomes the text "&lt;" and not
            // "<".
            s = s.replaceAll("&amp;", "&");
        }
        return s;
    }

    /**
     * Object 类型转为 String
     */
    public static String getStringValue(Object obj) {
        // Null, blank or "null" text yields "". Any other argument must be a String for the cast
        // to succeed.
        String result = "";
        if (isEmpty(obj)) {
            return result;
        }
        result = (String) obj;
        return result;
    }

    /**
     * Object 类型转为 Long
     */
    public static long getLongValue(Object obj) {
        // Returns 0 both for empty input and when parsing fails, so a stored 0 and an unreadable
        // value look the same. A non-String argument also ends in the catch, because the cast
        // throws inside the try.
        long result = 0;
        if (isEmpty(obj)) {
            return result;
        }
        try {
            result = Long.parseLong((String) obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Object 类型转为 Int
     */
    public static int getIntValue(Object obj) {
        // Same rules as getLongValue, within the int range: "2147483648" overflows, is caught and
        // yields 0.
        int result = 0;
        if (isEmpty(obj)) {
            return result;
        }
        try {
            result = Integer.parseInt((String) obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Object 类型转为 double
     */
    public static double getDoubleValue(Object obj) {
        // Same rules again. Double.parseDouble also accepts exponent forms, so "1e3" gives 1000.0.
        double result = 0;
        if (isEmpty(obj)) {
            return result;
        }
        try {
            result = Double.parseDouble((String) obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 根据不同类型的数据库返回不同的函数 获取当前时间
     */
    public static String getDefaultForDBDate(String dbType) {
        String result = "";
        // Matching is by substring, tested in this order, so a type string such as "oracle9" still
        // selects sysdate. An unrecognised type yields "", and a null type throws.
        if (dbType.indexOf("oracle") != -1) {
            result = "sysdate";
        } else if (dbType.indexOf("sqlserver") != -1) {
            result = "getdate()";
        } else if (dbType.indexOf("mysql") != -1) {
            result = "now()";
        } else if (dbType.indexOf("db2") != -1) {
            result = "CURRENT TIMESTAMP";
        }
        return result;
    }

    /**
     * 判断基本类型是否为空的方法
     */
    public static boolean isEmpty(Object o) {
        // Null and whitespace-only text count as empty, and so does the literal "null" in any
        // letter case, e.g. "NULL". That comparison is not trimmed, so " null " is not empty.
        // Other objects are judged by toString, so Integer 0 is not empty.
        if (o == null) {
            return true;
        }
        String s = null;
        if (!(o instanceof String)) {
            s = o.toString();
        } else {
            s = (String) o;
        }
        if (s == null || s.trim().length() == 0 || "null".equals(s.toLowerCase())) {
            return true;
        }
        return false;
    }


    /**
     * 判断基本类型是否不为空的方法
     */
    public static boolean isNotEmpty(Object o) {
        return !isEmpty(o);
    }

    /**
     * 判断手机访问扩展平台 ,访问返回true 否则返回false
     */

    public static boolean checkMobileAccess(HttpServletRequest req) {
        // Delegates the whole check to CommonUtils.
        return CommonUtils.checkMobileAccess(req);
    }

    /**
     * 设置资料来源值
     *
     * @param fieldShow    字段显示类型
     * @param field_intype 是否来源自资料表  0：否，1：是
     * @param field_ds     资料来源数据源的JNDI名称
     * @param field_sql    资料来源sql语句
     * @param ui           UI对象
     */
    public static void setUIValueFromDS(String fieldShow, String field_intype, String field_ds, String field_sql, UI ui, Map paramsMap) {
        // Does nothing unless field_intype is "1" and both a data source name and SQL text are
        // present.
        if (!"1".equals(field_intype))//不是来源自资料表
            return;
        if (isEmpty(field_ds))
            return;
        if (isEmpty(field_sql))
            return;

        // User placeholders such as :SYS_USER_ID are substituted before the query runs. A null
        // paramsMap leaves the SQL unchanged.
        field_sql = processSQLWithParam(field_sql, paramsMap);
        DBTools dbt = new DBTools(field_ds);
        // fieldShow is parsed before the try, so a non-numeric value propagates as
        // NumberFormatException instead of being printed.
        int show = Integer.parseInt(fieldShow);
        try {
            // Codes 101 and 110 take a single value, codes 103, 104 and 105 build value lists, and
            // any other code runs no query.
            switch (show) {
                case 101:
                case 110: {
                    // Only ret[0][0], the first column of the first row, is used. An empty result
                    // leaves the UI value untouched.
                    String[][] ret = dbt.executeQueryToStrArr2(field_sql, 1);
                    if (ret != null && ret.length > 0) {
                        ui.setValue(ret[0][0]);
                    }
                }
                break;
                case 103: {
                    String[][] ret = dbt.executeQueryToStrArr2(field_sql, 1);
                    if (ret != null) {
                        List vList = new ArrayList();
                        int k = ret.length;
                        for (int i = 0; i < k; i++) {
                            // Each row's first column is passed as both ValueBean arguments, so
                            // rows A and B give beans (A,A) and (B,B). A query with no rows sets
                            // an empty list.
                            ValueBean vb = new ValueBean(ret[i][0], ret[i][0]);
                            vList.add(vb);
                        }
                        ui.setValueBeans(vList);
                    }
                }
                break;
                case 104: {
                    String[][] ret = dbt.executeQueryToStrArr2(field_sql, 1);
                    if (ret != null) {
                        List vList = new ArrayList();
                        int k = ret.length;
                        for (int i = 0; i < k; i++) {
                            ValueBean vb = new ValueBean(ret[i][0], ret[i][0]);
                            vList.add(vb);
                        }
                        ui.setValueBeans(vList);
                    }
                }
                break;
                case 105: {
                    String[][] ret = dbt.executeQueryToStrArr2(field_sql, 1);
                    if (ret != null) {
                        List vList = new ArrayList();
                        int k = ret.length;
                        for (int i = 0; i < k; i++) {
                            ValueBean vb = new ValueBean(ret[i][0], ret[i][0]);
                            vList.add(vb);
                        }
                        ui.setValueBeans(vList);
                    }
                }
                break;
            }
        } catch (Exception e) {
            // On failure the SQL after substitution is printed before the stack trace, and the UI
            // keeps whatever it already held.
            System.out.println("---------------------------------------------\n");
            System.out.println(field_sql);
            System.out.println("\n---------------------------------------------");
            e.printStackTrace();
        } finally {
            try {
                // The close sits in finally, so the DBTools is closed whether the query succeeded
                // or threw.
                dbt.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * 利用session构造FormUser
     *
     * @param request
     */
    public static FormUser createFormUserWithSession(HttpServletRequest request) {
        // getSession(true) creates a session if none exists, in which case every attribute falls
        // back to its default. userId and orgId default to "", which Long.parseLong rejects, so
        // both must be in the session or a NumberFormatException escapes.
        HttpSession session = request.getSession(true);
        FormUser formUser = new FormUser();
        formUser.setDomainId(Long.parseLong(getValueFromSession(session, "domainId", "0")));
        formUser.setUserId(Long.parseLong(getValueFromSession(session, "userId", "")));
        formUser.setUserName(getValueFromSession(session, "userName", ""));
        formUser.setUserAccount(getValueFromSession(session, "userAccount", ""));
        formUser.setEmpEnglishName(getValueFromSession(session, "empEnglishName", ""));
        formUser.setEmpNumber(getValueFromSession(session, "empNumber", ""));
        formUser.setEmpBusinessPhone(getValueFromSession(session, "empBusinessPhone", ""));
        formUser.setDutyName(getValueFromSession(session, "dutyName", ""));
        formUser.setDutyLevel(getValueFromSession(session, "dutyLevel", ""));
        formUser.setEmpPosition(getValueFromSession(session, "empPosition", ""));
        formUser.setBrowseRange(getValueFromSession(session, "browseRange", ""));
        // userPageSize defaults to 15. A stored value that is not numeric throws here.
        formUser.setUserPageSize(Integer.parseInt(getValueFromSession(session, "userPageSize", "15")));
        formUser.setSysManager(getValueFromSession(session, "sysManager", ""));
        formUser.setServerIP(getValueFromSession(session, "serverIP", ""));
        formUser.setUserIP(getValueFromSession(session, "userIP", ""));
        formUser.setSkin(getValueFromSession(session, "skin", "2013/blue"));
        formUser.setOrgId(Long.parseLong(getValueFromSession(session, "orgId", "")));
        formUser.setOrgName(getValueFromSession(session, "orgName", ""));
        formUser.setOrgSimpleName(getValueFromSession(session, "orgSimpleName", ""));
        formUser.setOrgSelfName(getValueFromSession(session, "orgSelfName", ""));
        formUser.setOrgSerial(getValueFromSession(session, "orgSerial", ""));
        formUser.setOrgIdString(getValueFromSession(session, "orgIdString", ""));
        formUser.setOrgEnglishName(getValueFromSession(session, "orgEnglishName", ""));
        formUser.setGroupId(getValueFromSession(session, "groupId", ""));
        formUser.setLocale(getValueFromSession(session, "locale", "zh_cn"));
        formUser.setEmpIdCard(getValueFromSession(session, "empIdCard", ""));
        return formUser;
    }

    public static String getValueFromSession(HttpSession session, String attrName, String defaultValue) {
        // Attributes of any type are returned via toString, so a Long userId 42 becomes "42". A
        // null session or a missing attribute gives the default.
        if (session != null && session.getAttribute(attrName) != null) {
            return session.getAttribute(attrName).toString();
        }
        return defaultValue;
    }

    public static void setAttrMap(Map attrMap, FormUser formUser) {
        // Writes exactly the eight keys that processSQLWithParam replaces, so building a FormUser,
        // calling this and passing the map on fills every supported placeholder. Numeric ids
        // become text by concatenation: orgId 7 becomes "7".
        attrMap.put("SYS_USER_ID", formUser.getUserId() + "");
        attrMap.put("SYS_USER_ACCOUNT", formUser.getUserAccount());
        attrMap.put("SYS_USER_NAME", formUser.getUserName());
        attrMap.put("SYS_USER_IDCARD", formUser.getEmpIdCard());
        attrMap.put("SYS_ORG_ID", formUser.getOrgId() + "");
        attrMap.put("SYS_ORG_NAME", formUser.getOrgName());
        attrMap.put("SYS_ORG_CODE", formUser.getOrgSerial());
        attrMap.put("SYS_ORG_IDSTR", formUser.getOrgIdString());
    }

    /**
     * 利用DB构造FormUser
     * @param request
     */

    public static FormUser createFormUserWithDB(HttpServletRequest request) {
        // Only the ids, IPs, group, manager flag and locale come from the session. Names, duty,
        // org details, page size, skin and mobile phone are read from the database. As in
        // createFormUserWithSession, a missing userId or orgId makes Long.parseLong throw before
        // any query runs.
        HttpSession session = request.getSession(true);
        String userId = getValueFromSession(session, "userId", "");
        String orgId = getValueFromSession(session, "orgId", "");
        FormUser formUser = new FormUser();
        formUser.setDomainId(Long.parseLong(getValueFromSession(session, "domainId", "0")));
        formUser.setUserId(Long.parseLong(userId));
        formUser.setOrgId(Long.parseLong(orgId));
        formUser.setServerIP(getValueFromSession(session, "serverIP", ""));
        formUser.setUserIP(getValueFromSession(session, "userIP", ""));
        formUser.setGroupId(getValueFromSession(session, "groupId", ""));
        formUser.setSysManager(getValueFromSession(session, "sysManager", ""));
        formUser.setLocale(getValueFromSession(session, "locale", "zh_cn"));

        DbOpt dbopt = new DbOpt();
        try {
            // Positions in this select list drive every userInfo[0][n] read below: 0 is empname
            // through 8 browserange, 16 user_pagesize, 17 skin, 18 empidcard and 19 the mobile
            // phone. The org columns 9 to 15 are selected, but the org fields are filled from
            // orgInfo instead. Only the first row is used.
            String[][] userInfo = dbopt.executeQueryToStrArr2("select a.empname, a.useraccounts, a.empenglishname, a.empnumber, a.empbusinessphone, a.empduty, a.empdutylevel, a.empposition, a.browserange, " +
                    "c.org_id, c.orgname, c.orgsimplename, c.orgnamestring, c.orgserial, c.orgidstring, c.org_english_name, a.user_pagesize, a.skin, a.empidcard,a.EMPMOBILEPHONE " +
                    "from org_employee a, org_organization_user b, org_organization c " +
                    "where a.emp_id=b.emp_id and b.org_id=c.org_id and a.emp_id="
                    + userId, 20);

            // This query is keyed on the session orgId. If either query returns no row, indexing
            // [0] throws and the catch prints it. The user is then returned with only the session
            // fields set.
            String[][] orgInfo = dbopt.executeQueryToStrArr2("select c.org_id, c.orgname, c.orgsimplename, c.orgnamestring, c.orgserial, c.orgidstring, c.org_english_name from org_organization c " +
                    "where c.org_id=" + orgId, 7);
            // The mobile phone is stored without the empty-to-"" normalisation the other fields
            // get.
            String mobilePhone = userInfo[0][19];
            formUser.setMobilePhone(mobilePhone);
            String userName = userInfo[0][0];
            formUser.setUserName(CommonUtils.isEmpty(userName) ? "" : userName);
            String userAccount = userInfo[0][1];
            formUser.setUserAccount(CommonUtils.isEmpty(userAccount) ? "" : userAccount);
            String empEnglishName = userInfo[0][2];
            formUser.setEmpEnglishName(CommonUtils.isEmpty(empEnglishName) ? "" : empEnglishName);
            String empNumber = userInfo[0][3];
            formUser.setEmpNumber(CommonUtils.isEmpty(empNumber) ? "" : empNumber);
            String empBusinessPhone = userInfo[0][4];
            formUser.setEmpBusinessPhone(CommonUtils.isEmpty(empBusinessPhone) ? "" : empBusinessPhone);
            String dutyName = userInfo[0][5];
            formUser.setDutyName(CommonUtils.isEmpty(dutyName) ? "" : dutyName);
            String dutyLevel = userInfo[0][6];
            formUser.setDutyLevel(CommonUtils.isEmpty(dutyLevel) ? "" : dutyLevel);
            String empPosition = userInfo[0][7];
            formUser.setEmpPosition(CommonUtils.isEmpty(empPosition) ? "" : empPosition);
            String browseRange = userInfo[0][8];
            formUser.setBrowseRange(CommonUtils.isEmpty(browseRange) ? "" : browseRange);

            // orgname (column 1) fills the self name, while orgnamestring (column 3) fills the org
            // name. Column 0 is not read.
            String orgSelfName = orgInfo[0][1];
            formUser.setOrgSelfName(CommonUtils.isEmpty(orgSelfName) ? "" : orgSelfName);
            String orgSimpleName = orgInfo[0][2];
            formUser.setOrgSimpleName(CommonUtils.isEmpty(orgSimpleName) ? "" : orgSimpleName);
            String orgNameString = orgInfo[0][3];
            formUser.setOrgName(CommonUtils.isEmpty(orgNameString) ? "" : orgNameString);
            String orgSerial = orgInfo[0][4];
            formUser.setOrgSerial(CommonUtils.isEmpty(orgSerial) ? "" : orgSerial);
            String orgIdString = orgInfo[0][5];
            // The org id string goes through StringSplit.splitOrgIdString with "$" and "_" rather
            // than being defaulted to "" when empty.
            formUser.setOrgIdString(StringSplit.splitOrgIdString(orgIdString, "$", "_"));
            String orgEnglishName = orgInfo[0][6];
            formUser.setOrgEnglishName(CommonUtils.isEmpty(orgEnglishName) ? "" : orgEnglishName);

            String userPageSize = userInfo[0][16];
            // An empty page size falls back to 15, matching the session default. A non-numeric
            // value throws; the catch prints it, and skin and id card are left unset.
            formUser.setUserPageSize(Integer.parseInt(CommonUtils.isEmpty(userPageSize) ? "15" : userPageSize));
            String skin = userInfo[0][17];
            formUser.setSkin(CommonUtils.isEmpty(skin) ? "2013/blue" : skin);
            String empIdCard = userInfo[0][18];
            formUser.setEmpIdCard(CommonUtils.isEmpty(empIdCard) ? "" : empIdCard);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (dbopt != null) {
                    dbopt.close();
                }
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
        return formUser;
    }


    /**
     * 通过字段名和字段类型获取提交数据
     *
     * @param request
     * @param fieldName 字段名
     * @param fieldShow 字段类型
     */
    public static String[] getRequestParamValueByFieldName(String fieldId, String fieldName, String fieldShow, String fieldType, HttpServletRequest request) {
        // Slots: 0 holds the display name, 1 the stored id or value, and 2 a combined form. All
        // three start as "", so an absent submission yields empty strings rather than nulls.
        String[] result = new String[3];//0*名称 1*ID 2*名称;ID
        result[0] = "";
        result[1] = "";
        result[2] = "";
        // 节点类型选择
        if ("103".equals(fieldShow) || "104".equals(fieldShow) || "115".equals(fieldShow) || "116".equals(fieldShow)
                || "117".equals(fieldShow) || "118".equals(fieldShow) || "210".equals(fieldShow) || "211".equals(fieldShow)
                || "212".equals(fieldShow) || "214".equals(fieldShow) || "704".equals(fieldShow) || "705".equals(fieldShow)) {
            // For these multi-part show codes, values exist only when the page posted
            // new_component_<fieldName>. Its value is appended to the field name to form the real
            // parameter names. Without it, the result stays three empty strings.
            String new_component = request.getParameter("new_component_" + fieldName);
            if (new_component != null) {
                if ( "210".equals(fieldShow) || "211".equals(fieldShow) || "212".equals(fieldShow) || "214".equals(fieldShow) || "704".equals(fieldShow) || "705".equals(fieldShow)) {
                    // Codes 210, 211, 212, 214, 704 and 705 post separate _Name and _Id
                    // parameters. For example, field f1 with component 2 reads f12_Name and
                    // f12_Id, and slot 2 becomes "name;id".
                    String reqNameValue = request.getParameter(fieldName + new_component + "_Name");
                    String reqIdValue = request.getParameter(fieldName + new_component + "_Id");
                    result[0] = reqNameValue;
                    result[1] = reqIdValue;
                    result[2] = reqNameValue + ";" + reqIdValue;
                } else if ("115".equals(fieldShow)) {// 附件
                    // Attachments (code 115) post parallel _fileName and _saveName lists separated
                    // by ';'. Both must be present, and fileName needs at least as many entries as
                    // saveName.
                    String reqNameValue = request.getParameter(fieldName + new_component + "_fileName");
                    String reqIdValue = request.getParameter(fieldName + new_component + "_saveName");
                    String[] fileNameArr = reqNameValue.split(";");
                    String[] saveNameArr = reqIdValue.split(";");
                    String saveFileTemp = "";
                    String fileFileTemp = "";
                    for (int k = 0; k < saveNameArr.length; k++) {
                        // Entries equal to "aaaaaa", and blank ones, are skipped; kept entries are
                        // joined with trailing commas. Example: saveName "s1;aaaaaa;s2" with
                        // fileName "a;b;c" gives slot 0 "a,c,", slot 1 "s1,s2," and slot 2
                        // "s1,s2,;a,c,".
                        if (saveNameArr[k] != null && !saveNameArr[k].equals("aaaaaa") && !saveNameArr[k].trim().equals("")) {
                            saveFileTemp += saveNameArr[k] + ",";
                            fileFileTemp += fileNameArr[k] + ",";
                        }
                    }
                    result[0] = fileFileTemp;
                    result[1] = saveFileTemp;
                    // Unlike the other branches, slot 2 puts saved names before file names, and it
                    // is "" when nothing was kept. The method returns directly from here.
                    result[2] = CommonUtils.isEmpty(saveFileTemp) ? "" : saveFileTemp + ";" + fileFileTemp;
                    return result;
                } else {
                    // 提交的为数组
                    String[] newFieldValue = request.getParameterValues(fieldName + new_component);
                    if (newFieldValue != null) {
                        String reqNameValue = "";
                        String reqIdValue = "";
                        // 多个值以逗号连接
                        if (newFieldValue.length > 1) {
                            // Several values are joined with a trailing comma, so 1 and 3 give
                            // "1,3,". A single value is kept as is, with no comma.
                            for (int i = 0, k = newFieldValue.length; i < k; i++) {
                                reqIdValue += newFieldValue[i] + ",";
                            }
                        } else {
                            reqIdValue = newFieldValue[0];
                        }
                        reqNameValue = reqIdValue;
                        if ("103".equals(fieldShow) || "104".equals(fieldShow)) {//单选按纽和多选按纽，保存ID，传输显示名称
                            // getValueWithID receives the joined string, trailing comma included,
                            // and its result goes to slot 0 only. Slots 1 and 2 keep the ids.
                            reqNameValue = new FormService().getValueWithID(fieldId, reqIdValue);
                        }
                        result[0] = reqNameValue;
                        result[1] = reqIdValue;
                        result[2] = reqIdValue;
                    }
                }
            }
        } else {
            // All other show codes read one parameter named exactly fieldName, turning null or
            // empty into "". Codes 105 and 402 also look up display text through FormService.
            String reqIdValue = request.getParameter(fieldName);
            if (CommonUtils.isEmpty(reqIdValue)) {
                reqIdValue = "";
            }
            String reqNameValue = reqIdValue;
            if ("105".equals(fieldShow) || "402".equals(fieldShow)) {
                reqNameValue = new FormService().getValueWithID(fieldId, reqIdValue);
            }
            result[0] = reqNameValue;
            result[1] = reqIdValue;
            result[2] = reqIdValue;
        }
        return result;
    }


    /**
     * When new_component_<fieldName> was posted, the parameter read is fieldName + component +
     * suffix, so f1, 2 and _Id give f12_Id. Otherwise fieldName itself is read. The result is null
     * when the parameter is absent.
     */
    public static String getRequestParamValueByFieldName(String fieldName, int index, String suffix, HttpServletRequest request) {
        String result = "";
        String tempFileName = fieldName;
        String new_component = request.getParameter("new_component_" + fieldName);
        if (new_component != null) {
            tempFileName = fieldName + new_component + suffix;
            logger.debug("new_component tempFileName:" + tempFileName);
            result = request.getParameter(tempFileName);
        } else {
            result = request.getParameter(fieldName);
        }
        return result;
    }

    public static String getRequestParamValueByFieldName(String fieldName, HttpServletRequest request) {
        // Delegates entirely to CommonUtils.
        return CommonUtils.getRequestParamValueByFieldName(fieldName, request);
    }

    public String getFieldValueFromPage(String fieldId, String fieldName, String fieldShow, String pageValue) {
        // Both branches make the same FormService call. Codes 103, 104, 105 and 402 turn the page
        // value into display text, and every other show code returns the page value unchanged.
        String result = pageValue;
        //单选按纽和多选按纽，保存ID，传输显示名称
        if ("103".equals(fieldShow) || "104".equals(fieldShow)) {
            result = new FormService().getValueWithID(fieldId, result);
        } else if ("105".equals(fieldShow) || "402".equals(fieldShow)) {
            result = new FormService().getValueWithID(fieldId, result);
        }
        return result;
    }

    /**
     * 转义单引号，用于拼接SQL字符串常量
     */
    private static String escapeSql(String s) {
        // Doubling single quotes keeps a value inside a single-quoted SQL literal, so it's becomes
        // it''s. Null passes through as null.
        return s == null ? null : s.replace("'", "''");
    }

    /**
     * 转换SQL语句内的变量为对应的值
     *
     * @param sql
     * @param parasMap
     * @return
     */
    public static String processSQLWithParam(String sql, Map parasMap) {
        // Only the eight SYS_ placeholders are recognised. Each one found with a non-null map
        // value is replaced everywhere by that value as a quoted literal: :SYS_USER_ID with "42"
        // becomes '42'. Placeholders whose value is null stay in the SQL.
        logger.debug("process sql1:" + sql);
        if (parasMap == null || isEmpty(sql)) {
            return sql;
        }
        // Longer names must be replaced before their prefixes. If :SYS_USER_ID ran first,
        // :SYS_USER_IDCARD would become '42'CARD. For the same reason, :SYS_ORG_IDSTR is handled
        // before :SYS_ORG_ID.
        if (sql.indexOf(":SYS_USER_IDCARD") != -1) {
            // The cast requires String map values. setAttrMap turns the numeric ids into text for
            // this reason.
            String paramVal = (String) parasMap.get("SYS_USER_IDCARD");
            if (paramVal != null) {
                // replaceAll treats the placeholder as a regex, which matches literally here
                // because the name has no metacharacters. quoteReplacement stops a $ or \ in the
                // value from being read as a group reference.
                sql = sql.replaceAll(":SYS_USER_IDCARD", Matcher.quoteReplacement("'" + escapeSql(paramVal) + "'"));
            }
        }
        if (sql.indexOf(":SYS_ORG_IDSTR") != -1) {
            String paramVal = (String) parasMap.get("SYS_ORG_IDSTR");
            if (paramVal != null) {
                sql = sql.replaceAll(":SYS_ORG_IDSTR", Matcher.quoteReplacement("'" + escapeSql(paramVal) + "'"));
            }
        }
        if (sql.indexOf(":SYS_USER_ID") != -1) {
            String paramVal = (String) parasMap.get("SYS_USER_ID");
            if (paramVal != null) {
                sql = sql.replaceAll(":SYS_USER_ID", Matcher.quoteReplacement("'" + escapeSql(paramVal) + "'"));
            }
        }
        if (sql.indexOf(":SYS_USER_ACCOUNT") != -1) {
            String paramVal = (String) parasMap.get("SYS_USER_ACCOUNT");
            if (paramVal != null) {
                sql = sql.replaceAll(":SYS_USER_ACCOUNT", Matcher.quoteReplacement("'" + escapeSql(paramVal) + "'"));
            }
        }
        if (sql.indexOf(":SYS_USER_NAME") != -1) {
            String paramVal = (String) parasMap.get("SYS_USER_NAME");
            if (paramVal != null) {
                sql = sql.replaceAll(":SYS_USER_NAME", Matcher.quoteReplacement("'" + escapeSql(paramVal) + "'"));
            }
        }
        if (sql.indexOf(":SYS_ORG_ID") != -1) {
            String paramVal = (String) parasMap.get("SYS_ORG_ID");
            if (paramVal != null) {
                sql = sql.replaceAll(":SYS_ORG_ID", Matcher.quoteReplacement("'" + escapeSql(paramVal) + "'"));
            }
        }
        if (sql.indexOf(":SYS_ORG_NAME") != -1) {
            String paramVal = (String) parasMap.get("SYS_ORG_NAME");
            if (paramVal != null) {
                sql = sql.replaceAll(":SYS_ORG_NAME", Matcher.quoteReplacement("'" + escapeSql(paramVal) + "'"));
            }
        }
        if (sql.indexOf(":SYS_ORG_CODE") != -1) {
            String paramVal = (String) parasMap.get("SYS_ORG_CODE");
            if (paramVal != null) {
                sql = sql.replaceAll(":SYS_ORG_CODE", Matcher.quoteReplacement("'" + escapeSql(paramVal) + "'"));
            }
        }
        logger.debug("process sql2:" + sql);
        return sql;
    }

    /**
     * 格式化数值，返回千分位格式的数（小数位不够补0）
     *
     * @param val     原始数字
     * @param dotNum  保留小数点位数
     * @param mustDot 如果数值没有小数，是否保留
     * @return 转换成含千分位的数字，无法转换时返回原值
     */
    public static String formatNumber(String val, int dotNum, boolean mustDot) {
        // Returns the input unchanged when it is empty or not a number. Decimals are added when
        // mustDot is true or the value already contains a point. Thus "1234567.5" with 2 gives
        // "1,234,567.50", while "1234" with 2 and mustDot false gives "1,234".
        String ret = val;
        if (isEmpty(val))
            return ret;
        String dotPattern = "";
        if (mustDot || (val.indexOf(".") != -1)) {
            // Builds the fraction pattern: dotNum 3 gives ".000". A dotNum of 0 or less adds none,
            // so the value is rounded to a whole number.
            for (int i = 0; i < dotNum; i++) {
                if (i == 0) {
                    dotPattern += (".0");
                } else {
                    dotPattern += ("0");
                }
            }
        }
        try {
            DecimalFormat df = new DecimalFormat("#,##0" + dotPattern);
            // BigDecimal keeps the exact decimal digits of the text, and DecimalFormat then rounds
            // with its default HALF_EVEN mode, so "2.345" with 2 places gives "2.34".
            BigDecimal bigDec = new BigDecimal(val);
            ret = df.format(bigDec);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 通过字段类型控制数字的显示格式
     *
     * @param val
     * @param fieldType 控件类型：如果是 1000001 则是逗号格式和保留两位小数
     * @param fieldShow 字段显示类型
     * @return
     */
    public static String formatNumberByTypeShow(String val, String fieldType, String fieldShow) {

        // Formats only calculation fields (fieldType 1000001) or show codes found in
        // ",203,301,606,". All other values, and a null val, are returned as is.
        String ret = val;
        //只有自定义的计算框和fieldShow为203,301,606时进行格式化显示
        if (val == null || !("1000001".equals(fieldType) || ((",203,301,606,").indexOf(fieldShow) >= 0))) {
            return ret;
        }
        String dotPattern = "";
        int dotNum = 2;
        // mustDot is fixed at true, so the pattern is always "#,##0.00" and "1234" becomes
        // "1,234.00". Text that cannot be parsed is returned unchanged.
        boolean mustDot = true;
        if (mustDot || (val.indexOf(".") != -1)) {
            for (int i = 0; i < dotNum; i++) {
                if (i == 0) {
                    dotPattern += (".0");
                } else {
                    dotPattern += ("0");
                }
            }
        }
        DecimalFormat df = new DecimalFormat("#,##0" + dotPattern);
        try {
            ret = df.format(new BigDecimal(val));
        } catch (Exception e) {
            return ret;
        }
        return ret;
    }


    public static String copyEditDocRecord(String oldRecordId, String extension, Map paramMap) {
        // Hands the copy to GoldGridUtil.copyRecord with only the old record id, and returns its
        // result as the new record id.
        String result = "";
        GoldGridUtil ggu = new GoldGridUtil();
        result = ggu.copyRecord(oldRecordId, null);
        return result;
    }

    public static String copyEditDocRecord_(String oldRecordId, String extension, Map paramMap) {
        // Copies a document_file row with one INSERT ... SELECT. The copy gets a new recordid
        // taken from the current time in milliseconds, a filename made of that id plus the
        // extension, the extension as its filetype, and a fresh date. Size, body, path, user and
        // description are copied from the source row.
        String result = "";

        DbOpt dbopt = new DbOpt();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String nowStr = sdf.format(new Date());
        long nowTime = System.currentTimeMillis();
        String recordId = nowTime + "";
        // Example: recordId 12345 with extension ".doc" gives filename "12345.doc" and filetype
        // ".doc".
        String fileName = recordId + extension;
        String dbtype = DbOpt.dbtype;

        String inSql = "insert into document_file(";
        // Only for Oracle is fileid listed, filled with max(fileid)+1 taken from the same table.
        if (dbtype.indexOf("oracle") != -1)
            inSql += "fileid, ";
        inSql += " recordid, filename, filetype, filesize, filedate, filebody, filepath, username, descript)";
        inSql += " select ";
        if (dbtype.indexOf("oracle") != -1)
            inSql += " (select max(fileid)+1 as MaxID from document_file), ";
        inSql += " '" + recordId + "', '" + escapeSql(fileName) + "', '" + escapeSql(extension) + "', filesize, ";
        // The copy date uses each database's own current-time expression. Oracle gets today's date
        // at midnight via to_date of the yyyy-MM-dd string, and an unrecognised type keeps the
        // source row's date.
        if (dbtype.indexOf("oracle") != -1)
            inSql += " to_date('" + nowStr + "','YYYY-MM-DD'), ";
        else if (dbtype.indexOf("sqlserver") != -1)
            inSql += " getdate(), ";
        else if (dbtype.indexOf("mysql") != -1)
            inSql += " now(), ";
        else if (dbtype.indexOf("db2") != -1)
            inSql += " CURRENT TIMESTAMP, ";
        else
            inSql += " filedate, ";

        inSql += " filebody, filepath, username, descript ";
        inSql += " from document_file where recordid='" + escapeSql(oldRecordId) + "'";

        try {
            // The insert runs only if the source record exists. Otherwise, or on any failure, ""
            // is returned, so an empty result means nothing was copied.
            String hasRecord = dbopt.executeQueryToStr("select recordid from document_file where recordid='" + escapeSql(oldRecordId) + "'");
            if (!isEmpty(hasRecord)) {
                dbopt.executeUpdate(inSql);
                result = recordId;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (dbopt != null) {
                    dbopt.close();
                }
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
        return result;
    }


    public static String parserModuleContent(String content, final String id, final String replaceFlag, final String replaceHtml, final boolean isHidden, String showType, final int operateType) throws Exception {
        final int opt = operateType;
        // The content is wrapped in an extra <div> so the fragment has a single root. Filtered
        // parsing lists matches in document order, so elementAt(0) is that wrapper.
        String tmp = "<div>" + content + "</div>";
        Parser parser = Parser.createParser(tmp, "GB2312");
        NodeList list = parser.parse(new TagNameFilter("div"));
        Node div = list.elementAt(0);
        // The visitor rewrites every Div carrying the given id; the return only ends the current
        // visit, not the traversal.
        div.accept(new NodeVisitor() {
            public void visitTag(Tag tag) {
                if (tag.getClass().equals(Div.class)) {
                    String oId = tag.getAttribute("id");
                    if (id.equals(oId)) {
                        tag.toHtml();
                        String childrenHtml = tag.getChildren().toHtml();
                        String _replaceFlag = replaceFlag;
                        // If replaceFlag is absent, the first bracketed text is used instead, so
                        // in "Name: [f1] ok" the flag becomes "[f1]". Only the first occurrence is
                        // replaced.
                        int flagpos = childrenHtml.indexOf(_replaceFlag);
                        if (flagpos == -1) {
                            int zuo = childrenHtml.indexOf("[");
                            int you = childrenHtml.indexOf("]");
                            if (zuo != -1 && you > zuo) {
                                _replaceFlag = childrenHtml.substring(zuo, you + "]".length());
                                flagpos = childrenHtml.indexOf(_replaceFlag);
                            }
                        }
                        if (flagpos != -1)//替换
                        {
                            childrenHtml = childrenHtml.substring(0, flagpos) + replaceHtml
                                + childrenHtml.substring(flagpos + _replaceFlag.length());
                            // The rewritten children are stored as one TextNode of raw HTML, so
                            // the replacement markup is emitted verbatim rather than visited as
                            // tags.
                            NodeList nl = new NodeList();
                            TextNode textNode = new TextNode(childrenHtml);
                            nl.add(textNode);
                            tag.setChildren(nl);
                        }
                        if (isHidden) {
                            // Hiding overwrites any existing style attribute on the div.
                            tag.setAttribute("style", "display:none");
                        }
                        return;
                    }
                }
            }
        });
        String result = div.toHtml();
        // Strips the wrapper added above by length, which relies on it rendering back exactly as
        // <div> and </div>.
        result = result.substring("<div>".length(), result.length() - "</div>".length());
        return result;
    }

    public static String parserContent(String content, final String id, final String replaceHtml, final boolean isHidden, String showType, final int operateType) throws Exception {
        final int opt = operateType;
        // Works like parserModuleContent, except that the placeholder is always the first
        // <strong>[...]</strong> span, found case-insensitively. Hiding also reaches the enclosing
        // cell and a matching description cell.
        String tmp = "<div>" + content + "</div>";
        Parser parser = Parser.createParser(tmp, "GB2312");
        NodeList list = parser.parse(new TagNameFilter("div"));
        Node div = list.elementAt(0);
        div.accept(new NodeVisitor() {
            public void visitTag(Tag tag) {
                if (tag.getClass() != Div.class) {
                    return;
                }
                String oId = tag.getAttribute("id");
                if (id.equals(oId)) {
                    // An ez_div_style attribute, when present, is copied into style. The hiding
                    // step below can then overwrite it.
                    String ez_div_style = tag.getAttribute("ez_div_style");
                    logger.debug("ez_div_style-------------" + ez_div_style);
                    if (ez_div_style != null) {
                        tag.setAttribute("style", (ez_div_style != "") ? ez_div_style : "");
                    }

                    String childrenHtml = tag.getChildren().toHtml();
                    String childrenHtmlTemp = childrenHtml.toLowerCase();
                    // Positions are found in a lower-cased copy and applied to the original, so
                    // <STRONG>[Name]</STRONG> also matches. There zuo is 0 and you is 13, so the
                    // flag spans 13 + 10 = 23 characters, the whole span.
                    int zuo = childrenHtmlTemp.indexOf("<strong>[");
                    int you = childrenHtmlTemp.indexOf("]</strong>");
                    // 有占位符时替换
                    if (zuo != -1 && you != -1) {
                        String _replaceFlag = childrenHtml.substring(zuo, you + "]</strong>".length());
                        int flagpos = childrenHtml.indexOf(_replaceFlag);
                        if (flagpos != -1)//替换
                        {
                            childrenHtml = childrenHtml.substring(0, flagpos) + replaceHtml
                                + childrenHtml.substring(flagpos + _replaceFlag.length());
                            NodeList nl = new NodeList();
                            TextNode textNode = new TextNode(childrenHtml);
                            nl.add(textNode);
                            tag.setChildren(nl);
                        }
                    }
                    if (isHidden) {
                        tag.setAttribute("style", "display:none");
                        //上两级节点带id时,所在单元格及描述列也隐藏
                        if (tag.getParent().getParent() != null && tag.getParent().getParent().getText().indexOf("id") != -1) {
                            // The hidden div's parent is treated as its cell. When the
                            // grandparent's tag text contains "id", that cell and every tag inside
                            // it are hidden.
                            Node td = tag.getParent();
                            td.accept(new NodeVisitor() {
                                public void visitTag(Tag tag) {
                                    tag.setAttribute("style", "display:none");
                                }
                            });
                            //上一个TR中的描述列隐藏
                            String[] descParts = replaceHtml.split("descname='");
                            // The description name comes from the descname='...' value inside
                            // replaceHtml. The row searched is the sibling two steps before the
                            // grandparent.
                            Node prevNode = tag.getParent().getParent().getPreviousSibling();
                            Node tr = (prevNode != null) ? prevNode.getPreviousSibling() : null;
                            NodeList tdList = (descParts.length > 1 && tr != null) ? tr.getChildren() : null;
                            if (tdList != null && tdList.size() > 0) {
                                String last = descParts[1];
                                // The name runs from just after descname=' up to the next single
                                // quote.
                                String desname = last.substring(0, last.indexOf("'"));
                                System.out.println(tdList.size());
                                // Only odd child positions are checked, up to half the child
                                // count, so 7 children give indices 1, 3 and 5. A cell is hidden
                                // when its tag text contains "td" and its HTML contains the
                                // description name.
                                for (int i = 0; i < tdList.size() / 2; i++) {
                                    Node tdNode = tdList.elementAt(2 * i + 1);
                                    if (tdNode.getText().indexOf("td") != -1 && tdNode.toHtml().indexOf(desname) != -1) {
                                        tdNode.accept(new NodeVisitor() {
                                            public void visitTag(Tag tag) {
                                                tag.setAttribute("style", "display:none");
                                            }
                                        });
                                    }
                                }
                            }
                        }

                    }
                    return;
                }
            }
        });
        String result = div.toHtml();
        // Same length-based removal of the wrapper div as in parserModuleContent.
        result = result.substring("<div>".length(), result.length() - "</div>".length());
        return result;
    }

    public static Node parserContent(String content, final String id, final String replaceHtml, final boolean isHidden, final String showType, final int operateType, Node outDiv, boolean isDiv) throws Exception {
        final int opt = operateType;
        // Returns the node instead of text so several ids can be processed on one parsed tree.
        // Pass isDiv true with the node from a previous call, then call getOutputWithDiv once at
        // the end. With isDiv false or outDiv null, the content is parsed fresh, as in the String
        // version.
        Node div = null;
        if (isDiv && outDiv != null) {
            div = outDiv;
        } else {
            String tmp = "<div>" + content + "</div>";
            Parser parser = Parser.createParser(tmp, "GB2312");
            NodeList list = parser.parse(new TagNameFilter("div"));
            div = list.elementAt(0);
        }
        // The visitor body is the same as in the String-returning parserContent, including the
        // ez_div_style copy and the hiding of the cell and the description cells.
        div.accept(new NodeVisitor() {
            public void visitTag(Tag tag) {
                if (tag.getClass() != Div.class) {
                    return;
                }
                String oId = tag.getAttribute("id");
                if (id.equals(oId)) {
                    String ez_div_style = tag.getAttribute("ez_div_style");
                    logger.debug("ez_div_style-------------" + ez_div_style);
                    if (ez_div_style != null) {
                        tag.setAttribute("style", (ez_div_style != "") ? ez_div_style : "");
                    }

                    String childrenHtml = tag.getChildren().toHtml();
                    String childrenHtmlTemp = childrenHtml.toLowerCase();
                    int zuo = childrenHtmlTemp.indexOf("<strong>[");
                    int you = childrenHtmlTemp.indexOf("]</strong>");
                    // 有占位符时替换
                    if (zuo != -1 && you != -1) {
                        String _replaceFlag = childrenHtml.substring(zuo, you + "]</strong>".length());
                        int flagpos = childrenHtml.indexOf(_replaceFlag);
                        if (flagpos != -1)//替换
                        {
                            childrenHtml = childrenHtml.substring(0, flagpos) + replaceHtml
                                + childrenHtml.substring(flagpos + _replaceFlag.length());
                            NodeList nl = new NodeList();
                            TextNode textNode = new TextNode(childrenHtml);
                            nl.add(textNode);
                            tag.setChildren(nl);
                        }
                    }
                    if (isHidden) {
                        tag.setAttribute("style", "display:none");
                        //上两级节点带id时,所在单元格及描述列也隐藏
                        if (tag.getParent().getParent() != null && tag.getParent().getParent().getText().indexOf("id") != -1) {
                            Node td = tag.getParent();
                            td.accept(new NodeVisitor() {
                                public void visitTag(Tag tag) {
                                    tag.setAttribute("style", "display:none");
                                }
                            });
                            //上一个TR中的描述列隐藏
                            String[] descParts = replaceHtml.split("descname='");
                            Node prevNode = tag.getParent().getParent().getPreviousSibling();
                            Node tr = (prevNode != null) ? prevNode.getPreviousSibling() : null;
                            NodeList tdList = (descParts.length > 1 && tr != null) ? tr.getChildren() : null;
                            if (tdList != null && tdList.size() > 0) {
                                String last = descParts[1];
                                String desname = last.substring(0, last.indexOf("'"));
                                System.out.println(tdList.size());
                                for (int i = 0; i < tdList.size() / 2; i++) {
                                    Node tdNode = tdList.elementAt(2 * i + 1);
                                    if (tdNode.getText().indexOf("td") != -1 && tdNode.toHtml().indexOf(desname) != -1) {
                                        tdNode.accept(new NodeVisitor() {
                                            public void visitTag(Tag tag) {
                                                tag.setAttribute("style", "display:none");
                                            }
                                        });
                                    }
                                }
                            }

                        }

                    }
                    return;
                }
            }
        });

        return div;
    }

    public static String getOutputWithDiv(Node div) {
        // Expects the wrapper div built by parserContent and strips its opening and closing tags
        // by length.
        String outPut = div.toHtml();
        outPut = outPut.substring("<div>".length(), outPut.length() - "</div>".length());
        div = null;
        return outPut;
    }

    public static String mergeHtml(String content, String beginPosition, String endPosition, String html) {
        // Replaces content from beginPosition up to, but not including, endPosition, so "abcdef"
        // with 2, 4 and "X" gives "abXef". The positions are strings so values from getTrPosition
        // can be passed straight in.
        int sPos = Integer.parseInt(beginPosition);
        int ePos = Integer.parseInt(endPosition);
        String s1 = content.substring(0, sPos);
        String s2 = content.substring(ePos);
        String result = s1 + html + s2;
        return result;
    }

    public static String[] getTrPosition(String content, String trId) throws Exception {
        Parser parser = Parser.createParser(content, "GB2312");
        // Takes the first element whose id attribute equals trId. Such an element must exist, or
        // elementAt(0) is null and the next line throws.
        NodeList trList = parser.parse(new HasAttributeFilter("id", trId));
        Node trHtml = trList.elementAt(0);
        int sPos = trHtml.getStartPosition();
        // The end offset assumes the node renders to the same length it had in the source. Slot 2
        // is the source text between the two offsets, not the rendered HTML.
        int ePos = trHtml.toHtml().length() + sPos;
        String trInnerHtml = content.substring(sPos, ePos);
        return new String[]{String.valueOf(sPos), String.valueOf(ePos), trInnerHtml};
    }

    public static void main(String[] args) {
        // Runs parseFormSettingsXml on a sample document with three fields and discards the
        // result.
        String s = "<formSettings><fields><field><name><![CDATA[whir$t3057-whir$t3057_f3622]]></name><events><onclick><![CDATA[32]]></onclick><ondblclick><![CDATA[32]]></ondblclick><onfocus><![CDATA[]]></onfocus><onblur><![CDATA[]]></onblur><onkeydown><![CDATA[]]></onkeydown><onchange><![CDATA[]]></onchange></events><style><all><![CDATA[WIDTH: 100%; FONT-FAMILY: 仿宋_GB2312; FONT-SIZE: 22pt]]></all></style></field><field><name><![CDATA[whir$t3057-whir$t3057_f3623]]></name></field><field><name><![CDATA[whir$t3057-whir$t3057_f3697]]></name></field></fields></formSettings>";
        FormHelper.parseFormSettingsXml(s);
    }
}
