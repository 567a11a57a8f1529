package com.tallafen.groupfinder.response;

/**
 * Every API answer carries a code, ConstantUtils.SUCESS_CODE on success, and a message.
 */
public class BaseResponse {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
