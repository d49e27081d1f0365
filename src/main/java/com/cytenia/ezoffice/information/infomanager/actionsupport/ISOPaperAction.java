/*
 * Struts-style action for issue slips (IsoPaperPO) and controlled documents: request parameters
 * are bound into the fields through the setters, and each action method reads them. The two list
 * methods build HQL in parts (select columns, from, where, order), put user text into a map of
 * named parameters, and hand both to PageFactory for paging. They turn the page into JSON with the
 * select columns as keys, write it through printResult and return null, so no view is rendered.
 * save, setPaperPOStatus and delete pass their work to IsoDocBD and print "success" unless the
 * result is -1. The other methods only return a view name, except load, which fills po for its
 * view first.
 */
package com.cytenia.ezoffice.information.infomanager.actionsupport;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.ConversionString;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.information.isodoc.bd.IsoDocBD;
import com.cytenia.ezoffice.information.isodoc.po.IsoPaperPO;
import com.cytenia.org.manager.bd.ManagerBD;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class ISOPaperAction extends BaseActionSupport
{
    private static final long serialVersionUID = 1L;
    private static Logger logger = Logger.getLogger(ISOPaperAction.class.getName());
    
    /**
     * When equal to "1", paperList keeps only slips whose receivers include the session user, the
     * user's org or the user's groups.
     */
    private String mypaper;
    /**
     * Bound from the form for save; replaced by the stored record in load so the "load" view can
     * read it through getPo.
     */
    private IsoPaperPO po;
    private String isoPaperId;

    private String docNo;
    private String informationName;
    private String channelName;
    private String infromationVersion;
    private String paperStatus;
    private String receiverName;
    private String searchIssuerName;
    private String searchOrgName;
    /**
     * Dates are expected as yyyy-MM-dd; startDate/endDate bound provideTime and
     * startDate2/endDate2 bound backTime, both ends inclusive.
     */
    private String startDate;
    private String endDate;
    private String startDate2;
    private String endDate2;
    


	public IsoPaperPO getPo() {
		return po;
	}
	public void setPo(IsoPaperPO po) {
		this.po = po;
	}
	
	public String getIsoPaperId() {
		return isoPaperId;
	}
	public void setIsoPaperId(String isoPaperId) {
		this.isoPaperId = isoPaperId;
	}
	public String getMypaper() {
		return mypaper;
	}
	public void setMypaper(String mypaper) {
		this.mypaper = mypaper;
	}
	public String getDocNo() {
		return docNo;
	}
	public void setDocNo(String docNo) {
		this.docNo = docNo;
	}
	public String getInformationName() {
		return informationName;
	}
	public void setInformationName(String informationName) {
		this.informationName = informationName;
	}
	public String getChannelName() {
		return channelName;
	}
	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}
	public String getInfromationVersion() {
		return infromationVersion;
	}
	public void setInfromationVersion(String infromationVersion) {
		this.infromationVersion = infromationVersion;
	}
	public String getPaperStatus() {
		return paperStatus;
	}
	public void setPaperStatus(String paperStatus) {
		this.paperStatus = paperStatus;
	}
	public String getReceiverName() {
		return receiverName;
	}
	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}
	public String getSearchIssuerName() {
		return searchIssuerName;
	}
	public void setSearchIssuerName(String searchIssuerName) {
		this.searchIssuerName = searchIssuerName;
	}
	public String getSearchOrgName() {
		return searchOrgName;
	}
	public void setSearchOrgName(String searchOrgName) {
		this.searchOrgName = searchOrgName;
	}
	public String getStartDate() {
		return startDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public String getStartDate2() {
		return startDate2;
	}
	public void setStartDate2(String startDate2) {
		this.startDate2 = startDate2;
	}
	public String getEndDate2() {
		return endDate2;
	}
	public void setEndDate2(String endDate2) {
		this.endDate2 = endDate2;
	}
	public String paper()
	{
		return "paper";
	}
	
	public String paperList() throws ParseException{
		// The session must hold userId, orgId and orgIdString, since toString is called on each
		// value.
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String orgIdString = session.getAttribute("orgIdString").toString();

		ManagerBD managerBD = new ManagerBD();
		// HQL fragment over the bbb receiveUser/receiveOrg/receiveGroup fields, built from the
		// session identity; it is only used when mypaper is "1".
		String receivewhere = managerBD.getScopeFinalWhere(userId, orgId, orgIdString, "bbb.receiveUser", "bbb.receiveOrg", "bbb.receiveGroup");
		
		
		// writeArrayJSON reads this same string to name each JSON field, so the order of the
		// columns here must match the order of the values in each result row.
		String viewSQL = "bbb.isoPaperId,bbb.informationId,bbb.informationName,bbb.documentNO,bbb.provideTime,bbb.provideNum,bbb.infromationVersion,bbb.receiveScopeName,bbb.paperStatus,bbb.backTime,bbb.backUserName,bbb.providePage ";

		String fromSQL = "com.cytenia.ezoffice.information.isodoc.po.IsoPaperPO bbb ";
		// "1=1" lets every optional filter below start with "and", whichever of them are present.
		String whereSQL = "where 1=1 ";
		String orderSQL = " order by bbb.paperStatus,bbb.provideTime desc";
		if(mypaper!=null && mypaper.equals("1")){
			whereSQL += "and (" + receivewhere + ") ";
		}
		Map map = new HashMap();
		// Text filters are substring matches: the value is wrapped in % and bound as a named
		// parameter, so informationName "plan" matches "Annual plan v2".
		if (informationName!=null && !informationName.equals("")) {
			whereSQL += " and bbb.informationName like :informationName ";
			map.put("informationName", "%"+informationName+"%");
		}
		if (channelName!=null && !channelName.equals("")) {
			whereSQL += " and bbb.channelName like :channelName ";
			map.put("channelName", "%"+channelName+"%");
		}
		if (docNo!=null && !docNo.equals("")) {
			whereSQL += " and bbb.documentNO like :docNo ";
			map.put("docNo", "%"+docNo+"%");
		}
		if (infromationVersion!=null && !infromationVersion.equals("")) {
			whereSQL += " and bbb.infromationVersion like :infromationVersion ";
			map.put("infromationVersion", "%"+infromationVersion+"%");
		}
		// 发出人员
		if (searchIssuerName!=null && !searchIssuerName.toString().equals("")) {
			whereSQL += " and bbb.provideUserName like :searchIssuerName ";
			map.put("searchIssuerName", "%"+searchIssuerName+"%");
		}
		// 发出人员所在部门
		if (searchOrgName!=null && !searchOrgName.equals("")) {
			whereSQL += " and bbb.provideOrgName like :searchOrgName ";
			map.put("searchOrgName", "%"+searchOrgName+"%");
		}
		// 接收人员部门
		if (receiverName!=null && !receiverName.equals("")) {
			whereSQL += " and bbb.receiveScopeName like :receiverName ";
			map.put("receiverName", "%"+receiverName+"%");
		}
		
		if (paperStatus!=null && !paperStatus.equals("")) {
			// Status is matched exactly, not with like.
			whereSQL += " and bbb.paperStatus = :paperStatus ";
			map.put("paperStatus", paperStatus);
		}
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		
		// The time added to each bound makes the range cover whole days: startDate gets 00:00:00
		// and endDate 23:59:59. A value not in yyyy-MM-dd form makes parse throw the
		// ParseException this method declares.
		if (!CommonUtils.isEmpty(startDate)) { 
			whereSQL += " and bbb.provideTime >= :startDate ";
			map.put("startDate", sdf.parse(startDate + " 00:00:00"));				
		}//startDate					
		if (!CommonUtils.isEmpty(endDate)) { 
			whereSQL += " and bbb.provideTime <= :endDate ";
			map.put("endDate", sdf.parse(endDate + " 23:59:59"));			 
		}//endDate
		if (!CommonUtils.isEmpty(startDate2)) { 
			whereSQL += " and bbb.backTime >= :startDate2 ";
			map.put("startDate2", sdf.parse(startDate2 + " 00:00:00"));				
		}//startDate2
		if (!CommonUtils.isEmpty(endDate2)) { 
			whereSQL += " and bbb.backTime <= :endDate2 ";
			map.put("endDate2", sdf.parse(endDate2 + " 23:59:59"));
		}//endDate2
		
		// A missing parameter becomes "", which leaves the default order of status, then newest
		// provideTime first.
		String orderByFieldName = request.getParameter("orderByFieldName")!=null ? request.getParameter("orderByFieldName") : "";
		String orderByType = request.getParameter("orderByType")!=null ? request.getParameter("orderByType") : "";
		// 排序字段只允许属性名, 排序方式只允许 asc/desc
		if (!"asc".equalsIgnoreCase(orderByType.trim()) && !"desc".equalsIgnoreCase(orderByType.trim())) {
			orderByType = "";
		}
		// The field name must be word characters only; for example orderByFieldName=provideTime
		// with orderByType=" DESC" gives " order by bbb.provideTime DESC". A name such as "a.b"
		// fails the match and keeps the default order.
		if(orderByFieldName != null && !"".equals(orderByFieldName) && orderByFieldName.matches("\\w+")){
			orderSQL = " order by bbb."+orderByFieldName + " "+ orderByType.trim();
			}
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;
		// Without startPage the page index stays 0; a value that is not a number throws
		// NumberFormatException.
		if(request.getParameter("startPage")!=null){
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, orderSQL); 
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		// Each key in the map must match a :name placed in whereSQL above; a key is added only
		// when its clause was appended.
		page.setVarMap(map);
		
		
		
		List reslutList = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(viewSQL,reslutList);
		// Keys are unquoted; with 3 pages and 25 records this gives
		// {pager:{pageCount:3,recordCount:25},data:[...]}.
		json = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+json+"}";
		logger.debug("发放单列表数据:\n" + json);
		this.printResult("success", json);
		
		// Returning null tells the framework the response has already been written.
		return null;
	}
	
	
	public String add()
	{
		return "add";
	}
	
	/**
	 * 保存
	 * @return
	 */
	
	public String save()
	{
		// The provider identity and domain all come from the session; new Long throws
		// NumberFormatException if a stored id is not numeric.
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String orgName = session.getAttribute("orgName").toString();
		String userName = session.getAttribute("userName").toString();
		String domainId = CommonUtils.getSessionDomainId(request).toString();
		po.setProvideUserId(new Long(userId));
		po.setProvideUserName(userName);
		po.setProvideOrgId(new Long(orgId));
		po.setProvideOrgName(orgName);
		po.setDomainId(new Long(domainId));
		// Every newly saved slip starts with status "0".
		po.setPaperStatus("0");
		// The combined receiver scope is split into separate user, org and group strings. These
		// are the fields that paperList's receive-scope filter checks, so a slip with no scope is
		// never found in the "my paper" list.
		if (po.getReceiveScopeId()!=null && !"".equals(po.getReceiveScopeId())) {
			ConversionString conversionString = new ConversionString(po.getReceiveScopeId());
			String userIds = conversionString.getUserString();
			String orgIds = conversionString.getOrgString();
			String groupIds = conversionString.getGroupString();
			po.setReceiveUser(userIds);
			po.setReceiveOrg(orgIds);
			po.setReceiveGroup(groupIds);
		}
		IsoDocBD bd = new IsoDocBD();
		Long result = bd.saveIsoPaperPO(po);
		// -1 signals failure; then nothing is printed and the client gets no "success".
		if (result!=-1){
			printResult("success");
		}
		return null ;
	}
	
	/**
	 * 发放单详细
	 * @return
	 */

	public String load()
	{
		IsoDocBD bd = new IsoDocBD();
		// po is replaced by the record for isoPaperId, which the "load" view reads.
		po = bd.loadIsoPaperPO(isoPaperId);
        return "load";
	}
	
	/**
	 * 设置发放单状态
	 * @return
	 */

	public String setPaperPOStatus()
	{
		IsoDocBD bd = new IsoDocBD();
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String userName = session.getAttribute("userName").toString();
		String status = request.getParameter("status");
		// updatePaperPO takes these by position: new status first, then the id and name of the
		// user making the change.
		String[] arg = {status, userId, userName};
		String result = bd.updatePaperPO(isoPaperId, arg);
		// Only a result other than "-1" is reported as success; on failure the response stays
		// empty.
		if (!"-1".equals(result)){
			printResult("success");
		}
		return null;
	}
	
	
	/**
	 * 删除发放单
	 * @return
	 */
	
	public String delete()
	{
		IsoDocBD bd = new IsoDocBD();
		// The slip is chosen by the bound isoPaperId; as with the other writes, "-1" means nothing
		// is printed.
		String result = bd.deletePaperPO(isoPaperId);
		if (!"-1".equals(result)){
			printResult("success");
		}
		return null;
	}
	/**
	 * 受控文件列表
	 * @return
	 */
	
	public String getDoc(){
		return "doc";
	}


	/**
	 * 受控文件列表
	 * @return
	 */
	
	public String docList()
	{
		// Lists published information items from their channels; the domain and the current time
		// limit the rows.
		String domainId = CommonUtils.getSessionDomainId(request).toString();
		Calendar c = Calendar.getInstance();
		SimpleDateFormat sf=new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Items with informationValidType 0 are always included; the rest only when now falls
		// between validBeginTime and validEndTime.
		String nowString = sf.format(c.getTime());
		String viewSQL = " aaa.informationId, aaa.informationTitle, aaa.informationKits, " +
				" aaa.informationAuthor, aaa.informationVersion, aaa.informationIssueTime, " +
				" aaa.informationSummary, aaa.informationHead, aaa.informationType, " +
				" aaa.validBeginTime, aaa.validEndTime, aaa.informationCommonNum, " +
				" aaa.informationIssuer,aaa.informationValidType,aaa.titleColor, aaa.dossierStatus," + 
				"bbb.channelName,aaa.isConf, aaa.documentNo,bbb.channelId,aaa.transmitToEzsite,aaa.informationModifyTime,bbb.channelNeedCheckup";
		String fromSQL = " com.cytenia.ezoffice.information.infomanager.po.InformationPO aaa join aaa.informationChannel bbb ";
		String whereSQL = "";
		String orderSQL = " order by aaa.orderCode desc,aaa.informationModifyTime desc,aaa.informationId desc";
		String databaseType = SystemCommon.getDatabaseType();
		// On MySQL the full "yyyy-MM-dd HH:mm:ss" text is compared directly. Other databases pass
		// only the date part, the text before the first space, through EZOFFICE.FN_STRTODATE
		// before comparing.
		if (databaseType.indexOf("mysql")>=0)
		{
			whereSQL = " where aaa.domainId="+domainId+" and aaa.informationStatus=0 " +
					"and ( aaa.informationValidType = 0 or '"+nowString+"' between aaa.validBeginTime and aaa.validEndTime ) ";
		}
		else
		{
			whereSQL = " where aaa.domainId="+domainId+" and aaa.informationStatus=0 " +
			"and ( aaa.informationValidType = 0 or EZOFFICE.FN_STRTODATE('"+nowString.substring(0, nowString.indexOf(" "))+"','S') between aaa.validBeginTime and aaa.validEndTime ) ";

		}
		
		// Only channels whose afficheChannelStatus is '2' are kept, and items whose isoDocStatus
		// is '2' or '3' are left out.
		whereSQL += " and bbb.afficheChannelStatus='2' and isoDocStatus <>'2' and aaa.isoDocStatus<>'3' ";

		if (databaseType.indexOf("mysql")>=0)
		{
			whereSQL += " and aaa.informationVersion>=1.0 ";
		}
		else if (databaseType.indexOf("mssqlserver")>=0)
		{
			// SQL Server casts the version to numeric(8,2) before comparing it with 1.0; other
			// databases compare it as is.
			whereSQL += " and cast(aaa.informationVersion as numeric(8,2))>=1.0  ";
		}
		else
		{
			whereSQL += " and aaa.informationVersion>=1.0 ";
		}
		Map map = new HashMap();
		// docNo is the only user filter here, matched as a substring like the filters in
		// paperList.
		if (docNo!=null && !docNo.equals("")) {
			whereSQL += " and aaa.documentNo like :docNo ";
			map.put("docNo", "%"+docNo+"%");
		}
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;
		// Paging follows the same rules as in paperList: page index 0 without startPage, and the
		// user's own page size.
		if(request.getParameter("startPage")!=null){
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, orderSQL); 
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(map);
		
		
		
		List reslutList = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		JacksonUtil util = new JacksonUtil();
		// The JSON keys come from viewSQL, so the spaces and aaa./bbb. prefixes in that string
		// affect the output, in the same wrapper as paperList.
		String json = util.writeArrayJSON(viewSQL,reslutList);
		json = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+json+"}";
		logger.debug("文档列表数据:\n" + json);
		this.printResult("success", json);
		
		return null;
	}
}
