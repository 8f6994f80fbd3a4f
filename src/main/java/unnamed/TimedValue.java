/*
 * Holds a key, a string value and a sequence number with an absolute expiry time in epoch
 * milliseconds.
 */
package unnamed;

public class TimedValue {
    public int sequence;
    public String key;
    public String value;
    public long expireTime;

    public TimedValue(String key) {
        this.key = key;

    }

    /**
     *
     * @param expireTime in ms
     */
    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    /**
     * force expire
     */
    public void expire() {
        expireTime = 0;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    /**
     * 判断数据是否可用
     *
     * @return true 数据可用，false 数据失效
     */
    public boolean isValid() {
        // A new instance starts at 0 and is invalid, as is one after expire(). For example,
        // setExpireTime(now + 5000) keeps the value valid for five seconds.
        return expireTime > System.currentTimeMillis();
    }

    public void setValue(String value) {
        this.value = value;
    }
}
