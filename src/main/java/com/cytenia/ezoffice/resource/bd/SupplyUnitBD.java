/*
 * Provides database operations for supply unit records through Hibernate. It can create and update
 * a unit, delete by one ID or by a comma-separated list, load one unit by ID, list all units, and
 * check that a unit name is not already taken. Each method calls the inherited begin() before
 * using the inherited session field. In a finally block it closes that session and sets the field
 * to null, so no session is held between calls. Hibernate failures are passed on to the caller
 * rather than turned into a false result, so the write methods either return true or throw.
 */
package com.cytenia.ezoffice.resource.bd;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.resource.po.SupplyUnitPO;

import java.util.List;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;

public class SupplyUnitBD extends HibernateBase
{
	/**
     * 添加一个供应商单位
     *
     * @param unitpo PO,包括供应商单位信息
     * @return 添加成功返回true，失败时抛出异常
     */
    public boolean addSupplyUnit(SupplyUnitPO unitpo) throws HibernateException
    {
        boolean bo = false;
        begin();
        try
        {
            // flush pushes the insert to the database before the session is closed in the finally
            // block.
            session.save(unitpo);
            session.flush();
            bo = true;
        }
        catch (HibernateException e)
        {
            throw e;
        }
        finally
        {
            session.close();
            session = null;
        }
        return bo;
    }

    /**
     * 更新供应商单位
     *
     * @param unitpo 更新后的PO对象
     * @return 更新成功返回true，失败时抛出异常
     */
    public boolean updateSupplyUnit(SupplyUnitPO unitpo) throws HibernateException
    {
        boolean bo = false;
        begin();
        try
        {
            // update attaches the passed PO to this session, and flush writes its changes before
            // the session closes.
            session.update(unitpo);
            session.flush();
            bo = true;
        }
        catch (HibernateException e)
        {
            throw e;
        }
        finally
        {
            session.close();
            session = null;
        }
        return bo;
    }

    /**
     * 删除供应商单位
     *
     * @param unitpoId 要删除的供应商单位的ID
     * @return 删除成功返回true，失败时抛出异常
     */
    public boolean deleteSupplyUnit(String unitpoId) throws HibernateException
    {
        boolean bo = false;
        begin();
        try
        {
            // The query form of delete removes every SupplyUnitPO matched by the HQL, with the ID
            // bound as a LONG; new Long throws NumberFormatException for a non-numeric ID, so "12"
            // works but "abc" fails before anything is deleted.
            session.delete(" from com.cytenia.ezoffice.resource.po.SupplyUnitPO su where su.id = ?",
                    new Long(unitpoId), Hibernate.LONG);
            session.flush();
            bo = true;
        }
        catch (HibernateException e)
        {
            throw e;
        }
        finally
        {
            session.close();
            session = null;
        }
        return bo;
    }

    /**
     * 批量删除供应商单位
     *
     * @param ids 以","分隔的供应商单位ID
     */
    public boolean deleteBatchSupplyUnit(String ids) throws Exception
    {
        boolean bo = false;
        SupplyUnitPO po = null;
        begin();
        try
        {

            List list = null;
            if (ids != null && !ids.equals(""))
            {
                ids = ids.substring(0, ids.length());
            }
            // The list is split into ID strings, e.g. "3,8" gives ["3","8"], which are bound as
            // the :ids collection parameter.
            String[] values = ids.split(",");
            list = session.createQuery(
                    "select su from com.cytenia.ezoffice.resource.po.SupplyUnitPO su " +
                            "where su.id in (:ids)")
                    .setParameterList("ids", values).list();
            // Matched units are deleted one by one through the session, then a single flush writes
            // all the deletes; listed IDs with no matching row are simply skipped.
            for (int i = 0; i < list.size(); i++)
            {
                po = (SupplyUnitPO) list.get(i);
                session.delete(po);
            }
            session.flush();
            bo = true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw e;
        }
        finally
        {
            session.close();
            session = null;
            transaction = null;
        }
        return bo;
    }

    /**
     * 根据给出的供应商单位ID,装载供应商单位PO对象
     */
    public SupplyUnitPO loadPO(String id) throws Exception
    {
        SupplyUnitPO po = null;
        begin();
        try
        {
            // new Long throws NumberFormatException for a non-numeric id, which the catch prints
            // and rethrows after the finally block has closed the session.
            po = (SupplyUnitPO) session.load(SupplyUnitPO.class, new Long(id));
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw e;
        }
        finally
        {
            session.close();
            session = null;
            transaction = null;
        }
        return po;
    }

    /**
     * 获得所有供应商单位PO对象
     *
     * @return 所有供应商单位PO对象
     */
    public List listSupplyUnitPO() throws Exception
    {
        List list = null;
        begin();
        try

        {
            // HQL with no where clause, so every SupplyUnitPO row is returned.
            list = session.createQuery("from com.cytenia.ezoffice.resource.po.SupplyUnitPO").list();
        }
        catch (Exception e)
        {
            throw e;
        }
        finally
        {
            session.close();
            session = null;
            transaction = null;
        }
        return list;
    }

    /**
     * 判断是否可以添加该名字的供应商单位
     *
     * @param unitName 供应商单位的名字
     * @return 如果不存在同名的供应商单位，返回true;否则返回false
     */
    public boolean canAddSupplyUnit(String unitName) throws HibernateException
    {

        boolean bo = true;
        begin();
        try
        {
            Query query = session.createQuery(
                    "from com.cytenia.ezoffice.resource.po.SupplyUnitPO su where su.unitName=:unitName")
                    .setString("unitName", unitName);
            // Any existing row with exactly this unit name makes the name unavailable; an empty
            // result keeps the default true.
            if (query.list() != null && query.list().size() > 0)
            {
                bo = false;
            }
        }
        catch (HibernateException e)
        {
            throw e;
        }
        finally
        {
            session.close();
            session = null;
        }
        return bo;
    }

    /**
     * 判断更新供应商单位的时候，是否可以更新供应商单位的名字
     *
     * @param unitName   供应商单位的名字
     * @param unitpoName 供应商单位的ID
     * @return 如果其他供应商单位没有使用该名字，返回true;否则返回false
     */
    public boolean canAddSupplyUnitForUpdate(String unitName, String unitpoName) throws HibernateException
    {
        boolean bo = true;
        begin();
        try
        {
            // The su.id != :unitId condition leaves out the unit being edited, so a unit may keep
            // its own name; e.g. renaming unit 5 to A returns true if only unit 5 is named A, and
            // false if unit 7 is also named A.
            Query query = session.createQuery(
                    "from com.cytenia.ezoffice.resource.po.SupplyUnitPO su where su.unitName=:unitName" +
                            " and su.id != :unitId")
                    .setString("unitName", unitName)
                    .setLong("unitId", Long.parseLong(unitpoName));
            if (query.list() != null && query.list().size() > 0)
            {
                bo = false;
            }
        }
        catch (HibernateException e)
        {
            throw e;
        }
        finally
        {
            session.close();
            session = null;
        }
        return bo;
    }
}
