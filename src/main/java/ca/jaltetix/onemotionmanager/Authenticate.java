/*
 * Holds a success flag and a message behind getters only; both are null unless something fills the
 * fields.
 */
package ca.jaltetix.onemotionmanager;

/** Answer of /api/authtoken. */
public class Authenticate {
    private Boolean success;
    private String message;

    public Boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
