package com.iflytek.music.game.song;

public final class R {
}
