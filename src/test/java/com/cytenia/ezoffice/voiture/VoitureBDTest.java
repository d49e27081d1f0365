package com.cytenia.ezoffice.voiture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.cytenia.ezoffice.voiture.bd.VoitureManagerBD;
import com.cytenia.ezoffice.voiture.bd.VoitureManagerSecondBD;
import com.cytenia.ezoffice.voiture.po.VoitureApplyPO;
import com.cytenia.ezoffice.voiture.po.VoitureFeePO;
import com.cytenia.ezoffice.voiture.po.VoiturePO;
import com.cytenia.ezoffice.voiture.po.VoitureReplacementPO;
import com.cytenia.ezoffice.voiture.po.VoitureTypePO;
import com.cytenia.start.WebApp;

/** The older vehicle module, at the BDs its actions call. */
@RunWith(WebApp.Runner.class)
public class VoitureBDTest {

	private static final Long DOMAIN = Long.valueOf(7071);

	private final VoitureManagerBD bd = new VoitureManagerBD();

	private final VoitureManagerSecondBD feeBd = new VoitureManagerSecondBD();

	private DataSource ds;

	private void sql(String sql) throws Exception {
		try (Connection c = ds.getConnection(); PreparedStatement ps = c.prepareStatement(sql)) {
			ps.executeUpdate();
		}
	}

	private void cleanUp() throws Exception {
		sql("delete from OA_VOITURE_REPLACEMENT where VOITUREID in (select ID from OA_VOITUREFEE where DOMAIN_ID=" + DOMAIN + ")");
		sql("delete from OA_VOITUREFEE where DOMAIN_ID=" + DOMAIN);
		sql("delete from OA_VOITUREAPPLY where DOMAIN_ID=" + DOMAIN);
		sql("delete from OA_VOITURE where DOMAIN_ID=" + DOMAIN);
		sql("delete from OA_VOITURETYPE where DOMAIN_ID=" + DOMAIN);
	}

	@Before
	public void setUp() throws Exception {
		ds = (DataSource) new InitialContext().lookup("jdbc-ezoffice");
		cleanUp();
	}

	@After
	public void tearDown() throws Exception {
		cleanUp();
	}

	private VoiturePO car(VoitureTypePO type, String num) {
		VoiturePO po = new VoiturePO();
		po.setName("car " + num);
		po.setNum(num);
		po.setVoitureTypePO(type);
		po.setDomainId(DOMAIN);
		return po;
	}

	private VoiturePO registered() {
		VoitureTypePO type = new VoitureTypePO();
		type.setName("vt saloon");
		type.setDomainId(DOMAIN);
		assertEquals(Integer.valueOf(0), bd.saveVoitureType(type));
		VoiturePO po = car(type, "VT-1");
		assertEquals(Integer.valueOf(0), bd.saveVoiture(po));
		return po;
	}

	private static VoitureReplacementPO part(String name, double cost) {
		VoitureReplacementPO po = new VoitureReplacementPO();
		po.setName(name);
		po.setCost(Double.valueOf(cost));
		return po;
	}

	private static VoitureFeePO fee(double kilometres, VoitureReplacementPO... parts) {
		VoitureFeePO po = new VoitureFeePO();
		po.setDomainId(DOMAIN);
		po.setBcjysgls(Double.valueOf(kilometres));
		po.setMaintainTime(new Date());
		Set set = new HashSet();
		for (VoitureReplacementPO p : parts) {
			set.add(p);
		}
		po.setVoitureReplacementPO(set);
		return po;
	}

	@Test
	public void vehiclesAndTypesRefuseDuplicatesAndACarInUseIsNotDeleted() throws Exception {
		VoiturePO po = registered();
		VoitureTypePO again = new VoitureTypePO();
		again.setName("vt saloon");
		again.setDomainId(DOMAIN);
		assertEquals(Integer.valueOf(1), bd.saveVoitureType(again));
		assertEquals(Integer.valueOf(1), bd.saveVoiture(car(po.getVoitureTypePO(), "VT-1")));
		assertEquals("vt saloon", bd.loadVoiture(po.getId().toString()).getVoitureTypePO().getName());

		String id = po.getId().toString();
		assertTrue(bd.hasVoitureApply(id));
		VoitureApplyPO apply = new VoitureApplyPO();
		apply.setVoitureId(po.getId());
		apply.setDomainId(DOMAIN);
		apply.setStatus("0");
		assertTrue(bd.saveVoitureApply(apply).longValue() > 0);
		assertFalse(bd.hasVoitureApply(id));
	}

	@Test
	public void feesKeepTheirPartsAndTheLastRefuelling() throws Exception {
		Long carId = registered().getId();
		assertEquals(Double.valueOf(0), feeBd.getLastJygls(carId));
		VoitureFeePO first = fee(1200, part("filter", 80), part("wiper", 30));
		assertEquals(Integer.valueOf(0), feeBd.voitureFeeAdd(first, carId));
		VoitureFeePO second = fee(1500);
		assertEquals(Integer.valueOf(0), feeBd.voitureFeeAdd(second, carId));
		assertEquals(Double.valueOf(1500), feeBd.getLastJygls(carId));
		assertEquals(2, feeBd.loadVoitureFeePO(first.getId()).getVoitureReplacementPO().size());

		VoitureFeePO changed = fee(1200, part("battery", 400));
		changed.setId(first.getId());
		assertEquals(Integer.valueOf(0), feeBd.updateVoitureFee(changed, carId));
		Set parts = feeBd.loadVoitureFeePO(first.getId()).getVoitureReplacementPO();
		assertEquals(1, parts.size());
		assertEquals("battery", ((VoitureReplacementPO) parts.iterator().next()).getName());

		assertTrue(feeBd.delVoitureFeeBatch(first.getId() + "," + second.getId()));
		assertNull(feeBd.loadVoitureFeePO(first.getId()));
	}
}
