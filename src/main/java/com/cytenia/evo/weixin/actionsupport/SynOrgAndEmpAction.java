/*
 * Exposes two entry points: a full organisation and staff synchronisation that returns its counts
 * as JSON, and an external login that checks credentials and redirects. Sync delegates to
 * WeiXinBD.synAllOrgnization and serialises the returned SynStatisticsNumBO with Jackson. Login
 * hashes the password with MD5 and hands it to OASetLoginSession.setSession. On success it
 * redirects to jumpUrl only when isLocalRedirect accepts it.
 */
package com.cytenia.evo.weixin.actionsupport;

import com.cytenia.common.util.MD5;
import com.cytenia.evo.weixin.bd.WeiXinBD;
import com.cytenia.evo.weixin.bo.SynStatisticsNumBO;
import com.cytenia.evo.weixin.util.OASetLoginSession;
import com.cytenia.evo.weixin.util.XmlHelper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 描述: 统一入口，同步组织与人员
 *
 */
@Controller
@RequestMapping("/synOrgAndEmp")
public class SynOrgAndEmpAction {

	private static final Log LOGGER = LogFactory
			.getLog(SynOrgAndEmpAction.class);

	/**
	 * 同步全部数据
	 */
	@RequestMapping("/synAll")
	public void synAll(HttpServletRequest request,HttpServletResponse response) {
		LOGGER.debug("--------------------同步begin--------------------");
		try {
			WeiXinBD bd = new WeiXinBD();
			SynStatisticsNumBO bo = bd.synAllOrgnization();
			ObjectMapper mapper = new ObjectMapper();
	    	String jsonData = mapper.writeValueAsString(bo);
			// Any exception, including one from serialisation, is caught below and reported as
			// fail.
			if (jsonData == null) {
				XmlHelper.printResult(response, "fail", "同步数据失败！");
				return;
			}
			XmlHelper.printResult(response, "success", jsonData);
		} catch (Exception e) {
            LOGGER.debug("SynOrgAndEmpAction异常："+e.getMessage());
            e.printStackTrace();
            XmlHelper.printResult(response, "fail", "同步数据失败！");
        }
		LOGGER.debug("--------------------同步end--------------------");
	}
	
	@RequestMapping("/loginFromOut")
	public String loginFromOut(HttpServletRequest request,HttpServletResponse response,HttpSession session,Model model) {
		String url = request.getParameter("jumpUrl");
		System.out.println("---!!!urljump="+url);
		String username = request.getParameter("username");
		String pass = request.getParameter("pass");
		Map<String, String> resultMap = new HashMap<String, String>();
		String info = "";
		String result = "";
		if(username==null || "".equals(username)){
			info = "请输入正确的账号！";
			result = "false";
		}else{
			if(pass==null || "".equals(pass)){
				info = "请输入正确的密码！";
				result = "false";
			}else{
				MD5 md5 = new MD5();
				pass = md5.toMD5(pass);
				// The returned map supplies the result flag and the description shown to the user.
				resultMap = OASetLoginSession.setSession(username, pass, request, "1");
				info = resultMap.get("description");
				result = resultMap.get("result");
				System.out.println("---!!!result="+result);
			}
		}
		// Only the exact string "false" counts as failure; any other result, including null, takes
		// the redirect branch.
		if("false".equals(result)){
			try {
				// Both the message and the requested jumpUrl are URL-encoded, so the validation
				// page can show the error and keep the same target.
				response.sendRedirect("/defaultroot/evo/weixin/common/validate.jsp"+"?info="+URLEncoder.encode(info,"UTF-8")+"&jumpUrl="+URLEncoder.encode(url, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}else{
			System.out.println("---!!!url="+url);
			// A target that fails the check is replaced by the application root, e.g. context
			// "/app" gives "/app/".
			if (!isLocalRedirect(url, request)) {
				url = request.getContextPath() + "/";
			}
			try {
				response.sendRedirect(url);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	private static boolean isLocalRedirect(String url, HttpServletRequest request) {
		if (url == null || url.indexOf('\\') >= 0) {
			return false;
		}
		try {
			URI uri = new URI(url.trim());
			String scheme = uri.getScheme();
			if (scheme == null) {
				// Without a scheme, an authority part or a leading "//" would still name another
				// host, so only plain paths pass.
				return uri.getRawAuthority() == null && !url.trim().startsWith("//");
			}
			return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
					&& uri.getHost() != null
					&& uri.getHost().equalsIgnoreCase(request.getServerName());
		} catch (URISyntaxException e) {
			return false;
		}
	}
	
}
