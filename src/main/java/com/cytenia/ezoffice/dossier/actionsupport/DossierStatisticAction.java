/*
 * Counts dossiers grouped by year, by keepLimit or by transorg, and returns the counts to the page
 * as paged JSON. list only defaults statisticType and returns the view. getStatisticList limits
 * the count to the session's domain, to status 1 and to the category bases the user's categories
 * give. It then adds the optional year, orgName and keepLimit filters as named parameters, runs
 * the query through a Hibernate Page and writes the rows with pager totals.
 */
package com.cytenia.ezoffice.dossier.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.dossier.bd.DossierBD;
import com.cytenia.ezoffice.dossier.po.DossierCategoryPO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * 档案统计Action
 */
public class DossierStatisticAction  extends BaseActionSupport {
	/**
	 * LOG对象
	 */
	private static Logger logger = Logger.getLogger(DossierStatisticAction.class.getName());
	
	/**
	 * "0" groups by year, "1" groups by keepLimit, and any other value groups by transorg.
	 */
	private String statisticType;
	
	private String year;
	
	private String orgName;
	
	private String orgId;
	
	private String keepLimit;

	
	public String getStatisticType()
	{
		return statisticType;
	}

	
	public void setStatisticType(String statisticType)
	{
		this.statisticType = statisticType;
	}


	public String getYear()
	{
		return year;
	}

	
	public void setYear(String year)
	{
		this.year = year;
	}


	public String getOrgName()
	{
		return orgName;
	}

	
	public void setOrgName(String orgName)
	{
		this.orgName = orgName;
	}



	public String getOrgId()
	{
		return orgId;
	}


	public void setOrgId(String orgId)
	{
		this.orgId = orgId;
	}


	public String getKeepLimit()
	{
		return keepLimit;
	}

	
	public void setKeepLimit(String keepLimit)
	{
		this.keepLimit = keepLimit;
	}



	/**
	 * 档案统计list
	 * 
	 * @return
	 */
	public String list(){
		// An empty type defaults to "2", which falls into the transorg grouping.
		if(CommonUtils.isEmpty(statisticType)){
			statisticType ="2";
		}
	    return "list";
	}

	/**
	 * 档案统计列表
	 * @throws Exception 
	 */
	public String getStatisticList() throws Exception{
		
		DossierBD bd = new DossierBD();
		
		//获取session中的用户ID
		HttpSession session = request.getSession(true);
		// userId must be in the session, since toString is called on it without a null check.
		Long userId = new Long(session.getAttribute("userId").toString());
		
		Long domainId = session.getAttribute("domainId")==null? new Long(0):new Long(session.getAttribute("domainId").toString());
		//页面每页显示记录数
		int pageSize = CommonUtils.getUserPageSize(request);
		//当前页数
		int currentPage = 0;	
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		
		//权限分类的baseID，用于判断权限
		String baseId="-1";
		List baseCategory = bd.getDossierCategoryList(userId, null, domainId,new Integer(1),null, null);
		if(baseCategory!=null &&baseCategory.size()>0){
			for(int i=0;i<baseCategory.size();i++){
				DossierCategoryPO po = (DossierCategoryPO)baseCategory.get(i);
				baseId+=","+po.getBaseId();
			}
		}
		
		StringBuffer viewSQL = new StringBuffer();
		StringBuffer whereSQL = new StringBuffer();
		StringBuffer fromSQL = new StringBuffer();
		StringBuffer orderSQL = new StringBuffer();
		
		if("0".equals(statisticType)){
			viewSQL.append("po.year, count(*) ");
			orderSQL.append(" group by po.year ");
		}else if("1".equals(statisticType)){
			viewSQL.append("po.keepLimit, count(*) ");
			orderSQL.append(" group by po.keepLimit ");
		}else{
			viewSQL.append("po.transorg, count(*) ");
			orderSQL.append(" group by po.transorg ");
		}
		// domainId and the base list are concatenated into the query text, while the optional user
		// filters below are bound through varMap.
		whereSQL.append("where 1=1 and po.domainId ="+domainId+" and po.dossierStatus=1 and po.dossierCategory.baseId in ("+baseId+") ");
		fromSQL.append("from com.cytenia.ezoffice.dossier.po.DossierPO po");
		
		Map varMap = new HashMap();
		if(!CommonUtils.isEmpty(year)){
			whereSQL.append("and po.year =:year ");
			varMap.put("year", year+"");
		}
		if(!CommonUtils.isEmpty(orgName)){
			whereSQL.append("and po.transorg like :orgName ");
			// Wrapping in % turns the filter into a substring match, so "abc" is bound as "%abc%".
			varMap.put("orgName", "%"+orgName+"%");
		}
		if(!CommonUtils.isEmpty(keepLimit)){
			whereSQL.append("and po.keepLimit =:keepLimit ");
			varMap.put("keepLimit", keepLimit+"");
		}

		// orderSQL carries the group-by clause, so each result row holds one group value and its
		// count.
		Page page = PageFactory.getHibernatePage(viewSQL.toString(),fromSQL.toString(),whereSQL.toString(),orderSQL.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List <Object[]> list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		JacksonUtil util = new JacksonUtil();
		// Each Object[] row is written with the first column as statisticType and the count as
		// num.
		String []fields = new String[]{"statisticType","num"};
		String json = util.writeArrayJSON(fields,list);
		// Wraps the array with the paging totals as
		// {pager:{pageCount:..,recordCount:..},data:[...]}, with unquoted keys.
		json = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+json+"}";
		logger.debug("json--获取档案统计列表信息--->"+json);
		printResult("success", json);
		return null;
	}
	
}
