/*
 * Runs under the started web app and checks that GlobalObject holds a RegistryService and lists
 * service ids for the package's DataSource type.
 */
package com.cytenia.component.extds;

import static org.junit.Assert.assertNotNull;

import com.cytenia.start.WebApp;

import org.junit.Test;
import org.junit.runner.RunWith;

/** At start, RegistryService builds the service registry (config/service/*.xml) that DBTools' external data sources come from. */
@RunWith(WebApp.Runner.class)
public class RegistryServiceTest {

	@Test
	public void theRegistryIsBuiltAtStart() throws Exception {
		assertNotNull(GlobalObject.getInstance().getObject("RegistryService"));
		// Only a non-null answer is checked here, not how many ids it holds.
		assertNotNull(GlobalObject.getServiceIds(DataSource.class));
	}
}
