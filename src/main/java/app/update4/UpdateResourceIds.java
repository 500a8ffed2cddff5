/*
 * Holds two fixed resource ids in one shared static int array.
 */
package app.update4;

public final class UpdateResourceIds {

    public static final int[] resourceIds = {2130969003, 2130969231};

}
