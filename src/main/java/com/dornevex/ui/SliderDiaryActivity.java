/*
 * Shows the diary items passed in the launching intent as swipeable pages, opening on the page
 * chosen by the passed position. onCreate reads the extras, builds a DiaryPagerAdapter over
 * diaryItems and keeps currentPosition in step with the selected page. The floating button sends
 * the item under currentPosition to FragmentHolderActivity with request code 101. onActivityResult
 * receives the edited item back, swaps it into the list by matching diary id, refreshes the
 * adapter and raises the static diaryUpdated flag.
 */
package com.dornevex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dornevex.R;

import model.DiaryItem;
import model.UnusedDiaryItem;

import util.AppUtils;
import util.SessionPrefs;

import java.util.ArrayList;

import base.BaseActivity;

import adapter.DiaryPagerAdapter;

public class SliderDiaryActivity extends BaseActivity {


    //region OBJECTS
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.fab)
    FloatingActionButton mEdit;

    ArrayList<UnusedDiaryItem> unusedDiaryItems = new ArrayList<>();

    /**
     * Index in the intent's list of the page to show first. getInt returns 0 when the extras lack
     * it.
     */
    private int initialPosition;
    private DiaryPagerAdapter adapter;
    private ArrayList<DiaryItem> diaryItems;
    private String className;
    private int teacherClassId;
    private int classId;
    private int subjectId;
    /**
     * Set only by onPageSelected. That listener is registered before the initial setCurrentItem,
     * so a non-zero start page is recorded here too.
     */
    private int currentPosition;

    /**
     * Static, so once set it stays true across instances until other code resets it.
     */
    public static boolean diaryUpdated = false;

    //endregion

    //region ACTIVITY OVERRIDE METHODS

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any OK result carrying a diary_item extra is treated
        // as an edit.
        if (resultCode == RESULT_OK && data.getExtras().containsKey("DorneVex.intent.extra.diary_item")) {
            diaryUpdated = true;
            DiaryItem updatedItem = data.getExtras().getParcelable("DorneVex.intent.extra.diary_item");
            // Removing and re-adding at the same index keeps the order and size of the list. Only
            // the first matching id is replaced, and if no id matches, the list is unchanged.
            for (int i = 0; i < diaryItems.size(); i++) {
                if (updatedItem.getDiaryId().equals(diaryItems.get(i).getDiaryId())) {
                    diaryItems.remove(i);
                    diaryItems.add(i, updatedItem);
                    break;
                }
            }
            // The adapter gets both the whole list and the single changed item before it is told
            // to redraw.
            adapter.updateItems(diaryItems);
            adapter.updateItem(updatedItem);
            adapter.notifyDataSetChanged();
        }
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
        diaryItems = new ArrayList<>();


        if (getIntent().getExtras() != null) {
            initialPosition = getIntent().getExtras().getInt(AppUtils.EXTRA_POSITION);
            // getParcelableArrayListExtra returns null when the extra is absent, which is why the
            // initial page selection below checks for null.
            diaryItems = getIntent().getParcelableArrayListExtra(AppUtils.EXTRA_DIARY_ITEMS);
            className = getIntent().getExtras().getString("DorneVex.intent.extra.CLASS_NAME");
            teacherClassId = getIntent().getExtras().getInt("DorneVex.intent.extra.TEACHER_CLASS_ID");
            subjectId = getIntent().getExtras().getInt("DorneVex.intent.extra.SUBJECT");
            classId = getIntent().getExtras().getInt("DorneVex.intent.extra.CLASS_ID");
        }

        if (hasToolbar()) {
            getSupportActionBar().setTitle(AppUtils.formatTitle("Planner - ") + className);
        }

        // user types 1 and 2 may not edit the planner
        if (SessionPrefs.getUserType(this)==1|| SessionPrefs.getUserType(this)==2){
            mEdit.setVisibility(View.GONE);
        }

        // Registered even when the button is hidden, but a GONE view cannot be tapped.
        mEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // currentPosition is the page on screen, so the editor receives the item the user
                // is looking at.
                DiaryItem diaryItem = diaryItems.get(currentPosition);
                Intent intent = new Intent(SliderDiaryActivity.this, FragmentHolderActivity.class);
                intent.putExtra("DorneVex.intent.extra.frag_tag", "CreateDiaryFragment");
                intent.putExtra("DorneVex.intent.extra.CLASS_NAME", className);
                intent.putExtra("DorneVex.intent.extra.TEACHER_CLASS_ID", teacherClassId);
                intent.putExtra("DorneVex.intent.extra.SUBJECT", subjectId);
                intent.putExtra("DorneVex.intent.extra.CLASS_ID", classId);
                intent.putExtra("DorneVex.intent.extra.TEACHER_CLASS_ID", teacherClassId);
                intent.putExtra("DorneVex.intent.extra.diary_item", diaryItem);
                intent.putExtra("DorneVex.intent.extra.diary_id", diaryItem.getDiaryId());
                // Request code 101; the edited item returns through onActivityResult.
                startActivityForResult(intent, 101);
            }
        });


        adapter = new DiaryPagerAdapter(this, diaryItems, new DiaryPagerAdapter.OnItemActionListener() {
            @Override
            public void onItemAction(View view, DiaryItem item) {

                // Only taps on btnAdd are acted on; any other view reported by the adapter is
                // ignored.
                if (view.getId() == R.id.btnAdd) {
                    Bundle arg = new Bundle();
                    Intent intent = new Intent(SliderDiaryActivity.this, FragmentHolderActivity.class);
                    // The tag and class data go into a Bundle that putExtras merges into the
                    // intent, while the item is put on the intent directly; both arrive as extras.
                    arg.putString("DorneVex.intent.extra.frag_tag", "PreviousDiaryFragment");
                    arg.putString("DorneVex.intent.extra.CLASS_NAME", className);
                    arg.putInt("DorneVex.intent.extra.TEACHER_CLASS_ID", teacherClassId);
                    intent.putExtra("DorneVex.intent.extra.diary_item", item);
                    // The id is sent as an int here but as a String by the edit button. parseInt
                    // throws NumberFormatException when the id is not numeric.
                    arg.putInt("DorneVex.intent.extra.diary_id", Integer.parseInt(item.getDiaryId()));
                    startActivity(intent.putExtras(arg));
                }
            }
        });

        mViewPager.setAdapter(adapter);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // initialPosition must be below size. The loop has no break, so with duplicate ids the
        // pager ends on the last match; for ids a, b, a with initialPosition 0, pages 0 and then 2
        // are selected.
        if (diaryItems != null && diaryItems.size() > 0) {
            for (int i = 0; i < diaryItems.size(); i++) {
                if (diaryItems.get(initialPosition).getDiaryId().equalsIgnoreCase(diaryItems.get(i).getDiaryId())) {
                    mViewPager.setCurrentItem(i);
                }
            }
        }

        // Keeps the soft keyboard hidden when this window takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // No items are inflated here; returning true still lets the menu be shown.
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow just finishes this activity, returning to whichever screen launched it.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    //endregion

    //region UTILITY METHODS

    @Override
    protected int getLayoutResId() {
        // This layout must contain view_pager and fab, since the binding looks both up as required
        // views.
        return R.layout.activity_slider_diary;
    }


    //endregion
}
