/*
 * Passes the publish screen's requests to a SentencePresenter and an ArticlePresenter, each built
 * with this presenter as its callback. Every subscription they return goes to addSubscription from
 * BasePresenter. Results come back through the four callbacks and go on to the PublishView
 * returned by getView().
 */
package net.obdevel.qingdu.ui.presenter2;

import android.content.Context;

import java.util.List;

import net.obdevel.qingdu.base.presenter.BasePresenter;
import net.obdevel.qingdu.net.request.ArticleRequest;
import net.obdevel.qingdu.net.response.SentenceResponse;
import net.obdevel.qingdu.ui.presenter.ArticlePresenter;
import net.obdevel.qingdu.ui.presenter.SentencePresenter;
import net.obdevel.qingdu.ui.viewImpl.PublishView;

public class PublishPresenter extends BasePresenter<PublishView> implements SentencePresenter.SentenceView, ArticlePresenter.ArticleView {

    private SentencePresenter sentenceModel = new SentencePresenter(this);
    private ArticlePresenter publishModel = new ArticlePresenter(this);

    public void requestSentence(Context context, String osType, String hash) {
        addSubscription(sentenceModel.loadSentence(context, osType, hash));
    }

    public void publishArticle(Context context, String appId, String token, String topicId, String title, List<ArticleRequest.TagsBean> tags, String body) {
        addSubscription(publishModel.publishArticle(context, appId, token, topicId, title, tags, body));
    }

    /**
     * A draft is sent through updateArticle, but its outcome returns through the same
     * onArticleSaved and onArticleError as a publish, and so reaches publishSuccess or
     * publishFail.
     */
    public void saveDraft(Context context, String appId, String token, String topicId, String title, List<ArticleRequest.TagsBean> tags, String body) {
        addSubscription(publishModel.updateArticle(context, appId, token, topicId, title, tags, body));
    }

    @Override
    public void onSentenceLoaded(SentenceResponse response) {
        getView().getSentenceSuccess(response);
    }

    @Override
    public void onSentenceError(String message) {
        getView().getSentenceFail(message);
    }

    @Override
    public void onArticleSaved(String message) {
        getView().publishSuccess(message);
    }

    @Override
    public void onArticleError(String message) {
        getView().publishFail(message);
    }

}
