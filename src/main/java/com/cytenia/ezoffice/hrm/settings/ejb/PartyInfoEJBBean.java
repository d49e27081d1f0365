/*
 * Maintains party membership data kept on an employee row through two Hibernate views of it:
 * PartyInfoPO for the roll fields and PartyHistoryInfoPO for the transfer details, both loaded by
 * the employee id. Each method opens a session with begin(), changes the loaded object field by
 * field, flushes and closes the session in finally. A member leaves the roll through batchDel, is
 * marked transferred through saveHistory and comes back through back, which clears status only.
 */
package com.cytenia.ezoffice.hrm.settings.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.hrm.settings.po.PartyHistoryInfoPO;
import com.cytenia.ezoffice.hrm.settings.po.PartyInfoPO;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Party members (PartyInfoEJB): a party member is an employee (ORG_EMPLOYEE, keyed by emp_id) with
 * party organisation, join date and memos; a member transferred out has status "1" and the
 * transfer details (PartyHistoryInfoPO, the same row).
 */
public class PartyInfoEJBBean extends HibernateBase implements SessionBean
{
	SessionContext sessionContext;

	public void ejbCreate() throws CreateException
	{}

	public void ejbRemove()
	{}

	public void ejbActivate()
	{}

	public void ejbPassivate()
	{}

	public void setSessionContext(SessionContext context)
	{
		sessionContext = context;
	}

	public PartyInfoPO load(Long id) throws Exception
	{
		PartyInfoPO po = null;
		try
		{
			begin();
			po = (PartyInfoPO)session.load(PartyInfoPO.class, id);
		}
		finally
		{
			session.close();
		}
		return po;
	}

	/**
	 * The form carries only the party fields: the employee's own data stays as stored.
	 */
	public Long modify(PartyInfoPO po) throws Exception
	{
		Long result = new Long(-1);
		try
		{
			begin();
			PartyInfoPO oldPO = (PartyInfoPO)session.load(PartyInfoPO.class, po.getEmpId());
			// A party without a partyId is stored as null rather than as an empty association, so
			// leaving the party unselected clears the link.
			oldPO.setParty(po.getParty() != null && po.getParty().getPartyId() != null ? po.getParty() : null);
			oldPO.setJoinDate(po.getJoinDate());
			oldPO.setEducation(po.getEducation());
			oldPO.setInDate(po.getInDate());
			oldPO.setMemos(po.getMemos());
			session.update(oldPO);
			session.flush();
			// The employee id from the form is returned; the row was looked up by that same id.
			result = po.getEmpId();
		}
		finally
		{
			session.close();
		}
		return result;
	}

	/**
	 * Deleting a party member takes the employee off the party roll (party data and polity
	 * cleared); the employee stays.
	 */
	public Boolean delete(Long id) throws Exception
	{
		// A single delete reuses batchDel with a one-item list; id 7 becomes the string "7".
		return batchDel(String.valueOf(id));
	}

	public Boolean batchDel(String ids) throws Exception
	{
		Boolean result = Boolean.FALSE;
		try
		{
			begin();
			// ids is a comma list: "3, ,5" skips the blank entry and trims the others, clearing
			// ids 3 and 5. A non-numeric entry makes new Long throw, leaving the loop before the
			// flush.
			String[] idArr = ids.split(",");
			for(int i = 0; i < idArr.length; i++)
			{
				if(idArr[i].trim().length() == 0)
				{
					continue;
				}
				PartyInfoPO po = (PartyInfoPO)session.load(PartyInfoPO.class, new Long(idArr[i].trim()));
				// Status is cleared along with the roll fields, so a member marked transferred is
				// no longer marked.
				po.setParty(null);
				po.setEmpPolity(null);
				po.setJoinDate(null);
				po.setInDate(null);
				po.setMemos(null);
				po.setStatus(null);
				session.update(po);
			}
			session.flush();
			result = Boolean.TRUE;
		}
		finally
		{
			session.close();
		}
		return result;
	}

	/**
	 * Transfer out (status "1") or edit of a transfer: the transfer details are written to the
	 * member's row.
	 */
	public Long saveHistory(PartyHistoryInfoPO po) throws Exception
	{
		Long result = new Long(-1);
		try
		{
			begin();
			PartyHistoryInfoPO oldPO = (PartyHistoryInfoPO)session.load(PartyHistoryInfoPO.class, po.getEmpId());
			oldPO.setStatus(po.getStatus());
			oldPO.setOutDate(po.getOutDate());
			oldPO.setEndYear(po.getEndYear());
			oldPO.setEndMonth(po.getEndMonth());
			oldPO.setDestination(po.getDestination());
			oldPO.setJsjcdwJbr(po.getJsjcdwJbr());
			oldPO.setJbrLxTel(po.getJbrLxTel());
			// Memos are overwritten only when the form sends them, while every other transfer
			// field is overwritten even with null.
			if(po.getMemos() != null)
			{
				oldPO.setMemos(po.getMemos());
			}
			session.update(oldPO);
			session.flush();
			result = po.getEmpId();
		}
		finally
		{
			session.close();
		}
		return result;
	}

	public PartyHistoryInfoPO loadHistory(String historyId) throws Exception
	{
		PartyHistoryInfoPO po = null;
		try
		{
			begin();
			// Unlike the other loads, the id arrives as a string; a non-numeric value throws
			// NumberFormatException.
			po = (PartyHistoryInfoPO)session.load(PartyHistoryInfoPO.class, new Long(historyId));
		}
		finally
		{
			session.close();
		}
		return po;
	}

	/**
	 * Transfer back in: the member is on the party roll again.
	 */
	public Long back(Long partyId) throws Exception
	{
		Long result = new Long(-1);
		try
		{
			begin();
			// The parameter is used as the employee id of the history view, the same key
			// saveHistory loads by.
			PartyHistoryInfoPO po = (PartyHistoryInfoPO)session.load(PartyHistoryInfoPO.class, partyId);
			// Clearing status is all it takes to bring the member back; the stored transfer
			// details stay in place.
			po.setStatus(null);
			session.update(po);
			session.flush();
			result = partyId;
		}
		finally
		{
			session.close();
		}
		return result;
	}
}
