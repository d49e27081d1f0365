/*
 * Abstract base for building .eml mail content. Callers fill the message fields through setters,
 * and subclasses turn them into text through encode or encodeTxt, report attachment size and clean
 * up their files. The base also supplies shared helpers: normalising date strings, reading the
 * domain's upload setting through the request session, checking a stored file's encryption flag,
 * downloading or probing a URL, flattening text onto one line, and pulling /defaultroot image
 * sources and document links out of HTML body text.
 */
package com.cytenia.component.export.eml.service;

import com.cytenia.common.util.UploadFile;
import com.cytenia.component.export.eml.enums.EmlFormatEnum;
import com.cytenia.component.export.eml.enums.EmlPriorityEnum;
import com.cytenia.component.export.eml.util.CommEmailUtil;
import com.cytenia.component.util.DateUtils;
import com.cytenia.org.common.util.SysSetupReader;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.htmlparser.Node;
import org.htmlparser.NodeFilter;
import org.htmlparser.Parser;
import org.htmlparser.filters.TagNameFilter;
import org.htmlparser.tags.ImageTag;
import org.htmlparser.tags.LinkTag;
import org.htmlparser.util.NodeList;
import org.htmlparser.util.ParserException;

/** 
 * Description: eml生成服务基类
 */
public abstract  class  WhMailService  {
	
	private static Logger logger = Logger.getLogger(WhMailService.class.getName());
	
	private EmlPriorityEnum priority;//邮件优先级
	private EmlFormatEnum format;  //文本格式
	private String server; //邮件服务器
	private String from; //登录账号
	private String to;  //收件人账号
	private String subject;  //邮件主题
	private String sendDate;  //发送日期
	private String cc;  //抄送人
	private String body;  //正文
	private List<Object[]> files;  //文件
	private List<File> myFiles;  //被处理后的文件 
	private String modPath; //系统类型
	/**
	 * isFtp reads the session from this request, so it must be set before that call.
	 */
	private HttpServletRequest request;
	public abstract String encode() throws Exception;  //组装eml String
	public abstract Long getAttachmentsLength();  //获取附件大小 
	public abstract String encodeTxt() throws Exception;  //组装eml String
	public abstract void deleteFiles();
	public EmlPriorityEnum getPriority() {
		return priority;
	}
	public void setPriority(EmlPriorityEnum priority) {
		this.priority = priority;
	}
	public EmlFormatEnum getFormat() {
		return format;
	}
	public void setFormat(EmlFormatEnum format) {
		this.format = format;
	}
	public String getServer() {
		return server;
	}
	public void setServer(String server) {
		this.server = server;
	}
	public String getFrom() {
		return from;
	}
	public void setFrom(String from) {
		this.from = from;
	}
	public String getTo() {
		return to;
	}
	public void setTo(String to) {
		this.to = to;
	}
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	
	public String getBody() {
		return body;
	}
	public void setBody(String body) {
		this.body = body;
	}
	public String getSendDate() {
		return sendDate;
	}
	public void setSendDate(String sendDate) {
		this.sendDate = sendDate;
	}
	public String getCc() {
		return cc;
	}
	public void setCc(String cc) {
		this.cc = cc;
	}
	public List<Object[]> getFiles() {
		return files;
	}
	public void setFiles(List<Object[]> files) {
		this.files = files;
	}
	public String getModPath() {
		return modPath;
	}
	public void setModPath(String modPath) {
		this.modPath = modPath;
	}
	
	public HttpServletRequest getRequest() {
		return request;
	}
	public void setRequest(HttpServletRequest request) {
		this.request = request;
	}
	
	public List<File> getMyFiles() {
		return myFiles;
	}
	
	public void setMyFiles(List<File> myFiles) {
		this.myFiles = myFiles;
	}
	
	@Override
	public String toString() {
		// Leaves out files, myFiles and request.
		return "WhMailService [body=" + body + ", cc=" + cc + ", format="
				+ format + ", from=" + from + ", modPath=" + modPath + ", priority=" 
				+ priority + ", sendDate=" + sendDate + ", server=" + server
				+ ", subject=" + subject + ", to=" + to + "]";
	}
	
	protected static String convertStrToDateStr(String str)
	{
		// str must not be null: this runs outside the try, so null throws. Slashes become dashes
		// so one set of patterns covers both forms.
		if (str.indexOf("/")!=-1) str = str.replaceAll("/", "-");
		try{
			String pattern_01="[0-9]{4}-[0-9]{2}-[0-9]{2}\\s+[0-9]{2}:[0-9]{2}";
			Pattern pattern=Pattern.compile(pattern_01);
			// Patterns are tried in order: date with hours and minutes, then with seconds and any
			// trailing text, then date only. For example, "dddd/dd/dd dd:dd" becomes "dddd-dd-dd
			// dd:dd" and matches here.
			if (pattern.matcher(str).matches()){
				String resultDate = DateUtils.convertStringToDate("yyyy-MM-dd HH:mm",str).toString();
				// The parsed value's toString form is returned, with every "CST" substring
				// removed.
				if( resultDate!=null && resultDate.indexOf("CST")!=-1){
					resultDate = resultDate.replaceAll("CST", "");
				}
				return resultDate;
			}
			
			// Any characters are accepted after the seconds, so a fractional part still matches.
			pattern_01="[0-9]{4}-[0-9]{2}-[0-9]{2}\\s+[0-9]{2}:[0-9]{2}:[0-9]{2}.*[0-9]{0,3}";
			pattern=Pattern.compile(pattern_01);
			if (pattern.matcher(str).matches()) {
				String resultDate = DateUtils.convertStringToDate("yyyy-MM-dd HH:mm:ss",str).toString();
				if( resultDate!=null && resultDate.indexOf("CST")!=-1){
					resultDate = resultDate.replaceAll("CST", "");
				}
				return resultDate;
			}
			
			pattern_01="[0-9]{4}-[0-9]{2}-[0-9]{2}";
			pattern=Pattern.compile(pattern_01);
			if (pattern.matcher(str).matches()) {
				String resultDate = DateUtils.convertStringToDate("yyyy-MM-dd",str).toString();
				if( resultDate!=null && resultDate.indexOf("CST")!=-1){
					resultDate = resultDate.replaceAll("CST", "");
				}
				return resultDate;
			}
			// Strings that match no pattern come back as given, as do any that fail to parse
			// below, though with slashes already turned into dashes.
			return str;
		}catch(Exception e){
			e.printStackTrace();
			return str;
		}
	}
	
	/**
	 * 公文导出判断是否是ftp模式
	 * @return
	 */
	public boolean isFtp(){
		
		HttpSession session = this.request.getSession();
		// Falls back to domain "0" when the session holds no domainId.
		String domainId = "0";
		if(session != null&& session.getAttribute("domainId")!=null){
			domainId =session.getAttribute("domainId").toString(); //多域 session 里放入 domainId
		}
		Map sysMap = SysSetupReader.getInstance().getSysSetupMap(domainId);
		// FTP mode holds only when the domain's 附件上传 setting is the string "0"; a missing map or
		// key gives false.
		if(sysMap!=null && sysMap.get("附件上传")!=null && sysMap.get("附件上传").toString().equals("0")){
			return true;
		}
		return false;
	}
	
	/**
	 * 判断文件是否加密
	 * @param fileName
	 * @return
	 */
	public boolean isEncrypt(String fileName){
		//为照片或者媒体文件时 加密方式判断为 0  否则为1
				if(UploadFile.isPicOrMedia(fileName)){
					// Pictures and media are reported as unencrypted without reading any stored
					// flag.
					return false;
				}
		// Other files count as encrypted only when the stored flag is the string "1".
		UploadFile uploadFile = new UploadFile();
		String encrypt = uploadFile.getFileEncrypt(fileName);
		if("1".equals(encrypt)){
			return true;
		}
		return false;
	}
	
	public  void getFileFromRemote(String remoteUrl, File file){
		InputStream in = null;
		OutputStream out = null;
		BufferedOutputStream bos = null;
		try {
			URL url = new URL(remoteUrl);
			URLConnection conn = url.openConnection();
			in = conn.getInputStream();
			
			out = new FileOutputStream(file);
			bos = new BufferedOutputStream(out);
			
			// Copies in 1024-byte chunks through a buffer; closing bos also closes the file stream
			// under it.
			byte[] bs = new byte[1024];
			int len = 0;
			
			while((len = in.read(bs)) != -1){
				bos.write(bs, 0, len);
			}
			bos.flush();
		} catch (MalformedURLException e) {
			// Errors are logged at debug level and swallowed, so the caller gets no signal and the
			// target file may be empty or partly written.
			logger.debug("WhMailService_getFileFromRemote: 创建远程连接失败！");
			e.printStackTrace();
		} catch (IOException e) {
			logger.debug("WhMailService_getFileFromRemote: 远程url转换成本地file对象失败！");
			e.printStackTrace();
		} finally {
			if(bos != null){
				try {
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(in != null){
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
	}
	
	 /**  
     * 尝试检验网络文件是否可用  
     *  
     * @param strUrl  网络文件URI字符串
     * @return    true-可用；false-不可用  
     */   
    public boolean isNetFileAvailable(String strUrl) {   
  
       // Only opening the input stream is tested, and no bytes are read. Any exception, such as a
       // malformed URL or an unreachable host, yields false.
       URLConnection urlConn = null;   
       InputStream netFileInputStream = null;   
       try {   
    	   URL url = new URL(strUrl);
           urlConn = url.openConnection();   
           netFileInputStream = urlConn.getInputStream();   
           if (null == netFileInputStream) {   
               return false;   
           }   
          
       } catch (Exception e) {   
            logger.debug(e.getMessage());
           return false;   
       }finally{
           try {
			if(netFileInputStream!=null)netFileInputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
       }   
       	return true;  
    }   
    
    //去除不支持的特殊字符
    public String clearUnexpectedSign(String info){
	
		info = CommEmailUtil.encodeText(info);
		// Every CR and LF is removed from the encoded text, joining it onto one line; a null
		// result is returned unchanged.
		if(info != null){
			//尝试去除换行符
			info = info.replaceAll("(\r\n|\r|\n|\n\r)", "");
		}
		return info;
    }
    
    public List<String> getImgSrcs(String htmlCode){
    	List<String> imgSrcs = new ArrayList<String>();
    	// The fragment is wrapped in a div before parsing; the wrapper adds no img or a tag, so
    	// the results are unaffected.
    	htmlCode = "<div>"+htmlCode+"</div>";
    	try {
			Parser parser = new Parser(htmlCode);
			NodeFilter filter = new TagNameFilter("img");
			NodeList nodes = parser.extractAllNodesThatMatch(filter);
			if(nodes != null){
				for(int i=0;i<nodes.size();i++){
					ImageTag node = (ImageTag)nodes.elementAt(i);
					String src = node.getAttribute("src");
					// Only sources containing /defaultroot are kept, in document order, duplicates
					// included.
					if(src != null && src.contains("/defaultroot")){
						imgSrcs.add(node.getAttribute("src"));
					}
				}
				return imgSrcs;
			}else{
				return imgSrcs;
			}
		} catch (ParserException e) {
			e.printStackTrace();
		}
    	
    	// On a parse error the method returns null rather than an empty list, so callers must
    	// check for null.
    	return null;
    }
    
    public Map<String, String> getMapASrcs(String htmlCode){
    	Map<String, String> aHrefs = new HashMap<String, String>();
    	htmlCode = "<div>"+htmlCode+"</div>";
    	try {
			Parser parser = new Parser(htmlCode);
			NodeFilter filter = new TagNameFilter("A");
			NodeList nodes = parser.extractAllNodesThatMatch(filter);
			if(nodes != null){
				for(int i=0;i<nodes.size();i++){
					Node node = nodes.elementAt(i);
					// An exact class check, so subclasses of LinkTag are skipped.
					if(node.getClass() == LinkTag.class){
						LinkTag linkTag = (LinkTag)nodes.elementAt(i);
						String href = linkTag.getAttribute("href");
						if(href != null && href.contains("/defaultroot") && handlerAbySuffix(href)){
							// Keyed by href, so a link repeated in the body keeps the text of its
							// last occurrence.
							aHrefs.put(linkTag.getAttribute("href"), linkTag.getLinkText());
						}
					}

				}
				return aHrefs;
			}else{
				return aHrefs;
			}
		} catch (ParserException e) {
			e.printStackTrace();
		}
    	
    	// Null on a parse error, as in getImgSrcs.
    	return null;
    }
    
    private boolean handlerAbySuffix(String href){
    	boolean flag = false;
    	// Suffixes are matched case-sensitively at the very end: "a.pdf" passes, while "a.PDF" and
    	// "a.pdf?x=1" do not.
    	if(href != null && (href.endsWith(".rar") || href.endsWith(".zip") 
    			|| href.endsWith(".pdf") || href.endsWith(".doc") || href.endsWith(".docx")
    			|| href.endsWith(".xls") || href.endsWith(".xlsx") || href.endsWith(".ppt")
    			|| href.endsWith(".pptx") || href.endsWith(".chm") || href.endsWith(".hlp"))){
    		flag = true;
    	}
    	return flag;
    }
    
    public static void main(String[] args) {
	}
}
