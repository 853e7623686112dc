/*
 * Orders a mixed list of receipt objects by the time each was placed. sortReceipts sorts with a
 * comparator that asks placedAt for a millisecond time. placedAt reads the date field that belongs
 * to the receipt's own type and parses it with one shared format.
 */
package com.zalnovel.mobilexp.parser;

import com.zalnovel.mobilexp.data.receipts.MenuOrder;
import com.zalnovel.mobilexp.data.receipts.ProductOrder;
import com.zalnovel.mobilexp.data.receipts.Request;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class ListSorter {

    /**
     * Sorts product orders, menu orders and reservation requests together by the time each was
     * placed, oldest first (the caller reverses the list). Sorts in place and returns the list.
     */
    public static ArrayList<Object> sortReceipts(ArrayList<Object> receipts) {
        // One instance serves the whole sort; stored dates must match this 24-hour pattern to
        // parse.
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        Collections.sort(receipts, new Comparator<Object>() {
            @Override
            public int compare(Object o1, Object o2) {
                long t1 = placedAt(o1, format), t2 = placedAt(o2, format);
                // Comparing keeps the sign correct. Returning (int)(t1 - t2) instead would
                // overflow for gaps longer than about 24.8 days.
                return t1 < t2 ? -1 : (t1 == t2 ? 0 : 1);
            }
        });
        return receipts;
    }

    /**
     * A date that is missing or does not parse counts as the oldest.
     */
    private static long placedAt(Object receipt, SimpleDateFormat format) {
        // Objects of any other type keep a null date and count as oldest too. Equal times keep
        // their order because Collections.sort is stable.
        String date = null;
        if (receipt instanceof ProductOrder) date = ((ProductOrder) receipt).getLogDate();
        else if (receipt instanceof MenuOrder) date = ((MenuOrder) receipt).getDateOrdered();
        else if (receipt instanceof Request) date = ((Request) receipt).getLogDate();
        try {
            return date == null ? 0 : format.parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
