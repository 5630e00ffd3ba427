/*
 * Reacts to ANRs reported by ANRWatchDog by saving the error as JSON to a private file and
 * restarting the app through ProcessPhoenix. After the restart, getStacktrace returns that saved
 * report once and removes the file. setContext must come first, since saving, reading and
 * restarting all use the stored context. The timeout lives in the interceptor built by
 * startWatchdog, which setTimeout later adjusts.
 */
package com.github.anrwatchdog;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.jakewharton.processphoenix.ProcessPhoenix;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class Watchdog {
    private static final String STACKTRACE_FILE = "stacktrace.txt";
    public static final String LOG_TAG = "Unity";
    private Context _context = null;
    private TimedANRInterceptor _interceptor = null;

    private void saveStacktrace(ANRError error) {
        Gson gson = new Gson();
        String data = gson.toJson(error);

        try {
            OutputStreamWriter outputStreamWriter;
            // MODE_PRIVATE replaces any earlier report, so only the latest ANR is kept; write
            // errors are logged, not thrown.
            outputStreamWriter = new OutputStreamWriter(_context.openFileOutput(STACKTRACE_FILE, Context.MODE_PRIVATE));
            outputStreamWriter.write(data);
            outputStreamWriter.close();
        } catch (IOException e) {
            Log.e(LOG_TAG, "[Watchdog] Failed to save stacktrace: " + e);
        }
    }

    /**
     * Returns "" when no report exists; each line gets a leading newline, so lines "a" and "b"
     * give "\na\nb".
     */
    public String getStacktrace() {
        String stacktrace = "";
        try {
            InputStream inputStream = _context.openFileInput(STACKTRACE_FILE);

            if ( inputStream != null ) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String line = "";
                StringBuilder stringBuilder = new StringBuilder();

                while ( (line = bufferedReader.readLine()) != null ) {
                    stringBuilder.append("\n").append(line);
                }

                inputStream.close();
                stacktrace = stringBuilder.toString();
            }
            // Deletion runs only after a full read; an IOException skips it and leaves the file
            // for the next call.
            _context.deleteFile(STACKTRACE_FILE);
        }
        catch (FileNotFoundException e) { Log.d(LOG_TAG, "[Watchdog] No previous stacktrace"); }
        catch (IOException e) { Log.e(LOG_TAG, "Can not read stacktrace: " + e); }

        return stacktrace;
    }

    public void restartApp() {
        if(_context == null) {
            Log.e(LOG_TAG, "[Watchdog] No context available! Be sure to call setContext(context)");
        }

        ProcessPhoenix.triggerRebirth(_context);
    }

    public void setContext(Context context) {
        _context = context;
    }

    /**
     * Does nothing until startWatchdog has created the interceptor.
     */
    public void setTimeout(long length) {
        if(_interceptor != null) {
            _interceptor.setTimeout(length);
        }
    }

    public void startWatchdog(long timeout) {
        Log.i(LOG_TAG, "[Watchdog] Starting watchdog...");
        _interceptor = new TimedANRInterceptor();
        // Must follow creating the interceptor, or the timeout would be dropped.
        setTimeout(timeout);

        new ANRWatchDog(1000)
            .setANRListener(error -> {
                Log.w(LOG_TAG, "[Watchdog] ANR detected!");
                // Saving comes before the restart, which replaces the running process.
                saveStacktrace(error);
                restartApp();
            })
            .setANRInterceptor(_interceptor)
            .start();
    }
}
