/*
 * Local home for a stateless session bean. create asks the StatelessEJBLocalHome superclass for a
 * bean through the md_ejbCreate descriptor and narrows the result to ImmoFormWorkFlowEJBLocal, and
 * remove forwards a key with md_ejbRemove_O. Class loading runs once per class: the static block
 * resolves the no-argument ejbCreate on the _Intf class, and the constructor loads the _ELOImpl
 * class and hands it to the superclass. Both lookups go through loadClass and cache their result
 * in static fields, so a missing class shows up at class initialization or at first construction.
 */
package com.cytenia.ezoffice.workflow.newEJB;

import java.lang.reflect.Method;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.RemoveException;

import weblogic.ejb20.internal.MethodDescriptor;
import weblogic.ejb20.internal.StatelessEJBLocalHome;
import weblogic.utils.PlatformConstants;

public final class ImmoFormWorkFlowEJB_n5d968_LocalHomeImpl
        extends StatelessEJBLocalHome
        implements ImmoFormWorkFlowEJBLocalHome, PlatformConstants
{


  /**
   * Public and not assigned in this class; create and remove pass md_ejbCreate and md_ejbRemove_O
   * to the superclass exactly as they hold.
   */
  public MethodDescriptor md_ejbCreate;
  public MethodDescriptor md_ejbRemove_O;
    public MethodDescriptor md_eo_getCommPO_SSS;
    public MethodDescriptor md_eo_getComment_SSS;
    public MethodDescriptor md_eo_getImmoFormRealName_S;
    public MethodDescriptor md_eo_remove;


    public ImmoFormWorkFlowEJB_n5d968_LocalHomeImpl() {
        // The class is loaded on the first construction and taken from the static cache after
        // that.
        super( eloImplClass == null
                ? eloImplClass = loadClass( "com.cytenia.ezoffice.workflow.newEJB.ImmoFormWorkFlowEJB_n5d968_ELOImpl" )
                : eloImplClass);
    }
    private static Class eloImplClass;
  private static Class intfClass;

    private static Method mth_ejbCreate = 
    null;

  private static Method mth_postejbCreate =
    null;

    static
    {
        try {


        mth_ejbCreate = (intfClass != null ? intfClass :
            (intfClass = loadClass( 
                "com.cytenia.ezoffice.workflow.newEJB.ImmoFormWorkFlowEJB_n5d968_Intf"))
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
        return Class.forName(s);
    } catch (ClassNotFoundException cnfe) {
        throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }


    //##################################################################
    //
    //  EJBLocalHome methods
    //
    //##################################################################

    /**
     * Creates a new ImmoFormWorkFlowEJBLocal object.
     */
    public ImmoFormWorkFlowEJBLocal create()
            throws CreateException
    {
        try {
          return (ImmoFormWorkFlowEJBLocal) super.create(
            md_ejbCreate );
        } catch (Exception e) {
            // Catching Exception also catches unchecked ones. EJBException and CreateException
            // pass through unchanged, and anything else becomes a CreateException carrying only
            // e.toString().
            if (e instanceof EJBException) {
                throw (EJBException)e;
            } else if (e instanceof CreateException) {
                throw (CreateException)e;
            } else {
                throw new CreateException("Error while creating bean: "+e.toString());
       }
        }
    }


    //########################################################################
    //  Bean Home Local methods
    //########################################################################
    public void remove(java.lang.Object pkey)
        throws RemoveException
  {
    super.remove(md_ejbRemove_O ,pkey);
  }



}
