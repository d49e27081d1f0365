/*
 * Serves person-classification records in two ways. Most methods pack their arguments, in call
 * order, into a ParameterGenerator sized to the argument count, build a PersonalWorkEJBProxy for
 * PersonClassEJB and invoke the EJB method of the same name; errors are printed and a default
 * comes back instead. The list and map methods instead build HQL over PersonClassPO, all scoped by
 * the shared domain and class-type filter from createPersonClassBasicQueryHql, and run it through
 * getListByHQL. They then reshape the rows: names indented by level, maps keyed by id or name, and
 * the nearest sibling as the insert reference for ordering. No state is shared between calls
 * except the logger.
 */
package com.cytenia.ezoffice.personalwork.person.bd;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.personalwork.common.util.PersonalWorkEJBProxy;
import com.cytenia.ezoffice.personalwork.person.ejb.PersonClassEJBHome;
import com.cytenia.ezoffice.personalwork.person.po.PersonClassPO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import net.sf.hibernate.HibernateException;

import org.apache.log4j.Logger;

public class PersonClassBD {
	/**
	 * Used only by getPersonClassPoMap, for debug tracing.
	 */
	private static Logger logger = Logger.getLogger(PersonClassBD.class.getName());

	/**
	 * Invokes, by name, any EJB method that takes a single HttpServletRequest; nothing is
	 * returned, so a failure is visible only in the printed stack trace.
	 */
	public void ejbMethod(HttpServletRequest request,String methodName) {
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			EJBProxy ejbProxy = new PersonalWorkEJBProxy("PersonClassEJB","PersonClassEJBLocal",PersonClassEJBHome.class);
			pg.put(request, HttpServletRequest.class);
			ejbProxy.invoke(methodName, pg.getParameters());
		} catch (Exception e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
	}

    /**
     * Both strings are passed through unchanged for the EJB to interpret; because exceptions are
     * swallowed, callers cannot tell whether anything was deleted.
     */
    public void delAll(String userType,String where) {
    	ParameterGenerator pg = new ParameterGenerator(2);
		try {
			EJBProxy ejbProxy = new PersonalWorkEJBProxy("PersonClassEJB","PersonClassEJBLocal",PersonClassEJBHome.class);
			pg.put(userType, "String");
			pg.put(where, "String");
			ejbProxy.invoke("delAll", pg.getParameters());
		} catch (Exception e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
	}

    /**
     * The three strings go to the EJB in this exact order, which must match the EJB's parameter
     * order.
     */
    public void delBatch(String IDS,String userId,String classType) {
    	ParameterGenerator pg = new ParameterGenerator(3);
		try {
			EJBProxy ejbProxy = new PersonalWorkEJBProxy("PersonClassEJB","PersonClassEJBLocal",PersonClassEJBHome.class);
			pg.put(IDS, "String");
			pg.put(userId, "String");
			pg.put(classType, "String");
			ejbProxy.invoke("delBatch", pg.getParameters());
		} catch (Exception e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when the proxy call fails; the outer Throwable catch also suppresses errors
	 * that are not Exceptions.
	 */
	public PersonClassPO load(String UUID) {
		PersonClassPO po = null;
		try {
	    	ParameterGenerator pg = new ParameterGenerator(1);
			try {
				EJBProxy ejbProxy = new PersonalWorkEJBProxy("PersonClassEJB","PersonClassEJBLocal",PersonClassEJBHome.class);
				pg.put(UUID, "String");
				po = (PersonClassPO) ejbProxy.invoke("load", pg.getParameters());
			} catch (Exception e) {
				System.out.println(e.getMessage());
				e.printStackTrace();
			}
		} catch (Throwable e) {
		}
		return po;
	}

	/**
	 * Any failure yields false, including a null result from the EJB, because unboxing null throws
	 * a NullPointerException that the inner catch absorbs.
	 */
	public boolean hasSameClassName(java.lang.Long userId,java.lang.String className,java.lang.String classType,java.lang.String actionKind){
		boolean retFlg = false;
		 
	    	ParameterGenerator pg = new ParameterGenerator(4);
		try {
			try {
				EJBProxy ejbProxy = new PersonalWorkEJBProxy("PersonClassEJB","PersonClassEJBLocal",PersonClassEJBHome.class);
				pg.put(userId, "Long");
				pg.put(className, "String");
				pg.put(classType, "String");
				pg.put(actionKind, "String");
				retFlg = ((Boolean) ejbProxy.invoke("hasSameClassName", pg.getParameters())).booleanValue();
			} catch (Exception e) {
				System.out.println(e.getMessage());
				e.printStackTrace();
			}
		} catch (Throwable e) {
		}
		return retFlg;
	}

	/**
	 * The ten puts must follow the EJB add signature in order; the result is concatenated into a
	 * String, so a null return becomes "null", while a failure leaves "".
	 */
	public String add(String empId,String empName,String className,String classType,String classFatherId,String classChild,String classTree,PersonClassPO po,String formInsertReferId,String formInsertSite) {
		String message = "";
		 
    	ParameterGenerator pg = new ParameterGenerator(10);
		try {
			try {
				EJBProxy ejbProxy = new PersonalWorkEJBProxy("PersonClassEJB","PersonClassEJBLocal",PersonClassEJBHome.class);
				pg.put(empId, "String");
				pg.put(empName, "String");
				pg.put(className, "String");
				pg.put(classType, "String");
				pg.put(classFatherId, "String");
				pg.put(classChild, "String");
				pg.put(classTree, "String");
				pg.put(po, PersonClassPO.class);
				pg.put(formInsertReferId, "String");
				pg.put(formInsertSite, "String");
				message = ""+ejbProxy.invoke("add", pg.getParameters());
			} catch (Exception e) {
				System.out.println(e.getMessage());
				e.printStackTrace();
			}
		} catch (Throwable e) {
		}

		return message;
	}

	/**
	 * Returns 0 when the call throws, but null if the EJB itself returns null, since casting null
	 * to Integer succeeds.
	 */
	public Integer update(String empName,String empId,String className,String classType,PersonClassPO po,String classChild,String classTree) {
		Integer result = Integer.valueOf("0");
	    ParameterGenerator pg = new ParameterGenerator(7);
		try {
			EJBProxy ejbProxy = new PersonalWorkEJBProxy("PersonClassEJB","PersonClassEJBLocal",PersonClassEJBHome.class);
			pg.put(empName, "String");
			pg.put(empId, "String");
			pg.put(className, "String");
			pg.put(classType, "String");
			pg.put(po, PersonClassPO.class);
			pg.put(classChild, "String");
			pg.put(classTree, "String");
			result = (Integer) ejbProxy.invoke("update", pg.getParameters());
		} catch (Exception e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Yields "false" on failure; otherwise the EJB result is turned into a String by
	 * concatenation, so a null result reads "null".
	 */
	public String savePersonClass(PersonClassPO po,String formInsertReferId,String formInsertSite){
    	String retStr = "false";
		ParameterGenerator pg = new ParameterGenerator(3);
		try{
		    pg.put(po, PersonClassPO.class);
		    pg.put(formInsertReferId, "String");
			pg.put(formInsertSite, "String");
			EJBProxy ejbProxy = new PersonalWorkEJBProxy("PersonClassEJB","PersonClassEJBLocal",PersonClassEJBHome.class);
			retStr = ejbProxy.invoke("savePersonClass", pg.getParameters()) + "";
		}catch(Exception e){
		    e.printStackTrace();
		}
		return retStr;		
	}

	/**
	 * Null when the lookup fails or the EJB returns null.
	 */
	public PersonClassPO loadPersonClass(java.lang.Long id){
		PersonClassPO po = null;
		ParameterGenerator pg = new ParameterGenerator(1);
		try{
			pg.put(id, "Long");
			EJBProxy ejbProxy = new PersonalWorkEJBProxy("PersonClassEJB","PersonClassEJBLocal",PersonClassEJBHome.class);
			po = (PersonClassPO)ejbProxy.invoke("loadPersonClass", pg.getParameters());
		}catch(Exception e){
	    	e.printStackTrace();
		}
		return po;
	}

	/**
	 * Same contract as savePersonClass, with formOrderCodeFlag passed as a fourth argument.
	 */
	public String updatePersonClass(PersonClassPO po,String formInsertReferId,String formInsertSite,String formOrderCodeFlag){
    	String retStr = "false";
		ParameterGenerator pg = new ParameterGenerator(4);
		try{
			pg.put(po, PersonClassPO.class);
		    pg.put(formInsertReferId, "String");
			pg.put(formInsertSite, "String");
			pg.put(formOrderCodeFlag, "String");
			EJBProxy ejbProxy = new PersonalWorkEJBProxy("PersonClassEJB","PersonClassEJBLocal",PersonClassEJBHome.class);
			retStr = ejbProxy.invoke("updatePersonClass", pg.getParameters()) + "";
		}catch(Exception e){
		    e.printStackTrace();
		}
		return retStr;		
	}

	/**
	 * Returns the EJB result as a String, or "false" if the call throws.
	 */
	public String deletePersonClass(java.lang.Long id){
    		String retStr = "false";
	    	ParameterGenerator pg = new ParameterGenerator(1);
		try{
			pg.put(id, "Long");
			EJBProxy ejbProxy = new PersonalWorkEJBProxy("PersonClassEJB","PersonClassEJBLocal",PersonClassEJBHome.class);
			retStr = ejbProxy.invoke("deletePersonClass", pg.getParameters()) + "";
		}catch(Exception e){
	    	e.printStackTrace();
		}
		return retStr;		
	}
	
	/**
	 * The ids string is passed unchanged; its format is defined by the EJB method.
	 */
	public String batchDeletePersonClass(String ids){
    	String retStr = "false";
	    	ParameterGenerator pg = new ParameterGenerator(1);
		try{
			pg.put(ids, "String");
			EJBProxy ejbProxy = new PersonalWorkEJBProxy("PersonClassEJB","PersonClassEJBLocal",PersonClassEJBHome.class);
			retStr = ejbProxy.invoke("batchDeletePersonClass", pg.getParameters()) + "";
		}catch(Exception e){
	    	e.printStackTrace();
		}
		return retStr;		
	}

	/**
	 * 根据登录用户,获得上级分类列表
	 * @param domainId
	 * @param userId
	 * @param orgId
	 * @param description
	 * @param classType
	 * @param actionType
	 * @param classId
	 * @return 上级分类列表, 出错时为null
	 *
	 */
	public List getSuperiorPersonClassInfoList(Long domainId,Long userId,Long orgId,String description,String classType,String actionType,String classId)
	{
		List list = null;
		
		try
		{
			StringBuffer sbHql = new StringBuffer();
			sbHql.append("select po.id, po.className, po.classParentId, po.classLevel, po.classOrderCode ");
			sbHql.append("from com.cytenia.ezoffice.personalwork.person.po.PersonClassPO po ");
			// "1=1" lets every following fragment begin with " and" whatever filters are appended.
			sbHql.append("where 1=1 ");
			sbHql.append(this.createPersonClassBasicQueryHql(classType, domainId, userId, orgId));
			
			// 在修改操作的时候, 不要选择自己或者自己的子类做为上级
			if("modi".equals(actionType) && (!"".equals(classId)) )
			{
				// Single quotes are doubled so the id cannot end the HQL literal. For classId "12"
				// this appends "not like '%$12$%'", which drops rows whose classIdString holds
				// "$12$". The dollar delimiters keep "$112$" from matching.
				sbHql.append(" and po.classIdString not like '%$").append(String.valueOf(classId).replace("'", "''")).append("$%' ");
			}
			
			sbHql.append("order by po.classIdString ");
			
			// getListByHQL returns null on a query error, and this method then returns that null.
			list = getListByHQL(sbHql.toString(), new HashMap());
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return list;
	}

	/**
	 * 同级文件分类
	 * @param domainId
	 * @param userId
	 * @param orgId
	 * @param description
	 * @param classType
	 * @param parentId
	 * @param classId
	 * @return 同级分类列表, 出错时为null
	 *
	 */
	public List getSiblingPersonClassInfoList(Long domainId,Long userId,Long orgId,String description,String classType,String parentId,String classId)
	{
		List list = null;
		
		try
		{
			StringBuffer sbHql = new StringBuffer();
			sbHql.append("select po.id, po.className, po.classParentId, po.classLevel, po.classOrderCode ");
			sbHql.append("from com.cytenia.ezoffice.personalwork.person.po.PersonClassPO po ");
			sbHql.append("where 1=1 ");
			sbHql.append(this.createPersonClassBasicQueryHql(classType, domainId, userId, orgId));

			// 同级文件分类
			if(!"".equals(parentId))
				sbHql.append(" and po.classParentId=").append(Long.valueOf(parentId)).append(" ");
			// 不是自身
			if(!"".equals(classId))
				sbHql.append(" and po.id<>").append(Long.valueOf(classId)).append(" ");
			// Ordering by classIdString lists each class directly after its ancestors.
			sbHql.append("order by po.classIdString ");
			
			list = getListByHQL(sbHql.toString(), new HashMap());
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return list;
	}

	/**
	 * 创建文件分类查询的基本HQL条件
	 * @param classType
	 * @param domainId
	 * @param userId
	 * @param orgId
	 * @return HQL条件片段
	 *
	 */
	public String createPersonClassBasicQueryHql(String classType,Long domainId,Long userId,Long orgId)
	{
		// A null domainId is appended as the text "null".
		StringBuffer sbHql = new StringBuffer();
		// 有效的领域id
		sbHql.append("  and po.domainId=").append(domainId).append(" ");
		// 切换到私有或者公有的分类类型
		if(classType != null && "public".equals(classType))
		{
			// "public" matches every public class in the domain; "private" narrows the match to
			// classType 0 rows owned by userId.
			sbHql.append("  and po.classType=1 ");
		}
		else if(classType != null && "private".equals(classType))
		{
			sbHql.append("  and po.classType=0 ");
			sbHql.append("  and po.empId=").append(userId).append(" ");
		}
		else
			// 其他值
			sbHql.append("  and 1=2 ");
		
		return sbHql.toString();
	}
	
	/**
	 * 根据用户，获得文件分类列表, 每项为Object[]{文件分类编号, 文件分类名称}.
	 * 为支持文档分类树结构显示, 在分类文件名称前添加空格字符"　"作为缩进层级的表示
	 * @param domainId
	 * @param userId
	 * @param orgId
	 * @param classType
	 * @return 分类列表, 无数据或出错时为null
	 *
	 */
	public List getPersonClassInfoList(Long domainId,Long userId,Long orgId,String classType)
	{
		List list = null;
		
		try
		{
			StringBuffer sbHql = new StringBuffer();
			sbHql.append("select po.id, po.className, po.classParentId, po.classLevel, po.classOrderCode ");
			sbHql.append("from com.cytenia.ezoffice.personalwork.person.po.PersonClassPO po ");
			sbHql.append("where 1=1 ");
			sbHql.append(this.createPersonClassBasicQueryHql(classType, domainId, userId, orgId));
			sbHql.append("order by po.classIdString ");
			
			Map varMap = new HashMap();
			
			// Each row is Object[]{id, className, classParentId, classLevel, classOrderCode}, in
			// the order of the select clause.
			List _list = getListByHQL(sbHql.toString(), varMap);
			
			// An empty or failed query leaves list null rather than empty.
			if(_list != null && _list.size() > 0)
			{
				list = new ArrayList();
				
				int _listSize = _list.size();
				
				for(int i = 0; i < _listSize; i ++)
				{
					Object[] obj = (Object[])_list.get(i);
					
					// A new two-element array is built, so the query rows themselves are not
					// modified.
					Object[] _obj = new Object[2];
					_obj[0] = obj[0];					// 文件分类编号
					_obj[1] = obj[1];					// 文件分类名称
					
					// 分类层级
					int level = Integer.parseInt(obj[3] == null ? "0" : obj[3].toString());
					
					if(level != 0)
					{
						for(int l = 0; l < level; l ++)
							_obj[1] = "\u3000" + _obj[1];
						
						list.add(_obj);
					}
					else
						list.add(_obj);
				}
			}
			
			return list;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return list;
	}

	private List getListByHQL(String hql, Map varMap)
	{
		List list = null;
		
		try
		{
			// A new Dbutil is created for every query; any exception is printed and null is
			// returned.
			Dbutil dbUtil = new Dbutil();			
			list = dbUtil.getDataListByHQL(hql, varMap);
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return list;
	}

	/**
	 * 根据登录用户,获得上级,同级文件夹分类列表, 以及新建/修改时, 操作的正确插入位置
	 * @param domainId
	 * @param userId
	 * @param orgId
	 * @param description
	 * @param classType
	 * @param actionType
	 * @param curClassId
	 * @param parentClassId
	 * @param curSortCode
	 * @return 包含插入参照物、插入位置、上级分类及同级分类的Map
	 *
	 */
	public Map getPersonClassSortInfoMap(Long domainId,Long userId,Long orgId,String description,String classType,String actionType,String curClassId,String parentClassId,int curSortCode)
	{
		Map res = new HashMap();
		
		// For "modi" this list already excludes the class being edited and its descendants, so
		// neither can become its own parent or insert reference.
		List classList = this.getSuperiorPersonClassInfoList(domainId, userId, orgId, description, classType, actionType, curClassId);
		
		List parentList = new ArrayList();
		List siblingList = new ArrayList();
		
		// The placeholder ids differ: "0" selects the top level as parent, and "-1" in the sibling
		// list means no reference.
		parentList.add(new Object[]{"0","--请选择--"});
		siblingList.add(new Object[]{"-1","--请选择--"});
		
		// 新建/修改后排序的正确插入位置(相对参照物)
		String formInsertReferId = "-1";
		// 0/1 - 前/后 位置
		String formInsertSite = "0";
		
		if(classList != null && classList.size() > 0)
		{
			int classListSize = classList.size();

			/// 新建文件夹时
			if("add".equals(actionType))
			{
				for(int i = 0; i < classListSize; i ++)
				{
					Object[] obj = (Object[])classList.get(i);

					// A null parent counts as "0", so top-level classes match parentClassId "0".
					String sParent = obj[2] == null ? "0" : obj[2].toString();
					// 同级文件夹
					if(sParent.equals(parentClassId))
					{
						siblingList.add(obj);
					}
					
					String sLevel = obj[3] == null ? "0" : obj[3].toString();
					int iLevel = Integer.parseInt(sLevel);
					
					// obj[1] is changed in place, and siblingList holds the same array, so sibling
					// entries also show the indented name.
					for(int j = 0; j < iLevel; j ++)
					{
						String sName = obj[1].toString();
						sName = "\u3000" + sName;
						obj[1] = sName;
					}
					
					parentList.add(obj);
				}
			}
			/// 修改文件夹时
			else if("modi".equals(actionType))
			{
				// The starting distance of 700000 means any sibling whose order code is closer
				// than that can become the reference.
				int iSortCode = 700000;
				
				for(int i = 0; i < classListSize; i ++)
				{
					Object[] obj = (Object[])classList.get(i);

					String sParent = obj[2] == null ? "0" : obj[2].toString();
					
					// 同级文件夹
					if(sParent.equals(parentClassId))
					{
						siblingList.add(obj);
						int iSiblingOrderCode = Integer.parseInt(obj[4] == null ? "0" : obj[4].toString());
						
						// The nearest sibling wins, and with strict "<" an earlier sibling keeps a
						// tie. For curSortCode 500 and siblings at 300 and 520: 300 gives a
						// difference of 200, so it becomes the reference with site "1" (after).
						// Then 520 gives -20, whose absolute value 20 beats 200, so it becomes the
						// reference with site "0" (before).
						if(java.lang.Math.abs(curSortCode - iSiblingOrderCode) < java.lang.Math.abs(iSortCode))
						{
							iSortCode = (curSortCode - iSiblingOrderCode);
							formInsertReferId = obj[0].toString();
							if(iSortCode > 0)
								formInsertSite = "1";
							else
								formInsertSite = "0";
						}
					}
					
					String sLevel = obj[3] == null ? "0" : obj[3].toString();
					int iLevel = Integer.parseInt(sLevel);
					
					for(int j = 0; j < iLevel; j ++)
					{
						String sName = obj[1].toString();
						sName = "\u3000" + sName;
						obj[1] = sName;
					}
					
					parentList.add(obj);
				}
			}
		}

		// With an actionType other than "add" or "modi", only the placeholders and the default
		// insert values are returned.
		res.put("formInsertReferId", formInsertReferId);		// 相对插入参照物的ID
		res.put("formInsertSite", formInsertSite);				// 插入的位置, 0/1 表示在参照物的前/后
		res.put("classParentList", parentList);					// 上级分类
		res.put("classSiblingList", siblingList);				// 同级分类
		
		return res;
	}
	
	/**
	 * 根据用户获得文件分类Map, key为文件分类编号(respId为"name"时为文件分类名称), value为PersonClassPO
	 * @param domainId
	 * @param userId
	 * @param orgId
	 * @param classType
	 * @param respId
	 * @return 文件分类Map, 无数据或出错时为null
	 *
	 */
	public Map<String, PersonClassPO> getPersonClassPoMap(Long domainId,Long userId,Long orgId,String classType,String respId)
	{		
		Map<String, PersonClassPO> res = null;

		logger.debug("=====@PersonClassBD=====");
		logger.debug("=====@getPersonClassPoMap()=====B");
		logger.debug("classType=[" + classType + "]");
		logger.debug("resType=[" + respId + "]");
		
		try
		{
			StringBuffer h = new StringBuffer();
			// Selecting the whole po as the third column gives each map entry its full persistent
			// object.
			h.append("select po.id, po.className, po ");
			h.append("from com.cytenia.ezoffice.personalwork.person.po.PersonClassPO po ");
			h.append("where 1=1 ");
			h.append(this.createPersonClassBasicQueryHql(classType, domainId, userId, orgId));
			h.append("order by po.classIdString ");
			
			logger.debug("h=[" + h.toString() + "]");
			
			List list = getListByHQL(h.toString(),new HashMap());
			
			if(list != null && list.size() > 0)
			{
				// 返回文件分类编号还是文件分类名称
				int r = ("name".equals(respId)) ? 1 : 0;
				logger.debug("r=[" + r + "]");
				
				res = new HashMap();
				Object[] o = null;
				int s = list.size();
				
				for(int i = 0; i < s; i ++)
				{
					o = (Object[])list.get(i);
					res.put(o[r].toString(), (PersonClassPO)o[2]);
				}
			}
		}
		catch(Exception ex)
		{
			// Failures are logged only at debug level. If a row fails mid-loop, the map built so
			// far is still returned.
			logger.debug("Exception in getPersonClassPoMap:" + ex.getMessage());
		}

		logger.debug("=====@getPersonClassPoMap()=====E");
		return res;
	}

	/**
	 * Returns null if the lookup throws or finds nothing.
	 */
	public PersonClassPO getClassPO(String empId,String className)
	{
		PersonClassPO po = null;
		ParameterGenerator pg = new ParameterGenerator(2);
		try{
			pg.put(empId, "String");
			pg.put(className, "String");
			EJBProxy ejbProxy = new PersonalWorkEJBProxy("PersonClassEJB","PersonClassEJBLocal",PersonClassEJBHome.class);
			po = (PersonClassPO)ejbProxy.invoke("getClassPO", pg.getParameters());
		}catch(Exception e){
	    	e.printStackTrace();
		}
		return po;
	}
	/**
	 * An empty list is returned when the call throws, but null is returned if the EJB itself
	 * returns null.
	 */
	public List getPersonListByClassId(Long id) throws HibernateException{
		List list = new ArrayList();
		ParameterGenerator pg = new ParameterGenerator(1);
		try{
			pg.put(id, "Long");
			EJBProxy ejbProxy = new PersonalWorkEJBProxy("PersonClassEJB","PersonClassEJBLocal",PersonClassEJBHome.class);
			list = (List) ejbProxy.invoke("getPersonListByClassId", pg.getParameters());
		}catch(Exception e){
	    	e.printStackTrace();
		}
		return list;
	}

}
