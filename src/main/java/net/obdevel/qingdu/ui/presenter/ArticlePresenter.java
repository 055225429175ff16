/*
 * Turns article fields into a JSON request and sends it either as a new article or as an edit,
 * reporting the outcome to an ArticleView. publishArticle and updateArticle build the same
 * ArticleRequest body and differ only in the ApiClient call they make. On both, a successful reply
 * sends its data to onArticleSaved, and an unsuccessful reply or a thrown error sends a message to
 * onArticleError. Each call returns its Disposable; disposing it cancels the subscription, so
 * neither callback then fires.
 */
package net.obdevel.qingdu.ui.presenter;

import android.content.Context;

import io.reactivex.disposables.Disposable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.google.gson.Gson;

import java.util.List;

import net.obdevel.qingdu.base.http.ApiClient;
import net.obdevel.qingdu.net.error.ErrorHandler;
import net.obdevel.qingdu.net.rx.RxSchedulers;
import net.obdevel.qingdu.net.request.ArticleRequest;
import net.obdevel.qingdu.net.response.BaseResponse;

/**
 * 发布、编辑文章相关
 */
public class ArticlePresenter {

    /**
     * Sole receiver of results; set once in the constructor and called from the callbacks of both
     * requests.
     */
    private ArticleView view;

    public ArticlePresenter(ArticleView view) {
        this.view = view;
    }

    public Disposable publishArticle(Context context, String content, String imageUri, String source,
                                     String title, List<ArticleRequest.TagsBean> tags, String type) {
        ArticleRequest request = new ArticleRequest();
        request.setContent(content);
        request.setImageUri(imageUri);
        request.setSource(source);
        // The title argument is stored in the request's topic field, not in a field named title.
        request.setTopic(title);
        request.setTags(tags);
        request.setType(type);

        // A default Gson leaves null fields out of the JSON, so any argument passed as null is
        // simply absent from the body.
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(request)
        );

        return ApiClient.getInstance(context)
                .publishArticle(body)
                .compose(RxSchedulers.<BaseResponse<String>>applySchedulers())
                .subscribe(
                        response -> {
                            if (response.isSuccess()) {
                                view.onArticleSaved(response.getData());
                            } else {
                                // A reply that arrived but is not marked successful gets its text
                                // from ErrorHandler's status lookup. Network or parsing failures
                                // take the throwable lambda below and go through toApiError
                                // instead.
                                view.onArticleError(ErrorHandler.resolveStatusMessage(context, response));
                            }
                        },
                        throwable -> view.onArticleError(ErrorHandler.toApiError(context, throwable).getMessage())
                );
    }

    public Disposable updateArticle(Context context, String content, String imageUri, String source,
                                    String title, List<ArticleRequest.TagsBean> tags, String type) {
        // Builds exactly the same body as publishArticle, and only the endpoint below differs, so
        // a field added to one request must be added to the other too.
        ArticleRequest request = new ArticleRequest();
        request.setContent(content);
        request.setImageUri(imageUri);
        request.setSource(source);
        request.setTopic(title);
        request.setTags(tags);
        request.setType(type);

        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(request)
        );

        return ApiClient.getInstance(context)
                .updateArticle(body)
                .compose(RxSchedulers.<BaseResponse<String>>applySchedulers())
                .subscribe(
                        response -> {
                            if (response.isSuccess()) {
                                view.onArticleSaved(response.getData());
                            } else {
                                view.onArticleError(ErrorHandler.resolveStatusMessage(context, response));
                            }
                        },
                        throwable -> view.onArticleError(ErrorHandler.toApiError(context, throwable).getMessage())
                );
    }


    public interface ArticleView {
        void onArticleError(String msg);
        /**
         * Receives response.getData(), the server's data string, rather than a status message.
         */
        void onArticleSaved(String msg);
    }
}
