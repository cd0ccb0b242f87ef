package com.zalnotro.service;

import com.dralanor.scratch.core.reactive.h;
import com.dralanor.scratch.core.operation.j;
import com.dralanor.scratch.core.operation.n;
import com.dralanor.scratch.core.operation.q;
import com.zalnotro.model.AvailabilityWindow;
import com.zalnotro.model.SerializableModel;
import com.zalnotro.model.UserBase;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Holds the signed-in session: availability window, user, login and remember flags, and stored
 * values. It also lets callers observe authentication state and request headers.
 */
public interface SessionStore {
    h<q<Boolean>> observeAuthenticated();
    h<Map<String, String>> observeHeaders();

    AvailabilityWindow getAvailability();
    UserBase getUser();
    String readString(String key);
    String getValue(String key);

    void setLastUpdated(Date dateTime);
    void saveSession(AvailabilityWindow availability, UserBase user);
    void setLoggedIn(boolean loggedIn);
    void setRemembered(boolean remember);
    /**
     * Takes the remember flag with the credentials, so both are set in one call.
     */
    void setCredentials(boolean remember, String email, String password);
    void clear();

    j<AvailabilityWindow> loadAvailability();
    h<Map<String, String>> observeUserData(UserBase userData);
    int addOperations(List<n> operations);

    Map<String, String> toRequestMap(SerializableModel model);
    Map<String, String> toMap(SerializableModel model);
}
