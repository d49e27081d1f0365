/*
 * Fetches one module's ModuleVO from the WorkFlowEJB bean through a WorkFlowEJBProxy. The id goes
 * as an Integer; any exception is logged and null returned, so callers must handle null.
 */
package com.cytenia.ezoffice.workflow.newBD;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.workflow.common.util.WorkFlowEJBProxy;
import com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBHome;
import com.cytenia.ezoffice.workflow.vo.ModuleVO;

import org.apache.log4j.Logger;

public class ModuleBD {
    private static Logger logger = Logger.getLogger(ModuleBD.class.getName());

    public ModuleVO getModule(Integer moduleid) {
        ModuleVO result = null;
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(moduleid, Integer.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WorkFlowEJB", "WorkFlowEJBLocal", WorkFlowEJBHome.class);
            // A new proxy is created on every call.
            result = (ModuleVO) ejbProxy.invoke("getModule", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to getModule information: " + e.getMessage());
        }
        return result;
    }
}
