package com.zensavik.testUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * Binds one method to its target object and to argument values generated once, at construction.
 * The setter is invoked with exactly the values later read back for comparison.
 */
final class TuMethodBO extends TuBaseBO {

    private final TestUtil testUtil;
    private final Object objectContainingAccessors;
    private final Method method;
    private final Class[] parameterTypes;
    private final Object[] objArrayOfParameterValues;

    /**
     * Instantiate with a reference to TestUtil, a set <code>java.lang.reflect.Method</code>.
     * @param testUtil the caller
     * @param objectContainingAccessors the object the method is invoked on
     * @param method with the setter set functionality
     */
    TuMethodBO(TestUtil testUtil, Object objectContainingAccessors, Method method) throws Exception {
        super();
        this.testUtil = testUtil;
        this.objectContainingAccessors = objectContainingAccessors;
        this.method = method;
        parameterTypes = method.getParameterTypes();
        // For a getter with no parameters this is an empty array.
        objArrayOfParameterValues = iterateTypes(method, parameterTypes);
    }

    /**
     * Builds one value per parameter. Primitives get a random wrapper, arrays an empty array, and
     * classes with a public no-argument constructor a new instance. Set/List/Map get a default
     * collection, and other types are tried through each public constructor. A slot stays null
     * when nothing works.
     */
    Object[] iterateTypes(Method method, Class[] parameterTypes) {
        Object[] objArrayOfValues = new Object[parameterTypes.length];
        for (int i = 0; i < parameterTypes.length; i++) {
            if (parameterTypes[i].isPrimitive()) {
                objArrayOfValues[i] = testUtil.initializePrimitive(parameterTypes[i]);
            }
            else {
                if (parameterTypes[i].isArray()) {
                    objArrayOfValues[i] = testUtil.initializeObjectArray(parameterTypes[i]);
                }
                else {
                    // Interfaces have no constructors, so they always take the else branch, where
                    // Set, List and Map are handled.
                    if (isNoArgumentConstructor(parameterTypes[i])) {
                        objArrayOfValues[i] = testUtil.initializeObjectWithNoArgumentConstructor(method, parameterTypes[i]);
                    }
                    else {
                        objArrayOfValues[i] = testUtil.initializeObjectWithSpecialHandling(parameterTypes[i]);
                        if (null == objArrayOfValues[i]) {
                            objArrayOfValues[i] = testUtil.initializeObjectWithArgumentConstructor(this, method, parameterTypes[i]);
                        }
                    }
                }
            }
        }
        return objArrayOfValues;
    }

    Method getMethod() {
        return method;
    }

    Class[] getParameterTypes() {
        return parameterTypes;
    }

    Object[] getObjArrayOfParameterValues() {
        return objArrayOfParameterValues;
    }

    Object getObjectContainingAccessors() {
        return objectContainingAccessors;
    }

   /**
    * Check whether the class has a public no-argument constructor.
    *
    * @param parameterType the class to test for the ability to have object results instantiated from a default (no argument) constructor.
    * @return <code>true</code> if such a constructor is found, otherwise <code>false</code>.
    */
    private boolean isNoArgumentConstructor(Class parameterType) {

        boolean blnNoArgumentConstructor = false;
        // getConstructors() lists public constructors only, so a non-public no-argument
        // constructor does not count.
        Constructor[] constructors = parameterType.getConstructors();
        for (int i = 0; i < constructors.length; i++) {
            Constructor constructor = constructors[i];
            if (constructor.getParameterTypes().length == 0) {
                blnNoArgumentConstructor = true;
                break; //valid and found, leave loop
            }
        }
        return blnNoArgumentConstructor;
    }

}
