/*
 * Loads each inner mail id from the list in a short Hibernate session of its own, then sends the
 * reminders flagged on that mail. For each id, setMessage opens a session with begin() and loads
 * the mail. It then closes the session before any reminder goes out. A failure in begin() or the
 * load skips only that id, but an exception from a reminder call ends the whole loop in run().
 */
package com.cytenia.ezoffice.personalwork.innermailbox.bd;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailinteriorPO;

import java.util.Date;
import java.util.List;

import net.sf.hibernate.HibernateException;

import org.apache.log4j.Logger;

/**
 * Runnable that loads each inner mail by id and sends the reminders flagged on it.
 */
public class ThreadSendInnerEmailRemind extends HibernateBase implements Runnable
{
  private static Logger logger = Logger.getLogger(ThreadSendInnerEmailRemind.class.getName());
  private List messagelist;
  /**
   * 内部邮件提醒发送
   * @param messagelist
   */
  public ThreadSendInnerEmailRemind(List messagelist)
  {
    this.messagelist = messagelist;
  }
  public void run()
  {
    try {
      
      //发送提醒
      this.sendMessages(messagelist);
    }  catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  /**
   * 
   * @param list
   */
   private void sendMessages(List list)
  {
	   // Iterates the messagelist field rather than the argument. When called from run() these are
	   // the same list.
	   for(int i=0;i<messagelist.size();i++){
			Long _mailId = (Long)messagelist.get(i);
			logger.debug("------------------------发邮件提醒开始-----mailId:"+_mailId+"----"+new Date());
			setMessage(_mailId);
			logger.debug("------------------------发邮件提醒结束----_mailId"+_mailId+"-----"+new Date());
		}
  }

private void setMessage(Long _mailId) {
	
	InnerMailinteriorPO thismailpo = null;
	try {
		this.begin();
		thismailpo = (InnerMailinteriorPO) session.load(InnerMailinteriorPO.class, _mailId);
		
	} catch (Exception e) {
		e.printStackTrace();
		// Returning here still runs the finally block, so the session is closed even when loading
		// fails.
		return;
	}finally{
		try {
			session.close();
		} catch (HibernateException e) {
			e.printStackTrace();
		}
		// session and transaction are inherited fields reused by the next setMessage call, so they
		// are cleared once closed.
		session = null;
        transaction = null;
	}
	
	InnerMailBD bd = new InnerMailBD();
	//发送rtx提醒
	if("1".equals(thismailpo.getMailRTMessage()+"")){
		logger.debug("发送rtx提醒 start---------------------打开rtx提醒");
		bd.sendMessage(thismailpo);
	}
	//发送短信提醒
	if("1".equals(thismailpo.getSendSms()+"")){
		logger.debug("发送短信提醒 start---------------------");
		bd.sendSMessage(thismailpo);
	}
	//发送微信提醒
	if(thismailpo.getSendRongCloudRemind()!=null && thismailpo.getSendRongCloudRemind().intValue() == 1){
		logger.debug("发送微信提醒 start---------------------打开微信提醒");
		bd.sendWeiXinMessage(thismailpo);
	}
	//发送手机推送提醒
	logger.debug("发送手机推送提醒 start---------------------");
	// This reminder has no flag check and is sent for every mail that loaded.
	bd.sendFingerMessage(thismailpo);
	
}
}
