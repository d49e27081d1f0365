/*
 * Saves a user's profile. It loads the stored MyInfoPO for the userId, overwrites only the fields
 * whose elements appear under the request root, stamps the current time and writes the record back
 * through Dbutil. An element that is present but empty still clears its field, while an absent one
 * keeps the stored value. The result is 1 on success, -1 for a bad parameter and 0 for a failed
 * update, reported through setMessage; the method returns an empty string.
 */
package com.cytenia.service.parse;

import com.cytenia.common.db.Dbutil;
import com.cytenia.ezoffice.personalwork.setup.bd.MyInfoBD;
import com.cytenia.ezoffice.personalwork.setup.po.MyInfoPO;
import com.cytenia.service.common.AbstractParse;

import org.jdom.Document;
import org.jdom.Element;

public class PersonSettingParse2 extends AbstractParse{
	public PersonSettingParse2(Document doc) {
		super(doc);
		
	}
	//保存个人信息
	public String saveMyinfo2(){
		Element el = doc.getRootElement();
		
		//域ID
		String domain =  el.getChild("domain")==null?"":el.getChild("domain").getValue();
		domain = "".equals(domain.trim())?"0":domain.trim();
		//用户ID
		String userId =  el.getChild("userId")==null?"":el.getChild("userId").getValue();
		
		
	    MyInfoBD ubd = new MyInfoBD();
	    // The record is loaded and changed before userId is checked below, and the checks only
	    // decide whether it is written.
	    MyInfoPO upo = ubd.load(userId);

	    Element uname = el.getChild("username");
	    if (uname!=null) {
	      String username = uname.getValue();
	      upo.setEmpName(username); //姓名
	    }
	    if(el.getChild("empenglishname")!=null){
	    	upo.setEmpEnglishName(el.getChild("empenglishname").getValue()); //英文名称
	    }
	    if(el.getChild("useraccounts")!=null){
	    	upo.setUserAccounts(el.getChild("useraccounts").getValue()); //帐号
	    }
	    
	    if(el.getChild("usersimplename")!=null){
	    	upo.setUserSimpleName(el.getChild("usersimplename").getValue()); //简称
	    }
	    
	    if(el.getChild("empsex")!=null){
	    	// Unlike the other fields, sex is parsed as an int, so an empty or non-numeric value
	    	// throws NumberFormatException before any result is set.
	    	upo.setEmpsex(Integer.parseInt(el.getChild("empsex").getValue()));  //性别
	    }
	    
	    if(el.getChild("empmobilephone")!=null){
	    	upo.setEmpMobilePhone(el.getChild("empmobilephone").getValue()); //移动电话
	    }
	    
	    if(el.getChild("empbusinessphone")!=null){
	    	upo.setEmpbusPhone(el.getChild("empbusinessphone").getValue()); //商务电话
	    }
	    
	    if(el.getChild("empemail")!=null){
	    	upo.setEmpEmail(el.getChild("empemail").getValue()); //电子邮件
	    }
	    
	    if(el.getChild("empphone")!=null){
	    	upo.setEmpPhone(el.getChild("empphone").getValue()); //家庭电话
	    }
	    
	    if(el.getChild("nickname")!=null){
	    	upo.setNickName(el.getChild("nickname").getValue()); //个人昵称
	    }
	    
	    if(el.getChild("empdescribe")!=null){
	    	upo.setEmpDescribe(el.getChild("empdescribe").getValue()); //个人描述
	    }
	    
	    if(el.getChild("emplivingphoto")!=null){
	    	upo.setEmpLivingPhoto(el.getChild("emplivingphoto").getValue()); //生活照
	    }
	    
	    if(el.getChild("empmobilephone2")!=null){
	    	upo.setEmpMobilePhone2(el.getChild("empmobilephone2").getValue());  //手机2
	    }
	    
	    if(el.getChild("empemail2")!=null){
	    	upo.setEmpEmail2(el.getChild("empemail2").getValue());  //邮箱2
	    }
	    
	    if(el.getChild("empemail3")!=null){
	    	upo.setEmpEmail3(el.getChild("empemail3").getValue());  //邮箱3
	    }
	    
	    
	    long timeStamp = System.currentTimeMillis();
	    // Every save stores the current time in milliseconds.
	    upo.setTime_stamp(timeStamp);
	    
		int result = 1;
		String message = "正常";
		//验证参数
		if("".equals(userId)){
			result = -1;
			message = "参数必填字段为空";
		}else if(!"".equals(domain) && !domain.matches("\\d*")){
			result = -1;
			message = "参数domain类型不正确";
		}else if(!"".equals(userId) && !userId.matches("\\d*")){
			result = -1;
			message = "参数userId类型不正确";
		}
		
		if(result > 0){
			Dbutil db=new Dbutil();
			Long newid = -1L;
			try {
				// Any exception from parsing or the update leaves newid at -1, which is then
				// reported as failure 0. For example, a 20-digit userId passes the digit check but
				// fails Long.parseLong here.
				newid = db.updatePO(upo,Long.parseLong(userId));
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// Any returned value of 0 or more counts as success.
			if(newid>-1){
				message = "修改个人信息成功";
			}else{
				result = 0;
				message = "修改个人信息失败";
			}
		}
		
		setMessage(result+"",message);
		return "";
	}
}
