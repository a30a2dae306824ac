package com.melrovex.lingshijia.notification;

/**
 * Push on/off switch of the app. No push service is bundled, so no client id is ever issued
 * (AppPreferences.setClientId has no caller) and nothing reaches the device by push; the state
 * lives only for the running process, as the settings switch expects.
 */
public class PushRegistrar {

    private static PushRegistrar instance = null;
    private static boolean pushInitialized = false;

    public static PushRegistrar getInstance() {
        if (instance == null) {
            instance = new PushRegistrar();
        }
        return instance;
    }

    public static void initPush() {
        pushInitialized = true;
    }

    public static void stopPush() {
        pushInitialized = false;
    }

    public static boolean isPushInitialized() {
        return pushInitialized;
    }

    /**
     * Would tie the push client id to the saved user. The id comes only from a push service, none
     * is bundled (AppPreferences.getClientId stays empty) and the tree has no request for the tie,
     * so there is nothing to send.
     */
    public void syncClientIdToServer() {
    }
}
