/*
 * Runs the app's main screen. At start it asks for the user's location, which is stored on
 * MyAppliaction when it arrives, and then adds the three tabs to one container in a single
 * transaction. Tapping a tab label shows that tab and hides the others, so every tab keeps its
 * state, and selecting the My tab also posts event 4099.
 */
package com.selvatro.sample.ui;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;

import com.reading.fatecome.R;
import com.selvatro.sample.MyAppliaction;
import com.selvatro.sample.ui.discover.DiscoverFragment;
import com.selvatro.sample.ui.home.HomeFragment;
import com.selvatro.sample.ui.my.MyFragment;
import com.selvatro.sample.utils.LocationHelper;

import lib.view.event.EventReporter;

/**
 * The main screen: locates the user, then the tabs, all added at start and shown one at a time.
 */
public class MainActivity extends FragmentActivity {
    /**
     * Created with the activity; their order sets the index of each tab, 0 to 2, that showTab()
     * uses.
     */
    private final Fragment[] tabs = {new HomeFragment(), new DiscoverFragment(), new MyFragment()};
    private TextView[] tabViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Location is asynchronous: MyAppliaction.location stays null until onLocation runs, so
        // readers must handle null.
        new LocationHelper(this).startLocation(new LocationHelper.LocationCallback() {
            @Override
            public void onLocation(AMapLocation location) {
                MyAppliaction.getInstance().location = location;
            }
        });
        // Order must match tabs, since one index selects both the fragment and its label.
        tabViews = new TextView[]{findViewById(R.id.tab_home), findViewById(R.id.tab_discover), findViewById(R.id.tab_my)};
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // All tabs are added and none is removed later, so hiding keeps each one's views and
        // state.
        for (Fragment tab : tabs) {
            transaction.add(R.id.fl_content, tab);
        }
        // commit() is queued; the showTab(0) transaction commits after it, so the tabs exist
        // before they are shown or hidden.
        transaction.commit();
        for (int i = 0; i < tabViews.length; i++) {
            final int index = i;
            tabViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(index);
                }
            });
        }
        // Opens on Home, index 0.
        showTab(0);
    }

    /**
     * Shows tabs[index] and hides every other tab in one transaction, then marks only the matching
     * label as selected.
     */
    private void showTab(int index) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            if (i == index) {
                transaction.show(tabs[i]);
            } else {
                transaction.hide(tabs[i]);
            }
        }
        transaction.commit();
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(i == index);
        }
        // Index 2 is MyFragment; the event is posted on every selection, re-taps included.
        if (index == 2) {
            // the My tab shows the user's detail fetched afresh
            EventReporter.post(4099, "");
        }
    }
}
