/*
 * Handles vehicle dispatch slips for car applications: it opens the add/modify form, saves or
 * updates a slip, shows a print preview, opens and saves a feedback form, and returns satisfaction
 * statistics as JSON. Request parameters, session attributes and the bound voitureSendPO,
 * voitureApplyPO and voitureFeedbackPO are passed to VoitureManagerBD calls. Results go back
 * either as fields and request attributes for the returned view, or are written directly with
 * printResult, in which case the method returns null. The four totle* strings are filled only by
 * loadVoitureSend, so a view sees them only after a method has loaded an existing slip and called
 * it.
 */
package com.cytenia.ezoffice.voiture.actionsupport;

import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.voiture.bd.VoitureManagerBD;
import com.cytenia.ezoffice.voiture.common.util.TimeDeal;
import com.cytenia.ezoffice.voiture.po.VoitureApplyPO;
import com.cytenia.ezoffice.voiture.po.VoitureFeedbackPO;
import com.cytenia.ezoffice.voiture.po.VoiturePO;
import com.cytenia.ezoffice.voiture.po.VoitureSendPO;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpSession;

import org.apache.axis.utils.StringUtils;
import org.apache.log4j.Logger;

/**
 * <p>Description: 车辆派遣 Action</p>
 */
public class VoitureSendAction extends BaseActionSupport{
    
	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(VoitureSendAction.class.getName());  
	
	/**
	 * save, update and feedBackSave expect these objects to be filled before they run, since they
	 * read ids from them without setting them; the form methods assign them for the view to read
	 * through the getters.
	 */
	private VoitureSendPO voitureSendPO;            //车辆派遣主表
	private VoitureApplyPO voitureApplyPO;          //车辆申请主表
	private VoiturePO voiturePO;                    //车辆主表
	private VoitureFeedbackPO voitureFeedbackPO;    //车辆反馈主表
	private String id;
	private String applyId;
	private String action;
	private String voitureId;
	
	/**
	 * Display strings computed by loadVoitureSend; they stay null when no existing slip was
	 * loaded.
	 */
	private String totleKilo;       //总公里
	private String totleTime;       //总时间
	private String totleFee;        //总费用
	private String totlekiloPrice;  //总公里费用
	
	public final static String MODULE_CODE = "VoitureSendAction";
	
	
	
	/**反馈统计目标页面*/
	public String reedBackAStat() throws Exception {
		return "reedBackAStat";
	}
	
	/**反馈统计查询列表*/
	public String reedBackAStat2() throws Exception {
		logger.debug("反馈统计查询列表开始");
		HttpSession session = request.getSession(true);		
		// domainId falls back to "0" when absent, but the toString calls below throw
		// NullPointerException when their attribute is missing, so the method needs a fully
		// populated session.
		String domainId = session.getAttribute("domainId") == null?"0":session.getAttribute("domainId").toString(); 
		session.getAttribute("userId").toString();			
		session.getAttribute("userName").toString();
		session.getAttribute("orgId").toString();	
		session.getAttribute("orgIdString").toString();
		session.getAttribute("orgName").toString();
		
		VoitureManagerBD voitureManagerBD = new VoitureManagerBD();
		
		String orderByFieldName = request.getParameter("orderByFieldName") != null ? request.getParameter("orderByFieldName") : "";
		String orderByType = request.getParameter("orderByType") != null ? request.getParameter("orderByType") : "";
		int pageCount = 0;
        if(request.getParameter("startPage")!=null){
        	Integer.parseInt(request.getParameter("startPage"));    
        }
        
        // The query returns only the satisfaction column of feedback rows joined to their
        // application (po.voitureId = vpo.id) within the session's domain; the always-true 2>1
        // lets every optional filter start with "and".
        String selectionString = " po.satisfaction ";//查询内容
        String tablesString = "com.cytenia.ezoffice.voiture.po.VoitureApplyPO vpo, com.cytenia.ezoffice.voiture.po.VoitureFeedbackPO po";//表
		new VoitureManagerBD();
		String wherePlus = " where po.voitureId=vpo.id and 2>1 and vpo.domainId="+domainId+" ";
		
		//司机
		String motorMan = request.getParameter("motorMan") == null?"":request.getParameter("motorMan").toString();
		//申请人
		String empNamevp = request.getParameter("empName") == null?"":request.getParameter("empName").toString();
		String deptName = "";
		// Each filter is added only when non-empty, as a LIKE match; single quotes are doubled, so
		// O'Neil is put into the literal as O''Neil.
		if(motorMan != null && !motorMan.equals("") ) {
            request.setAttribute("motorMan", motorMan);
            wherePlus += " and ( vpo.motorMan like '%"+motorMan.replace("'", "''")+"%' ) ";
        }
		if(empNamevp != null && !empNamevp.equals("") ) {
            request.setAttribute("empName", empNamevp);
            wherePlus += " and ( vpo.empName like '%"+empNamevp.replace("'", "''")+"%' ) ";
        }
		
		//出车时间
		String dateCheck = request.getParameter("dateCheck") == null?"":request.getParameter("dateCheck");
		String beginDate = request.getParameter("beginDate") == null?"":request.getParameter("beginDate").toString();
		String endDate = request.getParameter("endDate") == null?"":request.getParameter("endDate").toString();
		// Either date bound may be omitted; each is compared with vpo.startDate through the
		// database function EZOFFICE.FN_STRTODATE.
		if(beginDate != null && !beginDate.equals("")) {
        	wherePlus += " and vpo.startDate "+" >= EZOFFICE.FN_STRTODATE('"+beginDate.replace("'", "''")+"','S') ";
        }
        if(endDate != null && !endDate.equals("")) {
        	wherePlus += " and vpo.startDate "+"<= EZOFFICE.FN_STRTODATE('"+endDate.replace("'", "''")+"','S') ";
        }
		String orderBy = "  ";
		System.out.println("++++voiture whereSql:"+wherePlus);
		// Each item in the returned list is cast to String below, one satisfaction value per
		// matching feedback row.
		List stattList = voitureManagerBD.getFeedbackStat("select "+selectionString+" from "+tablesString+wherePlus);
		
		double vgood = 0;
		double gooe = 0;
		double veryy = 0;
		double bad = 0;
		String vgoodPer = "0";
		String gooePer = "0";
		String veryyPer = "0";
		String badPer = "0";
		// Null or blank values are skipped, and a value matching none of the four labels is not
		// counted, so it never enters the total either.
		if( stattList!=null && stattList.size() > 0 ) {
			for(int jj=0;jj<stattList.size();jj++ ) {
				String str = (String)stattList.get(jj);
				if(str != null && !str.trim().equals("")) {
					String aa = str;
					if( aa != null ) {
						if( aa.equals("很满意") ) vgood++;
						if( aa.equals("满意") ) gooe++;
						if( aa.equals("一般") ) veryy++;
						if( aa.equals("不满意") ) bad++;
					}
				}
			}
		}
		//百分比结果
		int scale=4; 
		// Each share is count/total rounded HALF_UP to 4 decimals, times 100, then rounded to 2
		// decimals; with 2 of 3 rows this gives 0.6667, then 66.67, then "66.67%". With no counted
		// rows all four percentages stay "0".
		double alls = vgood+gooe+veryy+bad;
		if( alls > 0 ) {
        	/**保留精度**/
        	BigDecimal b1 = new BigDecimal("1"); 
        	BigDecimal b2v = new BigDecimal(Double.toString(vgood));
            BigDecimal b3 = new BigDecimal(Double.toString(alls));
            double n = b2v.divide(b3,scale,BigDecimal.ROUND_HALF_UP).divide(b1, scale, BigDecimal.ROUND_HALF_UP).doubleValue()*100.00;
            double v = new BigDecimal(n).divide(b1, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
            vgoodPer = ""+v+"%";
            
            BigDecimal b2g = new BigDecimal(Double.toString(gooe));
            n = b2g.divide(b3,scale,BigDecimal.ROUND_HALF_UP).divide(b1, scale, BigDecimal.ROUND_HALF_UP).doubleValue()*100.00;
            v = new BigDecimal(n).divide(b1, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
            gooePer = ""+v+"%";
            
            BigDecimal b2ve = new BigDecimal(Double.toString(veryy));
            n = b2ve.divide(b3,scale,BigDecimal.ROUND_HALF_UP).divide(b1, scale, BigDecimal.ROUND_HALF_UP).doubleValue()*100.00;
            v = new BigDecimal(n).divide(b1, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
            veryyPer = ""+v+"%";
            
            BigDecimal b2b = new BigDecimal(Double.toString(bad));
            n = b2b.divide(b3,scale,BigDecimal.ROUND_HALF_UP).divide(b1, scale, BigDecimal.ROUND_HALF_UP).doubleValue()*100.00;
            v = new BigDecimal(n).divide(b1, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
            badPer = ""+v+"%";
            
        }
		
		// Rows are [label, count, percentage] in a fixed order; counts are doubles, so they print
		// as "2.0" rather than "2".
		List list = new ArrayList();
		String[] a = {"很满意：","满意：","一般：","不满意："};
		String[] a1 = {vgood+"",gooe+"",veryy+"",bad+""};
		String[] a2 = {vgoodPer+"",gooePer+"",veryyPer+"",badPer+""};
		for (int i = 0; i < 4; i++) {
		  Object[] row = new Object[3];
		  row[0] = a[i];
		  row[1] = a1[i];
		  row[2] = a2[i];
		  list.add(row);
		}
		//分页
		int pageNum = 1;
		// There are always exactly four rows on one page, so pageNum goes out as pageCount and
		// pageCount as recordCount.
		pageCount = 4;
		String[] fields = {"name","num","numPer"};
		JacksonUtil json = new JacksonUtil();
		String listString = json.writeArrayJSON(fields, list, "name", "VoitureSendAction");
		// The response body has the shape {pager:{pageCount:1,recordCount:4},data:[...]}, with the
		// rows serialised under the field names name, num and numPer.
		printResult("success", "{pager:{pageCount:"+pageNum+",recordCount:"+pageCount+"},data:"+listString+"}");
		logger.debug("反馈统计查询列表结束");
		return null;	
		
	}
	
	/**预览车辆派遣单*/
	public String print() throws Exception {
		VoitureManagerBD voitureManagerBD = new VoitureManagerBD();
		applyId = request.getParameter("applyId");
		// The slip is looked up by application id; only if one exists is it reloaded by its own id
		// and its totals computed, otherwise the totals stay null while the application is still
		// loaded.
		VoitureSendPO voitureSend = voitureManagerBD.getVoitureSendPO(applyId);
		if(voitureSend != null) {
			voitureSendPO = voitureManagerBD.loadVoitureSend(voitureSend.getId().toString());
			loadVoitureSend(voitureSendPO);
		}
		
		voitureApplyPO = voitureManagerBD.loadVoitureApply(applyId);
		return "print";
	}
	
	/**
	 * A bound feedback with an id is updated, and success requires the manager to return "1";
	 * otherwise it is inserted, and success requires a returned id that is neither null nor -1.
	 * Either way the result is written directly and null is returned.
	 */
	public String feedBackSave() throws Exception {
		VoitureManagerBD voitureManagerBD = new VoitureManagerBD();
		String feedbackId = "";
		if(voitureFeedbackPO!=null && voitureFeedbackPO.getId()!=null) {
			feedbackId = voitureFeedbackPO.getId()+"";
		} 
		if (feedbackId!=null && !feedbackId.trim().equals("")) {
			String msg = voitureManagerBD.updateVoitureFeedbackPO(voitureFeedbackPO);
			if(msg!=null && msg.equals("1")) {
				printResult("success");
			} else {
				printResult("failure");
			}
		}else {
			Long id = voitureManagerBD.saveVoitureFeedbackPO(voitureFeedbackPO);
			if(id!=null && !id.toString().equals("-1")){
				printResult("success");
			} else {
				printResult("failure");
			}
		}
		return null;
	}
	
	/**预览车辆反馈单*/
	public String feedBack() throws Exception {
		// When a feedback already exists for voitureId the form opens in "modi" mode; otherwise it
		// opens in "add" mode with the bound feedback linked to voitureId, which Long.valueOf
		// requires to be numeric.
		voitureId = request.getParameter("voitureId");
		VoitureManagerBD voitureManagerBD = new VoitureManagerBD();
		if(!StringUtils.isEmpty(voitureId)){
			voitureFeedbackPO = voitureManagerBD.getVoitureFeedbackPO(voitureId);
		}
		if(voitureFeedbackPO!=null && voitureFeedbackPO.getId()!=null && !voitureFeedbackPO.getId().toString().trim().equals("")){
			action = "modi";
		}else{
			action = "add";
			voitureFeedbackPO.setVoitureId(Long.valueOf(voitureId));
		}
		return "feedBack";
	}
	
	/**修改*/
	public String update() throws Exception {

        // Follows the same steps as save, but finishes with updateVoitureSend on the slip's
        // existing id instead of inserting a new one.
        VoitureManagerBD voitureManagerBD = new VoitureManagerBD(); 
        
        HttpSession session = request.getSession(true);        
		String domainId = session.getAttribute("domainId") == null?"0":session.getAttribute("domainId").toString();         //域ID
		session.getAttribute("userId").toString();        //人员ID
		session.getAttribute("orgId").toString();	    //人员部门ID
		session.getAttribute("orgIdString").toString();	 //人员部门集
		
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");
			
		applyId = voitureApplyPO.getId().toString();
		
		//增加填报日期 
		voitureApplyPO.setFillDate(format2.parse(format2.format(new Date())));
			
		int flag = voitureManagerBD.updateVoitureApply(voitureApplyPO, applyId);
		// opResult carries updateVoitureApply's result, independently of whether the slip itself
		// is saved.
		request.setAttribute("opResult", String.valueOf(flag));
		
		//处理出车时间和回车时间
		String startTime=request.getParameter("voitureSendPO.sendStartDate");
		String endTime=request.getParameter("voitureSendPO.sendEndDate");
		String startHour = request.getParameter("sendStartHour");
		String startMinute = request.getParameter("sendStartMinute");
		String endHour = request.getParameter("sendEndHour");
		String endMinute = request.getParameter("sendEndMinute");
		TimeDeal dt = new TimeDeal();
	
		// dealString joins each date with its hour and minute, and the result must match
		// yyyy-MM-dd HH:mm or the parse below throws ParseException.
		String startdeadline = dt.dealString(startTime, startHour, startMinute);
		String enddeadline = dt.dealString(endTime, endHour, endMinute);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");    

        Date date1 = sdf.parse(startdeadline);
        Date date2 = sdf.parse(enddeadline);
        // The epoch milliseconds stored here are what loadVoitureSend subtracts to get the trip
        // duration.
        voitureSendPO.setSendStartTimeTotal(new Long(date1.getTime()));
        voitureSendPO.setSendEndTimeTotal(new Long(date2.getTime()));
        
        // Parsing and reformatting with HH:mm pads the parts, so hour "8" and minute "5" are
        // stored as "08:05".
        voitureSendPO.setSendStartTime(format.format(format.parse(startHour+":"+startMinute)));
		voitureSendPO.setSendEndTime(format.format(format.parse(endHour+":"+endMinute)));
		VoitureApplyPO applyPO = voitureManagerBD.loadVoitureApply(applyId);
			
		voitureSendPO.setVoitureApplyPO(applyPO);
		// The vehicle comes from the reloaded application's voitureId, not from the form, and the
		// domain comes from the session.
		voitureSendPO.setVoiturePO(voitureManagerBD.getVoiturePO(applyPO.getVoitureId().toString()));
		voitureSendPO.setDomainId(Long.valueOf(domainId));
		
		String voitureSendFlag = voitureManagerBD.updateVoitureSend(voitureSendPO,voitureSendPO.getId().toString()).toString();
		// Only a "0" result marks the application with auditingApply status "3" and writes
		// success; any other result writes nothing.
		if(voitureSendFlag.equals("0")){
			voitureManagerBD.auditingApply(applyId,voitureApplyPO,"3");
			printResult("success");
		}
		return null;
	}
	
	/**保存*/
    public String save() throws Exception{
    	
        // Identical to update up to the last step, where saveVoitureSend inserts the slip as a new
        // row.
        VoitureManagerBD voitureManagerBD = new VoitureManagerBD(); 
        
        HttpSession session = request.getSession(true);        
		String domainId = session.getAttribute("domainId") == null?"0":session.getAttribute("domainId").toString();         //域ID
		session.getAttribute("userId").toString();        //人员ID
		session.getAttribute("orgId").toString();	    //人员部门ID
		session.getAttribute("orgIdString").toString();	 //人员部门集
		
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");
			
		applyId = voitureApplyPO.getId().toString();
		
		//增加填报日期 
		voitureApplyPO.setFillDate(format2.parse(format2.format(new Date())));
			
		int flag = voitureManagerBD.updateVoitureApply(voitureApplyPO, applyId);
		request.setAttribute("opResult", String.valueOf(flag));
		
		//处理出车时间和回车时间
		String startTime=request.getParameter("voitureSendPO.sendStartDate");
		String endTime=request.getParameter("voitureSendPO.sendEndDate");
		String startHour = request.getParameter("sendStartHour");
		String startMinute = request.getParameter("sendStartMinute");
		String endHour = request.getParameter("sendEndHour");
		String endMinute = request.getParameter("sendEndMinute");
		TimeDeal dt = new TimeDeal();
	
		String startdeadline = dt.dealString(startTime, startHour, startMinute);
		String enddeadline = dt.dealString(endTime, endHour, endMinute);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");    

        Date date1 = sdf.parse(startdeadline);
        Date date2 = sdf.parse(enddeadline);
        voitureSendPO.setSendStartTimeTotal(new Long(date1.getTime()));
        voitureSendPO.setSendEndTimeTotal(new Long(date2.getTime()));
        
        voitureSendPO.setSendStartTime(format.format(format.parse(startHour+":"+startMinute)));
		voitureSendPO.setSendEndTime(format.format(format.parse(endHour+":"+endMinute)));
		VoitureApplyPO applyPO = voitureManagerBD.loadVoitureApply(applyId);
			
		voitureSendPO.setVoitureApplyPO(applyPO);
		voitureSendPO.setVoiturePO(voitureManagerBD.getVoiturePO(applyPO.getVoitureId().toString()));
		voitureSendPO.setDomainId(Long.valueOf(domainId));
		
		String voitureSendFlag = voitureManagerBD.saveVoitureSend(voitureSendPO).toString();
		if(voitureSendFlag.equals("0")){
			voitureManagerBD.auditingApply(applyId,voitureApplyPO,"3");
			printResult("success");
		}
		return null;
    }
    
    /**修改按钮，无派遣单时按添加处理*/
    public String modi() throws Exception{
    	
    	action = "modi";
    	applyId = request.getParameter("applyId");
    	
    	VoitureManagerBD voitureManagerBD = new VoitureManagerBD(); 
    	// With no slip yet for the application, the form is prepared exactly as add does, with a
    	// fresh number and default fees; otherwise the existing slip is loaded and its totals
    	// computed. Both cases render the "add" view, told apart by action.
    	if(voitureManagerBD.getVoitureSendPO(applyId) == null){
    		action = "add";
    		voitureSendPO = new VoitureSendPO();
    		
    		 //车辆派遣单编号
    	    String sendNumber = getVoitureSendNumber();
    		voitureSendPO.setSendNumber(sendNumber);
    		
    		// 公里单价固定为1.8
    		voitureSendPO.setKiloPrice(1.80);
    		voitureSendPO.setKeepingFee(0.00);
    		voitureSendPO.setTravelFee(0.00);
    		voitureSendPO.setLostFee(0.00);
    		voitureSendPO.setSendCount(new Long(1));
    		voitureSendPO.setOverTimeHoliDay("0.00");
    		voitureSendPO.setOverTime("0.00");
    		voitureSendPO.setOverTimeWeekend("0.00");
    		voitureSendPO.setMisMealFee(0.00);//失餐费
    		voitureSendPO.setOtherAllowance(0.00);//其他补助
    	}else{
    		voitureSendPO = voitureManagerBD.getVoitureSendPO(applyId);
    		loadVoitureSend(voitureSendPO);
    	}
    	
    	
    	voitureApplyPO = voitureManagerBD.loadVoitureApply(applyId);
    	voiturePO = voitureManagerBD.getVoiturePO(voitureApplyPO.getVoitureId().toString());
    	return "add";
    }
    
    /**添加按钮*/
    public String add() throws Exception{
    	// Unlike modi, this path also puts the vehicle list for the user's domain and organisation
    	// into the request as voitureList.
    	action = "add";
    	
    	HttpSession session = request.getSession(true);		
		String domainId = session.getAttribute("domainId") == null?"0":session.getAttribute("domainId").toString(); 
		String userId = session.getAttribute("userId").toString();			
		String orgId = session.getAttribute("orgId").toString();	
		String orgIdString = session.getAttribute("orgIdString").toString();
		
		VoitureManagerBD voitureManagerBD = new VoitureManagerBD();
		voitureSendPO = new VoitureSendPO();
		
	    //车辆派遣单编号
	    String sendNumber = getVoitureSendNumber();
		voitureSendPO.setSendNumber(sendNumber);
		
		// applyId becomes "" when the parameter is missing, and it is then still passed to
		// loadVoitureApply.
		applyId = (request.getParameter("applyId") == null ? "" : request.getParameter("applyId").toString());
		
		// 公里单价固定为1.8
		voitureSendPO.setKiloPrice(1.80);
		voitureSendPO.setKeepingFee(0.00);
		voitureSendPO.setTravelFee(0.00);
		voitureSendPO.setLostFee(0.00);
		voitureSendPO.setSendCount(new Long(1));
		voitureSendPO.setOverTimeHoliDay("0.00");
		voitureSendPO.setOverTime("0.00");
		voitureSendPO.setOverTimeWeekend("0.00");
		voitureSendPO.setMisMealFee(0.00);//失餐费
		voitureSendPO.setOtherAllowance(0.00);//其他补助
		
		List voitureList = voitureManagerBD.listVoiture("0",domainId, userId, orgId ,orgIdString);
		request.setAttribute("voitureList",voitureList);
		
		voitureApplyPO = voitureManagerBD.loadVoitureApply(applyId);
		voiturePO = voitureManagerBD.getVoiturePO(voitureApplyPO.getVoitureId().toString());
		
		return "add";
    }
    
    /**
     * Fills the four display totals from a slip; a null slip leaves them unchanged.
     */
    public void loadVoitureSend(VoitureSendPO po) throws ParseException {
		if(po != null) {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	        // The parsed values are discarded; these calls only make malformed date and time
	        // fields fail with ParseException.
	        simpleDateFormat.parse(po.getSendStartDate()+" "+po.getSendStartTime());
	        simpleDateFormat.parse(po.getSendEndDate()+" "+po.getSendEndTime());
	        // The duration comes from the stored millisecond totals, not from the date strings;
	        // 5,400,000 ms gives 1 hour and 30 minutes, displayed as "1小时30分".
	        long between = po.getSendEndTimeTotal() - po.getSendStartTimeTotal();
	        double torelHour = Math.floor(between / (3600000));
	        double torelMin = Math.floor(( between - torelHour * 3600000 ) / 60000.00);
	        String totleTime = (int)torelHour+"小时"+(int)torelMin+"分";
			
	        // Distance is end minus start kilometres with null read as 0, so 12350 and 12300 give
	        // 50.0.
	        double totleKilo = new BigDecimal(po.getSendEndKilo() == null ? "0" : po.getSendEndKilo().toString()).subtract(new BigDecimal(po.getSendStartKilo() == null ? "0" : po.getSendStartKilo().toString())).doubleValue();
	        // The three fees are summed with null read as 0; each is converted through floatValue,
	        // so the total carries float precision.
	        double totleFee = new BigDecimal(po.getKeepingFee() == null ? 0.00 :po.getKeepingFee().floatValue()).add(new BigDecimal(po.getTravelFee() == null ? 0.00 : po.getTravelFee().floatValue())).add(new BigDecimal(po.getLostFee() == null ? 0.00 : po.getLostFee().floatValue())).doubleValue();
	        // Kilometre cost is price times distance, so a price of 1.8 over 50 km gives 90.0.
	        double totlekiloPrice = new BigDecimal(po.getKiloPrice() == null ? "0" : po.getKiloPrice().toString()).multiply(new BigDecimal(totleKilo)).doubleValue();
	        
	        
	        this.totleKilo = totleKilo+"";
	        this.totleTime = totleTime;
	        this.totleFee  = totleFee+"";
	        this.totlekiloPrice = totlekiloPrice+"";
		}
	}
    /**
     * <p>派遣单编号计算方式</p>
     * @return 派遣单编号
     */
   public String getVoitureSendNumber() {
	   // The number is "PC" plus today's yyyyMMdd plus a three-digit serial, so the serial starts
	   // right after the ten-character prefix.
	   VoitureManagerBD voitureManagerBD = new VoitureManagerBD();
   	   String returnValue = "";
   	   String serial = "";  
   	   Calendar now = Calendar.getInstance();
   	   SimpleDateFormat smf = new SimpleDateFormat("yyyyMMdd");
   	   String bhh = voitureManagerBD.getVoitureSendNumberMax();
   	   // getVoitureSendNumberMax must not return null. A non-empty result has characters 10 to 12
   	   // read as its serial and incremented, so a maximum ending in "007" yields "008"; an empty
   	   // result starts the serial at "001".
   	   if(!bhh.equals("")){
   		 serial = String.valueOf(Integer.parseInt(bhh.substring(10,13))+1) ;		   	   		 
   	   	 int leng = serial.length();
   	   	 if(leng == 1)
   	   		 serial ="00"+ serial;
   	   	 if(leng == 2)
   		     serial ="0"+ serial;
   	   }else{
   		 serial ="001";
   	   }
   	   
   	   // The date part is always today's, whatever date the number used for the serial carries.
   	   returnValue = "PC"+smf.format(now.getTime())+serial;
   		
   	   return returnValue;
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
	public VoitureSendPO getVoitureSendPO() {
		return voitureSendPO;
	}
	public void setVoitureSendPO(VoitureSendPO voitureSendPO) {
		this.voitureSendPO = voitureSendPO;
	}
	public String getApplyId() {
		return applyId;
	}
	public void setApplyId(String applyId) {
		this.applyId = applyId;
	}
	public VoitureApplyPO getVoitureApplyPO() {
		return voitureApplyPO;
	}
	public void setVoitureApplyPO(VoitureApplyPO voitureApplyPO) {
		this.voitureApplyPO = voitureApplyPO;
	}
	public VoiturePO getVoiturePO() {
		return voiturePO;
	}
	public void setVoiturePO(VoiturePO voiturePO) {
		this.voiturePO = voiturePO;
	}

	public String getVoitureId() {
		return voitureId;
	}

	public void setVoitureId(String voitureId) {
		this.voitureId = voitureId;
	}

	/**
	 * The totle* setters let these display values be assigned from outside; within this class only
	 * loadVoitureSend writes them.
	 */
	public String getTotleKilo() {
		return totleKilo;
	}

	public void setTotleKilo(String totleKilo) {
		this.totleKilo = totleKilo;
	}

	public String getTotleTime() {
		return totleTime;
	}

	public void setTotleTime(String totleTime) {
		this.totleTime = totleTime;
	}

	public String getTotleFee() {
		return totleFee;
	}

	public void setTotleFee(String totleFee) {
		this.totleFee = totleFee;
	}

	public String getTotlekiloPrice() {
		return totlekiloPrice;
	}

	public void setTotlekiloPrice(String totlekiloPrice) {
		this.totlekiloPrice = totlekiloPrice;
	}

	/**
	 * feedBack assigns this for the feedback view, and feedBackSave reads the value it holds to
	 * choose between update and insert.
	 */
	public VoitureFeedbackPO getVoitureFeedbackPO() {
		return voitureFeedbackPO;
	}

	public void setVoitureFeedbackPO(VoitureFeedbackPO voitureFeedbackPO) {
		this.voitureFeedbackPO = voitureFeedbackPO;
	}

}
