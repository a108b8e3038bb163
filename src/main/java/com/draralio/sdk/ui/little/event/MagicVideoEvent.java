/*
 * Event that carries one list position, fixed when it is built.
 */
package com.draralio.sdk.ui.little.event;

public class MagicVideoEvent {
    private int position;

    public MagicVideoEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
