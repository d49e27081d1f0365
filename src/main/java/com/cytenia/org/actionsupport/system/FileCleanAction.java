/*
 * Cleans attachment files for the session's domain, either by posting a request to a file server
 * or by running FileCleaner on the local upload directory. fileClean and doFileClean both first
 * call checkOperateRights, which requires a sysManager session attribute containing "1" and the
 * account "admin". doFileClean rejects a filePath with a ".." segment, then chooses the target
 * from the domain's "附件上传" setting: "0" goes to FileCleanServlet through doFtpFileClean, anything
 * else is cleaned under /upload/. filePath is set by its setter before doFileClean runs, and a
 * result of "1" is reported as success, anything else as failure.
 */
package com.cytenia.org.actionsupport.system;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.config.ConfigReader;
import com.cytenia.org.common.util.SysSetupReader;
import com.cytenia.plugins.file.FileCleaner;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

import javax.servlet.http.HttpSession;

import net.sf.json.JSONObject;

import org.apache.log4j.Logger;

/**
 * 文件清理
 *
 */
public class FileCleanAction extends BaseActionSupport {
	private static final long serialVersionUID = 1L; 
    private static Logger logger = Logger.getLogger(FileCleanAction.class.getName());
    
    public static final String MODULE_CODE = "FileCleanAction";
    
    private String module;
    private String filePath;
    
	//进入文件清理
    /**
     * 进入文件清理页面
     * @return
     * @throws Exception 
     */
	public String fileClean() throws Exception {
		if(!checkOperateRights()){//检查文件清理操作权限
			return "noright";
		}
		return "fileClean";
	}
	
	/**
	 * 文件清理
	 * @return
	 * @throws Exception 
	 */
	public String doFileClean() throws Exception {
		if(!checkOperateRights()){//检查文件清理操作权限
			return "noright";
		}
		// The path check runs before any cleaning, so for example "a/../b" is answered with
		// "failure" at once, while "a..b" is allowed.
		if(hasParentSegment(filePath)){
			printResult("failure");
			return null;
		}
		Long domainId = CommonUtils.getSessionDomainId(request);
		String result ="0";
		// The setup map is looked up by the domain id as a string.
		Map sysMap = SysSetupReader.getInstance().getSysSetupMap(domainId+"");
		// A null map or a missing setting falls through to local cleaning; only an exact "0"
		// selects the file server.
		if (sysMap != null && sysMap.get("附件上传") != null && sysMap.get("附件上传").toString().equals("0")){
			// The file server address is built from ConfigReader's host, port and path values.
			String fileServer = "http://"+ConfigReader.FILEINNERSERVER_SERVER+":" + ConfigReader.FILEINNERSERVER_PORT+ConfigReader.FILEINNERSERVER_PATH;//文件服务器
			logger.debug("fileServer:" + fileServer);
			result = doFtpFileClean(fileServer);//清理文件服务器附件
		}else{
			String absoultePath = request.getRealPath("/upload/");
			FileCleaner fc = new FileCleaner();
			fc.setDeletedFile2Path(absoultePath);
			fc.setFilePath(filePath);
			// Deleted type "0" is the same value doFtpFileClean sends to the file server.
			fc.setDeletedType("0");
			// clearFile's string result is judged the same way as the remote one, with "1" meaning
			// success.
			result = fc.clearFile(absoultePath, filePath, domainId+"");
		}
		if ("1".equals(result)){
			printResult("success");
		}
		else{
			printResult("failure");
		}
		return null;
	}
	
	/**
	 * 清理文件服务器附件
	 * @param fileServer
	 * @return
	 * @throws Exception
	 */
	private String doFtpFileClean(String fileServer) throws Exception { 
		logger.debug("正在清理文件服务器附件...");
		Long domainId = CommonUtils.getSessionDomainId(request);
		String ret = "";
		// result starts at "0" so any failure that leaves no response is reported as failure.
		String result = "0";
		try {  
	            //创建连接 
	          URL url = new URL(fileServer+"/FileCleanServlet"); 
	          HttpURLConnection connection = (HttpURLConnection) url.openConnection(); 
	          connection.setDoOutput(true); 
	          connection.setDoInput(true); 
	          connection.setRequestMethod("POST"); 
	          connection.setUseCaches(false); 
	          connection.setInstanceFollowRedirects(true); 
	          connection.setRequestProperty ("Content-Type","application/x-www-form-urlencoded; encoding=UTF-8"); 
	          connection.connect(); 
	          //POST请求 
	          DataOutputStream out = new DataOutputStream(connection.getOutputStream());
	          StringBuffer params = new StringBuffer(); 
              // 表单参数与get形式一样
	          params.append("domainId").append("=").append(domainId); 
	          params.append("&filePath").append("=").append(filePath); 
	          params.append("&deletedType").append("=").append("0");
	          params.append("&singedDays").append("=").append("-7");
	          out.write(params.toString().getBytes("UTF-8")); 
	          out.flush(); 
	          out.close();
              // 读取响应 
	          BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream())); 
	          String lines; 
	          StringBuffer sb = new StringBuffer(""); 
	          while ((lines = reader.readLine()) != null) { 
	            lines = new String(lines.getBytes(), "utf-8"); 
	            sb.append(lines); 
	          } 
	          ret = sb.toString();
	          reader.close(); 
	          // 断开连接 
	          connection.disconnect(); 
	        } catch (MalformedURLException e) { 
	          e.printStackTrace(); 
	        } catch (UnsupportedEncodingException e) { 
	          e.printStackTrace(); 
	        } catch (IOException e) { 
	          e.printStackTrace(); 
	        } 
        logger.debug("ret:" + ret);
		if(!CommonUtils.isEmpty(ret)){
			// A non-empty response is parsed as JSON, and its "result" entry must be a string for
			// the cast to succeed.
			JSONObject json = JSONObject.fromObject(ret);
			result = (String)json.get("result");
		}
		return result;
	}
	
	/**
	 * 路径中是否含有上级目录（..）
	 */
	private static boolean hasParentSegment(String path) {
		if (path == null) {
			// A null path contains no segments, so it is never rejected here.
			return false;
		}
		// Splitting on both slash and backslash catches ".." in either separator style, and
		// trimming also catches " .. ".
		String[] parts = path.split("[/\\\\]");
		for (int i = 0; i < parts.length; i++) {
			if ("..".equals(parts[i].trim())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 检查文件清理操作权限
	 */
	@Override
	public boolean checkOperateRights() throws Exception {		
		// getSession(true) creates a session if none exists; a missing sysManager attribute
		// becomes the text "null", which has no "1".
		HttpSession session = request.getSession(true);
		String sysManager = session!=null?session.getAttribute("sysManager")+"":"";
		// Any "1" anywhere in the value passes, for example "0,1", but the account must also be
		// exactly "admin".
		if(sysManager.indexOf("1")>=0){//管理员权限
			String userAccount = CommonUtils.getSessionUserAccount(request);
			if("admin".equals(userAccount)){
				return true;
			}
		}
		return false;
	}

	public String getModule() {
		return module;
	}

	public void setModule(String module) {
		this.module = module;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
}
