/*
 * Mutable holder for one record: a nullable Long key, a String value and a long timestamp. The
 * empty constructor leaves key and value null and timestamp 0, so callers fill fields through the
 * setters.
 */
package net.obdevel.qingdu.db;

public class DbRecord {

    private Long key;
    private String value;
    private long timestamp;

    public DbRecord(Long key, String value, long timestamp) {
        this.key = key;
        this.value = value;
        this.timestamp = timestamp;
    }

    public DbRecord() {
    }

    public Long getKey() {
        return key;
    }

    public void setKey(Long key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
