package com.mivorio.dev660523.app660878;

final class AdPlacements {

    /**
     * Where a banner goes; its ordinal is the unit id that the display units are given.
     */
    enum Placement {
        CONTENT
    }
}
