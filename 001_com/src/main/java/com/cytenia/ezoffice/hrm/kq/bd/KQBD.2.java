package com.cytenia.ezoffice.hrm.kq.bd;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.ezoffice.commonBD.CommonBD;
import com.cytenia.ezoffice.hrm.kq.KQUtils;
import com.cytenia.ezoffice.hrm.kq.po.KQRecordImpPO;
import com.cytenia.ezoffice.hrm.kq.po.KQRecordPO;
import com.cytenia.ezoffice.hrm.kq.po.KQUserPO;
import com.cytenia.org.manager.bd.ManagerBD;
import com.cytenia.org.vo.usermanager.EmployeeVO;

import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;
import org.apache.log4j.Logger;

//考勤管理所需BD类
public class KQBD extends HibernateBase {
	private static Logger logger = Logger.getLogger(KQBD.class.getName());

	/**
	 * 批量删除导入考勤记录
	 * 
	 * @param ids
	 * @return
	 */
	public boolean batchDelKQImportPO(String ids) {
		// Each id must parse as a long before anything is deleted; a NumberFormatException is
		// thrown outside the try, so it reaches the caller.
		boolean result = false;
		// 校验每个id都是数字
		if (ids.indexOf(",")>0) {
			String[] arr_ids = ids.split(",");
			for (int i = 0; i < arr_ids.length; i++) {
				Long.parseLong(arr_ids[i]);
			}
		} else {
			Long.parseLong(ids);
		}
		ids = EncryptUtil.sqlcode(ids);
		try {
			// Detail rows point to their import through impPO, so they are deleted before the
			// import rows themselves.
			begin();
			// 删除子表记录
			session.delete("from com.cytenia.ezoffice.hrm.kq.po.KQImportMxPO po where po.impPO.id in (" + ids + ")");
			// 删除自身表记录
			session.delete("from com.cytenia.ezoffice.hrm.kq.po.KQImportPO po where po.id in (" + ids + ")");
			session.flush();
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				session.close();
				session = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 保存打卡流水信息到业务表
	 * 
	 * @param list
	 * @return
	 */
	public boolean saveKQRecordImp(List<KQRecordImpPO> list) {
		boolean result = false;
		try {
			begin();
			if (list != null && list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					KQRecordImpPO po = (KQRecordImpPO) list.get(i);
					session.save(po);
					// This flushes at i = 0, 100, 200 and so on; the flush after the loop writes
					// whatever is left over.
					if (i % 100 == 0) {
						// flush a batch of inserts and release memory:
						session.flush();
					}
				}
				session.flush();
			}
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				session.close();
				session = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 保存打卡流水信息到业务表
	 * @param list
	 * @param userId
	 * @param orgId
	 * @return
	 */
	public int saveKQRecordImp(List list, String userId, String orgId, String domainId, String userName) {
		ManagerBD mbd = new ManagerBD();
		// The permission clause ties both the check below and the final count to records this user
		// is allowed to see.
		String whereSQL = " and "
				+ mbd.getRightFinalWhere(userId, orgId, "KQ*01*01", "po.createOrgId", "po.createUserId");

		try {
			begin();
			if (list != null && list.size() > 0) {
				String ids = "";
				CommonBD bd = new CommonBD();
				for (int i = 0; i < list.size(); i++) {
					KQRecordImpPO po = (KQRecordImpPO) list.get(i);
					// Every record is saved first, so that the permission check below can select
					// them by their new ids.
					Long id = bd.savePO(po, "");
					ids += id.longValue() + ",";
				}
				String new_ids = ids.substring(0, ids.length() - 1);
				String[] arr_ids = new_ids.split(",");
				// id过多时每500个拆成一组 in 条件
				String in_ids = " in (";
				// Lists longer than 500 ids are split into OR'ed groups. For example, 1200 ids
				// give groups of 501, 500 and 199 ids, because the first group closes only when i
				// reaches 500.
				if (arr_ids != null && arr_ids.length > 500) {
					for (int i = 0; i < arr_ids.length; i++) {
						in_ids += arr_ids[i] + ",";
						if (i < arr_ids.length - 1) {
							if (i % 500 == 0 && i > 0) {
								in_ids = in_ids.substring(0, in_ids.length() - 1);
								in_ids += " ) or po.id  in (";
							}
						} else {
							in_ids = in_ids.substring(0, in_ids.length() - 1);
							in_ids += " ) ";
						}
					}
				} else {
					in_ids += new_ids + ")";
				}
				String hql = "select po.id from com.cytenia.ezoffice.hrm.kq.po.KQRecordImpPO po "
						+ "where po.id  "
						+ in_ids + " " + whereSQL;
				// Only the saved ids that pass the permission clause come back from this query.
				List idList = bd.getListByHQL(hql);
				String ids2 = "";
				if (idList != null && idList.size() > 0) {
					for (int i = 0; i < idList.size(); i++) {
						ids2 += idList.get(i).toString() + ",";
					}
				}

				// 删除权限范围外的记录
				if (!ids.equals(ids2)) {
					// Any saved id missing from the permitted list is deleted again, so only
					// records the user may see are kept.
					String[] arr = ids.split(",");
					if (arr != null && arr.length > 0) {
						for (int i = 0; i < arr.length; i++) {
							if (ids2.indexOf(arr[i] + ",") < 0) {
								hql = " from com.cytenia.ezoffice.hrm.kq.po.KQRecordImpPO imp2 " + " where imp2.id="
										+ arr[i].toString() + "";
								session.delete(hql);
							}
						}
					}
				}

				session.flush();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				session.close();
				session = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// The count runs in its own session after this one has closed. It counts every pending
		// record (status '0') in the domain that the user can see, not only this batch.
		return getImpRecordSize(userId, orgId, domainId, userName, whereSQL);
	}

	/**
	 * 删除掉打卡流水业务表
	 * 
	 * @param id
	 * @return
	 */
	public boolean deleteKQRecordImpPO(Long id) {
		// An id with no matching record still returns true.
		boolean result = false;
		try {
			begin();
			KQRecordImpPO po = (KQRecordImpPO) session.get(KQRecordImpPO.class, id);
			if (po != null) {
				session.delete(po);
				session.flush();
			}
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				session.close();
				session = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 删除掉打卡流水业务表
	 * 
	 * @param ids
	 * @return
	 */
	public boolean batchDelKQRecordImpPO(String ids) {
		boolean result = false;
		String[] arr_ids = ids.split(",");
		// 校验每个id都是数字
		for (int i = 0; i < arr_ids.length; i++) {
			// Each element must parse as a long before the delete runs; otherwise a
			// NumberFormatException reaches the caller.
			Long.valueOf(Long.parseLong(arr_ids[i]));
		}
		try {
			begin();
			session.delete("from com.cytenia.ezoffice.hrm.kq.po.KQRecordImpPO po where po.id in (" + ids + ")");
			session.flush();
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				session.close();
				session = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 根据考勤机编号取出人员EMP_ID和org_ID(EMP_ID)
	 * 
	 * @param kqcode
	 *            考勤机编号
	 * @return 人员EMP_ID和org_ID (EMP_ID)
	 */
	public List getEmpIdAndOrgidByKqcode(String kqcode) {
		CommonBD bd = new CommonBD();
		// Single quotes are doubled so that the code stays inside the SQL string literal. A null
		// code is concatenated as the text null.
		String safeKqcode = kqcode == null ? null : kqcode.replace("'", "''");
		String sql = "select oou.org_id,oou.emp_id from org_organization_user oou,hr_kq_user hku "
				+ "where oou.emp_id=hku.emp_id and hku.kq_code='" + safeKqcode + "'";
		try {
			List list = bd.getListBySQL(sql);
			return list;
		} catch (Exception e) {
			return null;
		}
	}

	public int getImpRecordSize(String userId, String orgId, String domainId, String userName, String whereSQL) {
		Query query = null;
		List impList = null;
		try {
			begin();
			// domainId must parse as a long; the NumberFormatException is not caught by the
			// HibernateException handler.
			query = session
					.createQuery("select po from com.cytenia.ezoffice.hrm.kq.po.KQRecordImpPO po where po.domainId="
							+ Long.parseLong(domainId) + " and po.status='0' " + whereSQL + "  order by po.kqDate");
			impList = query.list();
		} catch (HibernateException e) {
		}
		if (impList != null && impList.size() > 0) {
			return impList.size();
		} else {
			return 0;
		}
	}

	/**
	 * 生成考勤记录
	 * 
	 * @param userId
	 * @param orgId
	 * @return
	 */
	public String generateKQRecord(String userId, String orgId, String domainId, String userName) {
		String result = "success";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		try {
			begin();
			ManagerBD mbd = new ManagerBD();
			String whereSQL = " and "
					+ mbd.getRightFinalWhere(userId, orgId, "KQ*01*01", "po.createOrgId", "po.createUserId");
			Query query = session
					.createQuery("select po from com.cytenia.ezoffice.hrm.kq.po.KQRecordImpPO po where po.domainId="
							+ Long.parseLong(domainId) + " and po.status='0' " + whereSQL + "  order by po.kqDate");
			List impList = query.list();
			if (impList != null && impList.size() != 0) {// 如果导入的打卡纪录数>0才能进行下一步

				// 按权限范围筛选考勤用户
				String whereSQL2 = " and "
						+ mbd.getRightFinalWhere(userId, orgId, "KQ*01*01", "org.orgId", "upo.empId");
				Query userQuery = session
						.createQuery("select po from com.cytenia.ezoffice.hrm.kq.po.KQUserPO po, com.cytenia.org.vo.usermanager.UserPO upo"
								+ " join upo.organizations org where po.kqType=0 and po.empId=upo.empId and upo.userIsActive=1 and upo.userIsDeleted=0 "
								+ whereSQL2);
				List userList = userQuery.list();
				if (userList != null && userList.size() != 0) {// 如果当前域中已编辑好考勤用户信息>0才能进行下一步

					String kqDate1 = "";// 导入最初时间
					String kqDate2 = "";// 导入最后时间
					String kqDate = null;

					List date_list = new ArrayList();

					// Imports are ordered by kqDate, so comparing each day with the previous one
					// is enough to collect the distinct days. The first and last records give the
					// overall date range.
					for (int m = 0; m < impList.size(); m++) {
						KQRecordImpPO ipo = (KQRecordImpPO) impList.get(m);
						String skqDate = sdf.format(ipo.getKqDate());
						if (kqDate == null || !skqDate.equals(kqDate)) {
							kqDate = skqDate;
							date_list.add(kqDate);
						}
						if (m == 0) {
							kqDate1 = skqDate;
						}
						if (m == (impList.size() - 1)) {
							kqDate2 = skqDate;
						}
					}

					// 执行到这一步才先进行删除之前生成的数据
					String delete_whereSQL = " and ("
							+ mbd.getRightFinalWhere(userId, orgId, "KQ*01*01", "vo.orgId", "poo.empId") + ")";
					// Existing pending records for these users within the imported date range are
					// removed before regenerating, so a rerun does not create duplicates.
					String databaseType = SystemCommon.getDatabaseType();
					// On MySQL the formatted yyyy/MM/dd strings are compared directly; other
					// databases convert them with EZOFFICE.FN_STRTODATE.
					if (databaseType.indexOf("mysql") >= 0) {/* 处理mysql */
						delete_whereSQL += " and po.kqDate between '" + kqDate1 + "' and '" + kqDate2 + "'";
					} else {
						delete_whereSQL += " and po.kqDate between EZOFFICE.FN_STRTODATE('" + kqDate1
								+ "','L') and EZOFFICE.FN_STRTODATE('" + kqDate2 + "','L')";
					}
					String hql = "select po from com.cytenia.ezoffice.hrm.kq.po.KQRecordPO po "
							+ "join po.emp poo join poo.organizations vo " + "where po.status='0' " + delete_whereSQL;
					List kqList = session.createQuery(hql).list();
					if (kqList != null && kqList.size() > 0) {
						for (int i = 0; i < kqList.size(); i++) {
							KQRecordPO po = (KQRecordPO) kqList.get(i);
							session.delete(po);
						}
					}

					session.flush();

					// One record is saved for every imported day and every permitted user, even
					// when that user has no punches on that day.
					for (int n = 0; n < date_list.size(); n++) {
						String ekq_date = date_list.get(n).toString();
						for (int i = 0; i < userList.size(); i++) {
							KQUserPO upo = (KQUserPO) userList.get(i);
							String empId = upo.getEmpId() + "";
							String kqCode = upo.getKqCode();

							List ipo_list_day = new ArrayList();

							for (int j = 0; j < impList.size(); j++) {
								KQRecordImpPO ipo = (KQRecordImpPO) impList.get(j);
								String skqDate = sdf.format(ipo.getKqDate());

								if (ipo.getKqCode().equals(kqCode) && skqDate.equals(ekq_date)) {
									ipo_list_day.add(ipo);
								}
							}

							KQRecordPO rpo = new KQRecordPO();

							if (ipo_list_day.size() == 0) {// 如果没有打卡记录
								if (ekq_date != null && !ekq_date.equals("")) {
									// new Date(String) parses the yyyy/MM/dd text, so the stored
									// day is local midnight.
									rpo.setKqDate(new Date(ekq_date));
									rpo.setBeginTime(null);
									rpo.setEndTime(null);
									EmployeeVO emp = new EmployeeVO();
									emp.setEmpId(Long.parseLong(empId));
									emp.setDomainId(domainId);
									rpo.setEmp(emp);
									rpo.setStatus("0");
									rpo.setIs_latest(new Long(1));
								}

							} else if (ipo_list_day.size() == 1) {// 如果只有一条打卡记录，只作为上班记录
								KQRecordImpPO ipo = (KQRecordImpPO) ipo_list_day.get(0);
								Date date = ipo.getKqDate();
								rpo.setKqDate(new Date(sdf.format(date)));
								rpo.setBeginTime(new Integer(KQUtils.getSecondWithDate(date)));
								rpo.setEndTime(null);
								EmployeeVO emp = new EmployeeVO();
								emp.setEmpId(Long.parseLong(empId));
								emp.setDomainId(domainId);
								rpo.setEmp(emp);
								rpo.setStatus("0");
								rpo.setMap_position_in(ipo.getMap_position());
								rpo.setIs_latest(new Long(1));
							} else {
								// Because the list is sorted, the first punch is the start and the
								// last punch is the end; any punches in between are ignored. For
								// example, punches at 08:55, 12:00 and 18:05 give a begin time
								// from 08:55 and an end time from 18:05.
								KQRecordImpPO ipo1 = (KQRecordImpPO) ipo_list_day.get(0);
								KQRecordImpPO ipo2 = (KQRecordImpPO) ipo_list_day.get(ipo_list_day.size() - 1);
								Date date1 = ipo1.getKqDate();
								Date date2 = ipo2.getKqDate();
								rpo.setKqDate(new Date(sdf.format(date1)));
								rpo.setBeginTime(new Integer(KQUtils.getSecondWithDate(date1)));
								rpo.setEndTime(new Integer(KQUtils.getSecondWithDate(date2)));
								EmployeeVO emp = new EmployeeVO();
								emp.setEmpId(Long.parseLong(empId));
								emp.setDomainId(domainId);
								rpo.setEmp(emp);
								rpo.setStatus("0");
								rpo.setMap_position_in(ipo1.getMap_position());
								rpo.setMap_position_out(ipo2.getMap_position());
								rpo.setIs_latest(new Long(1));
							}

							Long id = (Long) session.save(rpo);
							logger.debug("id----->" + id);
						}
					}
					session.flush();
				} else {
					result = "noKqUser";
				}
			} else {
				result = "noImpRecord";
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				session.close();
				session = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	/**
	 * 考勤生成后计算并保存考勤状态
	 * 
	 * @return
	 */
	public String updateKQRecordState(String userId, String orgId, String domainId) {
		ManagerBD mbd = new ManagerBD();
		String whereSQL = " and "
				+ mbd.getRightFinalWhere(userId, orgId, "KQ*01*01", "po.createOrgId", "po.createUserId");
		// 删除导入流水表里对应的数据
		CommonBD commonBD = new CommonBD();
		// Pending imports in the user's permission range are cleared first; a failure here is
		// ignored, and the status pass still runs.
		String hql_ = "  from com.cytenia.ezoffice.hrm.kq.po.KQRecordImpPO po where po.domainId=" + Long.parseLong(domainId)
				+ " and po.status='0' " + whereSQL;
		try {
			commonBD.batchDel(hql_);
		} catch (Exception e) {

		}

		String state = "";
		List list = null;
		try {
			begin();
			// This selects every record that has no kqStatus yet, with no domain or permission
			// filter.
			String hql = "select po.id from com.cytenia.ezoffice.hrm.kq.po.KQRecordPO po where po.kqStatus is null ";
			list = session.createQuery(hql).list();
			logger.debug("updateKQRecordState----list.size()=" + list.size());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (session != null) {
					session.close();
					session = null;
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}

		if (list != null && list.size() > 0) {
			logger.debug("updateKQRecordState遍历开始");
			for (int i = 0; i < list.size(); i++) {
				// Each record is computed in its own session. The value returned is the state of
				// the last record, or an empty string if there were none.
				state = getKQRecordStateAndFlush(list.get(i).toString());
			}
		}
		return state;
	}

	public String getKQRecordStateAndFlush(String id) {
		String fieldShowType = getFieldShowType();
		Long lid = new Long(id);
		String state = "";
		Connection conn = null;
		try {
			begin();
			conn = session.connection();
			state = (new KQCalc()).computeKQStatusAndLeaveType(lid, this.session, conn, fieldShowType);
			session.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// The JDBC connection taken from the session is closed before the session itself.
				if (conn != null) {
					conn.close();
					conn = null;
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			try {
				session.close();
				session = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return state;
	}

}
