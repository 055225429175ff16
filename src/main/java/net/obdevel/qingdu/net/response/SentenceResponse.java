/*
 * Gson data class in which every field name, including the snake_case ones, is the JSON key. Only
 * type_url can be changed after parsing.
 */
package net.obdevel.qingdu.net.response;

/**
 * Upload credentials (POST v1/sts) and the object key prefix.
 */
public class SentenceResponse {

    private String uri;
    private String type_url;
    private String bucket;
    private String endpoint;
    private String security_token;
    private String access_key_id;
    private String access_key_secret;

    public String getUri() {
        return uri;
    }

    public String getType_url() {
        return type_url;
    }

    /**
     * The one field with a setter, so a caller can replace the prefix while keeping the
     * credentials from the same reply.
     */
    public void setType_url(String type_url) {
        this.type_url = type_url;
    }

    public String getBucket() {
        return bucket;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getSecurity_token() {
        return security_token;
    }

    public String getAccess_key_id() {
        return access_key_id;
    }

    public String getAccess_key_secret() {
        return access_key_secret;
    }
}
