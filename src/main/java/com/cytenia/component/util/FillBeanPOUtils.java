/*
 * Copies same-named properties from a Struts ActionForm into a new instance of a target bean class
 * using JavaBeans introspection. Form getters are indexed by property name, then each target
 * property with a matching name receives the form value through its setter. The array variant
 * repeats this for several target classes from one form.
 */
package com.cytenia.component.util;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;

public class FillBeanPOUtils {
    private static Logger logger = Logger.getLogger(FillBeanPOUtils.class.getName());
    
    /**
     * Any exception, such as no public no-arg constructor, a target property with no setter, or a
     * type mismatch, is only logged. The result is then null if instantiation failed, or a partly
     * filled object otherwise.
     */
    public static Object convertActionFormToBeanPO(ActionForm actionForm, Class valueObjectClass) {
        Object valueObject = null;
        try {
            valueObject = valueObjectClass.newInstance();
            
            HashMap formBeanPropertyHashMap = new HashMap();
            Class formClass = actionForm.getClass();
            // Stopping introspection at ActionForm leaves out properties that ActionForm itself
            // defines.
            PropertyDescriptor [] formBeanPropertyDescriptor = Introspector.getBeanInfo(formClass, ActionForm.class).getPropertyDescriptors();
            for(int i = 0; i < formBeanPropertyDescriptor.length; i ++) {
                formBeanPropertyHashMap.put(formBeanPropertyDescriptor[i].getName(), formBeanPropertyDescriptor[i].getReadMethod());
            }
            // Stopping at Object leaves out the "class" property.
            PropertyDescriptor [] voPropertyDescriptor = Introspector.getBeanInfo(valueObjectClass, Object.class).getPropertyDescriptors();
            for(int i = 0; i < voPropertyDescriptor.length; i ++) {
                Method readMethodInFormBean = (Method)formBeanPropertyHashMap.get(voPropertyDescriptor[i].getName());
                // Target properties with no readable form counterpart keep their constructor
                // values.
                if  (readMethodInFormBean != null) {
                    Object [] parameter = new Object[1];
                    parameter[0] = readMethodInFormBean.invoke(actionForm, null);
                    voPropertyDescriptor[i].getWriteMethod().invoke(valueObject, parameter);
                }
            }
            voPropertyDescriptor = null;
            formBeanPropertyDescriptor = null;
            formBeanPropertyHashMap = null;
        } catch(Exception exception) {
            logger.error("convert data from form bean to value object error:" + exception.getMessage());
        }
        
        return valueObject;
    }
    
    public static Object[] convertActionFormToBeanPOs(ActionForm actionForm, Class[] valueObjectClasses) {
        // Results line up with valueObjectClasses by index.
        Object[] valueObjects = new Object[valueObjectClasses.length];
        for(int i = 0; i < valueObjectClasses.length; i ++) {
            valueObjects[i] = convertActionFormToBeanPO(actionForm, valueObjectClasses[i]);
        }
        
        return valueObjects;
    }
}
