package com.cytenia.ezoffice.assunittest.po;

import java.io.Serializable;

/**
 * The base record a TeamManaPO (team management appraisal) belongs to, as CenterWorkBasePO is
 * for CenterWorkPO; no code reads its members.
 */
public class TeamManaBasePO implements Serializable {
}
