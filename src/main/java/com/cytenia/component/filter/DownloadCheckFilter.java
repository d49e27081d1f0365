/*
 * Servlet filter that answers 403 for a request whose URI ends in one of the extensions listed in
 * the extension init parameter, unless its User-Agent names android, iphone or ipad. A few upload
 * directories are exempt, and every request that passes continues down the chain.
 */
package com.cytenia.component.filter;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/** 
 * 过滤器判断文件下载是否被允许
 * 
 */

public class DownloadCheckFilter implements Filter {

	/**
	 * Comma-separated suffix list read in init; a null or blank value turns the check off, and
	 * destroy clears it.
	 */
	protected String extension = null;

	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {
		
		HttpServletRequest req = (HttpServletRequest)request;
		HttpServletResponse res = (HttpServletResponse)response;
		// getSession creates an HTTP session if the request has none.
		req.getSession();
		String pathInfo = req.getRequestURI();
		// A matching URI is blocked unless the client is a mobile device; a missing User-Agent
		// counts as not mobile.
		if(checkFileExtension(pathInfo)){
			if(!checkMobileAccess(req)){
				res.setStatus(HttpServletResponse.SC_FORBIDDEN);
				PrintWriter pw = res.getWriter();  
		        pw.write("Error 403 - Forbidden");  
		        pw.flush();  
		        pw.close();
				return;
			}
		}
		
		chain.doFilter(request, response);
	}
	public void init(FilterConfig filterConfig) throws ServletException {
		extension = filterConfig.getInitParameter("extension");
	}
	public void destroy() {
		extension = null;
	}

	/**
	 * 根据扩展名进行过滤
	 * 
	 * @param pathInfo
	 * @return
	 */
	private boolean checkFileExtension(String pathInfo) {
		if (extension == null || "".equals(extension.trim())){
			return false;
		}
		//html 目录下的文件不做扩展名过滤
		if(pathInfo.indexOf("/upload/html/")!=-1){
			return false;
		}
		//文件传输目录下的文件不做扩展名过滤
		if(pathInfo.indexOf("/upload/infosend/")!=-1){
			return false;
		}
		
		boolean result = false;
		// Entries are trimmed, lower-cased and compared as plain suffixes of the lower-cased URI.
		// With ".DOC, pdf", /a/File.doc matches, and pdf also matches /x/mypdf; empty entries are
		// skipped.
		String[] exts = extension.split(",");
		String temp = pathInfo.toLowerCase();
		
		//电子档案目录下的 pdf 不做过滤
		if(pathInfo.indexOf("/upload/govdocumentmanager/")!=-1  && temp.endsWith(".pdf")){
			return false;
		}
		
		for (int i = 0; i < exts.length; i++) {
			String ext = exts[i].toLowerCase().trim();
			if(ext.length() > 0 && temp.endsWith(ext)){
				result = true;
				break;
			}
		}
		return result;
	}
	
	/**
	 * 判断是否为移动端（android、iphone、ipad）访问
	 * 
	 * @param req
	 * @return
	 */
	private boolean checkMobileAccess(HttpServletRequest req) {
		String userAgent = req.getHeader("User-Agent");
		if(userAgent != null){
			userAgent = userAgent.toLowerCase();
			if(userAgent.indexOf("android") != -1 || userAgent.indexOf("iphone") != -1 || userAgent.indexOf("ipad") != -1){
				return true;
			}
		}
		return false;
	}
}
