package com.dralanor.gokillswitch;

/**
 * OK: go on; ALERT: show a message the user may dismiss; KILL: show a message that stops the app.
 */
public enum KillswitchAction { OK, ALERT, KILL }
