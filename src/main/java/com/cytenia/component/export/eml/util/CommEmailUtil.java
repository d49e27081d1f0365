/*
 * Turns mail objects into downloadable files: each mail is encoded to EML or plain text, written
 * into a fresh uniquely named folder under a given directory, and for several EML mails zipped
 * into one archive. exportEmailZipFile is the entry point: it picks the upload folder, calls
 * createEmailZipFile or createTxtFile, which call createEmailFile or createEmailFileTxt per mail,
 * and then streams the result to the HTTP response and deletes the temporary files.
 * MAX_TOTAL_FILE_SIZE is the shared byte limit used both by the per-mail attachment check in
 * createEmailFile and by judgeExportFileSize. encodeText, clearUnexpectedSign and convertFileName
 * prepare subjects for mail headers and for file names.
 */
package com.cytenia.component.export.eml.util;

import com.cytenia.component.export.eml.service.WhMailService;
import com.cytenia.component.util.DateUtils;
import com.cytenia.component.util.RandomUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.activation.MimetypesFileTypeMap;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

import java.util.Base64;

public class CommEmailUtil {

   public static final Logger logger = Logger.getLogger(CommEmailUtil.class .getName());

   /**
    * Byte limit compared against summed attachment sizes in createEmailFile and against each
    * mail's attachment length in judgeExportFileSize.
    */
   public static final long MAX_TOTAL_FILE_SIZE = 31457280L;

	public static final String MAX_TOTAL_FILE_SIZE_TIP = "failure";

	public final static String TXT = "txt";
	
	public final static String EML = "eml";
	
	public static byte[] getData(File file) {
        byte[] data = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // available() gives the bytes left in the file, so the array is sized to the whole
            // file. On any exception the error is only logged and null is returned.
            data = new byte[in.available()];
            in.read(data);
            in.close();
        } catch (Exception e) {
        	logger.debug(e.getMessage());
        } finally{
        	if(in != null){
        		try {
        			in.close();
        		} catch (IOException e) {
        			e.printStackTrace();
        		}
        	}
        }
        return data;
    }

    public static String byte2hex(byte[] b) {
        String hs = "";
        String stmp = "";
        for (int n = 0; n < b.length; n++) {
            // Masking with 255 turns a signed byte into 0..255, so -1 becomes "ff" rather than
            // "ffffffff". A single digit is padded: byte 10 gives "a", then "0a", and "0A" after
            // upper-casing.
            stmp = (Integer.toHexString(b[n] & 255));
            if (stmp.length() == 1) {
                hs += ("0" + stmp);
            } else {
                hs += stmp;
            }
        }
        return hs.toUpperCase();
    }

    public static String encodeText(String text) {
        return encodeText(text, "utf-8");
    }
    /**
     *
     * @param text 待转码邮件主题
     * @param encoding 字符编码，为空时使用utf-8
     * @return 编码后得内容
     */
    public static String encodeText(String text, String encoding){
    	// The MIME encoder inserts a '\n' every 76 output characters, so long subjects produce
    	// line breaks inside the encoded word; clearUnexpectedSign removes them.
    	Base64.Encoder encoder = Base64.getMimeEncoder(76, new byte[] {'\n'});
		// 是否全为 ASC
		boolean isAllAscii = true;
		for (int i = 0; i < text.length(); i++) {
			// Space (32) and '~' (126) also count as non-ASCII here, so "Hi there" is encoded as
			// "=?utf-8?B?SGkgdGhlcmU=?=" while "Hello" is returned as it is.
			if (text.charAt(i) <= 32 || text.charAt(i) >= 126) {
				isAllAscii = false;
				break;
			}
		}
		// 如果全为，直接返回原字符串
		if (isAllAscii) {
			return text;
		}
		try {
			byte[] bytes = text.getBytes();
			if (encoding == null || encoding.length() == 0) {
				// 使用默认编码
				encoding = "utf-8";
			}
			// An unknown charset name throws here and the catch returns the text unencoded.
			bytes = text.getBytes(encoding);
			return "=?" + encoding + "?B?" + encoder.encodeToString(bytes) + "?=";
		} catch (Exception ex) {
			// 转换不成功，返回原字符串 text。
			return text;
		}
    }

    public static String getMimeType(String fileName) {
        MimetypesFileTypeMap map = new MimetypesFileTypeMap();
        // The lookup goes by file extension, and names with no known extension get the library's
        // default type "application/octet-stream".
        return map.getContentType(fileName);
    }
    /**
     *
     * @param toFile 邮件缓存文件
     * @param whMailService 邮件实体类
     * @return 成功之后返回success
     */
    public static String createEmailFile(File toFile, WhMailService whMailService) {
    	logger.debug("进入createEmailFile方法");
        long totalFileSize = 0L;// 存储邮件附件的总大小
        FileInputStream fis = null;
        List<File> files = whMailService.getMyFiles();
        /**
         * 验证下载附件是否超大，导致IO 溢出了
         */
        for (File file : files) {
            try {
                fis = new FileInputStream(file);
                // available() on a freshly opened stream is the file size, so this sums the sizes
                // of all attachments. A missing or unreadable attachment stops the method with a
                // message string instead of "SUCCESS".
                totalFileSize += fis.available();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                logger.debug(e.getMessage());
                return "文件没有找到";
            } catch (IOException e) {
                e.printStackTrace();
                logger.debug(e.getMessage());
                return "IO异常，请于管理员联系";
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // The limit applies to the total of all attachments of this one mail; the check runs
        // before encoding, so oversized mails are never encoded.
        if (totalFileSize > MAX_TOTAL_FILE_SIZE) {
        	logger.debug("附件内容超过10M，程序无法处理");
        	StringBuffer  sb = new StringBuffer();
        	sb.append("超大文件（发件人：").append(whMailService.getFrom()).append("收件人：").append(whMailService.getTo()).append("主题：").append(whMailService.getSubject()).append("）");
        	logger.debug(sb.toString());
            return "附件内容超过10M，程序无法处理";
        }
        String result = null;
        try {
            logger.debug("得到邮件eml之前--------------------");
            result = whMailService.encode();
            logger.debug("得到邮件eml之后--------------------");
        } catch (Exception e) {
            e.printStackTrace();
            logger.debug(e.getMessage());
            return "生成Eml文件失败，请于管理员联系";
        }
        FileWriter out = null;
        try {
            // FileWriter uses the platform default charset. A failure while writing is only
            // logged, and the method still returns "SUCCESS".
            out = new FileWriter(toFile);
            out.write(result);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            logger.debug(e.getMessage());
            

        }finally{
        	if(out != null){
        		try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
					logger.debug(e.getMessage());
					
				}
        	}
        }

        return "SUCCESS";
    }

    /**
     * Children are deleted first because File.delete fails on a non-empty directory; the first
     * failed deletion stops the walk and returns false.
     */
    private static boolean deleteDir(File dir) {
        if (dir.isDirectory() && dir.list().length > 0) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    public static File createEmailZipFile(String dPath, List<WhMailService> mails) {
        File dirPathFile = new File(dPath);
        if (!dirPathFile.exists()) {
        	logger.debug("给定目录不存在！");
            return null;
        }
        // The working folder name is a millisecond timestamp plus RandomUtils.generateString(6),
        // so parallel exports under the same directory get separate folders.
        String dirPath = dPath + File.separator + DateUtils.getDateTime("yyyyMMddHHmmssS", new Date()) + RandomUtils.generateString(6);
        new File(dirPath).mkdir();
        HttpServletRequest req = null;
        // With several mails the result is a zip next to the working folder; with one mail it is
        // the single .eml inside the folder, which stays for the caller to remove. An empty list
        // fails at mails.get(0).
        if (mails.size() > 1) {
            Map<String, Integer> subjectInfo = new HashMap<String, Integer>();
            for (WhMailService mail : mails) {
            	logger.debug(mail.toString());
                String subject = mail.getSubject();
                subject = convertFileName(subject);
                // Subjects longer than 30 characters are cut to 30 and get "...", giving names of
                // up to 33 characters before the .eml suffix.
                if (subject.length() > 30) {
                    subject = subject.substring(0, 30) + "...";
                }
                // Repeated file names get a counter, so "Hi", "Hi", "Hi" become "Hi", "Hi(1)",
                // "Hi(2)". It is added after truncation, so subjects that share their first 30
                // characters still get files of their own.
                Integer num = subjectInfo.get(subject);
                if (num == null) {
                    subjectInfo.put(subject, 0);
                } else {
                    subjectInfo.put(subject, subjectInfo.get(subject) + 1);
                }
                num = subjectInfo.get(subject);
                subject = num == 0 ? subject : subject + "(" + num + ")";
                CommEmailUtil.createEmailFile(new File(dirPath + File.separator + subject + ".eml"), mail);
                // The first non-null request among the mails is kept and handed to
                // ZipCompressor.compress.
                if(req==null){
                    req = mail.getRequest();
                }
            }

            ZipCompressor zc = new ZipCompressor(dirPath + ".zip");
            zc.compress(dirPath, req);
            deleteDir(new File(dirPath));
            // The working folder is removed after zipping, so only the zip remains on disk.
            return new File(dirPath + ".zip");
        } else {
            WhMailService mail = mails.get(0);
            logger.debug(mail.toString());
            String subject = mail.getSubject();
            subject = convertFileName(subject);
            if (subject.length() > 30) {
                subject = subject.substring(0, 30) + "...";
            }
            File file = new File(dirPath + File.separator + subject + ".eml");
            CommEmailUtil.createEmailFile(file, mail);
            return file;
        }

    }

	/**
	 * 作用：将邮件的内容转成文本，然后写到txt结尾的文件里面
	 */
    public static String createEmailFileTxt(File toFile, WhMailService whMailService) {
    	logger.debug("创建邮件内容开始-----------------");
    	String result = null;
        try {
            // The whole text form is built in memory and is written to the debug log below before
            // it reaches the file.
            result = whMailService.encodeTxt();
        } catch (Exception e) {
            e.printStackTrace();
            logger.debug(e.getMessage());
            return "生成Eml文件失败，请于管理员联系";
        }
        logger.debug("整封邮件内容:"+result);
        FileWriter out = null;
        try {
            out = new FileWriter(toFile);
            out.write(result);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            logger.debug(e.getMessage());
        }finally{
        	if(out != null){
        		try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
					logger.debug(e.getMessage());
				}
        	}
        }

        return "SUCCESS";
    }
	/**
	 * 创建Txt文件
	 */
	public static File createTxtFile(String dPath, WhMailService service) {
		File dirPathFile = new File(dPath);
		if (!dirPathFile.exists()) {
			logger.debug("给定目录不存在！");
			return null;
		}
		String dirPath = dPath + File.separator
				+ DateUtils.getDateTime("yyyyMMddHHmmssS", new Date())
				+ RandomUtils.generateString(6);
		new File(dirPath).mkdir();

		// Unlike the EML path, the subject is not shortened here, only cleaned by convertFileName.
		String subject = service.getSubject();

		subject = convertFileName(subject);
		logger.debug("txt路径;" + dirPath);
		File file = new File(dirPath + File.separator + subject + ".txt");
		CommEmailUtil.createEmailFileTxt(file, service);
		return file;
	}

	public static boolean judgeExportFileSize(List<WhMailService> mails) {
		boolean overSizeFlag = false;// 标识超大
		for (WhMailService whMailService : mails) {
			// Each mail is checked on its own, not summed across mails. If any one exceeds the
			// limit, deleteFiles is called on every mail in the list, not only the oversized one,
			// and true is returned.
			if (whMailService.getAttachmentsLength() > MAX_TOTAL_FILE_SIZE) {
				overSizeFlag = true;
				break;
			}
		}
		if (overSizeFlag) {
			for (WhMailService whMailService : mails) {
				whMailService.deleteFiles();
			}
			return overSizeFlag;
		}
		return overSizeFlag;
	}
	/**
	 * 导出eml或txt文件
	 */
    public static void exportEmailZipFile(String exportFileName, String type, List<WhMailService> mails, HttpServletResponse response) throws Exception {
    	// Line breaks are removed because the name ends up in the Content-Disposition header,
    	// where a line break would end the header line.
    	exportFileName = exportFileName.replace("\r\n", "").replace("\r", "").replace("\n", ""); // 去掉标题的 换行符
        File file = null;
        String fileName = null;
        WhMailService mail = mails.get(0);
        String modelPath = null;
    	// The target folder is the real path of /upload/ plus the first mail's module path, and
    	// the first mail's request is also used for the User-Agent below.
    	modelPath = mail.getRequest().getSession().getServletContext().getRealPath("/upload/" + mail.getModPath());// 获取当前站点的上传目录路径
        logger.debug("CommEmailUtil_exportEmailZipFile_modelPath: " + modelPath);
        
        
        // Only "eml" and "txt" set file and fileName; the text path exports only the first mail
        // and does not set a content type.
        if ("eml".equals(type)) {
            file = CommEmailUtil.createEmailZipFile(modelPath, mails);
            response.setContentType("application/octet-stream");

            if (mails.size() > 1) {
                fileName = exportFileName + ".zip";
            } else {
                if (exportFileName.length() > 30) {
                    exportFileName = exportFileName.substring(0, 30) + "...";
                }
                fileName = exportFileName + ".eml";
            }

        } else if ("txt".equals(type)) {
        	fileName = exportFileName + ".txt";
            file = CommEmailUtil.createTxtFile(modelPath, mails.get(0));

        }
        
        logger.debug("---------------jkdxxdndbgjk_fileName: " + fileName);
        fileName = CommEmailUtil.convertFileName(fileName);
        logger.debug("---------------jkdxxdndbgjk_fileName2: " + fileName);
        String userAgent = mail.getRequest().getHeader("User-Agent").toUpperCase();
        // URL-encoding is safe for the name because convertFileName has already turned spaces into
        // "_", so URLEncoder produces no "+" for them. "LIKE GECKO" together with "RV" matches
        // Internet Explorer 11, which has no "MSIE" token.
        if(userAgent.indexOf("MSIE") > 0) {
        	fileName = URLEncoder.encode(fileName,"UTF-8");
        }else if(userAgent.contains("LIKE GECKO") && userAgent.contains("RV")) {
        	fileName = URLEncoder.encode(fileName,"UTF-8");
        }else{
        	// Other browsers get the UTF-8 bytes reinterpreted as ISO-8859-1, so the container
        	// writes the raw UTF-8 bytes into the header.
        	fileName = new String(fileName.getBytes("UTF-8"),"ISO8859-1");
        }
        
        response.setHeader("Content-Disposition", "attachment;filename=" + fileName);
        InputStream is = new FileInputStream(file);
        OutputStream os = response.getOutputStream();
        byte[] b = new byte[1024];
        int n;
        while ((n = is.read(b)) != -1) {
            os.write(b, 0, n);
        }
        os.close();
        is.close();
        file.delete();
        // For a single EML or a text file the parent is the working folder, now empty, so it can
        // be deleted. For a zip the parent is the upload folder itself, which must stay; deleteDir
        // already removed that working folder.
        if (mails.size() == 1 || "txt".equals(type)) {
            file.getParentFile().delete();//删掉临时目录
        }
    }

	/**
	 * 作用：转换文件名称
	 */
	public static String convertFileName(String fileName) {
		// *、/、:、\、?、<、>、|
		fileName = fileName.replace(":", "：");
		// Characters that Windows forbids in file names are swapped for full-width look-alikes or
		// dropped, and spaces become "_": "Re: a/b?" becomes "Re：_ab？".
		fileName = fileName.replace(" ", "_");
		fileName = fileName.replace("?", "？");
		fileName = fileName.replace("\"", "“");
		fileName = fileName.replace("*", "");
		fileName = fileName.replace("\\", "");
		fileName = fileName.replace("/", "");
		fileName = fileName.replace("<", "");
		fileName = fileName.replace(">", "");
		fileName = fileName.replace("|", "");
		return fileName;
	}
	/**
	 * 清除编码后的值中的换行字符
	 * @param info 待编码的内容
	 * @return 编码并去除换行后的内容
	 */
	public static String clearUnexpectedSign(String info){
		info = CommEmailUtil.encodeText(info);
		if(info != null){
			// Removes the '\n' separators that the MIME encoder puts into long encoded subjects,
			// so the value fits on one header line.
			info = info.replaceAll("(\r\n|\r|\n|\n\r)", "");
		}
		return info;
	}
	
	/**
	 * Debug helper that prints whether the object is an HttpServletResponse and its class name to
	 * standard output.
	 */
	public static void test(Object obj){
		System.out.println("-----------test_begin--------------");
		System.out.println("-----------HttpServletResponse--------------"+(obj instanceof HttpServletResponse));
		System.out.println("-----------HttpServletResponse--------------"+obj.getClass().getName());
		System.out.println("-----------test_end--------------");
	}
	public static void main(String[] args) throws Exception {
		System.out.println(CommEmailUtil.clearUnexpectedSign(""));
	}
}
