/*
 * Local view with the same seven methods as DesktopEJB but without RemoteException, for callers in
 * the same container; only getDeskInfo and getWishRemind declare Exception.
 */
package com.cytenia.ezoffice.desktop.ejb;

import java.util.List;
import java.util.Map;

import javax.ejb.EJBLocalObject;

public interface DesktopEJBLocal extends  EJBLocalObject {
	public Map getDeskInfo(String userId, String orgId,String orgIdString,String where) throws Exception;
	public List getWishRemind(String userId, String orgIdString) throws Exception;
	public Map getRemind(String userIds);
	public List getCurrentUser(String userIds);
	public void executeWishRemind();
	public List getRemindSound(String userId);
	public void sendPress(String[][] workItemData);
}
