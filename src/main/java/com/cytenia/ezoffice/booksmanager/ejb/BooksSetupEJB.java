/*
 * Declares the remote client view of the books manager component, which a client gets from
 * BooksSetupEJBHome.create(). It has loaders for the borrow application, book, book type, library
 * and record type persistent objects. It adds, updates, deletes and lists libraries, book types,
 * staff types, books, borrow applications, purchase requests, purchased book details and record
 * types. It also offers organisation, group, user and permission lookups. BooksSetupEJBLocal
 * declares the same methods with the same parameter types for the local view.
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

import javax.ejb.EJBObject;

import net.sf.hibernate.HibernateException;

/**
 * Every method declares java.rmi.RemoteException, as the EJB remote-view contract requires, so a
 * failed remote call reaches the caller through it. Most methods also declare Exception, which
 * already covers RemoteException, so catching Exception handles both. The two borrowApplyRegister
 * methods and the four org...Infolist methods declare HibernateException instead, so for those the
 * caller handles HibernateException and RemoteException separately. Arguments and results cross an
 * RMI boundary, so the PO classes and whatever sits in returned lists must be serializable.
 */
public interface BooksSetupEJB extends EJBObject {

	//加载借阅申请PO
	public BorrowApplyPO loadBorrowApplyPO(Long borrowID) throws Exception, java.rmi.RemoteException;
	//加载书籍PO
	public BooksPO loadBooksPO(java.lang.String booksID) throws Exception, java.rmi.RemoteException;
	
	//加载书籍分类PO
	public BooksTypePO loadBooksTypePO(java.lang.Long booksTypeID) throws Exception, java.rmi.RemoteException;
	//加载资料库信息PO
	public LibraryPO loadLibraryPO(java.lang.Long booksTypeID) throws Exception, java.rmi.RemoteException;
	//加载资料类型PO
	public RecordTypePO loadRecordTypePO(java.lang.Long recordTypeID) throws Exception, java.rmi.RemoteException;
	
	/**
	 * Like delBatch, booksTypeDelBatch and the other batch methods here, this receives many ids
	 * packed into a single String. The interface doesn't fix the separator, so callers and the
	 * implementing bean must agree on it. Alongside the ids it takes a Long user id and the
	 * previous book type id, and it returns a String result; the local view has the identical
	 * parameter list.
	 */
	public String booksTypeUpdateBooks(java.lang.String ids, java.lang.Long userID, java.lang.Long oldBooksTypeID) throws Exception, java.rmi.RemoteException;
	/**
     *判断用户是否是借阅管理人员
     */
	public java.util.List borrowOrNot(java.lang.String userID) throws Exception, java.rmi.RemoteException;
	/**
     *获取00钩子菜单
     */
	public java.util.List getMenue(java.lang.String userID, java.lang.String loginName) throws Exception, java.rmi.RemoteException;
	/**
     *判断用户是否是借阅管理员
     */
	public java.lang.Boolean isOrganizer2(java.lang.String userID) throws Exception, java.rmi.RemoteException;
	/**
     *还书时资料库剩余数量
     */
	public void borrowApplyBack0(BorrowApplyPO borrowApply) throws Exception, java.rmi.RemoteException;
	 	/**
	     *图书资料添加 
	     */
		public String add( LibraryPO lb) throws Exception, java.rmi.RemoteException;
	 	/**
	     *图书资料删除
	     */
		public String delBatch( java.lang.String ids) throws Exception, java.rmi.RemoteException;
	
		/**
	     *图书资料列表
	     */
		public java.util.List list(java.lang.String orgID) throws Exception, java.rmi.RemoteException;
		/**
		 * Takes a user id as a String, while the neighbouring list and listLibraryForBooks take an
		 * organisation id. The local view names this same parameter orgID. Both ids are plain
		 * Strings, so the compiler can't catch one passed for the other. Like every List-returning
		 * method here, the result is a raw java.util.List, so callers cast each element to the
		 * type the implementation puts in it.
		 */
		public java.util.List listLibrary( java.lang.String userID) throws Exception, java.rmi.RemoteException;	
		/**
	     *图书资料删除
	     */
		public java.lang.String del(java.lang.String id) throws Exception, java.rmi.RemoteException;
		/**
	     *图书资料修改
	     */
		public java.lang.String update( LibraryPO lb) throws Exception, java.rmi.RemoteException;
		/**
	     *书籍分类添加
	     */
		public java.lang.String booksTypeADD( BooksTypePO booksType, java.lang.Long libraryID, java.lang.Long userID) throws Exception, java.rmi.RemoteException;
		/**
	     *书籍分类删除
	     */
		public java.lang.Integer booksTypeDelBatch( java.lang.String ids) throws Exception, java.rmi.RemoteException;
		/**
	     *书籍分类修改
	     */
		public java.lang.String booksTypeUpdate( BooksTypePO booksType, java.lang.Long libraryID, java.lang.Long oldBooksTypeID) throws Exception, java.rmi.RemoteException;
		/**
	     *借阅书籍分类列表
	     */
		public java.util.List libraryTypeList( java.lang.Long libraryID) throws Exception, java.rmi.RemoteException;
		/**
	     *借阅书籍分类列表2
	     */
		public java.util.List libraryTypeList2( java.lang.Long libraryID, java.lang.Long userID) throws Exception, java.rmi.RemoteException;
		/**
	     *书籍分类删除
	     */
		public java.lang.Integer booksTypeDel( java.lang.String id) throws Exception, java.rmi.RemoteException;
		/**
	     *书籍分类列表
	     */
		public java.util.List booksTypelist( java.lang.String userID) throws Exception, java.rmi.RemoteException;
		/**
	     *书籍分类修改时查看书籍资料库
	     */
		public java.util.List modifyLibraryTypeList( java.lang.Long booksTypeID, java.lang.Long userID) throws Exception, java.rmi.RemoteException;
		/**
	     *书籍资料管理中资料类型
	     */
		public java.util.List recordTypeForBooksTypeList( java.lang.Long booksTypeID) throws Exception, java.rmi.RemoteException;
		/**
	     *添加人员类别
	     */
		public java.lang.String empTypeAdd( EmpTypePO empType) throws Exception, java.rmi.RemoteException;
		/**
	     *删除人员类别
	     */
		public void empTypeDelBatch( java.lang.String ids) throws Exception, java.rmi.RemoteException;
		/**
	     *删除人员类别
	     */
		public void empTypeDel( java.lang.String id) throws Exception, java.rmi.RemoteException;
		
		/**
	     *人员类别列表
	     */
		public java.util.List empTypelist( java.lang.String userID) throws Exception, java.rmi.RemoteException;
		/**
	     *修改人员类别
	     */
		public java.lang.String empTypeUpdate( EmpTypePO empType) throws Exception, java.rmi.RemoteException;
		
		/**
	     *全部人员类别列表
	     */
		public java.util.List listEmpType( ) throws Exception, java.rmi.RemoteException;
		/**
	     *书籍添加
	     */
		public java.lang.String booksADD( BooksPO books, java.lang.Long userID, java.lang.Long booksTypeID, java.lang.Long libraryID) throws Exception, java.rmi.RemoteException;
		/**
	     *删除书籍
	     */
		public void booksDelBatch( java.lang.String ids) throws Exception, java.rmi.RemoteException;
		/**
	     *书籍列表
	     */
		public java.util.List booksList( java.lang.String userID, java.lang.String sch_id) throws Exception, java.rmi.RemoteException;
		/**
	     *修改修改书籍
	     */
		public java.lang.String booksUpdate( BooksPO books, java.lang.Long userID, java.lang.Long booksTypeID, java.lang.Long oldBooksTypeID) throws Exception, java.rmi.RemoteException;
		//根据orgID获取机构所有Groupid
		public java.lang.String[] listGroupID(java.lang.String orgID) throws Exception, java.rmi.RemoteException;
		
		//获取指定用户组下的所有用户 
		public java.lang.String[] listEmpTypeID(java.lang.String GroupID) throws Exception, java.rmi.RemoteException;
		//获取指定机构orgID下所有用户
		public java.lang.String listIdString(java.lang.String orgID) throws Exception, java.rmi.RemoteException;
		/**
	     *判断用户是否是所在机构的管理员
	     */
		public java.lang.Boolean isOrganizer(java.lang.String userID, java.lang.String orgID) throws Exception, java.rmi.RemoteException;
		
	    /**
	     * 获取图书资料列表
	    */
		public java.util.List listLibraryForBooks(java.lang.String orgID) throws Exception, java.rmi.RemoteException;
		
	    /**
	     * 获取人员编码
	    */
		public java.lang.String getEmpNumber( java.lang.Long empID) throws Exception, java.rmi.RemoteException;
		
	    /**
	     * 根据图书ID获取图书名称
	    */
		public java.lang.String getBookName(java.lang.String booksID) throws Exception, java.rmi.RemoteException;
		
		/**
	     * 获取图书操作人的机构信息
	    */
		public java.lang.String[] getOrgNameString( java.lang.String userID) throws Exception, java.rmi.RemoteException;
		
		/**
	    *借阅申请添加
	    */
		public java.lang.String borrowApplyAdd( BorrowApplyPO borrowApply, java.lang.String userID) throws Exception, java.rmi.RemoteException;
		
		/**
	    *借阅申请添加
	    */
		public java.lang.String borrowApplyAdd2( BorrowApplyPO borrowApply, java.lang.String userID) throws Exception, java.rmi.RemoteException;
		/**
	    *借阅申请查看栏
	    */
		public java.util.List borrowApplyList( java.lang.String userID) throws Exception, java.rmi.RemoteException;
		/**
	    *借阅申请登记
	    */
		public Integer borrowApplyRegister( BorrowApplyPO borrowApply, java.lang.String usersID, java.lang.String Owner, java.lang.String orgID) throws HibernateException, java.rmi.RemoteException;
		/**
	    *借图申请登记
	    */
		public Integer borrowApplyRegister2( BorrowApplyPO borrowApply, java.lang.String usersID, java.lang.String Owner, java.lang.String orgID) throws HibernateException, java.rmi.RemoteException;
		/**
	    *还图登记
	    */
		public Integer borrowApplyBack( BorrowApplyPO borrowApply) throws Exception, java.rmi.RemoteException;
		/**
	    *管理员借阅申请添加
	    */
		
		public java.lang.String borrowApplyAdminAdd( BorrowApplyPO borrowApply, java.lang.String userID) throws Exception, java.rmi.RemoteException;
		/**
	    *管理员借阅申请添加
	    */
		public java.lang.String borrowApplyAdminAdd2( BorrowApplyPO borrowApply, java.lang.String userID) throws Exception, java.rmi.RemoteException;
		/**
	    *管理员借阅申请修改
	    */
		public Integer borrowApplyAdminModify2( BorrowApplyPO borrowApply, java.lang.String userID) throws Exception, java.rmi.RemoteException;
		/**
	    *管理员借阅申请修改
	    */
		public Integer borrowApplyAdminModify( BorrowApplyPO borrowApply, java.lang.String userID) throws Exception, java.rmi.RemoteException;
		/**
	    *用户借阅申请修改
	    */
		public Integer borrowApplyUserModify( BorrowApplyPO borrowApply, java.lang.String userID) throws Exception, java.rmi.RemoteException;
		/**
	    *用户借图申请修改
	    */
		public Integer borrowApplyUserModify2( BorrowApplyPO borrowApply, java.lang.String userID) throws Exception, java.rmi.RemoteException;
		/**
	    *用户还图申请
	    */
		public void backBatch( java.lang.String ids) throws Exception, java.rmi.RemoteException;
		/**
	    *审批借阅申请
	    */
		public Integer auditingBatch( java.lang.String ids) throws Exception, java.rmi.RemoteException;
		/**
	    *取消借阅申请
	    */
		public void userCancel( java.lang.String id) throws Exception, java.rmi.RemoteException;
		/**
	    *催办借阅申请，列表
	    */
		public java.util.List tipBatch( java.lang.String ids) throws Exception, java.rmi.RemoteException;
		/**
	    *用户登记借阅申请
	    */
		public java.util.List userBooksTypelist( java.lang.String userID, java.lang.String orgID) throws Exception, java.rmi.RemoteException;
		/**
	    *用户权限
	    */
		public Integer haveright( java.lang.String userID) throws Exception, java.rmi.RemoteException;
		/**
	    *获取图书所在资料库OWNERID
	    */
		public java.lang.String getORGID( java.lang.String booksID) throws Exception, java.rmi.RemoteException;
		
		
		/**
	    *添加购图申请
	    */
		public java.lang.String booksBuyAdd(BooksBuyPO booksBuy, java.lang.String userId)
				throws Exception, java.rmi.RemoteException;
		/**
	    *删除购图申请
	    */
		public void booksBuyDelBatch( java.lang.String ids) throws Exception, java.rmi.RemoteException;
		/**
	    *删除购图申请
	    */
		public void booksBuyDel( java.lang.String id) throws Exception, java.rmi.RemoteException;
		/**
	    * 修改购图申请
	    */
		public java.lang.String booksBuyUpdate( BooksBuyPO booksBuy, java.lang.String userId) throws Exception, java.rmi.RemoteException;
		/**
	    * 购图列表
	    */
		public java.util.List booksBuylist( java.lang.String userId) throws Exception, java.rmi.RemoteException;
		
		/**
	    * 单位查询得到的Child（所有下级部门、独立出来的部门以及独立出来的部门的下级部门）
	    */
		public java.util.List orgAllInfolist( java.lang.String orgID) throws HibernateException, java.rmi.RemoteException;
		/**
	    * 单位查询得到的Child（所有下级部门）
	    */
		public java.util.List orgSelfInfolist( java.lang.String orgID, java.lang.String stype) throws HibernateException, java.rmi.RemoteException;
		/**
	    * 单位查询得到的Child（所有下级部门、独立出来的部门）
	    */
		public java.util.List orgSelfAndChildInfolist( java.lang.String orgID, java.lang.String stype) throws HibernateException, java.rmi.RemoteException;
		/**
	    *用户自定义查上级单位
	    */
		public java.util.List orgSelfDefineInfolist( java.lang.String orgID, java.lang.String stype) throws HibernateException, java.rmi.RemoteException;
		/**
	    *购图申请插入
	    */
		public java.lang.String booksBuyApplyAdd( BooksDetailPO booksDetail, java.lang.String userId) throws Exception, java.rmi.RemoteException;		
		/**
	    *购图申请插入
	    */
		public java.lang.Long BuyApplyAdd( BooksDetailPO booksDetail, java.lang.String userId) throws Exception, java.rmi.RemoteException;
		/**
	    *购图申请修改
	    */
		public java.lang.String BuyApplyUpdate( BooksDetailPO booksDetail, java.lang.String booksID) throws Exception, java.rmi.RemoteException;
		/**
	    *欠书或借书或归还后：
	    *修改购图资金
	    */
		public java.lang.String BuyTransCompelete( java.lang.Long BuyDetailID) throws Exception, java.rmi.RemoteException;
		/*
		 * 判断是否超过已购书籍预算
		 */
		public java.lang.String IsOverOrNo( java.lang.Double budget, java.util.Date date, java.lang.String typeNUm) throws Exception, java.rmi.RemoteException;
		/**
	    *添加已购图书资料
	    */
		public java.lang.Long save( BooksDetailPO booksDetail, java.lang.String userId) throws Exception, java.rmi.RemoteException;
		/**
	    *删除已购图书资料
	    */
		public void booksDetailDelBatch( java.lang.String ids) throws Exception, java.rmi.RemoteException;
		/**
	    *修改已购图书资料
	    */
		public java.lang.String booksDetailUpdate( BooksDetailPO booksDetail, java.lang.String BooksNumber) throws Exception, java.rmi.RemoteException;
		/**
	    *根据已购图书ID查询图书        
	    *修改页面要用
	    */
		public java.util.List booksDetailModifylist( java.lang.String BooksNumber) throws Exception, java.rmi.RemoteException;
		/**
	    *单个删除图书资料
	    */
		public void booksDetailDel( java.lang.String BooksNumber) throws Exception, java.rmi.RemoteException;
		/**
	    *折现查看图书资料、编号、日期和位置
	    */
		public java.util.List booksDetailRecordlist( java.lang.String start, java.lang.String end, java.lang.String userId) throws Exception, java.rmi.RemoteException;
		

		/**
	    *已购图书列表显示
	    */
		public java.util.List bookDetailList( java.lang.String orgID, java.lang.String whichID) throws Exception, java.rmi.RemoteException;
		/**
	    *修改已购图书状态
	    */
		public java.lang.String statusUpdate( java.lang.Long id) throws Exception, java.rmi.RemoteException;
		/**
	    *添加资料类型
	    */
		public java.lang.String recordTypeAdd( RecordTypePO recordType) throws Exception, java.rmi.RemoteException;
		/**
	    *删除资料类型
	    */
		public java.lang.String recordTypeDelBatch( java.lang.String ids) throws Exception, java.rmi.RemoteException;
		/**
	    *修改资料类型
	    */
		public java.lang.String recordTypeUpdate( RecordTypePO recordType) throws Exception, java.rmi.RemoteException;
		/**
	    *状态修改时查看
	    */
		public java.util.List recordTypeModifylist( java.lang.String recordTypeID) throws Exception, java.rmi.RemoteException;
		/**
	    *单个删除资料类型
	    */
		public java.lang.String recordTypeDel( java.lang.String id) throws Exception, java.rmi.RemoteException;
		/**
	    *资料类型列表
	    */
		public java.util.List recordTypeList( java.lang.String orgID) throws Exception, java.rmi.RemoteException;
		/**
	    *资料类型列表
	    */
		public java.util.List recordTypeList2( java.lang.String orgID, java.lang.String strUserID) throws Exception, java.rmi.RemoteException;
}
