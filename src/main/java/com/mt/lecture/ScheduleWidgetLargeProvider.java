/*
 * A subclass of ScheduleWidgetProvider that adds no behaviour of its own.
 */
package com.mt.lecture;

public final class ScheduleWidgetLargeProvider extends ScheduleWidgetProvider {
}
