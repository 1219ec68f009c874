package gov.valletro.edulive.me;

import com.google.gson.JsonObject;

import edulive.stubserver.Store;

import gov.valletro.edulive.StubBackend;
import gov.valletro.edulive.data.model.LoginInfo;

/** A fresh user per test (a copy of the seed profile under a new phone), so tests share no records. */
final class MeUsers {
    /** Adds a user like 王建国 (no ID number, no faces) with a new phone and logs it in. */
    static LoginInfo logInNew() {
        JsonObject user = StubBackend.newUser();
        user.addProperty("citizenNo", "");
        user.addProperty("facePhoto", "");
        return StubBackend.logIn(Store.str(user, "mobilePhone"));
    }

    /** The server's record of that user. */
    static JsonObject record(LoginInfo info) {
        return StubBackend.server().store().find("users", "uuid", info.getUuid());
    }
}
