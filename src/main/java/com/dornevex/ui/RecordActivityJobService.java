/*
 * Runs a bus trip from the driver's side. Each click builds a request body with the session's
 * DbCon and VehicleId and adds what its action needs. send then checks the network and shows the
 * server's reply. A successful start stores the new trip id in the session, and both the alarm
 * request and the driver's dashboard read that id.
 */
package com.dornevex.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.dornevex.R;
import com.google.gson.JsonObject;

import java.util.function.Consumer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import api.ApiClient;
import base.BaseActivity;
import network.NetworkUtils;
import util.AppUtils;
import util.GpsTracker;
import util.SessionPrefs;

/** A driver's trip screen: start, pick, drop, mark attendance and raise alarm buttons. */
public class RecordActivityJobService extends BaseActivity {

    Button mBtnStart;
    Button mBtnMarkAttendance;
    Button mBtnRaiseAlarm;
    Button mBtnPick;
    Button mBtnDrop;
    Toolbar mActionBarToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding follows super.onCreate and precedes setSupportActionBar, which uses the
        // mActionBarToolbar field that the binding fills.
        ButterKnife.bind(this);
        setSupportActionBar(mActionBarToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Start begins the bus's trip at the device's position (the driver's running trip from then on); mark
     * attendance opens the bus's students; raise alarm sends the school an alarm for the bus.
     */
    void onClick(View view) {
        // Every action builds this body, including mark attendance, which sends nothing.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(this));
        jsonObject.addProperty("VehicleId", SessionPrefs.getVehicleId(this));
        switch (view.getId()) {
            case R.id.btnStart:
                GpsTracker gpsTracker = new GpsTracker(this);
                // Without a usable location, the settings prompt is shown and no request goes out.
                if (!gpsTracker.canGetLocation()) {
                    gpsTracker.showSettingsAlert();
                    return;
                }
                // Location is sent as "latitude,longitude": 12.5 and 77.25 give "12.5,77.25".
                jsonObject.addProperty("Location", gpsTracker.getLatitude() + "," + gpsTracker.getLongitude());
                // Only a Success answer stores TripId, and its value must be an integer-like JSON
                // element or getAsInt throws.
                send(ApiClient.getInstance(this).getApiService().startTrip(AppUtils.getAuthToken(this), jsonObject),
                        answer -> SessionPrefs.setTripId(this, answer.get("TripId").getAsInt()));
                break;
            case R.id.btnMarkAttendance:
                // Reuses the dashboard's bus trip intent and adds EXTRA_POSITION 1 for the screen
                // it opens.
                startActivity(DriverDashboardActivity.busTrip(this).putExtra(AppUtils.EXTRA_POSITION, 1));
                break;
            case R.id.btnRaiseAlarm:
                // The alarm carries the session's trip id; the dashboard treats -1 as no running
                // trip.
                jsonObject.addProperty("TripId", SessionPrefs.getTripId(this));
                send(ApiClient.getInstance(this).getApiService().raiseAlarm(AppUtils.getAuthToken(this), jsonObject), answer -> {
                });
                break;
        }
    }

    /** Sends the request; on Success hands the answer to done. The server's message is shown either way. */
    private void send(Call<JsonObject> call, Consumer<JsonObject> done) {
        // With no connection the call is never enqueued, so done never runs.
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // An HTTP error or an empty body shows the HTTP status message and skips done.
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(RecordActivityJobService.this, response.message(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Status is compared ignoring case, so "success" also counts. done runs before the
                // Message toast.
                if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) done.accept(response.body());
                Toast.makeText(RecordActivityJobService.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(RecordActivityJobService.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_record_trip;
    }
}
