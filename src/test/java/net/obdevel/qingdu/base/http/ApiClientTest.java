/*
 * Uses the app's ApiService from ApiClient against StubServer to show that access to a private
 * read depends on the token stored in MMKV. It sends an SMS code, logs in with the code StubServer
 * generated, then calls getNewInfo with the token removed and again with it stored. The test runs
 * with a plain Application, so it sets up MMKV and the server itself.
 */
package net.obdevel.qingdu.base.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.tencent.mmkv.MMKV;

import net.obdevel.qingdu.TestApp;
import net.obdevel.qingdu.net.api.ApiService;
import net.obdevel.qingdu.net.response.BaseResponse;
import net.obdevel.qingdu.stubserver.StubServer;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The one API client reaches the back-end replacement at the configured address and sends the
 * stored login token: a private read fails without it and succeeds with it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiClientTest {

    private static RequestBody json(String s) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);
    }

    @Test
    public void sendsTheStoredToken() {
        Context app = RuntimeEnvironment.getApplication();
        // With a plain Application the app's own start-up does not run, so MMKV is initialized
        // here before ApiClient reads from it.
        MMKV.initialize(app);
        StubServer server = TestApp.server();
        ApiService api = ApiClient.getInstance(app);
        String phone = "13900000042";

        assertEquals(0, api.sendSms(json("{\"telephone\":\"" + phone + "\"}")).blockingFirst().getStatus());
        BaseResponse<String> login = api.loginTelephone(json("{\"telephone\":\"" + phone
                + "\",\"verifyCode\":\"" + server.smsCode(phone) + "\"}")).blockingFirst();
        assertTrue(login.isSuccess());

        MMKV.defaultMMKV().removeValueForKey("token");
        // Without a stored token the call is refused with status 50007; getInstance is called
        // again after each change to the stored token, so whatever client it returns must pick up
        // that change.
        assertEquals(50007, ApiClient.getInstance(app).getNewInfo().blockingFirst().getStatus());

        MMKV.defaultMMKV().encode("token", login.getData());
        assertTrue(ApiClient.getInstance(app).getNewInfo().blockingFirst().isSuccess());
    }
}
