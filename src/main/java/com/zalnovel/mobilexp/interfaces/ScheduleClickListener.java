/*
 * Declares one callback that receives the id of the schedule to delete.
 */
package com.zalnovel.mobilexp.interfaces;

public interface ScheduleClickListener {
    void onClickDelete(String sch_id);
}
