/*
 * Turns the camera flash on and off as a torch from a single image button, and loads a banner ad
 * and an interstitial ad. onCreate lays out the screen, starts both ad requests, and then checks
 * for camera and flash hardware. Only when both exist does it open the camera and attach the click
 * listener, which flips isLightOn and swaps the button image, flash mode and preview state
 * together. onPause pauses the banner, and onDestroy destroys it and releases the camera.
 */
package alretix.oaflashlight;

import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class FlashlightActivity extends AppCompatActivity
{
    private ImageButton pButton;
    /**
     * Starts false, so the first tap takes the on branch.
     */
    private boolean isLightOn = false;
    /**
     * Stays null when onCreate returns early after a failed feature check.
     */
    private Camera camera;
    public AdView adView;
    public InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.flashlight_activity);

        pButton = findViewById(R.id.power_button);

        // Ads are requested before the hardware checks, so they load even on devices without a
        // flash.
        bannerAds();
        createAds();

        PackageManager pm = getPackageManager();
        if (!pm.hasSystemFeature(PackageManager.FEATURE_CAMERA))
        {
            Log.e("err", getResources().getResourceName(R.string.no_camera_supported));
            Toast.makeText(FlashlightActivity.this, R.string.no_camera_supported, Toast.LENGTH_LONG).show();
            // Returning here leaves the button with no click listener, so taps do nothing.
            return;
        }
        if (!pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH))
        {
            Log.e("err", getResources().getResourceName(R.string.no_flash_supported));
            Toast.makeText(FlashlightActivity.this, R.string.no_flash_supported, Toast.LENGTH_LONG).show();
            return;
        }

        camera = Camera.open();

        pButton.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
                // Parameters are read fresh on each tap and written back with only the flash mode
                // changed.
                Camera.Parameters camParams = camera.getParameters();

                if(isLightOn)
                {
                    Log.i("info", getResources().getResourceName(R.string.turn_off));

                    // setBackground exists only from API 16 (JELLY_BEAN), so older versions fall
                    // back to setBackgroundDrawable.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                        pButton.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.button_off, null));
                    else
                        pButton.setBackgroundDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.button_off, null));
                    camParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    camera.setParameters(camParams);
                    // The off branch stops the preview after clearing the flash mode, the reverse
                    // of the on branch's order.
                    camera.stopPreview();
                    isLightOn = false;
                }
                else
                {
                    Log.i("info", getResources().getResourceName(R.string.turn_on));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                        pButton.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.button_on, null));
                    else
                        pButton.setBackgroundDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.button_on, null));
                    camParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    camera.setParameters(camParams);
                    // The preview is started only after torch mode has been applied to the camera.
                    camera.startPreview();
                    isLightOn = true;
                }
            }
        });
    }

    public void bannerAds()
    {
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    public void onPause()
    {
        if (adView != null)
            adView.pause();

        super.onPause();
    }

    @Override
    public void onDestroy()
    {
        // Destroy the AdView.
        if (adView != null)
            adView.destroy();
        // The null check covers the early returns in onCreate, where the camera is never opened.
        if (camera != null)
            camera.release();

        super.onDestroy();
    }

    private void createAds()
    {
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getResources().getString(R.string.interstitial));

        AdRequest adRequest = new AdRequest.Builder().build();

        interstitial.loadAd(adRequest);
    }
    public void displayInterstitial()
    {
        // If loading has not finished, the call does nothing and the ad is not queued for later.
        if (interstitial.isLoaded())
        {
            interstitial.show();
        }
    }
}
