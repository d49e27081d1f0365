/*
 * Keeps equipment types, devices and device applications in the database through Hibernate; some
 * deletes use plain JDBC on the session's connection. Every method gets the inherited session
 * through begin() and flushes when it writes. In finally it closes the session and sets the field
 * to null, so begin() must come before any session use and no call reuses another's session. Types
 * can be deleted only while no device uses them, and device codes stay unique per domain on add,
 * edit and import. Creating, returning or deleting an application changes the device's status.
 * getEquipmentInfo turns approved applications into half-hour slots using castBoardRoomTime.
 */
package com.cytenia.ezoffice.boardroom.ejb;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.ezoffice.boardroom.po.EquipmentApplyPO;
import com.cytenia.ezoffice.boardroom.po.EquipmentPO;
import com.cytenia.ezoffice.boardroom.po.EquipmentTypePO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.HibernateException;

/**
 * The session and transaction fields and begin() are inherited; every public method reassigns
 * session on each call.
 */
public class EquipmentEJBBean extends com.cytenia.common.hibernate.HibernateBase implements
		SessionBean
{
	private static org.apache.log4j.Logger logger = org.apache.log4j.Logger
			.getLogger(EquipmentEJBBean.class.getName());
	SessionContext sessionContext;
	public EquipmentEJBBean()
	{
	}

	public void ejbCreate() throws CreateException
	{
	}
	
	public void ejbRemove()
	{
	}

	public void ejbActivate()
	{
	}

	public void ejbPassivate()
	{
	}


	public void setSessionContext(javax.ejb.SessionContext sessionContext)
	{
		this.sessionContext = sessionContext;
	}
	/**
	 * 统一查询方法，出错时返回空列表
	 ***********************************************************************************************
	 ***********************************************************************************************
	 ********************************************设备类型**********************
	 * *************************************************************************
	 **********************************************************************************************
	 */
	public List getListByHQL(String selectColumns, String selectTable, String whereClauseStr)
			throws HibernateException
	{
		// The query is the plain join of the three arguments, so whereClauseStr must bring its own
		// leading space and keyword: selectColumns "po.name", selectTable "EquipmentPO po" and
		// whereClauseStr " where po.status=2" give "select po.name from EquipmentPO po where
		// po.status=2". An empty whereClauseStr selects every row.
		List listResult = new ArrayList();
		
		try
		{
			begin();
			String sql = "select " + selectColumns + " from " + selectTable + whereClauseStr;
			listResult = session.createQuery(sql).list();
			
		}
		catch (Throwable throwable)
		{
			// Any failure, including a parse error in the caller's fragments, is only printed, so
			// the caller gets the empty list made above and cannot tell an error from no rows.
			System.out.println("----------------------------------------------");
			throwable.printStackTrace();
			System.out.println("----------------------------------------------");
		}
		finally
		{
			// Runs on every path; this method also clears transaction, which the write methods
			// below leave as is.
			session.close();
			session = null;
			transaction = null;
		}
		return listResult;
	}
	
	/**
	 * 增加设备类型
	 * 
	 * @param equipmentType
	 *            对象
	 * @return 成功标记
	 */
	public boolean addEquipmentType(EquipmentTypePO equipmentType) throws HibernateException
	{
		
		// The catch rethrows, so this method returns true or throws; false is never handed back.
		boolean isSuccess = false;
		begin();
		try
		{
			// flush sends the insert while the session is still open, before finally closes it.
			session.save(equipmentType);
			session.flush();
			
			isSuccess = true; // 成功

		}
		catch (HibernateException e)
		{
			logger.error("addEquipmentType EJB Exception:" + e.toString());
			throw e;
			
		}
		finally
		{
			session.close();
			session = null;
			
		}
		return isSuccess;
	}

	/**
	 * 删除设备类型
	 * 
	 * @param EquipmentTypeId
	 *            类型主键
	 * @return true删除 false不删除
	 */
	public boolean deleteEquipmentType(Long EquipmentTypeId) throws HibernateException
	{
		
		boolean isSuccess = false;
		begin();
		try
		{
			
			// Raw JDBC on the session's own connection; the Long id is written straight into the
			// SQL text.
			Connection conn = session.connection();
			
			Statement st = conn.createStatement();
			ResultSet rs = st.executeQuery("select equipmentid from oa_equipment"
					+ " where equipmentsortid=" + EquipmentTypeId);
			
			// One device with this sort id is enough to block the delete; the type is then left
			// untouched and false returned without an exception.
			if (rs.next())
			{
				isSuccess = false; // 该类型下有设备，无法删除
				
			}
			else
			{
				// 删除设备类型
				st.executeUpdate("delete from oa_equipmenttype where equipmentsortid="
						+ EquipmentTypeId);
				isSuccess = true; // 该类型下无设备，可以删除
				
			}
			session.flush();
			rs.close();
			st.close();
			conn.close();
		}
		catch (HibernateException e)
		{
			logger.error("deleteEquipmentType EJB Exception:" + e.toString());
			throw e;
			
		}
		catch (SQLException e1)
		{
			// SQL errors are logged but not rethrown, so the caller sees false, the same answer as
			// for a type still in use.
			logger.error("deleteEquipmentType EJB Exception:" + e1.toString());
		}
		finally
		{
			session.close();
			session = null;
		}
		return isSuccess;
	}
	
	public String deleteBatchEquipmentType(String sortIds) throws HibernateException
	{
		// Answers "true_" when every listed type was deleted, or "false_" plus the name of a type
		// that still has devices, and then nothing is deleted. Example: sortIds "3,5" where only
		// type 5, named Audio, holds devices gives "false_Audio".
		String returnValue = "true_";
		String refuseDeleteSortId = "";
		begin();
		try
		{
			Long longId_ = null;
			String[] allche = sortIds.split(",");
			// Each split id is bound to the sort id; any result row means a device still uses that
			// type.
			String getEquipmentId = "select po.equipmentId from com.cytenia.ezoffice.boardroom.po.EquipmentPO po where po.equipmentType.equipmentSortId=:idStr";
			for (int m = 0; m < allche.length; m++)
			{
				List result = this.session.createQuery(getEquipmentId).setParameter("idStr",
						allche[m]).list();
				// The loop stops at the first type still in use, so the answer names only that one
				// type even if others are in use too.
				if (result != null && result.size() > 0)
				{
					EquipmentTypePO ortp = (EquipmentTypePO) this.session.load(
							EquipmentTypePO.class, new Long(allche[m]));
					refuseDeleteSortId += ortp.getName() + ",";
					break;
					
				}
			}
			// The name was stored with a trailing comma, cut off here; the return inside try still
			// runs finally, so the session is closed.
			if (refuseDeleteSortId != null && !refuseDeleteSortId.equals("")
					&& !refuseDeleteSortId.equals("null") && refuseDeleteSortId.length() > 1)
			{
				refuseDeleteSortId = refuseDeleteSortId.substring(0, refuseDeleteSortId.length() - 1);
				returnValue = "false_" + refuseDeleteSortId;
				return returnValue;
				
			}
			
			String hql = "select po from com.cytenia.ezoffice.boardroom.po.EquipmentTypePO po where po.equipmentSortId in (:ids)";
			
			// Reached only when no listed type has devices; all types come back in one IN query
			// and are deleted through the session, and ids matching no row are ignored.
			List vs = this.session.createQuery(hql).setParameterList("ids", allche).list();
			if (vs != null && vs.size() > 0)
			{
				for (int j = 0; j < vs.size(); j++)
				{
					EquipmentTypePO statuspo = (EquipmentTypePO) vs.get(j);
					this.session.delete(statuspo);
					
				}
			}
			
			session.flush();
			
		}
		catch (HibernateException e)
		{
			returnValue = "false_";
			logger.error("deleteBatchEquipmentType EJB Exception:" + e.toString());
			throw e;
			
		}
		finally
		{
			session.close();
			session = null;
		}
		return returnValue;
	}
	
	/**
	 * 查询设备类型
	 * 
	 * @param EquipmentTypeId
	 *            类型主键
	 * @return EquipmentType对象
	 */
	public EquipmentTypePO selectEquipmentType(Long EquipmentTypeId) throws HibernateException
	{
		
		EquipmentTypePO equipmentType = null;
		begin();
		try
		{
			// Loads by primary key; the object is returned after finally has closed the session,
			// so the caller holds it outside any session.
			equipmentType = (EquipmentTypePO) session.load(EquipmentTypePO.class, EquipmentTypeId);
		}
		catch (HibernateException e)
		{
			logger.error("selectEquipmentType EJB Exception:" + e.toString());
			throw e;
		}
		finally
		{
			session.close();
			session = null;
		}
		return equipmentType;
	}
	
	/**
	 * 修改设备类型
	 * 
	 * @param equipmentType
	 *            对象
	 * @return 成功标记
	 */
	public boolean modiEquipmentType(EquipmentTypePO equipmentType) throws HibernateException
	{
		
		boolean isSuccess = false;
		begin();
		try
		{
			// The stored type is loaded by the passed object's key and only its name really
			// changes, since the id is set to the value it was loaded with; other columns such as
			// domainId keep their stored values.
			EquipmentTypePO equipmentTypeOld = (EquipmentTypePO) session.load(
					EquipmentTypePO.class, equipmentType.getEquipmentSortId());
			
			equipmentTypeOld.setEquipmentSortId(equipmentType.getEquipmentSortId());
			equipmentTypeOld.setName(equipmentType.getName());
			session.update(equipmentTypeOld);
			session.flush();
			
			isSuccess = true; // 成功

		}
		catch (HibernateException e)
		{
			logger.error(e.toString());
			throw e;
		}
		finally
		{
			session.close();
			session = null;
		}
		return isSuccess;
	}
	
	/**
	 * 查询某个域下的设备类型
	 * 
	 * @param domainId
	 *            域主键
	 * @return List
	 */
	public List selectEquipmentType(String domainId) throws HibernateException
	{
		
		// Overload of the Long version: returns Object[] rows {equipmentSortId, name} for the
		// types whose domainId equals the argument, or an empty list when none match.
		List eList = new ArrayList();
		try
		{
			begin();
			eList = this
					.session
					.createQuery(
							"select equipmentTypePO.equipmentSortId,equipmentTypePO.name from com.cytenia.ezoffice.boardroom.po.EquipmentTypePO equipmentTypePO where equipmentTypePO.domainId=:domainId")
					.setParameter("domainId", domainId).list();
		}
		catch (HibernateException e)
		{
			logger.error("selectEquipmentType EJB Exception:" + e.toString());
			throw e;
		}
		finally
		{
			session.close();
			session = null;
			transaction = null;
		}
		return eList;
	}
	
	/**
	 * ***********************************
	 * 
	 * @增加设备，代码重复时不增加
	 * ************************************
	 */
	public boolean addEquipment(EquipmentPO equipment, Long equipmentSortId) throws HibernateException
	{
		// Returns false without an exception when the domain already has a device with this code;
		// the code is bound as a parameter, while the device's domain id is written straight into
		// the HQL.
		boolean isSuccess = false;
		EquipmentTypePO equipmentType = null;
		begin();
		try
		{
			Iterator iterator = this.session.createQuery(
					"select po.equipmentId from com.cytenia.ezoffice.boardroom.po.EquipmentPO po "
							+ " where po.code=:eCode and po.domainId="
							+ equipment.getDomainId()).setParameter("eCode", equipment.getCode()).iterate(); // 查询与当前代码相同设备代码
			if (!iterator.hasNext()) // 不存在与当前代码相同设备
			{
				// The type loaded from equipmentSortId replaces any type already set on the passed
				// device before it is saved.
				equipmentType = (EquipmentTypePO) this.session.load(EquipmentTypePO.class,
						equipmentSortId);
				equipment.setEquipmentType(equipmentType);
				session.save(equipment);
				session.flush();
				
				isSuccess = true; // 成功

			}
		}
		catch (HibernateException e)
		{
			logger.error("addEquipment EJB Exception:" + e.toString());
			throw e;
		}
		finally
		{
			session.close();
			session = null;
		}
		return isSuccess;
	}
	
	public boolean deleteEquipment(Long equipmentId) throws HibernateException
	{
		boolean isSuccess = false;
		begin();
		try
		{
			Connection conn = session.connection();
			Statement st = conn.createStatement();
			// Application rows for the device are deleted before the device itself, so none is
			// left pointing at a removed device.
			st.executeUpdate("delete from oa_equipmentapply where equipmentid=" + equipmentId);
			st.executeUpdate("delete from oa_equipment where equipmentid=" + equipmentId);
			isSuccess = true;
			st.close();
			conn.close();
		}
		catch (HibernateException e)
		{
			logger.error("deleteEquipment EJB Exception:" + e.toString());
			throw e;
			
		}
		catch (SQLException e)
		{
			// SQL errors are only logged, leaving isSuccess false.
			logger.error("deleteEquipment EJB Exception:" + e.toString());
		}
		finally
		{
			session.close();
			session = null;
			
		}
		return isSuccess;
	}
	
	public boolean deleteBatchEquipment(String ids) throws HibernateException
	{
		boolean isSuccess = false;
		begin();

		try
		{
			// ids is comma separated and each piece is trimmed before binding, so "4, 9" deletes
			// devices 4 and 9; both prepared statements are reused for every id.
			String[] allche = ids.split(",");
			Connection conn = session.connection();
			PreparedStatement stApply = conn.prepareStatement("delete from oa_equipmentapply where equipmentid=?");
			PreparedStatement stEquipment = conn.prepareStatement("delete from oa_equipment where equipmentid=?");
			// For each id its applications go first, then the device, in the same order as
			// deleteEquipment.
			for (int i = 0; i < allche.length; i++)
			{
				stApply.setString(1, allche[i].trim());
				stApply.executeUpdate();
				stEquipment.setString(1, allche[i].trim());
				stEquipment.executeUpdate();
			}
			session.flush();
			isSuccess = true;
			stApply.close();
			stEquipment.close();
			conn.close();
		}
		catch (HibernateException e)
		{
			logger.error("deleteBatchEquipment EJB Exception:" + e.toString());
			throw e;			
		}
		catch (SQLException e)
		{
			// Any SQL error, even one midway through the list, is only logged and false returned;
			// ids handled before it have already been executed.
			logger.error("deleteBatchEquipment EJB Exception (ids=" + ids + "):" + e.toString());
		}
		finally
		{
			session.close();
			session = null;
			
		}
		return isSuccess;
	}
	
	public EquipmentPO selectEquipment(Long equipmentId) throws HibernateException
	{
		
		EquipmentPO equipment = null;
		begin();
		try
		{
			// Same pattern as selectEquipmentType(Long): load by key, then the session is closed
			// before the object is returned.
			equipment = (EquipmentPO) session.load(EquipmentPO.class, equipmentId);
		}
		catch (HibernateException e)
		{
			logger.error("selectEquipment EJB Exception:" + e.toString());
			throw e;
		}
		finally
		{
			session.close();
			session = null;
		}
		return equipment;
	}
	
	public boolean modiEquipment(EquipmentPO equipment, Long equipmentSortId) throws HibernateException
	{
		
		boolean isSuccess = false;
		begin();
		try
		{
			
			// The duplicate check leaves out the device being edited (equipmentId<>), so a device
			// may keep its own code; a match among the domain's other devices returns false and
			// changes nothing.
			Iterator iterator = this.session
					.createQuery(
							"select po.equipmentId from com.cytenia.ezoffice.boardroom.po.EquipmentPO po where po.code=:eCode and po.domainId="
									+ equipment.getDomainId() + " and po.equipmentId<>" + equipment.getEquipmentId()).setParameter("eCode", equipment.getCode()).iterate(); // 查询其他设备中与当前代码相同的设备
			
			if (!iterator.hasNext()) // 不存在与当前代码相同的其他设备
			{
				EquipmentPO equipmentOld = (EquipmentPO) session.load(EquipmentPO.class, equipment
						.getEquipmentId());
				EquipmentTypePO equipmentType = (EquipmentTypePO) this.session.load(
						EquipmentTypePO.class, equipmentSortId);
				// Fields are copied one by one onto the stored device; fields not listed, such as
				// domainId and the creator fields set by importData, keep their stored values.
				equipmentOld.setEquipmentId(equipment.getEquipmentId());
				equipmentOld.setEquipmentType(equipmentType);
				equipmentOld.setName(equipment.getName());
				equipmentOld.setCode(equipment.getCode());
				equipmentOld.setCost(equipment.getCost());
				equipmentOld.setManageDept(equipment.getManageDept());
				equipmentOld.setManageDeptName(equipment.getManageDeptName());
				equipmentOld.setRemark(equipment.getRemark());
				equipmentOld.setStatus(equipment.getStatus());
				equipmentOld.setStandard(equipment.getStandard());
				equipmentOld.setStoreManID(equipment.getStoreManID());
				equipmentOld.setStoreManName(equipment.getStoreManName());
				equipmentOld.setScopePersonID(equipment.getScopePersonID());
				equipmentOld.setScopePersonName(equipment.getScopePersonName());
				equipmentOld.setScopeOrgID(equipment.getScopeOrgID());
				equipmentOld.setScopeUserGroup(equipment.getScopeUserGroup());
				session.update(equipmentOld);
				session.flush();
				
				isSuccess = true; // 成功

			}
		}
		catch (HibernateException e)
		{
			logger.error(e.toString());
			throw e;
		}
		finally
		{
			session.close();
			session = null;
		}
		return isSuccess;
	}
	
	/***************************************************************************
	 * @ 增加申请
	 ***************************************************************************/
	public Long addEquipmentApply(EquipmentApplyPO equipmentApply, Long equipmentId) throws HibernateException
	{
		// The -1 start value is never returned: the method returns the key from save or throws.
		Long equipmentApplyId = new Long("-1");
		EquipmentPO equipment = null;
		begin();
		try
		{
			equipment = (EquipmentPO) session.load(EquipmentPO.class, equipmentId);
			equipment.setStatus(new Integer("1")); // 标识设备已申请出去
			equipmentApply.setEquipment(equipment);
			// save returns the new key, cast to Long; flush then writes the device's status change
			// and the new application together.
			equipmentApplyId = (Long) session.save(equipmentApply); // 增加申请
			session.flush();		
		}
		catch (HibernateException e)
		{
			equipmentApplyId = new Long("-1");
			logger.error("addEquipmentApply EJB Exception:" + e.toString());
			throw e;
		}
		finally
		{
			session.close();
			session = null;
		}
		return equipmentApplyId;
	}
	
	/***************************************************************************
	 * @ 查询某个设备申请
	 ***************************************************************************/
	public EquipmentApplyPO selectEquipmentApply(Long equipmentApplyId) throws HibernateException
	{
		
		EquipmentApplyPO equipmentApply = null;
		begin();
		try
		{
			equipmentApply = (EquipmentApplyPO) session.load(EquipmentApplyPO.class,
					equipmentApplyId);
		}
		catch (HibernateException e)
		{
			logger.error("selectEquipmentApply EJB Exception:" + e.toString());			
			throw e;			
		}
		finally
		{
			session.close();
			session = null;
		}		
		return equipmentApply;		
	}
	
	/**
	 * @param equipmentApply
	 * @return 修改申请
	 */
	public boolean modiEquipmentApply(EquipmentApplyPO equipmentApply) throws HibernateException
	{
		
		boolean isSuccess = false;
		begin();
		try
		{
			// The loaded application is persistent, so the setters alone mark it changed and flush
			// writes them without an update call.
			EquipmentApplyPO equipmentApplyPO = (EquipmentApplyPO) session.load(
					EquipmentApplyPO.class, equipmentApply.getEquipmentApplyId());
			equipmentApplyPO.setStartDate(equipmentApply.getStartDate());
			equipmentApplyPO.setStartTime(equipmentApply.getStartTime());
			equipmentApplyPO.setEndDate(equipmentApply.getEndDate());
			equipmentApplyPO.setEndTime(equipmentApply.getEndTime());
			equipmentApplyPO.setPurpose(equipmentApply.getPurpose());
			equipmentApplyPO.setStatus(equipmentApply.getStatus());
			// The device status is copied from the passed application's device, so
			// equipmentApply.getEquipment() must not be null.
			equipmentApplyPO.getEquipment().setStatus(equipmentApply.getEquipment().getStatus());
			session.flush();
			isSuccess = true;

		}
		catch (HibernateException e)
		{
			logger.error(e.toString());
			throw e;
		}
		finally
		{
			session.close();
			session = null;

		}
		return isSuccess;
	}
	
	/**
	 * @param equipmentApplyId
	 * @return 删除
	 */
	public boolean deleteEquipmentApply(Long equipmentApplyId) throws HibernateException
	{		
		boolean isSuccess = false;
		begin();
		try
		{
			EquipmentApplyPO equipmentApply = (EquipmentApplyPO) session.load(
					EquipmentApplyPO.class, equipmentApplyId);
			// The device status goes back to 0, the value restituteEquipmentApply uses for a
			// returned device, before the application is deleted; flush writes both.
			equipmentApply.getEquipment().setStatus(new Integer("0"));
			session.delete(equipmentApply);						
			session.flush();
			
			isSuccess = true; // 成功

		}
		catch (HibernateException e)
		{
			logger.error("deleteEquipmentApply EJB Exception:" + e.toString());
			throw e;		
		
	}
		finally
		{
			session.close();
			session = null;			
		}
		return isSuccess;
	}
	
	/**
	 * @param equipmentApplyId
	 * @return 取消
	 */
	public boolean cancelEquipmentApply(Long equipmentApplyId, String status) throws HibernateException
	{
		
		boolean isSuccess = false;
		begin();
		try
		{
			EquipmentApplyPO equipmentApply = (EquipmentApplyPO) session.load(
					EquipmentApplyPO.class, equipmentApplyId);		
			// status is parsed with new Integer, so a non-numeric string throws
			// NumberFormatException, which the HibernateException catch does not take; finally
			// still closes the session. The device status is not touched here.
			equipmentApply.setStatus(new Integer(status));		
			session.update(equipmentApply);	
			session.flush();
			
			isSuccess = true; // 成功

		}
		catch (HibernateException e)
		{
			logger.error("deleteEquipmentApply EJB Exception:" + e.toString());
			throw e;
		}
		finally
		{
			session.close();
			session = null;
	
		}
		return isSuccess;
	}

	/**
	 * @param equipmentApplyId
	 * @return 归还
	 */
	public boolean restituteEquipmentApply(Long equipmentApplyId) throws HibernateException
	{
		
		boolean isSuccess = false;
		begin();
		try
		{
			// Both the device (status 0) and the application (status 4) are persistent in this
			// session, so flush writes the two changes without update.
			EquipmentApplyPO equipmentApply = (EquipmentApplyPO) session.load(
					EquipmentApplyPO.class, equipmentApplyId);
			equipmentApply.getEquipment().setStatus(new Integer("0")); // 设备已退还出来
			equipmentApply.setStatus(new Integer("4")); // 申请单状态为已归还
			session.flush();
			
			isSuccess = true; // 成功

		}
		catch (HibernateException e)
		{
			logger.error("restituteEquipmentApply EJB Exception:" + e.toString());
			throw e;
		}
		finally
		{
			session.close();
			session = null;
	
		}
		return isSuccess;
	}

	/**
	 * 验证是否有相同的字段值
	 * 
	 * @param entityName
	 *            实体名称
	 * @param whereHql
	 *            hql语句
	 */
	public Boolean isRepeatName(String entityName, String whereHql) throws HibernateException
	{
		// Builds "from <entityName> where <whereHql>": entityName
		// "com.cytenia.ezoffice.boardroom.po.EquipmentTypePO po" with whereHql "po.name='A'" gives
		// TRUE when at least one type is named A.
		Boolean isRepeatTrue = new Boolean(false);
		begin();
		try
		{
			List repeatNameList = session.createQuery(
					"from " + entityName + " where " + whereHql).list();
			if (repeatNameList.size() >= 1)
			{
				isRepeatTrue = Boolean.TRUE;
			}
			
		}
		catch (HibernateException e)
		{	
			e.printStackTrace();
			throw e;
			
		}
		finally
		{
			session.close();
			session = null;
			transaction = null;
		}
		return isRepeatTrue;
	}
	
	/**
	 * 获得设备使用信息
	 * 
	 * @param equipmentId
	 *            设备主键
	 */
	public String[] getEquipmentInfo(String equipmentId, String toDate) throws Exception
	{
		
		List eList = new ArrayList();
		// One string per slot, "true" meaning taken; the half-hour loops below write slot
		// 2*hour+half, so they only reach indices 0 to 47, while the whole-day branches fill all
		// 288.
		String returnString[] = new String[288];
		
		for (int i = 0; i < returnString.length; i++)
		{
			returnString[i] = "false"; // 0:00-23:30每半小时象限，默认false
			
		}
		EquipmentApplyPO equipmentApply = null;
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
		begin();
		try
		{
			String hql = "";
			String hqlString = "";
			
			// For MySQL the toDate string is compared to the date columns as it is; other
			// databases first pass it through the schema function ezoffice.FN_STRTODATE. Either
			// way only applications with status 2 whose start-to-end dates include toDate are
			// read.
			if (SystemCommon.getDatabaseType().indexOf("mysql") >= 0)
			{
				hql = "select po.startDate,po.endDate,po.startTime,po.endTime from com.cytenia.ezoffice.boardroom.po.EquipmentApplyPO po where po.equipment.equipmentId ="
						+ ":equipmentId"
						+ " and ("
						+ ":toDate"
						+ " between po.startDate and po.endDate) "
						+ " and po.status=2"; // 加入限制条件：申请状态为2
			}
			else
			{

				hql = "select po.startDate,po.endDate,po.startTime,po.endTime from com.cytenia.ezoffice.boardroom.po.EquipmentApplyPO po where po.equipment.equipmentId ="
						+ ":equipmentId"
						+ " and (ezoffice.FN_STRTODATE("
						+ ":toDate"
						+ ",'S') between po.startDate and po.endDate) "
						+ " and po.status=2"; // 加入限制条件：申请状态为2
			}

			Iterator iterator = this.session.createQuery(hql).setParameter("equipmentId", equipmentId)
					.setParameter("toDate", toDate).list().iterator();
			// Rows are applied in query order to the same array: a row whose dates span toDate
			// marks every slot, and a row fitting none of the four date cases resets every slot to
			// false, clearing marks made by earlier rows.
			while (iterator.hasNext())
			{
				Object[] equipmentApplyObj = (Object[]) iterator.next();
				// Dates are parsed as yyyy-MM-dd, which ignores any trailing time text; strictly
				// after the start and before the end means toDate lies inside a longer booking, so
				// the whole day is taken.
				if ((dateFormat.parse(toDate)).after(dateFormat.parse(equipmentApplyObj[0]
						.toString()))
						&& (dateFormat.parse(toDate)).before(dateFormat
								.parse(equipmentApplyObj[1].toString()))) // 判断当天是否在设备占用的起始日期之间
				{
					logger.error("全部占用");
					for (int i = 0; i < returnString.length; i++)
					{
						returnString[i] = "true"; // 0:00-23:30每半小时象限，默认true(全部占用)
						
					}					

				}
				else if ((dateFormat.parse(toDate)).equals(dateFormat.parse(equipmentApplyObj[0]
						.toString()))
						&& !(dateFormat.parse(toDate)).equals(dateFormat
								.parse(equipmentApplyObj[1].toString()))) // 已存在设备占用的起始日期是当天
				{
					logger.error("占用起始日期");
					String minutes = "00";
					for (int i = 0; i < 24; i++)
					{
						minutes = "00";
						for (int j = 0; j <= 1; j++)
						{
							// theTime looks like "9:30"; HH:mm parsing accepts a one-digit hour,
							// so it compares with castBoardRoomTime's "HH:mm" strings.
							String theTime = i + ":" + minutes;
							minutes = "30";
							// A slot is marked when its time is neither before the start nor after
							// the end, so both ends count: start 8000 seconds (02:30) and end
							// 36000 (10:00) mark slots 5 through 20.
							if (!(timeFormat.parse(theTime).before(timeFormat
									.parse(castBoardRoomTime(equipmentApplyObj[2].toString()))))
									&& !(timeFormat.parse(theTime).after(timeFormat
											.parse(castBoardRoomTime(equipmentApplyObj[3].toString())))))
							{
								returnString[2 * i + j] = "true";
							}
						}
					}

				}
				else if ((dateFormat.parse(toDate)).equals(dateFormat.parse(equipmentApplyObj[1]
						.toString()))
						&& !(dateFormat.parse(toDate)).equals(dateFormat
								.parse(equipmentApplyObj[0].toString()))) // 已存在设备占用的结束日期是当天
				{
					logger.error("占用结束日期");
					String minutes = "00";
					for (int i = 0; i < 24; i++)
					{
						minutes = "00";
						for (int j = 0; j <= 1; j++)
						{
							String theTime = i + ":" + minutes;
							minutes = "30";
							// On the last day only the end time limits the marks: with end 36000
							// seconds (10:00), slots 0 through 20 are set.
							if (!(timeFormat.parse(theTime).after(timeFormat
									.parse(castBoardRoomTime(equipmentApplyObj[3].toString())))))
							{
								returnString[2 * i + j] = "true";
							}
						}
					}

				}
				else if ((dateFormat.parse(toDate)).equals(dateFormat.parse(equipmentApplyObj[1]
						.toString()))
						&& (dateFormat.parse(toDate)).equals(dateFormat.parse(equipmentApplyObj[0]
								.toString()))) // 已存在设备占用的起始日期和结束日期都是当天
				{
					logger.error("同时占用起始日期和结束日期");
					String minutes = "00";
					for (int i = 0; i < 24; i++)
					{
						minutes = "00";
						for (int j = 0; j <= 1; j++)
						{
							String theTime = i + ":" + minutes;
							minutes = "30";
							if (!(timeFormat.parse(theTime).before(timeFormat
									.parse(castBoardRoomTime(equipmentApplyObj[2].toString()))))
									&& !(timeFormat.parse(theTime).after(timeFormat
											.parse(castBoardRoomTime(equipmentApplyObj[3].toString())))))
							{
								returnString[2 * i + j] = "true";
							}
						}
					}

				}
				else
				{
					logger.error("全部空缺");
					for (int i = 0; i < returnString.length; i++)
					{
						returnString[i] = "false"; // 0:00-23:30每半小时象限，默认false(全部空缺)
						
					}					
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw e;
			
		}
		finally
		{
			session.close();
			session = null;
			
		}
		return returnString;
	}

	/*************************************************************
	 * 功能说明：换算会议室时间格式，如8000-->02:30
	 *************************************************************/

	private String castBoardRoomTime(String theTime)
	{

		// Null or empty input gives an empty string; any other value must parse as a float or
		// NumberFormatException is thrown.
		if (theTime != null && theTime.length() > 0)
		{
			// theTime counts seconds; hours = seconds / 3600 as a float, whose text is split at
			// the dot. Example: 8000 gives 2.2222223, so "02" then ":30"; 7200 gives 2.0, so
			// "02:00". Any non-zero fraction shows as :30, so 4000 (1.11 hours) also gives
			// "01:30".
			float allTime = Float.valueOf(theTime).floatValue(); // 总时间
			String toTime = "";
			String hour = ((allTime) / 3600) + "";
			if (hour.indexOf(".") > 0)
			{
				int index = 0;
				String minute = "";
				java.util.StringTokenizer st = new java.util.StringTokenizer(hour, ".");
				while (st.hasMoreTokens())
				{
					String element = st.nextToken();
					if (index < 1 && element.length() < 2)
					{
						toTime = "0" + element; // 小时占为一位时前面补"0"
					}
					else if (index < 1 && element.length() > 1)
					{					
						toTime = element; // 小时占为两位时直接显示
					}

					if (index > 0 && "0".equals(element))
					{
						toTime += ":00"; // 整点
					}
					else if (index > 0 && !"0".equals(element))
					{
						toTime += ":30"; // 非整点按半点显示
					}
					index++;
				}
			}
			return toTime;

		}
		return "";
	}

	/**
	 * 获取需要维护的设备
	 * 
	 * @return 维护设备
	 */
	public String maintenanceEquipment(String whereString) throws HibernateException
	{
		// whereString is everything after where and goes into the HQL unchanged; ids are joined
		// with a comma after each, so ids 4 and 9 give "4,9,", and no match gives an empty string.
		String returnString = "";
		begin();
		try
		{
			String hql = "select equipmentPO.equipmentId from com.cytenia.ezoffice.boardroom.po.EquipmentPO equipmentPO where "
					+whereString+ "";		
			List list = this.session.createQuery(hql).list();
			if (list != null)
			{
				for (int i = 0; i < list.size(); i++)
				{
					returnString += list.get(i) + ",";
				}
			}
		}
		catch (HibernateException e)
		{
			e.printStackTrace();
			throw e;

		}
		finally
		{
			session.close();
			session = null;
			transaction = null;
		}
		return returnString;
	}

	/**
	 * 导入设备: the first sheet of an Excel (.xls) file, a device a row under the header row:
	 * 编码, 设备名称, 设备类型 (the name of one of the domain's types), 规格型号, 价格, 备注.
	 * Rows go in as addEquipment takes them (status 0, the importer as creator, codes not repeated);
	 * answers "success", or "failure_" and the first faulty row, and then nothing is imported.
	 */
	public String importData(String filePath, Long userId, Long orgId, String domainId) throws Exception
	{
		// The workbook is opened before begin(), so a missing or unreadable file throws before any
		// session is taken; finally closes both the workbook and the session.
		jxl.Workbook book = jxl.Workbook.getWorkbook(new java.io.File(filePath));
		begin();
		try
		{
			jxl.Sheet sheet = book.getSheet(0);
			List equipments = new ArrayList();
			java.util.Set codes = new java.util.HashSet();
			// Row 0 is the header; messages number rows as row + 1, so sheet row 2 is reported as
			// 第3行.
			for (int row = 1; row < sheet.getRows(); row++)
			{
				String[] cell = new String[6];
				for (int col = 0; col < cell.length; col++)
				{
					// Columns past the sheet's last column read as empty strings, so a sheet with
					// only the first three columns still imports with empty standard, cost and
					// remark.
					cell[col] = col < sheet.getColumns() ? sheet.getCell(col, row).getContents().trim() : "";
				}
				// A row with empty code, name and type is skipped as blank.
				if ((cell[0] + cell[1] + cell[2]).length() == 0)
				{
					continue;
				}
				String at = "第" + (row + 1) + "行";
				if (cell[0].length() == 0 || cell[1].length() == 0)
				{
					return "failure_" + at + "编码和设备名称不能为空";
				}
				// Type names are matched only within the domain; if several share the name, the
				// first returned is used.
				List types = session.createQuery("from com.cytenia.ezoffice.boardroom.po.EquipmentTypePO po where po.name=:name and po.domainId=:domainId")
						.setParameter("name", cell[2]).setParameter("domainId", domainId).list();
				if (types.isEmpty())
				{
					return "failure_" + at + "设备类型不存在：" + cell[2];
				}
				// The set catches a code repeated inside the file and is checked first, so such a
				// repeat needs no query; the query catches a code already stored in the domain.
				if (!codes.add(cell[0]) || !session.createQuery("select po.equipmentId from com.cytenia.ezoffice.boardroom.po.EquipmentPO po where po.code=:code and po.domainId=:domainId")
						.setParameter("code", cell[0]).setParameter("domainId", domainId).list().isEmpty())
				{
					return "failure_" + at + "设备编码重复：" + cell[0];
				}
				EquipmentPO equipment = new EquipmentPO();
				equipment.setCode(cell[0]);
				equipment.setName(cell[1]);
				equipment.setEquipmentType((EquipmentTypePO) types.get(0));
				equipment.setStandard(cell[3]);
				equipment.setCost(cell[4]);
				equipment.setRemark(cell[5]);
				equipment.setStatus(new Integer(0));
				equipment.setCreatedEmp(userId);
				equipment.setCreatedOrg(orgId);
				equipment.setDomainId(domainId);
				equipments.add(equipment);
			}
			// Devices are saved only after every row has passed, so a failure return above leaves
			// nothing saved; flush then writes them all together.
			for (int i = 0; i < equipments.size(); i++)
			{
				session.save(equipments.get(i));
			}
			session.flush();
			return "success";
		}
		finally
		{
			book.close();
			session.close();
			session = null;
			transaction = null;
		}
	}
}
