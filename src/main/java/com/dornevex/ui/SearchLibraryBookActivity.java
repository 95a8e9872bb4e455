package com.dornevex.ui;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dornevex.R;

import base.BaseActivity;

/** The library user's book search screen: a search field over the list of books. */
public class SearchLibraryBookActivity extends BaseActivity {

    RelativeLayout mLayoutNorecord;
    EditText edtSearch;
    RecyclerView mRecyclerLibraryData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mRecyclerLibraryData.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search_library_book;
    }
}
