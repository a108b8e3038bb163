package com.draralio.sdk.ylad.entity;

/**
 * Engine state; only SUCCESS and RENDER_SUCCESS are at or above SUCCESS.value.
 */
public enum AdState {
    RESET(0), REQUEST(1), SUCCESS(2), RENDER_SUCCESS(3), ERROR(-1), DESTROY(-2);

    /**
     * Compare states by value; ERROR and DESTROY are negative, below every live state.
     */
    public final int value;

    AdState(int value) {
        this.value = value;
    }
}
