/*
 * Manages work-proxy records. It loads, adds, updates, batch-deletes and expires them, and finds
 * the active proxies that apply to a set of users and one process key. Add and update first ask
 * judgeIsRepeat to compare against existing ez_bpm_workproxy rows through Dbutil SQL, and they
 * return "repeat" without saving on a conflict. Otherwise dealIds converts the chosen process IDs
 * into $-wrapped ezFlow keys or old process IDs inside the session opened by begin(), before
 * Hibernate writes the record. Exceptions are printed and swallowed, so failures show up as null,
 * empty or false results.
 */
package com.cytenia.ezoffice.bpm.bd;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezflow.util.EzFlowUtil;
import com.cytenia.ezoffice.bpm.po.BPMProcessPO;
import com.cytenia.ezoffice.bpm.po.BPMProxyPO;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;

import org.activiti.engine.impl.persistence.entity.WhirEzFlowWorkProxyEntity;
import org.apache.log4j.Logger;

public class BPMProxyBD extends HibernateBase {
    private static Logger logger = Logger.getLogger(BPMProxyBD.class.getName());
    public BPMProxyBD(){}
    /**
     * Returns null when no row has this id or when Hibernate fails; the session opened by begin()
     * is closed in finally.
     */
    public BPMProxyPO load(Long id){
        BPMProxyPO po=null;
        try{
            begin();
            po = (BPMProxyPO) session.get(BPMProxyPO.class,id);
        }catch(HibernateException e){
            e.printStackTrace();
        }finally{
            try{
                session.close();
            }catch(HibernateException e){
                e.printStackTrace();
            }
        }
        return po;
    }

    /**
     * id is the primary key being edited. It is passed as a string to judgeIsRepeat so the
     * record's own row is left out of the overlap check. userId is not read. Returns "repeat"
     * without writing when a conflict exists, and "" otherwise, including when Hibernate fails.
     */
    public String update(BPMProxyPO po,Long id,Long userId){
        String result="";

        //1判断是否有重复的
        if(judgeIsRepeat(po,id+"")){
            result="repeat";
            return result;
        }

        try
        {
            begin();
            // dealIds must run after begin() because it queries through the same session, and
            // before update so the derived key fields are written with the record.
            dealIds(po);
            session.update(po, id);
            session.flush();
        }catch(HibernateException e){
            e.printStackTrace();
        }finally{
            try{
                session.close();
            }catch(HibernateException e){
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Rebuilds the two derived fields from the $-delimited process ID list. Each matching process
     * of type 1 adds "$key$" to the ezFlow key field, and any other type adds "$oldId$" to the old
     * process field. Example: a type-1 process with key K and a type-0 process with old id 7 give
     * "$K$" and "$7$". Both fields are always overwritten, so a null, empty or "null" list, or a
     * failed query, leaves them as "".
     */
    private void dealIds(BPMProxyPO po){
        String bpmId=po.getProxyBPMProcessID();
        String ezFlowKeys="";
        String oldProcessIds="";

        if(null != bpmId && !bpmId.equals("")&& !bpmId.equals("null")){

            String bpmIds = EzFlowUtil.dealStrForIn(bpmId, '$',"");
            // The helper's output is split on commas and bound as the parameter list of the IN
            // clause.
            String  processIdArr[]=bpmIds.split(",");
            String strSql =  "select aaa from com.cytenia.ezoffice.bpm.po.BPMProcessPO aaa  where aaa.poolProcessId in(:v_processIds)";
            try
            {
                Query queryobject = session.createQuery(strSql);
                queryobject.setParameterList("v_processIds", processIdArr);
                List list = queryobject.list();

                for (int i=0;i<list.size();i++){
                    BPMProcessPO ppo=(BPMProcessPO) list.get(i);
                    if(ppo.getPoolProcessType()==1){
                        ezFlowKeys+="$"+ppo.getPoolEzFlowProcessKey()+"$";
                    }else{
                        oldProcessIds+="$"+ppo.getPoolOldProcessId()+"$";
                    }
                }
            }catch(HibernateException e){
                e.printStackTrace();
            }
        }
        po.setProxyEZFlowKey(ezFlowKeys);
        po.setProxyProcess(oldProcessIds);

    }

    /**
     * Same flow as update but saves a new row. A null id makes judgeIsRepeat compare against every
     * active record of the employee. userId is not read.
     */
    public String add(BPMProxyPO po,Long userId){
        String result="";

        //1判断是否有重复的
        if(judgeIsRepeat(po,null)){
            result="repeat";
            return result;
        }
        try{
            begin();
            dealIds(po);
            session.save(po);
            session.flush();
        }catch(HibernateException e){
            e.printStackTrace();
        }finally{
            try{
                session.close();
            }catch(HibernateException e){
                e.printStackTrace();
            }
        }

        return result;

    }

    /**
     * ids is a comma-separated list of primary keys. A null, empty or non-matching string deletes
     * nothing and raises no error. curUserId is not read here.
     */
    public void delBatch(String ids,Long curUserId){
        logger.debug(" bd  delBatch ids:"+ids);
        try{
            begin();
            // ids 直接拼入 HQL，只接受数字与逗号组成的列表
            if(null != ids && !ids.equals("") && ids.matches("[0-9,\\s]+")){
                logger.debug("delete sql: from com.cytenia.ezoffice.bpm.po.BPMProxyPO po where po.id in ("+ids+")");
                session.delete(" from com.cytenia.ezoffice.bpm.po.BPMProxyPO po where po.id in ("+ids+")");
                session.flush();
            }
        }catch(HibernateException e){
            e.printStackTrace();
        }finally{
            try{
                session.close();
            }catch(HibernateException e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Expires records by raw SQL: every active row whose end time is at or before the current
     * moment gets state 0. Failures are printed and ignored.
     */
    public void setUnavailableProxy(){

        //将已过结束时间的有效记录置为无效
        String sql = " update  ez_bpm_workproxy set proxystate=0    where  proxystate=1  and   endtime<=:v_nowDate ";

        Date nowDate=new Date();
        Map varMap = new HashMap();
        varMap.put("v_nowDate",nowDate);
        Dbutil dbutil = new Dbutil();
        try {
            dbutil.excuteBySQLWithVarMap(sql,varMap);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
    //ezFlowKey 就是每个pid
    public List<WhirEzFlowWorkProxyEntity>  getEzFlowProxyInfo(String userAccounts,String initUserOrgIdString,String ezFlowKey ){

        logger.debug("开始 getEzFlowProxyInfo");
        logger.debug("开始 getEzFlowProxyInfo userAccounts："+userAccounts);
        logger.debug("开始 getEzFlowProxyInfo initUserOrgIdString："+initUserOrgIdString);
        logger.debug("开始 getEzFlowProxyInfo ezFlowKey："+ezFlowKey);

        List<WhirEzFlowWorkProxyEntity> proxyList=new ArrayList<WhirEzFlowWorkProxyEntity>();
        if(null != userAccounts && !userAccounts.equals("") && !userAccounts.equals("null") ){

            String userAccountArr[]=userAccounts.split(",");

            //一次性查出所有人员信息
            String usersql =" select e.emp_id,e.useraccounts,e.empname from  org_employee  e  where e.useraccounts in(:v_userAccountArr) and e.userisactive=1 and "+
                    " e.userisdeleted=0  ";
            Map varuserMap = new HashMap();
            logger.debug("userAccountArr.l:"+userAccountArr.length);
            varuserMap.put("v_userAccountArr",userAccountArr);
            Dbutil dbutil = new Dbutil();
            // Keyed by the employee ID as a string, so rows of the second query, whose emp_id is
            // stringified the same way, can look up the account.
            Map<String,Object[]> userMap=new HashMap<String, Object[]> ();
            List<Long> empList =new ArrayList<Long>() ;
            try {
                List userlist = dbutil.getDataListBySQL(usersql, varuserMap);
                if (userlist !=null && userlist.size()>0){
                    Object[] obj=null;
                    for (int i=0;i<userlist.size();i++){
                        obj=(Object[]) userlist.get(i);
                        userMap.put(obj[0]+"",obj);
                        empList.add(new Long(obj[0]+""));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            logger.debug("empList.l:"+empList.size());
            // Keeps only state-1 records whose begin and end bracket the current time. The join to
            // org_employee on the proxy's ID supplies the proxy's account. Rows come oldest
            // creation first, and the result list keeps that order.
            String sql =" select  p.emp_id,p.empname ,p.proxyempid,e.useraccounts,p.proxyempname, p.proxyallprocess,p.proxy_ezflow_key,p.proxyorgid  from  ez_bpm_workproxy p , org_employee e   " +
                    " where p.proxyempid=e.emp_id  and  p.emp_id  in (:v_empList)  and  p.proxyState=1   and  p.beginTime<=:v_nowDate  and   p.endtime >=:v_nowDate  order by p.createtime ";
            Map varMap = new HashMap();
            varMap.put("v_empList",empList);
            varMap.put("v_nowDate",new Date());
            try {
                List pList = dbutil.getDataListBySQL(sql, varMap);
                if (pList !=null && pList.size()>0){
                    logger.debug("pList.l:"+pList.size());
                    Object[] pObj=null;
                    for (int i=0;i<pList.size();i++){
                        pObj=(Object[]) pList.get(i);
                        // Concatenating with "" turns a SQL null into the text "null", which the
                        // checks below test for.
                        String proxyAllProcess=pObj[5]+"";
                        String proxyOrgId=pObj[7]+"";
                        String proxyProcess=pObj[6]+"";
                        String emp_id=pObj[0]+"";

                        logger.debug("proxyAllProcess"+proxyAllProcess);
                        logger.debug("proxyOrgId:"+proxyOrgId);
                        logger.debug("proxyProcess"+proxyProcess);

                        // An all-process record ("1") matches any key. A record limited to chosen
                        // processes ("0") matches only when its key field contains the whole token
                        // "$"+ezFlowKey+"$". Example: key "leave" matches "$leave$$trip$" but not
                        // "$leaves$".
                        if(("1".equals(proxyAllProcess)) || (("0".equals(proxyAllProcess))&&(proxyProcess.indexOf("$"+ezFlowKey+"$")!=-1))){
                            // An empty, "," or "null" organization field means no restriction.
                            // Otherwise at least one listed org must match.
                            if(proxyOrgId==null||",".equals(proxyOrgId)||"".equals(proxyOrgId)||"null".equals(proxyOrgId.toLowerCase()) || judgeProxyOrg(proxyOrgId,initUserOrgIdString)){
                                WhirEzFlowWorkProxyEntity e= new WhirEzFlowWorkProxyEntity();
                                e.setUserAccount(userMap.get(emp_id)[1]+"");
                                e.setUserName(pObj[1]+"");
                                e.setUserId(emp_id);
                                e.setProxyUserAccount(pObj[3]+"");
                                e.setProxyUserName(pObj[4]+"");
                                e.setProxyEmpId(pObj[2]+"");
                                logger.debug("setUserAccount:"+e.getUserAccount());
                                logger.debug("pObj[3]:"+pObj[3]);
                                logger.debug("pObj[4]:"+pObj[4]);
                                logger.debug("pObj[2]:"+pObj[2]);
                                logger.debug("pObj[3]:"+pObj[3]);
                                logger.debug("pObj[4]:"+pObj[4]);
                                proxyList.add(e);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        logger.debug("结束 getEzFlowProxyInfo proxyList.size："+proxyList.size());
        return proxyList;

    }


    /**
     * Parses the stored org field by turning * into commas, dropping the first and last characters
     * and collapsing doubled commas. Example: "*12**34*" becomes ",12,,34,", then "12,,34", then
     * "12,34", and the result is true if orgIdString contains "$12$" or "$34$". The field needs at
     * least two characters, or substring throws.
     */
    private boolean judgeProxyOrg(String proxyOrgId,String orgIdString ){

        logger.debug("开始 judgeProxyOrg judgeProxyOrg："+proxyOrgId+"  orgIdString:"+orgIdString);
        boolean result=false;
        proxyOrgId=proxyOrgId.replaceAll("\\*",",");
        proxyOrgId=proxyOrgId.substring(1,proxyOrgId.length()-1);
        proxyOrgId=proxyOrgId.replaceAll(",,",",");

        String proxyOrgIdArr[]=proxyOrgId.split(",");
        for (int iii=0;iii<proxyOrgIdArr.length;iii++){
            if(orgIdString.indexOf("$"+proxyOrgIdArr[iii]+"$")!=-1){
                result=true;
                break;
            }
        }
        logger.debug("结束 judgeProxyOrg result："+result);
        return result;
    }

    /**
     * 判断是否有重复的
     * @param po 要保存或者修改的
     * @param id 要修改的
     * @return true 有重复的
     */
    public boolean judgeIsRepeat(BPMProxyPO po,String id){

        logger.debug("开始 判断是否有重复的    ");
        logger.debug("开始 判断是否有重复的  id: "+ id +"Id:  "+  po.getId()+"   pId"+ po.getProxyBPMProcessID());

        // A record saved as inactive never conflicts, so no query runs.
        if(po.getProxyState()==0) {
            logger.debug("judgeIsRepeat  当前 的是无效的： ");
            return false;
        }

        boolean result=false;
        // Ranges overlap when the new begin or the new end falls inside an existing range, or when
        // the new range strictly encloses it. Only active records of the same employee count.
        String sql="select proxy_id,emp_id,proxyempid,proxystate, proxy_bpmprocess_id, proxyallprocess    from   ez_bpm_workproxy where   proxystate=1 and  emp_id=:v_empId  and  ( " +
                "(:v_beginT between   BEGINTIME  and  ENDTIME) or (:v_endT between BEGINTIME  and  ENDTIME) or (:v_beginT<BEGINTIME  and  :v_endT>ENDTIME ) ) ";
        Map varMap = new HashMap();
        varMap.put("v_empId", po.getEmpId());
        varMap.put("v_beginT", po.getBeginTime());
        varMap.put("v_endT", po.getEndTime());

        // When editing, the record's own row is excluded. An empty, "null" or "-1" id is treated
        // as a new record.
        if(id != null && !id.equals("") && !id.equals("null") && !id.equals("-1") ){
            sql+="  and  proxy_id<>:v_id ";
            varMap.put("v_id", id);
        }
        logger.debug("开始 判断是否有重复的   sql: "+sql);
        Dbutil db = new Dbutil();

        try {
            List list = db.getDataListBySQL(sql,varMap);
            if(null != list && list.size()>0){
                logger.debug("judgeIsRepeat  list.size() ： "+list.size());
                // A record limited to chosen processes conflicts with any overlapping all-process
                // record, or with one that shares a process ID.
                if(po.getProxyAllProcess()!=1 ) {
                    // A null ID list becomes "null", which contains no "$id$" token, so only
                    // all-process rows can conflict.
                    String nowProcessIds = po.getProxyBPMProcessID() + "";
                    for (int i = 0; i < list.size(); i++) {
                        Object[] obj = (Object[]) list.get(i);
                        if (obj[5] != null && obj[5].toString().equals("1")) {
                            logger.debug("重复类型2： ");
                            result = true;
                            break;
                        } else {
                            String eachProcessId = obj[4] + "";
                            if (judgeRepeat(nowProcessIds, eachProcessId)) {
                                logger.debug("重复类型2： ");
                                result = true;
                                break;
                            }
                        }

                    }
                }else{
                    logger.debug("重复类型1： ");
                    //选了全部流程，时间重叠的有效记录都算重复
                    result =true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        logger.debug("结束 判断是否有重复的   result： "+result);
        return result;
    }

    /**
     * Returns true when any ID taken from otherIds appears as a whole "$id$" token in nowIds.
     * Example: if otherIds yields 9, then nowIds "$5$$9$" contains "$9$", giving true. A null,
     * empty or "null" otherIds gives false.
     */
    private boolean judgeRepeat(String nowIds, String otherIds) {
        boolean result=false;
        if(null != otherIds && !otherIds.equals("")&& !otherIds.equals("null")){
            String _otherIds = EzFlowUtil.dealStrForIn(otherIds, '$',null);
            String otherArr[]=_otherIds.split(",");
            if(otherArr!=null && otherArr.length>0){
                for (int i=0;i<otherArr.length;i++){
                    if(nowIds.indexOf("$"+otherArr[i]+"$")>=0){
                        result=true;
                        break;
                    }
                }
            }
        }
        return result;
    }

    //true 包含我的所有记录
    public boolean judgeHaveAllMyId(String idsArr[],Long curUserId ){

        boolean result=false;
        //判断所选记录是否都属于当前用户
        String sql="  select count(*) from  ez_bpm_workproxy where emp_id=:curUserId and  proxy_id   in(:inids)";
        Map varMap = new HashMap();
        varMap.put("inids",idsArr);
        varMap.put("curUserId",curUserId);
        Dbutil dbutil = new Dbutil();
        try {
            List list = dbutil.getDataListBySQL(sql, varMap);
            if (list != null && list.size()>0){
                Object[] obj=(Object[])list.get(0);
                if(obj!=null){
                    int length = Integer.parseInt( obj[0]+"");
                    if(length==idsArr.length){
                        result=true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
