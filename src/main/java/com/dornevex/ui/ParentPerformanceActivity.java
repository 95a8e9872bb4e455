/*
 * Shows a student's results under two custom tabs, "Subject Wise" and "Term Wise". Each selection
 * places a new ClassTestFragment in the pagerNew container, while the ViewPager stays hidden.
 * Every fragment receives the same extras bundle, which holds the intent's extras plus a TYPE
 * value of "ClassTest" or "Term". The toolbar title is the class name extra when present, or a
 * formatted "Results" otherwise.
 */
package com.dornevex.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.dornevex.Fragment.ClassTestFragment;
import com.dornevex.R;

import util.AppUtils;
import util.LoadingDialog;

import base.BaseActivity;

public class ParentPerformanceActivity extends BaseActivity {
	@BindView(R.id.pager)
	ViewPager viewPager;
	@BindView(R.id.tab_layout)
	TabLayout tabLayout;
	@BindView(R.id.pagerNew)
	LinearLayout mPager;
	private LoadingDialog progressDialog;
	/**
	 * Starts as an empty bundle and is replaced by the intent's extras when present; showTab
	 * overwrites its TYPE entry on each call.
	 */
	private Bundle extras = new Bundle();

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_test_detail;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);

		if (hasToolbar()) {
			setSupportActionBar(getToolbar());
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
		}

		progressDialog = new LoadingDialog(this, "Please wait...");

		if(getIntent().getExtras()!=null){
			extras=getIntent().getExtras();
			if (getIntent().getExtras().containsKey("DorneVex.intent.extra.CLASS_NAME")) {
				if (hasToolbar())
					getSupportActionBar().setTitle(getIntent().getExtras().getString("DorneVex.intent.extra.CLASS_NAME"));
			}else{
				if (hasToolbar())
					getSupportActionBar().setTitle(AppUtils.formatTitle("Results"));
			}
		}

		// Both tabs use the custom tab layout so the label is set on its tab_title view.
		TabLayout.Tab tabSubjectWise = tabLayout.newTab();
		tabSubjectWise.setCustomView(R.layout.custom_tab_layout);
		View subjectWiseView = tabSubjectWise.getCustomView();
		TextView txtSubjectWise = subjectWiseView.findViewById(R.id.tab_title);
		txtSubjectWise.setText("Subject Wise");
		tabLayout.addTab(tabSubjectWise);

		TabLayout.Tab tabTermWise = tabLayout.newTab();
		tabTermWise.setCustomView(R.layout.custom_tab_layout);
		View termWiseView= tabTermWise.getCustomView();
		TextView txtTerm = termWiseView.findViewById(R.id.tab_title);
		txtTerm.setText("Term Wise");
		tabLayout.addTab(tabTermWise);

		// The parent of each custom view is cast to LinearLayout and given the selector
		// background.
		for (int i = 0; i < tabLayout.getTabCount(); i++) {
			LinearLayout tab = (LinearLayout) ( tabLayout.getTabAt(i)).getCustomView().getParent();
			tab.setBackground(ContextCompat.getDrawable(this,R.drawable.tab_selector));
		}
		// Fragments are shown in pagerNew, so that container is made visible and the ViewPager is
		// hidden.
		mPager.setVisibility(View.VISIBLE);
		viewPager.setVisibility(View.GONE);

		// Shows the first tab's fragment directly, because the listener is attached only
		// afterwards.
		showTab(0);

		tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				showTab(tab.getPosition());
			}


			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {
			}
		});
	}

	/**
	 * Maps tab 0 to "ClassTest" and tab 1 to "Term". Any other position returns before touching
	 * extras or the container.
	 */
	private void showTab(int position){
		String type;
		Fragment fragment;

		switch (position) {
			case 0:
				type="ClassTest";
				fragment = new ClassTestFragment();
				break;
			case 1:
				type="Term";
				fragment = new ClassTestFragment();
				break;
			default:
				return;
		}

		extras.putString("DorneVex.intent.extra.TYPE",type);
		fragment.setArguments(extras);
		showFragment(fragment);
	}


	/**
	 * Replaces whatever fragment is in pagerNew. It sets the arguments to the shared extras again
	 * before committing, so callers other than showTab also pass the intent extras; the commit is
	 * carried out asynchronously.
	 */
	public void showFragment(Fragment fragment) {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.replace(R.id.pagerNew, fragment);
		fragment.setArguments(extras);
		fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		fragmentTransaction.commit();
	}

}
