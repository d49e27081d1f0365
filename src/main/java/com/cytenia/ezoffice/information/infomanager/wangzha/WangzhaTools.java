/*
 * Queues outgoing records into SendPointTable as XML with an MD5 check value, moves their files
 * into SendPointAttachmentTable, and applies incoming RecvPointTable rows locally. For an article,
 * saveInfoContent builds a list of {saveName, displayName, fileType} triples and inserts the main
 * row. The row's TagState is 2 while files are pending, and totalDealAcc then stages each file in
 * upload\informationSiteTemp, stores it through saveAccContent and sets TagState to 1.
 * saveSMSContent queues a short message with no files. dealReceive and dealSMSReceive read
 * unprocessed rows, apply their content and mark each row State 1 or 2 with reasons in Notes. On
 * Oracle, ids come from GetMaxID before insert; on other databases the generated key is read back
 * afterwards.
 */
package com.cytenia.ezoffice.information.infomanager.wangzha;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.util.DataSourceBase;
import com.cytenia.common.util.FtpClientTest;
import com.cytenia.common.util.MD5;
import com.cytenia.component.config.PropertiesUtil;
import com.cytenia.ezoffice.ezform.util.FormHelper;
import com.cytenia.ezoffice.message.po.MsInfoFlowPO;
import com.cytenia.org.common.util.SysSetupReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * The class holds no fields, and every method opens and closes its own pooled connection, so
 * separate calls never share a transaction.
 */
public class WangzhaTools {

	/**
	 * 信息内容保存
	 * 
	 * @param vo
	 *            ：信息值对象
	 * @param type
	 *            ：操作类型（delete 为删除）
	 * @return result
	 */
	public synchronized int  saveInfoContent(WangzhaInfoVO vo, String type, HttpServletRequest request) {
		// Returns the insert's row count (1 when the main row is written) or -1 when any step
		// throws; the method is synchronized on the instance, so two saves through one object
		// never interleave.
		int result = 0;
		DataSourceBase dsb = new DataSourceBase();
		Connection conn = null;
		PreparedStatement main_pstmt = null;
		PreparedStatement acc_pstmt = null;
		// 信息正文表
		List acclist = new ArrayList();
		// 当前是否发送；
		int nowSend = 2;
		// Rtn carries the new SendPointTable id; it stays -1 when the id is unknown, and that
		// blocks attachment handling after the insert.
		int Rtn = -1;
		// 文章链接HTTP
		String infoSiteUrl = "http://203.0.113.10:8000" + PropertiesUtil.getInstance().getRootPath();

		HttpSession session = request.getSession();
		String localurl = session.getAttribute("fileServer") + "";
		String databaseType = SystemCommon.getDatabaseType();
		// The first character of the root path is dropped, so a root path of "/ezoffice" gives
		// "ezoffice", which is then used as a Windows-style directory segment.
		String defaultPath = PropertiesUtil.getInstance().getRootPath();
		// 去掉第一个字符
		defaultPath = defaultPath.substring(1);

		try {
			// 从对象池中取连接
			conn = dsb.getDataSource().getConnection();

			String mainSql = null;
			// 主表
			if (!type.equals("delete")) {//如果不delete，进行正文及附件处理，如果delete,没有附件了
				// 处理附件
				boolean isnow = true;
				// Photos are queued with file type "0"; finding any file clears isnow, so the main
				// row is written with TagState 2 until totalDealAcc finishes. The file-name array
				// must be at least as long as the save-name array.
				if (vo.getOaArticlePhotoSaveName() != null && vo.getOaArticlePhotoSaveName().length > 0) {
					isnow = false;
					for (int ii = 0; ii < vo.getOaArticlePhotoSaveName().length; ii++) {
						String[] tempNames = { vo.getOaArticlePhotoSaveName()[ii], vo.getOaArticlePhotoFileName()[ii], "0" };
						acclist.add(tempNames);
					}
				}

				// Accessories get file type "1" and are queued after the photos.
				if (vo.getOaArticleAccessorySaveName() != null && vo.getOaArticleAccessorySaveName().length > 0) {
					isnow = false;
					for (int ii = 0; ii < vo.getOaArticleAccessorySaveName().length; ii++) {
						String[] tempNames = { vo.getOaArticleAccessorySaveName()[ii], vo.getOaArticleAccessoryFileName()[ii], "1" };
						acclist.add(tempNames);
					}
				}
				// word文档处理
				if (vo.getInformationType().equals("4")) {
					// For a Word body the content field holds the stored name without an
					// extension; ".doc" is appended and the entry gets type "3" with a fixed
					// display name.
					isnow = false;
					String[] tempNames = { vo.getInformationContent() + ".doc", "正文.doc", "3" };
					acclist.add(tempNames);
				}
				// excel文档处理
				if (vo.getInformationType().equals("5")) {
					// Excel bodies follow the same pattern with ".xls" and type "4".
					isnow = false;
					String[] tempNames = { vo.getInformationContent() + ".xls", "正文.xls", "4" };
					acclist.add(tempNames);
				}
				// An HTML body is scanned for files it references, both under /upload/html/ and
				// through download.jsp links, and each one is queued with type "2" under the same
				// local and display name.
				if (vo.getInformationType().equals("1")) {//正文扫描
					String localPath = System.getProperty("user.dir") + "\\" + defaultPath + "\\upload\\html";
					String contents = vo.getInformationContent();
					int tempIndex = 0;
					int tempIndex2 = 0;
					String defaulPath = PropertiesUtil.getInstance().getRootPath();
					// 去掉第一个字符
					defaulPath = defaulPath.substring(1);
					int index = 0;

					// 处理html ( copy html上传的文档 )
					while (contents.indexOf(defaulPath + "/upload/html/", index) >= 0) {
						tempIndex = contents.indexOf("/upload/html/", index);
						tempIndex2 = contents.indexOf(".", tempIndex + 25);
						if (tempIndex >= 0) {
							// The name runs from a fixed offset past the match up to the first
							// dot, and then the extension keeps only its leading letters and
							// digits. For example, if the text after the dot is jpg" alt="x",
							// replaceFirst cuts at the quote and leaves "jpg".
							String fileName = contents.substring(tempIndex + 25, tempIndex2 + 1) + contents.substring(tempIndex2 + 1).replaceFirst("(?s)[^0-9A-Za-z].*", "");
							isnow = false;
							String[] tempNames = { fileName, fileName, "2" };
							acclist.add(tempNames);
							// Restarting the search one character after this match moves the scan
							// forward, so the loop ends once no further reference remains.
							index = tempIndex + 1;
						} else {
							break;
						}
					}
					// The index is reset so that the image scan starts again from the beginning of
					// the content.
					index = 0;
					// 处理图片
					while (contents.indexOf(PropertiesUtil.getInstance().getRootPath()
							+ "/download.jsp?FileName=", index) >= 0) {
						tempIndex = contents.indexOf(PropertiesUtil.getInstance().getRootPath()
								+ "/download.jsp?FileName=", index);
						tempIndex2 = contents.indexOf(".", tempIndex + 35);
						if (tempIndex >= 0) {
							String fileName = contents
									.substring(tempIndex + 35, tempIndex2 + 1) + contents.substring(tempIndex2 + 1).replaceFirst("(?s)[^0-9A-Za-z].*", "");
							isnow = false;
							String[] tempNames = { fileName, fileName, "2" };
							acclist.add(tempNames);
							index = tempIndex + 1;
						} else {
							break;
						}
					}
					// domainId must be present in the session; otherwise toString throws, the
					// catch below sets result to -1 and no row is written.
					Map sysMap = SysSetupReader.getInstance().getSysSetupMap(session.getAttribute("domainId").toString());
					// 判断选择上传方式
					if (sysMap != null && sysMap.get("附件上传") != null) {
						sysMap.get("附件上传").toString().equals("0");
					}
					vo.setInformationContent(contents);
				}
				// isnow stays true only when no photo, accessory, Word/Excel body or HTML
				// reference was found; TagState 1 then tells the receiver that nothing remains to
				// be transferred.
				if (isnow) {
					nowSend = 1;
				}
			} else {
				// A delete carries no files, so its row is marked as fully handled at once.
				nowSend = 1;
			}
			String needId = "";
			String needId2 = "";
			// On Oracle the ID column is listed explicitly and filled from the sequence before the
			// insert; other databases omit it and rely on a generated key.
			if (databaseType.equals("oracle")) {
				needId = "ID,";
				Rtn = GetMaxID("SendPointTable", "ID");
				needId2 = "?,";
			}
			// 主表sql
			mainSql = "INSERT INTO  SendPointTable(" + needId + "AppType," + "KeyWord," + "Content,"
					+ "Notes," + "ECCVal," + "RecordTime," + "State," + "TagState" + ")VALUES(" + needId2 + "?,"
					+ "?,"
					+ "?," + "?," + "?," + "?," + "?," + "?" + " )";
			if (!databaseType.equals("oracle")) {
				main_pstmt = conn.prepareStatement(mainSql, Statement.RETURN_GENERATED_KEYS);
			} else {
				main_pstmt = conn.prepareStatement(mainSql);
			}

			// The parameter index shifts by one when the Oracle ID placeholder is present, so
			// every later bind lands on the right column in both layouts.
			int i = 1;
			if (databaseType.equals("oracle")) {
				main_pstmt.setInt(i++, Rtn);
			}
			// AppType 0 marks article records; saveSMSContent writes 2, and the receive side reads
			// rows with 1 and 3.
			main_pstmt.setInt(i++, 0);
			main_pstmt.setString(i++, vo.getInformationKey());// 信息主题
			String xmlContent = createXml(vo, type);// 信息内容，组成XML结构
			main_pstmt.setString(i++, xmlContent);
			main_pstmt.setString(i++, "");// 扩展
			MD5 md5 = new MD5();
			// The check value is the MD5 of the XML with a fixed suffix appended; dealSMSReceive
			// verifies incoming rows with the same suffix.
			main_pstmt.setString(i++, md5.toMD5(xmlContent + "whir?!"));// 校验码
			main_pstmt.setDate(i++, GetDate());// 添加时间
			main_pstmt.setInt(i++, 0);// 处理状态，默认未处理
			// nowSend is 1 when there are no files or the record is a delete, and 2 while
			// totalDealAcc still has files to move.
			main_pstmt.setInt(i++, nowSend);// 信息相关附件或者正文是否已经处理
			result = main_pstmt.executeUpdate();
			// The generated key is read from the first row of getGeneratedKeys; if the driver
			// returns none, getInt throws and the result becomes -1 even though the insert ran.
			if (!databaseType.equals("oracle")) {
				ResultSet res = main_pstmt.getGeneratedKeys();
				res.next();
				Rtn = res.getInt(1);
			}
		} catch (Exception ex) {
			result = -1;
			ex.printStackTrace();
		} finally {
			try {
				conn.close();
			} catch (SQLException e) {
			}
		}
		// Files are handled only after the main row exists with a known id. The boolean from
		// totalDealAcc is not used, so the returned count reflects only the main insert.
		if ((result != -1 && Rtn != -1)) {
			if (!type.equals("delete")) {
				if (acclist != null && acclist.size() > 0) {//处理附件
					totalDealAcc(Rtn, acclist, databaseType, request);
				}
			}
		}
		return result;
	}
	/**
	 * 信息内容保存(手机短信)
	 * 
	 * @param vo
	 *            ：信息值对象
	 * @return result
	 */
	public synchronized int  saveSMSContent(MsInfoFlowPO vo) {
		// Returns 0 when the record is queued and -1 when any step throws; it never reports a row
		// count.
		int result = 0;
		DataSourceBase dsb = new DataSourceBase();
		Connection conn = null;
		PreparedStatement main_pstmt = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
	
		// 当前是否发送；
		int nowSend = 1;
		try {
			// 从对象池中取连接
			conn = dsb.getDataSource().getConnection();
			// type becomes the isWhiteList element of the XML; it turns to "1" when whir$t3104 has
			// any row whose whir$t3104_f3687 equals the receive code.
			String type = "0";
			String sql = " select  *  from whir$t3104   where  whir$t3104_f3687= ?";
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, String.valueOf(vo.getReceiveCode()));
			rs = stmt.executeQuery();
			while (rs.next()) {
				type="1";
			}
			rs.close();
			String mainSql = null;
			// 主表sql
			mainSql = "INSERT INTO  SendPointTable(" + "AppType," + "KeyWord," + "Content,"
					+ "Notes," + "ECCVal," + "RecordTime," + "State," + "TagState" + ")VALUES(" + "?,"
					+ "?,"
					+ "?," + "?," + "?," + "?," + "?," + "?" + " )";
			main_pstmt = conn.prepareStatement(mainSql, Statement.RETURN_GENERATED_KEYS);

			int i = 1;
			// AppType 2 marks short-message records; TagState is 1 because a message has no files
			// to transfer.
			main_pstmt.setInt(i++,2);
			main_pstmt.setString(i++, "关键字为空");// 信息主题
			String xmlContent = createXml2(vo, type);// 信息内容，组成XML结构
			main_pstmt.setString(i++, xmlContent);
			main_pstmt.setString(i++, "");// 扩展
			MD5 md5 = new MD5();
			main_pstmt.setString(i++, md5.toMD5(xmlContent + "whir?!"));// 校验码
			main_pstmt.setDate(i++, GetDate());// 添加时间
			main_pstmt.setInt(i++, 0);// 处理状态，默认未处理
			main_pstmt.setInt(i++, nowSend);// 信息相关附件或者正文是否已经处理
			main_pstmt.executeUpdate();
			}
		 catch (Exception ex) {
			result = -1;
			ex.printStackTrace();
		} finally {
			try {
				conn.close();
			} catch (SQLException e) {
			}
		}
	
		return result;
	}
	/**
	 * 处理上传内容（附件、正文、图片）
	 * 
	 * @param list
	 * @param id
	 * @return
	 */
	public boolean totalDealAcc(int id , List list,String databaseType,HttpServletRequest request) { 
		// fResult tracks whether every file was staged and stored; result becomes true only when
		// TagState is also updated to 1 afterwards.
		boolean result = false;
		boolean fResult=true;
		if (list != null && list.size() > 0) {
			HttpSession session = request.getSession();
			String localPath = request.getRealPath("upload");
			// ftpDir starts as the attachment folder and switches to "html\\" at the first type-2
			// entry, then keeps that value. Lists built by saveInfoContent put every type-2 entry
			// after the photos, accessories and Word/Excel bodies, so the earlier entries still
			// use the attachment folder.
			String ftpDir = "information\\";
			String [] aaaa=null;
			Map sysMap = SysSetupReader.getInstance().getSysSetupMap(session.getAttribute("domainId").toString());
			// 判断选择上传方式
			if (sysMap != null && sysMap.get("附件上传") != null
					&& sysMap.get("附件上传").toString().equals("0")) {//ftp 方式
				// The session's ftpMap must hold server, user and oriPass entries; the password
				// passed to the client is oriPass with the same fixed suffix appended.
				Map ftpMap = (Map) session.getAttribute("ftpMap");
				FtpClientTest ftpClient = new FtpClientTest(ftpMap.get("server").toString(), ftpMap.get("user")
						.toString(), ftpMap.get("oriPass") + "whir?!", "information", "information", "");
				for(int i=0;i<list.size();i++){
					aaaa=(String [])list.get(i);
					if(aaaa[2].toString().equals("2")){//正文
						ftpDir="html\\";
					}
					// A name that resolves outside informationSiteTemp, such as "..\\x.doc", is
					// not fetched; fResult becomes false and the loop moves on to the next entry.
					if(!isUnder(new File(localPath+"\\informationSiteTemp"), new File(localPath+"\\informationSiteTemp\\" + aaaa[0]))){
						fResult=false;
						continue;
					}
					ftpClient.downloadFile(ftpDir+aaaa[0],localPath+"\\informationSiteTemp\\" + aaaa[0]);
				}
			}else{
				// The local branch copies from upload\<ftpDir> into informationSiteTemp, using the
				// same per-entry folder rule as the FTP branch.
				for(int i=0;i<list.size();i++){
					aaaa=(String [])list.get(i);
					if(aaaa[2].toString().equals("2")){//正文
						ftpDir="html\\";
					}
					if(!isUnder(new File(localPath+"\\informationSiteTemp"), new File(localPath+"\\informationSiteTemp\\" + aaaa[0]))){
						fResult=false;
						continue;
					}
					copyFile(localPath+"\\"+ftpDir,aaaa[0],localPath+"\\informationSiteTemp\\" + aaaa[0]);
				}
			}
			// Every entry is stored, including those skipped above, and saveAccContent repeats the
			// path check, so a skipped entry fails there too and leaves fResult false.
			for(int i=0;i<list.size();i++){
				aaaa=(String [])list.get(i);
				if(!saveAccContent( aaaa,id,databaseType)){
					fResult=false;
				};				
			}
		}
		// Returning before the update leaves the main row at TagState 2, so it still reads as
		// pending.
		if(!fResult){
			return false;
		}
		DataSourceBase dsb = new DataSourceBase();
		Connection conn = null;
		Statement pstmt =null;
		String sql;

		try {
			conn = dsb.getDataSource().getConnection();
			pstmt = conn.createStatement();
			// 标记附件已处理
			sql = "update  SendPointTable set TagState=1 where id=" + id;
			pstmt.execute(sql);

			result = true;
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				conn.close();
			} catch (SQLException e) {
			}
		}
		return result;
	}
	/**
	 * copy 文件 
	 * 
	 * @param path
	 * @param fileName
	 * @param aimName
	 * @return
	 */
	public boolean copyFile(String path, String fileName, String aimName) {
		// Copies path\fileName to aimName and returns false on any error instead of throwing.
		FileInputStream from = null;
		FileOutputStream to = null;
		String srcName = path + "\\" + fileName;
		try {
			File file = new File(path+"\\"+fileName);
			// When the file is not directly in path, it is looked up in a subfolder named by its
			// first six characters: "abcdef123.jpg" is read from path\abcdef\abcdef123.jpg. A name
			// shorter than six characters throws here and the method returns false.
			if(!file.exists()){
				//文件不在该目录时，到以文件名前6位命名的子目录中查找
				srcName = path + "\\" + fileName.substring(0,6)+"\\"+fileName;
			}
			// The source must still resolve inside path after that lookup, otherwise nothing is
			// copied.
			if (!isUnder(new File(path), new File(srcName))) {
				return false;
			}
			from = new FileInputStream(srcName);
			to = new FileOutputStream(aimName);
			// The data is copied in 4096-byte chunks; read returns -1 at end of file, which ends
			// the loop.
			byte[] buffer = new byte[4096];
			int pos;
			while ((pos = from.read(buffer)) != -1) {
				to.write(buffer, 0, pos);
			}
			if (from != null) {
				from.close();
			}
			if (to != null) {
				to.close();
			}
		} catch (Exception ex) {
			System.out.println("复制文件出错！" + ex);
			return false;
		}
		return true;
	}
	/**
	 * 处理附件
	 * 
	 * @param aaaa
	 * 
	 * @param mainId
	 * 
	 * @param databaseType
	 */
	public boolean saveAccContent(String[] aaaa,int mainId,String databaseType) {
		// Inserts one SendPointAttachmentTable row linked to mainId, storing the file's bytes from
		// informationSiteTemp; returns true only when the insert completes.
		boolean result=false;
		DataSourceBase dsb = new DataSourceBase();
		Connection conn = null;
		PreparedStatement acc_pstmt = null;
		int id = -1;
		String needId = "";
		String needId2 = "";
		if (databaseType.equals("oracle")) {
			needId = "ID,";
			needId2 = "?,";
		}
		String defaultPath = PropertiesUtil.getInstance().getRootPath();
		// 去掉第一个字符
		defaultPath = defaultPath.substring(1);
		try {
			conn = dsb.getDataSource().getConnection();
			// 附件sql
			String localPath = System.getProperty("user.dir") + "\\" + defaultPath + "\\upload\\informationSiteTemp";//正文与上传附件 保存在该目录
			String localPath2 = System.getProperty("user.dir") + "\\" + defaultPath + "\\upload\\html";
			String upload_sql = "insert into  SendPointAttachmentTable(" + needId
					+ " SendPointID," + " LocalFileName," + " RecvFileName," 
					+ " Attachment, "
					+ " FileType" + ")values(" + needId2
					+ "?," + "?," + "?," + "?,"
					+ "?)";
			acc_pstmt = conn.prepareStatement(upload_sql);// 附件表语句
			InputStream is1 = null;
			int i = 1;
			if (databaseType.equals("oracle")) {
				// On Oracle the attachment id comes from the same sequence as the main rows and is
				// bound as the first parameter.
				id = GetMaxID("SendPointAttachmentTable", "ID");
				acc_pstmt.setInt(i++, id);
			}

			acc_pstmt.setInt(i++, mainId);
			acc_pstmt.setString(i++, aaaa[0]);// 本地附件名
			acc_pstmt.setString(i++, aaaa[1]);// server端附件名
			File uploadContent = null;
			
			uploadContent = new File(localPath + "\\" + aaaa[0]);
			if (!isUnder(new File(localPath), uploadContent)) {
				throw new IOException("文件路径无效：" + aaaa[0]);
			}

			// The length is narrowed to int because the setBinaryStream overload used here takes
			// an int length.
			int uploadContentLen = (int) uploadContent.length();
			is1 = new FileInputStream(uploadContent);
			acc_pstmt.setBinaryStream(i++, is1, uploadContentLen);
			// The stored FileType is the list entry's type code parsed as an integer, so a
			// non-numeric code throws and the method returns false.
			acc_pstmt.setInt(i++, Integer.parseInt(aaaa[2]));// 0图片、1附件、2正文文件、3 word正文、4 excel正文
			
			acc_pstmt.executeUpdate();
			is1.close();
			is1 = null;
			result=true;
		}catch(Exception ex){
			result=false;
			ex.printStackTrace();
		}finally {
			try {				
				conn.close();
			} catch (SQLException e) {
			}
		}
		return result;
	}

	/**
	 * Binds type, local name, server name and file bytes, in that order, to a statement the caller
	 * has prepared with exactly four parameters, and returns its update count. The caller owns and
	 * closes the statement.
	 */
	public int uploadSave(PreparedStatement pstmt, String[] aaaa) throws SQLException, Exception {
		String defaultPath = PropertiesUtil.getInstance().getRootPath();
		// 去掉第一个字符
		defaultPath = defaultPath.substring(1);
		String localPath = System.getProperty("user.dir") + "\\" + defaultPath + "\\upload\\information";//正文与上传附件 保存在该目录
		InputStream is1 = null;
		int i = 1;
		// The type code comes first in this statement, unlike saveAccContent, where it is bound
		// last.
		pstmt.setInt(i++, Integer.parseInt(aaaa[2]));// 上传类型
		pstmt.setString(i++, aaaa[0]);// 本地附件名
		pstmt.setString(i++, aaaa[1]);// server端附件名
		File uploadContent = null;

		uploadContent = new File(localPath + "\\" + aaaa[0]);
		// Files are read from upload\information, and any name resolving outside it is rejected
		// with an IOException before anything is bound.
		if (!isUnder(new File(localPath), uploadContent)) {
			throw new IOException("文件路径无效：" + aaaa[0]);
		}
		int uploadContentLen = (int) uploadContent.length();
		is1 = new FileInputStream(uploadContent);
		pstmt.setBinaryStream(i++, is1, uploadContentLen);
		int result = pstmt.executeUpdate();
		is1.close();
		is1 = null;
		return result;
	}

	/**
	 * 判断文件是否位于指定目录之下
	 */
	private static boolean isUnder(File base, File target) {
		try {
			String basePath = base.getCanonicalPath();
			String targetPath = target.getCanonicalPath();
			if (!basePath.endsWith(File.separator)) {
				basePath = basePath + File.separator;
			}
			return targetPath.startsWith(basePath);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * 生成XML文件
	 * 
	 * @param vo
	 * @return
	 */
	private String createXml(WangzhaInfoVO vo, String type) {
		// Builds the article XML by string concatenation, and the receiving side's parser depends
		// on the element names and their order.
		String strXml = "";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		StringBuffer xmlstrBuffer = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?><List>");
		// A delete sends only the article id and dealType "delete"; every other element is empty,
		// and the counters are 0.
		if (type.equals("delete")) {
			xmlstrBuffer.append("\n<article>\n");
			xmlstrBuffer.append("<id>").append(vo.getOaArticleId()).append("</id>\n");
			xmlstrBuffer.append("<channelId>").append("</channelId>\n");
			xmlstrBuffer.append("<infoType>").append("</infoType>\n");
			xmlstrBuffer.append("<title>").append("</title>\n");
			xmlstrBuffer.append("<shortTitle>").append("</shortTitle>\n");
			xmlstrBuffer.append("<keywords>").append("</keywords>\n");
			xmlstrBuffer.append("<summary>").append("</summary>\n");
			xmlstrBuffer.append("<content>").append("</content>\n");
			xmlstrBuffer.append("<validBeginTime>").append("</validBeginTime>\n");
			xmlstrBuffer.append("<validEndTime>").append("</validEndTime>\n");
			xmlstrBuffer.append("<Author>").append("</Author>\n");
			xmlstrBuffer.append("<creatorId>").append("</creatorId>\n");
			xmlstrBuffer.append("<PhotoFileName>").append("</PhotoFileName>\n");
			xmlstrBuffer.append("<PhotoSaveName>").append("</PhotoSaveName>\n");
			xmlstrBuffer.append("<PhotoSize>").append("</PhotoSize>\n");
			xmlstrBuffer.append("<PhotoPath>").append("</PhotoPath>\n");
			xmlstrBuffer.append("<AccessoryFileName>").append("</AccessoryFileName>\n");
			xmlstrBuffer.append("<AccessorySaveName>").append("</AccessorySaveName>\n");
			xmlstrBuffer.append("<AccessorySize>").append("</AccessorySize>\n");
			xmlstrBuffer.append("<AccessoryPath>").append("</AccessoryPath>\n");
			xmlstrBuffer.append("<creatorOrgId>").append("</creatorOrgId>\n");
			xmlstrBuffer.append("<createTime>").append("</createTime>\n");
			xmlstrBuffer.append("<domainId>").append("</domainId>\n");
			xmlstrBuffer.append("<vaildType>").append("</vaildType>\n");
			xmlstrBuffer.append("<articleSource>").append("</articleSource>\n");
			xmlstrBuffer.append("<lookCount>").append(0).append("</lookCount>\n");
			xmlstrBuffer.append("<recommendFlag>").append(0).append("</recommendFlag>\n");
			xmlstrBuffer.append("<topFlag>").append(0).append("</topFlag>\n");
	
			xmlstrBuffer.append("<editTime>").append("</editTime>\n");
			xmlstrBuffer.append("<dealType>").append("delete").append("</dealType>\n");
			xmlstrBuffer.append("<siteId>").append("</siteId>\n");
			xmlstrBuffer.append("<siteChannelId>").append("</siteChannelId>\n");
			xmlstrBuffer.append("</article>\n</List>");
		}
		else {
			xmlstrBuffer.append("\n<article>\n");
			xmlstrBuffer.append("<id>").append(vo.getOaArticleId()).append("</id>\n");
			xmlstrBuffer.append("<channelId>").append(vo.getOaChannelId()).append("</channelId>\n");
			xmlstrBuffer.append("<infoType>").append(vo.getInformationType()).append("</infoType>\n");
			// Free-text fields pass through FormHelper.encodeHTML, while numeric ids and codes are
			// appended as they are.
			xmlstrBuffer.append("<title>").append(FormHelper.encodeHTML(vo.getInformationTitle())).append("</title>\n");
			xmlstrBuffer.append("<shortTitle>").append(FormHelper.encodeHTML(vo.getInformationSubTitle())).append("</shortTitle>\n");
			xmlstrBuffer.append("<keywords>").append(FormHelper.encodeHTML(vo.getInformationKey())).append("</keywords>\n");
			xmlstrBuffer.append("<summary>").append(FormHelper.encodeHTML(vo.getInformationSummary())).append("</summary>\n");
			// The body goes into CDATA, and each "]]>" inside it is split across two sections. For
			// example, "a]]>b" becomes "a]]]]><![CDATA[>b", which parses back to "a]]>b".
			xmlstrBuffer.append("<content>").append("<![CDATA[")
					.append(String.valueOf(vo.getInformationContent()).replace("]]>", "]]]]><![CDATA[>")).append("]]>")
					.append("</content>\n");
			// A missing validity date becomes an empty element instead of throwing.
			xmlstrBuffer.append("<validBeginTime>").append(
					vo.getValidBeginTime() == null ? "" : sdf.format(vo.getValidBeginTime())).append("</validBeginTime>\n");
			xmlstrBuffer.append("<validEndTime>").append(
					vo.getValidEndTime() == null ? "" : sdf.format(vo.getValidEndTime())).append("</validEndTime>\n");
			xmlstrBuffer.append("<Author>").append(FormHelper.encodeHTML(vo.getInformationAuthor())).append("</Author>\n");
			xmlstrBuffer.append("<creatorId>").append(vo.getInformationIssuerId()).append("</creatorId>\n");
			String photoFileName = "";
			String photoSaveName = "";
			String photoSize = "";
			// Names are joined with a trailing comma and one "0" size per file, so two photos give
			// "a.jpg,b.jpg," and "0,0,". The guard checks the save-name array for null but the
			// file-name array for length.
			if (vo.getOaArticlePhotoSaveName() != null && vo.getOaArticlePhotoFileName().length > 0) {
				for (int ii = 0; ii < vo.getOaArticlePhotoSaveName().length; ii++) {
					photoFileName += vo.getOaArticlePhotoFileName()[ii] + ",";
					photoSaveName += vo.getOaArticlePhotoSaveName()[ii] + ",";
					photoSize += "0,";
				}
			}
	
			xmlstrBuffer.append("<PhotoFileName>").append(photoFileName).append("</PhotoFileName>\n");
			xmlstrBuffer.append("<PhotoSaveName>").append(photoSaveName).append("</PhotoSaveName>\n");
			xmlstrBuffer.append("<PhotoSize>").append(photoSize).append("</PhotoSize>\n");
			xmlstrBuffer.append("<PhotoPath>").append(vo.getOaArticlePhotoPath()).append("</PhotoPath>\n");
	
			String accFileName = "";
			String accSaveName = "";
			String accSize = "";
			if (vo.getOaArticleAccessorySaveName() != null && vo.getOaArticleAccessorySaveName().length > 0) {
				for (int ii = 0; ii < vo.getOaArticleAccessorySaveName().length; ii++) {
					accFileName += vo.getOaArticleAccessoryFileName()[ii] + ",";
					accSaveName += vo.getOaArticleAccessorySaveName()[ii] + ",";
					accSize += "0,";
				}
			}
			xmlstrBuffer.append("<AccessoryFileName>").append(accFileName).append("</AccessoryFileName>\n");
			xmlstrBuffer.append("<AccessorySaveName>").append(accSaveName).append("</AccessorySaveName>\n");
			xmlstrBuffer.append("<AccessorySize>").append(accSize).append("</AccessorySize>\n");
			xmlstrBuffer.append("<AccessoryPath>").append(vo.getOaArticleAccessoryPath()).append("</AccessoryPath>\n");
	
			xmlstrBuffer.append("<creatorOrgId>").append(vo.getInformationIssueOrgId()).append("</creatorOrgId>\n");
			// The issue time fills both createTime and editTime; if it is null, format throws, and
			// saveInfoContent returns -1.
			xmlstrBuffer.append("<createTime>").append(sdf.format(vo.getInformationIssueTime())).append("</createTime>\n");
			xmlstrBuffer.append("<domainId>").append(vo.getDomainId()).append("</domainId>\n");
			xmlstrBuffer.append("<vaildType>").append(vo.getInformationVaildType()).append("</vaildType>\n");
			xmlstrBuffer.append("<articleSource>").append(vo.getComefrom()).append("</articleSource>\n");
			xmlstrBuffer.append("<lookCount>").append(0).append("</lookCount>\n");
			xmlstrBuffer.append("<recommendFlag>").append(0).append("</recommendFlag>\n");
			xmlstrBuffer.append("<topFlag>").append(0).append("</topFlag>\n");
			xmlstrBuffer.append("<editTime>").append(sdf.format(vo.getInformationIssueTime())).append("</editTime>\n");
			xmlstrBuffer.append("<dealType>").append(type).append("</dealType>\n");
			xmlstrBuffer.append("<siteId>").append(vo.getSiteId()).append("</siteId>\n");
			xmlstrBuffer.append("<siteChannelId>").append(vo.getSiteChannelId()).append("</siteChannelId>\n");
			xmlstrBuffer.append("</article>\n</List>");
		}
		strXml = xmlstrBuffer.toString();
		return strXml;
	}

	/**
	 * 获得当前日期
	 * 
	 * @return
	 */
	public Date GetDate() {
		// Formatting to yyyy-MM-dd and parsing back drops the time of day, so the java.sql.Date
		// holds only the current day.
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd"); // 获取当前日期
		String mDateTime = formatter.format(cal.getTime()); // 形成如"2007-07-05"的字符串
		return Date.valueOf(mDateTime);// 返回当前日期
	}

	/**
	 * 生成XML文件
	 * 
	 * @param vo
	 * @return
	 */
	private String createXml2(MsInfoFlowPO vo, String type) {
		// Builds the short-message XML; its values are appended without the escaping createXml
		// applies, and type becomes isWhiteList.
		String strXml = "";
		StringBuffer xmlstrBuffer = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?><List>");
			xmlstrBuffer.append("\n<ezsms>\n");
			xmlstrBuffer.append("<id>").append(vo.getMessageId()).append("</id>\n");
			xmlstrBuffer.append("<content>").append(vo.getMsContent()).append("</content>\n");
			xmlstrBuffer.append("<mobileNum>").append(vo.getReceiveCode()).append("</mobileNum>\n");
			xmlstrBuffer.append("<serial>").append(vo.getSerial()).append("</serial>\n");
			xmlstrBuffer.append("<serialpwd>").append(vo.getSerialPwd()).append("</serialpwd>\n");
			xmlstrBuffer.append("<isWhiteList>").append(type).append("</isWhiteList>\n");
			xmlstrBuffer.append("</ezsms>\n</List>");
			strXml = xmlstrBuffer.toString();
		return strXml;
	}
	/**
	 * 读取接收表中未处理的栏目信息
	 * 
	 * @return 记录数组列表
	 */
	private List getInfoFormWanzha() {
		// Reads unprocessed article rows (AppType 1, State 0), newest id first. Each row becomes
		// six strings: id, SendPointID, KeyWord, Content, Notes and ECCVal. On a database error,
		// the rows read so far are returned.
		int result = 0;
		List list=new ArrayList();
		DataSourceBase dsb = new DataSourceBase();
		Connection conn = null;
		Statement stmt = null;
		PreparedStatement acc_pstmt = null;
		String sql=null;
		try {
			conn = dsb.getDataSource().getConnection();
			stmt = conn.createStatement();
			sql ="select  ID, SendPointID,KeyWord,Content,Notes,ECCVal from RecvPointTable  where AppType=1 and  State=0  order by ID desc ";		
			ResultSet rs = stmt.executeQuery(sql);
			String tmp = "";
			while (rs.next()){
				// Only KeyWord has "" appended, so a null keyword becomes the text "null", while a
				// null Content, Notes or ECCVal stays null.
				String[] resultObj={rs.getInt(1)+"",rs.getInt(2)+"",rs.getString(3)+"",rs.getString(4),rs.getString(5),rs.getString(6)};
				list.add(resultObj);
			}
			rs.close();
		} catch (Exception ex) {
			result = -1;
			ex.printStackTrace();
		} finally {
			try {
				conn.close();
			} catch (SQLException e) {
			}
		}
		return list;
	}
	/**
	 * 短信,读取接收表中未处理的信息
	 * 
	 * @return 记录数组列表
	 */
	private List getSMSFormWanzha() {
		// Same as getInfoFormWanzha, but for short-message rows with AppType 3.
		int result = 0;
		List list=new ArrayList();
		DataSourceBase dsb = new DataSourceBase();
		Connection conn = null;
		Statement stmt = null;
		PreparedStatement acc_pstmt = null;
		String sql=null;
		try {
			conn = dsb.getDataSource().getConnection();
			stmt = conn.createStatement();
			sql ="select  ID, SendPointID,KeyWord,Content,Notes,ECCVal from RecvPointTable  where AppType=3 and  State=0  order by ID desc ";		
			ResultSet rs = stmt.executeQuery(sql);
			String tmp = "";
			while (rs.next()){
				String[] resultObj={rs.getInt(1)+"",rs.getInt(2)+"",rs.getString(3)+"",rs.getString(4),rs.getString(5),rs.getString(6)};
				list.add(resultObj);
			}
			rs.close();
		} catch (Exception ex) {
			result = -1;
			ex.printStackTrace();
		} finally {
			try {
				conn.close();
			} catch (SQLException e) {
			}
		}
		return list;
	}
	/**
	 * 接收栏目信息
	 */
	public void dealReceive() {
		// Applies at most one channel list per run. Because rows come newest first, the first row
		// whose content parses and loads wins; older rows with content, and rows with empty
		// content, are then marked processed without being applied. For rows 9, 8, 7 where 9 fails
		// to load: 9 gets State 2, 8 is applied, and 7 gets State 1. No ECCVal check is made here.
		List list=getInfoFormWanzha();
		MD5 md5 = new MD5();
		String successId0="";
		String successId2="";
		String failureId="";
		String failureId_rea="";
		if(list!=null&&list.size()>0)
		   for (int i = 0; i < list.size(); i++) {		
			   String [] obj=(String [])list.get(i);
			   List siteList=null;
			   if(obj[3]!=null&&!obj[3].toString().equals("")&&successId0.equals("")){   
				   siteList=getListFromXML(obj[3].toString());
			   if(siteList!=null&&siteList.size()>0){
				   if (dealDatabaseOfSiteChannel(siteList)){
					   successId0=obj[0];	    			   
				   }else{
					   failureId+=obj[0]+",";
					   failureId_rea+=obj[0]+":失败1|";
				   }
			  }else{
				  failureId+=obj[0]+",";
				  failureId_rea+=obj[0]+":失败2|";
			   }
			 }else{
			   successId2+=obj[0]+",";
		   }
		}
		String sql = null;
		if(!successId0.equals("")){
			sql =" update RecvPointTable set State=1 where id="+successId0;
			dealTheResult(sql);
		}
		if(!successId2.equals("")){
			// The trailing comma is dropped, so "7,6," becomes "in (7,6)".
			sql =" update RecvPointTable set State=1 where id in ("+successId2.substring(0,successId2.length()-1)+")";
			dealTheResult(sql);
		}
		if(!failureId.equals("")){
			// Each failed row's Notes receives the full reason string for the run, such as
			// "9:失败1|"; 失败1 means loading failed and 失败2 means the XML gave no channels.
			sql =" update RecvPointTable set State=2,Notes='"+failureId_rea+"' where id in ("+failureId.substring(0,failureId.length()-1)+")";
			dealTheResult(sql);
		}
	}
	/**
	 * 接收短信
	 */
	public void dealSMSReceive() {
		// Unlike dealReceive, every row is handled, and each must pass the MD5 check (content plus
		// the fixed suffix, compared with ECCVal) before it is applied. Rows that fail the check
		// are tagged 失败3, and rows with empty content are tagged 为空失败.
		List list=getSMSFormWanzha();
		MD5 md5 = new MD5();
		String successId0="";
		String failureId="";
		String failureId_rea="";
		if(list!=null&&list.size()>0)
		   for (int i = 0; i < list.size(); i++) {		
			   String [] obj=(String [])list.get(i);
			   if(obj[3]!=null&&!obj[3].toString().equals("")){   
				   if (md5.toMD5(obj[3]+ "whir?!").equals(obj[5].toString())) {
					   if(dealDatabaseOfSMS(obj[3])){
						   successId0 += obj[0]+",";	    			   
					   }else{
						   failureId += obj[0]+",";
						   failureId_rea += obj[0]+":失败1|";
					   }
			        }else{
			        	failureId += obj[0]+",";
						   failureId_rea += obj[0]+":失败3|";
			        }	
			 }else{
				 failureId += obj[0]+",";
				   failureId_rea += obj[0]+":为空失败|";
			   }
		}
		String sql = null;
		if(!successId0.equals("")){
			// Successful rows get State 1 and empty Notes in a single update; failures are marked
			// State 2 with their reasons below.
			sql =" update RecvPointTable set State=1,Notes='' where id in ("+successId0.substring(0,successId0.length()-1)+")";
			dealTheResult(sql);
		}
		if(!failureId.equals("")){
			sql =" update RecvPointTable set State=2,Notes='"+failureId_rea+"' where id in ("+failureId.substring(0,failureId.length()-1)+")";
			dealTheResult(sql);
		}
	}
	/**
	 * 从序列中取下一个值作为新记录ID
	 * 
	 * @param vTableName
	 * @param vFieldName
	 * @return
	 */
	public int GetMaxID(String vTableName, String vFieldName) {

		// The table and field arguments are not used; every call takes the next value of
		// HIBERNATE_SEQUENCE from dual, so ids are unique across all tables that use it. 0 is
		// returned if the query fails.
		int mResult = 0;
		String mSql = new String();
		mSql = "select  HIBERNATE_SEQUENCE.NEXTVAL  from   dual";
		DataSourceBase dsb = new DataSourceBase();
		Connection conn = null;
		Statement site_pstmt = null;
		try {
			conn = dsb.getDataSource().getConnection();
			site_pstmt = conn.createStatement();
			ResultSet result = site_pstmt.executeQuery(mSql);

			if (result.next()) {
				mResult = result.getInt(1);
			}
			result.close();
		} catch (Exception e) {
			System.out.println(e.toString());
		} finally {
			try {
				if (site_pstmt != null) {
					site_pstmt.close();
					site_pstmt = null;
				}

				conn.close();
			} catch (SQLException e) {
			}
		}
		return mResult;
	}

	/**
	 * Runs one statement on its own connection and reports whether it executed; failures are
	 * printed together with the SQL, not thrown.
	 */
	private boolean dealTheResult(String sql){		
		boolean booleanResult = false;
		DataSourceBase dsb = new DataSourceBase();
		Connection conn = null;
		Statement site_pstmt = null;
		try {				
			conn = dsb.getDataSource().getConnection();
			site_pstmt = conn.createStatement();
			site_pstmt.execute(sql);
			booleanResult = true;
		}catch (Exception ex) {		
			System.out.println("处理结果失败");
			System.out.println("失败的sql："+sql);
			ex.printStackTrace();
		} finally {
			try {
				if (site_pstmt != null) {
					site_pstmt.close();
					site_pstmt = null;
				}
				conn.close();
			} catch (SQLException e) {
			}
		}
		return booleanResult;
}
	/**
	 * 测试sql
	 * 
	 * @return
	 */
	private boolean SqlTest(String sql){		
		// Behaves exactly like dealTheResult: it executes the given SQL and returns whether that
		// succeeded.
		boolean booleanResult = false;
		DataSourceBase dsb = new DataSourceBase();
		Connection conn = null;
		Statement site_pstmt = null;
		try {				
			conn = dsb.getDataSource().getConnection();
			site_pstmt = conn.createStatement();
			site_pstmt.execute(sql);
			booleanResult = true;
		}catch (Exception ex) {		
			System.out.println("处理结果失败");
			System.out.println("失败的sql："+sql);
			ex.printStackTrace();
		} finally {
			try {
				if (site_pstmt != null) {
					site_pstmt.close();
					site_pstmt = null;
				}
				conn.close();
			} catch (SQLException e) {
			}
		}
		return booleanResult;
}
	/**
	 * 存入本地数据库(栏目表)
	 * 
	 * @return
	 */
	public boolean dealDatabaseOfSiteChannel(List list){
		
		// Replaces the contents of oa_siteChannel_local. All rows are deleted when the list is
		// non-empty, then each channel is inserted one statement at a time; the first error stops
		// the loop and returns false. An empty list deletes nothing and returns true.
		boolean booleanResult = false;
		DataSourceBase dsb = new DataSourceBase();
		Connection conn = null;
		PreparedStatement site_pstmt = null;
		Statement stmt = null;
		try {				
			conn = dsb.getDataSource().getConnection();
			stmt=conn.createStatement();
			if(list!=null&&list.size()>0){
				stmt.execute("delete from oa_siteChannel_local ");
			}
			String psql="insert into  oa_siteChannel_local (id,chantitle,chanCode,chanLevel,siteId,siteName)values(?,?,?,?,?,? )";
			site_pstmt = conn.prepareStatement(psql);
			for(int i=0;i<list.size();i++){
				int j=1;
				String[] aaaa=(String[])list.get(i);
				// id, chanLevel and siteId must be integer text; a missing element gives null,
				// parseInt throws, and the whole call returns false.
				site_pstmt.setInt(j++,Integer.parseInt(aaaa[0]));
				site_pstmt.setString(j++, aaaa[1]);
				site_pstmt.setString(j++, aaaa[2]);
				site_pstmt.setInt(j++, Integer.parseInt(aaaa[3]));
				site_pstmt.setInt(j++, Integer.parseInt(aaaa[4]));
				site_pstmt.setString(j++, aaaa[5]);				
				site_pstmt.executeUpdate();
			}
			booleanResult = true;
		}catch (Exception ex) {		
			System.out.println("插入本地数据库失败");
			ex.printStackTrace();
		} finally {
			try {
				if (site_pstmt != null) {
					site_pstmt.close();
					site_pstmt = null;
				}
				conn.close();
			} catch (SQLException e) {
			}
		}
		return booleanResult;
	}
	/**
	 * 短信处理
	 * 
	 * @return
	 */
	public boolean dealDatabaseOfSMS(String content){
		
		// Content is expected as "messageId;status". For example, "123;1" copies message 123 from
		// MS_INFOFLOW into MS_INFOLIST with the receive time set to now and R_S_SIGN 1, then
		// deletes it. Any other status records the id in ms_failuerMessage. Content without ";"
		// throws on carr[1], and the call returns false.
		boolean booleanResult = false;
		DataSourceBase dsb = new DataSourceBase();
		Connection conn = null;
		PreparedStatement stmt = null;
		String insql="";
		try {				
			conn = dsb.getDataSource().getConnection();
			String [] carr=content.split(";");
			
			if(carr!=null&&carr.length>0){
				if("1".equals(carr[1].toString())){
					insql = new StringBuilder("   INSERT INTO MS_INFOLIST ").append( "( RECEIVEID,RECEIVEMAN,SENDID,")
					 .append( "SENDMAN,MSCONTENT,SENDTIME,RECEIVECODE,")
					 .append( "RECEIVETIME,R_S_SIGN,MODELSEND,MODELID)") 
					 .append( " select  RECEIVEID ,RECEIVEMAN,SENDID,SENDMAN,")
					 .append( "MSCONTENT,SENDTIME,RECEIVECODE,CURRENT_TIMESTAMP,")
					 .append( "1,MODELSEND,MODELID") 
					 .append( " from  MS_INFOFLOW where messageid=? ").toString();
					// The copy runs before the delete, so a failed insert throws before the source
					// row is removed.
					stmt = conn.prepareStatement(insql);
					stmt.setString(1, carr[0]);
					stmt.execute();
					stmt.close();
					stmt = conn.prepareStatement("delete from MS_INFOFLOW where messageid=?");
					stmt.setString(1, carr[0]);
					stmt.execute();
				}else{
					insql = " insert into ms_failuerMessage(messageId)values(?)  ";
					stmt = conn.prepareStatement(insql);
					stmt.setString(1, carr[0]);
					stmt.execute();
				}
			}
					
			booleanResult = true;
			
			
		}catch (Exception ex) {		
			System.out.println("插入本地数据库失败");
			System.out.println("error:"+insql);
			ex.printStackTrace();
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
					stmt = null;
				}
				conn.close();
			} catch (SQLException e) {
			}
		}
		return booleanResult;
	}
	/**
	 * 解析  XML
	 * 
	 * @return
	 */
	public List getListFromXML(String XML){
		// Parses the root element's channel children into six-string arrays ordered id, title,
		// chanCode, chanLevel, siteId and siteName, which is the bind order
		// dealDatabaseOfSiteChannel uses. A parse error yields an empty list, which dealReceive
		// records as 失败2.
		List cList=new ArrayList();
		try {
            SAXBuilder builder = new SAXBuilder();
            // 不解析外部实体
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            Document doc = builder.build(new StringReader(XML));
            Element root = doc.getRootElement(); //获得根元素
            //获得所有channel元素
            List  nodeList = root.getChildren( "channel" );
            // A missing child element yields null in its slot rather than skipping the channel.
            for(int i=0;nodeList!=null&&nodeList.size()>i;i++){
            	Element node=(Element)nodeList.get(i);
            	String[] strArr={node.getChildText( "id" ),node.getChildText( "title" ),
            			node.getChildText( "chanCode" ),node.getChildText( "chanLevel" ),
            			node.getChildText( "siteId" ),node.getChildText( "siteName" )};
            	cList.add(strArr);
            }
        } catch (Exception e) {
        	System.out.println("解析XML文件异常 ："+e.getMessage());
        	e.printStackTrace();
        }
		return cList;
	}
}
