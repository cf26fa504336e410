package standin.backend;

/** Points, ranks, medals, trophies, promo codes, badges and share links. */
final class Achievements {

    private Achievements() {
    }

    static void register(Backend b) {
    }
}
