/*
 * Local EJB interface with the same operations as GraphReportEJB: tables and columns, SQL data,
 * category and report save, load, modify and delete, category search, graph list and category
 * usage. Because it extends EJBLocalObject, its methods declare no RemoteException and are meant
 * for callers running in the same container.
 */
package com.cytenia.component.graphreport.ejb;

import com.cytenia.component.graphreport.po.GraphReportPO;
import com.cytenia.component.graphreport.po.GraphReportTypePO;

import java.util.List;

import javax.ejb.EJBLocalObject;

public interface GraphReportEJBLocal extends EJBLocalObject {

    public List getTables(String datasource) throws Exception;
    public List getColumns(String datatable) throws Exception;
    public Long save(GraphReportTypePO po) throws Exception;
    public GraphReportTypePO loadType(Long id) throws Exception;
    public Long modifyType(GraphReportTypePO po) throws Exception;
    public boolean deleteType(String id) throws Exception;
    public List getTypes(String searchName) throws Exception;
    public List getData(String sql) throws Exception;
    public Long saveReport(GraphReportPO po) throws Exception;
    public GraphReportPO load(Long id) throws Exception;
    public boolean delete(String id) throws Exception;
    public Long modify(GraphReportPO po) throws Exception;
    public List getGraphList() throws Exception;
    public String getUsedGraphReportType(String typeId) throws Exception;

}
