/*
 * The message is a public field set after construction. getMessage returns that field rather than
 * the cause's text, so it stays null until the field is set.
 */
package net.obdevel.qingdu.net.error;

/**
 * What ErrorHandler.toApiError makes of a failed request: the cause, an ErrorCode and the text to
 * show ("" when a toast was already shown).
 */
public class ApiError extends Exception {

    public int code;
    public String message;

    public ApiError(Throwable e, int code) {
        super(e);
        this.code = code;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
