/*
 * Builds GB2312 archive XML files of document records and sends them, with each record's text and
 * attachment files, through a connected FtpClient. config/electronicFile.xml holds a counter that
 * names the current archive elecfile/archivesN.xml under the working directory. getElecDocXmlFile
 * reads that config through readSysXMLFile and creates the archive from the organisation and
 * system template when it is missing. Once the archive holds 10 records, counted by getDocCounter,
 * it bumps the counter with setDocCounter and starts archive N+1. It then appends one 公文纪录 record,
 * uploads the files it lists, rewrites the archive and uploads it.
 */
package com.cytenia.govezoffice.exchange.common.util;

import com.cytenia.govezoffice.exchange.po.ElecDocPO;
import com.cytenia.govezoffice.exchange.po.ElecDocSystemPO;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.jdom.xpath.XPath;

public class XmlGenerator {

    public XmlGenerator() {
    }
    
    
    /**
     * Writes a new archive holding only the 公文信息 root with the organisation and system sections,
     * overwriting any file with the same counter. Each field becomes an Attribute element whose
     * Name attribute is the label and whose text is the value. The File is returned even when
     * writing failed, because the IOException is ignored.
     */
    public File geElecDocXmlFileTemp(ElecDocSystemPO espo,int counter) {
        Element root = new Element("公文信息");
        Element dept = new Element("机构信息结构");
        
        // Label and value pairs in output order; 辖区范围 and 职能范围 have no source field and are
        // written as a single space.
        String [][] deptArray = {
                {"机构名称",espo.getDeptName()},
                {"机构类型",espo.getDeptType()},
                {"辖区范围"," "},
                {"职能范围"," "},
                {"组织结构代码",espo.getFolderCode()},
                {"法人",espo.getLawyer()},
                {"通讯地址",espo.getAddress()},
                {"电子邮箱",espo.getEmail()}
        };
        for(int i=0;i<deptArray.length;i++){
            Element deptE = new Element("Attribute");
            deptE.setAttribute("Name",deptArray[i][0]);
            deptE.addContent(deptArray[i][1]);
            dept.addContent(deptE);
        }
        root.addContent(dept);
        
        Element sys = new Element("信息系统结构");
        String[][] sysArray = {
                {"信息系统本身描述",espo.getSystemName()},
                {"操作系统环境",espo.getOSName()}
        };
        for(int i=0;i<sysArray.length;i++){
            Element sysE = new Element("Attribute");
            sysE.setAttribute("Name",sysArray[i][0]);
            sysE.addContent(sysArray[i][1]);
            sys.addContent(sysE);
        }
        root.addContent(sys);
        
        Document myDocument = new Document (root);   
        
        // The counter picks the name: counter 3 gives <working dir>/elecfile/archives3.xml. The
        // elecfile directory is not created here, so it must already exist for the write to
        // succeed.
        File layout = new File(System.getProperty("user.dir")+"/elecfile/archives"+counter+".xml");
  	    // Setting an indent makes the otherwise compact output print nested elements on their own
  	    // lines, four spaces per level. The declared GB2312 encoding matches the writer's charset
  	    // below, so the XML declaration describes the actual bytes.
  	    Format format = Format.getCompactFormat();
  	    format.setEncoding("GB2312");
  	    format.setIndent("    ");
  	    XMLOutputter outputter = new XMLOutputter(format);
  	    try {
		  outputter.output(myDocument, new OutputStreamWriter(new FileOutputStream(layout), "GB2312"));
        } catch (IOException e) {}
        
        return layout;
    }
    
    /**
     * Returns how many 公文纪录 elements sit directly under the root, for example 10 once ten records
     * have been appended. If the file is missing or cannot be parsed, doc stays null and
     * getRootElement throws NullPointerException.
     */
    public int getDocCounter(String xmlFile){
        File file = new File(xmlFile);// 源文件

		SAXBuilder builder = new SAXBuilder(); // 串连读文件
		Document doc = null; // 定义文件对象
		
		FileInputStream in = null; // 创建流对象
        try {
            in = new FileInputStream(file);
        } catch (FileNotFoundException e1) {}
		InputStreamReader isr = null; // 解决中文问题的方法
        try {
            // The files are written as GB2312, and GBK is a superset of it, so reading them as GBK
            // decodes the same characters.
            isr = new InputStreamReader(in,"GBK");
        } catch (UnsupportedEncodingException e1) {}
		
		try {
		    doc = builder.build(isr);
		} catch (IOException e) {
		} catch (JDOMException e) {
		}
		
		Element root = doc.getRootElement();
		List list = root.getChildren("公文纪录"); // 取根节点下的公文纪录节点
		return list.size();
    }
	
	/**
	 * Appends one record to the current archive and publishes it. The order matters: choose or
	 * create the archive, parse it, build the record, upload the text and attachments, write the
	 * archive, then upload it. Each wflist element must be a String[] of at least six entries:
	 * type and organisation, department, handler, position, date, opinion. A date that
	 * SimpleDateFormat cannot parse throws ParseException before anything is written.
	 */
	public void getElecDocXmlFile(ElecDocPO po,ElecDocSystemPO espo,
	        List wflist,FtpClient ftp,String localRealPath) throws ParseException{
		SAXBuilder builder = new SAXBuilder();

		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
		
		ElecDocSystemPO tempPO = this.readSysXMLFile();
		// The counter is read from the config file on every call, so the archive in use carries
		// over between runs.
		int counter = tempPO.getCounter();
		
		File layout = new File(System.getProperty("user.dir")+"/elecfile/archives"+counter+".xml");
		if(!layout.exists()){//如果文件不存在,就去创建
		    // The returned File is not needed here because layout already names the same path.
		    this.geElecDocXmlFileTemp(espo,counter);
		}else if(this.getDocCounter(layout.getAbsolutePath())>=10){//公文纪录达到10条的时候,就去新建一个且config文件也同时修改
		    String config = System.getProperty("user.dir")+"/config/electronicFile.xml";
		    // The config is updated before the new archive is created, so later calls keep using
		    // it. For example, counter 4 with archives4.xml holding 10 records sets the config to
		    // 5 and switches layout to a fresh archives5.xml.
		    this.setDocCounter(config,counter+1);
		    layout = this.geElecDocXmlFileTemp(espo,counter+1);
		}
		
		Document myDocument = null;
        try {
            // If parsing fails, myDocument stays null and getRootElement below throws
            // NullPointerException.
            myDocument = builder.build(layout);
        } catch (IOException e) {
        } catch (JDOMException e) {
        }
        Element root = myDocument.getRootElement();
        
        Element doc = new Element("公文纪录");
		// Record fields come from espo and po; fields with no source are written as a single
		// space.
		String [][] docArray = {
		        {"全宗号",espo.getFolderCode()},
		        {"全宗名称",espo.getFolderName()},
		        {"目录号"," "},
		        {"案卷号"," "},
				{"分类"," "},
				{"件号"," "},
				{"档号"," "},
				{"封装号"," "},
				{"密级",po.getSecretLevel()},
				{"保密期限",po.getSecretKeepTime()},
				{"解密时间",po.getSecretOpenTime()},
				{"保管期限",po.getKeepTime()},
				{"版权说明",po.getCopyright()},
				{"封装号",po.getPackageCode()},
				{"题名",po.getTitle()},
				{"交替题名",po.getAlterTitle()},
				{"责任者",po.getDutyPerson()},
				{"文件编号",po.getFileCode()},
				{"主题词",po.getTopicWords()},
				{"关键词",po.getKeyWords()},
				{"分类号",po.getTypeCode()},
				{"文件类型",po.getFileType()},
				{"文种",po.getFileKind()},
				{"稿本",po.getManuscript()},
				{"日期",po.getDate()},
				{"载体数量",po.getCarrierNum()},
				{"附件描述",po.getAccDescript()},
				{"主送",po.getMainSend()},
				{"抄送",po.getCopySend()},
				{"附注",po.getAnnotation()},
				{"电子文件大小",po.getElecFileSize()},
				{"属性",po.getAttribute()},
				{"文件建立时间",po.getFileAddTime()},
				{"文件最后修改时间",po.getFileModiTime()}
		};
		for(int i=0;i<docArray.length;i++){
			Element docE = new Element("Attribute");
			docE.setAttribute("Name",docArray[i][0]);
			docE.addContent(docArray[i][1]);
		    doc.addContent(docE);
		}
		
		for(int j=0;j<wflist.size();j++){
			Element file = new Element("文件形成处理信息结构");
			String [] tmp = (String[])wflist.get(j);
			// All three time fields come from tmp[4], which is parsed as yyyy-MM-dd and formatted
			// again, so only the day is kept. For example, a value in the form yyyy-MM-dd HH:mm is
			// reduced to its yyyy-MM-dd part, and a null or empty value becomes "".
			String [][] fileArray = {
			        {"处理类型",tmp[0]},
					{"处理机构",tmp[0]},
					{"处理部门",tmp[1]},
					{"处理者",tmp[2]},
					{"处理者职位",tmp[3]},
					{"接收处理时间",tmp[4]==null||"".equals(tmp[4])?"":sf.format(sf.parse(tmp[4]))},
					{"实际处理时间",tmp[4]==null||"".equals(tmp[4])?"":sf.format(sf.parse(tmp[4]))},
					{"处理后台发出时间",tmp[4]==null||"".equals(tmp[4])?"":sf.format(sf.parse(tmp[4]))},
					{"处理意见",tmp[5]}
			};
			for(int i=0;i<fileArray.length;i++){
				Element fileE = new Element("Attribute");
				fileE.setAttribute("Name",fileArray[i][0]);
				fileE.addContent(fileArray[i][1]);
			    file.addContent(fileE);
			}
		    doc.addContent(file);
		}
		//为了防止当文件形成信息没有的时候出现的格式
		if(wflist.size()==0){
			// This placeholder gives every record at least one processing section with the same
			// nine labels and empty values.
			Element file = new Element("文件形成处理信息结构");
			String [][] fileArray = {
			        {"处理类型",""},
					{"处理机构",""},
					{"处理部门",""},
					{"处理者",""},
					{"处理者职位",""},
					{"接收处理时间",""},
					{"实际处理时间",""},
					{"处理后台发出时间",""},
					{"处理意见",""}
			};
			for(int i=0;i<fileArray.length;i++){
				Element fileE = new Element("Attribute");
				fileE.setAttribute("Name",fileArray[i][0]);
				fileE.addContent(fileArray[i][1]);
			    file.addContent(fileE);
			}
		    doc.addContent(file);
		}
		
		
		//正文和附件都列入FileList并上传
		Element fileList = new Element("FileList");
		String textFile = po.getTextFile();//正文部分也作为电子文件list的一项
		String accFiles = po.getAccFiles();
		String [] fileListArray = null;
		// The text file is stored without an extension, so ".doc" is appended both in the listing
		// and in the paths. The local path is localRealPath followed directly by the name:
		// "/data/" and "abc" give "/data/abc.doc", so localRealPath needs its trailing separator.
		// The literal "null" also counts as absent. The upload result is not checked, and the file
		// is listed either way.
		if(textFile!=null&&!"".equals(textFile)&&!"null".equals(textFile)){
			Element fileListE = new Element("File");
			fileListE.addContent(textFile+".doc");
			fileList.addContent(fileListE);
		    ftp.upload(localRealPath+textFile+".doc",textFile+".doc");
		}
		if(accFiles!=null){
		    if(accFiles.indexOf("|")!=-1){//说明是多个附件
				// split takes a regex, so the pipe is escaped. "a.pdf|b.xls" yields two entries,
				// each listed and uploaded under its own name. Trailing empty segments are dropped
				// by split.
				fileListArray = accFiles.split("\\|");
				for(int i=0;i<fileListArray.length;i++){
					Element fileListE = new Element("File");
					fileListE.addContent(fileListArray[i]);
					fileList.addContent(fileListE);
					ftp.upload(localRealPath+fileListArray[i],fileListArray[i]);
				}
			}else{//说明只有一个附件
			    if(!"".equals(accFiles)){
			        Element fileListE = new Element("File");
					fileListE.addContent(accFiles);
				    fileList.addContent(fileListE);
				    ftp.upload(localRealPath+accFiles,accFiles);
			    }
			}
		}
        if(fileList.getChild("File")==null){//为了构造出<File/>
            Element fileListE = new Element("File");
            fileListE.addContent("");
            fileList.addContent(fileListE);
        }
		doc.addContent(fileList);
		root.addContent(doc);

	   	Format format = Format.getCompactFormat();
	    format.setEncoding("GB2312");
	    format.setIndent("    ");
	    XMLOutputter outputter = new XMLOutputter(format);
	    try {
		    outputter.output(myDocument, new OutputStreamWriter(new FileOutputStream(layout), "GB2312"));
        } catch (IOException e) {
            // A failed write is rethrown here, so the archive upload below is skipped and the
            // caller sees the error.
            throw new RuntimeException(e);
        }
		// The archive is uploaded under its bare file name, so each added record replaces the
		// remote copy of the same archive.
		ftp.upload(layout.getAbsolutePath(),layout.getName());
	}
	
	/**
	 * Reads config/electronicFile.xml as GBK and fills a new PO from Attribute elements chosen by
	 * their Name attribute. It takes the organisation and system fields, 全宗号 and 全宗名称 from a 公文纪录
	 * section, the FTP settings and the counter. A missing node makes getText throw
	 * NullPointerException. A JDOMException from XPath stops the filling and returns the PO with
	 * the remaining fields left at their defaults.
	 */
	public ElecDocSystemPO readSysXMLFile(){
	    ElecDocSystemPO po = new ElecDocSystemPO();
	    
	    File file = new File(System.getProperty("user.dir")+"/config/electronicFile.xml");// 源文件

		SAXBuilder builder = new SAXBuilder(); // 串连读文件
		Document doc = null; // 定义文件对象
		
		FileInputStream in = null; // 创建流对象
        try {
            in = new FileInputStream(file);
        } catch (FileNotFoundException e1) {}
		InputStreamReader isr = null; // 解决中文问题的方法
        try {
            isr = new InputStreamReader(in,"GBK");
        } catch (UnsupportedEncodingException e1) {}
		
		try {
		    doc = builder.build(isr);
		} catch (IOException e) {
		} catch (JDOMException e) {
		}
        Element root = doc.getRootElement();
        
        Element deptName = null;
        try {
            // Each path starts with a slash, so it is evaluated from the document root whatever
            // context node is passed.
            deptName = (Element) XPath.selectSingleNode(root,"/公文信息/机构信息结构/Attribute[@Name='机构名称']");
            po.setDeptName(deptName.getText());
            
            Element deptType =(Element) XPath.selectSingleNode(root,"/公文信息/机构信息结构/Attribute[@Name='机构类型']");
            po.setDeptType(deptType.getText());
            
            Element lawyer =(Element) XPath.selectSingleNode(root,"/公文信息/机构信息结构/Attribute[@Name='法人']");
            po.setLawyer(lawyer.getText());
            
            Element address = (Element) XPath.selectSingleNode(root,"/公文信息/机构信息结构/Attribute[@Name='通讯地址']");
            po.setAddress(address.getText());
            
            Element email =(Element) XPath.selectSingleNode(root,"/公文信息/机构信息结构/Attribute[@Name='电子邮箱']");
            po.setEmail(email.getText());
            
            Element systemName = (Element) XPath.selectSingleNode(root,"/公文信息/信息系统结构/Attribute[@Name='信息系统本身描述']");
            po.setSystemName(systemName.getText());
            
            Element osName =(Element) XPath.selectSingleNode(root,"/公文信息/信息系统结构/Attribute[@Name='操作环境描述']");
            po.setOSName(osName.getText());
            
            Element folderCode =(Element) XPath.selectSingleNode(root,"/公文信息/公文纪录/Attribute[@Name='全宗号']");
            po.setFolderCode(folderCode.getText());
            
            Element folderName =(Element) XPath.selectSingleNode(root,"/公文信息/公文纪录/Attribute[@Name='全宗名称']");
            po.setFolderName(folderName.getText());
            
            Element server =(Element) XPath.selectSingleNode(root,"/公文信息/Ftp/Attribute[@Name='server']");
            po.setServer(server.getText());
            
            Element port =(Element) XPath.selectSingleNode(root,"/公文信息/Ftp/Attribute[@Name='port']");
            // Port and counter are parsed as int; text that is not numeric throws
            // NumberFormatException.
            po.setPort(Integer.parseInt(port.getText()));
            
            Element userName =(Element) XPath.selectSingleNode(root,"/公文信息/Ftp/Attribute[@Name='userName']");
            po.setUserName(userName.getText());
            
            Element password =(Element) XPath.selectSingleNode(root,"/公文信息/Ftp/Attribute[@Name='password']");
            po.setPassword(password.getText());
            
            Element folder =(Element) XPath.selectSingleNode(root,"/公文信息/Ftp/Attribute[@Name='folder']");
            po.setFolder(folder.getText());
            
            Element counter =(Element) XPath.selectSingleNode(root,"/公文信息/Ftp/Attribute[@Name='counter']");
            po.setCounter(Integer.parseInt(counter.getText()));
            
        } catch (JDOMException e) {
        }
	    return po;
	}
	/**
	 * Re-parses the given config file, replaces the text of the Ftp counter Attribute and writes
	 * the whole document back over the same file in GB2312. All other elements are kept.
	 */
	public void setDocCounter(String xmlFile,int counter){
	    File file = new File(xmlFile);// 源文件

		SAXBuilder builder = new SAXBuilder(); // 串连读文件
		Document doc = null; // 定义文件对象
		
		FileInputStream in = null; // 创建流对象
        try {
            in = new FileInputStream(file);
        } catch (FileNotFoundException e1) {}
		InputStreamReader isr = null; // 解决中文问题的方法
        try {
            isr = new InputStreamReader(in,"GBK");
        } catch (UnsupportedEncodingException e1) {}
		
		try {
		    doc = builder.build(isr);
		} catch (IOException e) {
		} catch (JDOMException e) {
		}
		Element root = doc.getRootElement();
		
		Element ec = null;
        try {
            ec = (Element) XPath.selectSingleNode(root,"/公文信息/Ftp/Attribute[@Name='counter']");
        } catch (JDOMException e) {
        }
        
        // If no counter Attribute exists, ec is null and this throws NullPointerException before
        // the file is rewritten.
        ec.setText(Integer.toString(counter));
        
        Format format = Format.getCompactFormat();
  	    format.setEncoding("GB2312");
  	    format.setIndent("    ");
  	    XMLOutputter outputter = new XMLOutputter(format);
  	    try {
		  outputter.output(doc, new OutputStreamWriter(new FileOutputStream(file), "GB2312"));
        } catch (IOException e) {}
	}
	
}
