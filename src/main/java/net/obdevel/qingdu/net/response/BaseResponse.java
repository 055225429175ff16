/*
 * Generic envelope Gson fills for every call, where T is the type of data, such as String or a
 * page class. Callers check isSuccess before reading data.
 */
package net.obdevel.qingdu.net.response;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of every API reply: status (key "code", or "status"), message and data.
 */
public class BaseResponse<T> {

    /**
     * Either key fills status; a reply with neither leaves it 0, which isSuccess counts as
     * success.
     */
    @SerializedName(value = "code", alternate = {"status"})
    private int status;
    private String message;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * Status 0 is success (ErrorHandler.SUCCESS_CODE).
     */
    public boolean isSuccess() {
        return status == 0;
    }
}
