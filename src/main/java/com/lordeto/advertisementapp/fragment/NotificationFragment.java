/*
 * Lists the signed-in user's notifications from Firestore in a RecyclerView, with a native ad slot
 * after every third one. onCreateView attaches an adapter over the empty items list and starts
 * getNotifications. That method shows a progress dialog and queries the notifications collection
 * for the user's newest 50 by notificationId. It then refills items and sets a fresh adapter, and
 * it dismisses the dialog on success or failure. createNotifications builds sample notifications
 * from local PNG statuses and writes each one to the same collection.
 */
package com.lordeto.advertisementapp.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.lordeto.advertisementapp.R;
import com.lordeto.advertisementapp.adapter.NotificationAdapter;
import com.lordeto.advertisementapp.database.DatabaseHelper;
import com.lordeto.advertisementapp.pogo.ManualNotificationPogo;
import com.lordeto.advertisementapp.pogo.MyNativeAdClass;
import com.lordeto.advertisementapp.pogo.PngStatusPogo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class NotificationFragment extends Fragment {

    RecyclerView recyclerViewNotification;
    NotificationAdapter notificationAdapter;
    /**
     * Shared by both adapters and both methods. It holds ManualNotificationPogo entries and
     * MyNativeAdClass markers in display order.
     */
    ArrayList<Object> items = new ArrayList<>();
    public static final String TAG = "NotificationFragment";

    private View root;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_notification, container, false);

        recyclerViewNotification = root.findViewById(R.id.recyclerViewNotification);

        LinearLayoutManager layoutManager = new LinearLayoutManager(root.getContext());
        recyclerViewNotification.setLayoutManager(layoutManager);
        notificationAdapter = new NotificationAdapter(root.getContext(), items);
        recyclerViewNotification.setAdapter(notificationAdapter);
        // The list is still empty here, so the screen stays blank until the query returns.
        notificationAdapter.notifyDataSetChanged();

        getNotifications();

        return root;
    }

    private void getNotifications() {

        ACProgressFlower progressFlower = new ACProgressFlower.Builder(root.getContext())
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .themeColor(Color.BLACK)
                .textColor(Color.WHITE)
                .text(root.getContext().getString(R.string.image_downloading_message))
                .fadeColor(Color.DKGRAY).build();
        progressFlower.show();

        // A signed-in Firebase user is needed, since getCurrentUser() returns null without one.
        String userUId = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // The query takes the 50 highest notificationId values among this user's documents. With
        // 50 results the list holds 50 notifications plus 16 ad slots.
        FirebaseFirestore.getInstance().collection(getResources().getString(R.string.collection_notifications))
                .orderBy("notificationId", Query.Direction.DESCENDING)
                .whereEqualTo("userId", userUId)
                .limit(50)
                .get()
                .addOnSuccessListener(queryDocumentSnapshots -> {
                    // index counts notifications from 1 and is not advanced for ad slots, so ads
                    // fall after the 3rd, 6th, 9th notification and so on.
                    int index = 1;
                    // items is cleared first, so a query run again for a new view replaces what
                    // the list held.
                    items.clear();
                    for (DocumentSnapshot documentSnapshot : queryDocumentSnapshots.getDocuments()) {
                        items.add(documentSnapshot.toObject(ManualNotificationPogo.class));

                        // a native ad after every third notification
                        if (index % 3 == 0) {
                            items.add(new MyNativeAdClass());
                        }
                        index = index + 1;
                    }
                    // A new adapter is built on the refilled list and attached before it is
                    // notified.
                    notificationAdapter = new NotificationAdapter(root.getContext(), items);
                    recyclerViewNotification.setAdapter(notificationAdapter);
                    notificationAdapter.notifyDataSetChanged();

                    progressFlower.dismiss();
                })
                .addOnFailureListener(e -> {
                    // On failure the error is only logged and the dialog closed, and items keeps
                    // whatever it held.
                    Log.d(TAG, "Error:" + e.getMessage());

                    progressFlower.dismiss();
                });
    }

    /**
     * Reads the first 10 local PNG statuses for keyword "#" with flag 0 and turns each into a
     * PHOTO notification for userUId. Each one is added to items and saved to Firestore with its
     * notificationId as the document key. Every entry returned is cast to PngStatusPogo.
     */
    private void createNotifications(String userUId) {
        DatabaseHelper databaseHelper = new DatabaseHelper(root.getContext());
        List<Object> pngStatusPogos = databaseHelper.getAllPNGStatusWithPaginationAndSearch(0, 10, "#", 0);

        for (int i = 0; i < pngStatusPogos.size(); i++) {
            PngStatusPogo pngStatusPogo = (PngStatusPogo) pngStatusPogos.get(i);
            ManualNotificationPogo notificationPogo = new ManualNotificationPogo();
            // The id is the current time in milliseconds, taken again for each entry.
            notificationPogo.setNotificationId(Calendar.getInstance().getTimeInMillis());
            notificationPogo.setUserId(userUId);
            notificationPogo.setImageId(pngStatusPogo.getId());
            Calendar calendar = Calendar.getInstance();
            // Creation times step back five minutes per entry: entry 0 is now and entry 3 is
            // fifteen minutes earlier. The time is formatted as dd-MM-yyyy HH:mm:ss.
            calendar.add(Calendar.MINUTE, -5 * i);
            notificationPogo.setCreatedTimestamp(new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(calendar.getTime()));
            notificationPogo.setTitle("Special " + pngStatusPogo.getCategory() + " for you");
            notificationPogo.setDescription("We found this special post for you must check you will liked this post." + pngStatusPogo.getDescription());
            // Entries at even indexes (0, 2, 4, ...) are marked seen, and odd ones unseen.
            notificationPogo.setSeen(i % 2 == 0);
            notificationPogo.setPhotoUrl(pngStatusPogo.getDownloadPhotoUrl());
            notificationPogo.setType("PHOTO");
            items.add(notificationPogo);

            // The document id is the notificationId as a string, so a later write with the same id
            // replaces that document.
            FirebaseFirestore.getInstance().collection(getString(R.string.collection_notifications)).document(notificationPogo.getNotificationId() + "").set(notificationPogo);
        }
    }
}
