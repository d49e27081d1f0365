/*
 * Loads and saves a workflow designer record by calling the WFProcessEJB bean through a
 * WorkFlowEJBProxy, with the single argument packed by a ParameterGenerator and the bean method
 * named by a string. Any exception is logged with its message and swallowed, so callers get the
 * starting value instead: null from loading, "0" from saving.
 */
package com.cytenia.ezoffice.workflow.newBD;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.workflow.common.util.WorkFlowEJBProxy;
import com.cytenia.ezoffice.workflow.newEJB.WFProcessEJBHome;
import com.cytenia.ezoffice.workflow.po.WFProcessDesignerPO;

import org.apache.log4j.Logger;

public class WFDesignerBD {
	private static Logger logger = Logger.getLogger(WFDesignerBD.class.getName());
	
	public WFProcessDesignerPO loadXmlByProcessId(String processId){
		WFProcessDesignerPO resultXmlpo =null;
		try{
			//序列化参数
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(processId,String.class);//参数
			
			EJBProxy ejbProxy = new WorkFlowEJBProxy("WFProcessEJB","WFProcessEJBLocal",WFProcessEJBHome.class);
			// The string must match the bean method name exactly, and the returned object is cast
			// to the designer record type.
			resultXmlpo = (WFProcessDesignerPO)ejbProxy.invoke("loadXmlByProcessId",pg.getParameters());//方法
		}catch(Exception e){
			logger.error("error to loadXmlByProcessId information :"+e.getMessage());
		}
		return resultXmlpo;
	}
	
	public String saveWorkflowXml(WFProcessDesignerPO po){
		// Stays "0" when the proxy call throws; otherwise it is whatever string the bean returns.
		String result = "0";
		try{
			//序列化参数
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(po,WFProcessDesignerPO.class);//参数
			
			EJBProxy ejbProxy = new WorkFlowEJBProxy("WFProcessEJB","WFProcessEJBLocal",WFProcessEJBHome.class);
			result = (String)ejbProxy.invoke("saveWorkflowXml",pg.getParameters());//方法
		}catch(Exception e){
			logger.error("error to saveWorkflowXml information :"+e.getMessage());
		}
		return result;
	}
	
}
