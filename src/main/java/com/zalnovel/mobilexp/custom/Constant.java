package com.zalnovel.mobilexp.custom;

import com.zalnovel.mobilexp.addexperience.model.QBLocationData;

import java.util.ArrayList;

/**
 * State shared between the screens of a flow.
 */
public class Constant {

    /**
     * The offers picked while creating an experience, kept across its screens.
     */
    public static ArrayList<QBLocationData> tmp_lst_qbdata = new ArrayList<>();

    /**
     * The reminders of the experience being checked out, handed from checkout to attention.
     */
    public static ArrayList<Object> reminder_data = new ArrayList<>();
}
