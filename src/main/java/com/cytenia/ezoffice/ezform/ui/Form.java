/*
 * Holds the state of one open form as a serializable object: its domain, form, info and process
 * identifiers, facts about the client, the field ranges configured on a menu or button, the main
 * and sub table field structures, parameters and the current request. It has no logic beyond
 * storing values; other code fills it through the setters and reads it back through the getters.
 * The main table field list, sub table map and field map start as empty collections, while the
 * editable and non-editable table lists start as null. getParams is the one accessor that replaces
 * a null value.
 */
package com.cytenia.ezoffice.ezform.ui;

import com.cytenia.ezoffice.ezform.po.FormPO;
import com.cytenia.ezoffice.ezform.util.ParamsMap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * 表单对象
 */
public class Form implements Serializable {

	

	private static final Logger log = Logger.getLogger(Form.class);

	// 所属域ID
	private long domainId;

	// 表单ID
	private String formId;

	// FormPO
	private FormPO formPO;

	// 数据赋值表单Id
	private String parentFormId;

	// 信息Id
	private String infoId;

	// 流程Id
	private String processId;

	// 流程状态
	private String workStatus;

	// 是否为移动终端
	private boolean isMobile;
	
	// 是否ipad
	private boolean isPad;

	// 是否为定制表单
	private boolean isEzForm = true;     
	
	/**
	 * Raw user agent string, stored as given; nothing here derives the isMobile or isPad flags
	 * from it.
	 */
	private String userAgent;
	
	// 客户端使用IP的地址
	private String clientIP;

	// 菜单/按钮中配置的只读字段范围
	private String readonlyFields;

	// 菜单/按钮中配置的可读写字段范围
	private String writableFields;

	/**
	 * Hidden field range, kept like readonlyFields and writableFields as one unparsed string; no
	 * splitting or matching happens in this class.
	 */
	private String hiddenFields;

	// 主表ID
	private String mainTableId;

	//表单主表名称
	private String mainTableName;
	
	// 表单主表字段参数集合
	private List mainTableFieldList = new ArrayList();
	
	// 表单子表名称与子表字段参数集合的映射
	private Map subTableFieldMap = new TreeMap();

	// 表单类型+表单域控件名称与表单字段的映射
	private Map fieldsMap = new HashMap();
	
	// 页面可编辑子表的ID编号
	private List editableTableList;

	// 页面不可编辑子表的ID编号
	private List notEditableTableList;
	
	// 表单参数
	private ParamsMap params;
	
	// 流程操作类型
	private int operateType;
	
	// 重复提交处理方式
	private int againSubmit;
	
	// 提交时重复单据检验标识
	private int reSubmit;
	
	// 表单打开模式
	private String openType;
	
	// 请求request对象
	private HttpServletRequest request;
	
	
	/**
	 * Plain int code with no validation; it stays 0 until setAgainSubmit is called.
	 */
	public int getAgainSubmit() {
		return againSubmit;
	}

	public void setAgainSubmit(int againSubmit) {
		this.againSubmit = againSubmit;
	}

	/**
	 * Separate from againSubmit; both are stored independently and default to 0.
	 */
	public int getReSubmit() {
		return reSubmit;
	}

	public void setReSubmit(int reSubmit) {
		this.reSubmit = reSubmit;
	}

	/**
	 * When no params are set, a new empty ParamsMap is returned but not stored, so entries put
	 * into it are lost and each call yields a different instance until setParams is called.
	 */
	public ParamsMap getParams() {
		if(params==null)
			return new ParamsMap();
		return params;
	}

	public String getParentFormId() {
		return parentFormId;
	}

	public HttpServletRequest getRequest() {
		return request;
	}

	/**
	 * Returns the live list, so changes a caller makes alter this form's state; it starts empty
	 * but setMainTableFieldList can replace it with null.
	 */
	public List getMainTableFieldList() {
		return mainTableFieldList;
	}

	public String getWorkStatus() {
		return workStatus;
	}

	public FormPO getFormPO() {
		return formPO;
	}

	public int getOperateType() {
		return operateType;
	}

	public String getHiddenFields() {
		return hiddenFields;
	}

	/**
	 * Unlike the other collections this field is never initialised, so it is null until
	 * setEditableTableList is called.
	 */
	public List getEditableTableList() {
		return editableTableList;
	}

	/**
	 * Also null until its setter runs, so readers must check for null.
	 */
	public List getNotEditableTableList() {
		return notEditableTableList;
	}

	/**
	 * The default TreeMap iterates sub tables in key order; a map passed to the setter replaces it
	 * and may not keep that order.
	 */
	public Map getSubTableFieldMap() {
		return subTableFieldMap;
	}

	public String getInfoId() {
		return infoId;
	}

	/**
	 * Default HashMap, so iteration order over field entries is not defined.
	 */
	public Map getFieldsMap() {
		return fieldsMap;
	}

	public String getReadonlyFields() {
		return readonlyFields;
	}

	public long getDomainId() {
		return domainId;
	}

	public String getWritableFields() {
		return writableFields;
	}

	public String getMainTableName() {
		return mainTableName;
	}

	public String getProcessId() {
		return processId;
	}

	public String getFormId() {
		return formId;
	}

	public String getClientIP() {
		return clientIP;
	}

	public String getMainTableId() {
		return mainTableId;
	}

	/**
	 * Independent of isPad; both flags can be true at once and neither is checked against the
	 * other.
	 */
	public boolean isMobile() {
		return isMobile;
	}

	public void setParams(ParamsMap params) {
		this.params = params;
	}

	public void setParentFormId(String parentFormId) {
		this.parentFormId = parentFormId;
	}

	public void setRequest(HttpServletRequest request) {
		this.request = request;
	}

	public void setMainTableFieldList(List mainTableFieldList) {
		this.mainTableFieldList = mainTableFieldList;
	}

	public void setWorkStatus(String workStatus) {
		this.workStatus = workStatus;
	}

	public void setFormPO(FormPO formPO) {
		this.formPO = formPO;
	}

	public void setOperateType(int operateType) {
		this.operateType = operateType;
	}

	public void setHiddenFields(String hiddenFields) {
		this.hiddenFields = hiddenFields;
	}

	public void setEditableTableList(List editableTableList) {
		this.editableTableList = editableTableList;
	}

	public void setNotEditableTableList(List notEditableTableList) {
		this.notEditableTableList = notEditableTableList;
	}

	public void setSubTableFieldMap(Map subTableFieldMap) {
		this.subTableFieldMap = subTableFieldMap;
	}

	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}

	public void setFieldsMap(Map fieldsMap) {
		this.fieldsMap = fieldsMap;
	}

	public void setReadonlyFields(String readonlyFields) {
		this.readonlyFields = readonlyFields;
	}

	public void setDomainId(long domainId) {
		this.domainId = domainId;
	}

	public void setWritableFields(String writableFields) {
		this.writableFields = writableFields;
	}

	public void setMainTableName(String mainTableName) {
		this.mainTableName = mainTableName;
	}

	public void setProcessId(String processId) {
		this.processId = processId;
	}

	public void setFormId(String formId) {
		this.formId = formId;
	}

	public void setClientIP(String clientIP) {
		this.clientIP = clientIP;
	}

	public void setMainTableId(String mainTableId) {
		this.mainTableId = mainTableId;
	}

	public void setMobile(boolean isMobile) {
		this.isMobile = isMobile;
	}

	/**
	 * Defaults to true, so a form counts as a custom form until setEzForm(false) is called.
	 */
	public boolean isEzForm() {
		return isEzForm;
	}

	public void setEzForm(boolean isEzForm) {
		this.isEzForm = isEzForm;
	}

	public String getOpenType() {
		return openType;
	}

	public void setOpenType(String openType) {
		this.openType = openType;
	}

	public boolean isPad() {
		return isPad;
	}

	public void setPad(boolean isPad) {
		this.isPad = isPad;
	}

	public String getUserAgent() {
		return userAgent;
	}

	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}
	
}
