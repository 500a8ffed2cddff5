/*
 * Declares an e0_2 that also hands out an i0_2 through getModuleDescriptor.
 */
package refiner;

import hh.e0_2;

import uf.i0_2;

public interface TypeRefiner extends e0_2 {

    public i0_2 getModuleDescriptor();
}
