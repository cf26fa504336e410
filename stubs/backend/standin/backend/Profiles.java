package standin.backend;

/** Profiles: the member's profile and its edits, settings, tags, follows and friends. */
final class Profiles {

    private Profiles() {
    }

    static void register(Backend b) {
    }
}
