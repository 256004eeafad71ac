/*
 * Runs a four-page welcome slider with a dot indicator and Skip and Next buttons, and asks for
 * storage and location permissions once the last page is reached. The page-change listener redraws
 * the dots, switches the button text, and starts the permission request on the last page. Next
 * either advances a page or, past the last one, replaces this screen with HomeActivity. The
 * permission callback also opens HomeActivity when the first requested permission is granted, or
 * explains denials and may ask again. The layouts array sets the page count, the dot count and the
 * last-page index for all of these.
 */
package com.lordeto.advertisementapp.activity.startup;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lordeto.advertisementapp.R;
import com.lordeto.advertisementapp.activity.HomeActivity;

public class IntroActivity extends AppCompatActivity {

    private ViewPager viewPager;

    private LinearLayout dotsLayout;

    /**
     * Slide layout ids in display order. They are set in onCreate before the dots and the adapter
     * read them.
     */
    private int[] layouts;

    private Button btnSkip, btnNext;


    /**
     * The ViewPager calls this on each page change. With four slides, index 3 is the last page:
     * Next then reads start, Skip is hidden, and permissions are requested. The scroll callbacks
     * are left empty.
     */
    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            addBottomDots(position);

            // changing the next button text on the last page
            if (position == layouts.length - 1) {
                // last page: show the start text and ask for permissions
                btnNext.setText(getString(R.string.start));
                btnSkip.setVisibility(View.GONE);
                // Every arrival on the last page calls verifyPermissions again, but it only
                // prompts while write-storage access is missing.
                verifyPermissions(IntroActivity.this);
            } else {
                // still pages are left
                btnNext.setText(getString(R.string.next));
                btnSkip.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= 21) {
            // These flags let the content lay out beneath the status bar, which
            // changeStatusBarColor then makes transparent.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        setContentView(R.layout.activity_intro);

        viewPager = findViewById(R.id.view_pager);
        dotsLayout = findViewById(R.id.layoutDots);
        btnSkip = findViewById(R.id.btn_skip);
        btnNext = findViewById(R.id.btn_next);

        // layouts of all welcome sliders
        layouts = new int[]{
                R.layout.welcome_slide2,
                R.layout.welcome_slide3,
                R.layout.welcome_slide4,
                R.layout.welcome_slide5};

        // adding bottom dots
        addBottomDots(0);

        // making notification bar transparent
        changeStatusBarColor();

        MyViewPagerAdapter myViewPagerAdapter = new MyViewPagerAdapter();
        viewPager.setAdapter(myViewPagerAdapter);
        // From here on, page changes redraw the dots and buttons. The first page was set up by the
        // direct addBottomDots(0) call above.
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);
        btnSkip.setOnClickListener(view -> {

            // Index 3 is the last of the four slides. If this changes the page, onPageSelected
            // runs the last-page setup, including the permission request.
            viewPager.setCurrentItem(3);
            btnSkip.setVisibility(View.INVISIBLE);
        });
        btnNext.setOnClickListener(view -> {
            // checking for last page
            // if last page home screen will be launched
            int current = getItem(+1);
            if (current < layouts.length) {
                // move to next screen
                viewPager.setCurrentItem(current);
            } else {
                launchHomeScreen();
            }
        });
    }

    /**
     * Finishing first removes the intro from the back stack before HomeActivity starts.
     */
    private void launchHomeScreen() {
        finish();
        Intent intent = new Intent(IntroActivity.this, HomeActivity.class);
        startActivity(intent);
    }

    /**
     * Rebuilds the indicator with one TextView per slide. All dots get the inactive colour for
     * currentPage, then the current one is recoloured active. Both colour arrays are indexed by
     * page, so each resource array needs at least layouts.length entries. removeAllViews clears
     * the previous dots, otherwise each call would add another row.
     */
    private void addBottomDots(int currentPage) {
        TextView[] dots = new TextView[layouts.length];

        int[] colorsActive = getResources().getIntArray(R.array.array_dot_active);
        int[] colorsInactive = getResources().getIntArray(R.array.array_dot_inactive);

        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setText(Html.fromHtml("o"));
            dots[i].setTextSize(20);
            dots[i].setTextColor(colorsInactive[currentPage]);
            dotsLayout.addView(dots[i]);
        }

        // The guard covers an empty layouts array, where dots[currentPage] would be out of range.
        if (dots.length > 0)
            dots[currentPage].setTextColor(colorsActive[currentPage]);
    }

    private int getItem(int i) {
        return viewPager.getCurrentItem() + i;
    }

    /**
     * This request code is used both for the permission request and for launching the settings
     * screen from the denial dialog.
     */
    public static final int REQUEST_EXTERNAL_STORAGE = 100;
    /**
     * Order matters: grantResults comes back in this order, so grantResults[0] in the callback is
     * the READ_EXTERNAL_STORAGE result.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * Only write-storage status decides whether to prompt. When it is already granted, nothing is
     * requested and the callback never runs, so leaving the intro then depends on the Next button.
     */
    private void verifyPermissions(IntroActivity introActivity) {
        // Check if we have write permission
        int writePermission = ContextCompat.checkSelfPermission(introActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        //If the storage permission has not been granted, request it.
        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    introActivity,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
        }
    }



    private void changeStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // setStatusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set. Both
            // calls exist from Lollipop on, hence the version check.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Inflates each slide on demand from layouts and uses the inflated View itself as the page
     * key. That is why isViewFromObject is an identity check and destroyItem can cast the key back
     * to a View to remove it.
     */
    public class MyViewPagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            // Inflating with attachToRoot false and then calling addView adds the page to the
            // container exactly once.
            View view = layoutInflater.inflate(layouts[position], container, false);
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            return layouts.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_EXTERNAL_STORAGE) {

            // Each entry in permissions pairs with the grantResults entry at the same index.
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                // On API 23 and above, a denial with no rationale to show is treated as "don't ask
                // again". The dialog cannot be cancelled and sends the user to the system settings
                // instead.
                if (grantResults[i] == PackageManager.PERMISSION_DENIED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !shouldShowRequestPermissionRationale(permission)) {
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
                    alertBuilder.setTitle(R.string.permission_title);
                    alertBuilder.setMessage(R.string.permission_desc);
                    alertBuilder.setCancelable(false);
                    alertBuilder.setPositiveButton(R.string.permission_button_text, (dialog, which) -> {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // A package: URI with this app's package name opens this app's own details
                        // page.
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, REQUEST_EXTERNAL_STORAGE);
                    });

                    AlertDialog alert = alertBuilder.create();
                    alert.show();

                }
            }

            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Only the first result decides whether the intro ends here. The other three
                // permissions may still be denied.
                launchHomeScreen();

            } else {

                // The toast appears on denial and also on a cancelled request with empty results.
                Toast.makeText(IntroActivity.this, getResources().getString(R.string.grant_permission_message), Toast.LENGTH_SHORT).show();
                // Denial triggers the request again while the system can still show its prompt.
                // After "don't ask again" the request would be denied at once, so it is not repeated.
                if (ActivityCompat.shouldShowRequestPermissionRationale(IntroActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    verifyPermissions(IntroActivity.this);
            }

        }
    }

}
