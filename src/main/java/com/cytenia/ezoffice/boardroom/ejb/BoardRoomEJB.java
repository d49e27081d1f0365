package com.cytenia.ezoffice.boardroom.ejb;

import com.cytenia.ezoffice.boardroom.po.BoardRoomApplyPO;
import com.cytenia.ezoffice.boardroom.po.BoardRoomApplyTypePO;
import com.cytenia.ezoffice.boardroom.po.BoardRoomPO;
import com.cytenia.ezoffice.boardroom.po.BoardRoomZPWorkflowPO;
import com.cytenia.ezoffice.boardroom.po.BoardroomPersons;

import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import javax.ejb.EJBObject;

import net.sf.hibernate.HibernateException;

/**
 * Remote business interface of the boardroom bean, obtained through BoardRoomEJBHome.create(). As
 * an EJB remote interface, every method must declare RemoteException, its arguments and results
 * must be serializable, and the bean class needs a matching method for each one. Several methods
 * take ID lists as one String (the batch deletes) and dates as strings (yyyy/mm for
 * maintenanceBoardRoom, yyyy/mm/dd for selectBoardroomByConditions), so caller and bean must agree
 * on separators and formats.
 */
public interface BoardRoomEJB extends EJBObject { 
	public String modiDoorNumber(BoardRoomPO boardRoom) throws HibernateException, RemoteException;//修改门禁密码
	public String getBoardroomApplyIdByZfId(String zfId) throws HibernateException, RemoteException;//根据纸质流程ID，获取EZOFFICE中的会议申请ID
	/**
	 * Filters by name plus a condition string and returns a single String rather than a list, so
	 * callers must parse the result.
	 */
	public String getBoardRoomListInfo(String boardRoomName, String condition) throws HibernateException, RemoteException;//根据会议室名称及条件，获取会议室信息
	
    /**
     * Cancellation carries a reason text; the delete methods below take no reason.
     */
    public boolean canceledBoardroomApply(Long boardroomApplyId,String cancelReason) throws HibernateException, RemoteException; //取消会议申请
    
    /**
     * An application can be removed in four ways: deleteBoardroomApply (logical delete),
     * deleteEraseBoardroomApply (permanent removal from the recycle bin), deleteBoardroomEvent
     * (single non-periodic meeting), and this one, which goes by meeting time. Callers must pick
     * the one whose effect they need.
     */
    public boolean deleteBoardroomApplyAccordingToMeetingTime(Long boardroomApplyId,String operator) throws HibernateException, RemoteException; //删除会议申请(根据会议时间)
    
    /**
     * The ZP workflow record is looked up by the application ID, not by an ID of its own.
     */
    public BoardRoomZPWorkflowPO loadBoardRoomZPWorkflowPO(Long boardroomApplyId) throws HibernateException, RemoteException; 

    /**
     * Status changes also go through the application ID; yneZX is passed as a plain string.
     */
    public boolean modiBoardRoomZPWorkflowStatus(Long boardroomApplyId,String yneZX) throws HibernateException, RemoteException;
    
    /**
     * Returns a Long ID for the new record, while load and modify find the record by
     * boardroomApplyId.
     */
    public Long addBoardRoomZPWorkflowPO(BoardRoomZPWorkflowPO bp) throws HibernateException, RemoteException;
    
    public boolean deleteEraseBoardroomApply(Long boardroomApplyId) throws HibernateException, RemoteException; //从回收站彻底删除申请信息
    
    /**
     * Covers only non-periodic meetings; setEvent and modifyBoardroomMeetingTimePO deal with
     * periodic ones.
     */
    public boolean deleteBoardroomEvent(Long boardroomApplyId,String operator) throws HibernateException, RemoteException;//删除单个非周期性会议
    
	/**
	 * 增加一个会议室，同时记录添加人
	 * 添加一个会议室
	 * @param boardroom 会议室信息
	 * @param attachMent[] 附件信息
	 * @return Integer  -1未添加成功，未上传附件;-2添加成功，未上传附件;-3添加成功，上传附件失败;-4添加成功，上传附件成功
	 * @throws HibernateException
	 * @throws RemoteException
	 */
    public Integer addBoardroom(BoardRoomPO boardroom,Object[] attachMent) throws HibernateException, RemoteException;
   
    /**
     * 删除一个会议室
     * @param boardroomId 会议室Id
     * @return boolean true 成功;false 失败
     * @throws HibernateException
     * @throws RemoteException
     */
    public boolean deleteBoardroom(Long boardroomId) throws HibernateException, RemoteException;
    
    /**
     * 批量删除会议室
     * @param boardroomIds 会议室ID的数组
     * @return boolean true 成功;false 失败
     * @throws HibernateException
     * @throws RemoteException
     */
    public boolean deleteBatchBoardroom(String boardroomIds) throws HibernateException, RemoteException;
   
    /**
     * 通过会议室Id查询出会议室信息
     * @param boardroomId 会议室Id
     * @return BoardRoomPO 会议室信息
     * @throws HibernateException
     * @throws RemoteException
     */
    public BoardRoomPO selectBoardroom(Long boardroomId)  throws HibernateException, RemoteException;
    
    /**
     * 编辑一个会议室
     * @param boardroom 会议室信息
     * @param attachMent[] 附件信息
     * @return Integer -1未修改成功，未上传附件;-2修改成功，未上传附件;-3修改成功，上传附件失败;-4修改成功，上传附件成功
     * @throws HibernateException
     * @throws RemoteException
     */
    public Integer modiBoardroom(BoardRoomPO boardroom,Object[] attachMent) throws HibernateException, RemoteException;

    /**
     * 增加一个会议申请
     * @param boardroomApply 会议申请信息
     * @param employeeId 申请人（登陆人）ID
     * @param boardroomAppType 会议申请类型ID
     * @param proposePerson 申请人
     * @return Long 新建立的会议申请ID
     * @throws HibernateException
     * @throws RemoteException
     */
    public Long addBoardroomApply(BoardRoomApplyPO boardroomApply,Long employeeId,Long boardroomAppType,String proposePerson) throws HibernateException, RemoteException;
    
    /**
     * 查看一个会议申请
     * @param boardroomApplyId 会议申请Id
     * @return Map 会议申请信息和申请状态
     * @throws HibernateException
     * @throws RemoteException
     */
    public Map selectBoardroomApply(Long boardroomApplyId) throws HibernateException, RemoteException; 
    
    /**
     *保存对会议申请的修改 
     * @param boardroomApply 会议申请信息
     * @param applyId 会议申请Id
     * @param roomId 会议室Id
     * @param typeId 会议申请类型Id
     * @param loginId 登陆人的Id
     * @return boolean 成功/失败
     * @throws HibernateException
     * @throws RemoteException
     */
    public boolean modiBoardroomApply(BoardRoomApplyPO boardroomApply,Long applyId,Long roomId,Long typeId,String loginId) throws HibernateException, RemoteException;
    
    /**
     * 逻辑删除一个会议申请
     * @param boardroomApplyId 会议申请Id
     * @return boolean 成功/失败
     * @throws HibernateException
     * @throws RemoteException
     */
    public boolean deleteBoardroomApply(Long boardroomApplyId) throws HibernateException, RemoteException;
    
    /**
     * 查看会议申请的反馈
     * @param boardroomApplyId 会议申请Id
     * @return List 申请状态的列表
     * @throws HibernateException
     * @throws RemoteException
     */
    public List lookStateBoardroomApply(Long boardroomApplyId) throws HibernateException, RemoteException;
 
    /**
     * 判断会议申请是否有时间冲突或不当的仪器
     * @param boardroomApply 会议申请信息
     * @param boardroomApplyId 会议申请Id
     * @return String 判断是否有异常
     */
    public String isImpropriateTime(BoardRoomApplyPO boardroomApply,Long boardroomApplyId) throws HibernateException, RemoteException;
   
    /**
     * 同意会议申请
     * @param boardroomApplyId 会议申请Id
     * @return boolean 成功/失败
     * @throws HibernateException
     * @throws RemoteException
     */
    public boolean approveBoardroomApply(Long boardroomApplyId) throws HibernateException, RemoteException;
   
    /**
     * 反对会议申请
     * @param boardroomApplyId  会议申请Id
     * @return boolean 成功/失败
     * @throws HibernateException
     * @throws RemoteException
     */
    public boolean dissentBoardroomApply(Long boardroomApplyId) throws HibernateException, RemoteException;
    
    /**
     * 某个时间段内会议室的日历情况
     * @param dateString 日期字符串 格式为2006/08
     * @return String 双重数组的字符串
     * @throws HibernateException
     * @throws RemoteException
     */
    public String maintenanceBoardRoom(String dateString ) throws HibernateException, RemoteException;
	/**
     * 增加一个会议申请类型
     * @param boardroomAppType 会议申请类型信息
     * @return boolean 成功/失败
     * @throws HibernateException
     * @throws RemoteException
     */
    public boolean addBoardroomAppType(BoardRoomApplyTypePO boardroomAppType) throws HibernateException, RemoteException;
    
    /**
     * 删除会议申请类型
     * @param boardroomAppTypeId 会议申请类型Id
     * @return boolean 成功/失败
     * @throws HibernateException
     * @throws RemoteException
     */
    public boolean deleteBoardroomAppType(Long boardroomAppTypeId) throws HibernateException, RemoteException;
    
    /**
     * 批量删除会议申请类型
     * @param boardroomAppTypeIds  会议申请类型Id的数组
     * @return boolean 成功/失败
     * @throws HibernateException
     * @throws RemoteException
     */
    public boolean deleteBatchBoardroomAppType(String boardroomAppTypeIds) throws HibernateException, RemoteException;
    
    /**
     * 查看会议申请类型
     * @param boardroomAppTypeId 会议申请类型Id
     * @return BoardRoomApplyType 会议申请类型信息
     * @throws HibernateException
     * @throws RemoteException
     */
    public BoardRoomApplyTypePO selectBoardroomAppType(Long boardroomAppTypeId) throws HibernateException, RemoteException;
 
    /**
     * 编辑会议申请类型
     * @param boardroomAppType 会议申请类型ID
     * @return boolean 成功/失败
     * @throws HibernateException
     * @throws RemoteException
     */
    public boolean modiBoardroomAppType(BoardRoomApplyTypePO boardroomAppType) throws HibernateException, RemoteException;
    
    /**
     * 获得会议申请列表
     * @param empId 当前登陆人Id
     * @return List 一个会议申请的列表
     * @throws HibernateException
     * @throws RemoteException
     */
    public List selectBoardroomApplyType(String empId) throws HibernateException, RemoteException; 
    
    /**
     * 获取一个周内的会议申请情况
     * @param userId 用户id
     * @param data 哪一天所在的星期
     * @return map 用户一周的会议安排
     * @throws Exception
     * @throws RemoteException
     */
	public Map getWeekMeeting(Long userId,Calendar data,String dateType,String strangeDayString)throws Exception,RemoteException;
	
	/**
	 * 获得当天的会议信息
	 * @param userId 用户ID
	 * @return List 当天的会议信息
	 * @throws HibernateException
	 * @throws RemoteException
	 */
    public List getTodayMeeting(Long userId) throws HibernateException,RemoteException ;
   
    /**
     * 获得未读的会议信息条数
     * @param userId 用户Id
     * @return List 未读的会议信息条数的文字描述
     * @throws HibernateException
     * @throws RemoteException
     */
    public List getNewMeeting(Long userId) throws HibernateException ,RemoteException;

    /**
     * 日程安排新建会议时提取会议室信息
     * @param cz 方式：0=直接连接；1=间接连接
	 * @param userId 页面中userId
	 * @throws Exception
	 */
	public String[] getBoardRoomInfo(String cz, String userId)
			throws Exception, RemoteException;
	  
	/**
	 * Declares plain Exception, so callers must catch more than the HibernateException that the
	 * CRUD methods throw.
	 */
	public String[] getEquipmentInfo(String wfOpt, String iIsFUseAlias)throws Exception, RemoteException ;

	/**
	 * 根据条件查询会议室
	 * @param flowType 流程类型
	 * @param iIsModal 是否有模式窗口的标识，1为有
	 * @param operation 操作类型
	 * @param status 状态
	 * @param instanceId 实例Id
	 * @param data_start 选择的开始时间（yyyy/mm/dd）
	 * @param data_end 选择的结束时间(yyyy/mm/dd)
	 * @return List 符合条件的会议室列表（上面有一行是表头）
	 * @throws HibernateException
	 * @throws RemoteException
	 */
	public List selectBoardroomByConditions(String flowType, String iIsModal,
			String operation, String status, String instanceId,
			String data_start, String data_end) throws HibernateException,RemoteException;

	/**
	 * 增加一条会议室与人员的关联关系
	 * @param bp 会议与人员的关联信息
	 * @return boolean 成功/失败
	 * @throws HibernateException
	 * @throws RemoteException
	 */
	public boolean addBoardroomPersons(BoardroomPersons bp) throws HibernateException, RemoteException;
    
	/**
	 * 修改周期性会议或全部会议的时间
	 * @param meetingTime 修改前会议时间
	 * @param newMeetingTime 修改后会议时间
	 * @param board BoardRoomApplyPO Id
	 * @return boolean 成功/失败
	 * @throws HibernateException
	 * @throws RemoteException
	 */
	public boolean modifyBoardroomMeetingTimePO(String meetingTime, String newMeetingTime, Integer board) throws HibernateException,RemoteException;


	/**
	  * 提取用户可申请的会议室
	 * @param cz 方式：0=直接连接；1=间接连接
	 * @param userId 页面中userId
	 * @return 双精度数组<会议室Id,会议室名称><会议室Id,相关信息,预留字段>
	 * @throws Exception
	 * @throws RemoteException
	 */
	public String[][]  getBoardRoomInfo2(String cz, String userId,
			Integer boardRoomId) throws Exception, RemoteException;
	/**
	 * 获得用户所在部门以及他所在部门的上级部门组织的ID，用于判断用户是否有权限申请某个会议室；数组返回第0部门
	 * 类型3以部门id为入参.返回部门字符串或人员id字符串,以","隔开
	 * @param userId 用户Id
	 * @return String 部门Id组成的字符串
	 * @throws Exception
	 * @throws RemoteException
	 */
	public String getOrgIdsByUserId(String userId) throws Exception,RemoteException;
	
	/**
	 * 取出用户所属角色
	 */
	public String getGroupIdsByUserId(String userId) throws Exception,RemoteException;
	
	/**
	 * Read side of execution status; saveExecuteStatus below writes it, keyed by meeting ID and
	 * user ID.
	 */
	public List getExecuteStatusList(Long boardRoomId,Long userId) throws Exception,RemoteException;
	
	/**
	 *会议执行情况
	 */
	public String saveExecuteStatus(Long meeting_id,Long meeting_emimg_userid,List signatureArr,String imgpath,String imgext1) throws Exception,RemoteException;
	
	/**
	 * 计算截止时间与当前时间的差值
	 * @param dataTime String 时间字符串
	 * @param date_str String 日期字符串
	 * @return String 差值字符串
	 * @throws Exception,RemoteException
	 */
	public String toSendUser(String dataTime,String date_str,String format) throws Exception,RemoteException;
	
	/**
	 * 有权限查看未来会议情况的人员Id数组
	 * @param boardRoomId 会议室Id
	 * @return String[] 人员Id数组
	 * @throws Exception,RemoteException
	 */
	public String[] getReceiveMailUser(String boardRoomId) throws Exception,RemoteException;
	
	/**
	 * 通过会议申请Id获得会议时间信息
	 * @param applyId 会议申请Id
	 * @return String[] 会议时间的信息数组
	 * @throws Exception,RemoteException
	 */
	public String[] getBoardroomMeetingTimeByAppId(String applyId)throws Exception,RemoteException;
	
	/**
	 * 通过部门id获得部门路径
	 * @param orgId 部门Id
	 * @return String 部门路径
	 * @throws Exception,RemoteException
	 */
	public String getOrgIdStringByOrgId(String orgId) throws Exception,RemoteException;
	
	/**
	 * 通过用户id获得部门id
	 * @param userId 用户Id
	 * @return String 部门Id
	 * @throws Exception,RemoteException
	 */
	public String getGroupIdByUserId(String userId) throws Exception,RemoteException;
	
	/**
	 * 通过任务Id和屏蔽标识获得会议取消的通知
	 * @param mailId 通知对应的任务Id
	 * @param mailstatus 屏蔽标识
	 * @return String 会议取消的通知
	 * @throws Exception,RemoteException
	 */
	public String getCancelReason(String mailId, String mailstatus) throws Exception,RemoteException;
	

	/**
	 * 判断是否有新通知：
	 * @param userId 用户Id
	 * @param userNumber 用户登录名
	 * @return String 新通知条数
	 * @throws Exception,RemoteException
	 */
	public String getNewBoardNotyfyCount(String userId, String userNumber) throws Exception,RemoteException;
	
	/**
	 * 全部会议导出为excel格式的文件
	 * @param meetingType 会议类型（全部/本月/下月）
	 * @param user_OrgInfo 申请人部门
	 * @param strPath 生成文件物理地址
	 * @return List
	 * @throws Exception,RemoteException
	 */
	public List export2Excel(String meetingType, String user_OrgInfo, String strPath) throws Exception,RemoteException;
	
	/**
	 *周期性会议请求处理
	 */
	public void setEvent(Long boardroomId,String forOne) throws Exception,RemoteException ;
	
	
	/**
	 * Unlike addBoardroomApply, this takes two application type IDs. Both signatures must stay in
	 * step with the bean class, because the container matches methods by name and parameter types.
	 */
	public Long addBoardroomApply2(	BoardRoomApplyPO boardroomApply, 
									Long employeeId, 
									Long boardroomAppTypeId, 
									Long boardroomAppTypeId2, 
									String proposePerson)
	                                throws HibernateException, RemoteException;
    
}
