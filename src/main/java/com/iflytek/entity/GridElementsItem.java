/*
 * Declares no members, so instances carry no state or behaviour.
 */
package com.iflytek.entity;

public class GridElementsItem {
}
