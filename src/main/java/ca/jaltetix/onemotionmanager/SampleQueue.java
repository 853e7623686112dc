/*
 * Keeps samples in a singly linked list from oldest to newest, with running counts of all samples
 * and of accelerating ones, so isShaking never walks the list. add evicts from the head using the
 * new timestamp before it appends, which relies on nanosecond timestamps arriving in order;
 * removeOldest and clear hand nodes back to the pool.
 */
package ca.jaltetix.onemotionmanager;

/**
 * The accelerometer samples of the last half second, oldest first. The phone counts as shaking
 * when they span at least a quarter second and three quarters of them were accelerating.
 */
class SampleQueue {

    private static final long MAX_WINDOW_NS = 500000000L;
    private static final long MIN_WINDOW_NS = MAX_WINDOW_NS / 2;
    /** Fewer samples than this say nothing, whatever their span. */
    private static final int MIN_QUEUE_SIZE = 4;

    private final SamplePool pool = new SamplePool();
    private Sample oldest;
    private Sample newest;
    private int sampleCount;
    private int acceleratingCount;

    /**
     * A sample exactly half a second older is kept: new 1,000,000,000 ns minus oldest 500,000,000
     * ns is not greater than the window.
     */
    void add(long timestamp, boolean accelerating) {
        // Drop what falls out of the window behind the new sample.
        while (oldest != null && timestamp - oldest.timestamp > MAX_WINDOW_NS)
            removeOldest();

        Sample added = pool.acquire();
        added.timestamp = timestamp;
        added.accelerating = accelerating;
        // removeOldest releases nodes with their next link still set, so it is reset here.
        added.next = null;
        if (newest != null)
            newest.next = added;
        newest = added;
        if (oldest == null)
            oldest = added;
        sampleCount++;
        if (accelerating)
            acceleratingCount++;
    }

    boolean isShaking() {
        // The size check comes first, so oldest and newest are non-null in the terms after it;
        // (n>>1)+(n>>2) is three quarters rounded down, so 7 samples need 3+1=4 accelerating and 8
        // need 6.
        return sampleCount >= MIN_QUEUE_SIZE
                && newest.timestamp - oldest.timestamp >= MIN_WINDOW_NS
                && acceleratingCount >= (sampleCount >> 1) + (sampleCount >> 2);
    }

    void clear() {
        while (oldest != null)
            removeOldest();
    }

    private void removeOldest() {
        Sample removed = oldest;
        oldest = removed.next;
        // Emptying the list must clear newest too, or the next add would link onto a released
        // node.
        if (oldest == null)
            newest = null;
        sampleCount--;
        if (removed.accelerating)
            acceleratingCount--;
        pool.release(removed);
    }
}
