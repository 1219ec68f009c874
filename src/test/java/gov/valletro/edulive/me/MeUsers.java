package gov.valletro.edulive.me;

import com.google.gson.JsonObject;

import edulive.stubserver.Store;

import gov.valletro.edulive.StubBackend;
import gov.valletro.edulive.data.model.LoginInfo;

import java.util.concurrent.atomic.AtomicInteger;

/** A fresh user per test (a copy of the seed profile under a new phone), so tests share no records. */
final class MeUsers {
    private static final AtomicInteger NEXT = new AtomicInteger();

    /** Adds a user like 王建国 (no ID number, no faces) with a new phone and logs it in. */
    static LoginInfo logInNew() {
        Store store = StubBackend.server().store();
        JsonObject user = store.find("users", "mobilePhone", "13800138001").deepCopy();
        String phone = String.format("1370%07d", (System.nanoTime() / 1000 + NEXT.incrementAndGet()) % 10_000_000);
        user.addProperty("uuid", store.newId());
        user.addProperty("mobilePhone", phone);
        user.addProperty("citizenNo", "");
        user.addProperty("facePhoto", "");
        store.insert("users", user);
        return StubBackend.logIn(phone);
    }

    /** The server's record of that user. */
    static JsonObject record(LoginInfo info) {
        return StubBackend.server().store().find("users", "uuid", info.getUuid());
    }
}
