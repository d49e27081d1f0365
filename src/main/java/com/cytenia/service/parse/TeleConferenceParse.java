/*
 * Turns request XML documents about telephone conferences into XML response fragments: listing
 * conferences, reading one conference with its members, deleting, creating and ending a
 * conference, muting, unmuting, removing and inviting members. Every public method follows the
 * same order: read child elements of the root of the inherited doc, validate them into a code and
 * message, call the conference service or business layer only when code is still 1, append result
 * elements through formatXmlNode, then report the outcome with setMessage. The returned string
 * holds only the body elements; status always travels through setMessage, even when the body is
 * empty.
 */
package com.cytenia.service.parse;

import com.cytenia.ezoffice.contacts.conference.bd.TeleConferenceBD;
import com.cytenia.ezoffice.contacts.conference.po.TeleConferenceLinkManPO;
import com.cytenia.ezoffice.contacts.conference.po.TeleConferencePO;
import com.cytenia.ezoffice.personalwork.person.bd.PersonOwnBD;
import com.cytenia.ezoffice.personalwork.person.po.PersonPO;
import com.cytenia.org.bd.usermanager.UserBD;
import com.cytenia.service.api.teleConference.TeleConfService;
import com.cytenia.service.common.AbstractParse;

import java.util.List;
import java.util.Map;

import net.sf.hibernate.HibernateException;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.log4j.Logger;
import org.jdom.Document;
import org.jdom.Element;

/**
 * Depends on AbstractParse for the doc field and setMessage; each public method is a separate
 * request handler and keeps no state between calls.
 */
public class TeleConferenceParse extends AbstractParse
{
    /**
     * Used only for debug output while resolving member names in getTeleConfById.
     */
    private static Logger logger = Logger.getLogger(TeleConferenceParse.class.getName());

    /**
     * The document given here is the only input source; every handler reads its parameters from
     * its root element.
     */
    public TeleConferenceParse(Document doc){
		super(doc);
	}
	
	/**
	 * Returns recordCount, pageCount and one confList element per row, or an empty string when
	 * validation fails or the service returns null.
	 */
	public String getTeleConferenceList(){
		

         Element rootElement=doc.getRootElement();
         
         //解析xml取出相应的值进行验证
         //域标志  
         String domainId   =rootElement.getChild("domainId")==null?"":rootElement.getChild("domainId").getValue();
         // A missing or blank domainId becomes "0", so the service always receives a domain value.
         domainId = "".equals(domainId.trim())?"0":domainId.trim();  
         
         //用户id 
         String userId         = rootElement.getChild("userId")==null?"":rootElement.getChild("userId").getValue().trim();
         
         //每页条数
         String pageSize   = rootElement.getChild("pageSize")==null?"":rootElement.getChild("pageSize").getValue().trim();  
         // Blank or missing pageSize defaults to "15", so the digit check below only ever sees a
         // non-empty value.
         pageSize = "".equals(pageSize.trim())?"15":pageSize.trim();

         //当前页索引
         String curPage  	 = rootElement.getChild("curPage")==null?"":rootElement.getChild("curPage").getValue().trim();
         // Blank or missing curPage defaults to "1"; confName below is not trimmed and may be
         // empty, and it is passed to the service as is.
         curPage = "".equals(curPage.trim())?"1":curPage.trim();
         
         // 查询关键字
         String confName  	 = rootElement.getChild("confName")==null?"":rootElement.getChild("confName").getValue();
      
         // Collects only the body elements; code and message are reported separately through
         // setMessage.
         StringBuffer r =  new StringBuffer();
        

	    //checkResult to api
	    int code=1;       //响应代码
	    String message="正常";   //响应信息
	    // Checks run in order and only the first failure is reported; matches needs the whole
	    // string to be digits, so "12" passes and "12a" fails.
	    if("".equals(userId)){
	    	code=-1;
	    	message="参数必填字段为空";
		}else if(!"".equals(userId) && !userId.matches("\\d*")){
			code=-1;
	    	message="参数userId类型不正确";
		}else if(!"".equals(pageSize) && !pageSize.matches("\\d*")){
			code=-1;
	    	message="参数pageSize类型不正确";
		}else if(!"".equals(curPage) && !curPage.matches("\\d*")){
			code=-1;
	    	message="参数curPage类型不正确";
		}
	   
	    // Code is 1 here only when every check passed; otherwise no service call is made and the
	    // body stays empty.
	    if(code>0){
    		
            //查询数据对接                   
            TeleConfService service = new TeleConfService();
            // The result map is read under the keys recordCount, pageCount and list; a null map
            // yields an empty body while code stays 1.
            Map map=service.getTeleConferenceList(userId,domainId,pageSize,curPage,confName);

            // 判断对接结果  
            if(map!=null){
              
                //返回查询结果                                        
                r.append(formatXmlNode("recordCount",map.get("recordCount")));
                // These two counts are emitted before any rows, even when the list is empty.
                r.append(formatXmlNode("pageCount",map.get("pageCount")));
              
                //返回记录列表
         		List list=(List)map.get("list");
         		// A null or empty list simply produces no confList elements.
         		if(list!=null&&list.size()>0){
         			int listSize = list.size();
         			for(int i=0;i<listSize;i++){
         				// Each row is an Object array read at positions 1 to 6, so it must have at
         				// least seven entries; position 0 is never emitted.
         				Object[] obj = (Object[])list.get(i);
         				r.append("<confList>");
         				r.append(formatXmlNode("confId", obj[1]));
         				r.append(formatXmlNode("beginTime", obj[2]));
         				r.append(formatXmlNode("confName", obj[3]));
         				r.append(formatXmlNode("empNames", obj[4]));
         				r.append(formatXmlNode("duration", obj[5]));
         				r.append(formatXmlNode("status", obj[6]));
         				r.append("</confList>");
         			}         			
         		}    
            }
	    }
	
	    // Code becomes the string "1" or "-1" for the response header.
	    setMessage(code+"", message);
	    
	    return r.toString();
	}
	
	/**
	 * Builds one element whose value is XML-escaped and whose name is not, so callers pass fixed
	 * names; for example ("confName", "A&B") gives <confName>A&amp;B</confName>, and a null value
	 * gives <confName></confName>.
	 */
	private String formatXmlNode(String nodeName,Object nodeValue) {
		StringBuffer s = new StringBuffer();
		s.append("<").append(nodeName).append(">");
		s.append(null==nodeValue?"":StringEscapeUtils.escapeXml10(nodeValue.toString()));
		s.append("</").append(nodeName).append(">");
		return s.toString();
	}
	
	/**
	 * Returns the conference fields followed by one linkManList element per member, each with a
	 * display name and photo resolved from the member's phone number.
	 */
	public String getTeleConfById(){		
		
		Element rootElement = doc.getRootElement();
			
        // 域标志  
        String domainId = rootElement.getChild("domainId") == null ? "" : rootElement.getChild("domainId").getValue();
        domainId = "".equals(domainId.trim()) ? "0" : domainId.trim();
            
        // 用户id 
        String userId = rootElement.getChild("userId") == null ? "" : rootElement.getChild("userId").getValue().trim();
            
        // TeleConferenceId
        String confId = rootElement.getChild("confId") == null ? "" : rootElement.getChild("confId").getValue();
	      
        StringBuffer r =  new StringBuffer();
        
        //checkResult to api
        int code=1; //响应代码
        String message="正常";   //响应信息
        // Both userId and confId are required; confId is neither trimmed nor checked for digits.
        if("".equals(userId) || "".equals(confId)){
            	code=-1;
            	message="参数必填字段为空";
        }else if(!"".equals(userId) && !userId.matches("\\d*")){
        	code=-1;
	    	message="参数userId类型不正确";
        }
        
    	if(code>0){
    		
            //查询数据对接                   
            TeleConfService service = new TeleConfService();
            // The lookup uses only domainId and confId; userId is only validated.
            Map map=service.getTeleConfById(domainId,confId);
            
            // 判断对接结果  
            if(map!=null){
                // The map carries the conference under the key TeleConferencePO and its members
                // under linkManList.
                TeleConferencePO tpo = (TeleConferencePO)map.get("TeleConferencePO");     
                r.append(formatXmlNode("confName",tpo.getConfName()));
                r.append(formatXmlNode("beginTime",tpo.getBeginTime()));
                r.append(formatXmlNode("duration",tpo.getDuration()));
                r.append(formatXmlNode("confStatus",tpo.getStatus()));
                //返回记录列表
                List linkManList = (List)map.get("linkManList");
                if(linkManList!=null&&linkManList.size()>0){
	            	int listSize = linkManList.size();
	                // One variable is reused for every member row.
	                TeleConferenceLinkManPO lpo = null;          
	            	for(int i=0;i<listSize;i++){
	            		lpo = (TeleConferenceLinkManPO) linkManList.get(i);
	            		r.append("<linkManList>");
	            		r.append(formatXmlNode("state",lpo.getStatus()));
	            		r.append(formatXmlNode("empMobilePhone",lpo.getPhonenumber()));
	            		// Both default to empty, so the elements are still emitted empty when
	            		// neither lookup finds the phone number.
	            		String empName = "";
	            		String livingPhoto = "";
	            		
	            		//调用接口获得针对用户手机号的用户姓名
	            		UserBD ubd = new UserBD();
	            		// Internal users are searched first by mobile phone; a non-null map
	            		// supplies userName and empLivingPhoto.
	            		Map map_user = ubd.getUserInfoByString(lpo.getPhonenumber(),"empMobilePhone");
	            		if(map_user!=null){
	            			logger.debug("===userName: "+(String)map_user.get("userName"));
	            			empName = (String)map_user.get("userName");
	            			livingPhoto = (String)map_user.get("empLivingPhoto");
	            		} else {
	            			//如果获取不到再去查询外部联系人表
	            			PersonOwnBD obd = new PersonOwnBD();
	            			// External contacts are searched only when no internal user matched,
	            			// and only the first match is used; for example, two contacts with the
	            			// same number give the first one's name and photo.
	            			List list=obd.getPersonOwnByPhone(lpo.getPhonenumber());
	            			logger.debug("===list: "+(list==null?0:list.size()));
	            			if(list!=null&&list.size()>0){
	            				PersonPO ppo = (PersonPO)list.get(0);
	            				empName = ppo.getLinkManName();
	            				livingPhoto = ppo.getLinkManLivingPhoto();
	            			}
	            		}
	            		logger.debug("===empName: " + empName);
	            		r.append(formatXmlNode("empName",empName));
	            		r.append(formatXmlNode("livingPhoto",livingPhoto));
	            		r.append("</linkManList>");
	            	}
	            }  
            }
    	}
   
    	setMessage(code+"", message);
    
    	return r.toString();
	}
	
	/**
	 * Deletes a conference by confId after the same validation as getTeleConfById; the body is
	 * always empty, so the outcome is reported only through setMessage.
	 */
	public String deleteTeleConfById(){		
		
		Element rootElement = doc.getRootElement();
				
        // 域标志  
        String domainId = rootElement.getChild("domainId") == null ? "" : rootElement.getChild("domainId").getValue();
        domainId = "".equals(domainId.trim()) ? "0" : domainId.trim();
                
        // 用户id 
        String userId   = rootElement.getChild("userId") == null ? "" : rootElement.getChild("userId").getValue().trim();
                
        // TeleConferenceId
        String confId  	= rootElement.getChild("confId") == null ? "" : rootElement.getChild("confId").getValue();
	      
        StringBuffer r =  new StringBuffer();
        
        //checkResult to api
        int code=1; //响应代码
        String message="正常";   //响应信息
        if("".equals(userId) || "".equals(confId)){
       	    code=-1;
       		message="参数必填字段为空";
        }else if(!"".equals(userId) && !userId.matches("\\d*")){
    		code=-1;
    		message="参数userId类型不正确";
    	}
        
    	if(code>0){
    		
    		TeleConferenceBD bd = new TeleConferenceBD(); 
    		// Starting at "false" means a HibernateException, which is only printed, leads to the
    		// failure message.
    		String falg = "false";
			try {
				// Deletion is keyed by confId alone; domainId is read but not passed.
				falg = bd.deleteTeleConferencePOByID(confId);
			} catch (HibernateException e) {
				e.printStackTrace();
			}    		    		
    		// Only the literal "false" counts as failure; any other returned string is reported as
    		// success.
    		if("false".equals(falg)){
    			code = -1;
    			message = "删除失败";
    		}
    	}
      
    	setMessage(code+"", message);
    
    	return r.toString();
	}
    
    /**
     * 创建电话会议
     *
     */
    public String createTeleConf(){
    	//解析xml取出相应的值进行验证
    	Element rootElement=doc.getRootElement();
    	//域标志  			  
        String domainId   =rootElement.getChild("domainId")==null?"":rootElement.getChild("domainId").getValue();
        // As in every handler, a blank domainId is replaced by "0".
        domainId = "".equals(domainId.trim())?"0":domainId.trim();
        //用户ID
        String userId   =rootElement.getChild("userId")==null?"":rootElement.getChild("userId").getValue().trim();
        //会议名称 
        String confName  	= rootElement.getChild("confName")==null?"":rootElement.getChild("confName").getValue().trim();
      
        StringBuffer r =  new StringBuffer();
        
        //checkResult to api
        int code=1;       //响应代码
        String message="正常";   //响应信息
        // userId and confName are both required; confName is trimmed first, so whitespace alone
        // counts as empty.
        if("".equals(userId) || "".equals(confName)){
        	code=-1;
        	message="参数必填字段为空";
        }else if(!"".equals(userId) && !userId.matches("\\d*")){
        	code=-1;
    		message="参数userId类型不正确";
        }
        if(code>0){
        	TeleConfService tservice = new TeleConfService();
        	// The service returns the new conference id; an empty string marks a failed creation
        	// and no confId element is written.
        	String confId = tservice.create(domainId,confName,userId);
        	if("".equals(confId)){
        		code = -1;
        		message="创建失败";
            } else {
                r.append(formatXmlNode("confId",confId));
            }
        }
        setMessage(code+"", message);
        return r.toString();
    }
    
    /**
     * 结束电话会议
     *
     */
    public String dismiss(){
    	//解析xml取出相应的值进行验证
    	Element rootElement=doc.getRootElement();
    	//域标志  			  
        String domainId   =rootElement.getChild("domainId")==null?"":rootElement.getChild("domainId").getValue();
        // Arguments here go in the order domainId, confId, which differs from mute, remove, unmute
        // and invite.
        domainId = "".equals(domainId.trim())?"0":domainId.trim();
        //会议Id
        String confId   =rootElement.getChild("confId")==null?"":rootElement.getChild("confId").getValue().trim();
        
        StringBuffer r =  new StringBuffer();
        
        //checkResult to api
        int code=1;       //响应代码
        String message="正常";   //响应信息
        // Only confId is required; no userId is read by this handler.
        if("".equals(confId)){
        	code=-1;
        	message="参数必填字段为空";
        }
        if(code>0){
        	TeleConfService tservice = new TeleConfService();
        	// The service result is not examined, so code stays 1 once confId is present.
        	tservice.dismiss(domainId,confId);
        }
        setMessage(code+"", message);
        return r.toString();
    }
    
    /**
     * 禁言
     *
     */
    public String mute(){
    	//解析xml取出相应的值进行验证
    	Element rootElement=doc.getRootElement();
    	//域标志  			  
        String domainId   =rootElement.getChild("domainId")==null?"":rootElement.getChild("domainId").getValue();
        domainId = "".equals(domainId.trim())?"0":domainId.trim();
        //会议Id
        String confId   =rootElement.getChild("confId")==null?"":rootElement.getChild("confId").getValue().trim();
        //电话号码
        String phoneNum   =rootElement.getChild("phoneNum")==null?"":rootElement.getChild("phoneNum").getValue().trim(); 
        
        StringBuffer r =  new StringBuffer();
        
        //checkResult to api
        int code=1;       //响应代码
        String message="正常";   //响应信息
        // confId and phoneNum are both required, and each is trimmed before the check.
        if("".equals(confId) || "".equals(phoneNum)){
        	code=-1;
        	message="参数必填字段为空";
        }
        if(code>0){
        	TeleConfService tservice = new TeleConfService();
        	// Arguments are passed as confId, phoneNum, domainId; the return value is not checked
        	// and the body stays empty.
        	tservice.mute(confId,phoneNum,domainId);
        }
        setMessage(code+"", message);
        return r.toString();
    }

    /**
     * 踢人
     *
     */
    public String remove(){
    	//解析xml取出相应的值进行验证
    	Element rootElement=doc.getRootElement();
    	//域标志  			  
        String domainId   =rootElement.getChild("domainId")==null?"":rootElement.getChild("domainId").getValue();
        domainId = "".equals(domainId.trim())?"0":domainId.trim();
        //会议Id
        String confId   =rootElement.getChild("confId")==null?"":rootElement.getChild("confId").getValue().trim();
        //电话号码
        String phoneNum   =rootElement.getChild("phoneNum")==null?"":rootElement.getChild("phoneNum").getValue().trim(); 
        
        StringBuffer r =  new StringBuffer();
        
        //checkResult to api
        int code=1;       //响应代码
        String message="正常";   //响应信息
        // Same required fields as mute: confId and phoneNum.
        if("".equals(confId) || "".equals(phoneNum)){
        	code=-1;
        	message="参数必填字段为空";
        }
        if(code>0){
        	TeleConfService tservice = new TeleConfService();
        	// Same argument order as mute; success is reported whenever validation passed.
        	tservice.remove(confId,phoneNum,domainId);
        }
        setMessage(code+"", message);
        return r.toString();
    }

    /**
     * 取消禁言
     *
     */
    public String unmute(){
    	//解析xml取出相应的值进行验证
    	Element rootElement=doc.getRootElement();
    	//域标志  			  
        String domainId   =rootElement.getChild("domainId")==null?"":rootElement.getChild("domainId").getValue();
        domainId = "".equals(domainId.trim())?"0":domainId.trim();
        //会议Id
        String confId   =rootElement.getChild("confId")==null?"":rootElement.getChild("confId").getValue().trim();
        //电话号码
        String phoneNum   =rootElement.getChild("phoneNum")==null?"":rootElement.getChild("phoneNum").getValue().trim(); 
        
        StringBuffer r =  new StringBuffer();
        
        //checkResult to api
        int code=1;       //响应代码
        String message="正常";   //响应信息
        // Same validation as mute and remove.
        if("".equals(confId) || "".equals(phoneNum)){
        	code=-1;
        	message="参数必填字段为空";
        }
        if(code>0){
        	TeleConfService tservice = new TeleConfService();
        	// Result not examined; code 1 only means the request was well formed.
        	tservice.unmute(confId,phoneNum,domainId);
        }
        setMessage(code+"", message);
        return r.toString();
    }

    /**
     * 批量邀请成员
     *
     */
    public String invite(){
    	//解析xml取出相应的值进行验证
    	Element rootElement=doc.getRootElement();
    	//域标志  			  
        String domainId   =rootElement.getChild("domainId")==null?"":rootElement.getChild("domainId").getValue();
        domainId = "".equals(domainId.trim())?"0":domainId.trim();
        //会议Id
        String confId   =rootElement.getChild("confId")==null?"":rootElement.getChild("confId").getValue().trim();
        //成员列表
        String memberList   =rootElement.getChild("memberList")==null?"":rootElement.getChild("memberList").getValue().trim(); 
        
        StringBuffer r =  new StringBuffer();
        
        //checkResult to api
        int code=1;       //响应代码
        String message="正常";   //响应信息
        // Both confId and a non-blank member list are required.
        if("".equals(confId) || "".equals(memberList)){
        	code=-1;
        	message="参数必填字段为空";
        }
        if(code>0){
        	TeleConfService tservice = new TeleConfService();
        	// The member text is handed to the service unchanged, which interprets its format; no
        	// result is examined.
        	tservice.invite(confId,memberList,domainId);
        }
        setMessage(code+"", message);
        return r.toString();
    }
}
