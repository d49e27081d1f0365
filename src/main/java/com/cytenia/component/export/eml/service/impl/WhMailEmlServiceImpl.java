/*
 * Builds an exported mail message either as MIME multipart text or as a plain labelled text dump,
 * from the sender, recipients, subject, body and stored attachments. The constructor copies each
 * listed attachment into a uniquely named local file under the servlet upload folder and keeps
 * those copies in the files list. The source is either a file server reached over the network or
 * the local upload folder. encode writes the headers, then the body as base64. It then adds inline
 * images referenced by the HTML body under Content-IDs, files linked from anchors, and the copied
 * attachments. encode, encodeTxt and deleteFiles each delete the copies, so getAttachmentsLength
 * must be called before any of them.
 */
package com.cytenia.component.export.eml.service.impl;

import com.cytenia.component.config.ConfigReader;
import com.cytenia.component.export.eml.enums.EmlFormatEnum;
import com.cytenia.component.export.eml.enums.EmlPriorityEnum;
import com.cytenia.component.export.eml.service.WhMailService;
import com.cytenia.component.export.eml.util.CommEmailUtil;
import com.cytenia.component.util.DateUtils;
import com.cytenia.component.util.RandomUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.htmlparser.Node;
import org.htmlparser.Parser;
import org.htmlparser.Tag;
import org.htmlparser.filters.TagNameFilter;
import org.htmlparser.tags.ImageTag;
import org.htmlparser.util.NodeList;
import org.htmlparser.util.ParserException;
import org.htmlparser.visitors.NodeVisitor;

import java.util.Base64;

/**
 * 生成eml/txt格式的邮件内容
 */
public  class WhMailEmlServiceImpl  extends WhMailService {
	
	private static Logger logger = Logger.getLogger(WhMailEmlServiceImpl.class.getName());
	/**
	 * Marker placed between an attachment's base name and its timestamp suffix; encode cuts the
	 * shown name back at this marker.
	 */
	private static final String UNIQUE_PRE_FILE_NAME = "-------";
	
	/**
	 * Stores every field, then handles each files entry: element 0 is the stored name, whose first
	 * six characters name the year-month folder, and element 1 is the name to save under. A
	 * missing or unreachable source skips that entry silently; an IOException is logged and the
	 * loop goes on. subject must be non-null, and request must be non-null whenever files is.
	 */
	public WhMailEmlServiceImpl(EmlPriorityEnum priority,EmlFormatEnum format,String server,String from,String to,
			 String subject, String body, String sendDate ,String cc ,List<Object[]> files,String modPath,HttpServletRequest request ) {
		//初始化设置参数
		this.setPriority(priority);
		this.setFormat(format);
		this.setFormat(EmlFormatEnum.HTML);
		this.setServer(server);
		this.setFrom(from);
		this.setTo(to);
		subject = subject.replace("\r\n", "");
		this.setSubject(subject);
		this.setBody(body);		
		this.setSendDate(sendDate);
		this.setCc(cc);
		this.setFiles(files);
		this.setModPath(modPath);
		this.setRequest(request);
		
		List<Object[]> _files = files;
		if(_files != null){
			String preUrl = ConfigReader.getFileServer(request.getRemoteAddr());
			this.setMyFiles(new ArrayList<File>());
			for (int i = 0, size = _files.size(); i < size; i++) {
				Object[] obj = _files.get(i);
				String filename = obj[0] + "";
				String filesavename = obj[1] + "";
				// A stored name shorter than six characters throws StringIndexOutOfBoundsException
				// here.
				String year_month = filename.substring(0, 6);
				
				String filePath = null;
				String newFilePath = null;
				boolean isFtp = isFtp();
				if (isFtp) {
					// Ftp服务器
					filePath = preUrl
							+ "/upload/"+ this.getModPath()+"/"
							+ year_month + "/" + filename ;
				} else {
					filePath = this
							.getRequest().getSession().getServletContext()
							.getRealPath("/upload/" + this.getModPath())
							+ "/" + year_month + "/" + filename ;
				}
				// The target is a local path under this module's upload folder, even when the
				// source lives on the file server.
				newFilePath = this.getRequest().getSession().getServletContext()
						.getRealPath("/upload/" + this.getModPath())
						+ "/" + year_month + "/" + filesavename;
				// For example ".../report.pdf" becomes ".../report-------<timestamp><6 random
				// chars>.pdf", so copies of the same file in one folder do not collide.
				newFilePath = this.getUniqueFileName(newFilePath);
				File newFile = new File(newFilePath);
				try {
					if(isFtp){
						// Ftp服务器
						if(isNetFileAvailable(filePath)){
							getFileFromRemote(filePath, newFile);
							this.getMyFiles().add(newFile);
						}						
					}else{
						File file = new File(filePath);
						if(file.exists()){
							copyFile(file, newFile);
							this.getMyFiles().add(newFile);
						}
					}	
				} catch (IOException e) {
					logger.debug("WhMailEmlServiceImpl_WhMailEmlServiceImpl_filePath: "+filePath);
					logger.debug("WhMailEmlServiceImpl_WhMailEmlServiceImpl_newFilePath: "+newFilePath);
					e.printStackTrace();
				}			
			}
		}
	}
	
	/**
	 * Leaves every field unset; the setters must fill them before any encode or file method is
	 * called.
	 */
	public WhMailEmlServiceImpl() {};
	
	public WhMailEmlServiceImpl(String from,String to,
			String subject,String body,String sendDate,String cc 
			,List<Object[]> files,String modPath,HttpServletRequest request) {
		// Convenience constructors that default the priority to normal and the server to the
		// literal "Server".
		this(EmlPriorityEnum.NORMAL_PRIORITY,
				EmlFormatEnum.HTML,
				"Server",from,to,subject,
				body,sendDate,cc,files,modPath,request);
	}
	
	public WhMailEmlServiceImpl(EmlFormatEnum format,String from,String to,
			String subject,String body,String sendDate,String cc 
			,List<Object[]> files,String modPath,HttpServletRequest request) {
		this(EmlPriorityEnum.NORMAL_PRIORITY,
				format,
				"Server",from,to,subject,
				body,sendDate,cc,files,modPath,request);
	}

	/**
	 * 返回eml的二进制String
	 * @return 带eml格式的邮件
	 * @throws Exception
	 */
	@Override
	public String encode() throws Exception {
		logger.debug("进入encode方法中");
		//初始化BASE64编码器
		Base64.Encoder encoder = Base64.getMimeEncoder(76, new byte[] {'\n'});
		//初始化MD5编码器
		MessageDigest digest = MessageDigest.getInstance("MD5");
		//初始化结果字符串缓冲区
		StringBuffer result = new StringBuffer();
		//获取标识用的随机错乱值（使用Random产生int的随机值,
		//使用MD5编码器把Random产生的随机错乱值编码成128位的值）
		digest.update((new Random().nextInt() + "").getBytes());
		// The 16-byte digest is hex-encoded by CommEmailUtil.byte2hex below; both boundaries share
		// this suffix and are kept distinct by their prefixes.
		byte[] data = digest.digest();
		//获取收件人
		String toPeoples = this.getTo().replace("\r\n", "");
		//获取抄送人
		String ccPeoples = this.getCc().replace("\r\n", "");
		//获取邮件发送日期
		String sdDate = convertStrToDateStr(this.getSendDate());
		//获取邮件标题
		String subject = clearUnexpectedSign(this.getSubject());
		logger.debug("原来的from："+this.getFrom()+",toPeoples"+this.getTo()+",ccPeoples"+this.getCc());
		//去掉from中的回车换行符\r\n
		String from = this.getFrom().replace("\r\n", "");
		logger.debug("处理之后的from："+from+",toPeoples"+toPeoples+",ccPeoples"+ccPeoples);
		//eml的邮件标题和头信息，其中包括收发件人、邮件主题、发送、日期、抄送人
		result.append("Subject: ").append(subject).append("\r\n").append(
				"From:").append(from).append("\r\n").append("To:").append(
				toPeoples).append("\r\n").append("Date:").append(sdDate).append(
				"\r\n").append("Cc:").append(ccPeoples).append("\r\n");
		//X-Priority表示邮件的优先级
		switch (this.getPriority()) {
		case LOW_PRIORITY:
			result.append("X-Priority: 5\r\n")
					.append("X-MSMail-Priority: Low\r\n");
			break;
		case NORMAL_PRIORITY:
			result.append("X-Priority: 3\r\n").append(
					"X-MSMail-Priority: Normal\r\n");
			break;
		case HIGH_PRIORITY:
			result.append("X-Priority: 1\r\n").append(
					"X-MSMail-Priority: High\r\n");
			break;

		default:
			break;
		}
		//生成MIME边界
		String mainBoundary = "****MAIN_BOUNDARY****" + CommEmailUtil.byte2hex(data);
		String subBoundary = "****SUB_BOUNDARY****" + CommEmailUtil.byte2hex(data);
		//加入MIME标签到结果集
		result.append(
				"MIME-Version: 1.0\r\nContent-Type: multipart/mixed;\r\n\tboundary=\"").append(
				mainBoundary).append(
				"\"\r\n\r\nThis is a multi-part message in MIME format.\r\n\r\n--").append(
				mainBoundary).append("\r\nContent-Type: multipart/alternative;\r\n\tboundary=\"")
				.append(subBoundary).append("\"\r\n\r\n--").append(
						subBoundary).append("\r\n");
		switch (this.getFormat()) {
			case TEXT:
				// 保存送邮件内容格式类型为text/plain
				result.append("Content-Type: text/plain;\r\n").append(
						"\tcharset=\"utf-8\"\r\nContent-Transfer-Encoding: base64\r\n\r\n")
						.append(
								encoder.encodeToString(this.getBody().getBytes("utf-8")))
						.append("\r\n\r\n--").append(subBoundary).append(
								"--\r\n\r\n");
				break;
			case HTML:
				// 保存送邮件内容格式类型为text/html
				Map<String,String> mapImgs = this.getRealFilePaths(this.getBody());
				Map<String,String> as = this.getMapASrcs(this.getBody());
				String _body =addCid(this.getBody());
				result.append("Content-Type: text/html;\r\n").append(
						"\tcharset=\"utf-8\"\r\nContent-Transfer-Encoding: base64\r\n\r\n")
						.append(
								encoder.encodeToString(_body.getBytes("utf-8")))
						.append("\r\n\r\n--").append(subBoundary).append(
								"--\r\n\r\n");
				// Image parts and then linked-file parts are appended, each opened by "--" plus
				// the main boundary.
				handlerHtmlImgAttachment(mapImgs,result,mainBoundary);
				handlerAs(as,result,mainBoundary);
				break;
			default:
				break;
		}
		// myFiles stays null when the constructor received no files list, and then no attachment
		// parts are written.
		if(this.getMyFiles()!=null){
			for (File file : this.getMyFiles()) {
				String fileName = file.getName();
			    // Restores the shown name. For example "report-------<stamp>.pdf" gives "report"
			    // plus ".pdf", which is "report.pdf".
			    if(fileName.indexOf(UNIQUE_PRE_FILE_NAME) != -1){
			    	String preFileName = fileName.substring(0, fileName.indexOf(UNIQUE_PRE_FILE_NAME));
					String afterFileName = fileName.lastIndexOf(".") == -1 ? "" : fileName.substring(fileName.lastIndexOf("."));
					fileName = preFileName + afterFileName;
			    }
			    String _fileName = clearUnexpectedSign(fileName);
				result.append("--").append(mainBoundary).append(
						"\r\nContent-Type:")
						.append(CommEmailUtil.getMimeType(fileName))
						.append(
								";\r\n\tname=\"")
						.append(_fileName)
						.append(
								"\"\r\nContent-Transfer-Encoding: base64\r\nContent-Disposition: attachment;\r\n\tfilename=\"")
						.append(
								_fileName).append(
								"\"\r\n\r\n").append(
								encoder.encodeToString(CommEmailUtil.getData(file)))
						.append("\r\n\r\n");
				// 删除文件
				file.delete();
			}
		}
		
		// The closing delimiter ends the outer multipart part.
		result.append("--").append(mainBoundary).append("--");
		logger.debug("eml中的result:"+result.toString());
		return result.toString();
	}
	/**
	 * 返回txt的二进制String
	 * @return txt结构的邮件内容
	 * @throws Exception
	 */
	@Override
	public String encodeTxt() throws Exception {		
		logger.debug("获取邮件主题："+this.getSubject());
		// Everything from the first dot onward is dropped. For example "12:00:00.0" becomes
		// "12:00:00"; a null date is printed as "null".
		String sdDate = this.getSendDate();
		if(sdDate != null && sdDate.indexOf(".") != -1){
			sdDate = sdDate.substring(0, sdDate.indexOf("."));
		}
		StringBuffer sb = new StringBuffer();
		sb.append("发件人：").append(this.getFrom()).append("\r\n")
		.append("收件人：").append(this.getTo()).append("\r\n")
		.append("抄送：").append(this.getCc()).append("\r\n")
		.append("时间：").append(sdDate).append("\r\n")
		.append("主题：").append(this.getSubject()).append("\r\n")
		.append("正文：").append("\r\n")
		.append(this.getBody());
		logger.debug("encodeTxt这个那个邮件的txt内容:" + sb.toString());
		//删除文件，保持洁净
		for (File file : this.getMyFiles()) {
			file.delete();
		}
		return sb.toString();

	}
	
	
	/**
	 * Copies in 5 KB chunks. When isEncrypt is true for the source name, every byte is incremented
	 * by one, with 127 wrapping to -128. Errors during the copy are printed, not thrown; only a
	 * failure while closing a stream reaches the caller.
	 */
	private void copyFile(File sourceFile, File targetFile) throws IOException {
		BufferedInputStream inBuff = null;
		BufferedOutputStream outBuff = null;
		// 判断是否需要加密
		boolean encrypt = isEncrypt(sourceFile.getName());
		try {
			// 新建文件输入流并对它进行缓冲
			inBuff = new BufferedInputStream(new FileInputStream(sourceFile));
			// 新建文件输出流并对它进行缓冲
			outBuff = new BufferedOutputStream(new FileOutputStream(targetFile));
			// 缓冲数组
			byte[] b = new byte[1024 * 5];
			int len;
			while ((len = inBuff.read(b)) != -1) {
				if(encrypt){
					for (int i = 0; i < len; i++) {
						b[i]++;
					}	
				}	
				outBuff.write(b, 0, len);
			}
			// 刷新此缓冲的输出流
			outBuff.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 关闭流
			if (inBuff != null)
				inBuff.close();
			if (outBuff != null)
				outBuff.close();
		} 
	}
	/**
	 * A dot counts as the extension start only if it comes after the last "/". For "/a.b/file",
	 * dotIndex 2 is not past slash index 4, so the stamp goes at the end with no extension.
	 */
	private String getUniqueFileName(String fileName){
		int dotIndex = fileName.lastIndexOf(".");
		if(dotIndex <= fileName.lastIndexOf("/")){
			dotIndex = fileName.length();
		}
		String preFileName = fileName.substring(0, dotIndex);
		String afterFileName = fileName.substring(dotIndex);
		return preFileName + UNIQUE_PRE_FILE_NAME + DateUtils.getDateTime("yyyyMMddHHmmssS", new java.util.Date()) + RandomUtils.generateString(6) + afterFileName;
	}
	/**
	 * Canonical paths resolve ".." and symbolic links before comparing. The added separator stops
	 * "/root2/x" from matching base "/root". A null baseDir resolves against the working
	 * directory, and any IOException gives false.
	 */
	private boolean isUnderFolder(String baseDir, String filePath){
		try {
			String base = new File(baseDir == null ? "" : baseDir).getCanonicalPath();
			String target = new File(filePath).getCanonicalPath();
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return target.equals(base) || target.startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}
	/**
	 * Keys are "ftp$$" or "locale$$" followed by the raw src. The text after "$$" later becomes
	 * the Content-ID, and the value is the URL or local path to read. A src under
	 * "/defaultroot/public" is read locally even in FTP mode. A local path that resolves outside
	 * the web root is left out, so no part is written for it.
	 */
	private Map<String,String> getRealFilePaths(String htmlCode){
		Map<String,String> maps = new HashMap<String,String>();
		String rootPath = this.getRequest().getSession().getServletContext().getRealPath("/");
		List<String> srcs = getImgSrcs(htmlCode);
		boolean isFtp = this.isFtp();
		if(srcs == null){
			return maps;
		}else{
			for (String src : srcs) {
				if(isFtp && !src.contains("/defaultroot/public")){
					String preUrl = ConfigReader.getFileServer(this.getRequest().getRemoteAddr());
					maps.put("ftp$$"+src, preUrl + src.replace("/defaultroot", ""));
				}else{
					String localPath = rootPath + src.replace("/defaultroot", "");
					if(isUnderFolder(rootPath, localPath)){
						maps.put("locale$$"+src, localPath);
					}
				}
				
			}
		}
		return maps;
		
	}
	/**
	 * The key prefix selects between download and local copy; a null map writes nothing.
	 */
	private void handlerHtmlImgAttachment(Map<String,String> maps,StringBuffer result,String mainBoundary){
		if(maps != null){
			Iterator<Map.Entry<String, String>> its = maps.entrySet().iterator();
			String key = "";
			String value = "";
			File file = null;
			while(its.hasNext()){
				Map.Entry<String, String> entry = its.next();
				key = entry.getKey();
				value = entry.getValue();
				if(key.startsWith("ftp")){
					//ftp文件
					this.createHtmlFtpFileToEml(key,value,result,mainBoundary);
				}else{
					//本地文件
					file = new File(value);
					this.createHtmlFileToEml(key,file,result,mainBoundary);
				}
			}

		}
	}
	/**
	 * Takes the Content-ID from the text after the first "$$". The image is copied through
	 * copyFile, so the same byte increment applies to names isEncrypt accepts. The part carries a
	 * Content-ID but no Content-Disposition, so it is matched by the cid: references from addCid.
	 */
	private void createHtmlFileToEml(String info,File file,StringBuffer result,String mainBoundary){
		Base64.Encoder encoder = Base64.getMimeEncoder(76, new byte[] {'\n'});
		String contentId = info.split("\\$\\$")[1];
		String fileName = file.getName();
		fileName=DateUtils.getDateTime("yyyyMMddHHmmssS", new java.util.Date()) + RandomUtils.generateString(6) + fileName;
		// The temporary copy sits directly in the upload folder with a timestamp and random
		// prefix, and it is deleted once encoded.
		File tmpFile = new File(this.getRequest().getSession().getServletContext().getRealPath("/upload/"+fileName));
		try {
			copyFile(file, tmpFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
		result.append(
				"--").append(mainBoundary).append(
				"\r\nContent-Type:")
				.append(CommEmailUtil.getMimeType(fileName))
				.append(
						";\r\n\tname=\"")
						.append(fileName)
						.append(
								"\"\r\nContent-Transfer-Encoding: base64\r\nContent-ID: <")
						.append(
								contentId)
								.append(">")
								.append(
								"\r\n\r\n").append(
								encoder.encodeToString(CommEmailUtil.getData(tmpFile))).append(
										"\r\n\r\n");
		tmpFile.delete();
	}
	/**
	 * Writes nothing when the URL is not reachable. The file name is whatever follows the last "/"
	 * in the key.
	 */
	private void createHtmlFtpFileToEml(String info,String url,StringBuffer result,String mainBoundary){
		if(isNetFileAvailable(url)){
			String contentId = info.split("\\$\\$")[1];
			String fileName = info.substring(info.lastIndexOf("/")+1);
			Base64.Encoder encoder = Base64.getMimeEncoder(76, new byte[] {'\n'});
			fileName=DateUtils.getDateTime("yyyyMMddHHmmssS", new java.util.Date()) + RandomUtils.generateString(6) + fileName;
			File tmpFile = new File(this.getRequest().getSession().getServletContext().getRealPath("/upload/"+fileName));
			getFileFromRemote(url, tmpFile);
			result.append(
					"--").append(mainBoundary).append(
					"\r\nContent-Type:")
					.append(CommEmailUtil.getMimeType(fileName))
					.append(
							";\r\n\tname=\"")
							.append(fileName)
							.append(
									"\"\r\nContent-Transfer-Encoding: base64\r\nContent-ID: <")
							.append(
									contentId)
									.append(">")
									.append(
									"\r\n\r\n").append(
									encoder.encodeToString(CommEmailUtil.getData(tmpFile))).append(
											"\r\n\r\n");
			tmpFile.delete();
		}
	}
	/**
	 * Wrapping the body in a div gives the parser one root. Because the wrapper opens first, it is
	 * the first div the filter matches.
	 */
	private String addCid(String htmlCode){
		String tmp = "<div>"+htmlCode+"</div>";
		try {
			NodeList list = Parser.createParser(tmp,"utf-8")
			.parse(new TagNameFilter("div"));
			Node div =list.elementAt(0);
			div.accept(new NodeVisitor(){
				public void visitTag(final Tag tag){
					// Only tags whose exact class is ImageTag are changed. For example src
					// "/defaultroot/upload/a.png" becomes "cid:/defaultroot/upload/a.png", which
					// matches the Content-ID written for that image.
					if(tag.getClass()==ImageTag.class){
						//将图片地址改为cid引用
						tag.setAttribute("src","cid:"+tag.getAttribute("src"));
					}
				}
			});
			// The returned HTML keeps the wrapper div; on a parse failure the body is returned
			// unchanged.
			return div.toHtml();
		} catch (ParserException e) {
			e.printStackTrace();
			return htmlCode;
		}
	}
	/**
	 * Each entry maps a link URL to its file name. Linked files become regular attachments: the
	 * MIME type comes from the raw name, and the name and filename headers use the cleaned name.
	 */
	public void handlerAs(Map<String,String> as,StringBuffer result,String mainBoundary){
		Base64.Encoder encoder = Base64.getMimeEncoder(76, new byte[] {'\n'});
		if(as != null){
			Iterator<Map.Entry<String, String>> its = as.entrySet().iterator();
			boolean isFtp = this.isFtp();
			String url = "";
			String aFileName = "";//链接对应的文件名
			String preUrl = ConfigReader.getFileServer(this.getRequest().getRemoteAddr());
			String rootPath = this.getRequest().getSession().getServletContext().getRealPath("/");
			String fileRealPath = "";
			while(its.hasNext()){
				Map.Entry<String, String> entry = its.next();
				url = entry.getKey();
				aFileName = entry.getValue();
				String _aFileName = clearUnexpectedSign(entry.getValue());
				// The FTP branch downloads only reachable URLs and does no web-root check. The
				// local branch skips paths that resolve outside the web root.
				if(isFtp){
					fileRealPath = preUrl + url.replace("/defaultroot", "");
					if(isNetFileAvailable(fileRealPath)){
						String _fileName = DateUtils.getDateTime("yyyyMMddHHmmssS", new java.util.Date()) + RandomUtils.generateString(6)+aFileName;
						File tmpFile = new File(this.getRequest().getSession().getServletContext().getRealPath("/upload/"+_fileName));
						getFileFromRemote(fileRealPath, tmpFile);
						result.append(
								"--").append(mainBoundary).append(
								"\r\nContent-Type:")
								.append(CommEmailUtil.getMimeType(aFileName))
								.append(
										";\r\n\tname=\"")
										.append(_aFileName)
										.append(
												"\"\r\nContent-Transfer-Encoding: base64\r\nContent-Disposition: attachment;\r\n\tfilename=\"")
										.append(
												_aFileName).append(
												"\"\r\n\r\n").append(
												encoder.encodeToString(CommEmailUtil.getData(tmpFile))).append(
														"\r\n\r\n");
						tmpFile.delete();
					}
				}else{
					fileRealPath = rootPath + url.replace("/defaultroot", "");
					if(!isUnderFolder(rootPath, fileRealPath)){
						continue;
					}
					File file = new File(fileRealPath);
					String _fileName = DateUtils.getDateTime("yyyyMMddHHmmssS", new java.util.Date()) + RandomUtils.generateString(6)+aFileName;
					File tmpFile = new File(this.getRequest().getSession().getServletContext().getRealPath("/upload/"+_fileName));
					try {
						copyFile(file, tmpFile);
					} catch (IOException e) {
						e.printStackTrace();
					}
					result.append(
							"--").append(mainBoundary).append(
							"\r\nContent-Type:")
							.append(CommEmailUtil.getMimeType(aFileName))
							.append(
									";\r\n\tname=\"")
									.append(_aFileName)
									.append(
											"\"\r\nContent-Transfer-Encoding: base64\r\nContent-Disposition: attachment;\r\n\tfilename=\"")
									.append(
											_aFileName).append(
											"\"\r\n\r\n").append(
											encoder.encodeToString(CommEmailUtil.getData(tmpFile))).append(
													"\r\n\r\n");
					tmpFile.delete();
				}
			}
			
		}
		
	}
	@Override
	public Long getAttachmentsLength() {
		// Sums the sizes of the copied attachments; java.io.File.length returns 0 for a file that
		// no longer exists.
		Long len = 0L;
		for (File file : this.getMyFiles()) {
			len += file.length();
		}
		return len;
	}

	@Override
	public void deleteFiles() {
		//删除文件，保持洁净
		for (File file : this.getMyFiles()) {
			file.delete();
		}
	}
	public static void main(String[] args) {
		WhMailEmlServiceImpl impl = new WhMailEmlServiceImpl();
		String htmlcode = "<div>巷貘2014-08-11 08:45:35发起的newFlow_gc_002被巷貘退回到发起 人巷貘处！ 退回原因： 123 巷貘可以在<a href=\"#\" onclick=\"javascript:openWin({url:'/defaultroot/wfdealwith! dealwithList.action?openType=myTask',isFull:true});\">我的文件</a>处查阅该文件。<div>";
	}
	
}
