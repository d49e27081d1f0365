package com.cytenia.common.appInterface;

/*****************************************************************************
 * 功能描述：<p> 权限接口
 ******************************************************************************/
public interface RightInterface {
	/** 维护权限 */
	public Boolean getMaintenance();
	/** 查看权限 */
	public Boolean getSee();
	/** 维护权限 */
	public void setMaintenance(Boolean value);
	/** 查看权限 */
	public void setSee(Boolean value);
}
