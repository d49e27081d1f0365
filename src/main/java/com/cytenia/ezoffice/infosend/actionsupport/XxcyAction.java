/*
 * Serves the information-adoption pages: it checks user rights, loads data through the XxcyBD,
 * DwBD, JfbzBD, SyxxBD, KwBD and LogBD classes, and hands results to views through request
 * attributes or a printed result. expY, exp and jftj take a score tally from XxcyBD.jftj, can
 * reorder the unit list by one column, and publish the tally's parts for an export or list view.
 * add, save, remove and xxcyLook handle single records; save and remove also write an operation
 * log. list2 builds an HQL query with named parameters and returns one page of rows as JSON, or
 * all rows to an export view.
 */
package com.cytenia.ezoffice.infosend.actionsupport;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.WhirCoreModuleManager;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.infosend.bd.DwBD;
import com.cytenia.ezoffice.infosend.bd.JfbzBD;
import com.cytenia.ezoffice.infosend.bd.KwBD;
import com.cytenia.ezoffice.infosend.bd.SyxxBD;
import com.cytenia.ezoffice.infosend.bd.XxcyBD;
import com.cytenia.ezoffice.infosend.po.DwPO;
import com.cytenia.ezoffice.infosend.po.SyxxPO;
import com.cytenia.ezoffice.security.log.bd.LogBD;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * Search, sort and record fields are read through the getters and setters at the end; each action
 * method reads the fields and the inherited request, then returns a view name, or null after
 * writing its own response with printResult.
 */
public class XxcyAction extends BaseActionSupport
{
	private static final long serialVersionUID = 1L;
	/**
	 * Only list2 writes to this logger, at debug level, when it starts and ends.
	 */
	private static Logger logger = Logger.getLogger(XxcyAction.class.getName());

    private SyxxPO syxxPO;
    private String xxid;
    private String op;
    //查询条件
    private String searchBT;
    private String searchBSDW;
    private String searchCYRQ;
    private String searchCYRQ1;
    private String searchCYRQ2;
    private String searchJFID;
    private String searchTJFS;   //统计方式
    private String searchN;      //统计年份
    private String searchY;      //统计月份
    private String searchJD;     //统计季度
    private String searchQT1;    //统计起始日期
    private String searchQT2;    //统计结束日期
    private String orderby;      //排序的字段
    private String sort;         //升序|降序
    public static final String MODULE_CODE = "XxcyAction";
    
	/**
	 * Works like exp, except the statistic mode is always "NF", whatever searchTJFS holds. The
	 * "NF" value is also set as the searchTJFS attribute so the export view matches the data.
	 */
	public String expY()throws Exception
	{
		String rightCode = "sft*01*05";
		if (!judgeCallRight("", rightCode))
			return "noright";
		XxcyBD xxcy = new XxcyBD();
		DwBD dw = new DwBD();
		JfbzBD jfbz = new JfbzBD();
		List dwlist = dw.getAllPXDW();
		List jfbzlist = jfbz.getAllJfbz();
		request.setAttribute("kwList",jfbzlist);
		request.setAttribute("searchTJFS","NF");
		Map result = new HashMap();
		Map result1 = new HashMap();
		// The result map holds the entries ljjf, sbtj, dqjf, cytmList and cytmMap. Under the key
		// named by orderby it also holds a sub-map from unit id to a score whose string form
		// parses as an int.
		result = xxcy.jftj("NF",searchN,searchY,searchJD,searchQT1,searchQT2,"expY",orderby,sort);
		//取到{所选单位的 单位id=积分数}信息的子Map;
		if(orderby!=null && !orderby.equals(""))
		{
			// When orderby is empty, neither this sub-map nor the sort is used, and units keep the
			// order getAllPXDW returned.
			result1 = (HashMap)result.get(orderby);
			// Selection sort in place on the unit list: each pass finds the best remaining score
			// from i onward and swaps it into slot i. Example with desc and scores A=2, B=5, C=3:
			// i=0 picks B and gives B,A,C; i=1 compares A=2 with C=3, picks C and gives B,C,A.
			for(int i=0;i<dwlist.size();i++)
			{
				//单位id1=0;	
				DwPO dwPo = (DwPO)dwlist.get(i);
				// A unit missing from the sub-map, or with an empty value, counts as score 0, so
				// it sorts with the zeros.
				int ts = 0;
				//赋给单位积分
				if(result1.get(dwPo.getDwid())!= null && !result1.get(dwPo.getDwid()).toString().equals(""))
					ts = Integer.parseInt(result1.get(dwPo.getDwid()).toString());
				//设定最小的位置为 单位id2=i,并把i值赋给n;
				int n = i;
				for(int j=i+1;j<dwlist.size();j++)
				{
					//单位id2=0;
					DwPO dwPo1 = (DwPO)dwlist.get(j);
					int ts1 = 0;
					//如果  单位id2的单位积分 != 单位id1中的null或空
					if(result1.get(dwPo1.getDwid())!= null && !result1.get(dwPo1.getDwid()).toString().equals(""))
					{
						ts1 = Integer.parseInt(result1.get(dwPo1.getDwid()).toString());
					}
					//如果是降序
					if("desc".equals(sort)){
						// The comparison is strict, so units with equal scores are not swapped.
						// Any sort value other than "asc" or "desc" leaves n at i, and the list
						// stays in its original order.
						if(ts1>ts)
						{
							n = j;
							ts = ts1;
						}
					}
					//如果是升序
					else if("asc".equals(sort)){
						if(ts1<ts)
						{
							n = j;
							ts = ts1;
						}
					}
				}
				// dwPo still holds the old element at i, so writing slot n after slot i completes
				// the swap. When n equals i, both writes put the same element back.
				dwlist.set(i, dwlist.get(n));
				dwlist.set(n, dwPo);
			}
			// The whole unit list goes to the view, not a paged slice.
			request.setAttribute("pageList", dwlist);
		}
		else
			request.setAttribute("pageList", dwlist);
		request.setAttribute("ljjf",result.get("ljjf"));
		request.setAttribute("sbtj",result.get("sbtj"));
		request.setAttribute("dqjf",result.get("dqjf"));
		request.setAttribute("cytmList",result.get("cytmList"));
		request.setAttribute("cytmMap",result.get("cytmMap"));
		// The full map is also exposed so the view can look up any column's sub-map, not just the
		// sorted one.
		request.setAttribute("jftjMap",result);
		return "export";
	}
	/**
	 * Export with the caller's chosen statistic mode in searchTJFS. The ranking and the attributes
	 * it sets are the same as in expY.
	 */
	public String exp()throws Exception
	{
		String rightCode = "sft*01*05";
		if (!judgeCallRight("", rightCode))
			return "noright";
		XxcyBD xxcy = new XxcyBD();
		DwBD dw = new DwBD();
		JfbzBD jfbz = new JfbzBD();
		List dwlist = dw.getAllPXDW();
		List jfbzlist = jfbz.getAllJfbz();
		request.setAttribute("kwList",jfbzlist);
		request.setAttribute("searchTJFS",searchTJFS);
		Map result = new HashMap();
		Map result1 = new HashMap();
		// "exp" is passed as the call tag, where expY passes "expY" and jftj passes "jftj".
		result = xxcy.jftj(searchTJFS,searchN,searchY,searchJD,searchQT1,searchQT2,"exp",orderby,sort);
		//取到{所选单位的 单位id=积分数}信息的子Map;
		if(orderby!=null && !orderby.equals(""))
		{
			result1 = (HashMap)result.get(orderby);
			for(int i=0;i<dwlist.size();i++)
			{
				//单位id1=0;	
				DwPO dwPo = (DwPO)dwlist.get(i);
				int ts = 0;
				//赋给单位积分
				if(result1.get(dwPo.getDwid())!= null && !result1.get(dwPo.getDwid()).toString().equals(""))
					ts = Integer.parseInt(result1.get(dwPo.getDwid()).toString());
				//设定最小的位置为 单位id2=i,并把i值赋给n;
				int n = i;
				for(int j=i+1;j<dwlist.size();j++)
				{
					//单位id2=0;
					DwPO dwPo1 = (DwPO)dwlist.get(j);
					int ts1 = 0;
					//如果  单位id2的单位积分 != 单位id1中的null或空
					if(result1.get(dwPo1.getDwid())!= null && !result1.get(dwPo1.getDwid()).toString().equals(""))
					{
						ts1 = Integer.parseInt(result1.get(dwPo1.getDwid()).toString());
					}
					//如果是降序
					if("desc".equals(sort)){
						if(ts1>ts)
						{
							n = j;
							ts = ts1;
						}
					}
					//如果是升序
					else if("asc".equals(sort)){
						if(ts1<ts)
						{
							n = j;
							ts = ts1;
						}
					}
				}
				dwlist.set(i, dwlist.get(n));
				dwlist.set(n, dwPo);
			}
			request.setAttribute("pageList", dwlist);
		}
		else
			request.setAttribute("pageList", dwlist);
		request.setAttribute("ljjf",result.get("ljjf"));
		request.setAttribute("sbtj",result.get("sbtj"));
		request.setAttribute("dqjf",result.get("dqjf"));
		request.setAttribute("cytmList",result.get("cytmList"));
		request.setAttribute("cytmMap",result.get("cytmMap"));
		request.setAttribute("jftjMap",result);
		return "export";
	}
    
    /**
     * On-screen version of the tally. It also checks the module right for "infosend" first, and
     * echoes every search field back as an attribute so the view can show the chosen criteria.
     */
    public String jftj() throws Exception
    {
      if (!WhirCoreModuleManager.getModuleRight("infosend")){
        return "nomoduleright";
      }
      //判断该用户是否有权限进行信息发送
      String rightCode = "sft*01*05";
      if (!judgeCallRight("", rightCode))
        return "noright";
  	request.setAttribute("searchTJFS",searchTJFS);
  	request.setAttribute("searchN",searchN);
  	request.setAttribute("searchY",searchY);
  	request.setAttribute("searchJD",searchJD);
  	request.setAttribute("searchQT1",searchQT1);
  	request.setAttribute("searchQT2",searchQT2);

  	// These locals shadow the orderby and sort fields. This method ranks by the raw request
  	// parameters, not the setter values that exp and expY use.
  	String orderby = request.getParameter("orderby");// orderby      排序的字段 
  	String sort = request.getParameter("sort");// sort         升序|降序
  	XxcyBD xxcy = new XxcyBD();
  	DwBD dw = new DwBD();
  	JfbzBD jfbz = new JfbzBD();
  	List dwlist = dw.getAllPXDW();
  	List jfbzlist = jfbz.getAllJfbz();
  	request.setAttribute("kwList",jfbzlist);
  	Map result = new HashMap();
  	Map result1 = new HashMap();
  	result = xxcy.jftj(searchTJFS,searchN,searchY,searchJD,searchQT1,searchQT2,"jftj",orderby,sort);
	//取到{所选单位的 单位id=积分数}信息的子Map;
	if(orderby!=null && !orderby.equals(""))
	{
		result1 = (HashMap)result.get(orderby);
		// Same selection sort as in exp: missing scores count as 0, and only "asc" or "desc"
		// change the order.
		for(int i=0;i<dwlist.size();i++)
		{
			//单位id1=0;	
			DwPO dwPo = (DwPO)dwlist.get(i);
			int ts = 0;
			//赋给单位积分
			if(result1.get(dwPo.getDwid())!= null && !result1.get(dwPo.getDwid()).toString().equals(""))
				ts = Integer.parseInt(result1.get(dwPo.getDwid()).toString());
			//设定最小的位置为 单位id2=i,并把i值赋给n;
			int n = i;
			for(int j=i+1;j<dwlist.size();j++)
			{
				//单位id2=0;
				DwPO dwPo1 = (DwPO)dwlist.get(j);
				int ts1 = 0;
				//如果  单位id2的单位积分 != 单位id1中的null或空
				if(result1.get(dwPo1.getDwid())!= null && !result1.get(dwPo1.getDwid()).toString().equals(""))
				{
					ts1 = Integer.parseInt(result1.get(dwPo1.getDwid()).toString());
				}
				//如果是降序
				if("desc".equals(sort)){
					if(ts1>ts)
					{
						n = j;
						ts = ts1;
					}
				}
				//如果是升序
				else if("asc".equals(sort)){
					if(ts1<ts)
					{
						n = j;
						ts = ts1;
					}
				}
			}
			dwlist.set(i, dwlist.get(n));
			dwlist.set(n, dwPo);
		}
		request.setAttribute("pageList", dwlist);
	}
	else
		request.setAttribute("pageList", dwlist);

  	request.setAttribute("ljjf",result.get("ljjf"));
  	request.setAttribute("sbtj",result.get("sbtj"));
  	request.setAttribute("dqjf",result.get("dqjf"));
  	request.setAttribute("cytmList",result.get("cytmList"));
  	request.setAttribute("cytmMap",result.get("cytmMap"));
  	request.setAttribute("jftjMap",result);
      // The result goes to the list view, not the export view.
      return "jftjlist";
    }
	
	/**
	 * Shows one information record together with its publication and adoption details, reloaded
	 * from storage rather than taken from the form.
	 */
	public String xxcyLook() throws Exception
	{
		SyxxBD syxx = new SyxxBD();
		new KwBD();
		XxcyBD xxcy = new XxcyBD();
		SyxxPO syxxPO = null;
		List kwList1 = null;
		// This local shadows the xxid field. A missing parameter becomes an empty string rather
		// than null.
		String xxid = request.getParameter("xxid")==null?"":request.getParameter("xxid");
		//重新从数据库中取出最新的信息，并取出刊物及采用情况，在页面显示。
		syxxPO = syxx.load(xxid);       //重新加载一下防止更新后，显示的还是老的信息
		// The returned list must have at least two elements: element 0 is shown as kw and element
		// 1 as cyqk.
		kwList1 = xxcy.getKwAndCyqkByXxid(xxid);//取出刊物以及采用情况
		request.setAttribute("syxxPO",syxxPO);
		request.setAttribute("kw",kwList1.get(0).toString());
		request.setAttribute("cyqk",kwList1.get(1).toString());
		return "xxcyLook";
	}

	/**
	 * Deletes one adoption record named by the xxcyId parameter and writes an operation log. The
	 * session must hold userId, userName, orgName, domainId and userIP; if one is missing, its
	 * toString call throws.
	 */
	public String remove() throws Exception
	{
		HttpSession session = request.getSession(true);
		String rightCode = "sft*01*05";
		if(!judgeCallRight("",rightCode))
			 return "noright";
		// date and endDate bracket the delete, and both are passed to the log entry.
		Date date = new Date();
		String userId = session.getAttribute("userId").toString();
		String userName = session.getAttribute("userName").toString();
		String userOrgName = session.getAttribute("orgName").toString();
		String domainId = session.getAttribute("domainId").toString();
		LogBD logBD = new LogBD();
		String XXCYID = request.getParameter("xxcyId");
		XxcyBD xxcy = new XxcyBD();
		int result = xxcy.remove(XXCYID);
		Date endDate = new Date();
		// The log entry is written whatever remove returned. Only a result other than -1 prints
		// "success"; otherwise the client gets no printed result.
		logBD.log(userId, userName, userOrgName, "oa_infosend_xxcy",
				"信息报送-信息采用", date, endDate, "3",
				"信息报送-信息采用-删除", session.getAttribute("userIP").toString(),domainId);
		if(result != -1)
		{
			printResult("success");
		}
		return null;
	}
	
	/**
	 * Creates an information record from the request and the session user, then links it to a
	 * score item and a publication. addxx ends at 0 only if every step returned 0 without
	 * throwing, and only then is "success" printed.
	 */
	public String save() throws Exception
	{
		HttpSession session = request.getSession(true);
		String rightCode = "sft*01*05";
		if(!judgeCallRight("",rightCode))
			 return "noright";
		Date date = new Date();
		String userId = session.getAttribute("userId").toString();
		String userName = session.getAttribute("userName").toString();
		String userOrgName = session.getAttribute("orgName").toString();
		String domainId = session.getAttribute("domainId").toString();
		LogBD logBD = new LogBD();
		request.setAttribute("userName",userName);
		GenID id = new GenID();
		String xxId = id.getID();
		SyxxPO syxxPO = new SyxxPO();
		syxxPO.setXxid(xxId);
		syxxPO.setBszdwmc(request.getParameter("bszdwmc"));
		try
		{
			// A failure while setting bszdwid is only printed, so the record is still saved
			// without that value.
			syxxPO.setBszdwid(request.getParameter("bszdwid"));
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
		syxxPO.setBsrxm(userName);
		// userId must be a decimal integer string, or new Integer throws NumberFormatException and
		// nothing is saved.
		syxxPO.setBsrid(new Integer(userId));
		syxxPO.setFbrq(new Date());
		syxxPO.setBt(request.getParameter("title"));
		syxxPO.setZw("");
		syxxPO.setBsdwid(request.getParameter("bsdwid"));
		syxxPO.setBsdw(request.getParameter("bsdw"));
		// Stores the receiving server's host and port, for example "host:8080".
		syxxPO.setBsdwserver(request.getServerName() + ":"
				+ request.getServerPort());
		syxxPO.setXxfl("信息");
		syxxPO.setXxshzt("3");
		SyxxBD syxx = new SyxxBD();
		// -1 means failure until syxx.save returns 0.
		int addxx = -1;
		try
		{
			addxx = syxx.save(syxxPO);
			// insertIntozjb shares the try block with save. If it throws after a successful save,
			// the exception is only printed and addxx keeps the 0 from save.
			syxx.insertIntozjb(xxId,request.getParameter("bszdwid"));
		}
		catch (Exception e2)
		{
			e2.printStackTrace();
		}
		if (addxx == 0)
		{
			try
			{
				// Missing jfxId or kwid parameters become empty strings, not null, before they
				// reach the BD calls.
				String jfxId = request.getParameter("jfxId")==null?"":request.getParameter("jfxId");
				XxcyBD xxcy = new XxcyBD();
				addxx = xxcy.save(xxId, jfxId);
				String kwId = request.getParameter("kwid")==null?"":request.getParameter("kwid");
				KwBD kw = new KwBD();
				// saveKwxx takes an array of information ids; here it gets a one-element array
				// holding only the new id.
				String[] tmp = new String[1];
				tmp[0] = xxId;
				kw.saveKwxx(kwId,tmp);
			}
			catch (Exception e3)
			{
            	e3.printStackTrace();
				// Any exception while linking marks the whole save as failed, even though the
				// SyxxPO row was already saved.
				addxx = -1;
			}
		}

		DwBD dw = new DwBD();
		List bsdwList = dw.getUserDW(userId);
		// The unit list is prepared for the form whether or not the save succeeded.
		request.setAttribute("bsdwList",bsdwList);
		if (addxx == 0)
		{
			request.setAttribute("suc","true");
		}
		Date endDate = new Date();
		logBD.log(userId, userName, userOrgName, "oa_infosend_xxcy",
				"信息报送-信息采用", date, endDate, "1",
				"信息报送-信息采用-新增", session.getAttribute("userIP").toString(),domainId);
		if (addxx == 0)
			printResult("success");
		return null;
	}
	
	/**
	 * Prepares the entry form: after the right check, it loads the units tied to the session user.
	 * The orgName and domainId reads discard their values but still throw if those session
	 * attributes are missing.
	 */
	public String add() throws Exception
	{
        HttpSession session = request.getSession(true);
		//判断该用户是否有权限进行信息发送
		String rightCode = "sft*01*05";
		if(!judgeCallRight("",rightCode))
			 return "noright";
		String userId =session.getAttribute("userId").toString();
		String userName =session.getAttribute("userName").toString();
		session.getAttribute("orgName").toString();
		session.getAttribute("domainId").toString();
		DwBD dw = new DwBD();
		request.setAttribute("userName",userName);
		List bsdwList = dw.getUserDW(userId);
		request.setAttribute("bsdwList",bsdwList);
		return "add";
	}
	/**
	 * Entry page for the adoption list: it checks the module right, then the user right, then
	 * supplies all score items for the page's filter.
	 */
	public String list() throws Exception
	{
      //判断模块是否授权
      if (!WhirCoreModuleManager.getModuleRight("infosend")){
        return "nomoduleright";
      }
      //判断该用户是否有权限进行信息发送
      String rightCode = "sft*01*05";
      if (!judgeCallRight("", rightCode))
        return "noright";
		JfbzBD jfbz = new JfbzBD();
		request.setAttribute("jfbzList",jfbz.getAllJfbz());
		return "list";
	}

    /**
     * Paged adoption query. The where clause and varMap grow with each non-empty search field, the
     * page object runs the HQL, and rows come back as Object arrays whose date column is turned
     * into text before the JSON or export output.
     */
    public String list2() throws Exception
	{
      logger.debug("信息报送我的信息列表开始");
      request.getSession(true);
      SystemCommon.getDatabaseType();
      request.setAttribute("op",op);
      String export = request.getParameter("export")==null?"":request.getParameter("export");
      request.setAttribute("export",export);
		//页面显示几条数值
      int pageSize = CommonUtils.getUserPageSize(request);
      // In export mode the page size is raised so that every matching row fits on one page.
      if(export!=null&&!export.equals("")&&export.equals("export"))
      {
			pageSize = 99999999;//导出时全部显示在一页。
      }
		//排序的字段
		String orderByFieldName = request.getParameter("orderByFieldName") != null ? request.getParameter("orderByFieldName") : "";
		String orderByType = request.getParameter("orderByType") != null ? request.getParameter("orderByType") : ""; // 排序方式
	  //查询当前页
      int currentPage = 0;
      // startPage defaults to 0 when absent. A non-numeric value makes parseInt throw.
      if (request.getParameter("startPage") != null)
        currentPage = Integer.parseInt(request.getParameter("startPage"));
		// The select order fixes the index of each row element: 0 xxcyId, 1 bt, 2 mc, 3 bsdw, 4
		// cyrq, 5 xxid. The loop below depends on index 4, and arr at the end depends on this same
		// order.
		String viewSQL = "  xxcy.xxcyId, syxx.bt, jfbz.mc, syxx.bsdw, xxcy.cyrq,syxx.xxid ";//要列出的内容
      String fromSQL = "com.cytenia.ezoffice.infosend.po.XxcyPO xxcy, com.cytenia.ezoffice.infosend.po.JfbzPO jfbz, com.cytenia.ezoffice.infosend.po.SyxxPO syxx";// 来自
      String whereSQL = "where xxcy.xxid = syxx.xxid and xxcy.jfid = jfbz.jfid ";// 需要的HQL语句
	  // Every user value is bound as a named parameter through varMap instead of being
	  // concatenated into the HQL text.
	  Map varMap = new HashMap();
	  if(searchBT!=null&&!"".equals(searchBT))
	  {
			whereSQL +=" and syxx.bt like :searchBT ";
			// The title is wrapped for a substring match, so "abc" is bound as "%abc%"; the unit
			// filter below works the same way.
			varMap.put("searchBT","%"+searchBT+"%");
		}
		if(searchBSDW!=null&&!searchBSDW.equals(""))
		{
			whereSQL +=" and syxx.bsdw like :searchBSDW ";
			varMap.put("searchBSDW","%"+searchBSDW+"%");
		}
		if(searchCYRQ1!=null&&!searchCYRQ1.equals("")){
			// Appending the start-of-day time to the start date and the end-of-day time to the end
			// date makes both days inclusive.
			String start = searchCYRQ1+" 00:00:00";
			whereSQL +=" and xxcy.cyrq  >= EZOFFICE.FN_STRTODATE(:start,'') ";
			varMap.put("start", start);
		}
		if(searchCYRQ2!=null&&!searchCYRQ2.equals("")){
			String end = searchCYRQ2 + " 23:59:59";
			whereSQL +=" and xxcy.cyrq <= EZOFFICE.FN_STRTODATE(:end,'')  ";
			varMap.put("end", end);
		}
		if(searchJFID!=null&&!searchJFID.equals(""))
		{
			whereSQL +=" and jfbz.jfid =:searchJFID ";
			varMap.put("searchJFID",searchJFID);
		}
		// Rows are newest first by adoption date unless a valid sort field is given.
		String order=" order by xxcy.cyrq desc";
		// 排序字段和方式直接拼入HQL，只接受字段名和asc/desc
		if(orderByFieldName!=null&&!"".equals(orderByFieldName)&&orderByFieldName.matches("\\w+"))
		{
			// \w+ accepts only word characters, so "cyrq" is used but "cyrq desc" is ignored and
			// the default order stays. An invalid direction is blanked, which leaves the HQL with
			// no direction, and that sorts ascending.
			if(!"asc".equalsIgnoreCase(orderByType)&&!"desc".equalsIgnoreCase(orderByType))
				orderByType = "";
			order=" order by xxcy."+orderByFieldName+" "+orderByType;
		}
		// Page size, current page and the parameter map must all be set before getResultList runs
		// the query.
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL,order);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list = page.getResultList();
		SimpleDateFormat sf =new SimpleDateFormat("yyyy-MM-dd");
		if(list == null || list.size() == 0)
		{
		}
		else
		{
			new SyxxBD();
			// Replaces the cyrq value at index 4 with a yyyy-MM-dd string. The remove and add at j
			// put the same array back in the same slot, so the list's length and order stay the
			// same. A null cyrq makes format throw.
			for(int j=0; j<list.size(); j++)
			{
				Object[] resultObj = null;
				resultObj = (Object[])list.get(j);
				resultObj[4] = sf.format(((java.util.Date)resultObj[4]));
				list.remove(j);
				list.add(j,resultObj);
			}
		}

	request.setAttribute("pageList", list);
      int pageCount = page.getPageCount();
      int recordCount = page.getRecordCount();
      // These names label the row columns in select order.
      String[] arr = new String[] { "xxcyId", "bt", "mc", "bsdw", "cyrq", "xxid" };
		JacksonUtil util = new JacksonUtil();
      String json = util.writeArrayJSON(arr, list, "xxcyId", "XxcyAction");
		// The row JSON is wrapped with the page count and record count, so the client gets both
		// the paging data and the rows in one response.
		json = "{pager:{pageCount:" + pageCount + ",recordCount:"
				+ recordCount + "},data:" + json + "}";
      logger.debug("信息报送我的信息列表结束");
		// In export mode the view reads pageList, and the JSON built above is not printed.
		if(export!=null&&!export.equals("")&&export.equals("export"))
			return "cyqkexport";

		printResult("success",json);
		return null;
	}

	public SyxxPO getSyxxPO()
	{
		return syxxPO;
	}

	public void setSyxxPO(SyxxPO syxxPO)
	{
		this.syxxPO = syxxPO;
	}

	public String getXxid()
	{
		return xxid;
	}

	public void setXxid(String xxid)
	{
		this.xxid = xxid;
	}

	public String getOp()
	{
		return op;
	}

	public void setOp(String op)
	{
		this.op = op;
	}

	public String getSearchBT()
	{
		return searchBT;
	}

	public void setSearchBT(String searchBT)
	{
		this.searchBT = searchBT;
	}

	public String getSearchBSDW()
	{
		return searchBSDW;
	}

	public void setSearchBSDW(String searchBSDW)
	{
		this.searchBSDW = searchBSDW;
	}

	public String getSearchCYRQ()
	{
		return searchCYRQ;
	}

	public void setSearchCYRQ(String searchCYRQ)
	{
		this.searchCYRQ = searchCYRQ;
	}
	public String getSearchCYRQ1()
	{
		return searchCYRQ1;
	}

	public void setSearchCYRQ1(String searchCYRQ1)
	{
		this.searchCYRQ1 = searchCYRQ1;
	}

	public String getSearchCYRQ2()
	{
		return searchCYRQ2;
	}

	public void setSearchCYRQ2(String searchCYRQ2)
	{
		this.searchCYRQ2 = searchCYRQ2;
	}

	public String getSearchJFID()
	{
		return searchJFID;
	}

	public void setSearchJFID(String searchJFID)
	{
		this.searchJFID = searchJFID;
	}
	public String getSearchTJFS()
	{
		return searchTJFS;
	}
	public void setSearchTJFS(String searchTJFS)
	{
		this.searchTJFS = searchTJFS;
	}
	public String getSearchN()
	{
		return searchN;
	}
	public void setSearchN(String searchN)
	{
		this.searchN = searchN;
	}
	public String getSearchY()
	{
		return searchY;
	}
	public void setSearchY(String searchY)
	{
		this.searchY = searchY;
	}
	public String getSearchJD()
	{
		return searchJD;
	}
	public void setSearchJD(String searchJD)
	{
		this.searchJD = searchJD;
	}
	public String getSearchQT1()
	{
		return searchQT1;
	}
	public void setSearchQT1(String searchQT1)
	{
		this.searchQT1 = searchQT1;
	}
	public String getSearchQT2()
	{
		return searchQT2;
	}
	public void setSearchQT2(String searchQT2)
	{
		this.searchQT2 = searchQT2;
	}
	/**
	 * exp and expY rank by this field, while jftj reads the orderby request parameter directly.
	 */
	public String getOrderby()
	{
		return orderby;
	}
	public void setOrderby(String orderby)
	{
		this.orderby = orderby;
	}
	public String getSort()
	{
		return sort;
	}
	/**
	 * Only "asc" and "desc" reorder the unit list; any other value keeps the original order.
	 */
	public void setSort(String sort)
	{
		this.sort = sort;
	}
}
