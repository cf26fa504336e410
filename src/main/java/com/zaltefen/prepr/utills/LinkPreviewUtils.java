/*
 * Fills a link-preview card for one URL. The constructor stores the views and starts the crawl
 * right away. The callback then shows or hides the card depending on the result, writing the
 * title, the description and the first image, if there is one, into the given views; the image is
 * loaded through the supplied ImageLoader.
 */
package com.zaltefen.prepr.utills;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltefen.prepr.custom.LinkPreview.LinkPreviewCallback;
import com.zaltefen.prepr.custom.LinkPreview.SourceContent;
import com.zaltefen.prepr.custom.LinkPreview.TextCrawler;
import com.nostra13.universalimageloader.core.ImageLoader;

public class LinkPreviewUtils {
    TextCrawler textCrawler;
    String UrlString;
    RelativeLayout  llLinkPreview;
    TextView tvTitle,tvDescription;
    ImageView   ivLinkImage;
    ImageLoader imageLoader;
    public LinkPreviewUtils(String UrlString, RelativeLayout llLinkPreview, TextView tvTitle, TextView tvDescription, ImageView ivLinkImage, ImageLoader imageLoader) {
        this.UrlString = UrlString;
        this.ivLinkImage = ivLinkImage;
        this.tvTitle = tvTitle;
        this.tvDescription = tvDescription;
        this.llLinkPreview = llLinkPreview;

        textCrawler =new TextCrawler();
        // imageLoader is assigned only after the crawl is started, so it is set for onPos only
        // when the callback runs after the constructor returns.
        textCrawler.makePreview(callback, this.UrlString);
        this.imageLoader = imageLoader;

    }

    /**
     * A field initializer runs before the constructor body, so callback is already set when
     * makePreview receives it.
     */
    public LinkPreviewCallback callback = new LinkPreviewCallback() {
        @Override
        public void onPos(SourceContent sourceContent, boolean isNull) {
            // Hides the preview when isNull is true or the final URL is empty. getFinalUrl must not
            // return null here.
            if (isNull || sourceContent.getFinalUrl().equals("")) {
               llLinkPreview.setVisibility(View.GONE);

            } else {
                llLinkPreview.setVisibility(View.VISIBLE);
               tvTitle.setText(sourceContent.getTitle());
               tvDescription.setText(sourceContent.getDescription());
                // Only the first image is displayed. With no images, ivLinkImage keeps whatever it
                // showed before.
                if (sourceContent.getImages() != null && sourceContent.getImages().size() > 0) {
                   imageLoader.displayImage(sourceContent.getImages().get(0),ivLinkImage);
                }

            }
        }

        @Override
        public void onPre() {

        }
    };

}
