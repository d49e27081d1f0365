/*
 * Gives access to reminder data. Popup messages, the online user count and reminder sounds come
 * from RemindBD. Each user's chosen reminder modules are read from and written to
 * OA_SYSTEM_USERMODULE directly, keyed by user id.
 */
package com.cytenia.component.remind;

import com.cytenia.common.db.Dbutil;
import com.cytenia.ezoffice.remind.bd.RemindBD;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 提醒模块接口类
 * Notes：

 */
public class Remind
{
  private static Logger logger = Logger.getLogger(Remind.class.getName());

  public Remind()
  {
  }

  /**
   * 获取全部弹出窗口信息
   * @return Map
   */
  public Map getRemind()
  {
    RemindBD remindbd = new RemindBD();
    return remindbd.getRemind();
  }

  /**
   * 获取指定用户弹出窗口信息
   * @return Map
   */
  public Map getRemindByuserId(String userIds)
  {
    RemindBD remindbd = new RemindBD();
    return remindbd.getRemindByuserId(userIds);
  }

  /**
   * 获取在线用户数
   * @return Integer
   */
  public Integer getOnlineUserNum()
  {
    RemindBD remindbd = new RemindBD();
    return remindbd.getOnlineUserNum("0");
  }

  /**
   * 根据用户登录Id 获取指定提醒事宜的提醒音频路径
   * @param userId String
   * @return List
   */
  public List getRemindSound(String userId)
  {
    RemindBD remindbd = new RemindBD();
    return remindbd.getRemindSound(userId);
  }

  public String getUserRemindModuleStr(Long userId){
	  logger.debug(" 开始   getUserRemindModuleStr  userId:"+userId);
	  
	      // Default set used when the user has no row, the value is empty, or the query fails.
	      String result="@waitFile@@matureFile@@newMail@";
	      String sql="select REMIND_MODULE from  OA_SYSTEM_USERMODULE where   USER_ID=:userId ";
	      Map varMap = new HashMap();
	      varMap.put("userId", userId);
	      Dbutil dbutil = new Dbutil(); 
	      try {
		Object[] obj=dbutil.getFirstDataBySQL(sql, varMap);
		if(obj !=null&&obj[0]!=null)
		result=obj[0]+"";
		   } catch (Exception e) {
		    e.printStackTrace();
		}
		// An empty stored value, or the literal text null, also falls back to the default.
		if(result==null||result.equals("")||result.equals("null")){
			result="@waitFile@@matureFile@@newMail@";
		}
	logger.debug(" 结束   getUserRemindModuleStr  result:"+result);
	return result;
	  }
  
  public void setRemindModule(Long userId ,String modulestr){
	  logger.debug("开始  setRemindModule："+userId+" modulestr:"+modulestr);
      String sql="select REMIND_MODULE from  OA_SYSTEM_USERMODULE where   USER_ID=:userId ";
      Map varMap = new HashMap();
      varMap.put("userId", userId);
      Dbutil dbutil = new Dbutil();
    try {
	// Reads the existing row first to choose between update and insert. The same map then gets
	// mstr, so either statement binds both userId and mstr.
	java.util.List list=dbutil.getDataListBySQL(sql, varMap);
	varMap.put("mstr", modulestr);
	if(list !=null&&list.size()>0){
	  sql="update OA_SYSTEM_USERMODULE  set  REMIND_MODULE=:mstr  where  USER_ID=:userId ";	
	}else{	
		sql="insert into  OA_SYSTEM_USERMODULE(USER_ID,REMIND_MODULE)values(:userId,:mstr)";
	}
	// Errors are printed and swallowed, so the caller gets no sign that the save failed.
	dbutil.excuteBySQLWithVarMap(sql, varMap);
    } catch (Exception e) {
	e.printStackTrace();
    }
    logger.debug("结束   setRemindModule："+userId+" modulestr:"+modulestr);
  }
}
