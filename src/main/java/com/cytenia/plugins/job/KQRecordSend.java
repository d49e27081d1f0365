/*
 * Copies mobile attendance punches into the attendance import pipeline. getIsNotSendList reads the
 * rows flagged issendto '2', and execute turns each into a KQRecordImpPO with status "0" and saves
 * them. It then flips the flags to '1' via updateIsSend and calls generateKQRecord2 and
 * updateKQRecordState2("0"). Any exception inside execute is printed and stops the remaining steps
 * of that run.
 */
package com.cytenia.plugins.job;

import com.cytenia.common.db.Dbutil;
import com.cytenia.ezoffice.hrm.kq.bd.KQBD;
import com.cytenia.ezoffice.hrm.kq.po.KQRecordImpPO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class KQRecordSend implements Job{
	Dbutil dbutil = new Dbutil();
	KQBD bd = new KQBD();
	private static Logger logger = Logger.getLogger(KQRecordSend.class.getName());
	@Override
	public void execute(JobExecutionContext context) throws JobExecutionException {
		logger.debug("===============同步移动端数据开始===============");
		List<Object[]> list =new ArrayList<Object[]>(); //存放即将入库的纪录
		List<KQRecordImpPO> pList = new ArrayList<KQRecordImpPO>();
		try{
			list = getIsNotSendList();
			if(list!=null && list.size()>0){
				for(int i = 0;i<list.size();i++){
					Object[] objs = list.get(i);
					// Null columns become empty strings; an empty user, org or domain id then
					// fails Long.parseLong and aborts the whole batch before anything is saved.
					String userId = objs[0] == null ? "" : objs[0].toString();
					String orgId = objs[1] == null ? "" : objs[1].toString();
					String presenttime = objs[2] == null ? "" : objs[2].toString();
					// Double spaces in the punch time are collapsed before parsing.
					presenttime = presenttime.replaceAll("  ", " ");
					String domainid = objs[3] == null ? "" : objs[3].toString();
					String username = objs[4] == null ? "" : objs[4].toString();
					String kqCode = objs[5] == null ? "" : objs[5].toString();
					String moveKq = objs[6] == null ? "" : objs[6].toString();
					Date date =getDate(presenttime);
					KQRecordImpPO po = new KQRecordImpPO();
					po.setCreateOrgId(Long.parseLong(orgId));
					po.setCreateUserId(Long.parseLong(userId));
					po.setDomainId(Long.parseLong(domainid));
					po.setStatus("0");
					po.setKqDate(date);
					po.setUserName(username);
					po.setKqCode(kqCode);
					po.setMoveKq(moveKq);
					pList.add(po);
				}
			}
			// This runs even when pList is empty, so generation and the state update still happen
			// on every run that gets this far.
			bd.saveKQRecordImp(pList);
			// Flags are flipped only after the save returns without throwing.
			updateIsSend();
			bd.generateKQRecord2();
			bd.updateKQRecordState2("0");
		} catch(Exception e){
			e.printStackTrace();
		}
		logger.debug("===============同步移动端数据结束===============");
        
	}
	
	/**
	 * 得到未同步信息
	 * @return
	 */
	public List<Object[]> getIsNotSendList(){
		List<Object[]> list =new ArrayList<Object[]>();
		try{
            String sql ="select p.userid,p.orgid,s.presenttime ,p.domainid,p.username ,u.kq_codE,s.moveKq from kq_wx_attendance p,kq_attendance_address s ," +
						"hr_kq_user u  where s.wx_id = p.id and u.emp_id = p.userid and s.ISSENDTO = '2'";
            list= dbutil.getDataListBySQL(sql, null);
		}catch (Exception e) {
			e.printStackTrace();
			// Rethrown as RuntimeException so execute skips saving and the flag update when the
			// read fails.
			throw new RuntimeException(e);
		}
		return list;
	}
	
	/**
	 * 格式化日期，去掉时分秒
	 * @param date
	 * @return
	 */
	public String formatDate(String date){
		// Returns null for null, empty or the literal "null"; otherwise it returns the parsed date
		// reformatted as yyyy-MM-dd, with the time dropped.
		if(date!=null&&!"".equals(date)&&!"null".equals(date)){
			try{
				date=date.replaceAll("-", "/");
				Date dd = new Date(date);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	        	return sdf.format(dd);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * 将字符串解析为日期
	 * @param date
	 * @return
	 */
	public Date getDate(String date){
		if(date!=null&&!"".equals(date)&&!"null".equals(date)){
			try{
				// Dashes become slashes so the deprecated Date(String) parser accepts text shaped
				// like yyyy/MM/dd HH:mm:ss; unparsable text throws IllegalArgumentException, which
				// is printed and yields null.
				date=date.replaceAll("-", "/");
				return new Date(date);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * 将状态为2 的更新为1 
	 */
	public void updateIsSend(){
		try{
			String sql ="update kq_attendance_address set issendto = '1' where issendto = '2'";
			// Failures are only printed, so execute goes on to generateKQRecord2 with rows still
			// flagged '2'.
			dbutil.excuteBySQLWithVarMap(sql, null);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
    
	 /**
     * 将字符转为Float类型
     * @param val
     * @return
     */
    public Float toFloat(String val){
    	try{
    		// Returns null for null or non-numeric input instead of throwing.
    		return new Float(val);
    	}catch (Exception e) {
			return null;
		}
    }
}
