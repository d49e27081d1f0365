/*
 * Copies document bodies and attachments from one upload module folder into another, and clones
 * document records in the database. Each request-based method looks up the system setup map for
 * the session's domainId. If the value under the attachment-upload key is "0", it moves the file
 * by FTP: it downloads to a local temp path and uploads to the target. Otherwise it copies files
 * under the web app's upload directory. Most target paths use the first six characters of the file
 * name as a subfolder. Each copy method then records the new file's size and encryption flag
 * through UploadFile.setFileSizeNew and returns the file name it used.
 */
package com.cytenia.integration.goldgrid;

import DBstep.iDBManager2000;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.util.UploadFile;
import com.cytenia.component.config.ConfigReader;
import com.cytenia.common.util.NewFtpClient;
import com.cytenia.org.common.util.SysSetupReader;
import com.cytenia.service.api.ezflowservice.EzFlowProcessDefinitionService;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Map;
import java.util.Random;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.io.FileUtils;
import org.apache.commons.net.ftp.FTPClient;

public class GoldGridUtil {

	/**
	 * Copies the body file recordId.doc from govdocumentmanager into targetMoudel as newfilename
	 * and returns that name.
	 */
	public static String coryGovDocToAttachment(String recordId,
			String newfilename, String targetMoudel, HttpServletRequest request) {
		Random rand = new Random(100);
		// With no name given, the new name is a random value plus ".doc". Names shorter than six
		// characters make the later substring(0, 6) throw.
		if (newfilename == null || "".equals(newfilename)) {
			com.cytenia.common.util.Random random = new com.cytenia.common.util.Random();
			newfilename = random.getRandom();
			newfilename = newfilename + ".doc";
		}
		HttpSession session = request.getSession();

		// The session must hold a domainId attribute; if it is absent, toString throws before any
		// file work starts.
		Map sysMap = SysSetupReader.getInstance().getSysSetupMap(
				session.getAttribute("domainId").toString());

		String fileSeparator = System.getProperty("file.separator");
		ServletContext sct = session.getServletContext();
		// For recordId 123 this is <webroot>/upload/govdocumentmanager/123.doc. The local branch
		// reads from this path directly, and the FTP branch first downloads into it.
		String tempPath = sct.getRealPath(fileSeparator + "upload"
				+ fileSeparator + "govdocumentmanager" + fileSeparator)
				+ fileSeparator + recordId + ".doc";
		String isEncrypt = (String) sysMap.get("加密存储");

		// Only the string "0" selects FTP. A missing key or any other value selects the local
		// copy.
		if (sysMap != null && sysMap.get("附件上传") != null
				&& sysMap.get("附件上传").toString().equals("0")) {
			Map ftpMap = ConfigReader.getUploadMap(request.getRemoteAddr(),
					session.getAttribute("domainId").toString());
			// FOR FTP
			String lc_server = ftpMap.get("server").toString();
			String lc_user = ftpMap.get("user").toString();
			// The FTP password is the configured oriPass with a fixed suffix added.
			String lc_pwd = ftpMap.get("oriPass") + "whir?!";
			String lc_port = ftpMap.get("port").toString();
			try {
				NewFtpClient lc_ftp = null;
				lc_ftp = new NewFtpClient(lc_server, lc_port, lc_user,
						lc_pwd);
				// The file is downloaded from the remote govdocumentmanager folder into tempPath.
				// A second client then uploads it to targetMoudel/<first six chars of
				// newfilename>.
				lc_ftp
				.batchDownFile(new String[] { tempPath },
						new String[] { recordId + ".doc" },
						"govdocumentmanager");
				lc_ftp = new NewFtpClient(lc_server, lc_port, lc_user,
						lc_pwd, tempPath, newfilename, targetMoudel
						+ "/" + newfilename.substring(0, 6));
				lc_ftp.upload2();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			String frompath = tempPath;
			// For targetMoudel "att" and newfilename "ab12cd34.doc", the target is
			// <webroot>/upload/att/ab12cd/ab12cd34.doc.
			String topath = session.getServletContext().getRealPath("/")
					+ "/upload" + "/" + targetMoudel + "/"
					+ newfilename.substring(0, 6) + "/" + newfilename;
			try {
				FileUtils.copyFile(new File(frompath), new File(topath));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		UploadFile file = new UploadFile();
		// The size comes from the local temp copy and is cast to int. If the file does not exist,
		// File.length gives 0.
		File file2 = new File(tempPath);

		// In FTP mode the file is recorded as not encrypted. In local mode the flag is copied from
		// the source file, counting as encrypted only when getFileEncrypt returns "1".
		if (sysMap != null && sysMap.get("附件上传") != null
				&& sysMap.get("附件上传").toString().equals("0")) {

			file.setFileSizeNew(newfilename, (int) file2.length(),
					targetMoudel, request, false);
		} else {
			file.setFileSizeNew(newfilename, (int) file2.length(),
					targetMoudel, request, "1".equals(file
							.getFileEncrypt(recordId+".doc")));
		}

		return newfilename;
	}

	/**
	 * Copies attachment filename from fromModel into targetModel. Both modes use the same folder
	 * layout: each file sits under a subfolder named by the first six characters of its name.
	 */
	public static String copyAttachmentToMoudel(String filename,
			String newfilename, String fromModel, String targetModel,
			HttpServletRequest request) {
		Random rand = new Random(100);
		if (newfilename == null || "".equals(newfilename)) {
			com.cytenia.common.util.Random random = new com.cytenia.common.util.Random();
			// The random name keeps the original extension, taken from the last "." onward. A
			// filename with no dot makes substring(-1) throw.
			newfilename = random.getRandom()
					+ filename.substring(filename.lastIndexOf("."));
		}
		HttpSession session = request.getSession();
		Map sysMap = SysSetupReader.getInstance().getSysSetupMap(
				session.getAttribute("domainId").toString());
		String isEncrypt = (String) sysMap.get("加密存储");
		String fileSeparator = System.getProperty("file.separator");
		ServletContext sct = session.getServletContext();
		String tempPath = sct.getRealPath(fileSeparator + "upload"
				+ fileSeparator + fromModel + fileSeparator)
				+ fileSeparator + filename;

		if (sysMap != null && sysMap.get("附件上传") != null
				&& sysMap.get("附件上传").toString().equals("0")) {
			Map ftpMap = ConfigReader.getUploadMap(request.getRemoteAddr(),
					session.getAttribute("domainId").toString());
			// FOR FTP
			String lc_server = ftpMap.get("server").toString();
			String lc_user = ftpMap.get("user").toString();
			String lc_pwd = ftpMap.get("oriPass") + "whir?!";
			String lc_port = ftpMap.get("port").toString();
			try {
				NewFtpClient lc_ftp = null;
				lc_ftp = new NewFtpClient(lc_server, lc_port, lc_user,
						lc_pwd, fromModel);
				// The remote source folder is fromModel/<first six chars of filename>, which
				// matches the local layout used in the other branch.
				lc_ftp.batchDownFile(new String[] { tempPath },
						new String[] { filename },fromModel+File.separator+
						filename.substring(0, 6));
				lc_ftp = new NewFtpClient(lc_server, lc_port, lc_user,
						lc_pwd, tempPath, newfilename, targetModel);
				// The upload goes to targetModel/<first six chars of newfilename>, the same
				// subfolder rule used for the source.
				lc_ftp = new NewFtpClient(lc_server, lc_port, lc_user,
						lc_pwd, tempPath, newfilename, targetModel
								+ "/" + newfilename.substring(0, 6));
				lc_ftp.upload2();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Both paths sit under getRealPath("/")/upload, one for each module.
			String frompath = session.getServletContext().getRealPath("/")
					+ "/upload" + "/" + fromModel + "/"
					+ filename.substring(0, 6) + "/" + filename;
			String topath = session.getServletContext().getRealPath("/")
					+ "/upload" + "/" + targetModel + "/"
					+ newfilename.substring(0, 6) + "/" + newfilename;
			try {
				FileUtils.copyFile(new File(frompath), new File(topath));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		UploadFile file = new UploadFile();
		// Here the size comes from UploadFile's record for the source name, not from the disk. The
		// encryption flag is copied from the source in both modes.
		file.getFileSize(filename);
		Long filelLength = file.getFileLongSize();
		long filesize = filelLength.longValue();
		file.setFileSizeNew(newfilename, (int) filesize, targetModel, request,
				"1".equals(file.getFileEncrypt(filename)));
		return newfilename;
	}

	/**
	 * Stores raw bytes as filename inside targetModel.
	 */
	public static void createAttachment(String filename, byte[] data,
			String targetModel, HttpServletRequest request) {

		HttpSession session = request.getSession();
		Map sysMap = SysSetupReader.getInstance().getSysSetupMap(
				session.getAttribute("domainId").toString());
		String fileSeparator = System.getProperty("file.separator");
		ServletContext sct = session.getServletContext();
		String tempPath = sct.getRealPath(fileSeparator + "upload"
				+ fileSeparator + targetModel + fileSeparator)
				+ fileSeparator + filename;

		// The bytes are written only when the upload-mode value is not "0". In the "0" case only
		// the upload map is looked up.
		if (sysMap != null && sysMap.get("附件上传") != null
				&& sysMap.get("附件上传").toString().equals("0")) {
			ConfigReader.getUploadMap(request.getRemoteAddr(),
					session.getAttribute("domainId").toString());

		} else {
			String frompath = session.getServletContext().getRealPath("/")
					+ "/upload" + "/" + targetModel + "/"
					+ filename.substring(0, 6) + "/" + filename;
			try {
				// FileUtils.writeByteArrayToFile creates any missing parent folders and overwrites
				// an existing file.
				FileUtils.writeByteArrayToFile(new File(frompath), data);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 复制二维公文
	 * 
	 * @param oldRecordId
	 *            带复制公文的recordid
	 * @param newRecordId
	 *            复制后新的recordid
	 * @return recordid
	 */
	public static String copyRecord(String oldRecordId, String newRecordId) {

		// The database type chooses one of three SQL forms for each insert.
		String databaseType = SystemCommon.getDatabaseType();
		String sql = null;
		iDBManager2000 DbaObj = new iDBManager2000();
		int mDocumentId, document_fileId;
		// A null newRecordId is replaced by the current time in milliseconds, as a decimal string.
		if (newRecordId == null) {
			Date dt = new Date();
			long lg = dt.getTime(); // 记录号：时间戳
			Long ld = new Long(lg);
			newRecordId = ld.toString();
		}
		try {
			if (DbaObj.OpenConnection()) {
				// Only the Oracle statements put this value into documentid. The other forms leave
				// the column out of the insert.
				mDocumentId = DbaObj.GetMaxID("Document", "DocumentID"); // 为新数据编号

				if ("oracle".equals(databaseType)) {
					// INSERT ... SELECT copies every document row with oldRecordId and puts
					// newRecordId in place of its recordid. If no row matches, nothing is inserted
					// and no error is raised.
					sql = "insert into document (documentid,recordid,template,subject,author,filedate,filetype,htmlpath,status,updatesign)select "
							+ mDocumentId
							+ ",'"
							+ newRecordId
							+ "',template,subject,author,filedate,filetype,htmlpath,status,updatesign from document "
							+ " where recordid = '" + oldRecordId + "'";
				} else if ("mysql".equals(databaseType)) {
					sql = "insert into document (recordid,template,subject,author,filedate,filetype,htmlpath,status,updatesign)select '"
							+ newRecordId
							+ "',template,subject,author,filedate,filetype,htmlpath,status,updatesign from document"
							+ " where recordid = '" + oldRecordId + "'";
				} else {
					sql = "insert into document (recordid,template,subject,author,filedate,filetype,htmlpath,status,updatesign)select '"
							+ newRecordId
							+ "',template,subject,author,filedate,filetype,htmlpath,status,updatesign from document"
							+ " where recordid = '" + oldRecordId + "'";
				}
				DbaObj.ExecuteUpdate(sql);

				// The same pattern repeats for the body rows in document_file, including filebody
				// and filebody2.
				document_fileId = DbaObj.GetMaxID("document_file", "fileId"); // 复制文件信息

				if ("oracle".equals(databaseType)) {
					// Oracle renames the copied file to newRecordId joined to filetype with ||.
					// The default form does the same with +, and MySQL keeps the original
					// filename.
					sql = "insert into document_file(fileId,recordId,filename,filetype,filesize,filedate,filebody,filepath,filebody2,file_is_have_two,filesize2)select "
							+ document_fileId
							+ ",'"
							+ newRecordId
							+ "','"
							+ newRecordId
							+ "' || filetype ,filetype,filesize,filedate,filebody,filepath,filebody2,file_is_have_two,filesize2 from document_file"
							+ " where recordid = '" + oldRecordId + "'";
				} else if ("mysql".equals(databaseType)) {
					sql = "insert into document_file(recordId,filename,filetype,filesize,filedate,filebody,filepath,filebody2,file_is_have_two,filesize2)select '"
							+ newRecordId
							+ "',filename,filetype,filesize,filedate,filebody,filepath,filebody2,file_is_have_two,filesize2 from document_file"
							+ " where recordId = '" + oldRecordId + "'";
				} else {
					sql = "insert into document_file(recordId,filename,filetype,filesize,filedate,filebody,filepath,filebody2,file_is_have_two,filesize2)select '"
							+ newRecordId
							+ "','"
							+ newRecordId
							+ "' + filetype ,filetype,filesize,filedate,filebody,filepath,filebody2,file_is_have_two,filesize2 from document_file"
							+ " where recordId = '" + oldRecordId + "'";
				}
				DbaObj.ExecuteUpdate(sql);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			DbaObj.CloseConnection();
		}
		return newRecordId;
	}
	/**
	 * Always adds "_1.doc" to newfilename, so a null name becomes "null_1.doc". Both modes place
	 * the copy directly in targetMoudel, without the six-character subfolder.
	 */
	public static String coryGlodDocToAttachment(String recordId,
			String newfilename, String targetMoudel, HttpServletRequest request) {
		newfilename=newfilename+"_1.doc";
		HttpSession session = request.getSession();

		Map sysMap = SysSetupReader.getInstance().getSysSetupMap(
				session.getAttribute("domainId").toString());

		String fileSeparator = System.getProperty("file.separator");
		ServletContext sct = session.getServletContext();
		String tempPath = sct.getRealPath(fileSeparator + "upload"
				+ fileSeparator + "govdocumentmanager" + fileSeparator)
				+ fileSeparator + recordId +".doc";
		String isEncrypt = (String) sysMap.get("加密存储");

		if (sysMap != null && sysMap.get("附件上传") != null
				&& sysMap.get("附件上传").toString().equals("0")) {
			Map ftpMap = ConfigReader.getUploadMap(request.getRemoteAddr(),
					session.getAttribute("domainId").toString());
			// FOR FTP
			String lc_server = ftpMap.get("server").toString();
			String lc_user = ftpMap.get("user").toString();
			String lc_pwd = ftpMap.get("oriPass") + "whir?!";
			String lc_port = ftpMap.get("port").toString();
			try {
				NewFtpClient lc_ftp = null;
				lc_ftp = new NewFtpClient(lc_server, lc_port, lc_user,
						lc_pwd);
				lc_ftp.batchDownFile(new String[] { tempPath },
						new String[] { recordId +".doc" },"govdocumentmanager");
				lc_ftp = new NewFtpClient(lc_server, lc_port, lc_user,
						lc_pwd, tempPath, newfilename, targetMoudel);
				lc_ftp.upload2();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			String frompath = tempPath;
			// This target is built with the platform file separator, unlike the "/" used by the
			// sibling methods.
			String topath = session.getServletContext().getRealPath("/")
					+fileSeparator+"upload" + fileSeparator 
					+ targetMoudel +fileSeparator+ newfilename;
			try {
				FileUtils.copyFile(new File(frompath), new File(topath));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		UploadFile file = new UploadFile();
		File file2 = new File(tempPath);

		if (sysMap != null && sysMap.get("附件上传") != null
				&& sysMap.get("附件上传").toString().equals("0")) {

			file.setFileSizeNew(newfilename, (int) file2.length(),
					targetMoudel, request, false);
		} else {
			file.setFileSizeNew(newfilename, (int) file2.length(),
					targetMoudel, request, "1".equals(file
							.getFileEncrypt(recordId+".doc")));
		}

		return newfilename;
	}
	
	/**
	 * 按文件类型将公文正文复制为附件，并登记新文件信息
	 */
	public static String coryGovDocToAttachmentBytype(String recordId,
			String newfilename, String targetMoudel,String filetype, HttpServletRequest request) {
		Random rand = new Random(100);
		if (newfilename == null || "".equals(newfilename)) {
			com.cytenia.common.util.Random random = new com.cytenia.common.util.Random();
			newfilename = random.getRandom();
			newfilename = newfilename + filetype;
		}
		HttpSession session = request.getSession();

		Map sysMap = SysSetupReader.getInstance().getSysSetupMap(
				session.getAttribute("domainId").toString());

		String fileSeparator = System.getProperty("file.separator");
		ServletContext sct = session.getServletContext();
		String tempPath = sct.getRealPath(fileSeparator + "upload"
				+ fileSeparator + "govdocumentmanager" + fileSeparator)
				+ fileSeparator + recordId + filetype;
		String isEncrypt = (String) sysMap.get("加密存储");

		if (sysMap != null && sysMap.get("附件上传") != null
				&& sysMap.get("附件上传").toString().equals("0")) {
			Map ftpMap = ConfigReader.getUploadMap(request.getRemoteAddr(),
					session.getAttribute("domainId").toString());
			// FOR FTP
			String lc_server = ftpMap.get("server").toString();
			String lc_user = ftpMap.get("user").toString();
			String lc_pwd = ftpMap.get("oriPass") + "whir?!";
			String lc_port = ftpMap.get("port").toString();
			try {
				NewFtpClient lc_ftp = null;
				lc_ftp = new NewFtpClient(lc_server, lc_port, lc_user,
						lc_pwd);
				lc_ftp
				.batchDownFile(new String[] { tempPath },
						new String[] { recordId + filetype },
						"govdocumentmanager");
				lc_ftp = new NewFtpClient(lc_server, lc_port, lc_user,
						lc_pwd, tempPath, newfilename, targetMoudel
						+ "/" + newfilename.substring(0, 6));
				lc_ftp.upload2();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			String frompath = tempPath;
			String topath = session.getServletContext().getRealPath("/")
					+ "/upload" + "/" + targetMoudel + "/"
					+ newfilename.substring(0, 6) + "/" + newfilename;
			try {
				FileUtils.copyFile(new File(frompath), new File(topath));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		UploadFile file = new UploadFile();
		File file2 = new File(tempPath);

		if (sysMap != null && sysMap.get("附件上传") != null
				&& sysMap.get("附件上传").toString().equals("0")) {

			file.setFileSizeNew(newfilename, (int) file2.length(),
					targetMoudel, request, false);
		} else {
			file.setFileSizeNew(newfilename, (int) file2.length(),
					targetMoudel, request, "1".equals(file
							.getFileEncrypt(recordId + filetype)));
		}

		return newfilename;
	}
	
	/**
	 * Runs copyRecord once with two fixed record ids against the configured database.
	 */
	public static void main(String args[]) {
		GoldGridUtil.copyRecord("1368015444031", "1111111111");
		FTPClient client = new FTPClient();
		EzFlowProcessDefinitionService  esservie = new EzFlowProcessDefinitionService();
	}
}
