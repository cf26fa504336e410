/*
 * Turns a piece of text into a link preview. makePreview runs crawl on a shared pool of two
 * threads. crawl takes the address from extractUrl, follows redirects itself, reads the body
 * through readBody until MAX_BYTES are collected, and turns the bytes into a string with decode.
 * parse then fills a SourceContent from meta, title and img tags, using attributes, addImage,
 * clean and decodeEntities. The filled SourceContent reaches the callback through a handler on the
 * main looper, with a flag set when nothing could be read.
 */
package com.zaltefen.prepr.custom.LinkPreview;

import android.os.Handler;
import android.os.Looper;
import android.util.Patterns;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Builds link previews: takes the first web address in a text, downloads the page on a background
 * thread (following redirects) and reads its title (og:title or title), description (og:description
 * or meta description) and images (og:image, then img src). The result is delivered to the
 * LinkPreviewCallback on the main thread.
 */
public class TextCrawler {

    /**
     * Applied to both the connect and the read of every request in the redirect chain, so a slow
     * hop fails on its own.
     */
    private static final int TIMEOUT_MS = 15000;
    /**
     * Hops 0 to 4 may redirect; a 3xx answer on the sixth request falls through to the status
     * check and ends the crawl with false.
     */
    private static final int MAX_REDIRECTS = 5;
    /** Only the head of big pages is read; the metadata is at the top. */
    private static final int MAX_BYTES = 512 * 1024;
    /**
     * Caps only the img tag scan: og:image entries are added without a limit, and once the list
     * holds 10 or more, no img tag is added.
     */
    private static final int MAX_IMAGES = 10;

    /**
     * Lazy and DOTALL, so group 1 is the text of the first title element even when it spans lines.
     */
    private static final Pattern TITLE = Pattern.compile("<title[^>]*>(.*?)</title>",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    /**
     * Matches a whole meta tag; its attributes are split out afterwards by attributes().
     */
    private static final Pattern META = Pattern.compile("<meta\\s[^>]*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern IMG = Pattern.compile("<img\\s[^>]*>", Pattern.CASE_INSENSITIVE);
    /**
     * Group 1 is the attribute name; the value is in group 3 when double-quoted, group 4 when
     * single-quoted and group 5 when unquoted.
     */
    private static final Pattern ATTRIBUTE = Pattern.compile(
            "([a-zA-Z_:][-a-zA-Z0-9_:.]*)\\s*=\\s*(\"([^\"]*)\"|'([^']*)'|([^\\s\"'>]+))");
    /**
     * Stops at white space, angle brackets and quotes, so an address inside an HTML attribute or
     * quotation ends at the closing quote.
     */
    private static final Pattern EXPLICIT_URL = Pattern.compile("https?://[^\\s<>\"']+",
            Pattern.CASE_INSENSITIVE);
    /**
     * Group 1 holds a decimal (#123), a hexadecimal (#x1F) or a named (amp) entity, without the &
     * and ;.
     */
    private static final Pattern ENTITY = Pattern.compile("&(#[0-9]+|#[xX][0-9a-fA-F]+|[a-zA-Z]+);");
    /**
     * Group 1 is the charset name; an optional quote after the = is skipped.
     */
    private static final Pattern CHARSET = Pattern.compile("charset\\s*=\\s*[\"']?([-a-zA-Z0-9_]+)",
            Pattern.CASE_INSENSITIVE);

    /**
     * Looked up with the entity name in lower case; a name missing from this map is left in the
     * text as written.
     */
    private static final Map<String, String> NAMED_ENTITIES = new HashMap<>();

    static {
        NAMED_ENTITIES.put("amp", "&");
        NAMED_ENTITIES.put("lt", "<");
        NAMED_ENTITIES.put("gt", ">");
        NAMED_ENTITIES.put("quot", "\"");
        NAMED_ENTITIES.put("apos", "'");
        NAMED_ENTITIES.put("nbsp", " ");
    }

    /**
     * Static, so every TextCrawler shares these two threads; further previews wait in the pool's
     * queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    /**
     * Carries the result back to the main thread, where the callback's onPos runs.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Starts a preview of the first web address in text; the callback gets onPre, then onPos. */
    public void makePreview(final LinkPreviewCallback callback, final String text) {
        // Runs at once on the calling thread, before any background work starts.
        callback.onPre();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Filled on the worker thread only; after the post below, the worker no longer
                // touches it, and the main thread reads it.
                final SourceContent content = new SourceContent();
                boolean found = crawl(text, content);
                // True when crawl returned false; the content can still carry the extracted
                // address, because setUrl runs before the download.
                final boolean isNull = !found;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onPos(content, isNull);
                    }
                });
            }
        });
    }

    /** Fills content from the page behind the first URL in text; false when nothing was read. */
    private boolean crawl(String text, SourceContent content) {
        String url = extractUrl(text);
        if (url == null) {
            return false;
        }
        // Set before any request, so even a failed download reports the address that was tried.
        content.setUrl(url);
        HttpURLConnection connection = null;
        try {
            String current = url;
            // Each pass makes one request; the loop only ends through a return or an exception.
            for (int redirects = 0; ; redirects++) {
                connection = (HttpURLConnection) new URL(current).openConnection();
                // Redirects are followed here rather than by the connection, so every hop is
                // counted against MAX_REDIRECTS and sent with the same headers and timeouts.
                connection.setInstanceFollowRedirects(false);
                connection.setConnectTimeout(TIMEOUT_MS);
                connection.setReadTimeout(TIMEOUT_MS);
                connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android) LinkPreview");
                connection.setRequestProperty("Accept", "text/html,application/xhtml+xml");
                int code = connection.getResponseCode();
                if (code >= 300 && code < 400 && redirects < MAX_REDIRECTS) {
                    String location = connection.getHeaderField("Location");
                    // Cleared after disconnecting, so the finally block only disconnects the
                    // connection still open.
                    connection.disconnect();
                    connection = null;
                    if (location == null) {
                        return false;
                    }
                    current = new URL(new URL(current), location).toString();
                    continue;
                }
                if (code < 200 || code >= 300) {
                    return false;
                }
                String type = connection.getContentType();
                // A missing Content-Type is treated as HTML and parsed.
                if (type != null && !type.toLowerCase(Locale.US).contains("html")) {
                    // e.g. a direct image link: show the file itself
                    if (type.toLowerCase(Locale.US).startsWith("image/")) {
                        // The final URL is the address left after all redirects.
                        content.setFinalUrl(current);
                        content.getImages().add(current);
                        return true;
                    }
                    return false;
                }
                byte[] body = readBody(connection.getInputStream());
                String html = decode(body, type);
                content.setFinalUrl(current);
                parse(html, current, content);
                return true;
            }
        } catch (IOException | RuntimeException e) {
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    static String extractUrl(String text) {
        if (text == null) {
            return null;
        }
        // An address with its scheme is taken as written (this also finds hosts without a
        // top-level domain, such as localhost); otherwise the platform's web address pattern.
        String url;
        Matcher explicit = EXPLICIT_URL.matcher(text);
        if (explicit.find()) {
            url = explicit.group();
        } else {
            Matcher matcher = Patterns.WEB_URL.matcher(text);
            if (!matcher.find()) {
                return null;
            }
            url = matcher.group();
        }
        // sentence punctuation after an address is not part of it
        while (!url.isEmpty() && ".,;:!?)]}".indexOf(url.charAt(url.length() - 1)) >= 0) {
            // The position in ")]}" picks the matching opener at the same position in "([{".
            int bracket = ")]}".indexOf(url.charAt(url.length() - 1));
            if (bracket >= 0 && count(url, "([{".charAt(bracket)) >= count(url, ")]}".charAt(bracket))) {
                break;
            }
            url = url.substring(0, url.length() - 1);
        }
        String lower = url.toLowerCase(Locale.US);
        // Only addresses found by the platform pattern can lack a scheme; they are fetched over
        // http.
        if (!lower.startsWith("http://") && !lower.startsWith("https://")) {
            url = "http://" + url;
        }
        return url;
    }

    /**
     * Counts occurrences of c in s; used to balance brackets.
     */
    private static int count(String s, char c) {
        int n = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == c) {
                n++;
            }
        }
        return n;
    }

    /**
     * Checks the size before each read, so a page bigger than MAX_BYTES yields up to MAX_BYTES
     * plus 8191 bytes. The stream is closed even when a read fails.
     */
    private static byte[] readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[8192];
            int read;
            while (out.size() < MAX_BYTES && (read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }

    /** Charset from the Content-Type header, else from a meta tag, else UTF-8. */
    private static String decode(byte[] body, String contentType) {
        String charset = null;
        if (contentType != null) {
            Matcher m = CHARSET.matcher(contentType);
            if (m.find()) {
                charset = m.group(1);
            }
        }
        if (charset == null) {
            // ISO-8859-1 maps each byte to one char without decoding errors, so an ASCII meta
            // charset declaration in the first 4096 bytes can be found whatever the page's real
            // encoding is.
            String head = new String(body, 0, Math.min(body.length, 4096), Charset.forName("ISO-8859-1"));
            Matcher m = CHARSET.matcher(head);
            if (m.find()) {
                charset = m.group(1);
            }
        }
        try {
            return new String(body, charset != null ? Charset.forName(charset) : Charset.forName("UTF-8"));
        } catch (RuntimeException unsupported) {
            return new String(body, Charset.forName("UTF-8"));
        }
    }

    /**
     * og:title and og:description take precedence over title and meta description wherever they
     * appear in the page. For each key the first occurrence wins. og images are added in page
     * order, before any img tag.
     */
    private static void parse(String html, String pageUrl, SourceContent content) {
        String title = null;
        String description = null;
        String ogTitle = null;
        String ogDescription = null;

        Matcher metas = META.matcher(html);
        while (metas.find()) {
            Map<String, String> attrs = attributes(metas.group());
            // property is preferred over name, so a tag with both is keyed by its property.
            String key = attrs.get("property");
            if (key == null) {
                key = attrs.get("name");
            }
            String value = attrs.get("content");
            if (key == null || value == null) {
                continue;
            }
            // Only the key is lower-cased; the content value keeps its case and its entities,
            // which clean decodes later.
            key = key.toLowerCase(Locale.US);
            if (key.equals("og:title") && ogTitle == null) {
                ogTitle = value;
            } else if (key.equals("og:description") && ogDescription == null) {
                ogDescription = value;
            } else if (key.equals("description") && description == null) {
                description = value;
            } else if (key.equals("og:image") || key.equals("og:image:url") || key.equals("og:image:secure_url")) {
                addImage(content, pageUrl, value);
            }
        }
        Matcher titleMatcher = TITLE.matcher(html);
        if (titleMatcher.find()) {
            title = titleMatcher.group(1);
        }
        // clean turns a missing value into "", so the title and description are set even when the
        // page has neither.
        content.setTitle(clean(ogTitle != null ? ogTitle : title));
        content.setDescription(clean(ogDescription != null ? ogDescription : description));

        Matcher imgs = IMG.matcher(html);
        // The size check runs after each find, so scanning ends at the first img tag met with 10
        // images already listed.
        while (imgs.find() && content.getImages().size() < MAX_IMAGES) {
            String src = attributes(imgs.group()).get("src");
            // Inline data: images are skipped; the prefix test is case-sensitive.
            if (src != null && !src.startsWith("data:")) {
                addImage(content, pageUrl, src);
            }
        }
    }

    /**
     * Attribute names are lower-cased so lookups like "content" match any case; when a name
     * repeats, the last value wins.
     */
    private static Map<String, String> attributes(String tag) {
        Map<String, String> attrs = new HashMap<>();
        Matcher m = ATTRIBUTE.matcher(tag);
        while (m.find()) {
            // Exactly one of groups 3, 4 or 5 matched, and that one holds the value.
            String value = m.group(3) != null ? m.group(3) : m.group(4) != null ? m.group(4) : m.group(5);
            attrs.put(m.group(1).toLowerCase(Locale.US), value);
        }
        return attrs;
    }

    /**
     * Makes src absolute against the page address and adds it when it is http or https and not yet
     * listed. Entities are decoded (&amp; in a query becomes &) and spaces become %20. A src that
     * still is not a valid URI is dropped.
     */
    private static void addImage(SourceContent content, String pageUrl, String src) {
        String absolute;
        try {
            URI base = URI.create(pageUrl);
            if (base.getRawPath() == null || base.getRawPath().isEmpty()) {
                base = base.resolve("/");
            }
            absolute = base.resolve(decodeEntities(src.trim()).replace(" ", "%20")).toString();
        } catch (RuntimeException e) {
            return;
        }
        if ((absolute.startsWith("http://") || absolute.startsWith("https://"))
                && !content.getImages().contains(absolute)) {
            content.getImages().add(absolute);
        }
    }

    /** Drops tags, decodes entities and collapses white space. */
    private static String clean(String value) {
        // null becomes "", so callers get a string for a missing title or description.
        if (value == null) {
            return "";
        }
        // Tags are removed before entities are decoded, so an escaped &lt;b&gt; survives as the
        // literal text <b>.
        return decodeEntities(value.replaceAll("<[^>]*>", "")).replaceAll("\\s+", " ").trim();
    }

    /** Decodes numeric entities and the common named ones (amp, lt, gt, quot, apos, nbsp). */
    private static String decodeEntities(String value) {
        // Integer.parseInt on too many digits and Character.toChars on an invalid code point both
        // throw an IllegalArgumentException; the catch then keeps that entity as written. A
        // hexadecimal entity such as #x1F600 becomes two UTF-16 chars.
        Matcher m = ENTITY.matcher(value);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            String entity = m.group(1);
            String replacement;
            try {
                if (entity.startsWith("#x") || entity.startsWith("#X")) {
                    replacement = new String(Character.toChars(Integer.parseInt(entity.substring(2), 16)));
                } else if (entity.startsWith("#")) {
                    replacement = new String(Character.toChars(Integer.parseInt(entity.substring(1))));
                } else {
                    replacement = NAMED_ENTITIES.get(entity.toLowerCase(Locale.US));
                }
            } catch (IllegalArgumentException e) {
                replacement = null;
            }
            // quoteReplacement keeps a $ or \ in the decoded text from being read as a group
            // reference.
            m.appendReplacement(out, Matcher.quoteReplacement(replacement != null ? replacement : m.group()));
        }
        m.appendTail(out);
        return out.toString();
    }
}
