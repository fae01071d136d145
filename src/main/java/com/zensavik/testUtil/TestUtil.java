package com.zensavik.testUtil;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

/**
 * <code>TestUtil</code> tests accessors (ie, getters and setters)
 * of java beans (and similar type).
 */
public class TestUtil {

    /**
     * If <code>verifyAccessorMethodsForMutable(java.lang.Object)</code>
     * is invoked, this mode causes glitches to be reported
     * when a <em>different</em> object in memory is
     * returned from a getter (ie, <code>Object#equals</code> is not used).
     * Note:  If no coding error, consider using verification mode 'VERIFY_OBJECT_EQUAL'.
     */
    public static final int VERIFY_OBJECT_SAME = 0;

    /**
     * If <code>verifyAccessorMethodsForMutable(java.lang.Object)</code>
     * is invoked, this mode causes glitches to be reported
     * when objects are not <code>Object#equals</code> (ie, if the
     * object overrides <code>Object#equals</code>).
     */
    public static final int VERIFY_OBJECT_EQUAL = 1;

    /**
     * Static and shared by every TestUtil instance and by the helper classes through
     * getTuCounterBO(). It is null until the first verification call.
     */
    private static TuCounterBO tuCounterBO;

    /**
     * Unseeded, so the test values differ from run to run.
     */
    private static Random random = new Random();

    //PRIMITIVE ...
    private static final String BOOLEAN = "boolean";
    /**
     * These names are compared with Class.getName(), which returns the keyword name for a
     * primitive class.
     */
    private static final String BYTE = "byte";
    private static final String  CHAR = "char";
    private static final String  DOUBLE = "double";
    private static final String  FLOAT = "float";
    private static final String  INT = "int";
    private static final String  LONG = "long";
    private static final String  SHORT = "short";

    //COLLECTION-TYPE OBJECT ...
    private static final String JAVA_UTIL_SET = Set.class.getName();
    private static final String JAVA_UTIL_LIST = List.class.getName();
    private static final String JAVA_UTIL_MAP = Map.class.getName();

    public TestUtil() {
    }

    /**
     * Called once by the client to test the set/get method pairs for an object.
     * 
     * @param mutableObject the instance to test
     * @return <code>boolean</code> set to <code>true</code> when test is successful, otherwise <code>false</code>
     * @throws Exception exception from reflection (or <code>Set</code> setter exception)
     */
    public boolean verifyAccessorMethodsForMutable(Object mutableObject) throws Exception {
        return verifyAccessorMethodsForMutable(mutableObject, VERIFY_OBJECT_SAME);
    }

    /**
     * Called once by the client to test the set/get method pairs for an object.
     * @param mutableObject the instance to test
     * @param verificationMode <code>VERIFY_OBJECT_SAME</code> or <code>VERIFY_OBJECT_EQUAL</code>
     * @return set to <code>true</code> when test is successful, otherwise <code>false</code>
     * @throws Exception exception
     */
    public boolean verifyAccessorMethodsForMutable(Object mutableObject, int verificationMode) throws Exception {
        // The counter is replaced on every call, so the totals reported below cover this object
        // only.
        tuCounterBO = new TuCounterBO();
        boolean blnReturn = false;
        // A null mutableObject fails here with a NullPointerException before any counting.
        System.out.println("*** Enter TestUtil.verifyAccessorMethodsForMutable() for object [" + mutableObject.getClass().getName() + "].");

        //get reflection for accessors
        Method[] arrOfMethods = mutableObject.getClass().getMethods();

        //put all setter and getters related to a lists
        ArrayList alSetters = collectSetters(arrOfMethods);
        // Getters are keyed by name, so same-named getters keep only one entry.
        HashMap hmGetters = collectGetters(arrOfMethods);

        // Setters and getters are paired and checked here; results are counted in the counter
        // created above, not in the return value of verifyMutable().
        TuVerificationSO tuVerificationSO = new TuVerificationSO(this, mutableObject, alSetters, hmGetters, verificationMode);
        tuVerificationSO.verifyMutable();
        System.out.println("*** Exit  TestUtil.verifyAccessorMethodsForMutable() for object [" + mutableObject.getClass().getName() + "]." +
                     "\n\tTotal Glitches = " + tuCounterBO.getTotalGlitches() +
                     "\n\tTotal Warnings = " + tuCounterBO.getTotalWarnings());
        // Only glitches decide the result; warnings are reported but never turn it to false.
        if (tuCounterBO.getTotalGlitches() == 0) {
            blnReturn = true;
        }
        return blnReturn;
    }

    /**
     * Special handling for several types (Set, List, Map)
     * @param parameterType class'
     * @return object (may be null)
     */
    protected Object initializeObjectWithSpecialHandling(Class parameterType) {
        Object objInstantiated = null;
        // Only the exact interface names match. A parameter declared as a concrete collection
        // class is not handled here, and any other type returns null.
        if (JAVA_UTIL_SET.equals(parameterType.getName())) {
            objInstantiated = new TreeSet();
        }
        else {
            if (JAVA_UTIL_LIST.equals(parameterType.getName())) {
                objInstantiated = new ArrayList();
            }
            else {
                if (JAVA_UTIL_MAP.equals(parameterType.getName())) {
                    objInstantiated = new HashMap();
                }
            }
        }
        return objInstantiated;
    }

    /**
     * The InstantiationException path covers an abstract class that has a public no-argument
     * constructor. It falls back to the Set/List/Map defaults and counts a warning when that also
     * yields null.
     */
    protected Object initializeObjectWithNoArgumentConstructor(Method methodSet, Class parameterType) {
        Object objInstantiated = null; //glitch occurred if this object is never instantiated
        try {
            objInstantiated = parameterType.newInstance();
        }
        catch (InstantiationException e) {
            objInstantiated = attemptWithSpecialHandling(methodSet, parameterType);
        }
        catch (IllegalAccessException e) {
            TuExceptionHandler.processException(getTuCounterBO(), methodSet, parameterType, e);
        }
        return objInstantiated;
    }

    /**
     * Each public constructor that does not take its own type is tried in turn. Its arguments are
     * built by the same rules as setter parameters, so nested types are built recursively. A later
     * success replaces an earlier result, and most failures leave the previous value in place.
     */
    protected Object initializeObjectWithArgumentConstructor(TuMethodBO methodBO, Method methodSet, Class parameterType) {
        Object objInstantiated = null; //glitch occurred if this object is never instantiated
        Constructor[] constructors = parameterType.getConstructors();
        for (int i = 0; i < constructors.length; i++) {
            Class[] clsConstructorParamTypes = constructors[i].getParameterTypes();
            // A constructor such as File(File, String) would recurse without end.
            if (Arrays.asList(clsConstructorParamTypes).contains(parameterType)) {
                continue;
            }
            try {
                Object[] objParamValues = methodBO.iterateTypes(methodSet, clsConstructorParamTypes);
                objInstantiated = constructors[i].newInstance(objParamValues);
            }
            catch (InstantiationException e) {
                // This branch overwrites any instance built by an earlier constructor, possibly
                // with null.
                objInstantiated = initializeObjectWithSpecialHandling(parameterType);
                if (null == objInstantiated) {
                    TuExceptionHandler.processWarning(getTuCounterBO(), methodSet, parameterType);
                }
            }
            catch (IllegalAccessException e) {
                TuExceptionHandler.processException(getTuCounterBO(), methodSet, parameterType, e);
            }
            catch (IllegalArgumentException e) {
                TuExceptionHandler.processException(getTuCounterBO(), methodSet, parameterType, e);
            }
            catch (InvocationTargetException e) {
                // An exception thrown inside the constructor counts only as a warning, while
                // access or argument errors count as glitches.
                TuExceptionHandler.processWarning(getTuCounterBO(), methodSet, parameterType);
            }
        }
        return objInstantiated;
    }

    protected Object initializeObjectArray(Class parameterType) {
        // The array always has zero length, for example new String[0] for a String[] parameter.
        return Array.newInstance(parameterType.getComponentType(), 0);
    }

    /**
     * Instanciate the <b>wrapper</b> class for a primitive
     * @param parameterType the type (Class)
     */
    protected Object initializePrimitive(Class parameterType) {
        // A name that matches none of the primitives returns null.
        Object objPrimitive = null;
        if (BOOLEAN.equals(parameterType.getName())) {
            // nextInt(2) returns 0 or 1, so each boolean value is chosen about half the time.
            int intRandom = random.nextInt(2);
            if (intRandom == 0) {
                objPrimitive = Boolean.FALSE;
            }
            else {
                objPrimitive = Boolean.TRUE;
            }
        }
        else {
            if (BYTE.equals(parameterType.getName())) {
                byte[] byteArray = new byte[1];
                random.nextBytes(byteArray);
                objPrimitive = new Byte(byteArray[0]); //take one according to nextBytes()
            }
            else {
                if (CHAR.equals(parameterType.getName())) {
                    // nextInt(65536) gives 0 to 65535, so the cast can yield any char.
                    objPrimitive = new Character((char) random.nextInt(65536)); //any 16-bit char value
                }
                else {
                    if (DOUBLE.equals(parameterType.getName())) {
                        // The value lies in [0.0, 1.0). The float branch below has the same range.
                        objPrimitive = new Double(random.nextDouble());
                    }
                    else {
                        if (FLOAT.equals(parameterType.getName())) {
                            objPrimitive = new Float(random.nextFloat());
                        }
                        else {
                            if (INT.equals(parameterType.getName())) {
                                objPrimitive = new Integer(random.nextInt());
                            }
                            else {
                                if (LONG.equals(parameterType.getName())) {
                                    objPrimitive = new Long(random.nextLong());
                                }
                                else {
                                    if (SHORT.equals(parameterType.getName())) {
                                        // nextInt(Short.MAX_VALUE) gives 0 to 32766, so the value is never
                                        // negative and never Short.MAX_VALUE.
                                        objPrimitive = new Short((short) random.nextInt(Short.MAX_VALUE)); //short (32K)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return objPrimitive;
    }

    /**
     * Collect the setters following the standard JavaBeans notation (ie, set<i>Property</i>).
     * @param arrOfMethods the methods which are scrubbed for getter/set and tested.
     * @return the list of setters.
     */
    protected ArrayList collectSetters(Method[] arrOfMethods) {
        ArrayList alSetters = new ArrayList();
        for (int i = 0; i < arrOfMethods.length; i++) {
            // Any public method whose name begins with "set" counts, including inherited ones and
            // names such as "settle".
            if (arrOfMethods[i].getName().startsWith("set")) {
                alSetters.add(arrOfMethods[i]);
            }
        }
        return alSetters;
    }

    /**
     * Collect the getters following the standard JavaBeans notation (ie, get<i>Property</i> or is<i>Property</i>).
     * @param arrOfMethods the methods which are scrubbed for getter/set and tested.
     * @return the getters keyed by method name.
     */
    protected HashMap collectGetters(Method[] arrOfMethods) {
        HashMap hmGetters = new HashMap();
        for (int i = 0; i < arrOfMethods.length; i++) {
            // Matching is by prefix only, so getClass() from Object is collected too.
            if (arrOfMethods[i].getName().startsWith("get") || arrOfMethods[i].getName().startsWith("is")) {
                hmGetters.put(arrOfMethods[i].getName(), arrOfMethods[i]);
            }
        }
        return hmGetters;
    }

    protected Object attemptWithSpecialHandling(Method method, Class parameterType) {
        Object objInstantiated = initializeObjectWithSpecialHandling(parameterType);
        if (null == objInstantiated) {
            TuExceptionHandler.processWarning(getTuCounterBO(), method, parameterType);
        }
        return objInstantiated;
    }

    /**
     * Get the business object which counts the glitches and warnings.
     * @return the counter
     */
    static TuCounterBO getTuCounterBO() {
        return tuCounterBO;
    }

}
