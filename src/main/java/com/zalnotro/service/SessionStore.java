/*
 * Declares the state kept for a user and a registry (AvailabilityWindow), together with form
 * checks. The validation methods return or publish string-keyed error maps, submit reports its
 * outcome as a Boolean event, and toProvinceCode and toProvinceName convert between the two
 * province forms.
 */
package com.zalnotro.service;

import com.dralanor.scratch.core.operation.OperationError;
import com.dralanor.scratch.core.operation.EventData;
import com.dralanor.scratch.core.operation.Task;
import com.dralanor.scratch.core.reactive.Observable;
import com.zalnotro.model.AvailabilityWindow;
import com.zalnotro.model.SerializableModel;
import com.zalnotro.model.UserBase;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface SessionStore {
    Observable<Map<String, String>> validateRegistry(UserBase user);
    void setData(AvailabilityWindow registry, UserBase user);
    void setDate(Date date);
    void setEnabled(boolean enabled);
    void setCoRegistrantInfo(boolean required, String firstname, String lastname);
    Map<String, String> validateCoRegistrant(SerializableModel coRegistrantAddress);
    void setOptedIn(boolean isChecked);

    UserBase getUser();
    AvailabilityWindow getRegistry();
    Observable<Map<String, String>> getErrors();
    void reset();

    Map<String, String> validateForm(SerializableModel billingAddress);
    String toProvinceCode(String name);
    String toProvinceName(String code);

    Observable<EventData<Boolean>> submit();
    /**
     * Reduces a list of operation errors to a single int code.
     */
    int lowestErrorCode(List<OperationError> result);
    Task<AvailabilityWindow> fetchRegistry();
}
