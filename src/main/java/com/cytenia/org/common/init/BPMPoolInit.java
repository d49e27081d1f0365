/*
 * Runs once when the init servlet calls init. The whole synchronisation is handed to
 * SysPoolProcessInit.dealProcessSet, and projectName is not used.
 */
package com.cytenia.org.common.init;

import com.cytenia.common.init.InitClassInterface;
import com.cytenia.common.init.InitException;
import com.cytenia.ezoffice.bpm.util.SysPoolProcessInit;

/**
 * Synchronises the BPM process pool at start, as InitServlet's init class: the EzFlow and legacy
 * processes into EZ_BPMPOOL_PROCESS, then the instances' titles (SysPoolTask, every 100 s while
 * untitled instances remain).
 */
public class BPMPoolInit implements InitClassInterface {

	public void init(String projectName) throws InitException {
		new SysPoolProcessInit().dealProcessSet();
	}
}
