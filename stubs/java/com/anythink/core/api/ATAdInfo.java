// Stand-in for the TopOn ad SDK (not the real SDK): only the members this project calls.
package com.anythink.core.api;

public class ATAdInfo {
    /** The stand-in network's firm id. */
    public static final int STAND_IN_FIRM_ID = 66;

    public int getNetworkFirmId() {
        return STAND_IN_FIRM_ID;
    }

    @Override
    public String toString() {
        return "ATAdInfo{firmId=" + STAND_IN_FIRM_ID + "}";
    }
}
