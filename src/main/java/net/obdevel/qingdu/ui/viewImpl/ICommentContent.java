package net.obdevel.qingdu.ui.viewImpl;

/**
 * Click handlers for an item in a comment or article list. Every method takes the adapter position
 * of the clicked item.
 */
public interface ICommentContent {

    void copy(int pos);

    void more(int pos, int userId, boolean isOwn);

    void expand(int pos);

    void comment(int pos);

    void commentAll(int pos);

    void gotoHome(int pos, int userId);

    /**
     * The state flag comes before pos here, unlike most methods in this interface.
     */
    void like(int isLike, int pos);

    void collection(int isCollect, int pos);

    void topic(int topId, int pos);
    void share(int suType, int pos, boolean isDel);

}
