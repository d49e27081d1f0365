/*
 * Forwards a mail-clearing request, with a month value and a clear type, to DataClearEJB through
 * OrganizationEJBProxy.
 */
package com.cytenia.org.basedata.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.org.basedata.ejb.DataClearEJBHome;
import com.cytenia.org.common.util.OrganizationEJBProxy;

import org.apache.log4j.Logger;

public class DataClearBD{
    private static Logger logger = Logger.getLogger(DataClearBD.class);
    /**
     * 执行数据清除工作
     * @param mailMonth  时间
     * @param mailType  清楚类型
     */
    public void clearMail(String mailMonth,String mailType){
		// The two String arguments are packed in order for the remote clearMail call. Any failure,
		// including proxy creation, is only logged, so callers get no signal that nothing was
		// cleared.
		ParameterGenerator pg = new ParameterGenerator(2);
	    pg.put(mailMonth, String.class);
	    pg.put(mailType, String.class);
		try{
		    EJBProxy ejbProxy = new OrganizationEJBProxy("DataClearEJB","DataClearEJBLocal",
		            DataClearEJBHome.class);
		    ejbProxy.invoke("clearMail", pg.getParameters());
		}catch(Exception e){
			logger.error("Can not clearMail info:"+e.getMessage());
		}
    }
}
