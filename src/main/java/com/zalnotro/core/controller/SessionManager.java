package com.zalnotro.core.controller;

import com.dralanor.scratch.core.operation.OperationError;
import com.dralanor.scratch.core.operation.Task;
import com.dralanor.scratch.core.reactive.Observable;
import com.zalnotro.model.AccessToken;
import com.zalnotro.model.UserBase;

import java.util.List;

/**
 * Session, login and profile operations.
 */
public interface SessionManager {
    Observable<AccessToken> getSession();

    Task<UserBase> updateProfile(UserBase user);

    Task<Void> resetPassword(String email);

    Task<List<AccessToken>> login(String email, String password);

    boolean isAllowed(List<OperationError> allowedErrors);

    Observable<List<OperationError>> getNotifications();

    Task<Void> createProfile(UserBase user);

    Task<Void> deleteProfile(UserBase user);

    /**
     * Restores the stored session, or drops it when the server refuses it. Called by the
     * lifecycle listener when it starts and when it is destroyed.
     */
    void logout();

    void clearSession();

    boolean isLoggedIn();
}
