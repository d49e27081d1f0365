/*
 * Client-side delegate for contract records. Most methods build a ContractEJBProxy from the three
 * name fields, pack their arguments into a ParameterGenerator and invoke the remote method of the
 * same name. Instead of propagating an exception, they print it and return a fallback value
 * (false, -1, null, an empty PO or an empty string). Contract and contract-change deletions also
 * call NewInformationBD once per comma-separated id to update the full-text index. modiContract
 * and modiContractChange bypass the proxy and write through the Hibernate session inherited from
 * HibernateBase, opening it with begin() and closing it themselves. They are the only methods
 * declared to throw.
 */
package com.cytenia.ezoffice.contract.bd;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.contract.common.util.ContractEJBProxy;
import com.cytenia.ezoffice.contract.ejb.ContractEJBHome;
import com.cytenia.ezoffice.contract.po.ContractChangePO;
import com.cytenia.ezoffice.contract.po.ContractPO;
import com.cytenia.ezoffice.contract.po.ContractTypePO;
import com.cytenia.ezoffice.information.infomanager.bd.NewInformationBD;

import java.util.List;

import org.apache.log4j.Logger;

public class ContractBD extends HibernateBase{
	/**
	 * Used only by the three list methods; every other method reports failures to standard output
	 * instead.
	 */
	private static Logger logger = Logger.getLogger(ContractBD.class.getName());
	
	/**
	 * Remote name, local name and home interface passed to every new ContractEJBProxy; EJB_NAME
	 * also prefixes each console error message.
	 */
	private String  EJB_NAME = "ContractEJB";
	private String  EJB_LOCAL_NAME="ContractEJBLocal";
	private Class    EJB_HOME_CLASS = ContractEJBHome.class;
	
	/**
	 * 加载ContractPO数据
	 * 
	 * @return  ContractPO
	 */
	public ContractPO loadContract(Long id) {
		// Fallback returned when the remote call throws, so on failure callers get an empty
		// ContractPO rather than null; a null returned by the remote method itself still passes
		// through the cast unchanged.
		ContractPO po = new ContractPO();

		ParameterGenerator pg = new ParameterGenerator(1);
		try
		{
	        // A new proxy is built on every call; nothing is cached between methods.
	        EJBProxy ejbProxy = new ContractEJBProxy(EJB_NAME,EJB_LOCAL_NAME,EJB_HOME_CLASS);
			pg.put(id,Long.class);
			// The remote method is chosen by this name string, so renaming the remote method means
			// changing the literal here as well.
			po = (ContractPO)ejbProxy.invoke("loadContract",pg.getParameters());
		}
		catch( Exception ex )
		{
			ex.printStackTrace();
			System.out.println( EJB_NAME + " loadContract Exception:" + ex.getMessage() );
		}
		return po;
	}
	
	/**
	 * 删除ContractPO数据
	 * @return  boolean
	 */
	public boolean delContract(String ids) {
		boolean res = false;
		ParameterGenerator pg = new ParameterGenerator(1);
		try
		{
	        EJBProxy ejbProxy = new ContractEJBProxy(EJB_NAME,EJB_LOCAL_NAME,EJB_HOME_CLASS);
			pg.put(ids,String.class);
			// If the remote method returns null, unboxing throws, the catch prints it and false is
			// returned.
			res = ((Boolean)ejbProxy.invoke("delContract",pg.getParameters())).booleanValue();
			
			// Index cleanup runs after the delete whatever res holds; an exception here is caught
			// below, and res keeps the value the remote delete already gave.
			NewInformationBD newInformationbd = new NewInformationBD();
			// For ids "12,15" the split yields {"12","15"}, so saveInformationLucene is called
			// twice, with {"12","3","contract"} and then {"15","3","contract"}.
			String[] idss=ids.split(",");
			if(idss!=null){
				for(int i=0;i<idss.length;i++){
					newInformationbd.saveInformationLucene(new String[]{idss[i]+"","3","contract"});//删除索引
				}
			}
		}
		catch( Exception ex )
		{
			ex.printStackTrace();
			System.out.println( EJB_NAME + " delContract Exception:" + ex.getMessage() );
		}
		return res;
	}
	/**
	 * 删除合同依赖文档对象
	 * @return  boolean
	 */
	public boolean  delConConvention(String ids){
		boolean res = false;
		ParameterGenerator pg = new ParameterGenerator(1);
		try
		{
	        EJBProxy ejbProxy = new ContractEJBProxy(EJB_NAME,EJB_LOCAL_NAME,EJB_HOME_CLASS);
			pg.put(ids,String.class);
			// Unlike delContract, no index entries are touched after this delete.
			res = ((Boolean)ejbProxy.invoke("delConConvention",pg.getParameters())).booleanValue();

		}
		catch( Exception ex )
		{
			ex.printStackTrace();
			System.out.println( EJB_NAME + " delConConvention Exception:" + ex.getMessage() );
		}
		return res;
	}
	
	/**
	 * 更新合同、补充协议流程标识是否已启动
	 * @return  boolean
	 */
	public boolean updateAppstatus(String id,String Appstatus)
	{
		boolean res = false;
		// Capacity 2 matches the two puts; id goes first and Appstatus second, and that order is
		// the argument order handed to invoke.
		ParameterGenerator pg = new ParameterGenerator(2);
		try
		{
	        EJBProxy ejbProxy = new ContractEJBProxy(EJB_NAME,EJB_LOCAL_NAME,EJB_HOME_CLASS);
			pg.put(id,String.class);
			pg.put(Appstatus,String.class);
			res =  ((Boolean)ejbProxy.invoke("updateAppstatus",pg.getParameters())).booleanValue();
		}
		catch( Exception ex )
		{
			ex.printStackTrace();
			System.out.println( EJB_NAME + " updateAppstatus Exception:" + ex.getMessage() );
		}
		return res;
	}
	
	/**
	 * 新增ContractPO数据
	 * @return  
	 */
	public Long save(ContractPO po) {
		// -1 signals that the remote save threw; otherwise the Long returned by the remote method
		// is passed back unchanged.
		Long result = new Long(-1);
		ParameterGenerator pg = new ParameterGenerator(1);
		try
		{
	        EJBProxy ejbProxy = new ContractEJBProxy(EJB_NAME,EJB_LOCAL_NAME,EJB_HOME_CLASS);
			pg.put(po,ContractPO.class);
			result = (Long)ejbProxy.invoke("save",pg.getParameters());
		}
		catch( Exception ex )
		{
			ex.printStackTrace();
			System.out.println( EJB_NAME + " save Exception:" + ex.getMessage() );
		}
		return result;
	}
	/**
	 * 新增ContractTypePO数据
	 * @return  
	 */
	public Long saveContractType(ContractTypePO po) {
		// Same -1 failure value as save, here for a contract type.
		Long result = new Long(-1);
		ParameterGenerator pg = new ParameterGenerator(1);
		try
		{
	        EJBProxy ejbProxy = new ContractEJBProxy(EJB_NAME,EJB_LOCAL_NAME,EJB_HOME_CLASS);
			pg.put(po,ContractTypePO.class);
			result = (Long)ejbProxy.invoke("saveContractType",pg.getParameters());
		}
		catch( Exception ex )
		{
			ex.printStackTrace();
			System.out.println( EJB_NAME + " saveContractType Exception:" + ex.getMessage() );
		}
		return result;
	}
	/**
	 * false means either that the remote method returned false or that the call threw; the two
	 * cases are not told apart.
	 */
	public boolean updateContractType(ContractTypePO po) {
		boolean res = false;
		ParameterGenerator pg = new ParameterGenerator(1);
		try
		{
	        EJBProxy ejbProxy = new ContractEJBProxy(EJB_NAME,EJB_LOCAL_NAME,EJB_HOME_CLASS);
			pg.put(po,ContractTypePO.class);
			res = ((Boolean)ejbProxy.invoke("updateContractType",pg.getParameters())).booleanValue();
		}
		catch( Exception ex )
		{
			ex.printStackTrace();
			System.out.println( EJB_NAME + " updateContractType Exception:" + ex.getMessage() );
		}
		return res;
	}
	/**
	 * ids is passed through as a single string; unlike delContract, no index entries are removed
	 * here.
	 */
	public boolean delContractType(String ids) {
		boolean res = false;
		ParameterGenerator pg = new ParameterGenerator(1);
		try
		{
	        EJBProxy ejbProxy = new ContractEJBProxy(EJB_NAME,EJB_LOCAL_NAME,EJB_HOME_CLASS);
			pg.put(ids,String.class);
			res = ((Boolean)ejbProxy.invoke("delContractType",pg.getParameters())).booleanValue();
		}
		catch( Exception ex )
		{
			ex.printStackTrace();
			System.out.println( EJB_NAME + " delContractType Exception:" + ex.getMessage() );
		}
		return res;
	}
	/**
	 * 加载ContractTypePO数据
	 * 
	 * @return  ContractTypePO
	 */
	public ContractTypePO loadContractType(Long id) {
		// An empty ContractTypePO is the failure fallback, as in loadContract.
		ContractTypePO po = new ContractTypePO();

		ParameterGenerator pg = new ParameterGenerator(1);
		try
		{
	        EJBProxy ejbProxy = new ContractEJBProxy(EJB_NAME,EJB_LOCAL_NAME,EJB_HOME_CLASS);
			pg.put(id,Long.class);
			po = (ContractTypePO)ejbProxy.invoke("loadContractType",pg.getParameters());
		}
		catch( Exception ex )
		{
			ex.printStackTrace();
			System.out.println( EJB_NAME + " loadContractType Exception:" + ex.getMessage() );
		}
		return po;
	}
	
	/**
	 * 取得总支付金额
	 * @return  
	 */
	public Long sumTalkMoneyAdd(Long id) {
		// -1 is returned when the remote call throws; a null from the remote side passes through,
		// because casting to Long does not unbox.
		Long result = new Long(-1);
		ParameterGenerator pg = new ParameterGenerator(1);
		try
		{
	        EJBProxy ejbProxy = new ContractEJBProxy(EJB_NAME,EJB_LOCAL_NAME,EJB_HOME_CLASS);
			pg.put(id,Long.class);
			result =  (Long)ejbProxy.invoke("sumTalkMoneyAdd",pg.getParameters());
		}
		catch( Exception ex )
		{
			ex.printStackTrace();
			System.out.println( EJB_NAME + " sumTalkMoneyAdd Exception:" + ex.getMessage() );
		}
		return result;
	}
	/**
	 * 取得总回款金额
	 * @return  
	 */
	public Long sumReceivedMoney(Long id) {
		// Same -1 failure convention as sumTalkMoneyAdd.
		Long result = new Long(-1);
		ParameterGenerator pg = new ParameterGenerator(1);
		try
		{
	        EJBProxy ejbProxy = new ContractEJBProxy(EJB_NAME,EJB_LOCAL_NAME,EJB_HOME_CLASS);
			pg.put(id,Long.class);
			result =  (Long)ejbProxy.invoke("sumReceivedMoney",pg.getParameters());
		}
		catch( Exception ex )
		{
			ex.printStackTrace();
			System.out.println( EJB_NAME + " sumReceivedMoney Exception:" + ex.getMessage() );
		}
		return result;
	}
	/**
	 * 取得总付款金额
	 * @return  
	 */
	public Long sumGivedMoney(Long id) {
		// Same -1 failure convention as sumTalkMoneyAdd.
		Long result = new Long(-1);
		ParameterGenerator pg = new ParameterGenerator(1);
		try
		{
	        EJBProxy ejbProxy = new ContractEJBProxy(EJB_NAME,EJB_LOCAL_NAME,EJB_HOME_CLASS);
			pg.put(id,Long.class);
			result =  (Long)ejbProxy.invoke("sumGivedMoney",pg.getParameters());
		}
		catch( Exception ex )
		{
			ex.printStackTrace();
			System.out.println( EJB_NAME + " sumGivedMoney Exception:" + ex.getMessage() );
		}
		return result;
	}
	/**
	 * 修改合同数据
	 * @return  boolean
	 */
	public boolean updateContractPO(ContractPO po) {
		// Updates through the remote EJB; modiContract below performs the same kind of update
		// directly on the Hibernate session and throws instead of returning false.
		boolean res = false;
		ParameterGenerator pg = new ParameterGenerator(1);
		try
		{
	        EJBProxy ejbProxy = new ContractEJBProxy(EJB_NAME,EJB_LOCAL_NAME,EJB_HOME_CLASS);
			pg.put(po,ContractPO.class);
			res = ((Boolean)ejbProxy.invoke("updateContractPO",pg.getParameters())).booleanValue();
		}
		catch( Exception ex )
		{
			ex.printStackTrace();
			System.out.println( EJB_NAME + " updateContractPO Exception:" + ex.getMessage() );
		}
		return res;
	}
	
	/**
	 * 新增ContractChangePO数据
	 * @return  
	 */
	public Long saveContractChangePO(ContractChangePO po) {
		// -1 is returned when the remote save throws.
		Long result = new Long(-1);
		ParameterGenerator pg = new ParameterGenerator(1);
		try
		{
	        EJBProxy ejbProxy = new ContractEJBProxy(EJB_NAME,EJB_LOCAL_NAME,EJB_HOME_CLASS);
			pg.put(po,ContractChangePO.class);
			result = (Long)ejbProxy.invoke("saveContractChangePO",pg.getParameters());
		}
		catch( Exception ex )
		{
			ex.printStackTrace();
			System.out.println( EJB_NAME + " saveContractChangePO Exception:" + ex.getMessage() );
		}
		return result;
	}
	
	/**
	 * 加载ContractChangePO数据
	 * 
	 * @return  ContractChangePO
	 */
	public ContractChangePO loadContractChangePO(Long id) {
		// An empty ContractChangePO is the failure fallback, as in loadContract.
		ContractChangePO po = new ContractChangePO();

		ParameterGenerator pg = new ParameterGenerator(1);
		try
		{
	        EJBProxy ejbProxy = new ContractEJBProxy(EJB_NAME,EJB_LOCAL_NAME,EJB_HOME_CLASS);
			pg.put(id,Long.class);
			po = (ContractChangePO)ejbProxy.invoke("loadContractChangePO",pg.getParameters());
		}
		catch( Exception ex )
		{
			ex.printStackTrace();
			System.out.println( EJB_NAME + " loadContractChangePO Exception:" + ex.getMessage() );
		}
		return po;
	}
	
	/**
	 * 删除ContractChangePO数据
	 * @return  boolean
	 */
	public boolean delContractChangePO(String ids) {
		boolean res = false;
		ParameterGenerator pg = new ParameterGenerator(1);
		try
		{
	        EJBProxy ejbProxy = new ContractEJBProxy(EJB_NAME,EJB_LOCAL_NAME,EJB_HOME_CLASS);
			pg.put(ids,String.class);
			res = ((Boolean)ejbProxy.invoke("delContractChangePO",pg.getParameters())).booleanValue();
			// Change ids are sent to the index with the same "3" and "contract" values that
			// delContract uses, once per comma-separated id.
			NewInformationBD newInformationbd = new NewInformationBD();
			String[] idss=ids.split(",");
			if(idss!=null){
				for(int i=0;i<idss.length;i++){
					newInformationbd.saveInformationLucene(new String[]{idss[i]+"","3","contract"});//删除索引
				}
			}
		}
		catch( Exception ex )
		{
			ex.printStackTrace();
			System.out.println( EJB_NAME + " delContractChangePO Exception:" + ex.getMessage() );
		}
		return res;
	}
	
	/**
	 * 取得合同的执行情况列表
	 * @return
	 */
	public List getReportForm(String ProjectName,String ProjectId,String ContractName,String ContractClass,String whereSql0){
		// null, not an empty list, is returned on failure, so callers must check for null before
		// iterating.
		List result = null;
		ParameterGenerator pg = new ParameterGenerator(5);
		try {
	        EJBProxy ejbProxy = new ContractEJBProxy(EJB_NAME,EJB_LOCAL_NAME,EJB_HOME_CLASS);
			pg.put(ProjectName, String.class);
			pg.put(ProjectId, String.class);
			pg.put(ContractName, String.class);
			pg.put(ContractClass, String.class);
			// whereSql0 is forwarded as plain text after the four filter values; how it is applied
			// is left to the remote getReportForm.
			pg.put(whereSql0, String.class);
			result = (List) ejbProxy.invoke("getReportForm", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
		    logger.error("error to getReportForm information :"+e.getMessage());
		}
		return result;
	}

	/**
	 * 取得合同的付款列表
	 * @param contractId
	 * @return
	 */
	public List getGivedList(String contractId){
		// Returns null if the remote call throws; the error goes to the log4j logger.
		List result = null;
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
	        EJBProxy ejbProxy = new ContractEJBProxy(EJB_NAME,EJB_LOCAL_NAME,EJB_HOME_CLASS);
			pg.put(contractId, String.class);
			result = (List) ejbProxy.invoke("getGivedList", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
		    logger.error("error to getGivedList information :"+e.getMessage());
		}
		return result;
	}
	
	/**
	 * 取得合同的回款列表
	 * @param contractId
	 * @return
	 */
	public List getReceivedList(String contractId){
		// Returns null if the remote call throws, as getGivedList does.
		List result = null;
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
	        EJBProxy ejbProxy = new ContractEJBProxy(EJB_NAME,EJB_LOCAL_NAME,EJB_HOME_CLASS);
			pg.put(contractId, String.class);
			result = (List) ejbProxy.invoke("getReceivedList", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
		    logger.error("error to getReceivedList information :"+e.getMessage());
		}
		return result;
	}
	
	/**
	 * 维护已归档的合同外键
	 * @return
	 */
	public String maintenanceContract(String scopeWhere, String domainId, String appstatus, String contractClass) {
		// The empty string is the failure value; otherwise whatever String the remote
		// maintenanceContract returns is passed back.
		String result = "";
		ParameterGenerator pg = new ParameterGenerator(4);
		try
		{
	        EJBProxy ejbProxy = new ContractEJBProxy(EJB_NAME,EJB_LOCAL_NAME,EJB_HOME_CLASS);
	        pg.put(scopeWhere,String.class);
	        pg.put(domainId,String.class);
	        pg.put(appstatus,String.class);
			pg.put(contractClass,String.class);
			result = (String)ejbProxy.invoke("maintenanceContract",pg.getParameters());
		}
		catch( Exception ex )
		{
			ex.printStackTrace();
			System.out.println( EJB_NAME + " maintenanceContract Exception:" + ex.getMessage() );
		}
		return result;
	}
	
	/**
	 * 修改合同变更表流程标识
	 * @return  boolean
	 */
	public boolean updateChgAppstatus(String id,String Appstatus)
	{
		boolean res = false;
		// Mirrors updateAppstatus with the same argument order but targets the remote
		// updateChgAppstatus.
		ParameterGenerator pg = new ParameterGenerator(2);
		try
		{
	        EJBProxy ejbProxy = new ContractEJBProxy(EJB_NAME,EJB_LOCAL_NAME,EJB_HOME_CLASS);
			pg.put(id,String.class);
			pg.put(Appstatus,String.class);
			res =  ((Boolean)ejbProxy.invoke("updateChgAppstatus",pg.getParameters())).booleanValue();
		}
		catch( Exception ex )
		{
			ex.printStackTrace();
			System.out.println( EJB_NAME + " updateChgAppstatus Exception:" + ex.getMessage() );
		}
		return res;
	}
	
	/**
	 * 删除合同变更流程时，更新延误合同变更信息
	 * @param ids 合同变更流程关联的合同变更表记录ID
	 * @return
	 */
	public boolean delContractChangeById(String ids) {
		// false means either that the remote method returned false or that it threw.
		boolean res = false;
		ParameterGenerator pg = new ParameterGenerator(1);
		try
		{
	        EJBProxy ejbProxy = new ContractEJBProxy(EJB_NAME,EJB_LOCAL_NAME,EJB_HOME_CLASS);
			pg.put(ids,String.class);
			res = ((Boolean)ejbProxy.invoke("delContractChangeById",pg.getParameters())).booleanValue();
		}
		catch( Exception ex )
		{
			ex.printStackTrace();
			System.out.println( EJB_NAME + " delContractChangeById Exception:" + ex.getMessage() );
		}
		return res;
	}
	
	/**
	 * 合同删除时，版本订单操作
	 * @param WF_MODULE_ID 流程模块类型
	 * @param processId 关联流程号
	 * @param recordId ：关联流程关联的记录ID
	 * @return
	 */
	public boolean delWorkFlow(String WF_MODULE_ID, String processId, String recordId){
		boolean res = false;
		// Three positional arguments, sent in the order module id, process id, record id.
		ParameterGenerator pg = new ParameterGenerator(3);
		try
		{
	        EJBProxy ejbProxy = new ContractEJBProxy(EJB_NAME,EJB_LOCAL_NAME,EJB_HOME_CLASS);
	        pg.put(WF_MODULE_ID,String.class);
	        pg.put(processId,String.class);
	        pg.put(recordId,String.class);
			res = ((Boolean)ejbProxy.invoke("delWorkFlow",pg.getParameters())).booleanValue();
		}
		catch( Exception ex )
		{
			ex.printStackTrace();
			System.out.println( EJB_NAME + " delWorkFlow Exception:" + ex.getMessage() );
		}
		return res;
	}
	
	/**
	 * 修改合同内容
	 * @param id 合同Id
	 * contractContent 合同内容
	 */
	public boolean updateContractContent(String id, String contractContent) {
		// id goes first and contractContent second in the argument list sent to the remote
		// updateContractContent.
		boolean res = false;
		ParameterGenerator pg = new ParameterGenerator(2);
		try
		{
	        EJBProxy ejbProxy = new ContractEJBProxy(EJB_NAME,EJB_LOCAL_NAME,EJB_HOME_CLASS);
			pg.put(id,String.class);
			pg.put(contractContent,String.class);
			res = ((Boolean)ejbProxy.invoke("updateContractContent",pg.getParameters())).booleanValue();
		}
		catch( Exception ex )
		{
			ex.printStackTrace();
			System.out.println( EJB_NAME + " updateContractContent Exception:" + ex.getMessage() );
		}
		return res;
		
	}
	/**
	 * Writes the ContractPO through the inherited Hibernate session instead of the EJB. It returns
	 * 0 on success and otherwise rethrows, so the initial -1 never reaches the caller.
	 */
	public Long modiContract(ContractPO po)throws Exception
	{
		int result = -1;
		// begin() must run before the try, because the session field used below is the one it
		// prepares.
		begin();
		try {
			session.update(po);
			// The flush forces the pending update to be issued before the session is closed in
			// finally.
			session.flush();
			result = 0;
		} catch (Exception e) {
			System.out.println("---------------------------------------------");
			e.printStackTrace();
			System.out.println("---------------------------------------------");
			// Unlike the proxy-based methods, the failure is rethrown after printing and reaches
			// the caller.
			throw e;
		} finally {
			session.close();
			// Nulling the field after close keeps a later use from reaching the closed session
			// object.
			session = null;
		}

		return new Long(result);
	}
	
	/**
	 * Same session-based update as modiContract, applied to a ContractChangePO, with the same
	 * 0-or-throw result.
	 */
	public Long modiContractChange(ContractChangePO po)throws Exception
	{
		int result = -1;
		begin();
		try {
			session.update(po);
			session.flush();
			result = 0;
		} catch (Exception e) {
			System.out.println("---------------------------------------------");
			e.printStackTrace();
			System.out.println("---------------------------------------------");
			throw e;
		} finally {
			session.close();
			session = null;
		}

		return new Long(result);
	}
}
