package com.zaltefen.prepr.custom.LinkPreview;

import java.util.ArrayList;
import java.util.List;

/**
 * What TextCrawler read from a page: the URL as given, the URL after redirects, the title, the
 * description and image URLs (og:image first, then the page's img tags), all absolute. Strings are
 * never null: missing values are "".
 */
public class SourceContent {

    private String url = "";
    private String finalUrl = "";
    private String title = "";
    private String description = "";
    private final List<String> images = new ArrayList<>();

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url == null ? "" : url;
    }

    public String getFinalUrl() {
        return finalUrl;
    }

    public void setFinalUrl(String finalUrl) {
        this.finalUrl = finalUrl == null ? "" : finalUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title == null ? "" : title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description == null ? "" : description;
    }

    public List<String> getImages() {
        return images;
    }
}
