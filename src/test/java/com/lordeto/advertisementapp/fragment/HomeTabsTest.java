/*
 * Drives the home activity's bottom-bar screens under Robolectric against a BackendServer that is
 * started before each test and stopped after it. The tests check what the home, category, search,
 * favourites and profile screens show and where taps lead. Each test builds HomeActivity through
 * open(), then moves between screens with tab() or with taps inside lists. It then polls with
 * waitFor(), which idles the main looper between checks so replies from background requests reach
 * the views. Three paging tests swap a fragment's apiInterface field between a failing client and
 * a live one. This shows that a next page that failed is fetched again on a later scroll.
 */
package com.lordeto.advertisementapp.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.lordeto.advertisementapp.R;
import com.lordeto.advertisementapp.activity.HomeActivity;
import com.lordeto.advertisementapp.activity.SinglePhotoStatusActivity;
import com.lordeto.advertisementapp.activity.SplashScreenActivity;
import com.lordeto.advertisementapp.api.APIClient;
import com.lordeto.advertisementapp.api.APIInterface;
import com.lordeto.advertisementapp.backend.BackendServer;
import com.lordeto.advertisementapp.models.CreateUserReq;
import com.lordeto.advertisementapp.models.TopCategoryAndStatusDTO;
import com.lordeto.advertisementapp.utils.PhotoStatusActionHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/** The bottom bar's tabs against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    /**
     * Tests also query it directly for what the app sent: favourites, action counts and stored
     * user fields.
     */
    private BackendServer server;
    /**
     * Set by open(). Reopening replaces it, so later view lookups go to the newest activity.
     */
    private HomeActivity activity;
    /**
     * Nav controller of the activity's nav host. It is used to check the current destination and
     * to pop back to the previous screen.
     */
    private NavController nav;

    @Before
    public void start() throws Exception {
        server = BackendServer.start();
    }

    @After
    public void stop() {
        server.stop();
        // Signing out after each test keeps a user signed in by signIn() from carrying into the
        // tests that follow.
        FirebaseAuth.getInstance().signOut();
    }

    /**
     * Polls up to 500 times, sleeping 10 ms and then running what is queued on the main looper
     * each time. The final assert fails the test if the condition is still false after about five
     * seconds. A condition that is already true returns at once, with no sleep.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Idling after the sleep lets a reply that arrived during it update the views before
            // the next check.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private void open() {
        // setup() takes the activity through creation to resumed and visible, so its first
        // fragment has already issued its requests.
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        nav = Navigation.findNavController(activity, R.id.nav_host_fragment_activity_home);
    }

    private void tab(int id) {
        // Idling after the click runs whatever the click posted to the main thread before the
        // caller looks at the screen.
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The screen the nav host shows. */
    private Fragment current() {
        // Callers cast the result to the fragment class they expect, so a different screen showing
        // fails the test with a ClassCastException.
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_home)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The backend's calls under a path it does not serve, so that each one answers 404. */
    private static APIInterface failing() {
        // The client is built while the base URL carries the extra "v0/" segment. The property is
        // then put back so clients built later use the live URL again. The property must already
        // be set: with it absent, live would be null and restoring it would make
        // System.setProperty throw.
        String live = System.getProperty(APIClient.BASE_URL_PROPERTY);
        System.setProperty(APIClient.BASE_URL_PROPERTY, live + "v0/");
        APIInterface api = APIClient.getClient().create(APIInterface.class);
        System.setProperty(APIClient.BASE_URL_PROPERTY, live);
        return api;
    }

    private int count(int listId) {
        RecyclerView list = activity.findViewById(listId);
        // Returns 0 when the list is not in the current layout or has no adapter yet. This lets
        // waitFor() conditions be polled while a screen is still loading, instead of throwing.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Signs in as the account picker would and creates the backend user; returns the uid. */
    static String signIn() throws Exception {
        // The account is read from an intent carrying only an email and a display name. Its ID
        // token then becomes the Firebase credential.
        GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(new Intent()
                .putExtra(GoogleSignIn.EXTRA_EMAIL, "asha@example.com")
                .putExtra(GoogleSignIn.EXTRA_DISPLAY_NAME, "Asha")).getResult();
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(account.getIdToken(), null));
        // Firebase sign-in completes asynchronously, so the uid is read only after a current user
        // exists.
        waitFor(() -> FirebaseAuth.getInstance().getCurrentUser() != null);
        // The backend user is created with English posts only. execute() sends the request
        // synchronously, so the user exists by the time the uid is returned.
        CreateUserReq req = new CreateUserReq();
        req.setFirebaseId(FirebaseAuth.getInstance().getCurrentUser().getUid());
        req.setEmail("asha@example.com");
        req.setEnglishPost(true);
        req.setHindiPost(false);
        req.setMarathiPost(false);
        APIClient.getClient().create(APIInterface.class).addUser(req).execute();
        return req.getFirebaseId();
    }

    @Test
    public void homeShowsEventsTopCategoriesAndTheirViewAll() throws Exception {
        open();
        // Text in the fifth title is the signal that the top categories have been bound. The first
        // five are then compared, in order, with a direct fetch from the backend.
        waitFor(() -> text(R.id.textViewStatus5).length() > 0);
        List<TopCategoryAndStatusDTO> top = APIClient.getClient().create(APIInterface.class)
                .getTopStatusCategoriesAndStatus().execute().body().getData();
        int[] titles = {R.id.textViewStatus1, R.id.textViewStatus2, R.id.textViewStatus3, R.id.textViewStatus4, R.id.textViewStatus5};
        for (int i = 0; i < 5; i++) assertEquals(top.get(i).getCategoryName(), text(titles[i]));
        // Events and the first category's statuses load separately, so both are waited for before
        // any card is tapped.
        waitFor(() -> count(R.id.recycler_view_events) == 3 && count(R.id.recycler_view_status1) > 0);

        // A status card opens the single status screen with its id.
        RecyclerView row1 = activity.findViewById(R.id.recycler_view_status1);
        row1.findViewHolderForAdapterPosition(0).itemView.performClick();
        // getNextStartedActivity() removes the intent it returns, so each started activity is
        // checked once.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SinglePhotoStatusActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(top.get(0).getStatus().get(0).getId(), started.getStringExtra("id"));

        // The first category's "view all" opens the category result screen. The wait needs both
        // that destination and at least one loaded row.
        activity.findViewById(R.id.textViewStatus1ViewAll).performClick();
        waitFor(() -> nav.getCurrentDestination().getId() == R.id.navigation_category_result
                && count(R.id.recycler_view_search) > 0);
        assertEquals(top.get(0).getCategoryName(), text(R.id.textViewCategory));

        // A backend that answers every call with an error leaves home's sections empty and says so.
        System.setProperty(APIClient.BASE_URL_PROPERTY, System.getProperty(APIClient.BASE_URL_PROPERTY) + "v0/");
        // Toasts are counted before reopening, so the wait below needs exactly three new ones from
        // the new activity and ignores those of the first.
        int toasts = ShadowToast.shownToastCount();
        open();
        waitFor(() -> ShadowToast.shownToastCount() == toasts + 3);
        assertEquals("Error!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count(R.id.recycler_view_events));
        assertEquals("", text(R.id.textViewStatus1));
    }

    /** Taps the slide at the position, once the banners are in. */
    private void tapBanner(int position) throws InterruptedException {
        // Idling first lets a banner reply that is already queued land before the slider is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The image_slider view's first child is the ViewPager2; the ViewPager2's own first child
        // is the RecyclerView that holds its pages.
        ViewPager2 slider = (ViewPager2) ((ViewGroup) activity.findViewById(R.id.image_slider)).getChildAt(0);
        // Four banners are expected, one for each of positions 0 to 3 tapped by
        // bannerTapsActByTheirKind.
        waitFor(() -> slider.getAdapter().getItemCount() == 4);
        // Jumping without a smooth scroll, then idling, lays out the page so its view holder can
        // be found and clicked.
        slider.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) slider.getChildAt(0)).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void bannerTapsActByTheirKind() throws Exception {
        open();
        tapBanner(0); // webLink
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://example.com/festival-offers", web.getDataString());

        tapBanner(1); // photoStatus
        // The status banner starts the single status screen with id "s13" in its "id" extra.
        assertEquals("s13", shadowOf(activity).getNextStartedActivity().getStringExtra("id"));

        tapBanner(2); // categoryId
        // The category banner opens the category result screen with a full first page of 10 rows.
        waitFor(() -> nav.getCurrentDestination().getId() == R.id.navigation_category_result
                && count(R.id.recycler_view_search) == 10);
        assertEquals("Good Morning", text(R.id.textViewCategory));

        // Popping back returns to home, so the slider is showing again before the fourth tap.
        nav.popBackStack();
        tapBanner(3); // searchBy
        // The search banner opens the search screen with 3 results and the select-photo text
        // shown.
        waitFor(() -> nav.getCurrentDestination().getId() == R.id.navigation_search
                && count(R.id.recycler_view_search) == 3);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textViewSelectPhoto).getVisibility());
    }

    @Test
    public void categoriesListEveryCategoryAndOpenOne() throws Exception {
        open();
        activity.findViewById(R.id.textViewAllCategory).performClick(); // home's "All categories"
        shadowOf(Looper.getMainLooper()).idle();
        // The category list loads after navigation, so its six rows are awaited before position 2
        // is read.
        waitFor(() -> count(R.id.recycler_view_categories) == 6);
        RecyclerView categories = activity.findViewById(R.id.recycler_view_categories);
        RecyclerView.ViewHolder third = categories.findViewHolderForAdapterPosition(2);
        assertEquals("Motivation", ((TextView) third.itemView.findViewById(R.id.textViewCategoryName)).getText().toString());
        third.itemView.performClick();
        waitFor(() -> nav.getCurrentDestination().getId() == R.id.navigation_category_result
                && count(R.id.recycler_view_search) == 3);
        assertEquals("Motivation", text(R.id.textViewCategory));

        // Good Morning's 12 statuses come 10 a page; a next page that fails is asked for again.
        nav.popBackStack();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> count(R.id.recycler_view_categories) == 6);
        ((RecyclerView) activity.findViewById(R.id.recycler_view_categories)).findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> nav.getCurrentDestination().getId() == R.id.navigation_category_result
                && count(R.id.recycler_view_search) == 10);
        // The lambda writes this fragment's field, so the helper can swap clients without knowing
        // the fragment's class.
        CategoryResultFragment fragment = (CategoryResultFragment) current();
        failedNextPageIsAskedForAgain(api -> fragment.apiInterface = api, 12);
    }

    /** A next page that fails leaves the first 10 and is asked for again on the next scroll. */
    private void failedNextPageIsAskedForAgain(Consumer<APIInterface> useApi, int total) throws Exception {
        // The failing client must be in place before the scroll that asks for the second page.
        useApi.accept(failing());
        scrollToTheEnd();
        waitFor(() -> "Error!".equals(ShadowToast.getTextOfLatestToast()));
        // The failed request added nothing, so the list still holds only the first page.
        assertEquals(10, count(R.id.recycler_view_search));
        useApi.accept(APIClient.getClient().create(APIInterface.class));
        ((RecyclerView) activity.findViewById(R.id.recycler_view_search)).scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        scrollToTheEnd();
        // total is 12 for Good Morning and for the Morning search, and 22 for favourites.
        waitFor(() -> count(R.id.recycler_view_search) == total);
    }

    /** Scrolls the list to its end until no more pages come. */
    private void scrollToTheEnd() throws InterruptedException {
        RecyclerView results = activity.findViewById(R.id.recycler_view_search);
        // Always ten rounds, each re-reading the count, so the target moves once a new page lands.
        // With 12 results, round one scrolls to index 9, which asks for the second page. After its
        // 2 rows arrive, a later round scrolls to index 11, and the remaining rounds find nothing
        // more.
        for (int i = 0; i < 10; i++) {
            results.scrollToPosition(results.getAdapter().getItemCount() - 1);
            // The sleep gives a background request time to answer before the idle delivers its
            // reply to the list.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void search(String keyword) {
        // The field is the second child of the first child of the searchBar view, so a change to
        // that layout breaks this lookup.
        EditText field = (EditText) ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.searchBar)).getChildAt(0)).getChildAt(1);
        field.setText(keyword);
        // Firing IME_ACTION_SEARCH does what the keyboard's search key would do.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchPagesToTheLastPage() throws Exception {
        open();
        tab(R.id.navigation_search);
        search("Morning");
        waitFor(() -> count(R.id.recycler_view_search) == 10);
        scrollToTheEnd();
        // 12 statuses match: page 0 has 10, page 1 (the last of totalPages 2) the other 2.
        waitFor(() -> count(R.id.recycler_view_search) == 12);
        RecyclerView results = activity.findViewById(R.id.recycler_view_search);
        // Index 11 is the last of the 12 rows. Its view type must be 0 once paging has ended.
        assertEquals(0, results.getAdapter().getItemViewType(11));

        // A new search replaces the results and pages from its own start; a next page that fails
        // is asked for again on the next scroll.
        search("Motivation");
        // The count falling to 3 and then back to 10 shows that each search replaces the list and
        // restarts from its first page.
        waitFor(() -> count(R.id.recycler_view_search) == 3);
        search("Morning");
        waitFor(() -> count(R.id.recycler_view_search) == 10);
        SearchFragment fragment = (SearchFragment) current();
        failedNextPageIsAskedForAgain(api -> fragment.apiInterface = api, 12);
    }

    @Test
    public void emptySearchTellsTheUser() throws Exception {
        open();
        tab(R.id.navigation_search);
        // The keyword matches no status, so the screen shows a toast and leaves the list empty.
        search("volcano");
        waitFor(() -> "No search found!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, count(R.id.recycler_view_search));
    }

    @Test
    public void favouritesListWhatTheUserLiked() throws Exception {
        // The uid is kept to read this user's favourites back from the server.
        String uid = signIn();
        open();
        tab(R.id.navigation_search);
        search("Motivation");
        waitFor(() -> count(R.id.recycler_view_search) > 0);
        RecyclerView results = activity.findViewById(R.id.recycler_view_search);
        // Liking the first result is awaited on the server before switching tabs, so the
        // favourites screen has something to load.
        results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.button_fav).performClick();
        waitFor(() -> server.favourites(uid).size() == 1);

        tab(R.id.navigation_fav);
        waitFor(() -> count(R.id.recycler_view_search) == 1);
        // The favourites screen reuses the search list's view id and shows its own title in
        // textViewCategory.
        assertEquals("My Favourite", text(R.id.textViewCategory));
        RecyclerView favs = activity.findViewById(R.id.recycler_view_search);
        View card = favs.findViewHolderForAdapterPosition(0).itemView;
        // A card on this screen shows its like button activated.
        assertTrue(card.findViewById(R.id.button_fav).isActivated());

        // 22 favourites come 10 a page; a next page that fails is asked for again on the next scroll.
        APIInterface api = APIClient.getClient().create(APIInterface.class);
        // 22 statuses are liked straight through the API rather than through the UI.
        for (int i = 1; i <= 22; i++) api.addOrRemoveFav("s" + i, "ADD").execute();
        // Leaving for search and coming back makes the favourites screen load again from its first
        // page of 10.
        tab(R.id.navigation_search);
        tab(R.id.navigation_fav);
        waitFor(() -> count(R.id.recycler_view_search) == 10);
        FavFragment fragment = (FavFragment) current();
        failedNextPageIsAskedForAgain(client -> fragment.apiInterface = client, 22);
    }

    @Test
    public void profileShowsTheUserAndCountsAndSendsTheStatusLanguage() throws Exception {
        String uid = signIn();
        // The download is recorded and awaited before the profile opens, so its count reads 1.
        PhotoStatusActionHelper.photoStatusAction("s1", "DOWNLOAD", null);
        waitFor(() -> server.actionCount(uid, "DOWNLOAD") == 1);
        open();
        tab(R.id.navigation_settings);
        // The count row becomes visible once the counts are in; the fields are only read after
        // that.
        waitFor(() -> activity.findViewById(R.id.linearLayoutCount).getVisibility() == View.VISIBLE);
        assertEquals("Asha", text(R.id.textViewName));
        assertEquals("asha@example.com", text(R.id.textViewEmail));
        assertEquals("1", text(R.id.textViewDownloads));
        assertEquals("0", text(R.id.textViewShare));

        // The click is repeated on every poll until a dialog exists, so the test does not depend
        // on when the row starts responding.
        waitFor(() -> {
            activity.findViewById(R.id.relativeLayoutStatusLanguage).performClick();
            return ShadowDialog.getLatestDialog() != null;
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.textViewSubmit).performClick();
        // Submitting with no language picked shows a toast and keeps the dialog open.
        assertEquals("Please select at least 1 language", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.relativeLayoutHindi).performClick();
        dialog.findViewById(R.id.textViewSubmit).performClick();
        // Picking Hindi and submitting is checked on the stored user's hindiPost field, after
        // which the dialog is dismissed.
        waitFor(() -> server.user(uid).get("hindiPost").getAsBoolean());
        assertFalse(dialog.isShowing());

        activity.findViewById(R.id.relativeLayoutPrivacyPolicy).performClick();
        // The privacy row opens the URL held in the privacy_policy_url string resource.
        assertEquals(activity.getString(R.string.privacy_policy_url), shadowOf(activity).getNextStartedActivity().getDataString());

        activity.findViewById(R.id.relativeLayoutLogout).performClick();
        waitFor(() -> {
            // peekNextStartedActivity() leaves the intent in place, so polling it repeatedly
            // removes nothing.
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && SplashScreenActivity.class.getName().equals(next.getComponent().getClassName());
        });
        // Logging out leaves Firebase with no current user.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }
}
