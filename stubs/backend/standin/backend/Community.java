package standin.backend;

/** Notifications, organizations, resources and quizzes. */
final class Community {

    private Community() {
    }

    static void register(Backend b) {
    }
}
