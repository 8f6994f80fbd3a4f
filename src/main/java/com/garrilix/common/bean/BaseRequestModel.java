package com.garrilix.common.bean;

/** The answer to a request whose data the app does not read. */
public class BaseRequestModel {
}
