package standin.backend;

/** Labs: lists, details, joins, invitations, settings and categories. */
final class Labs {

    private Labs() {
    }

    static void register(Backend b) {
    }
}
