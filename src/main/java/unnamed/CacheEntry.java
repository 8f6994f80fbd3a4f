/*
 * Holds one cached string with its key, version and expiry time, an absolute epoch-millisecond
 * value checked against the current clock.
 */
package unnamed;

/**
 * 缓存实体
 *
 */
class CacheEntry {
    /** 缓存键 */
    String key;
    /** 超时时间点 */
    long expireTime;
    /** 缓存数据 */
    String data;
    /** 缓存版本 */
    int version;

    CacheEntry(String key) {
        this.key = key;
    }

    void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    void expire() {
        // Zero is always in the past, so isValid turns false, and new entries start in this state
        // too.
        expireTime = 0;
    }

    void setVersion(int version) {
        this.version = version;
    }

    boolean isValid() {
        return expireTime > System.currentTimeMillis();
    }

    void setData(String data) {
        this.data = data;
    }

}
