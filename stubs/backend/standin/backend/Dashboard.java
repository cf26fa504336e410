package standin.backend;

/** The member's dashboard (GET /user/dashboard), invitations and friend requests. */
final class Dashboard {

    private Dashboard() {
    }

    static void register(Backend b) {
    }
}
