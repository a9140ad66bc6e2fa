// Stand-in for the YouTube Android Player API (com.google.android.youtube.player), which no registry serves here:
// why a player could not start. The stand-in always starts, so it names no reason.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
}
