/*
 * A write-only body with no getters and no checks. Field names are the JSON keys, and any mix of
 * ids may be set, so the caller sets the ones the back-end expects for a comment or a reply.
 */
package net.obdevel.qingdu.net.request;

/**
 * Body of a comment on an article or a reply to a comment; unset fields are left out.
 */
public class CommentRequest {

    private String content;
    private String articleId;
    private String commentId;
    private String replyId;
    private String replyUid;

    public void setContent(String content) {
        this.content = content;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public void setReplyUid(String replyUid) {
        this.replyUid = replyUid;
    }
}
