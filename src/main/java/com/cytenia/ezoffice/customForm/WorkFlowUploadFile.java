/*
 * Servlet that stores attachments posted as multipart requests from the form designer under the
 * web root, in a per-month folder, and writes the stored name back as the response; GET goes to
 * the same handler. Each file gets a random name that keeps its original extension, blank and
 * JSP-type files are skipped, and the size is recorded through UploadFile. When the domain's
 * attachment setting is 0, the file is also copied to the FTP server given by ConfigReader. The
 * session must hold a domainId before any upload is read.
 */
package com.cytenia.ezoffice.customForm;

import com.cytenia.common.util.Random;
import com.cytenia.common.util.UploadFile;
import com.cytenia.component.config.ConfigReader;
import com.cytenia.component.config.PropertiesUtil;
import com.cytenia.common.util.NewFtpClient;
import com.cytenia.org.common.util.SysSetupReader;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.commons.net.ftp.FTPClient;

/**
 * 上次附件为在表单设计中拖动一个上传附件组件到设计器中
 */
public class WorkFlowUploadFile extends HttpServlet {
	private static final long serialVersionUID = 7942326848801679254L;

	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		doPost(request, response);
	}

	@SuppressWarnings("unchecked")
	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		response.setContentType("text/html");

		String path = getServletContext().getRealPath("/");
		String dir = "customform";
		// 不允许目录参数跳出上传目录
		if (request.getParameter("dir") != null && request.getParameter("dir").indexOf("..") < 0) {
			dir = request.getParameter("dir");
		}
		path += "/upload/" + dir + "/";
		String str_date = "", year = "", month = "";

		Date now = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		str_date = sdf.format(now);
		// Characters 0-3 and 5-6 of the yyyy-MM-dd text are the year and the month, so the folder
		// name is four year digits followed by two month digits.
		year = str_date.substring(0, 4);
		month = str_date.substring(5, 7);
		path += year + month + "/";
		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs(); // 若无指定目录,则新建目录
		}

		// 读取文件
		ServletFileUpload sfu = new ServletFileUpload(new DiskFileItemFactory());
		sfu.setHeaderEncoding("UTF-8");
		String fileName = "";
		String sourcePath = "";
		String fileServer = ConfigReader.getFileServer(request.getRemoteAddr());
		String rootPath = PropertiesUtil.getInstance().getRootPath();
		String preUrl = rootPath;

		// 获取系统配置信息
		SysSetupReader setupReader = SysSetupReader.getInstance();
		// This runs before the try block, so a session without domainId throws out of doPost
		// instead of answering 0.
		Map sysMap = setupReader.getSysSetupMap(request.getSession(true).getAttribute("domainId").toString());

		if (sysMap != null && sysMap.get("附件上传") != null && sysMap.get("附件上传").toString().equals("0")) {
			preUrl = fileServer;
		}
		preUrl += "/upload/workflow/" + year + month + "/";
		String fileNameStr = "";
		try {
			List fileList = sfu.parseRequest(request);
			String name = "";
			String extName = "";
			for (int i = 0; i < fileList.size(); i++) {
				FileItem fi = (FileItem) fileList.get(i);
				if (!fi.isFormField()) {
					name = fi.getName();
					// Form fields and file parts with an empty name are skipped.
					if (name == null || "".equals(name.trim())) {
						continue;
					}
					extName = "";
					// The extension keeps its dot, so report.v2.jsp gives .jsp; a name with no dot
					// gets an empty extension.
					if (name.lastIndexOf(".") >= 0) {
						extName = name.substring(name.lastIndexOf("."));
					}
					// Files judged executable are dropped without any message to the client.
					if (isExecutableExt(extName)) {
						continue;
					}

					Calendar ca = Calendar.getInstance();
					String year1 = ca.get(Calendar.YEAR) + "";
					DecimalFormat df = new DecimalFormat();
					df.setMinimumIntegerDigits(2);
					String month1 = df.format(ca.get(Calendar.MONTH));
					String date = df.format(ca.get(Calendar.DATE));
					String hour = df.format(ca.get(Calendar.HOUR));
					String minute = df.format(ca.get(Calendar.MINUTE));
					String second = df.format(ca.get(Calendar.SECOND));
					String finalDateTime = year1 + month1 + date + hour + minute + second;

					// The original file name is not kept; the stored name is the random value plus
					// the extension.
					String myRandom = new Random().getRandom();
					fileName = myRandom + extName;
					sourcePath = path + fileName;
					sourcePath = sourcePath.replace("/", File.separator);
					File saveFile = new File(sourcePath); // 服务器上的文件存放路径的设置
					fi.write(saveFile);

					fileNameStr += fileName + ",";
					int fileSize = (int) (fi.getSize());// 附件大小

					System.out.println("记录附件大小:" + fileSize);
					// 记录附件大小
					UploadFile upFile = new UploadFile();
					// The size is recorded under the customform category whatever dir was chosen.
					upFile.setFileSize(fileName, fileSize, "customform", request, false);
					System.out.println("记录附件大小:" + upFile.getFileSize(fileName));
					// 附件上传设置为0时同时上传到FTP服务器
					if (sysMap != null && sysMap.get("附件上传") != null && sysMap.get("附件上传").toString().equals("0")) {
						Map ftpMap = ConfigReader.getUploadMap(request.getRemoteAddr(), request.getSession(true).getAttribute("domainId").toString());
						buildList("workflow", year + month, ftpMap.get("server").toString(), ftpMap.get("user").toString(), ftpMap.get("oriPass") + "whir?!");
						// 上传到服务器上
						NewFtpClient ftpClient = new NewFtpClient(ftpMap.get("server").toString(), ftpMap.get("port").toString(), ftpMap.get("user").toString(), ftpMap.get("oriPass")
								+ "whir?!", sourcePath, fileName, "workflow/" + year + month);
						ftpClient.upload2();
					}
				}
			}
			// Only the last stored name is sent, so with several files the earlier names go
			// unreported, and with none an empty line is written.
			response.getWriter().println(fileName);
		} catch (FileUploadException e) {
			response.getWriter().println("0");
			e.printStackTrace();
		} catch (Exception e) {
			// Any failure answers 0, but files already written during this request stay on disk.
			response.getWriter().println("0");
			e.printStackTrace();
		}
	}

	/**
	 * 判断扩展名是否为服务器可执行的类型
	 */
	private static boolean isExecutableExt(String extName) {
		// An extension of .JSP followed by spaces lowercases to .jsp, has the spaces stripped and
		// matches; .jspx:abc is cut at the colon to .jspx and matches too.
		String ext = extName.toLowerCase(Locale.ENGLISH);
		int colon = ext.indexOf(':');
		if (colon >= 0) {
			ext = ext.substring(0, colon);
		}
		ext = ext.replaceAll("[\\s.]+$", "");
		return ext.matches("\\.(jsp|jspx)");
	}

	/**
	 * 在FTP服务器上建立目录
	 * 
	 * @param folder
	 * @param subfolder
	 * @param ip
	 * @param user
	 * @param password
	 */
	public static void buildList(String folder, String subfolder, String ip, String user, String password) {
		// Logs in, moves into folder and creates subfolder. The boolean results are ignored, so a
		// folder that already exists does not stop the upload; exceptions are only printed.
		FTPClient ftp = new FTPClient();
		try {
			ftp.connect(ip); // 连接FTP服务器
			// 设置用户名和密码
			ftp.login(user, password);
			ftp.changeWorkingDirectory(folder);
			ftp.makeDirectory(subfolder);

			ftp.logout();
			ftp.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * FTP上传测试入口
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		// Manual entry point that uploads one fixed local file through NewFtpClient; the servlet
		// never calls it.
		NewFtpClient ftpClient = new NewFtpClient("192.168.0.28", "21", "ftpuser", "PASSWORD", "D:\\MyWork\\ezoffice2011\\defaultroot\\upload\\weibo\\201207\\650000_SBGL_20120624013940_small.jpg",
				"650000_SBGL_20120624013940_small.jpg", "weibo/201207");
		ftpClient.upload2();
	}
}
