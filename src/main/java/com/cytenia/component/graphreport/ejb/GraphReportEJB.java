/*
 * Remote EJB interface for graph reports: lists tables and columns of a data source, runs a SQL
 * query for data, performs add, load, modify, delete and search on report categories, does the
 * same for reports, and checks whether a category is in use. Because it extends EJBObject, every
 * method also declares RemoteException for callers outside the container.
 */
package com.cytenia.component.graphreport.ejb;

import com.cytenia.component.graphreport.po.GraphReportPO;
import com.cytenia.component.graphreport.po.GraphReportTypePO;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

public interface GraphReportEJB extends EJBObject {

    public List getTables(String datasource) throws Exception, RemoteException;
    public List getColumns(String datatable) throws Exception, RemoteException;
    public Long save(GraphReportTypePO po) throws Exception, RemoteException;
    public GraphReportTypePO loadType(Long id) throws Exception, RemoteException;
    public Long modifyType(GraphReportTypePO po) throws Exception, RemoteException;
    public boolean deleteType(String id) throws Exception, RemoteException;
    public List getTypes(String searchName) throws Exception, RemoteException;
    public List getData(String sql) throws Exception, RemoteException;
    public Long saveReport(GraphReportPO po) throws Exception, RemoteException;
    public GraphReportPO load(Long id) throws Exception, RemoteException;
    public boolean delete(String id) throws Exception, RemoteException;
    public Long modify(GraphReportPO po) throws Exception, RemoteException;
    public List getGraphList() throws Exception, RemoteException;
    public String getUsedGraphReportType(String typeId) throws Exception, RemoteException;
}
