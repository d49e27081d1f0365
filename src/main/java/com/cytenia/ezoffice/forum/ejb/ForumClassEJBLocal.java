package com.cytenia.ezoffice.forum.ejb;

import com.cytenia.ezoffice.forum.po.ForumClassPO;

import java.util.List;
import java.util.Vector;

import net.sf.hibernate.HibernateException;

/**
 * 论坛板块EJB的local接口
 */
public interface ForumClassEJBLocal extends javax.ejb.EJBLocalObject 
{
	/**
	 * 获取板块树的字符串(for SY)
	 * @param sign
	 * @param classId
	 * @return
	 * @throws Exception
	 */
	public List getListMenu(String sign,String classId,String h,String userId)throws Exception;
	
	/**
	 * 获取板块树的字符串(for SY)
	 * @param sign
	 * @param classId
	 * @return
	 * @throws Exception
	 */
	public String getClassIdStringForSY(String sign,String classId,String userId)throws Exception;

	/**
	 * 显示板块列表
	 * @param type
	 * @param classId
	 * @return
	 * @throws Exception
	 */
	public List listMenu(String type,String classId,String userId)throws Exception;
	
	/**
	 * 获取板块树的字符串
	 * @param type
	 * @param classId
	 * @return
	 * @throws Exception
	 */
	public String getClassIdString(String classId,String type,String userId)throws Exception;
	
	/**
	 * 获取树的字符串
	 * @param classId
	 * @return
	 * @throws Exception
	 */
	public String getClassIdString(String classId, String userId) throws Exception;
	
	/**
	 * 显示列表
	 * @param index
	 * @param size
	 * @param classId
	 * @return
	 * @throws Exception
	 */
	public Vector list(Integer index,Integer size,String classId,String userId)throws Exception;
	
	/**
	 * 查看
	 * @param id
	 * @return
	 * @throws Exception
	 */
	public List see(String id,String userId)throws Exception;
	
	/**
	 * 删除
	 * @param value
	 * @return
	 * @throws Exception
	 */
	public String del(String value)throws Exception;
	
	/**
	 * 加载
	 * @param val
	 * @return
	 * @throws Exception
	 */
	public ForumClassPO load(String val)throws Exception;
	
	/**
	 * 更新
	 * @param id
	 * @param parentId
	 * @param title
	 * @param manager
	 * @param keyword
	 * @param isTopic
	 * @param isNature
	 * @param content
	 * @param tag
	 * @param sign
	 * @param status
	 * @param tablename
	 * @param fileable
	 * @param reply
	 * @param comment
	 * @param delete
	 * @param version
	 * @return
	 * @throws Exception
	 */
	public String update(String id, String parentId, String title,
			Long manager, String keyword, String isTopic, Short isNature,
			String content, String tag, String sign, String status,
			String tablename, String fileable, String reply, String comment,
			String delete, Integer version) throws Exception;
	
	/**
	 * 更新
	 * @return
	 * @throws Exception
	 */
	public String update(String id, String parentId, String title,
            String class_id, String type,String rule,Long manager,String keyword,
            String isTopic,Short isNature,String content,String tag,String sign,String status,String tablename,String fileable,
            String reply,String comment,String delete,Integer version,String  getattach,String postattach,String isaudit,String field1,String url,String management_method,String isview)throws Exception;
    
    
    
    /**
     * 添加板块
     */
    public String add(ForumClassPO po, String parentId, String sign,String className,String userId)throws Exception;
    
    /**
     * 根据板块主键Id在板块类中判断是否为板块所有者
     */
    public Boolean isClassOwner(Long classId, Long userId)throws Exception;
    /**
     * select class_name from section where class_id = ?
     */
    public String selectSimpleName(String classId, String sign) throws HibernateException;
    /**
     * 并判断当前用户是否有发帖的权限
     * @param branchId
     * @return
     * @throws HibernateException
     */
    public String isSendForum(String branchId,String userid,String a) throws HibernateException;
    
    /**
     * 显示列表
     * @param sign
     * @param branchid
     * @param h
     * @return
     * @throws HibernateException
     */
    public List getForumClassMenu(String sign,Long branchid, String h)throws HibernateException;

    /**
     * 添加论坛板块
     * @param po
     * @param userId
     * @param id
     * @return
     * @throws HibernateException
     */
	public String addForumClass(ForumClassPO po, String userId, String id)
			throws HibernateException;
	
	/**
	 * 获取论坛板块属性
	 * @param val
	 * @return
	 * @throws HibernateException
	 */
    public ForumClassPO loadForumClass(String val) throws HibernateException;	
	
    /**
     * 更新论坛版块信息
     * @param po
     * @param msg
     * @param msg1
     * @param cv
     * @return
     * @throws HibernateException
     */
	public String updateForumClass(ForumClassPO po, String msg, String msg1, String cv)
			throws HibernateException;
    /**
     * 删除
     * @param val
     * @return
     * @throws HibernateException
     */
	public String deleteForumClass(String val) throws HibernateException;

    /**
     * 批量删除板块 
     * @param val
     * @return
     */
	public String batchDelete(String val) throws HibernateException;
	

}
