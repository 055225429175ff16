/*
 * Submits a report about a piece of content. The target id, the reason text and the report type go
 * into a ReportRequest, which is serialized to JSON for the report endpoint. The reply's data
 * string reaches onReportSuccess, while unsuccessful replies and thrown errors reach onReportError
 * through ErrorHandler.
 */
package net.obdevel.qingdu.ui.presenter;

import android.content.Context;

import io.reactivex.disposables.Disposable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.google.gson.Gson;

import net.obdevel.qingdu.base.http.ApiClient;
import net.obdevel.qingdu.net.error.ErrorHandler;
import net.obdevel.qingdu.net.rx.RxSchedulers;
import net.obdevel.qingdu.net.request.ReportRequest;
import net.obdevel.qingdu.net.response.BaseResponse;

public class ReportPresenter {

    private ReportView view;

    public ReportPresenter(ReportView view) {
        this.view = view;
    }

    /**
     * content becomes the report reason and id the reported item. The argument order differs from
     * the order of the setters below, so callers must match this signature and not the request's
     * field order.
     */
    public Disposable reportContent(Context context, String content, String id, String type) {
        ReportRequest request = new ReportRequest();
        request.setReportId(id);
        request.setReportReason(content);
        request.setReportType(type);

        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(request)
        );

        return ApiClient.getInstance(context)
                .report(body)
                .compose(RxSchedulers.<BaseResponse<String>>applySchedulers())
                .subscribe(
                        response -> {
                            if (response.isSuccess()) {
                                // The view gets getData(), not getMessage(), of the reply.
                                view.onReportSuccess(response.getData());
                            } else {
                                view.onReportError(ErrorHandler.resolveStatusMessage(context, response));
                            }
                        },
                        throwable -> view.onReportError(ErrorHandler.toApiError(context, throwable).getMessage())
                );
    }

    public interface ReportView {
        void onReportSuccess(String msg);
        void onReportError(String error);
    }
}
