/*
 * Builds Lucene index entries for pending workflow records. run reads every row of
 * oa_informationlucenetemp with moduletype 'workflow' and status 0 through the inherited
 * connection Conn, and copies each row into an array. Each array then becomes a map of deal type,
 * information id, content and attachment name arrays, and its id is added to the inherited
 * dealingLuceneidList. Each map is then passed to LuceneCommentMethod.createInfromationIndexByPo
 * with 'workflow' as both type arguments.
 */
package com.cytenia.ezlucene.form;

import com.cytenia.ezlucene.common.util.LuceneCommentMethod;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkFlowForm extends AbstractForm {

    /**
     * 功　能：为moduletype为workflow的待处理记录建立Lucene索引
     */
    public void run() throws SQLException {
        //查询全部需要运行Lucene的记录
        List wf_list = new ArrayList();
        String sql = "select id,informationid,dealtype,moduletype,isezflow,tableid,fieldcontent,fieldfile from oa_informationlucenetemp where moduletype ='workflow' and status =0 ";
        // The result set and statement are closed once all rows are copied, before any indexing
        // starts; an SQLException from the query propagates out of run.
        Statement wf_stmt = Conn.createStatement();
        ResultSet wf_rs = wf_stmt.executeQuery(sql);
        while(wf_rs.next()){
            Object[] arr = new Object[8];
            // Null columns become empty strings, so every later toString call on these array slots
            // gets a non-null value.
            arr[0] = wf_rs.getString(1)==null?"":wf_rs.getString(1);//id
            arr[1] = wf_rs.getString(2)==null?"":wf_rs.getString(2);//informationid
            arr[2] = wf_rs.getString(3)==null?"":wf_rs.getString(3);//dealtype
            arr[3] = wf_rs.getString(4)==null?"":wf_rs.getString(4);//moduletype
            arr[4] = wf_rs.getString(5)==null?"":wf_rs.getString(5);//isezflow
            arr[5] = wf_rs.getString(6)==null?"":wf_rs.getString(6);//tableid
            arr[6] = wf_rs.getString(7)==null?"":wf_rs.getString(7);//fieldcontent
            arr[7] = wf_rs.getString(8)==null?"":wf_rs.getString(8);//fieldfile
            wf_list.add(arr);
        }
        wf_rs.close();
        wf_stmt.close();

        List list = new ArrayList();
        List resultList = new ArrayList();

        //获得当前的记录id
        if(wf_list!=null&&wf_list.size()>0){
            for(int i=0;i<wf_list.size();i++){
                Object[] obj = (Object[])wf_list.get(i);
                String id = obj[0]==null?"":obj[0].toString();
                String informationid = obj[1]==null?"":obj[1].toString();
                String dealtype = obj[2]==null?"":obj[2].toString();
                String fieldcontent = obj[6]==null?"":obj[6].toString();
                String fieldfile = obj[7]==null?"":obj[7].toString();


            //整理保存数据
                //保存data中放过的记录
                dealingLuceneidList.add(Long.valueOf(id));
                //保存整理的data记录
                Map map = new HashMap();
                //dealType informationId fieldcontent infoAppendSaveName infoAppendName
                map.put("dealType", dealtype);
                map.put("informationId", informationid);
                map.put("fieldcontent", fieldcontent);
                //拆分附件
                String[] appendName = null;
                String[] appendSaveName = null;
                // fieldfile holds save names and display names split by a semicolon, each list
                // comma-separated: 'a1.doc,b2.doc;A.doc,B.doc' gives save names [a1.doc, b2.doc]
                // and names [A.doc, B.doc]. An empty fieldfile leaves both arrays null in the map.
                if(fieldfile!=null&&!"".equals(fieldfile)){
                    String[] fieldfileObj = fieldfile.split(";");
                    if(fieldfileObj!=null){
                        appendSaveName = fieldfileObj[0].split(",");
                        appendName = fieldfileObj[1].split(",");
                    }
                }
                map.put("infoAppendName", appendName);
                map.put("infoAppendSaveName", appendSaveName);

                list.add(map);
            }
        }

        if(list!=null&&list.size()>0){
            //将记录看成一个又一个form放入resultList中
            for(int i=0;i<list.size();i++){
                Map map = (Map)list.get(i);
                resultList.add(map);
            }
        }

        //Lucene内容处理
        if(resultList!=null&&resultList.size()>0){
            for(int i=0;i<resultList.size();i++){
                Map map = (Map)resultList.get(i);
                LuceneCommentMethod lu = new LuceneCommentMethod();
                // A new LuceneCommentMethod is made for each record; dealType and informationId
                // are read back from the map and are never null, since they were stored as
                // strings.
                lu.createInfromationIndexByPo(map, map.get("dealType").toString(), map.get("informationId").toString(), "workflow", "workflow", true);
            }
        }
    }
}
