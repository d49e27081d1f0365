package com.cytenia.ezoffice.vehicle.actionsupport;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.NewFtpClient;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.config.ConfigReader;
import com.cytenia.component.config.PropertiesUtil;
import com.cytenia.component.util.ImageUtils;
import com.cytenia.ezoffice.vehicle.bd.VehicleBD;
import com.cytenia.ezoffice.vehicle.po.VehicleDriverPO;
import com.cytenia.org.common.util.SysSetupReader;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import javax.imageio.ImageIO;

import org.apache.log4j.Logger;

public class VehicleAction extends BaseActionSupport {
	private static Logger logger = Logger.getLogger(VehicleAction.class.getName());
	private String luRuOrXiuGai; // 录入或修改司机信息 标志
	private String formPhotoSaveName;

	private VehicleDriverPO driverPO;

	public String updateDriverPhoto() {
		String result = "false";
		Long domainId = CommonUtils.getSessionDomainId(request);
		CommonUtils.getSessionUserId(request);
		VehicleBD bd = new VehicleBD();
		driverPO = bd.loadDriver(request.getParameter("driverId"));
		logger.debug("**********" + request.getParameter("driverId"));
		if (null == domainId || "".equals(domainId)) {

		} else {
			String updateType = request.getParameter("updateType") == null ? "" : request.getParameter("updateType").toString();
			if ("modi".equals(updateType)) {
				driverPO.setDriverPhoto(formPhotoSaveName);
				result = bd.updatePhoto(driverPO, String.valueOf(driverPO.getDriverId()));
			} else if ("cut".equals(updateType)) {
				String cutImageWidth = request.getParameter("cutImageWidth") == null ? "" : request.getParameter("cutImageWidth").toString();
				String cutImageHeight = request.getParameter("cutImageHeight") == null ? "" : request.getParameter("cutImageHeight").toString();
				String cutImageX = request.getParameter("cutImageX") == null ? "" : request.getParameter("cutImageX").toString();
				String cutImageY = request.getParameter("cutImageY") == null ? "" : request.getParameter("cutImageY").toString();
				if (!"".equals(cutImageWidth) && !"".equals(cutImageHeight) && !"".equals(cutImageX) && !"".equals(cutImageY)) {
					String fileServer = ConfigReader.getFileServer(request.getRemoteAddr().toString());
					Map sysMap = SysSetupReader.getInstance().getSysSetupMap(domainId.toString());
					String smartInUse = "0";
					if (sysMap != null && sysMap.get("附件上传") != null) {
						smartInUse = sysMap.get("附件上传").toString();
					}
					PropertiesUtil pu = PropertiesUtil.getInstance();
					String rootPath = pu.getRootPath();
					String path = "1".equals(smartInUse) ? rootPath : fileServer;
					String imageURL = "";
					String tmpImageURL;
					String localPath = request.getSession().getServletContext().getRealPath("/");
					logger.debug("~~~~~~~~~~~smartInUse=" + smartInUse);
					// crop values may arrive as decimals; only the integer part is used
					if (!isInDriverPicFolder(localPath, formPhotoSaveName)) {
						result = "false";
					} else if ("1".equals(smartInUse)) {
						imageURL = localPath + "/upload/driverPic/" + formPhotoSaveName;
						result = cutImageHTTP(imageURL, Integer.parseInt(cutImageWidth.split("\\.")[0]), Integer.parseInt(cutImageHeight.split("\\.")[0]), Integer
								.parseInt(cutImageX.split("\\.")[0]), Integer.parseInt(cutImageY.split("\\.")[0]), formPhotoSaveName);
					} else if ("0".equals(smartInUse)) {
						logger.debug("~~~~~~~~~~~in FTP");
						tmpImageURL = localPath + "/upload/driverPic/" + formPhotoSaveName;
						Map ftpMap = ConfigReader.getUploadMap(request.getRemoteAddr(), request.getSession(true).getAttribute("domainId").toString());
						imageURL = path + "/upload/driverPic/" + formPhotoSaveName;
						result = cutImageFTP(imageURL, tmpImageURL, Integer.parseInt(cutImageWidth.split("\\.")[0]), Integer.parseInt(cutImageHeight.split("\\.")[0]), Integer
								.parseInt(cutImageX.split("\\.")[0]), Integer.parseInt(cutImageY.split("\\.")[0]), formPhotoSaveName, ftpMap);
					}
				}
			}
		}
		if ("true".equals(result)) {
			printResult("success");
		}
		return null;
	}

	private static boolean isInDriverPicFolder(String localPath, String fileName) {
		if (fileName == null || "".equals(fileName)) {
			return false;
		}
		try {
			File base = new File(localPath, "upload/driverPic").getCanonicalFile();
			File target = new File(base, fileName).getCanonicalFile();
			return base.equals(target.getParentFile());
		} catch (IOException e) {
			return false;
		}
	}

	public static String cutImageHTTP(String imageURL, int w, int h, int x, int y, String imageName) {
		String result = "false";
		String imagePath = imageURL.substring(0, imageURL.lastIndexOf('.'));
		String imageType = imageURL.substring(imageURL.lastIndexOf('.'), imageURL.length());
		try {
			if (imageURL == null || w == 0 || h == 0) {
				new Exception("程序出错！！！");
			}
			InputStream inputStream = null;
			inputStream = new FileInputStream(imageURL);
			BufferedImage bufferedImage = ImageIO.read(inputStream);
			inputStream.close();
			int srcW = bufferedImage.getWidth();
			int srcH = bufferedImage.getHeight();
			srcW = x + w;
			srcH = y + h;
			BufferedImage bigImg = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
			bigImg.getGraphics().drawImage(bufferedImage, 0, 0, w, h, x, y, srcW, srcH, null);
			ImageIO.write(bigImg, "jpg", new File(imageURL));
			ImageUtils.scaleImage(imageURL, imagePath + "_middle" + imageType, 100, 100);
			ImageUtils.scaleImage(imageURL, imagePath + "_small" + imageType, 50, 50);
			result = "true";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String cutImageFTP(String imageURL, String tmpImageURL, int w, int h, int x, int y, String imageName, Map ftpMap) {
		logger.debug("!!!!!!!!!!" + imageURL + "  " + tmpImageURL + "  " + w + "  " + h + "  " + x + "  " + y + "  " + imageName);
		String result = "false";
		URL url = null;
		String tmpImagePath = tmpImageURL.substring(0, tmpImageURL.lastIndexOf('.'));
		String tmpImageType = tmpImageURL.substring(tmpImageURL.lastIndexOf('.'), tmpImageURL.length());
		String tmpImageName = imageName.substring(0, imageName.lastIndexOf('.'));
		try {
			url = new URL(imageURL);
			HttpURLConnection uc = (HttpURLConnection) url.openConnection();
			uc.setRequestProperty("Accept", "image/gif, image/x-xbitmap, image/jpeg, image/pjpeg, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, application/x-shockwave-flash, application/x-quickviewplus, */*");
			uc.setRequestProperty("Accept-Language", "zh-cn");
			uc.setRequestProperty("Content-type", "multipart/form-data; boundary=---------------------------7d318fd100112");
			uc.setRequestProperty("Accept-Encoding", "gzip,   deflate");
			uc.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1)");
			uc.setDoOutput(false);
			uc.setUseCaches(false);
			if (imageURL == null || w == 0 || h == 0) {
				new Exception("程序出错！！！");
			}
			InputStream inputStream = null;
			inputStream = new BufferedInputStream(url.openStream());
			uc.disconnect();
			BufferedImage bufferedImage = ImageIO.read(inputStream);
			BufferedImage distin = null;
			int srcW = bufferedImage.getWidth();
			int srcH = bufferedImage.getHeight();
			srcW = x + w;
			srcH = y + h;
			distin = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
			Graphics g = distin.getGraphics();
			g.drawImage(bufferedImage, 0, 0, w, h, x, y, srcW, srcH, null);
			ImageIO.write(distin, "jpg", new File(tmpImageURL));
			ImageUtils.scaleImage(tmpImageURL, tmpImagePath + "_middle" + tmpImageType, 100, 100);
			ImageUtils.scaleImage(tmpImageURL, tmpImagePath + "_small" + tmpImageType, 50, 50);
			logger.debug("#######" + ftpMap.get("server").toString() + "  " + ftpMap.get("user").toString() + "  " + tmpImagePath + "  " + tmpImageName + "  " + tmpImageType);

			// upload the cropped image and its two scaled copies
			NewFtpClient ftpClient = new NewFtpClient(ftpMap.get("server").toString(), ftpMap.get("port").toString(), ftpMap.get("user").toString(), (ftpMap.get("oriPass") + "FTP_PASSWORD_SUFFIX")
					.toString(), tmpImageURL, imageName, "driverPic");
			ftpClient.upload();

			NewFtpClient ftpClient_m = new NewFtpClient(ftpMap.get("server").toString(), ftpMap.get("port").toString(), ftpMap.get("user").toString(), (ftpMap.get("oriPass") + "FTP_PASSWORD_SUFFIX")
					.toString(), tmpImagePath + "_middle" + tmpImageType, tmpImageName + "_middle" + tmpImageType, "driverPic");
			ftpClient_m.upload();

			NewFtpClient ftpClient_s = new NewFtpClient(ftpMap.get("server").toString(), ftpMap.get("port").toString(), ftpMap.get("user").toString(), (ftpMap.get("oriPass") + "FTP_PASSWORD_SUFFIX")
					.toString(), tmpImagePath + "_small" + tmpImageType, tmpImageName + "_small" + tmpImageType, "driverPic");
			ftpClient_s.upload();

			result = "true";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public String getFormPhotoSaveName() {
		return formPhotoSaveName;
	}

	public String getLuRuOrXiuGai() {
		return luRuOrXiuGai;
	}

	public void setLuRuOrXiuGai(String luRuOrXiuGai) {
		this.luRuOrXiuGai = luRuOrXiuGai;
	}

	public void setFormPhotoSaveName(String formPhotoSaveName) {
		this.formPhotoSaveName = formPhotoSaveName;
	}

	private java.sql.Date stringDate2Date(String dateString) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		try {
			date = sdf.parse(dateString);
		} catch (Exception ex) {
			logger.error("转换时间错误了 in stringDate2Date ");
			ex.printStackTrace();
		}
		java.sql.Date d = new java.sql.Date(date.getTime());

		return d;
	}

	private String formatHM(Long t) {
		String temp = String.valueOf(t);
		if (t < 10) {
			temp = "0" + temp;
		}
		return temp;
	}

}
