/*
 * Startup hook that calls Config.getInstance for the project before any listed hooks run.
 */
package com.cytenia.common.init;

import com.cytenia.common.config.Config;

public class InitProjectConfig implements InitClassInterface {

    public void init(String projectName) {
        Config.getInstance(projectName);
    }

}
