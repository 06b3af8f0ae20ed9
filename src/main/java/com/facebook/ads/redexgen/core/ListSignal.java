/*
 * Wraps a list as a signal value and defines, element by element, its byte size, its JSON form
 * under "values" and equality with another list signal. ListSignalItem elements answer each
 * question themselves, while any other element is handled through its string form or equals.
 */
package com.facebook.ads.redexgen.core;

import com.facebook.ads.redexgen.X.ListSignalItem;
import com.facebook.ads.redexgen.X.SignalValue;

import java.util.List;

import javax.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signal holding a list whose elements are strings or keyless values (ListSignalItem), in order.
 */
public final class ListSignal extends SignalValue<List<?>> {

    public ListSignal(long timestamp, @Nullable PackageNameHolder packageInfo, List<?> values) {
        super(timestamp, packageInfo, values, ResultStatus.LIST);
    }

    @Override
    public final int A06() {
        // Sums a byte size per element. A plain element counts the bytes of its string form in the
        // default charset, so "abc" adds 3 and a null element adds the 4 bytes of "null".
        int size = 0;
        for (Object element : A07()) {
            size += element instanceof ListSignalItem ? ((ListSignalItem) element).ACe() : String.valueOf(element).getBytes().length;
        }
        return size;
    }

    @Override
    public final JSONObject A08(JSONObject json) throws JSONException {
        JSONArray values = new JSONArray();
        for (Object element : A07()) {
            // A ListSignalItem contributes its own JSON value. Other elements go into the array
            // unchanged, keeping the list order.
            values.put(element instanceof ListSignalItem ? ((ListSignalItem) element).ACt() : element);
        }
        json.put("values", values);
        return json;
    }

    @Override
    public final boolean A0A(SignalValue<List<?>> other) {
        List<?> values = other.A07();
        // Lists of different lengths, or a missing list on the other side, never match, so no
        // element is compared.
        if (values == null || values.size() != A07().size()) {
            return false;
        }
        // Elements compare pairwise in order.
        for (int index = 0; index < values.size(); index++) {
            Object mine = A07().get(index);
            Object theirs = values.get(index);
            // A ListSignalItem decides the match itself. Any other element uses equals against the
            // element at the same index.
            boolean same = mine instanceof ListSignalItem ? ((ListSignalItem) mine).A7G(theirs) : mine.equals(theirs);
            if (!same) {
                return false;
            }
        }
        return true;
    }
}
