/*
 * Renders one portlet per request, or saves a portlet's settings and spreads the change to the
 * other servers. service() needs a portletSettingId. It then either passes the request to one of
 * the two save methods, or looks up portletType in the static class map, creates that IPortlet and
 * uses its render result. Both save paths store a PortalPortletSettingPO and refresh the local
 * PortletCache. They then start one PostThread per server listed under allServers so each peer
 * updates its own cache, and finally write an operation log from session attributes.
 */
package com.cytenia.ezoffice.portal.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.config.ConfigXMLReader;
import com.cytenia.ezoffice.portal.bd.PortalLayoutBD;
import com.cytenia.ezoffice.portal.cache.ConfMap;
import com.cytenia.ezoffice.portal.cache.PortletCache;
import com.cytenia.ezoffice.portal.common.util.PortletUtil;
import com.cytenia.ezoffice.portal.po.PortalLayoutPO;
import com.cytenia.ezoffice.portal.po.PortalPortletSettingPO;
import com.cytenia.ezoffice.portal.portlet.IPortlet;
import com.cytenia.ezoffice.security.log.bd.LogBD;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.log4j.Logger;

/**
 * <p>
 * Portlet动态渲染
 */
public class PortalServlet extends HttpServlet {
    private static final long serialVersionUID = 1L;

    private static Logger logger = Logger.getLogger(PortalServlet.class
            .getName());

    private static String portlet_properties = "com/cytenia/ezoffice/portal/portlet.properties";

    /**
     * Maps a portletType request value to the fully qualified IPortlet class name. It is filled
     * once in the static block and afterwards only read, shared by all requests.
     */
    private static Map _PORTLET_MAP_ = null;

    static {
        _PORTLET_MAP_ = new HashMap(0);
        // Filled once when the class is initialised; nothing in this class reloads it, so later
        // edits to portlet.properties are not picked up here.
        _PORTLET_MAP_.putAll(PortletUtil.loadPortlet(portlet_properties));

    }

    /**
     * 仅记录初始化日志
     * 
     */
    public void init(ServletConfig config) throws ServletException {
        logger.debug("init PortalServlet cache ...");
    }

    /**
     * 自定义门户-渲染单个portlet或保存其设置
     */
    protected void service(HttpServletRequest request,
            HttpServletResponse response) throws ServletException, IOException {
        request.setCharacterEncoding("UTF-8");
        response.setContentType("text/html;charset=UTF-8");
        String portletSettingId = request.getParameter("portletSettingId");
        // A request without a setting id gets an empty response: nothing is saved and nothing is
        // rendered.
        if (CommonUtils.isEmpty(portletSettingId, true))
            return;
        // The action parameter selects a save path; any other value, or none, falls through to
        // rendering. Both save branches return before rendering, so a save request produces no
        // body.
        if ("saveXml".equals(request.getParameter("action"))) {
            saveSettingsXml(request);
            return;
        } else if ("saveInner".equals(request.getParameter("action"))) {
            // Exceptions from the inner save are printed and go no further, so the client still
            // receives an empty response.
            try {
                saveInnerOrOuterSettings(request, "inner");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        // isLogin goes to render and is true only when the session holds a userName.
        boolean isLogin = false;
        HttpSession session = request.getSession(true);
        if (session != null && session.getAttribute("userName") != null)
            isLogin = true;
        String portletType = request.getParameter("portletType");
        // An unknown or missing portletType gives null, and the request then ends with an empty
        // response.
        String clazz = (String) _PORTLET_MAP_.get(portletType);
        if (clazz != null) {
            try {
                // A new portlet instance is created for each request, so its instance fields are
                // not shared between requests through this servlet.
                IPortlet portlet = (IPortlet) Class.forName(clazz)
                        .newInstance();
                String forward = portlet.render(portletSettingId, portletType,
                        request, isLogin);
                // For every type except information, forward names a JSP, e.g. forward "list"
                // includes platform/portal/portlet/list.jsp. An information portlet that returns
                // exactly "information" also uses its JSP; any other value it returns is written
                // directly as HTML with caching turned off.
                if (!"information".equals(portletType)
                        || ("information".equals(portletType) && "information"
                                .equals(forward)))
                    request.getRequestDispatcher(
                            "platform/portal/portlet/" + forward + ".jsp")
                            .include(request, response);
                else {
                    response.setContentType("text/html;charset=UTF-8");
                    response.setHeader("cache-control", "no-cache");
                    PrintWriter out = response.getWriter();
                    out.print(forward);
                    out.flush();
                    out.close();
                }
            } catch (Exception e) {
                // Render failures are only printed; the client keeps whatever output was written
                // before the exception.
                e.printStackTrace();
            }
        }
    }

    /**
     * 保存外部设置
     * @throws ServletException 
     * @throws IOException 
     */
    @SuppressWarnings("unchecked")
	private void saveSettingsXml(HttpServletRequest request) throws ServletException, IOException{
    	HttpSession session = request.getSession(true);
    	Date startDate = new Date();
    	String portletSettingId = request.getParameter("portletSettingId");
        String type = request.getParameter("type");
        String title = request.getParameter("title");
        String layoutId = request.getParameter("layoutId");
        String xml = request.getParameter("xml");
        // Escaped br markers are stripped before storing; the xml parameter is required here.
        xml = xml.replaceAll("&lt;br/&gt;", "");
        if(!CommonUtils.isEmpty(portletSettingId)){
        	PortalLayoutBD bd = new PortalLayoutBD();
        	PortalPortletSettingPO po = new PortalPortletSettingPO();
        	po.setPortletSettingId(new Long(portletSettingId));
        	String settingsXml = xml;
        	// The stored copy has single quotes replaced by &#39;, while ConfMap below parses the
        	// unescaped text. The cache and the peers receive the escaped form taken from po.
        	po.setSettingsXml(settingsXml.replaceAll("'", "&#39;"));
        	// An outer-settings save sends an empty innerContent together with the new XML.
        	po.setInnerContent("");
        	if("information".equals(type)){
        		// For information portlets, the classId entry of the settings is copied to
        		// classIds, skipping blank values and the literal string "null".
        		ConfMap confMap = new ConfMap(settingsXml);
        		String classId = confMap.get("classId");
        		if(classId!=null&&!"".equals(classId)&&!"null".equals(classId))
        			po.setClassIds(classId);
        	}
        	// A result of -1 means the save failed; the cache, the peers and the log are then all
        	// left untouched.
        	Long result = bd.savePortalPortletSettingPO(po);
        	if(result != -1){
        		//更新缓存
        		PortletCache.updateCache(String.valueOf(portletSettingId), po.getSettingsXml());
        		// 同步缓存更新到其他集群服务器
        		ConfigXMLReader reader = new ConfigXMLReader();
        		// Each allServers entry is a map whose server key holds a peer base path; entries
        		// with a blank server value are skipped.
        		List pathList = reader.getElePropertyMap("allServers", "path");
        		if (pathList != null && pathList.size() > 0) {
        			for (int k = 0; k < pathList.size(); k++) {
        				HashMap pathMap = (HashMap) pathList.get(k);
        				logger.debug("========pathMap " + k + (pathMap == null ? "is null"
        						: "is not null"));
        				String serverpath ="";
        				if(pathMap.get("server")!=null){
        					serverpath = pathMap.get("server").toString().trim();
        				}
        				logger.debug("========serverpath"+k+" is :"+serverpath);
        				// Posting runs on a separate thread, so this loop neither waits for nor
        				// sees peer failures; the catch only covers starting the thread.
        				try {
        					if (serverpath != null && !"".equals(serverpath))
        						updataCachePost(serverpath,
        								String.valueOf(portletSettingId),po.getSettingsXml());
        				} catch (Exception e) {
        					logger.debug("========post " + serverpath
        							+ " Exception:" + e.getMessage());
        				}
        			}
        		}
        		
        		// The layout's name prefixes the log text, e.g. layout "Home" and title "News" are
        		// logged as "Home-News".
        		PortalLayoutPO layoutPO = bd.load(new Long(layoutId));
        		LogBD logBD = new LogBD();
        		Date endDate = new Date();
        		// userId, userName, orgName, userIP and domainId must all be in the session. The
        		// logged span runs from startDate to now, covering the save and the thread starts.
        		logBD.log(session.getAttribute("userId").toString(), session.getAttribute("userName").toString(), session.getAttribute("orgName").toString(), "system_customportal",
        				"", startDate, endDate, "2",
						layoutPO.getName() + "-" + title,
						session.getAttribute("userIP").toString(), session.getAttribute("domainId").toString());//保存用户日志
        	}
        }
    }
    /**
     * 保存内部设置
     * @throws Exception 
     */
    @SuppressWarnings("unchecked")
	private void saveInnerOrOuterSettings(HttpServletRequest request, String setType) 
    throws Exception{
    	HttpSession session = request.getSession(true);
    	Date startDate = new Date();
    	String portletSettingId = request.getParameter("portletSettingId");
        String type = request.getParameter("type");
        String title = request.getParameter("title");
        String layoutId = request.getParameter("layoutId");
        // A missing innerContent becomes empty, so unlike the xml parameter of the XML save, this
        // parameter is optional.
        String innerContent = request.getParameter("innerContent")==null?"":request.getParameter("innerContent");
        innerContent = innerContent.replaceAll("&lt;br/&gt;", "");
        if(!CommonUtils.isEmpty(portletSettingId)){
        	PortalLayoutBD bd = new PortalLayoutBD();
        	PortalPortletSettingPO po = new PortalPortletSettingPO();
        	po.setPortletSettingId(new Long(portletSettingId));	
	        	// Only setType "inner" fills innerContent; for any other value, po carries only
	        	// the id, and setType is also passed on to savePortletInnerOrOuterTemp.
	        	if("inner".equals(setType)){
	        		po.setInnerContent(innerContent);
	        	}
        	Long result = bd.savePortletInnerOrOuterTemp(po, setType);
        	// On success, the style cache gets the inner content. Peers are sent whatever
        	// PortletCache.get returns for this id, through the same updateCache endpoint the XML
        	// save uses, rather than po's inner content.
        	if(result != -1){
        		//更新缓存
        		PortletCache.updateStyleCache(String.valueOf(portletSettingId), po.getInnerContent());
        		// 同步缓存更新到其他集群服务器
        		ConfigXMLReader reader = new ConfigXMLReader();
        		List pathList = reader.getElePropertyMap("allServers", "path");
        		if (pathList != null && pathList.size() > 0) {
        			for (int k = 0; k < pathList.size(); k++) {
        				HashMap pathMap = (HashMap) pathList.get(k);
        				logger.debug("========pathMap " + k + (pathMap == null ? "is null"
        						: "is not null"));
        				String serverpath ="";
        				if(pathMap.get("server")!=null){
        					serverpath = pathMap.get("server").toString().trim();
        				}
        				logger.debug("========serverpath"+k+" is :"+serverpath);
        				try {
        					if (serverpath != null && !"".equals(serverpath))
        						updataCachePost(serverpath,
        								String.valueOf(portletSettingId),(String) PortletCache.get(String.valueOf(portletSettingId)));
        				} catch (Exception e) {
        					logger.debug("========post " + serverpath
        							+ " Exception:" + e.getMessage());
        				}
        			}
        		}
        		// Logged the same way as the XML save and needs the same session attributes.
        		PortalLayoutPO layoutPO = bd.load(new Long(layoutId));
        		LogBD logBD = new LogBD();
        		Date endDate = new Date();
        		logBD.log(session.getAttribute("userId").toString(), session.getAttribute("userName").toString(), session.getAttribute("orgName").toString(), "system_customportal",
        				"", startDate, endDate, "2",
						layoutPO.getName() + "-" + title,
						session.getAttribute("userIP").toString(), session.getAttribute("domainId").toString());//保存用户日志
        	}
        }
    }
    
    /**
     * 清除缓存
     */
    public void destory() {
        super.destroy();
        logger.debug("clean PortalServlet cache.");
        PortletCache.removeAll();
    }
    /**
     * Starts one PostThread and returns at once; the throws clause comes from the PostThread
     * constructor signature.
     */
    public void updataCachePost(String serverpath, String portletSettingId,
			String xmlSetting) throws Exception {

		PostThread myThread = new PostThread(serverpath, portletSettingId,
				xmlSetting);
		myThread.start();
	}

    //向其他服务器推送缓存更新的线程类
	static class PostThread extends Thread {
		private String serverpath;
		private String portletSettingId;
		private String xmlSetting;

		public PostThread(String serverpath, String portletSettingId,
				String xmlSetting) throws Exception {
			this.serverpath = serverpath;
			this.portletSettingId = portletSettingId;
			this.xmlSetting = xmlSetting;
		}

		public void run() {
			HttpClient client = new HttpClient();
			// The peer endpoint is the server path with the action appended, e.g. path /app
			// becomes /app/PortletData!updateCache.action.
			String url = this.serverpath + "/PortletData!updateCache.action";
			PostMethod post = new PostMethod(url) {
				// 请求编码固定为UTF-8
				@Override
				public String getRequestCharSet() {
					return "UTF-8";
				}
			};
			try {
				NameValuePair idSetting = new NameValuePair("idSetting",
						this.portletSettingId);
				// The value is URL-encoded here and form-encoded again as the POST body, so the
				// receiver still holds URL-encoded text after normal form decoding.
				String xmlstr = URLEncoder.encode(this.xmlSetting, "UTF-8");
				NameValuePair xmlSetting = new NameValuePair("xmlSetting",
						xmlstr);
				post.setRequestBody(new NameValuePair[] { idSetting, xmlSetting });
				// The status is only logged; a failed reply is neither retried nor reported to the
				// caller.
				int status = client.executeMethod(post);
				logger.debug("========post " + this.serverpath + " status:"
						+ status);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Releasing the connection and closing idle ones leaves this thread's HttpClient
				// with no open connections.
				if (post != null) {
					// 释放连接
					post.releaseConnection();
					// 关闭空闲的连接
					client.getHttpConnectionManager().closeIdleConnections(0);
				}
			}
		}

	}

}
