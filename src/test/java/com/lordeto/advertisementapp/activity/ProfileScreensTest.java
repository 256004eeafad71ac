package com.lordeto.advertisementapp.activity;

import static com.lordeto.advertisementapp.fragment.FeedFragmentsTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.lordeto.advertisementapp.R;
import com.lordeto.advertisementapp.pogo.NewUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileScreensTest {

    static NewUser storedUser(String id, long points) {
        NewUser user = new NewUser();
        user.setId(id);
        user.setName("Asha");
        user.setEmail(id + "@example.com");
        user.setDob("01-01-1990");
        user.setPoints(points);
        user.setShares(7L);
        user.setDownloads(12L);
        user.setEdits(3L);
        user.setRank(2L);
        FirebaseFirestore.getInstance().collection("users").document(id).set(user);
        idle();
        return user;
    }

    public static NewUser readUser(String id) {
        Task<QuerySnapshot> task = FirebaseFirestore.getInstance().collection("users").whereEqualTo("id", id).get();
        idle();
        return task.getResult().getDocuments().get(0).toObject(NewUser.class);
    }

    @Test
    public void updateProfileWritesTheFourFieldsToTheUsersDocument() {
        NewUser user = storedUser("u1", 0);
        UpdateProfileActivity activity = Robolectric.buildActivity(UpdateProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UpdateProfileActivity.class).putExtra("userDetailsDb", user)).setup().get();
        TextView email = activity.findViewById(R.id.text_input_email);
        assertEquals("u1@example.com", email.getText().toString());
        assertTrue(!email.isEnabled());

        ((TextView) activity.findViewById(R.id.text_input_name)).setText("  Asha Rao ");
        ((TextView) activity.findViewById(R.id.textInputEditTextMobileNumber)).setText("9876543210");
        ((TextView) activity.findViewById(R.id.textInputAddress)).setText("Pune ");
        activity.findViewById(R.id.textViewDob).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1999, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("05-03-1999", ((TextView) activity.findViewById(R.id.textViewDob)).getText().toString());

        activity.findViewById(R.id.buttonUpdate).performClick();
        assertEquals(activity.getString(R.string.details_updated), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        NewUser stored = readUser("u1");
        assertEquals("Asha Rao", stored.getName());
        assertEquals("9876543210", stored.getMobileNumber());
        assertEquals("Pune", stored.getAddress());
        assertEquals("05-03-1999", stored.getDob());
        assertEquals("u1@example.com", stored.getEmail());
    }
}
