/*
 * Web action behind the YiBo channel screens, where each YiBo record is linked to an information
 * channel through channelId. Request parameters fill the bound fields before a method runs. Each
 * method reads the user, org and domain from the HTTP session and calls YiBoChannelBD or
 * ChannelBD. It then either returns a view name or writes its result to the response and returns
 * null. list pages a joined query into JSON, add and load fill request attributes for the form,
 * save and update pass a position sort with channelOrderId, and delete and judgeName act on
 * request parameters.
 */
package com.cytenia.ezoffice.information.channelmanager.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.information.channelmanager.bd.ChannelBD;
import com.cytenia.ezoffice.information.channelmanager.bd.YiBoChannelBD;
import com.cytenia.ezoffice.information.channelmanager.po.InformationChannelPO;
import com.cytenia.ezoffice.information.channelmanager.po.YiBoInformationChannelPO;
import com.cytenia.ezoffice.information.common.util.InfoUtils;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class YiBoChannelAction  extends BaseActionSupport
{

	private static final long serialVersionUID = 4368218253907111984L;
	private static Logger logger = Logger.getLogger(YiBoChannelAction.class.getName());

	/**
	 * Form-bound record: save and update complete it from the session and the selectedChannel
	 * parameter, while load replaces it with the stored record.
	 */
	private YiBoInformationChannelPO yiboChannel;
	/**
	 * Used by list as a substring filter and by judgeName as the name to check.
	 */
	private String searchChannelName;
	/**
	 * Id that load fetches; delete and judgeName read their own request parameter of the same name
	 * instead.
	 */
	private String yiboChannelId;
	
	private String channelType;
	private String userChannelName;
	private String userDefine;
	private String channelOrderId;
	
	public static final String MODULE_CODE = "information";
	
	public YiBoInformationChannelPO getYiboChannel() {
		return yiboChannel;
	}
	public void setYiboChannel(YiBoInformationChannelPO yiboChannel) {
		this.yiboChannel = yiboChannel;
	}
	public String getYiboChannelId() {
		return yiboChannelId;
	}
	public void setYiboChannelId(String yiboChannelId) {
		this.yiboChannelId = yiboChannelId;
	}
	public String getSearchChannelName() {
		return searchChannelName;
	}
	public void setSearchChannelName(String searchChannelName) {
		this.searchChannelName = searchChannelName;
	}

	public String getChannelType() {
		return channelType;
	}
	public void setChannelType(String channelType) {
		this.channelType = channelType;
	}
	public String getUserChannelName()
	{
		return userChannelName;
	}
	public void setUserChannelName(String userChannelName)
	{
		this.userChannelName = userChannelName;
	}
	public String getUserDefine()
	{
		return userDefine;
	}
	public void setUserDefine(String userDefine)
	{
		this.userDefine = userDefine;
	}
	public String getChannelOrderId() 
	{
		return channelOrderId;
	}
	public void setChannelOrderId(String channelOrderId) 
	{
		this.channelOrderId = channelOrderId;
	}
	/**
	 * Returns the view name only; no rows are loaded here, they are produced by list.
	 */
	public String channelList()
	{
		return "yiboChannelList";
	}
	/**
	 * 显示易播栏目列表
	 * @return
	 */
	public String list()
	{
		logger.debug("========查询易播栏目列表开始========");
		// Precondition: the session already holds userId and orgId, since toString is called on
		// them directly.
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String email_domainId = CommonUtils.getSessionDomainId(request).toString();
		int pagesize = CommonUtils.getUserPageSize(request);
		// startPage stays 0 when the parameter is absent; a non-numeric value makes parseInt throw
		// NumberFormatException.
		int startPage = 0;
		if(request.getParameter("startPage")!=null)
		{
			startPage = Integer.parseInt(request.getParameter("startPage"));
		}
		// Twelve selected columns, with the YiBo record aliased aaa and its linked information
		// channel bbb; the JSON column string further down repeats these names in the same order
		// and adds canVindicate.
		String viewSQL = "aaa.yiboChannelId,aaa.yiboChannelName,aaa.yiboChannelsort,aaa.channelId,aaa.yiboCreatedEmp,aaa.yiboCreatedEmpName,aaa.yiboCreatedOrgId,aaa.yiboCreatedTime,aaa.yiboPlayNum,bbb.channelName,bbb.channelType,bbb.userDefine";
		String fromSQL = "com.cytenia.ezoffice.information.channelmanager.po.YiBoInformationChannelPO aaa, com.cytenia.ezoffice.information.channelmanager.po.InformationChannelPO bbb ";
		StringBuffer whereSQL = new StringBuffer();
		Map varMap = new HashMap();
		// The join keeps only rows whose channelId matches an information channel and whose domain
		// is the session's; values go through varMap as named parameters.
		whereSQL.append("where aaa.channelId = bbb.channelId and aaa.domainId = :domainId ");
		varMap.put("domainId", email_domainId);
		if(searchChannelName!=null && !"".equals(searchChannelName))
		{
			whereSQL.append("and aaa.yiboChannelName like :searchChannelName ");
			// Wrapped in % so the match can fall anywhere in the name, e.g. "news" matches "Daily
			// news board".
			varMap.put("searchChannelName", "%"+searchChannelName+"%");
		}
		String orderSQL = " order by aaa.yiboChannelsort ";
		// Page size, current page and varMap must be set before getResultList, which returns one
		// Object[] per row.
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL.toString(), orderSQL);
		page.setPageSize(pagesize);
		page.setCurrentPage(startPage);
		page.setVarMap(varMap);
		List list = page.getResultList();
		
		ChannelBD channelBD = new ChannelBD();
		boolean isChannelMgr = true;
		
		// 复制查询结果，并在最后一列追加可维护标识
		List rowList = new ArrayList();
		if(list!=null && list.size()>0)
		{
			for(int i=0; i<list.size();i++)
			{
				Object[] row = (Object[])list.get(i);
				// Each copy has 13 slots: indices 0 to 11 take the queried columns and index 12
				// holds the canVindicate flag.
				Object[] row_new = new Object[13];
				for(int k=0;k<13;k++)
				{
					if(k==12)
					{
						// Both flags are true in this method, so every row gets "1".
						boolean ismanager = true;
						if(isChannelMgr && ismanager)
						{
							row_new[k] = "1";
						}
						else
						{
							row_new[k] = "0";
						}
					}
					else
					{
						row_new[k] = row[k];
					}
				}
				rowList.add(row_new);
			}
		}
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		JacksonUtil jacksonUtil = new JacksonUtil();
		String column = "yiboChannelId,yiboChannelName,yiboChannelsort,channelId,yiboCreatedEmp,yiboCreatedEmpName,yiboCreatedOrgId,yiboCreatedTime,yiboPlayNum,channelName,channelType,userDefine,canVindicate";
		String data = jacksonUtil.writeArrayJSON(column, rowList);
		// Wraps the rows with the paging counts, e.g. pageCount 3 and recordCount 25 give
		// {pager:{pageCount:3,recordCount:25},data:[...]}, with unquoted keys.
		data = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+data+"}";
		logger.debug("========易播频道列表数据:\n"+data);
		// The result goes out through printResult, and null is returned instead of a view name.
		printResult("success", data);
		logger.debug("========查询易播频道列表结束========");
		return null;	
	}
	
	
	/**
	 * 新增易播栏目
	 * @return
	 * @throws Exception
	 */
	public String add() throws Exception
	{
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String email_domainId = CommonUtils.getSessionDomainId(request).toString();
		ChannelBD channelBD = new ChannelBD();
		YiBoChannelBD yiboChannelBD = new YiBoChannelBD();
		logger.debug("========新增易播频道开始：开始查询栏目信息用以选择栏目列表========");
		//查询栏目信息用以选择栏目
		List allChannelList = channelBD.getCanIssueForYibo("",email_domainId);
		String allChannelStr = InfoUtils.columnListToJson(allChannelList,false);
		List allRotateChannelList = yiboChannelBD.getAllYiBoChannel(email_domainId);
		request.setAttribute("allChannelList", allChannelStr);
		request.setAttribute("allYiBoChannelList",allRotateChannelList);
		request.setAttribute("action", "add");
		logger.debug("========新增易播频道结束：查询栏目列表结束，进入界面========");
		return "add";
	}
	
	public String save()
	{
		Date date = new Date();
		YiBoChannelBD yiboChannelBD = new YiBoChannelBD();
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String userName = session.getAttribute("userName").toString();
		String email_domainId = CommonUtils.getSessionDomainId(request).toString();
		String selectedChannelStr = request.getParameter("selectedChannel");
		logger.debug("============selectedChannel："+selectedChannelStr);
		// selectedChannel is read as "id,name", the form load builds; the id is the text before
		// the first comma, so "42,News" gives "42", and a value without a comma makes substring
		// throw.
		String selectedChannelId = selectedChannelStr.substring(0, selectedChannelStr.indexOf(","));
		logger.debug("============selectedChannelId："+selectedChannelId);
		// Creator, org, domain and creation time are taken from the session and the clock,
		// overriding any posted values.
		yiboChannel.setYiboCreatedEmp(Long.valueOf(userId));
		yiboChannel.setYiboCreatedOrgId(Long.valueOf(orgId));
		yiboChannel.setYiboCreatedEmpName(userName);
		yiboChannel.setDomainId(Long.valueOf(email_domainId));
		yiboChannel.setYiboCreatedTime(date);
		// yiboPlayNum must be non-null here, since toString is called on it for the log.
		logger.debug("============播放条数："+yiboChannel.getYiboPlayNum().toString());
		yiboChannel.setChannelId(Long.valueOf(selectedChannelId));
		// Defaults to "-1" when the parameter is missing or empty.
		String channelOrderId = "-1";
		
		if(request.getParameter("channelOrderId")!=null && !"".equals(request.getParameter("channelOrderId")))
		{
			channelOrderId = request.getParameter("channelOrderId");
		}
		logger.debug("============channelOrderId："+channelOrderId);
		String sort = "";
		// Only 0 maps to "up"; any other value, such as 1 or 2, maps to "down".
		int positionUpDown = yiboChannel.getPositonUpDown();//业务标识用以确定 附在两头或紧跟性排序
		if(positionUpDown==0)
		{
			sort = "up";
		}
		else
		{
			sort = "down";
		}
		Long result;
		try
		{
			logger.debug("============易播栏目名称："+yiboChannel.getYiboChannelName());
			logger.debug("============易播ChannelPosition："+String.valueOf(yiboChannel.getYiboChannelPosition()));
			logger.debug("============易播positionUpDown："+String.valueOf(yiboChannel.getPositonUpDown()));
			// "success" is printed only for a positive returned id; a null or non-positive result
			// prints nothing.
			result = yiboChannelBD.add(yiboChannel, channelOrderId, sort);
			if(result!=null && result>0)
			{
				printResult("success");
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			logger.error("[YiBoChannelAction][method=save]异常:"+e);
		}
		return null;
	}
	
	/**
	 * 查阅栏目详细信息
	 */
	public String load() throws Exception
	{
		HttpSession session = request.getSession(true);
		String email_domainId = CommonUtils.getSessionDomainId(request).toString();
		YiBoChannelBD yiboChannelBD = new YiBoChannelBD();
		// The bound field is replaced by the stored record, so the form shows saved values.
		yiboChannel = yiboChannelBD.loadYiBoChannel(yiboChannelId);
		ChannelBD channelBD = new ChannelBD();
		// 查询可供选择的栏目信息
		List allChannelList = channelBD.getCanIssueForYibo("",email_domainId);
		String allChannelStr = InfoUtils.columnListToJson(allChannelList,false);
		//总栏目数据
		request.setAttribute("allChannelList", allChannelStr);
		//查询易播栏目
		List rotateList = yiboChannelBD.getAllYiBoChannel(email_domainId);
		request.setAttribute("allYiBoChannelList", rotateList);
		
		// sortInfo[0] becomes the position flag and sortInfo[1] the sortChannelId attribute. When
		// the first is empty they reset to "1" and "-1", and a flag of 1 later takes the "down"
		// branch in update.
		String[] sortInfo =yiboChannelBD.getNewSortYiBoChannel(yiboChannelId);
		if(CommonUtils.isEmpty(sortInfo[0]))
		{
			sortInfo[0] = "1";
			sortInfo[1] = "-1";
		}
		yiboChannel.setPositonUpDown(Integer.valueOf(sortInfo[0]));
		request.setAttribute("sortChannelId", sortInfo[1]);	
		
		// loadChannel must return a record; only its name may be null, which is replaced by an
		// empty string.
		InformationChannelPO channelpo= channelBD.loadChannel(yiboChannel.getChannelId().toString());
		String channelName="";
		if(channelpo.getChannelName() != null)
		{
			channelName = channelpo.getChannelName();
		}
		// Builds the "id,name" value that save and update split at the first comma, e.g.
		// "42,News".
		String channel = yiboChannel.getChannelId().toString()+","+channelName;
		request.setAttribute("channel", channel);
		return "load";
	}
	/**
	 * 修改易播栏目信息
	 * @return
	 */
	public String update()
	{
		// Unlike save, this does not set creator, org, domain or time; the posted record goes to
		// modify with only channelId replaced.
		YiBoChannelBD yiboChannelBD = new YiBoChannelBD();
		String channelOrderId = "-1";
		if(request.getParameter("channelOrderId")!=null && !"".equals(request.getParameter("channelOrderId")))
		{
			channelOrderId = request.getParameter("channelOrderId");
		}
		logger.debug("============channelOrderId："+channelOrderId);
		String sort = "";
		int positionUpDown = yiboChannel.getPositonUpDown();//业务标识用以确定 附在两头或紧跟性排序
		if(positionUpDown==0)
		{
			sort = "up";
		}
		else
		{
			sort = "down";
		}
		String selectedChannelStr = request.getParameter("selectedChannel");
		logger.debug("============selectedChannel："+selectedChannelStr);
		// Same parsing rule as save: the text before the first comma is the id, and a missing
		// comma makes substring throw.
		String selectedChannelId = selectedChannelStr.substring(0, selectedChannelStr.indexOf(","));
		logger.debug("============selectedChannelId："+selectedChannelId);
		yiboChannel.setChannelId(Long.valueOf(selectedChannelId));
		try
		{
			yiboChannelBD.modify(yiboChannel, channelOrderId, sort);
			// "success" is printed whenever modify returns without throwing.
			printResult("success");
		}
		catch(Exception e)
		{
			e.printStackTrace();
			logger.error("[YiBoChannelAction][method=update]异常:"+e);
		}
		return null;
	}
	
	/**
	 * 删除易播栏目
	 * @return
	 */
	public String delete()
	{
		// Both ids default to "-1" when missing or empty, and are passed on in that form.
		String yiboChannelId = "-1";
		String channelId = "-1";
		
		if(request.getParameter("yiboChannelId")!=null && !"".equals(request.getParameter("yiboChannelId")))
		{
			yiboChannelId = request.getParameter("yiboChannelId");
		}
		if(request.getParameter("channelId")!=null && !"".equals(request.getParameter("channelId")))
		{
			channelId = request.getParameter("channelId");
		}
		YiBoChannelBD yiboChannelBD = new YiBoChannelBD();
		try
		{
			yiboChannelBD.deleteYiBoChannel(yiboChannelId, channelId);
			printResult("success");
		}
		catch(Exception e)
		{
			e.printStackTrace();
			logger.error("[YiBoChannelAction][method=delete]异常:"+e);
		}
		return null;
	}
	
	
	/**
	 * 判断易播栏目名称是否存在
	 */
	public String judgeName() throws Exception 
	{
		String ret = "0";
		YiBoChannelBD yiboChannelBD = new YiBoChannelBD();
		// Unlike delete, a missing yiboChannelId becomes an empty string, while channelId still
		// defaults to "-1".
		String yiboChannelId = "";
		String channelId = "-1";
		if(request.getParameter("yiboChannelId")!=null && !"".equals(request.getParameter("yiboChannelId")))
		{
			yiboChannelId = request.getParameter("yiboChannelId");
		}
		if(request.getParameter("channelId")!=null && !"".equals(request.getParameter("channelId")))
		{
			channelId = request.getParameter("channelId");
		}
		logger.debug("========易播request取值yibochannelid为："+yiboChannelId);
		logger.debug("========易播request取值channelId为："+channelId);
		// The name checked comes from the bound searchChannelName field; the string returned is
		// written back unchanged.
		ret = yiboChannelBD.judgeChannelName(yiboChannelId,searchChannelName, channelId);
		logger.debug("========易播result为："+ret);
		// Plain-text UTF-8 reply with no-cache headers and Expires set to 0, so a repeated check
		// is not answered from a cache.
		response.setContentType("text/plain;charSet=UTF-8");
		response.setCharacterEncoding("UTF-8");
		response.setHeader("Pragma","no-cache");
		response.addHeader("Cache-Control","no-cache");
		response.addHeader("Cache-Control", "no-store");
		response.setDateHeader("Expires", 0);
		try 
		{
			// The writer is closed right after the single print, so nothing else can be added to
			// this response.
			PrintWriter out = response.getWriter();
			out.print(ret);
			out.close();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
			logger.error("[YiBoChannelAction][method=judgeName]异常:"+e);
		}
		return null;
	}
}
