/*
 * Shows a bus trip on a Google map, either as a live position refreshed every 15 seconds or as the
 * whole route drawn once. onCreate reads the trip id and the approval and on-trip flags from the
 * intent extras, then asks for the map. When the map is ready the camera moves to the device
 * location, and unless the trip is approved, either polling starts through refreshRunnable and
 * fetchBusLocation or fetchTripLocationOnce runs a single time. Both fetches post the same JSON
 * body and draw markers from the LocationLog array in the reply. The handler, refreshRunnable and
 * zoom fields tie the lifecycle callbacks, the poll loop and the drawing code together.
 */
package com.dornevex.ui;

import util.AppUtils;
import util.DateUtils;
import util.GpsTracker;
import util.LoadingDialog;
import util.SessionPrefs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import com.dornevex.R;

import java.util.ArrayList;
import java.util.List;

import base.BaseActivity;
import network.NetworkUtils;
import api.ApiClient;

public class BusTrackingActivity extends BaseActivity {

    /**
     * location holds the "Location" string of the log entry read most recently; tripId comes from
     * the intent extras and is sent as TripId in every request.
     */
    private String                location, tripId;
    private GoogleMap             googleMap;
    @BindView (R.id.toolbar)      Toolbar mActionBarToolbar;
    /**
     * The marker added most recently; fetchTripLocationOnce reads its position to grow the route
     * bounds.
     */
    private Marker                busMarker;
    /**
     * Created in onCreate; every response and failure branch of both fetches dismisses it.
     */
    private LoadingDialog         progressDialog;
    @BindView (R.id.txt_bus_number) TextView mTxtBusNumber;
    LatLngBounds.Builder          boundsBuilder = new LatLngBounds.Builder();
    List<String>                  locations;
    Cursor                        cursor        = null;
    private Handler               handler;
    /**
     * isApproved set to true skips all fetching in onMapReady. isOnTrip picks polling or the
     * one-time route, and gates reposting in onResume and in the runnable; it is true when extras
     * exist without the key, and false when there are no extras.
     */
    private boolean               isApproved    = false, isOnTrip;
    /**
     * Every post and remove goes through this field, so it acts on whichever runnable the field
     * holds at that moment; onMapReady swaps in the polling version.
     */
    Runnable                      refreshRunnable
                                                = new Runnable() {
        @Override
        public void run() {
            // This reads the field when it runs. Once onMapReady has replaced the runnable, the
            // placeholder is off the queue (onMapReady removes it), so it never posts the polling version.
            handler.postDelayed(refreshRunnable, 15000);
        }
    };
    /**
     * The camera zoom carried from one fetch to the next, so a poll keeps the zoom the user chose
     * instead of resetting it.
     */
    private float                 zoom          = 15;

    /**
     * Loads the whole location log of the trip once and draws it as a route with start and end markers.
     */
    private void fetchTripLocationOnce() {
        // Returns before the dialog is shown, so nothing is left to dismiss.
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog.show();

        // The same three fields that fetchBusLocation sends, along with the auth token from
        // AppUtils.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("ServerDateTime", "");
        jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(this));
        jsonObject.addProperty("TripId", tripId);

        ApiClient.getInstance(this)
                .getApiService()
                .getTripLocationLog(AppUtils.getAuthToken(this), jsonObject)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (progressDialog != null) {
                            progressDialog.dismissSafely(BusTrackingActivity.this);
                        }
                        Toast.makeText(BusTrackingActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT)
                                .show();
                    }

                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // A Status of "OK" only dismisses the dialog and draws nothing; "Success"
                        // draws the route; any other status shows the reply's Message text.
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                                    if (progressDialog != null) {
                                        progressDialog.dismissSafely(BusTrackingActivity.this);
                                    }
                                } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                    JsonArray jsonArray = response.body().getAsJsonArray("LocationLog");
                                    // Stores the server's TimeStamp in the session prefs that
                                    // onCreate overwrites whenever the screen opens.
                                    SessionPrefs.setTimeStamp(BusTrackingActivity.this,
                                                      response.body().get("TimeStamp").getAsString());

                                    int        length  = jsonArray.size();
                                    if (length > 0) {
                                        if (googleMap != null) {
                                            // The map is cleared only when the log has entries, so
                                            // an empty log leaves the earlier drawing in place.
                                            googleMap.clear();
                                        }
                                        // A new builder for each reply, so points from an earlier
                                        // route never widen these bounds.
                                        LatLngBounds.Builder builder = new LatLngBounds.Builder();
                                        boolean hasPoint = false;
                                        for (int i = 0; i < length; i++) {
                                            JsonObject logEntry = jsonArray.get(i).getAsJsonObject();
                                            location = logEntry.get("Location").getAsString();
                                            // An entry with an empty Location is skipped entirely,
                                            // with no marker and no bounds point; if entry 0 is
                                            // empty, the route has no start marker.
                                            if (!TextUtils.isEmpty(location)) {
                                                JsonObject vehicleObj = response.body()
                                                        .get("VehicleData")
                                                        .getAsJsonObject();
                                                // replaceAll folds runs of spaces into one, so
                                                // padded day or hour fields match the single-spaced
                                                // pattern; the result becomes the marker title.
                                                String dateTime = DateUtils.convert("MMM dd yyyy h:mma",
                                                                               logEntry
                                                                                       .get("DateTimeAtDt")
                                                                                       .getAsString()
                                                                                       .replaceAll(" +", " "),
                                                                               "MMM dd yyyy hh:mma");

                                                if (vehicleObj != null) {
                                                    // The label is rewritten for each usable entry, so
                                                    // it ends up showing the RegNo read last.
                                                    mTxtBusNumber.setText("Bus No :" + vehicleObj
                                                            .get("RegNo")
                                                            .getAsString());
                                                }
                                                if (googleMap != null) {
                                                    // Choosing markers, traced for three entries: index
                                                    // 0 gets the route_start icon, index 1 a default
                                                    // marker and index 2 route_end. With a single entry,
                                                    // index 0 is both first and last, so start and end
                                                    // markers both land on the same point.
                                                    if (i == 0) {
                                                        BitmapDescriptor bitmapDescriptor
                                                                = BitmapDescriptorFactory.fromResource(
                                                                R.drawable.route_start);
                                                        busMarker = googleMap.addMarker(new MarkerOptions().position(
                                                                parseLatLng(logEntry
                                                                                    .get("Location")
                                                                                    .getAsString())).title(dateTime)
                                                                                                .icon(bitmapDescriptor));
                                                    }

                                                    if (i == length - 1) {
                                                        BitmapDescriptor bitmapDescriptor
                                                                = BitmapDescriptorFactory.fromResource(
                                                                R.drawable.route_end);
                                                        busMarker = googleMap.addMarker(new MarkerOptions().position(
                                                                parseLatLng(logEntry
                                                                                    .get("Location")
                                                                                    .getAsString())).title(dateTime)
                                                                                                .icon(bitmapDescriptor));
                                                    } else if (i != 0) {
                                                        busMarker  = googleMap.addMarker(new MarkerOptions().position(
                                                                parseLatLng(logEntry
                                                                                    .get("Location")
                                                                                    .getAsString())).title(dateTime));
                                                    }
                                                    if (zoom < 5) {
                                                        zoom = 15;
                                                    }
                                                    // Every usable index adds at least one marker, so
                                                    // busMarker here is always a marker from this entry.
                                                    builder.include(busMarker.getPosition());
                                                    hasPoint = true;
                                                }
                                            }
                                        }
                                        // zoom is passed here as the padding argument of
                                        // newLatLngBounds, so 15 means 15 px of padding around the
                                        // route, not a zoom level.
                                        // With no usable entry there are no bounds, and the camera stays.
                                        if (hasPoint) {
                                            CameraUpdate update
                                                    = CameraUpdateFactory.newLatLngBounds(builder.build(), (int) zoom);
                                            googleMap.moveCamera(update);
                                        }
                                    }
                                    // Also reached when LocationLog is empty, so the dialog is
                                    // dismissed on every Success reply.
                                    if (progressDialog != null) {
                                        progressDialog.dismissSafely(BusTrackingActivity.this);
                                    }
                                } else {
                                    if (progressDialog != null) {
                                        progressDialog.dismissSafely(BusTrackingActivity.this);
                                    }
                                    Toast.makeText(BusTrackingActivity.this,
                                                    response.body().get("Message").getAsString(),
                                                    Toast.LENGTH_SHORT)
                                            .show();
                                }
                            } else {
                                if (progressDialog != null) {
                                    progressDialog.dismissSafely(BusTrackingActivity.this);
                                }
                                // With no body, the HTTP reason phrase is shown instead of a
                                // server message.
                                Toast.makeText(BusTrackingActivity.this, response.message(), Toast.LENGTH_SHORT)
                                        .show();
                            }
                        } else {
                            if (progressDialog != null) {
                                progressDialog.dismissSafely(BusTrackingActivity.this);
                            }
                            Toast.makeText(BusTrackingActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Fetches the latest position for tripId, and when isOnTrip is set, replaces the whole map
     * with one marker at the first LocationLog entry, framed at the kept zoom. It is called from
     * onMapReady, from the refresh runnable and from the refresh menu item.
     */
    private void fetchBusLocation() {
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        // Reads the zoom the user is viewing now; if they have zoomed to 12, the new marker is
        // framed at 12 too.
        if (googleMap != null) {
            zoom = googleMap.getCameraPosition().zoom;
        }

        // If showing the dialog throws, the exception is printed and the request is still sent.
        try {
            progressDialog.show();
        } catch (Exception e) { e.printStackTrace(); }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("ServerDateTime", "");
        jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(this));
        jsonObject.addProperty("TripId", tripId);
        Call<JsonObject> callTrip = ApiClient.getInstance(this).getApiService().getBusLocation(AppUtils.getAuthToken(this), jsonObject);
        callTrip.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (progressDialog != null) {
                    progressDialog.dismissSafely(BusTrackingActivity.this);
                }
                Toast.makeText(BusTrackingActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                            if (progressDialog != null) {
                                progressDialog.dismissSafely(BusTrackingActivity.this);
                            }

                        } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            JsonArray jsonArray = response.body().getAsJsonArray("LocationLog");
                            SessionPrefs.setTimeStamp(BusTrackingActivity.this,
                                              response.body().get("TimeStamp").getAsString());
                            // Only entry 0 is drawn; with isOnTrip false, for example on a menu
                            // refresh of a finished trip, nothing is drawn and the dialog is just
                            // dismissed.
                            if (jsonArray.size() > 0 && isOnTrip) {
                                JsonObject jsonObject = jsonArray.get(0).getAsJsonObject();
                                location = jsonObject.get("Location").getAsString();
                                // An empty Location opens showNoDataDialog, whose OK button closes
                                // this screen.
                                if (!TextUtils.isEmpty(location)) {

                                    JsonObject vehicleObj = response.body().get("VehicleData").getAsJsonObject();

                                    if (vehicleObj != null) {

                                        mTxtBusNumber.setText("Bus No :" + vehicleObj.get("RegNo").getAsString());
                                    }
                                    if (googleMap != null) {

                                        // Clearing first leaves only the newest position on the
                                        // map, with no trail of earlier markers.
                                        googleMap.clear();

                                        BitmapDescriptor bitmapDescriptor
                                                = BitmapDescriptorFactory.fromResource(R.drawable.marker);
                                        // The input has its spaces folded before it is parsed with
                                        // the compact pattern; the output pattern puts two spaces
                                        // before the hour and one before AM/PM.
                                        String dateTime
                                                = DateUtils.format("MMM dd yyyy  h:mm a", DateUtils.parse("MMM dd yyyy " +
                                                       "hh:mma", jsonObject.get("DateTimeAtDt").getAsString().replaceAll(" +", " ")));
                                        busMarker = googleMap.addMarker(new MarkerOptions().position(parseLatLng
                                                (jsonObject.get("Location").getAsString())).title(dateTime));
                                        // A zoom below 5 is raised to 15, for example 3 becomes
                                        // 15, while 12 is kept as it is.
                                        if (zoom < 5) {
                                            zoom = 15;
                                        }
                                        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(parseLatLng(
                                                jsonObject.get("Location").getAsString()),zoom);
                                        googleMap.moveCamera(update);
                                    }

                                } else {
                                    showNoDataDialog();
                                }

                            }
                            if (progressDialog != null) {
                                progressDialog.dismissSafely(BusTrackingActivity.this);
                            }

                        } else {
                            if (progressDialog != null) {
                                progressDialog.dismissSafely(BusTrackingActivity.this);
                            }
                            Toast.makeText(BusTrackingActivity.this,
                                            response.body().get("Message").getAsString(),
                                            Toast.LENGTH_SHORT)
                                    .show();
                        }

                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismissSafely(BusTrackingActivity.this);
                        }
                        Toast.makeText(BusTrackingActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (progressDialog != null) {
                        progressDialog.dismissSafely(BusTrackingActivity.this);
                    }
                    Toast.makeText(BusTrackingActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Shows a dialog with an Ok button that dismisses it and finishes the activity, returning to
     * the previous screen.
     */
    private void showNoDataDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle("Message")
                                                               .setMessage("No data found.")
                                                               .setPositiveButton("Ok",
                                                                                  new DialogInterface.OnClickListener() {

                                                                                      @Override
                                                                                      public void onClick(
                                                                                              DialogInterface dialog,
                                                                                              int which) {
                                                                                          dialog.dismiss();
                                                                                          finish();

                                                                                      }
                                                                                  })
                                                               .create();

        alertDialog.show();

    }

    /**
     * Parses a "lat,lng" string, with or without parentheses: "(12.5, 77.6)" loses its parentheses
     * and splits into "12.5" and " 77.6", and parseDouble ignores the leading space. It returns
     * null for null or empty input, and throws on text that lacks a comma or holds non-numbers.
     */
    public LatLng parseLatLng(String latLngStr) {
        String replacedStr = "";
        if (!TextUtils.isEmpty(latLngStr)) {
            replacedStr = latLngStr;
            if (replacedStr.contains("(")) {
                replacedStr = replacedStr.replace("(", "");
            }
            if (replacedStr.contains(")")) {
                replacedStr = replacedStr.replace(")", "");
            }

            String[] latlng = replacedStr.split(",");
            return new LatLng(Double.parseDouble(latlng[0]), Double.parseDouble(latlng[1]));
        }
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bus_tracking;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the toolbar and bus-number label are touched, since it fills those
        // fields.
        ButterKnife.bind(this);

        setSupportActionBar(mActionBarToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mActionBarToolbar.setNavigationIcon(AppUtils.getDrawable(this, R.drawable.ic_up));
        getSupportActionBar().setTitle(AppUtils.formatTitle(getString(R.string.bus_trip)));
        progressDialog = new LoadingDialog(this, "Please wait...");
        handler = new Handler();
        // Without extras, tripId stays null and both flags stay false, so onMapReady takes the
        // one-time route branch.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            tripId = bundle.getString("DorneVex.intent.extra.TRIP_ID");
            if (bundle.containsKey("DorneVex.intent.extra.APPROVAL_STATUS")) {
                isApproved = bundle.getBoolean("DorneVex.intent.extra.APPROVAL_STATUS");
            }
            if (bundle.containsKey("DorneVex.intent.extra.BUS_NUMBER")) {
                // This label uses "Bus Number: "; a later fetch overwrites it with the "Bus No :"
                // form built from VehicleData.
                mTxtBusNumber.setText(!TextUtils.isEmpty(bundle.getString("DorneVex.intent.extra.BUS_NUMBER")) ? "Bus Number: " + bundle.getString(
                        "DorneVex.intent.extra.BUS_NUMBER") : "");
            }
            isOnTrip = bundle.getBoolean("DorneVex.intent.extra.IS_ON_TRIP", true);
        }
        if (googleMap == null) {

            ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMapAsync(new OnMapReadyCallback() {

                @Override
                public void onMapReady(GoogleMap googleMap) {
                    BusTrackingActivity.this.googleMap = googleMap;
                    GpsTracker gpsTracker = new GpsTracker(BusTrackingActivity.this);
                    CameraUpdate update;

                    // When no location is available, the settings prompt is shown and the camera
                    // stays where it is.
                    if (gpsTracker.canGetLocation()) {
                        update = CameraUpdateFactory.newLatLngZoom(new LatLng(gpsTracker.getLatitude(),
                                                                                       gpsTracker.getLongitude()), 15);
                        googleMap.moveCamera(update);
                    } else {
                        gpsTracker.showSettingsAlert();
                    }

                    // Approved trips get only the map, with no fetch and no polling.
                    if (!isApproved) {
                        progressDialog.show();
                        if (isOnTrip) {
                            // The first fetch runs here; calling run() below fetches at once a
                            // second time and schedules the next poll in 15 seconds, so the loop
                            // repeats for as long as isOnTrip stays true.
                            fetchBusLocation();
                            // Takes the placeholder off the queue (onResume may already have
                            // posted it) before the field is swapped.
                            handler.removeCallbacks(refreshRunnable);
                            refreshRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    if (BusTrackingActivity.this.googleMap != null) {
                                        zoom = BusTrackingActivity.this.googleMap.getCameraPosition().zoom;
                                    }
                                    // Keeps the carried zoom at least 15 before the fetch.
                                    if (zoom < 15) {
                                        zoom = 15;
                                    }
                                    fetchBusLocation();
                                    if (isOnTrip) {
                                        handler.postDelayed(refreshRunnable, 15000);
                                    }
                                }
                            };
                            refreshRunnable.run();
                        } else {
                            fetchTripLocationOnce();
                        }
                    }
                }
            });

        }

        AppUtils.init(this);
        locations = new ArrayList<String>();
        // Overwrites the stored stamp each time the screen is created, so an earlier trip's stamp
        // is not carried over.
        SessionPrefs.setTimeStamp(this, "");


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_map, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Stops the poll loop so no fetch or redraw runs on a destroyed activity.
        handler.removeCallbacks(refreshRunnable);
        if (progressDialog != null) {
            progressDialog.dismissSafely(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();


        switch (id) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_refresh:
                // One extra fetch outside the schedule; the next timed poll is unchanged.
                fetchBusLocation();
                return true;

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops polling while the screen is in the background.
        if (isOnTrip) {
            handler.removeCallbacks(refreshRunnable);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isOnTrip) {
            // Restarts polling after a full 15-second delay instead of fetching at once; onResume
            // also runs right after onCreate, which is when the placeholder gets posted.
            handler.postDelayed(refreshRunnable, 15000);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (isOnTrip) {
            // Removes the runnable again; removing one that is not queued does nothing.
            handler.removeCallbacks(refreshRunnable);
        }
    }

}
