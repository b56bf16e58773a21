// Stand-in for the MSA device identifier SDK (not the real SDK): only the members this project calls.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
