package standin.backend;

/** Chats: conversations, groups, members and messages. */
final class Chats {

    private Chats() {
    }

    static void register(Backend b) {
    }
}
