/*
 * Serves the web requests of a question-and-answer module: entry methods only return a view name,
 * and the ajax list methods build a paged HQL query from request parameters, session values
 * (domainId, userId, orgId) and the bound filter fields. The list methods then wrap the rows as
 * JSON with a pager header, write it through printResult and return null. Saving, updating and
 * deleting a question persist through QuestionBD and then queue a Lucene index change through
 * NewInformationBD with operation code 1, 2 or 3. Rights to manage a question come from
 * ManagerBD.getRightScope under one right code. getQuestionList checks these rights row by row,
 * and canManage checks them for a single question. Search hits from LuceneClient are joined back
 * to database rows by question id.
 */
package com.cytenia.ezoffice.zhidao.actionsupport;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.WhirCoreModuleManager;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.config.ConfigReader;
import com.cytenia.component.config.PropertiesUtil;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.CollectionUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezlucene.webClient.LuceneClient;
import com.cytenia.ezoffice.information.infomanager.bd.NewInformationBD;
import com.cytenia.ezoffice.knowledge.bd.ExpertBD;
import com.cytenia.ezoffice.zhidao.bd.AnswerBD;
import com.cytenia.ezoffice.zhidao.bd.ClassBD;
import com.cytenia.ezoffice.zhidao.bd.QuestionBD;
import com.cytenia.ezoffice.zhidao.po.AnswerAgainPO;
import com.cytenia.ezoffice.zhidao.po.AnswerPO;
import com.cytenia.ezoffice.zhidao.po.AskAgainPO;
import com.cytenia.ezoffice.zhidao.po.QuestionPO;
import com.cytenia.ezoffice.zhidao.po.QuestionUserPO;
import com.cytenia.org.bd.organizationmanager.OrganizationBD;
import com.cytenia.org.common.util.SysSetupReader;
import com.cytenia.org.manager.bd.ManagerBD;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class QuestionAction extends BaseActionSupport {

	private static Logger logger = Logger.getLogger(QuestionAction.class
			.getName());

	/**
	 * Passed as the module argument to every JacksonUtil.writeArrayJSON call in this class.
	 */
	public static final String MODULE_CODE = "QuestionAction";

	/**
	 * Bound from the submitted form in saveQuestion and updateQuestion. loadQuestion replaces it
	 * with the loaded entity so the edit view can read it through the getter. updateQuestion reads
	 * only the id, content and anonymous flag from it; the other values come from the stored
	 * entity.
	 */
	private QuestionPO questionPO;

	/**
	 * Optional LIKE filter shared by all four paged question lists. viewQuestion, dealQuestion and
	 * addQuestion declare a local of the same name, so this field does not affect them.
	 */
	private String questionTitle;

	/**
	 * Expected as a bare date in yyyy-MM-dd form, because the list methods append " 00:00:00" and
	 * parse with "yyyy-MM-dd HH:mm:ss". Any other form makes parse throw ParseException before the
	 * query runs.
	 */
	private String startQuestionCreateTime;

	/**
	 * Same form as the start date; the list methods append " 23:59:59", so the end day itself is
	 * included.
	 */
	private String endQuestionCreateTime;

	public String getQuestionTitle() {
		return questionTitle;
	}

	public void setQuestionTitle(String questionTitle) {
		this.questionTitle = questionTitle;
	}

	public String getStartQuestionCreateTime() {
		return startQuestionCreateTime;
	}

	public void setStartQuestionCreateTime(String startQuestionCreateTime) {
		this.startQuestionCreateTime = startQuestionCreateTime;
	}

	public String getEndQuestionCreateTime() {
		return endQuestionCreateTime;
	}

	public void setEndQuestionCreateTime(String endQuestionCreateTime) {
		this.endQuestionCreateTime = endQuestionCreateTime;
	}

	public QuestionPO getQuestionPO() {
		return questionPO;
	}

	public void setQuestionPO(QuestionPO questionPO) {
		this.questionPO = questionPO;
	}

	/**
	 * Only selects the view; no data is loaded here.
	 */
	public String selectQuestion() {
		return "selectQuestion";
	}

	/**
	 * @Description: 进入知道列表界面
	 * @return
	 * @throws Exception
	 */
	public String list() throws Exception {
		// Without the module right for "know" the user gets the "nomoduleright" view instead of
		// the list page.
		if (!WhirCoreModuleManager.getModuleRight("know"))
			return "nomoduleright";
		return "list";
	}
	
	/**
	 * 根据lucene返回的question id列表  输出响应的内容
	 * @return
	 * @throws Exception
	 */
	public String getQuestionLuceneList() throws Exception{
		// Passed unchanged to the search as the query text.
		String retrievalKey = request.getParameter("retrievalKey");
		LuceneClient luceneClient = new LuceneClient();
		
		QuestionBD bd = new QuestionBD();
		// One string holding the ids of stored questions. Below, a search hit is kept only if its
		// id text is found in it with indexOf, which drops hits whose question is no longer in the
		// database.
		String question_id=bd.getAllQuestionId();
		
		int pageSize = CommonUtils.getUserPageSize(request);
		// Page defaults to 0 when startPage is absent; a non-numeric startPage throws
		// NumberFormatException.
		int currentPage=0;
		if(request.getParameter("startPage")!=null){
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		
		Map map = new HashMap();
		try {
			// Searches the "zhidao" index for one page of pageSize hits. If the call throws, the
			// trace is printed and map stays an empty HashMap, so the response carries no rows and
			// zero counts.
			map = luceneClient.getIdByLucenceRestult("zhidao",retrievalKey, "0", pageSize, currentPage);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 返回所有记录结果
		List<Map> maplist = null; // 记录列表
		List<Object[]> list = new ArrayList<Object[]>(); // 知道问题对应答案的集合
		int pageCount = 0; // 总页数
		int recordCount = 0; // 总记录数
		if(map!=null){
			QuestionBD qbd = new QuestionBD();
			maplist = (List<Map>) map.get("list");
			if(maplist!=null && maplist.size()>0 && map.get("recordCount") != null){
				recordCount = Integer.parseInt(map.get("recordCount").toString());
				// Ceiling division: recordCount 25 with pageSize 10 gives 25 % 10 = 5, so 25 / 10
				// + 1 = 3 pages, while 20 gives exactly 2. The count comes from the search result,
				// so it includes hits that the id filter below may drop.
				pageCount = (recordCount % pageSize == 0) ? (recordCount / pageSize) : (recordCount / pageSize + 1);
				for(int i=0;i<maplist.size();i++){
					Map qmap = maplist.get(i);
					// A hit without an id becomes an empty string.
					String questionId = qmap.get("id") == null ? "" : String.valueOf(qmap.get("id"));
					logger.debug("----------------查询结果ID-------------------" + questionId);
					if(question_id.indexOf(questionId.trim())!=-1){
						
						String questionTitle = qmap.get("title") == null ? "" : String.valueOf(qmap.get("title"));
						String answerContent = qbd.getAnswerContentByQuestionId(questionId);
						// An empty answer is shown as the placeholder text. A longer one is cut to
						// its first 150 characters plus "...", so a 200-character answer becomes
						// 153 characters.
						answerContent = "".equals(answerContent)?"暂无回答！":answerContent;
						if(!CommonUtils.isEmpty(answerContent) && answerContent.length()>150){
							answerContent = answerContent.substring(0, 150)+"...";
						}
						// Row layout matches the fields array below: id, title, then the answer
						// excerpt.
						Object[] obj = new Object[3];
						obj[0] = questionId;
						obj[1] = questionTitle;
						obj[2] = answerContent;
						list.add(obj);
					}
				} 
			}
		}
		JacksonUtil util = new JacksonUtil();
		String[] fields = new String[]{"questionId", "questionTitle","answerContent"};
		String json = util.writeArrayJSON(fields, list, "questionId", MODULE_CODE);
		// Hand-built envelope with unquoted keys; the same pager and data shape is used by every
		// paged list in this class.
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
		logger.debug("json----->" + json);
		// Returning null means no view is rendered; the response body is what printResult wrote.
		printResult("success", json);
		return null;
	}

	/**
	 * @Description: 获取知道列表（全部或精华）
	 * @return
	 * @throws Exception
	 */
	public String getQuestionList() throws Exception {
		// Only the value "essence" narrows the list to essence questions; any other value or none
		// returns all questions.
		String action = request.getParameter("action") == null ? "" : request
				.getParameter("action");// 区分获取知道精华列表，还是全部知道列表
		String classId = request.getParameter("classId") == null ? "" : request
				.getParameter("classId");// 获取当前知道跟分类的classId

		HttpSession session = request.getSession(true);
		// A missing domainId falls back to 0. userId and orgId must be in the session, since
		// toString on an absent attribute throws NullPointerException.
		Long domainId = session.getAttribute("domainId") == null ? Long
				.valueOf("0") : Long.valueOf(session.getAttribute("domainId")
				.toString());
		// 获取当前登录人的empId
		String userId = session.getAttribute("userId").toString();
		// 获取当前登录人的orgId
		String orgId = session.getAttribute("orgId").toString();

		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}

		StringBuffer viewSQL = new StringBuffer();
		StringBuffer fromSQL = new StringBuffer();
		StringBuffer whereSQL = new StringBuffer();
		StringBuffer orderSQL = new StringBuffer();
		// Column order matters: index 7 is questionCreateUserId and index 9 is
		// questionCreateOrgId, which the right check below reads. The 18 columns (0 to 17) are
		// followed by one added slot at index 18.
		viewSQL.append("po.questionId, po.questionTitle, po.questionContent, po.questionStatus, po.questionClicks, ")
		 	.append("po.questionEssenceStatus, po.questionCreateTime, po.questionCreateUserId, po.questionCreateUserName, ")
		 	.append("po.questionCreateOrgId, po.questionLastAnswerUserId, po.questionLastAnswerUserName, po.questionLastAnswerTime, ")
		 	.append("po.questionPoints, po.questionGoodAnswerId, po.questionAnonymous, po.questionAnswerCount, po.questionRemind ");
		// The inner join to classPo leaves out questions that have no class.
		fromSQL.append("com.cytenia.ezoffice.zhidao.po.QuestionPO po join po.classPo classpo");
		whereSQL.append("where po.domainId =:domainId ");
		orderSQL.append(" order by po.questionCreateTime desc ");
		Map varMap = new HashMap();
		// domainId is bound as a string.
		varMap.put("domainId", domainId + "");
		if ("essence".equals(action)) {
			whereSQL.append("and po.questionEssenceStatus = 1 ");
		}
		if (!CommonUtils.isEmpty(classId)) {
			whereSQL.append("and classpo.classIdString like :classId ");
			// The id is wrapped in $ signs before the LIKE. For classId 5 the pattern is "%$5$%",
			// which matches a classIdString containing $5$ but not one containing only $15$ or
			// $51$.
			varMap.put("classId", "%$" + classId + "$%");
		}
		if (!CommonUtils.isEmpty(questionTitle)) {
			whereSQL.append("and po.questionTitle like :questionTitle ");
			varMap.put("questionTitle", "%" + questionTitle + "%");
		}
		// The start date gets midnight and the end date gets 23:59:59, so giving the same day for
		// both covers that whole day.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if (!CommonUtils.isEmpty(startQuestionCreateTime)) {
			whereSQL.append("and po.questionCreateTime >= :startQuestionCreateTime ");
			varMap.put("startQuestionCreateTime", sdf
					.parse(startQuestionCreateTime + " 00:00:00"));
		}
		if (!CommonUtils.isEmpty(endQuestionCreateTime)) {
			whereSQL.append("and po.questionCreateTime <= :endQuestionCreateTime ");
			varMap.put("endQuestionCreateTime", sdf
					.parse(endQuestionCreateTime + " 23:59:59"));
		}
		// Size, current page and variable map are all set before getResultList reads the page.
		Page page = PageFactory.getHibernatePage(viewSQL.toString(), fromSQL
				.toString(), whereSQL.toString(), orderSQL.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList();

		/**
		 * 判断该用户对该知道记录是否有管理的权限
		 */
		ManagerBD mbd = new ManagerBD();
		// Only the first entry of the returned scope list is used. Its index 0 holds the right
		// type, index 1 the defined orgs and index 3 the defined employee ids.
		List rightList = mbd.getRightScope(String.valueOf(userId),
				"ZHIDAO*01*01");
		String orgIds = "";
		String rightType = "";
		String defineOrgs = "";
		String defineEmpIds = "";
		List orgList = null;
		// rightType 0:不限制 1：我创建的，2:本部门及子部门3、本部门4、自定义
		if (rightList != null && rightList.size() > 0) {
			OrganizationBD orgbd = new OrganizationBD();
			Object[] right_obj = (Object[]) rightList.get(0);
			rightType = right_obj[0] + "";
			defineOrgs = right_obj[1] + "";
			defineEmpIds = right_obj[3] + "";
			// rightType==2时 权限范围：本部门及子部门
			if ("2".equals(rightType)) {
				// Builds a comma-terminated id string for containsId. Child orgs 3 and 7 give
				// "3,7,".
				orgList = orgbd.getSons(orgId);
				if (orgList != null && orgList.size() > 0)
					for (int i = 0; i < orgList.size(); i++) {
						Long sonOrgId = (Long) orgList.get(i);
						orgIds = orgIds + sonOrgId + ",";
					}
			}
			// rightType==4时 权限范围在自定义列表中设置
			else if ("4".equals(rightType)) {
				// Turns the stored separators into commas and collapses doubled commas, so
				// containsId can test the creator's org or employee id against a plain comma list.
				defineOrgs = defineOrgs.replace('*', ','); // $为部门分隔符*为部门与部门id分隔符
				defineOrgs = defineOrgs.replaceAll(",,", ",");
				defineEmpIds = defineEmpIds.replace('$', ',');
				defineEmpIds = defineEmpIds.replaceAll(",,", ",");
			}

			//------------------------------
			CollectionUtil collectionUtil = new CollectionUtil();
			List newList = new ArrayList();
			int addLength = 1;

			// getExtendArray(item, 1) returns the row with one extra slot, which receives the
			// weihuright flag at index 18.
			for (Object[] item: list) {
				boolean weihuright = false;// 默认为false 不具备管理权限
				Object[] obj = collectionUtil.getExtendArray(item, addLength);
				String questionCreateUserId = obj[7] == null ? "": String.valueOf(obj[7]); // questionCreateUserId 对应上面第7列
				String questionCreateOrgId = obj[9] == null ? "": String.valueOf(obj[9]); // questionCreateOrgId 对应上面第9列

				// rightType==0时 不受限制
				if ("0".equals(rightType)) {
					weihuright = true;
				}
				// rightType==1 只能自己管理自己
				else if ("1".equals(rightType)) {
					if (questionCreateUserId.equals(userId)) {
						weihuright = true; // 如果该知道是自己创建，则具备管理权限
					}
				}
				// rightType==2 本部门及子部门
				else if ("2".equals(rightType)) {
					if (questionCreateOrgId.equals(orgId)) {
						weihuright = true; // 如果该知道是自己部门创建，则具备管理权限
					}
					// 判断是否在子部门集合里
					else if (CommonUtils.containsId(orgIds, questionCreateOrgId)) {
						weihuright = true; // 如果该知道是自己子部门创建，则具备管理权限
					}
				}
				// rightType==3 本部门
				else if ("3".equals(rightType)) {
					if (questionCreateOrgId.equals(orgId)) {
						weihuright = true;
					}
				}
				// rightType==4 自定义
				else if ("4".equals(rightType)) {
					// Type 4 grants the right if either the creator's employee id or the creator's
					// org is in the defined lists.
					if (CommonUtils.containsId(defineEmpIds, questionCreateUserId)) {
						weihuright = true;
					} else if (CommonUtils.containsId(defineOrgs, questionCreateOrgId)) {
						weihuright = true;
					}
				}

				obj[18] = weihuright; // 第18个位置 存放管理权限是否具备，更新和删除，编辑，设为精华
				newList.add(obj);
			}
			//-------------------------------
			list = newList;
		} else { // 如果没有知道管理角色，则无任何操作权限
			// With no right scope, every row still gets the extra slot set to false, so the row
			// length still matches the 19 field names.
			CollectionUtil collectionUtil = new CollectionUtil();
			List newList = new ArrayList();
			int addLength = 1;

			for (Object[] item: list) {
				boolean weihuright = false;// 默认为false 不具备管理权限
				Object[] obj = collectionUtil.getExtendArray(item, addLength);
				obj[18] = weihuright; // 第18个位置 存放管理权限是否具备，更新和删除，编辑，设为精华
				newList.add(obj);
			}
			list = newList;
		}

		// Page and record counts come from the paged query, so they count every matching row and
		// not just this page.
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		JacksonUtil util = new JacksonUtil();
		// Names map by position to the row array; weihuright is last, at index 18.
		String[] fields = new String[] { "questionId", "questionTitle",
				"questionContent", "questionStatus", "questionClicks",
				"questionEssenceStatus", "questionCreateTime",
				"questionCreateUserId", "questionCreateUserName",
				"questionCreateOrgId", "questionLastAnswerUserId",
				"questionLastAnswerUserName", "questionLastAnswerTime",
				"questionPoints", "questionGoodAnswerId", "questionAnonymous",
				"questionAnswerCount", "questionRemind", "weihuright" };
		// 数组转JSON脚步
		String json = util.writeArrayJSON(fields, list, "questionId",
				MODULE_CODE);
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount
				+ "},data:" + json + "}";
		printResult("success", json);
		return null;
	}

	/**
	 * @Description:处理分类名称
	 * @param list
	 * @param num
	 * @return
	 */
	public List dealClassName(List list, int num) {
		// Indents obj[1] with one full-width space per level below the first, reading the level
		// from obj[num]. For level 3 the loop runs 3 - 1 = 2 times. The arrays passed in are
		// changed in place and the same arrays are returned in a new list. A null or empty list
		// gives an empty list, and a null level value throws NullPointerException.
		List reslutList = new ArrayList();
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				Object[] obj = (Object[]) list.get(i);
				String levelSpace = "";
				for (int j = 0; j < Integer.parseInt(obj[num].toString()) - 1; j++) {
					levelSpace = levelSpace + "　";
				}
				obj[1] = levelSpace + obj[1];
				reslutList.add(obj);
			}
			return reslutList;
		} else {
			return reslutList;
		}
	}

	/**
	 * @Description: 进入增加问题界面
	 * @return
	 * @throws Exception
	 */
	public String addQuestion() throws Exception {
		List classList = null;
		ClassBD cbd = new ClassBD();
		// First-level classes fill the class selector on the add page.
		classList = cbd.getClassListForLevel("1");
		request.setAttribute("classList", classList);

		// A title passed in the request triggers a search for up to 3 related questions on page 1.
		// A search failure is printed, map stays empty and "maplist" is set to null. With no title
		// the attribute is not set at all.
		String questionTitle = request.getParameter("questionTitle") == null ? ""
				: request.getParameter("questionTitle");
		if (!CommonUtils.isEmpty(questionTitle)) {
			LuceneClient luceneClient = new LuceneClient();
			Map map = new HashMap();
			try {
				map = luceneClient.getIdByLucenceRestult("zhidao",questionTitle, "0", 3, 1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			List<Map> maplist = null; // 获取相关知道列表
			if(map!=null){
				maplist = (List<Map>)map.get("list");
			}
			request.setAttribute("maplist", maplist);
		}
		return "addQuestion";
	}

	/**
	 * @Description: 保存问题
	 * @return
	 * @throws Exception
	 */
	public String saveQuestion() throws Exception {
		/** -----------------获取当前用户的私有变量---------------- */
		HttpSession session = request.getSession(true);
		Long domainId = session.getAttribute("domainId") == null ? Long
				.valueOf("0") : Long.valueOf(session.getAttribute("domainId")
				.toString());
		// userId and orgId must be present and numeric; the Long constructor throws otherwise.
		Long userId = new Long(session.getAttribute("userId").toString());
		Long orgId = new Long(session.getAttribute("orgId").toString());
		String userName = session.getAttribute("userName") == null ? ""
				: session.getAttribute("userName").toString();
		/** -----------------结束------------------------------- */

		/** -----------------获取提交页面的值---------------- */
		int questionStatus = 0;
		// A new question starts with status, clicks, essence status, points, answer count and
		// remind all set to 0. Any values bound from the form for these fields are overwritten.
		questionPO.setQuestionStatus(questionStatus);
		questionPO.setQuestionClicks(Long.valueOf("0"));
		int questionEssenceStatus = 0;
		questionPO.setQuestionEssenceStatus(questionEssenceStatus);
		questionPO.setQuestionCreateTime(new Date());
		questionPO.setQuestionCreateUserId(userId);
		questionPO.setQuestionCreateUserName(userName);
		questionPO.setQuestionCreateOrgId(orgId);
		int questionPoints = 0;
		questionPO.setQuestionPoints(questionPoints);
		// Keeps the submitted anonymous flag, or 0 when none was bound.
		questionPO.setQuestionAnonymous(questionPO.getQuestionAnonymous() == null ? Integer
				.parseInt("0")
				: questionPO.getQuestionAnonymous().intValue());
		int questionAnswerCount = 0;
		questionPO.setQuestionAnswerCount(questionAnswerCount);
		int questionRemind = 0;
		questionPO.setQuestionRemind(questionRemind);
		questionPO.setDomainId(domainId);
		// The class comes from the parentId parameter, not from questionPO; without the parameter,
		// id -1 is loaded.
		String parentId = request.getParameter("parentId") == null ? "-1"
				: request.getParameter("parentId");
		ClassBD cbd = new ClassBD();
		questionPO.setClassPo(cbd.load(Long.valueOf(parentId)));

		String questionKeyWord = questionPO.getQuestionKeyWord() == null ? ""
				: questionPO.getQuestionKeyWord();
		// helpEmpId holds one employee id and userIds a comma list. Each id becomes its own
		// QuestionUserPO row, so an id given in both is saved twice.
		String helpEmpId = request.getParameter("helpEmpId") == null ? ""
				: request.getParameter("helpEmpId");
		String userIds = request.getParameter("userIds") == null ? "" : request
				.getParameter("userIds");
		// 文档上传附件
		String realFileName = request.getParameter("answerRealFileName");
		String saveFileName = request.getParameter("answerSaveFileName");
		if (!CommonUtils.isEmpty(realFileName)) {
			questionPO.setQuestionRealFile(realFileName);
		}
		if (!CommonUtils.isEmpty(saveFileName)) {
			questionPO.setQuestionSaveFile(saveFileName);
		}
		/** -----------------结束------------------------------- */

		// 保存信息到数据库
		QuestionBD qbd = new QuestionBD();
		// The keyword, helper rows, index update and success output depend on a positive id.
		// Otherwise nothing is written to the response.
		Long questionId = qbd.save(questionPO);
		if (questionId != null && questionId > 0) {
			if (!CommonUtils.isEmpty(questionKeyWord)) {
				// The keyword is stored per domain, separately from the question row.
				qbd.saveOrUpdate(questionKeyWord, domainId);
			}
			if (!CommonUtils.isEmpty(helpEmpId)) {
				QuestionUserPO questionUserPO = new QuestionUserPO();
				questionUserPO.setQuestionId(questionId);
				questionUserPO.setToEmpId(Long.valueOf(helpEmpId));
				qbd.saveQuestionUser(questionUserPO);
			}
			if (!CommonUtils.isEmpty(userIds)) {
				// Every part must parse as a long. "4,,5" splits into "4", "" and "5", and the
				// empty part throws NumberFormatException after 4 has already been saved. A
				// trailing comma is dropped by split and causes no error.
				String[] userIdsArr = userIds.split(",");
				if (userIdsArr.length > 0) {
					for (int i = 0; i < userIdsArr.length; i++) {
						QuestionUserPO questionUserPO = new QuestionUserPO();
						questionUserPO.setQuestionId(questionId);
						questionUserPO.setToEmpId(Long
								.valueOf(userIdsArr[i]));
						qbd.saveQuestionUser(questionUserPO);
					}
				}
			}
			/* 保存之后进行lucene索引维护工作 */
			NewInformationBD newInformationbd = new NewInformationBD();
			// 参数依次为 知道ID编号、操作类型(1=添加,2=更新,3=删除)、知道lucene模块标志
			newInformationbd.saveInformationLucene(new String[]{String.valueOf(questionId),"1","zhidao"});
			// Success is reported only after the index update call has returned.
			printResult("success");
		}
		return null;
	}

	/**
	 * @Description:更新问题的精华状态
	 * @return
	 * @throws Exception
	 */
	public String setEssence() throws Exception {
		// id must be numeric, since it is parsed for the load below.
		String id = request.getParameter("id");
		String essenceStatus = request.getParameter("essenceStatus");
		QuestionBD qbd = new QuestionBD();
		// 设为精华须有知道管理权限，且该知道在其范围内
		if (!judgeCallRight("", "ZHIDAO*01*01") || !canManage(qbd.load(Long.valueOf(id)))) {
			return null;
		}
		// Success is printed only when the update reports true.
		boolean flag = qbd.updateQuestionEssenceStatus(id, essenceStatus);
		if (flag) {
			printResult("success");
		}
		return null;
	}

	/**
	 * @Description 删除问题
	 * @return
	 * @throws Exception
	 */
	public String delete() throws Exception {
		HttpSession session = request.getSession(true);
		Long domainId = session.getAttribute("domainId") == null ? Long
				.valueOf("0") : Long.valueOf(session.getAttribute("domainId")
				.toString());
		// id may be a comma list. Every listed question must pass canManage before anything is
		// deleted, so one refused id stops the whole request with no output.
		String id = request.getParameter("id");
		QuestionBD qbd = new QuestionBD();
		for (String questionId : id.split(",")) {
			if (!canManage(qbd.load(Long.valueOf(questionId.trim())))) {
				return null;
			}
		}
		// The whole comma string goes to the delete call, and the same string is sent to the index
		// with operation 3.
		boolean flag = qbd.deleteClassByQuestionIds(id, domainId);
		if (flag) {
			/* 删除之后进行lucene索引维护工作 */
			NewInformationBD newInformationbd = new NewInformationBD();
			// 参数依次为 知道ID编号、操作类型(1=添加,2=更新,3=删除)、知道lucene模块标志
			newInformationbd.saveInformationLucene(new String[]{id,"3","zhidao"});
			printResult("success");
		}
		return null;
	}

	/**
	 * 进入回答问题列表界面
	 * 
	 * @return
	 * @throws Exception 
	 */
	public String answerQuestionList() throws Exception {
		return "answerQuestionList";
	}

	/**
	 * ajax方式获取  回答问题界面的 知道列表
	 * 
	 * @return
	 * @throws Exception
	 */
	public String getAnswerQuestionList() throws Exception {
		HttpSession session = request.getSession(true);
		// Unlike getQuestionList, this list has no class join, so it includes questions without a
		// class. Only the title filter applies; the bound date fields are ignored.
		Long domainId = session.getAttribute("domainId") == null ? Long.valueOf("0") : Long.valueOf(session.getAttribute("domainId").toString());
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;
		if(request.getParameter("startPage")!=null){
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		StringBuffer viewSQL = new StringBuffer();
		StringBuffer fromSQL = new StringBuffer();
		StringBuffer whereSQL = new StringBuffer();
		StringBuffer orderSQL = new StringBuffer();
		// Seven columns, matching the seven field names used for the JSON below.
		viewSQL.append("po.questionId, po.questionTitle, po.questionContent, po.questionCreateUserName, " )
			   .append("po.questionLastAnswerUserName, po.questionAnonymous, po.questionAnswerCount ");		
		fromSQL.append("com.cytenia.ezoffice.zhidao.po.QuestionPO po ");
		whereSQL.append("where po.domainId =:domainId ");
		orderSQL.append(" order by po.questionCreateTime desc ");
		Map varMap = new HashMap();
		varMap.put("domainId", domainId + "");
		
		if (!CommonUtils.isEmpty(questionTitle)) {
			whereSQL.append("and po.questionTitle like :questionTitle ");
			varMap.put("questionTitle", "%" + questionTitle + "%");
		}
		
		Page page = PageFactory.getHibernatePage(viewSQL.toString(), fromSQL.toString(), whereSQL.toString(), orderSQL.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		// All matches in the domain are listed newest first, whoever created them.
		List<Object[]> list = page.getResultList();//读取当前页的所有记录
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		JacksonUtil util = new JacksonUtil();
		String[] fields = new String[] { "questionId", "questionTitle",
				"questionContent", "questionCreateUserName", "questionLastAnswerUserName",
				"questionAnonymous", "questionAnswerCount" };
		// 数组转JSON脚步
		String json = util.writeArrayJSON(fields, list,"questionId", MODULE_CODE);
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount+ "},data:" + json + "}";
		
		printResult("success", json);
		return null;
	}
	/**
	 * @Description	具体知道查看
	 */
	public String viewQuestion() throws Exception {
		/* 获取知道具体编号 */
		String questionId = request.getParameter("id");
		// This method and dealQuestion both fill the same request attributes. This one also adds a
		// related-question list and always shows the "viewQuestion" page.
		QuestionBD qbd = new QuestionBD();
		AnswerBD abd = new AnswerBD();
		// These locals shadow the questionPO and questionTitle fields, so the bound filter title
		// plays no part here.
		QuestionPO questionPO = new QuestionPO(); 		/* 知道PO */
		String questionTitle = ""; 						/* 知道主题 */
		String questionContent = ""; 					/* 知道内容 */
		String questionCreateUserName = ""; 			/* 知道创建者 */
		String questionClicks = "0"; 					/* 知道浏览量 */
		String questionCreateTime = ""; 				/* 知道创建时间 */
		String questionGoodAnswerId = ""; 				/* 知道满意回答ID */
		String questionGoodComment = ""; 				/* 满意回答备注 */
		Integer questionAnonymous = 0; 					/* 提问者是否匿名 */
		String askLivingPhoto = ""; 					/* 提问者头像 */
		String realFileName = ""; 						/* 问题附件名称 */
		String saveFileName = ""; 						/* 问题附件别称  */
		String goodRealFileName = ""; 					/* 精华回答附件 */
		String goodSaveFileName = ""; 					/* 精华回答附件别称 */
		AnswerPO answerPO = new AnswerPO(); 
		String answerContent = ""; 						/* 问题回答内容 */
		String answerTime = ""; 						/* 问题回答时间 */
		String answerGood = "0"; 						/* 问题回答赞的个数 */
		String answerCommentNum = "0"; 					/* 问题回答评论个数 */
		String answerUserName = ""; 					/* 问题回答者姓名 */
		String anonymity = ""; 							/* 问题回答者是否匿名 0=不匿名,1=匿名 */
		String livingPhoto = ""; 						/* 问题回答者头像 */
		List<Object[]> list = new ArrayList<Object[]>(); 				/* 某问题所有回答的集合 */
		List commentList = new ArrayList();				/* 提问者满意回答的评论  */
		List relatedQuestionList = new ArrayList();		/* 相关知道  */
		List askAndAnswerAgainList = new ArrayList();
		if (!CommonUtils.isEmpty(questionId)) {
			// 增加浏览量
			qbd.updateQuestionClicks(questionId);
			questionPO = qbd.load(Long.valueOf(questionId));
			if (!CommonUtils.isEmpty(questionPO)) {
				questionTitle = questionPO.getQuestionTitle();
				questionContent = questionPO.getQuestionContent() == null ? "" : questionPO.getQuestionContent();
				questionCreateUserName = questionPO.getQuestionCreateUserName();
				questionClicks = questionPO.getQuestionClicks() == null ? "0" : String.valueOf(questionPO.getQuestionClicks());
				// Keeps the first 19 characters, the length of a yyyy-MM-dd HH:mm:ss value, so a
				// longer timestamp string loses its fractional seconds.
				questionCreateTime = questionPO.getQuestionCreateTime() == null ? "" : questionPO.getQuestionCreateTime().toString();
				if (!CommonUtils.isEmpty(questionCreateTime) && questionCreateTime.length() > 19) {
					questionCreateTime = questionCreateTime.substring(0, 19);
				}
				questionGoodAnswerId = questionPO.getQuestionGoodAnswerId() == null ? "" : String.valueOf(questionPO.getQuestionGoodAnswerId());
				questionGoodComment = questionPO.getQuestionGoodComment() == null ? "" : questionPO.getQuestionGoodComment();
				questionAnonymous = questionPO.getQuestionAnonymous();
				realFileName = questionPO.getQuestionRealFile();
				saveFileName = questionPO.getQuestionSaveFile();
				// The creator id must be set; toString on a null id throws NullPointerException.
				String questionUserId = questionPO.getQuestionCreateUserId().toString();
				Dbutil dbutil = new Dbutil();
				String sql = "select emplivingphoto from org_employee where emp_id="+ questionUserId;
				// Reads the asker's photo column. No row, or a null column, gives an empty string.
				List askImgList = dbutil.getDataListBySQL(sql, new HashMap());
				Object[] askImg = (askImgList == null || askImgList.isEmpty()) ? null : (Object[]) askImgList.get(0);
				askLivingPhoto = (askImg == null || askImg[0] == null) ? "" : askImg[0].toString();
				// The best answer's details, comments and follow-ups are loaded only when the
				// question has a good answer id.
				if (!CommonUtils.isEmpty(questionGoodAnswerId)) {
					answerPO = abd.load(Long.valueOf(questionGoodAnswerId));
					goodRealFileName = answerPO.getAnswerRealFile();
					goodSaveFileName =answerPO.getAnswerSaveFile();
					answerContent = answerPO.getAnswerContent() == null ? "" : answerPO.getAnswerContent();
					answerTime = answerPO.getAnswerTime() == null ? "" : String.valueOf(answerPO.getAnswerTime());
					if (!CommonUtils.isEmpty(answerTime)&& answerTime.length() > 19) {
						answerTime = answerTime.substring(0, 19);
					}
					// A null like count becomes an empty string here, not the "0" default.
					answerGood = answerPO.getAnswerGood() == null ? "" : String.valueOf(answerPO.getAnswerGood());
					answerUserName = answerPO.getAnswerUserName() == null ? "" : answerPO.getAnswerUserName();
					anonymity = answerPO.getAnonymity() == null ? "0" : String.valueOf(answerPO.getAnonymity());
					// When the anonymity flag is "1", the stored name is replaced by the anonymous
					// label.
					if ("1".equals(anonymity)) {
						answerUserName = "匿名";
					}
					String answerUserId = answerPO.getAnswerUserId().toString();
					String sql1 = "select emplivingphoto from org_employee where emp_id="+ answerUserId;
					List imgList = dbutil.getDataListBySQL(sql1,new HashMap());
					Object[] img = (imgList == null || imgList.isEmpty()) ? null : (Object[]) imgList.get(0);
					livingPhoto = (img == null || img[0] == null) ? "" : img[0].toString();
					commentList = abd.getAnswerCommentList(questionId,questionGoodAnswerId);
					if (commentList != null && commentList.size() > 0)
						answerCommentNum = String.valueOf(commentList.size());
					askAndAnswerAgainList = qbd.getAskAgainAndAnswerAgainList(questionId,questionGoodAnswerId);
				}
			}
			// When a best answer exists it is left out of the remaining answers, so it is not
			// listed twice.
			if (!CommonUtils.isEmpty(questionGoodAnswerId)) {
				list = abd.getAnswerListByQuestionIdNotAnswerId(questionId,questionGoodAnswerId);
			} else {
				list = abd.getAnswerListByQuestionId(questionId);
			}
			logger.debug("***&&&" + list.size());
			
			//------------------------------
			CollectionUtil collectionUtil = new CollectionUtil();
			List newList = new ArrayList();
			// Each answer row gets three extra slots, so index 12 exists only if the row already
			// has at least ten columns. Index 5 is read as the answer id. The value at index 9
			// moves to 12, and 9 to 11 then hold the comment count, the comment list and the
			// follow-up list.
			int addLength = 3;
			
			int commentNum = 0;
			for (Object[] item: list) {
				commentNum = 0;
				List qtList = new ArrayList();		// 问题评论列表
				List zwList = new ArrayList();		// 追问追答列表
				Object[] obj = collectionUtil.getExtendArray(item, addLength);
			
				// Each answer with an id runs its own comment and follow-up queries.
				if(!CommonUtils.isEmpty(obj[5])){  // 回答编号不为空
					qtList = abd.getAnswerCommentList(questionId,String.valueOf(obj[5]));
					zwList = qbd.getAskAgainAndAnswerAgainList(questionId,String.valueOf(obj[5]));
				}
				if(!CommonUtils.isEmpty(qtList)){
					commentNum = qtList.size();
				}
				obj[12]=obj[9]; // 原第9列的值移到第12个位置
				obj[9]=commentNum; // 第9个位置存放评论个数
				obj[10]=qtList; // 第10个位置存放评论集合
				obj[11]=zwList; // 第11个位置存放追问追答集合
				newList.add(obj);
			}
			list = newList;
			
			//---------------------------------
					
			if(!CommonUtils.isEmpty(questionTitle)){
				LuceneClient luceneClient = new LuceneClient();
				Map map = new HashMap();
				try {
					map = luceneClient.getIdByLucenceRestult("zhidao",questionTitle, "0", 3, 1);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// 返回所有记录结果
				List<Map> maplist = null; // 记录列表
				if(map!=null){
					maplist = (List<Map>) map.get("list");
					if(maplist!=null && maplist.size()>0){
						for(int i=0;i<maplist.size();i++){
							Map qmap = maplist.get(i);
							String rel_questionId = qmap.get("id") == null ? "" : String.valueOf(qmap.get("id"));
							// The ids compare as strings, so the current question is recognised
							// only when the hit id text equals the request id exactly.
							if(!questionId.equals(rel_questionId)){// 剔除当前知道记录
								logger.debug("rel_questionId----->"+rel_questionId);
								if(!CommonUtils.isEmpty(rel_questionId)){
									// 通过主键ID查询对应的知道记录
									QuestionPO relatedQuestionPO = qbd.getQuestionPO(Long.valueOf(rel_questionId));
									if(!CommonUtils.isEmpty(relatedQuestionPO)){
										String rel_questionTitle = qmap.get("title") == null ? "" : String.valueOf(qmap.get("title"));
										String rel_questionAnswerCount = relatedQuestionPO.getQuestionAnswerCount().toString();
										Object[] obj = new Object[3];
										obj[0] = rel_questionId;
										obj[1] = rel_questionTitle;
										obj[2] = rel_questionAnswerCount;
										relatedQuestionList.add(obj);		
									}
								}
							}
						} 
					}
				}
			}
		}
		/* 对界面控件进行赋值 */
		request.setAttribute("questionTitle", questionTitle); 					/* 知道主题 */
		// When id is empty or no question is found, these attributes carry the defaults declared
		// above.
		request.setAttribute("questionContent", questionContent); 			/* 知道主体内容 */
		request.setAttribute("questionCreateUserName", questionCreateUserName); /* 知道提问者 */
		request.setAttribute("questionClicks", questionClicks); 				/* 知道浏览量 */
		request.setAttribute("questionCreateTime", questionCreateTime); 		/* 知道创建时间 */
		request.setAttribute("questionId", questionId);  						/* 知道编号 */
		request.setAttribute("questionGoodAnswerId", questionGoodAnswerId); 	/* 知道满意的回答编号 */
		request.setAttribute("questionAnonymous", questionAnonymous); 			/* 知道提问者是否匿名 */
		request.setAttribute("realFileName", realFileName); 					/* 知道附件名称 */
		request.setAttribute("saveFileName", saveFileName); 					/* 知道附件别称 */
		request.setAttribute("askLivingPhoto", askLivingPhoto); 				/* 知道提问者头像 */
		// Non-best answers in the extended layout built above, with comment count, comments and
		// follow-ups at indexes 9 to 11.
		request.setAttribute("answerList", list); 								/* 非最佳回答 */
		/* 某问题满意评论的具体信息 */
		request.setAttribute("answerContent", answerContent); 					/* 问题回答内容 */
		request.setAttribute("answerTime", answerTime); 						/* 回答时间 */
		request.setAttribute("answerGood", answerGood); 						/* 回答点赞 */
		request.setAttribute("answerCommentNum", answerCommentNum); 			/* 回答评论次数 */
		request.setAttribute("questionGoodComment", questionGoodComment); 		/* 知道满意回答的备注 */
		request.setAttribute("commentList", commentList); 						/* 提问者满意回答的评论 */
		request.setAttribute("askAndAnswerAgainList", askAndAnswerAgainList);   /* 提问者追问和回答者追答的集合 */
		request.setAttribute("goodRealFileName", goodRealFileName); 			/* 精华回答的附件名称 */
		request.setAttribute("goodSaveFileName", goodSaveFileName); 			/* 精华回答的附件别称 */
		request.setAttribute("answerUserName", answerUserName); 				/* 问题回答者姓名 */
		request.setAttribute("livingPhoto", livingPhoto); 						/* 问题回答者头像 */
		request.setAttribute("relatedQuestionList",relatedQuestionList);		/* 相关知道列表 */
		return "viewQuestion";
	}
	
	/**
	 * @Description:进入我的问题列表界面
	 * @return
	 * @throws Exception
	 */
	public String myQuestionList() throws Exception {
		return "myQuestionList";
	}

	/**
	 * @Description:我的问题列表
	 * @return
	 * @throws Exception
	 */
	public String getMyQuestionList() throws Exception {
		HttpSession session = request.getSession(true);
		Long domainId = session.getAttribute("domainId") == null ? Long.valueOf("0") : Long.valueOf(session.getAttribute("domainId").toString());
		// The user's own questions only: the query is filtered by creator id as well as domain.
		Long userId = new Long(session.getAttribute("userId").toString());
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}

		StringBuffer viewSQL = new StringBuffer();
		StringBuffer fromSQL = new StringBuffer();
		StringBuffer whereSQL = new StringBuffer();
		StringBuffer orderSQL = new StringBuffer();
		// Thirteen columns, matching the thirteen field names below by position.
		viewSQL.append("po.questionId, po.questionTitle, po.questionContent, po.questionClicks, po.questionEssenceStatus, ")
		   .append("po.questionCreateTime, po.questionCreateUserId, po.questionCreateUserName, po.questionCreateOrgId, ")
		   .append("po.questionLastAnswerUserId, po.questionLastAnswerUserName, po.questionLastAnswerTime, po.questionAnswerCount ");
		// No class join, so questions without a class are also listed.
		fromSQL.append("com.cytenia.ezoffice.zhidao.po.QuestionPO po ");
		whereSQL.append("where po.domainId =:domainId and po.questionCreateUserId =:userId ");
		orderSQL.append(" order by po.questionCreateTime desc ");
		Map varMap = new HashMap();
		varMap.put("domainId", domainId + "");
		varMap.put("userId", userId + "");

		if (!CommonUtils.isEmpty(questionTitle)) {
			whereSQL.append("and po.questionTitle like :questionTitle ");
			varMap.put("questionTitle", "%" + questionTitle + "%");
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if (!CommonUtils.isEmpty(startQuestionCreateTime)) {
			whereSQL.append("and po.questionCreateTime >= :startQuestionCreateTime ");
			varMap.put("startQuestionCreateTime", sdf.parse(startQuestionCreateTime + " 00:00:00"));
		}
		if (!CommonUtils.isEmpty(endQuestionCreateTime)) {
			whereSQL.append("and po.questionCreateTime <= :endQuestionCreateTime ");
			varMap.put("endQuestionCreateTime", sdf.parse(endQuestionCreateTime + " 23:59:59"));
		}
		Page page = PageFactory.getHibernatePage(viewSQL.toString(), fromSQL.toString(), whereSQL.toString(), orderSQL.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		// Title and date filters work as in getQuestionList.
		List<Object[]> list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		JacksonUtil util = new JacksonUtil();
		String[] fields = new String[] { "questionId", "questionTitle","questionContent", "questionClicks", "questionEssenceStatus",
				"questionCreateTime","questionCreateUserId", "questionCreateUserName","questionCreateOrgId", "questionLastAnswerUserId",
				"questionLastAnswerUserName", "questionLastAnswerTime","questionAnswerCount" };
		// 数组转JSON脚步
		String json = util.writeArrayJSON(fields, list, "questionId", MODULE_CODE);
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount+ "},data:" + json + "}";
		printResult("success", json);
		return null;
	}

	/**
	 * @Description:具体回答问题
	 * @return
	 * @throws Exception
	 */
	public String dealQuestion() throws Exception {
		/* 获取知道具体编号 */
		String questionId = request.getParameter("id");
		// Fills the same attributes as viewQuestion, including the click increment, but has no
		// related-question search. The returned view depends on the action parameter.
		QuestionBD qbd = new QuestionBD();
		AnswerBD abd = new AnswerBD();
		// These locals shadow the fields of the same name.
		QuestionPO questionPO = new QuestionPO(); 		/* 知道PO */
		String questionTitle = ""; 						/* 知道主题 */
		String questionContent = ""; 					/* 知道内容 */
		String questionCreateUserName = ""; 			/* 知道创建者 */
		String questionClicks = "0"; 					/* 知道浏览量 */
		String questionCreateTime = ""; 				/* 知道创建时间 */
		String questionGoodAnswerId = ""; 				/* 知道满意回答ID */
		String questionGoodComment = ""; 				/* 满意回答备注 */
		Integer questionAnonymous=0; 					/* 提问者是否匿名 */
		String realFileName = ""; 						/* 问题附件名称 */
		String saveFileName = ""; 						/* 问题附件别称  */
		String goodRealFileName = ""; 					/* 精华回答附件 */
		String goodSaveFileName = ""; 					/* 精华回答附件别称 */
		String askLivingPhoto = ""; 					/* 提问者头像 */
		AnswerPO answerPO = new AnswerPO(); 			/* 回答Po */
		String answerContent = ""; 						/* 回答内容 */
		String answerTime = ""; 						/* 回答时间 */
		String answerGood = "0"; 						/* 回答者点赞个数*/
		String answerCommentNum = "0"; 					/* 评论个数 */
		String answerUserName = ""; 					/* 问题回答者姓名 */
		String anonymity = ""; 							/* 问题回答者是否匿名 0=不匿名,1=匿名 */
		String livingPhoto = ""; 						/* 问题回答者头像 */
		List<Object[]> list = new ArrayList<Object[]>();/* 知道所有回答列表 */
		List commentList = new ArrayList(); 			/* 最佳回答评论 */
		List askAndAnswerAgainList = new ArrayList(); 	/* 追问追答消息 */
		if(!CommonUtils.isEmpty(questionId)){
			// Clicks are incremented here too, so opening the answer page also counts as a view.
			qbd.updateQuestionClicks(questionId);
			questionPO = qbd.load(Long.valueOf(questionId));
			if (!CommonUtils.isEmpty(questionPO)) {
				questionTitle = questionPO.getQuestionTitle();
				questionContent = questionPO.getQuestionContent() == null ? "" : questionPO.getQuestionContent();
				questionCreateUserName = questionPO.getQuestionCreateUserName(); 
				questionClicks = questionPO.getQuestionClicks() == null ? "0" : String.valueOf(questionPO.getQuestionClicks());
				questionCreateTime = questionPO.getQuestionCreateTime() == null ? "" : questionPO.getQuestionCreateTime().toString();
				if (!CommonUtils.isEmpty(questionCreateTime)&& questionCreateTime.length() > 19) {
					questionCreateTime = questionCreateTime.substring(0, 19);
				}
				questionGoodAnswerId = questionPO.getQuestionGoodAnswerId() == null ? "" : String.valueOf(questionPO.getQuestionGoodAnswerId());
				questionGoodComment = questionPO.getQuestionGoodComment() == null ? "" : questionPO.getQuestionGoodComment();
				realFileName = questionPO.getQuestionRealFile();
				saveFileName = questionPO.getQuestionSaveFile();
				questionAnonymous=questionPO.getQuestionAnonymous();
				// The creator id must be non-null, as in viewQuestion.
				String questionUserId = questionPO.getQuestionCreateUserId().toString();
				Dbutil dbutil = new Dbutil();
				String sql = "select emplivingphoto from org_employee where emp_id="+ questionUserId;
				List askImgList = dbutil.getDataListBySQL(sql, new HashMap());
				Object[] askImg = (askImgList == null || askImgList.isEmpty()) ? null : (Object[]) askImgList.get(0);
				askLivingPhoto = (askImg == null || askImg[0] == null) ? "" : askImg[0].toString();
				// Best-answer details are loaded only when a good answer id is set.
				if (!CommonUtils.isEmpty(questionGoodAnswerId)) {
					answerPO = abd.load(Long.valueOf(questionGoodAnswerId));
					goodRealFileName = answerPO.getAnswerRealFile();
					goodSaveFileName = answerPO.getAnswerSaveFile();
					answerContent = answerPO.getAnswerContent() == null ? "" : answerPO.getAnswerContent();
					answerTime = answerPO.getAnswerTime() == null ? "" : String.valueOf(answerPO.getAnswerTime());
					if (!CommonUtils.isEmpty(answerTime)&& answerTime.length() > 19) {
						answerTime = answerTime.substring(0, 19);
					}
					// A null like count becomes an empty string, as in viewQuestion.
					answerGood = answerPO.getAnswerGood() == null ? "" : String.valueOf(answerPO.getAnswerGood());
					answerUserName = answerPO.getAnswerUserName() == null ? "" : answerPO.getAnswerUserName();
					anonymity = answerPO.getAnonymity() == null ? "0" : String.valueOf(answerPO.getAnonymity());
					if ("1".equals(anonymity)) {
						answerUserName = "匿名";
					}
					String answerUserId = answerPO.getAnswerUserId().toString();
					String sql1 = "select emplivingphoto from org_employee where emp_id="+ answerUserId;
					List imgList = dbutil.getDataListBySQL(sql1,new HashMap());
					Object[] img = (imgList == null || imgList.isEmpty()) ? null : (Object[]) imgList.get(0);
					livingPhoto = (img == null || img[0] == null) ? "" : img[0].toString();
					commentList = abd.getAnswerCommentList(questionId,questionGoodAnswerId);
					if (commentList != null && commentList.size() > 0)
						answerCommentNum = String.valueOf(commentList.size());
					askAndAnswerAgainList = qbd.getAskAgainAndAnswerAgainList(questionId,questionGoodAnswerId);
				}
			}
			// The best answer is left out of the remaining answers when present.
			if (!CommonUtils.isEmpty(questionGoodAnswerId)) {
				list = abd.getAnswerListByQuestionIdNotAnswerId(questionId,questionGoodAnswerId);
			} else {
				list = abd.getAnswerListByQuestionId(questionId);
			}
			//------------------------------
			CollectionUtil collectionUtil = new CollectionUtil();
			List newList = new ArrayList();
			// Same three-slot extension as viewQuestion: the value at index 9 moves to 12, and 9
			// to 11 hold the comment count, comments and follow-ups.
			int addLength = 3;
			
			int commentNum = 0;
			for (Object[] item: list) {
				commentNum = 0;
				List qtList = new ArrayList();		// 问题评论列表
				List zwList = new ArrayList();		// 追问追答列表
				Object[] obj = collectionUtil.getExtendArray(item, addLength);
			
				if(!CommonUtils.isEmpty(obj[5])){  // 回答编号不为空
					qtList = abd.getAnswerCommentList(questionId,String.valueOf(obj[5]));
					zwList = qbd.getAskAgainAndAnswerAgainList(questionId,String.valueOf(obj[5]));
				}
				if(!CommonUtils.isEmpty(qtList)){
					commentNum = qtList.size();
				}
				obj[12]=obj[9]; // 原第9列的值移到第12个位置
				obj[9]=commentNum; // 第9个位置存放评论个数
				obj[10]=qtList; // 第10个位置存放评论集合
				obj[11]=zwList; // 第11个位置存放追问追答集合
				newList.add(obj);
			}
			list = newList;
			
			//---------------------------------
		}
		/* 对界面控件进行赋值 */
		request.setAttribute("questionTitle", questionTitle); 				/* 知道主题 */
		request.setAttribute("questionContent", questionContent); 				  /* 知道主体内容 */
		request.setAttribute("questionCreateUserName", questionCreateUserName); /* 知道提问者 */
		request.setAttribute("questionClicks", questionClicks); 				  /* 知道浏览量 */
		request.setAttribute("questionCreateTime", questionCreateTime); 		  /* 知道创建时间 */
		request.setAttribute("questionId", questionId);		 /* 知道编号 */
		request.setAttribute("questionGoodAnswerId", questionGoodAnswerId); 	  /* 知道满意的回答编号 */
		request.setAttribute("realFileName", realFileName); 					  /* 知道附件名称 */
		request.setAttribute("saveFileName", saveFileName); 					  /* 知道附件别称 */
		request.setAttribute("questionAnonymous", questionAnonymous); 			  /* 知道提问者是否匿名 */
		request.setAttribute("answerList", list);									/* 非最佳回答 */
		request.setAttribute("askLivingPhoto", askLivingPhoto); 					/* 知道提问者头像 */
		/* 某问题满意评论的具体信息 */
		request.setAttribute("answerContent", answerContent);					/* 问题回答内容 */
		request.setAttribute("answerTime", answerTime); 						/* 回答时间 */
		request.setAttribute("answerGood", answerGood); 						/* 回答点赞 */
		request.setAttribute("answerCommentNum", answerCommentNum); 			/* 回答评论次数 */
		request.setAttribute("questionGoodComment", questionGoodComment); 		/* 知道满意回答的备注 */
		request.setAttribute("commentList", commentList); 						/* 提问者满意回答的评论 */
		request.setAttribute("askAndAnswerAgainList", askAndAnswerAgainList); 	/* 提问者追问和回答者追答的集合 */
		request.setAttribute("goodRealFileName", goodRealFileName); 			/* 精华回答的附件名称 */
		request.setAttribute("goodSaveFileName", goodSaveFileName); 			/* 精华回答的附件别称 */
		request.setAttribute("answerUserName", answerUserName); 				/* 问题回答者姓名 */
		request.setAttribute("livingPhoto", livingPhoto); 						/* 问题回答者头像 */
		String action = request.getParameter("action");
		// Only "myAnswer" selects the "dealAnswer" view; any other value or none selects
		// "dealQuestion".
		if (!CommonUtils.isEmpty(action) && "myAnswer".equals(action)) {
			return "dealAnswer";
		} else {
			return "dealQuestion";
		}
	}

	/**
	 * @Description 设置为最佳回答
	 * @return
	 * @throws Exception
	 */
	public String setGoodAnswer() throws Exception {
		String questionId = request.getParameter("questionId");
		String answerId = request.getParameter("answerId");
		String questionGoodComment = request.getParameter("questionGoodComment");
		// Both ids are required; if either is missing, a failure message is printed and nothing is
		// updated.
		if (!CommonUtils.isEmpty(questionId)&& !CommonUtils.isEmpty(answerId)) {
			QuestionBD qbd = new QuestionBD();
			// No return value is checked; if the update call throws, the exception propagates out
			// before success is printed.
			qbd.updateQuestionGoodAnswerId(questionId, answerId,questionGoodComment);
			String tip = "选为满意回答成功";
			// 返回提示信息
			String json = "{'tip':'" + tip + "'}";
			printResult("success", json);
		} else
			printResult("选为满意回答失败！");
		return null;
	}

	/**
	 * @Description 保存提问者追问信息
	 * @return
	 * @throws Exception
	 */
	public String saveAskAgainContent() throws Exception {
		/** -----------------获取当前用户的私有变量---------------- */
		HttpSession session = request.getSession(true);
		// userId and orgId must be present and numeric, or the Long constructor throws.
		Long domainId = session.getAttribute("domainId") == null ? Long.valueOf("0") : Long.valueOf(session.getAttribute("domainId").toString());
		Long userId = new Long(session.getAttribute("userId").toString());
		Long orgId = new Long(session.getAttribute("orgId").toString());
		String userName = session.getAttribute("userName") == null ? "" : session.getAttribute("userName").toString();

		String questionId = request.getParameter("questionId");
		String answerId = request.getParameter("answerId");
		String answerAskAgainContent = request.getParameter("answerAskAgainContent");

		AskAgainPO askAginPo = new AskAgainPO();
		// questionId and answerId must be numeric; a missing or non-numeric value throws
		// NumberFormatException before anything is saved.
		askAginPo.setQuestionId(Long.valueOf(questionId));
		askAginPo.setAnswerId(Long.valueOf(answerId));
		askAginPo.setAskAgainContent(answerAskAgainContent);
		askAginPo.setAskAgainTime(new Date());
		askAginPo.setDomainId(domainId);
		askAginPo.setAskAgainUserId(userId);
		askAginPo.setAskAgainUserName(userName);
		askAginPo.setAskAgainOrgId(orgId);
		QuestionBD qbd = new QuestionBD();
		Long askAgainId = qbd.saveAskAgainPO(askAginPo);
		// The tip is printed only when the save returns a positive id; otherwise the response
		// stays empty.
		if (askAgainId != null && askAgainId > 0) {
			String tip = "提交问题成功";
			// 返回提示信息
			String json = "{'tip':'" + tip + "'}";
			printResult("success", json);
		}
		return null;
	}

	/**
	 * @Description 保存回答者回答追问信息
	 * @return
	 * @throws Exception
	 */
	public String saveAnswerAgainContent() throws Exception {
		/** -----------------获取当前用户的私有变量---------------- */
		HttpSession session = request.getSession(true);
		Long domainId = session.getAttribute("domainId") == null ? Long.valueOf("0") : Long.valueOf(session.getAttribute("domainId").toString());
		Long userId = new Long(session.getAttribute("userId").toString());
		Long orgId = new Long(session.getAttribute("orgId").toString());
		String userName = session.getAttribute("userName") == null ? "" : session.getAttribute("userName").toString();

		String askAgainId = request.getParameter("askAgainId");
		// The reply text arrives in the request parameter named answerAgainNR.
		String answerAgainContent = request.getParameter("answerAgainNR");

		AnswerAgainPO apo = new AnswerAgainPO();
		// The reply is linked only to its follow-up question through askAgainId, which must be
		// numeric.
		apo.setAskAgainId(Long.valueOf(askAgainId));
		apo.setAnswerAgainContent(answerAgainContent);
		apo.setAnswerAgainUserId(userId);
		apo.setAnswerAgainUserName(userName);
		apo.setAnswerAgainOrgId(orgId);
		apo.setDomainId(domainId);
		apo.setAnswerAgainTime(new Date());

		QuestionBD qbd = new QuestionBD();
		Long answerAgainId = qbd.saveAnswerAgainPO(apo);
		// As with follow-up questions, success is reported only for a positive saved id.
		if (answerAgainId != null && answerAgainId > 0) {
			String tip = "提交回答成功";
			// 返回提示信息
			String json = "{'tip':'" + tip + "'}";
			printResult("success", json);
		}
		return null;
	}

	/**
	 * @Description:进入我回答的问题列表界面
	 * @return
	 * @throws Exception
	 */
	public String myAnswerList() throws Exception {
		return "myAnswerList";
	}

	/**
	 * @Description:我回答问题的列表
	 * @return
	 * @throws Exception
	 */
	public String getMyAnswerList() throws Exception {
		HttpSession session = request.getSession(true);
		Long domainId = session.getAttribute("domainId") == null ? Long.valueOf("0") : Long.valueOf(session.getAttribute("domainId").toString());
		// userId is matched against the answer author, not the question creator.
		Long userId = new Long(session.getAttribute("userId").toString());
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}

		StringBuffer viewSQL = new StringBuffer();
		StringBuffer fromSQL = new StringBuffer();
		StringBuffer whereSQL = new StringBuffer();
		StringBuffer orderSQL = new StringBuffer();
		viewSQL.append("po.questionId, po.questionTitle, po.questionContent, po.questionClicks, po.questionEssenceStatus, "
								+ "po.questionCreateTime, po.questionCreateUserId, po.questionCreateUserName, po.questionCreateOrgId, "
								+ "po.questionLastAnswerUserId, po.questionLastAnswerUserName, po.questionLastAnswerTime, po.questionAnswerCount ");
		// Theta join of questions to answers without DISTINCT, so a question the user answered
		// twice appears twice on the list.
		fromSQL.append("com.cytenia.ezoffice.zhidao.po.QuestionPO po,com.cytenia.ezoffice.zhidao.po.AnswerPO apo ");
		whereSQL.append("where po.domainId =:domainId and po.questionId =apo.questionId and apo.answerUserId =:userId ");
		// Sorted by the user's answer time, not by question time.
		orderSQL.append(" order by apo.answerTime desc ");
		Map varMap = new HashMap();
		varMap.put("domainId", domainId + "");
		varMap.put("userId", userId + "");
		
		if(!CommonUtils.isEmpty(questionTitle)){
			whereSQL.append("and po.questionTitle like :questionTitle ");
			varMap.put("questionTitle", "%" + questionTitle + "%");
		}
		// Date filters still apply to the question's creation time.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if(!CommonUtils.isEmpty(startQuestionCreateTime)){
			whereSQL.append("and po.questionCreateTime >= :startQuestionCreateTime ");
			varMap.put("startQuestionCreateTime", sdf.parse(startQuestionCreateTime + " 00:00:00"));
		}
		if(!CommonUtils.isEmpty(endQuestionCreateTime)){
			whereSQL.append("and po.questionCreateTime <= :endQuestionCreateTime ");
			varMap.put("endQuestionCreateTime", sdf.parse(endQuestionCreateTime + " 23:59:59"));
		}
		Page page = PageFactory.getHibernatePage(viewSQL.toString(), fromSQL.toString(), whereSQL.toString(), orderSQL.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		JacksonUtil util = new JacksonUtil();
		String[] fields = new String[] { "questionId", "questionTitle","questionContent", "questionClicks", "questionEssenceStatus",
				"questionCreateTime","questionCreateUserId", "questionCreateUserName","questionCreateOrgId", "questionLastAnswerUserId",
				"questionLastAnswerUserName", "questionLastAnswerTime","questionAnswerCount" };
		// 数组转JSON脚步
		String json = util.writeArrayJSON(fields, list, "questionId", MODULE_CODE);
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount+ "},data:" + json + "}";
		printResult("success", json);
		return null;
	}

	/**
	 * @Description:进入别人求助我的问题列表界面
	 * @return
	 * @throws Exception
	 */
	public String otherHelpList() throws Exception {
		return "otherHelpList";
	}

	/**
	 * @Description:别人求助我问题的列表
	 * @return
	 * @throws Exception
	 */
	public String getOtherHelpList() throws Exception {
		HttpSession session = request.getSession(true);
		Long domainId = session.getAttribute("domainId") == null ? Long.valueOf("0") : Long.valueOf(session.getAttribute("domainId").toString());
		// userId is matched against the helper rows that saveQuestion writes.
		Long userId = new Long(session.getAttribute("userId").toString());
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}

		StringBuffer viewSQL = new StringBuffer();
		StringBuffer fromSQL = new StringBuffer();
		StringBuffer whereSQL = new StringBuffer();
		StringBuffer orderSQL = new StringBuffer();
		viewSQL.append("po.questionId, po.questionTitle, po.questionContent, po.questionClicks, po.questionEssenceStatus, ")
		   .append("po.questionCreateTime, po.questionCreateUserId, po.questionCreateUserName, po.questionCreateOrgId, ")
		   .append("po.questionLastAnswerUserId, po.questionLastAnswerUserName, po.questionLastAnswerTime, po.questionAnswerCount ");
		// Questions are joined to their helper rows. One question yields one row per matching
		// helper entry, so a user saved twice as helper sees it twice.
		fromSQL.append("com.cytenia.ezoffice.zhidao.po.QuestionPO po,com.cytenia.ezoffice.zhidao.po.QuestionUserPO upo ");
		whereSQL.append("where po.domainId =:domainId and po.questionId =upo.questionId and upo.toEmpId =:userId ");
		orderSQL.append(" order by po.questionCreateTime desc ");
		Map varMap = new HashMap();
		varMap.put("domainId", domainId + "");
		varMap.put("userId", userId + "");

		if(!CommonUtils.isEmpty(questionTitle)){
			whereSQL.append("and po.questionTitle like :questionTitle ");
			varMap.put("questionTitle", "%" + questionTitle + "%");
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if(!CommonUtils.isEmpty(startQuestionCreateTime)){
			whereSQL.append("and po.questionCreateTime >= :startQuestionCreateTime ");
			varMap.put("startQuestionCreateTime", sdf.parse(startQuestionCreateTime + " 00:00:00"));
		}
		if(!CommonUtils.isEmpty(endQuestionCreateTime)){
			whereSQL.append("and po.questionCreateTime <= :endQuestionCreateTime ");
			varMap.put("endQuestionCreateTime", sdf
					.parse(endQuestionCreateTime + " 23:59:59"));
		}
		// Title and date filters work as in the other paged lists.
		Page page = PageFactory.getHibernatePage(viewSQL.toString(), fromSQL.toString(), whereSQL.toString(), orderSQL.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		JacksonUtil util = new JacksonUtil();
		String[] fields = new String[] { "questionId", "questionTitle","questionContent", "questionClicks", "questionEssenceStatus",
				"questionCreateTime","questionCreateUserId", "questionCreateUserName","questionCreateOrgId", "questionLastAnswerUserId",
				"questionLastAnswerUserName", "questionLastAnswerTime","questionAnswerCount" };
		// 数组转JSON脚步
		String json = util.writeArrayJSON(fields, list, "questionId", MODULE_CODE);
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount
				+ "},data:" + json + "}";
		printResult("success", json);
		return null;
	}

	/**
	 * @Description 加载问题对象
	 * @return
	 * @throws Exception
	 */
	public String loadQuestion() throws Exception {
		// With an empty id, questionPO keeps whatever was bound from the request; the getClassPo
		// calls below then need it non-null.
		String questionId = request.getParameter("id");

		List classList = null; // 分类列表
		ClassBD cbd = new ClassBD();
		classList = cbd.getClassListForLevel("1");

		String helpEmpId = "";
		String helpEmpName = "";
		QuestionBD qbd = new QuestionBD();
		if (!CommonUtils.isEmpty(questionId)){
			questionPO = qbd.load(Long.valueOf(questionId));
			List expertList = new ArrayList();
			// Index 1 of each row is taken as the expert id and index 0 as the name. Both are
			// joined by commas with no trailing comma, so two experts give "11,12" and a matching
			// pair of names.
			expertList = qbd.getExpertListForQuestionId(questionId);
			if (expertList != null && expertList.size() > 0) {
				for (int i = 0; i < expertList.size(); i++) {
					Object[] obj = (Object[]) expertList.get(i);
					if (i == expertList.size() - 1) {
						helpEmpId = helpEmpId + obj[1];
						helpEmpName = helpEmpName + obj[0];
					} else {
						helpEmpId = helpEmpId + obj[1] + ",";
						helpEmpName = helpEmpName + obj[0] + ",";
					}
				}
			}
		}
		request.setAttribute("helpEmpId", helpEmpId);
		request.setAttribute("helpEmpName", helpEmpName);

		// The question must have a class with id, parentId and level set; a null in any of them
		// throws NullPointerException.
		String classId = questionPO.getClassPo().getId().toString();
		String parentId = questionPO.getClassPo().getParentId().toString();
		String classLevel = questionPO.getClassPo().getClassLevel().toString();
		String classIdString = questionPO.getClassPo().getClassIdString();
		String realFileArray = questionPO.getQuestionRealFile();
		String saveFileArray = questionPO.getQuestionSaveFile();
		// Null attachment strings become empty so the view always gets a string.
		realFileArray = realFileArray == null ? "" : realFileArray;
		saveFileArray = saveFileArray == null ? "" : saveFileArray;

		String classId_one = "";
		String classId_two = "";
		String classId_three = "";
		List classList_two = null;
		List classList_three = null;
		// 计算分类各级的编号
		if ("1".equals(classLevel)) {
			classId_one = classId;
		} else if ("2".equals(classLevel)) {
			classId_one = parentId;
			classId_two = classId;
			classList_two = cbd.getClassListByParentId(classId_one);
		} else if ("3".equals(classLevel)) {
			// The first-level id is cut between the first "$" and the first "$_". For a string
			// such as "$1$_$4$_$9$", indexOf("$") is 0 and indexOf("$_") is 2, so substring(1, 2)
			// gives "1".
			classId_one = classIdString.substring(classIdString.indexOf("$") + 1, classIdString.indexOf("$_"));
			classId_two = parentId;
			classId_three = classId;
			classList_two = cbd.getClassListByParentId(classId_one);
			classList_three = cbd.getClassListByParentId(classId_two);
		}

		request.setAttribute("classList", classList);
		request.setAttribute("classList_two", classList_two);
		request.setAttribute("classList_three", classList_three);
		request.setAttribute("classId", classId);
		request.setAttribute("classId_one", classId_one);
		request.setAttribute("classId_two", classId_two);
		request.setAttribute("classId_three", classId_three);
		request.setAttribute("realFileArray", realFileArray);
		request.setAttribute("saveFileArray", saveFileArray);

		// Puts the loaded entity back on the field so the edit view reads it through
		// getQuestionPO.
		setQuestionPO(questionPO);
		return "loadQuestion";
	}

	/**
	 * @Description 更新问题
	 * @return
	 * @throws Exception
	 */
	public String updateQuestion() throws Exception {
		QuestionPO po = new QuestionPO();
		QuestionBD qbd = new QuestionBD();
		// questionPO must have been bound; only a non-empty id leads to an update, otherwise
		// nothing is written.
		if (!CommonUtils.isEmpty(questionPO.getQuestionId())) {
			po = qbd.load(questionPO.getQuestionId());
			if (!canManage(po)) {
				return null;
			}
			// Only content, anonymous flag, attachments and possibly the class change; the title
			// and counters keep their stored values.
			po.setQuestionContent(questionPO.getQuestionContent());
			po.setQuestionAnonymous(questionPO.getQuestionAnonymous());
			// 知道上传附件信息
			String realFileName = request.getParameter("realFileName");
			String saveFileName = request.getParameter("saveFileName");
			// Unlike saveQuestion, the attachment names are assigned even when blank, so an absent
			// parameter sets them to null.
			po.setQuestionRealFile(realFileName);
			po.setQuestionSaveFile(saveFileName);

			String parentId = request.getParameter("parentId") == null ? "-1" : request.getParameter("parentId");
			String parentIdPre = request.getParameter("parentIdPre") == null ? "-1" : request.getParameter("parentIdPre");
			// The class is reloaded only when parentId differs from parentIdPre; both default to
			// "-1", so sending neither keeps the current class.
			if (!parentId.equals(parentIdPre)) {
				ClassBD cbd = new ClassBD();
				po.setClassPo(cbd.load(Long.valueOf(parentId)));
			}

			// The index update with operation 2 runs after the entity is saved.
			qbd.updateQuestion(po);

			/* 更新之后进行lucene索引维护工作 */
			NewInformationBD newInformationbd = new NewInformationBD();
			// 参数依次为 知道ID编号、操作类型(1=添加,2=更新,3=删除)、知道lucene模块标志
			newInformationbd.saveInformationLucene(new String[]{String.valueOf(questionPO.getQuestionId()),"2","zhidao"});

			printResult("success");
		}
		return null;
	}

	/**
	 * 判断当前用户是否为该知道的创建者或具备管理权限
	 */
	private boolean canManage(QuestionPO po) throws Exception {
		// A null or empty question is never manageable.
		if (CommonUtils.isEmpty(po)) {
			return false;
		}
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String createUserId = po.getQuestionCreateUserId() == null ? "" : po.getQuestionCreateUserId().toString();
		String createOrgId = po.getQuestionCreateOrgId() == null ? "" : po.getQuestionCreateOrgId().toString();
		// The creator passes before any right lookup, so a creator needs no right scope at all.
		if (createUserId.equals(userId)) {
			return true;
		}
		List rightList = new ManagerBD().getRightScope(userId, "ZHIDAO*01*01");
		// Anyone else needs at least one scope entry; only the first is read, as in
		// getQuestionList.
		if (rightList == null || rightList.size() == 0) {
			return false;
		}
		Object[] right_obj = (Object[]) rightList.get(0);
		String rightType = right_obj[0] + "";
		// Type 1 matches no branch below and returns false. Under type 1 only the creator, already
		// accepted above, may manage.
		if ("0".equals(rightType)) {
			return true;
		} else if ("2".equals(rightType) || "3".equals(rightType)) {
			// Types 2 and 3 both accept a question from the user's own org.
			if (createOrgId.equals(orgId)) {
				return true;
			}
			if ("2".equals(rightType) && po.getQuestionCreateOrgId() != null) {
				List orgList = new OrganizationBD().getSons(orgId);
				// Only type 2 goes on to the child orgs, testing the creator's org id for
				// membership in the list from getSons.
				return orgList != null && orgList.contains(po.getQuestionCreateOrgId());
			}
		} else if ("4".equals(rightType)) {
			String defineOrgs = (right_obj[1] + "").replace('*', ',');
			String defineEmpIds = (right_obj[3] + "").replace('$', ',');
			// Type 4 accepts a question whose creator or creator's org is named in the defined
			// lists.
			return CommonUtils.containsId(defineEmpIds, createUserId) || CommonUtils.containsId(defineOrgs, createOrgId);
		}
		return false;
	}

	/**
	 * @Description:获取推荐专家列表
	 * @return
	 * @throws Exception
	 */
	public String getExpert() throws Exception {
		// Both parameters are passed to the expert query unchanged.
		String keyWord = request.getParameter("keyWord");
		String classId = request.getParameter("classId");
		logger.debug("keyWord----->"+keyWord);
		logger.debug("classId----->"+classId);

		
		String json = null;
		StringBuffer expertString = new StringBuffer();
		StringBuffer expertIds = new StringBuffer();
		
		ExpertBD ebd = new ExpertBD();

		// Asks for up to 4 experts, ordered by accepted points and filtered by keyword and class.
		List list = ebd.getExpertOrderByAcceptPoint(4, keyWord, classId);


		if (list != null && list.size() > 0) {
			HttpSession session = request.getSession(true);
			String rootPath = PropertiesUtil.getInstance().getRootPath();
			logger.debug("rootPath----->"+rootPath);
			String preUrl = rootPath;
			// System settings are read for the session's domain, or for "0" when there is no
			// domain.
			Map sysMap = SysSetupReader.getInstance().getSysSetupMap(session != null && session.getAttribute("domainId") != null ? session.getAttribute("domainId").toString() : "0");
			// 附件上传方式判断
			if (sysMap != null && sysMap.get("附件上传") != null && sysMap.get("附件上传").toString().equals("0")) {
				String fileServer = ConfigReader.getFileServer(request.getRemoteAddr());
				preUrl = fileServer;
			}
			logger.debug("preUrl----->"+preUrl);
			for (int i = 0; i < list.size(); i++) {
				// Index 8 is read as the photo file name, 1 as the name, 9 as the count shown
				// after the helped label, and 2 as the id.
				Object[] obj2 = (Object[]) list.get(i);
				// Experts without a photo fall back to the default image.
				String imgUrl = "images/noliving.gif";
				if (!CommonUtils.isEmpty(obj2[8])){
					imgUrl = preUrl + "/upload/peopleinfo/" + obj2[8];
				}
				// The HTML uses single-quoted attributes so it can sit inside the double-quoted
				// JSON string built below.
				expertString.append("<li><img src='" + imgUrl + "' width='100px' height='100px'/>"
							+ "<div class='name bold'>" + obj2[1] + "</div>已帮助" + obj2[9] + "人"
							+ "</li>");
				// Ids are comma-joined with no trailing comma, so ids 3 and 8 give "3,8".
				if (i == (list.size() - 1)) {
					expertIds.append(obj2[2]);
				} else {
					expertIds.append(obj2[2] + ",");
				}
			}
		}
		// With no experts both values are empty strings, so the response is still valid for the
		// caller.
		json = "{\"expertString\":\"" + expertString + "\",\"expertIds\":\"" + expertIds + "\"}";

		// Unlike the list methods, this writes the JSON through printJsonResult without the
		// "success" status argument.
		printJsonResult(json);
		return null;
	}
	
}
