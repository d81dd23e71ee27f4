/*
 * Checks the display and sort strings a User derives from its names and flags, and that writing a
 * User to a Parcel and reading it back through CREATOR yields an equal object.
 */
package com.lanredor.arktrader.data.model;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Parcel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The account figures a user row shows, and its parcel round trip. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // ATraderApp is not in the build yet
public class UserTest {

    /**
     * Only names, demo, locked, account type and user type vary; every other constructor argument
     * is fixed.
     */
    static User user(String first, String last, boolean demo, boolean locked, int accountType, String userType) {
        return new User("p1", first, last, "g1", "100", userType, 2, locked, "c1", "ann", "$", "AB",
                false, demo, 30, "u1", "1", accountType, false, true, false, true);
    }

    @Test
    public void accountStringAndFlags() {
        User u = user("Ann", "Lee", true, true, 2, "1");
        // The demo flag appends two spaces and (Demo) to the name. accountString prefixes it with
        // the fixed arguments AB and 100.
        assertEquals("Ann Lee  (Demo)", u.fullName());
        assertEquals("AB100: Ann Lee  (Demo)", u.accountString());
        assertEquals(" (D/L/C)", u.demoOrLockedAccount());
        assertEquals("ab100: ann lee  (demo)", u.sortString());
        // With user type 2 and no demo flag, the sort key drops the account prefix and is only the
        // lowercased name.
        assertEquals("ann lee", user("Ann", "Lee", false, false, 1, "2").sortString());
        // With both names empty, fullName falls back to the fixed argument ann.
        assertEquals("ann", user("", "", false, false, 1, "1").fullName());
        assertEquals("", user("A", "B", false, false, 1, "1").demoOrLockedAccount());
    }

    @Test
    public void parcelRoundTripKeepsEveryField() {
        User u = user("Ann", "Lee", true, false, 2, "1");
        Parcel p = Parcel.obtain();
        u.writeToParcel(p, 0);
        // Rewinding to 0 lets createFromParcel read from the start of what writeToParcel appended.
        p.setDataPosition(0);
        assertEquals(u, User.CREATOR.createFromParcel(p));
        p.recycle();
    }
}
