package com.iflytek.music;

public final class R
{
}
