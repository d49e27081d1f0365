/*
 * Passes forum operations on topics, replies, boards and status flags to a forum EJB by method
 * name. Nearly every method builds a fresh ParameterGenerator, puts its arguments in the exact
 * order the bean method expects, calls ejbProxy.invoke with that name, and then casts or
 * stringifies the result. Failures are printed and swallowed, so callers get a default value
 * (null, empty string, zero or a preset) rather than an exception. A few methods work locally: one
 * builds the HQL view-range clause for boards, one gathers distinct topic ids from an HQL query,
 * one renders an empty editor paragraph in the configured font, and one calls the bean class
 * in-process. The pg field is shared by all methods and rebuilt at the start of each proxy call.
 */
package com.cytenia.ezoffice.forum.bd;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.forum.common.util.ForumEJBProxy;
import com.cytenia.ezoffice.forum.ejb.ForumEJBBean;
import com.cytenia.ezoffice.forum.ejb.ForumEJBHome;
import com.cytenia.ezoffice.forum.po.ForumPO;
import com.cytenia.org.bd.organizationmanager.OrganizationBD;
import com.cytenia.org.common.util.SysSetupReader;
import com.cytenia.org.manager.bd.ManagerBD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sf.hibernate.HibernateException;

import org.apache.log4j.Logger;

public class ForumBD {

	private static Logger logger = Logger.getLogger(ForumBD.class.getName());

	/**
	 * Proxy to the forum bean. It stays null if the constructor's lookup throws; after that every
	 * invoke raises a NullPointerException, and each method's catch turns it into that method's
	 * default result.
	 */
	private EJBProxy ejbProxy = null;
	/**
	 * Parameter list for the next proxy call. Every delegating method replaces it before its first
	 * put, so arguments from an earlier call never carry over into the next one.
	 */
	private ParameterGenerator pg = null;

	public ForumBD() {
		pg = null;

		try {
			// Any exception here is dropped without a trace, so constructing ForumBD never fails
			// even when the bean cannot be reached.
			ejbProxy = new ForumEJBProxy("ForumEJB", "ForumEJBLocal",ForumEJBHome.class);
		} catch (Exception e) {
		}
	}

	/**
	 * 
	 * 方法说明:获取论坛主要板块的图片信息
	 * @param string forumClassId
	 * @return List
	 */
	public List getForumImageList(String forumClassId)
	{
		List list = null;
		// Sized to the number of puts that follow. The count and order of the puts must match the
		// bean method's parameter list, because the bean method is found by name and argument
		// types.
		pg = new ParameterGenerator(1);

		try {
			pg.put(forumClassId, "String");
			
			// If the call throws, list is never reassigned and null is returned.
			list = (List)ejbProxy.invoke("getForumImageList", pg.getParameters());
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
     * 
     * 方法说明：取论坛板块的数量
     * @return List
     */
    public List getForumClassPL()
    {
        List list = null;

        try {
            // The bean method takes no arguments, so null is passed in place of a parameter array.
            list = (List)ejbProxy.invoke("getForumClassPL", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return list;
    }
    
    /**
     * 
     * 方法说明：取论坛板块的主题和回复数量
     * @return List
     */
    public List getForumCountPL()
    {
        List list = null;

        try {
            list = (List)ejbProxy.invoke("getForumCountPL", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return list;
    }
    
	/**
	 * 
	 * 方法说明:分页查询论坛主题
	 * @param string classId
	 * @param string startDate
	 * @param string endDate
	 * @param int offset
	 * @param int pageSize
	 * @param string queryText
	 * @param string queryItem
	 * @param string queryClass
	 * @param string queryMan
	 * @param string queryForumType
	 * @param String wherePara
	 * @param string replyDesc
	 * @param string kitDesc
	 * @param string btimeDesc
	 * @param string sortFirst
	 * @param String domainId
	 * @return Vector
	 */
	public Vector list(String classId,String startDate,String endDate,Integer offset,
			Integer pageSize,String queryText,String queryItem,String queryClass,
			String queryMan,String queryForumType,String wherePara,String replyDesc,
			String kitDesc,String btimeDesc,String sortFirst,String domainId)
	{
		Vector vec = null;
		// Sixteen slots, filled below in the same order as this method's parameters. Adding or
		// reordering an argument here means the bean's signature must change to match.
		pg = new ParameterGenerator(16);

		try {
			pg.put(classId, "String");
			pg.put(startDate, "String");
			pg.put(endDate, "String");
			pg.put(offset, "Integer");
			pg.put(pageSize, "Integer");
			pg.put(queryText, "String");
			pg.put(queryItem, "String");
			pg.put(queryClass, "String");
			pg.put(queryMan, "String");
			pg.put(queryForumType, "String");
			pg.put(wherePara, "String");
			pg.put(replyDesc, "String");
			pg.put(kitDesc, "String");
			pg.put(btimeDesc, "String");
			pg.put(sortFirst, "String");
			pg.put(domainId, "String");
			
			// Null when the proxy call fails; callers must check before iterating.
			vec = (Vector) ejbProxy.invoke("list", pg.getParameters());
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return vec;
	}
	
	/**
	 * 
	 * 方法说明:获取用户可以看到的论坛板块
	 * @param curUserId
	 * @return String
	 */
	public String see(Long curUserId)
	{
		String retString = "";
		pg = new ParameterGenerator(1);

		try {
			pg.put(curUserId, "Long");
			
			// Concatenating with "" turns a null bean result into the text "null", while a failed
			// call leaves the empty string, so the two cases can be told apart.
			retString = ""+ejbProxy.invoke("see",pg.getParameters());
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retString;
	}
	
	/**
	 * 
	 * 方法说明:新增论坛主题
	 * @param ForumPO forum
	 * @param String classId
	 * @param String forumId
	 * @param Long curUserId
	 * @param String addSign
	 * @param String forumSign
	 * @return String
	 */
	public String add(ForumPO forum,String classId,String forumId,Long curUserId,String addSign,String forumSign)
	{
		String retString = "";
		pg = new ParameterGenerator(6);

		try {
			pg.put(forum, ForumPO.class);
			pg.put(classId, "String");
			pg.put(forumId, "String");
			pg.put(curUserId, "Long");
			pg.put(addSign, "String");
			pg.put(forumSign, "String");
			
			// Same pattern as see: the returned text is whatever the bean returned, converted with
			// string concatenation.
			retString = ""+ejbProxy.invoke("add",pg.getParameters());
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retString;
	}
	
	/**
	 * 
	 * 方法说明:分页显示跟帖
	 * @param String forumId
	 * @param Integer offset
	 * @param Integer pageSize
	 * @param String sign
	 * @param String updateKits
	 * @return Vector
	 */
	public Vector followList(String forumId,Integer offset,Integer pageSize,String sign,String updateKits)
	{
		Vector vec = null;
		pg = new ParameterGenerator(5);

		try {
			pg.put(forumId, "String");
			pg.put(offset, "Integer");
			pg.put(pageSize, "Integer");
			pg.put(sign, "String");
			pg.put(updateKits, "String");
			
			// Offset and pageSize are passed through unchanged; paging is done by the bean, not
			// here.
			vec = (Vector) ejbProxy.invoke("followList", pg.getParameters());
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return vec;
	}
	
	/**
	 * 
	 * 方法说明:主题查询
	 * @param forumId
	 * @return
	 */
	public ForumPO getForumTitle(String forumId)
	{
		String retString = "";
		ForumPO po = null;
		pg = new ParameterGenerator(1);

		try {
			pg.put(forumId, "String");
			
			// A result that is not a ForumPO raises ClassCastException inside the try, so null is
			// returned.
			po = (ForumPO) ejbProxy.invoke("getForumTitle", pg.getParameters());
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return po;
	}
	
	/**
	 * 
	 * 方法说明:删除论坛主题
	 * @param forumId
	 * @param classId
	 * @return
	 */
	public String delForum(String forumId,String classId)
	{
		String retString = "";
		pg = new ParameterGenerator(2);

		try {
			pg.put(forumId, "String");
			pg.put(classId, "String");
			
			retString = ""+ejbProxy.invoke("delForum",pg.getParameters());
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retString;
	}
	
	/**
	 * 
	 * 方法说明:精华帖
	 * @param forumId
	 * @param status
	 * @return
	 */
	public String soulForum(String forumId,String status)
	{
		String retString = "";
		pg = new ParameterGenerator(2);

		try {
			pg.put(forumId, "String");
			pg.put(status, "String");
			
			retString = ""+ejbProxy.invoke("soulForum",pg.getParameters());
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retString;
	}
	
	/**
	 * 
	 * 方法说明:置顶主题
	 * @param forumId
	 * @param classId
	 * @return
	 */
	public String setTop(String forumId,String classId)
	{
		String retString = "";
		pg = new ParameterGenerator(2);

		try {
			pg.put(forumId, "String");
			pg.put(classId, "String");
			
			retString = ""+ejbProxy.invoke("setTop",pg.getParameters());
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retString;
	}
	
	/**
	 * 
	 * 方法说明:取消置顶
	 * @param forumId
	 * @param classId
	 * @return
	 */
	public String cancelTop(String forumId,String classId)
	{
		String retString = "";
		pg = new ParameterGenerator(2);

		try {
			pg.put(forumId, "String");
			pg.put(classId, "String");
			
			retString = ""+ejbProxy.invoke("cancelTop",pg.getParameters());
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retString;
	}
	
	/**
	 * 
	 * 方法说明:设置板块权限
	 * @param type
	 * @param isnot
	 * @param forumId
	 * @return
	 */
	public String setAuth(String type,String isnot,String forumId)
	{
		String retString = "";
		pg = new ParameterGenerator(3);

		try {
			pg.put(type, "String");
			pg.put(isnot, "String");
			pg.put(forumId, "String");
			
			retString = ""+ejbProxy.invoke("setAuth",pg.getParameters());
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retString;
	}
	
	/**
	 * 
	 * 方法说明:取得板块主要信息
	 * @param classId
	 * @return
	 */
	public List getForumClassPODetails(String classId)
	{
		List retString = null;
		pg = new ParameterGenerator(1);

		try {
			pg.put(classId, "String");
			
			// The cast happens inside the try, so a bean result of another type also ends in a
			// null return rather than an exception.
			retString = (List) ejbProxy.invoke("getForumClassPODetails",pg.getParameters());
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retString;
	}
	
	/**
	 * 
	 * 方法说明:查询主题的信息
	 * @param forumId
	 * @return
	 */
	public List getForumPODetails(String forumId)
	{
		List retString = null;
		pg = new ParameterGenerator(1);

		try {
			pg.put(forumId, "String");
			
			retString = (List) ejbProxy.invoke("getForumPODetails",pg.getParameters());
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retString;
	}
	
	/**
	 * 
	 * 方法说明:查询该板块或组织中是否存在超过一周的帖子
	 * @param forumId
	 * @return
	 */
	public String goExamin(String forumId)
	{
		String retString = "";
		pg = new ParameterGenerator(1);

		try {
			pg.put(forumId, "String");
			
			retString = ""+ejbProxy.invoke("goExamin",pg.getParameters());
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retString;
	}
	
	/**
	 * 
	 * 方法说明:移动或复制帖子
	 * @param ids
	 * @param classId
	 * @param oriClassId
	 * @return
	 */
	public String move(String ids,String classId,String oriClassId)
	{
		String retString = "";
		pg = new ParameterGenerator(3);

		try {
			pg.put(ids, "String");
			pg.put(classId, "String");
			pg.put(oriClassId, "String");
			
			// ids is a single string passed through as-is; how it is split is decided by the bean.
			retString = ""+ejbProxy.invoke("move",pg.getParameters());
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retString;
	}
	
	/**
	 * 
	 * 方法说明:得到侦听论坛板块的用户名单
	 * @param empId
	 * @return
	 */
	public List userList(String empId)
	{
		pg = new ParameterGenerator(1);

		// Starts as an empty list, so a call that throws yields an empty list, but a bean that
		// returns null yields null.
		List list = new ArrayList();
		try {
			pg.put(empId, "String");
			
			// The bean method is looked up under the name userlist in lower case, so it must match
			// that spelling exactly.
			list = (List) ejbProxy.invoke("userlist", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return list;
	}
	
	public Vector noteBook(String forumId)
	{
		pg = new ParameterGenerator(1);

		// As in userList, a thrown call leaves the empty Vector, but a null bean result replaces
		// it with null.
		Vector vec = new Vector();
		try {
			pg.put(forumId, "String");
			
			vec = (Vector) ejbProxy.invoke("noteBook", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return vec;
	}

	/**
	 * 
	 * 方法说明:点击论坛主题时显示的主题和回复信息
	 * @param forumId
	 * @param userId
	 * @return
	 */
	public Map getSingle(String forumId, String userId) {
		Map forum = null;
		try {
			pg = new ParameterGenerator(2);
			pg.put(forumId, "String");
			pg.put(userId, "String");

			forum = (Map) ejbProxy.invoke("getSingle", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return forum;
	}
	
	/**
	 * 
	 * 方法说明:论坛帖子被访问后修改，查看次数增加1 一个帖子
	 * @param topicInfor
	 * @return
	 */
	public Integer update(String[] topicInfor){
		// Zero is returned when the call fails, so a 0 here cannot be told apart from a call that
		// changed no rows.
		Integer rows = new Integer(0);
		try {
			pg = new ParameterGenerator(1);
			// The whole array is passed as one argument typed String[], not as separate strings.
			pg.put(topicInfor, String[].class);
			rows = (Integer)ejbProxy.invoke("update", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rows;
	}
	
	/**
	 * 
	 * 方法说明:评论与回复功能
	 * @param classId
	 * @return
	 */
	public String classIdQuery(String classId){
		String s = "";
		try {
			pg = new ParameterGenerator(1);
			pg.put(classId, String.class);
			// Cast rather than concatenated, so a null bean result stays null instead of becoming
			// the text "null".
			s = (String)ejbProxy.invoke("classIdQuery", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}
	
	/**
	 * 
	 * 方法说明:评论至动态列表（LIST）
	 * @param list
	 * @return
	 */
	public List loadContent(List list){
		List alist = null;
		try {
			pg = new ParameterGenerator(1);
			pg.put(list, List.class);
			alist = (List)ejbProxy.invoke("loadContent", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return alist;
	}

	public String isHasForumByForumId(String forumClassId, String forumId) {
		// The preset "1" is returned only when the call throws; a null from the bean is returned
		// as null.
		String resultStr = "1";
		try {
			pg = new ParameterGenerator(2);
			pg.put(forumClassId, String.class);
			pg.put(forumId, String.class);

			resultStr = (String)ejbProxy.invoke("isHasForumByForumId", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return resultStr;
	}
	
	/**
	 * 
	 * 方法说明:取消公告
	 * @param forumId
	 * @param classId
	 * @return
	 */
	public String cancelBulletin(String forumId,String classId)
	{
		String retString = "";
		pg = new ParameterGenerator(2);

		try {
			pg.put(forumId, "String");
			pg.put(classId, "String");
			
			retString = ""+ejbProxy.invoke("cancelBulletin",pg.getParameters());
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retString;
	}
	
	/**
	 * 
	 * 方法说明:设置为公告
	 * @param forumId
	 * @param classId
	 * @return
	 */
	public String recoverBulletin(String forumId,String classId)
	{
		String retString = "";
		pg = new ParameterGenerator(2);

		try {
			pg.put(forumId, "String");
			pg.put(classId, "String");
			
			retString = ""+ejbProxy.invoke("recoverBulletin",pg.getParameters());
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retString;
	}
	
	/**
	 * 方法说明：根据主题ID得到主题及其下面回复的ID
	 * @param forumIds
	 * @return String
	 */
	public String getTopicIdsAccordingForumIds(String forumIds)
	{
		String returnStr = "";
		pg = new ParameterGenerator(1);
		try
		{
			pg.put(forumIds, "String");
			
			returnStr = ""+ejbProxy.invoke("getTopicIdsAccordingForumIds", pg.getParameters());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return returnStr;
	}
	
	/**
	 * 
	 * 方法说明：获取论坛版块中查看范围的SQL串
	 * @param domainId
	 * @param curUserId
	 * @param curOrgId
	 * @param orgIdString
	 * @return String
	 */
	public String getForumClass_ViewRangeSQL(Long domainId,Long curUserId,Long curOrgId,String orgIdString)
	{
		StringBuffer sbWherePara = new StringBuffer("");
		// domainId is appended as-is, so a null domain puts the text null into the clause.
		sbWherePara.append(" and poo.domainId=").append(domainId);
		
		ManagerBD mbd = new ManagerBD();
		// Opens one group of alternatives joined by or; it is closed at the end, so every branch
		// below must append only " or (...)" terms.
		sbWherePara.append(" and (");
		// Ids are matched between asterisks, so user 12 matches a stored list containing *12* but
		// not one containing *112*.
		sbWherePara.append(" (poo.classOwnerIds like '%*").append(curUserId).append("*%' ) ");
		// A board whose user, organization and group view fields are all empty is visible to
		// everyone in the domain.
		sbWherePara.append(" or ( (poo.viewUserId is null or poo.viewUserId='')");
		sbWherePara.append("  and (poo.viewUserOrg is null or poo.viewUserOrg='')");
		sbWherePara.append("  and (poo.viewUserGroup is null or poo.viewUserGroup='') )");
		// curUserId and curOrgId are dereferenced here outside any try block, so a null for either
		// propagates a NullPointerException to the caller.
		String viewScopePara = mbd.getScopeFinalWhere(curUserId.toString(), curOrgId.toString(), orgIdString, "poo.viewUserId", "poo.viewUserOrg", "poo.viewUserGroup");
		sbWherePara.append(" or (").append(viewScopePara).append(")");
		
		//获取该人员兼职部门查看范围的SQL串
		OrganizationBD oBD = new OrganizationBD();
		String[] result = null;
		String temp = "";
		// Each entry is an Object[] whose third element holds the sideline organization id string
		// that is split below.
		List sidelineOrgList = oBD.getSidelineOrgListByUserId(curUserId.toString());
		if (sidelineOrgList != null && sidelineOrgList.size() > 0)
		{
			int sidelineOrgListSize = sidelineOrgList.size();
			for (int s=0; s<sidelineOrgListSize; s++)
			{
				Object[] obj = (Object[])sidelineOrgList.get(s);
				
				result = splitOrgIdString(obj[2].toString());  //兼职部门的人员直属，根级部门
				
				for (String ss : result)
				{
					temp = ss;
					
					// One alternative per numeric id found in the sideline string, matched between
					// asterisks in the same way as the owner ids.
					viewScopePara = " poo.viewUserOrg like '%*"+temp+"*%' ";
					sbWherePara.append(" or (").append(viewScopePara).append(")");
				}
			}
		}
		else
		{
			// Adds a term that never matches, so the group keeps the same shape whether or not
			// sideline organizations exist.
			sbWherePara.append(" or 1=2 ");
		}
		//SQL语句拼写结束
		sbWherePara.append(")");
		
		// For domain 5, user 12 and one sideline entry holding 30, the result reads " and
		// poo.domainId=5 and ( (poo.classOwnerIds like '%*12*%' ) or (empty-view test) or (scope)
		// or ( poo.viewUserOrg like '%*30*%' ))". It is meant to be appended to an HQL where
		// clause that uses the alias poo.
		return sbWherePara.toString();
	}
	
	/**
	 * 方法说明：新增论坛主题
	 * @param forum
	 * @param forumClassId
	 * @return String
	 */
	public String saveForum(ForumPO forum, String forumClassId)
	{
		String returnStr = "";
		pg = new ParameterGenerator(2);
		try
		{
			pg.put(forum, ForumPO.class);
			pg.put(forumClassId, "String");
			
			// forumClassId is sent as a separate argument from the PO, so the bean receives the
			// board id explicitly rather than reading it from the entity.
			returnStr = ""+ejbProxy.invoke("saveForum", pg.getParameters());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return returnStr;
	}
	
	/**
	 * 方法说明：根据主题ID得到主题实体
	 * @param forumId
	 * @return ForumPO
	 */
	public ForumPO loadForum(String forumId)
	{
		ForumPO po = null;
		pg = new ParameterGenerator(1);
		try
		{
			pg.put(forumId, "String");
			
			po = (ForumPO)ejbProxy.invoke("loadForum", pg.getParameters());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return po;
	}
	
	/**
	 * 方法说明：修改主题实体
	 * @param forum
	 * @return String
	 */
	public String updateForum(ForumPO forum)
	{
		String returnStr = "";
		pg = new ParameterGenerator(1);
		try
		{
			pg.put(forum, ForumPO.class);
			
			returnStr = ""+ejbProxy.invoke("updateForum", pg.getParameters());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return returnStr;
	}
	
	public String updateForum_new(ForumPO forum, String forumClassId) {
		String returnStr = "";
		// The bean class is instantiated and called in-process, bypassing ejbProxy, so this works
		// even when the proxy lookup failed. Only HibernateException is caught; other runtime
		// exceptions reach the caller.
		ForumEJBBean forumEJBBean=new ForumEJBBean(); 
		try {
			 
			returnStr = forumEJBBean.updateForum_new(forum,forumClassId); 

		} catch (HibernateException e) {
			e.printStackTrace();
		}
		return returnStr;
	}
	
	/**
	 * 方法说明：删除主题（将主题及其下的回复设为删除状态：isForumDel=1）
	 * @param forumId
	 * @return String
	 */
	public String deleteForum(String forumId)
	{
		String returnStr = "";
		pg = new ParameterGenerator(1);
		try
		{
			pg.put(forumId, "String");
			
			returnStr = ""+ejbProxy.invoke("deleteForum", pg.getParameters());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return returnStr;
	}
	
	/**
	 * 方法说明：修改主题的评论\打印\回复次数个标识
	 * @param forumId
	 * @return String
	 */
	public String updateForumKit(String forumId)
	{
		String returnStr = "";
		pg = new ParameterGenerator(1);
		try
		{
			pg.put(forumId, "String");
			
			returnStr = ""+ejbProxy.invoke("updateForumKit", pg.getParameters());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return returnStr;
	}
	
	/**
	 * 
	 * 方法说明：得到所有符合条件的论坛主题和回复的ID
	 * @param hql
	 * @return String
	 */
	public String getForumTopicIdsByHql(String hql)
	{
		StringBuffer sbResult = new StringBuffer("-1");  //可以预防数据库中没有记录时报错，而且不影响结果
		List list = null;
		try
		{
			Dbutil dbUtil = new Dbutil();
			Map varMap = new HashMap();

			// An empty variable map is passed, so the HQL runs with no bound values and must be
			// complete as given.
			list = dbUtil.getDataListByHQL(hql, varMap);
			
			String forumTopicId = "";
			if (list!=null && list.size()>0)
			{
				int listSize=list.size();
				for (int i=0; i<listSize; i++)
				{
					// Each row must be an Object[] of at least two columns. Any other shape throws
					// inside the try and returns the ids gathered so far.
					Object[] obj = (Object[])list.get(i);
					
					// Rows with a null in either column are skipped instead of adding a bogus id.
					if (obj[0]!=null && obj[1]!=null)
					{
						//判断是论坛主题还是回复
						forumTopicId = "0".equals(obj[1].toString())?obj[0].toString():obj[1].toString();
						// Wrapping both the result and the candidate in commas makes the test
						// match whole ids only, so 5 is not treated as already present in "-1,15".
						if ((sbResult.toString() + ",").indexOf("," + forumTopicId + ",") < 0)  //未包括进来
						{
							sbResult.append(",").append(forumTopicId);
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Rows (5,0), (8,5), (9,7) give "-1,5,7". Row one has 0 in its second column, so its own
		// id 5 is added. Row two points to 5, which is already listed. Row three adds its topic id
		// 7.
		return sbResult.toString();
	}
	
	/**
	 * 方法说明：设置精华
	 * @param forumId
	 * @param status
	 * @return String
	 */
	public String setSoulStatus(String forumId,String status)
	{
		String returnStr = "";
		pg = new ParameterGenerator(2);
		try
		{
			pg.put(forumId, "String");
			pg.put(status, "String");
			
			returnStr = ""+ejbProxy.invoke("setSoulStatus", pg.getParameters());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return returnStr;
	}
	
	/**
	 * 方法说明：设置公告
	 * @param forumId
	 * @param status
	 * @return String
	 */
	public String setBulletinStatus(String forumId,String status)
	{
		String returnStr = "";
		pg = new ParameterGenerator(2);
		try
		{
			pg.put(forumId, "String");
			pg.put(status, "String");
			
			returnStr = ""+ejbProxy.invoke("setBulletinStatus", pg.getParameters());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return returnStr;
	}
	
	/**
	 * 方法说明：设置置顶
	 * @param forumClassId
	 * @param forumId
	 * @param status
	 * @return String
	 */
	public String setUpsortStatus(String forumClassId,String forumId,String status)
	{
		String returnStr = "";
		pg = new ParameterGenerator(3);
		try
		{
			pg.put(forumClassId, "String");
			pg.put(forumId, "String");
			pg.put(status, "String");
			
			// The board id comes first, before the topic id and status, unlike the other status
			// setters that take only forumId and status.
			returnStr = ""+ejbProxy.invoke("setUpsortStatus", pg.getParameters());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return returnStr;
	}
	
	/**
	 * 方法说明：设置允许打印
	 * @param forumId
	 * @param status
	 * @return String
	 */
	public String setPrintStatus(String forumId, String status)
	{
		String returnStr = "";
		pg = new ParameterGenerator(2);
		try
		{
			pg.put(forumId, "String");
			pg.put(status, "String");
			
			returnStr = ""+ejbProxy.invoke("setPrintStatus", pg.getParameters());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return returnStr;
	}
	
	/**
	 * 方法说明：设置允许修改帖子
	 * @param forumId
	 * @param status
	 * @return String
	 */
	public String setUpdateStatus(String forumId,String status)
	{
		String returnStr = "";
		pg = new ParameterGenerator(2);
		try
		{
			pg.put(forumId, "String");
			pg.put(status, "String");
			
			returnStr = ""+ejbProxy.invoke("setUpdateStatus", pg.getParameters());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return returnStr;
	}
	
	/**
	 * 方法说明：设置是否可以跟帖
	 * @param forumId
	 * @param status
	 * @return String
	 */
	public String setReplyStatus(String forumId,String status)
	{
		String returnStr = "";
		pg = new ParameterGenerator(2);
		try
		{
			pg.put(forumId, "String");
			pg.put(status, "String");
			
			returnStr = ""+ejbProxy.invoke("setReplyStatus", pg.getParameters());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return returnStr;
	}
	
	/**
	 * 方法说明：设置匿名发帖
	 * @param forumId
	 * @param status
	 * @return String
	 */
	public String setExaminStatus(String forumId,String status)
	{
		String returnStr = "";
		pg = new ParameterGenerator(2);
		try
		{
			pg.put(forumId, "String");
			pg.put(status, "String");
			
			returnStr = ""+ejbProxy.invoke("setExaminStatus", pg.getParameters());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return returnStr;
	}
	
	/**
	 * 
	 * 方法说明：移动主题
	 * @param forumIds
	 * @param oldForumClassId
	 * @param newForumClassId
	 * @return String
	 */
	public String moveForum(String forumIds, String oldForumClassId, String newForumClassId)
	{
		String retStr = "";
		pg = new ParameterGenerator(3);
		try
		{
			pg.put(forumIds, "String");
			pg.put(oldForumClassId, "String");
			pg.put(newForumClassId, "String");
			
			// Old and new board ids are passed in that order after the topic ids; swapping them
			// would move topics the other way.
			retStr = ""+ejbProxy.invoke("moveForum", pg.getParameters());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return retStr;
	}
	
	/**
	 * 
	 * 方法说明：获取论坛主题内容，回复则返回回复入库标题（key=title），主题则返回内容(key=content)
	 * @param ids
	 * @return Map
	 */
	public Map getForumContentMap(String ids)
	{
		Map retMap = null;
		pg = new ParameterGenerator(1);
		try
		{
			pg.put(ids, "String");
			
			// Null on failure; the keys in the map are set by the bean.
			retMap = (Map)ejbProxy.invoke("getForumContentMap", pg.getParameters());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return retMap;
	}
	
	//获取在线编译器中的默认字体和字体字号
	public String getWebEditorDefaultHtml(String domainId){
		StringBuffer sbHtml = new StringBuffer();
		
		//获取系统设置里面HTML编辑器的默认字体和字体字号
		String defaultFontFamily = SysSetupReader.getInstance().getHtmlFontType(domainId);
		// Both settings are read for the given domain, so different domains can have different
		// editor defaults.
		String defaultFontSize = SysSetupReader.getInstance().getHtmlWordSize(domainId);
		// With a size of 12pt and a family of serif, the output is <p style="FONT-SIZE:
		// 12pt;FONT-FAMILY:serif;">&nbsp;</p>. The non-breaking space keeps the paragraph from
		// being empty, so the style has a line to apply to.
		sbHtml.append("<p style=\"FONT-SIZE: ").append(defaultFontSize).append(";")
			  .append("FONT-FAMILY:").append(defaultFontFamily).append(";\">&nbsp;</p>");
		
		return sbHtml.toString();
	}
	
	/**
	 * 用来拆分兼职部门或者组的分支部门
	 * @param orgIdString 
	 * @return　String []
	 */
	private String[] splitOrgIdString(String orgIdString)
	{
		String[] result = null;
		// Picks out each maximal run of decimal digits, so any non-digit characters act as
		// separators between ids.
		String regex = "(\\d+)";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(orgIdString);
		StringBuffer sb = new StringBuffer();	
		while(m.find())
		{
			// Every id is followed by a comma, which leaves one trailing comma at the end.
			sb.append(m.group()).append(",");
		}
		String result2 = sb.toString();
		result2 = result2.substring(0,result2.length());
		// split drops the trailing empty piece left by the last comma, so "*10*20*" gives the two
		// ids 10 and 20.
		result = result2.split(",");
		return result;
	}
	
}
