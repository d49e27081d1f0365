/*
 * Local component view of the template session bean. It exposes duplicate-checked save and modify
 * (both return -2 on a name clash), load, soft delete of one template or a batch, listing by
 * domain, and the comma-delimited list of template ids that layouts use.
 */
package com.cytenia.ezoffice.portal.ejb;

import com.cytenia.ezoffice.portal.po.PortalTemplatePO;

import java.util.List;

import javax.ejb.EJBLocalObject;

public abstract interface PortalTemplateEJBLocal extends EJBLocalObject
{
  public abstract Long save(PortalTemplatePO po)
    throws Exception;

  public abstract PortalTemplatePO load(Long id)
    throws Exception;

  public abstract Long modify(PortalTemplatePO po)
    throws Exception;

  public abstract Boolean delete(Long id)
    throws Exception;

  public abstract Boolean batchDel(String ids)
    throws Exception;

  public abstract List getTemplateList(String domainId)
    throws Exception;

  public abstract String getTemplateUsedList(String domainId)
    throws Exception;
}
