/*
 * Recycles Sample objects on a stack linked through their next field; acquire creates a new Sample
 * only when the stack is empty.
 */
package ca.jaltetix.onemotionmanager;

class SamplePool {

    private Sample head;

    Sample acquire() {
        Sample acquired = head;

        if(acquired == null)
            acquired = new Sample();
        else
            head = acquired.next;

        return acquired;
    }

    void release(Sample sample) {
        sample.next = head;
        head = sample;
    }
}
