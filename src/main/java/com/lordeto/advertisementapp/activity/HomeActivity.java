package com.lordeto.advertisementapp.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lordeto.advertisementapp.R;

/**
 * Main screen: the bottom bar switches between the fragments of the mobile_navigation graph.
 * Extras that reach it open their screen: "type" from a push notification (categoryId, searchBy,
 * photoStatus, webLink, with the keys MyFirebaseMessagingService sets), and "imageId", "tag" or
 * "fragmentName" from the startup splash.
 */
public class HomeActivity extends AppCompatActivity {

    public static final int REQUEST_EXTERNAL_STORAGE = 100;
    private static final String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private NavController navController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Reaching home ends the first run: later launches route on the sign-in state alone.
        getSharedPreferences(getString(R.string.sharedPreferenceName), MODE_PRIVATE).edit()
                .putLong(getString(R.string.IsFirstTime), 1).apply();

        BottomNavigationView navView = findViewById(R.id.nav_view);
        // The five bar destinations are top level, so none of them shows an Up arrow.
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(
                R.id.navigation_home, R.id.navigation_categories, R.id.navigation_search,
                R.id.navigation_fav, R.id.navigation_settings).build();
        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_home);
        navController = navHostFragment.getNavController();
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        NavigationUI.setupWithNavController(navView, navController);

        // A recreated screen keeps its back stack, so the extras are acted on only once.
        if (savedInstanceState == null && getIntent().getExtras() != null) {
            openFromExtras(getIntent().getExtras());
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        return navController.navigateUp() || super.onSupportNavigateUp();
    }

    private void openFromExtras(Bundle extras) {
        String type = extras.getString("type");
        if (type != null) {
            switch (type) {
                case "categoryId":
                    Bundle category = new Bundle();
                    category.putString("categoryId", extras.getString("categoryId"));
                    category.putString("categoryName", extras.getString("categoryName"));
                    navController.navigate(R.id.navigation_category_result, category);
                    break;
                case "searchBy":
                    Bundle search = new Bundle();
                    search.putString("searchBy", extras.getString("searchBy"));
                    navController.navigate(R.id.navigation_search, search);
                    break;
                case "photoStatus":
                    Intent status = new Intent(this, SinglePhotoStatusActivity.class);
                    status.putExtra("id", extras.getString("id"));
                    startActivity(status);
                    break;
                case "webLink":
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(extras.getString("webLink"))));
                    break;
            }
        }
        // The startup splash passes the id as a string; DeepLinkPngStatusActivity reads a long.
        if (extras.containsKey("imageId")) {
            Intent png = new Intent(this, DeepLinkPngStatusActivity.class);
            png.putExtra("imageId", Long.parseLong(extras.getString("imageId")));
            startActivity(png);
        }
        if (extras.containsKey("tag")) {
            Bundle search = new Bundle();
            search.putString("searchBy", extras.getString("tag"));
            navController.navigate(R.id.navigation_search, search);
        }
        // A fragment is named by its class's simple name, e.g. "FavFragment".
        if (extras.containsKey("fragmentName")) {
            String fragmentName = extras.getString("fragmentName");
            for (NavDestination destination : navController.getGraph()) {
                if (destination instanceof FragmentNavigator.Destination
                        && ((FragmentNavigator.Destination) destination).getClassName().endsWith("." + fragmentName)) {
                    navController.navigate(destination.getId());
                }
            }
        }
    }

    /**
     * Asks for storage access unless writing is already granted.
     */
    public static void verifyPermissions(Activity activity) {
        int writePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
    }
}
