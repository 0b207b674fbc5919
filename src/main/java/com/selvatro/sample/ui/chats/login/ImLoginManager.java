/*
 * Runs chat login and registration through the chat service XXService. Each call starts the
 * service, binds to it, hands it the request as a Task and unbinds at once; because the service
 * was started, unbinding does not stop it. Callers pass an ImCallback, which the service answers.
 */
package com.selvatro.sample.ui.chats.login;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.chat.service.XXService;
import com.selvatro.sample.MyAppliaction;
import com.selvatro.sample.utils.PrefsUtils;

/**
 * Chat login and registration, done by the chat service XXService (started here, so that it keeps
 * the connection); results come on the main thread.
 */
public class ImLoginManager {
    /**
     * Created eagerly; it holds no state, so calls can come from any screen.
     */
    private static final ImLoginManager instance = new ImLoginManager();

    public interface ImCallback {
        void onSuccess(String data);

        void onError(String module, int errCode, String errMsg);
    }

    /**
     * The work to run once the service is bound.
     */
    private interface Task {
        void run(XXService service);
    }

    public static ImLoginManager getInstance() {
        return instance;
    }

    public void login(String userId, String userSig, ImCallback callback) {
        login(userId, userSig, false, callback);
    }

    /** refreshProfile also sets the user's nickname on the chat server. */
    public void login(final String userId, final String userSig, boolean refreshProfile, final ImCallback callback) {
        // The nickname is read from prefs only when refreshProfile is set; otherwise null goes to
        // the service.
        final String nickname = refreshProfile
                ? PrefsUtils.getValue(MyAppliaction.getInstance(), "SP_USER_NICKNAME", "").toString() : null;
        withService(new Task() {
            @Override
            public void run(XXService service) {
                service.login(userId, userSig, nickname, callback);
            }
        });
    }

    public void register(final String userId, final String userSig, final ImCallback callback) {
        withService(new Task() {
            @Override
            public void run(XXService service) {
                service.register(userId, userSig, callback);
            }
        });
    }

    /**
     * Each call binds anew and unbinds right after the task runs, so nothing stays bound between
     * calls.
     */
    private void withService(final Task task) {
        final Context app = MyAppliaction.getInstance();
        Intent intent = new Intent(app, XXService.class);
        // Started before binding so the service outlives the binding and keeps its connection.
        app.startService(intent);
        app.bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // onServiceConnected runs on the main thread, so the task begins there.
                task.run(((XXService.ChatBinder) binder).getService());
                app.unbindService(this);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
    }
}
