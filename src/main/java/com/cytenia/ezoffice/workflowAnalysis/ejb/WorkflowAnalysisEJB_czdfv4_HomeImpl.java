/*
 * Serves as the remote home of a stateless session bean, built on WebLogic's StatelessEJBHome.
 * When the class loads, it resolves the no-argument ejbCreate of the bean interface by reflection,
 * and each instance hands the EOImpl class to the superclass. create and both remove overloads
 * pass one of the public MethodDescriptor fields to the matching superclass call, and none of
 * those fields is assigned in this class. create rethrows RemoteException and CreateException
 * unchanged and wraps every other exception in a CreateException.
 */
package com.cytenia.ezoffice.workflowAnalysis.ejb;

import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.Handle;
import javax.ejb.RemoveException;

import weblogic.ejb20.internal.MethodDescriptor;
import weblogic.ejb20.internal.StatelessEJBHome;
import weblogic.utils.PlatformConstants;

public final class WorkflowAnalysisEJB_czdfv4_HomeImpl extends StatelessEJBHome
	implements WorkflowAnalysisEJBHome, PlatformConstants
{
	/**
	 * These Class objects are cached on first use through loadClass, and a null value means the
	 * class is not yet loaded.
	 */
	static Class workflowAnalysisEOImplClass;
	static Class workflowAnalysisIntfClass;
	/**
	 * Each descriptor is named after a remote method and its parameter types; create reads
	 * md_ejbCreate, and the remove overloads read the two md_ejbRemove fields.
	 */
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
	public MethodDescriptor md_ejbRemove_O;
	public MethodDescriptor md_ejbRemove_javax_ejb_Handle;
	public MethodDescriptor md_eo_remove;
	private static Method mth_ejbCreate;
        private static Method mth_postejbCreate;

	static 
	{
		try
		{
                    // Passing null as the parameter types selects the overload with no parameters.
                    // Only a NoSuchMethodException or another Exception reaches the catch, because
                    // a missing class surfaces from loadClass as NoClassDefFoundError, which is an
                    // Error and passes through.
                    mth_ejbCreate = ((workflowAnalysisIntfClass == null) ? (workflowAnalysisIntfClass = loadClass("com.cytenia.ezoffice.workflowAnalysis.ejb.WorkflowAnalysisEJB_czdfv4_Intf")) : workflowAnalysisIntfClass).getMethod("ejbCreate", null);
		} 
		catch (Exception rmi_ex) 
		{ 
			throw new AssertionError("Unable to find expected methods.  Please check your classpath for stale versions of your ejb classes and re-run weblogic.ejbc");
		}
	}

	public WorkflowAnalysisEJB_czdfv4_HomeImpl()
	{
		super((workflowAnalysisEOImplClass == null) ? (workflowAnalysisEOImplClass = loadClass("com.cytenia.ezoffice.workflowAnalysis.ejb.WorkflowAnalysisEJB_czdfv4_EOImpl")) : workflowAnalysisEOImplClass);
	}
	
	static Class loadClass(String className)
	{
		try 
		{
			return Class.forName(className);
		} 
		catch (ClassNotFoundException _e) 
		{
			// Turning the checked ClassNotFoundException into an Error lets the static initializer
			// and the constructor call this method without declaring the exception.
			throw new NoClassDefFoundError(_e.getMessage());
		}
	}
	public com.cytenia.ezoffice.workflowAnalysis.ejb.WorkflowAnalysisEJB create() throws CreateException, RemoteException
	{
		Exception baseException = null;

		
		
		 try 
		 {
			return ((com.cytenia.ezoffice.workflowAnalysis.ejb.WorkflowAnalysisEJB) super.create(md_ejbCreate));
		 }
		 catch (Exception _ex)
		 {
      baseException = _ex;
		}

		if (baseException != null)
		{
			if (baseException instanceof RemoteException)
			{
				throw (RemoteException)baseException;
			}
			if (baseException instanceof CreateException)
			{
				throw (CreateException)baseException;
			}
			
			// Every other exception is wrapped here, unchecked ones included; a
			// NullPointerException, for example, becomes a CreateException whose message ends with
			// that exception's toString.
			throw new CreateException("Error while creating bean: " + baseException.toString());
		}

		return null;
	}

	

	public void remove(Handle handle) throws RemoteException, RemoveException
	{
		super.remove(md_ejbRemove_javax_ejb_Handle, handle);
	}

	public void remove(Object primaryKey) throws RemoteException, RemoveException
	{
		super.remove(md_ejbRemove_O, primaryKey);
	}

}
