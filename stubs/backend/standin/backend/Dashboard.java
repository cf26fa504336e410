package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.backend.Json.obj;
import static standin.backend.Json.ok;

/**
 * The member's dashboard (GET /user/dashboard), invitations and friend requests. The dashboard
 * answers one part per "slug" (none: the counts), each computed from what the member joined, was
 * invited to, follows, discusses and chats about in the store.
 */
final class Dashboard {

    private Dashboard() {
    }

    static void register(Backend b) {
        Store s = b.store;

        b.on("GET /user/dashboard", req -> {
            Store.User u = req.user();
            String slug = req.get("slug");
            if (slug == null || slug.isEmpty()) {
                return ok("Dashboard", counts(s, u));
            }
            switch (slug) {
                case "projectData":
                    return ok("Projects", obj("projectData", obj("projects", myProjects(b, u),
                            "invited_projects", invitedProjects(b, u))));
                case "challengeData":
                    return ok("Challenges", obj("challengeData", obj("challenge", challenges(b, u, false),
                            "invited_challenge_data", challenges(b, u, true))));
                case "labData":
                    return ok("Labs", obj("labData", obj("labs", labs(b, u, false),
                            "invited_labs_data", labs(b, u, true))));
                case "recommendations":
                    return ok("Recommendations", obj("recommendations", recommendations(b, u)));
                case "inbox":
                    return ok("Inbox", obj("inbox", inbox(b, u)));
                case "requestedUsers":
                    List<Object> requests = new ArrayList<>();
                    for (long id : u.friendRequests) {
                        requests.add(obj("requested_username", member(b, s.user(id))));
                    }
                    return ok("Friend requests", obj("requestedUsers", requests));
                case "projectComments":
                case "challengeComments":
                case "labComments":
                    return ok("Discussions", obj(slug, discussions(b, u, slug.replace("Comments", "")),
                            "discussion_count", discussionCounts(s, u)));
                default:
                    throw new Backend.Fail("Unknown dashboard part: " + slug);
            }
        });

        b.on("PUT /updateInvitationStatus", req -> {
            Store.User u = req.user();
            String module = req.need("module", "The module field is required.");
            long id = req.getLong("module_id", -1);
            boolean accept = "accepted".equalsIgnoreCase(req.need("status", "The status field is required."));
            Map<Long, String> invitations;
            String title;
            Runnable join;
            if (module.equals("challenge") && s.challenge(id) != null) {
                Store.Challenge c = s.challenge(id);
                invitations = c.invitations;
                title = c.str("title");
                join = () -> c.members.add(u.id);
            } else if (module.equals("lab") && s.lab(id) != null) {
                Store.Lab lab = s.lab(id);
                invitations = lab.invitations;
                title = lab.title;
                join = () -> lab.members.add(u.id);
            } else if (module.equals("project") && s.project(id) != null) {
                Store.Project p = s.project(id);
                invitations = p.invitations;
                title = p.title;
                join = () -> {
                    Map<String, String> role = new LinkedHashMap<>();
                    role.put("position", "Member");
                    role.put("leader", "0");
                    p.members.put(u.id, role);
                };
            } else {
                throw new Backend.Fail("No such " + module + ".");
            }
            if (!"pending".equals(invitations.get(u.id))) {
                throw new Backend.Fail("There is no pending invitation to " + title + ".");
            }
            invitations.put(u.id, accept ? "accepted" : "declined");
            if (accept) {
                join.run();
                return ok("You joined " + title + ".");
            }
            return ok("Invitation declined.");
        });

        b.on("PUT /acceptRequest", req -> {
            Store.User u = req.user();
            Store.User from = s.user(req.getLong("user_id", -1));
            if (from == null || !u.friendRequests.remove(from.id)) {
                throw new Backend.Fail("There is no friend request from this member.");
            }
            if ("accepted".equalsIgnoreCase(req.get("type"))) {
                u.friends.add(from.id);
                from.friends.add(u.id);
                s.notify(from.id, u.id, "genral", u.name + " accepted your friend request.", u.id);
                return ok("Friend request accepted.");
            }
            return ok("Friend request rejected.");
        });
    }

    /** A member as the dashboard lists them; a member without a photo gets a generated one. */
    static Map<String, Object> member(Backend b, Store.User m) {
        return obj("id", m.id, "name", m.name, "username", m.username, "profile_image", avatar(b, m));
    }

    static String avatar(Backend b, Store.User m) {
        return b.url(m.image != null ? m.image : "uploads/seed-avatar-" + m.id + ".png");
    }

    private static List<Object> members(Backend b, Iterable<Long> ids) {
        List<Object> out = new ArrayList<>();
        for (long id : ids) {
            Store.User m = b.store.user(id);
            if (m != null) {
                out.add(member(b, m));
            }
        }
        return out;
    }

    /** The image of an item, or "" (the lists load a placeholder for ""). */
    private static String image(Backend b, String path) {
        String url = b.url(path);
        return url == null ? "" : url;
    }

    static boolean onProject(Store.Project p, long userId) {
        return p.creatorId == userId || p.members.containsKey(userId);
    }

    private static Map<String, Object> counts(Store s, Store.User u) {
        int projects = 0;
        int challenges = 0;
        int labs = 0;
        for (Store.Project p : s.projects) {
            projects += onProject(p, u.id) || "pending".equals(p.invitations.get(u.id)) ? 1 : 0;
        }
        for (Store.Challenge c : s.challenges) {
            challenges += c.members.contains(u.id) || "pending".equals(c.invitations.get(u.id)) ? 1 : 0;
        }
        for (Store.Lab lab : s.labs) {
            labs += lab.members.contains(u.id) || "pending".equals(lab.invitations.get(u.id)) ? 1 : 0;
        }
        int unread = 0;
        for (Store.Chat chat : s.chats) {
            if (chat.members.contains(u.id) && chat.read.getOrDefault(u.id, 0) < chat.messages.size()) {
                unread++;
            }
        }
        Map<String, Object> counts = obj("projectData_count", projects, "labData_count", labs,
                "challengeData_count", challenges, "inbox_count", unread,
                "requestedUsers_count", u.friendRequests.size());
        counts.putAll(discussionCounts(s, u));
        return counts;
    }

    /** How many comments there are on the member's challenges, labs and projects. */
    private static Map<String, Object> discussionCounts(Store s, Store.User u) {
        int[] n = new int[3];
        for (Store.Comment c : s.comments) {
            if (c.parentId == null && mine(s, u, c.type, c.refId)) {
                n[c.type.equals("challenge") ? 0 : c.type.equals("lab") ? 1 : 2]++;
            }
        }
        return obj("challengeComments_count", n[0], "labComments_count", n[1], "projectComments_count", n[2],
                "discussion_count", n[0] + n[1] + n[2]);
    }

    private static boolean mine(Store s, Store.User u, String type, long id) {
        switch (type) {
            case "challenge":
                return s.challenge(id) != null && s.challenge(id).members.contains(u.id);
            case "lab":
                return s.lab(id) != null && s.lab(id).members.contains(u.id);
            default:
                return s.project(id) != null && onProject(s.project(id), u.id);
        }
    }

    private static List<Object> myProjects(Backend b, Store.User u) {
        List<Object> out = new ArrayList<>();
        for (Store.Project p : b.store.projects) {
            if (!onProject(p, u.id)) {
                continue;
            }
            List<String> done = new ArrayList<>();
            List<String> open = new ArrayList<>();
            for (JsonElement t : b.store.array("pitch_templates")) {
                List<String> doneHere = new ArrayList<>();
                List<String> openHere = new ArrayList<>();
                for (JsonElement v : t.getAsJsonObject().getAsJsonArray("values")) {
                    JsonObject value = v.getAsJsonObject();
                    Map<String, String> answer = p.pitches.get(value.get("id").getAsLong());
                    (answer != null && !answer.isEmpty() ? doneHere : openHere).add(value.get("name").getAsString());
                }
                if (!doneHere.isEmpty()) {
                    done.addAll(doneHere);
                    open.addAll(openHere);
                }
            }
            out.add(obj("id", p.id, "title", p.title, "description", p.description, "image", image(b, p.image),
                    "pitch_tasks", !done.isEmpty(), "completed_task_data", done, "incompleted_task_data", open,
                    "associate_challenge", associate(b.store, p)));
        }
        return out;
    }

    private static Object associate(Store s, Store.Project p) {
        Store.Challenge c = p.challengeId == null ? null : s.challenge(p.challengeId);
        return c == null ? null : obj("title", c.str("title"));
    }

    private static List<Object> invitedProjects(Backend b, Store.User u) {
        List<Object> out = new ArrayList<>();
        for (Store.Project p : b.store.projects) {
            if ("pending".equals(p.invitations.get(u.id))) {
                Store.User by = b.store.user(p.creatorId);
                out.add(obj("id", p.id, "title", p.title, "description", p.description, "image", image(b, p.image),
                        "associate_challenge", associate(b.store, p),
                        "invited_user", obj("name", by == null ? "" : by.name, "profile_image", by == null ? null : avatar(b, by))));
            }
        }
        return out;
    }

    /** The organization that runs a challenge or lab, in the shape of a creator. */
    private static Map<String, Object> organization(Backend b, Long organizationId) {
        JsonObject org = organizationId == null ? null : b.store.seedItem("organizations", organizationId);
        if (org == null) {
            return null;
        }
        return obj("id", org.get("id").getAsLong(), "name", org.get("name").getAsString(), "username",
                org.get("name").getAsString(), "profile_image", image(b, org.get("profile_image").getAsString()));
    }

    /** The challenge in the fields the dashboard lists read. */
    static Map<String, Object> challenge(Backend b, Store.Challenge c) {
        Long org = c.seed.has("organization_id") ? c.seed.get("organization_id").getAsLong() : null;
        return obj("id", c.id, "title", c.str("title"), "description", c.str("description"), "status", c.str("status"),
                "deadline", dateTime(c.str("deadline")), "cover_image", image(b, c.str("cover_image")), "privacy", c.str("privacy"),
                "category", c.str("category"), "created_at", c.str("created_at"),
                "member", members(b, c.members), "creator_info", organization(b, org));
    }

    /** A date of the seed with the time the lists read ("yyyy-MM-dd hh:mm:ss"). */
    private static String dateTime(String date) {
        return date != null && date.length() == 10 ? date + " 00:00:00" : date;
    }

    private static List<Object> challenges(Backend b, Store.User u, boolean invited) {
        List<Object> out = new ArrayList<>();
        for (Store.Challenge c : b.store.challenges) {
            if (invited ? "pending".equals(c.invitations.get(u.id)) : c.members.contains(u.id)) {
                out.add(obj("id", c.id, "challange_id", c.id, "challange", challenge(b, c)));
            }
        }
        return out;
    }

    private static List<Object> labs(Backend b, Store.User u, boolean invited) {
        List<Object> out = new ArrayList<>();
        for (Store.Lab lab : b.store.labs) {
            if (invited ? "pending".equals(lab.invitations.get(u.id)) : lab.members.contains(u.id)) {
                Map<String, Object> item = obj("id", lab.id, "title", lab.title, "description", lab.description,
                        "image", image(b, lab.image), "member", members(b, lab.members));
                if (invited) {
                    Store.User creator = lab.creatorId == null ? null : b.store.user(lab.creatorId);
                    Map<String, Object> by = creator != null ? member(b, creator) : organization(b, lab.organizationId);
                    item.put("creator_info", by != null ? by : obj("name", "", "username", "", "profile_image", ""));
                }
                out.add(item);
            }
        }
        return out;
    }

    /** How many of the member's followed tags the seed item carries. */
    private static int match(Store.User u, JsonObject item) {
        int n = 0;
        if (item.has("tags")) {
            for (JsonElement t : item.getAsJsonArray("tags")) {
                n += u.followedTags.contains(t.getAsLong()) ? 1 : 0;
            }
        }
        return n;
    }

    /**
     * Open public challenges and public labs the member is not part of, and resources: those that
     * share a followed tag, or all of them while the member follows no tag.
     */
    private static Map<String, Object> recommendations(Backend b, Store.User u) {
        Store s = b.store;
        boolean any = u.followedTags.isEmpty();
        List<Object> challenges = new ArrayList<>();
        for (Store.Challenge c : s.challenges) {
            if ("public".equals(c.str("privacy")) && "open".equals(c.str("status")) && !c.members.contains(u.id)
                    && (any || match(u, c.seed) > 0)) {
                challenges.add(challenge(b, c));
            }
        }
        List<Object> labs = new ArrayList<>();
        for (Store.Lab lab : s.labs) {
            JsonObject seed = s.seedItem("labs", lab.id);
            if ("public".equals(lab.privacy) && !lab.members.contains(u.id) && (any || (seed != null && match(u, seed) > 0))) {
                labs.add(obj("id", lab.id, "title", lab.title, "description", lab.description,
                        "image", image(b, lab.image), "lab_user", members(b, lab.members)));
            }
        }
        List<Object> resources = new ArrayList<>();
        for (JsonElement e : s.array("resources")) {
            JsonObject r = e.getAsJsonObject();
            if (!any && match(u, r) == 0) {
                continue;
            }
            long id = r.get("id").getAsLong();
            String picture = r.has("images") && r.getAsJsonArray("images").size() > 0
                    ? r.getAsJsonArray("images").get(0).getAsString() : null;
            double sum = 0;
            int votes = 0;
            for (Store.User m : s.users) {
                if (m.ratings.containsKey(id)) {
                    sum += m.ratings.get(id);
                    votes++;
                }
            }
            String title = r.get("title").getAsString();
            resources.add(obj("id", id, "res_title", title, "res_title_slug", title.toLowerCase().replaceAll("[^a-z0-9]+", "-"),
                    "res_desc", r.get("description").getAsString(), "resource_image", image(b, picture),
                    "avg_rating", votes == 0 ? 0.0 : sum / votes, "get_header_image", obj("id", id, "image", b.url(picture))));
        }
        return obj("labs", labs, "challenges", challenges, "resources", resources);
    }

    private static List<Object> inbox(Backend b, Store.User u) {
        List<Object> out = new ArrayList<>();
        for (Store.Chat chat : b.store.chats) {
            if (!chat.members.contains(u.id)) {
                continue;
            }
            List<String> images = new ArrayList<>();
            String name = chat.groupName;
            for (long id : chat.members) {
                Store.User m = b.store.user(id);
                if (m != null && m.id != u.id) {
                    images.add(m.image == null ? "" : b.url(m.image));
                    if (!chat.group && (name == null || name.isEmpty())) {
                        name = m.name;
                    }
                }
            }
            Store.Message last = chat.messages.isEmpty() ? null : chat.messages.get(chat.messages.size() - 1);
            out.add(obj("id", chat.id, "slug", chat.slug, "group_name", name == null ? "" : name,
                    "status", chat.group ? "group" : "single", "member_images", images,
                    "lastmessage", obj("message", last == null || last.text == null ? "" : last.text,
                            "attachment", last == null || last.attachment == null ? "" : last.attachment,
                            "created_date", last == null ? "" : last.createdAt)));
        }
        return out;
    }

    /** The member's challenges, labs or projects, each with its comments (not the replies). */
    private static List<Object> discussions(Backend b, Store.User u, String type) {
        Store s = b.store;
        List<Map<String, Object>> items = new ArrayList<>();
        if (type.equals("challenge")) {
            for (Store.Challenge c : s.challenges) {
                if (c.members.contains(u.id)) {
                    items.add(challenge(b, c));
                }
            }
        } else if (type.equals("lab")) {
            for (Store.Lab lab : s.labs) {
                if (lab.members.contains(u.id)) {
                    items.add(obj("id", lab.id, "title", lab.title));
                }
            }
        } else {
            for (Store.Project p : s.projects) {
                if (onProject(p, u.id)) {
                    items.add(obj("id", p.id, "title", p.title));
                }
            }
        }
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> item : items) {
            long id = (Long) item.get("id");
            List<Object> comments = new ArrayList<>();
            for (Store.Comment c : s.comments) {
                if (c.parentId == null && c.type.equals(type) && c.refId == id) {
                    comments.add(Comments.view(b, c, u));
                }
            }
            item.put("reference_id", id);
            item.put(type.equals("project") ? "get_comments" : "get_comment", comments);
            out.add(item);
        }
        return out;
    }
}
