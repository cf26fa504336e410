package standin.backend;

/** Challenges: lists, details, follows, likes, joins, submissions and tags. */
final class Challenges {

    private Challenges() {
    }

    static void register(Backend b) {
    }
}
