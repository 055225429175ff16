package net.obdevel.qingdu.net.error;

/**
 * 错误码
 */
public class ErrorCode {

    // 未知错误
    public static final int UNKNOWN_ERROR = 1000;
    // 解析错误
    public static final int PARSE_ERROR = 1001;
    //数据错误
    public static final int DATA_ERROR = 1007;
    // 网络连接错误
    public static final int CONNECT_ERROR = 1002;

    // 网络异常错误
    public static final int HTTP_ERROR = 1003;
    // 证书错误
    public static final int SSL_ERROR = 1005;
    // 网络异常错误
    public static final int NETWORK_ERROR = 1006;
    //============定义异常类型==========
    public static final int CUSTOM_ERROR = -1000;
    //============定义请求失败==========
    public static final int CUSTOM_FAILURE = -2000;
}
