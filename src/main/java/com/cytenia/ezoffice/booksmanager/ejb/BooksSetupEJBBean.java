/*
 * Session bean methods for a book library module covering libraries, hierarchical book types,
 * record types, employee types, books, borrow applications, and yearly purchase budgets with their
 * purchase requests. Every public method follows one pattern: call the inherited begin(), work
 * through the inherited session field with HQL queries, load, save, update or delete, flush after
 * writes, then close the session and set the field to null in finally. Because session is a single
 * shared field, a method that calls another method of this bean must keep its own session in a
 * local and restore it afterwards, as borrowApplyAdminAdd and borrowApplyAdminAdd2 do. Most
 * methods report outcomes as short result codes such as "same", "successful", "over" or small
 * Integers rather than exceptions. Book types and organizations keep their ancestry in $-delimited
 * path strings that several queries match with LIKE.
 */
package com.cytenia.ezoffice.booksmanager.ejb;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.booksmanager.po.BooksAccessoryPO;
import com.cytenia.ezoffice.booksmanager.po.BooksBuyPO;
import com.cytenia.ezoffice.booksmanager.po.BooksDetailPO;
import com.cytenia.ezoffice.booksmanager.po.BooksPO;
import com.cytenia.ezoffice.booksmanager.po.BooksTypePO;
import com.cytenia.ezoffice.booksmanager.po.BorrowApplyPO;
import com.cytenia.ezoffice.booksmanager.po.EmpTypePO;
import com.cytenia.ezoffice.booksmanager.po.LibraryPO;
import com.cytenia.ezoffice.booksmanager.po.RecordTypePO;
import com.cytenia.org.vo.organizationmanager.OrganizationVO;
import com.cytenia.org.vo.usermanager.EmployeeVO;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;
import net.sf.hibernate.Session;

/**
 * Inherits begin() and the session and transaction fields from HibernateBase. Implements
 * SessionBean so the container drives the lifecycle callbacks below.
 */
public class BooksSetupEJBBean extends HibernateBase implements SessionBean {
   
	/**
	 * Stored by setSessionContext when the container hands it in.
	 */
	SessionContext sessionContext ;
	/**
	 * JDBC statement and connection used only by booksDelBatch and getMenue for raw SQL. Being
	 * instance fields, they are reassigned on each such call and closed in that call's finally
	 * block.
	 */
	Statement stmt;
	ResultSet rs;
	Connection conn;
    /**
     * The lifecycle callbacks do nothing, because every business method opens and closes its own
     * session within the call.
     */
    public void ejbCreate() throws CreateException {   }
    public void ejbRemove() { }
    public void ejbActivate() { }
    public void ejbPassivate() { }
    public void setSessionContext(SessionContext sc) { sessionContext = sc; }
    
    /**
	 * 加载借阅PO
	 * @param key
	 * @throws HibernateException
	 */
	public BorrowApplyPO loadBorrowApplyPO(Long key) throws HibernateException {
		// Loads by primary key with session.load. The session is closed before returning, so the
		// caller receives a detached object. Any HibernateException is rethrown after the finally
		// block has closed the session and reset the field.
		BorrowApplyPO borrowApplyPO = null;
		begin();
		try {
			borrowApplyPO = (BorrowApplyPO)session.load(BorrowApplyPO.class, key);
		} catch (HibernateException ex) {
			throw ex;
		} finally {
			session.close();
            session=null;
		}
		return borrowApplyPO;
	}
	/**
	 * 加载图书PO
	 * @param key
	 * @throws HibernateException
	 */
	public BooksPO loadBooksPO(String key) throws HibernateException {
		// Same load-and-close pattern as loadBorrowApplyPO, keyed by the book's String id, for
		// example "1_books0042" as generated by booksADD.
		BooksPO booksPO = null;
		begin();
		try {
			booksPO = (BooksPO)session.load(BooksPO.class, key);
		} catch (HibernateException ex) {
			throw ex;
		} finally {
			session.close();
            session=null;
		}
		return booksPO;
	}
	/**
	 * 加载图书类型PO
	 * @param key
	 * @throws HibernateException
	 */
	public BooksTypePO loadBooksTypePO(Long key) throws HibernateException {
		// Same load-and-close pattern for a book type, keyed by its Long id.
		BooksTypePO booksTypePO = null;
		begin();
		try {
			booksTypePO = (BooksTypePO)session.load(BooksTypePO.class, key);
		} catch (HibernateException ex) {
			throw ex;
		} finally {
			session.close();
            session=null;
		}
		return booksTypePO;
	}
	/**
	 * 加载图书馆PO
	 * @param key
	 * @throws HibernateException
	 */
	public LibraryPO loadLibraryPO(Long key) throws HibernateException {
		// Same load-and-close pattern for a library, keyed by its Long id.
		LibraryPO libraryPO = null;
		begin();
		try {
			libraryPO = (LibraryPO)session.load(LibraryPO.class, key);
		} catch (HibernateException ex) {
			throw ex;
		} finally {
			session.close();
            session=null;
		}
		return libraryPO;
	}
	
	
	/**
	 * Lists the borrow applications of one book whose status is 0, 1 or 2. This excludes status 3,
	 * which borrowApplyRegister stores for a refusal, and status 4, which borrowApplyBack stores
	 * on return. An empty list therefore means no open application refers to the book.
	 */
	public List borrowOrNot(String id) {
			List list = new ArrayList();
			try {
				begin();
				String hql="select po from com.cytenia.ezoffice.booksmanager.po.BorrowApplyPO po  where po.books.id='"+id+"' and po.status in(0,1,2)";
				list = session.createQuery(hql).list();
				session.flush();
				
				} catch (HibernateException e) {
					System.out.println(e.toString());
					// The rethrown exception is caught by the inner handler at once, so a query
					// failure only prints the error and the method returns the empty list created
					// above.
					try {
						throw e;
					} catch (HibernateException e1){
					}
			} finally {
				try {
				    session.close();
				} catch (HibernateException e1) {
					
				}
				session=null;
			}
			return list;
	}
	
	
	/**
     * 列出某个域下所有的组织
     * @param domainId
     * @return
     * @throws HibernateException
     */
    public List orgAllInfolist(String domainId) throws HibernateException{
    	List orgList=new ArrayList();
		begin();
		try {
			// Each row is Object[]{orgId, orgName, orgLevel}. Only organizations with orgStatus 0
			// in the domain are returned, sorted by orgIdString. domainId is spliced in unquoted,
			// so it must be numeric text.
			String hql = "SELECT org.orgId,org.orgName,org.orgLevel FROM com.cytenia.org.vo.organizationmanager.OrganizationVO org where org.orgStatus=0 and org.domainId="+domainId+" ORDER BY org.orgIdString";
			orgList = session.createQuery(hql).list();
			session.flush();
		} catch (HibernateException e) {
			System.out.println(e.toString());
			throw e;
		} finally {
            session.close();
            session=null;
		}
		return orgList;
    }
    
    /**
     * 列出某个域下某个组织的信息
     * @param orgId
     * @param domainId
     * @return
     * @throws HibernateException
     */
    public List orgSelfInfolist(String orgId,String domainId) throws HibernateException{
    	List orgList=new ArrayList();
		begin();
		try {
			// Returns at most the single active organization with this orgId in the domain, in the
			// same three-column row shape as orgAllInfolist.
			String hql = "SELECT org.orgId,org.orgName,org.orgLevel FROM com.cytenia.org.vo.organizationmanager.OrganizationVO org WHERE org.orgId="+orgId+" and org.orgStatus=0 and org.domainId="+domainId;
			orgList = session.createQuery(hql).list();
			session.flush();
		} catch (HibernateException e) {
			System.out.println(e.toString());
			throw e;
		} finally {
            session.close();
            session=null;
		}
		return orgList;
    }
    /***
     * 列出某个域里面的自己及所有子组织的信息
     * @param orgId
     * @param domainId
     * @return
     * @throws HibernateException
     */
    public List orgSelfAndChildInfolist(String orgId,String domainId) throws HibernateException{
    	List orgList=new ArrayList();
		begin();
		try {
			// orgIdString carries ids wrapped in $ signs, so the pattern '%$7$%' matches paths
			// containing $7$. A path containing $17$ does not match, because the $ must come
			// immediately before the 7. Results are ordered by orgIdString like orgAllInfolist.
			String hql = "SELECT org.orgId,org.orgName,org.orgLevel FROM com.cytenia.org.vo.organizationmanager.OrganizationVO org WHERE org.orgIdString like '%$"+orgId+"$%'"+" and org.orgStatus=0 and org.domainId="+domainId+" ORDER BY org.orgIdString";
			orgList = session.createQuery(hql).list();
			session.flush();
		} catch (HibernateException e) {
			System.out.println(e.toString());
			throw e;
		} finally {
            session.close();
            session=null;
		}
		return orgList;
    }
    /***
     * 列出某域下某组织自己以及所定义的管理范围里的组织信息
     * @param orgId
     * @param domainId
     * @return
     * @throws HibernateException
     */
    public List orgSelfDefineInfolist(String orgId,String domainId) throws HibernateException{
    	List orgList=new ArrayList();
		begin();
		try {
			String hql = "";
			// The LIKE is reversed here. The caller's orgId string is the text being searched, and
			// each organization builds the pattern '%*id*%' from its own id. For example, an input
			// of '*3**12*' returns orgs 3 and 12 but not org 1 or 2. MySQL builds the pattern with
			// concat; other databases use the database-side functions that join strings and turn
			// the numeric id into text.
			if(SystemCommon.getDatabaseType().indexOf("mysql")>=0){
				hql = "SELECT b.orgId,b.orgName,b.orgLevel FROM com.cytenia.org.vo.organizationmanager.OrganizationVO b WHERE '"+orgId+"' like concat('%*', b.orgId,'*%')"+" and b.orgStatus=0 and b.domainId="+domainId+" ORDER BY b.orgIdString";
			}else{
				 hql = "SELECT b.orgId,b.orgName,b.orgLevel FROM com.cytenia.org.vo.organizationmanager.OrganizationVO b WHERE '"+orgId+"' like ezoffice.FN_LINKCHAR(ezoffice.FN_LINKCHAR('%*', ezoffice.FN_INTTOSTR(b.orgId)),'*%')"+" and b.orgStatus=0 and b.domainId="+domainId+" ORDER BY b.orgIdString";
			}
			orgList = session.createQuery(hql).list();
			session.flush();
		} catch (HibernateException e) {
			System.out.println(e.toString());
			throw e;
		} finally {
            session.close();
            session=null;
		}
		return orgList;
    }
    
    
    
    /**
     * Loads the EmployeeVO by id and returns its employee number. The number stays an empty string
     * when the loaded object is null. Exceptions are printed and rethrown after the session is
     * closed.
     */
    public String getEmpNumber(Long id) throws Exception{
		
		begin();
		String number = "";		   	
	   	try {			
			EmployeeVO emp = (EmployeeVO)session.load(EmployeeVO.class,id);
			if(emp!=null){
				number = emp.getEmpNumber();
			}
		}
		catch (Exception ex) {
		    System.out.println("---------------------------------");
	        ex.printStackTrace();	
	        System.out.println("---------------------------------");
	        throw ex;
		}finally{
		    session.close();
            session=null;
		}
		return number;
	}
    
    /**
     * 根据图书编号得图书名称
     * @return
     * @throws Exception
     */
    public String getBookName(String id) throws Exception{
		
		// Same as getEmpNumber but reads the name of a BooksPO loaded by its String id. The result
		// defaults to an empty string when the loaded book is null.
		begin();
		String bookname = "";		   	
	   	try {			
			BooksPO book = (BooksPO)session.load(BooksPO.class,id);
			if(book!=null){
				bookname = book.getName();
			}
		}
		catch (Exception ex) {
		    System.out.println("---------------------------------");
	        ex.printStackTrace();	
	        System.out.println("---------------------------------");
	        throw ex;
		}finally{
		    session.close();
            session=null;
		}
		return bookname;
	}
    
    /**
     * 取员工所属组织
     * @return
     * @throws Exception
     */
    public String[] getOrgNameString(String empId) throws Exception{
		
		// Returns a two-slot array. Slot 0 holds the first active organization's orgNameString and
		// slot 1 its orgId as text. Both slots stay null when the employee has no organization
		// with orgStatus 0. Only the first row of the join is used, so for an employee in several
		// organizations the choice follows the query's row order.
		begin();
	   	List orgList = new ArrayList();
	   	String[] OrgNames = new String[2];
	   	try {
	   		
	   		orgList= session.createQuery("select org from FROM com.cytenia.org.vo.usermanager.EmployeeVO emp "
					+" join emp.organizations org "
					+"WHERE emp.empId="+ empId +" and org.orgStatus=0").list();
	   		if(!orgList.isEmpty()){
				OrganizationVO organizationPO =(OrganizationVO)orgList.get(0);
				OrgNames[0] = organizationPO.getOrgNameString();
				OrgNames[1] = organizationPO.getOrgId()+"";
			}
		}
		catch (Exception ex) {
		    System.out.println("---------------------------------");
	        ex.printStackTrace();	
	        System.out.println("---------------------------------");
	        throw ex;
		}finally{
		    session.close();
            session=null;
		}
		return OrgNames;
	}
    
    
    
    
	// 添加资料库
	public String add(LibraryPO po) throws Exception{
		// Library names are unique per domain. If a library with po's name already exists in po's
		// domain, the method returns "same" and writes nothing. Otherwise it saves and flushes po
		// and returns "successful".
		begin();
	    String resultString=null;
	    Iterator iter=null;
	    List sameName=new ArrayList();
	    try{
	    	sameName=session.createQuery("select po.id from com.cytenia.ezoffice.booksmanager.po.LibraryPO po where po.name='"+po.getName()+"'" +
                    " and po.domainId="+po.getDomainId()).list();
	        if(sameName.size()>0){
	        	resultString="same";
	        }else{
	        	resultString="successful";
	        	session.save(po);
	 	 		session.flush();
	        }
	    }catch (Exception e) {
	        System.out.println("---------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------");
            throw e;
        }finally{
            session.close();
            session=null;
        }
        return resultString;
    }
    
    /**
     * 批量删除图书馆及其所属的图书
     * @param ids
     * @return
     * @throws Exception
     */
    public String delBatch(String ids) throws Exception {
	    // ids is a comma-separated list of library ids spliced into both IN clauses, for example
	    // "4,9". The books of those libraries are deleted before the libraries themselves, so no
	    // book is left referring to a removed library. The return value is always "no"; failures
	    // reach the caller only as the rethrown exception.
	    begin();
	    String test1="no";
	    try{
	        session.delete("from com.cytenia.ezoffice.booksmanager.po.BooksPO po where po.library.id in ("+ids+")");
	        
	        session.delete(" from com.cytenia.ezoffice.booksmanager.po.LibraryPO po where po.id in ("+ids+")");
	        session.flush();
	    }catch (Exception e) {
	        e.printStackTrace();
	        throw e;
	    }finally{
	        session.close();
	        session=null;
	    }
	    return test1;
	}
    
    
    /**
     * Deletes a single library by id with one HQL delete and always returns "no". Its books are
     * not deleted here, unlike in delBatch.
     */
    public String del(String id) throws Exception {
	    begin();
	    String test1="no";
	    try{
	        session.delete(" from com.cytenia.ezoffice.booksmanager.po.LibraryPO po where po.id='"+id+"'");
	        session.flush();
	    }catch (Exception e) {
	        e.printStackTrace();
	        throw e;
	    }finally{
	        session.close();
	        session=null;
	    }
	    return test1;
    }
	
	
	
	
    /**
     * Loads the stored library first, then checks that no other library in the same domain (a
     * different id) already uses the new name. On a clash it returns "same" and leaves the loaded
     * object unchanged. Otherwise it copies the name, conservator, reader and manage-content
     * fields. createdEmp, createdOrg and domainId are not copied, so they keep their stored
     * values.
     */
    public String update(LibraryPO po) throws Exception{
        begin();
        String text=null;
        Iterator it=null;
      
        try{
        	LibraryPO libraryPO=(LibraryPO)session.load(LibraryPO.class,new Long(po.getId()));
        	it=session.createQuery("select po.id from com.cytenia.ezoffice.booksmanager.po.LibraryPO po where po.name='"+po.getName()+"'" +
                        " and  po.id <>'"+po.getId()+"' and po.domainId="+po.getDomainId()).iterate();
        		
        	if(it.hasNext()){
            	text="same";
            }
        	else{
        		text="successful";
		        libraryPO.setName(po.getName());
		        libraryPO.setConservator(po.getConservator());
		        libraryPO.setConservatorName(po.getConservatorName());
		        libraryPO.setReaderOrg(po.getReaderOrg());
		        libraryPO.setReaderGroup(po.getReaderGroup());
		        libraryPO.setReaderEmp(po.getReaderEmp());
		        libraryPO.setReaderName(po.getReaderName());
		        libraryPO.setManageContent(po.getManageContent());
		        session.update(libraryPO);
		        session.flush();
        	}
        }
        catch (Exception e) {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        }finally{
            session.close();
            session=null;
        }
        return text;
    }
	
    
    /**
     * Returns at most one Object[] row for the library, with columns in selectClause order (id
     * first, manageContent last). Callers read it by position.
     */
    public List list(String id) throws Exception{
	    begin();
	    List list=new ArrayList();
	    String selectClause="";
	    String fromClause="";
	    String whereClause="";
	    try{        //查询列表PO的select,from子句的字符串
	        selectClause="select "+"po.id,po.name,po.conservator,po.conservatorName,po.readerOrg,po.readerGroup,"+
                            "po.readerEmp,po.readerName,po.createdEmp,po.createdOrg,po.manageContent";
	        fromClause=" from "+"com.cytenia.ezoffice.booksmanager.po.LibraryPO po";
	        whereClause=" where po.id="+id+"";
	        list=session.createQuery(selectClause+fromClause+whereClause).list();
	    }catch (Exception e) {
	        e.printStackTrace();
	        throw e;
	    }finally{
            session.close();
            session=null;
	    }
	    return list;
	}
	
	
	// 添加图书类型
	public String booksTypeADD(BooksTypePO booksTypePO, Long libraryId,Long recordTypeId)throws Exception{
		// Adds a book type under parentId, where 0 means top level. If a type with the same name
		// already exists in the same library, the result is "same". Otherwise the type is saved
		// first, because its generated id becomes part of its own path. Level, idString and
		// nameString are then derived from the parent row, and the same object is updated.
		// Example: a parent with level 1 and idString "$3$_", plus new id 8, gives level 2 and
		// idString "$3$_$8$_". With parentId 0, the result is level 1 and idString "$8$_".
		begin();
	    String result=null;
	    Iterator sameTestIter=null;
	    try{
	    	sameTestIter=session.createQuery("select po.id from com.cytenia.ezoffice.booksmanager.po.BooksTypePO po join po.library b where po.name='"+booksTypePO.getName()+"' and b.id="+libraryId).iterate();
	    	if(sameTestIter.hasNext()){
	    		result="same";
	    	}
	    	else{
	    		result="successful";
	    		String name=booksTypePO.getName();
	    		long level=0;
	    		long parentId=booksTypePO.getParentId();
	    		String idString="";
	    		String nameString="";
	    		Long id2=(Long)session.save(booksTypePO);
	    		if(parentId!=0){
	    			List list=new ArrayList();
	    			// Reads the parent's level and both paths. list.get(0) requires parentId to
	    			// name an existing type; otherwise it throws IndexOutOfBoundsException and
	    			// nothing is flushed.
	    			list=session.createQuery("select po.level,po.idString,po.nameString"+" from com.cytenia.ezoffice.booksmanager.po.BooksTypePO po"+" where po.id="+parentId).list();
	    			Object[] objs=(Object[])list.get(0);
	    			level=Long.parseLong(objs[0].toString());
	    			idString=objs[1].toString();
	    			nameString=objs[2].toString();
	    		} 
	    		level=level+1;
	    		idString=idString+"$"+id2+"$_";
	    		nameString=nameString+"$"+name+"$_";
	    		booksTypePO.setName(name);
	    		booksTypePO.setLevel(level);
	    		booksTypePO.setIdString(idString);
	    		booksTypePO.setNameString(nameString);
	    		// Library and record type are attached through session.load by id after the save,
	    		// so they reach the database through the update that follows.
	    		booksTypePO.setLibrary((LibraryPO)session.load(LibraryPO.class,libraryId));
	    		booksTypePO.setRecordType((RecordTypePO)session.load(RecordTypePO.class, recordTypeId));
	    		session.update(booksTypePO);
	    		session.flush();
	    	}
	    }catch (Exception e) {
	        System.out.println("-----------------------------------------");
	        e.printStackTrace();
	        System.out.println("-----------------------------------------");
	        throw e;
	    }finally{
	        session.close();
	        session=null;
	    }
	    return result;
	}
	/**
	 * 批量删除图书类型
	 * @param idString
	 * @return
	 * @throws Exception
	 */
	public Integer booksTypeDelBatch(String idString) throws Exception{
	    // Result codes: -1 when idString is null or empty (nothing is done); 2 when any book
	    // belongs to one of the listed types; 0 when any type has a parentId in the list; 1 after
	    // all listed types are deleted. The child check also counts children that are themselves
	    // in the list. For example, "3,8" with type 8 under type 3 returns 0 and deletes nothing.
	    begin();
	    Integer text=new Integer(-1);
	    try{
	    	if(idString!=null&&!idString.equals("")){
	    		Iterator it=session.createQuery("select po.id from com.cytenia.ezoffice.booksmanager.po.BooksPO po where po.booksType.id in("+idString+")").iterate();
	    		if(it.hasNext()){
	    			text=new Integer(2);
	    		}
	    		else {
	    			int n=Integer.parseInt((session.createQuery("select count(po.id) from com.cytenia.ezoffice.booksmanager.po.BooksTypePO po where po.parentId in ("+idString+")").iterate().next()).toString());
	    			
	    			if (n==0) {
	    				text=new Integer(1);
	    				session.delete(" from com.cytenia.ezoffice.booksmanager.po.BooksTypePO po where po.id in ("+idString+")");
	    				session.flush();
	    			}else {
						text=new Integer(0);
					}
	    		}
	    		
	    	}	    		
	    }catch (Exception e) {
	    	System.out.println("---------------------------------");
            e.printStackTrace();
            System.out.println("---------------------------------");
            throw e;
		}finally{
	        session.close();
	        session=null;
	    }
		return text;
	}
	/**
	 * 删除图书类型
	 * @param id
	 * @return
	 * @throws Exception
	 */
	public Integer booksTypeDel(String id) throws Exception {
	    // Single-id version with the same checks in the same order: books first (result 2), then
	    // child types (result 0). Only a type with neither is deleted, with result 1.
	    begin();
	    Integer text=new Integer(-1);
	    try{
	    	Iterator it=session.createQuery("select po.id from com.cytenia.ezoffice.booksmanager.po.BooksPO po where po.booksType.id='"+id+"'").iterate();  //判断该图书类型下是否有图书
	    	if(it.hasNext()){
	    		text=new Integer(2);
	    	}
	    	else {
	    		Iterator it2=session.createQuery("select po.id from com.cytenia.ezoffice.booksmanager.po.BooksTypePO po where po.parentId="+id+"").iterate();  //判断该图书类型下是否有子类型
	    		if(it2.hasNext()){
	    			text=new Integer(0);
	    		}
	    		else {
	    			text=new Integer(1);
	    			session.delete("from com.cytenia.ezoffice.booksmanager.po.BooksTypePO po where po.id="+id);
	    			session.flush();
	    		}
			}
	    }catch (Exception e) {
	        System.out.println("---------------------------------");
            e.printStackTrace();
            System.out.println("---------------------------------");
            throw e;
	    }finally{
            session.close();
            session=null;
        }
        return text;
    }
	
	/**
	 * 当修改图书类型时,更新该类型下图书的所属关系
	 * @param idString
	 * @param libraryId
	 * @param recordTypeId
	 * @return
	 * @throws Exception
	 */
	public String booksTypeUpdateBooks(String idString,Long libraryId,Long recordTypeId) throws Exception {
		// Moves every book whose type path contains idString into the given library and record
		// type. Passing a type's idString, such as "$3$_", covers that type and its descendants
		// such as "$3$_$8$_", because their paths start with it. Returns "true" once the loop and
		// flush finish, including when no book matches.
		begin();
	    Iterator it=null;
	    try{
	    	List list=new ArrayList();
	    	String hql="select po from com.cytenia.ezoffice.booksmanager.po.BooksPO po  where po.booksType.id in(select p.id from com.cytenia.ezoffice.booksmanager.po.BooksTypePO p  where p.idString like '%"+idString+"%' )";
	    	// Library and record type are loaded once and shared by every book updated in the
	    	// loop.
	    	LibraryPO library=(LibraryPO)session.load(LibraryPO.class, libraryId);
			RecordTypePO recordType= (RecordTypePO)session.load(RecordTypePO.class, recordTypeId);
			list=session.createQuery(hql).list();
			if(list!=null && list.size()>0){
				for(int i=0;i<list.size();i++){
					BooksPO booksPO=(BooksPO)list.get(i);
			        booksPO.setLibrary(library);
			        booksPO.setRecordType(recordType);
			        session.update(booksPO);
				}
			}
	        session.flush();
	        return "true";
	    }catch (Exception e) {
	        System.out.println("---------------------------------");
            e.printStackTrace();
            System.out.println("---------------------------------");
	        throw e;
	    }finally{
	        session.close();
	        session=null;
	    }
	}
	
	/**
	 * 更新图书类型 
	 * @param booksTypePO
	 * @param libraryId
	 * @param recordTypeId
	 * @return
	 * @throws Exception
	 */
	public String booksTypeUpdate(BooksTypePO booksTypePO, Long libraryId,Long recordTypeId) throws Exception{
	    // Updates a book type and, when it has children, its whole subtree. The new name must be
	    // unique within the target library, excluding this type itself, or the result is "same".
	    // The child count picks the path: a leaf only rebuilds its own level and paths from the
	    // new parent. A non-leaf also rewrites every descendant's path prefix and level.
	    begin();
	    Iterator it=null;
	    String res=null;
	    try{
	    	LibraryPO library=(LibraryPO)session.load(LibraryPO.class, libraryId);
	        // Library and record type are set on the incoming object before the name check, so
	        // both branches below can reuse the loaded instances.
	        booksTypePO.setLibrary(library);
	        RecordTypePO recordType= (RecordTypePO)session.load(RecordTypePO.class, recordTypeId);
			booksTypePO.setRecordType(recordType);
	        it=session.createQuery("select po.id from com.cytenia.ezoffice.booksmanager.po.BooksTypePO po  join po.library b where po.name='"+booksTypePO.getName()+"' and b.id='"+libraryId+"' and po.id<>'"+booksTypePO.getId()+"'").iterate();
	        if(it.hasNext()){
	        	res="same";
	        }else{
	        	long oldParentLevel=0;
	        	long level=0;
	        	// Counts the types whose parentId is this type's id. Zero means the type is a
	        	// leaf.
	        	int i=Integer.parseInt((session.createQuery("select count(po.id) from com.cytenia.ezoffice.booksmanager.po.BooksTypePO po where po.parentId="+booksTypePO.getId()).iterate()).next().toString());  //判断是否是叶子节点
	        	res= "successful";
	        	if(i==0){ //  若i=0，则表明当前节点为叶子结点，否则为非叶子结点
	        		long pLevel=0;
	            	long id=booksTypePO.getParentId();
	            	String idString="";
	            	String nameString="";
	            	// A parentId of 0 means top level: level becomes 1 and both paths start empty,
	            	// so the type's idString becomes "$id$_".
	            	if(id!=0){
	            		List list=new ArrayList();
	            		list=session.createQuery("select po.level,po.idString,po.nameString"+" from com.cytenia.ezoffice.booksmanager.po.BooksTypePO po"+" where po.id="+id).list();
	            		Object[] objs=(Object[])list.get(0);
	            		pLevel=Long.parseLong(objs[0].toString());
	            		idString=objs[1].toString();
	            		nameString=objs[2].toString();
	            	} // if
	            	level=pLevel+1;
	            	idString=idString+"$"+booksTypePO.getId()+"$_";
	            	nameString=nameString+"$"+booksTypePO.getName()+"$_";
	            	// The stored row is loaded and changed field by field, rather than passing the
	            	// incoming object to update, so unchanged columns keep their stored values.
	            	BooksTypePO booksTypePO2=(BooksTypePO)session.load(BooksTypePO.class,new Long(booksTypePO.getId()));
	            	booksTypePO2.setName(booksTypePO.getName());
	            	booksTypePO2.setParentId(booksTypePO.getParentId());
	            	booksTypePO2.setSortCode(booksTypePO.getSortCode());
	                booksTypePO2.setIdString(idString);
	                booksTypePO2.setLevel(level);
	                booksTypePO2.setNameString(nameString);
	                booksTypePO2.setLibrary(library);
	    			booksTypePO2.setRecordType(recordType);
	                session.update(booksTypePO2);
	        	} // if
	        	else if(i>0){ //  非叶子结点
	        		String  pIdString=""; // 父节阵序号数组
	        		String  pNameString=""; // 父节阵名称数组
	        		String  idString=""; // 子节阵序号数组
	        		String  nameString=""; // 子节阵名称数组
	        		long pLevel=0;
	        		long diffValue=0;
	        		long oldLevel=0;
	        		
	        		String  oldNameString=""; // 旧的节阵名称数组
	        		String  oldIdString=""; // 旧的节阵序号数组
	        		Long recordTypeIDString=null;
	        		List list=new ArrayList();
	            	long id=booksTypePO.getParentId();  // 取得父节点的序号
	            	// Reads the new parent's level and paths. A parentId of 0 keeps the empty
	            	// prefixes and parent level 0, making the node top level.
	            	if(id!=0){
	            		list=session.createQuery("select po.level,po.idString,po.nameString,po.recordType.id"+" from com.cytenia.ezoffice.booksmanager.po.BooksTypePO po"+" where po.id="+id).list();
	            		Object[] objs=(Object[])list.get(0);
	            		pLevel=Long.parseLong(objs[0].toString());
	            		pIdString=objs[1].toString();
	            		pNameString=objs[2].toString();
	            		recordTypeIDString=Long.valueOf(objs[3].toString());
	            	} // if
	            	level=pLevel+1;
	            	idString=pIdString+"$"+booksTypePO.getId()+"$_";
	            	nameString=pNameString+"$"+booksTypePO.getName()+"$_";
	            	
	            	// The old paths and the new level difference are captured before overwriting,
	            	// because the descendant rewrite below needs the old prefix lengths and the
	            	// level shift.
	            	BooksTypePO booksTypePO2=(BooksTypePO)session.load(BooksTypePO.class,new Long(booksTypePO.getId()));
	            	oldIdString=booksTypePO2.getIdString();
	            	oldNameString=booksTypePO2.getNameString();
	            	// Example: moving a level-3 node under a level-1 parent gives the node level 2
	            	// and diffValue -1, so a level-5 descendant becomes level 4.
	            	diffValue=level-booksTypePO2.getLevel();
	            	booksTypePO2.setName(booksTypePO.getName());
	            	booksTypePO2.setParentId(booksTypePO.getParentId());
	            	booksTypePO2.setIdString(idString);
	            	booksTypePO2.setLevel(level);
	            	booksTypePO2.setNameString(nameString);
	            	booksTypePO2.setLibrary(library);
			        booksTypePO2.setRecordType(recordType);
	            	session.update(booksTypePO2);
	            	String  managePurviewStringTemp1="";
	            	// 取得本节点的下层子节点
	            	managePurviewStringTemp1="$"+booksTypePO2.getId()+"$";
	            	Iterator subNodeIter=null;
	            	
	            	List subNodeList=new ArrayList();
	            	// Descendants are all types whose idString contains "$id$", except the node
	            	// itself. The $ on both sides keeps id 8 from matching a path segment "$18$".
	            	subNodeList=session.createQuery("select po from com.cytenia.ezoffice.booksmanager.po.BooksTypePO po where po.idString like '%"+managePurviewStringTemp1+"%' and po.id<>"+booksTypePO.getId()).list();
	                for(int j=0;j<subNodeList.size();j++){
	            		BooksTypePO subBooksTypePO =(BooksTypePO)subNodeList.get(j);
	            		
	            		// The new prefix replaces exactly the old one. With old path "$3$_$8$_"
	            		// and new path "$5$_$8$_", a child "$3$_$8$_$9$_" becomes "$5$_$8$_$9$_".
	            		// This works only if every descendant path starts with the node's old
	            		// path; nameString is rewritten the same way.
	            		subBooksTypePO.setIdString(booksTypePO2.getIdString()+subBooksTypePO.getIdString().substring(oldIdString.length()));
	                	subBooksTypePO.setNameString(booksTypePO2.getNameString()+subBooksTypePO.getNameString().substring(oldNameString.length()));
	                	subBooksTypePO.setLevel(subBooksTypePO.getLevel()+diffValue);
	                	
	                	// Descendants also follow the node into the new library and record type.
	                	subBooksTypePO.setRecordType(recordType);
	                	subBooksTypePO.setLibrary(library);
	                	session.update(subBooksTypePO);
	            	} // for
	        	} // else
	        	session.flush();
	        } // else
	    }catch (Exception e) {
	        System.out.println("----------------------------------------------");
	        e.printStackTrace();
	        System.out.println("----------------------------------------------");
	        throw e;
	    }finally{
	        session.close();
	        session=null;
	      }
	    return res;
	}
	
	
	/**
	 * Returns Object[]{id, name} for every library in the domain. This method and the next two
	 * also reset the inherited transaction field when done.
	 */
	public List listLibrary(String domainId) throws Exception{
	    begin();
	    List list=new ArrayList();
	    try{
	        list=session.createQuery("select po.id,po.name from com.cytenia.ezoffice.booksmanager.po.LibraryPO po where  po.domainId="+domainId+"").list();
	    }catch (Exception e) {
	        System.out.println("---------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------");
	        throw e;
	    }finally{
	        session.close();
	        session=null;
	        transaction=null;
	    }
	    return list;
	}
	
	/**
	 * 查看用户当前管理的图书馆
	 * @throws Exception
	 */
	public List listLibraryForBooks(String empId) throws Exception{
		// conservator stores employee ids, each wrapped in $ signs, for example "$12$$34$". The
		// pattern '%$34$%' finds the libraries employee 34 manages, while id 3 matches neither
		// entry.
		begin();
		List list=new ArrayList();
		String whereclause="where  po.conservator like '%$"+empId+"$%'";
		try{
			list=session.createQuery("select po.id,po.name from com.cytenia.ezoffice.booksmanager.po.LibraryPO po "+whereclause+"").list();
		}catch (Exception e) {
			System.out.println("---------------------------------");
	        e.printStackTrace();
	        System.out.println("----------------------------------");
			throw e;
		}finally{
			session.close();
		    session=null;
		    transaction=null;
		}
		return list;
	}
	
	/**
	 * Returns Object[]{id, name} for every employee type, with no domain filter.
	 */
	public List listEmpType() throws Exception{
        begin();
        List list=new ArrayList();
        try{
            list=session.createQuery("select po.id,po.name from com.cytenia.ezoffice.booksmanager.po.EmpTypePO po").list();
        }catch (Exception e) {
			System.out.println("---------------------------------");
            e.printStackTrace();
            System.out.println("-----------------------------------------");
            throw e;
        }finally{
	        session.close();
            session=null;
            transaction=null;
        }
        return list;
    }
	/**
	 * 列出某图书馆的图书类型
	 * @param default_libraryId
	 * @return
	 * @throws Exception
	 */
	public List libraryTypeList(Long default_libraryId)throws Exception{
	    // Returns rows {id, name, idString, level, sortCode} for one library, ordered by idString.
	    // Because a child's path begins with its parent's path, "$3$_" sorts before "$3$_$8$_",
	    // which gives a parent-before-children order for display.
	    begin();
	    List list=new ArrayList();
	    try{
	    	list=session.createQuery("select po.id,po.name,po.idString,po.level,po.sortCode from com.cytenia.ezoffice.booksmanager.po.BooksTypePO po join po.library b"+" where b.id='"+default_libraryId+"' order by po.idString").list();
	    }catch (Exception e) {
		    System.out.println("-----------------------------------------");
	        e.printStackTrace();
	        System.out.println("-----------------------------------------");
		    throw e;
	    }finally{
	        session.close();
	        session=null;
	    }
	    return list;
	}
	
	/**
	 * 列出某图书馆下下面所应用的记录类型下的图书类型
	 * @param default_libraryId,recordTypeId
	 * @return
	 * @throws Exception
	 */
	public List libraryTypeList2(Long default_libraryId,Long recordTypeId)throws Exception{
	    // Same rows and order as libraryTypeList, further limited to book types that use the given
	    // record type.
	    begin();
	    List list=new ArrayList();
	    try{
	    	list=session.createQuery("select po.id,po.name,po.idString,po.level,po.sortCode from com.cytenia.ezoffice.booksmanager.po.BooksTypePO po join po.library b join po.recordType c"+" where b.id='"+default_libraryId+"'and c.id="+recordTypeId+" order by po.idString").list();
	    }catch (Exception e) {
		    System.out.println("-----------------------------------------");
	        e.printStackTrace();
	        System.out.println("-----------------------------------------");
		    throw e;
	    }finally{
	        session.close();
	        session=null;
	    }
	    return list;
	}
	
	
	/**
	 * // 更改图书类型(排除当前节点及其子节点)
	 * @param libraryId
	 * @param bookTypeId
	 * @return
	 * @throws Exception
	 */
	public List modifyLibraryTypeList(Long libraryId,Long bookTypeId)throws Exception{
	    // Lists candidate parents for moving a type. It returns every type in the library whose
	    // path does not contain "$bookTypeId$", which removes the type and all its descendants. As
	    // a result, a move chosen from this list can never make a node its own ancestor.
	    begin();
	   
	    List list=new ArrayList();
	    String subNodeClause="";
	    String nodes="$"+bookTypeId+"$";
	    try{
	    	list=session.createQuery("select po.id,po.name,po.idString from com.cytenia.ezoffice.booksmanager.po.BooksTypePO po join po.library b"+" where b.id="+libraryId+" and po.idString not like '%"+nodes+"%'").list();
	    }catch (Exception e) {
		    System.out.println("-----------------------------------------");
	        e.printStackTrace();
	        System.out.println("-----------------------------------------");
		    throw e;
	    }finally{
	        session.close();
	        session=null;
	        transaction=null;
	    }
	    return list;
	}
	
	/**
	 * 列出某图书类型的信息
	 * @param id
	 * @return
	 * @throws Exception
	 */
	public List booksTypelist(String id) throws Exception{
	    // Returns one row {id, name, library id, parentId, record type id, sortCode} for the type.
	    // id is spliced in unquoted, so it must be numeric text.
	    begin();
	    List list=new ArrayList();
	    String whereclause="";
	    try {
	    	whereclause=" where a.id="+id+"";
			list=session.createQuery("select a.id,a.name,a.library.id,a.parentId,a.recordType.id,a.sortCode "+" from com.cytenia.ezoffice.booksmanager.po.BooksTypePO a "+whereclause).list();
		} // try
	    catch (Exception e) {
	        System.out.println("---------------------------------");
            e.printStackTrace();
            System.out.println("---------------------------------");
	        throw e;
	    }finally{
	        session.close();
	        session=null;
	    }
	    return list;
	}
	/**
	 * 取得图书类型应用的记录类型ID和名称
	 * @param id
	 * @return
	 * @throws Exception
	 */
	public List recordTypeForBooksTypeList(Long id) throws Exception{
	    // Returns the record type attached to one book type as a single row {id, recordName}.
	    begin();
	    List list=new ArrayList();
	    String whereclause="";
	    try {
	    	whereclause=" where a.id="+id+"";
			list=session.createQuery("select c.id,c.recordName "+" from com.cytenia.ezoffice.booksmanager.po.BooksTypePO a join a.recordType c"+whereclause).list();
		} // try
	    catch (Exception e) {
	        System.out.println("---------------------------------");
            e.printStackTrace();
            System.out.println("---------------------------------");
	        throw e;
	    }finally{
	        session.close();
	        session=null;
	    }
	    return list;
	}
	/**
	 * 添加员工类型
	 * @param po
	 * @return
	 * @throws Exception
	 */
	public String empTypeAdd(EmpTypePO po)throws Exception{
	    // Employee type names are unique across all domains. An existing name returns "same";
	    // otherwise po is saved and "successful" is returned.
	    begin();
	    String result=null;
	    Iterator iter=null;
	    try{
	        iter=session.createQuery("select po.id from com.cytenia.ezoffice.booksmanager.po.EmpTypePO po where po.name='"+po.getName()+"'").iterate();
	        if(iter.hasNext()){
	        	result="same";
	        }else{
	        	result="successful";
		        session.save(po);
		        session.flush();
		    }
	    }catch (Exception e) {
	        System.out.println("-----------------------------------------");
            e.printStackTrace();
            System.out.println("-----------------------------------------");
	        throw e;
	    }finally{
	        session.close();
	        session=null;
	    }
	    return result;
	}
	/**
	 * 批量删除员工类型
	 * @param id
	 * @throws Exception
	 */
	public void empTypeDelBatch(String id) throws Exception {
	    // begin() runs inside the try here, so the handler rolls back the inherited transaction
	    // before rethrowing. A null or empty id list skips the delete but still flushes. Ids are
	    // comma-separated and spliced into the IN clause.
	    try{
	        begin();
	        if(id!=null&&!id.equals("")){
	        	session.delete(" from com.cytenia.ezoffice.booksmanager.po.EmpTypePO po where po.id in ("+id+")");
	     	}
	        session.flush();
	    }catch (Exception e) {
		    e.printStackTrace();
		    transaction.rollback();
	        throw e;
	    }finally{
	        session.close();
	        session=null;
	    }
	}
	/**
	 * 删除员工类型
	 * @param id
	 * @throws Exception
	 */
	public void empTypeDel(String id) throws Exception {
	    // Deletes one employee type by id and rethrows failures, without a rollback call.
	    try{
	        begin();
	        session.delete(" from com.cytenia.ezoffice.booksmanager.po.EmpTypePO po where po.id='"+id+"'");
	        session.flush();
	    }catch (Exception e) {
	        e.printStackTrace();
	        throw e;
	    }finally{
	        session.close();
	        session=null;
	    }
	}
	/**
	 * 列出员工类型的信息
	 * @param id
	 * @return
	 * @throws Exception
	 */
	public List empTypelist(String id) throws Exception {
	    // Returns at most one row {id, name, borrowNum, userIdString, userNameString} for the
	    // employee type.
	    begin();
	    List List=new ArrayList();
	    String selectClause="";
	    String whereClause="";
	    try{
	        selectClause="select po.id,po.name,po.borrowNum,po.userIdString,po.userNameString";
	        whereClause=" where po.id="+id+"";
	        List=session.createQuery(selectClause+" from com.cytenia.ezoffice.booksmanager.po.EmpTypePO po"+whereClause).list();
	    }catch(Exception e){
	        e.printStackTrace();
	        throw e;
	    }finally{
	        session.close();
	        session=null;
	    }
	    return List;
	}
	/**
	 * 更新员工类型
	 * @param po
	 * @return
	 * @throws Exception
	 */
	public String empTypeUpdate(EmpTypePO po) throws Exception{
	    // The name must not be used by another employee type (a different id), otherwise the
	    // result is "same". On success, the stored type takes the name, borrow limit and user
	    // id/name strings from po.
	    begin();
	    Iterator iterator=null;
	    String text=null;
	    try{
	        iterator=session.createQuery("select po.id from com.cytenia.ezoffice.booksmanager.po.EmpTypePO po where po.name='"+po.getName()+"' and  po.id <>"+po.getId()+"").iterate();
	        if(iterator.hasNext()){
	        	text="same";
	        }else{
	        	text="successful";
		        EmpTypePO empTypePO=(EmpTypePO)session.load(EmpTypePO.class,new Long(po.getId()));
		        empTypePO.setName(po.getName());
		        empTypePO.setBorrowNum(po.getBorrowNum());
		        empTypePO.setUserIdString(po.getUserIdString());
		        empTypePO.setUserNameString(po.getUserNameString());
		        session.update(empTypePO);
		        session.flush();
		    }
	    }catch (Exception e) {
	        System.out.println("----------------------------------------------");
	        e.printStackTrace();
	        System.out.println("----------------------------------------------");
	        throw e;
	    }finally{
	        session.close();
	        session=null;
	    }
	    return text;
	}
	/***
     * 添加图书 (图书编号自动生成，编号格式为 domain_books00n)
     * @param po
     * @return
     * @throws Exception
     */
	public String booksADD(BooksPO po,Long booksTypeId,Long libraryId,Long recordTypeId)throws Exception{
	    // Generates the book id from the highest num already used in po's domain. num becomes max
	    // + 1, or 1 when the domain has no books. It is stored on po, and the id becomes domainId
	    // + "_books" + num, zero-padded to four digits. Example: domainId 1 and max 41 give num 42
	    // and id "1_books0042". From 1000 upward no padding is added, as in "1_books1234".
	    begin();
	    Iterator iterator=null;
	    String result=null;
	    try{
	    	
	    	//自动生成图书编号
	    	 String numMax = "select max(po.num) from com.cytenia.ezoffice.booksmanager.po.BooksPO po"
	    		 	+ " where po.domainId=" + po.getDomainId();
	         iterator = session.createQuery(numMax).iterate();
	         int num = 0;
	         if(iterator.hasNext()){
	             Object obj= iterator.next();
	             // The max aggregate yields null when the domain has no books. The text checks
	             // also treat an empty string or the text "null" as no previous number, so num
	             // starts from 0.
	             if(obj!=null && !obj.toString().equals("") && !obj.toString().equalsIgnoreCase("null")){
	            	 num=Integer.parseInt(obj.toString());
	             }
	         }
	         num=num+1;
	         po.setNum(new Long(num+""));
	         String maxNum = "books";
	         if( num < 10){
	             po.setId(po.getDomainId()+"_"+maxNum+"000"+num);
	         }
	         else if(num < 100){
	             po.setId(po.getDomainId()+"_"+maxNum+"00"+num);
	         }
	         else if(num < 1000){
	             po.setId(po.getDomainId()+"_"+maxNum+"0"+num);
	         }
	         else{
	             po.setId(po.getDomainId()+"_"+maxNum+num);
	         }
	    	
	        // There is no uniqueness check for books, so the result is "successful" whenever no
	        // exception occurs.
	        result="successful";
	    		    				
	        // Type, library and record type are attached by id through session.load before the
	        // save.
	        po.setBooksType((BooksTypePO)session.load(BooksTypePO.class,booksTypeId));
			po.setLibrary((LibraryPO)session.load(LibraryPO.class,libraryId));
			po.setRecordType((RecordTypePO)session.load(RecordTypePO.class, recordTypeId));
			session.save(po);
			session.flush();
	    }catch (Exception e) {
	        System.out.println("-----------------------------------------");
            e.printStackTrace();
            System.out.println("-----------------------------------------");
            throw e;
	    }finally{
            session.close();
            session=null;
	    }
	    return result;
	}
	/**
	 * 批量删除图书
	 * @param id
	 * @throws Exception
	 */
	public void booksDelBatch(String id) throws Exception {
		// Deletes books and their dependent rows with plain SQL over the session's JDBC
		// connection, so Hibernate mappings and cascades are not involved. id is spliced into IN
		// (...) as given, so the caller must supply the codes already written as SQL literals.
		// Borrow applications and accessories are removed before the book rows, so nothing is left
		// referring to a deleted book.
		try {
			begin();
			conn=session.connection();
			stmt=conn.createStatement();
			if (id!=null&&!id.equals("")) {
				stmt.executeUpdate("delete from oa_borrowapply where code in("+id+")");
			}
			// The null/empty check guards only the first statement; the accessory and book deletes
			// run whether or not it passed.
			stmt.executeUpdate("delete from OA_BOOKS_ACCESSORY where book_id in("+id+")");
			stmt.executeUpdate("delete from oa_books where code in("+id+")");
		}catch(Exception e){
			System.out.println("----------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------");
		    throw e;
		}finally{
			// stmt and conn are the instance fields assigned above. They are closed before the
			// session that supplied the connection.
			stmt.close();
			conn.close();
            session.close();
            session=null;
		}
	}
	/**
	 * 列出图书信息
	 * @param code
	 * @return
	 * @throws Exception
	 */
	public List booksList(String code, String domainId) throws Exception {
	    // Binds code and domainId as named parameters. Each row follows selectClause order, with
	    // po.buyNum repeated at positions 8, 9 and 10. Callers that read by index depend on this
	    // exact column list. d.canWriteField comes from the record type joined as d.
	    begin();
	    List list=new ArrayList();
	    String selectClause="";
	    String fromClause="";
	    String whereClause="";
	    try {
	    	selectClause="select po.id,c.id ,b.id,d.id,po.name,po.bookConcern, po.author,po.price,po.buyNum,po.buyNum,po.buyNum,po.depositary,"+
                "po.regDate,po.remark,po.belongType,po.concernTimes,po.controlCode,po.controlId,po.equipmentName,po.makePersonId,"+
                "po.makePersonName,po.noticeDate,po.otherInfo,po.useDate,po.useStatus,d.canWriteField,po.booker,po.leavePlace,"+
                "po.indexCode,po.userNum,po.usedYearlimit,po.mediaNum,po.mediaType";
			fromClause=" from com.cytenia.ezoffice.booksmanager.po.BooksPO po join po.booksType b join po.library c join po.recordType d";
			whereClause=" where po.id=:code "+
			" and po.domainId=:domainId ";
			Query query = session.createQuery(selectClause+fromClause+whereClause);
	        query.setParameter("code",code);
	        query.setParameter("domainId",domainId);
	        list = query.list();
		} // try
	    catch (Exception e) {
	        System.out.println("----------------------");
            e.printStackTrace();
            System.out.println("----------------------");
	        throw e;
	    }finally{
            session.close();
            session=null;
	    }
	    return list;
	}
	/**
	 * (更改图书)
	 * @param po
	 * @return
	 * @throws Exception
	 */
	public String booksUpdate(BooksPO po,Long booksTypeId,Long libraryId,Long recordTypeId) throws Exception{
	    // Replaces the book's accessories. Every BooksAccessoryPO of the book is deleted, with a
	    // flush after each delete. The loaded book then takes all editable fields from po, plus
	    // the type, library and record type loaded by id, and po's accessory value. The result is
	    // "successful" unless an exception is thrown.
	    begin();
	    String res=null;
	    Iterator accessoryIter=null;
	    try{
	    	accessoryIter=session.createQuery("from com.cytenia.ezoffice.booksmanager.po.BooksAccessoryPO a where a.books.id='"+po.getId()+"'").iterate();
	    	while(accessoryIter.hasNext()){
	    		BooksAccessoryPO accessory=(BooksAccessoryPO)accessoryIter.next();
	    		session.delete(accessory);
	    		session.flush();
	    	}
	    	res="successful";
	    	BooksPO booksPO2=(BooksPO)session.load(BooksPO.class,po.getId());
	    	booksPO2.setAuthor(po.getAuthor());
	    	booksPO2.setBookConcern(po.getBookConcern());
	    	booksPO2.setBooksType((BooksTypePO)session.load(BooksTypePO.class,booksTypeId));
	    	booksPO2.setLibrary((LibraryPO)session.load(LibraryPO.class,libraryId));
	    	booksPO2.setRecordType((RecordTypePO)session.load(RecordTypePO.class, recordTypeId));
	    	booksPO2.setBuyNum(po.getBuyNum());
	    	booksPO2.setDepositary(po.getDepositary());
	    	booksPO2.setId(po.getId());
	    	booksPO2.setName(po.getName());
	    	booksPO2.setPrice(po.getPrice());
	    	booksPO2.setRegDate(po.getRegDate());
	    	booksPO2.setRemark(po.getRemark());
	    	
	    	booksPO2.setBelongType(po.getBelongType());
	    	booksPO2.setConcernTimes(po.getConcernTimes());
	    	booksPO2.setControlCode(po.getControlCode());
	    	booksPO2.setControlId(po.getControlId());
	    	booksPO2.setEquipmentName(po.getEquipmentName());
	    	booksPO2.setMakePersonId(po.getMakePersonId());
	    	booksPO2.setMakePersonName(po.getMakePersonName());
	    	booksPO2.setNoticeDate(po.getNoticeDate());
	    	booksPO2.setOtherInfo(po.getOtherInfo());
	    	booksPO2.setUseDate(po.getUseDate());
	    	booksPO2.setUseStatus(po.getUseStatus());
	    	booksPO2.setBooker(po.getBooker());
	    	booksPO2.setLeavePlace(po.getLeavePlace());
	    	booksPO2.setIndexCode(po.getIndexCode());
	    	booksPO2.setUserNum(po.getUserNum());
	    	booksPO2.setUsedYearlimit(po.getUsedYearlimit());
	    	booksPO2.setMediaNum(po.getMediaNum());
	    	booksPO2.setMediaType(po.getMediaType());
	    	booksPO2.setAccessory(po.getAccessory());
	    	
	    	session.update(booksPO2);
			
			session.flush();

	    }catch (Exception e) {
	        System.out.println("----------------------------------------------");
	        e.printStackTrace();
	        System.out.println("----------------------------------------------");
	        throw e;
	    }finally{
	        session.close();
	        session=null;
	        transaction=null;
	    }
	    return res;
	}
	/**
	 * 查看设置图书馆时，图书管理员是否合法
	 * @param empId，librId
	 * @return
	 * @throws Exception
	 */
	public Boolean isOrganizer(String empId,String librId)throws Exception{
	    // Returns TRUE when library librId lists empId in its $-delimited conservator field, using
	    // the same match as listLibraryForBooks; otherwise FALSE.
	    begin();
	    int i=0;
	    Boolean sign=Boolean.FALSE;
	    try{
	        i=Integer.parseInt((session.createQuery("select count(*) from com.cytenia.ezoffice.booksmanager.po.LibraryPO po "+
                        " where po.conservator like '%$"+empId+"$%' and po.id="+librId+"").iterate().next()) .toString());
	        if(i>0){
	        	sign=Boolean.TRUE;
	        }
	    }catch (Exception e) {
	        System.out.println("---------------------------------");
            e.printStackTrace();
            System.out.println("---------------------------------");
            throw e;
	    }finally{
	        session.close();
	        session=null;
	    }
	    return sign;
	}
	/**
	 * 增加借阅申请
	 * @param po
	 * @param booksid
	 * @return
	 * @throws Exception
	 */
	public String borrowApplyAdd(BorrowApplyPO po,String booksid)throws Exception{
	    // Creates an application for one specific copy. useStatus 2, the lent-out value that
	    // borrowApplyBack0 restores, or belongType 1 gives "over". Only useStatus 1 with
	    // belongType 2 saves the application. It is linked to the book, tagged with the book
	    // type's idString, and the method returns "successful". Any other combination saves
	    // nothing and returns null.
	    begin();
	    
	    List<BooksPO> list=new ArrayList();
	    String test1=null;
	    int borrownum=0;
	    borrownum=po.getBorrowNum().intValue();
	    try{
	        BooksPO booksPO=(BooksPO)session.load(BooksPO.class,booksid);
	        if(booksPO.getUseStatus().toString().equals("2")||booksPO.getBelongType().toString().equals("1")){
	        	test1="over";
	        }else{
	        	if(booksPO.getUseStatus().toString().equals("1")&&booksPO.getBelongType().toString().equals("2")){
	        		po.setBooksTypeId(booksPO.getBooksType().getIdString());
	        		po.setBooks(booksPO);
	        		
	        		test1="successful";
	        		session.save(po);
	        		session.flush();
	        	}
	        }
	    }catch (Exception e) {
	        System.out.println("-----------------------------------------");
	        e.printStackTrace();
	        System.out.println("-----------------------------------------");
	        throw e;
	    }finally{
	        session.close();
	        session=null;     
	    }
	    return test1;
	}
	
	/**
	 * 通过书籍分类号增加借阅申请
	 * @param po
	 * @param booksid
	 * @return
	 * @throws Exception
	 */
	public String borrowApplyAdd2(BorrowApplyPO po,String booksid)throws Exception{
	    // Creates an application against a classification rather than one copy. The part of this
	    // book's controlCode before the first "-" selects sibling copies, and only those with
	    // belongType 2 and useStatus 1 count. Example: controlCode "A12-3" gives prefix "A12".
	    // With 3 such copies, borrowNum 4 returns "over" and borrowNum 3 saves the application.
	    begin();
	    
	    List<BooksPO> list=new ArrayList();
	    String test1=null;
	    String indexcode="";
	    int borrownum=0;
	    int usednum=0;
	    borrownum=po.getBorrowNum().intValue();
	    try{
	        BooksPO booksPO=(BooksPO)session.load(BooksPO.class,booksid);
	        indexcode=booksPO.getBooksType().getIdString();
	        
	        String sql="";
	        // controlCode must contain "-"; otherwise indexOf returns -1 and substring throws
	        // before anything is saved.
	        sql="select count(*) from"
	    	+" from com.cytenia.ezoffice.booksmanager.po.BooksPO po"
	    	+" where po.controlCode like '"+booksPO.getControlCode().substring(0, booksPO.getControlCode().indexOf("-"))+"%' "
	    	+" and po.belongType=2 and po.useStatus=1";
	        // The available count is compared with borrowNum. Only a request larger than the count
	        // is refused, so a borrowNum equal to the count is accepted.
	        if(borrownum>Integer.parseInt((session.createQuery(sql).iterate()) .next().toString())){
	        	test1="over";
	        }else{
        		po.setBooksTypeId(indexcode);
        		po.setBooks(booksPO);
        		test1="successful";
        		session.save(po);
        		session.flush();
	        }
	    }catch (Exception e) {
	        System.out.println("---------------------------------");
	        e.printStackTrace();
	        System.out.println("-----------------------------------------");
	        throw e;
	    }finally{
	        session.close();
	        session=null;     
	    }
	    return test1;
	}
	
	/**
	 * 列出借阅信息
	 * @param id
	 * @return
	 * @throws Exception
	 */
	public List borrowApplyList(String id) throws Exception{
	    // Joins the application to its book so the row can also carry the book's controlCode. Row
	    // columns follow selectClause order, from the application id to approve.
	    begin();
	    List List=new ArrayList();
	    String selectClause="";
	    String fromClause="";
	    String whereClause="";
	    try{
	        selectClause="select po.id,b.id,po.bookName,po.borrowDate,po.giveBackDate,po.empAccount,po.organization,"+
				"po.empName,po.borrowNum,po.status,po.empNumber,b.controlCode,po.chuku,po.approve";
	        fromClause=" from com.cytenia.ezoffice.booksmanager.po.BorrowApplyPO po,com.cytenia.ezoffice.booksmanager.po.BooksPO b ";
	        whereClause=" where po.books.id=b.id and po.id="+id;
	        List=session.createQuery(selectClause+fromClause+whereClause).list();
	    }catch(Exception e){
	        System.out.println("----------------------");
            e.printStackTrace();
            System.out.println("----------------------");
	        throw e;
	    }finally{
	        session.close();
	        session=null;
	    }
	    return List;
	}
	/**
	 * 系统管理员对借阅单位登记
	 * @param po,code,userAccount
	 * @return
	 * @throws HibernateException
	 */
	public Integer borrowApplyRegister(BorrowApplyPO po,String bookCode,String sqlText,String havenumName) throws HibernateException{
	    // Registers the administrator's decision on an application. Status 2 requires the book at
	    // belongType 2 and useStatus 1. Then a chuku of 1 stores po's status on the application
	    // and marks the book useStatus 2, giving result 1. Any other chuku sets the application to
	    // status 1, keeps the book at useStatus 1 and gives result 2. Status 3 stores only approve
	    // and status, giving result 3. Any other status changes nothing and returns 0. sqlText and
	    // havenumName are not read.
	    begin();
	    BooksPO booksPO2;
	    Integer test1=new Integer(0);   // test=0表示此次操作失败，test=1表示成功登记，test=2表示此次操作为图管员为拒绝（相当于保存操作）
	    Long l=new Long(0);
	    try{
	        // The stored application is loaded by po's id and receives po's values, so po itself
	        // is never saved directly.
	        BorrowApplyPO borrowApplyPO2=(BorrowApplyPO)session.load(BorrowApplyPO.class,po.getId());
	        if(po.getStatus().intValue()==2){ //   若用户所借阅的图书此时已借出，则无法修改，将只能登记为未借出
	        	booksPO2=(BooksPO)session.load(BooksPO.class,bookCode);
	        	// A book that is belongType 1, or not at useStatus 1, cannot be registered, and
	        	// the result stays 0.
	        	if("1".equals(booksPO2.getBelongType().toString())||!("1".equals(booksPO2.getUseStatus().toString()))){
	        		test1=new Integer(0);
	        	}else if("2".equals(booksPO2.getBelongType().toString())&&("1".equals(booksPO2.getUseStatus().toString()))){
	        		test1=new Integer(1);
	        		borrowApplyPO2.setBooksTypeId(booksPO2.getBooksType().getIdString());
		        	borrowApplyPO2.setBookName(po.getBookName());
		        	borrowApplyPO2.setBorrowDate(po.getBorrowDate());
		        	borrowApplyPO2.setBorrowNum(po.getBorrowNum());
		        	borrowApplyPO2.setBooks(booksPO2);
		        	borrowApplyPO2.setEmpAccount(po.getEmpAccount());
		        	borrowApplyPO2.setEmpName(po.getEmpName());
		        	borrowApplyPO2.setGiveBackDate(po.getGiveBackDate());			    
		        	borrowApplyPO2.setId(po.getId());
		        	borrowApplyPO2.setOrganization(po.getOrganization());
		        	if(po.getChuku().intValue()==1){
		        		borrowApplyPO2.setStatus(po.getStatus());
		        		booksPO2.setUseStatus(new Integer(2));
		        	}else{
		        		borrowApplyPO2.setStatus(new Integer(1));
		        		booksPO2.setUseStatus(new Integer(1));
		        		test1=new Integer(2);
		        	}
		        	borrowApplyPO2.setChuku(po.getChuku());
		        	borrowApplyPO2.setEmpNumber(po.getEmpNumber());
	        		session.update(borrowApplyPO2);
	        		session.update(booksPO2);
	        		session.flush();
	        	}
	        }else if(po.getStatus().intValue()==3){  // 拒绝申请
        		borrowApplyPO2.setApprove(po.getApprove());
        		borrowApplyPO2.setStatus(po.getStatus());
        		session.update(borrowApplyPO2);
        		session.flush();
        		test1=new Integer(3);
        	} 
	    }catch (HibernateException e) {
	        System.out.println("----------------------");
            e.printStackTrace();
            System.out.println("----------------------");
	        throw e;
	    }finally{
	        session.close();
	        session=null;
	    }
	    return test1;
	}


	/**
	 * 系统管理员对借阅单位登记
	 * @param po,code,userAccount
	 * @return
	 * @throws HibernateException
	 */
	public Integer borrowApplyRegister2(BorrowApplyPO po,String bookCode,String sqlText,String havenumName) throws HibernateException{
	    // Classification variant that splits one application for borrowNum copies into borrowNum
	    // single-copy applications. Copies are counted by the controlCode prefix before "-".
	    // Without a "-", the prefix stays empty and LIKE '%' matches every coded copy. Too few
	    // available copies gives result 0. Otherwise borrowNum − 1 other available copies each get
	    // a new BorrowApplyPO with borrowNum 1, and the original application is rewritten for
	    // bookCode, also with borrowNum 1. Example: borrowNum 3 produces two new applications plus
	    // the original, three copies in all.
	    begin();
	    String hql="";
	    BooksPO booksPO2;
	    Integer test1=new Integer(0);   // test=0表示此次操作失败，test=1表示成功登记，test=2表示此次操作为图管员为拒绝（相当于保存操作）
	    Long l=new Long(0);
	    long usednum=0;
	    long bookNum=po.getBorrowNum();
	    
	    try{
	        BorrowApplyPO borrowApplyPO2=(BorrowApplyPO)session.load(BorrowApplyPO.class,po.getId());
	        if(po.getStatus().intValue()==2){//若用户所借阅的图书此时已借出，则无法修改，将只能登记为未借出
	        	booksPO2=(BooksPO)session.load(BooksPO.class,bookCode);
	        	test1=new Integer(1);
	        	String indexcode=booksPO2.getBooksType().getIdString();
	        	String controlCode="";
	        	if(booksPO2.getControlCode().indexOf("-")!=-1)
	        		controlCode=booksPO2.getControlCode().substring(0, booksPO2.getControlCode().indexOf("-"));
	        	
	        	String sql="select count(*) from"
	        		+" from com.cytenia.ezoffice.booksmanager.po.BooksPO po"
	        		+" where po.controlCode like '"+controlCode+"%' "
	        		+" and po.belongType=2 and po.useStatus=1";
	        	// The count includes bookCode itself when that copy is available, which matters
	        	// for the loop below.
	        	usednum=Long.parseLong((session.createQuery(sql).iterate()) .next().toString());
		        if(usednum<bookNum){
		        	test1=new Integer(0);
		        }else{
		        	List<BooksPO> booksList=new ArrayList();
		        	hql="select po from"
		        		+" from com.cytenia.ezoffice.booksmanager.po.BooksPO po"
		        		+" where po.controlCode like '"+controlCode+"%' "
		        		+"and po.id<>'"+bookCode+"' "
				    	+" and po.belongType=2 and po.useStatus=1";
		        	booksList=session.createQuery(hql).list();
		        	// The loop reads booksList.get(i) up to index borrowNum − 2. It therefore
		        	// needs at least borrowNum − 1 available copies other than bookCode; with
		        	// fewer it throws IndexOutOfBoundsException.
		        	for(int i=0;i<(po.getBorrowNum().intValue()-1);i++){
				        	BooksPO bookPO=booksList.get(i);
				        	// A chuku of 1 marks each extra copy lent (useStatus 2) and gives its
				        	// application the requested status. Otherwise the copies stay at
				        	// useStatus 1, their applications get status 1, and the result becomes
				        	// 2.
				        	if(po.getChuku().intValue()==1){
				        		bookPO.setUseStatus(new Integer(2));
				        	}else{
				        		bookPO.setUseStatus(new Integer(1));
				        	}
			        		session.update(bookPO);
				        	BorrowApplyPO borrowApplyP=new BorrowApplyPO();
				        	borrowApplyP.setBooksTypeId(indexcode);
				        	borrowApplyP.setBookName(bookPO.getName());
				        	borrowApplyP.setBorrowDate(po.getBorrowDate());
				        	borrowApplyP.setBorrowNum(new Long(1));
				        	borrowApplyP.setBooks(bookPO);
				        	borrowApplyP.setEmpAccount(po.getEmpAccount());
				        	borrowApplyP.setEmpName(po.getEmpName());
				        	borrowApplyP.setGiveBackDate(po.getGiveBackDate());			    
				        	borrowApplyP.setOrganization(po.getOrganization());
				        	if(po.getChuku().intValue()==1){
				        		borrowApplyP.setStatus(po.getStatus());
				        	}else{
				        		borrowApplyP.setStatus(new Integer(1));
				        		test1=new Integer(2); 
				        	}
				        	borrowApplyP.setChuku(po.getChuku());
				        	borrowApplyP.setEmpNumber(po.getEmpNumber());
				        	// Each new application is saved and flushed as it is created, before
				        	// the original application is rewritten.
				        	session.save(borrowApplyP);
				        	session.flush();
				        }
		        	borrowApplyPO2.setBooksTypeId(indexcode);
		        	borrowApplyPO2.setBookName(po.getBookName());
		        	borrowApplyPO2.setBorrowDate(po.getBorrowDate());
		        	borrowApplyPO2.setBorrowNum(new Long(1));
		        	borrowApplyPO2.setBooks(booksPO2);
		        	borrowApplyPO2.setEmpAccount(po.getEmpAccount());
		        	borrowApplyPO2.setEmpName(po.getEmpName());
		        	borrowApplyPO2.setGiveBackDate(po.getGiveBackDate());			    
		        	borrowApplyPO2.setId(po.getId());
		        	borrowApplyPO2.setOrganization(po.getOrganization());
		        	// The original application and bookCode follow the same chuku rule as the
		        	// extra copies, so all borrowNum copies end in the same state.
		        	if(po.getChuku().intValue()==1){
		        		borrowApplyPO2.setStatus(po.getStatus());
		        		booksPO2.setUseStatus(new Integer(2));
		        	}else{
		        		borrowApplyPO2.setStatus(new Integer(1));
		        		booksPO2.setUseStatus(new Integer(1));
		        		test1=new Integer(2);
		        	}
		        	borrowApplyPO2.setChuku(po.getChuku());
		        	borrowApplyPO2.setEmpNumber(po.getEmpNumber());
	        		session.update(borrowApplyPO2);
	        		session.update(booksPO2);
	        		session.flush();
		         }
	        	
	        }else if(po.getStatus().intValue()==3){  // 拒绝申请
        		borrowApplyPO2.setApprove(po.getApprove());
        		borrowApplyPO2.setStatus(po.getStatus());
        		session.update(borrowApplyPO2);
        		session.flush();
        		test1=new Integer(3);
        	}

	    }catch (HibernateException e) {
	        System.out.println("----------------------");
            e.printStackTrace();
            System.out.println("----------------------");
	        throw e;
	    }finally{
	        session.close();
	        session=null;
	    }
	    return test1;
	}


	/**
	 * 系统管理员对借阅信息修改(仅量处理单个的)
	 * @param po,code
	 * @return
	 * @throws Exception
	 */
	public Integer borrowApplyAdminModify(BorrowApplyPO po,String bookCode) throws Exception{
	    // First checks that a book with both this id and po's book name exists; otherwise the
	    // result is -1. Status 0 updates the application's fields without touching the book and
	    // returns 1. Status 2 needs belongType 2 with useStatus 1 or 2, then updates the same
	    // fields and returns 1; otherwise it returns 2. Neither branch changes the book's
	    // useStatus or the application's status. Status 3 returns 3 and writes nothing.
	    begin();
	    BooksPO booksPO2;
	    Integer test1=new Integer(0); 
	    Long l=new Long(0);
	    int num=0;
	    long ll=0;
	    long borrowNum=0;
	    borrowNum=po.getBorrowNum().longValue();
	    try{
	    	num=Integer.parseInt(session.createQuery("select count(*) from com.cytenia.ezoffice.booksmanager.po.BooksPO po"+
                        " where po.id='"+bookCode+"' and po.name='"+po.getBookName()+"'").iterate().next().toString());
	    	if(num==0){
	    		test1=new Integer(-1);
	    	}else{
	    		BorrowApplyPO borrowApplyPO2=(BorrowApplyPO)session.load(BorrowApplyPO.class,po.getId());
		        if(po.getStatus().intValue()==0 ){    // 只有在未被登记时才能修改
			        booksPO2=(BooksPO)session.load(BooksPO.class,bookCode);
			        test1=new Integer(1);
		        	borrowApplyPO2.setBooksTypeId(booksPO2.getBooksType().getIdString());
		        	borrowApplyPO2.setBookName(po.getBookName());
		        	borrowApplyPO2.setBorrowDate(po.getBorrowDate());
		        	borrowApplyPO2.setBorrowNum(po.getBorrowNum());
				    borrowApplyPO2.setBooks(booksPO2);
				    borrowApplyPO2.setEmpAccount(po.getEmpAccount());
				    borrowApplyPO2.setEmpName(po.getEmpName());
				    borrowApplyPO2.setGiveBackDate(po.getGiveBackDate());			    
				    borrowApplyPO2.setId(po.getId());
				    borrowApplyPO2.setOrganization(po.getOrganization());
		        	borrowApplyPO2.setEmpNumber(po.getEmpNumber());
				    session.update(borrowApplyPO2);
				    session.flush();
			    }else if(po.getStatus().intValue()==2 ){  
			    	booksPO2=(BooksPO)session.load(BooksPO.class,bookCode);
			    	
	            	if(booksPO2.getBelongType().toString().equals("1")||(!(booksPO2.getUseStatus().toString().equals("1"))&&(!(booksPO2.getUseStatus().toString().equals("2"))))){
	            		test1=new Integer(2);
	            	}else if(booksPO2.getBelongType().toString().equals("2")&&((booksPO2.getUseStatus().toString().equals("1"))||(booksPO2.getUseStatus().toString().equals("2")))){
	            		test1=new Integer(1);
	            		borrowApplyPO2.setBooksTypeId(booksPO2.getBooksType().getIdString());
			        	borrowApplyPO2.setBookName(po.getBookName());
			        	borrowApplyPO2.setBorrowDate(po.getBorrowDate());			    
			        	borrowApplyPO2.setBorrowNum(po.getBorrowNum());
			        	borrowApplyPO2.setBooks(booksPO2);
			        	borrowApplyPO2.setEmpAccount(po.getEmpAccount());
			        	borrowApplyPO2.setEmpName(po.getEmpName());
			        	borrowApplyPO2.setGiveBackDate(po.getGiveBackDate());			    
			        	borrowApplyPO2.setId(po.getId());
			        	borrowApplyPO2.setOrganization(po.getOrganization());
			        	borrowApplyPO2.setEmpNumber(po.getEmpNumber());
			        	session.update(borrowApplyPO2);
			        	session.flush();
		        	}
			    }else if(po.getStatus().intValue()==3){  // 拒绝申请
			    	test1=new Integer(3);
			    }
	    	}
	    }catch (Exception e) {
	        System.out.println("----------------------");
            e.printStackTrace();
            System.out.println("----------------------");
	        throw e;
	    }finally{
	        session.close();
	        session=null;
	    }
	    return test1;
	}



	/**
	 * 系统管理员对借阅信息修改(仅量处理单个的-用于按分类借阅的情况)
	 * @param po,code
	 * @return
	 * @throws Exception
	 */
	public Integer borrowApplyAdminModify2(BorrowApplyPO po,String bookCode) throws Exception{
	    // Checks book id and name as borrowApplyAdminModify does (-1 when they do not match).
	    // Status 2 needs the copy at useStatus 1, otherwise the result is 2. It then rewrites the
	    // application as a single copy (borrowNum 1) with status 2 and marks the book lent with
	    // useStatus 2. Status 3 stores the refusal status and returns 3.
	    begin();
	    BooksPO booksPO2;
	    Integer test1=new Integer(0); 
	    Long l=new Long(0);
	    int num=0;
	    long ll=0;
	    long borrowNum=0;
	    borrowNum=po.getBorrowNum().longValue();
	    String indexCode="";
	    try{
	    	num=Integer.parseInt(session.createQuery("select count(*) from com.cytenia.ezoffice.booksmanager.po.BooksPO po"+
                        " where po.id='"+bookCode+"' and po.name='"+po.getBookName()+"'").iterate().next().toString());
	    	if(num==0){
	    		test1=new Integer(-1);
	    	}else{
	    		BorrowApplyPO borrowApplyPO2=(BorrowApplyPO)session.load(BorrowApplyPO.class,po.getId());
			    if(po.getStatus().intValue()==2 ){  
			    	booksPO2=(BooksPO)session.load(BooksPO.class,bookCode);
			    	indexCode=booksPO2.getBooksType().getIdString();
			        if(!(booksPO2.getUseStatus().toString().equals("1"))){
			        	test1=new Integer(2);
			        }else{
			        	test1=new Integer(1);        
		        		borrowApplyPO2.setBooksTypeId(indexCode);
			        	borrowApplyPO2.setBookName(po.getBookName());
			        	borrowApplyPO2.setBorrowDate(po.getBorrowDate());
			        	borrowApplyPO2.setBorrowNum(new Long(1));
			        	borrowApplyPO2.setBooks(booksPO2);
			        	borrowApplyPO2.setEmpAccount(po.getEmpAccount());
			        	borrowApplyPO2.setEmpName(po.getEmpName());
			        	borrowApplyPO2.setGiveBackDate(po.getGiveBackDate());			    
			        	borrowApplyPO2.setId(po.getId());
			        	borrowApplyPO2.setOrganization(po.getOrganization());
			        	borrowApplyPO2.setStatus(po.getStatus());
				        session.update(borrowApplyPO2);
				        
				        booksPO2.setUseStatus(new Integer(2));
				        session.update(booksPO2);
				        session.flush();
				    }
			    }else if(po.getStatus().intValue()==3){  // 拒绝申请
				    borrowApplyPO2.setStatus(po.getStatus());
				    session.update(borrowApplyPO2);
				    session.flush();
				    test1=new Integer(3);
				}
	    	}
	    }catch (Exception e) {
	        System.out.println("----------------------");
            e.printStackTrace();
            System.out.println("----------------------");
	        throw e;
	    }finally{
	        session.close();
	        session=null;
	    }
	    return test1;
	}

	
	/**
	 * 用户对借阅信息修改
	 * @param po,code
	 * @return
	 * @throws Exception
	 */
	public Integer borrowApplyUserModify(BorrowApplyPO po,String bookCode) throws Exception{
	    // After the id and name check, the copy must be belongType 2 and useStatus 1, otherwise
	    // the result is 2. The application then takes po's fields, including its status. The
	    // book's useStatus is left unchanged, so no copy is marked lent here.
	    begin();
	    BooksPO booksPO2;
	    Integer test1=new Integer(0); 
	    int num=0;
	    long ll=0;
	    long borrowNum=0;
	    borrowNum=po.getBorrowNum().longValue();
	    try{
	    	num=Integer.parseInt(session.createQuery("select count(*) from com.cytenia.ezoffice.booksmanager.po.BooksPO po"+
                        " where po.id='"+bookCode+"' and po.name='"+po.getBookName()+"'").iterate().next().toString());
	    	if(num==0){
	    		test1=new Integer(-1);
	    	}else{
	    		BorrowApplyPO borrowApplyPO2=(BorrowApplyPO)session.load(BorrowApplyPO.class,po.getId());
		    	booksPO2=(BooksPO)session.load(BooksPO.class,bookCode);
				if(booksPO2.getBelongType().toString().equals("1")||(!(booksPO2.getUseStatus().toString().equals("1")))){
					test1=new Integer(2);
		        }else if(booksPO2.getBelongType().toString().equals("2")&&(booksPO2.getUseStatus().toString().equals("1"))){
		        	test1=new Integer(1);
		        	borrowApplyPO2.setBooksTypeId(booksPO2.getBooksType().getIdString());
		        	borrowApplyPO2.setBookName(po.getBookName());
			    	borrowApplyPO2.setBorrowDate(po.getBorrowDate());			    
			    	borrowApplyPO2.setBorrowNum(po.getBorrowNum());
					borrowApplyPO2.setBooks(booksPO2);
					borrowApplyPO2.setEmpAccount(po.getEmpAccount());
					borrowApplyPO2.setEmpName(po.getEmpName());
					borrowApplyPO2.setGiveBackDate(po.getGiveBackDate());			    
					borrowApplyPO2.setId(po.getId());
					borrowApplyPO2.setOrganization(po.getOrganization());
		        	borrowApplyPO2.setStatus(po.getStatus());
		        	borrowApplyPO2.setEmpNumber(po.getEmpNumber());
				    session.update(borrowApplyPO2);				    
	        		session.flush();
		        }
	    	}
	    }catch (Exception e) {
	        System.out.println("----------------------");
            e.printStackTrace();
            System.out.println("----------------------");
	        throw e;
	    }finally{
	        session.close();
	        session=null;
	    }
	    return test1;
	}

	/**
	 * 用户对借阅信息修改(用于按分类借阅的情况)
	 * @param po,code
	 * @return
	 * @throws Exception
	 */
	public Integer borrowApplyUserModify2(BorrowApplyPO po,String bookCode) throws Exception{
	    // Availability is judged by counting the belongType 2, useStatus 1 copies that share the
	    // controlCode prefix before "-". Fewer than borrowNum gives result 2. Otherwise the
	    // application takes po's fields, including borrowNum and status, and the result is 1.
	    // Unlike borrowApplyRegister2, the borrowNum is kept and no extra applications are
	    // created. controlCode must contain "-" here, or substring throws.
	    begin();
	    BooksPO booksPO2;
	    Integer test1=new Integer(0); 
	    int num=0;
	    long ll=0;
	    long bookNum=po.getBorrowNum();
	    String indexcode="";
	    long usednum=0;
	    try{
	    	num=Integer.parseInt(session.createQuery("select count(*) from com.cytenia.ezoffice.booksmanager.po.BooksPO po"+
                        " where po.id='"+bookCode+"' and po.name='"+po.getBookName()+"'").iterate().next().toString());
	    	if(num==0){
	    		test1=new Integer(-1);
	    	}else{
	    		BorrowApplyPO borrowApplyPO2=(BorrowApplyPO)session.load(BorrowApplyPO.class,po.getId());
		    	booksPO2=(BooksPO)session.load(BooksPO.class,bookCode);
		    	indexcode=booksPO2.getBooksType().getIdString();
		    	String controlCode="";
		    	controlCode=booksPO2.getControlCode().substring(0, booksPO2.getControlCode().indexOf("-"));

	        	String sql="select count(*) from"
		        		+" from com.cytenia.ezoffice.booksmanager.po.BooksPO po"
		        		+" where po.controlCode like '"+controlCode+"%' "
		        		+" and po.belongType=2 and po.useStatus=1";
		        	usednum=Long.parseLong((session.createQuery(sql).iterate()) .next().toString());
	        	if(usednum<bookNum){
		        	test1=new Integer(2);
		        }else{
		        	test1=new Integer(1);
		        	borrowApplyPO2.setBooksTypeId(indexcode);
		        	borrowApplyPO2.setBookName(po.getBookName());
			    	borrowApplyPO2.setBorrowDate(po.getBorrowDate());			    
			    	borrowApplyPO2.setBorrowNum(po.getBorrowNum());
					borrowApplyPO2.setBooks(booksPO2);
					borrowApplyPO2.setEmpAccount(po.getEmpAccount());
					borrowApplyPO2.setEmpName(po.getEmpName());
					borrowApplyPO2.setGiveBackDate(po.getGiveBackDate());			    
					borrowApplyPO2.setId(po.getId());
					borrowApplyPO2.setOrganization(po.getOrganization());
		        	borrowApplyPO2.setStatus(po.getStatus());
				    session.update(borrowApplyPO2);				    
	        		session.flush();
		        }
	    	}
	    }catch (Exception e) {
	        System.out.println("----------------------");
            e.printStackTrace();
            System.out.println("----------------------");
	        throw e;
	    }finally{
	        session.close();
	        session=null;
	    }
	    return test1;
	}

	/**
	 * 还书：图书恢复为可借，借阅记录置为已还
	 * @param po
	 * @return
	 * @throws Exception
	 */
	public Integer borrowApplyBack(BorrowApplyPO po) throws Exception{
	    // Sets the copy back to useStatus 1 and the application to status 4, with the current time
	    // as the give-back date, and returns 1. The book is found through the stored application
	    // rather than through po, so only po's id is read.
	    begin();
	    Integer test=new Integer(0);
	    Integer num=new Integer(4);
	    try{
	        BorrowApplyPO borrowApplyPO2=(BorrowApplyPO)session.load(BorrowApplyPO.class,po.getId());
	        BooksPO booksPO2=(BooksPO)session.load(BooksPO.class,borrowApplyPO2.getBooks().getId());
	        booksPO2.setUseStatus(new Integer(1));
	        session.update(booksPO2);
	        borrowApplyPO2.setStatus(num);
	        borrowApplyPO2.setGiveBackDate(new Date());
	        session.update(borrowApplyPO2);
	        test=new Integer(1);
	        session.flush();
	    }catch (Exception e) {
	        System.out.println("----------------------");
            e.printStackTrace();
            System.out.println("----------------------");
	        throw e;
	    }finally{
	        session.close();
	        session=null;
	    }
	    return test;
	}

	/**
	 * 撤销还书：图书和借阅记录恢复为借出状态
	 * @param po
	 * @throws Exception
	 */
	public void borrowApplyBack0(BorrowApplyPO po) throws Exception{
	    // Reverses borrowApplyBack: the copy goes to useStatus 2 and the application to status 2.
	    // The give-back date is taken from po, replacing the time set at return.
	    begin();
	    try{
	        BorrowApplyPO borrowApplyPO2=(BorrowApplyPO)session.load(BorrowApplyPO.class,po.getId());
	        BooksPO booksPO2=(BooksPO)session.load(BooksPO.class,borrowApplyPO2.getBooks().getId());
	        booksPO2.setUseStatus(new Integer(2));
	        session.update(booksPO2);
	        borrowApplyPO2.setStatus(new Integer(2));
	        borrowApplyPO2.setGiveBackDate(po.getGiveBackDate());
	        session.update(borrowApplyPO2);
	        session.flush();
	    }catch (Exception e) {
	        System.out.println("----------------------");
            e.printStackTrace();
            System.out.println("----------------------");
	        throw e;
	    }finally{
	        session.close();
	        session=null;
	    }
	}

	/**
	 * 系统管理员批量还书
	 * @param id
	 * @throws Exception
	 */
	public void backBatch(String id) throws Exception{
	    // id is a comma-separated list of application ids, such as "5,6,9". Every token must parse
	    // as a Long, or NumberFormatException is thrown before any update. Each application is
	    // returned as in borrowApplyBack, except that its give-back date is left unchanged.
	    // Everything is flushed once after the loop.
	    begin();
	    StringTokenizer st=new StringTokenizer(id,",");
	    int k=st.countTokens();
	    Long []id1=new Long[k];
	    int j=0;
	    while(st.hasMoreTokens()){
	    	id1[j++]=Long.valueOf(st.nextToken());
	    }
	    Integer num=new Integer(4);
	    try{
	    	for(int i=0;i<id1.length;i++){
	    		long borrownum=0;
	    		Long code=new Long(0);
				long usednum=0;
	        	BorrowApplyPO borrowApplyPO2=(BorrowApplyPO)session.load(BorrowApplyPO.class,id1[i]);
	        	borrownum=borrowApplyPO2.getBorrowNum().longValue();
		        BooksPO booksPO2=(BooksPO)session.load(BooksPO.class,borrowApplyPO2.getBooks().getId());
		        booksPO2.setUseStatus(new Integer(1));
		        session.update(booksPO2);
		        borrowApplyPO2.setStatus(num);
		        session.update(borrowApplyPO2);
	    	}
	        session.flush();
	    }catch (Exception e) {
	        System.out.println("----------------------");
            e.printStackTrace();
            System.out.println("----------------------");
	        throw e;
	    }finally{
	        session.close();
	        session=null;
	    }
	}

	/**
	 * 系统管理员对借阅信息批量审核
	 * @param ids
	 * @return
	 * @throws Exception
	 */
	public Integer auditingBatch(String ids) throws Exception{
	    // Approves comma-separated application ids in order. Each copy at belongType 2 and
	    // useStatus 1 is marked lent (useStatus 2), its application gets status 2, and the change
	    // is flushed for that id. The first copy that is belongType 1, or already at useStatus 2,
	    // stops the loop with 0, after earlier ids have been flushed. For example, with "5,6"
	    // where 6's copy is already lent, 5 is updated and the result is 0. Other combinations are
	    // skipped, and finishing the list returns -1.
	    begin();
	    Integer test1=new Integer(-1); 
	    StringTokenizer st=new StringTokenizer(ids,",");
	    int k=st.countTokens();
	    Long []id1=new Long[k];
	    int j=0;
	    while(st.hasMoreTokens()){
	    	id1[j++]=Long.valueOf(st.nextToken());
	    }
	    Integer num=new Integer(2);
	    try{
	    	for(int i=0;i<k;i++){
	    		BorrowApplyPO borrowApplyPO2=(BorrowApplyPO)session.load(BorrowApplyPO.class,id1[i]);
			    Long returnId=new Long(0);
			    long uncheckNum=0;
	        	long borrownum=borrowApplyPO2.getBorrowNum().longValue();
	        	BooksPO booksPO2=(BooksPO)session.load(BooksPO.class,borrowApplyPO2.getBooks().getId());
				if(booksPO2.getBelongType().toString().equals("1")||(booksPO2.getUseStatus().toString().equals("2"))){
			        return new Integer(0);
				}else if(booksPO2.getBelongType().toString().equals("2")&&(booksPO2.getUseStatus().toString().equals("1"))){
			        borrowApplyPO2.setStatus(num);
				    session.update(borrowApplyPO2);				    
				    booksPO2.setUseStatus(new Integer(2));
				    session.update(booksPO2);
	        	}
				session.flush();
	        }
	    }catch (Exception e) {
	        System.out.println("----------------------");
            e.printStackTrace();
            System.out.println("----------------------");
	        throw e;
	    }finally{
	        session.close();
	        session=null;
	    }
	    return test1;
	}

	/**
	 * 系统管理员对借阅信息批量提醒
	 * @param ids
	 * @return
	 * @throws Exception
	 */
	public List tipBatch(String ids) throws Exception{
	    // Returns rows {id, bookName, empAccount, empName, borrowDate} for the comma-separated
	    // application ids, as the material for reminders.
	    begin();
	    List name=null;
	    try{
	        name=session.createQuery("select po.id,po.bookName,po.empAccount,po.empName,po.borrowDate from com.cytenia.ezoffice.booksmanager.po.BorrowApplyPO po "+
                        " where po.id in("+ids+")").list();
        }catch (Exception e) {
	        System.out.println("----------------------");
            e.printStackTrace();
            System.out.println("----------------------");
	        throw e;
	    }finally{
	        session.close();
	        session=null;
	    }
	    return name;
	}

	/**
	 * 用户撤销借阅
	 * @param id
	 * @throws Exception
	 */
	public void userCancel(String id) throws Exception {
		// Deletes one application by id. A null or empty id skips the delete but still flushes;
		// failures are rethrown.
		try {
			begin();
			if (id!=null&&!id.equals("")) {
				session.delete(" from com.cytenia.ezoffice.booksmanager.po.BorrowApplyPO po where po.id="+id);
			}
			session.flush();
		}catch(Exception e){
			e.printStackTrace();	    	
			throw e;
		}finally{
            session.close();
            session=null;
		}
	}
	
	
	/**
	 * 列出某用戶的组织ID
	 * @param userAccount
	 * @return
	 * @throws Exception
	 */
	public String getORGID(String userAccount) throws Exception {
	   // Returns the first organization id of the employee with that user account, or null when
	   // there is none. Errors are printed and null is returned instead of being thrown. The
	   // session is closed here but the field is not reset to null.
	   begin();
	   Iterator it=null;
	   String orgid=null;
	   try {
	   		 it=session.createQuery("SELECT org.orgId FROM com.cytenia.org.vo.usermanager.EmployeeVO employee join employee.organizations org WHERE employee.userAccounts='"+userAccount+"'").iterate();
	   		 if(it.hasNext()) {
	   		 	orgid = it.next().toString();
	   		 }
	   }
	   catch (Exception e) {
	       e.printStackTrace();
	       return orgid;
	   }
	   finally
	   {
	       session.close();
	   }
	   return orgid;
	}
	
	/**
	 * 判断是否有图书
	 * @param cname
	 * @return
	 * @throws Exception
	 */
	public Integer haveright(String cname) throws Exception {
		 // cname is appended to a fixed count query over books joined to their type (alias b) and
		 // library (alias c), so it must be a clause written against those aliases. The result is
		 // 1 when any row matches and 0 otherwise. It is also 0 when the query fails, because the
		 // exception is only printed.
		 begin();
		 String hql="select count(*) from com.cytenia.ezoffice.booksmanager.po.BooksPO po join po.booksType b join po.library c  ";
		 Integer test=new Integer(0);
		 try {
				int num=0;
				num=Integer.parseInt((session.createQuery(hql+cname).iterate()) .next().toString());
				if (num>0) {
					test=new Integer(1);
				}
		 }catch (Exception e) {
		    System.out.println("--------------------");
			e.printStackTrace();
			System.out.println("--------------------");
		 }finally{
		    session.close();
		 }
		 return test;
	}

	/**
	 * 系统管理员对借阅单位登记
	 * @param po,bookCode
	 * @return
	 * @throws Exception
	 */
	public String borrowApplyAdminAdd(BorrowApplyPO po,String bookCode)throws Exception{
	    // Creates and registers an application in one step. Book id and name must match, otherwise
	    // the result is "nobook". The copy must be belongType 2 at useStatus 1, otherwise the
	    // result is "over". The application is saved and then passed to borrowApplyRegister, whose
	    // result code is not checked, so "successful" means the application was saved.
	    begin();
	    
	    String info="";
	    Iterator iterator=null;
	    int num=0;
	    BooksPO booksPO;
	    int borrownum=0;
	    borrownum=po.getBorrowNum().intValue();
	    try{
	    	num=Integer.parseInt(session.createQuery("select count(*) from com.cytenia.ezoffice.booksmanager.po.BooksPO po"+
                        " where po.id='"+bookCode+"' and po.name='"+po.getBookName()+"'").iterate().next().toString());
	    	if(num==0){
	    		info="nobook";
	    	}else{
	    		booksPO=(BooksPO)session.load(BooksPO.class,bookCode);
	    		if("2".equals(booksPO.getBelongType().toString())&&("1".equals(booksPO.getUseStatus().toString()))){
	    			info="successful";		        	
		        	Long bid=(Long)session.save(po);
		        	// The flush sends the insert before borrowApplyRegister looks the application
		        	// up again by id.
		        	session.flush();
		        	String sql="";
		        	// borrowApplyRegister calls begin(), then closes and nulls the shared session
		        	// field. Keeping the outer session in a local and restoring it in finally lets
		        	// this method's own finally close the session it started with.
		        	Session outerSession=session;
		        	try{
		        		// The argument is loaded with the outer session, because Java evaluates
		        		// arguments before borrowApplyRegister's body and its begin() run.
		        		borrowApplyRegister((BorrowApplyPO)session.load(BorrowApplyPO.class,bid),bookCode,sql,"");
		        	}finally{
		        		session=outerSession;
		        	}
		        }else{
		        	info="over";
		        }
	    	}
	    }catch (Exception e) {
	        System.out.println("-----------------------------------------");
            e.printStackTrace();
            System.out.println("-----------------------------------------");
	        throw e;
	    }finally{
	        session.close();
	        session=null;
	    }
	    return info;
	}

	/**
	 * 系统管理员对借阅单位登记（根据图书分类）
	 * @param po,bookCode
	 * @return
	 * @throws Exception
	 */
	public String borrowApplyAdminAdd2(BorrowApplyPO po,String bookCode)throws Exception{
	    // Classification variant of borrowApplyAdminAdd. After the id and name check, at least
	    // borrowNum copies with belongType 2 and useStatus 1 must share the controlCode prefix
	    // before "-", otherwise the result is "over". The saved application is handed to
	    // borrowApplyRegister2, which splits it into single-copy applications. controlCode must
	    // contain "-".
	    begin();
	    
	    String info="";
	    Iterator iterator=null;
	    int used=0;
	    int booknum=0;
	    booknum=po.getBorrowNum().intValue();
	    int bookNum=0;
	    try{
	    	bookNum=Integer.parseInt(session.createQuery("select count(*) from com.cytenia.ezoffice.booksmanager.po.BooksPO po"+
                        " where po.id='"+bookCode+"' and po.name='"+po.getBookName()+"'").iterate().next().toString());
	    	if(bookNum==0){
	    		info="nobook";
	    	}else{
	    		BooksPO booksPO=(BooksPO)session.load(BooksPO.class,bookCode);
	    		String indexCode="";
	    		indexCode=booksPO.getBooksType().getIdString();
	    		String controlCode="";
	    		controlCode=booksPO.getControlCode().substring(0, booksPO.getControlCode().indexOf("-"));

	    		String sql="";
	    		sql="select count(*) from"
		        		+" from com.cytenia.ezoffice.booksmanager.po.BooksPO po"
		        		+" where po.controlCode like '"+controlCode+"%' "
		        		+" and po.belongType=2 and po.useStatus=1";
	    		used=Integer.parseInt(session.createQuery(sql).iterate().next().toString());
	    		
	    		if(booknum>used){
	    			info="over";
	    		}else{
	    			info="successful";
	    			Long bid=(Long)session.save(po);
	    			session.flush();
	    			sql="";
	    			// Same save-and-restore of the shared session field as in borrowApplyAdminAdd,
	    			// because borrowApplyRegister2 nulls the field too.
	    			Session outerSession=session;
	    			try{
	    				borrowApplyRegister2((BorrowApplyPO)session.load(BorrowApplyPO.class,bid),bookCode,sql,"");
	    			}finally{
	    				session=outerSession;
	    			}
	    		}
	    	}
	    }catch (Exception e) {
	        System.out.println("-----------------------------------------");
            e.printStackTrace();
            System.out.println("-----------------------------------------");
	        throw e;
	    }finally{
	        session.close();
	        session=null;
	    }
	    return info;
	}

	/**
	 * (用户自助的功能)列出图书类型ID
	 * @param empId
	 * @param domainId
	 * @return
	 * @throws Exception
	 */
	public List userBooksTypelist(String empId,String domainId) throws Exception{
	    // empId is spliced in after "1=1 " as a condition fragment and must open the three
	    // parentheses the clause closes with ")))". Rows are {id, name, idString, nameString} for
	    // types in the domain. The library is joined as c so the fragment can refer to it.
	    begin();
	    List list=new ArrayList();
	    String whereclause="";
	    try {
	    	whereclause="where a.domainId="+domainId+" and 1=1 "+empId+")))";
			list=session.createQuery("select a.id,a.name,a.idString,a.nameString "+" from com.cytenia.ezoffice.booksmanager.po.BooksTypePO a join a.library c "+whereclause).list();
		} // try
	    catch (Exception e) {
	        System.out.println("---------------------------------");
            e.printStackTrace();
            System.out.println("---------------------------------");
	        throw e;
	    }finally{
	        session.close();
	        session=null;
	    }
	    return list;
	}
	/**
	 * 列出员工所在组的ID
	 * @param id
	 * @return
	 * @throws Exception
	 */
	public String[] listGroupID(String id) throws Exception{
	    // Returns the ids of the groups that contain the employee, as strings. The result is null,
	    // not an empty array, when there are none.
	    begin();
	    String[] list1=null;
	    List list=new ArrayList();
	    String whereclause="";
	    whereclause="where emp.empId="+id;
	    try {
			list=session.createQuery("select a.groupId  from com.cytenia.org.vo.groupmanager.GroupVO a,a.employees emp "+whereclause).list();
			if (list.size()>0) {
				int size=list.size();
				list1=new String[size];
				for(int i=0;i<size;i++){
					list1[i]=list.get(i).toString();
				}
			}
		} // try
	    catch (Exception e) {
	        System.out.println("---------------------------------");
            e.printStackTrace();
            System.out.println("---------------------------------");
	        throw e;
	    }finally{
	        session.close();
	        session=null;
	    }
	    return list1;
	}
	/**
	 * 列出员工所属的员工类型ID
	 * @param id
	 * @return
	 * @throws Exception
	 */
	public String[] listEmpTypeID(String id) throws Exception{
	    // Matches employee types whose userIdString contains "$id$". Returns their ids as strings,
	    // or null when none match.
	    begin();
	    String[] list1=null;
	    List list=new ArrayList();
	    String whereclause="";
	    whereclause="where a.userIdString like '%$"+id+"$%'";
	    try {
			list=session.createQuery("select a.id  from com.cytenia.ezoffice.booksmanager.po.EmpTypePO a "+whereclause).list();
			if (list.size()>0) {
				int size=list.size();
				list1=new String[size];
				for(int i=0;i<size;i++){
					list1[i]=list.get(i).toString();
				}
			}
		} // try
	    catch (Exception e) {
	        System.out.println("---------------------------------");
            e.printStackTrace();
            System.out.println("---------------------------------");
	        throw e;
	    }finally{
	        session.close();
	        session=null;
	    }
	    return list1;
	}
	/**
	 * 列出某员工所在的组织Idstring
	 * @param id
	 * @return
	 * @throws Exception
	 */
	public String listIdString(String id) throws Exception{
	    // Returns the orgIdString of the employee's first organization, or null when the employee
	    // has none.
	    begin();
	    String idString=null;
	    List list=new ArrayList();
	    try {
			list=session.createQuery("SELECT  org.orgIdString FROM com.cytenia.org.vo.usermanager.EmployeeVO emp join emp.organizations org WHERE emp.empId="+id).list();
			if (!list.isEmpty()) {
				idString=list.get(0).toString();
			}
		} // try
	    catch (Exception e) {
	        System.out.println("---------------------------------");
            e.printStackTrace();
            System.out.println("---------------------------------");
	        throw e;
	    }finally{
	        session.close();
	        session=null;
	    }
	    return idString;
	}
	
	
	
	/**
	 * 保存图书经费申报
	 * @param po
	 * @return
	 * @throws Exception
	 */
	public String booksBuyAdd(BooksBuyPO po,String orgId) throws Exception{
	    
		// Keeps one budget record per organization and year. If one exists, po's outlay is added
		// to the first match (500 + 200 gives 700) and po itself is not saved. Otherwise po is
		// linked to the organization and saved. Both paths return "successful".
		begin();
	    String info=null;
	    Iterator iterator=null;
	    List buyRst=new ArrayList();
	    try{
	    	buyRst=session.createQuery("select po from com.cytenia.ezoffice.booksmanager.po.BooksBuyPO po join po.organizations b"+" where b.orgId="+orgId+" and po.year="+po.getYear()).list();
	    	if(buyRst.size()>0){
	    		BooksBuyPO buyPO=(BooksBuyPO)buyRst.get(0);
	    		double x=buyPO.getOutlay()+po.getOutlay();
	    		buyPO.setOutlay(new Double(x));
    			session.update(buyPO);
		        session.flush();
	    		info="successful";
	    	}else{
	    		OrganizationVO organizationPO=(OrganizationVO)session.load(OrganizationVO.class, Long.valueOf(orgId));
		        info="successful";     
		        po.setOrganizations(organizationPO);
			    session.save(po);
				session.flush();
		    	}
	    }catch (Exception e) {
	        System.out.println("-----------------------------------------");
            e.printStackTrace();
            System.out.println("-----------------------------------------");
            throw e;
	    }finally{
            session.close();
            session=null;
	    }
	    return info;
	}
	/**
	 * 批量删除图书经费申报
	 * @param id
	 * @throws Exception
	 */
	public void booksBuyDelBatch(String id) throws Exception {
	    // id is a comma-separated list of budget ids for the IN clause. A null or empty list skips
	    // the delete but still flushes.
	    try{
	        begin();
	        if(id!=null&&!id.equals("")){
	        	session.delete(" from com.cytenia.ezoffice.booksmanager.po.BooksBuyPO po where po.id in ("+id+")");
	        }
	        session.flush();
	    }catch (Exception e) {
	        e.printStackTrace();
	        throw e;
	    }finally{
	        session.close();
	        session=null;
	    }
	}
	/**
	 * 删除图书经费申报
	 * @param id
	 * @throws Exception
	 */
	public void booksBuyDel(String id) throws Exception {
	    // Deletes one budget record by id, skipping the delete for a null or empty id.
	    try{
	        begin();
	        if(id!=null&&!id.equals("")){
	        	session.delete(" from com.cytenia.ezoffice.booksmanager.po.BooksBuyPO po where po.id='"+id+"'");
	        }
	        session.flush();
	    }catch (Exception e) {
	        e.printStackTrace();
	        throw e;
	    }finally{
	        session.close();
	        session=null;
	    }
	}
	/**
	 * 更改图书经费申报
	 * @param po,orgid
	 * @return
	 * @throws Exception
	 */
	public String booksBuyUpdate(BooksBuyPO po,String org_id) throws Exception{
	    // Editing a budget to an organization and year that another record already holds merges
	    // the two. The other record's outlay grows by po's outlay, and po's own record is deleted.
	    // For example, editing record 7 with outlay 200 into the year of record 4 at 800 leaves
	    // record 4 at 1000 and removes 7. Otherwise the stored record takes po's organization,
	    // outlay and year. Both cases return "successful".
	    begin();
	    Iterator iter=null;
	    String text=null;
	    List buyRst=new ArrayList();
	    try{
	        buyRst=session.createQuery("select po from com.cytenia.ezoffice.booksmanager.po.BooksBuyPO po join po.organizations b"+
                        " where b.orgId='"+org_id+"' and po.year="+po.getYear()+" and po.id<>"+po.getId()).list();
	        if(!buyRst.isEmpty()){
	        	BooksBuyPO buyPO=(BooksBuyPO)buyRst.get(0);
	    		double x=buyPO.getOutlay()+po.getOutlay();
	    		buyPO.setOutlay(new Double(x));
    			session.update(buyPO);
    			session.delete(" from com.cytenia.ezoffice.booksmanager.po.BooksBuyPO po where po.id='"+po.getId()+"'");
		        session.flush();
	        	text="successful";
	        }else{
	        	text="successful";
	        	OrganizationVO organizationPO=(OrganizationVO)session.load(OrganizationVO.class, Long.valueOf(org_id));
		        BooksBuyPO booksBuyPO2=(BooksBuyPO)session.load(BooksBuyPO.class,po.getId());
		        booksBuyPO2.setOrganizations(organizationPO);
		        booksBuyPO2.setOutlay(po.getOutlay());
		        booksBuyPO2.setYear(po.getYear());
			    session.update(booksBuyPO2);
			    session.flush();
	     	}
	    }catch (Exception e) {
	        System.out.println("----------------------------------------------");
	        e.printStackTrace();
	        System.out.println("----------------------------------------------");
	        throw e;
	    }finally{
	        session.close();
	        session=null;
	    }
	    return text;
	}
	/**
	 * 列出图书经费申报的具体信息
	 * @param id
	 * @return
	 * @throws Exception
	 */
	public List booksBuylist(String id) throws Exception{
	    // Returns one row {id, orgName, year, outlay, orgId} for the budget record joined to its
	    // organization.
	    begin();
	    List list=new ArrayList();
	    String whereclause="";
	    try {
	    	whereclause=" where po.id="+id+"";
			list=session.createQuery("select po.id,b.orgName,po.year,po.outlay,b.orgId from com.cytenia.ezoffice.booksmanager.po.BooksBuyPO po join po.organizations b"+whereclause).list();
		} // try
	    catch (Exception e) {
	        System.out.println("------------------------------");
            e.printStackTrace();
            System.out.println("------------------------------");
	        throw e;
	    }finally{
	        session.close();
	        session=null;
	    }
	    return list;
	}
	/**
	 * 图书采购申报 （保存到申报清单）
	 * @param po
	 * @param orgId
	 * @return
	 * @throws Exception
	 */
	public String booksBuyApplyAdd(BooksDetailPO po,String orgId) throws Exception {
		// Saves a purchase request only if it fits the organization's budget for the request's
		// year, meaning usedOutlay + price must not exceed outlay. Returns "no" when there is no
		// budget record and "over" when the price does not fit (outlay 1000, used 900, price 150
		// gives 1050 > 1000). Otherwise it returns the new request's id as text. The price is not
		// added to usedOutlay here; statusUpdate and BuyTransCompelete do that.
		begin();
		String info="";
		List buyRst=new ArrayList();
		Long id=new Long(0);
		double outLay=0;
		double usedOutlay=0;
		double price=po.getPrice();
		// Locale.setDefault changes the default locale of the whole JVM, not only this call.
		// proposeTime must be non-null, or setTime throws before the session work starts.
		Locale.setDefault(Locale.CHINA);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(po.getProposeTime());
		int year=calendar.get(Calendar.YEAR); //取申报年份
		try {
			buyRst=session.createQuery("select po.id,po.outlay,po.usedOutlay from com.cytenia.ezoffice.booksmanager.po.BooksBuyPO po join po.organizations b where po.year='"+year+"' and b.orgId='"+orgId+"'").list();
			if(!buyRst.isEmpty()){
		        Object[] obj=(Object[]) buyRst.get(0);
		        // Null id, outlay or usedOutlay columns are treated as 0. An outlay that is null
		        // and treated as 0 refuses any positive price.
		        if(obj[0]!=null){
		        	id=Long.valueOf(obj[0].toString());
		        }
		        if(obj[1]!=null){
		        	outLay=Double.parseDouble(obj[1].toString());
		        }
		        if(obj[2]!=null){
		        	usedOutlay=Double.parseDouble(obj[2].toString());
		        }
		        if(usedOutlay+price>outLay){
		        	info="over";	        	
		        }else{
		        	OrganizationVO o=(OrganizationVO)session.load(OrganizationVO.class, Long.valueOf(orgId));
		        	po.setOrganizations(o);
		        	id=(Long)session.save(po);
					session.flush();
					info=id.toString();
		        }
			}else{
				info="no";
			}
		}catch (Exception e) {
	        System.out.println("----------------------------------------");
            e.printStackTrace();
            System.out.println("-----------------------------------------");
            throw e;
	    }finally{
            session.close();
            session=null;
	    }
	    return info; 
	}
	
	/**
	 * 图书采购申报(web化) （保存到申报清单）
	 * @param po
	 * @param orgId
	 * @return---返回保存申报清单的ID
	 * @throws Exception
	 */
	public Long BuyApplyAdd(BooksDetailPO po,String orgId) throws Exception {
		// Uses the same budget check as booksBuyApplyAdd, but returns -1 both for no budget and
		// for over budget. Otherwise it returns the generated id of the saved request.
		begin();
		Long info=new Long(-1);
		List buyRst=new ArrayList();
		Long id=new Long(0);
		double outLay=0;
		double usedOutlay=0;
		double price=po.getPrice();
		Locale.setDefault(Locale.CHINA);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(po.getProposeTime());
		int year=calendar.get(Calendar.YEAR); //取申报年份
		try {
			buyRst=session.createQuery("select po.id,po.outlay,po.usedOutlay from com.cytenia.ezoffice.booksmanager.po.BooksBuyPO po join po.organizations b where po.year='"+year+"' and b.orgId='"+orgId+"'").list();
			if(!buyRst.isEmpty()){
		        Object[] obj=(Object[]) buyRst.get(0);
		        if(obj[0]!=null){
		        	id=Long.valueOf(obj[0].toString());
		        }
		        if(obj[1]!=null){
		        	outLay=Double.parseDouble(obj[1].toString());
		        }
		        if(obj[2]!=null){
		        	usedOutlay=Double.parseDouble(obj[2].toString());
		        }
		        if(usedOutlay+price>outLay){
		        	info=new Long(-1);	        	
		        }else{
		        	OrganizationVO o=(OrganizationVO)session.load(OrganizationVO.class, Long.valueOf(orgId));
		        	po.setOrganizations(o);
		        	info=(Long)session.save(po);
					session.flush();
		        }
			}else{
				info=new Long(-1);
			}
		}catch (Exception e) {
	        System.out.println("----------------------------------------");
            e.printStackTrace();
            System.out.println("-----------------------------------------");
            throw e;
	    }finally{
            session.close();
            session=null;
	    }
	    return info; 
	}
	
	/**
	 * 编辑图书采购申报(web化) （保存到申报清单）
	 * @param po
	 * @param orgId
	 * @return---返回修改之后申报清单的ID
	 * @throws Exception
	 */
	public String BuyApplyUpdate(BooksDetailPO po,String orgId) throws Exception {
		// Re-checks the edited price against the budget and, when it fits, copies the editable
		// fields onto the stored request and returns its id as text. "-1" means no budget or over
		// budget. The check adds the full new price to usedOutlay without subtracting the
		// request's earlier price. Unlike booksBuyApplyAdd, outlay and usedOutlay are parsed
		// without null checks, so the budget record must have both set.
		begin();
		String info="-1";
		List buyRst=new ArrayList();
		Long id;
		double outLay=0;
		double usedOutlay=0;
		double price=po.getPrice();
		Locale.setDefault(Locale.CHINA);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(po.getProposeTime());
		int year=calendar.get(Calendar.YEAR); //取申报年份
		try {
			BooksDetailPO booksDetailPO=(BooksDetailPO)session.load(BooksDetailPO.class,new Long(po.getId()));
			buyRst=session.createQuery("select po.id,po.outlay,po.usedOutlay from com.cytenia.ezoffice.booksmanager.po.BooksBuyPO po join po.organizations b where po.year="+year+" and b.orgId="+orgId).list();
			if(buyRst.size()>0){
			    Object[] obj=(Object[]) buyRst.get(0);
			    id=Long.valueOf(obj[0].toString());
			    outLay=Double.parseDouble(obj[1].toString());
			    usedOutlay=Double.parseDouble(obj[2].toString());
		        if(usedOutlay+price>outLay){
		        	info="-1";
		        }else{
		        	info=String.valueOf(booksDetailPO.getId());
		        	OrganizationVO orgPO=(OrganizationVO)session.load(OrganizationVO.class, Long.valueOf(orgId));
		        	booksDetailPO.setBookConcern(po.getBookConcern());
		        	booksDetailPO.setBookConcernTimes(po.getBookConcernTimes());
		        	booksDetailPO.setBookName(po.getBookName());
		        	booksDetailPO.setPrice(po.getPrice());
		        	booksDetailPO.setProposeTime(po.getProposeTime());
		        	booksDetailPO.setStatus(po.getStatus());
		        	booksDetailPO.setOrganizations(orgPO);;
		        	booksDetailPO.setProposerId(po.getProposerId());
		        	session.update(booksDetailPO);
					session.flush();
		        }
			}else{
				info="-1";
			}
		}catch (Exception e) {
			info="-1";
	        System.out.println("-----------------------------------------");
            e.printStackTrace();
            System.out.println("-----------------------------------------");
            throw e;
	    }finally{
            session.close();
            session=null;
	    }
	    return info; 
	}
	
	
	/**
	 * 交易完成（图书采购--完成交易）
	 * @param poId
	 * @return---返回修改之后申报清单的ID
	 * @throws Exception
	 */
	public String BuyTransCompelete(Long poId) throws Exception {
		// Completes a request. It finds the budget for the request's organization and proposeTime
		// year. If usedOutlay + price fits within outlay, it raises usedOutlay by the price, sets
		// the request to status 1 and returns the request id as text. Example: outlay 1000, used
		// 300 and price 50 leave used at 350. The result is "-1" for over budget or no budget.
		begin();
		String info="-1";
		List buyRst=new ArrayList();
		double outLay=0;
		double usedOutlay=0;
		double date=0;
		String orgId="";
		Locale.setDefault(Locale.CHINA);
		int year=0;
		try {
			
			BooksDetailPO po=(BooksDetailPO)session.load(BooksDetailPO.class,poId);
			double price=po.getPrice();
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(po.getProposeTime());
		    year=calendar.get(Calendar.YEAR); //取申报年份
			orgId=po.getOrganizations().getOrgId().toString();
			buyRst=session.createQuery("select po.id,po.outlay,po.usedOutlay from com.cytenia.ezoffice.booksmanager.po.BooksBuyPO po join po.organizations b where po.year='"+year+"' and b.orgId='"+orgId+"'").list();
			if(!buyRst.isEmpty()){
				double u=0;
				double x=0;
				Long aa=new Long(0);		     
		        Object[] obj=(Object[]) buyRst.get(0);
		        if(obj[0]!=null){
		        	aa=Long.valueOf(obj[0].toString());
		        }
		        if(obj[1]!=null){
		        	u=Double.parseDouble(obj[1].toString());
		        }
		        if(obj[2]!=null){
		        	x=Double.parseDouble(obj[2].toString());
		        }
		        double y=x+price;
		        // The comparison allows usedOutlay to reach exactly outlay: used 950 plus price 50
		        // against outlay 1000 still passes.
		        if(x+price>u){
		        	info="-1";   //超出经费范围
		        }else{	        	
		        	info=String.valueOf(po.getId());
		        	BooksBuyPO ps=(BooksBuyPO)session.load(BooksBuyPO.class,aa);
			    	ps.setUsedOutlay(new Double(y));
			    	session.update(ps);
			    	po.setStatus(new Integer(1));
					session.update(po);
			        session.flush();
		        }
			}else{
				info="-1";  //没有任何经费支持
			}
		}catch (Exception e) {
	        System.out.println("----------------------------------------");
            e.printStackTrace();
            System.out.println("-----------------------------------------");
            throw e;
	    }finally{
            session.close();
            session=null;
	    }
	    return info; 
	}
	
	/**
	 * 判断 教研室图书申报是否超过图书经费预算
	 * @param price
	 * @param proposeTime
	 * @param orgId
	 * @return
	 */
	public String IsOverOrNo(Double price,Date proposeTime,String orgId) throws Exception {
		// Check only, with no writes: returns "1" when price fits the remaining budget of the
		// organization and year, and "-1" otherwise or when there is no budget record. As in
		// BuyApplyUpdate, outlay and usedOutlay must be non-null.
		begin();
		
		String info="-1";
		List buyRst=new ArrayList();
		double outLay=0;
		double _price=price;
		double usedOutlay=0;
		Locale.setDefault(Locale.CHINA);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(proposeTime);
		int year=calendar.get(Calendar.YEAR); //取申报年份
		try {
			buyRst=session.createQuery("select po.id,po.outlay,po.usedOutlay from com.cytenia.ezoffice.booksmanager.po.BooksBuyPO po join po.organizations b where po.year="+year+" and b.orgId="+orgId).list();
			if(buyRst.size()>0){
			    Object[] obj=(Object[]) buyRst.get(0);
			    outLay=Double.parseDouble(obj[1].toString());
			    usedOutlay=Double.parseDouble(obj[2].toString());
		        if(usedOutlay+_price>outLay){
			        	info="-1";	        	
			        }else{
			        	info="1";
			           }
				}else{
			    	info="-1";
			    }
		   }catch (Exception e) {
	        info="-1";
	        System.out.println("-----------------------------------------");
            e.printStackTrace();
            System.out.println("-----------------------------------------");
            throw e;
	    }finally{
            session.close();
            session=null;
	    }
	    return info; 
	}
	
	
	/**
	 * 图书采购申报--新建
	 * @param po
	 * @param orgaId
	 * @return
	 * @throws Exception
	 */
	public Long save(BooksDetailPO po,String orgaId) throws Exception {
		// Saves a purchase request for the organization without any budget check and returns the
		// generated id. The session is closed but the field is not reset to null.
		Iterator iterator=null;
		Long id=null;
		begin();
		try{
			OrganizationVO organizationPO=(OrganizationVO)session.load(OrganizationVO.class, Long.valueOf(orgaId));
	        po.setOrganizations(organizationPO);     
		    id=(Long)session.save(po);
			session.flush();
		}catch (Exception e) {
			System.out.println("---------------------------------------------");
            e.printStackTrace();
            System.out.println("---------------------------------------------");
            throw e;
	    }finally{
            session.close();
	    }
	    return id;
	}
	
	/**
	 * 图书采购申报 （更改申报图书信息）
	 * @param po
	 * @param orgId
	 * @return
	 * @throws Exception
	 */
	public String booksDetailUpdate(BooksDetailPO po,String orgId) throws Exception{
	    // Returns "no", "over" or "successful" for an edited request. It uses the same full-price
	    // budget check as BuyApplyUpdate and copies the same fields onto the stored request.
	    begin();
	    Iterator iter=null;
	    String res=null;
	    List buyRst=new ArrayList();
	    double outLay=0;
		double usedOutlay=0;
		double price=po.getPrice();
		Locale.setDefault(Locale.CHINA);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(po.getProposeTime());
		int year=calendar.get(Calendar.YEAR); //取申报年份
	    try{
	    	BooksDetailPO booksDetailPO=(BooksDetailPO)session.load(BooksDetailPO.class,new Long(po.getId()));
	    	System.out.println("org_id");
		    buyRst=session.createQuery("select po.id,po.outlay,po.usedOutlay from com.cytenia.ezoffice.booksmanager.po.BooksBuyPO po join po.organizations b where po.year="+year+" and b.orgId="+orgId).list();
		    if(buyRst.size()>0){
		    Object[] obj=(Object[]) buyRst.get(0);
		    Long id=Long.valueOf(obj[0].toString());
		    outLay=Double.parseDouble(obj[1].toString());
		    usedOutlay=Double.parseDouble(obj[2].toString());
		        if(usedOutlay+price>outLay){
		        	res="over";
		        }else{
		        	res="successful";
		        	OrganizationVO organizationPO=(OrganizationVO)session.load(OrganizationVO.class, Long.valueOf(orgId));
		        	booksDetailPO.setBookConcern(po.getBookConcern());
		        	booksDetailPO.setBookConcernTimes(po.getBookConcernTimes());
		        	booksDetailPO.setBookName(po.getBookName());
		        	booksDetailPO.setPrice(po.getPrice());
		        	booksDetailPO.setProposeTime(po.getProposeTime());
		        	booksDetailPO.setStatus(po.getStatus());
		        	booksDetailPO.setOrganizations(organizationPO);;
		        	booksDetailPO.setProposerId(po.getProposerId());
				    session.update(booksDetailPO);
				    session.flush();	 	 		
		      }
		    }else{
		    	res="no";
		    }
	    }catch (Exception e) {
	        System.out.println("-----------------------------------------");
            e.printStackTrace();
            System.out.println("-----------------------------------------");
            throw e;
	    }finally{
            session.close();
	        session=null;
	    }
	    return res;
	}
	
	
	/**
	 * 批量删除图书申报
	 * @param id
	 * @throws Exception
	 */
	public void booksDetailDelBatch(String id) throws Exception {
	    // id is a comma-separated list of request ids for the IN clause. A null or empty list
	    // skips the delete but still flushes.
	    try{
	        begin();
	        if(id!=null&&!id.equals("")){
	        	session.delete(" from com.cytenia.ezoffice.booksmanager.po.BooksDetailPO po where po.id in ("+id+")");
	        }
	        session.flush();
	    }catch (Exception e) {
	        System.out.println("---------------------------------");
            e.printStackTrace();
            System.out.println("---------------------------------");
	        throw e;
	    }finally{
            session.close();
            session=null;
	    }
	}
	/**
	 * 删除图书申报
	 * @param id
	 * @throws Exception
	 */
	public void booksDetailDel(String id) throws Exception {
	    // Unlike the batch variant, failures here are only printed and not rethrown, so the caller
	    // sees a normal return either way.
	    try{
	        begin();
	        if(id!=null&&!id.equals("")){
	        	session.delete(" from com.cytenia.ezoffice.booksmanager.po.BooksDetailPO po where po.id='"+id+"'");
	        }
	        session.flush();
	    }catch (Exception e) {
	        System.out.println("---------------------------------");
            e.printStackTrace();
            System.out.println("---------------------------------");
	    }finally{
            session.close();
            session=null;
	    }
	}
	/**
	 * 列出要修改图书申报的具体信息
	 * @param id
	 * @return
	 * @throws Exception
	 */
	public List booksDetailModifylist(String id) throws Exception{
	    // Returns one row {id, bookName, price, bookConcern, bookConcernTimes, proposerId,
	    // proposerName, proposeTime, status, orgId} for the request.
	    begin();
	    List list=new ArrayList();
	    String whereclause="";
	    try {
	    	whereclause=" where po.id="+id;
			list=session.createQuery("select  po.id,po.bookName,po.price,po.bookConcern,po.bookConcernTimes,po.proposerId," +
                        "po.proposerName,po.proposeTime,po.status,b.orgId " +
                        " from com.cytenia.ezoffice.booksmanager.po.BooksDetailPO po join po.organizations b"+whereclause).list();
			session.flush();
		} 
	    catch (Exception e) {
	        System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        }finally{
            session.close();
            session=null;
        }
	    return list;
	}
	/**
	 * 调出图书申报信息
	 * @param select
	 * @param where1
	 * @param where2
	 * @return
	 * @throws Exception
	 */
	public List booksDetailRecordlist(String select,String where1,String where2) throws Exception{
	    // Builds "select <select> from <where1> <where2>" from raw caller text. where1 must name
	    // the entity with its alias and joins, and where2 holds any where or order clause.
	    begin();
	    List list=new ArrayList();
	    try{
	        list=session.createQuery("select "+select+" from "+where1+" "+where2).list();
	        session.flush();
	    }catch (Exception e) {
	        System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
	    }finally{
            session.close();
            session=null;
	    }
	    return list;
	}
	
	
	/**
	 * 列出借阅人姓名匹配的在借图书ID
	 * @param borrowUser
	 * @return List
	 * @throws Exception
	 */
	public List booksDetailRecordlist_Security(String borrowUser) throws Exception{
	    // The named parameter is wrapped in % on both sides, giving a substring match on empName.
	    // Only applications at status 2 count, and their book ids are returned.
	    begin();
	    List list=new ArrayList();
	    try{
	        list=session.createQuery(
	        		"select b.id from com.cytenia.ezoffice.booksmanager.po.BorrowApplyPO po join po.books b where po.status = 2 and po.empName like :borrowUser ")
	        		.setParameter("borrowUser", "%"+borrowUser+"%").list();
	        session.flush();
	    }catch (Exception e) {
            e.printStackTrace();
            throw e;
	    }finally{
            session.close();
            session=null;
	    }
	    return list;
	}
	
	
	
	/**
	 * 列出某教研室某年申请采购的图书信息
	 * @param year
	 * @param dutyorg
	 * @return
	 * @throws Exception
	 */
	public List bookDetailList(String dutyorg,String year) throws Exception {
	    // Year Y becomes the inclusive range Y-01-01 to Y-12-31. MySQL compares proposeTime with
	    // the text directly; other databases convert it with a database date function. Only
	    // requests at status 1, the value statusUpdate and BuyTransCompelete set, are listed for
	    // the organization.
	    begin();
	    List list=new ArrayList();
	    try{
	    	String dybegin=year+"-01"+"-01";
	    	String dyend=year+"-12"+"-31";
	    	String sql="";
	    	if(SystemCommon.getDatabaseType().indexOf("mysql")>=0){
	    		sql="  and (po.proposeTime between '"+dybegin+"' and '"+dyend+"')";
	    	}else{
	    		sql="  and (po.proposeTime between ezoffice.FN_STRTODATE('"+dybegin+"','S') and ezoffice.FN_STRTODATE('"+dyend+"','S'))";
	    	}
	        String whereclause=" where b.orgId='"+dutyorg+"' "+sql+" and po.status=1";
	        list=session.createQuery("select po.id,po.bookName,po.price,po.bookConcern,po.bookConcernTimes,b.orgId," +
                        "po.proposerId,po.proposerName,po.proposeTime,po.status,b.orgName " +
                        "from  com.cytenia.ezoffice.booksmanager.po.BooksDetailPO po join po.organizations b"+whereclause).list();		
        }catch (Exception e) {
	        System.out.println("------------------------------");
            e.printStackTrace();
            System.out.println("------------------------------");
            throw e;
	    }finally{
            session.close();
            session=null;
	    }
	    return list;
	}
	/**
	 * 图书申报--状态修改
	 * @param pId
	 * @return
	 * @throws Exception
	 */
	public String statusUpdate(Long pId) throws Exception {
		// Charges the budget the same way as BuyTransCompelete but with other result codes:
		// "successful", "over" when the price does not fit, and "no" when the organization has no
		// budget for that year.
		begin();
		Iterator iterator=null;
		String info="";
		List buyRst=new ArrayList();
		double outLay=0;
		double usedOutlay=0;
		double date=0;
		String orgId="";
		Locale.setDefault(Locale.CHINA);
		int year=0;
		try {
			BooksDetailPO po=(BooksDetailPO)session.load(BooksDetailPO.class,pId);
			double price=po.getPrice();
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(po.getProposeTime());
		    year=calendar.get(Calendar.YEAR); //取申报年份
			orgId=po.getOrganizations().getOrgId().toString();
			buyRst=session.createQuery("select po.id,po.outlay,po.usedOutlay from com.cytenia.ezoffice.booksmanager.po.BooksBuyPO po join po.organizations b where po.year='"+year+"' and b.orgId='"+orgId+"'").list();
			if(!buyRst.isEmpty()){
				double u=0;
				double x=0;
				Long aa=new Long(0);		     
		        Object[] obj=(Object[]) buyRst.get(0);
		        if(obj[0]!=null){
		        	aa=Long.valueOf(obj[0].toString());
		        }
		        if(obj[1]!=null){
		        	u=Double.parseDouble(obj[1].toString());
		        }
		        if(obj[2]!=null){
		        	x=Double.parseDouble(obj[2].toString());
		        }
		        double y=x+price;
		        if(x+price>u){
		        	info="over";   //超出经费范围
		        }
		        else{
		        	info="successful";
		        	BooksBuyPO ps=(BooksBuyPO)session.load(BooksBuyPO.class,aa);
			    	ps.setUsedOutlay(new Double(y));
			    	session.update(ps);
			    	po.setStatus(new Integer(1));
					session.update(po);
			        session.flush();
		        }
			}
			else{
				info="no";  //没有任何经费支持
			}
		}catch (Exception e) {
	        System.out.println("----------------------------------------");
            e.printStackTrace();
            System.out.println("-----------------------------------------");
            throw e;
	    }finally{
            session.close();
            session=null;
	    }
	    return info; 
	}
	
	
	
	
	/**
	 * 添加记录类型
	 * @param po
	 * @return
	 * @throws Exception
	 */
	public String recordTypeAdd(RecordTypePO po)throws Exception{
		// Record type names are unique per domain: an existing name returns "same", otherwise po
		// is saved and "successful" is returned.
		begin();
	    String result=null;
	    Iterator iter=null;
	    try{
	        iter=session.createQuery("select po.id from com.cytenia.ezoffice.booksmanager.po.RecordTypePO po where po.recordName='"+po.getRecordName()+"' and po.domainId="+po.getDomainId()).iterate();
	        if(iter.hasNext()){
	        	result="same";
	        }else{
	        	result="successful";
		        session.save(po);
		        session.flush();
		    }
	    }catch (Exception e) {
		    System.out.println("---------------------------------");
            e.printStackTrace();
            System.out.println("---------------------------------");
		    throw e;
	    }finally{
	        session.close();
	        session=null;
	    }
	    return result;
	}
	
	/**
	 * 加载记录类型PO
	 * @param key
	 * @throws HibernateException
	 */
	public RecordTypePO loadRecordTypePO(Long key) throws HibernateException {
		// Same load-and-close pattern as the other loaders, for a record type keyed by Long id.
		RecordTypePO recordTypePO = null;
		begin();
		try {
			recordTypePO = (RecordTypePO)session.load(RecordTypePO.class, key);
		} catch (HibernateException ex) {
			throw ex;
		} finally {
			session.close();
            session=null;
		}
		return recordTypePO;
	}
	
	/**
	 * 批量删除记录类型
	 * @param idString
	 * @return
	 * @throws Exception
	 */
	public String recordTypeDelBatch(String idString) throws Exception{
	    // Returns "2" and deletes nothing when any book type uses one of the listed record types.
	    // Otherwise it deletes them all and returns "1".
	    begin();
	    Iterator it = null;
	    String test="1";
	    try{
	    	it = session.createQuery("select po.id from com.cytenia.ezoffice.booksmanager.po.BooksTypePO po where po.recordType.id in("+idString+")").iterate();
	    	if(it.hasNext()){
	    		test = "2";
	    	}
	    	else{
	    		session.delete(" from com.cytenia.ezoffice.booksmanager.po.RecordTypePO po where po.id in ("+idString+")");
	    	}
	    	
	        session.flush();
	    }catch (Exception e) {
		    e.printStackTrace();
	        throw e;
	    }finally{
	        session.close();
	        session=null;
	    }
	    return test;
	}
	/**
	 * 删除记录类型
	 * @param id
	 * @throws Exception
	 */
	public String recordTypeDel(String id) throws Exception {
	    // Returns "have" when any book refers to the record type. Otherwise it deletes the record
	    // type and returns "no".
	    begin();
	    Iterator it = null;
	    String test="no";
	    try{
	    	it = session.createQuery("select po.id from com.cytenia.ezoffice.booksmanager.po.BooksPO po where po.recordType.id='"+id+"'").iterate();
	    	if(it.hasNext()){
	    		test = "have";
	    	}
	    	else{
	    		session.delete(" from com.cytenia.ezoffice.booksmanager.po.RecordTypePO po where po.id='"+id+"'");
	    		session.flush();
	    	}
	        
	    }catch (Exception e) {
	        e.printStackTrace();
	        throw e;
	    }finally{
	        session.close();
	        session=null;
	    }
	    return test;
	}
	/**
	 * 更新记录类型
	 * @param po
	 * @return
	 * @throws Exception
	 */
	public String recordTypeUpdate(RecordTypePO po) throws Exception{
	    // The name must be unused by any other record type (a different id) in the same domain,
	    // otherwise the result is "same". On success, the stored type takes the name,
	    // canWriteField and timeLimit from po.
	    begin();
	    Iterator it=null;
	    String res=null;
	    try{
	    	
	        it=session.createQuery("select po.id from com.cytenia.ezoffice.booksmanager.po.RecordTypePO po where po.recordName='"+po.getRecordName()+"' and  po.id <>"+po.getId()+" and po.domainId="+po.getDomainId()+"").iterate();
	        if(it.hasNext()){
	        	res="same";
	        }else{
	        	res="successful";
	        	RecordTypePO recordTypePO=(RecordTypePO)session.load(RecordTypePO.class,new Long(po.getId()));
		        recordTypePO.setId(po.getId());
		        recordTypePO.setRecordName(po.getRecordName());
		        recordTypePO.setCanWriteField(po.getCanWriteField());
		        recordTypePO.setTimeLimit(po.getTimeLimit());
		        session.update(recordTypePO);
		        session.flush();
		    }
	    }catch (Exception e) {
	        System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
	        throw e;
	    }finally{
	        session.close();
	        session=null;
	      }
	    return res;
	}
	/**
	 * 列出要修改记录类型的具体信息
	 * @param id
	 * @return
	 * @throws Exception
	 */
	public List recordTypeModifylist(String id) throws Exception{
	    // Returns one row {id, recordName, canWriteField, timeLimit} for the record type.
	    begin();
	    List list=new ArrayList();
	    String whereclause="";
	    try{
	        whereclause=" where po.id="+id;
	        list=session.createQuery("select po.id,po.recordName,po.canWriteField,po.timeLimit from "
	        		+ "com.cytenia.ezoffice.booksmanager.po.RecordTypePO po"+whereclause).list();
	    }catch(Exception e){
            e.printStackTrace();
            throw e;
	    }finally{
	        session.close();
	        session=null;
	    }
	    return list;
	}
	/**
	 * 列出记录类型
	 * @param domainId
	 * @return
	 * @throws Exception
	 */
	public List recordTypeList(String domainId) throws Exception{
	    // Returns Object[]{id, recordName} for every record type in the domain.
	    begin();
	    List list=new ArrayList();
	    try{
	        list=session.createQuery("select po.id,po.recordName from com.cytenia.ezoffice.booksmanager.po.RecordTypePO po where po.domainId="+domainId+"").list();
        }catch (Exception e) {
	        e.printStackTrace();
	        throw e;
	    }finally{
	        session.close();
	        session=null;
	    }
	    return list;
	}
	
	
	/**
	 * 得到菜单
	 * @param ids
	 * @param userOrgs
	 * @return
	 * @throws Exception
	 */
	public List getMenue(String ids,String userOrgs) throws Exception{
	    // userOrgs is the whole SQL condition after "where" on oa_library, run through the
	    // session's JDBC connection. Rows come back in the shape that formatArrayList builds.
	    begin();
	    List list=null;
	    try{
	        conn=session.connection();
	        stmt=conn.createStatement();
	        list=this.formatArrayList(stmt.executeQuery("select t.libraryid,t.name,t.manage_content from oa_library t where "+userOrgs+""));
        }catch (Exception e) {
	        e.printStackTrace();
	        throw e;
	    }finally{
	    	stmt.close();
			conn.close();
	        session.close();
	        session=null;
	    }
	    return list;
	}
	/**
	 * Turns each row into an ArrayList whose element 0 is the column count and elements 1..n are
	 * the column values. For example, a three-column row becomes [3, libraryid, name,
	 * manage_content]. A null ResultSet gives an empty list, while any exception is printed and
	 * null is returned.
	 */
	public java.util.ArrayList formatArrayList(ResultSet rs){
	    try{           
	    	java.util.ArrayList list=new java.util.ArrayList(); 		
	    	if(rs==null)return list;
	    	java.util.ArrayList childlist;
	    	java.sql.ResultSetMetaData rsm=rs.getMetaData();
	    	int columnscount=rsm.getColumnCount();
	    	while(rs.next()){
	    		childlist=new java.util.ArrayList();
	    		childlist.add(0,new Integer(columnscount));
	    		for(int i=1;i<=columnscount;i++){
	    			childlist.add(i,rs.getObject(i));
	    		}
	    		list.add(childlist);	
	    	}
	    	return list;
	    }catch(Exception e){
	        System.out.println("formate:::"+e.getCause()+":::"+e.getMessage()+":::"+e.getLocalizedMessage());
	        return null;
	    }
	}
	
	
	/**
     * 查看设置图书馆时，图书管理员是否合法
     * @param empId
     * @return
     * @throws Exception
     */
    public Boolean isOrganizer2(String empId)throws Exception{
        // Returns TRUE when empId appears, $-delimited, in the conservator field of any library,
        // regardless of which library.
        begin();
        int i=0;
        Boolean result=Boolean.FALSE;
        try{
            i=Integer.parseInt((session.createQuery("select count(*) from com.cytenia.ezoffice.booksmanager.po.LibraryPO po "+
                            " where po.conservator like '%$"+empId+"$%' ").iterate()) .next().toString());
            if(i>0){
                result=Boolean.TRUE;
            }
        }catch (Exception e) {
            System.out.println("---------------------------------");
            e.printStackTrace();
            System.out.println("---------------------------------");
            throw e;
        }finally{
            session.close();
            session=null;
        }
        return result;
    }
    
    /**
	 * 列出某图书馆下图书类型所用的记录类型
	 * @param libraryId
	 * @param domainId
	 * @return
	 * @throws Exception
	 */
	public List recordTypeList2(String libraryId,String domainId) throws Exception{
	    // Returns each record type used by the book types of one library in the domain, once, as
	    // {id, recordName}.
	    begin();
	    List list=new ArrayList();
	    try{
	        list=session.createQuery("select distinct po.recordType.id,po.recordType.recordName from com.cytenia.ezoffice.booksmanager.po.BooksTypePO po where po.library.id="+libraryId+" and po.domainId = "+domainId+"").list();
        }catch (Exception e) {
	        e.printStackTrace();
	        throw e;
	    }finally{
	        session.close();
	        session=null;
	    }
	    return list;
	}

}
