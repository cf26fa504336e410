package standin.backend;

/** Comments, replies, likes, deletions and abuse reports on challenges, labs and projects. */
final class Comments {

    private Comments() {
    }

    static void register(Backend b) {
    }
}
