/*
 * Serializable bean for one delegation of process work: who hands it over, who takes it, which
 * processes it covers, when it applies and whether it is active. The scope is split across the
 * all-processes flag and three strings, and this class keeps none of them in step with the others.
 * Setters store values as given, so checking dates and state is left to callers.
 */
package com.cytenia.ezoffice.bpm.po;

import java.io.Serializable;
import java.util.Date;

/**
 * 流程池的工作委托（代理）
 */
public class BPMProxyPO implements Serializable{
	private static final long serialVersionUID = 1L;
	//主键
	private Long id;
	//委托人id
	private Long empId;
	//委托人
	private String empName;
	//代理人id
	private Long proxyEmpId;
	//代理人
	private String proxyEmpName;
	//代理人部门id
	private Long proxyOrgId;
	//1 代理全部流程
	private int proxyAllProcess;
	//代理的流程池流程id，$id$ 相连
	private String proxyBPMProcessID;
	//其中自由流流程的 key
	private String proxyEZFlowKey;
	//其中工作流流程的 id
	private String proxyProcess;
	//1 有效 0 无效
	private int proxyState;
	//开始时间
	private Date beginTime;
	//结束时间
	private Date endTime;
	//创建时间
	private Date createTime;
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Long getEmpId() {
		return empId;
	}
	public void setEmpId(Long empId) {
		this.empId = empId;
	}
	public String getEmpName() {
		return empName;
	}
	public void setEmpName(String empName) {
		this.empName = empName;
	}
	public Long getProxyEmpId() {
		return proxyEmpId;
	}
	public void setProxyEmpId(Long proxyEmpId) {
		this.proxyEmpId = proxyEmpId;
	}
	public String getProxyEmpName() {
		return proxyEmpName;
	}
	public void setProxyEmpName(String proxyEmpName) {
		this.proxyEmpName = proxyEmpName;
	}
	public Long getProxyOrgId() {
		return proxyOrgId;
	}
	public void setProxyOrgId(Long proxyOrgId) {
		this.proxyOrgId = proxyOrgId;
	}
	/**
	 * An int that reads 0 until set, so a new record covers only the listed processes unless it is
	 * set to 1.
	 */
	public int getProxyAllProcess() {
		return proxyAllProcess;
	}
	public void setProxyAllProcess(int proxyAllProcess) {
		this.proxyAllProcess = proxyAllProcess;
	}
	public String getProxyBPMProcessID() {
		return proxyBPMProcessID;
	}
	public void setProxyBPMProcessID(String proxyBPMProcessID) {
		this.proxyBPMProcessID = proxyBPMProcessID;
	}
	public String getProxyEZFlowKey() {
		return proxyEZFlowKey;
	}
	public void setProxyEZFlowKey(String proxyEZFlowKey) {
		this.proxyEZFlowKey = proxyEZFlowKey;
	}
	/**
	 * Held beside proxyBPMProcessID and proxyEZFlowKey, with no link between them here; updating
	 * one leaves the others as they were.
	 */
	public String getProxyProcess() {
		return proxyProcess;
	}
	public void setProxyProcess(String proxyProcess) {
		this.proxyProcess = proxyProcess;
	}
	/**
	 * Defaults to 0, which by its own comment means invalid, so a new delegation stays inactive
	 * until this is set to 1.
	 */
	public int getProxyState() {
		return proxyState;
	}
	public void setProxyState(int proxyState) {
		this.proxyState = proxyState;
	}
	/**
	 * Returns the stored Date object itself; nothing here checks that beginTime comes before
	 * endTime.
	 */
	public Date getBeginTime() {
		return beginTime;
	}
	public void setBeginTime(Date beginTime) {
		this.beginTime = beginTime;
	}
	public Date getEndTime() {
		return endTime;
	}
	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}
	public Date getCreateTime() {
		return createTime;
	}
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
