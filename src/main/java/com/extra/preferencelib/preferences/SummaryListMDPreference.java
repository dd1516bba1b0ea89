package com.extra.preferencelib.preferences;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

/**
 * A list preference whose summary is the entry of its value.
 */
public class SummaryListMDPreference extends ListPreference {

    public SummaryListMDPreference(Context context) {
        super(context);
    }

    public SummaryListMDPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setValue(String value) {
        super.setValue(value);
        setValueSummary(value);
    }

    /**
     * Shows the entry of value as the summary; a value that is not in the list is shown as it is.
     */
    public void setValueSummary(String value) {
        int index = findIndexOfValue(value);
        CharSequence[] entries = getEntries();
        if (index >= 0 && entries != null) {
            setSummary(entries[index]);
        } else {
            setSummary(value);
        }
    }

    @Override
    protected boolean callChangeListener(Object newValue) {
        boolean accepted = super.callChangeListener(newValue);
        if (accepted && newValue instanceof String) {
            setValueSummary((String) newValue);
        }
        return accepted;
    }
}
