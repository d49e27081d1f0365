/*
 * Tallies how many organization and employee sync calls succeeded or failed during one full sync.
 */
package com.cytenia.evo.weixin.bo;

/**
 * 全部组织与人员同步的统计数（SynOrgAndEmpAction 以 JSON 返回）
 */
public class SynStatisticsNumBO {

	private int orgNum;
	private int orgFailNum;
	private int empNum;
	private int empFailNum;

	public int getOrgNum() {
		return orgNum;
	}

	public int getOrgFailNum() {
		return orgFailNum;
	}

	public int getEmpNum() {
		return empNum;
	}

	public int getEmpFailNum() {
		return empFailNum;
	}

	/**
	 * Example: count(true, false) adds one to orgFailNum, and count(false, true) adds one to
	 * empNum.
	 */
	public void count(boolean org, boolean success) {
		if (org) {
			if (success) orgNum++; else orgFailNum++;
		} else {
			if (success) empNum++; else empFailNum++;
		}
	}
}
