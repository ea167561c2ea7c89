/*
 * Holds two public static final int arrays, of one and five values.
 */
package com.iflytek.music.game.song;

public final class R$styleable {
    public static final int[] singleAttrs = { 0x7f010005 };
    public static final int[] groupAttrs = { 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004 };
}
