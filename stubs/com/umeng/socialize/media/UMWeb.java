/*
 * Stand-in for the UMeng social share SDK (com.umeng.socialize, not served by any registry):
 * a web page to share.
 */
package com.umeng.socialize.media;

/**
 * A link with a title and a description.
 */
public class UMWeb extends BaseMediaObject {
    private final String url;
    private String title;
    private String description;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toUrl() {
        return url;
    }
}
