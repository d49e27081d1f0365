/*
 * Writes and reads daily attendance: saveWxLocation keeps one attendance record per user and day
 * through KqDAO and adds one address row for each check-in, linked to its record through wxId. The
 * query methods read those records and rows back through Hibernate pages built by PageFactory.
 * Each paged query returns a two-element list holding the page of rows and a total row count taken
 * from a second run of the same filter. The rule, status and user lookups pass straight through to
 * a fresh KqDAO. No state is kept between calls apart from the static logger.
 */
package com.cytenia.service.api.wxlocation;

import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.ezoffice.hrm.kq.po.KQAttendanceAddressPO;
import com.cytenia.ezoffice.hrm.kq.po.KQAttendancePO;
import com.cytenia.ezoffice.hrm.kq.po.KQRecordPO;
import com.cytenia.ezoffice.hrm.kq.po.KQRulePO;
import com.cytenia.ezoffice.hrm.kq.po.KQUserPO;
import com.cytenia.service.dao.wxlocation.KqDAO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class KqService {
	/**
	 * Shared by all instances; used only for debug tracing of query start, end and list sizes.
	 */
	private static Logger logger = Logger.getLogger(KqService.class.getName());// 日志记录器类
	/**
	 * Records one check-in for userId on kqDate. Returns "0" only when every DAO write returns
	 * something other than "-1", otherwise "-1".
	 */
	public String saveWxLocation(String domain, String userId,
			String userName, String orgId, String orgName, String orgIdString,
			String presentTime, String presentAddress, String longitude,
			String latitude, String attendancesource, String kqDate,String ipStr,String fjwlmc,
			String fjbcmc,String remark,String moveKq){
		// Stays "-1" unless both writes of the chosen branch succeed, so the early return below
		// also reports failure.
		String result="-1";//默认是-1
		KQAttendancePO po=null;
		KQAttendanceAddressPO addressPo =new KQAttendanceAddressPO();
		KqDAO kqDao = new KqDAO();
		//--1.精准的根据kqDate:userId查kq.若有则表明是update.若无则新增
		po=kqDao.load(userId,kqDate);
		//--2.若查不到则新增一条kq及一条kqAddress.若查到，则为update,并向kqAddress新增一条
		if(po != null && !"".equals(po)){
			// An attendance record already exists for this user and day. Add one address row
			// pointing to it and update the record.
			addressPo.setWxId(po.getId().toString());
			addressPo.setPresentTime(presentTime);
			addressPo.setPresentAddress(presentAddress);
			addressPo.setLongitude(longitude);
			addressPo.setLantitude(latitude);
			addressPo.setfJBcMc(fjbcmc);
			addressPo.setRemark(remark);
			addressPo.setfJWlMc(fjwlmc);
			addressPo.setIpStr(ipStr);
			addressPo.setAttendanceSource(attendancesource);
			addressPo.setIsSendTo("2");
			addressPo.setKqDate(kqDate);
			addressPo.setMoveKq(moveKq);
			// The address row is saved before the record is modified, so if modify returns "-1"
			// the new address row remains and the method still reports "-1".
			String r1 = kqDao.addressSave(addressPo);
			String r2 = kqDao.modify(po,presentAddress,fjwlmc,fjbcmc,remark,attendancesource);
			if(!"-1".equals(r1) && !"-1".equals(r2)){
				result="0";
			}
		}else{
			// First check-in of the day: create the attendance record with recordTime 1, then its
			// address row.
			po = new KQAttendancePO();
			po.setAttendanceSource(attendancesource);
			po.setDoMainId(domain);
			po.setfJBzMc(fjbcmc);
			po.setfJWlMc(fjwlmc);
			po.setKqDate(kqDate);
			po.setLantitude(latitude);
			po.setLongitude(longitude);
			po.setOrgId(orgId);
			po.setOrgIdString(orgIdString);
			po.setOrgName(orgName);
			po.setPresentAddress(presentAddress);
			po.setPresentTime(presentTime);
			// A record created here starts with recordTime 1.
			po.setRecordTime(1L);
			po.setRemark(remark);
			po.setUserId(userId);
			po.setUserName(userName);
			String r1=kqDao.save(po);
			//查新增后的kq，得到id,然后存入kqAddress
			KQAttendancePO twoPo =kqDao.load(userId,kqDate);
			// If the reload finds nothing, no address row is written and "-1" is returned, even
			// when save succeeded.
			if(twoPo == null){
				return result;
			}
			
			addressPo.setWxId(twoPo.getId().toString());
			addressPo.setPresentTime(presentTime);
			addressPo.setPresentAddress(presentAddress);
			addressPo.setLongitude(longitude);
			addressPo.setLantitude(latitude);
			addressPo.setAttendanceSource(attendancesource);
			addressPo.setfJBcMc(fjbcmc);
			addressPo.setfJWlMc(fjwlmc);
			addressPo.setIpStr(ipStr);
			addressPo.setIsSendTo("2");
			addressPo.setKqDate(kqDate);
			addressPo.setRemark(remark);
			addressPo.setMoveKq(moveKq);
			String r2 = kqDao.addressSave(addressPo);
			if(!"-1".equals(r1) && !"-1".equals(r2)){
				result="0";
			}
		}
		return result;
	}
	
	/**
	 * 查询我某日的考勤详情
	 * @param domain
	 * @param userId
	 */
	public List myAttendanceDetail(String domain, String userId,String currentPage_,String pageSize,String isPaging,String day) {
		this.logger.debug("查询开始-----------------------");
		Map varMap = new HashMap();
		varMap.put("day",day);
		varMap.put("userId",userId);
		varMap.put("domain",domain);
		int currentPage = 0;
		int size = 0;
		// isPaging "0" uses the given page and size. Any other value returns up to 9999 rows from
		// page 1.
		if("0".equals(isPaging)) {
			// When isPaging is "0", page values that are null or not numeric make Integer.parseInt
			// throw NumberFormatException; nothing catches it here.
			currentPage = Integer.parseInt(currentPage_);
			size = Integer.parseInt(pageSize);
		}else {
			//为1表示不使用分页
			currentPage = 1;
			size = 9999;
		}
		
		String viewSQL = " t1.presentTime, t1.presentAddress";
		String fromSQL = " com.cytenia.ezoffice.hrm.kq.po.KQAttendanceAddressPO t1,com.cytenia.ezoffice.hrm.kq.po.KQAttendancePO t2";
		// The named parameters :day, :userId and :domain are filled from varMap by key, so the
		// keys put above must keep these names.
		String whereSQL = " where 1=1 and t1.wxId = t2.id and t1.kqDate = :day and t2.userId = :userId and t2.doMainId = :domain";
		String orderBySQL = " order by t1.presentTime desc ";
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL,
				orderBySQL);
		page.setPageSize(size);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		// Each row carries presentTime and presentAddress of one address row, newest first, for
		// records in the given domain.
		List list = page.getResultList();
		this.logger.debug("-----------------list:" + list.size());
		
		// The second query only counts the matching rows, capped at 99999.
		viewSQL = " t1.id ";
		page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL,
				orderBySQL);
		page.setPageSize(99999);
		page.setCurrentPage(1);
		page.setVarMap(varMap);
		List list_ = page.getResultList();
		this.logger.debug("-----------------list:" + list_.size());
		
		this.logger.debug("查询结束-----------------------");
		List tList = new ArrayList();
		tList.add(list);
		// Index 0 holds the page of rows and index 1 the total count as an Integer, which callers
		// must read in that order.
		tList.add(list_.size());
		return tList;

	}
	
	/**
	 * 查询我的考勤规则
	 * @param userId
	 */
	public KQRulePO getKqRule(String userId){
		this.logger.debug("查询开始-----------------------");
		KqDAO kqDao = new KqDAO();
		KQRulePO po=null;
		// Whatever the DAO returns is passed back unchanged, including null.
		po=kqDao.getKqRule(userId);
		this.logger.debug("查询结束-----------------------");
		return po;
	}
	

	/**
	 * 查询我某时间段的考勤状态
	 * @param userId
	 */
	public List<KQRecordPO> getKqStatusByTime(String userId,String beginDate,String endDate){
		List<KQRecordPO> list=null;
		KqDAO kqDao = new KqDAO();
		list=kqDao.getKqStatusByTime(userId,beginDate,endDate);
		return list;
	}
	
	
	public Object[] getStatusByMonth(String userId,String year,String month){
		Object[] objs=null;
		KqDAO kqDao = new KqDAO();
		objs=kqDao.getKqStatusByMonth(userId,year,month);
		return objs;
	}
	public  KQUserPO isKqUser(String userId){
		KQUserPO user=null;
		KqDAO kqDao = new KqDAO();
		user=kqDao.isKqUser(userId);
		return user;
	}
	
	/**
	 * 查询我某月的考勤
	 * @param userId
	 */
	public List getMyKqByMon(String userId,String year,String month,String current_page,String pageSize,String isPaging){
		this.logger.debug("查询开始-----------------------");
		String bdate = "";
		String edate = "";
		
		// Month 12 gives m1 = 13, so the upper bound becomes year-13; as text, "2024-12-31" is
		// still below "2024-13", so December days stay inside the range.
		int month1 = Integer.parseInt(month);
		int m1 = month1 + 1;
		String mm = "";
		String mm1 = "";
		if(month1 < 10) {
			mm = "0" + month1;
		}else {
			mm = month1 + "";
		}
		if(m1 < 10) {
			mm1 = "0" + m1;
		}else {
			mm1 = m1 + "";
		}
		// Bounds are year-MM for this month and the next, zero-padded, so month 3 gives "-03" and
		// "-04". Both bounds are exclusive. If kqDate holds yyyy-MM-dd text, every day of the
		// month falls between them.
		bdate = year + "-" + mm;
		edate = year + "-" + mm1;
		
		Map varMap = new HashMap();
		varMap.put("bdate",bdate);
		varMap.put("edate",edate);
		varMap.put("id",userId);
		
		int currentPage = 0;
		int size = 0;
		if("0".equals(isPaging)) {
			currentPage = Integer.parseInt(current_page);
			size = Integer.parseInt(pageSize);
		}else {
			//为1表示不使用分页
			currentPage = 1;
			size = 9999;
		}
		
		String viewSQL = " po.kqDate,po.recordTime,po.id";
		String fromSQL = " com.cytenia.ezoffice.hrm.kq.po.KQAttendancePO po ";
		// Comparing kqDate with > and < against the bare year-month strings works as a text range:
		// "2024-03-01" sorts after "2024-03" and before "2024-04".
		String whereSQL = " where 1=1 and po.kqDate > :bdate and po.kqDate < :edate and po.userId = :id  ";
		String orderBySQL = " order by po.kqDate desc";
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL,
				orderBySQL);
		page.setPageSize(size);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		// Each row carries kqDate, recordTime and the record id; the id is what myKqDetail takes
		// to list that day's address rows.
		List list = page.getResultList();
		this.logger.debug("-----------------list:" + list.size());
		
		// The same query run unpaged, used only for its row count, capped at 99999.
		Page page_ = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL,
				orderBySQL);
		page_.setPageSize(99999);
		page_.setCurrentPage(1);
		page_.setVarMap(varMap);
		// The count run selects the same three columns as the page, so every matching row is
		// fetched just to be counted.
		List list_ = page_.getResultList();
		this.logger.debug("-----------------list:" + list_.size());
		
		List tList = new ArrayList();
		tList.add(list);
		// Same two-element shape as myAttendanceDetail: the page list at index 0, the total as an
		// Integer at index 1.
		tList.add(list_.size());
		this.logger.debug("查询结束-----------------------");
		return tList;
	}

	/**
	 * 查询某条考勤记录的打卡详情
	 * @param id
	 */
	public List myKqDetail(String id,String currentPage_,String pageSize,String isPaging) {
		this.logger.debug("查询开始-----------------------");
		
		Map varMap = new HashMap();
		// The id is an attendance record id; address rows point to it through wxId, which the
		// filter below matches.
		varMap.put("id",id);
		
		int currentPage = 0;
		int size = 0;
		// Without the "0" flag, up to 9999 rows from page 1 are returned.
		if("0".equals(isPaging)) {
			currentPage = Integer.parseInt(currentPage_);
			size = Integer.parseInt(pageSize);
		}else {
			//为1表示不使用分页
			currentPage = 1;
			size = 9999;
		}
		
		// Each row carries time, address, the two fj names, the IP text and the remark of one
		// check-in, newest first.
		String viewSQL = " t1.presentTime, t1.presentAddress,t1.fJWlMc,t1.fJBcMc,t1.ipStr,t1.remark";
		String fromSQL = " com.cytenia.ezoffice.hrm.kq.po.KQAttendanceAddressPO t1";
		String whereSQL = " where 1=1 and t1.wxId = :id ";
		String orderBySQL = " order by t1.presentTime desc";
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL,
				orderBySQL);
		page.setPageSize(size);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list = page.getResultList();
		this.logger.debug("-----------------list:" + list.size());
		
		// The count query selects only t1.id, so its list size equals the number of matching
		// address rows, up to the 99999 cap.
		viewSQL = " t1.id ";
		page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL,
				orderBySQL);
		page.setPageSize(99999);
		page.setCurrentPage(1);
		page.setVarMap(varMap);
		List list_ = page.getResultList();
		this.logger.debug("-----------------list:" + list_.size());
		
		this.logger.debug("查询结束-----------------------");
		List tList = new ArrayList();
		tList.add(list);
		// The total goes in as an Integer alongside the page list, the same shape the other paged
		// queries return.
		tList.add(list_.size());
		return tList;

	}
}
