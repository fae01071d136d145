package com.zensavik.testUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;

/**
 * Tests of <code>TestUtil</code>, each run through a whole verification call.
 */
public class TestUtilTest {

    /**
     * Keeps every value it is given.
     */
    public static class KeepingBean {
        private String name;
        private int count;
        private boolean active;
        private Set tags;
        private List items;
        private Map props;
        private String[] codes;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public int getCount() { return count; }
        public void setCount(int count) { this.count = count; }
        public boolean isActive() { return active; }
        public void setActive(boolean active) { this.active = active; }
        public Set getTags() { return tags; }
        public void setTags(Set tags) { this.tags = tags; }
        public List getItems() { return items; }
        public void setItems(List items) { this.items = items; }
        public Map getProps() { return props; }
        public void setProps(Map props) { this.props = props; }
        public String[] getCodes() { return codes; }
        public void setCodes(String[] codes) { this.codes = codes; }
    }

    /**
     * Returns an equal copy of its name.
     */
    public static class CopyingBean {
        private String name;

        public String getName() { return new String(name); }
        public void setName(String name) { this.name = name; }
    }

    /**
     * Returns a name that is not equal to the one it was given.
     */
    public static class ChangingBean {
        private String name;

        public String getName() { return name + "!"; }
        public void setName(String name) { this.name = name; }
    }

    /**
     * Returns its own collection whatever it is given.
     */
    public static class DefaultingBean {
        public Collection getValues() { return new ArrayList(); }
        public void setValues(Collection values) { }
    }

    /**
     * Drops the primitive value it is given.
     */
    public static class DroppingBean {
        public long getId() { return 0L; }
        public void setId(long id) { }
    }

    /**
     * Needs a non-null collection, which the default values cannot build.
     */
    public static class CollectionBean {
        private Collection values;
        private int size;

        public Collection getValues() { return values; }
        public void setValues(Collection values) { this.size = values.size(); this.values = values; }
    }

    /**
     * Has a setter/getter type mismatch, a setter without argument and a setter without getter.
     */
    public static class WarningBean {
        public long getSize() { return 0L; }
        public void setSize(int size) { }
        public boolean isFlag() { return true; }
        public void setFlag() { }
        public void setOnly(String only) { throw new IllegalStateException("a setter without getter is not called"); }
    }

    /**
     * Has public constructors with arguments only, one of them taking its own type, as File does.
     */
    public static class Pair {
        private final int number;
        private final String text;

        public Pair(int number, String text) { this.number = number; this.text = text; }
        public Pair(Pair other, String text) { this(other.number, text); }
    }

    /**
     * Abstract, so its public no-argument constructor cannot be used.
     */
    public abstract static class AbstractValue {
        public AbstractValue() { }
    }

    /**
     * Takes one parameter of each kind.
     */
    public static class KindsBean {
        private boolean first;

        public boolean getValues() { return first; }
        public void setValues(boolean z, byte b, char c, double d, float f, int i, long j, short s, String[] codes,
                Set set, List list, Map map, StringBuffer noArgument, Pair argument, AbstractValue unbuildable) {
            first = z;
        }
    }

    /**
     * Its getters fail.
     */
    public static class FailingGetterBean {
        private String name;
        private int count;

        public String getName() { throw new IllegalStateException("getter fails"); }
        public void setName(String name) { this.name = name; }
        public int getCount() { throw new IllegalStateException("getter fails"); }
        public void setCount(int count) { this.count = count; }
    }

    @Test
    public void testSameModeTrueForBeanThatKeepsItsValues() throws Exception {
        assertTrue(new TestUtil().verifyAccessorMethodsForMutable(new KeepingBean()));
        assertEquals(0, TestUtil.getTuCounterBO().getTotalWarnings());
    }

    @Test
    public void testSameModeFalseForOtherInstanceOrDroppedPrimitive() throws Exception {
        assertFalse(new TestUtil().verifyAccessorMethodsForMutable(new CopyingBean()));
        assertEquals(1, TestUtil.getTuCounterBO().getTotalGlitches());
        assertFalse(new TestUtil().verifyAccessorMethodsForMutable(new DroppingBean()));
        assertEquals(1, TestUtil.getTuCounterBO().getTotalGlitches());
    }

    @Test
    public void testEqualModeComparesWithEquals() throws Exception {
        assertTrue(new TestUtil().verifyAccessorMethodsForMutable(new CopyingBean(), TestUtil.VERIFY_OBJECT_EQUAL));
        assertFalse(new TestUtil().verifyAccessorMethodsForMutable(new ChangingBean(), TestUtil.VERIFY_OBJECT_EQUAL));
        assertEquals(1, TestUtil.getTuCounterBO().getTotalGlitches());
        // No value can be built for a Collection, so null is set and a non-null value comes back.
        assertFalse(new TestUtil().verifyAccessorMethodsForMutable(new DefaultingBean(), TestUtil.VERIFY_OBJECT_EQUAL));
        assertEquals(1, TestUtil.getTuCounterBO().getTotalGlitches());
    }

    @Test
    public void testSubclassHookBuildsTypeTheDefaultsLeaveNull() throws Exception {
        assertFalse(new TestUtil().verifyAccessorMethodsForMutable(new CollectionBean()));
        TestUtil withCollections = new TestUtil() {
            protected Object initializeObjectWithSpecialHandling(Class parameterType) {
                if (Collection.class.equals(parameterType)) {
                    return new ArrayList();
                }
                return super.initializeObjectWithSpecialHandling(parameterType);
            }
        };
        assertTrue(withCollections.verifyAccessorMethodsForMutable(new CollectionBean()));
    }

    @Test
    public void testWarningsAreCountedButKeepResultTrueAndSetterWithoutGetterIsSkipped() throws Exception {
        assertTrue(new TestUtil().verifyAccessorMethodsForMutable(new WarningBean()));
        assertEquals(2, TestUtil.getTuCounterBO().getTotalWarnings());
        assertEquals(0, TestUtil.getTuCounterBO().getTotalGlitches());
    }

    @Test
    public void testValueMadeForEachKindOfParameter() throws Exception {
        TestUtil testUtil = new TestUtil();
        KindsBean bean = new KindsBean();
        assertTrue(testUtil.verifyAccessorMethodsForMutable(bean));
        // The abstract class cannot be built, which is a warning.
        assertEquals(1, TestUtil.getTuCounterBO().getTotalWarnings());
        Method setter = (Method) testUtil.collectSetters(KindsBean.class.getMethods()).get(0);
        Object[] values = new TuMethodBO(testUtil, bean, setter).getObjArrayOfParameterValues();
        Class[] expected = {Boolean.class, Byte.class, Character.class, Double.class, Float.class, Integer.class, Long.class,
                Short.class, String[].class, TreeSet.class, ArrayList.class, HashMap.class, StringBuffer.class, Pair.class};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], values[i].getClass());
        }
        assertEquals(0, ((String[]) values[8]).length);
        assertEquals("", ((Pair) values[13]).text);
        assertNull(values[14]);
    }

    @Test
    public void testFailingGetterIsCountedAsGlitch() throws Exception {
        assertFalse(new TestUtil().verifyAccessorMethodsForMutable(new FailingGetterBean()));
        // For each getter, one glitch for its exception and one for the null it leaves in place of the value set.
        assertEquals(4, TestUtil.getTuCounterBO().getTotalGlitches());
    }
}
