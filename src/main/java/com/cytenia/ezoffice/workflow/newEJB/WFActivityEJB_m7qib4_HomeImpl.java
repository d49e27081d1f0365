/*
 * Remote home for the stateless WFActivityEJB bean. create asks the StatelessEJBHome superclass
 * for an object through md_ejbCreate and narrows it to WFActivityEJB, and the two remove methods
 * forward either a Handle or a key with their matching descriptors. The static block resolves the
 * no-argument ejbCreate on WFActivityEJB_m7qib4_Intf, and the constructor loads the _EOImpl class
 * for the superclass; both go through loadClass and cache their classes in static fields. The
 * structure matches ImmoFormWorkFlowEJB_n5d968_LocalHomeImpl, with RemoteException handling and
 * removal by Handle added.
 */
package com.cytenia.ezoffice.workflow.newEJB;

import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.Handle;
import javax.ejb.RemoveException;

import weblogic.ejb20.internal.MethodDescriptor;
import weblogic.ejb20.internal.StatelessEJBHome;
import weblogic.utils.PlatformConstants;

public final class WFActivityEJB_m7qib4_HomeImpl
        extends StatelessEJBHome
        implements WFActivityEJBHome, PlatformConstants
{


  /**
   * The descriptors are public and not assigned in this class; create and both remove methods pass
   * them to the superclass as they hold.
   */
  public MethodDescriptor md_ejbCreate;
  public MethodDescriptor md_ejbRemove_O;
  public MethodDescriptor md_ejbRemove_javax_ejb_Handle;
  /**
   * There is one md_eo_ descriptor per business method of WFActivityEJB, including each
   * setActivity overload, plus md_eo_remove for the inherited no-argument remove.
   */
  public MethodDescriptor md_eo_addWithCondition_ASASASASASASASASASASS;
  public MethodDescriptor md_eo_addWithoutCondition_ASASASASASS;
  public MethodDescriptor md_eo_dealTransitionRestrictionPO_SSScom_whir_ezoffice_workflow_po_WFTransitionRestrictionPO;
  public MethodDescriptor md_eo_getActivityInfo_S;
  public MethodDescriptor md_eo_getActivity_S;
  public MethodDescriptor md_eo_getFromActivity_S;
  public MethodDescriptor md_eo_getToActivity_S;
  public MethodDescriptor md_eo_hasPrintRight_SSSS;
  public MethodDescriptor md_eo_judgeActivityName_SSS;
  public MethodDescriptor md_eo_loadRestrictionByTranId_S;
  public MethodDescriptor md_eo_remove;
  public MethodDescriptor md_eo_removeAll_S;
  public MethodDescriptor md_eo_remove_S;
  public MethodDescriptor md_eo_saveSingleTransition_LL;
  public MethodDescriptor md_eo_setActivity_ASASASASSASS;
  public MethodDescriptor md_eo_setActivity_ASASASASSASSS;
  public MethodDescriptor md_eo_setActivity_ASASASASSASSSASAS;
  public MethodDescriptor md_eo_setStartActivity_SS;
  public MethodDescriptor md_eo_updateWithCondition_ASASASASASASASASASASSS;
  public MethodDescriptor md_eo_updateWithoutCondition_ASASASASASSS;


  public WFActivityEJB_m7qib4_HomeImpl() {
    // The class is loaded on the first construction and taken from the static cache on later ones.
    super( eoImplClass == null
           ? eoImplClass = loadClass( "com.cytenia.ezoffice.workflow.newEJB.WFActivityEJB_m7qib4_EOImpl" )
           : eoImplClass);
  }
  private static Class eoImplClass;
  private static Class intfClass;

  private static Method mth_ejbCreate = 
    null;

  private static Method mth_postejbCreate =
    null;

  static
  {
    try {

      
      // If WFActivityEJB_m7qib4_Intf loses its public no-argument ejbCreate, getMethod throws and
      // class initialization fails with the AssertionError below.
      mth_ejbCreate = (intfClass != null ? intfClass :
                       (intfClass = loadClass( 
                              "com.cytenia.ezoffice.workflow.newEJB.WFActivityEJB_m7qib4_Intf"))
                       ).getMethod( 
                              "ejbCreate", new Class[] 
             { 
             } );

    }
    catch (Exception e)
    {
      throw new AssertionError("Unable to find expected methods.  "
                               + "Please check your classpath for stale versions of"
                               + " your ejb classes and re-run weblogic.ejbc");
    }
  }

  static Class loadClass( String s )
  {
    try {
      // A missing class becomes a NoClassDefFoundError with the same message, so callers see an
      // Error rather than a checked exception.
      return Class.forName(s);
    } catch (ClassNotFoundException cnfe) {
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }


  //##################################################################
  //
  //  EJBHome methods
  //
  //##################################################################

  /**
   * Creates a new WFActivityEJB object.
   */
  public WFActivityEJB create()
    throws CreateException, RemoteException
  {
    try { 
      return (WFActivityEJB) super.create(
                                          md_ejbCreate );
    } catch (Exception e) {
      // RemoteException and CreateException reach the caller unchanged; any other exception,
      // including unchecked ones, becomes a CreateException holding only e.toString().
      if (e instanceof RemoteException) {
        throw (RemoteException)e;
      } else if (e instanceof CreateException) {
        throw (CreateException)e;
      } else {
        throw new CreateException("Error while creating bean: "+
                                            e.toString());
      }
    }
  }



  //##############################################################
  //  Handle methods
  //##############################################################
  /**
   * Removes the EJBObject with the specified handle.
   */
  public void remove(Handle handle) 
    throws RemoteException, RemoveException
  {
    super.remove(md_ejbRemove_javax_ejb_Handle
      ,handle);
  }



  //########################################################################
  //  Bean Home Remote methods
  //########################################################################
  public void remove(Object pkey)
    throws RemoteException, RemoveException
  {
    super.remove(md_ejbRemove_O
      ,pkey);
  }


}
