/*
 * Exposes the local business interface of the workflow activity bean and forwards each call to a
 * bean instance obtained through the WebLogic EJB container. Every business method follows one
 * sequence: look up its MethodDescriptor on the local home, obtain an InvocationWrapper from
 * preInvoke, set the bean's method state, call the bean method with the same arguments, restore
 * the state, and finally hand any captured failure to postInvoke. The class keeps no fields of its
 * own; the local home and the superclass supply all per-call context. Serialization is refused in
 * both directions, so this local object cannot be written to or read from a Java object stream.
 */
package com.cytenia.ezoffice.workflow.newEJB;

import com.cytenia.ezoffice.workflow.po.WFActivityPO;
import com.cytenia.ezoffice.workflow.po.WFTransitionRestrictionPO;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

import javax.ejb.EJBException;
import javax.ejb.RemoveException;

import weblogic.ejb20.internal.DummyContextHandler;
import weblogic.ejb20.internal.EJBContextHandler;
import weblogic.ejb20.internal.InvocationWrapper;
import weblogic.ejb20.internal.MethodDescriptor;
import weblogic.ejb20.internal.NeedRealContextHandlerError;
import weblogic.ejb20.internal.StatelessEJBLocalObject;
import weblogic.utils.PlatformConstants;
import weblogic.utils.StackTraceUtils;

/**
 * Local object for the stateless bean: callers hold this type through WFActivityEJBLocal, and
 * every business method reaches the bean only between the superclass's preInvoke and postInvoke.
 * Although the class implements Serializable, its private readObject and writeObject hooks make
 * any attempt to serialize or deserialize it fail with an EJBException.
 */
public final class WFActivityEJB_m7qib4_ELOImpl
   extends StatelessEJBLocalObject 
   implements WFActivityEJBLocal, PlatformConstants, Serializable
{
   /**
    * Takes no arguments and sets nothing; the local home used by every method comes from
    * getEJBLocalHome on the superclass, not from this constructor.
    */
   public WFActivityEJB_m7qib4_ELOImpl() {
   }


   /**
    * Forwards eleven arguments, ten String arrays and then processId, to the bean method of the
    * same name in the same order. The method returns nothing, so a caller learns of a bean failure
    * only if postInvoke throws it.
    */
   public void addWithCondition(String conditionCodes[] , String conditionNames[] , String conditionRoles[] , String extendValues[] , String extendRoles[] , String reportCodes[] , String reportNames[] , String complexCodes[] , String complexNames[] , String stepNames[] , String processId)
      throws Exception
   {
      // Holds any Throwable from the bean call. It stays null on success and is passed, null or
      // not, to postInvoke after the method state has been restored.
      Throwable local_ex = null;
      InvocationWrapper iw = null;
      // Each business method reads its own descriptor field on the local home. The cast assumes
      // getEJBLocalHome returns a WFActivityEJB_m7qib4_LocalHomeImpl and would throw
      // ClassCastException otherwise.
      MethodDescriptor md = ((WFActivityEJB_m7qib4_LocalHomeImpl) this.getEJBLocalHome()).
      md_eo_addWithCondition_ASASASASASASASASASASS;
      try {
         // The first attempt uses the shared DummyContextHandler.THE_ONE, so no argument array is
         // allocated when preInvoke accepts it.
         iw = this.preInvoke( md, DummyContextHandler.THE_ONE );
      } catch (NeedRealContextHandlerError nrche ) {
         // Only when preInvoke signals NeedRealContextHandlerError is the call retried with an
         // EJBContextHandler that carries the actual arguments. The array lists them in the same
         // order as the parameter list, as every method here does, and should be kept in step with
         // it if parameters change.
         iw = this.preInvoke(md, new EJBContextHandler(md, new Object[]{conditionCodes,
conditionNames,
conditionRoles,
extendValues,
extendRoles,
reportCodes,
reportNames,
complexCodes,
complexNames,
stepNames,
processId}
));
      }
      // The wrapper returned by preInvoke supplies the bean instance for this one call. The cast
      // to WFActivityEJB_m7qib4_Intf gives access to the method-state accessors as well as the
      // business methods.
      WFActivityEJB_m7qib4_Intf bean = (WFActivityEJB_m7qib4_Intf)iw.getBean();
      // Saves the state the bean had before this call so the finally block can put it back.
      int __WL_oldMethodState = bean.__WL_getMethodState();
      try {
         // The bean is held at state 128 only for the span of the business call. For example, a
         // bean found at state 0 is set to 128, runs addWithCondition, and is returned to 0
         // whether the call returns or throws.
         bean.__WL_setMethodState(128);
         

bean.addWithCondition(

conditionCodes,
conditionNames,
conditionRoles,
extendValues,
extendRoles,
reportCodes,
reportNames,
complexCodes,
complexNames,
stepNames,
processId
);
}
catch (Throwable anyEx) {
// Catching Throwable, Errors included, defers the failure: it is not rethrown here but recorded
// for postInvoke.
local_ex = anyEx;
}
finally {
// Because the restore is in finally, the saved state is put back before postInvoke runs, even when
// the bean threw.
bean.__WL_setMethodState(__WL_oldMethodState);
}
try {
// postInvoke runs on every path, with null after success or with the captured Throwable after a
// failure.
super.postInvoke(iw, local_ex);
}
catch (Exception ex) {
// Whatever postInvoke throws is what the caller sees. An EJBException is rethrown with its own
// type, and other Exceptions pass through under the method's throws Exception clause.
if (ex instanceof EJBException) throw (EJBException) ex;
if (ex instanceof Exception) throw ex;
throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFActivityEJBBean.addWithCondition():" + PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(ex ), (Exception) ex);
}
return  ;
}

/**
 * Forwards five String arrays and processId to the bean and returns the bean's Long.
 */
public Long addWithoutCondition(String activityCodes[] , String activityNames[] , String activityRoles[] , String reportCodes[] , String reportNames[] , String processId)
      throws Exception
   {
      Throwable local_ex = null;
      InvocationWrapper iw = null;
      MethodDescriptor md = ((WFActivityEJB_m7qib4_LocalHomeImpl) this.getEJBLocalHome()).
      md_eo_addWithoutCondition_ASASASASASS;
      try {
         iw = this.preInvoke( md, DummyContextHandler.THE_ONE );
      } catch (NeedRealContextHandlerError nrche ) {
         iw = this.preInvoke(md, new EJBContextHandler(md, new Object[]{activityCodes,
activityNames,
activityRoles,
reportCodes,
reportNames,
processId}
));
      }
      WFActivityEJB_m7qib4_Intf bean = (WFActivityEJB_m7qib4_Intf)iw.getBean();
      // Stays null unless the bean call completes. If the bean throws and postInvoke then returns
      // normally, the caller receives null.
      Long __WL_retVal = null;
      int __WL_oldMethodState = bean.__WL_getMethodState();
      try {
         bean.__WL_setMethodState(128);
         

__WL_retVal = bean.addWithoutCondition(

activityCodes,
activityNames,
activityRoles,
reportCodes,
reportNames,
processId
);
}
catch (Throwable anyEx) {
local_ex = anyEx;
}
finally {
bean.__WL_setMethodState(__WL_oldMethodState);
}
try {
super.postInvoke(iw, local_ex);
}
catch (Exception ex) {
if (ex instanceof EJBException) throw (EJBException) ex;
if (ex instanceof Exception) throw ex;
throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFActivityEJBBean.addWithoutCondition():" + PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(ex ), (Exception) ex);
}
return  __WL_retVal;
}

/**
 * Forwards a transition id, two strings and a WFTransitionRestrictionPO to the bean and returns
 * its Long. The same four values form the argument array when a real context handler is needed.
 */
public Long dealTransitionRestrictionPO(String transitionId , String transitionRestriction , String restrictionFiled , WFTransitionRestrictionPO trPO)
      throws Exception
   {
      Throwable local_ex = null;
      InvocationWrapper iw = null;
      MethodDescriptor md = ((WFActivityEJB_m7qib4_LocalHomeImpl) this.getEJBLocalHome()).
      md_eo_dealTransitionRestrictionPO_SSScom_whir_ezoffice_workflow_po_WFTransitionRestrictionPO;
      try {
         iw = this.preInvoke( md, DummyContextHandler.THE_ONE );
      } catch (NeedRealContextHandlerError nrche ) {
         iw = this.preInvoke(md, new EJBContextHandler(md, new Object[]{transitionId,
transitionRestriction,
restrictionFiled,
trPO}
));
      }
      WFActivityEJB_m7qib4_Intf bean = (WFActivityEJB_m7qib4_Intf)iw.getBean();
      Long __WL_retVal = null;
      int __WL_oldMethodState = bean.__WL_getMethodState();
      try {
         bean.__WL_setMethodState(128);
         

__WL_retVal = bean.dealTransitionRestrictionPO(

transitionId,
transitionRestriction,
restrictionFiled,
trPO
);
}
catch (Throwable anyEx) {
local_ex = anyEx;
}
finally {
bean.__WL_setMethodState(__WL_oldMethodState);
}
try {
super.postInvoke(iw, local_ex);
}
catch (Exception ex) {
if (ex instanceof EJBException) throw (EJBException) ex;
if (ex instanceof Exception) throw ex;
throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFActivityEJBBean.dealTransitionRestrictionPO():" + PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(ex ), (Exception) ex);
}
return  __WL_retVal;
}

/**
 * Forwards processId to the bean and returns its List, which is null here if the bean throws and
 * postInvoke does not.
 */
public List getActivity(String processId)
      throws Exception
   {
      Throwable local_ex = null;
      InvocationWrapper iw = null;
      MethodDescriptor md = ((WFActivityEJB_m7qib4_LocalHomeImpl) this.getEJBLocalHome()).
      md_eo_getActivity_S;
      try {
         iw = this.preInvoke( md, DummyContextHandler.THE_ONE );
      } catch (NeedRealContextHandlerError nrche ) {
         // With one parameter, the fallback handler receives a one-element array holding
         // processId.
         iw = this.preInvoke(md, new EJBContextHandler(md, new Object[]{processId}
));
      }
      WFActivityEJB_m7qib4_Intf bean = (WFActivityEJB_m7qib4_Intf)iw.getBean();
      List __WL_retVal = null;
      int __WL_oldMethodState = bean.__WL_getMethodState();
      try {
         bean.__WL_setMethodState(128);
         

__WL_retVal = bean.getActivity(

processId
);
}
catch (Throwable anyEx) {
local_ex = anyEx;
}
finally {
bean.__WL_setMethodState(__WL_oldMethodState);
}
try {
super.postInvoke(iw, local_ex);
}
catch (Exception ex) {
if (ex instanceof EJBException) throw (EJBException) ex;
if (ex instanceof Exception) throw ex;
throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFActivityEJBBean.getActivity():" + PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(ex ), (Exception) ex);
}
return  __WL_retVal;
}

/**
 * Forwards activityId and returns the WFActivityPO the bean produces. As elsewhere, the result is
 * null after a bean failure that postInvoke does not rethrow.
 */
public WFActivityPO getActivityInfo(String activityId)
      throws Exception
   {
      Throwable local_ex = null;
      InvocationWrapper iw = null;
      MethodDescriptor md = ((WFActivityEJB_m7qib4_LocalHomeImpl) this.getEJBLocalHome()).
      md_eo_getActivityInfo_S;
      try {
         iw = this.preInvoke( md, DummyContextHandler.THE_ONE );
      } catch (NeedRealContextHandlerError nrche ) {
         iw = this.preInvoke(md, new EJBContextHandler(md, new Object[]{activityId}
));
      }
      WFActivityEJB_m7qib4_Intf bean = (WFActivityEJB_m7qib4_Intf)iw.getBean();
      // Initialised to null, so a failed bean call leaves nothing else to return.
      WFActivityPO __WL_retVal = null;
      int __WL_oldMethodState = bean.__WL_getMethodState();
      try {
         bean.__WL_setMethodState(128);
         

__WL_retVal = bean.getActivityInfo(

activityId
);
}
catch (Throwable anyEx) {
local_ex = anyEx;
}
finally {
bean.__WL_setMethodState(__WL_oldMethodState);
}
try {
super.postInvoke(iw, local_ex);
}
catch (Exception ex) {
if (ex instanceof EJBException) throw (EJBException) ex;
if (ex instanceof Exception) throw ex;
throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFActivityEJBBean.getActivityInfo():" + PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(ex ), (Exception) ex);
}
return  __WL_retVal;
}

/**
 * Forwards activityId to the bean's getFromActivity and returns its List unchanged.
 */
public List getFromActivity(String activityId)
      throws Exception
   {
      Throwable local_ex = null;
      InvocationWrapper iw = null;
      MethodDescriptor md = ((WFActivityEJB_m7qib4_LocalHomeImpl) this.getEJBLocalHome()).
      md_eo_getFromActivity_S;
      try {
         iw = this.preInvoke( md, DummyContextHandler.THE_ONE );
      } catch (NeedRealContextHandlerError nrche ) {
         iw = this.preInvoke(md, new EJBContextHandler(md, new Object[]{activityId}
));
      }
      WFActivityEJB_m7qib4_Intf bean = (WFActivityEJB_m7qib4_Intf)iw.getBean();
      List __WL_retVal = null;
      int __WL_oldMethodState = bean.__WL_getMethodState();
      try {
         bean.__WL_setMethodState(128);
         

__WL_retVal = bean.getFromActivity(

activityId
);
}
catch (Throwable anyEx) {
local_ex = anyEx;
}
finally {
bean.__WL_setMethodState(__WL_oldMethodState);
}
try {
super.postInvoke(iw, local_ex);
}
catch (Exception ex) {
if (ex instanceof EJBException) throw (EJBException) ex;
if (ex instanceof Exception) throw ex;
throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFActivityEJBBean.getFromActivity():" + PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(ex ), (Exception) ex);
}
return  __WL_retVal;
}

/**
 * Mirrors getFromActivity step for step, but calls the bean's getToActivity and uses its own
 * descriptor.
 */
public List getToActivity(String activityId)
      throws Exception
   {
      Throwable local_ex = null;
      InvocationWrapper iw = null;
      MethodDescriptor md = ((WFActivityEJB_m7qib4_LocalHomeImpl) this.getEJBLocalHome()).
      md_eo_getToActivity_S;
      try {
         iw = this.preInvoke( md, DummyContextHandler.THE_ONE );
      } catch (NeedRealContextHandlerError nrche ) {
         iw = this.preInvoke(md, new EJBContextHandler(md, new Object[]{activityId}
));
      }
      WFActivityEJB_m7qib4_Intf bean = (WFActivityEJB_m7qib4_Intf)iw.getBean();
      List __WL_retVal = null;
      int __WL_oldMethodState = bean.__WL_getMethodState();
      try {
         bean.__WL_setMethodState(128);
         

__WL_retVal = bean.getToActivity(

activityId
);
}
catch (Throwable anyEx) {
local_ex = anyEx;
}
finally {
bean.__WL_setMethodState(__WL_oldMethodState);
}
try {
super.postInvoke(iw, local_ex);
}
catch (Exception ex) {
if (ex instanceof EJBException) throw (EJBException) ex;
if (ex instanceof Exception) throw ex;
throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFActivityEJBBean.getToActivity():" + PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(ex ), (Exception) ex);
}
return  __WL_retVal;
}

/**
 * Returns a Boolean object rather than a boolean, so callers must allow for null. This method
 * returns null when the bean throws and postInvoke does not.
 */
public Boolean hasPrintRight(String activityId , String name , String processId , String runId)
      throws Exception
   {
      Throwable local_ex = null;
      InvocationWrapper iw = null;
      MethodDescriptor md = ((WFActivityEJB_m7qib4_LocalHomeImpl) this.getEJBLocalHome()).
      md_eo_hasPrintRight_SSSS;
      try {
         iw = this.preInvoke( md, DummyContextHandler.THE_ONE );
      } catch (NeedRealContextHandlerError nrche ) {
         iw = this.preInvoke(md, new EJBContextHandler(md, new Object[]{activityId,
name,
processId,
runId}
));
      }
      WFActivityEJB_m7qib4_Intf bean = (WFActivityEJB_m7qib4_Intf)iw.getBean();
      Boolean __WL_retVal = null;
      int __WL_oldMethodState = bean.__WL_getMethodState();
      try {
         bean.__WL_setMethodState(128);
         

__WL_retVal = bean.hasPrintRight(

activityId,
name,
processId,
runId
);
}
catch (Throwable anyEx) {
local_ex = anyEx;
}
finally {
// As in each method, the state is restored before postInvoke sees the outcome of hasPrintRight.
bean.__WL_setMethodState(__WL_oldMethodState);
}
try {
super.postInvoke(iw, local_ex);
}
catch (Exception ex) {
if (ex instanceof EJBException) throw (EJBException) ex;
if (ex instanceof Exception) throw ex;
throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFActivityEJBBean.hasPrintRight():" + PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(ex ), (Exception) ex);
}
return  __WL_retVal;
}

/**
 * Forwards three strings to the bean and returns its String result.
 */
public String judgeActivityName(String processId , String activityCode , String idWithoutBracket)
      throws Exception
   {
      Throwable local_ex = null;
      InvocationWrapper iw = null;
      MethodDescriptor md = ((WFActivityEJB_m7qib4_LocalHomeImpl) this.getEJBLocalHome()).
      md_eo_judgeActivityName_SSS;
      try {
         iw = this.preInvoke( md, DummyContextHandler.THE_ONE );
      } catch (NeedRealContextHandlerError nrche ) {
         iw = this.preInvoke(md, new EJBContextHandler(md, new Object[]{processId,
activityCode,
idWithoutBracket}
));
      }
      WFActivityEJB_m7qib4_Intf bean = (WFActivityEJB_m7qib4_Intf)iw.getBean();
      String __WL_retVal = null;
      int __WL_oldMethodState = bean.__WL_getMethodState();
      try {
         bean.__WL_setMethodState(128);
         

__WL_retVal = bean.judgeActivityName(

processId,
activityCode,
idWithoutBracket
);
}
catch (Throwable anyEx) {
local_ex = anyEx;
}
finally {
bean.__WL_setMethodState(__WL_oldMethodState);
}
try {
super.postInvoke(iw, local_ex);
}
catch (Exception ex) {
if (ex instanceof EJBException) throw (EJBException) ex;
if (ex instanceof Exception) throw ex;
throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFActivityEJBBean.judgeActivityName():" + PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(ex ), (Exception) ex);
}
return  __WL_retVal;
}

/**
 * Forwards the single params string and returns the bean's List.
 */
public List loadRestrictionByTranId(String params)
      throws Exception
   {
      Throwable local_ex = null;
      InvocationWrapper iw = null;
      MethodDescriptor md = ((WFActivityEJB_m7qib4_LocalHomeImpl) this.getEJBLocalHome()).
      md_eo_loadRestrictionByTranId_S;
      try {
         iw = this.preInvoke( md, DummyContextHandler.THE_ONE );
      } catch (NeedRealContextHandlerError nrche ) {
         iw = this.preInvoke(md, new EJBContextHandler(md, new Object[]{params}
));
      }
      WFActivityEJB_m7qib4_Intf bean = (WFActivityEJB_m7qib4_Intf)iw.getBean();
      List __WL_retVal = null;
      int __WL_oldMethodState = bean.__WL_getMethodState();
      try {
         bean.__WL_setMethodState(128);
         

__WL_retVal = bean.loadRestrictionByTranId(

params
);
}
catch (Throwable anyEx) {
local_ex = anyEx;
}
finally {
bean.__WL_setMethodState(__WL_oldMethodState);
}
try {
super.postInvoke(iw, local_ex);
}
catch (Exception ex) {
if (ex instanceof EJBException) throw (EJBException) ex;
if (ex instanceof Exception) throw ex;
throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFActivityEJBBean.loadRestrictionByTranId():" + PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(ex ), (Exception) ex);
}
return  __WL_retVal;
}

/**
 * Java deserialization calls this hook. Throwing here makes any attempt to read this local object
 * from a stream fail with an EJBException instead of producing a usable reference.
 */
private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
        throw new EJBException("Attempt to pass a reference to an EJBLocalObject to a remote client.  A local EJB component may only be accessed by clients co-located in the same ear or standalone jar file.");
    }
/**
 * The no-argument remove uses the md_eo_remove descriptor and delegates wholly to the superclass
 * remove. It does not go through the preInvoke and method-state steps that the business methods
 * use, and it is distinct from remove(String) below.
 */
public void remove() throws RemoveException {
    super.remove(((WFActivityEJB_m7qib4_LocalHomeImpl) this.getEJBLocalHome()).
    md_eo_remove);
}

/**
 * Unlike remove(), this overload is a business method: it takes processId, uses md_eo_remove_S,
 * and follows the same preInvoke, state and postInvoke sequence as the other methods.
 */
public void remove(String processId ) throws Exception {
      Throwable local_ex = null;
      InvocationWrapper iw = null;
      MethodDescriptor md = ((WFActivityEJB_m7qib4_LocalHomeImpl) this.getEJBLocalHome()).
      md_eo_remove_S;
      try {
         iw = this.preInvoke( md, DummyContextHandler.THE_ONE );
      } catch (NeedRealContextHandlerError nrche ) {
         // The fallback handler here is built from md_eo_remove_S, so it describes remove(String)
         // and not the no-argument remove above.
         iw = this.preInvoke(md, new EJBContextHandler(md, new Object[]{processId}
));
      }
      WFActivityEJB_m7qib4_Intf bean = (WFActivityEJB_m7qib4_Intf)iw.getBean();
      int __WL_oldMethodState = bean.__WL_getMethodState();
      try {
         bean.__WL_setMethodState(128);
         

bean.remove(

processId
);
}
catch (Throwable anyEx) {
local_ex = anyEx;
}
finally {
bean.__WL_setMethodState(__WL_oldMethodState);
}
try {
super.postInvoke(iw, local_ex);
}
catch (Exception ex) {
if (ex instanceof EJBException) throw (EJBException) ex;
if (ex instanceof Exception) throw ex;
throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFActivityEJBBean.remove():" + PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(ex ), (Exception) ex);
}
return  ;
}

/**
 * Forwards processId to the bean's removeAll and returns nothing.
 */
public void removeAll(String processId )
      throws Exception
   {
      Throwable local_ex = null;
      InvocationWrapper iw = null;
      MethodDescriptor md = ((WFActivityEJB_m7qib4_LocalHomeImpl) this.getEJBLocalHome()).
      md_eo_removeAll_S;
      try {
         iw = this.preInvoke( md, DummyContextHandler.THE_ONE );
      } catch (NeedRealContextHandlerError nrche ) {
         iw = this.preInvoke(md, new EJBContextHandler(md, new Object[]{processId}
));
      }
      WFActivityEJB_m7qib4_Intf bean = (WFActivityEJB_m7qib4_Intf)iw.getBean();
      int __WL_oldMethodState = bean.__WL_getMethodState();
      try {
         bean.__WL_setMethodState(128);
         

bean.removeAll(

processId
);
}
catch (Throwable anyEx) {
local_ex = anyEx;
}
finally {
bean.__WL_setMethodState(__WL_oldMethodState);
}
try {
super.postInvoke(iw, local_ex);
}
catch (Exception ex) {
if (ex instanceof EJBException) throw (EJBException) ex;
if (ex instanceof Exception) throw ex;
throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFActivityEJBBean.removeAll():" + PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(ex ), (Exception) ex);
}
return  ;
}

/**
 * Forwards two Long ids in the order given and returns the bean's Long. Swapping id1 and id2
 * changes the call the bean receives.
 */
public Long saveSingleTransition(Long id1 , Long id2)
      throws Exception
   {
      Throwable local_ex = null;
      InvocationWrapper iw = null;
      MethodDescriptor md = ((WFActivityEJB_m7qib4_LocalHomeImpl) this.getEJBLocalHome()).
      md_eo_saveSingleTransition_LL;
      try {
         iw = this.preInvoke( md, DummyContextHandler.THE_ONE );
      } catch (NeedRealContextHandlerError nrche ) {
         // The array holds id1 then id2, the same order as the bean call below.
         iw = this.preInvoke(md, new EJBContextHandler(md, new Object[]{id1,
id2}
));
      }
      WFActivityEJB_m7qib4_Intf bean = (WFActivityEJB_m7qib4_Intf)iw.getBean();
      Long __WL_retVal = null;
      int __WL_oldMethodState = bean.__WL_getMethodState();
      try {
         bean.__WL_setMethodState(128);
         

__WL_retVal = bean.saveSingleTransition(

id1,
id2
);
}
catch (Throwable anyEx) {
local_ex = anyEx;
}
finally {
bean.__WL_setMethodState(__WL_oldMethodState);
}
try {
super.postInvoke(iw, local_ex);
}
catch (Exception ex) {
if (ex instanceof EJBException) throw (EJBException) ex;
if (ex instanceof Exception) throw ex;
throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFActivityEJBBean.saveSingleTransition():" + PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(ex ), (Exception) ex);
}
return  __WL_retVal;
}

/**
 * Seven-argument setActivity overload. Each of the three overloads reads its own descriptor field
 * and calls the bean overload with the same parameter list.
 */
public void setActivity(String activityCodes[] , String activityNames[] , String activityRoles[] , String activityOrders[] , String processId , String activityTypes[] , String processRole)
      throws Exception
   {
      Throwable local_ex = null;
      InvocationWrapper iw = null;
      MethodDescriptor md = ((WFActivityEJB_m7qib4_LocalHomeImpl) this.getEJBLocalHome()).
      md_eo_setActivity_ASASASASSASS;
      try {
         iw = this.preInvoke( md, DummyContextHandler.THE_ONE );
      } catch (NeedRealContextHandlerError nrche ) {
         // processId and processRole sit among the arrays in this list, following the declared
         // parameter order rather than grouping by type.
         iw = this.preInvoke(md, new EJBContextHandler(md, new Object[]{activityCodes,
activityNames,
activityRoles,
activityOrders,
processId,
activityTypes,
processRole}
));
      }
      WFActivityEJB_m7qib4_Intf bean = (WFActivityEJB_m7qib4_Intf)iw.getBean();
      int __WL_oldMethodState = bean.__WL_getMethodState();
      try {
         bean.__WL_setMethodState(128);
         

bean.setActivity(

activityCodes,
activityNames,
activityRoles,
activityOrders,
processId,
activityTypes,
processRole
);
}
catch (Throwable anyEx) {
local_ex = anyEx;
}
finally {
bean.__WL_setMethodState(__WL_oldMethodState);
}
try {
super.postInvoke(iw, local_ex);
}
catch (Exception ex) {
if (ex instanceof EJBException) throw (EJBException) ex;
if (ex instanceof Exception) throw ex;
throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFActivityEJBBean.setActivity():" + PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(ex ), (Exception) ex);
}
return  ;
}

/**
 * Ten-argument setActivity overload, which adds activityPids and two restriction arrays to the
 * seven-argument form. The argument array and the bean call both list all ten in declaration
 * order.
 */
public void setActivity(String activityCodes[] , String activityNames[] , String activityRoles[] , String activityOrders[] , String processId , String activityTypes[] , String processRole , String activityPids , String activityRestrictionNumber[] , String activityRestrictionValue[])
      throws Exception
   {
      Throwable local_ex = null;
      InvocationWrapper iw = null;
      MethodDescriptor md = ((WFActivityEJB_m7qib4_LocalHomeImpl) this.getEJBLocalHome()).
      md_eo_setActivity_ASASASASSASSSASAS;
      try {
         iw = this.preInvoke( md, DummyContextHandler.THE_ONE );
      } catch (NeedRealContextHandlerError nrche ) {
         iw = this.preInvoke(md, new EJBContextHandler(md, new Object[]{activityCodes,
activityNames,
activityRoles,
activityOrders,
processId,
activityTypes,
processRole,
activityPids,
activityRestrictionNumber,
activityRestrictionValue}
));
      }
      WFActivityEJB_m7qib4_Intf bean = (WFActivityEJB_m7qib4_Intf)iw.getBean();
      int __WL_oldMethodState = bean.__WL_getMethodState();
      try {
         bean.__WL_setMethodState(128);
         

bean.setActivity(

activityCodes,
activityNames,
activityRoles,
activityOrders,
processId,
activityTypes,
processRole,
activityPids,
activityRestrictionNumber,
activityRestrictionValue
);
}
catch (Throwable anyEx) {
local_ex = anyEx;
}
finally {
bean.__WL_setMethodState(__WL_oldMethodState);
}
try {
super.postInvoke(iw, local_ex);
}
catch (Exception ex) {
if (ex instanceof EJBException) throw (EJBException) ex;
if (ex instanceof Exception) throw ex;
throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFActivityEJBBean.setActivity():" + PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(ex ), (Exception) ex);
}
return  ;
}

/**
 * Eight-argument setActivity overload: the seven-argument form plus activityPids.
 */
public void setActivity(String activityCodes[] , String activityNames[] , String activityRoles[] , String activityOrders[] , String processId , String activityTypes[] , String processRole , String activityPids)
      throws Exception
   {
      Throwable local_ex = null;
      InvocationWrapper iw = null;
      MethodDescriptor md = ((WFActivityEJB_m7qib4_LocalHomeImpl) this.getEJBLocalHome()).
      md_eo_setActivity_ASASASASSASSS;
      try {
         iw = this.preInvoke( md, DummyContextHandler.THE_ONE );
      } catch (NeedRealContextHandlerError nrche ) {
         iw = this.preInvoke(md, new EJBContextHandler(md, new Object[]{activityCodes,
activityNames,
activityRoles,
activityOrders,
processId,
activityTypes,
processRole,
activityPids}
));
      }
      WFActivityEJB_m7qib4_Intf bean = (WFActivityEJB_m7qib4_Intf)iw.getBean();
      int __WL_oldMethodState = bean.__WL_getMethodState();
      try {
         bean.__WL_setMethodState(128);
         

bean.setActivity(

activityCodes,
activityNames,
activityRoles,
activityOrders,
processId,
activityTypes,
processRole,
activityPids
);
}
catch (Throwable anyEx) {
local_ex = anyEx;
}
finally {
bean.__WL_setMethodState(__WL_oldMethodState);
}
try {
super.postInvoke(iw, local_ex);
}
catch (Exception ex) {
if (ex instanceof EJBException) throw (EJBException) ex;
if (ex instanceof Exception) throw ex;
throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFActivityEJBBean.setActivity():" + PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(ex ), (Exception) ex);
}
return  ;
}

/**
 * Forwards processId and activityName to the bean's setStartActivity and returns nothing.
 */
public void setStartActivity(String processId , String activityName)
      throws Exception
   {
      Throwable local_ex = null;
      InvocationWrapper iw = null;
      MethodDescriptor md = ((WFActivityEJB_m7qib4_LocalHomeImpl) this.getEJBLocalHome()).
      md_eo_setStartActivity_SS;
      try {
         iw = this.preInvoke( md, DummyContextHandler.THE_ONE );
      } catch (NeedRealContextHandlerError nrche ) {
         iw = this.preInvoke(md, new EJBContextHandler(md, new Object[]{processId,
activityName}
));
      }
      WFActivityEJB_m7qib4_Intf bean = (WFActivityEJB_m7qib4_Intf)iw.getBean();
      int __WL_oldMethodState = bean.__WL_getMethodState();
      try {
         bean.__WL_setMethodState(128);
         

bean.setStartActivity(

processId,
activityName
);
}
catch (Throwable anyEx) {
local_ex = anyEx;
}
finally {
bean.__WL_setMethodState(__WL_oldMethodState);
}
try {
super.postInvoke(iw, local_ex);
}
catch (Exception ex) {
if (ex instanceof EJBException) throw (EJBException) ex;
if (ex instanceof Exception) throw ex;
throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFActivityEJBBean.setStartActivity():" + PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(ex ), (Exception) ex);
}
return  ;
}

/**
 * Takes the same eleven arguments as addWithCondition plus flag, forwards all twelve in order, and
 * returns nothing.
 */
public void updateWithCondition(String conditionCodes[] , String conditionNames[] , String conditionRoles[] , String extendValues[] , String extendRoles[] , String reportCodes[] , String reportNames[] , String complexCodes[] , String complexNames[] , String stepNames[] , String processId , String flag)
      throws Exception
   {
      Throwable local_ex = null;
      InvocationWrapper iw = null;
      MethodDescriptor md = ((WFActivityEJB_m7qib4_LocalHomeImpl) this.getEJBLocalHome()).
      md_eo_updateWithCondition_ASASASASASASASASASASSS;
      try {
         iw = this.preInvoke( md, DummyContextHandler.THE_ONE );
      } catch (NeedRealContextHandlerError nrche ) {
         // flag is the last element, after processId, as in the parameter list.
         iw = this.preInvoke(md, new EJBContextHandler(md, new Object[]{conditionCodes,
conditionNames,
conditionRoles,
extendValues,
extendRoles,
reportCodes,
reportNames,
complexCodes,
complexNames,
stepNames,
processId,
flag}
));
      }
      WFActivityEJB_m7qib4_Intf bean = (WFActivityEJB_m7qib4_Intf)iw.getBean();
      int __WL_oldMethodState = bean.__WL_getMethodState();
      try {
         bean.__WL_setMethodState(128);
         

bean.updateWithCondition(

conditionCodes,
conditionNames,
conditionRoles,
extendValues,
extendRoles,
reportCodes,
reportNames,
complexCodes,
complexNames,
stepNames,
processId,
flag
);
}
catch (Throwable anyEx) {
local_ex = anyEx;
}
finally {
bean.__WL_setMethodState(__WL_oldMethodState);
}
try {
super.postInvoke(iw, local_ex);
}
catch (Exception ex) {
if (ex instanceof EJBException) throw (EJBException) ex;
if (ex instanceof Exception) throw ex;
throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFActivityEJBBean.updateWithCondition():" + PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(ex ), (Exception) ex);
}
return  ;
}

/**
 * Takes the addWithoutCondition arguments plus flag and, unlike that method, returns nothing.
 */
public void updateWithoutCondition(String activityCodes[] , String activityNames[] , String activityRoles[] , String reportCodes[] , String reportNames[] , String processId , String flag)
      throws Exception
   {
      Throwable local_ex = null;
      InvocationWrapper iw = null;
      MethodDescriptor md = ((WFActivityEJB_m7qib4_LocalHomeImpl) this.getEJBLocalHome()).
      md_eo_updateWithoutCondition_ASASASASASSS;
      try {
         iw = this.preInvoke( md, DummyContextHandler.THE_ONE );
      } catch (NeedRealContextHandlerError nrche ) {
         iw = this.preInvoke(md, new EJBContextHandler(md, new Object[]{activityCodes,
activityNames,
activityRoles,
reportCodes,
reportNames,
processId,
flag}
));
      }
      WFActivityEJB_m7qib4_Intf bean = (WFActivityEJB_m7qib4_Intf)iw.getBean();
      int __WL_oldMethodState = bean.__WL_getMethodState();
      try {
         bean.__WL_setMethodState(128);
         

bean.updateWithoutCondition(

activityCodes,
activityNames,
activityRoles,
reportCodes,
reportNames,
processId,
flag
);
}
catch (Throwable anyEx) {
local_ex = anyEx;
}
finally {
bean.__WL_setMethodState(__WL_oldMethodState);
}
try {
super.postInvoke(iw, local_ex);
}
catch (Exception ex) {
if (ex instanceof EJBException) throw (EJBException) ex;
if (ex instanceof Exception) throw ex;
throw new EJBException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFActivityEJBBean.updateWithoutCondition():" + PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(ex ), (Exception) ex);
}
return  ;
}

/**
 * Java serialization calls this hook. Throwing here stops this local object from being written to
 * any ObjectOutputStream.
 */
private void writeObject(ObjectOutputStream oos) throws IOException {
        throw new EJBException("Attempt to pass a reference to an EJBLocalObject to a remote client.  A local EJB component may only be accessed by clients co-located in the same ear or standalone jar file.");
    }
}
