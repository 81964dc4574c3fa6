package com.unity3d.player;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Unity engine's player: an empty view for the content, and UnitySendMessage,
 * which prints each message and keeps it in MESSAGES as "object.method(message)".
 */
public class UnityPlayer extends View {
    public static final List<String> MESSAGES = new ArrayList<String>();

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String object, String method, String message) {
        String line = object + "." + method + "(" + message + ")";
        System.out.println("UnitySendMessage " + line);
        MESSAGES.add(line);
    }
}
