/*
 * Forwards each sound-setting operation to the SoundSetEJB bean. Every method builds its own
 * PersonalWorkEJBProxy from the names "SoundSetEJB" and "SoundSetEJBLocal" and the SoundSetEJBHome
 * class. It packs its arguments, in order, into a ParameterGenerator sized to the argument count,
 * then invokes the bean method that has the same name as the wrapper. Calls share no state and
 * need no particular order. A String result is the bean's return concatenated with "", so a null
 * return becomes the text "null". Any exception prints its stack trace and leaves the method's
 * fallback value in place.
 */
package com.cytenia.ezoffice.personalwork.setup.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.personalwork.common.util.PersonalWorkEJBProxy;
import com.cytenia.ezoffice.personalwork.setup.ejb.SoundSetEJBHome;
import com.cytenia.ezoffice.personalwork.setup.po.SoundSetPO;

import org.apache.log4j.Logger;

public class SoundSetBD
{
	private static Logger logger = Logger.getLogger(SoundSetBD.class.getName());
	
	/**
	 * Passes the whole PO tagged with its class and returns the bean's answer as text, or "false"
	 * if lookup or invocation throws.
	 */
	public String add(SoundSetPO po)
	{
		String retString = "false";
		ParameterGenerator pg_out = new ParameterGenerator(1);
		try
		{
			// The proxy is created inside the try, so a failed lookup is also caught and turned
			// into "false".
			EJBProxy ejbProxy = new PersonalWorkEJBProxy("SoundSetEJB",
							"SoundSetEJBLocal", SoundSetEJBHome.class);
			pg_out.put(po,SoundSetPO.class);
			retString = ejbProxy.invoke("add",pg_out.getParameters())+"";
		}
		catch (Exception e)
		{
			retString = "false";
			e.printStackTrace();
			
		}
		return retString;
	}
	/**
	 * The ids travel as one String, and the format is left to the bean. Unlike add, an exception
	 * leaves "" rather than "false" as the result.
	 */
	public String delBatch(String ids)
	{
		ParameterGenerator pg_out = new ParameterGenerator(1);
		String retString="";
		try
		{
			EJBProxy ejbProxy = new PersonalWorkEJBProxy("SoundSetEJB",
							"SoundSetEJBLocal", SoundSetEJBHome.class);
			pg_out.put(ids,"String");
			retString = ejbProxy.invoke("delBatch",pg_out.getParameters())+"";
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return retString;
	}
	
	/**
	 * Returns the bean's default for the given user as text, or "false" on any exception.
	 */
	public String getDefault(Long curUserId){
		ParameterGenerator pg_get = new ParameterGenerator(1);
		String retString = "false";
		try
		{
			EJBProxy ejbProxy = new PersonalWorkEJBProxy("SoundSetEJB","SoundSetEJBLocal", SoundSetEJBHome.class);
			pg_get.put(curUserId,"Long");
			retString = ejbProxy.invoke("getDefault",pg_get.getParameters())+"";
		}
		catch (Exception e)
		{
			e.printStackTrace();
			retString = "false";
		}
		return retString;
	}
	/**
	 * Returns null if the call throws. A non-SoundSetPO return makes the cast throw
	 * ClassCastException, which is caught and also yields null.
	 */
	public SoundSetPO load(Long editId)
	{
		ParameterGenerator pg_get = new ParameterGenerator(1);
		SoundSetPO po = null;
		try
		{
			EJBProxy ejbProxy = new PersonalWorkEJBProxy("SoundSetEJB",
							"SoundSetEJBLocal", SoundSetEJBHome.class);
			pg_get.put(editId,"Long");
			po =(SoundSetPO)( ejbProxy.invoke("load",pg_get.getParameters()));
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		} 
		return po;
	}
	/**
	 * The four values are put in this order, Long then three Strings, and the generator is sized 4
	 * to hold exactly them. The order of the puts is the order in which the bean receives them.
	 */
	public String update(Long editId,String soundFileName,String soundSaveName,String soundName)
	{
		String retString = "false";
		ParameterGenerator pg_get = new ParameterGenerator(4);
		try
		{
			EJBProxy ejbProxy = new PersonalWorkEJBProxy("SoundSetEJB",
							"SoundSetEJBLocal", SoundSetEJBHome.class);
			pg_get.put(editId,"Long");
			pg_get.put(soundFileName,"String");
			pg_get.put(soundSaveName, "String");
			pg_get.put(soundName, "String");
			retString = ejbProxy.invoke("update",pg_get.getParameters())+"";
		}
		catch (Exception e)
		{
			retString = "false";
			e.printStackTrace();
			
		}
		return retString;
	}
	/**
	 * Sends the user id, the sound id and the set type as three ordered parameters. Any exception
	 * yields "false".
	 */
	public String setDefault(Long curUserId , Long soundId, String setType){
		ParameterGenerator pg_get = new ParameterGenerator(3);
		String retString="false";
		try
		{
			EJBProxy ejbProxy = new PersonalWorkEJBProxy("SoundSetEJB", "SoundSetEJBLocal", SoundSetEJBHome.class);
			pg_get.put(curUserId, "Long");
			pg_get.put(soundId, "Long");
			pg_get.put(setType, "String");
			retString = ejbProxy.invoke("setDefault",pg_get.getParameters())+"";
		}
		catch (Exception e)
		{
			e.printStackTrace();
			retString = "false";
		}
		return retString;
	}
	/**
	 * Sends the user id, the sound type and the domain id in that order. Any exception yields
	 * "false".
	 */
	public String setSoundType(Long curUserId , String soundType, String domainId){
		ParameterGenerator pg_get = new ParameterGenerator(3);
		String retString="false";
		try
		{
			EJBProxy ejbProxy = new PersonalWorkEJBProxy("SoundSetEJB", "SoundSetEJBLocal", SoundSetEJBHome.class);
			pg_get.put(curUserId, "Long");
			pg_get.put(soundType, "String");
			pg_get.put(domainId, "String");
			retString = ejbProxy.invoke("setSoundType",pg_get.getParameters())+"";
		}
		catch (Exception e)
		{
			e.printStackTrace();
			retString = "false";
		}
		return retString;
	}
	/**
	 * The failure fallback is "", but a null bean return still comes back as "null" because of the
	 * concatenation.
	 */
	public String getSoundByUserId(Long curUserId){
		String reSound = "";
		ParameterGenerator pg_get = new ParameterGenerator(1);
		try
		{
			EJBProxy ejbProxy = new PersonalWorkEJBProxy("SoundSetEJB", "SoundSetEJBLocal", SoundSetEJBHome.class);
			pg_get.put(curUserId, "Long");
			reSound = ejbProxy.invoke("getSoundByUserId",pg_get.getParameters())+"";
		}
		catch (Exception e)
		{
			e.printStackTrace();
			reSound = "";
		}
		return reSound;
	}
	 /**
	  * Here the PO is packed before the proxy is built. A failure in either step leaves "false".
	  */
	 public String savePromptSound(SoundSetPO po){
		String retStr = "false";
		ParameterGenerator pg_out = new ParameterGenerator(1);
		try
		{
			pg_out.put(po,SoundSetPO.class);
			EJBProxy ejbProxy = new PersonalWorkEJBProxy("SoundSetEJB",
						"SoundSetEJBLocal", SoundSetEJBHome.class);
			retStr = ejbProxy.invoke("savePromptSound",pg_out.getParameters())+"";
		}
		catch (Exception e)
		{
			e.printStackTrace();
		} 
		return retStr;
	 }
	 
	 /**
	  * Works like load: null on any exception, including a failed cast of the bean's return.
	  */
	 public  SoundSetPO loadPromptSound(Long id){
			SoundSetPO po = null;
			ParameterGenerator pg_out = new ParameterGenerator(1);
			try {
				pg_out.put(id,"Long");
				EJBProxy ejbProxy = new PersonalWorkEJBProxy("SoundSetEJB",
								"SoundSetEJBLocal", SoundSetEJBHome.class);
				po = (SoundSetPO)ejbProxy.invoke("loadPromptSound",pg_out.getParameters());
			} catch (Exception e) {
				e.printStackTrace();
			} 
			return po;
	}
	 
	 /**
	  * Sends the edited PO whole, so every field the bean reads must already be set on it. Any
	  * exception yields "false".
	  */
	 public String updatePromptSound(SoundSetPO po){
		String retStr = "false";
		ParameterGenerator pg_out = new ParameterGenerator(1);
		try
		{
			pg_out.put(po,SoundSetPO.class);
			EJBProxy ejbProxy = new PersonalWorkEJBProxy("SoundSetEJB",
						"SoundSetEJBLocal", SoundSetEJBHome.class);
			retStr = ejbProxy.invoke("updatePromptSound",pg_out.getParameters())+"";
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return retStr;
	 }
	/**
	 * Deletes by a single Long id. Any exception yields "false".
	 */
	public String deletePromptSound(Long id){
		String retStr = "false";
		ParameterGenerator pg_out = new ParameterGenerator(1);
		try
		{
			pg_out.put(id,"Long");
			EJBProxy ejbProxy = new PersonalWorkEJBProxy("SoundSetEJB",
						"SoundSetEJBLocal", SoundSetEJBHome.class);
			retStr = ejbProxy.invoke("deletePromptSound",pg_out.getParameters())+"";
		}
		catch (Exception e)
		{
			e.printStackTrace();
		} 
		return retStr;
	}
	/**
	 * Passes the ids as one String, as delBatch does, but falls back to "false" instead of "".
	 */
	public String batchDeletePromptSound(String ids){
		String retStr = "false";
		ParameterGenerator pg_out = new ParameterGenerator(1);
		try
		{
			pg_out.put(ids,"String");
			EJBProxy ejbProxy = new PersonalWorkEJBProxy("SoundSetEJB",
							"SoundSetEJBLocal", SoundSetEJBHome.class);
			retStr = ejbProxy.invoke("batchDeletePromptSound",pg_out.getParameters())+"";
		}
		catch (Exception e)
		{
			e.printStackTrace();
		} 
		return retStr;
	}
}
