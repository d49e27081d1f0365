/*
 * Serves the knowledge-document module as a Struts action. It provides list pages and their JSON
 * data, batch upload and save, editing, deletion of records and their files, a thumbnail gallery,
 * a detail view that counts views, Lucene-backed full-text search, and document comments. Most
 * data methods follow one path: request parameters become HQL where-clauses whose named values go
 * into varMap, a Page runs the query, rows are reshaped as Object arrays, and JacksonUtil output
 * is wrapped with pager counts and sent through printResult. The kdpo, documentSubList and search
 * fields are filled through their setters and read by later methods. Edit, delete and comment
 * changes first compare the record's creator with the session userId.
 */
package com.cytenia.ezoffice.knowledge.actionsupport;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.DeleteFile;
import com.cytenia.common.util.UploadFile;
import com.cytenia.common.util.WhirCoreModuleManager;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.config.ConfigXMLReader;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.component.util.StringUtils;
import com.cytenia.ezlucene.common.util.LuceneUtil;
import com.cytenia.ezlucene.webClient.LuceneClient;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.information.common.util.InfoUtils;
import com.cytenia.ezoffice.information.infomanager.bd.NewInformationBD;
import com.cytenia.ezoffice.knowledge.bd.CategoryBD;
import com.cytenia.ezoffice.knowledge.bd.DocumentBD;
import com.cytenia.ezoffice.knowledge.po.KnowledgeDocumentPO;
import com.cytenia.plugins.file.thread.ConvertFileThread;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import net.sf.json.JSONObject;

import org.apache.log4j.Logger;
import org.apache.struts2.ServletActionContext;

public class DocumentAction extends BaseActionSupport{

	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(DocumentAction.class.getName());
	private static final String MODULE_CODE = "DocumentAction";
	/**
	 * Current document shared between methods. save overwrites it with each batch element in turn,
	 * and record_update, setComment and commentList read its id.
	 */
	private KnowledgeDocumentPO kdpo;
	/**
	 * Batch of documents to store in one save call. Null elements are skipped by both of save's
	 * loops.
	 */
	private List<KnowledgeDocumentPO> documentSubList;
	/**
	 * Day strings in yyyy-MM-dd form. luenceSearch appends a start-of-day or end-of-day time to
	 * each before parsing.
	 */
	private String queryIssueTimeFrom;
	private String queryIssueTimeTo;
	/**
	 * Search text. It drives the Lucene id filter only when retrievalFlag is "1", but title
	 * highlighting in luenceSearch happens whenever it is non-empty.
	 */
	private String retrievalKey;
	private String retrievalFlag;

	public List<KnowledgeDocumentPO> getDocumentSubList() {
		return documentSubList;
	}
	public void setDocumentSubList(List<KnowledgeDocumentPO> documentSubList) {
		this.documentSubList = documentSubList;
	}
	public KnowledgeDocumentPO getKdpo() {
		return kdpo;
	}
	public void setKdpo(KnowledgeDocumentPO kdpo) {
		this.kdpo = kdpo;
	}
	
	public String getQueryIssueTimeFrom() {
		return queryIssueTimeFrom;
	}
	public void setQueryIssueTimeFrom(String queryIssueTimeFrom) {
		this.queryIssueTimeFrom = queryIssueTimeFrom;
	}
	public String getQueryIssueTimeTo() {
		return queryIssueTimeTo;
	}
	public void setQueryIssueTimeTo(String queryIssueTimeTo) {
		this.queryIssueTimeTo = queryIssueTimeTo;
	}
	public String getRetrievalKey() {
		return retrievalKey;
	}
	public void setRetrievalKey(String retrievalKey) {
		this.retrievalKey = retrievalKey;
	}
	public String getRetrievalFlag() {
		return retrievalFlag;
	}
	public void setRetrievalFlag(String retrievalFlag) {
		this.retrievalFlag = retrievalFlag;
	}
	/**
	 * The channel id is HTML-encoded before it is echoed back as a request attribute. The
	 * attribute is set even when the module right check then sends the user to "nomoduleright".
	 */
	public String list() {
		String categoryId = request.getParameter("channelId") != null ? request.getParameter("channelId") : "";
		categoryId = EncryptUtil.htmlcode(categoryId);
		request.setAttribute("categoryId", categoryId);
		if (!WhirCoreModuleManager.getModuleRight("knowledge_document"))
			return "nomoduleright";
		return "list";
	}
	
	/**
	 * Returns one JSON page of the documents created by the session user, optionally narrowed by
	 * category and by a title fragment. For example, searchTitleName "plan" binds TitleName to
	 * "%plan%". Paging starts at 0 when startPage is absent, and a non-numeric startPage throws
	 * NumberFormatException.
	 */
	public String list_data() {
		HttpSession session = this.request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		// This local request comes from ServletActionContext and shadows the inherited field. The
		// startPage null check below reads the field.
		HttpServletRequest request = ServletActionContext.getRequest();
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;
		String searchTitleName = request.getParameter("searchTitleName") != null ? request.getParameter("searchTitleName") : "";
		String categoryId = request.getParameter("categoryId") != null ? request.getParameter("categoryId") : "";
		if (this.request.getParameter("startPage") != null)
			currentPage = Integer.parseInt(request.getParameter("startPage"));

		// The order of these columns fixes the Object[] indexes of each row and must match the
		// column list passed to writeArrayJSON.
		String viewSQL = "aaa.id,aaa.documentTitle,aaa.createDate,aaa.isPrivate";
		String fromSQL = "com.cytenia.ezoffice.knowledge.po.KnowledgeDocumentPO aaa";
		String whereSQL = "where aaa.createUserId=" + userId;
		Map varMap = new HashMap();
		if (categoryId != null && !"".equals(categoryId)) {
			whereSQL = whereSQL + " and aaa.knowledgeId = :categoryId ";
			varMap.put("categoryId", categoryId);
		}
		if (searchTitleName != null && !"".equals(searchTitleName)) {
			whereSQL = whereSQL + " and aaa.documentTitle like :TitleName ";
			varMap.put("TitleName", "%" + searchTitleName + "%");
		}
		String orderSQL = " order by aaa.createDate desc ";
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL.toString(), orderSQL);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		
		JacksonUtil util = new JacksonUtil();
		String column ="aaa.id,aaa.documentTitle,aaa.createDate,aaa.isPrivate";
		String json = util.writeArrayJSON(column, list, "id", "DocumentAction");
		// Wraps the array so the client gets both paging numbers and rows, for example
		// {pager:{pageCount:3,recordCount:25},data:[...]}.
		json = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+json+"}";
		logger.debug("上传文档列表数据:\n" + json);
		printResult("success",json);
		logger.debug("上传文档列表结束");
		return null;
	}
	
	public String listAll() {
		String categoryId1 = request.getParameter("channelId1") != null ? request.getParameter("channelId1") : "";
		categoryId1 = EncryptUtil.htmlcode(categoryId1);
		request.setAttribute("categoryId1", categoryId1);
		if (!WhirCoreModuleManager.getModuleRight("knowledge_document")) {
			return "nomoduleright";
		}
		return "listAll";
	}
	
	/**
	 * Same query shape as list_data, but it covers every non-private document (isPrivate=0) from
	 * any user. Each row's creator id is then replaced by the creator's name.
	 */
	public String list_data1() {					//分类全知识
		
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;
		String searchTitleName = request.getParameter("searchTitleName") != null ? request.getParameter("searchTitleName") : "";
		String categoryId = request.getParameter("categoryId") != null ? request.getParameter("categoryId") : "";
		if (request.getParameter("startPage") != null)
			currentPage = Integer.parseInt(request.getParameter("startPage"));

		String viewSQL = "aaa.id,aaa.documentTitle,aaa.createUserId,aaa.createDate,aaa.isPrivate";
		String fromSQL = "com.cytenia.ezoffice.knowledge.po.KnowledgeDocumentPO aaa";
		String whereSQL = "where aaa.isPrivate=0";
		Map varMap = new HashMap();
		if (categoryId != null && !"".equals(categoryId)) {
			whereSQL = whereSQL + " and aaa.knowledgeId = :categoryId ";
			varMap.put("categoryId", categoryId);
		}
		if (searchTitleName != null && !"".equals(searchTitleName)) {
			whereSQL = whereSQL + " and aaa.documentTitle like :TitleName ";
			varMap.put("TitleName", "%" + searchTitleName + "%");
		}
		String orderSQL = " order by aaa.createDate desc ";
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL.toString(), orderSQL);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		List newList = new ArrayList();
		DocumentBD bd = new DocumentBD();
		// Copies the five columns one to one, except index 2, where the creator id becomes the
		// name from getCreateuserName. The JSON key createUseName below labels that slot.
		for(int i=0;i<list.size();i++){
			Object[] obj = (Object[])list.get(i);
			Object[] obj1= new Object[5];
			obj1[0]=obj[0];
			obj1[1]=obj[1];
			obj1[2]=bd.getCreateuserName(obj[2].toString());
			obj1[3]=obj[3];
			obj1[4]=obj[4];
			newList.add(obj1);
		}
		JacksonUtil util = new JacksonUtil();
		String column ="aaa.id,aaa.documentTitle,aaa.createUseName,aaa.createDate,aaa.isPrivate";
		String json = util.writeArrayJSON(column, newList, "id", "DocumentAction");
		json = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+json+"}";
		logger.debug("上传文档列表数据:\n" + json);
		printResult("success",json);
		logger.debug("上传文档列表结束");
		return null;
	}

	/**
	 * Supplies the category choices for the upload form, formatted by dealChannelName with level
	 * argument 3. If loading fails, the attribute is set to null and the form still opens.
	 */
	public String upload() {					//文档上传
		CategoryBD categoryBD = new CategoryBD();
		List categoryList = null;
		try {
			List list1 = categoryBD.getAllCategory();
			categoryList = InfoUtils.dealChannelName(list1, 3);
		} catch (Exception e) {
			e.printStackTrace();
		}

		request.setAttribute("allCategoryList", categoryList);
		return "upload";
	}
	
	/**
	 * Saves a batch of uploaded documents for the session user. The first loop validates every
	 * element before anything is written, so one missing title or unselected category ("-1")
	 * rejects the whole batch with no rows saved.
	 */
	public String save() {											//保存 文档上传
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String domainId = CommonUtils.getSessionDomainId(request).toString();
		if (null == documentSubList || documentSubList.size() < 0) {
			printResult("上传文档不能为空");
			return null;
		}
		Long b = null;
		for (int i = 0; i < documentSubList.size(); i++) {
			 kdpo = documentSubList.get(i);
			 if (kdpo != null) {
				// Calling toString on the id and title means elements with a null knowledgeId or
				// documentTitle throw here instead of reaching the checks below.
				String knowledgeId = kdpo.getKnowledgeId().toString();
				String title =kdpo.getDocumentTitle().toString();
				if (title==null||"".equals(title)){
					printResult("标题不能为空");
					return null;
				}			
				if ("-1".equals(knowledgeId)) {
					printResult("请选择分类");
					return null;
				}
			 }
		}
		ConvertFileThread cfthread = new ConvertFileThread();
		String result = "";
		for (int i = 0; i < documentSubList.size(); i++) {
			 kdpo = documentSubList.get(i);
			 if (kdpo != null) {
				// Creator, org, domain and date come from the session and the clock, so
				// client-sent values for these fields are overwritten.
				kdpo.setCreateUserId(Long.parseLong(userId));
					kdpo.setCreateOrgId(Long.parseLong(orgId));
					kdpo.setCreateDate(new Date());
					kdpo.setDomainId(Long.parseLong(domainId));				
					//文档类型取最后一个.后面的字符
					kdpo.setDocType(kdpo.getDocSaveName().substring(kdpo.getDocSaveName().lastIndexOf(".")+1).toLowerCase());
					kdpo.setCount(new Long(0));
					
				 b = new DocumentBD().save(kdpo);
				 logger.debug("~~~~~~~~~~~~b=" + b); 
				 // Indexing and thumbnail conversion run only when the store returns a positive
				 // id. Mode "1" is the code used for a new record, while update uses "2" and
				 // delete uses "3".
				 if (b!=null&&b>0) {
					 new NewInformationBD().saveInformationLucene(new String[]{b.toString(),"1","knowledgedoc"});//建立索引
					cfthread.runPdf2png("knowledgedoc", kdpo.getDocSaveName(), "pdfToPng");
				 }
			}
		}
		if (result.equals("-1")) {
			printResult("保存成功，但是生成文档缩略图失败！");
		} else {
			printResult("success");
		}
		
		return null;
	}

	/**
	 * 文档上传，生成缩略图
	 * @param fileName--新名字
	 * @return
	 */
	public  String fileToPng(String fileName){
		String path="knowledgedoc";
		String convertType="pdfToPng";

		String ret="";
		String result="";
		try {  
		// 获取配置项信息
		ConfigXMLReader configXMLReader=new ConfigXMLReader();
		String server = configXMLReader.getAttribute("FileConvertService", "server");
		String port = configXMLReader.getAttribute("FileConvertService", "port");
		
		// 获取原文件的附件加密状态
		UploadFile  uploadFile=new UploadFile();
		String encrypt =uploadFile.getFileEncrypt(fileName);
		// An empty or missing encryption flag is sent as "0".
		encrypt=(encrypt==null||"".equals(encrypt))?"0":encrypt;
		URL url = new URL("http://"+server+":"+port+"/CommonService/FileConvertServlet"); 
		// 建立连接
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setDoOutput(true);   
		connection.setDoInput(true);   
		connection.setRequestMethod("POST");   
		connection.setUseCaches(false);   
		connection.setInstanceFollowRedirects(true);   
		connection.setRequestProperty("Content-Type","application/x-www-form-urlencoded; encoding=UTF-8");   
		connection.connect();  
		
		// 提交数据
		DataOutputStream out = new DataOutputStream(connection.getOutputStream());
		StringBuffer params = new StringBuffer();
		params.append("path").append("=").append(path);
		params.append("&convertType").append("=").append(convertType);
		params.append("&fileName").append("=").append(fileName);
		params.append("&isEncrypt").append("=").append(encrypt);
		out.write(params.toString().getBytes("UTF-8"));
		out.flush();
		out.close();
		
		//读取返回的结果
		BufferedReader reader = new BufferedReader(
		new InputStreamReader(connection.getInputStream()));
		StringBuffer sb = new StringBuffer(""); 
		String lines; 
		while ((lines = reader.readLine()) != null) { 
		lines = new String(lines.getBytes(), "utf-8"); 
		sb.append(lines); 
		} 
		ret=sb.toString();
		reader.close(); 
		connection.disconnect();
		} catch(MalformedURLException e) {
			e.printStackTrace();
		} catch(UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch(IOException e) {
			e.printStackTrace();
		}
		//将json转化成对象获取结果result值
		if(!isEmpty(ret)){
			JSONObject json=JSONObject.fromObject(ret);
			result=(String)json.get("result");
		}
		return result;
	}

	/**
	 * Returns true for null, for whitespace-only text, and for the literal string "null". Other
	 * objects are judged by toString, so Integer 0 becomes "0" and counts as not empty.
	 */
	public static  boolean isEmpty(Object o){

		if(o==null){
			return true;
		}

		String s=null;
		if(!(o instanceof String)){
			s= o.toString();
		}else{
			s=(String)o;
		}
		if(s==null||s.trim().length()==0||"null".equals(s)){
			return true;
		}else{
			return false;
		}
	
	}
	
	/**
	 * Opens the edit form: the call-right check, then the stored record by id, then its original
	 * and saved file names plus the category list. A non-numeric id makes new Long throw.
	 */
	public String record_modify() throws Exception {
		if (!judgeCallRight("DocumentAction", "")) {
			return "noright";
		}
		String id = request.getParameter("id");
		kdpo = new DocumentBD().load(new Long(id));
		String ptrainFileName = "";
		String ptrainSaveName = "";
		ptrainFileName = kdpo.getDocName().toString();
		ptrainSaveName = kdpo.getDocSaveName().toString();
		request.setAttribute("ptrainFileName", ptrainFileName);
		request.setAttribute("ptrainSaveName", ptrainSaveName);
		CategoryBD categoryBD = new CategoryBD();
		List categoryList = null;
		try {
			List list1 = categoryBD.getAllCategory();
			categoryList = InfoUtils.dealChannelName(list1, 3);
		} catch (Exception e) {
			e.printStackTrace();
		}

		request.setAttribute("allCategoryList", categoryList);
		return "document_modify";
	}

	/**
	 * The id comes from the bound kdpo, so ownership is checked against the stored record and not
	 * against anything else in the submitted form. A successful update re-indexes the record with
	 * mode "2" and regenerates its thumbnail.
	 */
	public String record_update() throws Exception {
		if (!isOwner(String.valueOf(kdpo.getId()))) {
			return "noright";
		}
		boolean b = new DocumentBD().update(kdpo, kdpo.getId());
		String result = "";
		if(b){
			new NewInformationBD().saveInformationLucene(new String[]{kdpo.getId().toString(),"2","knowledgedoc"});//建立索引
			ConvertFileThread cfthread = new ConvertFileThread();
			cfthread.runPdf2png("knowledgedoc", kdpo.getDocSaveName(), "pdfToPng");
		}
		if (result.equals("-1")) {
			printResult("保存成功，但是生成文档缩略图失败！");
		} else {
			printResult("success");
		}
		return null;
	}	
	
	/**
	 * Deletes one or more documents given as a comma-separated id list. Every id must belong to
	 * the session user, or nothing is deleted. For example, "12, 15" splits into "12" and " 15",
	 * which are trimmed before the check, while "12,,15" yields an empty id that fails isValidLong
	 * and returns "noright".
	 */
	public String record_delete() throws Exception {

		if ( request.getParameter("id")!= null) {
			String ids = request.getParameter("id");
			// ids are concatenated into SQL, so only id lists are accepted
			if (!ids.matches("[0-9,\\s]+")) {
				return null;
			}
			for (String id : ids.split(",")) {
				if (!isOwner(id.trim())) {
					return "noright";
				}
			}
			// Saved file names are read before the rows are deleted, because the rows are the only
			// source of these names used here for file cleanup.
			String[] accessory_savenames = null;
			DbOpt dbopt = null;
			try {
				dbopt = new DbOpt();
				String sql = "";
				sql = sql +" select ACCESSORYSAVENAME "; 
				sql = sql +"  from EZ_KNOWLEDGE_DOCUMENT ";
				sql = sql +" where ID in (";
				sql = sql + ids;
				sql = sql +")";
				accessory_savenames = dbopt.executeQueryToStrArr1(sql);
				dbopt.close();
				}catch(Exception e){
					e.printStackTrace();
				}finally{
					try{
						dbopt.close();
					}catch(Exception e){
						e.printStackTrace();
					}
			}
			// Index removal and file deletion happen only when the store reports success. Files
			// with the four listed extensions are removed under knowledgedoc for the session
			// domain.
			Boolean flag = new DocumentBD().delete(ids);
			
			if(flag){
				String[] idArr = ids.split(",");  
				  for(int i=0;i<idArr.length;i++){
					  new NewInformationBD().saveInformationLucene(new String[]{idArr[i].toString(),"3","knowledgedoc"});//删除索引

				  }//for
				  
				  DeleteFile delutil = new DeleteFile();
				  String[] deletedExtNames={".pdf",".swf",".png",".odt"};
				  delutil.setRequest(request);
				  delutil.deleteFiles("knowledgedoc", accessory_savenames, request.getSession(true).getAttribute("domainId") + "", deletedExtNames);
				  
				printResult("success");
			}
			
		}		
		return null;
	}
	
	/**
	 * Fills the home page with four lists: the user's visible documents, the top documents, the
	 * weekly ranking and the all-time ranking.
	 */
	public String homepage(){
		DocumentBD documentBD = new DocumentBD();
		String userId = CommonUtils.getSessionUserId(request).toString();//获取用户Id
		List list = documentBD.getlist(userId);//查询文档并判断权限
		request.setAttribute("myDoc", list);
		List list1 = documentBD.getlist1();//查询文档排行榜
		request.setAttribute("doctop", list1);
		List list2 = documentBD.getListUser2();//查询本周排行榜
		request.setAttribute("week", list2);
		List list3 = documentBD.getListUser1();//查询全部排行榜
		request.setAttribute("all", list3);
		
		return "homepage";
	}
	
	/**
	 * Pages public documents in the session domain, ten per page, joined to the employee table for
	 * the creator's name. Each row gets an extra isViewPic column saying whether its PNG thumbnail
	 * file exists yet.
	 */
	public String thumbList() {
		logger.debug("查询知识文库缩略图开始");
		String domainId = CommonUtils.getSessionDomainId(request).toString();
		int pageSize = 10;
		int currentPage = 0;
		if (request.getParameter("startPage") != null)
			currentPage = Integer.parseInt(request.getParameter("startPage"));

		String viewSQL = "po.id,po.createUserId,po.createOrgId,po.createDate,po.documentTitle,po.docType,po.docName,po.docSaveName,emp.empName";
		String fromSQL = "com.cytenia.ezoffice.knowledge.po.KnowledgeDocumentPO po,com.cytenia.org.vo.usermanager.EmployeeVO emp";
		String whereSQL = "where po.domainId = :domainId and po.isPrivate = 0 and emp.empId = po.createUserId";
		String orderSQL = " order by po.createDate desc";
		Map varMap = new HashMap();
		varMap.put("domainId", domainId);
		//查询名称、时间相关
		String docType = request.getParameter("docType");
		String documentTitle = request.getParameter("documentTitle");
		// Codes 1 to 5 map to an old/new extension pair. For example, 2 matches "xls" or "xlsx".
		// "0" or an empty value means all types. Another number such as 7 leaves docType as "7"
		// and docType1 empty, and a non-numeric value throws in Integer.valueOf.
		if (docType != null && !"".equals(docType) && !"0".equals(docType)) {
			String docType1 = "";
			switch (Integer.valueOf(docType)) {
	            case 1:
	                docType = "doc";
	                docType1 = "docx";
	                break;
	            case 2:
	                docType = "xls";
	                docType1 = "xlsx";
	                break;
	            case 3:
	                docType = "ppt";
	                docType1 = "pptx";
	                break;
	            case 4:
	                docType = "txt";
	                docType1 = "txt";
	                break;
	            case 5:
	                docType = "pdf";
	                docType1 = "pdf";
	                break;
	        }
			whereSQL = whereSQL + " and (po.docType = :docType or po.docType = :docType1) ";
			varMap.put("docType", docType);
			varMap.put("docType1", docType1);
		}
		if (documentTitle != null && !"".equals(documentTitle)) {
			whereSQL = whereSQL + " and po.documentTitle like :documentTitle ";
			varMap.put("documentTitle", "%" + documentTitle + "%");
		}
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, orderSQL);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		
		JacksonUtil util = new JacksonUtil();
		List resutList=new ArrayList();
		if(list!=null&&list.size()>0){
			int num_List = list.size();
			for(int i=0;i<num_List;i++){
				Object[] obj = (Object[])list.get(i);
				int len = obj.length;
				Object[] dealobj = new Object[len+1];
				for(int j=0;j<obj.length;j++){
					dealobj[j]=obj[j];
				}
				String isViewPic = "false";
				//这里进行生成文档缩略图是否生成完成判断
				if(!CommonUtils.isEmpty(obj[7])){
					String docSaveName = obj[7].toString();//保存名
					String img = docSaveName.substring(0,6)+"/"+ docSaveName.substring(0, docSaveName.lastIndexOf("."))+".png";
					logger.debug("img----->"+img);
					File file=null;
					String filePath = request.getRealPath("/upload/knowledgedoc/" + img);
					logger.debug("filePath----->"+filePath);
					file = new File(filePath);
					if ((file != null) && (file.isFile())) {
						isViewPic = "true";
					}
				}
				// The flag goes in the slot after the nine query columns, matching the column list
				// viewSQL plus ",isViewPic" used for JSON.
				dealobj[len]=isViewPic;
				resutList.add(dealobj);
			}
		}
		String json = util.writeArrayJSON(viewSQL+",isViewPic", resutList, "id", "DocumentAction");
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
		logger.debug("知识文库缩略图数据:\n" + json);
		printResult("success",json);
		logger.debug("查询知识文库缩略图结束");
		return null;
	}
	
	/**
	 * Shows one document after checking that the id is numeric and that getDoc finds it. It adds
	 * one to the view count and then loads the record again, so the attributes below come from the
	 * record as read after that update.
	 */
	public String record_view() {
		if (!judgeCallRight("DocumentAction", "")) {
			return "noright";
		}
		String id = request.getParameter("id");
		DocumentBD bd = new DocumentBD();
		boolean flag = isValidLong(id);
		if (flag == false) {
			return "notfound";
		}else{
			List list = bd.getDoc(id);
			if(list.size() == 0){
				return "notfound";
			}
		}
		kdpo = new DocumentBD().load(new Long(id));
		Long count = kdpo.getCount();
		addViewCount(id,count);
	
		//查询文档发布者，发布时间等
		kdpo = new DocumentBD().load(new Long(id));
		SimpleDateFormat dateFm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateTime = dateFm.format(kdpo.getCreateDate());
		String publisher = bd.getCreateuserName(kdpo.getCreateUserId()+"");
		String orgName = bd.getOrgName(kdpo.getCreateUserId()+"");
		request.setAttribute("dateTime", dateTime);
		request.setAttribute("publisher", publisher);
		request.setAttribute("orgName", orgName);
		
		//查询文档评论条数
		List commentList = bd.getComment(id);
		request.setAttribute("commentNum", commentList!=null ? commentList.size() : "0");
		request.setAttribute("fileSaveName", kdpo.getDocSaveName());
		
		// Each of these session attributes must be present, or toString throws before the view is
		// returned.
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String userName = session.getAttribute("userName").toString();
		String orgId = session.getAttribute("orgId").toString();
		String orgName1 = session.getAttribute("orgName").toString();
		String orgIdString = session.getAttribute("orgIdString").toString();
		String domainId = CommonUtils.getSessionDomainId(request).toString();
		
		//如果非个人文档 则登记浏览者明细信息
		if(kdpo.getIsPrivate().longValue()==0){
			bd.setBrowser(userId, userName, orgId, orgName1,id, orgIdString, domainId);
		}
		
		return "document_view";
	}

	/** 文档是否为当前用户上传 */
	private boolean isOwner(String id) {
		KnowledgeDocumentPO po = isValidLong(id) ? new DocumentBD().load(new Long(id)) : null;
		return po != null && String.valueOf(po.getCreateUserId()).equals(request.getSession(true).getAttribute("userId").toString());
	}

	/** 评论是否为当前用户所发 */
	private boolean isCommentOwner(String commentId) {
		if (!isValidLong(commentId)) {
			return false;
		}
		Map varMap = new HashMap();
		varMap.put("commentId", new Long(commentId));
		try {
			List list = new Dbutil().getDataListByHQL("select po.commentUserId from com.cytenia.ezoffice.knowledge.po.KnowledgeDocCommentPO po where po.commentId=:commentId", varMap);
			return !list.isEmpty() && String.valueOf(list.get(0)).equals(request.getSession(true).getAttribute("userId").toString());
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Long.parseLong throws NumberFormatException for null, for empty text and for values outside
	 * the long range, so each of these returns false.
	 */
	public boolean isValidLong(String str) {
		try {
			Long.parseLong(str);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
	
	/**
	 * Writes count plus one, so a stored 7 becomes 8 and a null count becomes 1. The value is
	 * carried as an int on its way to updateDocumentCount.
	 */
	public String addViewCount(String id,Long count) {
		//新增共享文档浏览次数量
		int num=0;
		if(count!=null&&!"".equals(count)){
			num=Integer.parseInt(count.toString());
		}
		int addNum = num+1;		
		DocumentBD bd = new DocumentBD();
		bd.updateDocumentCount(id, addNum);
		return null;
	}

	/**
	 * Returns the search page only when the session holds a domain, user, org and user name.
	 * Otherwise it returns null and no result view is chosen.
	 */
	public String luceneList() {
		Long domainId = CommonUtils.getSessionDomainId(request);//当前登录用户的域ID
		Long userId = CommonUtils.getSessionUserId(request);//当前登录用户的用户ID
		Long orgId=CommonUtils.getSessionOrgId(request);//当前登录用户的部门ID
		String userName=CommonUtils.getSessionUserName(request);//当前登录用户的用户名
		if(domainId==null||"".equals(domainId)||userId==null||"".equals(userId)||orgId==null||"".equals(orgId)||userName==null||"".equals(userName)){
			return null;
		}else{
			return "luceneList";
		}
	}
	
	/**
	 * Searches non-private documents with optional creation-date bounds and an optional Lucene
	 * filter. It highlights matched keywords in titles and returns the same JSON shape as
	 * list_data1.
	 */
	public String luenceSearch() throws Exception{
		logger.debug("@@@@@@@@ in luenceSearch");
		
		
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;
		if (request.getParameter("startPage") != null)
			currentPage = Integer.parseInt(request.getParameter("startPage"));

		String viewSQL = "aaa.id,aaa.documentTitle,aaa.createUserId,aaa.createDate,aaa.isPrivate";
		String fromSQL = "com.cytenia.ezoffice.knowledge.po.KnowledgeDocumentPO aaa";
		String whereSQL = "where aaa.isPrivate=0";		
		String orderSQL = "  order by  ";

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		
		Map varMap = new HashMap();

		if (!StringUtils.isEmpty(queryIssueTimeFrom)) {	
			whereSQL = whereSQL + " and aaa.createDate >= :queryIssueTimeFrom";
			// The From day starts at 00:00:00 and the To day ends at 23:59:59, so both end days
			// are included in full. sdf.parse throws ParseException on a badly formed date.
			varMap.put("queryIssueTimeFrom", sdf.parse(queryIssueTimeFrom+" 00:00:00"));
		} 

		if (!StringUtils.isEmpty(queryIssueTimeTo)) {
			whereSQL = whereSQL + " and aaa.createDate <= :queryIssueTimeTo";
			varMap.put("queryIssueTimeTo", sdf.parse(queryIssueTimeTo+" 23:59:59"));
		} 
		
		logger.debug("~~~~~~@@@@@@retrievalFlag="+retrievalFlag+"~~~~~~@@@@@@retrievalKey="+retrievalKey);
		
		
		//检索查询
		if(retrievalFlag != null && "1".equals(retrievalFlag) && retrievalKey != null && !"".equals(retrievalKey)){	
				LuceneClient luceneClient = new LuceneClient(); 				
				String lIds = luceneClient.getIdByLucenceRestult("", "knowledgedoc", retrievalKey);//number path|type|text
				
				// The ids Lucene returns become an OR chain after the always-false 1=2, so only
				// those ids pass. When Lucene returns nothing, a bare 1=2 forces an empty page
				// instead of falling back to all documents.
				if(lIds != null && lIds.length() >0){
					String[] lIdsObj = lIds.split(",");
					
					whereSQL = whereSQL+" and (1=2 ";
					for(int i = 0;i<lIdsObj.length; i++){
						whereSQL = whereSQL + " or aaa.id ="	 + lIdsObj[i];
					}
					
					whereSQL = whereSQL+") ";
					
					// The database function's value for each row is the first sort key, and the
					// trailing createDate desc added after this block breaks ties. It also keeps
					// the order clause valid when no Lucene term is added.
					orderSQL = orderSQL + " EZOFFICE.FN_INDEX_NUM('"+ lIds+"',aaa.id), ";
				}
				else{
					whereSQL = whereSQL+" and 1=2 ";
				}
		}
		
		orderSQL = orderSQL + "  aaa.createDate desc ";
		
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL,
				whereSQL.toString(), orderSQL);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list = page.getResultList();
		logger.debug("$$$$$$$listsize="+list.size());
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		List newList = new ArrayList();
		DocumentBD bd = new DocumentBD();
		String documentTitle = "";
		List luceneKeyList = null;
		if(retrievalKey != null && !"".equals(retrievalKey)){
			LuceneUtil luceneUtil = new LuceneUtil();	
			luceneKeyList = luceneUtil.getkeywords(retrievalKey);	
			logger.debug("$$$$$$$@@@@luceneKeyListsize="+luceneKeyList.size());
		}
		
		
		for(int i=0;i<list.size();i++){
			Object[] obj = (Object[])list.get(i);
			Object[] obj1= new Object[5];
			obj1[0]=obj[0];
			
			documentTitle = obj[1] == null ? "" : obj[1].toString();
			
			// Each keyword other than a single space or a dot is wrapped in a red label wherever
			// it occurs in the title. replaceAll treats the keyword as a regular expression.
			if(luceneKeyList != null && luceneKeyList.size() >0){
				int _listSize = luceneKeyList.size();

				for(int j = 0 ; j < _listSize;j ++){
					
					if(!" ".equals(luceneKeyList.get(j)) && !".".equals(luceneKeyList.get(j)) && luceneKeyList.get(j) != null){
						documentTitle = documentTitle.replaceAll(luceneKeyList.get(j).toString(),"<label "+" Style=\"color:#FF0000;\">"+luceneKeyList.get(j)+"</label>");	
					}	
				}	
			}
			
			obj1[1]=documentTitle;
			logger.debug("$$$$$$$@@@@documentTitle="+documentTitle);
			// Index 2 switches from creator id to creator name, as in list_data1.
			obj1[2]=bd.getCreateuserName(obj[2].toString());
			logger.debug("$$$$$$$@@@@obj[2]="+obj[2].toString());
			logger.debug("$$$$$$$@@@@dateTime="+obj[3].toString());
			obj1[3]=obj[3];
			obj1[4]=obj[4];
			logger.debug("$$$$$$$@@@@obj[4]="+obj[4].toString());
			newList.add(obj1);
		}
		logger.debug("$$$$$$$!!!!newListsize="+newList.size());
		
		JacksonUtil util = new JacksonUtil();
		String column ="aaa.id,aaa.documentTitle,aaa.createUseName,aaa.createDate,aaa.isPrivate";
		String json = util
				.writeArrayJSON(column, newList, "id","DocumentAction");

		json = "{pager:{pageCount:" + pageCount + ",recordCount:"
				+ recordCount + "},data:" + json + "}";

		logger.debug("上传文档列表数据:\n" + json);
		printResult("success", json);
		logger.debug("上传文档列表结束");
		return null;

		
	}
	
	/**
	 * 评论文档
	 * @return
	 */
	public String setComment() {
		Boolean result = Boolean.FALSE;
		String updateCommentId = request.getParameter("updateCommentId");
		String commentContent = request.getParameter("commentContent");
		DocumentBD bd = new DocumentBD();
		if(updateCommentId!=null&&!updateCommentId.equals("")){
			if (!isCommentOwner(updateCommentId)) {
				return "noright";
			}
			result = bd.updateComment(commentContent,updateCommentId);
		}else{
			HttpSession session = request.getSession(true);
			String userId = session.getAttribute("userId").toString();
			String userName = session.getAttribute("userName").toString();
			String orgName = session.getAttribute("orgName").toString();
			Long orgId = new Long(session.getAttribute("orgId").toString());
			Long domainId = new Long(CommonUtils.getSessionDomainId(request).toString());
			result = bd.setComment(userId,userName,orgId.toString(),orgName, commentContent, kdpo.getId().toString());
		}
		if (result)
			printResult("success");
		return null;
	}

	/**
	 * 评论文档结果显示
	 * 
	 * @return
	 */
	public String commentList(){
		DocumentBD bd = new DocumentBD();
		List commentList = bd.getComment(kdpo.getId().toString());
		//构造显示列表项
		String viewSQL = "aaa.commentId,aaa.documentId,aaa.commentContent,aaa.commentUserName,aaa.commentUserId,aaa.commentOrg,aaa.commentOrgName,aaa.commentTime";
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(viewSQL, commentList);
		json = "{data:" + json + "}";
		printResult("success", json);
		return null;
	}

	/**评论条数
	 * 
	 * @return
	 */
	public String getCommentNum(){
		String docId = request.getParameter("documentId");
		DocumentBD bd = new DocumentBD();
		List commentList = bd.getComment(docId);
		printJsonResult("{\"num\":\""+ commentList.size() +"\"}");
		return null;
	}
	
	/**
	 * 删除评论
	 * @return
	 */
	public String deleteComment(){
		String commentId = request.getParameter("commentId");
		if (!isCommentOwner(commentId)) {
			return "noright";
		}
		DocumentBD bd = new DocumentBD();
		bd.delComment(commentId);
		printResult("success");
		return null;
	}
}
