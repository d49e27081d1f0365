/*
 * Receives conference event callbacks as an XML body, with GET routed to POST, and records them
 * through TeleConferenceBD. The body is read whole as UTF-8, and the root element's event child
 * picks the branch. TeleConferenceServlet.parseResponseResult pulls each field out of the raw XML
 * text. confCreate stores a conference, confJoin inserts or updates a participant, and confDismiss
 * closes the conference and marks all its participants. confUnjoin and userMediaCtrRet change one
 * participant's status. Every branch sets retcode and reason from the "true" or "false" text the
 * BD returns, and one XML response carrying them is written at the end.
 */
package com.cytenia.service.http;

import com.cytenia.ezoffice.contacts.conference.bd.TeleConferenceBD;
import com.cytenia.ezoffice.contacts.conference.po.TeleConferenceLinkManPO;
import com.cytenia.ezoffice.contacts.conference.po.TeleConferencePO;
import com.cytenia.ezoffice.contacts.conference.po.Tele_ConfId_ConfNamePO;
import com.cytenia.ezoffice.portal.common.util.XmlUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.jdom.Document;
import org.jdom.Element;

/**
 * 电话会议回调接口---------------------电信
 */
public class TeleConferenceService extends HttpServlet {
	 
	private static final long serialVersionUID = -754114962803192154L;		
	private static Logger logger = Logger.getLogger(TeleConferenceService.class.getName());
	/**
	 * Constructor of the object.
	 */
	public TeleConferenceService() {
		super();
	}
	
	/**
	 * Destruction of the servlet. <br>
	 */
	public void destroy() {
		super.destroy();
	}

	/**
	 * The doGet method of the servlet. <br>
	 *
	 * This method is called when a form has its tag value method equals to get.
	 * 
	 * @param request the request send by the client to the server
	 * @param response the response send by the server to the client
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response) {
		doPost(request, response);
	}

	/**
	 * The doPost method of the servlet. <br>
	 *
	 * This method is called when a form has its tag value method equals to post.
	 * 
	 * @param request the request send by the client to the server
	 * @param response the response send by the server to the client
	 */
	public void doPost(HttpServletRequest request, HttpServletResponse response) {
		
	    String requestresult = "";
	    String requestXML = "";
	    String retcode = "";
	    String reason = "";
	    // The length is used only for logging, and the body is read until end of stream whatever
	    // it says. It is -1 when the length is unknown.
	    int len = request.getContentLength();
	    logger.debug("===txl回调服务请求数据流长度："+len);
	    InputStream in;
	    try {
	    	in = request.getInputStream();
	        // Each line gets a newline appended, so the text keeps its line structure. If an
	        // IOException occurs, requestXML stays empty and that empty string goes to parsing
	        // below.
	        BufferedReader br=new BufferedReader(new InputStreamReader(in,"UTF-8"));
	        String buffer=null;
	        StringBuffer sb = new StringBuffer();
	        while ((buffer=br.readLine())!=null) {
	        	sb.append(buffer + "\n");
	        }	
	        requestXML = sb.toString();
		} catch (IOException e1) {
			logger.debug("===xiehd==exception："+e1.getMessage());
			e1.printStackTrace();
		}	    
	      
	    logger.debug("===txl电话会议回调requestXML："+requestXML);
	    
	      XmlUtil xUtil=new XmlUtil();
	      // The parsed tree is used only to read event. The branches pass the raw string to
	      // parseResponseResult instead.
	      Document doc=xUtil.createDoc(requestXML);
	      Element ele=doc.getRootElement();
	      // An event that matches none of the five branches leaves retcode and reason empty, so
	      // the response carries empty elements. The branches are separate ifs, but only one can
	      // match a single event value.
	      String event=ele.getChildText("event");
	      TeleConferenceServlet teleServlet = new TeleConferenceServlet();
	      TeleConferenceBD bdt = new TeleConferenceBD();
	      if("confCreate".equals(event)){
	 	    String appId=teleServlet.parseResponseResult(requestXML, "appId");
	 	    String confId=teleServlet.parseResponseResult(requestXML, "confId");
	 	    String result=teleServlet.parseResponseResult(requestXML, "result");
	 	    String time=teleServlet.parseResponseResult(requestXML, "time");
	 	    String maxMember=teleServlet.parseResponseResult(requestXML, "maxMember");
	 	    String mediaType=teleServlet.parseResponseResult(requestXML, "mediaType");
	 	    String duration=teleServlet.parseResponseResult(requestXML, "duration"); 
	 	    teleServlet.parseResponseResult(requestXML, "playTone");
	 	    teleServlet.parseResponseResult(requestXML, "showNumber");
	 	    teleServlet.parseResponseResult(requestXML, "hostCode");
	 	    teleServlet.parseResponseResult(requestXML, "guestCode");
		    // The conference name comes from a stored confId-to-name record. Without one, it is
		    // saved as empty.
		    Tele_ConfId_ConfNamePO ConfPo = bdt.getTele_ConfId_ConfNamePO(confId);
		    String confName = "";
		    if(ConfPo != null){
		    	confName = ConfPo.getConfName();
		    }
		    logger.debug("===txl电话会议回调保存TeleConferencePO开始");
		    TeleConferencePO po = new TeleConferencePO();
		    po.setAppId(appId);
		    po.setBeginTime(time);
		    po.setConfId(confId);
		    po.setMaxduration(duration);
		    po.setMaxMember(maxMember);
		    po.setMideaType(mediaType);
		    po.setStatus("0");//值为0时，表示正常；值为1时，表示已解散
		    po.setConfCreateResult(result);
		    po.setConfName(confName);
		    List list = new ArrayList();
		    list.add(po);
		    
		    // The BD reports its outcome as text. Any value other than "true" or "false" leaves
		    // retcode and reason empty.
		    String flag = bdt.saveTeleConferencePO(list);
		    if("true".equals(flag)){
		        logger.debug("==TeleConference==创建会议响应保存成功");
		        retcode = "0";
		        reason = "成功";
		    }
		    if("false".equals(flag)){
		    	logger.debug("==TeleConference==创建会议响应保存失败");
		        retcode = "1";
		        reason = "数据保存失败";
			}
		    logger.debug("===txl电话会议回调保存TeleConferencePO结束");
	      } 
	      if("confJoin".equals(event)){
	    	String appId=teleServlet.parseResponseResult(requestXML, "appId");
	   	    String confId=teleServlet.parseResponseResult(requestXML, "confId");
	   	    String phonenumber=teleServlet.parseResponseResult(requestXML, "number");
	   	    String callId=teleServlet.parseResponseResult(requestXML, "callId");//对应参会人的唯一标识（此值可能是UC用户的标识，也可能是非UC用户的标记，具体看confId字段的类型）
	  	    String role=teleServlet.parseResponseResult(requestXML, "role");//值为0表示主持人，值为8表示参会人
	  	    String scene=teleServlet.parseResponseResult(requestXML, "scene"); // 值为0表示正常；值为1表示异常。
	  	    teleServlet.parseResponseResult(requestXML, "desc");//取值为：呼通异常、通话中异常、双方挂机。只有当scene值为1时，此值有效
	  	    String time=teleServlet.parseResponseResult(requestXML, "time");
	  	    String flagMute=teleServlet.parseResponseResult(requestXML, "flagMute");//值为1，表示静音；值为2，表示非静音。
	  	    String callType=teleServlet.parseResponseResult(requestXML, "callType");//0为SIP地址呼叫，1为电话号码呼叫
	  	    String reason2=teleServlet.parseResponseResult(requestXML, "reason");
	   	    
	  	    logger.debug("===txl电话会议回调保存TeleConferenceLinkManPO开始");
	  	    TeleConferenceLinkManPO po = new TeleConferenceLinkManPO();
	  	    po.setAppId(appId);
	  	    po.setCallId(callId);
	  	    po.setCallType(callType);
	  	    po.setConfId(confId);
	  	    po.setFlagMute(flagMute);
	  	    po.setPhonenumber(phonenumber);
	  	    po.setReason(reason2);
	  	    po.setRole(role);
	  	    po.setScene(scene);
	  	    po.setJointime(time);
	  	    //状态说明：2 为静音对话中，1为非静音对话中，0为成功挂机，3为对话失败，4为移出对话
	  	    //通信异常
	  	    if("1".equals(scene)){
	  	    	//非静音
		  	    if("2".equals(flagMute)){
					// With scene 1, flagMute 2 gives status 0 and any other flagMute gives 2. Any
					// other scene, e.g. 0, gives 1, using the status codes listed above.
					po.setStatus("0");
				}else{//静音
					po.setStatus("2");
				}
	  	    }else{//非通信异常
	  	    	po.setStatus("1");
	  	    }
	  	    
	  	    
	  	    String flag = "false";
	  	    //加入会议接口  电信侧多发，重播时此方法也会执行，若已存有记录，转为更新操作(@param  appId     标明客户身份的字符串,@param   confId     会议唯一标识)
	  	    TeleConferenceLinkManPO poOld =bdt.getTeleConferenceLinkManPOByPhoneNumber(appId, confId, phonenumber);
	  	    // On update, appId, confId and callType stay as stored, the other fields are
	  	    // overwritten, and the same scene and flagMute rule is applied to the stored row.
	  	    if(poOld!=null){//之前已存有
	  	        logger.debug("=====重播时做更新操作");
	  	       //更新界面显示的必具备字段
	  	        poOld.setCallId(callId);
	  	        poOld.setFlagMute(flagMute);
	  	        poOld.setPhonenumber(phonenumber);
	  	        poOld.setReason(reason2);
	  	        poOld.setRole(role);
	  	        poOld.setScene(scene);
	  	        poOld.setJointime(time);
	  	      if("1".equals(scene)){
		  	    //非静音
			    if("2".equals(flagMute)){
			        poOld.setStatus("0");
			    }else{//静音
				    poOld.setStatus("2");
			  	 }
		  	  }else{//非通信异常
		  	     poOld.setStatus("1");
		  	  }
	  	     bdt.updateTeleConferenceLinkManPO(poOld);
	  	     // flag is set to true directly, so this path reports success whatever
	  	     // updateTeleConferenceLinkManPO returns.
	  	     flag = "true";
	  	     
	  	    }else{//第一次
	  	    List list = new ArrayList();
		    list.add(po);
		   
		    // A new row carries the status computed above, and the save result decides retcode.
		    flag = bdt.saveTeleConferenceLinkManPO(list);
	  	    }
		    
		    if("true".equals(flag)){
		        logger.debug("==TeleConference==邀请加入会议响应保存成功");
		        retcode = "0";
		        reason = "成功";
		    }
		    if("false".equals(flag)){
		    	logger.debug("==TeleConference==邀请加入会议响应保存失败");
		        retcode = "1";
		        reason = "数据保存失败";
			}
		    logger.debug("===txl电话会议回调保存TeleConferenceLinkManPO结束");
	      }
	     
	      if("confDismiss".equals(event)){
	    	String appId=teleServlet.parseResponseResult(requestXML, "appId");
	   	    String confId=teleServlet.parseResponseResult(requestXML, "confId");
	   	    String scene=teleServlet.parseResponseResult(requestXML, "scene");//解散会议接口返回的值 
	   	    teleServlet.parseResponseResult(requestXML, "confState");
	   	    String duration=teleServlet.parseResponseResult(requestXML, "duration");
	   	    String startTime=teleServlet.parseResponseResult(requestXML, "startTime");
	   	    String endTime=teleServlet.parseResponseResult(requestXML, "endTime");
	   	    logger.debug("=解散会议==txl电话会议回调更新数据TeleConferencePO开始");
	   	    // The conference is expected to exist already from confCreate, because its setters are
	   	    // called on the returned object directly.
	   	    TeleConferencePO po = bdt.getTeleConferencePO(appId, confId);
	   	   
		    po.setAppId(appId);
		    po.setConfId(confId);
		    // duration must be an integer string such as "300". Anything else makes parseInt throw
		    // NumberFormatException.
		    po.setDuration(Integer.parseInt(duration));
		    po.setBeginTime(startTime);
		    po.setEndTime(endTime);
		    po.setDismissScene(scene);
		    po.setStatus("1");//值为0时，表示正常；值为1时，表示已解散
		    
		    String flag = bdt.updateTeleConferencePO(po);
		    
		    if("true".equals(flag)){
		        logger.debug("==TeleConference==解散会议响应保存成功");
		        retcode = "0";
		        reason = "成功";
		        //设置此次会议的所有成员都为灰色
		        List list = bdt.getTeleConferenceLinkManPOList(appId,confId);
		        for(int i=0;i<list.size();i++){
		        	TeleConferenceLinkManPO tpo = (TeleConferenceLinkManPO)list.get(i);
		        	tpo.setStatus("1");//界面此处不用区分状态直接为灰
		        	bdt.updateTeleConferenceLinkManPO(tpo);
		        }
		    }
		    if("false".equals(flag)){
		    	logger.debug("==TeleConference==解散会议响应保存失败");
		        retcode = "1";
		        reason = "数据保存失败";
			}
		    logger.debug("=解散会议==txl电话会议回调更新数据TeleConferencePO结束");
	      }
	      
	      if("confUnjoin".equals(event)){
		    	String appId=teleServlet.parseResponseResult(requestXML, "appId");
		   	    String confId=teleServlet.parseResponseResult(requestXML, "confId");
		   	    String scene=teleServlet.parseResponseResult(requestXML, "scene");//0为正常 1表成员掉线导致的挂机
		   	    String callId =  teleServlet.parseResponseResult(requestXML, "callId");
		   	    
		   	    String time=teleServlet.parseResponseResult(requestXML, "time");
		   	    logger.debug("=移除用户==txl电话会议回调更新数据TeleConferenceLinkManPO开始");
		   	    // The participant is located by callId, the identifier stored on confJoin, and it
		   	    // is expected to exist already.
		   	    TeleConferenceLinkManPO po = bdt.getTeleConferenceLinkManPO(appId,confId,callId);
		   	   
			    po.setAppId(appId);
			    po.setConfId(confId);
			    po.setUnJoinTime(time); 
			    po.setRemoveScene(scene);
			    //状态说明：2 为静音对话中，1为非静音对话中，0为成功挂机，3为对话失败，4为移出对话
			    po.setStatus("4");//界面此处不用区分状态直接为灰
			    
			    String flag = bdt.updateTeleConferenceLinkManPO(po);
			    
			    if("true".equals(flag)){
			        logger.debug("==TeleConference==成员移除响应保存成功");
			        retcode = "0";
			        reason = "成功";
			    }
			    if("false".equals(flag)){
			    	logger.debug("==TeleConference==成员移除响应保存失败");
			        retcode = "1";
			        reason = "数据保存失败";
				}
			    logger.debug("=移除用户==txl电话会议回调更新数据TeleConferenceLinkManPO结束");
		      }
	      if("userMediaCtrRet".equals(event)){
		    	String appId=teleServlet.parseResponseResult(requestXML, "appId");
		   	    String confId=teleServlet.parseResponseResult(requestXML, "confId");
		   	    String mediaControlType=teleServlet.parseResponseResult(requestXML, "notifyType"); 
		   	    String callId =  teleServlet.parseResponseResult(requestXML, "callId");
		   	    teleServlet.parseResponseResult(requestXML, "time");
			    logger.debug("=成员媒体操作结果==txl电话会议回调更新数据TeleConferenceLinkManPO开始");
			    TeleConferenceLinkManPO po = bdt.getTeleConferenceLinkManPO(appId,confId,callId);
		   	   
			    // notifyType 1 gives status 2 and 3 gives 1. Any other value leaves 0.
			    String status = "0";//状态说明：2 为静音对话中，1为非静音对话中，0为成功挂机，3为对话失败，4为移出对话
			    if("1".equals(mediaControlType)){//静音
			    	status = "2";
			    }
			    if("3".equals(mediaControlType)){//取消静音
			    	status = "1";
			    }
			    po.setStatus(status);
			    String flag = bdt.updateTeleConferenceLinkManPO(po);
			    
			    if("true".equals(flag)){
			        logger.debug("==TeleConference==成员媒体操作响应保存成功");
			        retcode = "0";
			        reason = "成功";
			    }
			    if("false".equals(flag)){
			    	logger.debug("==TeleConference==成员媒体操作响应保存失败");
			        retcode = "1";
			        reason = "数据保存失败";
				}
			    logger.debug("=成员媒体操作结果==txl电话会议回调更新数据TeleConferenceLinkManPO结束");
		      }

	    
	     
	        // retcode and reason are concatenated as they are, e.g. 0 and 成功 give
	        // <response><retcode>0</retcode><reason>成功</reason></response> after the XML
	        // declaration.
	        requestresult = "<?xml version='1.0' encoding='utf-8'?><response>"
				+ "<retcode>"+retcode+"</retcode>"
				+ "<reason>"+reason+"</reason>"
				+"</response>";
	        
		    // 设置编码集
		    try {
		    	response.setCharacterEncoding("UTF_8");
				// The header is set before getWriter, so the writer encodes the XML in the UTF-8
				// it declares.
				response.setHeader("Content-type", "text/xml;charset=UTF-8");
				System.out.println(new StringBuilder("==============result :").append(requestresult).toString());
				response.getWriter().write(requestresult);
			} catch (IOException e) {
				System.out.println(new StringBuilder("==============接口服务异常 :").append(e.getMessage()).toString());
				e.printStackTrace();
			}
	    	    
	}
	
	

}
