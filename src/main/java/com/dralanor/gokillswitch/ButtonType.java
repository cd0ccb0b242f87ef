package com.dralanor.gokillswitch;

/**
 * CANCEL closes the message; URL opens the button's link.
 */
public enum ButtonType { CANCEL, URL }
