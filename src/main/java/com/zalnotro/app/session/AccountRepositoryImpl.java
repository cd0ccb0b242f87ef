/*
 * Manages the signed-in session. login exchanges credentials for an access token through a
 * StoreApi task, then saves the first returned token to the header provider, the session
 * observable and the key-value store; login errors go to a separate observable. The token string
 * persisted under "access_token_field" is the state shared by logout, clearSession and isLoggedIn,
 * and each of them rebuilds a token from it. logout re-checks that stored token with
 * fetchTokenInfo, re-emitting it on success and dropping it on 401 or 403. clearSession wipes
 * local state and then starts a revoke request, while the profile and password calls pass straight
 * to the API.
 */
package com.zalnotro.app.session;

import com.dralanor.scratch.core.error.ApiError;
import com.dralanor.scratch.core.operation.EventData;
import com.dralanor.scratch.core.operation.OperationError;
import com.dralanor.scratch.core.operation.Task;
import com.dralanor.scratch.core.reactive.BehaviorObservable;
import com.dralanor.scratch.core.reactive.Observable;
import com.dralanor.scratch.core.storage.KeyValueStore;
import com.zalnotro.core.controller.SessionManager;
import com.zalnotro.headers.RequestHeaderProvider;
import com.zalnotro.model.AccessToken;
import com.zalnotro.model.AccessTokenImpl;
import com.zalnotro.model.MutableLogoutToken;
import com.zalnotro.model.UserBase;
import com.zalnotro.model.UserImpl;
import com.zalnotro.service.StoreApi;

import java.net.HttpURLConnection;
import java.util.List;

public class AccountRepositoryImpl implements SessionManager {
    /**
     * Current session token: the saved token after login, the re-checked token after logout
     * succeeds, and null once clearSession2 runs.
     */
    private final BehaviorObservable<AccessToken> sessionState = new BehaviorObservable<>(true);
    /**
     * Error lists from failed login attempts, exposed through getNotifications.
     */
    private final BehaviorObservable<List<OperationError>> errors = new BehaviorObservable<>(false);
    private final StoreApi api;
    private final RequestHeaderProvider tokenStore;
    private final KeyValueStore preferences;
    public AccountRepositoryImpl(StoreApi api, RequestHeaderProvider tokenStore, KeyValueStore store) {
        this.api = api;
        this.tokenStore = tokenStore;
        this.preferences = store;
    }

    /**
     * Only the token string is persisted, so storedSession can later rebuild a token that carries
     * that single field and nothing else.
     */
    private void saveSession(AccessToken token) {
        tokenStore.setAccount(token);
        sessionState.emit(token);
        preferences.put("access_token_field", token.getAccessToken());
    }

    /**
     * Callers treat a null access-token string on the result as signed out.
     */
    private AccessToken storedSession() {
        AccessToken token = AccessTokenImpl.newBuilder()
                .setAccessToken(preferences.get("access_token_field"))
                .build();
        return token;

    }

    /**
     * Removes both persisted entries first, then clears the header provider and emits null so
     * session observers see the sign-out.
     */
    private void clearSession2() {
        preferences.remove("access_token_field");
        preferences.remove("password_field");

        tokenStore.setAccount(null);
        sessionState.emit(null);
    }

    @Override
    public Observable<AccessToken> getSession() {
        return sessionState;
    }

    @Override
    public Task<UserBase> updateProfile(UserBase user) {
        return api.updateUser(user);
    }

    @Override
    public Task<Void> resetPassword(String email) {
        return api.changePassword(UserImpl.builder().email(email).build());
    }

    @Override
    public Task<List<AccessToken>> login(final String username, final String password) {
        // Password-grant request with token type "mobile", built from the given credentials.
        AccessToken token = AccessTokenImpl.newBuilder()
                .setProvider("password")
                .setTokenType("mobile")
                .setEmail(username)
                .setPassword(password)
                .build();

        final Task<List<AccessToken>> task = api.requestAccessToken(token);
        // On success the first returned token is rebuilt with the password added and then saved;
        // an empty success list would make get(0) throw. Failures that carry errors go to the
        // errors observable. The task is not started here, so starting it is left to the caller.
        task.getObservable().sequential().subscribe(new Observable.Emitter<EventData<List<AccessToken>>>() {
            @Override
            public void emit(Observable.Subscription subscription, EventData<List<AccessToken>> result) {
                if (result.isSuccess()) {
                    AccessToken user = AccessTokenImpl.builderFrom(result.getData().get(0))
                            .setPassword(password).build();
                    saveSession(user);
                } else if (result.hasErrors()) {
                    errors.emit(result.getErrors());
                }
            }
        });
        return task;
    }

	@Override
	public boolean isAllowed(List<OperationError> errors) {
		if (errors != null && errors.size() > 0) {
			for (OperationError error : errors) {
				if (error instanceof ApiError) {
					if (((ApiError) error).getMessage().equals("multiple_registries_not_supported")) {
						return true;
					}
				}
			}
		}
		return false;
	}

    @Override
    public Observable<List<OperationError>> getNotifications() {
        return errors;
    }

    @Override
    public Task<Void> createProfile(UserBase user) {
        return api.validateUserRegistration(user);
    }

    @Override
    public Task<Void> deleteProfile(UserBase user) {
        return api.deleteUser(user.getId());
    }


    @Override
    public void logout() {
        final AccessToken accessToken = storedSession();
        // With no persisted token there is nothing to check, and no request is sent.
        if (accessToken.getAccessToken() == null) {
            return;
        }
        // The stored token is set on the header provider before fetchTokenInfo runs.
        tokenStore.setAccount(accessToken);

        Task<Void> task = api.fetchTokenInfo();
        task.getObservable().sequential().subscribe(new Observable.Emitter<EventData<Void>>() {
            @Override
            public void emit(Observable.Subscription subscription, EventData<Void> result) {
                if (result.isSuccess()) {
                    // Re-emits the stored token so that getSession observers see it as the current
                    // session.
                    sessionState.emit(accessToken);
                } else if (result.hasErrors()) {
                    // A rejected stored session is dropped
                    OperationError error = result.getErrors().get(0);
                    // Only the first error's code is checked: 401 or 403 clears the session, while
                    // any other failure, for example a 500, keeps the stored token.
                    if (error.getCode() == HttpURLConnection.HTTP_UNAUTHORIZED || error.getCode() == HttpURLConnection.HTTP_FORBIDDEN) {
                        clearSession2();
                    }
                }
            }
        });
        task.start();
    }

    @Override
    public void clearSession() {
        AccessToken accessToken = storedSession();
        if (accessToken.getAccessToken() == null){
            return;
        }
        // Local state is cleared before the revoke request starts, so the app is signed out
        // whatever the revoke returns; its result is never observed.
        clearSession2();
        MutableLogoutToken logoutToken = MutableLogoutToken.builder()
                .setAccessToken(accessToken.getAccessToken())
                .build();
        api.revokeAccessToken(logoutToken).start();
    }

    @Override
    public boolean isLoggedIn() {
        // Reads persisted storage, not sessionState, so this gives the same answer before any
        // session has been emitted.
        return storedSession().getAccessToken() != null;
    }
}
