/*
 * Callbacks for an article list screen. The interface extends AuthorView, so the same view also
 * gets profile results. The like, collection and delete callbacks carry the item position, and on
 * success they pass the article id instead of a message.
 */
package net.obdevel.qingdu.ui.viewImpl;

import java.util.List;

import net.obdevel.qingdu.net.response.ArticleResponse;

public interface ArticlesView extends AuthorView {
    void getArticlesFail(String msg);
    void getArticlesSuccess(List<ArticleResponse.RecordsBean> articles , int pageSize);
    void likeSuccess(int pos,String articleId);
    void likeFail(int pos,String msg);
    void reportSuccess(String msg);
    void reportFail(String msg);
    void collectionSuccess(int pos,String articleId);
    void collectionFail(int pos,String msg);
    void delSuccess(int pos,String articleId);
    void delFail(String msg);
}
