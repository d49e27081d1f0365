/*
 * Handles a document editor's HTTP calls that save a document or template, load one back, or
 * stream an image for one record. ExecuteRun copies request parameters and session attributes into
 * instance fields, then branches on optiontype. SAVEFILE reads the request body into mfilebody and
 * stores it with SaveFile or SaveTemplate. It may then write disk copies under the upload folder
 * and record their sizes, with or without an FTP upload. LOADFILE fills mfilebody through LoadFile
 * and streams it, and INSERTIMAGE streams a file from the upload folder. Oracle rows get an
 * EMPTY_BLOB that PutAtBlob_new fills under a row lock; other databases bind the bytes directly.
 */
package com.cytenia.integration.whirweboffice;

import DBstep.iDBManager2000;
import DBstep.iMsgServer2000;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.util.UploadFile;
import com.cytenia.component.config.ConfigReader;
import com.cytenia.component.config.ConfigXMLReader;
import com.cytenia.common.util.NewFtpClient;
import com.cytenia.org.common.util.SysSetupReader;
import com.cytenia.rd.client.UserClientUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.sql.Blob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Map;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * Every call to ExecuteRun overwrites the instance fields, and the private helpers read them, so
 * one instance carries the state of one request at a time.
 */
public class ExecuteUtil {

	private static Logger logger = Logger.getLogger(ExecuteUtil.class.getName());

	private String separator = System.getProperty("file.separator");
	private String optiontype;
	/**
	 * The default "false" never takes effect through ExecuteRun, which sets "true" when the
	 * savewps parameter is missing.
	 */
	private String savewps = "false";
	private String moduletype;

	private String mRecordID;
	private String mFileName;
	private String mFileType;
	private String mFilePath;
	private String mUserName;
	/**
	 * Written to the Descript column; SaveFile replaces it with an OFD label when mFileType is
	 * ".ofd".
	 */
	private String mDescript = "wps版本";
	private String mFileDate;
	private String mClientType;
	private String mSaveType;
	private String mUserId;
	private String mOrgId;
	/**
	 * SaveFile, LoadFile and SaveTemplate each open this connection wrapper and close it in their
	 * own finally block.
	 */
	private iDBManager2000 DbaObj = new iDBManager2000();
	private String databaseType = SystemCommon.getDatabaseType();
	String chinaDatabaseType = new ConfigXMLReader().getAttribute("chinadbtype", "dbtype");
	Map sysOptionMap = SysSetupReader.getInstance().getSysSetupMap("0");
	/**
	 * Concatenating with "" turns a missing setting into the text "null"; only the value "1" turns
	 * on the iMsgServer2000 conversions and the UserClientUtil call.
	 */
	private String mixedUse = sysOptionMap.get("mixedUse") + "";

	/**
	 * Byte count of the document body, excluding the name block sent by client type 1; bound as
	 * FileSize and passed to UploadFile.
	 */
	private int mFileSize;
	/**
	 * Document bytes shared by all methods: filled from the request on save and from the database
	 * on load, and PutAtBlob_new may replace them.
	 */
	private byte[] mfilebody;

	public void ExecuteRun(HttpServletRequest request, HttpServletResponse response, HttpSession session) throws IOException {

		System.out.println(
			"00000000000000000000000000000000000000000000000000");
		// Starts as the web application's root folder, so SaveFile stores this root in FilePath;
		// the SAVEFILE branch only rewrites it to the full file path after the database save.
		mFilePath = session.getServletContext().getRealPath("");
		// A missing session attribute becomes the text "null"; SaveTemplate later parses userId
		// and orgId as integers, so "null" fails there and ends in the error response.
		mUserName = session.getAttribute("userName") + "";
		mUserId = session.getAttribute("userId") + "";
		mOrgId = session.getAttribute("orgId") + "";
		// Text timestamp bound to FileDate on non-Oracle databases; the Oracle branches bind
		// DbaObj.GetDate() instead.
		mFileDate = DbaObj.GetDateTime();
		String myPath = "";
		optiontype = request.getParameter("optiontype") == null ? ""
			: request.getParameter("optiontype");
		savewps = request.getParameter("savewps") == null ? "true"
			: request.getParameter("savewps");
		moduletype = request.getParameter("moduletype") == null ? "govdocument" : request.getParameter("moduletype");
		mRecordID = request.getParameter("mRecordID") == null ? "" : request.getParameter("mRecordID");
		mFileType = request.getParameter("mFileType") == null ? "" : request.getParameter("mFileType");
		mSaveType = request.getParameter("mSaveType") == null ? "0" : request.getParameter("mSaveType");// 0为文档1为模板
		mClientType = request.getParameter("mClientType") == null ? "0" : request.getParameter("mClientType");
		// The stored name is the record id plus the extension, for example "123" and ".wps" give
		// "123.wps", which also picks the MIME type below.
		mFileName = mRecordID + mFileType;

		if(optiontype.equals("INSERTIMAGE") ){
			mFileName = request.getParameter("imagename") == null ? "" : request.getParameter("imagename");
		}
		// Clears headers and any buffered output before the download headers below are set.
		response.reset();
		String contentType = getMimeType(mFileName, request);
		response.setHeader("Content-Disposition", "attachment; filename=\"" + mFileName + "\"");
		response.setContentType(contentType);

		try {
			if (optiontype.equals("SAVEFILE")){
				PrintWriter out = response.getWriter();
				int tempmFileSize = 0;
				try {
					// getContentLength returns -1 when the length is unknown, so that case and an
					// empty body both get the failure text in the else branch.
					tempmFileSize = request.getContentLength();
					if (tempmFileSize > 0) {
						String signData = request.getHeader("md5sum");
						// Only .wps, .ofd, .uot and .doc bodies are stored; any other extension
						// gets a text reply and the response status stays normal.
						if (!mFileType.equals(".wps") && !mFileType.equals(".ofd") && !mFileType.equals(".uot")  && !mFileType.equals(".doc")) {
							out.print("md5获取文件包失败，保存文件失败");
						} else {
							InputStream in = request.getInputStream();
							byte[] filename = new byte[128];
							int filenamelen = 0;
							// Client type 1 puts a name block in front of the document, read here
							// in one call of at most 128 bytes. For example, a content length of
							// 5000 with 128 bytes read gives mFileSize 4872.
							if (mClientType.equals("1")) {
								if ((filenamelen = in.read(filename)) != -1) {

								}
								mFileSize = tempmFileSize - filenamelen;
							} else {
								mFileSize = tempmFileSize;
							}
							byte[] dataBytes = new byte[mFileSize];
							int byteRead = 0;
							int totalBytesRead = 0;
							try {
								// A single read may return fewer bytes than asked, so it loops
								// until the buffer is full; an early end of stream throws and
								// aborts the whole save.
								while (totalBytesRead < dataBytes.length) {
									byteRead = in.read(dataBytes, totalBytesRead, dataBytes.length - totalBytesRead);
									if (byteRead == -1) {
										throw new IOException("incomplete upload");
									}
									totalBytesRead += byteRead;
								}
								in.close();
							} catch (Exception ex) {
								ex.printStackTrace();
								throw new IOException(ex);
							} finally {
								in.close();
							}
							// Must be set before SaveFile or SaveTemplate run, because both read
							// the body from this field.
							mfilebody = dataBytes;
							// "0" stores a document row and "1" a template row; any other value
							// skips the database but still writes the disk copies below.
							if (mSaveType.equals("0")) {// 保存文件
								if (!SaveFile(request)) throw new IOException("save file failed");
							} else if (mSaveType.equals("1")) {
								if (!SaveTemplate()) throw new IOException("save template failed");// 保存模板

							}

							if (savewps.equals("true")) {
								
							
								// "govdocument" maps to the govdocumentmanager folder. An empty
								// moduletype leaves myPath as "", so the file path becomes the
								// separator plus the name, and the isWithin check below rejects
								// it.
								if (moduletype.equals("govdocument"))
									myPath = mFilePath + separator + "upload" + separator + "govdocumentmanager";
								else if (!moduletype.equals(""))
									myPath = mFilePath + separator + "upload" + separator + moduletype;

								File uploadBase = new File(mFilePath + separator + "upload");
								// Runs only after the database save, so the FilePath column never
								// holds this full path.
								mFilePath = myPath + separator + mFileName;
								String tempFilePath = myPath + separator + mRecordID + ".doc";
								// Canonical path checks keep both targets inside the upload
								// folder; a record id such as "../x" would resolve outside it and
								// the save fails.
								if (!isWithin(uploadBase, new File(mFilePath)) || !isWithin(uploadBase, new File(tempFilePath))) {
									throw new IOException("invalid file path");
								}

								File f = new File(mFilePath);
								// Creates the module folder on first use, so the output streams
								// below can open the file.
								f.getParentFile().mkdirs();
								FileOutputStream o = new FileOutputStream(f);
								FileOutputStream o2 = null;// 放到wps2doc
								try {
									o.write(mfilebody, 0, mfilebody.length);
									o.flush();
									o.close();
									//不是ofd需要转换wps文件 进行保存生成文本到文件目录
									if (!mFileType.equals(".ofd") && !mFileType.equals(".doc")) {
										
										File f2 = new File(tempFilePath);										
										o2 = new FileOutputStream(f2);
										
										if (o2 != null) {
											o2.write(mfilebody, 0, mfilebody.length);
											o2.flush();
											o2.close();
										}
									}
								} catch (Exception ex) {
									ex.printStackTrace();
								} finally {
									o.close();
									if (!mFileType.equals(".ofd") && !mFileType.equals(".doc")) {
										o2.close();
									}
								}


								// A missing domainId attribute makes toString throw, which ends in
								// the error response. FTP is used only when the attachment upload
								// setting is "0" and the module name does not contain "dossier".
								Map sysMap = SysSetupReader.getInstance().getSysSetupMap(session.getAttribute("domainId").toString());
								if (sysMap != null && sysMap.get("附件上传") != null && sysMap.get("附件上传").toString().equals("0")&& moduletype.indexOf("dossier")<0) {
								
									Map ftpMap = ConfigReader.getUploadMap(request.getRemoteAddr(),session.getAttribute("domainId").toString());
									// The FTP password is the stored oriPass with a fixed suffix
									// appended. The local source is recordId plus fileType under
									// myPath, and the remote folder uses the same module mapping
									// as the disk path.
									NewFtpClient ftpClient = new NewFtpClient(ftpMap.get("server").toString(),
										ftpMap.get("port").toString(),ftpMap.get("user").toString(),ftpMap.get("oriPass")+"whir?!",
										myPath+separator+ mRecordID + mFileType, mRecordID + mFileType, moduletype.equals("govdocument") ? "govdocumentmanager" : moduletype);
									ftpClient.upload2();
									UploadFile upFile = new UploadFile();
									// Records the file size with the encryption flag off; the .doc
									// copy is recorded too when one was written.
									upFile.setFileSize(mRecordID + mFileType, mFileSize, moduletype.equals("govdocument") ? "govdocumentmanager" : moduletype, request,false);
																		
									if (!mFileType.equals(".ofd") && !mFileType.equals(".doc")) {
										upFile.setFileSize(mRecordID + ".doc", mFileSize, moduletype.equals("govdocument") ? "govdocumentmanager" : moduletype, request,false);
									} 
								
								} else {
									// A missing encryption setting counts as "0"; only "1" asks
									// UploadFile for encrypted storage.
									String isEncrypt = (String) sysMap.get("加密存储");
									if(isEncrypt==null)
										isEncrypt = "0";
									UploadFile upFile = new UploadFile();
									upFile.setFileSize(mRecordID + mFileType, mFileSize, moduletype.equals("govdocument") ? "govdocumentmanager" : moduletype, request,isEncrypt.equals("1"));
									if (!mFileType.equals(".ofd") && !mFileType.equals(".doc")) {
										upFile.setFileSize(mRecordID + ".doc", mFileSize, moduletype.equals("govdocument") ? "govdocumentmanager" : moduletype, request,isEncrypt.equals("1"));
									} 
								}
							}
						}
					} else {

						out.print("获取文件包失败，保存文件失败");
					}

					// A successful save writes no text, so the client receives an empty body with
					// the normal status.
					out.flush();
					out.close();
				} catch (Exception ex) {
					ex.printStackTrace();
					// Any failure in the save path, including a false result from SaveFile or
					// SaveTemplate, becomes a 500 response carrying the exception message.
					response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, ex.getMessage());
				} finally {
					out.close();
				}

			} else if (optiontype.equals("LOADFILE")){
				ServletOutputStream serout = response.getOutputStream();
				try {
					Boolean tempFlag = false;
					// When LoadFile returns false nothing is written, and the client receives an
					// empty body.
					tempFlag = LoadFile();
					if (tempFlag) {
						serout.write(mfilebody, 0, mfilebody.length);
						serout.flush();
						serout.close();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				} finally {
					serout.close();
				}
			} else if (optiontype.equals("INSERTIMAGE")){
				// Unlike SAVEFILE, the image path uses moduletype directly, without the
				// govdocumentmanager mapping.
				myPath = mFilePath + separator + "upload" + separator + moduletype + separator + mFileName;
				File imageBase = new File(mFilePath + separator + "upload");
				File imageFile = new File(myPath);
				
				ServletOutputStream seroutimg = response.getOutputStream();
				try {
					// The canonical path check runs before the file is opened, so an imagename
					// that resolves outside the upload folder is never read.
					if (!isWithin(imageBase, imageFile)) {
						throw new IOException("invalid file path");
					}
					FileInputStream ips = new FileInputStream(imageFile);
				    int len = 0; 
				    // Copies the image in chunks of up to 10240 bytes until read returns -1.
				    byte[] buffer = new byte[10240];
				    while ((len = ips.read(buffer)) != -1) {
				        seroutimg.write(buffer, 0, len);
				    }
					seroutimg.flush();
					seroutimg.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				} finally {
					seroutimg.close();
				}
			}
		} catch (Exception ex) {
			// Catches failures outside the inner handlers, such as getWriter or getOutputStream
			// throwing, and turns them into a 500 response.
			logger.error("发生异常" + ex.getMessage());
			response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, ex.getMessage());
		}

	}

	/**
	 * Canonical paths resolve "." and ".." parts and symbolic links before comparing. The trailing
	 * separator stops a sibling folder from matching: with base "/app/upload", the path
	 * "/app/upload2/a" is rejected while "/app/upload/a" passes.
	 */
	private boolean isWithin(File base, File target) throws IOException {
		String basePath = base.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		return targetPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
	}

	/**
	 * Each record can have one OFD row and one non-OFD row; the SELECT picks the row of the same
	 * kind, which decides between update and insert and fixes the Sql and column order used below.
	 */
	private boolean SaveFile(HttpServletRequest request) throws IOException, ClassNotFoundException {
		boolean mResult = false;
		int iFileId = -1;
		String Sql = "SELECT * FROM Document_File WHERE RecordID=? and  FileType<>'.ofd'";
		if (".ofd".equals(mFileType)) {
			Sql = "SELECT * FROM Document_File WHERE RecordID=? and  FileType='.ofd'";
			this.mDescript = "OFD版本";
		}
		String sizeSql = "insert into OA_ALLATTACH (FILENAME,FILESIZE) values ('" + this.mFileName + "'," + this.mFileSize + ")";
		// 已有记录时为更新，需要额外绑定 WHERE 条件中的 RecordID
		boolean isUpdate = false;

		try {
			if (this.DbaObj.OpenConnection()) {
				try {
					PreparedStatement query = this.DbaObj.Conn.prepareStatement(Sql);
					query.setString(1, this.mRecordID);
					ResultSet result = query.executeQuery();
					// 版本管理备份
					if (result.next()) {
						isUpdate = true;

						// Version backup copies the current body into FileBody2 only for a .wps
						// file with no backup yet and isaddTemplate set to "true", so the first
						// stored version is kept.
						int FILE_IS_HAVE_TWO = result.getInt("FILE_IS_HAVE_TWO");
						String updateTwoSql = "update  Document_File set FileBody2=FileBody,"
							+ "FileSize2=FileSize, FILE_IS_HAVE_TWO=1 where RecordID=? and  FileType=?";

						String isaddTemplate = request.getParameter("isaddTemplate") == null ? "false" : request.getParameter("isaddTemplate");// 是否保留模板版本信息
						if ((this.mFileType.equals(".wps") && FILE_IS_HAVE_TWO == 0 && isaddTemplate.equals("true")) || "uot".equals(mFileType)) {
							PreparedStatement stmt2 = this.DbaObj.Conn.prepareStatement(updateTwoSql);
							stmt2.setString(1, this.mRecordID);
							stmt2.setString(2, this.mFileType);
							stmt2.execute();
							stmt2.close();
						}
						// Scopes the update to the same OFD or non-OFD row the SELECT found, so
						// the other kind of row for the record is left alone.
						String typeFilter = ".ofd".equals(this.mFileType) ? " and FileType='.ofd'" : " and FileType<>'.ofd'";
						if ("oracle".equals(this.databaseType)) {
							Sql = "update Document_File set FileID=?,RecordID=?,FileName=?,FileType=?,"
								+ "FileSize=?,FileDate=?,FileBody=EMPTY_BLOB(),FilePath=?,UserName=?,Descript=? WHERE RecordID=?" + typeFilter;
							// Oracle keeps the existing FileId because the later FOR UPDATE select
							// finds the row by that id.
							iFileId = result.getInt("FileId");
						} else if ("mysql".equals(this.databaseType)) {
							Sql = "update Document_File set RecordID=?,FileName=?,FileType=?,FileSize=?,FileDate=?,FileBody=?,FilePath=?,UserName=?,Descript=? WHERE RecordID=?" + typeFilter;
						} else {
							Sql = "update Document_File set RecordID=?,FileName=?,FileType=?,FileSize=?,FileDate=?,FileBody=?,FilePath=?,UserName=?,Descript=? WHERE RecordID=?" + typeFilter;
						}
					} else {
						if ("oracle".equals(this.databaseType)) {
							Sql = "insert into Document_File (FileID,RecordID,FileName,FileType,FileSize,"
								+ "FileDate,FileBody,FilePath,UserName,Descript) values (?,?,?,?,?,?,EMPTY_BLOB(),?,?,? )";
							// A new Oracle row takes its id from GetMaxID; the same id is used to
							// lock the row when the body is written.
							iFileId = this.DbaObj.GetMaxID("Document_File", "FileId");
						} else if ("mysql".equals(this.databaseType)) {
							Sql = "insert into Document_File (RecordID,FileName,FileType,FileSize,FileDate,FileBody,FilePath,UserName,Descript) values (?,?,?,?,?,?,?,?,? )";
						} else {
							Sql = "insert into Document_File (RecordID,FileName,FileType,FileSize,"
								+ "FileDate,FileBody,FilePath,UserName,Descript) values (?,?,?,?,?,?,?,?,? )";
						}
					}
					result.close();
				} catch (SQLException e) {
					System.out.println(e.toString());
					mResult = false;
				}

				// 插到数据库里面
				PreparedStatement prestmt = null;
				try {
					// Oracle is done in two steps: the row is first written with EMPTY_BLOB, then
					// it is selected FOR UPDATE and PutAtBlob_new writes the bytes into the locked
					// BLOB before the commit.
					if ("oracle".equals(this.databaseType)) {
						prestmt = DbaObj.Conn.prepareStatement(Sql);
						prestmt.setInt(1, iFileId);
						prestmt.setString(2, mRecordID);
						prestmt.setString(3, mFileName);
						prestmt.setString(4, mFileType);
						prestmt.setInt(5, mFileSize);
						prestmt.setDate(6, DbaObj.GetDate());
						prestmt.setString(7, mFilePath);
						prestmt.setString(8, mUserName);
						prestmt.setString(9, mDescript);
						if (isUpdate) {
							// Parameter 10 exists only in the update statement's WHERE clause, so
							// it is bound only when a row was found.
							prestmt.setString(10, mRecordID);
						}
						prestmt.execute();
						prestmt.close();

						Statement stmt = null;
						// With auto-commit off, the row lock taken by FOR UPDATE lasts until the
						// commit below.
						DbaObj.Conn.setAutoCommit(false); // 设为手动提交
						stmt = DbaObj.Conn.createStatement();
						ResultSet update = stmt.executeQuery("select FileBody from Document_File where Fileid=" + String.valueOf(iFileId) + " for update");

						if (update.next()) {

							try {
								PutAtBlob_new(update.getBlob("FileBody"), this.mfilebody.length);
							} catch (IOException e) {
								System.out.println(e.toString());
								e.printStackTrace();
								mResult = false;
							}
						}
						update.close();
						stmt.close();
						DbaObj.Conn.commit(); // 提交事务
						mResult = true;

					} else if ("mysql".equals(this.databaseType)) {
						// The MySQL and default branches bind the bytes straight into FileBody and
						// the text date into FileDate, so no second BLOB step is needed.
						prestmt = DbaObj.Conn.prepareStatement(Sql);
						prestmt.setString(1, mRecordID);
						prestmt.setString(2, mFileName);
						prestmt.setString(3, mFileType);
						prestmt.setInt(4, mFileSize);
						prestmt.setString(5, mFileDate);
						prestmt.setBytes(6, mfilebody);
						prestmt.setString(7, mFilePath);
						prestmt.setString(8, mUserName);
						prestmt.setString(9, mDescript);
						if (isUpdate) {
							prestmt.setString(10, mRecordID);
						}
						prestmt.execute();
						prestmt.close();
						mResult = true;
					} else {
						prestmt = DbaObj.Conn.prepareStatement(Sql);
						prestmt.setString(1, mRecordID);
						prestmt.setString(2, mFileName);
						prestmt.setString(3, mFileType);
						prestmt.setInt(4, mFileSize);
						prestmt.setString(5, mFileDate);
						prestmt.setBytes(6, mfilebody);
						prestmt.setString(7, mFilePath);
						prestmt.setString(8, mUserName);
						prestmt.setString(9, mDescript);
						if (isUpdate) {
							prestmt.setString(10, mRecordID);
						}
						prestmt.execute();
						prestmt.close();
						mResult = true;
					}
				} catch (SQLException e) {
					System.out.println(e.toString());
					mResult = false;
				}
			}
			System.out.println(">>>>>>>>>>>>>>>混合使用混合使用混合使用混合使用>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
			// Runs after the database work whatever mResult is, while the connection is still
			// open, because the finally block closes it.
			if ("1".equals(this.mixedUse))
			{
				UserClientUtil userClientUtil = new UserClientUtil();
				userClientUtil.saveWpsDocument(mRecordID, "", "", this.mUserName, this.mFileType, "", this.mFileDate);
			}
		} finally {
			DbaObj.CloseConnection();
		}
		return mResult;
	}

	// 读取
	private boolean LoadFile() {
		// Reads FileBody for mRecordID from Document_File or Template_File, chosen by mSaveType,
		// into mfilebody and returns true when a row was read. A missing row or an SQL error
		// returns false.
		Long tempFileSize = new Long(0);
		boolean mResult = false;
		String Sql = "";
		if (mSaveType.equals("0")) {
			Sql = "SELECT FileBody,FileSize FROM Document_File WHERE RecordID=?";
		} else if (mSaveType.equals("1")) {
			Sql = "SELECT FileBody,FileSize FROM Template_File WHERE RecordID=?";
		}
		iMsgServer2000 MsgObj = new iMsgServer2000();

		try {
			if (DbaObj.OpenConnection()) {
				try {
					PreparedStatement query = DbaObj.Conn.prepareStatement(Sql);
					query.setString(1, mRecordID);
					ResultSet result = query.executeQuery();
					if (result.next()) {
						try {
							if ("oracle".equals(this.databaseType)) {

								Blob b = result.getBlob("FileBody");
								// This local variable hides the field; the FileSize column sizes
								// the buffer, and the loop keeps reading until the buffer is full
								// or the stream ends.
								int mFileSize = result.getInt("FileSize");

								InputStream in = b.getBinaryStream();
								mfilebody = new byte[mFileSize];
								int off = 0, n;
								while (off < mfilebody.length && (n = in.read(mfilebody, off, mfilebody.length - off)) != -1) {
									off += n;
								}
								if ("1".equals(mixedUse)) {
									mfilebody = MsgObj.ToDocument(mfilebody);
								}
								tempFileSize = Long.valueOf(mfilebody.length);
								in.close();

								mResult = true;
							} else {
								mfilebody = result.getBytes("FileBody");
								// A NULL column leaves mfilebody null while still returning true.
								if (result.wasNull()) {
									mfilebody = null;
								}

								if (mfilebody != null)
									tempFileSize = Long.valueOf(mfilebody.length);
								mResult = true;
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
					result.close();
				} catch (SQLException e) {
					System.out.println(e.getMessage());
					mResult = false;
				}
			}
		} finally {
			DbaObj.CloseConnection();
		}

		return mResult;
	}

	/**
	 * Same flow as SaveFile but on Template_File, keyed only by RecordID, and also storing the
	 * creator's user id, org id and moduletype. Oracle again inserts an EMPTY_BLOB and fills it
	 * under a row lock by TemplateId.
	 */
	@SuppressWarnings("resource")
	private boolean SaveTemplate() throws IOException {
		boolean mResult = false;
		int iFileId = -1;
		int mTemplateId = -1;

		String Sql = "SELECT * FROM Template_File WHERE RecordID=?";
		System.out.println("保存模块========11========" + Sql);
		// 已有记录时为更新，需要额外绑定 WHERE 条件中的 RecordID
		boolean isUpdate = false;

		try {
			if (DbaObj.OpenConnection()) {
				try {
					PreparedStatement query = DbaObj.Conn.prepareStatement(Sql);
					query.setString(1, mRecordID);
					ResultSet result = query.executeQuery();
					if (result.next()) {
						isUpdate = true;
						if ("oracle".equals(databaseType)) {
							Sql = "update Template_File set TemplateID=?,RecordID=?,"
								+ "FileType=?,FileSize=?,FileDate=?,FileBody=EMPTY_BLOB(),FilePath=?,UserName=?,Descript=?,createEmp=?,createOrg=?,moduleType=? WHERE RecordID=?";
							// Oracle keeps the existing TemplateId so the FOR UPDATE select below
							// finds the same row.
							mTemplateId = result.getInt("TemplateId");
						} else if ("mysql".equals(databaseType)) {
							Sql = "update Template_File set RecordID=?,FileType=?,FileSize=?,FileDate=?,FileBody=?,FilePath=?,UserName=?,Descript=?,createEmp=?,createOrg=?,moduleType=? WHERE RecordID=?";
						} else {
							Sql = "update Template_File set RecordID=?,FileType=?,FileSize=?,FileDate=?,FileBody=?,FilePath=?,UserName=?,Descript=?,createEmp=?,createOrg=?,moduleType=? WHERE RecordID=?";
						}
					} else {
						if ("oracle".equals(databaseType)) {
							Sql = "insert into Template_File (TemplateID,RecordID,FileType,FileSize,"
								+ "FileDate,FileBody,FilePath,UserName,Descript,createEmp,createOrg,moduleType) values (?,?,?,?,?,EMPTY_BLOB(),?,?,?,?,?,? )";
							mTemplateId = DbaObj.GetMaxID("Template_File", "TemplateId");
						} else if ("mysql".equals(databaseType)) {
							Sql = "insert into Template_File (RecordID,FileType,FileSize,FileDate,"
								+ "FileBody,FilePath,UserName,Descript,createEmp,createOrg,moduleType) values (?,?,?,?,?,?,?,?,?,?,? )";
						} else {
							Sql = "insert into Template_File (RecordID,FileType,FileSize,FileDate,"
								+ "FileBody,FilePath,UserName,Descript,createEmp,createOrg,moduleType) values (?,?,?,?,?,?,?,?,?,?,? )";
						}
					}

					result.close();
				} catch (SQLException e) {
					e.printStackTrace();
					mResult = false;
				}

				// 插到数据库里面
				PreparedStatement prestmt = null;
				try {
					if ("oracle".equals(databaseType)) {
						prestmt = DbaObj.Conn.prepareStatement(Sql);
						prestmt.setInt(1, mTemplateId);
						prestmt.setString(2, mRecordID);
						prestmt.setString(3, mFileType);
						prestmt.setInt(4, mFileSize);
						prestmt.setDate(5, DbaObj.GetDate());
						prestmt.setString(6, mFilePath);
						prestmt.setString(7, mUserName);
						prestmt.setString(8, mDescript);

						// Session ids are parsed here; a non-numeric value such as "null" throws
						// NumberFormatException, which is not caught as SQLException and reaches
						// ExecuteRun.
						prestmt.setInt(9, Integer.parseInt(mUserId));
						prestmt.setInt(10, Integer.parseInt(mOrgId));
						prestmt.setString(11, moduletype);
						if (isUpdate) {
							prestmt.setString(12, mRecordID);
						}
						prestmt.execute();
						prestmt.close();

						Statement stmt = null;
						DbaObj.Conn.setAutoCommit(false); // 设为手动提交
						stmt = DbaObj.Conn.createStatement();
						ResultSet update = stmt.executeQuery("select FileBody from Template_File where TEMPLATEID=" + String.valueOf(mTemplateId) + " for update");

						if (update.next()) {

							try {

								// Resets the size field to the body length before the BLOB write.
								mFileSize = this.mfilebody.length;

								PutAtBlob_new(update.getBlob("FileBody"), mFileSize);
							} catch (IOException e) {
								System.out.println(e.toString());
								mResult = false;
							}
						}

						update.close();
						// The commit releases the lock on the template row.
						DbaObj.Conn.commit(); // 提交事务
						stmt.close();
						mResult = true;

					} else if ("mysql".equals(databaseType)) {
						prestmt = DbaObj.Conn.prepareStatement(Sql);
						prestmt.setString(1, mRecordID);
						prestmt.setString(2, mFileType);

						prestmt.setInt(3, mFileSize);
						prestmt.setString(4, mFileDate);
						prestmt.setBytes(5, mfilebody);
						prestmt.setString(6, mFilePath);
						prestmt.setString(7, mUserName);
						prestmt.setString(8, mDescript);

						prestmt.setInt(9, Integer.parseInt(mUserId));
						prestmt.setInt(10, Integer.parseInt(mOrgId));
						prestmt.setString(11, moduletype);
						if (isUpdate) {
							prestmt.setString(12, mRecordID);
						}
						prestmt.execute();
						prestmt.close();

						mResult = true;
					} else {
						prestmt = DbaObj.Conn.prepareStatement(Sql);
						prestmt.setString(1, mRecordID);
						prestmt.setString(2, mFileType);
						prestmt.setInt(3, mFileSize);
						prestmt.setString(4, mFileDate);
						prestmt.setBytes(5, mfilebody);
						prestmt.setString(6, mFilePath);
						prestmt.setString(7, mUserName);
						prestmt.setString(8, mDescript);

						prestmt.setInt(9, Integer.parseInt(mUserId));
						prestmt.setInt(10, Integer.parseInt(mOrgId));
						prestmt.setString(11, moduletype);
						if (isUpdate) {
							prestmt.setString(12, mRecordID);
						}
						prestmt.execute();
						prestmt.close();

						mResult = true;
					}
				} catch (SQLException e) {
					e.printStackTrace();
					mResult = false;
				}
			}
		} finally {
			DbaObj.CloseConnection();
		}
		return mResult;
	}

	/**
	 * Gets the driver BLOB's getBinaryOutputStream by reflection, a method not declared on
	 * java.sql.Blob, and writes mfilebody through it. Exceptions are logged and swallowed, so
	 * callers never see a failed write.
	 */
	private void PutAtBlob_new(Object vField, int vSize) throws IOException {

		@SuppressWarnings({ "rawtypes", "unchecked" })
		Class clazz = vField.getClass();
		try {
			Method method = clazz.getMethod("getBinaryOutputStream");
			OutputStream os = (OutputStream) method.invoke(vField);
			BufferedOutputStream outstream = new BufferedOutputStream(os);
			// With mixedUse "1" the body is replaced by the extracted document body. The field
			// itself changes, so the disk copies that ExecuteRun writes afterwards receive the
			// extracted bytes.
			if ("1".equals(mixedUse)) {
				iMsgServer2000 MsgObj = new iMsgServer2000();
				MsgObj.MsgFileBody(mfilebody);
				mfilebody = MsgObj.MsgFileBody(); // 提取正文
			}
			outstream.write(mfilebody, 0, mfilebody.length);

			outstream.close();

		} catch (Exception e) {

			logger.debug("lib : Exception");
			e.printStackTrace();
		}
	}

	private void GetAtBlob_new(Object vField, int vSize) throws IOException {

		@SuppressWarnings({ "rawtypes", "unchecked" })
		Class clazz = vField.getClass();
		try {
			Method method = clazz.getMethod("getBinaryStream");
			mfilebody = new byte[vSize];
			InputStream instream = (InputStream) method.invoke(vField);
			instream.read(mfilebody, 0, vSize);
			instream.close();
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	// 根据文件扩展名返回响应的内容类型
	public String getMimeType(String tempName, HttpServletRequest request) {
		// Picks the Content-Type from the file name's suffix; ".xls" does not match "a.xlsx", so
		// the order of checks does not matter. Unknown suffixes, for example "123.txt", fall back
		// to octet-stream with a UTF-8 charset.
		String mimeType = "application/octet-stream";

		if (tempName.endsWith(".xls")) {
			mimeType = "application/vnd.ms-excel";
		} else if(tempName.endsWith(".xlsx")){
			mimeType = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet.xlsx";
		} else if (tempName.endsWith(".doc")) {
			mimeType = "application/msword";
		} else if(tempName.endsWith(".docx")){
			mimeType = "application/vnd.openxmlformats-officedocument.wordprocessingml.document.docx";
		} else if (tempName.endsWith(".ppt")) {
			mimeType = "application/vnd.ms-powerpoint";
		} else if(tempName.endsWith(".pptx")){
			mimeType = "application/vnd.openxmlformats-officedocument.presentationml.presentation.pptx";
		} else if (tempName.endsWith(".pdf")) {
			mimeType = "application/pdf";
		} else if (tempName.endsWith(".ofd")) {
				mimeType = "application/ofd";
		} else if(tempName.endsWith(".wps")){
			//用word处理 改称doc进行传输
			mimeType = "  application/msword";
		} else if(tempName.endsWith(".png")){
			mimeType = "  application/x-png";
		}else if(tempName.endsWith(".jpg")){
			mimeType = "  application/x-jpg";
		}else if(tempName.endsWith(".bmp")){
			mimeType = "  application/x-bmp";
		} else {
			mimeType = "application/octet-stream; charset=UTF-8";
		}

		return mimeType;
	}

	/**
	 * Returns the bytes left by the last save or load, which may be null after loading a NULL
	 * column.
	 */
	public byte[] getMfilebody() {
		return mfilebody;
	}

	public void setMfilebody(byte[] mfilebody) {
		this.mfilebody = mfilebody;
	}

	public String getmRecordID() {
		return mRecordID;
	}

	public void setmRecordID(String mRecordID) {
		this.mRecordID = mRecordID;
	}

	public String getmFileType() {
		return mFileType;
	}

	public void setmFileType(String mFileType) {
		this.mFileType = mFileType;
	}

	public int getmFileSize() {
		return mFileSize;
	}

	public void setmFileSize(int mFileSize) {
		this.mFileSize = mFileSize;
	}

	public String getModuletype() {
		return moduletype;
	}

	public void setModuletype(String moduletype) {
		this.moduletype = moduletype;
	}

	public String getSavewps() {
		return savewps;
	}

	public void setSavewps(String savewps) {
		this.savewps = savewps;
	}

	public String getOptiontype() {
		return optiontype;
	}

	public void setOptiontype(String optiontype) {
		this.optiontype = optiontype;
	}

	public String getmFileName() {
		return mFileName;
	}

	public void setmFileName(String mFileName) {
		this.mFileName = mFileName;
	}

}
