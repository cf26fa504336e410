package standin.backend;

/** Help: FAQs, point rules, contact requests, bug reports and the news feed. */
final class Help {

    private Help() {
    }

    static void register(Backend b) {
    }
}
