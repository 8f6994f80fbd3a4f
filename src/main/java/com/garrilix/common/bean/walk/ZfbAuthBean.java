package com.garrilix.common.bean.walk;

/**
 * An Alipay authorisation the server answers with.
 */
public class ZfbAuthBean {
}
