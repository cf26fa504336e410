package standin.backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The stand-in's memory: members and what they do, and the staff-made content read from the seed.
 */
public class Store {

    /** The seed file: stubs/backend/seed.json, or the file the property "prepr.seed" names. */
    public static final String SEED = System.getProperty("prepr.seed", "stubs/backend/seed.json");

    private final AtomicLong ids = new AtomicLong(1000);
    public final JsonObject seed;
    public final List<User> users = new ArrayList<>();
    public final Map<String, User> tokens = new HashMap<>();
    public final Map<String, byte[]> uploads = new LinkedHashMap<>();

    public static class User {
        public long id;
        public String username;
        public String email;
        public String name;
        public String password;
        public String phone = "";
        public String userType;
        public String status;
        public String image = "";
        public String deviceToken;
        /** The one-time code last sent, null once used. */
        public String code;
        public int logins;
        public Long referredBy;
    }

    public Store(JsonObject seed) {
        this.seed = seed;
    }

    public static Store seeded() throws IOException {
        String json = new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8);
        return new Store(new Gson().fromJson(json, JsonObject.class));
    }

    public long nextId() {
        return ids.incrementAndGet();
    }

    public User userByName(String usernameOrEmail) {
        for (User user : users) {
            if (user.username.equalsIgnoreCase(usernameOrEmail) || user.email.equalsIgnoreCase(usernameOrEmail)) {
                return user;
            }
        }
        return null;
    }

    public User userByToken(String token) {
        return tokens.get(token);
    }

    public User user(long id) {
        for (User user : users) {
            if (user.id == id) {
                return user;
            }
        }
        return null;
    }
}
