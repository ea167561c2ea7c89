/*
 * Declares an empty public class with no members.
 */
package com.iflytek.somusic.http.request;

public class RequestTypeId {
}
