package com.zensavik.testUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Pairs each collected setter with its getter, sets a generated value, reads it back, and counts
 * mismatches.
 */
class TuVerificationSO {

    private TestUtil testUtil;
    private final Object mutableObject;
    private final ArrayList alSetters;
    private final HashMap hmGetters;
    private final int verificationMode;

    TuVerificationSO(TestUtil testUtil, Object mutableObject, ArrayList alSetters, HashMap hmGetters, int verificationMode) {
        this.testUtil = testUtil;
        this.mutableObject = mutableObject;
        this.alSetters = alSetters;
        this.hmGetters = hmGetters;
        this.verificationMode = verificationMode;
    }

    boolean verifyMutable() throws Exception {
        boolean blnReturn = true;
        for (int i = 0; i < alSetters.size(); i++) {
            StringBuffer sbGetMethodName = new StringBuffer(((Method) alSetters.get(i)).getName());
            // For example "setName" becomes "getName".
            sbGetMethodName.replace(0, 1, "g"); //ensure getter
            if (!hmGetters.containsKey(sbGetMethodName.toString())) {
                // "getName" becomes "isName" by replacing the first three characters.
                sbGetMethodName.replace(0, 3, "is"); //ensure boolean 'isXX'
            }

            // A setter with no matching getter is skipped without a warning.
            if (hmGetters.containsKey(sbGetMethodName.toString())) {
                // i is the setter's position in the list, so the printed numbers can have gaps.
                System.out.println("Accessor Test" + i + " = " + sbGetMethodName.toString() + "()");
                verifyAccessor((Method) alSetters.get(i), (Method) hmGetters.get(sbGetMethodName.toString()));
            }
        }
        return blnReturn;
    }

    /**
     * Test the mutator for the passed methods (matched getters and setters).
     * @param methodSet   java.lang.reflect.Method for the setter
     * @param methodGet   java.lang.reflect.Method for the getter
     * @throws Exception if the method objects cannot be prepared
     */
    private void verifyAccessor(Method methodSet, Method methodGet) throws Exception {
        Class[] parameterTypesForSet = methodSet.getParameterTypes();
        if (parameterTypesForSet.length > 0) {
            // Only the first setter parameter is checked, and the names must match exactly. A
            // getter returning a subtype or a wrapper produces the warning below.
            if (parameterTypesForSet[0].getName().equals(methodGet.getReturnType().getName())) {
                // The argument values are generated in this constructor and then passed unchanged
                // to the setter.
                TuMethodBO methodSetBO = new TuMethodBO(testUtil, mutableObject, methodSet);
                //set the value after, once all input values are setup
                invokeMethod(methodSetBO);
                TuMethodBO methodGetBO = new TuMethodBO(testUtil, mutableObject, methodGet);
                Object objReturnedFromGet = invokeMethod(methodGetBO);
                // assert the value set is the value returned (primitives by wrapper value, objects by verification mode)
                if (methodGet.getReturnType().isPrimitive()) {
                    //assert same value (primitive wrappers are overridden with Object#equals)
                    assertSameValues(methodSet, methodGet, methodSetBO.getObjArrayOfParameterValues()[0], objReturnedFromGet);
                }
                else {
                    //assert same object (or equal object, depending on the verification mode)
                    assertSameObject(methodSet, methodGet, methodSetBO.getObjArrayOfParameterValues()[0], objReturnedFromGet);
                }
            }
            else {
                System.out.println("\n\t++ Unit Test Warning - Verification Can Not Occur ++");
                System.out.println("The setter [" + methodSet.getName() + "] first argument type is [" + parameterTypesForSet[0].getName() + "] ...");
                System.out.println("... whereas the getter [" + methodGet.getName() + "] return type  is [" + methodGet.getReturnType().getName() + "].\n");
                TestUtil.getTuCounterBO().addWarning();
            }
        }
        else {
            System.out.println("\n\t++ Unit Test Warning - Verification Can Not Occur ++");
            System.out.println("The setter [" + methodSet.getName() + "] has no argument(s) ...");
            System.out.println("... the corresponding getter [" + methodGet.getName() + "] return type  is [" + methodGet.getReturnType().getName() + "].\n");
            TestUtil.getTuCounterBO().addWarning();
        }
    }

    /**
     * Check by value using Object#equals (primitive values are compared through their wrappers).
     * @param methodSet the setter
     * @param methodGet the getter
     * @param objThatWasSet the object set in the setter
     * @param objReturnedFromGet the object returned by the getter
     */
    private void assertSameValues(Method methodSet, Method methodGet, Object objThatWasSet, Object objReturnedFromGet) {
        // Wrappers compare by value, so new Integer(5) equals a different Integer(5) instance. A
        // getter that failed returns null, which counts as a glitch.
        if (null == objReturnedFromGet || !objReturnedFromGet.equals(objThatWasSet)) {
            //glitch occurred
            System.out.println("\n\t++ Unit Test Glitch ++");
            System.out.println("Returned from [" + methodGet.getName() + "]: " + objReturnedFromGet);
            System.out.println("However, randomly set in [" + methodSet.getName() + "] was '" + objThatWasSet + "'.\n");
            TestUtil.getTuCounterBO().addGlitch();
        }
    }

    private void assertSameObject(Method methodSet, Method methodGet, Object objThatWasSet, Object objReturnedFromGet) {
        // A null result is routed to the identity check so that equals() is never called on null.
        // There it counts as a glitch unless the value set was also null.
        if (verificationMode == TestUtil.VERIFY_OBJECT_SAME || null == objReturnedFromGet ) {
            if (objReturnedFromGet != objThatWasSet) {
                System.out.println("\n\t++ Unit Test Glitch - Verification Mode: VERIFY_OBJECT_SAME ++");
                if (null == objReturnedFromGet) {
                    System.out.println("Returned from [" + methodGet.getName() + "]: null");
                }
                else {
                    System.out.println("Returned from [" + methodGet.getName() + "]: " + objReturnedFromGet.getClass());
                }
                System.out.println("However, a different test instance was set in [" + methodSet.getName() + "].");
                System.out.println("Note: If no coding error, consider using verification mode 'VERIFY_OBJECT_EQUAL'.\n");
                TestUtil.getTuCounterBO().addGlitch();
            }
        }
        else {
            // Reached only in VERIFY_OBJECT_EQUAL mode with a non-null result. The outcome depends
            // on the returned class's equals().
            if (!objReturnedFromGet.equals(objThatWasSet)) {
                System.out.println("\n\t++ Unit Test Glitch - Verification Mode: VERIFY_OBJECT_EQUAL ++");
                System.out.println("Returned from [" + methodGet.getName() + "]: " + objReturnedFromGet.toString());
                System.out.println("However, the object set with [" + methodSet.getName() + "]: " + objThatWasSet + "\n");
                TestUtil.getTuCounterBO().addGlitch();
            }
        }
    }

    /**
     * Returns null when the call fails. Each failure is reported as a glitch against the method's
     * first parameter type, or against its return type when it has no parameter (a getter).
     */
    private Object invokeMethod(TuMethodBO methodBO) {
        Object objReturned = null;
        Class typeReported = methodBO.getMethod().getReturnType();
        if (methodBO.getParameterTypes().length > 0) {
            typeReported = methodBO.getParameterTypes()[0];
        }
        try {
            objReturned = methodBO.getMethod().invoke(methodBO.getObjectContainingAccessors(), methodBO.getObjArrayOfParameterValues());
        }
        catch (IllegalArgumentException e) {
            TuExceptionHandler.processException(TestUtil.getTuCounterBO(), methodBO.getMethod(), typeReported, e);
        }
        catch (IllegalAccessException e) {
            TuExceptionHandler.processException(TestUtil.getTuCounterBO(), methodBO.getMethod(), typeReported, e);
        }
        catch (InvocationTargetException e) {
            // This wraps an exception thrown by the setter or getter itself.
            TuExceptionHandler.processException(TestUtil.getTuCounterBO(), methodBO.getMethod(), typeReported, e);
        }
        return objReturned;
    }

}
