package com.cytenia.ezflow.service;

import com.cytenia.ezflow.vo.UserInfoVO;

import java.util.List;

public interface UserInfoInterface {

	/**
	 * 根据服务编码,获取流程里面的人员Vo
	 *
	 * @param userAccount
	 *            流程中的编码
	 * @return 对应的人员信息
	 */
	public UserInfoVO getUserInfoVOByAccount(String userAccount);

	/**
	 * 根据服务编码，获取流程里面的人员的多个账号
	 *
	 * @param userAccounts
	 *            人员编码
	 */
	public List<UserInfoVO> getUserInfoVOsByAccounts(String userAccounts);

	/**
	 * 根据人员id,获取流程里面的人员Vo
	 *
	 * @param empld
	 *            人员id
	 * @return 对应的人员信息
	 */
	public UserInfoVO getUserInfoVOByUserId(String empld);

	/**
	 * 根据人员ids，获取流程里面的人员的多个Vo
	 *
	 * @param empIds
	 */
	public List<UserInfoVO> getUserInfoVOsByEmpIds(String empIds);

	/**
	 * Both return UserInfoInterface, so the delete filter can be chosen in the same chain, as
	 * needFilterDelete().getUserInfoVOByAccount(account).
	 */
	public UserInfoInterface noNeedFilterDelete();

	public UserInfoInterface needFilterDelete();

}
