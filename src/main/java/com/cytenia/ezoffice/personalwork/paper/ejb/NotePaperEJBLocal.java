/*
 * Local interface for callers in the same container, with two sets of operations on note records.
 * One set takes plain String arguments and throws Exception. The other set works on NotePaperPO
 * objects or Long ids, throws HibernateException and returns a String result.
 */
package com.cytenia.ezoffice.personalwork.paper.ejb;

import com.cytenia.ezoffice.personalwork.paper.po.NotePaperPO;

import javax.ejb.EJBLocalObject;

import net.sf.hibernate.HibernateException;

public interface NotePaperEJBLocal extends EJBLocalObject
{
    public void add(String note_uname_s,String note_umemo_s, String note_col_i,String note_uid_s) throws Exception;

    public void update(String note_uname_s,String note_umemo_s, String note_uid_s) throws Exception;

    public NotePaperPO load(String note_uid_s) throws Exception;

    /**
     * noteIDs is one String argument, so several ids arrive together, and userId comes with them.
     */
    public void delBatch(String noteIDs,String userId) throws Exception;

    public void updateMoveSort(String movePmIDs,String domMoveIDs,String fromAuthor) throws Exception;

    public String saveNotePaper(NotePaperPO notePaperPO) throws HibernateException;

    public NotePaperPO loadNotePaper(Long id) throws HibernateException;

    public String updateNotePaper(NotePaperPO notePaperPO) throws HibernateException;

    public String deleteNotePaper(Long id) throws HibernateException;

    /**
     * Unlike deleteNotePaper, this selects its targets by a date String rather than by an id.
     */
    public String batchDeleteNotePaper(String date) throws HibernateException;

    /**
     * The id is a Long here, while add, update and load identify a note by a String id.
     */
    public String getColor(Long Uid) throws Exception;
}
