/*
 * Gson data class whose two lists reuse the feed's RecordsBean and PersonalResponse, so
 * suggestions carry the same fields as full lists.
 */
package net.obdevel.qingdu.net.response;

import java.util.List;

/**
 * Search suggestions: a few articles and users.
 */
public class AssociationResponse {

    private List<ArticleResponse.RecordsBean> articles;
    private List<PersonalResponse> users;

    public List<ArticleResponse.RecordsBean> getArticles() {
        return articles;
    }

    public List<PersonalResponse> getUsers() {
        return users;
    }
}
