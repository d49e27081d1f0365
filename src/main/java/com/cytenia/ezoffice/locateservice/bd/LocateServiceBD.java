/*
 * Passes each call straight to a new LocateServiceEJBBean built for that call, so no state is
 * shared between calls and each call runs in its own session. Results and exceptions come back
 * unchanged.
 */
package com.cytenia.ezoffice.locateservice.bd;

import com.cytenia.ezoffice.locateservice.ejb.LocateServiceEJBBean;

import java.util.Date;
import java.util.List;

public class LocateServiceBD {

	public boolean delWhite(String ids) throws Exception {
		LocateServiceEJBBean ejb = new LocateServiceEJBBean();
		return ejb.delWhite(ids);
	}
	
	public boolean addWhite(String ids) throws Exception {
		LocateServiceEJBBean ejb = new LocateServiceEJBBean();
		return ejb.addWhite(ids);
	}
	
	public boolean signIn(long userId,Date date) throws Exception {
		LocateServiceEJBBean ejb = new LocateServiceEJBBean();
		return ejb.signIn(userId, date);
	}
	
	public List findAttendanceDetailPOByUserIdAndDate(long userId,Date date) throws Exception {
		LocateServiceEJBBean ejb = new LocateServiceEJBBean();
		return ejb.findAttendanceDetailPOByUserIdAndDate(userId, date);
	}
	
	public List getWhiteList() throws Exception{
		LocateServiceEJBBean ejb = new LocateServiceEJBBean();
		return ejb.getWhiteList();
	}
}
