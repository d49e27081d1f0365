/*
 * Manages process-designer records and the rows that hang off each one: package links, form-code
 * links, sub-process join rows and activity rows derived from the designer XML. insert and update
 * write the designer entity and then rebuild the companion rows from comma-separated strings in
 * the parameter map. Sub-process join rows go through raw SQL via UtilService, and activity rows
 * come from the XML. copy loads designers by id, rewrites the process key and name inside the BPMN
 * XML, refills the shared map and calls insert for each one. list and listCount build the same
 * filtered, rights-restricted query, for a page of rows and for a total.
 */
package com.cytenia.ezflow.service;

import com.cytenia.org.manager.bd.ManagerBD;

import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.activiti.engine.impl.Page;
import org.activiti.engine.impl.WhirEzFlowDesignerQueryImpl;
import org.activiti.engine.impl.persistence.entity.WhirEzFlowActivityEntity;
import org.activiti.engine.impl.persistence.entity.WhirEzFlowDesignerEntity;
import org.activiti.engine.impl.persistence.entity.WhirEzFlowDesignerFormEntity;
import org.activiti.engine.impl.persistence.entity.WhirEzFlowDesignerFormManager;
import org.activiti.engine.impl.persistence.entity.WhirEzFlowDesignerManager;
import org.activiti.engine.impl.persistence.entity.WhirEzFlowPackageDefEntity;
import org.activiti.engine.impl.persistence.entity.WhirEzFlowPackageDefManager;
import org.apache.commons.beanutils.BeanUtils;
import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * Managers are obtained from the commandContext inherited from ServiceBase. Most public methods
 * read their inputs from the map they receive, put their results into that same map and return it.
 */
public class DesignerService extends ServiceBase {
	private static Logger logger = Logger
	.getLogger(DesignerService.class
			.getName());

	/**
	 * map WhirEzFlowDesignerEntity whirEzFlowDesignerEntity
	 * @param map
	 * @return
	 */
	public Map<String, Object> insert(Map<String, Object> map) {
		logger.debug("开始 DesignerService  insert");
		// The map must hold the entity under this key; if it is absent, the insert call below
		// throws a NullPointerException.
		WhirEzFlowDesignerEntity whirEzFlowDesignerEntity = (WhirEzFlowDesignerEntity) map
				.get("whirEzFlowDesignerEntity");
		whirEzFlowDesignerEntity.insert();
		// The packageId value is comma-separated. For example, "3,7," splits to ["3","7"] because
		// split drops trailing empty strings. An empty value splits to [""], which the blank check
		// skips, so no link rows are written.
		String packageIds = map.get("packageId") == null ? "" : map
				.get("packageId").toString();
		String[] packageId_arr = packageIds.split(",");
		if (packageId_arr != null && packageId_arr.length > 0) {
			for (int i = 0; i < packageId_arr.length; i++) {
				if(!packageId_arr[i].equals("")){
					WhirEzFlowPackageDefEntity entity = new WhirEzFlowPackageDefEntity();
					entity.setPackageId(packageId_arr[i]);
					// Each link row is keyed by the designer's processId, which is the same key
					// that update and delete use later to find these rows.
					entity.setProcessId(whirEzFlowDesignerEntity.getProcessId());
					entity.insert();
				}
			}
		}
		
		String activityCodes = map.get("activityCodes") == null ? "" : map
				.get("activityCodes").toString();
		String[] activityCodes_arr = activityCodes.split(",");
		if (activityCodes_arr != null && activityCodes_arr.length > 0) {
			for (int i = 0; i < activityCodes_arr.length; i++) {
				if(!activityCodes_arr[i].equals("")){
					WhirEzFlowDesignerFormEntity entity = new WhirEzFlowDesignerFormEntity();
					entity.setFormCode(activityCodes_arr[i]);
					entity.setProcessId(whirEzFlowDesignerEntity.getProcessId());
					// Every form row written in this loop gets the same formId from the map, or ""
					// when none is given.
					entity.setFormId(map.get("formId")==null?"":map.get("formId").toString());
					entity.insert();
				}
			}
		}

		//子流程
		map.put("whirEzFlowDesignerEntity", whirEzFlowDesignerEntity);
		List subProcessKeyList = new ArrayList();
		if(map.get("subProcessKeyList")!=null)
			subProcessKeyList = (List)map.get("subProcessKeyList");
		// Join rows are written only when subType is "0"; a null subType throws here. The "add"
		// mode appends rows and does not clear existing ones first.
		if(whirEzFlowDesignerEntity.getSubType().equals("0")){
			dealProcessJoinSubProcess(whirEzFlowDesignerEntity.getProcessId(),subProcessKeyList,"add");
		}
		WhirEzFlowActivityEntity fa=new WhirEzFlowActivityEntity();
		// Activity rows are regenerated from the designer's id, name, processId and XML, so the
		// XML must already be final at this point.
		fa.insertActivity(whirEzFlowDesignerEntity.getId(),whirEzFlowDesignerEntity.getProcessName(),whirEzFlowDesignerEntity.getProcessId(),whirEzFlowDesignerEntity.getDesignerXml());
		logger.debug("结束 DesignerService  insert");
		return map;
	}

	/**
	 * map WhirEzFlowDesignerEntity whirEzFlowDesignerEntity
	 * @param map
	 * @return
	 */
	public Map<String, Object> update(Map<String, Object> map) {
		WhirEzFlowDesignerEntity whirEzFlowDesignerEntity = (WhirEzFlowDesignerEntity) map
				.get("whirEzFlowDesignerEntity");
		WhirEzFlowDesignerManager manager = commandContext
				.getWhirEzFlowDesignerManager();
		// This is a replace strategy: the designer row is updated, then every existing package
		// link for the processId is deleted and recreated from the map.
		manager.update(whirEzFlowDesignerEntity);
		map.put("whirEzFlowDesignerEntity", whirEzFlowDesignerEntity);

		WhirEzFlowPackageDefManager defManager = commandContext
				.getWhirEzFlowPackageDefManager();
		List<WhirEzFlowPackageDefEntity> list = defManager
				.findPackageDefByProcessId(whirEzFlowDesignerEntity
						.getProcessId());

		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				defManager.delete(list.get(i).getId());
			}
		}

		String packageIds = map.get("packageId") != null ? map.get(
				"packageId").toString() : "";
		String[] packageId_arr = packageIds.split(",");
		if (packageId_arr != null && packageId_arr.length > 0) {
			for (int i = 0; i < packageId_arr.length; i++) {
				if(!packageId_arr[i].equals("")){
					WhirEzFlowPackageDefEntity entity = new WhirEzFlowPackageDefEntity();
					entity.setPackageId(packageId_arr[i]);
					// New links take their processId from the map's "processId" key, not from the
					// entity. A missing key throws a NullPointerException.
					entity.setProcessId(map.get("processId").toString());
					entity.insert();
				}
			}
		}

		WhirEzFlowDesignerFormManager formManager = commandContext
		.getWhirEzFlowDesignerFormManager();
        // Form-code rows follow the same delete-then-reinsert pattern, keyed by the entity's
        // processId.
        List<WhirEzFlowDesignerFormEntity> formList = formManager
        .findDesignerFormByProcessId(whirEzFlowDesignerEntity
                        .getProcessId());
        
        if(formList!=null && formList.size()>0){
            for(int i=0;i<formList.size();i++){
                formManager.delete(formList.get(i).getId());
            }
        }
		
		String activityCodes = map.get("activityCodes") == null ? "" : map
				.get("activityCodes").toString();
		String[] activityCodes_arr = activityCodes.split(",");
		if (activityCodes_arr != null && activityCodes_arr.length > 0) {
			for (int i = 0; i < activityCodes_arr.length; i++) {
				if(!activityCodes_arr[i].equals("")){
					WhirEzFlowDesignerFormEntity entity = new WhirEzFlowDesignerFormEntity();
					entity.setFormCode(activityCodes_arr[i]);
					entity.setProcessId(whirEzFlowDesignerEntity.getProcessId());
					entity.setFormId(map.get("formId")==null?"":map.get("formId").toString());
					entity.insert();
				}
			}
		}
		List subProcessKeyList = new ArrayList();
		if(map.get("subProcessKeyList")!=null)
			subProcessKeyList = (List)map.get("subProcessKeyList");
		// Unlike insert, this runs whatever the subType. The "update" mode first deletes all join
		// rows for the key, so an empty or absent list clears them.
		dealProcessJoinSubProcess(whirEzFlowDesignerEntity.getProcessId(),subProcessKeyList,"update");
		WhirEzFlowActivityEntity fa=new WhirEzFlowActivityEntity();
		fa.insertActivity(whirEzFlowDesignerEntity.getId(),whirEzFlowDesignerEntity.getProcessName(),whirEzFlowDesignerEntity.getProcessId(),whirEzFlowDesignerEntity.getDesignerXml());
		return map;
	}
	
	/**
	 * 
	 * @param map
	 *            whirEzFlowDesignerEntity 
	 * @return
	 */
	public Map<String, Object> updateDesigner(Map<String, Object> map) {
		// Updates only the designer row. Package, form, sub-process and activity rows are left as
		// they were.
		WhirEzFlowDesignerEntity whirEzFlowDesignerEntity = (WhirEzFlowDesignerEntity) map
				.get("whirEzFlowDesignerEntity");
		WhirEzFlowDesignerManager manager = commandContext
				.getWhirEzFlowDesignerManager();
		manager.update(whirEzFlowDesignerEntity);
		map.put("whirEzFlowDesignerEntity", whirEzFlowDesignerEntity);
		
		return map;
	}

	/**
	 * 
	 * @param map
	 *            id
	 * @return
	 */
	public Map get(Map map) {
		// The id must be stored as a String, otherwise the cast throws a ClassCastException.
		String id = (String) map.get("id");
		WhirEzFlowDesignerManager manager = commandContext
				.getWhirEzFlowDesignerManager();
		WhirEzFlowDesignerEntity whirEzFlowDesignerEntity = manager
				.findDesignerById(id);
		map.put("whirEzFlowDesignerEntity", whirEzFlowDesignerEntity);
		return map;
	}

	/**
	 * 
	 * @param map
	 *            processId
	 * @return
	 */
	public Map findDesignerByProcessId(Map map) {
		// The processId must likewise be a String value in the map.
		String processId = (String) map.get("processId");
		WhirEzFlowDesignerManager manager = commandContext
				.getWhirEzFlowDesignerManager();
		WhirEzFlowDesignerEntity whirEzFlowDesignerEntity = manager
				.findDesignerByProcessId(processId);
		map.put("whirEzFlowDesignerEntity", whirEzFlowDesignerEntity);
		return map;
	}
	/**
	 * 删除 
	 * @param map
	 *            id processId
	 * @return
	 */
	public Map<?, ?> delete(Map<?, ?> map) {
		String id = (String) map.get("id");
		String processId = (String) map.get("processId");
		WhirEzFlowDesignerManager manager = commandContext
				.getWhirEzFlowDesignerManager();
		// The designer row is removed by id, while companion rows are removed by processId, so
		// both keys are needed to leave no orphans.
		manager.delete(id);
		deleteWhirEzFlowPackageDef(processId);
		deleteWhirEzFlowDesignerForm( processId);
		WhirEzFlowActivityEntity fa=new WhirEzFlowActivityEntity();
		// Activity rows are removed for the processId, with an empty first argument.
		fa.deleteAllActivity("",processId);
		//删除主流程管理的子流程key
		deleteProcessJoinSubProcess_byKey(processId);
		return map;
	}

	/**
	 * 
	 * @param map
	 *            packageName processName start
	 * @return
	 */
	public Map list(Map map) {
		logger.debug("开始 list");
		WhirEzFlowDesignerQueryImpl designerQueryImpl = new WhirEzFlowDesignerQueryImpl();
		// Every filter is optional. A null value leaves that criterion unset on the query.
		String processName_orderBy = map.get("processName_orderBy") != null ? map
				.get("processName_orderBy").toString()
				: null;
		designerQueryImpl.setProcessName_orderBy(processName_orderBy);
		String packageName = map.get("packageName") != null ? map.get(
				"packageName").toString() : null;
		// subType defaults to "0" when absent.
		String subType = map.get("subType") != null ? map
				.get("subType").toString() : "0";
		
		
		// moduleId defaults to "1". A non-numeric value throws a NumberFormatException at
		// parseInt.
		String moduleId = map.get("moduleId") == null ? "1" : map.get(
		"moduleId").toString();

		designerQueryImpl.setModuleId(Integer.parseInt(moduleId));
		
		if (packageName != null) {
			// The filter is wrapped for a contains match, so "HR" becomes "%HR%".
			packageName = "%" + packageName + "%";
		}
		String processName = map.get("processName") != null ? map.get(
				"processName").toString() : null;
		if (processName != null) {
			processName = "%" + processName + "%";
		}
		logger.debug("packageName:" + packageName);
		// createUserId and createOrgId are required; if either is missing, these calls throw
		// before any query runs.
		logger.debug("createUserId:"+map.get("createUserId").toString());
		logger.debug("createOrgId:"+map.get("createOrgId").toString());
		
		
		ManagerBD mbd=new ManagerBD();
		
		

		String rightSql=" t.CREATEUSERID="+map.get("createUserId").toString();

		logger.debug("rightSql:"+rightSql);
		logger.debug("rightSql:"+rightSql);
		logger.debug("rightSql:"+rightSql);
		// When no rightcode is supplied, "02*02*02" is used.
		String rightcode=map.get("rightcode") == null ? "02*02*02" : map.get(
		"rightcode").toString();
		// ManagerBD builds the rights condition from the user, org and rightcode, applied to
		// columns CREATEORGID and CREATEUSERID of alias t. The result is wrapped in parentheses so
		// it combines safely with the other filters.
		rightSql="   ("+mbd.getRightFinalWhere(map.get("createUserId").toString(), map.get("createOrgId").toString(), rightcode, "t.CREATEORGID", "t.CREATEUSERID")+")";
		designerQueryImpl.setRightSql(rightSql);
		
		logger.debug("packageName:"+packageName);
		designerQueryImpl.setPackageName(packageName);

		designerQueryImpl.setProcessName(processName);

		designerQueryImpl.setSubType(subType);

		// start is required and is the zero-based offset of the first row.
		int start = Integer.parseInt(map.get("start").toString());
		int pageSize = 15;
		if (map.get("pageSize") != null) {
			pageSize = Integer.parseInt(map.get("pageSize").toString());
		}
		int end = start + pageSize;
		// Activiti's Page takes the first result and the maximum number of results. For example,
		// start 30 with the default pageSize 15 returns rows 31 to 45.
		Page page = new Page(start, pageSize);
		List<?> list = designerQueryImpl.noNeedCash().executeList(commandContext, page);

		map.put("list", list);
		return map;
	}

	/**
	 * 
	 * @param map
	 *            domainId subType
	 * @return
	 */
	public Map listDesigner(Map map) {
		WhirEzFlowDesignerQueryImpl designerQueryImpl = new WhirEzFlowDesignerQueryImpl();
		String domainId = map.get("domainId") != null ? map.get(
				"domainId").toString() : null;

		String subType = map.get("subType") != null ? map
				.get("subType").toString() : "0";

		// domainId is required. A null value makes new Integer throw a NumberFormatException.
		designerQueryImpl.setDomainId(new Integer(domainId));

		designerQueryImpl.setSubType(subType);
		// The module filter applies only when moduleId is non-empty and not the literal text
		// "null".
		if(map.get("moduleId")!=null && !map.get("moduleId").toString().equals("") && !map.get("moduleId").toString().equals("null")){
			designerQueryImpl.setModuleId(new Integer(map.get("moduleId").toString()));
		}
		// A null page returns every matching row, with no paging.
		List<?> list = designerQueryImpl.noNeedCash().executeList(commandContext, null);
		map.put("list", list);
		return map;
	}

	/**
	 * 
	 * @param map
	 *            subType
	 * @return
	 */
	public Map listCount(Map map) {
		// Applies the same filters and rights clause as list, so the count matches list's total.
		// Any change to one method's filters must be made in the other.
		WhirEzFlowDesignerQueryImpl designerQueryImpl = new WhirEzFlowDesignerQueryImpl();
		String packageName = map.get("packageName") != null ? map.get(
				"packageName").toString() : null;
		if (packageName != null) {
			packageName = "%" + packageName + "%";
		}
		String processName = map.get("processName") != null ? map.get(
				"processName").toString() : null;
		if (processName != null) {
			processName = "%" + processName + "%";
		}
		String subType = map.get("subType") != null ? map
				.get("subType").toString() : "0";
		
		String moduleId = map.get("moduleId") == null ? "1" : map.get(
        "moduleId").toString();

        designerQueryImpl.setModuleId(Integer.parseInt(moduleId));
        
		designerQueryImpl.setPackageName(packageName);
		designerQueryImpl.setProcessName(processName);
		designerQueryImpl.setSubType(subType);
		
		ManagerBD mbd=new ManagerBD();
		
		

		// The required keys and defaults are the same as in list.
		String rightSql=" t.CREATEUSERID="+map.get("createUserId").toString();

		String rightcode=map.get("rightcode") == null ? "02*02*02" : map.get(
		"rightcode").toString();
		rightSql="   ("+mbd.getRightFinalWhere(map.get("createUserId").toString(), map.get("createOrgId").toString(), rightcode, "t.CREATEORGID", "t.CREATEUSERID")+")";
		designerQueryImpl.setRightSql(rightSql);
		// Only a count is run, so ordering and paging are irrelevant here.
		long count = designerQueryImpl.noNeedCash().executeCount(commandContext);
		map.put("count", count);
		return map;
	}

	/**
	 * 
	 * @param ids
	 * @return
	 */
	public List<WhirEzFlowDesignerEntity> findDesignerByIds(String ids) {
		WhirEzFlowDesignerQueryImpl designerQueryImpl = new WhirEzFlowDesignerQueryImpl();
		List list_ids = new ArrayList();
		// Only one trailing comma is removed.
		if(ids.endsWith(",")){
			ids=ids.substring(0, ids.length()-1);
		}
		// A comma after the first character triggers a split: "a,b," becomes "a,b" and then
		// ["a","b"]. "a" stays a single id. ",a" has its comma at index 0, so the whole string
		// ",a" is kept as one id. A null ids value throws.
		if(ids.indexOf(",")>0){
			String[] arr=ids.split(",");
			
			for(int i=0;i<arr.length;i++){
				list_ids.add(arr[i]);
			}
		}else{
			list_ids.add(ids);
		}
		designerQueryImpl.setIds(list_ids);
		WhirEzFlowDesignerManager manager = commandContext
				.getWhirEzFlowDesignerManager();
		
		List<WhirEzFlowDesignerEntity> list = manager.findDesignerByIds(designerQueryImpl);
		return list;
	}

	/**
	 * map: WhirEzFlowDesignerEntity List process 复制
	 * @param map
	 * @return
	 */
	public Map copy(Map map) {
		// Results go into a fresh map. The input map is reused as the argument to insert.
		Map resultMap = new HashMap();
		String tooLongProcessKey = "";
		String tooLongKeyOfProcessName = "";
		logger.debug("copy ids:"+map.get("ids").toString());
		// The ids key is required; it holds comma-separated designer ids.
		List<WhirEzFlowDesignerEntity> list = findDesignerByIds(map.get("ids").toString());
		SAXReader saxReader = new SAXReader();

		WhirEzFlowPackageDefManager defManager = commandContext
				.getWhirEzFlowPackageDefManager();
		WhirEzFlowDesignerManager manager = commandContext
				.getWhirEzFlowDesignerManager();

		WhirEzFlowDesignerFormManager formManager = commandContext
        .getWhirEzFlowDesignerFormManager();

		if (list != null && list.size() > 0) {
			logger.debug("copy list.size:"+list.size());
			for (int i = 0; i < list.size(); i++) {
				WhirEzFlowDesignerEntity entity = list.get(i);

				logger.debug("entity .id :"+entity.getId());
				logger.debug("entity .getCreateTime :"+entity.getCreateTime());
				logger.debug("entity .getMobilePhoneStatus :"+entity.getMobilePhoneStatus());
				logger.debug("entity .getFormType :"+entity.getFormType());
				logger.debug("entity .getProcessType :"+entity.getProcessType());

				// Designers whose processId is longer than 45 characters are not copied. Their
				// keys are collected joined by ",", and their names joined by ";", for the caller.
				if(entity.getProcessId()!=null&&entity.getProcessId().length()>45){
					tooLongProcessKey+=entity.getProcessId()+",";
					tooLongKeyOfProcessName+=entity.getProcessName()+";";
					
				}else{
					WhirEzFlowDesignerEntity newEntity = new WhirEzFlowDesignerEntity();
					
					try {
						// BeanUtils copies every readable property from entity to newEntity. A
						// failure is logged, and the copy continues with whatever was already set.
						BeanUtils.copyProperties(newEntity, entity);
					} catch (IllegalAccessException illegalAccessException) {
						illegalAccessException.printStackTrace();
						logger.error(illegalAccessException);
					} catch (InvocationTargetException invocationTargetException) {
						invocationTargetException.printStackTrace();
						logger.error(invocationTargetException);
					}
					// Clearing the id makes insert create a new row. The copy starts undeployed
					// and takes its creator, org and domain from the map, where all four keys are
					// required.
					newEntity.setIsdeployed(0);
					newEntity.setId(null);
					newEntity.setCreateTime(new Date());
					newEntity.setCreateOrgId(new Long(map.get("createOrgId")
							.toString()));
					newEntity.setCreateUserId(new Long(map.get("createUserId")
							.toString()));
					newEntity.setCreateUserName(map.get("createUserName")
							.toString());
					newEntity
							.setDomainId(Integer.parseInt(map.get("domainId").toString()));
					// Returns "" for the first copy, then "_2", "_3" and so on.
					String copy =dealCopeIndex(entity.getProcessId());//复制第N个
					
					// For example, process "leave" is copied as "copy_leave", and a second copy
					// becomes "copy_leave_2".
					newEntity
							.setProcessId("copy_" + entity.getProcessId()+copy);
					newEntity.setProcessName("复制流程_" + entity.getProcessName()+copy);
					newEntity.setMobilePhoneStatus(entity.getMobilePhoneStatus());
					newEntity.setMobileStatus(entity.getMobileStatus());
					newEntity.setSubType(entity.getSubType());
					newEntity.setProcessType(entity.getProcessType());
					
					//复制配置信息
					newEntity.setProcessCanReadUserIds(entity.getProcessCanReadUserIds());
					newEntity.setProcessCanReadOrgIds(entity.getProcessCanReadOrgIds());
					newEntity.setProcessCanReadGroupIds(entity.getProcessCanReadGroupIds());
					
					newEntity.setProcessCanModifyUserIds(entity.getProcessCanModifyUserIds());
					newEntity.setProcessCanModifyOrgIds(entity.getProcessCanModifyOrgIds());
					newEntity.setProcessCanModifyGroupIds(entity.getProcessCanModifyGroupIds());

					newEntity.setProcessAdministratorUserIds(entity.getProcessAdministratorUserIds());
					newEntity.setProcessAdministratorOrgIds(entity.getProcessAdministratorOrgIds());
					newEntity.setProcessAdministratorGroupIds(entity.getProcessAdministratorGroupIds());
					
					
					Document doc = null;
					try {
						// If parsing fails, the error is logged and doc stays null, so
						// getRootElement on the next line throws.
						doc = saxReader.read(new StringReader(entity
								.getDesignerXml()));
					} catch (DocumentException e) {
						e.printStackTrace();
						logger.error(e);
					}
					Element root = doc.getRootElement();
					// The first process element gets the new key and name, so the copied XML no
					// longer collides with the source on deployment.
					Element process = (root.elements("process")).get(0);
					process.setAttributeValue("id", newEntity.getProcessId());
					process.setAttributeValue("name", newEntity.getProcessName());
					// The diagram plane must reference the process id, so its bpmnElement and id
					// are rewritten to match. A missing BPMNDiagram or BPMNPlane makes get(0)
					// throw an IndexOutOfBoundsException.
					Element BPMNDiagram = (root
							.elements("BPMNDiagram")).get(0);
					Element BPMNPlane = (BPMNDiagram
							.elements("BPMNPlane")).get(0);
					BPMNPlane.setAttributeValue("bpmnElement", newEntity
							.getProcessId());
					BPMNPlane.setAttributeValue("id", "BPMNPlane_"
							+ newEntity.getProcessId());
					List subProcessKeyList = new ArrayList();
					// The subProcessKey of each direct subProcess child is collected, so that
					// insert writes the copy's join rows when its subType is "0".
					List<Element> subProcessList = process.elements("subProcess");
					logger.debug("copy  subProcessList :"+subProcessList.size());
					if(subProcessList!=null&&subProcessList.size()>0){
						Element subProcessElement = null;
						for(int ii=0;ii<subProcessList.size();ii++){
							subProcessElement = subProcessList.get(ii);
							String subProcessKey  = subProcessElement.attributeValue("subProcessKey");
							logger.debug("copy  subProcessKey :"+subProcessKey);
							subProcessKeyList.add(subProcessKey);
						}
					}
					logger.debug("copy  subProcessKeyList :"+subProcessKeyList.size());
					// The same input map is overwritten for each designer before insert reads it,
					// so every key insert uses must be set again on each pass.
					map.put("subProcessKeyList", subProcessKeyList);
					
					String xml = doc.asXML();
					newEntity.setDesignerXml(xml);
					map.put("whirEzFlowDesignerEntity", newEntity);
					

					List<WhirEzFlowPackageDefEntity> defEntityList = defManager
							.findPackageDefByProcessId(entity.getProcessId());
					// Package ids are rejoined with trailing commas, for example "3,7,", which
					// insert splits back into link rows.
					String packageIds = "";
					if (defEntityList != null && defEntityList.size() > 0) {
						for (int k = 0; k < defEntityList.size(); k++) {
							packageIds += defEntityList.get(k).getPackageId()
									+ ",";
						}
					}
					map.put("packageId", packageIds);
					
					// Form codes are rejoined in the same format. formId is not set here, so the
					// copied form rows get the caller's formId or "".
					List<WhirEzFlowDesignerFormEntity> designerFormEntityList = formManager.findDesignerFormByProcessId(entity.getProcessId());
					String activityCodes = "";
					if (designerFormEntityList != null && designerFormEntityList.size() > 0) {
						for (int k = 0; k < designerFormEntityList.size(); k++) {
							activityCodes += designerFormEntityList.get(k).getFormCode()
									+ ",";
						}
					}
					map.put("activityCodes", activityCodes);
					
					// insert performs all the writes; its return value is not used.
					insert(map);
				}

			}

		}
		logger.debug("tooLongKeyOfProcessNametooLongKeyOfProcessName:"+tooLongKeyOfProcessName);
		logger.debug("tooLongProcessKeytooLongProcessKey:"+tooLongProcessKey);
		
		resultMap.put("tooLongProcessKey", tooLongProcessKey);
		resultMap.put("tooLongKeyOfProcessName", tooLongKeyOfProcessName);
		return resultMap;
	}
	
	
	/**
	 * 返回复制序号后缀，如 "_2"；尚无副本时返回空串
	 */
	private String dealCopeIndex(String process){
		WhirEzFlowDesignerManager manager = commandContext
		.getWhirEzFlowDesignerManager();
		WhirEzFlowDesignerQueryImpl designerQuery=new WhirEzFlowDesignerQueryImpl();
		// The LIKE pattern counts existing copies. For example, with copy_leave and copy_leave_2
		// present, the count is 2.
		designerQuery.setProcessId("copy_"+process+"%");
		Long copy_count=manager.selectDesignerCountByProcessId(designerQuery);
		String copy="";
		if(copy_count>0){
			int index=1;
			int i=1;
			// Probing starts at count+1 and moves up until an id is free. With a count of 2, "_3"
			// is tried first, then "_4" if "_3" is taken.
			while(index>0){
				designerQuery.setProcessId("copy_"+process+"_"+(copy_count+i));
				Long copy_count_=manager.selectDesignerCountByProcessId(designerQuery);
				if(copy_count_==null||copy_count_==0){
					index=0;
				}else{
					i++;
				}
			}
			
			copy="_"+(copy_count+i);
			return copy;
		}else{
			return copy;
		}
	}

	/**
	 * 判断流程标识/名称是否重复
	 * 
	 * @param map
	 *            processId processName
	 * @return
	 */
	public Map checkProcessRepeat(Map map) {
		WhirEzFlowDesignerQueryImpl designerQueryImpl = new WhirEzFlowDesignerQueryImpl();

		// Any of processId, processName and id may be null. All three are passed to the manager's
		// repeat check.
		designerQueryImpl.setProcessId(map.get("processId") != null ? map
				.get("processId").toString()
				: null);
		designerQueryImpl.setProcessName(map.get("processName") != null ? map
				.get("processName").toString()
				: null);
		designerQueryImpl.setId(map.get("id") != null ? map
				.get("id").toString()
				: null);
		WhirEzFlowDesignerManager manager = commandContext
				.getWhirEzFlowDesignerManager();
		int size = manager.checkProcessRepeat(designerQueryImpl);

		// repeat is true when the manager reports at least one matching record.
		map.put("repeat", (size > 0) ? true : false);

		return map;
	}

	/**
	 * 
	 * @param processId
	 */
	public void deleteWhirEzFlowPackageDef(String processId) {
		WhirEzFlowPackageDefManager manager = commandContext
				.getWhirEzFlowPackageDefManager();
		// Removes every package link for the processId in one call.
		manager.deleteByProcessId(processId);
	}
	
	public void deleteWhirEzFlowDesignerForm(String processId) {
		WhirEzFlowDesignerFormManager manager = commandContext
				.getWhirEzFlowDesignerFormManager();
		// Removes every form-code row for the processId in one call.
		manager.deleteByProcessId(processId);
	}
	
	/**
     * 查询流程中是否引用了此表单
     * @param map
     *            formCode
     */
	public Map findDesignerFormByFormCode_(Map map) {
		// formCode is required; a missing key throws a NullPointerException.
		String formCode = map.get("formCode").toString();
		WhirEzFlowDesignerFormManager manager = commandContext
				.getWhirEzFlowDesignerFormManager();
		map.put("exist", manager.findDesignerFormByFormCode_(formCode));
		
		return map;
	}

	private void dealProcessJoinSubProcess(String processKey,List subProcessKeyList,String type){
		// A null key, an empty key or the literal text "null" does nothing.
		if(processKey==null||processKey.equals("")||processKey.equals("null")){
			
		}else{
			UtilService utilService=new UtilService();
			// "update" clears the existing rows first. Any other type, such as "add", only
			// appends.
			if(type.equals("update")){
				deleteProcessJoinSubProcess_byKey(processKey);
			}
			String inserSql="";
			
			if(subProcessKeyList!=null&&subProcessKeyList.size()>0){
				for(int i=0;i<subProcessKeyList.size();i++){
					// Single quotes are doubled so both keys fit inside SQL string literals.
					// Elements pass through String.valueOf, so a null element is stored as "null".
					inserSql="insert  into  EZ_FLOW_RE_PROCESS_SUB(PROCESSKEY,SUB_PROCESSKEY)values('"+processKey.replace("'", "''")+"','"+String.valueOf(subProcessKeyList.get(i)).replace("'", "''")+"')";
					utilService.insertBySql(inserSql);
				}
			}
			
		}
	}
	
	private void deleteProcessJoinSubProcess_byKey(String processKey){
		UtilService utilService=new UtilService();
		// String.valueOf turns a null key into the text "null" rather than throwing.
		String deleteSql="delete  from   EZ_FLOW_RE_PROCESS_SUB  where  PROCESSKEY='"+String.valueOf(processKey).replace("'", "''")+"'";
		utilService.deleteBySql(deleteSql);
	}
	
	public Map initAcitivity(Map map) {
		WhirEzFlowActivityEntity fa=new WhirEzFlowActivityEntity();
		// The work is delegated entirely to the activity entity; the map is returned unchanged.
		fa.initActivitys();
		return map;
	}
	public Map insertAcitivity(Map map) {
		WhirEzFlowActivityEntity fa=new WhirEzFlowActivityEntity();
		// Values are taken from upper-case keys and concatenated with "", so a missing key becomes
		// the text "null".
		fa.insertActivity(map.get("ID")+"",map.get("PROCESSNAME")+"",map.get("PROCESSID")+"",map.get("DESIGNERXML")+"");
		return map;
	}
	
	public Map updateProcessRAScopes(Map map){
		WhirEzFlowActivityEntity fa=new WhirEzFlowActivityEntity();
		// This does exactly what insertAcitivity does: it regenerates the activity rows from the
		// same four upper-case keys.
		fa.insertActivity(map.get("ID")+"",map.get("PROCESSNAME")+"",map.get("PROCESSID")+"",map.get("DESIGNERXML")+"");
		return map;
	}
}
