/*
 * Persists and queries name-card orders, their line items, per-user card details, field
 * permissions and field length rules, and creates or updates the employee accounts that the cards
 * belong to. Every public method follows one pattern: begin() from HibernateBase prepares the
 * inherited session and transaction fields, the work runs through Hibernate HQL or a raw JDBC
 * statement on session.connection(), and a finally block closes the session. These fields are
 * shared by the bean instance, so calls must not overlap. getNameCardOrderList calls
 * getAllJuniorOrgIdByRange, which closes the session itself, so the caller opens a fresh one
 * afterwards. Comma-separated id strings from callers are parsed by the private helpers into Long
 * values, then written either as a numeric HQL list or as JDBC ? placeholders.
 */
package com.cytenia.ezoffice.namecard.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.common.util.MD5;
import com.cytenia.component.util.StringUtils;
import com.cytenia.ezoffice.namecard.po.CardEmpInfoFieldLengthPO;
import com.cytenia.ezoffice.namecard.po.CardEmpInfoFieldPO;
import com.cytenia.ezoffice.namecard.po.CardEmpInfoPO;
import com.cytenia.ezoffice.namecard.po.CardOrderContentPO;
import com.cytenia.ezoffice.namecard.po.CardOrderInfoPO;
import com.cytenia.ezoffice.namecard.po.CardOrderPO;
import com.cytenia.org.vo.organizationmanager.OrganizationVO;
import com.cytenia.org.vo.organizationmanager.SyncRTXVO;
import com.cytenia.org.vo.usermanager.EmployeeVO;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Extends HibernateBase to get the session and transaction fields and begin(). It implements
 * SessionBean so that the container drives the lifecycle methods below, which keep no state apart
 * from the stored context.
 */
public class NameCardEJBBean extends HibernateBase implements SessionBean{
	
	SessionContext sessionContext;
	  public void ejbCreate() throws CreateException { }
	  public void ejbRemove() { }

 	  public void ejbActivate() { }

 	  public void ejbPassivate() { }

 	  public void setSessionContext(SessionContext sessionContext) { 
 		this.sessionContext = sessionContext;
 	}

	/**
	 * Splits a comma-separated id string, trims each part, drops empty parts and parses the rest
	 * with Long.valueOf, so " 3, ,7," becomes [3, 7]. A part that is not a whole number throws
	 * NumberFormatException, which stops the caller before any id reaches a query string. A null
	 * argument throws at split.
	 */
	private static Long[] toIdArray(String ids) {
		String[] parts = ids.split(",");
		List values = new ArrayList();
		for (int i = 0; i < parts.length; i++) {
			String part = parts[i].trim();
			if (part.length() > 0) {
				values.add(Long.valueOf(part));
			}
		}
		return (Long[]) values.toArray(new Long[values.size()]);
	}

	/**
	 * Rebuilds the id string from the parsed values, so the result holds only digits, minus signs
	 * and commas: " 4 ,9," gives "4,9". The result is concatenated straight into HQL in clauses,
	 * which is why it is parsed first.
	 */
	private static String toIdList(String ids) {
		Long[] values = toIdArray(ids);
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < values.length; i++) {
			if (i > 0) {
				buf.append(",");
			}
			buf.append(values[i]);
		}
		return buf.toString();
	}

	/**
	 * Builds a JDBC placeholder list of the given length; for example, 3 gives "?,?,?" and 0 gives
	 * an empty string.
	 */
	private static String toPlaceholders(int count) {
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < count; i++) {
			if (i > 0) {
				buf.append(",");
			}
			buf.append("?");
		}
		return buf.toString();
	}

	/**
	 * Binds each id as a long, starting at parameter index start, so ids [5, 8] with start 2 fill
	 * parameters 2 and 3. The placeholder count built by toPlaceholders must equal ids.length.
	 */
	private static void setIds(PreparedStatement stmt, int start, Long[] ids) throws SQLException {
		for (int i = 0; i < ids.length; i++) {
			stmt.setLong(start + i, ids[i].longValue());
		}
	}
 	  
	/**
	 * 创建订购单
	 */	
	public Long saveCardOrder(CardOrderPO cardOrder) throws Exception {
		// Stays -1 only until the save; after the flush the generated key is read back from the
		// entity, and any failure is rethrown rather than returned.
		Long returnValue = new Long(-1);
  	    begin();
	    try {
	    	session.save(cardOrder);
	    	session.flush();
	    	// save assigns the identifier to the entity, so getCardOrderId now returns the new
	    	// key.
	    	returnValue = cardOrder.getCardOrderId();
	    } catch(Exception e) {
	    	System.out.println("---------------------------------------------");
	    	e.printStackTrace();
	    	System.out.println("---------------------------------------------");
	        throw e;
	    } finally {
	    	session.close();
		    session = null;
		    transaction = null;
	    }
	    return returnValue;
	}
	
	/**
	 * 获取单条名片订购单
	 * @param id
	 * @return
	 * @throws Exception
	 */
	public CardOrderPO loadCardOrder(String id) throws Exception {
		CardOrderPO cardOrderPO = null;
		begin();
		try
		{
			// Looks the row up by primary key; id must be a decimal string, or new Long throws
			// NumberFormatException before the lookup.
			cardOrderPO =  (CardOrderPO)session.load(CardOrderPO.class, new Long(id));
		} catch (Exception e) {
			e.printStackTrace();
	        transaction.rollback();
	        throw e;
	    } finally {
	    	session.close();
		    session = null;
		    transaction = null;
	    }
		return cardOrderPO;
	}
	
	/**
	 * 更新订购单
	 */
	public Long modiCardOrder(CardOrderPO cardOrder) throws Exception {
		// Returns 0 once update and flush succeed; errors are rethrown, so the initial 2 is never
		// returned.
		Long returnValue = new Long(2);
  	    begin();
	    try {
	    	session.update(cardOrder);
	    	session.flush();
	    	returnValue = new Long(0);
	    } catch(Exception e) {
	    	System.out.println("---------------------------------------------");
	    	e.printStackTrace();
	    	System.out.println("---------------------------------------------");
	        throw e;
	    } finally {
	    	session.close();
		    session = null;
	    }
	    return returnValue;
	}
	
	/**
	 * 删除名片订购单
	 * @param ids
	 * @return
	 * @throws Exception
	 */
	public boolean delCardOrder(String ids) throws Exception {
  	    begin();
  	    int returnValue = 0;
	    try {
	    	// The HQL delete removes the order entities. ids is expected to end with one
	    	// separator, which substring drops, so "12,15," becomes "12,15" before toIdList parses
	    	// it.
	    	if (ids != null && !ids.equals("")) {
	    		session.delete(" from com.cytenia.ezoffice.namecard.po." +
	    				"CardOrderPO po where po.cardOrderId in (" + toIdList(ids.substring(0, (ids.length() - 1))) + ")");
	    	}
	    	session.flush();
	    	
    		// After the orders, the matching workflow rows are removed with plain JDBC on the same
    		// connection. WORKTABLE_ID comes from the first WF_IMMOBILITYFORM row with
    		// WF_MODULE_ID 35, and falls back to "0" when there is no such row.
    		Statement stmt = session.connection().createStatement();
    		ResultSet rs = stmt.executeQuery("SELECT WF_IMMOFORM_ID FROM EZOFFICE.WF_IMMOBILITYFORM WHERE WF_MODULE_ID=35");
    		String workTableId = "0" ;
    		if(rs.next()){
    			workTableId = rs.getString(1);
    		}
    		rs.close();
    		// The same trimmed id list is bound as WORKRECORD_ID parameters, one placeholder per
    		// id.
    		Long[] recordIds = toIdArray(ids.substring(0, (ids.length() - 1)));
    		PreparedStatement pstmt = session.connection().prepareStatement("DELETE from EZOFFICE.WF_WORK WHERE WORKTABLE_ID="+workTableId+" AND WORKRECORD_ID in ("+toPlaceholders(recordIds.length)+")");
    		setIds(pstmt, 1, recordIds);
    		pstmt.execute();
    		pstmt.execute();
    		pstmt.execute();
	    } catch(Exception e) {
	    	e.printStackTrace();
	    	transaction.rollback();
	        throw e;
	    } finally {
	    	session.close();
		    session = null;
		    transaction = null;
	    }
	    return true;
	}
	
	/**
	 * 添加订购单明细单
	 */
	public Long saveCardOrderContent(CardOrderContentPO po) throws Exception {
		Long returnValue = new Long(-1);
  	    begin();
	    try {
	    	// Here the key comes from the return value of save rather than from the entity getter.
	    	returnValue = (Long)session.save(po);
	    	session.flush();
	    } catch(Exception e) {
	    	System.out.println("---------------------------------------------");
	    	e.printStackTrace();
	    	System.out.println("---------------------------------------------");
	        throw e;
	    } finally {
	    	session.close();
		    session = null;
		    transaction = null;
	    }
	    return returnValue;
	}
	
	/**
	 * 显示明细单列表
	 */
	public List listCardOrderContent(String cardOrderId) throws Exception {
		List rs = new ArrayList();
  	    begin();
  	    try {
  	  	    // Projection query: each list element is an Object[] of contentId, userName, duty,
  	  	    // dept, contentMD and contentNumber for the order, in ascending contentId order.
  	  	    // Long.valueOf both checks cardOrderId and normalizes it before it is concatenated.
  	  	    rs = session.createQuery("select po.contentId, po.userName," +
				"po.duty,po.dept,po.contentMD,po.contentNumber from com.cytenia.ezoffice.namecard." +
				"po.CardOrderContentPO po where po.cardOrderId=" + Long.valueOf(cardOrderId) + 
				" order by po.contentId asc").list();
	    } catch(Exception e) {
	    	e.printStackTrace();
	    	transaction.rollback();
	        throw e;
	    } finally {
	    	session.close();
		    session = null;
		    transaction = null;
	    }
	    return rs;
	}
	
	/**
	 * 更新明细单
	 * @throws Exception
	 */
	public Long modiCardOrderContent(CardOrderContentPO po) throws Exception {
		Long returnValue = new Long(-1);
  	    begin();
	    try {
	    	session.update(po);
	    	session.flush();
	    	// Returns the content id of the updated row; failures are rethrown.
	    	returnValue = po.getContentId();
	    } catch(Exception e) {
	    	System.out.println("---------------------------------------------");
	    	e.printStackTrace();
	    	System.out.println("---------------------------------------------");
	        throw e;
	    } finally {
	    	session.close();
		    session = null;
	    }
	    return returnValue;
	}
	
	/**
	 * 删除明细单
	 * @param contentId 用户名片订单明细单id
	 * @return
	 * @throws Exception
	 */
	public boolean delCardOrderContent(String contentId) throws Exception {
  	    begin();
  	    int returnValue = 0;
	    try {
	    	// Null or empty input deletes nothing but still flushes and returns true. Otherwise
	    	// the trailing separator is dropped the same way as in delCardOrder.
	    	if (contentId != null && !contentId.equals("")) {
	    		session.delete(" from com.cytenia.ezoffice.namecard.po.CardOrderContentPO po where po.contentId in (" + toIdList(contentId.substring(0, (contentId.length() - 1))) + ")");
	    	} 
	    	session.flush();
	    } catch(Exception e) {
	    	e.printStackTrace();
	        throw e;
	    } finally {
	    	session.close();
		    session = null;
	    }
	    return true;
	}
	
	/**
	 * 获取单条用户订单明细单
	 * @param id
	 * @return
	 * @throws Exception
	 */
	public CardOrderContentPO loadCardOrderContent(String id) throws Exception {
		CardOrderContentPO cardOrderContentPO = null;
		begin();
		try
		{
			// Same primary-key lookup as loadCardOrder, applied to a content row.
			cardOrderContentPO =  (CardOrderContentPO)session.load(CardOrderContentPO.class, new Long(id));
		} catch (Exception e) {
			e.printStackTrace();
	        transaction.rollback();
	        throw e;
	    } finally {
	    	session.close();
		    session = null;
		    transaction = null;
	    }
		return cardOrderContentPO;
	}
	
	/**
	 * 使单号数生效
	 */
	public boolean setCardOrderContentNumber(String contentId, String contentNumber) throws Exception {
	     begin();
	     int returnValue = 0;
	     try {
	     	// load returns the managed entity, so setting contentNumber is enough: the flush
	     	// writes the change through Hibernate dirty checking without an explicit update. An
	     	// empty contentId skips the change and still returns true; a non-numeric contentNumber
	     	// throws.
	     	if (contentId != null && !contentId.equals("")) {
	     		CardOrderContentPO po = (CardOrderContentPO)session.load(CardOrderContentPO.class, new Long(contentId));
	     		po.setContentNumber(Long.valueOf(contentNumber));
	     	}
	     	session.flush();
	     	returnValue = 1;
	     } catch (Exception e) {
	     	e.printStackTrace();
	     	transaction.rollback();
	         throw e;
	     } finally {
	     	session.close();
	 	    session = null;
	 	    transaction = null;
	     }
	     return true;
	}
	
	/**
	 * 增加用户及用户详细信息
	 * 返回类型Long
	 */
	public Long saveCardEmpInfo(EmployeeVO emp, String[] organizations, CardEmpInfoPO po, 
			String[] visible,String[] operatable, String[] shortPhoneForView,String canEdit,String[] visibleUserForView) throws Exception 
	{	
		int int_userCount = 0; 
		int int_userAuthorize = 0; 
		// Return codes: -100 when the domain has no free seat, -1 for a duplicate account, -2 for
		// a duplicate simple name, otherwise the generated CardEmpInfoPO key. -3 is only the
		// starting value, because failures are rethrown.
		Long userId = new Long("-3");
		begin();
		try
			{
				/******************(start)验证用户账号数量**************************************************/
		        Iterator it_userCount =session.iterate("select count(user.empId) from com.cytenia.org.vo.usermanager.EmployeeVO user where user.userIsDeleted=0 and (user.userAccounts is not null and user.userAccounts <> '') and user.userIsFormalUser=1 and user.domainId=" + emp.getDomainId());

		        if(it_userCount.hasNext()) {
		        	Object iter = it_userCount.next();
		        	int_userCount = (iter == null) ? 0 : Integer.parseInt(iter.toString());
		        }
		
		        // The seat limit is userNum of the domain when that domain is in use. If no such
		        // row exists the limit stays 0, so every insert gets -100. Example: 50 counted
		        // users against userNum 50 gives -100; against 51 the insert goes ahead.
		        Iterator it_authorizeCount = session.iterate("select a.userNum from com.cytenia.org.vo.organizationmanager.DomainVO a where a.id=" + emp.getDomainId() + " and a.inUse=1");
		        if(it_authorizeCount.hasNext()) {
		        	Object iter=it_authorizeCount.next();
		        	int_userAuthorize = (iter == null)?0:Integer.parseInt(iter.toString());
		        }
		
		        if(int_userCount >= int_userAuthorize) {
		    	    session.close();
		        	return new Long("-100");
		        }	        
		        /******************(stop)验证用户账号数量**************************************************/
		
		        /******************(start)判断是否存在重复的用户账号和姓名****************************************/
		        int count=0;
		        Iterator it = null;
		        // Account uniqueness is checked only among users not marked deleted in the same
		        // domain. The account is bound as a parameter, while the numeric domain id is
		        // concatenated.
		        it = session.createQuery("select count(emp.empId) from com.cytenia.org.vo.usermanager.EmployeeVO emp where emp.userIsDeleted=0 " +
		        		"and emp.domainId=" + emp.getDomainId() + " and emp.userAccounts=:accounts")
		        		.setString("accounts", emp.getUserAccounts()).iterate();
	        	count=Integer.parseInt(it.next().toString());
	
	        	if(count > 0) {
			        session.close();
			        return new Long("-1");	
		        }
	        
				int simpleNameCount=0;//判断重复姓名 
		        // The simple-name check has no userIsDeleted filter, so a name held by a deleted
		        // user in the domain also gives -2. A count query always returns one row, which is
		        // why it.next() is called without hasNext().
		        it = session.createQuery("select count(emp.empId) from com.cytenia.org.vo.usermanager.EmployeeVO emp " +
		        					"where emp.domainId=" + emp.getDomainId() + " and " + "emp.userSimpleName" + "=:simpleName" + " and emp.userSimpleName is not null")
		        					.setString("simpleName", emp.getUserSimpleName()).iterate();
		        simpleNameCount = Integer.parseInt(it.next().toString());
		        if(simpleNameCount > 0) {
		        	session.close();
		        	return new Long("-2");
		        }
	        
		        /******************(stop)判断是否存在重复的用户账号和姓名****************************************/
		        //增加RTX同步
		        SyncRTXVO rtxVO=new SyncRTXVO();
		        // Queues a SyncRTXVO record for the new account with data type 1 and operation 0,
		        // the codes that updateCardEmpInfo labels as user and add.
		        rtxVO.setUserAccount(emp.getUserAccounts());
		        rtxVO.setUserPwd(emp.getUserPassword());
		        rtxVO.setDataType(new Byte("1")); //1:用户
		        rtxVO.setDataOpr(new Byte("0"));
		        session.save(rtxVO);
		        // Each id in organizations is loaded as an OrganizationVO and linked to the
		        // employee. A non-numeric id throws, and the method rethrows it before the final
		        // flush.
		        Set orgs = new HashSet();
		        for(int i = 0; i < organizations.length; i++) {
		        	orgs.add(session.load(OrganizationVO.class, new Long(organizations[i])));
		        }
		        emp.setOrganizations(orgs);//添加用户与用户组关系
		        
		        // The employee is stored with the MD5 digest of the password, not the text that
		        // was passed in.
		        emp.setUserPassword(new MD5().toMD5(emp.getUserPassword()));
		        String empLeaderName = emp.getEmpLeaderName();
		        // When no leader is given (null, empty or the literal text "null"), the manager id
		        // and name of the first organization become the leader. organizations needs at
		        // least one entry here, and a manager with either field null leaves the leader
		        // unset.
		        if(empLeaderName == null || "".equals(empLeaderName) || "null".equals(empLeaderName)) {
		        	it = session.createQuery("select po.orgManagerEmpId,po.orgManagerEmpName from com.cytenia.org.vo." +
		        			"organizationmanager.OrganizationVO po where po.orgId=" + organizations[0]).iterate();
		        	if (it != null && it.hasNext()) {
		        		Object[] obj = (Object[])it.next();
		        		if (obj != null && obj[0] != null && obj[1] != null) {
		        			emp.setEmpLeaderId(obj[0].toString());
		        			emp.setEmpLeaderName(obj[1].toString());
		        		}
		        	}
		        }
		        // The employee is saved first so that its generated key can be written into the
		        // card record. The method then returns the card record's key, not the employee's.
		        po.setUserId(
						(Long)session.save(emp)
				);
		        userId=(Long)session.save(po);
				session.flush();
			} catch (Exception e) {
				userId = new Long("-3");
				System.out.println("----------------------------------------------");
				e.printStackTrace();
				System.out.println("----------------------------------------------");
				throw e;
			} finally {
				try {
					// Errors from closing are swallowed so they cannot replace the returned key or
					// the exception already being thrown.
					session.close();
					session=null;		
				    transaction = null;
				} catch (Exception e) {}
			}
		return  userId;
	}
	
	/**
	 * 更新用户及用户详细信息
	 * 
	 */
	public Long updateCardEmpInfo(EmployeeVO emp, String[] organizations, CardEmpInfoPO po, 
			String[] visible,String[] operatable, String[] shortPhoneForView,String canEdit,String[] visibleUserForView) throws Exception 
	{
		begin();
		int count=0;
		int simpleNameCount = 0;
		int copyResult = 0;;
		long id=emp.getEmpId();
		String accounts=emp.getUserAccounts();	

		try {
			// emp carries the edited values. The stored employee is loaded by emp.getEmpId(), and
			// the values are copied onto that managed entity.
			EmployeeVO empVO=(EmployeeVO)session.load(EmployeeVO.class,new Long(id));

			//判断用户名重复
			Iterator it = session.createQuery("select count(emp.empId) " +
					"from com.cytenia.org.vo.usermanager.EmployeeVO emp " +
					"where emp.userIsDeleted=0 and emp.userAccounts=:accounts " +
					"and emp.domainId=" + empVO.getDomainId() + " and emp.empId<>" + id)
					.setString("accounts", accounts).iterate();
			count=Integer.parseInt(it.next().toString());

			if(count > 0) {
				session.close();
				return new Long("-1");
			}

			//判断重复姓名
			it = session.createQuery("select count(emp.empId) " +
					"from com.cytenia.org.vo.usermanager.EmployeeVO emp " +
					"where " + "(emp.userSimpleName" + "=:simpleName" +
							" and emp.userSimpleName is not null) and " +
							"emp.domainId=" + empVO.getDomainId() + " and emp.empId<>" + id)
					.setString("simpleName", emp.getUserSimpleName()).iterate();
			simpleNameCount=Integer.parseInt(it.next().toString());
			if(simpleNameCount > 0) {
				session.close();
				return new Long("-2");				
			}

			// An empty password keeps the stored digest; any other value is replaced further down
			// by its MD5 digest.
			String password  = emp.getUserPassword();
			emp.getUserIsSuper();
			
			// An unchanged account queues one modify record (operation 1). A changed account
			// queues an add record for the new name and a delete record (operation 2) for the old
			// one; for example, changing a1 to a2 queues add a2 and delete a1.
			if(empVO.getUserAccounts()!=null &&empVO.getUserAccounts().equals(accounts)){
				SyncRTXVO rtxVO=new SyncRTXVO();
				rtxVO.setUserAccount(accounts);
		        rtxVO.setDataType(new Byte("1"));//1:用户 2:组织机构 3:职务
		        rtxVO.setDataOpr(new Byte("1"));//0:增加;1:修改;2:删除(标记表示逻辑删除)
		        session.save(rtxVO);
			}else{
				SyncRTXVO rtxVO=new SyncRTXVO();
				rtxVO.setUserAccount(accounts);
		        rtxVO.setDataType(new Byte("1"));//1:用户 2:组织机构 3:职务
		        rtxVO.setDataOpr(new Byte("0"));//0:增加;1:修改;2:删除(标记表示逻辑删除)
		        session.save(rtxVO);
			
				SyncRTXVO rtxVO1=new SyncRTXVO();
				rtxVO1.setUserAccount(empVO.getUserAccounts());
		        rtxVO1.setDataType(new Byte("1"));//1:用户 2:组织机构 3:职务
		        rtxVO1.setDataOpr(new Byte("2"));//0:增加;1:修改;2:删除(标记表示逻辑删除)
		        session.save(rtxVO1);
			}							
			
			// Field-by-field copy onto the managed entity; only these properties change, and the
			// rest of the stored employee stays as loaded.
			empVO.setEmpName(emp.getEmpName());
			empVO.setEmpEnglishName(emp.getEmpEnglishName());
			empVO.setEmpLeaderId(emp.getEmpLeaderId());
			empVO.setEmpLeaderName(emp.getEmpLeaderName());
			empVO.setBrowseRange(emp.getBrowseRange());
			empVO.setBrowseRangeName(emp.getBrowseRangeName());
			empVO.setUserAccounts(accounts);
			empVO.setUserSimpleName(emp.getUserSimpleName());
			empVO.setUserOrderCode(emp.getUserOrderCode());
			empVO.setEmpSex(emp.getEmpSex());
			empVO.setEmpDuty(emp.getEmpDuty());
			empVO.setMailboxSize(emp.getMailboxSize());
			empVO.setNetDiskSize(emp.getNetDiskSize());
			empVO.setEmpMobilePhone(emp.getEmpMobilePhone());
			empVO.setEmpLivingPhoto(emp.getEmpLivingPhoto());
			empVO.setEmpEmail(emp.getEmpEmail());
			empVO.setEmpEmail2(emp.getEmpEmail2());
			empVO.setEmpPhone(emp.getEmpPhone());
			empVO.setEmpSex(emp.getEmpSex());
			if(!password.equals("")){
				empVO.setUserPassword(new MD5().toMD5(password));//密码
			}
			// The organization set is replaced entirely by the ids passed in, so leaving an id out
			// removes that membership.
			Set orgs = new HashSet();
			for(int i = 0; i < organizations.length; i++){
				orgs.add(session.load(OrganizationVO.class,new Long(organizations[i])));
			}
			empVO.setOrganizations(orgs);//添加用户与用户组关系
			session.update(empVO);

			/*设置用户编号*/
			po.setUserId(new Long(""+empVO.getEmpId()));
			// The card record is updated when it already has an id and inserted otherwise; either
			// way it is tied to the employee's key.
			if(po.getCardEmpId()!=null && !po.getCardEmpId().toString().equals("")){
				session.update(po);
			}else{
				session.save(po);
			}
			
			session.flush();
		} catch(Exception e) {
			System.out.println(e.getMessage());
			count=-5;
			e.printStackTrace();
			throw e;
		}
		finally{
			try{
				session.close();
			} catch(Exception e) {}
		}
		// count is still 0 here because both checks passed, so success returns 0. The catch sets
		// -5 but rethrows, so that value never reaches the caller.
		return  new Long(""+count);	
	}
	
	/**
	 * 更新用户详细信息(EDIT)
	 * 
	 */
	public Long updateECardEmpInfo(CardEmpInfoPO po) throws Exception {
		begin();
		Long cardEmpId=new Long("-1");

		try {
			// Same update-or-insert choice, based on cardEmpId; success always returns 1 and
			// errors are rethrown.
			if(po.getCardEmpId()!=null && !po.getCardEmpId().toString().equals("")){
				session.update(po);
			}else{
				session.save(po);
			}
			session.flush();
		} catch(Exception e) {
	        System.out.println("----------------------------------------------");
	        e.printStackTrace();
	        System.out.println("----------------------------------------------");
	        throw e;
	    }
		finally {									
	        session.close();
	        session = null;
		}
		return  new Long("1");	
	}
	
	/**
	 * 获得用户详细信息(EDIT)
	 */
	public CardEmpInfoPO loadCardEmpInfoPO(String cardEmpId) throws Exception {
		begin();
		CardEmpInfoPO po=new CardEmpInfoPO();
		try
		{
			// cardEmpId must be numeric, or Long.valueOf throws before the lookup.
			po = (CardEmpInfoPO)session.load(CardEmpInfoPO.class, Long.valueOf(cardEmpId));
		} catch(Exception e) {
			System.out.println("----------------------------------------------");
	        e.printStackTrace();
	        System.out.println("----------------------------------------------");
	        throw e;
	    }
	    finally {									
	        session.close();
	        session = null;
	    }

	    return po;
	}
	
	
	/**
	 * 获取用户完整信息
	 */
	public List getUserInfo(Long empId) throws Exception
	{
		List rs = null;
		
		try {
			begin();
			 // Joining emp.organizations returns one Object[] row per organization the employee
			 // belongs to, each repeating the employee fields with that orgId and orgName. An
			 // employee with no organization gives an empty list.
			 rs = session.createQuery("SELECT emp.empName,emp.empEnglishName,emp.userAccounts,emp.empSex,org.orgId,org.orgName," +
			 		"emp.userOrderCode,emp.empDuty,emp.userSimpleName,emp.empPhone,emp.empMobilePhone,emp.empEmail,emp.empEmail2," +
			 		"emp.empBusinessFax,emp.empBusinessPhone,emp.empAddress " +
			 		" FROM com.cytenia.org.vo.usermanager.EmployeeVO emp join emp.organizations org WHERE emp.empId="+empId).list();
		} catch (Exception e) {
			System.out.println(e.getMessage());
			throw e;
		}finally{
			session.close();
		}
		
		return rs;
	}   
	
	/**
	 * 更新用户名片详细信息域权限
	 */
	public Long updateCardEmpInfoFieldPO(CardEmpInfoFieldPO po) throws Exception {
		begin();
		Long result=new Long("-1");

		try {
			// Updates the permission record when it has an id and inserts it otherwise; returns 1
			// on success.
			if(po.getId()!=null && !po.getId().toString().equals("")){
				session.update(po);
			}else{
				session.save(po);
			}
			session.flush();		
			result=new Long("1");
		} catch(Exception e) {
	        System.out.println("----------------------------------------------");
	        e.printStackTrace();
	        System.out.println("----------------------------------------------");
	        throw e;
	    }
		finally {									
	        session.close();
	        session = null;
		}
		return  result;	
	}
	
	/**
	 * 查看用户名片详细信息域权限
	 */
	public CardEmpInfoFieldPO loadCardEmpInfoFieldPO(String domainId) throws Exception {
		begin();
		List list = null;
		CardEmpInfoFieldPO po = new CardEmpInfoFieldPO() ;
		try {
				// Only the first record for the domain is used. When the domain has none, a new
				// empty CardEmpInfoFieldPO is returned rather than null.
				list = session.find("from  com.cytenia.ezoffice.namecard.po.CardEmpInfoFieldPO po where po.domainId="+Long.valueOf(domainId));
				if(list!=null&&list.size()>0){
					po = (CardEmpInfoFieldPO)list.get(0);
				}
		} catch(Exception e) {
			System.out.println("----------------------------------------------");
	        e.printStackTrace();
	        System.out.println("----------------------------------------------");
	        throw e;
	    }finally {									
	        session.close();
	        session = null;
	    }
	    return po;
	}
	 
	/**
	 * 增加名片订购单中的订购项
	 */	
	public Long updateCardOrderInfoPO(CardOrderInfoPO po) throws Exception {
		begin();
		Long orderInfoId=new Long("-1");

		try {
			// The id is read from the entity after save or update and flush, so a new row's
			// generated key comes back to the caller.
			if(po.getOrderInfoId()!=null && !po.getOrderInfoId().toString().equals("")){
				session.update(po);
			}else{
				session.save(po);
			}
			session.flush();
			orderInfoId = po.getOrderInfoId();
		} catch(Exception e) {
	        System.out.println("----------------------------------------------");
	        e.printStackTrace();
	        System.out.println("----------------------------------------------");
	        throw e;
	    }
		finally {									
	        session.close();
	        session = null;
		}
		 return orderInfoId;
	}
	
	/**
	 * 删除订购单中的订购项
	 */
	public  String delteCardOrderInfo(String orderInfoIds) throws Exception
	{
	  begin();
	  String message="0";
	  
      try
      {
		// Raw JDBC delete with bound placeholders. Returns "0" on success and rethrows on failure,
		// so "-1" is never returned.
		Long[] orderInfoIdArray = toIdArray(orderInfoIds);
		PreparedStatement stmt = session.connection().prepareStatement("DELETE from EZOFFICE.OA_CARDOrderInfo WHERE orderInfoId in ("+toPlaceholders(orderInfoIdArray.length)+")");
		setIds(stmt, 1, orderInfoIdArray);
	    stmt.execute();
	    
      }catch(Exception e)
      {
    	message="-1";
    	System.out.println("----------------------------------------------");
    	e.printStackTrace();
    	System.out.println("----------------------------------------------");
    	throw e;
      }finally
      {
    	session.close();
      }
      
      return message;
	 
	}
	
	
	/**
	 * 获得用户详细信息(EDIT)
	 */
	public List loadCardEmpInfoPOByUserId(String userId) throws Exception {
		begin();
		List list = new ArrayList();
		try
		{
			// All card records of the user, newest cardEmpId first, so element 0 is the most
			// recent one.
			list = session.find("from  com.cytenia.ezoffice.namecard.po.CardEmpInfoPO  po where po.userId=" + Long.valueOf(userId) + " order by po.cardEmpId desc ");
		} catch(Exception e) {
			System.out.println("----------------------------------------------");
	        e.printStackTrace();
	        System.out.println("----------------------------------------------");
	        throw e;
	    }
	    finally {									
	        session.close();
	        session = null;
	    }

	    return list;
	}
	
	/**
	 * 使单号数生效
	 */
	public boolean setCardOrderInfoNumber(String orderInfoId, String contentNumber) throws Exception {
	     begin();
	     int returnValue = 0;
	     try {
	     	// Same pattern as setCardOrderContentNumber, applied to a CardOrderInfoPO.
	     	if (orderInfoId != null && !orderInfoId.equals("")) {
	     		CardOrderInfoPO po = (CardOrderInfoPO)session.load(CardOrderInfoPO.class, new Long(orderInfoId));
	     		po.setContentNumber(Long.valueOf(contentNumber));
	     	}
	     	session.flush();
	     	returnValue = 1;
	     } catch (Exception e) {
	     	e.printStackTrace();
	     	transaction.rollback();
	         throw e;
	     } finally {
	     	session.close();
	 	    session = null;
	 	    transaction = null;
	     }
	     return true;
	}
	
	/**
	 * 显示明细单列表
	 */
	public List listCardOrderInfo(String cardOrderId) throws Exception {
		List rs = new ArrayList();
  	    begin();
  	    try {
  	  	    // cardOrderId may hold several comma-separated order ids; toIdList parses them into
  	  	    // the in clause. Rows come back as Object[] in ascending orderInfoId order.
  	  	    rs = session.createQuery("select po.orderInfoId, po.userName,po.userId,po.orderInfo,po.contentMD,po.contentNumber,po.cardOrderId  from com.cytenia.ezoffice.namecard." +
				"po.CardOrderInfoPO po where po.cardOrderId in (" + toIdList(cardOrderId) + 
				") order by po.orderInfoId asc").list();
	    } catch(Exception e) {
	    	e.printStackTrace();
	    	transaction.rollback();
	        throw e;
	    } finally {
	    	session.close();
		    session = null;
		    transaction = null;
	    }
	    return rs;
	}
	
	/**
	 * 删除用户名片信息
	 */
	public  String delteCardEmpInfo(String cardEmpIds) throws Exception
	{
	  begin();
	  String message="-1";
	  
      try
      {
    	  String ids[] = null;
			// The ids are split on commas without trimming, bound as a string parameter list, and
			// each entity is deleted through the session. Returns "0" when at least one record was
			// found, and "-1" when the input is empty or nothing matched.
			if(StringUtils.isNotEmpty(cardEmpIds)){
				ids = cardEmpIds.split(",");
				List result = session.createQuery("select po from com.cytenia.ezoffice.namecard.po.CardEmpInfoPO po where po.cardEmpId in (:ids)").setParameterList("ids", ids).list();
				if(result!=null && result.size()>0){
					for(int i=0;i<result.size();i++){
						CardEmpInfoPO cePo = (CardEmpInfoPO) result.get(i);
						session.delete(cePo);
					}
					message = "0";
				}
				session.flush();
			}
    	  
      }catch(Exception e)
      {
    	message="-1";
    	e.printStackTrace();
    	throw e;
      }finally
      {
    	session.close();
		session = null;
      }
      
      return message;
	}
	
	/**
	 * 删除用户名片信息
	 */
	public  String delteCardEmpInfo_old(String cardEmpIds) throws Exception
	{
	  begin();
	  String message="0";
	  
      try
      {
		// Deletes directly from OA_CARDEMPINFO by bound ids, without loading entities the way
		// delteCardEmpInfo does.
		Long[] cardEmpIdArray = toIdArray(cardEmpIds);
		PreparedStatement stmt = session.connection().prepareStatement("DELETE from EZOFFICE.OA_CARDEMPINFO WHERE cardEmpId in ("+toPlaceholders(cardEmpIdArray.length)+")");
		setIds(stmt, 1, cardEmpIdArray);
	    stmt.execute();
	    
      }catch(Exception e)
      {
    	message="-1";
    	System.out.println("----------------------------------------------");
    	e.printStackTrace();
    	System.out.println("----------------------------------------------");
    	throw e;
      }finally
      {
    	session.close();
      }
      
      return message;
	 
	}
	
	/**
	 * 名片订购列表
	 */
	public List getNameCardOrderList(String domainId, String userId,String orgId) throws Exception	{
		
		StringBuffer buf = null;
  		Iterator it = null;
  		// Projection columns, plus the two columns the scope filters target: rangeColumn for
  		// organization scopes and userColumn for the object scope.
  		String newColumn = "po.cardOrderId,po.needTime,po.applyUserName,po.applyOrgName,po.applyTime,po.status";
  		String newTable = "com.cytenia.ezoffice.namecard.po.CardOrderPO po";
  		// Right type and name that identify the view permission in RightScopeVO; the HQL compares
  		// them literally.
  		String rightType = "名片订购-办理查阅";
  		String rightName = "查看";
  		String rangeColumn = "po.createdOrgId";
  		String userColumn = "po.createdUserId";
  		List list = new ArrayList();
  		String condition = "";
  		begin();
		try {
			// Passing each id through Long.valueOf rejects non-numeric input and leaves a plain
			// decimal string for concatenation.
			userId = Long.valueOf(userId).toString();
			domainId = Long.valueOf(domainId).toString();
			
//			判断是否拥有名片订购查看权限
			int count = 0;
			// Counts the user's scope entries for this right in the domain. A count above zero
			// leads to the scope lookup; otherwise the condition becomes 1<>1, and only the user's
			// own orders stay visible.
			it = session.createQuery("select count(aaa.rightScopeId) from " +
					"com.cytenia.org.vo.rolemanager.RightScopeVO aaa join aaa.employee bbb join aaa.right ccc where " +
					"bbb.empId = " + userId + " and ccc.rightType = '" + rightType + "' and ccc.rightName = '" + rightName + "' " +
					"and ccc.domainId=" + domainId).iterate();
			if(it != null) {
				if(((Integer)it.next()).intValue() > 0)
					count = 1;
			}
			if(count > 0){
				// Only the first matching scope row is used: objs[0] is the scope type and objs[1]
				// the custom range string.
				Object[] objs = (Object[])session.createQuery("select aaa.rightScopeType,aaa.rightScopeScope from " +
						"com.cytenia.org.vo.rolemanager.RightScopeVO aaa join aaa.employee bbb join aaa.right ccc where " +
						"bbb.empId = " + userId + " and ccc.rightType = '" + rightType + "' and ccc.rightName = '" + rightName + "' " +
						"and ccc.domainId=" + domainId).list().get(0);

				String type = objs[0].toString();//权限范围 0:全局 1:对象 2:机构及下属 3:机构 其他:机构自定义


//				全局权限，需要判断条件加<code>1=1</code>
				if("0".equals(type))
				{
					condition = " 1=1 ";
				}
//				对象权限，加<code>po.createdUserId=?</code>
				else if("1".equals(type))
					{
					// Object scope limits the list to orders created by this user.
					condition =  "".equals(userColumn) ? " 1=1 " : userColumn+"="+userId;
				}
//				机构及下属，加<code>po.createdOrgId in (?,?)</code>
				else
				if("2".equals(type))
				{
					// The org id is wrapped as *id*, and getAllJuniorOrgIdByRange wraps it again.
					// So orgId 5 becomes **5** and matches every organization whose orgIdString
					// contains $5$.
					String allOrgId = getAllJuniorOrgIdByRange("*" + Long.valueOf(orgId) + "*");
					// A result containing the letter a holds several id groups. Each group becomes
					// its own in clause, the clauses are joined by or, and the trailing "or " is
					// cut. Example: "1,2a3" gives (po.createdOrgId in(1,2)) or (po.createdOrgId
					// in(3)).
					if(allOrgId.indexOf("a") > 0)
					{
						String[] allOrgIds = allOrgId.split("a");
						for(int i = 0; i < allOrgIds.length; i++)
							condition += "("+rangeColumn + " in(" + allOrgIds[i] + ")) "+"or ";
						if(condition.endsWith("or "))
							condition = condition.substring(0, (condition.length() - 3));
					} else {
						condition = rangeColumn + " in(" + allOrgId + ") ";
					}
				}
//				机构，加<code>po.createdOrgId=?</code>
				else
				if("3".equals(type))
				{
					condition = rangeColumn + "=" + Long.valueOf(orgId);
				}
//				机构自定义，加<code>po.createdOrgId in (?,?)</code>
				else
				{
					String rangeString = (String)objs[1];

					// Custom scope: the stored range string lists organizations in the *id**id*
					// form. When no organization matches, the condition becomes 1>2, which is
					// always false.
					String allOrgId = getAllJuniorOrgIdByRange(rangeString);
					if("".equals(allOrgId))
					{
						condition = "1>2";
					} else {
						if(allOrgId.indexOf("a") > 0)
						{
							String[] allOrgIds = allOrgId.split("a");
							for(int i = 0; i < allOrgIds.length; i++)
								condition += "("+rangeColumn + " in(" + allOrgIds[i] + ")) "+"or ";
							if(condition.endsWith("or "))
								condition = condition.substring(0, (condition.length() - 3));
						} else {
							condition = rangeColumn + " in(" + allOrgId + ") ";
						}
					}
				}
			}
			else
				condition = "1<>1";

			buf = new StringBuffer();
			buf.append("  where (");
			buf.append(condition);
			// The scope condition is joined by or with po.createdUserId, so the creator always
			// sees their own orders, even with no right (1<>1). The domain filter applies to both
			// branches.
			buf.append(" or po.createdUserId=" + userId + ")");
			buf.append(" and po.domainId="+domainId );
			buf.append(" order by po.cardOrderId desc");
			String Hql = " select " + newColumn + " from " + newTable + buf.toString();
			
			// getAllJuniorOrgIdByRange closes the shared session in its finally block. So the
			// session is closed here, with errors ignored, and begin() opens a fresh one before
			// the final query.
			try{
				if (it != null) 
					session.close();
			}catch (Exception e) {
			}   
			finally {
				begin();
		    }
			
			 list = session.createQuery(Hql).list();
	      } catch(Exception e) {
	        System.out.println("----------------------------------------------");
	        e.printStackTrace();
	        System.out.println("----------------------------------------------");
	        throw e;
	      }
		finally {									
	        session.close();
		}
		return list;
	}
	
	/**
	 * 根据指定的范围，获得所有的下属机构.范围必须是符合要求的，如*index*或*index**index*....
	 * @param range String 给定的范围
	 * @return String 根据范围查询得到的所有下属机构ID
	 * @exception Exception 
	 */
	public String getAllJuniorOrgIdByRange(String range) throws Exception
	{
		StringBuffer message = new StringBuffer();
		message.append("-1,");

		try
		{
			int length;
			int i;
			int j;
			String result_String;

			StringBuffer condition = new StringBuffer(" WHERE ");

			// Wrapping with * and splitting on ** turns *3**7* into **3**7**, whose parts are "",
			// "3" and "7". Index 0 is always empty and skipped, and each later part adds one like
			// '%$id$%' test on orgIdString, joined by or.
			range = "*" + range + "*";
			String range1[] = range.split("\\*\\*");
			length = range1.length;
			for(i = 1, j = 0; i < length; i++, j++)
			{
				if(i > 1)
					condition.append(" or ");
				condition.append(" org.orgIdString like '%$");
				condition.append(range1[i]);
				condition.append("$%' ");
			}
			
			// This method opens the shared session itself and closes it in finally, which also
			// closes any session a caller had open.
			begin();
			List orgIdList = session.createQuery("SELECT org.orgId FROM com.cytenia.org.vo.organizationmanager.OrganizationVO org" + condition).list();

			// Ids are joined with commas, but once the index passes the threshold of 900, one
			// separator becomes the letter a and the threshold rises by 900. With 2000 ids, an a
			// follows the ids at indexes 901 and 1801, giving groups of 902, 900 and 198 ids; the
			// final separator is then cut.
			i = 900;
			StringBuffer buffer = new StringBuffer();
			for(j = 0; j < orgIdList.size(); j++)
			{
				buffer.append(orgIdList.get(j));
					
				if(j > i)
				{
					buffer.append("a");
						i += 900;
				} else {
					buffer.append(",");
				}
			}
			
			result_String = buffer.toString();
			if(result_String.length() > 0)
				result_String = result_String.substring(0, (result_String.length() - 1));

			return result_String;
		} catch(Exception e) {
			System.out.println("error!" + e.getMessage());
			throw e;
		} finally {
			session.close();
		}
	}

	/**
	 * 变更名片订购单状态
	 */
	public Long setCardOrderStatus(String cardOrderId,String status) throws Exception {
		Long returnValue = new Long(-1);
  	    begin();
	    try {
	    	CardOrderPO cardOrder = new CardOrderPO();
	    	// The loaded entity gets the new status and is flushed; returns 1 on success and
	    	// rethrows on failure.
	    	cardOrder = (CardOrderPO)session.load(CardOrderPO.class,Long.valueOf(cardOrderId));
	    	cardOrder.setStatus(status);
	    	session.update(cardOrder);
	    	session.flush();
	    	returnValue =new Long( 1);
	    } catch(Exception e) {
	    	System.out.println("---------------------------------------------");
	    	e.printStackTrace();
	    	System.out.println("---------------------------------------------");
	        throw e;
	    } finally {
	    	session.close();
		    session = null;
	    }
	    return returnValue;
	}
	
	/**
	 * 添加域长度控制
	 */
	public Long saveCardEmpFiledLength(CardEmpInfoFieldLengthPO po) throws Exception {
		Long returnValue = new Long(-1);
  	    begin();
	    try {
	    	session.save(po);
	    	session.flush();
	    	// Returns the generated id, read back from the entity after save.
	    	returnValue = po.getId();
	    } catch(Exception e) {
	    	System.out.println("---------------------------------------------");
	    	e.printStackTrace();
	    	System.out.println("---------------------------------------------");
	        throw e;
	    } finally {
	    	session.close();
		    session = null;
		    transaction = null;
	    }
	    return returnValue;
	}
	
	/**
	 * 删除域长度控制
	 * @param fieldName
	 * @param domianId
	 * @return
	 * @throws Exception
	 */
	public boolean delCardEmpFiledLength(String fieldName,String domianId) throws Exception {
  	    begin();
  	    int returnValue = 0;
	    try {
	    	// Removes every length rule for this field name in the domain, with both values bound
	    	// as strings. When nothing matches it still flushes and returns true.
	    	List result = session.createQuery("select po from com.cytenia.ezoffice.namecard.po." +
	    				"CardEmpInfoFieldLengthPO po where po.fieldName=:fieldName and po.domainId=:domainId")
	    				.setString("fieldName", fieldName).setString("domainId", domianId).list();
	    	for (int i = 0; i < result.size(); i++) {
	    		session.delete(result.get(i));
	    	}
	    	session.flush();
	    } catch(Exception e) {
	    	e.printStackTrace();
	        throw e;
	    } finally {
	    	session.close();
		    session = null;
	    }
	    return true;
	}
	
	/**
	 * 获取域长度列表
	 */
	public List loadFieldLength(String domainId) throws Exception {
		List rs = new ArrayList();
  	    begin();
  	    try {
  	  	    // Only the fieldLength values come back, in ascending id order, without the field
  	  	    // names they belong to.
  	  	    rs = session.createQuery("select po.fieldLength from com.cytenia.ezoffice.namecard." +
				"po.CardEmpInfoFieldLengthPO po where po.domainId=" + Long.valueOf(domainId) + 
				" order by po.id asc").list();
	    } catch(Exception e) {
	    	e.printStackTrace();
	    	transaction.rollback();
	        throw e;
	    } finally {
	    	session.close();
		    session = null;
		    transaction = null;
	    }
	    return rs;
	}
	
	/**
	 * 更改订单状态
	 */
	public  String chnageOrderStatus(String cardOrderIds,String status) throws Exception {
	  begin();
	  String message="0";
	  
      try
      {
		Long[] cardOrderIdArray = toIdArray(cardOrderIds);
		// status is bound as parameter 1, so the order ids start at parameter 2.
		PreparedStatement stmt = session.connection().prepareStatement(" update  EZOFFICE.OA_CardOrder set status=? where cardOrderId in ("+toPlaceholders(cardOrderIdArray.length)+")");
		stmt.setString(1, status);
		setIds(stmt, 2, cardOrderIdArray);
	    // Returns "0" on success; failures are rethrown, so "-1" never reaches the caller.
	    stmt.execute();
	    
      }catch(Exception e)
      {
    	message="-1";
    	System.out.println("----------------------------------------------");
    	e.printStackTrace();
    	System.out.println("----------------------------------------------");
    	throw e;
      }finally
      {
    	session.close();
      }
      
      return message;
	}
}
