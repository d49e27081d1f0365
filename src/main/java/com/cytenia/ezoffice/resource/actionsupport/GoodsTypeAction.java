/*
 * Handles the web requests for office-supply goods categories: the list page, a paged JSON
 * listing, the add and edit forms, save, update and delete. Request values are held in the fields
 * and read by the action methods. Each method scopes its work by the session's userId, orgId and
 * domainId, and domainId falls back to "0" when absent. Methods either return a view name or write
 * their reply through printResult and return null.
 */
package com.cytenia.ezoffice.resource.actionsupport;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.WhirCoreModuleManager;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.resource.bd.GoodsTypeBD;
import com.cytenia.ezoffice.resource.bd.StockBD;
import com.cytenia.ezoffice.resource.po.GoodsTypePO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * <p>Title:办公用品类别</p>
 */
public class GoodsTypeAction extends BaseActionSupport
{
	private static Logger logger = Logger.getLogger(GoodsTypeAction.class.getName());
	private GoodsTypePO goodsTypePo;
	/**
	 * Read by delete and findGoodsType, which parses it with Long.valueOf, so a non-numeric value
	 * throws there.
	 */
	private String id;// 接受页面参数，查询单个记录的对象
	/**
	 * Only delete reads this field; saveGoodsType and updateGoodsType read the stockId request
	 * parameter into a local variable of the same name instead.
	 */
	private String stockId;
	private String searchGoodsTypeName;
	
	public static final String MODULE_CODE = "GoodsTypeAction";

	/**
	 * @return the stockId
	 */
	public String getStockId()
	{
		return stockId;
	}

	/**
	 * @param stockId
	 *            the stockId to set
	 */
	public void setStockId(String stockId)
	{
		this.stockId = stockId;
	}

	public GoodsTypePO getGoodsTypePo()
	{
		return goodsTypePo;
	}

	public void setGoodsTypePo(GoodsTypePO goodsTypePo)
	{
		this.goodsTypePo = goodsTypePo;
	}

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getSearchGoodsTypeName()
	{
		return searchGoodsTypeName;
	}

	public void setSearchGoodsTypeName(String searchGoodsTypeName)
	{
		this.searchGoodsTypeName = searchGoodsTypeName;
	}

	public GoodsTypeAction(){
		
	}
	
	/**
	 * 办公用品类别列表管理
	 * 
	 * @return
	 */
	public String list()
	{		
		//检测是否有模块权限
		if (!WhirCoreModuleManager.getModuleRight("officemanager_goodsmanager"))
		{
			return "nomoduleright";
		}
		// The result is "true" when the user is listed on at least one stock and empty otherwise,
		// and the list view receives it unchanged.
		String vindicate = getVindicate();
		request.setAttribute("vindicate", vindicate);
		return "list";
	}

	/**
	 * 获取办公用品类别分页列表
	 * 
	 * @return
	 */
	public String getGoodsTypeList() throws Exception
	{
		HttpSession session = request.getSession(true);
		// 当前登录用户的userId
		String curUserId = session.getAttribute("userId").toString();
		
		String domainId = session.getAttribute("domainId") == null?"0":session.getAttribute("domainId").toString();      
		
		// 取页面显示条数
		int pageSize = CommonUtils.getUserPageSize(request);
		// 取得页面传递的参数
		int currentPage = 0;
		// With no startPage parameter the current page stays 0; a non-numeric value throws
		// NumberFormatException.
		if (request.getParameter("startPage") != null)
		{
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		// 定义SQL语句的各个部分
		StringBuffer viewSQL = new StringBuffer();
		StringBuffer whereSQL = new StringBuffer();
		StringBuffer fromSQL = new StringBuffer();
		StringBuffer orderSQL = new StringBuffer();
		
		// The column order must match the fields array below, because columns map to names by
		// position; the sixth column, bbb.id, becomes "stockId".
		viewSQL.append("aaa.id,aaa.name,bbb.stockName,aaa.remark,aaa.parentid,bbb.id,aaa.parentname,aaa.goodsTypePrefix ");
		fromSQL.append("com.cytenia.ezoffice.resource.po.GoodsTypePO aaa join aaa.stock bbb ");
		// A row matches only when the stock's stockPut contains the user id between '$' signs. For
		// user 15 the pattern is %$15$%, which does not match an entry $150$.
		whereSQL.append("where aaa.domainid="+domainId+" and bbb.stockPut like \'%$" + curUserId + "$%\' ");
		orderSQL.append("");

		Map varMap = new HashMap();
		if (!CommonUtils.isEmpty(searchGoodsTypeName))
		{
			whereSQL.append(" and aaa.name like :searchGoodsTypeName ");
			// The search name is bound as a query parameter wrapped in wildcards, so "pen" becomes
			// "%pen%".
			varMap.put("searchGoodsTypeName", "%" + searchGoodsTypeName + "%");
		}
		
		// mssql数据库不存在函数concat
		String databaseType = SystemCommon.getDatabaseType();
		// Rows sort by stock id, then by a "parentid-id" text key. MySQL builds the key with
		// concat, and other databases build it through the ezoffice functions.
		if(databaseType.indexOf("mysql")>=0){
			orderSQL.append(" order by bbb.id,concat(aaa.parentid,'-',aaa.id) ");
		}else{
			orderSQL.append(" order by bbb.id,ezoffice.FN_LINKCHAR(ezoffice.FN_LINKCHAR(ezoffice.FN_INTTOSTR(ezoffice.FN_GETONEVALUE(aaa.parentid,aaa.id)),'-'),ezoffice.FN_INTTOSTR(aaa.id)) ");
		}
		
		Page page = PageFactory.getHibernatePage(viewSQL.toString(), fromSQL.toString(), whereSQL.toString(), orderSQL.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		// varMap must be set before getResultList, or the :searchGoodsTypeName placeholder has no
		// value.
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList();

		// The page and record counts are read only after getResultList has run the query.
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();

		JacksonUtil util = new JacksonUtil();
		String[] fields = new String[] { "id", "name", "stockName", "remark", "parentid", "stockId", "parentname", "goodsTypePrefix" };
		String json = util.writeArrayJSON(fields, list, "id", "GoodsTypeAction");

		// The reply has the shape {pager:{pageCount,recordCount},data:[...]}, with the row array
		// from writeArrayJSON under data.
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
		printResult("success", json);
		return null;

	}

	/**
	 * 新增办公用品类别显示页面
	 */
	public String add()
	{
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId") == null?"0":session.getAttribute("domainId").toString(); 
		// The form's stock choices are the stocks the user manages within the domain.
		request.setAttribute("stockList", new StockBD().getUserManaStock(session.getAttribute("userId").toString(),domainId));
		return "add";
	}

	/**
	 * 保存办公用品类别
	 */
	public String saveGoodsType() throws Exception
	{
		// When stockId is empty nothing is saved and nothing is printed; the method just returns
		// null.
		String stockId = request.getParameter("stockId");
		HttpSession session = request.getSession(true);
		// A missing userId or orgId in the session throws NullPointerException, and a non-numeric
		// one throws NumberFormatException.
		goodsTypePo.setCreatedEmp(new Long(session.getAttribute("userId").toString()));
		goodsTypePo.setCreatedOrg(new Long(session.getAttribute("orgId").toString()));
		String domainId = session.getAttribute("domainId") == null?"0":session.getAttribute("domainId").toString(); 
		goodsTypePo.setDomainid(Integer.parseInt(domainId));
		if (!CommonUtils.isEmpty(stockId))
		{
			// The name and the prefix are trimmed before the entity goes to save; null values are
			// left as they are.
			String goodsTypeName = goodsTypePo.getName() == null?"":goodsTypePo.getName();
			if (!CommonUtils.isEmpty(goodsTypeName))
			{
				goodsTypePo.setName(goodsTypeName.trim());
			}
			String goodsTypePrefix = goodsTypePo.getGoodsTypePrefix() == null?"":goodsTypePo.getGoodsTypePrefix();
			if (!CommonUtils.isEmpty(goodsTypePrefix))
			{
				goodsTypePo.setGoodsTypePrefix(goodsTypePrefix.trim());
			}
			// A false result from save is reported with the duplicate name or prefix message.
			boolean result = new GoodsTypeBD().save(goodsTypePo, stockId);
			if (result)
				printResult("success");
			else
				printResult("物品类别或者类别前缀重复！");
		}
		return null;
	}

	/**
	 * <p>Description: 删除办公用品类别</p>
	 * @return
	 * @throws Exception
	 */
	public String delete() throws Exception
	{
		// If the call-right check fails, the method returns the "noright" view before touching any
		// data.
		if (!judgeCallRight("GoodsTypeAction", "")) return "noright";
		
		if (!CommonUtils.isEmpty(id) && !CommonUtils.isEmpty(stockId))
		{
			boolean result = true;
			StringBuffer sBuffer = new StringBuffer();
			sBuffer.append(id);
			sBuffer.append("#");
			sBuffer.append(stockId);
			// The BD gets both ids in one string as "id#stockId", for example "12#3". An empty
			// reply means success, and any other text is printed as the error.
			String ret = new GoodsTypeBD().delete(sBuffer.toString());
			if (!"".equals(ret)) result = false;
			if (result)
				printResult("success");
			else
				printResult(ret);
		}
		return null;
	}

	/**
	 * <p>Description: 跟add方法差不多,加载当前用户管理的stock记录,并提供需要编辑的数据</p>
	 * @return
	 * @throws Exception
	 */
	public String findGoodsType() throws Exception
	{
		if (!judgeCallRight("GoodsTypeAction", "")) return "noright";
		
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId") == null?"0":session.getAttribute("domainId").toString(); 
		request.setAttribute("stockList", new StockBD().getUserManaStock(session.getAttribute("userId").toString(),domainId));
		
		// From the returned array, index 0 is the name, 1 the remark, 2 the stock id and 5 the
		// prefix; the other indices are not read here.
		String[] goodsType = new GoodsTypeBD().getSingleGoodsType(id);
		
		GoodsTypePO goodsTypePo = new GoodsTypePO();
		goodsTypePo.setName(goodsType[0]);
		goodsTypePo.setRemark(goodsType[1]);
		goodsTypePo.setGoodsTypePrefix(goodsType[5]);
		goodsTypePo.setId(Long.valueOf(id));
		// The modify view gets the current stock id as a request attribute, separately from the
		// entity.
		request.setAttribute("stockId", goodsType[2]);
		
		// The entity built here replaces the field so the modify view can read it; the id comes
		// from the request, not from the array.
		setGoodsTypePo(goodsTypePo);
		return "modify";
	}

	/**
	 * 更新办公用品类别
	 * 
	 * @return
	 * @throws Exception
	 */
	public String updateGoodsType() throws Exception
	{	
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId") == null?"0":session.getAttribute("domainId").toString();  
		String stockId = request.getParameter("stockId");
		// The form sends the new and the previous stock id, which are joined as "new,old", for
		// example "4,3", in one argument to update.
		String oldstockId = request.getParameter("oldstockId");
		
		goodsTypePo.setDomainid(Integer.parseInt(domainId));
		// 将新旧stockId放在一起传递
		StringBuffer newStockIdAndOldStockId = new StringBuffer();
		newStockIdAndOldStockId.append(stockId);
		newStockIdAndOldStockId.append(",");
		newStockIdAndOldStockId.append(oldstockId);
		String goodsTypeName = goodsTypePo.getName() == null?"":goodsTypePo.getName();
		if (!CommonUtils.isEmpty(goodsTypeName))
		{
			goodsTypePo.setName(goodsTypeName.trim());
		}
		String goodsTypePrefix = goodsTypePo.getGoodsTypePrefix() == null?"":goodsTypePo.getGoodsTypePrefix();
		if (!CommonUtils.isEmpty(goodsTypePrefix))
		{
			goodsTypePo.setGoodsTypePrefix(goodsTypePrefix.trim());
		}
		// A false result is reported with the same duplicate message that saveGoodsType uses.
		boolean result = new GoodsTypeBD().update(goodsTypePo, newStockIdAndOldStockId.toString());
		
		if (result)
			printResult("success");
		else
			printResult("物品类别或者类别前缀重复！");

		return null;
	}
	
	/**
	 * 判断当前用户的权限
	 * @return vindicate 
	 */
	private String getVindicate(){
		HttpSession session = request.getSession(true);
		// 当前登录用户的userId
		String curUserId = session.getAttribute("userId").toString();
		// 取页面显示条数
		int pageSize = 9999;
		// Page size 9999 and page 1 fetch the rows in one page; only whether any row exists is
		// used.
		int currentPage = 1;

		// 定义SQL语句的各个部分
		StringBuffer viewSQL = new StringBuffer();
		StringBuffer whereSQL = new StringBuffer();
		StringBuffer fromSQL = new StringBuffer();
		StringBuffer orderSQL = new StringBuffer();

		viewSQL.append("distinct po.id ");
		fromSQL.append("com.cytenia.ezoffice.resource.po.StockPO po ");
		// This uses the same '$'-delimited stockPut match as the listing query, but has no domain
		// filter.
		whereSQL.append(" where po.stockPut like \'%$" + curUserId + "$%\' ");
		orderSQL.append("");

		Page page = PageFactory.getHibernatePage(viewSQL.toString(), fromSQL.toString(), whereSQL.toString(), orderSQL.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);

		List<Object[]> list = page.getResultList();
		// A null or empty result counts as no stock managed.
		if (list != null && list.size() > 0) {
			return "true";
		}else{
			return "";
		}
	}

}
