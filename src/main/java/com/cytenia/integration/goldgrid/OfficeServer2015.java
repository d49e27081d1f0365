/*
 * Serves the HTTP endpoint for a browser-side office document control. Each POST carries a message
 * with an OPTION name, and service dispatches on it to load or save documents, PDFs, templates,
 * bookmarks and signature marks. Request values are copied into instance fields, and the private
 * helpers then read those fields, so a helper such as SaveFile2015 sees whatever service last
 * stored in mRecordID, mFileName, mFileBody and the rest. Each database helper opens and closes
 * the shared DbaObj connection and picks its SQL text by databaseType. Files are written under the
 * web application's real path and, when the domain's settings call for it, also pushed to an FTP
 * server; the reply goes out through MsgObj at the end of service.
 */
package com.cytenia.integration.goldgrid;

import DBstep.iDBManager2000;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.util.UploadFile;
import com.cytenia.component.config.ConfigReader;
import com.cytenia.govezoffice.documentmanager.bd.SenddocumentBD;
import com.cytenia.common.util.NewFtpClient;
import com.cytenia.govezoffice.documentmanager.po.GovDocumentExtPO;
import com.cytenia.org.common.util.SysSetupReader;
import com.cytenia.service.api.ezform.TableFieldService;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.log4j.Logger;

/**
 * All request state lives in instance fields shared by every request to this servlet instance.
 * service is synchronized, so those fields and MsgObj are used by one request at a time.
 */
public class OfficeServer2015 extends HttpServlet{
	private static final long serialVersionUID = 1L;
	/**
	 * The message object for every request: Load reads the posted message, GetMsgByName returns
	 * its fields, SetMsgByName and MsgFileBody fill the reply, MsgTextClear empties it, and
	 * Send2015 writes it to the response. One instance serves all requests.
	 */
	private iMsgServer2015 MsgObj = new iMsgServer2015();
	private static Logger logger = Logger.getLogger(OfficeServer2015.class
			.getName());

	/**
	 * Dispatches a POST on its OPTION value and ends with MsgObj.Send2015, so each handled option
	 * sends a reply even when nothing was loaded; a non-POST request gets an emptied message. An
	 * IOException, including the one thrown for a rejected file name, skips Send2015 and is only
	 * printed. The method is synchronized because every branch writes the shared fields.
	 */
	@SuppressWarnings("deprecation")
	public synchronized void service(HttpServletRequest request, HttpServletResponse response)
			throws IOException {
				System.out.println("OfficeServer2015------------------------------87---------------");
		// Makes sure the session holds a domainId, defaulting to "0". The settings and
		// upload-configuration lookups below call toString on it.
		if (request.getSession(true).getAttribute("domainId") == null) {
			request.getSession(true).setAttribute("domainId", "0");
		}
		try {
			// The web application's root on disk. Every local save path below is built from it.
			// SAVETEMPLATE later blanks it, but it is set again here at the start of each request.
			mFilePath = request.getSession().getServletContext()
					.getRealPath("");
			if (request.getMethod().equalsIgnoreCase("POST")) {
				try {
					// Sets JSON as the message format before Load parses the request. An upload
					// parse failure is only printed, and the option lookup below then works on
					// whatever Load read.
					MsgObj.setSendType("JSON");
					MsgObj.Load(request);
				} catch (FileUploadException e1) {
					e1.printStackTrace();
				}
	            mOption = MsgObj.GetMsgByName("OPTION");
	            System.out.print("操作类型金格mOption="+mOption);
	            logger.debug("操作类型金格mOption="+mOption);
				mUserName = MsgObj.GetMsgByName("USERNAME");
				if (mOption.equalsIgnoreCase("LOADFILE")) {
					System.out.println("OfficeServer2015---------------------104--------------------------");
					mRecordID = MsgObj.GetMsgByName("RECORDID");
					mFileName = MsgObj.GetMsgByName("FILENAME");
					mFileType = MsgObj.GetMsgByName("FILETYPE");
					isViewOld=MsgObj.GetMsgByName("ISVIEWOLD");
					mTemplate = MsgObj.GetMsgByName("TEMPLATE");
					onLineEditing = MsgObj.GetMsgByName("ONLINEEDITING");
					String isencrypt = MsgObj.GetMsgByName("ISENCRYPT");
					String templateType = MsgObj.GetMsgByName("TEMPLATETYPE");
					String redPrint=MsgObj.GetMsgByName("REDPRINT");
					String LocalFilePath=MsgObj.GetMsgByName("LOCALFILEPATH");
					String moduleType=MsgObj.GetMsgByName("MODULETYPE");
					String localFileName=LocalFilePath+mRecordID+mFileType;
					// Clears the incoming text fields once all needed values are read, so the
					// reply carries only what the chosen load call puts into it.
					MsgObj.MsgTextClear();
					// The branches are tried in order: online editing, a template request, viewing
					// the old copy (ISVIEWOLD "1"), and a plain load when REDPRINT is "false". Any
					// other REDPRINT value loads the file and also writes the template to
					// public/gold2015/Document, named as the template id plus the extension from
					// TableFieldService.getDocType.
					if("onLineEditing".equals(onLineEditing)){
						MsgObj.LoadOnLineEditing2015(moduleType,mFileName,request,isencrypt);
					}else if ("true".equals(templateType)) {
						MsgObj.LoadTemplate2015(mTemplate);
					}else if(isViewOld.equals("1")){
						MsgObj.Load2File2015(mRecordID);
					}else if("false".equals(redPrint)){
						MsgObj.LoadFile2015(mRecordID);
					} else {
						MsgObj.LoadFile2015(mRecordID);
						TableFieldService t = new TableFieldService();
						String docType= t.getDocType(mTemplate);
						MsgObj.SaveLocal(mTemplate,mFilePath+"//public////gold2015////Document//"+mTemplate+docType);
					}
					

				} else if (mOption.equalsIgnoreCase("SAVEFILE")) {
					System.out.println(">>>>>>>>>>>>>>>>>>>>>1111111111111111111111>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
					mRecordID = MsgObj.GetMsgByName("RECORDID");
					mFileName = MsgObj.GetMsgByName("FILENAME");
					mFileType = MsgObj.GetMsgByName("FILETYPE");
					isaddTemplate = MsgObj.GetMsgByName("ISADDTEMPLATE");
					// The file date comes from the database helper and the body is the uploaded
					// document bytes. mFileSize is the byte length of that body, and it is the
					// size recorded by every storage step below.
					mFileDate = DbaObj.GetDateTime();
					mFileBody = MsgObj.MsgFileBody2015();
					mFileSize = mFileBody.length;
					mUserName = MsgObj.GetMsgByName("USERNAME");
					String isDoc=MsgObj.GetMsgByName("ISDOC");
					String moduleType = MsgObj.GetMsgByName("MODULETYPE");
					onLineEditing = MsgObj.GetMsgByName("ONLINEEDITING");
					mDescript = "通用版本12";
					mTemplate = MsgObj.GetMsgByName("TEMPLATE");
					// Checks path parts before anything is written: the module type, the stored
					// file name (record id plus extension) and, for online editing, the client
					// file name. Each must pass isSafeName. The thrown IOException ends the
					// request without a reply.
					if (!isSafeName(moduleType) || !isSafeName(mRecordID + mFileType)
							|| ("onLineEditing".equals(onLineEditing) && !isSafeName(mFileName))) {
						throw new IOException("invalid file name");
					}
					// The Document row is written and committed for every save before the body is
					// stored, so it exists even when a later storage step fails.
					SaveDocument();
					if("onLineEditing".equals(onLineEditing)){
						// Online-edited files are kept under upload/<moduleType>/<first six
						// characters of the file name>/, so the file name needs at least six
						// characters or substring throws. For "abcdefgh.doc" the folder is
						// "abcdef".
						String frompath = request.getSession().getServletContext().getRealPath("/")+"/upload/"+moduleType+"/"+mFileName.substring(0, 6)+"/"+mFileName;
						MsgObj.MsgFileSaveOracle2015(frompath);
						// When the domain's 附件上传 setting is "0", the file is sent to FTP. A
						// missing setting or any other value takes the else branch, which calls
						// UploadFile.setFileSize with the domain's 加密存储 flag.
						Map sysMap = SysSetupReader.getInstance().getSysSetupMap(request.getSession(true).getAttribute("domainId").toString());
						if(sysMap != null &&sysMap.get("附件上传")!= null && sysMap.get("附件上传").toString().equals("0")){
							
							Map ftpMap = ConfigReader.getUploadMap(request.getRemoteAddr(), request.getSession(true).getAttribute("domainId").toString());
							String server = ftpMap.get("server").toString();
							String userName = ftpMap.get("user").toString();
							String password = ftpMap.get("oriPass")+"<FTP_PASSWORD_SUFFIX>";
							String port = ftpMap.get("port").toString();
							String encoding = "GBK";
							// fileType 2 is the same value as FTP.BINARY_FILE_TYPE, which is set
							// again below. Because enterLocalMode is fixed to "PASV", the
							// passive-mode branch is the one taken.
							int fileType = 2;
							String enterLocalMode = "PASV";
							int bufferSize = 1024;
							String path = "/"+moduleType+"/"+mFileName.substring(0, 6)+"/";
							FTPClient ftp = new FTPClient();
							// 连接ftp并上传文件
					        try {
					            // 设置ftp服务器IP地址
					        	ftp.connect(server, Integer.parseInt(port));
					            // 登录
					        	ftp.login(userName, password);
							
					           
					            if (!FTPReply.isPositiveCompletion(ftp.getReplyCode())) {
					                System.out.println(server + "服务器连接拒绝");
					                ftp.logout();
					                ftp.disconnect();
					            }
					            // 设置编码
					            ftp.setControlEncoding(encoding);
					            // 设置数据传输缓冲区大小
					            ftp.setBufferSize(bufferSize);
					            // 设置文件类型
					            ftp.setFileType(fileType);
					            if ("PORT".equals(enterLocalMode))// PORT模式
					                    {
					                ftp.enterLocalActiveMode();
					                ftp.setFileTransferMode(org.apache.commons.net.ftp.FTP.STREAM_TRANSFER_MODE);
					            } else {
					                ftp.enterLocalPassiveMode();
					            }

							// The remote folder mirrors the local layout, /<moduleType>/<first six
							// characters>/. The bytes are streamed from mFileBody in memory, not
							// from the saved local file.
							ftp.changeWorkingDirectory(path);
							ftp.setFileType(FTPClient.BINARY_FILE_TYPE);
					
							if (ftp.storeFile(mFileName, new ByteArrayInputStream(mFileBody))) {
								
							}
							// In this branch the encryption flag for setFileSize comes from the
							// upload configuration. In the local-storage branch it comes from the
							// system settings and defaults to "0".
							String isEncrypt = (String)ftpMap.get("加密存储");
					        UploadFile upFile = new UploadFile();
					        upFile.setFileSize(mFileName,mFileSize,moduleType,request,isEncrypt.equals("1"));
					        } catch (Exception ex) {
					           ex.printStackTrace();
					        } finally {
					            try {
					            	ftp.logout();
					                // 断开ftp连接
					            	ftp.disconnect();
					            } catch (IOException e) {
					                e.printStackTrace();
					            }
					        }
						}else{
							SysSetupReader sysRed = SysSetupReader.getInstance();
							Map sysMap2 = sysRed.getSysSetupMap(request.getSession(true).getAttribute("domainId").toString());
							String isEncrypt = (String)sysMap2.get("加密存储");
							// A missing 加密存储 setting counts as unencrypted.
							if(isEncrypt == null) {isEncrypt = "0";}
				        	UploadFile upFile = new UploadFile();
				        	upFile.setFileSize(mFileName,mFileSize,moduleType,request,isEncrypt.equals("1"));
						}
					}else{
						//保存文档到数据库
						if(isDoc.equals("false")){
							SaveFile2015(request);
						}
					    // Chooses the local folder by module type. For a type containing
					    // "dossier", the text after that word becomes a sendType suffix:
					    // "dossier3" gives upload//dossier//sendType3, because indexOf 0 plus 7
					    // letters leaves "3".
					    String myPath = mFilePath + "//iWebOfficeSign//Document";
					    if(moduleType.equals("information")){
					    	myPath = mFilePath + "//upload//information";
					    } else if(moduleType.equals("govdocument")){
					    	myPath = mFilePath + "//upload//govdocumentmanager";
					    }else if(moduleType.indexOf("dossier")>-1){
					    	myPath = mFilePath + "//upload//dossier"+"//sendType"+moduleType.substring(moduleType.indexOf("dossier")+7);
					        try {
								// mkdir creates only the last folder, so upload//dossier has to
								// exist already. A failure is printed and the save goes on.
								File myFilePath = new File(myPath);
								if (!myFilePath.exists()) {
									myFilePath.mkdir();
								}
							} catch (Exception e) {
								System.out.println("新建目录操作出错");
								e.printStackTrace();
							}
					    }else{
					    	myPath = mFilePath + "//upload//"+moduleType;
					    }
						// The stored file is named as the record id plus the file type, never the
						// client file name.
						MsgObj.MsgFileSaveOracle2015(myPath+"//"+mRecordID+mFileType);
						Map sysMap = SysSetupReader.getInstance().getSysSetupMap(request.getSession(true).getAttribute("domainId").toString());
						// Dossier modules are not sent to FTP even when 附件上传 is "0". Other modules
						// upload the saved local file, with govdocument mapped to the
						// govdocumentmanager remote folder.
						if(sysMap != null &&sysMap.get("附件上传")!= null && sysMap.get("附件上传").toString().equals("0") && moduleType.indexOf("dossier") < 0){
							Map ftpMap = ConfigReader.getUploadMap(request.getRemoteAddr(), request.getSession(true).getAttribute("domainId").toString());
							NewFtpClient ftpClient = new NewFtpClient(ftpMap.get("server").toString(),
									ftpMap.get("port").toString(),ftpMap.get("user").toString(),ftpMap.get("oriPass")+"<FTP_PASSWORD_SUFFIX>",myPath+"//"+mRecordID+mFileType,mRecordID+mFileType,moduleType.equals("govdocument")?"govdocumentmanager":moduleType);
							ftpClient.upload2();
							UploadFile upFile = new UploadFile();
							upFile.setFileSize(mRecordID+mFileType,mFileSize,moduleType.equals("govdocument")?"govdocumentmanager":moduleType,request,false);
						}else{
							SysSetupReader sysRed = SysSetupReader.getInstance();
							Map sysMap2 = sysRed.getSysSetupMap(request.getSession(true).getAttribute("domainId").toString());
							String isEncrypt = (String)sysMap2.get("加密存储");
							if(isEncrypt == null) {isEncrypt = "0";}
				        	UploadFile upFile = new UploadFile();
				        	upFile.setFileSize(mRecordID+mFileType,mFileSize,moduleType.equals("govdocument")?"govdocumentmanager":moduleType,request,isEncrypt.equals("1"));
						}
					}
					// Clears the message so the SAVEFILE reply goes out empty.
					MsgObj.MsgTextClear();
				} else if (mOption.equalsIgnoreCase("SAVEPDF")) {
					// PDFPZ "1" saves a client-named PDF into a monthly folder. "0" saves the PDF
					// for a record and registers it. Any other value leaves the message as loaded
					// for Send2015.
					String isPDFpz = MsgObj.GetMsgByName("PDFPZ");
					logger.debug("devuser20160624"+isPDFpz);
					if(isPDFpz.equals("1")){
						String tempfilename = MsgObj.GetMsgByName("FILENAMETRUE");
						if (!isSafeName(tempfilename)) {
							throw new IOException("invalid file name");
						}
						Date now = new Date();
						// The monthly folder name is the year and month cut from a yyyy-MM-dd
						// string, giving six digits in yyyyMM form. mkdirs creates both the
						// pdffile root and this folder when they are missing.
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
						String str_date = sdf.format(now);
						String year=str_date.substring(0, 4);
						String month=str_date.substring(5, 7);
						String temppath1=mFilePath+"/upload/pdffile/";
						String temppath2=mFilePath+"/upload/pdffile/"+year+month+"/";
						File file=new File(temppath1);
						File file2=null;  
						if(file.exists()){
							file2=new File(temppath2);
							if(!file2.exists()){
								file2.mkdirs();
							}
						}else{
							file.mkdirs();
							file2=new File(temppath2);
							if(!file2.exists()){
								file2.mkdirs();
							}
						}
						MsgObj.MsgTextClear();
						// The save result is ignored, and the message is cleared before and after
						// the save, so the reply is empty.
						if (MsgObj.MsgFileSave2015(mFilePath + "//upload//pdffile//"+year+month+"//"+tempfilename)) {
						}
						MsgObj.MsgTextClear();
					}
					if(isPDFpz.equals("0")){
						mRecordID = MsgObj.GetMsgByName("RECORDID");
						mFileName = MsgObj.GetMsgByName("FILENAME");
						mFileBody = MsgObj.MsgFileBody2015();
						mFileSize = mFileBody.length;
						String moduleType = MsgObj.GetMsgByName("MODULETYPE");
						if (!isSafeName(moduleType) || !isSafeName(mRecordID)) {
							throw new IOException("invalid file name");
						}
						// govdocument maps to the govdocumentmanager folder; information and any
						// other type keep their own name. The PDF lands at
						// upload/<folder>/<recordId>.pdf.
						String mpath="";
						if("govdocument".equals(moduleType)){
							mpath="govdocumentmanager";
						} else if(moduleType.equals("information")){
							mpath = "information";
						} else{
							mpath=moduleType;
						}
						
						MsgObj.MsgTextClear();
						String myPath = mFilePath + "//upload//"+mpath+"//"+mRecordID+".pdf";
						try{
							// Uploading or recording the size happens only after a successful
							// local save. The GovDocumentExtPO row below is written either way,
							// with file type ".pdf" and the body's byte length.
							if(MsgObj.MsgFileSaveOracle2015(myPath)) {
								Map sysMap = SysSetupReader.getInstance().getSysSetupMap(request.getSession(true).getAttribute("domainId").toString());
								System.out.println("附件上传========="+sysMap.get("附件上传"));
								if(sysMap != null &&sysMap.get("附件上传")!= null && sysMap.get("附件上传").toString().equals("0")){
									Map ftpMap = ConfigReader.getUploadMap(request.getRemoteAddr(), request.getSession(true).getAttribute("domainId").toString());
									// Here the FTP target folder is govdocumentmanager whatever
									// the module type.
									NewFtpClient ftpClient = new NewFtpClient(ftpMap.get("server").toString(),
										ftpMap.get("port").toString(),ftpMap.get("user").toString(),ftpMap.get("oriPass")+"<FTP_PASSWORD_SUFFIX>",myPath,mRecordID+".pdf","govdocumentmanager");
									File file=new File(myPath);
									if(file.exists()){
										System.out.println("存在"+myPath);
									}else{
										System.out.println("不存在"+myPath);	
									}
									System.out.println("服务器========="+ftpMap.get("server").toString()+
										"端口"+ftpMap.get("port").toString()+
										"用户名"+ftpMap.get("user").toString()+
										"路径"+myPath+
										"文件名"+mRecordID+".pdf");
									// upload2 runs inside this println, so the upload and its
									// logging are one statement; removing the log line would also
									// remove the upload.
									System.out.println("结果"+ftpClient.upload2());
								}else{
									SysSetupReader sysRed = SysSetupReader.getInstance();
									Map sysMap2 = sysRed.getSysSetupMap(request.getSession(true).getAttribute("domainId").toString());
									String isEncrypt = (String)sysMap2.get("加密存储");
									if(isEncrypt == null) {isEncrypt = "0";}
									UploadFile upFile = new UploadFile();
									upFile.setFileSize(mRecordID+".pdf",mFileSize,moduleType.equals("govdocument")?"govdocumentmanager":moduleType,request,isEncrypt.equals("1"));
								}
							}	
							SenddocumentBD bd = new SenddocumentBD();
							GovDocumentExtPO po = new GovDocumentExtPO();
							po.setFilename(mFileName);
							po.setFilesize(Long.valueOf(mFileSize+""));
							po.setFiletype(".pdf");
							po.setRecordid(mRecordID);
							bd.saveGovDocumentExt(po);
						}catch (Exception ee) {	
							ee.printStackTrace();
							System.out.println(ee.getMessage());
						}
						MsgObj.MsgTextClear();
					}
				} else if (mOption.equalsIgnoreCase("LOADTEMPLATE")) {
					mTemplate = MsgObj.GetMsgByName("TEMPLATE");
					mCommand = MsgObj.GetMsgByName("COMMAND");
					mCommand="INSERTFILE";
					if (mCommand.equalsIgnoreCase("INSERTFILE")) {
						MsgObj.LoadTemplate2015(mTemplate);
					}else {
						MsgObj.MsgTextClear();
						MsgObj.LoadTemplate2015(mTemplate);
					}
				} else if (mOption.equalsIgnoreCase("SAVETEMPLATE")) {
					logger.debug("-----保存模板------");
					// For templates the RECORDID field is the template key. It is held in
					// mTemplate, which SaveBookMarks2015 and SaveTemplate2015 both use as
					// RecordID.
					mTemplate = MsgObj.GetMsgByName("RECORDID");
					mFileName = MsgObj.GetMsgByName("FILENAMETRUE");
					mFileType = MsgObj.GetMsgByName("FILETYPE");
					mFileDate = DbaObj.GetDateTime();
					mFileBody = MsgObj.MsgFileBodyTemplate2015();
					mFileSize = mFileBody.length;
					// Bookmarks are replaced only for .doc templates. This runs after mTemplate is
					// set, since SaveBookMarks2015 keys on it.
					if (".doc".equals(mFileType)) {
						String BookmarkText = MsgObj.GetMsgByName("BOOKMARKTEXT");
						SaveBookMarks2015(BookmarkText);
					}
					// An empty mFilePath makes the template row store an empty FilePath. service
					// resets the field on the next request.
					mFilePath = "";
					mUserName = MsgObj.GetMsgByName("USERNAME");
					mDescript = "通用模板";
					// CUSERID and CORGID must be integers. A NumberFormatException is not caught
					// by this method's IOException handler.
					c_userId = Integer.parseInt(MsgObj.GetMsgByName("CUSERID"));
					c_orgId = Integer.parseInt(MsgObj.GetMsgByName("CORGID"));
					mmoduleType = MsgObj.GetMsgByName("MODULETYPE");
					MsgObj.MsgTextClear();
					SaveTemplate2015();
					MsgObj.MsgTextClear();
				} else if (mOption.equalsIgnoreCase("LOADMARKLIST")) {
					logger.debug("创建印章列表!");
					// RECORDID carries the user id and TEMPLATE a $-delimited list of org ids for
					// the mark-list query. A null value becomes an empty string.
					String userId = MsgObj.GetMsgByName("RECORDID")==null?"":MsgObj.GetMsgByName("RECORDID");
		            String orgIdString =MsgObj.GetMsgByName("TEMPLATE")==null?"":MsgObj.GetMsgByName("TEMPLATE");
					MsgObj.MsgTextClear();
					// Domain "0" is passed. On success, MARKLIST holds the mark names, one per
					// line.
					if (LoadMarkList2("0",userId,orgIdString)) {
						MsgObj.SetMsgByName("MARKLIST", mMarkName);
						System.out.println("mMarkName===="+mMarkName);
						System.out.println("创建印章列表成功");
						logger.debug("创建印章列表成功");
					} else {
						System.out.println("创建印章列表失败!");
						logger.debug("创建印章列表失败!");
					}
				} else if (mOption.equalsIgnoreCase("LOADMARKIMAGE")) {
					mMarkName = MsgObj.GetMsgByName("IMAGENAME");
					mUserName = MsgObj.GetMsgByName("USERNAME");
					mPassword = MsgObj.GetMsgByName("PASSWORD");
					MsgObj.MsgTextClear();
					// On success the reply carries the image bytes and type that LoadMarkImage
					// left in mFileBody and mFileType, placed with POSITION Manager and ZORDER 4.
					// A wrong name or password sends a null body and an error status.
					if (LoadMarkImage(mMarkName, mPassword)) {
						MsgObj.SetMsgByName("IMAGETYPE", mFileType);
						MsgObj.MsgFileBody(mFileBody);
						MsgObj.SetMsgByName("POSITION", "Manager");
						MsgObj.SetMsgByName("ZORDER", "4");
						MsgObj.SetMsgByName("STATUS", "打开成功!");
						System.out.println("打开印章文件成功");
						logger.debug("打开印章文件成功");
					} else {
						mFileBody = null;
						MsgObj.MsgFileBody(mFileBody);
						MsgObj.SetMsgByName("STATUS", "签名或密码错误!");
						System.out.println("签名或密码错误!");
						logger.debug("签名或密码错误!");
					}
				}
			} else {
				MsgObj.MsgTextClear();
			}
			// Sends whatever MsgObj holds, for every option and for non-POST requests.
			MsgObj.Send2015(response);
		} catch (IOException e) {
			System.out.println(e.toString());
		}
	}

	/**
	 * Writes the whole mFileBody array into a database BLOB through the BLOB's
	 * getBinaryOutputStream method, which is found by reflection. Any failure, including a missing
	 * method, is printed and swallowed, so the callers' IOException catches never see it.
	 */
	@SuppressWarnings("unchecked")
	private void PutAtBlob_new(Object vField, int vSize) throws IOException {
		Class clazz = vField.getClass();
		try {
			Method method = clazz.getMethod("getBinaryOutputStream");
			OutputStream os = (OutputStream) method.invoke(vField);
			BufferedOutputStream outstream = new BufferedOutputStream(os);
			outstream.write(mFileBody, 0, mFileBody.length);
			outstream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Accepts only a single path segment. It returns false for null, for anything containing '/'
	 * or '\\', and for exactly "." or "..". So "12.doc" passes and "a/b" and ".." fail, while
	 * "..doc" passes because only the whole-name forms are refused.
	 */
	private static boolean isSafeName(String name) {
		return name != null && name.indexOf('/') < 0 && name.indexOf('\\') < 0
				&& !"..".equals(name) && !".".equals(name);
	}

	/**
	 * Parses DateValue with the given pattern and formats it back with the same pattern, which
	 * normalises its form. On a parse failure the result is the exception message rather than a
	 * date. The code's sentinel date string is turned into an empty string.
	 */
	public String FormatDate(String DateValue, String DateType) {
		SimpleDateFormat formatter = new SimpleDateFormat(DateType);
		String Result;
		try {
			Date mDateTime = formatter.parse(DateValue);
			Result = formatter.format(mDateTime);
		} catch (Exception ex) {
			Result = ex.getMessage();
		}
		if (Result.equalsIgnoreCase("1900-01-01")) {
			Result = "";
		}
		return Result;
	}

	/**
	 * Inserts or updates the Document_File row for mRecordID from the fields set by service, and
	 * returns true when the final write succeeded. A lookup first decides between update and
	 * insert; the update statements take RecordID again as their last placeholder only when the
	 * row exists. Oracle writes EMPTY_BLOB with a FileID (the existing one or GetMaxID), then
	 * fills it by selecting that row for update. Other databases bind the bytes and the mFileDate
	 * string directly. The connection is always closed in finally.
	 */
	private boolean SaveFile2015(HttpServletRequest request) {
		String Sql = "";
		String Sql2="";
		Statement stmt2 = null;
		boolean mResult = false;
		int iFileId = -1;
		boolean mExists = false;
		Sql = "SELECT * FROM Document_File WHERE RecordID=?";
		Sql2="insert into OA_ALLATTACH (FILENAME,FILESIZE) values ('"
				+ mFileName
				+ "',"
				+mFileSize+")";
		try {
			if (DbaObj.OpenConnection()) {
				try {
					PreparedStatement query = DbaObj.Conn.prepareStatement(Sql);
					query.setString(1, mRecordID);
					ResultSet result = query.executeQuery();
					if (result.next()) {
						mExists = true;
						// Before the first overwrite of an existing row, when ISADDTEMPLATE was
						// "true", the current body is copied into FileBody2/FileSize2 and the flag
						// is set to 1, so later saves keep that first version.
						// GoldGridUtil.coryGovDocToAttachment is called with the record id as both
						// ids.
						int FILE_IS_HAVE_TWO=result.getInt("FILE_IS_HAVE_TWO");
						String updateTwoSql="update  Document_File set FileBody2=FileBody,FileSize2=FileSize, FILE_IS_HAVE_TWO=1 where RecordID=?";
						if(FILE_IS_HAVE_TWO==0&&isaddTemplate.equals("true")){
							GoldGridUtil.coryGovDocToAttachment(this.mRecordID, this.mRecordID, "govdocumentmanager", request);
							PreparedStatement updateTwo = DbaObj.Conn.prepareStatement(updateTwoSql);
							updateTwo.setString(1, this.mRecordID);
							updateTwo.execute();
							updateTwo.close();
						}						
						if ("oracle".equals(this.databaseType)) {
							Sql = "update Document_File set FileID=?,RecordID=?,FileName=?,FileType=?,FileSize=?,FileDate=?,FileBody=EMPTY_BLOB(),FilePath=?,UserName=?,Descript=? WHERE RecordID=?";
							// Oracle reuses the row's FileId, so the Fileid lookup below finds
							// this same row.
							iFileId = result.getInt("FileId");
						} else if ("mysql".equals(this.databaseType)) {
							Sql = "update Document_File set RecordID=?,FileName=?,FileType=?,FileSize=?,FileDate=?,FileBody=?,FilePath=?,UserName=?,Descript=? WHERE RecordID=?";
						} else {
							Sql = "update Document_File set RecordID=?,FileName=?,FileType=?,FileSize=?,FileDate=?,FileBody=?,FilePath=?,UserName=?,Descript=? WHERE RecordID=?";
						}
						
						Sql2=" update  OA_ALLATTACH  set  FILESIZE="+mFileSize+" where  FILENAME= '"+ mFileName+"'";
					} else {
						if ("oracle".equals(this.databaseType)) {
							Sql = "insert into Document_File (FileID,RecordID,FileName,FileType,FileSize,FileDate,FileBody,FilePath,UserName,Descript) values (?,?,?,?,?,?,EMPTY_BLOB(),?,?,? )";
							// New Oracle rows take their id from GetMaxID. MySQL and other
							// databases leave the key to the table.
							iFileId = DbaObj.GetMaxID("Document_File", "FileId");
						} else if ("mysql".equals(this.databaseType)) {
							Sql = "insert into Document_File (RecordID,FileName,FileType,FileSize,FileDate,FileBody,FilePath,UserName,Descript) values (?,?,?,?,?,?,?,?,? )";
						} else {
							Sql = "insert into Document_File (RecordID,FileName,FileType,FileSize,FileDate,FileBody,FilePath,UserName,Descript) values (?,?,?,?,?,?,?,?,? )";
						}
					}
					result.close();
					query.close();
				} catch (SQLException e) {
					System.out.println(e.toString());
					mResult = false;
				}
				PreparedStatement prestmt = null;
				try {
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
						if (mExists) {
							prestmt.setString(10, mRecordID);
						}
						prestmt.execute();
						prestmt.close();
						Statement stmt = null;
						// Auto-commit is turned off so the row lock from select ... for update
						// holds while the BLOB stream is written; the commit below releases it.
						DbaObj.Conn.setAutoCommit(false);
						stmt = DbaObj.Conn.createStatement();
						ResultSet update = stmt
								.executeQuery("select FileBody from Document_File where Fileid="
										+ String.valueOf(iFileId)
										+  " for update");
						if (update.next()) {
							try {
								PutAtBlob_new(update.getBlob("FileBody"),
										mFileBody.length);
							} catch (IOException e) {
								System.out.println(e.toString());
								mResult = false;
							}
						}
						update.close();
						stmt.close();
						DbaObj.Conn.commit();
						// The Oracle branch drops the body after writing it; the MySQL and default
						// branches keep it.
						mFileBody = null;
						mResult = true;
					} else if ("mysql".equals(this.databaseType)) {
						prestmt = DbaObj.Conn.prepareStatement(Sql);
						prestmt.setString(1, mRecordID);
						prestmt.setString(2, mFileName);
						prestmt.setString(3, mFileType);
						prestmt.setInt(4, mFileSize);
						prestmt.setString(5, mFileDate);
						prestmt.setBytes(6, mFileBody);
						prestmt.setString(7, mFilePath);
						prestmt.setString(8, mUserName);
						prestmt.setString(9, mDescript);
						if (mExists) {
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
						prestmt.setBytes(6, mFileBody);
						prestmt.setString(7, mFilePath);
						prestmt.setString(8, mUserName);
						prestmt.setString(9, mDescript);
						if (mExists) {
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
		} finally {
			DbaObj.CloseConnection();
		}
		return mResult;
	}

	/**
	 * Inserts or updates the Document row for mRecordID with file type, template, author mUserName
	 * and status "READ", using the same lookup-then-write pattern as SaveFile2015. Oracle writes
	 * the DocumentID (the existing one or GetMaxID) and the database date; other databases write
	 * the mFileDate string. Returns true when the write succeeded.
	 */
	private boolean SaveDocument() {
		String Sql = "";
		boolean mResult = false;
		int mDocumentId = 0;
		boolean mExists = false;
		Sql = "SELECT DocumentID,RecordID FROM Document WHERE RecordID=?";
		try {
			if (DbaObj.OpenConnection()) {
				try {
					PreparedStatement query = DbaObj.Conn.prepareStatement(Sql);
					query.setString(1, mRecordID);
					ResultSet result = query.executeQuery();
					if (result.next()) {
						mExists = true;
						if ("oracle".equals(this.databaseType)) {
							Sql = "update Document set DocumentID=?,recordid=?,filetype=?,Template=?,Author=?,Status=?,FileDate=? WHERE RecordID=?";
							mDocumentId = result.getInt("DocumentID");
						} else if ("mysql".equals(this.databaseType)) {
							Sql = "update Document set recordid=?,filetype=?,Template=?,Author=?,Status=?,FileDate=? WHERE RecordID=?";
						} else {
							Sql = "update Document set recordid=?,filetype=?,Template=?,Author=?,Status=?,FileDate=? WHERE RecordID=?";
						}
					} else {
						if ("oracle".equals(this.databaseType)) {
							Sql = "insert into Document (DocumentID,recordid,filetype,Template,Author,Status,FileDate) values (?,?,?,?,?,?,?)";
							mDocumentId = DbaObj.GetMaxID("Document",
									"DocumentID");
						} else if ("mysql".equals(this.databaseType)) {
							Sql = "insert into Document (recordid,filetype,Template,Author,Status,FileDate) values (?,?,?,?,?,? )";
						} else {
							Sql = "insert into Document (recordid,filetype,Template,Author,Status,FileDate) values (?,?,?,?,?,?)";
						}
					}
					result.close();
					query.close();
				} catch (SQLException e) {
					System.out.println(e.toString());
					mResult = false;
				}
				PreparedStatement prestmt = null;
				try {
					if ("oracle".equals(this.databaseType)) {
						prestmt = DbaObj.Conn.prepareStatement(Sql);
						prestmt.setInt(1, mDocumentId);
						prestmt.setString(2, mRecordID);
						prestmt.setString(3, mFileType);
						prestmt.setString(4, mTemplate);
						prestmt.setString(5, mUserName);
						prestmt.setString(6, "READ");
						prestmt.setDate(7, DbaObj.GetDate());
						if (mExists) {
							prestmt.setString(8, mRecordID);
						}
						DbaObj.Conn.setAutoCommit(true);
						prestmt.executeUpdate();
						DbaObj.Conn.commit();
						mResult = true;
						prestmt.close();
					} else if ("mysql".equals(this.databaseType)) {
						prestmt = DbaObj.Conn.prepareStatement(Sql);
						prestmt.setString(1, mRecordID);
						prestmt.setString(2, mFileType);
						prestmt.setString(3, mTemplate);
						prestmt.setString(4, mUserName);
						prestmt.setString(5, "READ");
						prestmt.setString(6, mFileDate);
						if (mExists) {
							prestmt.setString(7, mRecordID);
						}
						prestmt.executeUpdate();
						mResult = true;
						prestmt.close();
					} else {
						prestmt = DbaObj.Conn.prepareStatement(Sql);
						prestmt.setString(1, mRecordID);
						prestmt.setString(2, mFileType);
						prestmt.setString(3, mTemplate);
						prestmt.setString(4, mUserName);
						prestmt.setString(5, "READ");
						prestmt.setString(6, mFileDate);
						if (mExists) {
							prestmt.setString(7, mRecordID);
						}
						DbaObj.Conn.setAutoCommit(true);
						prestmt.executeUpdate();
						DbaObj.Conn.commit();
						mResult = true;
						prestmt.close();
					}
				} catch (SQLException e) {
					System.out.println(e.toString());
					mResult = false;
				}
			}
		} finally {
			DbaObj.CloseConnection();
		}
		return mResult;
	}

	/**
	 * Inserts or updates the Template_File row keyed by mTemplate with the template body, name,
	 * type, size, creator ids and module type. As in SaveFile2015, Oracle writes EMPTY_BLOB and
	 * then streams mFileBody into the row selected by TEMPLATEID, while other databases bind the
	 * bytes. The update statements take mTemplate again for the WHERE clause only when the row
	 * exists.
	 */
	private boolean SaveTemplate2015() {
		logger.debug("-----保存模板SaveTemplate2015------mTemplate="+mTemplate);
		String Sql = "";
		boolean mResult = false;
		boolean mExists = false;
		Sql = "SELECT * FROM Template_File WHERE RecordID=?";
		try {
			if (DbaObj.OpenConnection()) {
				try {
					PreparedStatement query = DbaObj.Conn.prepareStatement(Sql);
					query.setString(1, mTemplate);
					ResultSet result = query.executeQuery();
					if (result.next()) {
						mExists = true;
						if ("oracle".equals(this.databaseType)) {
							Sql = "update Template_File set TemplateID=?,RecordID=?,FileName=?,FileType=?,FileSize=?,FileDate=?,FileBody=EMPTY_BLOB(),FilePath=?,UserName=?,Descript=?,createEmp=?,createOrg=?,moduleType=? WHERE RecordID=?";
							// mTemplateId is a field, so both Oracle paths set it before the FOR
							// UPDATE lookup below reads it.
							mTemplateId = result.getInt("TemplateId");
						} else if ("mysql".equals(this.databaseType)) {
							Sql = "update Template_File set RecordID=?,FileName=?,FileType=?,FileSize=?,FileDate=?,FileBody=?,FilePath=?,UserName=?,Descript=?,createEmp=?,createOrg=?,moduleType=? WHERE RecordID=?";
						} else {
							Sql = "update Template_File set RecordID=?,FileName=?,FileType=?,FileSize=?,FileDate=?,FileBody=?,FilePath=?,UserName=?,Descript=?,createEmp=?,createOrg=?,moduleType=? WHERE RecordID=?";
						}
					} else {
						if ("oracle".equals(this.databaseType)) {
							Sql = "insert into Template_File (TemplateID,RecordID,FileName,FileType,FileSize,FileDate,FileBody,FilePath,UserName,Descript,createEmp,createOrg,moduleType) values (?,?,?,?,?,?,EMPTY_BLOB(),?,?,?,?,?,? )";
							mTemplateId = DbaObj.GetMaxID("Template_File",
									"TemplateId");
						} else if ("mysql".equals(this.databaseType)) {
							Sql = "insert into Template_File (RecordID,FileName,FileType,FileSize,FileDate,FileBody,FilePath,UserName,Descript,createEmp,createOrg,moduleType) values (?,?,?,?,?,?,?,?,?,?,?,? )";
						} else {
							Sql = "insert into Template_File (RecordID,FileName,FileType,FileSize,FileDate,FileBody,FilePath,UserName,Descript,createEmp,createOrg,moduleType) values (?,?,?,?,?,?,?,?,?,?,?,? )";
						}
					}
					result.close();
					query.close();
				} catch (SQLException e) {
					System.out.println(e.toString());
					mResult = false;
				}
				PreparedStatement prestmt = null;
				try {
					if ("oracle".equals(this.databaseType)) {
						prestmt = DbaObj.Conn.prepareStatement(Sql);
						prestmt.setInt(1, mTemplateId);
						prestmt.setString(2, mTemplate);
						prestmt.setString(3, mFileName);
						prestmt.setString(4, mFileType);
						prestmt.setInt(5, mFileSize);
						prestmt.setDate(6, DbaObj.GetDate());
						prestmt.setString(7, mFilePath);
						prestmt.setString(8, mUserName);
						prestmt.setString(9, mDescript);
						prestmt.setInt(10, c_userId);
						prestmt.setInt(11, c_orgId);
						prestmt.setString(12, mmoduleType);
						if (mExists) {
							prestmt.setString(13, mTemplate);
						}
						prestmt.execute();
						prestmt.close();
						Statement stmt = null;
						DbaObj.Conn.setAutoCommit(false);
						stmt = DbaObj.Conn.createStatement();
						ResultSet update = stmt
								.executeQuery("select FileBody from Template_File where TEMPLATEID="
										+ String.valueOf(mTemplateId)
										+  " for update");
						if (update.next()) {
							try {
								PutAtBlob_new(update.getBlob("FileBody"),
										mFileSize);
							} catch (IOException e) {
								System.out.println(e.toString());
								mResult = false;
							}
						}
						update.close();
						stmt.close();
						DbaObj.Conn.commit();
						mFileBody = null;
						mResult = true;
					} else if ("mysql".equals(this.databaseType)) {
						prestmt = DbaObj.Conn.prepareStatement(Sql);
						prestmt.setString(1, mTemplate);
						prestmt.setString(2, mFileName);
						prestmt.setString(3, mFileType);
						prestmt.setInt(4, mFileSize);
						prestmt.setString(5, mFileDate);
						prestmt.setBytes(6, mFileBody);
						prestmt.setString(7, mFilePath);
						prestmt.setString(8, mUserName);
						prestmt.setString(9, mDescript);
						prestmt.setInt(10, c_userId);
						prestmt.setInt(11, c_orgId);
						prestmt.setString(12, mmoduleType);
						if (mExists) {
							prestmt.setString(13, mTemplate);
						}
						prestmt.execute();
						prestmt.close();
						mResult = true;
					} else {
						prestmt = DbaObj.Conn.prepareStatement(Sql);
						prestmt.setString(1, mTemplate);
						prestmt.setString(2, mFileName);
						prestmt.setString(3, mFileType);
						prestmt.setInt(4, mFileSize);
						prestmt.setString(5, mFileDate);
						prestmt.setBytes(6, mFileBody);
						prestmt.setString(7, mFilePath);
						prestmt.setString(8, mUserName);
						prestmt.setString(9, mDescript);
						prestmt.setInt(10, c_userId);
						prestmt.setInt(11, c_orgId);
						prestmt.setString(12, mmoduleType);
						if (mExists) {
							prestmt.setString(13, mTemplate);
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
		} finally {
			DbaObj.CloseConnection();
		}
		logger.debug("-----保存模板SaveTemplate2015------mResult="+mResult);
		return mResult;
	}

	/**
	 * Replaces the template's bookmarks: all rows for mTemplate are deleted, then one row is
	 * inserted per comma-separated name, so "a,b" gives two rows. Null or empty text leaves the
	 * template with none. Oracle rows get their ids from GetMaxID, one call per name. Any SQL
	 * error returns false, and the rest of the list is skipped.
	 */
	private boolean SaveBookMarks2015(String BookmarkText) {
		String Sql = "";
		boolean mResult = false;
		try {
			if (DbaObj.OpenConnection()) {
				try {
					PreparedStatement prestmt = null;
					Sql = "DELETE FROM Template_BookMarks Where RecordID=?";
					prestmt = DbaObj.Conn.prepareStatement(Sql);
					prestmt.setString(1, mTemplate);
					if ("mysql".equals(this.databaseType)) {
						prestmt.execute();
					} else {
						prestmt.execute();
					}
					if (BookmarkText != null && !"".equals(BookmarkText)) {
						String list[] = BookmarkText.split(",");
						for (int i = 0; i < list.length; i++) {
							PreparedStatement prestmtx = null;
							Sql = "insert into Template_BookMarks (RecordId,BookMarkName) values (?,?)";
							if ("oracle".equals(this.databaseType)) {
								int mBookMarkId = DbaObj.GetMaxID(
										"Template_BookMarks", "BookMarkId");
								Sql = "insert into Template_BookMarks (BookMarkId,RecordId,BookMarkName) values (?,?,?)";
								prestmtx = DbaObj.Conn.prepareStatement(Sql);
								prestmtx.setString(1, String.valueOf(mBookMarkId));
								prestmtx.setString(2, mTemplate);
								prestmtx.setString(3, list[i]);
							} else {
								prestmtx = DbaObj.Conn.prepareStatement(Sql);
								prestmtx.setString(1, mTemplate);
								prestmtx.setString(2, list[i]);
							}
							prestmtx.execute();
							prestmtx.close();
						}
					}
					mResult = true;
				} catch (SQLException e) {
					System.out.println(e.toString());
					mResult = false;
				}
			}
		} finally {
			DbaObj.CloseConnection();
		}
		return mResult;
	}

	private boolean LoadMarkList2(String domainId,String userId,String orgIdString) {

        StringBuffer where = new StringBuffer(" where domain_id=");
        where.append(domainId);
        List<String> params = new ArrayList<String>();

        where.append(" and  (useUserId like ?");
        params.add("%$" + userId + "$%");
       

        // The org list is expected in $-delimited form. "$12$$34$" is trimmed to "12$$34", becomes
        // "12,,34" and then "12,34", and yields two conditions bound to "%*12*%" and "%*34*%". A
        // string of three characters or fewer adds no org condition.
        if( orgIdString!=null && orgIdString.length()>3){
            String cStr= orgIdString.substring(1,(orgIdString.length()-1 )) ;
            cStr=cStr.replaceAll("\\$",",");
            cStr=cStr.replaceAll(",,",",");
            String[] gg1=cStr.split(",");
            if(gg1!=null && gg1.length>0){

                for( int i=0;i <   gg1.length ;i++ ){

                    where.append(" or useOrgId like ? ");
                    params.add("%*" + gg1[i] + "*%");
                }

            }
        }

        try {

             if (DbaObj.OpenConnection()) {

                // Group ids are read over a connection that is closed before the main query. A
                // failure here is printed, and the query then runs without group conditions.
                PreparedStatement groupStmt = DbaObj.Conn.prepareStatement("select group_id from org_user_group where emp_id=?");
                groupStmt.setString(1, userId);
                ResultSet result = groupStmt.executeQuery();

                while (result.next()) {
                    where.append(" or useGroupId like ?");
                    params.add("%@" + result.getString(1) + "@%");
                }
                result.close();
                groupStmt.close();
                DbaObj.CloseConnection();

            }
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }
        where.append(" or (useOrgId='' and useUserId='' and useGroupId='') or (useOrgId is null and useUserId is null and useGroupId is null) ");
        where.append(")");


		// mMarkName is reset before the query, so a failed query leaves it empty.
		String Sql = "SELECT MarkName FROM Signature " +where.toString();
		mMarkName = "";
		boolean mResult = false;
		try {
			if (DbaObj.OpenConnection()) {
				try {
					PreparedStatement prestmt = DbaObj.Conn.prepareStatement(Sql);
					for (int i = 0; i < params.size(); i++) {
						prestmt.setString(i + 1, params.get(i));
					}
					ResultSet result = prestmt.executeQuery();
					while (result.next()) {
						try {
							mMarkName += result.getString("MarkName") + "\r\n";
						} catch (Exception ex) {
							System.out.println(ex.toString());
						}
					}
					result.close();
					prestmt.close();
					mResult = true;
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
	 * Looks up a Signature mark by exact name and password. On a match it leaves the image bytes
	 * in mFileBody and the type in mFileType for service to send. It returns false when no row
	 * matches or reading the row fails.
	 */
	private boolean LoadMarkImage(String vMarkName, String vPassWord) {
		String Sql = "";
		Sql = "SELECT MarkBody,MarkType FROM Signature WHERE MarkName=? and PassWord=?";
		boolean mResult = false;
		try {
			if (DbaObj.OpenConnection()) {
				try {
					PreparedStatement prestmt = DbaObj.Conn.prepareStatement(Sql);
					prestmt.setString(1, vMarkName);
					prestmt.setString(2, vPassWord);
					ResultSet result = prestmt.executeQuery();
					if (result.next()) {
						try {
							mFileBody = result.getBytes("MarkBody");
							mFileType = result.getString("MarkType");
							mResult = true;
						} catch (Exception ex) {
							System.out.println(ex.toString());
						}
					}
					result.close();
					prestmt.close();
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
	 * Request state written by service and read by the helpers. These values persist between
	 * requests, so each option has to set every field its helpers read.
	 */
	private int mFileSize = 0;
	private byte mFileBody[] = null;
	private String mFileName = "";
	private String mFileType = "";
	private String mFileDate;
	private String mRecordID = "";
	private String mTemplate = "";
	private String mOption = "";
	private String mDescript = "";
	private String mCommand = "";
	private String mFilePath;
	private String onLineEditing;
	private String mUserName;
	private String mMarkName = "";
	private String mPassword = "";
	private String mFileBodyMuch = "";
	/**
	 * Database helper whose connection each helper method opens and closes around its own
	 * statements.
	 */
	private iDBManager2000 DbaObj = new iDBManager2000();
	/**
	 * Read once per servlet instance. "oracle" and "mysql" pick their own SQL; any other value
	 * uses the default branches.
	 */
	private String databaseType = SystemCommon.getDatabaseType();
	private int mTemplateId;
	private int c_userId;
	private int c_orgId;
	private String mmoduleType;
	/**
	 * SAVEFILE sets this from ISADDTEMPLATE; SaveFile2015 compares it with "true" to decide
	 * whether the first version is kept in FileBody2.
	 */
	private String isaddTemplate="false";
	private String isViewOld = "0";
}
