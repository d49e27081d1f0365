/*
 * Client-side delegate for the seal records held behind the `InformationSealEJB` bean.
 * `InformationSealAction` uses it to add, load, update and delete seals. Every method builds its
 * own `RedHeadEJBProxy`, packs typed arguments with `ParameterGenerator` where the operation takes
 * any, and invokes the operation by name. Errors are caught and logged, and the caller gets a
 * fallback value: null, an empty string, 0, an empty list or a blank record.
 */
package com.cytenia.org.redhead.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.org.common.util.RedHeadEJBProxy;
import com.cytenia.org.redhead.action.InformationSealActionForm;
import com.cytenia.org.redhead.ejb.InformationSealEJBHome;
import com.cytenia.org.redhead.po.InformationSealPO;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

public class InformationSealBD
{

	private static Logger logger = Logger.getLogger(InformationSealBD.class
			.getName());

	public InformationSealBD()
	{

	}

	/**
	 * Sends only the request to the operation named `sName` and casts the reply to the seal form.
	 * The `finally` return gives null on any failure.
	 */
	public InformationSealActionForm ejbMethodGetForm(
			HttpServletRequest request, String sName)
	{

		ParameterGenerator generator = new ParameterGenerator(1);
		InformationSealActionForm infoMgrActionForm = null;
		try
		{
			EJBProxy proxy = new RedHeadEJBProxy("InformationSealEJB",
					"InformationSealEJBLocal", InformationSealEJBHome.class);

			generator.put(request, HttpServletRequest.class);
			infoMgrActionForm = (InformationSealActionForm) proxy.invoke(sName,
					generator.getParameters());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			return infoMgrActionForm;
		}
	}

	/**
	 * Generic dispatcher that sends the form and then the request. Unlike the head delegate, it
	 * returns after the try block rather than from `finally`, with null on failure.
	 */
	public Object ejbMethod(InformationSealActionForm infoMgrActionForm,
			HttpServletRequest request, String sName)
	{

		ParameterGenerator generator = new ParameterGenerator(2);
		Object obj = null;
		try
		{
			EJBProxy proxy = new RedHeadEJBProxy("InformationSealEJB",
					"InformationSealEJBLocal", InformationSealEJBHome.class);
			generator.put(infoMgrActionForm, InformationSealActionForm.class);
			generator.put(request, HttpServletRequest.class);
			obj = proxy.invoke(sName, generator.getParameters());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return obj;
	}

	/**
	 * Request-only dispatcher. Failures write only the exception message to standard output and
	 * yield null.
	 */
	public Object ejbMethod(HttpServletRequest request, String sName)
	{
		ParameterGenerator generator = new ParameterGenerator(1);
		Object obj = null;
		try
		{
			EJBProxy proxy = new RedHeadEJBProxy("InformationSealEJB",
					"InformationSealEJBLocal", InformationSealEJBHome.class);
			generator.put(request, HttpServletRequest.class);
			obj = proxy.invoke(sName, generator.getParameters());
		}
		catch (Exception be)
		{
			System.out.println(be.getMessage());
		}
		return obj;
	}

	/**
	 * `getSeal` takes no arguments, so null is passed in place of a parameter array. The result is
	 * null when the call fails.
	 */
	public List getSeal()
	{
		List list = null;
		try
		{
			EJBProxy proxy = new RedHeadEJBProxy("InformationSealEJB",
					"InformationSealEJBLocal", InformationSealEJBHome.class);

			list = (List) proxy.invoke("getSeal", null);
		}
		catch (Exception be)
		{
			this.logger.error("error to getSeal information :"
					+ be.getMessage());
		}
		finally
		{
			return list;
		}
	}
	
	/**
	 * Yields an empty string rather than null when the lookup fails.
	 */
	public String getSealFile(String sealId)
	{
		String sealFile="";
		try
		{
			ParameterGenerator generator = new ParameterGenerator(1);
			generator.put(sealId, String.class);
			
			EJBProxy proxy = new RedHeadEJBProxy("InformationSealEJB",
					"InformationSealEJBLocal", InformationSealEJBHome.class);

			sealFile = (String)proxy.invoke("getSealFile",generator.getParameters());
		}
		catch (Exception be)
		{
			this.logger.error("error to getSealFile information :"
					+ be.getMessage());
		}
		finally
		{
			return sealFile;
		}
	}
	
	/**
	 * Starts from an empty `ArrayList`, so a caller gets an empty list, not null, if the proxy
	 * cannot be built or the call throws. The reply must be an `ArrayList`, since it is cast to
	 * that class.
	 */
	public List getHeadSeal(String headId)
	{
		ArrayList list = new ArrayList();
		try
		{
			ParameterGenerator generator = new ParameterGenerator(1);
			generator.put(headId, String.class);
			EJBProxy proxy = new RedHeadEJBProxy("InformationSealEJB",
					"InformationSealEJBLocal", InformationSealEJBHome.class);

			list = (ArrayList)proxy.invoke("getHeadSeal",generator.getParameters());
			
		}
		catch (Exception be)
		{
			this.logger.error("error to getHeadSeal information :"
					+ be.getMessage());
		}
		finally
		{
			return list;
		}
	}
	/**
	 * `InformationSealAction` treats a 0 result as the signal to clear its form. Because `result`
	 * starts at 0, a failed call also returns 0 and leads to the same clearing.
	 */
	public Integer add(InformationSealPO informationSealPO)
	{
		Integer result = new Integer(0);
		try
		{
			ParameterGenerator generator = new ParameterGenerator(1);
			generator.put(informationSealPO, InformationSealPO.class);

			EJBProxy proxy = new RedHeadEJBProxy("InformationSealEJB",
					"InformationSealEJBLocal", InformationSealEJBHome.class);

			result = (Integer) proxy.invoke("add", generator.getParameters());
		}
		catch (Exception be)
		{
			this.logger.error("error to add information :" + be.getMessage());
		}
		return result;
	}

	/**
	 * A failed load returns a blank `InformationSealPO` rather than null, so
	 * `InformationSealAction.load` still receives an object to copy from.
	 */
	public InformationSealPO load(String id)
	{
		InformationSealPO infoMgrPO = new InformationSealPO();
		try
		{
			ParameterGenerator generator = new ParameterGenerator(1);
			generator.put(id, String.class);

			EJBProxy proxy = new RedHeadEJBProxy("InformationSealEJB",
					"InformationSealEJBLocal", InformationSealEJBHome.class);

			infoMgrPO = (InformationSealPO) proxy.invoke("load", generator
					.getParameters());
		}
		catch (Exception be)
		{
			this.logger.error("error to load information :" + be.getMessage());
		}
		return infoMgrPO;
	}

	/**
	 * 0 is returned when the call fails. `InformationSealAction` then stays on the edit page
	 * instead of redirecting, because only null or a positive result redirects.
	 */
	public Integer update(InformationSealPO informationSealPO)
	{
		Integer result = new Integer(0);
		try
		{
			ParameterGenerator generator = new ParameterGenerator(1);
			generator.put(informationSealPO, InformationSealPO.class);

			EJBProxy proxy = new RedHeadEJBProxy("InformationSealEJB",
					"InformationSealEJBLocal", InformationSealEJBHome.class);

			result = (Integer) proxy
					.invoke("update", generator.getParameters());
		}
		catch (Exception be)
		{
			this.logger.error("error to update information :"
					+ be.getMessage());
		}
		return result;
	}

	/**
	 * The comma- or otherwise-joined id string from the request is forwarded unchanged to the
	 * remote `delBatch` operation.
	 */
	public void delBatch(String ids)
	{
		try
		{
			ParameterGenerator generator = new ParameterGenerator(1);
			generator.put(ids, String.class);

			EJBProxy proxy = new RedHeadEJBProxy("InformationSealEJB",
					"InformationSealEJBLocal", InformationSealEJBHome.class);

			proxy.invoke("delBatch", generator.getParameters());
		}
		catch (Exception be)
		{
			this.logger.error("error to delBatch information :"
					+ be.getMessage());
		}
	}

	/**
	 * Calls a dedicated `delAll` operation with no arguments, unlike the head delegate, which
	 * reuses `delBatch`.
	 */
	public void delAll()
	{
		try
		{
			EJBProxy proxy = new RedHeadEJBProxy("InformationSealEJB",
					"InformationSealEJBLocal", InformationSealEJBHome.class);

			proxy.invoke("delAll", null);
		}
		catch (Exception be)
		{
			this.logger.error("error to delAll information :"
					+ be.getMessage());
		}
	}
}
