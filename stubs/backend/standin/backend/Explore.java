package standin.backend;

/** Explore, global search, filters, team matching and place look-up. */
final class Explore {

    private Explore() {
    }

    static void register(Backend b) {
    }
}
