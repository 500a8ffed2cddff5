/*
 * Holds one shared qg.c_2 constant built from the name java.lang.Class.
 */
package javatypes;

public final class JavaLangClassHolder {
    public static final qg.c_2 javaLangClassId = new qg.c_2("java.lang.Class");
}
