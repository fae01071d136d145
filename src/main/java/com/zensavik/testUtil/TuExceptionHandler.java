package com.zensavik.testUtil;

import java.lang.reflect.Method;

final class TuExceptionHandler {

    /**
     * Instantiate with default constructor.
     */
    private TuExceptionHandler() {
        super();
    }

    /**
     * Report a warning that the parameter object could not be instantiated.
     * @param tuCounterBO the counter
     * @param methodSet the method
     * @param parameterType the parameter type
     */

    static void processWarning(TuCounterBO tuCounterBO, Method methodSet, Class parameterType) {
        // A warning means the check was skipped. It does not affect the pass/fail result.
        System.out.println("\n\t++ Unit Test Warning - Verification Can Not Occur ++");
        System.out.println("The method [" + methodSet.getName() + "()] with parameter type [" + parameterType.getName() + "] ...");
        System.out.println("Apparently, this object can not be instantiated without special handling (see Javadoc).\n");
        tuCounterBO.addWarning();
    }

    static void processException(TuCounterBO tuCounterBO, Method methodSet, Class parameterType, Exception e) {
        // A glitch is counted, so the verification call will return false.
        System.out.println("\n\t++ Unit Test Glitch - Verification Can Not Occur ++");
        System.out.println("The method [" + methodSet.getName() + "()] with parameter type [" + parameterType.getName() + "] ...");
        System.out.println("Apparently, this object can not be instantiated.\n");
        tuCounterBO.addGlitch();
        // Messages go to System.out but printStackTrace() writes to System.err. The pause keeps
        // them in order on a shared console.
        try { //pause so the message appears before the stack dump
            Thread.sleep(500);
        }
        catch (InterruptedException e2) {
         //ignore exception (the wait was just a pause)
        }
        e.printStackTrace();
    }

}
