package com.cytenia.common.util.sample;

/** Test data: the home interface a BD hands to EJBProxy; the bean beside it is SampleEJBBean. */
public interface SampleEJBHome {
}
