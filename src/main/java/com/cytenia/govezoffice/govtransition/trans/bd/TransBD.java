/*
 * Stores electronic document transmissions: a document record, its attachment rows, and one work
 * row for each receiving organization. saveObject_Tran saves the document and its attachments in
 * one Hibernate transaction. When send is "1", it then calls saveMainSend and saveCopySend. Those
 * two methods expand the given organization ids into organization rows via getOrgIdAndName, drop
 * ids that getExistedDocOrgIds already lists, and pass each remaining id to saveTransWork.
 * Hibernate work uses sessions from the parent class and the shared bdBase helper. The
 * organization and existing-work lookups open their own JDBC connections from DataSourceBase.
 */
package com.cytenia.govezoffice.govtransition.trans.bd;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.common.util.DataSourceBase;
import com.cytenia.govezoffice.govtransition.trans.po.TransFilePO;
import com.cytenia.govezoffice.govtransition.trans.po.TransPO;
import com.cytenia.govezoffice.govtransition.trans.po.TransWorkPO;
import com.cytenia.govezoffice.govtransition.trans.tool.Tools;
import com.cytenia.govezoffice.govtransition.trans.util.BDBase;
import com.cytenia.org.vo.organizationmanager.OrganizationVO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;
import net.sf.hibernate.Transaction;
import net.sf.hibernate.type.Type;

public class TransBD extends HibernateBase 
{
	/**
	 * Shared helper for every save and lookup in this class; the constructor always sets it, so it
	 * is non-null afterwards.
	 */
	BDBase bdBase = null;
	
	public TransBD()
	{
		bdBase = new BDBase();
	}

	/**
	 * 电子发文传输：在一个事务中保存基本信息TransPO及附件TransFilePO，
	 * send为"1"时再保存各主送、抄送单位的接收办理情况TransWorkPO。
	 */
	public int saveObject_Tran(TransPO po, String[] fileName , String[] fileSaveName,String docOrgMainId,String docOrgMainName,String docOrgCopyId,String docOrgCopyName,String send,String workAdd)
	{
		// docf and docd start at 1, so a call with no attachments, or with send other than "1",
		// still passes the final check. Example: the document saves (doc 1), fileName is null and
		// send is "0", so the result is 1,1,1 and the method returns 1.
		int rult = 0, doc = 0, docf = 1 , docd = 1;
        
		Session session = null;
		
		Transaction tx = null;
    	
		try
		{
			session = this.getSession();
			
			tx = session.beginTransaction();
			
			doc = bdBase.saveObject(po, session, tx);
			
			if(doc == 1)
			{
				Long docId = po.getDocId();
				
				if(docId != null)
				{
					if(fileName != null && fileSaveName != null)
					{
						// saveDocFile returns the sum of the individual save results, and any
						// positive sum is reduced to 1. An empty but non-null fileName array gives
						// a sum of 0, so docf becomes 0 and the whole method returns 0.
						docf = this.saveDocFile(docId, fileName , fileSaveName,session, tx);
						
						if(docf > 0)
						{
							docf = 1;
						}
					}
					
				}
			}
			
    		// The commit comes before the work rows are written. If the later steps record
    		// nothing, the document and its attachments stay stored while the method still returns
    		// 0.
    		tx.commit();
    		
			if(doc == 1 && po.getDocId() != null && "1".equals(send))
			{
				// These saves run only after the commit above, each through bdBase.saveObject
				// in its own session. If nothing new is recorded, for example because every unit
				// already has a row, docd stays 0 and the method returns 0.
				docd = this.saveMainSend(String.valueOf(po.getDocId()), docOrgMainId,docOrgMainName, workAdd); //主送已派发单位
				docd += this.saveCopySend(String.valueOf(po.getDocId()), docOrgCopyId,docOrgCopyName, workAdd); //抄送已派发单位
				
				if(docd > 0)
				{
					docd = 1;
				}
			}
    		
		} catch (HibernateException hex) {
			try {
		        tx.rollback();
		    } catch (HibernateException e) {
		        e.printStackTrace();
		    }
		    System.out.println("==========HibernateException==========saveObject()=======error========>>");
		    hex.printStackTrace();
		}catch (Exception e){
			try {
			    tx.rollback();
			} catch (HibernateException ex) {
			    ex.printStackTrace();
			}
			e.printStackTrace();
		}finally{
		    try {
		        session.flush();
		        session.close();
		    } catch (HibernateException ex) {
		        ex.printStackTrace();
		        System.out.println("==========HibernateException==========Session.close=======error========>>");
		    }
		    session = null;
		}
		
		// All three flags must equal 1. A flag left at 0 by an exception also makes the result 0.
		if(doc == 1 && docf == 1 && docd == 1)//确保保存都成功
		{
			rult = 1;
		}
		
		return rult;
	}
	
	/**
	 * 已派发主送单位
	 */
	public int saveMainSend(String docId, String docOrgMainId,String docOrgMainName, String workAdd)
	{
		int rult = 0;
		
		// Star separators in the id string become commas before the split; the two-star form is
		// replaced first.
		docOrgMainId = Tools.strReplace(Tools.strReplace(docOrgMainId, "**",","),"*",",");	
		
		if(!Tools.isNull(docOrgMainId) && !Tools.isNull(docOrgMainName) )
		{
			String[] orgMainIdArr = docOrgMainId.split(",");
			// Both arrays are overwritten just below from the database result. The caller's names
			// therefore only matter for the non-empty test above.
			String[] orgMainNameArr = (",".concat(docOrgMainName)).split(",");			
			
			// When the lookup fails, the map has no entries, both arrays become null, and the
			// length check below skips the loop.
			Map map = getOrgIdAndName(orgMainIdArr) ; 			
			orgMainIdArr=(String[]) map.get("orgIdArr");
			orgMainNameArr=(String[]) map.get("orgNameArr");
			
			String existedOrgIds = getExistedDocOrgIds(docId);
			
			if(orgMainIdArr != null && orgMainNameArr != null && orgMainIdArr.length == orgMainNameArr.length)
			{
				int len = orgMainIdArr.length;
				
				for(int j = 0; j < len; j++)
				{
					if(!Tools.isNull(orgMainIdArr[j]))
					{
						// match whole ids only in the comma-separated list
						if(("," + existedOrgIds).indexOf("," + orgMainIdArr[j] + ",") < 0){
							// Main recipients are stored with work type "1"; copy recipients use
							// "0" in saveCopySend.
							rult += saveTransWork(docId, orgMainIdArr[j] , orgMainNameArr[j] , "1" , workAdd );
						}
					}
				}
			}
		}		
		
		return rult;
	}
	
	/**
	 * Returns a map with keys "orgIdArr" and "orgNameArr", whose arrays line up by index. It
	 * returns an empty map when the input is null or empty, or when the query fails.
	 */
	public Map getOrgIdAndName(String[] orgMainIdArr){
		
		Map map = new HashMap();
		
		Connection conn = null;
    	PreparedStatement st = null;
    	ResultSet rs = null;
    	DataSource ds = null; 
    	
   
    	try {    		
    	  
    		StringBuffer sql = new StringBuffer();
    		sql.append(" select t2.ORG_ID,t2.orgname from   org_organization t2 ");
    		sql.append(" where t2.orgstatus=0 ");
    		
    		// Each non-blank id adds an OR-ed LIKE on orgidstring with the id wrapped in $ signs,
    		// so every row with orgstatus 0 whose orgidstring contains that id is selected. The
    		// trailing "1=0" closes the last "or". Example: for {"12", ""} the clause is "and (
    		// t2.orgidstring like ? or 1=0 )" with the parameter "%$12$%".
    		if(orgMainIdArr !=null && orgMainIdArr.length > 0){
    			sql.append(" and (");
    			List params = new ArrayList();
    			for(int i=0;i<orgMainIdArr.length;i++){   				
    				if(Tools.isNull(orgMainIdArr[i]))
						continue;
    				sql.append(" t2.orgidstring like ? or ");
    				params.add("%$" + orgMainIdArr[i] + "$%");
    			}
    			sql.append(" 1=0 ");
    			sql.append(")");
    		
	    		DataSourceBase db = new DataSourceBase();
	    		ds = db.getDataSource();	    	
    			conn = ds.getConnection();
			
				st = conn.prepareStatement(sql.toString());
				for(int i = 0; i < params.size(); i++){
					st.setString(i + 1, (String) params.get(i));
				}
				rs = st.executeQuery();			
			
				String[] orgIdArr = null;
				String[] orgNameArr = null;
				String tmpIdString = "";
				String tmpNameString = "";
			
				while(rs.next()){				
					// A SQL NULL name becomes the string "null" through the concatenation.
					String orgId =  "" + rs.getInt(1);
					String orgName =  "" + rs.getString(2);
				
					tmpIdString+=orgId + ",";
					tmpNameString+=orgName + ",";
				
				}
			
				// With no rows the string stays empty and orgIdArr and orgNameArr stay null. Callers then skip
				// saving.
				if(tmpIdString !=null && tmpIdString.endsWith(",")){
					tmpIdString = tmpIdString.substring(0,tmpIdString.length() - 1);				
					orgIdArr=tmpIdString.split(",");
				}
			
				if(tmpNameString !=null && tmpNameString.endsWith(",")){
					tmpNameString = tmpNameString.substring(0,tmpNameString.length() - 1);
					orgNameArr=tmpNameString.split(",");
				}
			
				map.put("orgIdArr", orgIdArr);
				map.put("orgNameArr", orgNameArr);
    		}
			
    	}catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				
				if (rs != null)
				{
					rs.close();
					rs = null;
				}
				if (st != null)
				{
				
					st.close();
					st = null;
				}
				
				if (conn != null)
				{
					conn.close();
					conn = null;
				}
				ds = null;
				
				
			} catch (Exception e) {
				System.out.println(e.getMessage());
			}
		}    	
    	
    	return map;
	}
	
	
	/**
	 * Returns the work organization ids already recorded for the document, each followed by a
	 * comma, for example "5,12,". It returns "" when there are no rows, when docId is not numeric,
	 * or when the query fails.
	 */
	public String getExistedDocOrgIds(String docId){
		
		String orgIds = "";
		
		Connection conn = null;
    	PreparedStatement st = null;
    	ResultSet rs = null;
    	DataSource ds = null; 
    	
    	try {    
    	
    		StringBuffer sql = new StringBuffer();
    		sql.append(" select t3.workorgid from trans_document_work t3 where t3.docid= ? ");
    		
	    	DataSourceBase db = new DataSourceBase();
	    	ds = db.getDataSource();	    	
    		conn = ds.getConnection();
			
			st = conn.prepareStatement(sql.toString());
			st.setLong(1, Long.parseLong(docId.trim()));
			rs = st.executeQuery();			
		
			while(rs.next()){
				String workOrgId =  "" + rs.getInt(1);				
				if(Tools.isNull(workOrgId))
					continue;
				
				// The trailing comma after each id is what makes the whole-id test in the callers
				// work. ",5,12," contains ",12," but not ",2,".
				orgIds+=rs.getInt(1) + ",";
				
			}
			
    	}catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				
				if (rs != null)
				{
					rs.close();
					rs = null;
				}
				if (st != null)
				{
				
					st.close();
					st = null;
				}
				
				if (conn != null)
				{
					conn.close();
					conn = null;
				}
				ds = null;
				
				
			} catch (Exception e) {
				System.out.println(e.getMessage());
			}
		}
    	
    	
    	return orgIds;
	}
	
	
	/**
	 * 已派发主送单位--bak
	 */
	public int saveMainSend_bak(String docId, String docOrgMainId,String docOrgMainName, String workAdd)
	{
		int rult = 0;
		
		docOrgMainId = Tools.strReplace(Tools.strReplace(docOrgMainId, "**",","),"*",",");	
		
		if(!Tools.isNull(docOrgMainId) && !Tools.isNull(docOrgMainName) )
		{
			String[] orgMainIdArr = docOrgMainId.split(",");
			// Unlike saveMainSend, this version uses the caller's names directly and does no
			// lookup or existing-id filtering. The leading comma gives the name array an extra
			// empty first element.
			String[] orgMainNameArr = (",".concat(docOrgMainName)).split(",");			
			
			// The lengths only match when the id string also starts with a separator. Example:
			// "*7*9" becomes ",7,9", which splits into ["", "7", "9"], and names "A,B" give ["",
			// "A", "B"]. The empty first id is then skipped.
			if(orgMainIdArr != null && orgMainNameArr != null && orgMainIdArr.length == orgMainNameArr.length)
			{
				int len = orgMainIdArr.length;
				
				for(int j = 0; j < len; j++)
				{
					if(!Tools.isNull(orgMainIdArr[j]))
					{
						rult += saveTransWork(docId, orgMainIdArr[j] , orgMainNameArr[j] , "1" , workAdd );
					}
				}
			}
		}		
		
		return rult;
	}
	/**
	 * 已派发抄送单位
	 */
	public int saveCopySend(String docId, String docOrgCopyId,String docOrgCopyName, String workAdd)
	{
		int rult = 0;
		
		docOrgCopyId = Tools.strReplace(Tools.strReplace(docOrgCopyId, "**",","),"*",",");
	
		if(!Tools.isNull(docOrgCopyId) && !Tools.isNull(docOrgCopyName) )
		{
			String[] orgIdArr = (docOrgCopyId).split(",");
			String[] orgNameArr = (",".concat(docOrgCopyName)).split(",");
			
			Map map = getOrgIdAndName(orgIdArr) ;
			
			orgIdArr=(String[]) map.get("orgIdArr");
			orgNameArr=(String[]) map.get("orgNameArr");
			
			String existedOrgIds = getExistedDocOrgIds(docId);
			
			// A length mismatch, or a null array from a failed lookup, means no copy rows are
			// written and the method returns 0.
			if(orgIdArr != null && orgNameArr != null && orgIdArr.length == orgNameArr.length)
			{
				int len = orgIdArr.length;
				
				for(int j = 0; j < len; j++)
				{
					if(!Tools.isNull(orgIdArr[j]))
					{
						// match whole ids only in the comma-separated list
						if(("," + existedOrgIds).indexOf("," + orgIdArr[j] + ",") < 0){
							rult += saveTransWork(docId, orgIdArr[j] , orgNameArr[j] , "0" , workAdd );
						}
					}
				}
			}
		}		
		
		return rult;
	}
	/**
	 * 已派发抄送单位--bak
	 */
	public int saveCopySend_bak(String docId, String docOrgCopyId,String docOrgCopyName, String workAdd)
	{
		int rult = 0;
		
		docOrgCopyId = Tools.strReplace(Tools.strReplace(docOrgCopyId, "**",","),"*",",");
	
		if(!Tools.isNull(docOrgCopyId) && !Tools.isNull(docOrgCopyName) )
		{
			// Same parsing as saveMainSend_bak: the id string must begin with a separator for its
			// split to match the comma-prefixed names.
			String[] orgIdArr = docOrgCopyId.split(",");
			String[] orgNameArr = (",".concat(docOrgCopyName)).split(",");
			
			if(orgIdArr != null && orgNameArr != null && orgIdArr.length == orgNameArr.length)
			{
				int len = orgIdArr.length;
				
				for(int j = 0; j < len; j++)
				{
					if(!Tools.isNull(orgIdArr[j]))
					{
						rult += saveTransWork(docId, orgIdArr[j] , orgNameArr[j] , "0" , workAdd );
					}
				}
			}
		}		
		
		return rult;
	}
	/**
	 * 保存单位接收 办理 情况
	 */
	public int saveTransWork(String docId,String workOrgId,String workOrgName,String workType,String workAdd)
	{
		int rult = 0;
		
		// isWork prevents a second row for the same document and organization; in that case the
		// method returns 0 without saving.
		if(!Tools.isNull(workOrgId) && !Tools.isNull(workOrgName) && !isWork(docId,workOrgId) )
		{
			String workOrgNameString = "";
			String workOrgIdString = "";
			
			// orgNameString always returns a two-element array. When the organization is not
			// found, both entries are null and are stored as null.
			String[] org = this.orgNameString(workOrgId);
			
			if(org != null)
			{
				workOrgNameString = org[0];
				workOrgIdString = org[1];
			}
			
			
			TransWorkPO po = new TransWorkPO();
			
			po.setDocId(new Long(docId));
			
			po.setWorkOrgId(Tools.cInt(workOrgId));
			
			po.setWorkOrgName(workOrgName);
			
			po.setWorkOrgIdString(workOrgIdString);
			
			po.setWorkOrgNameString(workOrgNameString);
			
			po.setWorkType(Tools.cInt(workType));
			
			// A blank workAdd is stored as 0; print count, user and status all start at 0.
			po.setWorkAdd(Tools.cInt(Tools.isNull(workAdd)?"0":workAdd));
			
			po.setWorkPrintNum(new Integer(0));
			
			po.setWorkUserId(new Integer(0));
			
			po.setWorkStatus(new Integer(0));
			
			po.setWorkCreateDate(new java.util.Date());
			
			rult = bdBase.saveObject(po);
		}
		
		return rult;
	}
	/**
	 * 该单位是否已有办理记录
	 */
	public boolean isWork(String docId,String workOrgId)
	{
		String HQL = "";
		
		HQL = " select wkpo.workId ";
		
		HQL += " from com.cytenia.govezoffice.govtransition.trans.po.TransWorkPO wkpo ";
		
		HQL += " where 1=1 and wkpo.docId = ? and wkpo.workOrgId = ? ";
		
		List lst = null;
		
		Session session = null;
		
		try
		{
			// Both ids are trimmed and parsed. A parse failure or a query failure is printed, and
			// lst stays null, so the method reports no record.
			Object[] values = new Object[]{ new Long(docId.trim()), new Integer(workOrgId.trim()) };
			
			Type[] types = new Type[]{ Hibernate.LONG, Hibernate.INTEGER };
			
			session = this.getSession();
			
			lst = session.find(HQL, values, types);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			if(session != null)
			{
				try
				{
					session.close();
				}
				catch (HibernateException ex)
				{
					ex.printStackTrace();
				}
			}
		}
		
		if(lst != null && lst.size() > 0)
		{
			return true; 
		}
		
		return false;
	}
	
	public String[] orgNameString(String orgId)
	{
		String[] org = new String[2];
		
		// Index 0 holds the organization's name string and index 1 its id string, read from the
		// loaded OrganizationVO.
		OrganizationVO orgVo = (OrganizationVO) bdBase.getObjectById(OrganizationVO.class, Tools.cLong(orgId));
		
		if(orgVo != null)
		{
			org[0] = orgVo.getOrgNameString();
			org[1] = orgVo.getOrgIdString();
		}
		
		return org;
	}
	
	/**
	 * 只用于保存传输文件
	 * @throws HibernateException
	 */
	private int saveDocFile(Long docId,String[] fileName , String[] fileSaveName,Session session,Transaction tx) throws HibernateException
	{
		int rult = 0;
		
		if(fileName != null && fileSaveName != null)
		{
			// fileSaveName is read at the same index as fileName, so it must be at least as long.
			// Every row is saved with the caller's session and transaction.
			for(int j = 0; j < fileName.length; j++)
			{
				TransFilePO po = new TransFilePO();
		        
		        po.setDocId(docId);
		        po.setFileName(fileName[j]);
		        po.setFileSaveName(fileSaveName[j]);
		        po.setFilePath("govtransition");
		        
		        rult += bdBase.saveObject(po,session,tx);
			}
		}
		
		return rult;
	}
	
	public int saveDocFile(Long docId,String[] fileName , String[] fileSaveName)
	{
		int rult = 0;
		
		if(docId != null)
		{
			if(fileName != null && fileSaveName != null)
			{
				String sql = " from com.cytenia.govezoffice.govtransition.trans.po.TransFilePO filePo ";
				
				sql += " where filePo.docId = " + String.valueOf(docId);
				
				// All existing attachment rows for the document are deleted first, so the arrays
				// replace the whole set. Empty arrays still clear the rows and return 0.
				bdBase.deleteByHQL(sql);
				
				for(int j = 0; j < fileName.length; j++)
				{
					// saveFile skips blank file names, so the returned count can be less than
					// fileName.length.
					rult += this.saveFile(docId,fileName[j],fileSaveName[j]);
				}
			}
		}
		
		return rult;
	}
	
	public int saveFile(Long docId,String fileName,String fileSaveName)
	{
		int rult = 0;
		
		if(!Tools.isNull(fileName))
		{
			TransFilePO po = new TransFilePO();
	        
	        po.setDocId(docId);
	        po.setFileName(fileName);
	        po.setFileSaveName(fileSaveName);
	        po.setFilePath("govtransition");
	        
	        rult += bdBase.saveObject(po);
		}
		
		return rult;
	}
	
	/**
	 *  容器 删除（置删除标记）
	 */
	public int updateBatch(String HQL)
	{
		int rslt = 0;
		
		Session session = null;
		
		try {
			session = this.getSession();
		
		    Transaction tx = session.beginTransaction();
		    
		    List lst = session.find(HQL);
		    
		    if(lst != null)
		    {
		    	Iterator transPo = lst.iterator();
		    	
		    	while(transPo.hasNext())
		    	{
		    		TransPO po = (TransPO)transPo.next();
		    		
		    		po.setDocDelete(new Integer(1));
		    		
		    		po.setDocDeleteDate(new Date());
		    		
		    		// Flushing writes each deletion flag at once, and the following evict detaches
		    		// the object so the session stops tracking it.
		    		session.flush();
		    		
		    		session.evict(po);
		    	}
		    }
		    
		    tx.commit();
		    
		    // The result is 1 after a successful commit even when the query matched no documents.
		    rslt = 1;
		    
		} catch (HibernateException ex) {
			ex.printStackTrace();
		    rslt = 0;
		    
		} catch (Exception ex) {
			ex.printStackTrace();
		    rslt = 0;
		}
		finally
		{
			  try
		    	 {
					  session.close();
					  
		    	 } catch (HibernateException ex) {
		    		ex.printStackTrace();
		    		System.out.println("Session释放发生错误!");
		    	 }
		}
		
		return rslt;
	}
}
