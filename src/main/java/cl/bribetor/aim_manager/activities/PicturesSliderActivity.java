/*
 * Reads the image paths from the launching intent and gives them to the pager, whose adapter
 * builds one ImageFragment per path only when that page is needed, passing the path under "img".
 */
package cl.bribetor.aim_manager.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.fragments.ImageFragment;

/**
 * Pages through the images at picturesPaths, one ImageFragment each.
 */
public class PicturesSliderActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pictures_slider);

        final ArrayList<String> paths = getIntent().getStringArrayListExtra("picturesPaths");
        ViewPager viewPager = (ViewPager) findViewById(R.id.pictures_pager);
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Each page gets a new fragment with the path in its arguments bundle, which
                // Android restores if the fragment is recreated.
                Bundle bundle = new Bundle();
                bundle.putString("img", paths.get(position));
                ImageFragment fragment = new ImageFragment();
                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public int getCount() {
                // A missing extra gives zero pages, so getItem never reaches the null list.
                return paths == null ? 0 : paths.size();
            }
        });
    }
}
