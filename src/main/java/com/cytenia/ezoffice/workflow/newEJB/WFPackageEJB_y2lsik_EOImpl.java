/*
 * Client-side EJB object for the WFPackageEJB stateless session bean: each interface method
 * carries a call through the superclass to a bean instance and back. Every method except remove
 * follows the same sequence. It looks up its MethodDescriptor on the home, calls preInvoke to get
 * an InvocationWrapper holding the bean, and sets the bean's method state to 128 around the
 * delegated call. It then hands any captured Throwable to postInvoke, which decides what reaches
 * the caller. The home supplies the descriptors, and the bean is reached only through
 * WFPackageEJB_y2lsik_Intf, so the three types must agree on method signatures.
 */
package com.cytenia.ezoffice.workflow.newEJB;

import weblogic.ejb20.internal.MethodDescriptor;

/** 
 * This is the client stub implementation class.
 * Client calls on the WFPackageEJB EJBObject end up in this class' methods.
 */
public final class WFPackageEJB_y2lsik_EOImpl extends weblogic.ejb20.internal.StatelessEJBObject implements com.cytenia.ezoffice.workflow.newEJB.WFPackageEJB, weblogic.utils.PlatformConstants
{
  /**
   * Forwards a PackageVO to the bean's one-argument addPackage and returns its Boolean. The result
   * stays null if the bean throws and postInvoke does not rethrow.
   */
  public Boolean addPackage(com.cytenia.ezoffice.workflow.vo.PackageVO p0)
    throws Exception, java.rmi.RemoteException
  {
    // Holds whatever the bean call throws, so it can be passed to postInvoke instead of escaping
    // before the post-call step runs.
    Throwable $ee = null;

    // The cast to HomeImpl is needed because the descriptors are public fields of that class, not
    // members of the home interface.
    com.cytenia.ezoffice.workflow.newEJB.WFPackageEJB_y2lsik_HomeImpl home = (com.cytenia.ezoffice.workflow.newEJB.WFPackageEJB_y2lsik_HomeImpl)super.getEJBHome();
    // The descriptor identifies this method to preInvoke, postInvoke and the EJBContextHandler.
    // Each overload has its own field on the home.
    MethodDescriptor $md = home.md_eo_addPackage_com_cytenia_ezoffice_workflow_vo_PackageVO;

    weblogic.ejb20.internal.InvocationWrapper $wrap;
 
    // fast path for the trivial cases:
    try {
      // preInvoke is tried first with the shared DummyContextHandler, so no argument array is
      // built. Only when that throws NeedRealContextHandlerError is it called again, with an
      // EJBContextHandler carrying the descriptor and the actual arguments.
      $wrap = (weblogic.ejb20.internal.InvocationWrapper)super.preInvoke($md, 
            weblogic.ejb20.internal.DummyContextHandler.THE_ONE);
    } catch (weblogic.ejb20.internal.NeedRealContextHandlerError nre) {
      // slower path with a real context handler
      $wrap = (weblogic.ejb20.internal.InvocationWrapper)super.preInvoke($md, 
            new weblogic.ejb20.internal.EJBContextHandler($md,
                new Object[]{p0}));
    }
 

    // The wrapper returned by preInvoke carries the bean instance for this call. It is typed as
    // WFPackageEJB_y2lsik_Intf so that both the state accessors and the business methods can be
    // reached.
    com.cytenia.ezoffice.workflow.newEJB.WFPackageEJB_y2lsik_Intf $bean = (com.cytenia.ezoffice.workflow.newEJB.WFPackageEJB_y2lsik_Intf)$wrap.getBean();
    Boolean $result = null;
    // The prior method state is saved so it can be put back afterwards. The lifecycle callbacks in
    // WFPackageEJB_y2lsik_Impl set 1, 4, 16, 32 and 64 in the same save-set-restore way, while
    // calls made from here use 128.
    int $oldState = $bean.__WL_getMethodState();

    try {
      // The state is set before the bean call, so it reads 128 for the whole duration of that
      // call.
      $bean.__WL_setMethodState(128);

      $result = $bean.addPackage(p0);
    } catch (Throwable $th) {
      // Catching Throwable, Errors included, ensures postInvoke runs after every outcome of the
      // bean call.
      $ee = $th;
    } finally {
      // Restoring in finally resets the state even when the bean throws, so the bean never keeps
      // 128 after this method.
      $bean.__WL_setMethodState($oldState);

    }
    try {
      // postInvoke gets null on success or the captured Throwable on failure. An exception thrown
      // by the bean reaches the caller only if postInvoke throws it.
      super.postInvoke($wrap, $ee);
    } catch (Exception $e_post) {
         // A RemoteException keeps its declared type, and other Exceptions are rethrown unchanged,
         // which the throws Exception clause permits. Errors thrown by postInvoke are not caught
         // here and propagate directly.
         if ($e_post instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)$e_post;
      if ($e_post instanceof java.lang.Exception) throw $e_post;
      throw new java.rmi.UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFPackageEJBBean.addPackage():" + weblogic.utils.PlatformConstants.EOL + weblogic.utils.StackTraceUtils.throwable2StackTrace($e_post), $e_post);
    }

    // Reached only when postInvoke completes normally.
    return $result;
  }


  /**
   * Same sequence as the one-argument addPackage, but it passes the two String arguments along
   * with the PackageVO.
   */
  public Boolean addPackage(com.cytenia.ezoffice.workflow.vo.PackageVO p0, java.lang.String p1, java.lang.String p2)
    throws Exception, java.rmi.RemoteException
  {
    Throwable $ee = null;

    com.cytenia.ezoffice.workflow.newEJB.WFPackageEJB_y2lsik_HomeImpl home = (com.cytenia.ezoffice.workflow.newEJB.WFPackageEJB_y2lsik_HomeImpl)super.getEJBHome();
    // This field name differs from the one-argument overload's descriptor only in its ending.
    // Swapping the two would pair this call with the other overload's descriptor.
    MethodDescriptor $md = home.md_eo_addPackage_com_cytenia_ezoffice_workflow_vo_PackageVOSS;

    weblogic.ejb20.internal.InvocationWrapper $wrap;
 
    // fast path for the trivial cases:
    try {
      // On the slow path, all three arguments are packed into the EJBContextHandler's array in
      // declaration order.
      $wrap = (weblogic.ejb20.internal.InvocationWrapper)super.preInvoke($md, 
            weblogic.ejb20.internal.DummyContextHandler.THE_ONE);
    } catch (weblogic.ejb20.internal.NeedRealContextHandlerError nre) {
      // slower path with a real context handler
      $wrap = (weblogic.ejb20.internal.InvocationWrapper)super.preInvoke($md, 
            new weblogic.ejb20.internal.EJBContextHandler($md,
                new Object[]{p0, p1, p2}));
    }
 

    com.cytenia.ezoffice.workflow.newEJB.WFPackageEJB_y2lsik_Intf $bean = (com.cytenia.ezoffice.workflow.newEJB.WFPackageEJB_y2lsik_Intf)$wrap.getBean();
    Boolean $result = null;
    int $oldState = $bean.__WL_getMethodState();

    try {
      $bean.__WL_setMethodState(128);

      $result = $bean.addPackage(p0, p1, p2);
    } catch (Throwable $th) {
      $ee = $th;
    } finally {
      $bean.__WL_setMethodState($oldState);

    }
    try {
      super.postInvoke($wrap, $ee);
    } catch (Exception $e_post) {
         if ($e_post instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)$e_post;
      if ($e_post instanceof java.lang.Exception) throw $e_post;
      throw new java.rmi.UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFPackageEJBBean.addPackage():" + weblogic.utils.PlatformConstants.EOL + weblogic.utils.StackTraceUtils.throwable2StackTrace($e_post), $e_post);
    }

    return $result;
  }


  /**
   * Returns the bean's List for two String arguments. No check is made on the list, so a null from
   * the bean reaches the caller as null.
   */
  public java.util.List getModulePackage(java.lang.String p0, java.lang.String p1)
    throws Exception, java.rmi.RemoteException
  {
    Throwable $ee = null;

    com.cytenia.ezoffice.workflow.newEJB.WFPackageEJB_y2lsik_HomeImpl home = (com.cytenia.ezoffice.workflow.newEJB.WFPackageEJB_y2lsik_HomeImpl)super.getEJBHome();
    MethodDescriptor $md = home.md_eo_getModulePackage_SS;

    weblogic.ejb20.internal.InvocationWrapper $wrap;
 
    // fast path for the trivial cases:
    try {
      $wrap = (weblogic.ejb20.internal.InvocationWrapper)super.preInvoke($md, 
            weblogic.ejb20.internal.DummyContextHandler.THE_ONE);
    } catch (weblogic.ejb20.internal.NeedRealContextHandlerError nre) {
      // slower path with a real context handler
      $wrap = (weblogic.ejb20.internal.InvocationWrapper)super.preInvoke($md, 
            new weblogic.ejb20.internal.EJBContextHandler($md,
                new Object[]{p0, p1}));
    }
 

    com.cytenia.ezoffice.workflow.newEJB.WFPackageEJB_y2lsik_Intf $bean = (com.cytenia.ezoffice.workflow.newEJB.WFPackageEJB_y2lsik_Intf)$wrap.getBean();
    java.util.List $result = null;
    int $oldState = $bean.__WL_getMethodState();

    try {
      $bean.__WL_setMethodState(128);

      $result = $bean.getModulePackage(p0, p1);
    } catch (Throwable $th) {
      $ee = $th;
    } finally {
      $bean.__WL_setMethodState($oldState);

    }
    try {
      super.postInvoke($wrap, $ee);
    } catch (Exception $e_post) {
         if ($e_post instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)$e_post;
      if ($e_post instanceof java.lang.Exception) throw $e_post;
      throw new java.rmi.UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFPackageEJBBean.getModulePackage():" + weblogic.utils.PlatformConstants.EOL + weblogic.utils.StackTraceUtils.throwable2StackTrace($e_post), $e_post);
    }

    return $result;
  }


  /**
   * One-String query returning the bean's List. Its slow-path argument array holds only p0.
   */
  public java.util.List getModuleProc(java.lang.String p0)
    throws Exception, java.rmi.RemoteException
  {
    Throwable $ee = null;

    com.cytenia.ezoffice.workflow.newEJB.WFPackageEJB_y2lsik_HomeImpl home = (com.cytenia.ezoffice.workflow.newEJB.WFPackageEJB_y2lsik_HomeImpl)super.getEJBHome();
    MethodDescriptor $md = home.md_eo_getModuleProc_S;

    weblogic.ejb20.internal.InvocationWrapper $wrap;
 
    // fast path for the trivial cases:
    try {
      $wrap = (weblogic.ejb20.internal.InvocationWrapper)super.preInvoke($md, 
            weblogic.ejb20.internal.DummyContextHandler.THE_ONE);
    } catch (weblogic.ejb20.internal.NeedRealContextHandlerError nre) {
      // slower path with a real context handler
      $wrap = (weblogic.ejb20.internal.InvocationWrapper)super.preInvoke($md, 
            new weblogic.ejb20.internal.EJBContextHandler($md,
                new Object[]{p0}));
    }
 

    com.cytenia.ezoffice.workflow.newEJB.WFPackageEJB_y2lsik_Intf $bean = (com.cytenia.ezoffice.workflow.newEJB.WFPackageEJB_y2lsik_Intf)$wrap.getBean();
    java.util.List $result = null;
    int $oldState = $bean.__WL_getMethodState();

    try {
      $bean.__WL_setMethodState(128);

      $result = $bean.getModuleProc(p0);
    } catch (Throwable $th) {
      $ee = $th;
    } finally {
      $bean.__WL_setMethodState($oldState);

    }
    try {
      super.postInvoke($wrap, $ee);
    } catch (Exception $e_post) {
         if ($e_post instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)$e_post;
      if ($e_post instanceof java.lang.Exception) throw $e_post;
      throw new java.rmi.UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFPackageEJBBean.getModuleProc():" + weblogic.utils.PlatformConstants.EOL + weblogic.utils.StackTraceUtils.throwable2StackTrace($e_post), $e_post);
    }

    return $result;
  }


  /**
   * Looks up a PackageVO by a Long argument.
   */
  public com.cytenia.ezoffice.workflow.vo.PackageVO getPackage(java.lang.Long p0)
    throws Exception, java.rmi.RemoteException
  {
    Throwable $ee = null;

    com.cytenia.ezoffice.workflow.newEJB.WFPackageEJB_y2lsik_HomeImpl home = (com.cytenia.ezoffice.workflow.newEJB.WFPackageEJB_y2lsik_HomeImpl)super.getEJBHome();
    MethodDescriptor $md = home.md_eo_getPackage_L;

    weblogic.ejb20.internal.InvocationWrapper $wrap;
 
    // fast path for the trivial cases:
    try {
      $wrap = (weblogic.ejb20.internal.InvocationWrapper)super.preInvoke($md, 
            weblogic.ejb20.internal.DummyContextHandler.THE_ONE);
    } catch (weblogic.ejb20.internal.NeedRealContextHandlerError nre) {
      // slower path with a real context handler
      $wrap = (weblogic.ejb20.internal.InvocationWrapper)super.preInvoke($md, 
            new weblogic.ejb20.internal.EJBContextHandler($md,
                new Object[]{p0}));
    }
 

    com.cytenia.ezoffice.workflow.newEJB.WFPackageEJB_y2lsik_Intf $bean = (com.cytenia.ezoffice.workflow.newEJB.WFPackageEJB_y2lsik_Intf)$wrap.getBean();
    com.cytenia.ezoffice.workflow.vo.PackageVO $result = null;
    int $oldState = $bean.__WL_getMethodState();

    try {
      $bean.__WL_setMethodState(128);

      // The Long reaches the bean as given, null included. Nothing here validates it.
      $result = $bean.getPackage(p0);
    } catch (Throwable $th) {
      $ee = $th;
    } finally {
      $bean.__WL_setMethodState($oldState);

    }
    try {
      super.postInvoke($wrap, $ee);
    } catch (Exception $e_post) {
         if ($e_post instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)$e_post;
      if ($e_post instanceof java.lang.Exception) throw $e_post;
      throw new java.rmi.UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFPackageEJBBean.getPackage():" + weblogic.utils.PlatformConstants.EOL + weblogic.utils.StackTraceUtils.throwable2StackTrace($e_post), $e_post);
    }

    return $result;
  }


  /**
   * Returns the bean's String array for one String argument. The result is replaced only when the
   * bean call returns normally.
   */
  public java.lang.String[] getSortChannel(java.lang.String p0)
    throws Exception, java.rmi.RemoteException
  {
    Throwable $ee = null;

    com.cytenia.ezoffice.workflow.newEJB.WFPackageEJB_y2lsik_HomeImpl home = (com.cytenia.ezoffice.workflow.newEJB.WFPackageEJB_y2lsik_HomeImpl)super.getEJBHome();
    MethodDescriptor $md = home.md_eo_getSortChannel_S;

    weblogic.ejb20.internal.InvocationWrapper $wrap;
 
    // fast path for the trivial cases:
    try {
      $wrap = (weblogic.ejb20.internal.InvocationWrapper)super.preInvoke($md, 
            weblogic.ejb20.internal.DummyContextHandler.THE_ONE);
    } catch (weblogic.ejb20.internal.NeedRealContextHandlerError nre) {
      // slower path with a real context handler
      $wrap = (weblogic.ejb20.internal.InvocationWrapper)super.preInvoke($md, 
            new weblogic.ejb20.internal.EJBContextHandler($md,
                new Object[]{p0}));
    }
 

    com.cytenia.ezoffice.workflow.newEJB.WFPackageEJB_y2lsik_Intf $bean = (com.cytenia.ezoffice.workflow.newEJB.WFPackageEJB_y2lsik_Intf)$wrap.getBean();
    java.lang.String[] $result = null;
    int $oldState = $bean.__WL_getMethodState();

    try {
      $bean.__WL_setMethodState(128);

      $result = $bean.getSortChannel(p0);
    } catch (Throwable $th) {
      $ee = $th;
    } finally {
      $bean.__WL_setMethodState($oldState);

    }
    try {
      super.postInvoke($wrap, $ee);
    } catch (Exception $e_post) {
         if ($e_post instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)$e_post;
      if ($e_post instanceof java.lang.Exception) throw $e_post;
      throw new java.rmi.UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFPackageEJBBean.getSortChannel():" + weblogic.utils.PlatformConstants.EOL + weblogic.utils.StackTraceUtils.throwable2StackTrace($e_post), $e_post);
    }

    return $result;
  }


  /**
   * Unlike every other method here, remove skips preInvoke, the bean call and postInvoke, and
   * hands md_eo_remove straight to the superclass. The method state is therefore never set to 128
   * on this path.
   */
  public void remove()
    throws 
      javax.ejb.RemoveException,
      java.rmi.RemoteException
  {
    // The home is fetched as in the other methods, but only for its remove descriptor.
    com.cytenia.ezoffice.workflow.newEJB.WFPackageEJB_y2lsik_HomeImpl home = (com.cytenia.ezoffice.workflow.newEJB.WFPackageEJB_y2lsik_HomeImpl)super.getEJBHome();
    MethodDescriptor $md = home.md_eo_remove;

    super.remove($md);
  }

  /**
   * Void form of the call sequence: with no result, a bean failure is visible to the caller only
   * through what postInvoke throws.
   */
  public void removePackage(java.lang.String p0)
    throws Exception, java.rmi.RemoteException
  {
    Throwable $ee = null;

    com.cytenia.ezoffice.workflow.newEJB.WFPackageEJB_y2lsik_HomeImpl home = (com.cytenia.ezoffice.workflow.newEJB.WFPackageEJB_y2lsik_HomeImpl)super.getEJBHome();
    MethodDescriptor $md = home.md_eo_removePackage_S;

    weblogic.ejb20.internal.InvocationWrapper $wrap;
 
    // fast path for the trivial cases:
    try {
      $wrap = (weblogic.ejb20.internal.InvocationWrapper)super.preInvoke($md, 
            weblogic.ejb20.internal.DummyContextHandler.THE_ONE);
    } catch (weblogic.ejb20.internal.NeedRealContextHandlerError nre) {
      // slower path with a real context handler
      $wrap = (weblogic.ejb20.internal.InvocationWrapper)super.preInvoke($md, 
            new weblogic.ejb20.internal.EJBContextHandler($md,
                new Object[]{p0}));
    }
 

    com.cytenia.ezoffice.workflow.newEJB.WFPackageEJB_y2lsik_Intf $bean = (com.cytenia.ezoffice.workflow.newEJB.WFPackageEJB_y2lsik_Intf)$wrap.getBean();
    int $oldState = $bean.__WL_getMethodState();

    try {
      $bean.__WL_setMethodState(128);

      // The bean's removePackage returns nothing, so $ee alone records the outcome.
      $bean.removePackage(p0);
    } catch (Throwable $th) {
      $ee = $th;
    } finally {
      $bean.__WL_setMethodState($oldState);

    }
    try {
      super.postInvoke($wrap, $ee);
    } catch (Exception $e_post) {
         if ($e_post instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)$e_post;
      if ($e_post instanceof java.lang.Exception) throw $e_post;
      throw new java.rmi.UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFPackageEJBBean.removePackage():" + weblogic.utils.PlatformConstants.EOL + weblogic.utils.StackTraceUtils.throwable2StackTrace($e_post), $e_post);
    }

    return;
  }


  /**
   * Three-argument update that returns the bean's Boolean. It reads the descriptor for the
   * PackageVO-plus-two-Strings overload.
   */
  public Boolean updatePackage(com.cytenia.ezoffice.workflow.vo.PackageVO p0, java.lang.String p1, java.lang.String p2)
    throws Exception, java.rmi.RemoteException
  {
    Throwable $ee = null;

    com.cytenia.ezoffice.workflow.newEJB.WFPackageEJB_y2lsik_HomeImpl home = (com.cytenia.ezoffice.workflow.newEJB.WFPackageEJB_y2lsik_HomeImpl)super.getEJBHome();
    MethodDescriptor $md = home.md_eo_updatePackage_com_cytenia_ezoffice_workflow_vo_PackageVOSS;

    weblogic.ejb20.internal.InvocationWrapper $wrap;
 
    // fast path for the trivial cases:
    try {
      $wrap = (weblogic.ejb20.internal.InvocationWrapper)super.preInvoke($md, 
            weblogic.ejb20.internal.DummyContextHandler.THE_ONE);
    } catch (weblogic.ejb20.internal.NeedRealContextHandlerError nre) {
      // slower path with a real context handler
      $wrap = (weblogic.ejb20.internal.InvocationWrapper)super.preInvoke($md, 
            new weblogic.ejb20.internal.EJBContextHandler($md,
                new Object[]{p0, p1, p2}));
    }
 

    com.cytenia.ezoffice.workflow.newEJB.WFPackageEJB_y2lsik_Intf $bean = (com.cytenia.ezoffice.workflow.newEJB.WFPackageEJB_y2lsik_Intf)$wrap.getBean();
    Boolean $result = null;
    int $oldState = $bean.__WL_getMethodState();

    try {
      $bean.__WL_setMethodState(128);

      $result = $bean.updatePackage(p0, p1, p2);
    } catch (Throwable $th) {
      $ee = $th;
    } finally {
      $bean.__WL_setMethodState($oldState);

    }
    try {
      super.postInvoke($wrap, $ee);
    } catch (Exception $e_post) {
         if ($e_post instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)$e_post;
      if ($e_post instanceof java.lang.Exception) throw $e_post;
      throw new java.rmi.UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFPackageEJBBean.updatePackage():" + weblogic.utils.PlatformConstants.EOL + weblogic.utils.StackTraceUtils.throwable2StackTrace($e_post), $e_post);
    }

    return $result;
  }


  /**
   * One-argument update, the last method in the pattern. Like every Boolean method here, it can
   * return null when the bean throws and postInvoke does not rethrow.
   */
  public Boolean updatePackage(com.cytenia.ezoffice.workflow.vo.PackageVO p0)
    throws Exception, java.rmi.RemoteException
  {
    Throwable $ee = null;

    com.cytenia.ezoffice.workflow.newEJB.WFPackageEJB_y2lsik_HomeImpl home = (com.cytenia.ezoffice.workflow.newEJB.WFPackageEJB_y2lsik_HomeImpl)super.getEJBHome();
    // This is the single-PackageVO descriptor. The three-argument overload above reads the field
    // with the longer ending.
    MethodDescriptor $md = home.md_eo_updatePackage_com_cytenia_ezoffice_workflow_vo_PackageVO;

    weblogic.ejb20.internal.InvocationWrapper $wrap;
 
    // fast path for the trivial cases:
    try {
      $wrap = (weblogic.ejb20.internal.InvocationWrapper)super.preInvoke($md, 
            weblogic.ejb20.internal.DummyContextHandler.THE_ONE);
    } catch (weblogic.ejb20.internal.NeedRealContextHandlerError nre) {
      // slower path with a real context handler
      $wrap = (weblogic.ejb20.internal.InvocationWrapper)super.preInvoke($md, 
            new weblogic.ejb20.internal.EJBContextHandler($md,
                new Object[]{p0}));
    }
 

    com.cytenia.ezoffice.workflow.newEJB.WFPackageEJB_y2lsik_Intf $bean = (com.cytenia.ezoffice.workflow.newEJB.WFPackageEJB_y2lsik_Intf)$wrap.getBean();
    Boolean $result = null;
    int $oldState = $bean.__WL_getMethodState();

    try {
      $bean.__WL_setMethodState(128);

      $result = $bean.updatePackage(p0);
    } catch (Throwable $th) {
      $ee = $th;
    } finally {
      $bean.__WL_setMethodState($oldState);

    }
    try {
      super.postInvoke($wrap, $ee);
    } catch (Exception $e_post) {
         if ($e_post instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)$e_post;
      if ($e_post instanceof java.lang.Exception) throw $e_post;
      throw new java.rmi.UnexpectedException("Unexpected exception in com.cytenia.ezoffice.workflow.newEJB.WFPackageEJBBean.updatePackage():" + weblogic.utils.PlatformConstants.EOL + weblogic.utils.StackTraceUtils.throwable2StackTrace($e_post), $e_post);
    }

    return $result;
  }


}
