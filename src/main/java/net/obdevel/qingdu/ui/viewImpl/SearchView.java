package net.obdevel.qingdu.ui.viewImpl;

import java.util.List;

import net.obdevel.qingdu.base.mvp.BaseView;
import net.obdevel.qingdu.net.response.ArticleResponse;
import net.obdevel.qingdu.net.response.PersonalResponse;
import net.obdevel.qingdu.net.response.TopicResponse;

/**
 * Callbacks for search results. The user, article and topic searches each return their list with
 * an int pos. searchAssociationSuccess delivers articles and users together. A single getFail
 * callback serves every search.
 */
public interface SearchView extends BaseView {
    void searchUserSuccess(List<PersonalResponse> users , int pos);
    void searchArticleSuccess(List<ArticleResponse.RecordsBean> articles , int pos);
    void searchAssociationSuccess(List<ArticleResponse.RecordsBean> articles, List<PersonalResponse> users);
    void searchATopicSuccess(List<TopicResponse> topics , int pos);
    void getFail(String msg);
}
