/*
 * Maintains, as an EJB session bean using Hibernate, a tree of person categories (PersonClassPO)
 * and the PersonPO records filed under them. Each category stores its path from the root in
 * classIdString, one "_" + order code + "$" + id + "$" segment per ancestor and for itself. It
 * also stores a classLevel, and a classOrderCode that orders siblings. Each business method calls
 * the inherited begin() and works on the shared session field, so calls on one instance must run
 * one at a time. Subtree deletes and moves find descendants by matching "$id$" or the old path
 * prefix inside classIdString, and sibling placement picks order codes between neighbours.
 */
package com.cytenia.ezoffice.personalwork.person.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.personalwork.person.po.PersonClassPO;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;
import net.sf.hibernate.type.Type;

/**
 * Extends HibernateBase for begin() and the session and transaction fields that the methods below
 * share and reset to null when they finish.
 */
public class PersonClassEJBBean extends HibernateBase implements  SessionBean {
	
  SessionContext sessionContext;	
	
  public PersonClassEJBBean() {
		super();
	}

/**
 * The EJB lifecycle callbacks hold no logic; sessions are opened and closed inside each business
 * method instead.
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
   * 根据某种类型,批量删除它的所有子类型以及下属所有个人工作
   * @param ids
   * @param userId
   * @throws Exception
   */
  public void delBatch(String ids, String userId, String classType)
  	throws Exception {
  	// For each category id, deletes the persons filed directly under it and every category of the
  	// given classType whose path contains "$id$". That is the category itself and all its
  	// descendants.
  	begin();
  	try {
  		if(ids != null && !"".equals(ids)) {
  			// ids must end with one separator character, which is cut off here: "3,7," becomes
  			// "3,7" and then ["3","7"].
  			String _ids = ids.substring(0, ids.length() - 1);
  			String[] temp = _ids.split(",");
  			if("0".equals(classType)) { // 删除联系人
  				for(int i = 0; i < temp.length; i++) {
  					session.delete(" from com.cytenia.ezoffice.personalwork.person.po.PersonPO po where po.linkManClass.id = ?",
  							temp[i], Hibernate.STRING);
  					
  					// Matching "%$7$%" hits category 7 and any category whose path passes through
  					// it, because each path holds the "$id$" of every ancestor.
  					session.delete(" from com.cytenia.ezoffice.personalwork.person.po.PersonClassPO po where po.classType=0 and " +
                              " po.classIdString like ?", "%$" + temp[i] + "$%", Hibernate.STRING);
  				}
  			}
  			// Same two deletions as above, limited to classType 1 categories; a classType other
  			// than "0" or "1" deletes nothing.
  			if("1".equals(classType)) { // 删除客户
  				for(int i = 0; i < temp.length; i++) {
  					session.delete(" from com.cytenia.ezoffice.personalwork.person.po.PersonPO po where po.linkManClass.id = ?",
  							temp[i], Hibernate.STRING);
  					
  					session.delete(" from com.cytenia.ezoffice.personalwork.person.po.PersonClassPO po where po.classType=1 and " +
                              " po.classIdString like ?", "%$" + temp[i] + "$%", Hibernate.STRING);
  				}
  			}
  		}
        // Flushes the scheduled deletions to the database before the session is closed in finally.
        session.flush();
  	} catch(Exception e) {
  		e.printStackTrace();
  		// The caught exception is rethrown as it is after printing, so callers see its real type.
  		throw e;
  	} finally {
  		session.close();
  		session = null;
  		transaction = null;
  	}
  }
  
  /**
   * 删除所有的个人工作
   */
  public void delAll(String userType, String paraWhere) throws Exception {
	// For userType "0", removes the classType 0 categories of the employee id passed in paraWhere.
	// For any other userType, paraWhere is an HQL condition appended after "and" to the classType
	// 1 filter. Persons are not deleted here.
	begin();
	try {
		if("0".equals(userType)) {
			session.delete("from com.cytenia.ezoffice.personalwork.person.po.PersonClassPO po where po.classType=0 " +
						   "and po.empId = ?", paraWhere, Hibernate.STRING);
		} else {
			session.delete("from com.cytenia.ezoffice.personalwork.person.po.PersonClassPO po where po.classType=1 and  "
					   + paraWhere);
		}
		session.flush();
		
	} catch(Exception e) {
		e.printStackTrace();
		// Any failure is rethrown as a plain Exception carrying only the message.
		throw new Exception(e.getMessage());
	} finally {
		session.close();
		session = null;
		transaction = null;
	}
  }

  public void add(String userId, String userType, String id, String action, String classType,String orgId,String domainId,
		  PersonClassPO po,String brotherId,String sortcode) throws Exception {
	// Saves a new category with its order code, level and path. When hasPersonClass reports the
	// name as taken, or the computed order code leaves the range, the method returns without
	// saving and without telling the caller.
	List list=null;
	boolean result=false;
    begin();
	try{
		// A duplicate name, or a query failure inside hasPersonClass, skips the whole insert.
		if(!hasPersonClass(userId,userType,id,po.getClassName(),action, domainId)) {
			// userId, classType and orgId must be numeric strings; a bad value throws
			// NumberFormatException, which is rethrown as Exception.
			po.setEmpId(Long.parseLong(userId));
			po.setClassType(Byte.parseByte(classType));
			po.setCreatedOrg(Long.parseLong(orgId));
			po.setDomainId(domainId);
			
			Query query=null;
			int sort=0;			
	        // brotherId "-1" means there is no reference sibling, so the category gets the default
	        // order code 700000.
	        if(brotherId.equals("-1")){   
	    	    sort=700000;  
	        }else{
	        	query=session.createQuery("select aaa.classOrderCode,aaa.classParentId from com.cytenia.ezoffice.personalwork.person.po.PersonClassPO aaa where aaa.id = :id");
	        	query.setParameter("id", brotherId);
	        	list=query.list();
	        	// The reference sibling must exist; an empty result makes get(0) throw.
	        	Object[] tmpObj=(Object[])list.get(0);
	        	String sortcode2=tmpObj[0].toString();
	        	String taskParentId=tmpObj[1].toString();
	        	// sortcode "0" places the new category before the sibling, halfway to the next
	        	// smaller code under the same parent. Example: sibling 700000 and closest smaller
	        	// 690000 give (700000+690000)/2 = 695000. With no smaller sibling, the code is
	        	// 700000-10000 = 690000.
	        	if(sortcode.equals("0")){    //取得比选择的兄弟类别排序码小的最大兄弟类别的排序码
	        	    query=session.createQuery("select max(aaa.classOrderCode) from com.cytenia.ezoffice.personalwork.person.po.PersonClassPO aaa where aaa.classParentId = "+taskParentId+" and aaa.classOrderCode < "+sortcode2);
	                list=query.list();
	                String maxSort="";
	                if(list.get(0)==null||list.get(0)==""){
	            	    maxSort="0";
	                }else{
	            	    maxSort=list.get(0).toString();
	                }
	                if(maxSort.equals("0")){
	            	    sort=Integer.parseInt(sortcode2)-10000;
	            	    // A negative code makes the method return with nothing saved; finally
	            	    // still closes the session.
	            	    if(sort<0){
	            	    	result=false;
	            	    	return;
	            	    } 
	                }else{
	            	    sort=(Integer.parseInt(sortcode2)+Integer.parseInt(maxSort))/2;
	                }
	          }else{                       //取得比选择的兄弟类别排序码大的最小兄弟类别的排序码
	    	    // Any other sortcode places it after the sibling, halfway to the next larger code,
	    	    // or 10000 above when the sibling is last. Example: 700000 and 710000 give 705000,
	    	    // and a last sibling at 700000 gives 710000.
	    	    query=session.createQuery("select min(aaa.classOrderCode) from com.cytenia.ezoffice.personalwork.person.po.PersonClassPO aaa where aaa.classParentId = "+taskParentId+" and aaa.classOrderCode > "+sortcode2);
	    	    list=query.list();
	            // An aggregate over no rows comes back as a single null element, which is the case
	            // of no larger sibling.
	            if(list==null||(list.size()==1&&list.get(0)==null)){//此种情况只有一条记录且值为null
	        	    sort=Integer.parseInt(sortcode2)+10000;
	        	    // Codes above 1000000 stop the insert in the same way as negative ones do in
	        	    // the before case.
	        	    if(sort>1000000){
	        	    	result=false;
	            	    return;
	            	    } 
	            }else{
	                String minSort=list.get(0).toString();
	                sort=(Integer.parseInt(sortcode2)+Integer.parseInt(minSort))/2;
	            }
	          }
	        }
	        // The path needs the generated id, so the row is first saved with a placeholder path
	        // and completed afterwards.
	        po.setClassIdString("0");
	        Long classId=(Long)session.save(po);
	        int level=0;
	        String idString="";
	        String parentId=po.getClassParentId()+"";
	        // A parent id of "0" marks a root, with level 0 and an empty path prefix. Otherwise
	        // the level is the parent's plus one and the parent's path is the prefix.
	        if(!parentId.equals("0")){
	            query=session.createQuery("select aaa.classLevel,aaa.classIdString from com.cytenia.ezoffice.personalwork.person.po.PersonClassPO aaa where aaa.id = "+parentId);
	            list=query.list();
	            Object[] obj=(Object[])list.get(0);
	        	level = Integer.parseInt(obj[0].toString()) + 1;
	        	idString = obj[1].toString();
	        }
	        po.setClassOrderCode(new Integer(sort));
	        po.setClassLevel(new Integer(level));
	        // Example: parent path "_700000$5$", sort 710000 and new id 9 give
	        // "_700000$5$_710000$9$" at level 1.
	        po.setClassIdString(idString+"_" + sort + "$" + classId + "$");
		    // The values set after save reach the database through this flush, since po is
		    // attached to the session.
		    session.flush();
		}
		
	}catch (Exception e) {
		e.printStackTrace();
		throw new Exception(e.getMessage());
	} finally {
		session.close();
		session = null;
		transaction = null;
	}
  }
  
  /**
   *  检测为当前用户某个类别是否已存在同样的名称
   * @param name 类别名称
   * @param action add or update
   */
  private boolean hasPersonClass(String userId, String userType,String id, String name,String action,String paramDomainId) {
	// Answers whether another category already uses the name. For userType "0", the search is
	// limited to the employee's classType 0 categories; for "1", it covers the classType 1
	// categories of the whole domain. On "update", the domain is taken from the row being edited
	// and that row is excluded; on "add", the domainId argument is used. Any other userType or
	// action leaves the list empty and returns false.
	try {
  	  List list = new ArrayList();
  	  Query query = null;
  	  
  	  if(userType.equals("0")){
  		  if("update".equals(action)) {
      		  query = session.createQuery(" select po from com.cytenia.ezoffice.personalwork.person.po.PersonClassPO po " +
									   " where po.className=:className and po.classType=0 " +
									   " and po.domainId=(select a.domainId from com.cytenia.ezoffice.personalwork.person.po.PersonClassPO a where a.id=:id ) " + 
									   " and po.empId = :empId and po.id<>:id ");
			query.setParameter("className", name);
			query.setParameter("id", id);
			query.setParameter("empId", userId);
			list = query.list();
  		  }
  		  
  		  if("add".equals(action)) {
  			query = session.createQuery(" select po from com.cytenia.ezoffice.personalwork.person.po.PersonClassPO po " +
									 " where po.className=:className  and po.classType=0 and po.domainId = :domainId " +
									 " and po.empId = :empId ");
			query.setParameter("className", name);
			query.setParameter("domainId", paramDomainId);
			query.setParameter("empId", userId);
			list = query.list();
  		  }
  	  }
  	  
  	  if(userType.equals("1")){
  		 if("update".equals(action)) {
        	query = session.createQuery("select po from com.cytenia.ezoffice.personalwork.person.po.PersonClassPO po " +
   								"where po.className = :className " +
   								"and po.domainId=(select a.domainId from com.cytenia.ezoffice.personalwork.person.po.PersonClassPO a where a.id=:id ) " +
   								"and po.classType=1 " +
   								"and po.id <> :id ");					
        	query.setParameter("className", name);
			query.setParameter("id", id);
			list = query.list();
  		 }
         
         if("add".equals(action)) {
	       	query = session.createQuery("select po from com.cytenia.ezoffice.personalwork.person.po.PersonClassPO po " +
	       								"where po.className = :className " +
	       								"and po.domainId = :domainId and po.classType=1 ");
	       	query.setParameter("className", name);
	        query.setParameter("domainId", paramDomainId);
	       	list = query.list();
	     }
  	  }
  	 if (list.size() <= 0) {
  		 return false;
  	 } else {
  		 return true;
  	  }
  	}catch (Exception e) {
  		e.printStackTrace();
  		// A failing query counts as a duplicate, so callers treat the name as taken and do not
  		// save.
  		return true;
  	}
  }


  /**
   * 返回：-1-类别已存在  0-   修改成功
   */
   public Integer update(String userId, String userType, String id, String action, PersonClassPO paramPO,String brotherId,String sortcode)
    throws Exception {
	// Returns -1 when the new name is taken, otherwise 0 after rewriting the node and its
	// descendants. The order code is computed as in add but without the range checks. Each
	// affected path is rebuilt from the node's new path plus the tail that followed its old path.
	Integer result=Integer.valueOf("0");
	List list=null;
	try{
		begin();
		// domainId is passed empty because the update query takes the domain from the stored row.
		if(hasPersonClass(userId,userType,id,paramPO.getClassName(),action, "")){
			result=Integer.valueOf("-1");
		}else{	
	        Query query=null;
	        PersonClassPO po = (PersonClassPO) session.load(PersonClassPO.class,new Long(paramPO.getId()));
	        // The old path, parent, order code and level must be read before the setters below
	        // overwrite the loaded object.
	        String beforeModiChIdStr=po.getClassIdString();   //取得修改前被修改自身的classIdString
	        String beforeModiParentId=po.getClassParentId().toString();  //取得修改前被修改自身的父ID
	        String beforeModiChSort=po.getClassOrderCode().toString();   //取得修改前被修改自身的排序码
	        String beforeModiChLevel=po.getClassLevel().toString();
	        po.setClassName(paramPO.getClassName());
	        po.setClassDescribe(paramPO.getClassDescribe());
	        po.setClassParentId(paramPO.getClassParentId());
	        int sort=0;
	        // Same sibling placement as add: 700000 without a reference, otherwise the midpoint
	        // between neighbours, or 10000 below or above the reference.
	        if(brotherId.equals("-1")){   
	    	       sort=700000;  
	        }else{
	    	      query=session.createQuery("select aaa.classOrderCode,aaa.classParentId from com.cytenia.ezoffice.personalwork.person.po.PersonClassPO aaa where aaa.id = :id");
	    	      query.setParameter("id", brotherId);
	    	      list=query.list();
	    	      Object[] tmpObj=(Object[])list.get(0);
	    	      String sortcode2=tmpObj[0].toString();
	    	      String parentId=tmpObj[1].toString();
	    	      if(sortcode.equals("0")){  //取得比选择的兄弟类别排序码小的最大兄弟类别的排序码
	        	     query=session.createQuery("select max(aaa.classOrderCode) from com.cytenia.ezoffice.personalwork.person.po.PersonClassPO aaa where aaa.classParentId = "+parentId+" and aaa.classOrderCode < "+sortcode2);
	        	     list=query.list();
	        	     String maxSort="0";
	        	     // A max over no rows yields a null element, which keeps maxSort at "0" and
	        	     // leads to the 10000-below case.
	        	     if(list!=null&&list.size()>0){
	        	    	 if(list.get(0)!=null){
	        	    	      maxSort=list.get(0).toString();
	        	    	 }
	        	     }
	        	     if(maxSort.equals("0")){
	        		     sort=Integer.parseInt(sortcode2)-10000;
	        	     }else{
	        		     sort=(Integer.parseInt(sortcode2)+Integer.parseInt(maxSort))/2;
	        	     } 
	          }else{                       //取得比选择的兄弟类别排序码大的最小兄弟类别的排序码
	        	     query=session.createQuery("select min(aaa.classOrderCode) from com.cytenia.ezoffice.personalwork.person.po.PersonClassPO aaa where aaa.classParentId = "+parentId+" and aaa.classOrderCode > "+sortcode2);
	        	     list=query.list();
	        	     if(list!=null&&list.size()>0){
	        	    	  if(list.get(0)!=null){
	                	       String minSort=list.get(0).toString();
	        	               sort=(Integer.parseInt(sortcode2)+Integer.parseInt(minSort))/2;
	        	          }else{
	        	        	  sort=Integer.parseInt(sortcode2)+10000;
	        	          }
	        	     }else{
	        	         sort=Integer.parseInt(sortcode2)+10000;
	        	     }
	            }
	         }
	        Long modifyChId=new Long(paramPO.getId());
	        String modifyedChPaId=paramPO.getClassParentId().toString();
            String modifyedChIdStr="";
            int  modifyedChLevel=0;
	       //被修改节点仍是原来的父节点,这种情况比较简单,只需修改自身相关数据
	       if(beforeModiParentId.equals(modifyedChPaId)){
	    	   // Same parent: only the node's own last segment changes. Example: old path
	    	   // "_700000$5$_710000$9$" with new sort 705000 becomes "_700000$5$_705000$9$".
	    	   int i=beforeModiChIdStr.indexOf("_"+beforeModiChSort+"$"+modifyChId+"$");  
	    	   modifyedChIdStr=beforeModiChIdStr.substring(0,i)+"_" + sort + "$" + modifyChId + "$";//生成新的classIdString
	    	   // Descendants are the other rows whose path contains "$9$". Each keeps its tail
	    	   // after the old path, so "_700000$5$_710000$9$_700000$12$" becomes
	    	   // "_700000$5$_705000$9$_700000$12$", and levels stay as they are.
	    	   query=session.createQuery("select aaa from com.cytenia.ezoffice.personalwork.person.po.PersonClassPO aaa where aaa.id <>"+modifyChId+" and aaa.classIdString like '%$"+modifyChId+"$%' ");
	    	   list=query.list();
	    	   PersonClassPO tmpPO=null;
	    	   String tmpIdString="";
	    	   for(int j=0;j<list.size();j++){
	    		 tmpPO=(PersonClassPO)list.get(j);
	    		 tmpIdString=tmpPO.getClassIdString();
	    		 tmpPO.setClassIdString(modifyedChIdStr+tmpIdString.substring(beforeModiChIdStr.length(),tmpIdString.length()));
	    	   }
	    	   po.setClassOrderCode(new Integer(sort));  //修改自身数据
	    	   po.setClassIdString(modifyedChIdStr);
	    	   po.setClassLevel(new Integer(beforeModiChLevel));
	    	   
	       }else{   
	    	   //被修改节点换父节点
	    		  //1)其父节点被修改后变成根节点;    
	    		   if(modifyedChPaId.equals("0")){
	    			   // New parent "0": the node becomes a root whose path is its single segment.
	    			   modifyedChLevel=1;
		    		   modifyedChIdStr="_" + sort + "$" + modifyChId + "$";   //生成新的classIdString
		    		   
		    		   // This match also includes the node itself, whose values are set again
		    		   // after the loop.
		    		   query=session.createQuery("select aaa from com.cytenia.ezoffice.personalwork.person.po.PersonClassPO aaa where aaa.classIdString like  '%$"+modifyChId+"$%'");
		    		   list=query.list();
		    		   PersonClassPO tmpPO=null;
		    	       String tmpIdString="";
		    	       int tmpLevel=0;
		    	       for(int i=0;i<list.size();i++){
		    		       tmpPO=(PersonClassPO)list.get(i);
		    		       tmpIdString=tmpPO.getClassIdString();		    		       
		    		       tmpLevel=tmpPO.getClassLevel();
		    		       String s= modifyedChIdStr+tmpIdString.substring(beforeModiChIdStr.length());
		    		       // Splitting on "_" gives an empty first piece plus one piece per
		    		       // segment, so len-2 is the level. "_705000$9$" gives 2 pieces and level
		    		       // 0; "_705000$9$_700000$12$" gives level 1.
		    		       int len=s.split("_").length;
		    		       tmpPO.setClassLevel(new Integer(len-2));
		    		       tmpPO.setClassIdString(s);
		    		   }
		    		   po.setClassOrderCode(new Integer(sort));  //修改自身数据
		    	       po.setClassIdString(modifyedChIdStr);
		    	       // The node ends at level 0, the level add gives a root.
		    	       po.setClassLevel(new Integer(0));
		    	    //2)换另一个父节点
	    		   }else{
	    			   // Another parent: its path and level are fetched so that the node's path
	    			   // becomes the parent's path plus the node's own segment.
	    			   query=session.createQuery("select aaa.classIdString,aaa.classLevel from com.cytenia.ezoffice.personalwork.person.po.PersonClassPO aaa where aaa.id = "+modifyedChPaId);
	    		       list=query.list();
	    		       Object[] tmpObj=(Object[])list.get(0);
	    		       String modifyedPaChIdString=tmpObj[0].toString();
	    		       String modifyedPaChLevel=tmpObj[1].toString();
	    		       modifyedChIdStr=modifyedPaChIdString+"_" + sort + "$" + modifyChId + "$";   //生成新的classIdString
		    		   
		    		   query=session.createQuery("select aaa from com.cytenia.ezoffice.personalwork.person.po.PersonClassPO aaa where aaa.classIdString like  '%$"+modifyChId+"$%'");
		    		   list=query.list();
		    		   PersonClassPO tmpPO=null;
		    	       String tmpIdString="";
		    	       int tmpLevel=0;
		    	       for(int i=0;i<list.size();i++){
		    		       tmpPO=(PersonClassPO)list.get(i);
		    		       tmpIdString=tmpPO.getClassIdString();	    		       
		    		       tmpLevel=tmpPO.getClassLevel();
		    		       String s= modifyedChIdStr+tmpIdString.substring(beforeModiChIdStr.length());
		    		       int len=s.split("_").length;
		    		       tmpPO.setClassIdString(s);
		    		       int m=modifyedChLevel-Integer.parseInt(beforeModiChLevel);
		    		       // Levels are recounted from the rebuilt path, as in the root case; for
		    		       // example, "_700000$3$_705000$9$" gives level 1.
		    		       tmpPO.setClassLevel(new Integer(len-2));
		    		   }
		    		   po.setClassOrderCode(new Integer(sort));  //修改自身数据
		    	       po.setClassIdString(modifyedChIdStr);
		    	       // The node's level comes from the parent's stored level plus one, replacing
		    	       // the value the loop gave it.
		    	       po.setClassLevel(new Integer(Integer.parseInt(modifyedPaChLevel)+1));
	    		    }  						
	       }
	       // update and flush write the node, together with the descendants changed in the loops,
	       // which belong to the same session.
	       session.update(po);
		   session.flush();
		}
	}catch(Exception e){
			e.printStackTrace();
			throw new Exception(e.getMessage());
	}finally{
			session.close();
			session = null;
			transaction = null;
	}
	return result;	
  }
  
  /**
   * Loads a category by numeric id and closes the session before returning it; a non-numeric id
   * throws NumberFormatException, which is rethrown.
   */
  public PersonClassPO load(String id) throws Exception {
	PersonClassPO po=null;
	begin();
	try{
	    po = (PersonClassPO) session.load(PersonClassPO.class, new Long(id));
	}catch(Exception e){
		e.printStackTrace();
		throw e;
	}finally{
		session.close();
		session = null;
		transaction = null;
	}
	return po;
  }
  
  /**
   * 是否有同样的客户/同事类别名称
   * 
   * @throws HibernateException
   */
  public Boolean hasSameClassName(Long userId, String className,String domainId, String classType)
		  throws HibernateException {
	  // For classType "0", the match is also limited to the given user's categories; other types
	  // are checked across the whole domain. Returns TRUE when at least one row matches, and
	  // rethrows query failures after closing the session.
	  Boolean retFlg = Boolean.FALSE;
	  this.begin();
	  String where = "";
	  if("0".equals(classType)) {
		  where = " and po.empId=" + userId;
	  }
	  try {
		  List list = session.createQuery(
		  "from com.cytenia.ezoffice.personalwork.person.po.PersonClassPO po where po.classType=:classType"
			+ " and po.className = :className"
			+ " and po.domainId = :domainId" + where)
			.setParameter("classType", classType)
			.setParameter("className", className)
			.setParameter("domainId", domainId).list();
		  if (list != null && list.size() > 0)
		    retFlg = Boolean.TRUE;
	} catch (HibernateException e) {
		e.printStackTrace();
		throw e;
	} finally{
		session.close();
		session = null;
		transaction = null;
	}
	return retFlg;
  }  
  
  
  /**
   * 根据插入参照位置ID(formInsertReferId)是前插(formInsertSite=0)或后插(formInsertSite=1)计算该实体的sortCode
   */
  private String countSortCode(String formInsertReferId, String formInsertSite)
    throws Exception{
    // Needs an open session, so callers run it after begin(). A reference of "-1" gives 700000.
    // formInsertSite "0" places the category before the reference and any other value places it
    // after.
    int sortCode = 700000;
	List list = null;
    Query query = null;
    if("-1".equals(formInsertReferId)){ // 无参照位置
  	  sortCode = 700000;
  	}else{
      query = session.createQuery("select po.classOrderCode, po.classParentId from com.cytenia.ezoffice.personalwork.person.po.PersonClassPO po where po.id = :id");
      query.setParameter("id", formInsertReferId);
  	  list=query.list();
  	  Object[] tmpObj=(Object[])list.get(0);
  	  String referOrderCode = tmpObj[0].toString();
  	  String parentId = tmpObj[1].toString();
  	  if("0".equals(formInsertSite)){// 前插
  		 StringBuffer sbSql = new StringBuffer();
  		 sbSql.append("SELECT max(po.classOrderCode) ");
  		 sbSql.append("FROM   com.cytenia.ezoffice.personalwork.person.po.PersonClassPO po ");
  		 sbSql.append("WHERE  po.classParentId=").append(parentId);
  		 sbSql.append("   and po.classOrderCode<").append(referOrderCode);
  		 sbSql.append(""); 		
  		 
    	 //取得比选择的兄弟类别排序码小的最大兄弟类别的排序码
    	 query=session.createQuery(sbSql.toString());
         list=query.list();
         
         //处理list返回null的情况，list.size=1,且list.get(0)=0;
         if(null != list && (list.size() != 1 || !"0".equals(list.get(0) + "")
        		 && list.get(0) != null )){
        	 // The aggregate is cast to Integer, the type the setters store in classOrderCode.
        	 sortCode = ((Integer) list.get(0)).intValue() + Integer.parseInt(referOrderCode);
     		 sortCode = sortCode / 2;
    	 } else {
    		sortCode = Integer.parseInt(referOrderCode) - 10000;
         }
         
       }else{// 后插
    	 StringBuffer sbSql = new StringBuffer();
    	 sbSql.append("SELECT min(po.classOrderCode) ");
    	 sbSql.append("FROM   com.cytenia.ezoffice.personalwork.person.po.PersonClassPO po ");
    	 sbSql.append("WHERE  po.classParentId=").append(parentId);
    	 sbSql.append("   and po.classOrderCode>").append(referOrderCode);
    	 sbSql.append("");
    	 
         //取得比选择的兄弟类别排序码大的最小兄弟类别的排序码
         query = session.createQuery(sbSql.toString());
      	 list = query.list();
      	 
      	 //处理list返回null的情况，list.size=1,且list.get(0)=null;
           if(null == list || (list.size() == 1 && list.get(0) == null )){
          sortCode = Integer.parseInt(referOrderCode) + 10000;
           } else {
           sortCode = ((Integer) list.get(0)).intValue() + Integer.parseInt(referOrderCode);
           sortCode = sortCode / 2;
           }
       }				    
  	}
	// Returned as a string without a range check; callers turn it back into an Integer.
	return sortCode + "";
  }  
  
  /**
   * 保存联系人类别对象
   * @param po PersonClassPO
   * @return 结果：true/false/repeat
   */
	public String savePersonClass(PersonClassPO po,String formInsertReferId, String formInsertSite)
    throws HibernateException{
	  // Returns "repeat" when the name is taken and "true" once the row is saved with its order
	  // code, path and level. Returns "false" on any exception, which is printed and not passed
	  // on.
	  String result = "false";
	  Long id = null;
	  Query query = null;
	  try {
		begin();
		if (hasPersonClass(po.getEmpId() + "", po.getClassType() + "",
				"", po.getClassName(), "add", po.getDomainId())) {
			result = "repeat";
		} else {
			String classOrderCode = countSortCode(formInsertReferId, formInsertSite);
			po.setClassOrderCode(new Integer(classOrderCode));
			// Saved before the path is built because the path ends with the generated id.
			id = (Long) session.save(po);			
			int level=0;
	        String idString="";
	        String parentId=po.getClassParentId() + "";
	        // Root categories (parent 0) get level 0 and no prefix. A child takes the parent's
	        // level plus one and appends its segment to the parent's path, e.g. "_700000$5$" +
	        // "_695000$9$".
	        if(!"0".equals(parentId)){
	        	StringBuffer sbSql = new StringBuffer();
	        	sbSql.append("SELECT po.classLevel, po.classIdString ");
	        	sbSql.append("FROM com.cytenia.ezoffice.personalwork.person.po.PersonClassPO po ");
	        	sbSql.append("WHERE po.id=").append(parentId);
	        	sbSql.append("");
	            query = session.createQuery(sbSql.toString());
	            List list = query.list();
	            Object[] obj=(Object[])list.get(0);
	        	level = Integer.parseInt(obj[0].toString()) + 1;
	        	idString = obj[1].toString();
			  
	        }
	        po.setClassLevel(new Integer(level));
	        po.setClassIdString(idString+"_" + classOrderCode + "$" + id + "$");
		    session.flush();
		}
		// id is set only by a successful save, so the repeat case keeps "repeat".
		if(id!= null){
			 result = "true";
		  }
	} catch (Exception e) {
		e.printStackTrace();
		return result;
	}finally{
		session.close();
		session = null;
		transaction = null;
	}
    return result;
  }
  
  /**
   * 取得联系人分类对象
   * @param id PersonClassPO 类别ID
   * @return PersonClassPO
   */
  public PersonClassPO loadPersonClass(Long id) throws HibernateException{
	  // Returns null when the load throws; the exception is printed and not passed on.
	  PersonClassPO po=null;
	  try {
			begin();
			po = (PersonClassPO) session.load(PersonClassPO.class, id);
	  } catch (Exception e) {
			e.printStackTrace();
			return po;
	  }finally{
			session.close();
			session = null;
			transaction = null;
	   }
	   return po;
  }
  
  /**
   * 更新联系人类别对象
   * @param po PersonClassPO
   * @return 结果：true/false/repeat
   */
  public String updatePersonClass(PersonClassPO po, String formInsertReferId, String formInsertSite, String formOrderCodeFlag)
    throws HibernateException{
	  // Copies name and description onto the stored row. Only when formOrderCodeFlag is "1" does
	  // it also recompute the order code and rewrite paths and levels. Returns "repeat", "true" or
	  // "false" in the same way as savePersonClass.
	  String result = "false";
	  Query query = null;
	  List list = null;
	  try {
			begin();
			if (hasPersonClass(po.getEmpId() + "", po.getClassType() + "",
							po.getId() + "", po.getClassName(), "update", po.getDomainId())) {
				result = "repeat";
			} else {
				if(!"".equals(po.getId() + "")){
					PersonClassPO oldPo = (PersonClassPO) session.load(PersonClassPO.class, new Long(po.getId()));
					oldPo.setClassName(po.getClassName());
					oldPo.setClassDescribe(po.getClassDescribe());
					if(formOrderCodeFlag != null && "1".equals(formOrderCodeFlag)){ //排序位置有变化则重新计算排序码及下属子节点
						String oldClassOrderCode = oldPo.getClassOrderCode().toString();
						String newClassOrderCode = countSortCode(formInsertReferId, formInsertSite);
						// A null parent id becomes "", and then only the order code changes; path,
						// level and parent stay untouched.
						String oldParentId = oldPo.getClassParentId() == null ? "" : oldPo.getClassParentId().toString();
						String newParentId = po.getClassParentId() == null ? "" : po.getClassParentId().toString();
						
						oldPo.setClassOrderCode(new Integer(newClassOrderCode));
						
						// 父节点的旧值和注入值都不为空时更新classIdString等
						if(!"".equals(oldParentId) && !"".equals(newParentId)){ 
							//retireve and modify all the sub items' classIdString, if any
							if(newParentId.equals(oldParentId)){
								//the item should be moved in the parent item
								//replace the old order code in the classIdString with the new one
								String replaceStr = "_" + oldClassOrderCode + "$" + po.getId() + "$";
								// String.replace swaps every occurrence of the node's old segment
								// in its own path, e.g. "_710000$9$" becomes "_705000$9$".
								String replaceWithStr = "_" + newClassOrderCode + "$" + po.getId() + "$";
								String oldClassIdString = oldPo.getClassIdString();
								String newClassIdString = oldClassIdString.replace(replaceStr, replaceWithStr);
								oldPo.setClassIdString(newClassIdString);
								// Rows whose path starts with the old path form the node's
								// subtree. Each gets that prefix replaced with the new path, so
								// their levels stay the same.
								query = session.createQuery("select po from com.cytenia.ezoffice.personalwork.person.po.PersonClassPO po where po.classIdString like  '" + oldClassIdString + "%'");
								list = query.list();
				    		   
								PersonClassPO subPO = null;
								if(list != null && list.size()>0){   
									// modify all the subitems' classIdString
									int listSize = list.size();
									for(int i = 0; i < listSize; i ++){
										subPO = (PersonClassPO) list.get(i);
										String _classIdString = subPO.getClassIdString();
										_classIdString = _classIdString.replace(oldClassIdString, newClassIdString);
										subPO.setClassIdString(_classIdString);	
									}
								}
								
							} else {
								//the item is moved to another parent item
								//the newClassIdString should be replaced with the new one, and the new classLevel
								
								//1.set the new parentId
								oldPo.setClassParentId(po.getClassParentId());
								//2.get the old classLevel
								int oldLevel = oldPo.getClassLevel().intValue();
								// A new parent of "0" leaves newLevel at 0 and the prefix empty,
								// making the node a root.
								int newLevel = 0;
								String newParentIdString = "";
								//3.get the new classLevel
								if(!"".equals(newParentId) && !"0".equals(newParentId)){
									//if the location is root, default 0
									StringBuffer sbSql = new StringBuffer();
									sbSql.append("SELECT po.classLevel, po.classIdString ");
									sbSql.append("FROM com.cytenia.ezoffice.personalwork.person.po.PersonClassPO po ");
									sbSql.append("WHERE po.id=").append(newParentId);
									sbSql.append("");
									query = session.createQuery(sbSql.toString());
									list = query.list();
									Object[] obj = (Object[]) list.get(0);
									newLevel = Integer.parseInt(obj[0].toString()) + 1;
									newParentIdString = obj[1].toString();
								}
								//get the old and new classIdString
								String oldClassIdString = oldPo.getClassIdString();
								// The new path is the new parent's path plus the node's segment
								// with the new order code.
								String newClassIdString = newParentIdString + "_" + newClassOrderCode + "$" + po.getId() + "$";
								//set the new classLevel, new classIdString
								oldPo.setClassLevel(new Integer(newLevel));
								oldPo.setClassIdString(newClassIdString);
								
								query = session.createQuery("select po from com.cytenia.ezoffice.personalwork.person.po.PersonClassPO po where po.classIdString like  '" + oldClassIdString + "%'");
								list = query.list();
								
								// modify all the subitems' classIdString and classLevel, if any
								PersonClassPO subPO = null;
								if(list != null && list.size() > 0){
									int listSize = list.size();
									// Each row in the old subtree shifts by the same level
									// difference. Example: a level 1 node moved under a level 2
									// parent gets level 3, an offset of +2, so its child at level
									// 2 becomes level 4.
									int _levelOffset = newLevel - oldLevel;
									for(int i = 0; i < listSize; i++){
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
					
					// saveOrUpdate and the flush below store the node and the subtree rows changed
					// in this session.
					session.saveOrUpdate(oldPo);
				}
				session.flush();
				result = "true";
			}
	  } catch (Exception e) {
			e.printStackTrace();
			return result;
	  } finally{
			session.close();
			session = null;
			transaction = null;
	  }
	  return result;
  }
  
  /**
   * 删除联系人类别对象
   * @param id PersonClassPO
   * @return 结果：true/false
   */
  public String deletePersonClass(Long id) throws HibernateException {
	  // Loads the category first to learn its classType. Deletes the persons filed under it or
	  // under any category whose path contains "$id$", then every category of that type whose path
	  // contains "$id$", which covers its whole subtree. Returns "true" or "false"; errors are
	  // printed and not passed on.
	  String result = "false";			
	    try {
			begin();
	    	
			PersonClassPO po = (PersonClassPO) session.load(
					PersonClassPO.class, id);

			session.delete(" from com.cytenia.ezoffice.personalwork.person.po.PersonPO po where po.linkManClass.id = "
					+ id + " or po.linkManClass.classIdString like ?", "%$" + id + "$%", Hibernate.STRING);

			session.delete(" from com.cytenia.ezoffice.personalwork.person.po.PersonClassPO po where po.classType="
					+ po.getClassType()
					+ " and "
					+ " po.classIdString like '%$"
					+ id + "$%' ");
			session.delete(po);
			session.flush();
			result = "true";
	    } catch (Exception e) {
	    	e.printStackTrace();
	        return result;
	    } finally {
	    	session.close();
	    	session = null;
	    	transaction = null;
	    }
		return result;
  }
  
  /**
   * 批量删除联系人类别对象
   * @param ids ID集合
   * @return 结果：true/false
   */
  public String batchDeletePersonClass(String ids) throws HibernateException {
	  // Each id is parsed as a long before any database work, so one non-numeric id throws
	  // NumberFormatException out of the method and nothing is deleted. ids is expected to end
	  // with one separator, e.g. "3,7,".
	  String result = "false";
	  String idstemp = ids.substring(0, ids.length() - 1);
	  if (idstemp.indexOf(",") > 0) {
		  String[] arr = idstemp.split(",");
		  for (int i = 0; i < arr.length; i++) {
			  Long.parseLong(arr[i]);
		  }
	  } else
			Long.parseLong(idstemp);
	    try {
			begin();
			if (ids != null && !"".equals(ids)) {
			    // The unstripped string is split here; String.split drops trailing empty strings,
			    // so "3,7," still yields ["3","7"].
			    String[] idArr = ids.split(",");
			    for (int i = 0; i < idArr.length; i++) {
			    	session.delete(" from com.cytenia.ezoffice.personalwork.person.po.PersonPO po where po.linkManClass.id = ? or po.linkManClass.classIdString like ?",
			    			new Object[] {idArr[i], "%$" + idArr[i] + "$%"}, new Type[] {Hibernate.STRING, Hibernate.STRING});
			    	
			    	
			        // The category is looked up only for its classType; an id with no category
			        // deletes just the matching persons.
			        List list = session.createQuery(
				    		"select po from com.cytenia.ezoffice.personalwork.person.po.PersonClassPO po " +
				    		"where po.id=:id").setParameter("id", idArr[i]).list();
			        if (list != null && list.size() > 0) {
			        	PersonClassPO po = (PersonClassPO) list.get(0);
						session.delete(" from com.cytenia.ezoffice.personalwork.person.po.PersonClassPO po where po.classType="
								+ po.getClassType()
								+ " and "
								+ " po.classIdString like ?",
								"%$" + idArr[i] + "$%", Hibernate.STRING);
			        }
			    }
			}
			session.flush();
			result = "true";
	    } catch (Exception e) {
	    	e.printStackTrace();
	       return result;
	    } finally {
	    	session.close();
	    	session = null;
	    	transaction = null;
	    }
		return result;
  }
  
  public PersonClassPO getClassPO(String empId, String className){
	  // Returns a new empty PersonClassPO rather than null when no classType 0 category of the
	  // employee has that name, or when the query fails; otherwise returns the first match.
	  PersonClassPO po = new PersonClassPO();
	  try{
		  begin();
		  String hql = " from PersonClassPO p where p.classType=0 and "
			  		+ "p.empId=:empId and p.className=:className ";
		  Query query = session.createQuery(hql);
		  query.setParameter("empId",empId);
		  query.setParameter("className",className);
		  List list = query.list();
		  if(list != null && list.size() > 0){
			  po = (PersonClassPO)list.get(0);
		  }
	  }
	  catch (HibernateException e) {
			e.printStackTrace();
		  }
		  return po;
  }
  
  /**
   * 根据客户分类ID取得对应的个人工作列表
   * @param id 客户分类ID
   * @return List 返回个人工作的列表
   */
  public List getPersonListByClassId(Long id) throws HibernateException {
	  String result = "false";
	  // Lists only the persons filed directly under the category, not under its descendants; an
	  // exception yields the empty list created here.
	  List list = new ArrayList();
	    try {
	      begin();
		  String hql = "from com.cytenia.ezoffice.personalwork.person.po.PersonPO po "
					+ "where po.linkManClass.id =:id ";
		  Query query = session.createQuery(hql).
				  			setParameter("id",id + "");
		  list = query.list();
		  result = "true";
	    } catch (Exception e) {
	    	e.printStackTrace();
	        return list;
	    } finally {
	    	session.close();
	    	session = null;
	    	transaction = null;
	    }
		return list;
  }

}
