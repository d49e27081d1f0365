/*
 * Reads, deletes and describes stored log entries by appending a caller-built clause to fixed HQL
 * text. Each method calls begin(), uses the inherited session and closes that session in its
 * finally block, so no session outlives a call. Failures are printed and become a default return
 * value instead of an exception.
 */
package com.cytenia.ezoffice.security.log.bd;

import com.cytenia.common.hibernate.HibernateBase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.sf.hibernate.Query;

import org.apache.log4j.Logger;

public class HistoryLogBD extends HibernateBase
{
    private static Logger logger = Logger.getLogger(LogBD.class.getName());

    /**
     * Returns one eight-column row per matching entry, in the select order. The where text is
     * appended right after the alias, so it must begin with a space, as in " where ...". On
     * failure the empty list made here is returned.
     */
    public List export(String where)
    {
        List list = new ArrayList();
        try
        {
            begin();
            StringBuilder sb = new StringBuilder();
            sb
                    .append(
                            "select po.logId,po.oprStartTime,po.empName,po.empOrgName,po.oprSubModule,po.oprContent,po.oprType,")
                    .append("po.logIP from com.cytenia.ezoffice.security.log.po.HistoryLogPO po").append(where);
            String sql = sb.toString();
            list = this.session.createQuery(sql).list();
        } catch (Exception ex)
        {
            ex.printStackTrace();
        } finally
        {
            try
            {
                this.session.close();
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return list;
    }
    /**
     * Returns "1" once the matching entries are deleted and flushed, or "-1" if any step throws.
     * The where clause is appended after the alias, as in export.
     */
    public String deleteLog(String where)
    {
        String result = "-1";
        String sql = null;
        try
        {
            begin();
            sql = "from com.cytenia.ezoffice.security.log.po.HistoryLogPO po " + where;
            this.session.delete(sql);
            // Flushing before the close in finally sends the delete to the database within this
            // call.
            session.flush();
            result = "1";
        } catch (Exception ex)
        {
            ex.printStackTrace();
        } finally
        {
            try
            {
                this.session.close();
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return result;
    }
    /**
     * Builds a label for the start-time range of the matching entries. Type "1" queries the
     * history entity and adds the history word; any other type queries the current entity. Returns
     * "" when nothing matches or a query fails.
     */
    public String logDel(String whereSql, String type){
        String his="";
        String str_po="LogPO";
        if("1".equals(type)){
            str_po="HistoryLogPO";
            his="历史";
        }
        
        // earliest and latest start time of the matching entries
        String sql_1 = "select po.oprStartTime from com.cytenia.ezoffice.security.log.po."+str_po+" po "+whereSql +
        " order by po.oprStartTime ";
        String sql_2 = "select po.oprStartTime from com.cytenia.ezoffice.security.log.po."+str_po+" po "+whereSql +
                " order by po.oprStartTime desc";
        
        String result = "";
        try
        {
            begin();
            // The two queries sort in opposite directions, so each list's first row is one end of
            // the range. Entries starting at 09:00 and 17:30 put 09:00 first in list1 and 17:30
            // first in list2.
            Query quy=this.session.createQuery(sql_1);
            List list1 = quy.list();
            
            Query quy2=this.session.createQuery(sql_2);
            List list2 =quy2.list();
            // Only list1 decides whether a label is built; both ends are formatted to the second.
            if(list1!= null && list1.size()>0){
                SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String earliest=sf.format((Date)list1.get(0));
                String latest=sf.format((Date)list2.get(0));
                result= earliest +" 至 "+latest+"的"+his+"日志";
            }
        } catch (Exception ex)
        {
            ex.printStackTrace();
        } finally
        {
            try
            {
                this.session.close();
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return result;
    }
}
