package standin.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The stand-in's memory: members and what they do, and the staff-made content read from the seed
 * (challenges, labs, organizations, resources with quizzes, tags, skills, trophies, FAQs, places
 * and the lists the forms pick from). Routes read and change it while holding its lock.
 */
public class Store {

    /** The seed file: stubs/backend/seed.json, or the file the property "prepr.seed" names. */
    public static final String SEED = System.getProperty("prepr.seed", "stubs/backend/seed.json");

    private final AtomicLong ids = new AtomicLong(1000);
    public final JsonObject seed;
    public final List<User> users = new ArrayList<>();
    public final Map<String, User> tokens = new HashMap<>();
    public final Map<String, byte[]> uploads = new LinkedHashMap<>();
    public final List<Challenge> challenges = new ArrayList<>();
    public final List<Lab> labs = new ArrayList<>();
    public final List<Project> projects = new ArrayList<>();
    public final List<Comment> comments = new ArrayList<>();
    public final List<Chat> chats = new ArrayList<>();
    public final List<Notification> notifications = new ArrayList<>();
    public final List<Report> reports = new ArrayList<>();
    public final List<Contact> contacts = new ArrayList<>();
    /** The one-time code printed last. */
    public String lastCode = "";

    public static class User {
        public long id;
        public String username;
        public String email;
        public String name;
        public String password;
        public String phone = "";
        public String userType;
        public String status;
        public String image;
        public String deviceToken;
        /** The one-time code last sent, null once used. */
        public String code;
        public int logins;
        public Long referredBy;
        public String address = "";
        public Double latitude;
        public Double longitude;
        /** Personal data and enrolment, by the form's field names. */
        public final Map<String, String> personal = new LinkedHashMap<>();
        /** Profile entries: "education", "experience", "certificate", "patent", each a list of fields. */
        public final Map<String, List<Map<String, String>>> entries = new LinkedHashMap<>();
        public final List<String> skills = new ArrayList<>();
        /** Personal files: name, original name, public "1"/"0". */
        public final List<Map<String, String>> files = new ArrayList<>();
        /** Settings by key (profile, newsfeed, follow, fr_accept, fr_request, ch_accept, ...). */
        public final Map<String, String> settings = new LinkedHashMap<>();
        public final Set<Long> followedTags = new LinkedHashSet<>();
        public final Set<Long> following = new LinkedHashSet<>();
        public final Set<Long> friends = new LinkedHashSet<>();
        /** Members who asked to be friends and wait for an answer. */
        public final Set<Long> friendRequests = new LinkedHashSet<>();
        public final Set<Long> followedOrgs = new LinkedHashSet<>();
        public final List<Map<String, String>> badges = new ArrayList<>();
        public final Set<String> promoCodes = new LinkedHashSet<>();
        public final Set<Long> trophies = new LinkedHashSet<>();
        /** Ratings of resources, and quiz results: quiz id to right answers and questions. */
        public final Map<Long, Double> ratings = new HashMap<>();
        public final Map<Long, int[]> quizResults = new HashMap<>();
        public final List<String> searches = new ArrayList<>();
        /** Trophies won that the member has seen in the medals list. */
        public final Set<Long> seenTrophies = new LinkedHashSet<>();
    }

    /** A challenge (from the seed) and what members did with it. */
    public static class Challenge {
        public long id;
        public JsonObject seed;
        public final Set<Long> followers = new LinkedHashSet<>();
        public final Set<Long> likes = new LinkedHashSet<>();
        public final Set<Long> favorites = new LinkedHashSet<>();
        public final Set<Long> members = new LinkedHashSet<>();
        public final Set<Long> joinRequests = new LinkedHashSet<>();
        public final Set<Long> unlocked = new LinkedHashSet<>();
        /** Invited member id to "pending", "accepted" or "declined". */
        public final Map<Long, String> invitations = new LinkedHashMap<>();
        /** Submitted project id to its submission. */
        public final Map<Long, Submission> submissions = new LinkedHashMap<>();
        public int views;
        public int shares;

        public String str(String key) {
            JsonElement e = seed.get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }
    }

    public static class Submission {
        public long projectId;
        public long userId;
        public String date;
        public boolean late;
        public String status = "pending";
    }

    public static class Lab {
        public long id;
        public String title;
        public String description;
        public String image;
        public String privacy = "public";
        public String category;
        public String subCategory;
        public String address = "";
        public Double latitude;
        public Double longitude;
        public Long creatorId;
        public Long organizationId;
        public String createdAt;
        public final List<Long> tags = new ArrayList<>();
        public final List<Long> resources = new ArrayList<>();
        public final List<Long> challenges = new ArrayList<>();
        public final Set<Long> members = new LinkedHashSet<>();
        public final Map<Long, String> invitations = new LinkedHashMap<>();
        /** Setting by key: challenge, public, location. */
        public final Map<String, String> settings = new LinkedHashMap<>();
        /** Members who asked to join the (private) lab and wait for an answer. */
        public final Set<Long> requests = new LinkedHashSet<>();
    }

    public static class Project {
        public long id;
        public long creatorId;
        public String title;
        public String description;
        public String image;
        public String privacy = "public";
        public String fileDownloadPrivacy = "public";
        public String createdAt;
        /** Pick-list ids by list name: category, stage, status, type, industry, verticals. */
        public final Map<String, Long> picks = new LinkedHashMap<>();
        public Long challengeId;
        public Integer recruitingStatus = 0;
        public final List<Long> labs = new ArrayList<>();
        public final List<Long> skills = new ArrayList<>();
        /** Team members: user id to position and leader flag ("1"/"0"). */
        public final Map<Long, Map<String, String>> members = new LinkedHashMap<>();
        public final Map<Long, String> invitations = new LinkedHashMap<>();
        /** Pitch answers: pitch value id to text. */
        public final Map<Long, Map<String, String>> pitches = new LinkedHashMap<>();
        /** Social links: social name id to URL. */
        public final Map<String, String> socialLinks = new LinkedHashMap<>();
        /** Files and gallery pictures: id, name (URL), type. */
        public final List<Map<String, String>> files = new ArrayList<>();
        public final List<Map<String, String>> gallery = new ArrayList<>();
        public final Set<Long> favorites = new LinkedHashSet<>();
        public final Set<Long> votes = new LinkedHashSet<>();
        public final List<Map<String, Object>> history = new ArrayList<>();
        public int views;
        public int shares;
        /** The start date the form sent (yyyy-MM-dd), and whether the team wants a group chat. */
        public String startDate;
        public boolean groupChat;
        /**
         * The roles ("position", "is_team_leader") offered with pending invitations; an accepted
         * one moves to members. Members' roles in members use the same keys.
         */
        public final Map<Long, Map<String, String>> invitedRoles = new LinkedHashMap<>();
        /**
         * The pitch template the team chose (a seed pitch_templates id, 0 for the team's own
         * sections), null before the first pitch is saved. The answers are in pitches, keyed by
         * the template value id, with "template", "name" and "description".
         */
        public Long pitchTemplateId;
        /** Members outside the team who opened the project; views counts them. */
        public final Set<Long> viewers = new LinkedHashSet<>();
    }

    /** A comment on a challenge, lab or project (type "challenge", "lab", "project"), or a reply. */
    public static class Comment {
        public long id;
        public String type;
        public long refId;
        public Long parentId;
        public long userId;
        public String text;
        public String attachment;
        public String createdAt;
        public final Set<Long> likes = new LinkedHashSet<>();
        /** Members who marked the comment down (the "unlike" of the comment screens). */
        public final Set<Long> dislikes = new LinkedHashSet<>();
    }

    public static class Chat {
        public long id;
        public String slug;
        public String groupName;
        public boolean group;
        public final List<Long> members = new ArrayList<>();
        public final List<Message> messages = new ArrayList<>();
        public final Set<Long> muted = new LinkedHashSet<>();
        /** Per member, how many messages they have read. */
        public final Map<Long, Integer> read = new HashMap<>();
        /** Per member who deleted the chat, how many messages it held then; those stay hidden from them. */
        public final Map<Long, Integer> deleted = new HashMap<>();
    }

    public static class Message {
        public long id;
        public long userId;
        public String text;
        public String attachment;
        public String createdAt;
    }

    /** Something that happened to a member: type "genral", "fr_request", "challenge", "lab", "project". */
    public static class Notification {
        public long id;
        public long userId;
        public long senderId;
        public String type;
        public String description;
        public Long refId;
        public String createdAt;
    }

    public static class Report {
        public long userId;
        public final Map<String, String> fields = new LinkedHashMap<>();
    }

    /** A contact request or bug report from the help screens. */
    public static class Contact {
        public final Map<String, String> fields = new LinkedHashMap<>();
        public final List<String> files = new ArrayList<>();
    }

    public Store(JsonObject seed) {
        this.seed = seed;
        for (JsonElement e : array("challenges")) {
            Challenge c = new Challenge();
            c.seed = e.getAsJsonObject();
            c.id = c.seed.get("id").getAsLong();
            challenges.add(c);
        }
        for (JsonElement e : array("labs")) {
            JsonObject o = e.getAsJsonObject();
            Lab lab = new Lab();
            lab.id = o.get("id").getAsLong();
            lab.title = o.get("title").getAsString();
            lab.description = text(o, "description");
            lab.image = text(o, "image");
            lab.privacy = o.has("privacy") ? o.get("privacy").getAsString() : "public";
            lab.category = text(o, "category");
            lab.subCategory = text(o, "sub_category");
            lab.address = o.has("address") ? o.get("address").getAsString() : "";
            lab.latitude = o.has("lat") ? o.get("lat").getAsDouble() : null;
            lab.longitude = o.has("lng") ? o.get("lng").getAsDouble() : null;
            lab.organizationId = o.has("organization_id") ? o.get("organization_id").getAsLong() : null;
            lab.createdAt = text(o, "created_at");
            longs(o, "tags", lab.tags);
            longs(o, "resources", lab.resources);
            longs(o, "challenges", lab.challenges);
            lab.settings.put("challenge", "1");
            lab.settings.put("public", "public".equals(lab.privacy) ? "1" : "0");
            lab.settings.put("location", "1");
            labs.add(lab);
        }
    }

    public static Store seeded() throws IOException {
        String json = new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8);
        return new Store(new Gson().fromJson(json, JsonObject.class));
    }

    /** A list of the seed, or an empty one. */
    public JsonArray array(String key) {
        return seed.has(key) ? seed.getAsJsonArray(key) : new JsonArray();
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static void longs(JsonObject o, String key, List<Long> into) {
        if (o.has(key)) {
            for (JsonElement e : o.getAsJsonArray(key)) {
                into.add(e.getAsLong());
            }
        }
    }

    public long nextId() {
        return ids.incrementAndGet();
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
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

    public Challenge challenge(long id) {
        for (Challenge c : challenges) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    public Lab lab(long id) {
        for (Lab lab : labs) {
            if (lab.id == id) {
                return lab;
            }
        }
        return null;
    }

    public Project project(long id) {
        for (Project p : projects) {
            if (p.id == id) {
                return p;
            }
        }
        return null;
    }

    public Chat chat(long id) {
        for (Chat c : chats) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    /** The seed entry of the list whose "id" is the given one, or null. */
    public JsonObject seedItem(String list, long id) {
        for (JsonElement e : array(list)) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Tells the member that something happened. */
    public void notify(long userId, long senderId, String type, String description, Long refId) {
        if (userId == senderId) {
            return;
        }
        Notification n = new Notification();
        n.id = nextId();
        n.userId = userId;
        n.senderId = senderId;
        n.type = type;
        n.description = description;
        n.refId = refId;
        n.createdAt = now();
        notifications.add(n);
    }

    /** Keeps an uploaded file and returns the address it is served at. */
    public String keep(String baseUrl, String fileName, byte[] bytes) {
        String name = nextId() + "-" + fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        uploads.put(name, bytes);
        return baseUrl + "uploads/" + name;
    }
}
