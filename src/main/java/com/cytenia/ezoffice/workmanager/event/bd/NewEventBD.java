/*
 * Finds the right one employee has granted another over their calendar. It takes the first
 * EventSharePO whose empId is the event owner and whose shareEmpId is the user id wrapped in
 * dollar signs, e.g. user 42 matches '$42$'. It returns that row's shareRight, or null when there
 * is no row or the right is empty. The session opened by begin() is always closed and cleared in
 * finally; on failure the exception is printed and rethrown.
 */
package com.cytenia.ezoffice.workmanager.event.bd;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.workmanager.event.po.EventSharePO;

import java.util.List;

public class NewEventBD extends HibernateBase{
	public String getShareRight(Long eventEmpId,Long userId)throws Exception{
		EventSharePO share=new EventSharePO();
		String right=null;
		begin();
       try {
           List list = session.createQuery(" from com.cytenia.ezoffice.workmanager.event.po.EventSharePO po where po.empId=" 
        		   +eventEmpId+" and po.shareEmpId ='$"+userId+"$'").list();
           if (list != null && list.size()>0) {
	           share = (EventSharePO) list.get(0);
           }
           if(share!=null&&share.getShareRight()!=null&&!share.getShareRight().equals(""))
           {
        	   right=share.getShareRight();
           }
       }catch (Exception e) {
           e.printStackTrace();
           throw e;
       }finally {
           session.close();
           session=null;
           transaction=null;
       }
		return right;
	}
}
