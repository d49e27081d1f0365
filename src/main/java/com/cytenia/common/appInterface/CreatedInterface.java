package com.cytenia.common.appInterface;

/**
 * Getter and setter pairs for createdOrg and createdEmp; both are Long, so either may be null.
 */
public interface CreatedInterface
{
  public Long getCreatedOrg();

  public void setCreatedOrg(Long createdOrg);

  public Long getCreatedEmp();

  public void setCreatedEmp(Long createdEmp);
}
