/*
 * Creates, reads, updates and deletes workflow channels through the WFChannelEJB bean, and on
 * create, update and delete also keeps a customer menu entry and a portal type in step with the
 * channel. Each write runs in the same order: bean call first, then the customer menu, then the
 * portal type. The channel id from the bean links all three, and the menu is tagged "workflow" so
 * that later calls can find it again through ChannelBD.getCustMenuId. Exceptions are logged and
 * swallowed. The result is assigned before the menu work starts, so a failure in the menu or
 * portal step still returns the bean's result.
 */
package com.cytenia.ezoffice.workflow.newBD;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.component.config.PropertiesUtil;
import com.cytenia.ezoffice.customize.customermenu.bd.CustomerMenuDB;
import com.cytenia.ezoffice.information.channelmanager.bd.ChannelBD;
import com.cytenia.ezoffice.portal.bd.PortalBD;
import com.cytenia.ezoffice.workflow.common.util.WorkFlowEJBProxy;
import com.cytenia.ezoffice.workflow.newEJB.WFChannelEJBHome;
import com.cytenia.ezoffice.workflow.po.WFChannelPO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class WorkFlowChannelBD {
	private static Logger logger = Logger.getLogger(WorkFlowChannelBD.class.getName());
	
	public Long saveWFChannelPO(WFChannelPO po){
		Long result = null;
		try{
			//序列化参数
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(po,WFChannelPO.class);//参数
			
			EJBProxy ejbProxy = new WorkFlowEJBProxy("WFChannelEJB","WFChannelEJBLocal",WFChannelEJBHome.class);
			// The bean returns the new channel id, and the menu URLs and the menu record below
			// reuse it.
			result = (Long)ejbProxy.invoke("saveWFChannelPO",pg.getParameters());//方法
			/**
			 * 门户添加
			 */

			String menu_scope="";
			// The scope is built only when a read name is present, as the name, a dash, then org,
			// user and group run together. For example, name "Sales", org "o1", user "u2" and
			// group "g3" give "Sales-o1u2g3". A null part shows up as the text "null".
			if(po.getWfChannelReadName()!=null&&!po.getWfChannelReadName().equals("")){
				menu_scope=po.getWfChannelReadName()+"-"+po.getWfChannelReadOrg()+po.getWfChannelReadUser()+po.getWfChannelReadGroup();
			}
			// Both menu URLs carry the channel id as wfChannelId, so the menu opens this channel's
			// views.
			String leftURL=PropertiesUtil.getInstance().getRootPath()+"/wfchannel!showMenu.action?wfChannelId="+result;
			String rightURL=PropertiesUtil.getInstance().getRootPath()+"/platform/bpm/communal/tabpanelframe.jsp?actionMenu=channelView&wfChannelId="+result;
			CustomerMenuDB customerMenuDB=new CustomerMenuDB();
			// The call returns the new menu id. The channel id and the "workflow" tag stored here
			// are what update and delete later use to find this menu.
			Long id = customerMenuDB.addUserChannel(
					po.getWfChannelName(), 
					menu_scope, 
					po.getWfChannelReadUser(), 
					po.getWfChannelReadOrg(), 
					po.getWfChannelReadGroup(), 
					po.getWfChannelIssueId()+"", 
					po.getWfChannelIssueOrgId()+"", 
					result+"", 
					leftURL, 
					rightURL, 
					po.getDomainId()+"", 
					"workflow");
			PortalBD portalBD = new PortalBD();
			try{
				// The portal type is keyed by the menu id, not the channel id. Its failures are
				// only printed and never reach the outer log.
				portalBD.savePortalType(id+"",po.getWfChannelName());
			}catch(Exception e){
				e.printStackTrace();
			}
			
		}catch(Exception e){
			logger.error("error to saveWFChannelPO information :"+e.getMessage());
		}
		return result;
	}
	
	public WFChannelPO loadWfChannelPO(Long id){
		WFChannelPO po = null;
		try{
			//序列化参数
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(id,Long.class);//参数
			
			EJBProxy ejbProxy = new WorkFlowEJBProxy("WFChannelEJB","WFChannelEJBLocal",WFChannelEJBHome.class);
			po = (WFChannelPO)ejbProxy.invoke("loadWfChannelPO",pg.getParameters());//方法
		}catch(Exception e){
			logger.error("error to loadWfChannelPO information :"+e.getMessage());
		}
		return po;
	}
	
	public Long updateWFChannelPO(WFChannelPO po,Long id){
		Long result = null;
		try{
			//序列化参数
			ParameterGenerator pg = new ParameterGenerator(2);
			pg.put(po,WFChannelPO.class);//参数
			pg.put(id,Long.class);
			EJBProxy ejbProxy = new WorkFlowEJBProxy("WFChannelEJB","WFChannelEJBLocal",WFChannelEJBHome.class);
			result = (Long)ejbProxy.invoke("updateWFChannelPO",pg.getParameters());//方法
			
			/**
			 * 门户修改
			 */
			String menu_scope="";
			if(po.getWfChannelReadName()!=null&&!po.getWfChannelReadName().equals("")){
				menu_scope=po.getWfChannelReadName()+"-"+po.getWfChannelReadOrg()+po.getWfChannelReadUser()+po.getWfChannelReadGroup();
			}
			CustomerMenuDB customerMenuDB=new CustomerMenuDB();
			// The menu is located by channel id plus the "workflow" tag, not by the menu id.
			customerMenuDB.updateUserChannel(
					id+"", 
					po.getWfChannelName(), 
					menu_scope, 
					po.getWfChannelReadUser(), 
					po.getWfChannelReadOrg(), 
					po.getWfChannelReadGroup(),
					"workflow");
			PortalBD portalBD = new PortalBD();
			ChannelBD bd = new ChannelBD();		
			// The portal type is keyed by menu id, so that id is looked up from the channel id
			// first.
			String custmenuId = bd.getCustMenuId(id+"", "workflow");
			try{
				portalBD.savePortalType(custmenuId,po.getWfChannelName());
			}catch(Exception e){
				e.printStackTrace();
			} 
		}catch(Exception e){
			logger.error("error to updateWFChannelPO information :"+e.getMessage());
		}
		return result;
	}
	/**
	 * Merges the map into the stored channel and saves it through the same bean method as
	 * updateWFChannelPO, but it does not touch the customer menu or the portal type. The name
	 * changes only when the key is present. A missing read key becomes "", which clears that part
	 * of the scope.
	 */
	public Long updateWFChannelPOScope(Map map,Long id){
		// Called outside the try, so an exception here is not caught by this method's handler.
		WFChannelPO po = loadWfChannelPO(id);
		if(map.get("wfChannelName") != null){
			po.setWfChannelName(map.get("wfChannelName").toString());
		}
		String wfChannelReadUser = map.get("wfChannelReadUser") == null ? "" :map.get("wfChannelReadUser").toString();
		String wfChannelReadOrg = map.get("wfChannelReadOrg") == null ? "" :map.get("wfChannelReadOrg").toString();
		String wfChannelReadGroup = map.get("wfChannelReadGroup") == null ? "" :map.get("wfChannelReadGroup").toString();
		String wfChannelReadName = map.get("wfChannelReadName") == null ? "" :map.get("wfChannelReadName").toString();
		// The combined read id is user, org and group concatenated; for example, "u1", "o2" and ""
		// give "u1o2".
		String allscope = wfChannelReadUser+wfChannelReadOrg+wfChannelReadGroup;
		
		po.setWfChannelReadUser(wfChannelReadUser);
		po.setWfChannelReadOrg(wfChannelReadOrg);
		po.setWfChannelReadGroup(wfChannelReadGroup);
		po.setWfChannelReadName(wfChannelReadName);
		po.setWfChannelReadId(allscope);
		Long result = null;
		try{
			//序列化参数
			ParameterGenerator pg = new ParameterGenerator(2);
			pg.put(po,WFChannelPO.class);//参数
			pg.put(id,Long.class);
			EJBProxy ejbProxy = new WorkFlowEJBProxy("WFChannelEJB","WFChannelEJBLocal",WFChannelEJBHome.class);
			result = (Long)ejbProxy.invoke("updateWFChannelPO",pg.getParameters());//方法
		}catch(Exception e){
			logger.error("error to updateWFChannelPO information :"+e.getMessage());
		}
		return result;
	}
	
	public Long delteWFChannel(Long id){
		Long result = null;
		try{
			//序列化参数
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(id,Long.class);//参数
			
			EJBProxy ejbProxy = new WorkFlowEJBProxy("WFChannelEJB","WFChannelEJBLocal",WFChannelEJBHome.class);
			result = (Long)ejbProxy.invoke("delteWFChannel",pg.getParameters());//方法
			
			/**
			 * 删除门户
			 */
			ChannelBD bd = new ChannelBD();		
			// The menu id is read before delChannelCustmizeMenus runs and is used afterwards to
			// delete the portal type.
			String custmenuId = bd.getCustMenuId(id+"", "workflow");
			CustomerMenuDB customerMenuDB=new CustomerMenuDB();
			// The channel id and the "workflow" type are passed as one-element parallel arrays.
			customerMenuDB.delChannelCustmizeMenus(("0"), new String[]{id+""}, new String[]{"workflow"});
			
			PortalBD portalBD = new PortalBD();
			try{
				portalBD.deletePortalType(custmenuId);
			}catch(Exception e){
				e.printStackTrace();
			} 
		}catch(Exception e){
			logger.error("error to delteWFChannel information :"+e.getMessage());
		}
		return result;
	}
	
	public List getChannelFlowBychannelId(String wfChannelId){
		// Starts as an empty list, so a failed call returns an empty list rather than null.
		List list = new ArrayList();
		try{
			//序列化参数
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(wfChannelId,String.class);//参数
			
			EJBProxy ejbProxy = new WorkFlowEJBProxy("WFChannelEJB","WFChannelEJBLocal",WFChannelEJBHome.class);
			list = (List)ejbProxy.invoke("getChannelFlowBychannelId",pg.getParameters());//方法
		}catch(Exception e){
			logger.error("error to getChannelFlowBychannelId information :"+e.getMessage());
		}
		return list;
	}
	
	/**
	 * Has no return value; a failure shows only in the log.
	 */
	public void saveChannelFlow(String channelWorkflowIds,Long wfChannelId){
		try{
			//序列化参数
			ParameterGenerator pg = new ParameterGenerator(2);
			pg.put(channelWorkflowIds,String.class);//参数
			pg.put(wfChannelId,Long.class);
			
			EJBProxy ejbProxy = new WorkFlowEJBProxy("WFChannelEJB","WFChannelEJBLocal",WFChannelEJBHome.class);
			ejbProxy.invoke("saveChannelFlow",pg.getParameters());//方法
		}catch(Exception e){
			logger.error("error to saveChannelFlow information :"+e.getMessage());
		}
	}
	
}
