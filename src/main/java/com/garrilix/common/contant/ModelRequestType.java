package com.garrilix.common.contant;

/**
 * The withdraw flow's requests: a model hands its results on with its type's ordinal, so that the
 * one listener of several models tells them apart.
 */
public enum ModelRequestType {
    NEW_TI_XIAN_MODEL,
    NEW_YI_DUN_VERIFY_MODEL,
    NEW_YI_DUN_VERIFY_ERROR_MODEL,
    NEW_USER_AUTH_MODEL
}
