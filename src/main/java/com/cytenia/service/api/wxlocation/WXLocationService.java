/*
 * Records and queries attendance check-ins: saveWxLocation keeps one attendance row per user and
 * time, as found by the DAO's load, plus one address row per check-in, and the query methods page
 * through those rows with Hibernate pages built from HQL fragments. Paged queries share one
 * pattern: paging "0" uses the caller's page number and size, and any other value returns page 1
 * with up to 9999 rows. A second query of up to 99999 rows supplies the total count. Filter values
 * are spliced into the HQL text with single quotes doubled. Each call creates its own DAO, so
 * calls share no state apart from the logger.
 */
package com.cytenia.service.api.wxlocation;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.ezoffice.wxlocation.po.WxWorkAttendanceAddressPO;
import com.cytenia.ezoffice.wxlocation.po.WxWorkAttendancePO;
import com.cytenia.service.dao.wxlocation.WXlocationDAO;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class WXLocationService {	
	private static Logger logger = Logger.getLogger(WXLocationService.class
			.getName());
	
	//保存微信定位的相关地址信息
	public String saveWxLocation(String domainId,String userId,String userName,String ordId,String orgName,String orgIdString,String presentTime,String presentAddress,String longItude,String latItude,String attendanceSource,String picture,String remark)
	{
		// "-1" means failure and "0" success; starting at "-1" means the insert branch reports
		// failure unless both of its saves succeed.
		String isSuccess ="-1";
		WxWorkAttendancePO po =null;
		WxWorkAttendanceAddressPO addressPO = new WxWorkAttendanceAddressPO();
		WXlocationDAO dao = new WXlocationDAO();
		// The load result chooses the branch: an existing row for this user and time gets a new
		// address row and is modified, otherwise a new attendance row is inserted first.
		po = dao.load(userId,presentTime);
		//修改
		if (po!=null && !"".equals(po)) {
			// The address row points back to its attendance row through that row's id, stored as a
			// string.
			addressPO.setWxId(po.getId().toString());
			addressPO.setPresentTime(presentTime);
			addressPO.setPresentAddress(presentAddress);
			addressPO.setLongItude(longItude);
			addressPO.setLatItude(latItude);
			addressPO.setPicture(picture);
			addressPO.setRemark(remark);
			
			// Both the address save and the modify always run; if either returns "-1" the whole
			// call reports "-1", even when the other one has already been written.
			String addressSave = dao.addressSave(addressPO);//出勤保存详细地址信息DAO
			String mod = dao.modify(po, presentAddress);
			if ("-1".equals(addressSave)||"-1".equals(mod)) {
				isSuccess ="-1";
			}else 
				isSuccess ="0";
		}else
		{
			po = new WxWorkAttendancePO();
			//插入
			po.setDomainId(domainId);
			po.setLatItude(latItude);
			po.setLongItude(longItude);
			po.setOrdId(ordId);
			po.setOrgIdString(orgIdString);
			po.setOrgName(orgName);
			po.setPresentAddress(presentAddress);
			po.setPresentTime(presentTime);
			po.setUserId(userId);
			po.setUserName(userName);
			// A newly inserted attendance row starts with record 1.
			po.setRecord(1);
			// attendanceSource must be a decimal number: Long.valueOf throws NumberFormatException
			// on null or non-numeric text, and this happens before anything is saved.
			po.setAttendanceSource(Long.valueOf(attendanceSource));
			
			String save = dao.save(po);//保存DAO
			// The new row's id is read back by loading again with the same userId and presentTime,
			// so this depends on the save above producing a row that load can find.
			addressPO.setWxId(dao.load(userId,presentTime).getId().toString());
			addressPO.setPresentTime(presentTime);
			addressPO.setPresentAddress(presentAddress);
			addressPO.setLongItude(longItude);
			addressPO.setLatItude(latItude);
			addressPO.setPicture(picture);
			addressPO.setRemark(remark);
			
			String addressSave = dao.addressSave(addressPO);//出勤保存详细地址信息DAO
			//不是插入错误
			if (!"-1".equals(save)&&!"-1".equals(addressSave)) {
				isSuccess ="0";
			}
		}
		return isSuccess;
	}
	public WxWorkAttendancePO myAttendance(String userId,String presentTime) {
		logger.debug("查询开始-----------------------");
		WxWorkAttendancePO po =null;
		WXlocationDAO locationDao = new WXlocationDAO();
		po = locationDao.load(userId,presentTime);
		logger.debug("查询结束-----------------------");
		return po;
	}
	public String queryPhoto(String empId) {
		logger.debug("查询开始-----------------------");
		// Doubling each single quote keeps empId inside the HQL string literal; for example O'Neil
		// becomes 'O''Neil'. A null empId matches the empty string.
		String hql="select evo.empLivingPhoto from com.cytenia.org.vo.usermanager.EmployeeVO evo where evo.empId ='"+(empId==null?"":empId.replace("'", "''"))+"'";
		WXlocationDAO locationDao = new WXlocationDAO();
		String empPhotoList = locationDao.queryPhoto(hql);
		logger.debug("查询结束-----------------------");
		return empPhotoList;
	}
	public List myAttendance(String userId,String pageNO,String pageSize,String paging) {
		logger.debug("查询开始-----------------------");
		int currentPage = 0; // 当前页号
		int pageCount = 0; // 每页记录数
		// Only paging "0" honours pageNO and pageSize, and both must parse as integers or parseInt
		// throws. Any other value, null included, gives page 1 of up to 9999 rows.
		if ("0".equals(paging)) {
			currentPage = Integer.parseInt(pageNO); // 当前页号
			pageCount = Integer.parseInt(pageSize); // 每页记录数
		} else {
			currentPage = 1;
			pageCount = 9999;
		}
		String selectField = " t1.presentTime, t1.record,t1.id";
		String fromWhere = " com.cytenia.ezoffice.wxlocation.po.WxWorkAttendancePO t1";
		String whereString = " where 1=1 ";
		String ordString = " order by t1.presentTime desc";
		// With an empty userId, no user filter is added and every attendance row is listed.
		if (!CommonUtils.isEmpty(userId)) {
			whereString += " and t1.userId = '" + userId.replace("'", "''") + "'";
		}
		Page page = PageFactory.getHibernatePage(selectField, fromWhere,
				whereString, ordString);
		page.setPageSize(pageCount);
		page.setCurrentPage(currentPage);
		List list = page.getResultList(); 
		logger.debug("-----------------list:"+list.size());
		//整个表的大小
		page = PageFactory.getHibernatePage(selectField, fromWhere,
				whereString, ordString);
		// Counting loads up to 99999 rows and takes the list size, so the reported total never
		// exceeds 99999.
		page.setPageSize(99999);
		page.setCurrentPage(1);
		List allList = page.getResultList();
		logger.debug("-----------------list:"+allList.size());
		List resultList = new ArrayList();
		// Index 0 holds the page rows and index 1 holds the total as an Integer; callers depend on
		// this order.
		resultList.add(list);
		resultList.add(allList.size());
		logger.debug("查询结束-----------------------");
		return resultList; 
		
	}
	/**
	 * Lists the address rows for one attendance row, oldest first, since the ordering has no desc.
	 * Paging and counting work as in myAttendance.
	 */
	public List myAttendanceDetail(String wxId,String pageNO,String pageSize,String paging) {
		logger.debug("查询开始-----------------------");
		int currentPage = 0; // 当前页号
		int pageCount = 0; // 每页记录数
		int totalRows = 0; // 总记录数
		if ("0".equals(paging)) {
			currentPage = Integer.parseInt(pageNO); // 当前页号
			pageCount = Integer.parseInt(pageSize); // 每页记录数
		} else {
			currentPage = 1;
			pageCount = 9999;
		}
		String selectField = " t1.presentTime, t1.presentAddress,t1.picture,t1.remark";
		String fromWhere = " com.cytenia.ezoffice.wxlocation.po.WxWorkAttendanceAddressPO t1";
		String whereString = " where 1=1 ";
		String ordString = " order by t1.presentTime ";
		if (!CommonUtils.isEmpty(wxId)) {
			whereString += " and t1.wxId = '" + wxId.replace("'", "''") + "'";
		}
		Page page = PageFactory.getHibernatePage(selectField, fromWhere,
				whereString, ordString);
		page.setPageSize(pageCount);
		page.setCurrentPage(currentPage);
		List list = page.getResultList(); 
		logger.debug("-----------------list:"+list.size());
		//整个表的大小
		page = PageFactory.getHibernatePage(" t1.id ", fromWhere,
				whereString, ordString);
		// The counting query selects only t1.id but keeps the same filter, so its size matches the
		// number of rows the paged query can reach.
		page.setPageSize(99999);
		page.setCurrentPage(1);
		List allList = page.getResultList();
		totalRows =  allList.size();
		logger.debug("-----------------list:"+totalRows);
		logger.debug("查询结束-----------------------");
		List resultList = new ArrayList();
		resultList.add(list);
		resultList.add(totalRows);
		return resultList; 
		
	}
	/**
	 * 根据userId查询微信定位的历史明细
	 * @param userId
	 * @param paging
	 * @return
	 */
	public List getHistoryDetail(String userId,String pageNO,String pageSize,String paging) {
		logger.debug("查询开始-----------------------");
		int currentPage = 0; // 当前页号
		int pageCount = 0; // 每页记录数
		int totalRows = 0; // 总记录数
		if ("0".equals(paging)) {
			currentPage = Integer.parseInt(pageNO); // 当前页号
			pageCount = Integer.parseInt(pageSize); // 每页记录数
		} else {
			currentPage = 1;
			pageCount = 9999;
		}
		String selectField = " t1.presentTime, t1.presentAddress,t1.picture,t1.remark,t2.userName ";
		String fromWhere = " com.cytenia.ezoffice.wxlocation.po.WxWorkAttendanceAddressPO t1,com.cytenia.ezoffice.wxlocation.po.WxWorkAttendancePO t2";
		// The join links each address row to its attendance row, which supplies userName and
		// allows filtering by that row's userId.
		String whereString = " where t1.wxId = t2.id ";
		String ordString = " order by t1.presentTime desc ";
		if (!CommonUtils.isEmpty(userId)) {
			whereString += " and t2.userId = '" + userId.replace("'", "''") + "'";
		}
		Page page = PageFactory.getHibernatePage(selectField, fromWhere,
				whereString, ordString);
		page.setPageSize(pageCount);
		page.setCurrentPage(currentPage);
		List list = page.getResultList(); 
		logger.debug("-----------------list:"+list.size());
		//整个表的大小
		page = PageFactory.getHibernatePage(" t1.id ", fromWhere,
				whereString, ordString);
		page.setPageSize(99999);
		page.setCurrentPage(1);
		List allList = page.getResultList();
		totalRows =  allList.size();
		logger.debug("-----------------list:"+totalRows);
		logger.debug("查询结束-----------------------");
		List resultList = new ArrayList();
		resultList.add(list);
		resultList.add(totalRows);
		return resultList; 
		
	}

	public List evoGetLocationList(String empId,String domain,String pageNO,String type) {
		logger.debug("查询开始-----------------------");
		int currentPage = 0; // 当前页号
		int pageCount = 15; // 每页记录数 CONSTANT
		// pageNO is a row offset, not a page number: integer division maps it to a 15-row page.
		// For example, "30" gives 30/15+1 = 3, and "14" gives 0+1 = 1.
		currentPage = Integer.parseInt(pageNO)/pageCount+1; // 当前页号
		
		//查询EvoWorkAttendancePO的所有信息
		String selectField = " t1.empId, t1.empName, t1.signDate, t1.mapPosition,t1.signStatus,evo.empLivingPhoto";
		String fromWhere = " com.cytenia.ezoffice.wxlocation.po.EvoWorkAttendancePO t1,com.cytenia.org.vo.usermanager.EmployeeVO evo";
		// The join to EmployeeVO supplies the employee photo, and it leaves out sign-ins with no
		// matching employee.
		String whereString = " where 1=1 and t1.empId=evo.empId";
		String ordString = " order by t1.signDate desc";
		if (!CommonUtils.isEmpty(empId)) {
			whereString += " and t1.empId = '" + empId.replace("'", "''") + "'";
		}
		// empId and domain filters are each optional and are combined with AND when both are
		// given.
		if (!CommonUtils.isEmpty(domain)) {
			whereString += " and t1.domain = '" + domain.replace("'", "''") + "'";
		}
		Page page = PageFactory.getHibernatePage(selectField, fromWhere,
				whereString, ordString);
		page.setPageSize(pageCount);
		page.setCurrentPage(currentPage);
		List list = page.getResultList(); 
		logger.debug("-----------------list:"+list.size());

		logger.debug("查询结束-----------------------");
		// Unlike the other list methods, this one returns only the page rows, with no total count.
		return list; 
		
	}


}
