/*
 * Handles name-card orders: storing two sign-on settings, listing orders as paged JSON, preparing
 * the add and modify forms that run inside a workflow, and small asynchronous calls that delete
 * items or change order status. Each public method serves one request and returns a view name, or
 * null once it has written the response itself through printResult or printJsonResult. The fields
 * applyUserName and applyStatus come from the request and filter getList, while cardOrderPO is
 * filled by add or load for the form view. Order and item data are read and written through
 * NameCardBD, and rights are checked through ManagerBD or judgeCallRight.
 */
package com.cytenia.ezoffice.namecard.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.WhirCoreModuleManager;
import com.cytenia.component.config.ConfigXMLReader;
import com.cytenia.component.config.PropertiesUtil;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.CollectionUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.bpm.actionsupport.BPMOpenFlowBaseAction;
import com.cytenia.ezoffice.namecard.bd.NameCardBD;
import com.cytenia.ezoffice.namecard.po.CardOrderInfoPO;
import com.cytenia.ezoffice.namecard.po.CardOrderPO;
import com.cytenia.ezoffice.workflow.common.util.NewProc;
import com.cytenia.org.manager.bd.ManagerBD;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class NameCardAction extends BPMOpenFlowBaseAction {

	private static Logger logger = Logger.getLogger(NameCardAction.class.getName());
	/**
	 * Order shown on the add or modify form; add builds it from the session and load reads it from
	 * NameCardBD.
	 */
	private CardOrderPO cardOrderPO;
	/**申请名字*/
	private String applyUserName;
	/**申请状态-列表页使用*/
	private String applyStatus ;
	/**模块编号：用于权限判断*/
	public final static String MODULE_CODE = "NameCardAction";
	
	
	public CardOrderPO getCardOrderPO() {
		return cardOrderPO;
	}
	public void setCardOrderPO(CardOrderPO cardOrderPO) {
		this.cardOrderPO = cardOrderPO;
	}
	public String getApplyUserName() {
		return applyUserName;
	}
	public void setApplyUserName(String applyUserName) {
		this.applyUserName = applyUserName;
	}
	public String getApplyStatus() {
		return applyStatus;
	}
	public void setApplyStatus(String applyStatus) {
		this.applyStatus = applyStatus;
	}

	/**
     * loadsetup:加载配置文件页面方法
     * @return 配置文件加载页面
     */
	  public String loadsetup()  throws Exception {
		// Reads the SignOnName and Password settings from the config group and puts them on the
		// request, so the "setup" view shows the current values.
		ConfigXMLReader reader=new ConfigXMLReader();
		String SignOnName=reader.getAttribute( "Namex", "SignOnName" );
		String Password=reader.getAttribute("Namex", "Password" );
		request.setAttribute( "SignOnName", SignOnName );
		request.setAttribute( "Password", Password );
		return "setup";
	}
  
      /**
     * setup:更新配置文件方法
     * @return 配置文件
     */
	  public String setup()  throws Exception {
		  // The module licence is checked first, then right code "13*01*01"; a session without
		  // userId is treated as having no right.
		  if( !WhirCoreModuleManager.getModuleRight("officemanager_namecard") )
			  return "nomoduleright";
		  Object curUserId = request.getSession(true).getAttribute("userId");
		  if( curUserId == null || !new ManagerBD().hasRight( curUserId.toString(), "13*01*01" ) )
			  return "noright";
		 
		  // The parameters are written back as given, so an absent parameter is passed on as null;
		  // the reply is written directly and no view is forwarded.
		  String SignOnName=request.getParameter( "SignOnName" );
		  String Password=request.getParameter( "Password" );
		  ConfigXMLReader reader=new ConfigXMLReader();
		  reader.setAttribute("Namex", "SignOnName", SignOnName );
		  reader.setAttribute( "Namex", "Password", Password );
		  printResult( "success" );
		  return null;
	}	
	
	/**
	 * list:名片订购列表页面
	 * @return 列表界面fwd
	 */
	public String list()
    {
		// Only the module licence is checked here; the rows are fetched later by getList, which
		// applies the visibility rules.
		if( !WhirCoreModuleManager.getModuleRight("officemanager_namecard") )
			return "nomoduleright";
        return "list";
    }
    
	  /**
     * getList:获得查询列表
     * @return 列表
     */
	 public String getList() throws Exception{
		 HttpSession session = request.getSession(true);
        // userId and orgId must be in the session, or toString throws; a missing domainId falls
        // back to "0".
        String curUserId = session.getAttribute("userId").toString();
        String curOrgId = session.getAttribute("orgId").toString();
        String domainId = session.getAttribute("domainId")==null?"0":session.getAttribute("domainId").toString();
        
		 int pageSize =CommonUtils.getUserPageSize(request);
			// A missing startPage means page 0; a non-numeric value throws NumberFormatException.
			int currentPage = 0;
			if(request.getParameter("startPage")!=null){
				currentPage = Integer.parseInt(request.getParameter("startPage"));
			}
			
	        StringBuffer viewSQL = new StringBuffer();
	        StringBuffer whereSQL = new StringBuffer();
	        StringBuffer fromSQL = new StringBuffer();
	        StringBuffer orderSQL = new StringBuffer();
			// Selects seven columns at indexes 0 to 6 (id, need time, applicant, org, apply time,
			// status, current activity names); the row handling and the JSON field list below
			// depend on this order.
			viewSQL.append(
			"po.cardOrderId,po.needTime,po.applyUserName," +
			"po.applyOrgName,po.applyTime," +
			"po.status,bpo.poolNowAcitivityNames ");//数据查询
			fromSQL.append("com.cytenia.ezoffice.namecard.po.CardOrderPO po, com.cytenia.ezoffice.bpm.po.BPMProcessInstancePO bpo ");
			// Leaves out status 5 and joins each order to its process instance by record id,
			// limited to pool module 35.
			whereSQL.append("where po.domainId="+domainId+ " and po.status !=5"+
			                " and po.cardOrderId =bpo.poolRecordId and bpo.poolModuleId =35 ");//查询条件
			orderSQL.append(" order by po.cardOrderId desc ");//排序

			ManagerBD mbd=new ManagerBD();
			// Computed once and copied onto every row, so the page can decide per row what to
			// offer.
			boolean cardOrderMtRight=mbd.hasRight( curUserId, "13*01*01" );
			// A user sees orders inside the scope of right "13*01*02", plus every order they
			// created themselves.
			whereSQL.append("and ("+mbd.getRightFinalWhere( curUserId,curOrgId,"13*01*02", "po.createdOrgId","po.createdUserId" )+" or po.createdUserId="+curUserId+") ");
			
			Map varMap=new HashMap();
			// The name filter is a bound LIKE parameter with wildcards on both sides, so "Li"
			// becomes "%Li%".
			if( !CommonUtils.isEmpty( applyUserName  )) {
				whereSQL.append("and po.applyUserName like :applyUserName ");
				varMap.put("applyUserName", "%"+applyUserName+"%");
			}
			if( !CommonUtils.isEmpty( applyStatus  )) {
				whereSQL.append("and po.status =:applyStatus ");
				varMap.put("applyStatus", applyStatus+"");
			}
	        
			Page page = PageFactory.getHibernatePage(viewSQL.toString(),fromSQL.toString(),whereSQL.toString(),orderSQL.toString());
			page.setPageSize(pageSize);
			page.setCurrentPage(currentPage);
			page.setVarMap(varMap);
			// The page object runs the query with the size, page index and bound parameters set
			// just above.
			List<Object[]>	list = page.getResultList();
		
			new NewProc();
			CollectionUtil collectionUtil = new CollectionUtil();
			List newList = new ArrayList();
			int addLength = 3;
			String viewStatus="";
			for(Object[] item : list){
				viewStatus="";
				// Three slots are added after the seven columns, and indexes 7 to 9 are filled
				// below.
				Object[] obj = collectionUtil.getExtendArray(item, addLength);
				obj[7]=cardOrderMtRight;
				// Status to label: null gives a blank, 0 gives the current activity names, 1
				// finished, 2 returned, 3 a link to the external order-status page keyed by the
				// order id, 4 arrived, 5 cancelled; any other value leaves an empty label.
				if( obj[5]==null ){
					viewStatus="&nbsp;";
				}else if( "0".equals(obj[5]+"") ){
					viewStatus=obj[6]+"&nbsp;";
				}else if( "1".equals(obj[5]+"") ){
					viewStatus="办理完毕";
				}else if( "2".equals(obj[5]+"") ){
					viewStatus="退回";
				}else if( "3".equals(obj[5]+"") ){
					viewStatus="<a href=\"http://www.namex.cn/OAPrint/OAOrderStatus.aspx?SignOnName=YOUR_SIGN_ON_NAME&OAFlowID="+obj[0]+"\" target=_blank>订单状态</a>";
				}else if( "4".equals(obj[5]+"") ){
					viewStatus="到货";
				}else if( "5".equals(obj[5]+"") ){
					viewStatus="取消";
				}
				obj[8]=viewStatus;
				// The order id as text, used below as the record key when the JSON is written.
				String p_wf_recordId = obj[0]==null?"":String.valueOf(obj[0]);
				obj[9] = p_wf_recordId;
				newList.add(obj);
			}
			list = newList;
			int pageCount=page.getPageCount();
			int recordCount=page.getRecordCount();
			JacksonUtil util = new JacksonUtil();
			// The names line up with row indexes 0 to 9, so a column added to the query must be
			// added here at the same position.
			String[] fields = new String[]{"cardOrderId","needTime",
					"applyUserName","applyOrgName","applyTime","status",
					"poolNowAcitivityNames","cardOrderMtRight","viewStatus","p_wf_recordId"};
			String json=util.writeArrayJSON(fields,list,"p_wf_recordId",MODULE_CODE);
			// Wraps the rows with the page count and record count in the shape the list page
			// reads.
			json="{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+json+"}";
			logger.debug("json--获取状态查询列表页面--->"+json);
			printResult("success",json);

			return null;
	}
    
	 /**
		 * add:名片订购信息增加修改
		 * @return 增加修改界面fwd
	 * @throws Exception 
		 */
		public String add() throws Exception {
			HttpSession session = request.getSession(true);
			// userId, userName, orgId and orgName must all be in the session, or toString throws.
			String curUserId = session.getAttribute("userId").toString();
			String curUserName = session.getAttribute("userName").toString();
			String curOrgId = session.getAttribute("orgId").toString();
			String curOrgName = session.getAttribute("orgName").toString();
			// Keeps only the text after the last dot, so "Head.Sales.East" becomes "East"; a name
			// without a dot is kept whole.
			curOrgName = curOrgName.substring(curOrgName.lastIndexOf(".")+1, curOrgName.length());
			NameCardBD bd = new NameCardBD();
			cardOrderPO = new CardOrderPO();
			Date dt = new Date();
			// A new order takes the current time in milliseconds as its id, so two orders created
			// in the same millisecond get the same id. The item list is still loaded for that id.
			if( CommonUtils.isEmpty( request.getParameter( "cardOrderId" ) )){
				long lg = dt.getTime();
				Long ld = new Long(lg);
				cardOrderPO.setCardOrderId(ld);
				List list = bd.listCardOrderInfo(ld.toString());
				request.setAttribute("list", list);
				request.setAttribute("cardOrderId", ld.toString());
			}else{
				// An existing id from the request is parsed as a Long and its items are loaded for
				// the form.
				cardOrderPO.setCardOrderId(new Long(request.getParameter("cardOrderId")));
				List list = bd.listCardOrderInfo(request.getParameter("cardOrderId"));
				request.setAttribute("list", list);
				request.setAttribute("cardOrderId", request.getParameter("cardOrderId"));
			}
			// The need time always starts as now, whether or not an id was passed in.
			cardOrderPO.setNeedTime(dt);
			cardOrderPO.setApplyUserId(new Long(curUserId));
			cardOrderPO.setApplyUserName(curUserName);
			cardOrderPO.setApplyOrgId(curOrgId);
			cardOrderPO.setApplyOrgName(curOrgName);
			setCardOrderPO(cardOrderPO);
			// Starts the workflow with an empty map and points the main link at load, so the
			// process reopens the order through load.
			setStartInfo(new HashMap());
			p_wf_mainLinkFile=PropertiesUtil.getInstance().getRootPath()+"/nameCardAction!load.action";
			
			return "add";
		}
	
		/**
		 * load:名片订购信息加载修改
		 * @return 增加修改界面fwd
	 * @throws Exception 
		 */
		public String load() throws Exception {
			logger.debug("p_wf_openType----->"+p_wf_openType);
			// The module right is checked only when the open type is empty or "modifyView"; other
			// open types go straight to setUpdateInfo.
			if( CommonUtils.isEmpty( p_wf_openType ) || "modifyView".equals( p_wf_openType ) ){
				logger.debug("judgeCallRight----->"+judgeCallRight(MODULE_CODE, ""));
				if( ! judgeCallRight(MODULE_CODE, "") )
					return "noright";
			}
			if( ! setUpdateInfo( new HashMap() ) )
				return "noright";
			
			p_wf_mainLinkFile=PropertiesUtil.getInstance().getRootPath()+"/nameCardAction!load.action";
			
			NameCardBD bd = new NameCardBD();
			cardOrderPO = new CardOrderPO();
			// The order is read by the workflow record id, replacing the blank object created just
			// above.
			cardOrderPO = bd.loadCardOrder(p_wf_recordId);
			List list = bd.listCardOrderInfo(p_wf_recordId);
			request.setAttribute("list", list);
			// When an order is applied for again, it gets a new timestamp id and each item is
			// saved again under that id. Item columns are 0 item id, 1 user name, 2 user id, 3
			// order info, 4 content, 5 quantity; a null user id or quantity becomes 0.
			if( "startAgain".equals(p_wf_openType) || "reStart".equals(p_wf_openType) ){  //当再次申请的时候，需要增加
				HttpSession session = request.getSession(true);
		        String domainId = session.getAttribute("domainId")==null?"0":session.getAttribute("domainId").toString();
				Date dt = new Date();
				long lg = dt.getTime();
				Long ld = new Long(lg);
				cardOrderPO.setCardOrderId(ld);
				for( int i = 0; i < list.size(); i++ ){
					CardOrderInfoPO orderInfoPO = new CardOrderInfoPO();
					Object[] obj = (Object[])list.get(i);
					orderInfoPO.setOrderInfoId(new Long(obj[0]==null?"":String.valueOf(obj[0])));
					orderInfoPO.setCardOrderId(ld);
					orderInfoPO.setContentMD(obj[4]==null?"":String.valueOf(obj[4]));
					orderInfoPO.setDomainId(new Long(domainId));
					orderInfoPO.setOrderInfo(obj[3]==null?"":String.valueOf(obj[3]));
					orderInfoPO.setUserId(obj[2]==null?new Long("0"):new Long(String.valueOf(obj[2])));
					orderInfoPO.setUserName(obj[1]==null?"":String.valueOf(obj[1]));
					orderInfoPO.setContentNumber(obj[5]==null?new Long("0"):new Long(String.valueOf(obj[5])));
					Long result = bd.updateCardOrderInfoPO(orderInfoPO);
					logger.debug("result----->"+result);
				}
			}  
			
			setCardOrderPO(cardOrderPO);
			String content = "";
			// Joins column 4 of every item with "$", so items "a" and "b" give "a$b" once the
			// trailing "$" is cut.
			for( int i = 0; i < list.size(); i++ ){
				Object[] obj = (Object[])list.get(i);
				content = content+obj[4].toString()+"$";
			}
			if( content.endsWith( "$" ) ){
				content=content.substring( 0,content.length()-1 );
			}
			request.setAttribute("content", content);
			// Puts the sign-on settings on the request for the modify and print views.
			getConfigFile();
			// action=print selects the print view; anything else, or no action, selects the modify
			// view.
			String action = request.getParameter("action")==null?"":request.getParameter("action");
			if( "print".equals(action) )
				return "print";
			return "modi";
		}	 
		
		private void getConfigFile(){
			ConfigXMLReader reader=new ConfigXMLReader();
			String SignOnName=reader.getAttribute( "Namex", "SignOnName" );
			String Password=reader.getAttribute("Namex", "Password" );
			request.setAttribute( "SignOnName", SignOnName );
			request.setAttribute( "Password", Password );
		}
		 /**
	     * delperson:删除订购人员信息
	     * @throws Exception 
	     * @return 成功与否
	     */
		public String delperson() throws Exception{
			NameCardBD bd = new NameCardBD();
			// NameCardBD reports success as "0". An empty delId also leaves "0", so success is
			// printed without any delete call.
			String result = "0";
			if( ! CommonUtils.isEmpty(request.getParameter("delId")) )
				result = bd.delteCardOrderInfo(request.getParameter("delId"));
			if( "0".equals(result) ){
				printResult("success");
			}
			return null;
		}
		
		 /**
	     * confirmOrder:更新为到货状态
	     * @throws Exception 
	     * @return 成功与否
	     */
		public String confirmOrder() throws Exception{
			String record = request.getParameter("record");
			NameCardBD bd = new NameCardBD();
			// Status 4 is the "arrived" state in the list labels; success is printed only when the
			// call returns 1, otherwise nothing is written.
			String result = bd.setCardOrderStatus(record,"4").toString();
			if( "1".equals(result) ){
				printResult("success");
			}
			return null;
		}
		
		 /**
	     * del:删除申请单
	     * @throws Exception 
	     * @return 成功与否
	     */
		public String del() throws Exception{
			String record = request.getParameter("record");
			NameCardBD bd = new NameCardBD();
			// Writes "success" only when the delete returns true; otherwise the response is left
			// empty.
			boolean result = bd.delCardOrder(record);
			if( result ){
				printResult("success");
			}
			return null;
		}
		
		 /**
	     * orderBatch:批量订购方法
	     * @throws Exception 
	     * @return 成功与否
	     */
		public String orderBatch() throws Exception{
			NameCardBD bd = new NameCardBD();
			String dealRecord = "";
			String record = request.getParameter("record");
			// Items of one order. Column 4 is joined with "$" into content and column 6 is
			// collected into dealRecord, and one trailing comma is cut below.
			List list = bd.listCardOrderInfo(record); 
			String content = "";
			for( int i = 0; i < list.size(); i++ ){
				Object[] obj = (Object[])list.get(i);
				String ggg = obj[4].toString();
				String[] gggArr = ggg.split("$");
				
				if( gggArr.length > 1 ){
					for( int j = gggArr.length; j > 0 ; j-- ){
						dealRecord = dealRecord+obj[6].toString();	
					}
					
				}else{
					dealRecord = dealRecord+obj[6].toString()+",";
				}
				content = content+obj[4].toString()+"$";
			}
			if( content.endsWith( "$" ) ){
				content=content.substring( 0,content.length()-1 );
			}
			if( dealRecord.endsWith( "," ) ){
				dealRecord=dealRecord.substring( 0,dealRecord.length()-1 );
			}
			ConfigXMLReader reader=new ConfigXMLReader();
			String SignOnName=reader.getAttribute( "Namex", "SignOnName" );
			String Password=reader.getAttribute("Namex", "Password" );
			String json="";
			// Sends the joined content, the record list and both sign-on settings to the page as
			// JSON.
			json="{\"content\":\""+content+"\",\"dealRecord\":\""+dealRecord+"\",\"SignOnName\":\""+SignOnName+"\",\"Password\":\""+Password+"\"}";
			logger.debug("json--状态查询-批量订购-异步操作--->content="+content+",dealRecord="+dealRecord);
		    printJsonResult(json);
			return null;
		}
		
		public String setOrderStatus(){
			String orderIds = request.getParameter("orderIds");
			// Removes one trailing comma, so "12,13," becomes "12,13".
			if( orderIds!=null&&orderIds.endsWith(",") ){
				if( orderIds!=null&&orderIds.endsWith(",") ){
					orderIds=orderIds.substring( 0,orderIds.length()-1 );
				}
				
			}
			
			String result = "0";
			// With no ids the store is never called and the reply carries "0"; otherwise the
			// listed orders move to status 3, which the list shows as the order-status link.
			if( !CommonUtils.isEmpty( orderIds ) ){
				NameCardBD bd = new NameCardBD();
				 result = bd.chnageOrderStatus( orderIds,"3" );
			}
			String json="";
			json="{\"result\":\""+result+"\"}";
			logger.debug("json--状态查询-批量订购-异步操作--->"+json);
			printJsonResult(json);
			return null;
		}

		
}
