/*
 * Manages extension field definitions (ExtensionFieldPO) and their stored values (ExtensionInfoPO)
 * through Hibernate. Each method calls begin() to open the inherited session, does its work, and
 * in finally closes the session and sets it to null, so every call gets its own session. Add and
 * update return either the field id or -2 when the same name already exists in that domain and
 * table. Values are keyed by field id and extInfoId.
 */
package com.cytenia.ezoffice.extension.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.extension.po.ExtensionFieldPO;
import com.cytenia.ezoffice.extension.po.ExtensionInfoPO;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.Query;

public class ExtensionEJBBean extends HibernateBase implements SessionBean{
	
	SessionContext sessionContext;

	public void ejbCreate() throws CreateException {
	}

	public void ejbRemove() {
	}

	public void ejbActivate() {
	}

	public void ejbPassivate() {
	}

	public void setSessionContext(SessionContext ctx) {
		sessionContext = ctx;
	}
	
	//runs the HQL built from the three given parts
	public List getResultList(String hqlSelect,String hqlFrom,String hqlWhere) throws Exception{
		List list = new ArrayList();
		try{
			begin();
			// The parts are joined with no separator, so each must bring its own spaces, e.g.
			// "select po.x " + "from X po " + "where ...".
			Query query = session.createQuery(hqlSelect + hqlFrom + hqlWhere);
			list = query.list();
		}catch(Exception ex){
			ex.printStackTrace();
			throw ex;
		}finally{
			session.close();
			session = null;
		}
		return list;
	}
	
	//adds an ExtensionField
	public Long addExtField(ExtensionFieldPO po) throws Exception{
		Long extFieldId = new Long(-1); //-2: a field with this name already exists
		try{
			begin();
			String hql = "select po.extFieldId from com.cytenia.ezoffice.extension.po.ExtensionFieldPO po where po.domainId=:domainId ";
			hql += " and po.extTable.extTableId=:extTableId ";
			hql += " and po.extFieldName=:extFieldName ";
			Query query = session.createQuery(hql);
			query.setParameter("domainId",po.getDomainId());
			query.setParameter("extTableId",po.getExtTable().getExtTableId());
			query.setParameter("extFieldName",po.getExtFieldName());
			List list = query.list();
			// A clash needs the same domain, table and name together, so the same name in another
			// table or domain is accepted.
			if(list != null && list.size() > 0){
				extFieldId = new Long(-2);
				return extFieldId;
			}
			// The real column name comes from the generated id, e.g. id 42 becomes "ext_42". The
			// change to the now persistent object is written by the flush below.
			extFieldId = (Long)session.save(po);
			po.setExtFieldRealName("ext_"+extFieldId);
			session.flush();
		}catch(Exception ex){
			ex.printStackTrace();
			throw ex;
		}finally{
			session.close();
			session = null;
		}
		return extFieldId;
	}
	
	//deletes an ExtensionField together with its stored values
	public Boolean delete(Long extFieldId) throws Exception{
		Boolean result = new Boolean(false);
		ExtensionFieldPO po = null;
		try{
			begin();
			po = (ExtensionFieldPO)session.load(ExtensionFieldPO.class,extFieldId);
			if(po != null){
				session.delete(po);
				// Values point to their field only by id, so they are removed by query after the
				// definition. Both deletions are written by the single flush.
				String hqlDelete = "from com.cytenia.ezoffice.extension.po.ExtensionInfoPO po where po.extFieldId = " + extFieldId;
				session.delete(hqlDelete);
				session.flush();
				result = Boolean.TRUE;
			}
		}catch(Exception ex){
			ex.printStackTrace();
			throw ex;
		}finally{
			session.close();
			session = null;
		}
		return result;
	}
	
	//deletes several ExtensionFields and their values; ids given as "1,2,3"
	public Boolean batchDel(String extFieldIds) throws Exception{
		Boolean result = new Boolean(false);
		//every id must be numeric before it is put into the HQL
		if(extFieldIds.indexOf(",") > 0){
			String ss[] = extFieldIds.split(",");
			for(int i=0;i<ss.length;i++){
				Long extFieldId = Long.parseLong(ss[i]);
			}
		}else{
			Long extFieldId = Long.parseLong(extFieldIds);
		}
		try{
			begin();
			// The checked string is used as it stands in the in-list, so "3,7" removes fields 3
			// and 7 and then all of their values.
			String hqlDelete = "from com.cytenia.ezoffice.extension.po.ExtensionFieldPO po where po.extFieldId in ("+extFieldIds+")";
			session.delete(hqlDelete);
			hqlDelete = "from com.cytenia.ezoffice.extension.po.ExtensionInfoPO po where po.extFieldId in ("+extFieldIds+")";
			session.delete(hqlDelete);
			session.flush();
			result = Boolean.TRUE;
		}catch(Exception ex){
			ex.printStackTrace();
			throw ex;
		}finally{
			session.close();
			session = null;
		}
		return result;
	}
	
	//loads an ExtensionField
	public ExtensionFieldPO load(Long id) throws Exception{
		ExtensionFieldPO po = null;
		try{
			begin();
			po = (ExtensionFieldPO)session.load(ExtensionFieldPO.class,id);
		}catch(Exception ex){
			ex.printStackTrace();
			throw ex;
		}finally{
			session.close();
			session = null;
		}
		return po;
	}
	
	//updates an ExtensionField
	public Long updateExtField(ExtensionFieldPO po) throws Exception{
		Long extFieldId = new Long(-1); //-2: another field with this name already exists
		try{
			begin();
			// The stored row is loaded and the editable values are copied onto it, instead of the
			// incoming object being saved directly.
			ExtensionFieldPO po1 = (ExtensionFieldPO)session.load(ExtensionFieldPO.class,po.getExtFieldId());
			String hql = "select po.extFieldId from com.cytenia.ezoffice.extension.po.ExtensionFieldPO po where po.domainId=:domainId ";
			hql += " and po.extTable.extTableId=:extTableId ";
			hql += " and po.extFieldName=:extFieldName ";
			// Leaving out the field itself means keeping its own name is not counted as a clash.
			hql += " and po.extFieldId!=:extFieldId ";
			Query query = session.createQuery(hql);
			query.setParameter("domainId",po.getDomainId());
			query.setParameter("extTableId",po.getExtTable().getExtTableId());
			query.setParameter("extFieldName",po.getExtFieldName());
			query.setParameter("extFieldId",po.getExtFieldId());
			List list = query.list();
			if(list != null && list.size() > 0){
				extFieldId = new Long(-2);
				return extFieldId;
			}

			po1.setExtFieldName(po.getExtFieldName());
			po1.setExtFieldMaxlength(po.getExtFieldMaxlength());
			po1.setExtFieldSort(po.getExtFieldSort());
			po1.setExtTable(po.getExtTable());
			po1.setExtType(po.getExtType());
			po1.setExtShow(po.getExtShow());
			po1.setExtFieldDefaultValue(po.getExtFieldDefaultValue());
			// A row with no real name yet gets one from its id, "ext_42" for id 42. An existing
			// real name is never changed here.
			if(po1.getExtFieldRealName() == null || "".equals(po1.getExtFieldRealName())){
				po1.setExtFieldRealName("ext_"+po.getExtFieldId());
			}
			session.saveOrUpdate(po1);
			session.flush();
			extFieldId = po1.getExtFieldId();
		}catch(Exception ex){
			ex.printStackTrace();
			throw ex;
		}finally{
			session.close();
			session = null;
		}
		return extFieldId;
	}
	
	//saves extension field values, replacing any existing value for the same field and record
	public Boolean saveExtFieldInfos(List list) throws Exception{
		Boolean result = new Boolean(false);
		try{
			begin();
			if(list != null && list.size() > 0){
				for(int i=0;i<list.size();i++){
					ExtensionInfoPO po = (ExtensionInfoPO)list.get(i);
					// Both ids are unboxed first, so an entry missing either id throws
					// NullPointerException before anything is deleted.
					long extFieldId = po.getExtFieldId().longValue();
					long extInfoId = po.getExtInfoId().longValue(); 
					String hql = "from com.cytenia.ezoffice.extension.po.ExtensionInfoPO po where po.extFieldId="+po.getExtFieldId();
					hql += " and po.extInfoId="+po.getExtInfoId();
					// Deleting before saving keeps at most one row per field and record pair. All
					// deletes and inserts are written by the single flush after the loop.
					session.delete(hql);
					session.save(po);
				}
				session.flush();
			}
			// A null or empty list still returns TRUE without touching the database.
			result = Boolean.TRUE;
		}catch(Exception ex){
			ex.printStackTrace();
			throw ex;
		}finally{
			session.close();
			session = null;
		}
		return result;
	}
	
}
