/*
 * Builds the quick menu of active task sources that a user may see. A row qualifies if the user's
 * id is in ckfwids, if ckfwids is null, or if the condition from ManagerBD for the user and
 * organization matches. Rows are ordered by pxm descending. Any parent id that points to a source
 * outside the returned set is reset to 0, so the list forms a tree rooted at 0.
 */
package com.cytenia.ezoffice.cbdb.ejb;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.org.manager.bd.ManagerBD;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 
 * 任务来源相关操作
 * *
 */
public class CbdbMenuEJBBean extends HibernateBase{
	private static Logger logger=Logger.getLogger(CbdbMenuEJBBean.class.getName());
	public Dbutil dbutil=new Dbutil();

	/**
	 * 获取任务来源的快捷菜单
	 * @param taskdbrid  用户id
	 * @param orgId	组织id
	 * @return
	 */
	public List<Object[]> getMenuList(String taskdbrid,String orgId)
	{
		List<Object[]>menuList=null;
		try{
			ManagerBD bd=new ManagerBD();
			String rightwhere=bd.getRightFinalWhere(taskdbrid, orgId, "rwdb*2106*01", "createOrgId", "createUserId");
			String sql="select id,rwlymc,PSOURCEID from cbdb_rwsource  where sfyx='1' and ( ckfwids like :ids or ckfwids is null or "
					+ rightwhere+" ) order by pxm desc";
			Map varMap=new HashMap();
			logger.debug("sql==============="+sql);
			// Ids are wrapped in $, so user 15 matches "%$15$%" but not a stored "$150$".
			varMap.put("ids","%$"+taskdbrid+"$%");
			menuList=dbutil.getDataListBySQL(sql, varMap);
			// Returned ids 3 and 7 give "$3$$7$", which the parent check below searches.
			StringBuffer sb=new StringBuffer("");
			if(!CommonUtils.isEmpty(menuList) && menuList.size()>0)
			{
				for(Object[]obj:menuList)
				{
					String id=obj[0].toString();
				 	sb.append("$"+id+"$");
				}
			}
			String rightstring=sb.toString();	
			if (!CommonUtils.isEmpty(menuList) && menuList.size()>0)//针对PSOURCEID，因为要树型结果，要判断是否有权限，没有则将它置成0，根节点
			{
				for(int k=0;k<menuList.size();k++)
				{
					Object[] obj=menuList.get(k);
					// A null PSOURCEID matches no id, so it is set to 0 below.
					String pid=String.valueOf(obj[2]);
					// With rightstring "$3$$7$", a parent id of 5 is not found and becomes 0,
					// while a parent id of 3 is kept.
					if(rightstring.indexOf("$"+pid+"$")<0)
					{
						obj[2]=0;
					}
				}
			}
	
		}catch (Exception ex) {
			// The checked exception is wrapped, so callers get a RuntimeException that carries
			// only the message.
			throw new RuntimeException(ex.getMessage());
		}
		return menuList;
	}
	
}
