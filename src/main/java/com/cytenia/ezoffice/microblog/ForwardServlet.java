/*
 * Serves microblog screens by rendering Velocity templates from the webapp's
 * modules/comm/microblog directory. For each request, handleRequest fills the context with the
 * session user, the profile being viewed, the upload URL prefix and localized text. It then runs
 * the service class that service.properties maps to the request URI, if one is mapped. Finally it
 * loads the template named by the last URI segment. The engine built once in init is shared by all
 * requests, so init must finish before any request is handled.
 */
package com.cytenia.ezoffice.microblog;

import com.cytenia.component.config.ConfigReader;
import com.cytenia.component.config.PropertiesUtil;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.component.util.LocaleUtils;
import com.cytenia.ezoffice.microblog.util.EnvironmentConfig;
import com.cytenia.ezoffice.microblog.util.LanuageUtil;
import com.cytenia.i18n.Resource;
import com.cytenia.org.common.util.SysSetupReader;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.Properties;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.velocity.Template;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.context.Context;
import org.apache.velocity.exception.ParseErrorException;
import org.apache.velocity.exception.ResourceNotFoundException;
import org.apache.velocity.servlet.VelocityServlet;

public class ForwardServlet extends VelocityServlet{
	private VelocityEngine velo; 
	
	@Override
	public void init() throws ServletException {
      // Private engine whose template root is the real path of the webapp plus
      // /modules/comm/microblog/, so a bare file name such as "index.vm" resolves there.
      velo=new VelocityEngine();
      Properties prop=new Properties();
      String path = getServletContext().getRealPath("/");
      prop.setProperty("file.resource.loader.path", path+"/modules/comm/microblog/");
      prop.setProperty("ISO-8859-1", "UTF-8");
      prop.setProperty("input.encoding", "UTF-8");
      prop.setProperty("output.encoding", "UTF-8");
      try {
		// A failed init is only printed, so the servlet still starts.
		velo.init(prop);
	} catch (Exception e1) {
		e1.printStackTrace();
	}
	}

	@Override
	 protected Properties loadConfiguration(ServletConfig config)
	        throws IOException, FileNotFoundException {
	        // Loads the properties file named by the init parameter, trying it first as a
	        // webapp-relative path. With no parameter, it returns an empty Properties.
	        String propsFile = config
	                .getInitParameter("org.apache.velocity.properties");
	        Properties p = new Properties();
	        if (propsFile != null){
	            String realPath = getServletContext().getRealPath(propsFile);
	            if (realPath != null){
	                propsFile = realPath;
	            }
	            p.load(new FileInputStream(propsFile));
	        }
	        // The log and loader paths are rewritten to real filesystem paths only when
	        // getRealPath resolves them; otherwise the configured value is kept.
	        String log = p.getProperty("runtime.log");
	        if (log != null){
	            log = getServletContext().getRealPath(log);
	            if (log != null){
	                p.setProperty("runtime.log", log);
	            }
	        }
	        String path = p.getProperty("file.resource.loader.path");
	        if (path != null){
	            path = getServletContext().getRealPath(path);
	            if (path != null){
	                p.setProperty("file.resource.loader.path", path);
	            }
	        }
	        return p;
	    }
	
	
	@Override
	public Template handleRequest(HttpServletRequest request, HttpServletResponse response,
			Context ctx) throws IOException, UnsupportedEncodingException  {
		// The root path is both an upload-URL prefix and the base of every error redirect below.
		String rootPath = PropertiesUtil.getInstance().getRootPath();
		String fileServer=ConfigReader.getFileServer(request.getRemoteAddr());
		String uri=request.getRequestURI();
		try{		
		// Must run before the first getParameter call so parameters decode as UTF-8.
		request.setCharacterEncoding("UTF-8");
		// For example, "/x/microblog/index.vm" is stored as "/x/microblog/index.vm?".
		ctx.put("uri", uri+"?");
		HttpSession session = request.getSession();	
		// A session without userId throws here, and the outer catch redirects to the error page.
		String oa_user_id = session.getAttribute("userId").toString();
		ctx.put("oa_user_id", oa_user_id);
		String weibo_user_id="";
		if(request.getParameter("weibo_user_id")!=null){
		   weibo_user_id=request.getParameter("weibo_user_id");
		}else{
		   weibo_user_id="";
		}
		// Example: with no parameter and session user "42", the viewed user is "42" and
		// current_user is "yes". A non-numeric value such as "abc" becomes "", so current_user is
		// "no".
		if(weibo_user_id.equals("")){
			weibo_user_id=oa_user_id;
		}
	    if(!(EncryptUtil.isNumeric(weibo_user_id))){
	    	weibo_user_id="";
	    }
	    ctx.put("weibo_user_id", weibo_user_id);
	    if(oa_user_id.equals(weibo_user_id)){
	    	ctx.put("current_user", "yes");
	    }else{
	    	ctx.put("current_user", "no");
	    }
		String preUrl = "";
		Map sysMap=SysSetupReader.getInstance().getSysSetupMap(
				request.getSession(true).getAttribute("domainId").toString());
        // Setup value 1 selects the root path as the upload prefix; any other integer selects the
        // file server. A non-numeric value throws into the outer catch.
        int smartInUse=Integer.parseInt(sysMap.get("附件上传").toString());
        if(smartInUse==1){
            preUrl = rootPath;
        }else{
            preUrl = fileServer;
        }		
		ctx.put("fileServer", preUrl);		
		LanuageUtil.setLanuageText(request,ctx);
		
		EnvironmentConfig ec=EnvironmentConfig.getInstance();
		String whir_locale=LocaleUtils.getLocale(request);
		String sourceName=
				Resource.getValue(whir_locale,"Weibo","weibo.source");
		ctx.put("sourceName", sourceName);
		
			// run the service class mapped to this URI, if any
			if(ec.getPropertyValue
					("/com/cytenia/ezoffice/microblog/service.properties", uri)!=null){
				   try {
				   // The mapped value must name a class that implements InterfaceService and has a
				   // no-argument constructor. Reflection errors leave the context as built, and
				   // rendering continues.
				   InterfaceService is=(InterfaceService) Class.forName(ec.getPropertyValue("/com/cytenia/ezoffice/microblog/service.properties", uri).toString()).newInstance();
				  
				  is.service(request, response, ctx);
			} catch (InstantiationException | IllegalAccessException
					| ClassNotFoundException e) {
			} catch (Exception e) {
				e.printStackTrace();
				// Returning null after a redirect tells VelocityServlet there is nothing to merge.
				response.sendRedirect(rootPath+"/public/messages/error_500.jsp");
				return null;
			} 
		  }
		
	}catch(Exception e){
		e.printStackTrace();
		response.sendRedirect(rootPath + "/public/messages/error_500.jsp");
		return null;
	}
	    Template tem=null;
		try{
		  // For example, "/x/microblog/index.vm" loads "index.vm". A missing template goes to the
		  // shared page; an unparsable one yields null after the stack trace is printed.
		  tem=velo.getTemplate(uri.substring(uri.lastIndexOf("/")+1,uri.length()));		
		  }catch (ResourceNotFoundException e) {
				e.printStackTrace();
				// no per-screen templates: the shared page shows what the service prepared
				for (Object key : ctx.getKeys()) {
					request.setAttribute(key.toString(), ctx.get(key.toString()));
				}
				try {
					request.getRequestDispatcher("/WEB-INF/page.jsp").forward(request, response);
				} catch (ServletException se) {
					// Wrapped because handleRequest may only throw IOException. After the forward,
					// tem stays null.
					throw new IOException(se);
				}
		  } catch (ParseErrorException e) {
			// The template stays null, so nothing is merged.
			e.printStackTrace();
		  } catch (Exception e) {
			e.printStackTrace();
			response.sendRedirect(rootPath + "/public/messages/error_500.jsp");
			return null;
		  }	
		return tem;
	}

}
