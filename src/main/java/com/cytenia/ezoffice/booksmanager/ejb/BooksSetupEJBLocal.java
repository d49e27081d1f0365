/*
 * Declares the local client view of the books manager component, which callers obtain from
 * BooksSetupEJBLocalHome.create(). It has the same methods and parameter types as the remote
 * BooksSetupEJB, but none declares java.rmi.RemoteException. It loads borrow application, book,
 * book type, library and record type persistent objects. It maintains libraries, book types, staff
 * types, books, record types, purchase requests and purchased book details. It handles borrow
 * applications from request through approval, reminder and return, and looks up organisations,
 * groups, users and permissions.
 */
package com.cytenia.ezoffice.booksmanager.ejb;

import com.cytenia.ezoffice.booksmanager.po.BooksBuyPO;
import com.cytenia.ezoffice.booksmanager.po.BooksDetailPO;
import com.cytenia.ezoffice.booksmanager.po.BooksPO;
import com.cytenia.ezoffice.booksmanager.po.BooksTypePO;
import com.cytenia.ezoffice.booksmanager.po.BorrowApplyPO;
import com.cytenia.ezoffice.booksmanager.po.EmpTypePO;
import com.cytenia.ezoffice.booksmanager.po.LibraryPO;
import com.cytenia.ezoffice.booksmanager.po.RecordTypePO;

import javax.ejb.EJBLocalObject;

import net.sf.hibernate.HibernateException;

/**
 * Local calls declare no RemoteException, so callers handle only Exception, or HibernateException
 * for the two borrowApplyRegister methods and the four org...Infolist methods. Parameter names
 * differ from the remote view in places. booksTypeADD's third parameter is orgID here and userID
 * there, and booksADD's fourth is oldBooksTypeID here and libraryID there. listLibrary,
 * booksTypelist, empTypelist, booksList, booksBuylist and booksDetailRecordlist say orgID here
 * where the remote view names a user id. The types match, so names are the only hint to which id
 * is passed.
 */
public interface BooksSetupEJBLocal extends EJBLocalObject {
	
	
	//加载借阅申请PO
	public BorrowApplyPO loadBorrowApplyPO(Long borrowID) throws Exception;
	//加载书籍PO
	public BooksPO loadBooksPO(java.lang.String booksID) throws Exception;
	
	//加载书籍分类PO
	public BooksTypePO loadBooksTypePO(java.lang.Long booksTypeID) throws Exception;
	//加载资料库信息PO
	public LibraryPO loadLibraryPO(java.lang.Long booksTypeID) throws Exception;
	//加载资料类型PO
	public RecordTypePO loadRecordTypePO(java.lang.Long recordTypeID) throws Exception;
	
	/**
	 * Same parameter list and String result as the remote method, minus RemoteException. The ids
	 * arrive as one String whose format caller and implementation must agree on. Every List this
	 * view returns is raw, so callers cast each element.
	 */
	public String booksTypeUpdateBooks(java.lang.String ids, java.lang.Long userID, java.lang.Long oldBooksTypeID) throws Exception;
	/**
     *判断用户是否是借阅管理人员
     */
	public java.util.List borrowOrNot(java.lang.String userID) throws Exception;
	/**
     *获取00钩子菜单
     */
	public java.util.List getMenue(java.lang.String userID, java.lang.String loginName) throws Exception;
	/**
     *判断用户是否是借阅管理员
     */
	public java.lang.Boolean isOrganizer2(java.lang.String userID) throws Exception;
	/**
     *还书时资料库剩余数量
     */
	public void borrowApplyBack0(BorrowApplyPO borrowApply) throws Exception;
	 	/**
	     *图书资料添加
	     */
		public java.lang.String add( LibraryPO lb) throws Exception;
		/**
		 *图书资料删除
		*/
		public java.lang.String delBatch( java.lang.String ids) throws Exception;
		  /**
		 *图书资料列表
		*/
		public java.util.List list(java.lang.String orgID) throws Exception;
		/**
		 *图书资料列表
		*/
		public java.util.List listLibrary(java.lang.String orgID) throws Exception;
		/**
		 *图书资料删除
		*/
		public java.lang.String del(java.lang.String id)
				throws Exception;
		/**
	     *图书资料修改
	     */
		public String update(LibraryPO lb
				)throws Exception;
		/**
	     *书籍分类添加
	     */
		public java.lang.String booksTypeADD(BooksTypePO bt, java.lang.Long libraryID, java.lang.Long orgID)
	 			throws Exception;
		/**
	     *书籍分类删除
	     */
		public java.lang.Integer booksTypeDelBatch( java.lang.String ids) throws Exception;
		/**
	     *书籍分类删除
	     */
		public java.lang.Integer booksTypeDel( java.lang.String id)
				throws Exception;
		/**
		 *书籍分类修改
		*/
		public java.lang.String booksTypeUpdate(BooksTypePO bt, java.lang.Long libraryID, java.lang.Long oldBooksTypeID)
				throws Exception;
		/**
		 *借阅书籍分类列表
		*/
		public java.util.List libraryTypeList(java.lang.Long libraryID) throws Exception;
		/**
		 *借阅书籍分类列表2
		*/
		public java.util.List libraryTypeList2(java.lang.Long libraryID, java.lang.Long userID) throws Exception;
		/**
		 *书籍分类列表
		*/
		public java.util.List booksTypelist(java.lang.String orgID) throws Exception;
		/**
		 *书籍分类修改时查看书籍资料库
		*/
		public java.util.List modifyLibraryTypeList(java.lang.Long booksTypeID, java.lang.Long userID)
				throws Exception;
		/**
		 *书籍资料管理中资料类型
		*/
		public java.util.List recordTypeForBooksTypeList(java.lang.Long booksTypeID)
				throws Exception;
		/**
		 *添加人员类别
		*/
		public java.lang.String empTypeAdd(EmpTypePO et) throws Exception;
		/**
		 *删除人员类别
		*/
		public void empTypeDelBatch(java.lang.String ids) throws Exception;
		/**
		 *删除人员类别
		*/
		public void empTypeDel(java.lang.String ids) throws Exception;
		/**
		 *人员类别列表
		*/
		public java.util.List empTypelist(java.lang.String orgID) throws Exception;
		/**
		 *修改人员类别
		*/
		public java.lang.String empTypeUpdate(EmpTypePO et)
				throws Exception;
		/**
		 *全部人员类别列表
		*/
		public java.util.List listEmpType() throws Exception;
		/**
		 *书籍添加
		*/
		public java.lang.String booksADD(BooksPO books, java.lang.Long userID, java.lang.Long booksTypeID, java.lang.Long oldBooksTypeID) throws Exception;
		/**
		 *删除书籍
		*/
		public void booksDelBatch(java.lang.String ids) throws Exception;
		/**
		 *查询书籍
		*/
		public java.util.List booksList(java.lang.String orgID, java.lang.String sch_id) throws Exception;
		/**
		 *修改书籍
		*/
		public java.lang.String booksUpdate(BooksPO books, java.lang.Long userID, java.lang.Long booksTypeID, java.lang.Long oldBooksTypeID)
				throws Exception;
		//根据orgID获取机构所有Groupid
		public java.lang.String[] listGroupID(java.lang.String orgID) throws Exception;
		//获取指定用户组下的所有用户 
		public java.lang.String[] listEmpTypeID(java.lang.String GroupID) throws Exception;
		//获取指定机构orgID下所有用户
		public java.lang.String listIdString(java.lang.String orgID) throws Exception;
		/**
	     *判断用户是否是所在机构管理员
	     */
		public java.lang.Boolean isOrganizer(java.lang.String userID, java.lang.String orgID) throws Exception;
		
	    /**
	     * 获取图书资料列表
	    */
		public java.util.List listLibraryForBooks(java.lang.String orgID) throws Exception;
		
	    /**
	     * 获取人员编码
	    */
		public java.lang.String getEmpNumber( java.lang.Long empID) throws Exception;
		
	    /**
	     * 根据图书ID获取图书名称
	    */
		public java.lang.String getBookName(java.lang.String booksID) throws Exception;
		
		/**
	     * 获取图书操作人的机构信息
	    */
		public java.lang.String[] getOrgNameString( java.lang.String userID) throws Exception;
		
		/**
	    *借阅申请添加
	    */
		public java.lang.String borrowApplyAdd( BorrowApplyPO borrowApply, java.lang.String userID) throws Exception;
		
		/**
	    *借阅申请添加
	    */
		public java.lang.String borrowApplyAdd2( BorrowApplyPO borrowApply, java.lang.String userID) throws Exception;
		
		/**
	    *借阅申请查看栏
	    */
		public java.util.List borrowApplyList( java.lang.String userID) throws Exception;
		/**
	    *借阅申请登记
	    */
		public Integer borrowApplyRegister( BorrowApplyPO borrowApply, java.lang.String usersID, java.lang.String Owner, java.lang.String orgID) throws HibernateException;
		/**
	    *借图申请登记
	    */
		public Integer borrowApplyRegister2( BorrowApplyPO borrowApply, java.lang.String usersID, java.lang.String Owner, java.lang.String orgID) throws HibernateException;
		/**
	    *还图登记
	    */
		public Integer borrowApplyBack( BorrowApplyPO borrowApply) throws Exception;
		/**
	    *管理员借阅申请添加
	    */
		
		public java.lang.String borrowApplyAdminAdd( BorrowApplyPO borrowApply, java.lang.String userID) throws Exception;
		/**
	    *管理员借阅申请添加
	    */
		public java.lang.String borrowApplyAdminAdd2( BorrowApplyPO borrowApply, java.lang.String userID) throws Exception;
		/**
	    *管理员借阅申请修改
	    */
		public Integer borrowApplyAdminModify2( BorrowApplyPO borrowApply, java.lang.String userID) throws Exception;
		/**
	    *管理员借阅申请修改
	    */
		public Integer borrowApplyAdminModify( BorrowApplyPO borrowApply, java.lang.String userID) throws Exception;
		/**
	    *用户借阅申请修改
	    */
		public Integer borrowApplyUserModify( BorrowApplyPO borrowApply, java.lang.String userID) throws Exception;
		/**
	    *用户借图申请修改
	    */
		public Integer borrowApplyUserModify2( BorrowApplyPO borrowApply, java.lang.String userID) throws Exception;
		/**
	    *用户还图申请
	    */
		public void backBatch( java.lang.String ids) throws Exception;
		/**
	    *审批借阅申请
	    */
		public Integer auditingBatch( java.lang.String ids) throws Exception;
		/**
	    *取消借阅申请
	    */
		public void userCancel( java.lang.String id) throws Exception;
		/**
	    *催办借阅申请，列表
	    */
		public java.util.List tipBatch( java.lang.String ids) throws Exception;
		/**
	    *用户登记借阅申请
	    */
		public java.util.List userBooksTypelist( java.lang.String userID, java.lang.String orgID) throws Exception;
		/**
	    *用户权限
	    */
		public Integer haveright( java.lang.String userID) throws Exception;
		/**
	    *获取图书所在资料库OWNERID
	    */
		public java.lang.String getORGID( java.lang.String booksID) throws Exception;
		/**
	    *添加购图申请
	    */
		public java.lang.String booksBuyAdd(BooksBuyPO bb, java.lang.String userId)
				throws Exception;
		/**
	    *删除购图申请
	    */
		public void booksBuyDelBatch( java.lang.String ids) throws Exception;
		/**
	    *删除购图申请
	    */
		public void booksBuyDel( java.lang.String id) throws Exception;
		/**
	    * 修改购图申请
	    */
		public java.lang.String booksBuyUpdate(BooksBuyPO bb,java.lang.String userId) throws Exception;
		/**
	    * 购图列表
	    */
		public java.util.List booksBuylist(java.lang.String orgID)
				throws Exception;
		/**
	    * 单位查询得到的Child（所有下级部门、独立出来的部门以及独立出来的部门的下级部门）
	    */
		public java.util.List orgAllInfolist(java.lang.String orgID)
				throws HibernateException;;
		/**
	    * 单位查询得到的Child（所有下级部门）
	    */
		public java.util.List orgSelfInfolist(java.lang.String orgID, java.lang.String stype)
				throws HibernateException;
		/**
	    * 单位查询得到的Child（所有下级部门、独立出来的部门）
	    */
		public java.util.List orgSelfAndChildInfolist(java.lang.String orgID, java.lang.String stype)
				throws HibernateException;
		/**
	    *用户自定义查上级单位
	    */
		public java.util.List orgSelfDefineInfolist(java.lang.String orgID, java.lang.String stype)
				throws HibernateException;
		/**
	    *购图申请插入
	    */
		public java.lang.String booksBuyApplyAdd(BooksDetailPO bd, java.lang.String userId)
				throws Exception;
		/**
	    *购图申请插入
	    */
		public java.lang.Long BuyApplyAdd(BooksDetailPO bd, java.lang.String userId)
				throws Exception;
		/**
	    *购图申请修改
	    */
		public java.lang.String BuyApplyUpdate( BooksDetailPO bd,
				java.lang.String booksID) throws Exception;
		/**
	    *欠书或借书或归还后：
	    *修改购图资金
	    */
		public java.lang.String BuyTransCompelete( java.lang.Long BuyDetailID) throws Exception;
		/**
	    *判断是否超过已购书籍预算
	    */
		public java.lang.String IsOverOrNo( java.lang.Double budget, java.util.Date date, java.lang.String typeNUm) throws Exception;
		/**
	    *添加已购图书资料
	    */
		public java.lang.Long save(BooksDetailPO bd, java.lang.String userId)
				throws Exception;
		/**
	    *删除已购图书资料
	    */
		public void booksDetailDelBatch( java.lang.String ids) throws Exception;
		/**
	    *修改已购图书资料
	    */
		public java.lang.String booksDetailUpdate(BooksDetailPO bd, java.lang.String booksID)
				throws Exception;
		/**
	    *根据已购图书ID查询图书        
	    *修改页面要用
	    */
		public java.util.List booksDetailModifylist(java.lang.String booksID)
				throws Exception;
		/**
	    *单个删除图书资料
	    */
		public void booksDetailDel(java.lang.String id) throws Exception;
		/**
	    *折现查看图书资料、编号、日期和位置
	    */
		public java.util.List booksDetailRecordlist(java.lang.String start, java.lang.String end, java.lang.String orgID) throws Exception;
		/**
	    *已购图书列表显示
	    */
		public java.util.List bookDetailList( java.lang.String orgID, java.lang.String userID) throws Exception;
		
		/**
	    *修改已购图书状态
	    */
		public java.lang.String statusUpdate( java.lang.Long id) throws Exception;
		
		/**
	    *添加资料类型
	    */
		public java.lang.String recordTypeAdd(RecordTypePO rt) throws Exception;
		/**
	    *删除资料类型
	    */
		public java.lang.String recordTypeDelBatch( java.lang.String ids) throws Exception;
		/**
	    *修改资料类型
	    */
		public java.lang.String recordTypeUpdate(RecordTypePO rt) throws Exception;
		/**
	    *状态修改时查看
	    */
		public java.util.List recordTypeModifylist( java.lang.String id) throws Exception;
		/**
	    *单个删除资料类型
	    */
		public java.lang.String recordTypeDel( java.lang.String id) throws Exception;
		/**
	    *资料类型列表
	    */
		public java.util.List recordTypeList (java.lang.String orgID) throws Exception;
		/**
	    *资料类型列表
	    */
		public java.util.List recordTypeList2 (java.lang.String orgID, java.lang.String userID) throws Exception;
}
