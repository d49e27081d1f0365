/*
 * Manages user groups stored as GroupVO: it creates, reads, renames and deletes them, along with
 * their employee membership. It also keeps each member's ORG_RIGHTSCOPE rows in step with the
 * rights configured for the group. Every public method calls begin(), works through HQL on the
 * inherited session or through raw JDBC on its connection, and closes the session in finally, so
 * each call stands alone. Right scopes are revoked through cleanRoleRightsWithGroup before
 * membership changes and granted through addRoleRightsForGroup after the flush. The Integer
 * results use 0 for success and 1 for a duplicate name.
 */
package com.cytenia.org.ejb.groupmanager;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.db.Dbutil;
import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.org.vo.groupmanager.GroupClassVO;
import com.cytenia.org.vo.groupmanager.GroupVO;
import com.cytenia.org.vo.usermanager.UserPO;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.Query;

import org.apache.log4j.Logger;

/**
 * Business methods rely on the session and transaction fields and on begin(), none of which are
 * declared in this class; every public method calls begin() first and closes the session in
 * finally, so no Hibernate state carries from one call to the next.
 */
public class GroupEJBBean extends HibernateBase implements SessionBean
{

	private static Logger logger = Logger.getLogger(GroupEJBBean.class.getName());
	/**
	 * Set by the container through setSessionContext; no method in this class reads it.
	 */
	SessionContext        sessionContext;
	
	/**
	 * The lifecycle callbacks hold nothing, because each business method opens and closes its own
	 * session.
	 */
	public void ejbCreate() throws CreateException { }

	public void ejbRemove() { }

	public void ejbActivate() { }

	public void ejbPassivate() { }

	public void setSessionContext(SessionContext sessionContext)
	{
		this.sessionContext = sessionContext;
	}

	/**
	 * Creates a group unless its name clashes, returning 1 for a clash and 0 after a successful
	 * save; id holds employee ids as strings. Any failure is printed and rethrown, so no other
	 * code reaches the caller.
	 */
	public Integer add(GroupVO groupVO, String []id) throws Exception 
	{
		int result = 0 ;
		begin();
		try
		{
			String name      = groupVO.getGroupName();
			String groupType = groupVO.getGroupType();
			String userId    = groupVO.getCreatedEmp();
			// Only groupType "0" is checked against every type-0 group in the domain; any other
			// value is checked against type-1 groups of the same domain created by the same
			// employee, so two employees may each own a type-1 group named "Team".
			if ("0".equals(groupType)) 
			{
				Query query = session.createQuery("select count(*) from com.cytenia.org.vo.groupmanager.GroupVO vo " +
												  "where vo.domainId=" + groupVO.getDomainId() + 
												  " and vo.groupType=0 and vo.groupName=:groupName");
				// The name is trimmed for the comparison but saved as given, so "Team " collides
				// with an existing "Team".
				query.setParameter("groupName", name.trim());
				// count(*) comes back as an Integer in this Hibernate API, and the query always
				// yields exactly one row.
				result = ((Integer)query.iterate().next()).intValue();
			} 
			else 
			{
				Query query = session.createQuery("select count(*) from com.cytenia.org.vo.groupmanager.GroupVO vo " +
						  						   "where vo.domainId=" + groupVO.getDomainId() + " and vo.groupType=1" +
						  						   " and vo.createdEmp=" + userId +
						  						   " and vo.groupName=:groupName");
				query.setParameter("groupName", name.trim());
				result = ((Integer)query.iterate().next()).intValue();
			}
			if (result > 0) 
			{
				return new Integer(1);
			}
			Set userSet = new HashSet();
			for (int i = 0; i < id.length; i++) 
			{
				// Blank ids are skipped, so {"12","","7"} links two users; a non-numeric id makes
				// new Long throw before anything is saved. Repeated ids load the same session
				// instance, so the set keeps one entry.
				if (!"".equals(id[i]))
				{
					userSet.add(session.load(UserPO.class, new Long(id[i])));
				}
			}
			// An empty order becomes "1000"; a null order stays null because the comparison starts
			// from the literal.
			if ("".equals(groupVO.getGroupOrder())) 
			{
				groupVO.setGroupOrder("1000");
			}
			groupVO.setEmployees(userSet);
			// save and flush write the group and its employee links; the generated id is not used
			// further.
			Long groupId = (Long)session.save(groupVO);
			session.flush();
		} 
		catch(Exception e)
		{
			System.out.println("-----------------------------------------------");
			e.printStackTrace();
			System.out.println("-----------------------------------------------");
			result = 2 ;
			throw e ;
		}
		finally
		{
			// The inherited fields are cleared so the bean holds no reference to the closed
			// session.
			session.close();
			session    = null ;
			transaction= null ;
		}
		return new Integer(result);
    }

	/**
	 * Deletes the groups whose ids are given, first revoking the right scopes their members got
	 * through them. It returns the deleted group names joined by commas, e.g. "Sales,Support".
	 * Errors, including non-Exception throwables, are held until the statement, connection and
	 * session are closed, then rethrown.
	 */
	public String del(String[] id)  throws Exception
	{
		String idbuf = "";
		String name  = "";
		Connection conn = null;
		Statement stmt  = null; 
		Throwable failure = null;
		begin();       
		try
		{
			try
			{
				for (int k = 0 ; k < id.length ; k ++)
				{
					// Long.valueOf rejects a non-numeric id before any database work; ids are
					// trimmed, so " 5" is accepted. An empty array leaves idbuf empty, and the
					// substring below then throws.
					idbuf = idbuf + Long.valueOf(id[k].trim()) + ",";
				}
				conn     = session.connection();
				stmt     = conn.createStatement();    
				// Drops the trailing comma: "5,8," becomes "5,8".
				String tempGroupIds = idbuf.substring(0,idbuf.length()-1);
				String[] tempGroupIdArr = tempGroupIds.split(",");
				// Right scopes are cleaned group by group before the delete, because the cleanup
				// reads each group's org_user_group rows and must see the members while they are
				// still linked.
				for(int i=0;i<tempGroupIdArr.length;i++){
					String groupId = tempGroupIdArr[i];
					cleanRoleRightsWithGroupId(groupId, "0", stmt, conn);
				}
				// Names come back in query order, which need not match the order of the ids passed
				// in.
				Iterator it = session.createQuery("select aaa.groupName from com.cytenia.org.vo.groupmanager.GroupVO aaa " +
												  "where aaa.groupId in (" + tempGroupIds + ")" ).iterate() ;
				int i = 0 ;
				while (it.hasNext())
				{
					if (i == 0)
					{
						name = name + it.next().toString() ;
					}
					else
					{
						name = name + "," + it.next().toString() ;
					}
					i++;
				}
				// Uses the same id list as the name query.
				session.delete("from com.cytenia.org.vo.groupmanager.GroupVO aaa where aaa.groupId in (" + idbuf.substring(0,idbuf.length()-1) + ")");
				session.flush();
			}
			catch(Exception e)
			{
				System.out.println("----------------------------------------------");
				e.printStackTrace();
				System.out.println("----------------------------------------------");
				throw e;
			}
		}
		catch(Throwable e)
		{
			// Catching Throwable lets the resource cleanup below run for every failure; the
			// failure is rethrown at the end.
			failure = e;
		}
		try
		{
			if(stmt != null)
			{
				stmt.close();
			}            
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}        
		try
		{
			if(conn != null)
			{
				conn.close();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		session.close();
		// Exceptions are rethrown unchanged; Errors and other throwables are wrapped in an
		// Exception, matching the throws clause.
		if(failure instanceof Exception)
		{
			throw (Exception)failure;
		}
		if(failure != null)
		{
			throw new Exception(failure);
		}
		return name;
	}
    
    /**
     * Removes every group through Hibernate only; unlike del, it touches no ORG_RIGHTSCOPE rows.
     */
    public void delAll() throws Exception
    {
		begin();
		try
		{
			session.delete("from com.cytenia.org.vo.groupmanager.GroupVO aaa");
			session.flush();
		}
		catch(Exception e)
		{
			throw e;
		}
		finally
		{
			session.close();
			session    = null ;
			transaction= null ;
		}
	}

	/**
	 * Returns a one-element list holding an Object[12]: name, user id string, user names, created
	 * org, range name, range emp, range org, range group, order, class id, code and description.
	 * An id with no group yields an empty list, and get(0) throws.
	 */
	public List selectSingle(String id) throws Exception
	{
		begin();
		List list = null ;
		try
		{
			StringBuilder hql = new StringBuilder();
			hql.append("select aaa.groupName,");
			hql.append(" aaa.groupUserString,");
			hql.append(" aaa.groupUserNames,");
			hql.append(" aaa.createdOrg,");
			hql.append(" aaa.rangeName,");
			hql.append(" aaa.rangeEmp,");
			hql.append(" aaa.rangeOrg,");
			hql.append(" aaa.rangeGroup,");
			hql.append(" aaa.groupOrder,");
			hql.append(" bbb.id,");
			hql.append(" aaa.groupCode,");
			hql.append(" aaa.groupDescription ");
			hql.append("from com.cytenia.org.vo.groupmanager.GroupVO aaa");
			// The left join keeps groups that have no class; their class id slot is null.
			hql.append(" left join aaa.classVO bbb");
			hql.append(" where aaa.groupId = :groupId ");
			Query query = session.createQuery(hql.toString());
			query.setParameter("groupId", id);
			list = query.list();
			if (list != null)
			{
				Object []objGroup = (Object[])list.get(0);
				Object []obj = new Object[12];
				obj[0] = objGroup[0];
				obj[3] = objGroup[3];
				// Slots 1 and 2 become Strings, with null turned into "", so callers need no null
				// check there; the other slots keep their query types.
				obj[1] = objGroup[1]!=null?objGroup[1].toString():"";
				obj[2] = objGroup[2]!=null?objGroup[2].toString():"";
				obj[4] = objGroup[4];
				obj[5] = objGroup[5];
				obj[6] = objGroup[6];
				obj[7] = objGroup[7];
				obj[8] = objGroup[8];
				obj[9] = objGroup[9];
				obj[10] = objGroup[10];
				obj[11] = objGroup[11];
				list= new ArrayList();
				list.add(obj);
			}
		}
		catch(Exception e)
		{
			System.out.println("----------------------------------------------");
			e.printStackTrace();
			System.out.println("----------------------------------------------");
			throw e;
		}
		finally
		{
			session.close();
			session    = null ;
		}
		return list ;
	}

	/**
	 * Lists every group as [groupId, groupName] rows, highest id first.
	 */
	public List select() throws Exception
	{
		begin() ;
		List list = null ;
		try
		{
			Query query = session.createQuery("select aaa.groupId," +
											  "       aaa.groupName " +
											  "from com.cytenia.org.vo.groupmanager.GroupVO aaa " +
											  "order by aaa.groupId desc");
			list = query.list();
		}
		catch(Exception e)
		{
			throw e;
		}
		finally
		{
			session.close();
		}
		return list ;
	}

	/**
	 * Returns one row per employee and organization pair, so an employee in two organizations
	 * appears twice. Only members who are active, not deleted, formal users and have an account
	 * are included. Each row holds empId, empName, userAccounts, imId, orgIdString, orgName and
	 * orgNameString.
	 */
	public List selectGroupUser(String id) throws Exception
	{
		begin();
		List list = null ;
		try
		{
			Query query = session.createQuery("select emp.empId," +
											  "       emp.empName," +
											  "       emp.userAccounts," +
											  "       emp.imId," +
											  "       organization.orgIdString," +
											  "       organization.orgName," +
											  "       organization.orgNameString " +
											  "from com.cytenia.org.vo.groupmanager.GroupVO groupVO " +
											  "    join groupVO.employees emp " +
											  "    join emp.organizations organization " +
											  "where groupVO.groupId=:groupId " +
											  "    and emp.userIsActive=1 " +
											  "    and emp.userIsDeleted=0 " +
											  "    and emp.userIsFormalUser=1 " +
											  "    and emp.userAccounts is not null " +
											  "order by emp.empDutyLevel,organization.orgIdString,emp.userOrderCode,emp.empName");
			query.setParameter("groupId", id);
			list = query.list();
		}
		catch(Exception e)
		{
			throw e;
		}
		finally
		{
			session.close();
		}
		return list;
	}

	/**
	 * Renames and rewrites a group without touching right scopes; returns 1 if the new name is
	 * taken in the domain and 0 after flushing.
	 */
	public Integer update(String groupId,String groupName,String groupUserString,String[] userId,String groupUserNames,
                          String createdOrg,String rangeName,String rangeEmp,String rangeOrg,String rangeGroup,
                          String groupType,String groupOrder) throws Exception 
    {
		int result = 0;
		begin();
		try
		{
			GroupVO groupVO  = (GroupVO)session.load(GroupVO.class, new Long(groupId));
			String name      = groupVO.getGroupName();
			// The clash check runs only when the name changes. Unlike add, it ignores group type
			// and creator. It compares the raw old name with the trimmed new one, so changing
			// "Team" to "Team " finds no other group and goes on.
			if(!name.equals(groupName))
			{
				StringBuilder hqlBud = new StringBuilder();
				hqlBud.append("select vo.groupId ");
				hqlBud.append("from com.cytenia.org.vo.groupmanager.GroupVO vo ");
				hqlBud.append("where vo.domainId=:domainId ");
				hqlBud.append("and vo.groupName=:groupName ");
				hqlBud.append("and vo.groupId<>:groupId ");
				Dbutil db = new Dbutil();
				HashMap varmap = new HashMap();
				varmap.put("domainId", groupVO.getDomainId());
				varmap.put("groupName", groupName.trim());
				varmap.put("groupId", groupVO.getGroupId());
				// Any other group in the same domain with the trimmed name counts as a clash; the
				// early return still closes the session in finally.
				result = db.getDataListByHQL(hqlBud.toString(), varmap).size();
				if (result > 0) 
				{
					return new Integer(1) ;
				}
			}
			Set userSet = new HashSet();
			for(int i = 0 ; i < userId.length ; i ++)
			{
				if(!"".equals(userId[i]))
				{
				    userSet.add(session.load(UserPO.class,new Long(userId[i])));
                 }
			}
            // The loaded group is persistent, so changing its fields and flushing writes the
            // update without save; replacing the employee set rewrites its membership rows.
            groupVO.setEmployees(userSet); 
            groupVO.setGroupName(groupName);
			groupVO.setGroupUserNames(groupUserNames);
			groupVO.setGroupUserString(groupUserString);
			groupVO.setCreatedOrg(createdOrg);
			groupVO.setRangeName(rangeName);
			groupVO.setRangeEmp(rangeEmp);
			groupVO.setRangeOrg(rangeOrg);
			groupVO.setRangeGroup(rangeGroup);
			groupVO.setGroupType(groupType);
			if ("".equals(groupOrder)) 
			{
				groupOrder = "1000";
			}
			groupVO.setGroupOrder(groupOrder);  
			session.flush();
 		}
 		catch(Exception e)
 		{
 			result = 2 ;
 			throw e ;
 		}
 		finally
 		{
 			session.close();
 			session    = null ;
	 		transaction= null ;
 		}
 		return new Integer(result);
	}
    
    /**
     * Like the shorter update, but also keeps ORG_RIGHTSCOPE in step: rights are taken back from
     * members dropped from the group before the change is flushed, and granted to all current
     * members after it. The order matters, because the cleanup selects rights through the group's
     * existing org_user_group rows and the grant reads the rows written by the flush.
     */
    public Integer update(String groupId, String groupName, String groupUserString, String[] userId, String groupUserNames,
                          String createdOrg, String rangeName, String rangeEmp, String rangeOrg, String rangeGroup, String groupType,
                          String groupOrder, String groupClassId, String groupCode, String groupDescription) throws Exception
    {
		int result = 0;
		Connection conn = null;
		Statement stmt  = null;
		begin();
		try
		{
			conn= session.connection();
			stmt= conn.createStatement();
			GroupVO groupVO  = (GroupVO)session.load(GroupVO.class, new Long(groupId));
			String name      = groupVO.getGroupName();
			if(!name.equals(groupName))
			{
				StringBuilder hqlBud = new StringBuilder();
				hqlBud.append("select vo.groupId ");
				hqlBud.append("from com.cytenia.org.vo.groupmanager.GroupVO vo ");
				hqlBud.append("where vo.domainId=:domainId ");
				hqlBud.append("and vo.groupName=:groupName ");
				hqlBud.append("and vo.groupId<>:groupId ");
				Dbutil db = new Dbutil();
				HashMap varmap = new HashMap();
				varmap.put("domainId", groupVO.getDomainId());
				varmap.put("groupName", groupName.trim());
				varmap.put("groupId", groupVO.getGroupId());
				result = db.getDataListByHQL(hqlBud.toString(), varmap).size();
				if (result > 0)
				{
					return new Integer(1) ;
				}
			}
            //-------------------更新权限范围--------------------------
            String oldUserIds = groupVO.getGroupUserString();
            // groupUserString stores ids wrapped in dollar signs, e.g. "$3$$5$$9$"; a null value
            // is treated as having no previous members.
            if(oldUserIds == null){
            	oldUserIds = "";
            }
			logger.debug("oldUserIds:"+oldUserIds);
            String deleteUserIds = "";
			Set userSet = new HashSet();
			for(int i = 0 ; i < userId.length ; i ++)
			{
				if(!"".equals(userId[i]))
				{
					userSet.add(session.load(UserPO.class,new Long(userId[i])));
					// Matching "$id$" with both delimiters keeps id 5 from matching inside "$15$".
					// Each id still in the group is removed, leaving only dropped members: with
					// old "$3$$5$$9$" and new {"5","7"}, this leaves "$3$$9$".
					if(oldUserIds.indexOf("$"+userId[i]+"$")!=-1){
						oldUserIds = oldUserIds.replaceAll("\\$"+userId[i]+"\\$","");
					}
                } 
			}
            if(!"".equals(oldUserIds)){
            
            // Stripping the outer dollars and turning "$$" into commas yields "3,9". If every old
            // member stays, the string is empty and no one is cleaned.
            oldUserIds = oldUserIds.substring(1,oldUserIds.length()-1);
            deleteUserIds = oldUserIds.replaceAll("\\$\\$", ",");
            logger.debug("deleteUserIds:"+deleteUserIds);
            }
            String domainId = groupVO.getDomainId();
            // Must run before the flush, so the removed members' org_user_group rows for this
            // group still exist.
            cleanRoleRightsWithGroup(groupId, deleteUserIds, domainId, stmt, conn);
			
            groupVO.setEmployees(userSet); 
            groupVO.setGroupName(groupName);
			groupVO.setGroupUserNames(groupUserNames);
			groupVO.setGroupUserString(groupUserString);
			groupVO.setCreatedOrg(createdOrg);
			groupVO.setRangeName(rangeName);
			groupVO.setRangeEmp(rangeEmp);
			groupVO.setRangeOrg(rangeOrg);
			groupVO.setRangeGroup(rangeGroup);
			groupVO.setGroupType(groupType);
			if ("".equals(groupOrder))
			{
				groupOrder = "1000";
			}
			groupVO.setGroupOrder(groupOrder);
			// A class is linked only for a real id; null, "" and the text "null" leave the current
			// class untouched. The new GroupClassVO carries just the id, referencing the existing
			// class.
			if(groupClassId != null && !"".equals(groupClassId) && !"null".equals(groupClassId))
			{
				GroupClassVO classVO = new GroupClassVO();
				classVO.setId(new Long(groupClassId));
				groupVO.setClassVO(classVO);
			}
			groupVO.setGroupCode(groupCode);
			groupVO.setGroupDescription(groupDescription);
			session.flush();
			// Runs after the flush, so ORG_USER_GROUP already holds the new member list.
			addRoleRightsForGroup(groupId+"", domainId, stmt, conn);
		}
		catch(Exception e)
		{
			result = 2 ;
			throw e ;
		}
		finally
		{
			// Statement, connection and session are closed in finally on every path, including the
			// duplicate-name return.
			try
			{
				if(stmt != null){stmt.close();}    
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}        
            try
            {
            	if(conn != null){conn.close();}
            }
            catch(Exception e)
            {
           	 e.printStackTrace();
            }
 			session.close();
 			session    = null ;
	 		transaction= null ;
 		}
 		return new Integer(result);
    }
    
    /**
     * Returns [id, linkManName] rows for PersonPO entries whose linkManClass has the given id.
     */
    public List selectPersonUser(String id) throws Exception
    {
        begin();
        List list = null;
        try
        { 
            Query query = session.createQuery("select personPO.id," +
            								  "       personPO.linkManName " +
            								  "from com.cytenia.ezoffice.personalwork.person.po.PersonPO personPO " +
            								  "    join personPO.linkManClass personClassPO " +
            								  "where personClassPO.id=:id");
            query.setParameter("id", id);
            list = query.list();
        }
        catch(Exception e)
        {
            throw e;
        }
        finally
        {
            session.close();
        }
        return list;
    }
    
    /**
     * Same rows and order as selectGroupUser, but members without an account are kept.
     */
    public List selectGroupAllUser(String id) throws Exception
	{
		begin();
		List list = null ;
		try
		{
			Query query = session.createQuery("select emp.empId," +
											  "       emp.empName," +
											  "       emp.userAccounts," +
											  "       emp.imId," +
											  "       organization.orgIdString," +
											  "       organization.orgName," +
											  "       organization.orgNameString " +
											  "from com.cytenia.org.vo.groupmanager.GroupVO groupVO " +
											  "    join groupVO.employees emp " +
											  "    join emp.organizations organization " +
											  "where groupVO.groupId=:groupId " +
											  "    and emp.userIsActive=1 " +
											  "    and emp.userIsDeleted=0 " +
											  "    and emp.userIsFormalUser=1 " +
											  "order by emp.empDutyLevel,organization.orgIdString,emp.userOrderCode,emp.empName");
			query.setParameter("groupId", id);
			list = query.list();
		}
		catch(Exception e)
		{
			throw e;
		}
		finally
		{
			session.close();
		}
		return list;
	}
    
    /**
     * Grants each member of the group the right scopes configured for it. For every employee in
     * ORG_USER_GROUP, and every scope row reached through type-2 ORG_ROLE_OGP entries whose object
     * is this group, it inserts an ORG_RIGHTSCOPE row unless the employee already has one for that
     * right. Existing rows are left as they are. Always returns "1".
     */
    private String addRoleRightsForGroup(String groupId, String domainId, Statement stmt, Connection conn) throws Exception {
    	String databaseType = SystemCommon.getDatabaseType();        
        String prefix = "";

        // On SQL Server the string literals get the N prefix, making them Unicode literals.
        if (databaseType.indexOf("sqlserver") >= 0) {
        	prefix = "N";
        }
        
        ResultSet rs = null;   
        
        rs = stmt.executeQuery("select distinct a.emp_id from ORG_USER_GROUP a where a.group_id="+groupId);
        String userIdString = ""; // 分组下所有的人 
        while(rs.next())
        {
        	// Ids are gathered into a string first because stmt is reused for the scope query
        	// below, and re-executing a Statement closes its open ResultSet.
        	userIdString += rs.getString(1)+",";
        }
        logger.debug("userIdString:"+userIdString);
        if(userIdString != null && !"".equals(userIdString)){
        
            userIdString = userIdString.substring(0,userIdString.length()-1);
            String [] userIdArr = userIdString.split(",");
            
            // A second statement is needed because the existence check and insert run while rs
            // from stmt is still being read.
            Statement stmt2 = conn.createStatement();
            
            ResultSet rs2 = null;
            for(int i=0;i<userIdArr.length;i++){
                String empId = userIdArr[i];
                // The scope rows depend only on the group, so every member receives the same set
                // of rights.
                rs = stmt.executeQuery("select distinct t.right_id, t.rightscopetype, t.rightscopescope, t.rightscopeuser, t.rightscopegroup, t.rightscope "+
                                       "from ORG_ROLE_OGP_RIGHTSCOPE t "+
                                       "where t.ogp_id in ( select a.ogp_id from ORG_ROLE_OGP a where a.ogp_type=2 and a.ogp_obj="+groupId+" )");
                while (rs.next()) {
                    long rightId_ = rs.getLong(1);            
                    String roleScopeType = rs.getString(2);            
                    String scopeName = EncryptUtil.sqlcode(rs.getString(6));
                    String userIds = rs.getString(4);
                    // Null columns, or columns holding the text "null", are stored as empty
                    // strings.
                    if(userIds == null || "null".equals(userIds)){
                    	userIds = "";
                    }
                    String orgIds = rs.getString(3);
                    if(orgIds == null || "null".equals(orgIds)){
                    	orgIds = "";
                    }
                    String groupIds = rs.getString(5);
                    if(groupIds == null || "null".equals(groupIds)){
                    	groupIds = "";
                    }
                    rs2 = stmt2.executeQuery("SELECT RIGHTSCOPE_ID FROM EZOFFICE.ORG_RIGHTSCOPE WHERE RIGHT_ID="+rightId_+" AND EMP_ID="+empId);
                    // Only a missing (right, employee) pair is inserted, so running the grant
                    // twice adds no duplicates.
                    if(!rs2.next()){
                        stmt2.execute("INSERT INTO EZOFFICE.ORG_RIGHTSCOPE (RIGHTSCOPE_ID, EMP_ID, RIGHT_ID, RIGHTSCOPETYPE, DOMAIN_ID, rightscope,rightscopeuser,rightscopescope,rightscopegroup) " +
                                              "VALUES ("+getTableId(conn)+", "+empId+", "+rightId_+", "+roleScopeType+", "+domainId+","+prefix+"'"+scopeName+"',"+prefix+"'"+userIds+"',"+prefix+"'"+orgIds+"',"+prefix+"'"+groupIds+"')");
                    }
                    rs2.close();
                } // while
            }
            stmt2.close();
       }            
       rs.close();   
       return "1";
	}
    
    /**
     * For each comma-separated employee id, removes the ORG_RIGHTSCOPE rows for rights that
     * reached the employee through this group. Any right the employee also gets from another
     * source is kept. Blank ids are skipped, so "" does nothing. Always returns "1".
     */
    private String cleanRoleRightsWithGroup(String groupId, String oldUserIds, String domainId, Statement stmt, Connection conn) throws Exception {
    	String databaseType = SystemCommon.getDatabaseType();        
        String prefix = "";

        if (databaseType.indexOf("sqlserver") >= 0) {
        	prefix = "N";
        }
        
        ResultSet rs = null;   
        logger.debug("oldUserIds:"+oldUserIds);
        if(oldUserIds != null){
            String[] userIdArr = oldUserIds.split(",");
            for(int i=0;i<userIdArr.length;i++){
                String empId = userIdArr[i];   
                if(!"".equals(empId)){
                    //人所在的部门
                    rs = stmt.executeQuery("select a.org_id, a.orgidstring from ORG_ORGANIZATION a, ORG_ORGANIZATION_USER b "+
                    					   "where a.org_id=b.org_id and b.emp_id="+empId);
                    String orgId="";
                    String orgIdString="";
                    // Only the first organization row is used; with none, orgId and orgIdString
                    // stay empty.
                    if(rs.next()){
                        orgId = rs.getString(1);
                        orgIdString = rs.getString(2);
                    }
                    //人所在的岗位
                    String postId = "-1";
                    // postId stays "-1" when the employee's position matches no station name.
                    rs = stmt.executeQuery("select g.id from org_employee a, gj_station g where a.empposition=g.station_name and a.emp_id="+empId);
                    if(rs.next()){
                        postId = rs.getString(1); 
                    }
                    
                    //监控角色的三种角色组授权范围有三种原来来自的授权 组、岗位、兼职(部门)
                    String sidelineorg = "";//兼职
                    rs = stmt.executeQuery("select a.sidelineorg from org_employee a where a.emp_id="+empId);
                    if(rs.next()){
                    	sidelineorg = rs.getString(1);  
                    }
                    String where_ = "";      
                    // Sideline organizations are stored as "*12**34*": the outer stars are dropped
                    // and the rest split on "**", giving " or a.ogp_obj = 12 or a.ogp_obj = 34"
                    // for the type-1 test in notInSql_4.
                    if(!CommonUtils.isEmpty(sidelineorg)&&sidelineorg.startsWith("*")&&sidelineorg.endsWith("*")){
                    	sidelineorg = sidelineorg.substring(1,sidelineorg.length()-1);
                    	String[] sidelineorgArr = sidelineorg.split("\\*\\*");
                        for(int i0=0;i0<sidelineorgArr.length;i0++){
                        	where_ += " or a.ogp_obj = "+sidelineorgArr[i0];
                        }
                    }
                    //此人通过角色获得的权限
                    String notInSql_1 = "select distinct right_id from org_role_right where role_id in "+
                    		          "(select distinct role_id from org_user_role where emp_id="+empId+")";
                    //此人通过其它组的角色组授权范围获得的权限
                    String notInSql_2 = "select distinct right_id from org_role_ogp_rightscope where ogp_id in "+
                    					"(select distinct ogp_id from org_role_ogp where ogp_type=2 and ogp_obj in " +
                    					"(select group_id from org_user_group where emp_id="+empId+" and group_id not in ("+groupId+") ) )";
                    //岗位来源科室的岗位
                    String notInSql_3 = "select distinct right_id from org_role_ogp_rightscope where ogp_id in"+
                    		 			"(select distinct a.ogp_id from org_role_ogp a, gj_station g, org_employee c "+
                    		 			"where a.ogp_type=3 and a.ogp_obj=g.id and g.station_name=c.empposition "+
                    		 			"and a.ogp_obj="+postId+" and a.ogp_org_id="+orgId+" "+
                    		 			"and c.emp_id="+empId+")";
                    // Type-1 entries are tested against the employee's orgIdString with a LIKE
                    // pattern built by FN_LINKCHAR, or matched against the sideline organizations
                    // through where_.
                    String notInSql_4 = "select distinct right_id from org_role_ogp_rightscope where ogp_id in " +
                    		            "(select a.ogp_id from ORG_ROLE_OGP a where a.ogp_type=1 and ('"+orgIdString+"' like ezoffice.FN_LINKCHAR(ezoffice.FN_LINKCHAR('%$',a.ogp_obj),'$%') "+where_+") )";
                    //此人通过当前组获得的权限
                    String inSql  = "select distinct right_id from org_role_ogp_rightscope where ogp_id in"+
        							"(select distinct ogp_id from org_role_ogp where ogp_type=2 and ogp_obj in " +
        							"(select group_id from org_user_group where emp_id="+empId+" and group_id="+groupId+"))";	
                    // 对此人在这个组中的角色授权范围进行回收(不是回收此组的角色，只是回收角色范围)
					stmt.execute("delete from ORG_RIGHTSCOPE where emp_id ="+empId+
							     " and right_id in ("+inSql+
							     ") and right_id not in ("+notInSql_1+
							     ") and right_id not in ("+notInSql_2+
							     ") and right_id not in ("+notInSql_3+
							     ") and right_id not in ("+notInSql_4+
							     ") ");
                }
                
            }
            
        }
        // Earlier result sets were closed when stmt was re-executed; this closes the last one.
        if(rs!=null){
            rs.close(); 
        }    
        return "1";
	}
    
    /**
     * Collects the ids of every current member from org_user_group, e.g. "4,11", and passes them
     * to cleanRoleRightsWithGroup. Returns "0" without cleaning when the group has no members.
     */
    private String cleanRoleRightsWithGroupId(String groupId, String domainId, Statement stmt, Connection conn) throws Exception {
        ResultSet rs = null;   

		rs = stmt.executeQuery("select emp_id from org_user_group where group_id="+groupId);
		String oldUserIds = "";
		while(rs.next()){
			oldUserIds += rs.getLong(1)+",";
		}
		// Closed before the list is handed on, since the cleanup reuses stmt.
		rs.close();
		
		if(!"".equals(oldUserIds)){
			oldUserIds = oldUserIds.substring(0,oldUserIds.length()-1);
		    return cleanRoleRightsWithGroup(groupId, oldUserIds, domainId, stmt, conn);
		}
		return "0";
	}
    
    /**
     * Same steps and order as the fifteen-argument update, also storing the three group-owner
     * fields (ids, names and phone) that selectSingle1 and getGroupUserMap read back.
     */
    public Integer update(String groupId, String groupName, String groupUserString, String[] userId,
    		              String groupUserNames, String createdOrg, String rangeName,
    		              String rangeEmp, String rangeOrg, String rangeGroup, String groupType,
    		              String groupOrder, String groupClassId, String groupCode,
    		              String groupDescription, String groupOwnPersonIds,
    		              String groupOwnPersonNames,String groupOwnPersonphone) throws Exception
    {
		int result = 0;
		Connection conn = null;
		Statement stmt  = null;
		begin();
		try
		{
			conn= session.connection();
			stmt= conn.createStatement();
			GroupVO groupVO  = (GroupVO)session.load(GroupVO.class, new Long(groupId));
			String name      = groupVO.getGroupName();
			if(!name.equals(groupName))
			{
				StringBuilder hqlBud = new StringBuilder();
				hqlBud.append("select vo.groupId ");
				hqlBud.append("from com.cytenia.org.vo.groupmanager.GroupVO vo ");
				hqlBud.append("where vo.domainId=:domainId ");
				hqlBud.append("and vo.groupName=:groupName ");
				hqlBud.append("and vo.groupId<>:groupId ");
				Dbutil db = new Dbutil();
				HashMap varmap = new HashMap();
				varmap.put("domainId", groupVO.getDomainId());
				varmap.put("groupName", groupName.trim());
				varmap.put("groupId", groupVO.getGroupId());
				result = db.getDataListByHQL(hqlBud.toString(), varmap).size();
				if (result > 0)
				{
					return new Integer(1) ;
				}
			}
            //-------------------更新权限范围--------------------------
            String oldUserIds = groupVO.getGroupUserString();
            if(oldUserIds == null){
            	oldUserIds = "";
            }
			logger.debug("oldUserIds:"+oldUserIds);
            String deleteUserIds = "";
			Set userSet = new HashSet();
			for(int i = 0 ; i < userId.length ; i ++)
			{
				if(!"".equals(userId[i]))
				{
					userSet.add(session.load(UserPO.class,new Long(userId[i])));
					if(oldUserIds.indexOf("$"+userId[i]+"$")!=-1){
						oldUserIds = oldUserIds.replaceAll("\\$"+userId[i]+"\\$","");
					}
                } 
			}
            if(!"".equals(oldUserIds)){
            
            oldUserIds = oldUserIds.substring(1,oldUserIds.length()-1);
            deleteUserIds = oldUserIds.replaceAll("\\$\\$", ",");
            logger.debug("deleteUserIds:"+deleteUserIds);
            }
            String domainId = groupVO.getDomainId();
            cleanRoleRightsWithGroup(groupId, deleteUserIds, domainId, stmt, conn);
			
            groupVO.setEmployees(userSet); 
            groupVO.setGroupName(groupName);
			groupVO.setGroupUserNames(groupUserNames);
			groupVO.setGroupUserString(groupUserString);
			groupVO.setCreatedOrg(createdOrg);
			groupVO.setRangeName(rangeName);
			groupVO.setRangeEmp(rangeEmp);
			groupVO.setRangeOrg(rangeOrg);
			groupVO.setRangeGroup(rangeGroup);
			groupVO.setGroupType(groupType);
			if ("".equals(groupOrder))
			{
				groupOrder = "1000";
			}
			groupVO.setGroupOrder(groupOrder);
			if(groupClassId != null && !"".equals(groupClassId) && !"null".equals(groupClassId))
			{
				GroupClassVO classVO = new GroupClassVO();
				classVO.setId(new Long(groupClassId));
				groupVO.setClassVO(classVO);
			}
			groupVO.setGroupCode(groupCode);
			groupVO.setGroupDescription(groupDescription);
			//个人分组处理
			groupVO.setGroupOwnPersonIds(groupOwnPersonIds);
			groupVO.setGroupOwnPersonNames(groupOwnPersonNames);
			groupVO.setGroupOwnPersonphone(groupOwnPersonphone);
			session.flush();
			addRoleRightsForGroup(groupId+"", domainId, stmt, conn);
		}
		catch(Exception e)
		{
			result = 2 ;
			throw e ;
		}
		finally
		{
			try
			{
				if(stmt != null){stmt.close();}    
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}        
            try
            {
            	if(conn != null){conn.close();}
            }
            catch(Exception e)
            {
           	 e.printStackTrace();
            }
 			session.close();
 			session    = null ;
	 		transaction= null ;
 		}
 		return new Integer(result);
    }
    /**
     * Same as selectSingle, but the array has 15 slots, with owner ids, owner names and owner
     * phone in slots 12 to 14.
     */
    public List selectSingle1(String id) throws Exception
	{
		begin();
		List list = null ;
		try
		{
			StringBuilder hql = new StringBuilder();
			hql.append("select aaa.groupName,");
			hql.append(" aaa.groupUserString,");
			hql.append(" aaa.groupUserNames,");
			hql.append(" aaa.createdOrg,");
			hql.append(" aaa.rangeName,");
			hql.append(" aaa.rangeEmp,");
			hql.append(" aaa.rangeOrg,");
			hql.append(" aaa.rangeGroup,");
			hql.append(" aaa.groupOrder,");
			hql.append(" bbb.id,");
			hql.append(" aaa.groupCode,");
			hql.append(" aaa.groupDescription,");
			hql.append(" aaa.groupOwnPersonIds,");
			hql.append(" aaa.groupOwnPersonNames,");
			hql.append(" aaa.groupOwnPersonphone ");
			hql.append("from com.cytenia.org.vo.groupmanager.GroupVO aaa");
			hql.append(" left join aaa.classVO bbb");
			hql.append(" where aaa.groupId = :groupId ");
			Query query = session.createQuery(hql.toString());
			query.setParameter("groupId", id);
			list = query.list();
			if (list != null)
			{
				Object []objGroup = (Object[])list.get(0);
				Object []obj = new Object[15];
				obj[0] = objGroup[0];
				obj[3] = objGroup[3];
				obj[1] = objGroup[1]!=null?objGroup[1].toString():"";
				obj[2] = objGroup[2]!=null?objGroup[2].toString():"";
				obj[4] = objGroup[4];
				obj[5] = objGroup[5];
				obj[6] = objGroup[6];
				obj[7] = objGroup[7];
				obj[8] = objGroup[8];
				obj[9] = objGroup[9];
				obj[10] = objGroup[10];
				obj[11] = objGroup[11];
				obj[12] = objGroup[12];
				obj[13] = objGroup[13];
				obj[14] = objGroup[14];
				list= new ArrayList();
				list.add(obj);
			}
		}
		catch(Exception e)
		{
			System.out.println("----------------------------------------------");
			e.printStackTrace();
			System.out.println("----------------------------------------------");
			throw e;
		}
		finally
		{
			session.close();
			session    = null ;
		}
		return list ;
	}

	/**根据组编号字符串，查询用户ID
	 * 
	 * @param group_codes 组编号字符串
	 */
	public String getGroupUserString(String group_codes) throws Exception {
		// Joins the groupUserString of every group whose code is in the list, using "$": codes
		// "A,B" with strings "$1$$2$" and "$3$" give "$1$$2$$$3$". A null or empty list returns ""
		// without a query; a group with a null string makes toString throw.
		begin();
		List list = null;
		String userIdStr = "";
		try {
			if(group_codes!=null&&!group_codes.equals("")){

				Query query = session.createQuery("select aaa.groupUserString  from com.cytenia.org.vo.groupmanager.GroupVO aaa where  aaa.groupCode  in (:group_codes)");
				// Splitting binds each code as its own element of the in-list parameter.
				query.setParameterList("group_codes", group_codes.split(","));
				list = query.list();
				for(int i=0;i<list.size();i++){
					// 单列查询时每行直接是该列的值
					userIdStr += list.get(i).toString()+"$";
				}				
				if(!"".equals(userIdStr)){
					userIdStr = userIdStr.substring(0,userIdStr.length()-1);
				}
				return userIdStr;
			}
		} catch (Exception e) {
			System.out.println("----------------------------------------------");
			e.printStackTrace();
			System.out.println("----------------------------------------------");
			throw e;
		} finally {
			session.close();
			session = null;
		}
		return userIdStr;
	}

	/**根据组ID字符串，查询用户ID 、员工名称、个人权限用户、个人权限用户名称、个人权限用户手机号
	 * 
	 * @param groupIds 组ID字符串
	 */
	public HashMap getGroupUserMap(String groupIds) throws Exception {
		// Collects five columns over the listed group ids into a map under the keys
		// groupUserString, ownPersonIds, groupUserNames, groupOwnPersonNames and
		// groupOwnPersonphone. A null or empty groupIds gives a map of five empty strings.
		begin();
		List list = null;
		String userIdStr = "";
		String ownPersonIds = "";
		String groupUserNames = "";
		String groupOwnPersonNames = "";
		String groupOwnPersonphone = "";
		HashMap idMap = new HashMap();
		try {
			if(groupIds!=null&&!groupIds.equals("")){

				Query query = session.createQuery("select aaa.groupUserString,aaa.groupOwnPersonIds ,aaa.groupUserNames,aaa.groupOwnPersonNames,aaa.groupOwnPersonphone from com.cytenia.org.vo.groupmanager.GroupVO aaa where  aaa.groupId  in (:groupId)");
				query.setParameterList("groupId", groupIds.split(","));
				list = query.list();
				for(int i=0;i<list.size();i++){
					Object[] obj = (Object[]) list.get(i);
					// User strings and names must not be null here, while the three owner columns
					// may be; values are appended with no separator, relying on each stored
					// value's own delimiters.
					userIdStr += obj[0].toString();
					if(obj[1] !=null){
					ownPersonIds += obj[1].toString();
					}
					groupUserNames += obj[2].toString();
					if(obj[3] !=null){
						groupOwnPersonNames += obj[3].toString();
						}
					if(obj[4] !=null){
						groupOwnPersonphone += obj[4].toString();
						}
				}				
				// The dollar-wrapped ids become a comma list: "$1$$2$" plus "$3$" is "$1$$2$$3$",
				// then "1$$2$$3", then "1,,2,,3", then "1,2,3". If no group matches, userIdStr is
				// empty and this substring throws.
				userIdStr = userIdStr.substring(1,userIdStr.length()-1);
				userIdStr = userIdStr.replaceAll("\\$", ",").replaceAll(",,", ",");
				// The last character of the joined names is dropped as a trailing separator; the
				// owner values are trimmed the same way, but only when non-empty.
				groupUserNames = groupUserNames.substring(0,groupUserNames.length()-1);
				if(ownPersonIds !=null && !"".equals(ownPersonIds)){
					ownPersonIds= ownPersonIds.substring(0,ownPersonIds.length()-1);
					// Collapses the commas doubled where adjacent groups' id lists meet.
					ownPersonIds = ownPersonIds.replaceAll(",,", ",");
				}
				if(groupOwnPersonNames !=null && !"".equals(groupOwnPersonNames)){
					groupOwnPersonNames = groupOwnPersonNames.substring(0,groupOwnPersonNames.length()-1);
				}
				if(groupOwnPersonphone !=null && !"".equals(groupOwnPersonphone)){
					groupOwnPersonphone = groupOwnPersonphone.substring(0,groupOwnPersonphone.length()-1);
				}
				
			}
			idMap.put("groupUserString", userIdStr);
			idMap.put("ownPersonIds", ownPersonIds);
			idMap.put("groupUserNames", groupUserNames);
			idMap.put("groupOwnPersonNames", groupOwnPersonNames);
			idMap.put("groupOwnPersonphone", groupOwnPersonphone);
		} catch (Exception e) {
			System.out.println("----------------------------------------------");
			e.printStackTrace();
			System.out.println("----------------------------------------------");
			throw e;
		} finally {
			session.close();
			session = null;
		}
		return idMap;
	}
	/**
	 * Loads a group by id and returns null if anything fails, a non-numeric id included, since
	 * every Throwable is swallowed.
	 */
	public GroupVO getGroupByGroupId(String groupId) throws Exception {
		GroupVO returnGroup = null;
		begin();
		try {
			returnGroup = (GroupVO) session.load(GroupVO.class,Long.valueOf(groupId));
		} catch (Throwable e) {
		} finally {
			session.close();
		}
		return returnGroup;
	 }
	 
	 /**
	  *  根据groupId得到分组信息
	  * @param groupId 分组Id
	  */
	 public GroupVO getInfoByGroupId(String groupId) throws Exception {
			// Returns the matching group, or a fresh empty GroupVO when none matches, so callers
			// always get an object and must check its fields.
			begin();
			GroupVO groupVO = new GroupVO();
			try {
				
				Query query = session.createQuery("select po from com.cytenia.org.vo.groupmanager.GroupVO po where po.groupId = :groupId");
				query.setParameter("groupId", groupId);
				List list = query.list();
				if (list != null && list.size() > 0) {
					groupVO = (GroupVO) list.get(0);
				}
			} catch (Exception e) {
				System.out.println("----------------------------------------------");
				e.printStackTrace();
				System.out.println("----------------------------------------------");
				throw e;
			} finally {
				session.close();
				session = null;
			}
			return groupVO;
		} 
		
	 /**
	  * Finds a type-1 group by exact name across all domains and creators, returning the first
	  * match or an empty GroupVO when there is none.
	  */
	 public GroupVO getMyGroupByGroupName(String groupName) throws Exception {
			begin();
			GroupVO groupVO = new GroupVO();
			try {
				
				Query query = session.createQuery("select po from com.cytenia.org.vo.groupmanager.GroupVO po where po.groupName = :groupName and po.groupType=1");
				query.setParameter("groupName", groupName);
				List list = query.list();
				if (list != null && list.size() > 0) {
					groupVO = (GroupVO) list.get(0);
				}
			} catch (Exception e) {
				System.out.println("----------------------------------------------");
				e.printStackTrace();
				System.out.println("----------------------------------------------");
				throw e;
			} finally {
				session.close();
				session = null;
			}
			return groupVO;
		}
}
