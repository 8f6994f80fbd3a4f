/*
 * Cached string value with a status code and an expiry time set at construction.
 */
package unnamed;

class ValueData {
    // 缓存值
    public String value;

    // 状态码
    public int code;
    // 过期时间：创建后一天
    public long expiredTime;

    public ValueData(String value, int code) {
        this.value = value;
        this.code = code;
        // 86400000 ms is 24 × 60 × 60 × 1000. The expiry is in epoch milliseconds, so compare it
        // with System.currentTimeMillis().
        this.expiredTime = System.currentTimeMillis() + 86400000L;
    }

    @Override
    public String toString() {
        // The expiry time is printed under the label "expired".
        return "ValueData{" +
                "value='" + value + '\'' +
                ", code=" + code +
                ", expired=" + expiredTime +
                '}';
    }
}
