package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static standin.backend.Json.obj;
import static standin.backend.Json.ok;

/** Projects: lists, creation, editing, details, members, pitches, files, votes and history. */
final class Projects {

    /** Projects per page of the paged lists; "page" counts from 0 and total_page is the number of pages. */
    static final int PAGE_SIZE = 10;

    /** The pick lists of the form, by the name of the field the app sends. */
    private static final String[][] PICKS = {
            {"category", "project_category"}, {"stage", "project_stage"}, {"status", "project_status"},
            {"type", "project_type"}, {"industry", "project_industry"}, {"verticals", "project_verticals"}};

    private Projects() {
    }

    static void register(Backend b) {
        Store s = b.store;

        b.on("GET /myProject", req -> {
            Store.User u = req.user();
            List<Store.Project> mine = new ArrayList<>();
            for (Store.Project p : s.projects) {
                if (p.creatorId == u.id || p.members.containsKey(u.id)) {
                    mine.add(0, p);
                }
            }
            return page(b, mine, req, "My projects");
        });

        b.on("GET /inviteProject", req -> {
            Store.User u = req.user();
            List<Store.Project> invited = new ArrayList<>();
            for (Store.Project p : s.projects) {
                if ("pending".equals(p.invitations.get(u.id))) {
                    invited.add(0, p);
                }
            }
            return page(b, invited, req, "Invited projects");
        });

        b.on("GET /getProjectData", req -> {
            Store.User u = req.user();
            Map<String, Object> data = new LinkedHashMap<>();
            JsonObject lists = s.seed.has("project_lists") ? s.seed.getAsJsonObject("project_lists") : new JsonObject();
            for (String[] pick : PICKS) {
                List<Object> items = new ArrayList<>();
                if (lists.has(pick[1])) {
                    for (JsonElement e : lists.getAsJsonArray(pick[1])) {
                        JsonObject o = e.getAsJsonObject();
                        items.add(obj("id", o.get("id").getAsLong(), "name", o.get("name").getAsString()));
                    }
                }
                data.put(pick[1], items);
            }
            // A lab can be associated once the member has joined it.
            List<Object> labs = new ArrayList<>();
            for (Store.Lab lab : s.labs) {
                if (lab.members.contains(u.id) || Long.valueOf(u.id).equals(lab.creatorId)) {
                    labs.add(obj("id", lab.id, "title", lab.title,
                            "university", flag("University".equalsIgnoreCase(lab.subCategory)),
                            "co_working_space", flag("Co-working Space".equalsIgnoreCase(lab.subCategory)),
                            "technology", flag("Technology".equalsIgnoreCase(lab.category)),
                            "incubator", flag("Incubator".equalsIgnoreCase(lab.subCategory))));
                }
            }
            data.put("associate_labs", labs);
            List<Object> skills = new ArrayList<>();
            for (JsonElement e : s.array("skills")) {
                JsonObject o = e.getAsJsonObject();
                skills.add(obj("id", o.get("id").getAsLong(), "skill", o.get("skill").getAsString()));
            }
            data.put("project_skills", skills);
            return ok("Project data", data);
        });

        b.on("GET /getChallanges", req -> {
            Store.User u = req.user();
            List<Object> list = new ArrayList<>();
            for (Store.Challenge c : s.challenges) {
                List<Object> tags = new ArrayList<>();
                if (c.seed.has("tags")) {
                    for (JsonElement t : c.seed.getAsJsonArray("tags")) {
                        JsonObject tag = s.seedItem("tags", t.getAsLong());
                        if (tag != null) {
                            tags.add(obj("id", t.getAsLong(), "tag", tag.get("tag").getAsString()));
                        }
                    }
                }
                int comments = 0;
                for (Store.Comment comment : s.comments) {
                    if ("challenge".equals(comment.type) && comment.refId == c.id && comment.parentId == null) {
                        comments++;
                    }
                }
                list.add(obj("id", c.id, "title", c.str("title"), "cover_image", b.url(c.str("cover_image")),
                        "category", c.str("category"), "status", c.str("status"),
                        "verification", c.seed.has("verification") ? c.str("verification") : "1",
                        "is_new", flag(isNew(c.str("created_at"))), "is_favorite", flag(c.favorites.contains(u.id)),
                        "is_campus_connect_challenge", c.seed.has("is_campus_connect_challenge")
                                && c.seed.get("is_campus_connect_challenge").getAsBoolean(),
                        "creator_profile_image", Challenges.hostImage(b, c), "total_view", c.views, "total_comment", comments,
                        "total_share", c.shares, "total_like", c.likes.size(), "challange_tag", tags));
            }
            return ok("Challenges", list);
        });

        b.on("GET /socialNameList", req -> {
            req.user();
            List<Object> names = new ArrayList<>();
            for (JsonElement e : s.array("social_names")) {
                JsonObject o = e.getAsJsonObject();
                names.add(obj("id", o.get("id").getAsLong(), "link_name", o.get("link_name").getAsString(),
                        "link_icon", b.url(o.get("link_icon").getAsString())));
            }
            return ok("Social names", names);
        });

        b.on("POST /createProject", req -> {
            Store.User u = req.user();
            String title = req.need("title", "The title field is required.").trim();
            Store.Project p = new Store.Project();
            p.id = s.nextId();
            p.creatorId = u.id;
            p.createdAt = Store.now();
            p.title = title;
            p.groupChat = "yes".equalsIgnoreCase(req.get("group_chat"));
            fill(b, req, p);
            Map<String, String> own = new LinkedHashMap<>();
            own.put("position", "");
            own.put("is_team_leader", "0");
            p.members.put(u.id, own);
            team(b, req, p, u);
            s.projects.add(p);
            return obj("status", "success", "message", "Project created successfully", "project_id", p.id);
        });

        b.on("POST /projectEdit", req -> {
            Store.User u = req.user();
            Store.Project p = s.project(req.getLong("project_id", -1));
            if (p == null) {
                throw new Backend.Fail("Project not found");
            }
            Map<String, String> role = p.members.get(u.id);
            if (p.creatorId != u.id && (role == null || !"1".equals(role.get("is_team_leader")))) {
                throw new Backend.Fail("Only the project's creator or team leader can edit it.");
            }
            p.title = req.need("title", "The title field is required.").trim();
            fill(b, req, p);
            if (req.get("recruiting_status") != null && !req.get("recruiting_status").trim().isEmpty()) {
                p.recruitingStatus = (int) req.getLong("recruiting_status", 0);
            }
            team(b, req, p, u);
            return obj("status", "success", "message", "Project updated successfully", "project_id", p.id);
        });
    }

    /** One page of projects in the rows of MyProjectResponse / InviteProjectResponse. */
    private static Map<String, Object> page(Backend b, List<Store.Project> all, Req req, String message) {
        int page = (int) Math.max(0, req.getLong("page", 0));
        List<Object> rows = new ArrayList<>();
        for (int i = page * PAGE_SIZE; i < Math.min(all.size(), (page + 1) * PAGE_SIZE); i++) {
            Store.Project p = all.get(i);
            String image = b.url(p.image);
            rows.add(obj("id", p.id, "title", p.title, "description", p.description == null ? "" : p.description,
                    "image", image == null ? "" : image, "project_completed_status", flag(complete(p))));
        }
        return obj("status", "success", "message", message, "total_page", (all.size() + PAGE_SIZE - 1) / PAGE_SIZE,
                "data", rows);
    }

    /** The form's fields shared by creating and editing; a new cover replaces the old one. */
    private static void fill(Backend b, Req req, Store.Project p) {
        Store s = b.store;
        p.description = text(req.get("description"));
        p.privacy = "private".equalsIgnoreCase(req.get("privacy")) ? "private" : "public";
        p.fileDownloadPrivacy = "private".equalsIgnoreCase(req.get("file_download_privacy")) ? "private" : "public";
        p.startDate = text(req.get("startdate"));
        for (String[] pick : PICKS) {
            long id = req.getLong(pick[0], -1);
            if (id > 0) {
                p.picks.put(pick[0], id);
            } else {
                p.picks.remove(pick[0]);
            }
        }
        long challenge = req.getLong("challenge", -1);
        if (challenge > 0 && s.challenge(challenge) == null) {
            throw new Backend.Fail("The selected challenge is invalid.");
        }
        p.challengeId = challenge > 0 ? challenge : null;
        p.labs.clear();
        for (String id : text(req.get("associate_lab")).split(",")) {
            if (id.trim().matches("\\d+") && s.lab(Long.parseLong(id.trim())) != null) {
                p.labs.add(Long.parseLong(id.trim()));
            }
        }
        p.skills.clear();
        for (String id : req.all("skills")) {
            if (id.trim().matches("\\d+") && s.seedItem("skills", Long.parseLong(id.trim())) != null) {
                p.skills.add(Long.parseLong(id.trim()));
            }
        }
        p.socialLinks.clear();
        for (int i = 0; req.get("social_name[" + i + "]") != null; i++) {
            String name = req.get("social_name[" + i + "]").trim();
            String link = text(req.get("link_url[" + i + "]")).trim();
            if (!name.isEmpty() && !link.isEmpty()) {
                p.socialLinks.put(name, link);
            }
        }
        for (Req.Upload file : req.files) {
            if ("cover_image".equals(file.part)) {
                p.image = s.keep(b.baseUrl, file.fileName, file.bytes);
            }
        }
    }

    /**
     * The team rows (email[i], position[i], is_team_leader[i]) and the member names of "team": the
     * list is the whole team, so members and pending invitations left out of it are dropped (the
     * creator stays). Members keep their place with the new role; anyone new is invited.
     */
    private static void team(Backend b, Req req, Store.Project p, Store.User by) {
        Store s = b.store;
        Map<Long, Map<String, String>> team = new LinkedHashMap<>();
        boolean sent = false;
        for (int i = 0; req.get("email[" + i + "]") != null; i++) {
            sent = true;
            String email = req.get("email[" + i + "]").trim();
            if (email.isEmpty()) {
                continue;
            }
            Store.User member = s.userByName(email);
            if (member == null) {
                Backend.log("project invitation e-mail to " + email + ": " + by.name + " invites you to join "
                        + p.title + " on Prepr");
                continue;
            }
            Map<String, String> role = new LinkedHashMap<>();
            role.put("position", text(req.get("position[" + i + "]")).trim());
            role.put("is_team_leader", "1".equals(req.get("is_team_leader[" + i + "]")) ? "1" : "0");
            team.put(member.id, role);
        }
        for (String name : text(req.get("team")).split(",")) {
            for (Store.User member : s.users) {
                if (!name.trim().isEmpty() && (name.trim().equalsIgnoreCase(member.name)
                        || name.trim().equalsIgnoreCase(member.username)) && !team.containsKey(member.id)) {
                    Map<String, String> role = new LinkedHashMap<>();
                    role.put("position", "");
                    role.put("is_team_leader", "0");
                    team.put(member.id, role);
                    sent = true;
                }
            }
        }
        if (!sent) {
            return;
        }
        Set<Long> left = new LinkedHashSet<>(p.members.keySet());
        left.addAll(p.invitedRoles.keySet());
        left.removeAll(team.keySet());
        left.remove(p.creatorId);
        for (Long id : left) {
            p.members.remove(id);
            p.invitedRoles.remove(id);
            if ("pending".equals(p.invitations.get(id))) {
                p.invitations.remove(id);
            }
        }
        for (Map.Entry<Long, Map<String, String>> e : team.entrySet()) {
            long id = e.getKey();
            if (p.members.containsKey(id)) {
                p.members.put(id, e.getValue());
            } else if ("pending".equals(p.invitations.get(id))) {
                p.invitedRoles.put(id, e.getValue());
            } else {
                p.invitations.put(id, "pending");
                p.invitedRoles.put(id, e.getValue());
                s.notify(id, by.id, "project", by.name + " invited you to join the project " + p.title, p.id);
            }
        }
    }

    /** A project is complete once its overview, cover and every pick list are filled in. */
    private static boolean complete(Store.Project p) {
        return p.description != null && !p.description.isEmpty() && p.image != null && p.picks.size() == PICKS.length;
    }

    private static boolean isNew(String createdAt) {
        String monthAgo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                .format(new Date(System.currentTimeMillis() - 30L * 24 * 60 * 60 * 1000));
        return createdAt != null && createdAt.compareTo(monthAgo) >= 0;
    }

    private static String flag(boolean on) {
        return on ? "1" : "0";
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
