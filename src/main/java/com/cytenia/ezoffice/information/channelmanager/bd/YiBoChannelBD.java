/*
 * Stores and orders YiBoInformationChannelPO rows through Hibernate HQL, and reads the information
 * items and attachments of the channel each row is linked to. Each public method calls begin() and
 * then uses the inherited session. Its finally closes that session and nulls the inherited session
 * and transaction fields, so calls on one instance must not overlap. Display order is kept in the
 * integer yiboChannelsort. A placed row gets 500000 when no reference row is chosen, the midpoint
 * between the chosen row and its neighbour, or the chosen sort plus or minus 10000. add and
 * deleteYiBoChannel then call updateIsYiBoChannel, which uses a session of its own, to set or
 * clear the flag on the linked InformationChannelPO. Every string id concatenated into HQL first
 * passes checkNumeric.
 */
package com.cytenia.ezoffice.information.channelmanager.bd;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.information.channelmanager.po.InformationChannelPO;
import com.cytenia.ezoffice.information.channelmanager.po.YiBoInformationChannelPO;

import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import net.sf.hibernate.Query;

import org.apache.log4j.Logger;

/**
 * Follows the same begin/close pattern as DefineSkinBD. Most methods print and rethrow, but
 * judgeChannelName, getYiBoChannelMsgList and getMsgAppend swallow errors and return their default
 * value.
 */
public class YiBoChannelBD extends HibernateBase {
	/**
	 * Shared by all instances and used only for debug traces of queries and flag updates.
	 */
	private static Logger logger = Logger.getLogger(YiBoChannelBD.class.getName());
	/**
	 * 查询数据库所有易播栏目列表
	 * 
	 * @param domainId
	 * @throws Exception
	 */
	public List getAllYiBoChannel(String domainId) throws Exception {
		// Each element is an Object[] of the twelve selected columns in select order, sorted
		// ascending by yiboChannelsort; a domain with no rows gives an empty list.
		List list = null;
		// begin() sits outside the try, so a failure there propagates without reaching the
		// finally.
		begin();
		try {
			// checkNumeric throws IllegalArgumentException for a non-numeric domainId before the
			// query exists; the catch prints and rethrows it like a query error.
			Query query = session.createQuery(
					" select aaa.yiboChannelId,aaa.yiboChannelName,aaa.domainId,aaa.yiboChannelsort, "
							+ " aaa.channelId,aaa.yiboCreatedEmp,aaa.yiboCreatedEmpName,aaa.yiboCreatedOrgId, "
							+ " aaa.yiboCreatedTime,aaa.yiboPlayNum,aaa.yiboChannelPosition,aaa.positonUpDown from "
							+ " com.cytenia.ezoffice.information.channelmanager.po.YiBoInformationChannelPO aaa "
							+ " where aaa.domainId=" + checkNumeric(domainId)
							+ " order by aaa.yiboChannelsort ");
			list = query.list();
		} catch (Exception e) {
			System.out.println("----------------------------------------------");
			e.printStackTrace();
			System.out.println("----------------------------------------------");
			throw e;
		} finally {
			// Once begin() has succeeded this runs on success and on failure, so the session never
			// outlives the call.
			session.close();
			this.session = null;
			this.transaction = null;
		}
		return list;
	}
	/**
	 * 查询全部栏目
	 * 
	 * @param domainId
	 * @throws Exception
	 */
	public List getAllChannel(String domainId) throws Exception {
		// Runs exactly the same HQL as getAllYiBoChannel, so it returns the same Object[] rows of
		// YiBoInformationChannelPO columns, not InformationChannelPO rows.
		List list = null;
		begin();
		try {
			Query query = session.createQuery(
					" select aaa.yiboChannelId,aaa.yiboChannelName,aaa.domainId,aaa.yiboChannelsort, "
							+ " aaa.channelId,aaa.yiboCreatedEmp,aaa.yiboCreatedEmpName,aaa.yiboCreatedOrgId, "
							+ " aaa.yiboCreatedTime,aaa.yiboPlayNum,aaa.yiboChannelPosition,aaa.positonUpDown from "
							+ " com.cytenia.ezoffice.information.channelmanager.po.YiBoInformationChannelPO aaa "
							+ " where aaa.domainId=" + checkNumeric(domainId)
							+ " order by aaa.yiboChannelsort ");
			list = query.list();
		} catch (Exception e) {
			System.out.println("----------------------------------------------");
			e.printStackTrace();
			System.out.println("----------------------------------------------");
			throw e;
		} finally {
			session.close();
			this.session = null;
			this.transaction = null;
		}
		return list;
	}	
	/**
	 * 保存易播栏目信息
	 * 
	 * @param yiboInformationChannelPO
	 * @param yiboChannelOrderId
	 * @param radiobutton
	 * @throws Exception
	 */
	public Long add(YiBoInformationChannelPO yiboInformationChannelPO, String yiboChannelOrderId, String radiobutton) throws Exception {
		this.begin();
		Long result = new Long("0");
		Long yiboChannelId = null;
		try {
			Query query = null;
			List list = null;
			// Sort keys are kept within 0..1000000 here, and a row placed next to the chosen one
			// is put halfway into the gap; for example, up with chosen 20000 and nearest below
			// 10000 gives (20000 + 10000) / 2 = 15000.
			int sort = 0;
			// 当未选择栏目时
			if ("-1".equals(yiboChannelOrderId)) {
				// 500000 is the middle of the 0..1000000 range and is not compared with existing
				// rows.
				sort = 500000;
			} else {
				// 获取选择的上级栏目的sort值
				query = session.createQuery("select aaa.yiboChannelsort from com.cytenia.ezoffice.information.channelmanager.po.YiBoInformationChannelPO aaa where aaa.yiboChannelId = " + checkNumeric(yiboChannelOrderId));
				list = query.list();
				// An unknown yiboChannelOrderId leaves the list empty, so get(0) throws and the
				// exception is rethrown.
				logger.debug("==========list.get(0)==========："+list.get(0));
				String orderChannelSort = String.valueOf(list.get(0));
				// 点击向上按钮时
				if (radiobutton.equals("up")) {
					// max and min here scan every row of the table with no domainId filter, so
					// rows of other domains count as neighbours.
					query = session.createQuery("select max(aaa.yiboChannelsort) from com.cytenia.ezoffice.information.channelmanager.po.YiBoInformationChannelPO aaa where aaa.yiboChannelsort < " + orderChannelSort);
					list = query.list();
					String maxChannelSort = "";
					// max() over no rows returns one null row, which is treated as "0". A real
					// maximum of 0 is handled the same way.
					if (list.get(0) != null && list.get(0) != "") {
						maxChannelSort = list.get(0).toString();
					} else {
						maxChannelSort = "0";
					}
					if (maxChannelSort.equals("0")) {
						// With nothing below, the row goes 10000 lower. Chosen 5000 gives -5000,
						// which is rejected.
						sort = Integer.parseInt(orderChannelSort) - 10000;
						if (sort < 0) {
							result = new Long("-1");
							// Returning before save means nothing is stored when the range is
							// exhausted.
							return result;
						}
					} else {
						// Integer division rounds down: with adjacent sorts 20000 and 19999, 39999
						// / 2 = 19999, the same as the lower neighbour.
						sort = (Integer.parseInt(orderChannelSort) + Integer.parseInt(maxChannelSort)) / 2;
					}
				}
				// 点击向下按钮时
				else {
					query = session.createQuery("select min(aaa.yiboChannelsort) from com.cytenia.ezoffice.information.channelmanager.po.YiBoInformationChannelPO aaa where aaa.yiboChannelsort > " + orderChannelSort);
					list = query.list();
					// 如果查询结果集为空，或者最小sort为空
					if (list == null || (list.size() == 1 && list.get(0) == null)) {
						// With no row above, the new row goes 10000 past the chosen one.
						sort = Integer.parseInt(orderChannelSort) + 10000;
						// Example: 995000 + 10000 = 1005000, which exceeds the 1000000 ceiling and
						// is rejected.
						if (sort > 1000000) {
							result = new Long("-1");
							return result;
						}
					} else {
						String minChannelSort = list.get(0).toString();
						// Example, down: chosen 20000, nearest above 30000, (20000 + 30000) / 2 =
						// 25000.
						sort = (Integer.parseInt(orderChannelSort) + Integer.parseInt(minChannelSort)) / 2;
					}
				}

			}
			// save returns the generated identifier, and that value becomes the method's result on
			// success.
			yiboChannelId = (Long) session.save(yiboInformationChannelPO);
			// The sort is set after save, while the object is attached, so the following flush
			// persists it.
			yiboInformationChannelPO.setYiboChannelsort(sort);
			session.flush();
			// The session is closed first because updateIsYiBoChannel calls begin() and works in a
			// session of its own.
			session.close();
			this.session = null;
			this.transaction = null;
			//更新信息栏目(被选栏目)为易播栏目
			String flag_yibo = this.updateIsYiBoChannel(yiboInformationChannelPO.getChannelId(),"1");
			logger.debug("更新信息栏目中易播栏目标识："+(("1".equals(flag_yibo)) ? "成功" : "失败"));
		} catch (Exception e) {
			result = new Long("0");
			System.out.println("-----------------------------------------------");
			e.printStackTrace();
			System.out.println("-----------------------------------------------");
			throw e;
		} finally {
			// A session left open by an early -1 return, by an exception before the close above,
			// or by updateIsYiBoChannel finding no channel (it then skips its own close) is closed
			// here.
			if (session != null) {
				session.close();
				this.session = null;
				this.transaction = null;
			}
		}
		result = yiboChannelId;
		return result;
	}

	/**
	 * 根据栏目ID查询信息
	 * 
	 * @param yiboChannelId
	 * @return
	 * @throws Exception
	 */
	public YiBoInformationChannelPO loadYiBoChannel(String yiboChannelId) throws Exception {
		YiBoInformationChannelPO yiboInformationChannelPO = null;
		begin();
		try {
			// A non-numeric yiboChannelId throws NumberFormatException here, and it is rethrown.
			yiboInformationChannelPO = (YiBoInformationChannelPO) session
					.load(YiBoInformationChannelPO.class, new Long(
							yiboChannelId));
		} catch (Exception e) {
			// Rethrown unchanged, without the printed trace the other methods emit.
			throw e;
		} finally {
			session.close();
			this.session = null;
			this.transaction = null;
		}
		return yiboInformationChannelPO;
	}

	/**
	 * 修改易播栏目信息
	 * 
	 * @param yiboInformationChannelPO
	 * @param yiboChannelOrderId
	 * @param radiobutton
	 * @throws Exception
	 */
	public void modify(YiBoInformationChannelPO yiboInformationChannelPO,
			String yiboChannelOrderId, String radiobutton) throws Exception {
		begin();
		try {
			Query query = null;
			List list = null;
			// The sort rules are the same as in add, except that neither the minus 10000 nor the
			// plus 10000 result is checked against 0 or 1000000, so this method has no -1 outcome.
			int sort = 0;
			// 当未选择上级栏目时
			if ("-1".equals(yiboChannelOrderId)) {
				sort = 500000;
			} else {
				// 获取选择的上级栏目的sort值
				query = session
						.createQuery("select aaa.yiboChannelsort from com.cytenia.ezoffice.information.channelmanager.po.YiBoInformationChannelPO aaa where aaa.yiboChannelId = "
								+ checkNumeric(yiboChannelOrderId));
				list = query.list();
				// A yiboChannelOrderId with no row makes get(0) throw, and the exception is
				// rethrown before anything is updated.
				String orderChannelSort = list.get(0).toString();
				// 点击向上按钮时
				if (radiobutton.equals("up")) {
					query = session
							.createQuery("select max(aaa.yiboChannelsort) from com.cytenia.ezoffice.information.channelmanager.po.YiBoInformationChannelPO aaa where aaa.yiboChannelsort < "
									+ orderChannelSort);
					list = query.list();
					String maxChannelSort = "";
					if (list.get(0) != null && list.get(0) != "") {
						maxChannelSort = list.get(0).toString();
					} else {
						maxChannelSort = "0";
					}
					
					if (maxChannelSort.equals("0")) {
						sort = Integer.parseInt(orderChannelSort) - 10000;
					} else {
						sort = (Integer.parseInt(orderChannelSort) + Integer
								.parseInt(maxChannelSort)) / 2;
					}
				}
				// 点击向下按钮时
				else {
					query = session
							.createQuery("select min(aaa.yiboChannelsort) from com.cytenia.ezoffice.information.channelmanager.po.YiBoInformationChannelPO aaa where aaa.yiboChannelsort > "
									+ orderChannelSort);
					list = query.list();
					// 如果查询结果集为空，或者最小sort为空
					if (list == null || (list.size() <= 0 || list.get(0) == null)) {
						sort = Integer.parseInt(orderChannelSort) + 10000;
					} else {
						String minChannelSort = list.get(0).toString();
						sort = (Integer.parseInt(orderChannelSort) + Integer
								.parseInt(minChannelSort)) / 2;
					}
				}

			}
			// 得到要修改的yiboChannelId
			yiboInformationChannelPO.getYiboChannelId();
			// The sort is always recomputed; "-1" moves the row back to 500000.
			yiboInformationChannelPO.setYiboChannelsort(sort);
			// update attaches the caller's object to this session, and flush writes its state,
			// including the new sort.
			session.update(yiboInformationChannelPO);
			session.flush();
		} catch (Exception e) {
			throw e;
		} finally {
			session.close();
			this.session = null;
			this.transaction = null;
		}
	}

	/**
	 * 删除易播栏目
	 * 
	 * @param yiboChannelId
	 * @return
	 */
	public Boolean deleteYiBoChannel(String yiboChannelId, String channelId) throws Exception {
		// TRUE only when exactly one row had the id and was deleted; the flag on the information
		// channel is cleared in either case.
		Boolean result = new Boolean(false);
		this.begin();
		// The finally closes this statement and the session's connection; unlike the other methods
		// it does not reset this.session or this.transaction.
		Connection conn = session.connection();
		Statement stmt = conn.createStatement();
		try {
			Query query;
			query = session
					.createQuery(" select count(aaa.yiboChannelId) from "
							+ " com.cytenia.ezoffice.information.channelmanager.po.YiBoInformationChannelPO aaa "
							+ " where aaa.yiboChannelId = " + checkNumeric(yiboChannelId) );
			// An aggregate query always yields one row, so next() has a value.
			int count = Integer.parseInt(query.iterate().next().toString());
			if (count == 1) {
				result = Boolean.TRUE;
				// delete with an HQL string removes every matching row; the count test above
				// limits this to exactly one.
				session.delete(" from com.cytenia.ezoffice.information.channelmanager.po.YiBoInformationChannelPO  aaa"
						+ " where aaa.yiboChannelId = " + checkNumeric(yiboChannelId) );
				}
			session.flush();
			//取消信息栏目(被选栏目)的易播栏目标识
			String flag_yibo = this.updateIsYiBoChannel(Long.valueOf(channelId),"0");
			logger.debug("更新信息栏目中易播栏目标识："+(("1".equals(flag_yibo)) ? "成功" : "失败"));
		} catch (Exception e) {
			System.out.println("----------------------------------------------");
			e.printStackTrace();
			System.out.println("----------------------------------------------");
			throw e;
		} finally {
			stmt.close();
			conn.close();
			conn = null;
		}
		return result;
	}

	/**
	 * 判断新增修改是易播栏目名称否可用
	 * 
	 * @param yiboChannelId
	 * @param searchChannelName
	 * @param channelId
	 * @return 0：可用 1：名称已存在 2：该信息栏目已关联易播栏目
	 */
	public String judgeChannelName(String yiboChannelId,String searchChannelName,String channelId) throws Exception{
		String result = "0";
		this.begin();
		try {
			// The link check runs first: if another row already uses this channelId the answer is
			// "2" and the name is never compared.
			String hql1 = " select count(aaa.yiboChannelId) from "
				+ " com.cytenia.ezoffice.information.channelmanager.po.YiBoInformationChannelPO aaa "
				+ " where aaa.channelId = " + checkNumeric(channelId);
			// A non-empty yiboChannelId means an edit, so that row is excluded and does not clash
			// with itself; for a new row it is null or empty.
			if (yiboChannelId != null && !yiboChannelId.equals("")) {
				hql1 += " and aaa.yiboChannelId <> " + checkNumeric(yiboChannelId);
			}
			logger.debug("============hql查询语句："+hql1);
			Query query1 = session.createQuery(hql1);
			int count = Integer.parseInt(query1.iterate().next().toString());
			if(count > 0) {
				result = "2";
			}else{
				// The name is bound as a parameter rather than concatenated, so it needs no
				// checkNumeric.
				String hql = "select po.yiboChannelId from com.cytenia.ezoffice.information.channelmanager.po.YiBoInformationChannelPO po where po.yiboChannelName =:searchChannelName";
				if (yiboChannelId != null && !yiboChannelId.equals("")) {
					hql += " and po.yiboChannelId <> " + checkNumeric(yiboChannelId);
				}
				logger.debug("============hql查询语句："+hql);
				Query query = session.createQuery(hql);
				query.setString("searchChannelName", searchChannelName);
				List list = query.list();
				// The name is matched across all domains, and any one match gives "1".
				if (list != null && list.size() > 0) {
					result = "1";
				}
			}
		} catch (Exception e) {
			// Errors are swallowed, including an invalid id rejected by checkNumeric, so the
			// caller gets "0" or "2", whichever was set before the failure.
			System.out.println("------------------------------------------------");
			e.printStackTrace();
			System.out.println("------------------------------------------------");
		} finally {
			session.close();
			this.session = null;
			this.transaction = null;
		}
		return result;
	}
	/**
	 *获取选择易播栏目的临近新sort值
	 * 
	 * @param yiboChannelId
	 */
	public String[] getNewSortYiBoChannel(String yiboChannelId) throws Exception{
		this.begin();
		// result[0] tells which side the neighbour lies on ("1" for the nearest smaller sort, "0"
		// for the nearest larger), and result[1] holds that neighbour's yiboChannelId. Both stay
		// empty when the row has no neighbour. Example with sorts 10000, 20000, 30000: the 20000
		// row gives {"1", id of 10000}, and the 10000 row gives {"0", id of 20000}.
		String[] result= {"",""};
		try{
			// 获取要删除栏目的yiboChannelSort
            Query query = session
            		.createQuery(" select aaa.yiboChannelsort  from" +
            				" com.cytenia.ezoffice.information.channelmanager.po.YiBoInformationChannelPO aaa " +
            				" where aaa.yiboChannelId = " + checkNumeric(yiboChannelId));
            // An unknown id leaves list_sort empty, so get(0) below throws.
            List list_sort = query.list();
            //取排在前面的相邻栏目
    		query = session
    				.createQuery(" select aaa.yiboChannelId from " +
    						" com.cytenia.ezoffice.information.channelmanager.po.YiBoInformationChannelPO aaa " +
    						" where aaa.yiboChannelsort < " + String.valueOf(list_sort.get(0)) 
    						+ " order by aaa.yiboChannelsort desc ");
    		// Descending order with setMaxResults(1) fetches only the closest smaller sort;
    		// neighbours are searched across the whole table.
    		query.setFirstResult(0);
    		query.setMaxResults(1);
    		List list = query.list();
    		if(list != null && list.size()>0){
    			result[0] = "1";
    			result[1] = list.iterator().next().toString();
    		}else{
    			//没有则取排在后面的相邻栏目
        		query = session
        				.createQuery(" select aaa.yiboChannelId from " +
        						" com.cytenia.ezoffice.information.channelmanager.po.YiBoInformationChannelPO aaa " +
        						" where aaa.yiboChannelsort > " + String.valueOf(list_sort.get(0)) 
        						+ " order by aaa.yiboChannelsort");
        		query.setFirstResult(0);
        		query.setMaxResults(1);
        		list = query.list();
        		if(list != null && list.size()>0){
        			result[0] = "0";
        			result[1] = list.iterator().next().toString();
        		}
    		}
		}catch (Exception e){
			System.out.println("----------------------------------------------");
			e.printStackTrace();
			System.out.println("----------------------------------------------");
			throw e;
		} finally {
			session.close();
			this.session = null;
			this.transaction = null;
		}
		return result;
	}
	/**
	 * 更新信息栏目为易播栏目或者取消信息栏目为易播栏目
	 * @param channelId
	 * @param isYiBoChannel
	 * @return
	 */
	public String updateIsYiBoChannel(Long channelId,String isYiBoChannel) throws Exception{
		this.begin();
		String flag = "0";
		StringBuffer sql_yibo = new StringBuffer();//查询信息栏目,返回列表
		sql_yibo.append("select po.channelId from com.cytenia.ezoffice.information.channelmanager.po.InformationChannelPO po ");
		// channelId is a Long, so concatenation adds digits only and checkNumeric is not needed.
		sql_yibo.append("where po.channelId = "+String.valueOf(channelId));
		// This query runs outside the try, so its errors propagate to the caller instead of
		// becoming "0".
		Query query_yibo = session.createQuery(sql_yibo.toString());
		List list_yibo = query_yibo.list();
		// When no channel has this id, the method returns "0" without reaching the finally below,
		// so the session opened by begin() stays open and this.session stays set.
		if (list_yibo != null && list_yibo.size()>0){
			try{
				InformationChannelPO channelPO = (InformationChannelPO)session.load(InformationChannelPO.class,channelId);
				channelPO.setIsYiBoChannel(isYiBoChannel);
				session.update(channelPO);
				session.flush();
				// "1" is set only after the flush has succeeded.
				flag = "1";
			}catch(Exception e){
				// Errors from load, update or flush are printed and reported as "0".
				flag = "0";
				e.printStackTrace();
			}finally{
				session.close();
				this.session = null;
				this.transaction = null;
			}
		}
		return flag;
	}
	/**
	 * 查询易播栏目对应信息栏目下的信息列表
	 * 
	 * @param channelId
	 * @return
	 */
	public List getYiBoChannelMsgList(String channelId) throws Exception{
		// An empty list is returned on any error, including a non-numeric channelId or a
		// yiboPlayNum that does not parse as an int.
		List list_yibo = new ArrayList();
		this.begin();
		try {
			//易播栏目显示条数
			String yiboplaynum = "";
			Query query_num = session.createQuery(" select aaa.yiboPlayNum from "
					+ " com.cytenia.ezoffice.information.channelmanager.po.YiBoInformationChannelPO aaa "
					+ " where aaa.channelId = " + checkNumeric(channelId));
			List list_num = query_num.list();
			if (list_num != null && list_num.size() > 0) {
				// Only the first row's play count is used. judgeChannelName refuses to link a
				// second channel to the same information channel.
				yiboplaynum = list_num.iterator().next().toString();
			}
			logger.debug("========易播栏目yiboplaynum："+yiboplaynum);
			
			StringBuffer sql_yibo = new StringBuffer();
			sql_yibo.append(" select aaa.informationId, aaa.informationTitle, ");
			sql_yibo.append(" aaa.informationIssueTime, aaa.informationAuthor, aaa.informationContent, ");
			sql_yibo.append("aaa.informationType from");
			sql_yibo.append(" com.cytenia.ezoffice.information.infomanager.po.InformationPO aaa "); 
			sql_yibo.append(" join aaa.informationChannel bbb where bbb.channelId = "+checkNumeric(channelId));
			sql_yibo.append(" and aaa.informationStatus=0");
			sql_yibo.append(" order by aaa.informationIssueTime desc");
			
			Query query_yibo = session.createQuery(sql_yibo.toString());
		    // 30 applies when no yibo row is linked to the channel; for example, a yiboPlayNum of
		    // 10 returns the ten newest items with informationStatus 0.
		    int playnum = 30;
		    if(yiboplaynum != null && !"".equals(yiboplaynum))
		    	playnum = Integer.parseInt(yiboplaynum);
			query_yibo.setFirstResult(0);
		    query_yibo.setMaxResults(playnum);
		    // Each element is an Object[] of the six selected columns in select order.
		    list_yibo = query_yibo.list();
		}catch (Exception e) {
			System.out.println("------------------------------------------------");
			e.printStackTrace();
			System.out.println("------------------------------------------------");
		} finally {
			session.close();
			this.session = null;
			this.transaction = null;
		}
		return list_yibo;
	}
	
	/**
	 * 查看附件信息
	 * @param informationId
	 * @return
	 * @throws Exception
	 */
	public List getMsgAppend(String informationId) throws Exception{
		// Returns an empty list when the query fails or the id is not numeric.
		List list = new ArrayList();
		this.begin();
		try{
			Query query = session.createQuery(" select aaa.accessoryIsImage,aaa.accessoryType,aaa.accessoryName,aaa.accessorySaveName,aaa.domainId "
					+ " from com.cytenia.ezoffice.information.infomanager.po.InformationAccessoryPO aaa "
					+ " join aaa.information bbb where bbb.informationId = "+checkNumeric(informationId));
			// Each element is an Object[] of five accessory columns for one attachment of the
			// item; an item with no attachments gives an empty list.
			list = query.list();
		}catch(Exception e){
			System.out.println("------------------------------------------------");
			e.printStackTrace();
			System.out.println("------------------------------------------------");
		}finally{
			session.close();
			this.session = null;
			this.transaction = null;
		}
		return list;
	}

	/**
	 * 只允许数字ID拼接进查询语句
	 */
	private static String checkNumeric(String value) {
		// Accepts an optional minus sign followed by digits, so "-1" passes. The trimmed value is
		// tested, but the untrimmed one is returned and its spaces stay in the HQL. A null value
		// is returned unchanged.
		if (value != null && !value.trim().matches("-?\\d+")) {
			throw new IllegalArgumentException("invalid id: " + value);
		}
		return value;
	}
}
