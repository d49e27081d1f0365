/*
 * Reads the whir$gdwh_wh column of every whir$gdwh row, ordered by whir$gdwh_order, through
 * Dbutil; if the query throws, the empty list is returned instead.
 */
package com.cytenia.rd.archives.bd;

import com.cytenia.common.db.Dbutil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ArchivesBD {
    public List getAllWh(){
        String sql = " select whir$gdwh_wh from whir$gdwh order by whir$gdwh_order ";
        Dbutil dbuitl = new Dbutil();
        List whlist = new ArrayList();
        try {
            whlist = dbuitl.getDataListBySQL(sql,new HashMap());
        } catch (Exception e) {
          e.printStackTrace();
        }
        return whlist;
    }
}
