/*
 * Extends EzFormFlow: complete prints a trace line and hands the call to the parent, returning its
 * result unchanged. dealOutProcess works on an external workflow database reached through
 * OutDbutil with the "datasource.dafa" source. It finds the process's step named '经办人归档' and its
 * current path. Only when both are found does it delete the extra paths and point the remaining
 * path and its node rows at that step.
 */
package com.cytenia.ezoffice.formhandler;

import com.cytenia.common.db.OutDbutil;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

public class EzDaFaFlow extends EzFormFlow {
		private static Logger logger = Logger.getLogger(EzDaFaFlow.class.getName());

	 
	 @Override
	 public Map complete(HttpServletRequest request,Integer status)
	{
		 System.out.println(" EzDaFaFlow in  complete");
		 Map result =super.complete(request, status);
		 return result;
	}
	 
 
	/**
	 * 将外部流程当前路径的步骤改为"经办人归档"步骤，并删除多余的路径
	 * @param processGUID，流程ID
	 * @param businessGUID，业务形式
	 */
	private void dealOutProcess(String processGUID,String businessGUID){
		// sql1 finds the target step of the process, and sql3 finds the path marked current
		// (iscurrent=1).
		String sql1="select stepGUID from  myWorkflowStepEntity where  processGUID='"+processGUID+"' and stepname='经办人归档' ";
		String stepGUID="";
		String sql3=" select stepPathGUID from  dbo.myWorkflowStepPathEntity " + 
					 "  where  processGUID='"+processGUID+"'  and iscurrent=1 ";
		String stepPathGUID="";
		String sql4="" ;
		String sql5="";
		String sql2="";
		OutDbutil tool = new OutDbutil("datasource.dafa");
		try{
			List list =tool.getDataBySQL(sql1);
			if(list!=null && list.size()>0){
				Object obj[]=(Object[])list.get(0);
				// Only the first row of each result is used; obj[0]+"" turns a null column into
				// the text "null", which the check below rejects.
				stepGUID=obj[0]+"";
				
			}
			list =tool.getDataBySQL(sql3);
			if(list!=null && list.size()>0){
				Object obj[]=(Object[])list.get(0);
				stepPathGUID=obj[0]+"";
				
			}
               // All three statements run only when both ids are non-empty and not "null";
               // otherwise nothing is changed.
               if(stepGUID!=null && !stepGUID.equals("")&& !stepGUID.equals("null") && 
            		   stepPathGUID!=null && !stepPathGUID.equals("")&& !stepPathGUID.equals("null")){
            	      sql4=" update  myWorkflowStepPathEntity set stepGUID='"+stepGUID+"'"+ 
            	           " where stepPathGUID='"+stepPathGUID+"'" ;
            	      sql5="update dbo.myWorkflowNodeEntity " + 
  						 "  set stepGUID='"+ stepGUID+ "'" +
  						 " where  stepPathGUID='"+ stepPathGUID+"'";
            	     sql2=" delete from   myWorkflowStepPathEntity " + 
        		          "    where  processGUID='"+processGUID+"'  and steppathid>2 ";
             
            	 // The delete runs first and removes every path of the process with steppathid
            	 // above 2; then the current path and its node rows are pointed at the target
            	 // step.
            	 tool.excuteBySQL(sql2);
            	 tool.excuteBySQL(sql4);
            	 tool.excuteBySQL(sql5);
            	
            	 
               }
		}catch(Exception e ){
			// Any failure is caught and printed together with every statement text; statements not
			// built yet print as empty strings.
			e.printStackTrace();
			System.out.println("sql1:"+sql1);
			System.out.println("sql3:"+sql3);
			System.out.println("sql2:"+sql2);
			System.out.println("sql4:"+sql4);
			System.out.println("sql5:"+sql5);
		}
		
		
		
	}
  
}
