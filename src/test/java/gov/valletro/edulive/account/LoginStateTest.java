/*
 * Checks what MainActivity does at start with a stored login. A valid token is renewed and
 * followed by the dyjy sign-in, whose member data lands in LocalDataManager. A token the server no
 * longer knows makes the app clear the login, both at start and again from the Me tab.
 */
package gov.valletro.edulive.account;

import static gov.valletro.edulive.account.Ui.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import edulive.stubserver.Store;

import gov.valletro.edulive.R;
import gov.valletro.edulive.StubBackend;
import gov.valletro.edulive.data.model.LoginInfo;
import gov.valletro.edulive.ui.MainActivity;
import gov.valletro.edulive.utils.CommonUtils;
import gov.valletro.edulive.utils.LocalDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A stored login is renewed at the start (autologin, then the dyjy sign-in); a refused one is cleared. */
@RunWith(RobolectricTestRunner.class)
public class LoginStateTest {
    static {
        StubBackend.server();
    }

    private static LocalDataManager local() {
        return LocalDataManager.getInstance();
    }

    @Test
    public void startRenewsTheLoginAndSignsIntoDyjy() {
        // The seed user is logged in, and the dyjy token and site list are blanked so the test can
        // see the start fill them in again.
        LoginInfo info = StubBackend.logIn("13800138001");
        local().setDyjyToken("");
        local().setMySiteList("");
        Robolectric.buildActivity(MainActivity.class).setup();
        // The test waits on the dyjy token because that sign-in follows autologin.
        StubBackend.waitFor(() -> !CommonUtils.getDyjyToken().isEmpty());

        assertEquals(info.getUuid(), store().tokenOwner("main", CommonUtils.getToken()));
        // The dyjy server records its token owners by citizen number, not by uuid.
        assertEquals(info.getCitizenNo(), store().tokenOwner("dyjy", CommonUtils.getDyjyToken()));
        JsonObject member = store().find("dyjyMembers", "citizenNo", info.getCitizenNo());
        assertEquals(Store.str(member, "lsid"), local().getMyLsid());
        for (JsonElement site : member.getAsJsonArray("sites"))
            assertTrue(local().getMySiteList().contains(site.getAsString()));
        for (JsonElement p : member.getAsJsonArray("permissions"))
            assertTrue(local().checkDyjyItmePermissions(p.getAsString()));
    }

    @Test
    public void refusedTokenClearsTheLogin() {
        JsonObject user = Ui.newUser("Tianshan2019");
        String phone = Store.str(user, "mobilePhone");
        LoginInfo info = StubBackend.logIn(phone);
        // Removing the token from the server's table turns the stored login into one the server
        // refuses.
        store().remove("tokens", t -> info.getToken().equals(Store.str(t, "token")));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StubBackend.waitFor(() -> !local().checkLoginInfo());

        // the Me tab asks through WoPresenter.getAutologin
        LoginInfo again = StubBackend.logIn(phone);
        store().remove("tokens", t -> again.getToken().equals(Store.str(t, "token")));
        main.findViewById(R.id.navigation_wo).performClick();
        StubBackend.waitFor(() -> !local().checkLoginInfo());
        assertFalse(local().checkLoginInfo());
    }
}
