/*
 * Stand-in for the UcStar IM server's client library (qflag.ucstar), which no registry serves.
 * The IM server is not rebuilt: the manager only keeps the web service address that the caller
 * binds (whconfig.xml UcStarServer/WebserviceServer, on this machine) and hands out a client for it.
 */
package qflag.ucstar.manager;

import qflag.ucstar.webservice.UcstarWebservice;

public class WebserviceManager {

	private static final WebserviceManager instance = new WebserviceManager();

	private UcstarWebservice webservice;

	public static WebserviceManager getInstance() {
		return instance;
	}

	public synchronized void bindWebService(String address) {
		webservice = new UcstarWebservice(address);
	}

	public synchronized UcstarWebservice getWebservice() {
		return webservice;
	}
}
