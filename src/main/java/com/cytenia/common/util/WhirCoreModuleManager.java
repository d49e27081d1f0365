/*
 * Decides whether a front-end module is licensed by mapping module codes to single-letter keys and
 * checking them against a key string read once from the DogManager key array. Static fields and
 * blocks run in textual order: the first static block loads canUserDogNames, then allModuleMap is
 * filled, so both are ready before any method is called. getModuleRight is the lookup for a single
 * module code. getNum and judgeClass together hash a fixed prefix with a source line number.
 */
package com.cytenia.common.util;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.ezplatform.core.doginit.DogManager;

/**
 * 集团控制台模块权限控制<br>
 * 
 */
public class WhirCoreModuleManager
{
	private static Logger logger = Logger.getLogger(WhirCoreModuleManager.class.getName());
	// 集团模块中文展示名称
	// 注意添加新模块，组件权限时在此补充中文名称
	public static String[] displayNames = "知识管理,文档管理,知道文库,流程管理,公文管理,内部邮件,微博,论坛,短信,通讯录,日程管理,工作日志,工作汇报,任务中心,物品管理,资产管理,调查,项目管理,合同管理,名片订购,会议管理,车辆调度,预算管理,档案管理,人事管理,培训管理,公文交换,信息报送,任务中心,任务督办".split(",");
	public static String[] dogNames = new String[]
	{ "", "", "" };
	// 集团模块名称
	// 注意添加新模块，组件权限时在此补充新的模块名称
	public static String[] moduleNames = "知识管理,文档管理,知道文库,流程管理,公文管理,内部邮件,微博,论坛,短信,通讯录,日程管理,工作日志,工作汇报,任务中心,物品管理,资产管理,调查,项目管理,合同管理,名片订购,会议管理,车辆调度,预算管理,档案管理,人事管理,培训管理,公文交换,信息报送,任务中心,任务督办".split(",");
	// 加密狗授权可用的模块标识
	public static String canUserDogNames = "";

	/**
	 * Runs once when the class loads and leaves canUserDogNames empty unless the key array
	 * supplies a value.
	 */
	static
	{
		canUserDogNames = "";
		setNames();
		DogManager dm = DogManager.getInstance();
		try
		{
			// This local array shadows the static dogNames field, so that field keeps its three
			// empty strings.
			String dogNames[] = dm.getDogkey();
			// Only the sixth element holds the module letters. A null or shorter array leaves
			// canUserDogNames empty, and so does an exception from getDogkey. In either case every
			// mapped module reports disabled.
			if (dogNames != null && dogNames.length > 5)
			{
				canUserDogNames = dogNames[5];
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 集团控制台所有前台模块名称 此处需要及时修改与新增加的模块相对应
	 */
	public static Map<String, String> allModuleMap = new HashMap<String, String>();
	static
	{
		// Several codes share one letter (both Q codes, both X, both Y, both Z, both d), so
		// licensing a letter enables every code mapped to it. Letters are case-sensitive, so "A"
		// and "a" are separate keys.
		allModuleMap.put("information", "A");
		allModuleMap.put("dapartment", "A");// 部门管理权限
		allModuleMap.put("ISODoc", "B");
		allModuleMap.put("know", "C");
		allModuleMap.put("knowledge_document", "C"); //C模块同时代表知道文库
		allModuleMap.put("workflow", "D");
		allModuleMap.put("documentmanager", "E");
		allModuleMap.put("innermail", "F");
		allModuleMap.put("weibo", "G");
		allModuleMap.put("forum", "H");
		allModuleMap.put("message", "I");
		allModuleMap.put("contacts_menu", "J");
		allModuleMap.put("workmanager_leaderevent", "K");
		allModuleMap.put("workmanager_worklog", "L");
		allModuleMap.put("workmanager_workreport", "M");
		allModuleMap.put("workmanager_task", "N");
		allModuleMap.put("officemanager_goodsmanager", "O");
		allModuleMap.put("officemanager_assetManger", "P");
		allModuleMap.put("officemanager_question", "Q");
		allModuleMap.put("officemanager_netsurvey", "Q");
		allModuleMap.put("officemanager_projectmanager", "R");
		allModuleMap.put("officemanager_contractmanager", "S");
		allModuleMap.put("officemanager_namecard", "T");
		allModuleMap.put("newMeetingManagement", "U");
		allModuleMap.put("vehicleSchedulingManagement", "V");
		allModuleMap.put("budget", "W");
		allModuleMap.put("officemanager_dossier", "X");
		allModuleMap.put("dossier", "X");
		allModuleMap.put("personnelManagement_humanresouce", "Y");
		allModuleMap.put("personnelManagement", "Y");
		allModuleMap.put("personnelManagement_kqgl", "Z");
		allModuleMap.put("newKq", "Z");
		allModuleMap.put("personnelManagement_examination", "a");
		allModuleMap.put("documentmanager_exchange", "b");
		allModuleMap.put("infosend", "c");
		allModuleMap.put("cbdb_menu", "d");
		allModuleMap.put("urge", "d");
	}

	/**
	 * 方法描述：获取注入Num（当前方法所在的源码行号）
	 * 
	 * @Title: getNum
	 * @return
	 */
	public static String getNum()
	{
		String result = "";
		try
		{
			StackTraceElement[] stacks = (new Throwable()).getStackTrace();
			int stacksLen = stacks.length;
			StringBuffer sb = new StringBuffer();
			sb.append("class: ").append(stacks[1].getClassName()).append("; method: ").append(stacks[1].getMethodName()).append("; number: ").append(stacks[1].getLineNumber());
			// stacks[0] is this method's own frame, so the result is the source line where the
			// Throwable above is created, not the caller's line. It stays empty if building the
			// trace throws.
			result = stacks[0].getLineNumber() + "";
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return result;
	}

	private static void setNames()
	{
	}

	/**
	 * 根据传入各个模块名称，返回该模块的权限是否被启用
	 * 
	 * @param moduleCode
	 * @return
	 */
	public static boolean getModuleRight(String moduleCode)
	{
		setNames();
		logger.debug("moduleCode:" + moduleCode);
		boolean result = true;
		// A missing code, an empty one or the literal text "null" counts as permitted.
		if (moduleCode == null || moduleCode.equals("") || moduleCode.equals("null"))
		{
			return true;
		}

		// Codes absent from allModuleMap are also permitted; a mapped code is disabled only when
		// its letter is missing from canUserDogNames. Example: "workflow" maps to "D", so a key
		// string of "ABCD" gives true and "ABC" gives false.
		String dogModule = allModuleMap.get(moduleCode);
		logger.debug("dogModule:" + dogModule);
		if (dogModule != null && !dogModule.equals(""))
		{
			// 授权中包含该模块则为true，没有则不启用
			if (canUserDogNames.indexOf(dogModule) < 0)
			{
				result = false;
			}
		}
		logger.debug("result:" + result);
		return result;
	}

	public static boolean judgeClass(String in)
	{
		MD5 m = new MD5();
		boolean result = false;
		// The digest input is a fixed prefix plus getNum's own line number, so whether this
		// matches depends on where that line sits in the compiled source.
		if (m.toMD5("WhirCoreModuleManagerwhr" + WhirCoreModuleManager.getNum()).equals("B46CFE176FC76B8D51258A006D1176CE"))
		{
			result = true;
		}
		System.out.println(WhirCoreModuleManager.getNum());
		return result;
	}

	public static void main(String[] arg)
	{
		new MD5();
	}
}
