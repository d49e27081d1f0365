/*
 * Handles vehicle fee records for a web front end. Add and update build a parts set from parallel
 * request arrays, save it through VoitureManagerSecondBD, write an audit entry through LogBD and
 * print "success". The two delete methods follow the same save-then-log order. addwindow and
 * modify prepare a VoitureFeePO for the shared "addwindow" view, and getTotal derives four cost
 * totals from it. listDetail2 and voitureview2 run paged queries and print JSON with pager counts.
 * The instance fields carry the record, ids, mode and totals between a request method and the view
 * it returns.
 */
package com.cytenia.ezoffice.voiture.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.security.log.bd.LogBD;
import com.cytenia.ezoffice.voiture.bd.VoitureManagerSecondBD;
import com.cytenia.ezoffice.voiture.po.VoitureFeePO;
import com.cytenia.ezoffice.voiture.po.VoitureReplacementPO;
import com.cytenia.org.manager.bd.ManagerBD;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class VoitureFeeAction extends BaseActionSupport {


	private static final long serialVersionUID = 1L;
	/**
	 * Used only for the debug lines at the start and end of the two JSON list methods.
	 */
	private static Logger logger = Logger.getLogger(VoitureFeeAction.class.getName());
	/**
	 * Set in different ways depending on the method: read from the request in add and update,
	 * loaded by id in modify, and built fresh in addwindow. getTotal reads it but never replaces
	 * it.
	 */
	private VoitureFeePO voitureFeePO;
	private String id;
	private String action;
	private String voitureId;
	
	// 计算字段
	// 合计配件费
	private String hjpjf;
	// 总计费用
	private String zjfy;
	// 维护保养合计费用
	private String whbyhjfy;

	// 其他合计费用
	private String qthjfy;

	
	/**
	 * Same text as the literal passed to writeArrayJSON in both list methods.
	 */
	public static final String MODULE_CODE = "VoitureFeeAction"; 
	
	/**
	 * 批量删除
	 */
	public String delBatch() throws Exception {
		HttpSession session = request.getSession(true);
		// Only domainId has a fallback ("0"). The later log call does toString on userId,
		// userName, orgName and userIP, so those attributes must already be in the session.
		String domainId  = session.getAttribute("domainId")==null?"0":session.getAttribute("domainId").toString();
		id = (request.getParameter("id") == null) ? "" : request.getParameter("id").toString();
		voitureId = (request.getParameter("voitureId") == null) ? "" : request.getParameter("voitureId").toString();
		VoitureManagerSecondBD voitureBd = new VoitureManagerSecondBD();
		if (null != id && !id.equals("")) {
			voitureBd.delVoitureFeeBatch(id);
			LogBD logBd=new LogBD();
			Date currentTime=new java.util.Date();
			// Operation type "3" marks deletes, "2" updates and "1" adds. The log is written only
			// after the delete returns without throwing.
			logBd.log(session.getAttribute("userId").toString(),session.getAttribute("userName").toString(),session.getAttribute("orgName").toString(),"oa_officemanager_voiture","综合办公-车辆管理",currentTime,currentTime,"3","车辆费用申请删除",session.getAttribute("userIP").toString(),domainId);
		}
		printResult("success");
		return null;
	}
	
	/**
	 * 删除
	 */
	public String delVoitureFee() throws Exception {
		HttpSession session = request.getSession(true);
		String domainId  = session.getAttribute("domainId")==null?"0":session.getAttribute("domainId").toString();
		id = (request.getParameter("id") == null) ? "" : request.getParameter("id").toString();
		voitureId = (request.getParameter("voitureId") == null) ? "" : request.getParameter("voitureId").toString();
		VoitureManagerSecondBD voitureBd = new VoitureManagerSecondBD();
		if (id != null && !id.toString().equals("")) {
			voitureBd.delVoitureFee(new Long(id));
			LogBD logBd=new LogBD();
			Date currentTime=new java.util.Date();
			logBd.log(session.getAttribute("userId").toString(),session.getAttribute("userName").toString(),session.getAttribute("orgName").toString(),"oa_officemanager_voiture","综合办公-车辆管理",currentTime,currentTime,"3","车辆费用申请删除",session.getAttribute("userIP").toString(),domainId);
		}
		printResult("success");
		return null;
	}

	/**
	 * 修改
	 */
	public String update() throws Exception {

		HttpSession session = request.getSession(true);
		String domainId  = session.getAttribute("domainId")==null?"0":session.getAttribute("domainId").toString();
		id = (voitureFeePO.getId() == null) ? "" : voitureFeePO.getId().toString();
		voitureId = (request.getParameter("voitureId") == null) ? "" : request.getParameter("voitureId").toString();
		VoitureManagerSecondBD voitureBd = new VoitureManagerSecondBD();

		if (id != null && !id.equals("")) {

			// 配件
			Set set = new HashSet();
			// The four arrays are read by the same index i, so a_amount, a_price and a_cost need
			// at least as many entries as a_name.
			String a_name[] = request.getParameterValues("a_name");
			String a_amount[] = request.getParameterValues("a_amount");
			String a_price[] = request.getParameterValues("a_price");
			String a_cost[] = request.getParameterValues("a_cost");
			if (a_name != null) {
				// c counts only the rows that are kept, so sortNo stays consecutive. For example,
				// names ["x", "", "y"] give "x" sortNo 0 and "y" sortNo 1.
				int c = 0;
				for (int i = 0; i < a_name.length; i++) {
					// A row with an empty name is dropped entirely, together with its amount,
					// price and cost.
					if (!"".equals(a_name[i])) {
						VoitureReplacementPO voitureReplacementPO = new VoitureReplacementPO();
						voitureReplacementPO.setName(a_name[i]);
						// isEmpty treats blank or "null" text as absent, so the field stays unset.
						// Any other non-numeric text makes Double.valueOf throw, and nothing is
						// saved.
						if (!isEmpty(a_amount[i])) {
							voitureReplacementPO.setAmount(Double.valueOf(a_amount[i]));
						}
						if (!isEmpty(a_price[i])) {
							voitureReplacementPO.setPrice(Double.valueOf(a_price[i]));
						}
						if (!isEmpty(a_cost[i])) {
							voitureReplacementPO.setCost(Double.valueOf(a_cost[i]));
						}
						voitureReplacementPO.setSortNo(new Integer(c));
						set.add(voitureReplacementPO);
						c++;
					}
				}
			}
			// The new set replaces the record's whole parts collection, so parts not sent in this
			// request are not kept on the PO.
			voitureFeePO.setVoitureReplacementPO(set);
			voitureBd.updateVoitureFee(voitureFeePO, new Long(voitureId)).intValue();
			LogBD logBd=new LogBD();
			Date currentTime=new java.util.Date();
			logBd.log(session.getAttribute("userId").toString(),session.getAttribute("userName").toString(),session.getAttribute("orgName").toString(),"oa_officemanager_voiture","综合办公-车辆管理",currentTime,currentTime,"2","车辆费用申请修改",session.getAttribute("userIP").toString(),domainId);
		}
		
		printResult("success");
		return null;
	}

	/**
	 * 编辑
	 * 
	 * @return
	 * @throws Exception
	 */
	public String modify() throws Exception {
		id = (request.getParameter("id") == null) ? "" : request.getParameter("id").toString();
		VoitureManagerSecondBD voitureManagerSecondBD = new VoitureManagerSecondBD();
		if (id != null && !id.toString().equals("")) {
			voitureFeePO = voitureManagerSecondBD.loadVoitureFeePO(new Long(id));			
		}
		getTotal(voitureFeePO);
		action = "modi";
		return "addwindow";
	}
	
	
	/**
	 * Computes four totals and writes them in three places: the fields, request attributes and the
	 * returned map. Rules: hjpjf is the sum of part costs, whbyhjfy is hjpjf plus gsf, qthjfy is
	 * the sum of fifteen other fee fields, and zjfy is jyje plus whbyhjfy plus qthjfy. Worked
	 * example: costs 12.5 and null with gsf 30 give hjpjf "12.5" and whbyhjfy "42.5".
	 */
	public Map getTotal(VoitureFeePO fee) throws Exception{
		
		Map map = new HashMap();
		hjpjf = "0.0";
		//合计配件费	
		Set set = fee.getVoitureReplacementPO();
		// A null or empty parts set leaves hjpjf at "0.0".
		if (set != null && set.size() > 0){
			VoitureReplacementPO voitureReplacementPO = null;							
			for (Iterator iter = set.iterator(); iter.hasNext();) {
				voitureReplacementPO = (VoitureReplacementPO) iter.next();
				if(voitureReplacementPO.getCost() != null ){
					// Each Double goes through its string form before entering BigDecimal. So 0.1
					// becomes exactly 0.1 rather than its binary expansion, and the running total
					// is stored back as text.
					BigDecimal a = new BigDecimal(hjpjf + "");
					BigDecimal b = new BigDecimal(voitureReplacementPO.getCost() + "");
					hjpjf = a.add(b) + "";
				}else{
					BigDecimal a = new BigDecimal(hjpjf + "");
					BigDecimal b = new BigDecimal("0.0");
					hjpjf = a.add(b) + "";
				}
			}
		}
		
				
		whbyhjfy = "0.0";
		//维护保养合计费用
		if(fee.getGsf() != null){
			BigDecimal c = new BigDecimal(whbyhjfy + "");
			BigDecimal d = new BigDecimal(hjpjf + "");
			BigDecimal e = new BigDecimal(fee.getGsf() + "");
			whbyhjfy = c.add(d).add(e) + "";	
		} else {
			BigDecimal c = new BigDecimal("0.0");
			BigDecimal d = new BigDecimal(hjpjf + "");
			BigDecimal e = new BigDecimal("0.0");
			whbyhjfy = c.add(d).add(e) + "";
		}
		
		
		 //其他合计费用	
		Double qtfy=0.0;
		qtfy += fee.getWashFee()==null?0:fee.getWashFee();
		qtfy += fee.getTaxFee()==null?0:fee.getTaxFee();
		qtfy += fee.getInsureFee()==null?0:fee.getInsureFee();
		qtfy += fee.getRoadFee()==null?0:fee.getRoadFee();
		qtfy += fee.getYearTicketFee()==null?0:fee.getYearTicketFee();
		qtfy += fee.getYearSensorFee()==null?0:fee.getYearSensorFee();
		qtfy += fee.getJsznjf()==null?0:fee.getJsznjf();
		qtfy += fee.getKcyyznsf()==null?0:fee.getKcyyznsf();
		qtfy += fee.getCcsyf()==null?0:fee.getCcsyf();
		qtfy += fee.getAccidentFee()==null?0:fee.getAccidentFee();
		qtfy += fee.getPurchaseTax()==null?0:fee.getPurchaseTax();
		qtfy += fee.getBrandFee()==null?0:fee.getBrandFee();
		qtfy += fee.getMonthFee()==null?0:fee.getMonthFee();
		qtfy += fee.getOtherFee()==null?0:fee.getOtherFee();
		qtfy += fee.getEjwhf()==null?0:fee.getEjwhf();
		qthjfy = qtfy+"";
		
		zjfy = "0.0";
		//总计费用
		BigDecimal f = new BigDecimal("0.0");
		if (fee.getJyje() != null) { 
			f = new BigDecimal(fee.getJyje() + "");
			BigDecimal g = new BigDecimal(whbyhjfy + "");
			BigDecimal h = new BigDecimal(qthjfy + "");						
			zjfy = f.add(g).add(h) + "";
		}else {
			BigDecimal g = new BigDecimal(whbyhjfy + "");
			BigDecimal h = new BigDecimal(qthjfy + "");						
			zjfy = f.add(g).add(h) + "";
		}
		
		// listDetail2 calls this once per row, so these attributes and the fields end up holding
		// the values of the last row processed.
		request.setAttribute("hjpjf", hjpjf);
		request.setAttribute("whbyhjfy", whbyhjfy);
		request.setAttribute("qthjfy", qthjfy);
		request.setAttribute("zjfy", zjfy);
		
		map.put("jyje", f);
		map.put("whbyhjfy", whbyhjfy);
		map.put("qthjfy", qthjfy);
		map.put("zjfy", zjfy);
		
		return map;
	}

	/**
	 * 增加
	 */
	public String add() throws Exception {
		HttpSession session = request.getSession(true);
		String domainId  = session.getAttribute("domainId")==null?"0":session.getAttribute("domainId").toString();
		VoitureManagerSecondBD voitureBd = new VoitureManagerSecondBD();
		voitureId = (request.getParameter("voitureId") == null) ? "" : request.getParameter("voitureId").toString();
		voitureFeePO.setDomainId(Long.valueOf(domainId));
		
		// 配件
		Set set = new HashSet();
		String a_name[] = request.getParameterValues("a_name");
		String a_amount[] = request.getParameterValues("a_amount");
		String a_price[] = request.getParameterValues("a_price");
		String a_cost[] = request.getParameterValues("a_cost");
		if (a_name != null) {
			int c = 0;
			for (int i = 0; i < a_name.length; i++) {				
				if (!"".equals(a_name[i])) {			
					VoitureReplacementPO voitureReplacementPO = new VoitureReplacementPO();
					voitureReplacementPO.setName(a_name[i]);
					if (!isEmpty(a_amount[i])) {
						voitureReplacementPO.setAmount(Double.valueOf(a_amount[i]));
					}
					if (!isEmpty(a_price[i])) {
						voitureReplacementPO.setPrice(Double.valueOf(a_price[i]));
					}
					if (!isEmpty(a_cost[i])) {
						voitureReplacementPO.setCost(Double.valueOf(a_cost[i]));
					}
					voitureReplacementPO.setSortNo(new Integer(c));
					set.add(voitureReplacementPO);
					c++;
				}
			}
		}
		
		voitureFeePO.setVoitureReplacementPO(set);
		// Saves the record together with its parts set. The log entry that follows uses operation
		// type "1".
		voitureBd.voitureFeeAdd(voitureFeePO, new Long(voitureId)).intValue();
		LogBD logBd=new LogBD();
		Date currentTime=new java.util.Date();
		logBd.log(session.getAttribute("userId").toString(),session.getAttribute("userName").toString(),session.getAttribute("orgName").toString(),"oa_officemanager_voiture","综合办公-车辆管理",currentTime,currentTime,"1","车辆费用申请",session.getAttribute("userIP").toString(),domainId);
		
		printResult("success");
		return null;
	}

	/**
	 * 添加车辆费用窗口
	 * 
	 * @return
	 * @throws Exception
	 */
	public String addwindow() throws Exception {
		voitureId = (request.getParameter("voitureId") == null) ? "" : request.getParameter("voitureId").toString();
		action = "add";
		voitureFeePO = new VoitureFeePO();
		
		//各项费用初始值为0
		voitureFeePO.setYdj(0.0);
		voitureFeePO.setBcjysgls(0.0);
		voitureFeePO.setKyye(0.0);
		voitureFeePO.setYl(0.0);
		voitureFeePO.setSyje(0.0);
		voitureFeePO.setJyje(0.0);//加油金额         
		voitureFeePO.setOilCost(0.0);//油费           
		voitureFeePO.setWxbysgls(0.0);
		voitureFeePO.setXcwxbygls(0.0);
		voitureFeePO.setGsf(0.0);//工时费           
		voitureFeePO.setWashFee(0.0);//清洗费           
		voitureFeePO.setTaxFee(0.0);
		voitureFeePO.setInsureFee(0.0);//保险费           
		voitureFeePO.setRoadFee(0.0);
		voitureFeePO.setYearTicketFee(0.0);
		voitureFeePO.setYearSensorFee(0.0);
		voitureFeePO.setJsznjf(0.0);
		voitureFeePO.setKcyyznsf(0.0);
		voitureFeePO.setCcsyf(0.0);
		voitureFeePO.setAccidentFee(0.0);
		voitureFeePO.setPurchaseTax(0.0);
		voitureFeePO.setBrandFee(0.0);
		voitureFeePO.setMonthFee(0.0);
		voitureFeePO.setOtherFee(0.0);//其他费用          
		voitureFeePO.setEjwhf(0.0);//二级维护费
		
		//初始化是否有维修保养
		voitureFeePO.setIsMaintain("0");//"是否有维修保养"
		voitureFeePO.setWxfs("1");//维修方式
		
		//根据车辆获取上次加油公里数
		VoitureManagerSecondBD voitureBd = new VoitureManagerSecondBD();
		// voitureId is parsed here, so opening the window requires a numeric voitureId.
		Double scjygls = voitureBd.getLastJygls(new Long(voitureId));
		voitureFeePO.setScjysgls(scjygls);
		
		// On a fresh record every total comes out zero. The parts set is not filled in here, and
		// every summed fee is 0.0, so hjpjf, whbyhjfy and zjfy are "0.0" and qthjfy is "0.0" from
		// 0.0 as a Double.
		getTotal(voitureFeePO);
		return "addwindow";
	}

	/**
	 * 列表
	 * 
	 * @return
	 * @throws Exception
	 */
	public String listDetail() throws Exception {
		HttpSession session = request.getSession(true);
		String domainId  = session.getAttribute("domainId")==null?"0":session.getAttribute("domainId").toString();
		String userid = session.getAttribute("userId").toString();
		
		ManagerBD managerBD = new ManagerBD();
		
		//是否拥有车辆维护权
		boolean voitureStatisticsRight = managerBD.hasRightTypeName(userid, "车辆管理", "维护");
		request.setAttribute("voitureMtRight", String.valueOf(voitureStatisticsRight));
		
		//是否拥有车辆添加修改权
		boolean voitureAddModifyRight = managerBD.hasRightTypeName(userid, "车辆管理", "维护");
		request.setAttribute("voitureAddRight", String.valueOf(voitureAddModifyRight));
		
		return "listDetail";
	}
	/**
	 * 车辆管理类型查询列表
	 * 
	 * @return
	 * @throws Exception
	 */
	public String listDetail2() throws Exception {
		logger.debug("车辆管理类型查询列表开始");
        
		HttpSession session = request.getSession(true);
    	String domainId  = session.getAttribute("domainId")==null?"0":session.getAttribute("domainId").toString();
    	String userid = session.getAttribute("userId").toString();
    	String userName = session.getAttribute("userName").toString();    	
    	String orgId = session.getAttribute("orgId").toString();
    	String orgIdString = session.getAttribute("orgIdString").toString();
    	String orgName = session.getAttribute("orgName").toString();
    	
    	voitureId = (request.getParameter("voitureId") == null) ? "" : request.getParameter("voitureId").toString();

    	// 数据总数，总页数
    	int recordCount = 0;
    	int pageCount = 1;
    	
    	// 默认每页显示几行
    	int pageSize = CommonUtils.getUserPageSize(request);
    	String orderByFieldName=request.getParameter("orderByFieldName")!=null?request.getParameter("orderByFieldName"):"";
    	String orderByType = request.getParameter("orderByType") != null ? request.getParameter("orderByType") : "";
    	
		// 获取传过来的当前页码(pageNo)
		int currentPage = 0;
		// Without startPage the page stays 0. A non-numeric value makes Integer.parseInt throw
		// before any query runs.
		if(request.getParameter("startPage")!=null){
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
        
        String selectString = "";
        String joinString = "";
        String whereString = "";
        // Rows come back as Object arrays in this column order. Only c[0] (the fee id) and c[1]
        // (maintainTime) are read below.
        selectString = " a.id,a.maintainTime,b.name,b.num,a.isMaintain ";
        
        // 关联车辆
        joinString = "com.cytenia.ezoffice.voiture.po.VoitureFeePO a join a.voiturePO b";
		
		// 转义单引号，防止注入
		whereString=" where b.id='"+voitureId.replace("'", "''")+"' and a.domainId="+domainId;
		String orderStr=" order by a.id desc ";
		// Stays empty because every value is written straight into the query text, leaving no
		// named parameters to bind.
		Map variableMap = new HashMap();
		
		Page page = PageFactory.getHibernatePage(selectString, joinString, whereString,orderStr);
		
        // 设置每页显示记录数
        page.setPageSize(pageSize);
        
        // 参数必须对应sql里的变量顺序
        page.setCurrentPage(currentPage);
        page.setVarMap(variableMap);
        // 获取查询的结果
        List list = page.getResultList();
        // 总页数
        pageCount = page.getPageCount();
        // 总记录数
        recordCount = page.getRecordCount();
        
        // 计算需要的值
        VoitureManagerSecondBD voitureBd = new VoitureManagerSecondBD();
        List list2 = new ArrayList();
        if (list != null && list.size() > 0){
        	Object [] c = null;
        	for (int i = 0; i < list.size(); i++) {
        		c = (Object[]) list.get(i);            		
        		// The six slots pair by position with attrArr below. o[2] carries the jyje amount
        		// under the name "jfhj", o[3] the maintenance total, o[4] the other total and o[5]
        		// the grand total.
        		Object[] o = new Object[6];
        		String vId = c[0].toString();
        		o[0] = vId;
        		o[1] = c[1];
        		
        		Map vMap = new HashMap();
        		// vId comes from toString, so it is never null here. The else branch runs only for
        		// an empty id, which fills "0.0" in every slot.
        		if(vId!=null&&!vId.toString().equals("")){
					// One load per row, so a page of N rows causes N extra record loads on top of
					// the page query.
					VoitureFeePO fee = voitureBd.loadVoitureFeePO(new Long(vId));
					vMap = getTotal(fee);
					if(vMap!=null){
						if(vMap.get("jyje")!=null){
							o[2] = vMap.get("jyje");
						}						
						if(vMap.get("whbyhjfy")!=null){
							o[3] = vMap.get("whbyhjfy");
						}
						if(vMap.get("qthjfy")!=null){
							o[4] = vMap.get("qthjfy");
						}
						if(vMap.get("zjfy")!=null){
							o[5] = vMap.get("zjfy");
						}
					}
				}else{
					o[2] = "0.0";
					o[3] = "0.0";
					o[4] = "0.0";
					o[5] = "0.0";
				}
				list2.add(o);
        	}
        }
        
         
        JacksonUtil jacksonUtil = new JacksonUtil();
		// Names must stay in the same order as the slots in each row array, because writeArrayJSON
		// pairs them by position.
		String[] attrArr = new String[]{"id","maintainTime","jfhj","wxhj","qthj","zfy"};
		String content = jacksonUtil.writeArrayJSON(attrArr, list2, "id", "VoitureFeeAction");
	
		// Keys such as pager and pageCount are written unquoted, so the output is a JavaScript
		// object literal rather than strict JSON.
		this.printResult("success", "{pager:{pageCount:"+ pageCount +",recordCount:"+recordCount+"},data:"+content+"}");
		logger.debug("车辆管理类型查询列表结束");
		return null;
	}
	
	/**
	 * Returns the "list" view with nothing added to the request.
	 */
	public String voitureview() throws Exception {
		return "list";
	}
	
	// 查询车辆列表，用Right Join取各车辆最新的维修保养时间
	public String voitureview2() throws Exception {
		logger.debug("车辆管理类型查询列表开始");
        
		HttpSession session = request.getSession(true);
    	String domainId  = session.getAttribute("domainId")==null?"0":session.getAttribute("domainId").toString();
    	String userid = session.getAttribute("userId").toString();
    	String userName = session.getAttribute("userName").toString();    	
    	String orgId = session.getAttribute("orgId").toString();
    	String orgIdString = session.getAttribute("orgIdString").toString();
    	String orgName = session.getAttribute("orgName").toString();

    	// 数据总数，总页数
    	int recordCount = 0;
    	int pageCount = 1;
    	
    	// 默认每页显示几行
    	int pageSize = CommonUtils.getUserPageSize(request);
    	String orderByFieldName=request.getParameter("orderByFieldName")!=null?request.getParameter("orderByFieldName"):"";
    	String orderByType = request.getParameter("orderByType") != null ? request.getParameter("orderByType") : "";
    	
		// 获取传过来的当前页码(pageNo)
		int currentPage = 0;
		if(request.getParameter("startPage")!=null){
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
        
        String selectString = "";
        String joinString = "";
        String whereString = "";
        selectString = " b.id,b.num,b.model,b.name,b.motorMan,max(a.maintainTime) ";
        
        // Right Join
        joinString = "com.cytenia.ezoffice.voiture.po.VoitureFeePO a right join a.voiturePO b";
        
        // The clause from getRightFinalWhere limits vehicles by their b.createdOrg and
        // b.createdEmp columns, according to the user's "车辆管理"/"维护" right. It is wrapped in
        // parentheses so the following "and" binds after it.
        String rightWhere = " (" + new ManagerBD().getRightFinalWhere(userid, orgId, orgIdString, "车辆管理", "维护", "b.createdOrg","b.createdEmp") + " ) ";
		String where = " where "+ rightWhere +" and b.domainId="+domainId;
		// Holds a group by clause rather than an order by. Grouping on all five vehicle columns is
		// what makes max(a.maintainTime) a per-vehicle value.
		String orderStr=" group by  b.id,b.num,b.model,b.name,b.motorMan ";
		Map variableMap = new HashMap();
		

		Page page = PageFactory.getHibernatePage(selectString, joinString, where, orderStr);

        // 设置每页显示记录数
        page.setPageSize(pageSize);
        
        // 参数必须对应sql里的变量顺序
        page.setCurrentPage(currentPage);
        page.setVarMap(variableMap);
        // 获取查询的结果
        List list = page.getResultList();
        // 总页数
        pageCount = page.getPageCount();
        // 总记录数
        recordCount = page.getRecordCount();
         
        JacksonUtil jacksonUtil = new JacksonUtil();
		String[] attrArr = new String[]{"id","num","model","name","motorMan","maintainTime"};
		String content = jacksonUtil.writeArrayJSON(attrArr, list, "id", "VoitureFeeAction");
	
		this.printResult("success", "{pager:{pageCount:"+ pageCount +",recordCount:"+recordCount+"},data:"+content+"}");
		logger.debug("车辆管理类型查询列表结束");
		return null;
	}
	
	
	// 判断是否为空（null、空白或"null"）
	protected boolean isEmpty(Object s) {
		if (s == null) {
			return true;
		}
		String str = null;
		if (!(s instanceof String)) {
			str = s.toString();
		} else {
			str = (String) s;
		}
		if (str == null || str.trim().length() == 0 || "null".equals(str)) {
			return true;
		} else {
			return false;
		}
	}

	public VoitureFeePO getVoitureFeePO() {
		return voitureFeePO;
	}

	public void setVoitureFeePO(VoitureFeePO voitureFeePO) {
		this.voitureFeePO = voitureFeePO;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getVoitureId() {
		return voitureId;
	}

	public void setVoitureId(String voitureId) {
		this.voitureId = voitureId;
	}
	/**
	 * These total getters return what the last getTotal call stored. Before any call they return
	 * null.
	 */
	public String getHjpjf() {
		return hjpjf;
	}

	public void setHjpjf(String hjpjf) {
		this.hjpjf = hjpjf;
	}

	public String getZjfy() {
		return zjfy;
	}

	public void setZjfy(String zjfy) {
		this.zjfy = zjfy;
	}

	public String getWhbyhjfy() {
		return whbyhjfy;
	}

	public void setWhbyhjfy(String whbyhjfy) {
		this.whbyhjfy = whbyhjfy;
	}

	public String getQthjfy() {
		return qthjfy;
	}

	public void setQthjfy(String qthjfy) {
		this.qthjfy = qthjfy;
	}

}
