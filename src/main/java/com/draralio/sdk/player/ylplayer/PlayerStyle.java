package com.draralio.sdk.player.ylplayer;

/**
 * How the picture fills the player: PGC fits the whole frame in (letterbox), UGC fills and crops.
 */
public enum PlayerStyle {
    STYLE_PGC(1), STYLE_UGC(2);

    public final int value;

    PlayerStyle(int value) {
        this.value = value;
    }

    public static PlayerStyle of(int value) {
        // Any value other than 2, such as 0 or an unknown one, falls back to PGC.
        return value == STYLE_UGC.value ? STYLE_UGC : STYLE_PGC;
    }
}
