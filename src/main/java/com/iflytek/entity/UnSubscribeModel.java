/*
 * Adds nothing to BaseXMlReturnData; success is judged by its inherited isSuccess.
 */
package com.iflytek.entity;

public class UnSubscribeModel extends BaseXMlReturnData {

}
