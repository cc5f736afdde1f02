package com.mt.lecture;

/**
 * A separate subclass can be registered as its own widget while rendering identically.
 */
public final class ScheduleWidgetWideProvider extends ScheduleWidgetProvider {
    // All logic is inherited from ScheduleWidgetProvider.
}
