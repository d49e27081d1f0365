package com.cytenia.ezoffice.hrm.kq.bd;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.db.Dbutil;
import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.commonBD.CommonBD;
import com.cytenia.ezoffice.hrm.common.CommonUtils;
import com.cytenia.ezoffice.hrm.kq.KQUtils;
import com.cytenia.ezoffice.hrm.kq.po.KQRecordImpPO;
import com.cytenia.ezoffice.hrm.kq.po.KQRecordPO;
import com.cytenia.ezoffice.hrm.kq.po.KQRulePO;
import com.cytenia.ezoffice.hrm.kq.po.KQSetPO;
import com.cytenia.ezoffice.hrm.kq.po.KQUserPO;
import com.cytenia.org.manager.bd.ManagerBD;
import com.cytenia.org.vo.usermanager.EmployeeVO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import net.sf.hibernate.Query;
import org.apache.log4j.Logger;

public class KQBD extends HibernateBase {
	
	private static Logger logger = Logger.getLogger(KQBD.class.getName());

	/**
	 * 获取当前用户的加班时间和剩余调休时间
	 * 
	 * @param domainId
	 *            域标识
	 * @param userId
	 *            当前用户标识
	 * @return 返回用户的加班时间（Object[0]）和剩余调休时间（Object[1]）
	 */
	public List getPaidleaveInfo(Long domainId, String userId) throws Exception{

		List list = new ArrayList();
		Object[] obj = new Object[2];

		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String tableName = "whir$t_over";
		String fieldShowType = this.getFieldShowType();
		String[] fieldArr = fieldShowType.split(",");
		String over_person = "";
		if (fieldArr != null && fieldArr.length > 0) {
			over_person = fieldArr[2].toString();
		}
		String all_realtime = "0.0";
		String realtime = "0.0";
		String paidtime = "0.0";
		KQSetPO po = this.loadKQSetPO(domainId);
		String setValue = "";
		if (po != null) {
			setValue = po.getSetValue() != null && !"".equals(po.getSetValue()) ? po.getSetValue(): "";
		}
		
		logger.debug("setValue----->" + setValue);
		this.begin();
		try {
			conn = this.session.connection();

			String sql_1 = "";

			if (over_person.equals("211")) {
				sql_1 = "select sum(" + tableName + "_realtime) from " + tableName
						+ " where " + tableName + "_workstatus=100 and "
						+ tableName + "_person like ?";
			} else {
				sql_1 = "select sum(" + tableName + "_realtime) from " + tableName
						+ " where " + tableName + "_workstatus=100 and "
						+ tableName + "_owner=?";
			}

			if (!"".equals(setValue)) {
				sql_1 += " and EZOFFICE.FN_STRTODATE(" + tableName
					+ "_begindate,'L') >= EZOFFICE.FN_STRTODATE(?,'L')";
			}
			
			logger.debug("sql_1----->" + sql_1);
			stmt = conn.prepareStatement(sql_1);
			int idx = 1;
			if (over_person.equals("211")) {
				stmt.setString(idx++, "%$" + userId + "$%");
			} else {
				stmt.setString(idx++, userId);
			}
			if (!"".equals(setValue)) {
				stmt.setString(idx++, setValue + " 00:00:00");
			}
			rs = stmt.executeQuery();

			if (rs.next()) {
				all_realtime = rs.getString(1) == null ? "0.0" : rs.getString(1);
			}
			obj[0] = all_realtime;

			tableName = "whir$_paidleave";

			String sql_3 = "select sum(" + tableName + "_hours) from " + tableName
					+ " where " + tableName + "_workstatus=100 and "
					+ tableName + "_owner=?";

			if (!"".equals(setValue)) {
				sql_3 += " and EZOFFICE.FN_STRTODATE(" + tableName
					+ "_begindate,'L') >= EZOFFICE.FN_STRTODATE(?,'L')";
			}
			
			logger.debug("sql_3----->" + sql_3);
			rs.close();
			rs = null;
			stmt.close();
			stmt = conn.prepareStatement(sql_3);
			idx = 1;
			stmt.setString(idx++, userId);
			if (!"".equals(setValue)) {
				stmt.setString(idx++, setValue + " 00:00:00");
			}
			rs = stmt.executeQuery();

			if (rs.next()) {
				paidtime = rs.getString(1) == null ? "0.0" : rs.getString(1);
			}
			logger.debug("all_realtime----->" + all_realtime);
			logger.debug("paidtime----->" + paidtime);
			realtime = String.valueOf(Double.valueOf(all_realtime).doubleValue()
					- Double.valueOf(paidtime).doubleValue());

			obj[1] = realtime;
			list.add(obj);
			
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			try {
				if (rs != null) {
					rs.close();
					rs = null;
				}
				if (stmt != null) {
					stmt.close();
					stmt = null;
				}
				if (conn != null) {
					conn.close();
					conn = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			this.session.close();
			this.session = null;
		}
		return list;
	}

	/**
	 * 获取当前日期前几月的日期；type 为 6 时返回上一年的 12-31
	 * 
	 * @param type 1、2、3、4、5 分别对应前 1、2、3、6、12 个月
	 * @return yyyy-MM-dd 格式的日期
	 */
	public String getDateForString(String type) {
		String str = "";
		SimpleDateFormat sdf_3 = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		int year = 0;
		if (!"6".equals(type)) {
			if ("1".equals(type)) {
				calendar.add(calendar.MONTH, -1);
			} else if ("2".equals(type)) {
				calendar.add(calendar.MONTH, -2);
			} else if ("3".equals(type)) {
				calendar.add(calendar.MONTH, -3);
			} else if ("4".equals(type)) {
				calendar.add(calendar.MONTH, -6);
			} else if ("5".equals(type)) {
				calendar.add(calendar.MONTH, -12);
			}
			long beforeDate = calendar.getTimeInMillis();
			java.util.Date date = new java.util.Date(beforeDate);
			str = sdf_3.format(date);
		} else {
			calendar.add(calendar.YEAR, -1);
			year = calendar.get(calendar.YEAR);
			str = year + "-" + "12-31";
		}

		return str;
	}

	/**
	 * 验证出勤时间名称是否重复
	 * 
	 * @param name
	 * @return
	 * @throws Exception
	 */
	public boolean validateName(String name, String type, String id)
			throws Exception {
		boolean flag = false;

		List list = new ArrayList();
		Dbutil db = new Dbutil();
		HashMap vmap = new HashMap();
		try {

			String sql = "select po.id, po.name from com.cytenia.ezoffice.hrm.kq.po.KQWorkTimePO po "
					+ "where po.name =:name";

			vmap.put("name", name);

			if (type.equals("modify")) {

				sql += " and po.id !=:id";

				vmap.put("id", id);
			}

			list = db.getDataListByHQL(sql, vmap);

			if (list != null && list.size() > 0) {
				flag = true;
			}
		} catch (Exception e) {
			System.out.println("基础数据设置-工作时间设置中：验证名称是否重复异常！");
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * 生成人员考勤情况
	 * 
	 * @return
	 */
	public String generateKQRecord2() {

		String result = "success"; //成功
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		String domainId = "0";
		try {
			begin();

			// 0.1 找出未处理的刷卡数据
			new ManagerBD();
			String hql = "select po from com.cytenia.ezoffice.hrm.kq.po.KQRecordImpPO po "
					+ "where po.domainId="
					+ domainId
					+ " and po.status='0'  order by po.kqDate";
			Query query0 = session.createQuery(hql);
			List list0 = query0.list();
			if (list0 == null || list0.size() == 0) {
				return "noImpRecord";
			}

			// 0.2 找出设置为出勤人员的人
			query0 = session
					.createQuery("select po from com.cytenia.ezoffice.hrm.kq.po.KQUserPO po, com.cytenia.org.vo.usermanager.UserPO upo "
							+ "join upo.organizations org "
							+ "where po.kqType=0 and po.empId=upo.empId and upo.userIsActive=1 and upo.userIsDeleted=0 ");
			List list1 = query0.list();
			if (list1 == null || list1.size() == 0) {
				return "noKqUser";
			}

			// -------准备好数据，计算考勤情况----------------------------

			String kqDate1 = "";
			// 2 循环刷卡数据
			String kqDate2 = "";
			String kqDate = null;
			List date_list = new ArrayList();
			for (int m = 0; m < list0.size(); m++) {
				KQRecordImpPO ipo = (KQRecordImpPO) list0.get(m);
				String skqDate = sdf.format(ipo.getKqDate());
				if (kqDate == null || !skqDate.equals(kqDate)) {
					kqDate = skqDate;
					date_list.add(kqDate);
				}
				if (m == 0)
					kqDate1 = skqDate;
				if (m == list0.size() - 1)
					kqDate2 = skqDate;
			}

			// -------生成考勤数据------------------------
			{
				/*
				 * a 删新状态的考勤数据 b 循环事件日期 a 循环用户 a 循环刷卡数据 找出相关日期，用户的刷卡数据
				 * 生成出勤数据
				 */

				// 0 删新状态的考勤数据
				{
					String delete_whereSQL = " ";
					String databaseType = SystemCommon.getDatabaseType();
					if(databaseType.indexOf("mysql")>=0){
						delete_whereSQL += " and po.kqDate between '" + kqDate1 + "' and '"
							+ kqDate2 + "'";
					}else{
						delete_whereSQL += " and po.kqDate between EZOFFICE.FN_STRTODATE('" + kqDate1 + "','L') and EZOFFICE.FN_STRTODATE('"
							+ kqDate2 + "','L')";
					}
					
					String hql_ = "select po from com.cytenia.ezoffice.hrm.kq.po.KQRecordPO po join po.emp poo join poo.organizations vo "
							+ "where po.status='0' " + delete_whereSQL;
					List kqList = session.createQuery(hql_).list();
					if (kqList != null && kqList.size() > 0) {
						for (int i = 0; i < kqList.size(); i++) {
							KQRecordPO po = (KQRecordPO) kqList.get(i);
							session.delete(po);
						}
					}
					session.flush();
				}

				// b 循环事件日期
				for (int n = 0; n < date_list.size(); n++) {
					String ekq_date = date_list.get(n).toString();

					// -----找出当天的所有插卡记录---------------------------

					// a 循环用户
					for (int i = 0; i < list1.size(); i++) {
						KQUserPO upo = (KQUserPO) list1.get(i);
						String empId = upo.getEmpId() + "";
						String kqCode = upo.getKqCode();

						// a 循环刷卡数据
						// 找出相关日期、用户的刷卡数据
						List ipo_list_day = new ArrayList();
						for (int j = 0; j < list0.size(); j++) {
							KQRecordImpPO ipo = (KQRecordImpPO) list0.get(j);
							String skqDate = sdf.format(ipo.getKqDate());
							if (ipo.getKqCode().equals(kqCode)
									&& skqDate.equals(ekq_date)) {
								ipo_list_day.add(ipo);
							}
						}

						// 生成出勤数据
						KQRecordPO rpo = new KQRecordPO();

						if (ipo_list_day.size() == 0) {// 缺勤
							if (ekq_date != null && !ekq_date.equals("")) {
								rpo.setKqDate(new java.util.Date(ekq_date));
								rpo.setBeginTime(null);
								rpo.setEndTime(null);

								EmployeeVO emp = new EmployeeVO();
								emp.setEmpId(Long.parseLong(empId));
								emp.setDomainId(domainId);
								rpo.setEmp(emp);
								rpo.setStatus("0");
								rpo.setIs_latest(new Long(1));
							}

						} else if (ipo_list_day.size() == 1) {
							
							KQRecordImpPO ipo = (KQRecordImpPO) ipo_list_day.get(0);

							String moveKq = ipo.getMoveKq();
							rpo.setMoveKq(moveKq);
							if (!com.cytenia.common.util.CommonUtils.isEmpty(moveKq)) {
								// moveKq 有值时设置详情标识
								rpo.setIsCanShowDetail("2");  
							} 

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
							KQRecordImpPO ipo1 = (KQRecordImpPO) ipo_list_day.get(0); // 第一笔记录
							KQRecordImpPO ipo2 = (KQRecordImpPO) ipo_list_day.get(ipo_list_day.size() - 1); // 最后一笔记录

							String moveKq1 = (ipo1.getMoveKq() == null ? "" : ipo1.getMoveKq() );
							String moveKq2= (ipo2.getMoveKq() == null ? "" : ipo2.getMoveKq() );
							if (moveKq1.trim().equals("1") && moveKq2.trim().equals("1")) {
								rpo.setMoveKq("1");
							} else if (moveKq1.trim().equals("2") || moveKq2.trim().equals("2")) {
								rpo.setMoveKq("2");
							}

							if (!com.cytenia.common.util.CommonUtils.isEmpty(moveKq1) && com.cytenia.common.util.CommonUtils.isEmpty(moveKq2)) {
								rpo.setIsCanShowDetail("2");  // 2：moveKq1 有值，moveKq2 为空
							}
							if (com.cytenia.common.util.CommonUtils.isEmpty(moveKq1) && !com.cytenia.common.util.CommonUtils.isEmpty(moveKq2)) {
								rpo.setIsCanShowDetail("3");  // 3：moveKq1 为空，moveKq2 有值
							}
							if (!com.cytenia.common.util.CommonUtils.isEmpty(moveKq1) && !com.cytenia.common.util.CommonUtils.isEmpty(moveKq2)) {
								rpo.setIsCanShowDetail("1");  // 1：moveKq1 和 moveKq2 都不为空
							}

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
							rpo.setMap_position_in(ipo1.getMap_position()); // 第一笔地点
							rpo.setMap_position_out(ipo2.getMap_position());
							rpo.setIs_latest(new Long(1));
						}
						Long id = (Long) session.save(rpo);
						logger.debug("id----->" + id);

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
		return result;
	}

	/**
	 * 更新考勤状态
	 * 
	 * @return
	 */
	public String updateKQRecordState2(String domainId) {

		String state = "";

		new ManagerBD();
		CommonBD commonBD = new CommonBD();
		
		String hql_ = "  from com.cytenia.ezoffice.hrm.kq.po.KQRecordImpPO po where po.domainId="+domainId+" and po.status='0' ";
		try {
			commonBD.batchDel(hql_);
		} catch (Exception e) {
		}

		List list = null;
		try {
			begin();

			hql_ = "select po.id from com.cytenia.ezoffice.hrm.kq.po.KQRecordPO po where po.kqStatus is null ";
			list = session.createQuery(hql_).list();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (session != null) {
					session.close();
					session = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				state = this.getKQRecordStateAndFlush(list.get(i).toString());
			}
		} else {
			return state;
		}

		return state;
	}

	/**
	 * 取 showDetailInfo(empid, kqdate) 结果中的一条：num 为 1 时取第一条，否则取最后一条
	 * 
	 */
	public Object[] showDetailInfo(String num, String empid, String kqdate) {
		List<Object[]> list = null;
		Object[] objs = (Object[]) null;

		list = this.showDetailInfo(empid, kqdate);

		if (list != null && list.size() > 0) {
			if (num.trim().equals("1")) {
				objs = (Object[]) list.get(0);
			} else {
				objs = (Object[]) list.get(list.size() - 1);
			}
		}
		return objs;
	}
	
	/**
	 * 判断规则是否重复
	 */
	public List<KQRulePO> isRepeat(Long ruleId, String ruleName) {
		List<KQRulePO> list = null;
		try {
			begin();
			String hql = "select po from com.cytenia.ezoffice.hrm.kq.po.KQRulePO po "
					+ "where po.ruleId <> "
					+ ruleId + " and po.ruleName = :ruleName";
			Query query = session.createQuery(hql);
			query.setString("ruleName", ruleName);
			list = query.list();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (session != null) {
					session.close();
					session = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}	
	
	/**
	 * 获取所有的考勤人员Id，结尾和开头加$符号
	 * @return
	 */
	public String getAllKqUser() {
		StringBuilder ids = new StringBuilder("");
		try {
			begin();

			String hql = "select po from com.cytenia.org.vo.usermanager.EmployeeVO emp "
					+ "join emp.organizations org "
					+ "left join emp.kqUser po "
					+ "where emp.userIsDeleted=0  "
					+ "and emp.domainId='0' "
					+ "and po.kqType='0'";

			Query query = session.createQuery(hql);
			List<KQUserPO> list = query.list();
			if (list != null && list.size() > 0) {
				for (int k = 0; k < list.size(); k++) {
					String id = list.get(k).getEmpId().toString();
					ids.append("$").append(id).append("$");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (session != null) {
					session.close();
					session = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ids.toString();
	}
	
	/**
	 * 根据用户id获取对应的提醒设置
	 */
	public KQRulePO getKqRuleAlertType(String userid) {
		KQRulePO type = null;
		try {
			begin();
			String hql = "select po from  com.cytenia.ezoffice.hrm.kq.po.KQRulePO po where ruleRangeUserIds like :userPattern"
					+ " and po.ruleAlert = '1' and po.ruleAlertType is not null "
					+ "order by po.ruleId desc";
			Query query = session.createQuery(hql);
			query.setString("userPattern", "%$" + userid + "$%");
			List<KQRulePO> list = query.list();
			if (list != null && list.size() > 0) {
				// 同一用户可能会被多个规则引用，以最后添加的规则优先
				type = list.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (session != null) {
					session.close();
					session = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return type;
	}
}
