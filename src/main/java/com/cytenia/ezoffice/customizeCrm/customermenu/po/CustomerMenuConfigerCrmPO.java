package com.cytenia.ezoffice.customizeCrm.customermenu.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 客户自定义菜单配置的PO
 *
 */
public class CustomerMenuConfigerCrmPO implements Serializable {
	// properties 相关字段
	private Long id;
	/**菜单名称
	 */
	private String menuName;
	/**菜单序号
	 */
	private Long menuLocation;//需要级联生成
	/**菜单级别
	 */
	private String menuLevel;//需要级联生成
	/**父级联编号
	 */
	private Long parentOrder;
	/**此菜单资源代码,cimis用
	 */
	private String menuAccess;
	/**此菜单授权用户
	 */
	private String menuViewUser;
	/**此菜单授权用户组
	 */
	private String menuViewGroup;
	/**此菜单授权机构
	 */
	private String menuViewOrg;
	/**	菜单类别
	 * 1系统菜单
	 * 3自定义菜单
	 */
	private int menuCount;
	/**父级菜单
	 */
	private OriMenuSetCrmPO   menuSet;
	/**0.链接页面根据数据表
	 * 1.链接文件
	 */
	private int menuOpenStyle;
	/**如果menuOpenStyle为0，指向在数据表中的相关链接（显示的页面会根据相关表自定义）
	 * 如果menuOpenStyle为1，这指向文件链接（显示页面直接链接到此文件）
	 */
	private String menuAction;

	/**菜单所属业务状态（业务的初始或进行中状态）
	 */
	private String menuScope;
	/**菜单归属
	 */
	private Long menuBlone;
	/**1。菜单链接参数1（全局）
	 * 2。和操作图片一起使用（如果需要）
	 */
	private String menuActionParams1;
	/**
	 * 1。菜单链接参数2（从建模平台获取的html）
	 * 2。和操作类型一起使用（如果需要）
	 */
	private String menuActionParams2;
	/**
	 * 菜单链接参数3（菜单页面处理部分js部分,需要单独出来，否则双引号和单引号会被过滤）
	 */
	private String menuActionParams3;
	/**
	 * 菜单链接参数4（动态列表查询中需要5参数）
	 */
	private String menuActionParams4;
	/**
	 * 动态列表查询中需要参数名字组合（按照input的隐藏域格式）
	 */
	private String menuActionParams4Value;

	/**0.无权限
	 * 1.有部分权限
	 * 2.有全部权限
	 */
	private int menuIsValide;


	/**菜单生成平台下拉菜单对应的表map关系
	 * 根据table的domainId的取值，关联相关表项
	 */
	private Long menuListTableMap;
	/**（动态列表展示用）
	 * 非表单放到页面里对应的库里面该menulist对应的表名
	 */
	private String menuListTableName;
	private String menuListHtml;
	/**菜单生成（动态编辑用）
	 * 非表单放到页面里对应的库里面该menulistsubTable对应的表名
	 */
	private String menuSubTableName;
	/**菜单生成（动态编辑用）
	 * 非表单放到页面里对应的库里面该menulistsubTable对应的表项
	 */
	private Long menuSubTableMap;
	/**	是否发送消息
	 * 0.发送
	 * 1.不发送
	 */
	private int menuMessageSend ;
	/**
	 * 模块获取类型
	 * 1.从数据库获取模块
	 * 2.固定模块
	 */
	private Integer menuPageType ;
	/**	菜单生成平台对应的操作
	 * 根据operation的domainId的取值，关联相关表项
	 */
	private Long menuPageId;
	/**	操作类型
	 * 最后的id值
	 * 1.菜单操作（设定
	 *  1。1.高级查询（菜单维护列表中）
	 *  1。2.刑期（菜单维护列表中）
	 *  1。3.新增菜单（菜单维护列表中）
	 *  1。4.删除菜单（菜单维护列表中）
	 *  1。5.刷新菜单（菜单维护列表中）
	 * 2.流程操作（动态列表展示用）
	 *  2。1.流程启动
	 *  2。2.流程驳回
	 *  2。3.流程提交
	 *  2.4.流程撤回
	 * 3.菜单生成（动态列表展示用）
	 *  3。1。高级查询(菜单建立列表中)
	 *  3。2。刑期（菜单建立列表中）
	 *  3。3。查看（菜单建立列表中）
	 *  3.4.x。刑期（菜单建立列表中）
	 * 4.例行操作
	 * 5.按钮操作
	 * 6.页面操作
	 * 7.浮动菜单
	 * 8.菜单生成（动态编辑用）
	 *  8。1。新增菜单（菜单维护列表中）
	 *  8。2。复制菜单（菜单维护列表中）
	 *  8。3。删除菜单（菜单维护列表中）
	 *  8。4。设计菜单（菜单维护列表中）
	 */
	private String operationType;
	/**菜单操作（设定）
	 * 1。操作对应的图片路径
	 * 流程操作（动态列表展示用）
	 * 2。流程操作对应类型
	 *  2。1。数也单
	 *  2。2。待办事宜
	 *  2。3。流程监控
	 *  2。4。自己的操作
	 */
	private String operationImg;
	/**浮动菜单
	 */
	private String operationComponert;
	/**
	 * 菜单生成（动态列表展示用）
	 * 草稿关联的id
	 */
	private String recordOperattion;

	/**
	 * Held as a Long here, while OriMenuSetPO holds domainId as a String. Convert it when moving
	 * values between them.
	 */
	private Long domainId;
	/**	流程关联启动
	 * 0。关联文件关联表单
	 * 1。启动文件按流程id启动
	 * 2。启动流程按流程模板名称启动
	 */
	private String menuStartFlow;
	/**	流程关联审批
	 * 0。未关联
	 * 1.审批
	 */
	private String menuRefFlow;
	/**
	 * 流程关联表
	 * 0。根据流程id关联
	 * 1。根据流程模板关联
	 */
	private String menuRelationRefFlow;
	/**	流程关联状态
	 * 0.等待
	 * 1.发送
	 * 2.驳回
	 */
	private String menuRefFlowStatue;
	/**	菜单关联查询
	 * 0.未关联
	 * 1.条件查询
	 */
	private String menuListQueryConditionElements;

	/**
	 * Each of these pairs a table map id (Long) with a table name (String), one pair for the main
	 * table and one for the sub table, in the same way as the menuList and menuSub pairs.
	 */
	private Long menuMaintenanceTableMap;
	private String menuMaintenanceTableName;
	private Long menuMaintenanceSubTableMap;
	private String menuMaintenanceSubTableName;
	/**	菜单关联查询
	 * 1.默认条件(菜单维护列表中与条件设计平台中的默认查询连接)
	 */
	private String menuDefQueryCondition;
	/**	菜单关联查询
	 * 1.默认条件英文(菜单维护列表中与条件设计平台中的默认查询连接)
	 */
	private String menuDefQueryOrder;
	/**	菜单关联查询
	 * 1.查上列表对应的链接文件(菜单维护列表中以及菜单维护列表中)
	 */
	private String menuFileLink;
	/**	菜单关联查询
	 * 1.查上列表对应的链接类型
	 * 0.菜单建设流程链接
	 * 1.高级查询链接
	 * 2.自定义文件（table）
	 */
	private String menuHtmlLink;

	/**	菜单关联查询
	 * 1.查上列表列表上显示的对应页面元素
	 * fieldName;fieldName
	 */
	private String menuListDisplayElements;
	/**	菜单关联查询
	 * 1.查上列表端上查询页面上的对应部分链接
	 * fieldName;fieldName
	 */
	private String menuSearchHtml;
	/**
	 * bound类型
	 * 1:主表；2：子表；3：主子表；4：流程；6：综合查询的Table；7：统计
	 * 若为流程，则type为4，主流程模板名称随主流程的处理页面同步更新，子流程目前没用用到先不管
	 */
	private Integer menuModelType;
	private Long menuSearchBound;

	/**
	 * Integer like menuModelType, so an unset value is null, not 0.
	 */
	private Integer menuColNum;

	/*** constructors ***/
	public CustomerMenuConfigerCrmPO() {
	}

	/***** methods ******/
	public boolean equals(Object other) {
		// instanceof rejects null and other types, but instances of subclasses pass.
		if ( !(other instanceof CustomerMenuConfigerCrmPO) ) return false;
		CustomerMenuConfigerCrmPO castOther = (CustomerMenuConfigerCrmPO) other;
		// Equality uses id only. Two instances with a null id are equal, so unsaved objects
		// collapse into one entry in a Set.
		return new EqualsBuilder()
			.append(this.getId(), castOther.getId())
			.isEquals();
	}
	/***** getters ******/
	public Long getDomainId() {
		return domainId;
	}
	/**
	 * @return Return the id.
	 */
	public Long getId() {
		return id;
	}
	/**
	 * @return Return the menuAccess.
	 */
	public String getMenuAccess() {
		return menuAccess;
	}
	/**
	 * @return Return the menuAction.
	 */
	public String getMenuAction() {
		// Read this together with menuOpenStyle. Per the field comment, 0 makes it a data-table
		// link and 1 makes it a file link.
		return menuAction;
	}
	/**
	 * 1。菜单链接参数1（全局）2。和操作图片一起使用（如果需要）标题
	 * @return Return the menuActionParams1.
	 */
	public String getMenuActionParams1() {
		return menuActionParams1;
	}

	/**
	 * 1。菜单链接参数2（从建模平台获取的html）2。和操作类型一起使用（如果需要）内容
	 */
	public String getMenuActionParams2() {
		return menuActionParams2;
	}

	/**
	 * 菜单链接参数3（js处理部分）
	 */
	public String getMenuActionParams3() {
		return menuActionParams3;
	}

	/**
	 *动态列表查询中需要参数名字组合（按照input的隐藏域格式）
	 */
	public String getMenuActionParams4Value() {
		return menuActionParams4Value;
	}

	/**
	 * 菜单链接参数4（动态列表查询中需要）
	 */
	public String getMenuActionParams4() {
		return menuActionParams4;
	}

	public Long getMenuBlone() {
		return menuBlone;
	}

	public Integer getMenuColNum() {
		return menuColNum;
	}

	/**
	 * @return Return the menuCount.
	 */
	public int getMenuCount() {
		// A primitive int, so an instance that was never set reports 0. That is neither 1 nor 3
		// from the field comment.
		return menuCount;
	}

	public String getMenuDefQueryCondition() {
		return menuDefQueryCondition;
	}

	public String getMenuDefQueryOrder() {
		return menuDefQueryOrder;
	}

	/**
	 * 菜单关联查询1.查上列表对应的链接文件
	 */
	public String getMenuFileLink() {
		return menuFileLink;
	}

	/**
	 * 菜单关联查询1.查上列表对应的链接类型
	 */
	public String getMenuHtmlLink() {
		return menuHtmlLink;
	}

	/**
	 * @return Return the menuIsValide.
	 */
	public int getMenuIsValide() {
		// A primitive int, so an instance that was never set reports 0, the value the field
		// comment lists as no permission.
		return menuIsValide;
	}

	/**
	 * @return Return the menuLevel.
	 */
	public String getMenuLevel() {
		return menuLevel;
	}

	/**
	 * 菜单关联查询1.查上列表列表上显示的对应页面元素
	 */
	public String getMenuListDisplayElements() {
		return menuListDisplayElements;
	}

	/**
	 * @return Return the menuListHtml.
	 */
	public String getMenuListHtml() {
		return menuListHtml;
	}

	public String getMenuListQueryConditionElements() {
		return menuListQueryConditionElements;
	}

	/**
	 * 1。菜单生成平台下拉菜单对应的表map关系
	 * @return Return the menuListTableMap.
	 */
	public Long getMenuListTableMap() {
		return menuListTableMap;
	}

	/**
	 * 非表单放到页面里对应的库里面该menulist对应的表名
	 * @return Return the menuListTableName.
	 */
	public String getMenuListTableName() {
		return menuListTableName;
	}

	/**
	 * @return Return the menuLocation.
	 */
	public Long getMenuLocation() {
		return menuLocation;
	}
	public Long getMenuMaintenanceSubTableMap() {
		return menuMaintenanceSubTableMap;
	}

	public String getMenuMaintenanceSubTableName() {
		return menuMaintenanceSubTableName;
	}

	public Long getMenuMaintenanceTableMap() {
		return menuMaintenanceTableMap;
	}

	public String getMenuMaintenanceTableName() {
		return menuMaintenanceTableName;
	}

	public int getMenuMessageSend() {
		// A primitive int, so an instance that was never set reports 0. The field comment lists 0
		// as send, so the default means send.
		return menuMessageSend;
	}

	public Integer getMenuModelType() {
		// Integer, so it may be null. Per the field comment, 4 marks a flow.
		return menuModelType;
	}

	/**
	 * @return Return the menuName.
	 */
	public String getMenuName() {
		return menuName;
	}

	public int getMenuOpenStyle() {
		// A primitive int, so an instance that was never set reports 0. That selects the
		// data-table meaning of menuAction, not a file link.
		return menuOpenStyle;
	}

	/**
	 * @return Return the menuPageId.
	 */
	public Long getMenuPageId() {
		return menuPageId;
	}

	public Integer getMenuPageType() {
		// Integer, so it may be null. Assigning a null value to an int throws
		// NullPointerException.
		return menuPageType;
	}

	public String getMenuRefFlow() {
		return menuRefFlow;
	}

	/**
	 * @return Return the menuRefFlowStatue.
	 */
	public String getMenuRefFlowStatue() {
		return menuRefFlowStatue;
	}

	public String getMenuRelationRefFlow() {
		return menuRelationRefFlow;
	}

	public String getMenuScope() {
		return menuScope;
	}

	public Long getMenuSearchBound() {
		return menuSearchBound;
	}

	/**
	 * 菜单关联查询1.查上列表端上查询页面上的对应部分链接
	 */
	public String getMenuSearchHtml() {
		return menuSearchHtml;
	}

	public OriMenuSetCrmPO getMenuSet() {
		// Returns the referenced object itself, so changes made through it act on the same
		// instance.
		return menuSet;
	}

	public String getMenuStartFlow() {
		return menuStartFlow;
	}

	/**
	 * @return Return the menuSubTableMap.
	 */
	public Long getMenuSubTableMap() {
		return menuSubTableMap;
	}

	/**
	 * 非表单放到页面里对应的库里面该menulistsubTable对应的表名
	 * @return Return the menuSubTableName.
	 */
	public String getMenuSubTableName() {
		return menuSubTableName;
	}

	/**
	 * @return Return the menuViewGroup.
	 */
	public String getMenuViewGroup() {
		return menuViewGroup;
	}

	/**
	 * @return Return the menuViewOrg.
	 */
	public String getMenuViewOrg() {
		return menuViewOrg;
	}

	/**
	 * @return Return the menuViewUser.
	 */
	public String getMenuViewUser() {
		return menuViewUser;
	}

	/**
	 * 浮动菜单
	 */
	public String getOperationComponert() {
		return operationComponert;
	}

	/**
	 * 菜单操作（设定）
	 * 1。操作对应的图片路径
	 */
	public String getOperationImg() {
		return operationImg;
	}

	/**
	 * 操作类型//最后的id 1.菜单操作（设定 2.流程操作（动态列表展示用）3.菜单生成（动态列表展示用）4.例行操作 5.按钮操作 6.页面操作 7.浮动菜单
	 */
	public String getOperationType() {
		return operationType;
	}

	/**
	 * 父级联编号
	 */
	public Long getParentOrder() {
		return parentOrder;
	}

	public String getRecordOperattion() {
		return recordOperattion;
	}

	public int hashCode() {
		// Must use the same field as equals. If id changes on an instance already in a HashSet, or
		// used as a HashMap key, lookups can no longer find it.
		return new HashCodeBuilder()
			.append(this.getId())
			.toHashCode();
	}

	/***** setters ******/

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}
	/**
	 * @param id The id to set.
	 */
	public void setId(Long id) {
		// id is the equality and hash key. Set it before putting the object into hashed
		// collections.
		this.id = id;
	}
	/**
	 * @param menuAccess The menuAccess to set.
	 */
	public void setMenuAccess(String menuAccess) {
		this.menuAccess = menuAccess;
	}
	/**
	 * @param menuAction The menuAction to set.
	 */
	public void setMenuAction(String menuAction) {
		this.menuAction = menuAction;
	}
	/**
	 * 1。菜单链接参数1（全局）2。和操作图片一起使用（如果需要）标题
	 * @param menuActionParams1 The menuActionParams1 to set.
	 */
	public void setMenuActionParams1(String menuActionParams1) {
		this.menuActionParams1 = menuActionParams1;
	}
	/**
	 * 1。菜单链接参数2（从建模平台获取的html）2。和操作类型一起使用（如果需要）内容
	 */
	public void setMenuActionParams2(String menuActionParams2) {
		this.menuActionParams2 = menuActionParams2;
	}
	/**
	 * 菜单链接参数3（js处理部分）
	 */
	public void setMenuActionParams3(String menuActionParams3) {
		this.menuActionParams3 = menuActionParams3;
	}
	/**
	 * 动态列表查询中需要参数名字组合（按照input的隐藏域格式）
	 */
	public void setMenuActionParams4Value(String menuActionParams4Value) {
		this.menuActionParams4Value = menuActionParams4Value;
	}
	/**
	 * 菜单链接参数4（动态列表查询中需要）
	 */
	public void setMenuActionParams4(String menuActionParams4) {
		this.menuActionParams4 = menuActionParams4;
	}
	public void setMenuBlone(Long menuBlone) {
		this.menuBlone = menuBlone;
	}
	public void setMenuColNum(Integer menuColNum) {
		this.menuColNum = menuColNum;
	}
	/**
	 * @param menuCount The menuCount to set.
	 */
	public void setMenuCount(int menuCount) {
		this.menuCount = menuCount;
	}
	public void setMenuDefQueryCondition(String menuDefQueryCondition) {
		this.menuDefQueryCondition = menuDefQueryCondition;
	}
	public void setMenuDefQueryOrder(String menuDefQueryOrder) {
		this.menuDefQueryOrder = menuDefQueryOrder;
	}
	/**
	 * 菜单关联查询1.查上列表对应的链接文件
	 */
	public void setMenuFileLink(String menuFileLink) {
		this.menuFileLink = menuFileLink;
	}
	/**
	 * 菜单关联查询1.查上列表对应的链接类型
	 */
	public void setMenuHtmlLink(String menuHtmlLink) {
		this.menuHtmlLink = menuHtmlLink;
	}
	/**
	 * @param menuIsValide The menuIsValide to set.
	 */
	public void setMenuIsValide(int menuIsValide) {
		this.menuIsValide = menuIsValide;
	}
	/**
	 * @param menuLevel The menuLevel to set.
	 */
	public void setMenuLevel(String menuLevel) {
		this.menuLevel = menuLevel;
	}
	/**
	 * 菜单关联查询1.查上列表列表上显示的对应页面元素
	 */
	public void setMenuListDisplayElements(String menuListDisplayElements) {
		this.menuListDisplayElements = menuListDisplayElements;
	}
	/**
	 * @param menuListHtml The menuListHtml to set.
	 */
	public void setMenuListHtml(String menuListHtml) {
		this.menuListHtml = menuListHtml;
	}
	public void setMenuListQueryConditionElements(
			String menuListQueryConditionElements) {
		this.menuListQueryConditionElements = menuListQueryConditionElements;
	}
	/**
	 * 1。菜单生成平台下拉菜单对应的表map关系
	 * @param menuListTableMap The menuListTableMap to set.
	 */
	public void setMenuListTableMap(Long menuListTableMap) {
		this.menuListTableMap = menuListTableMap;
	}
	/**
	 * 非表单放到页面里对应的库里面该menulist对应的表名
	 * @param menuListTableName The menuListTableName to set.
	 */
	public void setMenuListTableName(String menuListTableName) {
		this.menuListTableName = menuListTableName;
	}
	/**
	 * @param menuLocation The menuLocation to set.
	 */
	public void setMenuLocation(Long menuLocation) {
		this.menuLocation = menuLocation;
	}
	public void setMenuMaintenanceSubTableMap(Long menuMaintenanceSubTableMap) {
		this.menuMaintenanceSubTableMap = menuMaintenanceSubTableMap;
	}
	public void setMenuMaintenanceSubTableName(String menuMaintenanceSubTableName) {
		this.menuMaintenanceSubTableName = menuMaintenanceSubTableName;
	}
	public void setMenuMaintenanceTableMap(Long menuMaintenanceTableMap) {
		this.menuMaintenanceTableMap = menuMaintenanceTableMap;
	}

	public void setMenuMaintenanceTableName(String menuMaintenanceTableName) {
		this.menuMaintenanceTableName = menuMaintenanceTableName;
	}

	public void setMenuMessageSend(int menuMessageSend) {
		this.menuMessageSend = menuMessageSend;
	}

	public void setMenuModelType(Integer menuModelType) {
		this.menuModelType = menuModelType;
	}

	/**
	 * @param menuName The menuName to set.
	 */
	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}

	public void setMenuOpenStyle(int menuOpenStyle) {
		this.menuOpenStyle = menuOpenStyle;
	}
	/**
	 * @param menuPageId The menuPageId to set.
	 */
	public void setMenuPageId(Long menuPageId) {
		this.menuPageId = menuPageId;
	}
	/**
	 * @param menuPageType The menuPageType to set.
	 */
	public void setMenuPageType(Integer menuPageType) {
		this.menuPageType = menuPageType;
	}
	public void setMenuRefFlow(String menuRefFlow) {
		this.menuRefFlow = menuRefFlow;
	}
	/**
	 * @param menuRefFlowStatue The menuRefFlowStatue to set.
	 */
	public void setMenuRefFlowStatue(String menuRefFlowStatue) {
		this.menuRefFlowStatue = menuRefFlowStatue;
	}
	public void setMenuRelationRefFlow(String menuRelationRefFlow) {
		this.menuRelationRefFlow = menuRelationRefFlow;
	}
	public void setMenuScope(String menuScope) {
		this.menuScope = menuScope;
	}

	public void setMenuSearchBound(Long menuSearchBound) {
		this.menuSearchBound = menuSearchBound;
	}

	/**
	 * 菜单关联查询1.查上列表端上查询页面上的对应部分链接
	 */
	public void setMenuSearchHtml(String menuSearchHtml) {
		this.menuSearchHtml = menuSearchHtml;
	}
	/**
	 * @param menuSet The menuSet to set.
	 */
	public void setMenuSet(OriMenuSetCrmPO menuSet) {
		this.menuSet = menuSet;
	}
	public void setMenuStartFlow(String menuStartFlow) {
		this.menuStartFlow = menuStartFlow;
	}
	/**
	 * @param menuSubTableMap The menuSubTableMap to set.
	 */
	public void setMenuSubTableMap(Long menuSubTableMap) {
		this.menuSubTableMap = menuSubTableMap;
	}
	/**
	 * 非表单放到页面里对应的库里面该menulistsubTable对应的表名
	 * @param menuSubTableName The menuSubTableName to set.
	 */
	public void setMenuSubTableName(String menuSubTableName) {
		this.menuSubTableName = menuSubTableName;
	}
	/**
	 * @param menuViewGroup The menuViewGroup to set.
	 */
	public void setMenuViewGroup(String menuViewGroup) {
		this.menuViewGroup = menuViewGroup;
	}
	/**
	 * @param menuViewOrg The menuViewOrg to set.
	 */
	public void setMenuViewOrg(String menuViewOrg) {
		this.menuViewOrg = menuViewOrg;
	}
	/**
	 * @param menuViewUser The menuViewUser to set.
	 */
	public void setMenuViewUser(String menuViewUser) {
		this.menuViewUser = menuViewUser;
	}
	/**
	 * 浮动菜单
	 * @param operationComponert The operationComponert to set.
	 */
	public void setOperationComponert(String operationComponert) {
		this.operationComponert = operationComponert;
	}
	/**
	 * 菜单操作（设定）
	 * 1。操作对应的图片路径
	 * @param operationImg The operationImg to set.
	 */
	public void setOperationImg(String operationImg) {
		this.operationImg = operationImg;
	}
	/**
	 * 操作类型//最后的id 1.菜单操作（设定 2.流程操作（动态列表展示用）3.菜单生成（动态列表展示用）4.例行操作 5.按钮操作 6.页面操作 7.浮动菜单
	 * @param operationType The operationType to set.
	 */
	public void setOperationType(String operationType) {
		this.operationType = operationType;
	}
	/**
	 * 父级联编号
	 * @param parentOrder The parentOrder to set.
	 */
	public void setParentOrder(Long parentOrder) {
		this.parentOrder = parentOrder;
	}
	/**
	 * @param recordOperattion The recordOperattion to set.
	 */
	public void setRecordOperattion(String recordOperattion) {
		this.recordOperattion = recordOperattion;
	}
	public String toString() {
		// Prints only id, so the output never reaches menuSet or the long HTML and script fields.
		return new ToStringBuilder(this)
			.append("id", this.getId())
			.toString();
	}

}
