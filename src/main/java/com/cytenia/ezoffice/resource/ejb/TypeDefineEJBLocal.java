package com.cytenia.ezoffice.resource.ejb;

import com.cytenia.ezoffice.resource.po.TypeDefinePO;

import java.util.List;

import javax.ejb.EJBLocalObject;

/*
*功能：单位信息维护——自定义编号规则信息表接口*/
public interface TypeDefineEJBLocal extends EJBLocalObject{

/** 
 *根据给定的编号主键删除数据库内相关信息
 *@param id传入编号的Id;
*/

public	Boolean delete(Long id) throws Exception ;
/** 
 *根据给定的编号的参数创建持久化对象
 *@param type传入编号的参数;
*/
public	Boolean save(TypeDefinePO type) throws Exception;
/**
 * 修改编号规则信息
 * @param type
 * @param id
 * @return
 * @throws Exception
 */
public	Boolean update(TypeDefinePO type,Long id) throws Exception;
/**
 * 加载自定义编号规则信息
 * @param id Long
 * @return TypeDefinePO
 * @throws Exception
 */
public TypeDefinePO load(Long id)throws Exception ;
/**
 * 列表
 * @param tableName
 * @param domain
 * @return
 * @throws Exception
 */
public List list(String tableName,Long domain)throws Exception ;

}
