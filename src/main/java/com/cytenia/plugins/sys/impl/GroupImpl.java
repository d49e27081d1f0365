/*
 * Pushes group changes to the web app through WebAppPushUtil. Add and update send the group's full
 * details to one controller path, differing only in syncType ("0" for add, "1" for update), while
 * delete sends one message per group id. Each method returns the text that sendMsg returned.
 */
package com.cytenia.plugins.sys.impl;

import com.cytenia.integration.push.WebAppPushUtil;
import com.cytenia.org.bd.groupmanager.GroupBD;
import com.cytenia.org.vo.groupmanager.GroupVO;
import com.cytenia.plugins.sys.GroupInterface;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * 自定义实现类，包括群组处理信息以及是否成功
 */
public class GroupImpl implements GroupInterface{
	private static Logger logger = Logger.getLogger(GroupImpl.class.getName());

	public String addGroup(String groupId,HttpServletRequest request){
		logger.debug("========[groupImpl] addGroup Start========");		
		String result="0";
		//开启Webapp端消息推送数据
		result = webappAddOrUpdateGroup("/syncOrgUser/addOrUpdGroup.controller",groupId,"0");
		return result;
	}

	public String updateGroup(String groupId,HttpServletRequest request){
		logger.debug("========[groupImpl] updateGroup Start========");		
		String result="0";
		//开启Webapp端消息推送数据
		result = webappAddOrUpdateGroup("/syncOrgUser/addOrUpdGroup.controller",groupId,"1");
		return result;
	}

	public String deleteGroup(String[] groupId,HttpServletRequest request){
		logger.debug("========[groupImpl] deleteGroup Start========");		
		String result = "0";
		// Each id gets its own push, and result keeps only the last response; an empty array sends
		// nothing and returns "0".
		for (int i = 0; i < groupId.length; i++) {
			String groupIdTemp = groupId[i];
			Map varMap = new HashMap();
			varMap.put("groupId", groupIdTemp);
			String url = "/syncOrgUser/deleteGroup.controller";
			WebAppPushUtil push = new WebAppPushUtil();
			result = push.sendMsg(url, varMap);
		}
		return result;
	}
	/**
	 * Webapp端消息推送数据
	 * 
	 * @param url
	 * @param groupId
	 * @param type
	 * @return
	 */
	public String webappAddOrUpdateGroup(String url,String groupId,String type){
		String result="0";
		try {
			Map varMap = new HashMap();
			GroupBD bd = new GroupBD();
			GroupVO po = bd.getGroupByGroupId(groupId);
			// When no group matches the id, the map stays empty and is still sent, without even
			// groupId or syncType.
			if (po != null) {
				varMap.put("groupId",groupId);
				varMap.put("groupUserString",po.getGroupUserString());
				varMap.put("groupUserNames",po.getGroupUserNames());
				varMap.put("groupName",po.getGroupName());
				// A group without a class sends empty strings for the class name and id rather
				// than omitting the keys.
				varMap.put("className",po.getClassVO()!=null?po.getClassVO().getClassName():"");
				varMap.put("groupClassId",po.getClassVO()!=null?po.getClassVO().getId()+"":"");
				
				varMap.put("syncType", type);
			} 
			WebAppPushUtil push = new WebAppPushUtil();
			result = push.sendMsg(url, varMap);
		} catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
}
