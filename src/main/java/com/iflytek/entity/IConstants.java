/*
 * An interface with no members; implementing it adds no constants or methods.
 */
package com.iflytek.entity;

public interface IConstants {
}
