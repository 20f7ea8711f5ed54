package com.brarizo.sejasaapp;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarizo.sejasaapp.helper.AppUtil;
import com.brarizo.sejasaapp.model.v1.NavDrawerItem;
import com.brarizo.sejasaapp.service.ApiService;
import com.brarizo.sejasaapp.view.activity.SignInActivity;
import com.brarizo.sejasaapp.view.activity.SplashActivity;

import com.onesignal.OneSignal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import backend.BackendServer;
import backend.PusherRoutes;

/**
 * The host's part for the start command and the tests: the backend stand-in, the setting that
 * points the app at it, and the activity starts that Android would make.
 */
public final class AppHost {

    private static BackendServer backend;

    private AppHost() {
    }

    /**
     * Starts the backend stand-in and the Pusher stand-in beside it once (afterwards resets the
     * backend to its seed) and points the app at them.
     * Android's VM reports itself as Dalvik, which makes Retrofit answer on the main thread.
     */
    public static BackendServer backend() {
        System.setProperty("java.vm.name", "Dalvik");
        if (backend == null) {
            backend = BackendServer.start(0);
            System.setProperty(ApiService.BASE_URL_SETTING, backend.url());
            System.setProperty(AppUtil.PUSHER_URL_SETTING, PusherRoutes.startPusher(backend).url());
        } else {
            dropLastTestsAnswers();
            backend.reset();
        }
        return backend;
    }

    /**
     * Waits until the last test's requests are answered, then drops the answers that Retrofit
     * posted to the main looper after that test ended, so they don't reach this test's app.
     */
    private static void dropLastTestsAnswers() {
        long end = System.currentTimeMillis() + 3000;
        while (!backend.quietFor(200) && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        List<Message> stale = new ArrayList<>();
        Object queue = Looper.getMainLooper().getQueue();
        for (Message m = ReflectionHelpers.getField(queue, "mMessages"); m != null; m = ReflectionHelpers.getField(m, "next")) {
            if (m.getCallback() != null && m.getCallback().getClass().getName().startsWith("retrofit2.")) {
                stale.add(m);
            }
        }
        for (Message m : stale) {
            m.getTarget().removeCallbacks(m.getCallback());
        }
    }

    /**
     * Waits until the requests the screens made are answered and their answers handled: the
     * backend stand-in is quiet and the main looper has run after that, again while handling an
     * answer starts another request. Only then may a test type or send, as a user would.
     */
    public static void awaitAnswers() {
        long end = System.currentTimeMillis() + 5000;
        do {
            waitUntil(() -> backend.quietFor(200), Math.max(0, end - System.currentTimeMillis()));
            waitUntil(() -> false, 100);
        } while (!backend.quietFor(300) && System.currentTimeMillis() < end);
    }

    /** Starts each activity that the given one starts, in turn, and returns the last. */
    public static Activity follow(Activity activity) throws ClassNotFoundException {
        Intent next;
        while ((next = Shadows.shadowOf(activity).getNextStartedActivity()) != null) {
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            waitUntil(() -> false, 300);
        }
        return activity;
    }

    /** From the launcher to the sign-in screen, as a user with no session gets there. */
    public static SignInActivity openSignIn() throws ClassNotFoundException {
        Activity login = follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
        login.findViewById(R.id.txt_sign_in).performClick();
        return (SignInActivity) follow(login);
    }

    /** Types the login and password into the sign-in screen and taps its button. */
    public static void signIn(SignInActivity activity, String user, String password) {
        ((EditText) activity.findViewById(R.id.txt_username_or_hotmail)).setText(user);
        ((EditText) activity.findViewById(R.id.txt_password)).setText(password);
        activity.findViewById(R.id.btn_brarizo_login).performClick();
    }

    /**
     * From the launcher through the sign-in screen with a seeded account (e.g. "budi" /
     * "rahasia123") to the screen that opens after it (the dashboard).
     */
    public static Activity signedIn(String user, String password) throws ClassNotFoundException {
        SignInActivity signIn = openSignIn();
        signIn(signIn, user, password);
        waitUntil(() -> Shadows.shadowOf(signIn).peekNextStartedActivity() != null, 5000);
        return follow(signIn);
    }

    /**
     * Runs the main looper, its clock keeping pace with real time, until the condition holds
     * (answers arrive on other threads) or time is up.
     */
    public static boolean waitUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        } while (System.currentTimeMillis() < end);
        return false;
    }

    /** The texts of every row of the list, each row bound by the list's own adapter. */
    public static String rowTexts(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.append(texts(row(list, i)));
        }
        return out.toString();
    }

    /** The texts of the visible TextViews under the view, one a line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                out.append(((TextView) view).getText()).append('\n');
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    out.append(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return out.toString();
    }

    /** The view of one row of the list, bound by the list's own adapter, for clicking its buttons. */
    public static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /**
     * Opens the activity the caller started for a result, lets the step act on it, and hands the
     * result it set back to the caller, as Android does when it finishes.
     */
    public static void answer(Activity caller, Consumer<Activity> step) {
        Intent next = Shadows.shadowOf(caller).getNextStartedActivity();
        int requestCode = Shadows.shadowOf(caller).getNextStartedActivityForResult().requestCode;
        Activity called;
        try {
            called = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        step.accept(called);
        Shadows.shadowOf(caller).callOnActivityResult(requestCode, Shadows.shadowOf(called).getResultCode(),
                Shadows.shadowOf(called).getResultIntent());
    }

    /**
     * What the OneSignal SDK does with a push whose additional data is the given payload (sent
     * as "a" under "custom"): it builds the notification and hands it to the handler that
     * MainApplication registered, the opened one when the user taps it, else the received one.
     */
    public static void push(JSONObject data, boolean opened) throws ReflectiveOperationException, JSONException {
        JSONObject bundle = new JSONObject().put("alert", "Sejasa").put("custom",
                new JSONObject().put("i", UUID.randomUUID().toString()).put("a", data).toString());
        Method handler = OneSignal.class.getDeclaredMethod(opened ? "runNotificationOpenedCallback"
                : "handleNotificationReceived", JSONArray.class, boolean.class, boolean.class);
        handler.setAccessible(true);
        handler.invoke(null, new JSONArray().put(bundle), true, false);
    }

    /** Taps the dashboard's drawer row with the title; the dashboard handles a tap 200 ms later. */
    public static void tapDrawerRow(Activity dashboard, String title) {
        ListView rows = dashboard.findViewById(R.id.navList);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (title.equals(((NavDrawerItem) rows.getAdapter().getItem(i)).getTitle())) {
                rows.performItemClick(null, i, i);
                waitUntil(() -> false, 300);
                return;
            }
        }
        throw new AssertionError("no drawer row " + title);
    }

    /** Binds each row of the list in turn and clicks the first whose texts hold the text. */
    public static void clickRow(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (texts(row).contains(text)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /**
     * Does what Android does when the app's alarms come due: fires each scheduled alarm, then runs
     * each service the app starts in turn (an IntentService handles its intent).
     */
    public static void fireAlarms() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = Shadows.shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            alarms.fireAlarm(alarm);
        }
        ShadowLooper.idleMainLooper();
        Intent next;
        while ((next = Shadows.shadowOf(app).getNextStartedService()) != null) {
            Class<?> service = Class.forName(next.getComponent().getClassName());
            if (IntentService.class.isAssignableFrom(service)) {
                Robolectric.buildIntentService(service.asSubclass(IntentService.class), next).create().handleIntent();
            } else {
                Robolectric.buildService(service.asSubclass(Service.class), next).create().startCommand(0, 1);
            }
        }
    }
}
