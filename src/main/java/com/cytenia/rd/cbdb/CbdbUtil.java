/*
 * Builds chart and list data from the cbdb_task table through SqlUtil.getStrings. Three methods
 * count valid top-level tasks (tasksfyx '1', parenttaskid 0): by deadline band for the current
 * year, by end-date month of the current year, and per organization. The fourth returns the open
 * tasks a given user may see. Each method creates its own SqlUtil and shares no state with the
 * others. The count methods depend on the union-all branches coming back in query order, because
 * each result row is read by position and paired with a fixed label.
 */
package com.cytenia.rd.cbdb;

import com.cytenia.org.manager.bd.ManagerBD;
import com.cytenia.rd.sql.SqlUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CbdbUtil {
    /**
     * Counts open tasks (taskzt '1') created in the current year in three bands of days left until
     * taskenddate: more than 3, 1 to 3, and 0 or fewer. For whole-day differences the bands do not
     * overlap, so a task ending in 2 days falls only in the second.
     */
    public List getDbqkByStatus(){
        SqlUtil sqlutil = new SqlUtil();
        String sql = "select count(id) from cbdb_task  where tasksfyx='1' and  parenttaskid =0 and taskzt='1' and taskcjdate like ? and datediff(day,getdate(),taskenddate)>3 union all " +
                "select count(id) from cbdb_task  where tasksfyx='1' and  parenttaskid =0 and taskzt='1' and taskcjdate like ? and datediff(day,getdate(),taskenddate)>=1 and datediff(day,getdate(),taskenddate)<=3 union all " +
                "select count(id) from cbdb_task  where tasksfyx='1' and  parenttaskid =0 and taskzt='1'  and taskcjdate like ? and datediff(day,getdate(),taskenddate)<=0";
        Date nowdate = new Date();
        SimpleDateFormat smt = new SimpleDateFormat("yyyy");
        String nowyear = smt.format(nowdate);
        // The four-digit year wrapped in % matches anywhere in the text of taskcjdate, and the
        // same pattern is bound to all three placeholders.
        String parames = "%"+nowyear+"%";
        Object[] obj = new Object[]{parames,parames,parames};
        // Each union-all branch yields one count row, so res[0], res[1] and res[2] are the three
        // bands in query order; the count argument matches the single selected column.
        String[][] res = sqlutil.getStrings(sql,1,obj);
        String jxz = "进行中";
        String hdyj = "黄灯预警";
        String hdcs = "红灯超时";
        String jxznum = "0";
        String hdyjnum = "0";
        String hdcsnum = "0";
        List filedList = new ArrayList();
        // A null or empty result leaves every count at "0"; any other result is expected to hold
        // all three rows.
        if(res!=null&&res.length>0){
            jxznum = res[0][0];
            hdyjnum = res[1][0];
            hdcsnum = res[2][0];
        }

        // The output is always three [label, count] pairs in the fixed order in progress, yellow
        // warning, red overdue.
        String[]  item = new String[]{jxz,jxznum};
        filedList.add(item);
        String[]  item2 = new String[]{hdyj,hdyjnum};
        filedList.add(item2);
        String[]  item3 = new String[]{hdcs,hdcsnum};
        filedList.add(item3);
        return filedList;
    }
    /**
     * Counts valid top-level tasks by the month of taskenddate in the current year, using twelve
     * union-all branches, one per month; unlike the band counts, it does not filter on taskzt.
     */
    public List getDbzzt(){
        SqlUtil sqlutil = new SqlUtil();
        String sql = "select count(id) from cbdb_task  where  tasksfyx='1' and  parenttaskid =0 and to_char(taskenddate,'yyyy-mm-dd')  like ?  union all " +
                "select count(id) from cbdb_task  where  tasksfyx='1' and  parenttaskid =0 and  to_char(taskenddate,'yyyy-mm-dd')  like ? union all " +
                "select count(id) from cbdb_task  where  tasksfyx='1' and  parenttaskid =0 and  to_char(taskenddate,'yyyy-mm-dd')  like ? union all " +
                "select count(id) from cbdb_task  where  tasksfyx='1' and  parenttaskid =0 and  to_char(taskenddate,'yyyy-mm-dd')  like ? union all " +
                "select count(id) from cbdb_task  where   tasksfyx='1' and  parenttaskid =0 and to_char(taskenddate,'yyyy-mm-dd')  like ? union all " +
                "select count(id) from cbdb_task  where  tasksfyx='1' and  parenttaskid =0 and  to_char(taskenddate,'yyyy-mm-dd')  like ? union all " +
                "select count(id) from cbdb_task  where  tasksfyx='1' and  parenttaskid =0 and  to_char(taskenddate,'yyyy-mm-dd')  like ? union all " +
                "select count(id) from cbdb_task  where   tasksfyx='1' and  parenttaskid =0 and to_char(taskenddate,'yyyy-mm-dd')  like ? union all " +
                "select count(id) from cbdb_task  where  tasksfyx='1' and  parenttaskid =0 and  to_char(taskenddate,'yyyy-mm-dd')  like ? union all " +
                "select count(id) from cbdb_task  where  tasksfyx='1' and  parenttaskid =0 and  to_char(taskenddate,'yyyy-mm-dd')  like ? union all " +
                "select count(id) from cbdb_task  where  tasksfyx='1' and  parenttaskid =0 and  to_char(taskenddate,'yyyy-mm-dd')  like ? union all " +
                "select count(id) from cbdb_task  where  tasksfyx='1' and  parenttaskid =0 and  to_char(taskenddate,'yyyy-mm-dd')  like ?";
        Date nowdate = new Date();
        SimpleDateFormat smt = new SimpleDateFormat("yyyy");
        String nowyear = smt.format(nowdate);
        // Because to_char gives the month as two digits, a pattern such as year followed by -03
        // matches only March end dates of that year and never a day value.
        String parames1 = "%"+nowyear+"-01%";
        String parames2 = "%"+nowyear+"-02%";
        String parames3 = "%"+nowyear+"-03%";
        String parames4 = "%"+nowyear+"-04%";
        String parames5 = "%"+nowyear+"-05%";
        String parames6 = "%"+nowyear+"-06%";
        String parames7 = "%"+nowyear+"-07%";
        String parames8 = "%"+nowyear+"-08%";
        String parames9 = "%"+nowyear+"-09%";
        String parames10 = "%"+nowyear+"-10%";
        String parames11 = "%"+nowyear+"-11%";
        String parames12 = "%"+nowyear+"-12%";
        // The binding order must match the branch order so that result row i holds the count for
        // month i+1.
        Object[] obj = new Object[]{parames1,parames2,parames3,parames4,parames5,parames6,parames7,parames8,parames9,parames10,parames11,parames12};
        String[][] res = sqlutil.getStrings(sql,1,obj);
        String month1 = "01月";
        String month2 = "02月";
        String month3 = "03月";
        String month4 = "04月";
        String month5 = "05月";
        String month6 = "06月";
        String month7 = "07月";
        String month8 = "08月";
        String month9 = "09月";
        String month10 = "10月";
        String month11 = "11月";
        String month12 = "12月";
        String filenum1 = "0";
        String filenum2 = "0";
        String filenum3 = "0";
        String filenum4 = "0";
        String filenum5 = "0";
        String filenum6 = "0";
        String filenum7 = "0";
        String filenum8 = "0";
        String filenum9 = "0";
        String filenum10 = "0";
        String filenum11 = "0";
        String filenum12 = "0";
        List filedList = new ArrayList();
        // This uses the same fallback as the band counts: a null or empty result leaves all twelve
        // months at "0"; otherwise twelve rows are read.
        if(res!=null&&res.length>0){
             filenum1 = res[0][0];
             filenum2 = res[1][0];
             filenum3 = res[2][0];
             filenum4 = res[3][0];
             filenum5 = res[4][0];
             filenum6 = res[5][0];
             filenum7 = res[6][0];
             filenum8 = res[7][0];
             filenum9 = res[8][0];
             filenum10 = res[9][0];
             filenum11 = res[10][0];
             filenum12 = res[11][0];
        }

        // Emits twelve [month label, count] pairs starting with January.
        String[]  item1 = new String[]{month1,filenum1};
        filedList.add(item1);
        String[]  item2 = new String[]{month2,filenum2};
        filedList.add(item2);
        String[]  item3 = new String[]{month3,filenum3};
        filedList.add(item3);
        String[]  item4 = new String[]{month4,filenum4};
        filedList.add(item4);
        String[]  item5 = new String[]{month5,filenum5};
        filedList.add(item5);
        String[]  item6 = new String[]{month6,filenum6};
        filedList.add(item6);
        String[]  item7 = new String[]{month7,filenum7};
        filedList.add(item7);
        String[]  item8 = new String[]{month8,filenum8};
        filedList.add(item8);
        String[]  item9 = new String[]{month9,filenum9};
        filedList.add(item9);
        String[]  item10 = new String[]{month10,filenum10};
        filedList.add(item10);
        String[]  item11 = new String[]{month11,filenum11};
        filedList.add(item11);
        String[]  item12 = new String[]{month12,filenum12};
        filedList.add(item12);
        return filedList;
    }
    public List getDbPhb(){
        SqlUtil sqlutil = new SqlUtil();
        String sql = "select ORG_ID,ORGNAME from ORG_ORGANIZATION where ORG_ID in(select distinct taskdepid from cbdb_task) and ORGSTATUS='0' order by ORGORDERCODE asc";
        // Groups tasks by organization and sums conditional buckets: finished (taskzt '3') with
        // and without sfyq set, and unfinished either still in time or late. A task counts as late
        // when sfyq is not '0' or its end date has passed. Under SQL null rules, a row with null
        // taskzt or sfyq adds to rwzs but to no bucket. The left join keeps tasks with no matching
        // org under a null orgname group.
        sql = "select orgname,sum(1) rwzs, " +
                "sum(case when taskzt='3' and sfyq='0' then 1 else 0 end ) ybjwyq, " +
                "sum(case when taskzt='3' and sfyq!='0' then 1 else 0 end ) ybjyq, " +
                "sum(case when taskzt!='3' and sfyq='0' and  taskenddate>=GETDATE() then 1 else 0 end) wbjwyq, " +
                "sum(case when (taskzt!='3' and sfyq!='0') or (taskzt!='3' and sfyq='0' and  taskenddate<GETDATE())  then 1 else 0 end ) wbjyq," +
                "orglevel,orgordercode from cbdb_task left join org_organization on taskdepid = to_char(org_id) " +
                "where tasksfyx='1' and  parenttaskid =0 group by orgname,orglevel,orgordercode order by orglevel asc,orgordercode asc ,orgname asc ";
        // 8 matches the eight selected columns; only the first six are read below, and the row
        // order comes from orglevel, then orgordercode, then orgname.
        String[][] orgids = sqlutil.getStrings(sql,8,null);
        List resultList = new ArrayList();
        if(orgids!=null&&orgids.length>0){
            for(int i=0;i<orgids.length;i++){
                String orgname = orgids[i][0];
                String rwzs = orgids[i][1];
                String ybjwyq = orgids[i][2];
                String ybjyq = orgids[i][3];
                String wbjwyq = orgids[i][4];
                String wbjyq = orgids[i][5];
                // The two ints are added before the concatenation with "", so buckets 4 and 1 give
                // "5", not "41". A null or non-numeric count makes parseInt throw.
                String ywc = Integer.parseInt(ybjwyq) + Integer.parseInt(ybjyq) + "";
                String wwc = Integer.parseInt(wbjwyq) + Integer.parseInt(wbjyq) + "";
                // Each output row is name, total, finished, unfinished, unfinished late, finished
                // late; the org level and order code are dropped.
                String[] resStr = new String[]{orgname,rwzs,ywc,wwc,wbjyq,ybjyq};
                resultList.add(resStr);
            }
        }
        return resultList;
    }


    /**
     * Returns the open valid top-level tasks a user can see, each joined with its most recent
     * feedback from cbdb_rwfk. A task is visible when the user is taskdbrid, when it passes the
     * permission clause from ManagerBD, or when the user id appears in rwckfwryids.
     */
    public String[][] getUserDb(String userId,String orgId){
        SqlUtil sqlutil = new SqlUtil();
        ManagerBD managerBD = new ManagerBD();
        // This clause is concatenated into the SQL text rather than bound. It must be a complete
        // boolean expression with no placeholders, since it sits between two ORs and would
        // otherwise shift the two bound parameters.
        String rigthtwhere = managerBD.getRightFinalWhere(userId, orgId, "rwdb*2106*02", "taskcjrzzid", "taskcjrid");
        String Sql = "select id,taskyslb,taskname,tasksourceid,tasksourcename,taskimport,taskdepid,taskdepname,taskfzrid," +
            "taskfzrname,taskenddate,taskzt,taskidstring,taskwcbfb,b.bqgzwcqk,b.xqgzap from ";
        Sql+="  cbdb_task ";
        Sql+=" left join ( ";
        Sql+="\tselect rn ,glrwid,bqgzwcqk,xqgzap from ";
        Sql+="\t ( ";
        // row_number restarts for each glrwid and sorts by rwfkdate descending, so rn=1 keeps
        // exactly one newest feedback per task. Tasks with no feedback still appear, with null
        // bqgzwcqk and xqgzap.
        Sql+="\t  select  row_number() over(partition by glrwid order by rwfkdate desc) as rn ,glrwid,bqgzwcqk,xqgzap from " +
            " cbdb_rwfk ) tt where tt.rn=1 ";
        Sql+="\t ) b  on id=b.glrwid  ";
        Sql+= " where tasksfyx='1' ";
        Sql+= " and parenttaskid=0 and taskzt='1' " +
                " and (taskdbrid=? or "+rigthtwhere+" or rwckfwryids like ? )"+
                " order by taskenddate desc,id desc ";

        // This is a substring match on the id list, so id 12 also matches a list containing 123.
        String parames = "%"+userId+"%";
        Object[] obj = new Object[]{userId,parames};
        // 16 matches the sixteen selected columns, and rows come newest end date first, ties
        // broken by id descending.
        String[][] resobj = sqlutil.getStrings(Sql, 16, obj);
        return resobj;
    }
}
