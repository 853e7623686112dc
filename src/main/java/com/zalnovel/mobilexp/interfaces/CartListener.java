/*
 * Declares the callbacks a cart screen's host receives for showing more details from a map,
 * adding, changing, deleting, and adding or removing sub-items.
 */
package com.zalnovel.mobilexp.interfaces;

import java.util.Map;

public interface CartListener {
    void moreInfoClicked(Map<String, String> map);
    void addItem(int id,int position,String am);
    void changeItem(int qty,int position);
    void deleteItem(int position);
    void removeSubItem(int quantity_id_,int quantity_pos,String item_id);
    void addSubItem(int quantity_id_,int quantity_pos,String item_id);
}
