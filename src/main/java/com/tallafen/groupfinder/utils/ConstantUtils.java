package com.tallafen.groupfinder.utils;

public class ConstantUtils {

    /** The body code of a successful API answer. */
    public static final String SUCESS_CODE = "200";
}
