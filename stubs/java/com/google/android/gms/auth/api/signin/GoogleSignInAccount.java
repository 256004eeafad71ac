/*
 * Stand-in for GoogleSignInAccount (play-services-auth, not served here): the account chosen in
 * the host's picker. Its ID token is an unsigned JWT whose claims "sub", "email", "name" and
 * "picture" name the account, which is what the FirebaseAuth stand-in reads.
 */
package com.google.android.gms.auth.api.signin;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class GoogleSignInAccount {
    private final String id;
    private final String email;
    private final String displayName;
    private final String photoUrl;

    GoogleSignInAccount(String id, String email, String displayName, String photoUrl) {
        this.id = id;
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }

    public String getIdToken() {
        JSONObject claims = new JSONObject();
        try {
            claims.put("sub", id);
            claims.put("email", email);
            claims.putOpt("name", displayName);
            claims.putOpt("picture", photoUrl);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return encode("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + encode(claims.toString()) + ".";
    }

    private static String encode(String json) {
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
