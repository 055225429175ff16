/*
 * Fetches a user's profile data and new-info data, reporting everything to one
 * PersonalInfoCallback. The two profile loads share onPersonalLoaded and onPersonalError.
 * fetchNewInfo and loadNewInfoList share onNewInfoError but report success differently, one as the
 * server's message string and one as a NewInfoResponse. fetchNewInfo posts a Gson-built JSON body
 * while the others pass plain arguments, and every method subscribes at once and returns its
 * Disposable.
 */
package net.obdevel.qingdu.ui.presenter;

import android.content.Context;

import io.reactivex.disposables.Disposable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.google.gson.Gson;

import net.obdevel.qingdu.base.http.ApiClient;
import net.obdevel.qingdu.net.error.ErrorHandler;
import net.obdevel.qingdu.net.request.GetDataRequest;
import net.obdevel.qingdu.net.rx.RxSchedulers;
import net.obdevel.qingdu.net.response.BaseResponse;
import net.obdevel.qingdu.net.response.NewInfoResponse;
import net.obdevel.qingdu.net.response.PersonalResponse;

/**
 * 获取个人主页数据
 */
public class PersonalInfoModel {

    /**
     * The single callback for all four requests; set in the constructor and never checked for
     * null.
     */
    private PersonalInfoCallback view;

    public PersonalInfoModel(PersonalInfoCallback view) {
        this.view = view;
    }

    /**
     * Loads a user's profile by id.
     */
    public Disposable loadPersonalInfo(Context context, String id) {
        // id is passed to getUser unchanged, with no check for null or empty.
        return ApiClient.getInstance(context)
                .getUser(id)
                .compose(RxSchedulers.<BaseResponse<PersonalResponse>>applySchedulers())
                .subscribe(
                        response -> {
                            if (response.isSuccess()) {
                                // loadPersonalPage also reports here, so a view running both
                                // cannot tell which result arrived.
                                view.onPersonalLoaded(response.getData());
                            } else {
                                // Refused replies and thrown errors share onPersonalError as a
                                // message string.
                                view.onPersonalError(ErrorHandler.resolveStatusMessage(context, response));
                            }
                        },
                        throwable -> view.onPersonalError(ErrorHandler.toApiError(context, throwable).getMessage())
                );
    }

    /**
     * Like loadPersonalInfo, but also sends type to getPersonalPage; results go to the same
     * callbacks.
     */
    public Disposable loadPersonalPage(Context context, String id, String type) {
        // otherUser gets id and type in that order; type is not validated here.
        return ApiClient.getInstance(context)
                .otherUser(id, type)
                .compose(RxSchedulers.<BaseResponse<PersonalResponse>>applySchedulers())
                .subscribe(
                        response -> {
                            if (response.isSuccess()) {
                                // Success hands over the PersonalResponse exactly as
                                // loadPersonalInfo does.
                                view.onPersonalLoaded(response.getData());
                            } else {
                                view.onPersonalError(ErrorHandler.resolveStatusMessage(context, response));
                            }
                        },
                        throwable -> view.onPersonalError(ErrorHandler.toApiError(context, throwable).getMessage())
                );
    }

    /**
     * Sends only type in a GetDataRequest. Null fields are omitted by Gson.
     */
    public Disposable fetchNewInfo(Context context, String type) {
        // The request object carries type alone; its other fields are left unset.
        GetDataRequest request = new GetDataRequest();
        request.setType(type);

        // Serialized with a fresh Gson and sent as a UTF-8 JSON body, built the same way as the
        // other request bodies in these presenters.
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(request)
        );

        // The reply's data is typed as String but is never read here.
        return ApiClient.getInstance(context)
                .getNewInfos(body)
                .compose(RxSchedulers.<BaseResponse<String>>applySchedulers())
                .subscribe(
                        response -> {
                            if (response.isSuccess()) {
                                // The view gets the server message, not data.
                                view.onNewInfoMessage(response.getMessage());
                            } else {
                                // A refused reply gets its text from resolveStatusMessage and a
                                // thrown error from toApiError, both delivered as a String.
                                view.onNewInfoError(ErrorHandler.resolveStatusMessage(context, response));
                            }
                        },
                        throwable -> view.onNewInfoError(ErrorHandler.toApiError(context, throwable).getMessage())
                );
    }

    /**
     * 获取新消息
     */
    public Disposable loadNewInfoList(Context context) {
        // Takes no parameters. Errors here and in fetchNewInfo both land in onNewInfoError.
        return ApiClient.getInstance(context)
                .getNewInfo()
                .compose(RxSchedulers.<BaseResponse<NewInfoResponse>>applySchedulers())
                .subscribe(
                        response -> {
                            // The NewInfoResponse is read from data only when isSuccess is true.
                            if (response.isSuccess()) {
                                // The data object is passed on as returned.
                                view.onNewInfoLoaded(response.getData());
                            } else {
                                view.onNewInfoError(ErrorHandler.resolveStatusMessage(context, response));
                            }
                        },
                        throwable -> view.onNewInfoError(ErrorHandler.toApiError(context, throwable).getMessage())
                );
    }


    /**
     * Callbacks fall into two groups: new info (message, data, error) and profile (data, error).
     */
    public interface PersonalInfoCallback {
        void onNewInfoMessage(String msg);
        void onNewInfoLoaded(NewInfoResponse bean);
        void onNewInfoError(String msg);
        void onPersonalLoaded(PersonalResponse data);
        void onPersonalError(String msg);
    }
}
