package com.beltatix.unity;

import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

/**
 * The start: shows the Unity player and runs the application setup that loads the configuration,
 * the tracker and the rating prompt.
 */
public abstract class UnityGameServicesActivity extends GameActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new UnityPlayer(this));
        initApplication();
    }
}
