/*
 * Turns outgoing SMS requests into rows of the massubmit table and announces dispatched documents
 * to their receiving organizations. sendSM opens a fresh connection through the inherited begin,
 * batches one insert per usable mobile number and calls end in every case. The two edocSendSM
 * overloads build the same message text and the same merged organization string. The first queues
 * an SMS through HnsltSMTool.addSM when receiver mobile numbers are found; the second instead
 * sends a system message to the receiver ids through ModelSendMsg. Both print and swallow errors,
 * so callers get no failure signal.
 */
package com.cytenia.govezoffice.govtransition.common;

import com.cytenia.common.util.ConversionString;
import com.cytenia.ezoffice.message.action.ModelSendMsg;

import java.sql.PreparedStatement;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;

/**
 * <p>Title: HnsltSMSend</p>
 * <p>Description: 短信发送</p>
 */
public class HnsltSMSend extends HnsltDataSouceBase{
	

 
    /**  
     * <p>Title: sendSM 短信发送</p>  
     * <p>Description: </p>  
     * @param recordId
     * @param regDeliver
     * @param mobiles
     * @param content
     * @param sendTime
     * @return  
     * @throws Exception  
     */  
    public boolean sendSM(String recordId,int regDeliver,String[] mobiles,String content,String sendTime) throws Exception{
    	boolean flag = false;
    	
    	info("=============之前 this.conn:"+this.conn);
 		// begin swallows connection failures, so conn may be null here; prepareStatement then
 		// throws, and the catch makes the method return false.
 		begin();
 		info("=============之后 this.conn:"+this.conn);
 		try{
 			if(null != mobiles && mobiles.length > 0){
 				int mlen = mobiles.length;
 				info("=============this.mlen:"+mlen);
 				// The values clause fixes regDeliver at 1 and longNum at '0000'; only mobile,
 				// content and sendTime are bound per row, so the recordId and regDeliver arguments
 				// are not written.
 				String sql = " insert into massubmit(regDeliver,longNum,mobiles,content,sendTime) ";
 				sql += " values(1,'0000',?,?,?)";
 				PreparedStatement pstmt = conn.prepareStatement(sql);
 				for(int i=0;i<mlen;i++){
 					// Skips null entries, empty entries and the literal text "null" in any case;
 					// for example {a, "", "NULL"} adds one batch row.
 					if(mobiles[i] != null && !"null".equalsIgnoreCase(mobiles[i]) && !"".equals(mobiles[i])){
 						info("=============mobiles[i]:"+mobiles[i]);		
 						pstmt.setString(1, mobiles[i]);
 						pstmt.setString(2, content);
 						pstmt.setString(3, sendTime);
 						pstmt.addBatch();
 						info("=============sql:"+sql);
 					}
 				}
 				// Runs even when every entry was skipped, and the method still returns true; false
 				// comes only from a null or empty array or from an exception.
 				pstmt.executeBatch();
 				pstmt.close();
 				
 				
 				info("==============插入到发送短信表成功! ==================");
 				flag = true;
 			}
 		}catch(Exception e){
 			e.printStackTrace();
 			flag = false;
 			info("==============插入到发送短信表失败! ==================");
 		}finally{
 			// end runs after success and failure alike, so each call to begin is matched by one
 			// end.
 			end();
 		}
 		   	
    	return flag;
    }
      
   
    /**  
     * <p>Title: edocSendSM 发文单位发文人自动发送短信至接收单位接收领导或者收文人</p>  
     * <p>Description: </p>  
     * @param docType
     * @param docTitle 发文标题
     * @param mainOrgId 主送组织串
     * @param copyOrgId 抄送组织串
     * @param docSendName 发文单位//处室：发送人
     * @param docId  
     */  
    public void edocSendSM(String docType,String docTitle,String mainOrgId,String copyOrgId,String docSendName,String docId){
    	// A null or unrecognized docType code falls back to the same name as code "0".
    	String docTypeName = "电子公文";
    	if(docType != null && "0".equals(docType)){
    		docTypeName = "电子公文";
    	}else if(docType != null && "1".equals(docType)){
    		docTypeName = "网络传真";
    	}else if(docType != null && "2".equals(docType)){
    		docTypeName = "内容通知";
    	}
    	info("==============docType:"+docType);
    	info("==============mainOrgId:"+mainOrgId);
    	info("==============copyOrgId:"+copyOrgId);
    	info("==============docSendName:"+docSendName);
    	info("==============docId:"+docId);
    	String sendTime = "";
    	String[] sendMobiles = null;
    	int regDeliver = 1;//0，不需要； 1，需要
    	String content = docSendName+" 发送的【"+docTypeName+"】 "+docTitle+",请您查收！";
    	HnsltSMTool smtool = new HnsltSMTool();
    	
    	String tmpString = null;
    	
    	// The two organization strings are joined directly with no separator added; when neither
    	// is set, tmpString stays null and is still passed to ConversionString.
    	if(HnsltSMTool.isNotNull(mainOrgId) && HnsltSMTool.isNotNull(copyOrgId)){
    		tmpString = mainOrgId + copyOrgId;
    	}else if(HnsltSMTool.isNotNull(mainOrgId)){
    		tmpString = mainOrgId;
    	}else if(HnsltSMTool.isNotNull(copyOrgId)){
    		tmpString = copyOrgId;
    	}
    	
    	info("==============转换前组织串:"+tmpString);
    	ConversionString convert = new ConversionString(tmpString);
       	String orgIds = convert.getOrgIdString();
       	info("==============转换后组织串:"+orgIds);
       	
       	try{
       		// Returns silently when the conversion yields no organization ids.
       		if(!HnsltSMTool.isNotNull(orgIds)){
       			return;
       		}
			String sendphone = smtool.getReiversMobile2(orgIds,docType);
			smtool.getReiversIds(orgIds,docType);
			sendTime = dateToString(new Date(), "yyyy-MM-dd HH:mm:ss");
			if(HnsltSMTool.isNotNull(sendphone)){
				// The SMS is queued with regDeliver 1 and the current time in yyyy-MM-dd HH:mm:ss
				// format.
				smtool.addSM(docId,regDeliver,sendphone,content,sendTime);
			}else{
				info("=============edocSendSM 电话号码为空不进行短信发送！");
			}
       	}catch(Exception e){
       		e.printStackTrace();
       		info("====edocSendSM 发送短信错误！====");
   		
       	}
    }
    
    /**  
     * @Title: edocSendSM  
     * @Description: 发文单位发文人自动发送短信至接收单位接收领导或者收文人
     * @param request
     * @param docType
     * @param docTitle 发文标题
     * @param mainOrgId 主送组织串
     * @param copyOrgId 抄送组织串
     * @param docSendName 发文单位//处室：发送人
     * @param docId    
     */  
    public void edocSendSM(HttpServletRequest request,String docType,String docTitle,String mainOrgId,String copyOrgId,String docSendName,String docId){
    	String docTypeName = "电子公文";
    	if(docType != null && "0".equals(docType)){
    		docTypeName = "电子公文";
    	}else if(docType != null && "1".equals(docType)){
    		docTypeName = "网络传真";
    	}else if(docType != null && "2".equals(docType)){
    		docTypeName = "内容通知";
    	}
    	info("==============docType:"+docType);
    	info("==============mainOrgId:"+mainOrgId);
    	info("==============copyOrgId:"+copyOrgId);
    	info("==============docSendName:"+docSendName);
    	info("==============docId:"+docId);
    	String sendTime = "";
    	String[] sendMobiles = null;
    	int regDeliver = 1;//0，不需要； 1，需要
    	String content = docSendName+" 发送的【"+docTypeName+"】 "+docTitle+",请您查收！";
    	HnsltSMTool smtool = new HnsltSMTool();
    	
    	String tmpString = null;
    	
    	if(HnsltSMTool.isNotNull(mainOrgId) && HnsltSMTool.isNotNull(copyOrgId)){
    		tmpString = mainOrgId + copyOrgId;
    	}else if(HnsltSMTool.isNotNull(mainOrgId)){
    		tmpString = mainOrgId;
    	}else if(HnsltSMTool.isNotNull(copyOrgId)){
    		tmpString = copyOrgId;
    	}
    	
    	info("==============转换前组织串:"+tmpString);
    	ConversionString convert = new ConversionString(tmpString);
       	String orgIds = convert.getOrgIdString();
       	info("==============转换后组织串:"+orgIds);
       	
       	try{
       		if(!HnsltSMTool.isNotNull(orgIds)){
       			return;
       		}
			// Here the phone lookup only decides whether to notify: the system message goes to the
			// ids from getReiversIds, and no SMS is queued.
			String sendphone = smtool.getReiversMobile2(orgIds,docType);
			String sendIds = smtool.getReiversIds(orgIds,docType);
			sendTime = dateToString(new Date(), "yyyy-MM-dd HH:mm:ss");
			if(HnsltSMTool.isNotNull(sendphone)){
				//发送系统消息
				ModelSendMsg msg = new ModelSendMsg();
				msg.sendSystemMessage("发文管理", docTitle,sendIds,"", request,"0");
				msg = null;
				
			}else{
				info("=============edocSendSM 电话号码为空不进行短信发送！");
			}
       	}catch(Exception e){
       		e.printStackTrace();
       		info("====edocSendSM 发送短信错误！====");
       	}
    }
    
    
    public void info(Object obj){
    	System.out.println(obj);
    }
    
    public static void main(String[] args){
    	HnsltSMSend send = new HnsltSMSend();
    	String[] mobibles = {"13000000000"};
    }
    
}
