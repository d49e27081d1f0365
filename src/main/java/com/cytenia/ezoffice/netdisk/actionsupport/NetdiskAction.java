/*
 * Serves a per-user network disk: HTML list pages, JSON data feeds for the personal, shared and
 * deleted-item listings, and operations on folders, documents, links, uploads, sharing, copy or
 * cut, rename, delete, restore, quota and record locks. The filter fields, filled through their
 * setters, become named HQL parameters in listData and sharedlistData. Each feed builds select,
 * from, where and order fragments, pages them through a PageFactory Page, and widens each row with
 * computed columns. It then serialises the rows with JacksonUtil, wraps them with pager counts and
 * sends them through printResult. Writes go through NetdiskBD or NetdiskEJBBean, with the owner
 * taken from the session attributes userId, userName, userAccount and domainId. The list pages
 * store currentid and fileidstring as request attributes, and later add and upload calls post
 * those values back as currenid and fileidstring.
 */
package com.cytenia.ezoffice.netdisk.actionsupport;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.Accessory;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.DeleteFile;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.component.util.CollectionUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.component.util.LocaleUtils;
import com.cytenia.ezoffice.customize.customermenu.bd.CustomerMenuDB;
import com.cytenia.ezoffice.information.infomanager.bd.NewInformationBD;
import com.cytenia.ezoffice.netdisk.bd.NetdiskBD;
import com.cytenia.ezoffice.netdisk.common.configreader.exchangeData;
import com.cytenia.ezoffice.netdisk.ejb.NetdiskEJBBean;
import com.cytenia.ezoffice.netdisk.po.NetDiskPO;
import com.cytenia.i18n.Resource;
import com.cytenia.org.bd.usermanager.UserBD;

import java.io.IOException;
import java.io.PrintWriter;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import net.sf.hibernate.HibernateException;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.log4j.Logger;

/**
 * The Class NetdiskAction
 */
public class NetdiskAction extends BaseActionSupport {

	/** The logger */
	private static Logger logger = Logger.getLogger(NetdiskAction.class.getName());
	
	/**
	 * Passed with the fileId key to writeArrayJSON in listData; the other feeds call
	 * writeArrayJSON without it.
	 */
	public static final String MODULE_CODE = "NetdiskAction";


    /** The file save name. */
    private String fileSaveName;   

    /** The filesize begin. */
    private String filesizeBegin;      
    
    /** The filesize end. */
    private String filesizeEnd; 
    
    /** The choicesize. */
    private String choicesize;
    
    /** The file type. */
    private String fileType;  
    
    /** The start task begin time. */
    private String startTaskBeginTime;
    
    /** The end task begin time. */
    private String endTaskBeginTime;

    /** The choicetime. */
    private String choicetime; 
	
	/**
	 * Gets the file save name.
	 * 
	 * @return the fileSaveName
	 */
	public String getFileSaveName() {
		// listData and sharedlistData match this value as a substring of fileSaveName, wrapped in
		// % wildcards, and skip the filter when it is null or empty.
		return fileSaveName;
	}

	/**
	 * Sets the file save name.
	 * 
	 * @param fileSaveName
	 *            the fileSaveName to set
	 */
	public void setFileSaveName(String fileSaveName) {
		this.fileSaveName = fileSaveName;
	}

	/**
	 * Gets the filesize begin.
	 * 
	 * @return the filesizeBegin
	 */
	public String getFilesizeBegin() {
		// Bound as a string to an inclusive lower bound on fileSize; the string is not parsed
		// here.
		return filesizeBegin;
	}

	/**
	 * Sets the filesize begin.
	 * 
	 * @param filesizeBegin
	 *            the filesizeBegin to set
	 */
	public void setFilesizeBegin(String filesizeBegin) {
		this.filesizeBegin = filesizeBegin;
	}

	/**
	 * Gets the filesize end.
	 * 
	 * @return the filesizeEnd
	 */
	public String getFilesizeEnd() {
		// Bound as a string to an inclusive upper bound on fileSize, paired with filesizeBegin.
		return filesizeEnd;
	}

	/**
	 * Sets the filesize end.
	 * 
	 * @param filesizeEnd
	 *            the filesizeEnd to set
	 */
	public void setFilesizeEnd(String filesizeEnd) {
		this.filesizeEnd = filesizeEnd;
	}

	/**
	 * Gets the choicesize.
	 * 
	 * @return the choicesize
	 */
	public String getChoicesize() {
		return choicesize;
	}

	/**
	 * Sets the choicesize.
	 * 
	 * @param choicesize
	 *            the choicesize to set
	 */
	public void setChoicesize(String choicesize) {
		this.choicesize = choicesize;
	}

	/**
	 * Gets the file type.
	 * 
	 * @return the fileType
	 */
	public String getFileType() {
		// Matched as a substring of fileExtName rather than fileType, so "DO" matches both "DOC"
		// and "DOCX".
		return fileType;
	}

	/**
	 * Sets the file type.
	 * 
	 * @param fileType
	 *            the fileType to set
	 */
	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	/**
	 * Gets the start task begin time.
	 * 
	 * @return the startTaskBeginTime
	 */
	public String getStartTaskBeginTime() {
		// Expected as yyyy-MM-dd; the feeds append 00:00:00 so the range starts at the beginning
		// of that day.
		return startTaskBeginTime;
	}

	/**
	 * Sets the start task begin time.
	 * 
	 * @param startTaskBeginTime
	 *            the startTaskBeginTime to set
	 */
	public void setStartTaskBeginTime(String startTaskBeginTime) {
		this.startTaskBeginTime = startTaskBeginTime;
	}

	/**
	 * Gets the end task begin time.
	 * 
	 * @return the endTaskBeginTime
	 */
	public String getEndTaskBeginTime() {
		// Expected as yyyy-MM-dd; the feeds append 23:59:59 so the whole day is included in the
		// range.
		return endTaskBeginTime;
	}

	/**
	 * Sets the end task begin time.
	 * 
	 * @param endTaskBeginTime
	 *            the endTaskBeginTime to set
	 */
	public void setEndTaskBeginTime(String endTaskBeginTime) {
		this.endTaskBeginTime = endTaskBeginTime;
	}

	/**
	 * Gets the choice time.
	 * 
	 * @return the choicetime
	 */
	public String getChoicetime() {
		return choicetime;
	}

	/**
	 * Sets the choice time.
	 * 
	 * @param choicetime
	 *            the choicetime to set
	 */
	public void setChoicetime(String choicetime) {
		this.choicetime = choicetime;
	}

	/** The information reader id. */
	private String informationReaderId;

	/** The information reader name. */
	private String informationReaderName;
	
	
	/**
	 * Gets the information reader id.
	 * 
	 * @return the informationReaderId
	 */
	public String getInformationReaderId() {
		// modishared fills this by joining the stored employee, org and group share strings in
		// that order.
		return informationReaderId;
	}

	/**
	 * Sets the information reader id.
	 * 
	 * @param informationReaderId
	 *            the informationReaderId to set
	 */
	public void setInformationReaderId(String informationReaderId) {
		this.informationReaderId = informationReaderId;
	}

	/**
	 * Gets the information reader name.
	 * 
	 * @return the informationReaderName
	 */
	public String getInformationReaderName() {
		return informationReaderName;
	}

	/**
	 * Sets the information reader name.
	 * 
	 * @param informationReaderName
	 *            the informationReaderName to set
	 */
	public void setInformationReaderName(String informationReaderName) {
		this.informationReaderName = informationReaderName;
	}

	/**
	 * 个人网盘文件列表显示
	 * 
	 * @return string
	 */
	@SuppressWarnings("unchecked")
	public String list() {
		// The page is shown only when the domain's menu settings include workmanager_netdisk and
		// the user holds the menu right for it.
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		CustomerMenuDB cmBD= new CustomerMenuDB();
		String canShowMenus = cmBD.getShowMenu(",workmanager_netdisk,",domainId.toString());
		// authFlag starts as true, so if hasMenuAuth throws HibernateException the domain menu
		// check alone decides access.
		boolean authFlag = true;
		try { 
			authFlag = cmBD.hasMenuAuth("workmanager_netdisk",userId.toString(),orgId.toString());
		} catch (HibernateException e) {
			e.printStackTrace();
		}
		// Plain substring test on the menu string from getShowMenu; failing either test returns
		// "noright" with isResize set to "0".
		if (canShowMenus.indexOf("workmanager_netdisk")!=-1&&authFlag) {
			String currentid = "0";
			String up_currentid = "0";
			String upevent = request.getParameter("upevent");
			String copyitem = request.getParameter("copyitem");
			NetdiskBD netdiskBD = new NetdiskBD();
			request.setAttribute("copyitem", copyitem);
			String copyorcut = request.getParameter("copyorcut");
			request.setAttribute("copyorcut", copyorcut);
			// A literal "null" parameter counts as absent, which leaves currentid at "0", the
			// root.
			if (request.getParameter("currentid") != null
					&& !"null".equals(request.getParameter("currentid"))){
				currentid = request.getParameter("currentid");
			}		
			// The root has no ancestor chain, so fileidstring is "0"; for a folder it comes from
			// the first row of getinfodetail, and list.get(0) throws if that id has no row.
			if ("0".equals(currentid)) {
				request.setAttribute("fileidstring", "0");
			} else {
				List list = netdiskBD.getinfodetail(new Long(currentid));
				NetDiskPO netPO = (NetDiskPO) list.get(0);
				request.setAttribute("fileidstring", netPO.getFileIdString());
				// The getupuse value for the current folder is exposed as up_currentid for the
				// view.
				up_currentid = netdiskBD.getupuse(currentid);
				request.setAttribute("up_currentid", up_currentid);
			}
			request.setAttribute("upevent", upevent);
			netdiskBD.checksharetype(currentid);
			request.setAttribute("currentid", currentid);		
			return "list";
		} else {
			request.setAttribute("isResize", "0");
			return "noright";
		}	
	}
	
	/**
	 * JSON feed for the personal listing. Fixed conditions on domain, deletion and folder are
	 * combined with optional filters taken from the bound fields, bound by name in varMap and
	 * sorted by a checked column. The result is paged, each row is widened by renderList, and the
	 * output is a pager wrapper around the row array.
	 */
	public String listData() throws ParseException {
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		String currentid = "0";
		StringBuffer hql_s = new StringBuffer();
		// Column order fixes the array indexes that renderList reads (1 fileName, 4 fileExtName,
		// 16 fileSize) and must stay aligned with the fields array used for JSON.
		hql_s.append("po.fileId, po.fileName, po.fileSaveName, po.fileSaveNameMin, po.fileExtName, ");
		hql_s.append("po.fileType, po.fileOwn, po.fileOwnId, po.fileFatherId, po.filePath, po.fileIsShare, ");
		hql_s.append("po.fileShareToName, po.fileShareToOrg, po.fileShareToGroup, po.fileShareToEmp, ");
		hql_s.append("po.fileCreatedTime, po.fileSize, po.fileNote, po.fileIdString ");

		// 查询表
		StringBuffer hql_f = new StringBuffer("com.cytenia.ezoffice.netdisk.po.NetDiskPO po ");
		hql_f.append("");
		// 过滤条件
		StringBuffer hql_w = new StringBuffer();
		Map varMap = new HashMap();	
		
		// domainId and later userId are session Longs appended as text; values from the request go
		// through named parameters. "1=1" lets every later clause start with "and".
		hql_w.append("where 1=1 and po.domainId=").append(domainId);
		// Rows with isDelete set are left out; listdeleteData shows the rows whose isDelete is
		// '1'.
		hql_w.append(" and po.isDelete is null ");
		hql_w.append("");
		hql_w.append("");
		// Unlike list(), an empty parameter also maps to "0", but a literal "null" is passed
		// through unchanged.
		currentid = (request.getParameter("currentid") != null
				&& !request.getParameter("currentid").equals("")) ? request
				.getParameter("currentid") : "0";
		
		// Three modes: "0" lists the user's root items; "-1" lists all of the user's folders
		// (fileExtName DIR) at any depth; any other value lists the children of that folder with
		// no owner condition.
		if ("0".equals(currentid)) {
			hql_w.append(" and po.fileFatherId=0 and po.fileOwnId=").append(
					userId);
		} else if("-1".equals(currentid)){
			hql_w.append(" and po.fileExtName='DIR' and po.fileOwnId=").append(
					userId);
		}else {
			hql_w.append(" and po.fileFatherId = :queryParentId");
			varMap.put("queryParentId", currentid);
		}

		if (fileSaveName != null && !"".equals(fileSaveName)) { // 文件名称
			hql_w.append(" and po.fileSaveName like :fileSaveName ");
			// Wrapped in % on both sides so the name filter is a substring match.
			varMap.put("fileSaveName", "%"+fileSaveName+"%");
		}

		if (filesizeBegin != null && !"".equals(filesizeBegin)) { // 最小文件大小
			hql_w.append(" and po.fileSize >= :filesizeBegin ");
			varMap.put("filesizeBegin", filesizeBegin);
		}

		if (filesizeEnd != null && !"".equals(filesizeEnd)) { // 最大文件大小
			hql_w.append(" and po.fileSize <= :filesizeEnd ");
			varMap.put("filesizeEnd", filesizeEnd);
		}

		if (fileType != null && !"".equals(fileType)) { // 文件类型：
			hql_w.append(" and po.fileExtName like :fileType ");
			varMap.put("fileType", "%"+fileType+"%");
		}

		// A bad date string throws ParseException out of the action. Giving the same day as start
		// and end still covers that whole day because of the appended times.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if (startTaskBeginTime != null && !"".equals(startTaskBeginTime)) { // 起始时间
			hql_w.append(" and po.fileCreatedTime >= :startTaskBeginTime ");
			varMap.put("startTaskBeginTime",sdf.parse(startTaskBeginTime+" 00:00:00"));
		}
		
		if (endTaskBeginTime != null && !"".equals(endTaskBeginTime)) { // 终止时间
			hql_w.append(" and po.fileCreatedTime <= :endTaskBeginTime ");
			varMap.put("endTaskBeginTime", sdf.parse(endTaskBeginTime+" 23:59:59"));
		}

		String orderByFieldName = request.getParameter("orderByFieldName")!=null? request.getParameter("orderByFieldName"):"";
		String orderByType = request.getParameter("orderByType")!=null?request.getParameter("orderByType"):"";
		
		//排序，只接受字段名和 asc/desc
		StringBuffer hql_o = new StringBuffer();
		hql_o.append(" order by ");
		// Only a single word-character column name and an empty, asc or desc direction (any case)
		// are accepted. For example, fileSize with DESC gives " order by  po.fileSize DESC".
		// Anything else, such as a name containing a comma, falls back to fileType, then newest
		// first.
		if(!CommonUtils.isEmpty(orderByFieldName) && orderByFieldName.matches("\\w+")
				&& orderByType.matches("(?i)(asc|desc)?")){
			hql_o.append(" po.").append(orderByFieldName).append(" ").append(orderByType);
		}else{
			hql_o.append(" po.fileType, po.fileCreatedTime desc ");	//默认排序 文件类型 文件上传时间
		}
		
		
		
		//默认每页条数
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;
		if (request.getParameter("startPage") != null) 
			currentPage = Integer.parseInt(request.getParameter("startPage"));

		Page page = PageFactory.getHibernatePage(hql_s.toString(), hql_f.toString(),hql_w.toString(),hql_o.toString());		
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);		
		page.setVarMap(varMap);		
		// The counts are read from the same Page after the result list, so they describe the
		// filtered query.
		List<Object[]> list = page.getResultList();
		int pageCount=page.getPageCount();
		int recordCount=page.getRecordCount();
		
		// Widens each 19-column row to 21 columns: index 19 holds the formatted size and index 20
		// holds the download code, matching "_fileSize" and "fileDownloadCode" in the fields
		// array.
		list = renderList(list, 2);	
		JacksonUtil util = new JacksonUtil();
		String[] fields = new String[] { "fileId", "fileName", "fileSaveName", "fileSaveNameMin", "fileExtName", "fileType"
				, "fileOwn", "fileOwnId", "fileFatherId", "filePath", "fileIsShare"
				, "fileShareToName", "fileShareToOrg", "fileShareToGroup", "fileShareToEmp"
				, "fileCreatedTime", "fileSize", "fileNote", "fileIdString", "_fileSize", "fileDownloadCode"};
		// Field names map to array positions one to one, so adding a select column means inserting
		// its name at the same position here.
		String json = util.writeArrayJSON(fields,list,"fileId",MODULE_CODE);
		// The wrapper is built by hand with unquoted keys, for example
		// {pager:{pageCount:3,recordCount:45},data:[...]}.
		json = "{" +
				"pager:{" +
					"pageCount:"+pageCount+"," +
					"recordCount:"+recordCount+"" +
					"}," +
					"data:"+json+"}";
		// Returning null after printResult means no view is rendered; the JSON is the whole
		// response.
		printResult("success", json);
		return null;
	}
	
	/**
	 * 文档管理 扩展数据
	 * @param list
	 * @param addLength 数组扩展长度
	 * @return
	 */
	@SuppressWarnings("unchecked")
	private List<Object[]> renderList(List<Object[]> list, int addLength){
		// Each row is copied into an array longer by addLength through getExtendArray; the extra
		// slots at 19 and 20 are then filled, so addLength must be at least 2.
		List<Object[]> ren = new ArrayList<Object[]>();
		CollectionUtil collectionUtil = new CollectionUtil();
		EncryptUtil enUtil = new EncryptUtil();
		for(Object[] item:list){
			Object[] obj = collectionUtil.getExtendArray(item, addLength);
			
			String _fileSize = "";
			// A size of "0" is shown as "-"; any other size goes through exchangeData.exchange
			// with 2. A null fileSize would fail at toString.
			if("0".equals(obj[16].toString())){
				_fileSize = "-";
			}else{
				_fileSize = new exchangeData().exchange(obj[16].toString(),Integer.parseInt("2"));
			}
			obj[19]=_fileSize;
			
			//加密下载编码
			String dlCode = "";
			// The download code is an EncryptUtil value over "FileName" and the name joined to its
			// extension, for example "a1b2" and "doc" give "a1b2.doc"; it stays empty if either
			// part is null.
			if(obj[1] != null && obj[4] != null){	//fileName,fileExtName
				String saveFileName = obj[1].toString()+"."+obj[4].toString();
				dlCode = enUtil.getSysEncoderKeyVlaue("FileName", saveFileName, "dir");
			}
			obj[20] = dlCode;
			
			ren.add(obj);
		}		
		return ren;
	}
	
	/**
	 * Prepares the shared-listing page. The ishared parameter is copied to both ishared and cando,
	 * and cancopy is always "1".
	 */
	public String sharedlist() {
        NetdiskBD netdiskBD = new NetdiskBD();
        String currentid = "0";
        String ishared = "";
        if (request.getParameter("ishared") != null) {
            ishared = request.getParameter("ishared");
        }
        request.setAttribute("ishared", ishared);
        request.setAttribute("cando", ishared);
        request.setAttribute("cancopy", "1");
        String copyitem = request.getParameter("copyitem");
        String fileid = request.getParameter("fileid");
        request.setAttribute("fileid", fileid);
        request.setAttribute("copyitem", copyitem);
        String copyorcut = request.getParameter("copyorcut");
        request.setAttribute("copyorcut", copyorcut);
        // When a folder id is given, its owner id is exposed as fileOwnId; a non-numeric id throws
        // NumberFormatException in new Long.
        if (request.getParameter("currentid") != null
                && !"null".equals(request.getParameter("currentid"))) {
            currentid = request.getParameter("currentid");
            request.setAttribute("fileOwnId", netdiskBD.getFileOwnId(new Long(currentid)));
        }
        String up_currentid = "0";
        String upevent = request.getParameter("upevent");
        // Ancestor chain and getupuse value are set up the same way as in list().
        if ("0".equals(currentid)) {
            request.setAttribute("fileidstring", "0");
        } else {
            List list = netdiskBD.getinfodetail(new Long(currentid));
            NetDiskPO netPO = (NetDiskPO) list.get(0);
            request.setAttribute("fileidstring", netPO.getFileIdString());
            up_currentid = netdiskBD.getupuse(currentid);
            request.setAttribute("up_currentid", up_currentid);
            System.out.println("up_currentid::::::::::::::::::::::::::::::::::::::::::::"
                    + up_currentid);
        }
        request.setAttribute("upevent", upevent);
        request.setAttribute("currentid", currentid);
        return "sharedlist";
    }
	
	/**
	 * JSON feed for items shared with the current user. The select has 18 columns with no
	 * fileIdString. At the root the visible set comes from the reader condition built by
	 * NetdiskBD; inside a folder only the parent filter applies, alongside the same optional
	 * filters as listData.
	 */
	public String sharedlistData() throws ParseException {
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		String orgIdString = CommonUtils.getSessionOrgIdString(request);
		
		// 查询字段
		StringBuffer hql_s = new StringBuffer();
		hql_s.append(" po.fileId, po.fileName, po.fileSaveName, po.fileSaveNameMin, po.fileExtName,");
		hql_s.append(" po.fileType, po.fileOwn, po.fileOwnId, po.fileFatherId, po.filePath,");
		hql_s.append(" po.fileIsShare, po.fileShareToName, po.fileShareToOrg, po.fileShareToGroup, po.fileShareToEmp, ");
		hql_s.append(" po.fileCreatedTime, po.fileSize, po.fileNote");
		hql_s.append("");

		// 查询表
		StringBuffer hql_f = new StringBuffer();
		hql_f.append(" com.cytenia.ezoffice.netdisk.po.NetDiskPO po ");
		hql_f.append("");
		// 过滤条件
		StringBuffer hql_w = new StringBuffer();
		hql_w.append(" where 1=1 ");
		hql_w.append(" and po.isDelete is null ");
		hql_w.append(" and po.domainId=").append(domainId); // 公司过滤
		
		Map varMap = new HashMap();
		String queryParentId = (request.getParameter("currentid") != null
				&& !request.getParameter("currentid").equals("")) ? request
				.getParameter("currentid") : "0";
			
		// At the root, the getInfoReader condition for the user, org and org path is wrapped in
		// parentheses so any OR inside it cannot escape the AND chain. Only shared folders
		// (fileIsShare not 0, fileExtName DIR) are then listed.
		if ("0".equals(queryParentId)) {
			NetdiskBD netdiskBD = new NetdiskBD();
			String defaultWhere = netdiskBD.getInfoReader(userId.toString(), orgId.toString(), orgIdString,"po");
			if(defaultWhere!=null&&!"".equals(defaultWhere)){
				hql_w.append(" and (").append(defaultWhere).append(")");
			}
			hql_w.append(" and po.fileIsShare <> 0 ");
			hql_w.append(" and po.fileExtName = 'DIR' ");
		} else {
			hql_w.append(" and po.fileFatherId = :queryParentId");
			varMap.put("queryParentId", queryParentId);
		}
		// Same filter rules as listData with different parameter names; the names only have to
		// match their own varMap keys.
		if (fileSaveName != null && !"".equals(fileSaveName)) { // 文件名称
			hql_w.append(" and po.fileSaveName like :queryFileSaveName ");
			varMap.put("queryFileSaveName", "%"+fileSaveName+"%");
		}

		if (filesizeBegin != null && !"".equals(filesizeBegin)) { // 最小文件大小
			hql_w.append(" and po.fileSize >= :queryFileSizeMin "); 
			varMap.put("queryFileSizeMin", filesizeBegin);
		}

		if (filesizeEnd != null && !"".equals(filesizeEnd)) { // 最大文件大小
			hql_w.append(" and po.fileSize <= :queryFileSizeMax ");
			varMap.put("queryFileSizeMax", filesizeEnd);
		}

		if (fileType != null && !"".equals(fileType)) { // 文件类型：
			hql_w.append(" and po.fileExtName like :queryFileType ");
			varMap.put("queryFileType", "%"+fileType+"%");
		}

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if (startTaskBeginTime != null && !"".equals(startTaskBeginTime)) { // 起始时间
			hql_w.append(" and po.fileCreatedTime >= :queryFileCreateTimeF ");
			varMap.put("queryFileCreateTimeF",sdf.parse(startTaskBeginTime+" 00:00:00"));
		}
		
		if (endTaskBeginTime != null && !"".equals(endTaskBeginTime)) { // 终止时间
			hql_w.append(" and po.fileCreatedTime <= :queryFileCreateTimeT ");
			varMap.put("queryFileCreateTimeT", sdf.parse(endTaskBeginTime+" 23:59:59"));
		}
		
		String orderByFieldName = request.getParameter("orderByFieldName")!=null? request.getParameter("orderByFieldName"):"";
		String orderByType = request.getParameter("orderByType")!=null?request.getParameter("orderByType"):"";
		
		//排序，只接受字段名和 asc/desc
		StringBuffer hql_o = new StringBuffer();
		hql_o.append(" order by ");
		// Same column and direction checks as listData, with the same default order.
		if(orderByFieldName!=null&&!"".equals(orderByFieldName) && orderByFieldName.matches("\\w+")
				&& orderByType.matches("(?i)(asc|desc)?")){
			hql_o.append(" po.").append(orderByFieldName).append(" ").append(orderByType);
		}else{
			hql_o.append(" po.fileType, po.fileCreatedTime desc ");	//默认排序 文件类型 文件上传时间
		}
		
		//默认每页条数
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;
		if (request.getParameter("startPage") != null) 
			currentPage = Integer.parseInt(request.getParameter("startPage"));

		Page page = PageFactory.getHibernatePage(hql_s.toString(), hql_f.toString(),
				hql_w.toString(),hql_o.toString());		
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);		
		page.setVarMap(varMap);			
			
		List<Object[]> list = page.getResultList();
		// renderShareList needs the parent id so it can look up the parent's share type for the
		// canModify column.
		List renderList=renderShareList(list,queryParentId);
		
		int pageCount=page.getPageCount();
		int recordCount=page.getRecordCount();
			
		JacksonUtil util = new JacksonUtil();
		String[] fields = new String[] { "fileId", "fileName", "fileSaveName", "fileSaveNameMin", "fileExtName", "fileType"
				, "fileOwn", "fileOwnId", "fileFatherId", "filePath", "fileIsShare"
				, "fileShareToName", "fileShareToOrg", "fileShareToGroup", "fileShareToEmp"
				, "fileCreatedTime", "fileSize", "fileNote", "_fileSize", "fileDownloadCode", "canModify"};
		
		// No key field or module code is passed here, unlike listData.
		String json = util.writeArrayJSON(fields, renderList);
		json = "{" +
		"pager:{" +
		"pageCount:"+pageCount+"," +
		"recordCount:"+recordCount+"" +
		"}," +
		"data:"+json+"}";
		printResult("success", json);
		return null;
	}
	/**
	 * 文档管理-查阅权限 扩展数据
	 * @param list
	 * @param queryParentId 当前目录id
	 * @return
	 */
	private List renderShareList(List list, String queryParentId) {
		// Builds fresh 21-slot arrays instead of extending the 18-column rows; slots 0 to 17 are
		// copied and 18 to 20 are computed, in the index order listed below.
		List renList = new ArrayList();  
		
		if(list!=null&&list.size()>0){
			EncryptUtil enUtil = new EncryptUtil();
			exchangeData e = new exchangeData();
			
			NetdiskBD bd = new NetdiskBD();
			// One lookup serves the whole page, since every row in a folder listing shares this
			// parent; at the root it is called with "0".
			String shareType = bd.getParentShareType(queryParentId);  
			//当前目录的父级共享类型
			
			int  listSize = list.size();

			//	0    fileId
			//	1    fileName
			//	2    fileSaveName
			//	3    fileSaveNameMin
			//	4    fileExtName
			//	5    fileType
			//	6    fileOwn
			//	7    fileOwnId
			//	8    fileFatherId
			//	9    filePath
			//	10   fileIsShare
			//	11   fileShareToName
			//	12   fileShareToOrg
			//	13   fileShareToGroup
			//	14   fileShareToEmp
			//	15   fileCreatedTime
			//	16   fileSize
			//	17   fileNote
			//	18   计算后大小样式
			//	19   下载编码
			//	20   判断授权读写
			
			
			for (int i = 0; i < listSize; i++) {
				Object[] obj = (Object[]) list.get(i);
				Object[] _obj = new Object[21];
				_obj[0] =obj[0];
				_obj[1] =obj[1];
				_obj[2] =obj[2];
				_obj[3] =obj[3];
				_obj[4] =obj[4];
				_obj[5] =obj[5];
				_obj[6] =obj[6];
				_obj[7] =obj[7];
				_obj[8] =obj[8];
				_obj[9] =obj[9];
				_obj[10] =obj[10];
				_obj[11] =obj[11];
				_obj[12] =obj[12];
				_obj[13] =obj[13];
				_obj[14] =obj[14];
				_obj[15] =obj[15];
				_obj[16] =obj[16];
				_obj[17] =obj[17];
				
				String _fileSize = "";
				// "0" shows as "-"; other sizes go through exchange with 2, as in renderList.
				if(obj[16]!=null&&"0".equals(obj[16].toString())){
					_fileSize = "-";
				}else{
					_fileSize = e.exchange(obj[16].toString(),Integer.parseInt("2"));
				}
				_obj[18]=_fileSize;			
             
				String dlCode = "";
				if(obj[1]!=null&&obj[4]!=null){//fileName,fileExtName
					String saveFileName = obj[1].toString()+"."+obj[4].toString();
					// Same download-code rule as renderList: EncryptUtil over name "." extension,
					// empty if either is null.
					dlCode = enUtil.getSysEncoderKeyVlaue("FileName",saveFileName,"dir"); 
				}  
				_obj[19]=dlCode; 
				
				
				// A null type becomes "" so the equality tests below simply fail.
				String fileType = obj[5]==null ? "" : obj[5].toString();
				
				// canModify is "1" only when the parent's share type is "2" and the row type is 2,
				// 3, 4 or 5; otherwise slot 20 stays null. For example, parent "2" with type "4"
				// gives "1", and parent "1" gives null. The non-short-circuit | runs all four
				// tests but gives the same result.
				if("2".equals(shareType)//父文件的共享类型
						&&( "2".equals(fileType)
								| "3".equals(fileType) 
								| "4".equals(fileType)
								| "5".equals(fileType) ) ){
					_obj[20]="1";
				}
				
				
				renList.add(_obj);
			}
		  }
		 return renList;
	}
	
	
	
	
	
	public String openfolder() {
		return "openAddFolder";
	}

	/**
	 * Creates a folder for the session user under the posted parent. The name is rejected with a
	 * message, and nothing is written, if it contains a backslash, slash, ?, #, &, single quote or
	 * double quote; "a/b", for example, is refused. Missing session attributes raise
	 * NullPointerException at toString.
	 */
	public String addfolder() {
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String userName = session.getAttribute("userName").toString();
		String userAccount = session.getAttribute("userAccount").toString();
		String domainId = session.getAttribute("domainId").toString();
		NetdiskBD netdiskBD = new NetdiskBD();
		String foldername = request.getParameter("foldername");
		if (foldername.indexOf("\\") > -1 || foldername.indexOf("/") > -1 || foldername.indexOf("?") > -1
				|| foldername.indexOf("#") > -1 || foldername.indexOf("&") > -1 || foldername.indexOf("'") > -1
				|| foldername.indexOf("\"") > -1) {
			printResult("文件夹名称中包含非法字符!");
			return null;
		}
		String currenid = request.getParameter("currenid");
		String flags = request.getParameter("flags");
		String fileidstring = request.getParameter("fileidstring");
		boolean result = false;
		// The parent id and its ancestor string come from the request as the list page supplied
		// them; the reply is "success" whatever addfolder returns.
		result = netdiskBD.addfolder(userId, userName, foldername, currenid,
				userAccount, fileidstring, domainId);
		printResult("success");
		return null;
	}

	public String deletefile() throws Exception {
		NetdiskBD netdiskBD = new NetdiskBD();
		HttpSession session = request.getSession(true);
		String userAccount = session.getAttribute("userAccount").toString();
		String userId = session.getAttribute("userId").toString();
		String domainId = session.getAttribute("domainId").toString();
		String fileid = request.getParameter("fileid");
		String currenid = request.getParameter("currenid");
		String realpath = request.getRealPath("/");

		// fileid is a comma list whose parts must be digits only. "12,15" passes and "12;15"
		// throws IllegalArgumentException. Because the pattern allows zero digits, an empty part
		// such as the middle of "3,,4" also passes.
		String[] fileIdAry = fileid.split(",");
		String reg = "^[0-9]*$";
		for (int k = 0; k < fileIdAry.length; k++) {
			if (!fileIdAry[k].matches(reg)) {
				throw new IllegalArgumentException("参数id不正确：" + fileid);
			}
		}
		
		// Stored file names are fetched before deleting, since the rows they come from are removed
		// by deletemydisk.
		String fileNameStr = netdiskBD.getFileNameStrByFileid(fileid);
		boolean result =false;
		// With isDel=true the rows are removed and, only if that succeeds, the pipe-separated
		// stored files are deleted through DeleteFile under the netdisk module for this domain.
		// Otherwise the EJB marks the items as deleted for this user.
		if("true".equals(request.getParameter("isDel"))){
			result = netdiskBD.deletemydisk(fileid, userAccount, realpath);
			if(result){
				realpath =  realpath + "/upload/netdisk";
				if(fileNameStr != null && fileNameStr.length() > 0){
					String[] files = fileNameStr.split("\\|");
					DeleteFile deluitl = new DeleteFile();
					deluitl.setRequest(request);
					deluitl.deleteFiles("netdisk", files, domainId);
				}				
			}
		}else{
			//如果不是彻底删除则使用EJB修改状态
			NetdiskEJBBean netdiskEJBBean=new NetdiskEJBBean();
			result = netdiskEJBBean.delmydiskByuserId(fileid, Long.parseLong(userId));
		}
		
		printResult("success");
		return null;
	}

	/**
	 * Pastes a copied or cut item into the posted folder through copyorcutshare, using the session
	 * user as new owner; the same call backs parseshare.
	 */
	public String parse() {
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String userName = session.getAttribute("userName").toString();
		String userAccount = session.getAttribute("userAccount").toString();
		String domainId = session.getAttribute("domainId").toString();
		NetdiskBD netdiskBD = new NetdiskBD();
		String currenid = request.getParameter("currenid");
		String copyitem = request.getParameter("copyitem");
		String copyorcut = request.getParameter("copyorcut");
		boolean result = false;
		result = netdiskBD.copyorcutshare(currenid,copyitem,copyorcut, userId, userName,userAccount, domainId);
		printResult("success");
		return null;
	}
	
	
	
	public String parseshare() {
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String userName = session.getAttribute("userName").toString();
		String userAccount = session.getAttribute("userAccount").toString();
		String domainId = session.getAttribute("domainId").toString();
		NetdiskBD netdiskBD = new NetdiskBD();
		String currenid = request.getParameter("currenid");
		String copyitem = request.getParameter("copyitem");
		String copyorcut = request.getParameter("copyorcut");
		boolean result = false;
		result = netdiskBD.copyorcutshare(currenid,copyitem,copyorcut, userId, userName,userAccount, domainId); 
		printResult("success");
		return null;
	}

	/**
	 * Passes the selected item and user id on to the share dialog; modishared reuses the same view
	 * for editing.
	 */
	public String openshared() {
		String copyitem = request.getParameter("copyitem");
		String currenUserId =request.getParameter("currenUserId");
		request.setAttribute("copyitem", copyitem);
		request.setAttribute("currenUserId", currenUserId);
		return "openshared";
	}

	/**
	 * Stores share settings for the item: share type, reader employee, org and group ids, and
	 * display names, with the flag argument fixed at "1".
	 */
	public String shared() {
		NetdiskBD netdiskBD = new NetdiskBD();
		String copyitem = request.getParameter("copyitem");
		String sharetype = request.getParameter("sharetype");
		String shareds = "1";	
		String informationReaderName =request.getParameter("informationReaderName");
		String informationReader =request.getParameter("informationReader");
		String informationReaderOrg =request.getParameter("informationReaderOrg");
		String informationReaderGroup =request.getParameter("informationReaderGroup");
		boolean result = false;
		result = netdiskBD.shared(copyitem, sharetype, informationReader, 
				informationReaderOrg, informationReaderGroup,informationReaderName, shareds);
		printResult("success");
		return null;
	}

	/**
	 * Shows the rename page only for the owner; for anyone else it returns null, so no view is
	 * rendered.
	 */
	public String renameNetdisk() {
		if(!isOwnItem(request.getParameter("netdiskid"))){
			return null;
		}			
		return "renameNetdisk";
	}

	/** Whether the item with this id belongs to the session's user. */
	private boolean isOwnItem(String netdiskid) {
		// Requires a digits-only id before new Long, so a non-numeric id yields false instead of
		// throwing. Ownership holds when the session userId string equals the owner id as text.
		String userId = request.getSession(true).getAttribute("userId").toString();
		return netdiskid != null && netdiskid.matches("[0-9]+")
				&& userId.equals(String.valueOf(new NetdiskBD().getFileOwnId(new Long(netdiskid))));
	}

	public String rename() {
		NetdiskBD netdiskBD = new NetdiskBD();
		String netdiskid = request.getParameter("netdiskid");
		String rename = request.getParameter("rename");
		// Name characters are checked before ownership, so an illegal name gets the character
		// message even for a non-owner.
		if (rename.indexOf("\\") > -1 || rename.indexOf("/") > -1 || rename.indexOf("?") > -1
				|| rename.indexOf("#") > -1 || rename.indexOf("&") > -1 || rename.indexOf("'") > -1
				|| rename.indexOf("\"") > -1) {
			printResult("文件名或文件夹名中包含非法字符!");
			return null;
		}
		boolean result = false;
		if (isOwnItem(netdiskid)) {
			result = netdiskBD.rename(rename, netdiskid);
		}
		// "failure" covers both a non-owner and a false return from NetdiskBD.rename.
		printResult(result ? "success" : "failure");
		return null;
	}

	public String deleteall() {
		NetdiskBD netdiskBD = new NetdiskBD();
		String fileId = request.getParameter("fileId");
		HttpSession session = request.getSession(true);
		String userAccount = session.getAttribute("userAccount").toString();
		// fileId takes precedence; copyitem is used only when fileId is absent or empty.
		String copyitem = (fileId!=null && !"".equals(fileId))? fileId : request.getParameter("copyitem");
		String realpath = request.getRealPath("/");
		// As in deletefile, file names are read before the rows are removed.
		String fileNameStr = netdiskBD.getFileNameStrByFileid(copyitem);
		boolean result = false;
		// Permanent deletion removes the stored files with Accessory.delAccessory under
		// upload/netdisk, but only after deleteall succeeds; otherwise delmydisk is called on the
		// same id.
		if("true".equals(request.getParameter("isDel"))){
			result = netdiskBD.deleteall(realpath, userAccount, copyitem);	
			if(result){
				realpath =  realpath + "/upload/netdisk";
				if(fileNameStr != null && fileNameStr.length() > 0){
						Accessory.delAccessory(realpath, fileNameStr);
				}				
			}
		}else{
			result = netdiskBD.delmydisk(copyitem);		
		}
		
		printResult("success");
		return null;
	}

	public String unshared() {
		NetdiskBD netdiskBD = new NetdiskBD();
		String id = request.getParameter("id");
		boolean result = false;
		result = netdiskBD.unshared(id);
		printResult("success");
		return null;
	}

	@SuppressWarnings("unchecked")
	public String modishared() {
		request.getSession(true);
		NetdiskBD netdiskBD = new NetdiskBD();
		String id = request.getParameter("id");
		List list = netdiskBD.getinfodetail(new Long(id));
		String sharedType = "";
		String shareName = "";
		String emp = "";
		String org = "";
		String group = "";
		NetDiskPO netpo = (NetDiskPO)list.get(0);
		if(netpo!=null) {
			sharedType = netpo.getFileIsShare().toString();
			if(netpo.getFileShareToName()!=null && !"".equals(netpo.getFileShareToName())){
				shareName = netpo.getFileShareToName();
			}
			if(netpo.getFileShareToEmp()!=null && !"".equals(netpo.getFileShareToEmp())){
				emp = netpo.getFileShareToEmp();
			}
			if(netpo.getFileShareToOrg()!=null && !"".equals(netpo.getFileShareToOrg())){
				org = netpo.getFileShareToOrg();
			}
			if(netpo.getFileShareToGroup()!=null && !"".equals(netpo.getFileShareToGroup())){
				group = netpo.getFileShareToGroup();
			}
		}
		
		String informationReaderId = emp + org + group; 
		
		request.setAttribute("sharedType", sharedType);
		request.setAttribute("shareName", shareName);
		setInformationReaderId(informationReaderId);
		setInformationReaderName(shareName);
		request.setAttribute("id", id);
		return "openshared";
	}

	/**
	 * Passes the target folder, its ancestor string and user id on to the new-document page.
	 */
	public String openNewDocument() {
		String currenid = request.getParameter("currenid");
		String fileidstring = request.getParameter("fileidstring");
		String currenUserId = request.getParameter("currenUserId");
		request.setAttribute("currenid", currenid);
		request.setAttribute("fileidstring", fileidstring);
		request.setAttribute("currenUserId", currenUserId);
		return "openNewDoc";
	}

	/**
	 * Saves a new in-browser document. After the character check the title is HTML-escaped, then
	 * stored as fileSaveName. editType becomes the numeric fileType and picks the extension name
	 * and the parameter holding the content. A non-numeric editType throws in new Long.
	 */
	public String addDocument() {
		NetdiskBD netdiskBD = new NetdiskBD();
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId").toString();
		String userId = session.getAttribute("userId").toString();
		String userName = session.getAttribute("userName").toString();
		String userAccount = session.getAttribute("userAccount").toString();

		String title = request.getParameter("title");
		if (title.indexOf("\\") > -1 || title.indexOf("/") > -1 || title.indexOf("?") > -1
				|| title.indexOf("#") > -1 || title.indexOf("&") > -1 || title.indexOf("'") > -1
				|| title.indexOf("\"") > -1) {
			printResult("文件名中包含非法字符!");
			return null;
		}
		title = StringEscapeUtils.escapeHtml(title);						
		String currenid = request.getParameter("currenid");
		String saveType = request.getParameter("saveType");
		String fileidstring = request.getParameter("fileidstring");

		String editType = request.getParameter("editType");

		NetDiskPO netdiskPO = new NetDiskPO();
		netdiskPO.setFileName("");
		netdiskPO.setFileSaveName(title);
		netdiskPO.setFileSaveNameMin("");
		netdiskPO.setFileType(new Long(editType));
		netdiskPO.setFileOwn(userName);
		netdiskPO.setFileOwnId(new Long(userId));

		// An empty or "null" parent means the root (0); any other value must be numeric.
		if ("".equals(currenid) || "null".equals(currenid))
			netdiskPO.setFileFatherId(new Long(0));
		else
			netdiskPO.setFileFatherId(new Long(currenid));

		netdiskPO.setFilePath("");
		netdiskPO.setFileIsShare(new Long(0));
		netdiskPO.setFileShareToName("");
		netdiskPO.setFileShareToEmp("");
		netdiskPO.setFileShareToGroup("");
		netdiskPO.setFileShareToOrg("");
		netdiskPO.setFileCreatedTime(new Date());
		netdiskPO.setFileSize(new Long(0));
		netdiskPO.setFileNote("");
		netdiskPO.setFileOwenAccount(userAccount);
		netdiskPO.setDomainId(domainId);

		// Ancestor string rules: no parent gives "0"; a parent whose own chain is "0" gives
		// "$id$"; otherwise "$id$" is appended. For example, parent 7 under chain "$3$" gives
		// "$3$$7$". A parent of "0" matches none of the three, so fileIdString stays unset.
		if ("".equals(currenid) || "null".equals(currenid))
			netdiskPO.setFileIdString("0");
		if (!"0".equals(currenid) && !"null".equals(currenid)
				&& "0".equals(fileidstring))
			netdiskPO.setFileIdString("$" + currenid + "$");
		if (!"0".equals(currenid) && !"null".equals(currenid)
				&& !"0".equals(fileidstring))
			netdiskPO.setFileIdString(fileidstring + "$" + currenid + "$");

		// Types 2 and 3 keep text in fileContent, while 4 and 5 keep the content parameter in
		// fileName; any other type leaves the extension name null.
		if (editType.equals("2")) {
			netdiskPO.setFileExtName("HTML");
			netdiskPO.setFileContent(request.getParameter("htmlContent"));
		} else if (editType.equals("3")) {
			netdiskPO.setFileExtName("TXT");
			netdiskPO.setFileContent(request.getParameter("textContent"));
		} else if (editType.equals("4")) {
			netdiskPO.setFileExtName("WORD");
			netdiskPO.setFileName(request.getParameter("content"));
		} else if (editType.equals("5")) {
			netdiskPO.setFileExtName("EXCEL");
			netdiskPO.setFileName(request.getParameter("content"));
		}

		netdiskBD.saveNewDocument(netdiskPO);
		request.setAttribute("saveType", saveType);
		printResult("success");
		return null;
	}

	/**
	 * Updates an existing document loaded by fileId. Only the escaped title and the content slot
	 * chosen by editType change; extension name, type and location stay as stored.
	 */
	public String modiDocument() {
		NetdiskBD netdiskBD = new NetdiskBD();
		HttpSession session = request.getSession(true);			
		String title = request.getParameter("title");
		if (title.indexOf("\\") > -1 || title.indexOf("/") > -1 || title.indexOf("?") > -1
				|| title.indexOf("#") > -1 || title.indexOf("&") > -1 || title.indexOf("'") > -1
				|| title.indexOf("\"") > -1) {
			printResult("文件名中包含非法字符!");
			return null;
		}
		title = StringEscapeUtils.escapeHtml(title);		
		String editType = request.getParameter("editType");
		String fileId = request.getParameter("fileId");
		String currenid = request.getParameter("currenid");
		request.setAttribute("currenid", currenid);
		NetDiskPO netdiskPO = new NetDiskPO();
		List list = netdiskBD.getinfodetail(new Long(fileId));
		netdiskPO = (NetDiskPO) list.get(0);
		netdiskPO.setFileSaveName(title);
		if (editType.equals("2")) {
			netdiskPO.setFileContent(request.getParameter("htmlContent"));
		} else if (editType.equals("3")) {
			netdiskPO.setFileContent(request.getParameter("textContent"));
		} else if (editType.equals("4")) {
			netdiskPO.setFileName(request.getParameter("content"));
		} else if (editType.equals("5")) {
			netdiskPO.setFileName(request.getParameter("content"));
		}

		netdiskBD.updateNewDocument(netdiskPO);
		printResult("success");
		return null;
	}

	/**
	 * Saves a web link as a type-6 "http" item. Unlike addDocument, the parent's ancestor string
	 * is read from the database. For example, parent 7 with chain "$3$" gives "$3$$7$", and a
	 * parent with no chain gives "$7$". With no parent the item goes to root with chain "0". The
	 * raw result of saveNewDocument is written back.
	 */
	public String saveURLDocument() {
		NetdiskBD netdiskBD = new NetdiskBD();
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();	
		String userName = session.getAttribute("userName").toString();
		String userAccount = session.getAttribute("userAccount").toString();
		String domainId = session.getAttribute("domainId").toString();
		
		response.setContentType("text/html;charset=UTF-8");
		response.setHeader("Cache_Control", "no-cache");
		
		String title = request.getParameter("title")==null?"":request.getParameter("title");
		String currenid = (request.getParameter("fatherFolderId")==null?"":request.getParameter("fatherFolderId"));
		String editType = "6";
		
		NetDiskPO fatherNetdiskPO = new NetDiskPO();
		String fileidstring = "";
		if(currenid != null && !currenid.equals("0") && !currenid.equals("")) {
			List list = netdiskBD.getinfodetail(new Long(currenid));
			fatherNetdiskPO = (NetDiskPO) list.get(0);
			if(fatherNetdiskPO.getFileIdString() != null) {
				fileidstring = fatherNetdiskPO.getFileIdString();
			}
		}
		
		NetDiskPO netdiskPO = new NetDiskPO();
		netdiskPO.setFileName("");
		netdiskPO.setFileSaveName(title);
		netdiskPO.setFileSaveNameMin("");
		netdiskPO.setFileType(new Long(editType));
		netdiskPO.setFileOwn(userName);
		netdiskPO.setFileOwnId(new Long(userId));

		if ("".equals(currenid) || "null".equals(currenid))
			netdiskPO.setFileFatherId(new Long(0));
		else
			netdiskPO.setFileFatherId(new Long(currenid));

		netdiskPO.setFilePath("");
		netdiskPO.setFileIsShare(new Long(0));
		netdiskPO.setFileShareToName("");
		netdiskPO.setFileShareToEmp("");
		netdiskPO.setFileShareToGroup("");
		netdiskPO.setFileShareToOrg("");
		netdiskPO.setFileCreatedTime(new Date());
		netdiskPO.setFileSize(new Long(0));
		netdiskPO.setFileNote("");
		netdiskPO.setFileOwenAccount(userAccount);
		netdiskPO.setDomainId(domainId);

		if ("".equals(currenid) || "null".equals(currenid))
			netdiskPO.setFileIdString("0");
		if (!"0".equals(currenid) && !"null".equals(currenid)
				&& "0".equals(fileidstring))
			netdiskPO.setFileIdString("$" + currenid + "$");
		if (!"0".equals(currenid) && !"null".equals(currenid)
				&& !"0".equals(fileidstring))
			netdiskPO.setFileIdString(fileidstring + "$" + currenid + "$");
		
		netdiskPO.setFileExtName("http");
		
		String httpUrl = request.getParameter("httpUrl")==null?"":request.getParameter("httpUrl");
		// The client encodes & as %26 in the URL parameter; only that sequence is turned back.
		httpUrl = httpUrl.replaceAll("%26","&");
		netdiskPO.setFileName(httpUrl);
		String resultStr = netdiskBD.saveNewDocument(netdiskPO);
		
		// When the request carries both an information id and a channel id, a "collection"
		// statistic is recorded for the session user's org, user and domain.
		if(request.getParameter("channelIdForOther") != null && request.getParameter("informationId") != null) {
			String channelIdForOther = request.getParameter("channelIdForOther");
			String informationId = request.getParameter("informationId");
			NewInformationBD nIBD = new NewInformationBD();
			nIBD.saveInfostat(new Long(informationId), new Long(channelIdForOther), "collection", new Long(session.getAttribute("orgId").toString()), session.getAttribute("orgName").toString(),
														  new Long(session.getAttribute("userId").toString()), session.getAttribute("userName").toString(), new Long(session.getAttribute("domainId").toString()));
		}
		
		try {
			PrintWriter pw = response.getWriter();
			pw.print(resultStr);
			pw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * Chooses a view by request type and file type: "modify" opens the editor, types 2 and 3 open
	 * the text viewer, others the general view. A missing row gives "notfound", and the id
	 * defaults to "0".
	 */
	public String getNetdiskById() {
		NetdiskBD bd = new NetdiskBD();
		String id = request.getParameter("id") == null ? "0" : request.getParameter("id");
		NetDiskPO po = null;
		List list = bd.getinfodetail(new Long(id));
		if(list!=null && list.size()>0){
			po = (NetDiskPO) list.get(0);
			if(po != null){
				request.setAttribute("netdiskPO", po);
				String type =  request.getParameter("type")==null?"":request.getParameter("type").toString();
				if(type.equals("modify")){
					return "documentModify";
				}else if(po.getFileType()!=null && (po.getFileType().toString().equals("2") || po.getFileType().toString().equals("3"))){
					 return "documentViewText";
				}else
					return "getNetdiskById";
			}
		}
		return "notfound";
	}
	
	public String addFileInfo(){
		NetdiskBD netdiskBD = new NetdiskBD();
		HttpSession session = request.getSession(true);
		String file_type = request.getParameter("file_type");
		String file_name = request.getParameter("file_name");
		String save_name = request.getParameter("save_name");
		String file_size = request.getParameter("file_size");
		String currenid = "0";
		if (request.getParameter("currenid") != null
				&& !"null".equals(request.getParameter("currenid"))){
				currenid = request.getParameter("currenid");
		}
		String fileidstring = "";
		if (request.getParameter("fileidstring") != null
				&& !"null".equals(request.getParameter("fileidstring")))
			fileidstring = request.getParameter("fileidstring");

		// saveupload reads this list by position, so the order is fixed. file_type carries the
		// dot: "report" with ".pdf" gives the name "report.pdf" and the extension "pdf".
		List list = new ArrayList();
		list.add(save_name);
		list.add(file_name + file_type);
		list.add(file_type.replaceAll("\\.", ""));
		list.add(session.getAttribute("userName").toString());
		list.add(session.getAttribute("userId").toString());
		list.add(currenid);
		list.add(String.valueOf(file_size));
		list.add(session.getAttribute("userAccount").toString());
		list.add(fileidstring);
		list.add(session.getAttribute("domainId").toString());
		boolean result = false;
		result = netdiskBD.saveupload(list);
		printResult("success");
		return null;
	}

	/**
	 * Restores the posted item through backFile; currenid is read but not passed on.
	 */
	public String back() {
		NetdiskBD netdiskBD = new NetdiskBD();
		String fileid = request.getParameter("fileid");
		String currenid = request.getParameter("currenid");
		netdiskBD.backFile(fileid);
		printResult("success");
		return null;
	}

	public String listdelete() {
		NetdiskBD netdiskBD = new NetdiskBD();
		String currentid = "0";
		if (request.getParameter("currentid") != null
				&& !"null".equals(request.getParameter("currentid")))
			currentid = request.getParameter("currentid");
		// Called the same way as in list() before the deleted-items page is shown.
		netdiskBD.checksharetype(currentid);	
		request.setAttribute("currentid", currentid);
		return "listdelete";
	}

	@SuppressWarnings("unchecked")
	public String listdeleteData() {
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();

		int pageSize = CommonUtils.getUserPageSize(request);
		String orderByFieldName = request.getParameter("orderByFieldName") != null ? request.getParameter("orderByFieldName") : "";
		String orderByType = request.getParameter("orderByType") != null ? request.getParameter("orderByType") : "";

		int currentPage = 0;
		if (request.getParameter("startPage") != null) 
			currentPage = Integer.parseInt(request.getParameter("startPage"));

		String viewSQL = " netdisk.fileId,netdisk.fileName,netdisk.fileSaveName,netdisk.fileSaveNameMin,netdisk.fileExtName,netdisk.fileType,netdisk.fileOwn,netdisk.fileOwnId,netdisk.fileFatherId,netdisk.filePath,netdisk.fileIsShare,netdisk.fileShareToName,netdisk.fileShareToOrg,netdisk.fileShareToGroup,netdisk.fileShareToEmp,netdisk.fileCreatedTime,netdisk.fileSize,netdisk.fileNote,netdisk.fileIdString ";
		String fromSQL = " com.cytenia.ezoffice.netdisk.po.NetDiskPO netdisk ";
		// userId here is the session attribute as text, concatenated into the HQL.
		String whereSQL = " where   netdisk.fileOwnId=" + userId
				+ " and netdisk.isDelete ='1'";
		String order = " order by netdisk.fileType,netdisk.fileCreatedTime desc ";
		Map varMap = new HashMap();
		
		// 只接受字段名和 asc/desc
		if(orderByFieldName!=null&&!"".equals(orderByFieldName) && orderByFieldName.matches("\\w+")
				&& orderByType.matches("(?i)(asc|desc)?")){
			order = " order by netdisk." + orderByFieldName+" "+orderByType;
		}
			

		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL,	whereSQL,order);	
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);		
		page.setVarMap(varMap);
		
		List<Object[]> list = page.getResultList();
		CollectionUtil collectionUtil = new CollectionUtil();
		List newList = new ArrayList();
		int addLength = 2;
		NetdiskBD netdiskBD = new NetdiskBD();
		// One query gives the map from folder id to path segment used for every row on this page.
		Map dirFilemap = netdiskBD.getAllDIRMap(session.getAttribute("userId").toString());
		for (Object[] item : list) {
			Object[] obj = collectionUtil.getExtendArray(item,addLength);		
			// The base label is the localized "my documents" text, using the Struts locale stored
			// in the session.
			String local = session.getAttribute("org.apache.struts.action.LOCALE").toString();
			String path = Resource.getValue(local, "personalwork", "webdisk.MyDocuments");
			String _fileSize = "";
			if(obj[18] != null && !"".equals(obj[18])){
				// The chain is split on $, and empty or unknown ids are skipped. For example,
				// "$3$$7$" gives "", "3", "", "7", and if 3 and 7 map to A and B the path becomes
				// the label followed by ".A.B".
				String[] fileIds = obj[18].toString().split("\\$");
				for(int n = 0; fileIds != null && n < fileIds.length; n++){
					String _path = dirFilemap.get(fileIds[n])==null?"":dirFilemap.get(fileIds[n]).toString();
					if( !"".equals(fileIds[n]) && !"null".equalsIgnoreCase(fileIds[n]) && !"".equals(_path))
						path += "."+_path;
				}
			}
			
			// Same size display as the other feeds: "0" shows "-", and other sizes go through
			// exchange with 2.
			if("0".equals(obj[16].toString())){
				_fileSize="-";
			}else{
				_fileSize = new exchangeData().exchange(obj[16].toString(),Integer.parseInt("2"));
			}
			obj[19]=path;
			obj[20]=_fileSize;
			newList.add(obj);
		}
		list = newList;
		int pageCount=page.getPageCount();
		int recordCount=page.getRecordCount();
		
		JacksonUtil util = new JacksonUtil();
		String[] fields = new String[] { "fileId", "fileName", "fileSaveName", "fileSaveNameMin", "fileExtName", "fileType"
				, "fileOwn", "fileOwnId", "fileFatherId", "filePath", "fileIsShare"
				, "fileShareToName", "fileShareToOrg", "fileShareToGroup", "fileShareToEmp"
				, "fileCreatedTime", "fileSize", "fileNote", "fileIdString", "path", "_fileSize"};
		String json = util.writeArrayJSON(fields,list);
		json = "{" +
		"pager:{" +
		"pageCount:"+pageCount+"," +
		"recordCount:"+recordCount+"" +
		"}," +
		"data:"+json+"}";
		printResult("success", json);
		return null;
	}
	
	/**
	 * Answers whether a paste fits the target owner's quota. The quota from UserBD is in MB and is
	 * turned into bytes before the used size is subtracted; the copied size must be strictly
	 * smaller than what remains. For example, 100 MB is 104857600, and with 104000000 used and
	 * 900000 to copy the answer is "false". An empty fileOwnId leaves everything 0 and also gives
	 * "false".
	 */
	public String getFileAllSize(){
		NetdiskBD netdiskBD = new NetdiskBD();
		double fileMaxSize = 0d;
		double usedFileSize = 0D;
		double copyPraseFileSize = 0D;
		
		String copyitem = request.getParameter("copyitem");
		String fileOwnId = request.getParameter("fileOwnId");
		if(!"".equals(fileOwnId)){
			usedFileSize = netdiskBD.getAllFileSizeByUser(fileOwnId);
			fileMaxSize = new UserBD().getNetDiskSize(fileOwnId);
			copyPraseFileSize = netdiskBD.getPraseFileSize(copyitem);
		}				
		boolean result = ((fileMaxSize * 1024 * 1024)-usedFileSize)>copyPraseFileSize ? true : false;
		String msg = result ? "true" : "false";
		printResult(msg);
		return null;
	}
	
	/**
	 * Reports the session user's disk usage. useWidth is the used share as a percentage, and
	 * useLineWidth is the same ratio on a 150 scale, capped at 150. For example, 25 MB used of 100
	 * gives 25.00 and 37.5. A zero quota gives Infinity or NaN, since the division is in doubles.
	 */
	public String getFileInfo(){
		response.setContentType("text/html;charset=UTF-8");
		response.setHeader("Cache_Control", "no-cache");
		
		NetdiskBD netdiskBD = new NetdiskBD();
		HttpSession session = request.getSession(true);
		String whir_locale = LocaleUtils.getLocale(request);
		String userId = session.getAttribute("userId").toString();
		double fileMaxSize = 0d;
		double usedFileSize = 0D;
		double leaveSize = 0D;
		if(!"".equals(userId)){
			usedFileSize = netdiskBD.getAllFileSizeByUser(userId);
			fileMaxSize = new UserBD().getNetDiskSize(userId);
		}		
		double useWidth = (usedFileSize / (fileMaxSize * 1024 * 1024)) * 100;
		double useLineWidth = (usedFileSize / (fileMaxSize * 1024 * 1024)) * 150;
		if(useLineWidth > 150)
			useLineWidth = 150;
		DecimalFormat df = new DecimalFormat("0.00");
		String TDStr = Resource.getValue(whir_locale, "personalwork", "webdisk.totalspace")+ fileMaxSize + "MB： "+
				Resource.getValue(whir_locale, "personalwork", "webdisk.surplus")+ df.format((fileMaxSize  * 1024 * 1024 - usedFileSize) / (1024 * 1024))+ "MB， "+
				Resource.getValue(whir_locale, "personalwork", "webdisk.used")+ df.format(usedFileSize / (1024 * 1024))+ "MB";		
		String _useWidth = df.format(useWidth);
		leaveSize = fileMaxSize * 1024 * 1024 - usedFileSize;
		// Hand-built object using single quotes, sent as text/html; TDStr carries the localized
		// summary with two-decimal MB figures.
		String msg_json = "{'TDStr':'"+ TDStr +"','useLineWidth':'"+useLineWidth+"',useWidth:'"+_useWidth+"',leaveSize:'"+leaveSize+"'}";
		
		try {
			PrintWriter pw = response.getWriter();
			pw.print(msg_json);
			pw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
	public String infoFolderSelect(){
		
		return "infoFolderSelect";
	}
	
	/**
	 * 批量保存信息链接到个人文件夹
	 * @return
	 */
	public String infoFolderSave(){
		// Saves several web links in one call. infoId is a comma list, and title and httpUrl are
		// pipe lists in the same order. For example, "11,12", "A|B" and "u1|u2" create two links.
		// When the counts differ, nothing is saved, yet the reply is still "success".
		logger.debug("=====@NetdiskAction=====");
		logger.debug("=====@infoFolderSave=====B");
		
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		
		String userName = CommonUtils.getSessionUserName(request);
		String orgName = CommonUtils.getSessionOrgName(request);
		String userAcc = CommonUtils.getSessionUserAccount(request);
		
				
		String infoId = request.getParameter("infoId")==null?"":request.getParameter("infoId");
		String folderId = request.getParameter("fatherFolderId")==null?"0":request.getParameter("fatherFolderId");
		String fromModule = request.getParameter("fromModule")==null?"info":request.getParameter("fromModule");
		String channelIdForOther = request.getParameter("channelIdForOther")==null?"":request.getParameter("channelIdForOther");
		logger.debug("infoId=["+infoId+"]");
		logger.debug("folderId=["+folderId+"]");
		logger.debug("fromModule=["+fromModule+"]");
		logger.debug("channelIdForOther=["+channelIdForOther+"]");
		
		if(!CommonUtils.isEmpty(infoId)&&!CommonUtils.isEmpty(folderId)){
			//非空
			String[] idArr = infoId.split(",");
			//收集标题
			String title = request.getParameter("title")==null?"":request.getParameter("title");
			logger.debug("title=["+title+"]");
			String[] titleArr = title.split("\\|");
			//收集网址
			String httpUrl = request.getParameter("httpUrl")==null?"":request.getParameter("httpUrl");
			logger.debug("httpUrl=["+httpUrl+"]");
			String[] httpUrlArr = httpUrl.split("\\|");
			
			logger.debug("idArr.length=["+idArr.length+"]");
			logger.debug("titleArr.length=["+titleArr.length+"]");
			logger.debug("httpUrlArr.length=["+httpUrlArr.length+"]");
			
			if(idArr != null && idArr.length>0 &&
				idArr.length == titleArr.length &&
					idArr.length == httpUrlArr.length){
				
				NetdiskBD bd = new NetdiskBD();
				
				//查询父目录
				String fileIdStr = "";
				// At the root fileIdStr stays "", so the new items get chain "$0$"; under folder 7
				// with chain "$3$" they get "$3$$7$".
				if(!"0".equals(folderId)){
					//非根目录
					List list = bd.getinfodetail(new Long(folderId));
					NetDiskPO fatherNetdiskPO = (NetDiskPO) list.get(0);
					if(fatherNetdiskPO != null && fatherNetdiskPO.getFileIdString() != null)
						fileIdStr = fatherNetdiskPO.getFileIdString();
				}
				StringBuffer res = new StringBuffer();
				for(int i=0;i<idArr.length;i++){
					NetDiskPO po = new NetDiskPO();
					po.setDomainId(domainId.toString());
					po.setFileOwnId(userId);
					po.setFileOwn(userName);
					po.setFileOwenAccount(userAcc);
					po.setFileSaveNameMin("");
					po.setFileType(new Long("6"));
					po.setFileExtName("http");
					po.setFilePath("");
					po.setFileIsShare(new Long(0));
					po.setFileShareToName("");
					po.setFileShareToEmp("");
					po.setFileShareToGroup("");
					po.setFileShareToOrg("");
					po.setFileCreatedTime(new Date());
					po.setFileSize(new Long(0));
					po.setFileNote("");
					po.setFileFatherId(new Long(folderId));
					po.setFileIdString(fileIdStr + "$"+folderId+"$");
					po.setFileSaveName(titleArr[i]);
					// As in saveURLDocument, %26 in each URL is turned back into &.
					po.setFileName(httpUrlArr[i].replaceAll("%26","&"));
					
					String r = bd.saveNewDocument(po);				
					logger.debug("r=["+r+"]");
					
					// The statistic is recorded only when the save returned "yes", the call came
					// from the info module and a channel id was given.
					if("yes".equals(r) && "info".equals(fromModule) && !CommonUtils.isEmpty(channelIdForOther)){
						//资讯保存成功 记录统计
						new NewInformationBD().saveInfostat(new Long(idArr[i]),new Long(channelIdForOther),
								"collection",orgId,orgName,userId,userName, domainId);
					}
					// The per-item results are collected only for the debug log.
					res.append(r).append("|");
				}
				logger.debug("res=["+res.toString()+"]");
			    
			}
			
		}
		 printResult("success");
		 logger.debug("=====@infoFolderSave=====E");
		 return null;
	}
	
	/**
	 * Replies "1" when the item is shared with the session user, either directly or through one of
	 * the user's orgs, and "0" otherwise. fileId is parsed as a long before it is joined to the
	 * HQL, so a bad id throws, is caught, leaves both share fields empty, and yields "0".
	 */
	public String shareToTop() {
		Long userId = CommonUtils.getSessionUserId(request);
	    String orgIdString = CommonUtils.getSessionOrgIdString(request);
	    logger.debug("*********&&&&&&&&&orgIdString="+orgIdString);
		String result = "0";
		String fileId = request.getParameter("fileId");
		String hql= " select a.fileShareToEmp,a.fileShareToOrg from com.cytenia.ezoffice.netdisk.po.NetDiskPO a where a.fileId=";
		Dbutil dbUtil = new Dbutil();
		String shareEmpId="";
		String shareOrgId="";
		try {
			// 只接受数字id
			List list = dbUtil.getDataListByHQL(hql + Long.parseLong(fileId),new HashMap());
			Object[] obj = (Object[]) list.get(0);
			shareEmpId = obj[0]==null?"":obj[0].toString();
			shareOrgId = obj[1]==null?"":obj[1].toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
			  String empId ="$"+userId+"$";
			  String flag = "0";
			  if (!"".equals(shareOrgId)){
				  // The first and last characters are dropped and the rest is split on "**". For
				  // example, inner text "5**9" gives 5 and 9, and each becomes "$5$" or "$9$" to
				  // be searched for in the session org path.
				  String shareOrgIdSp = shareOrgId.substring(1,shareOrgId.length()-1);
				  String[] shareOrgIdSpArr = shareOrgIdSp.split("\\*\\*");
				  for(int i=0;i<shareOrgIdSpArr.length;i++){
					  logger.debug("*********&&&&&&&&&shareOrgIdSpArr="+shareOrgIdSpArr[i]);
					  if(orgIdString.indexOf("$"+shareOrgIdSpArr[i]+"$")>-1){
						  flag = "1";
						  break;
					  }
				  }
			  }
			  logger.debug("*********&&&&&&&&&flag="+flag);
	  // Direct sharing is a substring test for "$userId$" in the employee share string.
	  if(shareEmpId.indexOf(empId)>-1|| "1".equals(flag)){
		  result="1";
	  }
		try {
			 PrintWriter pw = response.getWriter();
	         pw.print(result);
	         pw.close();
		 } catch (IOException e) {
			 e.printStackTrace();
			 logger.error("[ChannelAction][method=judgeName]异常:" + e);
		 }
		return null;
		}
	public String oalockSave(){
		try {
			// A missing jlid becomes -1; any failure, including a non-numeric id, is rethrown as a
			// RuntimeException carrying only the message.
			String jlid  =  request.getParameter("jlid")==null?"-1":request.getParameter("jlid").toString();
			HttpSession httpSession = request.getSession(true);
			String userName = httpSession.getAttribute("userName").toString(); 
			String userId = httpSession.getAttribute("userId").toString();
			NetdiskEJBBean netdiskEJBBean = new NetdiskEJBBean();
			netdiskEJBBean.locktable(Long.parseLong(jlid), Long.parseLong(userId),userName);
		} catch (Exception ex) {
			throw new RuntimeException(ex.getMessage());
		}
		return null;
	}
	public String getcurrentUser(){
		String json = "";
		try {
			String jlid  =  request.getParameter("jlid")==null?"-1":request.getParameter("jlid").toString();
			
			NetdiskEJBBean netdiskEJBBean = new NetdiskEJBBean();
			// The string "false" from getcurrentUser sets tempflag to false; any other value is
			// reported as the current user name with tempflag true, inserted into the JSON as is.
			String curruserName = netdiskEJBBean.getcurrentUser(Long.parseLong(jlid));
			if(!curruserName.equals("false")){
				json = "{\"tempflag\":\"true\",\"currentusername\":\""+curruserName+"\"}";
			}else{
				json = "{\"tempflag\":\"false\",\"currentusername\":\""+curruserName+"\"}";
			}
		} catch (Exception ex) {
			throw new RuntimeException(ex.getMessage());
		}
		printResult("success", json);
		return null;
	}

}
