/*
 * A servlet that receives multipart image uploads and saves each .jpg, .gif or .png under a
 * year-month folder of the web app, then makes 150, 220 and 450 pixel copies with CutPhotoSize.
 * When the domain's system setup sets attachment upload to "0", the original and all three copies
 * are also sent by FTP after buildList creates the remote folder. In that case the returned URLs
 * use the file server instead of the local root path. The response is one line of four
 * comma-separated URLs (small, middle, big, original), or "0" when an exception is caught. GET
 * requests are handled by doPost.
 */
package com.cytenia.ezoffice.microblog.util;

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
import java.util.Map;
import java.util.UUID;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.commons.net.ftp.FTPClient;

public class JQUploayify extends HttpServlet {

	private static final long serialVersionUID = 7942326848801679254L;

	public void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		doPost(request, response);
	}

	public void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {

		response.setContentType("text/html");
		String sp = File.separator;
		// getRealPath may return a path without a trailing separator, so one is added before
		// "upload" and "weibo" are appended.
		String path = this.getServletContext().getRealPath("/");
		System.out.println("path::::::::" + path);
		if (!path.endsWith(sp))
			path += sp;
		System.out.println("path2::::::::" + path);
		path += "upload" + sp + "weibo" + sp;

		Date dt = new Date();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		String dtstr = df.format(dt);

		// Characters 0 to 4 and 5 to 7 of the yyyy-MM-dd string give the four-digit year and
		// two-digit month, which are joined into a yyyyMM folder name.
		String y = dtstr.substring(0, 4);
		String m = dtstr.substring(5, 7);

		path = path + y + m + sp;
		File dir = new File(path);
		if (!dir.exists()) 
		{
			// mkdirs creates every missing parent folder; its boolean result is not checked.
			dir.mkdirs();	//创建文件夹
		}

		DiskFileItemFactory factory = new DiskFileItemFactory();
		ServletFileUpload upload = new ServletFileUpload(factory);
		upload.setHeaderEncoding("UTF-8");

		String fileName_small = "";
		String fileName_middle = "";
		String fileName_big = "";
		String fileName_a = "";

		//获取文件本地服务器、远程服务器的设置，以是否上传判断返回哪个地址
		String fileServer = ConfigReader.getFileServer(request.getRemoteAddr());
		String savePath = PropertiesUtil.getInstance().getRootPath();

		// The session must already hold domainId; if it is missing, toString throws before the try
		// block, so no "0" is written.
		Map syssetupMap = SysSetupReader.getInstance().getSysSetupMap(
				request.getSession(true).getAttribute("domainId").toString());
		if (syssetupMap != null && syssetupMap.get("附件上传") != null
				&& syssetupMap.get("附件上传").toString().equals("0")) {

			savePath = fileServer;
		}
		
		// The public base URL always uses '/', while the disk path uses the platform separator.
		String fileSavePath =  savePath + "/upload/weibo/" + y + m + "/";

		CutPhotoSize cps = new CutPhotoSize();
		try {

			// Parses all parts of the request; form fields are skipped, and only file parts with a
			// non-blank name are handled.
			List items = upload.parseRequest(request);
			String fileName = "";
			String extName = "";
			for (int i = 0; i < items.size(); i++) {

				FileItem item = (FileItem) items.get(i);
				if (!item.isFormField()) {

					fileName = item.getName();
					if (fileName != null && !"".equals(fileName.trim())) {

						// 得到文件的扩展名
						if (fileName.lastIndexOf(".") >= 0)
							extName = fileName.substring(
									fileName.lastIndexOf("."), fileName.length())
									.toLowerCase();
						// extName keeps its dot and is lowercased, so "Photo.JPG" is accepted as
						// ".jpg"; any other type is ignored.
						if (!"".equals(extName)
								&& (".jpg".equals(extName)
										|| ".gif".equals(extName) || ".png"
										.equals(extName))) {

							Calendar c = Calendar.getInstance();
							DecimalFormat format = new DecimalFormat();
							format.setMinimumIntegerDigits(2);
							
							String startCode = "650000";
							if(startCode != null && startCode.length() > 6) {
								startCode = startCode.substring(0,6);
							}
							// Builds a timestamp from Calendar fields, each padded to at least two
							// digits by DecimalFormat.
							String saveName = c.get(Calendar.YEAR) + "" + format.format(c.get(Calendar.MONTH))+ "" + format.format(c.get(Calendar.DAY_OF_MONTH)) + "" + format.format(c.get(Calendar.HOUR)) + "" + format.format(c.get(Calendar.MINUTE))+ "" + format.format(c.get(Calendar.SECOND));
							
							// The random UUID, with its dashes removed, keeps file names unique
							// when uploads arrive in the same second.
							String newFileName = startCode + "_SBGL_" + saveName + UUID.randomUUID().toString().replace("-", "") + extName ;
							String newpath = path + newFileName;

							System.out.println("sourcePath1::::::::" + newpath);

							// The original must be written first because every scaling call below
							// reads from newpath.
							item.write(new File(newpath)); // 保存上传文件

							String sourcefile = newpath;
							// Splitting at the last dot puts each size suffix before the
							// extension, so name.jpg gives name_small.jpg.
							String filename_a = sourcefile.substring(0,sourcefile.lastIndexOf("."));
							String filename_b = sourcefile.substring(sourcefile.lastIndexOf("."),sourcefile.length());
	
							System.out.println("filename_a::::::::" + filename_a);
							System.out.println("filename_b::::::::" + filename_b);
	
							// 150*150 缩略图=============================================
							String smallFile = filename_a + "_small" + filename_b;
	
							System.out.println("smallFile::::::::" + smallFile);
	
							// GIFs go through the static getGifImage method with the flag set to
							// true; JPG and PNG go through the instance method scaleImage.
							if (!".gif".equals(extName.toLowerCase())) {
								cps.scaleImage(sourcefile, smallFile, 150, 150);
							} else {
								CutPhotoSize.getGifImage(sourcefile,smallFile, 150, 150, true);
							}
	
							File newfile = new File(smallFile);
							// 220*220 中等图片==============================================
							String middleFile = filename_a + "_middle"+ filename_b;
							System.out.println("middleFile::::::::" + middleFile);
							if (!".gif".equals(extName.toLowerCase())) {
								cps.scaleImage(sourcefile, middleFile, 220, 220);
							} else {
								CutPhotoSize.getGifImage(sourcefile,middleFile, 220, 220, true);
							}
	
							// 450*450 大图片 ===============================================
							String bigFile = filename_a + "_big" + filename_b;
							System.out.println("bigFile::::::::" + bigFile);
							if (!".gif".equals(extName.toLowerCase())) {
								cps.scaleImage(sourcefile, bigFile, 450, 450);
							} else {
								CutPhotoSize.getGifImage(sourcefile,bigFile, 450, 450, true);
							}

							// Applies the same suffixes to the bare file name, which is used both
							// for the response and as the remote FTP name.
							String tempa = newFileName.substring(0,
									newFileName.lastIndexOf("."));
							String tempb = newFileName.substring(
									newFileName.lastIndexOf("."),
									newFileName.length());

							fileName_small = tempa + "_small" + tempb;
							fileName_middle = tempa + "_middle" + tempb;
							fileName_big = tempa + "_big" + tempb;
							fileName_a = newFileName;
							
							
							// Repeats the setup check used for savePath, so FTP copies are made
							// exactly when the returned URLs point at the file server.
							if (syssetupMap != null && syssetupMap.get("附件上传") != null
									&& syssetupMap.get("附件上传").toString().equals("0")) {
								// 通过FTP上传
								Map updconfigMap = ConfigReader.getUploadMap(request.getRemoteAddr(),
										request.getSession(true).getAttribute("domainId").toString());
								// 确保主机上面存在这样的文件目录
								buildList("weibo", y + m, updconfigMap.get("server")
										.toString(), updconfigMap.get("user")
										.toString(), updconfigMap.get("oriPass")
										+ "whir?!");
								// 保存原图
								NewFtpClient fi = new NewFtpClient(updconfigMap.get("server")
										.toString(), updconfigMap.get("port").toString(), updconfigMap
										.get("user").toString(), updconfigMap
										.get("oriPass") + "whir?!", newpath,
										newFileName,"weibo" + "/" + y + m);
								// Each NewFtpClient uploads one local file into the weibo/yyyyMM
								// folder: the original first, then the small, middle and big
								// copies.
								fi.upload2();
								// 保存small、middle、big图片
								NewFtpClient fi_s = new NewFtpClient(updconfigMap.get(
										"server").toString(), updconfigMap.get("port")
										.toString(), updconfigMap.get("user")
										.toString(), updconfigMap.get("oriPass")
										+ "whir?!", smallFile, fileName_small, "weibo"
										+ "/" + y + m);
								fi_s.upload2();
								NewFtpClient fi_m = new NewFtpClient(updconfigMap.get(
										"server").toString(), updconfigMap.get("port")
										.toString(), updconfigMap.get("user")
										.toString(), updconfigMap.get("oriPass")
										+ "whir?!", middleFile, fileName_middle,
										"weibo" + "/" + y + m);
								fi_m.upload2();
								NewFtpClient fi_b = new NewFtpClient(updconfigMap.get(
										"server").toString(), updconfigMap.get("port")
										.toString(), updconfigMap.get("user")
										.toString(), updconfigMap.get("oriPass")
										+ "whir?!", bigFile, fileName_big, "weibo" + "/"
										+ y + m);
								fi_b.upload2();
							}
						}
					}

				}
			}

			// With no accepted image, all four names stay "", so the line is the base path four
			// times; with several images, only the last one's names are reported.
			response.getWriter().println(
					(fileSavePath + fileName_small) + "," + (fileSavePath + fileName_middle) + ","  + (fileSavePath + fileName_big)
							+ "," + (fileSavePath + fileName_a));

		} catch (FileUploadException e) {
			// A parse failure, or any other exception thrown inside the try block, sends "0"
			// instead of the URL line.
			response.getWriter().println("0");
			e.printStackTrace();
		} catch (Exception e) {
			response.getWriter().println("0");

			e.printStackTrace();
		}

	}

	/**
	 * 创建FTP服务器端文件夹
	 * 
	 * @param ftpPath
	 *            ：基础路径
	 * @param dirName
	 *            ：要创建的文件夹名称
	 * @param ftpserver
	 *            ：FTP服务器地址
	 * @param ftpuser
	 *            ：FTP用户名
	 * @param ftppassword
	 *            ：FTP密码
	 */
	public static void buildList(String ftpPath, String dirName,
			String ftpserver, String ftpuser, String ftppassword) {
		// Connects, logs in, changes to ftpPath and creates dirName. Exceptions are printed and
		// swallowed, so the upload continues even if the folder was not created.
		FTPClient ftp = new FTPClient();
		try {
			ftp.connect(ftpserver);
			ftp.login(ftpuser, ftppassword);
			ftp.changeWorkingDirectory(ftpPath);
			ftp.makeDirectory(dirName);
			ftp.logout();
			ftp.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void main(String[] args)
	{
		NewFtpClient fi = new NewFtpClient("192.168.0.28", "21", "ftpuser", "FTP_PASSWORD_PLACEHOLDER", "D:\\MyWork\\ezoffice2011\\defaultroot\\upload\\weibo\\201207\\650000_SBGL_20120624013940_small.jpg", "650000_SBGL_20120624013940_small.jpg", "weibo/201207");
		fi.upload2();
	}
}
