/*
 * Shows one work item or notice on a single screen and runs the server calls that act on it.
 * onCreate reads the starting Intent in one of two ways. With no ID extra, it fills the views
 * straight from the extras and picks the buttons by the caller's name in CALL_FROM. With an ID
 * extra, it fetches the item through loadWorkDetails or loadNoticeDetails and fills the views from
 * the reply. Along either path it sets contentType, commentEnabled, editable and isDelete, which
 * onPrepareOptionsMenu later reads to choose among the three toolbar items. Attachments and
 * solution files open from a folder under the app's files directory through a FileProvider, and an
 * AsyncTask downloads them first when they are missing.
 */
package com.dornevex.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.dornevex.Fragment.ApprovedWorkFragment;
import com.dornevex.Fragment.HomeworkNoticeFragment;
import com.dornevex.Fragment.PreviousNoticeFragment;
import com.dornevex.R;
import com.dornevex.ui.widget.CircleImageView;

import model.Recipient;
import model.Work;
import model.Notice;
import model.Attachment;

import util.AppUtils;
import util.DateUtils;
import util.FileDownloader;
import util.LoadingDialog;
import util.SessionPrefs;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import base.BaseActivity;

import app.previouswork.PreviousHomeworkFragment;

import network.NetworkUtils;

import json.BooleanTypeAdapter;

import api.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewDetailsActivity extends BaseActivity
{
	/**
	 * Kind of audience the item was sent to, such as School or class. showRecipients builds the
	 * "Sent to" label from it and calls equalsIgnoreCase on it, so every caller checks it for null
	 * and empty first.
	 */
	private String sendToEntity;
	/**
	 * Id of the shown work or notice. It comes from WORK_ID on the extras path or from ID on the
	 * fetch path, and every server call and every screen launched from here sends it.
	 */
	private int itemId;
	/**
	 * Name of the screen that opened this one, or "work"/"Notice" when the item is fetched by id.
	 * It picks the button layout in onCreate, is forwarded to CommentActivity and the seen-status
	 * screens, and decides which of those two seen screens opens.
	 */
	private String callFrom;
	/**
	 * Set to "work", "notice" or "Notice" by the onCreate path taken. Every reader compares it
	 * ignoring case. It chooses the attachment folder, the delete call and the menu items. It
	 * stays empty when the Intent carries no extras.
	 */
	private String contentType = "";
	/**
	 * File name of the work's solution inside the download folder under filesDirPath. The label
	 * set in onCreate, the textDownload click and DownloadSolutionTask all build the same path
	 * from it.
	 */
	private String solutionFileName = "";
	private String videoId = "";
	/**
	 * Checked with URLUtil.isValidUrl before it is opened, so an absent or malformed extra gives a
	 * toast instead of an intent.
	 */
	private String studyLinkUrl = "";
	/**
	 * Lets the delete item show when isDelete is false, and, while false, makes onCreate attach
	 * the scroll-sharing touch listener to the content field. It is set from the APPROVAL_STATUS
	 * extra read as a boolean, or to true for approval status 0.
	 */
	private boolean editable;
	/**
	 * Static so that other screens can read it after this activity has finished. onCreate resets
	 * it to false for each new instance, and each successful delete, approve, reject or update
	 * sets it to true before finish.
	 */
	public static boolean resultChanged;
	/**
	 * Created in onCreate, so the action methods and download tasks, which call show() on it
	 * directly, may only run after that; the callbacks still check it for null before dismissing.
	 */
	private LoadingDialog loadingDialog;
	private boolean isAdmin;
	/**
	 * Set only from the is_admin/is_delete extras on the extras path; when true,
	 * onPrepareOptionsMenu shows the delete item for work and notices, and onCreate shows the copy
	 * link to teachers.
	 */
	private boolean isDelete;
	private boolean commentEnabled;
	private String teacherId;
	/**
	 * Defaults to true, so the seen-status item stays available to user type 3 unless the caller
	 * passes false in enable_is_seen_hide.
	 */
	private boolean seenHideEnabled = true;
	/**
	 * Decides whether the submit button reads "View Submitted Homework" or "Submit Homework", and
	 * is passed on to SubmitHomeworkActivity.
	 */
	private boolean isWorkSubmitted;
	/**
	 * The three ids keep -1 when their extras are absent and are forwarded unchanged to the copy
	 * screen from txtCopyHomework.
	 */
	private int teacherClassId   = -1;
	private int subjectId   =  -1;
	private int classId   =  -1;


	/**
	 * Set in onCreate from getFilesDir(). Downloads go into a subfolder of it, and a file found
	 * there is opened instead of being downloaded again.
	 */
	private String filesDirPath = "";
	/**
	 * These views are bound by ButterKnife.bind in onCreate and stay null until then, so nothing
	 * may touch them before that call.
	 */
	@BindView (R.id.edtContent) EditText mEdtContent;
	@BindView (R.id.txtTitleDetail) TextView mTxtTitleDetail;
	@BindView (R.id.txtTitle) TextView mTxtTitle;
	@BindView (R.id.txtContent) TextView mTxtContent;
	@BindView (R.id.txtNoticeFor) TextView mTxtNoticeFor;
	@BindView (R.id.txtSendTo) TextView mTxtSendTo;
	@BindView (R.id.txtSendLayout) LinearLayout mTxtSendLayout;
	@BindView (R.id.mtxtDummyNoticeFor) TextView mtxtDummyNoticeFor;
	@BindView (R.id.txtType) TextView mTxtType;
	@BindView (R.id.txtTime) TextView mTxtTime;
	@BindView (R.id.txtlblTime) TextView mTxtlblTime;
	@BindView (R.id.btnCancel) Button mBtnCancel;
	@BindView (R.id.btnSave) Button mBtnSave;
	@BindView (R.id.linearImage) LinearLayout mLinearImage;
	@BindView (R.id.imgYouTube) ImageView imgYouTube;
	@BindView (R.id.imgStudyLink) ImageView imgStudyLink;
	@BindView (R.id.textDownload) TextView mTxtDownloadSolution;
	@BindView (R.id.txtCreatedDate) TextView mTxtCreatedDate;
	@BindView (R.id.txtSubject) TextView mTxtSubject;
	@BindView (R.id.txtTeacher) TextView mTxtTeacher;
	@BindView (R.id.txtClass) TextView mTxtClass;
	@BindView (R.id.fromdate_layout) LinearLayout layoutFromDate;
	@BindView (R.id.txtFromDate) TextView mTxtFromDate;
	@BindView (R.id.txtDateFrom) TextView mTxtDateFrom;
	@BindView (R.id.txtCopyHomework) TextView mTxtCopyHomework;
	@BindView (R.id.btnSubmitHomework) Button btnSubmitHomework;
	@BindView (R.id.txt_details_photo) TextView txtDetailsPhoto;
	@BindView (R.id.txt_note) TextView txtNote;


	/**
	 * Deletes the notice with itemId after the user confirms in the menu dialog. A Status of "OK"
	 * only closes the dialog. "Success" shows a toast, sets resultChanged and RESULT_OK, and
	 * finishes. Any other Status shows the server's Message, and an unsuccessful or bodiless reply
	 * shows the HTTP message.
	 */
	private void deleteNotice()
	{

		// Checked before the dialog is shown, so an offline tap leaves nothing on screen but the
		// toast.
		if (!NetworkUtils.isConnected(this))
		{
			Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT)
			     .show();

			return;
		}

		loadingDialog.show();

		JsonObject request = new JsonObject();

		request.addProperty("DbCon", SessionPrefs.getDbCon(this));
		request.addProperty("NoticeId", itemId);

		// Retrofit's enqueue runs the request off the main thread and delivers both callbacks back
		// on it, so the callbacks below can show toasts, change views and call finish directly.
		final Call<JsonObject> call = ApiClient.getInstance(this).getApiService()
		                                       .deleteNotice(AppUtils.getAuthToken(this), request);
		call.enqueue(new Callback<JsonObject>()
		{
			@Override
			public void onFailure(Call<JsonObject> call, Throwable t)
			{
				Toast.makeText(ViewDetailsActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT)
				     .show();

				if (loadingDialog != null)
				{
					loadingDialog.dismissSafely(ViewDetailsActivity.this);
				}
			}

			@Override
			@SuppressLint ( "SetTextI18n" )
			public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
			{
				if (response.isSuccessful() && response.body() != null)
				{
					// This branch returns before the shared dismissal at the end of onResponse, so
					// it dismisses the dialog itself; without that the dialog would stay up.
					if (response.body()
					            .get("Status")
					            .getAsString()
					            .equalsIgnoreCase("OK"))
					{
						if (loadingDialog != null)
						{
							loadingDialog.dismissSafely(ViewDetailsActivity.this);
						}
						return;
					}

					if (response.body()
					            .get("Status")
					            .getAsString()
					            .equalsIgnoreCase("Success"))
					{
						Toast.makeText(getApplicationContext(), "Notice deleted successfully", Toast.LENGTH_SHORT)
						     .show();
						// Set before finish so the flag is already true when the calling screen
						// resumes and reads it.
						resultChanged = true;
						setResult(Activity.RESULT_OK);
						finish();
					}
					else
					{
						Toast.makeText(getApplicationContext(), response.body()
						                                                .get("Message")
						                                                .getAsString(), Toast.LENGTH_SHORT)
						     .show();
					}
				}
				else
				{
					Toast.makeText(ViewDetailsActivity.this, response.message(), Toast.LENGTH_SHORT)
					     .show();
				}

				if (loadingDialog != null)
				{
					loadingDialog.dismissSafely(ViewDetailsActivity.this);
				}
			}
		});
	}

	/**
	 * Same flow and reply handling as deleteNotice, but sends itemId as WorkId to the work delete
	 * endpoint; the delete item picks it whenever contentType is not notice.
	 */
	private void deleteWork()
	{
		if (!NetworkUtils.isConnected(this))
		{
			Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT)
			     .show();

			return;
		}

		loadingDialog.show();

		JsonObject request = new JsonObject();

		request.addProperty("DbCon", SessionPrefs.getDbCon(this));
		request.addProperty("WorkId", itemId);

		final Call<JsonObject> call = ApiClient.getInstance(this).getApiService()
		                                       .deleteWork(AppUtils.getAuthToken(this), request);
		call.enqueue(new Callback<JsonObject>()
		{
			@Override
			public void onFailure(Call<JsonObject> call, Throwable t)
			{
				Toast.makeText(ViewDetailsActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT)
				     .show();

				if (loadingDialog != null)
				{
					loadingDialog.dismissSafely(ViewDetailsActivity.this);
				}
			}

			@Override
			@SuppressLint ( "SetTextI18n" )
			public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
			{
				if (response.isSuccessful() && response.body() != null)
				{
					if (response.body()
					            .get("Status")
					            .getAsString()
					            .equalsIgnoreCase("OK"))
					{
						if (loadingDialog != null)
						{
							loadingDialog.dismissSafely(ViewDetailsActivity.this);
						}
						return;
					}
					if (response.body()
					            .get("Status")
					            .getAsString()
					            .equalsIgnoreCase("Success"))
					{
						Toast.makeText(getApplicationContext(), "Work deleted successfully", Toast.LENGTH_SHORT)
						     .show();
						resultChanged = true;
						setResult(Activity.RESULT_OK);
						finish();
					}
					else
					{
						Toast.makeText(getApplicationContext(), response.body()
						                                                .get("Message")
						                                                .getAsString(), Toast.LENGTH_SHORT)
						     .show();
					}
				}
				else
				{
					Toast.makeText(ViewDetailsActivity.this, response.message(), Toast.LENGTH_SHORT)
					     .show();
				}

				if (loadingDialog != null)
				{
					loadingDialog.dismissSafely(ViewDetailsActivity.this);
				}
			}
		});
	}

	/**
	 * Turns on comments for the shown item. Because the request uses the generic Id key, one call
	 * serves both works and notices. On Success commentEnabled becomes true, so the next tap on
	 * the comment item opens CommentActivity instead of asking again.
	 */
	private void enableComments()
	{
		if (!NetworkUtils.isConnected(this))
		{
			Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT)
			     .show();

			return;
		}

		loadingDialog.show();


		JsonObject request = new JsonObject();

		request.addProperty("DbCon", SessionPrefs.getDbCon(this));
		request.addProperty("Id", itemId); //WorkID or NoticeId

		final Call<JsonObject> call = ApiClient.getInstance(this).getApiService()
		                                       .enableComments(AppUtils.getAuthToken(this), request);
		call.enqueue(new Callback<JsonObject>()
		{
			@Override
			public void onFailure(Call<JsonObject> call, Throwable t)
			{
				if (loadingDialog != null)
				{
					loadingDialog.dismissSafely(ViewDetailsActivity.this);
				}

				// A transport failure shows the throwable's own message here, not the fixed
				// not-responding text used by the other calls.
				Toast.makeText(ViewDetailsActivity.this, t.getMessage(), Toast.LENGTH_SHORT)
				     .show();
			}

			@Override
			@SuppressLint ( "SetTextI18n" )
			public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
			{
				// Comments count as enabled only when the body's Status is "Success"; a refusal shows
				// the server's Message.
				if (response.isSuccessful() && response.body() != null && response.body().get("Status").getAsString().equalsIgnoreCase("Success"))
				{
					commentEnabled = true;

					Toast.makeText(ViewDetailsActivity.this, "Comment enable for this homework successfully.", Toast.LENGTH_SHORT)
					     .show();
				}
				else
				{

					// With no body, the HTTP status message is shown instead, so a missing body
					// can't throw while reading Message.
					Toast.makeText(ViewDetailsActivity.this, response.body() != null ? response.body().get("Message").getAsString() : response.message(), Toast.LENGTH_SHORT)
					     .show();
				}

				if (loadingDialog != null)
				{
					loadingDialog.dismissSafely(ViewDetailsActivity.this);
				}
			}
		});

	}

	/**
	 * Plays an m4a attachment. It sends the file name and school code, with no auth token or
	 * DbCon, to the download endpoint and reads a URL from the reply's Message field. The tap
	 * handler shows loadingDialog before calling it, and both callbacks dismiss it.
	 */
	private void openFile(final String fileName)
	{
		JsonObject request = new JsonObject();
		request.addProperty("FileName", fileName);
		request.addProperty("SchoolCode", SessionPrefs.getSchoolCode(this));

		final Call<JsonObject> call = ApiClient.getInstance(this)
		                                       .getApiService()
		                                       .downloadFile(request);
		call.enqueue(new Callback<JsonObject>()
		{
			@Override
			public void onFailure(Call<JsonObject> call, Throwable t)
			{
				if (loadingDialog != null)
				{
					loadingDialog.dismissSafely(ViewDetailsActivity.this);
				}

				Toast.makeText(ViewDetailsActivity.this, t.getMessage(), Toast.LENGTH_SHORT)
				     .show();
			}

			@Override
			public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
			{
				if (response.isSuccessful())
				{
					String url = response.body()
					                     .get("Message")
					                     .getAsString();

					Intent i = new Intent();
					i.setAction(Intent.ACTION_VIEW);
					// NEW_TASK starts the player as its own task, so this screen's back stack is
					// not mixed into it.
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					i.setDataAndType(Uri.parse(url), "audio/*");
					try
					{
						startActivity(i);
					}
					catch (ActivityNotFoundException ex)
					{
						Toast.makeText(ViewDetailsActivity.this, "There is no application to view this document.", Toast.LENGTH_SHORT)
						     .show();
					}
				}
				else
				{
					Toast.makeText(ViewDetailsActivity.this, response.message(), Toast.LENGTH_SHORT)
					     .show();
				}

				if (loadingDialog != null)
				{
					loadingDialog.dismissSafely(ViewDetailsActivity.this);
				}
			}
		});
	}

	/**
	 * Takes the text after the last dot as the extension and looks up its MIME type. For example,
	 * "files/plan.v2.pdf" splits into three parts, and the last, "pdf", maps to "application/pdf".
	 * A URL with no dot uses the whole string, and an unknown extension returns null, leaving the
	 * intent without a type.
	 */
	private String getMimeType(String url) {
		String type = null;
		String[] parts = url.split("\\.");
		String extension = parts[parts.length-1];
		if (extension != null) {
			MimeTypeMap mime = MimeTypeMap.getSingleton();
			type = mime.getMimeTypeFromExtension(extension);
		}
		return type;
	}

	/**
	 * Fetches a notice by id for the path where only an ID extra was given, sending the session's
	 * Entity and EntityId. On Success it parses the Notice object with Gson, routing boolean
	 * fields through BooleanTypeAdapter, then fills the views and the recipient list. The other
	 * Status values are handled as in deleteNotice.
	 */
	private void loadNoticeDetails(int noticeId)
	{
		if (!NetworkUtils.isConnected(this))
		{
			Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT)
			     .show();

			return;
		}

		loadingDialog.show();

		JsonObject request = new JsonObject();

		request.addProperty("DbCon", SessionPrefs.getDbCon(this));
		request.addProperty("NoticeId", noticeId);
		request.addProperty("Entity", SessionPrefs.getEntity(this));
		request.addProperty("EntityId", SessionPrefs.getEntityId(this));
		final Call<JsonObject> call = ApiClient.getInstance(this).getApiService()
		                                       .getNoticeDetails(AppUtils.getAuthToken(this), request);
		call.enqueue(new Callback<JsonObject>()
		{
			@Override
			public void onFailure(Call<JsonObject> call, Throwable t)
			{
				Toast.makeText(ViewDetailsActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT)
				     .show();

				if (loadingDialog != null)
				{
					loadingDialog.dismissSafely(ViewDetailsActivity.this);
				}
			}

			@Override
			@SuppressLint ( "SetTextI18n" )
			public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
			{
				if (response.isSuccessful() && response.body() != null)
				{
					if (response.body()
					            .get("Status")
					            .getAsString()
					            .equalsIgnoreCase("OK"))
					{
						if (loadingDialog != null)
						{
							loadingDialog.dismissSafely(ViewDetailsActivity.this);
						}
						return;
					}

					if (response.body()
					            .get("Status")
					            .getAsString()
					            .equalsIgnoreCase("Success"))
					{
						JsonObject data = response.body()
						                          .get("Notice")
						                          .getAsJsonObject();

						// A fetched notice is shown read-only, so both action buttons are hidden.
						mBtnSave.setVisibility(View.GONE);
						mBtnCancel.setVisibility(View.GONE);
						getSupportActionBar().setTitle("NOTICE");
						Gson gson = new GsonBuilder().serializeNulls()
						                             .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
						                             .create();

						Notice notice = gson.fromJson(data, Notice.class);

						layoutFromDate.setVisibility(View.GONE);
						mTxtType.setText(notice.getType());
						mEdtContent.setText(notice.getDescription());
						mtxtDummyNoticeFor.setText(notice.getEntityFor());
						// The date arrives as MM/dd/yyyy, possibly inside quote marks that are
						// stripped, and is shown as MMM dd, yyyy; when it is empty, the time row
						// is hidden.
						if (!TextUtils.isEmpty(notice.getDate()))
						{
							Date date = DateUtils.parse("MM/dd/yyyy", notice.getDate()
							                                                       .replace("\"", ""))
							                     ;
							String dateString = DateUtils.format("MMM dd, yyyy", date);
							mTxtTime.setText(dateString);
						}
						else
						{
							// INVISIBLE keeps the row's space in the layout, unlike the GONE used
							// for the same views elsewhere.
							mTxtTime.setVisibility(View.INVISIBLE);
							mTxtlblTime.setVisibility(View.INVISIBLE);
						}
						// The creation date is read from the raw JSON rather than the Notice
						// object, and getAsString needs the key to be present.
						String createdDate = DateUtils.convert("MM/dd/yyyy", data.get("NoticeCreationDate")
						                                                         .getAsString()
						                                                         .replace("\"", ""), "MMM dd, yyyy");
						mTxtCreatedDate.setText(createdDate);
						showAttachments(notice.getAttachments());
						if (notice.isCommentEnabled())
						{
							commentEnabled = true;
						}
						// Redraws the toolbar so onPrepareOptionsMenu sees the commentEnabled
						// value just set.
						invalidateOptionsMenu();
						sendToEntity = notice.getEntityFor();
						if (sendToEntity != null && !TextUtils.isEmpty(sendToEntity))
						{
							showRecipients(notice.getRecipients());
						}
						else
						{
							mTxtSendTo.setVisibility(View.GONE);
						}
					}
					else
					{
						Toast.makeText(ViewDetailsActivity.this, response.body()
						                                                 .get("Message")
						                                                 .getAsString(), Toast.LENGTH_SHORT)
						     .show();
					}
				}
				else
				{
					Toast.makeText(ViewDetailsActivity.this, response.message(), Toast.LENGTH_SHORT)
					     .show();
				}

				if (loadingDialog != null)
				{
					loadingDialog.dismissSafely(ViewDetailsActivity.this);
				}
			}
		});
	}

	/**
	 * Parses text as HTML only when it contains both '<' and '>', so "See <b>this</b>" is rendered
	 * while "a < b" stays literal. It then turns URLs into clickable spans and puts the result in
	 * mTxtContent. text must not be null.
	 */
	private void showDescription(final String text)
	{

		CharSequence message;
		if (text.contains("<") && text.contains(">"))
		{
			message = Html.fromHtml(text, null, null);
		}
		else
		{
			message = text;
		}

		message = linkifyUrls(message);

		mTxtContent.setText(message);
		// Without LinkMovementMethod, the ClickableSpans added by linkifyUrls would be drawn but
		// would not receive taps.
		mTxtContent.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * Rebuilds the recipient rows under the "Sent to" label. School gets the label alone, with no
	 * rows. With two or more recipients the label is pluralised: "class" becomes "classes" and
	 * anything else gets an "s", so Student becomes Students. Class rows show only a name; other
	 * rows show a photo or a placeholder.
	 */
	@SuppressLint ( "SetTextI18n" )
	private void showRecipients(final ArrayList<Recipient> recipients)
	{
		// Cleared first so that repeated calls replace the rows rather than append to them.
		mTxtSendLayout.removeAllViews();
		if (sendToEntity.equalsIgnoreCase("School"))
		{
			mTxtSendTo.setText("Sent to " + sendToEntity);
			return;
		}

		if (recipients != null && recipients.size() > 0)
		{
			mTxtSendTo.setText("Sent to " + sendToEntity);

			if (recipients.size() > 1)
			{
				if (sendToEntity.equalsIgnoreCase("class"))
				{
					mTxtSendTo.setText("Sent to " + sendToEntity + "es");
				}
				else
				{
					mTxtSendTo.setText("Sent to " + sendToEntity + "s");
				}
			}
		}
		else
		{
			// A null or empty list hides the label and adds no rows.
			mTxtSendTo.setVisibility(View.GONE);
			return;
		}

		for (int i = 0;i < recipients.size();i++)
		{
			Recipient recipient = recipients.get(i);
			LayoutInflater        inflater   = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View                  view       = inflater.inflate(R.layout.layout_send_to, null);
			TextView              txt_titile = view.findViewById(R.id.txt_titile);
			View                  txt_main   = view.findViewById(R.id.txt_main);
			CircleImageView       logoImage  = view.findViewById(R.id.imgKid);

			txt_main.setVisibility(View.GONE);
			txt_titile.setText(recipient.getName());
			if (!TextUtils.isEmpty(recipient.getPhoto()))
			{
				// Relative photo names are resolved under the base URL's Pics folder for the
				// session's school code.
				String url = SessionPrefs.getBaseUrl(this) + "Pics/" + SessionPrefs.getSchoolCode(this) + "/" + recipient.getPhoto();
				if (!sendToEntity.equalsIgnoreCase("class"))
				{
					Glide.with(this)
					     .load(url)
					     .into(logoImage);
				}
				else
				{
					logoImage.setVisibility(View.GONE);
				}
			}
			else
			{
				if (!sendToEntity.equalsIgnoreCase("class"))
				{
					logoImage.setImageResource(R.drawable.person_image_empty);
				}
				else
				{
					logoImage.setVisibility(View.GONE);
				}
			}

			mTxtSendLayout.addView(view);
		}
	}

	private CharSequence linkifyUrls(CharSequence message)
	{
		Pattern p       = Pattern.compile("https?://\\S+");
		Matcher matcher = p.matcher(message);
		SpannableString span = new SpannableString(message);
		while (matcher.find())
		{
			final int matchStart = matcher.start();
			final int matchEnd   = matcher.end();
			// The URL is copied into a final local so each span's click opens its own match and
			// not the last one found.
			final String url = message.subSequence(matchStart, matchEnd).toString();
			span.setSpan(new ClickableSpan()
			{
				@Override
				public void onClick(View widget)
				{
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);

					startActivity(intent);
				}
			}, matchStart, matchEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return span;
	}

	/**
	 * Approves the work with itemId. It is reached from btnSave when its label is "Approve", which
	 * onCreate sets for callers it does not otherwise recognise. Reply handling matches
	 * deleteNotice, ending with resultChanged, RESULT_OK and finish on Success.
	 */
	private void approveWork()
	{
		if (!NetworkUtils.isConnected(this))
		{
			Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT)
			     .show();

			return;
		}

		loadingDialog.show();

		JsonObject request = new JsonObject();

		request.addProperty("DbCon", SessionPrefs.getDbCon(this));
		request.addProperty("WorkId", itemId);

		final Call<JsonObject> call = ApiClient.getInstance(this).getApiService()
		                                       .approveWork(AppUtils.getAuthToken(this), request);
		call.enqueue(new Callback<JsonObject>()
		{
			@Override
			public void onFailure(Call<JsonObject> call, Throwable t)
			{
				Toast.makeText(ViewDetailsActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT)
				     .show();

				if (loadingDialog != null)
				{
					loadingDialog.dismissSafely(ViewDetailsActivity.this);
				}
			}

			@Override
			@SuppressLint ( "SetTextI18n" )
			public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
			{
				if (response.isSuccessful() && response.body() != null)
				{
					if (response.body()
					            .get("Status")
					            .getAsString()
					            .equalsIgnoreCase("OK"))
					{
						if (loadingDialog != null)
						{
							loadingDialog.dismissSafely(ViewDetailsActivity.this);
						}
						return;
					}
					if (response.body()
					            .get("Status")
					            .getAsString()
					            .equalsIgnoreCase("Success"))
					{
						Toast.makeText(getApplicationContext(), "Work approved successfully", Toast.LENGTH_SHORT)
						     .show();
						resultChanged = true;
						setResult(Activity.RESULT_OK);
						finish();
					}
					else
					{
						Toast.makeText(getApplicationContext(), response.body()
						                                                .get("Message")
						                                                .getAsString(), Toast.LENGTH_SHORT)
						     .show();
					}
				}
				else
				{
					Toast.makeText(ViewDetailsActivity.this, response.message(), Toast.LENGTH_SHORT)
					     .show();
				}

				if (loadingDialog != null)
				{
					loadingDialog.dismissSafely(ViewDetailsActivity.this);
				}
			}
		});
	}

	/**
	 * Records that the current user saw the notice. It shows no dialog, and both callbacks ignore
	 * the outcome, so the screen never waits on it or reports its failure; only the offline check
	 * shows a toast.
	 */
	private void markNoticeSeen()
	{
		if (!NetworkUtils.isConnected(this))
		{
			Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT)
			     .show();

			return;
		}

		JsonObject request = new JsonObject();

		request.addProperty("DbCon", SessionPrefs.getDbCon(this));
		request.addProperty("NoticeId", itemId);
		request.addProperty("Entity", SessionPrefs.getEntity(this));
		// User type 2 reports the student id, and every other type reports the teacher id.
		request.addProperty("Id", SessionPrefs.getUserType(this) == 2 ? SessionPrefs.getStudentId(this) : SessionPrefs.getTeacherId(this));

		final Call<JsonObject> call = ApiClient.getInstance(this).getApiService()
		                                       .markNoticeSeen(AppUtils.getAuthToken(this), request);
		call.enqueue(new Callback<JsonObject>()
		{
			@Override
			public void onFailure(Call<JsonObject> call, Throwable t)
			{
			}

			@Override
			@SuppressLint ( "SetTextI18n" )
			public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
			{
				JsonObject data = response.body();
			}
		});
	}

	/**
	 * Rejects the work with itemId. It is reached from btnCancel while it reads "Reject", and its
	 * reply handling is the same as approveWork's.
	 */
	private void rejectWork()
	{
		if (!NetworkUtils.isConnected(this))
		{
			Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT)
			     .show();

			return;
		}

		loadingDialog.show();

		JsonObject request = new JsonObject();

		request.addProperty("DbCon", SessionPrefs.getDbCon(this));
		request.addProperty("WorkId", itemId);

		final Call<JsonObject> call = ApiClient.getInstance(this).getApiService()
		                                       .rejectWork(AppUtils.getAuthToken(this), request);
		call.enqueue(new Callback<JsonObject>()
		{
			@Override
			public void onFailure(Call<JsonObject> call, Throwable t)
			{
				Toast.makeText(ViewDetailsActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT)
				     .show();

				if (loadingDialog != null)
				{
					loadingDialog.dismissSafely(ViewDetailsActivity.this);
				}
			}

			@Override
			@SuppressLint ( "SetTextI18n" )
			public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
			{
				if (response.isSuccessful() && response.body() != null)
				{
					if (response.body()
					            .get("Status")
					            .getAsString()
					            .equalsIgnoreCase("OK"))
					{
						if (loadingDialog != null)
						{
							loadingDialog.dismissSafely(ViewDetailsActivity.this);
						}
						return;
					}
					if (response.body()
					            .get("Status")
					            .getAsString()
					            .equalsIgnoreCase("Success"))
					{
						resultChanged = true;
						Toast.makeText(getApplicationContext(), "Work rejected successfully", Toast.LENGTH_SHORT)
						     .show();
						setResult(Activity.RESULT_OK);
						finish();
					}
					else
					{
						Toast.makeText(getApplicationContext(), response.body()
						                                                .get("Message")
						                                                .getAsString(), Toast.LENGTH_SHORT)
						     .show();
					}
				}
				else
				{
					Toast.makeText(ViewDetailsActivity.this, response.message(), Toast.LENGTH_SHORT)
					     .show();
				}

				if (loadingDialog != null)
				{
					loadingDialog.dismissSafely(ViewDetailsActivity.this);
				}
			}
		});
	}

	/**
	 * Sends WorkId and the session's student id to mark the work as seen, with no dialog and an
	 * ignored reply. Both callers invoke it only for user type 2.
	 */
	private void markWorkSeen()
	{
		if (!NetworkUtils.isConnected(this))
		{
			Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT)
			     .show();

			return;
		}

		JsonObject request = new JsonObject();

		request.addProperty("DbCon", SessionPrefs.getDbCon(this));
		request.addProperty("WorkId", itemId);
		request.addProperty("StudentId", SessionPrefs.getStudentId(this));

		final Call<JsonObject> call = ApiClient.getInstance(this).getApiService()
		                                       .markWorkSeen(AppUtils.getAuthToken(this), request);
		call.enqueue(new Callback<JsonObject>()
		{
			@Override
			public void onFailure(Call<JsonObject> call, Throwable t)
			{
			}

			@Override
			@SuppressLint ( "SetTextI18n" )
			public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
			{
				JsonObject data = response.body();
			}
		});
	}

	/**
	 * Returns the same calendar day at midnight in the default time zone, so after() compares days
	 * only. For example, today at 15:30 becomes today at 00:00, which is not after a FROM_DATE of
	 * today.
	 */
	public static Date stripTime(Date date)
	{
		// First, now() current date and time.
		Calendar cal = Calendar.getInstance();
		// Use passed in date argument (rather than "now").
		cal.setTime(date);

		// Zero out the time-of-day.
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);

		return cal.getTime();
	}

	/**
	 * Adds one tile per attachment to mLinearImage. Relative names are resolved under NoticeImages
	 * or WorkImages for the school code, chosen by contentType. Images load their own thumbnails
	 * and open in the slide screen; pdf and m4a get fixed icons. A tile only gets a click handler
	 * when both its file type and URL are non-empty.
	 */
	private void showAttachments(final ArrayList<Attachment> attachments)
	{
		// Cleared before the empty check, so an empty list still removes old tiles; the photo
		// header and note are left as they were.
		mLinearImage.removeAllViews();

		int id = 0;
		// Collects only the image URLs, in attachment order. Every tile's listener captures the
		// same list, which is complete before any tap can happen.
		final ArrayList<String> imgs = new ArrayList<>();

		if (attachments == null || attachments.size() <= 0)
		{
			return;
		}
		else
		{
			txtDetailsPhoto.setVisibility(View.VISIBLE);
			txtNote.setVisibility(View.VISIBLE);
			for (int i = 0; i < attachments.size(); i++)
			{
				Attachment attachment = attachments.get(i);

				String url = attachment.getFileName();
				// equalsIgnoreCase lets both "notice" and "Notice", set on the two onCreate paths,
				// pick the notice image folder; every other contentType uses the work folder.
				if (contentType.equalsIgnoreCase("Notice"))
				{
					if (!URLUtil.isValidUrl(url))
					{
						url = SessionPrefs.getBaseUrl(this) + "NoticeImages/" + SessionPrefs.getSchoolCode(this) + "/" + url;
					}
				}
				else
				{
					if (!URLUtil.isValidUrl(url))
					{
						url = SessionPrefs.getBaseUrl(this) + "WorkImages/" + SessionPrefs.getSchoolCode(this) + "/" + url;
					}
				}
				String     fileType   = attachment.getFileType();
				LayoutInflater inflater   = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View           view       = inflater.inflate(R.layout.image_view_home_work, null);
				ImageView      imageview  = view.findViewById(R.id.imageviewMain);
				View           btnCross   = view.findViewById(R.id.btnCross);

				btnCross.setVisibility(View.GONE);
				// The view id is the attachment's index, read back on click
				imageview.setId(id);
				++id;
				// The tag is the number of images before this tile. For [pdf, jpg, png] the ids
				// are 0, 1, 2 and the tags 0, 0, 1, so the png opens the slider at image 1.
				imageview.setTag(imgs.size());

				if (!TextUtils.isEmpty(fileType) && !TextUtils.isEmpty(url))
				{

					// Types are compared ignoring case, and a type of "image" counts as an image
					// too; types other than these and pdf or m4a keep the layout's default
					// picture.
					if (fileType.equalsIgnoreCase("jpg") ||
					    fileType.equalsIgnoreCase("jpeg") ||
					    fileType.equalsIgnoreCase("png") ||
					    fileType.equalsIgnoreCase("image"))

					{
						imgs.add(url);
						imageview.setImageDrawable(AppUtils.getDrawable(ViewDetailsActivity.this, R.drawable.gallery_info));
						// Only spaces are encoded as %20 before Glide loads the URL; the
						// placeholder set just before stays until the image arrives or the load
						// fails.
						Glide.with(this)
						     .load(url.replace(" ", "%20"))
						     .into(imageview);
					}
					else if (fileType.equalsIgnoreCase("pdf"))
					{
						imageview.setImageDrawable(AppUtils.getDrawable(ViewDetailsActivity.this, R.drawable.pdf));
					}
					else if (fileType.equalsIgnoreCase("m4a"))
					{
						imageview.setImageDrawable(AppUtils.getDrawable(ViewDetailsActivity.this, R.drawable.ic_speaker));
					}
					imageview.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							// The attachment is read back by view id, so ids must stay equal to
							// list indexes. The raw file name is resolved to a full URL again
							// below, because the one built in the loop isn't kept.
							String url = attachments.get(v.getId())
							                        .getFileName();

							if (attachments.get(v.getId())
							               .getFileType()
							               .contains("m4a"))
							{
								// The dialog is shown here because openFile's callbacks are what
								// dismiss it.
								loadingDialog.show();
								openFile(attachments.get(v.getId())
								                    .getFileName());
							}
							else if (attachments.get(v.getId())
							                    .getFileType()
							                    .contains("pdf") ||
							         attachments.get(v.getId())
							                    .getFileType()
							                    .contains("m4a"))
							{

								if (contentType.equalsIgnoreCase("Notice"))
								{
									if (!URLUtil.isValidUrl(url))
									{
										url = SessionPrefs.getBaseUrl(ViewDetailsActivity.this) + "NoticeImages/" + SessionPrefs.getSchoolCode(ViewDetailsActivity.this) + "/" + url;
									}
								}
								else
								{
									if (!URLUtil.isValidUrl(url))
									{
										url = SessionPrefs.getBaseUrl(ViewDetailsActivity.this) + "WorkImages/" + SessionPrefs.getSchoolCode(ViewDetailsActivity.this) + "/" + url;
									}
								}
								// Only URLs containing ".pdf" go through the local copy.
								// Everything else is handed straight to a viewer by URL, with the
								// type from getMimeType.
								if (url.contains(".pdf"))
								{
									try
									{
										// This path must match the folder DownloadAttachmentTask
										// writes to (filesDirPath plus "DorneVex"). A file
										// already there is opened directly, and a missing one is
										// downloaded first.
										File file = new File(filesDirPath + "/DorneVex/" + attachments.get(v.getId())
										                                                                   .getFileName());
										// A copy saved by an earlier download opens without any
										// network use.
										if (file.exists())
										{
											Intent          intent = new Intent(Intent.ACTION_VIEW);
											Uri             uri;
											if(url.contains("pdf"))
											{
												// getUriForFile needs a provider registered under
												// the package name plus ".provider" whose paths
												// cover the files folder; otherwise it throws
												// IllegalArgumentException, which the outer catch
												// logs.
												uri = FileProvider.getUriForFile(ViewDetailsActivity.this,
														getApplicationContext().getPackageName() + ".provider", file);
												intent.setDataAndType(uri, "application/pdf");
											}
											else
												if(url.contains("doc"))
												{
												uri = FileProvider.getUriForFile(ViewDetailsActivity.this,
														getApplicationContext().getPackageName() + ".provider", file);
												intent.setDataAndType(uri, "application/msword");
											}

											// NO_HISTORY keeps the viewer out of the back stack.
											// The read grant lets the receiving app open the
											// content URI without any file permission of its own.
											intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
											intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
											// Matching activities are queried first, so a device
											// with no PDF viewer gets a toast instead of
											// ActivityNotFoundException.
											List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, 0);

											// Installs a VmPolicy built with no checks, replacing
											// the process's current VM policy from this point on.
											StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
											if (list.size() > 0)
											{
												startActivity(intent);
											}
											else
											{
												Toast.makeText(ViewDetailsActivity.this, "There is no application to show pdf file", Toast.LENGTH_SHORT)
												     .show();
											}
										}
										else
										{
											if (NetworkUtils.isConnected(ViewDetailsActivity.this))
											{
												if (url.contains(".pdf"))
												{
													// The task shows the dialog itself, saves the file
													// under its attachment name and opens it once
													// finished.
													new DownloadAttachmentTask().execute(url, attachments.get(v.getId())
													                                                     .getFileName());
												}
												else if (url.contains(".doc"))
												{
													new DownloadAttachmentTask().execute(url, attachments.get(v.getId())
													                                                     .getFileName());
												}

											}
											else
											{
												Toast.makeText(ViewDetailsActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT)
												     .show();
											}
										}
									}
									catch (Exception e)
									{
										e.printStackTrace();
									}
								}
								else
								{
									// Non-PDF documents are opened by URL, and the catch covers
									// devices with no app for the type.
									Intent intent = new Intent(Intent.ACTION_VIEW);
									intent.setDataAndType(Uri.parse(url), getMimeType(url));
									try
									{
										startActivity(intent);
									}
									catch (ActivityNotFoundException e)
									{
										Toast.makeText(ViewDetailsActivity.this, "There is no application to view this document.", Toast.LENGTH_SHORT)
										     .show();
									}
								}
							}
							else
							{
								// imgs holds only the image attachments, in attachment order. The
								// position sent along is the tapped view's tag, the number of
								// images before it, so its index among the images.
								Intent intent = new Intent(ViewDetailsActivity.this, ImageSlideActivtiy.class).putStringArrayListExtra("DorneVex.intent.extra.IMAGES", imgs)
								                                                                              .putExtra(AppUtils.EXTRA_POSITION, (int) v.getTag());
								startActivity(intent);
							}
						}
					});
				}

				mLinearImage.addView(view);
			}
		}
	}

	/**
	 * Sends the current text of mEdtContent as the work's new Description. It is reached from
	 * btnSave labelled "Update", which onCreate sets for approval status 0 from the
	 * previous-homework screen. Success sets resultChanged and finishes with RESULT_OK.
	 */
	private void updateWorkDescription()
	{
		if (!NetworkUtils.isConnected(this))
		{
			Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT)
			     .show();

			return;
		}

		loadingDialog.show();

		JsonObject request = new JsonObject();

		request.addProperty("DbCon", SessionPrefs.getDbCon(this));
		request.addProperty("Description", mEdtContent.getText()
		                                              .toString());
		request.addProperty("WorkId", itemId);

		final Call<JsonObject> call = ApiClient.getInstance(this).getApiService()
		                                       .updateWorkDescription(AppUtils.getAuthToken(this), request);
		call.enqueue(new Callback<JsonObject>()
		{
			@Override
			public void onFailure(Call<JsonObject> call, Throwable t)
			{
				Toast.makeText(ViewDetailsActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT)
				     .show();

				if (loadingDialog != null)
				{
					loadingDialog.dismissSafely(ViewDetailsActivity.this);
				}
			}

			@Override
			@SuppressLint ( "SetTextI18n" )
			public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
			{
				if (response.isSuccessful() && response.body() != null)
				{
					if (response.body()
					            .get("Status")
					            .getAsString()
					            .equalsIgnoreCase("OK"))
					{
						if (loadingDialog != null)
						{
							loadingDialog.dismissSafely(ViewDetailsActivity.this);
						}
						return;
					}

					if (response.body()
					            .get("Status")
					            .getAsString()
					            .equalsIgnoreCase("Success"))
					{
						Toast.makeText(getApplicationContext(), "Work description updated  successfully", Toast.LENGTH_SHORT)
						     .show();
						resultChanged = true;
						setResult(Activity.RESULT_OK);
						finish();
					}
					else
					{
						Toast.makeText(getApplicationContext(), response.body()
						                                                .get("Message")
						                                                .getAsString(), Toast.LENGTH_SHORT)
						     .show();
					}
				}
				else
				{
					Toast.makeText(ViewDetailsActivity.this, response.message(), Toast.LENGTH_SHORT)
					     .show();
				}

				if (loadingDialog != null)
				{
					loadingDialog.dismissSafely(ViewDetailsActivity.this);
				}
			}
		});
	}

	/**
	 * Downloads one attachment into the subfolder on a worker thread, then opens it as a PDF on
	 * the main thread. execute takes the URL and the file name. fileName is kept as a field
	 * because onPostExecute needs the value doInBackground set, and AsyncTask makes that write
	 * visible on the main thread.
	 */
	@SuppressLint ( "StaticFieldLeak" )
	private class DownloadAttachmentTask extends AsyncTask<String, Void, String>
	{
		String fileName = "";

		@Override
		protected String doInBackground(String... args)
		{
			String result = "";
			try
			{
				String urlString = args[0];

				fileName = args[1];

				File folder = new File(filesDirPath, "DorneVex");
				// mkdir only makes the last level; getFilesDir already exists, and a folder left
				// by an earlier download makes it return false without stopping the work.
				folder.mkdir();

				File file = new File(folder, fileName);

				try
				{
					// The empty file is created before the download; if creation fails, the
					// failure is logged and the download is still attempted.
					file.createNewFile();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}

				// Only the exact string "OK" counts as success. Any other result deletes the
				// partial file so a later tap doesn't find it and open it as a cached copy.
				result = new FileDownloader().download(urlString, file);
				if (!result.equals("OK"))
				{
					File f = new File(filesDirPath + "/DorneVex/" + fileName);
					if (f.exists())
					{
						f.delete();
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			// An exception leaves result empty, which onPostExecute reports as a download error.
			return result;
		}

		@Override
		@SuppressLint ( "SetTextI18n" )
		protected void onPostExecute(String result)
		{
			// Dismissed only if showing, since the dialog may already be gone.
			if (loadingDialog != null && loadingDialog.isShowing())
			{
				loadingDialog.dismiss();
			}

			if (result.equalsIgnoreCase("OK"))
			{
				Toast.makeText(ViewDetailsActivity.this, "File Downloaded", Toast.LENGTH_SHORT)
				     .show();

				File file;
				if (fileName.contains(".pdf"))
				{
					file = new File(filesDirPath + "/DorneVex/" + fileName);
				}
				else
				{
					file = new File(filesDirPath + "/DorneVex/" + fileName);
				}

				if (file.exists())
				{
					Intent intent = new Intent(Intent.ACTION_VIEW);

					Uri uri = FileProvider.getUriForFile(ViewDetailsActivity.this,
							 getApplicationContext().getPackageName() + ".provider", file);

					// The saved file is always offered as application/pdf, whatever its name.
					intent.setDataAndType(uri, "application/pdf");
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

					List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, 0);
					StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
					if (list.size() > 0)
					{
						startActivity(intent);
					}
					else
					{
						Toast.makeText(ViewDetailsActivity.this, "There is no application to show pdf file", Toast.LENGTH_SHORT)
						     .show();
					}
				}

				super.onPostExecute(result);
			}
			else
			{
				Toast.makeText(ViewDetailsActivity.this, "Error in downloading the file, please try again later.", Toast.LENGTH_SHORT)
				     .show();
			}
		}

		@Override
		protected void onPreExecute()
		{
			loadingDialog.show();
			super.onPreExecute();
		}
	}

	/**
	 * Same download as DownloadAttachmentTask, but for the work's solution. On success it relabels
	 * textDownload so the next tap opens the local copy, then opens the file. It reads
	 * solutionFileName rather than its own argument, so the two must name the same file.
	 */
	@SuppressLint ( "StaticFieldLeak" )
	private class DownloadSolutionTask extends AsyncTask<String, Void, String>
	{
		@Override
		protected String doInBackground(String... args)
		{
			String result = "";
			try
			{
				String urlString = args[0];

				String fileName = args[1];

				File folder = new File(filesDirPath, "DorneVex");
				folder.mkdir();

				File file = new File(folder, fileName);

				try
				{
					file.createNewFile();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}

				result = new FileDownloader().download(urlString, file);
				if (!result.equals("OK"))
				{
					File f = new File(filesDirPath + "/DorneVex/" + fileName);
					if (f.exists())
					{
						f.delete();
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			return result;
		}

		@Override
		@SuppressLint ( "SetTextI18n" )
		protected void onPostExecute(String result)
		{
			if (loadingDialog != null && loadingDialog.isShowing())
			{
				loadingDialog.dismiss();
			}

			if (result.equalsIgnoreCase("OK"))
			{
				Toast.makeText(ViewDetailsActivity.this, "File Downloaded", Toast.LENGTH_SHORT)
				     .show();

				mTxtDownloadSolution.setText("Click here to view solution");
				File file;
				// Both branches build the same path, so the file is looked up by solutionFileName
				// whatever its extension.
				if (solutionFileName.contains(".pdf"))
				{
					file = new File(filesDirPath + "/DorneVex/" + solutionFileName);
				}
				else
				{
					file = new File(filesDirPath + "/DorneVex/" + solutionFileName);
				}
				if (file.exists())
				{
					Intent intent = new Intent(Intent.ACTION_VIEW);
					Uri uri = FileProvider.getUriForFile(ViewDetailsActivity.this,
							getApplicationContext().getPackageName() + ".provider", file);

					intent.setDataAndType(uri, "application/pdf");
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, 0);
					StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
					if (list.size() > 0)
					{
						startActivity(intent);
					}
					else
					{
						Toast.makeText(ViewDetailsActivity.this, "There is no application to show pdf file", Toast.LENGTH_SHORT)
						     .show();
					}
				}

				super.onPostExecute(result);
			}
			else
			{
				Toast.makeText(ViewDetailsActivity.this, "Error in downloading the file, please try again later.", Toast.LENGTH_SHORT)
				     .show();
			}
		}

		@Override
		protected void onPreExecute()
		{
			loadingDialog.show();
			super.onPreExecute();
		}
	}

	/**
	 * Fetches a work by id for the ID-extra path and fills the views from the reply. Unlike
	 * loadNoticeDetails, it makes no connectivity check and does not show loadingDialog, though
	 * both callbacks still dismiss it. A Success reply whose Work is JSON null leaves the screen
	 * unchanged, and any other Status shows Message.
	 */
	public void loadWorkDetails(int workId)
	{
		JsonObject request = new JsonObject();

		Calendar calendar = Calendar.getInstance();

		request.addProperty("WorkId", workId);
		request.addProperty("StudentId",SessionPrefs.getStudentId(this));
		request.addProperty("DbCon", SessionPrefs.getDbCon(this));
		request.addProperty("Entity", SessionPrefs.getEntity(this));
		request.addProperty("EntityId", SessionPrefs.getEntityId(this));

		final Call<JsonObject> call = ApiClient.getInstance(this).getApiService()
		                                       .getWorkDetails(AppUtils.getAuthToken(this), request);
		call.enqueue(new Callback<JsonObject>()
		{
			@Override
			public void onFailure(Call<JsonObject> call, Throwable t)
			{
				Toast.makeText(ViewDetailsActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT)
				     .show();

				if (loadingDialog != null)
				{
					loadingDialog.dismissSafely(ViewDetailsActivity.this);
				}
			}

			@Override
			public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
			{
				if (response.isSuccessful() && response.body() != null)
				{
					if (response.body()
					            .get("Status")
					            .getAsString()
					            .equalsIgnoreCase("Success"))
					{
						if (!response.body()
						             .get("Work")
						             .isJsonNull())
						{
							mBtnSave.setVisibility(View.GONE);
							mBtnCancel.setVisibility(View.GONE);
							getSupportActionBar().setTitle("Work detail");
							Gson gson = new GsonBuilder().serializeNulls()
							                             .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
							                             .create();

							Work work = gson.fromJson(response.body()
							                                  .get("Work")
							                                  .getAsJsonObject(), Work.class);
							mTxtTitleDetail.setText(work.getTitle());
							mTxtTitle.setVisibility(View.VISIBLE);
							mTxtTitleDetail.setVisibility(View.VISIBLE);

							isWorkSubmitted = work.isSubmitted();
							// Only students (user type 2) see the submit button, labelled by the
							// work's submitted flag.
							if (SessionPrefs.getUserType(ViewDetailsActivity.this) == 2)
							{
								btnSubmitHomework.setText(isWorkSubmitted ? "View Submitted Homework " : "Submit Homework ");
								btnSubmitHomework.setVisibility(View.VISIBLE);
							}

							// A fetched work is read-only, so the linkified text view is shown and
							// the edit field hidden.
							showDescription(work.getDescription());
							mTxtContent.setVisibility(View.VISIBLE);
							mEdtContent.setVisibility(View.GONE);
							mTxtSubject.setText(work.getSubject());
							mTxtTeacher.setText(work.getTeacher());
							mTxtClass.setText(work.getClassName());
							mTxtSendTo.setVisibility(View.GONE);
							// Test and Assignment show the time from MM/dd/yyyy HH:mm:ss as MMM dd
							// yyyy hh:mma, and the created line uses the same format; for other
							// types the empty check looks at getDueDate while the shown text comes
							// from getTime as MMM dd, yyyy.
							if (work.getType()
							        .equalsIgnoreCase("Test") || work.getType()
							                                         .equalsIgnoreCase("Assignment"))
							{
								if (!TextUtils.isEmpty(work.getTime()))
								{
									mTxtTime.setText(DateUtils.convert("MM/dd/yyyy HH:mm:ss", work.getTime(), "MMM dd yyyy hh:mma"));

								}
								else
								{
									mTxtTime.setVisibility(View.GONE);
									mTxtlblTime.setVisibility(View.GONE);
								}
							}
							else
							{
								if (TextUtils.isEmpty(work.getDueDate()))
								{
									mTxtTime.setVisibility(View.GONE);
									mTxtlblTime.setVisibility(View.GONE);
								}
								else
								{
									mTxtTime.setText(DateUtils.convert("MM/dd/yyyy HH:mm:ss", work.getTime(), "MMM dd, yyyy"));

								}
							}
							layoutFromDate.setVisibility(View.GONE);

							if (!TextUtils.isEmpty(work.getCreatedDate()))
							{
								mTxtCreatedDate.setText(work.getType()
								                            .equalsIgnoreCase("Test") || work.getType()
								                                                             .equalsIgnoreCase("Assignment") ? DateUtils
										.convert("MM/dd/yyyy HH:mm:ss", work.getCreatedDateTime(), "MMM dd yyyy hh:mma") : DateUtils.convert(
										"MM/dd/yyyy", work.getCreatedDate(), "MMM dd, yyyy"));
							}
							if (work.isSolution())
							{
								mTxtDownloadSolution.setVisibility(View.VISIBLE);
								solutionFileName = work.getSolutionFileName();
								// The label depends on whether an earlier download left the file
								// in the folder.
								if (new File(filesDirPath + "/DorneVex/" + solutionFileName).exists())
								{
									mTxtDownloadSolution.setText("Click here to view solution");
								}
								else
								{
									mTxtDownloadSolution.setText("Click here to download solution");
								}
							}
							else
							{
								mTxtDownloadSolution.setVisibility(View.GONE);
							}
							showAttachments(work.getAttachments());
							// Students also report the work as seen once it has been shown.
							if(SessionPrefs.getUserType(ViewDetailsActivity.this) == 2)
							    markWorkSeen();
							if (work.isCommentEnabled())
							{
								commentEnabled = true;
							}
							invalidateOptionsMenu();
						}

					}
					else
					{
						Toast.makeText(ViewDetailsActivity.this, response.body()
						                                                 .get("Message")
						                                                 .getAsString(), Toast.LENGTH_SHORT)
						     .show();
					}
				}
				else
				{
					Toast.makeText(ViewDetailsActivity.this, response.message(), Toast.LENGTH_SHORT)
					     .show();
				}

				if (loadingDialog != null)
				{
					loadingDialog.dismissSafely(ViewDetailsActivity.this);
				}
			}
		});
	}

	@Override protected int getLayoutResId()
	{
		return R.layout.activity_view_details;
	}

	/**
	 * One handler for the eight bound views. Cases that finish their own work return. Cases that
	 * set intent break to the shared startActivity at the end, so any new case that breaks must
	 * assign intent.
	 */
	@OnClick ( {R.id.btnSave, R.id.textDownload, R.id.imgYouTube, R.id.img_copy, R.id.txtCopyHomework,
				R.id.imgStudyLink, R.id.btnCancel, R.id.btnSubmitHomework})
	public void onClick(View view)
	{
		Intent intent;
		switch (view.getId())
		{
			case R.id.btnSave:
				// The action is chosen by the label onCreate gave the button; a label that is
				// neither Approve nor Update does nothing.
				if (mBtnSave.getText()
				            .toString()
				            .equalsIgnoreCase("Approve"))
				{
					approveWork();
				}
				else if (mBtnSave.getText()
				                 .toString()
				                 .equalsIgnoreCase("Update"))
				{
					updateWorkDescription();
				}
				return;

			case R.id.btnCancel:
				// The same button rejects the work when labelled Reject and otherwise just closes
				// the screen.
				if (mBtnCancel.getText()
				              .toString()
				              .equalsIgnoreCase("Reject"))
				{
					rejectWork();
				}
				else
				{
					finish();
				}
				return;

			case R.id.btnSubmitHomework:
				// The extras let SubmitHomeworkActivity know which work it is for and whether to
				// show the existing submission.
				startActivity(new Intent(this, SubmitHomeworkActivity.class)
						.putExtra("DorneVex.intent.extra.WORK_ID", itemId)
						.putExtra("DorneVex.intent.extra.is_work_submitted", isWorkSubmitted));
				return;

			case R.id.imgYouTube:
				intent = new Intent(this, VideoActivity.class);
				// The video id is passed to VideoActivity together with a flag marking it as a
				// school video.
				intent.putExtra("con_is_video_id", this.videoId);
				intent.putExtra("DorneVex.intent.extra.IS_SCHOOL_VIDEO", true);
				break;

			case R.id.imgStudyLink:
				if (URLUtil.isValidUrl(studyLinkUrl))
				{
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse(studyLinkUrl));
				}
				else
				{
					Toast.makeText(this, "URL is not valid.", Toast.LENGTH_SHORT).show();
					return;
				}
				break;

			case R.id.img_copy:
				ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				// The copied clip uses the content text as both its label and its text.
				ClipData         clip      = ClipData.newPlainText(mEdtContent.getText()
				                                                              .toString(), mEdtContent.getText()
				                                                                                      .toString());
				clipboard.setPrimaryClip(clip);

				Toast.makeText(this, "Text copied.", Toast.LENGTH_SHORT)
				     .show();
				return;

			case R.id.textDownload:
				File file;
				// Both branches build the same path, so any existing file with this name is opened
				// as a PDF.
				if (solutionFileName.contains(".pdf"))
				{
					file = new File(filesDirPath + "/DorneVex/" + solutionFileName);
				}
				else
				{
					file = new File(filesDirPath + "/DorneVex/" + solutionFileName);
				}
				if (file.exists())
				{
					Intent in = new Intent(Intent.ACTION_VIEW);
					Uri uri = FileProvider.getUriForFile(ViewDetailsActivity.this,
							getApplicationContext().getPackageName() + ".provider", file);
					in.setDataAndType(uri, "application/pdf");
					in.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
					in.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					List<ResolveInfo> list = getPackageManager().queryIntentActivities(in, 0);
					StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
					if (list.size() > 0)
					{
						startActivity(in);
					}
					else
					{
						Toast.makeText(this, "There is no application to show pdf file", Toast.LENGTH_SHORT)
						     .show();
					}
				}
				else
				{
					if (NetworkUtils.isConnected(this))
					{
						// Solution files are downloaded from the UploadedPdf folder under the base
						// URL. A name with neither .pdf nor .doc starts no download and shows no
						// message.
						if (solutionFileName.contains(".pdf"))
						{
							new DownloadSolutionTask().execute(SessionPrefs.getBaseUrl(this) + "UploadedPdf/" + solutionFileName, solutionFileName);
						}
						else if (solutionFileName.contains(".doc"))
						{
							new DownloadSolutionTask().execute(SessionPrefs.getBaseUrl(this) + "UploadedPdf/" + solutionFileName, solutionFileName);
						}
					}
					else
					{
						Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT)
						     .show();
					}
				}

				return;

			case R.id.txtCopyHomework:
				// The session teacher id is parsed with Integer.parseInt, which throws
				// NumberFormatException if it is not numeric.
				intent = new Intent(this, CopySubjectSyllabusActivity.class).putExtra("DorneVex.intent.extra.TEACHER_ID", Integer.parseInt(SessionPrefs.getTeacherId(this)))
																			.putExtra("DorneVex.intent.extra.TEACHER_CLASS_ID", this.teacherClassId)
																			.putExtra("DorneVex.intent.extra.CLASS_ID", this.classId)
																			.putExtra("DorneVex.intent.extra.SUBID", this.subjectId)
																			.putExtra("DorneVex.intent.extra.CALL_FROM", "Work")
																			.putExtra("DorneVex.intent.extra.WORK_ID", itemId);
				break;

			default:
				return;
		}

		startActivity(intent);
	}

	/**
	 * Binds the views, sets up the toolbar and dialog, then branches on the ID extra. Without it,
	 * everything shown comes from extras, and CALL_FROM picks the buttons. With it, a CALL_FROM of
	 * "Work" loads a work and anything else a notice. Afterwards the copy link and the content
	 * field's touch handling are set from the resulting state.
	 */
	@SuppressLint ( {"RestrictedApi", "ClickableViewAccessibility", "SetTextI18n"} )
	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		ButterKnife.bind(this);

		if (hasToolbar())
		{
			setSupportActionBar(getToolbar());
			getSupportActionBar().setDisplayHomeAsUpEnabled(true); // showing the back button in action bar
			getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
			getSupportActionBar().setTitle("Work Details");
		}

		// Created before any branch below, because the load and seen calls they start use it.
		loadingDialog = new LoadingDialog(this, "Please wait...");
		// A new instance always starts unchanged, even if an earlier one left the static flag set.
		resultChanged = false;
		mTxtNoticeFor.setVisibility(View.GONE);
		mtxtDummyNoticeFor.setVisibility(View.GONE);

		final Bundle extras = getIntent().getExtras();

		filesDirPath = String.valueOf(getFilesDir());

		if(extras != null) {

			if(getIntent().getExtras().containsKey("DorneVex.intent.extra.TEACHER_CLASS_ID")) {
				teacherClassId = getIntent().getExtras().getInt("DorneVex.intent.extra.TEACHER_CLASS_ID");
			}
			if(getIntent().getExtras().containsKey("DorneVex.intent.extra.CLASS_ID")) {
				classId = getIntent().getExtras().getInt("DorneVex.intent.extra.CLASS_ID");
			}
			if(getIntent().getExtras().containsKey("DorneVex.intent.extra.SUBID")) {
				subjectId = getIntent().getExtras().getInt("DorneVex.intent.extra.SUBID");
			}
			if(getIntent().getExtras().containsKey("DorneVex.intent.extra.enable_is_seen_hide"))
				seenHideEnabled = getIntent().getExtras().getBoolean("DorneVex.intent.extra.enable_is_seen_hide");

			if(getIntent().getExtras().containsKey("DorneVex.intent.extra.is_work_submitted"))
			{
				isWorkSubmitted = getIntent().getExtras().getBoolean("DorneVex.intent.extra.is_work_submitted");
			}

			if(!getIntent().getExtras().containsKey("DorneVex.intent.extra.ID")){
				if (extras.containsKey("DorneVex.intent.extra.is_admin"))
				{
					this.isAdmin = extras.getBoolean("DorneVex.intent.extra.is_admin");
				}
				if (extras.containsKey("DorneVex.intent.extra.is_delete"))
				{
					this.isDelete = extras.getBoolean("DorneVex.intent.extra.is_delete");
				}
				if (extras.containsKey("DorneVex.intent.extra.TEACHER_ID"))
				{
					this.teacherId = extras.getString("DorneVex.intent.extra.TEACHER_ID");
				}
				// User types 2 and 4 never see recipients; other users see them only when the
				// caller passed an entity.
				if(SessionPrefs.getUserType(this) == 2 || SessionPrefs.getUserType(this) == 4)
				{
					mTxtSendTo.setVisibility(View.GONE);
				}
				else
				{
					sendToEntity = extras.getString("extra_entity_for");
					if (sendToEntity != null && !TextUtils.isEmpty(sendToEntity))
					{
						showRecipients(extras.getParcelableArrayList(AppUtils.EXTRA_RECIPIENTS));
					}
					else
					{
						mTxtSendTo.setVisibility(View.GONE);
					}
				}
				itemId = extras.getInt("DorneVex.intent.extra.WORK_ID");
				getSupportActionBar().setTitle(extras.getString("DorneVex.intent.extra.TYPE"));
				mTxtType.setText(extras.getString("DorneVex.intent.extra.TYPE"));
				// The edit field gets the HTML-parsed text for editing and copying, while
				// showDescription puts a linkified version in mTxtContent; the branch below
				// decides which of the two is visible.
				mEdtContent.setText(Html.fromHtml(extras.getString("DorneVex.intent.extra.DESCRIPTION")));
				showDescription(extras.getString("DorneVex.intent.extra.DESCRIPTION"));
				if (getIntent().getExtras()
				               .containsKey("DorneVex.intent.extra.enable_comment"))
				{
					commentEnabled = extras.getBoolean("DorneVex.intent.extra.enable_comment");

					Date today = stripTime(new Date());

					if(extras.containsKey("DorneVex.intent.extra.FROM_DATE"))
					{
						// FROM_DATE is parsed as "MMM dd, yyyy", the same text shown later in
						// mTxtFromDate; an unparsable value gives null, which leaves
						// commentEnabled as the extra set it.
						Date fromDate = DateUtils.parse("MMM dd, yyyy",extras.getString("DorneVex.intent.extra.FROM_DATE"));

						// Comments stay closed until the start date is reached
						if (fromDate!=null && fromDate.after(today))
						{
							commentEnabled = false;
						}
						invalidateOptionsMenu();
					}
				}
				if (getIntent().getExtras()
				               .containsKey(AppUtils.EXTRA_VIDEO_ID))
				{
					imgYouTube.setVisibility(View.VISIBLE);
					this.videoId = getIntent().getExtras()
					                          .getString(AppUtils.EXTRA_VIDEO_ID);

				}
				else
				{
					imgYouTube.setVisibility(View.GONE);
				}
				if (getIntent().getExtras()
				               .containsKey(AppUtils.EXTRA_STUDY_LINK))
				{
					this.studyLinkUrl = getIntent().getExtras()
					                               .getString(AppUtils.EXTRA_STUDY_LINK);
					imgStudyLink.setVisibility(View.VISIBLE);
				}
				else
				{
					imgStudyLink.setVisibility(View.GONE);
				}
				if (getIntent().getExtras()
				               .containsKey("DorneVex.intent.extra.is_solution") && extras.getBoolean("DorneVex.intent.extra.is_solution"))
				{
					mTxtDownloadSolution.setVisibility(View.VISIBLE);
					solutionFileName = extras.getString(AppUtils.EXTRA_SOLUTION_FILE);
					if (new File(filesDirPath + "/DorneVex/" + solutionFileName).exists())
					{
						mTxtDownloadSolution.setText("Click here to view solution");
					}
					else
					{
						mTxtDownloadSolution.setText("Click here to download solution");
					}
				}
				else
				{
					mTxtDownloadSolution.setVisibility(View.GONE);
				}
				if (getIntent().getExtras()
				               .containsKey(AppUtils.EXTRA_TITLE) && !TextUtils.isEmpty(extras.getString(AppUtils.EXTRA_TITLE)))
				{
					mTxtTitleDetail.setText(extras.getString(AppUtils.EXTRA_TITLE));
					mTxtTitle.setVisibility(View.VISIBLE);
					mTxtTitleDetail.setVisibility(View.VISIBLE);
				}
				else
				{
					mTxtTitle.setVisibility(View.GONE);
					mTxtTitleDetail.setVisibility(View.GONE);
				}
				if (extras.containsKey("DorneVex.intent.extra.DATE") && !TextUtils.isEmpty(extras.getString("DorneVex.intent.extra.DATE")))
				{
					mTxtTime.setText(extras.getString("DorneVex.intent.extra.DATE"));
				}
				else
				{
					mTxtTime.setVisibility(View.GONE);
					mTxtlblTime.setVisibility(View.GONE);
				}
				if (extras.containsKey("DorneVex.intent.extra.FROM_DATE") && !TextUtils.isEmpty(extras.getString("DorneVex.intent.extra.FROM_DATE")))
				{
					mTxtFromDate.setText(extras.getString("DorneVex.intent.extra.FROM_DATE"));
				}
				else
				{
					layoutFromDate.setVisibility(View.GONE);
				}
				mTxtCreatedDate.setText(extras.getString("DorneVex.intent.extra.SELECTED_DATE"));
				mTxtSubject.setText(extras.getString("DorneVex.intent.extra.SUBJECT"));
				mTxtTeacher.setText(extras.getString("DorneVex.intent.extra.TEACHER"));
				mTxtClass.setText(extras.getString("DorneVex.intent.extra.CLASS_NAME"));
				this.callFrom = extras.getString("DorneVex.intent.extra.CALL_FROM");
				// getInt returns 0 when the key is missing, which selects the Update case below
				// for the previous-homework caller.
				int     approvalStatus = extras.getInt("DorneVex.intent.extra.APPROVAL_STATUS");
				mtxtDummyNoticeFor.setText(extras.getString("extra_entity_for"));

				if (extras.containsKey("DorneVex.intent.extra.APPROVAL_STATUS"))
				{
					// The same key is read again as a boolean. Bundle returns the default for
					// whichever of getInt and getBoolean doesn't match the stored type, so only
					// one of the two reads sees the caller's value.
					editable = extras.getBoolean("DorneVex.intent.extra.APPROVAL_STATUS");
				}
				// The "HomeWork" caller gets the submit button and a seen report only for
				// students; notice callers report seen for user types 2 and 3.
				if (!TextUtils.isEmpty(callFrom) && callFrom.equalsIgnoreCase("HomeWork") && SessionPrefs.getUserType(this) == 2)
				{
					btnSubmitHomework.setText(isWorkSubmitted ? "View Submitted Homework " : "Submit Homework ");
					btnSubmitHomework.setVisibility(View.VISIBLE);
					markWorkSeen();
				}
				else if (!TextUtils.isEmpty(callFrom) && (callFrom.equalsIgnoreCase("Notice") || callFrom.equalsIgnoreCase("PreviousNoticeFragment")) && ( SessionPrefs.getUserType(this) == 2 ||  SessionPrefs.getUserType(this) == 3 ))
				{
					markNoticeSeen();
				}

				// callFrom must be present on this path, because equalsIgnoreCase is called on it
				// directly.
				if (this.callFrom.equalsIgnoreCase(PreviousHomeworkFragment.class.getSimpleName()))
				{
					contentType = "work";
					switch (approvalStatus)
					{
						// Status 0 makes the work editable and labels the button Update; status 1
						// also renames the time label to Due Date, then shares status 2's
						// read-only layout.
						case 0:
							mBtnSave.setVisibility(View.VISIBLE);
							mBtnSave.setText("Update");
							editable = true;
							mEdtContent.setFocusable(true);
							mEdtContent.setEnabled(true);
							invalidateOptionsMenu();
							break;

						case 1:
							mTxtlblTime.setText("Due Date");
							// fall through
						case 2:
							mBtnSave.setVisibility(View.GONE);
							mBtnCancel.setVisibility(View.GONE);
							mTxtContent.setVisibility(View.VISIBLE);
							mEdtContent.setVisibility(View.GONE);
							break;

					}
				}
				else if (this.callFrom.equalsIgnoreCase(HomeworkNoticeFragment.class.getSimpleName()) || this.callFrom.equalsIgnoreCase("Homework") || this.callFrom.equalsIgnoreCase(ApprovedWorkFragment.class.getSimpleName()))
				{
					contentType = "work";
					mBtnSave.setVisibility(View.GONE);
					mBtnCancel.setVisibility(View.GONE);
					mTxtContent.setVisibility(View.VISIBLE);
					mEdtContent.setVisibility(View.GONE);
				}
				else if (this.callFrom.equalsIgnoreCase(PreviousNoticeFragment.class.getSimpleName()))
				{
					contentType = "notice";
					getSupportActionBar().setTitle(AppUtils.formatTitle("Announcements"));
					invalidateOptionsMenu();
					mBtnSave.setVisibility(View.GONE);
					mBtnCancel.setVisibility(View.GONE);
					View view = findViewById(R.id.llInfo);
					view.setVisibility(View.GONE);
					mTxtContent.setVisibility(View.VISIBLE);
					mEdtContent.setVisibility(View.GONE);

				}
				else
				{
					contentType = "work";
					mBtnSave.setVisibility(View.VISIBLE);
					mBtnSave.setText("Approve");
					mBtnCancel.setText("Reject");
				}
				// The tiles are built after contentType is set on every branch above, because
				// showAttachments reads it to choose the image folder.
				showAttachments(extras.getParcelableArrayList("DorneVex.intent.extra.IMAGES"));
			}else
			{
				// The ID path leaves the views to the loader it starts; only a CALL_FROM of "Work"
				// loads a work, and every other value, or none, loads a notice.
				if (getIntent().getExtras()
						.containsKey("DorneVex.intent.extra.CALL_FROM") && getIntent().getExtras().getString("DorneVex.intent.extra.CALL_FROM").equalsIgnoreCase("Work")) {
					itemId = getIntent().getExtras().getInt("DorneVex.intent.extra.ID");
					callFrom = "work";
					contentType = "work";
					loadWorkDetails(getIntent().getExtras().getInt("DorneVex.intent.extra.ID"));
				}else
				{
					callFrom = "Notice";
					contentType = "Notice";
					itemId = getIntent().getExtras().getInt("DorneVex.intent.extra.ID");
					mTxtDownloadSolution.setVisibility(View.GONE);
					getSupportActionBar().setTitle("Notice Details");
					loadNoticeDetails(getIntent().getExtras().getInt("DorneVex.intent.extra.ID"));
				}
			}
		}

		// The copy link shows only to teachers (user type 3) for a deletable work.
		if(contentType.equalsIgnoreCase("work") && isDelete && SessionPrefs.getUserType(this) == 3)
		{
			mTxtCopyHomework.setVisibility(View.VISIBLE);
		}
		else
		{
			mTxtCopyHomework.setVisibility(View.GONE);
		}

		// Lets the content field scroll inside its scrolling parent
		View.OnTouchListener touchListener = new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				int id = v.getId();
				switch (id)
				{
					case R.id.edtContent:
						v.getParent()
						 .requestDisallowInterceptTouchEvent(true);
						switch (event.getAction() & MotionEvent.ACTION_MASK)
						{
							case MotionEvent.ACTION_UP:
								v.getParent()
								 .requestDisallowInterceptTouchEvent(false);
								break;
						}
						break;

				}
				return false;
			}
		};

		// Only a read-only content field gets the listener; an editable one keeps its default
		// touch handling.
		if(!editable)
				mEdtContent.setOnTouchListener(touchListener);

		// The keyboard stays hidden when the screen opens, and the window resizes when it does
		// appear.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	/**
	 * Adds all three items every time; onPrepareOptionsMenu decides their visibility, finding them
	 * by the same fixed ids that onOptionsItemSelected switches on.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Item ids: 1 delete, 2 comments, 3 seen status
		menu.add(0, 1, 1, "").setIcon(getResources().getDrawable(R.drawable.ic_delete_button)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		menu.add(1, 2, 2, "").setIcon(getResources().getDrawable(R.drawable.ic_comment)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		menu.add(1, 3, 3, "").setIcon(getResources().getDrawable(R.drawable.ic_eye_white)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	/**
	 * The dialog is dismissed so its window is not left attached to a destroyed activity.
	 */
	@Override protected void onDestroy()
	{
		if (loadingDialog != null)
		{
			loadingDialog.dismissSafely(this);
		}

		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case 1:
				// Only a notice gets the notice delete; every other contentType, empty included,
				// is deleted as a work after confirmation.
				if(contentType.equalsIgnoreCase("notice"))
				{
					new AlertDialog.Builder(this).setTitle("Confirm").setMessage("Do you want to delete notice ?").setNegativeButton("No", new DialogInterface.OnClickListener()
					{
						@Override public void onClick(DialogInterface dialog, int which)
						{
							dialog.dismiss();
						}
					}).setPositiveButton("Yes", new DialogInterface.OnClickListener()
					{
						@Override public void onClick(DialogInterface dialog, int which)
						{
							deleteNotice();
						}
					}).create().show();

					return true;
				}
				else
				{
					new AlertDialog.Builder(this).setTitle("Confirm").setMessage("Do you want to delete work ?").setNegativeButton("No", new DialogInterface.OnClickListener()
					{
						@Override public void onClick(DialogInterface dialog, int which)
						{
							dialog.dismiss();
						}
					}).setPositiveButton("Yes", new DialogInterface.OnClickListener()
					{
						@Override public void onClick(DialogInterface dialog, int which)
						{
							deleteWork();
						}
					}).create().show();

					return true;
				}
			case 2:
				// With comments on, the item opens CommentActivity for itemId; otherwise it offers
				// to enable them through enableComments.
				if(commentEnabled)
				{
					Intent intent = new Intent(this, CommentActivity.class);
					intent.putExtra("DorneVex.intent.extra.CALL_FROM", callFrom);
					intent.putExtra("DorneVex.intent.extra.WORK_ID", itemId);
					intent.putExtra("DorneVex.intent.extra.TEACHER_ID", teacherId);
					intent.putExtra("DorneVex.intent.extra.is_admin", isAdmin);
					startActivity(intent);
				}
				else{
					new AlertDialog.Builder(this)
							.setTitle("Confirm")
							.setMessage("Are you want to enable comments for this homework ?")
							.setNegativeButton("No", new DialogInterface.OnClickListener()
							{
								@Override public void onClick(DialogInterface dialog, int which)
								{
									dialog.dismiss();
								}
							})
							.setPositiveButton("Yes", new DialogInterface.OnClickListener()
							{
								@Override public void onClick(DialogInterface dialog, int which)
								{
									enableComments();
								}
							})
							.create()
							.show();
				}
				return true;
			case 3:
				Intent intent;
				// Only "Work" and the previous-homework caller open WorkSeenActivity; every other
				// callFrom, including "HomeWork" and the approval screens, opens
				// NoticeSeenActivity.
				if(callFrom.equalsIgnoreCase("Work") || callFrom.equalsIgnoreCase("PreviousHomeworkFragment") || callFrom.equalsIgnoreCase(PreviousHomeworkFragment.class.getSimpleName())) {
					intent = new Intent(this, WorkSeenActivity.class);
				}else {
					intent = new Intent(this, NoticeSeenActivity.class);
				}
				intent.putExtra("DorneVex.intent.extra.ID", itemId);
				intent.putExtra("DorneVex.intent.extra.CALL_FROM", callFrom);

				startActivity(intent);

				return true;
			case android.R.id.home:
				// The up arrow set in onCreate just finishes the screen.
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}

	}

	/**
	 * Runs after invalidateOptionsMenu, so the calls that change contentType, commentEnabled or
	 * editable redraw through here.
	 */
	@Override
	public boolean onPrepareOptionsMenu(android.view.Menu menu) {

		// Delete shows for a deletable work or notice; otherwise it follows editable, so a
		// previous-homework item with approval status 0 can also be deleted.
		if ((contentType.equalsIgnoreCase("work") || contentType.equalsIgnoreCase("notice")) && isDelete) {
			menu.findItem(1).setVisible(true);
		} else {
			menu.findItem(1).setVisible(editable);
		}

		menu.findItem(2).setVisible(commentEnabled);
		// For teachers (user type 3) viewing a work, the comment item shows even while
		// commentEnabled is false, so a tap offers to enable comments.
		if (contentType.equalsIgnoreCase("work") && SessionPrefs.getUserType(this) == 3)
			menu.findItem(2).setVisible(true);

		// Seen status for user types 1, 9 and 10, and for 3 unless the caller hid it
		if (SessionPrefs.getUserType(this) == 1 || (SessionPrefs.getUserType(this) == 3 && seenHideEnabled) || SessionPrefs.getUserType(this) == 9 || SessionPrefs.getUserType(this) == 10){
			if (contentType.equalsIgnoreCase("work") || contentType.equalsIgnoreCase("Notice")) {
				menu.findItem(3).setVisible(true);
			} else {
				menu.findItem(3).setVisible(false);
			}
		}
		else {
			menu.findItem(3).setVisible(false);
		}

		return true;
	}

}
