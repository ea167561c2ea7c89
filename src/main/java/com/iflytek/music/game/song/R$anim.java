/*
 * Declares an empty final class with no fields or methods.
 */
package com.iflytek.music.game.song;

public final class R$anim {
}
