/*
 * Local business interface of the same session bean, for callers in the same JVM. It offers the
 * methods of CustomizeReportEJB with the same parameters and results, but without RemoteException.
 * Callers get it from CustomizeReportEJBLocalHome.create(). Rows come back as Object[] in the
 * column order the Javadoc gives. saveSolution replaces a solution's conditions and show fields as
 * a whole and does not merge them with the stored ones.
 */
package com.cytenia.ezoffice.hrm.report.ejb;

import com.cytenia.ezoffice.hrm.report.po.RptSolutionPO;

import java.util.List;
import java.util.Map;

import javax.ejb.EJBLocalObject;

public interface CustomizeReportEJBLocal extends EJBLocalObject{
	/**
	 * 获取所选模块下的所有有效表
	 * @param module	所选的模块
	 * @return	返回 List &lt; [0].tblShowName, 	[1].tblRealName, 
	 * 							 [2].tblAliasName,	[3].tblSortNo	&gt;
	 */
	public List getRptTable(String module)
		throws Exception;
	
	/**
	 * 获取所选表和模块下的所有字段
	 * @param tableName		所选表的表名
	 * @param module		所选的模块
	 * @return	返回 List &lt; [0].showName, 	 [1].realName, 
	 * 							 [2].fieldType,  [3].inputType,
	 * 							 [4].methodName, [5].fieldId, 
	 * 							 [6].valSource	&gt;
	 */
	public List getRptField(String tableName, String module)
		throws Exception;
	
	/**
	 * 保存报表组合方案
	 * @param solutionId	如有值为更新，否则为新增。需转换类型
	 * @param solutionPO	待保存的方案，更新时取其名称和排序方式
	 * @param conList       为 List&lt;RptConditionPO&gt; 待保存的条件
	 * @param showList		为 List&lt;RptShowFieldPO&gt; 待保存的显示
	 * @return Long	新增或更新的	solutionID
	 */
	public Long saveSolution(String solutionId, RptSolutionPO solutionPO, List conList, List showList)
		throws Exception;
	
	/**
	 * 获取人力资源下方案（solution）列表
	 * @param domainId	domainId
	 * @return 方案列表     [0]solutionId,	[1]solutionName
	 */
	public List getSolutionList(Long domainId)
		throws Exception;
	
	/**
	 * 删除所选方案（solution）
	 * @param id	所选方案的ID
	 * @return 是否成功, true|false
	 */
	public Boolean deleteSolution(Long id)
		throws Exception;
	
	/**
	 * 加载指定办法
	 * @param id	所选方案的ID
	 * @return 所选方案
	 */
	public RptSolutionPO loadSolution(Long id)
		throws Exception;
	
	/**
	 * 加载指定方案中的相关集合
	 * @param id 所选方案的ID
	 * @return 方案下含的	条件、显示字段的集合	key:conList, showList, initList, solutionPO
	 * 		其中 initList显示的是其他未被显示所选的字段
	 * 		其中 solutionPO 为solution
	 */
	public Map loadSolutionMap(Long id)
		throws Exception;
}
