/*
 * Asks the server to send a verification SMS to a phone number and reports the outcome to a
 * GetCodeView. sendVerifyCode wraps the number in a UserBean and posts it as JSON through sendSms.
 * It routes success, an unsuccessful reply and a thrown error to the two view callbacks.
 */
package net.obdevel.qingdu.ui.presenter;

import android.content.Context;

import io.reactivex.disposables.Disposable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.google.gson.Gson;

import net.obdevel.qingdu.base.http.ApiClient;
import net.obdevel.qingdu.bean.UserBean;
import net.obdevel.qingdu.net.error.ErrorHandler;
import net.obdevel.qingdu.net.rx.RxSchedulers;
import net.obdevel.qingdu.net.response.BaseResponse;

public class GetCodePresenter {

    private GetCodeView view;

    public GetCodePresenter(GetCodeView view) {
        this.view = view;
    }

    public Disposable sendVerifyCode(Context context, String telephone) {
        // Only the telephone field is set; with a default Gson, the bean's other null fields are
        // left out of the body.
        UserBean bean = new UserBean();
        bean.setTelephone(telephone);

        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(bean)
        );

        return ApiClient.getInstance(context)
                .sendSms(body)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(
                        response -> {
                            if (response.isSuccess()) {
                                // Success passes the reply's message text, not its data, to the
                                // view.
                                view.onCodeSent(response.getMessage());
                            } else {
                                view.onCodeError(ErrorHandler.resolveStatusMessage(context, response));
                            }
                        },
                        throwable -> view.onCodeError(ErrorHandler.toApiError(context, throwable).getMessage())
                );
    }

    public interface GetCodeView {
        void onCodeSent(String msg);
        void onCodeError(String msg);
    }
}
