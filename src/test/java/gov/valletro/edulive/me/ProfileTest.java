/*
 * Tests the Me tab's profile against the stub server and provides helpers the other Me tests
 * share. meTab() opens MainActivity on 我的 and waits until autologin has filled nine rows.
 * clickRow() clicks a titled row and returns the intent it started, and rowTip() reads a row's
 * value text. The edit tests open UserInfoUpdateActivity from a row, enter or pick a value, and
 * confirm the 提交成功 dialog, which finishes the screen; the server record is then read back. The ID
 * number test drives the binding dialog twice: one number is refused, then one is accepted.
 */
package gov.valletro.edulive.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.StubBackend;
import gov.valletro.edulive.data.model.LoginInfo;
import gov.valletro.edulive.ui.MainActivity;
import gov.valletro.edulive.ui.pages.UserInfoActivity;
import gov.valletro.edulive.ui.pages.UserInfoUpdateActivity;
import gov.valletro.edulive.utils.LocalDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The Me tab's profile rows (from autologin), editing fields, binding the ID number. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class ProfileTest {
    static {
        // Called once when the class loads, before any test builds an activity.
        StubBackend.server();
    }

    /** MainActivity on the 我的 tab, once autologin has filled its rows. */
    static MainActivity meTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("Scheme", "")).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_wo);
        // Nine attached rows is the sign that autologin has filled the list; the 1000dp-high
        // screen qualifier keeps all nine laid out.
        StubBackend.waitFor(() -> main.findViewById(R.id.toolbox) != null
                && ((RecyclerView) main.findViewById(R.id.toolbox)).getChildCount() == 9);
        return main;
    }

    /** Clicks the row titled title in the list and returns the screen it starts. */
    static Intent clickRow(android.app.Activity screen, int listId, String title) {
        // The row is matched by wo_adapter_title; if the click starts nothing, the returned intent
        // is null.
        FavoritesPointsTest.row(screen.findViewById(listId), R.id.wo_adapter_title, title).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    static String rowTip(MainActivity main, String title) {
        View row = FavoritesPointsTest.row(main.findViewById(R.id.toolbox), R.id.wo_adapter_title, title);
        // The row's value is read from list_adapter_tip, next to the title used to find the row.
        return ((TextView) row.findViewById(R.id.list_adapter_tip)).getText().toString();
    }

    private static UserInfoUpdateActivity edit(MainActivity main, String title) {
        return Robolectric.buildActivity(UserInfoUpdateActivity.class, clickRow(main, R.id.toolbox, title)).setup().get();
    }

    /** Waits for the "提交成功" dialog and confirms it. */
    private static void confirmSaved(UserInfoUpdateActivity screen) {
        // The latest dialog is polled until it is a showing AlertDialog whose message is 提交成功,
        // because the save reply arrives asynchronously.
        StubBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && "提交成功".equals(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the button's handler, which must finish the edit screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    /** Picks the entry labelled value in the open picker dialog and confirms. */
    private static void pick(String value) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Expects the dialog's custom view to be a ViewGroup whose first child is the
        // NumberPicker.
        NumberPicker picker = (NumberPicker) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0);
        // The label's position in the displayed values is used as the picker value, which matches
        // only when the picker's range starts at 0.
        picker.setValue(java.util.Arrays.asList(picker.getDisplayedValues()).indexOf(value));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rowsShowTheProfileAndThreeFieldsAreEdited() {
        LoginInfo me = MeUsers.logInNew();
        // Set on the server record before meTab, so autologin brings this email into the rows.
        MeUsers.record(me).addProperty("email", "fresh@example.com");
        MainActivity main = meTab();
        assertEquals("王建国", ((TextView) main.findViewById(R.id.realName)).getText().toString());
        assertEquals("fresh@example.com", rowTip(main, "电子邮箱"));
        main.findViewById(R.id.HeadBox).performClick();
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        StubBackend.waitFor(() -> FavoritesPointsTest.row(info.findViewById(R.id.recyclerView), R.id.list_adapter_tip,
                "fresh@example.com") != null);

        UserInfoUpdateActivity name = edit(main, "姓名");
        ((EditText) name.findViewById(R.id.et)).setText("王建民");
        name.findViewById(R.id.saveBut).performClick();
        confirmSaved(name);

        UserInfoUpdateActivity sex = edit(main, "性别");
        sex.findViewById(R.id.selectBut).performClick();
        pick("女");
        confirmSaved(sex);

        UserInfoUpdateActivity nation = edit(main, "民族");
        // The click is repeated inside the wait until a showing AlertDialog appears, so a click
        // made before the picker can open does not end the test.
        StubBackend.waitFor(() -> {
            nation.findViewById(R.id.selectBut).performClick();
            return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing();
        });
        pick("维吾尔族");
        confirmSaved(nation);

        assertEquals("王建民", MeUsers.record(me).get("realName").getAsString());
        assertEquals("女", MeUsers.record(me).get("sex").getAsString());
        assertEquals("维吾尔族", MeUsers.record(me).get("nation").getAsString());
        // The local login info is updated as well, not only the server record.
        assertEquals("维吾尔族", LocalDataManager.getInstance().getLoginInfo().getNation());
    }

    @Test
    public void aBadPhoneIsRefusedBeforeSending() {
        LoginInfo me = MeUsers.logInNew();
        MainActivity main = meTab();
        UserInfoUpdateActivity phone = edit(main, "手机号码");
        ((EditText) phone.findViewById(R.id.et)).setText("1380013800");
        phone.findViewById(R.id.saveBut).performClick();
        assertEquals("手机号码不符合规则", ((TextView) phone.findViewById(R.id.mess)).getText().toString());
        // The server record still has the old phone, which shows the refused number was never
        // sent.
        assertEquals(me.getMobilePhone(), MeUsers.record(me).get("mobilePhone").getAsString());
    }

    @Test
    public void idNumberIsBoundOnlyWhenValid() {
        LoginInfo me = MeUsers.logInNew();
        MainActivity main = meTab();
        // Empty because logInNew cleared citizenNo.
        assertEquals("", rowTip(main, "身份证号"));
        clickRow(main, R.id.toolbox, "身份证号");
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = FavoritesPointsTest.find(dialog.getWindow().getDecorView(), EditText.class);

        // This number differs from the accepted one only in its last, check digit, so it must be
        // refused and the dialog must stay open.
        input.setText("650102199001011230");
        dialog.findViewById(R.id.dialog_message_commit).performClick();
        StubBackend.waitFor(() -> textShown(dialog.getWindow().getDecorView(), "身份证号码不符合规则"));
        assertTrue(dialog.isShowing());
        assertEquals("", MeUsers.record(me).get("citizenNo").getAsString());

        input.setText("650102199001011239");
        dialog.findViewById(R.id.dialog_message_commit).performClick();
        // After binding, the row masks the number: its first six and last four characters, with
        // eight stars between.
        StubBackend.waitFor(() -> "650102********1239".equals(rowTip(main, "身份证号")));
        assertEquals("设置成功", StubBackend.toast());
        assertEquals("650102199001011239", MeUsers.record(me).get("citizenNo").getAsString());
    }

    /**
     * Depth-first search that returns true for the first TextView whose text contains the given
     * text.
     */
    static boolean textShown(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (textShown(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }
}
