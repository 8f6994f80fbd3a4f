package com.lzy.okgo.model;

/**
 * Replacement for OkGo's upload/download progress (see com.lzy.okgo.OkGo): the type the callbacks
 * name; no request here reports progress.
 */
public class Progress {
}
