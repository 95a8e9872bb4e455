/*
 * Shows a two-tab screen of videos for one subject and class, where each tab puts a video list
 * fragment into the same container. onCreate builds the tabs with custom title views, reads the
 * subject and class ids from the launching intent and loads the first tab. Later tab selections go
 * through loadTabFragment, which builds a fresh argument bundle and hands the fragment to
 * replaceFragment. The bundle field is state shared by those two methods, so replaceFragment
 * relies on loadTabFragment having just filled it.
 */
package com.dornevex.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.dornevex.Fragment.StandardVideoFragment;
import com.dornevex.R;

import util.AppUtils;

import base.BaseActivity;

public class YoutubeThumbnailActivityNew extends BaseActivity {

    @BindView(R.id.linearPager)
    LinearLayout mPager;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Both ids stay null when the intent carries no extras, and are then passed to the fragment as
     * null arguments.
     */
    private String subjectId, classId;
    /**
     * Replaced on every loadTabFragment call, so a fragment already shown keeps its own arguments
     * unchanged.
     */
    private Bundle bundle = new Bundle();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_youtube_thumbnail_new;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(AppUtils.getDrawable(this, R.drawable.ic_up));

        TabLayout.Tab teacherVideo = tabLayout.newTab();
        teacherVideo.setCustomView(R.layout.custom_tab_layout);
        TextView title = teacherVideo.getCustomView().findViewById(R.id.tab_title);
        title.setText("Teacher Videos");
        // add the tab to the TabLayout
        tabLayout.addTab(teacherVideo);

        TabLayout.Tab generalVideo = tabLayout.newTab();
        generalVideo.setCustomView(R.layout.custom_tab_layout);
        TextView title1 = generalVideo.getCustomView().findViewById(R.id.tab_title);
        title1.setText("General Videos");
        // add the tab to the TabLayout
        tabLayout.addTab(generalVideo);


        // Runs after both tabs have custom views; each custom view's parent is the tab's own view,
        // which gets the selector background.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            LinearLayout tab = ((LinearLayout) tabLayout.getTabAt(i).getCustomView().getParent());
            tab.setBackground(ContextCompat.getDrawable(this, R.drawable.tab_selector));
        }

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        mPager.setVisibility(View.VISIBLE);
        // Registered after the tabs were added, so the automatic selection of the first added tab
        // fires no callback, which is why onCreate loads tab 0 itself below.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                loadTabFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        if (getIntent().getExtras() != null) {
            String subject = getIntent().getExtras().getString("DorneVex.intent.extra.SUBJECT");
            if (hasToolbar()) {
                getSupportActionBar().setTitle(AppUtils.formatTitle(subject + " Videos"));
            }

            subjectId = getIntent().getExtras().getString("DorneVex.intent.extra.SUBID");
            classId = getIntent().getExtras().getString("DorneVex.intent.extra.CLASS_ID");
        }

        // Comes after the extras are read so that the first fragment receives the class and
        // subject ids.
        loadTabFragment(0);

    }

    /**
     * Position 0 (Teacher Videos) sends IS_SCHOOL_VIDEO true and position 1 (General Videos) sends
     * false, both with the same class and subject ids; any other position loads nothing.
     */
    private void loadTabFragment(int position) {
        Fragment fragment;
        bundle = new Bundle();
        switch (position) {
            case 0:
                fragment = new StandardVideoFragment();
                bundle.putString("DorneVex.intent.extra.CLASS_ID", classId);
                bundle.putString("DorneVex.intent.extra.SUBID", subjectId);
                bundle.putBoolean("DorneVex.intent.extra.IS_SCHOOL_VIDEO", true);
                fragment.setArguments(bundle);
                replaceFragment(fragment);
                break;
            case 1:
                fragment = new StandardVideoFragment();
                bundle.putString("DorneVex.intent.extra.CLASS_ID", classId);
                bundle.putString("DorneVex.intent.extra.SUBID", subjectId);
                bundle.putBoolean("DorneVex.intent.extra.IS_SCHOOL_VIDEO", false);
                fragment.setArguments(bundle);
                replaceFragment(fragment);
                break;
        }
    }

    public void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.linearPager, fragment);
        // Sets the shared bundle field again, which is the same bundle loadTabFragment just
        // attached; a call from anywhere else would attach whatever bundle the last tab load
        // built.
        fragment.setArguments(bundle);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // commit schedules the swap on the main thread rather than running it at once.
        fragmentTransaction.commit();
    }

}
