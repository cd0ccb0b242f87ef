/*
 * Wraps an Activity's LocationManager to check and request location permission and to obtain a
 * location. In the permission flow, checkAndRequestLocationPermission may first show an
 * explanatory dialog, tracked by a flag in default shared preferences, and that dialog's dismissal
 * calls back into the same method to make the system request. requestLocation reports to a
 * LocationListener and passes null when permission or a provider is missing; otherwise it may
 * deliver a cached fix first and then one fresh update. The activity gets the permission answer in
 * its own result callback and can test it with isPermissionGranted.
 */
package com.zalnotro.babiesrus.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.zalnotro.babiesrus.R;

import java.util.List;

public class LocationHelper {

    private final LocationManager locationManager;
    private SharedPreferences preferences;

    private Activity activity;

    public LocationHelper(Activity context) {
        this.activity = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Writes the flag that shouldShowRationale reads. That method defaults to true, so the
     * rationale can appear until this stores false.
     */
    private void setRationaleShown(boolean rationaleShown) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("PREFERENCE_KEY_SHOW_REQUEST_PERMISSION_RATIONALE", rationaleShown);
        editor.apply();
    }

    /**
     * Only the first entry is checked, which is enough because checkAndRequestLocationPermission
     * asks for a single permission. An empty array counts as denied.
     */
    public static boolean isPermissionGranted(int[] grantResults) {
        return grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
    }

    private boolean shouldShowRationale() {
        return preferences.getBoolean("PREFERENCE_KEY_SHOW_REQUEST_PERMISSION_RATIONALE", true);
    }

    /**
     * The positive button has no listener, so it just closes the dialog, and the dismiss listener
     * then runs the permission check again. The flag is already false by then, so that second pass
     * goes straight to the system request.
     */
    private void showPermissionRationale() {
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.location_permission_title))
                .setMessage(activity.getString(R.string.location_permission_description))
                .setPositiveButton(activity.getString(R.string.okay), null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        checkAndRequestLocationPermission();
                    }
                })
                .show();
    }

    /**
     * Search for a location and notifies the listener if a fix is found
     *
     * @param listener Listener to be notified when a new location is found
     */
    public void requestLocation(LocationListener listener) {
        // Check for permissions
        if (ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Either fine or coarse permission is enough to continue. With neither, the listener
            // still gets a call, with null. The cast selects the single-Location overload of
            // onLocationChanged.
            listener.onLocationChanged((Location) null);
            return;
        }

        // Attempt using the last known location
        Location lastLocation = getLastKnownLocation();
        // A cached fix is delivered at once, but the method does not return here. The listener can
        // therefore be called twice: now, and again with the fresh update.
        if (lastLocation != null) {
            listener.onLocationChanged(lastLocation);
        }

        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        criteria.setAltitudeRequired(false);
        criteria.setSpeedRequired(false);
        // Passing true limits the choice to enabled providers. A null result means no enabled
        // provider matches the coarse-accuracy criteria.
        String provider = locationManager.getBestProvider(criteria, true);
        if (provider != null) {
            // A null Looper makes the update arrive on the calling thread's looper. The caller
            // must therefore be on a thread that has one, such as the main thread.
            locationManager.requestSingleUpdate(provider,
                    listener, null);
        } else {
            // No Location provider found
            listener.onLocationChanged((Location) null);
        }
    }

    /**
     * Check for the user permission for location use and request it if necessary
     *
     * @return true if a permission request is taking place
     */
    public boolean checkAndRequestLocationPermission() {
        boolean requestingPermission = false;
        // Before Marshmallow, permissions are granted at install time, so nothing is requested and
        // false is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!hasLocationPermission()) {
                requestingPermission = true;
                // The dialog needs both conditions: the stored flag is still true, and the system
                // reports that a rationale is appropriate. In any other case the system request
                // goes out directly with request code 222, which the activity's result callback
                // receives.
                if (shouldShowRationale() &&
                        ActivityCompat.shouldShowRequestPermissionRationale(activity,
                                android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                    // Avoid showing the rationale if not necessary after the first time
                    setRationaleShown(false);
                    showPermissionRationale();
                } else {
                    // Request permission
                    ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 222);
                }
            }
        }
        // True means a dialog or a system request is pending. The actual answer arrives later
        // through the activity, not through this return value.
        return requestingPermission;
    }

    public boolean isLocationEnabled() {
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // True if either GPS or network location is switched on, whatever the permission state.
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public void openAppSettings() {
        // Opens the system details screen for this package, where permissions can be changed by
        // hand. FLAG_ACTIVITY_NEW_TASK starts that screen in a task of its own.
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:com.zalnotro.babiesrus"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Indicates whether the user has granted the app location permission
     *
     * @return permission state
     */
    public boolean hasLocationPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // Only fine location counts here. requestLocation and getLastKnownLocation also accept
        // coarse, so a coarse-only grant makes this return false while those methods still
        // proceed.
        return ContextCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Get the last known location from the {@link LocationManager}
     *
     * @return last known location or null if none is available
     */
    public Location getLastKnownLocation() {
        Location lastLocation = null;
        // Check for permissions
        if (ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        List<String> providers = locationManager.getProviders(true);
        for (String provider : providers) {
            Location location = locationManager.getLastKnownLocation(provider);
            // Keeps the fix with the smallest accuracy radius in metres, so GPS at 10 m beats
            // network at 500 m. Age is not compared, so an old precise fix wins over a recent
            // rough one.
            if (location != null && (lastLocation == null || location.getAccuracy() < lastLocation.getAccuracy())) {
                lastLocation = location;
            }
        }
        return lastLocation;
    }

    public boolean isLocationAvailable() {
        // Requires a provider to be switched on, fine permission, and at least one enabled
        // provider.
        return isLocationEnabled() && hasLocationPermission() && !locationManager.getProviders(true).isEmpty();
    }
}
