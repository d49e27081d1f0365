/*
 * Stores a vehicle's fee records, each with a set of replacement parts, through the Hibernate
 * session and transaction fields inherited from HibernateBase. Every public method calls begin(),
 * does its work, flushes, and in finally closes the session and nulls both fields, so no session
 * outlives a call. Adding and updating attach the vehicle loaded by id and point each part back at
 * its fee record through own(). An update first deletes the stored parts, and loading initializes
 * the parts so they can be read after the session is closed.
 */
package com.cytenia.ezoffice.voiture.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.voiture.po.VoitureFeePO;
import com.cytenia.ezoffice.voiture.po.VoiturePO;
import com.cytenia.ezoffice.voiture.po.VoitureReplacementPO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * 车辆费用 (vehicle fees and their replaced parts)
 */
public class VoitureSecondEJBBean extends HibernateBase implements SessionBean
{

    SessionContext sessionContext;

    public void ejbCreate() throws javax.ejb.CreateException
    {
    }
    public void ejbRemove()
    {
    }
    public void ejbActivate()
    {
    }
    public void ejbPassivate()
    {
    }

    public void setSessionContext(SessionContext sessionContext)
    {
        this.sessionContext = sessionContext;
    }

    /** 配件属于这条费用记录 */
    private static void own(VoitureFeePO po)
    {
        // A null set is skipped. Both callers run this after setting the vehicle and before save
        // or update, so each part already refers to its record when Hibernate writes it.
        Set set = po.getVoitureReplacementPO();
        if (set != null)
        {
            for (Iterator it = set.iterator(); it.hasNext();)
            {
                ((VoitureReplacementPO) it.next()).setVoiture(po);
            }
        }
    }

    /**
     * 增加车辆费用(连同配件)
     * @return Integer 0 成功
     */
    public Integer voitureFeeAdd(VoitureFeePO po, Long voitureId) throws Exception
    {
        begin();
        try
        {
            po.setVoiturePO((VoiturePO) session.load(VoiturePO.class, voitureId));
            own(po);
            session.save(po);
            session.flush();
        }
        finally
        {
            session.close();
            session = null;
            transaction = null;
        }
        // This is reached only when nothing threw, so it always returns 0. A failure leaves as an
        // exception after finally has closed the session.
        return new Integer(0);
    }

    /**
     * 修改车辆费用,配件以新的为准
     * @return Integer 0 成功
     */
    public Integer updateVoitureFee(VoitureFeePO po, Long voitureId) throws Exception
    {
        begin();
        try
        {
            VoitureFeePO old = (VoitureFeePO) session.load(VoitureFeePO.class, po.getId());
            for (Iterator it = old.getVoitureReplacementPO().iterator(); it.hasNext();)
            {
                session.delete(it.next());
            }
            old.getVoitureReplacementPO().clear();
            if (po.getDomainId() == null)
            {
                // the edit form (VoitureFeeAction.update) does not send the domain: it stays the record's
                po.setDomainId(old.getDomainId());
            }
            // This flush must come before the clear, because it writes the deletes of the old
            // parts. The clear discards any pending work, so without the flush those parts would
            // stay.
            session.flush();
            // the new record takes the old one's place in this session
            session.clear();
            po.setVoiturePO((VoiturePO) session.load(VoiturePO.class, voitureId));
            own(po);
            // update(po) succeeds only because the clear evicted the old record that was loaded
            // with the same id. Hibernate refuses two instances with one identifier in the same
            // session.
            session.update(po);
            session.flush();
        }
        finally
        {
            session.close();
            session = null;
            transaction = null;
        }
        return new Integer(0);
    }

    public VoitureFeePO loadVoitureFeePO(Long id) throws Exception
    {
        begin();
        try
        {
            VoitureFeePO po = (VoitureFeePO) session.load(VoitureFeePO.class, id);
            // initialize loads the record behind the proxy and its part set while the session is
            // still open. The caller can then read the parts after finally closes the session.
            net.sf.hibernate.Hibernate.initialize(po.getVoitureReplacementPO());
            return po;
        }
        finally
        {
            session.close();
            session = null;
            transaction = null;
        }
    }

    public boolean delVoitureFee(Long id) throws Exception
    {
        begin();
        try
        {
            session.delete(session.load(VoitureFeePO.class, id));
            session.flush();
        }
        finally
        {
            session.close();
            session = null;
            transaction = null;
        }
        return true;
    }

    /**
     * @param ids 费用id串,例:"id1,id2,id3"
     */
    public boolean delVoitureFeeBatch(String ids) throws Exception
    {
        List idList = new ArrayList();
        // Ids are parsed before begin(), so a token that is not a number throws
        // NumberFormatException before any session opens. StringTokenizer skips empty tokens, so
        // "3,,7 " yields 3 and 7. A null or empty string gives no deletes, but a session is still
        // opened and flushed.
        StringTokenizer st = new StringTokenizer(ids == null ? "" : ids, ",");
        while (st.hasMoreTokens())
        {
            idList.add(Long.valueOf(st.nextToken().trim()));
        }
        begin();
        try
        {
            for (int i = 0; i < idList.size(); i++)
            {
                session.delete(session.load(VoitureFeePO.class, (Long) idList.get(i)));
            }
            session.flush();
        }
        finally
        {
            session.close();
            session = null;
            transaction = null;
        }
        return true;
    }

    /**
     * 该车最近一次加油时的公里数,没有记录时为 0
     */
    public Double getLastJygls(Long voitureId) throws Exception
    {
        begin();
        try
        {
            // Only this vehicle's rows with bcjysgls above zero count, because null fails the
            // comparison. The highest id wins rather than any date, and setMaxResults(1) fetches
            // just that row.
            List list = session.createQuery("select po.bcjysgls from com.cytenia.ezoffice.voiture.po.VoitureFeePO po " +
                    " where po.voiturePO.id = :voitureId and po.bcjysgls > 0 order by po.id desc")
                    .setParameter("voitureId", voitureId).setMaxResults(1).list();
            return list.isEmpty() ? new Double(0) : (Double) list.get(0);
        }
        finally
        {
            session.close();
            session = null;
            transaction = null;
        }
    }
}
