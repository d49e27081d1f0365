package com.cytenia.ezoffice.resource.ejb;

import com.cytenia.ezoffice.resource.po.TypeDefinePO;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

/*
*功能：单位信息维护——自定义编号规则信息表*/
public interface TypeDefineEJB extends EJBObject{

/** 
 *根据给定的编号主键删除数据库内相关信息
 *@param id传入编号的Id;
*/

public	Boolean delete(Long id) throws Exception ,RemoteException;
/** 
 *根据给定的编号的参数创建持久化对象
 *@param no传入编号的参数;
*/
public	Boolean save(TypeDefinePO no) throws Exception ,RemoteException;
/**
 * 修改编号规则信息
 * @param no
 * @param id
 * @return
 * @throws Exception
 * @throws RemoteException
 */
public	Boolean update(TypeDefinePO no,Long id) throws Exception ,RemoteException;
/**
 * 加载自定义编号规则信息
 * @param id Long
 * @return TypeDefinePO
 * @throws Exception
 * @throws RemoteException
 */
public TypeDefinePO load(Long id)throws Exception ,RemoteException;
/**
 * 列表
 * @param tableName
 * @param domain
 * @return
 * @throws Exception
 * @throws RemoteException
 */
public List list(String tableName,Long domain)throws Exception ,RemoteException;

}
