/*
 * Keeps one radio button checked among all RadioButtons found anywhere under its direct children.
 * addView walks each added child and registers every button with one shared listener. That
 * listener records the checked id and unchecks the rest.
 */
package com.zalnovel.mobilexp.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

/**
 * A radio group whose buttons may sit inside nested layouts: checking one unchecks the others.
 * Buttons are picked up when their row is added, so set their ids before adding.
 */
public class RadioGroupPlus extends LinearLayout {

    private final List<RadioButton> buttons = new ArrayList<>();
    private int checkedId = View.NO_ID;

    private final CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            // Unchecks return here, so checkedId changes only when a button turns checked.
            if (!isChecked) return;
            checkedId = button.getId();
            for (RadioButton other : buttons) {
                // Each setChecked(false) re-enters this listener, which returns at once.
                if (other != button) other.setChecked(false);
            }
        }
    };

    public RadioGroupPlus(Context context) {
        super(context);
    }

    public RadioGroupPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Every addView overload, layout inflation included, ends here, so buttons declared in XML
        // are collected too.
        collect(child);
    }

    /**
     * Finds only the descendants present when the child is added; buttons put into a nested layout
     * later are missed.
     */
    private void collect(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            buttons.add(button);
            button.setOnCheckedChangeListener(checkedListener);
            // Of several buttons checked in the layout, the last one found stays checked.
            if (button.isChecked()) checkedListener.onCheckedChanged(button, true);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i));
        }
    }

    /**
     * The id of the checked button, or -1 when none is checked.
     */
    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    public String getCheckedRadioButtonTag(int id) {
        for (RadioButton button : buttons) {
            // The first match wins, and a non-String tag throws ClassCastException.
            if (button.getId() == id) return (String) button.getTag();
        }
        return null;
    }
}
