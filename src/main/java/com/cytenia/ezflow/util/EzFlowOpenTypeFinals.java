package com.cytenia.ezflow.util;

/**
 * 工作流打开工单常量类
 */
public class EzFlowOpenTypeFinals {
	
	
	///以下是EzOfficeControl 工单签批界面传递的opentype 参数值
	//修改签批界面  定义是修改才打开签批视图  默认都是查看状态
	public final static String MODIFY_VIEW = "modifyView";  
	//发起流程  发起人书写 发起url包含 startOpen  
	public final static String STARTOPEN = "startOpen";  
	//重新发起流程  被退回人再次发起 页面包含 reStart 
	public final static String RESTART = "reStart";
	//"重新发起"流程  被退回人打开“重新发起”页面包含 startAgain
	public final static String STARTAGAIN = "startAgain";
	//对于我的工作来说 这个值表示当前发起的工作流待办待阅   已办已阅为待流转的待发空白信息
	public final static String WAITINGDEAL = "waitingDeal";
	/**
	 * waitingDeal, waitingRead, readed, dealed, myTask and mailView repeat the EzFlowFinals
	 * OPENTYPE_* values; keep the two classes in step.
	 */
	public final static String WAITINGREAD = "waitingRead";
	public final static String READED = "readed";
	public final static String DEALED = "dealed";
	
	public final static String MYTASK = "myTask";   //我新起草传数据工单时 的opentype值
	public final static String FROMDRAFT = "fromDraft";  //草稿箱传数据工单 的opentype值
	public final static String MAILVIEW = "mailView";
	
}
