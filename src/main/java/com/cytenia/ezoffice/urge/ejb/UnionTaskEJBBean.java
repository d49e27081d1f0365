/*
 * Backs task supervision: it stores and deletes tasks, task types and task sources, press records
 * with one recipient row per person and their feedback, and per-department statistic rows, and it
 * answers statistic queries over them. Each method opens a Hibernate session through begin() from
 * HibernateBase, works through HQL on that session or through raw JDBC on session.connection(),
 * flushes, and closes the session in finally. Saving or updating a task rewrites its
 * union_statistic rows, which getStatisticTask and getSimpleStatList later count by department.
 * selectUserIds turns a mixed user, organization and group selection into active employee IDs, and
 * saveTaskPress turns those IDs into recipient rows. Sort values for types and sources are spaced
 * widely so that a new entry can be placed between two neighbours by taking their midpoint.
 */
package com.cytenia.ezoffice.urge.ejb;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.common.util.ConversionString;
import com.cytenia.ezoffice.urge.bd.UnionTaskBD;
import com.cytenia.ezoffice.urge.po.UnionStatisticPO;
import com.cytenia.ezoffice.urge.po.UnionTaskFrom;
import com.cytenia.ezoffice.urge.po.UnionTaskPO;
import com.cytenia.ezoffice.urge.po.UnionTaskPressFeedbackPO;
import com.cytenia.ezoffice.urge.po.UnionTaskPressPO;
import com.cytenia.ezoffice.urge.po.UnionTaskPressUserPO;
import com.cytenia.ezoffice.urge.po.UnionTaskTypePO;
import com.cytenia.org.vo.usermanager.EmployeeVO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.sql.DataSource;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;

import org.apache.log4j.Logger;

/**
 * The session, transaction and begin() used throughout come from HibernateBase; each public method
 * is a self-contained unit that opens and closes its own session.
 */
public class UnionTaskEJBBean extends HibernateBase implements SessionBean {
	
	private static final long serialVersionUID = -562657701002209032L;
	private static Logger logger = Logger.getLogger( UnionTaskBD.class.getName() );
	
	/**
	 * conn, stmt and rs are shared per-instance scratch fields, used by deleteRecord, findTotal
	 * and findUnionTask; several other methods declare locals with the same names, which shadow
	 * these fields.
	 */
	Connection conn;
	protected static DataSource dataSource = null;
	ResultSet rs;
	/**
	 * Stored by the container through setSessionContext.
	 */
	SessionContext sessionContext;
	Statement stmt;

	/**
	 * Container lifecycle callbacks are empty because no method keeps a session or connection open
	 * between calls.
	 */
	public void ejbActivate() {
	}

	public void ejbCreate() throws CreateException {
	}

	public void ejbPassivate() {
	}

	public void ejbRemove() {
	}

	/**
	 * 批量删除任务
	 * @param id
	 */
	public void deleteRecord(String id){
		
		// Deletes each comma-separated task id from union_task and then its rows in
		// union_statistic, reusing two prepared statements with a new parameter per id. Any
		// exception is printed and swallowed, so the caller gets no failure signal.
		try {
 			super.begin();
  			conn = session.connection();
  			PreparedStatement taskStmt = conn.prepareStatement("delete from union_task where taskId = ?");
  			// The task statement is kept in the stmt field so that the outer finally closes it,
  			// while the inner finally closes the statistic statement.
  			stmt = taskStmt;
  			PreparedStatement statisticStmt = conn.prepareStatement("delete from union_statistic where UNIONTASKID = ?");

  			try {
  				// split drops trailing empty strings, so "12,15," gives the two ids "12" and "15"
  				// and two loop passes.
  				String[] idss = id.split(",");
  				for (int i = 0;i<idss.length;i++) {
  					taskStmt.setString(1, idss[i]);
  					taskStmt.executeUpdate();
  					statisticStmt.setString(1, idss[i]);
  					statisticStmt.executeUpdate();
  				}
  			} finally {
  				statisticStmt.close();
  			}
  		
 		} catch (Exception ex) {
  			System.out.println(ex.getCause() + "=========" + ex.getLocalizedMessage());
  			ex.printStackTrace();
  			// The return still runs the outer finally, so the connection and session are closed on
  			// failure too.
  			return;
 		} finally {
  			try {
  				stmt.close();
  				conn.close();
 				session.close();
   			} catch (Exception ex1) {
 			}
 			// The field is cleared after closing so no closed session is left on the instance.
 			session = null;
 		}
	}
	
	/**
	 * 删除任务适时督办
	 * @param pressId
	 */
	public Integer deleteTaskPress(String pressId) throws HibernateException {
		// Removes a press in dependency order: first its recipient rows, then each feedback row,
		// then the press itself, all written by one flush. Always returns 0 on success; Hibernate
		// errors are printed and rethrown after the session is closed.
		super.begin();
		Integer result = Integer.valueOf("0");
		try {
				// Long.valueOf makes a non-numeric pressId fail with NumberFormatException; that
				// is not caught by the HibernateException handler, but the finally still closes
				// the session.
				session.delete("from com.cytenia.ezoffice.urge.po.UnionTaskPressUserPO po where po.pressId="+Long.valueOf(pressId));
				UnionTaskPressPO utpPO = (UnionTaskPressPO) session.load(UnionTaskPressPO.class, Long.valueOf(pressId));
				
				// 删除该督办的所有反馈
				Iterator iter = utpPO.getFeedback().iterator();
				while (iter.hasNext()) {
					session.delete((UnionTaskPressFeedbackPO)iter.next());
				}
				// Clears the collection on the press after its elements were deleted one by one,
				// so the press being deleted no longer refers to them.
				utpPO.setFeedback(null);
				
				session.delete(utpPO);
				session.flush();
		
		} catch (HibernateException e) {
			System.out.println( "---------------------------------------------" );
			e.printStackTrace();
			System.out.println( "---------------------------------------------" );
		    throw e;
		} finally {	session.close();
		}
		return result;
	}
	
	
	/**
	 * 批量删除任务类型并关联删除所有属于此任务类型的任务
	 * @param typeIds
	 * @return
	 * @throws HibernateException
	 */
	public Integer deleteTaskType(String typeIds) throws HibernateException {
		// Stays null; success is signalled only by the absence of an exception.
		Integer result = null;
		// Removes one trailing comma, so "3,7," becomes "3,7" before splitting.
		typeIds = typeIds.endsWith(",")?typeIds.substring(0, typeIds.length()-1):typeIds;
		super.begin();
		try {
			String[] idss = typeIds.split(",");
			for ( int i = 0; i < idss.length; i ++ ) {
				// 根据type_id删除任务类型
				Long typeId = Long.valueOf(idss[i].trim());
				session.delete("from com.cytenia.ezoffice.urge.po.UnionTaskTypePO po where po.id = "+typeId);
				// 关联删除所有属于此任务类型的任务
				session.delete("from com.cytenia.ezoffice.urge.po.UnionTaskPO po where po.typeId ="+typeId);
			}			
			session.flush();
		} catch (HibernateException e) {
			System.out.println( "---------------------------------------------" );
			e.printStackTrace();
		    throw e;
		} finally {	session.close();
		}
		return result;
	}
	
	/**
	 * Runs caller-supplied SQL and returns the first column of the first row as an int, as for a
	 * count query. Any exception, including an empty result where getInt fails after next()
	 * returns false, yields 0.
	 */
	public int findTotal(String sql) {
		try {
			super.begin();
			conn = session.connection();
			stmt = conn.createStatement();
			rs = stmt.executeQuery(sql);
			rs.next();
			int i = rs.getInt(1);
			return i;
		} catch (Exception ex) {
			System.out.println(ex.getMessage() + "=========" + ex.getCause());
			return 0;
		} finally {
			try {
				// Cleanup clears the shared fields and closes the connection and session; errors
				// raised here are ignored.
				rs = null;
				stmt = null;
				conn.close();
				session.close();
				session = null;
			} catch (Exception ex1) {
			}
		}
	}
	
	/**
	 * Runs caller-supplied SQL and returns its rows in the shape built by formatArrayList; on an
	 * exception here an empty list is returned, while a failure inside formatArrayList comes back
	 * as null.
	 */
	public List findUnionTask(String sql) {
		try {
			super.begin();
			conn = session.connection();
			stmt = conn.createStatement();
			ArrayList taskList = formatArrayList(stmt.executeQuery(sql));
			return taskList;
		} catch (Exception ex) {
			System.out.println("findUnionTask exp::" + ex.getMessage() + "=========" + ex.getCause());
			ex.printStackTrace();
			return new ArrayList();
		} finally {
			try {
				rs = null;
				stmt = null;
				conn.close();
				conn = null;
				session.close();
				session = null;
			} catch (Exception ex1) {
			}
		}
	}

	/**
	 * Converts every row to an ArrayList where index 0 holds the column count k and indices 1..k
	 * hold the values, so callers read columns with the same 1-based index JDBC uses. A 3-column
	 * row ("7", "x", d) becomes [3, "7", "x", d]. A null ResultSet gives an empty list; an
	 * exception gives null.
	 */
	public ArrayList formatArrayList(ResultSet rs) {
		try {
			ArrayList list = new ArrayList();
			if (rs == null)
				return list;

			int k = rs.getMetaData().getColumnCount();

			// 每行第0位存列数，后面依次为各列的值
			while (rs.next()) {
				ArrayList listTemp = new ArrayList();
				listTemp.add(0, new Integer(k));
				for (int i = 1; i <= k; i++)
					listTemp.add(i, rs.getObject(i));
				list.add(listTemp);
			}
			return list;
		} catch (Exception e) {
			System.out.println("formate:::" + e.getCause() + ":::"
					+ e.getMessage() + ":::" + e.getLocalizedMessage());
		}
		return null;
	}
	
	// 根据taskId 获取此任务的督办列表
	public List getTaskPress(String taskId) throws HibernateException{
		List result = null;
		super.begin();
		try {
			// Non-numeric taskId fails here with NumberFormatException, before the taskId is put
			// into the HQL string below.
			UnionTaskPO po = (UnionTaskPO) session.load(UnionTaskPO.class, Long.valueOf(taskId));
			// Marks the task's feedback as seen by resetting hasFeedback to "0"; saveFeedback sets
			// it back to "1". The change is written by the flush after the query.
			po.setHasFeedback("0");
			// Returns every press of the task in ascending id order.
			result = session.createQuery("select po from com.cytenia.ezoffice.urge.po.UnionTaskPressPO po where po.taskId="+taskId+" order by po.id").list();
			session.flush();
		} catch (HibernateException e) {
			System.out.println( "---------------------------------------------" );
			e.printStackTrace();
		    throw e;
		} finally {	session.close();
		}
		return result;
	}
	
	// 获取所有的任务类型
	public List getTaskType() throws HibernateException{
		List result = null;
		super.begin();
		try {
			// Rows are Object[] {id, typeName, isApp}, highest sort first, matching the sort
			// scheme in saveTaskType where a larger value places an entry higher.
			result = session.createQuery("select po.id, po.typeName,po.isApp from com.cytenia.ezoffice.urge.po.UnionTaskTypePO po order by po.sort desc").list();
		} catch (HibernateException e) {
			System.out.println( "---------------------------------------------" );
			e.printStackTrace();
		    throw e;
		} finally {	session.close();
		}		
		return result;		
	}
	
	// 根据typeId 获取 任务类型实体bean
	public UnionTaskTypePO loadTaskType(String typeId) throws HibernateException{
		super.begin();
		UnionTaskTypePO po = null;
		try {
			// Loads by primary key; Hibernate errors are printed and rethrown after the session is
			// closed.
			po = (UnionTaskTypePO) session.load(UnionTaskTypePO.class, Long.valueOf(typeId));
		} catch (HibernateException e) {
			System.out.println( "---------------------------------------------" );
			e.printStackTrace();
		    throw e;
		} finally {	session.close();
		}		
		return po;		
	}
	
	/**
	 * Looks the task up with a query rather than session.load, so a missing task gives a new empty
	 * UnionTaskPO instead of an exception; any exception gives null.
	 */
	public UnionTaskPO loadUnionTaskPO( Long id ){
		try{
			super.begin();
			List list = session.createQuery( " from com.cytenia.ezoffice.urge.po.UnionTaskPO po " +
					"where po.taskId=" + id.longValue() ).list();
			if( list != null && list.size() > 0 ){
				UnionTaskPO unionTaskPO = (UnionTaskPO)list.get( 0 );
				
				return unionTaskPO;
			}
			return new UnionTaskPO();
		}catch( Exception ex ){
			System.out.println( ex.getCause() + "=========" + ex.getLocalizedMessage() );
			ex.printStackTrace();
		}finally{
			try{
				session.close();
			}catch( HibernateException hibernateexception ){
			}
			session = null;
		}
		return null;
	}
	
	// 保存反馈
	public Long saveFeedback(UnionTaskPressFeedbackPO po, String pressId, String pressUserId) throws HibernateException{
		super.begin();
		// Stays null, so callers always receive null and learn of failure only through the
		// exception.
		Long result = null;
		try {
			
			UnionTaskPressPO unionTaskPressPO = (UnionTaskPressPO) session.load(UnionTaskPressPO.class, Long.valueOf(pressId));
			// Links the feedback to its press before saving, so the saved row carries the press
			// reference.
			po.setPress(unionTaskPressPO);
			session.save(po);
			
			UnionTaskPressUserPO unionTaskPressUserPO = (UnionTaskPressUserPO) session.load(UnionTaskPressUserPO.class, Long.valueOf(pressUserId));
			unionTaskPressUserPO.setIsFeedBack(Integer.valueOf("1"));	// 设置已反馈
		
			// Joins task and press on taskId to find the task that owns this press, then flags it
			// with hasFeedback "1" so getTaskPress can show that new feedback exists.
			Iterator iter = session.iterate("select utPO from com.cytenia.ezoffice.urge.po.UnionTaskPO utPO,com.cytenia.ezoffice.urge.po.UnionTaskPressPO utpPO where utPO.taskId=utpPO.taskId and utpPO.id="+pressId);
			if (iter.hasNext()) {
				UnionTaskPO utPO = (UnionTaskPO) iter.next();
				utPO.setHasFeedback("1");
			}
				
				
			// The new feedback, the recipient's isFeedBack flag and the task flag are all written
			// by this single flush.
			session.flush();
		} catch (HibernateException e) {
			System.out.println( "---------------------------------------------" );
			e.printStackTrace();
		    throw e;
		} finally {	session.close();
		}
		return result;
	}
	
	// 保存工作任务
	public Long saveTask( UnionTaskPO po ){
		Long result = null;
		try{
			begin();
			// Saves the task first so po.getTaskId() holds the generated id used in the statistic
			// rows below.
			result = (Long)session.save( po );
			//保存统计用
			String[] orgName = po.getOptionDepart().substring(0,po.getOptionDepart().length()-1).split(",");
			// optionDepartId has the form *id1**id2*. Appending "*" and dropping the first
			// character turns "*11**12*" into "11**12**", which splits on "**" into ["11", "12"]
			// because the trailing empty part is dropped.
			String[] orgId = (po.getOptionDepartId() + "*").substring(1,(po.getOptionDepartId()+"*").length()).split("\\*\\*");
			// Names and ids are paired by index, so both lists must list departments in the same
			// order; if the id array is shorter, the out-of-bounds exception is caught and null is
			// returned.
			for (int i = 0; i < orgName.length;i++) {
				UnionStatisticPO uspo = new UnionStatisticPO();
				// The statistic id is the task id with the index appended as digits: task 305
				// gives 3050, 3051, and so on; index 12 gives 30512.
				uspo.setTaskStatisticId(Long.parseLong(po.getTaskId() + "" +i));
				uspo.setUniontaskID(po.getTaskId());
				uspo.setCompleteTime(po.getCompleteTime());
				uspo.setDepName(orgName[i]);
				uspo.setDepid(Long.parseLong(orgId[i]));
				uspo.setEndTime(po.getEndTime());
				uspo.setTaskStatus(po.getTaskStatus());
				session.save(uspo);
			}
			session.flush();
		}catch( Exception ex ){
			ex.printStackTrace();
			result = null;
			System.out.println( ex.getCause() + "====" + ex.getMessage() );
		}finally{
			try{
				session.close();
			}catch( Exception exx ){
			}
		}
		return result;
	}
	// 更新工作任务
	public Long updateTask( UnionTaskPO po ){
		Long result = null;
		try{
			//删除统计
			begin();
			// The task's own id is returned; it is known before any write.
			result = new Long(po.getTaskId()+"");
			// All statistic rows of the task are deleted before the task is updated and its rows
			// are rebuilt, so ids built from taskId plus index can be reused without duplicates.
			Iterator iter = session.iterate("select po from com.cytenia.ezoffice.urge.po.UnionStatisticPO po where po.uniontaskID="+po.getTaskId());

		while (iter.hasNext()) {
			session.delete((UnionStatisticPO)iter.next());
		}
			//插入统计
			session.update(po);

			// Same department parsing and row building as saveTask; the new rows take the task's
			// current status, end time and completion time.
			String[] orgName = po.getOptionDepart().substring(0,po.getOptionDepart().length()-1).split(",");
			String[] orgId = (po.getOptionDepartId() + "*").substring(1,(po.getOptionDepartId()+"*").length()).split("\\*\\*");
			for (int i = 0; i < orgName.length;i++) {
				UnionStatisticPO uspo = new UnionStatisticPO();
				uspo.setTaskStatisticId(Long.parseLong(po.getTaskId() + "" +i));
				uspo.setUniontaskID(po.getTaskId());
				uspo.setCompleteTime(po.getCompleteTime());
				uspo.setDepName(orgName[i]);
				uspo.setDepid(Long.parseLong(orgId[i]));
				uspo.setEndTime(po.getEndTime());
				uspo.setTaskStatus(po.getTaskStatus());
				session.save(uspo);
			}

			session.flush();
		}catch( Exception ex ){
			ex.printStackTrace();
			result = null;
			System.out.println( ex.getCause() + "====" + ex.getMessage() );
		}finally{
			try{
				session.close();
			}catch( Exception exx ){
			}
		}
		return result;
	}
	
	// 重新生成某任务的统计记录
	public boolean saveOnlyStatisticTask(String taskId) {
		// Rebuilds the statistic rows from the task as stored, without changing the task; returns
		// true only after the flush succeeds.
		boolean result = false;
		try{
			begin();
			// new Long(taskId) fails on a non-numeric id; that exception is caught and false is
			// returned.
			UnionTaskPO po = (UnionTaskPO) session.load(UnionTaskPO.class, new Long(taskId));
			//删除统计
			Iterator iter = session.iterate("select po from com.cytenia.ezoffice.urge.po.UnionStatisticPO po where po.uniontaskID="+po.getTaskId());
			while (iter.hasNext()) {
				session.delete((UnionStatisticPO)iter.next());
			}
			//插入统计
			String[] orgName = po.getOptionDepart().substring(0,po.getOptionDepart().length()-1).split(",");
			String[] orgId = (po.getOptionDepartId() + "*").substring(1,(po.getOptionDepartId()+"*").length()).split("\\*\\*");
			for (int i = 0; i < orgName.length;i++) {
				UnionStatisticPO uspo = new UnionStatisticPO();
				uspo.setTaskStatisticId(Long.parseLong(po.getTaskId() + "" +i));
				uspo.setUniontaskID(po.getTaskId());
				uspo.setCompleteTime(po.getCompleteTime());
				uspo.setDepName(orgName[i]);
				uspo.setDepid(Long.parseLong(orgId[i]));
				uspo.setEndTime(po.getEndTime());
				uspo.setTaskStatus(po.getTaskStatus());
				session.save(uspo);
			}
			session.flush();
			result = true;
		}catch( Exception ex ){
			ex.printStackTrace();
		}finally{
			try{
				session.close();
			}catch( Exception exx ){
			}
		}
		return result;
	}
	
	/**
	 * Saves the task alone with no statistic rows; returns the generated id, or null if the save
	 * itself failed.
	 */
	public Long saveOnlyTask( UnionTaskPO po ){
		Long result = null;
		try{
			begin();
			result = (Long)session.save( po );

			session.flush();
		}catch( Exception ex ){
			ex.printStackTrace();
			System.out.println( ex.getCause() + "====" + ex.getMessage() );
		}finally{
			try{
				session.close();
			}catch( Exception exx ){
			}
		}
		return result;
	}
	
	/**
	 * Updates the task alone, leaving its statistic rows as they are; the returned id is taken
	 * from po before the update runs.
	 */
	public Long updateOnlyTask( UnionTaskPO po ){
		Long result = null;
		try{
			begin();
			result = new Long(po.getTaskId()+"");
			session.update(po);

			session.flush();
		}catch( Exception ex ){
			ex.printStackTrace();
			System.out.println( ex.getCause() + "====" + ex.getMessage() );
		}finally{
			try{
				session.close();
			}catch( Exception exx ){
			}
		}
		return result;
	}
	
	// 保存督办
	public Long saveTaskPress(UnionTaskPressPO po) throws HibernateException{
		String sendToId = po.getSendToId();
		String userIds = "";
		try {
			// Expands the selection string into comma-separated employee ids. If that fails,
			// userIds stays "" and the press is saved with no recipients.
			userIds = this.selectUserIds(sendToId); //ID串换成人员ID
		} catch (Exception es) {
			es.printStackTrace();
		}
		Long result = null;
		// The session is opened only after selectUserIds returns, because selectUserIds opens and
		// closes its own session through the same inherited field.
		super.begin();
				
		try {	
			// The generated press id becomes the pressId string of every recipient row created
			// below.
			result = (Long) session.save(po);  
			
			String[] empId = null;
			// An empty id string leaves empId null, and the loop guard then skips recipient
			// creation.
			if (userIds.length() > 0) {
				empId = userIds.split(",");
			}	
			
		    for ( int i = 0; empId != null && i < empId.length; i++ ) {
				UnionTaskPressUserPO unionTaskPressUserPO = new UnionTaskPressUserPO();
				// New recipients start with no feedback and unread; getTaskPressList lists rows
				// with isFeedBack 0 and getUserTaskPressCount counts rows with isLook "0".
				unionTaskPressUserPO.setIsFeedBack(Integer.valueOf("0"));
				unionTaskPressUserPO.setPressId(result.toString());
				unionTaskPressUserPO.setUserId(empId[i]);
				unionTaskPressUserPO.setIsLook("0");
				session.save(unionTaskPressUserPO);
			}	
		    
			session.flush();
		} catch (Exception e) {
			System.out.println( "---------------------------------------------" );
			e.printStackTrace();
		} finally {	
				session.close();
		}
		return result;
	}
	
	// 向数据库中插入新的任务类别
	public boolean saveTaskType(UnionTaskTypePO unionTaskTypePO, String sortClass, String position) throws HibernateException, SQLException
	{
		// A null type is rejected before any session is opened.
		if( unionTaskTypePO == null )
			return false;
		
		begin();
		String sort = "";
		// With no reference type, sort is seeded with 500000000 and the max-based branch below
		// runs; with a reference, sort stays "" and the neighbour-based branch runs.
		if ( sortClass == null || "".equals(sortClass) ) {
			sort = "500000000";
		}
		String sortp = "";
		String sortn = "";		
		Connection conn = null;
		try {
			if ("".equals(sort)) {
				conn = this.session.connection();
				PreparedStatement stat1 = conn.prepareStatement("select sort from union_tasktype where type_id = ?");
				stat1.setString(1, sortClass);
				ResultSet rs1 = stat1.executeQuery();
				// Position "0" places the new type between the reference and the next larger sort,
				// which is directly above the reference in the descending listing of getTaskType.
				// Example: reference 500000000, next larger 500500000 gives (500500000 -
				// 500000000) / 2 + 500000000 = 500250000.
				if ("0".equals(position))
				{
					if ( rs1.next() ) {
						sortn = rs1.getString(1);
					}
					Statement stat2 = conn.createStatement();
					ResultSet rs2 = stat2.executeQuery("select sort from union_tasktype where sort > "+sortn+" order by sort asc");
					if ( rs2.next() ) {
						sortp = rs2.getString(1);
					}
					// With no larger neighbour, the new type goes 50000 above the reference, so
					// reference 500000000 gives 500050000.
					if ( sortp == null || "".equals(sortp) || "null".equals(sortp) ) {
						sort = (Long.parseLong(sortn) + Long.parseLong("50000")) + "";
					} else {
						// Integer division halves the gap each time; with neighbours 7 and 8 the
						// result is 7, the same value as the lower neighbour.
						long sorta = (Long.parseLong(sortp) - Long.parseLong(sortn))/2 + Long.parseLong(sortn);
						sort = sorta + "";

					}
					rs2.close();
					stat2.close();
				}
				else
				{
					// Any other position places the new type between the reference and the next
					// smaller sort, just below the reference; with no smaller neighbour it goes
					// 50000 below, so 500000000 gives 499950000.
					if ( rs1.next() ) {
						sortp = rs1.getString(1);
					}
					Statement stat2 = conn.createStatement();
					ResultSet rs2 = stat2.executeQuery("select sort from union_tasktype where sort < "+sortp+" order by sort desc");
					if ( rs2.next() ) {
						sortn = rs2.getString(1);
					}
					if ( sortn == null || "".equals(sortn) || "null".equals(sortn) ) {
						sort = (Long.parseLong(sortp) - Long.parseLong("50000")) + "";
					} else {
						long sorta = (Long.parseLong(sortp) - Long.parseLong(sortn))/2 + Long.parseLong(sortn);
						sort = sorta + "";

					}
					rs2.close();
					stat2.close();
				}
				rs1.close();
				stat1.close();				
				
			} else {
				conn = this.session.connection();
				Statement stat1 = conn.createStatement();
				// Without a reference the type goes to the top: an empty table gives 0 + 500000000
				// = 500000000, otherwise max + 500000, so a max of 501000000 gives 501500000.
				ResultSet rs1 = stat1.executeQuery("select max(sort) from union_tasktype ");
				if ( rs1.next() ) {
					String _sort = rs1.getString(1);
					if ( _sort == null || "".equals(_sort) || "null".equals(_sort) ) {
						sort = (Long.parseLong("0") + Long.parseLong(sort)) + "";
					} else {
						sort = (Long.parseLong(_sort) + Long.parseLong("500000")) + ""; 
					}
				}
				rs1.close();
				stat1.close();
			}
		
			// The computed sort is stored on the type before it is saved.
			unionTaskTypePO.setSort(new Long(sort));

			this.session.save( unionTaskTypePO );
			this.session.flush();
		}	
		catch ( HibernateException e )
		{
			e.printStackTrace();
			return false;
		}
		finally
		{
			conn.close();	
			this.session.close();
		}
		
		return true;
	}
	
	// 更新数据库中的任务类别
	public boolean updateTaskType(UnionTaskTypePO unionTaskTypePO, String sortClass, String position) throws HibernateException, SQLException
	{
		if( unionTaskTypePO == null )
			return false;
		
		begin();	
		String sort = "";
		String sortp = "";
		String sortn = "";
		// Loads the stored type and copies only typeName and isApp from the argument; its sort
		// changes only when a reference type is given.
		UnionTaskTypePO unionTaskTypePO1 = (UnionTaskTypePO) session.load(UnionTaskTypePO.class, new Long("" + unionTaskTypePO.getId()));
		unionTaskTypePO1.setTypeName(unionTaskTypePO.getTypeName());
		unionTaskTypePO1.setIsApp(unionTaskTypePO.getIsApp());
		Connection conn = null;
		try {
			// A missing, empty or literal "null" reference keeps the current sort and skips the
			// JDBC work, so conn may stay null.
			if ( sortClass != null && !"".equals(sortClass) && !"null".equals(sortClass) ) {
				conn = this.session.connection();
				PreparedStatement stat1 = conn.prepareStatement("select sort from union_tasktype where type_id = ?");
				stat1.setString(1, sortClass);
				ResultSet rs1 = stat1.executeQuery();
				if ("0".equals(position))
				{
					// Same placement rule as saveTaskType: position "0" takes the midpoint to the
					// next larger sort or adds 50000, and any other position takes the midpoint to
					// the next smaller sort or subtracts 50000.
					if ( rs1.next() ) {
						sortn = rs1.getString(1);
					}
					Statement stat2 = conn.createStatement();
					ResultSet rs2 = stat2.executeQuery("select sort from union_tasktype where sort > "+sortn+" order by sort asc");//取紧邻的下一个排序值需按升序
					if ( rs2.next() ) {
						sortp = rs2.getString(1);
					}
					if ( sortp == null || "".equals(sortp) || "null".equals(sortp) ) {
						sort = (Long.parseLong(sortn) + Long.parseLong("50000")) + "";
					} else {
						long sorta = (Long.parseLong(sortp) - Long.parseLong(sortn))/2 + Long.parseLong(sortn);
						sort = sorta + "";

					}
					rs2.close();
					stat2.close();
				}
				else
				{
					if ( rs1.next() ) {
						sortp = rs1.getString(1);
					}
					Statement stat2 = conn.createStatement();
					ResultSet rs2 = stat2.executeQuery("select sort from union_tasktype where sort < "+sortp+" order by sort desc");
					if ( rs2.next() ) {
						sortn = rs2.getString(1);
					}
					if ( sortn == null || "".equals(sortn) || "null".equals(sortn) ) {
						sort = (Long.parseLong(sortp) - Long.parseLong("50000")) + "";
					} else {
						long sorta = (Long.parseLong(sortp) - Long.parseLong(sortn))/2 + Long.parseLong(sortn);
						sort = sorta + "";

					}
					rs2.close();
					stat2.close();
				}
				rs1.close();
				stat1.close();	

				unionTaskTypePO1.setSort(new Long(sort));
			}

			this.session.update( unionTaskTypePO1 );
			this.session.flush();
		}	
		catch ( HibernateException e )
		{
			e.printStackTrace();
			return false;
		}
		finally
		{
			// conn is null-checked because it is opened only when the type is being repositioned.
			if (conn != null) conn.close();	
			this.session.close();
		}
		
		return true;
	}

	/**
	 * Called by the container; the stored context is not read elsewhere in this class.
	 */
	public void setSessionContext(SessionContext sessionContext) {
		this.sessionContext = sessionContext;
	}
	
	
	///////////////////////////   以下是关于任务来源的方法
	// 向数据库中插入新的任务来源
	public boolean saveUnionTaskFrom(UnionTaskFrom unionTaskFrom, String sortClass, String position) throws HibernateException, SQLException
	{
		// Same sort placement scheme as saveTaskType, applied to union_taskfrom keyed by id.
		if( unionTaskFrom == null )
			return false;
		
		begin();
		String sort = "";
		if ( sortClass == null || "".equals(sortClass) ) {
			sort = "500000000";
		}
		String sortp = "";
		String sortn = "";		
		Connection conn = null;
		try {
			if ("".equals(sort)) {
				conn = this.session.connection();
				PreparedStatement stat1 = conn.prepareStatement("select sort from union_taskfrom where id = ?");
				stat1.setString(1, sortClass);
				ResultSet rs1 = stat1.executeQuery();
				if ("0".equals(position))
				{
					if ( rs1.next() ) {
						sortn = rs1.getString(1);
					}
					Statement stat2 = conn.createStatement();
					ResultSet rs2 = stat2.executeQuery("select sort from union_taskfrom where sort > "+sortn+" order by sort asc");
					if ( rs2.next() ) {
						sortp = rs2.getString(1);
					}
					if ( sortp == null || "".equals(sortp) || "null".equals(sortp) ) {
						sort = (Long.parseLong(sortn) + Long.parseLong("50000")) + "";
					} else {
						long sorta = (Long.parseLong(sortp) - Long.parseLong(sortn))/2 + Long.parseLong(sortn);
						sort = sorta + "";

					}
					rs2.close();
					stat2.close();
				}
				else
				{
					if ( rs1.next() ) {
						sortp = rs1.getString(1);
					}
					Statement stat2 = conn.createStatement();
					ResultSet rs2 = stat2.executeQuery("select sort from union_taskfrom where sort < "+sortp+" order by sort desc");
					if ( rs2.next() ) {
						sortn = rs2.getString(1);
					}
					if ( sortn == null || "".equals(sortn) || "null".equals(sortn) ) {
						sort = (Long.parseLong(sortp) - Long.parseLong("50000")) + "";
					} else {
						long sorta = (Long.parseLong(sortp) - Long.parseLong(sortn))/2 + Long.parseLong(sortn);
						sort = sorta + "";

					}
					rs2.close();
					stat2.close();
				}
				rs1.close();
				stat1.close();				
				
			} else {
				conn = this.session.connection();
				Statement stat1 = conn.createStatement();
				ResultSet rs1 = stat1.executeQuery("select max(sort) from union_taskfrom ");
				if ( rs1.next() ) {
					String _sort = rs1.getString(1);
					if ( _sort == null || "".equals(_sort) || "null".equals(_sort) ) {
						sort = (Long.parseLong("0") + Long.parseLong(sort)) + "";
					} else {
						sort = (Long.parseLong(_sort) + Long.parseLong("500000")) + ""; 
					}
				}
				rs1.close();
				stat1.close();
			}
			
			unionTaskFrom.setSort(new Long(sort));
			// Every source saved here gets fromId "0", the value getAllUnionTaskFrom filters on,
			// so it appears in both source listings.
			unionTaskFrom.setFromId("0");
			this.session.save( unionTaskFrom );
			this.session.flush();
		}	
		catch ( HibernateException e )
		{
			e.printStackTrace();
			return false;
		}
		finally
		{
			conn.close();	
			this.session.close();
		}
		
		return true;
	}
	
	// 更新数据库中的任务来源
	public boolean updateUnionTaskFrom( UnionTaskFrom unionTaskFrom, String sortClass, String position ) throws HibernateException, SQLException{
		if( unionTaskFrom == null )
			return false;
		
		this.begin();
		String sort = "";
		String sortp = "";
		String sortn = "";
		// Loads the stored source and copies only its name; fromId is left unchanged and sort
		// changes only when a reference source is given.
		UnionTaskFrom unionTaskFrom1 = (UnionTaskFrom) session.load(UnionTaskFrom.class, new Long("" + unionTaskFrom.getId()));
		unionTaskFrom1.setName(unionTaskFrom.getName());
		Connection conn = null;
		try {
			if ( sortClass != null && !"".equals(sortClass) && !"null".equals(sortClass) ) {
				conn = this.session.connection();
				PreparedStatement stat1 = conn.prepareStatement("select sort from union_taskfrom where id = ?");
				stat1.setString(1, sortClass);
				ResultSet rs1 = stat1.executeQuery();
				// Position "0" takes the midpoint to the next larger sort or adds 50000; any other
				// position takes the midpoint to the next smaller sort or subtracts 50000.
				if ("0".equals(position))
				{
					if ( rs1.next() ) {
						sortn = rs1.getString(1);
					}
					Statement stat2 = conn.createStatement();
					ResultSet rs2 = stat2.executeQuery("select sort from union_taskfrom where sort > "+sortn+" order by sort asc");
					if ( rs2.next() ) {
						sortp = rs2.getString(1);
					}
					if ( sortp == null || "".equals(sortp) || "null".equals(sortp) ) {
						sort = (Long.parseLong(sortn) + Long.parseLong("50000")) + "";
					} else {
						long sorta = (Long.parseLong(sortp) - Long.parseLong(sortn))/2 + Long.parseLong(sortn);
						sort = sorta + "";

					}
					rs2.close();
					stat2.close();
				}
				else
				{
					if ( rs1.next() ) {
						sortp = rs1.getString(1);
					}
					Statement stat2 = conn.createStatement();
					ResultSet rs2 = stat2.executeQuery("select sort from union_taskfrom where sort < "+sortp+" order by sort desc");
					if ( rs2.next() ) {
						sortn = rs2.getString(1);
					}
					if ( sortn == null || "".equals(sortn) || "null".equals(sortn) ) {
						sort = (Long.parseLong(sortp) - Long.parseLong("50000")) + "";
					} else {
						long sorta = (Long.parseLong(sortp) - Long.parseLong(sortn))/2 + Long.parseLong(sortn);
						sort = sorta + "";

					}
					rs2.close();
					stat2.close();
				}
				rs1.close();
				stat1.close();	

				unionTaskFrom1.setSort(new Long(sort));
			}

			this.session.update( unionTaskFrom1 );
			this.session.flush();
		}	
		catch ( HibernateException e )
		{
			e.printStackTrace();
			return false;
		}
		finally
		{
			if (conn != null) conn.close();	
			this.session.close();
		}
		return true;
	}	
	
	// 根据ID获取一个任务来源
	public  UnionTaskFrom loadUnionTaskFrom(String id ) throws HibernateException {
		
		// A null or empty id returns a new empty UnionTaskFrom without opening a session; a
		// Hibernate error also returns an empty object, while a non-numeric id fails in new Long.
		if (id != null && !"".equals(id)) {
			
			this.begin();
			
			try	{
				return (UnionTaskFrom) session.load(UnionTaskFrom.class, new Long(id));
			}
			catch ( HibernateException e ) {
				e.printStackTrace();			
				return new UnionTaskFrom();
			} finally {	
				session.close();
			}
		} else {
			return new UnionTaskFrom();
		}
	
	}
	
	// 根据ID删除任务来源
	public boolean delUnionTaskFrom(String ids ) throws HibernateException {

			// Returns false for null or empty input or on a Hibernate error, and true after the
			// flush succeeds.
			if (ids != null && !"".equals(ids)) {
			this.begin();
			try	{	
				
				String[] idss = ids.split(",");				
				for ( int i = 0; i < idss.length; i++ ) {
				
					// Ids are trimmed, so "4, 9" is read as 4 and 9.
					Long fromId = Long.valueOf(idss[i].trim());
					session.delete("from com.cytenia.ezoffice.urge.po.UnionTaskFrom po where po.id ="+fromId);
					// Tasks whose bjly equals the source id are deleted together with the source.
					session.delete("from com.cytenia.ezoffice.urge.po.UnionTaskPO po where po.bjly ="+fromId);				
				}
				
				session.flush();
			}
			catch ( HibernateException e ) {
				System.out.println( "---------------------------------------------" );
				e.printStackTrace();
				return false;
			} finally {	
				session.close();
			}
			return true;
		} else {
			return false;
		}
	}
	
	// 得到所有的任务来源
	public List getAllUnionTaskFrom() throws HibernateException{
		
		this.begin();
		try {
			// Only sources with fromId '0', ordered by sort descending; on a Hibernate error an
			// empty list is returned.
			List list = session.createQuery("select po from com.cytenia.ezoffice.urge.po.UnionTaskFrom po where po.fromId='0' order by po.sort desc").list();
		
			return list;
		} catch (HibernateException e) {
			e.printStackTrace();
		} finally {	
			session.close();
		}
		return new ArrayList();
	}
	
	// 得到所有的任务来源(所有)
		public List getAllUnionTaskFromAll() throws HibernateException{
			
			this.begin();
			try {
				// Same as getAllUnionTaskFrom but without the fromId filter.
				List list = session.createQuery("select po from com.cytenia.ezoffice.urge.po.UnionTaskFrom po order by po.sort desc").list();
			
				return list;
			} catch (HibernateException e) {
				e.printStackTrace();
			} finally {	
				session.close();
			}
			return new ArrayList();
		}
		
		// 得到某人还未查看的督办条数
		public int getUserTaskPressCount(String userId) throws HibernateException{
			
			int cou=0;
			this.begin();
			try {
				// Counts this user's recipient rows still marked unread (isLook '0');
				// saveTaskPress creates them unread and updateUnionTaskPressUserPO marks them
				// read.
				List list = session.createQuery(" select count(*) from com.cytenia.ezoffice.urge.po.UnionTaskPressUserPO pressUserPO " +
						" where  pressUserPO.userId=? and pressUserPO.isLook='0' ").setParameter(0, userId).list();
				if( list != null && list.size() > 0 ){									
					// The count is parsed from its string form, so any numeric type returned for
					// count(*) works; on a Hibernate error 0 is returned.
					cou= Integer.parseInt(list.get(0).toString());
				}
			} catch (HibernateException e) {
				e.printStackTrace();
			} finally {	
				session.close();
			}
			return cou;
		}
		
		// 将督办人员记录的状态值更改为'已读'
		public boolean updateUnionTaskPressUserPO(String id ) throws HibernateException {
			if ( id != null && !"".equals(id) ) {
				this.begin();	
				try {
					// Marks one recipient row read (isLook "1"), which removes it from
					// getUserTaskPressCount.
					UnionTaskPressUserPO unionTaskPressUserPO = (UnionTaskPressUserPO) session.get(UnionTaskPressUserPO.class, new Long(id));
					unionTaskPressUserPO.setIsLook("1");
					session.update(unionTaskPressUserPO);
					session.flush();
				}
				catch ( HibernateException e ) {
					e.printStackTrace();			
					return false;
				} finally {	
					session.close();
				}
			} else {
				return false;
			}
			
			return true;
		}
		
		// 根据用户、组织、群组选择串获取所有人员ID（含兼职人员）
		public  String getUserIds(String attUserIds) throws HibernateException {
			
			// Turns a selection string into comma-separated employee ids drawn from selected
			// users, members of selected organizations, members of selected groups, and employees
			// with a side-line post in a selected organization. Null or empty input returns ""
			// without opening a session.
			if (attUserIds != null && !"".equals(attUserIds)) {
			this.begin();
			StringBuffer userIds = new StringBuffer("");
			try	{
				// ConversionString separates the selection into comma-separated user, organization
				// and group id lists.
				String userIdString = new ConversionString(attUserIds).getUserIdString();
				String orgIdString = new ConversionString(attUserIds).getOrgIdString();
				String groupIdString = new ConversionString(attUserIds).getGroupIdString();
				
				StringBuffer  sb=new StringBuffer();
				// Starting with "where 1!=1" lets each non-empty category be added with " or ";
				// userIdString "5,9" and orgIdString "3" give "where 1!=1 or vo.empId in (5,9) or
				// org.orgId in (3)". If every category is empty, nothing matches.
				sb.append(" select distinct vo from com.cytenia.org.vo.usermanager.EmployeeVO vo join vo.organizations org left join  vo.groups gro where 1!=1");
				
				if (!userIdString.trim().equals("")){
					sb.append(" or vo.empId in ("+userIdString+")");
				}
				if (!orgIdString.trim().equals("")){
					sb.append(" or org.orgId in ("+orgIdString+")");
				}
				if (!groupIdString.trim().equals("")){
					sb.append(" or gro.groupId in ("+groupIdString+")");
				}
			
				List list = session.createQuery(sb.toString()).list();
				for (int i = 0; list != null && i < list.size(); i++) {
					userIds.append(((EmployeeVO) list.get(i)).getEmpId() + ",");
				}
				
				// Adds employees whose sidelineOrg contains *orgId*, for example like '%*3*%' for
				// organization 3, leaving out ids already collected.
				if ( orgIdString != null && orgIdString.length() >0 ) {
					String[] orgId = orgIdString.split(",");
					for ( int i = 0; i < orgId.length; i++ ) {
				   		List ls = session.createQuery(" from com.cytenia.org.vo.usermanager.EmployeeVO po where po.sidelineOrg like '%*"+orgId[i]+"*%'" + 
				   				(	userIds.length() > 0 ? " and po.empId not in("+userIds.substring(0, userIds.length()-1) + ")" : "" ) ).list();
				   		for (int j = 0; ls != null && j < ls.size(); j++) {
				   			userIds.append(((EmployeeVO) ls.get(j)).getEmpId() + ",");			
				   		}	 			
				  	}
				}
			}
			
			catch ( HibernateException e ) {
				e.printStackTrace();			
			} finally {	
				session.close();
			}
			
			
			// Drops the trailing comma, so "5,9," becomes "5,9".
			if (userIds.length()>0){
				return userIds.substring(0,userIds.length() - 1).toString();
			}
			return  userIds.toString();
			
			
			} else {
				return new String("");
			}		
		}
		
		
		// 取本人及共享的字典内容
		public List getAllOfficalDictionPO(String userId) throws HibernateException{
			
			this.begin();
			try {
				// Returns the content of the user's own entries plus every shared entry
				// (dictionIsShare=1), ordered by dictionIdString descending.
				String sb=" select po.dictionContent from com.cytenia.ezoffice.personalwork.setup.po.OfficalDictionPO po where po.empId=? or po.dictionIsShare=1 order by po.dictionIdString desc";				
				List list = session.createQuery(sb).setParameter(0, userId).list();
				return list;
			} catch (HibernateException e) {
				e.printStackTrace();
			} finally {	
				session.close();
			}
			return new ArrayList();
		}
		
		

		//获取所有未完成的任务
		public List getAllunCompleteTasks() throws HibernateException{
			
			this.begin();
			try {
				// Returns every task whose taskStatus is '-1'; getSimpleStatList counts that
				// status as not yet finished and status 1 as completed.
				List list = session.createQuery(" from com.cytenia.ezoffice.urge.po.UnionTaskPO po " +
						"where po.taskStatus='-1' ").list();
				return list;
			} catch (HibernateException e) {
				e.printStackTrace();
			} finally {	
				session.close();
			}
			return new ArrayList();
		}
		
		// 获取某任务当前所有督办未查看的反馈条数
		public int getPressFeedback(String taskid) throws Exception {
			int cou=0;
			this.begin();
			Connection conn = null;
			PreparedStatement stmt = null;
			ResultSet rs = null;
			try{
				conn = this.session.connection();
				// Counts unread feedback (islook '0') on every press of the task by joining
				// feedback to press on press id and press to task on task id.
				stmt = conn.prepareStatement("select count(*) as cou from union_task_press_feedback t, union_task_press t1,union_task t2 where t.feedback_pressid=t1.press_id and t1.press_taskid=t2.taskid and t2.taskid=? and t.islook='0'");
				stmt.setString(1, taskid);
				rs = stmt.executeQuery();
				// count(*) yields one row, so cou ends up as that count; on an exception it stays
				// 0.
				while ( rs.next() ) {
					cou = rs.getInt("cou");
				}
			}
			catch(Exception e){
				e.printStackTrace();
			}
			finally{
				stmt.close();
				conn.close();
				this.session.close();
				session = null;
				// Both inherited fields are cleared once the session is closed.
				transaction = null;
			}
				return cou;
			}
		
		// 更新某任务下所有反馈的状态值为已查看
			public boolean updatePressFeedbackLook(String taskid,String userId) throws Exception {
				if ( taskid != null && !"".equals(taskid) ) {
					boolean result = false;
					this.begin();
					Connection conn = null;
					PreparedStatement stmt = null;
					Statement stmt1 = null;
					ResultSet rs = null;
					try{
						conn = this.session.connection();
						// Selects only feedback on tasks created by userId, so only the task's
						// creator marks its feedback as seen.
						stmt = conn.prepareStatement("select t.feedback_id  from union_task_press_feedback t, union_task_press t1,union_task t2  where t.feedback_pressid=t1.press_id and t1.press_taskid=t2.taskid and t2.taskid=? and t2.createuserid=?");
						stmt1 = conn.createStatement();
						stmt.setString(1, taskid);
						stmt.setString(2, userId);
						rs = stmt.executeQuery();
						while ( rs.next() ) {
							String feedback_id = rs.getString(1);
							// Each feedback id is updated with its own statement on the second
							// Statement while the first result set is still being read.
							stmt1.executeUpdate("update union_task_press_feedback set isLook='1' where feedback_id="+feedback_id);
						}
						// true is set only after every selected row was updated.
						result = true;					
					}
					catch(Exception e){
						e.printStackTrace();
					}
					finally{	
						rs.close();
						stmt1.close();
						stmt.close();
						conn.close();
						this.session.close();
						session = null;
						transaction = null;
					}
						return result;
				} else {
					return false;
				}
		}
			
		public boolean updateUnionTaskStatus( String taskid,  String taskstatus )
				throws Exception {
			if( taskid != null && !"".equals( taskid ) ){
				boolean result = false;
				UnionTaskPO unionTaskPO = null;
				this.begin();
				try {
					// Loads the task and sets the new status and a completion time of now; the
					// session is closed before the write.
					unionTaskPO = (UnionTaskPO) session.load( UnionTaskPO.class, new Long( taskid + "" ));
					unionTaskPO.setTaskStatus( taskstatus );
					unionTaskPO.setCompleteTime( new Date() );
				}catch ( HibernateException e ) {
					e.printStackTrace();
					return false;
				}
				finally {
					try {
						this.session.close();
					} catch ( Exception ex ) {
					}
				}

				// updateTask opens its own session, updates the task and rebuilds its statistic
				// rows with the new status and completion time; a null id from it makes this
				// method return false.
				if (this.updateTask(unionTaskPO) == null) {
					return false;
				}
				
				result = true;
				return result;
			}	

			return false;
		}

	// 根据用户、组织和群组选择串查找出所有有效用户ID
	public String selectUserIds(String selectUserIds) throws Exception{
		// Returns comma-separated ids of employees who have an account, are active and not
		// deleted, drawn from the explicit users, the selected organizations with their
		// sub-organizations and side-line posts, and the selected groups. Each stage joins ids
		// into a comma-terminated string and trims it with escapeString.
		ConversionString conversionString = new ConversionString(selectUserIds);
		String userIdString = conversionString.getUserIdString();
		String orgIdString = conversionString.getOrgIdString();
		String groupIdString = conversionString.getGroupIdString();
			
		String orgIdStrings = "";
		String orgIdStringss = "";
		String groupIdStrings = "";
		super.begin();

		try {
			if( !"".equals( orgIdString ) ){
				// 兼职人员只按所选部门本身匹配，未包含其下级部门
				String tmpOrgIdString = orgIdString;
				String myWhere = "";
				// Matches every organization whose orgIdString contains $id$, so organization 3
				// gives like '%$3$%' and picks up the organization and every organization below
				// it.
				String[] arr_orgIds = orgIdString.split(",");
				for(int i=0;i<arr_orgIds.length;i++){
					if(i==0)
						myWhere += " orgVO.orgIdString like '%$"+arr_orgIds[i]+"$%'";
					else
						myWhere += " or orgVO.orgIdString like '%$"+arr_orgIds[i]+"$%'";
				}
				Query orgIdQuery = session.createQuery("select orgVO.orgId from com.cytenia.org.vo.organizationmanager.OrganizationVO orgVO where"+myWhere);
	 			List list = orgIdQuery.list();
	 			for(int i=0; i<list.size();i++){
	 				orgIdStrings += list.get(i).toString()+",";
	 			}
	 			
	 			orgIdStrings = escapeString(orgIdStrings);
	 			if( !"".equals( orgIdStrings ) ){
			 		// Collects active employees of all matched organizations; convertStr splits
			 		// long id lists into groups of at most 500.
			 		orgIdQuery = session.createQuery("select emp.empId from com.cytenia.org.vo.organizationmanager.OrganizationVO orgVO join orgVO.employees emp where (" +
			 				this.convertStr(orgIdStrings, "orgVO.orgId") + ") and emp.userAccounts is not null and emp.userAccounts != ' ' and " +
		 					" emp.userIsActive=1 and emp.userIsDeleted=0");
			 		list = orgIdQuery.list();
			 		for(int i=0; i<list.size();i++){
			 			orgIdStringss += list.get(i).toString()+",";
			 		}
			 		orgIdStringss = escapeString(orgIdStringss);
	 			}
//兼职部门的人员	 			
				 if( !"".equals( tmpOrgIdString ) ){
					String tmpWhere = "";
					// Side-line employees are matched on *id* in sidelineOrg for the selected ids
					// only, as the existing comment notes.
					String[] sidelineorgs = tmpOrgIdString.split(",");
					for(int i=0;i<sidelineorgs.length;i++){
						if(i==0){
							tmpWhere += " emp.sidelineOrg like '%*" + sidelineorgs[i] + "*%'";
						}else{
							tmpWhere += " or emp.sidelineOrg like '%*" + sidelineorgs[i] + "*%'";
						}
					}
					tmpOrgIdString = escapeString(tmpOrgIdString);
					String tmpSql = "select emp.empId from com.cytenia.org.vo.usermanager.EmployeeVO emp where ("+tmpWhere+") and emp.userAccounts is not null and emp.userAccounts != ' ' and "+
					" emp.userIsActive=1 and emp.userIsDeleted=0";
					orgIdQuery =  session.createQuery(tmpSql);
					List tmpuserlist = orgIdQuery.list();
					String tmpuserIdString = "";
					for(int i=0; i<tmpuserlist.size();i++){
						tmpuserIdString += tmpuserlist.get(i).toString()+",";
					}
			 		if( !"".equals( tmpuserIdString ) ){
			 			tmpuserIdString = escapeString(tmpuserIdString);
			 			// Side-line ids are joined to the organization member ids with a comma, or
			 			// replace them when no members were found.
			 			if( !"".equals( orgIdStringss ) ){
			 				orgIdStringss += ","+tmpuserIdString;
			 			}else{
			 				orgIdStringss = tmpuserIdString;
			 			}
			 		}
				}
				
				if( !"".equals( userIdString ) ){
			 		// With explicit users present, their ids are merged with the organization ids
			 		// and the whole list is queried again, so only active employees remain.
			 		userIdString += "," + orgIdStringss;
			 		userIdString = escapeString(userIdString);
			 		Query userQuery = session.createQuery("select emp.empId from com.cytenia.org.vo.usermanager.EmployeeVO emp where (" + 
			 				this.convertStr(userIdString, "emp.empId") + ") and emp.userAccounts is not null and emp.userAccounts != ' ' and " +
		 					" emp.userIsActive=1 and emp.userIsDeleted=0" );
			 		List userlist = userQuery.list();
			 		userIdString = "";
			 		for(int i=0; i<userlist.size();i++){
			 			userIdString += userlist.get(i).toString()+",";
			 		}
			 		userIdString = escapeString(userIdString);
	 			}else{
	 				// With no explicit users, the organization ids alone are queried again through
	 				// the same active-employee filter.
	 				userIdString = orgIdStringss;
	 				if( !"".equals( userIdString ) ){
	 					Query userQuery = session.createQuery("select emp.empId from com.cytenia.org.vo.usermanager.EmployeeVO emp where (" + 
				 				this.convertStr(userIdString, "emp.empId") + ") and emp.userAccounts is not null and emp.userAccounts != ' ' and " +
 			 					" emp.userIsActive=1 and emp.userIsDeleted=0" );
				 		List userlist = userQuery.list();
				 		userIdString = "";
				 		for(int i=0; i<userlist.size();i++){
				 			userIdString += userlist.get(i).toString()+",";
				 		}
	 				}
	 				userIdString=escapeString(userIdString);	
	 			}
			}
			if ( !"".equals( groupIdString ) ){
		 		Query groupIdQuery;
		 		// Group members are filtered by the same account, active and deleted conditions;
		 		// groupIdString is put directly into the in list.
		 		groupIdQuery = session.createQuery("select emp.empId from com.cytenia.org.vo.groupmanager.GroupVO groupVO join groupVO.employees emp where groupVO.groupId in (" +
		 				groupIdString + ") and emp.userAccounts is not null and emp.userAccounts != ' ' and " +
			 			" emp.userIsActive=1 and emp.userIsDeleted=0");
			 	List list = groupIdQuery.list();
			 	for(int i=0; i<list.size();i++){
			 		groupIdStrings += list.get(i).toString()+",";
		 		}
		 		groupIdStrings = escapeString(groupIdStrings);
		 		// The group ids are merged into the current list and queried again when it is
		 		// non-empty; otherwise they become the list on their own.
		 		if( !"".equals( userIdString ) ){
			 		userIdString += "," + groupIdStrings;
			 		userIdString = escapeString(userIdString);
			 		Query userQuery = session.createQuery("select emp.empId from com.cytenia.org.vo.usermanager.EmployeeVO emp where (" + 
			 				this.convertStr(userIdString, "emp.empId") + ") and  emp.userAccounts is not null and emp.userAccounts != ' ' and " +
			 				" emp.userIsActive=1 and emp.userIsDeleted=0");
			 		List userlist = userQuery.list();
			 		userIdString = "";
			 		for(int i=0; i<userlist.size();i++){
			 			userIdString += userlist.get(i).toString()+",";
			 		}
			 		userIdString = escapeString(userIdString);
		 		}else{
		 			userIdString = groupIdStrings;
		 			if( !"".equals( userIdString ) ){
		 				Query userQuery = session.createQuery("select emp.empId from com.cytenia.org.vo.usermanager.EmployeeVO emp where (" + 
	 			 			this.convertStr(userIdString, "emp.empId") + ") and emp.userAccounts is not null and emp.userAccounts != ' ' and " +
	 			 			" emp.userIsActive=1 and emp.userIsDeleted=0");
			 			List userlist = userQuery.list();
			 			userIdString = "";
			 			for(int i=0; i<userlist.size();i++){
			 				userIdString += userlist.get(i).toString()+",";
			 			}
		 			}
		 			userIdString = escapeString(userIdString);
		 		}
	 		}
			
			// Only explicit users were selected, so their ids are checked against the
			// active-employee filter here and returned; empty input falls through and returns "".
			if( !"".equals(userIdString) && "".equals(orgIdString) && "".equals(groupIdString) ){
				userIdString=escapeString(userIdString);	
				Query userQuery = session.createQuery("select emp.empId from com.cytenia.org.vo.usermanager.EmployeeVO emp where (" + 
			 			this.convertStr(userIdString, "emp.empId") + ") and emp.userAccounts is not null and emp.userAccounts != ' ' and " +
			 			" emp.userIsActive=1 and emp.userIsDeleted=0" );
		 		List userlist = userQuery.list();
		 		userIdString = "";
		 		for(int i=0; i<userlist.size();i++){
		 			userIdString += userlist.get(i).toString()+",";
		 		}
				userIdString=escapeString(userIdString);	
				return userIdString ;
			} 
			
		} catch ( Exception e ) {
			System.out.println( "---------------------------------------------" );
			e.printStackTrace();
			throw e;
		}  finally {	 session.close();
		};
		return userIdString;
	}	
	
	/**
	 * Binds the values in list order to the 1-based parameter positions, so the list must follow
	 * the order of the ? marks in the SQL.
	 */
	private void setParameters( PreparedStatement pstmt, List params ) throws SQLException {
		for (int i = 0; i < params.size(); i++) {
			pstmt.setObject(i + 1, params.get(i));
		}
	}

	/**
	 * Removes trailing spaces and then trailing commas, so "4,5,, " becomes "4,5"; "" is returned
	 * unchanged.
	 */
	private String escapeString( String str ){
		if (!"".equals(str)) {
			while (str.endsWith(" ")){
				str = str.substring(0, str.length()-1);
			}
			while (str.endsWith(",")){
				str = str.substring(0, str.length()-1);
			}
		}
		return str;
	}
	// 拼接 in 条件，每组最多500个ID，超出时用 or 连接多组
	private String convertStr( String strIds, String fields ){
		 // Up to 500 ids give "field in (ids)". Above that, the ids are split into groups of 500
		 // joined with " or ", each group starting with -1 so every id can be appended with a
		 // leading comma; 1200 ids give three groups holding 500, 500 and 200 ids.
		 StringBuffer where = new StringBuffer();
		 String[] tmp = strIds.split(",");
		 int max = 500;
		 if(tmp.length > max){
			 // Rounds up, so 1200 ids make 1200/500 + 1 = 3 groups and 1000 ids make exactly 2.
			 int t = (tmp.length%max==0)?(tmp.length/max):(tmp.length/max+1);
			 for(int i=0; i<t; i++){
				 if(i==0){
					 where.append(fields+" in (-1");
					 for(int j=0; j<max; j++){
						 if(i*max+j<tmp.length)
							 where.append(","+tmp[i*max+j]);
					 }
					 where.append(")");
				 }else{
					 where.append(" or "+fields+" in (-1");
					 for(int j=0; j<max; j++){
						 if(i*max+j<tmp.length)
							 where.append(","+tmp[i*max+j]);
					 }
					 where.append(")");
				 }
			 }
		 }else{
			 where.append(fields+" in (");
			 where.append(strIds);
			 where.append(")");
		 }
		 return where.toString();
	}
	
	public List getTaskPressList( String userId, String pagesize ) throws HibernateException {
		super.begin();
		try {
			// Rows are Object[] {task id, taskName, optionDepart, endTime, press id, press-user
			// id}.
			String viewSql = "select taskPO.id, taskPO.taskName,taskPO.optionDepart,taskPO.endTime,taskPressPO.id,pressUserPO.id ";
			String fromSql = " from com.cytenia.ezoffice.urge.po.UnionTaskPO taskPO, com.cytenia.ezoffice.urge.po.UnionTaskPressPO taskPressPO, com.cytenia.ezoffice.urge.po.UnionTaskPressUserPO pressUserPO ";
			// Lists the user's press rows still without feedback, newest recipient row first.
			String whereSql = " where taskPO.id=taskPressPO.taskId and taskPressPO.id=pressUserPO.pressId and pressUserPO.isFeedBack=0 and " +
					"pressUserPO.userId=? order by pressUserPO.id desc";
			Query query = session.createQuery( viewSql + fromSql + whereSql );
			query.setParameter( 0, userId );
			query.setFirstResult( 0 );
			// Returns at most pagesize rows starting from the first; a non-numeric pagesize fails
			// with NumberFormatException and the session is still closed.
			query.setMaxResults( Integer.parseInt( pagesize ) );
			return query.list();
		}catch( HibernateException e ){
			e.printStackTrace();
		}finally{
			super.session.close();
		}
		return new ArrayList();
	}

	
	/**
	 * 工作任务统计查询
	 * @param selectByDate
	 * @param startTime
	 * @param endTime
	 * @param orgIds
	 * @return
	 */
	public List getStatisticTask(String selectByDate,String startTime,String endTime,String orgIds) throws Exception{		
		// Builds one statistic row per department found in union_statistic, filtered by end time
		// and by department, with each row's counts filled in by getSimpleStatList.
		String databaseType = SystemCommon.getDatabaseType();
		String _sql ="";
		List params = new ArrayList();
		// In the first branch the bound time text is converted by EZOFFICE.FN_STRTODATE; in the
		// other branch the text is bound directly.
		if (databaseType.indexOf("mysql") < 0&&databaseType.indexOf("DM DBMS")<=0) {
			if(startTime != null && !"".equals(startTime) && !"null".equals(startTime)){
				_sql += " and t.endtime >= EZOFFICE.FN_STRTODATE(?,'') ";
				// The start date gets 00:00:00 and the end date 23:59:59, so both whole days are
				// included.
				params.add(startTime + " 00:00:00");
			}
			if(endTime != null && !"".equals(endTime) && !"null".equals(endTime)){
				_sql += " and t.endtime <= EZOFFICE.FN_STRTODATE(?,'') ";
				params.add(endTime + " 23:59:59");
			}
		} else {
			if(startTime != null && !"".equals(startTime) && !"null".equals(startTime)){
				_sql += " and t.endtime >= ?";
				params.add(startTime + " 00:00:00");
			}
			if(endTime != null && !"".equals(endTime) && !"null".equals(endTime)){
				_sql += " and t.endtime <= ? ";
				params.add(endTime + " 23:59:59");
			}
		}		
		if(null!=orgIds && !"null".equals(orgIds) && !"".equals(orgIds)){	
			// "*11**12*" becomes "11**12*" + "*" = "11**12**", which splits into ["11", "12"].
			String[] orgIdss = (orgIds.substring(1, orgIds.length()) + "*").split("\\*\\*");// orgIds 格式为 *orgId1**orgId2**orgId3*
			// "1>2" is always false, so the clause is true only through the "or t.depid = ?" terms
			// that follow.
			_sql += " and (1>2 ";
			for (int i = 0; i < orgIdss.length; i++) {	_sql += " or t.depid = ?";	params.add(orgIdss[i]);
			}
			_sql += " ) ";	
		}
		
		List result = new ArrayList();
		List _list = new ArrayList();		
		super.begin();
		Connection conn = null;
		try {
			conn = this.session.connection();
			//获得部门列表
			String sql1 = " select aa.org_id,aa.orgname,aa.orglevel  from (select distinct tt.orgname, tt.org_id, tt.orgidstring,tt.orglevel  from union_statistic t,org_organization  tt where t.depid=tt.org_id "+_sql+" ) aa where 1=1 " +
					" order by aa.orgidstring asc";
			PreparedStatement stmt1 = conn.prepareStatement(sql1);
			setParameters(stmt1, params);
			ResultSet rs1 = stmt1.executeQuery();
			while (rs1.next()) {
				Object[] obj = new Object[8];
				obj[0] = rs1.getString(1);
				obj[1] = rs1.getString(2);
				int s = rs1.getInt(3);
				// Each organization level adds one "&nbsp;&nbsp;" prefix, so a level-2 department
				// name is indented by four non-breaking spaces.
				for (int i = 0; i < s; i++) {
					obj[1] = "&nbsp;&nbsp;"+obj[1];
				}
				// Only slots 0 and 1 are filled here; getSimpleStatList builds the full eight-slot
				// row.
				_list.add(obj);
			}
			rs1.close();
			stmt1.close();
		}
		catch (Exception e) {
			System.out.println( "----------------------------------------------" );
			e.printStackTrace();
			System.out.println( "----------------------------------------------" );
			throw e;
		} finally {	conn.close(); session.close();
		}
		if(null !=_list){
			// Per-department counts are gathered only after this session is closed, because
			// getSimpleStatList opens its own session for each department.
			for(int i=0;i<_list.size();i++){
				Object[] obj = (Object[])_list.get(i);
				result.add(this.getSimpleStatList(selectByDate, startTime, endTime, obj));
			}
			return result;
		}
			return result;
		
	}
	

	/**
	 * 查询具体某个部门的统计数据
	 * @param selectByDate
	 * @param startTime
	 * @param endTime
	 * @param obj
	 * @return
	 * @throws Exception
	 */
	private Object[] getSimpleStatList(String selectByDate,String startTime,String endTime,Object[] obj) throws Exception{
		// Result slots: 0 org id, 1 indented name, 2 total with status 1 or -1, 3 completed on
		// time, 4 completed late, 5 open and not overdue, 6 open and overdue, 7 on-time rate.
		Object[] result = new Object[8];
		result[0] = obj[0];
		result[1] = obj[1];
		 String databaseType = SystemCommon.getDatabaseType();
	
		String _sql = "";
		List params = new ArrayList();
		//手动选择日期
		if ("1".equals(selectByDate)) {
			// The date filter is added only for SQL Server, Oracle and MySQL; other database types
			// get no date condition.
			if (databaseType.indexOf("sqlserver") >= 0) {
				_sql += " and endtime  between ? and ? ";
				params.add(startTime);
				params.add(endTime);
			} else if (databaseType.indexOf("oracle") >= 0) {
				_sql += " and endtime>=to_date(?,'yyyy/MM/dd') "
						+ " and  endtime<=to_date(?,'yyyy/MM/dd')";
				params.add(startTime);
				params.add(endTime);
			} else if (databaseType.indexOf("mysql") >= 0) {
				_sql += " and endtime  between ? and ? ";
				params.add(startTime);
				params.add(endTime);
			}
		}
		// Every count is limited to the department in obj[0].
		if(null!=obj&&obj.length>0){
			_sql += " and depid=?";
			params.add(obj[0]);
		}
		super.begin();
		Connection conn = null;
		try {
			conn = this.session.connection();
			String sql1 = "";
			// The same parameter list is bound to each of the five statements, since each
			// statement ends with the same _sql filter.
			sql1 = "select count(*) from union_statistic where 1=1 and (status=1 or status=-1)"+ _sql;
			//总共数量
			PreparedStatement stmt1 = conn.prepareStatement(sql1);
			setParameters(stmt1, params);
			ResultSet rs1 = stmt1.executeQuery();
			while (rs1.next()) {
				result[2] = rs1.getString(1);
			}
			rs1.close();
			stmt1.close();
			//按时结束数量（完成且未超过办结时限数）
			
			if (databaseType.indexOf("sqlserver") >= 0) {
				sql1 = "select count(*) from union_statistic where status = 1 and datediff(day,endtime,completetime) <= 0 " +
						_sql;
			} else if (databaseType.indexOf("oracle") >= 0) {
				sql1 = " select count(*) from union_statistic where status = 1 and to_char(completetime,'yyyy-mm-dd') <= to_char(endtime,'yyyy-mm-dd') "
						+ _sql;
			} else if(databaseType.indexOf("mysql") >= 0){
				sql1 = " select count(*) from union_statistic where status = 1 and Datediff(completetime,endtime)<= 0 "+_sql;
			}		
			PreparedStatement stmt2 = conn.prepareStatement(sql1);
			setParameters(stmt2, params);
			ResultSet rs2 = stmt2.executeQuery();
			while (rs2.next()) {
				result[3] = rs2.getString(1);
			}
			rs2.close();
			stmt2.close();
			//超时处办数量（完成但超过办结时限数）
	
			if (databaseType.indexOf("sqlserver") >= 0) {
				sql1 = "select count(*) from union_statistic where status = 1  and datediff(day,endtime,completetime)  > 0 "
						+ _sql;
			} else if (databaseType.indexOf("oracle") >= 0) {
				sql1 = " select count(*) from union_statistic where status = 1  and to_char(completetime,'yyyy-mm-dd') > to_char(endtime,'yyyy-mm-dd') "
						+ _sql;
			} else if(databaseType.indexOf("mysql") >= 0){
				sql1 = " select count(*) from union_statistic where status = 1  and Datediff(completetime,endtime)>0  " +_sql;
			}
			PreparedStatement stmt3 = conn.prepareStatement(sql1);
			setParameters(stmt3, params);
			ResultSet rs3 = stmt3.executeQuery();
			while (rs3.next()) {
				result[4] = rs3.getString(1);
			}
			rs3.close();
			stmt3.close();
			
			// 未超期办理的
	
			if (databaseType.indexOf("sqlserver") >= 0) {
				// Open tasks (status -1) count as not overdue while today is not after the end
				// day, and as overdue once it is.
				sql1 = "select count(*) from union_statistic where status = -1  and datediff(day,endtime,getdate()) <= 0  "
						+ _sql;
			} else if (databaseType.indexOf("oracle") >= 0) {
				sql1 = "select count(*) from union_statistic where status = -1  and to_char(sysdate,'yyyy-mm-dd') <= to_char(endtime,'yyyy-mm-dd') "
						+ _sql;
			} else if(databaseType.indexOf("mysql") >= 0){
				sql1 = "select count(*) from union_statistic where status = -1  and Datediff(sysDate(),endtime)<=0 "+_sql;
			}
			PreparedStatement stmt4 = conn.prepareStatement(sql1);
			setParameters(stmt4, params);
			ResultSet rs4 = stmt4.executeQuery();
			while (rs4.next()) {
				result[5] = rs4.getString(1);
			}
			rs4.close();
			stmt4.close();
			
			// 超期办理的

			if (databaseType.indexOf("sqlserver") >= 0) {
				sql1 = "select count(*) from union_statistic where status = -1  and datediff(day,endtime,getdate()) > 0 "
						+ _sql;
			} else if (databaseType.indexOf("oracle") >= 0) {
				sql1 = "select count(*) from union_statistic where status = -1  and to_char(sysdate,'yyyy-mm-dd') > to_char(endtime,'yyyy-mm-dd') "
						+ _sql;
			} else if (databaseType.indexOf("mysql") >= 0) {
				sql1 = "select count(*) from union_statistic where status = -1  and Datediff(sysDate(),endtime)>0 "+ _sql;
			}
			PreparedStatement stmt5 = conn.prepareStatement(sql1);
			setParameters(stmt5, params);
			ResultSet rs5 = stmt5.executeQuery();
			while (rs5.next()) {
				result[6] = rs5.getString(1);
			}
			rs5.close();
			stmt5.close();
			
			// 按时办结率
			java.text.DecimalFormat df = new java.text.DecimalFormat(
					"###.##");
			// Rate is slot 3 divided by slot 2, times 100, formatted with "###.##": 3 of 8 gives
			// "37.5%" and 2 of 3 gives "66.67%".
			result[7] = df.format((Float.parseFloat(String.valueOf(result[3]))
					/ Float.parseFloat(String.valueOf(result[2]))) * 100)
					+ "%";
			
			return result;
		}
		catch (Exception e) {
			System.out.println( "----------------------------------------------" );
			e.printStackTrace();
			System.out.println( "----------------------------------------------" );
			throw e;
		} finally {	conn.close(); session.close();
		}
	}
	
/**
	 * 工作任务查询
	 * @param viewSql
	 * @param fromSql
	 * @param whereSql
	 * @param order
	 * @param limitCount
	 * @return
	 * @throws HibernateException
	 */
	public List getTaskList( String viewSql, String fromSql, String whereSql,String order, String limitCount ) throws HibernateException {
		// Logs the full HQL, then runs the caller's fragments joined in the order view, from,
		// where, order.
		logger.debug( "UnionTaskEJBBean_getTaskList_allQql: "+ viewSql + fromSql + whereSql + order);
		super.begin();
		try {
			Query query = session.createQuery( viewSql + fromSql + whereSql  + order);
			query.setFirstResult( 0 );
			// Returns at most limitCount rows starting from the first; a non-numeric limitCount
			// fails with NumberFormatException and the session is still closed.
			query.setMaxResults( Integer.parseInt( limitCount ) );
			return query.list();
		}catch( HibernateException e ){
			e.printStackTrace();
		}finally{
			super.session.close();
		}
		return new ArrayList();
	}
}
