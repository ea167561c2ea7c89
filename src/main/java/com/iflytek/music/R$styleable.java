/*
 * Holds two constant int arrays: attrsSingle with one entry, attrsMulti with five.
 */
package com.iflytek.music;

public final class R$styleable
{
  public static final int[] attrsSingle = {2130771973};
  public static final int[] attrsMulti = {2130771968, 2130771969, 2130771970, 2130771971, 2130771972};
}
