/*
 * One comment: its author as a NewsUser with avatar image and user name, plus content, creation
 * time and comment id.
 */
package com.torsano.jalrevio.models;

public class NewsComments {
    private NewsComments.NewsUser user;
    private String content;
    private long createTime;
    private String commentId;

    /**
     * Null when never set, so callers reading the author's name must check it first.
     */
    public NewsComments.NewsUser getUser() {
        return user;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCommentId() {
        return commentId;
    }

    /**
     * Static nested, so it can exist without a comment; both fields are read-only.
     */
    public static class NewsUser {
        private String image;
        private String userName;

        public String getImage() {
            return image;
        }

        public String getUserName() {
            return userName;
        }
    }
}
