/*
 * Serves the web screens for inventory goods: a paged JSON list of the goods the current user may
 * see, add, edit and view pages, and save, update and delete requests. Each call reads userId,
 * orgId, orgIdString and domainId from the session and its options from request parameters, while
 * the bound fields goodsPo, id and the search fields carry form input. getGoodsList builds an HQL
 * query from four pieces (select, from, where, order) plus named parameters and runs it through a
 * Page. It then adds four computed slots to each row, from the current stock and the summed
 * out-stock amounts that getGoodsListForOutStock returns. getVindicate and getUserManagerGoodsType
 * fill request attributes shared by list and getGoodsList. Methods that write their response with
 * printResult or printJsonResult return null, and the others return a view name.
 */
package com.cytenia.ezoffice.resource.actionsupport;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.DeleteFile;
import com.cytenia.common.util.WhirCoreModuleManager;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.component.util.CollectionUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.resource.bd.GoodsBD;
import com.cytenia.ezoffice.resource.bd.IntoOutStockBD;
import com.cytenia.ezoffice.resource.bd.StockBD;
import com.cytenia.ezoffice.resource.po.GoodsPO;
import com.cytenia.org.manager.bd.ManagerBD;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class GoodsAction extends BaseActionSupport {
	private static Logger logger = Logger.getLogger(GoodsAction.class.getName());
	/**
	 * Form-bound goods entity. saveGoods and updateGoods read it and persist it, and findGoods
	 * replaces it with a newly built entity for the edit or view page.
	 */
	private GoodsPO goodsPo;
	
	/**
	 * A single goods id for findGoods, or a comma-separated list of ids for delete.
	 */
	private String id;
	
	/**
	 * Stock-level filter for getGoodsList: "1" keeps goods whose stock exceeds maxamount, "2"
	 * keeps goods below minamount, and any other non-empty value adds no condition.
	 */
	private String searchKc;
	/**
	 * The name and id filters are bound as parameters with % on both sides, so they match any
	 * substring.
	 */
	private String searchGoodsName;
	private String searchGoodsId;
	/**
	 * 模块编码
	 */
	public static final String MODULE_CODE = "GoodsAction";
	
	
	public GoodsPO getGoodsPo() {
		return goodsPo;
	}
	public void setGoodsPo(GoodsPO goodsPo) {
		this.goodsPo = goodsPo;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	
	public String getSearchKc() {
		return searchKc;
	}
	public void setSearchKc(String searchKc) {
		this.searchKc = searchKc;
	}
	public String getSearchGoodsName() {
		return searchGoodsName;
	}
	public void setSearchGoodsName(String searchGoodsName) {
		this.searchGoodsName = searchGoodsName;
	}
	public String getSearchGoodsId() {
		return searchGoodsId;
	}
	public void setSearchGoodsId(String searchGoodsId) {
		this.searchGoodsId = searchGoodsId;
	}
	
	
	/**
	 * 物品列表head页面
	 */
	public String list() throws Exception {
		//根据权限文件调用权限
		if(!WhirCoreModuleManager.getModuleRight("officemanager_goodsmanager")){
			// The page is refused when the module right check for officemanager_goodsmanager
			// fails.
			return "nomoduleright";
		}
		
		
		HttpSession session = request.getSession(true);
		// userId must be in the session, because a missing attribute makes toString throw; a
		// missing domainId falls back to "0".
		String curUserId = session.getAttribute("userId").toString();
		String domainId = session.getAttribute("domainId")==null?"0":session.getAttribute("domainId").toString();
		String stockIds = request.getParameter("stockIds");
		
		if(!CommonUtils.isEmpty(stockIds)){
			request.setAttribute("stockIds",stockIds);
		}
		
		request.setAttribute("stockList", (new StockBD()).getUserManaStock(curUserId, domainId));//当前人的仓库
		
		request.setAttribute("vindicate", getVindicate());
		
		request.setAttribute("searchGoodsTypeList", getUserManagerGoodsType());
		
		
		// addGoods picks the view returned below: "1" gives selectlist, "2" gives
		// outStockGoodsList, and anything else, including the default "0", gives list. Both
		// parameters are HTML-encoded before they go back to the page, and addcolumn defaults to
		// "7".
		String addGoods = request.getParameter("addGoods")==null?"0":EncryptUtil.htmlcode(request.getParameter("addGoods"));
		request.setAttribute("addGoods",addGoods);
		
		String addcolumn = request.getParameter("addcolumn")==null?"7":EncryptUtil.htmlcode(request.getParameter("addcolumn"));
		request.setAttribute("addcolumn",addcolumn);
		
		if("1".equals(addGoods)){
			return "selectlist";
		}else if("2".equals(addGoods)){
			//出库单 
			return "outStockGoodsList";
		}else{
			return "list";
		}
	}
	
	/**
	 * 物品列表
	 */
	public String getGoodsList() throws Exception{
		// orgId and orgIdString must also be in the session here, because toString is called on
		// them directly.
		HttpSession session = request.getSession(true);
		String curUserId = session.getAttribute("userId").toString();
		String curOrg = session.getAttribute("orgId").toString();
		String domainId = session.getAttribute("domainId")==null?"0":session.getAttribute("domainId").toString();
		String orgIdString = session.getAttribute("orgIdString").toString();
		
		ManagerBD bd = new ManagerBD();
		
		String addGoods = request.getParameter("addGoods");
		
		String stockWhere = "";
		
		// The scope condition is built only for the add-goods screens (addGoods "1" or "2"). Those
		// screens also show stocks the user may apply to through ccc.stockApplyExtensionId,
		// whereas the plain management list shows only stocks the user keeps.
		if(CommonUtils.isEmpty(addGoods) || !(addGoods.equals("1") || addGoods.equals("2"))){
			//仓库管理界面
			stockWhere = "";
		}else{
			//添加物品界面和出库添加物品界面
			stockWhere = bd.getScopeFinalWhere(curUserId,curOrg,orgIdString,"ccc.stockApplyExtensionId","ccc.stockApplyExtensionId", "ccc.stockApplyExtensionId");
		}
		
		request.setAttribute("stockList", (new StockBD()).getUserManaStock(curUserId, domainId));
		
		request.setAttribute("vindicate", getVindicate());
		
		request.setAttribute("searchGoodsTypeList", getUserManagerGoodsType());
		
		
		// startPage defaults to 0; a non-numeric value makes parseInt throw NumberFormatException.
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;
		
		//开始页码
		if(request.getParameter("startPage") != null){
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		StringBuffer viewSQL = new StringBuffer();
		StringBuffer whereSQL = new StringBuffer();
		StringBuffer fromSQL = new StringBuffer();
		StringBuffer orderSQL = new StringBuffer();
		//类型+名称+规格+单位+价格+备注 
		viewSQL.append("distinct aaa.id,bbb.name,aaa.name,aaa.unit,aaa.price,bbb.parentname,aaa.maxamount,aaa.minamount,ccc.id,ccc.stockName,bbb.id,aaa.remark,aaa.specs ");
		
		// A stock matches when the user id, wrapped in $ signs, occurs inside ccc.stockPut. For
		// example, user 12 matches a value containing "$12$".
		if(CommonUtils.isEmpty(stockWhere)){
			whereSQL.append("where aaa.domainid="+domainId+" and aaa.stockId=ccc.id and ")
			.append("( ccc.stockPut like '%$"+curUserId+"$%') ");
		}else{
			whereSQL.append("where aaa.domainid="+domainId+" and aaa.stockId=ccc.id and ")
			.append("("+stockWhere+" or ccc.stockPut like '%$"+curUserId+"$%') ");
		}
		orderSQL.append(" order by aaa.id ");
		
		// Named parameters collected here are bound to the query through page.setVarMap.
		Map varMap = new HashMap();
		
		String stockIds = request.getParameter("stockIds");
		DecimalFormat format = new DecimalFormat("#0.00");
		
		List outStockGoodsList = null;//存储进销存物品的列表
		// The out-stock totals are loaded only when a stock is chosen. Each row is [goods id,
		// summed changeAmount, summed factMoney], and the list is used both to filter for addGoods
		// "2" and to fill the curCount and curMoney slots.
		if(!CommonUtils.isEmpty(stockIds)){
			outStockGoodsList = getGoodsListForOutStock();
			
			logger.debug("outStockGoodsList----->"+outStockGoodsList);
		}
		
		//处理销售退货或领用使用
		String chuku = request.getParameter("chuku");
		String mode = request.getParameter("mode");
		
		
		logger.debug("addGoods--GoodsAction-getGoodsList-->"+addGoods);
		
		// Only when chuku is "1" is GoodsStockPO joined. Sales return then requires a stock amount
		// above zero, while other modes also accept zero.
		if(CommonUtils.isEmpty(chuku) || !"1".equals(chuku)){
			//非出库申请，比如物品管理-物品列表
			fromSQL.append("com.cytenia.ezoffice.resource.po.GoodsPO aaa join aaa.goodsType bbb , ")
			.append("com.cytenia.ezoffice.resource.po.StockPO ccc ");
		}else{
			//出库申请
			fromSQL.append("com.cytenia.ezoffice.resource.po.GoodsPO aaa join aaa.goodsType bbb , ")
			.append("com.cytenia.ezoffice.resource.po.StockPO ccc,com.cytenia.ezoffice.resource.po.GoodsStockPO ddd ");
			
			if("salesreturn".equals(mode)){
				//销售退货时处理
				whereSQL.append("and ddd.goodsId = aaa.id and ddd.amount>0 ");
			}else{
				whereSQL.append("and ddd.goodsId = aaa.id and ddd.amount>=0 ");
			}
		}
		
		// Filters by stock id for the add-goods screens; the stockIds condition below adds the
		// same restriction on aaa.stockId.
		if(!CommonUtils.isEmpty(addGoods) && !"0".equals(addGoods) && !CommonUtils.isEmpty(stockIds)){
			
			whereSQL.append("and ccc.id =:ccid ");
			varMap.put("ccid", stockIds);
		}
		
		// For the out-stock screen, only goods with a positive out-stock total are kept. _ids
		// starts with '-1' so the IN list is never empty. For example, rows (A, 3) and (B, 0) give
		// '-1','A', which convertStr turns into aaa.id in ('-1','A').
		if(!CommonUtils.isEmpty(addGoods) && "2".equals(addGoods)){
			
			String _ids = "'-1'";
			
			//把物品id作为参数传值
			if(outStockGoodsList != null && outStockGoodsList.size()>0){
				Iterator it = outStockGoodsList.iterator();
				
				while(it.hasNext()){
					Object[] obj0 = (Object[])it.next();
					
					//去除小于0的物品时的判断
					if(obj0[1]!=null && Float.parseFloat(obj0[1].toString())>0){
						_ids += (",'"+obj0[0].toString()+"'");
					}
				}
			}
			
			whereSQL.append("and ("+convertStr(_ids, "aaa.id")+") ");
		}
		
		if(!CommonUtils.isEmpty(stockIds)){
			whereSQL.append("and aaa.stockId =:stockIds ");
			varMap.put("stockIds", stockIds+"");
			
			request.setAttribute("stockIds",stockIds);
		}
		
		String searchGoodsType = request.getParameter("searchGoodsType");
		if(!CommonUtils.isEmpty(searchGoodsType)){
			whereSQL.append("and bbb.id =:searchGoodsType ");
			varMap.put("searchGoodsType", searchGoodsType+"");
			
			request.setAttribute("searchGoodsType",searchGoodsType);
		}
		//安全过滤变量
		if(!CommonUtils.isEmpty(searchGoodsId)){
			whereSQL.append("and aaa.id like :searchGoodsId ");
			varMap.put("searchGoodsId", "%"+searchGoodsId+"%");
		}
		if(!CommonUtils.isEmpty(searchGoodsName)){
			whereSQL.append("and aaa.name like :searchGoodsName ");
			varMap.put("searchGoodsName", "%"+searchGoodsName+"%");
		}
		
		// MySQL compares against a correlated subquery on GoodsStockPO for the same goods and
		// stock. Other databases compare against the database function ezoffice.FN_GETGOODSKC
		// called with the goods and stock ids.
		if(!CommonUtils.isEmpty(searchKc)){
			String dataType = SystemCommon.getDatabaseType();
			if("1".equals(searchKc)){
				
				//库存高于最高
				if(dataType.indexOf("mysql")>=0){
					whereSQL.append("and aaa.maxamount < (select goodstock.amount from com.cytenia.ezoffice.resource.po.GoodsStockPO goodstock where goodstock.goodsId=aaa.id and goodstock.stockId=ccc.id) ");
				}else{
					whereSQL.append("and aaa.maxamount < ezoffice.FN_GETGOODSKC(aaa.id,ccc.id) ");
				}
			}
			if("2".equals(searchKc)){
				
				//库存低于最低
				if(dataType.indexOf("mysql")>=0){
					whereSQL.append("and aaa.minamount > (select goodstock.amount from com.cytenia.ezoffice.resource.po.GoodsStockPO goodstock where goodstock.goodsId=aaa.id and goodstock.stockId=ccc.id) ");
				}else{
					whereSQL.append("and aaa.minamount > ezoffice.FN_GETGOODSKC(aaa.id,ccc.id) ");
				}
			}
		}
		
		// The variable map must be set before getResultList, because the named parameters are only
		// bound from it.
		Page page = PageFactory.getHibernatePage(viewSQL.toString(), fromSQL.toString(), whereSQL.toString(),orderSQL.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		
		//页面显示列表
		List<Object[]> list = (List<Object[]>)page.getResultList();
		CollectionUtil collectionUtil= new CollectionUtil();
		IntoOutStockBD goodsAmount = new IntoOutStockBD();
		//处理后的新的集合
		List newList = new ArrayList();
		// Four extra slots, 13 to 16, follow the 13 selected columns, holding curKc, wpbm,
		// curCount and curMoney in the order the fields array expects.
		int addLength = 4;
		for(Object[] item:list ){
			Object[] obj = collectionUtil.getExtendArray(item, addLength);
			String goodsId = obj[0]==null?"":obj[0].toString();
			String stockId = obj[8]==null?"":obj[8].toString();
			// The stock amount arrives as a string and is reformatted with two decimals, so "5"
			// becomes "5.00"; a null or non-numeric value makes parseDouble throw.
			String curKc = goodsAmount.getGoodsAmount(goodsId,stockId);
			curKc = format.format(Double.parseDouble(curKc));
			obj[13] = curKc;
			
			//物品编码---尾数
			String wpbm = (obj[0].toString()).substring((domainId+"").length()+1,obj[0].toString().length());
			obj[14] = wpbm;
			
			//返回的数量和金额
			float _amount = 0;
			float _money = 0;
			// By default, curCount shows the current stock and curMoney shows "0.00". When the
			// goods appears in the out-stock list, both are replaced by the summed amount and
			// money, and the first matching row wins because of break.
			String curCount = curKc;
			String curMoney = "0.00";
			
			if(outStockGoodsList != null && outStockGoodsList.size()>0){
				logger.debug("outStockGoodsList--GoodsAction-getGoodsList-->"+outStockGoodsList.size());
				
				Iterator it = outStockGoodsList.iterator();
				while(it.hasNext()){
					Object[] _obj = (Object[])it.next();
					logger.debug("goodsId--GoodsAction-getGoodsList-->"+goodsId);
					logger.debug("_obj[0]--GoodsAction-getGoodsList-->"+_obj[0]);
					
					if(goodsId.equals(_obj[0].toString())){
						if(!CommonUtils.isEmpty(_obj[1])){
							_amount = Float.parseFloat(_obj[1].toString());
						}
						
						if(!CommonUtils.isEmpty(_obj[2])){
							_money = Float.parseFloat(_obj[2].toString());
						}
						
						curCount = format.format(_amount);
						curMoney = format.format(_money);
						break;
					}
				}
			}
			obj[15] = curCount;
			obj[16] = curMoney;
			
			newList.add(obj);
		}
		
		list = newList;
		
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		
		//生成JSON数据
		JacksonUtil util = new JacksonUtil();
		// These names become the JSON keys in row order, so any change to the select list or the
		// extra slots must be mirrored here.
		String[] fields = new String[]{"id","goodsTypeName","goodsName","unit","price","parentname","maxamount","minamount","stockId","stockName","goodsTypeId","remark","specs","curKc","wpbm","curCount","curMoney"};
		String json = util.writeArrayJSON(fields, list , "id",MODULE_CODE);
		//总记录数
		json = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+json+"}";
		//向浏览器输出json格式的数据
		printResult("success",json);
		
		// null tells the framework that no view is rendered, because the JSON is already written.
		return null;
	}
	
	//取得申请库存对应的物品列表
	private List getGoodsListForOutStock(){
		//申请入库审核后--直接取值
		
		int _pageSize = 9999;
		int _currentPage = 1;
		
		StringBuffer _viewSQL = new StringBuffer();
		StringBuffer _whereSQL = new StringBuffer();
		StringBuffer _fromSQL = new StringBuffer();
		StringBuffer _orderSQL = new StringBuffer();
		
		String _stockIds = request.getParameter("stockIds");
		
		_viewSQL.append("a.id,sum(b.changeAmount),sum(b.factMoney) ");
		
		_fromSQL.append("com.cytenia.ezoffice.resource.po.GoodsPO a, com.cytenia.ezoffice.resource.po.StockChangePO b, com.cytenia.ezoffice.resource.po.SsMasterPO c ");
		
		// Joins goods to their stock change records and the master records of the chosen stock. It
		// keeps masters with ssOutFlag '1' and change types starting with 'D'.
		_whereSQL.append("where a.id=b.goodsId and c.ssStock =:_stockIds and b.scNo = c.id and c.ssOutFlag = '1' and b.changeType like 'D%' ");
		
		// The group by goes in the order piece because Page accepts only four clauses; grouping by
		// goods id gives one summed row per goods.
		_orderSQL.append(" group by a.id ");
		
		Map _varMap = new HashMap();
		// Appending "" turns a null parameter into the text "null", but getGoodsList calls this
		// only when stockIds is non-empty.
		_varMap.put("_stockIds", _stockIds+"");
		
		Page _page = PageFactory.getHibernatePage(_viewSQL.toString(), _fromSQL.toString(), _whereSQL.toString(),_orderSQL.toString());
		_page.setPageSize(_pageSize);
		_page.setCurrentPage(_currentPage);
		_page.setVarMap(_varMap);
		
		//页面显示列表
		List<Object[]> _list = (List<Object[]>)_page.getResultList();
		return _list;
	}
	
	
	/**
	 * 显示添加页面
	 */
	public String add() {
		HttpSession session = request.getSession(true);
		String curUserId = session.getAttribute("userId").toString();
		String domainId = session.getAttribute("domainId")==null?"0":session.getAttribute("domainId").toString();
		
		// The add page offers only the stocks that getUserManaStock returns for the current user
		// and domain.
		request.setAttribute("stockList", (new StockBD()).getUserManaStock(curUserId,domainId));	//当前人的仓库
		return "add";
	}
	
	
	/**
	 * 根据仓库stockIds改变存货类型
	 */
	public String chgStockForAdd() throws Exception{
		
		String stockIds = request.getParameter("stockIds");
		
		
		
		
		DbOpt db = new DbOpt();
		String[][] goodsTypeList = null;
		try{
			StringBuffer sql = new StringBuffer();
			
			// Selects the goods types linked to the stock through GJ_STOCK_GOODSTYPE, with single
			// quotes in the id doubled; a null stockIds becomes the text "null" through
			// String.valueOf.
			sql.append("select b.GOODSTYPE_ID, b.goodstype_name, b.parentname from GJ_GOODSTYPE b ")
			.append("inner join GJ_STOCK_GOODSTYPE c on b.GOODSTYPE_ID=c.GOODSTYPE_ID ")
			.append("inner join GJ_STOCK d on c.STOCK_ID=d.STOCK_ID where d.STOCK_ID ='"+String.valueOf(stockIds).replace("'", "''")+"'");
			
			goodsTypeList = db.executeQueryToStrArr2(sql.toString(), 3);
			
			db.close();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			// The finally block closes the connection on both the success path and the failure
			// path.
			try{
				db.close();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
		//向浏览器输出json格式的数据
		StringBuffer json = new StringBuffer();
		json.append("[");
		// Builds a select-box array: an empty-id placeholder first, then one id/text pair per
		// type, with no comma after the last. Two types give three entries. The parentname column
		// is not used.
		if(goodsTypeList!=null && goodsTypeList.length>0){
			json.append("{\"id\":\"\",\"text\":\"--请选择--\"},");
			
			for(int jj=0;jj<goodsTypeList.length;jj++){
				if(jj==goodsTypeList.length-1){
					json.append("{\"id\":\""+goodsTypeList[jj][0]+"\",\"text\":\""+goodsTypeList[jj][1]+"\"}");
				}else{
					json.append("{\"id\":\""+goodsTypeList[jj][0]+"\",\"text\":\""+goodsTypeList[jj][1]+"\"},");
				}
			}
		}else{
			json.append("{\"id\":\"\",\"text\":\"--请选择--\"}");
		}
		json.append("]");
		
		printJsonResult(json.toString());
		return null;
	}
	
	/**
	 * 保存物品
	 */
	public String saveGoods() throws Exception{
		HttpSession session = request.getSession(true);
		// A missing domainId is stored as 0 through parseInt("0"); a non-numeric value would make
		// parseInt throw.
		String domainId = session.getAttribute("domainId")==null?"0":session.getAttribute("domainId").toString();
		String createdEmp = session.getAttribute("userId").toString();
		String createdOrg = session.getAttribute("orgId").toString();
		
		String stockId = request.getParameter("stockId");
		String goodsType = request.getParameter("goodsType");
		goodsPo.setCreatedEmp(createdEmp);
		goodsPo.setCreatedOrg(createdOrg);
		
		String saveFileName= request.getParameter("saveFileName");	//保存到服务器上的附件名
		if(!CommonUtils.isEmpty(saveFileName)){
			goodsPo.setPic(saveFileName);
		}
		
		goodsPo.setDomainid(Integer.parseInt(domainId));
		
		// GoodsBD.save receives the type and the stock in one string joined by #, so type 3 with
		// stock 7 gives "3#7".
		StringBuffer goodsTypeIdandStcokId = new StringBuffer();
		goodsTypeIdandStcokId.append(goodsType);
		goodsTypeIdandStcokId.append("#");
		goodsTypeIdandStcokId.append(stockId);
		
		String goodsName = goodsPo.getName();
		// The name is trimmed before saving; a null name makes trim throw.
		goodsPo.setName(goodsName.trim());
		
		boolean result = (new GoodsBD()).save(goodsPo, goodsTypeIdandStcokId.toString());
		
		//向浏览器输出json格式的数据
		if(result){
			printResult("success");
		}else{
			printResult("存货名称重复！");
		}
		
		return null;
	}
	
	
	/**
	 * 删除物品
	 */
	public String delete() throws Exception{
		HttpSession session = request.getSession(true);

		String domainId = session.getAttribute("domainId")==null?"0":session.getAttribute("domainId").toString();
		
		// Each id is looked up so that its picture file name, at index 9 of getSingleGoods, can be
		// collected before the rows go away.
		String[] goodsIds = id.split(",");
		String ids ="";
		List<String> picList = new ArrayList<String>();
		for(int i=0;i<goodsIds.length;i++){
			String[] goods = (new GoodsBD()).getSingleGoods(goodsIds[i]);
			String pic = goods[9];
			if(pic!=null && !"".equals(pic)){		//如果有附件，则删除
				picList.add(pic);
			}
			// Ids are passed to GoodsBD.delete each wrapped in $ signs, so "1,2" becomes "$1$$2$".
			ids = ids+ "$"+goodsIds[i]+"$";
		}
		boolean result= (new GoodsBD()).delete(ids);
		
		//向浏览器输出json格式的数据
		if(result){
			// Picture files are removed only after the delete succeeds, from the goodspic area of
			// the current domain.
			if(picList.size()>0){
				DeleteFile delutil = new DeleteFile();
				delutil.setRequest(request);
				String[] picArr = picList.toArray(new String[picList.size()]);
				delutil.deleteFiles("goodspic", picArr ,domainId); 
			}
			printResult("success");
		}else{
			// A false result is reported as the goods already having stock records.
			printResult("您选择的物品已经有进销存记录，无法删除！");
		}
		
		return null;
	}
	
	
	/**
	 * 查找物品
	 */
	public String findGoods() throws Exception{
		String isVerifyCode = request.getParameter("isVerifyCode");
		// Without isVerifyCode, the module call right is required. With it, the goods must lie
		// within the user's goods list, as checked by isUserGoods.
		if(CommonUtils.isEmpty(isVerifyCode) && (!judgeCallRight(MODULE_CODE,""))){
			return "noright";
		}	
		//不经列表验证码打开时，物品须在当前人的物品列表范围内
		if(!CommonUtils.isEmpty(isVerifyCode) && !isUserGoods(this.id)){
			return "noright";
		}
		
		String stockIds = request.getParameter("stockIds");
		
		//获取物品类型ID
		DbOpt db = new DbOpt();
		
		try{
			StringBuffer sql1 = new StringBuffer();
			
			// Looks up the goods' type and stock, and only the first row is used.
			sql1.append("select b.GOODSTYPE_ID, a.STOCK_ID from GJ_GOODS a ")
			.append(" inner join GJ_GOODSTYPE b on a.GOODSTYPE_ID=b.GOODSTYPE_ID ")
			.append(" inner join GJ_STOCK_GOODSTYPE c on b.GOODSTYPE_ID=c.GOODSTYPE_ID ")
			.append(" inner join GJ_STOCK d on c.STOCK_ID=d.STOCK_ID where a.GOODS_ID ='"+String.valueOf(this.id).replace("'", "''")+"' ");
			
			String[][] list = db.executeQueryToStrArr2(sql1.toString(), 2);
			
			if(list!=null && list.length>0){
				String[] id = list[0];
				request.setAttribute("goodsTypeId", id[0]);
				request.setAttribute("stockIdValue", id[1]);
				
				StringBuffer sql2 = new StringBuffer();

				// A stockIds parameter overrides the stored stock, both for stockIdValue and for
				// which stock's types fill the type list.
				if(!CommonUtils.isEmpty(stockIds)){
					request.setAttribute("stockIdValue", stockIds);
					
					//根据仓库获取存货类型
					sql2.append("select b.GOODSTYPE_ID, b.goodstype_name, b.parentname from GJ_GOODSTYPE b ")
					.append(" inner join GJ_STOCK_GOODSTYPE c on b.GOODSTYPE_ID=c.GOODSTYPE_ID ")
					.append(" inner join GJ_STOCK d on c.STOCK_ID=d.STOCK_ID where d.STOCK_ID ='"+stockIds.replace("'", "''")+"'");
				}else{
					//根据仓库获取存货类型
					sql2.append("select b.GOODSTYPE_ID, b.goodstype_name, b.parentname from GJ_GOODSTYPE b ")
					.append(" inner join GJ_STOCK_GOODSTYPE c on b.GOODSTYPE_ID=c.GOODSTYPE_ID ")
					.append(" inner join GJ_STOCK d on c.STOCK_ID=d.STOCK_ID where d.STOCK_ID ='"+id[1].toString()+"' ");
				}
				
				String[][] list1 = db.executeQueryToStrArr2(sql2.toString(), 3);
				
				request.setAttribute("goodsTypeList", list1);
			}
			db.close();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				db.close();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
		HttpSession session = request.getSession(true);
		String curUserId = session.getAttribute("userId").toString();
		String domainId = session.getAttribute("domainId")==null?"0":session.getAttribute("domainId").toString();
		
		request.setAttribute("stockList", (new StockBD()).getUserManaStock(curUserId,domainId));
		
		
		// getSingleGoods returns positions 1 name, 2 unit, 3 price, 4 remark, 5 maxamount, 6
		// minamount, 7 specs, 8 model and 9 picture.
		String[] goods = (new GoodsBD()).getSingleGoods(this.id);
		// Numbers with a ".00" tail or no dot lose their decimals, and others get two decimals.
		// For example, "12.00" gives "12", "12.5" gives "12.50", and "12.0" gives "12.00" because
		// its tail "0" is not "00".
		DecimalFormat format = new DecimalFormat("#");
		DecimalFormat df = new DecimalFormat("0.00");
		// This local entity shadows the field and is stored through setGoodsPo, so the page reads
		// it as goodsPo.
		GoodsPO goodsPo = new GoodsPO();
		goodsPo.setId(this.id);
		goodsPo.setName(goods[1]);
		
		goodsPo.setUnit(goods[2]);
		
		if(CommonUtils.isEmpty(goods[3])){
			goodsPo.setPrice("0");
		}else{
			
			String price2 = goods[3].toString();
			if(price2.indexOf(".")>-1){
				if(price2.substring(price2.indexOf(".")+1,price2.length()).equals("00")){
					goodsPo.setPrice(format.format(Double.parseDouble(price2)));
				}else{
					goodsPo.setPrice(df.format(Double.parseDouble(price2)));
				}
			}else{
				goodsPo.setPrice(format.format(Double.parseDouble(price2)));
			}
		}
		
		
		goodsPo.setRemark(goods[4]);
		
		if(CommonUtils.isEmpty(goods[5])){
			goodsPo.setMaxamount("0");
		}else{
			
			String maxamount2 = goods[5].toString();
			if(maxamount2.indexOf(".")>-1){
				if(maxamount2.substring(maxamount2.indexOf(".")+1,maxamount2.length()).equals("00")){
					goodsPo.setMaxamount(format.format(Double.parseDouble(maxamount2)));
				}else{
					goodsPo.setMaxamount(df.format(Double.parseDouble(maxamount2)));
				}
			}else{
				goodsPo.setMaxamount(format.format(Double.parseDouble(maxamount2)));
			}
		}
		if(CommonUtils.isEmpty(goods[6])){
			goodsPo.setMinamount("0");
		}else{
			
			String minamount2 = goods[6].toString();
			if(minamount2.indexOf(".")>-1){
				if(minamount2.substring(minamount2.indexOf(".")+1,minamount2.length()).equals("00")){
					goodsPo.setMinamount(format.format(Double.parseDouble(minamount2)));
				}else{
					goodsPo.setMinamount(df.format(Double.parseDouble(minamount2)));
				}
			}else{
				goodsPo.setMinamount(format.format(Double.parseDouble(minamount2)));
			}
		}
		
		goodsPo.setSpecs(goods[7]);
		goodsPo.setModel(goods[8]);
		request.setAttribute("pic", goods[9]);
		
		this.setGoodsPo(goodsPo);
		
		// type "view" opens the read-only page, and anything else opens the modify page.
		String type = request.getParameter("type");
		
		if("view".equals(type)){
			return "view";
		}
		return "modify";
	}
	
	/**
	 * 更新物品
	 */
	public String updateGoods() throws Exception{
		HttpSession session = request.getSession(true);

		String domainId = session.getAttribute("domainId")==null?"0":session.getAttribute("domainId").toString();
		String createdEmp = session.getAttribute("userId").toString();
		String createdOrg = session.getAttribute("orgId").toString();
		
		// stockId must be present, because equals is called on it below.
		String stockId = request.getParameter("stockId");
		
		//验证要修改的仓库有没有在审核中
		//修改前的仓库ID
		String stockIdValue = request.getParameter("stockIdValue");
		
		//物品ID
		String goodsId = goodsPo.getId();
		
		// Moving goods to another stock is refused when isHaveData finds records for it in the old
		// stock. The method then returns without saving.
		if(!stockId.equals(stockIdValue)){
			GoodsBD gbd = new GoodsBD();
			boolean flag = gbd.isHaveData(stockIdValue,goodsId);
			
			logger.debug("flag----->"+flag);
			
			if(flag){
				printResult("该物品正在审核中，请等待审核完毕再修改物品所属仓库！");
				return null;
			}
		}
		
		
		String goodsType = request.getParameter("goodsType");
		goodsPo.setCreatedEmp(createdEmp);
		goodsPo.setCreatedOrg(createdOrg);
		
		// The stock is set directly on the entity, while the goods type goes to GoodsBD.update as
		// a separate argument.
		goodsPo.setStockId(stockId);
		
		String saveFileName= request.getParameter("saveFileName");	//保存到服务器上的附件名
		if(!CommonUtils.isEmpty(saveFileName)){
			goodsPo.setPic(saveFileName);
		}
		
		goodsPo.setDomainid(Integer.parseInt(domainId));
		
		String goodsName = goodsPo.getName();
		goodsPo.setName(goodsName.trim());
		
		boolean result = (new GoodsBD()).update(goodsPo,goodsType);
		
		//向浏览器输出json格式的数据
		if(result){
			printResult("success");
		}else{
			// A false result from update is reported as a duplicate goods name.
			printResult("存货名称重复！");
		}
		
		return null;
	}
	
	/**
	 * 判断物品是否在当前人的物品列表范围内：所在仓库由当前人保管，或当前人可申请
	 */
	private boolean isUserGoods(String goodsId){
		HttpSession session = request.getSession(true);
		String curUserId = session.getAttribute("userId").toString();
		String curOrg = session.getAttribute("orgId").toString();
		String orgIdString = session.getAttribute("orgIdString").toString();
		
		// Uses the same scope condition as the add-goods screens of getGoodsList, so a goods
		// passes when its stock is in the user's apply scope or is kept by the user.
		String stockWhere = (new ManagerBD()).getScopeFinalWhere(curUserId,curOrg,orgIdString,"ccc.stockApplyExtensionId","ccc.stockApplyExtensionId", "ccc.stockApplyExtensionId");
		
		Page page = PageFactory.getHibernatePage("aaa.id ", "com.cytenia.ezoffice.resource.po.GoodsPO aaa, com.cytenia.ezoffice.resource.po.StockPO ccc ",
				"where aaa.id =:goodsId and aaa.stockId=ccc.id and ("+stockWhere+" or ccc.stockPut like :stockPut) ", "");
		// One row is enough, because only the presence of a match decides the result.
		page.setPageSize(1);
		page.setCurrentPage(1);
		Map varMap = new HashMap();
		varMap.put("goodsId", goodsId+"");
		varMap.put("stockPut", "%$"+curUserId+"$%");
		page.setVarMap(varMap);
		
		List list = page.getResultList();
		return list!=null && list.size()>0;
	}
	
	/**
	 * 判断当前人是否在入库登记.领用登记.批量移库.库存查询中有权限
	 */
	private String getVindicate(){
		// Returns "true" when the user keeps at least one stock, and otherwise the empty string
		// that the pages receive as vindicate.
		HttpSession session = request.getSession(true);
		String curUserId = session.getAttribute("userId").toString();
		
		int pageSize = 9999;
		int currentPage = 1;
		
		StringBuffer viewSQL = new StringBuffer();
		StringBuffer whereSQL = new StringBuffer();
		StringBuffer fromSQL = new StringBuffer();
		StringBuffer orderSQL = new StringBuffer();
		
		viewSQL.append("distinct po.id ");
		fromSQL.append("com.cytenia.ezoffice.resource.po.StockPO po ");
		
		whereSQL.append(" where po.stockPut like '%$"+curUserId+"$%' ");
		
		orderSQL.append("");
		
		Page page = PageFactory.getHibernatePage(viewSQL.toString(), fromSQL.toString(), whereSQL.toString(),orderSQL.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		
		//页面显示列表
		List<Object[]> list = (List<Object[]>)page.getResultList();
		if(list!=null && list.size()>0){
			return "true";
		}else{
			return "";
		}
	}
	
	
	/**
	 * 取得当前人当前权限的存货类型
	 */
	private List getUserManagerGoodsType(){
		HttpSession session = request.getSession(true);
		String curUserId = session.getAttribute("userId").toString();
		String curOrg = session.getAttribute("orgId").toString();
		String domainId = session.getAttribute("domainId")==null?"0":session.getAttribute("domainId").toString();
		
		// The org id string is turned into a comma list: "$1$$2$" becomes ",1,,2,", then ",1,2,",
		// then "1,2" once the text between the first and last commas is kept. A value without a
		// comma makes substring throw.
		String orgIdString = session.getAttribute("orgIdString")==null?"":session.getAttribute("orgIdString")+"";
		logger.debug("orgIdString--1--->"+orgIdString);
		orgIdString = orgIdString.replaceAll("\\$", ",");
		orgIdString = orgIdString.replaceAll(",,", ",");
		
		orgIdString = orgIdString.substring(orgIdString.indexOf(",")+1,orgIdString.lastIndexOf(","));
		logger.debug("orgIdString--2-->"+orgIdString);
		String[] orgIdStringObj = orgIdString.split(",");
		
		int _pageSize = 9999;
		int _currentPage = 1;
		
		StringBuffer _viewSQL = new StringBuffer();
		StringBuffer _whereSQL = new StringBuffer();
		StringBuffer _fromSQL = new StringBuffer();
		StringBuffer _orderSQL = new StringBuffer();
		
		_viewSQL.append("po.id,po.name ");
		_fromSQL.append("com.cytenia.ezoffice.resource.po.GoodsTypePO po join po.stock bbb ");
		
		// A stock's types match when the user id in $ signs or any org id in * signs (for example
		// "*2*" for org 2) appears in stockApplyExtensionId, when the user keeps the stock, or
		// when the current org is listed.
		_whereSQL.append("where po.domainid="+domainId+" and ( bbb.stockApplyExtensionId like '%$"+curUserId+"$%' ");
		for(int i=0;i<orgIdStringObj.length;i++){
			_whereSQL.append("or bbb.stockApplyExtensionId like '%*"+orgIdStringObj[i]+"*%' ");
		}
		_whereSQL.append("or bbb.stockPut like '%$"+curUserId+"$%' or bbb.stockApplyExtensionId like '%*"+curOrg+"*%' ) ");
		
		logger.debug("_whereSQL----->"+_whereSQL.toString());
		
		_orderSQL.append("order by po.id ");
		
		Map _varMap = new HashMap();
		
		String _stockIds = request.getParameter("stockIds");
		// An optional stockIds parameter narrows the types to those of that stock; each result row
		// is [type id, type name].
		if(!CommonUtils.isEmpty(_stockIds)){
			_whereSQL.append(" and po.stockId =:_stockIds ");
			_varMap.put("_stockIds", _stockIds+"");
		}
		
		Page _page = PageFactory.getHibernatePage(_viewSQL.toString(), _fromSQL.toString(), _whereSQL.toString(),_orderSQL.toString());
		_page.setPageSize(_pageSize);
		_page.setCurrentPage(_currentPage);
		_page.setVarMap(_varMap);
		
		//页面显示列表
		List<Object[]> _list = (List<Object[]>)_page.getResultList();
		return _list;
	}
	
	private void getUserManaGoodsTypeAdd(){
		String _stockIds = request.getParameter("stockIds");
		
		// Loads the goods types of the stock in stockIds into the goodsTypeList attribute, using
		// the same query as chgStockForAdd.
		DbOpt db = new DbOpt();
		try{
			StringBuffer sql = new StringBuffer();
			
			sql.append("select b.GOODSTYPE_ID, b.goodstype_name, b.parentname from GJ_GOODSTYPE b ")
			.append("inner join GJ_STOCK_GOODSTYPE c on b.GOODSTYPE_ID=c.GOODSTYPE_ID ")
			.append("inner join GJ_STOCK d on c.STOCK_ID=d.STOCK_ID where d.STOCK_ID ='"+String.valueOf(_stockIds).replace("'", "''")+"'");
			
			String[][] list1 = db.executeQueryToStrArr2(sql.toString(), 3);
			
			request.setAttribute("goodsTypeList", list1);
			db.close();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				db.close();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	//动态分割sql，in内的参数每段最多500个
	private String convertStr(String strIds ,String fields){
		
		StringBuffer where = new StringBuffer();
		// strIds must be a comma-separated list of already quoted values, because they are copied
		// into the SQL text unchanged.
		String[] tmp = strIds.split(",");
		int max = 500;

		if(tmp.length > max){
			//处理in内条件
			int t = tmp.length%max==0?tmp.length/max:tmp.length/max+1;
			for(int i=0;i<t;i++){
				if(i==0){
					where.append(fields+" in ('-1'");
					for(int j=0;j<max;j++){
						if((i*max+j)<tmp.length){
							where.append(",").append(tmp[i*max+j]);
						}
					}
					where.append(")");
				}else{
					where.append(" or "+fields+" in ('-1'");
					for(int j=0;j<max;j++){
						if((i*max+j)<tmp.length){
							where.append(",").append(tmp[i*max+j]);
						}
					}
					where.append(")");
				}
			}
			
		}else{
			//处理in内条件
			where.append(fields+" in (");
			where.append(strIds);
			where.append(")");
		}
		
		return where.toString();
	}
}
