/*
 * Calls VoitureManagerBD and VoitureManagerSecondBD directly to check the last refuelling
 * kilometres the fee form starts from. Every row is saved under domain 7071. cleanUp runs both
 * before and after each test and deletes that domain's fees, then cars, then types, so rows that
 * refer to others go first.
 */
package com.cytenia.ezoffice.voiture;

import static com.cytenia.ezoffice.vehicle.Rows.sql;
import static org.junit.Assert.assertEquals;

import java.util.Date;
import java.util.HashSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.cytenia.ezoffice.voiture.bd.VoitureManagerBD;
import com.cytenia.ezoffice.voiture.bd.VoitureManagerSecondBD;
import com.cytenia.ezoffice.voiture.po.VoitureFeePO;
import com.cytenia.ezoffice.voiture.po.VoiturePO;
import com.cytenia.ezoffice.voiture.po.VoitureTypePO;
import com.cytenia.start.WebApp;

/** What the older vehicle module's pages show only as whole objects, at the BD its action calls. */
@RunWith(WebApp.Runner.class)
public class VoitureBDTest {

	private static final Long DOMAIN = Long.valueOf(7071);

	private final VoitureManagerBD bd = new VoitureManagerBD();

	private final VoitureManagerSecondBD feeBd = new VoitureManagerSecondBD();

	/**
	 * Running before each test as well clears rows a failed earlier run left behind.
	 */
	@Before
	@After
	public void cleanUp() throws Exception {
		sql("delete from OA_VOITUREFEE where DOMAIN_ID=?", DOMAIN);
		sql("delete from OA_VOITURE where DOMAIN_ID=?", DOMAIN);
		sql("delete from OA_VOITURETYPE where DOMAIN_ID=?", DOMAIN);
	}

	/**
	 * Each fee gets the current time and an empty set of replacement parts, with the given
	 * kilometres as bcjysgls.
	 */
	private static VoitureFeePO fee(double kilometres) {
		VoitureFeePO po = new VoitureFeePO();
		po.setDomainId(DOMAIN);
		po.setBcjysgls(Double.valueOf(kilometres));
		po.setMaintainTime(new Date());
		po.setVoitureReplacementPO(new HashSet());
		return po;
	}

	/** The fee form starts from the car's last refuelling kilometres (VoitureFeeAction.addwindow). */
	@Test
	public void theLastRefuellingIsTheLatestFeesKilometres() throws Exception {
		VoitureTypePO type = new VoitureTypePO();
		type.setName("vt saloon");
		type.setDomainId(DOMAIN);
		// Both saves return 0 on success, and the car has an id afterwards that the fee calls use.
		assertEquals(Integer.valueOf(0), bd.saveVoitureType(type));
		VoiturePO car = new VoiturePO();
		car.setName("car VT-1");
		car.setNum("VT-1");
		car.setVoitureTypePO(type);
		car.setDomainId(DOMAIN);
		assertEquals(Integer.valueOf(0), bd.saveVoiture(car));

		// A car with no fees yet reports 0.
		assertEquals(Double.valueOf(0), feeBd.getLastJygls(car.getId()));
		assertEquals(Integer.valueOf(0), feeBd.voitureFeeAdd(fee(1200), car.getId()));
		assertEquals(Integer.valueOf(0), feeBd.voitureFeeAdd(fee(1500), car.getId()));
		// After fees at 1200 and then 1500, the later one, 1500, is reported.
		assertEquals(Double.valueOf(1500), feeBd.getLastJygls(car.getId()));
	}
}
