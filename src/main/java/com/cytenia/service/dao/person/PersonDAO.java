/*
 * Stores and reads address-book data through Hibernate from a stateless EJB session bean. It
 * covers contact classes kept as a tree, contact persons, inner-personnel lookups and work-address
 * names. Each class row records its depth in classLevel and its path in classIdString, built as
 * the parent's string + "_" + order code + "$" + id + "$". Moving, renumbering or deleting a class
 * therefore rewrites or matches every descendant by that prefix. Every public method calls begin()
 * to get the inherited session, closes it in finally and clears session and transaction. The
 * private helpers hasPersonClass and countSortCode only work inside such a call.
 */
package com.cytenia.service.dao.person;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.common.util.ConversionString;
import com.cytenia.ezoffice.personalwork.person.po.PersonClassPO;
import com.cytenia.ezoffice.personalwork.person.po.PersonPO;
import com.cytenia.ezoffice.personalwork.person.po.PersonSetUp;
import com.cytenia.org.bd.organizationmanager.OrganizationBD;
import com.cytenia.org.bd.usermanager.UserBD;
import com.cytenia.org.vo.groupmanager.GroupVO;
import com.cytenia.org.vo.organizationmanager.OrganizationVO;
import com.cytenia.org.vo.usermanager.EmployeeVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;

/**
 * 通讯录分类、联系人及内部人员信息的DAO.
 */

public class PersonDAO extends HibernateBase implements SessionBean {
	private static final long serialVersionUID = 1L;

	/**
	 * Holds the context the container passes to setSessionContext.
	 */
	SessionContext sessionContext;

	public PersonDAO() {
	}

	/**
	 * The lifecycle callbacks are empty because each business method opens and closes its own
	 * Hibernate session.
	 */
	public void ejbCreate() throws CreateException {
	}

	public void ejbRemove() {
	}

	public void ejbActivate() {
	}

	public void ejbPassivate() {
	}

	public void setSessionContext(SessionContext sessionContext) {
		this.sessionContext = sessionContext;
	}

    /**
     * 增加个人通讯录分类.
     */

    public String saveContactClass(PersonClassPO po, String classInsertReferId, String classInsertSite) {
    	// Returns "repeat" when the name already exists and "true_<new id>" on success. Any
    	// exception, or a null generated id, leaves "false".
    	String result = "false";
    	Long id = null;
    	Query query = null;
    	try {
    		// begin() must come before hasPersonClass and countSortCode, because both use the
    		// session without opening it.
    		begin();
    		
    		//先判断要添加的联系人分类名称是否重复
    		if ( hasPersonClass(po.getEmpId() + "", po.getClassType() + "", "", po.getClassName(), "add", po.getDomainId()) ) {
    			result = "repeat";
    		} else {
        		// Gives 700000 when classInsertReferId is "-1". Otherwise the code is placed above
        		// or below the reference sibling, as worked out in countSortCode.
        		String classOrderCode = countSortCode(classInsertReferId, classInsertSite);
        		
        		//放置当前新增的同级目录的顺序号
        		po.setClassOrderCode(new Integer(classOrderCode));
        		
        		// Saving first yields the generated id, which the path string needs. The setters
        		// that follow change the now-persistent object, and flush writes them.
        		id = (Long) session.save(po);
        		
                //利用classLevel、classIdString记录当前目录所属的父级目录情况
        		int level = 0;
        		String idString = "";
        		//通过父级ID获取父级的层级和父级树行目录从根目录开始的ID字符串
        		String parentId = po.getClassParentId() + "";
        		// A parent id of "0" marks a root class, which keeps level 0 and an empty path
        		// prefix.
        		if ( ! "0".equals(parentId) ) {
        			StringBuffer sbSql = new StringBuffer();
        			sbSql.append("SELECT po.classLevel, po.classIdString ");
        			sbSql.append("FROM com.cytenia.ezoffice.personalwork.person.po.PersonClassPO po ");
        			sbSql.append("WHERE po.id=").append(parentId);//父级的ID
        			sbSql.append("");
        			query = session.createQuery(sbSql.toString());		
            		List list = query.list();
            		// Takes the first row, so a parent id with no matching row throws here and the
            		// method returns "false".
            		Object[] obj = (Object[])list.get(0);
            		level = (Integer.parseInt(obj[0].toString())) + 1;//由父级的层级+1，获得当前层级；
            		idString = obj[1].toString();//获得未加上当前项的父级目录ID的字符串
        		}
        		//设置层级，ID字符串为父级ID字符串 + "_" + 顺序号 + "$" + id + "$"
        		po.setClassLevel(new Integer(level));
        		// Example: a parent with path "_700000$5$", order code 695000 and new id 12 gives
        		// "_700000$5$_695000$12$". A root class with the same values gives "_700000$12$".
        		po.setClassIdString(new StringBuilder().append(idString).append("_").append(classOrderCode).append("$").append(id).append("$").toString());
        		session.flush();
        		if ( id != null ) {
    	    		result = "true_"+id;
        		}
    		}
    		
    	} catch ( Exception e ) {
    		// Exceptions are printed and swallowed, so callers only ever see the result string.
    		e.printStackTrace();
    	} finally {
    		try {
    			// The session is closed and both inherited fields are nulled, so no later call
    			// finds this closed session.
    			session.close();
    		} catch ( HibernateException e ) {
    			e.printStackTrace();
    		}
    		session = null;
    		transaction = null;
    	}
    	return result;
    }

    /**
     * 从数据库中读取个人通讯录分类信息.
     */

    public PersonClassPO loadContactClass(Long id) {
    	// Stays null if load throws, since the exception is only printed.
    	PersonClassPO po = null;
    	try {
    		begin();
    		po = (PersonClassPO) session.load(PersonClassPO.class, id);
    	} catch ( Exception e ) {
    		e.printStackTrace();
    	} finally {
    		try {
    			session.close();
    		} catch ( HibernateException e ) {
    			e.printStackTrace();
    		}
    		session = null;
    		transaction = null;
    	}
    	return po;
    }

    /**
     * 更新个人通讯录分类信息.
     */  
    public String updateContactClass(PersonClassPO po, String formInsertReferId, String formInsertSite, 
    								 String formOrderCodeFlag) {
    	// Returns "repeat" for a duplicate name, "true" after flushing and "false" on any
    	// exception.
    	String result = "false";
    	Query query = null;
    	List list = null;
    	try {
    		begin();
    		
    		//先判断修改后的联系人分类名称是否重复
    		if ( hasPersonClass(po.getEmpId() + "", po.getClassType() + "", po.getId() + "", po.getClassName(), "update", po.getDomainId()) ) {
    			result = "repeat";
    		} else {
        		if ( ! "".equals(po.getId() + "") ) {// 更新个人通讯录分类，修改名字、描述等
        			// Changes are copied onto the loaded persistent row rather than saving the
        			// passed object. Only name and description are always taken from po.
        			PersonClassPO oldPo = (PersonClassPO) session.load(PersonClassPO.class, new Long(po.getId()));
        			
        			oldPo.setClassName(po.getClassName());
        			oldPo.setClassDescribe(po.getClassDescribe());
        			
        			//当formOrderCodeFlag为“1” 表示 “类型”为修改状态时，做排序码的修改
        			if ( formOrderCodeFlag != null && "1".equals(formOrderCodeFlag) ) {
	        			// Read before setClassOrderCode overwrites it, because the old code is
	        			// needed to find this class's segment in the path strings.
	        			String oldClassOrderCode = oldPo.getClassOrderCode().toString();
	    				String newClassOrderCode = countSortCode(formInsertReferId, formInsertSite);
	    				// A null parent id becomes "". When either side is "", only classOrderCode
	    				// changes and classIdString and the descendants are left untouched.
	    				String oldParentId = oldPo.getClassParentId() == null ? "" : oldPo.getClassParentId().toString();
	    				String newParentId = po.getClassParentId() == null ? "" : po.getClassParentId().toString();
	        			
	        			//设置秩序码，并判断父级是否变化
	        			oldPo.setClassOrderCode(new Integer(newClassOrderCode));
	        			//******父级目录变化，需设置classLevel,classIdString，以及其子目录的相应值********
	        			//*****当前目录所属的父级目录未设置，不做父级变化判断*****
	        			if ( ! "".equals(oldParentId) && ! "".equals(newParentId) ) {//为父级赋值表示其有父级目录，是子菜单
		        			if ( newParentId.equals(oldParentId) ) {//父级目录未发生变化，只作同级目录间的序号变化
		        				// Example: class 12 moving from order 695000 to 705000 swaps the
		        				// segment "_695000$12$" for "_705000$12$" in its own path.
		        				String replaceStr = new StringBuilder("_").append(oldClassOrderCode).append("$").append(po.getId()).append("$").toString();
		        				String replaceWithStr = new StringBuilder("_").append(newClassOrderCode).append("$").append(po.getId()).append("$").toString();
		        				String oldClassIdString = oldPo.getClassIdString();
		        				String newClassIdString = oldClassIdString.replace(replaceStr, replaceWithStr);//idString内替换变化了ordercode后的父级目录情况串
		        				oldPo.setClassIdString(newClassIdString);
		        				//原本各子目录里的classIdString内相应本ID的ordercode都要修改
		        				query = session.createQuery("select po from com.cytenia.ezoffice.personalwork.person.po.PersonClassPO po where po.classIdString like :idString");
		        				// Every descendant's path begins with this class's old path, so a
		        				// prefix LIKE finds them. The same replace then rewrites that
		        				// prefix in each one.
		        				query.setString("idString", oldClassIdString + "%");
		        				list = query.list();
		            			PersonClassPO subPO = null;
		            			if ( list != null && list.size() > 0 ) {
		            				int listSize = list.size();
		            				for ( int i = 0; i < listSize; i++) {
		            					subPO = (PersonClassPO) list.get(i);
		            					String _classIdString = subPO.getClassIdString();
		            					_classIdString = _classIdString.replace(oldClassIdString, newClassIdString);
		            					subPO.setClassIdString(_classIdString);
		        	        		}
		            			}
		        			} else {//有父级分类变化
		        				// Re-parenting changes the level and the whole path prefix of this
		        				// class and of every class below it.
		        				oldPo.setClassParentId(po.getClassParentId());
			        			//其变动表现为层级和树形父级目录改变
			        			//其子菜单需同步变化
			        			int oldLevel = oldPo.getClassLevel();
			        			// Stays 0 with an empty prefix when the new parent is "0", which
			        			// makes the class a root.
			        			int newLevel = 0;
			        			String newParentIdString = "";
			        			if ( ! "".equals(newParentId) && ! "0".equals(newParentId) ) {//当前目录理论上有父级
		    	        			StringBuffer sbSql = new StringBuffer();
		    	        			sbSql.append("SELECT po.classLevel, po.classIdString ");
		    	        			sbSql.append("FROM com.cytenia.ezoffice.personalwork.person.po.PersonClassPO po ");
		    	        			sbSql.append("WHERE po.id=").append(newParentId);
		    	        			sbSql.append("");
		    	        			query = session.createQuery(sbSql.toString());		
		    	            		list = query.list();
		    	            		// The new level is the new parent's level + 1, and the new
		    	            		// prefix is the parent's full path.
		    	            		Object[] obj = (Object[])list.get(0);
		    	            		newLevel = (Integer.parseInt(obj[0].toString())) + 1;
		    	            		newParentIdString = obj[1].toString();	
		    	        		}
		    	        		
		    	        		//新旧层级之差将应用于其子菜单的level变化
		    	        		//idString的值将由新的父级idString+新的ordercode+id构成，子菜单idString中的原前缀替换为新值
		    	        		String oldClassIdString = oldPo.getClassIdString();
		    	        		// Example: new parent path "_700000$5$", order 710000 and id 12
		    	        		// give "_700000$5$_710000$12$".
		    	        		String newClassIdString = new StringBuilder().append(newParentIdString).append("_").append(newClassOrderCode).append("$").append(po.getId()).append("$").toString();
		    	        		//将父级变化的目录设置相应level、classIdString
		    	        		oldPo.setClassLevel(new Integer(newLevel));
		    	        		oldPo.setClassIdString(newClassIdString);
		    	        		
		    	        		
		    	        		//同时设置子菜单的相应信息变化
		    	        		query = session.createQuery("select po from com.cytenia.ezoffice.personalwork.person.po.PersonClassPO po where po.classIdString like :idString");
		    	        		// Matched against the old path, captured before setClassIdString
		    	        		// replaced it, so existing descendants are still found.
		    	        		query.setString("idString", oldClassIdString + "%");
		    	        		list = query.list();
		    	        		PersonClassPO subPO = null;
		    	        		if ( list != null && list.size() > 0 ) {//有子菜单
		    	        			int listSize = list.size();
		    	        			// Example: moving from level 1 to level 3 gives an offset of
		    	        			// +2, so a child at level 2 becomes level 4.
		    	        			int _levelOffset = newLevel - oldLevel;//变化级差
		    	        			for ( int i = 0; i < listSize; i++ ) {
		    	        				subPO = (PersonClassPO) list.get(i);
		    	        				int _level = subPO.getClassLevel().intValue() + _levelOffset;
		    	        				subPO.setClassLevel(new Integer(_level));
		    	        				String _classIdString = subPO.getClassIdString();
		    	        				_classIdString = _classIdString.replace(oldClassIdString, newClassIdString);
		    	        				subPO.setClassIdString(_classIdString);
		    	        			}
		    	        		}
		        			}
		        		}
        			}
        			//修改个人通讯录分类，修改名字、描述等，存数据库
        			session.saveOrUpdate(oldPo);
        		}
        		session.flush();
        		// Reached after flush whether or not the order code or parent changed.
        		result = "true";
    		}
    	} catch ( Exception e ) {
    		e.printStackTrace();
    	} finally {
    		try {
    			session.close();
    		} catch ( HibernateException e ) {
    			e.printStackTrace();
    		}
    		session = null;
    		transaction = null;
    	}
    	return result;
    }
    
    /**
     * 判断通讯录分类名称是否在同一类型和同一域下重复.
     * 
     * @return true表示重复或查询出错，false表示不重复
     */   
    private boolean hasPersonClass(String userId, String userType, String id, String name, String action, String domainId) {
    	// Any exception, including a non-numeric id, returns true. Callers then report "repeat"
    	// and do not save.
    	try {
    		List list = new ArrayList<PersonClassPO>();
    		if ( "update".equals(action) ) {
    			// toIdValue turns the id into a plain number because it is concatenated into the
    			// query. Only the value used by the given action is normalised.
    			id = toIdValue(id);
    		}
    		if ( "add".equals(action) ) {
    			domainId = toIdValue(domainId);
    		}
    		// For personal classes (type "0"), a duplicate must share name, domain and owner. For
    		// public classes (type "1"), name and domain are enough.
    		if ( userType.equals("0") ) {//个人通讯录分类名不能相同
    			userId = toIdValue(userId);
    			//先把当前修改的项从校验集合中去掉，再校验
    			if ( "update".equals(action) ) {
    				// On update the domain comes from the row's stored domainId through a
    				// subquery, and the row itself is excluded with id<>. Renaming a class to its
    				// own name is therefore not a duplicate.
    				list = session.createQuery("select po from com.cytenia.ezoffice.personalwork.person.po.PersonClassPO po where po.className=:name" 
    						+ " and po.classType=0 and " +  "po.domainId=" + "(select a.domainId" + " from com.cytenia.ezoffice.personalwork.person.po.PersonClassPO a where a.id=" + id + ")" 
    						+ " and po.empId=" + userId + " and " +  "po.id<>" + id).setString("name", name).list();		
    			} 
    			if ( "add".equals(action) ) {//add时id的值为""
    				list = session.createQuery("select po from com.cytenia.ezoffice.personalwork.person.po.PersonClassPO po where po.className=:name and po.classType=0 and po.domainId=" + domainId  
    						+ " and po.empId=" + userId).setString("name", name).list();
    			}
    		}
    		if ( userType.equals("1") ) {//公共通讯录分类名不能相同
    			//先把当前修改的项从校验集合中去掉，再校验
    			if ( "update".equals(action) ) {
    				list = session.createQuery("select po from com.cytenia.ezoffice.personalwork.person.po.PersonClassPO po where po.className = :name" 
    						+ " and po.domainId=" + "(select a.domainId from com.cytenia.ezoffice.personalwork.person.po.PersonClassPO a where a.id=" + id + ")"
    						+ " and po.classType=1 and " +  "po.id<>" + id ).setString("name", name).list();		
    			}
    			if ( "add".equals(action) ) {
    				list = session.createQuery("select po from com.cytenia.ezoffice.personalwork.person.po.PersonClassPO po where po.className = :name" 
    						+ " and po.domainId=" + domainId + " and po.classType=1 ").setString("name", name).list();
    				
    			}
    		}
    		// A userType other than "0" or "1", or another action, leaves the empty list and so
    		// returns false.
    		if ( list.size() <= 0 ) {//不重复
    			return false;
    		}
    	} catch ( Exception e ) {
    		e.printStackTrace();
    		return true;
    	}
    	return true;
    }

    private static String toIdValue(String value) {
    	// Trims and parses as a Long, returning the plain decimal form: " 007 " becomes "7".
    	// Blank, non-numeric or out-of-range text throws NumberFormatException.
    	return Long.valueOf(value.trim()).toString();
    }

    /**
     * Order codes grow downward among siblings, and a new code falls between the reference sibling
     * and its neighbour. Site "0" means above the reference, any other value below. Example above:
     * reference 700000 with nearest smaller sibling 690000 gives (690000+700000)/2 = 695000, or
     * 690000 when there is no smaller one. Below: with no larger sibling the result is 710000.
     * Integer division halves the gap, so repeated inserts between the same two siblings keep
     * narrowing it.
     */
    private String countSortCode(String formInsertReferId, String formInsertSite) throws Exception {
    	//本排序码的大小决定了联系人分类在同级目录中的排列位置
    	int sortCode = 700000;
    	List list = null;
    	Query query = null;
    	if ( "-1".equals(formInsertReferId) ) {
    		sortCode = 700000;
    	} else {
    		query = session.createQuery(new StringBuilder("select po.classOrderCode, po.classParentId from com.cytenia.ezoffice.personalwork.person.po.PersonClassPO po where po.id = ").append(toIdValue(formInsertReferId)).toString());
    		list = query.list();
    		// Takes the first row, so a missing reference id throws here, and the caller's catch
    		// returns "false".
    		Object[] tmpObj = (Object[]) list.get(0);
			String referOrderCode = tmpObj[0].toString();
			String parentId = tmpObj[1].toString();
			
			//查询所在父级目录下的小于或大于referOrderCode的最大或最小排序码，用以求平均值生成新的排序码；
			if ( "0".equals(formInsertSite) ) {
				//顶行
				StringBuffer sbSql = new StringBuffer();
				sbSql.append("SELECT max(po.classOrderCode) ");
				sbSql.append("FROM   com.cytenia.ezoffice.personalwork.person.po.PersonClassPO po ");
				sbSql.append("WHERE  po.classParentId=").append(parentId);
				sbSql.append("   and po.classOrderCode<").append(referOrderCode);
				sbSql.append("");
				query = session.createQuery(sbSql.toString());		
				list = query.list();
				// A max of 0 or null, or no list, is treated as "no smaller sibling", so the code
				// steps 10000 below the reference.
				if ( list == null || (list.size() == 1 && ("0".equals(list.get(0) + "") || list.get(0) == null)) ) {
					sortCode = Integer.parseInt(referOrderCode) - 10000;
				} else {
					sortCode = (((Integer)list.get(0))+Integer.parseInt(referOrderCode))/2;
				}
			} else {
				//底行
				StringBuffer sbSql = new StringBuffer();
				sbSql.append("SELECT min(po.classOrderCode) ");
				sbSql.append("FROM   com.cytenia.ezoffice.personalwork.person.po.PersonClassPO po ");
				sbSql.append("WHERE  po.classParentId=").append(parentId);
				sbSql.append("   and po.classOrderCode>").append(referOrderCode);
				sbSql.append("");
				query = session.createQuery(sbSql.toString());		
				list = query.list();
				// Only a null min counts as "no larger sibling", which steps 10000 above the
				// reference.
				if ( list == null || (list.size() == 1 && list.get(0) == null) ) {
					sortCode = Integer.parseInt(referOrderCode) + 10000;
				} else {
					sortCode = (((Integer)list.get(0))+Integer.parseInt(referOrderCode))/2;
				}
			}

    	}
    	return sortCode+"";
    }

    /**
     * Runs the HQL text exactly as given and returns the rows, or null on any exception.
     */
    public List getDataListByHQL(String hql) {
    	List list = null;
    	try {
    		begin();
    		list = session.createQuery(hql).list();
    	} catch ( Exception ex ) {
    		ex.printStackTrace();
    	} finally {
    		try {
    			session.close();
    		} catch ( HibernateException e ) {
    			e.printStackTrace();
    		}
    		session = null;
    		transaction = null;
    	}
    	return list;
    }

    /**
     * 删除通讯录分类，如果存在子分类，将分类下其子分类删除，且不可回收，慎用.
     * 
     * @param classId
     *            通讯录分类ID
     */

    public String deleteContactClass(Long classId) {
    	// Deletes run in this order: contacts of the class and its descendants first, while their
    	// classes still exist for the linkManClass path. Then descendant classes of the same
    	// classType, then the class itself. Returns "true", or "false" on any exception.
    	String result = "false";
    	try {
    		begin();
    		PersonClassPO po = (PersonClassPO) session.load(PersonClassPO.class, classId);
    		// The pattern "%$12$%" matches id 12 anywhere in a path but not 112 or 123. Each id in
    		// a path sits between "$" signs.
    		session.delete(" from com.cytenia.ezoffice.personalwork.person.po.PersonPO po where po.linkManClass.id = " + classId + " or po.linkManClass.classIdString like ?", "%$" + classId + "$%", Hibernate.STRING);
    		session.delete(" from com.cytenia.ezoffice.personalwork.person.po.PersonClassPO po where po.classType=" + po.getClassType() + " and  po.classIdString like '%$" + classId + "$%' ");
    		session.delete(po);
    		session.flush();
    		result = "true";
    	} catch ( Exception e ) {
    		e.printStackTrace();
    	} finally {
    		try {
    			session.close();
    		} catch ( HibernateException e ) {
    			e.printStackTrace();
    		}
    		session = null;
    		transaction = null;
    	}
    	return result;
    }
    
    /**
     * Returns three comma lists: user ids, org ids and group ids of inner people visible to
     * userId. They are gathered from each PersonSetUp row whose lookPersonId names this user, any
     * org on their org paths, a sideline org or one of their groups. With nothing found, each list
     * is "".
     */
    public String [] getInnerPersonStringFromSetup(String userId) throws Exception{
	    	// Called outside the try, and the finally closes the session without catching, so
	    	// failures there propagate as the declared Exception.
	    	begin();
	        StringBuffer empIdString =new StringBuffer(" ") ;
	        StringBuffer orgIdString =new StringBuffer(" ") ;
	        StringBuffer groupIdString =new StringBuffer(" ") ;
	        try{
	        	// 找出人员所在的机构、组和副职机构的信息。
	            EmployeeVO employeeVO = (EmployeeVO)session.load(EmployeeVO.class,new Long(userId));
	            Set Organizations = employeeVO.getOrganizations();
	            Set groups = employeeVO.getGroups();
	            String sidelineOrg = employeeVO.getSidelineOrg();
	            // lookPersonId wraps user ids in "$", org ids in "*" and group ids in "@". The
	            // conditions below search for each marker form.
	            StringBuffer wherehql =new StringBuffer(" where po.lookPersonId like '%$"+userId+"$%'");
	
	            //将人员参加的机构、组和副职机构作为查询的条件。
	            if(Organizations!=null){
	                Iterator itorgs = Organizations.iterator();
	                while(itorgs.hasNext()){
	                    OrganizationVO organization = (OrganizationVO)itorgs.next();
	                    String idString =organization.getOrgIdString();
	                    String[] idStrings = null;
	                    if(idString!=null&&(!("").equals(idString))){
	                    	// Splitting the org path on "$" yields every ancestor org id. Setups
	                    	// aimed at any parent org then also match this user.
	                    	idStrings = idString.split("\\$");               	
	                    }                    
	                    //机构路径上的每一级机构都作为查询条件
	                    for(int i=0;idStrings!=null&&i<idStrings.length;i++){
	                        wherehql.append(" or po.lookPersonId  like '%*"+idStrings[i]+"*%'");
	                    }
	                }
	
	    
	            }
	            if(sidelineOrg!=null&&!("").equals(sidelineOrg)){
	            	 String orgIdStr = new ConversionString(sidelineOrg) .getOrgIdString();
	            	 // The sideline orgs are the comma-split result of
	            	 // ConversionString.getOrgIdString.
	            	 String[] orgId = orgIdStr.split(",");
	            	 for(int j=0;j<orgId.length; j++){	   
	            		wherehql.append(" or po.lookPersonId  like '%*"+orgId[j]+"*%'");             		 
	            	 	} 
	            
	            }
	
	
	            if(groups!=null){
	                Iterator itgroups = groups.iterator();
	                while(itgroups.hasNext()){
	                    GroupVO group = (GroupVO)itgroups.next();
	                    wherehql.append(" or po.lookPersonId  like '%@"+group.getGroupId()+"@%'");
	                }
	            }
	
	            List list = session.createQuery(" from com.cytenia.ezoffice.personalwork.person.po.PersonSetUp po "+wherehql.toString()).list();
	
	
	            for(int i=0;list!=null&&i<list.size();i++){
	                PersonSetUp personSetUp =(PersonSetUp)list.get(i);
	
	                String orgRange = personSetUp.getOrgRange();
	                // A missing orgRange is handled as "2", meaning only the ids configured on the
	                // row.
	                if("".equals(orgRange)||orgRange==null){
	                    orgRange="2";
	                }
	
	                // Range "0" appends "all" to all three lists and stops scanning. Ids from
	                // earlier rows stay in front of "all".
	                if("0".equals(orgRange)){
	                    String innerPersonUserIdString ="all";
	                    String innerPersonOrgIdString = "all";
	                    String innerPersonGroupIdString ="all";
	
	                    if(!innerPersonUserIdString.trim().equals(""))
	                        empIdString.append(innerPersonUserIdString+",");
	                    if(!innerPersonOrgIdString.trim().equals(""))
	                        orgIdString.append(innerPersonOrgIdString+",");
	                    if(!innerPersonGroupIdString.trim().equals(""))
	                        groupIdString.append(innerPersonGroupIdString+",");
	
	                    break;
	                }else if("1".equals(orgRange)){
	                    UserBD bd = new UserBD();
	                    bd.getUserPO(Long.parseLong(userId));
	                	OrganizationBD orgbd = new OrganizationBD();
	                    List orglist = orgbd.getUserOrgListByUserId(userId);
	                    String orgid = "";
	                    for (int k = 0; k < orglist.size(); k++) {
	                          Object[] orgObj = (Object[]) orglist.get(k);
	                          // Builds "*3**7*" from orgs 3 and 7, the starred form
	                          // getUserIdsByIdStr is given here.
	                          orgid +="*" + orgObj[0] + "*";
	                    }
	                    
	                    String  useridStr = bd.getUserIdsByIdStr(orgid);
	                     useridStr = useridStr.replace('$', ',');//把分隔符$换成逗号
	                    useridStr = useridStr.replaceAll(",,", ",");
	                     // Example: a return of "$3$$5$" becomes ",3,,5,", then ",3,5,", then
	                     // "3,5,".
	                     useridStr = useridStr.substring(1,useridStr.length());//去头
	                    
	                   String  innerPersonUserIdString = new ConversionString(personSetUp.getInnerPersonId()).getUserIdString();  
	                    
	                     // Appended directly after the configured user ids, with no separator
	                     // added.
	                     innerPersonUserIdString =innerPersonUserIdString+useridStr;
	                    String innerPersonOrgIdString = new ConversionString(personSetUp.getInnerPersonId()).getOrgIdString()  ;
	                    String innerPersonGroupIdString =new ConversionString(personSetUp.getInnerPersonId()).getGroupIdString();
	
	                    if(!innerPersonUserIdString.trim().equals(""))
	                        empIdString.append(innerPersonUserIdString+",");
	                    if(!innerPersonOrgIdString.trim().equals(""))
	                        orgIdString.append(innerPersonOrgIdString+",");
	                    if(!innerPersonGroupIdString.trim().equals(""))
	                        groupIdString.append(innerPersonGroupIdString+",");
	
	                }else if("2".equals(orgRange)){
	                    String innerPersonUserIdString = new ConversionString(personSetUp.getInnerPersonId()).getUserIdString()  ;
	                    String innerPersonOrgIdString = new ConversionString(personSetUp.getInnerPersonId()).getOrgIdString()  ;
	                    String innerPersonGroupIdString =new ConversionString(personSetUp.getInnerPersonId()).getGroupIdString();
	                    if(!innerPersonUserIdString.trim().equals(""))
	                        empIdString.append(innerPersonUserIdString+",");
	                    if(!innerPersonOrgIdString.trim().equals(""))
	                        orgIdString.append(innerPersonOrgIdString+",");
	                    if(!innerPersonGroupIdString.trim().equals(""))
	                        groupIdString.append(innerPersonGroupIdString+",");
	
	                }
	            }
	        }catch(Exception e){
	            e.printStackTrace();
	        }finally{
	            session.close();
	            session = null;
	            transaction = null;
	        }
	        // Each builder starts with " ", so removing the last character drops the trailing
	        // comma: " 3,5," becomes " 3,5". An untouched builder becomes "". The leading space is
	        // kept.
	        System.out.println("=============empIdString:"+empIdString.substring(0,empIdString.length()-1));
	        System.out.println("=============orgIdString:"+orgIdString.substring(0,orgIdString.length()-1));
	        System.out.println("=============groupIdString:"+groupIdString.substring(0,groupIdString.length()-1));
	        return new String[]{empIdString.substring(0,empIdString.length()-1),orgIdString.substring(0,orgIdString.length()-1),groupIdString.substring(0,groupIdString.length()-1)};
	
    	
    }
    
    /**
     * Description: 获取内部人员的信息.
     * 
     * @param personId 内部人员ID
     */
    public Map getInnerPersonInfoMap(Long personId){
    	// Holds "employeeVO" when the load succeeds. "userOrganization" is added only when the
    	// employee has an organization, taking the first one's orgNameString. It stays empty on
    	// failure.
    	Map result = new HashMap();
    	try{
    		begin();
    		EmployeeVO po = (EmployeeVO) session.load(EmployeeVO.class, personId);
    		result.put("employeeVO", po);
    		List list = session.createQuery(new StringBuilder("select poo.orgNameString from com.cytenia.org.vo.usermanager.EmployeeVO po join po.organizations poo where po.empId=").append(personId).toString()).list();
    		if(list.size() > 0){
    			result.put("userOrganization", list.get(0) + "");
    		}
    	}catch ( Exception e ) {
    		e.printStackTrace();
    	} finally {
    		try {
    			session.close();
    		} catch ( HibernateException e ) {
    			e.printStackTrace();
    		}
    		session = null;
    		transaction = null;
    	}
    	return result;
    }
    
    /**
     * Description: 从数据库中读取个人联系人信息.
     * 
     * @param personId 个人联系人ID
     */
    public PersonPO loadLinkman(Long personId){
    	// Null when load throws, because the exception is only printed.
    	PersonPO po = null;
    	try {
    		begin();
    		po = (PersonPO) session.load(PersonPO.class, personId);
    	} catch ( Exception e ) {
    		e.printStackTrace();
    	} finally {
    		try {
    			session.close();
    		} catch ( HibernateException e ) {
    			e.printStackTrace();
    		}
    		session = null;
    		transaction = null;
    	}
    	return po;
    }
    
    /**
     * 获取工作地点的ID和名称列表.
     */
    public List getWorkAddressMap(String ids) {
    	// Returns [id, workName] rows for a comma list of ids, or null on any error. A blank or
    	// non-numeric entry makes toIdValue throw.
    	List res = null;
    	try {
    		begin();
    		StringBuffer hql = new StringBuffer();
    		hql.append("select po.id, po.workName ");
    		hql.append("from com.cytenia.ezoffice.personnelmanager.po.WorkAddressPO po ");
    		
    		String[] lidsArr = ids.split(",");
    		StringBuilder idList = new StringBuilder();
    		for ( int i = 0; i < lidsArr.length; i++ ) {
    			lidsArr[i] = toIdValue(lidsArr[i]);
    			if ( i > 0 ) {
    				idList.append(",");
    			}
    			idList.append(lidsArr[i]);
    		}
    		int len = lidsArr.length;
    		// With 1000 or more ids, the query is split into IN lists joined by OR, keeping each
    		// list within the 1000-item limit many databases impose.
    		if ( len >= 1000 ) {
    			//ID过多时拆分为多个in子句
    			String sql = " where po.id in(-1 ";    			
    			for ( int i = 0; i < lidsArr.length; i++ ) {
    				if ( i % 998 == 1 ) {
    					if ( i == 1 ) {
    						sql = sql + ","+ lidsArr[i];	
    					} else {
    						sql += ") or po.id in(" + lidsArr[i];
    					}    					
    				} else {
    					sql += "," + lidsArr[i];
    				}
    			}
    			sql = sql +") ";		
    			hql = hql.append(sql);
    		} else {
    			hql.append("where po.id in(").append(idList).append(") ");		
    		}
    		System.out.println("=======hql:"+hql.toString());
    		res = session.createQuery(hql.toString()).list();
    	} catch ( Exception ex ) {
    		ex.printStackTrace();
    	} finally {
    		try {
    			session.close();
    		} catch ( HibernateException e ) {
    			e.printStackTrace();
    		}
    		session = null;
    		transaction = null;
    	}
    	return res;
    }
    
}
