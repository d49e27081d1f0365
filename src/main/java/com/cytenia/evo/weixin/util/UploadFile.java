/*
 * Builds download links to a download JSP and picks a Content-Type from a file name, using the
 * User-Agent to switch Office types for Android. Both link builders put the saved name and path
 * into the query unchanged and URL-encode only the real name as UTF-8. If encoding fails, they
 * print the stack trace and return the empty link.
 */
package com.cytenia.evo.weixin.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.servlet.http.HttpServletRequest;

/**
 * Class Name:UploadFile 
 * Function: 获取附件下载链接
 */
public class UploadFile {
	
	/**
	 * 获取附件下载链接
	 * @param fileSaveName 服务器上的文件名
	 * @param fileRealName 原文件名
	 * @param path
	 * @param fileServer
	 * @return
	 */
	public String getDownloadFileLink(String fileSaveName,String fileRealName,String path,String fileServer){
		String strLink = "";
		try {
			// String.valueOf turns a null fileServer into the text "null", so the link becomes
			// "null/evo/weixin/download/download.jsp?..." rather than throwing.
			strLink = new StringBuilder(String.valueOf(fileServer)).append("/evo/weixin/download/download.jsp?FileName=").append(fileSaveName)
					.append("&name=")
					.append(URLEncoder.encode(fileRealName, "UTF-8"))
					.append("&path=").append(path)
					.append("&cd=").append("inline").toString();
		} catch (UnsupportedEncodingException uee) {
			uee.printStackTrace();
		}
		return strLink;
	}
	
	/**
	 * 获取附件下载链接
	 * @param fileSaveName 服务器上的文件名
	 * @param fileRealName 原文件名
	 * @param path
	 * @param fileServer
	 * @param smartInUse
	 * @return
	 */
	public String getDownloadFileLink(String fileSaveName,String fileRealName,String path,String fileServer,String smartInUse){
		String strLink = "";
		try {
			// smartInUse "1" builds the same link as the four-argument method, and "0" points at
			// /download.jsp under the server root; any other value, including null, returns the
			// empty link.
			if("1".equals(smartInUse)){
				strLink = new StringBuilder(String.valueOf(fileServer)).append("/evo/weixin/download/download.jsp?FileName=").append(fileSaveName)
						.append("&name=")
						.append(URLEncoder.encode(fileRealName, "UTF-8"))
						.append("&path=").append(path)
						.append("&cd=").append("inline").toString();
			}else if("0".equals(smartInUse)){
				strLink = new StringBuilder(String.valueOf(fileServer)).append("/download.jsp?FileName=").append(fileSaveName)
						.append("&name=")
						.append(URLEncoder.encode(fileRealName, "UTF-8"))
						.append("&path=").append(path)
						.append("&cd=").append("inline").toString();
			}
			
		} catch (UnsupportedEncodingException uee) {
			uee.printStackTrace();
		}
		return strLink;
	}
	
	/**
	 * 根据文件扩展名获取MIME类型
	 * @param name
	 * @param request
	 * @return
	 */
	public String getMimeType(String name, HttpServletRequest request){
		String mimeType = "";
		// The name is lowercased first so ".PDF" matches ".pdf"; the first matching suffix wins,
		// and unknown extensions fall back to application/x-msdownload.
		name = name.toLowerCase();
		if ( name.endsWith( ".txt" ) ){ 
			mimeType = "text/plain; charset=GBK";
		} else if ( name.endsWith( ".rtf" ) ){ 
			mimeType = "text/rtf";
		} else if ( name.endsWith( ".xml" ) ){ 
			mimeType = "text/xml; charset=GBK";
		} else if ( name.endsWith( ".htm" ) || name.endsWith(".html")){ 
			mimeType = "text/html; charset=GBK";
		} else if ( name.endsWith( ".gif" ) ){ 
			mimeType = "image/gif";
		} else if ( name.endsWith( ".jpeg" ) || name.endsWith( ".jpg" ) ){ 
			mimeType = "image/jpeg";
		} else if ( name.endsWith( ".png" ) ){ 
			mimeType = "image/png";
		} else if ( name.endsWith( ".bmp" ) ){ 
			mimeType = "image/bmp";
		} else if ( name.endsWith( ".tiff" ) ){ 
			mimeType = "image/tiff";
		} else if ( name.endsWith( ".xls" ) ){ 
			mimeType = "application/vnd.ms-excel";
		} else if ( name.endsWith( ".xlsx" ) ){ 
			mimeType = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet.xlsx";
		} else if ( name.endsWith( ".doc" ) ){ 
			mimeType = "application/msword";
		} else if ( name.endsWith( ".docx" ) ){ 
			mimeType = "application/vnd.openxmlformats-officedocument.wordprocessingml.document.docx";
		} else if ( name.endsWith( ".ppt" ) ){ 
			mimeType = "application/vnd.ms-powerpoint";
		} else if ( name.endsWith( ".pptx" ) ){ 
			mimeType = "application/vnd.openxmlformats-officedocument.presentationml.presentation.pptx";//Office2007 
		} else if ( name.endsWith( ".pdf" ) ){ 
			mimeType = "application/pdf";
		} else if ( name.endsWith( ".zip" ) ){ 
			mimeType = "application/zip";
		} else {
			mimeType = "application/x-msdownload";
		}
		//安卓客户端只用application/octet-stream 所以做特殊处理
		if(isAndroidClient(request)){
			if(name.endsWith( ".xls" )||name.endsWith( ".xlsx" )){
				mimeType = "application/octet-stream";
			}else if(name.endsWith( ".doc" )||name.endsWith( ".docx" )){
				mimeType = "application/octet-stream";
			}else if(name.endsWith( ".ppt" )||name.endsWith( ".pptx" )){
				mimeType = "application/octet-stream";
			}
		}
		return mimeType;
	}
	
	/**
	 * 获得userAgent,判断客户端是否是安卓
	 * @param request
	 * @return
	 */
	public boolean isAndroidClient(HttpServletRequest request){
		// A client counts as Android when the lowercased agent contains "android", or contains
		// "linux" together with "chrome" or "safari"; a missing header returns false.
		String userAgent = request.getHeader("User-Agent");
		if(null!=userAgent){
			userAgent = userAgent.toLowerCase();
			if(-1!=userAgent.indexOf("android") 
					|| (-1!=userAgent.indexOf("linux") && (-1!=userAgent.indexOf("chrome")||-1!=userAgent.indexOf("safari")))){
				return true;
			}
		}
		return false;
	}

}
