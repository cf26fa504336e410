/*
 * Registers the challenge routes on the Backend and answers them from the shared Store. Handlers
 * resolve the caller through req.user() and, where a challenge is named, look it up through
 * challenge(), which turns a missing or non-numeric id into a Fail answer. They then change the
 * challenge's follower, favourite, like, member, join-request and submission collections, or build
 * obj() maps in the shape of the app's challenge models. Backend.serve calls every route inside
 * synchronized(store), so these helpers read and change the store without locks of their own.
 * row() and detail() share the helpers for tags, comments and the organization's picture, turning
 * null text into "" through orEmpty and booleans into "1" or "0" through flag.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static standin.backend.Json.obj;
import static standin.backend.Json.ok;

/**
 * Challenges: lists, details, follows, likes, joins, submissions and tags. The challenges come from
 * the seed; what members do with them (follow, favourite, like, join, submit a project, ask to
 * join, late submissions) is kept in Store.Challenge. An unlock code is never accepted: unlocking a
 * paid challenge is a purchase, which this stand-in does not take.
 */
final class Challenges {

    private Challenges() {
    }

    static void register(Backend b) {
        Store s = b.store;

        b.on("GET /myFollowedChallenges", req -> {
            Store.User u = req.user();
            List<Object> rows = new ArrayList<>();
            for (Store.Challenge c : s.challenges) {
                if (c.followers.contains(u.id)) {
                    rows.add(row(b, c, u));
                }
            }
            return ok(rows.isEmpty() ? "You follow no challenge yet." : "Followed challenges", rows);
        });

        b.on("GET /challengeInvitationList", req -> {
            Store.User u = req.user();
            List<Object> rows = new ArrayList<>();
            for (Store.Challenge c : s.challenges) {
                if ("pending".equals(c.invitations.get(u.id))) {
                    rows.add(row(b, c, u));
                }
            }
            return ok(rows.isEmpty() ? "No invitations." : "Invited challenges", rows);
        });

        b.on("GET /getMyChallange", req -> {
            Store.User u = req.user();
            List<Object> rows = new ArrayList<>();
            for (Store.Challenge c : s.challenges) {
                if (mySubmission(c, u, null) != null) {
                    Map<String, Object> r = row(b, c, u);
                    rows.add(obj("challange_id", c.id, "status", r.get("status"), "verification", r.get("verification"),
                            "is_new", r.get("is_new"), "challange_tag", r.get("challange_tag"),
                            "challange", obj("title", r.get("title"), "cover_image", r.get("cover_image"),
                                    "category", r.get("category"), "is_favorite", r.get("is_favorite"),
                                    "total_view", c.views, "total_comment", r.get("total_comment"),
                                    "total_share", c.shares, "total_like", c.likes.size())));
                }
            }
            return ok(rows.isEmpty() ? "You have submitted to no challenge yet." : "Submitted challenges", rows);
        });

        b.on("GET /getChallangeDetail", req -> {
            Store.User u = req.user();
            Store.Challenge c = challenge(s, req.get("challange_id"));
            c.views++;
            return ok("Challenge", detail(b, c, u));
        });

        b.on("POST /followChallenge", req -> {
            Store.User u = req.user();
            Store.Challenge c = challenge(s, req.get("challenge_id"));
            if ("1".equals(req.get("unFollow"))) {
                c.followers.remove(u.id);
                return ok("You no longer follow " + c.str("title") + ".");
            }
            c.followers.add(u.id);
            return ok("You are following " + c.str("title") + ".");
        });

        b.on("POST /challenge/favorite", req -> {
            Store.Challenge c = challenge(s, req.get("challenge_id"));
            c.favorites.add(req.user().id);
            return ok(c.str("title") + " is one of your favourites.");
        });

        b.on("POST /challenge/unfavorite", req -> {
            Store.Challenge c = challenge(s, req.get("challenge_id"));
            c.favorites.remove(req.user().id);
            return ok(c.str("title") + " is no longer a favourite.");
        });

        b.on("POST /challenge/like", req -> {
            Store.Challenge c = challenge(s, req.get("challenge_id"));
            c.likes.add(req.user().id);
            return ok("You like " + c.str("title") + ".");
        });

        b.on("POST /challenge/dislike", req -> {
            Store.Challenge c = challenge(s, req.get("challenge_id"));
            c.likes.remove(req.user().id);
            return ok("You no longer like " + c.str("title") + ".");
        });

        b.on("GET /share/challenge", req -> {
            req.user();
            Store.Challenge c = challenge(s, req.get("challenge_id"));
            c.shares++;
            return ok("Shared");
        });

        // Submits a project of the caller's team to an open challenge; the caller joins it.
        b.on("POST /joinChallange", req -> {
            Store.User u = req.user();
            Store.Challenge c = challenge(s, req.get("challange_id"));
            Store.Project p = teamProject(s, u, req.get("project_id"));
            if (!"open".equalsIgnoreCase(c.str("status"))) {
                throw new Backend.Fail("This challenge is " + c.str("status") + ": it takes no submissions now.");
            }
            if (!"public".equals(c.str("privacy")) && !c.members.contains(u.id)) {
                throw new Backend.Fail("This challenge is private: only its members can submit a project.");
            }
            if (c.submissions.containsKey(p.id)) {
                throw new Backend.Fail(p.title + " is already submitted to this challenge.");
            }
            if (mySubmission(c, u, false) != null) {
                throw new Backend.Fail("You have already submitted a project to this challenge.");
            }
            submit(c, p, u, false);
            return ok(p.title + " was submitted to " + c.str("title") + ".");
        });

        // A late submission to a closed challenge waits for the organizers' answer.
        b.on("POST /createLateSubmission", req -> {
            Store.User u = req.user();
            Store.Challenge c = challenge(s, req.get("challenge_id"));
            Store.Project p = teamProject(s, u, req.get("project_id"));
            String reason = req.need("description", "Please enter late submission reason");
            if (!"closed".equalsIgnoreCase(c.str("status"))) {
                throw new Backend.Fail("Late submissions are only for closed challenges.");
            }
            if (c.submissions.containsKey(p.id) || mySubmission(c, u, null) != null) {
                throw new Backend.Fail("You have already submitted a project to this challenge.");
            }
            submit(c, p, u, true);
            Backend.log("late submission of " + p.title + " to " + c.str("title") + " by " + u.username + ": " + reason);
            return ok("Project submitted successfully.");
        });

        // Asks to join (unjoin "0") or withdraws (unjoin "1"); a public challenge is joined at once.
        b.on("POST /joinChallenge", req -> {
            Store.User u = req.user();
            Store.Challenge c = challenge(s, req.get("challenge_id"));
            if ("1".equals(req.get("unjoin"))) {
                c.joinRequests.remove(u.id);
                c.members.remove(u.id);
                return ok("You left " + c.str("title") + ".");
            }
            if (c.members.contains(u.id)) {
                throw new Backend.Fail("You are already a member of " + c.str("title") + ".");
            }
            if ("public".equals(c.str("privacy"))) {
                c.members.add(u.id);
                return ok("You joined " + c.str("title") + ".");
            }
            if (!c.joinRequests.add(u.id)) {
                throw new Backend.Fail("Your request to join is already waiting for an answer.");
            }
            Backend.log("request to join " + c.str("title") + " from " + u.username);
            return ok("Your request to join " + c.str("title") + " was sent.");
        });

        // Unlocking a paid challenge is a purchase: no code is accepted here.
        b.on("POST /unlockChallenge", req -> {
            req.user();
            Store.Challenge c = challenge(s, req.get("challenge_id"));
            req.need("code", "Please enter a challenge code.");
            throw new Backend.Fail("This code does not unlock " + c.str("title") + ".");
        });

        b.on("GET /getChallangeLabListByTagSkill", req -> {
            Store.User u = req.user();
            long tagId = req.getLong("id", -1);
            JsonObject tag = s.seedItem("tags", tagId);
            if (tag == null) {
                throw new Backend.Fail("No such tag.");
            }
            long except = req.getLong("challenge_id", -1);
            List<Object> others = new ArrayList<>();
            for (JsonElement e : s.array("tags")) {
                if (e.getAsJsonObject().get("id").getAsLong() != tagId) {
                    others.add(tag(b, e.getAsJsonObject()));
                }
            }
            List<Object> challenges = new ArrayList<>();
            for (Store.Challenge c : s.challenges) {
                if (c.id != except && Json.has(c.seed.getAsJsonArray("tags"), tagId) && visible(c, u)) {
                    challenges.add(obj("id", c.id, "title", c.str("title"), "cover_image", orEmpty(b.url(c.str("cover_image"))),
                            "application_deadline", orEmpty(dateTime(c.str("deadline")))));
                }
            }
            List<Object> labs = new ArrayList<>();
            for (Store.Lab lab : s.labs) {
                boolean mine = lab.members.contains(u.id) || Long.valueOf(u.id).equals(lab.creatorId);
                if (lab.tags.contains(tagId) && ("public".equals(lab.privacy) || mine)) {
                    List<Object> members = new ArrayList<>();
                    for (long id : lab.members) {
                        members.add(obj("user_id", id));
                    }
                    labs.add(obj("id", lab.id, "title", lab.title, "image", orEmpty(b.url(lab.image)),
                            "last_active", orEmpty(lab.createdAt), "get_category", obj("name", orEmpty(lab.category)),
                            "member", members));
                }
            }
            List<Object> resources = new ArrayList<>();
            for (JsonElement e : s.array("resources")) {
                JsonObject r = e.getAsJsonObject();
                if (Json.has(r.getAsJsonArray("tags"), tagId)) {
                    resources.add(obj("id", r.get("id").getAsLong(), "res_title", r.get("title").getAsString(),
                            "res_guid", b.url(r.getAsJsonArray("images").get(0).getAsString()),
                            "created_at", r.has("created_at") ? r.get("created_at").getAsString() : ""));
                }
            }
            List<Object> selected = new ArrayList<>();
            selected.add(tag(b, tag));
            return ok(tag.get("tag").getAsString(), obj("select_tag", selected, "tag", others,
                    "challanges", challenges, "labs", labs, "res", resources));
        });
    }

    /** The challenge named by the id sent, or a "fail" answer. */
    private static Store.Challenge challenge(Store s, String id) {
        Store.Challenge c = null;
        if (id != null && id.trim().matches("\\d+")) {
            c = s.challenge(Long.parseLong(id.trim()));
        }
        if (c == null) {
            throw new Backend.Fail("No such challenge.");
        }
        return c;
    }

    /** The project sent, which must be one of the caller's team. */
    private static Store.Project teamProject(Store s, Store.User u, String id) {
        Store.Project p = id != null && id.trim().matches("\\d+") ? s.project(Long.parseLong(id.trim())) : null;
        if (p == null) {
            throw new Backend.Fail("Please choose a project to submit.");
        }
        if (!Dashboard.onProject(p, u.id)) {
            throw new Backend.Fail("You can only submit a project of your own team.");
        }
        return p;
    }

    private static void submit(Store.Challenge c, Store.Project p, Store.User u, boolean late) {
        Store.Submission sub = new Store.Submission();
        sub.projectId = p.id;
        sub.userId = u.id;
        sub.date = Store.now();
        sub.late = late;
        c.submissions.put(p.id, sub);
        c.members.add(u.id);
        if (p.challengeId == null) {
            p.challengeId = c.id;
        }
    }

    /**
     * The member's submission to the challenge (or one of their team's projects): any, only the
     * late ones (late true) or only those on time (late false).
     */
    private static Store.Submission mySubmission(Store.Challenge c, Store.User u, Boolean late) {
        for (Store.Submission sub : c.submissions.values()) {
            if (late != null && sub.late != late) {
                continue;
            }
            if (sub.userId == u.id) {
                return sub;
            }
        }
        return null;
    }

    private static boolean visible(Store.Challenge c, Store.User u) {
        return "public".equals(c.str("privacy")) || c.members.contains(u.id) || c.invitations.containsKey(u.id);
    }

    /** A challenge as the challenge lists show it (browse, following, invited). */
    static Map<String, Object> row(Backend b, Store.Challenge c, Store.User u) {
        return obj("id", c.id, "title", c.str("title"), "cover_image", orEmpty(b.url(c.str("cover_image"))),
                "category", c.str("category"), "status", c.str("status"),
                "verification", c.seed.has("verification") ? c.str("verification") : "1",
                "is_new", isNew(c.str("created_at")) ? "1" : "0", "is_favorite", c.favorites.contains(u.id) ? "1" : "0",
                "is_campus_connect_challenge", campus(c), "creator_profile_image", hostImage(b, c),
                "total_view", c.views, "total_comment", comments(b.store, c).size(), "total_share", c.shares,
                "total_like", c.likes.size(), "challange_tag", tags(b.store, c));
    }

    /** The picture of the organization that runs the challenge, or "" (the lists' "no picture"). */
    static String hostImage(Backend b, Store.Challenge c) {
        JsonObject org = organization(b.store, c);
        return org == null ? "" : orEmpty(b.url(org.get("profile_image").getAsString()));
    }

    private static JsonObject organization(Store s, Store.Challenge c) {
        return c.seed.has("organization_id") ? s.seedItem("organizations", c.seed.get("organization_id").getAsLong()) : null;
    }

    private static boolean campus(Store.Challenge c) {
        return c.seed.has("is_campus_connect_challenge") && c.seed.get("is_campus_connect_challenge").getAsBoolean();
    }

    /** Everything the challenge screen reads, as the member sees it. */
    private static Map<String, Object> detail(Backend b, Store.Challenge c, Store.User u) {
        Store s = b.store;
        JsonObject seed = c.seed;
        Store.Submission onTime = mySubmission(c, u, false);
        Store.Submission late = mySubmission(c, u, true);
        boolean submitted = onTime != null || late != null && "accepted".equals(late.status);
        int myProjects = 0;
        boolean anyProject = false;
        for (Store.Project p : s.projects) {
            if (Dashboard.onProject(p, u.id)) {
                anyProject = true;
                myProjects += Long.valueOf(c.id).equals(p.challengeId) || c.submissions.containsKey(p.id) ? 1 : 0;
            }
        }
        Map<String, Object> d = obj("id", c.id, "title", c.str("title"), "description", orEmpty(c.str("description")),
                "cover_image", orEmpty(b.url(c.str("cover_image"))), "category", c.str("category"), "status", c.str("status"),
                "privacy", c.str("privacy"), "project_privacy", seed.has("project_privacy") ? c.str("project_privacy") : "public",
                "deadline", orEmpty(c.str("deadline")), "start_end_dates", orEmpty(c.str("start_end_dates")),
                "requirement_additional_info", orEmpty(c.str("requirement_additional_info")),
                "agreement", orEmpty(c.str("agreement")), "price", seed.has("price") ? c.str("price") : "0",
                "sourcelink", orEmpty(c.str("sourcelink")), "share_link", b.baseUrl + "share?type=challenge&id=" + c.id,
                "min_points", seed.has("min_points") ? seed.get("min_points").getAsInt() : 0,
                "min_ranks", seed.has("min_ranks") ? seed.get("min_ranks").getAsInt() : 0,
                "total_like", c.likes.size(),
                "is_follow", flag(c.followers.contains(u.id)), "is_joined", flag(c.members.contains(u.id)),
                "is_like", flag(c.likes.contains(u.id)),
                "is_submitted", submitted ? "1" : anyProject ? "0" : "3",
                "is_request_join", c.members.contains(u.id) ? "1" : c.joinRequests.contains(u.id) ? "0" : "3",
                "late_submission_status", late == null ? "3" : "accepted".equals(late.status) ? "1"
                        : "rejected".equals(late.status) ? "2" : "0",
                "is_campus_connect_challenge", campus(c), "view_assessment", false,
                "assessment_project_id", onTime == null ? 0 : (int) onTime.projectId, "my_project", myProjects,
                "campus_connect_data", null);
        JsonObject org = organization(s, c);
        d.put("organisation", org == null ? null : obj("id", org.get("id").getAsLong(), "name", org.get("name").getAsString(),
                "about", org.has("about") ? org.get("about").getAsString() : "",
                "cover_image", orEmpty(b.url(org.has("cover_image") ? org.get("cover_image").getAsString() : null)),
                "profile_image", orEmpty(b.url(org.get("profile_image").getAsString()))));
        List<Object> dates = new ArrayList<>();
        for (JsonElement e : list(seed, "custom_dates")) {
            dates.add(obj("date", e.getAsJsonObject().get("date").getAsString(), "title", e.getAsJsonObject().get("title").getAsString()));
        }
        if (c.str("deadline") != null) {
            dates.add(obj("date", c.str("deadline"), "title", "Deadline"));
        }
        d.put("custom_date_time", dates);
        d.put("challange_tag", tags(s, c));
        d.put("challenge_tag", tags(s, c));
        List<Object> skills = new ArrayList<>();
        for (JsonElement e : list(seed, "skills")) {
            skills.add(obj("skill", e.getAsString()));
        }
        d.put("challenge_skill", skills);
        List<Object> resources = new ArrayList<>();
        for (JsonElement e : list(seed, "resources")) {
            JsonObject r = s.seedItem("resources", e.getAsLong());
            if (r != null) {
                JsonArray images = r.has("images") ? r.getAsJsonArray("images") : new JsonArray();
                resources.add(obj("id", r.get("id").getAsLong(), "res_title", r.get("title").getAsString(),
                        "res_desc", r.has("description") ? r.get("description").getAsString() : "",
                        "res_image", images.size() > 0 ? orEmpty(b.url(images.get(0).getAsString())) : ""));
            }
        }
        d.put("resources", resources);
        List<Object> incentives = new ArrayList<>();
        for (JsonElement e : list(seed, "incentives")) {
            JsonObject i = e.getAsJsonObject();
            incentives.add(obj("name", i.get("name").getAsString(), "prize", i.has("prize") ? i.get("prize").getAsString() : "",
                    "points", i.has("points") ? i.get("points").getAsInt() : 0,
                    "trophy", orEmpty(b.url(i.has("trophy") ? i.get("trophy").getAsString() : null))));
        }
        d.put("get_incentive", incentives);
        List<Object> comments = new ArrayList<>();
        for (Store.Comment comment : comments(s, c)) {
            Map<String, Object> view = Comments.view(b, comment, u);
            List<Object> likes = new ArrayList<>();
            for (long id : comment.likes) {
                likes.add(obj("user_id", id));
            }
            List<Object> replies = new ArrayList<>();
            for (Store.Comment r : s.comments) {
                if (r.parentId != null && r.parentId == comment.id) {
                    replies.add(obj("id", r.id));
                }
            }
            view.put("u_like", likes);
            view.put("replies", replies);
            comments.add(0, view);
        }
        d.put("get_comment", comments);
        List<Object> members = new ArrayList<>();
        for (long id : c.members) {
            Store.User m = s.user(id);
            if (m != null) {
                members.add(obj("user_id", String.valueOf(m.id), "name", m.name, "username", m.username,
                        "profile_image", Dashboard.avatar(b, m), "is_followed", flag(u.following.contains(m.id))));
            }
        }
        d.put("member", members);
        List<Object> submittedProjects = new ArrayList<>();
        List<Object> ongoing = new ArrayList<>();
        for (Store.Project p : s.projects) {
            Store.Submission sub = c.submissions.get(p.id);
            if (sub != null && (!sub.late || "accepted".equals(sub.status))) {
                submittedProjects.add(project(b, p, sub));
            } else if (sub == null && Long.valueOf(c.id).equals(p.challengeId)) {
                ongoing.add(project(b, p, null));
            }
        }
        d.put("projects", submittedProjects);
        // No list hides the "in progress" heading.
        d.put("all_associated_projects", ongoing.isEmpty() ? null : ongoing);
        List<Object> sponsors = new ArrayList<>();
        for (JsonElement e : list(seed, "sponsors")) {
            JsonObject o = e.getAsJsonObject();
            sponsors.add(obj("name", o.get("name").getAsString(), "image", orEmpty(b.url(o.has("image") ? o.get("image").getAsString() : null)),
                    "link", o.has("link") ? o.get("link").getAsString() : ""));
        }
        d.put("sponser", sponsors);
        Set<Long> labIds = new LinkedHashSet<>();
        for (JsonElement e : list(seed, "labs")) {
            labIds.add(e.getAsLong());
        }
        for (Store.Lab lab : s.labs) {
            if (lab.challenges.contains(c.id)) {
                labIds.add(lab.id);
            }
        }
        List<Object> labs = new ArrayList<>();
        for (long id : labIds) {
            Store.Lab lab = s.lab(id);
            if (lab != null) {
                labs.add(obj("id", lab.id, "title", lab.title, "description", orEmpty(lab.description), "image", orEmpty(b.url(lab.image))));
            }
        }
        d.put("associate_labs", labs);
        List<Object> similar = new ArrayList<>();
        for (Store.Challenge other : s.challenges) {
            if (other != c && visible(other, u) && (shareTag(c, other) || c.str("category") != null
                    && c.str("category").equals(other.str("category")))) {
                similar.add(obj("id", other.id, "title", other.str("title"), "description", orEmpty(other.str("description")),
                        "cover_image", orEmpty(b.url(other.str("cover_image")))));
            }
        }
        d.put("similar_challenge", similar);
        return d;
    }

    /** A project of the challenge; member lists the team's ids, as the list checks for private projects. */
    private static Map<String, Object> project(Backend b, Store.Project p, Store.Submission sub) {
        Set<Long> team = new LinkedHashSet<>();
        team.add(p.creatorId);
        team.addAll(p.members.keySet());
        StringBuilder member = new StringBuilder();
        for (long id : team) {
            member.append(member.length() == 0 ? "" : ",").append(id);
        }
        boolean win = sub != null && ("winner".equalsIgnoreCase(sub.status) || "win".equalsIgnoreCase(sub.status));
        return obj("id", String.valueOf(p.id), "project_id", String.valueOf(p.id), "title", p.title,
                "description", orEmpty(p.description), "image", orEmpty(b.url(p.image)), "member", member.toString(),
                "is_win", flag(win));
    }

    /** The challenge's comments (not the replies), oldest first. */
    private static List<Store.Comment> comments(Store s, Store.Challenge c) {
        List<Store.Comment> out = new ArrayList<>();
        for (Store.Comment comment : s.comments) {
            if ("challenge".equals(comment.type) && comment.refId == c.id && comment.parentId == null) {
                out.add(comment);
            }
        }
        return out;
    }

    private static List<Object> tags(Store s, Store.Challenge c) {
        List<Object> tags = new ArrayList<>();
        for (JsonElement t : list(c.seed, "tags")) {
            JsonObject tag = s.seedItem("tags", t.getAsLong());
            if (tag != null) {
                tags.add(obj("id", t.getAsLong(), "tag", tag.get("tag").getAsString()));
            }
        }
        return tags;
    }

    private static Map<String, Object> tag(Backend b, JsonObject tag) {
        return obj("id", tag.get("id").getAsLong(), "tag", tag.get("tag").getAsString(),
                "tag_image", orEmpty(b.url(tag.has("tag_image") ? tag.get("tag_image").getAsString() : null)));
    }

    private static boolean shareTag(Store.Challenge a, Store.Challenge other) {
        for (JsonElement t : list(a.seed, "tags")) {
            if (Json.has(other.seed.getAsJsonArray("tags"), t.getAsLong())) {
                return true;
            }
        }
        return false;
    }

    private static JsonArray list(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    /** A challenge made in the last 30 days is new. */
    private static boolean isNew(String createdAt) {
        String monthAgo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                .format(new Date(System.currentTimeMillis() - 30L * 24 * 60 * 60 * 1000));
        return createdAt != null && createdAt.compareTo(monthAgo) >= 0;
    }

    /** A date of the seed with the time the screens cut off ("yyyy-MM-dd hh:mm:ss"). */
    private static String dateTime(String date) {
        return date != null && date.length() == 10 ? date + " 00:00:00" : date;
    }

    private static String flag(boolean on) {
        return on ? "1" : "0";
    }

    /** The screens of a challenge take "" for "none". */
    private static String orEmpty(String text) {
        return text == null ? "" : text;
    }
}
