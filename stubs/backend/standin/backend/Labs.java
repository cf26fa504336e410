package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static standin.backend.Json.obj;
import static standin.backend.Json.ok;

/**
 * Labs: lists, details, joins, invitations, settings and categories. A public lab is joined at
 * once; joining a private one asks its creator (join_status "2") unless the member was invited.
 * Lists are paged from page 0, PAGE_SIZE labs a page, with "total_page" the number of pages.
 */
final class Labs {

    static final int PAGE_SIZE = 10;

    private Labs() {
    }

    static void register(Backend b) {
        Store s = b.store;

        b.on("GET /myLabs", req -> {
            Store.User u = req.user();
            List<Store.Lab> labs = new ArrayList<>();
            for (Store.Lab lab : s.labs) {
                if (lab.members.contains(u.id) && filtered(s, lab, req.get("category_id"), req.get("privacy"))) {
                    labs.add(lab);
                }
            }
            labs.sort(Comparator.comparing((Store.Lab lab) -> lab.createdAt == null ? "" : lab.createdAt).reversed());
            return page(b, labs, u, req, "My labs");
        });

        b.on("GET /getLabs", req -> {
            Store.User u = req.user();
            List<Store.Lab> labs = new ArrayList<>();
            for (Store.Lab lab : s.labs) {
                if (filtered(s, lab, req.get("category"), req.get("privacy"))) {
                    labs.add(lab);
                }
            }
            labs.sort(Comparator.comparing((Store.Lab lab) -> lab.members.size())
                    .thenComparing(lab -> lab.createdAt == null ? "" : lab.createdAt).reversed());
            return page(b, labs, u, req, "Popular labs");
        });

        b.on("GET /popularCategories", req -> {
            req.user();
            Map<String, Integer> used = new LinkedHashMap<>();
            for (Store.Lab lab : s.labs) {
                if (lab.category != null) {
                    used.merge(lab.category.toLowerCase(Locale.ROOT), 1, Integer::sum);
                }
            }
            List<JsonObject> categories = new ArrayList<>();
            for (JsonElement e : s.array("categories")) {
                if (used.containsKey(e.getAsJsonObject().get("name").getAsString().toLowerCase(Locale.ROOT))) {
                    categories.add(e.getAsJsonObject());
                }
            }
            categories.sort(Comparator.comparing((JsonObject c) -> -used.get(c.get("name").getAsString().toLowerCase(Locale.ROOT))));
            List<Object> data = new ArrayList<>();
            for (JsonObject c : categories) {
                data.add(obj("id", c.get("id").getAsLong(), "name", c.get("name").getAsString()));
            }
            return ok("Popular categories", data);
        });

        b.on("GET /labInvitationList", req -> {
            Store.User u = req.user();
            List<Object> data = new ArrayList<>();
            for (Store.Lab lab : s.labs) {
                if ("pending".equals(lab.invitations.get(u.id)) && filtered(s, lab, req.get("category_id"), null)) {
                    data.add(row(b, lab, u));
                }
            }
            return ok("Lab invitations", data);
        });

        b.on("POST /joinLab", req -> {
            Store.User u = req.user();
            Store.Lab lab = lab(s, req);
            if ("1".equals(req.get("unjoin"))) {
                boolean was = lab.members.remove(u.id);
                was |= lab.requests.remove(u.id);
                if (!was) {
                    throw new Backend.Fail("You are not a member of " + lab.title + ".");
                }
                return ok("You left " + lab.title + ".");
            }
            if (lab.members.contains(u.id)) {
                throw new Backend.Fail("You are already a member of " + lab.title + ".");
            }
            if ("pending".equals(lab.invitations.get(u.id)) || "public".equals(lab.privacy)) {
                if (lab.invitations.containsKey(u.id)) {
                    lab.invitations.put(u.id, "accepted");
                }
                lab.members.add(u.id);
                lab.requests.remove(u.id);
                if (lab.creatorId != null) {
                    s.notify(lab.creatorId, u.id, "lab", u.name + " joined " + lab.title + ".", lab.id);
                }
                return ok("You joined " + lab.title + ".");
            }
            if (!lab.requests.add(u.id)) {
                throw new Backend.Fail("You have already asked to join " + lab.title + ".");
            }
            if (lab.creatorId != null) {
                s.notify(lab.creatorId, u.id, "lab", u.name + " asked to join " + lab.title + ".", lab.id);
            }
            return ok("Your request to join " + lab.title + " was sent.");
        });

        b.on("GET /getLabDetail", req -> {
            Store.User u = req.user();
            Store.Lab lab = lab(s, req);
            return ok("Lab", detail(b, lab, u));
        });

        b.on("POST /associatedProjects", req -> {
            Store.User u = req.user();
            Store.Lab lab = lab(s, req);
            List<Object> data = new ArrayList<>();
            for (Store.Project p : s.projects) {
                if (p.labs.contains(lab.id) && ("public".equals(p.privacy) || Dashboard.onProject(p, u.id))) {
                    data.add(obj("id", p.id, "title", p.title, "description", p.description == null ? "" : p.description,
                            "image", image(b, p.image)));
                }
            }
            return ok("Associated projects", data);
        });

        b.on("PUT /updateLabSetting", req -> {
            Store.User u = req.user();
            Store.Lab lab = lab(s, req);
            if (lab.creatorId == null || lab.creatorId != u.id) {
                throw new Backend.Fail("Only the creator of " + lab.title + " can change its settings.");
            }
            for (String key : new String[]{"challenge", "public", "location"}) {
                lab.settings.put(key, "1".equals(req.need(key, "The " + key + " setting is required.")) ? "1" : "0");
            }
            lab.privacy = "1".equals(lab.settings.get("public")) ? "public" : "private";
            return ok("Lab settings saved.");
        });

        b.on("GET /share/Lab", req -> {
            Store.User u = req.user();
            Store.Lab lab = lab(s, req);
            Backend.log(u.username + " shared lab " + lab.id + ": " + b.baseUrl + "share?type=lab&id=" + lab.id);
            return ok("Shared");
        });
    }

    private static Store.Lab lab(Store s, Req req) {
        Store.Lab lab = s.lab(req.getLong("lab_id", -1));
        if (lab == null) {
            throw new Backend.Fail("No such lab.");
        }
        return lab;
    }

    /** "1" a member, "2" asked to join, "0" neither. */
    private static String joinStatus(Store.Lab lab, Store.User u) {
        return lab.members.contains(u.id) ? "1" : lab.requests.contains(u.id) ? "2" : "0";
    }

    /**
     * Whether the lab is in the category (a seed category id) and of the privacy sent; an empty
     * or missing value does not filter.
     */
    private static boolean filtered(Store s, Store.Lab lab, String categoryId, String privacy) {
        if (given(categoryId)) {
            JsonObject category = categoryId.trim().matches("\\d+") ? s.seedItem("categories", Long.parseLong(categoryId.trim())) : null;
            if (category == null || !category.get("name").getAsString().equalsIgnoreCase(lab.category)) {
                return false;
            }
        }
        return !given(privacy) || privacy.equalsIgnoreCase(lab.privacy);
    }

    private static boolean given(String value) {
        return value != null && !value.trim().isEmpty() && !value.equals("null");
    }

    private static Map<String, Object> page(Backend b, List<Store.Lab> labs, Store.User u, Req req, String message) {
        int page = (int) Math.max(0, req.getLong("page", 0));
        List<Object> data = new ArrayList<>();
        for (int i = page * PAGE_SIZE; i < Math.min(labs.size(), (page + 1) * PAGE_SIZE); i++) {
            data.add(row(b, labs.get(i), u));
        }
        return obj("status", "success", "message", message, "total_page", (labs.size() + PAGE_SIZE - 1) / PAGE_SIZE,
                "data", data);
    }

    /** A lab in the rows of the lists (MyLabResponse, PopularLabResponse, InvitedLabResponse). */
    private static Map<String, Object> row(Backend b, Store.Lab lab, Store.User u) {
        List<Object> labUsers = new ArrayList<>();
        List<Object> members = new ArrayList<>();
        for (long id : lab.members) {
            Store.User m = b.store.user(id);
            if (m != null) {
                labUsers.add(obj("user_id", id));
                members.add(obj("id", id, "username", m.username));
            }
        }
        return obj("id", lab.id, "title", lab.title, "description", lab.description == null ? "" : lab.description,
                "image", image(b, lab.image), "privacy", lab.privacy, "verification", lab.organizationId != null ? "1" : "0",
                "join_status", joinStatus(lab, u), "created_date", lab.createdAt, "total_member", members.size(),
                "get_category", lab.category == null ? null : obj("name", lab.category),
                "lab_user", labUsers, "member", members);
    }

    /** The lab in the shape of LabDetailsResponse.Data, as the member sees it. */
    private static Map<String, Object> detail(Backend b, Store.Lab lab, Store.User u) {
        Store s = b.store;
        List<Object> tags = new ArrayList<>();
        for (long id : lab.tags) {
            JsonObject tag = s.seedItem("tags", id);
            if (tag != null) {
                tags.add(obj("id", id, "tag", tag.get("tag").getAsString()));
            }
        }
        List<Object> users = new ArrayList<>();
        for (long id : lab.members) {
            Store.User m = s.user(id);
            if (m != null) {
                users.add(obj("user", obj("id", id, "profile_image", Dashboard.avatar(b, m))));
            }
        }
        List<Object> resources = new ArrayList<>();
        for (long id : lab.resources) {
            JsonObject r = s.seedItem("resources", id);
            if (r != null) {
                String picture = r.has("images") && r.getAsJsonArray("images").size() > 0
                        ? r.getAsJsonArray("images").get(0).getAsString() : null;
                resources.add(obj("id", id, "res_title", r.get("title").getAsString(), "res_desc", r.get("description").getAsString(),
                        "res_image", image(b, picture), "avg_rating", rating(s, id)));
            }
        }
        List<Object> challenges = new ArrayList<>();
        for (long id : lab.challenges) {
            Store.Challenge c = s.challenge(id);
            if (c != null && ("public".equals(c.str("privacy")) || c.members.contains(u.id))) {
                challenges.add(challenge(b, c, u));
            }
        }
        List<Object> comments = new ArrayList<>();
        for (int i = s.comments.size() - 1; i >= 0; i--) {
            Store.Comment c = s.comments.get(i);
            if (c.parentId == null && "lab".equals(c.type) && c.refId == lab.id) {
                comments.add(comment(b, c, u));
            }
        }
        boolean located = "1".equals(lab.settings.get("location"));
        return obj("id", lab.id, "title", lab.title, "description", lab.description == null ? "" : lab.description,
                "image", image(b, lab.image), "privacy", lab.privacy, "join_status", joinStatus(lab, u),
                "created_at", String.valueOf(seconds(lab.createdAt)), "complete_address", located ? lab.address : "",
                "share_link", b.baseUrl + "share?type=lab&id=" + lab.id, "total_member", users.size(),
                "setting", obj("challenge", lab.settings.get("challenge"), "public", lab.settings.get("public"),
                        "location", lab.settings.get("location")),
                "lab_tag", tags, "lab_user", users, "resources", resources, "associat_challenge", challenges,
                "get_comment", comments);
    }

    private static Map<String, Object> comment(Backend b, Store.Comment c, Store.User u) {
        Map<String, Object> view = Comments.view(b, c, u);
        List<Object> likes = new ArrayList<>();
        for (long id : c.likes) {
            likes.add(obj("user_id", id));
        }
        List<Object> replies = new ArrayList<>();
        for (Store.Comment r : b.store.comments) {
            if (r.parentId != null && r.parentId == c.id) {
                replies.add(obj("id", r.id));
            }
        }
        view.put("u_like", likes);
        view.put("replies", replies);
        return view;
    }

    /** A challenge of the lab in the fields of the lab's challenge rows. */
    private static Map<String, Object> challenge(Backend b, Store.Challenge c, Store.User u) {
        Long orgId = c.seed.has("organization_id") ? c.seed.get("organization_id").getAsLong() : null;
        JsonObject org = orgId == null ? null : b.store.seedItem("organizations", orgId);
        int comments = 0;
        for (Store.Comment comment : b.store.comments) {
            comments += comment.parentId == null && "challenge".equals(comment.type) && comment.refId == c.id ? 1 : 0;
        }
        long created = seconds(c.str("created_at"));
        boolean recent = created > 0 && System.currentTimeMillis() / 1000 - created < 30L * 24 * 3600;
        return obj("id", c.id, "title", c.str("title"), "cover_image", image(b, c.str("cover_image")),
                "category", c.str("category"), "is_new", recent ? "1" : "0", "is_favorite", c.favorites.contains(u.id) ? "1" : "0",
                "creator_profile_image", image(b, org == null ? null : org.get("profile_image").getAsString()),
                "total_view", c.views, "total_comment", comments, "total_share", c.shares, "total_like", c.likes.size());
    }

    /** The members' average rating of a resource, 0 without ratings. */
    private static double rating(Store s, long resourceId) {
        double sum = 0;
        int votes = 0;
        for (Store.User m : s.users) {
            if (m.ratings.containsKey(resourceId)) {
                sum += m.ratings.get(resourceId);
                votes++;
            }
        }
        return votes == 0 ? 0.0 : sum / votes;
    }

    /** A date of the store ("yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd") in Unix seconds, 0 when missing. */
    private static long seconds(String date) {
        if (date == null) {
            return 0;
        }
        try {
            String pattern = date.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
            return new SimpleDateFormat(pattern, Locale.US).parse(date).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    /** The address of a picture, or "" (the lab screens load a placeholder for ""). */
    private static String image(Backend b, String path) {
        String url = b.url(path);
        return url == null ? "" : url;
    }
}
