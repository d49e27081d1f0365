/*
 * Exercises the HR setting back ends in domain 9909: personnel kinds, training courses and
 * dictionary, duties and posts, work addresses, and reward and punishment kinds with their
 * records. Each test saves through a BD, checks that duplicate names are refused, reads back
 * through list and map methods, then edits and deletes. The checks show that fields missing from
 * an edited PO, such as domain or creator, keep their stored values. clean runs before and after,
 * deleting by domain and, for training courses, by the hr9 name prefix.
 */
package com.cytenia.ezoffice.personnelmanager.bd;

import static com.cytenia.ezoffice.personnelmanager.bd.HRTestData.one;
import static com.cytenia.ezoffice.personnelmanager.bd.HRTestData.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cytenia.ezoffice.officemanager.po.DutyPO;
import com.cytenia.ezoffice.personnelmanager.po.HortationPunishPO;
import com.cytenia.ezoffice.personnelmanager.po.HprecordPO;
import com.cytenia.ezoffice.personnelmanager.po.PersonalKindPO;
import com.cytenia.ezoffice.personnelmanager.po.StationPO;
import com.cytenia.ezoffice.personnelmanager.po.SysDictPO;
import com.cytenia.ezoffice.personnelmanager.po.TrainClassPO;
import com.cytenia.ezoffice.personnelmanager.po.WorkAddressPO;
import com.cytenia.start.WebApp;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The HR settings the HR part's setting pages keep through these BDs, in domain 9909 of their own. */
@RunWith(WebApp.Runner.class)
public class HRSettingsBDTest {

	/**
	 * D is the domain every setting is saved in; list and map calls read back through it.
	 */
	private static final Long D = new Long(9909);

	@Before
	@After
	public void clean() throws Exception {
		run("delete from oa_personal_kind where domain_id=9909", "delete from oa_trainclass where train_name like 'hr9%'",
				"delete from oa_sysdict where domain_id=9909", "delete from oa_trainrecord where domain_id=9909",
				"delete from oa_duty where domain_id='9909'", "delete from gj_station where domain_id='9909'",
				"delete from oa_workaddress where domain=9909", "delete from oa_hortationpunishclass where domain=9909",
				"delete from oa_hprecord where domain=9909");
	}

	/**
	 * Setting lists come back as Object arrays with the name at index 1, and names turns them into
	 * a list that Arrays.asList equality can compare.
	 */
	private static List<String> names(List rows) {
		String[] names = new String[rows.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = String.valueOf(((Object[]) rows.get(i))[1]);
		}
		return Arrays.asList(names);
	}

	private static PersonalKindPO kind(String name, int sort) {
		PersonalKindPO po = new PersonalKindPO();
		po.setKindName(name);
		po.setKindSort(new Integer(sort));
		po.setDomainId(D);
		return po;
	}

	/** Personnel kinds: names unique per domain (a kind is not its own clash), listed by sort. */
	@Test
	public void personnelKinds() throws Exception {
		PersonalKindBD bd = new PersonalKindBD();
		// Sort 2 is saved before sort 1, so the list order below can only come from kindSort.
		assertTrue(bd.save(kind("正式", 2)));
		assertTrue(bd.save(kind("临时", 1)));
		assertTrue(bd.checkExistKind(null, "正式", D));
		// The same name in domain 9908 is free, so the uniqueness check is per domain.
		assertFalse(bd.checkExistKind(null, "正式", new Long(9908)));
		assertEquals(Arrays.asList("临时", "正式"), names(bd.list(D)));
		String id = one("select kind_id from oa_personal_kind where domain_id=9909 and kind_name='正式'");
		// Passing the kind's own id excludes it, as when that kind is edited under its own name.
		assertFalse(bd.checkExistKind(new Long(id), "正式", D));

		PersonalKindPO changed = kind("返聘", 3);
		assertTrue(bd.update(changed, new Long(id)));
		// getPersonKindMap is keyed by the id as a string.
		assertEquals("返聘", bd.getPersonKindMap(D).get(id));
		assertTrue(bd.delete(id));
		assertNull(bd.load(new Long(id)));
		// One non-numeric id makes the whole delete answer false, and the list size below shows
		// that the other kind is still there.
		assertFalse(bd.delete(id + ",x"));
		assertEquals(1, bd.list(D).size());
	}

	/** Training courses (names unique) and the training dictionary, whose entries in use may not go. */
	@Test
	public void trainingCoursesAndDictionary() throws Exception {
		TrainClassBD bd = new TrainClassBD();
		TrainClassPO course = new TrainClassPO();
		course.setTrainName("hr9 安全培训");
		course.setDomain(D);
		assertTrue(bd.save(course));
		TrainClassPO again = new TrainClassPO();
		again.setTrainName("hr9 安全培训");
		again.setDomain(D);
		// A second course with an existing name is refused.
		assertFalse(bd.save(again));
		again.setTrainName("hr9 入职培训");
		assertTrue(bd.save(again));
		// Renaming the course to the other course's name is refused as well.
		assertFalse(bd.update(again, course.getId()));
		assertEquals(Arrays.asList("hr9 入职培训", "hr9 安全培训"), names(bd.list(D)));

		// scateId groups dictionary entries; the test uses 100001 and 100002 only as two different
		// groups.
		Long method = new Long(100001);
		for (String value : new String[] { "hr9 面授", "hr9 网络" }) {
			SysDictPO dict = new SysDictPO();
			dict.setScateId(method);
			dict.setSvalue(value);
			dict.setDomainId(D);
			assertTrue(bd.sysDictSave(dict));
		}
		assertTrue(bd.checkExistSysDict(null, method, "hr9 面授", D));
		assertFalse(bd.checkExistSysDict(null, new Long(100002), "hr9 面授", D));
		List rows = bd.sysDictList(method, D);
		assertEquals(2, rows.size());
		// Column 0 holds the entry id; the first entry is put to use below and the second stays
		// free.
		String used = String.valueOf(((Object[]) rows.get(0))[0]), free = String.valueOf(((Object[]) rows.get(1))[0]);
		// A training record that uses the first entry as its method makes that entry count as in
		// use.
		run("insert into oa_trainrecord(train_class,train_method,domain_id) values(" + course.getId() + "," + used + ",9909)");
		// getConstraintRecords takes ids as a comma list and returns only those in use, each
		// mapped to itself.
		assertEquals(java.util.Collections.singletonMap(used, used), new TrainRecordBD().getConstraintRecords(used + "," + free));
		assertTrue(bd.sysDictDelete(free));
		assertEquals(1, bd.sysDictList(method, D).size());
	}

	private static DutyPO duty(String name, String scope) {
		DutyPO po = new DutyPO();
		po.setDutyName(name);
		po.setDutyLevel(new Double(2));
		po.setScopeOrg(scope);
		po.setDomainId("9909");
		return po;
	}

	/**
	 * Duties (names unique per domain) reach those their scope names; posts are listed by domain;
	 * an edited duty or post stays in its domain.
	 */
	@Test
	public void dutiesAndPosts() throws Exception {
		NewDutyBD bd = new NewDutyBD();
		// add answers 0 when saved and 1 for a duty name already in the domain.
		assertEquals(0, bd.add(duty("hr9 经理", "")));
		assertEquals(1, bd.add(duty("hr9 经理", "")));
		assertEquals(0, bd.add(duty("hr9 主管", "*9909001*")));
		// A scope naming organisation 9909001 reaches both duties: the one with an empty scope and
		// the one scoped to *9909001*.
		assertEquals(2, bd.getListWithScope("5", "_500000$9909001$", "9909").size());
		// A scope naming organisation 1 reaches only the duty with an empty scope.
		assertEquals(Arrays.asList("hr9 经理"), names(bd.getListWithScope("5", "_500000$1$", "9909")));

		String manager = one("select duty_id from oa_duty where domain_id='9909' and dutyname='hr9 经理'");
		DutyPO renamed = bd.getSingle(manager);
		// With domainId cleared, getDutyMap(D) below still finds the duty, so update keeps the
		// stored domain.
		renamed.setDomainId(null);
		renamed.setDutyName("hr9 主管");
		// Renaming to another duty's name is refused with 1; a new name then saves with 0.
		assertEquals(1, bd.update(renamed));
		renamed.setDutyName("hr9 总监");
		assertEquals(0, bd.update(renamed));
		assertEquals("hr9 总监", bd.getDutyMap(D).get(manager));
		assertTrue(bd.del(new String[] { manager }));
		assertEquals(1, bd.getList("9909").size());

		StationPO post = new StationPO();
		post.setName("hr9 出纳");
		post.setDomainId("9909");
		assertTrue(bd.saveStation(post));
		StationPO again = new StationPO();
		again.setName("hr9 出纳");
		again.setDomainId("9909");
		// A post name already in the domain is refused.
		assertFalse(bd.saveStation(again));
		StationPO edited = new StationPO();
		// The edited post carries only its id and name, yet it is still found in D afterwards.
		edited.setId(post.getId());
		edited.setName("hr9 出纳");
		assertTrue(bd.updateStation(edited));
		assertEquals("hr9 出纳", bd.getStationMap(D).get(String.valueOf(post.getId())));
		assertTrue(bd.deleteStation(String.valueOf(post.getId())));
		assertEquals(0, bd.getStationList("9909").size());
	}

	/** Work addresses: by domain and by the organisations they reach; who created one stays. */
	@Test
	public void workAddresses() throws Exception {
		WorkAddressBD bd = new WorkAddressBD();
		WorkAddressPO po = new WorkAddressPO();
		po.setWorkName("hr9 总部");
		// The starred organisation id is what getWorkAddressListByOrgId matches, so 9909001 finds
		// the address and 9909002 does not.
		po.setAddrUserOrg("*9909001*");
		po.setCreatedEmp(new Long(7));
		po.setDomain(D);
		assertTrue(bd.save(po));
		assertEquals(Arrays.asList("hr9 总部"), names(bd.list(D)));
		assertEquals(1, bd.getWorkAddressListByOrgId(new Long(9909001)).size());
		assertEquals(0, bd.getWorkAddressListByOrgId(new Long(9909002)).size());

		// The changed PO has no createdEmp, and the load below shows the stored creator 7 survives
		// update.
		WorkAddressPO changed = new WorkAddressPO();
		changed.setWorkName("hr9 分部");
		changed.setDomain(D);
		assertTrue(bd.update(changed, po.getId()));
		assertEquals(new Long(7), bd.load(po.getId()).getCreatedEmp());
		assertEquals("hr9 分部", bd.getWorkAddrMap(D).get(String.valueOf(po.getId())));
		assertTrue(bd.delete(String.valueOf(po.getId())));
		assertNull(bd.load(po.getId()));
	}

	/** Kinds of reward and punishment (names unique per domain) and the records given under them. */
	@Test
	public void rewardsAndPunishments() throws Exception {
		HortationPunishClassBD kinds = new HortationPunishClassBD();
		HortationPunishPO kind = new HortationPunishPO();
		kind.setHp_name("hr9 嘉奖");
		kind.setHp_type("奖励");
		kind.setDomain(D);
		assertTrue(kinds.saveHortationPunish(kind));
		HortationPunishPO same = new HortationPunishPO();
		same.setHp_name("hr9 嘉奖");
		same.setDomain(D);
		// The same name in the same domain is refused even without a type.
		assertFalse(kinds.saveHortationPunish(same));

		HprecordBD records = new HprecordBD();
		HprecordPO record = new HprecordPO();
		record.setHpType(kind.getId());
		// No employee row is created for 9909101, and nothing below needs one.
		record.setHpPersonnel(new Long(9909101));
		record.setHpTitle("hr9 年度优秀");
		record.setCreatedEmp(new Long(7));
		record.setDomain(D);
		assertTrue(records.addHprecord(record));
		// selectHpName returns arrays with the kind's name at index 1.
		assertEquals("hr9 嘉奖", records.selectHpName("9909").get(0)[1]);

		// edited lacks domain and creator, and the stored record still shows creator 7 after the
		// update.
		HprecordPO edited = new HprecordPO();
		edited.setId(record.getId());
		edited.setHpType(kind.getId());
		edited.setHpTitle("hr9 季度优秀");
		assertTrue(records.updateHprecord(edited));
		HprecordPO stored = records.selectHprecordView(record.getId());
		assertEquals("hr9 季度优秀", stored.getHpTitle());
		assertEquals(new Long(7), stored.getCreatedEmp());
		assertTrue(records.deleteBatchHprecord(String.valueOf(record.getId())));
		// The record is deleted before its kind, which is then gone for good.
		assertTrue(kinds.deleteHortationPunish(String.valueOf(kind.getId())));
		assertNull(kinds.getSingleHortationPunish(kind.getId()));
	}
}
