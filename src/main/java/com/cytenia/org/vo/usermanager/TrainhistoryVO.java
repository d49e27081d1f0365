/*
 * Holds one training entry's name, unit and memo on top of whatever EmployeeHistoryVO carries.
 * Each accessor stores or returns the value unchanged, so null and empty text pass straight
 * through.
 */
package com.cytenia.org.vo.usermanager;

/**
 * 培训经历: one training an employee took part in.
 */
public class TrainhistoryVO extends EmployeeHistoryVO {
	private String trainName; // 培训名称
	private String trainUnit; // 培训单位
	private String trainMemo; // 备注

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

	public String getTrainMemo() {
		return trainMemo;
	}

	public void setTrainMemo(String trainMemo) {
		this.trainMemo = trainMemo;
	}
}
