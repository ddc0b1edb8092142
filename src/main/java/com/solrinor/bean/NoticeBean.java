/*
 * Data holder for one notice with fields abs, content, date, id, ids, title, type and url, all
 * Strings written through setters and stored as given without parsing.
 */
package com.solrinor.bean;

public class NoticeBean {
    private String abs;
    private String content;
    private String date;
    private String id;
    private String ids;
    private String title;
    private String type;
    private String url;

    public void setAbs(String text) {
        this.abs = text;
    }

    public void setContent(String text) {
        this.content = text;
    }

    public void setDate(String text) {
        this.date = text;
    }

    public void setId(String text) {
        this.id = text;
    }

    public void setIds(String text) {
        this.ids = text;
    }

    public void setTitle(String text) {
        this.title = text;
    }

    public void setType(String text) {
        this.type = text;
    }

    public void setUrl(String text) {
        this.url = text;
    }
}
