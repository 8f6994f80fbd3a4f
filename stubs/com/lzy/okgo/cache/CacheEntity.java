/*
 * Stores one cached answer as a table row and reads it back, and judges whether it has gone stale.
 * Unlike OkGo, which keeps its own HttpHeaders type serialized to bytes in the head column, this
 * stub keeps okhttp3 Headers as text.
 */
package com.lzy.okgo.cache;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.Headers;

/**
 * Replacement for OkGo's cache entry (see com.lzy.okgo.OkGo): one stored answer under its key,
 * with the answer's headers and the time it was stored or stays fresh until. A row of the cache
 * table: key, localExpire, head (the headers as text) and data (the serialized answer).
 */
public class CacheEntity<T> implements Serializable {
    /** A cache time that never runs out. */
    public static final long CACHE_NEVER_EXPIRE = -1;

    public static final String KEY = "key";
    public static final String LOCAL_EXPIRE = "localExpire";
    public static final String HEAD = "head";
    public static final String DATA = "data";

    private String key;
    private long localExpire;
    private transient Headers responseHeaders;
    private T data;
    private boolean isExpire;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public long getLocalExpire() {
        return localExpire;
    }

    public void setLocalExpire(long localExpire) {
        this.localExpire = localExpire;
    }

    public Headers getResponseHeaders() {
        return responseHeaders;
    }

    public void setResponseHeaders(Headers responseHeaders) {
        this.responseHeaders = responseHeaders;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isExpire() {
        return isExpire;
    }

    public void setExpire(boolean expire) {
        isExpire = expire;
    }

    /**
     * In DEFAULT mode the server's headers set localExpire; otherwise the copy is stale once
     * cacheTime has passed since it was stored.
     */
    public boolean checkExpire(CacheMode cacheMode, long cacheTime, long baseTime) {
        if (cacheMode == CacheMode.DEFAULT) return getLocalExpire() < baseTime;
        if (cacheTime == CACHE_NEVER_EXPIRE) return false;
        return getLocalExpire() + cacheTime < baseTime;
    }

    public static ContentValues getContentValues(CacheEntity<?> cacheEntity) {
        ContentValues values = new ContentValues();
        values.put(KEY, cacheEntity.getKey());
        values.put(LOCAL_EXPIRE, cacheEntity.getLocalExpire());
        // The head column gets Headers.toString(), one "name: value" line per header, and
        // parseCursorToBean rebuilds it by splitting on newlines. OkGo instead writes its
        // serialized HttpHeaders object here.
        values.put(HEAD, cacheEntity.getResponseHeaders() == null ? null : cacheEntity.getResponseHeaders().toString());
        values.put(DATA, toBytes(cacheEntity.getData()));
        return values;
    }

    @SuppressWarnings("unchecked")
    public static <T> CacheEntity<T> parseCursorToBean(Cursor cursor) {
        CacheEntity<T> cacheEntity = new CacheEntity<>();
        cacheEntity.setKey(cursor.getString(cursor.getColumnIndexOrThrow(KEY)));
        cacheEntity.setLocalExpire(cursor.getLong(cursor.getColumnIndexOrThrow(LOCAL_EXPIRE)));
        String head = cursor.getString(cursor.getColumnIndexOrThrow(HEAD));
        if (head != null) {
            Headers.Builder builder = new Headers.Builder();
            for (String line : head.split("\n")) {
                if (!line.isEmpty()) builder.add(line);
            }
            cacheEntity.setResponseHeaders(builder.build());
        }
        cacheEntity.setData((T) toObject(cursor.getBlob(cursor.getColumnIndexOrThrow(DATA))));
        return cacheEntity;
    }

    private static byte[] toBytes(Object object) {
        if (object == null) return null;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(object);
        } catch (IOException e) {
            return null;
        }
        return bytes.toByteArray();
    }

    private static Object toObject(byte[] bytes) {
        if (bytes == null) return null;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }
}
