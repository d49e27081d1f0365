/*
 * Wraps EzcardBD, DbOpt and Page. Each method creates its own helpers for a single load, save or
 * query and returns strings, lists or maps. HibernateException and SQLException are printed rather
 * than thrown, and the method then returns its default value: an empty list, an empty string or 0.
 * getEzCardForm finds a card through its WF_WORK record and returns it as tagged text plus an
 * account number. getMyEzCardList pages a user's cards and adds template and status names.
 */
package com.cytenia.service.api.ezcard;

import com.cytenia.common.page.Page;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.ezcard.bd.EzcardBD;
import com.cytenia.ezoffice.ezcard.po.AccountSetPO;
import com.cytenia.ezoffice.ezcard.po.EzCardPO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.hibernate.HibernateException;

import org.apache.log4j.Logger;

public class EzCardService {
	/**
	 * Default page size for getMyEzCardList, which also uses it as the step back when a requested
	 * page comes back empty.
	 */
	private static final int PAGE_SIZE = 15;
	private static Logger logger = Logger.getLogger(EzCardService.class.getName());
	
	/**
	 * 获取设置列表
	 * @param templateName
	 * @param accountName
	 * @param domainId
	 * @param page
	 * @return
	 */
	public List getTemplateSetList(String templateName, String accountName, String domainId, String page){
		// Returned as an empty list if the query throws HibernateException.
		List list = new ArrayList();
		EzcardBD bd = new EzcardBD();
		try {
			list = bd.getTemplateSetList(templateName, accountName,domainId,page);
		} catch (HibernateException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 加载设置
	 * @param id
	 * @return
	 */
	public String loadsetup(String id){
		String accountNumber = "";
		EzcardBD bd = new EzcardBD();
		AccountSetPO accountSetPO = null;
		try {
			accountSetPO = bd.loadAccountSetPO(id);
			// The account number is returned only when a set exists and its number is non-empty;
			// otherwise the method returns an empty string.
			if(accountSetPO!=null&&!CommonUtils.isEmpty(accountSetPO.getAccountNumber())){
				accountNumber = accountSetPO.getAccountNumber();
			}
		} catch (HibernateException e) {
			e.printStackTrace();
		}
		return accountNumber;
	}
	
	/**
	 * 保存爱卡表单
	 * @param userId
	 * @param username
	 * @param orgId
	 * @param orgName
	 * @param date
	 * @param templateId
	 * @param domainId
	 * @param num
	 * @param address
	 * @param oaflowId
	 * @return
	 */
	public Long  saveEzCardForm(String userId,String username,String orgId,
         					String orgName,String date,String templateId,
         					String domainId,String num,String address,String oaflowId){
		// Stays 0 if the save throws HibernateException. A non-numeric userId, orgId, domainId or
		// oaflowId throws NumberFormatException before anything is saved, and that exception
		// reaches the caller.
		Long returnId = 0L;
		String ezCardStatus = "0";//状态代码，流程发起时是"办理中"：0
		EzCardPO ezCardPO = new EzCardPO();
		ezCardPO.setEzCardUserId(Long.valueOf(userId));
		ezCardPO.setEzCardUserName(username);
		ezCardPO.setEzCardOrgId(Long.valueOf(orgId));
		ezCardPO.setEzCardOrgName(orgName);
		// The Date(String) constructor throws IllegalArgumentException for text it cannot parse.
		ezCardPO.setEzCardDate(new Date(date));
		ezCardPO.setEzCardTemplateId(templateId);
		ezCardPO.setDomainId(Long.valueOf(domainId));
		ezCardPO.setEzCardNum(num);
		ezCardPO.setEzCardAddress(address);
		ezCardPO.setEzCardStatus(ezCardStatus);
		ezCardPO.setOaflowId(Long.valueOf(oaflowId));
		EzcardBD bd = new EzcardBD();
		try {
			returnId = bd.saveEzCrad(ezCardPO);
		} catch (HibernateException e) {
			e.printStackTrace();
		}
		return returnId;
	}
	
	/**
	 * 获得爱卡信息
	 * @param processId
	 * @param accountSetId
	 * @return
	 */
	public Map getEzCardForm(String processId,String accountSetId){
		// Stays an empty map if the query fails, so ezCardId below is null and both returned
		// values stay empty.
		Map result = new HashMap(0);
		String sql ="SELECT "  +
					" WORKTABLE_ID, " +
					" WORKRECORD_ID, " +
					" WORKPROCESS_ID ";
					sql = sql + " FROM WF_WORK ";
		DbOpt opt = new DbOpt();
		try{
			// parseLong turns processId into a number before it is joined into the SQL;
			// non-numeric input throws and is caught below.
			sql = sql + " WHERE WF_WORK_ID = " + Long.parseLong(processId);
			result = opt.executeQueryToMap(sql);
		}catch (Exception e){
			e.printStackTrace();
		}finally{
		    try{
		      // Runs in finally, so close is attempted whether or not the query succeeded.
		      opt.close();
		    }catch(Exception e){
		      e.printStackTrace();
		    }
		}
		// The map is read with a lower-case key and the value is cast to String; a null or empty
		// id skips the card lookup.
		String ezCardId = (String)result.get("workrecord_id");
		logger.debug("workrecord_id----->" + ezCardId);
		Map returnMap = new HashMap();
		String appId = "";
		String ezCardInfo = "";
		if(!CommonUtils.isEmpty(ezCardId)){
			EzcardBD bd = new EzcardBD();
			try {
				EzCardPO ezCardPO = bd.loadEzCrad(Long.valueOf(ezCardId));
				// Any null property is written into its tag as the text null.
				ezCardInfo += "<ezCardInfo>";
				ezCardInfo += "<ezCardUserId>"+ezCardPO.getEzCardUserId()+"</ezCardUserId>";
				ezCardInfo += "<ezCardUserName>"+ezCardPO.getEzCardUserName()+"</ezCardUserName>";
				ezCardInfo += "<ezCardOrgId>"+ezCardPO.getEzCardOrgId()+"</ezCardOrgId>";
				ezCardInfo += "<ezCardOrgName>"+ezCardPO.getEzCardOrgName()+"</ezCardOrgName>";
				ezCardInfo += "<ezCardDate>"+ezCardPO.getEzCardDate()+"</ezCardDate>";
				ezCardInfo += "<ezCardTemplateId>"+ezCardPO.getEzCardTemplateId()+"</ezCardTemplateId>";
				ezCardInfo += "<domainId>"+ezCardPO.getDomainId()+"</domainId>";
				ezCardInfo += "<ezCardNum>"+ezCardPO.getEzCardNum()+"</ezCardNum>";
				ezCardInfo += "<ezCardAddress>"+ezCardPO.getEzCardAddress()+"</ezCardAddress>";
				ezCardInfo += "<ezCardStatus>"+ezCardPO.getEzCardStatus()+"</ezCardStatus>";
				ezCardInfo += "<oaflowId>"+ezCardPO.getOaflowId()+"</oaflowId>";
				ezCardInfo += "</ezCardInfo>";
				// appId stays empty when no account set matches accountSetId.
				AccountSetPO accountSetPO = bd.loadAccountSetPO(accountSetId);
				if(accountSetPO!=null){
					appId = accountSetPO.getAccountNumber();
				}
				
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (HibernateException e) {
				e.printStackTrace();
			}
		}
		// Both keys are set whenever the method returns; empty strings mean nothing was found.
		returnMap.put("appId", appId);
		returnMap.put("ezCardInfo", ezCardInfo);
		return returnMap;
		
	}
	
	/**
	 * 我的爱卡
	 * @param userId
	 * @param index
	 * @param pageSize
	 * @param domainId
	 * @return
	 */
	public List getMyEzCardList(String userId, String index, String pageSize, String domainId){
		
		StringBuffer returnList = new StringBuffer();
		StringBuffer fromList = new StringBuffer();
		StringBuffer whereList = new StringBuffer();
		
		// Eleven columns, read back by position 0 to 10 in the loop below.
		returnList.append("po.ezCardId,po.ezCardUserId,po.ezCardUserName," 
						 + "po.ezCardOrgId,po.ezCardOrgName,po.ezCardDate,"
						 + "po.ezCardTemplateId,po.ezCardStatus,po.oaflowId," 
						 + "po.ezCardNum,po.ezCardAddress ");
		
		fromList.append( "com.cytenia.ezoffice.ezcard.po.EzCardPO po ");
		
		// domainId and userId are parsed to long before they enter the query text, so non-numeric
		// values throw NumberFormatException to the caller.
		whereList.append("where po.domainId=" + Long.parseLong(domainId) +" ")
				 .append("and po.ezCardUserId =" + Long.parseLong(userId) +" ")
				 .append("order by po.ezCardId desc ");
		int size = this.PAGE_SIZE;
		// A null, empty or literal "null" pageSize falls back to PAGE_SIZE. A pageSize of 0 would
		// make the division below throw ArithmeticException.
		if(pageSize!=null&& !pageSize.equals("null") && !pageSize.equals("")){
			size = Integer.parseInt(pageSize);
		}
		
		int start = 0;
		if(!isEmpty(index)){
			start = Integer.parseInt(index);
		}
		// index is a row offset: start 30 with size 15 gives page 3, and start 14 gives page 1.
		int pageNo = start/size+1;
		
		Page page = new Page(returnList.toString(),fromList.toString(),whereList.toString());
		page.setPageSize(size);
		page.setcurrentPage(pageNo);
			
		List list = page.getResultList();
		// If the requested page is empty and the offset is at least PAGE_SIZE, the query moves
		// back PAGE_SIZE rows. For example, start 30 with size 15 retries page (30-15)/15+1 = 2.
		if(list != null && list.size() == 0 && start>=this.PAGE_SIZE){
			int pageNum = (start-this.PAGE_SIZE)/size+1;
			page.setPageSize(size);
			page.setcurrentPage(pageNum);
			list = page.getResultList();
		}
		logger.debug("list----->" + list);
		EzcardBD bd = new EzcardBD();
		List tempList = new ArrayList();
		if(list!=null && list.size() >0){
			for(int i=0;i<list.size();i++){
				Object[] obj1 = (Object[])list.get(i);
				String ezCardId = obj1[0]==null?"":obj1[0].toString();//0
				String useriId = obj1[1]==null?"":obj1[1].toString();//1
				String userName = obj1[2]==null?"":obj1[2].toString();//2	
				String orgId = obj1[3]==null?"":obj1[3].toString();//3	
				String orgName = obj1[4]==null?"":obj1[4].toString();//4	
				String ezCardDate = obj1[5]==null?"":obj1[5].toString();//5	
				// Keeps only the first ten characters of the date's text form.
				if(!ezCardDate.equals("")&&ezCardDate.length()>10){
					ezCardDate = ezCardDate.substring(0,10);
				}
				
				String ezCardTemplateId = obj1[6]==null?"":obj1[6].toString();//6
				String ezCardTemplateName= "";
				if(!ezCardTemplateId.equals("")){
					try {
						// One lookup per row; if it fails, the template name is left empty.
						ezCardTemplateName = bd.getTemplateName(ezCardTemplateId);
					} catch (HibernateException e) {
						e.printStackTrace();
					}
				}
				String ezCardStatusId = obj1[7]==null?"":obj1[7].toString();//7
				String ezCardStatusName = "";
				// Status codes -2 to 2 map to labels; any other code leaves the name empty.
				if(ezCardStatusId.equals("-2")){
					ezCardStatusName = "退回";
				}else if(ezCardStatusId.equals("-1")){
					ezCardStatusName = "取消";
				}else if(ezCardStatusId.equals("0")){
					ezCardStatusName = "办理中";
				}else if(ezCardStatusId.equals("1")){
					ezCardStatusName = "办理完毕";
				}else if(ezCardStatusId.equals("2")){
					ezCardStatusName = "已订购";
				}
				String oaflowId = obj1[8]==null?"":obj1[8].toString();//8	
				String ezCardNum = obj1[9]==null?"":obj1[9].toString();//9	
				String ezCardAddress = obj1[10]==null?"":obj1[10].toString();//10	
				
				// The output row inserts the template name at index 7 and the status name at index
				// 9. Columns from the status code onward therefore sit one or two places later
				// than in the query row.
				Object[] obj2 = new Object[13];
				obj2[0] = ezCardId;
				obj2[1] = useriId;
				obj2[2] = userName;
				obj2[3] = orgId;
				obj2[4] = orgName;
				obj2[5] = ezCardDate;
				obj2[6] = ezCardTemplateId;
				obj2[7] = ezCardTemplateName;
				obj2[8] = ezCardStatusId;
				obj2[9] = ezCardStatusName;
				obj2[10] = oaflowId;
				obj2[11] = ezCardNum;
				obj2[12] = ezCardAddress;
				tempList.add(obj2);
			}
		}
		// Holds two entries: first a list with the record count and page count as strings, then
		// the converted rows.
		List resultlist = new ArrayList();
		List list1 = new ArrayList(); 
		list1.add(String.valueOf(page.getRecordCount()));
		list1.add(String.valueOf(page.getPageCount()));
		resultlist.add(list1);
		resultlist.add(tempList);
		return resultlist;
	}
	
	/**
	 * 获得人员个人信息
	 * @param userId
	 * @return
	 */
	public String getUserInfo(Long userId){
		String personInfo = "";
		EzcardBD bd = new EzcardBD();
		List list = new ArrayList();
		try {
			// If either exception is thrown, list stays empty and the method returns an empty
			// string.
			list = bd.getUserInfo(userId);
		} catch (HibernateException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		String EmployeeName = "";//0,人员姓名
		String EmployeeNameEn="";//1,英文姓名
		String FirstPosition ="";//2,职位
		String Mobile = "";//3,手机号码
    	String Email = "";//4,电子信箱
    	String FirstDeptName = "";//5,部门
    	String FirstFax = "";//6,传真
    	String OfficePhone ="";//7,办公电话
    	String FirstAddress = "";//8,办公地址
    	String FourthDeptName = "";//9,公司
		
		// Only the first row is used. Columns 0 to 9 each become one tag, and a null column gives
		// an empty tag.
		if(list != null && list.size() >0){
			Object[] obj = (Object[]) list.get(0);
			EmployeeName = obj[0]==null?"":obj[0].toString();//0
			EmployeeNameEn = obj[1]==null?"":obj[1].toString();//1
			FirstPosition = obj[2]==null?"":obj[2].toString();//2
			Mobile=obj[3]==null?"":obj[3].toString();//3
			Email = obj[4]==null?"":obj[4].toString();//4
			FirstDeptName = obj[5]==null?"":obj[5].toString();//5
			FirstFax = obj[6]==null?"":obj[6].toString();//6
			OfficePhone = obj[7]==null?"":obj[7].toString();//7
			FirstAddress = obj[8]==null?"":obj[8].toString();//8
			FourthDeptName = obj[9]==null?"":obj[9].toString();//9
			
			personInfo += "<EmployeeName>" +EmployeeName+ "</EmployeeName>";
			personInfo += "<EmployeeNameEn>" +EmployeeNameEn+ "</EmployeeNameEn>";
			personInfo += "<FirstPosition>"+FirstPosition+"</FirstPosition>";
			personInfo += "<Mobile>" +Mobile+ "</Mobile>";
			personInfo += "<Email>"+Email+"</Email>";
			personInfo += "<FirstDeptName>" +FirstDeptName+ "</FirstDeptName>";
			personInfo += "<FirstFax>"+FirstFax+"</FirstFax>";
			personInfo += "<OfficePhone>" +OfficePhone+ "</OfficePhone>";
			personInfo += "<FirstAddress>"+FirstAddress+"</FirstAddress>";
			personInfo += "<FourthDeptName>" +FourthDeptName+ "</FourthDeptName>";
		}
		return personInfo;
	}
	
	/**
	 * Returns true for null, blank text or the literal string "null"; other object types are
	 * tested through their toString.
	 */
	private boolean isEmpty(Object obj) {
		if (obj == null) return true;

		String str = null;
		if (!(obj instanceof String)) {
			str = obj.toString();
		} else {
			str = (String) obj;
		}

		if (str == null || str.trim().length() == 0 || "null".equals(str))
			return true;
		else 
			return false;
    }
}
