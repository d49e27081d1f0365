/*
 * Client-side delegate for the red-head records held behind the `InformationHeadEJB` bean. Each
 * method builds a `RedHeadEJBProxy` for that bean and packs its arguments with their declared
 * types into a `ParameterGenerator`. It then calls `invoke` with the remote operation's name.
 * Failures are caught inside each method and reported by log, stack trace or console. The caller
 * then receives a default value instead of an exception, so callers cannot tell a failure from a
 * real empty result by catching.
 */
package com.cytenia.org.redhead.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.org.common.util.RedHeadEJBProxy;
import com.cytenia.org.redhead.action.InformationHeadActionForm;
import com.cytenia.org.redhead.ejb.InformationHeadEJBHome;
import com.cytenia.org.redhead.po.InformationHeadPO;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

public class InformationHeadBD
{

	private static Logger logger = Logger.getLogger(InformationHeadBD.class
			.getName());

	public InformationHeadBD()
	{

	}

	/**
	 * Sends only the request to the named operation and casts the reply to
	 * `InformationHeadActionForm`. Because the return sits in `finally`, the method yields null
	 * whenever the lookup, the call or the cast fails.
	 */
	public InformationHeadActionForm ejbMethodGetForm(
			HttpServletRequest request, String sName)
	{

		ParameterGenerator generator = new ParameterGenerator(1);
		InformationHeadActionForm infoMgrActionForm = null;
		try
		{
			EJBProxy proxy = new RedHeadEJBProxy("InformationHeadEJB",
					"InformationHeadEJBLocal", InformationHeadEJBHome.class);

			generator.put(request, HttpServletRequest.class);
			infoMgrActionForm = (InformationHeadActionForm) proxy.invoke(sName,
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
	 * Generic dispatcher: sends a form and the request, in that order, to the operation named by
	 * `sName` and returns whatever comes back. Null is returned on any failure, and the stack
	 * trace is printed.
	 */
	public Object ejbMethod(InformationHeadActionForm infoMgrActionForm,
			HttpServletRequest request, String sName)
	{

		ParameterGenerator generator = new ParameterGenerator(2);
		Object obj = null;
		try
		{
			EJBProxy proxy = new RedHeadEJBProxy("InformationHeadEJB",
					"InformationHeadEJBLocal", InformationHeadEJBHome.class);
			generator.put(infoMgrActionForm, InformationHeadActionForm.class);
			generator.put(request, HttpServletRequest.class);
			obj = proxy.invoke(sName, generator.getParameters());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			return obj;
		}
	}

	/**
	 * Same as the two-argument dispatcher but sends only the request. Failures print just the
	 * exception message to standard output and yield null.
	 */
	public Object ejbMethod(HttpServletRequest request, String sName)
	{
		ParameterGenerator generator = new ParameterGenerator(1);
		Object obj = null;
		try
		{
			EJBProxy proxy = new RedHeadEJBProxy("InformationHeadEJB",
					"InformationHeadEJBLocal", InformationHeadEJBHome.class);
			generator.put(request, HttpServletRequest.class);
			obj = proxy.invoke(sName, generator.getParameters());
		}
		catch (Exception be)
		{
			System.out.println(be.getMessage());
		}
		finally
		{
			return obj;
		}
	}

	/**
	 * Asks the remote `getHead` operation for the heads matching both the domain and the access
	 * unit id, passed in that order. Returns null when the call fails.
	 */
	public List getHead(String domainId,String accessUnitID)
	{
		List list = null;
		try
		{
			ParameterGenerator generator = new ParameterGenerator(2);
			generator.put(domainId, String.class);
			generator.put(accessUnitID, String.class);

			EJBProxy proxy = new RedHeadEJBProxy("InformationHeadEJB",
					"InformationHeadEJBLocal", InformationHeadEJBHome.class);

			list = (List) proxy.invoke("getHead", generator.getParameters());
		}
		catch (Exception be)
		{
			this.logger.error("error to getHead information :"
					+ be.getMessage());
		}
		finally
		{
			return list;
		}
	}

	/**
	 * Returns an empty string, not null, when the remote `getHeadFile` call fails, so callers can
	 * use the result without a null check.
	 */
	public String getHeadFile(String headId)
	{
		String headFile = "";
		try
		{
			ParameterGenerator generator = new ParameterGenerator(1);
			generator.put(headId, String.class);

			EJBProxy proxy = new RedHeadEJBProxy("InformationHeadEJB",
					"InformationHeadEJBLocal", InformationHeadEJBHome.class);

			headFile = (String) proxy.invoke("getHeadFile", generator
					.getParameters());
		}
		catch (Exception be)
		{
			this.logger.error("error to getHeadFile information :"
					+ be.getMessage());
		}
		finally
		{
			return headFile;
		}
	}
	/**
	 * Fetches the seals available to a domain through this head bean's `listSeals` operation.
	 * Unlike the methods above, it returns after the try block, with null on failure.
	 */
	public List listSeals(String domainId)
	{
		List list = null;
		try
		{
			ParameterGenerator generator = new ParameterGenerator(1);
			generator.put(domainId, String.class);

			EJBProxy proxy = new RedHeadEJBProxy("InformationHeadEJB",
					"InformationHeadEJBLocal", InformationHeadEJBHome.class);

			list = (List) proxy.invoke("listSeals", generator
					.getParameters());
		}
		catch (Exception be)
		{
			this.logger.error("error to getHead information :"
					+ be.getMessage());
		}
		return list;
	}
	/**
	 * `result` starts at 0 and is replaced only by a successful call, so 0 is returned both when
	 * the remote `add` reports 0 and when it throws. `sealsId` is sent as one string alongside the
	 * record.
	 */
	public Integer add(InformationHeadPO informationHeadPO, String sealsId)
	{
		Integer result = new Integer(0);
		try
		{
			ParameterGenerator generator = new ParameterGenerator(2);
			generator.put(informationHeadPO, InformationHeadPO.class);
			generator.put(sealsId, String.class);

			EJBProxy proxy = new RedHeadEJBProxy("InformationHeadEJB",
					"InformationHeadEJBLocal", InformationHeadEJBHome.class);

			result = (Integer) proxy.invoke("add", generator.getParameters());
		}
		catch (Exception be)
		{
			this.logger.error("error to add information :" + be.getMessage());
		}
		return result;
	}

	/**
	 * Starts from an empty `InformationHeadPO`, so a failed call returns that blank object instead
	 * of null.
	 */
	public InformationHeadPO load(String id)
	{
		InformationHeadPO infoMgrPO = new InformationHeadPO();
		try
		{
			ParameterGenerator generator = new ParameterGenerator(1);
			generator.put(id, String.class);

			EJBProxy proxy = new RedHeadEJBProxy("InformationHeadEJB",
					"InformationHeadEJBLocal", InformationHeadEJBHome.class);

			infoMgrPO = (InformationHeadPO) proxy.invoke("load", generator
					.getParameters());
		}
		catch (Exception be)
		{
			this.logger.error("error to load information :" + be.getMessage());
		}
		return infoMgrPO;
	}

	/**
	 * Same contract as `add`: the record and the seal id string are sent together, and 0 comes
	 * back on failure.
	 */
	public Integer update(InformationHeadPO informationHeadPO,String sealsId)
	{
		Integer result = new Integer(0);
		try
		{
			ParameterGenerator generator = new ParameterGenerator(2);
			generator.put(informationHeadPO, InformationHeadPO.class);
			generator.put(sealsId, String.class);

			EJBProxy proxy = new RedHeadEJBProxy("InformationHeadEJB",
					"InformationHeadEJBLocal", InformationHeadEJBHome.class);

			result = (Integer) proxy.invoke("update", generator.getParameters());
		}
		catch (Exception be)
		{
			this.logger.error("error to update information :"
					+ be.getMessage());
		}
		return result;
	}

	/**
	 * Passes the id string unchanged to the remote `delBatch` operation; how it is split is left
	 * to that operation.
	 */
	public void delBatch(String ids)
	{
		try
		{
			ParameterGenerator generator = new ParameterGenerator(1);
			generator.put(ids, String.class);

			EJBProxy proxy = new RedHeadEJBProxy("InformationHeadEJB",
					"InformationHeadEJBLocal", InformationHeadEJBHome.class);

			proxy.invoke("delBatch", generator.getParameters());
		}
		catch (Exception be)
		{
			this.logger.error("error to update information :"
					+ be.getMessage());
		}
	}

	/**
	 * Has no remote operation of its own: it reuses the same `delBatch` operation as the method
	 * above, with an empty string as the argument.
	 */
	public void delAll()
	{
		try
		{
			ParameterGenerator generator = new ParameterGenerator(1);
			generator.put("", String.class);

			EJBProxy proxy = new RedHeadEJBProxy("InformationHeadEJB",
					"InformationHeadEJBLocal", InformationHeadEJBHome.class);

			proxy.invoke("delBatch", generator.getParameters());
		}
		catch (Exception be)
		{
			this.logger.error("error to update information :"
					+ be.getMessage());
		}
	}
}
