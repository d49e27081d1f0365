/*
 * Builds a paged query over NetSurveyPO for the surveys a user may see in one domain whose content
 * contains a keyword and that are open today, 15 per page, and returns a map holding the page of
 * rows under "survey" and the total count as a string under "recordCount". Visibility is an OR of
 * several rules: the survey range covers one of the user's orgs or side-line orgs, the user id is
 * listed, no range is set at all, or the result scope is empty, names the user, or covers one of
 * those orgs. User, org and side-line org text has single quotes doubled and the domain id is
 * parsed as a number before being spliced into the where clause.
 */
package com.cytenia.service.dao.lookinto;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.page.Page;
import com.cytenia.ezoffice.commonBD.CommonBD;
import com.cytenia.org.vo.usermanager.EmployeeVO;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 代码重构 
 * 提取关于调查的数据操作
 *
 */
public class LookintoDAO {
    /**
     * 我的调查
     * @param userId
     * @param orgIdString
     * @param domainId
     * @param keyword
     * @param offset
     * @return
     * @throws Exception
     */
    public Map listSurveyByPage(String userId,String orgIdString, String domainId,String keyword,String offset) throws Exception{
        // keyword must be non-null; the input box's placeholder text is treated as no keyword.
        if(keyword.trim().equals("请输入关键字")){
            keyword="";
        }
        // 转义单引号，防止注入
        keyword = keyword.replace("'", "''");
        String userIdText = userId == null ? null : userId.replace("'", "''");
        orgIdString = orgIdString == null ? null : orgIdString.replace("'", "''");
        // Parsing to long means only a number is spliced in; non-numeric input throws
        // NumberFormatException to the caller.
        long domainIdValue = Long.parseLong(domainId.trim());
        CommonBD commonBD = new CommonBD();
        int offset_ = Integer.parseInt(offset);
        int pageSize = 15; // 每页显示记录数
        // Converts a row offset to a 1-based page, e.g. offset 0 gives page 1 and offset 30 gives
        // page 3.
        int currentPage = offset_ / pageSize + 1; // 等于offset/pageSize+1	
        String viewSQL = "po.id,po.surveyContent,po.surveyType,po.surveyBeginTime"; // sql
        // select语句
        String fromSQL = "from com.cytenia.ezoffice.subsidiarywork.po.NetSurveyPO po "; // sql
        // from语句
        Map map = new HashMap(); // 组织结果
        StringBuffer buffer = new StringBuffer(); // sql where语句
        Calendar date = Calendar.getInstance(); // 获得当前时间
        // org ids arrive as "$1$$2$"; wrapping gives "$$1$$2$$", which splits on "$$" to ["", "1",
        // "2"], and the empty entries are skipped below.
        orgIdString = buffer.append("$").append(orgIdString).append("$").toString(); // 将相关部份加上$符号
        String[] orgIdArray = orgIdString.split("\\$\\$");
        List orgIdOther = new ArrayList();
        buffer = new StringBuffer();
        buffer.append(" where po.surveyStatus=0 and po.domainId=" + domainIdValue+ " and po.surveyContent like '%" + keyword + "%' ");
        buffer.append(" and ((");
        // ii counts non-empty org ids so only the first opens the "(" group; k records that the
        // group was opened so it can be closed with ") or ".
        int ii = 0, k = 0;
        for (int i = 0; i < orgIdArray.length; i++) {
            if (!"".equals(orgIdArray[i])) {
                if (ii == 0) {
                    k++;
                    // surveyRange stores each org id wrapped in '*', so the match is '%*id*%'.
                    buffer.append(" (po.surveyRange like '%*").append(orgIdArray[i]).append("*%' ");
                } else {
                    buffer.append(" or po.surveyRange like '%*").append(orgIdArray[i]).append("*%' ");
                }
                ii++;
            }
        }

        //添加对副部门管理权限的支持
        EmployeeVO empVO = (EmployeeVO)commonBD.loadPO(userId,"com.cytenia.org.vo.usermanager.EmployeeVO");
        String sidelineorgStr = "";
        sidelineorgStr = empVO.getSidelineOrg() ==null || "".equals(empVO.getSidelineOrg()) ?"":empVO.getSidelineOrg().replace("'", "''");
        if( !"".equals(sidelineorgStr) && sidelineorgStr.startsWith("*") && sidelineorgStr.endsWith("*")){
            String tmp = sidelineorgStr.substring(1,sidelineorgStr.length()-1);
            String[] tmpArr = tmp.split("\\*\\*");
            for(int i0=0; i0<tmpArr.length; i0++){
                buffer.append(" or po.surveyRange like '%*").append(tmpArr[i0]).append("*%' ");
            }
        }

        if (k > 0) {
            buffer.append(") or ");
        }
        // surveyRangUserIds stores user ids wrapped in '$'; this clause ends the group opened by "
        // and ((".
        String sss = "  po.surveyRangUserIds like '%$" + userIdText + "$%') ";
        buffer.append(sss);
        
        //添加对副部门管理权限的支持
        if( !"".equals(sidelineorgStr) && sidelineorgStr.startsWith("*") && sidelineorgStr.endsWith("*")){
            String tmp = sidelineorgStr.substring(1,sidelineorgStr.length()-1);
            String[] tmpArr = tmp.split("\\*\\*");
            // Side-line orgs also grant visibility when listed in the result scope orgs.
            buffer.append(" or (");
            for(int i0=0; i0<tmpArr.length; i0++){
                buffer.append((i0>0?" or ":"")+" po.surveyResultScopeOrg like '%*").append(tmpArr[i0]).append("*%' ");
            }
            buffer.append(" ) ");
        }

        /************* 内容接收范围相关 ***************/
        // 0.内容接收范围为“null”时，只查询对象范围中的用户（要判断对象范围为“null”的条件吗？）
        buffer.append(" or ((po.surveyRange is null or po.surveyRange='') and (po.surveyRangUserIds is null or po.surveyRangUserIds=''))");
        // 1a.内容接手范围为null时，任何部门都可查询
        // 1b.内容部门范围中有用户，除内容范围部门外，其他人都不能查看
        // 1c.内容部门范围中只有部门，内容范围部门中的人都可以查看
        // 2.接收范围部门中有用户和部门，只有接收人可以查看
        
        // 1
        buffer.append(" or po.surveyResultScopeName is null or po.surveyResultScopeName='' or (po.surveyResultScopeName is not null and po.surveyResultScopeUser like '%$"+userIdText+"$%') ");
        //2
        int j=0,jj=0;
        // The user's org ids are matched again, this time against surveyResultScopeOrg; the first
        // opens the group and the rest are ORed in.
        for (j = 0; j < orgIdArray.length; j++) {
            if (!"".equals(orgIdArray[j])) {
                if (jj == 0) {
                    buffer.append(" or (po.surveyResultScopeOrg is not null and (po.surveyResultScopeOrg like '%*").append(orgIdArray[j]).append("*%'");
                } else {
                    buffer.append(" or po.surveyResultScopeOrg like '%*").append(orgIdArray[j]).append("*%'");
                }
                jj++;
            }
        }
        if (jj > 0) {
            buffer.append(")))");
        }

        /************* 内容接收范围相关 ***************/
        
        String day = date.get(Calendar.YEAR) + "/"
                + (date.get(Calendar.MONTH) + 1) + "/"
                + date.get(Calendar.DATE);

    	// On MySQL the slash-separated day string (1-based month, no zero padding) is compared
    	// directly; elsewhere it goes through FN_STRTODATE first.
    	String databaseType  = SystemCommon.getDatabaseType();
		//判断数据库类型
		if(databaseType.indexOf("mysql") >= 0){
	        buffer.append(" and '" + day+ "'>=po.surveyBeginTime and '" + day + "'<=po.surveyEndTime");
		} else {
	        buffer.append(" and EZOFFICE.FN_STRTODATE('" + day+ "', 'S')>=po.surveyBeginTime and EZOFFICE.FN_STRTODATE('" + day+ "', 'S')<=po.surveyEndTime");
		}
        
        buffer.append(" order by po.id desc ");
        Page page = new Page(viewSQL, fromSQL, buffer.toString());
        page.setPageSize(pageSize);
        page.setcurrentPage(currentPage);
        List list = page.getResultList();
        // If the page came back empty past the first page, for example offset 30 after records
        // were deleted, step back one page to offset 15, page 2, and query again.
        if (list.size() == 0 && offset_ >= pageSize) {
            offset_ = offset_ - pageSize; // 当执行删除操作时，recordCount
            // 变化所以对offset_等参数进行重新赋值
            currentPage = offset_ / pageSize + 1;
            page.setPageSize(pageSize);
            page.setcurrentPage(currentPage);
            list = page.getResultList();
        }
        String recordCount = String.valueOf(page.getRecordCount()); // 最大记录数
        // Prints the full query text to standard output on every call.
        System.out.println("viewSQL==============" + viewSQL);
        System.out.println("fromSQL==============" + fromSQL);
        System.out.println("buffer==============" + buffer.toString());
        map.put("survey", list);
        map.put("recordCount", recordCount);
        return map ;
    }
}
