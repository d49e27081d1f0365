/*
 * Delivers inner mails whose scheduled send time has passed. sendMail selects those mails, clears
 * each one's schedule flag, marks it as posted now and hands it to the mail business layer.
 * selectRightUserIds asks the inner-mail EJB for the recipients as a comma-separated id string,
 * and the number of ids chooses the delivery path. Each mail is handled in its own try block, so a
 * failure is printed and the loop goes on to the next mail.
 */
package com.cytenia.rd.mail;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.personalwork.innermailbox.bd.InnerMailBD;
import com.cytenia.ezoffice.personalwork.innermailbox.common.util.InnerMailEJBProxy;
import com.cytenia.ezoffice.personalwork.innermailbox.ejb.InnerMailEJBBean;
import com.cytenia.ezoffice.personalwork.innermailbox.ejb.InnerMailEJBHome;
import com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailinteriorPO;
import com.cytenia.ezoffice.personalwork.innermailbox.vo.InnerMailinteriorVO;
import com.cytenia.org.manager.bd.ManagerBD;
import com.cytenia.rd.sql.SqlUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class SendMailBD {
	
	public void sendMail(){
		Date nowdate=new Date();
		SimpleDateFormat smt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateString=smt.format(nowdate);
		SqlUtil sqlutil= new SqlUtil();
		 // Style 120 gives yyyy-mm-dd hh:mi:ss, the same form as dateString. Mails due at
		 // or before the current second are picked up by a call.
		 String sql="select MAIL_ID from  OA_MAILINTERIOR  where isdsfs='1' and CONVERT(varchar(100), dsfstime, 120 )<=?";
		    Object[] obj={dateString}; 
		    // One row per due mail with a single column, so mailidStr[i][0] is the MAIL_ID as
		    // text.
		    String[][] mailidStr=sqlutil.getStrings(sql, 1, obj); 
		    if(mailidStr!=null&&mailidStr.length>0){
				for(int i=0;i<mailidStr.length;i++){
					String mailid=mailidStr[i][0];
					System.out.println("-------------定时邮件ID-------------"+mailid);
					InnerMailinteriorVO innermailinteriorVO = new InnerMailinteriorVO();
					try {		
						InnerMailBD innermailBD = new InnerMailBD();
						InnerMailEJBBean innermailejb = new InnerMailEJBBean();
						// The PO is loaded directly from the bean. A non-numeric id makes
						// Long.parseLong throw, and the catch below absorbs it.
						InnerMailinteriorPO po = innermailejb.getMailPo(Long.parseLong(mailid));
						po.setMailposttime(new Date());//设置投递时间为当前时间
						po.setMailisdraft(new Integer("1"));//设置邮件为已投递状态
						po.setSavesended(new Integer(1));//设置投递后是否保存到已发数据库中				
						po.setIsdsfs("0");//清空定时发送标记
						po.setDsfstime(null);
						innermailinteriorVO.setInnerMailinteriorPO(po);
						// An empty id string still splits into one element, so usernum is at least
						// 1.
						String userIdString = this.selectRightUserIds(po);
						String[] userIdss = userIdString.split(",");
						int usernum=userIdss.length;
						boolean hasSendSms = false;
						// Text messages go out only when the poster holds right 09*01*01 and
						// getSendSms is 1. Appending to a StringBuilder turns a null getSendSms
						// into the text null, so null counts as off.
						if(new ManagerBD().hasRight(po.getMailposterid().toString(), "09*01*01")&& ("1".equals(new StringBuilder().append(po.getSendSms()).toString()))){
							hasSendSms = true;
						}
						// With 21 or more recipients the ids go into waitsends for add to process.
						// With 20 or fewer, quickAdd delivers at once and this branch sends the
						// notifications itself.
						if(usernum>20){//大于20人按照原流程投递处理
							String userIds = userIdString;
							// Each id is wrapped in $ signs, so "3,7" becomes "$3$$7$". The
							// replacement escapes $ because replaceAll treats a bare $ as a group
							// reference.
							userIds = "$"+userIds.replaceAll(",","\\$\\$")+"$";
							po.setWaitsends(userIds);
							if(hasSendSms){
								po.setSendSms(Integer.parseInt("1"));
							}
							innermailinteriorVO.setSavetosended(new Integer(1));//设置投递后是否保存到已发数据库中
							innermailinteriorVO.setInnerMailinteriorPO(po);
							innermailBD.delDrafts(mailid);
							innermailBD.add(innermailinteriorVO, "");
						}else{
							innermailinteriorVO.setSavetosended(new Integer(1));//设置投递后是否保存到已发数据库中
							innermailinteriorVO.setInnerMailinteriorPO(po);
							innermailBD.delDrafts(mailid);
							Map mailResultMap = new InnerMailEJBBean().quickAdd(userIdString,innermailinteriorVO, "");
							String sendFailUserIds=(String)mailResultMap.get("sendFailUserIds");
							//需要RTX通知时发送RTX消息
							if("1".equals(po.getMailRTMessage())){
								innermailBD.sendMessage(po);
							}
							if(hasSendSms){
								//发送短信
								innermailBD.sendSMessage(po);
							}

							//需要融云提醒时设置融云信息
							if(po.getSendRongCloudRemind()!=null && po.getSendRongCloudRemind()==1){
								innermailBD.sendWeiXinMessage(po);
							}
							// Unlike the calls above, this notification is sent for every mail on
							// this path, with no flag check.
							innermailBD.sendFingerMessage(po);
							
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}		
	}
	
	/**调用EJB方法,获取邮件的收件用户Id
	 * @param innermailinteriorPO
	 * @return
	 */
	public   String selectRightUserIds(InnerMailinteriorPO  innermailinteriorPO){
		String userIds="";
        // One parameter slot, matching the single PO argument of the remote selectRightUserIds.
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            try {
                EJBProxy ejbProxy = new InnerMailEJBProxy("InnerMailEJB",
                        "InnerMailEJBLocal",
                        InnerMailEJBHome.class);             
                pg.put(innermailinteriorPO, InnerMailinteriorPO.class);
                userIds=(String)ejbProxy.invoke("selectRightUserIds", pg.getParameters()); 
            } catch (Exception ex) {
                System.out.println("selectRightUserIds BD Exception:"+ex.getMessage());
            }
        } catch (Throwable e) {
        }
        return userIds;  	
	}
}
