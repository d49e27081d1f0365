/*
 * Stores and queries form definitions kept as FormPO rows, where formType "0" marks a business
 * form and "1" a print form. Each form is linked to custom database tables and fields through
 * FormTablePO and FormFieldPO rows, and a business form is tied to its print form by a FormPrintPO
 * row, so saving, editing, copying and deleting a business form also reaches its print form. Every
 * public method calls begin(), works through the inherited session field and closes that session
 * in a finally block, so each call is its own unit of work. Table and field selections are passed
 * as a map from table name to a String array holding the main-table flag, a semicolon list of
 * "table-field" tokens and, when loaded, the model id; loadForm builds this shape and saveForm and
 * modifyForm read it. getNewFormCodeSuffix is the exception to the session rule: it opens and
 * closes nothing and expects a session already begun by its caller.
 */
package com.cytenia.ezoffice.ezform.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.component.util.RandomGUID;
import com.cytenia.ezoffice.customdb.customdb.po.FieldPO;
import com.cytenia.ezoffice.customdb.customdb.po.TablePO;
import com.cytenia.ezoffice.ezform.po.FormFieldPO;
import com.cytenia.ezoffice.ezform.po.FormModulePO;
import com.cytenia.ezoffice.ezform.po.FormPO;
import com.cytenia.ezoffice.ezform.po.FormPrintPO;
import com.cytenia.ezoffice.ezform.po.FormTablePO;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;

import org.apache.commons.beanutils.BeanUtils;

/*
 * 表单
 */
public class EzFormBean extends HibernateBase{

	//表单名称、编号是否重复
	public String verifyForm(FormPO po) throws Exception{
		// Returns "-2" when another business form in the same domain already has this name, "-1"
		// when the name is free but the code is taken, and "1" otherwise; the name is checked
		// first, so a form that clashes on both gets "-2".
		String result = "1";
		Long formId = po.getFormId();
		String hql = "select po.formId from com.cytenia.ezoffice.ezform.po.FormPO po where po.domainId=" + po.getDomainId();
		hql += " and po.formType='0' ";
		// When editing, the form's own row is excluded, so saving a form unchanged does not count
		// as a duplicate of itself; when creating, formId is null and every business form in the
		// domain is compared.
		if(formId != null){
			hql += " and po.formId !=" + formId;
		}
		// Both queries share the same base filter and differ only in the bound column, so the
		// domain, type and self-exclusion rules are identical for the two checks.
		String namehql = hql + " and po.formName=:formName ";
		String codehql = hql + " and po.formCode=:formCode ";
		try {
			begin();
			Query query = session.createQuery(namehql).setParameter("formName", po.getFormName());
			List list = query.list();
			if(list != null && list.size()>0){
				return "-2";
			}
			
			list = null;
			query = session.createQuery(codehql).setParameter("formCode", po.getFormCode());
			list = query.list();
			if (list != null && list.size()>0) {
				return "-1";
			}
		} catch (Exception e) {
			// Exceptions are printed and rethrown unchanged, and the finally block still closes
			// the session on every path, including the early returns above.
			e.printStackTrace();
			throw e;
		}finally{
			//流关闭
			session.close();
		}
		return result;
	}

	//新建表单
	public Long saveForm(FormPO po,Map tableMap) throws Exception{
		// Holds the generated id of the new form row; the -1 default is never returned after a
		// failure, because any exception is rethrown.
		Long result = new Long(-1);
		try {
			begin();
			Long formId = null;
			// For a print form, the incoming formId is not its own id but the id of the business
			// form it belongs to; it is moved aside and cleared so that session.save assigns a
			// fresh id, and it is used after the table rows to write the link.
			if("1".equals(po.getFormType())){//打印表单时，相关联的业务表单的id
				formId = po.getFormId();
				po.setFormId(null);
			}
			result = (Long)session.save(po);
			Query query = null;
			// Each map entry becomes one FormTablePO whose sortNo is the entry's position in the
			// map's iteration order, starting at 0.
			if(tableMap != null && tableMap.size()>0){
				Long domainId = po.getDomainId();
				Set s = tableMap.entrySet();
				int i=0;
				Iterator itor = s.iterator();
				while(itor.hasNext()){
					Map.Entry ent=(Map.Entry)itor.next();
					String key = (String)ent.getKey();
					String[] val = (String[])ent.getValue();
					FormTablePO tpo = new FormTablePO();
					tpo.setFormPO(po);
					
					query = session.createQuery("select po from com.cytenia.ezoffice.customdb.customdb.po.TablePO po where po.domainId=" + domainId + " and po.tableName=:tableName");
					query.setString("tableName", key);
					List list = query.list();
					// The first TablePO with this name in the domain is used; if none exists,
					// get(0) throws IndexOutOfBoundsException, the catch rethrows it and no flush
					// happens.
					TablePO tablePO = (TablePO)list.get(0);
					tpo.setTablePO(tablePO);
					
					tpo.setIsMainTable(val[0]);
					tpo.setSortNo(new Integer(i));
					Long formTableId = (Long)session.save(tpo);
					// val[1] is a semicolon list such as "t_order-amount;t_order-price;". Empty
					// tokens, like the one after a trailing semicolon, are skipped, and k counts
					// only the tokens kept, so field sortNo values run without gaps.
					String fields = val[1];
					if(fields != null && fields.trim().length()>0){
						String[] ff = fields.split(";");
						int k = 0;
						for(int j=0; j<ff.length ; j++){
							if(!"".equals(ff[j].trim())){
								// Drops the table name plus one separator character from the
								// token, so with key "t_order" the token "t_order-amount" gives
								// the field name "amount"; this relies on every token starting
								// with its own table name.
								String fieldName = ff[j].substring(key.length()+1);
								FormFieldPO fpo = new FormFieldPO();
								fpo.setFormTablePO(tpo);
								
								query = session.createQuery("select po from com.cytenia.ezoffice.customdb.customdb.po.FieldPO po where po.domainId=" + domainId + " and po.tablePO.tableName=:tableName and po.fieldName=:fieldName");
								query.setString("tableName", key);
								query.setString("fieldName", fieldName);
								List list2 = query.list();
								// As with tables, a field name not found under this table and
								// domain makes get(0) throw and aborts the save.
								FieldPO fieldPO = (FieldPO)list2.get(0);
								fpo.setFieldPO(fieldPO);
								
								fpo.setSortNo(new Integer(k));
								Long formFieldId = (Long)session.save(fpo);
								k++;
							}
						}
					}
					i++;
				}
			}
			
			// The link is written only for print forms. Its business side is a new FormPO carrying
			// just the id, which serves as the reference to the existing business form.
			if(formId != null){//打印表单时，添加业务表单跟对应打印表单的关联
				FormPrintPO ppo = new FormPrintPO();
				FormPO formRef = new FormPO();
				formRef.setFormId(formId);//设置业务表单的引用
				ppo.setFormPO(formRef);//业务表单的id
				ppo.setPrintPO(po);//打印表单的id
				ppo.setFormType("1");//设置为打印表单
				session.save(ppo);
			}
			
			// Flushes so the inserts are sent to the database before the finally block closes the
			// session.
			session.flush();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}finally{
			//流关闭
			session.close();
		}
		return result;
	}
	
	/**
	 * 根据Form表id来加载FormPO表形对象。
	 * @param formId
	 * @return FormPO
	 * @throws Exception
	 */
	public FormPO loadFormByFormId(Long formId) throws Exception {
		// The session is closed before the object is returned, so any association that was not
		// already loaded cannot be fetched through this session later.
		FormPO po = null;
		try {
			begin();
			po = (FormPO) session.load(FormPO.class, formId);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			//流关闭
			session.close();
		}
		return po;
	}
	
	/**
	 * 根据业务表单的编号，获得业务表单的PO封装对象
	 * @param formCode
	 * @param domainId
	 * @return 业务表单PO封装对象
	 * @throws Exception
	 */
	public FormPO getFormPOByFormCode(String formCode,String domainId) throws Exception{		
		// Searches only among business forms (formType '0') of the domain; if several share the
		// code, the first row returned is used, and null means no match.
		FormPO po = null;
		String hql = "select po from com.cytenia.ezoffice.ezform.po.FormPO po where po.domainId=:domainId";
		hql += " and po.formCode=:formCode";
		hql += " and po.formType='0'";
		try {
			begin();
			Query query = session.createQuery(hql);
			query.setParameter("domainId", domainId);
			query.setString("formCode", formCode);
			List list = query.list();
			if (list != null && list.size() > 0) {
				po = (FormPO) list.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}finally{
			//流关闭
			session.close();
		}
		return po;
	}
	
	/**
	 * 获取业务表单对应的打印表单
	 * @param formCode 业务表单编号
	 * @param domainId 业务表单的域Id
	 * @return 打印表单PO封装对象
	 * @throws Exception
	 */
	public FormPO getPrintFormPOByFormCode(String formCode, String domainId) throws Exception {
		// Same lookup as getFormPOByFormCode, but limited to print forms; a print form synced by
		// modifyForm or created by copyForm carries its business form's code, so the same code
		// finds either side depending on formType.
		FormPO po = null;
		String hql = "select po from com.cytenia.ezoffice.ezform.po.FormPO po where po.domainId=:domainId";
		hql += " and po.formCode=:formCode ";
		hql += " and po.formType='1'";
		try {
			begin();
			Query query = session.createQuery(hql);
			query.setParameter("domainId", domainId);
			query.setString("formCode", formCode);
			List list = query.list();
			if(list != null && list.size()>0){
				po = (FormPO) list.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}finally{
			//流关闭
			session.close();
		}
		return po;
	}
	
	/**
	 * 根据表单Id，获得打印表单的PO封装对象
	 * @param formId
	 * @param domainId
	 * @return 打印表单PO封装对象
	 * @throws Exception
	 */
	public FormPO getPrintFormPOByFormId(String formId,String domainId) throws Exception{
		// Returns the form only if the given id belongs to a print form of that domain; a business
		// form id gives null. formId is bound as a string.
		FormPO po = null;
		String hql = "select po from com.cytenia.ezoffice.ezform.po.FormPO po where po.domainId=:domainId";
		hql += " and po.formId=:formId";
		hql += " and po.formType='1'";
		try {
			begin();
			Query query = session.createQuery(hql);
			query.setParameter("domainId", domainId);
			query.setString("formId",formId);
			List list = query.list();
			if (list != null && list.size() > 0) {
				po = (FormPO) list.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}finally{
			//流关闭
			session.close();
		}
		return po;
	}

	/**
	 * 根据业务主键加载一个业务表单
	 * @param formId
	 * @return 业务表单封装对象PO
	 * @throws Exception
	 */
	public FormPO loadFormPO(Long formId) throws Exception {
		// Same effect as loadFormByFormId: a primary-key load in its own session that is closed
		// before returning.
		FormPO po = null;
		try {
			begin();
			po = (FormPO) session.load(FormPO.class, formId);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}finally{
			//流关闭
			session.close();
		}
		return po;
	}
	
	/*
	 * 加载表单记录
	 */
	public List loadForm(Long formId,String formType) throws Exception {
		// The returned list holds the FormPO at index 0. When the form has at least one table,
		// index 1 is a TreeMap from table name to {isMainTable, field tokens, modelId}; with no
		// tables the list holds only the form.
		List result = new ArrayList();
		try {
			begin();
			Query query = null;
			// With formType "1", the given id is treated as a business form id and swapped for the
			// id of its linked print form; if no link exists, the id is kept and the business form
			// itself is loaded.
			if("1".equals(formType)){//是打印表单，获取业务表单Id
				query = session.createQuery("select po from com.cytenia.ezoffice.ezform.po.FormPrintPO po where po.formType='1' and po.formPO.formId =" + formId);
				List list = query.list();
				if(list != null && list.size()>0){
					FormPrintPO ppo = (FormPrintPO)list.get(0);
					formId = ppo.getPrintPO().getFormId();
				}
			}
			FormPO po = (FormPO) session.load(FormPO.class,formId);
			result.add(po);
			// A TreeMap orders entries by table name, so the sortNo order from the query is not
			// kept in the map; passing this map back into saveForm or modifyForm numbers the
			// tables in alphabetical order.
			Map tableMap = new TreeMap();
			query = session.createQuery("select po.id, po.isMainTable, po.tablePO.tableId, po.tablePO.tableName, po.tablePO.modelPO.modelId from com.cytenia.ezoffice.ezform.po.FormTablePO po where po.formPO.formId =" + formId + " order by po.sortNo");
			List list = query.list();
			if(list != null && list.size() >0){
				for(int i=0;i<list.size();i++){
					Object[] obj = (Object[])list.get(i);
					String isMainTable = (String)obj[1];
					String tableName = (String)obj[3];
					String modelId = String.valueOf(obj[4]);
					String fields = "";
					query = session.createQuery("select po.fieldPO.fieldId, po.fieldPO.fieldName from com.cytenia.ezoffice.ezform.po.FormFieldPO po where po.formTablePO.id =" + obj[0] + " order by po.sortNo");
					List list2 = query.list();
					if(list2 !=null && list2.size()>0){
						for(int j=0;j<list2.size();j++){
							Object[] fo = (Object[])list2.get(j);
							// Rebuilds each token as table name, hyphen, field name and a trailing
							// semicolon, for example "t_order-amount;t_order-price;", which is
							// exactly the shape that saveForm and modifyForm split and strip.
							fields +=  tableName + "-" +fo[1] + ";";
						}
					}
					tableMap.put(tableName,new String[]{isMainTable,fields,modelId});
				}
			}else{
				return result;
			}
			result.add(tableMap);
		} catch (Exception e) {
			 e.printStackTrace();
			 throw e;
		}finally{
			//流关闭
			session.close();
		}
		return result;
	}
	
	/*
	 * 获取与业务表单对应的打印表单Id
	 */
	public Long getPrintFormIdByFormId(Long formId) throws Exception{
		// Returns the id of the print form linked to this business form, or null when there is
		// none; unlike the other link lookups, it does not filter on the link's formType.
		Long result = null;
		try {
			begin();
			Query query = null;
			query = session.createQuery("select po from com.cytenia.ezoffice.ezform.po.FormPrintPO po where po.formPO.formId =" + formId);
			List list = query.list();
			if(list != null && list.size()>0){
				FormPrintPO ppo = (FormPrintPO)list.get(0);
				result = ppo.getPrintPO().getFormId();
			}
		} catch (Exception e) {
			 e.printStackTrace();
			 throw e;
		}finally{
			//流关闭
			session.close();
		}
		return result;
	}
	
	//更新表单
	public Long modifyForm(FormPO po,Map tableMap) throws Exception{
		// Changes the persistent form loaded by id, so the incoming po only supplies values; its
		// formId must be set.
		Long result = new Long(-1);
		Long formId = po.getFormId();
		try {
			begin();
			FormPO o = (FormPO) session.load(FormPO.class, formId);
			o.setFormName(po.getFormName());
			o.setFormCode(po.getFormCode());
			o.setFormContent(po.getFormContent());
			o.setFormDesc(po.getFormDesc());
			o.setFormJsp(po.getFormJsp());
			o.setFormEvents(po.getFormEvents());
			o.setFormXML(po.getFormXML());
			o.setFontFamily(po.getFontFamily());
			o.setFontSize(po.getFontSize());
			o.setFormJspMobile(po.getFormJspMobile());//移动端的响应jsp
			o.setScopeNames(po.getScopeNames());//移动端应用范围人员
			o.setScopeUserIds(po.getScopeUserIds());//移动端应用范围人员Id
			o.setScopeOrgIds(po.getScopeOrgIds());//移动端应用范围部门
			o.setScopeGroupIds(po.getScopeGroupIds());//移动端应用范围组
			o.setEditorType(po.getEditorType());//编辑器类型
			//将版本号+1
			int formVersion = o.getFormVersion().intValue() + 1;
			o.setFormVersion(formVersion);
			Query query = null;
			//修改对应的打印表单
			if("0".equals(o.getFormType())){//业务表单
				query = session.createQuery("select po from com.cytenia.ezoffice.ezform.po.FormPrintPO po where po.formType='1' and po.formPO.formId =" + formId);
				List list = query.list();
				if(list != null && list.size()>0){
					FormPrintPO ppo = (FormPrintPO)list.get(0);
					// pfo is persistent in this session, so its changes are written by the flush
					// below without an explicit update call.
					Long printFormId  = ppo.getPrintPO().getFormId();	
					FormPO pfo = (FormPO)session.load(FormPO.class, printFormId);
					pfo.setFormName(po.getFormName() + "打印表单");
					pfo.setFormCode(po.getFormCode());
					pfo.setEditorType(po.getEditorType());
					pfo.setFontFamily(po.getFontFamily());
					pfo.setFontSize(po.getFontSize());
					
				}
			}
			
			//先删除表单所配置的表
			session.delete("from com.cytenia.ezoffice.ezform.po.FormFieldPO po where po.formTablePO.formPO.formId="+formId);
			session.delete("from com.cytenia.ezoffice.ezform.po.FormTablePO po where po.formPO.formId="+formId);
			
			if(tableMap != null && tableMap.size()>0){
				Long domainId = po.getDomainId();
				Set s = tableMap.entrySet();
				int i=0;
				Iterator itor = s.iterator();
				while(itor.hasNext()){
					Map.Entry ent=(Map.Entry)itor.next();
					String key = (String)ent.getKey();
					String[] val = (String[])ent.getValue();
					FormTablePO tpo = new FormTablePO();
					// The rebuild follows saveForm's parsing rules and fails in the same way when
					// a table or field name is not found in the domain.
					tpo.setFormPO(po);
					
					query = session.createQuery("select po from com.cytenia.ezoffice.customdb.customdb.po.TablePO po where po.domainId=" + domainId + " and po.tableName=:tableName");
					query.setString("tableName", key);
					List list = query.list();
					TablePO tablePO = (TablePO)list.get(0);
					tpo.setTablePO(tablePO);
					
					tpo.setIsMainTable(val[0]);
					tpo.setSortNo(new Integer(i));
					Long formTableId = (Long)session.save(tpo);
					String fields = val[1];
					if(fields != null && fields.trim().length()>0){
						String[] ff = fields.split(";");
						int k = 0;
						for(int j=0; j<ff.length ; j++){
							if(!"".equals(ff[j].trim())){
								String fieldName = ff[j].substring(key.length()+1);
								FormFieldPO fpo = new FormFieldPO();
								fpo.setFormTablePO(tpo);
								
								//获取表字段
								query = session.createQuery("select po from com.cytenia.ezoffice.customdb.customdb.po.FieldPO po where po.domainId=" + domainId + " and po.tablePO.tableName=:tableName and po.fieldName=:fieldName");
								query.setString("tableName", key);
								query.setString("fieldName", fieldName);
								List list2 = query.list();
								FieldPO fieldPO = (FieldPO)list2.get(0);
								fpo.setFieldPO(fieldPO);
								
								fpo.setSortNo(new Integer(k));
								Long fieldId = (Long)session.save(fpo);
								k++;
							}
						}
					}
					i++;
				}
			}
			session.flush();
			// Returns the id the caller supplied on po.
			result = po.getFormId();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}finally{
			//流关闭
			session.close();
		}
		return result;
	}
	
	/*
	 * 复制表单
	 */
	public Boolean copyForm(String ids) throws Exception{
		// ids is a comma list of form ids. Null or blank input returns false without opening a
		// session, and an empty token, as in "1,,2", makes new Long throw NumberFormatException.
		Boolean result = new Boolean(false);
		if(ids ==null || ids.trim().length()==0){
			return result;
		}
		String[] idArr = ids.split(",");
		try {
			begin();
			Query query = null;
			for(int i=0;i<idArr.length;i++){
				Long formId = new Long(idArr[i]);
				FormPO po = (FormPO)session.load(FormPO.class, formId);
				FormPO newPO = new FormPO();
				// Copies every readable property of the source, including references, onto the new
				// object; the id, GUID, name, code, version and creation date are then overwritten
				// so the copy is inserted as a separate row.
				BeanUtils.copyProperties(newPO, po);
				newPO.setFormId(null);//id=null，用于插入新数据
				newPO.setFormGuid(new RandomGUID().toString());//产生Guid
				newPO.setFormName("复件" + po.getFormName());
				// The copy's code is the old code plus "_" and the lowest free number, so "F01"
				// becomes "F01_2" when "F01_1" already exists; getNewFormCodeSuffix runs on this
				// method's open session.
				String newFormCode = po.getFormCode() + "_"+getNewFormCodeSuffix(po.getFormCode(),po.getDomainId()+"");
				newPO.setFormCode(newFormCode);
				newPO.setFormVersion(new Integer(1));//版本号为1
				newPO.setCreateDate(new Date());//创建日期
				Long newId = (Long)session.save(newPO);
				
				//复制表单表
				query = session.createQuery("select po from com.cytenia.ezoffice.ezform.po.FormTablePO po where po.formPO.formId =" + formId);
				List list1 = query.list();
				if(list1 != null && list1.size()>0){
					// Table and field rows are duplicated onto the new form but keep pointing at
					// the same TablePO and FieldPO definitions with the same sortNo values, so
					// both forms share one storage layout.
					for(int j=0;j<list1.size();j++){
						FormTablePO tpo = (FormTablePO)list1.get(j);
						FormTablePO newTPO = new FormTablePO();
						newTPO.setFormPO(newPO);//设置表单
						newTPO.setTablePO(tpo.getTablePO());
						newTPO.setIsMainTable(tpo.getIsMainTable());
						newTPO.setSortNo(tpo.getSortNo());
						Long newTID = (Long)session.save(newTPO);
						query = session.createQuery("select po from com.cytenia.ezoffice.ezform.po.FormFieldPO po where po.formTablePO.id =" + tpo.getId());
						List list2 = query.list();
						if(list2 != null && list2.size()>0){
							for(int k=0;k<list2.size();k++){
								FormFieldPO fpo = (FormFieldPO)list2.get(k);
								FormFieldPO newFPO = new FormFieldPO();
								newFPO.setFieldPO(fpo.getFieldPO());
								newFPO.setFormTablePO(newTPO);
								newFPO.setSortNo(fpo.getSortNo());
								session.save(newFPO);
							}
						}
					}
				}
				
				
				//复制对应的打印表单
				Long printNewId = null;
				// If the source has a print form, it is copied the same way, given the business
				// copy's new code, and linked to the new business form through a fresh
				// FormPrintPO.
				query = session.createQuery("select po from com.cytenia.ezoffice.ezform.po.FormPrintPO po where po.formType='1' and po.formPO.formId =" + formId);
				List list = query.list();
				if(list != null && list.size()>0){
					FormPrintPO ppo = (FormPrintPO)list.get(0);
					Long printFormId  = ppo.getPrintPO().getFormId();	
					FormPO pfo = (FormPO)session.load(FormPO.class, printFormId);
					
					FormPO newPPO = new FormPO();
					BeanUtils.copyProperties(newPPO, pfo);
					newPPO.setFormId(null);//id=null，用于插入新数据
					newPPO.setFormGuid(new RandomGUID().toString());
					newPPO.setFormName("复件" + pfo.getFormName());
					newPPO.setFormCode(newFormCode);
					newPPO.setFormVersion(new Integer(1));
					newPPO.setCreateDate(new Date());
					printNewId = (Long)session.save(newPPO);
					
					//复制表单表
					query = session.createQuery("select po from com.cytenia.ezoffice.ezform.po.FormTablePO po where po.formPO.formId =" + printFormId);
					List printList1 = query.list();
					if(printList1 != null && printList1.size()>0){
						for(int j=0;j<printList1.size();j++){
							FormTablePO tpo = (FormTablePO)printList1.get(j);
							FormTablePO newTPO = new FormTablePO();
							newTPO.setFormPO(newPPO);//设置表单
							newTPO.setTablePO(tpo.getTablePO());
							newTPO.setIsMainTable(tpo.getIsMainTable());
							newTPO.setSortNo(tpo.getSortNo());
							Long newTID = (Long)session.save(newTPO);
							query = session.createQuery("select po from com.cytenia.ezoffice.ezform.po.FormFieldPO po where po.formTablePO.id =" + tpo.getId());
							List printList2 = query.list();
							if(printList2 != null && printList2.size()>0){
								for(int k=0;k<printList2.size();k++){
									FormFieldPO fpo = (FormFieldPO)printList2.get(k);
									FormFieldPO newFPO = new FormFieldPO();
									newFPO.setFieldPO(fpo.getFieldPO());
									newFPO.setFormTablePO(newTPO);
									newFPO.setSortNo(fpo.getSortNo());
									session.save(newFPO);
								}
							}
						}
					}
					
					FormPrintPO a_ppo = new FormPrintPO();
					a_ppo.setFormPO(newPO);//业务表单
					a_ppo.setPrintPO(newPPO);//打印表单
					a_ppo.setFormType("1");
					session.save(a_ppo);
				}
			}
			// All copies are flushed together at the end; the method either returns TRUE after
			// every id has been processed or throws.
			session.flush();
			result = Boolean.TRUE;
		} catch (Exception e) {
			 e.printStackTrace();
			 throw e;
		}finally{
			//流关闭
			session.close();
		}
		return result;
	}
	
	/*
	 * 删除表单信息
	 */
	public Boolean deleteForm(Long id) throws Exception{
		Boolean result = new Boolean(false);
		FormPO po = null;
		try {
			begin();
			po = (FormPO) session.load(FormPO.class, id);
			//有业务表单和相应的打印表单时，可获得打印表单的id
			Long pid = new Long(-1);
			if(po!=null){
				// Rows are removed from the outside in: first the business-to-print links, then
				// the field rows, then the table rows, and only then the form rows they refer to,
				// for both the business form and its print form.
				Query query = session.createQuery("select po from com.cytenia.ezoffice.ezform.po.FormPrintPO po where po.formType='1' and po.formPO.formId =" + id);
				List list = query.list();
				if(list != null && list.size()>0){
					FormPrintPO ppo1 = (FormPrintPO)list.get(0);
					pid = ppo1.getPrintPO().getFormId();
				}
				//删除表单与表单关系表的对应数据
				session.delete("from com.cytenia.ezoffice.ezform.po.FormPrintPO po where po.formPO.formId in("+ id+ ","+pid+")");
				//删除表单相关的字段
				session.delete("from com.cytenia.ezoffice.ezform.po.FormFieldPO po where po.formTablePO.formPO.formId in("+ id+ ","+pid+")");
				//删除表单相关的表
				session.delete("from com.cytenia.ezoffice.ezform.po.FormTablePO po where po.formPO.formId in("+ id+ ","+pid+")");
				session.delete(po);
				// The print form is loaded and deleted only after its dependent rows have been
				// removed above.
				if(pid.longValue() != -1L){
					po = null;
					po = (FormPO) session.load(FormPO.class, pid);
					session.delete(po);
				}
				session.flush();
				result = Boolean.TRUE;
			}
		} catch (Exception e) {
			 e.printStackTrace();
			 throw e;
		}finally{
			//流关闭
			session.close();
		}
		return result;
	}
	
	/*
	 * 删除表单信息(批量)
	 */
	public Boolean batchDelForm(String ids) throws Exception{
		// Each non-blank id is deleted through deleteForm, so every form gets its own session. The
		// returned value is the result of the last deletion, and a failing id stops the loop with
		// its exception after earlier deletions have already been flushed.
		Boolean result = new Boolean(false);
		// ids must not be null.
		String[] idArr = ids.split(",");
		if(idArr != null && idArr.length>0){
			for(int i=0;i<idArr.length;i++){
				if(!"".equals(idArr[i].trim())){
					result = deleteForm(new Long(idArr[i]));
				}
			}
		}else{
			return result;
		}
		return result;
	}
	
	/*
	 * 获取满足条件的表单对应的主表数据列表
	 */
	public List getFormList(Long domainId,String where,String wfModuleId) throws Exception{
		// Returns Object[] rows of form id, form name, main table display name and form code for
		// business forms of the domain and workflow module that have a main table, newest id
		// first.
		List result = new ArrayList();
		try {
			begin();
			String hql = "select po.formId, po.formName, tpo.tablePO.tableDesName, po.formCode ";
			hql += "from com.cytenia.ezoffice.ezform.po.FormPO po, com.cytenia.ezoffice.ezform.po.FormTablePO tpo";
			hql += " where po.domainId=" + domainId;
			hql += " and po.formType='0' ";
			hql += " and tpo.isMainTable='1' ";
			hql += " and po.formId=tpo.formPO.formId ";
			hql += " and po.modulePO.wfModuleId=:wfModuleId ";
			// where is inserted as raw HQL inside parentheses, so the caller must pass a complete
			// boolean expression over the aliases po and tpo, for example "1=1" for no extra
			// filter.
			hql += " and (" + where + ") ";
			hql += " order by po.formId desc, po.createDate desc ";
			Query query = session.createQuery(hql).setParameter("wfModuleId", wfModuleId);
			result = query.list();
			session.flush();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}finally{
			//流关闭
			session.close();
		}
		return result;
	}
	
	/**
	 * 根据主表Id号查询出主表信息
	 */
	public List getFormListByTableId(Long domainId,String where,String tableId,String wfModuleId) throws Exception{
		List result = new ArrayList();
		try {
			begin();
			// Same rows and ordering as getFormList, further limited to forms whose main table has
			// the given table id.
			String hql = "select po.formId, po.formName, tpo.tablePO.tableDesName, po.formCode ";
			hql += "from com.cytenia.ezoffice.ezform.po.FormPO po, com.cytenia.ezoffice.ezform.po.FormTablePO tpo";
			hql += " where po.domainId=" + domainId;
			hql += " and po.formType='0' ";
			hql += " and tpo.isMainTable='1' ";
			hql += " and tpo.tablePO.tableId=:tableId ";
			hql += " and po.formId=tpo.formPO.formId ";
			hql += " and po.modulePO.wfModuleId=:wfModuleId ";
			hql += " and (" + where + ") ";
			hql += " order by po.formId desc, po.createDate desc ";
			Query query = session.createQuery(hql);
			query.setParameter("tableId", tableId);
			query.setParameter("wfModuleId", wfModuleId);
			result = query.list();
			session.flush();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}finally{
			//流关闭
			session.close();
		}
		return result;
	}
	
	/*
	 * 根据模块编号获得模块信息
	 */
	public FormModulePO getFormModulePOByModuleCode(String moduleCode,String domainId) throws Exception{
		FormModulePO mpo = null; 
		try {
			begin();
			// Only modules whose delFlag is '0' are considered; the first match is returned, or
			// null if there is none.
			Query query = session.createQuery("select po from com.cytenia.ezoffice.ezform.po.FormModulePO po where po.delFlag='0' and po.domainId=:domainId and po.moduleCode=:moduleCode");
			query.setParameter("domainId", domainId);
			query.setParameter("moduleCode", moduleCode);
			List result = query.list();
			if(result != null && result.size()>0){
				mpo = (FormModulePO)result.get(0);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}finally{
			//流关闭
			session.close();
		}
		return mpo;
	}
	
	/*
	 * 根据流程模块Id获得模块信息
	 */
	public FormModulePO getFormModulePOByWfModuleId(String wfModuleId,String domainId) throws Exception{
		FormModulePO mpo = null; 
		try {
			begin();
			// Same rules as getFormModulePOByModuleCode, matching on the workflow module id
			// instead of the module code.
			Query query = session.createQuery("select po from com.cytenia.ezoffice.ezform.po.FormModulePO po where po.delFlag='0' and po.domainId=:domainId and po.wfModuleId=:wfModuleId");
			query.setParameter("domainId", domainId);
			query.setParameter("wfModuleId", wfModuleId);
			List result = query.list();
			if(result != null && result.size()>0){
				mpo = (FormModulePO)result.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}finally{
			//流关闭
			session.close();
		}
		return mpo;
	}
	
	//根据表的名称获得表的PO
	public TablePO getTablePOByTableName(String tableName,String domainId) throws Exception{
		TablePO tpo = null; 
		try {
			begin();
			// Returns the first table with this name in the domain, or null.
			Query query = session.createQuery("select po from com.cytenia.ezoffice.customdb.customdb.po.TablePO po where po.domainId=:domainId and po.tableName=:tableName");
			query.setParameter("domainId", domainId);
			query.setParameter("tableName", tableName);
			List result = query.list();
			if(result != null && result.size()>0){
				tpo = (TablePO)result.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}finally{
			//流关闭
			session.close();
		}
		return tpo;
	}
	
	//根据字段的名称获取字段的PO
	public FieldPO getFieldPOByFieldName(String fieldName,String tableName,String domainId) throws Exception{
		FieldPO fpo = null;
		try {
			begin();
			// Matches on domain, table name and field name together, so a field with the same name
			// under another table is not returned.
			Query query = session.createQuery("select po from com.cytenia.ezoffice.customdb.customdb.po.FieldPO po where po.domainId=:domainId and po.tablePO.tableName=:tableName and po.fieldName=:fieldName");
			query.setParameter("domainId", domainId);
			query.setParameter("tableName", tableName);
			query.setParameter("fieldName", fieldName);
			List result = query.list();
			if(result != null && result.size()>0){
				fpo = (FieldPO)result.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}finally{
			//流关闭
			session.close();
		}
		return fpo;
	}
	
	/**
	 * Returns the main table (isMainTable "1") of the business form with this code in the domain,
	 * or null if the form or its main table is missing.
	 */
	public TablePO getTablePOByFormCode(String formCode,String domainId) throws Exception {
		TablePO fpo = null;
		String hql = "select tpo ";
		hql += " from com.cytenia.ezoffice.ezform.po.FormTablePO po join po.formPO fpo join po.tablePO tpo";
		hql += " where fpo.domainId=:domainId";
		hql += " and fpo.formCode=:formCode";
		hql += " and fpo.formType=:formType";
		hql += " and po.isMainTable=:isMainTable";
		
		try {
			begin();
			Query query = session.createQuery(hql);
			query.setParameter("domainId", domainId);
			query.setParameter("formCode", formCode);
			query.setParameter("formType", "0");
			query.setParameter("isMainTable", "1");
			
			List result = query.list();
			if (result != null && result.size() > 0) {
				fpo = (TablePO) result.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}finally{
			//流关闭
			session.close();
		}
		return fpo;
	}
	
	/*
	 * 根据表单编号获得表单信息
	 */
	public List getFieldsByFormCode(String formCode,String domainId) throws Exception{
		List result = new ArrayList();
		try {
			begin();
			// Each row holds, by position: field name, display name, show id, the main-table flag
			// of the owning table, type id, field id, field value and input type.
			String hql = "select fpo.fieldName, fpo.fieldDesName, spo.showId, po.formTablePO.isMainTable, tpo.typeId, fpo.fieldId, fpo.fieldValue, fpo.fieldInType";
			// The inner joins to showPO and typePO drop any field that lacks either one, so such
			// fields never appear in the result.
			hql += " from com.cytenia.ezoffice.ezform.po.FormFieldPO po join po.fieldPO fpo join fpo.showPO spo join fpo.typePO tpo";
			hql += " where po.formTablePO.formPO.formType=:formType ";
			hql += " and po.formTablePO.formPO.domainId=:domainId ";
			hql += " and po.formTablePO.formPO.formCode=:formCode";
			Query query = session.createQuery(hql);
			query.setParameter("formType", "0");
			query.setParameter("domainId", domainId);
			query.setParameter("formCode", formCode);
			result = query.list();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}finally{
			//流关闭
			session.close();
		}
		return result;
	}
	
	/*
	 * 根据表单Id获得表单信息
	 */
	public List getFieldsByFormId(String formId,String domainId) throws Exception{
		List result = new ArrayList();
		try {
			begin();
			// Returns the first five columns of getFieldsByFormCode's rows, selecting the business
			// form by id instead of by code.
			String hql = "select fpo.fieldName, fpo.fieldDesName, spo.showId, po.formTablePO.isMainTable, tpo.typeId";
			hql += " from com.cytenia.ezoffice.ezform.po.FormFieldPO po join po.fieldPO fpo join fpo.showPO spo join fpo.typePO tpo";
			hql += " where po.formTablePO.formPO.formType=:formType ";
			hql += " and po.formTablePO.formPO.domainId=:domainId";
			hql += " and po.formTablePO.formPO.formId=:formId";
			Query query = session.createQuery(hql);
			query.setParameter("formType", "0");
			query.setParameter("domainId", domainId);
			query.setParameter("formId", formId);
			result = query.list();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}finally{
			//流关闭
			session.close();
		}
		return result;
	}


	//将逗号分隔的id串拼成按段分组的in条件
	private String convertStr(String strIds , String fields){
		StringBuffer where = new StringBuffer();
		// Builds an HQL condition "fields in (...)" from a comma list; above 500 ids it splits
		// them into groups of at most 500 joined by "or", and each group starts with -1.
		String tmp[] = strIds.split(",");
		int max = 500;//每段in条件的最大个数
		if(tmp.length>max){
			// The group count rounds up: 1200 ids give 1200/500 = 2 with remainder 200, so t = 3
			// groups of 500, 500 and 200.
			int t = (tmp.length%max==0)? tmp.length/max : tmp.length/max + 1;
			for(int i=0;i < t;i++){
				if(i==0){
					where.append(fields + " in (-1");
					for(int j=0;j<max;j++){
						// The bounds check keeps the last, partial group from reading past the end
						// of the array.
						if(i*max + j < tmp.length)
						where.append("," + tmp[i * max + j]);
					}
					where.append(")");
				}else{
					where.append(" or " + fields + " in (-1");
					for(int j=0;j<max;j++){
						if(i*max + j < tmp.length)
						where.append("," + tmp[i * max + j]);
					}
					where.append(")");
				}
			}
		}else{
			where.append(fields + " in (");
			where.append(strIds);
			where.append(")");
		}

		// With 500 or fewer ids, the list is used as given, without the -1 entry.
		return where.toString();
	}

	/*
	 * 获得复制后的表单编号后缀
	 */
	public int getNewFormCodeSuffix(String oldFormCode,String domainId) throws Exception{
		// Tries "code_1", "code_2" and so on among the domain's business forms and returns the
		// first number with no match.
		int suffix = 1;
		try {
			while(true){
				String hql = "select po.formId from com.cytenia.ezoffice.ezform.po.FormPO po where po.domainId=:domainId";
				
				hql+=" and po.formCode=:formCode";
				hql+=" and po.formType=:formType";
				// Uses the session field without calling begin() or close(), so it must run while
				// a caller holds an open session, as copyForm does.
				Query query = session.createQuery(hql);
				query.setParameter("domainId",domainId);
				query.setParameter("formCode",oldFormCode + "_" + suffix);
				query.setParameter("formType","0");
				
				List list = query.list();
				if(list != null && list.size()>0){
					suffix++;
					continue;
				}else{
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		
		return suffix;
	}
	
	public List<Long> getFormIdByFormCode(String formCode)
			throws HibernateException {
		// Searches business forms by code across all domains; on any exception the stack trace is
		// printed and null is returned instead of throwing.
		List<Long> list = null;
		try {
			begin();
			String hql = "select po.formId from com.cytenia.ezoffice.ezform.po.FormPO po where po.formCode=:formCode";
			hql += " and po.formType=:formType ";
			Query query = session.createQuery(hql);
			query.setParameter("formCode", formCode);
			query.setParameter("formType","0");
			list = query.list();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 流关闭
			session.close();
		}
		return list;
	}

	public String getFormCodeByFormId(String formId)
			throws HibernateException {
		String formCode = null;
		try {
			begin();
			String hql = "select po.formCode from com.cytenia.ezoffice.ezform.po.FormPO po where po.formId=:formId";
			Query query = session.createQuery(hql);
			query.setParameter("formId", formId);
			// Takes the first code found; an unknown id makes get(0) throw, which is caught, so
			// the method returns null.
			formCode = query.list().get(0).toString();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 流关闭
			session.close();
		}
		return formCode;
	}
	
	public List getFormModifyPoByInfoId(String infoId) throws HibernateException {
		List list = new ArrayList();
		try {
			begin();
			// Records are ordered by modifyTaskId, then modifyName; failures are caught, and the
			// initial empty list is returned.
			String hql = "select po from com.cytenia.ezoffice.ezform.po.FormModifyPO po where po.modifyInfoId=:modifyInfoId order by po.modifyTaskId ,po.modifyName";
			Query query = session.createQuery(hql);
			query.setParameter("modifyInfoId", infoId);
			list = query.list();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 流关闭
			session.close();
		}
		return list;

	}
	
	/**
	 * 查询字段是否已经存在唯一表示
	 * @param table_name
	 * @param field_show
	 * @return
	 * @throws Exception
	 */
	public List checkFieldOnly(String table_name,String field_show) throws Exception {
		List result = new ArrayList();
		
		try {
			begin();
			// Returns the names of fields in the named table whose show id equals field_show,
			// across all domains; a non-empty result means such a field already exists.
			String hql = "select po.fieldName from com.cytenia.ezoffice.customdb.customdb.po.FieldPO po where po.tablePO.tableName=:table_name and po.showPO.showId=:field_show";
			Query query = session.createQuery(hql);
			query.setParameter("table_name", table_name);
			query.setParameter("field_show", field_show);
			result = query.list();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			// 流关闭
			session.close();
		}
		return result;
	}
}
