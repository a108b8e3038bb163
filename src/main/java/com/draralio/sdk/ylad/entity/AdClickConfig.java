package com.draralio.sdk.ylad.entity;

import java.util.List;

/**
 * Ad positions where the click overlay is on.
 */
public class AdClickConfig {
    private List<Integer> positions;

    public boolean isEnable(int position) {
        // A null list means off at every position, and so does an empty one.
        return positions != null && positions.contains(position);
    }
}
