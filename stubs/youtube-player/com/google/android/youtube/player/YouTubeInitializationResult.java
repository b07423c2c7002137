/*
 * Stand-in for the YouTube Android Player API's initialization result, which no package registry
 * serves: only the member the app calls, a dialog that tells the user no player is installed.
 */
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    SERVICE_MISSING("O app do YouTube não está instalado neste aparelho.");

    private final String mensagem;

    YouTubeInitializationResult(String mensagem) {
        this.mensagem = mensagem;
    }

    /**
     * Ignores requestCode; the library's dialog offers installing YouTube.
     */
    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setTitle("YouTube")
                .setMessage(mensagem)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
