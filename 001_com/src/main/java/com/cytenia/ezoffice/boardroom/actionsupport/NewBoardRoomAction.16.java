package com.cytenia.ezoffice.boardroom.actionsupport;

import com.cytenia.common.util.BASE64;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.ezoffice.bpm.actionsupport.BPMOpenFlowBaseAction;
import com.cytenia.ezoffice.personalwork.innermailbox.bd.InnerMailBD;
import com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailinteriorPO;
import com.cytenia.ezoffice.personalwork.innermailbox.vo.InnerMailinteriorVO;
import java.util.Date;
import java.util.HashSet;

public class NewBoardRoomAction extends BPMOpenFlowBaseAction{
	/**
	 * Builds and sends an internal notification mail to a board-room topic's
	 * owner, with the text chosen by the topic's execution flag.
	 */
	public void sendMailToYtfbr(String shsj,String title,String fbrId,String fbrName,String excuteFlag,String meetingMotif)
	{
		String mailsubject = "议题征集";
		String mailcontent = "";
		// Any excuteFlag other than "0", "1", "4" or "5", including null, falls through to the
		// cancellation text. The constant-first equals calls keep a null flag from throwing.
		if("0".equals(excuteFlag))
		{
			mailcontent = "您的议题：（"+title+"）被使用，最新上会时间："+shsj;
		}
		else if("1".equals(excuteFlag))
			mailcontent = "会议：（"+meetingMotif+"）被删除，您的议题：("+title+")不再被此次会议所征用。";
		else if("4".equals(excuteFlag))
		{
			mailcontent = "您的议题：（"+title+"）被修改为（"+meetingMotif+"），最新上会时间："+shsj;
		}
		else if("5".equals(excuteFlag))
		{
			mailcontent = "您的议题：（"+title+"）被修改为（"+meetingMotif+"）";
		}else{
			mailcontent = "会议：（"+meetingMotif+"）被取消，您的议题：("+title+")将不能上会。";
		}
		InnerMailinteriorVO mailvo = new InnerMailinteriorVO();
		InnerMailinteriorPO mailPO = new InnerMailinteriorPO();
		BASE64 base64=new BASE64();
		mailPO.setCloudcontrol(0);
		mailPO.setSendRongCloudRemind(0);
		mailPO.setMailtosimple("");
		// The recipient name carries a trailing comma and the id is wrapped as "$id$".
		mailPO.setMailto(fbrName+",");
		mailPO.setMailtoid("$"+fbrId+"$");
		mailPO.setMailsubject(mailsubject);// 标题
		mailPO.setMailcontenttype(0);
		// The content is stored Base64-encoded from UTF-8 bytes, so the code type set next has to
		// stay "UTF-8".
		mailPO.setMailcontent(base64.BASE64EncoderUTF8(mailcontent));// 内容
		mailPO.setCodeType("UTF-8");
		mailPO.setMaillevel(Long.parseLong("0"));
		mailPO.setMailneedrevert(0);
		mailPO.setMailanonymous(0);
		mailPO.setMailSign(0);
		mailPO.setEncrypt(0);
		mailPO.setMailRTMessage(1);
		mailPO.setSendSms(0);
		mailPO.setMailisdraft(new Integer("1"));
		mailPO.setAccessorySize(new Long("0"));
		mailPO.setMailposttime(new Date());
		mailvo.setReply("NO");
		mailPO.setMailpostername(CommonUtils.getSessionUserName(request));
		mailPO.setMailposterid(new Long(CommonUtils.getSessionUserId(request).longValue()));
		mailPO.setDomainId(CommonUtils.getSessionDomainId(request));
		mailPO.setMailhasaccessory(new Integer(0));
		mailvo.setSavetosended(new Integer(1));
		HashSet Accessory = new HashSet();
		mailPO.setMailAccessory(Accessory);
		mailvo.setInnerMailinteriorPO(mailPO);
		boolean hasSendSms = false;
		InnerMailBD imbd = new InnerMailBD();
		// The session must hold userName, orgName, domainId and userId, because a missing
		// attribute makes toString throw a NullPointerException before the mail is sent.
		imbd.sendMail(mailvo, hasSendSms,request.getSession().getAttribute("userName").toString(), request.getSession().getAttribute("orgName").toString(), 
				request.getSession().getAttribute("domainId").toString(), 
				request.getSession().getAttribute("userId").toString(), request);
	}
	
	

}
