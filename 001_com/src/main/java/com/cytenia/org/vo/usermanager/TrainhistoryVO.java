package com.cytenia.org.vo.usermanager;

import java.io.Serializable;
import java.util.Date;

/**
 * 培训经历: one training an employee took part in.
 */
public class TrainhistoryVO implements Serializable {
	private Long id;
	private EmployeeVO employeeVO;
	private String trainName; // 培训名称
	private String trainUnit; // 培训单位
	private Date beginDate; // 开始日期
	private Date endDate; // 结束日期
	private String trainMemo; // 备注

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public EmployeeVO getEmployeeVO() {
		return employeeVO;
	}

	public void setEmployeeVO(EmployeeVO employeeVO) {
		this.employeeVO = employeeVO;
	}

	public String getTrainName() {
		return trainName;
	}

	public void setTrainName(String trainName) {
		this.trainName = trainName;
	}

	public String getTrainUnit() {
		return trainUnit;
	}

	public void setTrainUnit(String trainUnit) {
		this.trainUnit = trainUnit;
	}

	public Date getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(Date beginDate) {
		this.beginDate = beginDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public String getTrainMemo() {
		return trainMemo;
	}

	public void setTrainMemo(String trainMemo) {
		this.trainMemo = trainMemo;
	}
}
