/*
 * Builds portal page HTML with FreeMarker. processPortlet gets the layout's zone-to-portlet rows
 * and the portlet settings from PortalLayoutBD and builds a data model for each placed portlet. It
 * renders each model with the style template from the database, or with portlet.ftl when there is
 * none, and joins the results for each zone. parserContent then puts each zone's HTML into the td
 * whose zone attribute matches. A script that lists the portlet setting ids in zone-position order
 * is appended.
 */
package com.cytenia.ezoffice.portal.freemarker;

import com.cytenia.ezoffice.hrm.common.CommonUtils;
import com.cytenia.ezoffice.portal.bd.PortalLayoutBD;
import com.cytenia.ezoffice.portal.cache.ConfMap;

import freemarker.cache.StringTemplateLoader;
import freemarker.template.Configuration;
import freemarker.template.Template;

import java.io.BufferedWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;

import org.apache.log4j.Logger;
import org.htmlparser.Node;
import org.htmlparser.Parser;
import org.htmlparser.Tag;
import org.htmlparser.filters.TagNameFilter;
import org.htmlparser.nodes.TextNode;
import org.htmlparser.tags.TableColumn;
import org.htmlparser.util.NodeList;
import org.htmlparser.visitors.NodeVisitor;

public class PortletFreeMarker
{
  private static Logger logger = Logger.getLogger(PortletFreeMarker.class.getName());
  public static final String DIV_BEGIN = "<div>";
  public static final String DIV_END = "</div>";

  /**
   * Used by processFtl2String, which sets its template loader on it; processString uses its own.
   */
  private static Configuration cfg = new Configuration();
  private static boolean isLoadTemplate = false;

  public static void setLoadTemplate(boolean isLoadTemplate) {
    PortletFreeMarker.isLoadTemplate = isLoadTemplate;
  }

  /**
   * Writes portlet.ftl straight to the response writer, using a fresh Configuration that loads
   * from platform/portal/js in the servlet context.
   */
  public void processFtl(Map map, PageContext pageContext) throws Exception {
    Configuration cfg = new Configuration();
    cfg.setDefaultEncoding("UTF-8");
    cfg.setServletContextForTemplateLoading(pageContext.getServletContext(), "platform/portal/js");
    Template template = cfg.getTemplate("portlet.ftl");
    template.setEncoding("UTF-8");
    Writer out = pageContext.getResponse().getWriter();
    template.process(map, out);
  }

  /**
   * Renders the same portlet.ftl into a String through the static cfg instead of writing to the
   * response.
   */
  public String processFtl2String(Map map, PageContext pageContext)
    throws Exception
  {
    // The loader is set again on every call.
    cfg.setServletContextForTemplateLoading(pageContext.getServletContext(), "platform/portal/js");
    cfg.setDefaultEncoding("UTF-8");
    Template template = cfg.getTemplate("portlet.ftl");
    template.setEncoding("UTF-8");
    StringWriter stringWriter = new StringWriter();
    BufferedWriter writer = new BufferedWriter(stringWriter);

    template.process(map, writer);
    // Without this flush, output still held in the BufferedWriter would be missing from the
    // returned string.
    writer.flush();
    writer.close();
    return stringWriter.getBuffer().toString();
  }

  /**
   * Registers the given text under the fixed name "portalTemplet" in a new loader and
   * Configuration on every call, so each call compiles the text passed in.
   */
  public String processString(String templateContent, Map map)
    throws Exception
  {
    logger.debug("========portlet template(String) loading ...");
    Configuration cfg = new Configuration();
    StringTemplateLoader stringLoader = new StringTemplateLoader();
    stringLoader.putTemplate("portalTemplet", templateContent);
    cfg.setTemplateLoader(stringLoader);

    Template template = cfg.getTemplate("portalTemplet", "utf-8");
    cfg.setDefaultEncoding("UTF-8");
    template.setEncoding("UTF-8");
    StringWriter stringWriter = new StringWriter();
    BufferedWriter writer = new BufferedWriter(stringWriter);
    template.process(map, writer);
    writer.flush();
    writer.close();
    return stringWriter.getBuffer().toString();
  }

  public String processPortlet(String layoutId, String template, String skin, String rootPath, HttpServletRequest request, PageContext pageContext)
    throws Exception
  {
    List zonePortlet = new ArrayList();
    Map zoneMap = new HashMap();
    // The orgId request parameter defaults to "" and reaches the model as "department".
    String orgId = request.getParameter("orgId") != null ? request.getParameter("orgId") : "";
    PortalLayoutBD bd = new PortalLayoutBD();
    Map portletMap = bd.getPortalLayoutPortletMap(layoutId);
    // The code reads layout rows as [settingIds, zone] and setting rows as [settingId, portletId,
    // type, iconCls, name, xml, iconFont] by index.
    String[][] PortalLayoutPortlet = (String[][])portletMap.get("PortalLayoutPortlet");
    String[][] PortalPortletSetting = (String[][])portletMap.get("PortalPortletSetting");
    int portletIndex = 0;
    String styleTemplate = bd.getStyleTemplate();

    if ((PortalPortletSetting != null) && (PortalPortletSetting.length > 0) && 
      (PortalLayoutPortlet != null)) {
      // Indexes the settings by setting id so that each id in the layout can be looked up
      // directly.
      Map PortalPortletMap = new HashMap();
      int pslen = PortalPortletSetting.length;
      for (int k = 0; k < pslen; k++) {
        String portletSettingId = PortalPortletSetting[k][0];
        PortalPortletMap.put(portletSettingId, PortalPortletSetting[k]);
      }
      int plen = PortalLayoutPortlet.length;
      for (int i = 0; i < plen; i++) {
        String zone = PortalLayoutPortlet[i][1];
        String settingIds = PortalLayoutPortlet[i][0];
        if (!CommonUtils.isEmpty(settingIds)) {
          // Drops the first and last characters, then splits on "$$". Example: "$12$$15$" becomes
          // "12$$15" and then ["12", "15"].
          settingIds = settingIds.substring(1, settingIds.length() - 1);
          String[] idArr = settingIds.split("\\$\\$");
          int idlen = idArr.length;
          for (int j = 0; j < idlen; j++) {
            String[] PortalPortletSettingArr = (String[])PortalPortletMap.get(idArr[j]);
            // Ids with no matching setting are skipped. They render nothing, add no zonePortlet
            // entry and do not advance portletIndex.
            if (PortalPortletSettingArr != null) {
              // Each entry holds the portlet's position j within its zone, its setting id and its
              // zone, and is used for the script below.
              zonePortlet.add(new Object[]{new Integer(j), idArr[j], zone});

              String portletSettingId = PortalPortletSettingArr[0];
              Map pm = new HashMap();
              pm.put("rootPath", rootPath);
              pm.put("skin", skin);
              pm.put("layoutId", layoutId);
              pm.put("zone", zone);
              pm.put("portletSettingId", portletSettingId);
              pm.put("portletId", PortalPortletSettingArr[1]);
              pm.put("type", PortalPortletSettingArr[2]);
              pm.put("iconCls", PortalPortletSettingArr[3]);
              pm.put("iconFont", PortalPortletSettingArr[6]);
              pm.put("name", PortalPortletSettingArr[4]);
              pm.put("xml", PortalPortletSettingArr[5]);
              pm.put("conf", new ConfMap(PortalPortletSettingArr[5]).getConf());
              // portletIndex keeps counting across all zones, so portlets get the page-wide
              // numbers 0, 1, 2 and so on in processing order.
              pm.put("portletIndex", portletIndex++ + "");
              pm.put("department", orgId);
              String portletContent = "";
              // The database style template is used unless it is null, empty or the literal text
              // "null".
              if ((styleTemplate != null) && (!"".equals(styleTemplate)) && (!"null".equals(styleTemplate)))
              {
                portletContent = processString(styleTemplate, pm);
              } else {
                portletContent = processFtl2String(pm, pageContext);
              }
              // Portlets in the same zone are concatenated in the order their ids appear in the
              // layout row.
              String zoneContent = (String)zoneMap.get(zone);
              if (zoneContent != null)
                zoneContent += portletContent;
              else {
                zoneContent = portletContent;
              }
              zoneMap.put(zone, zoneContent);
            }
          }
        }
      }
    }
    String output = template;
    // Each zone is inserted separately, so the template is parsed again once per zone that has
    // content.
    if (zoneMap.size() > 0) {
      Set s = zoneMap.entrySet();
      Iterator itor = s.iterator();
      while (itor.hasNext()) {
        Map.Entry ent = (Map.Entry)itor.next();
        String zone = (String)ent.getKey();
        String content = (String)zoneMap.get(zone);
        output = parserContent(output, zone, content);
      }
    }

    Collections.sort(zonePortlet, new Comparator() {
      public int compare(Object obj1, Object obj2) {
        Object[] o1 = (Object[])obj1;
        Object[] o2 = (Object[])obj2;
        return ((String)o2[2]).compareTo((String)o1[2]);
      }
    });
    // After these sorts the list is ordered by position within the zone, so the first portlet of
    // every zone comes before any zone's second portlet.
    Collections.sort(zonePortlet, new Comparator() {
      public int compare(Object obj1, Object obj2) {
        Object[] o1 = (Object[])obj1;
        Object[] o2 = (Object[])obj2;
        if (((Integer)o1[0]).intValue() >= ((Integer)o2[0]).intValue())
          return 1;

        return -1;
      }

    });
    // Pushes each setting id into the JavaScript array _portlets_arr in the sorted order, and
    // appends the script after the page HTML.
    String _portlets = "\n<script type=\"text/javascript\">\n";
    _portlets = _portlets + "var _portlets_arr = [];\n";
    int len = zonePortlet.size();
    for (int i = 0; i < len; i++) {
      Object[] portlet = (Object[])zonePortlet.get(i);
      _portlets = _portlets + "_portlets_arr.push('" + portlet[1] + "');\n";
    }
    _portlets = _portlets + "</script>";
    return output + _portlets;
  }

  /**
   * Replaces the children of every td whose zone attribute equals zone with one text node holding
   * replaceHtml, so that HTML is output without being parsed, and returns the markup without the
   * wrapper.
   */
  private String parserContent(final String content, final String zone, final String replaceHtml)
    throws Exception
  {
    // Wrap the content so the parser yields a single root node
    String tmp = "<div>" + content + "</div>";
    Parser parser = Parser.createParser(tmp, "GB2312");

    NodeList list = parser.parse(new TagNameFilter("div"));
    // The filter also collects nested divs, but the wrapper opens first, so it is element 0.
    Node div = list.elementAt(0);
    div.accept(new NodeVisitor()
    {
      public void visitTag(Tag tag)
      {
        // Only td tags are changed. The visitor still descends into other tags, so tds nested
        // inside them are reached.
        if (tag.getClass() != TableColumn.class) {
          return;
        }
        String zoneAttr = tag.getAttribute("zone");
        // An exact string match is needed, and a td with no zone attribute never matches.
        if (zone.equals(zoneAttr)) {
          NodeList nl = new NodeList();
          TextNode textNode = new TextNode(replaceHtml);
          nl.add(textNode);
          tag.setChildren(nl);
          return;
        }
      }
    });
    String result = div.toHtml();
    // Removes the wrapper by length, which requires toHtml to render it exactly as "<div>" and
    // "</div>".
    result = result.substring("<div>".length(), result.length() - "</div>".length());
    return result;
  }
}
