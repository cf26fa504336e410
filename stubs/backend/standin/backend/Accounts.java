package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static standin.backend.Json.obj;
import static standin.backend.Json.ok;

/**
 * Members: the member list, sign-up, log-in with a one-time code, referral, device token and the
 * session. A code "sent" by e-mail or text is printed on this console.
 */
final class Accounts {

    private static final SecureRandom RANDOM = new SecureRandom();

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

        b.on("POST /register", req -> {
            String username = req.need("username", "The username field is required.").trim();
            String email = req.need("email", "The email field is required.").trim();
            String password = req.need("password", "The password field is required.");
            if (!password.equals(req.get("password_confirmation"))) {
                throw new Backend.Fail("The password confirmation does not match.");
            }
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw new Backend.Fail("The email must be a valid email address.");
            }
            for (Store.User u : s.users) {
                if (u.username.equalsIgnoreCase(username)) {
                    throw new Backend.Fail("The username has already been taken.");
                }
                if (u.email.equalsIgnoreCase(email)) {
                    throw new Backend.Fail("The email has already been taken.");
                }
            }
            Store.User u = new Store.User();
            u.id = s.nextId();
            u.username = username;
            u.email = email;
            u.password = password;
            u.name = req.need("name", "The name field is required.").trim();
            u.userType = req.get("user_type");
            u.status = req.get("status");
            u.deviceToken = req.get("device_token");
            s.users.add(u);
            // What the staff prepared for this address: a phone number, challenge and lab invitations.
            for (JsonElement e : s.array("members_by_email")) {
                JsonObject staff = e.getAsJsonObject();
                if (staff.get("email").getAsString().equalsIgnoreCase(email)) {
                    u.phone = staff.has("phone") ? staff.get("phone").getAsString() : "";
                    for (JsonElement id : staff.getAsJsonArray("invited_challenges")) {
                        s.challenge(id.getAsLong()).invitations.put(u.id, "pending");
                    }
                    for (JsonElement id : staff.getAsJsonArray("invited_labs")) {
                        s.lab(id.getAsLong()).invitations.put(u.id, "pending");
                    }
                }
            }
            return ok("Registered successfully. Please log in.", obj("user", obj("id", u.id, "username", u.username,
                    "email", u.email, "name", u.name, "device_token", u.deviceToken)));
        });

        b.on("POST /login", req -> {
            Store.User u = s.userByName(req.need("username", "The username field is required.").trim());
            if (u == null || !u.password.equals(req.get("password"))) {
                throw new Backend.Fail("These credentials do not match our records.");
            }
            String token = UUID.randomUUID().toString();
            s.tokens.put(token, u);
            if (req.get("device_token") != null) {
                u.deviceToken = req.get("device_token");
            }
            String referralOpen = u.logins == 0 ? "0" : "1";
            u.logins++;
            return ok("Login successful", obj("token", token, "user", obj("id", u.id, "username", u.username,
                    "email", u.email, "name", u.name, "profile_image", u.image, "phone_number", u.phone,
                    "is_referral_open", referralOpen)));
        });

        b.on("POST /sendOtpViaMobEmail", req -> {
            Store.User u = req.user();
            String type = req.need("type", "Please choose e-mail or phone.");
            if (type.equalsIgnoreCase("mobile") && u.phone.isEmpty()) {
                throw new Backend.Fail("No phone number is registered for this account.");
            }
            send(s, u, type.equalsIgnoreCase("mobile") ? "text to " + u.phone : "e-mail to " + u.email);
            return ok("Code sent");
        });

        b.on("POST /ReSendMail", req -> {
            Store.User u = s.userByName(req.need("email", "The email field is required."));
            if (u == null) {
                throw new Backend.Fail("We can't find a user with that e-mail address.");
            }
            send(s, u, "e-mail to " + u.email);
            return ok("Code sent");
        });

        b.on("PUT /verifyOtp", req -> {
            Store.User u = s.userByName(req.need("email", "The email field is required."));
            String code = req.need("two_factor_otp", "Please enter the code.");
            if (u == null || u.code == null || !u.code.equals(code.trim())) {
                throw new Backend.Fail("The code is invalid.");
            }
            u.code = null;
            return ok("Code verified");
        });

        b.on("POST /referal", req -> {
            Store.User u = req.user();
            Store.User by = s.userByName(req.need("referral_code", "Please enter the referral code.").trim());
            if (by == null || by == u) {
                throw new Backend.Fail("The referral code is invalid.");
            }
            u.referredBy = by.id;
            return ok("Referral code applied");
        });

        b.on("POST /updateToken", req -> {
            Store.User u = req.user();
            String token = req.need("body", "The token is required.");
            u.deviceToken = token.startsWith("\"") ? Backend.GSON.fromJson(token, String.class) : token;
            return ok("Token updated");
        });

        b.on("GET /forgotPassword", req -> {
            Store.User u = s.userByName(req.need("email", "The email field is required."));
            if (u == null) {
                throw new Backend.Fail("We can't find a user with that e-mail address.");
            }
            Backend.log("password reset link for " + u.username + " sent by e-mail to " + u.email);
            return ok("We have e-mailed your password reset link!");
        });

        b.on("GET /logout", req -> {
            Store.User u = req.user();
            s.tokens.values().removeIf(owner -> owner == u);
            return ok("Logged out");
        });
    }

    /** A new six-digit code for the member, "sent" by printing it. */
    private static void send(Store s, Store.User u, String how) {
        u.code = String.format("%06d", RANDOM.nextInt(1_000_000));
        s.lastCode = u.code;
        Backend.log("one-time code for " + u.username + " sent by " + how + ": " + u.code);
    }
}
