/*
 * Gson data class holding one string that callers must parse again as JSON.
 */
package net.obdevel.qingdu.net.response;

/**
 * Payload of the login token; info is itself a JSON string holding "id" and "nickname".
 */
public class DecodeResponse {

    private String info;

    public String getInfo() {
        return info;
    }
}
