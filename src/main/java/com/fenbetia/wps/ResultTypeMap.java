/*
 * Maps each EstimateType ordinal to a 1-based switch index, leaving 0 for any constant without an
 * entry.
 */
package com.fenbetia.wps;

/**
 * Maps {@link EstimateType} ordinals to switch indices.
 */
/* package */class ResultTypeMap {
    /* package */static final int ordinalMap[] = new int[EstimateType.values().length];
    static {
        // Each entry has its own NoSuchFieldError guard, so a constant missing at run time leaves
        // only its own slot at 0.
        try {
            ordinalMap[EstimateType.POSITION.ordinal()] = 1;
        } catch (NoSuchFieldError ex) {
        }

        try {
            ordinalMap[EstimateType.SPEED.ordinal()] = 2;
        } catch (NoSuchFieldError ex) {
        }

        try {
            ordinalMap[EstimateType.BEARING.ordinal()] = 3;
        } catch (NoSuchFieldError ex) {
        }
    }
}
