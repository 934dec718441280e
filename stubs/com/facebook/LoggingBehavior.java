// Stand-in for the Facebook SDK, which can't be had here.
package com.facebook;

public enum LoggingBehavior {
    APP_EVENTS,
    DEVELOPER_ERRORS
}
