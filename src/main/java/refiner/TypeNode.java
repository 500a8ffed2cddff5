package refiner;

import hh.r_2;

/**
 * A type linked to the next node of a chain.
 */
public final class TypeNode {
    public final r_2 type;

    /**
     * Final fields mean a chain cannot be relinked after construction.
     */
    public final TypeNode next;

    public TypeNode(r_2 type, TypeNode next) {
        this.type = type;
        this.next = next;
    }
}
