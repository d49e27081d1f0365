/*
 * Stand-in for the licence dongle's manager, which no registry serves and which cannot be had
 * here. It finds no dongle: it holds no key and refuses every check, for every caller.
 */
package org.ezplatform.core.doginit;

public class DogManager {

	private static DogManager instance;

	public DogManager() {
		instance = this;
	}

	public static synchronized DogManager getInstance() {
		if (instance == null) {
			instance = new DogManager();
		}
		return instance;
	}

	/** No dongle is present, so the software is not shown to be genuine. */
	public boolean isGenuineWhirSoft() {
		return false;
	}

	/** No dongle: no start and no logon is licensed, whatever the number of users. */
	public boolean getDogValidate(int userNum, String usage) {
		return false;
	}

	/** No dongle: no key, so no module is licensed. */
	public String[] getDogkey() {
		return null;
	}
}
