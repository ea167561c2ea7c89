/*
 * Serializable base type that parsers and request handlers return results as.
 */
package com.iflytek.somusic.http.request;

import java.io.Serializable;

public abstract class BaseResult implements Serializable {
    //顶级结果类...
}
