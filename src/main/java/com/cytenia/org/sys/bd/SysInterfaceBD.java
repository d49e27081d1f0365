/*
 * Reads and replaces the SysInterfacePO rows of one domain through Hibernate, using the session
 * field and begin() inherited from HibernateBase. Each method calls begin() first and always
 * closes and nulls the shared session in finally. Calls on one instance must therefore run one at
 * a time, and each needs its own begin(). Failures are caught, printed and reported only through
 * return values: a -1 code, an empty list or a null array.
 */
package com.cytenia.org.sys.bd;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.org.sys.po.SysInterfacePO;

import java.util.ArrayList;
import java.util.List;

import net.sf.hibernate.Query;

/**
 * 接口操作类
 */
public class SysInterfaceBD extends HibernateBase {/**
	 * 保存所有接口
	 * @param poList
	 * @param domainId
	 * @return
	 */
	public String saveInterfacePO(List poList ,String domainId) {
        // 0 means the delete and every save went through; any exception turns it into -1.
        String result = "0";
        try {
            // Deleting before inserting makes the posted list the complete set for the domain, so
            // a null or empty list leaves the domain with no interfaces.
            begin();
             //先删除所有的接口
            session.delete("from com.cytenia.org.sys.po.SysInterfacePO po where po.domainId="+domainId);
           //保存所有接口
            if(poList!=null&&poList.size()>0){
	            for (int i = 0; i < poList.size(); i++) {
	    			SysInterfacePO po=(SysInterfacePO)poList.get(i);
	    			session.save(po);
	    		}
            }
            // Flushing sends the pending delete and inserts to the database before the session is
            // closed below.
            session.flush();
        } catch (Exception e) {
            result = "-1";
            e.printStackTrace();
        } finally {
            try {
                session.close();
                session = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
	/**
	 * 根据领域ID、接口类型获取接口列表
	 * @param type 接口类型
	 * @param userId
	 * @param orgIdString
	 * @param domainId
	 * @return
	 */
	 public List getInterfaceList(String type,String userId, String orgIdString,
				String domainId) {
	     // Starting from an empty list means a failed query returns no entries rather than null.
	     List result = new ArrayList();
         String hql="select po from com.cytenia.org.sys.po.SysInterfacePO po where 1=1 " ;
        
         hql +=" and po.domainId="+domainId;
         hql +=" and po.interType=:interType ";
         // Ordering by sortNo returns the rows in the order saveInterface stored them.
         hql +=" order by po.sortNo";
         
         try {
             begin();
             Query query = session.createQuery(hql);
             query.setString("interType", type);
             result = query.list();
         } catch (Exception e) {

             e.printStackTrace();
         } finally {

             try {
                 session.close();
                 session = null;

             } catch (Exception e) {
                 e.printStackTrace();
             }
         }
         return result;
	 }
	 /**
	  * Finds active entries (status 1) of the given type whose class and method names match, and
	  * returns the first one's class name and method name as a two-element array. It returns null
	  * when nothing matches or the query fails, so a non-null result signals that an enabled entry
	  * exists.
	  */
	 public String[]getInterfaceInfo(String className,String methodName,String type,String domainId){
		String []result=null;
		String hql="select po from com.cytenia.org.sys.po.SysInterfacePO po where 1=1 " ;
		
         hql +=" and po.className=:className ";
         hql +=" and po.methodName=:methodName ";
         hql +=" and po.interType=:interType ";
         hql +=" and po.status='1' ";
         hql +=" and po.domainId="+domainId;
         hql +=" order by po.sortNo";
		 try {
	             begin();
	             Query query = session.createQuery(hql);
	             query.setString("className", className);
	             query.setString("methodName", methodName);
	             query.setString("interType", type);
	             List list = query.list();
	             if(list!=null&&list.size()>0){
	            	result=new String[2];
	            	// With several matches the lowest sortNo wins; for example, rows with sortNo 4
	            	// and 1 yield the row with 1.
	            	SysInterfacePO po=(SysInterfacePO)list.get(0);
	            	result[0]=po.getClassName();
	            	result[1]=po.getMethodName();
	             }
	         } 
		        catch (Exception e) {
	             e.printStackTrace();
	         } finally {
	             try {
	                 session.close();
	                 session = null;
	             } catch (Exception e) {
	                 e.printStackTrace();
	             }
	         }
	         return result;
	 }
}
