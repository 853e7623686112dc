package ca.jaltetix.onemotionmanager;

/** Answer of /api/setinfo; the caller reads none of it. */
public class SetInfo {
}
