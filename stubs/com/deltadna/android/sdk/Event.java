// Stand-in for deltaDNA's event: a name and params, written as JSON.
package com.deltadna.android.sdk;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class Event<E> {

    private final String name;
    private final Map<String, Object> params = new LinkedHashMap<>();

    public Event(final String name) {
        this.name = name;
    }

    /**
     * Unlike deltaDNA's Event, whose putParam returns the event for chaining, this one returns
     * nothing.
     */
    public void putParam(final String key, final Object value) {
        params.put(key, value);
    }

    @Override
    public String toString() {
        return "{\"eventName\":" + JSONObject.quote(name) + ",\"eventParams\":" + new JSONObject(params) + "}";
    }
}
