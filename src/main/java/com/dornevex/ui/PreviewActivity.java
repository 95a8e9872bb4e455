/*
 * Shows a read-only preview screen built from the extras of the Intent that started it. onCreate
 * binds the views and sets up the toolbar, then hands the extras bundle to showNoticeDetails. That
 * method fills the text fields and hides each label/value pair whose extra is missing or empty. It
 * then shows the HTML description with clickable links, calls showImages, and calls addPdfView if
 * a PDF path is given. Both of those add rows built from the same item layout into mLinearImage.
 * Image rows start with a placeholder and get their bitmap from loadImageFromUri in the
 * background; tapping a row opens a full-screen image or an external PDF viewer.
 */
package com.dornevex.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornevex.R;

import util.AppUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import base.BaseActivity;

public class PreviewActivity extends BaseActivity {

    /**
     * Filled in by ButterKnife.bind in onCreate; showNoticeDetails dereferences these fields, so
     * it must run after binding.
     */
    @BindView(R.id.txtType)
    TextView mTxtType;
    /**
     * Holds the date value, and mTxtlblTime below is its label; both are hidden together when the
     * date extra is absent or empty.
     */
    @BindView(R.id.txtDummyDate)
    TextView mTxtTime;
    @BindView(R.id.txtDate)
    TextView mTxtlblTime;
    @BindView(R.id.txtDummyDateCreated)
    TextView mTxtCreatedDate;
    @BindView(R.id.txtDummyNotice)
    TextView mtxtDummyNoticeFor;

    @BindView(R.id.llImage)
    LinearLayout mLinearImage;
    @BindView(R.id.text_send_to)
    TextView mTxtSendTo;
    @BindView(R.id.layout_send_to)
    LinearLayout mTxtSendLayout;
    @BindView(R.id.txtTitleDetail)
    TextView mTxtTitleDetail;

    @BindView(R.id.txtTitle)
    TextView mTxtTitle;
    @BindView(R.id.txtSubject)
    TextView mTxtSubject;
    @BindView(R.id.txtTeacher)
    TextView mTxtTeacher;
    @BindView(R.id.txtTClass)
    TextView mTxtClass;
    @BindView(R.id.textNoticeFor)
    TextView mTxtNoticeFor;

    /**
     * Value view for the from-date extra; mTxtDateFrom below is its label, and the pair is hidden
     * together.
     */
    @BindView(R.id.txtFromDate)
    TextView mTxtFromDate;
    @BindView(R.id.txtDateFrom)
    TextView mTxtDateFrom;

    @BindView(R.id.txtContent)
    TextView mTxtContent;

    /**
     * Made visible as soon as any image or PDF row is added; nothing in this class sets it back to
     * gone.
     */
    @BindView(R.id.text_detail_2)
    TextView txtDetailsPhoto;

    /**
     * The layout must contain every id bound above, because the binding's findRequiredViewAsType
     * throws when one is missing.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_preview;
    }


    /* loading the image from its Uri off the main thread */
    private void loadImageFromUri(ImageView imageView, Uri imageUri) {
        // Decoding runs in doInBackground, off the main thread; onPostExecute runs on the main
        // thread, which is the only place the ImageView is updated.
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... voids) {
                // Stays null if the stream cannot be opened or decodeStream cannot read an image,
                // and onPostExecute treats null as failure.
                Bitmap bitmap = null;
                try {
                    // Open an input stream from the Uri
                    InputStream inputStream = getContentResolver().openInputStream(imageUri);

                    // Decode input stream to a Bitmap
                    bitmap = BitmapFactory.decodeStream(inputStream);

                    // Close the input stream
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return bitmap;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // On failure the gallery placeholder set by showImages stays in place and a toast
                // is shown.
                if (bitmap != null) {
                    // Set the bitmap to the ImageView
                    imageView.setImageBitmap(bitmap);
                } else {
                    // Handle the case where the bitmap couldn't be loaded
                    Toast.makeText(PreviewActivity.this, "Failed to load image", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    //adding pdf in view
    private void addPdfView(final String path) {
        ArrayList<String> multImages = new ArrayList<>();
        txtDetailsPhoto.setVisibility(View.VISIBLE);
        // Inflated with a null parent, so the row takes default layout params when
        // mLinearImage.addView attaches it.
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.image_view_home_work, null);
        ImageView imageView = rowView.findViewById(R.id.imageviewMain);
        View txtClose = rowView.findViewById(R.id.btnCross);
        // The cross button is hidden here and in showImages, so preview rows offer no remove
        // action.
        txtClose.setVisibility(View.GONE);

        // PDF rows show a fixed PDF icon rather than a rendered page.
        imageView.setImageDrawable(AppUtils.getDrawable(this, R.drawable.pdf));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // Whether the file exists is checked at tap time, not when the row is added; a
                    // missing file makes the tap do nothing.
                    final File pdfFile = new File(path);

                    if (pdfFile.exists()) //Checking for the file is exist or not
                    {
                        // The authority is the package name plus ".provider"; if no matching
                        // FileProvider is declared, getUriForFile throws and the outer catch logs
                        // it.
                        Uri path = FileProvider.getUriForFile(PreviewActivity.this, getApplicationContext().getPackageName() + ".provider", pdfFile);
                        final Intent objIntent = new Intent(Intent.ACTION_VIEW);
                        objIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // The read grant lets the external viewer open the content Uri, since it
                        // cannot read this app's file path directly.
                        objIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        objIntent.setDataAndType(path, "application/pdf");
                        try {
                            startActivity(objIntent); //Starting the pdf viewer
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


        mLinearImage.addView(rowView);
    }

    //adding data from bundle
    private void showNoticeDetails(Bundle bundle) {
        // Adding Title
        if (bundle.containsKey(AppUtils.EXTRA_TITLE)
                && !TextUtils.isEmpty(bundle.getString(AppUtils.EXTRA_TITLE))) {
            mTxtTitleDetail.setText(bundle.getString(AppUtils.EXTRA_TITLE));
            mTxtTitle.setVisibility(View.VISIBLE);
            mTxtTitleDetail.setVisibility(View.VISIBLE);


        } else {
            mTxtTitle.setVisibility(View.GONE);
            mTxtTitleDetail.setVisibility(View.GONE);

        }

        // date
        if (bundle.containsKey("DorneVex.intent.extra.DATE")
                && !TextUtils.isEmpty(bundle.getString("DorneVex.intent.extra.DATE"))) {
            // Only the empty case changes visibility; a present date relies on the view's
            // visibility from the layout.
            mTxtTime.setText(bundle.getString("DorneVex.intent.extra.DATE"));
        } else {
            mTxtTime.setVisibility(View.GONE);
            mTxtlblTime.setVisibility(View.GONE);
        }
        // from date
        if (bundle.containsKey("DorneVex.intent.extra.FROM_DATE")
                && !TextUtils.isEmpty(bundle.getString("DorneVex.intent.extra.FROM_DATE"))) {
            mTxtFromDate.setText(bundle.getString("DorneVex.intent.extra.FROM_DATE"));
        } else {
            mTxtFromDate.setVisibility(View.GONE);
            mTxtDateFrom.setVisibility(View.GONE);
        }

        // data

        mTxtContent.setText(Html.fromHtml(bundle
                .getString("DorneVex.intent.extra.DESCRIPTION")));
        // LinkMovementMethod makes the links parsed from the HTML description clickable.
        mTxtContent.setMovementMethod(LinkMovementMethod.getInstance());

        //created date

        mTxtCreatedDate.setText(bundle.getString("DorneVex.intent.extra.SELECTED_DATE"));

        // Subject
        mTxtSubject.setText(bundle.getString("DorneVex.intent.extra.SUBJECT"));

        // Teacher
        mTxtTeacher.setText(bundle.getString("DorneVex.intent.extra.TEACHER"));
        // Class
        mTxtClass.setText(bundle.getString("DorneVex.intent.extra.CLASS_NAME"));

        //notice for
        mtxtDummyNoticeFor.setText(bundle.getString("extra_entity_for"));
        // showImages clears mLinearImage first, so it must run before addPdfView; the reverse
        // order would remove the PDF row. A null or empty list adds no image rows.
        showImages(bundle.getParcelableArrayList("DorneVex.intent.extra.IMAGES"));

        // Add PDF views dynamically
        if (bundle.containsKey(AppUtils.EXTRA_PDF_PATH)
                && !TextUtils.isEmpty(bundle.getString(AppUtils.EXTRA_PDF_PATH))) {
            addPdfView(bundle.getString(AppUtils.EXTRA_PDF_PATH));
        }

    }
    //add dynamic images view
    private void showImages(ArrayList<Uri> images) {
        // Removes rows from any earlier call so rows are not duplicated.
        mLinearImage.removeAllViews();
        ArrayList<String> multImages = new ArrayList<>();
        if (images!= null && images.size() > 0) {
            txtDetailsPhoto.setVisibility(View.VISIBLE);
            // The image views receive ids 0, 1, 2 and so on, in list order.
            int idImageView = 0;


            for (int i = 0; i < images.size(); i++) {
                LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View rowView = inflater.inflate(R.layout.image_view_home_work, null);
                // adding images
                ImageView imageView = rowView.findViewById(R.id.imageviewMain);
                View txtClose = rowView.findViewById(R.id.btnCross);
                txtClose.setVisibility(View.GONE);

                //set image id
                imageView.setId(idImageView);
                idImageView++;

                // The placeholder shows until loadImageFromUri delivers the bitmap.
                imageView.setImageDrawable(AppUtils.getDrawable(this, R.drawable.gallery_info));

                // Use a background task to load the Bitmap from the Uri
                loadImageFromUri(imageView, images.get(i));


                // An effectively final copy of the index for the listener; tapping the third row,
                // for example, passes images.get(2).
                int finalI = i;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The full-screen activity receives the Uri in its string form under
                        // ATTACHMENT_URL.
                        startActivity(new Intent(PreviewActivity.this, ImageFullViewActivity.class)
                                .putExtra(AppUtils.ATTACHMENT_URL, String.valueOf(images.get(finalI))));



                    }
                });


                mLinearImage.addView(rowView);


            }

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to come before showNoticeDetails, which writes to the bound views.
        ButterKnife.bind(this);
        // The toolbar is configured only when BaseActivity reports that it has one.
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Preview");
        }

        // Get extras
        Bundle b = getIntent().getExtras();
        // Without extras, the layout's defaults remain on screen.
        if (b != null) {
            String callFrom = b.getString("DorneVex.intent.extra.CALL_FROM");
            // Both values of the call-from extra lead to the same showNoticeDetails call.
            if (callFrom.equalsIgnoreCase("Work")) {

                showNoticeDetails(b);

            } else {

                showNoticeDetails(b);

            }

        }
    }


}
