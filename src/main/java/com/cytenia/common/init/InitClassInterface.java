/*
 * Startup hook contract: InitServlet creates implementations by reflection and passes in the
 * project name.
 */
package com.cytenia.common.init;

public interface InitClassInterface {
    public void init(String projectName) throws InitException;
}
