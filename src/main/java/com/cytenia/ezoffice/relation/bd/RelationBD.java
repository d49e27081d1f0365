/*
 * Acts as a client-side delegate for relation records that link a module's info item to other
 * objects. Nearly every public method packs its arguments into a ParameterGenerator, forwards them
 * by method name to the RelationEJB through a newly built ProjectManagerEJBProxy, and casts the
 * returned object. The only shared state is the fields naming the bean and its home interface, and
 * no call depends on an earlier one. Forwarding failures are printed and logged, and the method
 * then returns its default result: null, or an empty map. saveRelationList feeds request fields
 * into saveRelationInfo once per object type, while hasRelationInfo queries the database directly
 * through DbOpt to see whether a linked record exists and, for contracts, whether the session user
 * may see it.
 */
package com.cytenia.ezoffice.relation.bd;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.projectmanager.common.util.ProjectManagerEJBProxy;
import com.cytenia.ezoffice.relation.ejb.RelationEJBHome;
import com.cytenia.org.manager.bd.ManagerBD;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class RelationBD
{
    /**
     * Shared by the catch block of every forwarding method; hasRelationInfo and saveRelationList
     * do not log through it.
     */
    private static Logger logger = Logger.getLogger(RelationBD.class.getName());
    /**
     * These three values are handed unchanged to every ProjectManagerEJBProxy constructed below;
     * which bean method runs is decided only by the string passed to invoke.
     */
    private String EJB = "RelationEJB";
    private String EJB_LOCAL = "RelationEJBLocal";
    private Class EJB_HOME_CLASS = RelationEJBHome.class;

    // 保存关联信息
    public Boolean saveRelationInfo(String moduleType, String moduleSubId, String infoId, String infoRelationObjectType, String[] infoRelationId,
            String[] infoRelationName, String[] infoRelationHref, String domainId, String[] deleteRelationDataId)
    {
        // Stays null if anything in the try block throws, so a caller receiving null cannot tell
        // it apart from a call that never reached the bean.
        Boolean result = null;
        // The capacity 9 equals the number of put calls that follow, and the values are added in
        // the same order as this method's own parameters.
        ParameterGenerator pg = new ParameterGenerator(9);
        try
        {
            pg.put(moduleType, String.class);
            pg.put(moduleSubId, String.class);
            pg.put(infoId, String.class);
            pg.put(infoRelationObjectType, String.class);
            // Relation ids, names and hrefs travel as separate arrays, exactly as saveRelationList
            // reads them per object type; deleteRelationDataId may be null when the request
            // carried no delete list.
            pg.put(infoRelationId, String[].class);
            pg.put(infoRelationName, String[].class);
            pg.put(infoRelationHref, String[].class);
            pg.put(domainId, String.class);
            pg.put(deleteRelationDataId, String[].class);
            // A fresh proxy is built on each call, so nothing is cached between calls.
            EJBProxy ejbProxy = new ProjectManagerEJBProxy(EJB, EJB_LOCAL, EJB_HOME_CLASS);
            // The cast assumes the bean returns a Boolean; a mismatch raises ClassCastException,
            // which the catch below absorbs and turns into a null result.
            result = (Boolean) ejbProxy.invoke("saveRelationInfo", pg.getParameters());
        }
        catch (Exception e)
        {
            // Every failure is both printed and logged, and no exception reaches the caller.
            e.printStackTrace();
            logger.error("error to saveRelationInfo information :" + e.getMessage());
        }
        return result;
    }

    /**
     * 获取关联信息
     * 
     * @param moduleType
     * @param moduleSubId
     * @param infoId
     * @return
     */
    public List getRelationInfo(String moduleType, String moduleSubId, String infoId)
    {

        // Null is returned when the proxy call fails.
        List result = null;
        ParameterGenerator pg = new ParameterGenerator(3);
        try
        {
            pg.put(moduleType, String.class);
            pg.put(moduleSubId, String.class);
            pg.put(infoId, String.class);
            EJBProxy ejbProxy = new ProjectManagerEJBProxy(EJB, EJB_LOCAL, EJB_HOME_CLASS);
            result = (List) ejbProxy.invoke("getRelationInfo", pg.getParameters());
        }
        catch (Exception e)
        {
            e.printStackTrace();
            logger.error("error to getRelationInfo information :" + e.getMessage());
        }
        return result;
    }
    /**
     * 获取关联信息
     * 
     * @param userId
     * @return
     */
    public Map getRelationInfo(String userId)
    {
    	// Starting with an empty map means a failed call returns an empty map rather than null; if
    	// invoke itself returns null, that null is passed back unchanged.
    	Map map = new HashMap();
        ParameterGenerator pg = new ParameterGenerator(1);
        try
        {
            pg.put(userId, String.class);
            EJBProxy ejbProxy = new ProjectManagerEJBProxy(EJB, EJB_LOCAL, EJB_HOME_CLASS);
            // Uses the same remote method name as the three-argument getRelationInfo; only the
            // number and values of the arguments differ.
            map = (Map) ejbProxy.invoke("getRelationInfo", pg.getParameters());
        }
        catch (Exception e)
        {
            e.printStackTrace();
            logger.error("error to getRelationInfo information :" + e.getMessage());
        }
        return map;
    }
    
    /**
     * 获取关联信息
     * 
     * @param orgId
     * @return
     */
    public Map getRelationInfoByOrgId(String orgId)
    {
    	// As in getRelationInfo(String), a failure yields this empty map, not null.
    	Map map = new HashMap();
        ParameterGenerator pg = new ParameterGenerator(1);
        try
        {
            pg.put(orgId, String.class);
            EJBProxy ejbProxy = new ProjectManagerEJBProxy(EJB, EJB_LOCAL, EJB_HOME_CLASS);
            map = (Map) ejbProxy.invoke("getRelationInfoByOrgId", pg.getParameters());
        }
        catch (Exception e)
        {
            e.printStackTrace();
            logger.error("error to getRelationInfoByOrgId information :" + e.getMessage());
        }
        return map;
    }

    /**
     * 关联对象
     * 
     * @param moduleType
     * @param moduleSubId
     * @return
     */
    public List getRelationObject(String moduleType, String moduleSubId)
    {
        // Null on failure, otherwise whatever List the bean returns.
        List result = null;
        ParameterGenerator pg = new ParameterGenerator(2);
        try
        {
            pg.put(moduleType, String.class);
            pg.put(moduleSubId, String.class);
            EJBProxy ejbProxy = new ProjectManagerEJBProxy(EJB, EJB_LOCAL, EJB_HOME_CLASS);
            result = (List) ejbProxy.invoke("getRelationObject", pg.getParameters());
        }
        catch (Exception e)
        {
            e.printStackTrace();
            logger.error("error to getRelationObject information :" + e.getMessage());
        }
        return result;
    }

    /**
     * 已定义的关联对象
     * 
     * @param moduleType
     * @param moduleSubId
     * @return
     */
    public List getDefinedRelationObject(String moduleType, String moduleSubId)
    {
        // Null on failure, otherwise the bean's List.
        List result = null;
        ParameterGenerator pg = new ParameterGenerator(2);
        try
        {
            pg.put(moduleType, String.class);
            pg.put(moduleSubId, String.class);
            EJBProxy ejbProxy = new ProjectManagerEJBProxy(EJB, EJB_LOCAL, EJB_HOME_CLASS);
            result = (List) ejbProxy.invoke("getDefinedRelationObject", pg.getParameters());
        }
        catch (Exception e)
        {
            e.printStackTrace();
            logger.error("error to getDefinedRelationObject information :" + e.getMessage());
        }
        return result;
    }

    /**
     * 删除关联
     * 
     * @return
     */
    public Boolean delRelationInfo(String moduleType, String moduleSubId, String infoId, String domainId)
    {
        // Null on failure, otherwise the bean's Boolean for removing the relations of this info
        // item.
        Boolean result = null;

        ParameterGenerator pg = new ParameterGenerator(4);
        try
        {
            pg.put(moduleType, String.class);
            pg.put(moduleSubId, String.class);
            pg.put(infoId, String.class);
            pg.put(domainId, String.class);
            EJBProxy ejbProxy = new ProjectManagerEJBProxy(EJB, EJB_LOCAL, EJB_HOME_CLASS);
            result = (Boolean) ejbProxy.invoke("delRelationInfo", pg.getParameters());
        }
        catch (Exception e)
        {
            e.printStackTrace();
            logger.error("error to delRelationInfo information :" + e.getMessage());
        }
        return result;
    }

    /**
     * Forwards module type, sub id and domain to the bean's delRelationModule and returns null on
     * failure.
     */
    public Boolean delRelationModule(String moduleType, String moduleSubId, String domainId)
    {
        Boolean result = null;

        ParameterGenerator pg = new ParameterGenerator(3);
        try
        {
            pg.put(moduleType, String.class);
            pg.put(moduleSubId, String.class);
            pg.put(domainId, String.class);
            EJBProxy ejbProxy = new ProjectManagerEJBProxy(EJB, EJB_LOCAL, EJB_HOME_CLASS);
            result = (Boolean) ejbProxy.invoke("delRelationModule", pg.getParameters());
        }
        catch (Exception e)
        {
            e.printStackTrace();
            logger.error("error to delRelationModule information :" + e.getMessage());
        }
        return result;

    }

    /**
     * 通过流程相关文档获取流程名称
     * 
     * @param relationObejctType
     * @param relationInfoId
     * @return
     */
    public String[] getWorkFlowInfoByRelation(String relationObejctType, String relationInfoId)
    {
        // Null on failure, otherwise the String array the bean returns.
        String[] result = null;
        ParameterGenerator pg = new ParameterGenerator(2);
        try
        {
            pg.put(relationObejctType, String.class);
            pg.put(relationInfoId, String.class);
            EJBProxy ejbProxy = new ProjectManagerEJBProxy(EJB, EJB_LOCAL, EJB_HOME_CLASS);
            result = (String[]) ejbProxy.invoke("getWorkFlowInfoByRelation", pg.getParameters());
        }
        catch (Exception e)
        {
            e.printStackTrace();
            logger.error("error to getWorkFlowInfoByRelation information :" + e.getMessage());
        }
        return result;
    }

    /**
     * Sends the object ids as one String[] argument together with module type, sub id and domain;
     * null on failure.
     */
    public Boolean saveRelationModule(String moduleType, String moduleSubId, String[] objectId, String domainId)
    {
        Boolean result = null;
        ParameterGenerator pg = new ParameterGenerator(4);
        try
        {
            pg.put(moduleType, String.class);
            pg.put(moduleSubId, String.class);
            pg.put(objectId, String[].class);
            pg.put(domainId, String.class);
            EJBProxy ejbProxy = new ProjectManagerEJBProxy(EJB, EJB_LOCAL, EJB_HOME_CLASS);
            result = (Boolean) ejbProxy.invoke("saveRelationModule", pg.getParameters());
        }
        catch (Exception e)
        {
            e.printStackTrace();
            logger.error("error to saveRelationModule information :" + e.getMessage());
        }
        return result;
    }

    /**
     * 列表展示单个对象关联信息
     * 
     * @param moduleType
     * @param infoId
     * @param relationObjectType
     * @return
     */
    public List getRelationInfoList(String moduleType, String infoId, String relationObjectType)
    {
        // Single-item counterpart of the array overload below; both call the same remote name with
        // three arguments.
        List result = null;
        ParameterGenerator pg = new ParameterGenerator(3);
        try
        {
            pg.put(moduleType, String.class);
            pg.put(infoId, String.class);
            pg.put(relationObjectType, String.class);

            EJBProxy ejbProxy = new ProjectManagerEJBProxy(EJB, EJB_LOCAL, EJB_HOME_CLASS);
            result = (List) ejbProxy.invoke("getRelationInfoList", pg.getParameters());
        }
        catch (Exception e)
        {
            e.printStackTrace();
            logger.error("error to getRelationInfoList information :" + e.getMessage());
        }
        return result;
    }

    /**
     * 列表展示多个对象关联信息
     * 
     * @param moduleType
     * @param infoId
     * @param relationObjectType
     * @return
     */
    public List getRelationInfoList(String[] moduleType, String[] infoId, String relationObjectType)
    {
        List result = null;
        ParameterGenerator pg = new ParameterGenerator(3);
        try
        {
            // Passing String[] instead of String for the first two arguments is the only
            // difference from the single-item overload's call.
            pg.put(moduleType, String[].class);
            pg.put(infoId, String[].class);
            pg.put(relationObjectType, String.class);
            EJBProxy ejbProxy = new ProjectManagerEJBProxy(EJB, EJB_LOCAL, EJB_HOME_CLASS);
            result = (List) ejbProxy.invoke("getRelationInfoList", pg.getParameters());
        }
        catch (Exception e)
        {
            e.printStackTrace();
            logger.error("error to getRelationInfoList information :" + e.getMessage());
        }
        return result;
    }

    /**
     * Single-value form of saveRelationInfo: each relation field is one String, eight arguments in
     * all, with no delete list.
     */
    public Boolean saveSingleRelationInfo(String moduleType, String moduleSubId, String infoId, String infoRelationObjectType,
            String infoRelationId, String infoRelationName, String infoRelationHref, String domainId)
    {
        Boolean result = null;
        ParameterGenerator pg = new ParameterGenerator(8);
        try
        {
            pg.put(moduleType, String.class);
            pg.put(moduleSubId, String.class);
            pg.put(infoId, String.class);
            pg.put(infoRelationObjectType, String.class);
            pg.put(infoRelationId, String.class);
            pg.put(infoRelationName, String.class);
            pg.put(infoRelationHref, String.class);
            pg.put(domainId, String.class);
            EJBProxy ejbProxy = new ProjectManagerEJBProxy(EJB, EJB_LOCAL, EJB_HOME_CLASS);
            result = (Boolean) ejbProxy.invoke("saveSingleRelationInfo", pg.getParameters());
        }
        catch (Exception e)
        {
            e.printStackTrace();
            logger.error("error to saveSingleRelationInfo information :" + e.getMessage());
        }
        return result;
    }

    /**
     * The relation to remove is identified by module, sub id, info id, object type and relation id
     * within the domain; null on failure.
     */
    public Boolean delSingleRelationInfo(String moduleType, String moduleSubId, String infoId, String infoRelationObjectType,
            String infoRelationId, String domainId)
    {
        Boolean result = null;
        ParameterGenerator pg = new ParameterGenerator(6);
        try
        {

            pg.put(moduleType, String.class);
            pg.put(moduleSubId, String.class);

            pg.put(infoId, String.class);

            pg.put(infoRelationObjectType, String.class);
            pg.put(infoRelationId, String.class);

            pg.put(domainId, String.class);

            EJBProxy ejbProxy = new ProjectManagerEJBProxy(EJB, EJB_LOCAL, EJB_HOME_CLASS);
            result = (Boolean) ejbProxy.invoke("delSingleRelationInfo", pg.getParameters());
        }
        catch (Exception e)
        {
            e.printStackTrace();
            logger.error("error to delSingleRelationInfo information :" + e.getMessage());
        }
        return result;
    }

    /**
     * Removes one relation by its data id rather than by module and info keys.
     */
    public Boolean delSingleRelation(String dataId, String domainId)
    {
        Boolean result = null;
        ParameterGenerator pg = new ParameterGenerator(2);
        try
        {
            pg.put(dataId, String.class);
            pg.put(domainId, String.class);
            EJBProxy ejbProxy = new ProjectManagerEJBProxy(EJB, EJB_LOCAL, EJB_HOME_CLASS);
            result = (Boolean) ejbProxy.invoke("delSingleRelation", pg.getParameters());
        }
        catch (Exception e)
        {
            e.printStackTrace();
            logger.error("error to delSingleRelation information :" + e.getMessage());
        }
        return result;
    }

    /**
     * Reads infoId from the request parameter of that name and delegates; a missing parameter is
     * passed on as null.
     */
    public boolean saveRelationList(HttpServletRequest request)
    {
        String infoId = request.getParameter("infoId");
        return saveRelationList(request, infoId);
    }

    /**
     * 保存关联的信息.
     */
    @SuppressWarnings("unchecked")
    public boolean saveRelationList(HttpServletRequest request, String infoId)
    {
        // getSession(true) creates a session when none exists, so session is never null; a new
        // session has no domainId and falls back to 0.
        HttpSession session = request.getSession(true);
        // A present domainId is parsed with Long.valueOf, so a non-numeric value throws
        // NumberFormatException, which this method does not catch; a value "12" becomes 12 and is
        // turned back into "12" for the call below.
        Long domainId = session.getAttribute("domainId") == null ? Long.valueOf("0") : Long.valueOf(session.getAttribute("domainId")
                .toString());
        boolean res = false;
        String moduleType = request.getParameter("moduleType");
        // Each type name is a prefix of request parameter names: for "project" the fields read are
        // projectRelationId, projectRelationName, projectRelationHref and
        // projectDeleteRelationDataId.
        String[] objecttypes = { "information", "project", "flow", "forum", "contract", "person" ,"task"};
        for (int i = 0; i < objecttypes.length; i++)
        {
            String[] relationId = request.getParameterValues(objecttypes[i] + "RelationId");
            String[] relationName = request.getParameterValues(objecttypes[i] + "RelationName");
            String[] relationHref = request.getParameterValues(objecttypes[i] + "RelationHref");
            // The delete list arrives as one comma-separated value, so "12,15" becomes {"12",
            // "15"}; when the parameter is absent, null is passed on.
            String deleteRelationDataIds = request.getParameter(objecttypes[i] + "DeleteRelationDataId");
            String[] deleteRelationDataId = null;
            if (deleteRelationDataIds != null)
            {
                deleteRelationDataId = deleteRelationDataIds.split(",");
            }
            // saveRelationInfo runs once per type, seven times in all, even when a type has no
            // fields; res is overwritten each time, so the returned value reflects only the last
            // call, for "task". moduleSubId is fixed at "0", and a null result counts as false.
            res = Boolean.TRUE.equals(saveRelationInfo(moduleType, "0", infoId, objecttypes[i], relationId, relationName, relationHref, String.valueOf(domainId),
                    deleteRelationDataId));
        }
        return res;
    }

    /**
     * 根据模块类型和关联对象的ID,判断关联的对象是否存在.
     * 
     * @param infoType
     * @param infoId
     * @return
     */

    public String hasRelationInfo(HttpServletRequest request, String infoType, String infoId)
    {
        // Empty string is returned for an unhandled type, for a non-numeric infoId, or when a
        // query throws before res is assigned; otherwise res holds the query result as text.
        String res = "";
        DbOpt dbopt = null;
        // infoId is concatenated into SQL, so only numeric ids are accepted
        if (infoId != null && !infoId.matches("-?\\d+"))
        {
            return res;
        }
        // Each branch follows the same pattern: open a DbOpt, run a count query, close it; the
        // finally block closes it again so the connection is also released when the query throws,
        // and any SQLException from that close is ignored.
        if ("forum".equals(infoType))
        {
            try
            {
                dbopt = new DbOpt();
                String sql = "select count(*) from oa_forum where forum_id=" + infoId;
                res = dbopt.executeQueryToStr(sql);
                dbopt.close();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                try
                {
                    dbopt.close();
                }
                catch (SQLException e)
                {
                }
            }
        }
        else if ("project".equals(infoType))
        {
            // 编写任务关联项目代码
            try
            {
                dbopt = new DbOpt();
                // Runs a row count for the project id, as the forum branch does.
                String sql = "select count(*) from oa_project where id=" + infoId;
                res = dbopt.executeQueryToStr(sql);
                dbopt.close();
            }
            catch (Exception e)
            {

                // In this branch only the message goes to standard output; no stack trace is
                // printed.
                System.out.println("pro_getsource error on project:" + e.getMessage());
            }
            finally
            {
                try
                {
                    dbopt.close();
                }
                catch (SQLException e)
                {
                }
            }
        } //资讯信息
        else if ("information".equals(infoType)){
            try{
                dbopt = new DbOpt();
                // Counting information_id instead of all rows gives the same existence result for
                // a matching id.
                String sql = "select count(information_id)  from  oa_information  where information_id=" + infoId;
                res = dbopt.executeQueryToStr(sql);
                dbopt.close();
            }catch (Exception e){
                System.out.println("pro_getsource error on information:" + e.getMessage());
            }finally{
                try {
                    dbopt.close();
                    }catch (SQLException e){
                    }
            }
        }
        else if ("contract".equals(infoType))
        {
            try
            {
                dbopt = new DbOpt();
                // This first count checks only existence, ignoring who may view the contract.
                String sql = "select count(*) from oa_contract where contract_id=" + infoId;
                res = dbopt.executeQueryToStr(sql);
                // Normalizes the count: exactly "1" stays "1", and anything else, such as "0" or
                // "2", becomes "0", which skips the permission check.
                if ("1".equals(res))
                {
                    res = "1";
                }
                else
                {
                    res = "0";
                }
                if ("1".equals(res))
                {
                    // Builds the viewing scope for the session user in the contract-management
                    // module, using CREATEORG and CREATEEMP as the column names in the returned
                    // condition.
                    ManagerBD manager = new ManagerBD();
                    String scopeWhere = manager.getRightFinalWhere(CommonUtils.getSessionUserId(request).toString(), CommonUtils
                            .getSessionOrgId(request).toString(), CommonUtils.getSessionOrgIdString(request).toString(), "合同管理", "查看",
                            "CREATEORG", "CREATEEMP");
                    // A contract counts as visible if the session user created it or if it matches
                    // the scope condition.
                    String whereSql0 = " and ((CREATEEMP=" + CommonUtils.getSessionUserId(request) + ") or (" + scopeWhere + "))";
                    sql = "select count(*) from oa_contract where contract_id=" + infoId + whereSql0;
                    res = dbopt.executeQueryToStr(sql);
                    // Prints the full permission query to standard output on each contract check.
                    System.out.println("select count(*) from oa_contract where contract_id=" + infoId + whereSql0);
                    // Outcomes: "1" means the contract exists and is visible, "-1" means it exists
                    // but the second count was not 1, and "0" means it was not found. For example,
                    // a first count of 1 and a second count of 0 gives "-1".
                    if ("1".equals(res))
                    {
                        res = "1";
                    }
                    else
                    {
                        res = "-1";
                    }

                }
                dbopt.close();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                try
                {
                    dbopt.close();
                }
                catch (SQLException e)
                {
                }
            }
        }
        else if ("person".equals(infoType))
        {
            try
            {
                dbopt = new DbOpt();
                // Only rows whose linkmantype is '1' count, so a linkman of any other type yields
                // "0".
                String sql = "select count(*)  from oa_linkman where linkman_id =" + infoId + " and linkmantype = '1'";
                res = dbopt.executeQueryToStr(sql);
                dbopt.close();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                try
                {
                    dbopt.close();
                }
                catch (SQLException e)
                {
                }
            }
        }
        // Types not handled above, such as "flow" or "task" from saveRelationList, fall through to
        // the empty string.
        return res;
    }

}
