/*
 * Shows a four-page swipeable guide whose pages are built from a fixed drawable list. An indicator
 * tracks the selected page and is hidden on the last one.
 */
package com.fenrolor.guaguahuode.dh;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.fenrolor.base.BaseActivity;
import com.fenrolor.fragment.GuidePageFrgment;
import com.drasalin.customview.Indicator;

/**
 * 引导页
 *
 */
public class GuidePageActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.o);

        initPager();
    }

    private void initPager() {
        // The array order is the page order, and its length sets both the page count and which
        // position counts as the last page.
        final int[] imageIds = {R.drawable.M, R.drawable.N, R.drawable.O, R.drawable.P};
        final ViewPager viewPager = (ViewPager) findViewById(R.id.eY);
        final Indicator indicator = (Indicator) findViewById(R.id.aP);

        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return imageIds.length;
            }

            @Override
            public Fragment getItem(int position) {
                Fragment frag = new GuidePageFrgment();
                Bundle b = new Bundle();
                // Only the last page gets show=true in its arguments; with four images that is
                // position 3, and positions 0 to 2 get false.
                if (position == imageIds.length - 1) {
                    b.putBoolean("show", true);
                } else {
                    b.putBoolean("show", false);
                }
                b.putString("path", "drawable://" + imageIds[position]);
                frag.setArguments(b);
                return frag;
            }
        };

        viewPager.setAdapter(adapter);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // ViewPager does not call this for the page shown when the adapter is first set,
                // so the indicator starts in whatever state the layout gives it.
                indicator.setCurrentIndex(position);
                if (position == imageIds.length - 1) {
                    // INVISIBLE rather than GONE keeps the indicator's space, so the page layout
                    // does not shift on the last page.
                    indicator.setVisibility(View.INVISIBLE);
                } else {
                    indicator.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
