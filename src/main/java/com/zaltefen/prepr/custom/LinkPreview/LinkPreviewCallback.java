package com.zaltefen.prepr.custom.LinkPreview;

/**
 * Progress of a TextCrawler preview, called on the main thread: onPre when the fetch starts,
 * onPos with the result when it ends. isNull is true when no page could be read (no URL in the
 * text, a network error or a non-HTML answer).
 */
public interface LinkPreviewCallback {

    void onPre();

    void onPos(SourceContent sourceContent, boolean isNull);
}
