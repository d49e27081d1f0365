/*
 * Serves as the local home of the same stateless session bean, built on WebLogic's
 * StatelessEJBLocalHome, and mirrors the remote home without RemoteException. Its static
 * initializer resolves the no-argument ejbCreate of the bean interface, and each instance hands
 * the ELOImpl class to the superclass. create passes md_ejbCreate to the superclass and returns
 * the result as the local interface. remove accepts only a primary key, because the class has no
 * Handle overload.
 */
package com.cytenia.ezoffice.workflowAnalysis.ejb;

import java.lang.reflect.Method;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.RemoveException;

import weblogic.ejb20.internal.MethodDescriptor;
import weblogic.ejb20.internal.StatelessEJBLocalHome;
import weblogic.utils.PlatformConstants;

public final class WorkflowAnalysisEJB_czdfv4_LocalHomeImpl extends StatelessEJBLocalHome
	implements WorkflowAnalysisEJBLocalHome, PlatformConstants
{
	/**
	 * These Class objects are loaded on first use, and each use checks for null before calling
	 * loadClass.
	 */
	static Class workflowAnalysisELOImplClass;
	static Class workflowAnalysisIntfClass;
	public MethodDescriptor md_ejbCreate;
	public MethodDescriptor md_eo_getWorkflowClassList_SS;
	public MethodDescriptor md_eo_getWorkflowClassDealwithNum_java_util_Listjava_util_List;
	public MethodDescriptor md_eo_getWorkflowListByPackageId_SSS;
	public MethodDescriptor md_eo_getWorkflowDealwithNumList_java_util_Listjava_util_ListS;
	public MethodDescriptor md_eo_getDealwithNumSum_S;
	public MethodDescriptor md_eo_workflowAvgTimeAndActivityAvgTimeList_java_util_ListSSS;
	public MethodDescriptor md_eo_workflowAvgTimeAndActivityAvgTimeArray_sigle_SSSS;
	public MethodDescriptor md_eo_getOutTimeWorkflowList_SSSS;
	public MethodDescriptor md_eo_getOutTimeUserList_SSSSS;
	public MethodDescriptor md_eo_getWorkFlowFileInfo_SS;
	public MethodDescriptor md_eo_userDealwithTimeStatList_java_util_ListSSSSSS;
	public MethodDescriptor md_eo_userDealwithTimeStatList_byProcessid_SSSSS;
	/**
	 * Only md_ejbCreate and md_ejbRemove_O are read here, and no descriptor field is assigned in
	 * this class.
	 */
	public MethodDescriptor md_ejbRemove_O;
	public MethodDescriptor md_eo_remove;
	private static Method mth_ejbCreate;
	private static Method mth_postejbCreate;

	static
	{
		try 
		{
                    mth_ejbCreate = ((workflowAnalysisIntfClass == null) ? (workflowAnalysisIntfClass = loadClass("com.cytenia.ezoffice.workflowAnalysis.ejb.WorkflowAnalysisEJB_czdfv4_Intf")) : workflowAnalysisIntfClass).getMethod("ejbCreate", null);
		}
		catch (Exception rmi_ex) 
		{ 
			throw new AssertionError("Unable to find expected methods.  Please check your classpath for stale versions of your ejb classes and re-run weblogic.ejbc");
		}
	}

	public WorkflowAnalysisEJB_czdfv4_LocalHomeImpl()
	{
		super((workflowAnalysisELOImplClass == null) ? (workflowAnalysisELOImplClass = loadClass("com.cytenia.ezoffice.workflowAnalysis.ejb.WorkflowAnalysisEJB_czdfv4_ELOImpl")) : workflowAnalysisELOImplClass);
	}

	static Class loadClass(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException _e)
		{
			throw new NoClassDefFoundError(_e.getMessage());
		}
	}
	public com.cytenia.ezoffice.workflowAnalysis.ejb.WorkflowAnalysisEJBLocal create() throws CreateException
	{
		Exception baseException = null;

		try 
		{
			return ((com.cytenia.ezoffice.workflowAnalysis.ejb.WorkflowAnalysisEJBLocal) super.create(md_ejbCreate));
		}
		catch (Exception _ex)
		{
      // Holding the exception and rethrowing it outside the catch lets the checks below choose
      // between rethrowing and wrapping.
      baseException = _ex;
		}

		if (baseException != null)
		{
			// EJBException is unchecked, so catch (Exception) receives it too, and rethrowing it
			// here keeps it from being wrapped as a CreateException. An IllegalStateException, for
			// example, would be wrapped.
			if (baseException instanceof EJBException)
			{
				throw (EJBException)baseException;
			}
			if (baseException instanceof CreateException)
			{
				throw (CreateException)baseException;
			}
			
			throw new CreateException("Error while creating bean: " + baseException.toString());
		}

		return null;
	}

	public void remove(Object primaryKey) throws RemoveException
	{
		super.remove(md_ejbRemove_O, primaryKey);
	}
}
