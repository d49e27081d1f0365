/*
 * Keeps training courses, using SettingBean with id as the id field, and the training dictionary
 * through direct helper calls. save and update refuse a course name already in use, then hand over
 * to SettingBean. Dictionary entries are grouped by domain and category (scateId), and callers run
 * checkExistSysDict before writing one.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

import com.cytenia.ezoffice.personnelmanager.po.SysDictPO;
import com.cytenia.ezoffice.personnelmanager.po.TrainClassPO;

import java.util.List;

/**
 * Session bean of the training courses (培训课程, names unique) and of the training dictionary
 * (培训数据字典, SysDictPO: methods under category 100001, trainee kinds under 100002, ...).
 */
public class TrainClassEJBBean extends SettingBean {
	private static final String PO = "com.cytenia.ezoffice.personnelmanager.po.TrainClassPO";
	private static final String DICT = "com.cytenia.ezoffice.personnelmanager.po.SysDictPO";

	public TrainClassEJBBean() {
		super(TrainClassPO.class, "id");
	}

	/** False, and nothing saved, when a course of that name exists. */
	public Boolean save(Object trainClassPO) throws Exception {
		// The name check has no domain condition, so a course of that name in any domain blocks
		// the save.
		if (taken(PO, "id", null, values("trainName", ((TrainClassPO) trainClassPO).getTrainName()))) {
			return Boolean.FALSE;
		}
		return super.save(trainClassPO);
	}

	/** False, and nothing changed, when another course has the new name. */
	public Boolean update(Object trainClassPO, Long classId) throws Exception {
		// classId leaves the course's own row out, so keeping its current name is allowed.
		if (taken(PO, "id", classId, values("trainName", ((TrainClassPO) trainClassPO).getTrainName()))) {
			return Boolean.FALSE;
		}
		return super.update(trainClassPO, classId);
	}

	/** Rows [id, trainName] of the domain, by name. */
	public List list(Long domainId) throws Exception {
		// The course's domain property is named domain, and it is bound to the parameter domainId.
		return find("select po.id,po.trainName from " + PO + " po where po.domain=:domainId order by po.trainName", values("domainId", domainId));
	}

	public Boolean sysDictSave(SysDictPO sysDictPO) throws Exception {
		insert(sysDictPO);
		return Boolean.TRUE;
	}

	public SysDictPO sysDictLoad(Long dictId) throws Exception {
		return (SysDictPO) get(SysDictPO.class, dictId);
	}

	public Boolean sysDictUpdate(SysDictPO sysDictPO, Long dictId) throws Exception {
		// No properties are kept, so every field of the entry, including its domain and category,
		// is overwritten.
		return storeKeeping(sysDictPO, dictId);
	}

	public Boolean sysDictDelete(String sysDictIds) throws Exception {
		return deleteIds(DICT, "dictId", sysDictIds);
	}

	/** Rows [dictId, svalue] of one category (parentId) in the domain, by ssort. */
	public List sysDictList(Long domainId, Long parentId) throws Exception {
		// parentId is matched against scateId. dictId breaks ties between entries with equal
		// ssort.
		return find("select po.dictId,po.svalue from " + DICT + " po where po.domainId=:domainId and po.scateId=:scateId order by po.ssort,po.dictId",
				values("domainId", domainId, "scateId", parentId));
	}

	/** True when another entry (not dictId) of the category in the domain has this value. */
	public Boolean checkExistSysDict(Long domainId, Long dictId, String dictName, Long parentId) throws Exception {
		// All three fields must match. dictId null means any entry counts, as for a new one.
		return Boolean.valueOf(taken(DICT, "dictId", dictId, values("domainId", domainId, "scateId", parentId, "svalue", dictName)));
	}
}
