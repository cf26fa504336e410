package standin.backend;

import java.util.ArrayList;
import java.util.List;

import static standin.backend.Json.obj;
import static standin.backend.Json.ok;

/** Members: the member list, sign-up, log-in with a one-time code, and the session. */
final class Accounts {

    private Accounts() {
    }

    static void register(Backend b) {
        Store s = b.store;

        b.on("GET /getBasicDetail/members", req -> {
            List<Object> members = new ArrayList<>();
            for (Store.User u : s.users) {
                members.add(obj("id", u.id, "username", u.username, "name", u.name, "email", u.email,
                        "profile_image", u.image));
            }
            return ok("Members", members);
        });
    }
}
