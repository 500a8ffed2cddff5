/*
 * Holds one shared x.d_2 constant built from "KotlinTypeRefiner" and 1.
 */
package refiner;

public final class RefinerConstants {
    public static final x.d_2 kotlinTypeRefinerClassId = new x.d_2("KotlinTypeRefiner", 1);
}
