package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import static standin.backend.Json.obj;
import static standin.backend.Json.ok;

/** Profiles: the member's profile and its edits, settings, tags, follows and friends. */
final class Profiles {

    /** The list sections of /updateProfile: form field to stored (answer) key, the first one required. */
    private static final Map<String, String[][]> SECTIONS = new LinkedHashMap<>();

    static {
        SECTIONS.put("education", new String[][]{{"university", "university"}, {"description", "description"},
                {"from_date", "start_date"}, {"to_date", "end_date"}, {"degree", "degree"}, {"address", "address"}});
        SECTIONS.put("experience", new String[][]{{"company_name", "company"}, {"description", "description"},
                {"from_date", "start_date"}, {"to_date", "end_date"}, {"job_designation", "position"},
                {"country", "country"}, {"state", "state"}});
        SECTIONS.put("certificate", new String[][]{{"name", "name"}, {"company", "company"}, {"from_date", "start_date"},
                {"to_date", "end_date"}, {"description", "description"}});
        SECTIONS.put("patent", new String[][]{{"title", "title"}, {"patent_company", "name"},
                {"patent_date", "patent_date"}, {"description", "description"}});
    }

    /** The enrolment form fields, kept in User.personal under these names. */
    private static final String[] ENROLMENT = {"current_institution", "inst_type", "program_study", "type_degree",
            "time_status", "current_year", "student_number"};

    /** The personal form fields, kept in User.personal under these names. */
    private static final String[] PERSONAL = {"about", "gender", "date_of_birth", "language", "recent_immigrant",
            "indigenous_group", "visible_minority", "disability"};

    /** Each setting (by the form's key) and the choices the settings screen offers; the first is the default. */
    private static final Map<String, List<String>> SETTINGS = new LinkedHashMap<>();

    static {
        SETTINGS.put("profile", Arrays.asList("Everyone", "Friends", "Only Me"));
        SETTINGS.put("newsfeed", Arrays.asList("Everyone", "Friends", "Only Me"));
        SETTINGS.put("follow", Arrays.asList("Everyone", "Friends", "No One"));
        SETTINGS.put("fr_accept", Arrays.asList("Manually", "Automatically"));
        SETTINGS.put("fr_request", Arrays.asList("Everyone", "Friends of Friends", "No One"));
        SETTINGS.put("ch_accept", Arrays.asList("Manually", "Automatically"));
        SETTINGS.put("account", Arrays.asList("Active", "Deactivate"));
        SETTINGS.put("project_privacy", Arrays.asList("Public", "Private"));
        SETTINGS.put("email_subscribe", Arrays.asList("On", "Off"));
    }


    private Profiles() {
    }

    static void register(Backend b) {
        Store s = b.store;

        b.on("GET /getProfile", req -> {
            Store.User viewer = req.user();
            String id = req.get("user_id");
            Store.User u = id == null || id.trim().isEmpty() ? viewer : s.user(req.getLong("user_id", -1));
            if (u == null) {
                throw new Backend.Fail("No such member.");
            }
            return ok("Profile", profile(b, viewer, u));
        });

        Backend.Route update = req -> {
            Store.User u = req.user();
            String type = req.get("type");
            if (type == null && req.get("enrollment_status") != null) {
                type = "education";
            }
            if (type == null) {
                throw new Backend.Fail("The type field is required.");
            }
            if (type.equals("skills")) {
                addSkills(u, req.need("skills", "The skills field is required."));
            } else if (type.equals("personal")) {
                savePersonal(b, u, req);
            } else if (SECTIONS.containsKey(type)) {
                if (type.equals("education")) {
                    saveEnrolment(u, req);
                }
                saveRows(s, u, type, req);
            } else {
                throw new Backend.Fail("The selected type is invalid.");
            }
            return ok("Profile updated successfully");
        };
        b.on("PUT /updateProfile", update);
        b.on("POST /updateProfile", update);

        b.on("DELETE /deleteProfileData", req -> {
            Store.User u = req.user();
            String model = req.need("model", "The model field is required.");
            if (model.equals("skill")) {
                String skill = req.get("skill");
                if (skill == null || !u.skills.removeIf(k -> k.equalsIgnoreCase(skill.trim()))) {
                    throw new Backend.Fail("No such skill.");
                }
            } else if (SECTIONS.containsKey(model)) {
                String refId = req.need("ref_id", "The ref id field is required.");
                List<Map<String, String>> rows = u.entries.get(model);
                if (rows == null || !rows.removeIf(row -> row.get("id").equals(refId.trim()))) {
                    throw new Backend.Fail("No such " + model + ".");
                }
            } else {
                throw new Backend.Fail("The selected model is invalid.");
            }
            return ok("Deleted successfully");
        });

        b.on("PUT /updateLocation", req -> {
            Store.User u = req.user();
            u.address = req.need("address", "The address field is required.").trim();
            u.latitude = number(req.get("latitude"));
            u.longitude = number(req.get("longitude"));
            return ok("Address updated successfully");
        });

        b.on("POST /removePersonalFile", req -> {
            Store.User u = req.user();
            String id = req.need("id", "The id field is required.");
            if (!u.files.removeIf(f -> f.get("id").equals(id.trim()))) {
                throw new Backend.Fail("No such file.");
            }
            return ok("File removed successfully");
        });

        b.on("GET /getSetting", req -> setting(req.user(), "Settings"));

        Backend.Route updateSetting = req -> {
            Store.User u = req.user();
            Map<String, String> changed = new LinkedHashMap<>();
            for (Map.Entry<String, List<String>> e : SETTINGS.entrySet()) {
                String value = req.get(e.getKey());
                if (value != null) {
                    if (!e.getValue().contains(value)) {
                        throw new Backend.Fail("The selected " + e.getKey().replace('_', ' ') + " is invalid.");
                    }
                    changed.put(e.getKey(), value);
                }
            }
            if (req.get("two_factor") != null) {
                changed.put("two_factor", req.get("two_factor"));
            }
            u.settings.putAll(changed);
            for (Req.Upload file : req.files) {
                if (file.part.equals("profile_image")) {
                    u.image = s.keep(b.baseUrl, file.fileName, file.bytes);
                }
            }
            return setting(u, "Settings updated successfully");
        };
        b.on("PUT /updateSetting", updateSetting);
        b.on("POST /updateSetting", updateSetting);

        b.on("GET /allTags", req -> {
            req.user();
            List<Object> tags = new ArrayList<>();
            for (JsonElement e : s.array("tags")) {
                JsonObject tag = e.getAsJsonObject();
                long id = tag.get("id").getAsLong();
                int challenges = 0;
                int resources = 0;
                int labs = 0;
                for (Store.Challenge c : s.challenges) {
                    challenges += Json.has(c.seed.getAsJsonArray("tags"), id) ? 1 : 0;
                }
                for (JsonElement r : s.array("resources")) {
                    resources += Json.has(r.getAsJsonObject().getAsJsonArray("tags"), id) ? 1 : 0;
                }
                for (Store.Lab lab : s.labs) {
                    labs += lab.tags.contains(id) ? 1 : 0;
                }
                String image = b.url(tag.has("tag_image") ? tag.get("tag_image").getAsString() : null);
                tags.add(obj("id", String.valueOf(id), "tag", tag.get("tag").getAsString(),
                        "challenge", String.valueOf(challenges), "tag_image", image == null ? "" : image,
                        "resource", String.valueOf(resources), "lab", String.valueOf(labs)));
            }
            return tags;
        });

        b.on("GET /getTags", req -> {
            Store.User viewer = req.user();
            String id = req.get("user_id");
            Store.User u = id == null || id.trim().isEmpty() ? viewer : s.user(req.getLong("user_id", -1));
            if (u == null) {
                throw new Backend.Fail("No such member.");
            }
            List<String> ids = new ArrayList<>();
            for (Long tag : u.followedTags) {
                ids.add(String.valueOf(tag));
            }
            return ok("Followed tags", obj("followed_tags", ids));
        });

        b.on("POST /followTag", req -> {
            Store.User u = req.user();
            long tag = req.getLong("tags_id", -1);
            if (s.seedItem("tags", tag) == null) {
                throw new Backend.Fail("No such tag.");
            }
            if (!u.followedTags.add(tag)) {
                throw new Backend.Fail("You already follow this tag.");
            }
            return ok("Tag followed");
        });

        b.on("POST /unfollowTag", req -> {
            Store.User u = req.user();
            if (!u.followedTags.remove(req.getLong("tags_id", -1))) {
                throw new Backend.Fail("You do not follow this tag.");
            }
            return ok("Tag unfollowed");
        });

        b.on("POST /setFollowStatus/follow", req -> {
            Store.User u = req.user();
            Store.User other = other(s, u, req.getLong("follower_id", -1));
            String allowed = settingOf(other, "follow");
            if (allowed.equals("No One") || allowed.equals("Friends") && !other.friends.contains(u.id)) {
                throw new Backend.Fail(other.name + " does not accept followers.");
            }
            if (!u.following.add(other.id)) {
                throw new Backend.Fail("You already follow " + other.name + ".");
            }
            s.notify(other.id, u.id, "genral", u.name + " started following you", u.id);
            return ok("You now follow " + other.name);
        });

        b.on("POST /setFollowStatus/unfollow", req -> {
            Store.User u = req.user();
            Store.User other = other(s, u, req.getLong("follower_id", -1));
            if (!u.following.remove(other.id)) {
                throw new Backend.Fail("You do not follow " + other.name + ".");
            }
            return ok("You no longer follow " + other.name);
        });

        b.on("POST /sendRequest", req -> {
            Store.User u = req.user();
            Store.User other = other(s, u, req.getLong("ref_id", -1));
            if (u.friends.contains(other.id)) {
                throw new Backend.Fail("You are already friends with " + other.name + ".");
            }
            if (other.friendRequests.contains(u.id) || u.friendRequests.contains(other.id)) {
                throw new Backend.Fail("A friend request between you and " + other.name + " is already waiting.");
            }
            String allowed = settingOf(other, "fr_request");
            if (allowed.equals("No One") || allowed.equals("Friends of Friends") && !shareAFriend(u, other)) {
                throw new Backend.Fail(other.name + " does not accept friend requests from you.");
            }
            if (settingOf(other, "fr_accept").equals("Automatically")) {
                u.friends.add(other.id);
                other.friends.add(u.id);
                s.notify(other.id, u.id, "genral", u.name + " is now your friend", u.id);
                return ok("You are now friends with " + other.name);
            }
            other.friendRequests.add(u.id);
            s.notify(other.id, u.id, "fr_request", u.name + " sent you a friend request", u.id);
            return ok("Friend request sent");
        });

        b.on("GET /getChallengeBySkill", req -> {
            req.user();
            String skill = skillName(s, req.need("skill_id", "The skill id field is required.").trim());
            String userId = req.get("user_id");
            Store.User u = userId == null || userId.trim().isEmpty() ? null : s.user(req.getLong("user_id", -1));
            List<Object> data = new ArrayList<>();
            for (Store.Challenge c : s.challenges) {
                if (skillsOf(c).contains(skill.toLowerCase(Locale.ROOT)) && (u == null || submitted(c, u))) {
                    String cover = b.url(c.str("cover_image"));
                    data.add(obj("id", c.id, "title", c.str("title"), "description", c.str("description"),
                            "cover_image", cover == null ? "" : cover));
                }
            }
            if (data.isEmpty()) {
                throw new Backend.Fail("No challenges found for " + skill + ".");
            }
            return ok("Challenges", data);
        });
    }

    /** Everything the profile screen and its tabs read, as the viewer may see it. */
    private static Map<String, Object> profile(Backend b, Store.User viewer, Store.User u) {
        Store s = b.store;
        boolean own = viewer.id == u.id;
        String privacy = settingOf(u, "profile");
        boolean visible = own || privacy.equals("Everyone") || privacy.equals("Friends") && u.friends.contains(viewer.id);
        long points = Achievements.points(s, u);
        long target = (points / Achievements.LEVEL + 1) * Achievements.LEVEL;
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", u.id);
        d.put("name", u.name);
        d.put("username", u.username);
        d.put("email", u.email);
        d.put("profile_image", u.image == null ? "" : u.image);
        d.put("address", u.address == null ? "" : u.address);
        d.put("verification", u.logins > 0 ? "1" : "0");
        d.put("is_requested", own || u.friends.contains(viewer.id) ? "2"
                : u.friendRequests.contains(viewer.id) || viewer.friendRequests.contains(u.id) ? "1" : "0");
        d.put("is_follow", viewer.following.contains(u.id) ? "1" : "0");
        Store.Chat chat = chatOf(s, viewer, u);
        d.put("chat_id", chat == null || own ? "" : String.valueOf(chat.id));
        d.put("group_name", chat != null && chat.groupName != null ? chat.groupName : u.name);
        List<Object> challenges = new ArrayList<>();
        int won = 0;
        for (Store.Challenge c : s.challenges) {
            if (c.members.contains(u.id) || submitted(c, u)) {
                boolean win = won(c, u);
                won += win ? 1 : 0;
                int comments = 0;
                for (Store.Comment m : s.comments) {
                    comments += m.type.equals("challenge") && m.refId == c.id ? 1 : 0;
                }
                String cover = b.url(c.str("cover_image"));
                challenges.add(obj("title", c.str("title"), "description", c.str("description"),
                        "cover_image", cover == null ? "" : cover, "total_comment", comments,
                        "total_like", c.likes.size(), "is_win", win ? "1" : "0", "trophy_pic", win ? trophy(b, c) : null));
            }
        }
        d.put("total_challenges", challenges.size());
        d.put("total_win_challenges", won);
        d.put("prepr_point", points);
        d.put("rank", Achievements.rank(s, u));
        d.put("point", target);
        d.put("total_points", String.valueOf(points));
        d.put("remaining_points", target - points);
        d.put("earn_trophy", Achievements.unseen(s, u));
        d.put("personal", visible ? personal(u) : null);
        d.put("enrolled_details", visible && "1".equals(u.personal.get("enrollment_status")) ? obj(
                "current_institution", u.personal.get("current_institution"),
                "institution_type", u.personal.get("inst_type"),
                "current_program", u.personal.get("program_study"),
                "current_degree", u.personal.get("type_degree"),
                "enrollment_status", u.personal.get("time_status"),
                "current_year", u.personal.get("current_year"),
                "student_number", u.personal.get("student_number")) : null);
        for (String section : SECTIONS.keySet()) {
            List<Map<String, Object>> rows = new ArrayList<>();
            if (visible) {
                for (Map<String, String> row : u.entries.getOrDefault(section, new ArrayList<>())) {
                    Map<String, Object> out = new LinkedHashMap<>(row);
                    out.put("id", Long.parseLong(row.get("id")));
                    rows.add(out);
                }
            }
            d.put(section, rows);
        }
        List<Object> skills = new ArrayList<>();
        for (int i = 0; visible && i < u.skills.size(); i++) {
            skills.add(obj("id", skillId(s, u.skills.get(i), 100000 + i), "skill", u.skills.get(i)));
        }
        d.put("skills", skills);
        Map<String, Integer> verified = new TreeMap<>();
        for (Store.Challenge c : s.challenges) {
            if (submitted(c, u)) {
                for (JsonElement e : c.seed.getAsJsonArray("skills")) {
                    verified.merge(e.getAsString(), 1, Integer::sum);
                }
            }
        }
        List<Object> challengeSkills = new ArrayList<>();
        for (Map.Entry<String, Integer> e : verified.entrySet()) {
            challengeSkills.add(obj("id", skillId(s, e.getKey(), 0), "skill", e.getKey(), "count", e.getValue()));
        }
        d.put("challenge_skill", visible ? challengeSkills : new ArrayList<>());
        d.put("challenges", visible ? challenges : new ArrayList<>());
        List<Object> projects = new ArrayList<>();
        for (Store.Project p : s.projects) {
            if (visible && (p.creatorId == u.id || p.members.containsKey(u.id))) {
                List<Object> trophies = new ArrayList<>();
                for (Store.Challenge c : s.challenges) {
                    Store.Submission sub = c.submissions.get(p.id);
                    if (sub != null && isWin(sub) && trophies.size() < 3) {
                        trophies.add(trophy(b, c));
                    }
                }
                String image = b.url(p.image);
                projects.add(obj("title", p.title, "description", p.description, "image", image == null ? "" : image,
                        "trophy_pic", trophies));
            }
        }
        d.put("myproject", projects);
        List<Object> friends = new ArrayList<>();
        for (Long id : u.friends) {
            Store.User f = s.user(id);
            if (f != null) {
                friends.add(member(s, f));
            }
        }
        List<Object> followers = new ArrayList<>();
        for (Store.User f : s.users) {
            if (f.following.contains(u.id)) {
                followers.add(member(s, f));
            }
        }
        d.put("friend", friends);
        d.put("follower", followers);
        List<Object> publicFiles = new ArrayList<>();
        List<Object> allFiles = new ArrayList<>();
        for (Map<String, String> f : u.files) {
            Map<String, Object> file = obj("id", Long.parseLong(f.get("id")), "name", f.get("name"),
                    "original", f.get("original"), "is_public", f.get("is_public"));
            if (visible && "1".equals(f.get("is_public"))) {
                publicFiles.add(file);
            }
            if (own) {
                allFiles.add(file);
            }
        }
        d.put("public_files", publicFiles);
        d.put("all_personal_files", allFiles);
        return d;
    }

    /** The personal section, or null while the member has told nothing about themselves. */
    private static Map<String, Object> personal(Store.User u) {
        String status = u.personal.containsKey("status") ? u.personal.get("status") : u.status;
        boolean any = status != null && !status.isEmpty();
        for (String key : PERSONAL) {
            any |= u.personal.get(key) != null && !u.personal.get(key).isEmpty() && !u.personal.get(key).equals("0");
        }
        if (!any) {
            return null;
        }
        String dob = u.personal.get("date_of_birth");
        return obj("about", u.personal.get("about"), "age", age(dob), "gender", u.personal.get("gender"),
                "dob", dob, "language", u.personal.get("language"), "status", status,
                "recent_immigrant", "1".equals(u.personal.get("recent_immigrant")),
                "indigenous_group", "1".equals(u.personal.get("indigenous_group")),
                "visible_minority", "1".equals(u.personal.get("visible_minority")),
                "disability", "1".equals(u.personal.get("disability")));
    }

    /** Years since a date of birth sent as MM-dd-yyyy (or yyyy-MM-dd), or null. */
    private static String age(String dob) {
        if (dob == null || dob.isEmpty()) {
            return null;
        }
        for (String pattern : new String[]{"MM-dd-yyyy", "yyyy-MM-dd"}) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
                format.setLenient(false);
                Calendar born = Calendar.getInstance();
                born.setTime(format.parse(dob));
                Calendar now = Calendar.getInstance();
                int years = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
                if (now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) {
                    years--;
                }
                return String.valueOf(years);
            } catch (ParseException e) {
                // the other form
            }
        }
        return null;
    }

    /** The personal form (multipart with files, or a plain form): fields, new files, public flags. */
    private static void savePersonal(Backend b, Store.User u, Req req) {
        String dob = req.get("date_of_birth");
        if (dob != null && !dob.trim().isEmpty() && age(dob.trim()) == null) {
            throw new Backend.Fail("The date of birth is not a valid date.");
        }
        for (String key : PERSONAL) {
            if (req.get(key) != null) {
                u.personal.put(key, req.get(key).trim());
            }
        }
        if (req.get("status") != null) {
            u.personal.put("status", req.get("status").trim());
            u.status = req.get("status").trim();
        }
        List<String> publicNames = req.all("personal_file_public");
        for (Req.Upload file : req.files) {
            if (file.part.startsWith("personal_file")) {
                Map<String, String> f = new LinkedHashMap<>();
                f.put("id", String.valueOf(b.store.nextId()));
                f.put("name", b.store.keep(b.baseUrl, file.fileName, file.bytes));
                f.put("original", file.fileName);
                f.put("is_public", "0");
                u.files.add(f);
            }
        }
        for (Map<String, String> f : u.files) {
            if (publicNames.contains(f.get("original"))) {
                f.put("is_public", "1");
            }
        }
    }

    /** The enrolment block of the education form: kept when "1", dropped when "0", untouched when absent. */
    private static void saveEnrolment(Store.User u, Req req) {
        String status = req.get("enrollment_status");
        if (status == null) {
            return;
        }
        if (status.equals("1")) {
            req.need("current_institution", "The current institution field is required.");
            req.need("program_study", "The program of study field is required.");
            req.need("student_number", "The student number field is required.");
            if (!text(req, "current_year").matches("\\d+")) {
                throw new Backend.Fail("The current year must be a number.");
            }
            for (String key : ENROLMENT) {
                u.personal.put(key, text(req, key).trim());
            }
        }
        u.personal.put("enrollment_status", status.equals("1") ? "1" : "0");
    }

    /**
     * Replaces a list section with the rows sent as field[0], field[1], ...; each row keeps the id
     * of its place. A job without an end date is a current one, "0000-00-00".
     */
    private static void saveRows(Store s, Store.User u, String section, Req req) {
        String[][] fields = SECTIONS.get(section);
        TreeSet<Integer> indexes = new TreeSet<>();
        for (String name : req.fields().keySet()) {
            for (String[] field : fields) {
                if (name.startsWith(field[0] + "[") && name.endsWith("]")) {
                    try {
                        indexes.add(Integer.parseInt(name.substring(field[0].length() + 1, name.length() - 1)));
                    } catch (NumberFormatException e) {
                        // not an indexed field of this form
                    }
                }
            }
        }
        List<Map<String, String>> old = u.entries.getOrDefault(section, new ArrayList<>());
        List<Map<String, String>> rows = new ArrayList<>();
        for (int index : indexes) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("id", rows.size() < old.size() ? old.get(rows.size()).get("id") : String.valueOf(s.nextId()));
            for (String[] field : fields) {
                String value = req.get(field[0] + "[" + index + "]");
                row.put(field[1], value == null ? "" : value.trim());
            }
            if (row.get(fields[0][1]).isEmpty()) {
                throw new Backend.Fail("The " + fields[0][0].replace('_', ' ') + " field is required.");
            }
            if (section.equals("experience") && row.get("end_date").isEmpty()) {
                row.put("end_date", "0000-00-00");
            }
            rows.add(row);
        }
        u.entries.put(section, rows);
    }

    /** Adds the comma-separated skills the member does not list yet. */
    private static void addSkills(Store.User u, String text) {
        boolean added = false;
        for (String skill : text.split(",")) {
            String name = skill.trim();
            if (!name.isEmpty() && u.skills.stream().noneMatch(k -> k.equalsIgnoreCase(name))) {
                u.skills.add(name);
                added = true;
            }
        }
        if (!added) {
            throw new Backend.Fail("These skills are already listed.");
        }
    }

    private static Map<String, Object> setting(Store.User u, String message) {
        return obj("status", "success", "message", message, "setting", obj(
                "profile", settingOf(u, "profile"), "newsfeed", settingOf(u, "newsfeed"),
                "follow", settingOf(u, "follow"), "fr_accept", settingOf(u, "fr_accept"),
                "fr_request", settingOf(u, "fr_request"), "ch_accept", settingOf(u, "ch_accept"),
                "status", settingOf(u, "account"), "project_privacy", settingOf(u, "project_privacy"),
                "is_subscribe", settingOf(u, "email_subscribe"),
                "two_factor", u.settings.getOrDefault("two_factor", "0"),
                "profile_image", u.image == null ? "" : u.image));
    }

    /** The member's setting, or its default. */
    static String settingOf(Store.User u, String key) {
        return u.settings.getOrDefault(key, SETTINGS.get(key).get(0));
    }

    private static Map<String, Object> member(Store s, Store.User u) {
        return obj("id", u.id, "name", u.name, "profile_image", u.image == null ? "" : u.image, "point", Achievements.points(s, u));
    }

    /** Another member than the one asking, or "fail". */
    private static Store.User other(Store s, Store.User u, long id) {
        Store.User other = s.user(id);
        if (other == null) {
            throw new Backend.Fail("No such member.");
        }
        if (other.id == u.id) {
            throw new Backend.Fail("That is your own profile.");
        }
        return other;
    }

    private static boolean shareAFriend(Store.User a, Store.User b) {
        for (Long id : a.friends) {
            if (b.friends.contains(id)) {
                return true;
            }
        }
        return false;
    }

    /** The two members' own chat (not a group), or null. */
    private static Store.Chat chatOf(Store s, Store.User a, Store.User b) {
        for (Store.Chat chat : s.chats) {
            if (!chat.group && chat.members.size() == 2 && chat.members.contains(a.id) && chat.members.contains(b.id)) {
                return chat;
            }
        }
        return null;
    }

    private static boolean submitted(Store.Challenge c, Store.User u) {
        for (Store.Submission sub : c.submissions.values()) {
            if (sub.userId == u.id) {
                return true;
            }
        }
        return false;
    }

    private static boolean won(Store.Challenge c, Store.User u) {
        for (Store.Submission sub : c.submissions.values()) {
            if (sub.userId == u.id && isWin(sub)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isWin(Store.Submission sub) {
        return "winner".equalsIgnoreCase(sub.status) || "win".equalsIgnoreCase(sub.status);
    }

    /** The first prize of a challenge as a won trophy. */
    private static Map<String, Object> trophy(Backend b, Store.Challenge c) {
        JsonArray incentives = c.seed.has("incentives") ? c.seed.getAsJsonArray("incentives") : new JsonArray();
        JsonObject first = incentives.size() > 0 ? incentives.get(0).getAsJsonObject() : new JsonObject();
        String image = b.url(first.has("trophy") ? first.get("trophy").getAsString() : null);
        return obj("trophy", image == null ? "" : image, "name", first.has("name") ? first.get("name").getAsString() : "Winner",
                "challenge", obj("title", c.str("title")));
    }

    private static List<String> skillsOf(Store.Challenge c) {
        List<String> skills = new ArrayList<>();
        if (c.seed.has("skills")) {
            for (JsonElement e : c.seed.getAsJsonArray("skills")) {
                skills.add(e.getAsString().toLowerCase(Locale.ROOT));
            }
        }
        return skills;
    }

    /** The seed's id of a skill name, or the given one. */
    private static long skillId(Store s, String name, long otherwise) {
        for (JsonElement e : s.array("skills")) {
            if (e.getAsJsonObject().get("skill").getAsString().equalsIgnoreCase(name)) {
                return e.getAsJsonObject().get("id").getAsLong();
            }
        }
        return otherwise;
    }

    /** A skill sent by the seed's id or by name. */
    private static String skillName(Store s, String idOrName) {
        if (idOrName.matches("\\d+")) {
            JsonObject skill = s.seedItem("skills", Long.parseLong(idOrName));
            if (skill != null) {
                return skill.get("skill").getAsString();
            }
        }
        return idOrName;
    }

    private static String text(Req req, String name) {
        return req.get(name) == null ? "" : req.get(name);
    }

    private static Double number(String text) {
        try {
            return text == null ? null : Double.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
