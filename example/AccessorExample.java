import com.zensavik.testUtil.TestUtil;

/**
 * Verifies the accessors of a small bean through <code>TestUtil</code>, in both verification modes.
 */
public class AccessorExample {

    /**
     * A bean whose getter returns a copy of the name it was given.
     */
    public static class Person {
        private String name;
        private int age;
        private boolean member;

        public String getName() {
            return new String(name);
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public boolean isMember() {
            return member;
        }

        public void setMember(boolean member) {
            this.member = member;
        }
    }

    public static void main(String[] args) throws Exception {
        TestUtil testUtil = new TestUtil();
        boolean blnSame = testUtil.verifyAccessorMethodsForMutable(new Person());
        boolean blnEqual = testUtil.verifyAccessorMethodsForMutable(new Person(), TestUtil.VERIFY_OBJECT_EQUAL);
        System.out.println("VERIFY_OBJECT_SAME:  " + blnSame + " (getName() returns a copy, another instance)");
        System.out.println("VERIFY_OBJECT_EQUAL: " + blnEqual + " (the copy is equal)");
    }
}
