/*
 * Turns a push-notification payload into one screen launch. It reads the type string from the
 * intent, compares it case-insensitively to choose the destination activity, copies a fixed set of
 * payload extras into that activity's intent, and closes itself. NotificationActivity starts it
 * with its own intent's extras when it was opened from a notification.
 */
package com.dornevex.ui;

import android.content.Intent;
import android.os.Bundle;

import base.BaseActivity;

import butterknife.ButterKnife;

import com.dornevex.Fragment.PreviousWarningCardFragment;
import com.dornevex.R;

import util.AppUtils;

/**
 * Routes a notification to its screen by its notification type (EXTRA_NOTIFICATION_TYPE), then closes itself.
 */
public class NotificationDetailActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.content_web_view;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // Routing runs only when the notification type is present and non-null; otherwise the activity just
        // finishes.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey(AppUtils.EXTRA_NOTIFICATION_TYPE) && getIntent().getStringExtra(AppUtils.EXTRA_NOTIFICATION_TYPE) != null) {
            Bundle mBundle = new Bundle();
            Intent intent = null;
            // Notice and Work both go to NotificationViewActivity, and the type string itself is
            // passed on as NOTICE_TYPE.
            if (getIntent().getStringExtra(AppUtils.EXTRA_NOTIFICATION_TYPE).equalsIgnoreCase("Notice")) {
                intent = new Intent(NotificationDetailActivity.this, NotificationViewActivity.class);
            } else if (getIntent().getStringExtra(AppUtils.EXTRA_NOTIFICATION_TYPE).equalsIgnoreCase("Work")) {
                intent = new Intent(NotificationDetailActivity.this, NotificationViewActivity.class);
            } else if (getIntent().getStringExtra(AppUtils.EXTRA_NOTIFICATION_TYPE).equalsIgnoreCase("WCardApproval")) {
                intent = new Intent(NotificationDetailActivity.this, AdminWaningCardActivity.class);
            } else if (getIntent().getStringExtra(AppUtils.EXTRA_NOTIFICATION_TYPE).equalsIgnoreCase("WCardParent")) {
                // WCardParent is the only type that adds extras of its own: the warning-card
                // fragment tag and CALL_FROM set to Dashboard.
                intent = new Intent(NotificationDetailActivity.this, FragmentHolderActivity.class);
                intent.putExtra("DorneVex.intent.extra.frag_tag", PreviousWarningCardFragment.fragmentTag);
                intent.putExtra("DorneVex.intent.extra.CALL_FROM", "Dashboard");
            } else if (getIntent().getStringExtra(AppUtils.EXTRA_NOTIFICATION_TYPE).equalsIgnoreCase("ParentNoteComment")) {
                intent = new Intent(NotificationDetailActivity.this, AdminNoteDetailActivity.class);
            } else if (getIntent().getStringExtra(AppUtils.EXTRA_NOTIFICATION_TYPE).equalsIgnoreCase("Outpass")) {
                intent = new Intent(NotificationDetailActivity.this, OutpassActivity.class);
            }
            // The same six string extras are copied for every type, read by key from the incoming
            // intent; a key that is missing puts null into the bundle.
            mBundle.putString("extra_activity_from", "Notification");
            mBundle.putString("DorneVex.intent.extra.ID", getIntent().getStringExtra(AppUtils.EXTRA_ITEM_ID));
            mBundle.putString("DorneVex.intent.extra.NOTICE_TYPE", getIntent().getStringExtra(AppUtils.EXTRA_NOTIFICATION_TYPE));
            mBundle.putString("DorneVex.intent.extra.CLASS_ID", getIntent().getStringExtra(AppUtils.CLASS_ID));
            mBundle.putString(AppUtils.NOTICE_LINK, getIntent().getStringExtra(AppUtils.NOTICE_LINK));
            mBundle.putString("DorneVex.intent.extra.STUDENT_ID", getIntent().getStringExtra(AppUtils.STUDENT_ID));
            // An unrecognized type leaves intent null, so nothing is started and the activity only
            // closes.
            if (intent != null) {
                startActivity(intent.putExtras(mBundle));
            }
        }
        // finish runs on every path, so this activity never stays on the back stack after routing.
        finish();
    }
}
