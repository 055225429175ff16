/*
 * Checks how ErrorHandler turns thrown network exceptions into an ApiError with a code and a user
 * message, and how it turns a BaseResponse status into text. Robolectric supplies the Application
 * these calls need and records the toasts they show.
 */
package net.obdevel.qingdu.net.error;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import net.obdevel.qingdu.net.response.BaseResponse;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class ErrorHandlerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Wraps a Retrofit error response with the given HTTP status and an empty text body in an
     * HttpException, the form in which a failed call reaches toApiError.
     */
    private ApiError http(int code) {
        return ErrorHandler.toApiError(app, new HttpException(
                Response.error(code, ResponseBody.create(MediaType.parse("text/plain"), ""))));
    }

    @Test
    public void networkFailuresBecomeTheirMessages() {
        // 404 falls to the general "网络错误" text with code HTTP_ERROR, while 500 has a message of
        // its own.
        assertEquals("网络错误", http(404).message);
        assertEquals(ErrorCode.HTTP_ERROR, http(404).code);
        assertEquals("服务器遇到了一个未曾预料的状况，无法完成对请求的处理", http(500).message);

        ApiError refused = ErrorHandler.toApiError(app, new ConnectException("refused"));
        assertEquals(ErrorCode.CONNECT_ERROR, refused.code);
        // A refused connection is also shown to the user, so the toast text is checked as well as
        // the returned code.
        assertEquals("当前网络连接不顺畅，请稍后再试！", ShadowToast.getTextOfLatestToast());

        assertEquals(ErrorCode.SSL_ERROR, ErrorHandler.toApiError(app, new SSLHandshakeException("x")).code);
        assertEquals(ErrorCode.NETWORK_ERROR, ErrorHandler.toApiError(app, new SocketTimeoutException()).code);
    }

    @Test
    public void statusCodesBecomeTheirMessages() {
        assertEquals("查询失败", ErrorHandler.resolveStatusMessage(app, response(50003)));
        // 50099 has no message of its own and falls back to "未知错误".
        assertEquals("未知错误", ErrorHandler.resolveStatusMessage(app, response(50099)));
        assertEquals("登录失效，请重新登录！", ErrorHandler.resolveResponseMessage(app, response(50008)));
    }

    private static BaseResponse response(int code) {
        return new Gson().fromJson("{\"code\":" + code + ",\"message\":\"m\"}", BaseResponse.class);
    }
}
