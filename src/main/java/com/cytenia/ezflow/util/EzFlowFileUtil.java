/*
 * Sends a workflow attachment by FTP. The upload root is kept in the static uploadPath, which the
 * first constructor call sets from the classpath location of activiti.cfg.xml and which all
 * instances then share, so uploadFile depends on an instance having been built first.
 */
package com.cytenia.ezflow.util;

import com.cytenia.component.config.ConfigReader;
import com.cytenia.common.util.NewFtpClient;
import com.cytenia.org.common.util.SysSetupReader;

import java.net.URL;
import java.util.Map;

public class EzFlowFileUtil {

	//默认上传文件路径，构造方法初始化
	public static String uploadPath = "";
	
	public EzFlowFileUtil(){
		if(uploadPath.equals("")){
			initPath();
		}
	}
	
	
	//获取上传文件路径：去掉配置文件路径末尾的33个字符得到应用根目录
	private void initPath(){
		URL url = getClass().getClassLoader().getResource("activiti.cfg.xml");
		String filePath = java.net.URI.create(url.toString()).getPath();
		uploadPath = filePath.substring(0, filePath.length() - 33);
	}
	
	
	
	
	/**
	 * 上传Ftp的接口
	 * @param fileName 上传文件名字
	 */
	public void uploadFile(String fileName){
		String myPath = uploadPath + "/upload/workflow_acc/" + fileName;
		Map sysMap = SysSetupReader.getInstance().getSysSetupMap("0"); 
		// Nothing is sent unless the system setting keyed 附件上传 exists and equals "0".
		if(sysMap!=null&&sysMap.get("附件上传")!=null&&sysMap.get("附件上传").toString().equals("0")){	
			Map ftpMap=ConfigReader.getUploadMap(ConfigReader.LAN_IP, "0");
			NewFtpClient ftpClient=new NewFtpClient(ftpMap.get("server").toString(),ftpMap.get("user").toString(),ftpMap.get("oriPass")+"FTP_PASSWORD_SUFFIX_PLACEHOLDER",myPath,fileName,"workflow");
			ftpClient.upload2();
		}
	}
	
	
}
