/*
 * Callbacks that a view implements to get the results for an article's detail and comment screen.
 * They cover loading the article and its comments, liking the article, a comment or a reply,
 * reporting, collecting, and creating or deleting comments. Every failure callback receives a
 * message string.
 */
package net.obdevel.qingdu.ui.viewImpl;

import java.util.List;

import net.obdevel.qingdu.base.mvp.BaseView;
import net.obdevel.qingdu.net.response.ArticleResponse;
import net.obdevel.qingdu.net.response.CommentResponse;

public interface ArticlesCommentView extends BaseView{
    void getArticlesSuccess(ArticleResponse.RecordsBean article);
    void getArticlesFail(String msg);
    void likeArticleSuccess(int pos,String msg);
    void likeArticleFail(int pos,String msg);
    void likeArticleCommentSuccess(int pos,String msg);
    void likeArticleCommentFail(int pos,String msg);
    void likeCommentCommentSuccess(int pos,String msg);
    void likeCommentCommentFail(int pos,String msg);
    void reportSuccess(String msg);
    void reportFail(String msg);
    void collectionSuccess(int pos,String msg);
    void collectionFail(int pos,String msg);
    void getCommentSuccess(CommentResponse.RecordsBean comment);
    void getCommentFail(String msg);
    /**
     * currentPage is passed back with the comment records, so the implementer can tell which page
     * the list belongs to.
     */
    void getArticleCommentsSuccess(List<CommentResponse.RecordsBean> comments,int currentPage);
    void getArticleCommentsFail(String msg);
    void commentFail(String msg);
    /**
     * Unlike the other callbacks that take a position, this one takes the message first and the
     * position second.
     */
    void createCommentSuccess(String msg,int pos);
    void delCommentSuccess(String msg);
}
