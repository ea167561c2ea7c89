/*
 * Inherits result, message and isSuccess from BaseXMlReturnData and adds no members.
 */
package com.iflytek.entity;

public class UploadFlowModel extends BaseXMlReturnData {

}
