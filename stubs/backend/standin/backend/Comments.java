package standin.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static standin.backend.Json.obj;
import static standin.backend.Json.ok;

/**
 * Comments, replies, likes, deletions and abuse reports on challenges, labs and projects. A comment
 * comes as form fields (Retrofit 1) or as a multipart form with the file part "attachment"
 * (Retrofit 2); an attachment is kept and served back.
 */
final class Comments {

    private Comments() {
    }

    static void register(Backend b) {
        Store s = b.store;

        b.on("POST /commentChallange", req -> {
            Store.Challenge c = s.challenge(req.getLong("challenge_id", -1));
            if (c == null) {
                throw new Backend.Fail("No such challenge.");
            }
            return add(b, req, "challenge", c.id, null);
        });

        b.on("POST /commentLab", req -> {
            Store.Lab lab = s.lab(req.getLong("lab_id", -1));
            if (lab == null) {
                throw new Backend.Fail("No such lab.");
            }
            return add(b, req, "lab", lab.id, null);
        });

        b.on("POST /commentProject", req -> {
            Store.Project p = s.project(req.getLong("project_id", -1));
            if (p == null) {
                throw new Backend.Fail("No such project.");
            }
            return add(b, req, "project", p.id, null);
        });

        b.on("POST /commentReply", req -> {
            Store.Comment parent = comment(s, req.getLong("comment_id", -1));
            Map<String, Object> answer = add(b, req, parent.type, parent.refId, parent.id);
            s.notify(parent.userId, req.user().id, parent.type, req.user().name + " replied to your comment.", parent.refId);
            return answer;
        });

        b.on("POST /proCommentStatus", req -> {
            Store.User u = req.user();
            Store.Comment c = comment(s, req.getLong("ref_id", -1));
            boolean like = "like".equalsIgnoreCase(req.need("c_type", "The c_type field is required."));
            (like ? c.likes : c.dislikes).add(u.id);
            (like ? c.dislikes : c.likes).remove(u.id);
            return ok(like ? "Liked" : "Unliked");
        });

        b.on("POST /commentDelete", req -> {
            Store.User u = req.user();
            Store.Comment c = comment(s, req.getLong("ref_id", -1));
            if (c.userId != u.id) {
                throw new Backend.Fail("You can only delete your own comments.");
            }
            s.comments.removeIf(other -> other == c || (other.parentId != null && other.parentId == c.id));
            return ok("reply".equals(req.get("type")) ? "Reply deleted" : "Comment deleted");
        });

        b.on("GET /getCommentDetails", req -> {
            Store.User u = req.user();
            Store.Comment c = comment(s, req.getLong("comment_id", -1));
            Map<String, Object> detail = view(b, c, u);
            List<Object> replies = new ArrayList<>();
            for (Store.Comment r : s.comments) {
                if (r.parentId != null && r.parentId == c.id) {
                    Map<String, Object> reply = view(b, r, u);
                    reply.put("u_like", likes(r));
                    replies.add(reply);
                }
            }
            detail.put("u_like", likes(c));
            detail.put("replies", replies);
            List<Object> data = new ArrayList<>();
            data.add(detail);
            return ok("Comment", data);
        });

        b.on("POST /report", req -> {
            Store.Report r = new Store.Report();
            r.userId = req.user().id;
            r.fields.put("ref_id", req.need("ref_id", "Nothing to report."));
            r.fields.put("ref_type", req.need("ref_type", "Nothing to report."));
            r.fields.put("description", req.need("description", "Please enter description"));
            s.reports.add(r);
            Backend.log("abuse report on " + r.fields.get("ref_type") + " " + r.fields.get("ref_id") + " by " + req.user().username);
            return ok("Thank you, your report was sent.");
        });
    }

    private static Store.Comment comment(Store s, long id) {
        for (Store.Comment c : s.comments) {
            if (c.id == id) {
                return c;
            }
        }
        throw new Backend.Fail("This comment no longer exists.");
    }

    /** Stores the text or the attachment of the request as a comment on the item, or a reply. */
    private static Map<String, Object> add(Backend b, Req req, String type, long refId, Long parentId) {
        Store.User u = req.user();
        Store.Comment c = new Store.Comment();
        c.text = req.get("comment") == null ? "" : req.get("comment").trim();
        for (Req.Upload file : req.files) {
            if (file.part.equals("attachment")) {
                c.attachment = b.store.keep(b.baseUrl, file.fileName, file.bytes);
            }
        }
        if (c.text.isEmpty() && c.attachment == null) {
            throw new Backend.Fail("Comment is required");
        }
        c.id = b.store.nextId();
        c.type = type;
        c.refId = refId;
        c.parentId = parentId;
        c.userId = u.id;
        c.createdAt = Store.now();
        b.store.comments.add(c);
        return ok(parentId == null ? "Comment posted" : "Reply posted");
    }

    private static List<Object> likes(Store.Comment c) {
        List<Object> out = new ArrayList<>();
        for (long id : c.likes) {
            out.add(obj("user_id", id));
        }
        return out;
    }

    /** A comment as the viewer sees it: is_like "1" liked, "2" marked down, "0" neither. */
    static Map<String, Object> view(Backend b, Store.Comment c, Store.User viewer) {
        Store.User author = b.store.user(c.userId);
        return obj("id", c.id, "reference_id", c.refId, "user_id", c.userId,
                "name", author == null ? "" : author.name, "username", author == null ? "" : author.username,
                "profile_image", author == null ? "" : Dashboard.avatar(b, author),
                "comment", c.text, "attachement", c.attachment,
                "is_like", c.likes.contains(viewer.id) ? "1" : c.dislikes.contains(viewer.id) ? "2" : "0",
                "created_date", c.createdAt);
    }
}
