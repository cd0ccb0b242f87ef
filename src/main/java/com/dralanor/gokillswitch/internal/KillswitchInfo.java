/*
 * Plain holder whose fields are only filled by deserialization, with getters that return them as
 * stored. A missing key reads as null, which Killswitch.show treats as no dialog (action) or as a
 * single OK button (buttons).
 */
package com.dralanor.gokillswitch.internal;

import com.dralanor.gokillswitch.ButtonType;
import com.dralanor.gokillswitch.KillswitchAction;

import java.util.List;

/**
 * The kill-switch reply, read by Gson: {"action":..,"message":..,"buttons":[{"type":..,"title":..,"url":..}]}.
 */
public class KillswitchInfo {
    private KillswitchAction action;
    private String message;
    private List<Button> buttons;

    public KillswitchAction getAction() { return action; }

    public String getMessage() { return message; }

    public List<Button> getButtons() { return buttons; }

    /**
     * One dialog button; only type URL uses url, and any other type just closes the dialog.
     */
    public static class Button {
        private ButtonType type;
        private String title;
        private String url;

        public ButtonType getType() { return type; }

        public String getTitle() { return title; }

        public String getUrl() { return url; }
    }
}
