/*
 * Quartz job that, each time it fires, fetches pending SMS rows from HnsltSMTool.getSMList and
 * inserts each one through HnsltSMSend.sendSM. A row is deleted through deleteSM only after its
 * send returns true. Each row is a String array holding the document id, the delivery-report flag,
 * the comma-separated mobile numbers and the content.
 */
package com.cytenia.govezoffice.govtransition.common;

import java.util.Date;
import java.util.List;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * <p>Title: HnsltSMJob</p>
 * <p>Description: 短信发送定时扫描</p>
 *
 */
public class HnsltSMJob implements Job {
	
    public HnsltSMJob(){
    }
    
    public void execute(JobExecutionContext context) throws JobExecutionException{
    	HnsltSMSend smsend = new HnsltSMSend();
    	HnsltSMTool smtool = new HnsltSMTool();
		info("==========HnsltSMJob 定时扫描开始！=================");
		try{
			List smlist = smtool.getSMList();
			info("==========smlist size 大小："+"=================" + smlist.size());
			
			if(null != smlist && smlist.size() > 0){
				int smlen = smlist.size();
				for(int i=0;i<smlen;i++){
					String[] sm = (String[])smlist.get(i);
					String docId = sm[0];		//公文标识
					String regDeliver = sm[1]; //是否需返回状态报告：0，不需要； 1，需要
					String[] mobibles = sm[2].split(",");
					String content = sm[3];
					// sendTime is taken for each row at the moment it is processed, not read from
					// stored data.
					String sendTime = HnsltSMTool.dateToString(new Date(), "yyyy-MM-dd HH:mm:ss");
					info("=====docId:"+docId);
					info("=====regDeliver:"+regDeliver);
					info("=====mobibles:"+sm[2]);
					info("=====content:"+content);
					info("=====sendTime:"+sendTime);
					
					// A non-numeric regDeliver throws NumberFormatException; the outer catch
					// handles it, which abandons the remaining rows for this run.
					boolean flag = smsend.sendSM(docId, Integer.parseInt(regDeliver), mobibles, content,sendTime);					
					info("==========定时扫描发送成功！=================");
					// Rows whose send returns false are left undeleted.
					if(flag){
						boolean deleflag = smtool.deleteSM(docId);
						if(deleflag){
							info("==========定时扫描发送成功后删除成功！=================");
						}else{
							info("==========定时扫描发送成功后删除失败！=================");
						}
						
					}
				}
			}
			
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
		info("==========HnsltSMJob 定时扫描结束！=================");
		
    }
    
    
    public void info(Object obj){
    	System.out.println(obj);
    }
    
    
}
