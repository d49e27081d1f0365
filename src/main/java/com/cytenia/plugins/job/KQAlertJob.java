/*
 * Sends attendance reminders ahead of each user's work start time. It first decides from the work
 * week and two date lists in WfUtils whether today is a sending day, and it also requires the
 * system setting ydkq to be "1". For each attendance user with an alert rule, it compares the
 * seconds left until work start with the rule's lead time. On an exact match it calls rtx, message
 * and weixin according to the digits 1, 2 and 3 in the rule type. The DbOpt opened here is closed
 * in finally.
 */
package com.cytenia.plugins.job;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.WfUtils;
import com.cytenia.evo.weixin.bd.WeiXinBD;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.hrm.kq.bd.KQBD;
import com.cytenia.ezoffice.hrm.kq.po.KQRulePO;
import com.cytenia.ezoffice.message.action.ModelSendMsg;
import com.cytenia.ezoffice.message.bd.MessageBD;
import com.cytenia.integration.realtimemessage.Realtimemessage;
import com.cytenia.org.bd.usermanager.UserBD;
import com.cytenia.org.common.util.SysSetupReader;
import com.cytenia.org.vo.usermanager.UserPO;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * 考勤提醒
 * 
 */
public class KQAlertJob implements Job {

	private static Logger logger = Logger.getLogger(KQAlertJob.class.getName());

	@Override
	public void execute(JobExecutionContext context) throws JobExecutionException {
		WfUtils wfu = new WfUtils();
		DbOpt dbopt = null;
		Date nodate = new Date();
		KQBD bd = new KQBD();
		try{
			dbopt = new DbOpt();
			String workWeek= wfu.getWorkWeek(dbopt);
			String[][] workDate = wfu.getWorkDate(dbopt,1);
			String[][] jjDate = wfu.getWorkDate(dbopt,0);
			int week = wfu.getWeek(nodate);
			boolean isWorkWeek,isWorkDate,isJjDate;
			isWorkWeek = wfu.isWorkWeek(week,workWeek);
			isWorkDate = wfu.isContainsDate(nodate,workDate);
			isJjDate = wfu.isContainsDate(nodate,jjDate);
			boolean isCanSendMessage = false;
			// A date in the list fetched with 1 allows sending on its own; otherwise the day must
			// be in the work week and absent from the list fetched with 0.
			if(isWorkDate){
				isCanSendMessage = true;
			} else{
				if(isWorkWeek&&!isJjDate){
					isCanSendMessage = true;
				}
			}
			//开始
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String dstestring1 = sdf.format(nodate);
			String dstestring =dstestring1.substring(0 ,10);
			String hour = dstestring1.substring(11 ,13);
			String minutes =dstestring1.substring(14 ,16);
			// Seconds since midnight are built from hour and minute only, with seconds dropped:
			// 08:50 gives 8*3600+50*60 = 31800.
			Integer time = Integer.parseInt(hour)*3600+Integer.parseInt(minutes)*60;  //当前时间对应的秒数
			Date currdate = new Date();
			// This is midnight of today, passed to getKqWorkTime as the day to look up.
			currdate = sdf.parse(dstestring+" 00:00:00");
			Map sysMap = SysSetupReader.getInstance().getSysSetupMap("0");
			String ydkq = (String)sysMap.get("ydkq");
			if(isCanSendMessage&&ydkq!=null&&ydkq.trim().equals("1")){
				String ids =new KQBD().getAllKqUser(); //得到所有参与考勤人员ID
				if(ids!=null&&!ids.trim().equals("")){
					// Turns the dollar-delimited id string into a comma list: "$1$$2$" becomes
					// "$1,2$", and dropping the first and last characters leaves "1,2".
					ids = ids.replaceAll("\\$\\$", ",").substring(1,ids.replaceAll("\\$\\$", ",").length()-1);
					String[] idsArr =ids.split(",");
					for(int j=0;j<idsArr.length;j++){
						String userId =idsArr[j];  //当前用户ID
						KQRulePO po = bd.getKqRuleAlertType(userId); //得到用户规则对象
						if(po!=null){
							String type = po.getRuleAlertType(); //‘1,2,3’
							// The lead time is converted from minutes to seconds; a null lead time
							// becomes 0, so the alert then fires only at the start time itself.
							Long alerttime = (po.getRuleAlertTime()==null?0L:po.getRuleAlertTime().longValue()*60L);   //得到提前时间（前时间单位为分钟）
							if(type!=null&&!type.trim().equals("")){
								Integer beginTime =bd.getKqWorkTime(userId, currdate);   //得到工作时间对应的秒数
								// Exact equality: with a start at 9:00 (32400) and a 10-minute
								// lead (600), only a run at 8:50 (31800) matches, so a run at any
								// other minute sends nothing for that user.
								if((beginTime-time)==alerttime){
										// The seven branches are mutually exclusive, so each
										// channel is called at most once per user; a type
										// containing none of 1, 2 or 3 sends nothing.
										if(type.indexOf("1")>-1&&type.indexOf("2")>-1&&type.indexOf("3")>-1){  //全部提醒
											rtx(userId,alerttime);
											message(userId,alerttime);
											weixin(userId,"",alerttime);
										}
										if(type.indexOf("1")>-1&&type.indexOf("2")<0&&type.indexOf("3")<0){  //RTX
											rtx(userId,alerttime);
										}
										if(type.indexOf("1")<0&&type.indexOf("2")>-1&&type.indexOf("3")<0){  //短信
											message(userId,alerttime);
										}
										if(type.indexOf("1")<0&&type.indexOf("2")<0&&type.indexOf("3")>-1){  //微信
											weixin(userId,"",alerttime);
										}
										if(type.indexOf("1")>-1&&type.indexOf("2")>-1&&type.indexOf("3")<0){  //RTX/短信
											rtx(userId,alerttime);
											message(userId,alerttime);
										}
										if(type.indexOf("1")>-1&&type.indexOf("2")<0&&type.indexOf("3")>-1){  //微信/RTX
											rtx(userId,alerttime);
											weixin(userId,"",alerttime);
										}
										if(type.indexOf("1")<0&&type.indexOf("2")>-1&&type.indexOf("3")>-1){  //微信/短信
											message(userId,alerttime);
											weixin(userId,"",alerttime);
										}
								}
							}
						}
					}
				}
			}	
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try{
				if(dbopt!=null){
					dbopt.close();
				}
			} catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * RTX提醒
	 * @param id
	 */
	public void rtx(String id,Long time){
		boolean flag =false;
		UserBD bd =new UserBD();
		// time arrives in seconds; dividing by 60 restores whole minutes for the text.
		long time1 =time/60;
		Realtimemessage util =new Realtimemessage();
		SysSetupReader sysRed = SysSetupReader.getInstance();
		Boolean sfRTX =sysRed.hasRtxOnline("0");// 是否启用实时通讯
		// Sends only when real-time messaging is enabled for domain "0" and the id is non-blank;
		// the id must parse as a long.
		if(sfRTX&&id!=null&&!id.trim().equals("")){
			System.out.println("fa   jishitongxun ");
			UserPO po = bd.getUserPO(Long.parseLong(id));
			String receiverAccounts = po.getUserAccounts();
			util.sendNotify(receiverAccounts,"移动考勤提醒","距离您正常考勤时间还有"+time1+"分钟，请做好签到准备，工作愉快！");
		}
	}
	
	/**
	 * 短信提醒
	 * @param id
	 */
	public void message(String id,Long time){
		MessageBD mb = new MessageBD();
		boolean flag =false;
		long time1 =time/60;
		Boolean  gggg2= new ModelSendMsg().judgePurviewMessage("考勤", "0");
		// The SMS goes out only when judgePurviewMessage grants the "考勤" module for domain "0".
		if(gggg2){
			flag=mb.modelSendMsg(id,"距离您正常考勤时间还有"+time1+"分钟，请做好签到准备，工作愉快！","","0");
		}
	}
	
	/**
	 * 微信提醒
	 * @param userId
	 */
	public void weixin(String userId,String noticeId,Long time){
		Map params = new HashMap();
		WeiXinBD weixinbd =new WeiXinBD();
		long time1 =time/60;
		// Blank user ids are skipped; params is passed empty.
		if(!CommonUtils.isEmpty(userId)){
			weixinbd.sendMsg(userId, "距离您正常考勤时间还有"+time1+"分钟，请做好签到准备，工作愉快！", null, null, null, "newKq", params);	
			}
				
		}
	}
