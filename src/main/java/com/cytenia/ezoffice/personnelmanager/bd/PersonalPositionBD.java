/*
 * Wraps the personnel position settings of the PersonalPositionEJB: save, load, update, delete,
 * domain list and name check. Each method builds a fresh PersonnelEJBProxy and passes its
 * arguments positionally with their declared classes. Failures are logged at info level and turned
 * into fallback results: -1, null or false. getPositionMap reuses list to turn a domain's rows
 * into dropdown maps keyed by id or by name.
 */
package com.cytenia.ezoffice.personnelmanager.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.personnelmanager.common.util.PersonnelEJBProxy;
import com.cytenia.ezoffice.personnelmanager.ejb.PersonalPositionEJBHome;
import com.cytenia.ezoffice.personnelmanager.po.PersonalPositionPO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 员工人员职务设置 业务逻辑类
 */
public class PersonalPositionBD 
{
	/**
	 * Shared by all methods. Each failure is logged with the exception's string form, and the
	 * exception is not rethrown.
	 */
	private static Logger logger = Logger.getLogger(WorkAddressBD.class.getName());
	
	/**
	 * 保存一条新记录
	 * 
	 * @param po
	 *            PersonalPositionPO
	 * @return EJB 返回值，出错时为 -1
	 */
	public long save(PersonalPositionPO po)
	{
		// -1 remains on failure, including a null EJB result, whose unboxing throws inside the
		// try.
		long ret = -1l;
		try 
		{
			EJBProxy ejbProxy = new PersonnelEJBProxy("PersonalPositionEJB", "PersonalPositionEJBLocal", PersonalPositionEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(po, PersonalPositionPO.class);
			ret = (Long)ejbProxy.invoke("save", pg.getParameters());
		} 
		catch (Exception e) 
		{
			logger.info("保存时出错:" + e);
		}
		return ret;
	}
	
	/**
	 * 根据id号加载对象
	 * 
	 * @param id Long 对象标识
	 * @return 返回对象
	 */
	public PersonalPositionPO load(Long id)
	{
		// Null when loading fails.
		PersonalPositionPO po = null;
		try 
		{
			EJBProxy ejbProxy = new PersonnelEJBProxy("PersonalPositionEJB", "PersonalPositionEJBLocal", PersonalPositionEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(id, Long.class);
			po = (PersonalPositionPO)ejbProxy.invoke("load", pg.getParameters());
		} 
		catch (Exception e) 
		{
			logger.info("加载时出错:" + e);
		}
		return po;
	}
	
	/**
	 * 根据id号更新指定的记录
	 * 
	 * @param po PersonalPositionPO 对象
	 * @param id Long 对象标识
	 * @return ret boolean (true:更新成功/false:更新失败)
	 */
	public boolean update(PersonalPositionPO po, Long id)
	{
		// False on failure or a null EJB result.
		boolean ret = false;
		try 
		{
			EJBProxy ejbProxy = new PersonnelEJBProxy("PersonalPositionEJB", "PersonalPositionEJBLocal", PersonalPositionEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(2);
			pg.put(po, PersonalPositionPO.class);
			pg.put(id, Long.class);
			ret = (Boolean)ejbProxy.invoke("update", pg.getParameters());
		} 
		catch (Exception e) 
		{
			logger.info("更新信息时出错:" + e);
		}
		return ret;
	}
	
	/**
	 * 根据id号删除指定的记录
	 * 
	 * @param ids String 对象标识
	 * @return ret boolean (true:删除成功/false:删除失败)
	 */
	public boolean delete(String ids)
	{
		// The String is passed through unparsed, declared as String.class.
		boolean ret = false;
		try 
		{
			EJBProxy ejbProxy = new PersonnelEJBProxy("PersonalPositionEJB", "PersonalPositionEJBLocal", PersonalPositionEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(ids, String.class);
			ret = (Boolean)ejbProxy.invoke("delete", pg.getParameters());
		} 
		catch (Exception e) 
		{
			logger.info("删除指定id号的记录时出错:" + e);
		}
		return ret;
	}
	
	/**
	 * 获得下拉列表
	 * 
	 * @param domainId 域ID
	 * @return list
	 */
	public List<Object[]> list(Long domainId)
	{
		// Null on failure; getPositionMap treats null and empty alike.
		List<Object[]> list = null;
		try 
		{
			EJBProxy ejbProxy = new PersonnelEJBProxy("PersonalPositionEJB", "PersonalPositionEJBLocal", PersonalPositionEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(domainId, Long.class);
			list = (List<Object[]>)ejbProxy.invoke("list", pg.getParameters());
		} 
		catch (Exception e) 
		{
			logger.info("获得下拉列表时出错:" + e);
		}
		return list;
	}
	
	/**
	 * 查找指定id和name的记录
	 * 
	 * @param id Long
	 * @param name String
	 * @param domainId Long 域ID
	 * @return ret boolean (true:已存在/false:不存在)
	 */
	public boolean checkExistPosition(Long id, String name, Long domainId)
	{
		// The check is scoped by id, name and domain. False on failure reads the same as "not
		// existing".
		boolean ret = false;
		try 
		{
			EJBProxy ejbProxy = new PersonnelEJBProxy("PersonalPositionEJB", "PersonalPositionEJBLocal", PersonalPositionEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(3);
			pg.put(id, Long.class);
			pg.put(name, String.class);
			pg.put(domainId, Long.class);
			ret = (Boolean)ejbProxy.invoke("checkExistPosition", pg.getParameters());
		} 
		catch (Exception e) 
		{
			logger.info("指定name的记录时出错:" + e);
		}
		return ret;
	}
	
	/**
	 * 获取人员职务设置下拉列表
	 * @param domainId 域ID
	 * @return Map 下拉列表Map
	 */
	public Map<String,String> getPositionMap(Long domainId)
	{
		return this.getPositionMap(domainId, "id", "name");
	}
	
	/**
	 * 获取人员职务设置下拉列表
	 * @param domainId 域ID
	 * @param mapKey 键字段 (id/name)
	 * @param mapVal 值字段 (name/id)
	 * @return Map 下拉列表Map
	 */
	public Map<String,String> getPositionMap(Long domainId, String mapKey, String mapVal)
	{
		// Stays null when the list is null or empty. An unrecognized key/value pair yields an
		// empty map.
		Map<String,String> m = null;
		List<Object[]> list = this.list(domainId);
		if(list!=null && list.size()>0)
		{
			int listSize = list.size();
			m = new HashMap<String,String>();
			Object[] o = null;
			if("id".equals(mapKey) && "name".equals(mapVal))
			{
				for(int i = 0; i < listSize; i++)
				{
					o = list.get(i);
					// Column 0 is used as the id and column 1 as the name; rows with either
					// missing or empty are skipped. For example, the row {7, "Manager"} becomes
					// "7" → "Manager".
					if(o[0] != null && !"".equals(o[0].toString()) && o[1] != null && !"".equals(o[1].toString())){
						m.put(o[0].toString(), o[1].toString());
					}
				}
			}
			else if("name".equals(mapKey) && "id".equals(mapVal))
			{
				for(int i=0; i <listSize; i++){
					o = list.get(i);
					if(o[0]!=null && !"".equals(o[0].toString()) && o[1]!=null && !"".equals(o[1].toString()))
					{
						// Reversed mapping. When names repeat, the later row overwrites the
						// earlier one.
						m.put(o[1].toString(), o[0].toString());
					}
				}
			}
		}
		return m;
	}
}
