package ca.jaltetix.onemotionmanager;

/** An individual sample (a single item in a queue). */
class Sample {
    /** Whether the phone was accelerating when the sample was taken. */
    boolean accelerating;

    /** Sample timestamp, in nanoseconds but with arbitrary origin. */
    long timestamp;

    /** Next item in the queue. */
    Sample next;
}
