package com.cytenia.common.appInterface;

/**
 * Flags for maintenance and see; both are Boolean objects, so each may be null as well as true or
 * false.
 */
public interface RightInterface
{
  public Boolean getMaintenance();

  public void setMaintenance(Boolean maintenance);

  public Boolean getSee();

  public void setSee(Boolean see);
}
