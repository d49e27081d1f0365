package com.cytenia.common.appInterface;

/*****************************************************************************
 * 功能描述：<p> 创建人和创建部门接口
 ******************************************************************************/
public interface CreatedInterface {
	/** 创建人 */
	public Long getCreatedEmp();
	/** 创建人 */
	public void setCreatedEmp(Long value);
	/** 创建部门 */
	public Long getCreatedOrg();
	/** 创建部门 */
	public void setCreatedOrg(Long value);
}
