/*
 * Menu page with two buttons. Each tries to show an interstitial ad and then opens either the
 * route finder or MainActivity. The ad loads lazily: a tap that finds an ad loaded shows it,
 * otherwise it starts a load for a later tap. Closing an ad starts loading the next one.
 */
package com.draletro.apps.speed_camera;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.draletro.apps.speed_camera.routeFinder.Route_find;

public class SecondFragment extends Fragment implements View.OnClickListener {

    Context context;
    private InterstitialAd interstitialAd;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Read once when the view is built, and used for both the ad and the intents.
        context = getActivity();
        View view = inflater.inflate(R.layout.fragment_layout2, container, false);
        view.findViewById(R.id.route_finder).setOnClickListener(this);
        view.findViewById(R.id.radder_cemara).setOnClickListener(this);
        initInterstitialAds();
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.route_finder:
                showInterstitial();
                // The activity starts on the same tap whether or not an ad was shown.
                startActivity(new Intent(context, Route_find.class));
                break;
            case R.id.radder_cemara:
                showInterstitial();
                startActivity(new Intent(context, MainActivity.class));
                break;
        }

    }
    /**
     * No ad is requested here. The first load happens on the first tap via requestNewInterstitial,
     * so the first tap never shows an ad.
     */
    private void initInterstitialAds() {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(getString(R.string.interads));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });

    }
    private void showInterstitial() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            requestNewInterstitial();
        }
    }

    private void requestNewInterstitial() {
        // Skips the request while a load is in flight or an ad is already waiting, so repeated
        // taps start only one load.
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }
}
