/*
 * Tests LinkPreviewUtils against a local HTTP server. Given text containing a link, the utility
 * must show the preview with the page's title and description, or hide it when the page answers
 * 404.
 */
package com.zaltefen.prepr.utills;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import static com.zaltefen.prepr.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;

/** A link preview reads the title and description of the page behind a URL. */
@RunWith(RobolectricTestRunner.class)
public class LinkPreviewTest {

    /**
     * The local server, started before each test and stopped after it.
     */
    private HttpServer site;
    private RelativeLayout preview;
    private TextView title;
    private TextView description;

    @Before
    public void serveAPage() throws Exception {
        // Port 0 lets the system pick a free port; url() reads the port actually bound.
        site = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        site.createContext("/", exchange -> {
            // Only this path gets the page; any other path, such as /gone, answers 404.
            boolean found = exchange.getRequestURI().getPath().equals("/solar-bikes");
            // The title holds "&amp;", so the test also checks that the entity is decoded to "&".
            byte[] page = ("<html><head><title>Solar Bikes &amp; More</title>"
                    + "<meta name=\"description\" content=\"Bikes that charge in the sun.\"></head>"
                    + "<body><img src=\"/cover.png\"></body></html>").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            // A length of -1 tells HttpServer the response has no body, which is the case for the
            // 404.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? page.length : -1);
            // Closing the body stream ends the exchange, even when nothing is written.
            try (OutputStream out = exchange.getResponseBody()) {
                if (found) {
                    out.write(page);
                }
            }
        });
        site.start();
        Context context = RuntimeEnvironment.getApplication();
        // Plain views on the application context, attached to no activity.
        preview = new RelativeLayout(context);
        title = new TextView(context);
        description = new TextView(context);
    }

    @After
    public void stop() {
        site.stop(0);
    }

    private String url(String path) {
        return "See http://localhost:" + site.getAddress().getPort() + path + ".";
    }

    @Test
    public void aPreviewShowsTheTitleAndDescriptionOfThePage() {
        // The preview starts GONE, so waiting for VISIBLE shows that the utility revealed it.
        preview.setVisibility(View.GONE);
        new LinkPreviewUtils(url("/solar-bikes"), preview, title, description,
                new ImageView(RuntimeEnvironment.getApplication()), ImageLoader.getInstance());
        waitFor(() -> preview.getVisibility() == View.VISIBLE);
        assertEquals("Solar Bikes & More", title.getText().toString());
        assertEquals("Bikes that charge in the sun.", description.getText().toString());
    }

    @Test
    public void aPageThatCannotBeReadHidesThePreview() {
        // Here the preview starts VISIBLE, the default for a new view, so waiting for GONE shows
        // that the failed page hid it.
        new LinkPreviewUtils(url("/gone"), preview, title, description,
                new ImageView(RuntimeEnvironment.getApplication()), ImageLoader.getInstance());
        waitFor(() -> preview.getVisibility() == View.GONE);
        // The title was never filled in.
        assertEquals("", title.getText().toString());
    }
}
