/*
 * Serves survey ("调查") data to client endpoints: it lists and pages surveys, loads a survey's
 * items with each item's vote percentage, records a vote, and reports per-item statistics and the
 * caller's viewing and voting rights. Most methods open a DbOpt, run count queries built by
 * concatenating SQL with ids checked by sqlId, close it in finally, and then hand off to
 * LookIntoBD to load items or write the vote. Access is decided by LIKE matches against delimited
 * id lists stored in survey columns: org ids are wrapped in *, user ids in $ and group ids in @.
 * Errors are logged at debug level and swallowed, so callers get an empty or partial list, null,
 * "0" or false instead of an exception.
 */
package com.cytenia.service.api.lookinto;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.component.util.StringUtils;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.subsidiarywork.bd.LookIntoBD;
import com.cytenia.ezoffice.subsidiarywork.po.NetSurveyPO;
import com.cytenia.service.dao.lookinto.LookintoDAO;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Holds no state besides the shared logger; every call builds its own LookIntoBD, LookintoDAO or
 * DbOpt, so one instance can serve any number of calls.
 */
public class LookIntoService {

	/**
	 * 定义日记记录器
	 */
	private static Logger logger = Logger.getLogger(LookIntoService.class.getName());

	/**
	 * 获取调查列表
	 * @param userId 用户ID
	 * @param orgIdString 所属组织ID
	 * @param domainId 公司ID
	 * @return List
	 */
	public List getNetSurveys(String userId, String orgIdString, String domainId) {
		logger.debug("----getNetSurveys[START]----");

		// Reassigned for every survey row; each row becomes a three-string list [id, content,
		// type].
		String id = "";
		String surveycontent = "";
		String surveyType= "";

		List list = new ArrayList();

		LookIntoBD lookIntoBD = new LookIntoBD();

		// listSurvey returns a map whose "survey" entry holds NetSurveyPO objects; id and type are
		// turned into strings by concatenating them with an empty string.
		Map map0 = lookIntoBD.listSurvey(userId, orgIdString, domainId);
		List surveyList = (List) map0.get("survey");
		// A missing "survey" entry yields the same empty list as a survey list with no rows.
		if (surveyList != null) {
			for (int i = 0; i < surveyList.size(); i++) {
				NetSurveyPO netSurveyPO = (NetSurveyPO) surveyList.get(i);
				List _list = new ArrayList();
				id = netSurveyPO.getId() + "";
				_list.add(id);
				surveycontent = netSurveyPO.getSurveyContent();
				_list.add(surveycontent);
				surveyType = netSurveyPO.getSurveyType() + "";
				_list.add(surveyType);
				list.add(_list);
			}// end for

			return list;
		} else {
			return list;
		}

	}// end getNetSurveys

	/**
	 * 分页获取调查列表
	 * 
	 * @param userId 用户ID
	 * @param orgIdString 所属组织ID
	 * @param domainId 公司ID     
	 * @param keyword 查询条件
	 * @param offset
	 * @return
	 */
	public Map getNetSurveysByPage(String userId, String orgIdString,
			String domainId, String keyword, String offset) {
		logger.debug("----getNetSurveysByPage[START]----");
		// Stays null when the DAO throws, so callers must handle a null map; keyword and offset
		// are passed through unchanged.
		Map _return = null;
		LookintoDAO lookintoDAO = new LookintoDAO();
		try {
			_return = lookintoDAO.listSurveyByPage(userId, orgIdString,
					domainId, keyword, offset);
		} catch (Exception ex) {
			logger.debug("----getNetSurveysByPage:" + ex.getMessage());
		}

		return _return;
	}

	/**
	 * 获取调查项
	 * @param surveyId
	 *            调查ID
	 * @return List
	 */
	public List getNetSurveyItems(String surveyId, String userId,
			String orgIdString, String domainId) {
		logger.debug("----getNetSurveyItems[START]----");

		boolean res = true;
		StringBuffer buffer = new StringBuffer();
		// Wrapping in $ and splitting on $$ accepts the "$12$$34$" form: it becomes "$$12$$34$$"
		// and splits into ["", "12", "34"]; empty pieces are skipped below. This loop runs outside
		// the try, so a non-numeric org id makes sqlId throw out of the method.
		orgIdString = buffer.append("$").append(orgIdString).append("$")
				.toString();
		String[] orgIdArray = orgIdString.split("\\$\\$");
		buffer = new StringBuffer();
		// The first org opens an OR group and later orgs join it; k is 1 once any org is present.
		// For orgs 12 and 34 and user 7 the filter reads: and ((org like *12* or org like *34*) or
		// user like $7$ or neither column set).
		buffer.append(" and ( ");
		int ii = 0;
		int k = 0;
		for (int i = 0; i < orgIdArray.length; i++) {
			if (!"".equals(orgIdArray[i])) {
				if (ii == 0) {
					k++;
					buffer.append(" (surveyresultorg like '%*"
							+ sqlId(orgIdArray[i]) + "*%'");
				} else {
					buffer.append(" or " + "surveyresultorg like '%*"
							+ sqlId(orgIdArray[i]) + "*%'");
				}
				ii++;
			}
		}
		if (k > 0) {
			buffer.append(") or ");
		}
		buffer
				.append("  (surveyresultuser like '%$" + sqlId(userId) + "$%') ");// 投票范围加入用户处理
		buffer
				.append(" or ((surveyresultorg is null or surveyresultorg='') and (surveyresultuser is null or surveyresultuser='')) )");

		DbOpt dbopt = null;

		List list = new ArrayList();
		try {
			dbopt = new DbOpt();
			String _acounts = null;
			// Counts surveys with this id in this domain whose result range covers the user, the
			// user's orgs, or is empty; zero means the item list comes back empty.
			String Sql = "select count(*) from oa_netsurvey where " + "survey_id="
					+ sqlId(surveyId) + " and domain_id =" + sqlId(domainId)
					+ buffer.toString();
			_acounts = dbopt.executeQueryToStr(Sql);
			dbopt.close();
			// If the query throws, res keeps its initial true and the items are still loaded
			// below.
			if (Integer.parseInt(_acounts) == 0) {
				res = false;
			}

		} catch (Exception e) {
			logger.debug("LookIntoService error on voteAdd:" + e.getMessage());
		} finally {
			try {
				dbopt.close();
			} catch (SQLException e1) {
			}
		}

		if (!res) {
			return list;
		}
		
		LookIntoBD lookIntoBD = new LookIntoBD();
		Map result = lookIntoBD.load(surveyId);
		String[][] item = (String[][]) result.get("items");
		// load returns "items" as rows of [content, id]; every row costs two more queries in
		// getItemPer.
		for (int i = 0; i < item.length; i++) {
			String itemContent = item[i][0];
			String itemId = item[i][1];
			//统计每个调查项的占比
			String itemPer = this.getItemPer(surveyId, itemId);
			
			List _list = new ArrayList();
			_list.add(itemContent);
			_list.add(itemId);
			_list.add(itemPer);
			list.add(_list);
		}

		return list;
	}// end getNetSurveyItems

	/**
	 * 获得投票项占比
	 * 
	 * @return
	 */
	private String getItemPer(String surveyId, String itemId) {
		logger.debug("----getItemPer[START]----");
		// Returned unchanged as "" when either query or number parse fails.
		String res = "";

		DbOpt dbopt = null;
		try {
			dbopt = new DbOpt();
			String countAll = dbopt.executeQueryToStr("select count(distinct po.employee_id) from "
					+ "oa_netsurveyvote po where po.survey_id="
					+ surveyId);
			// The divisor counts distinct voters, not votes, so in a multi-choice survey item
			// percentages can add up to more than 100.
			float countAllf = Float.parseFloat(countAll);
			String _acounts = null;
			_acounts = dbopt.executeQueryToStr("select count(po.vote_id) from "
					+ "oa_netsurveyvote po where po.survey_id=" + surveyId
					+ " and po.item_id=" + itemId);
			dbopt.close();
			// Division happens only when the item has votes, which implies at least one voter, so
			// countAllf is never zero here; no votes gives "0.0".
			if (Integer.parseInt(_acounts) > 0) {
				float countItem = Float.parseFloat(_acounts);
				// Example: 8 distinct voters and 3 votes for the item give 100 * 3 / 8 = 37.5,
				// returned as "37.5".
				res = round(100 * countItem / countAllf, 2) + "";
			} else {
				res = "0.0";
			}
		} catch (Exception e) {
			logger.debug("----getPerItems:" + e.getMessage());
		} finally {
			try {
				dbopt.close();
			} catch (SQLException e1) {
			}
		}
		return res;
	}

	/**
	 * 提供精确的小数位四舍五入处理。
	 * 
	 * @param v
	 *            需要四舍五入的数字
	 * @param scale
	 *            小数点后保留几位
	 * @return 四舍五入后的结果
	 */
	private float round(float v, int scale) {
		if (scale < 0) {
			return 0.0f;
		}
		// Going through Float.toString keeps the decimal the float prints as, not its exact binary
		// value, so 33.333332f rounds to 33.33. A negative scale returns 0.
		BigDecimal b = new BigDecimal(Float.toString(v));
		BigDecimal one = new BigDecimal("1");
		return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).floatValue();
	}

	/**
	 * 校验拼入SQL的ID值仅含数字
	 */
	private static String sqlId(String value) {
		// Accepts an optional minus followed by digits only: "12" and "-3" pass; null, "", "12a"
		// and " 12" throw IllegalArgumentException. Callers inside a try log and swallow it.
		if (value == null || !value.matches("-?\\d+")) {
			throw new IllegalArgumentException("invalid id");
		}
		return value;
	}

	/**
	 * 增加一条投票信息
	 * @param surveyId
	 *            调查ID
	 * @param itemIds
	 *            调查项IDS
	 * @param curUserId
	 *            当前对象ID
	 * @return String
	 */
	public String voteAdd(String surveyId, String itemIds, String curUserId,
			String domainId) {
		logger.debug("----voteAdd[START]----");

		// Result codes: "0" failure or query error, "1" vote saved, "2" this employee already
		// voted in this survey and domain.
		String result = "0";
		boolean res = false;

		DbOpt dbopt = null;
		try {
			dbopt = new DbOpt();
			String _acounts = null;
			_acounts = dbopt
					.executeQueryToStr("select count(*) from "
							+ "oa_netsurveyvote where survey_id="
							+ sqlId(surveyId)
							+ " and employee_id="
							+ sqlId(curUserId) + " and domain_id=" + sqlId(domainId));
			dbopt.close();
			// Returning from inside the try still runs the finally, so the connection is closed on
			// the "2" path.
			if (Integer.parseInt(_acounts) != 0) {
				return "2";// 您已经参与过投票
			} else {
				res = true;
			}

		} catch (Exception e) {
			logger.debug("----voteAdd:" + e.getMessage());
		} finally {
			try {
				dbopt.close();
			} catch (SQLException ex) {
				logger.debug("----voteAdd:" + ex.getMessage());
			}
		}

		// res is true only when the duplicate check succeeded and found no earlier vote; itemIds
		// is handed to LookIntoBD unchanged.
		if (res) {
			LookIntoBD lookIntoBD = new LookIntoBD();
			String aaa = lookIntoBD.voteAdd(surveyId, itemIds, curUserId,
					domainId);
			if ("true".equals(aaa)) {
				result = "1";// 投票成功
			}
		}

		return result;
	}// end voteAdd

	/**
	 * 调查项每个投票结果统计
	 * 
	 * @return List
	 */
	public List iItemStatis(String surveyId) {
		// Returns one map per survey item with its content, id, vote count a and vote share b,
		// most voted first; errors leave an empty list.
		logger.debug("----iItemStatis[START]----");
		List list = new ArrayList();

		String surveytype = "";

		DbOpt dbopt = null;

		try {
			dbopt = new DbOpt();
			String databaseType = SystemCommon.getDatabaseType();
			surveyId = sqlId(surveyId);
			
			surveytype = dbopt
					.executeQueryToStr(" select t.SURVEYTYPE from "
							+ "oa_netsurvey t  where  t.survey_id=" + surveyId + "");
			String countAll = dbopt.executeQueryToStr("select count(distinct po.employee_id) from "
							+ "oa_netsurveyvote po where po.survey_id="
							+ surveyId + "");
			surveytype.equals("1");
			// Appending ".0" makes the SQL division decimal: with 8 voters an item with 3 votes
			// gets b = 3 / 8.0 = 0.375, a share rather than a percentage.
			countAll = countAll + ".0";
			String sql = "";
			
			// The left join keeps items nobody voted for, with a and b null.
			sql = "SELECT a.itemcontent,a.item_id,b.a,b.b FROM OA_NETSURVEYITEM a"
						+ " left join (SELECT item_id,count(item_id)/" + countAll + " b,count(item_id) a FROM oa_netsurveyvote "
						+ " where survey_id='" + surveyId + "'  group by item_id ) b"
						+ " on a.ITEM_ID=b.item_id"
						+ " where a.survey_id='" + surveyId + "' order by b.b desc";
			
			// Oracle puts nulls first in a descending sort, so "nulls last" moves unvoted items to
			// the end; it must follow the order by clause at the end of the string.
			if("oracle".equals(databaseType))
				sql += " nulls last";

			list = dbopt.executeQueryToList(sql);

		} catch (Exception e) {
			logger.debug("----iItemStatis:" + e.getMessage());
		} finally {
			try {
				dbopt.close();
			} catch (SQLException ex) {
				logger.debug("----iItemStatis:" + ex.getMessage());
			}
		}

		return list;
	}// end iItemStatis

	/**
	 * 获取调查项，列表前两项为统计结果查看权限和投票权限（"1" 有，"0" 无）
	 * 
	 * @param surveyId 调查ID
	 * @param userId 用户ID
	 * @param orgIdString 所属组织ID
	 * @param domainId 公司ID
	 * @return List
	 */
	public List iGetNetSurveyItems(String surveyId, String userId,
			String orgIdString, String domainId) {
		logger.debug("----iGetNetSurveyItems[START]----");

		boolean res = true;
		// Result layout: [viewRight, voteRight, item rows...], each right "1" or "0"; if a query
		// fails early, one or both flags may be missing.
		List list = new ArrayList();

		StringBuffer buffer = new StringBuffer();

		orgIdString = buffer.append("$").append(orgIdString).append("$")
				.toString();

		String[] orgIdArray = orgIdString.split("\\$\\$");
		buffer = new StringBuffer();
		// Because the group starts with 1=1, it is always true, so the final count below only
		// requires the survey id and domain to match.
		buffer.append(" and ( 1=1 ");
		for (int i = 0; i < orgIdArray.length; i++) {
			if (!"".equals(orgIdArray[i])) {
				buffer
						.append(" or " + "surveyresultorg like '%*"
								+ sqlId(orgIdArray[i]) + "*%'");
			}
		}
		buffer.append(" )");

		DbOpt dbopt = null;

		try {
			dbopt = new DbOpt();
			
			userId = sqlId(userId);
			surveyId = sqlId(surveyId);
			domainId = sqlId(domainId);
			// Groups whose rangeemp contains $userId$; their ids feed the surveyresultgroup and
			// surveyranggroupids clauses.
			String group_sql = "select group_id from org_group where rangeemp like '%$"+userId+"$%'";//用户所属常用分组
			List group_list = dbopt.executeQueryToList(group_sql);
			
			String _acounts = null;
			String Sql = "select count(*) from oa_netsurvey where " + "survey_id="
					+ surveyId + " and domain_id =" + domainId
					+ buffer.toString();
			
			// View right: user, any of the user's orgs, any of the user's groups, or a survey
			// whose user, group and org result ranges are all empty.
			String sql0 = "SELECT count(*) FROM  OA_NETSURVEY where (surveyresultuser like '%$"+userId+"$%'";
			for (int i = 0; i < orgIdArray.length; i++) {
				if (!"".equals(orgIdArray[i])) {
					sql0 += " or surveyresultorg like '%*" + sqlId(orgIdArray[i]) + "*%'";
				}
			}
			if (group_list!=null&&group_list.size()>0) {
				for(int i=0;i<group_list.size();i++){
					Map map = (Map) group_list.get(i);
					sql0 += " or surveyresultgroup like '%@" + map.get("group_id").toString() + "@%'";
				}
			}
			sql0 += " or ((surveyresultuser is null or surveyresultuser='') and  (surveyresultgroup is null or surveyresultgroup='') and (surveyresultorg is null or surveyresultorg='')  ) )"+
					" and survey_id=" + surveyId+"";
			
			String right = null;
			right = dbopt.executeQueryToStr(sql0);
			logger.debug("----iGetNetSurveyItems 查看权限 sql0:" + sql0);
			logger.debug("----iGetNetSurveyItems 查看权限 right:" + right);
			if (Integer.parseInt(right) == 0) {
				list.add("0");// 无统计结果查看权限
			}else{
				list.add("1");// 有统计结果查看权限
			}
			
			// Vote right has no clause for an empty range, so a survey with no voting range set
			// gives "0".
			sql0 = "SELECT count(*) FROM  OA_NETSURVEY where (surveyranguserids like '%$"+userId+"$%'";
			for (int i = 0; i < orgIdArray.length; i++) {
				if (!"".equals(orgIdArray[i])) {
					sql0 += " or surveyrange like '%*" + sqlId(orgIdArray[i]) + "*%'";
				}
			}
			if (group_list!=null&&group_list.size()>0) {
				for(int i=0;i<group_list.size();i++){
					Map map = (Map) group_list.get(i);
					sql0 += " or surveyranggroupids like '%@" + map.get("group_id").toString() + "@%'";
				}
			}
			sql0 += ") and survey_id=" + surveyId;
			
			right = dbopt.executeQueryToStr(sql0);
			logger.debug("----iGetNetSurveyItems 投票权限 sql_:" + sql0);
			logger.debug("----iGetNetSurveyItems 投票权限 right_:" + right);
			if (Integer.parseInt(right) == 0) {
				list.add("0");// 无投票权限
			}else{
				list.add("1");// 有投票权限
			}
			
			// Runs after both flags are added, so when the survey is missing the list still
			// carries the two flags and no items.
			_acounts = dbopt.executeQueryToStr(Sql);
			dbopt.close();
			if (Integer.parseInt(_acounts) == 0) {
				res = false;
			}

		} catch (Exception e) {
			logger.debug("----iGetNetSurveyItems:" + e.getMessage());
		} finally {
			try {
				dbopt.close();
			} catch (SQLException ex) {
				logger.debug("----iGetNetSurveyItems:" + ex.getMessage());
			}
		}

		// Item rows are appended after the flags; callers must read positions 0 and 1 as rights.
		if (!res) {
			return list;
		}
		
		LookIntoBD lookIntoBD = new LookIntoBD();
		Map result = lookIntoBD.load(surveyId);
		String[][] item = (String[][]) result.get("items");
		for (int i = 0; i < item.length; i++) {
			String itemContent = item[i][0];
			String itemId = item[i][1];
			//统计每个调查项的占比
			String itemPer = this.getItemPer(surveyId, itemId);
			
			List _list = new ArrayList();
			_list.add(itemContent);
			_list.add(itemId);
			_list.add(itemPer);
			list.add(_list);
		}

		return list;
	}
	
	/**
	 * 获取调查项，列表第一项为统计结果查看权限（"1" 有，"0" 无）
	 * 
	 * @param surveyId 调查ID
	 * @param userId 用户ID
	 * @param orgIdString 所属组织ID串
	 * @param domainId 公司ID
	 * @param orgId 所属组织ID
	 * @return List
	 */
	public List androidGetNetSurveyItems(String surveyId, String userId,
			String orgIdString, String domainId, String orgId) {
		logger.debug("----androidGetNetSurveyItems[START]----");

		boolean res = true;
		List list = new ArrayList();

		StringBuffer buffer = new StringBuffer();
		orgIdString = buffer.append("$").append(orgIdString).append("$")
				.toString();
		String[] orgIdArray = orgIdString.split("\\$\\$");
		buffer = new StringBuffer();
		buffer.append(" and ( ");
		int ii = 0;
		int k = 0;
		for (int i = 0; i < orgIdArray.length; i++) {
			if (!"".equals(orgIdArray[i])) {
				if (ii == 0) {
					k++;
					buffer.append(" (surveyresultorg like '%*"
							+ sqlId(orgIdArray[i]) + "*%'");
				} else {
					buffer.append(" or " + "surveyresultorg like '%*"
							+ sqlId(orgIdArray[i]) + "*%'");
				}
				ii++;
			}
		}
		if (k > 0) {
			buffer.append(") or ");
		}
		buffer
				.append("  (surveyresultuser like '%$" + sqlId(userId) + "$%') ");
		buffer
				.append(" or ((surveyresultorg is null or surveyresultorg='') and (surveyresultuser is null or surveyresultuser='')) )");

		DbOpt dbopt = null;

		try {
			dbopt = new DbOpt();
			String _acounts = null;
			String Sql = "select count(*) from oa_netsurvey where " + "survey_id="
					+ sqlId(surveyId) + " and domain_id =" + sqlId(domainId)
					+ buffer.toString();
			
			// Checks only the single orgId and the user, with no group match and no empty-range
			// clause; survey_id is compared as a quoted string.
			String sql0 = "SELECT count(*) FROM  OA_NETSURVEY where (surveyresultuser like '%$"+sqlId(userId)+"$%'"+
					" or surveyresultorg like '%*" + sqlId(orgId) + "*%') and survey_id='" + sqlId(surveyId) + "'";
			String right = null;
			right = dbopt.executeQueryToStr(sql0);
			// The view flag is wrapped in its own one-element list, unlike the bare strings in
			// iGetNetSurveyItems.
			List _list = new ArrayList();
			if (Integer.parseInt(right) == 0) {
				_list.add("0");// 无投票结果查看权限
			}else{
				_list.add("1");// 有投票结果查看权限
			}
			list.add(_list);
			
			// Same existence and result-range filter as getNetSurveyItems; zero leaves only the
			// flag list.
			_acounts = dbopt.executeQueryToStr(Sql);
			dbopt.close();
			if (Integer.parseInt(_acounts) == 0) {
				res = false;
			}

		} catch (Exception e) {
			logger.debug("----androidGetNetSurveyItems:" + e.getMessage());
		} finally {
			try {
				dbopt.close();
			} catch (SQLException ex) {
				logger.debug("----androidGetNetSurveyItems:" + ex.getMessage());
			}
		}

		if (!res) {
			return list;
		}

		LookIntoBD lookIntoBD = new LookIntoBD();
		Map result = lookIntoBD.load(surveyId);
		String[][] item = (String[][]) result.get("items");
		for (int i = 0; i < item.length; i++) {
			String itemContent = item[i][0];
			String itemId = item[i][1];
			//统计每个调查项的占比
			String itemPer = this.getItemPer(surveyId, itemId);
			
			List _list = new ArrayList();
			_list.add(itemContent);
			_list.add(itemId);
			_list.add(itemPer);
			list.add(_list);
		}

		return list;
	}
	
	/**
	 * 调查项每个投票结果统计
	 * 
	 * @return List
	 */
	public List androidItemStatis(String surveyId) {
		logger.debug("----androidItemStatis[START]----");
		DbOpt dbopt = null;
		List temp =new ArrayList();

		try {
			dbopt = new DbOpt();
			surveyId = sqlId(surveyId);
			String countAll ="";

			// The divisor is the total number of votes, so the b shares of all items add up to 1:
			// 10 votes with 4 for an item give b = 4/10. No sort order is applied.
			countAll = dbopt
					.executeQueryToStr("select count(po.vote_id) from "
							+ "oa_netsurveyvote po where po.survey_id="
							+ surveyId + "");
			String sql = "SELECT a.itemcontent,a.item_id,b.a,b.b FROM OA_NETSURVEYITEM a"
					+ " left join (SELECT item_id,count(item_id)/" + countAll + " b,count(item_id) a FROM oa_netsurveyvote "
					+ " where survey_id='" + surveyId + "'  group by item_id ) b"
					+ " on a.ITEM_ID=b.item_id"
					+ " where a.survey_id='" + surveyId + "'";  
			temp = dbopt.executeQueryToList(sql);

		} catch (Exception e) {
			logger.debug("----androidItemStatis:" + e.getMessage());
		} finally {
			try {
				dbopt.close();
			} catch (SQLException ex) {
				logger.debug("----androidItemStatis:" + ex.getMessage());
			}
		}

		return temp;
	}// end androidItemStatis
	
	/**
	 * 判断用户是否有查看统计结果的权限
	 * 
	 * @param surveyId
	 * @param userId
	 * @param orgIdString
	 * @param domainId
	 * @return
	 */
	public boolean hasViewResultRight(String surveyId, String userId, String orgIdString, String domainId) {
		boolean result = false;

		// Expects the "$12$$34$" form: stripping the outer $ gives "12$$34", which splits into
		// ["12", "34"]. A null or one-character string throws here, outside the try.
		orgIdString = orgIdString.substring(1, orgIdString.length() - 1);//去掉封闭的$
		String[] orgIdArray = orgIdString.split("\\$\\$");			
		
		DbOpt dbopt = null;
		try {
			dbopt = new DbOpt();
			//用户所属分组ID
			userId = sqlId(userId);
			surveyId = sqlId(surveyId);
			String groupSQL = "select group_id from org_group where rangeemp like '%$"+userId+"$%'";
			// Same view-right conditions as in iGetNetSurveyItems, but group ids arrive as a
			// string array and the result is a boolean.
			String[] groupArr = dbopt.executeQueryToStrArr1(groupSQL);
			
			/** 查询是否有权限查看调查结果统计 */
			String rightSQL = "SELECT count(*) FROM  OA_NETSURVEY where (surveyresultuser like '%$"+userId+"$%'";
			for (int i = 0; i < orgIdArray.length; i++) {
				if (!"".equals(orgIdArray[i])) {
					rightSQL += " or surveyresultorg like '%*" + sqlId(orgIdArray[i]) + "*%'";
				}
			}
			if (groupArr!=null&&groupArr.length>0) {
				for(String groupId : groupArr){
					rightSQL += " or surveyresultgroup like '%@" + groupId + "@%'";
				}
			}
			rightSQL += " or ((surveyresultuser is null or surveyresultuser='') and  (surveyresultgroup is null or surveyresultgroup='') and (surveyresultorg is null or surveyresultorg='')  ) )"+
					" and survey_id=" + surveyId+"";
			
			String right = null;
			right = dbopt.executeQueryToStr(rightSQL);
			logger.debug("----hasViewResultRight 查看权限 rightSQL:" + rightSQL);
			logger.debug("----hasViewResultRight 查看权限 right:" + right);
			// Only a non-empty, positive count grants the right; any query or parse failure leaves
			// the result false.
			if (!StringUtils.isEmpty(right) && Integer.parseInt(right) > 0) {
				result = true;
			}
		} catch (Exception e) {
			logger.debug("----hasViewResultRight:" + e.getMessage());
		} finally {
			try {
				if (dbopt != null) dbopt.close();
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
		}
		
		return result;
	}
	
	
}
