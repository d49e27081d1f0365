/*
 * Imports and exports portal layouts as zip archives. zipImport unpacks an uploaded archive under
 * upload/fileimport. It lets ImportConf load the XML configuration, then copies portlet sources
 * and template CSS into the web application. exportPortal has ExportConf write a layout's
 * configuration as XML, zips it under upload/export/zip and streams the zip back as an attachment.
 * isUnder keeps resolved file paths inside their base directory.
 */
package com.cytenia.ezoffice.portal.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.util.FileUtils;
import com.cytenia.ezoffice.portal.common.conf.ExportConf;
import com.cytenia.ezoffice.portal.common.conf.ImportConf;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.Map;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class PortalImport extends BaseActionSupport {

	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(PortalImport.class.getName());
	
	 /*
     * 解析上传的zip文件.
     * @return
     */
     public String zipImport( ) { 
    	
        HttpSession session = request.getSession( true );
        String sysManager = session.getAttribute("sysManager") + "";
        // Only session roles containing "1" or "3" may import.
        if (sysManager.indexOf("1") < 0 && sysManager.indexOf("3") < 0) { // 系统管理员或自定义角色管理员
        	return "noright";
        }
        // "9" (the default) imports a home page. "0" and "1" import the portal before or after
        // login. Any other value leaves ownerModule and userMode empty.
        String layoutType = request.getParameter("type") != null ? request.getParameter("type") : "9";
        logger.debug("========layoutType is :[" + layoutType + "]=========");
        
        // 判断导入首页的类型-->首页(homepage)/登前门户(before)/登后门户(after)
        String userMode = "";
        String ownerModule = "";
        if(layoutType.equals("9")) { 		// 首页
        	ownerModule = "homepage";
        	userMode = "";
        } else if(layoutType.equals("0")) {	// 登前门户
        	ownerModule = "outter";
        	userMode = "0";
        } else if(layoutType.equals("1")) {	// 登后门户
        	ownerModule = "outter";
        	userMode = "1";
        }

        String filename = request.getParameter("fileName") == null ? "" : request.getParameter("fileName");
        logger.debug("========Zip Config FileName is :[" + filename + "]=========");
        
		// The first six characters name the upload subdirectory, so names of six characters or
		// fewer are ignored. For example, "200903abc.zip" is read from directory 200903.
		if("".equals(filename) || filename.length()<=6) return null;

		// 文件所在的目录: 年月，如200903
		String year_month = filename.substring(0,6);
		
		
		try {

			String importBase = session.getServletContext().getRealPath("/upload/fileimport");
			String filePath = importBase + "/" + year_month + "/" + filename;
			logger.debug("========Zip Config filePath:[" + filePath + "]========");
	        // Dropping the last four characters (".zip") gives the extraction directory, for
	        // example .../200903/200903abc.
	        String outputpath =  filePath.substring(0,filePath.length() - 4);
	        
	        File file = new File(filePath);
	        // The name is rejected if its canonical path falls outside the import base (for
	        // example through ".."), or if it is not a regular file.
	        if(file == null || !isUnder(String.valueOf(importBase), file) || !file.isFile()) { // 文件不存在
	        	printJsonResult("未找到导入文件！");
	        	return null;
	        }
	       
	        ImportConf impConf = new ImportConf();
	        FileUtils.unZipFiles(filePath,outputpath);
	        String impFlag = impConf.importXmls(outputpath, ownerModule, userMode);
	        // ImportConf reports "notExist" or "false" for a bad configuration and "wrongType" for
	        // a mismatched layout type. Any other flag continues the import.
	        if("notExist".equals(impFlag) || "false".equals(impFlag)) {
	      	  	printJsonResult("导入配置文件有误，请重新选择！");
	      	  	return null;
	        } else if("wrongType".equals(impFlag)) { // 导入首页配置类型错误
	      	  	printJsonResult("导入首页配置类型有误，请重新选择！");
	      	  	return null;
	        } else {
	      	  	// 导入文件夹
	      	  	String inputDir = outputpath + "/src";
	      	  	logger.debug("========Portal SRC Files inputDir is:"+inputDir);
        		String outputDir = session.getServletContext().getRealPath("/upload/portal");
        		logger.debug("========Portal SRC Files outputDir is:"+outputDir);
	      	  	impConf.importPortletFiles(inputDir, outputDir);
	      	  	
	      	  	// 导入模板文件夹
    		    String inputCssDir = outputpath + "/extend_css";
    		    logger.debug("========Portal CSS Files inputDir is:"+inputCssDir);
    		    String outputCssDir = session.getServletContext().getRealPath("template") + "/css/template_extend";
    		    logger.debug("========Portal CSS Files outputDir is:"+outputCssDir);
	      	  	impConf.transCssFile(inputCssDir, outputCssDir);
	      	          	  	
	      	  	printJsonResult("success");

	      	  	return null;
	        }
		} catch(Exception ex) {
			ex.printStackTrace();
        	// Any failure during unzip or import ends with one generic error message.
        	printJsonResult("导入文件有误，请重新选择！");
        	return null;
		}

    }
	
     /*
	 * 门户导出.
	 * @return
	 */
	public String exportPortal() {
		HttpSession session = request.getSession( true );
		ExportConf ecf = new ExportConf();
		
		// Missing parameters default to a home-page export named "首页". A missing id stops the
		// export below.
		String layoutType = request.getParameter("type") == null ? "homepage" : request.getParameter("type");
		String layoutId = request.getParameter("id") == null ? "" : request.getParameter("id");
		String layoutName = request.getParameter("layoutName") == null ? "首页" : request.getParameter("layoutName");
		Map map = null;
		try {

			// 防止乱码
			layoutName=URLDecoder.decode(layoutName,"UTF-8");
			
			// The name is cut to 15 characters before the type suffix is appended.
			if(layoutName.length()>15){
				layoutName = layoutName.substring(0, 15);
			}
			
			if("before".equals(layoutType)) {
				layoutName += "-登录前门户";
			} else if("after".equals(layoutType)) {
				layoutName += "-登录后门户";
			} else if("homepage".equals(layoutType)) {
				layoutName += "-首页";
			}
			 
			if(layoutId == null || "".equals(layoutId))
				return null;
			
		    // SRC文件夹
		    String srcFilePath = session.getServletContext().getRealPath("upload") + "/portal";
		    String cssFilePath = session.getServletContext().getRealPath("template") + "/css/template_extend";
		    File csspath = new File(cssFilePath);
    	    if(!csspath.exists())
    	    	csspath.mkdirs();

			// 查询配置
			map = ecf.portalConf(Long.valueOf(layoutId));
			
			String xmlfilepath ="";
		    String localPath = session.getServletContext().getRealPath("upload");
		    // xml配置文件目录
			xmlfilepath = localPath + "/export/" + layoutId;
		    // The zip is built only when the XML files were written to upload/export/<id>.
		    boolean flag = ecf.saveXmlFiles(map,srcFilePath, cssFilePath, xmlfilepath);

			if(flag) {
				String zippath = localPath + "/export/zip";
				File zipDir = new File(zippath);
	    	    if(!zipDir.exists())
	    	    	zipDir.mkdirs();
	    	    
			    // For example, the name "Sales" with type "after" gives
			    // "Sales-登录后门户-<millis>.zip".
			    String zipfilename = layoutName + "-" + System.currentTimeMillis() + ".zip";
			    zippath = localPath + "/export/zip/" + zipfilename;
			    // layoutName comes from the request, so the final path is checked to stay inside
			    // the zip directory.
			    if(!isUnder(zipDir.getPath(), new File(zippath))) {
			    	return null;
			    }
			    FileUtils.zipFiles(xmlfilepath, "*", zippath);
			
			    //转换文件名编码，防止中文乱码
				zipfilename= CommonUtils.encodeName(zipfilename,request);
				FileInputStream inputStream = new FileInputStream(new File(zippath));
				//设置响应流的格式
			    response.reset();
			    response.setContentType("application/xml;charset=UTF-8");
			    response.setHeader("Content-Disposition", "attachment; filename=" + zipfilename);
				ServletOutputStream out = response.getOutputStream();
				// The file is copied in 100-byte chunks until read returns -1 at end of stream.
				byte[] b = new byte[100];
				int len;
			    //循环取出流中的数据
			    while((len = inputStream.read(b)) > 0)
			    	out.write(b, 0, len);
			    inputStream.close();
			    out.flush();               
			    out.close();
			    
			    return null;
			}
			
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}

	/**
	 * Canonical paths resolve ".." and links. The trailing separator makes "/a/b" fail to match
	 * "/a/bc/x" while "/a/b/x" still matches.
	 */
	private static boolean isUnder(String baseDir, File file) throws IOException {
		String basePath = new File(baseDir).getCanonicalPath();
		String path = file.getCanonicalPath();
		return path.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
	}
}
