/*
 * Click handler for the actions on one list entry. Every method takes the entry position, and some
 * also take a type, a like or collect flag, or an isOwn flag.
 */
package net.obdevel.qingdu.ui.viewImpl;

public interface ICommentContent {

    void copy(int pos);

    void more(int pos, int type, boolean isOwn);

    void expand(int pos);

    void comment(int pos);

    void commentAll(int pos);

    void gotoHome(int pos, int type);

    void like(int pos, int isLike);

    void collection(int pos, int isCollect);

    void topic(int pos, int type);
    void share(int pos, int type, boolean isOwn);

}
