package standin.backend;

/** Projects: lists, creation, editing, details, members, pitches, files, votes and history. */
final class Projects {

    private Projects() {
    }

    static void register(Backend b) {
    }
}
