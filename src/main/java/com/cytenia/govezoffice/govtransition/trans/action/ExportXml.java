/*
 * Builds the outgoing document exchange payload for one document, taking the document record, its
 * receiving organizations, its attachments and its body files from the persistence layer and the
 * upload directory, and hands the result to the view as request attributes. oaReceiveSelect fills
 * a 14-slot string array and stores it as is. exportXML fills a 20-slot array and passes it to
 * xmlStrings, which wraps each slot in a fixed element of an <input> envelope. accessoryFiles and
 * documentFile each build a run of <files> fragments: they locate every file under the web
 * application's real path, read it whole into memory and Base64-encode it. The instance fields key
 * and cmd are copied into every exported payload.
 */
package com.cytenia.govezoffice.govtransition.trans.action;

import com.cytenia.govezoffice.govtransition.document.bd.DocumentBD;
import com.cytenia.govezoffice.govtransition.document.po.DocumenFilePO;
import com.cytenia.govezoffice.govtransition.trans.po.TransPO;
import com.cytenia.govezoffice.govtransition.trans.po.TransWorkPO;
import com.cytenia.govezoffice.govtransition.trans.tool.Tools;
import com.cytenia.govezoffice.govtransition.trans.util.BDBase;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringEscapeUtils;

import java.util.Base64;

/**
 * 将数据库里相关信息拼接成指定的xml格式，
 */
public class ExportXml {

    /**
     * Written verbatim into the <key> element through slot 1 of exportXML's array; it is public
     * and mutable, so a change on one instance affects only that instance's exports.
     */
    public String key = "YOUR_EXCHANGE_KEY";
    /**
     * Written verbatim into the <cmd> element through slot 2 of exportXML's array.
     */
    public String cmd = "sendDocumentExchange";

    /**
     * Unlike exportXML, this leaves the array unwrapped, so the view reading "xmlData" depends on
     * the fixed slot positions assigned below (0 account, 1 password, ... 12 attachments, 13
     * body).
     */
    public void oaReceiveSelect(HttpServletRequest request,
			       String orgId,
			       String domainId,
			       String orgSerial,
			       String userAccount,
			       String userPassWord){
	String xmlData[] = null;
	String docId     = Tools.getRequestByParameter("docId",request);
	// Real filesystem root of the web application; accessoryFiles and documentFile append
	// backslash-separated paths under "upload" to it.
	String rpath = request.getSession().getServletContext().getRealPath("/");//得到应用程序所在目录
	if(!Tools.isNull(docId)){
	    TransPO transPo = (TransPO)new BDBase().getObjectById(TransPO.class,Tools.cLong(docId));
	    if(transPo!=null){
		// Slots 8 to 11 take getAllOrgs' four accumulated strings, for example "*12**15*" and
		// "A,B," for two main receivers.
		String[] orgArr = getAllOrgs(docId);
		xmlData = new String[14];
		xmlData[0]=userAccount;					//发文单位帐号
		xmlData[1]=userPassWord;				//发文单位帐号密码
		xmlData[2]=transPo.getDocLevel();			//密级
		xmlData[3]=transPo.getDocSlowLevel();			//缓急程度
		xmlData[4]=transPo.getDocCode();			//公文文号
		xmlData[5]= String.valueOf(transPo.getDocType());	//公文类型
		xmlData[6]=transPo.getDocTitle();			//发文标题
		xmlData[7]=transPo.getDocRemark();			//备注
		xmlData[8]=(orgArr==null)?"":orgArr[0];			//主要接收单位ID
		xmlData[9]=(orgArr==null)?"":orgArr[1];			//主要接收单位名称
		xmlData[10]=(orgArr==null)?"":orgArr[2];		//抄送接收单位ID
		xmlData[11]=(orgArr==null)?"":orgArr[3];		//抄送接收单位名称
		xmlData[12]=accessoryFiles(docId,rpath);		//所有附件
		xmlData[13] = documentFile(docId,orgId,domainId,rpath);	//正文
	    }
	}
	// Runs even when docId is empty or no record matches, so the view then receives a null
	// attribute and must handle it.
	request.setAttribute("xmlData",xmlData);
    }


    /**
     * 导出XML
     * @param request
     * @param orgId:当前办公组织ID
     * @param domainId:当前域Id
     * @param orgSerial:当前组织单位编号
     * @param userAccount:当前人员帐号
     */
    public void exportXML(HttpServletRequest request,
			  String orgId,
			  String domainId,
			  String orgSerial,
			  String userAccount){
	String docId     = Tools.getRequestByParameter("docId",request);
	String workId 	 = Tools.getRequestByParameter("workId",request);
	// Both stay "" when workId is missing or has no record; workType "" then matches neither "1"
	// nor "0" in orgSerial, so orgMain and orgCopy are both empty.
	String workOrgId="",workType="";
	if(!Tools.isNull(docId)){
	    TransPO transPo = (TransPO)new BDBase().getObjectById(TransPO.class,Tools.cLong(docId));
	   // One work record supplies a single receiving organization, and its workType decides where
	   // it lands: workType 1 with workOrgId 25 gives slot 16 "<docOrgMainSerial>…serial of
	   // 25…</docOrgMainSerial>" and slot 17 "".
	   if(!Tools.isNull(workId)){
	      TransWorkPO transWorkPo = (TransWorkPO)new BDBase().getObjectById(TransWorkPO.class,Tools.cLong(workId));
	      if(transWorkPo!=null){
		workOrgId = String.valueOf(transWorkPo.getWorkOrgId());
		workType = String.valueOf(transWorkPo.getWorkType());
	      }
	    }
	    if(transPo!=null){
		String apath = request.getSession().getServletContext().getRealPath("/");//得到应用程序所在目录
		String[] xmlData = new String[20];
		//web service地址
		xmlData[0]=request.getScheme()+"://"+request.getServerName()+":"+request.getServerPort()+"/defaultroot/xfservices/GeneralWeb?wsdl";
		xmlData[1]=key;						//约定加密串
		xmlData[2]=cmd;						//命令标识
		xmlData[3]=domainId;					//域ID
		xmlData[4]=orgSerial;					//发文单位编码
		xmlData[5]=userAccount;					//发文单位帐号
		xmlData[6]=transPo.getDocLevel();			//密级
		xmlData[7]=transPo.getDocSlowLevel();			//缓急程度
		xmlData[8]=transPo.getDocCode();			//公文文号
		xmlData[9]=transPo.getDocDocumentType();		//文种
		xmlData[10]= String.valueOf(transPo.getDocType());		//公文类型
		xmlData[11]= String.valueOf(transPo.getDocPrintNum());	//印份数
		xmlData[12]= String.valueOf(transPo.getDocPageNum());		//总页数
		xmlData[13]=transPo.getDocTitle();			//发文标题
		xmlData[14]=transPo.getDocRemark();			//备注
		// A source of "0" or an empty value falls back to the literal "系统"; any other value passes
		// through unchanged.
		xmlData[15]=(!"0".equals(transPo.getDocSource())&&!Tools.isNull(transPo.getDocSource()))?transPo.getDocSource():"系统";//来源字段:传输文件中表示发文系统
		xmlData[16]=orgSerial(Tools.cInt(workOrgId),workType,"1");	//主要接收单位编码
		xmlData[17]=orgSerial(Tools.cInt(workOrgId),workType,"0");	//抄送接收单位编码
		xmlData[18]=accessoryFiles(docId,apath);		//所有附件
		xmlData[19] = documentFile(docId,orgId,domainId,apath);	//正文
		// The title attribute is the raw slot 13, not the XML-escaped form that appears inside the
		// payload.
		String xml = xmlStrings(request,xmlData);
		request.setAttribute("xml",xml);
		request.setAttribute("title",xmlData[13]);
	    }
	}
    }

    /*
     * 拼接导出的xml字符串
     * @param String[] xmlData xml数据参数拼接
     */
    public String xmlStrings(HttpServletRequest request,String[] xmlData){
      // Expects exportXML's 20-slot order; a shorter array throws ArrayIndexOutOfBoundsException.
      // Only docTitle and docRemark are escaped. Slots 16 to 19 already hold markup fragments and
      // must be left unescaped, or their tags would become text.
      StringBuffer xml = new StringBuffer();
      xml.append("<!--"+xmlData[0]+"-->").append("<input>")
         .append("   <key>"+filteNull(xmlData[1])+"</key>")
         .append("   <cmd>"+filteNull(xmlData[2])+"</cmd>")
         .append("   <domain>"+filteNull(xmlData[3])+"</domain>")
         .append("   <docSendOrgSerial>"+filteNull(xmlData[4])+"</docSendOrgSerial>")
         .append("   <docSendUserAccount>"+filteNull(xmlData[5])+"</docSendUserAccount>")
         .append("   <docLevel>"+filteNull(xmlData[6])+"</docLevel>")
         .append("   <docSlowLevel>"+filteNull(xmlData[7])+"</docSlowLevel>")
         .append("   <docCode>"+filteNull(xmlData[8])+"</docCode>")
         .append("   <docDocumentType>"+filteNull(xmlData[9])+"</docDocumentType>")
         .append("   <docType>"+filteNull(xmlData[10])+"</docType>")
         .append("   <docPrintNum>"+filteNull(xmlData[11])+"</docPrintNum>")
         .append("   <docPageNum>"+filteNull(xmlData[12])+"</docPageNum>")
         .append("   <docTitle>"+StringEscapeUtils.escapeXml10(filteNull(xmlData[13]))+"</docTitle>")
         .append("   <docRemark>"+StringEscapeUtils.escapeXml10(filteNull(xmlData[14]))+"</docRemark>")
         .append("   <docSource>"+filteNull(xmlData[15])+"</docSource>")
         .append("   <orgMain>"+filteNull(xmlData[16])+"   </orgMain>")
         .append("   <orgCopy>"+filteNull(xmlData[17])+"   </orgCopy>")
         .append("   <accessoryFiles>"+filteNull(xmlData[18])+"   </accessoryFiles>")
         .append("   <docFiles>"+filteNull(xmlData[19])+"   </docFiles>")
         .append("</input>");
      return xml.toString();
    }

    /*
     *拼接xml中的<accessoryFiles></accessoryFiles>参数，
     *@param String docId:依据docId查询出所有附件
     */
    public String accessoryFiles(String docId,String rpath){
			StringBuffer xml  = new StringBuffer();
			// Selects the display name, save name and sub-path of each attachment row whose docId
			// matches, in that column order, which the obj[0..2] reads below rely on.
			String HQL =" select po.fileName,po.fileSaveName,po.filePath from com.cytenia.govezoffice.govtransition.trans.po.TransFilePO po where po.docId = "+Tools.cLong(docId);
			List  lst = new BDBase().getListByHQL(HQL);
			if(lst!=null){
					for(int k=0;k<lst.size();k++){
					    Object obj[] = (Object[])lst.get(k);
					    if(obj!=null){
						// String.valueOf turns a null column into the four-character text "null",
						// which is what later checks and the output then see.
						String fileName     = String.valueOf(obj[0]);
						String fileSaveName = String.valueOf(obj[1]);
						String filePath = String.valueOf(obj[2]);
						if(!Tools.isNull(fileSaveName)){
							 String fileDirPath = rpath+"\\upload\\"+filePath+"\\"+fileSaveName.substring(0,6)+"\\"+fileSaveName;//附件文件路径
							 String fileBase = "";
							 String name ="";
							 String fileType = "";
						    	 try {
						    		 // Drops only the last extension: "report.final.doc" becomes
						    		 // "report.final", and a name without a dot is kept whole.
						    		 name = fileName.lastIndexOf(".")<0?fileName:fileName.substring(0, fileName.lastIndexOf("."));
						    		 // The text after the last dot of the save name: "a.tar.gz"
						    		 // gives "gz", and a name with no dot is returned whole.
						    		 fileType = fileSaveName.split("[.]")[fileSaveName.split("[.]").length-1];
						    		 fileBase = getBase64(readByteFile(fileDirPath));
						    	 } catch (Exception e) {
						    		 System.out.println("----"+fileSaveName+" error-"+"-or----BASE64Encoder error------");
						    		 continue;
						    	 }
 						         // The name and type are inserted without XML escaping; the Base64
 						         // content holds only the encoder's alphabet and newlines.
 						         xml.append("<files>")
							    .append("   <fileName>"+filteNull(name)+"</fileName>")
						        .append("   <fileType>"+filteNull(fileType)+"</fileType>")
						        .append("   <fileContent>"+filteNull(fileBase)+"</fileContent>")
						        .append("</files>");
						    }
					    }
					}
			}
	return xml.toString();
    }

    /**
     * 拼接xml中的<docFiles></docFiles>参数，
     * @param docId,orgId,domainId,rpath
     * @return
     */
    public String documentFile(String docId,String orgId,String domainId,String rpath){
	StringBuffer xml  = new StringBuffer();
	 if (!Tools.isNull(docId)){
	     //取正文文件列表
	     List lst = new DocumentBD().getDocumenFilesByRecordId(Tools.cLong(docId),Tools.cLong(orgId),Tools.cLong(domainId));
	     if (lst != null) {
		 //将list中数据封装到xml中
		 for (int k = 0; k < lst.size(); k++) {
		     DocumenFilePO po = (DocumenFilePO) lst.get(k);
		     if (po != null) {
			 String filename = po.getFilename();//文件名
			 String savename = po.getSavename();//保存文件名
			 String hasstamp = filteNull(String.valueOf(po.getHasstamp()));//是否是盖章文件
			 String fileBase = "";
	    	         String fileType = "";
	    	         // When either name is empty, an entry is still written with empty name, type
	    	         // and content, so every record yields exactly one <files> element.
	    	         if (!Tools.isNull(filename)&&!Tools.isNull(savename)){
	    	             // Body files always live under the fixed folder upload\govtransition,
	    	             // then the first six characters of the save name, then the save name.
	    	             String filePath = rpath+"\\upload\\govtransition\\"+savename.substring(0,6)+"\\"+savename;//正文文件路径
			     try {
			    	  // The order matters: for a name with no dot, lastIndexOf gives -1 and
			    	  // substring throws before the file is read. The entry then keeps the full
			    	  // name and gets an empty type and content.
			    	  filename = filename.substring(0, filename.lastIndexOf("."));
			          fileBase = getBase64(readByteFile(filePath));
			          fileType = savename.split("[.]")[savename.split("[.]").length-1];
			     } catch (Exception e) {
			         System.out.println("--------BASE64Encoder error------");
			     }
			    }
	    	         xml.append("<files>")
				    .append("   <fileName>"+filteNull(filename)+"</fileName>")
				    .append("   <fileType>"+filteNull(fileType)+"</fileType>")
				    .append("   <fileContent>"+filteNull(fileBase)+"</fileContent>")
				    .append("   <filePath>govdocumentmanager</filePath>")
				    .append("   <hasstamp>"+hasstamp+"</hasstamp>")
				    .append("</files>");
			}
		}
	    }
	}
	return xml.toString();
    }
    /*
     * 取所有接收单位
     * @param docId:依据docId查询出所有单位接收单位
     */
    public String[] getAllOrgs(String docId){
		// Slots 0/1 hold main-receiver ids and names, and slots 2/3 hold copy receivers. Rows
		// (12,A,1), (15,B,1) and (20,C,0) give ["*12**15*", "A,B,", "*20*", "C,"], keeping the
		// trailing commas. Rows with any other workType are ignored, and the array is returned
		// even when the query finds nothing.
		String orgNames[]={"","","",""};//0,1=报主要接收单位,2,3=抄送接收单位
		String HQL =" select po.workOrgId,po.workOrgName,po.workType"
			+" from com.cytenia.govezoffice.govtransition.trans.po.TransWorkPO po ";
		HQL += " where po.docId = "+Tools.cLong(docId);
	    List  lst = new BDBase().getListByHQL(HQL);
	    if(lst==null){
		return orgNames;
	    }
		for(int k=0;k<lst.size();k++){
		    Object obj[] = (Object[])lst.get(k);
		    if(obj!=null){
			String workOrgId    = String.valueOf(obj[0]);
			String workOrgName  = String.valueOf(obj[1]);
			String workType     = String.valueOf(obj[2]);
			if("1".equals(workType)){
			    orgNames[0] += "*"+workOrgId+"*";
			    orgNames[1] += workOrgName+",";
			}else if("0".equals(workType)){
			    orgNames[2] += "*"+workOrgId+"*";
			    orgNames[3] += workOrgName+",";
			}
		    }
		}
		return orgNames;
	}

    /*
     * 取组织单位标识
     * @workOrgId:接收单位,ID
     * @workType:接收类型
     * @type :接收类型1:主要接收单位,0:抄送接收单位
     */
    public String orgSerial(Integer workOrgId,String workType,String type){
	// Returns a wrapped serial only when the requested type equals the record's workType; for
	// example, workType "0" with type "1" gives "". A type outside "1" and "0" also yields "".
	String serial="";
	if(workOrgId!=null){
	    if(type.equals(workType)){
		if("1".equals(type)){
		    serial = "<docOrgMainSerial>"+getOrgSerial(String.valueOf(workOrgId))+"</docOrgMainSerial>";
		}else if("0".equals(type)){
		     serial = "<docOrgCopySerial>"+getOrgSerial(String.valueOf(workOrgId))+"</docOrgCopySerial>";
		}
	    }
	}
	return serial;
    }

    /*
     * 取组织单位标识
     */
    public String getOrgSerial(String orgId){
	// Takes the orgSerial of the first matching organization row, concatenated raw into the HQL;
	// it is "" when orgId is empty or nothing matches.
	String name ="";
	if(!Tools.isNull(orgId)){
	    String HQL =" select po.orgSerial from com.cytenia.org.vo.organizationmanager.OrganizationVO po where po.orgId="+orgId+" ";
	    List list =  new BDBase().getListByHQL(HQL);
	    if(list!=null&&list.size()>0){
		Object obj = list.get(0);
		if(obj!=null){
		    name = String.valueOf(obj);
		}
	    }
	}
	return name;
    }

    /**
     * byte[]--base64
     *
     * @param b
     * @return
     */
    public String getBase64(byte[] b) {
	if (b == null) {
	    return "";
	} else {
	    // MIME encoding breaks the output into 76-character lines separated by a bare '\n' rather
	    // than CRLF; a null array gives "".
	    return Base64.getMimeEncoder(76, new byte[] {'\n'}).encodeToString(b);
	}
    }

    /**
     * file:-->byte[]
     * @param filename
     * @return
     * @throws IOException
     */
    public byte[] readByteFile(String filename) throws IOException {
	// Reads the whole file into memory in 1024-byte chunks. A missing file throws
	// FileNotFoundException to the caller, whose catch decides whether the entry is skipped or
	// emitted empty.
	BufferedInputStream in = null;
	in = new BufferedInputStream(new FileInputStream(filename));
	ByteArrayOutputStream out = new ByteArrayOutputStream(1024);
	byte[] bytes = new byte[1024];
	int size = 0;
	while ((size = in.read(bytes))!=-1) {
	    out.write(bytes, 0, size);
	}
	in.close();
	byte[] content = out.toByteArray();
	return content;
    }

    public String readFile(String f) {
	// Decodes with the platform default charset and drops line separators, so the lines run
	// together. Errors are printed, and whatever was read before them is returned.
	StringBuffer sb = new StringBuffer();
	try {
	    BufferedReader reader = new BufferedReader(new InputStreamReader(
		    new FileInputStream(f)));
	    String data = null;
	    try {
		while ((data = reader.readLine()) != null) {
		    sb.append(data);
		}
	    } catch (IOException e) {
		e.printStackTrace();
	    }
	} catch (FileNotFoundException e) {
	    e.printStackTrace();
	}
	return sb.toString();
    }
    /*BASE64编码*/
    public String BASE64Encoder(String str){
	// Encodes the platform-default-charset bytes of str as MIME Base64; whatever Tools.isNull
	// treats as empty is returned unchanged, as is str itself if encoding throws.
	String rlt = str;
	try {
	    rlt = Tools.isNull(str)?str:Base64.getMimeEncoder(76, new byte[] {'\n'}).encodeToString(str.getBytes());
	} catch (Exception e) {
	    e.printStackTrace();
	}
	return rlt;
    }

    public String filteNull(String str){
	// Maps whatever Tools.isNull treats as empty to "", so element bodies never show a null.
	return Tools.isNull(str)?"":str;
    }

    /**
     * Also blanks str when it equals val, so val must be non-null whenever str is non-empty, or
     * equals throws.
     */
    public String filteNull(String str,String val){
	String tmp = str;
	if(Tools.isNull(str)){
	    tmp = "";
	}else{
	    if(val.equals(str)){
		tmp = "";
	    }
	}
	return tmp;
    }

}
