/*
 * Serves the screens for imported attendance records: a list page guarded by module and call
 * rights, a JSON endpoint that filters, sorts and pages the session domain's records, single and
 * batch delete, and reading and saving the paid-leave setting. Every query and delete check is
 * scoped to the "domainId" session attribute, which must be present or the toString calls throw.
 * The delete actions check call rights, then use inDomain to refuse any id from another domain
 * before KQBD deletes anything. The paid-leave setting is loaded into the kqSetPo property for the
 * view and saved back from it.
 */
package com.cytenia.ezoffice.hrm.kq.actionsupport;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.WhirCoreModuleManager;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.hrm.kq.bd.KQBD;
import com.cytenia.ezoffice.hrm.kq.po.KQSetPO;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class KQRecordImpAction extends BaseActionSupport {

	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(KQRecordImpAction.class.getName());
	
	public static final String MODULE_CODE = "KQRecordImpAction";
	public static final String PRIMARY_KEY = "id";
	public static final String RIGHT_CODE = "KQ*01*01";
	
	/**
	 * Returns the list view name only when the "newKq" module is enabled and the user holds
	 * RIGHT_CODE; otherwise it returns a refusal result name.
	 */
	public String kqrecordimp_list() throws Exception {
		if (!WhirCoreModuleManager.getModuleRight("newKq")) {
        	return "nomoduleright";
        }
        if(!judgeCallRight("",RIGHT_CODE)) {
            return "noright";
        }
        return "kqrecordimp_list";
    }
	
	public String kqrecordimp_list_data() throws Exception {
		HttpSession session = request.getSession(true);
        String domainId = session.getAttribute("domainId").toString();
        
        SimpleDateFormat sdf  = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String empName = request.getParameter("empName") != null ? request.getParameter("empName"):"";
        String beginDate = request.getParameter("beginDate") != null ? request.getParameter("beginDate"):"";
        String endDate = request.getParameter("endDate") != null ? request.getParameter("endDate"):"";
        
        // Filters are appended only for non-empty parameters, and their values are bound as named
        // parameters through varMap.
        String whereSQL="where po.domainId="+domainId+"   ";
        Map varMap = new HashMap();
        if(!"".equals(empName)){
        	whereSQL += " and po.userName like :empName ";
        	varMap.put("empName", "%" + empName + "%");
        }
        // The begin bound starts at 00:00:00 and the end bound stops at 23:59:59, so both named
        // days are included in full; text not in yyyy-MM-dd form makes parse throw.
        if(!"".equals(beginDate)){
        	whereSQL += " and po.kqDate >= :beginDate ";
        	varMap.put("beginDate", sdf.parse(beginDate + " 00:00:00"));
        }
        if(!"".equals(endDate)){
        	whereSQL += " and po.kqDate <= :endDate ";
        	varMap.put("endDate", sdf.parse(endDate + " 23:59:59"));
        }
		
        String orderByFieldName = request.getParameter("orderByFieldName") != null ? request.getParameter("orderByFieldName"):"";
        String orderByType = request.getParameter("orderByType") != null ? request.getParameter("orderByType"):"";
        // By default, rows are ordered by kqCode and then by date; this order is replaced only
        // when both the field and the direction pass the patterns below.
        String order = " order by po.kqCode, po.kqDate ";
        // 排序字段和方向只接受合法标识符，防止HQL注入
        if(orderByFieldName != null && !"".equals(orderByFieldName)
                && orderByFieldName.matches("[A-Za-z0-9_.]+") && orderByType.matches("(?i)(asc|desc)?")){
            order = " order by po." + orderByFieldName + " " + orderByType;
        }

        int pageSize = CommonUtils.getUserPageSize(request);
        // The page defaults to 0 when startPage is absent; a non-numeric value makes parseInt
        // throw.
        int currentPage = 0;
        if(request.getParameter("startPage")!=null){
            currentPage = Integer.parseInt(request.getParameter("startPage"));
        }

        String viewSQL="po.id, po.userName, po.kqCode, po.kqDate, po.status";
        String fromSQL="from com.cytenia.ezoffice.hrm.kq.po.KQRecordImpPO po";
        
        // The page is built from the column list, entity, filter and order, and its size, current
        // page and parameters are set before getResultList reads the rows.
        Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, order);

        page.setPageSize(pageSize);
        page.setCurrentPage(currentPage);
        page.setVarMap(varMap);

        List<Object[]> list = page.getResultList();

        int pageCount = page.getPageCount();
        int recordCount = page.getRecordCount();

        JacksonUtil util = new JacksonUtil();
        // viewSQL also serves as the JSON field list, so each row's five values map to those names
        // in order, with id as the key.
        String json = util.writeArrayJSON(viewSQL, list, PRIMARY_KEY, MODULE_CODE);
        // Wraps the rows in an object that carries pageCount and recordCount, with the keys
        // written unquoted.
        json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "}," + "data:" + json + "}";
        printResult("success", json);
        return null;
    }
	
	public String kqrecordimp_delete() throws Exception {
        // The id must be a single numeric id and is checked against the current domain first;
        // success is printed only when the delete returns true, otherwise nothing is written.
        if(!judgeCallRight("",RIGHT_CODE) || !inDomain(request.getParameter("id"))) {
            return "noright";
        }
        KQBD bd = new KQBD();
        boolean result = bd.deleteKQRecordImpPO(new Long(request.getParameter("id")));
        if(result) {
            printResult("success");
        }
        return null;
    }
	
	public String kqrecordimp_batch_delete() throws Exception {
        // Here id is a comma-separated list such as "3,7,9"; inDomain checks all three, and one id
        // from another domain refuses the whole batch.
        if(!judgeCallRight("",RIGHT_CODE) || !inDomain(request.getParameter("id"))) {
            return "noright";
        }
        KQBD bd = new KQBD();
        boolean result = bd.batchDelKQRecordImpPO(request.getParameter("id"));
        if(result) {
            printResult("success");
        }
        return null;
    }
	
	/**
	 * 记录（逗号分隔的id）中没有其他域的记录，与列表页同样按当前域
	 */
	private boolean inDomain(String ids) throws Exception {
		// An empty segment, as in "3,,7", or non-numeric text makes new Long throw, so a malformed
		// list fails before any query runs.
		String[] arr_ids = ids.split(",");
		Long[] idArray = new Long[arr_ids.length];
		for (int i = 0; i < arr_ids.length; i++) {
			idArray[i] = new Long(arr_ids[i]);
		}
		Map varMap = new HashMap();
		varMap.put("ids", idArray);
		varMap.put("domainId", new Long(request.getSession(true).getAttribute("domainId").toString()));
		// The query looks for listed ids whose domain differs from the session's; an empty result
		// means none is foreign, so the method returns true, and ids that match no record also
		// pass.
		return new Dbutil().getDataListByHQL("select po.id from com.cytenia.ezoffice.hrm.kq.po.KQRecordImpPO po where po.id in (:ids) and po.domainId<>:domainId", varMap).isEmpty();
	}

	private KQSetPO kqSetPo;
	private Long setId;
	private String setValue;
	public KQSetPO getKqSetPo() {
		return kqSetPo;
	}

	public void setKqSetPo(KQSetPO kqSetPo) {
		this.kqSetPo = kqSetPo;
	}

	
	
	public Long getSetId() {
		return setId;
	}

	public void setSetId(Long setId) {
		this.setId = setId;
	}

	public String getSetValue() {
		return setValue;
	}

	public void setSetValue(String setValue) {
		this.setValue = setValue;
	}

	//读取设置
	public String setpaidleave() throws Exception {
        KQBD bd = new KQBD();

        HttpSession session = request.getSession(true);
        String domainId = session.getAttribute("domainId").toString();

        // Loads the setting for the session's domain into kqSetPo so the setpaidleave view can
        // read it; the setter call below assigns the same object again.
        kqSetPo = bd.loadKQSetPO(Long.valueOf(domainId));
        setKqSetPo(kqSetPo);
        return "setpaidleave";
    }
	
	//保存设置
	public String savepaidleave() throws Exception {
        KQBD bd = new KQBD();

        HttpSession session = request.getSession(true);
        String domainId = session.getAttribute("domainId").toString();

		// An empty kqSetPo.setId parameter marks a new setting, which gets the session's domain
		// and is saved; otherwise the existing setting is updated. kqSetPo must already hold the
		// submitted values when this runs.
		if(CommonUtils.isEmpty(request.getParameter("kqSetPo.setId"))) {
			kqSetPo.setDomainId(Long.valueOf(domainId));
			bd.save(kqSetPo);
		} else {
			bd.update(kqSetPo);
		}
        printResult("success");
        return null;
    }
}
