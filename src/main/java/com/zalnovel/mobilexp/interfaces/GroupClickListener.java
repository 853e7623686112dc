/*
 * Declares edit and delete callbacks that each receive the group as a string map.
 */
package com.zalnovel.mobilexp.interfaces;

import java.util.HashMap;

public interface GroupClickListener {
        void onClickEdit(HashMap<String,String> group);
        void onClickDelete(HashMap<String,String> group);
}
