/*
 * Client-side delegate for the budget project bean: each public method packs its arguments into a
 * ParameterGenerator, builds a new BudgetEJBProxy, invokes the bean method of the same name and
 * casts the result. Arguments are put in the order the remote method takes them, and the capacity
 * given to ParameterGenerator equals the number of put calls that follow. No state is kept between
 * calls, since every method creates its own proxy. Each method catches any exception itself, so
 * callers get a fallback value (empty list, null or their own argument) instead of an exception.
 */
package com.cytenia.ezoffice.budget.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.budget.common.util.BudgetEJBProxy;
import com.cytenia.ezoffice.budget.ejb.BudgetProjectEJBHome;
import com.cytenia.ezoffice.budget.po.BudgetProjectCostPO;
import com.cytenia.ezoffice.budget.po.BudgetProjectSubjectPO;

import java.util.ArrayList;
import java.util.List;

public class BudgetProjectBD
{
    public BudgetProjectBD(){}
    /**
     * Returns the list the bean builds for the given where clause, passed through unchanged; if
     * anything throws, the empty ArrayList created first is returned, so callers can iterate
     * without a null check.
     */
    public List getBudgetProjectList(String whereSQL)
    {
        List result = new ArrayList();
        try
        {
            ParameterGenerator  pg;pg=new ParameterGenerator(1);pg.put(whereSQL,String.class);
            // Per the BudgetEJBProxy constructor, the first name is the remote JNDI name and the
            // second the local one; the constructor declares Exception, which the catch below
            // absorbs.
            EJBProxy proxy = new BudgetEJBProxy("BudgetProjectEJB","BudgetProjectEJBLocal",BudgetProjectEJBHome.class);
            // The method name string must match a method on the bean; a mismatch or a failed cast
            // is caught below and leaves result as the empty list.
            result = (List)proxy.invoke("getBudgetProjectList",pg.getParameters());
        }
        catch (Exception eie){}
        finally
        {

        }
        return result;
    }
    /**
     * Same pattern as getBudgetProjectList, returning cost rows, or an empty list on failure.
     */
    public List getBudgetProjectCostList(String whereSQL)
    {
        List result = new ArrayList();
        try
        {
            ParameterGenerator  pg;pg=new ParameterGenerator(1);pg.put(whereSQL,String.class);
            EJBProxy proxy = new BudgetEJBProxy("BudgetProjectEJB","BudgetProjectEJBLocal",BudgetProjectEJBHome.class);
            result = (List)proxy.invoke("getBudgetProjectCostList",pg.getParameters());
        }
        catch (Exception eie){}
        finally
        {

        }
        return result;
    }
    /**
     * Returns null both when the call throws and when the bean itself returns null.
     */
    public BudgetProjectCostPO getBudgetProjectCost(Long costId)
    {
        BudgetProjectCostPO po = null;
        try
        {
            ParameterGenerator  pg;pg=new ParameterGenerator(1);pg.put(costId,Long.class);
            EJBProxy proxy = new BudgetEJBProxy("BudgetProjectEJB","BudgetProjectEJBLocal",BudgetProjectEJBHome.class);
            po = (BudgetProjectCostPO)proxy.invoke("getBudgetProjectCost",pg.getParameters());
        }
        catch (Exception eie){}
        finally
        {

        }
        return po;
    }

    /**
     * On success returns the object the bean sends back; if the call throws, the argument itself
     * is returned as it was passed in.
     */
    public BudgetProjectCostPO saveBudgetProjectCost(BudgetProjectCostPO po)
    {
        Long result = null;
        try
        {
            ParameterGenerator  pg;pg=new ParameterGenerator(1);pg.put(po,BudgetProjectCostPO.class);
            EJBProxy proxy = new BudgetEJBProxy("BudgetProjectEJB","BudgetProjectEJBLocal",BudgetProjectEJBHome.class);
            po = (BudgetProjectCostPO)proxy.invoke("saveBudgetProjectCost",pg.getParameters());
        }
        catch (Exception eie){}
        finally
        {

        }
        return po;
    }
    /**
     * A null result means the call threw, which callers can tell apart from a Boolean.FALSE
     * returned by the bean.
     */
    public Boolean updateBudgetProjectCost(BudgetProjectCostPO po)
    {
        Boolean result = null;
        try
        {
            ParameterGenerator  pg;pg=new ParameterGenerator(1);pg.put(po,BudgetProjectCostPO.class);
            EJBProxy proxy = new BudgetEJBProxy("BudgetProjectEJB","BudgetProjectEJBLocal",BudgetProjectEJBHome.class);
            result = (Boolean)proxy.invoke("updateBudgetProjectCost",pg.getParameters());
        }
        catch (Exception eie){}
        finally
        {

        }
        return result;
    }
    /**
     * All ids travel as one String that the bean itself must parse; the result is null if the call
     * throws.
     */
    public Boolean deleteBudgetProjectCost(String costIds)
    {
        Boolean result = null;
        try
        {
            ParameterGenerator  pg;pg=new ParameterGenerator(1);pg.put(costIds,String.class);
            EJBProxy proxy = new BudgetEJBProxy("BudgetProjectEJB","BudgetProjectEJBLocal",BudgetProjectEJBHome.class);
            result = (Boolean)proxy.invoke("deleteBudgetProjectCost",pg.getParameters());
        }
        catch (Exception eie){}
        finally
        {

        }
        return result;
    }

    /**
     * Subject counterpart of getBudgetProjectCostList, with the same empty-list fallback.
     */
    public List getBudgetProjectSubjectList(String whereSQL)
    {
        List result = new ArrayList();
        try
        {
            ParameterGenerator  pg;pg=new ParameterGenerator(1);pg.put(whereSQL,String.class);
            EJBProxy proxy = new BudgetEJBProxy("BudgetProjectEJB","BudgetProjectEJBLocal",BudgetProjectEJBHome.class);
            result = (List)proxy.invoke("getBudgetProjectSubjectList",pg.getParameters());
        }
        catch (Exception eie){}
        finally
        {

        }
        return result;
    }
    /**
     * Returns null when the call throws.
     */
    public BudgetProjectSubjectPO getBudgetProjectSubject(Long subjectid)
    {
        BudgetProjectSubjectPO result = null;
        try
        {
            ParameterGenerator  pg;pg=new ParameterGenerator(1);pg.put(subjectid,Long.class);
            EJBProxy proxy = new BudgetEJBProxy("BudgetProjectEJB","BudgetProjectEJBLocal",BudgetProjectEJBHome.class);
            result = (BudgetProjectSubjectPO)proxy.invoke("getBudgetProjectSubject",pg.getParameters());
        }
        catch (Exception eie){}
        finally
        {

        }
        return result;
    }
    /**
     * The cost id is put before the subject so the parameters line up with the bean's signature;
     * on failure the passed subject comes back as it was.
     */
    public BudgetProjectSubjectPO saveBudgetProjectSubject(String costId,BudgetProjectSubjectPO po)
    {
        Long result = null;
        try
        {
            ParameterGenerator  pg;pg=new ParameterGenerator(2);
            pg.put(costId,String.class);pg.put(po,BudgetProjectSubjectPO.class);

            EJBProxy proxy = new BudgetEJBProxy("BudgetProjectEJB","BudgetProjectEJBLocal",BudgetProjectEJBHome.class);
            po = (BudgetProjectSubjectPO)proxy.invoke("saveBudgetProjectSubject",pg.getParameters());
        }
        catch (Exception eie){}
        finally
        {

        }
        return po;
    }
    /**
     * Same parameter order as saveBudgetProjectSubject; null means the call threw.
     */
    public Boolean updateBudgetProjectSubject(String costId,BudgetProjectSubjectPO po)
    {
        Boolean result = null;
        try
        {
            ParameterGenerator  pg;pg=new ParameterGenerator(2);pg.put(costId,String.class);pg.put(po,BudgetProjectSubjectPO.class);
            EJBProxy proxy = new BudgetEJBProxy("BudgetProjectEJB","BudgetProjectEJBLocal",BudgetProjectEJBHome.class);
            result = (Boolean)proxy.invoke("updateBudgetProjectSubject",pg.getParameters());
        }
        catch (Exception eie){}
        finally
        {

        }
        return result;
    }
    /**
     * Sends the subject, an id string and a sort type as three ordered parameters; on failure the
     * passed subject is returned as it was.
     */
    public BudgetProjectSubjectPO fetchSubjectIdString(BudgetProjectSubjectPO po ,String currentOrderCodeSubjectId,String sortType)
    {
        try
        {
            ParameterGenerator  pg;pg=new ParameterGenerator(3);
            pg.put(po,BudgetProjectSubjectPO.class);pg.put(currentOrderCodeSubjectId,String.class);pg.put(sortType,String.class);
            EJBProxy proxy = new BudgetEJBProxy("BudgetProjectEJB","BudgetProjectEJBLocal",BudgetProjectEJBHome.class);

            po = (BudgetProjectSubjectPO)proxy.invoke("fetchSubjectIdString",pg.getParameters());
        }
        catch (Exception eie){}
        finally
        {

        }
        return po;
    }
    /**
     * Returns the array built by the bean, or null if the call throws.
     */
    public String[] getSubjectSortType(Long parentsubjectid ,Long subjectid)
    {
        String[] result =  null;
        try
        {
            ParameterGenerator  pg;pg=new ParameterGenerator(2);
            pg.put(parentsubjectid,Long.class);pg.put(subjectid,Long.class);
            EJBProxy proxy = new BudgetEJBProxy("BudgetProjectEJB","BudgetProjectEJBLocal",BudgetProjectEJBHome.class);
            result = (String[])proxy.invoke("getSubjectSortType",pg.getParameters());
        }
        catch (Exception eie){}
        finally
        {

        }
        return result;
    }
    public Boolean deleteBudgetProjectSubject(String subjectids)
    {
        Boolean result = null;
        try
        {
            ParameterGenerator  pg;pg=new ParameterGenerator(1);pg.put(subjectids,String.class);
            EJBProxy proxy = new BudgetEJBProxy("BudgetProjectEJB","BudgetProjectEJBLocal",BudgetProjectEJBHome.class);
            result = (Boolean)proxy.invoke("deleteBudgetProjectSubject",pg.getParameters());
        }
        catch (Exception eie){}
        finally
        {

        }
        return result;
    }
    /**
     * Unlike the other list methods, result starts as null, so a failed call returns null rather
     * than an empty list.
     */
    public List getProjectAndCostList(String whereSQL)
    {
        List result = null;
        try
        {
            ParameterGenerator  pg;pg=new ParameterGenerator(1);pg.put(whereSQL,String.class);
            EJBProxy proxy = new BudgetEJBProxy("BudgetProjectEJB","BudgetProjectEJBLocal",BudgetProjectEJBHome.class);
            result = (List)proxy.invoke("getProjectAndCostList",pg.getParameters());
        }
        catch (Exception eie){}
        finally
        {

        }
        return result;
    }

}
