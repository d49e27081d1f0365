/*
 * Calls a remote person-type bean through a fresh HrmEJBProxy per method, with the same
 * catch-print-and-return-default handling: -1, null or an empty list. On top of getPersonTypeList
 * it builds lookup maps, reading each row's first element as the id and its second as the name.
 * The maps can be keyed by either one. The map methods depend on that row layout of
 * getPersonTypeList's result and keep no state between calls.
 */
package com.cytenia.ezoffice.hrm.settings.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.hrm.common.util.HrmEJBProxy;
import com.cytenia.ezoffice.hrm.settings.ejb.PersonTypeEJBHome;
import com.cytenia.ezoffice.hrm.settings.po.PersonTypePO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonTypeBD {
	
	private String EJB_NAME = "PersonTypeEJB";
	private String EJB_LOCAL_NAME = "PersonTypeEJBLocal";
	private Class EJB_HOME_CLASS = PersonTypeEJBHome.class;
	
	public Long save(PersonTypePO po){
		Long result = new Long(-1);
		ParameterGenerator pg = new ParameterGenerator(1);
		try {		
			EJBProxy ejbProxy = new HrmEJBProxy(
								EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
			pg.put(po, PersonTypePO.class);
			result = (Long)ejbProxy.invoke("save", pg.getParameters());
			
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(EJB_NAME + " save Exception:" + e.getMessage());
		}
		return result;	
	}
	
	public PersonTypePO load(Long id){
		PersonTypePO po = null;
		ParameterGenerator pg = new ParameterGenerator(1);
		try {		
			EJBProxy ejbProxy = new HrmEJBProxy(
								EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
			pg.put(id, Long.class);
			po = (PersonTypePO)ejbProxy.invoke("load", pg.getParameters());
			
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(EJB_NAME + " load Exception:" + e.getMessage());
		}
		return po;
	}
	
	public Long modify(PersonTypePO po){
		Long result = new Long(-1);
		ParameterGenerator pg = new ParameterGenerator(1);
		try {		
			EJBProxy ejbProxy = new HrmEJBProxy(
								EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
			pg.put(po, PersonTypePO.class);
			result = (Long)ejbProxy.invoke("modify", pg.getParameters());
			
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(EJB_NAME + " modify Exception:" + e.getMessage());
		}
		return result;
	}
	
	public Boolean delete(Long id){
		Boolean result = null;
		ParameterGenerator pg = new ParameterGenerator(1);
		try {		
			EJBProxy ejbProxy = new HrmEJBProxy(
								EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
			pg.put(id, Long.class);
			result = (Boolean)ejbProxy.invoke("delete", pg.getParameters());
			
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(EJB_NAME + " delete Exception:" + e.getMessage());
		}
		return result;
	}
	
	public Boolean batchDel(String ids){
		Boolean result = null;
		ParameterGenerator pg = new ParameterGenerator(1);
		try {		
			EJBProxy ejbProxy = new HrmEJBProxy(
								EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
			pg.put(ids, String.class);
			result = (Boolean)ejbProxy.invoke("batchDel", pg.getParameters());
			
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(EJB_NAME + " batchDel Exception:" + e.getMessage());
		}
		return result;
	}
	
	/**
	 * Rows are Object arrays as returned by the bean; the raw List cast checks no element types,
	 * so a wrong row type shows only when rows are read.
	 */
	public List<Object[]> getPersonTypeList(Long domainId){
		List<Object[]> result = new ArrayList<Object[]>();
		ParameterGenerator pg = new ParameterGenerator(1);
		try {		
			EJBProxy ejbProxy = new HrmEJBProxy(
								EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
			pg.put(domainId, Long.class);
			result = (List)ejbProxy.invoke("getPersonTypeList", pg.getParameters());
			
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(EJB_NAME + " getPersonTypeList Exception:" + e.getMessage());
		}
		return result;
	}	
	
   /**
    * 返回人员分类的Map集合(key=人员分类ID,value=人员分类名字)
    * @param domainId
    * @return
    */
	public Map<String,String> getPersonTypeMap(Long domainId){
		return getPersonTypeMap(domainId,"id","name");
	}
	
	/**
	 * Only two key/value pairs are supported, "id"/"name" and "name"/"id"; any other pair yields
	 * an empty map. Returns null, not an empty map, when the list is null or empty. Example: rows
	 * [7,"Staff"] and [9,"Intern"] give {"7":"Staff","9":"Intern"} for id/name and
	 * {"Staff":"7","Intern":"9"} for name/id.
	 */
	public Map<String,String> getPersonTypeMap(Long domainId,String mapKey,String mapVal){
		Map<String,String> m=null;
		List<Object[]> list = getPersonTypeList(domainId);
		if(list != null && list.size()>0){
			int listSize = list.size();
			m=new HashMap<String,String>();
			if(("id").equals(mapKey) && ("name").equals(mapVal)){
				for(int i=0;i<listSize;i++){
					Object[] o = list.get(i);
					// Rows whose id or name is null or prints as an empty string are skipped, so
					// the map may hold fewer entries than the list.
					if(o[0]!=null && !("").equals(o[0].toString()) && o[1]!=null && !("").equals(o[1].toString())){
						m.put(o[0].toString(), o[1].toString());
					}
				}
			}else if(("name").equals(mapKey) && ("id").equals(mapVal)){
				for(int i=0;i<listSize;i++){
					Object[] o = list.get(i);
					if(o[0]!=null && !("").equals(o[0].toString()) && o[1]!=null && !("").equals(o[1].toString())){
						// With duplicate names the later row overwrites the earlier one, so only
						// the last id for a name survives.
						m.put(o[1].toString(), o[0].toString());
					}
				}
			}
		}
		return m;
	}
	
}
