/*
 * Read-only holder of a success flag, a message, an action with its data, and a nested
 * Notification with text, title and icon. There are no setters, so every field keeps whatever
 * fills it from outside, and a missing one stays null, including the Boolean success.
 */
package ca.jaltetix.onemotionmanager;

/** Answer of /api/beaconAction: what to do (action "APP", "NOTIFICATION" or "URL", with data) and the notification to show. */
public class BeaconAction {
    private Boolean success;
    private String message;
    private String action;
    private String data;
    private Notification notification;

    public Boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getAction() {
        return action;
    }

    public String getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private String text;
        private String title;
        private String icon;

        public String getText() {
            return text;
        }

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }
    }
}
