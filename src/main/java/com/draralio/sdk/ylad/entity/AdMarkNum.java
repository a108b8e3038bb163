/*
 * A pair of int bounds, min and max, each set by its own setter.
 */
package com.draralio.sdk.ylad.entity;

public class AdMarkNum {
    private int min;
    private int max;

    public void setMin(int min) {
        this.min = min;
    }

    public void setMax(int max) {
        this.max = max;
    }
}
