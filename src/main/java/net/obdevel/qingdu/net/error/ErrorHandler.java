/*
 * Turns request failures into codes and user-facing text. resolveResponseMessage and
 * resolveStatusMessage read the status of a parsed BaseResponse envelope and return a message,
 * clearing stored login state on 50007 or 50008; only resolveStatusMessage then also starts
 * LoginActivity. toApiError classifies a Throwable from the request pipeline (HTTP status,
 * ApiException, parsing, connectivity, TLS, EOF or null) into an ApiError holding an ErrorCode
 * constant and a message, and shows a toast itself for connectivity failures. Both paths need a
 * Context for these login and toast side effects.
 */
package net.obdevel.qingdu.net.error;

import android.content.Context;
import android.content.Intent;
import android.net.ParseException;

import com.google.gson.JsonParseException;

import java.io.EOFException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;

import net.obdevel.qingdu.login.LoginAssistant;
import net.obdevel.qingdu.net.response.BaseResponse;
import net.obdevel.qingdu.ui.activity.LoginActivity;
import net.obdevel.qingdu.util.YQLog;
import net.obdevel.qingdu.util.ToastUtil;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * 网络异常和返回错误码检查
 */
@SuppressWarnings("WeakerAccess")
public class ErrorHandler {
  /**
   * Matched against HttpException.code() in toApiError; NOT_FOUND has no case there, so a 404
   * falls to the default "网络错误".
   */
  private static final int UNAUTHORIZED = 401;
  private static final int FORBIDDEN = 403;
  private static final int NOT_FOUND = 404;
  private static final int REQUEST_TIMEOUT = 408;
  private static final int INTERNAL_ERROR = 500;
  private static final int BAD_GATEWAY = 502;
  private static final int SERVICE_UNAVAILABLE = 503;
  private static final int GATEWAY_TIMEOUT = 504;
  private static final int NOT_ACCEPTABLE = 406;
  private static final int BAD_REQUEST = 400;

  // 返回码
  // 查询失败
  private static final int QUERY_FAILED_ONE = 50000;
  private static final int QUERY_FAILED_TWO = 50001;
  private static final int QUERY_FAILED_THREE = 50002;
  private static final int QUERY_FAILED_FOUR = 50003;
  private static final int QUERY_FAILED_FIVE = 50004;
  private static final int QUERY_FAILED_SIX = 50005;
  private static final int QUERY_FAILED_SEVEN = 50006;
  // 登录失效
  private static final int LOGIN_EXPIRED_ONE = 50007;
  /**
   * 50007 and 50008 are the only codes that clear the stored login state.
   */
  private static final int LOGIN_EXPIRED_TWO = 50008;
  // 查询失败
  private static final int QUERY_FAILED_EIGHT = 50009;
  private static final int QUERY_FAILED_NINE = 50010;
  private static final int QUERY_FAILED_TEN = 50011;

  /**
   * Envelope status meaning success: the server's own message is returned unchanged, even if null.
   */
  private static final int SUCCESS_CODE = 0;

  /**
   * 返回码检查
   */
  public static String resolveResponseMessage(Context context, BaseResponse baseResponse) {
    // Login-expired codes are handled here without launching LoginActivity. Every other status
    // goes to resolveStatusMessage, so 50008 yields the fixed expiry text and a cleared login,
    // while 0 yields the server message.
    String message = baseResponse.getMessage();
    switch (baseResponse.getStatus()) {
      case LOGIN_EXPIRED_ONE:
      case LOGIN_EXPIRED_TWO:
        //清理登录登录状态信息值
        LoginAssistant.getInstance().getILoginFilter().clearLoginStatus(context);
        message = "登录失效，请重新登录！";
        YQLog.logError("---登录失效-----");
        break;

      default:
        message = resolveStatusMessage(context, baseResponse);
        break;
    }

    return message;
  }

  /**
   * 返回码检查
   */
  public static String resolveStatusMessage(Context context, BaseResponse baseResponse) {
    String message = baseResponse.getMessage();
    int code = baseResponse.getStatus();
    switch (code) {
      // Breaking here leaves message as read from the envelope.
      case SUCCESS_CODE:
        break;
      case QUERY_FAILED_ONE:
      case QUERY_FAILED_TWO:
      case QUERY_FAILED_THREE:
      case QUERY_FAILED_FOUR:
      case QUERY_FAILED_FIVE:
      case QUERY_FAILED_SIX:
      case QUERY_FAILED_SEVEN:

      // The blank line above is not a break: 50000 to 50006 and 50009 to 50011 all fall through to
      // "查询失败".
      case QUERY_FAILED_EIGHT:
      case QUERY_FAILED_NINE:
      case QUERY_FAILED_TEN:
        message = "查询失败";
        break;
      case LOGIN_EXPIRED_ONE:
      case LOGIN_EXPIRED_TWO:
        //清理登录登录状态信息值
        LoginAssistant.getInstance().getILoginFilter().clearLoginStatus(context);
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a Context that
        // is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        message = "登录失效，请重新登录！";
        YQLog.logError("---登录失效-----");
        break;
      default:
        // Any unlisted status, such as 40000, replaces the server's message with "未知错误".
        message = "未知错误";
        break;

    }
    return message;
  }

  /**
   * 处理网络异常
   */
  public static ApiError toApiError(Context context, Throwable e) {
    YQLog.logError(e.toString() + "-----");
    ApiError apiError;
    // The order of the instanceof checks decides the category, because the first matching branch
    // returns.
    if (e instanceof HttpException) {
      HttpException httpException = (HttpException) e;
      apiError = new ApiError(e, ErrorCode.HTTP_ERROR);
      switch (httpException.code()) {
        case INTERNAL_ERROR:
        // 500 and 504 share one message, as do 406, 502 and 503 below.
        case GATEWAY_TIMEOUT:
          apiError.message = "服务器遇到了一个未曾预料的状况，无法完成对请求的处理";
          break;
        case BAD_REQUEST:
          apiError.message = "错误的请求";
          break;

        case UNAUTHORIZED:
          apiError.message = "验证错误";
          break;

        case FORBIDDEN:
          apiError.message = "服务器已经理解请求，但是拒绝执行它";
          break;
        case REQUEST_TIMEOUT:
          apiError.message = "请求超时";
          break;
        case NOT_ACCEPTABLE:
        case SERVICE_UNAVAILABLE:
        case BAD_GATEWAY:
          apiError.message = "无法使用请求的内容特性来响应请求的网页";
          break;
        default:
          apiError.message = "网络错误";
          break;
      }
      return apiError;
    }
    if (e instanceof ApiException) {
      ApiException ex = (ApiException) e;
      // An ApiException's own code and message pass through unchanged.
      apiError = new ApiError(ex, ex.code);
      apiError.message = ex.message;
      return apiError;
    }
    if (e instanceof JsonParseException
        || e instanceof JSONException
        || e instanceof ParseException) {
      apiError = new ApiError(e, ErrorCode.PARSE_ERROR);
      apiError.message = "解析错误";
      return apiError;
    } else if (e instanceof ConnectException) {
      apiError = new ApiError(e, ErrorCode.CONNECT_ERROR);
      // Connectivity branches put their text in a centered toast and leave message empty.
      apiError.message = "";
      YQLog.logError("连接失败");
      ToastUtil.showCenterToast(context, "当前网络连接不顺畅，请稍后再试！");
      return apiError;
    } else if (e instanceof SSLHandshakeException) {
      apiError = new ApiError(e, ErrorCode.SSL_ERROR);
      apiError.message = "证书验证失败";
      return apiError;
    } else if (e instanceof SocketTimeoutException) {
      apiError = new ApiError(e, ErrorCode.NETWORK_ERROR);
      apiError.message = "";
      ToastUtil.showCenterToast(context, "当前网络连接不顺畅，请稍后再试！");
      return apiError;
    } else if (e instanceof UnknownHostException) {
      apiError = new ApiError(e, ErrorCode.NETWORK_ERROR);
      apiError.message = "";
      ToastUtil.showCenterToast(context, "网络中断，请检查网络状态！");
      return apiError;
    } else if (e instanceof SSLException) {
      apiError = new ApiError(e, ErrorCode.NETWORK_ERROR);
      apiError.message = "";
      ToastUtil.showCenterToast(context, "网络中断，请检查网络状态！");
      return apiError;
    } else if (e instanceof EOFException) {
      apiError = new ApiError(e, ErrorCode.DATA_ERROR);
      // The message is just the code as text, "1007".
      apiError.message = ErrorCode.DATA_ERROR + "";
      return apiError;
    } else if (e instanceof NullPointerException) {
      apiError = new ApiError(e, ErrorCode.DATA_ERROR);
      apiError.message = "数据为空，显示失败";
      return apiError;
    } else {
      // Anything unmatched, including other RuntimeExceptions, becomes UNKNOWN_ERROR (1000).
      apiError = new ApiError(e, ErrorCode.UNKNOWN_ERROR);
      apiError.message = "未知错误";
      return apiError;
    }
  }
}
